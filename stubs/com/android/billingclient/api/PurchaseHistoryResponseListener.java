// Stand-in for the billing library's PurchaseHistoryResponseListener.
package com.android.billingclient.api;

import java.util.List;

public interface PurchaseHistoryResponseListener {
	void onPurchaseHistoryResponse(BillingResult r, List<PurchaseHistoryRecord> records);
}
