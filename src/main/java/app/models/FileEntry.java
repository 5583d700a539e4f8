/*
 * Associates a numeric id with a File; both are final after construction.
 */
package app.models;

import java.io.File;

public class FileEntry {
    public FileEntry(long id, File file) {
        this.id = id;
        this.file = file;
    }

    public final long id;
    public final File file;
}
