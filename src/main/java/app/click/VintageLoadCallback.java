/*
 * Handles the reply to a vintage-details request and opens the vintage details screen afterwards,
 * whether the call succeeded, returned an error status or failed.
 */
package app.click;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.soltator.restmanager.vivinomodels.VintageBackend;

import app.support2.ActivitySource;
import app.support2.VintageDetailsIntentBuilder;
import app.support2.VintageHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VintageLoadCallback implements Callback<VintageBackend> {
    /**
     * Progress indicator to hide when the reply arrives; may be null.
     */
    public final View view;
    public final FragmentActivity activity;
    public final long vintageId;
    public final ImageView imageView;
    public final ActivitySource imageSource;

    public VintageLoadCallback(View view, FragmentActivity activity, long vintageId, ImageView imageView, ActivitySource imageSource) {
        this.view = view;
        this.activity = activity;
        this.vintageId = vintageId;
        this.imageView = imageView;
        this.imageSource = imageSource;
    }

    @Override
    public void onResponse(Call<VintageBackend> call, Response<VintageBackend> response) {
        if (view != null) view.setVisibility(View.GONE);
        // Only a successful body is saved. On an error status, the screen still launches with just
        // the id.
        if (response.isSuccessful()) VintageHelper.saveVintage(response.body(), false);

        VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(activity);
        builder.vintageId = vintageId;
        builder.sharedView = imageView;
        builder.fromScreen = imageSource;
        builder.launch();
    }

    @Override
    public void onFailure(Call<VintageBackend> call, Throwable error) {
        if (view != null) view.setVisibility(View.GONE);

        VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(activity);
        builder.vintageId = vintageId;
        // After a failed call the screen opens without a shared view, while onResponse passes the
        // image view.
        builder.sharedView = null;
        builder.fromScreen = imageSource;
        builder.launch();
    }
}
