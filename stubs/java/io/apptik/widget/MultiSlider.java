// Stand-in for MultiSlider (io.apptik.widget:multislider), not the real one.
package io.apptik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Two thumbs (minimum and maximum) that keep their values; it draws nothing. */
public class MultiSlider extends View {
    private final List<Thumb> thumbs = new ArrayList<>();
    private OnThumbValueChangeListener listener;

    public MultiSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbs.add(new Thumb());
        thumbs.add(new Thumb());
    }

    public Thumb getThumb(int index) {
        return thumbs.get(index);
    }

    public void setOnThumbValueChangeListener(OnThumbValueChangeListener listener) {
        this.listener = listener;
    }

    public class Thumb {
        private int value;

        public int getValue() {
            return value;
        }

        public Thumb setValue(int value) {
            // The value is kept as given; the library's slider clamps thumb values into its range.
            this.value = value;
            if (listener != null) listener.onValueChanged(MultiSlider.this, this, thumbs.indexOf(this), value);
            return this;
        }
    }

    public interface OnThumbValueChangeListener {
        void onValueChanged(MultiSlider multiSlider, Thumb thumb, int thumbIndex, int value);
    }
}
