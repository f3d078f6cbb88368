/*
 * Draws a timed prize button in the game screen and turns taps on it into a call to
 * renderer.showOvo(false). While locked it shows a countdown in m:ss format; count(), which
 * BoxManager calls once for every 1000 units of accumulated frame time, takes one second off and
 * unlocks the button at zero. While unlocked it shows a shine animation driven by
 * BoxManager.brilho and accepts taps. Layout is worked out on the first blit, because it reads
 * UsualGui sizes; lock() restarts the countdown at SEGSMAXBOX, and reset() restarts it at
 * SEGSINIBOX.
 */
package com.cysalia.marcelo.lostminer.menus.adsaux;

import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.menus.UsualGui;
import com.cysalia.marcelo.lostminer.menus.offgame.DialogsCentral;
import com.cysalia.marcelo.lostminer.menus.tutorial.TutorialManager;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class BoxPrize {

	/**
	 * Box height in pixels, read by BoxManager; it stays 0 until the first blit sets it.
	 */
	int H;
	private int W;
	private int posXini,posX,posY;
	public boolean locked = false;
	/**
	 * Seconds left before unlocking; count() stops at zero or below and does not reload it.
	 */
	int segundos = 0;
	private int lastDeslocX = 0;
	boolean tocandob = false;
	private Rectangle r = new Rectangle();
	private RGBColor color = new RGBColor (255,255,255);
	private AGLFont glFont;
	private int texty;
	private int textx1;
	private boolean exibindo = true;
	private boolean iniciou = false;
	private boolean descendo = false;
	private Texture guisad2 = TextureManager.getInstance().getTexture("guiad2");
	private int imgX = 14;
	private int imgY = 162;
	
	public BoxPrize(FrameBuffer ftbuff){
		segundos = AdControlEspecial.SEGSINIBOX;
		locked = true;
	}

	public void reset() {
		segundos = AdControlEspecial.SEGSINIBOX;
		locked = true;
	}

	public void blit(FrameBuffer ftbuff, float dtime,int deslocY,int deslocX) {
		// A negative deslocY means the box is still sliding in; while that lasts, the shine and
		// timer are not drawn and touch() ignores input.
		descendo = (deslocY<0);
		if (!iniciou){					
			iniciou = true;				
			H = UsualGui.mdestTH;
			// Width keeps the 14:12 ratio of the source image, e.g. H=48 gives W=56.
			W = (int) (H*14f/12f);
			posY = UsualGui.YIni;					
			posXini = UsualGui.Xq-W+GameConfigs.getCorrecterTam(5);
			posX = posXini+deslocX;
			glFont = ClassContainer.renderer.glFontVs;
			glFont.getStringBounds("0:00", r);
			// The text baseline is measured once with a sample string: the vertical centre plus a
			// quarter of the text height.
			texty = posY+(H/2)+r.height/4;
		}
		// posX is recomputed only when the horizontal offset changes, for example when the
		// multiplayer options move the boxes left.
		if (lastDeslocX!=deslocX){
			lastDeslocX = deslocX;
			posX = posXini+deslocX;
		}
		if (exibindo){
			if (!locked){
				locked = false;
				ftbuff.blit(guisad2, imgX, imgY, posX, posY+deslocY, 22f, 18f, W, H, 10, false);				
				// brilho runs from 0 to 49, so the shine is drawn only for values 0–5. Values 0–2
				// use row 140 and 3–5 use row 161; the column is 89, 114 or 139, e.g. brilho 4
				// gives (114,161).
				if (BoxManager.brilho<=5){
					int srcy = 140;
					if (BoxManager.brilho>=3) srcy += 21;
					int srcx =  89;
					if ((BoxManager.brilho==1)||(BoxManager.brilho==4)) srcx += 25;
					if ((BoxManager.brilho==2)||(BoxManager.brilho==5)) srcx += 50;
					if (!descendo) ftbuff.blit(guisad2, srcx, srcy, posX, posY, 24f, 20f, W, H, 6, false);
				}
			}else{
				ftbuff.blit(guisad2, imgX, imgY-18, posX, posY+deslocY, 22f, 18f, W, H, 10, false);
				if (!descendo){
					int minutos = 0;
					int segundos_aux = segundos;
					// Example: 125 seconds gives minutos 2 and segundos_aux 5, which shows "2:05";
					// 45 seconds shows "0:45".
					if (segundos>=60){
						minutos = (int) Math.floor((segundos/60));
						segundos_aux = segundos%60;
					}
					String str = minutos+":";
					if (segundos_aux>=10) {
						str = str + segundos_aux;
					}
					else{
						str = str + "0" + segundos_aux;
					}
					glFont.getStringBounds(str, r);			        		
					textx1 = posX+W/2-r.width/2;
					glFont.blitString(ftbuff, str, textx1, texty, 10, color, false);
				}
			}
			// The pressed frame is used only while unlocked and held; otherwise the normal frame
			// is drawn.
			if ((!locked)&&(tocandob)){
				ftbuff.blit(guisad2, 0f, 168f, posX, posY+deslocY, 14f, 12f, W, H, 10, false);
			}
			else{
				ftbuff.blit(guisad2, 0f, 156f, posX, posY+deslocY, 14f, 12f, W, H, 10, false);
			}
		}

	}

	public void lock() {
		if (!locked){
			segundos = AdControlEspecial.SEGSMAXBOX;
			locked = true;
		}
	}

	public void touch(boolean apertando, boolean moving, float x, float y) {
		// Pressing or dragging inside the box marks it held and plays the press sound when the
		// finger first enters. Lifting while held fires the prize. Any dialog, pause, off-game
		// menu, or block/item drag cancels the hold.
		if ((exibindo)&&(!descendo)){		
			if ((!locked)&&
				(DialogsCentral.qual==0)&&
				(!ClassContainer.renderer.pause)&&(!ClassContainer.renderer.menusoffgame)){
				if (!ClassContainer.renderer.gui1.tocando_bloco_sel && !ClassContainer.renderer.gui2.carregando_item){
					if ((apertando)||(moving)){
						if ((x>=posX)&&(x<=posX+W)&&(y>=posY)&&(y<=posY+H)){
							if (!tocandob) ManejaEfeitos.getInstance().pressMini(true);
							tocandob = true;
						}
						else{
							tocandob = false;
						}
					}
					else{
						if (!apertando){
							if (tocandob){
								ManejaEfeitos.getInstance().pressMini(false);
								tocandob = false;
								ClassContainer.renderer.showOvo(false);
							}
						}
					}
				}
				else{
					tocandob = false;
				}
			}
		}
	}

	public void count() {
		if ((locked)&&(!TutorialManager.exibindoTutorial)){
			segundos--;
			if (segundos<=0){
				locked = false;
			}
		}	
	}

}
