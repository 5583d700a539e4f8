/*
 * Shows a single welcome header row with a greeting, the user's logo or a fallback wave image, and
 * two action buttons. The greeting and click listeners are set once when the holder is created,
 * while the logo is chosen on each bind from stored preferences.
 */
package feed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.CoreApplication;
import com.soltator.activityfeed.R;
import com.soltator.views.PicassoHelper;

import app.adapter.AdapterConfig;

public class HeaderAdapter extends BaseFeedAdapter {

    public static final int VIEW_TYPE = 0;

    public HeaderAdapter(AdapterConfig adapterConfig, FragmentActivity activity) {
        super(adapterConfig, activity);
    }

    @Override
    public BaseViewHolder createFooter(ViewGroup parent, View view) {
        return null;
    }

    @Override
    public HeaderViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item_header, parent, false);
        HeaderViewHolder holder = new HeaderViewHolder(view);

        // The first name is read from preferences with an empty default, so a missing name still
        // formats the welcome string. It is not refreshed on later binds.
        holder.welcomeText.setText(parent.getContext().getString(R.string.welcome_x, CoreApplication.instance.getPreferences().getString("pref_key_first_name", "")));

        // Code 0 sends the post-photo tap through the login gate, and code 1 opens the wine list.
        holder.postPhotoButton.setOnClickListener(new HeaderClickListener(this, 0));

        holder.rateWineButton.setOnClickListener(new HeaderClickListener(this, 1));

        return holder;
    }

    public void bindHeader(HeaderViewHolder holder) {

        // Both images start invisible, which keeps their layout space, and exactly one of them is
        // made visible below.
        holder.userImage.setVisibility(View.INVISIBLE);
        holder.waveImage.setVisibility(View.INVISIBLE);

        String logoUrl = CoreApplication.instance.getPreferences().getString("pref_key_logo", null);
        // A null or empty logo URL falls back to the wave image.
        if(!TextUtils.isEmpty(logoUrl)) {
            RequestCreator requestCreator = Picasso.get().load(logoUrl);
            requestCreator.transform(PicassoHelper.profileImageTransformation);
            requestCreator.fit();
            requestCreator.centerCrop();
            // The two transformations run in the order they were added, after the fit and
            // center-crop resize.
            requestCreator.transform(PicassoHelper.borderedProfileImageTransformation);
            requestCreator.into(holder.userImage, null);
            holder.userImage.setVisibility(View.VISIBLE);
        } else {
            holder.waveImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeader((HeaderViewHolder) holder);
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, int position) {
        bindHeader((HeaderViewHolder) holder);
    }

    /**
     * View holder with header and descriptive text
     */
    public static class HeaderViewHolder extends BaseFeedAdapter.BaseViewHolder  {

        public final ImageView userImage;

        public final ImageView waveImage;

        public final TextView welcomeText;

        public final View postPhotoButton;

        public final View rateWineButton;

        public HeaderViewHolder(View view) {
            super(view);

            userImage  = (ImageView) view.findViewById(R.id.user_image);
            waveImage  = (ImageView) view.findViewById(R.id.wave);
            welcomeText  = (TextView) view.findViewById(R.id.welcome_back_user);
            postPhotoButton  = view.findViewById(R.id.post_photo);
            rateWineButton  = view.findViewById(R.id.rate_a_wine);
        }
    }
}
