package prompt;

/**
 * Posted by the net promoter jobs with the state of the rating prompt.
 */
public class PromptStatusEvent {
    public final int status;

    public PromptStatusEvent(int status) {
        this.status = status;
    }
}
