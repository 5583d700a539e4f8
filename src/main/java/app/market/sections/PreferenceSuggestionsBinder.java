/*
 * Builds a market band that asks the user whether they like one grape, regional style or region
 * taken from their wine preference profile. handleError fetches the profile synchronously, saves
 * it, shuffles its interested entries and turns the first inferred entry from scans or lookups
 * into a PreferenceSuggestion, with the display name read from the local database. The listener
 * receives that single suggestion or an error. bindViewHolder then writes the heading, with the
 * first name when one is stored, restores the flipper page kept on the item, and gives each of the
 * three answer buttons a click listener that shares the item and the holder.
 */
package app.market.sections;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ClickRouter;
import app.database.DaoOpenHelper;
import app.ixdatix.binders.MarketBand;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Source;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.DorvoTro;
import com.soltator.jsonModels.SignalType;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend;
import com.soltator.restmanager.vivinomodels.WinePreferenceProfileBackend;
import com.soltator.retrofit.SoltatorSession;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import market.MarketContext;
import listeners.EventListener;
import retrofit2.Response;
import app.model.SectionType;
import app.support2.PreferenceStore;

/**
 * Shown to users who have signals from scans and lookups of wines.
 */
public class PreferenceSuggestionsBinder extends MarketBand {
    public static final int VIEW_TYPE = 0;

    public final FragmentActivity activity;

    /**
     * Holds the state of one suggestion card. displayNames maps the object id to its resolved
     * name, and bindViewHolder restores the page stored in flipperIndex, so the page belongs to
     * the item rather than to a recycled holder.
     */
    public static class PreferenceSuggestion {
        public UserWinePreferenceBackend backend;
        public SignalType.Name positiveSignal;
        public SignalType.Name negativeSignal;
        public Map<Long, String> displayNames;
        public int flipperIndex = 0;
    }

    public PreferenceSuggestionsBinder(MarketContext context, FragmentActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public SectionType getBandType() {
        return SectionType.PREFERENCE_SUGGESTIONS;
    }

    @Override
    public synchronized void handleError(EventListener listen) throws IOException {
        Response<WinePreferenceProfileBackend> response = null;

        // An IOException leaves response null, and the code then falls through to onError at the
        // end.
        try {
            // Synchronous execution
            response = SoltatorSession.getInstance().getRestInterface().getWinePreferenceProfile(CoreApplication.getUserId()).execute();
        } catch (IOException e) {
            // ignore
        }

        if (response != null && response.isSuccessful()) {
            WinePreferenceProfileBackend body = response.body();

            // The whole profile is saved for the user before any filtering, even when no
            // suggestion comes out of it.
            PreferenceStore.save(CoreApplication.getUserId(), body);

            List<UserWinePreferenceBackend> interested = body.interested;

            if (interested != null && !interested.isEmpty()) {
                // Shuffling in place lets each call pick a different eligible entry.
                Collections.shuffle(body.interested);

                for (UserWinePreferenceBackend backend : body.interested) {

                    // We only suggest inferred preferences from scans and lookups

                    if (!TypeOf.INFERRED.equals(backend.typeOf)
                            || (!Source.SCANS.equals(backend.source)
                                    && !Source.LOOKUPS.equals(backend.source))) {
                        // Skips entries that are not inferred or whose source is neither scans nor
                        // lookups. For example, an inferred entry from lookups passes, while a
                        // non-inferred entry from scans is skipped.
                        continue;
                    }

                    // Stays empty when no local row matches the id, so the heading shows an empty
                    // name instead of failing.
                    String displayName = "";

                    SignalType.Name positiveSignal;
                    SignalType.Name negativeSignal;

                    // Each supported object type chooses its own pair of like and dislike signals
                    // and looks the id up in its own local table.
                    if (ObjectTypeId.STYLE.equals(backend.objectTypeId)) {

                        positiveSignal = SignalType.Name.UWP_REGIONAL_STYLE_POS;
                        negativeSignal = SignalType.Name.UWP_REGIONAL_STYLE_NEG;

                        DorvoTro dorvoTro = DaoOpenHelper.getDorvoTroDao().load(backend.objectId);

                        if (dorvoTro != null) {
                            displayName = dorvoTro.getName();
                        }
                    } else if (ObjectTypeId.GRAPE.equals(backend.objectTypeId)) {

                        positiveSignal = SignalType.Name.UWP_GRAPE_TYPE_POS;
                        negativeSignal = SignalType.Name.UWP_GRAPE_TYPE_NEG;

                        Grape grape = DaoOpenHelper.getGrapeDao().load(backend.objectId);

                        if (grape != null) {
                            displayName = grape.getName();
                        }
                    } else if (ObjectTypeId.REGION.equals(backend.objectTypeId)) {

                        positiveSignal = SignalType.Name.UWP_WINE_REGION_POS;
                        negativeSignal = SignalType.Name.UWP_WINE_REGION_NEG;

                        Region region = DaoOpenHelper.getRegionDao().load(backend.objectId);

                        if (region != null) {
                            displayName = region.getName();
                        }
                    } else {
                        // only support above type so continue
                        continue;
                    }

                    PreferenceSuggestion preferenceSuggestion = new PreferenceSuggestion();
                    preferenceSuggestion.backend = backend;
                    preferenceSuggestion.positiveSignal = positiveSignal;
                    preferenceSuggestion.negativeSignal = negativeSignal;

                    preferenceSuggestion.displayNames = new HashMap<>();
                    // The key is the same objectId that bindViewHolder later uses to look up the
                    // name.
                    preferenceSuggestion.displayNames.put(backend.objectId, displayName);

                    listen.onSuccess(preferenceSuggestion);

                    // Only the first eligible entry after shuffling becomes a suggestion, and the
                    // remaining entries are ignored.
                    return;
                }
            }
        }

        // Reached when the request fails or is unsuccessful, when the interested list is missing
        // or empty, or when no entry is both eligible and of a supported type.
        listen.onError();
    }

    /**
     * An inner class, so each holder keeps a reference to its binder.
     */
    public class PreferenceSuggestionsViewHolder extends RecyclerView.ViewHolder {
        public final ViewFlipper flipper;
        public final TextView heading;
        public final View negativeButton;
        public final View neutralButton;
        public final View positiveButton;
        public final View profileButton;

        public PreferenceSuggestionsViewHolder(View itemView) {
            super(itemView);

            flipper = itemView.findViewById(R.id.view_flipper);
            heading = itemView.findViewById(R.id.heading);
            negativeButton = itemView.findViewById(R.id.negative);
            neutralButton = itemView.findViewById(R.id.neutral);
            positiveButton = itemView.findViewById(R.id.positive);
            profileButton = itemView.findViewById(R.id.go_to_your_taste_profile);
        }
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder vh, int position) {
        final PreferenceSuggestionsViewHolder holder = (PreferenceSuggestionsViewHolder) vh;
        final PreferenceSuggestion item = (PreferenceSuggestion) getItem(position);

        // A null or empty first name selects the heading without a name. A name made only of
        // spaces passes the check and is trimmed to an empty string.
        String firstName = CoreApplication.instance.getPreferences().getString("pref_key_first_name", null);

        if (!TextUtils.isEmpty(firstName)) {
            // If the map has no entry for the object id, the name shown is an empty string.
            holder.heading.setText(activity.getString(R.string.x_do_you_like_y,
                    firstName.trim(),
                    item.displayNames.containsKey(item.backend.objectId)
                            ? item.displayNames.get(item.backend.objectId) : ""));

        } else {

            holder.heading.setText(activity.getString(R.string.do_you_like_x,
                    item.displayNames.containsKey(item.backend.objectId)
                            ? item.displayNames.get(item.backend.objectId) : ""));
        }

        // The flipper is set from the item on each bind, because holders are recycled across
        // positions.
        holder.flipper.setDisplayedChild(item.flipperIndex);

        // The last argument tells the listener which answer was tapped: 0 is negative, 1 neutral
        // and 2 positive.
        holder.negativeButton.setOnClickListener(new PreferenceSuggestionClickListener(this, item, holder, 0));
        holder.neutralButton.setOnClickListener(new PreferenceSuggestionClickListener(this, item, holder, 1));
        holder.positiveButton.setOnClickListener(new PreferenceSuggestionClickListener(this, item, holder, 2));

        trackBandShown(position);
    }

    @Override
    public String getTrackingName() {
        return "Preference suggestions";
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        PreferenceSuggestionsViewHolder holder = new PreferenceSuggestionsViewHolder(createView(R.layout.preference_suggestions_binder, parent));

        // The profile button does not depend on the bound item, so its listener is set once when
        // the holder is created.
        holder.profileButton.setOnClickListener(new ClickRouter(this));

        return holder;
    }
}
