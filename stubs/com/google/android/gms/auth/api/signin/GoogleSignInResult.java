// Stand-in for the sign-in library's GoogleSignInResult.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInResult {
	private final GoogleSignInAccount account;
	GoogleSignInResult(GoogleSignInAccount a) { account = a; }
	public boolean isSuccess() { return account != null; }
	public GoogleSignInAccount getSignInAccount() { return account; }
}
