// Stand-in for the games library's LeaderboardsClient: scores submitted by a signed-in player are kept (in this process).
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeaderboardsClient {
	private static final Map<String, List<Long>> scores = new HashMap<>();
	private final GoogleSignInAccount acc;

	LeaderboardsClient(GoogleSignInAccount acc) { this.acc = acc; }

	/** The scores submitted to a leaderboard, oldest first (read by tests). */
	public static synchronized List<Long> submittedScores(String id) {
		List<Long> l = scores.get(id);
		return l == null ? new ArrayList<>() : new ArrayList<>(l);
	}

	public void submitScore(String id, long score) {
		if (acc == null) return;
		synchronized (LeaderboardsClient.class) {
			if (!scores.containsKey(id)) scores.put(id, new ArrayList<>());
			scores.get(id).add(score);
		}
	}

	public Task<Intent> getLeaderboardIntent(String id) {
		List<Long> l = submittedScores(id);
		long[] v = new long[l.size()];
		for (int i = 0; i < v.length; i++) v[i] = l.get(i);
		return new Task<>(new Intent("games.SHOW_LEADERBOARD").putExtra("id", id).putExtra("scores", v), null);
	}
}
