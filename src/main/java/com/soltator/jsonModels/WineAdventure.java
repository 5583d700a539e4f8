package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.databasemanager.othermodels.Progress;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.databasemanager.vivinomodels.UserAdventure;

import java.io.Serializable;
import java.util.List;

/**
 * The JSON forms of wine adventures and the user's progress in them.
 */
public class WineAdventure {

	/**
	 * An adventure as the backend sends it.
	 */
	public static class AdventureBackend extends Adventure {
	}

	/**
	 * The user's state in one adventure as the backend sends it.
	 */
	public static class UserAdventureBackend extends UserAdventure {
	}

	/**
	 * All adventures the user has joined.
	 */
	public static class UserAdventures implements Serializable {
		public List<UserAdventureBackend> adventures;
	}

	/**
	 * A change of progress sent to the backend: a challenge done, or a new status.
	 */
	public static class ProgressBackend extends Progress {
		@SerializedName("challenge_id")
		public Long challengeId;

		public ProgressBackend(long challengeId) {
			this.challengeId = challengeId;
		}

		public ProgressBackend(Progress.ProgressStatus status) {
			this.status = status;
		}
	}
}
