/*
 * Shows a winery's header: its background video, or its background image when there is no video,
 * plus the name, an optional region line with a country flag and an optional read more link. The
 * winery is loaded from the local database by the object_id argument. With no arguments or no
 * stored winery, the views keep their layout defaults. A MediaPlayer is made on each view setup
 * and released in onDestroy. Read more opens the sponsorship screen with the sponsorship object
 * from the arguments, and it is hidden when that object is absent.
 */
package com.soltator.fragments;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.core.DebouncedClickListener;
import app.database.DaoOpenHelper;
import app.support2.CountryRepository;
import app.support2.VideoPreview;
import app.support2.VintageHelper;

import com.squareup.picasso.RequestCreator;
import com.soltator.activities.WinerySponsorshipActivity;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.restmanager.jsonModels.WinerySponsorshipBackend;

import io.AnalyticsTracker;

import soltator.web.app.R;

/**
 * A {@link Fragment} subclass that displays a Winery's background image or video and some text about the winery.
 */
public class WineryImageDetailsFragment extends Fragment {
    
    public static final int DEFAULT_VALUE = 0;
    
    /**
     * Replaced on each onViewCreated and released and cleared in onDestroy.
     */
    public MediaPlayer mediaPlayer;
    
    public WineryImageDetailsFragment() {
        super(R.layout.fragment_winery_image_details);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is cleared after release so a later check does not touch a released player.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() == null) {
            return;
        }
        // getLong gives 0 when object_id is missing.
        final long wineryId = getArguments().getLong("object_id");
        final WinerySponsorshipBackend winerySponsorshipBackend;
        // The sponsorship argument is optional, and whether it is present decides if read more is
        // shown.
        if (getArguments().containsKey("ARG_WINERY_SPONSORSHIP_BACKEND")) {
            winerySponsorshipBackend = (WinerySponsorshipBackend) getArguments().getSerializable("ARG_WINERY_SPONSORSHIP_BACKEND");
        } else {
            winerySponsorshipBackend = null;
        }
        final Winery winery = DaoOpenHelper.getWineryDao().load(wineryId);
        if (winery == null) {
            return;
        }
        
        final ImageView image = (ImageView) view.findViewById(R.id.winery_image);
        final TextureView video = (TextureView) view.findViewById(R.id.parallax_video);
        final TextView name = (TextView) view.findViewById(R.id.winery_name);
        final TextView readMore = (TextView) view.findViewById(R.id.read_more);
        final TextView regionFlagCountry = (TextView) view.findViewById(R.id.region_flag_country);
        
        final WineImage bg = winery.getBackgroundImage(); // Plain image
        final Uri bgVideo = winery.getBackgroundVideo();
        // The view can be created again while the fragment lives, so an earlier player is released
        // before its replacement is made.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        
        // Video wins over the image; the image view is passed to the preview along with the
        // texture view.
        if (bgVideo != null) {
            VideoPreview
                .playVideoPreview(mediaPlayer, getActivity().getBaseContext(), bgVideo.toString(), video,
                    image);
        } else {
            
            // The placeholder shows while loading and again on error. fit waits until the image
            // view is measured, and centerInside scales the image to lie within it.
            RequestCreator request = com.squareup.picasso.Picasso.get().load(VintageHelper.getImageUrl(bg));
            request.noFade();
            request.placeholder(R.drawable.red_bubbles_placeholder);
            request.error(R.drawable.red_bubbles_placeholder);
            request.fit();
            request.centerInside();
            request.into(image, null);
        }
        name.setText(winery.getName());
        final Region local_region = winery.getLocal_region();
        // With no local region, the region line keeps its layout visibility.
        if (local_region != null) {
            // The resource string is filled with the region name, the country and the flag, in
            // that order.
            regionFlagCountry.setText(getString(R.string.region_flag_country, local_region.getName(), local_region.getCountry(), CountryRepository.getFlag(local_region.getCountry())));
            regionFlagCountry.setVisibility(View.VISIBLE);
        }
        if (winerySponsorshipBackend != null) {
            readMore.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    Intent intent = new Intent(getContext(), WinerySponsorshipActivity.class);
                    intent.putExtra("ARG_WINERY_SPONSORSHIP_BACKEND", winerySponsorshipBackend);
                    getActivity().startActivity(intent);
                    // The open is tracked after the sponsorship screen has been started.
                    AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_MEET_WINERY_OPEN);
                }
            });
        } else {
            readMore.setVisibility(View.GONE);
        }
    }
}
