package app.ixdatix.binders;

import android.app.Activity;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.DorvoTro;
import com.soltator.elbevik.R;
import com.soltator.views.StardustTextureView;
import com.soltator.views.Util;

import app.adapter.AdapterConfig;
import app.adapter.AdapterSection;
import app.callbacks.ClickRouter;
import app.checkout.handlers.DispatchRunnable;
import app.explore.ProfileTabsAdapter;
import app.explore.WinePreferenceAdapter;
import app.nortador.OnboardingHelper;
import app.tasks.DispatchTask;
import faq.WineClubFaq;

import java.util.Iterator;
import java.util.Map;

/**
 * Binder of the "Works for you" card with the user's liked and disliked preferences.
 */
public class WorksForYouBand extends AdapterSection {

    public final Activity activity;
    public final long tasteProfileId;
    public final WinePreferenceAdapter likeAdapter;
    public final WinePreferenceAdapter dislikeAdapter;
    /** The wine club offered on the page showing this band (the one the club banner stored), -1 if none. */
    public long ixdaTixId = CoreApplication.instance.getPreferences().getLong("AVAILABLE_WINE_CLUB_ID", -1L);

    public WorksForYouBand(AdapterConfig context, Activity activity, long tasteProfileId) {
        super(context);
        this.activity = activity;
        this.tasteProfileId = tasteProfileId;

        WineClubFaq tasteProfileFaq = WineClubFaq.WHAT_IS_MY_TASTE_PROFILE;
        // The two adapters differ only in their tab; both use the same taste profile id and FAQ
        // label.
        likeAdapter = new WinePreferenceAdapter(activity, tasteProfileId, ProfileTabsAdapter.ProfileTab.LIKE,
                "FAQ - What\u2019s my taste profile");
        dislikeAdapter = new WinePreferenceAdapter(activity, tasteProfileId, ProfileTabsAdapter.ProfileTab.DISLIKE,
                "FAQ - What\u2019s my taste profile");
    }

    public static class WorksForYouViewHolder extends RecyclerView.ViewHolder {

        public final ChipGroup chipGroup;
        public final Chip likeChip;
        public final Chip dislikeChip;
        public final RecyclerView preferencesList;
        public final Button setPreferencesButton;
        public final Group preferencesGroup;
        public final Group setPreferencesGroup;
        public final TextView tellUsText;
        public final TextView tasteText;
        public final StardustTextureView chipGroupStardust;

        public WorksForYouViewHolder(View view) {
            super(view);
            chipGroup = view.findViewById(R.id.chip_group);
            chipGroupStardust = view.findViewById(R.id.chip_group_stardust);
            likeChip = view.findViewById(R.id.like);
            dislikeChip = view.findViewById(R.id.dislike);
            preferencesList = view.findViewById(R.id.wine_preferences);
            setPreferencesButton = view.findViewById(R.id.set_preferences);
            preferencesGroup = view.findViewById(R.id.works_for_you_preferences_group);
            setPreferencesGroup = view.findViewById(R.id.works_for_you_set_preferences_group);
            tellUsText = view.findViewById(R.id.tell_us);
            tasteText = view.findViewById(R.id.your_taste);
        }
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent) {
        WorksForYouViewHolder holder = new WorksForYouViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(getLayoutRes(), parent, false));

        holder.chipGroup.setOnCheckedChangeListener(new DispatchTask(this, holder, parent));

        holder.itemView.post(new DispatchRunnable(holder));

        // The list starts on the like adapter. Kind 0 later picks its chip from whichever adapter
        // is set.
        holder.preferencesList.setAdapter(likeAdapter);
        androidx.recyclerview.widget.DividerItemDecoration divider = new androidx.recyclerview.widget.DividerItemDecoration(this.activity, LinearLayoutManager.VERTICAL);
        divider.setDrawable(androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.smoke_bright_backdrop_divider));
        holder.preferencesList.addItemDecoration(divider);

        // Posted instead of run now, because animateChipTo reads the chip's width and window
        // location. Kind 1 always targets the like chip, which matches the starting adapter.
        holder.chipGroupStardust.post(new BandBindRunnable(this, holder, 1));

        // The placeholder is set first. Without pref_key_logo it stays; otherwise LogoTarget
        // replaces it when the bitmap arrives.
        final String logoUrl = CoreApplication.instance.getPreferences().getString("pref_key_logo", null);
        holder.setPreferencesButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.user_placeholder_round_32, 0, 0, 0);
        if (logoUrl != null) {
            final LogoTarget target = new LogoTarget(this, holder);

            // The logo is requested at 32dp, converted to pixels.
            final int imageSize = Util.dpToPx(this.activity, 32);
            holder.setPreferencesButton.post(new app.dispatch3.DispatchTask(logoUrl, imageSize, target));
        }
        holder.setPreferencesButton.setOnClickListener(new ClickRouter(this));

        return holder;
    }

    /**
     * Shows the preferences if there are any, otherwise the call to set them.
     *
     * @param holder the current view holder
     */
    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final WorksForYouViewHolder worksForYouViewHolder = (WorksForYouViewHolder) holder;

        // The list is shown if either adapter has items; the call to action appears only when both
        // are empty.
        if (likeAdapter.getItemCount() > 0 || dislikeAdapter.getItemCount() > 0) {
            // Show the preferences and a set button.
            worksForYouViewHolder.preferencesGroup.setVisibility(View.VISIBLE);
            worksForYouViewHolder.setPreferencesGroup.setVisibility(View.GONE);

            // Posted, so the chip move runs after this bind returns.
            worksForYouViewHolder.preferencesList.post(new BandBindRunnable(this, worksForYouViewHolder, 0));

        } else {
            // No preferences data. Show the call to action instead.
            if (!OnboardingHelper.isOnboardingCampaignActive()) {
                worksForYouViewHolder.tellUsText.setText(R.string.wine_club_you_unique_taste);
                worksForYouViewHolder.tasteText.setText(R.string.wine_club_you_unique_taste_message);
            }

            worksForYouViewHolder.preferencesGroup.setVisibility(View.GONE);
            worksForYouViewHolder.setPreferencesGroup.setVisibility(View.VISIBLE);
        }

    }

    /** The page name the band's clicks are tracked under. */
    public String getPageName() {
        return "Works for you";
    }

    public int getLayoutRes() {
        return R.layout.binder_works_for_you;
    }

    /**
     * Puts the first style, region and grape of each pair into the like adapter and the second
     * into the dislike adapter.
     *
     * @param style          the liked style
     * @param styleCount     how many styles are liked
     * @param topStyle       the disliked style
     * @param topStyleCount  how many styles are disliked
     * @param region         the liked region
     * @param regionCount    how many regions are liked
     * @param topRegion      the disliked region
     * @param topRegionCount how many regions are disliked
     * @param grape          the liked grape
     * @param grapeCount     how many grapes are liked
     * @param topGrape       the disliked grape
     * @param topGrapeCount  how many grapes are disliked
     */
    public void bindPreferences(DorvoTro style, int styleCount, DorvoTro topStyle, int topStyleCount,
                         Region region, int regionCount, Region topRegion, int topRegionCount,
                         Grape grape, int grapeCount, Grape topGrape, int topGrapeCount) {

        // A null name removes that type's entry. A count above 0 marks a list preference, and a
        // count of 3 gives "+2 more".
        updatePreference(style != null ? style.getName() : null, styleCount > 0, getPlusMoreLabel(styleCount, ObjectTypeId.STYLE), ObjectTypeId.STYLE, true);
        updatePreference(topStyle != null ? topStyle.getName() : null, topStyleCount > 0, getPlusMoreLabel(topStyleCount, ObjectTypeId.STYLE), ObjectTypeId.STYLE, false);

        updatePreference(region != null ? region.getName() : null, regionCount > 0, getPlusMoreLabel(regionCount, ObjectTypeId.REGION), ObjectTypeId.REGION, true);
        updatePreference(topRegion != null ? topRegion.getName() : null, topRegionCount > 0, getPlusMoreLabel(topRegionCount, ObjectTypeId.REGION), ObjectTypeId.REGION, false);

        updatePreference(grape != null ? grape.getName() : null, grapeCount > 0, getPlusMoreLabel(grapeCount, ObjectTypeId.GRAPE), ObjectTypeId.GRAPE, true);
        updatePreference(topGrape != null ? topGrape.getName() : null, topGrapeCount > 0, getPlusMoreLabel(topGrapeCount, ObjectTypeId.GRAPE), ObjectTypeId.GRAPE, false);

        // Each adapter's flag tells whether the other adapter has items.
        likeAdapter.hasData = false;
        dislikeAdapter.hasData = false;
        // Each flag depends on the other adapter's count, so both adapters are refreshed.
        int likeCount = likeAdapter.getItemCount();
        likeAdapter.hasData =  dislikeAdapter.getItemCount() != 0;
        dislikeAdapter.hasData = likeCount != 0;
        likeAdapter.notifyDataSetChanged();
        dislikeAdapter.notifyDataSetChanged();

        notifyChanged();
    }

    /**
     * Puts a preference of the given type into the like or dislike adapter.
     * A null value removes the stored preference of that type.
     *
     * @param value            the value
     * @param isListPreference whether there are more values of this type
     * @param plusMore         the label for the further values, or null
     * @param type             the type, eg ObjectTypeId.STYLE.
     * @param isLike           true for the like adapter, false for the dislike adapter.
     */
    public final void updatePreference(String value, boolean isListPreference, String plusMore, ObjectTypeId type, boolean isLike) {
        WinePreferenceAdapter adapter = isLike ? likeAdapter : dislikeAdapter;

        WinePreferenceAdapter.PreferenceItem newPreference = value == null ? null : new WinePreferenceAdapter.PreferenceItem(value, isListPreference, plusMore, type);

        // Enum keys are compared by identity. The loop stops at the first match, since a map holds
        // at most one entry per key.
        if (newPreference == null) {
            // Remove the old preference if it exists. Keys are object type ids.
            Iterator<Map.Entry<ObjectTypeId, WinePreferenceAdapter.PreferenceItem>> iterator = adapter.preferences.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<ObjectTypeId, WinePreferenceAdapter.PreferenceItem> next = iterator.next();
                if (next.getKey() == type) {
                    iterator.remove();
                    break;
                }
            }
        } else {
            // put replaces any earlier preference of the same type, so each adapter keeps at most
            // one per type.
            adapter.preferences.put(type, newPreference);
        }
    }

    @Override
    public int getItemCount() {
        // The card is always a single item.
        return 1;
    }

    public String getName() {
        return "Works for you";
    }

    /**
     * Example: count = 3, type = ObjectTypeId.REGION. Return "+2 more regions"
     *
     * @param count typically the size of a collection
     * @param type  one of `ObjectTypeId.*`
     * @return the label for (count - 1) more items, or null if there are none
     */
    public final String getPlusMoreLabel(int count, ObjectTypeId type) {
        // A count of 0 or 1 gives no label. Negative counts are clamped to 0.
        int amount = Math.max(0, count - 1);

        if (amount == 0) {
            return null;
        }

        int resOne;
        switch (type) {
            case REGION: {
                resOne = R.plurals.plus_x_more_regions;
                break;
            }
            case GRAPE: {
                resOne = R.plurals.plus_x_more_grapes;
                break;
            }
            // Any type other than REGION and GRAPE uses the styles plural.
            default: {
                resOne = R.plurals.plus_x_more_styles;
                break;
            }
        }
        // amount is passed both as the plural selector and as the format argument.
        return this.activity.getResources().getQuantityString(resOne, amount, amount);
    }

    public final void animateChipTo(StardustTextureView view, View to) {
        int[] location = new int[]{0, 0};
        to.getLocationInWindow(location);
        // x is the chip's centre in window coordinates: a chip at 200 with width 120 gives 260. y
        // is fixed at 85dp and does not come from the chip.
        Point target = new Point(location[0] + to.getWidth() / 2, Util.dpToPx(this.activity, 85));
        view.moveTo(target, to.getWidth() / 2, to.getHeight() / 2);
    }
}
