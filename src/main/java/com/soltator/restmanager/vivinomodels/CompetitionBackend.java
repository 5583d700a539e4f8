package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Competition;

/**
 * A wine competition as the backend sends it.
 */
public class CompetitionBackend extends Competition {
}
