// Stand-in for the sign-in library's GoogleSignInAccount.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
	private final String name;
	GoogleSignInAccount(String name) { this.name = name; }
	public String getDisplayName() { return name; }
	/**
	 * Always false; the library compares with the account's expiry time.
	 */
	public boolean isExpired() { return false; }
}
