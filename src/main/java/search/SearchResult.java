package search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.support2.VintageHelper;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import soltator.web.app.R;

/** One row of the search results: the label image and the wine's name, with the vintage shown. */
public class SearchResult extends RecyclerView.ViewHolder {

    public final ImageView labelImage;
    public final TextView nameText;
    public Vintage vintage;

    public SearchResult(View itemView) {
        super(itemView);
        labelImage = itemView.findViewById(R.id.search_result_label);
        nameText = itemView.findViewById(R.id.search_result_name);
    }

    /** Shows the vintage's label image; freshly loaded details fade in. */
    public void loadImage(boolean fadeIn) {
        android.net.Uri uri = vintage != null ? VintageHelper.getImageUri(vintage) : null;
        if (uri == null) {
            Picasso.get().cancelRequest(labelImage);
            labelImage.setImageDrawable(null);
            return;
        }
        RequestCreator request = Picasso.get().load(uri);
        if (!fadeIn) {
            request.noFade();
        }
        request.into(labelImage);
    }
}
