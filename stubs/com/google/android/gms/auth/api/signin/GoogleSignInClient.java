// Stand-in for the sign-in library's GoogleSignInClient.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
	private final Context c;

	GoogleSignInClient(Context c) { this.c = c; }

	/** The sign-in screen: giving this Intent back as the activity result (RESULT_OK) signs in as "Player". */
	public Intent getSignInIntent() { return new Intent("signin.SIGN_IN").putExtra(GoogleSignIn.EXTRA_NAME, "Player"); }

	public Task<GoogleSignInAccount> silentSignIn() {
		GoogleSignInAccount a = GoogleSignIn.getLastSignedInAccount(c);
		return new Task<>(a, a == null ? new ApiException(GoogleSignInStatusCodes.SIGN_IN_REQUIRED) : null);
	}

	public Task<Void> signOut() {
		GoogleSignIn.prefs(c).edit().remove("account").commit();
		return new Task<>(null, null);
	}
}
