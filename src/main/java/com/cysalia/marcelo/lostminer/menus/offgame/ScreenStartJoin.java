/*
 * Shows a title, two stacked buttons and a close button, plus a dialog that stays hidden until it
 * is needed. The layout and the dialog are built on the first blit after construction or release.
 * While the dialog is shown, blit draws it and touch sends every event to it instead of to the
 * buttons. The second button opens the nearby screen only when both AdControl.hasnet and
 * LostMiner.conectadoGS are true. If there is no network it shows a toast; otherwise it opens the
 * dialog, whose option 1 starts signIn.
 */
package com.cysalia.marcelo.lostminer.menus.offgame;

import android.content.res.Resources;

import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.Textos;
import com.cysalia.marcelo.lostminer.menus.Button_alt;
import com.cysalia.marcelo.lostminer.menus.Button_aux;
import com.cysalia.marcelo.lostminer.menus.ManagerMenusOffGame;
import com.cysalia.marcelo.lostminer.menus.ads.AdControl;
import com.cysalia.marcelo.lostminer.LostMiner;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.ClassePonte;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class ScreenStartJoin {
	private boolean iniciou = false;
	private Texture guis = null;

	private ManagerMenusOffGame m;
	private AGLFont glFont, glFont2;
	private Rectangle r;

	private int iniy;
	private Button_aux botao1;
	private Button_aux botao2;

	private Dialog gpsdialog1;

	private String tamanho = "You are alive!";

	public boolean showingdialoggps=false;
	private Button_alt botaoX;
	int fbW;
	int fbH;
	private int btam;

	public ScreenStartJoin(AGLFont glFont,AGLFont glFont2,Rectangle r,Resources res, ManagerMenusOffGame m) {
		this.m = m;
		this.glFont = glFont;
		this.glFont2 = glFont2;
		this.r = r;
		guis = TextureManager.getInstance().getTexture("guis");
		btam = GameConfigs.getCorrecterTam(16);
	}

	public void blit(FrameBuffer fb) {
		// calc a posicao do botao1
		this.r = glFont.getStringBounds(tamanho, r);
		int destWidth = r.width;
		int destHeight =  (int) (1.8f*r.height);

		int desloc2 = GameConfigs.getCorrecterTam(2);
		// The two buttons are placed around mid-height. For example, fbH 480, destHeight 36 and
		// desloc2 4 give 240-20 = 220, and the second button sits at 260.
		int botoes_start=fb.getHeight()/2-(destHeight+desloc2)/2;

		if (!iniciou) {

			gpsdialog1=new Dialog(glFont,glFont2,fb,Textos.getString(R.string.mp3));
			// iniy is used only to place the title line.
			iniy = desloc2*2+r.height * 2;

			botao1 = new Button_aux(guis, Textos.getString(R.string.mp4), fb.getWidth() / 2,
					botoes_start , destWidth, destHeight);
			botao2= new Button_aux(guis, Textos.getString(R.string.mp5), fb.getWidth() / 2,
					botoes_start+desloc2+destHeight , destWidth, destHeight);

			botaoX=new Button_alt(guis,1,-1,-1, btam);
			this.fbW=fb.getWidth();
			this.fbH=fb.getHeight();

			iniciou = true;
		}
		this.r = glFont.getStringBounds(Textos.getString(R.string.mp6), r);

		glFont.blitString(fb, Textos.getString(R.string.mp6), (fb.getWidth() / 2) - (r.width / 2), (iniy / 2)+(r.height/4),10, RGBColor.WHITE);

		botao1.blit(fb, r, guis, glFont,10);
		botao2.blit(fb, r, guis, glFont,10);

		botaoX.blit(fb, r, guis, glFont,10);

		// The dialog's blit result decides whether it is still shown on the next frame.
		if(showingdialoggps){
			showingdialoggps=gpsdialog1.blit(fb);
		}
	}

	public void release() {
		iniciou = false;
		botao1 = null;
		botao2 = null;
	}

	public void touch(int botao, boolean apertou, float x,
			float y) {
		if (!iniciou)
			return;

		// Button actions fire on release, not on press, and not when botao is -2.
		if (!apertou && botao != -2) {
			if(!showingdialoggps){
				if (botaoX.soltou()) {
					m.onBack();
				}
				if (botao1.soltou()) {
					m.setScreen(1);
				}
				if (botao2.soltou()) {
					if(AdControl.hasnet() && LostMiner.conectadoGS()){
						System.out.println("Join Game!");
						m.setScreen(ManagerMenusOffGame.nearby);
					}else if(!AdControl.hasnet()){
						ClassePonte.showtoast("NO INTERNET");
					}
					else
						showDialogGPS(true);
				}
			}
			else{
				// A result of -1 leaves the dialog open; any other result closes it first.
				int i=gpsdialog1.soltou();
				if(i!=-1){
					this.showDialogGPS(false);
					if(i==1){
						ClassContainer.main.playaux.signIn();
					}
				}
			}
		} else {
			// Press and move events go to whichever layer is active, so the buttons under the
			// dialog ignore touches.
			if(!showingdialoggps){
				botao1.has_touch((int) x, (int) y);
				botao2.has_touch((int) x, (int) y);
				botaoX.has_touch((int) x, (int) y);
			}
			else{
				gpsdialog1.touch(botao, apertou, x, y);
			}
		}

	}

	private void showDialogGPS(boolean b) {
		showingdialoggps=b;
	}

}
