/*
 * Reports an integer progress value, and the filename, path and byte size of each added item.
 */
package callbacks;

public interface ProgressListener {

    void onProgress(int progress);

    void onItemAdded(String filename, String path, long size);
}
