/*
 * Opens the vintage details screen when a recommended-vintage cell is tapped. If the local
 * database already has the vintage with an image URI and an image id, VintageDetailsIntentBuilder
 * is launched at once with the cell's bottle as the shared view. Otherwise the cell's progress bar
 * is shown and the vintage is fetched over REST, with VintageLoadCallback handling the rest.
 */
package app.click;

import android.view.View;
import android.widget.ImageView;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.WineHighlightBackend;
import com.soltator.retrofit.TopListInclude;
import com.soltator.retrofit.SoltatorSession;

import app.database.DaoOpenHelper;
import app.support2.ActivitySource;
import app.support2.VintageDetailsIntentBuilder;
import app.support2.VintageHelper;

public class RecommendedVintageClickListener implements View.OnClickListener {
    /**
     * The inner adapter the cell belongs to; only its section's activity is read.
     */
    public final ListSection.WineListAdapter parentHolder;
    /**
     * The tapped cell, whose progress bar and bottle image are used.
     */
    public final ListSection.WineListAdapter.WineViewHolder progressView;
    public final WineHighlightBackend highlight;

    public RecommendedVintageClickListener(ListSection.WineListAdapter parentHolder, ListSection.WineListAdapter.WineViewHolder progressView, WineHighlightBackend highlight) {
        this.parentHolder = parentHolder;
        this.progressView = progressView;
        this.highlight = highlight;
    }

    @Override
    public void onClick(View view) {
        BaseActivity activity = parentHolder.section.activity;
        View progressView1 = progressView.progressBar;
        long vintageId = highlight.vintage_id;
        ImageView sharedView1 = progressView.bottle;
        ActivitySource imageSource1 = ActivitySource.WINE_PAGE_RECOMMENDED_VINTAGES;
        // The progress bar can be null when the cell's layout lacks it, so each visibility change
        // is guarded.
        if (progressView1 != null) progressView1.setVisibility(View.GONE);
        Vintage vintageDetails = DaoOpenHelper.getVintageDao().load(vintageId);
        // Any of three gaps sends the request to the server first: no stored vintage, no image
        // URI, or no image id.
        if (vintageDetails == null || VintageHelper.getImageUri(vintageDetails) == null || vintageDetails.getImage_id() == null) {
            if (progressView1 != null) progressView1.setVisibility(View.VISIBLE);
            // The request passes the vintage id as a string and the stored "pref_key_state"
            // preference, which is null when unset. When the reply arrives, VintageLoadCallback
            // hides the progress bar and opens the screen.
            SoltatorSession.getInstance().getRestInterface()
                    .getVintageDetails(String.valueOf(vintageId), true, TopListInclude.reference, true, null, null,
                            CoreApplication.instance.getPreferences().getString("pref_key_state", null))
                    .enqueue(new VintageLoadCallback(progressView1, activity, vintageId, sharedView1, imageSource1));
        } else {
            if (progressView1 != null) progressView1.setVisibility(View.GONE);
            VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(activity);
            builder.vintageId = vintageId;
            builder.sharedView = sharedView1;
            builder.fromScreen = imageSource1;
            builder.launch();
        }

    }
}
