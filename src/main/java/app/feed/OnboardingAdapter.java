/*
 * Shows a list of onboarding steps as tappable rows in a RecyclerView, each drawn as selected or
 * not. The caller fills the public items list and notifies the adapter. onBindViewHolder styles
 * each row from its item, and onCreateViewHolder attaches one RowClickListener per holder, built
 * from this adapter and that holder.
 */
package app.feed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;
import app.support2.ProfileOnboarding;
import app.ui.ViewInflater;
import soltator.web.app.R;

public class OnboardingAdapter extends RecyclerView.Adapter {

    public final FragmentActivity activity;
    public final ProfileOnboarding.OnboardingCategory profileType;

    public List<OnboardingItem> items = new ArrayList<>();

    public OnboardingAdapter(FragmentActivity activity, ProfileOnboarding.OnboardingCategory profileType) {
        this.activity = activity;
        this.profileType = profileType;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OnboardingViewHolder vh = (OnboardingViewHolder) holder;
        OnboardingItem item = items.get(position);

        // Every visual property is set in both states because RecyclerView reuses holders: a row
        // bound as selected and later rebound as unselected would otherwise keep the cash colors
        // and the check icon.
        vh.textView.setTextColor(ContextCompat.getColor(activity, item.selected ? R.color.cash_bold : R.color.cork_bold));
        vh.textView.setText(item.textResId);
        vh.textView.setBackgroundResource(item.selected ? R.drawable.cash_bright_background : R.drawable.rounded_button_shape);
        // The icon goes in the start slot; the zeros in the other three slots mean no drawable
        // there.
        vh.textView.setCompoundDrawablesWithIntrinsicBounds(
                item.selected ? R.drawable.ic_circlecheck_24 : R.drawable.ic_circle_24, 0, 0, 0);
        vh.textView.setCompoundDrawableTintList(ContextCompat.getColorStateList(activity, item.selected ? R.color.cash : R.color.cork));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        OnboardingViewHolder vh = new OnboardingViewHolder(
                ViewInflater.inflate(parent, R.layout.item_profile_onboarding, parent, false));

        // The listener is attached once, when the holder is created rather than on each bind, and
        // it is handed the holder instead of a fixed position.
        vh.textView.setOnClickListener(new RowClickListener(this, vh));

        return vh;
    }

    public static class OnboardingViewHolder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public OnboardingViewHolder(View v) {
            super(v);
            this.textView = v.findViewById(R.id.text_view);
        }

    }

    /**
     * Immutable data for one row: a string resource for its text, a label, and whether the row is
     * drawn as selected.
     */
    public static class OnboardingItem {

        public final int textResId;
        public final String label;
        public final boolean selected;

        public OnboardingItem(int textResId, boolean selected, String label) {
            this.selected = selected;
            this.textResId = textResId;
            this.label = label;
        }

        /** The same row, from the step's text, its label and whether it is done. */
        public OnboardingItem(int textResId, String label, boolean selected) {
            this(textResId, selected, label);
        }

    }

}
