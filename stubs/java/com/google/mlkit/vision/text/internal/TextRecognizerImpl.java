// Stand-in for ML Kit text recognition (com.google.mlkit:text-recognition), not the real one.
package com.google.mlkit.vision.text.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.Text;
import com.google.mlkit.vision.text.TextRecognizer;

/**
 * Reads no pixels: every image gives the words set as those in the camera's view (as the camera
 * stand-in is given its picture), none by default.
 */
public class TextRecognizerImpl implements TextRecognizer {
    private static volatile String wordsInView = "";

    /** The words printed on what the camera is pointed at (a label), which the next images read as; null for none. */
    public static void setWordsInView(String words) {
        wordsInView = words == null ? "" : words;
    }

    @Override
    public Task<Text> process(InputImage image) {
        return Tasks.forResult(new Text(wordsInView));
    }

    /** Holds nothing to release. */
    @Override
    public void close() {
    }
}
