// Stand-in for the sign-in library's GoogleSignIn: one local player; the account is kept in the app's preferences.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class GoogleSignIn {
	static final String EXTRA_NAME = "signin.player";
	private static Context app;

	static SharedPreferences prefs(Context c) { return c.getSharedPreferences("signin_standin", Context.MODE_PRIVATE); }

	public static GoogleSignInClient getClient(Context c, GoogleSignInOptions o) {
		app = c.getApplicationContext();
		return new GoogleSignInClient(app);
	}

	public static GoogleSignInAccount getLastSignedInAccount(Context c) {
		String n = prefs(c).getString("account", null);
		return n == null ? null : new GoogleSignInAccount(n);
	}

	/**
	 * Any account has every scope here; the library checks the account's granted scopes.
	 */
	public static boolean hasPermissions(GoogleSignInAccount a, String... scopes) { return a != null; }

	/** The result of the sign-in screen: the Intent from getSignInIntent, given back, signs the local player in. */
	public static GoogleSignInResult signInResult(Intent data) {
		String n = data == null ? null : data.getStringExtra(EXTRA_NAME);
		if (n == null || app == null) return new GoogleSignInResult(null);
		prefs(app).edit().putString("account", n).commit();
		return new GoogleSignInResult(new GoogleSignInAccount(n));
	}
}
