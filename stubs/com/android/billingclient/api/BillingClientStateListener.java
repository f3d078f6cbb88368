// Stand-in for the billing library's BillingClientStateListener.
package com.android.billingclient.api;

public interface BillingClientStateListener {
	void onBillingSetupFinished(BillingResult r);
	void onBillingServiceDisconnected();
}
