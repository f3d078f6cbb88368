/*
 * Plain holder for the product text that BillingProcessor copies from the library's SkuDetails.
 */
package com.pelnenex;

public class SkuDetails {
    public SkuDetails(){
    }
    public String priceText = "";
    public String description = "";
    public String title = "";

}
