// Stand-in for the billing library's PurchaseHistoryRecord.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class PurchaseHistoryRecord {
	private final Purchase p;
	PurchaseHistoryRecord(String json, String signature) {
		// Bad JSON throws IllegalArgumentException here; the library's constructor throws
		// JSONException.
		try { p = new Purchase(json, signature); } catch (org.json.JSONException e) { throw new IllegalArgumentException(e); }
	}
	public String getSku() { return p.getSku(); }
	public List<String> getSkus() { return Collections.singletonList(getSku()); }
	public String getPurchaseToken() { return p.getPurchaseToken(); }
}
