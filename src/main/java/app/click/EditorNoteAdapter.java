/*
 * Binds one card showing a deal's editor's note, its selling points and the expert who wrote it,
 * from the checkoutPrice and countryManager fields, which are set from outside. Two AtomicBoolean
 * flags limit each half to one bind per created holder. getAndSet(false) lets the first bind
 * through and skips later ones, and onCreateViewHolder sets both back to true for the fresh view.
 * The note is rendered through ContentRenderer, and an ExpandTextListener on the note's layout
 * pass manages the read-more control.
 */
package app.click;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AdapterConfig;

import app.support2.ContentRenderer;

import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Picasso;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.jsonModels.CountryManager;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.views.PicassoHelper;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.ui.ViewInflater;

import soltator.web.app.R;

/**
 * Adapter showing the editor's note of a deal and the expert who wrote it.
 */
public class EditorNoteAdapter extends ToggleItemCountAdapter
{
    public final FragmentActivity activity;
    /**
     * True means the next bind should fill the offer half; it is cleared as soon as a bind starts
     * on it.
     */
    public final AtomicBoolean offerBound;
    public final AtomicBoolean expertBound;
    /**
     * Read without a null check on the first bind after a holder is created, so it must be set
     * before then.
     */
    public CheckoutPriceBackend checkoutPrice;
    public CountryManager countryManager;

    public EditorNoteAdapter(final AdapterConfig config, final FragmentActivity activity)
    {
        super(config);
        this.activity = activity;
        // Both flags start true so that the very first bind fills the card.
        offerBound = new AtomicBoolean(true);
        expertBound = new AtomicBoolean(true);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
    {
        EditorNoteViewHolder offerViewHolder = (EditorNoteViewHolder) holder;
        // Bind offer only if it's not bound already.
        if(offerBound.getAndSet(false)) {
            TextView offerTitle = offerViewHolder.itemView.findViewById(R.id.offer_title);
            TextView editorNote = offerViewHolder.itemView.findViewById(R.id.editor_note);
            LinearLayout readMoreContainer = offerViewHolder.itemView.findViewById(R.id.read_more_container);
            TextView readMore = offerViewHolder.itemView.findViewById(R.id.read_more);
            LinearLayout sellingPointsContainer = offerViewHolder.itemView.findViewById(R.id.selling_points_container);
            // The old rows are removed and read-more is hidden before the card is refilled, so
            // rows are not duplicated.
            sellingPointsContainer.removeAllViews();
            readMore.setVisibility(View.GONE);

            // The title, note and selling points are filled only when the note is non-empty.
            if (null != checkoutPrice.deal
                    && null != checkoutPrice.deal.promo_page_information
                    && !TextUtils.isEmpty(checkoutPrice.deal.promo_page_information.editors_note)) {

                offerTitle.setText(checkoutPrice.deal.promo_page_information.offer_title);
                ContentRenderer.render(editorNote, checkoutPrice.deal.promo_page_information.editors_note);
                ExpandTextListener expandTextListener = new ExpandTextListener(this, editorNote, readMoreContainer, readMore);
                // The listener runs after layout, when the note's real line count is known.
                editorNote.getViewTreeObserver().addOnGlobalLayoutListener(expandTextListener);

                final List<String> sellingPoints = checkoutPrice.deal.promo_page_information.selling_points;

                // A null list adds no rows.
                if(sellingPoints != null) {
                    for (String s : sellingPoints) {
                        View v = LayoutInflater.from(activity).inflate(R.layout.selling_point_item_view, sellingPointsContainer, false);
                        TextView description = v.findViewById(R.id.description);
                        description.setText(s);
                        sellingPointsContainer.addView(v);
                    }
                }
            }
        }

        // Bind expert only if it's not bound already.
        if(expertBound.getAndSet(false)) {
            TextView expertName = offerViewHolder.itemView.findViewById(R.id.expert_name);
            ImageView expertImage = offerViewHolder.itemView.findViewById(R.id.expert_image);
            // A null countryManager leaves the expert views empty. Because the flag is already
            // cleared, it is not retried until a new holder is created.
            if (null != countryManager) {
                final User user = countryManager.user;
                expertName.setText(null != user ? user.getAlias() : "");
                // The large image variation is used, or null when any link in the chain is
                // missing.
                RequestCreator requestCreator = Picasso.get().load(null != countryManager && null != countryManager.user
                        && null != countryManager.user.image
                        && null != countryManager.user.image.variations ? countryManager.user.image.variations.large : null);
                requestCreator.transform(PicassoHelper.profileImageTransformation);
                requestCreator.fit();
                requestCreator.centerCrop();
                requestCreator.transform(PicassoHelper.borderedProfileImageTransformation);
                requestCreator.into(expertImage, null);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent)
    {
        final EditorNoteViewHolder holder = new EditorNoteViewHolder(ViewInflater.inflate(parent, R.layout.editor_note, parent, false));
        // The new view is empty, so both halves must be bound again on its first bind.
        offerBound.set(true);
        expertBound.set(true);
        return holder;

    }

    public static class EditorNoteViewHolder extends RecyclerView.ViewHolder
    {
        public EditorNoteViewHolder(final View itemView)
        {
            super(itemView);
        }
    }
}
