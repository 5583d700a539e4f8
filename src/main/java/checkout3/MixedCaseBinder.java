/*
 * Fills a club box view from a mixed case. Each content item that has a vintage image becomes a
 * bottle image paired with its quantity for the bottles view, and the chosen option's bottle count
 * goes into the count text. Missing pieces are skipped rather than failing: a null case or view
 * does nothing, and a missing subview or option leaves only that part untouched.
 */
package checkout3;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.soltator.checkout.R;
import com.soltator.jsonModels.IxdaTixOptions;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.views.MixedCaseBottlesView;

import java.util.ArrayList;
import java.util.List;

import app.support2.VintageHelper;

/** Shows a club box: its bottles side by side and how many bottles the chosen option sends. */
public final class MixedCaseBinder {

    private MixedCaseBinder() {
    }

    public static void bind(MixedCase mixedCase, View boxView, IxdaTixOptions selectedOption) {
        if (mixedCase == null || boxView == null) {
            return;
        }
        MixedCaseBottlesView bottlesView = boxView.findViewById(R.id.mixed_case_view);
        if (bottlesView != null && mixedCase.contents != null) {
            List<Pair<Uri, Integer>> bottles = new ArrayList<>();
            for (MixedContent content : mixedCase.contents) {
                // Contents without an item, vintage or image are dropped, so the bottles view can
                // show fewer entries than the case holds.
                if (content.item != null && content.item.vintage != null && content.item.vintage.image != null) {
                    bottles.add(new Pair<>(Uri.parse(VintageHelper.getDefaultBottleImage(content.item.vintage.image)), content.quantity));
                }
            }
            bottlesView.setBottles(bottles);
        }
        TextView countView = boxView.findViewById(R.id.bottle_count_text_view);
        if (countView != null && selectedOption != null) {
            // The count shown is the option's bottleCount, not the sum of the quantities above,
            // e.g. contents of 2 and 4 bottles with an option of 6 show "6".
            countView.setText(String.valueOf(selectedOption.bottleCount));
        }
    }
}
