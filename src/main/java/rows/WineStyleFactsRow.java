/*
 * Adapter section that shows one row once bind is called. The row is a vertical stack of TextViews
 * for the rating, description, acidity, body and each fact, and each line is added only when its
 * value is present. A tap anywhere on the stack calls the listener passed to bind. factsList is
 * assigned directly, not through bind, and is read whenever the row is bound.
 */
package rows;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.DorvoTroFacts;

import java.util.List;
import java.util.Locale;

import app.core.DebouncedClickListener;
import app.elbevik.WineRatingInfo;
import soltator.web.app.R;

/**
 * The summary of a style or region page: the user's rating of it, its description, acidity and
 * body, its facts, and a link to read more.
 */
public class WineStyleFactsRow extends app.adapter.AdapterSection<RecyclerView.ViewHolder> {
    public List<DorvoTroFacts> factsList;
    public WineRatingInfo rating;
    public String description;
    public Integer acidity;
    public Integer bodyIcon;
    public String bodyDescription;
    public int bodyScale;
    public DebouncedClickListener moreListener;
    /**
     * False until bind runs, so the section shows nothing before its data arrives.
     */
    private boolean bound;

    public WineStyleFactsRow(app.adapter.AdapterConfig parentAdapter) {
        super(parentAdapter);
    }

    /**
     * Stores every value and always shows the row, even when all of them are empty.
     */
    public void bind(WineRatingInfo rating, String description, Integer acidity, Integer bodyIcon, String bodyDescription, int bodyScale, DebouncedClickListener moreListener) {
        this.rating = rating;
        this.description = description;
        this.acidity = acidity;
        this.bodyIcon = bodyIcon;
        this.bodyDescription = bodyDescription;
        this.bodyScale = bodyScale;
        this.moreListener = moreListener;
        bound = true;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return bound ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent) {
        LinearLayout box = new LinearLayout(parent.getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        return new RecyclerView.ViewHolder(box) {
        };
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LinearLayout box = (LinearLayout) holder.itemView;
        // A recycled holder still has lines from an earlier bind, so they are cleared before
        // rebuilding.
        box.removeAllViews();
        // A rating with zero ratings is skipped. Rating 3.87 from 12 ratings shows "3.9 (12)",
        // with the decimal separator set by the default locale.
        if (rating != null && rating.ratingsCount > 0) {
            line(box, String.format(Locale.getDefault(), "%.1f (%d)", rating.rating, rating.ratingsCount));
        }
        if (!TextUtils.isEmpty(description)) {
            line(box, description);
        }
        if (acidity != null) {
            line(box, box.getContext().getString(R.string.wine_facts_acidity_title) + ": " + acidity);
        }
        if (!TextUtils.isEmpty(bodyDescription)) {
            TextView body = line(box, bodyDescription);
            // bodyIcon is a drawable resource id drawn at the start side, shown only together with
            // a body description.
            if (bodyIcon != null) {
                body.setCompoundDrawablesRelativeWithIntrinsicBounds(bodyIcon, 0, 0, 0);
            }
        }
        if (factsList != null) {
            for (DorvoTroFacts fact : factsList) {
                line(box, fact.getFact());
            }
        }
        // The whole stack is the tap target for reading more.
        box.setOnClickListener(moreListener);
    }

    /**
     * Appends one TextView holding the text and returns it so callers can style it further.
     */
    private static TextView line(LinearLayout box, String text) {
        TextView view = new TextView(box.getContext());
        view.setText(text);
        box.addView(view);
        return view;
    }
}
