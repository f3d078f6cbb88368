package com.cysalia.marcelo.lostminer.game;

import android.opengl.GLSurfaceView;

import com.cysalia.marcelo.lostminer.LostMiner;
import com.cysalia.marcelo.lostminer.MSurfaceView;
import com.cysalia.marcelo.lostminer.MyDeltaFrame;
import com.cysalia.marcelo.lostminer.VersionValues;
import com.cysalia.marcelo.lostminer.droidstuff.menus.SplashScreen;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.menus.ManagerMenusOffGame;
import com.cysalia.marcelo.lostminer.menus.mykeyboard.MyKeyBoard;
import com.cysalia.marcelo.lostminer.utils.ClassePonte;
import com.cysalia.marcelo.lostminer.utils.MLogger;
import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Interact2D;
import com.threed.jpct.NPOTTexture;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MRenderer implements GLSurfaceView.Renderer {
    
    private MyDeltaFrame deltaGDX;
    private long mPrevFrameWhenNsec;
    private float mRecentTimeDelta[] = new float[10];
    private int mRecentTimeDeltaNext;
    
    public ObjetoPlayer player;
    public int ALTURA_CAM_FAR = (int) (GameConfigs.ZOOM_FACTOR * GameConfigs.ALTURA_CAM);
    public ManagerMenusOffGame menus0;
    
    public FrameBuffer fb;
    public int fbW, fbH;
    
    public boolean iniciou = false, opengln_ready = false;
    
    private NPOTTexture imageBuffer1;
    private int textW, textH;
    public volatile boolean finished = false;
    public MyKeyBoard keyboard;
    
    private boolean _onResume = false;
    private boolean _createSurfaceView = false;
    private boolean _createSurfaceView_aux = false;
    
    private int _surfaceW, _surfaceH;
    
    private void createSurfaceView(int w, int h) {
        opengln_ready = false;
        if (fb != null) {
            fb.dispose();
            fb = null;
        }
        fb = new FrameBuffer(w, h);
        if(VersionValues.setToGDX) deltaGDX = new MyDeltaFrame();
        fbH = h;
        fbW = w;
        
        GameConfigs.fbW = fbW;
        GameConfigs.fbH = fbH;
        
        World.setDefaultThread(Thread.currentThread());
        
        Thread reiniciar = new Thread() {
            @Override
            public void run() {
                if (!iniciou) {
                    // lower the camera until the visible area covers the required GUI extent
                    Camera cam = new Camera();
                    int irz = GameConfigs.ALTURA_CAM + 1;
                    float limX = (12.25f) / GameConfigs.AJUSTE_GUI_FIX;
                    float limY = (6.7f) / GameConfigs.AJUSTE_GUI_FIX;
                    float xX = 0, yY = 0;
                    int it = 0;
                    // Each pass lowers the camera by one unit, so the loop ends at the first
                    // height whose projected view covers limX by limY, or after 40 passes, or when
                    // the app is finishing.
                    while ((xX < limX || yY < limY) && !LostMiner.finished) {
                        MLogger.println("it" + it + ">" + xX + " , " + yY);
                        it++;
                        irz--;
                        float cz = irz;
                        cam.setPosition(0, 0, cz);
                        // The projection plane sits 10 units in front of the camera, truncated to
                        // a whole number, so sv1 and sv2 are the world points under the
                        // framebuffer's top-left and bottom-right corners.
                        float sz = (int) (cz - 10);
                        SimpleVector sv1 = Interact2D
                                                     .reproject2D3D(
                                                                    cam,
                                                                    fb, 0,
                                                                    0, sz),
                                    sv2 = Interact2D.reproject2D3D(cam,
                                                                   fb,
                                                                   fbW, fbH, sz);
                        float X = Math.abs(sv2.x - sv1.x);
                        float Y = Math.abs(sv2.y - sv1.y);
                        // The spans are divided by the same 10 as the plane offset, so the
                        // comparison is against the view's extent per unit of depth.
                        xX = X / 10f;
                        yY = Y / 10f;
                        if (it >= 40) break;
                    }
                    // The camera height and the far height both come from the last tried value,
                    // even when the loop stopped at 40 passes without reaching the limits.
                    GameConfigs.ALTURA_CAM = irz;
                    ALTURA_CAM_FAR = (int) (GameConfigs.ZOOM_FACTOR * GameConfigs.ALTURA_CAM);
                    iniciaTextures(0);
                    iniciou = true;
                    menus0.iniciou = false;
                    // The offscreen texture is 0.2 of the framebuffer scaled down by density; at
                    // 1080x1920 with density 2 this gives 108x192.
                    float red = 0.2f / GameConfigs.density;
                    textW = (int) (fbW * red);
                    textH = (int) (fbH * red);
                    imageBuffer1 = new NPOTTexture(textW, textH, null);
                    imageBuffer1.setFiltering(false);
                    imageBuffer1.setMipmap(false);
                    keyboard = new MyKeyBoard(fbW, fbH);
                }
                // This runs on every surface recreation, including after the first setup, so the
                // player rebuilds its GL-side state against the new framebuffer.
                if (player != null) player.reloadContext();
                // Set last, so isPrepared refuses frames until every step above has run.
                opengln_ready = true;
            }
        };
        // In GDX mode the setup runs inline on the calling thread; otherwise it runs on a separate
        // thread and frames wait on opengln_ready.
        if (VersionValues.setToGDX) reiniciar.run();
        else LostMiner.startThread(reiniciar, true);
    }
    
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        _createSurfaceView_aux = true;
    }
    
    @Override
    public void onSurfaceChanged(GL10 gl, int w, int h) {
        // Only the first size change after a surface creation is recorded; later changes without a
        // new surface are ignored.
        if (_createSurfaceView_aux) {
            opengln_ready = false;
            _createSurfaceView_aux = false;
            _surfaceW = w;
            _surfaceH = h;
            _createSurfaceView = true;
        }
    }
    
    private boolean isPrepared(){
        if (_draw) {
            if(_createSurfaceView){
                if (!SplashScreen.wasShown) {
                    return false;
                }
                boolean d;
                // _draw is read again under the lock so the surface is only rebuilt when drawing
                // is still on at that moment.
                synchronized (backdraw_lock) {
                    d = _draw;
                }
                if(d) {
                    _createSurfaceView = false;
                    createSurfaceView(_surfaceW, _surfaceH);
                    _onResume = true;
                }
            }
            // Resume waits until the surface rebuild is done, the logo has been shown, GL is ready
            // and drawing is still on, and it fires once.
            if (_onResume && !_createSurfaceView) {
                if(SplashScreen.mostrouLogo) {
                    if(opengln_ready) {
                        boolean d;
                        synchronized(backdraw_lock) {
                            d = _draw;
                        }
                        if(d){
                            _onResume = false;
                            ClassePonte.runOnUI(2);
                            onResume();
                        }
                    }
                }
            }
        }
        if (_draw || MSurfaceView.onbackground) {
        } else {
            return false;
        }
        if(fb == null){
            return false;
        }
        // In GDX mode frames are only cleared to the menu colour until menus0 exists; the first
        // real frame comes on the call after that.
        if(VersionValues.setToGDX && !gdx_aux){
            if(VersionValues.setToGDX){
                fb.clear(ManagerMenusOffGame.cor);
                fb.display();
                if(menus0 != null) gdx_aux = true;
            }
            return false;
        }
        if (!opengln_ready) {
            return false;
        }
        return true;
    }
    
    // average of the last 10 frame times in ms, each capped at 1000/15 ms
    private float calculateNextFrame(){
        // The first call only stores a timestamp and returns 0; the next call fills all ten slots
        // with its delta so the average starts out flat.
        if (mPrevFrameWhenNsec==0){
            mPrevFrameWhenNsec = System.nanoTime();
            mRecentTimeDeltaNext = -1;
            return 0;
        }
        long nowNsec = System.nanoTime();
        float timeDeltaMs = (nowNsec - mPrevFrameWhenNsec) / 1000000.0f;
        final float realDeltaMaxFrame = 1000f / 15;
        // Capping at about 66.7 ms keeps a long stall from counting as more than one frame at 15
        // fps.
        if(timeDeltaMs > realDeltaMaxFrame) timeDeltaMs = realDeltaMaxFrame;
        if (mRecentTimeDeltaNext < 0) {
            for (int i = 0; i < 10; i++) mRecentTimeDelta[i] = timeDeltaMs;
            mRecentTimeDeltaNext = 0;
        }
        int next = mRecentTimeDeltaNext;
        mRecentTimeDelta[next] = timeDeltaMs;
        // Ring index wraps 0 to 9, so the oldest sample is overwritten.
        next = (next + 1) % 10;
        mRecentTimeDeltaNext = next;
        float totalDeltaMs = 0;
        for (int i = 0; i < 10; i++) totalDeltaMs += mRecentTimeDelta[i];
        mPrevFrameWhenNsec = nowNsec;
        return totalDeltaMs / 10;}
    
    private boolean gdx_aux = false;
    
    public volatile boolean _draw = false;
    
    private Object backdraw_lock = new Object();
}
