package search;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Vintage;

/**
 * One result row of the wine search: the label picture and the vintage shown.
 */
public class SearchResult extends RecyclerView.ViewHolder {
    public final ImageView labelImage;
    public Vintage vintage;

    public SearchResult(View itemView, ImageView labelImage) {
        super(itemView);
        this.labelImage = labelImage;
    }
}
