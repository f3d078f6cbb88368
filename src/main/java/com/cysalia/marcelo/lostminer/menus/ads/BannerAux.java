/*
 * Shows two AdMob banners over a jPCT game view: a special AdView placed over a rectangle the
 * caller gives, with an animated sprite and a drawn placeholder frame, and a bottom AdView that
 * slides up from the screen's lower edge. One instance lives in the static banneraux, and the
 * static methods forward to it and do nothing when it is null. The expected order is
 * create_instance, then init (views, sprite sequences, listeners, then iniciou1), then setValues
 * (a thread that waits for iniciou1, computes sizes and layout params, then sets setouvalores),
 * then loading through loadADAll or loadAD, then posSetValues, which adds the views to the layout
 * once an ad has loaded. After that, setVisible starts show or hide animations, and each blit call
 * advances them. The game thread, loader threads and the UI thread share state through volatile
 * flags, and every view change is posted with runOnUiThread.
 */
package com.cysalia.marcelo.lostminer.menus.ads;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.cysalia.marcelo.lostminer.LostMiner;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.anr.AnrSupervisor;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;

import java.util.ArrayList;

/**
 * Most of the geometry and animation fields only hold real values after setValues has run; before
 * that the layout params are WRAP_CONTENT placeholders and the pixel sizes are zero.
 */
public class BannerAux {

    /**
     * When false, blit skips proccess, so no slide or pulse runs, and the bottom banner is placed
     * directly with params_bottom.
     */
    public static boolean ENABLE_ANIMS = true;
    /**
     * When false, any request to show SPECIAL is turned into a hide, and blit draws neither the
     * sprite nor the placeholder.
     */
    public static boolean ENABLE_CREATIVEINVENT = true;
    /**
     * Kinds passed as qual to setVisible and kept in lastqual. loadAD(int) uses its own numbering,
     * with 0 for banner_spec and 1 for banner_bottom.
     */
    public static int SPECIAL = 1;
    public static int BOTTOM = 0;
    public static BannerAux banneraux;
    public static boolean USING_BANNER = true;
    /**
     * Set by onDestroy before the views are nulled. Posted UI tasks and loader threads check it
     * first, so work queued earlier stops instead of touching the views.
     */
    private boolean destroyed = false;
    private AdRequest adRequest;
    private AdView banner_bottom, banner_spec;
    /**
     * WRAP_CONTENT placeholders that setValues replaces with sized params. params_special sets
     * absolute margins over the target rectangle, params_pos is centered horizontally and
     * positioned only by its topMargin (used for sliding and hiding), and params_bottom anchors to
     * the parent's bottom edge.
     */
    private RelativeLayout.LayoutParams params_special = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT), params_pos = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT), params_bottom = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    public int Xt, Yt;
    /**
     * Read in blit but not assigned in this class: guisad supplies the placeholder frame slices
     * and guis5 the sprite frames.
     */
    public Texture guisad, guis5;
    /**
     * Destination size and position of the sprite on the frame buffer; blit reads them, but this
     * class never assigns them.
     */
    public int animW, animH;
    public int animX, animY;
    /**
     * True while a banner is meant to be on screen. _setVisible sets it and _hideBanner clears it;
     * proccess does nothing while it is false.
     */
    public boolean added = false;
    /**
     * Refreshed from AdControl.hasnet() before each load and forced true by any successful load.
     * When it is false, blit draws the placeholder and _setVisible skips reloading.
     */
    public volatile boolean hasnet = true;
    /**
     * iniciou1 is set at the end of init. Both iniciou1 and iniciou2 must be true before scale,
     * rotate, setPosBotom, proccess, _setVisible or blit do anything.
     */
    public volatile boolean iniciou1 = false, iniciou2 = false;
    /**
     * One-shot flags, one per view. The first success or the first failure sets the flag, so only
     * a first failure triggers a retry through loadAD(int); later failures just clear loaded_s or
     * loaded_b.
     */
    private volatile boolean carregou1 = false, carregou2 = false;
    private RelativeLayout masterView;
    private Activity activity;
    /**
     * One game pixel in screen pixels. posY0 uses it, so the hidden bottom banner's top edge sits
     * this far above the frame buffer's bottom.
     */
    private int pixel = 1;
    /**
     * Top margins measured from the layout top. posYf is the rest position of the bottom banner,
     * posY0 is its hidden position, and posY is the current slide position. scaleSpeed is the
     * pulse rate that sortAnim chooses.
     */
    private float posYf, posY0, posY, scaleSpeed;
    public int Ht, Wt;
    public boolean setouvalores = false;
    /**
     * While true, the pre-draw listeners force the matching view to INVISIBLE before every draw,
     * and blit treats the special ad as not shown.
     */
    private boolean escondido_spec = false, escondido_bottom = false;
    private boolean showanims = true;
    public boolean iniciou3 = false;
    /**
     * Pulse direction for BOMB: the scale grows while this is true and shrinks after it turns
     * false.
     */
    private boolean indo = true;
    private float scaleac = 1f;
    /**
     * Animation ids stored in banneranim. BOMB pulses the special banner's scale, SOBE slides the
     * bottom banner up, and DESCE slides it down.
     */
    public int NONE = 0, BOMB = 1, SOBE = 2, DESCE = 3;
    /**
     * proccess only advances an animation while this is true; each animation clears it when it
     * finishes.
     */
    private boolean animando = false;
    /**
     * Whether each view holds a loaded ad. The flag is cleared on a failed load and when the ad is
     * opened, which also starts a reload.
     */
    public boolean loaded_s = false, loaded_b = false;
    /**
     * Set before a loadAd call is posted and cleared by either listener on load or failure. Loader
     * threads poll it to wait for the result, for at most 10001 sleeps of 1 ms.
     */
    private volatile boolean load_aux = false;
    /**
     * Lets only one loadAD thread run at a time, so retries from the listeners and reloads from
     * _setVisible do not overlap.
     */
    private Object loadad_lock = new Object();
    /**
     * Set at the end of loadADAll. Until then, hiding a banner does not start a reload.
     */
    private boolean terminou_loadall = false;
    public int lastqual = 0;
    /**
     * lastfetched throttles reloads from _setVisible to one per 5000 ms. lastdt holds the time of
     * the previous sortAnim call.
     */
    private long lastfetched = 0, lastdt = 0;
    /**
     * Sums deltaTime between sprite frame changes and resets to 0 at each change.
     */
    private float dtaux = 0;
    /**
     * Source coordinates in guis5 of the sprite frame currently drawn.
     */
    private int animFrameX, animFrameY;
    /**
     * Frame sequences for the sprite; sortAnim picks one at random.
     */
    private ArrayList<BaseAnim> anims;
    private int animFrameIndex = 0;
    private BaseAnim animatual;
    /**
     * _bannerX/_bannerY/_bannerWts/_bannerHts give the special ad's position and size in pixels,
     * and _bannerWtb/_bannerHtb give the bottom ad's size. The C fields are the placeholder
     * frame's rectangle, and _bannerWCs1/2/3 are the widths of its cap, bevel and middle slices.
     */
    private int _bannerX, _bannerWts, _bannerY, _bannerHts, _bannerHC, _bannerWC, _bannerXC, _bannerYC, _bannerWtb, _bannerHtb, _bannerWCs1,_bannerWCs2,_bannerWCs3;
    private int banneranim;

    public BannerAux(Activity root, RelativeLayout maView) {
        masterView = maView;
        activity = root;
    }

    /**
     * Replaces banneraux without destroying an existing instance's views; call onDestroy first if
     * one exists.
     */
    public static void create_instance(Activity root, RelativeLayout maView) {
        banneraux = new BannerAux(root, maView);
    }

    /**
     * True once _posSetValues has run its one-time setup that adds the views to the layout.
     */
    public static boolean iniciou3() {
        if (banneraux != null) {
            return banneraux.iniciou3;
        }
        return false;
    }

    /**
     * Bottom is raised after special, so banner_bottom ends up above banner_spec.
     */
    public static void bringToFront() {
        if (banneraux != null) {
            if (banneraux.banner_spec != null) {
                banneraux.banner_spec.bringToFront();
            }
            if (banneraux.banner_bottom != null) {
                banneraux.banner_bottom.bringToFront();
            }
        }
    }

    /**
     * With showbanner false no AdViews or request are created. Every path that touches views is
     * then skipped, and blit only draws the sprite and placeholder.
     */
    public void init(boolean showbanner) {
        USING_BANNER = showbanner;
        if (showbanner) {
            banner_spec = new AdView(activity);
            banner_bottom = new AdView(activity);
            // One request object is reused for every loadAd call on both views.
            adRequest = new AdRequest.Builder().build();
        }

        anims = new ArrayList<>();

        // Each sequence lists source cells in guis5, read as 25x19 in blit. All frames in a
        // sequence share one X, and Y picks the row. In this first one, frames 4 and 6 switch to
        // row 41 between runs of row 22, and frames change every 200 units of deltaTime.
        BaseAnim anim = new BaseAnim();
        anim.X = new int[11];
        anim.Y = new int[11];
        for (int i = 0; i < 11; i++) anim.X[i] = 231;
        anim.Y[0] = anim.Y[1] = anim.Y[2] = anim.Y[3] = 22;
        anim.Y[4] = anim.Y[6] = 41;
        anim.Y[5] = 22;
        anim.Y[7] = anim.Y[8] = anim.Y[9] = anim.Y[10] = 22;
        anims.add(anim);

        anim = new BaseAnim();
        anim.X = new int[4];
        anim.Y = new int[4];
        for (int i = 0; i < 4; i++) anim.X[i] = 206;
        anim.Y[0] = anim.Y[1] = 22;
        anim.Y[2] = anim.Y[3] = 41;
        anims.add(anim);

        anim = new BaseAnim();
        anim.X = new int[11];
        anim.Y = new int[11];
        for (int i = 0; i < 11; i++) anim.X[i] = 206;
        anim.Y[0] = anim.Y[1] = anim.Y[2] = anim.Y[3] = 60;
        anim.Y[4] = anim.Y[6] = 79;
        anim.Y[5] = 60;
        anim.Y[7] = anim.Y[8] = anim.Y[9] = anim.Y[10] = 60;
        anims.add(anim);

        anim = new BaseAnim();
        anim.X = new int[2];
        anim.Y = new int[2];
        for (int i = 0; i < 2; i++) anim.X[i] = 231;
        anim.Y[0] = 60;
        anim.Y[1] = 79;
        anims.add(anim);

        anim = new BaseAnim();
        anim.X = new int[4];
        anim.Y = new int[4];
        for (int i = 0; i < 4; i++) anim.X[i] = 181;
        anim.Y[0] = anim.Y[1] = 22;
        anim.Y[2] = anim.Y[3] = 41;
        anims.add(anim);

        anim = new BaseAnim();
        anim.X = new int[1];
        anim.Y = new int[1];
        anim.X[0] = 181;
        anim.Y[0] = 60;
        anims.add(anim);

        anim = new BaseAnim();
        anim.X = new int[1];
        anim.Y = new int[1];
        anim.X[0] = 181;
        anim.Y[0] = 79;
        anims.add(anim);

        anim = new BaseAnim();
        anim.X = new int[11];
        anim.Y = new int[11];
        for (int i = 0; i < 11; i++) anim.X[i] = 231;
        anim.Y[0] = anim.Y[1] = anim.Y[2] = anim.Y[3] = 98;
        anim.Y[4] = anim.Y[6] = 117;
        anim.Y[5] = 98;
        anim.Y[7] = anim.Y[8] = anim.Y[9] = anim.Y[10] = 98;
        anims.add(anim);

        anim = new BaseAnim();
        anim.X = new int[4];
        anim.Y = new int[4];
        for (int i = 0; i < 4; i++) anim.X[i] = 206;
        anim.Y[0] = anim.Y[1] = 98;
        anim.Y[2] = anim.Y[3] = 117;
        anims.add(anim);

        anim = new BaseAnim();
        anim.X = new int[4];
        anim.Y = new int[4];
        for (int i = 0; i < 4; i++) anim.X[i] = 231;
        anim.Y[0] = 136;
        anim.Y[1] = 155;
        anim.Y[2] = 174;
        anim.Y[3] = 193;
        anims.add(anim);

        // Gives blit a valid sequence before sortAnim first picks one.
        animatual = anims.get(0);

        if (banner_spec != null) {
            banner_spec.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // A successful load proves connectivity, and clearing load_aux releases the
                    // loader thread that is waiting on it.
                    hasnet = true;
                    loaded_s = true;
                    load_aux = false;
                    carregou1 = true;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError errorCode) {
                    loaded_s = false;
                    load_aux = false;
                    // Only the first failure retries, through loadAD(0), which reloads
                    // banner_spec. Later failures leave loaded_s false until a later reload from
                    // _setVisible.
                    if (!carregou1) {
                        carregou1 = true;
                        loadAD(0);
                    }
                }

                @Override
                public void onAdOpened() {
                    // Opening the ad marks it used (loaded_s false) and starts loadAD() to fetch a
                    // fresh one for each view that lacks an ad.
                    ClassContainer.renderer.showPosScreen(true);
                    loaded_s = false;
                    loadAD();
                }

                @Override
                public void onAdClosed() {
                    ClassContainer.renderer.showPosScreen(true);
                }
            });
        }
        if (banner_bottom != null) {
            banner_bottom.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    hasnet = true;
                    loaded_b = true;
                    load_aux = false;
                    carregou2 = true;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError errorCode) {
                    loaded_b = false;
                    load_aux = false;
                    // Same single retry as the special view, using loadAD(1), which targets
                    // banner_bottom.
                    if (!carregou2) {
                        carregou2 = true;
                        loadAD(1);
                    }
                }

                @Override
                public void onAdOpened() {
                    ClassContainer.renderer.showPosScreen(true);
                    loaded_b = false;
                    loadAD();
                }

                @Override
                public void onAdClosed() {
                    ClassContainer.renderer.showPosScreen(true);
                }
            });
        }
        // Set last. As a volatile write, it makes the views, request, sequences and listeners
        // visible to the setValues thread that polls it.
        iniciou1 = true;
    }

    /**
     * The bannerX/Y/Wt/Ht rectangle is where the special ad is centered, in screen pixels. All
     * work runs on a new thread, so the call returns at once, and setouvalores becomes true only
     * when that thread finishes.
     */
    public void setValues(final int bannerHt, final int bannerWt, int bannerX, int bannerY, FrameBuffer fb, boolean showanim) {
        if (setouvalores) {
            return;
        }

        Thread r = new Thread() {
            @SuppressWarnings("deprecation")
            public void run() {
                showanims = showanim;

                // Spins in 1 ms steps until init has run or the game stops.
                while (!iniciou1 && !LostMiner.finished && !destroyed) {
                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Exits if an earlier setValues thread already finished or onDestroy ran, and
                // marks the values as set so later calls return at once.
                if (setouvalores || destroyed) {
                    setouvalores = true;
                    return;
                }
                Activity act = ClassContainer.main;

                WindowManager wm = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics metrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(metrics);
                // f is the density factor from dp to px. For example, at density 2, 320 dp gives
                // wsad = 640, so f = 2.
                int baseBannerWidth = 320;
                float T = baseBannerWidth;
                int wsad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, baseBannerWidth,
                        act.getResources().getDisplayMetrics());
                float f = ((float) wsad) / T;

                // Converts the target width to dp, then takes the height at the standard 320:50
                // banner ratio. Example: bannerWt 800 px at f 2 gives wi 400 and hi 62.
                int wi = (int) (((float) bannerWt) / f);
                int hi = (int) (((50f * ((float) wi)) / 320f));

                _bannerHC = bannerHt;
                // The placeholder keeps a 192:30 ratio from its height. With _bannerHC 60: WC 384,
                // WCs1 10, WCs2 66, and WCs3 = 384 - 20 - 132 = 232, so the five slices fill
                // exactly 384.
                _bannerWC = (int) ((float) _bannerHC * 192f / 30f);
                _bannerWCs1 = (int)(5f*(float)_bannerWC/192f);
                _bannerWCs2 = (int)(33f*(float)_bannerWC/192f);
                _bannerWCs3 = _bannerWC-_bannerWCs1*2-_bannerWCs2*2;
                // Centers the placeholder inside the target rectangle; the offset is negative if
                // the frame is wider than the rectangle.
                _bannerXC = bannerX + (bannerWt - _bannerWC) / 2;
                _bannerYC = bannerY + (bannerHt - _bannerHC) / 2;

                AdSize special, bottom;
                // hi 49..59 uses BANNER for both. Below 49, the special ad is wi x 50 dp. From 60
                // to 89 it is wi x hi with FULL_BANNER at the bottom, and from 90 up it is wi x hi
                // with LEADERBOARD. The example hi 62 gives a 400x62 special ad and a FULL_BANNER.
                if (hi <= 59) {
                    if (hi >= 49) {
                        special = AdSize.BANNER;
                        bottom = AdSize.BANNER;
                    } else {
                        special = new AdSize(wi, 50);
                        bottom = AdSize.BANNER;
                    }
                } else if (hi >= 90) {
                    special = new AdSize(wi, hi);
                    bottom = AdSize.LEADERBOARD;
                } else {
                    special = new AdSize(wi, hi);
                    bottom = AdSize.FULL_BANNER;
                }
                // Size and ad unit are set only when init created both views; the pixel sizes
                // below are still computed so the placeholder and positions work without ads.
                if (banner_spec != null && banner_bottom != null) {
                    banner_spec.setAdSize(special);
                    banner_bottom.setAdSize(bottom);

                    banner_spec.setAdUnitId(AdControl.Banners);
                    banner_bottom.setAdUnitId(AdControl.Banners);

                }

                _bannerWts = special.getWidthInPixels(act);
                _bannerHts = special.getHeightInPixels(act);

                _bannerWtb = bottom.getWidthInPixels(act);
                _bannerHtb = bottom.getHeightInPixels(act);

                // Centers the special ad on the target rectangle; a larger ad gets negative
                // offsets and overhangs.
                _bannerX = bannerX + (bannerWt - _bannerWts) / 2;
                _bannerY = bannerY + (bannerHt - _bannerHts) / 2;

                pixel = GameConfigs.getCorrecterTam(1);

                // Top margins computed from the frame buffer height. Example: height 1080, bottom
                // banner 100 px and pixel 1 give posYf 980 and posY0 1079.
                posYf = (float) fb.getHeight() - _bannerHtb;
                posY0 = (float) fb.getHeight() - pixel;
                posY = posY0;

                    // Replaces the placeholders with exact pixel sizes. params_pos gets no
                    // vertical rule, so its topMargin alone places the view.
                    params_special = new RelativeLayout.LayoutParams(_bannerWts, _bannerHts);
                    params_pos = new RelativeLayout.LayoutParams(_bannerWtb, _bannerHtb);
                    params_bottom = new RelativeLayout.LayoutParams(_bannerWtb, _bannerHtb);

                    params_bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    params_bottom.addRule(RelativeLayout.CENTER_HORIZONTAL);

                    params_pos.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    params_special.leftMargin = _bannerX;
                    params_special.topMargin = _bannerY;

                    // Before every draw, each listener applies the matching escondido flag,
                    // forcing INVISIBLE while it is set and VISIBLE otherwise. Returning true lets
                    // the draw go on.
                    if (banner_spec != null && banner_bottom != null) {
                        // spec_ref holds the bottom view, so this listener follows
                        // escondido_bottom.
                        final View spec_ref = banner_bottom;
                        final ViewTreeObserver observer = spec_ref.getViewTreeObserver();
                        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                int o = spec_ref.getVisibility();
                                if (banneraux.escondido_bottom) {
                                    spec_ref.setVisibility(View.INVISIBLE);
                                }
                                if (!banneraux.escondido_bottom) {
                                    if (o != View.VISIBLE) {
                                        spec_ref.setVisibility(View.VISIBLE);
                                    }
                                }
                                return true;
                            }
                        });
                        final View spec_view = banner_spec;
                        spec_view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                int o = spec_view.getVisibility();
                                if (banneraux.escondido_spec) {
                                    spec_view.setVisibility(View.INVISIBLE);
                                }
                                if (!banneraux.escondido_spec) {
                                    if (o != View.VISIBLE) {
                                        spec_view.setVisibility(View.VISIBLE);
                                    }
                                }
                                return true;
                            }
                        });
                    }
                // Set last; loadADAll, loadAD and _posSetValues all wait for this before doing
                // anything.
                setouvalores = true;
            }
        };
        r.start();
    }

    /**
     * Safe to call repeatedly: the work runs only once, after setValues has finished and at least
     * one view holds an ad.
     */
    public static void posSetValues() {
        if (banneraux != null) {
            banneraux._posSetValues();
        }
    }

    private void _posSetValues() {
        if (!iniciou3 && setouvalores && (loaded_s || loaded_b)) {

            // The views are added as hidden, and the pre-draw listeners keep them invisible until
            // setVisible clears these flags.
            escondido_spec = true;
            escondido_bottom = true;
            if (banner_spec != null && banner_bottom != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (destroyed) {
                            return;
                        }
                        // Center pivots make the BOMB scale and the rotation act about each
                        // banner's middle.
                        banner_spec.setPivotX(_bannerWts / 2);
                        banner_spec.setPivotY(_bannerHts / 2);
                        banner_bottom.setPivotX(_bannerWtb / 2);
                        banner_bottom.setPivotY(_bannerHtb / 2);
                        // hideAll parks both views at the hidden margin before they join the
                        // layout. banner_spec is added last, so it draws above banner_bottom.
                        hideAll();
                        masterView.addView(banner_bottom);
                        masterView.addView(banner_spec);
                    }
                });
            }
            setouvalores = true;
            // Set right away on the calling thread, before the posted task adds the views, so
            // later calls skip this block.
            iniciou3 = true;
        }
    }

    /**
     * Returns the special banner to neutral scale and rotation and sets the next pulse to grow
     * first; the view changes are posted to the UI thread.
     */
    public void reset() {
        scaleac = 1;
        indo = true;
        scale(1);
        rotate(0);
    }

    /**
     * Advances the current animation by dt and returns true only on the step that finishes it;
     * blit ignores the result.
     */
    private boolean proccess(float dt) {
        if (iniciou1 && iniciou2 && animando) {
            if (!added) {
                return false;
            }
            // NONE means the special banner shows without a pulse, so it is reset and stopped at
            // once.
            if (banneranim == NONE) {
                reset();
                animando = false;
                return true;
            }

            // Moves up 1.8 px per unit of dt. From 1079 to 980 that is about 55 units. On arrival
            // the view switches to params_bottom, so it stays anchored to the bottom edge.
            if (banneranim == SOBE) {
                posY -= 1.8f * dt;
                if (posY > posYf) {
                    setPosBotom(posY);
                } else {
                    posY = posYf;
                    animando = false;
                    if (banner_spec != null && banner_bottom != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (destroyed) {
                                    return;
                                }
                                banner_bottom.setLayoutParams(params_bottom);
                            }
                        });
                    }
                    return true;
                }
            }

            // Moves down and clamps at posY0. At the end it calls setVisible(false), which finds
            // banneranim DESCE and added true and so calls hideBanner.
            if (banneranim == DESCE) {
                posY += 1.8f * dt;
                if (posY >= posY0) {
                    posY = posY0;
                }
                setPosBotom(posY);

                if (posY >= posY0) {
                    posY = posY0;
                    indo = false;
                    animando = false;
                    setVisible(false, 0);
                    return true;
                }

            }

            // The scale grows by scaleSpeed*dt*0.03 up to 1.25, then shrinks. With scaleSpeed 0.1
            // and dt 1, each step is 0.003, so about 84 steps each way.
            if (banneranim == BOMB) {
                if (indo) {
                    scaleac += scaleSpeed * dt * 0.03f;
                    if (scaleac >= 1.25f) {
                        scaleac = 1.25f;
                        indo = false;
                    }
                } else {
                    scaleac -= scaleSpeed * dt * 0.03f;

                }
                // Once it has shrunk to 1 or below, reset snaps the scale back to exactly 1 and
                // ends the pulse.
                if (!indo && scaleac <= 1f) {
                    reset();
                    animando = false;
                    return true;
                } else {
                    scale(scaleac);
                }
            }
        }
        return false;
    }

    /**
     * Scales the special view evenly on both axes on the UI thread; any exception there is
     * swallowed.
     */
    private void scale(final float scale) {
        if (iniciou1 && iniciou2) {
            if (activity != null && banner_spec != null) {

                activity.runOnUiThread(new Runnable() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void run() {
                        try {
                            if (destroyed) {
                                return;
                            }
                            banner_spec.setScaleY(scale);
                            banner_spec.setScaleX(scale);
                        } catch (Exception e) {
                        }
                    }
                });
            }
        }
    }

    /**
     * params_pos is changed on the calling thread and applied later on the UI thread, so the task
     * applies whatever topMargin is current when it runs.
     */
    private void setPosBotom(final float y) {
        if (iniciou1 && iniciou2) {
            if (activity != null) {
                if (banner_bottom != null) {
                    params_pos.topMargin = (int) y;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (destroyed) {
                                return;
                            }
                            banner_bottom.setLayoutParams(params_pos);
                        }
                    });
                }
            }
        }
    }

    /**
     * Only X rotation is set; the shown code only uses it through reset with 0.
     */
    private void rotate(final float r) {
        if (iniciou1 && iniciou2) {
            if (activity != null && banner_spec != null) {

                activity.runOnUiThread(new Runnable() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void run() {
                        try {
                            if (destroyed) {
                                return;
                            }
                            banner_spec.setRotationX(r);
                        } catch (Exception e) {
                        }
                    }
                });
            }
        }
    }

    /**
     * Loads the special view and then the bottom one, waiting for each listener result, and skips
     * any view that already holds an ad. It blocks the calling thread: waitGood has no limit, each
     * wait lasts up to about 10001 ms, and two pauses of 40 or 120 ms are added.
     */
    public void loadADAll() {
        if (activity != null && !LostMiner.finished) {
            if (banner_spec != null && setouvalores) {
                if (destroyed) {
                    return;
                }
                hasnet = AdControl.hasnet();
                // Holds the load until AnrSupervisor.goodToGo is true.
                waitGood();
                if (!destroyed) {
                    if (!loaded_s) {
                        load_aux = true;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!LostMiner.finished && !destroyed) {
                                    banneraux.banner_spec.loadAd(adRequest);
                                }
                            }
                        });
                    }
                }
                // Waits for a listener to clear load_aux, or gives up after 10001 iterations. If
                // no load was posted, load_aux is already false and this ends at once.
                int cc = 0;
                while (load_aux && !LostMiner.finished && !destroyed) {
                    if (cc > 10000) {
                        break;
                    }
                    cc++;
                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // The gap between the two loads is longer on low-RAM devices.
                int ms = 40;
                if (LostMiner.isLowRam) {
                    ms = 120;
                }
                if (!LostMiner.finished) {
                    try {
                        Thread.sleep(ms);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                waitGood();
                if (!destroyed) {
                    if (!loaded_b) {
                        load_aux = true;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!LostMiner.finished && !destroyed) {
                                    banneraux.banner_bottom.loadAd(adRequest);
                                }
                            }
                        });
                    }
                }
                cc = 0;
                while (load_aux && !LostMiner.finished && !destroyed) {
                    if (cc > 10000) {
                        break;
                    }
                    cc++;
                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (!LostMiner.finished) {
                    try {
                        Thread.sleep(ms);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Marks the initial pass done, which allows _setVisible to start throttled
                // reloads.
                terminou_loadall = true;
            }
        }
    }

    /**
     * Does nothing until AdControl.adcontrol.iniciou and setValues have completed. The work runs
     * on a new thread under loadad_lock, so concurrent calls queue up one at a time.
     */
    public void loadAD() {
        if (AdControl.adcontrol.iniciou) {
            if (activity != null && !LostMiner.finished) {
                if (banner_spec != null && setouvalores) {
                    Thread r = new Thread() {
                        public void run() {
                            synchronized (loadad_lock) {
                                if (destroyed) {
                                    return;
                                }
                                hasnet = AdControl.hasnet();
                                waitGood();
                                if (!destroyed) {
                                    if (!loaded_s) {//se ta carregado n carrega 
                                        load_aux = true;
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (!LostMiner.finished && !destroyed) {
                                                    banneraux.banner_spec.loadAd(adRequest);
                                                }
                                            }
                                        });
                                    }
                                }
                                int cc = 0;
                                // d records whether a special load was actually posted, so the
                                // extra 100 ms pause only follows a real load and only when the
                                // bottom view still needs one.
                                boolean d = load_aux;
                                while (load_aux && !LostMiner.finished && !destroyed) {
                                    if (cc > 10000) {
                                        break;
                                    }
                                    cc++;
                                    try {
                                        Thread.sleep(1);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (d && !loaded_b) {
                                    if (!LostMiner.finished) {
                                        try {
                                            Thread.sleep(100);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                waitGood();
                                if (!destroyed) {
                                    // This bottom load does not set load_aux, and the thread
                                    // returns without waiting for its result.
                                    if (!loaded_b) {//se ta carregado n carrega novamente
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (!LostMiner.finished && !destroyed) {
                                                    banneraux.banner_bottom.loadAd(adRequest);
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    };
                    r.start();
                }
            }
        }
    }

    /**
     * qual 0 reloads banner_spec and qual 1 reloads banner_bottom; any other value posts nothing.
     * The result is not awaited, and loaded_s or loaded_b is only set later by the listener.
     */
    public void loadAD(final int qual) {
        if (AdControl.adcontrol.iniciou) {
            if (activity != null && !LostMiner.finished) {
                if (banner_spec != null && setouvalores) {
                    Thread r = new Thread() {
                        public void run() {
                            synchronized (loadad_lock) {
                                if (destroyed) {
                                    return;
                                }
                                hasnet = AdControl.hasnet();
                                waitGood();
                                if (!destroyed) {
                                    if (!loaded_s && qual == 0) {
                                        load_aux = true;
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (!LostMiner.finished && !destroyed) {//nao pode ter ad no finished
                                                    banneraux.banner_spec.loadAd(adRequest);
                                                }
                                            }
                                        });
                                    }
                                }
                                if (!destroyed) {
                                    if (!loaded_b && qual == 1) {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (!LostMiner.finished && !destroyed) {//nao pode ter ad no finished
                                                    banneraux.banner_bottom.loadAd(adRequest);
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    };
                    r.start();
                }
            }
        }
    }

    /**
     * Polls AnrSupervisor.goodToGo every 1 ms with no timeout; only the game finishing ends it
     * early.
     */
    private void waitGood() {
        while (!AnrSupervisor.goodToGo && !LostMiner.finished) {
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public static void hideSpecial() {
        if (banneraux != null) {
            banneraux._hideSpecial();
        }
    }

    /**
     * Acts only while a special banner is shown. hideAll also hides and parks the bottom view, and
     * added stays true.
     */
    private void _hideSpecial() {
        if (lastqual == SPECIAL && added) {
            escondido_spec = true;

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideAll();
                }
            });
        }
    }

    public static void hideBanner() {
        if (banneraux != null) {
            banneraux._hideBanner();
        }
    }

    /**
     * Resets scale and rotation and clears added on the calling thread; the layout change happens
     * later on the UI thread.
     */
    private void _hideBanner() {
        if (added) {
            reset();
            added = false;

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideAll();
                }
            });
        }
    }

    /**
     * Runs on the UI thread, because each of its three callers posts it there. Both views get
     * params_pos at posY0, which also moves banner_spec off its own params until setVisible
     * reapplies params_special.
     */
    private void hideAll() {
        escondido_spec = true;
        escondido_bottom = true;
        params_pos.topMargin = (int) posY0;
        if (banner_spec != null && banner_bottom != null) {
            banner_bottom.setLayoutParams(params_pos);
            banner_spec.setLayoutParams(params_pos);
        }
    }

    public static void setVisible(boolean visible_o, int qual) {
        if (banneraux != null) {
            banneraux._setVisible(visible_o, qual);
        }
    }

    /**
     * Visibility is forced off when GameConfigs.ehtop is true, and for SPECIAL when creative
     * inventory ads are disabled.
     */
    private void _setVisible(boolean visible, int qual) {
        if (!iniciou1 || !iniciou2 || activity == null) {
            return;
        }
        if (GameConfigs.ehtop) {
            visible = false;
        }
        if (!ENABLE_CREATIVEINVENT && qual == SPECIAL) {
            visible = false;
        }
        if (visible) {
            // Repeating a show of the same kind does nothing, unless the bottom banner is sliding
            // down; that case restarts the slide up from posY0.
            if (added && lastqual == qual && banneranim != DESCE) {
                return;
            }
            reset();

            if (qual == SPECIAL) {
                sortAnim();
            }

            // A qual that is neither SPECIAL nor BOTTOM becomes BOTTOM here when the flag is off.
            // With the flag on, such a value sets added and lastqual but posts no view change.
            if (!ENABLE_CREATIVEINVENT) {
                qual = BOTTOM;
            }

            lastqual = qual;
            animando = true;
            added = true;
            if (qual == SPECIAL) {
                if (banner_spec != null && banner_bottom != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (destroyed) {
                                return;
                            }
                            banner_spec.setLayoutParams(params_special);
                            banner_spec.setVisibility(View.VISIBLE);
                        }
                    });
                }
                escondido_spec = false;
            }
            // The bottom banner starts at the hidden margin and slides up as proccess runs.
            // Without animations it is placed straight at params_bottom.
            if (qual == BOTTOM) {
                banneranim = SOBE;
                posY = posY0;
                animando = true;
                if (banner_spec != null && banner_bottom != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (destroyed) {
                                return;
                            }
                            params_pos.topMargin = (int) posY;
                            if (ENABLE_ANIMS) {
                                banner_bottom.setLayoutParams(params_pos);
                            } else {
                                banner_bottom.setLayoutParams(params_bottom);
                            }
                            banner_bottom.setVisibility(View.VISIBLE);
                        }
                    });
                }
                escondido_bottom = false;
            }
        } else {
            // Reloads when either view lacks an ad, at most once per 5000 ms. Example: hides at 0
            // ms and 6000 ms each reload, while one at 3000 ms is skipped.
            if ((!loaded_b || !loaded_s) && hasnet && terminou_loadall && (System.currentTimeMillis() - lastfetched) > 5000) {
                lastfetched = System.currentTimeMillis();
                loadAD();
            }
            if (added) {
                // A bottom banner shown with animations reverses into DESCE from posYf, even when
                // its slide up was not finished. DESCE calls setVisible(false) again when it
                // reaches the bottom, which then hides it. Every other case hides at once.
                if (banneranim == SOBE && ENABLE_ANIMS) {
                    banneranim = DESCE;
                    posY = posYf;
                    animando = true;
                } else {
                    hideBanner();
                }
            }
        }
    }

    /**
     * A pulse is chosen only when more than 6000 ms have passed since the previous call, and
     * lastdt is updated on every call. Example: calls at 0, 5 and 10 s pulse only at 0, because
     * each later gap is 5000 ms.
     */
    private void sortAnim() {
        banneranim = NONE;
        long dt = (System.currentTimeMillis() - lastdt);
        lastdt = System.currentTimeMillis();
        if (dt > 6000) {
            // Gives a random index in 0 to size-1; the check covers a floor result equal to size.
            int anim = (int) Math.floor(Math.random() * ((double) anims.size()));
            if (anim >= anims.size()) {
                anim = 0;
            }
            animatual = anims.get(anim);
            banneranim = BOMB;
            animFrameX = animatual.X[0];
            animFrameY = animatual.Y[0];
            animFrameIndex = 0;
        }
        if (banneranim == NONE) {
            scaleSpeed = 0;
        }
        if (banneranim == BOMB) {
            scaleSpeed = 0.1f;
        }
    }

    /**
     * Runs one animation step, then for SPECIAL advances the sprite frame every 200 units of
     * deltaTime, draws it, and draws the placeholder frame wherever no loaded special ad is
     * showing.
     */
    public void blit(FrameBuffer fb, float deltaTime) {
        if (iniciou1 && iniciou2) {
            if (ENABLE_ANIMS) {
                proccess(deltaTime);
            }
            if (lastqual == SPECIAL && ENABLE_CREATIVEINVENT) {
                if (activity == null) {
                    return;
                }
                if ((dtaux += deltaTime) >= 200) {
                    dtaux = 0;
                    animFrameIndex++;
                    // Wraps to the first frame; Y is indexed with the X length, so both arrays
                    // must be the same length.
                    if (animFrameIndex >= animatual.X.length) {
                        animFrameIndex = 0;
                    }
                    animFrameX = animatual.X[animFrameIndex];
                    animFrameY = animatual.Y[animFrameIndex];
                }
                if (showanims) {
                    fb.blit(guis5, animFrameX, animFrameY, animX, animY, 25, 19, animW, animH, 10, false);
                }
                // The placeholder is drawn when the network is down, no special ad is loaded,
                // nothing is shown, the views are not yet in the layout, or the special view is
                // hidden.
                if (!hasnet || !loaded_s || !added || !iniciou3 || escondido_spec) {
                    // Five slices from row 134 of guisad, each 30 high: a 5-wide cap, a 3-wide
                    // bevel, a 116-wide middle, the same bevel again, and a 5-wide cap from x 127.
                    // With WC 384 the slices start at offsets 0, 10, 76, 308 and 374.
                    fb.blit(guisad, 0, 134, _bannerXC, _bannerYC, 5, 30, _bannerWCs1, _bannerHC, 10, false);
                    fb.blit(guisad, 5, 134, _bannerXC+_bannerWCs1, _bannerYC, 3, 30, _bannerWCs2, _bannerHC, 10, false);
                    fb.blit(guisad, 8, 134, _bannerXC+_bannerWCs1+_bannerWCs2, _bannerYC, 116, 30, _bannerWCs3, _bannerHC, 10, false);
                    fb.blit(guisad, 5, 134, _bannerXC+_bannerWCs1+_bannerWCs2+_bannerWCs3, _bannerYC, 3, 30, _bannerWCs2, _bannerHC, 10, false);
                    fb.blit(guisad, 127, 134, _bannerXC+_bannerWCs1+_bannerWCs2+_bannerWCs3+_bannerWCs2, _bannerYC, 5, 30, _bannerWCs1, _bannerHC, 10, false);
                }
            }
        }
    }

    /**
     * Sets destroyed before destroying and nulling the views, so pending tasks and threads bail
     * out. Nulling banneraux turns the static wrappers into no-ops until create_instance runs
     * again.
     */
    public static void onDestroy() {
        if (banneraux != null) {
            banneraux.destroyed = true;
            if (banneraux.banner_spec != null) {
                banneraux.banner_spec.destroy();
            }
            if (banneraux.banner_bottom != null) {
                banneraux.banner_bottom.destroy();
            }
            banneraux.banner_spec = null;
            banneraux.banner_bottom = null;
            banneraux.activity = null;
            banneraux.masterView = null;
            banneraux = null;
        }
    }

    /**
     * Parallel arrays of sprite frame source coordinates in guis5, one entry per frame.
     */
    private class BaseAnim {
        public int[] X;
        public int[] Y;
    }
}
