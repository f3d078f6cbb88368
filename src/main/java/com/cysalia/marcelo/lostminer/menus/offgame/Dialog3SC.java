/*
 * Draws a centred modal panel with wrapped text, two toggle rows that behave as a radio pair, and
 * one button, then reports what was chosen. The constructor computes all layout from the frame
 * buffer size and the text's line count. init builds the toggles and the button, and blit reruns
 * init whenever Textos.reset_aux changes. Press and move events go to touch, which only records
 * which item is under the pointer. soltou, called on release, applies any toggle change and
 * returns 2 when the button was released, else -1; isCreativo reads sel2.
 */
package com.cysalia.marcelo.lostminer.menus.offgame;

import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.Textos;
import com.cysalia.marcelo.lostminer.menus.Button_aux;
import com.cysalia.marcelo.lostminer.menus.ManagerMenusOffGame;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import java.util.ArrayList;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class Dialog3SC {
	private int Wpag=48;
	private int Hpag=70;
	private int nPaginas=1;
	private int pagAtual=1;

	private boolean iniciou=false;
	private RGBColor preto=new RGBColor(67, 61, 53);

	private int XiniTextos;
	private int [] YTextos;


	private AGLFont glFont;
	private AGLFont glFont2;

	private Button_aux botao1;
	private Rectangle r;
	private Texture guis;
	private Texture guis2;

	private int H;
	private int W;
	private int destH;
	private int destW;
	private int destH2;
	private int destX;
	private int destY;
	private int destY2;
	private int destHtotal;
	
	private int sombraoffset;
	
	private boolean temaux=false;
	private int destYaux;
	private int destHaux;
	
	private SelectButton1 sel1;
	private SelectButton1 sel2;
	private RGBColor green=new RGBColor(36, 246, 0);
	private RGBColor yellow=new RGBColor(251, 252, 0);
	private Texture guis5;

	private AGLFont glFont3;

	private int pixel=1;
	private int lastLang=-1;

	public Dialog3SC(AGLFont glFonts, AGLFont glFont2s,AGLFont glFont3s,FrameBuffer fb) {
		this.glFont=glFonts;
		this.glFont2=glFont2s;
		this.glFont3=glFont3s;
		guis=TextureManager.getInstance().getTexture("guis");
		guis2=TextureManager.getInstance().getTexture("guis2");
		guis5=TextureManager.getInstance().getTexture("guis5");

		this.r=glFont.getStringBounds("I", new Rectangle());

		H=64;
		W=173;
		
		pixel=GameConfigs.getCorrecterTam(1);
		destH=GameConfigs.getCorrecterTam(H);
		destW=GameConfigs.getCorrecterTam(W);
		destH2=GameConfigs.getCorrecterTam(25);
		
		Wpag=GameConfigs.getCorrecterTam(151);
		Hpag=GameConfigs.getCorrecterTam(37);

		
		XiniTextos=GameConfigs.getCorrecterTam(14);
		int ydel=GameConfigs.getCorrecterTam(10);
		
		sombraoffset=GameConfigs.getCorrecterTam(4);
		
		linhas=Textos.getLinhas(Textos.getString(R.string.ui34),Wpag,glFont,linhas);
		nlinhas=linhas.size();

		// Panel height is the larger of the text-driven height (lines plus three more line heights
		// and fixed scaled margins) and the top plus bottom pieces, so the panel is never shorter
		// than those two pieces.
		destHtotal=Math.max(linhas.size()*r.height+r.height*3+ 2*GameConfigs.getCorrecterTam(11)+ GameConfigs.getCorrecterTam(3)*4+GameConfigs.getCorrecterTam(13),destH+destH2);
		
		destX=(fb.getWidth()/2 - destW/2);
		destY=(fb.getHeight()/2 - destHtotal/2);
		
		// destY2 is the top of the bottom piece, flush with the panel's bottom edge.
		destY2=destY+destHtotal-destH2;

		// From here on XiniTextos is an absolute screen x, not an offset inside the panel.
		XiniTextos+=destX;
		
		YTextos=new int[nlinhas];
		
		// The first line sits ydel plus one line height below the panel top, and each later line
		// one height lower, using the glFont height of "I" measured above.
		int senai=ydel+destY+r.height;
		for (int i = 0; i < this.nlinhas; i++) {
			YTextos[i]=senai+r.height*i;
		}
		
		destYaux=destY+destH;
		destHaux=destHtotal-destH-destH2;
		
		// The stretched middle band is drawn only when the text needs more height than the top and
		// bottom pieces give.
		if(destHaux>0){
			temaux=true;
		}else{
			temaux=false;
		}

		// Recording the language counter now keeps the first blit from rebuilding again.
		this.lastLang=Textos.reset_aux;

		iniciou=false;
		init(fb);
		iniciou=true;
	}

	private void init(FrameBuffer fb) {

		setMyTexto(Textos.getString(R.string.ui34));
		
		// r is a shared scratch rectangle: this call and every SelectButton1.blit overwrite it,
		// which is why YTextos was computed before this point.
		r=glFont2.getStringBounds(Textos.getString(R.string.ui7),r);
		int bw=(r.width);
		int bh=(r.height*2);
		
		int xsa=XiniTextos;
		// Toggles start 6 scaled units below the last text line; sel2 follows one toggle height
		// plus 3 units lower.
		int ysa=YTextos[linhas.size()-1]+GameConfigs.getCorrecterTam(6);

		this.sel1=new SelectButton1(0,xsa,ysa);
		this.sel2=new SelectButton1(1,xsa,ysa+sel1.destHeight1+GameConfigs.getCorrecterTam(3));

		int sub=GameConfigs.getCorrecterTam(13);
		// The button's centre sits sub above the panel bottom, so its top is half its height
		// higher.
		int by=(destY+destHtotal-sub)-bh/2;

		botao1=new Button_aux(guis, Textos.getString(R.string.ui6), fb.getWidth()/2,by,bw,bh);

	}

	private void setMyTexto(String text) {
		linhas=Textos.getLinhas(text,Wpag,glFont,linhas,nlinhas);
		// Page count is line count over lines per page, rounded up: 7 lines at 3 per page gives
		// 7/3=2, and 7>6 adds one for 3 pages; the view also returns to page 1.
		nPaginas=linhas.size()/nlinhas;
		if(linhas.size()>nlinhas*nPaginas){
			nPaginas++;
		}
		pagAtual=1;
	}

	ArrayList<String> linhas;
	private int nlinhas;


	public boolean blit(FrameBuffer fb) {
		if(lastLang!=Textos.reset_aux){
			this.lastLang=Textos.reset_aux;
			iniciou=false;
		}
		if(!iniciou){
			init(fb);
			iniciou=true;
		}
		ManagerMenusOffGame.blitEscuro(fb);
		
		fb.blit(guis2, 61, 216, destX+sombraoffset, destY+sombraoffset, 12, 12, destW, destHtotal, 4, false);
		fb.blit(guis2, 0, 113, destX, destY, W, H, destW, destH, 10, false);
		if(temaux){
			fb.blit(guis2, 0, 166, destX, destYaux, W, 2, destW, destHaux, 10, false);
		}
		
		fb.blit(guis2, 0, 188, destX, destY2, W, 25, destW, destH2, 10, false);

		// lines of the current page only
		int ini=(pagAtual-1)*nlinhas;
		// fim is clamped to the list end: page 3 of 7 lines at 3 per page gives ini 6 and fim 9,
		// clamped to 7; cindex restarts at 0 so every page reuses the same YTextos slots.
		int fim=ini+nlinhas;
		if(fim>=linhas.size()){
			fim=linhas.size();
		}
		int cindex=0;
		for (int i = ini; i < fim; i++) {
			String s=linhas.get(i);
			glFont.blitString(fb, s, XiniTextos,YTextos[cindex],10,preto,false);
			cindex++;
		}

		this.sel1.blit(fb);
		this.sel2.blit(fb);

		botao1.blit(fb, r, guis, glFont2, 10);


		// Always true; nothing in here closes the panel.
		return true;
	}
	
	public void setTipo(boolean ehcriativo){
		if(!ehcriativo){
			this.sel1.ON=true;
			this.sel2.ON=false;
		}else{
			this.sel1.ON=false;
			this.sel2.ON=true;
		}
	}

	/**
	 * One toggle row: an 11-unit square icon whose source row follows ON, and a plate kept at the
	 * source's 51:11 ratio (tam 22 gives width 102); qual picks the plate row and the label text
	 * and colour.
	 */
	private class SelectButton1{
		public int destWidth1;
		public int destHeight1;
		public int destXn;
		public int destYn;
		public int destXn2;
		public int destWidth2;
		public int myY2=0;
		private int qual=0;
		public boolean ON=false;
		private boolean pressed=false;

		public SelectButton1(int qual,int destXinit,int destYinit) {
			int tam=GameConfigs.getCorrecterTam(11);
			this.destWidth1=tam;
			this.destHeight1=tam;
			this.destXn=destXinit;
			this.destYn=destYinit;
			
			this.destXn2=destXinit+tam+GameConfigs.getCorrecterTam(3);
			this.destWidth2=(int) ((float)51*(float)destWidth1/(float)11);
			this.myY2=234;
			
			if(qual!=0){
				this.myY2=245;
			}
			
			this.qual=qual;
		}

		public void blit(FrameBuffer fb){
			int def1=0;
			if(!ON){
				def1=245;
			}else{
				def1=234;
			}

			fb.blit(guis5, 132, def1, destXn, destYn, 11, 11, destWidth1, destHeight1, -1, false);

			fb.blit(guis5, 143,myY2, destXn2, destYn, 51, 11, destWidth2, destHeight1, -1, false);

			// The label is centred on the plate: nonzero qual shows ui11 in green, zero shows ui12
			// in yellow.
			if(qual!=0){
				r=glFont3.getStringBounds(Textos.getString(R.string.ui11),r);
				int yn=destYn+r.height+pixel/4;
				int sbw=destXn2+destWidth2/2-r.width/2;
				glFont3.blitString(fb, Textos.getString(R.string.ui11), sbw, yn,10,green,false);
			}else{
				r=glFont3.getStringBounds(Textos.getString(R.string.ui12),r);
				int yn=destYn+r.height+pixel/4;
				int sbw=destXn2+destWidth2/2-r.width/2;
				glFont3.blitString(fb, Textos.getString(R.string.ui12), sbw, yn,10,yellow,false);
			}
		}

		/**
		 * Release only turns ON on, never off; the outer soltou turns the partner off.
		 */
		public boolean soltou(){
			if(pressed){
				if(!ON){
					ON=true;
				}
				pressed=false;
				return true;
			}
			return false;
		}

		public boolean has_touch(int x,int y){
			boolean b=false;
			// The hit area spans from the square's left edge to the plate's right edge; an event
			// outside clears pressed, so dragging off cancels the release.
			if(x>=destXn&&x<=destXn2+destWidth2 && y>=destYn && y<=destYn+destHeight1){
				b=true;
				if(!pressed){
					pressed=true;
				}
			}else{
				pressed=false;
			}
			return b;
		}
	}


	/**
	 * Ignores botao and apertou and always returns false; every event re-tests all three items.
	 */
	public boolean touch(int botao, boolean apertou, float x, float y) {
		botao1.has_touch((int) x, (int) y);
		
		sel1.has_touch((int)x, (int)y);
		sel2.has_touch((int)x, (int)y);

		return false;
	}
	
	public int soltou(){
		int ret=-1;
		// Whichever toggle was released ends on and its partner is set to the opposite, so the
		// partner ends off.
		if(sel1.soltou()){
			sel2.ON=!sel1.ON;
		}
		if(sel2.soltou()){
			sel1.ON=!sel2.ON;
		}
		// Toggle releases never change the result; only a button release yields 2.
		if(botao1.soltou()){
			ret=2;
		}
		return ret;
	}

	public boolean isCreativo() {
		return this.sel2.ON;
	}
}
