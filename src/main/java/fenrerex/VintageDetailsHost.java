package fenrerex;

/**
 * The screen showing a vintage's details, which hosts its review sections (the vintage details
 * activity).
 */
public interface VintageDetailsHost {
}
