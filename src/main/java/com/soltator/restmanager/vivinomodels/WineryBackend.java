package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Winery;

/**
 * A winery as the backend sends it.
 */
public class WineryBackend extends Winery {

    /** The ratings and wines of the winery, kept under the winery's id (loading the winery deep reads its id from them). */
    public com.soltator.databasemanager.vivinomodels.WineryStatistics statistics;
}
