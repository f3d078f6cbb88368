/*
 * Draws the button that opens the prize spin screen and handles taps on it. On each blit it takes
 * its locked state from whether AdControl has slot 0 available. It hides itself while the spin
 * screen is shown, while a special item is held, when no spin prizes are left, or when
 * AdControlEspecial forbids the button. A tap sets clicou_spin, which BoxManager.clicouSpin()
 * reports until reset().
 */
package com.cysalia.marcelo.lostminer.menus.adsaux;

import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.menus.SpecialItems;
import com.cysalia.marcelo.lostminer.menus.UsualGui;
import com.cysalia.marcelo.lostminer.menus.ads.AdControl;
import com.cysalia.marcelo.lostminer.menus.offgame.DialogsCentral;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

public class BoxSpin {

	private int H;
	private int W;
	private int posXini,posX,posY;
	public boolean locked = false;
	private int lastDeslocX = 0;
	boolean tocandob = false;
	private boolean exibindo = true;
	private boolean iniciou = false;
	private boolean descendo = false;
	private Texture guisad2 = TextureManager.getInstance().getTexture("guiad2");
	private int imgX = 36;
	private int imgY = 162;
	public boolean clicou_spin = false;
	
	public BoxSpin(FrameBuffer ftbuff){
	}

	public void blit(FrameBuffer ftbuff, float dtime,int deslocY,int deslocX) {
		// locked is refreshed every frame, so availability follows AdControl with no timer of its
		// own.
		if (!AdControl.hasDisponibel(0)){
			locked = true;
		}
		else{
			locked = false;
		}
		// Hiding also stops touch handling, because touch() checks exibindo first.
		if ((ClassContainer.renderer.exibespin)||(SpecialItems.hasItem)||(ClassContainer.renderer.spinsPrizesDisponiveis<=0)||
			(!AdControlEspecial.canShowSpinButton())){
			exibindo = false;
		}
		else{
			exibindo = true;
		}
		descendo = (deslocY<0);
		if (!iniciou){					
			iniciou = true;				
			H = UsualGui.mdestTH;
			W = (int) (H*14f/12f);
			posY = UsualGui.YIni;					
			// The button sits one box width left of the prize box plus one scaled pixel, so the
			// two do not overlap; e.g. with W=56 it starts 57 scaled units further left.
			posXini = UsualGui.Xq-W*2+GameConfigs.getCorrecterTam(5)-GameConfigs.getCorrecterTam(1);
			posX = posXini+deslocX;
		}
		if (lastDeslocX!=deslocX){
			lastDeslocX = deslocX;
			posX = posXini+deslocX;
		}
		if (exibindo){
			if (!locked){
				locked = false;
				ftbuff.blit(guisad2, imgX, imgY, posX, posY+deslocY, 22f, 18f, W, H, 10, false);				
				if (BoxManager.brilho<=5){
					int srcy = 140;
					if (BoxManager.brilho>=3) srcy += 21;
					int srcx =  89;
					if ((BoxManager.brilho==1)||(BoxManager.brilho==4)) srcx += 25;
					if ((BoxManager.brilho==2)||(BoxManager.brilho==5)) srcx += 50;
					// The shine is drawn at posY without deslocY and only once sliding has ended,
					// so it never moves with the slide.
					if (!descendo) ftbuff.blit(guisad2, srcx, srcy, posX, posY, 24f, 20f, W, H, 6, false);
				}
			}else{
				ftbuff.blit(guisad2, imgX, imgY-18, posX, posY+deslocY, 22f, 18f, W, H, 10, false);
			}
			if ((!locked)&&(tocandob)){
				ftbuff.blit(guisad2, 0f, 168f, posX, posY+deslocY, 14f, 12f, W, H, 10, false);
			}
			else{
				ftbuff.blit(guisad2, 0f, 156f, posX, posY+deslocY, 14f, 12f, W, H, 10, false);
			}
		}

	}

	public void touch(boolean apertando, boolean moving, float x, float y) {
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
						// A finger lifted while the button was held counts as a tap. It plays the
						// release sound and opens the spin screen in prize mode.
						if (!apertando){
							if (tocandob){
								ManejaEfeitos.getInstance().pressMini(false);
								tocandob = false;
								clicou_spin = true;
								ClassContainer.renderer.showSpin(ScreenSpin.SPIN_FOR_PRIZE);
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

	/**
	 * Only the click flag is cleared; locked and visibility are recomputed on the next blit.
	 */
	public void reset() {
		clicou_spin = false;
	}

}
