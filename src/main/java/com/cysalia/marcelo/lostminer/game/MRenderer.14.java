package com.cysalia.marcelo.lostminer.game;
import android.opengl.GLSurfaceView;
import com.cysalia.marcelo.lostminer.globalvalues.BlocosTipos;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.OtherTipos;
import com.cysalia.marcelo.lostminer.itens.Book;
import com.cysalia.marcelo.lostminer.menus.Livros;
import com.cysalia.marcelo.lostminer.menus.OSTextosBlit;
import com.cysalia.marcelo.lostminer.menus.UsualGui;
import com.cysalia.marcelo.lostminer.menus.tutorial.TutorialManager;
import com.cysalia.marcelo.lostminer.utils.MyLinkedList;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;

import raft.glfont.AGLFont;
import raft.glfont.Rectangle;

public class MRenderer implements GLSurfaceView.Renderer
{
	//Variaveis propias do JPCT
	public FrameBuffer fb;
	private Texture blocos, itens, guis;
	public int fbW, fbH;

	private float sizeSpriteBloco=GameConfigs.sizeSpriteBloco;
	private float sizeSpriteItem=GameConfigs.sizeSpriteItem;
	/***************************************************/
	
	//textos do jogador fora textos do touch control.
	private Rectangle r;
	private MyLinkedList<OSTextosBlit> minit, minit2, minit_livres;
	public AGLFont glFont, glFont2;
	
	//Classe para implementar o GUI da personagem
	public UsualGui gui1;
	private Livros guiLivro;
	public boolean exibindoLivro;
	
	//posições dos botões; serão "corrigidas" durante os renderings para cada aparelho.
	public int tam1, tambot, botTrans; 
	public int centroX, centroY, destXb, destYb1, destXb2, destYb2;
	private int destX, destY, setaCentral;
	
	//variaveis usadas para iniciação dos blits de controle dos botoes
	public boolean iniciouControles, iniciouBotoes;
	public boolean bot1, bot2;
	private boolean tratando_coelho;
	
	//Variaveis correspondendo ao controle touch
	public int setasVert, setasHoriz, destWidth, destWidthb1, destWidthb2;
	private int transValue, transValueDedo, destHeight, 
				destHeightb1, destHeightb2, centro_tam, destWidthdiv2, destHeightdiv2, 
				sourceWidthb, sourceHeightb, touchX, touchY, dedoX, dedoY, 
				sourceWidth, sourceHeight;
	//coordenadas de origem dos sprites dos botoes e do stick
	private int x_a, y_a, x_b, y_b, x_c, y_c;
	private Texture controls_def, control;
	
	//Touch geometry positioning
	public boolean bot1_aux, quebrando;
	public float stick_cx, stick_cy, bot1_cx, bot1_cy, bot2_cx, bot2_cy;
	private int clicando_em_livro;
	
	/**
	 * Queues a centered message that rises and fades over about 1.6 s. Entries come from
	 * minit_livres when one is free.
	 */
	public void addToPrint(String text, RGBColor cor)
	{
		OSTextosBlit item;
		if (minit_livres.size>0)
			item = minit_livres.getAndRemoveFirst();
		else
			item = new OSTextosBlit();
		
		item.tempo=1.6f;
		item.texto=text;
		item.posV=fb.getHeight()/2;
		// Each new text starts at mid-screen. If the most recent one is still within a line height
		// of that, the new text goes one line below it so the two don't overlap. r must already
		// hold bounds from an earlier getStringBounds call.
		if (minit.size>0){//ajusta ao último texto
			if ((minit.getFirst().posV+r.height)>item.posV)
				item.posV=minit.getFirst().posV+r.height;
		}
		item.cor=cor;
		minit.insert_beginning(item);
	}
	private void blitTexts(FrameBuffer fb, float deltaTime)
	{
		OSTextosBlit item;
		String t;
		int py;
		minit.reset();
		while((item=minit.getNext()) != null)
		{
			// Above 0.64 s remaining, the text is drawn fully opaque and only its timer and
			// position change.
			if (item.tempo>0.64000005f)//blita normal, só diminui o tempo
			{
				t=item.texto;
				// The upward drift is ceil(getCorrecterTam(1)*8*(deltaTime/0.8)) pixels, so any
				// positive deltaTime moves the text at least one pixel per frame. With a correcter
				// of 2 and a 0.016 s frame: 16*0.02 = 0.32, rounded up to 1.
				py=(int)(item.posV-Math.ceil((GameConfigs.getCorrecterTam(1)*8f)*(deltaTime/0.8f)));
				r = glFont.getStringBounds(t, r);
				glFont.blitString(fb, t, (fb.getWidth()-r.width)/2, py, 10, item.cor);
				item.tempo-=deltaTime;
				item.posV=py;
			}
			else if (item.tempo>0)
			{
				float novo_tempo=item.tempo-deltaTime;
				t=item.texto;
				py=(int)(item.posV-Math.ceil((GameConfigs.getCorrecterTam(1)*8f)*(deltaTime/0.8f)));
				item.tempo=novo_tempo;
				item.posV=py;
				r = glFont.getStringBounds(t, r);
				// Transparency scales the remaining time onto the 0..10 range used by the
				// full-opacity branch. For example, 0.32 s left gives 0.32*10/0.64 = 5. Keep the
				// 0.64000005f constant equal to the threshold above, or the fade will jump when a
				// text enters this branch.
				glFont.blitString(fb, t, (fb.getWidth()-r.width)/2, py, (int)((novo_tempo*10f)/0.64000005f), item.cor);
			}
			else//mata
			{
				// Removing through the iterator's current element keeps the walk valid. The entry
				// goes to minit_livres, which also feeds addToPrint, so texts are pooled and not
				// reallocated.
				minit_livres.insert_beginning(minit.remove_atual());
			}
		}
	}
	/**
	 * Draws the item or block pickup notices in minit2. Each notice is an icon, or a block inside
	 * a box frame, with its text beside it. It uses the same rise and fade timing as blitTexts.
	 */
	private void blitCatch(FrameBuffer fb, float deltaTime)
	{
		OSTextosBlit item;
		String t;
		int px, py, tamanho_simbolo, tamanho_box, fbHalf, correcter, tamvert_simbolo, offsetY;
		boolean eh_escada, eh_box;
		float tmax_box, left;
		
		//tudoabaixo apenas para encontrar o tamanho do box na iteração
		r = glFont2.getStringBounds("+", r);//para blitar simbolo+
		correcter=r.height;
		r = glFont.getStringBounds("+", r);//para instanciar o box
		tamanho_simbolo = (int)(r.height*0.6f);
		// The box is 16/9 of the symbol size. The block is inset by 2/16 horizontally and 5/16
		// vertically inside it, matching the 16x16 frame sprite taken from guis at x 128. For
		// example, a symbol of 18 gives a box of 32, an inset of 4 and a vertical offset of 10.
		tamanho_box=(int)((tamanho_simbolo*16f)/9f);
		//valores de dentro do box
		tmax_box = (tamanho_box*5f)/16f;
		left = (tamanho_box*2f)/16f;
		//posicao horizontal do texto
		fbHalf = (fbW-r.width)/2-(r.height/2)-(r.height/4)+correcter-(r.width/2); //usa o Width anterior
		minit2.reset();
		while((item=minit2.getNext()) != null)
		{
			eh_escada=false;
			offsetY=0;
			eh_box = item.eh_box;
			if (!eh_box)
				tamvert_simbolo=r.height;
			else
			{
				tamvert_simbolo=tamanho_simbolo;
				offsetY=(r.height-tamanho_box)/2;
				// Ladders use the alternate frame sprite, one row lower at y 16.
				eh_escada=BlocosTipos.ehEscada(item.id_tipo)!=0;
			}
			t=item.texto;
			if (item.tempo>0.64000005f)
			{			
				//blita normal, só diminui o tempo
				py=(int)(item.posV-Math.ceil((GameConfigs.getCorrecterTam(1)*8f)*(deltaTime/0.8f)));
				item.tempo-=deltaTime;
				item.posV=py;
				if (!eh_box)
				{//item, blita imagem
					px=OtherTipos.getColuna(item.id_tipo);
					py=OtherTipos.getLinha(item.id_tipo);
					fb.blit(itens, px*sizeSpriteItem, py*sizeSpriteItem, fbW/2+item.posH-r.width+correcter, offsetY+item.posV, sizeSpriteItem, sizeSpriteItem, tamvert_simbolo, tamvert_simbolo, 10, false);
				}
				else
				{//bloco
					px=BlocosTipos.getColuna(item.id_tipo, 1);
					py=BlocosTipos.getLinha(item.id_tipo, 1);
					fb.blit(blocos, px*sizeSpriteBloco, py*sizeSpriteBloco, fbW/2-r.width+correcter+item.posH+left, offsetY+item.posV+tmax_box, sizeSpriteBloco, sizeSpriteBloco, tamvert_simbolo, tamvert_simbolo, 10, false);
					//blita box por cima
					if (!eh_escada)
						fb.blit(guis, 128, 0, fbW/2-r.width+correcter+item.posH, offsetY+item.posV, 16, 16, tamanho_box, tamanho_box, 10, false);
					else
						fb.blit(guis, 128, 16, fbW/2-r.width+correcter+item.posH, offsetY+item.posV, 16, 16, tamanho_box, tamanho_box, 10, false);
				}
				glFont2.blitString(fb, t, item.posH+fbHalf, item.posV+correcter, 10, item.cor);
				
			}
			else if (item.tempo>0)
			{//Fade em vigor
				float novo_tempo=item.tempo-deltaTime;
				py=item.posV;					
				py=(int)(py-Math.ceil((GameConfigs.getCorrecterTam(1)*8f)*(deltaTime/0.8f)));
				//Atualiza
				item.tempo=novo_tempo;
				item.posV=py;
				//blita
				if (!eh_box)
				{//item
					px=OtherTipos.getColuna(item.id_tipo);
					py=OtherTipos.getLinha(item.id_tipo);
					fb.blit(itens, px*sizeSpriteItem, py*sizeSpriteItem, fbW/2+item.posH-r.width+correcter, offsetY+item.posV, sizeSpriteItem, sizeSpriteItem, tamvert_simbolo, tamvert_simbolo, (int)((novo_tempo*10f)/0.64000005f), false);
				}
				else
				{//bloco
					px=BlocosTipos.getColuna(item.id_tipo, 1);
					py=BlocosTipos.getLinha(item.id_tipo, 1);
					fb.blit(blocos, px*sizeSpriteBloco, py*sizeSpriteBloco, fbW/2-r.width+correcter+item.posH+left, offsetY+item.posV+tmax_box, sizeSpriteBloco, sizeSpriteBloco, tamvert_simbolo, tamvert_simbolo, (int)((novo_tempo*10f)/0.64000005f), false);
					//blita box por cima
					if (!eh_escada)
						fb.blit(guis, 128, 0, fbW/2-r.width+correcter+item.posH, offsetY+item.posV, 16, 16, tamanho_box, tamanho_box, (int)((novo_tempo*10f)/0.64000005f), false);
					else
						fb.blit(guis, 128, 16, fbW/2-r.width+correcter+item.posH, offsetY+item.posV, 16, 16, tamanho_box, tamanho_box, (int)((novo_tempo*10f)/0.64000005f), false);
				}
				
				glFont2.blitString(fb, t, item.posH+fbHalf, item.posV+correcter, (int)((novo_tempo*10f)/0.64000005f), item.cor);
			}
			else//mata
			{
				minit_livres.insert_beginning(minit2.remove_atual());
			}
		}
	}
	/**
	 * Places the two action buttons at the bottom right. It depends on gui1.Yfinal_botao4, fbW and
	 * fbH, so it must run after those are set.
	 */
	public void initBotoesValues()
	{
		int old_y, old_b_tam, dist, Y_aux, ydiff;
		float X_aux, A;
		old_y = gui1.Yfinal_botao4;
		transValue = botTrans;
		old_b_tam = GameConfigs.getCorrecterTam(1);
		sourceWidthb = 32;
		sourceHeightb = 32;
		destWidthb1=GameConfigs.getCorrecterTamControls(tambot);
		destHeightb1=GameConfigs.getCorrecterTamControls(tambot);
		Y_aux=fbH-(old_y+destHeightb1);
		// If the button would overlap the GUI element above it, the free space is taken as one
		// correcter unit instead. The result is then capped at half a button plus that unit.
		Y_aux = Y_aux>0?Y_aux:old_b_tam;
		dist=(int)(old_b_tam+destHeightb1/2f);
		Y_aux = Y_aux<dist?Y_aux:dist; //Calculo para a borda valer a pena!!!
		//calcula o novo X (soh porque o y ficou mais humilde, baseando-se na hipotenossa)
		//jah que a linha de comando do clique deve bater com a borda do FB
		ydiff = Y_aux - old_b_tam; // a
		// Treats the button width as a hypotenuse, so the second button shifts left by the other
		// leg. For example, a width of 50 and a ydiff of 30 give sqrt(2500-900) = 40.
		A=((float)destWidthb1*destWidthb1)-(ydiff*ydiff); // (hipotenusa^2)-(a^2)
		X_aux = (float) Math.sqrt(A); //cateto=X_aux
		destYb1 = (int) (fbH-destHeightb1-Y_aux+bot2_cy);
		destYb2=(int) (fbH-destHeightb1-old_b_tam+bot1_cy);
		destXb = (int) (fbW-destWidthb1-GameConfigs.getBordaControlsB()+bot2_cx);
		destXb2 = (int) (fbW-destWidthb1-GameConfigs.getBordaControlsB()-X_aux-GameConfigs.getCorrecterTam(1)+bot1_cx);
	}
	public void blitControlsBotoes(FrameBuffer fb)
	{
		// Positions are computed once. Clear iniciouBotoes to force a recomputation after a size
		// or offset change.
		if (!iniciouBotoes){
			this.initBotoesValues();
			iniciouBotoes=true;
		}
		fb.blit(control, x_a, y_a, destXb, destYb1, sourceWidthb, sourceHeightb, destWidthb1, destHeightb1, transValue, false);
		fb.blit(control, x_b, y_b, destXb2, destYb2, sourceWidthb, sourceHeightb, destWidthb1, destHeightb1, transValue, false);
		// Pressed buttons get the highlight sprite at row 3*32 of controls_def, drawn over the
		// base sprite.
		if (bot2)
			fb.blit(controls_def, 0, 3*32, destXb, destYb1, sourceWidthb, sourceHeightb, destWidthb1, destHeightb1, transValueDedo, false);
		if (bot1)
			fb.blit(controls_def, 0, 3*32, destXb2, destYb2, sourceWidthb, sourceHeightb, destWidthb1, destHeightb1, transValueDedo, false);
		//tutorial
		if (TutorialManager.exibindoTutorial)
		{
			if (!bot2 && TutorialManager.bot==2)
				fb.blit(controls_def, 0, 3*32, destXb, destYb1, sourceWidthb, sourceHeightb, destWidthb1, destHeightb1, transValueDedo, false);
			if (!bot1 && TutorialManager.bot==1)
				fb.blit(controls_def, 0, 3*32, destXb2, destYb2, sourceWidthb, sourceHeightb, destWidthb1, destHeightb1, transValueDedo, false);
			
			// Tutorial locks use the sprite one column over, at full opacity (10).
			if (!TutorialManager.actscpecialToPause)
			{
				if (TutorialManager.lockToBot1==2)
				{
					fb.blit(controls_def, 1*32, 3*32, destXb, destYb1, sourceWidthb, sourceHeightb, destWidthb1, destHeightb1, 10, false);
				}
				if (TutorialManager.lockToBot1==1)
				{
					fb.blit(controls_def, 1*32, 3*32, destXb2, destYb2, sourceWidthb, sourceHeightb, destWidthb1, destHeightb1, 10, false);
				}
			}
		}
	}
	/**
	 * Lays out the stick at the bottom left. destX and destY are its top-left corner, and the
	 * center includes the stick_cx and stick_cy offsets.
	 */
	public void initControlValues()
	{
		transValue = botTrans;
		sourceWidth = 64;
		sourceHeight = 64;
		destWidth=GameConfigs.getCorrecterTamControls(tam1);
		destHeight=GameConfigs.getCorrecterTamControls(tam1);
		destWidthb2 = destWidth/2;
		// This is also derived from destWidth, so the thumb sprite stays square.
		destHeightb2 = destWidth/2;
		centro_tam = (int) (destWidthb2*0.4);
		destWidthdiv2 = destWidth/2; 
		destHeightdiv2 = destHeight/2;
		//centro do stick
		centroX = (int) (destWidth/2+GameConfigs.getBordaControls()+stick_cx);
		
		centroY = (int) (fbH-(destHeight/2)+stick_cy);
		
		//destX e destY guardam o canto superior esquerdo
		destX = (centroX-(destWidth/2));
		destY = (centroY-(destHeight/2));
		touchX = 0; touchY = 0;
		// dedoX and dedoY center the half-size thumb sprite. Multiplying either by 2 reaches the
		// right or bottom edge, and 0 reaches the left or top edge.
		dedoX = (destWidth-destWidthb2)/2;
		dedoY = (destHeight-destHeightb2)/2;
	}
	public void blitControls(FrameBuffer fb)
	{
		// The layout is computed on first draw only. Reset iniciouControles if tam1, stick_cx or
		// stick_cy change.
		if (!iniciouControles){
			this.initControlValues();
			iniciouControles=true;
		}
		fb.blit(control, x_c, y_c, destX, destY, sourceWidth, sourceHeight, destWidth, destHeight, transValue, false);
		// The central press takes priority over the four directional highlights.
		if (setaCentral==1)
			fb.blit(controls_def, 0, 3*32, destX+dedoX, destY+dedoY, sourceWidthb, sourceHeightb, destWidthb2, destHeightb2, transValueDedo, false);
		else
		{	
			if (setasVert==1)
				fb.blit(controls_def, 0, 3*32, destX+dedoX, destY, sourceWidthb, sourceHeightb, destWidthb2, destHeightb2, transValueDedo, false);
			if (setasHoriz==1)
				fb.blit(controls_def, 0, 3*32, destX+dedoX*2, destY+dedoY, sourceWidthb, sourceHeightb, destWidthb2, destHeightb2, transValueDedo, false);
			if (setasVert==-1)
				fb.blit(controls_def, 0, 3*32, destX+dedoX, destY+dedoY*2, sourceWidthb, sourceHeightb, destWidthb2, destHeightb2, transValueDedo, false);
			if (setasHoriz==-1)
				fb.blit(controls_def, 0, 3*32, destX, destY+dedoY, sourceWidthb, sourceHeightb, destWidthb2, destHeightb2, transValueDedo, false);
		}
		//tutorial
		if (TutorialManager.exibindoTutorial)
		{
			// Tutorial hints show a direction only while the player isn't already holding that
			// axis.
			if (setasVert==0 && TutorialManager.dirVert==1)
				fb.blit(controls_def, 0, 3*32, destX+dedoX, destY, sourceWidthb, sourceHeightb, destWidthb2, destHeightb2, transValueDedo, false);
			if (setasHoriz==0 && TutorialManager.dirLat==1)
				fb.blit(controls_def, 0, 3*32, destX+dedoX*2, destY+dedoY, sourceWidthb, sourceHeightb, destWidthb2, destHeightb2, transValueDedo, false);
			if (setasVert==0 && TutorialManager.dirVert==-1)
				fb.blit(controls_def, 0, 3*32, destX+dedoX, destY+dedoY*2, sourceWidthb, sourceHeightb, destWidthb2, destHeightb2, transValueDedo, false);
			if (setasHoriz==0 && TutorialManager.dirLat==-1)
				fb.blit(controls_def, 0, 3*32, destX, destY+dedoY, sourceWidthb, sourceHeightb, destWidthb2, destHeightb2, transValueDedo, false);
			
			if (!TutorialManager.actscpecialToPause)
			{
				if (TutorialManager.lockToBot2==2)
				{
					fb.blit(controls_def, 1*32, 3*32, destX+dedoX, destY, sourceWidthb, sourceHeightb, destWidthb2, destHeightb2, 10, false);
				}
				if (TutorialManager.lockToBot2==3)
				{
					fb.blit(controls_def, 1*32, 3*32, destX+dedoX*2, destY+dedoY, sourceWidthb, sourceHeightb, destWidthb2, destHeightb2, 10, false);
				}
				if (TutorialManager.lockToBot2==-2)
				{
					fb.blit(controls_def, 1*32, 3*32, destX+dedoX, destY+dedoY*2, sourceWidthb, sourceHeightb, destWidthb2, destHeightb2, 10, false);
				}
				if (TutorialManager.lockToBot2==-3)
				{
					fb.blit(controls_def, 1*32, 3*32, destX, destY+dedoY, sourceWidthb, sourceHeightb, destWidthb2, destHeightb2, 10, false);
				}
			}
		}
	}
	public void showLivro(boolean show)
	{
		if (!show) 
		{
			//Usual
			gui1.mostrandoOutro(false);
			exibindoLivro=false;
		}
		else 
		{
			//Usual
			gui1.mostrandoOutro(true);
			exibindoLivro=true;
		}
	}
	/**
	 * Handles release only while bot1 is held. bot1_aux, clicando_em_livro and tratando_coelho are
	 * always cleared, whatever n_bot is.
	 */
	public void soltaBotao(int n_bot)
	{
		if (bot1)
		{
			bot1_aux=false;
			bot1=false;
			//soltou em algum bot
			if (n_bot==2)
			{
				// A book action fires only on release over button 2 and not while breaking. A
				// value of 1 opens the book window, and any other nonzero value goes to
				// escreveLivro.
				if (clicando_em_livro!=0 && !quebrando)//Livro em mãos
				{
					if (gui1 != null && guiLivro != null)
					{
						if (clicando_em_livro==1)//abre a janela do livro
						{
							Book l = gui1.getBookItem();
							// With no book item in hand, nothing opens.
							if (l != null)
							{
								this.showLivro(true);
								guiLivro.carregaLivro(l);
							}
						}
						else
							escreveLivro();
					}
				}
			}
			clicando_em_livro=0;
			tratando_coelho = false;
		}
	}
}
