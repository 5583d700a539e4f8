package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.WineType;

/**
 * A wine type as the backend sends it.
 */
public class WineTypeBackend extends WineType {
}
