package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Country;

/**
 * A country as the backend sends it.
 */
public class CountryBackend extends Country {
}
