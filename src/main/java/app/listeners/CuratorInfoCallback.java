/*
 * Fills the curator line of an editor-note screen from a network reply. A successful response
 * writes the user's alias into a formatted string and loads the user's small square image into the
 * curator image view. Unsuccessful replies and failures leave the views unchanged.
 */
package app.listeners;

import android.net.Uri;
import android.widget.TextView;

import com.soltator.activities.EditorNoteActivity;
import com.soltator.jsonModels.CountryManager;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.views.PicassoHelper;

import soltator.web.app.R;

public class CuratorInfoCallback implements retrofit2.Callback<CountryManager> {
    public final EditorNoteActivity activity;

    public CuratorInfoCallback(EditorNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(retrofit2.Call<CountryManager> apiCall, retrofit2.Response<CountryManager> apiResponse) {
        if (apiResponse.isSuccessful()) {
            CountryManager countryManager = apiResponse.body();
            EditorNoteActivity editorNoteActivity = this.activity;
            TextView textView = editorNoteActivity.curatorTextView;
            Object[] formatArgs = new Object[1];
            String fallback = "";
            // A missing user formats the string with an empty alias instead of failing.
            formatArgs[0] = countryManager.user != null ? countryManager.user.getAlias() : fallback;
            textView.setText(editorNoteActivity.getString(R.string.by_x_wine_curator_at_soltator, formatArgs));
            UserBackend userBackend = countryManager.user;
            Uri uri = null;
            // Any link in the image chain can be null, and uri then stays null; that null is
            // passed to Picasso's load as it is.
            if (userBackend != null && userBackend.image != null && userBackend.image.variations != null) {
                uri = userBackend.image.variations.small_square;
            }
            com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(uri);
            // Transformations apply in the order they are added: the profile transformation, then
            // fit and centre crop to the view size, then the bordered one.
            request.transform(PicassoHelper.profileImageTransformation);
            request.fit();
            request.centerCrop();
            request.transform(PicassoHelper.borderedProfileImageTransformation);
            request.into(this.activity.curatorImageView, null);
        }
    }

    @Override
    public void onFailure(retrofit2.Call<CountryManager> apiCall, Throwable throwable) {
    }
}
