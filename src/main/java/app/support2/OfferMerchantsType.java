package app.support2;

import com.google.firebase.database.GenericTypeIndicator;

import java.util.ArrayList;

/**
 * Reads the offer merchants of a country: a list of merchant ids.
 */
public final class OfferMerchantsType extends GenericTypeIndicator<ArrayList<Long>> {
    public OfferMerchantsType(Object listener) {
    }
}
