// Stand-in for the ads library's AdView: an empty view whose loads fail at once (listener called).
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	private AdListener listener;
	public AdView(Context c) { super(c); }
	public void setAdSize(AdSize s) {}
	public void setAdUnitId(String id) {}
	public void setAdListener(AdListener l) { listener = l; }
	public void loadAd(AdRequest r) { if (listener != null) listener.onAdFailedToLoad(new LoadAdError()); }
	public void destroy() { listener = null; }
}
