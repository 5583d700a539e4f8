package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Ranking;
import com.soltator.databasemanager.vivinomodels.UserDorvoTro;

import java.io.Serializable;

/**
 * A user's standing in a wine style as the backend sends it, with the rankings.
 */
public class UserDorvoTroBackend extends UserDorvoTro {

	public MyRankings rankings;

	public static class MyRankings implements Serializable {
		public Ranking country;
		public Ranking friends;
	}
}
