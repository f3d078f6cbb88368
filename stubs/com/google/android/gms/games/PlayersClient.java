// Stand-in for the games library's PlayersClient: the signed-in account is the player.
package com.google.android.gms.games;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class PlayersClient {
	private final GoogleSignInAccount acc;
	PlayersClient(GoogleSignInAccount acc) { this.acc = acc; }

	public Task<Player> getCurrentPlayer() {
		if (acc == null) return new Task<>(null, new ApiException(GoogleSignInStatusCodes.SIGN_IN_REQUIRED));
		return new Task<>(new Player(acc.getDisplayName()), null);
	}
}
