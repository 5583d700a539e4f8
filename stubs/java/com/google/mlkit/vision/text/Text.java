// Stand-in for ML Kit text recognition (com.google.mlkit:text-recognition), not the real one.
package com.google.mlkit.vision.text;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class Text {
    private final String text;

    public Text(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /** One block holding a line for each line of the words in view (its box a row of the picture, 40 px high); none without words. */
    public List<TextBlock> getTextBlocks() {
        List<TextBlock> blocks = new ArrayList<>();
        TextBlock block = new TextBlock();
        for (String line : text.split("\n")) {
            if (!line.trim().isEmpty()) {
                int top = 40 * block.lines.size();
                block.lines.add(new Line(line.trim(), new Rect(0, top, 20 * line.trim().length(), top + 40)));
            }
        }
        if (!block.lines.isEmpty()) {
            blocks.add(block);
        }
        return blocks;
    }

    public static class TextBlock {
        private final List<Line> lines = new ArrayList<>();

        public List<Line> getLines() {
            return lines;
        }
    }

    public static class Line {
        private final String text;
        private final Rect boundingBox;
        private final List<Element> elements = new ArrayList<>();

        /** A line of words, one element a word. */
        public Line(String text, Rect boundingBox) {
            this.text = text;
            this.boundingBox = boundingBox;
            for (String word : text.trim().split("\\s+")) {
                if (!word.isEmpty()) {
                    elements.add(new Element());
                }
            }
        }

        public String getText() {
            return text;
        }

        public Rect getBoundingBox() {
            return boundingBox;
        }

        public List<Element> getElements() {
            return elements;
        }
    }

    public static class Element {
    }
}
