/*
 * Title menu screen: each blit draws the title through the manager, a large play button flanked by
 * two smaller ones, a quit button, an info button and any open overlay. Layout is built lazily in
 * blit and rebuilt when Textos.reset_aux or GameConfigs.ehtop changes, or after release. touch
 * routes each event to one open overlay by priority (info, then gpsdialog1, then the quit dialog)
 * or, when none is open, to the buttons; presses only hit-test and releases act. Opening the quit
 * dialog pauses title music and records whether it was playing, so closeDialog can resume it.
 */
package com.cysalia.marcelo.lostminer.menus.offgame;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import com.cysalia.marcelo.lostminer.LostMiner;
import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.game.MRenderer;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.Textos;
import com.cysalia.marcelo.lostminer.menus.Button_alt;
import com.cysalia.marcelo.lostminer.menus.Button_menu1;
import com.cysalia.marcelo.lostminer.menus.ManagerMenusOffGame;
import com.cysalia.marcelo.lostminer.menus.ads.AdControl;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.ClassePonte;
import com.cysalia.marcelo.lostminer.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class Screen1CN {


	private boolean iniciou=false;
	private AGLFont glFont;
	private AGLFont glFont2;
	private Button_menu1 botao1;
	private Button_menu1 botao2;
	private Button_menu1 botao_leaderborad;
	private Button_alt botaoX;
	private Button_alt info;
	private SimpleDialogGameInfo textDialog;

	private Texture guis=null;
	private Texture guis5=null;
	private Texture guis2=null;
	private Rectangle r;
	private Dialog dialog;
	private int swh;
	
	public boolean exibindoinfo=false;
	/**
	 * Measured every frame to size the title; wtr and div2trh derive from it.
	 */
	private String tamanho=GameConfigs.baseTamString;
	private boolean ehtop=false;
	private boolean showingdialoggps=false;

	private Dialog gpsdialog1;

	private int lastLang=-1;

	private String allr = "";
	private boolean bloqueia=false;
	private long dtaux=0,dtaux2=0;
	private AGLFont glFont3;
	private boolean inicioups = false;

	private long dtauxb;

	private long dtaux2b;

	private int btam;

	private String v;

	private ManagerMenusOffGame m;

	int fbW;
	int fbH;

	public boolean showingdialog=false;
	public boolean wasPlayingMusic = false;
	public boolean something_aux=false;
	
	public Screen1CN(AGLFont glFont,AGLFont glFontCN,AGLFont glFontCN3,Rectangle r,Resources res
			,ManagerMenusOffGame m1,String v2,Context context,Activity main1){
		
		this.v=v2;
		this.m=m1;
		this.glFont=glFont;
		this.glFont2=glFontCN;
		this.glFont3=glFontCN3;
		this.r=r;
		
		
		this.guis=TextureManager.getInstance().getTexture("guis");
		this.guis5=TextureManager.getInstance().getTexture("guis5");
		this.guis2=TextureManager.getInstance().getTexture("guitut");

		
		this.btam=GameConfigs.getCorrecterTam(16);
		
	}

	public void blit(FrameBuffer fb,float manlastms) {
		if(lastLang!=Textos.reset_aux){
			lastLang=Textos.reset_aux;
			iniciou=false;
		}

		this.r=glFont.getStringBounds(tamanho, r);
		int trw=r.width;
		int trh=r.height;
		// wtr is 1.5 times the measured width and div2trh half its height; both feed the title
		// drawing and the button placement below it.
		int wtr=(int) (r.width*1.5f);
		int div2trh=r.height/2;

		// This local pixel, one scaled unit, shadows the field set during init, and it is the
		// value used to inset the info button.
		int pixel=GameConfigs.getCorrecterTam(1);
		if(ehtop!=GameConfigs.ehtop){
			this.iniciou=false;
			ehtop=GameConfigs.ehtop;
		}
		if(!iniciou){
			Rectangle rectangle=new Rectangle();
			rheight=glFont3.getStringBounds("C", rectangle).height;
			pixelm=rheight/14;
			
			String s1=Textos.getString(R.string.app_name);
			String s2=Textos.getString(R.string.bymarcelosilva);
			
			textDialog =new SimpleDialogGameInfo(ClassContainer.renderer.glFont3,fb
					,s1
					,s2
					," "
					," "
					, "2021");

			swh=GameConfigs.getCorrecterTam(15);

			this.pixel=GameConfigs.getCorrecterTam(2);
			// Starting dtaux here makes the first bloqueia interval count from the rebuild.
			dtaux=System.currentTimeMillis();

			int easyX=fb.getWidth()/2;
			int difY=GameConfigs.getCorrecterTam(3);
			int easyY=fb.getHeight()/2;
			// keep the buttons below the title
			easyY=Math.max(easyY, m.getTitleHeight(wtr)+div2trh
					+(int)(GameConfigs.getCorrecterTam(40)*1.2f*1.1f)/2-GameConfigs.getCorrecterTam(5));
			this.botao1=new Button_menu1(fb.getWidth()/2, easyY, Button_menu1.PLAY,1.1f,0);
			// The side buttons sit half the PLAY width plus difY left and right of centre, at
			// scale 0.8 against PLAY's 1.1.
			this.botao2=new Button_menu1(easyX-botao1.destWidth/2-difY, easyY, Button_menu1.OP,0.8f,-1);
			this.botao_leaderborad=new Button_menu1(easyX+botao1.destWidth/2+difY, easyY, Button_menu1.LEADERBOARD,0.8f,1);

			botaoX=new Button_alt(guis,0, -1, -1,btam);
			
			// Anchored at the bottom-right corner, inset by the local one-unit pixel.
			info=new Button_alt(guis5, 5, fb.getWidth()-pixel-btam, fb.getHeight()-pixel-btam, btam);
			
			dialog=new Dialog(glFont, glFont2, fb,Textos.getString(R.string.ui33),true);
			
			gpsdialog1=new Dialog(glFont, glFont2, fb,Textos.getString(R.string.ui86),true);
			
			fbW=fb.getWidth();
			fbH=fb.getHeight();

			this.allr="CAFFETTERIA DEV. "+Textos.getString(R.string.ui5);
			iniciou=true;}

		m.blit_title(fb,div2trh,wtr);
		this.botao1.blit(fb, r, guis2, glFont, 10);
		this.botao2.blit(fb, r, guis2, glFont, 10);
		this.botao_leaderborad.blit(fb, r, guis2, glFont, 10);
		
		this.botaoX.blit(fb, r, guis, glFont, 10);
		this.info.blit(fb, r, guis5, glFont, 10);
		
		// Three banner lines, at one, two and three text heights, appear when any debug or ad-test
		// flag is on.
		if(LostMiner.debug||AdControl.TESTE_ADS||AdControl.FORCE_ADS){
			glFont2.blitString(fb,"WARNING!!! CHECK GAMECONFIGS (DEBUG)!",0,r.height, 10, RGBColor.WHITE);
			glFont2.blitString(fb,"DEBUG ON! PLEASE CONTACT DEVELOPER! WARNING!!!",0,r.height*2, 10, RGBColor.WHITE);
			glFont2.blitString(fb,"RUN RELEASE_FIX BEFORE RELEASING!!!",0,r.height*3, 10, RGBColor.WHITE);
		}
		
		if(showingdialog){
			// The flag takes blit's return, so it stays set only while the dialog's blit returns
			// true.
			showingdialog=dialog.blit(fb);
		}
		

		
		if(exibindoinfo){
			// The info dialog's blit result is ignored; it closes only through touch.
			textDialog.blit(fb);
		}
		
		if(this.showingdialoggps){
			this.showingdialoggps=gpsdialog1.blit(fb);
		}
		// Once bloqueia is set, a this.pixel-sized square from guis is drawn at the top-left every
		// frame.
		if(this.bloqueia){
			fb.blit(guis, 130, 52, 0, 0, 12, 12, this.pixel, this.pixel, 1, false);
		}

		if(!bloqueia){
			// Elapsed ms accumulate in dtaux2; each time they reach 1000 the count restarts and,
			// if MRenderer.bloqueiaAfterAWhile is set, bloqueia turns on, which stops this timer.
			long tf=System.currentTimeMillis()-dtaux;
			dtaux=System.currentTimeMillis();	
			dtaux2+=tf;
			if(dtaux2>=1000){
				dtaux2=0;
				if(MRenderer.bloqueiaAfterAWhile)bloqueia=true;
			}}

		// Runs once per instance; release does not clear inicioups.
		if(!inicioups){
			ClassePonte.initPlayServices();
			inicioups=true;
		}
		
		if(something_aux){
			// Counts time since clicouAlgoEspecial; after 400 accumulated ms something_aux clears.
			long tf=System.currentTimeMillis()-dtauxb;
			dtauxb=System.currentTimeMillis();	
			dtaux2b+=tf;
			if(dtaux2b>=400){
				dtaux2b=0;
				something_aux=false;
			}
		}
	}

	private int pixel;
	private int pixelm;
	private int rheight;

	public void release(){
		// Clearing iniciou makes the next blit rebuild the buttons and dialogs.
		this.iniciou=false;
		this.botao1=null;
		this.botao2=null;
		this.guis=null;
		this.guis5=null;
		this.guis2=null;
	}

	public void touch(int botao, boolean apertou, float x, float y) {
		// Events arriving before the first layout build are dropped.
		if(iniciou)
			if((showingdialog)||(exibindoinfo)||(showingdialoggps)){
				if(exibindoinfo){
					// apertou or botao -2 counts as press or move and is forwarded; anything else
					// is a release, read back through soltou, where -1 means nothing was chosen.
					if(apertou||botao==-2){
						textDialog.touch(botao, apertou, x, y);
					}else{
						int r;
						r=textDialog.soltou();
						if(r!=-1){
							showInfo(false);
						}}
				
				
				}else if(showingdialoggps){
					if(apertou||botao==-2){
						gpsdialog1.touch(botao, apertou, x, y);					
					}else{
						int r;
						r=gpsdialog1.soltou();
						if(r!=-1){
							this.showDialogGPS(false);
							// Any choice closes this dialog; choice 1 also signs out.
							if(r==1){
								LostMiner.signOut();
							}}}
				}else{	
					//dialog
					if(apertou||botao==-2){
						dialog.touch(botao, apertou, x, y);					
					}else{
						int r;
						r=dialog.soltou();
						if(r!=-1){
							// Choice 1 quits; any other choice closes the dialog and resumes music
							// if it was playing.
							if(r==1){
								this.proceedToQuit();
							}else{
								this.closeDialog(true);
							}}}}
			}else{
				// The press phase only hit-tests; actions run on release, where each button's
				// soltou is checked in turn.
				if(apertou||botao==-2){

					this.botao1.has_touch((int) x, (int) y);
					this.botao2.has_touch((int) x, (int) y);
					this.botaoX.has_touch((int) x, (int) y);
					this.info.has_touch((int) x, (int) y);
					this.botao_leaderborad.has_touch((int) x, (int) y);
				}else{
					if(info.soltou()){
						ClassContainer.main.playaux.loginFora();
					}
					
					if(this.botao_leaderborad.soltou()){
						this.m.setScreen(ManagerMenusOffGame.LEADERBOARDS);
					}
					
					if(this.botaoX.soltou()){
						this.showDialog(true,false);
					}
					
					if(this.botao1.soltou()){
						this.m.setScreen(1);
						
					}
					
					if(this.botao2.soltou()){
						this.m.setScreen(4);
						
					}
					
				}
			}
	}
	public void clicouAlgoEspecial() {
		// Resetting dtauxb makes the 400 ms window start now.
		dtauxb=System.currentTimeMillis();
		something_aux=true;
	}

	public void proceedToQuit() {		
		// Closing with false keeps the title music paused while exiting.
		this.closeDialog(false);
		ManejaEfeitos.getInstance().pauseMusicTitle();
		this.m.exit();
	}

	/**
	 * gpsdialog1 is not counted here.
	 */
	public boolean showingDialog(){
		return this.exibindoinfo||this.showingdialog;
	}
	public void showInfo(boolean b) {
		this.exibindoinfo=b;
	}


	public void showDialogGPS(boolean b) {
		this.showingdialoggps=b;
	}

	public void showDialog(boolean delskip,boolean exit){
		// When playaux exists, the quit flow goes through its exit(); otherwise the quit dialog
		// opens here.
		if(ClassContainer.main.playaux!=null){
			ClassContainer.main.playaux.exit();
		}else{
			this._showDialog();
		}
	}
	
	public void _showDialog(){
		// Music state is captured only on the first open; a repeat call after pausing would
		// otherwise record false.
		if(!showingdialog){
			wasPlayingMusic = ManejaEfeitos.getInstance().isPlayingMusicTitle();
			ManejaEfeitos.getInstance().pauseMusicTitle();
		}
		showingdialog = true;
	}

	public void closeDialog(boolean resumeMusic) {
		// Music resumes only when this call closes an open dialog that was opened while music was
		// playing.
		if (resumeMusic && showingdialog) {
			if (wasPlayingMusic) {
				ManejaEfeitos.getInstance().resumeMusicTitle();
			}
			wasPlayingMusic = false;
		}
		showingdialog = false;
	}
	

}
