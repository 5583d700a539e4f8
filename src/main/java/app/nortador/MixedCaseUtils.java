/*
 * Static helpers for mixed wine cases and the cart list. getFirstCase returns the first case of a
 * MixedCases after preparing its vintages through prepareVintages. update copies the cart host's
 * pending state into its current state and refreshes its adapter. prefetchBottleImages warms the
 * Picasso cache with each content's bottle image.
 */
package app.nortador;

import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedCases;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.cart.CartListHost;

import java.util.Iterator;

import android.net.Uri;

import com.squareup.picasso.Picasso;

import app.support2.VintageHelper;

public class MixedCaseUtils {
    public boolean enabled;

    /**
     * Returns null when the wrapper, its case list or the list is empty; otherwise only the first
     * case is prepared, and later cases are left as they are.
     */
    public static MixedCase getFirstCase(MixedCases mixedCases) {
        if (mixedCases == null || mixedCases.cases == null || mixedCases.cases.isEmpty()) {
            return null;
        }
        MixedCase mixedCase = mixedCases.cases.get(0);
        prepareVintages(mixedCase);
        return mixedCase;
    }

    public static void prepareVintages(MixedCase mixedCase) {
        if (mixedCase != null && mixedCase.contents != null) {
            Iterator<MixedContent> it = mixedCase.contents.iterator();
            while (it.hasNext()) {
                // Each content is expected to have an item; the vintage is prepared with the flag
                // false.
                VintageHelper.prepareVintage(it.next().item.vintage, false);
            }
        }
    }

    /**
     * Does nothing unless both arguments are non-null and the host allows updates. The backend is
     * only null-checked here, not read.
     */
    public static void update(CartBackend cartBackend, CartListHost cartListHost) {
        if (cartListHost != null && cartBackend != null && cartListHost.canUpdate) {
            if (cartListHost.nextState) {
                cartListHost.state = true;
            } else {
                cartListHost.state = false;
            }
            // Rebinds every row so the copied state shows in the list.
            cartListHost.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Starts loading the bottle pictures of a case's wines into the picture cache, so the case
     * shows them at once. A null case or contents list is a no-op.
     */
    public static void prefetchBottleImages(MixedCase mixedCase) {
        if (mixedCase == null || mixedCase.contents == null) {
            return;
        }
        for (MixedContent content : mixedCase.contents) {
            // A content with no item, or whose vintage yields no bottle Uri, is skipped instead of
            // failing.
            Uri bottle = content.item != null ? VintageHelper.getBottleImageUri(content.item.vintage) : null;
            if (bottle != null) {
                Picasso.get().load(bottle).fetch();
            }
        }
    }
}
