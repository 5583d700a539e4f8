package callbacks;

/** Told about taps on the flavour keywords of a review (the review screen's listener). */
public interface KeywordListener {
}
