// Stand-in for the billing library's BillingClient: unpaid, no purchase owned; only a test's call (testAddPurchase) puts one in.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
	public static final class BillingResponseCode { public static final int OK = 0, USER_CANCELED = 1, ITEM_NOT_OWNED = 8; }
	public static final class SkuType { public static final String INAPP = "inapp"; }

	private static final List<Purchase> owned = new ArrayList<>();
	private static BillingClient last;
	private final PurchasesUpdatedListener listener;
	private boolean ready;

	private BillingClient(PurchasesUpdatedListener l) { listener = l; }

	public static Builder newBuilder(Context c) { return new Builder(); }

	public static class Builder {
		private PurchasesUpdatedListener l;
		public Builder setListener(PurchasesUpdatedListener l) { this.l = l; return this; }
		public Builder enablePendingPurchases() { return this; }
		public BillingClient build() { return new BillingClient(l); }
	}

	/** For tests only: makes the purchase owned and reports it to the last connected client, as the store does when a purchase completes. */
	public static void testAddPurchase(Purchase p) {
		BillingClient c;
		synchronized (owned) { owned.add(p); c = last; }
		if (c != null && c.ready && c.listener != null) c.listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), owned());
	}

	/** For tests only: forgets every purchase put in by testAddPurchase. */
	public static void testReset() { synchronized (owned) { owned.clear(); last = null; } }

	private static List<Purchase> owned() { synchronized (owned) { return new ArrayList<>(owned); } }

	private static Purchase find(String token) {
		for (Purchase p : owned()) if (token != null && token.equals(p.getPurchaseToken())) return p;
		return null;
	}

	public void startConnection(BillingClientStateListener l) {
		ready = true;
		synchronized (owned) { last = this; }
		// Setup reports OK before startConnection returns; the library reports it later, from its
		// service connection.
		l.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
	}

	public void endConnection() { ready = false; }

	public boolean isReady() { return ready; }

	/** The purchase screen is closed without buying: the listener hears USER_CANCELED and no purchase. */
	public BillingResult launchBillingFlow(Activity a, BillingFlowParams p) {
		BillingResult r = new BillingResult(BillingResponseCode.USER_CANCELED);
		if (listener != null) listener.onPurchasesUpdated(r, null);
		return r;
	}

	/**
	 * Ignores type and readiness; the library lists only that type and gives SERVICE_DISCONNECTED
	 * when not ready.
	 */
	public Purchase.PurchasesResult queryPurchases(String type) { return new Purchase.PurchasesResult(owned()); }

	public void queryPurchasesAsync(String type, PurchasesResponseListener l) {
		l.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), owned());
	}

	public void queryPurchaseHistoryAsync(String type, PurchaseHistoryResponseListener l) {
		List<PurchaseHistoryRecord> r = new ArrayList<>();
		for (Purchase p : owned()) r.add(new PurchaseHistoryRecord(p.getOriginalJson(), p.getSignature()));
		l.onPurchaseHistoryResponse(new BillingResult(BillingResponseCode.OK), r);
	}

	/** Every product asked for is listed, with its id as title and no price. */
	public void querySkuDetailsAsync(SkuDetailsParams p, SkuDetailsResponseListener l) {
		List<SkuDetails> r = new ArrayList<>();
		for (String s : p.skus) r.add(new SkuDetails(s));
		l.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), r);
	}

	public void acknowledgePurchase(AcknowledgePurchaseParams p, AcknowledgePurchaseResponseListener l) {
		Purchase o = find(p.token);
		if (o != null) o.acknowledged = true;
		l.onAcknowledgePurchaseResponse(new BillingResult(o != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED));
	}

	public void consumeAsync(ConsumeParams p, ConsumeResponseListener l) {
		Purchase o = find(p.token);
		synchronized (owned) { owned.remove(o); }
		l.onConsumeResponse(new BillingResult(o != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED), p.token);
	}
}
