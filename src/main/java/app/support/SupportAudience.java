package app.support;

/** The audience of the support articles shown; its label names it to the support site. */
public enum SupportAudience {
    DEFAULT("Default"),
    ALL("All");

    public final String label;

    SupportAudience(String label) {
        this.label = label;
    }
}
