/*
 * Gives any CharSequence a settable span layer by copying it into a SpannableString and forwarding
 * each CharSequence, GetChars and Spannable call to that copy. Spans set here therefore land on
 * the copy, not on the source text. equals and hashCode also forward, so they follow the inner
 * SpannableString.
 */
package app.font;

import android.text.GetChars;
import android.text.Spannable;
import android.text.SpannableString;

/**
 * Wraps any CharSequence in a SpannableString so that spans
 * can be set on it.
 */
public class StyledCharSequence implements CharSequence, GetChars, Spannable {
    /**
     * Built once in the constructor; a Spanned source's existing spans are copied along with the
     * text.
     */
    public SpannableString spannable;

    public StyledCharSequence(CharSequence source) {
        spannable = new SpannableString(source);
    }

    @Override
    public char charAt(int index) {
        return spannable.charAt(index);
    }

    @Override
    public boolean equals(Object o) {
        return spannable.equals(o);
    }

    @Override
    public void getChars(int start, int end, char[] dest, int destoff) {
        spannable.getChars(start, end, dest, destoff);
    }

    @Override
    public int getSpanEnd(Object tag) {
        return spannable.getSpanEnd(tag);
    }

    @Override
    public int getSpanFlags(Object tag) {
        return spannable.getSpanFlags(tag);
    }

    @Override
    public int getSpanStart(Object tag) {
        return spannable.getSpanStart(tag);
    }

    @Override
    public <T> T[] getSpans(int start, int end, Class<T> type) {
        return spannable.getSpans(start, end, type);
    }

    @Override
    public int hashCode() {
        return spannable.hashCode();
    }

    @Override
    public int length() {
        return spannable.length();
    }

    @Override
    public int nextSpanTransition(int start, int limit, Class type) {
        return spannable.nextSpanTransition(start, limit, type);
    }

    @Override
    public void removeSpan(Object what) {
        spannable.removeSpan(what);
    }

    @Override
    public void setSpan(Object what, int start, int end, int flags) {
        spannable.setSpan(what, start, end, flags);
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        // Returns a piece of the inner SpannableString, not a StyledCharSequence.
        return spannable.subSequence(start, end);
    }

    @Override
    public String toString() {
        // Gives the plain text without spans.
        return spannable.toString();
    }
}
