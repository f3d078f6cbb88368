/*
 * Shows a wait screen asking for an internet connection: an animated 13x13 sprite from the "guis"
 * texture centred on the framebuffer, a message above it and a countdown below. Each blit advances
 * the animation and the countdown from the elapsed dt. At zero the message changes and the screen
 * can be dismissed by a touch or closes after 2000 more units of dt. On closing, blit resets all
 * state, hides the screen through MRenderer and returns true.
 */
package com.cysalia.marcelo.lostminer.menus.adaux;

import com.cysalia.marcelo.lostminer.game.MRenderer;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class ScreenWaitNet {

	
	private Texture guis = null;
	private int qual = 0;
	private float dtaux = 0;
	private final int secondsMax = 5;
	private boolean podesair = false;
	private int seconds = secondsMax;
	private float dtaux2 = 0;
	private boolean vaisair = false;
	
	private String text = "PLEASE CONNECT TO THE INTERNET";
	private String text2 = "NO INTERNET :(";
	private RGBColor yellow = new RGBColor(251, 252, 0);
	
	private int WH;
	private int wX;
	private int wY;
	private AGLFont font1;
	private AGLFont font2;
	
	private int xr;private int yr;
	private int xr2;private int yr2;
	private int xr3;private int yr3;

	public ScreenWaitNet(FrameBuffer fb) {
		guis = TextureManager.getInstance().getTexture("guis");
		WH = GameConfigs.getCorrecterTam(13);
		wX = (fb.getWidth() - WH) / 2; 
		wY = (fb.getHeight() - WH) / 2;
		
		font1 = MRenderer.glFont;
		font2  = MRenderer.glFont2;
		
		// One Rectangle is refilled by each getStringBounds call. The countdown sits one digit
		// height below the sprite, and both messages sit one text height above it, each centred
		// horizontally.
		Rectangle r = new Rectangle();
		font2.getStringBounds("0",r );
		xr = (fb.getWidth() - r.width)/2;
		yr = wY+WH+r.height;
		
		font1.getStringBounds(text,r );
		xr2 = (fb.getWidth() - r.width)/2;
		yr2 = wY-r.height;
		
		font1.getStringBounds(text2,r );
		xr3 = (fb.getWidth() - r.width)/2;
		yr3 = yr2;
	}
	
	public boolean blit(FrameBuffer fb, float dt)
	{
		// qual steps through 0..7, one frame per 100 units of accumulated dt, and picks the sprite
		// cell used below.
		dtaux+=dt;
		if(dtaux >= 100f)
		{
			dtaux = 0;
			qual++;
			if(qual >= 8)
			{
				qual = 0;
			}
		}
		
		
		
		if(!podesair)
		{
			dtaux2+=dt;
			if(dtaux2 >= 1000f)
			{
				dtaux2 = 0;
				seconds--;
				if(seconds <= 0)
					podesair = true;
			}
			
			font1.blitString(fb, text, xr2, yr2, 10, RGBColor.WHITE, false);
		}
		else
		{
			font1.blitString(fb, text2, xr3, yr3, 10, RGBColor.WHITE, false);
		}
		
			
		if(!podesair)
		{
			// The cells form a 4x2 grid of 13-pixel squares starting at (0,184): qual 0-3 walk the
			// top row and 4-7 the bottom row, so qual 6 gives (26,197).
			int x = 0;
			int y = 184;
			if(qual == 1)
			{
				x = 13;
				y = 184;
			}
			if(qual == 2)
			{
				x = 26;
				y = 184;
			}
			if(qual == 3)
			{
				x = 39;
				y = 184;
			}
			if(qual == 4)
			{
				x = 0;
				y = 197;
			}
			if(qual == 5)
			{
				x = 13;
				y = 197;
			}
			if(qual == 6)
			{
				x = 26;
				y = 197;
			}
			if(qual == 7)
			{
				x = 39;
				y = 197;
			}
			
			fb.blit(guis, x, y, wX, wY, 13 , 13, WH, WH, 10, false);	
			
			font2.blitString(fb,""+ seconds, xr, yr, 10, yellow, false);
			
		}
		else
		{
			// dtaux2 was zeroed on the last countdown tick, so the screen closes 2000 units after
			// reaching zero unless a touch sets vaisair first.
			dtaux2+=dt;
			if(dtaux2 >= 2000f)
			{
				vaisair = true;
			}
		}
		

		if(vaisair)
		{
			reset();
			MRenderer.showWaitScreen(false);
			return true;
		}
		else
			return false;
		
	}


	public void touch(boolean moveu, boolean apertou, float x, float y) 
	{
		// Touches are ignored until the countdown has finished.
		if(podesair)
		if(apertou || moveu)
		{
			vaisair = true;
		}
	}
	
	
	private void reset()
	{
		vaisair = false;
		
		qual = 0;
		dtaux = 0;
		podesair = false;
		seconds = secondsMax;
		dtaux2 = 0;
	}

	
	
}
