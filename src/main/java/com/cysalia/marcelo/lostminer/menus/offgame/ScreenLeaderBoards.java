/*
 * Menu screen with three leaderboard buttons and a close button, drawn with jPCT and AGLFont.
 * Widgets are built lazily on the first blit, once the framebuffer size is known, and are rebuilt
 * after release() clears iniciou. touch records hits in a press phase and acts in a release phase
 * on buttons whose soltou() reports a release. Opening a leaderboard needs a network connection
 * and LostMiner.conectadoGS(); otherwise a toast or a sign-in dialog is shown, and the dialog then
 * takes all input.
 */
package com.cysalia.marcelo.lostminer.menus.offgame;

import android.content.res.Resources;

import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.LostMiner;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.playservices.LeaderBoardsAux;
import com.cysalia.marcelo.lostminer.globalvalues.Textos;
import com.cysalia.marcelo.lostminer.menus.Button_alt;
import com.cysalia.marcelo.lostminer.menus.Button_leaderboard;
import com.cysalia.marcelo.lostminer.menus.ManagerMenusOffGame;
import com.cysalia.marcelo.lostminer.menus.ads.AdControl;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.ClassePonte;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class ScreenLeaderBoards 
{

	private Button_leaderboard botao1,botao2,botao3;
	private Button_alt botaoX;


	
	private boolean iniciou = false;
	private Texture guis = null;
	private Texture guis2 = null;

	/////////////////////////////////// dialog
	private Dialog gpsdialog1;
	
	
	private String tamanho = "You are alive!";
	
	int fbW,fbH;
	private int iniy;

	/**
	 * Public so callers can see whether the sign-in dialog is up; the dialog's own blit result
	 * decides when it goes away.
	 */
	public boolean showingdialoggps = false;

	private ManagerMenusOffGame m;

	private AGLFont glFont;
	private AGLFont glFont2;
	private Rectangle r;
	
	private int btam;
	
	
	public ScreenLeaderBoards(AGLFont glFont, AGLFont glFont2, AGLFont fonte3,Rectangle r, Resources res, ManagerMenusOffGame m)
	{
		
		this.m = m;
		this.glFont = glFont;
		this.glFont2 = glFont2;
		this.r = r;
	

		guis = TextureManager.getInstance().getTexture("guis");
		guis2 = TextureManager.getInstance().getTexture("guis4");
		
		btam = GameConfigs.getCorrecterTam(16);
	}


	public void blit(FrameBuffer fb)
	{
		// r is refilled every frame, but only its height during initialisation feeds iniy, the
		// height of the header band.
		r = glFont.getStringBounds(tamanho,r );	
		
		int desloc2 = GameConfigs.getCorrecterTam(2);
	
		if(!iniciou)
		{
			gpsdialog1 = new Dialog(glFont, glFont2,fb,Textos.getString(R.string.mp3));
			iniy = desloc2*2+r.height*2;
			
			int tam = GameConfigs.getCorrecterTam(40);
			
			int botoes_start = (fb.getHeight() / 2)-tam/2;
			
			int desloc3 = GameConfigs.getCorrecterTam(8);
			
			AGLFont glFontp = GameConfigs.getFonte(12, ClassContainer.context.getResources());//fonte temporaria
			
			// Centres a row of three tam-wide buttons separated by desloc3*2. With tam 40, desloc3
			// 8 and an 800-pixel width, the row is 152 wide, startx is 324, and the buttons start
			// at 324, 380 and 436. botao3 sits leftmost and opens leaderboard 2.
			int startx = (fb.getWidth()/2) - ((tam*3+ desloc3*4)/2);
			
			botao3 = new Button_leaderboard(guis2, 2, startx,botoes_start, tam, Textos.getString(R.string.ui90), glFontp);
			botao2 = new Button_leaderboard(guis2, 0, startx+tam+desloc3*2,botoes_start, tam,Textos.getString(R.string.ui89), glFontp);
			botao1 = new Button_leaderboard(guis2, 1, startx+(desloc3*2+tam)*2,botoes_start, tam, Textos.getString(R.string.ui88), glFontp);
			
			
			
			
			botaoX = new Button_alt(guis, 1, -1, -1, btam);

			
		
			fbW = fb.getWidth();
			fbH = fb.getHeight();
			
			iniciou = true;
		}
		
		
		
		
		r = glFont.getStringBounds(Textos.getString(R.string.ui87),r );
		// The title is centred horizontally in the header band, at half of iniy plus a quarter of
		// the text height.
		glFont.blitString(fb, Textos.getString(R.string.ui87), (fb.getWidth()/2)-(r.width/2), (iniy/2+r.height/4), 10, RGBColor.WHITE);

	
			
		botao1.blit(fb, r, guis2, glFont,-1);	
		botao2.blit(fb, r, guis2, glFont,-1);	
		botao3.blit(fb, r, guis2, glFont,-1);	
	
		
		botaoX.blit(fb, r, guis, glFont,10);
		

		
		// The dialog is drawn last so it covers the buttons; it stays visible while its blit
		// returns true.
		if(showingdialoggps)
		{
			showingdialoggps = gpsdialog1.blit(fb);
		}
	}
	
	public void release()
	{
		
		// Clearing iniciou makes the next blit rebuild every widget and blocks touch until then.
		iniciou = false;
		botao1 = null;
		botao2 = null;
	
	
	}

	public void touch(int botao, boolean apertou, float x, float y)
	{
		// The else below pairs with the inner if, so the release branch also needs iniciou; botao
		// == -2 is handled like a press.
		if(iniciou)
		if(apertou || botao == -2)
		{
			if(!showingdialoggps)	
			{
			
				botao1.has_touch((int)x,(int)y);
				botao2.has_touch((int)x,(int)y);
				botao3.has_touch((int)x,(int)y);
				botaoX.has_touch((int)x,(int)y);
	
			}
			else
			{
				gpsdialog1.touch(botao, apertou, x, y);
			}

		}
		else
		{
			if(!showingdialoggps)
			{
				if(botaoX.soltou())
				{
					m.onBack();
				}
				
				// Network is checked first. Without it a toast is shown; with it but without
				// LostMiner.conectadoGS(), the sign-in dialog opens instead.
				if(botao1.soltou())
				{
					if(AdControl.hasnet()	&&	LostMiner.conectadoGS()	)
					{
						LeaderBoardsAux.displayLB(0);
					}
					else
					{
						if(!AdControl.hasnet())
							ClassePonte.showtoast(Textos.getString(R.string.mp19));
						else
							showDialogGPS(true);
					}
				}
				
				if(botao2.soltou())
				{
					if(AdControl.hasnet()	&&	LostMiner.conectadoGS()	)
					{
						LeaderBoardsAux.displayLB(1);
					}
					else
					{
						if(!AdControl.hasnet())
							ClassePonte.showtoast(Textos.getString(R.string.mp19));
						else
							showDialogGPS(true);
					}
				}
				
				if(botao3.soltou())
				{
					if(AdControl.hasnet()	&&	LostMiner.conectadoGS()	)
					{
						LeaderBoardsAux.displayLB(2);
					}
					else
					{
						if(!AdControl.hasnet())
							ClassePonte.showtoast(Textos.getString(R.string.mp19));
						else
							showDialogGPS(true);
					}
				}
				

			}
			else
			{
				// -1 means no choice has been made yet. Any other choice closes the dialog, and
				// choice 1 also starts sign-in.
				int i = gpsdialog1.soltou();
				if(i != -1)
				{
					
					showDialogGPS(false);
					// Handle popup Alert click
					
					if(i == 1)
					{
						ClassContainer.main.playaux.signIn();
					}
				}
			}
			
		}
	}




	private void showDialogGPS(boolean mostra)
	{
		showingdialoggps = mostra;
	}

}
