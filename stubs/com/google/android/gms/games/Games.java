// Stand-in for the games library's Games entry point.
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class Games {
	public static PlayersClient getPlayersClient(Activity a, GoogleSignInAccount acc) { return new PlayersClient(acc); }
	public static LeaderboardsClient getLeaderboardsClient(Activity a, GoogleSignInAccount acc) { return new LeaderboardsClient(acc); }
}
