// Stand-in for the billing library's ConsumeResponseListener.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
	void onConsumeResponse(BillingResult r, String token);
}
