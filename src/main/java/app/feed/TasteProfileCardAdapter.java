/*
 * List section that shows at most one card with a profile image, an optional badge and a link to
 * the taste profile. getItemCount gives one row when itemCount is positive. onCreateViewHolder
 * inflates the card and attaches click listeners. onBindViewHolder loads the image URL stored
 * under the pref_key_logo preference with Picasso and shows the badge only for a featured user.
 */
package app.feed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AdapterConfig;
import app.adapter.AdapterSection;
import app.ui.span.ClickHandler;
import app.ui.ViewInflater;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.views.PicassoHelper;

import soltator.web.app.R;

public class TasteProfileCardAdapter extends AdapterSection {
    public final User user;
    public final FragmentActivity activity;
    public int itemCount;

    public TasteProfileCardAdapter(User user2, AdapterConfig adapterConfig, FragmentActivity fragmentActivity, int i) {
        super(adapterConfig);
        this.user = user2;
        this.activity = fragmentActivity;
        this.itemCount = i;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        TasteProfileViewHolder tasteProfileViewHolder = (TasteProfileViewHolder) viewHolder;
        // With no stored value the image view is not touched and keeps whatever it showed before.
        String string = CoreApplication.instance.getPreferences().getString("pref_key_logo", null);
        if (string != null) {
            com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(string);
            // Picasso applies fit and centerCrop sizing first, then the transformations in the
            // order added, so the profile transformation runs before the border.
            request.transform(PicassoHelper.profileImageTransformation);
            request.fit();
            request.centerCrop();
            request.transform(PicassoHelper.borderedProfileImageTransformation);
            request.into(tasteProfileViewHolder.profileImage, null);
        }
        // The badge is hidden first so a recycled holder does not keep a badge from an earlier
        // bind.
        tasteProfileViewHolder.badge.setVisibility(View.GONE);
        User user2 = this.user;
        if (user2 != null && user2.getIs_featured()) {
            tasteProfileViewHolder.badge.setVisibility(View.VISIBLE);
            tasteProfileViewHolder.badge.setImageResource(2131231081);
        }
    }

    @Override
    public int getItemCount() {
        // An itemCount of 5 still gives one row, while 0 or a negative value gives none.
        return this.itemCount > 0 ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        TasteProfileViewHolder tasteProfileViewHolder = new TasteProfileViewHolder(ViewInflater.inflate(viewGroup, R.layout.your_taste_profile, viewGroup, false));
        // Listeners are attached once when the holder is created, not on every bind.
        tasteProfileViewHolder.profileImage.setOnClickListener(new RowClickListener(this, tasteProfileViewHolder));
        tasteProfileViewHolder.seeTasteProfile.setOnClickListener(new ClickHandler(this));
        return tasteProfileViewHolder;
    }

    public static class TasteProfileViewHolder extends RecyclerView.ViewHolder {
        public final ImageView profileImage;
        public final ImageView badge;
        public final View seeTasteProfile;

        public TasteProfileViewHolder(View view) {
            super(view);
            this.profileImage = (ImageView) view.findViewById(R.id.user_profile_image);
            this.badge = (ImageView) view.findViewById(R.id.badge);
            this.seeTasteProfile = view.findViewById(R.id.see_your_taste_profile);
        }
    }
}
