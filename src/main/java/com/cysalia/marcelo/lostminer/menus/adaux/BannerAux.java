/*
 * Manages one Google Mobile Ads banner AdView laid over a RelativeLayout, plus a small animated
 * icon drawn into the jPCT frame buffer. init must run first: it creates the view, starts a load,
 * converts the 320x50 dp banner size to pixels and builds the icon animation table. setValues fits
 * the banner to a target rectangle, setVisible adds it to or removes it from the layout, and bomba
 * steps the pulse or flip animation that sortAnim picked. View changes are posted with
 * runOnUiThread, while the fields are updated on the calling thread; realadded and realremoved
 * tell when the UI side is done. blit draws either the icon frames or a strip for the offline
 * case, depending on hasnet.
 */
package com.cysalia.marcelo.lostminer.menus.adaux;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.cysalia.marcelo.lostminer.game.MRenderer;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;

import java.util.ArrayList;

public class BannerAux
{
    private static Activity activity;
    private static RelativeLayout masterView;
    private static AdRequest adRequest;
    private static AdView banner1;
    static String bannerid="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    /**
     * One LayoutParams instance is shared by every position and scale call. Its margins are
     * written on the caller's thread and applied later on the UI thread.
     */
    private static RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    /**
     * added changes at once when setVisible is called. realadded and realremoved change only after
     * the posted UI work runs, and bomba animates only once realadded is true.
     */
    private static boolean added=false;
    public static volatile boolean hasnet=true;

    /**
     * Ratio of the target width to the native banner width. It is the resting scale used by reset
     * and bomba.
     */
    private static float finalw=0;

    public static volatile boolean realadded=false;
    public static volatile boolean realremoved=false;

    public static int Xt=0;
    public static int Yt=0;
    public static int Wt=0;
    public static int Ht=0;

    /**
     * indo is true while the BOMB pulse is growing. scaleac is the current pulse scale, and
     * rotation is the current SKEW angle, counting down from 90.
     */
    private static boolean indo=true;
    private static float scaleac=1;
    private static float rotation=90;

     /**
      * These are the values of banneranim. sortAnim picks one by index 0 to 2, so these numbers
      * must stay 0, 1 and 2.
      */
     public static int NONE=0;
     public static int BOMB=1;
     public static int SKEW=2;

    private static int banneranim=0;

    private static float animSpeed=0;

    /**
     * Counts sortAnim calls, so that a random animation is drawn only on every second call.
     */
    private static int nones=0;

    private static long lastdt=0;

    public static Texture guis5;

    public static int animX=0;
    public static int animY=0;

    public static int animW=0;
    public static int animH=0;

    public static int bannerH;
    public static int bannerW;

    /**
     * frameTime is the milliseconds built up since the last icon frame. animFrame indexes
     * animatual, and animCurX/animCurY are the current cell's source position in guis5.
     */
    private static float frameTime=0;

    private static int animFrame=0;
    private static int animCurX=0;
    private static int animCurY=0;

    private static BaseAnim animatual;

    /**
     * One icon animation: parallel arrays of source X and Y in guis5, with one entry per 200 ms
     * frame. Both arrays must have the same length.
     */
    private static class BaseAnim
    {
        public int[] X;
        public int[] Y;
    }

    private static ArrayList<BaseAnim> anims;

    public static void init(Activity root,RelativeLayout maView)
    {
        BannerAux.masterView = maView;
        activity=root;
        banner1 = new AdView(root);
        banner1.setAdSize(AdSize.BANNER);
        banner1.setAdUnitId(bannerid);
        banner1.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
                System.out.println("AdLoaded");
                BannerAux.hasnet=true;
            }

            @Override
            public void onAdFailedToLoad(int errorcode)
            {
                System.out.println("!!!!!!!FAILED! "+errorcode);
            }

            // Hides the banner, then either clears the dialog-banner state in MRenderer and
            // AdControlEspecial, or opens MRenderer's post screen.
            @Override
            public void onAdOpened()
            {
                setVisible(false);
                if(MRenderer.temDialogBanner)
                {
                    AdControlEspecial.temAlgoProFinal=false;
                    MRenderer.temDialogBanner=false;
                } else
                {
                    MRenderer.showPosScreen(true);
                }
            }

            @Override
            public void onAdClosed()
            {
                System.out.println("retornando ao app!");
            }
        });
        AdRequest.Builder b = new AdRequest.Builder();
        adRequest = b.build();
        WindowManager wm = (WindowManager)root.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // applyDimension converts dp to pixels for the screen density. For example, at density
        // 2.0, 50 dp becomes 100 px and 320 dp becomes 640 px.
        bannerH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, root.getResources().getDisplayMetrics());
        bannerW = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, root.getResources().getDisplayMetrics());

        loadAD();

        // Builds ten animations. Each frame is a 25x19 cell, matching the blit size, so X steps by
        // 25 (181, 206, 231) and Y by 19 (22, 41, 60, ...). The 11-frame entries hold one cell for
        // four frames, flick to the row below twice, then hold again.
        anims = new ArrayList<BaseAnim>();

        BaseAnim aux = new BaseAnim();
        int n=11;
        aux.X = new int[n];
        aux.Y = new int[n];
        for(int i=0;i<n;i++)
        {
            aux.X[i]=231;
        }
        aux.Y[0]=aux.Y[1]=aux.Y[2]=aux.Y[3]=22;
        aux.Y[4]=41;
        aux.Y[5]=22;
        aux.Y[6]=41;
        aux.Y[7]=aux.Y[8]=aux.Y[9]=aux.Y[10]=22;

        anims.add(aux);

        n=4;
        aux = new BaseAnim();
        aux.X = new int[n];
        aux.Y = new int[n];
        for(int i=0;i<n;i++)
        {
            aux.X[i]=206;
        }
        aux.Y[0]=aux.Y[1]=22;
        aux.Y[2]=aux.Y[3]=41;
        anims.add(aux);

        n=11;
        aux = new BaseAnim();
        aux.X = new int[n];
        aux.Y = new int[n];
        for(int i=0;i<n;i++)
        {
            aux.X[i]=206;
        }
        aux.Y[0]=aux.Y[1]=aux.Y[2]=aux.Y[3]=60;
        aux.Y[4]=79;
        aux.Y[5]=60;
        aux.Y[6]=79;
        aux.Y[7]=aux.Y[8]=aux.Y[9]=aux.Y[10]=60;
        anims.add(aux);

        n=2;
        aux = new BaseAnim();
        aux.X = new int[n];
        aux.Y = new int[n];
        for(int i=0;i<n;i++)
        {
            aux.X[i]=231;
        }
        aux.Y[0]=60;
        aux.Y[1]=79;
        anims.add(aux);

        n=4;
        aux = new BaseAnim();
        aux.X = new int[n];
        aux.Y = new int[n];
        for(int i=0;i<n;i++)
        {
            aux.X[i]=181;
        }
        aux.Y[0]=aux.Y[1]=22;
        aux.Y[2]=aux.Y[3]=41;
        anims.add(aux);

        n=1;
        BaseAnim aux1= new BaseAnim();
        aux1.X = new int[n];
        aux1.Y = new int[n];
        aux1.X[0]=181;
        aux1.Y[0]=60;
        anims.add(aux1);

        n=1;
        BaseAnim aux2= new BaseAnim();
        aux2.X = new int[n];
        aux2.Y = new int[n];
        aux2.X[0]=181;
        aux2.Y[0]=79;
        anims.add(aux2);

        n=11;
        aux = new BaseAnim();
        aux.X = new int[n];
        aux.Y = new int[n];
        for(int i=0;i<n;i++)
        {
            aux.X[i]=231;
        }
        aux.Y[0]=aux.Y[1]=aux.Y[2]=aux.Y[3]=98;
        aux.Y[4]=117;
        aux.Y[5]=98;
        aux.Y[6]=117;
        aux.Y[7]=aux.Y[8]=aux.Y[9]=aux.Y[10]=98;
        anims.add(aux);

        n=4;
        aux = new BaseAnim();
        aux.X = new int[n];
        aux.Y = new int[n];
        for(int i=0;i<n;i++)
        {
            aux.X[i]=206;
        }
        aux.Y[0]=aux.Y[1]=98;
        aux.Y[2]=aux.Y[3]=117;
        anims.add(aux);

        n=4;
        aux = new BaseAnim();
        aux.X = new int[n];
        aux.Y = new int[n];
        for(int i=0;i<n;i++)
        {
            aux.X[i]=231;
        }
        aux.Y[0]=136;
        aux.Y[1]=155;
        aux.Y[2]=174;
        aux.Y[3]=193;
        anims.add(aux);

        // Starts from AdControl's view of connectivity. onAdLoaded later sets it to true.
        hasnet=AdControl.hasnet();
    }

    /**
     * Scaling is around the view's centre, so the margins are moved back by half the space the
     * scale removed. Example: with bannerW 640 and bannerWt 480, finalw is 0.75 and the left
     * margin becomes bannerX - 80. With bannerH 100, the top margin is bannerY - 12.5, truncated
     * to an int. bannerHt is not read.
     */
    public static float setValues(int bannerHt,int bannerWt,int bannerX,int bannerY)
    {
        finalw = bannerWt/(float)bannerW;
        if(banner1!=null)
        {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run()
                {
                    banner1.setPivotX(bannerW / 2);
                    banner1.setPivotY(bannerH / 2);
                    banner1.setScaleY(finalw);
                    banner1.setScaleX(finalw);
                }
            });
            setPos(bannerX-(bannerW*(1.0f-finalw)/2.0f),bannerY-(bannerH*(1.0f-finalw)/2.0f));
        }
        return finalw;
    }

    /**
     * Returns the banner to rest: scale finalw, flat view, and the pulse and flip counters rearmed
     * (rotation 90, indo true) for the next run.
     */
    public static void reset()
    {
        rotation=90;
        scaleac=finalw;
        indo=true;
        scale(finalw);
        rotate(0);
    }

    /**
     * Meant to be called once per frame. It returns true when the current animation has finished,
     * or right away for NONE. A banner that is not yet added is shown here and gives false until
     * the UI thread has added it. SKEW turns 90 to 72, 54, 36, 18 and then 0, where it resets.
     * BOMB with finalw 0.75 steps 0.85, then 0.9375 (clamped), then 0.8375, then 0.7375, which is
     * at or below 0.75 and finishes.
     */
    public static boolean bomba()
    {
        boolean ret=false;
        if(banner1!=null)
        {
            if(!added)
            {
                reset();
                setVisible(true);
            } else if(realadded)
            {
                if(banneranim==NONE)
                {
                    ret=true;
                    reset();
                } else
                {
                    if(banneranim==SKEW)
                    {
                        rotation-=animSpeed;
                        if(rotation==0)
                        {
                            ret=true;
                            reset();
                        } else
                        {
                            rotate(rotation);
                        }
                    }
                    if(banneranim==BOMB)
                    {
                        if(indo)
                        {
                            scaleac+=animSpeed;
                            if(scaleac>=(1.25f*finalw))
                            {
                                scaleac=(1.25f*finalw);
                                indo=false;
                            }
                        } else
                        {
                            scaleac -= animSpeed;
                        }
                        if(!indo && scaleac<=finalw)
                        {
                            ret=true;
                            reset();
                        } else
                        {
                            scale(scaleac);
                        }
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Setting the shared params again also reapplies the current margins.
     */
    public static void scale(final float scale)
    {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                banner1.setScaleY(scale);
                banner1.setScaleX(scale);
                banner1.setLayoutParams(params);
            }
        });
    }

    private static void rotate(final float rotation)
    {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                banner1.setRotationX(rotation);
                banner1.setLayoutParams(params);
            }
        });
    }

    /**
     * Needs init to have run, since it uses activity and banner1. hasnet is refreshed on the
     * caller's thread before the load is posted.
     */
    public static void loadAD()
    {
        hasnet=AdControl.hasnet();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                banner1.loadAd(adRequest);
            }
        });
    }

    /**
     * Does nothing when added already matches the request. Hiding calls reset first, so the next
     * show starts from the resting scale and angle.
     */
    public static void setVisible(boolean show)
    {   if(banner1!=null)
    {
        if(show)
        {
            if(!added)
            {
                added = true;
                activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        banner1.setVisibility(View.VISIBLE);
                        masterView.addView(banner1);
                        realremoved=false;
                        realadded=true;
                    }
                });
            }
        } else
        {
            if(added)
            {
                reset();
                added=false;
                activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        banner1.setVisibility(View.GONE);
                        masterView.removeView(banner1);
                        realremoved=true;
                        realadded=false;
                    }
                });
            }
        }
    }
    }

    /**
     * Only the top margin changes. The left margin keeps whatever setPos last stored.
     */
    public static void setYPos(float posY)
    {
        params.topMargin= (int)posY;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                banner1.setLayoutParams(params);
            }
        });
    }
    public static void setPos(float posX,float posY)
    {
        params.leftMargin= (int)posX;
        params.topMargin=(int)posY;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                banner1.setLayoutParams(params);
            }
        });
    }

    /**
     * Every second call draws floor(random*3), so NONE, BOMB and SKEW each have a 1/3 chance on
     * those calls; the other calls force NONE. BOMB moves 0.10 of scale per bomba call, and SKEW
     * moves 18 degrees.
     */
    public static void sortAnim()
    {
        banneranim=NONE;
        nones+=1;
        if(nones>=2)
        {
            nones=0;
            banneranim=(int) Math.floor(Math.random()*3);
        }
        if(banneranim==NONE)
        {
            animSpeed=0;
        } if(banneranim==BOMB)
        {
            animSpeed=(0.10f);
        } if(banneranim==SKEW)
        {
            animSpeed=18;
        }

        long taux=System.currentTimeMillis()-lastdt;

        lastdt=System.currentTimeMillis();

        // pick a new icon animation only if the last call was long enough ago
        if(taux>(30*200))
        {
            int t= (int) Math.floor(Math.random()*anims.size());
            if(t>=anims.size())
            {
                t=0;
            }
            animatual=anims.get(t);
            animCurX=animatual.X[0];
            animCurY=animatual.Y[0];
            animFrame=0;
        }
    }

    /**
     * ms is added up, and the frame moves on after 200 ms. frameTime is set to 0 rather than
     * reduced, so each call moves at most one frame and leftover time is dropped. Offline, a 71x5
     * strip at (0,164) is drawn into the Xt, Yt, Wt, Ht rectangle instead.
     */
    public static void blit(FrameBuffer fb,float ms)
    {
        if(hasnet)
        {
            frameTime+=ms;
            if(frameTime>=(200))
            {
                frameTime=0;
                animFrame+=1;
                if(animFrame>=(animatual.X.length))
                {
                    animFrame=0;
                }
                animCurX=animatual.X[animFrame];
                animCurY=animatual.Y[animFrame];
            }
            fb.blit(guis5,animCurX,animCurY,animX,animY,25,19,animW,animH,10,false);
        }  else
        {
            fb.blit(guis5,0,164,Xt,Yt,71,5,Wt,Ht,10,false);
        }
    }

}
