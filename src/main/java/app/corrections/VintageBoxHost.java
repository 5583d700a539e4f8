package app.corrections;

/** The screen that hosts a vintage box and switches it between showing and searching vintages. */
public interface VintageBoxHost {
    void setSearchMode(boolean searchMode);
}
