package app.models;

/**
 * Posted when the wines to compare with a friend have been loaded.
 */
public class CompareEvent {
}
