package app.support;

/**
 * The support actions of the contact form: once an agent is available, the support chat opens.
 */
public class ChatLauncher implements SalesforceSupport.SupportActions {
}
