/*
 * Holds the views of a five-row rating histogram, with one row, bar and text per star value from 5
 * down to 1, all taken from rating_graph_layout. The inner RatingClickListener is built with a
 * rating, an optional user vintage and a vintage. On click it opens LatestActivity for that rating
 * and the vintage's id, requesting a result with code 20011.
 */
package app.alrovia;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.LatestActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import app.ui.ViewInflater;
import soltator.web.app.R;

public class RatingGraphViewHolder extends RecyclerView.ViewHolder {

    /**
     * Rating 5 row.
     */
    public final View starLayoutFive;

    /**
     * Rating 5 bar.
     */
    public final ProgressBar progressFive;

    /**
     * Rating 5 text view.
     */
    public final TextView ratingTextFive;

    /**
     * Rating 4 row.
     */
    public final View starLayoutFour;

    /**
     * Rating 4 bar.
     */
    public final ProgressBar progressFour;

    /**
     * Rating 4 text view.
     */
    public final TextView ratingTextFour;

    /**
     * Rating 3 row.
     */
    public final View starLayoutThree;

    /**
     * Rating 3 bar.
     */
    public final ProgressBar progressThree;

    /**
     * Rating 3 text view.
     */
    public final TextView ratingTextThree;

    /**
     * Rating 2 row.
     */
    public final View starLayoutTwo;

    /**
     * Rating 2 bar.
     */
    public final ProgressBar progressTwo;

    /**
     * Rating 2 text view.
     */
    public final TextView ratingTextTwo;

    /**
     * Rating 1 row.
     */
    public final View starLayoutOne;

    /**
     * Rating 1 bar.
     */
    public final ProgressBar progressOne;

    /**
     * Rating 1 text view.
     */
    public final TextView ratingTextOne;

    public RatingGraphViewHolder(ViewGroup parent) {
        super(ViewInflater.inflate(parent, R.layout.rating_graph_layout, parent, false));

        // The bar ids run opposite to the star value: progressBar1 is the 5-star bar and
        // progressBar5 the 1-star bar. Any new row must follow that mapping.
        starLayoutFive = itemView.findViewById(R.id.starLayoutFive);
        progressFive = (ProgressBar) itemView.findViewById(R.id.progressBar1);
        ratingTextFive = (TextView) itemView.findViewById(R.id.txtRatingFive);

        starLayoutFour = itemView.findViewById(R.id.starLayoutFour);
        progressFour = (ProgressBar) itemView.findViewById(R.id.progressBar2);
        ratingTextFour = (TextView) itemView.findViewById(R.id.txtRatingFour);

        starLayoutThree = itemView.findViewById(R.id.starLayoutThree);
        progressThree = (ProgressBar) itemView.findViewById(R.id.progressBar3);
        ratingTextThree = (TextView) itemView.findViewById(R.id.txtRatingThree);

        starLayoutTwo = itemView.findViewById(R.id.starLayoutTwo);
        progressTwo = (ProgressBar) itemView.findViewById(R.id.progressBar4);
        ratingTextTwo = (TextView) itemView.findViewById(R.id.txtRatingTwo);

        starLayoutOne = itemView.findViewById(R.id.starLayoutOne);
        progressOne = (ProgressBar) itemView.findViewById(R.id.progressBar5);
        ratingTextOne = (TextView) itemView.findViewById(R.id.txtRatingOne);
    }

    /**
     * This is a non-static inner class, so each listener holds a reference to its holder and must
     * be created through a holder instance.
     */
    public class RatingClickListener implements View.OnClickListener {

        public final int rating;
        public final UserVintage userVintage;
        public final Vintage vintage;

        /**
         * The user vintage may be null, but the vintage must not be, since onClick reads its id
         * unconditionally.
         */
        public RatingClickListener(int rating, UserVintage v, Vintage vintage) {
            this.rating = rating;
            this.userVintage = v;
            this.vintage = vintage;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(view.getContext(), LatestActivity.class);
            intent.putExtra("VINTAGE_ID", vintage.getId());
            if (null != userVintage) {
                // USER_VINTAGE_ID is added only when a user vintage exists, so the receiving
                // screen cannot rely on it being present.
                intent.putExtra("USER_VINTAGE_ID", userVintage.getId());
            }
            // The rating is sent under the key rate. The cast requires the view's context to be an
            // Activity itself, not a wrapper around one.
            intent.putExtra("rate", rating);
            ((Activity) view.getContext()).startActivityForResult(intent, 20011);
        }
    }
}
