/*
 * Join screen for a multiplayer game: it draws a title, a join button, a close button and two
 * labelled input fields. The editable text lives in two native Android views, which showText and
 * setText position and fill on the UI thread. The static flags iniciou, conectou and inicioujogo
 * are shared with the static conectou() and error() callbacks. Clearing iniciou makes the next
 * blit rebuild the widgets and re-show the views, and setting inicioujogo stops all drawing. touch
 * records hits on press and acts on release: join validates both texts and calls
 * MultiPlayer.joinGame, and a field opens ClassePonte.showalert.
 */
package com.cysalia.marcelo.lostminer.menus.offgame;

import android.content.Context;
import android.content.res.Resources;
import android.opengl.GLSurfaceView;

import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.Textos;
import com.cysalia.marcelo.lostminer.menus.Button_alt;
import com.cysalia.marcelo.lostminer.menus.Button_aux;
import com.cysalia.marcelo.lostminer.menus.ManagerMenusOffGame;
import com.cysalia.marcelo.lostminer.multiplayer.MultiPlayer;
import com.cysalia.marcelo.lostminer.utils.ClassePonte;
import com.cysalia.marcelo.lostminer.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class ScreenMultiJoin {

	private Button_aux botao1;
	private Button_alt botaoX;
	private Texture guis = null;
	
	
	
	public static boolean iniciou = false;
	public static boolean conectou = false;
	public static boolean inicioujogo = false;
	public boolean lock = false;
	
	/**
	 * Vertical hit bands of the two fields, -1 until the first blit after initialisation records
	 * them; touch compares only y against them.
	 */
	private int y_ini1 = 0;
	private int y_f1 = 0;
	
	private int y_ini2= 0;
	private int y_f2 = 0;
	
	/**
	 * volatile makes writes from other threads visible here. A vazio flag marks its field as
	 * holding no entered text yet.
	 */
	public volatile boolean texto1vazio = true;
	public volatile String texto1final = "";
	private StringBuilder texto1 = new StringBuilder();
	
	public volatile boolean texto2vazio = true;
	public volatile String texto2final = "";
	
	public volatile boolean mostrando_teclado = false;
	
	
	private String tamanho = "You are alive!";
	
	
	
	
	int fbW,fbH;
	
	// texts set from outside through setTexts, applied on the next blit
	private boolean setouporfora = false;
	private String texto1fora = "";
	private String texto2fora = "";
	
	private boolean sobre_text1 = false;
	private boolean sobre_text2 = false;

	

	private ManagerMenusOffGame m;

	private AGLFont glFont;
	private AGLFont glFont2;
	private Rectangle r;
	
	private int btam;
	
	
	public ScreenMultiJoin(GLSurfaceView mView,Context c,AGLFont glFont, AGLFont glFont2,Rectangle r, Resources res, ManagerMenusOffGame m)
	{
		
		this.m = m;
		this.glFont = glFont;
		this.glFont2 = glFont2;
		this.r = r;
	

		guis = TextureManager.getInstance().getTexture("guis");
		
		btam = GameConfigs.getCorrecterTam(16);
	}

	/**
	 * Posts to the UI thread, where Android views must be changed; qual 1 or 2 selects the field
	 * view.
	 */
	public static void showText(final int x, final int y, final boolean show, final int qual)
	{
		
		ClassContainer.main.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				ClassContainer.main.showTextView(x,y,show, qual);
				
			}
		});
		
	}
	/**
	 * Hides both views and clears both texts before resetting the flags, so a later blit rebuilds
	 * the screen with empty fields.
	 */
	public void	closeScreen()
	{
		showText(0, 0, false, 1);
		showText(0, 0, false, 2);
		
		iniciou = false;
		
		texto1vazio = true;
		texto1final = "";
		
		texto1 = new StringBuilder();
		
		texto2vazio = true;
		texto2final = "";
		
		reset();

	}
	
	public void reset()
	{
		inicioujogo = false;
		iniciou = false;
	}
	
	public static void setText(final int qual,final String texto)
	{ClassContainer.main.runOnUiThread(new Runnable() {
		
		@Override
		public void run() {
			ClassContainer.main.setTextView(qual,texto);
			
		}
	});}
	
	

	public void blit(FrameBuffer fb)
	{
		if(!inicioujogo)
		{
			// Every size derives from a sample string's height. With a height of 20, desloc2 is 5,
			// iniy 50, tam_horiz 40 and tam 10, the end-cap width that keeps the 8x32 source
			// aspect.
			r = glFont.getStringBounds(tamanho,r );
			int destWidth = r.width;
			int destHeight = r.height * 2;
			
			int desloc2 = r.height/4;
			
			int iniy = desloc2*2+r.height*2;
			
			int tam_horiz = r.height * 2;
			int tam = (tam_horiz * 8) / 32;
			

	
			if(!iniciou)
			{
				int destHeight_fundo1 = fb.getHeight()-iniy*2-(desloc2*2);
	
				
			
				// Places the join button below a content area of the full height minus two header
				// bands, then half a button height and two gaps further down.
				int botoes_start = (destHeight_fundo1 + iniy) + (destHeight / 2)+desloc2*2;
				
				botao1 = new Button_aux(guis,Textos.getString(R.string.mp7), (fb.getWidth()/2), botoes_start, destWidth,destHeight);	
				
				
				botaoX = new Button_alt(guis, 1, -1, -1, btam);

				
			
				fbW = fb.getWidth();
				fbH = fb.getHeight();
				
				y_ini1 = -1;
				y_f1 = -1;
				
				y_ini2= -1;
				y_f2 = -1;
				
				iniciou = true;
				
				// On first initialisation texto1final takes the builder's contents, which
				// closeScreen resets to empty.
				if(texto1vazio)
					texto1final = texto1.toString();

								
				r = glFont2.getStringBounds("H",r );
				// The native views start at the inner edge after the left cap, tam_horiz/6 lower
				// than the field backgrounds drawn later.
				int x = desloc2+tam;
				int y = iniy + (tam_horiz / 6);
								
				r = glFont.getStringBounds("AAAAAA",r );
				// tam_horiz cancels out here, so this is just y + desloc2.
				y = y+desloc2+tam_horiz-tam_horiz;
				
	

				
				
				showText(x, y, true,1);
				r = glFont2.getStringBounds(Textos.getString(R.string.mp12),r );
				y=y+desloc2+tam_horiz+r.height+desloc2+tam_horiz-tam_horiz;

				
				showText(x, y, true,2);
				
				setText(1,texto1final);
				setText(2,texto2final);
				
				
			}

			// texto2vazio is cleared so the pin set here counts as entered; texto1vazio is left
			// unchanged.
			if(setouporfora)
			{
				texto1final = texto1fora;
				texto2final = texto2fora;
				setText(1,texto1final);
				setText(2,texto2final);
				
				setouporfora = false;
				texto2vazio = false;//talvez
			}
			
			
			botao1.blit(fb, r, guis, glFont,10);	
			botaoX.blit(fb, r, guis, glFont,10);
			
			r = glFont.getStringBounds(Textos.getString(R.string.mp11),r );
			glFont.blitString(fb, Textos.getString(R.string.mp11), (fb.getWidth()/2)-(r.width/2), (iniy/2+r.height/4), 10, RGBColor.WHITE);
			
			
			r = glFont2.getStringBounds(Textos.getString(R.string.mp13),r );
			
			int y = iniy;
			

			glFont2.blitString(fb, Textos.getString(R.string.mp13), desloc2, y, 10, RGBColor.WHITE);
			
			
			r = glFont.getStringBounds("AAAAAA",r );
			y = y+desloc2+tam_horiz-tam_horiz;
			
			
			
			if(y_ini1 == -1)
			{
				y_ini1 = y;
				y_f1 = y_ini1+tam_horiz;
			}
			
			// Each field is three 8x32 slices of the texture: a left cap tam wide, a middle
			// stretched between the caps inside desloc2 margins, and a right cap.
			fb.blit(guis, 207, 40, desloc2,y , 8, 32,tam,tam_horiz , 10, false);
			fb.blit(guis, 215, 40, desloc2+tam,y , 8, 32, fb.getWidth()-tam*2-desloc2*2,tam_horiz , 10, false);
			fb.blit(guis, 223, 40, fb.getWidth()-tam-desloc2,y , 8, 32, tam, tam_horiz   , 10, false);
		
			
			r = glFont2.getStringBounds(Textos.getString(R.string.mp12),r );
			// The second field starts one field height, the label height and a gap below the first
			// field.
			y=y+desloc2+tam_horiz+r.height;
			
			glFont2.blitString(fb, Textos.getString(R.string.mp12), desloc2, y, 10, RGBColor.WHITE);
			
			
			r = glFont.getStringBounds("AAAAAA",r );
			y = y+desloc2+tam_horiz-tam_horiz;
			

			
			if(y_ini2 == -1)
			{
				y_ini2 = y;
				y_f2 = y_ini2+tam_horiz;
			}
			
			fb.blit(guis, 207, 40, desloc2,y , 8, 32,tam,tam_horiz , 10, false);
			fb.blit(guis, 215, 40, desloc2+tam,y ,  8, 32, fb.getWidth()-tam*2-desloc2*2,tam_horiz , 10, false);
			fb.blit(guis, 223, 40, fb.getWidth()-tam-desloc2,y , 8, 32, tam, tam_horiz   , 10, false);
			

		}
		
		

	
		
	}
	
	public void setTexts(String id, int pin)
	{
		texto1fora = id;
		texto2fora = pin + "";
		setouporfora = true;
	}
	public void release()
	{
		iniciou = false;
		botao1 = null;
	}

	public void touch(int botao, boolean apertou, float x, float y)
	{
		// As in the other screens, the else pairs with the inner if, so nothing happens before
		// initialisation.
		if(iniciou)
		if(apertou || botao == -2)
		{
			
			
			botao1.has_touch((int)x,(int)y);
			botaoX.has_touch((int)x,(int)y);
			
			// While lock is set, presses never select a field.
			if(!lock)
			{
				if(y>=y_ini1 && y <= y_f1)
					sobre_text1 = true;
				else
					sobre_text1 = false;
				
				if(y>=y_ini2 && y <= y_f2)
					sobre_text2 = true;
				else
					sobre_text2 = false;
			}
			else
			{
				sobre_text1 = false;
				sobre_text2 = false;
			}
			

		}
		else
		{
			if(botao1.soltou())
			{
				
				// The pin is parsed only when texto2vazio is false, and a negative value falls
				// back to MultiPlayer.passnulo. The emptiness checks below still reject an empty
				// pin.
				int password = MultiPlayer.passnulo;
				
				if(!texto2vazio)
				{
					String pass = texto2final;
					if(texto2final.length() > 0)
						password = Integer.parseInt(pass);
					
					if(password < 0)
						password = MultiPlayer.passnulo;
				}
				
				
				
				// error() shows its toast only while iniciou is set, and it clears iniciou, so the
				// next blit rebuilds the screen and re-shows the views.
				if(texto1final.length() <= 0)
				{
					error(Textos.getString(R.string.mp14));
					return;
				}
				
				if(texto2final.length() <= 0)
				{
					error(Textos.getString(R.string.mp15));
					return;
				}
				
				
				// The connecting screen is shown before joinGame is called, and both field views
				// are hidden afterwards.
				ClassContainer.renderer.showConnectingScreen(true);
				
				MultiPlayer.joinGame(texto1final,password);
				

				showText(0, 0, false,1);
				showText(0, 0, false,2);
				
				if(!GameConfigs.ehtop)
				{
					
					String hid = ClassContainer.preferences.getString("lasthostid",null);
					

					
					if(hid != null)
					{
						if(hid.equals(texto1final))
						{
							//ok esta atualizado
						}
						else
						{
							
						}
					}
					else
					{

					}

					

				}
				
				ManejaEfeitos.stopMusicTitle();

			}
			
			if(botaoX.soltou())
			{
				m.onBack();
			}
			

			
			// The sobre flags keep the result of the last press. If the text is still marked
			// empty, it is cleared before the edit dialog opens with it.
			if(sobre_text1)
			{
				if(texto1vazio)
					texto1final = "";
				
				ClassePonte.showalert(1,texto1final);

			}
			
			if(sobre_text2)
			{
				if(texto2vazio)
					texto2final = "";
				
				ClassePonte.showalert(2,texto2final);
				

				
			}

			
		}
	}

	


	/**
	 * Called on a successful connection. If the screen was open, it marks the game as started,
	 * which stops drawing, and shows a toast; both views are hidden in every case.
	 */
	public static void conectou()
	{
		conectou = true;
		if(iniciou)
		{
			ScreenMultiJoin.inicioujogo = true;
			iniciou = false;
			ClassContainer.main.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					ClassContainer.main.showToast(Textos.getString(R.string.mp16));
				}
			});
			
		}
		showText(0, 0, false,1);
		showText(0, 0, false,2);
	}
	


	public static void error(final String texto)
	{
		if(iniciou)
		{
			iniciou = false;
			
			 ClassContainer.main.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					ClassContainer.main.showToast(texto);
					
				}
			});
			
		}
		
	}


	public boolean onBack()
	{
		return true;
	}
	
}
