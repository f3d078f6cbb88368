package com.cysalia.marcelo.lostminer.game;
import android.opengl.GLSurfaceView;

import com.cysalia.marcelo.lostminer.LostMiner;
import com.cysalia.marcelo.lostminer.MSurfaceView;
import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.VersionValues;
import com.cysalia.marcelo.lostminer.chunk.AllChunks;
import com.cysalia.marcelo.lostminer.droidstuff.Textos;
import com.cysalia.marcelo.lostminer.globalvalues.ChunkValues;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.itens.Armors;
import com.cysalia.marcelo.lostminer.itens.CraftTable;
import com.cysalia.marcelo.lostminer.itens.DroppedItem;
import com.cysalia.marcelo.lostminer.itens.Inventory;
import com.cysalia.marcelo.lostminer.itens.PoolObjs;
import com.cysalia.marcelo.lostminer.menus.ManagerMenusOffGame;
import com.cysalia.marcelo.lostminer.menus.Terminal;
import com.cysalia.marcelo.lostminer.menus.UsualGui;
import com.cysalia.marcelo.lostminer.menus.tutorial.TutorialManager;
import com.cysalia.marcelo.lostminer.multiplayer.ChunkOwner;
import com.cysalia.marcelo.lostminer.multiplayer.MultiPlayer;
import com.cysalia.marcelo.lostminer.objs.Bird;
import com.cysalia.marcelo.lostminer.objs.DragonFlame;
import com.cysalia.marcelo.lostminer.objs.EspSlime;
import com.cysalia.marcelo.lostminer.objs.Explosion;
import com.cysalia.marcelo.lostminer.objs.ExplosionOthers;
import com.cysalia.marcelo.lostminer.objs.Fluido;
import com.cysalia.marcelo.lostminer.objs.MagePower;
import com.cysalia.marcelo.lostminer.objs.MageSpine;
import com.cysalia.marcelo.lostminer.physics.weldalia.DiscreteDynamicsWorld;
import com.cysalia.marcelo.lostminer.physics.weldalia.Physics;
import com.cysalia.marcelo.lostminer.utils.DayCycle;
import com.cysalia.marcelo.lostminer.utils.Locks;
import com.cysalia.marcelo.lostminer.utils.MLogger;
import com.cysalia.marcelo.lostminer.utils.ManejaModelos;
import com.cysalia.marcelo.lostminer.utils.MyLinkedList;
import com.cysalia.marcelo.lostminer.utils.MyiOSRunnable;
import com.cysalia.marcelo.lostminer.utils.SDManage;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;
import java.util.Random;
import java.util.concurrent.ExecutorService;

public class MRenderer implements GLSurfaceView.Renderer {
    private int playerToPos;
    public int spawni,spawnj;
    public int[] last_pos;//em tiles
	
	public long segundos_de_jogo=0;
	
	public boolean jahinicializou=false;
	
	private SimpleVector pos_ini;
	
	//RENDER
	public ManejaModelos loadResources;
	public FrameBuffer fb;
	public World world;
	public World ChunksWorld;
	public World farWorldAux,farWaterWorldAux;
	
	private World skyworld;
	private World bgworld;
	private World layer1world;
	
	private World bussolaworld;
	private World Sombraworld;
	private World WaterWorldFront; 
	private World WaterWorldLado; 
	private World Partiworld;
	public World Partiworld2;
	public World Bolhasworld;
	private World ovoworld,bonusworld,spinworld;
	
	private MCamera cam;
	private SimpleVector pos_aux;
	
	//FISICA
	public DiscreteDynamicsWorld dynamicWorld;
	private Physics physics;
	
	
	//menus
	public ObjetoPlayer player;
	public ManagerMenusOffGame menus0;
	public UsualGui gui1;
	
	public long mySeed;
	
	public boolean carregando=false;
	public volatile boolean finished=false;
	
	
	//MANAGERS E OUTROS
	private Inventory inventory;
	public CraftTable craft;
	public Terminal terminal;
	public ManageChunks cv;
	private ManageMobs mm;
	public ManageEnergia energia;
	public DayCycle daycycle;
	private PoolObjs poolobjs;
	
	//NAVEGACAO
	private int p_dir_ini;
	
	//OBJETOS VISIVEIS
	public MyLinkedList<DroppedItem> visible_dps;
	public MyLinkedList<Explosion> visible_explosion;
	public MyLinkedList<ExplosionOthers> visible_explosionother;
	public MyLinkedList<DragonFlame> visible_flames;
	public MyLinkedList<MageSpine> visible_spines;
	public MyLinkedList<MagePower> visible_powers1;
	public MyLinkedList<Bird> visible_birds;
	public MyLinkedList<EspSlime> visible_ls;
	public MyLinkedList<Object3D> bloods;
	public MyLinkedList<Fluido> fluid_to_touch,fluid_to_touch_fast;
	
	public static boolean saiu=false;//variavel de estado para ser alterada quando sair
	private boolean save_exit_aux=false;
	public volatile boolean saving=false;
	private volatile int quantossaving=0;
	
	public volatile boolean saving_critic=false;
	public volatile boolean inside_saving_critic=false;
	
	private long lastsavemsg;
	
	public boolean acabou_de_carregar=false;
	
	public boolean menusoffgame=false;
	
	private int[] chunks_aux1;
	private long seconds_since_lastsave=0,savesecondsaux=0;
	private ExecutorService mExecutorSave;
	
	//hardcore mode
	public static boolean FANTASMA_HARDCORE = false;
	
	//creative mode
	public static boolean CRIATIVO = false;
	public boolean fly_aux = false;
	public static boolean iniciou_jogo = false;
	
	public boolean save_allowed = false;
	
	public void finishload(){
		jahinicializou=true;
		carregando=false;
		iniciou_jogo = true;
		acabou_de_carregar=true;
		menusoffgame=false;
	}
	private void finishAll (){
		if (loadResources != null)
			loadResources.textureFree();
		loadResources=null;
		fb=null;
		world=null;
		Sombraworld=null;
		WaterWorldFront=null; 
		WaterWorldLado=null; 
		Bolhasworld=null;
		
		skyworld=null;
		bgworld=null;
		layer1world=null;
		
		//RENDER
		cam=null;
		pos_aux=null;
		
		//FISICA
		dynamicWorld=null;
		
		Partiworld=null;
		Partiworld2=null;
		
		//GUI
		MultiPlayer.finishWorlds();
		
		//menus
		player=null;
		
		//MANAGERS E OUTROS
		cv = null;
		
		if (menus0 != null)
			menus0.dispose();
		
		menus0 = null;
		
		// Chunks are released only if a game was started, since before that nothing was allocated
		// in AllChunks.
		if (iniciou_jogo)
			AllChunks.release();
	}
	private void addToWorld(Object3D obj,World m_world){
		m_world.addObject(obj);
	}
	
	private void invent_inicial(){
		addArmorToPlayer(-106, Armors.CAPACETE);
		
		craft.setItem(0,-106,false,1,false,-1,null);
		if(TutorialManager.exibeTutAdvanced){
			gui1.setItem(1,true,35,false,2,-1,null);
		}
	}
	private void load(boolean load){
		if (!load){//jogo novo
			MLogger.println("JOGO NOVO");
			
			inventory=new Inventory();
			craft=new CraftTable();
			energia.load(energia.BARRA_CORACAO, energia.BARRA_CORACAO, energia.BARRA_FOME, energia.BARRA_FOME);
			daycycle.load(daycycle.hora_newGame, 0,0,0,0);
			
			spawnj = 1; 
			spawni = ChunkValues.NIVELMAR-1;
			
			Random r = new Random(mySeed); 
			// The seeded Random makes the spawn chunk repeat for the same world seed. The index is
			// drawn from [0, NCHUNKS-2].
			int pos0=(int)(r.nextFloat()*(ChunkValues.NCHUNKS-1));					
			int bioma_aux=cv.gn.biomes2[pos0];
			int tamanho_aux=cv.gn.tamanhos2[pos0];
			// Biomes 3 and 9 are rejected as spawn areas and a new chunk is drawn; if every chunk
			// has one of these biomes, this loops forever.
			while (bioma_aux==3 || bioma_aux==9){
				pos0=(int)(r.nextFloat()*(ChunkValues.NCHUNKS-1));
				bioma_aux=cv.gn.biomes2[pos0];
				tamanho_aux=cv.gn.tamanhos2[pos0];
			}
			// Picks a tile offset inside the biome, whose width is 4 tiles per size unit. Example:
			// tamanho 3 gives an offset in [0, 8).
			int p1=(int)(r.nextFloat()*((tamanho_aux-1)*4));
			
			spawnj=cv.gn.biomes_ini2[pos0]*4+p1;	
		
			cv.setSpawningPoint(spawni, spawnj);
			
			pos_ini.set(spawnj*10, spawni*10, -10);
			player = loadResources.setPlayer(pos_ini,world);
			player.setSono(false);
			
			invent_inicial();
			FANTASMA_HARDCORE = false;
			MLogger.println(CRIATIVO);
			
		}else{//carregando
			// A negative counter means play time was never stored, so it is rebuilt from the
			// day-cycle ticks (20 per tick).
			if (segundos_de_jogo<0) segundos_de_jogo=daycycle.tiques*20L;
			
			MLogger.println("LOADING JOGO");
			// The saved position is kept before pos_ini is overwritten with the spawn point, then
			// restored with translate after the player is built at spawn.
			float fpx=pos_ini.x,fpy=pos_ini.y;
			pos_ini.set(spawnj*10,spawni*10, -10);
			player = loadResources.setPlayer(pos_ini,world);
			player.changeStaticDir(p_dir_ini);
			
			cv.setSpawningPoint(spawni, spawnj);
			
			player.clearTranslation();
			player.translate(fpx, fpy, -10);
			
			last_pos[0] = spawni;
			last_pos[1] = spawnj;
			if (CRIATIVO && fly_aux){
				player.criativeFlyIni();
			}
			fly_aux=false;
		}
	}
	/**
	 * Queues a save on mExecutorSave and returns at once. saindo==1 is the exit save: it skips the
	 * "already exiting" and one-second throttle checks, saves every owned chunk group when
	 * hosting, and clears the visible object lists. saindo==2 is dropped if the app stopped or
	 * went to background by the time the task runs. force bypasses only the throttle.
	 */
	public void save(final int saindo,final boolean showmsg,final boolean force){//salvando jogos
		if (cv==null || mm==null || LostMiner.finished)
			return;//sem salvamento do mapa
		if (GameConfigs.DEBUG_FOR_SCREENSHOTS){
			if (!save_allowed)
				return;
			save_allowed = false;
		}
		// Once an exit is under way, only the exit save itself may still run; any other request is
		// dropped before being queued.
		if (saindo!=1 && (save_exit_aux || saiu)) return;
		saving = true;
		// Counts queued saves so saving stays true until the last one finishes, not just the
		// first.
		quantossaving++;
		MyiOSRunnable msr = new MyiOSRunnable() {
			// The parameters are copied into fields because the task runs later on the executor
			// thread.
			int saindoCopy = saindo;
			boolean showmsgCopy = showmsg;
			boolean forceCopy = force;
			@Override
			public void run() {
				if (VersionValues.setToGDX)
					begin("SAVE_TH");
				
				synchronized (Locks.savelock) {
					try{
						saving = true;
						// The checks are repeated inside the lock because state may have changed
						// between queuing and running.
						boolean podesalvar=(cv!=null && mm!=null && !LostMiner.finished);
						if (saindoCopy==2 && (LostMiner.stopou || MSurfaceView.onbackground)) podesalvar=false;
						
						if (saindoCopy!=1){
							if (saiu || save_exit_aux) podesalvar=false;
							// Non-forced saves are skipped when the last one was at most one
							// second ago.
							if (!forceCopy && seconds_since_lastsave<=1) podesalvar = false;
						}
						
						if (podesalvar){
							
							MLogger.println("INICIANDO SALVAMENTO!");
							if (showmsgCopy && saindoCopy!=1){
								// The save message is shown at most once every 3 seconds, so
								// back-to-back saves do not flood the terminal.
								if (System.currentTimeMillis()-lastsavemsg>3000){
									lastsavemsg=System.currentTimeMillis();
									terminal.addMsg(Textos.getString(R.string.ui73));
								}
							}
							
								long agora=System.currentTimeMillis();
								
								//salvar player
								if (!LostMiner.finished)
									SDManage.saveBasicDados(energia, player, gui1, inventory, craft);
								
								// salvou: the chunks are already saved (or must not be saved here)
								boolean salvou = false;
								boolean gdf_multp=false;
								
								if (saindoCopy==1){//saindo do jogo
									bloods.clear();
									mm.freeAllMobs();
									cv.saveVisibleFornos();
									// Clamps an out-of-range column to 0 or LADOCHUNKS-1, and
									// moves the player's x to match (tile*10), so the saved
									// position is inside the map.
									if (last_pos[1]<0 || last_pos[1]>=ChunkValues.LADOCHUNKS){
										if (last_pos[1]>=ChunkValues.LADOCHUNKS){
											last_pos[1]=ChunkValues.LADOCHUNKS-1;
											player.posJPCT.x=(ChunkValues.LADOCHUNKS-1)*10;
										}else{
											last_pos[1]=0;
											player.posJPCT.x=0;
										}
									}
									if (MultiPlayer.ehHost()){
										
										// Raises saving_critic, then polls every 100 ms until
										// inside_saving_critic clears, so the other side leaves
										// its critical section before chunks are written. The wait
										// also ends if the game finishes.
										synchronized (mm) {
											saving_critic=true;
											
												while(inside_saving_critic && !LostMiner.finished){
													try {
														mm.wait(100);
													} catch (InterruptedException e) {}
												}
										}
											
											// The host writes every chunk group that still has at
											// least one owner, under lock_chunks so the array is
											// not changed mid-loop.
											synchronized (Locks.lock_chunks){
												        	for (int i=0;i<cv.addedchunks.length;i++){
										        				ChunkOwner co=cv.addedchunks[i];
										        				if (co!=null && co.getOwners()>0){
										        							MLogger.println("saving "+i+".dat");
										        							if (!LostMiner.finished)
										        								SDManage.saveGrupoChunk(i,true);
										        				}
										        		}
											}
											synchronized (mm){
												
												saving_critic=false;
											}
											salvou = true;
										
									}
									// A client does not write chunks on exit.
									if (MultiPlayer.ehCliente()){
										salvou = true;
									}
									// Only the exit path sets gdf_multp, so on exit every
									// SDManage.saveGrupoChunk call in this method gets true; every
									// other save passes false.
									gdf_multp = true;
								}
								if (!salvou){
									boolean salvou_chunkmanager = false;
									// A periodic save takes the saving_critic handshake itself and
									// wraps the chunk writes in mm.preSave/posSave. saving_critic
									// is cleared after posSave.
									if (saindoCopy!=1){
										
										synchronized (mm) {
											saving_critic=true;
											
												while(inside_saving_critic && !LostMiner.finished){
													try {
														mm.wait(100);
													} catch (InterruptedException e) {}
												}
										}
											
											if (!LostMiner.finished){
												mm.preSave();
												cv.saveVisibleFornos();
											}
											
											salvou_chunkmanager=true;
									}
									int grp1,
										grp2,
										grp3,
										grp4;
									cv.getGrupoChunks(chunks_aux1);
									grp1=chunks_aux1[0];
									grp2=chunks_aux1[1];
									grp3=chunks_aux1[2];
									grp4=chunks_aux1[3];
									
									if (!LostMiner.finished){
										// Only group indices in [0, QUANTOSCHUNKDISK) are written;
										// negative values from getGrupoChunks are skipped.
										if (grp1>=0 && grp1<ChunkValues.QUANTOSCHUNKDISK) SDManage.saveGrupoChunk(grp1,gdf_multp);
										if (grp2>=0 && grp2<ChunkValues.QUANTOSCHUNKDISK) SDManage.saveGrupoChunk(grp2,gdf_multp);
										if (grp3>=0 && grp3<ChunkValues.QUANTOSCHUNKDISK) SDManage.saveGrupoChunk(grp3,gdf_multp);
										if (grp4>=0 && grp4<ChunkValues.QUANTOSCHUNKDISK) SDManage.saveGrupoChunk(grp4,gdf_multp);
									}
									
									if (salvou_chunkmanager){
											if (!LostMiner.finished)
												mm.posSave();
										synchronized (mm){
											saving_critic=false;
											
										}
										
									}
								}
								if (saindoCopy==1){
									MLogger.println("Cleared dps");
									synchronized (Locks.lock_dps){
										// Returns each dropped item to the pool before clearing
										// the list, under lock_dps so the list is not walked by
										// another thread meanwhile.
										visible_dps.reset();
										for (int i=0;i<visible_dps.size;i++)
											 {
												DroppedItem dpaux=visible_dps.getNext();
							        			if (dpaux!=null)
							        				poolobjs.freeObj(dpaux);
											 }
										visible_dps.clear();
									}
									visible_explosion.clear();
									visible_explosionother.clear();
									visible_flames.clear();
									visible_spines.clear();
									visible_powers1.clear();
									visible_birds.clear();
									visible_ls.clear();
									fluid_to_touch.clear();
									fluid_to_touch_fast.clear();
									
									cv.clearFluido();
								}
								
								seconds_since_lastsave=0;
								savesecondsaux=0;
								MLogger.println("saved in "+(System.currentTimeMillis()-agora)+"ms");
								
						}
					}catch(Exception e){
						MLogger.println("Some exeption...");
					}
					finally{
						MLogger.println("finally block "+quantossaving);
						
						quantossaving--;
						// The counter is clamped at 0, and saving is cleared only when no other
						// queued save remains.
						if (quantossaving<=0){
							quantossaving=0;
							saving = false;
						}
					}
					// Wakes threads waiting on savelock for a save to complete; it is called while
					// still holding the lock.
					Locks.savelock.notifyAll();
				}
				
				if (VersionValues.setToGDX)
					end();
			}

			@Override
			public void onExpire() {
				end();
			}
		};
		// Once the executor is shut down, further saves are silently ignored.
		if (!mExecutorSave.isShutdown()){
			mExecutorSave.submit(msr);
		}
	}
	private void setPhisycWorld(){
		physics=new Physics();
		dynamicWorld = physics.getDynamicWorld();
	}
	private void freeLevel(){
		if (world!=null)
			world.removeAllObjects();
		if (ChunksWorld!=null)
			ChunksWorld.removeAllObjects();
		if (farWorldAux!=null)
			farWorldAux.removeAllObjects();
		if (farWaterWorldAux!=null)
			farWaterWorldAux.removeAllObjects();
	
		if (skyworld!=null)
			skyworld.removeAllObjects();
		if (bgworld!=null)
			bgworld.removeAllObjects();
		if (layer1world!=null)
			layer1world.removeAllObjects();
		
		if (bussolaworld!=null)
			bussolaworld.removeAllObjects();
		if (Sombraworld!=null)
			Sombraworld.removeAllObjects();
		if (WaterWorldFront!=null)
			WaterWorldFront.removeAllObjects();
		if (WaterWorldLado!=null)
			WaterWorldLado.removeAllObjects();
		if (Partiworld!=null)
			Partiworld.removeAllObjects();
		if (Partiworld2!=null)
			Partiworld2.removeAllObjects();
		if (Bolhasworld!=null)
			Bolhasworld.removeAllObjects();
		if (ovoworld!=null)
			ovoworld.removeAllObjects();
		if (bonusworld!=null)
			bonusworld.removeAllObjects();
		if (spinworld!=null)
			spinworld.removeAllObjects();
	}
	
	private void posMultiplayerIni(){
			if (MultiPlayer.ehCliente()){
    			int xx=last_pos[0],yy=last_pos[1];
    			int blocoatual=xx;
    			// moves the player up to the first empty block above the current one
    			if (AllChunks.getBlockTipo(blocoatual, yy, 1)!=0){
    				// Scans from the current row toward row 0 for the first empty block in that
    				// column. If none exists, xx stays unchanged, but playerToPos is still called.
    				for (int i=xx;i>=0;i--){
    					if (AllChunks.getBlockTipo(i, yy, 1)==0){
    						xx=i;
    						break;
    					}
    				}
    				playerToPos(xx, yy);
    			}
    		}
	}
}
