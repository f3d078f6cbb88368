/*
 * A touchable button of fixed size that tracks its pressed state from touch coordinates and draws
 * a normal or a pressed frame from the "guiad" texture. The constructor picks the two source
 * regions from qual, and setXY places the hit rectangle. Each touch event goes through has_touch,
 * a release goes through soltou, and blit reads the shared pressed flag.
 */
package com.cysalia.marcelo.lostminer.menus.adaux;

import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

public class Button_video {
	private boolean pressed = false;
	
	/**
	 * Base sizes are scaled by GameConfigs.getCorrecterTam; the constructor can enlarge them
	 * further, and the float multiply truncates back to int.
	 */
	public int destWidth=GameConfigs.getCorrecterTam(44), destHeight=GameConfigs.getCorrecterTam(24);
	int x_ini,x_f,y_ini,y_f;
	private Texture guis = TextureManager.getInstance().getTexture("guiad");
	private int xim,yim,ximp,yimp;
	/**
	 * qual values 0–3 choose the source regions, and any other value leaves all four at 0; a
	 * factor of 1 or less keeps the base size.
	 */
	public Button_video(float fator_aumento, int qual){
		if(fator_aumento>1){
			destWidth *=fator_aumento;
			destHeight *=fator_aumento;
		}
		if(qual ==0){
			xim=90;
			yim=112;
			ximp=90;
			yimp=136;
		}
		if(qual ==1){
			xim=152;
			yim=112;
			ximp=152;
			yimp=136;
		}
		if(qual ==2){
			xim=139;
			yim=64;
			ximp=139;
			yimp=88;
		}
		if(qual ==3){
			xim=1;
			yim=124;
			ximp=1;
			yimp=148;
		}
	}
	/**
	 * The right and bottom edges are inclusive; until this is called the hit area is the single
	 * point 0,0.
	 */
	public void setXY(int x,int y){
		x_ini = x;
		x_f=destWidth+x;
		y_ini = y;
		y_f=destHeight+y;
	}
	/**
	 * Returns true once per press, because it clears pressed, so a second release with no new
	 * press reports nothing.
	 */
	public boolean soltou(){
		boolean retu = false;
		if(pressed){
			ManejaEfeitos.press(false);
			pressed = false;
			retu=true;
		}
		return retu;
	}
	/**
	 * ManejaEfeitos.press(true) fires only on the transition into the pressed state; moving
	 * outside clears pressed without a callback, so dragging off cancels the press.
	 */
	public boolean has_touch(int x, int y){
		boolean retorno = true;
		if(x>=x_ini && x<=x_f){
			if(y>=y_ini && y<= y_f){
				if(!pressed){
					ManejaEfeitos.press(true);
				}
				pressed = true;
			}
			else{
				if(pressed)
					pressed = false;
				pressed = false;
				retorno = false;
			}
		}	
		else{
			pressed = false;
			retorno = false;
		}
		return retorno;
	}
	public void blit(FrameBuffer buffer){
		if(!pressed){
			buffer.blit(guis, xim, yim, x_ini, y_ini, 44, 24, destWidth, destHeight, 10, false);
		}
		else{
			buffer.blit(guis, ximp, yimp, x_ini, y_ini, 44, 24, destWidth, destHeight, 10, false);
		}
	}
	
	
	
	
}
