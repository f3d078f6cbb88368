// Stand-in for the ads library's InterstitialAd: every load fails at once (callback called).
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {
	public static void load(Context c, String unitId, AdRequest r, InterstitialAdLoadCallback cb) { cb.onAdFailedToLoad(new LoadAdError()); }
	public abstract void setImmersiveMode(boolean b);
	public abstract void setFullScreenContentCallback(FullScreenContentCallback cb);
	public abstract void show(Activity a);
}
