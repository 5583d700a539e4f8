// Stand-in for ML Kit text recognition (com.google.mlkit:text-recognition), not the real one.
package com.google.mlkit.vision.text;

import com.google.mlkit.vision.text.internal.TextRecognizerImpl;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;

public final class TextRecognition {
    public static TextRecognizer getClient(TextRecognizerOptions options) {
        return new TextRecognizerImpl();
    }
}
