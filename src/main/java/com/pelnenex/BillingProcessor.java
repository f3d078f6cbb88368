/*
 * Wraps the Play Billing client for the single in-app product "lostminer.premiumac". initialize
 * connects, then queries that product's details and the current purchases, and purchase launches
 * the billing flow with the details found. Each reported purchase goes through handlePurchase,
 * which checks the signature and hands completed purchases to confirmBuy. confirmBuy either asks a
 * UDP server through ServerInit, or grants the purchase directly (acknowledging it if needed) or
 * revokes it by consuming it. lastretrieve, GameConfigs.pending and the "signalserver" preference
 * carry state between these asynchronous callbacks, and IBillingHandler receives each outcome.
 * queryPurshase blocks on lock for up to five seconds while purchase history is confirmed.
 */
package com.pelnenex;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.cysalia.marcelo.lostminer.FireBaseAux;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.menus.ads.AdControl;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BillingProcessor {

    private BillingClient billingClient;
    private IBillingHandler handler;


    /**
     * Plain copy of the product's description, price and title for getSkuDetails. my_sku keeps the
     * library object that launchBillingFlow needs.
     */
    private SkuDetails my_sku_dats;
    public com.android.billingclient.api.SkuDetails my_sku ;
    /**
     * Returned by isPurchased. It is set true when a purchase is treated as owned, and false after
     * consumption, after status 1 or 3, or at the start of queryPurshase.
     */
    private boolean  lastretrieve  = false;

    private PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

            // Clearing "signalserver" here means that handlePurchase sends even acknowledged
            // purchases through confirmBuy instead of relying on an earlier server reply.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                    && purchases != null) {
                ClassContainer.preferences.edit().putBoolean("signalserver", false).commit();
                for (Purchase purchase : purchases) {

                    handlePurchase(purchase);
                }
            } else {
                billingResult.getResponseCode();
            }
        }
    };


    /**
     * Checks the signature over the purchase's original JSON. A false result makes handlePurchase
     * drop the purchase silently.
     */
    private boolean verifyPurchase(Purchase purchase) {

        return Security.verifyPurchase(purchase.getSku(),purchase.getOriginalJson(),purchase.getSignature());
    }

    private void handlePurchase(Purchase purchase) {
        // Purchases of any other product are ignored.
        if("lostminer.premiumac".equals(purchase.getSku())) {
            if(!verifyPurchase(purchase))
                return;

            if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                handler.onProductPending();
            } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

                // signalserver is true once a server reply arrived without a timeout. With it, or
                // with no network according to AdControl.hasnet, an acknowledged purchase is
                // restored locally and confirmBuy is skipped.
                boolean signalserver = ClassContainer.preferences.getBoolean("signalserver",false);

                if(purchase.isAcknowledged() &&(signalserver|| !AdControl.hasnet())){
                    lastretrieve=true;
                    GameConfigs.pending = false;
                    handler.onBillingRestoredPurshases();
                }else{

                   // An unacknowledged purchase is reported as pending until confirmBuy finishes.
                   // An acknowledged one is restored at once and still confirmed in the
                   // background.
                   if(!purchase.isAcknowledged()){
                       handler.onProductPending();
                   }else {
                       lastretrieve=true;
                       handler.onBillingRestoredPurshases();
                    }
                    String PurchaseToken = purchase.getPurchaseToken();
		            confirmBuy(purchase,PurchaseToken);
                }

            }
        }

    }
    /**
     * Monitor that queryPurshase waits on and that the confirmation callbacks notify.
     */
    private Object lock = new Object();

    /**
     * purchase is null when called from queryPurshase with a history token. The status listener
     * below is either handed to ServerInit or called directly at the end.
     */
    private void confirmBuy(final Purchase purchase, final String PurchaseToken){

            final ListenerPS ps = new ListenerPS() {
                @Override
                public void recebeuStatus(int status,boolean portimeout) {

                    // Status 1 or 3 revokes: the purchase is consumed when one is given, the local
                    // flags are cleared, and any waiter in queryPurshase is woken.
                    if (status == 1 || status == 3) {
                        lastretrieve = false;
                        GameConfigs.pending = false;

                        if (purchase != null) {
                            deletePurchase(purchase);
                        }

                        handler.onBillingRestoredPurshases();
                        synchronized(lock){
                            lock.notifyAll();
                        }
                    }

                    // Status 0 grants. An acknowledged purchase is reported at once. Otherwise the
                    // token is acknowledged first, and the purchase is reported only on an OK
                    // response.
                    if (status == 0) {
                        // A timeout also arrives here as status 0 with portimeout true. It grants
                        // the purchase without recording "signalserver".
                        if(!portimeout) {
                            ClassContainer.preferences.edit().putBoolean("signalserver", true).commit();
                        }

                        // On the history path purchase is null, so the history token is
                        // acknowledged here.
                        if (purchase != null && purchase.isAcknowledged()) {
                            lastretrieve = true;
                            GameConfigs.pending = false;
                            handler.onProductPurchased();
                            handler.onBillingRestoredPurshases();
                        } else {
                            AcknowledgePurchaseResponseListener ackListener =
                                    new AcknowledgePurchaseResponseListener() {
                                        @Override
                                        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {

                                            if (billingResult.getResponseCode() ==
                                                    BillingClient.BillingResponseCode.OK) {

                                                lastretrieve = true;
                                                GameConfigs.pending = false;

                                                handler.onProductPurchased();
                                                handler.onBillingRestoredPurshases();
                                            }
                                            // Notified whatever the response, so queryPurshase
                                            // does not sit out its full five seconds.
                                            synchronized (lock) {
                                                lock.notifyAll();
                                            }

                                        }
                                    };
                            AcknowledgePurchaseParams p = AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(PurchaseToken).build();
                            billingClient.acknowledgePurchase(p, ackListener);

                        }
                    }

                }

                @Override
                public void timeout() {
                    // A timeout grants only when a Purchase object exists. On the history path it
                    // just wakes the waiter.
                    if (purchase != null) {
                        recebeuStatus(0, true);
                    }
                    synchronized (lock) {
                        lock.notifyAll();
                    }

                }
            };

            int checkLvl = FireBaseAux.getCheckLvl();
            // Check level 2 never asks the server, level 1 skips it for acknowledged purchases,
            // and any other level asks for every purchase. For example, level 1 with an
            // unacknowledged purchase still sends the token.
            boolean aempilhar = checkLvl!=2;
            if(checkLvl==1) {

                    if (purchase != null && purchase.isAcknowledged())
                        aempilhar = false;
            }
            boolean hack=false;
            // A null token where the server would be asked sets hack. hack is cleared only if the
            // purchase year parses below 2020. With a null purchase, getPurchaseTime throws, the
            // exception is swallowed, and hack stays true.
            if(aempilhar && PurchaseToken==null) {
                hack = true;
                try {
                    long timestamp = purchase.getPurchaseTime();
                    SimpleDateFormat fdate = new SimpleDateFormat("yyyy");
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(timestamp);
                    String data = fdate.format(calendar.getTime());
                    int ano = Integer.valueOf(data);
                    if (ano < 2020) {
                        hack = false;
                        aempilhar = false;
                    }
                } catch (Exception ignored){

                }
            }

            // hack yields status 3, a token with aempilhar starts a server check with a 10000 ms
            // socket timeout, and every other case is granted as status 0.
            if(hack){
                ps.recebeuStatus(3,false);
            }else if(aempilhar && PurchaseToken!=null){
                    new ServerInit(10000, PurchaseToken, ps);

                } else{
                    ps.recebeuStatus(0,false);
            }




    }


    /**
     * Consumes the purchase so it is no longer owned. The callback clears all local purchase state
     * and "signalserver" whatever the response code.
     */
    public void deletePurchase(Purchase purchase){

        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

                ConsumeResponseListener listener = new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(BillingResult billingResult, String s) {

                        lastretrieve = false;
                        GameConfigs.pending = false;
                        ClassContainer.preferences.edit().putBoolean("signalserver", false).commit();
                        handler.onBillingRestoredPurshases();

                    }
                };
                billingClient.consumeAsync(consumeParams, listener);

    }

    /**
     * enablePendingPurchases lets PENDING purchases reach handlePurchase. No connection is made
     * until initialize is called.
     */
    public BillingProcessor(Context ctx, IBillingHandler hdl){
        handler = hdl;
        billingClient = BillingClient.newBuilder(ctx).setListener(purchasesUpdatedListener)
                .enablePendingPurchases().build();

    }


    /**
     * Both queries start only after setup reports OK, and any other result goes to onBillingError.
     */
    public void initialize(){

        BillingClientStateListener billingClientStateListener = new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {

                    querySkuDetailsAsync();
                    queryPurshasesLightAsync();
                }else{
                    handler.onBillingError();
                }
            }
            @Override
            public void onBillingServiceDisconnected(){
                handler.onBillingDisconnected();
            }
        };

        billingClient.startConnection(billingClientStateListener);
    }

    public void release(){
        if(billingClient!=null && billingClient.isReady())
            billingClient.endConnection();
    }


    public boolean isPurchased(){
        return lastretrieve;
    }

    /**
     * Does nothing until querySkuDetailsAsync has stored my_sku.
     */
    public void purchase(Activity ctx) {

        if(my_sku != null) {


              BillingFlowParams billingFlowParams1;
                    billingFlowParams1 = BillingFlowParams.newBuilder()
                            .setSkuDetails(my_sku)
                            .build();


              billingClient.launchBillingFlow(ctx, billingFlowParams1);
        }

    }

    /**
     * The blocking queryPurchases runs on a new thread, so handlePurchase and the handler
     * callbacks here run off the caller's thread. An empty or null list still reports
     * onBillingRestoredPurshases.
     */
    private void queryPurshasesLightAsync(){
        Thread t = new Thread(){
                public void run(){
                    Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
                    List<Purchase> purchases = result.getPurchasesList();
                    if(purchases==null || purchases.size()<=0){

                        handler.onBillingRestoredPurshases();
                    }else{
                        for(Purchase purchase:purchases){
                            handlePurchase(purchase);
                        }
                    }


                }
        };
        t.start();
    }


    /**
     * onBillingRetrievedSkus is called even when nothing matches. In that case my_sku stays null
     * and purchase does nothing.
     */
    private void querySkuDetailsAsync() {

        List<String> skuList = new ArrayList<>();
        skuList.add("lostminer.premiumac");


        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

        SkuDetailsResponseListener listener = new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult,
                                           List<com.android.billingclient.api.SkuDetails> skuDetailsList) {

                if(skuDetailsList !=null && skuDetailsList.size()>0){

                    for(int i=0;i<skuDetailsList.size();i++) {
                        com.android.billingclient.api.SkuDetails skuDetails = skuDetailsList.get(i);
                        if (skuDetails != null && "lostminer.premiumac".equals(skuDetails.getSku())) {


                            SkuDetails details_2 = new SkuDetails();
                            details_2.description = skuDetails.getDescription();
                            details_2.priceText = skuDetails.getPrice();
                            details_2.title = skuDetails.getTitle();

                            my_sku_dats = details_2;
                            my_sku = skuDetails;


                        }
                    }
                }
                handler.onBillingRetrievedSkus();
              }
        };

        billingClient.querySkuDetailsAsync(params.build(),listener);

    }

    /**
     * Clears lastretrieve, requests purchase history and waits on lock for at most 5000 ms,
     * releasing lock so the callback can take it. Each matching record goes to confirmBuy with a
     * null purchase, and when no record matches the wait is woken at once.
     */
    public void queryPurshase(){

        synchronized (lock) {
            lastretrieve = false;
             PurchaseHistoryResponseListener listener = new PurchaseHistoryResponseListener() {
                @Override
                public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchasesHistoryList) {

                    boolean has = false;
                    synchronized (lock) {
                        if (purchasesHistoryList != null) {
                            for (PurchaseHistoryRecord p : purchasesHistoryList) {
                                if ("lostminer.premiumac".equals(p.getSku())) {
                                    has = true;
                                    confirmBuy(null, p.getPurchaseToken());

                                }
                            }
                        }
                        if (!has) {
                            lock.notifyAll();
                        }
                    }
                }
            };
            billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, listener);
            try {
                lock.wait(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }

    }


    /**
     * Called from billing client listeners, from the thread started in queryPurshasesLightAsync
     * and from ServerInit's receiver thread.
     */
    public interface IBillingHandler {
        void onProductPurchased();
        void onProductPending();
        void onBillingRestoredPurshases();
        void onBillingRetrievedSkus();
        void onBillingError();
        void onBillingDisconnected();
    }


    /**
     * Null until the product query finds the product.
     */
    public SkuDetails getSkuDetails(){
        return my_sku_dats;
    }

}
