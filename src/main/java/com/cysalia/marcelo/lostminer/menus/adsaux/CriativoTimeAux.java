/*
 * Limits how many blocks can be placed in creative mode, then locks placement for a two-minute
 * countdown that a reward video can cut short. The counter, lock flag, countdown and button layout
 * are static, so every instance shares them. putBloco spends blocks and sets the lock, count runs
 * the countdown, and blit draws either the remaining blocks or the timer with a video button.
 * touch reads the ad availability that blit last stored.
 */
package com.cysalia.marcelo.lostminer.menus.adsaux;

import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.menus.UsualGui;
import com.cysalia.marcelo.lostminer.menus.ads.AdControl;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class CriativoTimeAux
{
	private Rectangle r=new Rectangle();

	private static int buttonX;
	private static int originX;
	private static int originY;
	private static int buttonHeight;
	private static int buttonWidth;

	private int inerBx;
	private int innerBy;
	private int innerWH;

	private int textx1;
	private int texty;

	private static int buttonSize;
	private AGLFont glFont;

	private RGBColor color=new RGBColor(44,44,26);
	private int textx2;
	private int textxf;

	private static Texture guis5;

	private static final int BLOCOMAX=80;
	private static final int SEGSMAX=120;
	/**
	 * Starts at 80; -1 means the supply is used up, and the value stays there until liberaTempo
	 * refills it.
	 */
	private static int blocos=BLOCOMAX;
	private static int segundos;

	private int lastbS=-10;
	private String lastb=null;

	public static boolean tocandob;

	private boolean disponivel;
	private static boolean locked;

	public CriativoTimeAux(FrameBuffer fb)
	{
		guis5=TextureManager.getInstance().getTexture("guis5");
		disponivel=false;
	}

	/**
	 * Clears the lock and refills the supply: 100 blocks when freed by a video, otherwise 80.
	 */
	public void liberaTempo(boolean porvideo)
	{
		locked=false;
		if(!porvideo)
		{
			blocos=BLOCOMAX;
		}
		else
		{
			blocos=100;
		}
	}

	/**
	 * From 80, calls 1 to 80 leave 79 down to 0 and return true. Call 81 reaches -1, starts the
	 * 120-second lock and returns false, as does every later call until liberaTempo.
	 */
	public boolean putBloco()
	{
		if(blocos>=0)
		{
			if((--blocos)==-1)
			{
				dtaux=0;
				segundos=SEGSMAX;
				locked=true;
			}
		}
		if(locked)
		{
			ManejaEfeitos.getInstance().toobad();
			ClassContainer.renderer.lockTimeCreative();
		}
		return !locked;
	}

	private boolean iniciou=false;
	public void blit(FrameBuffer fb, float dt)
	{
		// Layout is worked out on the first frame, because it depends on UsualGui sizes.
		if(!iniciou)
		{
			iniciou=true;

			buttonSize=UsualGui.mdestTH;
			buttonHeight=buttonSize;
			// Keeps the 30x12 texture region's proportions, for example a size of 48 gives a width
			// of 120.
			buttonWidth=(int)((30*buttonSize)/12f);

			int sepX=GameConfigs.getCorrecterTam(1);
			originY=UsualGui.YIni;
			originX=UsualGui.Xq-buttonWidth+GameConfigs.getCorrecterTam(5);
			buttonX=originX-buttonSize-sepX;
			glFont=ClassContainer.renderer.glFont3;
			glFont.getStringBounds("0:00",r);
			texty=originY+(buttonSize/2)+r.height/4;
			textx1=originX+GameConfigs.getCorrecterTam(3);
			textx2=originX+GameConfigs.getCorrecterTam(2);
			textxf=textx2+r.width;
			int d=(buttonSize*2)/12;
			inerBx=buttonX+d;
			innerBy=originY+d;
			innerWH=(buttonSize*8)/12;
		}

		if(!locked)
		{
			fb.blit(guis5,0,175,originX,originY,30,12,buttonWidth,buttonHeight,10,false);
			// Rebuilds the label only when the count changes, so no new string is made each frame.
			if(lastbS!=blocos||lastb==null)
			{
				lastbS=blocos;
				lastb=""+blocos;
			}
			glFont.getStringBounds(lastb,r);
			// Right-aligns the count against textxf.
			glFont.blitString(fb,lastb,textxf-r.width,texty,10,color,false);
		}
		else
		{
			// Stored for touch, which reacts only while an ad is available.
			disponivel=AdControl.hasDisponibel(0);
			fb.blit(guis5,0,191,originX,originY,30,12,buttonWidth,buttonHeight,10,false);
			if(disponivel)
			{
				fb.blit(guis5,40,191,buttonX,originY,12,12,buttonSize,buttonSize,10,false);
				if(!tocandob)
				{
					fb.blit(guis5,52,192,inerBx,innerBy,11,11,innerWH,innerWH,10,false);
				}
				else
				{
					fb.blit(guis5,63,192,inerBx,innerBy,11,11,innerWH,innerWH,10,false);
				}
			}
			// Formats as m:ss, for example 120 gives "2:00" and 65 gives "1:05".
			int segs=segundos;
			int mins=0;
			if(segs>=60)
			{
				mins=(int)Math.floor(segs/60);
				segs=segundos%60;
			}
			String tt=mins+":";
			if(segs>=10)
			{
				tt+=segs;
			}
			else
			{
				tt+="0"+segs;
			}
			glFont.blitString(fb,tt,textx1,texty,10,color,false);
		}
	}

	/**
	 * A press inside the video button arms tocandob, and a press elsewhere clears it. A release
	 * while it is armed disarms it and then either starts the reward video or reports that none is
	 * available.
	 */
	public void touch(int bot, boolean apert, float x, float y)
	{
		if(locked&&disponivel)
		{
			if(!apert&&bot!=-2)
			{
				if(tocandob)
				{
					tocandob=false;
					if(AdControl.hasDisponibel(0))
					{
						// reward video that unlocks creative time
						ClassContainer.renderer.showRewarderVideo(0,0,0,8);
					}
					else
					{
						ClassContainer.renderer.noRewarderVideo();
					}
				}
			}
			else if(x>=buttonX&&x<=(buttonX+buttonSize)&&y>=originY&&y<=originY+buttonSize)
			{
				tocandob=true;
			}
			else
			{
				tocandob=false;
			}
		}
	}

	private float dtaux=0;
	/**
	 * Each time the accumulated dt reaches 1000, one second is taken off. At zero the renderer is
	 * asked to free creative time.
	 */
	public void count(float dt)
	{
		if(locked)
		{
			if((dtaux+=dt)>=1000f)
			{
				dtaux=0;
				if((--segundos)<=0)
				{
					ClassContainer.renderer.liberaCreativoTime(false);
				}
			}
		}
	}
}
