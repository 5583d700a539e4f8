// Stand-in for ML Kit text recognition (com.google.mlkit:text-recognition), not the real one.
package com.google.mlkit.vision.text.latin;

public class TextRecognizerOptions {
    public static final TextRecognizerOptions DEFAULT_OPTIONS = new TextRecognizerOptions();
}
