// Stand-in for the billing library's ConsumeParams.
package com.android.billingclient.api;

public class ConsumeParams {
	final String token;
	private ConsumeParams(String t) { token = t; }
	public static Builder newBuilder() { return new Builder(); }
	public static class Builder {
		private String t;
		public Builder setPurchaseToken(String t) { this.t = t; return this; }
		/**
		 * An unset token gives null here; the library's build throws.
		 */
		public ConsumeParams build() { return new ConsumeParams(t); }
	}
}
