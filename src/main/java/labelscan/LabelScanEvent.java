package labelscan;

/** Posted on the event bus when the user's data of a scanned wine's vintage changed. */
public class LabelScanEvent {
    public final Long vintageId;

    public LabelScanEvent(Long vintageId) {
        this.vintageId = vintageId;
    }
}
