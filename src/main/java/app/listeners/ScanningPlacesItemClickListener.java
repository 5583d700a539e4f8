/*
 * Item click handler for the scanning screen's place list. It keeps the activity's selectedPlace,
 * the adapter's selectedPosition, the location label and the not-listed checkmark in step. Rows
 * map to nearbyPlaces with an offset of 2, and the header, show-more, not-listed and powered-by
 * rows are recognized by view id. Selecting a place or the not-listed row collapses the header and
 * the powered-by footer, then scrolls back to the top.
 */
package app.listeners;

import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.soltator.activities.ScanningWineListImageActivity;

import soltator.web.app.R;

public class ScanningPlacesItemClickListener implements AdapterView.OnItemClickListener {
    public final ScanningWineListImageActivity activity;

    public ScanningPlacesItemClickListener(ScanningWineListImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tag stored under the footer layout's key marks the not-listed footer; this block
        // runs even in sample mode and before the id checks below.
        if (
                "notListFooterView".equals
        (
                view.getTag(R.layout.scanning_activity_nearby_places_not_listed_footerview)
        )) {
            ImageView imgCheckMark = (ImageView) activity.notListedFooter.findViewById(
                    R.id.imgCheckMark);
            imgCheckMark.setVisibility(View.VISIBLE);
            activity.atLocationNameText.setVisibility(View.INVISIBLE);
            activity.placesAdapter.selectedPosition = -1;
            activity.selectedPlace = null;
            activity.listView.smoothScrollToPosition(0);
        }
        // Tapping the preview row presses useButton, whether or not sample mode is on.
        if (view.getId() == activity.previewLayout.getId()) {
            activity.useButton.performClick();
        } else if (!activity.isSampleMode()) {
            // The header row is ignored and leaves the checkmark as it was.
            if (view.getId() == activity.nearbyPlacesHeader.getId()) {
                return;
            }
            ImageView imgCheckMark = (ImageView) activity.notListedFooter.
                    findViewById(R.id.imgCheckMark);
            // Hidden for every other row; the not-listed branch below shows it again.
            imgCheckMark.setVisibility(View.GONE);
            if (view.getId() == activity.showMoreFooter.getId()) {
                if (activity.nearbyPlaces != null && !activity.nearbyPlaces.isEmpty()) {
                    activity.placesAdapter.places = activity.nearbyPlaces;
                    activity.placesAdapter.notifyDataSetChanged();
                }
                activity.showMoreFooter.setVisibility(View.GONE);
            } else {
                activity.nearbyPlacesHeader.setVisibility(View.GONE);
                activity.poweredByFooter.setVisibility(View.GONE);
                if (view.getId() == activity.notListedFooter.getId()) {
                    imgCheckMark.setVisibility(View.VISIBLE);
                    activity.atLocationNameText.setVisibility(View.INVISIBLE);
                    activity.placesAdapter.selectedPosition = -1;
                    activity.selectedPlace = null;
                } else {
                    activity.atLocationNameText.setVisibility(View.VISIBLE);
                    // Place rows start at list position 2, so position 2 selects nearbyPlaces
                    // index 0 and position 5 selects index 3; the name fills the location string,
                    // and Html.fromHtml renders its markup.
                    activity.atLocationNameText.setText(Html.fromHtml(String.format(
                            activity.getString(R.string.at_the_location_name_change),
                            activity.nearbyPlaces.get(position - 2).getName()
                    )));
                    activity.selectedPlace = activity.nearbyPlaces.get(position - 2);
                    activity.placesAdapter.selectedPosition = position - 2;
                }
                activity.placesAdapter.notifyDataSetChanged();
                // Posting defers the scroll to a later pass of the main thread's queue, after the
                // data change above.
                activity.listView.post(new Runnable() {
                    @Override
                    public void run() {
                        activity.listView.smoothScrollToPosition(0);
                    }
                });
            }
        }
    }
}
