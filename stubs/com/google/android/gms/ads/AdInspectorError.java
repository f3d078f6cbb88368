// Stand-in for the ads library's AdInspectorError.
package com.google.android.gms.ads;

public class AdInspectorError extends AdError {
	public AdInspectorError() { super(0, "Ad inspector is not available."); }
}
