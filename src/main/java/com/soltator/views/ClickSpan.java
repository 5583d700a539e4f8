package com.soltator.views;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/** A clickable part of a text that calls its listener and is drawn without an underline. */
public class ClickSpan extends ClickableSpan {

    public interface OnClickListener {
        void onClick(View view);
    }

    private final OnClickListener listener;

    public ClickSpan(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        super.updateDrawState(paint);
        paint.setUnderlineText(false);
    }
}
