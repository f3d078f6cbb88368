// Stand-in for the sign-in library's GoogleSignInStatusCodes.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInStatusCodes {
	public static final int SIGN_IN_REQUIRED = 4;
}
