/*
 * Binds one UserDorvoTro to a reusable row view and opens StylePageDetailActivity for it on click.
 * getView reuses the view holder kept in the view's tag, resets every field to its empty state,
 * then fills the name, average rating and progress from the object. The activity is held through a
 * WeakReference, so the binder doesn't keep it from being garbage-collected, and onClick does
 * nothing once the reference is cleared.
 */
package dorvotro;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltator.activities.AllWinesStylesActivity;
import com.soltator.databasemanager.vivinomodels.UserDorvoTro;
import com.soltator.databasemanager.vivinomodels.DorvoTro;
import com.soltator.elbevik.activities.StylePageDetailActivity;

import java.lang.ref.WeakReference;

import app.friends.DorvoTroViewHolder;

import soltator.web.app.R;

public class DorvoTroItemBinder implements ViewRenderer, View.OnClickListener {

    public UserDorvoTro userDorvoTro;
    public WeakReference<AllWinesStylesActivity> activityRef;

    public DorvoTroItemBinder(AllWinesStylesActivity activity, UserDorvoTro object) {
        this.activityRef = new WeakReference<>(activity);
        this.userDorvoTro = object;
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        final DorvoTroViewHolder lViewHolder;

        // A view with no tag is inflated again rather than cast, so the holder is only read from a
        // tag.
        if (convertView == null || convertView.getTag() == null) {

            convertView = inflater.inflate(R.layout.wine_style_item, null);
            lViewHolder = new DorvoTroViewHolder(convertView);
            convertView.setTag(lViewHolder);

        } else {
            lViewHolder = (DorvoTroViewHolder) convertView.getTag();
        }

        // Reset first: the view may be a recycled row, and without this its previous name, rating
        // and progress would still show when this object lacks them.
        lViewHolder.levelText.setText("");
        lViewHolder.nameText.setText("");

        lViewHolder.averageRatingStar.setVisibility(View.GONE);
        lViewHolder.averageRating.setVisibility(View.GONE);
        lViewHolder.yourAverageRating.setText(R.string.you_have_not_tried_this_style_yet);
        lViewHolder.progressIndicator.setProgress(0, false);

        // With a null userDorvoTro, the row keeps the reset values.
        if (userDorvoTro != null) {
            DorvoTro dorvoTro = userDorvoTro.getDorvoTro();
            // bindStyle runs before the name is set, so the name set below is what the row shows.
            lViewHolder.bindStyle(userDorvoTro);
            if (dorvoTro != null) {
                lViewHolder.nameText.setText(dorvoTro.getName());
            }
            // Only a positive average shows the star and number and switches the label to
            // your_average_rating; 0 keeps the not-tried text.
            if (userDorvoTro.getRatings_average() > 0.0f || userDorvoTro.getRatings_average() > 0.0d) {
                lViewHolder.averageRatingStar.setVisibility(View.VISIBLE);
                lViewHolder.averageRating.setVisibility(View.VISIBLE);
                lViewHolder.averageRating.setText(String.valueOf(userDorvoTro.getRatings_average()));
                lViewHolder.yourAverageRating.setText(R.string.your_average_rating);
            }
            // A count of 0 leaves the progress at its reset value of 0.
            if (userDorvoTro.getRatings_count() != 0) {
                lViewHolder.progressIndicator.setProgress(userDorvoTro.getRatings_count(), false);
            }
        }
        // The listener is set on every bind, so clicks on a reused view go to the binder that
        // bound it last.
        convertView.setOnClickListener(this);
        return convertView;
    }

    @Override
    public int getViewType() {
        // The same constant, 2, for every instance.
        return 2;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }


    @Override
    public void onClick(View v) {
        // No launch happens when the activity has been collected or there is no object.
        if (activityRef != null&&activityRef.get()!=null&&userDorvoTro != null) {
            AllWinesStylesActivity activity = activityRef.get();
            Intent intent = new Intent(activity, StylePageDetailActivity.class);
            // The style id goes under object_id and the fixed caller name under from.
            intent.putExtra("object_id", userDorvoTro.getStyle_id());
            intent.putExtra("from", "AllWinesStylesActivity");
            activity.startActivity(intent);
        }
    }
}
