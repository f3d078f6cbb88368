/*
 * Draws a full-screen error view from one sprite sheet and turns taps on its two buttons into
 * calls to the owning activity's exit. load must run first: it reads the bitmap and computes every
 * source and destination rectangle from the screen size, and onDraw draws nothing until the bitmap
 * exists. Choosing the first button switches the view to a restarting message.
 */
package com.cysalia.marcelo.lostminer.menus.offgame.androidstuff;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.cysalia.marcelo.lostminer.BugActivity;
import com.cysalia.marcelo.lostminer.R;
import com.threed.jpct.util.BitmapHelper;

public class BugScreen extends View {

	private Paint paint;
	private Bitmap loader;
	private Rect destbrestarting,sourcerestarting,destbug,sourcebug,
	destmsg,sourcemsg1,sourcemsg2,sourceb1,sourceb2,destb1,destb2,destoops,sourceoops;
	private BugActivity bugscreen;


	public BugScreen(BugActivity context) {
		super(context);
		bugscreen = context;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Locked on this view so dismiss cannot recycle the bitmap in the middle of a draw.
		synchronized (this) {			
			if(loader!=null){
				canvas.drawColor(Color.argb(255, 23, 23, 23));
				if(!reloading){
					canvas.drawBitmap(loader, sourceoops, destoops, paint);

					// qualMSG picks which of the two message rows is drawn; any value other than 1
					// gives the first.
					if(qualMSG==1){
						canvas.drawBitmap(loader, sourcemsg2, destmsg, paint);
					}else{
						canvas.drawBitmap(loader, sourcemsg1, destmsg, paint);
					}

					canvas.drawBitmap(loader, sourcebug, destbug, paint);
					canvas.drawBitmap(loader, sourceb1, destb1, paint);
					canvas.drawBitmap(loader, sourceb2, destb2, paint);
				}else{
					canvas.drawBitmap(loader, sourcerestarting, destbrestarting, paint);
				}
				desenhou = true;
			}
		}
	}
	boolean desenhou = false;

	public void dismiss(){
		synchronized (this) {			
			// Needs a loaded bitmap; loader stays null before load or when loading failed.
			loader.recycle();
			loader = null;
			paint = null;
		}
	}

	private int wbt,hbt,xbt1=0,ybt=0,xbt2=0;
	private boolean reloading = false; 
	public int qualMSG = 0;
	public void load(int sw,int sh){

		try {
			loader = BitmapHelper.loadImage(bugscreen.getResources().openRawResource(R.raw.bug));
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (Exception e){
			e.printStackTrace();
		}


		setWillNotDraw(false);
		setFocusable(true);
		setFocusableInTouchMode(true);
		setKeepScreenOn(true);

		// All sizes derive from half the screen width. Example with sw 1080: tamBase 540, margin
		// 63, padding 21, box 109 by 118; the sprite scale fator is 31/6, about 5.17, so the
		// 26-pixel header becomes 134 wide.
		int tamBase = (int)(sw*0.5f);//128

		int margin = tamBase*15/128;
		int padding = tamBase*5/128;
		int iniX;
		int tamCaixa = tamBase*26/128;
		int tamBot = tamCaixa*26/24;
		int iniY = sh/2-margin-tamBot;

		sourceoops = new Rect(53,23,79,29);
		float fator = (float)(int)(margin*0.5f)/(sourceoops.bottom-sourceoops.top);
		int tamLargura = (int)((sourceoops.right-sourceoops.left)*fator);
		iniX = (sw/2)-(tamLargura/2);
		destoops = new Rect(iniX,iniY,iniX+tamLargura,iniY+(int)(margin*0.5f));

		sourcemsg1 = new Rect(9,2,123,8);
		sourcemsg2 = new Rect(9,10,123,16);
		tamLargura = (int)((sourcemsg1.right-sourcemsg1.left)*fator);
		iniX = (sw/2)-(tamLargura/2);
		iniY = iniY+(int)((int)(margin*0.5f)*0.2f);
		destmsg = new Rect(iniX,iniY+(int)(margin*0.5f),iniX+tamLargura,iniY+(int)(margin*0.5f)*2);

		iniX = (sw/2)-(tamCaixa/2);
		iniY = iniY+margin+padding;
		sourcebug = new Rect(0,19,24,45);
		destbug = new Rect(iniX,iniY,iniX+tamCaixa,iniY+tamBot);

		// Buttons are a quarter of the screen width with the sprite's 55:17 ratio; for sw 1080
		// that is 270 by 83, at x 249 and 561. onTouchEvent hit-tests these same fields.
		wbt = (int)(tamBase*0.5f);
		hbt = 17*wbt/55;
		xbt1 = (sw/2)-wbt-padding;
		ybt = iniY+tamBot+hbt/2;
		sourceb1 = new Rect(0,47,55,64);
		destb1 = new Rect(xbt1,ybt,xbt1+wbt,ybt+hbt);

		xbt2 = (sw/2)+padding;
		sourceb2 = new Rect(55,47,110,64);
		destb2 = new Rect(xbt2,ybt,xbt2+wbt,ybt+hbt);


		int tamY = sh/2-(int)(margin*0.5f/2);
		sourcerestarting = new Rect(37,32,97,38);
		tamLargura = (int)((sourcerestarting.right-sourcerestarting.left)*fator);
		iniX = (sw/2)-(tamLargura/2);
		destbrestarting = new Rect(iniX,tamY,iniX+tamLargura,tamY+(int)(margin*0.5f));
		paint = new Paint();
		paint.setAntiAlias(false);
		paint.setDither(true);
		paint.setFilterBitmap(false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int eventaction = event.getAction()&MotionEvent.ACTION_MASK;
		float x = event.getX(0);
		float y = event.getY(0);



		switch(eventaction){
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_UP:
			// Only a release inside a button counts. After exit(true), reloading makes the
			// requested redraw, which runs after this handler returns, show the restarting sprite
			// instead of the buttons.
			if(y>=ybt && y<=ybt+hbt){
				if(x>=xbt1 && x<=xbt1+wbt){
					invalidate();
					bugscreen.exit(true);
					reloading = true;
				}
				if(x>=xbt2 && x<=xbt2+wbt){
					bugscreen.exit(false);
					return true;
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL: 
			break;
		}
		return true;
	}	

}
