/*
 * Shows three fixed rows for style, region and grape preferences, filled from a map keyed by
 * ObjectTypeId. The position picks the type, and the type picks both the icon and the map entry; a
 * missing entry turns the row into an empty-state prompt. Filled rows and empty rows get
 * PreferenceClickListener in different modes (0 and 1), set anew on each bind.
 */
package app.explore;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.elbevik.R;
import com.soltator.elbevik.R;
import com.soltator.elbevik.R;
import com.soltator.elbevik.R;
import com.soltator.elbevik.R;

import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

public class WinePreferenceAdapter extends RecyclerView.Adapter {
    /**
     * Only the REGION, GRAPE and STYLE entries are read here, one per row.
     */
    public final Map<ObjectTypeId, PreferenceItem> preferences = new HashMap();
    /**
     * Lets the three rows appear even while the map is still empty.
     */
    public boolean hasData;
    public Activity activity;
    public final long userId;
    public ProfileTabsAdapter.ProfileTab listener;
    public String preferenceKey;

    public WinePreferenceAdapter(Activity activity, final long userId, ProfileTabsAdapter.ProfileTab listener, String preferenceKey) {
        this.activity = activity;
        this.userId = userId;
        this.listener = listener;
        this.preferenceKey = preferenceKey;
    }

    /**
     * Position 0, like any position beyond 2, maps to STYLE.
     */
    public final ObjectTypeId getObjectTypeId(int position) {
        switch (position) {
        case 1:
            return ObjectTypeId.REGION;
        case 2:
            return ObjectTypeId.GRAPE;
        default:
            return ObjectTypeId.STYLE;
        }
    }

    /**
     * hasPreference picks the add prompt over the set prompt, and positions map as in
     * getObjectTypeId.
     */
    public final int getPreferenceText(int position, boolean hasPreference) {
        switch (position) {
        case 1:
            return hasPreference ? R.string.wine_club_add_region_preference : R.string.wine_club_set_region_preference;
        case 2:
            return hasPreference ? R.string.wine_club_add_grape_preference : R.string.wine_club_set_grape_preference;
        default:
            return hasPreference ? R.string.wine_club_add_style_preference : R.string.wine_club_set_style_preference;
        }
    }

    @Override
    public int getItemCount() {
        // Shows either all three rows or none: an empty map gives 0 rows unless hasData is set.
        return this.preferences.isEmpty() && !this.hasData ? 0 : 3;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PreferenceViewHolder viewHolder = (PreferenceViewHolder)holder;
        WinePreferenceAdapter.PreferenceItem item = this.preferences.get(this.getObjectTypeId(position));
        TextView nameView = viewHolder.name;
        int resId;
        switch (this.getObjectTypeId(position)) {
        case REGION:
            resId = R.drawable.ic_location_fill_20;
            break;
        case GRAPE:
            resId = R.drawable.ic_grape_fill_20;
            break;
        default:
            resId = R.drawable.ic_category_fill_20;
        }

        // The icon is set on every bind, with or without an entry, so a recycled holder always
        // shows the right type.
        nameView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        if (item != null) {
            viewHolder.name.setText(item.text);
            viewHolder.name.setTextColor(ContextCompat.getColor(this.activity, R.color.smoke));
            // A null or empty subtitle falls back to the add or set prompt.
            if (TextUtils.isEmpty(item.subtitle)) {
                viewHolder.more.setText(this.getPreferenceText(position, item.hasPreference));
            } else {
                viewHolder.more.setText(item.subtitle);
            }

            viewHolder.itemView.setOnClickListener(new PreferenceClickListener(this, viewHolder, 0));
        } else {
            // The same position mapping picks the empty-state text, with resId now reused for a
            // string.
            switch (position) {
            case 1:
                resId = R.string.wine_club_no_region_preference;
                break;
            case 2:
                resId = R.string.wine_club_no_grape_preference;
                break;
            default:
                resId = R.string.wine_club_no_style_preference;
            }

            viewHolder.name.setText(resId);
            // A color different from filled rows, plus the set prompt, marks the empty state.
            viewHolder.name.setTextColor(ContextCompat.getColor(this.activity, R.color.smoke_backdrop));
            viewHolder.more.setText(this.getPreferenceText(position, false));
            viewHolder.itemView.setOnClickListener(new PreferenceClickListener(this, viewHolder, 1));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PreferenceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wine_preference, parent, false));
    }

    public static class PreferenceViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView more;

        public PreferenceViewHolder(View itemView) {
            super(itemView);
            this.name = (TextView)itemView.findViewById(R.id.name);
            this.more = (TextView)itemView.findViewById(R.id.more);
        }
    }

    /**
     * Entry for one preference row: text becomes the name, a non-empty subtitle replaces the
     * prompt, and hasPreference picks add over set.
     */
    public static class PreferenceItem {
        public String text;
        public String subtitle;
        public boolean hasPreference;
        public ObjectTypeId type;

        public PreferenceItem(String text, boolean hasPreference, String subtitle, ObjectTypeId type) {
            this.text = text;
            this.hasPreference = hasPreference;
            this.subtitle = subtitle;
            this.type = type;
        }
    }
}
