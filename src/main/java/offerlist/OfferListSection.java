package offerlist;

import java.util.ArrayList;
import java.util.List;

import offers.OfferItem;

/** A section of offers; its adapter redraws when one of them changes. */
public class OfferListSection {

    /** Redraws an offer that changed; count is the number of offers in the section. */
    public interface OfferAdapter {
        void onOfferChanged(OfferItem item, int count);
    }

    public final List<OfferItem> items = new ArrayList<>();

    public final OfferAdapter adapter;

    public OfferListSection(OfferAdapter adapter) {
        this.adapter = adapter;
    }
}
