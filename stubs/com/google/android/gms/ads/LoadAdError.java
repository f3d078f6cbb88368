// Stand-in for the ads library's LoadAdError: every load here ends with NO_FILL.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
	public static final int ERROR_CODE_NO_FILL = 3;
	public LoadAdError() { super(ERROR_CODE_NO_FILL, "No ad to show."); }
}
