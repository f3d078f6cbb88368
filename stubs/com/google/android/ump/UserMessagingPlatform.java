// Stand-in for the consent library's UserMessagingPlatform: no consent form to load (failure called at once).
package com.google.android.ump;

import android.content.Context;

public class UserMessagingPlatform {
	public interface OnConsentFormLoadSuccessListener { void onConsentFormLoadSuccess(ConsentForm f); }
	public interface OnConsentFormLoadFailureListener { void onConsentFormLoadFailure(FormError e); }

	public static ConsentInformation getConsentInformation(Context c) { return new ConsentInformation(); }
	public static void loadConsentForm(Context c, OnConsentFormLoadSuccessListener ok, OnConsentFormLoadFailureListener fail) {
		fail.onConsentFormLoadFailure(new FormError("No consent form is needed."));
	}
}
