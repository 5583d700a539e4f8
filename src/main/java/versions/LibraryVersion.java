package versions;

/** A library's name and version as the SDK reports them; the version is read from a context. */
public final class LibraryVersion {
    public final String name;
    public final String version;

    public LibraryVersion(String name, String version) {
        this.name = name;
        this.version = version;
    }

    /** Reads a version from the given object (an application context). */
    public interface Extractor {
        String minSdkVersionString(Object context);
    }
}
