package app.support;

/** The brand a support request is filed under; its label names the brand to the support site. */
public enum SupportBrand {
    DEFAULT("Default"),
    SOLTATOR_WINE_CLUB("Wine Club");

    public final String label;

    SupportBrand(String label) {
        this.label = label;
    }
}
