// Stand-in for the consent library's ConsentInformation: consent is not required and no form is available.
package com.google.android.ump;

import android.app.Activity;

public class ConsentInformation {
	public static final class ConsentStatus { public static final int UNKNOWN = 0, NOT_REQUIRED = 1, REQUIRED = 2, OBTAINED = 3; }
	public interface OnConsentInfoUpdateSuccessListener { void onConsentInfoUpdateSuccess(); }
	public interface OnConsentInfoUpdateFailureListener { void onConsentInfoUpdateFailure(FormError e); }

	public int getConsentStatus() { return ConsentStatus.NOT_REQUIRED; }
	public boolean isConsentFormAvailable() { return false; }
	public void reset() {}
	/**
	 * Succeeds at once and ignores the parameters here, where the library may call the failure
	 * listener.
	 */
	public void requestConsentInfoUpdate(Activity a, ConsentRequestParameters p, OnConsentInfoUpdateSuccessListener ok, OnConsentInfoUpdateFailureListener fail) { ok.onConsentInfoUpdateSuccess(); }
}
