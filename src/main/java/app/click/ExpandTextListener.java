/*
 * One-shot layout listener that waits until a text view has been laid out, then, if the text runs
 * past five lines, shows a "more" view and attaches a ClickHandler built from this listener to the
 * surrounding layout.
 */
package app.click;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.span.ClickHandler;
import crash.CrashReporter;

public class ExpandTextListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final EditorNoteAdapter holder;
    public final TextView textView;
    public final LinearLayout layout;
    public final TextView moreView;

    public ExpandTextListener(EditorNoteAdapter holder, TextView textView, LinearLayout layout, TextView moreView) {
        this.holder = holder;
        this.textView = textView;
        this.layout = layout;
        this.moreView = moreView;
    }

    @Override
    public void onGlobalLayout() {

        // Removed first so it runs only once per registration, even if the check below throws.
        textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        // getLineCount is only meaningful after layout, which is why it runs here; any failure is
        // reported to CrashReporter rather than thrown.
        try {
            // Six or more lines trigger the "more" view; exactly five do not.
            if (textView.getLineCount() > 5) {
                layout.setOnClickListener(new ClickHandler(this));
                moreView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            CrashReporter.getInstance().logException(e);
        }
    }
}
