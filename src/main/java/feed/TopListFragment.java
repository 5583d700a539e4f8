package feed;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * A top list screen. It remembers the wishlist state the user last gave each vintage (by id), so
 * a row shows it again when rebound.
 */
public class TopListFragment extends Fragment {
    public final Map<Long, Boolean> wishlistStates = new HashMap<>();

    /** One wine of the list, with its wishlist toggle. */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public final CheckedTextView wishlistButton;

        public ItemViewHolder(View itemView, CheckedTextView wishlistButton) {
            super(itemView);
            this.wishlistButton = wishlistButton;
        }
    }
}
