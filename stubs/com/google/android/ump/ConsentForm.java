// Stand-in for the consent library's ConsentForm (never loaded here).
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {
	interface OnConsentFormDismissedListener { void onConsentFormDismissed(FormError e); }
	void show(Activity a, OnConsentFormDismissedListener l);
}
