package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Winery;

/**
 * A winery as the backend sends it.
 */
public class WineryBackend extends Winery {
}
