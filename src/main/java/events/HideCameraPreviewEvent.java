package events;

/** Asks the retake camera to hide its preview (the captured picture is shown instead). */
public class HideCameraPreviewEvent {
}
