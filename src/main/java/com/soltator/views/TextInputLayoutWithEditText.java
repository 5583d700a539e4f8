/*
 * Reads android:inputType from the layout attributes itself and creates its own edit text in the
 * constructor through createEditText, which subclasses may override. initializeEditTextProperty
 * applies the input type and a line limit to that edit text. The text and drawable helpers work on
 * getEditText() and do nothing without one, and the three colour setters tint the box stroke and
 * the hint together.
 */
package com.soltator.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * A text input layout that makes its own edit text (subclasses make a special one in createEditText),
 * with the app's neutral (smoke), valid (cash) and error (ruby) colours.
 */
public class TextInputLayoutWithEditText extends TextInputLayout {
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private int inputType = InputType.TYPE_CLASS_TEXT;

    public TextInputLayoutWithEditText(Context context) {
        this(context, null);
    }

    public TextInputLayoutWithEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextInputLayoutWithEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            // Read from the raw attributes by namespace and name; without the attribute, the
            // default is TYPE_CLASS_TEXT.
            inputType = attrs.getAttributeIntValue(ANDROID_NS, "inputType", InputType.TYPE_CLASS_TEXT);
        }
        // createEditText is called from this constructor, so an override runs before the
        // subclass's own field initialisers.
        addView(createEditText(), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Makes the edit text this layout holds. */
    public EditText createEditText() {
        EditText editText = new TextInputEditText(getContext());
        initializeEditTextProperty(editText);
        return editText;
    }

    /** Gives a new edit text the layout's input type and a single line. */
    public void initializeEditTextProperty(EditText editText) {
        editText.setInputType(inputType);
        // Only the multi-line flag lifts the limit: TYPE_CLASS_TEXT alone gives 1 line, and
        // TYPE_CLASS_TEXT | TYPE_TEXT_FLAG_MULTI_LINE gives Integer.MAX_VALUE.
        editText.setMaxLines((inputType & InputType.TYPE_TEXT_FLAG_MULTI_LINE) != 0 ? Integer.MAX_VALUE : 1);
    }

    public String getText() {
        // Returns "" rather than null when there is no edit text or no text.
        return getEditText() != null && getEditText().getText() != null ? getEditText().getText().toString() : "";
    }

    public void setText(String text) {
        if (getEditText() != null) {
            getEditText().setText(text);
        }
    }

    public void setCompoundDrawableLeft(Drawable left) {
        setCompoundDrawable(left, null);
    }

    public void setCompoundDrawable(Drawable left, Drawable right) {
        if (getEditText() != null) {
            // Relative placement, so left is the start side and lands on the right in
            // right-to-left layouts.
            getEditText().setCompoundDrawablesRelativeWithIntrinsicBounds(left, null, right, null);
        }
    }

    public void setSmokeColor() {
        setColors(R.color.smoke);
    }

    public void setCashColor() {
        setColors(R.color.cash);
    }

    public void setRubyColor() {
        setColors(R.color.ruby);
    }

    /**
     * The box stroke and the hint get the same resolved colour.
     */
    private void setColors(int colorRes) {
        int color = ContextCompat.getColor(getContext(), colorRes);
        setBoxStrokeColor(color);
        setHintTextColor(ColorStateList.valueOf(color));
    }
}
