/*
 * Describes an output File with an overwrite flag, and keeps the deleteOnExit argument in the
 * field named cached; all three fields are final.
 */
package app.models;

import java.io.File;

public class FileOptions {
    public final File file;
    public final boolean overwrite;
    public final boolean cached;

    public FileOptions(File output, boolean overwriteExisting, boolean deleteOnExit) {
        this.file = output;
        this.overwrite = overwriteExisting;
        this.cached = deleteOnExit;
    }
}
