// Stand-in for the billing library's SkuDetails.
package com.android.billingclient.api;

public class SkuDetails {
	private final String sku;
	SkuDetails(String sku) { this.sku = sku; }
	public String getSku() { return sku; }
	/**
	 * The title is just the id here.
	 */
	public String getTitle() { return sku; }
	public String getDescription() { return ""; }
	public String getPrice() { return ""; }
}
