package com.cysalia.marcelo.lostminer.game;
import android.opengl.GLSurfaceView;

import com.cysalia.marcelo.lostminer.LostMiner;
import com.cysalia.marcelo.lostminer.MSurfaceView;
import com.cysalia.marcelo.lostminer.VersionValues;
import com.cysalia.marcelo.lostminer.chunk.AllChunks;
import com.cysalia.marcelo.lostminer.itens.BauManager;
import com.cysalia.marcelo.lostminer.itens.CraftTable;
import com.cysalia.marcelo.lostminer.itens.FornoManager;
import com.cysalia.marcelo.lostminer.itens.ObjetoPaupavel;
import com.cysalia.marcelo.lostminer.itens.PoolObjs;
import com.cysalia.marcelo.lostminer.itens.StableManager;
import com.cysalia.marcelo.lostminer.menus.AchievementBlit1;
import com.cysalia.marcelo.lostminer.menus.ManagerMenusOffGame;
import com.cysalia.marcelo.lostminer.menus.MenusDead;
import com.cysalia.marcelo.lostminer.menus.SpecialItems;
import com.cysalia.marcelo.lostminer.menus.UsualGui;
import com.cysalia.marcelo.lostminer.menus.ads.BannerControl;
import com.cysalia.marcelo.lostminer.menus.adsaux.BoxManager;
import com.cysalia.marcelo.lostminer.menus.offgame.DialogsCentral;
import com.cysalia.marcelo.lostminer.mobs.Mob;
import com.cysalia.marcelo.lostminer.mobs.PoolMobs;
import com.cysalia.marcelo.lostminer.multiplayer.MultiPlayer;
import com.cysalia.marcelo.lostminer.multiplayer.NearbyConnectionsAux;
import com.cysalia.marcelo.lostminer.objs.ActSmoke;
import com.cysalia.marcelo.lostminer.objs.FumacaEffect;
import com.cysalia.marcelo.lostminer.objs.ParticlesNew;
import com.cysalia.marcelo.lostminer.objs.Particulas;
import com.cysalia.marcelo.lostminer.objs.ParticulasBreak;
import com.cysalia.marcelo.lostminer.objs.ParticulasFood;
import com.cysalia.marcelo.lostminer.objs.ParticulasItems;
import com.cysalia.marcelo.lostminer.physics.weldalia.DiscreteDynamicsWorld;
import com.cysalia.marcelo.lostminer.utils.ClassePonte;
import com.cysalia.marcelo.lostminer.utils.Locks;
import com.cysalia.marcelo.lostminer.utils.MLogger;
import com.cysalia.marcelo.lostminer.utils.ManejaEfeitos;
import com.cysalia.marcelo.lostminer.utils.MyArrayList;
import com.cysalia.marcelo.lostminer.utils.MyLinkedList;
import com.cysalia.marcelo.lostminer.utils.SDManage;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;
import com.threed.jpct.util.MemoryHelper;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import other.playservices.LeaderBoardsAux;

public class MRenderer implements GLSurfaceView.Renderer{
	
	public FumacaEffect fumacaeffect;
	private ActSmoke actsmoke;
	private boolean exittomenuaux;
	
	public static boolean iniciou_jogo;//para definir se vai dar new game ou load game
	public static boolean em_alguma_quest;
	public static boolean saiu;
	
	public World world; 
	private World skyworld; 
	private World bgworld; 
	private World layer1world;
	private World Sombraworld;
	private World WaterWorldFront;
	private World WaterWorldLado;
	private World Partiworld;
	public World Partiworld2;
	public World Bolhasworld;
	
	
	public static boolean HARDCORE;//considerando que so existe um mundo por vez, isso vale para todos os mobs
	public static boolean FANTASMA_HARDCORE;
	public static boolean CRIATIVO;
	
	//mobs------
	public Mob mob_quest_aux;
	public Mob mob_aux; //mob auxialiar em varias situações
	public Mob mob_carregando;
	//Quests----
	public boolean exibindoFala;//se for true quer dizer q exibiu um dialogo da quest do mob mobDaQuest
	public Mob talking;
	public Mob mobDaQuest;//este mob faz a quest e permite o teste
	
	//-----------------
 	public ArrayList<ObjetoPaupavel> teleportes;
 	public ArrayList<ObjetoPaupavel> teleportesToActivate;
 	public ArrayList<ObjetoPaupavel> placas;
 	public ArrayList<ObjetoPaupavel> latex;
 	public ArrayList<ObjetoPaupavel> tnts;//Objetos tnts que serao exibidos ao atualizar
 	public ArrayList<ObjetoPaupavel> tnts_aux;//Objetos tnts coletados ao atualizar (usados para salvar e carregar)
 	public ArrayList<ObjetoPaupavel> campfire_food;
 	
	public boolean exibindo_achievement;
	
	private boolean firstSpin;
	private boolean exittomenu;
	private boolean save_exit_aux;
	public boolean ingame;
	/**
	 * Volatile because the save thread and the exit cleanup task both read it without a common
	 * lock.
	 */
	public volatile boolean saving;
	public volatile boolean saving_critic;
	public volatile boolean inside_saving_critic;
	
	private float segaux = 0;
	public long segundos_de_jogo = 0;
	public boolean new_game;//so e atualizado se estiver fazendo o load (carrgando um game)
	public boolean new_game_save;//A diferença dos dois é que o de cima e para criar o mundo, e o de baixo e para salvar o mundo que foi criado
	//redefinido ao salvar
	
	public int grandaccel_aux = 480;
	/**
	 * Reset to 1, together with grandaccel_aux back to 480, whenever the game exits to the menu.
	 */
	public float grandaccel = 1;
	
	private ExecutorService mExecutorSave;
	private ExecutorService mExecutorBDraw;
	private MCamera cam;   
  
	public DiscreteDynamicsWorld dynamicWorld;
	
	public ObjetoPlayer player;
	public boolean pause;//sera usado para parar a parte de atualizar o jogo de update
	public MenusDead menusdead;//Menu basico do jogador morrendo
	public ManagerMenusOffGame menus0;//Gerenciador dos Menus que rodam na parte 2D (Fora do jogo)
	public UsualGui gui1;//faz parte da tela (cores das bordas e no meio)
	public ManageChunks cv;//Chunks
	private ManageMobs mm;//Gerenciador de mobs
	private PoolObjs poolobjs;
	public CraftTable craft;
	public MyLinkedList<Object3D> bloods;
	
	private long dtloadaux;
	public boolean loadinggame;
	private volatile boolean entrounovoplayer;
	public boolean comecouDead;
	public boolean savedDead;
	
	private int lastNewCol;
	private int lastNewCol_aux;
	private int lastNewLin_aux;
	private float lasSeg1Col;
	private float lasSeg2Col;
	private boolean ColLib;
	public volatile boolean finished;
	
	public boolean menusoffgame;//true quando ta dentro do menu 2d
	private int loadp;//qual mundo carregar no SDcard
	private Particulas particulas1;//Particulas de movimento
	private ParticulasBreak particulas_break;//Particulas de quebrar
	public ParticulasFood particulasFood;//Particulas de comer
	private ParticulasItems particulasItems;
	public ParticlesNew particlesNew;//Particulas ATLAS

	private boolean item_esp;//item especial
	
	public boolean sleeping;
	private float sleeping_aux;//auxiliar no ms do sono
	public float ms;
	public float last_tiro_ms;
	public boolean atirou_projetil;
	public boolean carregando_item;
	
	public boolean morreu;
	private float tempo_blood;//controla o tempo do blood
	private float minuteaux;//Minutos de acordo com a definiçao do jogador (conta em cima do segundos_de_jogo)
	private float minuteaux_refresh;
	
	public boolean fisgandopeixe;
	public boolean milking;
	public boolean domando;
	private int domando_qual;
	
	private boolean picaretaOn;
	private boolean picaretaAux;
	public boolean comendo;
	public boolean bebendo;
	public boolean bebendo_aux;
	public boolean quebrando;
	private int clicando_em_livro;
	private boolean segurando_algo_especial = false;//se ele esta segurando barril ou craft tb ahha
	public boolean waiting_chunk;
	public BoxManager boxaux;
	
	public SpecialItems specialitems;
	private int screen;

	private float dt_aux_waiting;
	private boolean aux_waiting;
	
	private Object backdraw_lock;
	private BDraw backdraw_thread;
	
	private boolean clicourestart;
	private boolean checou_blessed;
	
	//controla o botao de conversa do multiplayer
	public boolean exibindobutton_chat;
	
	/**
	 * Runs at most once at a time: exittomenuaux stays true until the background cleanup below
	 * finishes, so repeated calls (back button and menu) are ignored meanwhile. Called while
	 * already in the 2D menus, it clears the flag and does nothing.
	 */
	public void safeexitToMenu(){
		if(!exittomenuaux){
			exittomenuaux = true;
			if(menusoffgame){
				exittomenuaux = false;
				return;
			}
			// Stops the background draw thread under its lock, then wakes anyone waiting on the
			// lock so they see that the thread is gone.
			synchronized (backdraw_lock) {
				if(backdraw_thread != null){
					backdraw_thread.stop_this();
					backdraw_thread = null;
				}
				backdraw_lock.notifyAll();
			}
			exibeMultiPlayerChat(false);
			//Serve para permitir o exit To menu devido ao botao voltar e pela barraw
			checou_blessed = false;
			grandaccel = 1;
			grandaccel_aux = 480;
			exibindobutton_chat = false;
			closeAll();
			dt_aux_waiting = 0;
			aux_waiting = false;
			showWaiting(false);
			waiting_chunk = false;
			clicourestart = false;
			firstSpin = false;
			boxaux.exitToMenu();
			specialitems.exitToMenu();
			BannerControl.setVisible(false, 0);
			LeaderBoardsAux.exitToMenu();
			exittomenu = false;
			
			showWaitingSaving(true);
			if(menusdead != null) menusdead.reset();//por as coisas a zero no menu dead ao sair por qualquer motivo
			
			ManejaXP.saiu();
			
			// Starts the exit save before the cleanup task is queued. The task below waits for the
			// save to finish before it releases the worlds and chunks.
			save(1, false, true);
			save_exit_aux = true;

			// All teardown runs on the save executor, off the render thread. The fields it nulls
			// must not be used by rendering until ingame becomes false at the end.
			Runnable SALVE = new Runnable() {
				@Override
				public void run() {
					// On critically low RAM devices with 15 or less available (as measured by
					// calcMemAvail), memory is compacted before the large releases that follow.
					if(LostMiner.isLowRamCritic && LostMiner.calcMemAvail(0) <= 15){
						MemoryHelper.compact();//importante no lowram
					}
					
					MLogger.println("exiting!");
					MLogger.println("SALVOU!");
					//espera o save em andamento terminar
					if(saving){
						synchronized (Locks.savelock) {
							while(saving && !LostMiner.finished) {
			            		try {
			            			Locks.savelock.wait(100);
			            		} catch (InterruptedException e) {
			            		}
			            	}
						}
					}
					
					if(DialogsCentral.exibindowaitinghost){
						showWaitingForHost(false);
					}
					
					ManejaEfeitos.getInstance().stopChuva();
					NearbyConnectionsAux.stopAll(true);
					MultiPlayer.clear();
					
					pause = false;
					exibindo_achievement = false;
					AchievementBlit1.achievementbanner.clear();//garante que o achievement nao continue em exibxicao mesro saindo para ao mundo 2d
					StableManager.exit();
					FornoManager.clear();
					BauManager.clear();
					bloods.clear();
					teleportes.clear();
					teleportesToActivate.clear();
					placas.clear();
					latex.clear();			
					tnts.clear();
					tnts_aux.clear();
					campfire_food.clear();
					craft.clearAll();
					fumacaeffect.release();
					fumacaeffect = null;

					// Particle systems and smoke are freed and then nulled. A second free is
					// therefore impossible, but any use after this point would throw.
					freeLevel();
					particulas1.free();particulas1 = null;
					particulas_break.free();particulas_break = null;
					particulasFood.free();particulasFood = null;
					particulasItems.free(); particulasItems = null;
					particlesNew.dispose(); particlesNew = null;
					actsmoke.free(); actsmoke = null;
					
					em_alguma_quest = false;
					segurando_algo_especial = false;
					picaretaOn = false;
					picaretaAux = true;
					comendo = false;
					bebendo = false;
					bebendo_aux = false;
					quebrando = false;							
					clicando_em_livro = 0;
					item_esp = false;
					sleeping = false;
					sleeping_aux = 0;
					ms = 0;
					last_tiro_ms = 0;
					atirou_projetil = false;
					carregando_item = false;
					morreu = false;
					savedDead = false;
					tempo_blood = 0;
					minuteaux = 0;
					minuteaux_refresh = 0;
					fisgandopeixe = false;
					milking = false;
					domando = false;
					domando_qual = 0;
					new_game = false;
					new_game_save = false;
					world = null;
					Sombraworld = null;
					WaterWorldFront = null;
					WaterWorldLado = null;
					Bolhasworld = null;
					skyworld = null; 
					bgworld = null; 
					layer1world = null;
					cam = null;
					dynamicWorld = null;//So exite um em todo o processo
					Partiworld = null;
					Partiworld2 = null;
					player = null;
					comecouDead = false;
					iniciou_jogo = false;
					loadp = -1;
					dtloadaux = 0;
					loadinggame = false;
					mob_quest_aux = null;
					mob_aux = null;
					mob_carregando = null;
					exibindoFala = false;
					talking = null;
					mobDaQuest = null;	
					entrounovoplayer = false;
					if(cv != null){
						cv.closeAllFornos();
						cv.release();
					}
					cv = null;
					if(mm != null){
						mm.clear();
						mm.freeAllMobs();
					}
					mm = null;
					
					// PoolObjs is a singleton, so refreshing the reference here and then resetting
					// it clears the shared pool for the next world.
					poolobjs = PoolObjs.getInstance();//como agora e singleton nao ha problemas de guardar essa variavel aqui entao fico apenas atualizado
					poolobjs.reset();
					PoolMobs.getInstance().clear();
					AllChunks.release();
					gui1.reset();
					gui1.selected = 1;
					menusoffgame = true;
					menus0.setInGame(false);
					// Hands the screen chosen by exitToMenu(int) to the menus, then returns it to
					// 0 as the default for the next exit.
					menus0.setScreen(screen);
					screen = 0;
		
					menus0.resetToBack();
					player = null;
					loadp = -1;
					dtloadaux = 0;
					loadinggame = false;
					showWaitingSaving(false);
					saving_critic = false;
					inside_saving_critic = false;
					// Collision bookkeeping restarts from the current time, with -1 meaning no
					// column or row recorded yet.
					lasSeg1Col = segaux;
					lasSeg2Col = segundos_de_jogo;
					lastNewCol_aux = -1;
					lastNewCol = -1;
					lastNewLin_aux = -1;
					ColLib = true;
					MLogger.println("end exiting!");
					
					SDManage.newGameResetValues();
					// Game mode statics are shared by every mob and world, so they must be cleared
					// before another world is loaded.
					CRIATIVO = false;
					HARDCORE = false;
					FANTASMA_HARDCORE = false;
					if(VersionValues.setToGDX)MemoryHelper.compact();//importante no lowram
					

					// Clearing the guard before menus0.saiuDeUmMundo() and ingame = false allows a
					// new exit only once cleanup is done.
					exittomenuaux = false;

					menus0.saiuDeUmMundo();
					ingame = false;
				}
			};
			// The cleanup is only queued while the save executor is still running.
			if(!mExecutorSave.isShutdown())mExecutorSave.submit(SALVE);
		}
	}
	
	/**
	 * Only records the request and the target screen; safeexitToMenu performs the exit and clears
	 * exittomenu.
	 */
	public void exitToMenu(int screen){
		this.screen = screen;
		exittomenu = true;
	}
	/**
	 * Same as exitToMenu(int) with the default screen 0.
	 */
	public void exitToMenu(){
		screen = 0;
		exittomenu = true;
	}
	
	/**
	 * Screen 4 is the in-game options screen opened over the running game.
	 */
	public void showOptionsInGame(boolean in) {
		menusoffgame = in;
		menus0.setInGame(in);
		menus0.setScreen(4);
	}
	
	public void showCreativeOptionsInGame(boolean in) {
		menusoffgame = in;
		menus0.setInGame(in);
		// The creative options screen is set only when opening; closing just leaves the menus.
		if(in)menus0.setScreen(ManagerMenusOffGame.creativeopts);
	}
	
	public void leftPlayer(String endpointPlayerId, String mEstablishedPlayerName) {
		ClassePonte.showtoast(endpointPlayerId + " has left room");
	}
	
	public void refused(String endpoint) {
			ClassePonte.showtoast(endpoint);
	}
	
	/**
	 * Sends every visible mob to the newly joined peer. Holds mobslock so the mob list cannot
	 * change while it is walked.
	 */
	private void newPlayerAux(){
		synchronized (Locks.mobslock) {
				MyArrayList<Mob> mobVis = mm.getMobVis();
				// The list has its own cursor, so it is reset before the walk and again after it
				// to leave it at the start for other users.
				mobVis.reset();
				Mob aux = mobVis.getNext();
				while(aux != null){
					// Long.MIN_VALUE marks a mob with no network id yet; one is assigned before
					// sending so both sides refer to the same mob.
					if(aux.UIDD == Long.MIN_VALUE)aux.setUIDD();
					// The last two arguments are always 0 here.
					MultiPlayer.sendAMob(aux.UIDD, aux.tipo, aux.i, aux.j, aux.thismob.coracoes, aux.thismob.tique_aux, aux.posJPCT.x, aux.posJPCT.y, aux.thismob.idAcao, aux.thismob.seedAcao, aux.thismob.randomAux, aux.thismob.trader, (byte) aux.dir, 0, 0);					
					aux = mobVis.getNext();
				}
				mobVis.reset();
			
		}
	}
	
	/**
	 * Creates the background draw task lazily and submits it only if the executor is still
	 * running. It then wakes the task so it can handle new work such as announcing mobs to a new
	 * player.
	 */
	private void avisaBackThread(){
		synchronized (backdraw_lock) {
			if(backdraw_thread == null){
				backdraw_thread = new BDraw();
				if(!mExecutorBDraw.isShutdown())mExecutorBDraw.submit(backdraw_thread);
			}
			// In GDX builds while the app is in the background, the thread is also started
			// explicitly with this tag.
			if(VersionValues.setToGDX && MSurfaceView.application_background_gdx){
				backdraw_thread.begin("BDRAW_TH");
			}
			backdraw_lock.notifyAll();
		}
	}
	
	/**
	 * A status other than 1 shows the "has joined" toast; status 1 skips it.
	 */
	public void newPlayer(int Result_STATUS_SUCCESS, String mEstablishedPlayeId){
		if(Result_STATUS_SUCCESS != 1)conectou(mEstablishedPlayeId);
		
		// Only the host forwards the status and sets entrounovoplayer, which asks for the existing
		// mobs to be sent to the new player.
		if(MultiPlayer.PreparedToHost()){//sou o host
			MultiPlayer.sendWordToPlay(Result_STATUS_SUCCESS);
			// Volatile because it is set here and read by another thread.
			entrounovoplayer = true;//o host vai notificar o novo jogador da existencia de todos os mobs
		
		}
		avisaBackThread();
		
	}
	
	public void desconectou(int Result_STATUS_SUCCESS, String mEstablishedPlayerName){
		// As in newPlayer, status 1 suppresses the toast.
		if(Result_STATUS_SUCCESS != 1){
			ClassePonte.showtoast(mEstablishedPlayerName + " left room");
		}
	}
	
	
	private void conectou(String mEstablishedPlayerName){
		ClassePonte.showtoast(mEstablishedPlayerName + " has joined");
	}
	
}
