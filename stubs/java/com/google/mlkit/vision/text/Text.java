// Stand-in for ML Kit text recognition (com.google.mlkit:text-recognition), not the real one.
package com.google.mlkit.vision.text;

public class Text {
    private final String text;

    public Text(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
