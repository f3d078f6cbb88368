/*
 * Runs a reward-box screen. A textured 3D box slides in from the left, and the player either
 * closes it or accepts a rewarded video. Once the video is accepted, the player taps the box ten
 * times to crack it open and reveal a random prize drawn from a fixed candidate list. The
 * constructor builds the box, star and buttons and fixes all screen layout. blit is called every
 * frame with dt to advance the slide, pulse, crack and star animations and draw the overlay, while
 * touch reads pointer state and flips the flags blit reacts to (chegou, aceitouvideo, clicou,
 * qual, exibindopremio, vaiSair), which reset puts back to the start. When the box opens, sortItem
 * and adjustValues run before the prize is drawn, and getItem hands the prize out, resets the
 * screen and asks the renderer to hide it.
 */
package com.cysalia.marcelo.lostminer.menus.adsaux;

import com.cysalia.marcelo.lostminer.globalvalues.BlocosTipos;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.OtherTipos;
import com.cysalia.marcelo.lostminer.menus.Button_TreasureAux;
import com.cysalia.marcelo.lostminer.menus.ads.AdControl;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.ManejaEfeitos;
import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Interact2D;
import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.PolygonManager;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;
import com.threed.jpct.VertexAttributes;
import com.threed.jpct.World;
import com.threed.jpct.util.ExtendedPrimitives;

import java.util.ArrayList;
import java.util.Random;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class ScreenOvo {
	private Texture blocos;
	private Texture guis;
	private Texture itens;
	
	/**
	 * Static, so it is shared by every instance and readable by other classes; blit sets it when
	 * the box opens, which stops further pulses and switches blit to drawing the prize, and reset
	 * clears it.
	 */
	public static boolean exibindopremio=false;
	
	private AGLFont glFontG; 
	
	public Object3D star;
	/**
	 * Final star scale; the explode step in blit grows the star from 0.01 up to this value and
	 * clamps it there.
	 */
	private float scalebonusf = 0.6f;
	/**
	 * Gates box taps: touch starts a pulse, and blit counts down podeclicar, only while this is
	 * true; it also hides the X and V buttons. openOvo2 sets it, and it is public so other code
	 * can too.
	 */
	public boolean aceitouvideo=false;

	public ScreenOvo(FrameBuffer fb,World w,World wb) {
		fbW=fb.getWidth();
		fbH=fb.getHeight();
		world=w;
		glFontG = ClassContainer.renderer.glFontG;

		refreshTextures();

		
		
		
		
		botao = new Button_TreasureAux(true);
		
		// aux_y puts the buttons' bottom edge a quarter of a button height above the screen
		// bottom; aux_x is the x that centres one button.
		int aux_y=fb.getHeight()-botao.destHeight-(botao.destHeight/4);
		int aux_x=(fb.getWidth()/2)-(botao.destWidth/2);
		
		int cisepaco = GameConfigs.getCorrecterTam(10);
		// The trade button's right edge and the ok button's left edge sit cisepaco/2 on either
		// side of the screen centre; e.g. width 800, button 200, gap 10 gives x=195 and x=405.
		botao.setXY(aux_x-(botao.destWidth/2)-cisepaco/2, aux_y);
		
		botaook1 = new Button_TreasureAux(false);
		botaook1.setXY(aux_x+(botao.destWidth/2)+cisepaco/2, aux_y);
		
		// Shown alone and centred when the trade option is off (permutou set or enableTroca
		// false).
		botaooknovideo = new Button_TreasureAux(false);
		botaooknovideo.setXY(aux_x, aux_y);
		
		
		// Create a new box
		ovo = ExtendedPrimitives.createBox(new SimpleVector(1, 1, 1));
		ovo.calcNormals();
		// The tilt is applied before setTexture, which reads the transformed vertices, so the
		// rebuilt object carries this orientation in its geometry.
		ovo.rotateY((float) (Math.PI / 4));
		ovo.rotateX((float) -( Math.PI / 8));
		
		
        // The plain box is replaced by the rebuilt copy, and only the copy is added to the world.
        ovo=setTexture(ovo, "ovo");
        
		// Texture matrix selecting the crack stage; identity shows the first atlas cell. blit and
		// reset change m in place and never call setTextureMatrix again.
		m=new Matrix();
		m.setIdentity();
		ovo.setTextureMatrix(m);
		ovo.setTexture("ovo");
		
		
		ovo.setShader(ClassContainer.renderer.myCapsuleShader);
		world.addObject(ovo);
		
		
		// Star clone in the second world, hidden until the box opens and restarted at a near-zero
		// scale by reset.
		star = ClassContainer.renderer.loadResources.star.cloneObject();
		star.setTransparency(5);
		star.setShader(ClassContainer.renderer.myBonusShader);
		wb.addObject(star);
		star.translate(0, 0, 6.4f);
        star.setScale(scalebonusf);
		star.setVisibility(false);
		
		Camera cam = world.getCamera(); 
		// Projecting the corners (-0.8,-0.8) and (0.8,0.8) at the box depth gives the screen
		// rectangle Xini, Yini, W, H that touch treats as the box at its resting place x=0.
		SimpleVector sv2D_ba_top = Interact2D.project3D2D(cam, fb, new SimpleVector(-0.8f,-0.8f, depth));
		SimpleVector sv2D_ba_bottom = Interact2D.project3D2D(cam, fb, new SimpleVector(0.8f, 0.8f, depth));

		Xini=(int) Math.ceil(sv2D_ba_top.x);
		Yini=(int) Math.ceil(sv2D_ba_top.y);

		W= (int) Math.ceil((sv2D_ba_bottom.x-sv2D_ba_top.x));
		H= (int) Math.ceil((sv2D_ba_bottom.y-sv2D_ba_top.y));
		
		// The prize frame is 16*3 scaled units and a block sprite inside it 9*3, inset by
		// xoff_block and yoff_block; Xc and Yc centre the frame on screen.
		destWH2= GameConfigs.getCorrecterTam(16)*3;
		destWH3= GameConfigs.getCorrecterTam(9)*3;
		
		yoff_block=GameConfigs.getCorrecterTam(5)*3;
		xoff_block=GameConfigs.getCorrecterTam(2)*3;
		
		Xc = (fb.getWidth()-(destWH2))/2;
		Yc = (fb.getHeight()-(destWH2))/2;
		
		// reset uses ovo, star and m, so it must run after they are created above.
		reset(true);
		
		
		// yt sits below the frame's top edge by half the height of the glyph I.
		Rectangle rectesp = new Rectangle();
		glFontG.getStringBounds("I", rectesp);
		yt = Yc+(rectesp.height/2);

		
		xWH = GameConfigs.getCorrecterTam(14); 
		// The close button sits in the top-right corner of the box rectangle, its top one button
		// size below the rectangle's top.
		xX = Xini+W-xWH;
		xY = Yini+xWH;
		
		vWH = GameConfigs.getCorrecterTam(56);
		
		// The video button is centred on screen and shifted down by a third of the close button
		// size.
		vX = (fb.getWidth()-vWH)/2;
		vY = (fb.getHeight()-vWH)/2+(xWH/3);
		
		// Candidate prize ids, filtered by sort; the ids sortItem tests (299, -300, -305, 610,
		// 613, 645, 648, 659, 693, 697, 719, 723, 727) are swapped for a random member of their
		// group.
		sortitens.add(299);
		sortitens.add(287);
		sortitens.add(288);
		sortitens.add(289);
		sortitens.add(290);
		sortitens.add(355);
		sortitens.add(-300);
		sortitens.add(-305);
		sortitens.add(7);
		sortitens.add(293);
		sortitens.add(601);
		sortitens.add(46);
		sortitens.add(26);
		sortitens.add(367);
		sortitens.add(365);
		sortitens.add(610);
		sortitens.add(613);
		sortitens.add(659);
		sortitens.add(645);
		sortitens.add(648);
		sortitens.add(693);
		sortitens.add(697);
		sortitens.add(719);
		sortitens.add(723);
		sortitens.add(727);
		
		
	}
	
	/**
	 * The blit helpers draw from these cached atlases and sprite sizes, so this must run again if
	 * the texture manager entries are replaced.
	 */
	public void refreshTextures() {
		blocos = TextureManager.getInstance().getTexture("terrain");
		itens = TextureManager.getInstance().getTexture("itens");
		guis = TextureManager.getInstance().getTexture("guis");
		sizeSpriteItem = GameConfigs.sizeSpriteItem;
		sizeSpriteBloco = GameConfigs.sizeSpriteBloco;
	}
	
	
	/**
	 * Returns a new list of the candidates OtherTipos.canWin accepts, in list order; if it is
	 * empty, sortItem's get(0) throws IndexOutOfBoundsException.
	 */
	public ArrayList<Integer> sort(){
		ArrayList<Integer> ft = new ArrayList<Integer>();
		int k;
		for (int i=0;i<sortitens.size();i++) {
			k=sortitens.get(i);
			if (OtherTipos.canWin(k, false)) {
				ft.add(k);
			}
		}
		return ft;
		
		
	}
	
	/**
	 * Each of the four ids comes out with equal chance; getRandomPA2, getRandomNewAxe1 and
	 * getRandomNewAxe2 do the same with their own ids.
	 */
	private int getRandomPA1() {
		int k = randomaux.nextInt(4);
		
		if (k==0) return 719;
		if (k==1) return 720;
		if (k==2) return 721;
		if (k==3) return 722;
		
		return 719;
	}
	
	private int getRandomPA2() {
		
		int k = randomaux.nextInt(4);
		
		if (k==0) return 723;
		if (k==1) return 724;
		if (k==2) return 725;
		if (k==3) return 726;
		
		return 723;
	}
	
	
	/**
	 * Rarer swords are gated by t: 608 needs k==3 and t<=0.8, and 609 needs k==4 and t<=0.5. A
	 * failed gate rerolls among 610–612, so 608 comes out 16% of the time, 609 10%, and each of
	 * 610–612 about 24.7%.
	 */
	private int getRandomEspada1() {
		
		int k = randomaux.nextInt(5);
		float t = (float) Math.random();
		if (k==0) return 610;
		if (k==1) return 611;
		if (k==2) return 612;
		if (k==3 && t<=0.8f) return 608;
		if (k==4 && t<=0.5f) return 609;
		
		k = randomaux.nextInt(3);
		if (k==1) return 611;
		if (k==2) return 612;
		return 610;
	}
	
	/**
	 * Seven ids, each with equal chance.
	 */
	private int getRandomEscudo() {
		
		int k = randomaux.nextInt(7);
		
		if (k==0) return 659;
		if (k==1) return 660;
		if (k==2) return 619;
		if (k==3) return 620;
		if (k==4) return 661;
		if (k==5) return 662;
		if (k==6) return 663;
		
		return 659;
	}
	
	private int getRandomNewAxe1() {
		
		int k = randomaux.nextInt(4);
		
		if (k==0) return 693;
		if (k==1) return 694;
		if (k==2) return 695;
		if (k==3) return 696;
		
		return 693;
	}
	
	private int getRandomNewAxe2() {
		
		int k = randomaux.nextInt(4);
		
		if (k==0) return 697;
		if (k==1) return 698;
		if (k==2) return 699;
		if (k==3) return 700;
		
		return 697;
	}
	
	/**
	 * k==0 gives 613; the ids for k 1–3 pass when t<=0.75 and those for k 4–7 when t<=0.5. Failing
	 * that (34.375% of draws) rerolls nextInt(5): 610–612 at 1/5 each and 613 at 2/5, so this
	 * group can yield ids from the 610 group.
	 */
	private int getRandomEspada2() {
		int k = randomaux.nextInt(8);
		float t = (float) Math.random();
		if (k==0) return 613;
		if (k==1 && t<=0.75f) return 614;
		if (k==2 && t<=0.75f) return 615;
		if (k==3 && t<=0.75f) return 616;
		if (k==4 && t<=0.5f) return 617;
		if (k==5 && t<=0.5f) return 681;
		if (k==6 && t<=0.5f) return 682;
		if (k==7 && t<=0.5f) return 680;
		k = randomaux.nextInt(5);
		if (k==0) return 610;
		if (k==1) return 611;
		if (k==2) return 612;
		return 613;
		
		
	}
	
	/**
	 * t is drawn only once k is known not to be 0–2. A failed gate rerolls nextInt(5), where 0, 3
	 * and 4 all map to 645, so 645 gets 3/5 of rerolls.
	 */
	private int getRandomPicareta1() {
		int k = randomaux.nextInt(5);
		if (k==0) return 645;
		if (k==1) return 646;
		if (k==2) return 647;
		float t = (float) Math.random();
		if (k==3 && t<=0.8f) return 678;
		if (k==4 && t<=0.5f) return 679;
		k = randomaux.nextInt(5);
		if (k==0) return 645;
		if (k==1) return 646;
		if (k==2) return 647;
		return 645;
	}
	
	/**
	 * Same gating as getRandomEspada2 with five slots; a reroll returns 645–647 at 1/5 each or 648
	 * at 2/5.
	 */
	private int getRandomPicareta2() {
		int k = randomaux.nextInt(5);
		float t = (float) Math.random();
		if (k==0) return 648;
		if (k==1 && t<=0.75f) return 649;
		if (k==2 && t<=0.75f) return 650;
		if (k==3 && t<=0.75f) return 651;
		if (k==4 && t<=0.5f) return 652;
		k = randomaux.nextInt(5);
		if (k==0) return 645;
		if (k==1) return 646;
		if (k==2) return 647;
		return 648;
	}
	
	
	/**
	 * k==0 keeps 299, which sortItem then gives randomQuant(2,8); k==3 defers to
	 * getRandomCaixaMob.
	 */
	private int getRandomComida() {
		int k = randomaux.nextInt(4);
		if (k==1) return 66;
		if (k==2) return 16;
		if (k==3) return getRandomCaixaMob();
		return 299;
	}
	
	private int getRandomCaixaMob() {
		int k = randomaux.nextInt(6);
		if (k==1) return -122;
		if (k==2) return 96;
		if (k==3) return 99;
		if (k==4) return -101;
		if (k==5) return -98;
		return -125;
	}
	
	/**
	 * k==0 falls through to -300, so all five ids are equally likely.
	 */
	private int getRandomNewHat1() {
		int k = randomaux.nextInt(5);
		if (k==1) return -301;
		if (k==2) return -302;
		if (k==3) return -303;
		if (k==4) return -304;
		return -300;
	}
	
	/**
	 * k==0 falls through to -305, so all thirteen ids are equally likely.
	 */
	private int getRandomNewHat2() {
		int k = randomaux.nextInt(13);
		if (k==1) return -306;
		if (k==2) return -307;
		if (k==3) return -308;
		if (k==4) return -309;
		if (k==5) return -310;
		if (k==6) return -311;
		if (k==7) return -312;
		if (k==8) return -313;
		if (k==9) return -314;
		if (k==10) return -315;
		if (k==11) return 718;
		if (k==12) return 733;
		return -305;
	}
	
	/**
	 * k==0 and k==1 both give 727, so 727 has a 2/7 chance and 728–732 have 1/7 each.
	 */
	private int getRandomArmor0() {
		int k = randomaux.nextInt(7);
		if (k==1) return 727;
		if (k==2) return 728;
		if (k==3) return 729;
		if (k==4) return 730;
		if (k==5) return 731;
		if (k==6) return 732;
		return 727;
	}
	
	/**
	 * Returns a power of two from min up to a cap set by max, each option equally likely. min 1
	 * ignores max and gives 1 or 2; for min 2, (2,4) gives 2 or 4, (2,8) gives 2, 4 or 8, and an
	 * unlisted max reaches 32. Any min other than 1, 2, 4, 8 or 16 is returned unchanged.
	 */
	public int randomQuant(int min, int max) {
		
		
		int k;
		
		if (min==1) {
			k = randomaux.nextInt(2);
			if (k==0) return 1;
			if (k==1) return 2;
		}
		
		
		if (min==2) {
			k = randomaux.nextInt(5);
			// The first draw is replaced when max is 16, 8 or 4, so k comes from the last matching
			// draw.
			if (max==16) k = randomaux.nextInt(4);
			if (max==8) k = randomaux.nextInt(3);
			if (max==4) k = randomaux.nextInt(2);
			if (k==0 || max==2) return 2;
			if (k==1) return 4;
			if (k==2) return 8;
			if (k==3) return 16;
			if (k==4) return 32;
		}
		
		if (min==4) {
			k = randomaux.nextInt(4);
			if (max==16) k = randomaux.nextInt(3);
			if (max==8) k = randomaux.nextInt(2);
			// max==4 forces 4 whatever k is; e.g. randomQuant(4,16) draws k in 0..2 and gives 4, 8
			// or 16.
			if (k==0 || max==4) return 4;
			if (k==1) return 8;
			if (k==2) return 16;
			if (k==3) return 32;
		}
		
		if (min==8) {
			k = randomaux.nextInt(3);
			if (max==16) k = randomaux.nextInt(2);
			if (k==0 || max==8) return 8;
			if (k==1) return 16;
			if (k==2) return 32;
		}
		
		if (min==16) {
			k = randomaux.nextInt(2);
			if (k==0 || max==16) return 16;
			if (k==1) return 32;
			
		}
		
		
		
		return min;
	}
	
	/**
	 * Prize state filled by sortItem and read by blit, adjustValues and getItem; premioehbox picks
	 * the block atlas over the item atlas.
	 */
	private int premioquant=0;
	private int premioid=0;
	private boolean premioehbox=false;
	
	/**
	 * When true the prize is coins instead of an item; only the three-argument reset sets it.
	 */
	private boolean toCoin=false;
	/**
	 * Coin draw: t below 0.5 gives 32, 0.5 up to 0.75 gives 48, 0.75 up to 0.9 gives 64, and 0.9
	 * or above gives 128; e.g. t=0.8 sets k to 2 and premioquant to 64.
	 */
	public void sortItem() {
		if (toCoin) {
			premioid=125;
			premioehbox=false;
			float t = (float) Math.random();
			
			int k = 0;
			if (t>=0.5f) {
				k =1;
				if (t>=0.75f) {
					k =2;
				}
				if (t>=0.9f) {
					k =3;
				}
			}
			premioquant=32;
			if (k==1) premioquant=48;
			if (k==2) premioquant=64;
			if (k==3) premioquant=128;
		}else {
			premioquant=1;
			ArrayList<Integer> sorteia = sort();
			
			// Scales Math.random() by the list size to pick an index, and the check keeps the
			// index below size; five candidates and rr=0.63 give 3.15, so index 3.
			double rr = Math.random();
			double rx = sorteia.size();
			rr = rr * rx;
			int rxx = (int) rr;
			if (rxx>=sorteia.size()) rxx =0;
			
			premioid = sorteia.get(rxx);
			premioehbox=false;
			
			
			// Placeholder ids are replaced by a random item of their group
			if (premioid==299) {
				// No group picker returns a placeholder id tested later in this chain, so each
				// prize is resolved at most once; a 299 that getRandomComida returns again is
				// matched only by the quantity rule below.
				premioid = getRandomComida();
				premioquant=2;
			}
			
			if (premioid==-300) {
				premioid = getRandomNewHat1();
				premioquant=1;
			}
			if (premioid==-305) {
				premioid = getRandomNewHat2();
				premioquant=1;
			}
			
			if (premioid==610) {
				premioid = getRandomEspada1();
				premioquant=1;
			}
			if (premioid==613) {
				premioid = getRandomEspada2();
				premioquant=1;
			}
			
			if (premioid==645) {
				premioid = getRandomPicareta1();
				premioquant=1;
			}
			
			if (premioid==648) {
				premioid = getRandomPicareta2();
				premioquant=1;
			}
			
			if (premioid==659) {
				premioid = getRandomEscudo();
				premioquant=1;
			}
			
			if (premioid==693) {
				premioid = getRandomNewAxe1();
				premioquant=1;
			}
			
			if (premioid==697) {
				premioid = getRandomNewAxe2();
				premioquant=1;
			}
			
			if (premioid==719) {
				premioid = getRandomPA1();
				premioquant=1;
			}
			
			if (premioid==723) {
				premioid = getRandomPA2();
				premioquant=1;
			}
			
			if (premioid==727) {
				premioid = getRandomArmor0();
				premioquant=1;
			}
			
			
			// Stackable prizes get a random power-of-two count; ids not listed here keep the
			// quantity set above, e.g. a mob pick from getRandomComida keeps 2.
			if (premioid==355) premioquant = randomQuant(2,4);
			if (premioid==46) premioquant = randomQuant(2,8);
			if (premioid==26) premioquant = randomQuant(2,16);
			if (premioid==7) premioquant = randomQuant(4,16);
			if (premioid==16) premioquant = randomQuant(8,32);
			if (premioid==66) premioquant = randomQuant(8,32);
			if (premioid==293) premioquant = randomQuant(1,2);
			if (premioid==367) premioquant = randomQuant(2,8);
			if (premioid==365) premioquant = randomQuant(8,32);
			if (premioid==299) premioquant = randomQuant(2,8);
			if (premioid==287 || premioid==288
				|| premioid==289) premioquant = randomQuant(2,8);
		}
	}
	
	/**
	 * Z distance of the box, used for its placement and for the projected touch rectangle.
	 */
	private float depth=3.0f;
	
	
	/**
	 * cleart moves the box back to x=-2.4 and clears chegou so blit replays the slide-in; without
	 * it the box stays where it is. Every call restores the first crack stage, hides the star, and
	 * clears the prize, click and video state, including podeclicar.
	 */
	public void reset(boolean cleart,boolean toCoin,boolean enableTroca) {
		this.toCoin=toCoin;
		
		this.enableTroca=enableTroca;
		
		star.setVisibility(false);
		dtauxstar=0;
		explodindo=false;
        scale=0.01f;
        star.setScale(scale);
		
		ovo.setVisibility(true);
        m.setIdentity();

        
		if (cleart) {
			ovo.clearTranslation();
			x=-3+0.6f;
			ovo.translate(x, 0f, depth);
		
			chegou=false;
		}
		
		qual=0;
		clicou=false;
		up=0;
		upaux=0;
		
		dtaux=0;
		dtaux2=0;
		
		dtaux3 = 0;
		
		premioquant=0;
		premioid=0;
		premioehbox=false;
		exibindopremio=false;
		vaiSair=false;
		
		aceitouvideo=false;
		
		permutou=false;
		
		dtaux4=0;
		podeclicar=false;
	}
	
	/**
	 * Default reset: an item prize with the trade option on.
	 */
	public void reset(boolean cleart) {
		reset(cleart,false,true);
	}
	
	private World world=null;
	private Object3D ovo=null;
	
	private int fbW; 
	private int fbH; 
	
	
	/**
	 * Slide offset of the box, running from -2.4 up to 0 while chegou is false.
	 */
	private float x=0;
	private boolean chegou=false;
	
	/**
	 * Crack stage counter; blit advances it after each finished pulse and opens the box when a
	 * pulse ends with it at 9.
	 */
	private int qual=0;
	
	private int xt;
	private int yt;
	
	private int xWH;
	private int xX;
	private int xY;
	
	private int vWH;
	private int vX;
	private int vY;
	
	private Matrix m;
	
	private boolean clicou=false;
	
	private int Xini;
	private int Yini;

	private int W;
	private int H;
	
	private int Xc;
	private int Yc;
	
	private int  destWH2;
	private int  destWH3;
	
	private int xoff_block;
	private int yoff_block;
	
	private Button_TreasureAux botao;
	private Button_TreasureAux botaook1;
	private Button_TreasureAux botaooknovideo;
	
	
	/**
	 * blit cycles upaux between 0 and 1; up raises the prize icon and text, and reset sets it to
	 * 0.
	 */
	private float upaux=0;
	private int up=0;

	/**
	 * dtaux times the swelling half of a pulse and dtaux2 the shrinking half; dtaux3 times the
	 * prize display before the buttons appear, and dtauxstar times the star shader cycle.
	 */
	private float dtaux;
	private float dtaux2;
	private float dtaux3=0;
	private float dtauxstar = 0;
	
	private boolean explodindo=false;
    private float scale=0.01f;
	
	private boolean permutou=false;
	/**
	 * Whether the trade button is offered at the prize screen; permutou hides it as well.
	 */
	private boolean enableTroca =true;
	
	/**
	 * dtaux4 delays box taps after the video is accepted; podeclicar turns true once it reaches 30
	 * and stays true until reset.
	 */
	private float dtaux4=0;
	private boolean podeclicar=false;
	
	/**
	 * A back press after the video was accepted counts as a tap on the box, without the podeclicar
	 * check.
	 */
	public void onBack() {
		if (aceitouvideo) {
			clicou=true;
		}
	}

	/**
	 * Advances every animation by dt, then renders the world, then blits the 2D overlay on top of
	 * it.
	 */
	public void blit(FrameBuffer fb, float dt) {
		
		// Counts only before the first crack, while qual is 0.
		if (aceitouvideo && !exibindopremio) {
			if (qual==0) {
				dtaux4+=dt;
				if (dtaux4>=30) {
					podeclicar=true;
					dtaux4=0;
				}
			}
		}
		
		
		if (star.getVisibility()) {
			if (explodindo) {
				// The star grows by 8*dt/1000 per frame; with dt=16 that is 0.128, so it reaches
				// the 0.6 clamp in five frames.
				scale+=(8*dt)/1000f;
				if (scale>=scalebonusf) {
					scale=scalebonusf;
					explodindo=false;
				}
	            star.setScale(scale); 
			}

			
			dtauxstar += dt;
			// The phase runs from 0 to PI over 600 units of dt and wraps, so sin(period) rises and
			// falls once per cycle: the period uniform goes 0 to 1.4 and period2 goes 1 down to
			// 6/7.
			float period =  (float) (Math.PI*dtauxstar/600);
			if (period>=Math.PI) {
				period=0;
				dtauxstar=0;
			}
            
			
			float period2 = (float) Math.sin(period) * 1.4f;
			
            ClassContainer.renderer.myBonusShader.setUniform("period", period2);
            
            
            period2 = (1-(float) Math.sin(period)/7.0f);
            ClassContainer.renderer.myBonusShader.setUniform("period2", period2);
            
            
        	// Spins the star by -PI/2 radians per 1000 units of dt.
        	star.rotateZ((float) ((-Math.PI*(dt))/2000.0));
		}
		
		
		if (!chegou) {
			// The box moves 16*dt/1000 per frame; with dt=16 it covers the 2.4 offset in ten
			// frames. On crossing 0 the translation is reset to exactly (0,0,depth), dropping the
			// overshoot.
			float ox = (16*dt)/1000f;
			x+=ox;
			ovo.translate(ox, 0f, 0f);
			if (x>=0) {
				ovo.clearTranslation();
				ovo.translate(0f, 0f, depth);
				chegou=true;
				x=0;
			}
		}
		
		if (clicou && !exibindopremio) {
			double rad;
			// A pulse scales the box by 1+0.1*sin(rad). The first half, up to PI, takes 80 units
			// of dt and swells to 1.1; the second half takes 40, dips to 0.9 and ends at 2*PI.
			dtaux+=dt;
			rad=Math.PI*dtaux/80.0d;
			if (rad>=Math.PI) {
				dtaux2+=dt;
				rad=(Math.PI*dtaux2/40.0d)+Math.PI;
			}

			// End of a pulse: the scale is restored and the next crack stage is applied.
			if (rad>=Math.PI*2) {
				clicou=false;
				dtaux=0;
				dtaux2=0;
				ovo.setScale(1);
				
				// Each click moves the texture matrix to the next crack stage of the egg
				if (qual==0) {
					// The offsets step through a grid of 0.25 UV cells, left to right and then
					// down, matching the 0.25 UV scale from setTexture.
					m.setIdentity();
					m.translate(0.25f, 0f, 0f);
					ManejaEfeitos.getInstance().box(false);
				}
				if (qual==1) {
					m.setIdentity();
					m.translate(0.5f, 0f, 0f);
					ManejaEfeitos.getInstance().box(false);
				}
				if (qual==2) {
					m.setIdentity();
					m.translate(0.75f, 0f, 0f);
					ManejaEfeitos.getInstance().box(false);
				}
				if (qual==3) {
					m.setIdentity();
					m.translate(0f, 0.25f, 0f);
					ManejaEfeitos.getInstance().box(false);
				}
				if (qual==4) {
					m.setIdentity();
					m.translate(0.25f, 0.25f, 0f);
					ManejaEfeitos.getInstance().box(false);
				}
				if (qual==5) {
					m.setIdentity();
					m.translate(0.5f, 0.25f, 0f);
					ManejaEfeitos.getInstance().box(false);
				}
				if (qual==6) {
					m.setIdentity();
					m.translate(0.75f, 0.25f, 0f);
					ManejaEfeitos.getInstance().box(false);
				}
				if (qual==7) {
					m.setIdentity();
					m.translate(0f, 0.5f, 0f);
					ManejaEfeitos.getInstance().box(false);
				}
				if (qual==8) {
					m.setIdentity();
					m.translate(0.25f, 0.5f, 0f);
					ManejaEfeitos.getInstance().box(false);
				}
				

				// The tenth finished pulse opens the box: the star appears and starts growing, the
				// prize is drawn and its text centred, and exibindopremio blocks further pulses.
				if (qual>=9) {
					explodindo=true; 
					ovo.setVisibility(false);
					star.setVisibility(true);
					sortItem();
					adjustValues();
					exibindopremio=true;
					ManejaEfeitos.getInstance().box(true);
				}
				qual++;
				
				
			}else {
				ovo.setScale((float) (( Math.sin(rad) * 0.1f)+1));
			}
		}
		

		world.renderScene(fb);
		world.draw(fb);
		
		
		// Before the prize, X and V are drawn only once the box has arrived and no video was
		// accepted; the second source cell of each gives the pressed look.
		if (!exibindopremio) {
			if (chegou && !aceitouvideo) {
				if (!sobreX) {
					fb.blit(guis, 149f, 41f, xX, xY, 14f, 14f, xWH, xWH, 10,false);
				}else {
					fb.blit(guis, 167f, 41f, xX, xY, 14f, 14f, xWH, xWH, 10,false);
				}
				
				if (!sobreV) {
					fb.blit(guis, 218f, 192f, vX, vY, 13f, 13f, vWH, vWH, 10,false);
				}else {
					fb.blit(guis, 232f, 192f, vX, vY, 13f, 13f, vWH, vWH, 10,false);
				}
			}
		}else {
			upaux+=dt/16.0f;
			if (upaux>=1) {
				upaux=0;
			}
			dtaux3+=dt;
			// After 600 units of dt the buttons appear and touch starts handling them.
			if (dtaux3>=10*60) {
				vaiSair=true;
			}
			
			// A block prize is drawn inset with a frame overlay; an item sprite fills the whole
			// frame.
			if (!premioehbox) blitObj(fb,OtherTipos.getColuna(premioid),OtherTipos.getLinha(premioid),up);
			else blitBloco(fb,BlocosTipos.getColuna(premioid,1),BlocosTipos.getLinha(premioid,1),BlocosTipos.ehEscada(premioid)!=0,up);
			
			glFontG.blitString(fb, "+ "+premioquant, xt, yt-up, 10, RGBColor.WHITE);
			
			// With the trade option on, the trade and ok buttons show; otherwise only the centred
			// ok button shows.
			if (vaiSair) {
				if (!permutou && enableTroca) {
					botao.blit(fb);
					botaook1.blit(fb);
				}else {
					botaooknovideo.blit(fb);
				}
			}
		}
	}
	
	/**
	 * Coins go to comprouCoins. An item goes to joga_invetario, and when the first element of its
	 * result is 0 the same prize goes to joga_item_no_chao instead. Both paths then reset and hide
	 * the screen.
	 */
	private void getItem() {
		if (toCoin) {
			ClassContainer.renderer.comprouCoins(premioquant);
		}else {
			int[] tjg = ClassContainer.renderer.joga_invetario(premioid, premioquant, premioehbox, false, false, OtherTipos.maxGastavel(premioid, premioehbox), -1, -1, 0, 0, null, null,true);
			if (tjg[0]==0) {
				ClassContainer.renderer.joga_item_no_chao(premioid, premioehbox, premioquant, OtherTipos.maxGastavel(premioid, premioehbox),null,-1,-1,true,false);
			}
		}
		reset(true);
		ClassContainer.renderer.hideOvo();
	}

	/**
	 * Touches are handled in phases keyed on the flags blit reads; a call with apertou and moveu
	 * both false is a release.
	 */
	public void touch(boolean moveu, boolean apertou, float x, float y) {
		
		if (exibindopremio && vaiSair) {
			if (!apertou && !moveu) {
				// The trade button returns at once, so the ok buttons are not checked on that
				// call; it starts a rewarded video when one is available.
				if (botao.soltou()) {
					if (AdControl.hasDisponibel(0)) {
						ClassContainer.renderer.showRewarderVideo(0,0,0,6);
						return;
					}
					ClassContainer.renderer.noRewarderVideo();
					return;
				}
				if (botaook1.soltou()) {
					getItem();
				}
				if (botaooknovideo.soltou()) {
					getItem();
				}
			}else{
				// Presses and moves go only to the buttons blit is drawing.
				if (!permutou && enableTroca) {
					botao.has_touch((int) x, (int) y);
					botaook1.has_touch((int) x, (int) y);
				}else {
					botaooknovideo.has_touch((int) x, (int) y);
				}
			}
		}
		
		
		if (chegou) {
			if (!aceitouvideo) {
					
				// A press or drag over X highlights it and calls pressMini(true) once on entry; a
				// release while it is highlighted closes the screen, and leaving the area before
				// release cancels.
				if (apertou || moveu) {
					if (x>=xX && x<=xX+xWH &&
						y>=xY && y<=xY+xWH ) {
						if (!sobreX) ManejaEfeitos.getInstance().pressMini(true);
						sobreX=true;
					}else {
						sobreX=false;
					}
				}else if (sobreX) {
					ManejaEfeitos.getInstance().pressMini(false);
					sobreX=false;
					ClassContainer.renderer.hideOvo();
				}
					
					
				// V counts only when the pointer is not on X, so overlap goes to X; a release on V
				// starts a rewarded video, or calls noRewarderVideo when none is available.
				if (apertou || moveu) {
					if (x>=vX && x<=vX+vWH &&
						y>=vY && y<=vY+vWH && 
						!sobreX ) {
						if (!sobreV) ManejaEfeitos.getInstance().pressMini(true);
						sobreV=true;
					}else {
						sobreV=false;
					}
				}else if (sobreV) {
					ManejaEfeitos.getInstance().pressMini(false);
					sobreV=false;
					if (AdControl.hasDisponibel(0)) {
						ClassContainer.renderer.showRewarderVideo(0,0,0,5);
					}else{
						ClassContainer.renderer.noRewarderVideo();
					}
				}
				
			}
			
			// A release inside the box rectangle starts a pulse, but only after the video was
			// accepted and podeclicar is set, and while the prize is not shown.
			if (!apertou && ! moveu && !exibindopremio && aceitouvideo ) {
				if (podeclicar) {
					if (x>=Xini && x<=Xini+W &&
							y>=Yini && y<=Yini+H) {
						clicou=true;
					}
				}
			}
			
		}
	}
	
	
	
	/**
	 * Centres the "+ n" text over the prize frame: xt = Xc + destWH2/2 - text width/2.
	 */
	private void adjustValues() {
		Rectangle rectesp = new Rectangle();
		String aupremio = "+ "+premioquant;
		 glFontG.getStringBounds(aupremio, rectesp);
		xt = Xc+(destWH2/2)-rectesp.width/2;
	}
	
	private boolean sobreX=false;
	private boolean sobreV=false;
	
	private ArrayList<Integer>sortitens = new ArrayList<Integer>();
	
	private boolean vaiSair=false;
	private Random randomaux= new Random();
	
	
	private float sizeSpriteItem = GameConfigs.sizeSpriteItem;
	private float sizeSpriteBloco = GameConfigs.sizeSpriteBloco;

	/**
	 * Draws the block sprite inset by the offsets and raised by up, then one of two frame overlays
	 * over the full frame, chosen by is_escada_box.
	 */
	private void blitBloco(FrameBuffer fb, int text_col_box1, int text_line_box1, boolean is_escada_box, int up) {
		fb.blit(blocos, text_col_box1 * sizeSpriteBloco, text_line_box1 * sizeSpriteBloco, 
				Xc+xoff_block,
				Yc+yoff_block-up,
				sizeSpriteBloco, sizeSpriteBloco, destWH3,destWH3,-1,false); 

		if (is_escada_box)
			fb.blit(guis, 128f, 16f, Xc, Yc - up, 16, 16, destWH2, destWH2,10,false);
		else
			fb.blit(guis, 128f, 0f, Xc, Yc - up, 16, 16, destWH2, destWH2,10,false);
	} 

	/**
	 * Draws the item sprite scaled to the full frame and raised by up.
	 */
	private void blitObj(FrameBuffer fb, int text_col_box1, int text_line_box1, int up) {
		fb.blit(itens, text_col_box1 * sizeSpriteItem, text_line_box1 * sizeSpriteItem, 
				Xc,
				Yc-up,
				sizeSpriteItem, sizeSpriteItem, destWH2,destWH2,10,false); 
	}
	
	/**
	 * Rebuilds res as a new mesh with one triangle per source polygon, each carrying its own flat
	 * normal as three vertex attributes, with UVs shrunk into one 0.25 cell of the texture.
	 */
	private Object3D setTexture(Object3D res,String textname) {
		

		PolygonManager pm = res.getPolygonManager();
		int maxPoly = pm.getMaxPolygonID();
		int maxVertex = maxPoly*3;
		
	    
	    Object3D newRes = new Object3D(maxPoly);
	    // With sharing off, the mesh keeps three vertices per triangle, which is the length of the
	    // attribute arrays below.
	    newRes.disableVertexSharing();
	    
	    int textID = TextureManager.getInstance().getTextureID(textname);
		
		float [] mynormalx = new float[maxVertex];
    	float [] mynormaly = new float[maxVertex];
    	float [] mynormalz = new float[maxVertex];
    	
    	SimpleVector[] vertexae = new SimpleVector[3];
    	int o1 = 0;
    	for (int i=0; i<maxPoly; i++) {
	    	
	    	vertexae[0] = pm.getTransformedVertex(i, 0);
	    	vertexae[1] = pm.getTransformedVertex(i, 1);
	    	vertexae[2] = pm.getTransformedVertex(i, 2);
	    	
	    	SimpleVector normal1 = pm.getTransformedNormal(i);
	    	
	    	// Each component is rounded to the nearest whole number, e.g. 0.71 becomes 1 and -0.38
	    	// becomes 0; the same value goes to all three vertices, so each face is shaded flat.
	    	normal1.x=Math.round(normal1.x);
	    	normal1.y=Math.round(normal1.y);
	    	normal1.z=Math.round(normal1.z);
	    	
	    	mynormalx[o1+0]=normal1.x;
	    	mynormaly[o1+0]=normal1.y;
	    	mynormalz[o1+0]=normal1.z;
	    	
	    	mynormalx[o1+1]=normal1.x;
	    	mynormaly[o1+1]=normal1.y;
	    	mynormalz[o1+1]=normal1.z;
	    	
	    	mynormalx[o1+2]=normal1.x;
	    	mynormaly[o1+2]=normal1.y;
	    	mynormalz[o1+2]=normal1.z;
	    	
	    	o1+=3;
	    	

	    	// Only the first quarter of the egg texture atlas is mapped
	    	SimpleVector textv0 = pm.getTextureUV(i,0);
	    	SimpleVector textv1 = pm.getTextureUV(i,1);
	    	SimpleVector textv2 = pm.getTextureUV(i,2);
	    	
	    	textv0.x*=0.25f;
	    	textv0.y*=0.25f;
	    	
	    	textv1.x*=0.25f;
	    	textv1.y*=0.25f;
	    	
	    	textv2.x*=0.25f;
	    	textv2.y*=0.25f;
	    	
	    	newRes.addTriangle(vertexae[0], textv0.x, textv0.y,
	    					   vertexae[1], textv1.x, textv1.y,
	    					   vertexae[2], textv2.x, textv2.y, textID);
	    	
		}

    	// Static per-vertex attributes, one float each, named mynormalx, mynormaly and mynormalz,
    	// for the shader set on the box.
    	VertexAttributes mynormalx1 = new VertexAttributes("mynormalx",mynormalx,1);
    	mynormalx1.setDynamic(false);
    	
    	VertexAttributes mynormaly1 = new VertexAttributes("mynormaly",mynormaly,1);
    	mynormaly1.setDynamic(false);
    	
    	VertexAttributes mynormalz1 = new VertexAttributes("mynormalz",mynormalz,1);
    	mynormalz1.setDynamic(false);
    	
    	newRes.getMesh().addVertexAttributes(mynormalx1);
    	newRes.getMesh().addVertexAttributes(mynormaly1);
    	newRes.getMesh().addVertexAttributes(mynormalz1);
		
		return newRes;
	}

	/**
	 * Restarts the cracking without replaying the slide-in, with the video already counted as
	 * accepted and only the centred ok button offered at the end.
	 */
	public void openOvo2() {
		reset(false);
		 aceitouvideo=true;
		 permutou=true;
	}




	

}
