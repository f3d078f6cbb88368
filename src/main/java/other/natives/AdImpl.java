/*
 * Manages rewarded and interstitial full-screen ads with the Google Mobile Ads SDK, plus a consent
 * flow with the User Messaging Platform. init may run the consent step, starts the SDK, waits on
 * the shared initaux monitor, then loads the five ad slots one after another. Later loads go
 * through a fixed thread pool: each task waits for AnrSupervisor.goodToGo, posts the SDK load to
 * the UI thread, and polls recebeuresp until a load callback answers. processa is called each
 * frame with dt. It moves a pending show request (toshow) through pause, save and show steps, and
 * when idle it retries failed slots with growing delays. The per-slot arrays are indexed by the
 * five slot constants and are shared by the game thread, the pool threads and the SDK callbacks.
 */
package other.natives;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cysalia.marcelo.lostminer.LostMiner;
import com.cysalia.marcelo.lostminer.MSurfaceView;
import com.cysalia.marcelo.lostminer.droidstuff.AdConfigs;
import com.cysalia.marcelo.lostminer.utils.anr.AnrSupervisor;
import com.cysalia.marcelo.lostminer.droidstuff.OtherStuff;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.menus.ads.AdControl;
import com.cysalia.marcelo.lostminer.menus.ads.AdInterface;
import com.cysalia.marcelo.lostminer.menus.ads.BannerControl;
import com.cysalia.marcelo.lostminer.menus.offgame.ScreenSkinChooseNew;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.ClassePonte;
import com.cysalia.marcelo.lostminer.utils.CustomThreadFactory;
import com.cysalia.marcelo.lostminer.utils.MLogger;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnAdInspectorClosedListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Implements the game's ad interface. The constructor stores the instance in AdControl.adcontrol,
 * so only the most recently built instance is reachable there.
 */
public class AdImpl implements AdInterface  {

    /**
     * These ad unit IDs are static and not final because init replaces all five when
     * AdConfigs.TESTE_ADS is set, and that change applies to every instance.
     */
    private static String INTER_ID_premium= AdConfigs.INTER_ID_premium;
    private static String INTER_ID_base= AdConfigs.INTER_ID_base;
    private static String REW_ID_premium= AdConfigs.REW_ID_premium;
    private static String REW_ID_medio= AdConfigs.REW_ID_medio;
    private static String REW_ID_base= AdConfigs.REW_ID_base_new;

    /**
     * Set only by onDestroy. Loading loops, pool tasks and waits check it so they can stop early.
     */
    private boolean destroyed=false;
    /**
     * Both arrays have n entries but are indexed by slot number, so only entries 3 and 4 of
     * AdsInterType and entries 0 to 2 of AdsRewType are ever filled.
     */
    private InterstitialAd [] AdsInterType;
    private RewardedAd [] AdsRewType;
    /**
     * Pending show request: -1 means none, 0 means rewarded, 1 means interstitial. showAD sets it
     * and processa resets it to -1 once it issues the show.
     */
    public int toshow=-1;
    /**
     * Set by init after the first bounded SDK wait. processa, refreshNotLoadeds and both show
     * paths do nothing while it is false.
     */
    public boolean iniciou=false;
    /**
     * Becomes true in the SDK initialization callback or in onDestroy, always under initaux.
     * loadAd and loadAllAds do nothing while it is false.
     */
    public boolean ready_to_load=false;
    /**
     * Makes loadAllAds run at most once.
     */
    private boolean deu_load_all=false;
    private Activity activity;


    /**
     * Number of ad slots. The five constants below are the indices into every per-slot array: 0 to
     * 2 are rewarded, 3 and 4 are interstitial.
     */
    private final int n=5;
    private final int _REWVIDEO_PREMIUM=0;
    private final int _REWVIDEO_MEDIO=1;
    private final int _REWVIDEO_BASE=2;
    private final int _INTERSTIDIAL_PREMIUM=3;
    private final int _INTERSTIDIAL_BASE=4;
    /**
     * A slot is true from a successful load until the ad is shown, expires, or fails to show.
     */
    private volatile boolean [] available= new boolean[n];
    /**
     * Quick-retry counter used only for slots 2 and 4 after a failed load, compared against
     * tentativas.
     */
    private int [] tries=new int[n];
    /**
     * Chooses the retry delay in processa. It is reset to 0 on a successful load, and processa
     * also resets it once it reaches 30.
     */
    private int [] erros_consecutivos=new int[n];

    /**
     * Set when slot 2 or 4 has used up its quick retries, or when slot 4 is skipped on low RAM.
     * processa clears it when the slot's delay has passed and reloads the slot.
     */
    private volatile boolean [] hasToRetryLater=new boolean[n];
    /**
     * Per-slot time waited for a delayed retry, advanced by 1000 on each idle tick of processa.
     */
    private float [] dtaux=new float[n];
    /**
     * Wall-clock milliseconds of the last load request or successful load. Used for expiry, for
     * the 5-second reload checks, and for the interstitial freshness preference.
     */
    private long [] lastfetched=new long[n];
    /**
     * Reset to false when a load is requested, and set to true by the load callbacks on both
     * success and failure, which ends the polling in waitLoad.
     */
    private volatile boolean [] recebeuresp= new boolean[n];
    /**
     * Number of immediate reloads allowed after a failure before a slot falls back to the delayed
     * retry.
     */
    private final static int tentativas=2;
    private ExecutorService executor;
    private FullScreenContentCallback[] callbacks;

    private boolean terminou_loadall=false;
    /**
     * Monitor shared by the SDK-ready wait (ready_to_load) and the consent wait (ready_to_init,
     * maxSecs). onDestroy notifies it so every waiter is released.
     */
    private Object initaux=new Object();
    private boolean ready_to_init=false;
    private ConsentInformation consentInformation;
    private ConsentForm consentForm;

    /**
     * Set when a consent form loads and cleared when that form is dismissed through
     * askUserConsent, after which a new load can set it again.
     */
    private boolean needUC =false;
    /**
     * Counts the seconds waited for consent. A value of -1 turns the 10-second limit off while the
     * required form is on screen.
     */
    private int maxSecs=0;
    /**
     * Records that the consent flow paused the menus, so they are unpaused only once.
     */
    private boolean pausedForContent=false;

    /**
     * Time since the last show or idle tick. It drives the once-per-1000 tick in processa.
     */
    private float dtaux_=0;


    /**
     * Step 1 means the pre-ad save was triggered while an ad was available. Step 2 means saving
     * has gone on for at least 300. madousalvar reports only step 1.
     */
    public boolean madousalvar_passo1 =false;
    public boolean madousalvar_passo2 =false;
    /**
     * True after a show is issued. It blocks showAD until processa has added 500 of dt, then
     * processa clears it together with the save flags.
     */
    public boolean mandoumostrar=false;
    private float dtauxmostrar=0;
    private float dtauxsave=0;

    /**
     * Held by the pool tasks that loadAd creates, so at most one of those single-slot loads runs
     * at a time. The tasks from loadRewAds and loadInterAds do not take it.
     */
    private Object loadad_lock=new Object();

    // tempo maximo (ms) que um ad carregado fica guardado antes de ser recarregado
    private long time_max_to_store_ad=3600000L;

    public AdImpl(Activity activity){
        this.activity=activity;
        AdControl.adcontrol=this;
    }

    /**
     * Draws a debug overlay: one line per ad slot, then one line each for the two banners. AV?T
     * means the slot is loaded and R?T means a delayed retry is pending. Green means loaded and
     * red means not loaded, with white overriding both while a load response is still awaited.
     */
    @Override
    public void blitDebug(FrameBuffer ift) {
        int factorx = ClassContainer.renderer.glFontVs.fontHeight;

        int startx;
        int starty;
        // Starts the block four font heights left of center. For example, a width of 1280 with a
        // fontHeight of 20 gives 640 - 80 = 560.
        startx= ift.getWidth()/2 - (factorx * 4);
        starty= ClassContainer.renderer.glFontVs.fontHeight + GameConfigs.getCorrecterTam(1);


        RGBColor corToTrue = RGBColor.BLUE;

        int i;
        int caso=0;
        for(i = 0; i< n; i++){
            String descr="";
            if (i==_REWVIDEO_PREMIUM) descr="REWV_PREM";
            if (i==_REWVIDEO_MEDIO) descr="REWV_MDIO";
            if (i==_REWVIDEO_BASE) descr="REWV_BASE";
            if (i==_INTERSTIDIAL_PREMIUM) descr="INTR_PREM";
            if (i==_INTERSTIDIAL_BASE) descr="INTR_BASE";
            RGBColor icor= RGBColor.RED;
            String availability = "F";
            if(available[i]) { icor= RGBColor.GREEN; availability="T"; }
            String r = "F";
            if (hasToRetryLater[i]) r="T";
            if (!recebeuresp[i]) icor=RGBColor.WHITE;
            String full=descr+" AV?"+availability+" R?"+r;
            ClassContainer.renderer.glFontVs.blitString(ift, full, startx, starty + factorx * caso, 10, icor, false);
            caso++;
        }
        RGBColor icor= RGBColor.RED;
        String availability = "F";
        // A banner that is not loaded is drawn blue instead of red when banners are turned off in
        // AdConfigs.
        if (BannerControl.isLoadedSpecial()) { icor= RGBColor.GREEN; availability="T"; } else if(!AdConfigs.SHOW_BANNER) icor = RGBColor.BLUE;
        String full="BANNER1  AV?"+availability;
        ClassContainer.renderer.glFontVs.blitString(ift, full, startx, starty + factorx * caso, 10, icor, false);
        caso++;

        icor= RGBColor.RED;
        availability = "F";
        if (BannerControl.isLoadedBottom()) { icor= RGBColor.GREEN; availability="T"; } else if(!AdConfigs.SHOW_BANNER) icor = RGBColor.BLUE;
        full="BANNER2  AV?"+availability;
        ClassContainer.renderer.glFontVs.blitString(ift, full, startx, starty + factorx * caso, 10, icor, false);
        caso++;
    }

    @Override
    public boolean madousalvar() {
        return madousalvar_passo1;
    }

    @Override
    public boolean mandoumostrar() {
        return mandoumostrar;
    }

    /**
     * Makes the next showIntersdial try slot 3 first, whatever its timing and freshness rules
     * decide. The flag is cleared after that one use.
     */
    @Override
    public void force_pref_video() {
        force_pref_video=true;
    }


    /**
     * Counts as connected when there is no activity or no ConnectivityManager. Otherwise it
     * reports whether the active network is connected or connecting.
     */
    @Override
    public boolean hasnet() {
        if (activity==null) return true;
        boolean res;
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            res = (networkInfo != null && networkInfo.isConnectedOrConnecting());
        } else {
            res = true;
        }
        return res;
    }

    /**
     * Blocks its calling thread the whole time: up to about 10 seconds for consent, then up to 10
     * seconds for the SDK, then without limit until the SDK is ready (or destroy or finish
     * happens), and finally through the sequential loads in loadAllAds.
     */
    @Override
    public void init() {
            ready_to_load=false;
            executor = Executors.newFixedThreadPool(n,new CustomThreadFactory(true));
            // The global debug flag is turned on for both TESTE_ADS and FORCE_ADS, but the ad IDs
            // are replaced only under TESTE_ADS.
            if (AdConfigs.TESTE_ADS || AdConfigs.FORCE_ADS) {
                LostMiner.debug=true;

                if (AdConfigs.TESTE_ADS) {
                    INTER_ID_premium = "ca-app-pub-3940256099942544/1033173712";
                    INTER_ID_base = "ca-app-pub-3940256099942544/1033173712";
                    REW_ID_premium = "ca-app-pub-3940256099942544/5224354917";
                    REW_ID_medio = "ca-app-pub-3940256099942544/5224354917";
                    REW_ID_base = "ca-app-pub-3940256099942544/5224354917";
                }


            }

            // tries starts at tentativas, so the first load failure of slot 2 or 4 goes straight
            // to the delayed retry instead of quick reloads. Only a later success or a processa
            // retry resets it to 0.
            for(int i = 0; i<n; i++){
                available[i]=false;
                tries[i]=tentativas;
                erros_consecutivos[i]=0;
                dtaux[i]=0;
                recebeuresp[i]=false;
            }

            try {
                // Consent runs only if the game has not finished and the device is either not
                // low-RAM or belongs to an EU user. Any exception is swallowed so a consent
                // problem never stops ad setup.
                if (!LostMiner.finished && (!LostMiner.isLowRam || OtherStuff.isEuUser(activity))) initialUserConsent();
            } catch (Exception ignored) {
            }


            // The completion callback sets ready_to_load under initaux and wakes the waits below.
            MobileAds.initialize(activity, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    synchronized (initaux) {
                        ready_to_load=true;
                        initaux.notifyAll();
                    }
                }
            });

            AdsInterType=new InterstitialAd[n];
            AdsRewType=new RewardedAd[n];

            // The first wait is capped at 10 seconds. After it, iniciou and the global carregouads
            // flag are set even if the SDK is not ready yet, so processa can start. The second
            // wait then has no time limit.
            if(!ready_to_load) {
                synchronized (initaux) {
                    if(!ready_to_load) {
                        if(!destroyed && !LostMiner.finished) {
                            try {
                                initaux.wait(10000);
                            } catch (InterruptedException ignored) {
                            }
                        }
                    }
                }
            }

            iniciou=true;
            LostMiner.carregouads=true;

            if(!ready_to_load) {
                synchronized (initaux) {
                    while(!ready_to_load && !destroyed && !LostMiner.finished) {
                        try {
                            initaux.wait();
                        } catch (InterruptedException ignored) {}
                    }
                }
            }


            // Runs on this same thread, so init returns only after every initial slot load has
            // finished or given up.
            loadAllAds();
    }

    /**
     * A video counts as completed once 30 seconds have passed since initVideo, even without the
     * reward callback. For example, shown at t and dismissed at t+31s with no reward gives true.
     * The result goes to the renderer and the skin screen, then the show state is reset.
     */
    private void onVideoFinished(boolean completou){
        if (System.currentTimeMillis() - initVideo >= 30 * 1000) completou = true;
        ClassContainer.renderer.respostaRewVideo(completou);
        ScreenSkinChooseNew.respostaRewVideo(completou);
        reset();
    }

    /**
     * True only after a consent form has loaded and has not yet been used by askUserConsent.
     */
    @Override
    public boolean showRevogueButtonUC() {
        return needUC && consentInformation!=null && consentForm!=null;
    }

    /**
     * Builds the request parameters: under TESTE_ADS they use debug settings with EEA geography
     * and a test device; otherwise the under-age tag is false. It returns at once if consent is
     * already NOT_REQUIRED. Otherwise it requests an update and blocks on initaux until
     * liberaToInit runs or the timeout is reached.
     */
    private void initialUserConsent(){

        ConsentRequestParameters params;
        if (AdConfigs.TESTE_ADS){
            ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(activity)
                    .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                    .addTestDeviceHashedId("EF8AA28A49BB5D709BCBB482F497EC8A")
                    .build();
            params = new ConsentRequestParameters.Builder()
                    .setConsentDebugSettings(debugSettings)
                    .build();
        }
        else{
            params = new ConsentRequestParameters.Builder()
                    .setTagForUnderAgeOfConsent(false)
                    .build();
        }
        consentInformation = UserMessagingPlatform.getConsentInformation(activity);

        // Under TESTE_ADS the stored consent is cleared on every start, so the form flow runs
        // again.
        if (AdConfigs.TESTE_ADS) consentInformation.reset();

        if (consentInformation.getConsentStatus()==ConsentInformation.ConsentStatus.NOT_REQUIRED)
            return;

        consentInformation.requestConsentInfoUpdate(
                activity, params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        // When a form is available, a REQUIRED status pauses the menus before
                        // loadForm(true), which later releases the wait. When no form is
                        // available, the wait is released at once.
                        if (consentInformation.isConsentFormAvailable()) {
                            int status = consentInformation.getConsentStatus();
                            if(status == ConsentInformation.ConsentStatus.REQUIRED) {
                                System.out.println("REQUIRED");
                                pausedForContent=true;
                                ClassContainer.menus0.pause();
                            }
                            if(status == ConsentInformation.ConsentStatus.OBTAINED) System.out.println("OBTAINED");
                            if(status == ConsentInformation.ConsentStatus.NOT_REQUIRED) System.out.println("NOT_REQUIRED");
                            if(status == ConsentInformation.ConsentStatus.UNKNOWN) System.out.println("UNKNOWN");
                            loadForm(true);
                        }else liberaToInit(0);

                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                        System.out.println(formError.getMessage());
                        liberaToInit(1);
                    }
                });

        // espera a resposta do consentimento por no maximo ~10s (maxSecs=-1 desliga o limite)
        if (!ready_to_init && !LostMiner.finished) {
            // Wakes at least once a second. Each pass that finds ready_to_init still false adds
            // one to maxSecs, so ten passes force ready_to_init. When loadForm sets maxSecs to -1,
            // counting stops and the wait lasts until the form is dismissed.
            synchronized (initaux) {
                while (!ready_to_init && !destroyed && !LostMiner.finished) {
                    try {
                        initaux.wait(1000);
                    } catch (InterruptedException ignored) {}

                    if (maxSecs>=0) {
                        maxSecs++;
                        if (maxSecs >= 10) ready_to_init = true;
                    }
                }
            }
        }
    }

    /**
     * The caso value is only logged. This releases the consent wait and unpauses the menus only if
     * the consent flow paused them.
     */
    private void liberaToInit(int caso){
        System.out.println("LIBEROU INIT "+caso);
        synchronized (initaux) {
            ready_to_init = true;
            initaux.notifyAll();
            if (pausedForContent) {
                pausedForContent = false;
                ClassContainer.menus0.Unpause();
            }
        }
    }

    /**
     * Does nothing unless a form is loaded. It shows the form on the UI thread with the menus
     * paused. On dismissal it unpauses, drops the form and clears needUC, then loads a new form,
     * whose success sets needUC again.
     */
    @Override
    public void askUserConsent(){
        if (consentInformation == null || consentForm==null) return;
            ClassePonte.runOnUI(new Runnable() {
                @Override
                public void run() {
                    pausedForContent=true;
                    ClassContainer.menus0.pause();
                    consentForm.show(activity,
                            new ConsentForm.OnConsentFormDismissedListener() {
                                @Override
                                public void onConsentFormDismissed(FormError formError) {
                                    if (pausedForContent) {
                                        pausedForContent = false;
                                        ClassContainer.menus0.Unpause();
                                    }
                                    needUC =false;
                                    consentForm = null;
                                    loadForm(false);
                                }
                            });


                }
            });
    }

    /**
     * On success it stores the form and sets needUC. During startup with status REQUIRED, it turns
     * off the wait timeout, shows the form, and releases the wait after dismissal. During startup
     * with any other status, it releases at once. A load failure always releases, even when
     * iniciando is false.
     */
    private void loadForm(boolean iniciando){
        // Loads a consent form. Must be called on the main thread.
        UserMessagingPlatform.loadConsentForm(
                activity,
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
                        AdImpl.this.consentForm = consentForm;
                        AdImpl.this.needUC =true;
                        if (iniciando) {
                            if (consentInformation.getConsentStatus()==ConsentInformation.ConsentStatus.REQUIRED) {
                                synchronized (initaux) {
                                    // Written under initaux because the consent wait loop reads
                                    // and increments maxSecs under the same monitor.
                                    maxSecs = -1;
                                }
                                consentForm.show(activity,
                                        new ConsentForm.OnConsentFormDismissedListener() {
                                            @Override
                                            public void onConsentFormDismissed(FormError formError) {
                                                // Handle dismissal by reloading form.
                                                consentInformation.getConsentStatus();
                                                loadForm(false);
                                                liberaToInit(2);
                                            }
                                        });
                            } else liberaToInit(3);
                        }
                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {
                        liberaToInit(4);
                    }
                }
        );
    }

    @Override
    public void showInspector(){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MobileAds.openAdInspector(activity, new OnAdInspectorClosedListener() {
                    @Override
                    public void onAdInspectorClosed(AdInspectorError adInspectorError) {
                    }
                });
            }
        });
    }

    /**
     * Clears the post-show and save state and the earned-reward flag. onResume clears the same
     * fields except the reward flag.
     */
    private void reset(){
        madousalvar_passo1=false;
        madousalvar_passo2=false;
        dtauxsave=0;
        dtauxmostrar=0;
        mandoumostrar=false;
        completouVideoComp=false;
    }


    @Override
    public void onResume() {
        madousalvar_passo1=false;
        madousalvar_passo2=false;
        dtauxsave=0;
        dtauxmostrar=0;
        mandoumostrar=false;
    }


    /**
     * With a pending request, it pauses the game when an ad is ready and saves once if the
     * renderer allows it. While a save runs it holds the show for up to 5000, then shows the ad.
     * With no request, every 1000 of accumulated dt it clears stale save flags and advances the
     * delayed retries.
     */
    @Override
    public void processa(float dt) {
        if(!iniciou) return;
        dtaux_+=dt;
            if (mandoumostrar){
                dtauxmostrar+=dt;
                if (dtauxmostrar>=500){
                    madousalvar_passo1 =false;
                    madousalvar_passo2=false;
                    dtauxsave=0;
                    dtauxmostrar=0;
                    mandoumostrar=false;
                }
            }
            if (toshow!=-1){


                if (niceToShow() && !ClassContainer.renderer.menus0.watingPS) {
                    // waspaused records whether the game was already paused (for a reason other
                    // than death), so the dismissal callbacks do not unpause a pause the player
                    // chose. byad is set only when this pause comes from the ad during play.
                    waspaused = ClassContainer.renderer.pause&&!ClassContainer.renderer.morreu;
                    if (!waspaused && !ClassContainer.renderer.menusoffgame) MSurfaceView.byad = true;
                    ClassContainer.renderer.menus0.pause();
                }


                if (!madousalvar_passo1 && ClassContainer.renderer.goodToSave(4) && niceToShow() && !ClassContainer.renderer.menusoffgame) {
                    ClassContainer.renderer.save(2, true,false);
                    dtauxsave=0;
                }
                if (niceToShow()) madousalvar_passo1 = true;


                // While saving, it returns early each frame. After 300 of save time it marks step
                // 2, and after 5000 it stops waiting for the save to finish.
                if (ClassContainer.renderer.saving && dtauxsave<5000) {
                    dtauxsave+=dt;
                    if (dtauxsave>=300){
                        if (niceToShow()) madousalvar_passo2 = true;
                    }
                    return;
                }
                dtauxsave+=dt;
                // An interstitial, or a request with no ad ready (step 1 never set), is shown at
                // once. A rewarded ad waits until more than 250 has passed after saving. The show
                // call is made even when no ad is loaded, and the request is cleared either way.
                if (dtauxsave>250 || (!madousalvar_passo1 || toshow!=0)) {
                    dtauxsave = 0;
                    if (toshow==1) showIntersdial();
                    if (toshow==0) showRewardVideo();
                    mandoumostrar=true;
                    toshow = -1;
                }
            } else {

                // Retry delay: 30000 below 10 consecutive errors, 60000 from 10 to 19, 120000 from
                // 20 to 29; at 30 the count returns to 0 and so to 30000. For example, with 12
                // errors a slot reloads on the 61st tick. The break limits reloads to one slot per
                // tick.
                if(dtaux_>=1000) {
                    if (madousalvar_passo1|| madousalvar_passo2){
                        madousalvar_passo1 =false;
                        madousalvar_passo2=false;
                        dtauxsave=0;
                    }
                    dtaux_=0;
                    if(terminou_loadall){
                        for (int i=0; i<n; i++) {
                            if(hasToRetryLater[i]){
                                dtaux[i]+=1000;
                                int max;
                                max=30000;
                                if (erros_consecutivos[i]>=10) max=60000;
                                if (erros_consecutivos[i]>=20) max=120000;
                                if (erros_consecutivos[i]>=30) erros_consecutivos[i]=0;
                                if (dtaux[i]>max){
                                    dtaux[i]=0;
                                    hasToRetryLater[i] = false;
                                    tries[i]=0;
                                    loadAd(i);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
    }

    /**
     * True only when the pending request's kind has a loaded ad.
     */
    private boolean niceToShow(){
        if (toshow==1 && hasDisponibel(1)) return true;
        else if (toshow==0 && hasDisponibel(0)) return true;
        return false;
    }

    /**
     * Returns a runnable that loadAd and the load loops post to the UI thread, where the SDK load
     * call is made. It is skipped once the game has finished.
     */
    private Runnable getRunnableInter(int tipo, String ad){
        return new Runnable() {
            @Override
            public void run() {
                if (!LostMiner.finished) {
                    InterstitialAd.load(activity, ad, new AdRequest.Builder().build(), getLoadCallBackInt(tipo));
                }
            }
        };
    }

    private Runnable getRunnableRew(int tipo, String ad){
        return new Runnable() {
            @Override
            public void run() {
                if (!LostMiner.finished) {
                    RewardedAd.load(activity, ad, new AdRequest.Builder().build(), getLoadCallBackRew(tipo));
                }
            }
        };
    }

    /**
     * Maps a slot index to its ID and load runnable, then queues a pool task. An index outside 0
     * to 4 leaves the runnable null and the task does nothing. The task skips slots that are
     * already loaded, marks the slot as awaiting a response, waits for goodToGo, posts the load,
     * then polls for about 10 seconds.
     */
    private void loadAd(int qual){
            if (!ready_to_load) return;

            Runnable cada=null;
            if (qual==3) cada=getRunnableInter(3, INTER_ID_premium);
            if (qual==4) cada=getRunnableInter(4, INTER_ID_base);
            if (qual==0) cada=getRunnableRew(0, REW_ID_premium);
            if (qual==1) cada=getRunnableRew(1, REW_ID_medio);
            if (qual==2) cada=getRunnableRew(2, REW_ID_base);

            final int qual_=qual;
            final Runnable cada_=cada;
            Runnable r= new Runnable() {
            @Override
            public void run() {
                synchronized (loadad_lock) {
                    if (destroyed) return;
                    if (cada_ == null) return;
                    if (destroyed || LostMiner.finished) return;
                    if (available[qual_]) return;

                    available[qual_] = false;
                    recebeuresp[qual_] = false;
                    // lastfetched is stamped both before and after waitGood, so the expiry and
                    // 5-second checks count from the moment the request is actually sent.
                    lastfetched[qual_] = System.currentTimeMillis();
                    waitGood();

                    if (destroyed) return;
                    lastfetched[qual_] = System.currentTimeMillis();

                    activity.runOnUiThread(cada_);

                    waitLoad(qual_);
                }
            }
            };

            // Submission is skipped once the pool has been shut down.
            if (executor!=null)
            synchronized (executor) {
                if (!executor.isShutdown()) executor.submit(r);
            }
    }

    /**
     * Counts the loaded rewarded slots, from 0 to 3.
     */
    private int quantosDisp(){
        int t=0;
        if (available[0]) t++;
        if (available[1]) t++;
        if (available[2]) t++;
        return t;
    }

    /**
     * Keeps no more than two rewarded ads loaded. It tries slots 0, 1 and 2 in order inside one
     * pool task, loading each only if it is empty and fewer than two are loaded. For example, if
     * only slot 1 is loaded, a successful load of slot 0 stops the chain before slot 2.
     */
    private void loadRewAds(){
        if (destroyed)return;
        if (quantosDisp()>=2) return;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (destroyed)return;
                if (!available[0] && quantosDisp()<2) {
                    Runnable cada= getRunnableRew(0, REW_ID_premium);
                    waitGood();
                    if (LostMiner.finished || destroyed) return;
                    available[0] = false;
                    recebeuresp[0] = false;
                    lastfetched[0] = System.currentTimeMillis();
                    activity.runOnUiThread(cada);
                    waitLoad(0);
                    if (LostMiner.finished) return;
                }
                if (!available[1]&& quantosDisp()<2) {
                    Runnable cada= getRunnableRew(1, REW_ID_medio);
                    waitGood();
                    if (LostMiner.finished || destroyed) return;
                    available[1] = false;
                    recebeuresp[1] = false;
                    lastfetched[1] = System.currentTimeMillis();
                    activity.runOnUiThread(cada);
                    waitLoad(1);
                    if (LostMiner.finished) return;
                }
                if (!available[2] && quantosDisp()<2) {
                    Runnable cada= getRunnableRew(2, REW_ID_base);
                    waitGood();
                    if (LostMiner.finished || destroyed) return;
                    available[2] = false;
                    recebeuresp[2] = false;
                    lastfetched[2] = System.currentTimeMillis();
                    activity.runOnUiThread(cada);
                    waitLoad(2);
                    if (LostMiner.finished) return;
                }
            }
        };
        if (executor!=null)
        synchronized (executor) {
            if (!executor.isShutdown()) executor.submit(runnable);
        }
    }

    /**
     * Does nothing when GameConfigs.ehtop is set. Otherwise one pool task loads slot 3 and then
     * slot 4, each only if it is empty, with no cap on how many are loaded.
     */
    private void loadInterAds(){
        if (destroyed )return;
        if (GameConfigs.ehtop)return;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (destroyed)return;
                if (!available[3]) {
                    Runnable cada= getRunnableInter(3, INTER_ID_premium);
                    waitGood();
                    if (LostMiner.finished || destroyed) return;
                    recebeuresp[3] = false;
                    lastfetched[3] = System.currentTimeMillis();
                    activity.runOnUiThread(cada);
                    waitLoad(3);
                    if (LostMiner.finished) return;
                }
                if (!available[4]) {
                    Runnable cada= getRunnableInter(4,INTER_ID_base);
                    waitGood();
                    if (LostMiner.finished || destroyed) return;
                    recebeuresp[4] = false;
                    lastfetched[4] = System.currentTimeMillis();
                    activity.runOnUiThread(cada);
                    waitLoad(4);
                    if (LostMiner.finished) return;
                }
            }
        };
        if (executor!=null)
        synchronized (executor) {
            if (!executor.isShutdown()) executor.submit(runnable);
        }
    }

    /**
     * Runs on init's thread, loading one slot at a time: rewarded slots 0 and 1, slot 2 only if
     * fewer than two rewarded ads loaded, then interstitial slots 3 and 4 unless GameConfigs.ehtop
     * is set. The local ehtop tracks whether banners were started, and is checked between loads.
     * An early return leaves terminou_loadall false, so the delayed retries in processa never
     * start.
     */
    private void loadAllAds(){
            if(!ready_to_load || deu_load_all) return;
            deu_load_all=true;

            if (destroyed) return;
            // lastfetched is set for every slot up front, so the 5-second checks in
            // refreshNotLoadeds count from this start.
            for(int i = 0; i<n; i++){
                available[i]=false;
                recebeuresp[i]= false;
                lastfetched[i]=System.currentTimeMillis();
            }

            Runnable cada= getRunnableRew(0, REW_ID_premium);
            waitGood();
            if (LostMiner.finished || destroyed) return;
            lastfetched[0]=System.currentTimeMillis();
            activity.runOnUiThread(cada);
            waitLoad(0);
            if (LostMiner.finished) return;
            boolean ehtop=false;
            ehtop = tryLoadBanner(ehtop);

            cada= getRunnableRew(1, REW_ID_medio);
            waitGood();
            if (LostMiner.finished || destroyed) return;
            lastfetched[1]=System.currentTimeMillis();
            activity.runOnUiThread(cada);
            waitLoad(1);
            if (LostMiner.finished) return;
            ehtop = tryLoadBanner(ehtop);

            if (quantosDisp()<2) {
                cada = getRunnableRew(2, REW_ID_base);
                waitGood();
                if (LostMiner.finished || destroyed) return;
                lastfetched[2] = System.currentTimeMillis();
                activity.runOnUiThread(cada);
                waitLoad(2);
                if (LostMiner.finished) return;
            }

            ehtop = tryLoadBanner(ehtop);

            if (!GameConfigs.ehtop) {
                cada = getRunnableInter(3,INTER_ID_premium);
                waitGood();
                if (LostMiner.finished || destroyed) return;
                lastfetched[3] = System.currentTimeMillis();
                activity.runOnUiThread(cada);
                waitLoad(3);
                if (LostMiner.finished) return;

                ehtop = tryLoadBanner(ehtop);

                if (!LostMiner.isLowRam) {
                    cada = getRunnableInter(4,INTER_ID_base);
                    waitGood();
                    if (LostMiner.finished || destroyed) return;
                    lastfetched[4] = System.currentTimeMillis();
                    activity.runOnUiThread(cada);
                    waitLoad(4);
                    if (LostMiner.finished) return;
                } else {
                    // On low RAM, slot 4 is left to the delayed retry in processa. With no errors,
                    // its first attempt comes after dtaux goes past 30000.
                    dtaux[4] = 0;
                    hasToRetryLater[4] = true;
                    lastfetched[4] = System.currentTimeMillis();
                }
            }

        // If banners never started during the loads, it polls for up to 30 seconds and then calls
        // loadADAll anyway. When banners are turned off, tryLoadBanner has already returned true,
        // so this is skipped.
        if (!ehtop){
            long t = System.currentTimeMillis();
            while (!ehtop && !LostMiner.finished && System.currentTimeMillis() - t <=30 * 1000 ) {
                try {
                    Thread.sleep(1);
                } catch (InterruptedException ignored) {
                    ignored.printStackTrace();
                }
                ehtop = BannerControl.iniciou();
            }

            BannerControl.loadADAll();
        }
            terminou_loadall=true;
    }

    /**
     * Returns true at once when banners are turned off. Otherwise it starts banner loading the
     * first time BannerControl reports iniciou, and keeps returning true afterwards.
     */
    private boolean tryLoadBanner(boolean ehtop){
        if(!AdConfigs.SHOW_BANNER) return true;
        if (!ehtop && !LostMiner.finished && BannerControl.iniciou()) {
            ehtop = true;
            BannerControl.loadADAll();
        }
        return ehtop;
    }

    /**
     * Sleeps in 1 ms steps until AnrSupervisor allows work or the game finishes. There is no time
     * limit.
     */
    private void waitGood(){
        while (!AnrSupervisor.goodToGo && !LostMiner.finished) {
            try {
                Thread.sleep(1);
            } catch (InterruptedException interruptedException) {
                interruptedException.printStackTrace();
            }
        }
    }

    /**
     * Polls up to 10001 times with 1 ms sleeps, so at least about 10 seconds, for the slot's load
     * response, and stops early on finish or destroy. A timeout is not recorded as a failure. It
     * always ends with a 40 ms pause (120 ms on low RAM) before the next load.
     */
    private void waitLoad(int qual){
        for(int i=0; i<=1000*10; i++) {
            if(recebeuresp[qual]) break;
            if(LostMiner.finished || destroyed) break;
            try {
                Thread.sleep(1);
            } catch (InterruptedException interruptedException) {
                interruptedException.printStackTrace();
            }
        }
        try {
            Thread.sleep(!LostMiner.isLowRam ? 40 : 120);
        } catch (InterruptedException interruptedException) {
            interruptedException.printStackTrace();
        }
    }

    /**
     * A tipo of 1 checks the interstitial slots 3 and 4. Any other value checks the rewarded slots
     * 0 to 2.
     */
    @Override
    public boolean hasDisponibel(int tipo){
        if (tipo==1){
            if (available[3] || available[4]) return true;
        }else{
            if (available[0] || available[1] || available[2]) return true;
        }
        return false;
    }

    /**
     * Expires a loaded slot once time_max_to_store_ad has passed since lastfetched, clearing
     * available and returning true. For example, an ad loaded at T expires from T+3600000. Empty
     * slots never report expiry.
     */
    private boolean checkCaducou(int qual){
        MLogger.println("checando quem caducou...");
        if (available[qual]) {
            if ((float) (System.currentTimeMillis() - lastfetched[qual]) >= time_max_to_store_ad) {
                available[qual] = false;
                return true;
            }
        }
        return false;
    }

    /**
     * Reloads at most one expired interstitial, checking slot 3 before slot 4. Because of the
     * short-circuit checks, at most one rewarded slot is found expired per call, and that triggers
     * loadRewAds. Slots 4 and 2 are then reloaded at once if they have been empty for more than 5
     * seconds or are waiting on a delayed retry, which cancels that retry.
     */
    @Override
    public void refreshNotLoadeds(){
        if (!iniciou) return;


        boolean interdialok=GameConfigs.ehtop;
            if (!GameConfigs.ehtop) {
                if (checkCaducou(3)) {
                    interdialok=true;
                    loadAd(3);
                } else if (checkCaducou(4)) {
                    interdialok=true;
                    loadAd(4);
                }
            }
            boolean prestesrefresh=checkCaducou(0);
            if (!prestesrefresh && checkCaducou(1)) prestesrefresh=true;
            if (!prestesrefresh && checkCaducou(2)) prestesrefresh=true;

            if (prestesrefresh) loadRewAds();

            if(!GameConfigs.ehtop && !interdialok && !available[4] && (System.currentTimeMillis() - lastfetched[4]>5*1000f || hasToRetryLater[4])){
                hasToRetryLater[4]=false;
                loadAd(4);
            }
            // Slot 2 is only refilled when no rewarded refresh started in this call and fewer than
            // two rewarded ads are loaded.
            if (!prestesrefresh && !available[2] && quantosDisp()<2 && (System.currentTimeMillis() - lastfetched[2]>5*1000f || hasToRetryLater[2])) {
                hasToRetryLater[2]=false;
                loadAd(2);
            }
    }

    /**
     * A min of 0 asks for a rewarded ad and 1 for an interstitial. A pending rewarded request
     * cannot be replaced by an interstitial one, and requests are ignored during the post-show
     * window.
     */
    @Override
    public void showAD(int min) {
        if (toshow==0 && min!=0) return;
        if (mandoumostrar) return;
        initVideo=System.currentTimeMillis();
        toshow=min;
    }

    /**
     * Per-show bookkeeping: timestamps of the last video and interstitial, the rewarded slot shown
     * last (lastqual), the pause state before the ad, and whether the reward was earned.
     */
    private boolean force_pref_video =false;
    private long initVideo = 0;
    private long lastVideo = 0;
    private long lastInter = 0;
    private int lastqual=-1;
    private boolean waspaused=false;
    private boolean completouVideoComp=false;

    /**
     * interd set to true tries slot 3 first, and false tries slot 4 first. Timing sets it to true
     * after at least 60 s since one kind and 30 s since the other, and to false within 10 s of
     * either. Freshness then overrides this: if both ads are older than half the storage limit,
     * the older one goes first; if only one is, that one goes first. force_pref_video forces slot
     * 3 first.
     */
    private void showIntersdial(){
        boolean interd=false;
        if (System.currentTimeMillis()-lastInter>=1000*60 && System.currentTimeMillis()-lastVideo>=1000*30) interd=true;
        else if (System.currentTimeMillis()-lastVideo>=1000*60 && System.currentTimeMillis()-lastInter>=1000*30) interd=true;
        if (System.currentTimeMillis()-lastInter<=1000*10 || System.currentTimeMillis()-lastVideo<=1000*10) interd=false;

        long lasto1=System.currentTimeMillis()-lastfetched[4];
        long lasto2=System.currentTimeMillis()-lastfetched[3];

        long recente=time_max_to_store_ad/2;
        if (lasto1>recente && lasto2>recente){
            // For example, with a 3600000 limit and ages of 2000000 for slot 4 and 2500000 for
            // slot 3, both are over 1800000 and 2000000 <= 2500000, so interd is true and the
            // older slot 3 is shown first.
            interd=lasto1 <= lasto2;
        }else{
            if (lasto1>recente) interd=false;
            if (lasto2>recente) interd=true;
        }

        if (!interd && !force_pref_video) interd=false;
        else interd=true;
        force_pref_video=false;
        // lastInter is updated before the activity and iniciou check, so even a call that shows
        // nothing restarts the interstitial timing.
        lastInter=System.currentTimeMillis();
        if (activity==null || !iniciou) return;
        // The slot is marked unavailable right after posting the show. The reload starts in the
        // dismissal or show-failure callback.
        if (interd){

            if (available[3]) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (AdsInterType[3] != null) AdsInterType[3].show(activity);
                    }
                });
                available[3] = false;
            }else if (available[4]){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (AdsInterType[4] != null) AdsInterType[4].show(activity);
                    }
                });
                available[4] = false;
            }
        }else {
            if (available[4]){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (AdsInterType[4] != null) AdsInterType[4].show(activity);
                    }
                });
                available[4] = false;
            }else if (available[3]) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (AdsInterType[3] != null) AdsInterType[3].show(activity);
                    }
                });
                available[3] = false;
            }
        }

        dtaux_=0;
        return;
    }

    /**
     * Only records that the reward was earned. The result is reported at dismissal through
     * onVideoFinished.
     */
    private OnUserEarnedRewardListener myRewListener = new OnUserEarnedRewardListener() {
        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {
            completouVideoComp=true;
        }
    };

    /**
     * Picks the first loaded slot among 0 and 1, and otherwise slot 2. It then avoids repeating
     * lastqual when another slot is loaded: for example, with lastqual 0 and slots 0 and 1 loaded,
     * slot 1 is shown. lastqual is cleared and set again only when a show is issued. If nothing is
     * loaded, nothing is shown and no result is reported from here.
     */
    private void showRewardVideo(){
        initVideo=System.currentTimeMillis();
        lastVideo=System.currentTimeMillis();
        if (activity==null || !iniciou) {
            dtaux_=0;
            return;
        }

            int qual=-1;
            if (available[0]) qual=0;
            else if (available[1]) qual=1;
            else qual=2;

            if (lastqual==0){
                if (available[1]) qual=1;
                else if (available[2]) qual=2;
            }
            if (lastqual==1){
                if (available[0]) qual=0;
                else if (available[2]) qual=2;
            }
            if (lastqual==2){
                if (available[0]) qual=0;
                else if (available[1]) qual=1;
            }

            lastqual=-1;

            if (qual!=-1 && available[qual]){
                lastqual = qual;
                final int qual_=qual;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (AdsRewType[qual_]!=null) AdsRewType[qual_].show(activity, myRewListener);
                    }
                });
                available[qual]=false;

            }

        dtaux_=0;
        return;
    }

    /**
     * On success it stores the ad, attaches the cached callback for the slot, marks it available,
     * clears the counters and stamps lastfetched. On failure only slot 4 retries: with tries at 0
     * and then 1 it reloads immediately, and at 2 it switches to the delayed retry. Slot 3 just
     * stays empty.
     */
    private InterstitialAdLoadCallback getLoadCallBackInt(final int qualtipo){
        return new InterstitialAdLoadCallback() {

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                AdsInterType[qualtipo]=ad;
                ad.setImmersiveMode(true);
                ad.setFullScreenContentCallback(geCallback(qualtipo));
                recebeuresp[qualtipo]=true;
                available[qualtipo]=true;
                tries[qualtipo]=0;
                erros_consecutivos[qualtipo]=0;
                lastfetched[qualtipo] = System.currentTimeMillis();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                AdsInterType[qualtipo]=null;
                recebeuresp[qualtipo]=true;
                if (qualtipo==_INTERSTIDIAL_BASE) {
                    if (tries[qualtipo] < tentativas) {
                        loadAd(qualtipo);
                        tries[qualtipo] ++;
                    } else {
                        erros_consecutivos[qualtipo]++;
                        hasToRetryLater[qualtipo] = true;
                        tries[qualtipo] = 0;
                    }
                }
            }

        };
    }

    /**
     * On dismissal it unpauses the game unless it was paused before the ad, then refills both
     * interstitial slots. On a show failure it reloads only this slot.
     */
    private FullScreenContentCallback geCallback_Inter(final int qualtipo) {
        return new FullScreenContentCallback(){
            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                if (!waspaused) despausaR();
                waspaused=false;
                AdImpl.this.available[qualtipo] = false;
                loadInterAds();
            }
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                AdImpl.this.available[qualtipo] = false;
                loadAd(qualtipo);
            }
        };
    }

    /**
     * The unpause is queued through ClassePonte.runOnDraw rather than being called directly from
     * the ad callback.
     */
    private void despausaR(){
        ClassePonte.runOnDraw(new Runnable() {
            @Override
            public void run() {
                ClassContainer.renderer.despausa();
            }
        });

    }

    /**
     * Same handling as the interstitial load callback, except that only slot 2 (rewarded base)
     * does quick and delayed retries after a failure.
     */
    private RewardedAdLoadCallback getLoadCallBackRew(final int qualtipo){
            return new RewardedAdLoadCallback() {

                @Override
                public void onAdLoaded(RewardedAd ad) {
                    AdsRewType[qualtipo]=ad;
                    ad.setFullScreenContentCallback(geCallback(qualtipo));
                    ad.setImmersiveMode(true);
                    available[qualtipo]=true;
                    recebeuresp[qualtipo]=true;
                    tries[qualtipo]=0;
                    erros_consecutivos[qualtipo]=0;
                    lastfetched[qualtipo] = System.currentTimeMillis();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    AdsRewType[qualtipo]=null;
                    recebeuresp[qualtipo]=true;
                    if (qualtipo==_REWVIDEO_BASE) {
                        if (tries[qualtipo] < tentativas) {
                            loadAd(qualtipo);
                            tries[qualtipo]++;
                        } else {
                            hasToRetryLater[qualtipo]=true;
                            erros_consecutivos[qualtipo]++;
                            tries[qualtipo] = 0;
                        }
                    }
                }
            };
    }

    /**
     * Creates at most one callback per slot and caches it, so each ad reloaded into a slot reuses
     * the same object. Slots 3 and 4 get interstitial handling and the others rewarded handling.
     */
    private FullScreenContentCallback geCallback(final int qual){
        if (callbacks==null) callbacks=new FullScreenContentCallback[AdImpl.this.n];
        if (callbacks[qual]==null) {
            if (qual==3 || qual==4) callbacks[qual]=geCallback_Inter(qual);
            else callbacks[qual]=geCallback_Rew(qual);
        }
        return callbacks[qual];
    }

    /**
     * When the video shows, it clears the reward flag and restarts the 30-second completion timer.
     * On dismissal it reports the result, unpauses, and refills the rewarded slots. A show failure
     * reloads the slot and reports false, which onVideoFinished still turns into true if 30
     * seconds have passed since initVideo.
     */
    private FullScreenContentCallback geCallback_Rew(final int qualtipo) {
        return new FullScreenContentCallback(){

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                completouVideoComp=false;
                initVideo=System.currentTimeMillis();
                ClassContainer.renderer.assitiuvideocompensado2=true;
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                onVideoFinished(completouVideoComp);
                if (!waspaused) despausaR();
                waspaused=false;
                AdImpl.this.available[qualtipo] = false;
                loadRewAds();
            }
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                AdImpl.this.available[qualtipo] = false;
                loadAd(qualtipo);
                onVideoFinished(false);
            }
        };
    }

    /**
     * Releases every wait on initaux by setting both ready flags, so a blocked init goes on to
     * loadAllAds, which then returns at its destroyed check. Clearing activity makes hasnet return
     * true and both show paths return early.
     */
    @Override
    public void onDestroy() {
        destroyed=true;
        activity=null;
        if (executor!=null) executor.shutdownNow();
        if (initaux!=null) synchronized (initaux) {
            ready_to_load=true;
            ready_to_init=true;
            initaux.notifyAll();
        }
    }
}
