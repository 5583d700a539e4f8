/*
 * Lists DorvoTro entries by name in wine_style_item rows. Level and rating views are hidden once
 * when a row is inflated, and every bind resets the progress to zero and the rating text to the
 * "not tried" string.
 */
package app.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.soltator.databasemanager.vivinomodels.DorvoTro;

import java.util.List;

import app.friends.DorvoTroViewHolder;

import soltator.web.app.R;

public class RecommendedDorvoTroAdapter extends BaseAdapter {

    public List<DorvoTro> wineStyles;
    public LayoutInflater inflater;

    public RecommendedDorvoTroAdapter(Context context, List<DorvoTro> wineStyles) {
        this.wineStyles = wineStyles;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return wineStyles.size();
    }

    @Override
    public Object getItem(int position) {
        return wineStyles.get(position);
    }

    /**
     * Every item reports id 0, so items cannot be told apart by id.
     */
    @Override
    public long getItemId(int id) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        final DorvoTroViewHolder dorvoTroViewHolder;

        // A view without a holder tag is treated as new and re-inflated, so the tag must always
        // hold a DorvoTroViewHolder.
        if (view == null || view.getTag() == null) {
            // Inflated with a null parent, so the root layout params from the XML are not applied.
            view = inflater.inflate(R.layout.wine_style_item, null);
            dorvoTroViewHolder = new DorvoTroViewHolder(view);
            dorvoTroViewHolder.levelText.setVisibility(View.GONE);
            dorvoTroViewHolder.averageRatingStar.setVisibility(View.GONE);
            dorvoTroViewHolder.averageRating.setVisibility(View.GONE);
            view.setTag(dorvoTroViewHolder);
        } else {
            dorvoTroViewHolder = (DorvoTroViewHolder) view.getTag();
        }

        // These two resets run on every bind, so recycled rows never keep an earlier state.
        dorvoTroViewHolder.yourAverageRating.setText(R.string.you_have_not_tried_this_style_yet);

        // The progress indicator is set to zero without animation.
        dorvoTroViewHolder.progressIndicator.setProgress(0, false);

        final DorvoTro dorvoTro = wineStyles.get(position);

        // A null entry skips setting the name, so the view keeps the name text it already had.
        if (dorvoTro != null) {
            dorvoTroViewHolder.nameText.setText(dorvoTro.getName());
        }

        return view;
    }
}
