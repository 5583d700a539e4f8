package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.CellarHistory;
import com.soltator.databasemanager.vivinomodels.UserCellar;

import java.util.List;

/**
 * The cellar of a vintage as the backend sends it: bottles available and every cellar action.
 */
public class CellarHistoryBackend extends CellarHistory {

	public List<UserCellar> history;
}
