/*
 * Retrofit callback that hides an optional progress view and then opens the details screen for
 * vintageId, whether the call succeeds or fails. Only a successful response saves the returned
 * vintage first. Every response passes the image view as the shared view, while a failure launches
 * without one.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.soltator.activities.BuyingOptionsActivity;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import app.support2.ActivitySource;
import app.support2.VintageDetailsIntentBuilder;
import app.support2.VintageHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Refreshes the vintage, then opens its details screen.
 */
public class VintageImageCallback implements Callback<VintageBackend> {

    public final View view;
    public final FragmentActivity activity;
    public final long vintageId;
    public final ImageView imageView;
    public final ActivitySource listener;

    public VintageImageCallback(final BuyingOptionsActivity buyingActivity, final View view, final FragmentActivity activity, final long vintageId, final ImageView imageView, final ActivitySource listener) {
        this.view = view;
        this.activity = activity;
        this.vintageId = vintageId;
        this.imageView = imageView;
        this.listener = listener;
    }

    @Override
    public void onResponse(final Call<VintageBackend> call, final Response<VintageBackend> response) {
        // The view is optional, and null skips hiding it. The same check repeats in onFailure.
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        // A null or unsuccessful response saves nothing, but the details screen still opens with
        // the image view as the shared view.
        if (response != null && response.isSuccessful()) {
            VintageHelper.saveVintage(response.body(), false);
        }
        VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(activity);
        builder.vintageId = vintageId;
        builder.sharedView = imageView;
        builder.fromScreen = listener;
        builder.launch();
    }

    @Override
    public void onFailure(final Call<VintageBackend> call, final Throwable error) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(activity);
        builder.vintageId = vintageId;
        // Failure passes no shared view, unlike onResponse.
        builder.sharedView = null;
        builder.fromScreen = listener;
        builder.launch();
    }
}
