/*
 * Static helpers that manage MatrixChunk grid cells of L by C cells with H layers: they recycle
 * chunks and their lazily allocated side arrays through pools, edit blocks, objects, water and
 * plants in local coordinates, answer light queries, and load, breed and spawn mobs when a chunk
 * is loaded. criaMatrixChunk and freeMatrixChunk bracket a chunk's life, and the inicializa
 * helpers allocate the optional arrays on first use. The field o counts objects plus
 * grass-carrying layer-1 blocks, so every add and remove path keeps it in step. Mob work runs only
 * on the host or in solo play; clients ask the host instead.
 */
package com.cysalia.marcelo.lostminer.chunk;

import android.util.SparseArray;

import com.cysalia.marcelo.lostminer.game.ManageMobs;
import com.cysalia.marcelo.lostminer.globalvalues.BlocosTipos;
import com.cysalia.marcelo.lostminer.globalvalues.ChunkValues;
import com.cysalia.marcelo.lostminer.globalvalues.MobsValues;
import com.cysalia.marcelo.lostminer.globalvalues.OtherTipos;
import com.cysalia.marcelo.lostminer.globalvalues.Plantas;
import com.cysalia.marcelo.lostminer.itens.PoolPlants;
import com.cysalia.marcelo.lostminer.mobs.MyMobsList;
import com.cysalia.marcelo.lostminer.mobs.MyMobsNode;
import com.cysalia.marcelo.lostminer.multiplayer.MultiPlayer;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.DayCycle;
import com.cysalia.marcelo.lostminer.utils.FarmLandAux;
import com.cysalia.marcelo.lostminer.utils.ManejaEfeitos;
import com.cysalia.marcelo.lostminer.utils.MyInt;
import com.cysalia.marcelo.lostminer.utils.MyLinkedList;
import com.cysalia.marcelo.lostminer.utils.ObjSpawnerAux;

import java.util.Vector;

//matrix chunk funcs
public class MatrixChunkFuncs {
	/**
	 * Chunk shape: L is the first index (rows), C the second (columns), and H is the number of
	 * layers, where layer 0 is the upper one and layer 1 is the middle one that holds solid
	 * blocks. The spawning code hardcodes 4, which matches L and C as set here.
	 */
	public static int C = 4, H = 2, L = 4, NIVELMAR = ChunkValues.NIVELMAR;

	/**
	 * LIFO pool of released chunks; it is the only pool guarded by lockAux.
	 */
	private static Vector<MatrixChunk> matrixChunkPool1 = new Vector<MatrixChunk>();
	
	/**
	 * Pools of the optional per-cell arrays. A released chunk returns only the arrays it had
	 * allocated.
	 */
	private static Vector<boolean[][]> sujeiraPool = new Vector<boolean[][]>();
	private static Vector<int[][]> objsPool = new Vector<int[][]>();
	private static Vector<int[][]> waterPool = new Vector<int[][]>();
	private static Vector<long[][]> timePool = new Vector<long[][]>();
	private static Vector<byte[][]> plantsPool = new Vector<byte[][]>();

	private static Object lockAux = new Object();

	/**
	 * Scratch list shared by LoadMobs calls. It holds the breeding candidates of one chunk and is
	 * emptied before LoadMobs returns.
	 */
	private static MyMobsList lista_reproducao_aux = new MyMobsList();
	
	/**
	 * Cantor pairing of non-negative coordinates into one id, for example I=2, J=3 gives 5*6/2+2 =
	 * 17.
	 */
	public static int getUniqID(int I, int J){
		return ( (I + J) *( I + J + 1) / 2 + I );
	}
	
	/**
	 * Inverts getUniqID, but returns {J, I}, not {I, J}. For id 17, Temp = floor((sqrt(137)-1)/2)
	 * = 5, so ref[0] = 8*5/2-17 = 3 (J) and ref[1] = 17-15 = 2 (I).
	 */
	public static int[] ReverseUniqID(int id){
		int[] ref=new int[2];
		int Temp=(int) Math.floor((Math.sqrt(8*id+1)-1)/2);
		ref[0]=(Temp+3)*Temp/2-id;
		ref[1]=id-(Temp)*(Temp+1)/2;	
		return ref;
	}
	
	/**
	 * Per-type count of breeding candidates, keyed by mob type. LoadMobs resets the counts to 0
	 * after each use but keeps the entries.
	 */
	public static SparseArray<MyInt> mob_quant = new SparseArray<MyInt>();
	

	/**
	 * Returns a chunk to the pool. Locking on the chunk and setting nopool make a second call for
	 * the same chunk return early, so a chunk is never pooled twice.
	 */
	public static void freeMatrixChunk(MatrixChunk matriz){
		if(matriz == null){
			return;
		}

		synchronized(matriz){
		if(matriz.nopool){
			return;
		}
		matriz.nopool = true;
		// Hides the chunk in the renderer before its data is cleared.
		if(ClassContainer.renderer != null) ClassContainer.renderer.fezMatrixChunkInvisivel(matriz);
		matriz.ativo = false;
		
		int i=0,j=0;
		
		
		// Records which optional arrays exist, so that only those are cleared and returned to
		// their pools.
		boolean t1=false, t2=false, t3 = false, t4 = false, t5=false;
		
		if(matriz.sujeira != null){
			t1 = true;
		}
		if(matriz.objs != null){
			t2 = true;
		}
		
		if(matriz.water != null){
			t3 = true;
		}
		
		if(matriz.time_aux != null){
			t4 = true;
		}
		if(matriz.plants != null){
			t5 = true;
		}
		
		for (i=0; i < L; i++) {
			for (j=0 ; j < C; j++){
				
				matriz.chunk[i][j][0]=0;
				matriz.chunk[i][j][1]=0;
				matriz.chunk_luminosity[i][j] = 0;

				if(t1){
					matriz.sujeira[i][j] = false;
				}
				if(t2){
					matriz.objs[i][j] = 0;
				}
				if(t3){
					matriz.water[i][j] = 0;
				}
				if(t4){
					matriz.time_aux[i][j] = 0;
				}
				if(t5){
					matriz.plants[i][j] = 0;
				}
			}
		}
		
		
		
		if(t1){
			sujeiraPool.add(matriz.sujeira);
		}
		if(t2){
			objsPool.add(matriz.objs);
		}
		if(t3){
			waterPool.add(matriz.water);
		}
		if(t4){
			timePool.add(matriz.time_aux);
		}
		if(t5){
			plantsPool.add(matriz.plants);
		}
		
		// After their arrays are handed to the pools, the chunk must drop its own references, or
		// two chunks could end up sharing one array.
		matriz.sujeira=null;
		matriz.objs=null;
		matriz.water=null;
		matriz.time_aux=null;
		matriz.plants=null;
		matriz.o = 0;
		matriz.fornos = 0;
		matriz.temSpawnerEsp = false;
		matriz.temSpawnMob = 0;
		// Negative tick so that, after reuse, DayCycle.tiques minus this value is large until the
		// chunk is seen again.
		matriz.ultimotiquevisto = -24;
		matriz.mobs = null;
		
		synchronized (lockAux) {
			matrixChunkPool1.add(matriz);
		}
		}
	}
	
	/**
	 * Takes the most recently freed chunk or builds a new one, then clears both grids. The
	 * optional arrays stay null until an inicializa call or an add method allocates them.
	 */
	public static MatrixChunk criaMatrixChunk(int I, int J){
		MatrixChunk aux=null;
		
		synchronized (lockAux) {
			int size = matrixChunkPool1.size();

			if(size > 0){
				aux = matrixChunkPool1.remove(size - 1);
				// Clears the flag so that freeMatrixChunk will accept this chunk again.
				aux.nopool = false;
			}else{
				aux = null;
			}
		}
		
		int i=0,j=0;
		if(aux==null){
			aux = new MatrixChunk();
			aux.chunk = new int[L][C][H];
			aux.chunk_luminosity = new byte[L][C];
		}
		
		for (i=0; i < L; i++) {
			for (j=0 ; j < C; j++) {
				aux.chunk[i][j][0] = 0;
				aux.chunk[i][j][1] = 0;
				aux.chunk_luminosity[i][j] = 0;
			}
		}
		
		aux.I = I;
		aux.J = J;
		// The id is derived from the chunk coordinates with the Cantor pairing, so it matches
		// ReverseUniqID.
		aux.id = getUniqID(I, J);
		
		return aux;
	}

	
	//inicializa ou pega do Pool
	public static void inicializaSujeira(MatrixChunk m) {
		int i=0,j=0;
		int size = sujeiraPool.size();
		
		if(size > 0){
			m.sujeira = sujeiraPool.remove(size - 1);
		}else{
			m.sujeira = new boolean[L][C];
		}
		
		for (i=0; i < L; i++) {
			for (j=0 ; j < C; j++) {
				m.sujeira[i][j] = false;
			}
		}
	}
	
	public static void inicializaObjs(MatrixChunk m) {
		int i=0,j=0;
		
		int size = objsPool.size();
		
		if(size > 0){
			m.objs = objsPool.remove(size-1);
		}else{
			m.objs = new int[L][C];
		}
		
		for (i=0; i < L; i++) {
			for (j=0 ; j < C; j++) {
				m.objs[i][j] = 0;
			}
		}
	}
	
	public static void inicializaWater(MatrixChunk m) {
		int i=0,j=0;
		
		int size = waterPool.size();
		
		if(size > 0){
			m.water = waterPool.remove(size-1);
		}else{
			m.water = new int[L][C];
		}
		
		for (i=0; i < L; i++) {
			for (j=0 ; j < C; j++) {
				m.water[i][j] = 0;
			}
		}
	}
	
	public static void inicializaTimes(MatrixChunk m) {
		int i=0,j=0;
		
		int size = timePool.size();
		if(size > 0){
			m.time_aux = timePool.remove(size-1);
		}else{
			m.time_aux= new long[L][C];
		}
		
		for (i=0; i < L; i++) {
			for (j=0 ; j < C; j++) {
				m.time_aux[i][j] = 0;
			}
		}
	}
	
	public static void inicializaPlants(MatrixChunk m) {
		int i=0,j=0;
		
		int size = plantsPool.size();
		
		if(size > 0){
			m.plants = plantsPool.remove(size-1);
		}else{
			m.plants= new byte[L][C];
		}
		
		for (i=0; i < L; i++) {
			for (j=0 ; j < C; j++) {
				m.plants[i][j] = 0;
			}
		}
	}
	

	// verifica se (I, J, K) esta dentro do chunk
	 private static boolean checkLimits(int I, int J, int K){
		   boolean ret=true;
		   
		   ret = (I < L && I >= 0);
		   if(ret==false){return false;}
		   ret=(J < C && J >= 0);
		   if(ret==false){return false;}
		   ret=(K < H && K >= 0);
		   if(ret==false){return false;}
		   
		   return ret;
	}

	
	/**
	 * Places a block at a local cell and layer. It refuses an occupied cell unless sobescrever is
	 * set, and never replaces block 3. Water in the cell is removed for layer 1 unless the block
	 * passes ehEscada. On a solid placement, an object that retira reports for this layer is
	 * removed, unless it needs more than one hit and is not ehEscada, in which case placement
	 * fails. Objects are refreshed through LoadObjs before the block is written.
	 */
	protected static boolean addBlock(MatrixChunk m, int blockID, int I, int J, int K, boolean sobescrever, Objs objs, int ng, int mg, boolean isSolo){
		if(checkLimits(I, J, K)==false){return false;}

		if((!sobescrever && m.chunk[I][J][K] != 0) || m.chunk[I][J][K] == 3){
			return false;
		}
		
		boolean atualizaluz = false;
		int obj_aux = 0;
		if(m.objs != null){
			obj_aux = m.objs[I][J];
		}
		int agua_aux = 0;
		if(m.water != null){
			agua_aux = m.water[I][J];
		}
		
		if(agua_aux != 0 && K>0 && BlocosTipos.ehEscada(blockID) == 0){
			freeWater(m, I, J);
			atualizaluz = true;
		}
		
		// The object blocks the placement. If water was already removed above, the objects are
		// refreshed anyway before failing, so the display matches the data.
		if(isSolo && OtherTipos.retira(obj_aux, K) && obj_aux != 0){
			if(OtherTipos.getNSocos(obj_aux) > 1 && !OtherTipos.ehEscada(obj_aux)) {
				if(atualizaluz) {
					LoadObjs(m, objs, ng, mg, true, true);
				}
				return false;
			}
			freeObj(m, I, J);
			// The refresh just made already covers the water removal, so the later refresh is
			// skipped.
			atualizaluz = false;
			LoadObjs(m, objs, ng, mg, true, true);
		}
		
		if(atualizaluz)
			LoadObjs(m, objs, ng, mg, true, true);

		// Grass-carrying blocks in layer 1 count toward o; removeBlock undoes this.
		if(K==1 && BlocosTipos.temObjGrama(blockID))
			m.o += 1;
		m.chunk[I][J][K] = blockID;
		
		
		return true;
		
	}
	
	/**
	 * Clears one block and returns false when the coordinates are out of range or the cell was
	 * already empty. It decrements o under the same rule addBlock used to increment it.
	 */
	protected static boolean removeBlock(MatrixChunk m, int I, int J, int K){	
		if(checkLimits(I, J, K)==false){return false;}
		
		int blockID = m.chunk[I][J][K];
		if(m.chunk[I][J][K] == 0){
			//ja ta vazio solo ignora
			return false;
		}
		
		if(K==1 && BlocosTipos.temObjGrama(blockID))
			m.o -= 1;
		
		m.chunk[I][J][K] = 0;
		
		return true;
	}
	
	protected static int getBlockTipo(MatrixChunk m, int I, int J, int K){
		// Out-of-range coordinates or a null chunk read as empty (0).
		if(!checkLimits(I, J, K) || m==null ) return 0;
		
		int ret = m.chunk[I][J][K];
		
		return ret;
	}
	
	
	/**
	 * Takes global coordinates and reduces them to local ones, for example I=9 with L=4 reads row
	 * 1.
	 */
	public static int getLumi(MatrixChunk m, int I, int J){
		if(m == null) {
			return 0;
		}
		return (int)m.chunk_luminosity[I%L][J%C];
	}
	
	
	
	/**
	 * Same as getLumi, but the coordinates must already be local.
	 */
	public static int getLumiLocal(MatrixChunk m, int I, int J){
		if(m == null) {
			return 0;
		}
		return (int)m.chunk_luminosity[I][J];
	}
	
	/**
	 * True above sea-level rows when a global cell has luminosity 20 and nothing in layer 0.
	 * LoadMobs uses it to let mobs appear there despite the light limit when DayCycle.estado is
	 * not 0.
	 */
	private static boolean acima_das_montanhas(MatrixChunk m,int i_global, int j_global){
		if(m != null && i_global<NIVELMAR){
			int I = i_global%L;
			int J = j_global%C;
			if(m.chunk_luminosity[I][J]==20 && m.chunk[I][J][0]==0){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Local to global row, for example m.I=3, I=2 gives 3*4+2 = 14.
	 */
	public static int getIGlobal(MatrixChunk m,int I){
		return m.I*L+I;
	}
	
	public static int getJGlobal(MatrixChunk m,int J){
		return m.J*C+J;
	}
	
	/**
	 * Decides full light for a local cell. Block 51 in either layer gives true. With both layers
	 * empty, a row above sea level is lit. Otherwise the result depends on whether the cell's
	 * object emits light.
	 */
	public static boolean hasMaxLight(MatrixChunk m, int I, int J){
		if(m==null) return false;
		
		int kcima = getBlockTipo(m, I, J, 0);
		
		int kmeio = getBlockTipo(m, I, J, 1);
		
		if(kcima == 0) {
		
			if(kmeio == 0) {
				
				if(m.I*L + I < ChunkValues.NIVELMAR) {
					return true;
				}
   					
			}else if(kmeio == 51) {
				return true;
			}
			
			return m.objs != null && OtherTipos.emiteLuz(m.objs[I][J]);
		
		}else if(kcima == 51){
			
			return true;
		
		}
		
		return kmeio == 51 || (m.objs != null && OtherTipos.emiteLuz(m.objs[I][J]));
	}
	
	//mobs
	public static void LoadMobs(MatrixChunk m, boolean vismobs){
		if(ClassContainer.cv==null)return;
		MyLinkedList lasts = ClassContainer.cv.lastSpawnerList;
		ManageMobs mm = ClassContainer.mm;
		int estado = DayCycle.estado; 
		
		if(MultiPlayer.HostOrSolo()){
			
			int i_global=0, j_global=0, tipo = 0, coracoes = 0;
			boolean deve_mostrar = false;
			float px=0, pz=0;
			int i_global_master = 0, j_global_master = 0;
			long primeirotiquevisto = 0,ultimotiquevisto = 0;
			int size = 0;
			
			MyMobsNode atual = null;
			
			MyMobsList lista = null;
			if(m.mobs != null){
				lista = m.mobs;
				lista.reset();
				atual = lista.getNext();
				// The stored count is taken before draining; the random-spawn step below uses it.
				size = lista.size;
			}
			
			while(atual != null){
				
				i_global = atual.i_global;
				j_global = atual.j_global;
				tipo = atual.tipo;
				
				deve_mostrar = true;
				
				// Past 96 visible mobs, only fenced mobs and humans are loaded.
				if(mm.mobs_visiveis.size() > 96){
					deve_mostrar = (m.objs != null && OtherTipos.ehCercado(m.objs[i_global % 4][j_global % 4])) || MobsValues.ehHumano(tipo);
				}
				
				int lum = getLumiLocal(m, i_global % 4, j_global % 4);
				int lma = MobsValues.getMaxLuz(tipo);
				
				// A mob type with a maximum light other than 20 is skipped when the cell is
				// brighter than that, except on the open surface when estado is not 0.
				if(lma != 20 && lum > lma && !(acima_das_montanhas(m, i_global, j_global) && estado!=0)){
					deve_mostrar = false;
				}
				
				//lobisomem
				if(tipo == 52 && (!DayCycle.CanSpawnWereWolf() || ClassContainer.renderer.temWereWolf)){
					deve_mostrar = false;
				}
				
				if(deve_mostrar){
					coracoes = atual.coracoes;
					primeirotiquevisto = atual.primeirotiquevisto;
					ultimotiquevisto=atual.ultimotiquevisto;
					
					// A mob unseen for more than 12 ticks comes back with full hearts.
					if(DayCycle.tiques - ultimotiquevisto > 12){
						coracoes = MobsValues.getMaxCoracoes(tipo);
					}
					
					if(MobsValues.seReproduz(tipo) && 
						mm.candidatoReproducao(tipo, ultimotiquevisto))
					{
						// Counts candidates per type, so that the second pass knows how many of
						// each type are present, for example 3 candidates of one type each see
						// total_mob 3.
						MyInt mi = mob_quant.get(tipo);
						if(mi == null) {
							mi = new MyInt();
							mi.i = 1;
							mob_quant.put(tipo, mi);
						}else{
							mi.i += 1;
						}
						
						// Stores the original hearts, not the restored ones, together with the
						// original position and ticks.
						lista_reproducao_aux.insert_beginning(tipo, atual.i_global, atual.j_global, atual.coracoes, atual.primeirotiquevisto, atual.ultimotiquevisto, 0, 0, 0, null);
					}
					
					mm.addMobVisivel(ManageMobs.MOB_LOADED,tipo, i_global, j_global, coracoes, primeirotiquevisto, DayCycle.tiques,px, pz, atual.idAcao, atual.seedAcao, atual.randomAux, atual.trader);
				
					if(tipo == 52){
						ClassContainer.renderer.temWereWolf = true;
						ManejaEfeitos.startWolf(i_global, j_global);
					}
					

				}
				
				// Every node is removed whether or not it was shown, so m.mobs ends up empty.
				lista.remove_atual();
				atual = lista.getNext();
				
			}
			
			if(lista_reproducao_aux.size > 0){
				lista_reproducao_aux.reset();
				atual = lista_reproducao_aux.getNext();
				
				boolean foi_cercado = false;
				int total_mob = 0;
				MyInt mi = null;
				
				while(atual != null){
					i_global_master = atual.i_global;
					j_global_master = atual.j_global;
					tipo = atual.tipo;

					foi_cercado = (m.objs != null && OtherTipos.ehCercado(m.objs[i_global_master % 4][j_global_master % 4]));

					mi = mob_quant.get(tipo);
					
					if(mi != null){
						total_mob = mi.i;
					}else{
						System.out.println("\ufffdOPS! tah vazio e n era pra tah! mob tipo = " + tipo);
						total_mob = 0;
					}

					// The breeding rule receives the chunk's now-drained mob list, the candidate's
					// cell and whether it stands in a fenced cell.
					mm.regraReproducao(tipo, i_global_master, j_global_master, lista, total_mob, foi_cercado);
					atual = lista_reproducao_aux.remove_atual();
				}
				
				
				// Clears the shared scratch list and resets counts so the next chunk starts from
				// zero.
				lista_reproducao_aux.clear();
				//e zera a contagem de mobs por tipo
				
				for(int i=0; i<mob_quant.size(); i++){
					int tip = mob_quant.keyAt(i);
					mi = mob_quant.get(tip);
					mi.i = 0;
				}
				
			}
			
			// Spawners recorded in lastSpawnerList each get one chance to spawn, and the list is
			// emptied.
			if(lasts.size > 0){
				lasts.reset();
				ObjSpawnerAux aux;
				int tipo_mobs = 0;
				aux = (ObjSpawnerAux) lasts.getNext();
				while(aux != null){
					tipo_mobs = OtherTipos.getMobSpaner(aux.tipo);
					talvezSpwanaNoSpawner(mm, tipo_mobs, aux.i, aux.j);
					lasts.remove_atual();
					aux = (ObjSpawnerAux) lasts.getNext();
				}
			}
			
			int mobspawn = m.temSpawnMob;
			
			if(vismobs==false && mobspawn!=0){
				//se o chunk n esta visivel, e ele pode spawnar mobs
				ultimotiquevisto = m.ultimotiquevisto;
				long tiques = DayCycle.tiques - ultimotiquevisto;
				
				// Spawns only after at least 24 ticks unseen and when at most one mob was stored.
				// Each type whose getOrdem bit is set in temSpawnMob gets its own try.
				if(tiques >= 24 && size<=1){
					//soh spawna se aconteceram pelo menos 24 tiques
					//e se o chunk tem no maximo um mob guardado
					if((MobsValues.getOrdem(1) & mobspawn) != 0){
						spawnAleatorio(1, m, mm, tiques);
					}
					if((MobsValues.getOrdem(2) & mobspawn) != 0){
						spawnAleatorio(2, m, mm, tiques);
					}
					if((MobsValues.getOrdem(3) & mobspawn) != 0){
						spawnAleatorio(3, m, mm, tiques);	
					}
					if((MobsValues.getOrdem(4) & mobspawn) != 0){
						spawnAleatorio(4, m, mm, tiques);		
					}
					if((mobspawn & MobsValues.getOrdem(44)) != 0){
						spawnAleatorio(44, m, mm, tiques);		
					}
				}
			}
			
			
			
			
		}else{
			
			//fala que soh o host eh capaz de gerar as entidades desse chunk
			if(m != null)
				MultiPlayer.requestMobsList(m.I, m.J);
			
		}
		
	}
	
	
	/**
	 * One random draw: 5% spawns two mobs, a further 10% spawns one. Nothing is spawned when more
	 * than 4 of the type are already visible.
	 */
	private static void talvezSpwanaNoSpawner(ManageMobs mm,int tipoMobs, int i, int j){
		double chance = Math.random();

		if(chance <= 0.15){
			int quant = 1;
			if(chance <= 0.05){
				quant = 2;
			}
			
			if(mm.getQuantMobVis(tipoMobs) <= 4){
				for(int q=0; q < quant; q++){
					mm.addMobVisivel(ManageMobs.MOB_SPAWN, tipoMobs, i, j, MobsValues.getMaxCoracoes(tipoMobs), DayCycle.tiques, DayCycle.tiques,0f,0f, 0, 0, 0, null);
				}
			}
			
		}

	}
	
	/**
	 * A 10% try to spawn one mob in a hidden chunk. Type 22 counts together with type 2, and the
	 * try goes on only if at most one such mob is visible. It scans a random column for the first
	 * row whose layer-1 block accepts a plant on top, then needs an empty, unfenced cell in the
	 * row before it.
	 */
	private static void spawnAleatorio(int tipo, MatrixChunk m , ManageMobs mm,long tiques){
		double chance = Math.random();
		boolean frente = false;
		
		if(chance <= 0.1){
			int qm = mm.getQuantMobVis(tipo); //se ja tem mais de um mob desse tipo visivel, naum tenta procurar um lugar para spawnar
			int qm22 = 0;
			if(tipo == 2){
				qm22=mm.getQuantMobVis(22);
			}
			qm += qm22;
			
			
			int I=0,J=0;
			if(qm <= 1){
				int L_aux = (int)(Math.random()*4);


				for(int K=0;K<4;K++){
					if(BlocosTipos.aceitaPlantaEmCima(m.chunk[K][L_aux][1])){
						I=K;
						J=L_aux;
						frente = true;
						break;
					}
				}
				
			}
			
			if(frente){
				
				// Row 0 can never qualify, because the spawn cell is the row before the found one.
				if(I-1 >= 0 && m.chunk[I-1][J][1] == 0){
					//tem que ser livre na frente
					if(!OtherTipos.ehCercado(m.objs != null ? m.objs[I-1][J] : 0)){
						
						//e nao ta cercado
						int nv_mob = 0; //quantidade de mobs nos vizinhos
						
						int i_vizinho = m.I;
						int j_vizinho = m.J;
						MatrixChunk vizinho=null;
						
						
						
					
						// Checks the left neighbor chunk first. If that chunk is loaded but
						// inactive, its mobs and those of the three chunks around it are summed;
						// otherwise the right side is checked the same way.
						boolean getMAIOR = false; //se o vizinho j-1 ta off
						j_vizinho = m.J - 1;
						vizinho = AllChunks.getMatrixChunk(i_vizinho, j_vizinho);
						
						if(vizinho != null && !vizinho.ativo){
							System.out.println("m j-1 NAO ativo");
							
							getMAIOR = true;
							
							if(vizinho.mobs != null) nv_mob += vizinho.mobs.size;
							
							vizinho = AllChunks.getMatrixChunk(i_vizinho, j_vizinho-1);
							if(vizinho != null && vizinho.mobs != null) nv_mob += vizinho.mobs.size;
							
							vizinho = AllChunks.getMatrixChunk(i_vizinho-1, j_vizinho);
							if(vizinho != null && vizinho.mobs != null) nv_mob += vizinho.mobs.size;
							
							vizinho = AllChunks.getMatrixChunk(i_vizinho+1, j_vizinho);
							if(vizinho != null && vizinho.mobs != null) nv_mob += vizinho.mobs.size;
						}
						

						if(!getMAIOR ){
							j_vizinho = m.J+1;
						
							vizinho = AllChunks.getMatrixChunk(i_vizinho, j_vizinho);
							if(vizinho != null && !vizinho.ativo){
								
								if(vizinho.mobs != null) nv_mob += vizinho.mobs.size;
								
								vizinho = AllChunks.getMatrixChunk(i_vizinho, j_vizinho+1);
								
								if(vizinho != null && vizinho.mobs != null) nv_mob += vizinho.mobs.size;
								
								vizinho = AllChunks.getMatrixChunk(i_vizinho-1, j_vizinho);
								if(vizinho != null && vizinho.mobs != null) nv_mob += vizinho.mobs.size;
								
								vizinho = AllChunks.getMatrixChunk(i_vizinho+1, j_vizinho);
								if(vizinho != null && vizinho.mobs != null) nv_mob += vizinho.mobs.size;
								
								
							}
						}
						
						
						
						
						//no max 5 mobs nos vizinhos
						if(nv_mob <= 5){	
							
							
							// Global cell of the free spot, for example m.I=2, I=3 gives row
							// 2*4+3-1 = 10.
							int ig = m.I*4 + I-1;
							int jg = m.J*4 + J;
		
								mm.addMobVisivel(ManageMobs.MOB_SPAWN, tipo, ig, jg, MobsValues.getMaxCoracoes(tipo), DayCycle.tiques, DayCycle.tiques,0,0,0,0,0, null);

						
						}
						
					}
				}
				
				
				
			}
			
			
		}
		
	}
	
	
	//obj
	public static void LoadObjs(MatrixChunk m,Objs objs, int ig, int jg, boolean vo, boolean vom){
		// Delegates to objs; the chunk argument is not used.
		if(objs != null)
			objs.atualiza_Objs(ig, jg, vo, vom);
	}
	
	//planta
	public static void LoadPlants(ChunkEnvelope ce, MatrixChunk m,PoolPlants poolplantas, int ig, int jg){
		int[][] ret = null;
		
		if(m != null && m.plants != null){
			ret = new int[L][C];
			
			int I,J;
			for(I=0;I<L;I++){
				for(J=0;J<C;J++){
					
					ret[I][J] = -1;
					if(m.plants[I][J] > 0){
						ret[I][J] = poolplantas.showFreePlant(m.plants[I][J], I+ig, J+jg, m.time_aux[I][J], m, I, J);
					}
					
				}
			}
			
		}
		
		ce.plants_id = ret;
	}
	
	/**
	 * Gives the envelope an all -1 table of the same shape, or null, without asking the plant pool
	 * for anything.
	 */
	public static void resetPlants(ChunkEnvelope ce, MatrixChunk m,PoolPlants poolplantas, int ig, int jg){
		int[][] ret = null;
		
		if(m != null && m.plants != null){
			ret = new int[L][C];
			
			int I,J;
			for(I=0;I<L;I++){
				for(J=0;J<C;J++){
					
					ret[I][J] = -1;
				}
			}
			
		}
		
		ce.plants_id = ret;
	}
	
	/**
	 * Sets water in a local cell, allocating the water array on first use. An existing value is
	 * kept unless so_overwrite is set. A non-ehEscada block in layer 1 refuses the water only when
	 * update_server is set. On success it notifies FarmLandAux and, in multiplayer with
	 * update_server, the server.
	 */
	public static boolean addWater(MatrixChunk m,int I, int J,int tipo, boolean so_overwrite, boolean update_server){
		if(checkLimits(I, J, 1)==false){return false;}
		
		if(m.water==null)inicializaWater(m);
		
		if( m.water[I][J] != 0  && !so_overwrite){
			
			return false;
		}
		
		if(m.chunk[I][J][1] != 0 && BlocosTipos.ehEscada(m.chunk[I][J][1])==0 && update_server){
			return false;
		}
		
		m.water[I][J] = tipo;
		int ig = m.I*L + I;
		int jg = m.J*C + J;
		
		FarmLandAux.addOrRemAgua(ig, jg);
			
		if(MultiPlayer.ehMultiPlayer() && update_server)
			MultiPlayer.addWater(ig, jg, tipo);
		
		return true;
	}
	
	/**
	 * Sets an object with no placement rule; o grows only when the cell was empty, so replacing an
	 * object keeps the count.
	 */
	public static boolean addObjSimple(MatrixChunk m, int I, int J, int tipo){
		if(checkLimits(I, J, 1)==false){return false;}
		
		if(m==null){return false;}
		//sem excessao
		if(m.objs == null)inicializaObjs(m);
		
		int obj_antigo = m.objs[I][J];
		m.objs[I][J] = tipo;
		
		if(obj_antigo==0){
			m.o += 1;
		}
		
		return true;
	}
	
	// add um objs, condicoes padroes aqui (objs vazio, chao vazio+(solido=false)
	public static boolean addObj(MatrixChunk m, int I, int J,int tipo, boolean so_overwrite){
		
		if(checkLimits(I, J, 1)==false){return false;}
		
		if(m==null){return false;}
		
		if(m.objs == null)inicializaObjs(m);
		
		int obj_antigo = m.objs[I][J];
		
		// obj so eh inserido se nao ha um objeto
		// ou se pode sobrescrever
		if(obj_antigo==0 || so_overwrite){ 
			if(m.chunk[I][J][1] == 0){ // nao pode ter um bloco preelecido
				
			if(OtherTipos.condicoes(tipo) == 1){
				if(m.chunk[I][J][0] != 0){
					m.objs[I][J] = tipo;
					if(obj_antigo==0){
						m.o += 1;
					}
					return true;
				}else{
					return false;
				}
			}else if(OtherTipos.condicoes(tipo) == 2){
				if(m.chunk[I][J][0] == 0){
					m.objs[I][J] = tipo;
					if(obj_antigo==0){
						m.o += 1;
					}
					return true;
				}else{
					return false;
				}
			}else if(OtherTipos.condicoes(tipo) == 11){// arvore de rubber
				if(m.chunk[I][J][0] == 0 && 
				   m.plants != null &&
				   Plantas.arvorederubber(m.plants[I][J])
				)
				{
					
					m.objs[I][J] = tipo;
					if(obj_antigo==0){
						m.o += 1;
					}
					return true;
				}else{
					return false;
				}
			}else{
				m.objs[I][J] = tipo;
				if(obj_antigo==0){
					m.o += 1;
				}
				return true;
			}
				
			}
					
		}

		return false;
	}
	
	
	
	
	
	/**
	 * Places a plant by global coordinates; -1 means no plant. Times are allocated before plants,
	 * so LoadPlants can read time_aux, and the tick of planting is stored with it.
	 */
	public static boolean addPlant(int i_global, int j_global,int plant){
		if(plant!=-1){
			MatrixChunk m = AllChunks.getMatrixChunks(i_global, j_global);
			if(m!=null){
				
				int I = i_global%L;
				int J = j_global%C;
				
				
				if(checkLimits(I, J, 1)==false){return false;}
				
				
				if(m.plants==null){
					
					if(m.time_aux==null){
						inicializaTimes(m);
					}
					
					inicializaPlants(m);
				}
				
				m.plants[I][J] = (byte)plant;
				m.time_aux[I][J] = DayCycle.tiques;
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Clears the plant but leaves its stored time.
	 */
	public static boolean removePlant(int i_global, int j_global){
		MatrixChunk m = AllChunks.getMatrixChunks(i_global, j_global);
		
		if(m != null){
			int I = i_global%L;
			int J = j_global%C;
			
			if(checkLimits(I, J, 1)==false){return false;}
			if(m.plants != null){
				m.plants[I][J] = 0;
				return true;
			}
		}
		
		return false;
	}
	
	public static int getPlant(int i_global, int j_global){
		MatrixChunk m = AllChunks.getMatrixChunks(i_global, j_global);
		
		if(m != null){
			int I = i_global%L;
			int J = j_global%C;
			
			if(checkLimits(I, J, 1)==false){return 0;}
			if(m.plants != null){
				return m.plants[I][J];
			}
		}
		
		return 0;
	}
	
	/**
	 * Removes an object and returns its type, or 0 when there was none. o is clamped so that it
	 * never goes below 0.
	 */
	public static int freeObj(MatrixChunk m, int I, int J){
		if(m==null || m.objs==null || m.objs[I][J]==0) return 0;
		
		int ret = m.objs[I][J];
		
		m.objs[I][J] = 0;
		m.o -= 1;
		if(m.o < 0) m.o = 0;
		
		return ret;
	}
	
	
	/**
	 * Returns and clears the water type. There is no bounds check here, so callers pass valid
	 * local coordinates and a non-null chunk.
	 */
	public static int freeWater(MatrixChunk m, int I, int J){
		if(m.water==null || m.water[I][J]==0) return 0;
		int ret = m.water[I][J];
		m.water[I][J] = 0;
		return ret;
	}
	
	/**
	 * Returns 0 when the array is missing, the coordinates are out of range or the cell is dry.
	 */
	public static int getWater(MatrixChunk m, int I, int J){
		if(m.water != null && checkLimits(I,J,1) && m.water[I][J]!=0){
			return m.water[I][J];
		}else{
			return 0;
		}
	}
	
	/**
	 * Returns 0 when the chunk or its object array is missing, when the coordinates are out of
	 * range or when the cell has no object.
	 */
	public static int getObj(MatrixChunk m,int I, int J){
		if(m==null || m.objs==null || !checkLimits(I, J, 1) || m.objs[I][J]==0){
			return 0;
		}else{
			return m.objs[I][J];
		}
	}
	

}
