package com.cysalia.marcelo.lostminer.game;
import android.opengl.GLSurfaceView;

import com.cysalia.marcelo.lostminer.LostMiner;
import com.cysalia.marcelo.lostminer.VersionValues;
import com.cysalia.marcelo.lostminer.chunk.AllChunks;
import com.cysalia.marcelo.lostminer.chunk.Atmosphere;
import com.cysalia.marcelo.lostminer.chunk.BuildWater;
import com.cysalia.marcelo.lostminer.chunk.Foco;
import com.cysalia.marcelo.lostminer.chunk.Luminosity;
import com.cysalia.marcelo.lostminer.chunk.Objs;
import com.cysalia.marcelo.lostminer.droidstuff.OtherStuff;
import com.cysalia.marcelo.lostminer.droidstuff.menus.ScreenMultiChat;
import com.cysalia.marcelo.lostminer.globalvalues.Achievements;
import com.cysalia.marcelo.lostminer.globalvalues.ChunkValues;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.Shop;
import com.cysalia.marcelo.lostminer.globalvalues.TreasureAux;
import com.cysalia.marcelo.lostminer.itens.Armors;
import com.cysalia.marcelo.lostminer.itens.BauManager;
import com.cysalia.marcelo.lostminer.itens.CraftTable;
import com.cysalia.marcelo.lostminer.itens.FornoManager;
import com.cysalia.marcelo.lostminer.itens.FornoRecipes;
import com.cysalia.marcelo.lostminer.itens.Inventory;
import com.cysalia.marcelo.lostminer.itens.ObjetoPaupavel;
import com.cysalia.marcelo.lostminer.itens.PoolFire;
import com.cysalia.marcelo.lostminer.itens.PoolObjs;
import com.cysalia.marcelo.lostminer.itens.PoolPlants;
import com.cysalia.marcelo.lostminer.itens.Recipes;
import com.cysalia.marcelo.lostminer.itens.StableManager;
import com.cysalia.marcelo.lostminer.menus.CoinsGui;
import com.cysalia.marcelo.lostminer.menus.Fishing;
import com.cysalia.marcelo.lostminer.menus.InventoryCriativoGui;
import com.cysalia.marcelo.lostminer.menus.InventoryGui;
import com.cysalia.marcelo.lostminer.menus.ManagerMenusOffGame;
import com.cysalia.marcelo.lostminer.menus.Milking;
import com.cysalia.marcelo.lostminer.menus.MiniGameDomar;
import com.cysalia.marcelo.lostminer.menus.SpecialItems;
import com.cysalia.marcelo.lostminer.menus.UsualGui;
import com.cysalia.marcelo.lostminer.menus.adsaux.AdControlEspecial;
import com.cysalia.marcelo.lostminer.menus.adsaux.BoxManager;
import com.cysalia.marcelo.lostminer.menus.adsaux.DialogEsp;
import com.cysalia.marcelo.lostminer.menus.offgame.ScreenMultiHostDats;
import com.cysalia.marcelo.lostminer.mobs.PoolMobs;
import com.cysalia.marcelo.lostminer.mobs.Spawner;
import com.cysalia.marcelo.lostminer.mobs.SpawnerMobsVolatil;
import com.cysalia.marcelo.lostminer.multiplayer.MultiPlayer;
import com.cysalia.marcelo.lostminer.objs.ActSmoke;
import com.cysalia.marcelo.lostminer.objs.BodyExplosion;
import com.cysalia.marcelo.lostminer.objs.FumacaEffect;
import com.cysalia.marcelo.lostminer.objs.GotaSangue;
import com.cysalia.marcelo.lostminer.objs.ObjHitAux;
import com.cysalia.marcelo.lostminer.objs.ParticlesNew;
import com.cysalia.marcelo.lostminer.objs.Particulas;
import com.cysalia.marcelo.lostminer.objs.ParticulasBreak;
import com.cysalia.marcelo.lostminer.objs.ParticulasFood;
import com.cysalia.marcelo.lostminer.objs.ParticulasItems;
import com.cysalia.marcelo.lostminer.objs.Water;
import com.cysalia.marcelo.lostminer.physics.IslandAround;
import com.cysalia.marcelo.lostminer.utils.AnimPlants;
import com.cysalia.marcelo.lostminer.utils.BubbleColumn;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.ClockInt;
import com.cysalia.marcelo.lostminer.utils.DayCycle;
import com.cysalia.marcelo.lostminer.utils.FarmLandAux;
import com.cysalia.marcelo.lostminer.utils.MLogger;
import com.cysalia.marcelo.lostminer.utils.ManejaEfeitos;
import com.cysalia.marcelo.lostminer.utils.Numbers;
import com.cysalia.marcelo.lostminer.utils.SDManage;
import com.cysalia.marcelo.lostminer.utils.SpecialBlocks;
import com.cysalia.marcelo.lostminer.utils.SpriteAux;
import com.cysalia.marcelo.lostminer.utils.TesteGrama;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;
import com.threed.jpct.util.MemoryHelper;

import java.util.ArrayList;
import java.util.Date;
import other.plus.Base64;
import other.plus.Base64DecoderException;

import raft.glfont.AGLFont;

/**
 * Game renderer. initGame sets up a game session: it resets the session state,
 * creates the worlds and managers, restores the saved inventory, armor and world
 * data, and finishes loading.
 */
public class MRenderer implements GLSurfaceView.Renderer {

	public static boolean CRIATIVO;
	public static boolean FANTASMA_HARDCORE;

	public static boolean iniciou_jogo;

	public static float lastZoomX = -1;
	public static float lastZoomY = -1;

	private ActSmoke actsmoke;
	public AnimPlants animplants;
	public Atmosphere atmosphere;
	private Object3D bussola;
	public FumacaEffect fumacaeffect;
	private int j_praia1_aux;
	private int j_praia2_aux;
	private int p_dir_ini;
	public ParticlesNew particlesNew;
	private Particulas particulas1;
	public ParticulasFood particulasFood;
	private ParticulasItems particulasItems;
	private ParticulasBreak particulas_break;
	private PoolObjs poolobjs;
	public ScreenMultiChat screenchat;
	public long startmilis;

	public boolean jahinicializou = false;
	
	public boolean chegouajogar = false;
	
	public int ALTURA_CAM_FAR = (int)(GameConfigs.ALTURA_CAM*GameConfigs.ZOOM_FACTOR);
	public float maxVisFar = 0;
	
	public float FarBlocsX = 0;
	public float FarBlocsY = 0;
	
	public DayCycle daycycle;
	public FrameBuffer fb;
	public World world;
	public World ChunksWorld;
	public World farWorldAux;
	public World farWaterWorldAux;
	private World skyworld,bgworld,layer1world, bussolaworld;
	private World Sombraworld, WaterWorldFront, WaterWorldLado;	
	public World guiworld;
	private World Partiworld;
	public World Partiworld2;
	public World Bolhasworld;
	private World ovoworld;
	private World bonusworld;
	private World spinworld;
	private MCamera cam;
	
	public FarmLandAux farmlandaux;
	public TesteGrama testegrama;
	public SpecialBlocks specialblocks;
	public BubbleColumn bubbles;
	private TreasureAux treasureaux;
	public Shop shop;
	public ObjetoPlayer player;
	public IslandAround physicsaux;
	
	private int qualP;
	
	private ObjetoAnimadoPlayer anim_player;
	
	private int underground;
	
	public boolean menu_showing;
	
	public ManagerMenusOffGame menus0;
	
	public Objs objetos;
	public Foco foco;
	public UsualGui gui1; 
	public InventoryGui gui2; 
	public InventoryCriativoGui gui3;
	private Inventory inventory;
	private GotaSangue gotasangue;
	public BodyExplosion bodyexpl;
	private PoolPlants plants;
	public PoolFire fires;
	
	public boolean carregando;
	public long mySeed;
	public ManageChunks cv;
	private ManageMobs mm;
	
	private SimpleVector pos_ini;
	
	public ManageEnergia energia;

	private Water water;
	
	public int fbH, fbW;
	
	public CraftTable craft;
	
	private Numbers numbers;

	public CoinsGui coinsgui;
	
	public ArrayList<ObjetoPaupavel> teleportes;

	public ArrayList<ObjetoPaupavel> teleportesToActivate;
	public ArrayList<ObjetoPaupavel> placas;
	
	public ArrayList<ObjetoPaupavel> latex;
	
	public ArrayList<ObjetoPaupavel> tnts;
	public ArrayList<ObjetoPaupavel> tnts_aux;
	
	public ArrayList<ObjetoPaupavel> campfire_food;

	private DialogEsp adsesps;
	
	public int partidasvideoaux;

	public String name;
	public String key;
	
	public boolean showtutflecha;
	
	public Luminosity luminosity;
	public Luminosity luminosityFar;

	public ScreenMultiHostDats hostingame;
		
public void initGame(boolean loading, long seed){
	
	ingame  = true;
	
	worldPass = "";
	
	waiting_chunk = false;

	exibetutorial = false;
	
	clicourestart = false;
	
	save_exit_aux = false;
	
	saving = false;
	
	quantossaving = 0;
	
	saving_critic = false;
	inside_saving_critic = false;
	
	lastZoomX = -1;
	lastZoomY = -1;
	
	seconds_since_lastsave = 0;
	
	savesecondsaux = 0;
	
	daycycle.reset();

	boxaux.initGame();
	specialitems.initGame();
	
	teleportes.clear();

	teleportesToActivate.clear();
	placas.clear();

	latex.clear();

	tnts.clear();
	tnts_aux.clear();

	campfire_food.clear();

	acabou_de_carregar = false;
	
	ManejaEfeitos.getInstance().pauseMusicTitle();
	
	freeLevel();
	
	chegouajogar = true;
	
	ObjetoPlayer.criativo = CRIATIVO;
	Spawner.spawner_ativo = true;
	
	loadinggame = loading;
	
	long time_aux = System.currentTimeMillis();
	
	carregando = true;
	
	pointLoading();
	waitSound(200);
	
	int p_dir[] = new int[1];
	
	inventory = new Inventory();
	craft = new CraftTable();
	energia = new ManageEnergia();
	
	FornoRecipes.getIntancia();
	Recipes.getIntancia();
	
	mm = new ManageMobs();
	ClassContainer.setManageMobs(mm);
	
	pointLoading();
	waitSound(600);
	
	Achievements.ordemExibicao.clear();
	
	Achievements.init();
	
	StableManager.init();
	
	FornoManager.init();

	BauManager.init();
	
	Fishing.init(fbW, fbH);
	Milking.init(fbW, fbH);
	
	MiniGameDomar.init(fbW, fbH);
	
	if(MultiPlayer.HostOrSolo()){
	
		if(loading){
			SDManage.loadBasicDados(energia, pos_ini, gui1, p_dir, inventory, craft);
			SDManage.loadWorldDats();
			p_dir_ini = p_dir[0];
			
			if(!using_compressed_world_files){
				for(int n=0;n<ChunkValues.QUANTOSCHUNKDISK;++n){
					SDManage.convertToNewFormat(n);
				}
				using_compressed_world_files = true;
			}
		}else{
			ManejaXP.init(0);
			coinsgui.setCoinsDirect(0);
			SpawnerMobsVolatil.carregaNovosLocais();
		}	
				
	}else{
		
		MultiPlayer.askBaseWorldDatas();
		
		if(SDManage.jahTemDados()){
			
			SDManage.loadBasicDados(energia, pos_ini, gui1, p_dir, inventory, craft);

		}else{
			ManejaXP.init(0);
			coinsgui.setCoinsDirect(0);
		}
		
	}
	
	if(!loading){
		if(CRIATIVO){
			ManejaXP.init(0);
		}
	}
	
	gui1.setCriativo(CRIATIVO);
	energia.setLevel(ManejaXP.levelAtual, ManejaXP.levelAtual, true);
	
	this.mySeed = seed;
	
	AllChunks.set();
	
	StableManager.loadAchs();
	
	pointLoading();
	waitSound(600);
	
	if(!jahinicializou){
	
	shop = new Shop();
	shop.init();
	
	treasureaux = new TreasureAux();
	treasureaux.init();
	
	}
	
	world = new World();
	
	Sombraworld = new World();
	
	Bolhasworld = new World();

	ChunksWorld = new World();

	farWorldAux = new World();
	farWaterWorldAux = new World();
	WaterWorldFront = new World();
	WaterWorldLado = new World();

	skyworld = new World();
	
	bgworld = new World();
	
	layer1world = new World();
	
	ovoworld = new World();
	
	bonusworld = new World();
	
	spinworld = new World();
	
	bussolaworld = new World();
	
	guiworld = new World();
	
	world.setFogging(World.FOGGING_DISABLED);

	skyworld.setFogging(World.FOGGING_DISABLED);

	bgworld.setFogging(World.FOGGING_DISABLED);

	layer1world.setFogging(World.FOGGING_DISABLED);

	bussolaworld.setFogging(World.FOGGING_DISABLED);

	ovoworld.setFogging(World.FOGGING_DISABLED);
	
	bonusworld.setFogging(World.FOGGING_DISABLED);
	
	spinworld.setFogging(World.FOGGING_DISABLED);
	
	guiworld = new World();
	
	setPhisycWorld();
	
	cam = new MCamera(0, 0, GameConfigs.ALTURA_CAM); 

	world.setCameraTo(cam);
	
	cam.setFOV(1.25f);
	
	world.setAmbientLight(512, 512, 512);
	
	Sombraworld.setAmbientLight(512, 512, 512);
	
	ChunksWorld.setAmbientLight(512, 512, 512);
	farWorldAux.setAmbientLight(512, 512, 512);
	farWaterWorldAux.setAmbientLight(512, 512, 512);	
	
	WaterWorldFront.setAmbientLight(512, 512, 512);
	WaterWorldLado.setAmbientLight(512, 512, 512);	
	
	Bolhasworld.setAmbientLight(512, 512, 512);
	
	skyworld.setAmbientLight(512, 512, 512);
	bgworld.setAmbientLight(512, 512, 512);
	layer1world.setAmbientLight(512, 512, 512);
	
	ovoworld.setAmbientLight(512, 512, 512);
	bonusworld.setAmbientLight(512, 512, 512);
	spinworld.setAmbientLight(512, 512, 512);
	
	bussolaworld.setAmbientLight(512, 512, 512);
	
	guiworld.setAmbientLight(512, 512, 512);
	
	Partiworld = new World();

	Partiworld.setFogging(World.FOGGING_DISABLED);
	
	Partiworld.setAmbientLight(512, 512, 512);
	
	Partiworld2 = new World();

	Partiworld2.setFogging(World.FOGGING_DISABLED);
	
	Partiworld2.setAmbientLight(512, 512, 512);
	
	particulas_break = new ParticulasBreak(world);
	particulasFood = new ParticulasFood(Sombraworld);
	particulasItems = new ParticulasItems(world);
	
	particlesNew = ParticlesNew.getInstance();
	particlesNew.init(world);
	
	energia.setdestXini(rheight, glFont2);

	waitSound(200);
	
	MLogger.println("H000000..");
	
	animplants = new AnimPlants();
	
	if(!loading){
		SDManage.newGameResetValues();
	}
	
		cv = new ManageChunks(mySeed, mm, animplants, ChunksWorld);
		
		ClassContainer.setManageChunks(cv);
		
		cv.set(mySeed, loading ? false : true);
		
		testegrama = new TesteGrama();
		testegrama.init();
		
		farmlandaux = new FarmLandAux();
		farmlandaux.init();
		specialblocks = new SpecialBlocks();
		specialblocks.init(world);
		
		bubbles = new BubbleColumn();
		bubbles.init(world);

		if(MultiPlayer.ehCliente()){
			long cctt = System.currentTimeMillis();
			MLogger.println("waiting id...");
			if(!MultiPlayer.recebeuId){
			synchronized (MultiPlayer.ID_aux) {
				while(!MultiPlayer.recebeuId && !LostMiner.finished){
					try {
						MultiPlayer.ID_aux.wait(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			}
			MLogger.println("recebeu id em "+(System.currentTimeMillis()-cctt));
			MultiPlayer.setMyID(MultiPlayer.MYID);
		}else{
			MultiPlayer.setMyID(1);
		}
		
		pointLoading();
		waitSound(600);
		
		cam.setAltura(ALTURA_CAM_FAR);
		int consff[] = ChunkValues.chunksVisiveis(cam, ALTURA_CAM_FAR, fb);
		
		cam.setAltura(GameConfigs.ALTURA_CAM);
		
		maxVisFar = consff[0];
		
		FarBlocsX = consff[1];
		FarBlocsY = consff[2];
		
		atmosphere = new Atmosphere();
		atmosphere.set(ChunkValues.maxBlocosTotal, ChunkValues.maxBlocosTotalY, consff[1], consff[2]);
		luminosityFar = new Luminosity(consff[1], consff[2]);
		luminosity = new Luminosity(ChunkValues.maxBlocosTotal, ChunkValues.maxBlocosTotalY);
		
		luminosityFar.set(Sombraworld);
		luminosityFar.grande.setVisibility(false);
		
		luminosity.set(Sombraworld);

		luminosity.reset(spawni, spawnj, atmosphere);
		
		j_praia1_aux = (cv.maxVis*4);
		j_praia2_aux = (ChunkValues.NCHUNKS*4)-j_praia1_aux;
		underground = ((cv.maxVis+ChunkValues.AIRCHUNKS)*4);
		
		water = new Water(cv.maxVis, (int) maxVisFar);
		water.addAll(world);
		
		bussola = SpriteAux.criaSprite(10,10);
		SpriteAux.setTexture(bussola, "anim", 32, 32, 2, 6, false);
		bussola.translate(0, -10, 200);
		bussola.setSortOffset(100000);
		bussola.build(false);
		bussola.setTransparency(10);
		bussolaworld.addObject(bussola);
		
		pointLoading();
		waitSound(1000);
		
		boolean spawn_anim = true;
		if(MultiPlayer.ehCliente()){
			spawn_anim = SDManage.jahTemDados();	
		}
		
		poolobjs = PoolObjs.getInstance();
		poolobjs.reset();
		
		PoolMobs.getInstance().preInit();
		
		load(loading && spawn_anim);
		
		if(loading && !MultiPlayer.ehCliente()){
			
			Date data_antiga = new Date();
			
	        long dif = GameConfigs.daysBetween(lastdate, data_antiga);
	        
	        //se for dia diferente daquele ultimo, atualiza data
	        if(dif != 0){
	        	newgameday = true;
	        	lastdate = data_antiga;
	        	
	        	spinsPrizesDisponiveis = 10;
	        }
	        
	        if(GameConfigs.ehtop){
	        	GameConfigs.TEMPO_PARA_ATIVAR_TELEPORTES = 0;
	        }
			
		}else{
			startmilis = System.currentTimeMillis();
			
			startdate = new Date();
			lastdate = new Date();
			
			newgameday = true;
			
			if(GameConfigs.ehtop && (!MultiPlayer.ehMultiPlayer())){
				GameConfigs.TEMPO_PARA_ATIVAR_TELEPORTES = 0;
			}
			
			spinsPrizesDisponiveis = 10;
		}
		
		pointLoading();
		waitSound(600);
		
		physicsaux = new IslandAround(cv.maxVis, player.getRigidBody());
		add_to_world(player);
		
		player.setEnergia(energia);
				
		anim_player = player.esse;
		
		craft.verificaReceita();
		
		fumacaeffect = FumacaEffect.getInstance();
		fumacaeffect.init(world);
		
		actsmoke = new ActSmoke(world);
		
		objetos = new Objs(cv.maxVis, world, world, WaterWorldFront, WaterWorldLado);
			
		playerToPos(player.posJPCT);
		
		if(loading){
			if(!InventoryGui.exibeSegundaRoupa){
				int capacete2 =  craft.getCapacete_pag2();
				int torso2 =  craft.getTorso_pag2();
				int calca2 =  craft.getCalca_pag2();
			
			if(capacete2 != 0 || torso2 != 0 || calca2 != 0){
				
				int cap_d2 = craft.getDurabCapacete_pag2();
				int tor_d2 = craft.getDurabTorso_pag2();
				int cal_d2 = craft.getDurabCalca_pag2();
				
				// o que nao couber no inventario vai para o chao
				if(capacete2 != 0){
					int add[] = joga_invetario(capacete2, 1, false, false, false, cap_d2, last_pos[0], last_pos[1], 0, 0, null, null, false);
					if(add[0] == 0){
						joga_item_no_chao(capacete2, false, 1, cap_d2, null, last_pos[0], last_pos[1], true, false);
					}

				}
				
				if(torso2 != 0){
					int add[] = joga_invetario(torso2, 1, false, false, false, tor_d2, last_pos[0], last_pos[1], 0, 0, null, null, false);
					if(add[0] == 0){
						joga_item_no_chao(torso2, false, 1, tor_d2, null, last_pos[0], last_pos[1], true, false);
					}
				}
				
				if(calca2 != 0){
					int add[] = joga_invetario(calca2, 1, false, false, false, cal_d2, last_pos[0], last_pos[1], 0, 0, null, null, false);
					if(add[0] == 0){
						joga_item_no_chao(calca2, false, 1, cal_d2, null, last_pos[0], last_pos[1], true, false);
					}
				}
				
				craft.reset_pag2();
				
			}
			
			if(craft.armorPag != 0){
				//MUDAR PARA PRIMEIRA PAGINA
				craft.changeArmorPage(0);
			}
			
			}
			
			int capacete =  craft.getCapacete();
			if(capacete != 0){
				addArmorToPlayer(capacete, Armors.CAPACETE);
			}
			int torso =  craft.getTorso();
			if(torso != 0){
				addArmorToPlayer(torso, Armors.TRONCO);
			}
			int calca =  craft.getCalca();
			if(calca != 0){
				addArmorToPlayer(calca, Armors.CALCA);
			}
			
		}else{
			
			using_compressed_world_files = true;
		}
		
		String world_name_r = null;
		
		if(!VersionValues.setToGDX){
			
		// a chave tem que bater com o nome decodificado
		if(key != null){
		try {
			world_name_r = new String(Base64.decode(name));
		} catch (Base64DecoderException e) {
			e.printStackTrace();
		}
		if(!key.equals(world_name_r)){
			cv.release();
		}
		}
		
		}
		
		if(loading){
			atmosphere.calc(last_pos[0], last_pos[1]);
			luminosity.reset(last_pos[0], last_pos[1], atmosphere);
			
			objetos.reset(last_pos[0], last_pos[1], true);
			
		}
		
		cv.setObjs(objetos);
		
		pointLoading();
		waitSound(200);

		foco = new Foco(Sombraworld);
		
		particulas1 = new Particulas();
		
		Object3D[] array = particulas1.particulas;
		for(int i=0;i<array.length;++i){
			Object3D aux = array[i];
			Partiworld.addObject(aux);
			aux.setVisibility(false);
			SpriteAux.initObject(aux, false);
		}
		
		gotasangue = new GotaSangue();
		
		array = gotasangue.particulas1;
		for(int i=0;i<array.length;++i){
			Object3D aux = array[i];
			world.addObject(aux);
			aux.compile(false,true);
			aux.build(true);
			aux.setVisibility(false);
		}
		
		array = gotasangue.particulas2;
		for(int i=0;i<array.length;++i){
			Object3D aux = array[i];
			world.addObject(aux);
			aux.compile(false, true);
			aux.build(true);
			aux.setVisibility(false);
		}
		
		array = gotasangue.particulas3;
		for(int i=0;i<array.length;++i){
			Object3D aux = array[i];
			world.addObject(aux);
			aux.compile(false, false);
			aux.build(false);
			aux.setVisibility(false);
		}
		
		bodyexpl = new BodyExplosion();
		
		array = bodyexpl.particulas;
		for(int i=0;i<array.length;++i){
			Object3D aux = array[i];
			world.addObject(aux);
			SpriteAux.initObject(aux, false);
		}
		
		numbers = new Numbers(world);
		
		plants = new PoolPlants(cv.maxVisX2, world);
		
		fires = new PoolFire(world);

		cv.setPlants(plants);
		
		ObjHitAux.inicializa(world);
		
		pointLoading();
		waitSound(600);
		
		foco.setValues(fb, cam, 0, 0);
	
		Sombraworld.setCameraTo(cam);
		
		ChunksWorld.setCameraTo(cam);
		farWorldAux.setCameraTo(cam);
		farWaterWorldAux.setCameraTo(cam);		
		WaterWorldFront.setCameraTo(cam);
		WaterWorldLado.setCameraTo(cam);
		
		Bolhasworld.setCameraTo(cam);
		
		guiworld.setCameraTo(cam);
	
		bussolaworld.getCamera().setOrientation(cam.getDirection(), cam.getUpVector());
		
		Partiworld.setCameraTo(cam);
		Partiworld2.setCameraTo(cam);

		if((GameConfigs.debugVIEWFROMFAR && !GameConfigs.debugadjustCamera)){
			
			cam.setAltura(GameConfigs.debugMultFactor*GameConfigs.ALTURA_CAM);
		}
		
		if(gui2 != null){
			gui2.setVars(inventory, craft);
		}
		
		world.setAmbientLight(255, 255, 255);
	
		cam.setPosition(0, 0, cam.getAltura());
		
		daycycle.init(skyworld, bgworld, layer1world, fb, cam, ChunkValues.NIVELMAR*10, mySeed);
		
		daycycle.enableEffects((GameConfigs.showWeatherEffects));
	
			world.buildAllObjects();
			
			Sombraworld.buildAllObjects();
			
			ChunksWorld.buildAllObjects();
			
			WaterWorldFront.buildAllObjects();
			WaterWorldLado.buildAllObjects();

			Bolhasworld.buildAllObjects();
	
			skyworld.buildAllObjects();

			bgworld.buildAllObjects();
			
			layer1world.buildAllObjects();
		
			Partiworld.buildAllObjects();

			plants.resetPivots();

			BuildWater.nextCycle();
			
			if(energia.coracao_atual > 0 && (!FANTASMA_HARDCORE)){
			menu_showing = false;
			qualP = 0;

			water.reset();
			water.setAltura(last_pos[0], last_pos[1]);
			water.PutOnBeach(0, last_pos[0], last_pos[1]);
			
			}else{
				comecouDead = true;
			}

		if(loading){
			
			MLogger.println("loading dps...");
		
			loadDroppedItens();	
			
		}
		
		pointLoading();
		waitSound(200);
		
		ClockInt.reset();
		
		cv.last_i = -1;
		cv.last_j = -1;
		
		if(MultiPlayer.ehCliente()){
			
			if(!MultiPlayer.recebeualldatas){
			
				synchronized (MultiPlayer.allDat_aux) {
					
					while(!MultiPlayer.recebeualldatas && !LostMiner.finished){
					
				try {
					MultiPlayer.allDat_aux.wait(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
					}
				}
			}
			
			MLogger.println("DADOS DO MUNDO TUDO OK!!");
		}
		
		player.setSono(LOADtemSono);
		player.montariacoracoes = LOADenergiamontaria;
		if(LOADmontariaselvagem){
			player.monta_animal(false, false, true, LOADmontariaqual, LOADidAcaomontaria, false);
		}else{
			player.monta_animal(LOADmontado, false, false, LOADmontariaqual, LOADidAcaomontaria, false);
		}
		player.tempoToSono = LOADtempoPSono;
		segsVivo = LOADsegsVivo;
		LOADtemSono = false;
		LOADtempoPSono = 0;
		LOADsegsVivo = 0;
		LOADmontado = false;
		LOADenergiamontaria = 0;
		LOADmontariaqual = 0;
		LOADmontariaselvagem = false;
		
		iniciou_jogo = true;
		
		// confere o pacote do app
		if(!VersionValues.setToGDX){
			
			if(!OtherStuff.check02(ClassContainer.main, "com.example.lostminer")){
				cv.release();
			}
		
		}
		
		pointLoading(true, false);
		
		waitSound(1000);

		if(Achievements.jaFezOQuant(98) == 0){
			showtutflecha = true;
		}
		
		if(CRIATIVO){
			showtutflecha = false;
			player.tutorial_flecha = false;
		}
		
		if(gui3 != null){
		
		gui3.setTop(GameConfigs.ehtop, fb);
		
		}
		
		adsesps.initOvo(fb, ovoworld, bonusworld);

		adsesps.initSpin(fb, spinworld, bonusworld);
		
		initMultiPlayerValues();
		
		pointLoading(true, false);
		waitSound(2000);

		pointLoading();
		
		hostingame.reset();
		
		screenchat.reset();
		
		if(loading){
		new_game = false;
		new_game_save = false;
		}else{
			new_game = true;
			new_game_save = true;
		}
		
		hostingame.setPassword(worldPass);
		
		pointLoading();
		
		if(MultiPlayer.ehCliente()){
			setPosIniM = true;	
		}
		
		if(!loading){
			//SE FOR UM MUNDO RECEM CRIADO SETA O SPAWN AQUI
			setPosIni = true;
			cv.setSpawningPoint(spawni, spawnj);

			pos_ini.set(spawnj*10, spawni*10, -10);
			
			player.setPosIni(pos_ini);
					
			playerToPos(pos_ini);
			
			exibetutorial = true;
			
		}
		
		if(Achievements.jaFezO(143)){
			chopedTrees = 0;
		}

		pointLoading(true, true);
		
		if(GameConfigs.DEBUG_FOR_SCREENSHOTS){
		
			exibeMultiPlayerChat(true);
			GameConfigs.ehtop = true;
		}
		
		if(CRIATIVO){
			chagedWGT = true;
		}
		
		canSubmitWR = (!chagedWGT && !CRIATIVO);
		
		menus0.rate.iniciou_jogo();
		
		MLogger.println("CAN SBMIT SCORE?"+canSubmitWR);
		
		long time_aux2 = System.currentTimeMillis() - time_aux;
		
		boolean ehnewgame = !loading;
		
		AdControlEspecial.initGame(ehnewgame, partidasvideoaux, time_aux2, CRIATIVO);
		
		aux_waiting = false;
		dt_aux_waiting = 0;
		
		wait_for_chunks_ini = true;
		
		if(VersionValues.setToGDX){
			MemoryHelper.compact();
		}

		finishloading = true;
	
}
	
	public boolean ingame;
	
public volatile boolean saving;
private boolean save_exit_aux;
private volatile int quantossaving;

public volatile boolean saving_critic;
public volatile boolean inside_saving_critic;

public int spawni, spawnj;
public boolean new_game;
public boolean new_game_save;

public boolean newgameday;

public boolean loadinggame;
private boolean LOADtemSono, LOADmontado;
private float LOADtempoPSono, LOADsegsVivo;

private int LOADenergiamontaria;
private boolean LOADmontariaselvagem;
private int LOADmontariaqual, LOADidAcaomontaria;

public boolean acabou_de_carregar;

public boolean comecouDead;

public AGLFont glFont2;

public int[] last_pos;

private int rheight;

public String worldPass;

public boolean waiting_chunk;

public Date startdate;
public Date lastdate;

private long seconds_since_lastsave; 

private long savesecondsaux; 

public int chopedTrees;

public boolean using_compressed_world_files;

private boolean canSubmitWR;

public boolean chagedWGT;

public int spinsPrizesDisponiveis;

private volatile boolean wait_for_chunks_ini;

public BoxManager boxaux;

public SpecialItems specialitems;

public float segsVivo;

private boolean exibetutorial;

private float dt_aux_waiting;
private boolean aux_waiting;

private volatile boolean finishloading;

private boolean setPosIni;

}
