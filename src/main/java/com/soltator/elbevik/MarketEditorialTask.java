/*
 * Captures the type List<MarketEditorial> for Firebase's GenericTypeIndicator, so a database
 * snapshot can be read back as that list.
 */
package com.soltator.elbevik;

import com.soltator.restmanager.jsonModels.MarketEditorial;

import com.google.firebase.database.GenericTypeIndicator;

import java.util.List;

/**
 * Typed with List<MarketEditorial> results.
 */
public class MarketEditorialTask extends GenericTypeIndicator<List<MarketEditorial>> {

    protected MarketEditorialTask() {
        super();
    }
}
