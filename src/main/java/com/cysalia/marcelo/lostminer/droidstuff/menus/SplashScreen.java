/*
 * Shows a full-screen splash on a dark gray background: first a logo, then a loading bar whose end
 * cap cycles through four frames, all cut from one sprite sheet decoded from an embedded PNG.
 * load() supplies the bitmap, and startSplash() enables drawing through startDraw; the first
 * onDraw then lays out every rectangle from the canvas size. A background thread started by
 * startSplash waits for onDraw to set the static wasShown flag, counts 16 ms ticks, and after 3000
 * ms turns showloading on and calls ClassePonte.runOnUI(1). dismiss() releases the bitmap and
 * clears the shared flags.
 */
package com.cysalia.marcelo.lostminer.droidstuff.menus;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Base64;
import android.view.View;

import com.cysalia.marcelo.lostminer.LostMiner;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.utils.ClassePonte;

import java.io.ByteArrayOutputStream;

public class SplashScreen  extends View
	{
	/**
	 * Source rectangles index into the sprite sheet (logo, bar, four end-cap frames); dest
	 * rectangles are screen positions computed once by posLoad.
	 */
	private Rect source, dest, sourcel, destl, sourceEnd1, sourceEnd2,sourceEnd3,sourceEnd4, destEnd;
	private Bitmap loader;
	private Paint paint;

	/**
	 * Written by the splash thread and read by onDraw on the UI thread, hence volatile.
	 */
	public volatile boolean showloading = false;
	public volatile boolean canDraw = false;
	/**
	 * Millisecond accumulators: dt_aux counts time since startDraw, dt_aux2 times the current
	 * end-cap frame.
	 */
	private long last_dt=0, dt_aux=0,dt_aux2=0;
	/**
	 * Index 0 to 3 of the end-cap frame drawn after the loading bar.
	 */
	private int qual=0;
	private boolean iniciou = false;



	public SplashScreen(Context context)
		{
		  super(context);
		  // Without this the view can be marked as not drawing and onDraw would not run.
		  setWillNotDraw(false);

	}
@Override protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (canDraw){
		// Layout needs the real canvas size, so it is computed on the first drawable frame, and
		// only once per view because iniciou is never reset.
		if (!iniciou) {
			iniciou = true;
			posLoad(canvas.getWidth(), canvas.getHeight());
		}
		// A zero last_dt marks a fresh start, so the first frame gets dt 0 instead of the whole
		// clock value.
		if (last_dt==0)
			last_dt=System.currentTimeMillis();
		long dt=System.currentTimeMillis()-last_dt;
		last_dt=System.currentTimeMillis();

			dt_aux+=dt;
			// For the logo both thresholds stay 0, so it draws at once; in loading mode drawing
			// waits until 120 ms after startDraw, since dt_aux is reset only there.
			long temp_false=0,temp_true=0;
			if (showloading){
				temp_false=60;temp_true=120;
			}
			if (dt_aux>=temp_false) {
				if (dt_aux>=temp_true) {
					if (showloading) {
						if (!loading_aux2) {
							loading_aux = true;
							loading_aux2 = true;
						}
						dt_aux2 += dt;
						// Frame 0 holds 500 ms, then frames 1, 2 and 3 hold 100 ms each before
						// wrapping to 0, so one cycle lasts 500 + 3*100 = 800 ms.
						if (qual == 0) {
							if (dt_aux2 >= 500) {
								dt_aux2 = 0;
								qual = 1;
							}
						} else {
							if (dt_aux2 >= 100) {
								dt_aux2 = 0;
								qual++;
								if (qual >= 4) {
									loading_aux = false;
									qual = 0;
								}
							}
						}
					}
					// loader stays null if load() failed or after dismiss, and nothing is drawn
					// then.
					if (loader!=null && canDraw) {
						canvas.drawColor(Color.argb(255, 23, 23, 23));
						if (!showloading) {
							canvas.drawBitmap(loader, source, dest, paint);
						}else {
							canvas.drawBitmap(loader, sourcel, destl, paint);
							if (qual == 0)
								canvas.drawBitmap(loader, sourceEnd1, destEnd, paint);
							if (qual == 1)
								canvas.drawBitmap(loader, sourceEnd2, destEnd, paint);
							if (qual == 2)
								canvas.drawBitmap(loader, sourceEnd3, destEnd, paint);
							if (qual == 3)
								canvas.drawBitmap(loader, sourceEnd4, destEnd, paint);
						}
					}
				}
				// Tells the splash thread a frame has been reached, so its logo timer can start.
				wasShown=true;
			}
		}
				// Requesting another draw every frame keeps the animation running.
				invalidate();
	}

		/**
		 * Resets the static flags too, so a later startSplash begins again from the logo.
		 */
		public void dismiss(){
		loader.recycle();
		loader=null;
		paint=null;
		source=null;
		dest=null;
		showloading = false;
		mostrouLogo = false;
		wasShown = false;
		loading_aux = false;
		loading_aux2 = false;
		canDraw=false;

	}
/**
 * Static, so the splash thread reads the same flags the view writes.
 */
public volatile static boolean mostrouLogo=false,wasShown=false,loading_aux=false,loading_aux2=false;



		/**
		 * Resets timers and frame state so each splash starts its timing from zero.
		 */
		public void startDraw(){
			qual=0;
			wasShown = false;
			loading_aux = false;
			loading_aux2 = false;
			canDraw=true;
		last_dt=0;
		dt_aux=0;
		dt_aux2=0;

			invalidate();
	}
public void startSplash(){
		startDraw();
	Thread splashScreenThread = new Thread() {
			boolean ativo=true;
			long dtaux=0;
			public void run() {
				// Polls every 16 ms; LostMiner.finished ends it early.
				while (ativo&&!LostMiner.finished) {
					try {
						sleep(16);
					} catch (InterruptedException e) {
					}
					// Time counts only after onDraw has set wasShown; for example 188 ticks of 16
					// ms reach 3008 ms and switch to the loading bar.
					if (!showloading && wasShown) {

						dtaux+=16;
						if (dtaux>=1000&&!mostrouLogo)mostrouLogo = true;
						if (dtaux>=3000){
							mostrouLogo = true;
							showloading = true;
							dtaux=0;
						}
					}
					// After the switch the loop ends, handing over once through runOnUI(1).
					if (showloading) {
						ativo=false;
						ClassePonte.runOnUI(1);
						try {
							this.finalize();
						} catch (Throwable e) {
						}
					}
				}
			}
		};
	LostMiner.startThread(splashScreenThread,true);
	}
		public void posLoad(int w, int h){
			int tamcel= GameConfigs.getCorrecterTam(86);

			// nx = fw*tamcel/fw equals tamcel, and ny keeps the 106x25 ratio: for tamcel 212, nx
			// is 212, ny is 50, and the logo sits ny/6 = 8 px above centre.
			int fw=106,fl=25,nx=fw*tamcel/fw;
			int ny=fl*nx/fw;

	int minx=(w/2)-(tamcel/2);
	int miny=(h/2)-(ny/2) - (ny/6);
	source = new Rect(0, 0, fw, fl);
	dest = new Rect(minx, miny, minx + nx, miny + ny);
	int fl1=61;
int fl1b=7;
	// Bar pieces scale by the same nx/fw factor: with nx 212 the 61 px bar becomes 122 wide, the 7
	// px cap 14, the 5 px height 10, and the pair is centred as a 136 px group.
	int tamx=nx*fl1/fw;
	int tamxb=nx*fl1b/fw;
	int tamy=tamx*5/fl1;
	int minxl=(w/2)-((tamx+tamxb)/2);
	int minyl=(h/2)-(tamy/2);
	// Bar art sits in rows fl+2 to fl+7, below the logo; the four cap frames follow it side by
	// side, 7 px apart.
	sourcel = new Rect(0, fl+2, fl1, fl+7);
	destl = new Rect(minxl, minyl,minxl+tamx, minyl+tamy);
	sourceEnd1 = new Rect(fl1, fl+2, fl1+fl1b, fl+7);
			sourceEnd2 = new Rect(fl1+fl1b, fl+2, fl1+(fl1b*2), fl+7);
			sourceEnd3 = new Rect(fl1+(fl1b*2), fl+2, fl1+(fl1b*3), fl+7);
			sourceEnd4 = new Rect(fl1+(fl1b*3), fl+2, fl1+(fl1b*4), fl+7);
			destEnd = new Rect(minxl + tamx, minyl,minxl+tamx+tamxb, minyl+tamy);
			paint = new Paint();

			// With filtering and anti-aliasing off, scaled pixel art stays crisp instead of
			// blurred.
			paint.setAntiAlias(false);
			paint.setDither(false);
			paint.setFilterBitmap(false);


		}
		private final String logoBase64="iVBORw0KGgoAAAANSUhEUgAAAIAAAAAgCAYAAADaInAlAAAAAXNSR0IArs4c6QAAAARzQklUCAgICHwIZIgAAAI5SURBVHic7Zk9TkMxDID9UA+ABFPnDj1Bj9CVmZkzcALOgcTGzNojcAIGZiaQuEEYUKQojf/SxH198bf0PefFDjhxHAfAMSeEEM49BudMuPMHJne+T4aBcOcPDOd8nwwLJ3Uw5XyfCAsFc/IcnD/lhqdpmkoDinKqTSMPIYRcZ5QfDZLRg42TG1PJfm67Fal+ybMZWEiSyjE9Erk0NGr0a965v6k1c4wEq9wottK5CJCvRknEKEUCCm61S/qlfbT2l8gKAP9HYiGy1fexTTrrax1lGeovjZW2A7bvcqu81Eb1l9oFwFd4hGu3Io8+3LPJmCyNjcz+/kG8t683W3h5ejTxzZWFEWe+eAQwQhMBIuvNFgCgazRAz92jyXNZa3b7u3B9c1vVt+eWoDoFlOTY95wcK35QRRHNOKV6rM/dUg6vzxPAf+T4+vzoZsdzgAvg9+e7m26fAIb0dGQtZB1AWn4tncclci1S/Vo9c6b3pCEnQM8coAZOv7TKR+UAmkkWk8oelcbd/s5kkqorgSNQU9LuyfvhrZtdnwAKqEuwUjQ4hZ5OT1lUEii5UzhVf0qNDsmebpksHl0HA7QPdb2TQO7bvDagsUPlC+nWoMkF5ngacBxnRMiaeSmEWdXk88Qq/W1pZ3iwc7C0CNRaD9Yf08e9S+2NSjEJ5NBW5FpXCN2Z7SBvAzFqbuVyeY1dyk5LJOf5Vt+cG9VdQM3KpRzE6eG2EUyX5NiH5Rhpv1JbfM7fS9/P3fkAAH8JE+2OnpIRjAAAAABJRU5ErkJggg==";
		public void load() {
			try {
				// A decode failure is only logged; loader then stays null and onDraw draws
				// nothing.
				byte[] decodedString = Base64.decode(logoBase64,Base64.NO_WRAP);
				loader = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

			}catch (Exception e){
				e.printStackTrace();
			}
		}

		/**
		 * Produces a PNG Base64 string in the same form load() decodes.
		 */
		private String convertBitmapToBase64(Bitmap bitmap) {
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream); // Compress bitmap into PNG format
			byte[] imageBytes = byteArrayOutputStream.toByteArray();
			return Base64.encodeToString(imageBytes, Base64.NO_WRAP);
		}
}
