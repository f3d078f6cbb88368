// Stand-in for the billing library's BillingResult.
package com.android.billingclient.api;

public class BillingResult {
	private final int code;
	BillingResult(int code) { this.code = code; }
	public int getResponseCode() { return code; }
}
