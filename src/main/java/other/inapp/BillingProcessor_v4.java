/*
 * Adapts Google Play Billing's SKU-based calls to the BillingProcessorAux interface, using the
 * in-app product type for every query. querySkuDetailsAsync has to complete first: it finds the
 * single product id, keeps the library's SkuDetails in my_sku for purchase(), and gives
 * BillingProcessor a plain SkuDetails copy with title, description and price text. The other two
 * queries forward current purchases and purchase history to separate BillingProcessor callbacks.
 */
package other.inapp;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

public class BillingProcessor_v4 implements BillingProcessorAux {

    /**
     * Set only by querySkuDetailsAsync's callback; stays null until that query returns the
     * product.
     */
    private com.android.billingclient.api.SkuDetails my_sku=null;
    @Override
    public List<String> getSkus(Purchase purchase) {
        return purchase.getSkus();
    }

    @Override
    public List<String> getSkus(PurchaseHistoryRecord purchase) {
        return purchase.getSkus();
    }

    @Override
    public void purchase(Activity activity,BillingClient billingClient) {
        // Before product details arrive this does nothing, with no error reported to the caller.
        if (my_sku!=null){
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(my_sku).build();
            billingClient.launchBillingFlow(activity, billingFlowParams);
        }
    }

    @Override
    public void queryPurshasesLightAsync(BillingClient billingClient,BillingProcessor b) {
        final BillingProcessor billingProcessor=b;
        // billingResult is not examined here, so queryPurshaseLightResp receives whatever list the
        // library returned, even on a failed query.
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                billingProcessor.queryPurshaseLightResp(purchases);
            }
        });
    }



    @Override
    public void querySkuDetailsAsync(BillingClient billingClient,BillingProcessor b) {
        final BillingProcessor billingProcessor=b;
        // Only this one product id is requested.
        List<String> skuList = new ArrayList<> ();
        skuList.add("lostminer.premiumac");
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);


        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                     List<com.android.billingclient.api.SkuDetails> skuDetailsList) {
                        // A null or empty reply leaves my_sku and the processor's details
                        // unchanged.
                        if (skuDetailsList==null||skuDetailsList.size()<=0)return;
                        for (int i=0;i<skuDetailsList.size();i++){
                            com.android.billingclient.api.SkuDetails skuDetails=skuDetailsList.get(i);
                            if (skuDetails==null)continue;
                            // The first entry with the matching id wins, and the loop stops there.
                            if ("lostminer.premiumac".equals(skuDetails.getSku())){
                                SkuDetails myskuDetails=new SkuDetails();
                                myskuDetails.description=skuDetails.getDescription();
                                myskuDetails.priceText=skuDetails.getPrice();
                                myskuDetails.title=skuDetails.getTitle();
                                // Kept alongside the copy because launching the billing flow needs
                                // the library object.
                                my_sku=skuDetails;

                                billingProcessor.setSkuDetails(myskuDetails);
                                break;
                            }
                        }

                    }
                });

    }
    @Override
    public void queryPurshase(BillingClient billingClient, BillingProcessor b) {
        final BillingProcessor billingProcessor=b;
       // Uses purchase history rather than current purchases; the records go to queryPurshaseResp,
       // again without checking billingResult.
       billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, new PurchaseHistoryResponseListener() {
           @Override
           public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchaseHistoryRecords) {
               billingProcessor.queryPurshaseResp(purchaseHistoryRecords);
           }
       });


    }

}
