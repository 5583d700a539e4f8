package events;

/**
 * Posted on the EventBus each time the camera preview has started.
 */
public class CameraInitializedEvent {
}
