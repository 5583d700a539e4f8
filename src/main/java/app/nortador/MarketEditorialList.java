package app.nortador;

import com.soltator.restmanager.jsonModels.MarketEditorial;

import com.google.firebase.database.GenericTypeIndicator;

import java.util.List;

/**
 * Type holder for a list of market editorials.
 */
public class MarketEditorialList extends GenericTypeIndicator<List<MarketEditorial>> {

    public MarketEditorialList(EditorialLoadCallback callback) {
        // Always passes 0 to TypeHolder.
        super();
    }
}
