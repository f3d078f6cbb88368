/*
 * Shows a scrollable list of nearby hosts with a fixed extra row at the bottom, a scroll bar, a
 * join button and a close button, and reacts to touches on them. blit asks NearbyConnectionsAux to
 * discover hosts at most once a second, builds the layout from the frame buffer and font sizes on
 * its first call, and then draws each frame. touch moves the scroll thumb and the visible window,
 * picks a row, and on release of the join button opens the client screen. The two methods share
 * startstring, selected, other and Yinnerbarra, and touch does nothing until blit has built the
 * layout.
 */
package com.cysalia.marcelo.lostminer.menus.offgame;

import android.content.res.Resources;

import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.Textos;
import com.cysalia.marcelo.lostminer.menus.Button_alt;
import com.cysalia.marcelo.lostminer.menus.Button_aux;
import com.cysalia.marcelo.lostminer.menus.ManagerMenusOffGame;
import com.cysalia.marcelo.lostminer.multiplayer.NearbyConnectionsAux;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class ScreenMultiNearby {
	private boolean iniciou = false;
	private Texture guis = null;

	private ManagerMenusOffGame m;
	private AGLFont glFont, glFont2;
	private Rectangle r;

	private int iniy;

	private Button_aux botao1;
	/**
	 * True only while the fixed last row is selected; that row stands for no host.
	 */
	private boolean other=false;

	private String tamanho = "You are alive!";

	private int Yiniblocao;
	private int tam_vert;
	private int tam;
	private int quant;
	private int linha;
	private int ytextosini;
	private int tam1;
	private int linha2;
	private int Xbarra;
	private int Yinnerbarra;
	private int barrainnerH;

	private Button_alt botaoX;

	/**
	 * startstring is the host index shown in the first row, and selected is a row index relative
	 * to it, so the chosen host is startstring+selected.
	 */
	private int startstring=0;
	private int selected = -1;
	private int barraW=0;
	private int barraH=0;
	int fbW;
	int fbH;

	public boolean refresh=true;

	private long refreshdt=0;
	private int miny;
	private int maxy;
	private int btam;
	private int descvalue;
	private int rwidth1=0;

	public ScreenMultiNearby(AGLFont glFont,AGLFont glFont2,Rectangle r,Resources res, ManagerMenusOffGame m) {
		this.m = m;
		this.glFont = glFont;
		this.glFont2 = glFont2;
		this.r = r;
		guis = TextureManager.getInstance().getTexture("guis");
		btam = GameConfigs.getCorrecterTam(16);
	}

	private float lasty=0;

	public void blit(FrameBuffer fb) {
		// calc a posicao do botao1
		this.r = glFont.getStringBounds(tamanho, r);
		int destWidth = r.width;
		int destHeight =  2*r.height;

		int desloc2 = GameConfigs.getCorrecterTam(2);
		// Discovery is retriggered once at least 1000 ms have passed; refresh also starts true, so
		// the first frame discovers at once.
		if(System.currentTimeMillis()-refreshdt>=1000){
			refreshdt=System.currentTimeMillis();
			refresh=true;
		}

		if(refresh){
				NearbyConnectionsAux.discover();
				refresh=false;
		}

		// Layout is computed once and kept until release clears iniciou.
		if (!iniciou) {
			refreshdt=System.currentTimeMillis();
			iniy = desloc2*2+r.height * 2;
			int destHeight_fundo1 = fb.getHeight() - 2 * iniy - desloc2*2;
			int botoes_start=iniy+destHeight_fundo1+destHeight/2+desloc2*2;
			botao1 = new Button_aux(guis, Textos.getString(R.string.mp7), fb.getWidth() / 2,
					botoes_start , destWidth, destHeight);

			botaoX=new Button_alt(guis,1,-1,-1, btam);

			this.fbW=fb.getWidth();
			this.fbH=fb.getHeight();

			Yiniblocao=iniy;

			tam_vert=botoes_start-Yiniblocao-destHeight/2-desloc2*3;
			tam=fb.getWidth()-2*desloc2;
			linha=GameConfigs.getCorrecterTam(1)/2;
			barraW=(int)(10.0f*GameConfigs.getCorrecterTam(87)/87.0f);

			String host1=Textos.getString(R.string.mp8);
			this.r = glFont2.getStringBounds(host1, r);
			// The rows are sized from the font height plus padding. For example, tam_vert 300,
			// font height 20 and desloc2 4 give 300/28 = 10 rows of tam1 = 30 each.
			quant=(int)Math.floor(tam_vert/(r.height+2*desloc2));
			tam1=tam_vert/quant;
			ytextosini=Yiniblocao+tam1;
			linha2=barraW/10;
			// The scroll bar sits just inside the right border of the panel, and the connected
			// counts are right-aligned against it.
			Xbarra=tam+desloc2-barraW-linha;
			Yinnerbarra=Yiniblocao;
			barrainnerH=tam_vert/4;
			barraH=tam1*(quant-1)-linha*2;
			descvalue=GameConfigs.getCorrecterTam(2);
			miny=Yinnerbarra;

			this.r = glFont2.getStringBounds("10/10", r);
			rwidth1=r.width;

			iniciou=true;
		}

		this.r = glFont.getStringBounds(Textos.getString(R.string.mp9), r);

		glFont.blitString(fb, Textos.getString(R.string.mp9), (fb.getWidth() / 2) - (r.width / 2), (iniy / 2)+(r.height/4),10, RGBColor.WHITE);

		botao1.blit(fb, r, guis, glFont,10);

		botaoX.blit(fb, r, guis, glFont,10);

		fb.blit(guis, 210, 43, desloc2, Yiniblocao,2,2,tam, tam_vert,10,false);				//fundo
		// A host row is highlighted only when it is above the last row; the last row is
		// highlighted through other.
		if(selected>=0){
			if(selected<quant-1)
				fb.blit(guis, 19, 70, desloc2, Yiniblocao+selected*tam1,1,1,tam, tam1,1,false);	//selected
			if(other)
				fb.blit(guis, 19, 70, desloc2, Yiniblocao+(quant-1)*tam1,1,1,tam, tam1,1,false);	//selected
		}
		fb.blit(guis, 209, 40, desloc2, Yiniblocao-linha,1,1,tam, linha,10,false);			//borda de cima
		fb.blit(guis, 209, 40, desloc2, Yiniblocao-linha+tam_vert,1,1,tam, linha,10,false);		//borda de baixo
		fb.blit(guis, 209, 40, desloc2, Yiniblocao-linha ,1,1,linha, tam_vert+linha,10,false);			//borda esquerda
		fb.blit(guis, 209, 40, tam+desloc2-linha, Yiniblocao-linha ,1,1,linha, tam_vert+linha,10,false);			//borda direita

		// These are the lines between the host rows; the line above the fixed last row is drawn
		// after the loop.
		for(int i=0;i<quant-2;i++){
			fb.blit(guis, 209, 40, desloc2, ytextosini+tam1*i,1,1,tam, linha,2,false);
		}
		fb.blit(guis, 209, 40, desloc2, ytextosini+(quant-2)*tam1,1,1,tam, linha,10,false);

		this.r = glFont2.getStringBounds("O", r);
		int ytextosini2=(Yiniblocao+tam1/2)+r.height/3;
		int n=0;
		String t;
		// The host list is locked while it is read, so its size stays the same during drawing.
		synchronized (NearbyConnectionsAux.hortaddrs){
			int size=NearbyConnectionsAux.hortaddrs.size();
			// Only quant-1 rows hold hosts, starting at startstring; empty rows still advance n.
			for(int i=startstring;i<startstring+(quant-1);i++){
				if(i<size){
					t=NearbyConnectionsAux.getString(i);
					glFont2.blitString(fb,t, desloc2*2,ytextosini2+tam1*n, 10, RGBColor.WHITE);
					t=NearbyConnectionsAux.getStringConectados(i);
					glFont2.blitString(fb,t,Xbarra-rwidth1, ytextosini2+tam1*n, 10, RGBColor.WHITE);
				}
				n++;
			}
			int maxlinha;
			// A selection that now points past the list is cleared.
			if(selected>=size && !other)
				selected=-1;

			// maxlinha is the number of hosts that do not fit. For example, 12 hosts with quant 10
			// give 3, so the thumb shrinks by 3*descvalue and can move 3 steps.
			maxlinha=size-(quant)+1;
			if(maxlinha<=0) maxlinha=0;
			barrainnerH=barraH-maxlinha*descvalue;
			maxy=miny+(barraH-barrainnerH);
		}

		int ytextosinifinal=ytextosini2+tam1*(quant-1);
		glFont2.blitString(fb, Textos.getString(R.string.mp10),desloc2*2, ytextosinifinal, 10, RGBColor.WHITE);


		fb.blit(guis, 97, 2, Xbarra,Yiniblocao,10,2,barraW,barraH,10,false);
		fb.blit(guis, 97, 0, Xbarra,Yinnerbarra,10,2,barraW,barrainnerH,10,false);
		fb.blit(guis, 97, 2, Xbarra,Yiniblocao,1,1,barraW,linha2,10,false);
		fb.blit(guis, 97, 2, Xbarra,Yiniblocao+barraH,1,1,barraW,linha2,10,false);

	}


	public void release() {
		iniciou = false;
		botao1 = null;
	}

	public void touch(int botao, boolean apertou, float x,
			float y) {
		int i;
		if (!iniciou)
			return;
		// Only a touch on the thumb scrolls it.
		if(y>=Yinnerbarra && y<=Yinnerbarra+barrainnerH )
			if(x>=Xbarra && x<=Xbarra+barraW){
				if(botao==-2){
					// When botao is -2, each call moves the thumb at most one descvalue step and
					// shifts the list by one host. The selection moves the opposite way so that it
					// stays on the same host.
					if(y>lasty+descvalue){
						if(Yinnerbarra<maxy){
							Yinnerbarra+=descvalue;
							lasty+=descvalue;
							if(!other)
								selected--;
							startstring++;
						}
					}
					if(y<lasty-descvalue){
						if(Yinnerbarra >miny){
							Yinnerbarra-=descvalue;
							lasty-=descvalue;
							if(!other)
								selected++;
							startstring--;
						}
					}
				}
				// Any other botao value on the thumb records the starting y for the next drag.
				if(botao!=-2)
					lasty=y;
			}

		// The scroll bar column is left out of row picking.
		if(x>=0 && x<=tam-1.2*barraW)
			if(y>=Yiniblocao && y<=Yiniblocao+tam_vert ){
				i=-1;
				// i stays -1 when y falls on no row.
				for(int j=0;j<quant;j++){
					if(y>=Yiniblocao+tam1*j && y<=Yiniblocao+tam1*j+tam1){
						i=j;
						break;
					}
				}
				if(botao!=-2){
					selected=i;
					other=false;
					if(selected==quant-1)
						other=true;
				}
			}
		if (!apertou && botao != -2) {
			if (botaoX.soltou()) {
				m.onBack();
			}
			if (botao1.soltou()) {
				if (other) {
					m.setScreen(ManagerMenusOffGame.clientaux);
					ClassContainer.menus0.screenclientaux.lock = false;
				}else{
					if(selected>=0){
						// The host index adds the scroll offset to the visible row.
						String id=NearbyConnectionsAux.getId(startstring+selected);
						int pin=NearbyConnectionsAux.getPin(startstring+selected);
						if(id!="")
							ClassContainer.menus0.screenclientaux.setTexts(id,pin);
						m.setScreen(ManagerMenusOffGame.clientaux);
						ClassContainer.menus0.screenclientaux.lock = true;
					}
				}
			}
		} else {
			botao1.has_touch((int) x, (int) y);
			botaoX.has_touch((int) x, (int) y);
		}
	}
}
