package com.soltator.elbevik;

import com.soltator.restmanager.jsonModels.MarketEditorial;

import ea.g_2;

import java.util.List;

/**
 * Typed with List<MarketEditorial> results, and passes 0 to g_2.
 */
public class MarketEditorialTask extends g_2<List<MarketEditorial>> {

    protected MarketEditorialTask() {
        super(0);
    }
}
