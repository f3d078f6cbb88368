/*
 * Caps block placement in creative mode with a counter of BLOCOMAX blocks, and when it runs out it
 * locks placement behind a SEGSMAX-second countdown. The lock, counter, timer and button flag are
 * static, so every instance shares them. putBloco is called per placement, count(ms) advances the
 * timer each frame, touch handles the unlock button that requests a rewarded video, and
 * liberaTempo refills the counter. The constructor reads MRenderer.gui1 and MRenderer.glFont3, so
 * those must exist first.
 */
package com.cysalia.marcelo.lostminer.menus.adaux;

import com.cysalia.marcelo.lostminer.game.MRenderer;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class CriativoTimeAux {
	private static final int BLOCOMAX = 80;
	private static final int SEGSMAX = 120;
	private static boolean locked = false;
	private static int blocos = BLOCOMAX;
	private Rectangle r  = new Rectangle();
	private static Texture guis5 ;
	private RGBColor color = new RGBColor(44,44,26);
	private int lastbS = -10;
	private String lastb = null;
	private float dtaux = 0;
	private static int segundos = 0;
	private AGLFont glFont;
	private static int poxY,poxX;
	private static int W, H, WHb,Xb;
	private int texty,textx,textxf;
	/**
	 * The counter box ends at gui1.Xach and the button sits WHb plus a small gap to its left;
	 * textxf is the right edge of "0:00", which the block count is right-aligned to.
	 */
	public CriativoTimeAux(FrameBuffer fb){
		guis5 = TextureManager.getInstance().getTexture("guis5");
		WHb = GameConfigs.getCorrecterTam(15);
		H=WHb;
		W = GameConfigs.getCorrecterTam(38);
		int askoff = GameConfigs.getCorrecterTam(2);
		
		poxY	= GameConfigs.getCorrecterTam(1);
		poxX = MRenderer.gui1.Xach - W;
		Xb =poxX - WHb -askoff;
		
		glFont = MRenderer.glFont3;
		glFont.getStringBounds("0:00", r);
		
		texty = poxY + WHb/2 + r.height/4;
		textx = poxX + GameConfigs.getCorrecterTam(3);
		textxf = textx +r.width; 
	}
	/**
	 * A refill earned by video gives 100 blocks instead of 80; the timer is left untouched.
	 */
	public void liberaTempo(boolean porvideo){
		locked = false;
		if(!porvideo){
			blocos = BLOCOMAX;
		}
		else{
			blocos = BLOCOMAX +20;
		}
		
	}
	/**
	 * Starting at 80, calls 1–80 succeed and leave blocos at 0. Call 81 takes it to -1, which
	 * starts the timer and locks. While locked, every call returns false and repeats the toobad
	 * and lockTimeCreative calls.
	 */
	public boolean putBloco(){
		boolean retorno = true;
		if(blocos>=0){
			blocos--;
			if(blocos == -1){
				dtaux =0;
				segundos = SEGSMAX;
				locked = true;
			}
		}
		if(locked){
			ManejaEfeitos.toobad();
			MRenderer.lockTimeCreative();
		}
		if(locked){
			retorno = false;
		}
		
		return retorno;
	}
	public void blit(FrameBuffer fb, float dt){
		if(!locked){
			fb.blit(guis5, 0, 175, poxX, poxY, 38, 15, W, H,10, false);
			// The string is rebuilt only when the count changes.
			if(lastbS != blocos ||lastb == null){
				lastbS=blocos;
				lastb = ""+blocos;
			}
			glFont.getStringBounds(lastb, r);
			glFont.blitString(fb, lastb,textxf-r.width, texty , 10,color,false);
		}
		else{
			fb.blit(guis5,0,191,poxX,poxY,38,15,W,H,10,false);
			if(!tocandob){
				fb.blit(guis5,40,191,Xb,poxY,15,15,WHb,WHb,10,false);
			}
			else{
				fb.blit(guis5,55,191,Xb,poxY,15,15,WHb,WHb,10,false);
			}
		
			
			int minutos = 0;
			int segs = segundos;
			
			// For example, 95 s gives 1 and 35, shown as "1:35", and 7 s gives "0:07" through the
			// zero-pad branch.
			if(segundos>=60){
				minutos = (int) Math.floor((float)(segundos/60));
				segs = segundos%60;
			}
			String texto = minutos+":";
			if(segs>=10)texto+=segs;
			else{texto += "0"+segs;}
			
			glFont.blitString(fb, texto, textx, texty , 10,color,false);
		}
	}
	/**
	 * Written by touch and read by blit to choose the pressed frame of the unlock button.
	 */
	public static boolean tocandob = false;
	/**
	 * A press, or botao == -2, sets tocandob by hit-testing the button. A release with tocandob
	 * set requests the per-time video if AdControl reports one, and otherwise calls
	 * noRewarderVideo.
	 */
	public void touch(int botao, boolean apertou, float x, float y){
		if(locked){
			if(apertou || botao == -2){
				if(x >= Xb && x <= Xb+WHb && y>=poxY && y<= poxY+WHb){
					tocandob = true;
				}
				else{
					tocandob = false;
				}
			}
			else{
				if(!apertou && tocandob){
					tocandob= false;
					if(AdControl.hasDisponibel(AdControl.REWVIDEO)){
						MRenderer.showRewarderVideo(0, 0,0, MRenderer.VIDEOPERTIME);	
					}
					else{MRenderer.noRewarderVideo();}
					
				}
				
			}
		}
	}
	public void count(float ms){
		if(locked){
			dtaux+= ms;
			// The remainder is discarded rather than carried, so 1016 ms counts as exactly one
			// second.
			if(dtaux>= 1000){
				dtaux=0;
				segundos--;
				if(segundos<=0){
					MRenderer.liberaCreativoTime(false);
				}
			}
		}
	}
}
