/*
 * Shows a wine's description as one card. Tapping the card goes to ExpandTextClickListener. A
 * translate button is shown and wired to TranslateClickListener only when showTranslate is true.
 */
package app.click;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AdapterConfig;
import app.ui.ViewInflater;

import soltator.web.app.R;

public class WineDescriptionAdapterItem extends ToggleItemCountAdapter {
    public final FragmentActivity activity;
    public final String description;
    public final boolean showTranslate;

    public WineDescriptionAdapterItem(AdapterConfig config, FragmentActivity activity, String description, boolean showTranslate) {
        super(config);

        this.activity = activity;
        this.description = description;
        this.showTranslate = showTranslate;
    }

    /**
     * Binding only sets the text; the listeners and the translate button's visibility are fixed
     * when the holder is created.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DescriptionViewHolder descriptionViewHolder = (DescriptionViewHolder) holder;
        descriptionViewHolder.descriptionText.setText(description);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        DescriptionViewHolder viewHolder = new DescriptionViewHolder(ViewInflater.inflate(parent, R.layout.wine_description_card_layout, parent, false));
        viewHolder.itemView.setOnClickListener(new ExpandTextClickListener(this, viewHolder));

        // Hidden first, so the button stays gone when translation is not offered.
        viewHolder.translateButton.setVisibility(View.GONE);
        if (showTranslate) {
            viewHolder.translateButton.setVisibility(View.VISIBLE);
            viewHolder.translateButton.setOnClickListener(new TranslateClickListener(this));
        }

        return viewHolder;
    }

    public static class DescriptionViewHolder extends RecyclerView.ViewHolder {
        /**
         * These initialisers run after super(itemView), so itemView is already set when the views
         * are looked up.
         */
        public final TextView descriptionText = itemView.findViewById(R.id.wine_description_text);
        public final TextView translateButton = itemView.findViewById(R.id.translate);

        public DescriptionViewHolder(View itemView) {
            super(itemView);
        }
    }
}
