/*
 * Caches the views of one style row and fills in its level label. bindStyle maps a level id from 1
 * to 4 to one of four description strings. The label is shown only when one of them was set. The
 * other fields are filled by the constructor, and bindStyle does not touch them.
 */
package app.friends;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.UserDorvoTro;
import com.soltator.views.ExplorerProgress;

import soltator.web.app.R;

public class DorvoTroViewHolder extends RecyclerView.ViewHolder {
    public TextView levelText;
    public TextView nameText;
    public View averageRatingStar;
    public TextView averageRating;
    public TextView yourAverageRating;
    public ExplorerProgress progressIndicator;

    public DorvoTroViewHolder(View itemView) {
        super(itemView);

        final LinearLayout llForRelatedStyle = (LinearLayout) itemView.findViewById(R.id.llForRelatedStyle);

        this.levelText = (TextView) itemView.findViewById(R.id.level);
        this.nameText = (TextView) itemView.findViewById(R.id.name);
        this.averageRatingStar = itemView.findViewById(R.id.average_rating_star);
        this.averageRating = (TextView) itemView.findViewById(R.id.average_rating);
        this.yourAverageRating = (TextView) itemView.findViewById(R.id.txtYourAverageRatingForRelatedStyle);
        this.progressIndicator = (ExplorerProgress) itemView.findViewById(R.id.progressIndicatorForRelatedStyle);
    }

    public void bindStyle(final UserDorvoTro style) {
        // Hide and clear first, because a recycled holder keeps the previous row's text. Without
        // this reset, an id with no match would leave a stale description showing.
        levelText.setVisibility(View.GONE);
        levelText.setText("");

        // Checked for null first, because comparing the boxed id with an int literal unboxes it.
        if (style.getLevel_id() != null) {
            if (style.getLevel_id() == 1) {
                levelText.setText(R.string.wine_style_level_explorer_description);
            } else if (style.getLevel_id() == 2) {
                levelText.setText(R.string.wine_style_level_enthusiast_description);
            } else if (style.getLevel_id() == 3) {
                levelText.setText(R.string.wine_style_level_expert_description);
            } else if (style.getLevel_id() == 4) {
                levelText.setText(R.string.wine_style_level_ambassador_description);
            }
        }
        // An empty label stays hidden. For example, a null id or an id of 5 leaves "" and GONE,
        // while an id of 2 sets the enthusiast text and makes the label VISIBLE.
        if (!TextUtils.isEmpty(levelText.getText())) {
            levelText.setVisibility(View.VISIBLE);
        }
    }
}
