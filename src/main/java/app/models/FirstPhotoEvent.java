package app.models;

/**
 * Posted when the user took the first photo of a scan.
 */
public class FirstPhotoEvent {
}
