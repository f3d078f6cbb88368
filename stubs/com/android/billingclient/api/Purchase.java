// Stand-in for the billing library's Purchase: read from the store's JSON text (productId, purchaseToken, purchaseTime, purchaseState, acknowledged).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

public class Purchase {
	public static final class PurchaseState { public static final int PURCHASED = 1, PENDING = 2; }

	public static class PurchasesResult {
		private final List<Purchase> list;
		PurchasesResult(List<Purchase> list) { this.list = list; }
		public List<Purchase> getPurchasesList() { return list; }
	}

	private final String json, signature;
	private final JSONObject o;
	/**
	 * Set by the stub client's acknowledgePurchase; the library's Purchase never changes after
	 * creation.
	 */
	volatile boolean acknowledged;

	public Purchase(String json, String signature) throws JSONException {
		this.json = json;
		this.signature = signature;
		o = new JSONObject(json);
		acknowledged = o.optBoolean("acknowledged", false);
	}

	public String getSku() { return o.optString("productId"); }
	public List<String> getSkus() { return Collections.singletonList(getSku()); }
	public String getOriginalJson() { return json; }
	public String getSignature() { return signature; }
	public String getPurchaseToken() { return o.optString("purchaseToken", null); }
	public long getPurchaseTime() { return o.optLong("purchaseTime"); }
	public int getPurchaseState() { return o.optInt("purchaseState") == 4 ? PurchaseState.PENDING : PurchaseState.PURCHASED; }
	public boolean isAcknowledged() { return acknowledged; }
}
