package app.support2;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.soltator.databasemanager.vivinomodels.Review;

import java.util.ArrayList;
import java.util.List;

/**
 * Taps on a wine's highlights: a top-list highlight opens the list, the loved-by-friends one lists
 * the friends' reviews, the value one opens its explainer and the award one explains itself in a dialog.
 */
public final class HighlightClickListener implements View.OnClickListener {
    public final Activity activity;
    public final WineHighlights.Highlight highlight;
    /** 0 top list, 1 friends' reviews, 2 great value, 3 award. */
    public final int kind;

    public HighlightClickListener(Activity activity, WineHighlights.Highlight highlight, int kind) {
        this.activity = activity;
        this.highlight = highlight;
        this.kind = kind;
    }

    public HighlightClickListener(WineHighlights.Highlight highlight, Activity activity) {
        this(activity, highlight, 1);
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                WineHighlights.openTopList(activity, highlight);
                return;
            case 1: {
                List<String> notes = new ArrayList<>();
                for (Review review : highlight.reviews) {
                    if (review.getNote() != null) {
                        notes.add(review.getNote());
                    }
                }
                new AlertDialog.Builder(activity).setTitle(highlight.text)
                        .setItems(notes.toArray(new String[0]), null)
                        .setPositiveButton(android.R.string.ok, null).show();
                return;
            }
            case 2:
                // the value-for-money explainer
                new ReviewActionClickListener(activity, highlight, 2).onClick(view);
                return;
            default:
                new AlertDialog.Builder(activity).setMessage(highlight.text)
                        .setPositiveButton(android.R.string.ok, null).show();
        }
    }
}
