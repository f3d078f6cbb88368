// Stand-in for the billing library's BillingFlowParams.
package com.android.billingclient.api;

public class BillingFlowParams {
	public static Builder newBuilder() { return new Builder(); }
	public static class Builder {
		/**
		 * The argument is ignored here; the library keeps it.
		 */
		public Builder setSkuDetails(SkuDetails s) { return this; }
		public BillingFlowParams build() { return new BillingFlowParams(); }
	}
}
