package util;

import java.io.File;

/** Picture files on the device. */
public class ImageFiles {

    /** The file at the path of a picked picture; null when there is none there. */
    public static File fileFor(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        return file.isFile() ? file : null;
    }
}
