// Stand-in for the ads library's MobileAds: initialisation completes at once.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
	public static void initialize(Context c, OnInitializationCompleteListener l) { l.onInitializationComplete(new InitializationStatus() {}); }
	/**
	 * Fails at once here; the library opens an inspector.
	 */
	public static void openAdInspector(Context c, OnAdInspectorClosedListener l) { l.onAdInspectorClosed(new AdInspectorError()); }
}
