/*
 * Shows one region's picture and a tappable caption in the layout passed to the Fragment
 * constructor. The region id comes from the "object_id" argument and is loaded from the local
 * database. The image is fetched with Picasso, and tapping the caption opens the region page for
 * the same id and records an analytics event.
 */
package com.soltator.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.elbevik.activities.RegionPageDetailActivity;
import com.soltator.views.ViewUtils;

import app.core.DebouncedClickListener;
import app.database.DaoOpenHelper;
import app.support2.CountryRepository;
import app.support2.VintageHelper;

import io.AnalyticsTracker;

import soltator.web.app.R;

public class RegionImageDetailsFragment extends Fragment
{
	public static final int DEFAULT_INDEX = 0;

	public RegionImageDetailsFragment()
	{
		super(R.layout.fragment_region_image_details);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		// Without arguments or a matching region, the inflated layout is left as it is, with no
		// image or text set.
		if (getArguments() == null)
		{
			return;
		}

		long region_id = getArguments().getLong("object_id");
		final Region region = DaoOpenHelper.getRegionDao().load(region_id);
		if (region == null)
		{
			return;
		}

		final ImageView regionImage = (ImageView) view.findViewById(R.id.region_image);
		final TextView info = (TextView) view.findViewById(R.id.region_info);

		final WineImage wineImage = region.getWineImage();
		// The same placeholder shows while loading and on failure; fit with centerInside scales
		// the whole image to the view's bounds without cropping.
		RequestCreator request = Picasso.get().load(VintageHelper.getImageUrl(wineImage));
		request.noFade();
		request.placeholder(R.drawable.red_bubbles_placeholder);
		request.error(R.drawable.red_bubbles_placeholder);
		request.fit();
		request.centerInside();
		request.into(regionImage, null);

		// The caption combines the region name and the country name, with the country's flag drawn
		// to its left.
		info.setText(getString(R.string.region_country, region.getName(), CountryRepository.getCountryName(region.getCountry())));
		info.setCompoundDrawablesWithIntrinsicBounds(ViewUtils.getCountryFlagDrawable(getContext(), region.getCountry()), null, null, null);
		info.setOnClickListener(new DebouncedClickListener()
		{
			@Override
			public void onDebouncedClick(View v)
			{

				Intent intent = new Intent(RegionImageDetailsFragment.this.getContext(), RegionPageDetailActivity.class);
				// Passes the region id under the same "object_id" key that this fragment reads.
				intent.putExtra("object_id", region.getId());
				RegionImageDetailsFragment.this.startActivity(intent);

				AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_SCREEN_ACTION, "Type", "Open region page");
			}
		});

	}

}
