package com.cysalia.marcelo.lostminer.game;

import android.opengl.GLSurfaceView;

import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.chunk.AllChunks;
import com.cysalia.marcelo.lostminer.chunk.Atmosphere;
import com.cysalia.marcelo.lostminer.chunk.Luminosity;
import com.cysalia.marcelo.lostminer.chunk.ThreadToZoom;
import com.cysalia.marcelo.lostminer.droidstuff.Textos;
import com.cysalia.marcelo.lostminer.globalvalues.Achievements;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.TreasureAux;
import com.cysalia.marcelo.lostminer.itens.EnvilManager;
import com.cysalia.marcelo.lostminer.itens.ObjetoPaupavel;
import com.cysalia.marcelo.lostminer.itens.PoolFire;
import com.cysalia.marcelo.lostminer.itens.PoolObjs;
import com.cysalia.marcelo.lostminer.menus.CoinsGui;
import com.cysalia.marcelo.lostminer.menus.ads.AdControl;
import com.cysalia.marcelo.lostminer.menus.adsaux.AdControlEspecial;
import com.cysalia.marcelo.lostminer.menus.adsaux.BoxManager;
import com.cysalia.marcelo.lostminer.menus.adsaux.CriativoTimeAux;
import com.cysalia.marcelo.lostminer.menus.adsaux.DialogEsp;
import com.cysalia.marcelo.lostminer.menus.adsaux.ScreenSpin;
import com.cysalia.marcelo.lostminer.menus.offgame.DialogsCentral;
import com.cysalia.marcelo.lostminer.multiplayer.MultiPlayer;
import com.cysalia.marcelo.lostminer.objs.Explosion;
import com.cysalia.marcelo.lostminer.objs.ExplosionOthers;
import com.cysalia.marcelo.lostminer.objs.Water;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.Locks;
import com.cysalia.marcelo.lostminer.utils.MLogger;
import com.cysalia.marcelo.lostminer.utils.ManejaEfeitos;
import com.cysalia.marcelo.lostminer.utils.MyLinkedList;
import com.cysalia.marcelo.lostminer.utils.SDManage;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;

import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.ExecutorService;

public class MRenderer implements GLSurfaceView.Renderer {
	
	public static float lastZoomX = -1.0F;
	public static float lastZoomY = -1.0F;
	
	public Atmosphere atmosphere;
	public Luminosity luminosity;
	public Luminosity luminosityFar;
	
	private ExecutorService mExecutorDaemon;
	
	public Vector<Object3D> farobjs;
	
	public boolean milking;
	
	private float dtphoto;
	private float dtwait;
	private float alturaaux;
	
	private CriativoTimeAux criatblit;
	
	public ObjetoPlayer player;
	
	private MCamera cam;
	public ManageChunks cv;

	private ManageMobs mm;
	private TreasureAux treasureaux;
	
	public PoolFire fires;
	private Water water;
	
	private PoolObjs poolobjs;
	
	public MyLinkedList<Explosion> visible_explosion;
	public MyLinkedList<ExplosionOthers> visible_explosionother;
	

	
	public CoinsGui coinsgui;
	public ArrayList<ObjetoPaupavel> teleportes;
	public ArrayList<ObjetoPaupavel> teleportesToActivate;
	
	public ArrayList<ObjetoPaupavel> tnts;
	public ArrayList<ObjetoPaupavel> tnts_aux;
	
	private boolean temadspecial;
	private DialogEsp adsesps;
	

	private boolean calculou_luxFar;

	public int[] last_pos_opened;
	
	
	private int spintest;
	
	private boolean exibeovo;
	
	private boolean savingimage;
	private boolean imagesaved;
	private boolean zoomed;
	private boolean iniciou_zoom;
	
	public static boolean estazoom;
	
	private volatile float toaddcam;
	private volatile float toaddcamx;
	private volatile float toaddcamy;
	
	private double lastdt;
	
	
	public BoxManager boxaux;
	
	private boolean lockedcriativo;
	
	
	public void UnlockAllTeleports()
	{
		int s = teleportesToActivate.size();
		if(s > 0) {
			MLogger.println("UnlockAllTeleports");
			for(int i=0; i < s; i++) {
				ObjetoPaupavel obp = teleportesToActivate.get(i);
				if(obp != null)
				{
					obp.values_aux = 0;
					if(MultiPlayer.ehMultiPlayer()) {
						MultiPlayer.ativaTeleporte(obp.i, obp.j);
					}
				}
			}
			// Teleports move from the pending list to the active list only after each one is
			// reset. In multiplayer each one is also announced. A null entry is skipped for the
			// reset but still copied by addAll.
			teleportes.addAll(teleportesToActivate);
			teleportesToActivate.clear();
		}		
	}

	
	public static void atualizaDados(String data, boolean available) 
	{
		// A null price forces availability to false, so GameConfigs.preco keeps its previous
		// value. Menus refresh only once they have been created.
		if(data==null)
			available=false;
		
		
		if(available)
			GameConfigs.preco = data;
		
		GameConfigs.preco_disponible = available;
		
		if(ClassContainer.menus0!=null && ClassContainer.menus0.instanciou) {
			DialogsCentral.refresh();
			ClassContainer.menus0.screenpremium.refresh();
		}
	}
	
	
	public void usaEnvil(int idreceita)
	{
		// The value -1 uses the anvil for free. Any other id must pass hasEnough and be
		// non-negative. The id is also the coin amount removed and printed.
		if(idreceita == -1)
		{
			EnvilManager.usaEnvil();
			Achievements.fezO(101);	
			
			return;
		}
		
		if(coinsgui.hasEnough(idreceita) && idreceita >= 0) {
			ManejaEfeitos.getInstance().buy(true);
			coinsgui.removeCoins(idreceita);
			addToPrint2("-", 125, false, idreceita);
			EnvilManager.usaEnvil();			
			
			Achievements.fezO(101);
		} else {
			ManejaEfeitos.getInstance().buy(false);
			addToPrint(Textos.getString(R.string.ui53),GameConfigs.RGB_MONEY);
		}
	}
	


	
	
	
	public void showAnimExplFire(final float px, final float py)
	{
		final ExplosionOthers e = poolobjs.getExplosionOthers();
		e.reset(0, px, py);
		visible_explosionother.insert_beginning(e);
	}
	
	
	
	public void flechaincendiaria(float px, float py, int i, int j, boolean usefora)
	{
		// Converts world coordinates to a block cell, with 10 units per block and rounding to the
		// nearest cell. For example, px = 14 gives floor(19/10) = 1, and px = 16 gives
		// floor(21/10) = 2.
		int ex_i = (int) Math.floor((py+5.0F)/10.0F);
		int ex_j = (int) Math.floor((5.0F+px)/10.0F);
		
		ManejaEfeitos.getInstance().bighit(ex_i, ex_j);
		
		showAnimExplFire(px, py);
		
		// Without a target cell (i == -1), or when putFire refuses the given cell, the fire is
		// placed at the cell computed from the impact point instead.
		if(i == -1 || (!fires.putFire(i, j, 0, false)))
			fires.putFire(ex_i, ex_j, 0, false);
		
		if(usefora)
			if(MultiPlayer.ehMultiPlayer())			
				MultiPlayer.explodeFire(ex_i, ex_j, px, py);
		

	}
	
	public void putFireSimples(int i, int j)
	{
		fires.putFire(i, j, 0, false);
	}
	
	public void flechaexplosiva(float px, float py, boolean incendiaria, boolean usefora)
	{
		Achievements.fezO(103);
		makeExplode(-1, -1, px, py, 1, 10, -1, usefora);
	}
	
	public void showAnimExpl(int ex_i, int ex_j, float px, float py, int radius, int forca, int quem)
	{
		//Som
		if(quem == 0)
			ManejaEfeitos.getInstance().explode(ex_i, ex_j);
		else
			ManejaEfeitos.getInstance().bighit(ex_i, ex_j);

		Explosion e = poolobjs.getExplosion();
		e.obj.translate(px, py, -10.0F);	
		e.obj.setTransparency(8);
		
		visible_explosion.insert_beginning(e);
		
		e.x = px;
		e.y = py;
		e.main_expl = true;
		
		// The number of extra debris explosions is capped at 4. A radius of 2 gives 2 extras, and
		// a radius of 9 gives 4. The value quem == -1 (arrow explosions) always gets exactly 1.
		int inc = radius<4?(radius):4;
		if(quem == -1)
			inc = 1;
		
		if(quem == 117)
		{
			e.incendiario = true;
		}
			
		
		e.forcaDano = forca;
		e.forcaImpacto = radius;
		e.quem = quem ;
		
		for(int i = 0; i < inc; i++)
		{
			Explosion e2 = poolobjs.getExplosion();
			e2.main_expl = false;
			
			// Each extra is offset by up to ±6.25 units on each axis around the cell centre, which
			// is less than a block width of 10.
			float dx = (float) ((Math.random() - 0.5)*12.5);
			float dy = (float) ((Math.random() - 0.5)*12.5);
			
			// Extras are placed relative to the cell centre (ex_j*10, ex_i*10), not the raw impact
			// point, so px/py are overwritten here.
			px = (ex_j*10.0F)+dx;
			py = (ex_i*10.0F)+dy;
			
			e2.obj.translate(px, py, -10.0F);	
			e2.x = px;
			e2.y = py;
			
			e2.forcaDano = forca;
			e2.forcaImpacto = radius;
			
			visible_explosion.insert_beginning(e2);
		}		
	}
	
	
	public void makeExplodeFora(int i, int j, int quem)
	{
		// Explosions from elsewhere are only queued in tnts_aux here. This method does not apply
		// them.
		ObjetoPaupavel o = new ObjetoPaupavel();
		o.i = i;
		o.j=j;
		o.tipo=quem;	
		tnts_aux.add(o);
	}
	
	public void makeExplodeExplosiveBlock(int i, int j)
	{
		float px = j*10.0F;
		float py = i*10.0F;
		
		// Layer 1 is destroyed first. Then layer 0 is cleared only when it holds type 184, before
		// the explosion itself is triggered with radius 0 and force 4.
		cv.destroi(i, j, 1, false);
		
		if(AllChunks.getBlockTipo(i, j, 0) == 184)
			cv.destroiSimples(i, j, 0, false, false, true);
		makeExplode(i, j, px, py, 0, 4, 0, true);
	}
	
	public void makeExplode(int ex_i, int ex_j, int radius, int forca, int quem, boolean usefora)
	{
		float px = ex_j*10.0F;
		float py = ex_i*10.0F;
		
		makeExplode(ex_i, ex_j, px, py, radius, forca, quem, usefora);
	}
	
	public void makeExplode(int ex_i, int ex_j, float px, float py, int radius, int forca, int quem, boolean usefora)
	{
		// Passing (-1, -1) means the cell is derived from px/py, using the same rounding as
		// flechaincendiaria.
		if(ex_i == -1 && ex_j == -1)
		{
			ex_i = (int) Math.floor((py+5.0F)/10.0F);
			ex_j = (int) Math.floor((5.0F+px)/10.0F);
		}
		// The terrain explosion runs before the animation is queued, both at the same cell.
		cv.explode(ex_i, ex_j, px, py, radius, forca, quem, usefora);
		showAnimExpl(ex_i, ex_j, px, py, radius, forca, quem);
		
	}
	
	
	public void makeBigMountExplode(int ex_i, int ex_j, float px, float py, int radius, int forca, int quem, boolean usefora)
	{
		if(ex_i == -1 && ex_j == -1)
		{
			 ex_i = (int) Math.floor((py+5.0F)/10.0F);
			 ex_j = (int) Math.floor((px+5.0F)/10.0F);
		}
		
		

		// A rock spine appears in each of the three columns (j-1, j, j+1) only where the cell at
		// row ex_i is empty on layer 1 and the cell at ex_i+1 is not.
		if(	(AllChunks.getBlockTipo(ex_i+1, ex_j, 1) != 0) && 
			(AllChunks.getBlockTipo(ex_i, ex_j, 1) == 0))
		{			
			showRockSpine(ex_i, ex_j, ex_i, ex_j, true, quem);
		}
		
		
		if(	(AllChunks.getBlockTipo(ex_i+1, ex_j-1, 1) != 0) && 
			(AllChunks.getBlockTipo(ex_i, ex_j-1, 1) == 0))
		{			
			showRockSpine(ex_i, ex_j, ex_i, ex_j-1, true, quem);
		}
		
		if(	(AllChunks.getBlockTipo(ex_i+1, ex_j+1, 1) != 0) && 
			(AllChunks.getBlockTipo(ex_i, ex_j+1, 1) == 0))
		{			
			showRockSpine(ex_i, ex_j, ex_i, ex_j+1, true, quem);
		}
		
	
		

	}
	
	
	public void refactTNT(int ti, int tj)
	{
		int s = tnts.size();
		if(s > 0)
		{
			for(int i=0; i < s; i++)
			{
				ObjetoPaupavel o = tnts.get(i);
				if(o != null)
				{
					// Marks every TNT at the given cell, not just the first match.
					if(ti == o.i && tj == o.j)
						o.values_aux = 1;
				}
			}
		}
	}
	
		
	public void ativouTNT(int i, int j, int fora, boolean use_multi)
	{
		// The object is always registered as type 367. Only fora == 16 starts the fuse sound and
		// changes the block to 368.
		addObjetoPaupavel(367, i, j, null, fora, null, true);		
		if(fora == 16)
		{
			ManejaEfeitos.getInstance().starttnt(i, j);	
			cv.refactObj(i, j, 368);

			if(use_multi)
				Achievements.fezO(105);				
		}		

	}
	

	private int j_praia1_aux, j_praia2_aux;

	public ArrayList<Integer> loaded;

	public boolean pause2;


	public void resetLumi() {
		atmosphere.calc(last_pos[0], last_pos[1]);
		luminosity.reset(last_pos[0], last_pos[1], atmosphere);
	}
	

	public void scaleZoom(float delta) {
		toaddcam += delta;
	}
	public void moveZoom(float dx, float dy) {
		// Pan deltas scale with camera height relative to the default height, so a drag moves the
		// view the same apparent distance at any zoom.
		float toAdd = (cam.getAltura()/(GameConfigs.ALTURA_CAM));
		toaddcamx+=(dx*toAdd);	
		toaddcamy+=(dy*toAdd);	
	}
	
	
	public int[] last_pos;
	
	/**
	 * With fora false, the method leaves zoom: it restores the near camera and lighting, frees
	 * loaded chunk groups, clears the far worlds and unpauses. With fora true, it builds the far
	 * scene and pauses until the zoom thread runs.
	 */
	public void zoom(boolean fora) {

		
		if(!fora) {
			estazoom = false;			
			water.setZoomed(false, 0);
			if(GameConfigs.HIDE_MOBS_ON_ZOOM)
				mm.unhideMobs();
			
			toaddcamx=0;
			toaddcamy=0;
			toaddcam=0;
			
				
			imagesaved = false;
			zoomed = false;
			
		
			luminosity.grande.setVisibility(true);
			luminosityFar.grande.setVisibility(false);

			alturaaux = GameConfigs.ALTURA_CAM;
			if(GameConfigs.debugVIEWFROMFAR && !GameConfigs.debugadjustCamera)
			{
				cam.setAltura(GameConfigs.debugMultFactor * GameConfigs.ALTURA_CAM);
			}
			else
			{
				cam.setAltura(GameConfigs.ALTURA_CAM);	
			}
			
			if(lastZoomX != -1) {
				cam.setPosition(lastZoomX, lastZoomY, cam.getAltura());
			}

			// The loaded list and the far worlds are shared with the zoom thread, so they are only
			// touched while holding Locks.lock_zoom.
			synchronized (Locks.lock_zoom) {
				int s = loaded.size();
				if(s > 0) {
					for(int i=0; i < s; i++) {
						int id = loaded.get(i);
						// A group is freed only if its chunk is not currently loaded for normal
						// play. The log line is printed either way.
						if(!cv.isChunkLoaded_Simples(id)) {
							SDManage.freeGrupoChunk(id);
						}
						MLogger.println("liberando grupo " + id);
					}
					loaded.clear();
				}
				farobjs.removeAllElements();
				farWorldAux.removeAllObjects();
				farWaterWorldAux.removeAllObjects();
			}			
						
			
			calculou_luxFar = false;
			
			despausa();
		}
		else
		{

			//Começa a criar a versão longe da cena
			
			//Guarda a ultima posicao da camera
			if( player.posJPCT.x != cam.getX()) {
				lastZoomX = cam.getX();
				lastZoomY = cam.getY();				
			}
			else {
				lastZoomX = -1;
				lastZoomY = -1;
				
			}

			
			estazoom = true;

			calculou_luxFar = false;
			// Water is placed on whichever beach column is closer to the player's column.
			int d1 = Math.abs(last_pos[1] - j_praia1_aux);
			int d2 = Math.abs(last_pos[1] - j_praia2_aux);
			
			if(d1<d2)
				water.PutOnBeach(0,last_pos[0], last_pos[1]);
			else
				water.PutOnBeach(1, last_pos[0], last_pos[1]);
			
			water.setZoomed(true, cam.getX());

			if(GameConfigs.HIDE_MOBS_ON_ZOOM)
				mm.hideMobs();
			
			imagesaved = false;
			

			

			dtwait =0;
			pausa();
			alturaaux = cam.getAltura();
			
			//Sempre trava antes de acessar este
			synchronized (Locks.lock_zoom) {
				farobjs.removeAllElements();
				farWorldAux.removeAllObjects();
				farWaterWorldAux.removeAllObjects();
			}
			

			luminosity.grande.setVisibility(false);
			luminosityFar.grande.setVisibility(true);
			atmosphere.calcFar(last_pos[0], last_pos[1]);
			luminosityFar.reset(last_pos[0], last_pos[1], atmosphere);
			
			// The zoom task is submitted only while the executor is still running. After shutdown,
			// iniciou_zoom is still set.
			if(!mExecutorDaemon.isShutdown())
				mExecutorDaemon.submit(thzoom);
			
			
			iniciou_zoom = true;
		}
		

	}
	private ThreadToZoom thzoom;

	public boolean pause;

	public World farWorldAux;

	public World farWaterWorldAux;

	public void SaveandShare() {
		
		imagesaved = false;
		savingimage = true;
		dtphoto = 0;
		
	}
	
	private int newIdLeite=0;
	
	public void vaiTirarLeite(int quantas) {
		milking = true;
		newIdLeite=quantas;		
	}
	
	public void cowNotReady() {
		// Throttles the "cow not ready" message to at most once every 100 ms.
		if((System.currentTimeMillis()-lastdt)>100)
		{
			lastdt = System.currentTimeMillis();
			addToPrint(Textos.getString(R.string.ui54),GameConfigs.RGB_MONEY);
		}
	}
	
	
	private boolean dont_draw;
	public void DialogRecipes() {
		
		// In screenshot debug mode this button toggles drawing and both pause flags instead of
		// opening the recipe book.
		if(GameConfigs.DEBUG_FOR_SCREENSHOTS)
		{
			dont_draw = !dont_draw;
			if(!dont_draw)
			{
				pause = false;
				pause2 = false;
			}
			else
			{
				pause = true;
				pause2 = true;
			}
		}
		else
			DialogsCentral.showDialog(DialogsCentral.RECIPEBOOK); 
	}
	

	
	public boolean ovoDisponivel()
	{
		return boxaux.ovoDisponivel();
	}
	
	public void hideOvo()
	{
		if(exibeovo)
			showOvo(false,false,true);
	}
	
	public void showOvo(boolean active)
	{
		showOvo(active,false,true);
	}
	
	public int[] getRandomPremio_gambiarra()
	{
		return treasureaux.getRandom();
	}
	
	public int getRandomSlime_gambiarra()
	{
		int id =  treasureaux.getRandomSlime();
		return id;
	}
	

	
	public void showOvo(boolean active, boolean need_refresh, boolean first)
	{
		// The egg dialog is reset only while it is closed, so the reset happens before opening,
		// never while closing.
		if(!exibeovo)
		{
			adsesps.resetOvo(need_refresh, first);
			
			if(active)
				adsesps.abriuOvo();
				
		}
		

		
		// Assigns and tests in one step: flips exibeovo, then pauses and marks the special dialog
		// as open when it becomes true, and unpauses when it becomes false. Calling it twice
		// closes what the first call opened.
		if(exibeovo = !exibeovo)
		{
			temadspecial = true;
			pausa();
		}
		else
		{
			temadspecial = false;
			despausa();
		}
		
		if(exibeovo)
		{
			adsesps.show(DialogEsp.OVO);
		}
		else
		{
			adsesps.hide();
		}			
		
	}
	

	public boolean exibespin;

	
	public void showSpin(int type)
	{
		
		if(!exibespin)
		{
			adsesps.resetSpin(type);
		}
		
		// Same toggle as showOvo: exibespin flips here, and the pause state and the dialog shown
		// or hidden follow the new value.
		if(exibespin = !exibespin)
		{
			temadspecial = true;
			pausa();
		}
		else
		{
			temadspecial = false;
			despausa();
		}

		if(exibespin)
		{
			adsesps.show(DialogEsp.SPIN);			
		}
		else
		{
			adsesps.hide();			
		}
	}
	
	
	public void renewSpin()
	{
		adsesps.renewSpin();
	}
	
	public void finallyProcessLastPremioSpin()
	{
		adsesps.finallyProcessLastPremio();
	}
	

	
	
	public void showTestSpin()
	{
		int id = DialogEsp.SPIN;
		int type = ScreenSpin.SPIN_FOR_COINS;

		if(spintest == 0) {
			id = DialogEsp.SPIN;
			type = ScreenSpin.SPIN_FOR_COINS;			
		}
		if(spintest == 1) {
			id = DialogEsp.SPIN;
			type = ScreenSpin.SPIN_FOR_UPFORNO;			
		}
		if(spintest == 2) {
			id = DialogEsp.SPIN;
			type = ScreenSpin.SPIN_FOR_PRIZE;			
		}
		if(spintest == 3) {
			id = DialogEsp.SPIN;
			type = ScreenSpin.SPIN_FOR_COINS_NOVIS;			
		}
		if(spintest == 4) {
			id = DialogEsp.REWCRIATIVO;		
		}
		if(spintest == 5) {
			id = DialogEsp.INTERSAVE;
		}
		
		// resetSpin applies only to SPIN dialogs. The REWCRIATIVO and INTERSAVE variants (spintest
		// 4 and 5) leave type unused.
		if(!exibespin && id == DialogEsp.SPIN)
		{
			adsesps.resetSpin(type);
		}
			
		// Shares the exibespin toggle with showSpin, so a test call while a real spin is open
		// closes it instead of opening another.
		if(exibespin = !exibespin)
		{
			temadspecial = true;
			pausa();
		}
		else
		{
			temadspecial = false;
			despausa();
		}
		
		if(exibespin)
		{
			adsesps.show(id);			
		}
		else
		{
			adsesps.hide();			
		}
		
		// spintest cycles through 0..5, one dialog variant per call. After the sixth call it wraps
		// to 0 and also asks for an interstitial.
		spintest++;
		if(spintest == 6) {
			spintest = 0;
			AdControlEspecial.showInter(true);
		}
	}
	
	

	
	public void showPreVideo()
	{
		// The video prompt pauses the game only when an ad of kind 1 is available. Otherwise
		// nothing happens.
		if(AdControl.hasDisponibel(1))
		{
			pausa();
			temadspecial = true;
			adsesps.show(DialogEsp.INTERSAVE);
		}
	}
	
	
	public void showBonusCoin(boolean com_spin)
	{
		// Non-top builds with a spin get the coin spin. Otherwise the coin box is shown unless
		// this is a top build without PRO_OFFERS.
		if(!GameConfigs.ehtop && com_spin)
		{
			showSpin(ScreenSpin.SPIN_FOR_COINS_NOVIS);
		}
		else
		{
			if(!GameConfigs.ehtop || GameConfigs.PRO_OFFERS)
				boxaux.showCoin();			
		}

	}
	

	
	
	public void liberaCreativoTime(boolean parar_tema)
	{
		ManejaEfeitos.getInstance().liberatime();
		criatblit.liberaTempo(parar_tema);	
		lockedcriativo = false;
		
	}

	
	public void lockTimeCreative()
	{

		showDialogSpc(true, DialogEsp.REWCRIATIVO);
		
		temadspecial = true;
		lockedcriativo = true;
	}
	
	
	public void fechoubau() {
		// Both of these use last_pos_opened, which must still hold the cell of the container that
		// was just closed.
		ManejaEfeitos.getInstance().bau(false, last_pos_opened[0],last_pos_opened[1]);
		if(MultiPlayer.ehMultiPlayer()) MultiPlayer.fechouBau(last_pos_opened[0],last_pos_opened[1]);
	}
	
	public void fechouforno() {
		ManejaEfeitos.getInstance().forno(false, last_pos_opened[0],last_pos_opened[1]);
		if(MultiPlayer.ehMultiPlayer()) MultiPlayer.fechouForno(last_pos_opened[0],last_pos_opened[1]);
	}


}
