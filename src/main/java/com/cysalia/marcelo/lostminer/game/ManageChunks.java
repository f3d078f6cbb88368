/*
 * Keeps the chunks around the player loaded, drawn and editable. calcIJ turns the player position
 * into a cell, slides a four-group disk window (last_grupochunk) whose loads and saves run on the
 * executor, and calls Oquevejo, which queues chunk rebuilds with refactSimples. posTick drains
 * that queue into addChunk, which puts each new ChunkEnvelope in the static fila_espera and
 * signals the CreationThread2 monitor; addProntos then swaps finished meshes into the World.
 * Digging, placing, explosions, plants, Forno objects and water or lava flow change AllChunks data
 * and request the same rebuilds. The class lock guards fila_espera, this object guards the group
 * lists, and toRefact guards itself.
 */
package com.cysalia.marcelo.lostminer.game;

import com.cysalia.marcelo.lostminer.chunk.AllChunks;
import com.cysalia.marcelo.lostminer.chunk.BuildWater;
import com.cysalia.marcelo.lostminer.chunk.ChunkEnvelope;
import com.cysalia.marcelo.lostminer.chunk.CreationThread2;
import com.cysalia.marcelo.lostminer.chunk.MatrixChunk;
import com.cysalia.marcelo.lostminer.chunk.MatrixChunkFuncs;
import com.cysalia.marcelo.lostminer.chunk.Objs;
import com.cysalia.marcelo.lostminer.chunk.TerrainGenerator;
import com.cysalia.marcelo.lostminer.chunk.ThreadToLoadFree;
import com.cysalia.marcelo.lostminer.chunk.ThreadToSaveToMemory;
import com.cysalia.marcelo.lostminer.globalvalues.Achievements;
import com.cysalia.marcelo.lostminer.globalvalues.BlocosTipos;
import com.cysalia.marcelo.lostminer.globalvalues.ChunkValues;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.OtherTipos;
import com.cysalia.marcelo.lostminer.globalvalues.Plantas;
import com.cysalia.marcelo.lostminer.itens.BarraDestruicao;
import com.cysalia.marcelo.lostminer.itens.BauManager;
import com.cysalia.marcelo.lostminer.itens.Forno;
import com.cysalia.marcelo.lostminer.itens.FornoAux;
import com.cysalia.marcelo.lostminer.itens.FornoManager;
import com.cysalia.marcelo.lostminer.itens.PoolPlants;
import com.cysalia.marcelo.lostminer.menus.tutorial.TutorialManager;
import com.cysalia.marcelo.lostminer.mobs.Spawner;
import com.cysalia.marcelo.lostminer.multiplayer.ChunkOwner;
import com.cysalia.marcelo.lostminer.multiplayer.MultiPlayer;
import com.cysalia.marcelo.lostminer.multiplayer.game.PlayerDumb;
import com.cysalia.marcelo.lostminer.objs.Fluido;
import com.cysalia.marcelo.lostminer.objs.ObjHitAux;
import com.cysalia.marcelo.lostminer.objs.ParticulasBreak;
import com.cysalia.marcelo.lostminer.objs.Planta;
import com.cysalia.marcelo.lostminer.objs.Rachadura;
import com.cysalia.marcelo.lostminer.utils.AnimPlants;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.DayCycle;
import com.cysalia.marcelo.lostminer.utils.FarmLandAux;
import com.cysalia.marcelo.lostminer.utils.MLogger;
import com.cysalia.marcelo.lostminer.utils.ManejaEfeitos;
import com.cysalia.marcelo.lostminer.utils.MyIntegerList;
import com.cysalia.marcelo.lostminer.utils.MyLinkedList;
import com.cysalia.marcelo.lostminer.utils.ObjSpawnerAux;
import com.cysalia.marcelo.lostminer.utils.PoolObject3D;
import com.cysalia.marcelo.lostminer.utils.SDManage;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ManageChunks{
	
	/**
	 * World units per cell. Every position-to-cell conversion here is floor((coord + 5) / 10), so
	 * a cell is centred on a multiple of 10: x = 14.9 gives floor(1.99) = 1, x = 4.9 gives 0, and
	 * x = -5.1 gives floor(-0.01) = -1.
	 */
	public static final float tiles_wh = 10.0f;
	public Objs objs;
	public PoolPlants plants;
	
	/**
	 * Set once in the constructor from ChunkValues.chunksVisiveis; the window reaches maxVis
	 * chunks on each side of the centre chunk.
	 */
	public int maxVis = 0;
	/**
	 * Side of the square window, 2*maxVis + 1; with maxVis = 3 this is 7, and valide accepts slot
	 * indexes 0..6.
	 */
	public int maxVisX2 = 0;
	
	/**
	 * Number of window slots, maxVisX2 squared (49 when maxVis is 3). It is static because the
	 * static alteraFila loops over fila_espera up to this count, so the most recent constructor
	 * sets it for every instance.
	 */
	public static int maxVisX4 = 0;
	
	/**
	 * L and C are both 4: a cell index divided by them gives the chunk index, and the remainder
	 * indexes the 4x4 arrays m.objs, m.plants, m.time_aux and plants_id.
	 */
	public int L = 4;
	public int C = 4;
	/**
	 * Block type meaning an empty layer, compared with every getBlockTipo result here.
	 */
	private int VAZIO = 0;
	
	/**
	 * Reach for side digging, door hits and head bumps: the floored horizontal distance from
	 * distanciaPlayerBlock must be at most 9.8, so at most 9 units.
	 */
	private float TAMANHO_AUX = 9.8f;
	/**
	 * Horizontal offset passed to bate_porta; its sign is chosen by which side of the player the
	 * door is on.
	 */
	private float porta_offsetX_aux = 4f;
	
	private World world;
	public TerrainGenerator gn;
	long mySeed = 0;
	
	/**
	 * Group numbers whose save is still running; mexeList(1, ...) reads and edits it under this
	 * object's lock.
	 */
	public MyIntegerList toFree = new MyIntegerList();
	/**
	 * Group numbers whose load is still running; inserting here sets esperando and checkAllReady
	 * reports true only when it is empty.
	 */
	public MyIntegerList toAdd = new MyIntegerList();
	
	public String myID = "1";
	
	private boolean jahCarregouSpawn = false; 
	
	/**
	 * Cell of the last calcIJ or calcJ_light call, as {i, j}.
	 */
	public int[] last_ij = new int[2];
	/**
	 * Group the player was in at the last calcIJ; -1 means none yet. Shifts of the disk window are
	 * decided by comparing against it.
	 */
	private int last_chunkdisk_n = -1;
	/**
	 * The four disk groups kept in memory, j-1, j, j+1 and j+2 around the player's group j when
	 * last restarted; -1 or numbers outside 0..QUANTOSCHUNKDISK-1 mean no group and are skipped
	 * when saving or loading.
	 */
	public volatile int[] last_grupochunk = new int[4];
	
	/**
	 * One ChunkOwner per disk group, created lazily by mapChunk on the first add or remove; null
	 * entries read as zero owners.
	 */
	public ChunkOwner[] addedchunks = new ChunkOwner[ChunkValues.QUANTOSCHUNKDISK];
	
	/**
	 * True from the moment a group enters toAdd until toAdd empties, or until addChunk gives up
	 * waiting; addChunk only waits for a group load while it is set.
	 */
	private volatile boolean esperando = false;
	
	public final int PARAADICIONAR = 0;
	public final int PARAREMOVER = 1;
	
	/**
	 * Cell from the previous calcIJ; starting at -1 makes the first call run the per-cell checks.
	 */
	public int last_i = -1;
	public int last_j = -1;
	
	private boolean completouDiggingAvh = false;
	
	/**
	 * The visible window, indexed by slot; each envelope knows its own chunk coordinates (i, j),
	 * which can differ from the slot order while Oquevejo reshuffles.
	 */
	private ChunkEnvelope[][] chunks_visiveis;
	/**
	 * Scratch list for Oquevejo: the envelopes that stay visible are packed at the start, and the
	 * first null marks the end.
	 */
	private ChunkEnvelope[] chunks_visiveis_aux;
	
	/**
	 * Crack overlay drawn on the block being dug; added to the world once in the constructor.
	 */
	private Rachadura rachaduras;
	private Thread buildt;
	
	/**
	 * These four start at 0, because maxVis is still 0 when field initialisers run; restart and
	 * Oquevejo overwrite them, and Oquevejo only rebuilds when the first row or first column
	 * differs.
	 */
	public int linhaIni_ant = -this.maxVis;
	public int linhafinal_ant = this.maxVis;
	public int colunaIni_ant = -this.maxVis;
	public int colunafinal_ant = this.maxVis;
	
	/**
	 * Last group addChunk reported waiting for, so the message prints once per group.
	 */
	private int lim_ant = -1;
	
	/**
	 * Runs the ThreadToLoadFree and ThreadToSaveToMemory tasks; eight threads, so several groups
	 * can load or save at once.
	 */
	public ExecutorService executor;
	
	/**
	 * Reset by Oquevejo so that addChunk calls Spawner.pre_analyse once per window update.
	 */
	public boolean ciclo_aux = false;
	
	/**
	 * Mob spawner objects of the latest chunk that came into view with temSpawnerEsp; cleared
	 * before each such chunk is scanned, so it never holds two chunks' spawners.
	 */
	public MyLinkedList lastSpawnerList = new MyLinkedList();
	
	private int[] respaux = new int[2];
	
	/**
	 * Largest column index, NCHUNKS*4; restart and Oquevejo clamp the player column to 0..Jmax.
	 */
	private int Jmax = ChunkValues.NCHUNKS*4;
	
	/**
	 * Largest row index, MCHUNKS*4; a player more than 32 rows past it is hurt by calcIJ.
	 */
	private int Imax = ChunkValues.MCHUNKS*4;
	
	/**
	 * Scratch pair shared by the edit methods: it holds the chunk coordinates of the envelope
	 * found for the cell being edited, and is read right after by refactSimples and
	 * processaDestruicao.
	 */
	public int[] posAux = new int[2];
	/**
	 * Coordinates handed from refazChunkFinal to addChunk, kept apart from posAux.
	 */
	private int[] posAux2 = new int[2];
	
	/**
	 * Head-bump digging state: set when a jump starts under a solid block, and cabecai, cabecaj,
	 * cabecae and cabecapos remember that block until the bump lands or fails.
	 */
	private boolean vai_bater_com_cabeca = false;
	private int cabecai = 0;
	private int cabecaj = 0;
	/**
	 * Smallest distance seen to the head block column during the current jump; 100 is larger than
	 * any reach, so the first frame always counts as closer.
	 */
	private int lastd = 100;
	private ChunkEnvelope cabecae = null;
	private int[] cabecapos = new int[2];
	
	public boolean cabecaesta_cavando = false;
	
	/**
	 * -1 while the jump button is up; set to 1 once a head bump has begun a dig, so that releasing
	 * the button ends that dig.
	 */
	private int posXCabeca = -1;
	/**
	 * Direction of the current dig: 0 none, -1 left, 1 right, 2 down, 3 the cell the player stands
	 * in, -2 a head bump. The hoe rule in animDestruicao checks for 2.
	 */
	public int cavando_dir = 0;
	
	/**
	 * Result of estaCavucando, reused on every call, so callers must read it before the next call.
	 */
	public int[] res = new int[2];
	
	private int id_bloco_cabeca = 0;
	
	/**
	 * Copied from player.na_agua_critica each frame and passed to getDurabilidade.
	 */
	private boolean player_na_agua = false;
	
	private ManageMobs mm;
	
	public boolean mostrandobarraplanta = false;
	
	/**
	 * Cell whose crack animation is running; -1 forces the next animDestruicao call to set the
	 * animation up again.
	 */
	private int ultimoI = -1;
	private int ultimoJ = -1;
	
	/**
	 * Flag behind the wait/notify pair in doAction; it keeps a signal sent before the waiter
	 * arrives from being lost.
	 */
	private static boolean wasSignalled = false;
	private static Runnable buildt_r;
	/**
	 * Slots for envelopes whose mesh is being built or waits to enter the World; only alteraFila
	 * reads or writes it, under the class lock.
	 */
	private static volatile ChunkEnvelope[] fila_espera;
	
	/**
	 * Wall-clock start of the current crack; the block breaks only when this much real time has
	 * passed as well as all crack stages.
	 */
	private double debug_time = 0;
	private double debug_time_cabeca = 0;
	
	/**
	 * Durability of the block being dug, from BlocosTipos.getDurabilidade; split into nine slices
	 * of fatia for the nine crack stages 0 to 8.
	 */
	private float time_to_destroy = 400;
	private float fatia = 0;
	private float dt_aux = 0;
	public int qual_rachadura_atual = 1;
	private boolean terminou = false;
	private boolean destrutivel = false;
	/**
	 * One-element out parameter filled by getDurabilidade; a false value selects crack style 2 and
	 * is passed on as the drop flag when the block breaks.
	 */
	private boolean[] dropa = new boolean[1];
	
	/**
	 * Queued rebuild requests, each {chunk i, chunk j, slot l, slot c, mode}; refactSimples
	 * appends and posTick drains, both holding this list's monitor.
	 */
	private ArrayList<int[]> toRefact = new ArrayList<int[]>();
	
	private boolean chekaAchiev = true;
	private boolean chekaAchiev1 = true;
	private boolean chekaAchiev2 = true;
	private boolean chekaAchiev3 = true;
	
	/**
	 * {type, kind} for ManejaEfeitos.retira: kind 0 for an item, 1 for a block.
	 */
	private int[] sendo_quedrado_aux = new int[2];
	
	/**
	 * Target of the hits being counted by batendo_item; a hit on a different id or cell starts the
	 * count again.
	 */
	public int last_item_id_aux = -1;
	public int last_item_i_aux = -1;
	public int last_item_j_aux = -1;
	public int socos_last_item = 0;
	public float last_item_time_aux = 0f;
	
	private SimpleVector auxv = new SimpleVector();
	
	/**
	 * Fluid cells waiting to be added or removed; they are appended while holding this object's
	 * lock, as is clearFluido.
	 */
	public ArrayList<Fluido> fluido_to_add = new ArrayList<Fluido>();
	public ArrayList<Fluido> fluido_to_rem = new ArrayList<Fluido>();
	
	public final static int J_PER_GRUPOCHUNK = ChunkValues.J_PER_GRUPOCHUNK;
	
	/**
	 * Depth rows at 28% and 62% of the way from sea level to the bottom row. For example, with
	 * 4*MCHUNKS = 400 and NIVELMAR = 100 they would be 100 + 300*0.28 = 184 and 100 + 300*0.62 =
	 * 286; calcIJ checks the deeper one.
	 */
	public static int limiteProfundidadeRasa = (int)(ChunkValues.NIVELMAR+(4*ChunkValues.MCHUNKS-ChunkValues.NIVELMAR)*0.28f);
	public static int limiteProfundidadeFunda = (int)(ChunkValues.NIVELMAR+(4*ChunkValues.MCHUNKS-ChunkValues.NIVELMAR)*0.62f);
	
	/**
	 * One FornoAux per visible MatrixChunk that holds Forno objects, matched by the chunk id;
	 * avisaFornos steps only these.
	 */
	private LinkedList<FornoAux> fornoVis;
	
	/**
	 * Damage bar shown while a plant is being hit; freed by estaCavucando when the result is no
	 * longer a plant.
	 */
	private BarraDestruicao teste;
	
	/**
	 * Tutorial hint switches shared by all instances; each is cleared for good by its stopShowing
	 * method.
	 */
	public static volatile boolean showUpB = true;
	public static volatile boolean showUpBForno = true;
	public static volatile boolean showUpBBau = true;
	public static volatile boolean showUpBCama = true;
	public static volatile boolean showUpBCabide = true;
	public static volatile boolean showUpBMoldura = true;
	
	/**
	 * The window size must be known before anything else: maxVis comes from the camera and frame
	 * buffer and sets the window, the scratch list, the static fila_espera and the queue capacity
	 * given to CreationThread2, whose thread starts at once. Mob reach is (maxVis+2)*4 cells, and
	 * remote players get maxVis*4; with maxVis = 3 that is 20 and 12.
	 */
	public ManageChunks(long seed,ManageMobs mmobs2,AnimPlants animplants,World chunksWorld){
		
		last_grupochunk[0] = -1;
		last_grupochunk[1] = -1;
		last_grupochunk[2] = -1;
		last_grupochunk[3] = -1;
		
		mm = mmobs2;
		
        fornoVis = new LinkedList<FornoAux>();
		
		world = chunksWorld;
		
        int res[] = ChunkValues.chunksVisiveis(world.getCamera(),GameConfigs.ALTURA_CAM,ClassContainer.renderer.fb);
        maxVis = res[0];
        ChunkValues.maxVis = res[0];
        ChunkValues.maxBlocosTotal = res[1];
        ChunkValues.maxBlocosTotalY = res[2];
        
        gn = new TerrainGenerator();
        
        mySeed = seed;
        
        maxVisX2 = 2*maxVis + 1;
        chunks_visiveis = new ChunkEnvelope[maxVisX2][maxVisX2];
        
        maxVisX4 = maxVisX2*maxVisX2;
        
        chunks_visiveis_aux = new ChunkEnvelope[maxVisX4];
        fila_espera = new ChunkEnvelope[maxVisX4];
        
        buildt_r = new CreationThread2(maxVisX4);
        buildt = new Thread(buildt_r);
        buildt.start();
        
        rachaduras = new Rachadura();
        rachaduras.addToWorld(world);
        
        executor = Executors.newFixedThreadPool(8);
        
        int dis_max = (maxVis+2)*4;
        mm.setMaximaDist(dis_max);
        PlayerDumb.dist_max = maxVis*4;
        
        teste = new BarraDestruicao();
	}
	
	public int getBioma(int j){
		return gn.getBioma(j);
	}
	
	/**
	 * c = j/4 truncates toward zero, so columns -3..-1 map to entry 0 like columns 0..3; other
	 * columns outside biomes2 give 1.
	 */
	public int getIdGramaBioma(int j){
		int res = 1;
		int c = j/4;
		int[] biomes = gn.biomes2;
		if (c<0 || c>=biomes.length){
			return res;
		}
		int bioma = gn.biomes2[c];
		res = gn.getBlocoBioma(bioma);
		return res;
	}
	
	public void set(long seed,boolean novoJogo){
		gn.setSeed(seed,novoJogo);
	}
	
	public void setObjs(Objs objs2){
		objs = objs2;
	}
	
	public void setPlants(PoolPlants plants2){
		plants = plants2;
	}
	
	/**
	 * The CreationThread2 is told to stop and then signalled, so a thread blocked in
	 * doAction(true) can return and see it. executor.shutdown lets tasks already submitted run but
	 * accepts no new ones; doAction must not be called after this, since buildt_r is null.
	 */
	public void release(){
		if (buildt_r != null){
			((CreationThread2) buildt_r).alive(false);
			doAction(false);
		}
		executor.shutdown();
		executor = null;
		buildt_r = null;
		buildt = null;
		chunks_visiveis = null;
		chunks_visiveis_aux = null;
	}
    
    public int getMaxVis(){
    	return maxVis;
    }
    
    // mode 0: read slot n; 1: clear slot n; 2: put e in the first free slot; 3: remove the slot holding e
    public synchronized static ChunkEnvelope alteraFila(int mode,int n,ChunkEnvelope e){
    	ChunkEnvelope envelope = null;
    	if (mode == 0){
    		return fila_espera[n];
    	}
    	if (mode == 1){
    		fila_espera[n] = null;
    		return envelope;
    	}
    	if (mode == 2){
    		for (int k = 0; k < maxVisX4;k++){
    	    		if (fila_espera[k] == null){
    	    			fila_espera[k] = e;
    	    			return envelope;
    	    		}
    	    }
    	}
    	if (mode == 3){
    		for (int k = 0; k < maxVisX4;k++){
	    		ChunkEnvelope p = fila_espera[k];
	    		if (e.equal(p)){
	    			fila_espera[k] = null;
	    			return envelope;
	    		}
    		}
    	}
    	return envelope;
    }
    
    /**
     * doAction(true) blocks until a signal arrives and consumes it; doAction(false) sets the flag
     * and wakes every waiter. Several signals before one wait count as one, and an interrupt while
     * waiting is ignored and the wait goes on.
     */
    public static void doAction(boolean wait) {
        synchronized (buildt_r) {
            if (wait) {
                while (!wasSignalled) {
                    try {
                    	buildt_r.wait();
                    } catch (InterruptedException e) {          
                    }
                }
                wasSignalled = false;
            } else {
                wasSignalled = true;
                buildt_r.notifyAll();
            }   
        }
    }
    
    /**
     * Called repeatedly to move finished meshes into the World: an envelope whose status reads 2
     * and that is not in the world yet is marked, its old mesh prev_obj is removed and returned to
     * the pool, the new mesh is added, and the slot is cleared. Returns 1 if any mesh was added, 2
     * if the queue held entries but none was ready, and -1 for an empty queue.
     */
    public int addProntos(){
    	boolean temAlgo = false;
    	boolean addAlgo = false;
    	for (int l = 0; l < maxVisX4;l++){
    		ChunkEnvelope n = alteraFila(0,l,null);
    		if (n != null){
    			temAlgo = true;
	    		int taux = n.status(true, -1, null);
	    		boolean t = false;
				if (taux == 2){
					t = true;
				}
				if (t && !n.inWorld(true, false)){
					t = true;
				}else{
					t = false;
				}
	    		if (t){
	    			// Marked before the swap so that removeChunk, which checks
	    			// inWorld(true,false), removes this mesh from the World when the chunk leaves
	    			// the window.
	    			n.inWorld(false, true);
	    			// The previous mesh stays drawn until its replacement is ready, which avoids a
	    			// gap while the chunk is rebuilt.
	    			Object3D temalgum = n.prev_obj;
	    			if (temalgum!=null){
	    				try {
							world.removeObject(temalgum);
						} catch (Exception e) {
							e.printStackTrace();
						}
	    				PoolObject3D.freeObj(temalgum);
	    				n.prev_obj = null;
	    			}
    				Object3D chunk = n.getObj();
    				if (chunk!=null){
    					world.addObject(chunk);
	    				addAlgo = true;
    				}
	    			alteraFila(1,l,null);
	    		}
    		}
    	}
    	int res = -1;
    	if (addAlgo){
    		res = 1;
    	}else if (temAlgo){
    		res = 2;
    	}
    	return res;
    }
    
    public boolean check(int qual){
    	return (qual == last_grupochunk[0] || qual == last_grupochunk[1] || qual == last_grupochunk[2] || qual == last_grupochunk[3]);
    }
    
    public boolean esta_carregado(int qual){
    	// A group counts as loaded when it is one of the four current groups or when any owner
    	// record holds it; mapChunk with consulta true only reads.
    	return (qual == last_grupochunk[0] || qual == last_grupochunk[1] || qual == last_grupochunk[2] || qual == last_grupochunk[3] || mapChunk(-1, qual, true, null) > 0);
    }
    
    
    public boolean isChunkLoaded_Simples(int qual){
    	return esta_carregado(qual);
    }
    
    public synchronized void getGrupoChunks(int[] grupos){
    	// Copies the four group numbers while holding this object's lock.
    	System.arraycopy(last_grupochunk, 0, grupos, 0, 4);
    }
    
    /**
     * Marks groups whose file is being received; isGoodToLoad says yes to these regardless of the
     * lists.
     */
    private boolean[] recebendo = new boolean[ChunkValues.QUANTOSCHUNKDISK];
    private int j_restart = -1;
    
    public void iniciouLoadArquivoRecebido(int qual){
    	recebendo[qual] = true;
    }
    
    public void terminouLoadArquivoRecebido(int qual){
    	recebendo[qual] = false;
    }
    
    /**
     * A group is loaded when it is still waiting in toAdd and not in memory yet (or when it is a
     * file received from the host). Otherwise it leaves toAdd, as there is nothing to load.
     */
    public synchronized boolean isGoodToLoad(int qual){
    	if (recebendo[qual]){
    		return true;
    	}
    	boolean pendente = mexeList(0, qual, false, true);
    	// Only the first chunk of the group, at row 0 and column qual*CHUNKPERGRUPO, is checked
    	// for being in memory.
    	boolean naMemoria = AllChunks.getMatrixChunk(0, qual * ChunkValues.CHUNKPERGRUPO) != null;
    	if (pendente && naMemoria){
    		mexeList(0, qual, false, false);
    	}
    	return pendente && !naMemoria;
    }
    
    /**
     * Logs the group only; no state changes.
     */
    public void startProcessingAdd(int qual){
    	MLogger.println("carregando grupo " + qual);
    }
    
    /**
     * Called when a group load ends; removing it from toAdd may clear esperando and unblock
     * addChunk.
     */
    public void setReadyAdd(int qual){
    	jahAdd(qual);
    }
    
    public synchronized boolean checkAllReady(){
    	return toAdd.size == 0;
    }
    
    /**
     * First half of a move to pos: the groups around it are claimed and loaded (and the old ones
     * saved and freed) before the window is rebuilt there.
     */
    public void pre_restartGrupoChunks(SimpleVector pos){
    	// Math.max(0, j) sends positions left of column 0 to group 0. For example, x = 250 gives j
    	// = floor(25.5) = 25, and with J_PER_GRUPOCHUNK = 16 the group is 1, so groups 0 to 3 are
    	// claimed.
    	int j = (int) Math.floor((pos.x + (tiles_wh/2f))/tiles_wh);
    	j_restart = Math.max(0, j)/J_PER_GRUPOCHUNK;
    	restartGrupoChunks(j_restart);
    }
    
    public void pos_restartGrupoChunks(){
    	// Commits the restarted group so the next calcIJ sees no group change and does not slide
    	// the window again; j_restart goes back to -1, so a second call does nothing.
    	if (j_restart >= 0){
    		last_chunkdisk_n = j_restart;
    	}
    	j_restart = -1;
    }
    
    /**
     * The cell of pos, without what calcIJ does when the player changes cell or group.
     */
    public int[] calcJ_light(SimpleVector pos, int[] toFill){
    	int i = (int) Math.floor((pos.y + (tiles_wh/2f))/tiles_wh);
		int j = (int) Math.floor((pos.x + (tiles_wh/2f))/tiles_wh);
		last_ij[0] = i;
		last_ij[1] = j;
		toFill[0] = i;
		toFill[1] = j;
		return toFill;
    }
    
    public boolean temPlant(int i, int j){
    	return MatrixChunkFuncs.getPlant(i, j) > 0;
    }

    /**
     * Runs its body once per instance. On a multiplayer client it asks for groups j-1..j+2 clamped
     * to the disk range: a spawn in group 0 asks for groups 0 to 2. On a host or single-player
     * world it only sets the flag.
     */
    public void setSpawningPoint(int i,int j){
    	System.out.println("setSpawningPoint");
    	int j_aux = j/J_PER_GRUPOCHUNK;
    	if (!jahCarregouSpawn){
    		int sp1 = j_aux - 1;
            int sp4 = j_aux + 2;
            if (MRenderer.MULTIPLAYERWORLD && !MultiPlayer.isThisHost){
            	int spai = sp1;
            	int spaf = sp4;
            	if (spai < 0){
            		spai = 0;
            	}
            	if (spaf >= ChunkValues.QUANTOSCHUNKDISK){
            		spaf = ChunkValues.QUANTOSCHUNKDISK-1;
            	}
            	MultiPlayer.chunksiniciais(spai, spaf);
	     	 }
            jahCarregouSpawn = true;
    	}
    }
    
    /**
     * Runs on the calling thread, unlike the executor path of chamaAtualizacaoGrupoChunks. Each
     * old group loses myID and is saved when no owner remains; each new group j-1..j+2 gains myID
     * and is loaded when myID is its only owner. Freeing runs before claiming, so a group in both
     * sets is saved and then loaded again.
     */
    private void restartGrupoChunks(int j){
    	System.out.println("restartGrupoChunks");
    	int toFree1 = last_grupochunk[0];
    	int toFree2 = last_grupochunk[1];
    	int toFree3 = last_grupochunk[2];
    	int toFree4 = last_grupochunk[3];
    	
    	int sp1 = j - 1;
        int sp2 = j;
        int sp3 = j + 1;
        int sp4 = j + 2;
        
        boolean free1 = true;
        boolean free2 = true;
        boolean free3 = true;
        boolean free4 = true;
        
        if (toFree1 < 0 || toFree1 >= ChunkValues.QUANTOSCHUNKDISK){
        	free1 = false;
        }
        if (toFree2 < 0 || toFree2 >= ChunkValues.QUANTOSCHUNKDISK){
        	free2 = false;
        }
        if (toFree3 < 0 || toFree3 >= ChunkValues.QUANTOSCHUNKDISK){
        	free3 = false;
        }
        if (toFree4 < 0 || toFree4 >= ChunkValues.QUANTOSCHUNKDISK){
        	free4 = false;
        }
        if (free1){
        	mapChunk(1, toFree1, false, myID);
        	if (mapChunk(1, toFree1, true, null) == 0){
        		SDManage.saveGrupoChunk(toFree1,true);
        	}
        }
        if (free2){
        	mapChunk(1, toFree2, false, myID);
        	if (mapChunk(1, toFree2, true, null) == 0){
        		SDManage.saveGrupoChunk(toFree2,true);
        	}
        }
        if (free3){
        	mapChunk(1, toFree3, false, myID);
        	if (mapChunk(1, toFree3, true, null) == 0){
        		SDManage.saveGrupoChunk(toFree3,true);
        	}
        }
        if (free4){
        	mapChunk(1, toFree4, false, myID);
        	if (mapChunk(1, toFree4, true, null) == 0){
        		SDManage.saveGrupoChunk(toFree4,true);
        	}
        }
        last_grupochunk[0] = sp1;
        last_grupochunk[1] = sp2;
        last_grupochunk[2] = sp3;
        last_grupochunk[3] = sp4;
        
        if (sp1 >= 0 && sp1 < ChunkValues.QUANTOSCHUNKDISK){
        	mapChunk(0, sp1, false, myID);
          if (mapChunk(0, sp1, true, null) == 1){
       		 SDManage.loadGrupoChunk(sp1,gn);
       	  }
        }
        if (sp2 >= 0 && sp2 < ChunkValues.QUANTOSCHUNKDISK){
        	mapChunk(0, sp2, false, myID);
        	if (mapChunk(0, sp2, true, null) == 1){
          		 SDManage.loadGrupoChunk(sp2,gn);
          	}
        }
        if (sp3 >= 0 && sp3 < ChunkValues.QUANTOSCHUNKDISK){
        	mapChunk(0, sp3, false, myID);
        	if (mapChunk(0, sp3, true, null) == 1){
          		 SDManage.loadGrupoChunk(sp3,gn);
          	}
        } 
        if (sp4 >= 0 && sp4 < ChunkValues.QUANTOSCHUNKDISK){
        	mapChunk(0, sp4, false, myID);
        	if (mapChunk(0, sp4, true, null) == 1){
          		 SDManage.loadGrupoChunk(sp4,gn);
          	}
        } 
        
        // Tells the other players which four groups were dropped and which were taken.
        if (MRenderer.MULTIPLAYERWORLD){
     	   MultiPlayer.retartChunks(toFree1, toFree2, toFree3, toFree4, sp1, sp2, sp3, sp4);
        }
    }
    
    /**
     * Called when a group save ends, to remove it from the pending saves.
     */
    public synchronized void jahLiberou(int toFree){
    	mexeList(1, toFree, false,false);
    }
    
    public synchronized void jahAdd(int toAdd){
    	mexeList(0, toAdd, false, false);
    }
    
    /**
     * tipo 0 adds iddono, any other tipo removes it, and consulta true reads without creating a
     * record. It returns getOwners of the group after any change, or 0 when the group is out of
     * range or has no record.
     */
    public synchronized int mapChunk(int tipo,int qual,boolean consulta,String iddono){
    	int quantos = 0;
    	if (qual >= 0 && qual < ChunkValues.QUANTOSCHUNKDISK){
    		ChunkOwner n = addedchunks[qual];
    		if (n == null && !consulta){
    			addedchunks[qual] = new ChunkOwner();
    			n = addedchunks[qual];
    		}
    		if (!consulta){
	    		if (tipo == 0){
	    			n.add(iddono);
	    		}else{
	    			n.remove(iddono);
	    		}
    		}
    		if (n != null){
    			quantos  = n.getOwners();
    		}
    	}
    	return quantos;
    }
    
    /**
     * qual 0 works on toAdd and any other value on toFree. With procura it returns whether num is
     * listed, stopping at a -1 entry. Otherwise it removes the first num, or inserts num at the
     * head when adiciona is set, without checking for duplicates, and returns true when the list
     * is empty afterwards.
     */
    public synchronized boolean mexeList(int qual,int num,boolean adiciona,boolean procura){
    	boolean z = true;
    	MyIntegerList lista = null;
    	if (qual == 0){
    		lista = toAdd;
    	}else{
    		lista = toFree;
    	}
    	if (procura){
    		lista.reset();
    		for (int i = 0; i < lista.size;i++){
	    		int t = lista.getNext();
	    		if (t == -1){
					break;
	    		}else{
	    			if (t == num){
	    				return z;
	    			}
	    		}
	    	}
    		return false;
    	}
    	if (!adiciona){
    		lista.reset();
    		for (int i = 0; i < lista.size;i++){
	    		int t = lista.getNext();
	    		if (t == -1){
					break;
	    		}else{
	    			if (t == num){
	    				lista.remove_atual();
	    				break;
	    			}
	    		}
	    	}
    	}else{
    		// A new load is pending, so addChunk must wait for it before showing chunks of that
    		// group.
    		lista.insert_beginning(num);
    		if (qual == 0){
    			esperando = true;
    		}
    	}
    	
    	if (lista.size == 0){
    		if (qual == 0){
    			esperando = false;
    		}
    	}else{
    		z = false;
    	}
    	
    	return z;
    }
    
    /**
     * Called when the player enters an edge group: one group leaves the window and one enters.
     * First it waits, up to 5000 sleeps of 1 ms on the calling thread, while the entering group is
     * still being saved or the leaving one still loaded, so a load never reads a half-saved group.
     * Then it claims or releases owner records and starts a load or a save only when nobody else
     * holds the group.
     */
    private void chamaAtualizacaoGrupoChunks(int toFree,int toAdd){
    	boolean add = true;
    	boolean free = true;
    	
    	if (toAdd < 0 || toAdd >= ChunkValues.QUANTOSCHUNKDISK){
    		add = false;
    	}
    	if (toFree < 0 || toFree >= ChunkValues.QUANTOSCHUNKDISK){
    		free = false;
    	}
    	if (MRenderer.MULTIPLAYERWORLD){
      	   MultiPlayer.atualizaChunks(toFree, toAdd);
        }
    	int t = 0;
    	boolean retirandooquequeradd = mexeList(1, toAdd, false,true);
    	while (retirandooquequeradd){
    		retirandooquequeradd = mexeList(1, toAdd, false,true);
    		try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
    		t++;
    		if (t >= 5000){
    			break;
    		}
    	}
    	t = 0;
    	boolean addendooquequeroliberar = mexeList(0, toFree, false,true);
    	while (addendooquequeroliberar){
    		addendooquequeroliberar = mexeList(0, toFree, false,true);
    		try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
    		t++;
    		if (t >= 5000){
    			break;
    		}
    	}
    	
    	// The entering group already has an owner, so it is in memory: myID is recorded and no
    	// load starts.
    	if (mapChunk(-1, toAdd, true, null) > 0){
    		add = false;
    		mapChunk(0, toAdd, false, myID);
    	}
    	// Another owner still needs the leaving group, so only myID is dropped and no save starts;
    	// with myID as the only owner the save goes ahead.
    	if (free && mapChunk(-1, toFree, true, null) > 1){
    		free = false;
    		mapChunk(1, toFree, false, myID);
    	}
    	
    	// A load starts only if one is not already pending; ownership is recorded before the task
    	// is submitted, so a mapChunk query during the load sees the group as held.
    	if (add){
    		if (!mexeList(0, toAdd, false,true)){
    			mapChunk(0, toAdd, false, myID);
    			mexeList(0, toAdd, true,false);
    		    executor.submit(new ThreadToLoadFree(this,gn,toAdd));
    		}
    	}
    	
    	if (free){
    		if (!mexeList(1, toFree, false,true)){
    			mapChunk(1, toFree, false, myID);
    			mexeList(1, toFree, true,false);
    			// Mobs of the leaving group are cleared before its save is submitted.
    			mm.vaiLimparGrupoChunk(toFree);
    			executor.submit(new ThreadToSaveToMemory(this,toFree));
    		}
    	}
    }
    
    /**
     * Per-frame entry point: works out the player's cell and, only when the cell changed, runs the
     * damage, achievement and tutorial checks. It then slides the disk window, or restarts it when
     * restart is set, and finally updates the visible window with Oquevejo unless restarting.
     */
    public int[] calcIJ(SimpleVector centro_ij,int[] toFill,boolean restart){
    	
    	int i = (int) Math.floor((centro_ij.y + (tiles_wh/2f))/tiles_wh);
		int j = (int) Math.floor((centro_ij.x + (tiles_wh/2f))/tiles_wh);
		last_ij[0] = i;
		last_ij[1] = j;
		
		toFill[0] = i;
        toFill[1] = j;
        
		if (last_i != i || last_j != j){
			// A fall more than 32 rows past Imax costs the player BARRA_CORACAO energy on each new
			// cell.
			if (i >= Imax + 32){
				ClassContainer.renderer.player.hurt(ClassContainer.renderer.player.energia.BARRA_CORACAO, false, true, false);
			}
			
			ManejaEfeitos.bloco_abaixo_player = AllChunks.getBlockTipoSEMPRECONCEITO(i+1, j,1);
			last_i = i;
			last_j = j;
			// Achievement 69 is looked up once past limiteProfundidadeFunda; when already earned,
			// completouDiggingAvh stays true and the check is skipped afterwards.
			if (!completouDiggingAvh && last_i >= limiteProfundidadeFunda){
				completouDiggingAvh = Achievements.jaFezO(69);
				if (!completouDiggingAvh){
					Achievements.fezO(69);
				}
			}
			if (showUpBForno || 
					showUpBBau || 
					showUpBCama ||
					showUpBCabide ||
					showUpBMoldura){
				int tipo = AllChunks.getItem(last_i,last_j);
				boolean ehBau = OtherTipos.ehBau(tipo);
				boolean ehCabide = false;
				boolean ehMoldura = false;
				// Item codes 300 and 441 pass ehBau but drive the cabide and moldura hints instead
				// of the bau hint.
				if (ehBau){
					if (tipo == 300){
						ehCabide = true;
						ehBau = false;
					}
					if (tipo == 441){
						ehMoldura = true;
						ehBau = false;
					}
				}
				if (showUpBForno){
					if (OtherTipos.ehForno(tipo)){
						ClassContainer.renderer.player.showUpPlus(true, ClassContainer.renderer.player.tutforno1);
					}else{
						ClassContainer.renderer.player.showUpPlus(false, ClassContainer.renderer.player.tutforno1);
					}
				}
				if (showUpBBau){
					if (ehBau){
						ClassContainer.renderer.player.showUpPlus(true, ClassContainer.renderer.player.tutbau1);
					}else{
						ClassContainer.renderer.player.showUpPlus(false, ClassContainer.renderer.player.tutbau1);
					}
				}
				if (showUpBCabide){
					if (ehCabide){
						ClassContainer.renderer.player.showUpPlus(true, ClassContainer.renderer.player.tutcabide1);
					}else{
						ClassContainer.renderer.player.showUpPlus(false, ClassContainer.renderer.player.tutcabide1);
					}
				}
				if (showUpBMoldura){
					if (ehMoldura){
						ClassContainer.renderer.player.showUpPlus(true, ClassContainer.renderer.player.tutmoldura1);
					}else{
						ClassContainer.renderer.player.showUpPlus(false, ClassContainer.renderer.player.tutmoldura1);
					}
				}
				if (showUpBCama){
					if (tipo == 27 || tipo == 28){
						ClassContainer.renderer.player.showUpPlus(true, ClassContainer.renderer.player.tutcama1);
					}else{
						ClassContainer.renderer.player.showUpPlus(false, ClassContainer.renderer.player.tutcama1);
					}
				}
			}
			// The tree hint shows while the player's cell holds a plant in a visible chunk and is
			// hidden in every other case.
			if (showUpB){
				boolean continuamostrando = true;
				int[] pos = new int[2];
				ChunkEnvelope e = achaEnv(pos, i, j);
				if (e != null){
					if (e.plants_id != null){
						Planta planta = getPlant(e, i, j, false,false);
						if (planta != null){
							ClassContainer.renderer.player.showUpPlus(true, ClassContainer.renderer.player.tutarvore1);
						}else{
							continuamostrando = false;
						}
					}else{
						continuamostrando = false;
					}
				}else{
					continuamostrando = false;
				}
				if (!continuamostrando){
					ClassContainer.renderer.player.showUpPlus(false, ClassContainer.renderer.player.tutarvore1);
				}
			}
		}
		
		if (!restart){
			// Example with the window at groups 4..7 and the player in 5: walking into 6 changes
			// nothing but last_chunkdisk_n; walking into 7, which equals last_grupochunk[3], frees
			// 4 and loads 8, giving 5..8 with the player in the second-to-last group. Going back,
			// the shift happens on entering last_grupochunk[0]. A jump over several groups matches
			// neither edge and needs a restart.
			int j_aux = j/J_PER_GRUPOCHUNK;
			if (j_aux != last_chunkdisk_n){
				if (j_aux > last_chunkdisk_n){
					if (j_aux == last_grupochunk[3]){
						System.out.println("andou pra frente");
						chamaAtualizacaoGrupoChunks(last_grupochunk[0],j_aux+1);
						last_grupochunk[0] = last_grupochunk[1];
						last_grupochunk[1] = last_grupochunk[2];
						last_grupochunk[2] = last_grupochunk[3];
						last_grupochunk[3] = j_aux+1;
		    		}
					
				}else{
					if (j_aux == last_grupochunk[0]){
						System.out.println("andou pra tras");
						chamaAtualizacaoGrupoChunks(last_grupochunk[3], j_aux-1);
						last_grupochunk[3] = last_grupochunk[2];
						last_grupochunk[2] = last_grupochunk[1];
						last_grupochunk[1] = last_grupochunk[0];
						last_grupochunk[0] = j_aux-1;
					}
				}
				last_chunkdisk_n = j_aux;
			}
		}else{
			// A restart rebuilds the four groups around the new group at once and skips Oquevejo,
			// which restart handles.
			int j_aux = j/J_PER_GRUPOCHUNK;
			last_chunkdisk_n = j_aux;
			restartGrupoChunks(j_aux);
		}
		if (!restart){
			Oquevejo(i, j);
		}
		
		return toFill;
    }
    
    /**
     * Checks slot indexes, not chunk coordinates, against the window size.
     */
    private boolean valide(int a,int b){
    	return (a < maxVisX2 && b < maxVisX2 && a >= 0 && b >= 0);
    }
    
    /**
     * Takes slot (l, c) out of view: its MatrixChunk is marked inactive with the tick it was last
     * seen and its Forno objects closed. Any queued build is dropped so addProntos cannot add it
     * later, the old and current meshes go back to PoolObject3D, and plant ids are freed before
     * the envelope is released and the slot cleared.
     */
    private void removeChunk(int l,int c){
    	if (valide(l,c)){
    		ChunkEnvelope e = chunks_visiveis[l][c];
    		MatrixChunk m = null;
    		if (e!=null){
    			m = AllChunks.getMatrixChunk(e.i, e.j);
    			if (m!=null){
    				m.ativo = false;
    				ClassContainer.renderer.fezMatrixChunkInvisivel(m);
    				if (m.fornos > 0){
    					removouFornosDeMatrixChunkNoCampoVisivel(m);
    				}
    				m.ultimotiquevisto = DayCycle.tiques;
    			}
    		}
        	Object3D chunk_aux = null;
        	boolean t = false;
        	if (e != null){
        		// Read before the queue entry is dropped, since only a mesh already in the World
        		// must be removed from it.
        		t = e.inWorld(true,false);
        		chunk_aux = e.getObj();
        		alteraFila(3,-1,e);
        		if (e.prev_obj != null){
        			try {
        				world.removeObject(e.prev_obj);
        			} catch (Exception e3) {
        				e3.printStackTrace();
        			}
        			PoolObject3D.freeObj(e.prev_obj);
        			e.prev_obj = null;
        		}
        		if (e.plants_id != null){
        			plants.freePlants(e.plants_id);
        			e.plants_id = null;
        		}
        	}
        	if (t && chunk_aux != null){
        		try {
    				world.removeObject(chunk_aux);
    			} catch (Exception e2) {
    				e2.printStackTrace();
    			}
        		PoolObject3D.freeObj(chunk_aux);
            }
        	if (e != null){
        		e.release();
        	}
    		chunks_visiveis[l][c] = null;
    	}
    }
    
    /**
     * When every queue slot is taken, alteraFila leaves the envelope out, but the signal is still
     * sent.
     */
    private void adicionaReady(ChunkEnvelope e){
    	alteraFila(2,-1,e);
    	doAction(false);
    }
    
    /**
     * Steps every visible Forno by dt. Its object is swapped through refactObj only on a change of
     * aceso, with wasaceso remembering the last state, so an unchanged Forno costs no rebuild.
     */
    public void avisaFornos(float dt){
    	if (fornoVis.size() > 0){
    		ListIterator<FornoAux> itr = fornoVis.listIterator();
    		while(itr.hasNext()){
    			FornoAux f = itr.next();
    			LinkedList<Forno> fornos = f.fornos;
    			ListIterator<Forno> itr2 = fornos.listIterator();
    			while(itr2.hasNext()){
    				Forno forno = itr2.next();
    				FornoManager.processaValores(forno,dt);
    				if (!forno.wasaceso && forno.aceso){
    					forno.wasaceso = true;
    					refactObj(forno.i, forno.j, OtherTipos.getFornoAceso(forno.upgrade));
    				}
    				if (forno.wasaceso && !forno.aceso){
    					forno.wasaceso = false;
    					refactObj(forno.i, forno.j, OtherTipos.getFornoApagado(forno.upgrade));
    				}
    			}
    		}
    	}
    }
    
    /**
     * Scans the 4x4 objects of a chunk coming into view and adds each Forno that FornoManager
     * knows, keyed by global cell m.I*L + i_local; for example m.I = 3 and i_local = 2 give row
     * 14. An existing FornoAux for the chunk id is reused.
     */
    private void adicionouFornosDeMatrixChunkNoCampoVisivel(MatrixChunk m){
        int idM = m.id;
        FornoAux f = getFornoAux(idM);
        if (f == null){
            f = new FornoAux(idM);
            fornoVis.add(f);
        }
        int iG = m.I * L;
        int jG = m.J * C;
        for (int i_local = 0; i_local < L;i_local++){
            for (int j_local = 0; j_local < C;j_local++){
                if (OtherTipos.ehForno(m.objs[i_local][j_local])){
                    Forno forno = FornoManager.getForno(iG + i_local, jG + j_local);
                    if (forno != null){
                        f.add(forno,ClassContainer.renderer.ingameseconds);
                    }
                }
            }
        }
    }
    
    /**
     * Closes with the current game time, clears and drops the FornoAux of this chunk; ids are
     * unique in fornoVis, as both adding paths look for the id first, so the loop stops at the
     * first match.
     */
    public void removouFornosDeMatrixChunkNoCampoVisivel(MatrixChunk m){
        int idM = m.id;
        if (fornoVis.size() > 0){
            ListIterator<FornoAux> itr = fornoVis.listIterator();
            while(itr.hasNext()){
                FornoAux f = itr.next();
                if (f.id == idM){
                    f.close(ClassContainer.renderer.ingameseconds);
                    f.clear();
                    itr.remove();
                    return;
                }
            }
        }
    }
    
    public void closeAllFornos(){
        if (fornoVis.size() > 0){
            ListIterator<FornoAux> itr = fornoVis.listIterator();
            while(itr.hasNext()){
                FornoAux f = itr.next();
                f.close(ClassContainer.renderer.ingameseconds);
                f.clear();
                itr.remove();
            }
        }
    }
    
    /**
     * Closes every tracked Forno at the current game time but keeps them tracked, unlike
     * closeAllFornos.
     */
    public void saveVisibleFornos(){
        if (fornoVis.size() > 0){
            ListIterator<FornoAux> itr = fornoVis.listIterator();
            while(itr.hasNext()){
                FornoAux f = itr.next();
                f.close(ClassContainer.renderer.ingameseconds);
            }
        }
    }
    
    private FornoAux getFornoAux(int idM){
        if (fornoVis.size() > 0){
            ListIterator<FornoAux> itr = fornoVis.listIterator();
            while(itr.hasNext()){
                FornoAux f = itr.next();
                if (f.id == idM){
                    return f;
                }
            }
        }
        return null;
    }
    
    public void adicionou1FornoNoCampoVisivel(MatrixChunk m,Forno forno){
        int idM = m.id;
        boolean achou = false;
        if (fornoVis.size() > 0){
            ListIterator<FornoAux> itr = fornoVis.listIterator();
            while(itr.hasNext()){
                FornoAux f = itr.next();
                if (f.id == idM){
                    f.add(forno,ClassContainer.renderer.ingameseconds);
                    achou = true;
                    break;
                }
            }
        }
        if (!achou){
            fornoVis.add(new FornoAux(idM, forno,ClassContainer.renderer.ingameseconds));
        }
    }
    
    /**
     * The FornoAux is dropped only when its remove call reports true.
     */
    public void removou1FornoNoCampoVisivel(MatrixChunk m,Forno forno){
        int idM = m.id;
        if (fornoVis.size() > 0){
            ListIterator<FornoAux> itr = fornoVis.listIterator();
            while(itr.hasNext()){
                FornoAux f = itr.next();
                if (f.id == idM){
                    boolean remove = f.remove(forno,ClassContainer.renderer.ingameseconds);
                    if (remove){
                        f.clear();
                        itr.remove();
                    }
                    break;
                }
            }
        }
    }
    
    /**
     * Creates a fresh envelope for chunk posAux in slot (l, c) and queues it for building. With
     * colocando_no_campo_visivel the chunk is entering view: the MatrixChunk is made active and
     * its objects, mobs, plants and Forno objects are loaded. Otherwise it is an edit refresh that
     * keeps plant ids and hands the old mesh on as prev_obj, so the chunk stays drawn until
     * addProntos swaps in the rebuilt one.
     */
    public void addChunk(int l,int c,int posAux[],boolean colocando_no_campo_visivel,boolean restartando){
		if (!valide(l,c)){
			return;
		}
		int plants_id[][] = null;
		ChunkEnvelope t = chunks_visiveis[l][c];
		Object3D prev_obj = null;
		if (!colocando_no_campo_visivel && t != null){
			// The slot was queued before Oquevejo reshuffled the window, so the chunk is looked up
			// again by its coordinates; when it has left the window there is nothing to refresh.
			if (t.i != posAux[0] || t.j != posAux[1] ){
				t = achaEnvG(respaux,posAux[0],posAux[1]);
				if (t == null){
					return;
				}
				l = respaux[0];
				c = respaux[1];
			}
		}
		if (t != null){
			plants_id = t.plants_id;
			boolean t2 = t.inWorld(true,false);
			if (t2){
				Object3D obj = t.obj;
				if (obj!=null && !colocando_no_campo_visivel){
					prev_obj = obj;
				}
			}else if (!colocando_no_campo_visivel){
				prev_obj = t.prev_obj;
			}
			// an older build of this chunk still waiting is dropped, so only the new one is added
			alteraFila(3,-1,t);
		}
		chunks_visiveis[l][c] = new ChunkEnvelope(posAux);
		chunks_visiveis[l][c].prev_obj = prev_obj;
		
		if (colocando_no_campo_visivel){
			int lg = chunks_visiveis[l][c].i;
			int cg = chunks_visiveis[l][c].j;
			
			// Waits for the load of this chunk's group so objects are not read before its data is
			// in memory. After 1000 sleeps with the group still pending, esperando is cleared, and
			// every later addChunk skips waiting until a new load is queued.
			if (esperando){
				int i;
				boolean dormiu = false;
				// Chunk column to group: posAux[1] / CHUNKPERGRUPO.
				int lim = posAux[1]/ChunkValues.CHUNKPERGRUPO;
				// waits for the group chunk being loaded, up to 1000 sleeps per round
				espera:while(mexeList(0, lim, false,true) && esperando){
					for (i = 0; ; i++){
						if (i >= 1000){
							if (mexeList(0, lim, false,true)){
								System.out.println("problems problems...");
								esperando = false;
								break;
							}
							continue espera;
						}
						try {
							if (lim != lim_ant){
								System.out.println("tah esperando esse aqui..."+lim);
								lim_ant = lim;
							}
							dormiu = true;
							Thread.sleep(1);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						boolean continua = mexeList(0, lim, false,true);
						if (!continua){
							break;
						}
					}
					break;
				}
				
				if (dormiu){
					System.out.println("dormiu um pouco...");
				}
			}
	    	 
	    	 MatrixChunk m = AllChunks.getMatrixChunk(lg, cg);
	    	 ClassContainer.renderer.fezMatrixChunkVisivel(m);
	    	 
	    	 if (!ciclo_aux){
	    		  Spawner.pre_analyse(mm);
	    		  ciclo_aux = true;
	    	 }
	    	 
	    	 // A restart brings in a whole window at once, and mob analysis is skipped for those
	    	 // chunks.
	    	 if (!restartando){
		    	 Spawner.analyse(m,-1,ClassContainer.renderer.ms,true);
	    	 }
	    	 
	    	 if (m!=null){
	    		 m.ativo = true;
		    	 MatrixChunkFuncs.LoadObjs(m, objs, lg ,cg ,true,true);
		    	 if (m.temSpawnerEsp && m.objs!=null){
		    		// Global cells of each spawner are lg*4 + i and cg*4 + j.
		    		if (lastSpawnerList.size > 0){
		    			lastSpawnerList.clear();
		    		}
		    		for (int i = 0; i < L;i++){
			    		 for (int j = 0; j < C;j++){
			    			 	int idobj = m.objs[i][j];
		 						int mobspwaner = OtherTipos.getMobSpaner(idobj);
		 				        if (mobspwaner != 0){
		 				        lastSpawnerList.insert_beginning(new ObjSpawnerAux(lg * 4 + i, cg * 4 + j,idobj));
		 				        }
			    		 }
		    		}
		    	}
		    	MatrixChunkFuncs.LoadMobs(m,restartando);
	    		MatrixChunkFuncs.LoadPlants(chunks_visiveis[l][c], m, plants, L * lg, C * cg);
	    		 if (m.fornos > 0){
		    		adicionouFornosDeMatrixChunkNoCampoVisivel(m);
		    	 }
		    	m.ultimotiquevisto = DayCycle.tiques;
           }
		}else{
			// An edit refresh keeps the plant instances of the old envelope instead of loading
			// them again.
			chunks_visiveis[l][c].plants_id = plants_id;
		}
		adicionaReady(chunks_visiveis[l][c]);
    }
    
    /**
     * Empties the whole window and queues every chunk of the new one as entering view. For example
     * myI = 37, myJ = 50 and maxVis = 2 give centre chunk (9, 12), rows 7..11, columns 10..14,
     * with chunk (7, 10) in slot (0, 0). myJ is clamped to 0..Jmax but myI is not. Nothing is
     * built until posTick runs.
     */
    public void restart(int myI, int myJ, boolean restartando) {
    	for (int l = 0; l < maxVisX2;l++){
    		for (int c = 0; c < maxVisX2;c++){
    			removeChunk(l,c);
    		}
    	}
    	int iIni = -maxVis;
    	int maxVisAux = maxVis;
    	int iIni2 = -maxVis;
    	int maxVisAux2 = maxVis;
    	
    	if (myJ < 0){
    		myJ = 0;
    	}
    	if (myJ > Jmax){
    		myJ = Jmax;
    	}
    	
    	int coluna_central = myJ/C;
    	
    	int colunaIni = coluna_central - maxVis;
    	int colunafinal = coluna_central + maxVis;
    	int linha_central = myI/L;
      	
    	int linhaIni = linha_central - maxVis;
		int linhafinal = linha_central + maxVis;
      	
		linhaIni_ant = linhaIni;
		linhafinal_ant = linhafinal;
		colunaIni_ant = colunaIni;
		colunafinal_ant = colunafinal;
		
		for (int l = linhaIni; l <= linhafinal;l++){
			for (int c = colunaIni; c <= colunafinal;c++){
				posAux[0] = l;
				posAux[1] = c;
				refactSimples(posAux[0],posAux[1],l-linhaIni,c-colunaIni,true,restartando);
			}
		}
    }

	/**
	 * Does nothing unless the first row or first column of the window changed. Otherwise envelopes
	 * still inside the new bounds are kept and moved to their new slots, those outside are
	 * removed, and every chunk with no envelope is queued for building. With maxVis = 1 and
	 * columns 4..6 becoming 5..7, column 4 is removed, columns 5 and 6 move to slots 0 and 1, and
	 * column 7 is queued for slot 2.
	 */
	public void Oquevejo(int myI,int myJ) {
		
		ciclo_aux = false;
		
		if (myJ < 0){
      		myJ = 0;
      	}
		if (myJ > Jmax){
      		myJ = Jmax;
      	}
		int coluna_central = myJ/C;
		int linha_central = myI/L;
      	
    	int colunaIni = coluna_central - maxVis;
		int colunafinal = coluna_central + maxVis;
      	
    	int linhaIni = linha_central - maxVis;
		int linhafinal = linha_central + maxVis;
		
		if (linhaIni != linhaIni_ant || colunaIni != colunaIni_ant ){
			int pos = 0;
			for (int l = 0; l < maxVisX2;l++){
				for (int c = 0; c < maxVisX2;c++){
					if (chunks_visiveis[l][c] != null){
						int linha = chunks_visiveis[l][c].i;
						int coluna = chunks_visiveis[l][c].j;
						if ( linha >= linhaIni && linha <= linhafinal && coluna >= colunaIni && coluna <= colunafinal){
							chunks_visiveis_aux[pos] = chunks_visiveis[l][c];
							pos++;
						}else{
							removeChunk(l,c);
							chunks_visiveis[l][c] = null;
						}
					}
				}
			}
			
			for (int i = pos;i < maxVisX4;i++){
				chunks_visiveis_aux[i] = null;
			}
			for (int l = linhaIni; l <= linhafinal;l++){
				for (int c = colunaIni; c <= colunafinal;c++){
					int posI = l - linhaIni,posJ = c - colunaIni;
					// Safe to clear, since every surviving envelope was copied into the scratch
					// list first.
					chunks_visiveis[posI][posJ] = null;
					boolean achou = false;
					for (int i = 0; i < maxVisX4;i++){
						if (chunks_visiveis_aux[i]!=null){
							if (chunks_visiveis_aux[i].i == l && chunks_visiveis_aux[i].j == c){
								chunks_visiveis[posI][posJ] = chunks_visiveis_aux[i];
								achou = true;
								break;
							}
						}else{
							// The surviving envelopes are packed at the start of the scratch list,
							// so the first null ends the search.
							break;
						}
					}
					if (!achou){
						refactSimples(l,c,posI,posJ,true,false);
					}
				}
			}
			
			linhaIni_ant = linhaIni;
			linhafinal_ant = linhafinal;
			colunaIni_ant = colunaIni;
			colunafinal_ant = colunafinal;
		}
	}

	public void refazChunkFinal(int i,int j,int l,int c,boolean colocandocampovisivel,boolean restartando) {
		posAux2[0] = i;
		posAux2[1] = j;
		addChunk(l,c,posAux2,colocandocampovisivel,restartando);
	}
	
	/**
	 * Linear scan of the window for the chunk holding cell (i, j); it writes the slot into resp2
	 * and returns null when that chunk is out of view. i/L truncates toward zero, so i = -1 maps
	 * to chunk row 0.
	 */
	public ChunkEnvelope achaEnv(int[] resp2,int i,int j){
		int la = i/L;
		int ca = j/C;
		for (int l = 0; l < maxVisX2;l++){
			for (int c = 0; c < maxVisX2;c++){
				ChunkEnvelope e = chunks_visiveis[l][c];
				if (e != null && e.equal(la, ca) ){
					resp2[0] = l;
					resp2[1] = c;
					return e;
				}
			}
		}
		return null;
	}
	
	/**
	 * Like achaEnv but takes chunk coordinates directly.
	 */
	public ChunkEnvelope achaEnvG(int[] resp2,int la,int ca){
		for (int l = 0; l < maxVisX2;l++){
			for (int c = 0; c < maxVisX2;c++){
				ChunkEnvelope e = chunks_visiveis[l][c];
				if (e != null && e.equal(la, ca) ){
					resp2[0] = l;
					resp2[1] = c;
					return e;
				}
			}
		}
		return null;
	}
	
	/**
	 * Only the column counts: |blk_j*10 - x|. With blk_j = 3 and x = 38.5 it gives 8.5, which
	 * floors to 8 and is in reach; x = 40.5 gives 10, which is out of reach.
	 */
	private float distanciaPlayerBlock(SimpleVector pos_player,int blk_i,int blk_j){
		return Math.abs((float)blk_j * tiles_wh -  pos_player.x);
	}
		
	/**
	 * Per-frame digging. It runs the head-bump dig and, while the button is held on the ground,
	 * the dig chosen by the arrows: the cell itself (items, back block, plants), below, left or
	 * right. It keeps the crack and hit-count state across calls. res is {type, kind}, with kind 0
	 * item, 1 block, 2 plant, 3 door, and stays {0, 0} when nothing was hit.
	 */
	public int[] estaCavucando(ObjetoPlayer player,SimpleVector pos_player, int setaHori, int setaVert, int setaCentral,int i,int j,boolean botApertado,boolean botPuloApertado,float dt,int ferramenta,boolean ehbloco,boolean umClique){
		res[0] = 0;
		res[1] = 0;
		boolean esta_cavando = false;
		cavando_dir = 0;
		
		if (!botPuloApertado){
			posXCabeca = -1;
		}
		
		player_na_agua = player.na_agua_critica;
		
		if (player_na_agua){
			vai_bater_com_cabeca = false;
		}
		
		// Nothing is dug while the jetpack is on or the player is on a ladder.
		if (!player.jetpack_on && !player.na_escada){
			if (vai_bater_com_cabeca){
				cavando_dir = -2;
				esta_cavando = true;
				int d = (int) Math.floor(distanciaPlayerBlock(pos_player,cabecai,cabecaj));
				// The head block is struck only while the player keeps getting closer to its
				// column and comes within reach; moving away cancels the bump.
				if (d <= lastd){
					lastd = d;
					if (lastd <= TAMANHO_AUX){
						ManejaEfeitos.digCabeca(id_bloco_cabeca);
						vai_bater_com_cabeca = false;
						if (cabecae!=null){
							posAux[0] = cabecae.i;
							posAux[1] = cabecae.j;
							posXCabeca = 1;
							// -666 tells animDestruicao to read the block type at the target
							// itself.
							if (animDestruicao(posAux,1,i-1,j,cabecapos[0],cabecapos[1],-666,dt,ferramenta,ehbloco)){
								cabecaesta_cavando = false;
								releaseCava(player);
								cabecae = null;
							}
						}
					}
				}else{
					vai_bater_com_cabeca = false;
				}
			}
			// A jump that starts under a solid front block arms the head bump, with the distance
			// reset to 100 so the next frame counts as closer.
			if (player.acabou_de_iniciar_pulo){
				int tipoBloco = AllChunks.getBlockTipoSEMPRECONCEITO(i - 1, j,1);
				if (tipoBloco != VAZIO){
					id_bloco_cabeca = tipoBloco;
					cabecaesta_cavando = true;
					vai_bater_com_cabeca = true;
					cabecai = i - 1;
					cabecaj = j;
					lastd = 100;
					cabecapos = new int[2];
					cabecae = achaEnv(cabecapos, i -1, j);
				}
			}
			
			if (botApertado){
				if (player.no_chao ){
					int pos[] = new int[2];
					
					if (setaVert == 1 && setaHori == 0 && !umClique){
						cabecaesta_cavando = false;
						ChunkEnvelope e = achaEnv(pos, i, j);
						if (e!=null){
							posAux[0] = e.i;
							posAux[1] = e.j;
							int tipo_item = AllChunks.liberaItem(objs, i, j,true,true,this,false);
							if (tipo_item!=0 && !OtherTipos.ehPortaFechada(tipo_item, true) && !OtherTipos.ehPortaFechada(tipo_item, false)){
								int nsocos = OtherTipos.getNSocos(tipo_item);
								// An item needing one hit comes off at once. An item reporting
								// zero or fewer hits is counted as 10 hits without the hit effect.
								if (nsocos == 1){
									sendo_quedrado_aux[0] = tipo_item;
									sendo_quedrado_aux[1] = 0;
									ManejaEfeitos.retira(sendo_quedrado_aux,-1,-1);
									removeuAlgo(tipo_item, 1, false, false, false, i, j, true, 0,false,false);
									player.vaiColocarBloco(0);
								}else{
									boolean showhit = true;
									if (nsocos <= 0){
										nsocos = 10;
										socos_last_item = 0;
										showhit = false;
									}
									batendo_item(e,dt,tipo_item,i,j,nsocos,player,null,ferramenta,ehbloco,0,showhit);
									res[0] = tipo_item;
									res[1] = 0;
								}
							}else{
								// With no item to take, the back layer block of the player's own
								// cell is dug.
								int tipoBloco = AllChunks.getBlockTipoSEMPRECONCEITO(i, j,0);
								if (tipoBloco != VAZIO){
									cavando_dir = 3;
									esta_cavando = true;
									res[0] = tipoBloco;
									res[1] = 1;
									if (animDestruicao(posAux,0,i,j,pos[0],pos[1],tipoBloco,dt,ferramenta,ehbloco) ){
										releaseCava(player);
									}
									
								}else{
									if (e.plants_id!=null){
										Planta planta =  getPlant(e, i, j, false,false);
										if (planta!=null){
											int posvetor = planta.posvetor;
											int tipo = planta.tipo;
											int nsocos = Plantas.getNSocos(tipo, ferramenta, ehbloco);
											int tipo_item1 = ehbloco?1:0;
											batendo_item(e, dt, posvetor, i, j, nsocos, player, planta, ferramenta,tipo_item1!=0,0,true);
											res[0] = tipo;
											res[1] = 2;
										}
									}
								}
							}
						}
					}
					if (setaVert == -1 && setaHori == 0){
						cabecaesta_cavando = false;
						int esc1 = player.escada_degrau;
						int i_cav;
						// Standing on a ladder step whose cell holds a ladder, the player digs
						// that cell instead of the one below.
						if (esc1 != 0){
							int esc_aux1 = AllChunks.ehEscada(i,j,1);
							if (esc_aux1 != 0){
								i_cav = i;
							}else{
								i_cav = i + 1;
							}
						}else{
							i_cav = i + 1;
						}
						ChunkEnvelope e = achaEnv(pos, i_cav, j);
						if (e!=null){
							posAux[0] = e.i;
							posAux[1] = e.j;
							int tipoBloco = AllChunks.getBlockTipoSEMPRECONCEITO(i_cav, j,1);
							if (tipoBloco != VAZIO){
								cavando_dir = 2;
								esta_cavando = true;
								res[0] = tipoBloco;
								res[1] = 1;
								if (animDestruicao(posAux,1,i_cav,j,pos[0],pos[1],tipoBloco,dt,ferramenta,ehbloco)){
									releaseCava(player);
								}
							}
						}
					}
					
					if (setaHori == -1 || (player.qualdirecao == -1 && setaHori == 0 && setaVert == 0)){
						cabecaesta_cavando = false;
						ChunkEnvelope e = achaEnv(pos, i, j - 1);
						if (e!=null){
							posAux[0] = e.i;
							posAux[1] = e.j;
							int tem_porta = AllChunks.getItem(i,j);
							// A closed door in the player's own cell, facing this way, is hit
							// before the block beside it.
							if (OtherTipos.ehPortaFechada(tem_porta,false)){
								int d = (int) Math.floor(distanciaPlayerBlock(pos_player,i,j - 1));
								if (d <= TAMANHO_AUX){
									bate_porta(tem_porta,i,j,player,dt,ferramenta,ehbloco,e,-porta_offsetX_aux);
									res[0] = OtherTipos.getPortaOriginal(tem_porta);
									res[1] = 3;
								}
							}else{
								int tipoBloco = AllChunks.getBlockTipoSEMPRECONCEITO(i, j - 1,1);
								if (tipoBloco != VAZIO){
									int d = (int) Math.floor(distanciaPlayerBlock(pos_player,i,j - 1));
									if (d <= TAMANHO_AUX){
										cavando_dir = -1;
										esta_cavando = true;
										res[0] = tipoBloco;
										res[1] = 1;
										if (animDestruicao(posAux,1,i,j - 1,pos[0],pos[1],tipoBloco,dt,ferramenta,ehbloco)){
											player.releasePlayer();
										}
									}
								}else{
									// The left cell is empty, so a closed door there is hit
									// instead; with neither a block nor a door the dig is
									// released.
									int tem_porta2 = AllChunks.getItem(i, j - 1);
									if (OtherTipos.ehPortaFechada(tem_porta2,true)){
										int d = (int) Math.floor(distanciaPlayerBlock(pos_player,i,j - 1));
										if (d <= TAMANHO_AUX){
											bate_porta(tem_porta2,i,j - 1,player,dt,ferramenta,ehbloco,e,porta_offsetX_aux);
											res[0] = OtherTipos.getPortaOriginal(tem_porta2);
											res[1] = 3;
										}
									}else{
										releaseCava(player);
									}
								}
							}
						}
					}
					if (setaHori == 1 || (player.qualdirecao == 1 && setaHori == 0 && setaVert == 0)){
						cabecaesta_cavando = false;
						ChunkEnvelope e = achaEnv(pos, i, j + 1);
						if (e!=null){
							posAux[0] = e.i;
							posAux[1] = e.j;
							int tem_porta = AllChunks.getItem(i, j);
							if (OtherTipos.ehPortaFechada(tem_porta,true)){
								int d = (int) Math.floor(distanciaPlayerBlock(pos_player,i,j + 1));
								if (d <= TAMANHO_AUX){
									bate_porta(tem_porta,i,j,player,dt,ferramenta,ehbloco,e,porta_offsetX_aux);
									res[0] = OtherTipos.getPortaOriginal(tem_porta);
									res[1] = 3;
								}
							}else{
								int tipoBloco = AllChunks.getBlockTipoSEMPRECONCEITO(i, j + 1,1);
								if (tipoBloco != VAZIO){
									int d = (int) Math.floor(distanciaPlayerBlock(pos_player,i,j + 1));
									if (d <= TAMANHO_AUX){
										cavando_dir = 1;
										esta_cavando = true;
										res[0] = tipoBloco;
										res[1] = 1;
										if (animDestruicao(posAux,1,i,j + 1,pos[0],pos[1],tipoBloco,dt,ferramenta,ehbloco)){
											releaseCava(player);
										}
									}
								}else{
									int tem_porta2 = AllChunks.getItem(i, j + 1);
									if (OtherTipos.ehPortaFechada(tem_porta2,false)){
										int d = (int) Math.floor(distanciaPlayerBlock(pos_player,i,j + 1));
										if (d <= TAMANHO_AUX){
											bate_porta(tem_porta2,i,j + 1,player,dt,ferramenta,ehbloco,e,-porta_offsetX_aux);
											res[0] = OtherTipos.getPortaOriginal(tem_porta2);
											res[1] = 3;
										}
									}else{
										releaseCava(player);
									}
								}
							}
						}
					}
				}
			}else{
				// Button up: the hit count and target are reset, so the next press starts counting
				// from zero.
				last_item_id_aux = -1;
				last_item_i_aux = -1;
				last_item_j_aux = -1;
				last_item_time_aux = 0f;
				socos_last_item = 0;
			}
		}
		
		// A head-bump dig ends when the jump button is released or the player leaves that column.
		if (cabecaesta_cavando && (posXCabeca == -1 || cabecaj != j)){
			releaseCava(player);
		}
		if (!esta_cavando && !cabecaesta_cavando){
			releaseCava(player);
		}
		
		// The plant damage bar is hidden as soon as this frame hit no plant.
		if (mostrandobarraplanta){
			if (res[1] != 2){
				teste.free();
				mostrandobarraplanta = false;
			}
		}
		
		return res;
	}
	
	/**
	 * Returns true when the door was removed by a single hit, false while hits are still being
	 * counted.
	 */
	private boolean bate_porta(int tipo,int i,int j,ObjetoPlayer player,float dt,int ferramenta,boolean ehbloco,ChunkEnvelope e,float offsetX){
		
		int nsocos = OtherTipos.getNSocos(tipo);
		if (nsocos == 1){
			int t_aux = i;
			removeuAlgo(tipo,1, false, false,false,t_aux, j, true,0, false,false);
			player.vaiColocarBloco(0);
			return true;
		}else{
			batendo_item(e, dt, tipo, i, j, nsocos, player, null, ferramenta, ehbloco,offsetX,true);
			return false;
		}
	}
		
	/**
	 * Places a block at (i,j): the back layer first, then the front layer if the back is taken.
	 * Ladders come already mirrored by getBlocoDir.
	 */
	public boolean addBloco(int i, int j,int tipo_bloco) {
		// The water at the cell is read before placement, so it can be removed once a front block
		// fills the cell.
		ObjetoPlayer player = ClassContainer.renderer.player;
		SimpleVector pos_player = player.posJPCT;
		int posIPlayer = ClassContainer.renderer.last_pos[0];
		int posJPlayer = ClassContainer.renderer.last_pos[1];
		int[] pos = new int[2];
		ChunkEnvelope e = achaEnv(pos,i,j);
		if (e!= null){
			int agua = getAgua(i,j);
			posAux[0] = e.i;
			posAux[1] = e.j;
			int frente = AllChunks.addBlock(tipo_bloco, i, j,0,false,objs);
			// Back layer placed: the chunk and any neighbour chunk it touches are rebuilt, and
			// other players get layer 0.
			if (frente == 0){
				refactSimples(posAux[0],posAux[1],pos[0],pos[1],false,false);
				processa_chunks_afetados(posAux, 0, i, j, pos[0], pos[1]);
				if (MRenderer.MULTIPLAYERWORLD){
					MultiPlayer.setBloco(tipo_bloco, i, j,(byte)0);
				}
				return true;
			}else{
				boolean continua = true;
				if (MRenderer.MULTIPLAYERWORLD){
					if (MultiPlayer.temAlgumPlayerHere(i,j)){
						continua = false;
					}else{
						continua = true;
					}
				}
				if (continua){
					// In the player's own cell, a front block goes in only when the cell above is
					// free, and then the player is moved up one row with reposH.
					if (posIPlayer != i || posJPlayer != j || AllChunks.getBlockTipo(i-1,j,1)==VAZIO){
						int addcima = AllChunks.addBlock(tipo_bloco, i, j,1,false,objs);
						if (addcima == 0){
							if (posIPlayer == i && posJPlayer == j){
								player.reposH(pos_player,i-1);
							}
							// Ladders leave the water in place; any other front block removes it.
							if (BlocosTipos.ehEscada(tipo_bloco) == 0 && OtherTipos.isAgua(agua)){
								remAgua(i, j ,agua, false, true);
							}
							refactSimples(posAux[0],posAux[1],pos[0],pos[1],false,false);
							processa_chunks_afetados(posAux, 1, i, j, pos[0], pos[1]);
							if (MRenderer.MULTIPLAYERWORLD){
								MultiPlayer.setBloco(tipo_bloco, i, j,(byte)1);
							}
							return true;
						}
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * -1 when a ladder put in column j must be mirrored: the player is right of it, or in it
	 * facing left.
	 */
	public int getBlocoDir(int j){
		int posJPlayer = ClassContainer.renderer.last_pos[1];
		if (posJPlayer > j || (posJPlayer == j && ClassContainer.renderer.player.qualdirecao < 0)){
			return -1;
		}
		return 1;
	}
	
	/**
	 * Replaces the object at (i, j) and returns whether AllChunks accepted it; it does nothing
	 * outside the visible window. The renderer gets the old and new types, and multiplayer gets
	 * the change flagged as a replacement.
	 */
	public boolean refactObj(int i,int j,int tipo){
		boolean res = false;
		int[] pos = new int[2];
    	ChunkEnvelope e = achaEnv(pos,i,j);
    	if (e!= null){
			posAux[0] = e.i;
    		posAux[1] = e.j;
			boolean afeta_shape = false;
			if (OtherTipos.afetaShape(tipo)){
				afeta_shape = true;
			}
			int antes = AllChunks.getItem(i, j);
			res = AllChunks.addObj(objs,i,j,tipo,afeta_shape, true);
			if (res){
				ClassContainer.renderer.mudouObjeto(antes, tipo, i, j);
				if (MRenderer.MULTIPLAYERWORLD){
					MultiPlayer.addObj(i,j, tipo, true);
				}
			}
    	}
    	return res;
	}
	
	/**
	 * Swaps the back block for its borderless equivalent; when equivalenteSemBorda returns the
	 * same type nothing changes.
	 */
	public void afetaShape(int i,int j){
		int bloco = AllChunks.getBlockTipo(i, j,0);
		int nb = BlocosTipos.equivalenteSemBorda(bloco);
		if (nb != bloco){
			AllChunks.removeBlock(i, j,0);
			AllChunks.addBlock(nb, i, j,0,false,objs);
		}
	}
	
	public void deleteObj(int i,int j){
		AllChunks.liberaItem(objs, i, j, true, false,this,false);
	}
	
	/**
	 * Places object tipo at (i, j) and returns 1 on success, 0 when the cell is out of view or
	 * AllChunks refuses. Plat items are converted to their in-game code first. Chest-like objects
	 * are registered with BauManager and Forno objects with FornoManager, and tutorial hints show
	 * only if the player stands on that cell. The mesh is rebuilt only for shape-affecting
	 * objects.
	 */
	public int addObj(int i,int j,int tipo){
		int pos[] = new int[2];
		ChunkEnvelope e = achaEnv(pos,i,j);
		if (e!= null){
			posAux[0] = e.i;
    		posAux[1] = e.j;
			
			boolean afeta_shape = false;
			if (OtherTipos.afetaShape(tipo)){
				afeta_shape = true;
				afetaShape(i,j);
			}
			
			boolean ehPlat = false;
			
			if (OtherTipos.ehPlat(tipo)){
				tipo = OtherTipos.getInGamePlat(tipo);
				ehPlat = true;
			}
			if (AllChunks.addObj(objs,i,j,tipo,afeta_shape, false)){
				
				if (ehPlat){
					Achievements.fezO(118);
				}
				
				boolean ehBau = OtherTipos.ehBau(tipo);
				boolean ehCabide = false;
				boolean ehMoldura = false;
				if (ehBau){
					if (tipo == 300){
						ehCabide = true;
						ehBau = false;
					}
					if (tipo == 441){
						ehMoldura = true;
						ehBau = false;
					}
				}
				if (ehBau || ehCabide || ehMoldura){
					BauManager.addBau(tipo,i,j);
					if (showUpBBau){
						if (!ehCabide && !ehMoldura){
							if (ClassContainer.renderer.last_pos[0] == i && ClassContainer.renderer.last_pos[1] == j){
								ClassContainer.renderer.player.showUpPlus(true, ClassContainer.renderer.player.tutbau1);
							}
						}
					}
					
					if (showUpBCabide){
						if (ehCabide){
							if (ClassContainer.renderer.last_pos[0] == i && ClassContainer.renderer.last_pos[1] == j){
								ClassContainer.renderer.player.showUpPlus(true, ClassContainer.renderer.player.tutcabide1);
							}
						}
					}
					
					if (showUpBMoldura){
						if (ehMoldura){
							if (ClassContainer.renderer.last_pos[0] == i && ClassContainer.renderer.last_pos[1] == j){
								ClassContainer.renderer.player.showUpPlus(true, ClassContainer.renderer.player.tutmoldura1);
							}
						}
					}
				}
				
				if (OtherTipos.ehForno(tipo)){
					MatrixChunk m = AllChunks.getMatrixChunkG(i, j);
					FornoManager.addForno(i, j,
							m, this , ClassContainer.renderer.ingameseconds,tipo);
					if (showUpBForno){
						if (ClassContainer.renderer.last_pos[0] == i && ClassContainer.renderer.last_pos[1] == j){
							ClassContainer.renderer.player.showUpPlus(true, ClassContainer.renderer.player.tutforno1);
						}
					}
				}
				
				if (showUpBCama){
					if (tipo == 27 || tipo == 28){
						if (ClassContainer.renderer.last_pos[0] == i && ClassContainer.renderer.last_pos[1] == j){
							ClassContainer.renderer.player.showUpPlus(true, ClassContainer.renderer.player.tutcama1);
						}
					}
				}
				
				if (afeta_shape){
					refactSimples(posAux[0],posAux[1],pos[0],pos[1],false,false);
					processa_chunks_afetados(posAux, 0, i, j, pos[0], pos[1]);
				}
				
				if (MRenderer.MULTIPLAYERWORLD){
					MultiPlayer.addObj(i,j, tipo, false);
				}
				return 1;
			}	
		}
		return 0;
	}
	
	/**
	 * Ends any dig: clearing ultimoI and ultimoJ makes the next animDestruicao call set up a new
	 * crack.
	 */
	private void releaseCava(ObjetoPlayer player){
		cavando_dir = 0;
		ultimoI = -1;
		ultimoJ = -1;
		rachaduras.reset();
		cabecaesta_cavando = false;
		player.releasePlayer();
	}

	/**
	 * Advances the crack on block (i, j, layer h) and returns true once it broke or was tilled. A
	 * new target reads durability and crack style, splits time_to_destroy into nine slices, and
	 * shows stage 0. Breaking needs both the last stage and real elapsed time of at least
	 * time_to_destroy.
	 */
	private boolean animDestruicao(int[] posAux,int h,int i,int j,int linhaLocal,int colunaLocal,int tipo,float dt,int ferramenta,boolean ehbloco){
		if (i != ultimoI || j != ultimoJ){
			if (tipo == -666){
				tipo = AllChunks.getBlockTipoSEMPRECONCEITO(i, j,h);
			}
			ultimoI = i;
			ultimoJ = j;
			destrutivel = BlocosTipos.isDestrutivel(tipo);
			if (destrutivel){
				time_to_destroy = BlocosTipos.getDurabilidade(tipo, ferramenta, ehbloco,dropa,player_na_agua);
				
				// Ladders get a crack style that follows their side (1 or -1); other blocks get 2
				// when they drop nothing and 0 when they do.
				if (BlocosTipos.ehEscada(tipo) != 0){
					if (BlocosTipos.ehEscada(tipo) == 1){
						rachaduras.setTipo(1);
					}
					if (BlocosTipos.ehEscada(tipo) == -1){
						rachaduras.setTipo(-1);
					}
				}else{
					if (!dropa[0]){
						rachaduras.setTipo(2);
					}else{
						rachaduras.setTipo(0);
					}
				}
				
				debug_time = System.currentTimeMillis();
				debug_time_cabeca = System.currentTimeMillis();
				dt_aux = 0f;
				fatia = time_to_destroy/9f;
				qual_rachadura_atual = 0;
				rachaduras.setVisible(i, j, h,qual_rachadura_atual);
				terminou = false;
			}
		}
		if (destrutivel){
			// A head-bump dig adds wall-clock milliseconds, since it keeps going between frames;
			// any other dig adds dt.
			if (!cabecaesta_cavando){
				dt_aux += dt;
			}else{
				dt_aux += (System.currentTimeMillis() - debug_time_cabeca);
				debug_time_cabeca = System.currentTimeMillis();
			}
			if (dt_aux >= fatia){
				if (!terminou){
					int qual = 1;
					// Each crack step has a 50% chance of putting out a fire at the target cell,
					// if any fire exists.
					if (ClassContainer.renderer.fires.temalgum){
						float p = (float)Math.random();
						if (p >= 0.5){
							ClassContainer.renderer.fires.apagaFire(ultimoI, ultimoJ,false);
						}
					}
					// Skips as many stages as whole slices passed and keeps the rest. With fatia =
					// 100 and dt_aux = 250: qual = 2, resto = 50, and the stage goes from 0 to 2.
					// At most 8 stages are added per call.
					float resto = dt_aux-fatia;
					if (dt_aux >= 2*fatia){
						qual = 2;
						resto = dt_aux - 2*fatia;
					}
					if (dt_aux >= 3*fatia){
						qual = 3;
						resto = dt_aux - 3*fatia;
					}
					if (dt_aux >= 4*fatia){
						qual = 4;
						resto = dt_aux - 4*fatia;
					}
					if (dt_aux >= 5*fatia){
						qual = 5;
						resto = dt_aux - 5*fatia;
					}
					if (dt_aux >= 6*fatia){
						qual = 6;
						resto = dt_aux - 6*fatia;
					}
					if (dt_aux >= 7*fatia){
						qual = 7;
						resto = dt_aux - 7*fatia;
					}
					if (dt_aux >= 8*fatia){
						qual = 8;
						resto = dt_aux - 8*fatia;
					}
					dt_aux = resto;
					qual_rachadura_atual += qual;
					terminou = !rachaduras.setVisible(i, j, h,qual_rachadura_atual);
					// setVisible returning false means the stage ran past the last one, so it is
					// pinned to 8.
					if (terminou){
						qual_rachadura_atual = 8;
						rachaduras.setVisible(i, j, h,qual_rachadura_atual);
					}
				}
			}
			double debug_time_aux = System.currentTimeMillis() - debug_time;
			if (terminou ){
				if (debug_time_aux >= time_to_destroy){
					boolean usouhoe = false;
					// digging dirt downward with the hoe turns it into farmland
					if (ClassContainer.renderer.gui1.getTypeSelected() == 2 && 
							ClassContainer.renderer.gui1.getIdSelected() == 478 &&
							cavando_dir == 2 &&
							BlocosTipos.ehEscada(tipo) == 0 &&
							BlocosTipos.ehDirt(tipo)){
						ClassContainer.renderer.gui1.gastaItemAtual();
						usouhoe = true;
						int newb = 154;
						boolean mudaatras = false;
						// The back block at the same cell is tilled too when it is also non-ladder
						// dirt.
						int blocotras = AllChunks.getBlockTipo(i, j,0);
						if (BlocosTipos.ehEscada(blocotras) == 0 &&
								BlocosTipos.ehDirt(blocotras)){
							mudaatras = true;
						}
						AllChunks.mudaBloco(newb, i, j,1,mudaatras,true);
						FarmLandAux.addBlocoFarmLand(newb, i, j,1);
						if (mudaatras){
							FarmLandAux.addBlocoFarmLand(newb, i, j,0);
						}
					}
					if (!usouhoe){
						processaDestruicao(posAux, h, i, j, linhaLocal, colunaLocal, dropa[0]);
					}
					ultimoI = -1;
					ultimoI = -1;
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Rebuilds the neighbour chunks an edit at (i, j) touches. afetouChunk direction 1 is column
	 * -1, 3 is row -1, 2 is column +1 and 4 is row +1, and two adjacent sides also rebuild the
	 * corner between them. A cell at local (0, 0) rebuilds the chunks left, above and above-left.
	 */
	public void processa_chunks_afetados(int[] posAux,int h,int i,int j,int linhaLocal,int colunaLocal){
		boolean aux1 = false;
		boolean aux2 = false;
		boolean aux3 = false;
		boolean aux4 = false;
		if (AllChunks.afetouChunk(i,j, 1)){
			aux1 = true;
			refactSimples(posAux[0],posAux[1]-1,linhaLocal,colunaLocal-1,false,false);
		}
		if (AllChunks.afetouChunk(i,j, 3)){
			aux2 = true;
			refactSimples(posAux[0]-1,posAux[1],linhaLocal-1,colunaLocal,false,false);
		}
		if (AllChunks.afetouChunk(i,j, 2)){
			aux3 = true;
			refactSimples(posAux[0],posAux[1]+1,linhaLocal,colunaLocal+1,false,false);
		}
		if (AllChunks.afetouChunk(i,j, 4)){
			aux4 = true;
			refactSimples(posAux[0]+1,posAux[1],linhaLocal+1,colunaLocal,false,false);
		}
		if (aux1 && aux2){
			refactSimples(posAux[0]-1,posAux[1]-1,linhaLocal-1,colunaLocal-1,false,false);
		}
		if (aux2 && aux3){
			refactSimples(posAux[0]-1,posAux[1]+1,linhaLocal-1,colunaLocal+1,false,false);
		}
		if (aux3 && aux4){
			refactSimples(posAux[0]+1,posAux[1]+1,linhaLocal+1,colunaLocal+1,false,false);
		}
		if (aux4 && aux1){
			refactSimples(posAux[0]+1,posAux[1]-1,linhaLocal+1,colunaLocal-1,false,false);
		}
	}
		
	/**
	 * Runs the queued rebuilds, holding the list's monitor, so refactSimples on other threads
	 * blocks meanwhile. For each chunk only the first request is run, with its mode and slot, and
	 * later duplicates are marked -1. For example, [(5,7,mode 2), (5,7,mode 0)] runs only the mode
	 * 2 request.
	 */
	public void posTick(){
		synchronized (toRefact) {
			int tam = toRefact.size();
			if (tam > 0){
				for (int n = 0; n < tam;n++){
					int[] t = toRefact.get(n);
					int pig = t[0];
					int pjg = t[1];
					if (pig >= 0){
						for (int n2 = 0; n2 < tam;n2++){
							if (n2 != n){
								int[] t2 = toRefact.get(n2);
								if (t2[0] == pig && t2[1] == pjg){
									t2[0] = -1;
									t2[1] = -1;
									t2[2] = -1;
									t2[3] = -1;
								}
							}
						}
						int modo = t[4];
						boolean colocandocampovisivel = false;
						if (modo == 1 || modo == 2){
							colocandocampovisivel = true;
						}
						boolean z = false;
						if (modo == 1 || modo == 3){
							z = true;
						}
						refazChunkFinal(t[0],t[1],t[2], t[3],colocandocampovisivel,z);
					}
				}
				toRefact.clear();
			}
		}
	}

	// modo: 1 visible+restart, 2 visible, 3 restart, 0 none
	public void refactSimples(int ig,int jg, int ci,int cj,boolean colocandocampovisivel,boolean restartando){
		synchronized (toRefact) {
			int t[] = new int[5];
			t[0] = ig;
			t[1] = jg;
			t[2] = ci;
			t[3] = cj;
			int modo;
			if (colocandocampovisivel){
				if (restartando){
					modo = 1;
				}else{
					modo = 2;
				}
			}else{
				if (restartando){
					modo = 3;
				}else{
					modo = 0;
				}
			}
			t[4] = modo;
			toRefact.add(t);
		}
	}

	/**
	 * Clears the blast area around (i, j) and returns false only when a multiplayer client skips
	 * an explosion that is not TNT. forca = raio + 1. Every blast clears the centre on both layers
	 * and its four neighbours on the front layer. forca 1 clears each neighbour's back block with
	 * 20% chance. forca 2 or more clears those back blocks, the diagonals and the cells two away
	 * on the front layer, and each diagonal back block with 20% chance.
	 */
	public boolean explode(int i, int j,float px,float py,int raio,int forcaExpl,int quem,boolean tnt) {
		int forca = raio + 1;
		if (MRenderer.MULTIPLAYERWORLD && !MultiPlayer.isThisHost && !tnt){
			return false;
		}
		destroiSimples(i, j, 1,true,true,false);
		destroiSimples(i, j, 0,true,true,false);
		destroiSimples(i-1, j, 1,true,true,false);
		destroiSimples(i+1, j, 1,true,true,false);
		destroiSimples(i, j-1, 1,true,true,false);
		destroiSimples(i, j+1, 1,true,true,false);
		boolean dest1 = false;
		boolean dest2 = false;
		boolean dest3 = false;
		boolean dest4 = false;
		if (forca == 1){
			float p = (float)Math.random();
			if (p <= 0.2){
				dest1 = true;
				destroiSimples(i-1, j, 0,true,true,false);
			}
			if ((float)Math.random() <= 0.2){
				dest2 = true;
				destroiSimples(i+1, j, 0,true,true,false);
			}
			if ((float)Math.random() <= 0.2){
				dest3 = true;
				destroiSimples(i, j-1, 0,true,true,false);
			}
			if ((float)Math.random() <= 0.2){
				dest4 = true;
				destroiSimples(i, j+1, 0,true,true,false);
			}
		}
		if (forca >= 2){
			destroiSimples(i-1, j, 0,true,true,false);
			destroiSimples(i+1, j, 0,true,true,false);
			destroiSimples(i, j-1, 0,true,true,false);
			destroiSimples(i, j+1, 0,true,true,false);
			destroiSimples(i-1, j-1, 1,true,true,false);
			destroiSimples(i+1, j-1, 1,true,true,false);
			destroiSimples(i-1, j+1, 1,true,true,false);
			destroiSimples(i+1, j+1, 1,true,true,false);
			destroiSimples(i-2, j, 1,true,true,false);
			destroiSimples(i+2, j, 1,true,true,false);
			destroiSimples(i, j-2, 1,true,true,false);
			destroiSimples(i, j+2, 1,true,true,false);
			float p = (float)Math.random();
			if (p <= 0.2){
				dest1 = true;
				destroiSimples(i-1, j-1, 0,true,true,false);
			}
			if ((float)Math.random() <= 0.2){
				dest2 = true;
				destroiSimples(i+1, j-1, 0,true,true,false);
			}
			if ((float)Math.random() <= 0.2){
				dest3 = true;
				destroiSimples(i-1, j+1, 0,true,true,false);
			}
			if ((float)Math.random() <= 0.2){
				dest4 = true;
				destroiSimples(i+1, j+1, 0,true,true,false);
			}
		}
		// The random choices are sent as dest1..dest4 so other players clear the same back blocks.
		if (tnt && MultiPlayer.ehMultiPlayer()){
			MultiPlayer.explode(i, j,(byte)forca,dest1,dest2,dest3,dest4);
		}
		return true;
	}
	
	/**
	 * Drop chance of 35% per blown block; on a multiplayer client nothing drops.
	 */
	private boolean liberaBlocoExpl(){
		if (MRenderer.MULTIPLAYERWORLD){
			if (MultiPlayer.isThisHost){
				float p = (float)Math.random();
				if (p <= 0.35){
					return true;
				}
			}
		}else{
			float p = (float)Math.random();
			if (p <= 0.35){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Removes block (i, j, h) for explosions, first releasing any object there when liberaObjs is
	 * set. Inside the visible window the chunk and its neighbours are rebuilt. Outside it only the
	 * data changes, and a plant above a lost back block is cleared straight from m.plants, since
	 * there is no envelope to update.
	 */
	public void destroiSimples(int i,int j,int h,boolean jogacoisasnochao,boolean liberaObjs,boolean avisaMulti){
		int[] pos = new int[2];
		ChunkEnvelope e = achaEnv(pos, i, j);
		if (e!= null){
			int obj = liberaObjs ? AllChunks.getItem(i, j) : 0;
			// An object 368 is refreshed with ClassContainer.renderer.refactTNT and an object 367 is passed to
			// MRenderer.ativouTNT; both are then freed without dropping items.
			if (obj == 368){
				ClassContainer.renderer.refactTNT(i, j);
				AllChunks.liberaItem(objs,i,j,true,false,this,false);
			}else if (obj == 367){
				ClassContainer.renderer.ativouTNT(i, j,1,false);
				AllChunks.liberaItem(objs,i,j,true,false,this,false);
			}else if (liberaObjs){
				AllChunks.liberaItem(objs,i,j,true,false,this,jogacoisasnochao);
			}
			posAux[0] = e.i;
			posAux[1] = e.j;
			int linhaLocal = pos[0];
			int colunaLocal = pos[1];
			
			int tipo = AllChunks.getBlockTipoSEMPRECONCEITO(i, j,h);
			boolean destrutivel = BlocosTipos.isDestrutivel(tipo);
			if (destrutivel){
				if (AllChunks.removeBlock(i, j, h,posAux[0],posAux[1]) == 0){
					if (jogacoisasnochao){
						if (liberaBlocoExpl()){
							ClassContainer.renderer.joga_item_no_chao(tipo, true, 1, -1,null, i, j, true, false);
						}
					}
					// A front block that carried grass objects or plants makes its chunk reload
					// its objects.
					if (BlocosTipos.temObjGrama(tipo) || BlocosTipos.aceitaPlantaEmCima(tipo)){
						if (h == 1){
							int a = i/4;
							int b = j/4;
							MatrixChunk m = AllChunks.getMatrixChunk(a, b);
							MatrixChunkFuncs.LoadObjs(m, objs, a,b,true,true);
						}
					}
					// Losing a back block that holds plants destroys the plant in the cell above.
					if (BlocosTipos.aceitaPlantaEmCima(tipo) && h == 0){
						MatrixChunk m = AllChunks.getMatrixChunkG(i-1, j);
						if (m!=null && m.plants!=null){
							int a = (i-1)%4;
							int b = j%4;
							if (m.plants[a][b] > 0){
								destroi_planta(null, i-1, j);
							}
						}
					}
					refactSimples(posAux[0],posAux[1],linhaLocal,colunaLocal,false,false);
					if (avisaMulti && MultiPlayer.ehMultiPlayer()){
						MultiPlayer.removeBloco(i, j, (byte)h);
					}
					boolean aux1 = false;
					boolean aux2 = false;
					boolean aux3 = false;
					boolean aux4 = false;
					if (AllChunks.afetouChunk(i,j, 1)){
						aux1 = true;
						refactSimples(posAux[0],posAux[1]-1,linhaLocal,colunaLocal-1,false,false);
					}
					if (AllChunks.afetouChunk(i,j, 3)){
						aux2 = true;
						refactSimples(posAux[0]-1,posAux[1],linhaLocal-1,colunaLocal,false,false);
					}
					if (AllChunks.afetouChunk(i,j, 2)){
						aux3 = true;
						refactSimples(posAux[0],posAux[1]+1,linhaLocal,colunaLocal+1,false,false);
					}
					if (AllChunks.afetouChunk(i,j, 4)){
						aux4 = true;
						refactSimples(posAux[0]+1,posAux[1],linhaLocal+1,colunaLocal,false,false);
					}
					if (aux1 && aux2){
						refactSimples(posAux[0]-1,posAux[1]-1,linhaLocal-1,colunaLocal-1,false,false);
					}
					if (aux2 && aux3){
						refactSimples(posAux[0]-1,posAux[1]+1,linhaLocal-1,colunaLocal+1,false,false);
					}
					if (aux3 && aux4){
						refactSimples(posAux[0]+1,posAux[1]+1,linhaLocal+1,colunaLocal+1,false,false);
					}
					if (aux4 && aux1){
						refactSimples(posAux[0]+1,posAux[1]-1,linhaLocal+1,colunaLocal-1,false,false);
					}
					// A hole in the front layer lets fluid flow in: water above or beside flows
					// again, and WATER2 just below becomes WATER1b.
					if (h == 1){
						int baixo = getAgua(i+1, j);
						int cima = getAgua(i-1, j);
						int esq = getAgua(i, j-1);
						int dir = getAgua(i, j+1);
						if (OtherTipos.isAgua(cima)){
							propagaAgua(objs,i-1,j,cima,false,0);
						}
						if (OtherTipos.isAgua(esq)){
							propagaAgua(objs,i,j-1,esq,false,0);
						}
						if (OtherTipos.isAgua(dir)){
							propagaAgua(objs,i,j+1,dir,false,0);
						}
						if (baixo == OtherTipos.WATER2){
							addAgua(i+1, j, OtherTipos.WATER1b, false, 0);
						}
					}
				}
			}	
		}else{
			int obj = liberaObjs ? AllChunks.getItem(i, j) : 0;
			if (obj == 368){
				ClassContainer.renderer.refactTNT(i, j);
				AllChunks.liberaItem(objs,i,j,true,false,this,false);
			}else if (obj == 367){
				ClassContainer.renderer.ativouTNT(i, j,1,false);
				AllChunks.liberaItem(objs,i,j,true,false,this,false);
			}else if (liberaObjs){
				AllChunks.liberaItem(objs,i,j,true,false,this,jogacoisasnochao);
			}
			int tipo = AllChunks.getBlockTipoSEMPRECONCEITO(i, j,h);
			if (BlocosTipos.isDestrutivel(tipo)){
				if (AllChunks.removeBlock(i, j, h) == 0 && jogacoisasnochao && liberaBlocoExpl()){
					ClassContainer.renderer.joga_item_no_chao(tipo, true, 1, -1,null, i, j, true,false);
				}
				if (BlocosTipos.aceitaPlantaEmCima(tipo) && h == 0){
					MatrixChunk m = AllChunks.getMatrixChunkG(i-1, j);
					if (m!=null && m.plants!=null){
						int a = (i-1)%4;
						int b = j%4;
						if (m.plants[a][b] > 0){
							m.plants[a][b] = 0;
						}
					}
				}
				if (h == 1){
					int baixo = getAgua(i+1, j);
					int cima = getAgua(i-1, j);
					int esq = getAgua(i, j-1);
					int dir = getAgua(i, j+1);
					if (OtherTipos.isAgua(cima)){
						propagaAgua(objs,i-1,j,cima,false,0);
					}
					if (OtherTipos.isAgua(esq)){
						propagaAgua(objs,i,j-1,esq,false,0);
					}
					if (OtherTipos.isAgua(dir)){
						propagaAgua(objs,i,j+1,dir,false,0);
					}
					if (baixo == OtherTipos.WATER2){
						addAgua(i+1, j, OtherTipos.WATER1b, false, 0);
					}
				}
			}
		}
	}
	
	/**
	 * Returns false when the cell is out of view or processaDestruicao did nothing.
	 */
	public boolean destroi(int i,int j,int h,boolean dropa) {
		boolean quebrou_algo = false;
		int[] pos = new int[2];
		ChunkEnvelope e = achaEnv(pos, i, j);
		if (e!= null){
			posAux[0] = e.i;
			posAux[1] = e.j;
			int linhaLocal = pos[0];
			int colunaLocal = pos[1];
			quebrou_algo = processaDestruicao(posAux, h, i, j, linhaLocal, colunaLocal, dropa);
		}
		return quebrou_algo;
	}
	
	/**
	 * Breaks the block at layer h, refreshes meshes, drops the item when dropa_item is set, and
	 * lets fluids flow into the hole. Returns true whenever a block was there, even when AllChunks
	 * refused the removal, in which case only the renderer, tutorial and multiplayer are told.
	 * Unlike destroiSimples, fluids are updated for either layer.
	 */
	public boolean processaDestruicao(int[] posAux,int h,int i,int j,int linhaLocal,int colunaLocal,boolean dropa_item){
		int tipo = AllChunks.getBlockTipoSEMPRECONCEITO(i, j,h);
		if (tipo != 0){
			if (AllChunks.removeBlock(i, j, h,posAux[0],posAux[1]) == 0){
				if (BlocosTipos.temObjGrama(tipo) || BlocosTipos.aceitaPlantaEmCima(tipo)){
					if (h == 1){
						int a = i/4;
						int b = j/4;
						MatrixChunk m = AllChunks.getMatrixChunk(a, b);
						MatrixChunkFuncs.LoadObjs(m, objs, a,b,true,true);
					}
				}
				if (BlocosTipos.aceitaPlantaEmCima(tipo) && h == 0){
					MatrixChunk m = AllChunks.getMatrixChunkG(i-1, j);
					if (m!=null && m.plants!=null){
						int a = (i-1)%4;
						int b = j%4;
						// (i-1) % 4 is negative for i = 0, so indexes are checked before reading
						// the plant.
						if (a >= 0 && b >= 0 && a < 4 && b < 4 && m.plants[a][b] > 0){
							destroi_planta(null, i-1, j);
						}
					}
				}
				refactSimples(posAux[0],posAux[1],linhaLocal,colunaLocal,false,false);
				processa_chunks_afetados(posAux, h, i, j, linhaLocal, colunaLocal);
				sendo_quedrado_aux[0] = tipo;
				sendo_quedrado_aux[1] = 1;
				ManejaEfeitos.retira(sendo_quedrado_aux,-1,-1);
				removeuAlgo(tipo, 1, true, false, false, i, j, dropa_item, 0, false, false);
				int baixo = getAgua(i+1, j);
				int cima = getAgua(i-1, j);
				int esq = getAgua(i, j-1);
				int dir = getAgua(i, j+1);
				if (OtherTipos.isAgua(cima)){
					propagaAgua(objs,i-1,j,cima,false,0);
				}
				if (OtherTipos.isAgua(esq)){
					propagaAgua(objs,i,j-1,esq,false,0);
				}
				if (OtherTipos.isAgua(dir)){
					propagaAgua(objs,i,j+1,dir,false,0);
				}
				if (baixo == OtherTipos.WATER2){
					addAgua(i+1, j, OtherTipos.WATER1b, false, 0);
				}
			}
			ClassContainer.renderer.destruiu_bloco(i, j, tipo, h);
			if (TutorialManager.exibindoTutorial){
				TutorialManager.actSpecial();
			}
			if (MRenderer.MULTIPLAYERWORLD){
				MultiPlayer.removeBloco(i, j, (byte)h);
			}
			return true;
		}
		return false;
	}
	
	private void removeuAlgo(int id_item,int quantidade,boolean eh_box,boolean eh_ore,boolean eh_arvore,int i,int j,boolean dropa_item, int offsetY,boolean derrubou_arvore,boolean play_get_sound){
		ClassContainer.renderer.removeuAlgo(id_item, quantidade, eh_box, eh_ore, eh_arvore, i, j,-1f, -1f, null, dropa_item, derrubou_arvore, play_get_sound);
	}
	
	/**
	 * Returns the plant instance at (i, j), or null when the chunk is out of view, the cell is
	 * negative or holds no plant. With destroi the cell's plant data is cleared after lookup, and
	 * the caller handles the falling animation. With bone_meal the plant is returned only if it
	 * grew.
	 */
	public Planta getPlant(ChunkEnvelope e,int i,int j,boolean destroi,boolean bone_meal){
		Planta res = null;
		if (e == null){
			int pos[] = new int[2];
			e = achaEnv(pos, i, j);
		}
		int i_local = i%L;
		int j_local = j%C;
		if (i_local >= 0 && j_local >= 0 && e != null){
			MatrixChunk m = AllChunks.getMatrixChunks(i, j);
			byte[][] plantas = null;
			if (m!=null){
				plantas = m.plants;
				if (plantas!=null){
					if (plantas[i_local][j_local] > 0){
						int[][] t = e.plants_id;
						if (t != null){
							res = plants.getPlant(t[i_local][j_local]);
							if (destroi){
								freePlant(e,m,i_local, j_local);
							}else if (bone_meal && res != null){
								res = crescePlant(res,m,i_local, j_local)?res:null;
							}
						}
					}
				}
			}
		}
		return res;
	}
		
	/**
	 * Counts hits on an item, door or plant while the same target is held. Time adds 0.001*dt per
	 * call, and every 2*FPS_ANIMS of it is one hit. Plants also show damage, sway, and may drop a
	 * fruit on each hit. At nsocos hits the target is broken, and the counter restarts at zero on
	 * the same target. A new target resets everything.
	 */
	private void batendo_item(ChunkEnvelope e,float dt,int id_item,int i,int j,int nsocos,ObjetoPlayer player,Planta planta,int ferramenta,boolean ehbloco,float offetX ,boolean showhit){
		if (id_item == last_item_id_aux && i == last_item_i_aux && j == last_item_j_aux){
			last_item_time_aux += 0.001f*dt;
			if (last_item_time_aux >= 2* GameConfigs.FPS_ANIMS){
				if (planta!=null){
					auxv.set(j*tiles_wh+offetX, (i)*tiles_wh, 0f);
					teste.provocaDano(nsocos-socos_last_item,nsocos,auxv);
					mostrandobarraplanta = true;
					
					if (AnimPlants.addToBalanca(planta,i,j)){
						int tipo = planta.tipo;
						if (!Plantas.plantaFraca(tipo)){
							int i_local = i%L;
							int j_local = j%C;
							int lg = e.i;
							int cg = e.j;
							MatrixChunk m = AllChunks.getMatrixChunk(lg, cg);
							if (AnimPlants.dropaItem(m.time_aux, i_local, j_local,i,j)){
								// On a drop, 30% of the time some plant types give one item, and
								// the other 70% give an item chosen by plant type.
								float t = (float)Math.random();
								if (t <= 0.3f){
									if (tipo == 2 || tipo == 3 || tipo == 4 || tipo == 5){
										removeuAlgo(16, 1,false, false, false, i, j, true, 0,false,true);
									}
								}else{
									if (tipo == 2 || tipo == 3 || tipo == 4 || tipo == 5){
										removeuAlgo(8, 1,false, false, false, i, j, true, 0,false,true);
									}else if (tipo == 21 || tipo == 22 || tipo == 23){
										removeuAlgo(35, 1,false, false, false, i, j, true, 0,false,true);
									}else if (tipo == 12){
										removeuAlgo(34, 1,false, false, false, i, j, true, 0,false,true);
									}else if (tipo == 25 || tipo == 26){
										removeuAlgo(76, 1,false, false, false, i, j, true, 0,false,true);
									}else if (tipo == 32 || tipo == 33 || tipo == 34 || tipo == 35){
										removeuAlgo(-28, 1,false, false, false, i, j, true, 0,false,true);
									}else if (tipo == 30){
										removeuAlgo(-27, 2,false, false, false, i, j, true, 0,false,true);
									}
								}
							}
						}
					}
					
					if (showhit){
						ObjHitAux.makeHit(id_item, i, j,0f);
					}
					socos_last_item++;
				}else{
					if (showhit){
						ObjHitAux.makeHit(id_item, i, j,offetX);
					}
					socos_last_item++;
				}
				last_item_time_aux = 0f;
			}
			if (socos_last_item >= nsocos){

					if (planta == null){
						teste.free();
						mostrandobarraplanta = false;
						
						if (MRenderer.MULTIPLAYERWORLD){
							// In a multiplayer world, some items cannot be broken while open or
							// occupied by another player; the count goes back to zero so holding
							// on starts over.
							if (OtherTipos.ehBau(id_item) || OtherTipos.ehForno(id_item) || id_item == 364){
								boolean podequebrar = true;
								if (id_item == 364){
										if (MultiPlayer.temAlgumPlayerHere(i, j)){
											podequebrar = false;
										}else{
											podequebrar = true;
										}
								}
								if (OtherTipos.ehBau(id_item)){
									if (MultiPlayer.bauIsOpened(BauManager.getBau(i, j))){
										podequebrar = false;
									}else{
										podequebrar = true;
									}
								}
								if (OtherTipos.ehForno(id_item)){
									if (MultiPlayer.fornoIsOpened(FornoManager.getForno(i, j))){
										podequebrar = false;
									}else{
										podequebrar = true;
									}
								}
								if (!podequebrar){
									socos_last_item = 0;
									return;
								}
							}
						}
						int tipo_item = AllChunks.liberaItem(objs, i, j,true,false,this,false);
						sendo_quedrado_aux[0] = tipo_item;
						sendo_quedrado_aux[1] = 0;
						ManejaEfeitos.retira(sendo_quedrado_aux,-1,-1);
						if (showUpBForno){
							if (OtherTipos.ehForno(tipo_item)){
								ClassContainer.renderer.player.showUpPlus(false, ClassContainer.renderer.player.tutforno1);
							}
						}
						boolean ehBau = OtherTipos.ehBau(tipo_item);
						boolean ehCabide = false;
						boolean ehMoldura = false;
						if (ehBau){
							if (tipo_item == 300){
								ehCabide = true;
								ehBau = false;
							}
							if (tipo_item == 441){
								ehMoldura = true;
								ehBau = false;
							}
						}
						if (showUpBCabide){
							if (ehCabide){
								ClassContainer.renderer.player.showUpPlus(false, ClassContainer.renderer.player.tutcabide1);
							}
						}
						if (showUpBMoldura){
							if (ehMoldura){
								ClassContainer.renderer.player.showUpPlus(false, ClassContainer.renderer.player.tutmoldura1);
							}
						}
						if (showUpBBau){
							if (ehBau){
								ClassContainer.renderer.player.showUpPlus(false, ClassContainer.renderer.player.tutbau1);
							}
						}
						if (showUpBCama){
							if (tipo_item == 27 || tipo_item == 28){
								ClassContainer.renderer.player.showUpPlus(false, ClassContainer.renderer.player.tutcama1);
							}
						}
						removeuAlgo(tipo_item, 1, false, false, false, i, j, true,0,false,false);
					}else{
						afetaPlanta(e, i, j, planta);
						if (showUpB){
							stopShowingPlanta();
						}
					}
					player.vaiColocarBloco(0);
					socos_last_item = 0;
					last_item_id_aux = id_item;
					last_item_i_aux = i;
					last_item_j_aux = j;
					last_item_time_aux = 0f;
			}
		}else{
			last_item_id_aux = id_item;
			last_item_i_aux = i;
			last_item_j_aux = j;
			last_item_time_aux = 0f;
			socos_last_item = 0;
		}
	}
	
	/**
	 * Plants tipo at (i, j) and returns true once the data is placed, even when no visible plant
	 * slot was free. It needs an empty back block and a block below that accepts plants, and
	 * farm-suitable ground for agricultural saplings. Item 462 only turns an existing type 100
	 * plant into type 101. Other items map through the table below onto a free cell, defaulting to
	 * type 1.
	 */
	public boolean plantaArvore(int tipo, int i, int j){
		if (AllChunks.getBlockTipo(i, j, 0) == VAZIO && BlocosTipos.aceitaPlantaEmCima(AllChunks.getBlockTipo(i+1, j, 0))){
			if (OtherTipos.ehSaplingAgricultura(tipo) && !BlocosTipos.aceitaAgriEmCima(AllChunks.getBlockTipo(i+1, j, 0))){
				return false;
			}
			
			int pos[] = new int[2];
			ChunkEnvelope e = achaEnv(pos, i, j);
			int i_local = i%L;
			int j_local = j%C;
			if (e!=null){
				Planta p =  getPlant(e, i, j, false,false);
				if (tipo == 462){
					if (p != null){
						if (p.tipo == 100){
							MatrixChunk m = AllChunks.getMatrixChunks(i, j);
							plants.freePlant(p);
							m.plants[i_local][j_local] = 0;
							int tp = 101;
							
							MatrixChunkFuncs.addPlant(i, j, tp);
							m.plants[i_local][j_local] = (byte)tp;
							m.time_aux[i_local][j_local] = DayCycle.tiques;
							int id = plants.showFreePlant(tp,i,j,DayCycle.tiques,m,i_local,j_local);
							
							if (MRenderer.MULTIPLAYERWORLD){
								MultiPlayer.plantaArvore(101, i, j);
							}
							
							if (id!=-1){
								m.plants[i_local][j_local] = (byte)tp;
								int[][] t = e.plants_id;
								t[i_local][j_local] = id;
								return true;
							}else{
								return true;
							}
							
						}
					}
					return false;
				}
				// A cell already holding a plant is left alone and false is returned.
				if (p == null){
					int tp = 1;
					if (tipo == 452){
						tp = 80;
					}
					if (tipo == 454){
						tp = 50;
					}
					if (tipo == 463){
						tp = 40;
					}
					if (tipo == 457){
						tp = 70;
					}
					if (tipo == 462){
						tp = 101;
					}
					if (tipo == 459){
						tp = 60;
					}
					if (tipo == 474){
						tp = 90;
					}
					if (tipo == 475){
						tp = 92;
					}
					if (tipo == 476){
						tp = 94;
					}
					if (tipo == 477){
						tp = 100;
					}
					
					if (tipo == 8){
						tp = 1;
					}
					
					if (tipo == 9){
						tp = 6;
					}
					
					if (tipo == 34){
						tp = 11;
					}
					
					if (tipo == 35){
						tp = 20;
					}
					
					if (tipo == -27){
						tp = 29;
					}
					
					if (tipo == -28){
						tp = 31;
					}
					
					if (tipo == 32){
						tp = 9;
					}
					
					if (tipo == 75){
						tp = 27;
					}
					
					if (tipo == 76){
						tp = 24;
					}
					
					if (tipo == 301){
						tp = 16;
					}
					
					if (MRenderer.MULTIPLAYERWORLD){
						MultiPlayer.plantaArvore(tp, i, j);
					}
					
					MatrixChunk m = AllChunks.getMatrixChunks(i, j);
					byte[][] plantas = m.plants;
					// A chunk without a plants array gets one from addPlant, and resetPlants then
					// rebuilds the envelope's plant ids to match.
					if (plantas == null){
						MatrixChunkFuncs.addPlant(i, j, tp);
						m.plants[i_local][j_local] = (byte)tp;
						m.time_aux[i_local][j_local] = DayCycle.tiques;
						MatrixChunkFuncs.resetPlants(e, m, plants,i,j);
						int id = plants.showFreePlant(tp,i,j,DayCycle.tiques,m,i_local,j_local);
						if (id!=-1){
							m.plants[i_local][j_local] = (byte)tp;
							int[][] t = e.plants_id;
							t[i_local][j_local] = id;
							return true;
						}else{
							return true;
						}
					}else{
						int id = plants.showFreePlant(tp,i,j,DayCycle.tiques,m,i_local,j_local);
						if (id!=-1){
							m.plants[i_local][j_local] = (byte)tp;
							m.time_aux[i_local][j_local] = DayCycle.tiques;
							int[][] t = e.plants_id;
							t[i_local][j_local] = id;
							return true;
						}
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Clears the data and the instance id of the cell; does nothing when it holds no plant.
	 */
	public void freePlant(ChunkEnvelope cm,MatrixChunk m,int i_local,int j_local){
		byte[][] plantas = m.plants;
		if (plantas != null && plantas[i_local][j_local] > 0){
			m.plants[i_local][j_local] = 0;
			cm.plants_id[i_local][j_local] = -1;
		}
	}
	
	/**
	 * Advances the plant to Plantas.crescida of its type and returns true, or returns false when
	 * it cannot grow. Agricultural plants grow only when the back block under them is type 155.
	 */
	private boolean crescePlant(Planta planta,MatrixChunk m,int i_local,int j_local){
		boolean resultado = false;
		if (m.plants!=null){
			byte planta_id = m.plants[i_local][j_local];
			if (Plantas.podeCrescer(planta_id)){
				if (Plantas.tipoAgricola(planta_id)){
					int i = m.I * L + i_local + 1;
					int j = m.J * C + j_local;
					if (AllChunks.getBlockTipo(i, j, 0) != 155){
						return resultado;
					}
				}
				plants.removePlantaFilhote(planta);
				int new_id = Plantas.crescida(planta_id);
				m.plants[i_local][j_local] = (byte) new_id;
				PoolPlants.changePlantTexture(planta, new_id);
				m.time_aux[i_local][j_local] = DayCycle.tiques;
				planta.tipo = new_id;
				if (MRenderer.MULTIPLAYERWORLD){
					MultiPlayer.cresceuPlanta(m.I * L + i_local, m.J * C + j_local, new_id);
				}
				resultado = true;
			}
		}
		return resultado;
	}
	
	/**
	 * Called when a plant takes its last hit. Strong plants fall and drop their quantity of one
	 * item plus a sapling. Weak plants drop items chosen by type and then either fall or, for the
	 * harvestable crops, stay at an earlier stage.
	 */
	private void afetaPlanta(ChunkEnvelope e,int i,int j,Planta planta){
		int tipo = planta.tipo;
		if (!Plantas.plantaFraca(tipo)){
			AnimPlants.addToQueda(planta);
			if (MRenderer.MULTIPLAYERWORLD){
				MultiPlayer.quebraArvore(i, j);
			}
			if (tipo == 25 || tipo == 26){
				removeuAlgo(54, Plantas.getPlantQUANT(tipo), true, false,true, i, j, true, 0,true,true);
			}else{
				removeuAlgo(38, Plantas.getPlantQUANT(tipo), true, false,true, i, j, true, 0,true,true);
			}
			int sapling = 8;
			if (tipo == 2 || tipo == 3 || tipo == 4 || tipo == 5){
				sapling = 8;
			}
			if (tipo == 12){
				sapling = 34;
			}
			if (tipo == 21 || tipo == 22 || tipo == 23){
				sapling = 35;
			}
			if (tipo == 32 || tipo == 33 || tipo == 34 || tipo == 35){
				sapling = -28;
			}
			if (tipo == 25 || tipo == 26){
				sapling = 76;
			}
			removeuAlgo(sapling, 1, false,false, true, i, j, true,-1,false,false);
			int i_local = i%L;
			int j_local = j%C;
			MatrixChunk m = AllChunks.getMatrixChunks(i, j);
			if (m!=null){
				freePlant(e,m,i_local, j_local);
			}
		}else{
			int i_local = i%L;
			int j_local = j%C;
			MatrixChunk m = AllChunks.getMatrixChunks(i, j);
			if (m!=null){
				byte[][] plantas = m.plants;
				if (plantas!=null){
					if (MRenderer.MULTIPLAYERWORLD){
						MultiPlayer.quebraArvore(i, j);
					}
					ManejaEfeitos.destroiPlanta(tipo);
					if (tipo == 40 || tipo == 41 || tipo == 42 || tipo == 50 || tipo == 51 || tipo == 52 ||
							tipo == 60 || tipo == 61 || tipo == 70 || tipo == 71 || tipo == 72 ||
							tipo == 80 || tipo == 81 || tipo == 82){
						int tp = 8;
						if (tipo == 40 || tipo == 41){
							tp = 463;
						}
						if (tipo == 42){
							tp = 456;
							removeuAlgo(463, 3, false,false, true, i, j, true, 0,false,false);
						}
						if (tipo == 50 || tipo == 51 || tipo == 52){
							tp = 454;
						}
						if (tipo == 60 || tipo == 61){
							tp = 459;
						}
						if (tipo == 70 || tipo == 71 || tipo == 72){
							tp = 457;
						}
						if (tipo == 80 || tipo == 81 || tipo == 82){
							tp = 452;
						}
						removeuAlgo(tp, Plantas.getPlantQUANT(tipo), false,false, true, i, j, true,0,false,false);
						if (plantas!=null){
							freePlant(e,m,i_local, j_local);
							planta.setInvisibility();
							AnimPlants.addToQueda(planta);
						}
					}else if (tipo == 1 || tipo == 6 || tipo == 9 || tipo == 20 || tipo == 11 || tipo == 16 ||
							tipo == 17 || tipo == 18 || tipo == 19 || tipo == 27 || tipo == 24 || tipo == 29 ||
							tipo == 31 || tipo == 100 || tipo == 101 || tipo == 102 || tipo == 103 ||
							tipo == 90 || tipo == 92 || tipo == 94 || tipo == 91 || tipo == 93 || tipo == 95){
						int tp = 8;
						if (tipo == 1){
							tp = 8;
						}else if (tipo == 90 || tipo == 92 || tipo == 94 || tipo == 91 || tipo == 93 || tipo == 95){
							if (tipo == 90 || tipo == 91){
								tp = 474;
							}
							if (tipo == 92 || tipo == 93){
								tp = 475;
							}
							if (tipo == 94 || tipo == 95){
								tp = 476;
							}
						}else if (tipo == 101 || tipo == 102 || tipo == 103){
							removeuAlgo(462, 1, false,false, true, i, j, true,0,false,false);
							tp = 477;
						}else if (tipo == 9 || tipo == 20 || tipo == 11 || tipo == 27 || tipo == 24 || tipo == 29 ||
								tipo == 31 || tipo == 16 || tipo == 17 || tipo == 18 || tipo == 19 || tipo == 100){
							if (tipo == 100){
								tp = 477;
							}
							if (tipo == 29){
								tp = -27;
							}
							if (tipo == 31){
								tp = -28;
							}
							if (tipo == 9){
								tp = 32;
							}
							if (tipo == 20){
								tp = 35;
							}
							if (tipo == 11){
								tp = 34;
							}
							if (tipo == 27){
								tp = 75;
							}
							if (tipo == 24){
								tp = 76;
							}
							if (tipo == 16 || tipo == 17 || tipo == 18){
								tp = 301;
							}
							if (tipo == 19){
								tp = 36;
								removeuAlgo(301, 2, false,false, true, i, j, true,0,false,false);
							}
						}else{
							tp = 9;
						}
						removeuAlgo(tp, Plantas.getPlantQUANT(tipo), false,false, true, i, j, true,0,false,false);
						if (plantas!=null){
							freePlant(e,m,i_local, j_local);
							planta.setInvisibility();
							AnimPlants.addToQueda(planta);
						}
					}else{
						if (plantas[i_local][j_local] > 0){
							if (tipo == 104){
								removeuAlgo(458, Plantas.getPlantQUANT(tipo), false,false, true, i, j, true,0,false,false);
							}
							if (tipo == 10){
								removeuAlgo(78, Plantas.getPlantQUANT(tipo), false,false, true, i, j, true,0,false,false);
							}
							if (tipo == 28){
								removeuAlgo(77, Plantas.getPlantQUANT(tipo), false,false, true, i, j, true,0,false,false);
							}
							if (tipo == 30){
								removeuAlgo(-27, Plantas.getPlantQUANT(tipo), false,false, true, i, j, true,0,false,false);
							}
							if (tipo == 7 || tipo == 8){
								removeuAlgo(6, Plantas.getPlantQUANT(tipo), false,false, true, i, j, true,0,false,false);
							}
							if (tipo != 7 && tipo != 8 && tipo != 10 && tipo != 28 && tipo != 104){
								AnimPlants.addToQueda(planta);
								freePlant(e,m,i_local, j_local);
							}else{
								// harvested crop goes back to its previous stage
								int newtipo = tipo - 1;
								planta.tipo = newtipo;
								m.plants[i_local][j_local] = (byte)newtipo;
								PoolPlants.changePlantTexture(planta,newtipo);
								m.time_aux[i_local][j_local] = DayCycle.tiques;
								if (Plantas.podeCrescer(newtipo)){
									plants.substitutePlantEsp(planta);
								}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Clears the plant at (i, j) and makes it fall; nothing happens when no plant is found.
	 */
	public void destroi_planta(ChunkEnvelope e,int i,int j){
		Planta planta = getPlant(e,i,j,true,false);
		if (planta!=null){
			AnimPlants.addToQueda(planta);
			if (MRenderer.MULTIPLAYERWORLD){
				MultiPlayer.quebraArvore(i, j);
			}
    	}
	}
    
   /**
    * Queues removal of whatever fluid is at the cell now, under this object's lock like the add
    * list.
    */
   public synchronized void addToRetiraAgua(int i,int j){
       int obj = AllChunks.getWater(i, j);
        fluido_to_rem.add(new Fluido(i, j,obj,0));
	}
    
    /**
     * fl turns the water shape into its lava code while lava is being handled, so the queued fluid
     * is of the right kind.
     */
    private synchronized void addToPropAgua(int i,int j,int tipo,int chamada){
        fluido_to_add.add(new Fluido(i, j,fl(tipo),chamada));
    }
    
    /**
     * Called after a fluid cell of shape tipo is cleared. It queues removal of the neighbours fed
     * by it: side flows, and WATER3 falling below. A WATER3 cell in a pit (ehPocinho) is refilled
     * with WATER1 instead. With endLateral a WATER3 beside lateral flow is refilled rather than
     * draining it, and the flows left standing are propagated again.
     */
    private void propagaRemAgua(int i,int j,int tipo,boolean endLateral){
    	boolean retirouF = false;
        boolean retirouT = false;
    	if (tipo == OtherTipos.WATER1){
    		int f = getAgua(i, j + 1);
    		int t = getAgua(i, j-1);
    		int b = getAgua(i + 1, j);
    		if ((OtherTipos.isAgua(f) && (f!=OtherTipos.WATER1)) && f!=OtherTipos.WATER3){
    			addToRetiraAgua(i, j+1);
    			retirouF = true;
    		}
    		if ((OtherTipos.isAgua(t) && (t!=OtherTipos.WATER1)) && t!=OtherTipos.WATER3){
    			addToRetiraAgua(i, j-1);
    			retirouT = true;
    		}
    		if (b==OtherTipos.WATER3){
    			addToRetiraAgua(i+1, j);
    		}
    	}
    	if (tipo == OtherTipos.WATER2){
    		int f = getAgua(i, j + 1);
    		int t = getAgua(i, j-1);
    		if (f==OtherTipos.WATER6d){
    			addToRetiraAgua(i, j+1);
    			retirouF = true;
    		}
    		if (t==OtherTipos.WATER6e){
    			addToRetiraAgua(i, j-1);
    			retirouT = true;
    		}
    	}
    	if (tipo == OtherTipos.WATER1b){
    		int f = getAgua(i, j + 1);
    		int t = getAgua(i, j-1);
    		if (f==OtherTipos.WATER6d){
    			addToRetiraAgua(i, j+1);
    			retirouF = true;
    		}
    		if (t==OtherTipos.WATER6e){
    			addToRetiraAgua(i, j-1);
    			retirouT = true;
    		}
    	}
    	if (tipo == OtherTipos.WATER4e){
    		int l = getAgua(i,j-1);
    		int b = getAgua(i+1, j);
    		if (l==OtherTipos.WATER8e){
    			addToRetiraAgua(i, j-1);
    			retirouT = true;
    		}
    		if (b==OtherTipos.WATER3){
    			addToRetiraAgua(i+1, j);
    		}
    	}
    	if (tipo == OtherTipos.WATER4d){
    		int l = getAgua(i,j+1);
    		int b = getAgua(i+1, j);
    		if (l==OtherTipos.WATER8d){
    			addToRetiraAgua(i, j+1);
    			retirouF = true;
    		}
    		if (b==OtherTipos.WATER3){
    			addToRetiraAgua(i+1, j);
    		}
    	}
    	if (tipo == OtherTipos.WATER6e || tipo == OtherTipos.WATER6d || tipo == OtherTipos.WATER7e || tipo == OtherTipos.WATER7d || tipo == OtherTipos.WATER5e || tipo == OtherTipos.WATER5d){
    		int b = getAgua(i+1, j);
    		if (b==OtherTipos.WATER3){
    			addToRetiraAgua(i+1, j);
    		}
    	}
    	if (tipo == OtherTipos.WATER3){
    		int f = getAgua(i, j + 1);
    		int t = getAgua(i, j-1);
    		int b = getAgua(i+1, j);
    		if (ehPocinho(i,j)){
    			addAgua(i, j, fl(OtherTipos.WATER1), false, 0);
    		}else{
	    		if (f==OtherTipos.WATER8d || f==OtherTipos.WATER7d || f==OtherTipos.WATER5d){
	    			if (!endLateral){
	    				addToRetiraAgua(i, j+1);
	    				retirouF = true;
	    			}else{
	    				addAgua(i, j, fl(OtherTipos.WATER1), true, 0);
	    			}
	    		}
	    		if (t==OtherTipos.WATER8e || t==OtherTipos.WATER7e || t==OtherTipos.WATER5e){
	    			if (!endLateral){
	    				addToRetiraAgua(i, j-1);
	    				retirouT = true;
	    			}else{
	    				addAgua(i, j, fl(OtherTipos.WATER1), true, 0);
	    			}
	    		}
	    		if (b==OtherTipos.WATER3 || b==OtherTipos.WATER2){
	    			addToRetiraAgua(i+1, j);
	    		}
	    		if (!retirouT && OtherTipos.isAgua(t)){
	    			propagaAgua(objs,i,j-1,t,false,0);
	    		}
	    		if (!retirouF && OtherTipos.isAgua(f)){
	    			propagaAgua(objs,i,j+1,f,false,0);
	    		}
    		}
    	}
    	if (tipo == OtherTipos.WATER8d || tipo == OtherTipos.WATER8e){
    		int b = getAgua(i+1, j);
    		if (b==OtherTipos.WATER3){
    			addToRetiraAgua(i+1, j);
    		}
    		if (b==OtherTipos.WATER2){
    			addAgua(i+1, j, fl(OtherTipos.WATER1b), false, 0);
    		}
    	}
    }

	/**
	 * True when front cell (i, j) is empty, open to at most one side, and sealed below and on the
	 * far sides. Example: with (i, j+1) empty and (i, j-1) solid, ladov = 1, and (i+1, j), (i+1,
	 * j+1) and (i, j+2) must all be solid. Two open sides return false at once.
	 */
	public static boolean ehPocinho(int i,int j){
		boolean z = false;
		if (AllChunks.getBlockTipo(i, j,1) == 0){
			int ladov = 0;
			if (AllChunks.getBlockTipo(i, j+1,1) == 0){
				ladov = 1;
			}
			if (AllChunks.getBlockTipo(i, j-1,1) == 0){
				if (ladov != 0){
					return z;
				}
				ladov = -1;
			}
			if (AllChunks.getBlockTipo(i+1, j,1) == 0 || AllChunks.getBlockTipo(i+1, j+ladov,1) == 0){
				return z;
			}
			if (ladov != 0){
				if (AllChunks.getBlockTipo(i, j-ladov,1) == 0 || AllChunks.getBlockTipo(i, j+ladov*2,1) == 0){
					return z;
				}
			}
			z = true;
		}
		return z;
	}
	
	/**
	 * Queues the fluid cells fed by a cell of shape tipo; nothing changes until the queue is
	 * processed. WATER1 spreads below and to the sides, choosing falling or lateral shapes by what
	 * is open under each side. WATER3 keeps falling, or feeds a pit on both sides. Side and edge
	 * shapes feed the cell below, and endLateral selects the shapes that end a lateral flow.
	 */
	private void propagaAgua(Objs objs,int i,int j,int tipo,boolean endLateral,int chamada){
    	
    	if (tipo == OtherTipos.WATER1){
    		int esq = getAgua(i + 1, j - 1);
    		int dir = getAgua(i + 1, j + 1);
    		int esq2 = AllChunks.getBlockTipo(i + 1, j - 1,1);
    		int dir2 = AllChunks.getBlockTipo(i + 1, j + 1,1);
    		// Water falls (WATER3) when a lower diagonal is open and not already filled with
    		// WATER3 or WATER2; otherwise it pools as WATER2 with the two lower diagonals.
    		if (((esq!=OtherTipos.WATER3 && esq!=OtherTipos.WATER2) && esq2==VAZIO) || ((dir!=OtherTipos.WATER3 && dir!=OtherTipos.WATER2) && dir2==VAZIO)){
    			addToPropAgua(i + 1, j,OtherTipos.WATER3,chamada);
    		}else{
    			addToPropAgua(i + 1, j,OtherTipos.WATER2,chamada);
    			if (endLateral){
    				addToPropAgua(i + 1, j + 1,OtherTipos.WATER6d,chamada);
    				addToPropAgua(i + 1, j - 1,OtherTipos.WATER6e,chamada);
    			}else{
    				addToPropAgua(i + 1, j + 1,OtherTipos.WATER2,chamada);
    				addToPropAgua(i + 1, j - 1,OtherTipos.WATER2,chamada);
    			}
    		}
    		if (AllChunks.getBlockTipo(i + 1, j + 1,1) != VAZIO){
    			if (endLateral){
    				addToPropAgua(i, j + 1,OtherTipos.WATER4d,chamada);
    			}else{
    				addToPropAgua(i, j + 1,OtherTipos.WATER1,chamada);
    			}
    		}else{
    			addToPropAgua(i, j + 1,OtherTipos.WATER5d,chamada);
    		}
    		if (AllChunks.getBlockTipo(i + 1, j - 1,1) != VAZIO){
    			if (endLateral){
    				addToPropAgua(i, j - 1,OtherTipos.WATER4e,chamada);
    			}else{
    				addToPropAgua(i, j - 1,OtherTipos.WATER1,chamada);
    			}
    		}else{
    			addToPropAgua(i, j - 1,OtherTipos.WATER5e,chamada);
    		}
    	}
    	if (tipo == OtherTipos.WATER2){
    		addToPropAgua(i + 1, j,OtherTipos.WATER2,chamada);
    		if ((AllChunks.getBlockTipo(i + 1, j + 1,1) == VAZIO && AllChunks.getItem(i+1, j + 1) != OtherTipos.WATER2) || endLateral){
    			addToPropAgua(i, j + 1,OtherTipos.WATER6d,chamada);
    		}else{
    			if (AllChunks.getBlockTipo(i - 1, j + 1,1) != VAZIO){
    				addToPropAgua(i, j + 1,OtherTipos.WATER2,chamada);
    			}else{
    				addToPropAgua(i, j + 1,OtherTipos.WATER1b,chamada);
    			}
    		}
    		if ((AllChunks.getBlockTipo(i + 1, j - 1,1) == VAZIO && AllChunks.getItem(i+1, j - 1) != OtherTipos.WATER2) || endLateral){
    			addToPropAgua(i, j - 1,OtherTipos.WATER6e,chamada);
    		}else{
    			if (AllChunks.getBlockTipo(i - 1, j - 1,1) != VAZIO){
    				addToPropAgua(i, j - 1,OtherTipos.WATER2,chamada);
    			}else{
    				addToPropAgua(i, j - 1,OtherTipos.WATER1b,chamada);
    			}
    		}
    	}
    	if (tipo == OtherTipos.WATER1b){
    		addToPropAgua(i + 1, j,OtherTipos.WATER2,chamada);
    		if ((AllChunks.getBlockTipo(i + 1, j + 1,1) == VAZIO && AllChunks.getItem(i+1, j + 1) != OtherTipos.WATER2) || endLateral){
    			addToPropAgua(i, j + 1,OtherTipos.WATER6d,chamada);
    		}else{
    			if (AllChunks.getBlockTipo(i - 1, j + 1,1) != VAZIO){
    				addToPropAgua(i, j + 1,OtherTipos.WATER2,chamada);
    			}else{
    				addToPropAgua(i, j + 1,OtherTipos.WATER1b,chamada);
    			}
    		}
    		if ((AllChunks.getBlockTipo(i + 1, j - 1,1) == VAZIO && AllChunks.getItem(i+1, j - 1) != OtherTipos.WATER2) || endLateral){
    			addToPropAgua(i, j - 1,OtherTipos.WATER6e,chamada);
    		}else{
    			if (AllChunks.getBlockTipo(i - 1, j - 1,1) != VAZIO){
    				addToPropAgua(i, j - 1,OtherTipos.WATER2,chamada);
    			}else{
    				addToPropAgua(i, j - 1,OtherTipos.WATER1b,chamada);
    			}
    		}
    	}
    	if (tipo == OtherTipos.WATER4e){
    		addToPropAgua(i + 1, j,OtherTipos.WATER2,chamada);
    		addToPropAgua(i, j - 1,OtherTipos.WATER8e,chamada);
    	}
    	if (tipo == OtherTipos.WATER4d){
    		addToPropAgua(i + 1, j,OtherTipos.WATER2,chamada);
    		addToPropAgua(i, j + 1,OtherTipos.WATER8d,chamada);
    	}
    	if (tipo == OtherTipos.WATER6e || tipo == OtherTipos.WATER6d || tipo == OtherTipos.WATER7e || tipo == OtherTipos.WATER7d || tipo == OtherTipos.WATER5e || tipo == OtherTipos.WATER5d){
    		addToPropAgua(i + 1, j,OtherTipos.WATER3,chamada);
    	}
    	if (tipo == OtherTipos.WATER3){
    		if (ehPocinho(i,j)){
    			addAgua(i, j + 1, fl(OtherTipos.WATER1), false, 0);
    			addAgua(i, j - 1, fl(OtherTipos.WATER1), false, 0);
    		}else{
	    		addToPropAgua(i + 1, j,OtherTipos.WATER3,chamada);
	    		if (AllChunks.getBlockTipo(i + 1, j,1) != VAZIO){
		    		if (AllChunks.getBlockTipo(i + 1, j + 1,1) != VAZIO){
		    			addToPropAgua(i, j + 1,OtherTipos.WATER8d,chamada);
		    		}else{
		    			addToPropAgua(i, j + 1,OtherTipos.WATER7d,chamada);
		    		}
		    		if (AllChunks.getBlockTipo(i + 1, j - 1,1) != VAZIO){
		    			addToPropAgua(i, j - 1,OtherTipos.WATER8e,chamada);
		    		}else{
		    			addToPropAgua(i, j - 1,OtherTipos.WATER7e,chamada);
		    		}
	    		}
    		}
    	}
    	if (tipo == OtherTipos.WATER8d || tipo == OtherTipos.WATER8e){
    		if (getAgua(i+1, j) == OtherTipos.WATER2 || getAgua(i+1, j) == OtherTipos.WATER1b){
    			addToPropAgua(i + 1, j,OtherTipos.WATER2,chamada);
    		}else{
    			addToPropAgua(i + 1, j,OtherTipos.WATER3,chamada);
    		}
    	}
    }
	
	public void remAgua(int i,int j){
		int tipo = AllChunks.getWater(i, j);
		if (tipo != 0){
			remAgua(i, j, tipo, false, false);
		}
	}
	
	/**
	 * Clears fluid tipo from (i, j) and lets its dependents drain. propLava is saved and restored
	 * so nested calls for the other fluid do not leave it changed. tipo is mapped to its water
	 * code so the water rules also serve lava. Unless a block was placed, WATER2 below turns into
	 * WATER1 and the neighbours flow again with endLateral.
	 */
	public void remAgua(int i,int j,int tipo,boolean endLateral,boolean withblock){
		boolean antes = propLava;
		propLava = OtherTipos.isLava(tipo);
		tipo = eq(tipo);
		AllChunks.addWater(objs,i,j,0,true,true);
    	propagaRemAgua(i,j,tipo,endLateral);
    	if (!withblock){
    		int esq = getAgua(i,j-1);
    		int dir = getAgua(i,j+1);
    		int cima = getAgua(i-1,j);
    		if (getAgua(i+1,j) == OtherTipos.WATER2){
    			AllChunks.addWater(objs,i+1,j,fl(OtherTipos.WATER1),true,true);
    		}
    		if (cima != 0){
    			propagaAgua(objs,i-1,j,cima,true,0);
    		}
    		if (dir != 0){
    			propagaAgua(objs,i,j+1,dir,true,0);
    		}
    		if (esq != 0){
    			propagaAgua(objs,i,j-1,esq,true,0);
    		}
    	}
    	propLava = antes;
    }
    
    /**
     * Adds fluid tipo at (i, j) and propagates only when AllChunks accepted it. Meeting the other
     * fluid stops here, since misturou hands the cell to the renderer. An existing fluid is merged
     * through OtherTipos.addAgua. A merged WATER2 with an open cell and no fluid above becomes
     * WATER1b.
     */
    public void addAgua(int i,int j,int tipo,boolean lastLateral,int chamada){
    	if (misturou(i, j, tipo)){
    		return;
    	}
    	boolean antes = propLava;
    	propLava = OtherTipos.isLava(tipo);
    	tipo = eq(tipo);
    	boolean replace = false;
    	int em = getAgua(i, j);
    	boolean jahTemAgua = OtherTipos.isAgua(em);
    	if (jahTemAgua){
    		int ntipo = OtherTipos.addAgua(tipo,em);
    		if (ntipo == OtherTipos.WATER2 && AllChunks.getBlockTipo(i-1, j,1) == VAZIO){
    			int cima = getAgua(i -1, j);
                boolean hascima = OtherTipos.isAgua(cima);
                if (!hascima){
                	ntipo = OtherTipos.WATER1b;
                	replace = true;
                }
    		}
    		if (ntipo != em){
    			replace = true;
    			tipo = ntipo;
    		}
    	}
    	if (AllChunks.addWater(objs,i,j,fl(tipo),replace,true)){
    		propagaAgua(objs,i,j,tipo,lastLateral,chamada);
    	}
    	propLava = antes;
    }

	/**
	 * Reads a fluid as a water code: lava codes map to their water code, and while handling one
	 * fluid the other reads as OUTRO_FLUIDO, -1.
	 */
	public int getAgua(int i, int j) {
		int f = AllChunks.getWater(i, j);
		if (OtherTipos.isLava(f) != propLava && f != 0){
			return OUTRO_FLUIDO;
		}
		return eq(f);
	}
	
	public int getFluid(int i, int j) {
		return AllChunks.getWater(i, j);
	}
	
	/**
	 * A bucket poured at (i,j): add is -1000 for water, -1001 for lava.
	 */
	public void addAguaEspecial(int i, int j, int add) {
		addAgua(i, j, add == -1001 ? LAVAS[0] : AGUAS[0], false, 0);
	}
	
	// Lava flows with the shapes of water: while propLava is set, the water codes the flow works
	// with stand for the lava of the same name, and water reads as another fluid.
	private static final int[] AGUAS = {OtherTipos.WATER1,OtherTipos.WATER2,OtherTipos.WATER3,OtherTipos.WATER4d,OtherTipos.WATER6d,OtherTipos.WATER7d,OtherTipos.WATER8d,OtherTipos.WATER4e,OtherTipos.WATER6e,OtherTipos.WATER7e,OtherTipos.WATER8e,OtherTipos.WATER1b,OtherTipos.WATER5d,OtherTipos.WATER5e};
	private static final int[] LAVAS = {OtherTipos.LAVA1,OtherTipos.LAVA2,OtherTipos.LAVA3,OtherTipos.LAVA4d,OtherTipos.LAVA6d,OtherTipos.LAVA7d,OtherTipos.LAVA8d,OtherTipos.LAVA4e,OtherTipos.LAVA6e,OtherTipos.LAVA7e,OtherTipos.LAVA8e,OtherTipos.LAVA1b,OtherTipos.LAVA5d,OtherTipos.LAVA5e};
	private static final int OUTRO_FLUIDO = -1;
	private boolean propLava = false;
	private float tempoFluido = 0f;
	
	/**
	 * Maps a code to the same index in the other table and leaves unknown codes as they are; LAVA3
	 * at index 2 becomes WATER3.
	 */
	private static int troca(int tipo, int[] de, int[] para) {
		for (int k = 0; k < de.length; k++){
			if (de[k] == tipo){
				return para[k];
			}
		}
		return tipo;
	}
	
	/**
	 * Converts lava codes to water codes whatever propLava is.
	 */
	private static int eq(int tipo) {
		return troca(tipo, LAVAS, AGUAS);
	}
	
	private int fl(int tipo) {
		return propLava ? troca(tipo, AGUAS, LAVAS) : tipo;
	}
	
	/**
	 * Water reaching lava, or lava reaching water: the renderer makes the block there, with smoke
	 * and the sizzle.
	 */
	private boolean misturou(int i, int j, int tipo) {
		int em = AllChunks.getWater(i, j);
		if (em == 0 || OtherTipos.isLava(tipo) == OtherTipos.isLava(em)){
			return false;
		}
		ClassContainer.renderer.misturouAguaLava(i, j);
		return true;
	}
	
	/**
	 * Steps the flow every quarter of a second of play.
	 */
	public void processaFluidos(float seg) {
		// The timer resets to 0 rather than subtracting, so a 0.6 s frame still gives one step and
		// loses the extra 0.35 s.
		tempoFluido += seg;
		if (tempoFluido >= 0.25f){
			tempoFluido = 0f;
			BuildWater.nextCycle();
		}
	}
	
	public synchronized void clearFluido() {
		fluido_to_add.clear();
		fluido_to_rem.clear();
	}
	
	/**
	 * A loaded chunk with falling water starts the flow under it again.
	 */
	public synchronized void iniciaAguaEmb(MatrixChunk m) {
		// Local cell (l, c) is global cell (m.I*L + l, m.J*C + c); a chunk without a water array
		// starts nothing.
		for (int l = 0; l < L; l++){
			for (int c = 0; c < C; c++){
				int t = m.water != null ? m.water[l][c] : 0;
				if (OtherTipos.WATER_ESPECIAL_EMB(t)){
					propagaAgua(objs, m.I * L + l, m.J * C + c, t, false, 0);
				}
			}
		}
	}
	
	/**
	 * The stopShowing methods clear a static flag, so the hint stays off for every instance, and
	 * hide it straight away.
	 */
	public void stopShowingMoldura(){
		showUpBMoldura = false;
		ClassContainer.renderer.player.showUpPlus(false, ClassContainer.renderer.player.tutmoldura1);
	}
	
	public void stopShowingCabide(){
		showUpBCabide = false;
		ClassContainer.renderer.player.showUpPlus(false, ClassContainer.renderer.player.tutcabide1);
	}
	
	public void stopShowingBau(){
		showUpBBau = false;
		ClassContainer.renderer.player.showUpPlus(false, ClassContainer.renderer.player.tutbau1);
	}
	
	public void stopShowingForno(){
		showUpBForno = false;
		ClassContainer.renderer.player.showUpPlus(false, ClassContainer.renderer.player.tutforno1);
	}
	
	public void stopShowingCama(){
		showUpBCama = false;
		ClassContainer.renderer.player.showUpPlus(false, ClassContainer.renderer.player.tutcama1);
	}
	
	public void stopShowingPlanta(){
		ClassContainer.renderer.player.showUpPlus(false, ClassContainer.renderer.player.tutarvore1);
		showUpB = false;
	}
	
}
