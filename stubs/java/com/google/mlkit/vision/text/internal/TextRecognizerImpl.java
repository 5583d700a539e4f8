// Stand-in for ML Kit text recognition (com.google.mlkit:text-recognition), not the real one.
package com.google.mlkit.vision.text.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.Text;
import com.google.mlkit.vision.text.TextRecognizer;

/** Recognizes no text: every image gives an empty result. */
public class TextRecognizerImpl implements TextRecognizer {
    @Override
    public Task<Text> process(InputImage image) {
        return Tasks.forResult(new Text(""));
    }
}
