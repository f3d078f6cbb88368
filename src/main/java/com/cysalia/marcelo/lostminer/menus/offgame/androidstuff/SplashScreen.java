/*
 * Draws the logo and then an animated loading bar from one sprite sheet, redrawing itself
 * continuously while canDraw is set. load reads the bitmap, startSplash resets the counters
 * through startDraw and starts a timer thread, and the first onDraw computes the rectangles from
 * the canvas size. Once the logo has been drawn, the thread waits about three seconds, switches
 * showloading on and calls ClassePonte.touchSplash. The static flags report progress to other
 * code.
 */
package com.cysalia.marcelo.lostminer.menus.offgame.androidstuff;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.cysalia.marcelo.lostminer.LostMiner;
import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.ClassePonte;
import com.threed.jpct.util.BitmapHelper;

public class SplashScreen extends View {

	public volatile boolean showloading=false,canDraw=false;
	
	private Paint paint;
	private Bitmap loader;
	private Rect dest,source,destl,sourcel,destEnd,sourceEnd1,sourceEnd2,sourceEnd3,sourceEnd4;

	public SplashScreen(Context context) {
		super(context);

		setWillNotDraw(false);
	}

	private long last_dt = 0,dt_aux = 0,dt_aux2=0;
	private int qual = 0;
	/**
	 * wasShown: a frame passed the timing gate; mostrouLogo: the logo has been up long enough;
	 * loading_aux: true from the first loading frame until one full end-cap cycle ends, with
	 * loading_aux2 keeping it from being raised again.
	 */
	public static volatile boolean wasShown=false,loading_aux=false,loading_aux2=false,mostrouLogo=false;
	private boolean iniciou = false;
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if(canDraw){
			if(!iniciou){
				iniciou = true;
				posLoad(canvas.getWidth(),canvas.getHeight());
			}

			if(last_dt==0)last_dt = System.currentTimeMillis();
			long dt = System.currentTimeMillis()-last_dt;
			last_dt = System.currentTimeMillis();
			// dt_aux counts milliseconds since startDraw. With the loader shown, wasShown needs 60
			// ms and drawing 120 ms; with the logo both limits are zero.
			dt_aux+=dt;

			long minimo1,minimo2;
			minimo1 = minimo2 = 0;
			if(showloading){
				minimo1 = 60;
				minimo2 = 120;
			}

			if(dt_aux>=minimo1){
				if(dt_aux>=minimo2){


					if(showloading){
						if(!loading_aux2){
							loading_aux = true;
							loading_aux2 = true;
						}
						dt_aux2+=dt;
						// The end cap holds frame 0 for 500 ms, then steps through frames 1 to 3
						// every 100 ms before returning to 0.
						if(qual==0){
							if(dt_aux2>=(1/2f)*1000){
								dt_aux2 = 0;
								qual = 1;
							}
						}else{
							if(dt_aux2>=(1/10f)*1000){
								dt_aux2 = 0;
								qual++;
								if(qual>=4){
									loading_aux = false;
									qual = 0;
								}
							}
						}
					}

					if(loader!=null && canDraw){
						canvas.drawColor(Color.argb(255, 23, 23, 23));
						if(!showloading){
							canvas.drawBitmap(loader, source, dest, paint);
						}else{

							canvas.drawBitmap(loader, sourcel, destl, paint);

							if(qual==0){
								canvas.drawBitmap(loader, sourceEnd1, destEnd, paint);
							}if(qual==1){
								canvas.drawBitmap(loader, sourceEnd2, destEnd, paint);
							}if(qual==2){
								canvas.drawBitmap(loader, sourceEnd3, destEnd, paint);
							}
							if(qual==3){
								canvas.drawBitmap(loader, sourceEnd4, destEnd, paint);
							}
						}
					}
				}
				wasShown = true;
			}
			// Invalidating from onDraw keeps frames coming until canDraw is cleared.
			invalidate();
		}
	}

	public void dismiss(){
		// load must have succeeded before this is called.
		loader.recycle();
		loader = null;
		paint = null;
		source = null;
		dest = null;
		showloading = false;
		mostrouLogo = false;
		wasShown = false;
		loading_aux = false;
		loading_aux2 = false;
		canDraw = false;
	}
	public void startDraw(){

		qual = 0;
		wasShown = false;
		loading_aux = false;
		loading_aux2 = false;
		canDraw = true;

		last_dt = 0;
		dt_aux = 0;
		dt_aux2=0;
		invalidate();
	}
	public void startSplash(){

		startDraw();

		new Thread(){
			long dtaux = 0;
			@Override
			public void run()
			{
				boolean running = true;

				// Each pass sleeps at least 1 ms and counts only while the logo is shown, so 1000
				// and 3000 passes take at least one and three seconds. The loop also ends once
				// LostMiner.finished is set.
				while(running && LostMiner.finished==false){
					try {
						sleep(1);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if(!showloading && wasShown){
						dtaux++;
						if(dtaux>=1000 && mostrouLogo == false){
							mostrouLogo = true;
						}

						if(dtaux>=3000){
							mostrouLogo = true;
							showloading = true;
							dtaux = 0;

							running = false;

							ClassePonte.touchSplash();

							try {
								this.finalize();
							} catch (Throwable e) {
								e.printStackTrace();
							}
							return;
						}
					}

				}
			}
		}.start();
	}

	public void posLoad(int sw,int sh){
		int bmwidth = 106;
		int bmHeight = 25;
		int tam = GameConfigs.getCorrecterTam(86);
		int tamw = tam;
		// Keeps the logo's 106:25 ratio at width tam and lifts it by a sixth of its height. The
		// 61-wide bar and 7-wide cap use the same scale: for tam 212 the logo is 212x50, the bar
		// 122x10 and the cap 14 wide, centred together.
		int tamh = tamw*bmHeight/bmwidth;
		int iniX = (sw/2)-(tamw/2);
		int iniY = (sh/2)-(tamh/2)-(tamh/6);
		source = new Rect(0,0,106,25);
		dest = new Rect(iniX,iniY,iniX+tamw,iniY+tamh);

		float total = 61f;
		float end = 7f;

		int tamww = (int)(total*tamw/106f);
		int tamwwe = (int)(end*tamw/106f);
		tamh = (int)( tamww * 5f/total );
		iniX = (sw/2)-(tamww+tamwwe)/2;
		iniY = (sh/2)-(tamh/2);
		sourcel = new Rect(0,27,61,32);
		destl = new Rect(iniX,iniY,iniX+tamww,iniY+tamh);

		sourceEnd1 = new Rect(61,27,61+7,32);
		sourceEnd2 = new Rect(68,27,68+7,32);
		sourceEnd3 = new Rect(75,27,75+7,32);
		sourceEnd4 = new Rect(82,27,82+7,32);
		destEnd = new Rect(iniX+tamww,iniY,iniX+tamww+tamwwe,iniY+tamh);

		paint = new Paint();
		paint.setAntiAlias(false);
		paint.setDither(false);
		paint.setFilterBitmap(false);
	}

	public void load(){

		try {
			loader = BitmapHelper.loadImage(ClassContainer.res.openRawResource(R.raw.logo));
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (Exception e){
			e.printStackTrace();
		}
	}



}
