/*
 * Runs a five-slot prize wheel drawn with jPCT sprites, from picking the prizes to handing the
 * chosen one on. setTo picks the wheel type and fills premios, either from the cached draw for
 * that type or from a fresh one, then paints each slot's icon. Next, liberouPorVideo unlocks
 * spinning. While the wheel is unlocked, touch drives the spin. blit advances the wheel physics
 * each frame, and parou turns the final angle into qualparou. The caller then reads getLastPremio
 * and passes that index to processaLastPremio or exibeStar. Several fields are static and shared
 * by every instance: the wheel angle, the text angle, the chosen skin, the font, the screen size
 * and the prize instances.
 */
package com.cysalia.marcelo.lostminer.menus.adsaux;

import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.Precos;
import com.cysalia.marcelo.lostminer.globalvalues.Textos;
import com.cysalia.marcelo.lostminer.menus.SpecialItems;
import com.cysalia.marcelo.lostminer.menus.ads.AdControl;
import com.cysalia.marcelo.lostminer.multiplayer.MultiPlayer;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.MLogger;
import com.cysalia.marcelo.lostminer.utils.ManejaEfeitos;
import com.cysalia.marcelo.lostminer.utils.SpriteAux;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Object3D;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

/**
 * blit returns 1 once a spin has ended and its highlight has run for 2000 dt units; it returns 0
 * otherwise.
 */
public class ScreenSpin {

	/**
	 * Wheel types stored in qualtipo. SPIN_FOR_COINS and SPIN_FOR_COINS_NOVIS share the coin prize
	 * set and the coin folder. The NOVIS variant also hides the wheel until liberouporvideo is
	 * set.
	 */
	public static int SPIN_FOR_COINS=0,SPIN_FOR_COINS_NOVIS=3,SPIN_FOR_PRIZE=2,SPIN_FOR_UPFORNO=1;

	/**
	 * Prize codes. Each one is both a SpinPremio.qual value and the key that getPremio uses to
	 * return the shared static instance.
	 */
	public static int TO_COIN12=1;
	public static int TO_COIN16=2;
	public static int TO_COIN20=3;
	public static int TO_COIN24=4;
	public static int TO_COIN32=5;
	public static int TO_COIN64=6;
	public static int TO_COIN8=0;

	public static int TO_UPFORNO=7;

	public static int TO_CLOVER1=10;
	public static int TO_CLOVER_REVIVE=13;
	public static int TO_CLOVER_ALL=14;

	public static int TO_LUCK_COINS=15;
	public static int TO_LUCK_XP=16;
	public static int TO_LUCK_LOOT=17;

	public static int TO_PLUSMINER=18;
	public static int TO_PLUSSWORD=19;
	public static int TO_NEWSKIN=20;

	public static int TO_NODECAY=21;
	public static int TO_NOHUNGRY=22;
	public static int TO_NOFALL=23;

	public static int TO_COINBOX=24;
	public static int TO_LUCKBOX=25;
	public static int TO_TRADE=26;





	/**
	 * One wheel prize: its code plus the sprite-sheet origin of its icon. Instances are static and
	 * shared, so two slots holding the same prize point to the same object.
	 */
	public static class SpinPremio{

		public int qual=0;
		/**
		 * Pixel x and y of the icon's 24x16 region in the guiad2 texture. Columns sit at x 0, 25
		 * and 50, and rows step by 17 in y. An unmapped code keeps 0,0, which is the 8-coin icon.
		 */
		public int[] icone=new int[2];


		public SpinPremio(int qual){
			this.qual=qual;

			if (qual==TO_COIN8){  icone[0]= 0; icone[1]= 0;}
			if (qual==TO_COIN12){ icone[0]= 0; icone[1]=17; }
			if (qual==TO_COIN16){ icone[0]= 0; icone[1]=34; }
			if (qual==TO_COIN20){ icone[0]= 0; icone[1]=51; }
			if (qual==TO_COIN24){ icone[0]= 0; icone[1]=68; }
			if (qual==TO_COIN32){ icone[0]= 0; icone[1]=85; }
			if (qual==TO_COIN64){ icone[0]= 0; icone[1]=102; }

			if (qual==TO_UPFORNO){ icone[0]= 25; icone[1]=0; }
			if (qual==TO_LUCK_COINS){ icone[0]= 25; icone[1]=17; }
			if (qual==TO_LUCK_LOOT){ icone[0]= 25; icone[1]=34; }
			if (qual==TO_LUCK_XP){ icone[0]= 25; icone[1]=51; }
			if (qual==TO_CLOVER1){ icone[0]= 25; icone[1]=68; }
			if (qual==TO_CLOVER_ALL){ icone[0]= 25; icone[1]=85; }
			if (qual==TO_CLOVER_REVIVE){ icone[0]= 25; icone[1]=102; }
			if (qual==TO_LUCKBOX){ icone[0]= 25; icone[1]=119; }

			if (qual==TO_PLUSMINER){ icone[0]= 50; icone[1]=17; }
			if (qual==TO_PLUSSWORD){ icone[0]= 50; icone[1]=34; }
			if (qual==TO_NEWSKIN){ icone[0]= 50; icone[1]=51; }
			if (qual==TO_NODECAY){  icone[0]= 50; icone[1]=68; }
			if (qual==TO_NOHUNGRY){ icone[0]= 50; icone[1]=85; }
			if (qual==TO_NOFALL){ icone[0]= 50; icone[1]=102; }
			if (qual==TO_TRADE){ icone[0]= 50; icone[1]=119; }
			if (qual==TO_COINBOX){ icone[0]= 50; icone[1]=0; }

		}

		/**
		 * Grants the prize. Coin codes add coins and print a notice, TO_UPFORNO upgrades with -1,
		 * most other codes set a SpecialItems entry, and the two box codes open renderer.showOvo.
		 * A code that matches none of these does nothing.
		 */
		public void processaPremio(){

			int coins=0;

			if (qual==TO_COIN8){ coins=8; }
			if (qual==TO_COIN12){ coins=12; }
			if (qual==TO_COIN16){ coins=16; }
			if (qual==TO_COIN20){ coins=20; }
			if (qual==TO_COIN24){ coins=24; }
			if (qual==TO_COIN32){ coins=32; }
			if (qual==TO_COIN64){ coins=64; }

			// Zero doubles as the "not a coin prize" marker, so only the seven coin codes reach
			// this block.
			if (coins!=0){
				ClassContainer.renderer.coinsgui.addCoins(coins);
				ClassContainer.renderer.addToPrint2("+", 125,false,coins);
				ClassContainer.renderer.addToPrint("+ "+coins+" "+Textos.getString(R.string.ui48)+"!!!",RGBColor.RED);
			}

			if (qual==TO_UPFORNO){
				ClassContainer.renderer.upgrade(-1);
			}

			if (qual==TO_LUCK_COINS){
				SpecialItems.setToItem(SpecialItems.LUCK_COINS);
			}

			if (qual==TO_LUCK_LOOT){
				SpecialItems.setToItem(SpecialItems.LUCK_LOOT);
			}

			if (qual==TO_LUCK_XP){
				SpecialItems.setToItem(SpecialItems.LUCK_XP);
			}

			if (qual==TO_CLOVER1){
				SpecialItems.setToItem(SpecialItems.CLOVER1);
			}

			if (qual==TO_CLOVER_ALL){
				SpecialItems.setToItem(SpecialItems.CLOVER_ALL);
			}

			if (qual==TO_CLOVER_REVIVE){
				SpecialItems.setToItem(SpecialItems.CLOVER_REVIVE);
			}



			if (qual==TO_PLUSMINER){
				SpecialItems.setToItem(SpecialItems.PLUSMINER);
			}

			if (qual==TO_PLUSSWORD){
				SpecialItems.setToItem(SpecialItems.PLUSSWORD);
			}


			if (qual==TO_NODECAY){
				SpecialItems.setToItem(SpecialItems.NODECAY);
			}

			if (qual==TO_NOHUNGRY){
				SpecialItems.setToItem(SpecialItems.NOHUNGRY);
			}

			if (qual==TO_NOFALL){
				SpecialItems.setToItem(SpecialItems.NOFALL);
			}


			if (qual==TO_TRADE){
				SpecialItems.setToItem(SpecialItems.TRADE);
			}

			if (qual==TO_NEWSKIN){

				// When skinsorteada is still 0 or 1, a random skin is fetched instead. setTo
				// overwrites skinsorteada only for prize wheels that set a skin aside.
				if (skinsorteada==0 || skinsorteada==1){
					skinsorteada=ClassContainer.menus0.screenskin.getRandom();
				}

				ClassContainer.renderer.showAndFreeSkin(skinsorteada);
			}

			// COINBOX and LUCKBOX differ only in the second showOvo argument.
			if (qual==TO_COINBOX){
				ClassContainer.renderer.showOvo(true,true, false);
			}

			if (qual==TO_LUCKBOX){
				ClassContainer.renderer.showOvo(true,false,false);
			}

		}

		/**
		 * Maps the prize code to its SpecialItems id for the star screen. Coin and TO_UPFORNO
		 * codes have no mapping; they log and return CLOVER1.
		 */
		public int getSpecial(){
			if (qual==TO_LUCK_COINS){ return SpecialItems.LUCK_COINS; }
			if (qual==TO_LUCK_LOOT){ return SpecialItems.LUCK_LOOT; }
			if (qual==TO_LUCK_XP){ return SpecialItems.LUCK_XP; }
			if (qual==TO_CLOVER1){ return SpecialItems.CLOVER1; }
			if (qual==TO_CLOVER_ALL){ return SpecialItems.CLOVER_ALL; }
			if (qual==TO_CLOVER_REVIVE){ return SpecialItems.CLOVER_REVIVE; }
			if (qual==TO_LUCKBOX){ return SpecialItems.LUCKBOX; }
			if (qual==TO_PLUSMINER){ return SpecialItems.PLUSMINER; }
			if (qual==TO_PLUSSWORD){ return SpecialItems.PLUSSWORD; }
			if (qual==TO_NEWSKIN){ return SpecialItems.NEWSKIN; }
			if (qual==TO_NODECAY){ return SpecialItems.NODECAY; }
			if (qual==TO_NOHUNGRY){ return SpecialItems.NOHUNGRY; }
			if (qual==TO_NOFALL){ return SpecialItems.NOFALL; }
			if (qual==TO_TRADE){ return SpecialItems.TRADE; }
			if (qual==TO_COINBOX){ return SpecialItems.COINBOX; }

			MLogger.println("NO FOUND");
			return SpecialItems.CLOVER1;
		}
	}

	/**
	 * True whenever the current wheel is the prize type, whatever its spin state.
	 */
	public boolean exibindoSkinForPrize(){
		if (qualtipo==SPIN_FOR_PRIZE)return true;
		return false;
	}

	/**
	 * Requires a finished spin. Before a stop, getLastPremio returns -1 and premios[-1] would
	 * throw. For other wheel types the star screen is reset instead.
	 */
	public boolean exibeStar(){
		if (qualtipo==SPIN_FOR_PRIZE){
			int premio=getLastPremio();
			MLogger.println(premio);
			screenstar.setPremio(premios[premio].getSpecial());
			return true;

		}else{
			screenstar.reset();
		}
		return false;
	}


	/**
	 * Resolves a code to its shared static SpinPremio. An unknown code falls back to the 16-coin
	 * prize.
	 */
	private SpinPremio getPremio(int qual){
		if (qual==TO_COIN8)return P_COIN8;
		if (qual==TO_COIN12)return P_COIN12;
		if (qual==TO_COIN16)return P_COIN16;
		if (qual==TO_COIN20)return P_COIN20;
		if (qual==TO_COIN24)return P_COIN24;
		if (qual==TO_COIN32)return P_COIN32;
		if (qual==TO_COIN64)return P_COIN64;
		if (qual==TO_UPFORNO)return P_UPFORNO;
		if (qual==TO_CLOVER1)return P_CLOVER1;
		if (qual==TO_CLOVER_REVIVE)return P_CLOVER_REVIVE;
		if (qual==TO_CLOVER_ALL)return P_CLOVER_ALL;
		if (qual==TO_LUCK_COINS)return P_LUCK_COINS;
		if (qual==TO_LUCK_XP)return P_LUCK_XP;
		if (qual==TO_LUCK_LOOT)return P_LUCK_LOOT;
		if (qual==TO_PLUSMINER)return P_PLUSMINER;
		if (qual==TO_PLUSSWORD)return P_PLUSSWORD;
		if (qual==TO_NEWSKIN)return P_NEWSKIN;
		if (qual==TO_NODECAY)return P_NODECAY;
		if (qual==TO_NOHUNGRY)return P_NOHUNGRY;
		if (qual==TO_NOFALL)return P_NOFALL;
		if (qual==TO_COINBOX)return P_COINBOX;
		if (qual==TO_LUCKBOX)return P_LUCKBOX;
		if (qual==TO_TRADE)return P_TRADE;
		return P_COIN16;
	}


	/**
	 * Phase for the hint text and the winner pulse. It is static, so every instance shares it.
	 */
	private static float angletext = 0;

	/**
	 * Wheel rotation in radians, static. blit keeps it inside (-2π, 2π), and parou and slotBloqued
	 * read only its absolute value.
	 */
	private static float angleaux=0;

	private boolean rodando=false;
	/**
	 * Spin direction. It is -1 in all shown code, so a positive rodando_forca makes angleaux
	 * decrease.
	 */
	private float rodando_dir=-1;
	/**
	 * Current speed in radians per dt unit. A negative value means the wheel is rolling back after
	 * inverteu.
	 */
	private float rodando_forca=0;

	/**
	 * Holds the previous frame's "arrow is on a slot border" state. blit reads it before
	 * recomputing the local copy and storing it at the end of the frame.
	 */
	private boolean empontoruim=false;

	/**
	 * Set once when a stopping wheel is pushed back off a border; ninverteu is set when it is
	 * pushed forward instead. Either flag blocks a second push.
	 */
	private boolean inverteu=false;
	private boolean ninverteu=false;
	private boolean pos=false;
	private boolean tocando=false;
	private boolean soltou=false;
	private float vel_ini=0;


	private boolean rodou=false;
	private int qualparou=-1;
	/**
	 * Default transparency for the wheel and slots; reset restores the slots to it.
	 */
	private int trasnppadrao=10;

	private float deph=10.4f;
	private float deslocy=0.0f;



	private long dtwinner=0;

	private static AGLFont glFontG;

	private Rectangle r=new Rectangle();

	private static int fbW, fbH;


	private ScreenStar screenstar;

	public boolean liberou_por_video=false;

	/**
	 * Skin id granted by TO_NEWSKIN, chosen in setTo from the locked skins.
	 */
	private static int skinsorteada=0;

	private static SpinPremio P_COIN8 = new SpinPremio(TO_COIN8);
	private static SpinPremio P_COIN12 = new SpinPremio(TO_COIN12);
	private static SpinPremio P_COIN16 =  new SpinPremio(TO_COIN16);
	private static SpinPremio P_COIN20 =  new SpinPremio(TO_COIN20);
	private static SpinPremio P_COIN24 =  new SpinPremio(TO_COIN24);
	private static SpinPremio P_COIN32 =  new SpinPremio(TO_COIN32);
	private static SpinPremio P_COIN64 =  new SpinPremio(TO_COIN64);
	private static SpinPremio P_UPFORNO =  new SpinPremio(TO_UPFORNO);

	private static SpinPremio P_CLOVER1 =  new SpinPremio(TO_CLOVER1);
	private static SpinPremio P_CLOVER_REVIVE =  new SpinPremio(TO_CLOVER_REVIVE);
	private static SpinPremio P_CLOVER_ALL =  new SpinPremio(TO_CLOVER_ALL);

	private static SpinPremio P_LUCK_COINS = new SpinPremio(TO_LUCK_COINS);
	private static SpinPremio P_LUCK_XP =  new SpinPremio(TO_LUCK_XP);
	private static SpinPremio P_LUCK_LOOT =  new SpinPremio(TO_LUCK_LOOT);

	private static SpinPremio P_PLUSMINER = new SpinPremio(TO_PLUSMINER);
	private static SpinPremio P_PLUSSWORD =  new SpinPremio(TO_PLUSSWORD);
	private static SpinPremio P_NEWSKIN =  new SpinPremio(TO_NEWSKIN);

	private static SpinPremio P_NODECAY=  new SpinPremio(TO_NODECAY);
	private static SpinPremio P_NOHUNGRY=  new SpinPremio(TO_NOHUNGRY);

	private static SpinPremio P_NOFALL =  new SpinPremio(TO_NOFALL);
	private static SpinPremio P_COINBOX =  new SpinPremio(TO_COINBOX);
	private static SpinPremio P_LUCKBOX =  new SpinPremio(TO_LUCKBOX);

	private static SpinPremio P_TRADE =  new SpinPremio(TO_TRADE);


	/**
	 * Prizes of the wheel now shown, indexed 0..4 to match slot1..slot5 and getLastPremio. Each is
	 * copied from premiosC, premiosU or premiosP.
	 */
	private SpinPremio[] premios=new SpinPremio[5];

	/**
	 * Per-type caches. Once a sorteou flag is set, later setTo calls reuse the same prizes and
	 * positions. liberouPorVideo clears the flag for the current type.
	 */
	private boolean sorteouC=false;
	private SpinPremio[] premiosC=new SpinPremio[5];

	private boolean sorteouP=false;
	private SpinPremio[] premiosP=new SpinPremio[5];


	private boolean sorteouU=false;
	private SpinPremio[] premiosU=new SpinPremio[5];

	/**
	 * premios index that the wheel should not rest on, or -1 for none. setTo and spin set it to
	 * the skin slot under the conditions shown there.
	 */
	private int bloqued=-1;

	/**
	 * Full reset that also zeroes the wheel angle.
	 */
	public void reset(boolean animachegada){
		reset(animachegada,true);
	}

	boolean processou_last=false;

	/**
	 * Clears the result, the highlight and the tick flags, and puts the slots and board back at
	 * depth deph. With animachegada, the board and wheel are moved 11 units apart so blit can
	 * slide them in, and spinning is locked again.
	 */
	public void reset(boolean animachegada,boolean resetRotate){

		processou_last=false;

		myfolder.reset();
		myfolder_coin.reset();
		myfolder_prize.reset();

		dtwinner=0;
		qualparou=-1;
		angletext=0;
		rodou=false;
		liberou_por_video=false;

		// Keeping the angle leaves the wheel where it stopped; the star screen is reset instead.
		if (resetRotate) {
			angleaux=0;
		}else{
			screenstar.reset();
		}

		rodando=false;
		rodando_forca=0;

		inverteu=false;

		for(int cont=0;cont<5;cont++){
			ticks[cont]=false;
		}

		slot1.setScale(1.0f);
		slot2.setScale(1.0f);
		slot3.setScale(1.0f);
		slot4.setScale(1.0f);
		slot5.setScale(1.0f);

		slot1.setTransparency(trasnppadrao);
		slot2.setTransparency(trasnppadrao);
		slot3.setTransparency(trasnppadrao);
		slot4.setTransparency(trasnppadrao);
		slot5.setTransparency(trasnppadrao);

		tab.clearTranslation();
		roda.clearTranslation();

		tab.translate(0, deslocy, deph+0.2f);
		roda.translate(0, deslocy, deph);

		// The board starts at x -11 and the wheel at x +11. blit moves them toward each other
		// until deslociniaux reaches 11.
		if (animachegada) {
			deslociniaux=0;
			chegou=false;
			tab.translate(-11.0f, 0, 0);
			roda.translate(11.0f, 0, 0);
			liberouporvideo=false;
		}

	}

	/**
	 * Starts the press pulse. blit then scales the wheel by 1 + sin(time)*0.02, which stays
	 * between 0.98 and 1.02.
	 */
	private void estoura() {
		time=0;
		estorou=true;
	}

	/**
	 * Ends a spin. It does nothing if the wheel was not spinning, so repeated calls cannot change
	 * the result. Setting angletext to π makes the winner pulse start at scale 1.0.
	 */
	private void parou() {

		if (rodando) {
			dtwinner = 0;
			angletext = (float) Math.PI;
			rodou = true;
			rodando = false;
			// slot borders: the first at PI/5, then one every 2*PI/5
			float s1a = (float) (Math.PI / 5);
			float s1b = (float) (s1a + Math.PI * 2 / 5);
			float s2a = (float) (s1b + Math.PI * 2 / 5);
			float s2b = (float) (s2a + Math.PI * 2 / 5);
			float s3a = (float) (s2b + Math.PI * 2 / 5);

			// Example: angleaux -2.0 gives aa 2.0, which lies in [s1b, s2a) = [1.885, 3.142). That
			// sets qualparou 4, so the prize is premios[3] on slot4.
			float aa = Math.abs(angleaux);

			if (aa >= s1a && aa < s1b) {
				MLogger.println("SLOT5");
				qualparou=5;
			}
			if (aa >= s1b && aa < s2a) {
				MLogger.println("SLOT4");
				qualparou=4;
			}
			if (aa >= s2a && aa < s2b) {
				MLogger.println("SLOT3");
				qualparou=3;
			}
			if (aa >= s2b && aa < s3a) {
				MLogger.println("SLOT2");
				qualparou=2;
			}
			// The last band wraps around zero. Any aa at or above 9π/5 or below π/5 counts as slot
			// 1.
			if (aa >= s3a || aa < s1a) {
				MLogger.println("SLOT1");
				qualparou=1;
			}

			ManejaEfeitos.getInstance().newSpinOffer();
		}
	}

	/**
	 * Tells whether the band under the arrow belongs to premios[bloqued]. The band-to-index
	 * mapping is the same as parou's qualparou minus 1. With next true, it checks the band a tenth
	 * of π ahead in the spin direction.
	 */
	private boolean slotBloqued(boolean next) {
		if (bloqued!=-1) {
			float s1a = (float) (Math.PI / 5);
			float s1b = (float) (s1a + Math.PI * 2 / 5);
			float s2a = (float) (s1b + Math.PI * 2 / 5);
			float s2b = (float) (s2a + Math.PI * 2 / 5);
			float s3a = (float) (s2b + Math.PI * 2 / 5);

			float aa = Math.abs(angleaux);
			if (next) {
				// looks a little ahead of the current angle
				aa = (float) Math.abs(angleaux + rodando_dir * Math.PI / 10);
			}

			if (aa >= s1a && aa < s1b && bloqued == 4) {
				return true;
			}
			if (aa >= s1b && aa < s2a && bloqued == 3) {
				return true;
			}
			if (aa >= s2a && aa < s2b && bloqued == 2) {
				return true;
			}
			if (aa >= s2b && aa < s3a && bloqued == 1) {
				return true;
			}
			if ((aa >= s3a || aa < s1a) && bloqued == 0) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Starts a spin at a random angle in [0, 2π) with speed 0.1. reset(false) keeps the board in
	 * place but zeroes the angle first; the random value then replaces it.
	 */
	private void spin(){
		reset(false);
		qualparou=-1;
		texto3D.setVisibility(false);

		pos=false;
		inverteu=false;
		ninverteu=false;
		rodando=true;
		rodando_dir=-1.f;
		rodando_forca=0.1f;
		soltou=false;
		vel_ini=0.1f;
		angleaux=(float) (Math.random()*(Math.PI*2));

		// For top or multiplayer games the skin slot is always avoided, even if setTo did not
		// block it.
		if (qualtipo==SPIN_FOR_PRIZE && (GameConfigs.ehtop || MultiPlayer.ehMultiPlayer())) {
			bloqued=lastSkinSlot;
		}



	}

	private boolean estorou=false;
	private boolean liberouporvideo=false;
	private boolean chegou=false;
	private float deslociniaux=0;

	/**
	 * Current wheel type, one of the SPIN_FOR constants.
	 */
	private int qualtipo=0;

	/**
	 * Shuffled permutation of 0..4, filled in the constructor. It decides which slot each drawn
	 * prize lands on.
	 */
	private ArrayList<Integer> poses=new ArrayList<Integer>();

	private float time=0;

	/**
	 * premiosP index holding P_NEWSKIN, or -1. It survives between setTo calls so cached prize
	 * wheels keep it.
	 */
	private int lastSkinSlot=-1;

	/**
	 * Runs one frame: the slide-in, the scene render, the spin physics, the slot-border clicks,
	 * the result highlight, and, while locked, the ad folder. dt is the frame time unit used by
	 * all speeds.
	 */
	public int blit(FrameBuffer fb,float dt) {

		if (estorou){
			time+=(0.06f)*dt;
			roda.setScale((float) (1+(Math.sin(time)*0.02f)));
		}

		boolean exibindo=true;

		// Hidden frames skip only drawing and the slide-in. The spin physics below still run.
		if (qualtipo==SPIN_FOR_COINS_NOVIS && !liberouporvideo){
			exibindo=false;
		}

		if (qualtipo==SPIN_FOR_PRIZE && ScreenStar.exibindo){
			exibindo=false;
		}

		if (!chegou && exibindo){

			deslociniaux+=0.04f*dt;

			// Example: with dt 16 each frame moves 0.64 units, so 18 frames reach 11. The final
			// positions are then set exactly, so overshoot does not accumulate.
			if (deslociniaux>=11.0f){
				tab.clearTranslation();
				roda.clearTranslation();
				tab.translate(0, deslocy, deph+0.2f);
				roda.translate(0, deslocy, deph);
				chegou=true;
			}else{
				tab.translate(0.04f*dt, 0, 0);
				roda.translate(-0.04f*dt, 0, 0);
			}

		}

		if (exibindo) {
			world.renderScene(fb);
			world.draw(fb);
		}




		// Step computed before any speed change this frame, so the angle moves with last frame's
		// speed.
		float aumento_auxangle=rodando_dir*dt*rodando_forca;

		if (rodando){

			angleaux+=aumento_auxangle;

			float radforca=Math.abs(rodando_forca);

			// Floor on the friction factor. Below a speed of 0.001 the decay is linear
			// (0.0008*dt*0.001 per frame, 0.0000128 with dt 16), so the speed actually reaches
			// zero instead of shrinking forever.
			if (radforca<=0.001f){
				radforca=0.001f;
			}

			// Friction is proportional to speed, roughly 1.28% per frame at dt 16. On a border it
			// applies only when the speed is 0.01 or less. While rolling back (inverteu), the same
			// step moves a negative speed toward zero.
			if (!empontoruim || radforca <= 0.01f ){
				if (inverteu){
					rodando_forca+=0.0008f*dt*radforca;
				}else if (!slotBloqued(false) || radforca > 0.01f){
					rodando_forca -= 0.0008f * dt * radforca;
				}
			}

			// A wheel nearly stopped on a border gets one nudge of 0.0005. It goes forward if it
			// is past the border's midpoint (pos) or on the blocked slot, as long as the next band
			// is not blocked. Otherwise it goes backward.
			if (rodando_forca <= 0.00025f && !inverteu && !ninverteu && empontoruim) {
				if ((pos || slotBloqued(false)) && !slotBloqued(true)) {
					ninverteu = true;
					rodando_forca = +0.0005f;
				}else{
					inverteu=true;
					rodando_forca=-0.0005f;
				}

			}

			// A stop counts only off a border, judged by last frame's flag. Forward spins end when
			// the speed drops to 0 or below, and rollbacks end when it climbs back to 0 or above.
			if (rodando_forca <= 0 && !inverteu && !empontoruim) {
				parou();
			}

			if (rodando_forca >= 0 && inverteu && !empontoruim) {
				parou();
			}

		}

		roda.clearRotation();
		roda.rotateZ(angleaux);

		// Wrapping by 2π keeps the band tests valid. Clearing the ticks lets every border click
		// again on the next turn.
		if (angleaux>=(float) (Math.PI*2) || angleaux<=(float) (-Math.PI*2)) {
			if (angleaux >= (float) (Math.PI * 2)) {
				angleaux = (float) (angleaux - Math.PI * 2);
			}
			if (angleaux <= (float) (-Math.PI * 2)) {
				angleaux = (float) (angleaux + Math.PI * 2);
			}
			for (int cont = 0; cont < 5; cont++) {
				ticks[cont] = false;
			}
		}

		// slot borders: the first at PI/5, then one every 2*PI/5
		float s1a = (float) (Math.PI/5);
		float s1b = (float) (s1a+Math.PI*2/5);
		float s2a = (float) (s1b+Math.PI*2/5);
		float s2b = (float) (s2a+Math.PI*2/5);
		float s3a = (float) (s2b+Math.PI*2/5);

		// half width of the zone around a border where the arrow is deflected
		float tick=0.06283186f;

		float aa=Math.abs(angleaux);

		// Arrow tilt while it is on a border. It is 0.224 rad with rodando_dir at -1.
		float pigara1=-rodando_dir*0.22439948f;

		boolean empontoruim=false;

		seta.clearRotation();


		// && binds before ||. The first part fires once per turn when aa is at or past the border:
		// it plays the click and takes 0.0007 off the speed. The second part keeps the arrow
		// tilted and empontoruim set while aa is within tick of the border. The other four borders
		// repeat this.
		if (aa>=s1a && !ticks[0] || aa>=s1a-tick && aa<=s1a+tick){
			if (!ticks[0]){
				ManejaEfeitos.getInstance().tickSpin();
				rodando_forca-=0.0007f;
			}
			seta.rotateZ(pigara1);
			ticks[0]=true;
			empontoruim=true;
			// pos is true only when aa is at least 0.0377 past the border, which decides the
			// direction of the stop nudge.
			if (aa<s1a+0.037699115f){
				pos=false;
			}else{
				pos=true;
			}
		}

		if (aa>=s1b && !ticks[1] || aa>=s1b-tick && aa<=s1b+tick){
			if (!ticks[1]){
				ManejaEfeitos.getInstance().tickSpin();
				rodando_forca-=0.0007f;
			}
			seta.rotateZ(pigara1);
			ticks[1]=true;
			empontoruim=true;
			if (aa<s1b+0.037699115f){
				pos=false;
			}else{
				pos=true;
			}
		}
		if (aa>=s2a && !ticks[2] || aa>=s2a-tick && aa<=s2a+tick){
			if (!ticks[2]){
				ManejaEfeitos.getInstance().tickSpin();
				rodando_forca-=0.0007f;
			}
			seta.rotateZ(pigara1);
			ticks[2]=true;
			empontoruim=true;
			if (aa<s2a+0.037699115f){
				pos=false;
			}else{
				pos=true;
			}
		}
		if (aa>=s2b && !ticks[3] || aa>=s2b-tick && aa<=s2b+tick){
			if (!ticks[3]){
				ManejaEfeitos.getInstance().tickSpin();
				rodando_forca-=0.0007f;
			}
			seta.rotateZ(pigara1);
			ticks[3]=true;
			empontoruim=true;
			if (aa<s2b+0.037699115f){
				pos=false;
			}else{
				pos=true;
			}
		}
		if (aa>=s3a && !ticks[4] || aa>=s3a-tick && aa<=s3a+tick){
			if (!ticks[4]){
				ManejaEfeitos.getInstance().tickSpin();
				rodando_forca-=0.0007f;
			}
			seta.rotateZ(pigara1);
			ticks[4]=true;
			empontoruim=true;
			if (aa<s3a+0.037699115f){
				pos=false;
			}else{
				pos=true;
			}
		}



		// While the finger is held, the speed is pinned at vel_ini (0.1). Friction only takes over
		// after release sets soltou.
		if (tocando && !soltou){
			rodando_forca=vel_ini;
		}



		// Published here so the next frame's physics sees this frame's border state.
		this.empontoruim=empontoruim;

		// Unlocked, arrived and not yet spun: show the centered prompt text. y sits at three
		// quarters of the height plus a quarter of the text height; with fbH 720 that is 540 +
		// h/4.
		if (liberouporvideo && !rodando && !rodou && chegou){


			angletext+=dt*0.01f;

			if (angletext >= (float) Math.PI * 2) {
				angletext = (float) (angletext - Math.PI * 2);
			}




			String texto3 = Textos.getString(R.string.ui111);


			glFontG.getStringBounds(texto3, r);
			int x3 = ((fbW - r.width) / 2);
			int y3 = (fbH / 2) + (fbH / 4) + (r.height / 4);
			glFontG.blitString(fb, texto3, x3, y3, 10, RGBColor.WHITE);

		}

		// After a stop, the chosen slot pulses at scale 1 + (cos+1)*0.3, between 1.0 and 1.6, and
		// is made fully opaque at transparency 10.
		if (rodou) {

			dtwinner+=dt;


			angletext=angletext+(dt*0.01f);

			if (angletext>=(float) Math.PI*2){
				angletext= (float) (angletext-Math.PI*2);
			}

			Object3D obj=slot1;

			if (qualparou==2){
				obj=slot2;
			}
			if (qualparou==3){
				obj=slot3;
			}
			if (qualparou==4){
				obj=slot4;
			}
			if (qualparou==5){
				obj=slot5;
			}

			obj.setScale((float) (1+((Math.cos(angletext)+1)*0.3f)));
			obj.setTransparency(10);

			// After 2000 dt units the star screen takes over and blit returns 1, which skips the
			// folder below.
			if (dtwinner>=2000){

				screenstar.blit(fb,dt);

				return 1;
			}
		}

		// The ad folder is shown only while spinning is still locked.
		boolean exibirNormal=true;

		if (liberouporvideo) {
			exibirNormal=false;
		}

		if (exibirNormal) {

			int b = 0;

			if (qualtipo==SPIN_FOR_COINS || qualtipo==SPIN_FOR_COINS_NOVIS) {
				b = myfolder_coin.blit(fb, dt);
			}else if (qualtipo==SPIN_FOR_PRIZE) {
				b = myfolder_prize.blit(fb, dt);
			}else{
				b = myfolder.blit(fb, dt);
			}

			// Pressing X calls renderer.showSpin(0).
			if (b == FolderAds.APERTOUX) {
				ClassContainer.renderer.showSpin(0);
			}
			if (b == FolderAds.APERTOUBOTAO) {

				// The button asks for a rewarded video when one is available, with 12 for prize
				// wheels and 11 for the others. Otherwise it reports that no video is available
				// and calls showSpin(0).
				if (AdControl.hasDisponibel(0)) {
					if (qualtipo==SPIN_FOR_PRIZE) {
						ClassContainer.renderer.showRewarderVideo(0, 0, 0, 12);
					}else{
						ClassContainer.renderer.showRewarderVideo(0, 0, 0, 11);
					}

				} else {
					ClassContainer.renderer.noRewarderVideo();
					ClassContainer.renderer.showSpin(0);
				}

			}

		}

		return 0;

	}

	/**
	 * Index 0..4 into premios for the stopped slot, or -1 before any stop.
	 */
	public int getLastPremio(){

		return qualparou-1;

	}

	/**
	 * qual should be a getLastPremio result. -1 or anything above 4 throws.
	 */
	public void processaLastPremio(int qual){
		premios[qual].processaPremio();
	}

	/**
	 * Unlocks spinning and clears the cache flag of the current type, so the next setTo for that
	 * type draws fresh prizes.
	 */
	public void liberouPorVideo(){
		liberouporvideo=true;

		if (qualtipo==SPIN_FOR_COINS || qualtipo==SPIN_FOR_COINS_NOVIS) {
			sorteouC=false;
		}

		if (qualtipo==SPIN_FOR_UPFORNO) {
			sorteouU=false;
		}

		if (qualtipo==SPIN_FOR_PRIZE) {
			sorteouP=false;
		}

	}


	private ArrayList<Integer> aux=new ArrayList<Integer>();
	private ArrayList<Integer> aux2=new ArrayList<Integer>();
	private ArrayList<Integer> aux3=new ArrayList<Integer>();

	private int P_comuns[]=new int[4];
	private int P_medios[];
	private int P_raros[];

	/**
	 * Selects the wheel type and fills premios, drawing new prizes only if the type's cache flag
	 * is clear, then paints slot icons. It clears bloqued, which the prize branch or spin may set
	 * again.
	 */
	public void setTo(int qual){

		bloqued=-1;

		qualtipo=qual;

		// Shuffled on every call, but the order is used only when a fresh draw happens.
		Collections.shuffle(poses);

		if (qual==SPIN_FOR_COINS || qual==SPIN_FOR_COINS_NOVIS){

			if (!sorteouC) {

				sorteouC=true;

				int coins=ClassContainer.renderer.coinsgui.getCoinsInt();

				SpinPremio p1=getPremio(TO_COIN24);
				SpinPremio p2=getPremio(TO_COIN16);
				SpinPremio p3=getPremio(TO_COIN12);
				SpinPremio p4=getPremio(TO_COIN8);
				SpinPremio p5=getPremio(TO_COIN20);

				// Richer players get bigger coin prizes. For example, 100 coins gives
				// 24,16,64,32,20 and 200 coins gives 24,32,64,32,64 before shuffling.
				if (coins>64){
					p3=getPremio(TO_COIN64);
					p4=getPremio(TO_COIN32);

					if (coins>128){
						p2=getPremio(TO_COIN32);
						p5=getPremio(TO_COIN64);
					}
				}

				premiosC[poses.get(0)]=p1;
				premiosC[poses.get(1)]=p2;
				premiosC[poses.get(2)]=p3;
				premiosC[poses.get(3)]=p4;
				premiosC[poses.get(4)]=p5;

			}

			premios[0]=premiosC[0];
			premios[1]=premiosC[1];
			premios[2]=premiosC[2];
			premios[3]=premiosC[3];
			premios[4]=premiosC[4];

		}

		if (qual==SPIN_FOR_UPFORNO){

			if (!sorteouU) {

				sorteouU=true;

				// Compared against the FORNO1 thresholds. The p4 test runs only inside the p3
				// branch, so it replaces the p3 set rather than adding to it.
				int lvlforno=Precos.getFornoPrice(0);

				SpinPremio p1=getPremio(TO_COIN8);
				SpinPremio p2=getPremio(TO_COIN16);
				SpinPremio p3=getPremio(TO_UPFORNO);
				SpinPremio p4=getPremio(TO_COIN16);
				SpinPremio p5=getPremio(TO_UPFORNO);

				if (lvlforno>=Precos.FORNO1_p2 ){
					p1=getPremio(TO_COIN32);
				}


				if (lvlforno>=Precos.FORNO1_p3){
					p1=getPremio(TO_COIN32);
					p2=getPremio(TO_COIN64);
					p3=getPremio(TO_UPFORNO);
					p4=getPremio(TO_COIN16);
					p5=getPremio(TO_UPFORNO);

					if (lvlforno>=Precos.FORNO1_p4){
						p1=getPremio(TO_UPFORNO);
						p2=getPremio(TO_COIN32);
						p3=getPremio(TO_UPFORNO);
						p4=getPremio(TO_COIN64);
						p5=getPremio(TO_UPFORNO);
					}
				}

				premiosU[poses.get(0)]=p1;
				premiosU[poses.get(1)]=p2;
				premiosU[poses.get(2)]=p3;
				premiosU[poses.get(3)]=p4;
				premiosU[poses.get(4)]=p5;

			}

			premios[0]=premiosU[0];
			premios[1]=premiosU[1];
			premios[2]=premiosU[2];
			premios[3]=premiosU[3];
			premios[4]=premiosU[4];

		}

		if (qual==SPIN_FOR_PRIZE){


			boolean skinseparada=false;

			// Outside top and multiplayer games, a locked skin may be set aside as a prize. This
			// happens with 25% chance, or always when more than 15 skins are locked. A set-aside
			// skin takes one common slot.
			if (!GameConfigs.ehtop && !MultiPlayer.ehMultiPlayer()) {
				ArrayList<Integer> bloqueadas = ClassContainer.menus0.screenskin.getBloqueados();

				if (bloqueadas.size() > 0 ) {
					if (Math.random() <= 0.25 || bloqueadas.size()>15) {
						skinseparada = true;
						// Math.random is below 1, so the index falls in 0..size-1. The check still
						// clamps it to 0.
						int newskinid = (int) ((double) bloqueadas.size() * Math.random());
						if (newskinid >= bloqueadas.size()) {
							newskinid = 0;
						}
						skinsorteada = bloqueadas.get(newskinid);
					}
				}
			}


			// Each pool is copied and shuffled so the get(0), get(1)... picks below are distinct
			// and random.
			if (!sorteouP) {

				sorteouP=true;

				aux.clear();
				aux2.clear();
				aux3.clear();

				for (int cont=0;cont<P_comuns.length;cont++){
					aux.add(P_comuns[cont]);
				}
				Collections.shuffle(aux);

				for (int cont=0;cont<P_medios.length;cont++){
					aux2.add(P_medios[cont]);
				}
				Collections.shuffle(aux2);

				for (int cont=0;cont<P_raros.length;cont++){
					aux3.add(P_raros[cont]);
				}
				Collections.shuffle(aux3);

				Random r=new Random();

				// how many common and medium prizes go on the wheel
				int qualsorteio = r.nextInt(6);

				// nextInt(6) gives 0..5. Values 0 and 1 give four commons and one medium. Values 2
				// and 3 give four commons with one medium replacing the last. 4 gives three
				// commons and two mediums, and 5 gives two commons and three mediums. In each case
				// a set-aside skin replaces the last common.
				if (qualsorteio>=5) qualsorteio=5;

				SpinPremio p1=getPremio(TO_CLOVER1);
				SpinPremio p2=getPremio(TO_NEWSKIN);
				SpinPremio p3=getPremio(TO_LUCK_COINS);
				SpinPremio p4=getPremio(TO_LUCK_XP);
				SpinPremio p5=getPremio(TO_NOHUNGRY);

				if (qualsorteio==0||qualsorteio==1){
					p1=getPremio(aux.get(0));
					p2=getPremio(aux.get(1));
					p3=getPremio(aux.get(2));
					p4=getPremio(aux.get(3));
					if (!skinseparada) {
						p5 = getPremio(aux2.get(0));
					}else{
						p5 = getPremio(TO_NEWSKIN);
					}
				}

				if (qualsorteio==2 || qualsorteio==3){
					p1=getPremio(aux.get(0));
					p2=getPremio(aux.get(1));
					p3=getPremio(aux.get(2));
					if (!skinseparada) {
						p4 = getPremio(aux.get(3));
					}else{
						p4 = getPremio(TO_NEWSKIN);
					}
					p5=getPremio(aux2.get(0));
				}

				if (qualsorteio==4){
					p1=getPremio(aux.get(0));
					p2=getPremio(aux.get(1));
					if (!skinseparada) {
						p3 = getPremio(aux.get(2));
					}else {
						p3 = getPremio(TO_NEWSKIN);
					}
					p4=getPremio(aux2.get(0));
					p5=getPremio(aux2.get(1));
				}

				if (qualsorteio==5){
					p1=getPremio(aux.get(0));
					if (!skinseparada) {
						p2 = getPremio(aux.get(1));
					}else {
						p2 = getPremio(TO_NEWSKIN);
					}
					p3=getPremio(aux2.get(0));
					p4=getPremio(aux2.get(1));
					p5=getPremio(aux2.get(2));
				}





				// rarely, one or two slots get a rare prize
				if ((float) Math.random()>=0.90f) {
					// This runs with a 10% chance. One random position gets a rare prize, and with
					// a further 25% chance (2.5% overall) a second, different position gets
					// another. A rare prize can overwrite the skin.
					float triplos = (float) Math.random();
					int primeirotriplos = r.nextInt(5);
					int segundotriplos = r.nextInt(5);

					// Redraw until the two positions differ, so two rare prizes never land on one
					// slot.
					while (segundotriplos == primeirotriplos) {
						segundotriplos = r.nextInt(5);
					}


					if (primeirotriplos>=4){
						primeirotriplos=4;
					}

					if (segundotriplos>=4){
						segundotriplos=4;
					}



					if (primeirotriplos == 0) {
						p1 = getPremio(aux3.get(0));
					}
					if (primeirotriplos == 1) {
						p2 = getPremio(aux3.get(0));
					}
					if (primeirotriplos == 2) {
						p3 = getPremio(aux3.get(0));
					}
					if (primeirotriplos == 3) {
						p4 = getPremio(aux3.get(0));
					}
					if (primeirotriplos == 4) {
						p5 = getPremio(aux3.get(0));
					}

					if (triplos>=3f/4f) {


						if (segundotriplos == 0) {
							p1 = getPremio(aux3.get(1));
						}
						if (segundotriplos == 1) {
							p2 = getPremio(aux3.get(1));
						}
						if (segundotriplos == 2) {
							p3 = getPremio(aux3.get(1));
						}
						if (segundotriplos == 3) {
							p4 = getPremio(aux3.get(1));
						}
						if (segundotriplos == 4) {
							p5 = getPremio(aux3.get(1));
						}


					}

				}

				// Identity comparison works because getPremio always returns the shared static
				// instances. At most one NEWSKIN is placed per draw.
				lastSkinSlot=-1;

				premiosP[poses.get(0)]=p1;
				if (p1==P_NEWSKIN){
					lastSkinSlot=poses.get(0);
				}

				premiosP[poses.get(1)]=p2;
				if (p2==P_NEWSKIN){
					lastSkinSlot=poses.get(1);
				}

				premiosP[poses.get(2)]=p3;
				if (p3==P_NEWSKIN){
					lastSkinSlot=poses.get(2);
				}

				premiosP[poses.get(3)]=p4;
				if (p4==P_NEWSKIN){
					lastSkinSlot=poses.get(3);
				}

				premiosP[poses.get(4)]=p5;
				if (p5==P_NEWSKIN){
					lastSkinSlot=poses.get(4);
				}




			}

			premios[0]=premiosP[0];
			premios[1]=premiosP[1];
			premios[2]=premiosP[2];
			premios[3]=premiosP[3];
			premios[4]=premiosP[4];

			// When this call set no skin aside but the cached wheel holds one, that slot becomes
			// bloqued so the wheel avoids stopping on it.
			if (!skinseparada) {
				if (lastSkinSlot != -1) {
					bloqued = lastSkinSlot;
				}

			}



		}


		// Each slot shows the 24x16 icon of its premios entry. Slot objects and premios indices
		// correspond one to one.
		SpriteAux.setSpriteTexture(slot1,"guiad2",premios[0].icone[0],premios[0].icone[1],24,16);

		SpriteAux.setSpriteTexture(slot2,"guiad2",premios[1].icone[0],premios[1].icone[1],24,16);
		SpriteAux.setSpriteTexture(slot3,"guiad2",premios[2].icone[0],premios[2].icone[1],24,16);
		SpriteAux.setSpriteTexture(slot4,"guiad2",premios[3].icone[0],premios[3].icone[1],24,16);
		SpriteAux.setSpriteTexture(slot5,"guiad2",premios[4].icone[0],premios[4].icone[1],24,16);

		// Touch each slot after its texture region is swapped.
		slot1.touch();
		slot2.touch();
		slot3.touch();
		slot4.touch();
		slot5.touch();
	}


	public void onBack() {

	}


	private boolean[] ticks;

	private FolderAds myfolder;
	private FolderAds myfolder_coin;
	private FolderAds myfolder_prize;

	private World world;
	private Object3D roda;
	private Object3D seta;
	private Object3D slot1;
	private Object3D slot2;
	private Object3D slot3;
	private Object3D slot5;
	private Object3D slot4;
	private Object3D texto3D;
	private Object3D tab;


	/**
	 * Fills the prize pools (4 common, 4 medium, 6 rare) and builds the scene. The wheel and its
	 * slots rotate together. The board carries the arrow and shadow, so the slide-in moves them
	 * with it.
	 */
	public ScreenSpin(FrameBuffer screen_fb, World world,World worldstars){

		P_comuns[0]=TO_CLOVER1;
		P_comuns[1]=TO_LUCK_COINS;
		P_comuns[2]=TO_LUCK_XP;
		P_comuns[3]=TO_NOHUNGRY;

		P_medios=new int[4];

		P_medios[0]=TO_NOFALL;
		P_medios[1]=TO_PLUSMINER;
		P_medios[2]=TO_PLUSSWORD;
		P_medios[3]=TO_CLOVER_REVIVE;

		P_raros=new int[6];

		P_raros[0]=TO_LUCK_LOOT;
		P_raros[1]=TO_TRADE;
		P_raros[2]=TO_NODECAY;
		P_raros[3]=TO_CLOVER_ALL;
		P_raros[4]=TO_LUCKBOX;
		P_raros[5]=TO_COINBOX;

		screenstar=new ScreenStar(screen_fb, worldstars);

		// Identity order 0..4, which setTo shuffles.
		poses.clear();
		for (int cont=0;cont<5;cont++) poses.add(cont);


		Texture tex=TextureManager.getInstance().getTexture("guiad");
		myfolder=new FolderAds(tex,screen_fb, Button_video.SPIN);
		myfolder_coin=new FolderAds(tex,screen_fb, Button_video.SPINCOIN);
		myfolder_prize=new FolderAds(tex,screen_fb, Button_video.SPINPRIZE);


		ticks=new boolean[5];
		for(int cont=0;cont<5;cont++){
			ticks[cont]=false;
		}


		// Stored in statics used to center the prompt text.
		fbW = screen_fb.getWidth();
		fbH = screen_fb.getHeight();

		this.world = world;

		glFontG = ClassContainer.renderer.glFont3;

		float imgscale=4.6f;

		// Wheel disc from a 66x66 region of guiad2, drawn at depth deph.
		roda = SpriteAux.criaSprite(imgscale,imgscale);
		SpriteAux.setSpriteTexture(roda,"guiad2",190,0,66,66);

		roda.setTransparency(trasnppadrao);
		roda.translate(0, deslocy, deph);
		world.addObject(roda);

		Object3D obj;

		// Rim overlay attached as a child of the wheel, so it turns with it.
		obj=SpriteAux.criaSprite(imgscale+0.3f,imgscale+0.3f);
		SpriteAux.setSpriteTexture(obj,"guiad2",190,67,66,66);
		obj.setTransparency(4);
		obj.translate(0,0,0.1f);
		world.addObject(obj);
		roda.addChild(obj);


		// Arrow just below the wheel; blit tilts it on borders.
		seta = SpriteAux.criaSprite(0.66f,0.66f);
		SpriteAux.setSpriteTexture(seta,"guiad2",247,143,9,9);
		seta.setTransparency(10);
		seta.translate(0f, -2.3f, -0.3f);
		world.addObject(seta);


		float slotscale=1.196f;
		float slotheight=0.7973333f;
		// distance of the slots from the wheel center
		float dist=-1.2223732f;

		// Slots sit on a circle of radius 1.222 around the wheel center, each rotated to face
		// outward. slot1 is at angle 0 and each next slot is 72 degrees further.
		slot1 = SpriteAux.criaSprite(slotscale,slotheight);
		slot1.setTransparency(10);
		roda.addChild(slot1);
		slot1.translate(0f, dist, -0.1f);
		world.addObject(slot1);

		slot2 = SpriteAux.criaSprite(slotscale,slotheight);
		slot2.setTransparency(10);
		slot2.rotateZ(-0.2f*(float) (2 * Math.PI));
		roda.addChild(slot2);
		slot2.translate((float) (Math.sin(-0.2f*(float) (2 * Math.PI))*dist), (float) (Math.cos(-0.2f*(float) (2 * Math.PI))*dist), -0.1f);
		world.addObject(slot2);

		slot3 = SpriteAux.criaSprite(slotscale,slotheight);
		slot3.setTransparency(10);
		slot3.rotateZ(-0.4f*(float) (2 * Math.PI));
		roda.addChild(slot3);
		slot3.translate((float) (Math.sin(-0.4f*(float) (2 * Math.PI))*dist), (float) (Math.cos(-0.4f*(float) (2 * Math.PI))*dist), -0.1f);
		world.addObject(slot3);

		slot5 = SpriteAux.criaSprite(slotscale,slotheight);
		slot5.setTransparency(10);
		slot5.rotateZ(-0.8f*(float) (2 * Math.PI));
		roda.addChild(slot5);
		slot5.translate((float) (Math.sin(-0.8f*(float) (2 * Math.PI))*dist), (float) (Math.cos(-0.8f*(float) (2 * Math.PI))*dist), -0.1f);
		world.addObject(slot5);

		slot4 = SpriteAux.criaSprite(slotscale,slotheight);
		slot4.setTransparency(10);
		// -1.6 of a turn equals -0.6 turn, which places slot4 between slot3 and slot5.
		slot4.rotateZ(-1.6f*(float) (2 * Math.PI));
		roda.addChild(slot4);
		slot4.translate((float) (Math.sin(-1.6f*(float) (2 * Math.PI))*dist), (float) (Math.cos(-1.6f*(float) (2 * Math.PI))*dist), -0.1f);
		world.addObject(slot4);


		slot1.build(false);
		slot2.build(false);
		slot3.build(false);
		slot4.build(false);
		slot5.build(false);





		// Banner sprite, hidden at build and hidden again by spin.
		texto3D = SpriteAux.criaSprite(5.9799995f,0.72484845f);
		world.addObject(texto3D);
		SpriteAux.setSpriteTexture(texto3D,"guiad2",190,134,66,8);
		texto3D.setTransparency(10);
		texto3D.translate(0f, -0.18121211f, deph-1);
		texto3D.setVisibility(false);

		obj = SpriteAux.criaSprite(5.0f+0.06f,5.0f+0.06f);
		world.addObject(obj);
		SpriteAux.setSpriteTexture(obj,"guiad2",237,143,8,8);
		obj.setTransparency(4);
		obj.translate(0.22f,0.22f,0.3f);

		// Background board behind the wheel; the shadow sprite and the arrow are made its
		// children.
		tab = SpriteAux.criaSprite(5.0f+0.06f,5.0f+0.06f);
		world.addObject(tab);
		SpriteAux.setSpriteTexture(tab,"guiad2",0,180,76,76);
		tab.setTransparency(10);
		tab.translate(0, deslocy, deph+0.2f);
		tab.addChild(obj);
		tab.addChild(seta);



	}

	/**
	 * Unlocked input drives the spin, and locked input goes to the folder of the current type.
	 * Every event is also forwarded to the star screen.
	 */
	public void touch(boolean moveu, boolean apertou, float x, float y) {

		if (liberouporvideo) {

			if (chegou) {

				// The first touch after arrival starts the spin. If that event is a release, the
				// wheel coasts from speed 0.1.
				if (!rodando && !rodou) {
					spin();
				}

				// The first contact plays the start sound and begins the pulse. Holding then keeps
				// the speed pinned in blit until release.
				if ((apertou || moveu) && !soltou) {
					if (!tocando) {
						ManejaEfeitos.getInstance().startSpin();
						estoura();
					}
					tocando = true;

				} else {
					// Release sets soltou, so later touches cannot pin the speed again during this
					// spin.
					if (tocando) {

						ManejaEfeitos.getInstance().releaseSpin();
						roda.setScale(1.0f);
						estorou = false;
						tocando = false;
						soltou = true;
					}
				}

			}

		}else{
			if (qualtipo==SPIN_FOR_COINS || qualtipo==SPIN_FOR_COINS_NOVIS) {
				myfolder_coin.touch(moveu, apertou, x, y);
			}else if (qualtipo==SPIN_FOR_PRIZE) {
				myfolder_prize.touch(moveu, apertou, x, y);
			}else {
				myfolder.touch(moveu, apertou, x, y);
			}
		}

		screenstar.touch(moveu, apertou, x, y);

	}

	/**
	 * Forwarded to the star screen.
	 */
	public void changePrize() {
		screenstar.changePrize();
	}
}
