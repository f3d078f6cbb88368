// Stand-in for the ads library's RewardedAd: loads fail at once, unless a test calls testSetAvailable(true).
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
	private static volatile boolean available;
	private FullScreenContentCallback cb;

	private RewardedAd() {}

	/** For tests only: while on, loads succeed and a shown ad plays to its end and grants its reward. */
	public static void testSetAvailable(boolean on) { available = on; }

	public static void load(Context c, String unitId, AdRequest r, RewardedAdLoadCallback l) {
		if (available) l.onAdLoaded(new RewardedAd());
		else l.onAdFailedToLoad(new LoadAdError());
	}

	public void setImmersiveMode(boolean b) {}
	public void setFullScreenContentCallback(FullScreenContentCallback cb) { this.cb = cb; }

	/**
	 * Can be shown again and again; the library fails a second show of one ad.
	 */
	public void show(Activity a, OnUserEarnedRewardListener l) {
		if (cb != null) cb.onAdShowedFullScreenContent();
		l.onUserEarnedReward(new RewardItem() {});
		if (cb != null) cb.onAdDismissedFullScreenContent();
	}
}
