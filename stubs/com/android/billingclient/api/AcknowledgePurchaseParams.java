// Stand-in for the billing library's AcknowledgePurchaseParams.
package com.android.billingclient.api;

public class AcknowledgePurchaseParams {
	final String token;
	private AcknowledgePurchaseParams(String t) { token = t; }
	public static Builder newBuilder() { return new Builder(); }
	public static class Builder {
		private String t;
		public Builder setPurchaseToken(String t) { this.t = t; return this; }
		/**
		 * An unset token gives null here; the library's build throws.
		 */
		public AcknowledgePurchaseParams build() { return new AcknowledgePurchaseParams(t); }
	}
}
