/*
 * Stand-in for Google Play Games services (not served here): a sign-in service and its
 * leaderboards, kept on the device.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class Games {
	public static final Leaderboards Leaderboards = new Leaderboards();

	/**
	 * Keeps the latest score submitted to each leaderboard; its screen shows that score.
	 */
	public static class Leaderboards {
		public static final String ACTION_SHOW = "com.google.android.gms.games.SHOW_LEADERBOARD";
		private final Map<String, Long> mScores = new HashMap<>();

		public synchronized void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			if (client.isConnected()) {
				mScores.put(leaderboardId, score);
			}
		}

		public synchronized Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			Intent intent = new Intent(ACTION_SHOW).putExtra("leaderboardId", leaderboardId);
			if (mScores.containsKey(leaderboardId)) {
				intent.putExtra("score", mScores.get(leaderboardId).longValue());
			}
			return intent;
		}
	}
}
