package com.soltator.elbevik;

import com.soltator.restmanager.jsonModels.MarketEditorial;

import com.google.firebase.database.GenericTypeIndicator;

import java.util.List;

/**
 * Typed with List<MarketEditorial> results, and passes 0 to g_2.
 */
public class MarketEditorialTask extends GenericTypeIndicator<List<MarketEditorial>> {

    protected MarketEditorialTask() {
        super();
    }
}
