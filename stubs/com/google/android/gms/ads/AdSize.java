// Stand-in for the ads library's AdSize: a banner size in dp.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50), FULL_BANNER = new AdSize(468, 60), LEADERBOARD = new AdSize(728, 90);
	private final int w, h;
	public AdSize(int w, int h) { this.w = w; this.h = h; }
	public int getWidthInPixels(Context c) { return Math.round(w * c.getResources().getDisplayMetrics().density); }
	public int getHeightInPixels(Context c) { return Math.round(h * c.getResources().getDisplayMetrics().density); }
}
