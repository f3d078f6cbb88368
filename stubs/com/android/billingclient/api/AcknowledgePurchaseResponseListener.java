// Stand-in for the billing library's AcknowledgePurchaseResponseListener.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
	void onAcknowledgePurchaseResponse(BillingResult r);
}
