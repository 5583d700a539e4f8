/*
 * Adapts user style records into rows of the wine style layout. Each row shows the style name, the
 * user's average rating when there is one, and a progress bar set to the rating count.
 */
package app.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.soltator.databasemanager.vivinomodels.UserDorvoTro;
import com.soltator.databasemanager.vivinomodels.DorvoTro;

import java.util.List;

import app.friends.DorvoTroViewHolder;
import soltator.web.app.R;

public class DorvoTroAdapter extends ArrayAdapter<UserDorvoTro> {

    public DorvoTroAdapter(Context context, List<UserDorvoTro> wineStyles) {
        super(context, R.layout.wine_style_item, R.id.name, wineStyles);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        DorvoTroViewHolder holder;
        // A recycled view with no holder tag is inflated again, so only rows this adapter built
        // are reused.
        if (view != null && view.getTag() != null) {
            holder = (DorvoTroViewHolder) view.getTag();
        } else {
            // Passing null makes ArrayAdapter inflate a fresh row, and the text it writes into the
            // name view is cleared below.
            view = super.getView(position, null, parent);
            holder = new DorvoTroViewHolder(view);
            view.setTag(holder);
        }
        // Every field is reset to its empty state first because a recycled row still shows the
        // previous item. A null item or a null style keeps these defaults.
        holder.levelText.setVisibility(View.GONE);
        holder.nameText.setText("");
        holder.averageRatingStar.setVisibility(View.GONE);
        holder.averageRating.setVisibility(View.GONE);
        holder.yourAverageRating.setText(R.string.you_have_not_tried_this_style_yet);
        holder.progressIndicator.setProgress(0, false);
        UserDorvoTro style = getItem(position);
        if (style != null) {
            holder.bindStyle(style);
            DorvoTro dorvoTro = style.getDorvoTro();
            if (dorvoTro != null) {
                holder.nameText.setText(dorvoTro.getName());
            }
            // Only a positive average shows the star and the number. For example, 3.8 shows "3.8"
            // with the your-average label, while 0 keeps the not-tried message.
            if (style.getRatings_average() > 0) {
                holder.averageRatingStar.setVisibility(View.VISIBLE);
                holder.averageRating.setVisibility(View.VISIBLE);
                holder.averageRating.setText(String.valueOf(style.getRatings_average()));
                holder.yourAverageRating.setText(R.string.your_average_rating);
            }
            holder.progressIndicator.setProgress(style.getRatings_count(), false);
        }
        return view;
    }
}
