package com.soltator.views;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Annotation;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.MetricAffectingSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import callbacks.OnClickCallback;

/**
 * A text view whose text may hold marked-up parts (links, bold) that react to taps: with one
 * listener every such part calls it; with several (addMulti...), the n-th part calls the n-th.
 * The app's own markup in a plain text (a name as {@code <big-name user_id='1'>Ann</big-name>}, a
 * style as {@code <book-light-13> & </book-light-13>}) shows its words, a name in bold; a tap on a
 * name gives the listener this view tagged with the name's user_id.
 */
public class SpannableTextView extends AppCompatTextView {

    /** Draws its text with the given typeface (and size, when given). */
    public static class CustomTypefaceSpan extends MetricAffectingSpan {
        public final Typeface typeface;
        public final Float textSize;

        public CustomTypefaceSpan(Typeface typeface) {
            this(typeface, null);
        }

        public CustomTypefaceSpan(Typeface typeface, Float textSize) {
            this.typeface = typeface;
            this.textSize = textSize;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            apply(paint);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            apply(paint);
        }

        private void apply(Paint paint) {
            if (typeface != null) {
                paint.setTypeface(typeface);
            }
            if (textSize != null) {
                paint.setTextSize(textSize);
            }
        }
    }

    private OnClickCallback onTextClickedListener;
    private final List<OnClickCallback> multiListeners = new ArrayList<>();
    private CharSequence rawText;
    private static final Pattern MARKUP = Pattern.compile("<([a-z]+-[a-z0-9-]+)(?: user_id='([^']*)')?>(.*?)</\\1>", Pattern.DOTALL);

    public SpannableTextView(Context context) {
        super(context);
    }

    public SpannableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpannableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTextClickedListener(OnClickCallback listener) {
        this.onTextClickedListener = listener;
        applyListeners();
    }

    public void addMultiOnTextClickedListener(OnClickCallback listener) {
        multiListeners.add(listener);
        applyListeners();
    }

    public void resetMultiOnTextClickedListener() {
        multiListeners.clear();
        applyListeners();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        rawText = fromMarkup(text);
        super.setText(withClickableParts(rawText), type);
    }

    private void applyListeners() {
        if (rawText != null) {
            super.setText(withClickableParts(rawText), BufferType.SPANNABLE);
        }
    }

    /** A plain text in the app's markup as styled text: its names in bold, with their user_id kept. */
    private static CharSequence fromMarkup(CharSequence text) {
        if (text == null || text instanceof Spanned || !MARKUP.matcher(text).find()) {
            return text;
        }
        SpannableStringBuilder out = new SpannableStringBuilder();
        Matcher part = MARKUP.matcher(text);
        int last = 0;
        while (part.find()) {
            out.append(text, last, part.start());
            int start = out.length();
            out.append(part.group(3));
            if ("big-name".equals(part.group(1))) {
                out.setSpan(new StyleSpan(Typeface.BOLD), start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                out.setSpan(new Annotation("user_id", part.group(2) != null ? part.group(2) : ""), start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            last = part.end();
        }
        return out.append(text, last, text.length());
    }

    /** The text with each link (or, when it has none, each bold part) turned into a clickable part. */
    private CharSequence withClickableParts(CharSequence text) {
        if (!(text instanceof Spanned) || (onTextClickedListener == null && (multiListeners == null || multiListeners.isEmpty()))) {
            return text;
        }
        Spanned spanned = (Spanned) text;
        Object[] parts = spanned.getSpans(0, spanned.length(), URLSpan.class);
        if (parts.length == 0) {
            parts = spanned.getSpans(0, spanned.length(), StyleSpan.class);
        }
        if (parts.length == 0) {
            return text;
        }
        SpannableString result = new SpannableString(text);
        int index = 0;
        for (Object part : parts) {
            final OnClickCallback listener = index < multiListeners.size() ? multiListeners.get(index) : onTextClickedListener;
            index++;
            if (listener == null) {
                continue;
            }
            int start = spanned.getSpanStart(part);
            int end = spanned.getSpanEnd(part);
            if (part instanceof URLSpan) {
                result.removeSpan(part);
            }
            Annotation[] names = spanned.getSpans(start, end, Annotation.class);
            final String tag = names.length > 0 ? names[0].getValue() : null;
            result.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (tag != null) {
                        widget.setTag(tag);
                    }
                    listener.onClick(widget);
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    paint.setUnderlineText(false);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setMovementMethod(LinkMovementMethod.getInstance());
        return result;
    }
}
