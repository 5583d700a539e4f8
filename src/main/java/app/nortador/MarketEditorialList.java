package app.nortador;

import com.soltator.restmanager.jsonModels.MarketEditorial;

import types.TypeHolder;

import java.util.List;

/**
 * Type holder for a list of market editorials.
 */
public class MarketEditorialList extends TypeHolder<List<MarketEditorial>> {

    public MarketEditorialList(EditorialLoadCallback callback) {
        // Always passes 0 to TypeHolder.
        super(0);
    }
}
