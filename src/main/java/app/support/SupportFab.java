package app.support;

/**
 * The "contact us" button shown over the help-center articles.
 */
public class SupportFab {
}
