/*
 * Describes an output File plus two flags: whether to overwrite, and the autoRemove flag, which is
 * stored in the field named cached.
 */
package app.models;

import java.io.File;

public class FileFlags {
    public FileFlags(File output, boolean overwrite, boolean autoRemove) {
        this.file = output;
        this.overwrite = overwrite;
        this.cached = autoRemove;
    }

    public final File file;
    public final boolean overwrite;
    public final boolean cached;
}
