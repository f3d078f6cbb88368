/*
 * Builds a side-view block world from a seed, one group of chunk columns at a time. setSeed
 * derives every noise generator and seeded stream from one seed. It then lays out a strip of biome
 * ids, one per chunk column, and marks structures and mob bitmasks per column. Next it computes a
 * surface row for every block column. When asked, it then generates each group with createTerrain,
 * spreads light across neighbouring groups through the shared first and last column light arrays,
 * and saves each group once the next one is lit. All block helpers turn a world column j into a
 * group column by subtracting the field Jinicial, so that field must be set before they run.
 * Carried state (lasttile, lago, lagoAtual, last_arv_tipo, lastJDetail, maiorILagos) means columns
 * and groups must be produced in increasing order.
 */
package com.cysalia.marcelo.lostminer.chunk;

import android.annotation.SuppressLint;

import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.globalvalues.Biomas;
import com.cysalia.marcelo.lostminer.globalvalues.BlocosTipos;
import com.cysalia.marcelo.lostminer.globalvalues.ChunkValues;
import com.cysalia.marcelo.lostminer.globalvalues.MobsValues;
import com.cysalia.marcelo.lostminer.globalvalues.OtherTipos;
import com.cysalia.marcelo.lostminer.mobs.MyMobsList;
import com.cysalia.marcelo.lostminer.mobs.Spawner;
import com.cysalia.marcelo.lostminer.noises.SimplexNoise;
import com.cysalia.marcelo.lostminer.utils.DayCycle;
import com.cysalia.marcelo.lostminer.utils.SDManage;
import com.cysalia.marcelo.lostminer.utils.myRandom;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * An instance holds all generation state, but the light edge arrays, I_underground and the light
 * helpers are static, so two generators would share them.
 */
@SuppressLint("UseValueOf")
public class TerrainGenerator {
	
	
	private int maxJ=ChunkValues.NCHUNKS*4; //tamanho horizontal total em blocos

	int praia1f=4; //final do primeiro mapa de praia
	int praia2ini=4*ChunkValues.NCHUNKS-5;//início do segundo mapa de praia
	/**
	 * Ends of the zones where land height fades to the beaches. With praia1f=4, praia1fX4 is 16,
	 * so columns 5 to 16 are scaled down; praia2iniX4 mirrors this from the right edge.
	 */
	private int praia1fX4=praia1f*4;
	private int praia2iniX4=((4*ChunkValues.NCHUNKS)-praia1fX4)-1;
	
	/**
	 * One entry per block column: the row of the top land block. Rows grow downward, so a smaller
	 * value is a higher surface and a value above I_underground lies under sea level.
	 */
	private int[] alturas_classico;
	
	private static final int de_quanto_em_quanto=2;
	private static final int de_quanto_em_quanto_fechado=6;
	/**
	 * Distinct bits OR'd into surface_details, so a single chunk column can carry several
	 * structure kinds.
	 */
	private static int CASAPALHA=1<<0;
	private static int CEMITERIO=1<<1;
	private static int ESTATUA1=1<<2;
	private static int RUINA1=1<<3;
	/**
	 * Sea-level row; every surface, lake and light rule measures from it, and the four-argument
	 * createTerrain resets it before each group.
	 */
	private static int I_underground=ChunkValues.NIVELMAR;
	
	/**
	 * Sixteen generators, each used by one underground pass: 0 to 2 stone pockets, 3 pipes and
	 * caves, 4 to 11 ores and biome fills, 12 the deep caves, 13 the grottoes.
	 */
	private SimplexNoise[] noises;
	private SimplexNoise noise_for_biomes;
	private SimplexNoise noise1;
	private SimplexNoise caves1;

	/**
	 * Row and column sizes of the lazily allocated objs and water arrays; they must match the 4x4
	 * chunk size that the i%4 and j%4 indexing assumes.
	 */
	public static int L = 4;
	public static int C = 4;

	
	public int[] biomes2; //bioma de cada coluna de chunks
	public int[] tamanhos2; //tamanho (em chunks) do bioma a que pertence cada coluna
	public int[] biomes_ini2; //coluna inicial do bioma
	public int[] biomes_prox2; //bioma seguinte (-1 se não houver)
	public int[] biomes_ant2; //bioma anterior (-1 se não houver)
	
	/**
	 * Each feature draws from its own stream, all seeded from n1 in setSeed. The order of the
	 * nextLong calls there fixes which seed each stream gets, so reordering them changes every
	 * world built from a given seed.
	 */
	private myRandom flores;
	private myRandom ore_aux;
	private myRandom surface_aux,surface_aux2;
	private myRandom arvs;
	private myRandom mobs_aux1;
	private myRandom treasures;
	
	private myRandom lakes;
	/**
	 * Bottom row of each column of the lake being built, indexed by j - iniJlagoAtual; it is null
	 * when no lake is active.
	 */
	private int[] lagoAtual;
	private int iniJlagoAtual;
	
	/**
	 * Imax and Jmax are the world height and width in blocks. Jinicial and Jfinal are the world
	 * column range (end exclusive) of the group being built, and every helper reads them.
	 */
	private int Imax,Jmax, Jinicial,Jfinal;
	
	private static byte[] firstClumnLuz; //luminosidade da primeira coluna de blocos do grupo, por linha
	private static byte[] lastClumnLuz ;//luminosidade da última coluna de blocos do grupo, por linha
	/**
	 * Light runs from 0 to 20; each light pass only ever raises a cell, so 0 is the starting
	 * darkness.
	 */
	private static byte MINLUMINOSITY=0; 
	private static byte MAXLUMINOSITY=20; 
	
	/**
	 * True while columns are inside a lake; it survives across columns and groups, so a lake can
	 * continue into the next group.
	 */
	private boolean lago=false;
	/**
	 * Last value produced by a height function. Most height functions average the new sample with
	 * half of it, so the height of one column depends on the column evaluated just before it.
	 */
	private double lasttile=0;
	/**
	 * createTerrain scans for lake edges from sea level down to this row. The value is never
	 * lowered, so later groups scan at least as deep as the deepest lake so far.
	 */
	private int maiorILagos=0; //maior i atingido por um lago
	private int[] surface_details; //detalhes de superfície de cada coluna de chunks (casas, estátuas, ruínas...)
	private int[] surface_mobs; //bitmask dos mobs de superfície de cada coluna de chunks
	
	/**
	 * Generic tree kind (2 to 5, or -1) chosen at the previous surface column; addArv uses it to
	 * break runs of the same kind.
	 */
	private int last_arv_tipo=-1;
	private int lastJDetail=-1;//para evitar varias casas colocadas, uma a cada linha
	int extraCounter=0;
	
	/**
	 * Lower bounds of the eight soil layers, set in createUnderground. Caves, grottoes and extras
	 * read them later in the same group, so createUnderground must run first.
	 */
	int layer1Row=0;
	int layer2Row=0;
	int layer3Row=0;
	int layer4Row=0;
	int layer5Row=0;
	int layer6Row=0;
	int layer7Row=0;
	int layer8Row=0;	
	
	/**
	 * Half-size, in blocks, of the square around a new chest that must hold no other object 298.
	 */
	private int TREASURE_MAG=8;
	
	private long mySeed=0;
	
	public int getBioma(int j){
		// j is a group-local column: adding Jinicial gives the world column, and dividing by 4
		// gives the chunk column.
		int pos=(Jinicial+j)/4;
		int bioma=biomes2[pos];
		return bioma;
	}
	
	//bloco de superfície de cada bioma
	public int getBlocoBioma(int bioma){
		// Biomes 7 and 8, and any id not listed, keep block 1. For example, biome 4 gives 15 and
		// biome 9 gives 4.
		int bloco_bioma=1;
		if(bioma==4)bloco_bioma=15;
		if(bioma==2)bloco_bioma=17;
		if(bioma==7)bloco_bioma=1;
		if(bioma==8)bloco_bioma=1;
		if(bioma==3)bloco_bioma=19;
		if(bioma==5)bloco_bioma=16;
		if(bioma==1)bloco_bioma=18;
		if(bioma==6)bloco_bioma=20;
		if(bioma==9)bloco_bioma=4;
		if(bioma==10)bloco_bioma=55;
		if(bioma==11)bloco_bioma=20;
		return bloco_bioma;
	}
	
	 
	private int addBioma(int bioma,int tamMin,int lastpos,Random aux1){
		// Run length is tamMin to tamMin+11 chunk columns. The run is written from lastpos with no
		// bounds check, and the next free index is returned.
		int tam=aux1.nextInt(12);
		tam+=tamMin;
		int last=lastpos+tam;
		for(int a=lastpos;a<last;a++)biomes2[a]=bioma;
		
		return lastpos+tam;
	}
	
	//bioma aleatório, excluindo hills, rocky cliffs, deserto e os dois indicados
	private int addBioma(int tamMin,int lastpos,Random aux1,int exclude1,int exclude2){
		// Rejection sampling: random Biomas entries are redrawn until the biome is not 3, 9, 10 or
		// one of the two excluded ids, so the central biomes never appear in the halves.
		int tam=aux1.nextInt(12);
		tam+=tamMin;
		int bioma=0;
		int valor=aux1.nextInt(Biomas.QUANTOS);
		
		bioma=Biomas.getBioma(valor);
		while(bioma==3 || bioma==exclude1|| bioma==exclude2 || bioma==9 || bioma==10){
			valor=aux1.nextInt(Biomas.QUANTOS);
			bioma=Biomas.getBioma(valor);
		}
		for(int a=lastpos;a<lastpos+tam;a++)biomes2[a]=bioma;
		return lastpos+tam;
	}
	
	
	/**
	 * Derives all randomness from seed, lays out the biome strip and its run tables, then builds
	 * the structure masks and height map. When novo is true it also generates, lights and saves
	 * every group. Every array built here is read by createTerrain, so this must run before any
	 * terrain is generated.
	 */
	public void setSeed(long seed,boolean novo){
		ClassContainer.renderer.pointLoading();
		mySeed=seed;
		// n1 is the master stream. Each nextLong below seeds one generator, so the order of these
		// calls is part of the world format.
		Random n1 = new Random(mySeed);
		noise1 = new SimplexNoise(mySeed,1);
		noises=new SimplexNoise[16];
		noise_for_biomes = new SimplexNoise(n1.nextLong(),0);
		caves1 = new SimplexNoise(n1.nextLong(),1);
		
		for(int i=0;i<16;i++)
			noises[i]=new SimplexNoise(n1.nextLong(),0);
		
		// aux1 alone makes all run lengths and random picks of the biome layout.
		Random aux1 = new Random(n1.nextLong());
		
		flores= new myRandom(n1.nextLong());
		ore_aux= new myRandom(n1.nextLong());
		surface_aux= new myRandom(n1.nextLong());
		surface_aux2= new myRandom(n1.nextLong());
		arvs= new myRandom(n1.nextLong());
		mobs_aux1= new myRandom(n1.nextLong());
		// Seeds for shuffling the left and right slot orders. They sit between mobs_aux1 and
		// treasures in the nextLong sequence.
		long biomea = n1.nextLong();
		long biomeb = n1.nextLong();
		treasures= new myRandom(n1.nextLong());
		lakes= new myRandom(n1.nextLong());
		
		biomes2=new int[ChunkValues.NCHUNKS];
		tamanhos2=new int[ChunkValues.NCHUNKS];
		biomes_prox2=new int[ChunkValues.NCHUNKS];
		biomes_ant2=new int[ChunkValues.NCHUNKS];
		biomes_ini2=new int[ChunkValues.NCHUNKS];
		// Both the width of the outer band of biome 7 at each map end and the minimum length of
		// most runs.
		int chunkminoperbioma=12;
		
		int indiceatual=0;
		
		int a;
		int tam;
		
		//extremos do mapa
		for(a=0;a<chunkminoperbioma;a++) biomes2[a]=7;
		// Mirrors the left band: chunk columns NCHUNKS-1 down to NCHUNKS-12 become biome 7.
		for(a=0;a<chunkminoperbioma;a++) biomes2[ChunkValues.NCHUNKS-a-1]=7;
		indiceatual=chunkminoperbioma;
		ClassContainer.renderer.pointLoading();
		// Widths of 12 to 15 chunk columns for the band of biome 8 just inside each outer band.
		int auxA=aux1.nextInt(4)+12;
		int auxB=aux1.nextInt(4)+12;
		
		for(a=indiceatual;a<indiceatual+auxA;a++) biomes2[a]=8;
		for(a=indiceatual;a<indiceatual+auxB;a++) biomes2[ChunkValues.NCHUNKS-a-1]=8;
		// First free chunk column after the left bands, and the exclusive end before the right
		// bands. For example, with auxA=13, jINICIAL is 12+13=25.
		int jINICIAL=indiceatual+auxA;
		int jFINAL=ChunkValues.NCHUNKS-chunkminoperbioma-auxB;
		
		int min_tam_bioma=12;
		
		// hills, rocky cliffs e deserto ficam na região central
		int meio=ChunkValues.NCHUNKS/2;
		int aux=aux1.nextInt(16);
		
		if(aux1.nextInt(2)==0){
		   aux*=-1;	
		}
		meio+=aux;
		
		// Run sizes for the central biomes 3, 9 and 10: 24 to 35, 12 to 15 and 24 to 35 chunk
		// columns.
		int tamMontanha=aux1.nextInt(12)+min_tam_bioma*2;
		int tamCliff=aux1.nextInt(4)+chunkminoperbioma;
		int tamDeserto=aux1.nextInt(12)+min_tam_bioma*2;
		
		int tamaux1=(tamMontanha+tamCliff+tamDeserto)/2;
		// Start of the central block, chosen so that the block is centred on meio. For example,
		// sizes 30, 13 and 30 give tamaux1=36; with meio=100, the block starts at 64.
		int j_final1=meio-tamaux1;
		
		// Holds the Biomas index last drawn, not the biome id, and is compared against the next
		// index to avoid picking the same entry twice in a row.
		int previousBioma=-1;
		int lastpos=jINICIAL;

		ArrayList<Integer> lista = new ArrayList<Integer>();
		   lista.add(new Integer(0)); 
		   lista.add(new Integer(1));
		   lista.add(new Integer(2));
		   lista.add(new Integer(3));
		   lista.add(new Integer(4));
		   lista.add(new Integer(5));
		
		   // Shuffling the six slots randomises the order of the left half. Two slots are biome 1,
		   // one is 6, one is 5, and two are random picks that exclude 4 and 2.
		   Collections.shuffle(lista, new Random(biomea));
		   //metade esquerda
		   ClassContainer.renderer.pointLoading();
		   // Each slot appends 12 to 23 chunk columns, so the left half covers 72 to 138 columns
		   // after jINICIAL.
		   for(int n=0;n<6;n++){
			   int qual=lista.get(n);
			   if(qual==0)lastpos=addBioma(1,chunkminoperbioma,lastpos,aux1);
			   if(qual==1)lastpos=addBioma(6,chunkminoperbioma,lastpos,aux1);
			   if(qual==2)lastpos=addBioma(chunkminoperbioma,lastpos,aux1,4,2);
			   if(qual==3)lastpos=addBioma(chunkminoperbioma,lastpos,aux1,4,2);
			   if(qual==4)lastpos=addBioma(5,chunkminoperbioma,lastpos,aux1);
			   if(qual==5)lastpos=addBioma(1,chunkminoperbioma,lastpos,aux1);
		   }
		   
		   ClassContainer.renderer.pointLoading();
		   //preenche o que sobrou até o início da região central
		   if(lastpos<j_final1){
			   int tam2=j_final1-lastpos;
			   for(a=lastpos;a<lastpos+tam2;){
				  int valor=aux1.nextInt(Biomas.QUANTOS);
				  while(Biomas.getBioma(valor)==3 || valor==previousBioma|| Biomas.getBioma(valor)==4 || Biomas.getBioma(valor)==2 || Biomas.getBioma(valor)==9 || Biomas.getBioma(valor)==10){
					  valor=aux1.nextInt(Biomas.QUANTOS);
				  }
				  previousBioma=valor;
				  tam=aux1.nextInt(8)+chunkminoperbioma;
				   for(int p=a;p<a+tam;p++){
					   // A run whose end would reach the right outer band is not written, but a
					   // still advances past it.
					   if(a+tam<ChunkValues.NCHUNKS-chunkminoperbioma){
						   biomes2[p]=Biomas.getBioma(valor);
					   }
				   }
				  a+=tam;
			   }
			   
			   // lastpos jumps exactly to j_final1. The central block therefore starts there and
			   // overwrites any overshoot from the last fill run. If the left half already passed
			   // j_final1, the central block starts right after it.
			   lastpos+=tam2;
		   }
		   ClassContainer.renderer.pointLoading();
		   //região central: hills, rocky cliffs e deserto
		   for(a=lastpos;a<lastpos+tamMontanha;a++)biomes2[a]=3;
		   lastpos+=tamMontanha;
		   for(a=lastpos;a<lastpos+tamCliff;a++)biomes2[a]=9;
		   lastpos+=tamCliff;
		   for(a=lastpos;a<lastpos+tamDeserto;a++)biomes2[a]=10;
		   lastpos+=tamDeserto;
		   
		   
		   ClassContainer.renderer.pointLoading();
		    
		   // Right-half slots: biome 4 twice, then 6 and 2, plus two random picks that exclude 5
		   // and 1.
		   lista = new ArrayList<Integer>();
		   lista.add(new Integer(0));
		   lista.add(new Integer(1));
		   lista.add(new Integer(2));
		   lista.add(new Integer(3));
		   lista.add(new Integer(4));
		   lista.add(new Integer(5));
		   
		   Collections.shuffle(lista, new Random(biomeb));
		   //metade direita
		   ClassContainer.renderer.pointLoading();
		   for(int n=0;n<6;n++){
			   int qual=lista.get(n);
			   if(qual==0)lastpos=addBioma(4,chunkminoperbioma,lastpos,aux1);
			   if(qual==1)lastpos=addBioma(6,chunkminoperbioma,lastpos,aux1);
			   if(qual==2)lastpos=addBioma(2,chunkminoperbioma,lastpos,aux1);
			   if(qual==3)lastpos=addBioma(chunkminoperbioma,lastpos,aux1,5,1);
			   if(qual==4)lastpos=addBioma(chunkminoperbioma,lastpos,aux1,5,1);
			   if(qual==5)lastpos=addBioma(4,chunkminoperbioma,lastpos,aux1);
		   }
		   ClassContainer.renderer.pointLoading();
		   
		   // Same gap fill toward jFINAL. Here a pick of biome 5 is remapped to the Biomas index
		   // of biome 8, so biome 5 never appears in this fill.
		   if(lastpos<jFINAL){  
			   for(a=lastpos;a<jFINAL;){
				  int valor=aux1.nextInt(Biomas.QUANTOS);
				  while(Biomas.getBioma(valor)==3 || valor==previousBioma|| Biomas.getBioma(valor)==1 || Biomas.getBioma(valor)==9 || Biomas.getBioma(valor)==10){
					  valor=aux1.nextInt(Biomas.QUANTOS);
				  }
				  previousBioma=valor;
				  
				  if(Biomas.getBioma(valor)==5)valor=Biomas.getValor(8);
				
				  tam=aux1.nextInt(8)+chunkminoperbioma;
				 
				   for(int p=a;p<a+tam;p++){
					   if(a+tam<ChunkValues.NCHUNKS-chunkminoperbioma){
						   biomes2[p]=Biomas.getBioma(valor);
					   }
				   }
				  a+=tam;
			   }
			  }
		   
		   ClassContainer.renderer.pointLoading();
		   //o último bioma antes do extremo direito vira o bioma do extremo
		   int lastb=biomes2[ChunkValues.NCHUNKS-chunkminoperbioma-1];
		   int b=biomes2[ChunkValues.NCHUNKS-chunkminoperbioma-1];
		   int auxb=0;
		   while(lastb==b){
				biomes2[ChunkValues.NCHUNKS-chunkminoperbioma-1-auxb]=7;
				auxb++;
				b=biomes2[ChunkValues.NCHUNKS-chunkminoperbioma-1-auxb];
				}
		    
		   ClassContainer.renderer.pointLoading();		
		  
		   //preenche tamanhos de cada bioma
		   for(a=0;a<ChunkValues.NCHUNKS;a+=tam){
			   int bioma=biomes2[a];
			   tam=0;
			   for(int i=a;i<ChunkValues.NCHUNKS && bioma==biomes2[i];i++)tam++;
			   for(int i=a;i<a+tam;i++) tamanhos2[i]=tam;
		   }
		   ClassContainer.renderer.pointLoading();
		   //pega bioma anterior e posterior
		   for(a=0;a<ChunkValues.NCHUNKS;a++){
			   int tam1=tamanhos2[a];
			   int bioma_ant=-1;
			   if(a>0)bioma_ant=biomes2[a-1];
			   int bioma_prox=-1;
			   if(a+tam1<ChunkValues.NCHUNKS)bioma_prox=biomes2[a+tam1];
			   int size=a+tam1;
			   for(int i=a;i<size;i++){
				   if(i<ChunkValues.NCHUNKS){
					   biomes_ini2[i]=a;
					   biomes_ant2[i]=bioma_ant;
					   biomes_prox2[i]=bioma_prox;
				   }
			   }
			   if (tam1>1)a=a+tam1-1;
		   }
		   
		   ClassContainer.renderer.pointLoading();
		   
		   Imax=ChunkValues.MCHUNKS*4;
		   Jmax=ChunkValues.NCHUNKS*4;
		   ClassContainer.renderer.pointLoading();
		   // Order matters: surface details need the run tables built above, and calulaHMap reads
		   // surface_details to flatten house columns.
		   setSurfaceDetailsValues();
		   ClassContainer.renderer.pointLoading();
		   calulaHMap_classico();
		   ClassContainer.renderer.pointLoading();
		   
		   if(novo){
			   int LARGURA = 4;
			   int MCHUNKS = ChunkValues.MCHUNKS;
			   // Shadows the field name: here NCHUNKS means chunk columns per group, not in the
			   // whole world.
			   int NCHUNKS = ChunkValues.CHUNKPERGRUPO;
			   int Imax=MCHUNKS*LARGURA;
			   // Edge light arrays start dark, so the first group gets no light from its left and
			   // the last gets none from its right.
			   firstClumnLuz=new byte[Imax];
		       lastClumnLuz=new byte[Imax];
		    for(int i=0;i<Imax;i++){
		    	lastClumnLuz[i]=0;
		    	firstClumnLuz[i]=0;
		    }
		   
				   int QUANTOSGRUPOS=ChunkValues.QUANTOSCHUNKDISK;
				   long t= System.currentTimeMillis();
						
					MatrixChunk[][] chunksres,chunksresAnt; //o terreno gerado deste momento, o anterior
					chunksresAnt=null;
				   // For each group: generate it, push light left to right (its left edge reads
				   // the previous group's last column), and record its first column. Then re-light
				   // the previous group right to left and from below, record this group's last
				   // column, and save the previous group. Saving lags one group because the
				   // previous group's light depends on this group's first column.
				   for(int grupo=0;grupo<QUANTOSGRUPOS;grupo++){
					    chunksres = createTerrain(grupo, true, chunksresAnt);
					    // The call above set the fields Jinicial and Jfinal to this group's range,
					    // so jaux is the group width in blocks.
					    int jaux=Jfinal-Jinicial;
					    //iluminação da esquerda para a direita
					    for(int i=0;i<Imax;i++) 
					    	for(int j=0;j<jaux;j++){
								int linhaChunk=i/LARGURA;
								int colunaChunk=j/LARGURA;
								int m=i%LARGURA; //bloco dentro do chunk
								int n=j%LARGURA;
								setLightFromEsq(i, j, linhaChunk, colunaChunk, m, n, chunksres);
							}
					    
					    int i=0;
					    // Light of block column 0, gathered by world row (chunk row l times 4 plus
					    // the row within the chunk). setLightFromDir reads it when the previous
					    // group's right edge is lit next.
					    for(int l=0;l<MCHUNKS;l++){
		    	           MatrixChunk tes = chunksres[l][0];
		    	           for(int n=0;n<LARGURA;n++){
		    	        	   firstClumnLuz[i]=tes.chunk_luminosity[n][0];
		    	        	   i++;
		    	           }
			    	    }
					    
					    if(chunksresAnt!=null){
						    //refaz ao contrário no grupo anterior
						    for(i=0;i<Imax;i++) 
						    	for(int j=jaux-1;j>=0;j--){
									int linhaChunk=i/LARGURA;
									int colunaChunk=j/LARGURA;
									int m=i%LARGURA;
									int n=j%LARGURA;
									setLightFromDir(i, j, linhaChunk, colunaChunk, m, n, chunksresAnt);
								}
						    
					    }
					    
					    if(chunksresAnt!=null){
							    for(i=Imax-1;i>=0;i--) 
							    	for(int j=0;j<jaux;j++){
										int linhaChunk=i/LARGURA;
										int colunaChunk=j/LARGURA;
										int m=i%LARGURA;
										int n=j%LARGURA;
										setLightFromBottom(i,linhaChunk, colunaChunk, m, n, chunksresAnt);
									}
							    
					      }
					    
					    //iluminação da última coluna, usada pelo próximo grupo
					    i=0;
					    
		    	           // Captured only after this group's left-to-right pass; the next group's
		    	           // setLightFromEsq uses it at its left edge.
		    	           for(int l=0;l<MCHUNKS;l++){
		    	           MatrixChunk tes = chunksres[l][NCHUNKS-1];
		    	           for(int n=0;n<LARGURA;n++){
				    		   lastClumnLuz[i]=tes.chunk_luminosity[n][3];
				    		   i++;
		    	           }
			    	    }
					    
					    if(chunksresAnt!=null){
					    	// The previous group is final now that light from this group has
					    	// reached it, so it goes to storage under index grupo-1.
					    	SDManage.saveGrupoChunkInterno(grupo-1,chunksresAnt, false);
					    }
					    
					    chunksresAnt=chunksres;
					    ClassContainer.renderer.pointLoading();
				   }
				   if(chunksresAnt!=null){
					   // The last group never gets a right-to-left or bottom pass; it is saved as
					   // lit by the top and left passes.
					   SDManage.saveGrupoChunkInterno(QUANTOSGRUPOS-1,chunksresAnt, false);
				   }
				    
				    long t2= System.currentTimeMillis()-t;
				    ClassContainer.renderer.pointLoading();
				    System.out.println("cria\ufffd\ufffdo em "+t2);
		   }
	}
	
	/**
	 * Allocates a MCHUNKS x CHUNKPERGRUPO grid of chunks for group grupo, fills it through the
	 * four-argument createTerrain, settles lake borders, then lights it from above. chunksresAnt
	 * is not read here.
	 */
	public MatrixChunk[][] createTerrain(int grupo,boolean printload,MatrixChunk[][] chunksresAnt){
		
		int MCHUNKS = ChunkValues.MCHUNKS;
		int NCHUNKS = ChunkValues.CHUNKPERGRUPO;
		if(printload)ClassContainer.renderer.pointLoading();
		
	   // Index of the group's first chunk column in the world; each chunk is created with its
	   // world chunk row and column.
	   int c_inicial=(grupo)*ChunkValues.CHUNKPERGRUPO;
	   int[] dims = new int[2];
       dims[0] = MCHUNKS;
       dims[1] = NCHUNKS;
       MatrixChunk[][] chunksres=(MatrixChunk[][])Array.newInstance(MatrixChunk.class, dims);
       
       for(int l=0;l<MCHUNKS;l++){
	       for(int c=0;c<NCHUNKS;c++){
	        	  chunksres[l][c]=MatrixChunkFuncs.criaMatrixChunk(l, c_inicial+c);
	       }	
        } 
       
       // Local block range of this group; the inner call copies it into the fields that all
       // helpers read.
       int Jinicial=grupo*ChunkValues.J_PER_GRUPOCHUNK;
       int Jfinal=Jinicial+ ChunkValues.J_PER_GRUPOCHUNK;
       
       createTerrain(grupo,Jinicial, Jfinal,chunksres);
       int jaux=Jfinal-Jinicial;

       //completa as bordas dos lagos
       for(int i=I_underground;i<=maiorILagos;i++){
  		   if(printload)ClassContainer.renderer.pointLoading();
	       for(int j=0;j<jaux;j++){
	  		   int a=i/4;
	  		   int b=j/4;
	  		   int m=i%4;
	  		   int n=j%4;
	  		   MatrixChunk chunk = chunksres[a][b];
	  		   int tipoA=chunk.chunk[m][n][0];
	  		   int tipoB=chunk.chunk[m][n][1];
	  		   
	  		   int bioma = 0;
	  		   int btipo = 7;
	  		   
	  		   // The sea-level row is also where plain non-58 columns get a tree attempt with agua
	  		   // set, so lake shores can receive the alternate plants 82 and 83.
	  		   if(i==I_underground){
	  			   int pos=(j+Jinicial)/4;
	  			   bioma=biomes2[pos];
	  			   btipo=getBlocoBioma(bioma);
	  			   if(tipoA!=58)addArv(i,j+Jinicial,bioma,chunksres,true);
	  		   }
	  		   
	  		   if(tipoA==58){
	  			   if(tipoB==0){
	  				   chunk.chunk[m][n][0]=btipo;
	  			   }else if(tipoB==4){
	  				   chunk.chunk[m][n][0]=4;
	  			   }else if(tipoB==58){
	  				   if(i==I_underground) {
	  					   chunk.chunk[m][n][0]=btipo;
	  					   // The world column j+Jinicial is passed because setBlock subtracts
	  					   // Jinicial itself; the direct writes above use local m and n.
	  					   setBlock(btipo,i,j+Jinicial,1,true,chunksres);
	  					   addArv(i,j+Jinicial,bioma,chunksres,true);
	  				   }else{
	  					   chunk.chunk[m][n][0]=7;
	  					   chunk.chunk[m][n][1]=7;
	  				   }
	  			   }else{
	  				   chunk.chunk[m][n][0]=4;
	  				   chunk.chunk[m][n][1]=4;
	  			   }  
	  		   }	   
	       }
       }
       
     jaux=Jfinal-Jinicial;
       
	   // Runs after all blocks are final. Rows go top down, so each cell reads the light its upper
	   // neighbour already received.
	   for(int i=0;i<Imax;i++) 
	    	for(int j=0;j<jaux;j++){
				int a=i/4;
				int b=j/4;
				int m=i%4; //bloco dentro do chunk
				int n=j%4;
				setLightFromTop(i, a, b, m, n, chunksres);
				
			}
	   
       return chunksres;
      }
	
	
	//função que cria o height map de terrenos comuns
	private void calulaHMap_classico(){
		// For each block column: pick the biome's height function, blend near run ends, fade
		// toward the beaches, then convert the height into a surface row.
		int totalJ=ChunkValues.NCHUNKS*4;
		alturas_classico=new int[totalJ];
		alturas_classico[0]=I_underground;
		alturas_classico[totalJ-1]=I_underground;
		int Jfinal=maxJ;
		
		for(int j=0;j<Jfinal;j++){
			int pos=j/4;
			int bioma=biomes2[pos];
			double tile=0;
			int chunkini=biomes_ini2[pos];
			
			int chunkfinal=tamanhos2[pos]+chunkini-1;
			int biome_to_blend=0;
			boolean blend=false;
			double fatorA=0;
			int blendJ=0;
			//mistura com o bioma anterior nos dois primeiros chunks
			if(pos==chunkini || pos==chunkini+1){
				int j_ini=chunkini*4;
				biome_to_blend=biomes_ant2[pos];
				blend=true;
				fatorA=(1-((j-j_ini)/8.0))*0.5;
				blendJ=j_ini-1;
			}
			
			//mistura com o bioma seguinte nos dois últimos chunks
			if(pos==chunkfinal || pos==chunkfinal-1){
				int j_ini=(chunkfinal-1)*4;
				biome_to_blend=biomes_prox2[pos];
				blend=true;
				fatorA=((j-j_ini)/8.0)*0.5;
				blendJ=j_ini+8;
			}
			
			int altura;
			
			if(j>praia1f && j<praia2ini){
				
				// Each height function also updates lasttile. Their call order, including the
				// blend sample below, therefore shapes the smoothing of the next column.
				if(bioma==4)tile=heightGrassland(j);
			    if(bioma==2)tile= heightoWetland(j);
				if(bioma==7)tile=heighRainforest(j);
				if(bioma==8)tile=heighRainforest2(j);
			    if(bioma==6)tile=heightForest(j);
				if(bioma==3)tile=heigthHills(j);
				if(bioma==5)tile=heightShrub(j);
				if(bioma==1)tile=heigthTundra(j);
				if(bioma==9)tile=heightRockCliffs(j);
				if(bioma==10)tile=heightDesert(j);
				if(bioma==11)tile=heigthTeste(j);
				
				if(blend){
					double tile2=0;
					if(biome_to_blend==4)tile2=heightGrassland(blendJ);
				    if(biome_to_blend==2)tile2= heightoWetland(blendJ);
					if(biome_to_blend==7)tile2=heighRainforest(blendJ);
					if(biome_to_blend==8)tile2=heighRainforest2(blendJ);
					if(biome_to_blend==3)tile2=heigthHills(blendJ);
					if(biome_to_blend==5)tile2=heightShrub(blendJ);
					if(biome_to_blend==1)tile2=heigthTundra(blendJ);
					if(biome_to_blend==6)tile2=heightForest(blendJ);
					if(biome_to_blend==9)tile2=heightRockCliffs(j);
					if(biome_to_blend==10)tile2=heightDesert(j);
					if(biome_to_blend==11)tile2=heigthTeste(j);
					
					// Negative heights of the blend partner count as 0.
					if(tile2<=0)tile2=0;
					
					tile=tile*(1-fatorA)+tile2*fatorA;
				}
				
				//perto das praias a altura cai gradualmente
				if(j<=praia1fX4 || j>=praia2iniX4){
					if(j<=praia1fX4){
						float f=praia1fX4-(j-praia1f);
						f=f/(praia1fX4-praia1f);
						if(f<0)f=0;
						if(f>1)f=1;
						tile=tile*(1-f);
					}else if(j>=praia2iniX4){
						float f=j-praia2iniX4;
						f=f/(praia1fX4-praia1f);
						f=1-f;
						if(f<0)f=0;
						if(f>1)f=1;
						tile=tile*f;
					}
				}
				// Height rounds to a whole number of blocks. A negative height puts the surface
				// below sea level, which createSurface then treats as a lake.
				altura=(int)Math.rint(tile);
				
				int im=I_underground-altura;
				if(im<0)im=0;
				
				//casas ficam no nível do mar
				if((surface_details[pos] & CASAPALHA)!=0)im=I_underground;

				alturas_classico[j]=im;
				
			}else{
				alturas_classico[j]=I_underground;
			}
		}
	}
	
	/**
	 * Fixed table of which mob ids live in which biome ids; any mob or biome not listed gives
	 * false.
	 */
	private boolean pertenceMobBioma(int mob,int bioma){
		 if(mob==3){
			 if(bioma==8 || bioma==7)return true;
		 }else if(mob==2){
		    if(bioma==7 || bioma==6 || bioma==4)return true;
		 }else if(mob==4){
		    if(bioma==5 || bioma==2 || bioma==4) return true;
		 }else if(mob==1){
		   if(bioma==1 || bioma==3) return true;
		 }else if(mob==42){
		   if(bioma==5 || bioma==4) return true;
		 }else if(mob==44){
		   if(bioma==1 || bioma==8) return true;
		 }
		 return false;
	 }
	
	
	private void setSurfaceDetailsValues(){
		surface_details=new int[ChunkValues.NCHUNKS];
		surface_mobs=new int[ChunkValues.NCHUNKS];
		int a,i,initial,parts;
		for(a=0;a<ChunkValues.NCHUNKS;a++){
			surface_details[a]=0;
			surface_mobs[a]=0;
		}
		
		//mobs de superfície de cada bioma
		for(a=0;a<ChunkValues.NCHUNKS;a+=(tamanhos2[a]-1)+1){
			int t=tamanhos2[a];
			int bioma=biomes2[a];
			
			if(pertenceMobBioma(3,bioma)){
				// One mob block per biome run: q groups are drawn from mobs_aux1 keyed on the run
				// start and incremented. The run is split into q parts of t/q chunk columns (at
				// least 1). Each group starts at an offset drawn within its part and marks
				// tam_atom consecutive columns. For example, t=20 and q=3 give parts of 6,
				// starting at a, a+6 and a+12.
				int q=mobs_aux1.randomInt(a, 3072,3);
				q+=1;
				if(q!=0){
					parts=t/q;
					if(parts==0)parts=1;
					for(i=0;i<q;i++){
							initial=a+parts*i;
							int fim=initial+parts;
							int j=mobs_aux1.randomInt(initial, 3072,parts);
							j+=initial;
							int tam_atom=mobs_aux1.randomInt(fim, 3,1);
							tam_atom+=1;
							// Groups may spill past the run's end into the next run;
							// addMobSuperficie only drops positions outside the map.
							for(int n=0;n<tam_atom;n++)addMobSuperficie(j+n, 3);
					}
				}	
				
			}
			
			if(pertenceMobBioma(2,bioma)){
				int q=mobs_aux1.randomInt(a, 2048,2);
				
				// In biome 7, mob 2 gets no increment on its group count and each group covers one
				// column only.
				if(bioma!=7)q+=1;
				if(q!=0){
					parts=t/q;
					if(parts==0)parts=1;
					for(i=0;i<q;i++){
							initial=a+parts*i;
							int fim=initial+parts;
							int j=mobs_aux1.randomInt(initial, 2048,parts);
							j+=initial;
							int tam_atom=mobs_aux1.randomInt(fim, 2048, 1);
							if(bioma==7){
								tam_atom=1;
							}
							for(int n=0;n<tam_atom;n++)addMobSuperficie(j+n, 2);
					}
				}	
				
			}
			if(pertenceMobBioma(4,bioma)){
				int q=mobs_aux1.randomInt(a,4096,3);
				q+=1;
				if(q!=0){
					parts=t/q;
					if(parts==0)parts=1;
					for(i=0;i<q;i++){
							initial=a+parts*i;
							int fim=initial+parts;
							int j=mobs_aux1.randomInt(initial, 4096,parts);
							j+=initial;
							int tam_atom=mobs_aux1.randomInt(fim, 4096,1);
							tam_atom+=1;
							
							for(int n=0;n<tam_atom;n++)addMobSuperficie(j+n, 4);
					}
				}	
				
			}
			
			if(pertenceMobBioma(44,bioma)){
				int q=mobs_aux1.randomInt(a, 45056,3);
				q+=1;
				if(q!=0){
					parts=t/q;
					if(parts==0)parts=1;
					for(i=0;i<q;i++){
							initial=a+parts*i;
							int fim=initial+parts;
							int j=mobs_aux1.randomInt(initial, 45056,parts);
							j+=initial;
							int tam_atom=mobs_aux1.randomInt(fim, 45056,1);
							tam_atom+=1;
							for(int n=0;n<tam_atom;n++)addMobSuperficie(j+n, 44);
					}
				}	
				
			}
			
			if(pertenceMobBioma(42,bioma)){
				int q=mobs_aux1.randomInt(a, 3072,3);
				q+=1;
				if(q!=0){
					parts=t/q;
					if(parts==0)parts=1;
					for(i=0;i<q;i++){
							initial=a+parts*i;
							int fim=initial+parts;
							int j=mobs_aux1.randomInt(initial, 3072,parts);
							j+=initial;
							int tam_atom=mobs_aux1.randomInt(fim, 3072,1);
							tam_atom+=1;
							for(int n=0;n<tam_atom;n++)addMobSuperficie(j+n, 42);
					}
				}	
				
			}
			
			if(pertenceMobBioma(1,bioma)){
				int q=mobs_aux1.randomInt(a, 1024,3);
				q+=1;
				if(q!=0){
					parts=t/q;
					if(parts==0)parts=1;
					for(i=0;i<q;i++){
							initial=a+parts*i;
							int fim=initial+parts;
							int j=mobs_aux1.randomInt(initial, 1024,parts);
							j+=initial;
							int tam_atom=mobs_aux1.randomInt(fim, 1,1);
							tam_atom+=1;
							for(int n=0;n<tam_atom;n++)addMobSuperficie(j+n, 1);
					}
				}	
				
			}
		}	
		//casas, estátuas, cemitérios e ruínas
		for(a=0;a<ChunkValues.NCHUNKS;a+=(tamanhos2[a]-1)+1){
		   int t=tamanhos2[a];
		   int bioma=biomes2[a];  
		   if(bioma==5 || bioma==4){
			   // In biomes 5 and 4, a house block 2 or more columns wide is placed. Its width is
			   // cut back so it ends by the map end and by the end of the run.
			   int p=(int) (surface_aux.random(a)*(t-1));
			   int tam2=surface_aux.randomInt(a, 4);
			   tam2+=2;
			   int aux=a+p+tam2;
			   if(aux>ChunkValues.NCHUNKS)tam2=ChunkValues.NCHUNKS-a-p;
			   if(aux>a+t)tam2=t-p;
			   for(i=0;i<tam2;i++){
				 surface_details[a+p+i]=surface_details[a+p+i] | CASAPALHA;  
			   }
			   
		   }	
		   
		   if(bioma==6){
			   // About 45% of biome 6 runs get one statue column, assuming surface_aux.random
			   // yields values in 0..1.
			   if(surface_aux.random(a)>=0.55f) {
				   int p=(int) (surface_aux.random(a,2)*(t-1));
				   surface_details[a+p]=surface_details[a+p] | ESTATUA1;  
			   }
		   }	
		   
		   if(bioma==8){
			   if(surface_aux.random(a)<=0.35f) {
				   int p=(int) (surface_aux.random(a,2)*(t-1));
				   int tam2=1;
				   int aux=a+p+tam2;
				   if(aux>ChunkValues.NCHUNKS)tam2=ChunkValues.NCHUNKS-a-p;
				   for(i=0;i<tam2;i++){
					 surface_details[a+p+i]=surface_details[a+p+i] | CEMITERIO;  
				   }
			   }
		   }	
		   
		   // Every biome 10 run gets exactly one ruin column.
		   if(bioma==10){
			   int p=(int) (surface_aux.random(a,2)*(t-1));
			   surface_details[a+p]=surface_details[a+p] | RUINA1;   
		   }
		}
		        
	}
	
	//cria o terreno de um grupo de chunks
	public void createTerrain(int numberDoGrupo,int Jini,int Jfin,MatrixChunk[][] chunks_to_add) {
		// Sets the shared range before any helper runs. Bedrock comes last, so it overrides every
		// earlier pass on its rows.
		Jinicial=Jini;
		Jfinal=Jfin;
		I_underground=ChunkValues.NIVELMAR;
		
		createSurface(numberDoGrupo,chunks_to_add);
		
		createUnderground(Jinicial,Jfinal,chunks_to_add);

		criaPraias(Jinicial, Jfinal,chunks_to_add,I_underground);
		criaBedRock(Jinicial, Jfinal,chunks_to_add,I_underground,Imax);

	}
	
	//cria a superfície do mundo para um grupo de chunks
private void createSurface(int grupo,MatrixChunk[][] chunks_to_add) {
	   
	   // previous_i and previous_i2 are the surface rows of the last two columns, used by the
	   // biome 6 bump rule. The float trackers follow a floating piece of biome 11 across columns.
	   int previous_i=0,previous_i2=0;	
	   int i_float_ini=-1;
	   int i_float_ini_aux=I_underground;
	   int j_float_ini=-1;
	   boolean voando_ant_aux=true; 
	   
	   for(int j=Jinicial;j<Jfinal;j++){
			
			int pos=j/4;
			int bioma = biomes2[pos];
            int bloco_bioma=getBlocoBioma(bioma);
            boolean pos_pedra=false;
            
		   if(j>praia1f && j<praia2ini){
			   int im=alturas_classico[j];
			   //lagos nos vales das florestas
			   if(!lago && (bioma==8||bioma==7||bioma==6) && im==I_underground && j+1<maxJ){
				   
				   int nim=alturas_classico[j+1];
				   if(nim<I_underground){
					   int tam_mont=1;
					   for(int ja=j+1;ja<maxJ;ja++){
						   int posaux=ja/4;
						   int biomaaux=biomes2[posaux];

						   if(biomaaux==bioma|| biomaaux==8||biomaaux==7||biomaaux==6){
						    if(alturas_classico[ja]==I_underground)break;
						    tam_mont++;
						   }else {
							   		tam_mont=0;
							   		break;
						   }
					   }
					   if(tam_mont>0){
						   
						   boolean sim=false;
						   for(int tes=0;tes<tam_mont;tes++){
								// The raised stretch becomes a basin if the slow biome noise dips
								// to -0.30 or below at any of its columns.
								if(noise_for_biomes.getNoise(j+tes, 1f/24f)<=-0.30) {
									sim=true;
									break;
								}
						   }
							if(sim){
								System.out.println("criou lago de tam "+tam_mont);
								lagoAtual=new int[tam_mont];
								iniJlagoAtual=j;
								// Long lakes get depth control points every 4 columns, at
								// I_underground-4 to +6. The ends sit at sea level and the middle
								// sits 2 to 8 rows below it. The gaps are then interpolated.
								if(tam_mont>=8){
									//profundidades em pontos a cada 4 blocos, depois interpola
									int points=(int) (1/4f * tam_mont);
									int[] pontosJ=new int[points];
									int ini=0;
									for(int ja=0;ja<points;ja++){
										pontosJ[ja]=ini;
										ini+=4;
									}
									
									for(int ja=j;ja<j+tam_mont;ja++){
										lagoAtual[ja-j]=-1;
									}
									lagoAtual[0]=I_underground;
									lagoAtual[tam_mont/2]=(int) (I_underground+2+6*lakes.random(j));
									lagoAtual[tam_mont-1]=I_underground;
									
									
									for(int pn=0;pn<points;pn++){
										int pz=pontosJ[pn];
										if(lagoAtual[pz]==-1){
											lagoAtual[pz]=I_underground+6-(int) (10*lakes.random(j+pz));
										}
									}
									
									int prevAlt=I_underground;
									int nextAlt=I_underground;
									int dist=0;
									
									// Unset cells take a mix of the last set depth and the next
									// one, with perc = dist/(dist+2) and dist counted from this
									// cell to the next set cell. Example: rows 40 then 46 with
									// three unset cells between them give 42, 44 and 45.
									for(int ja=j;ja<j+tam_mont;ja++){
										int pz=ja-j;
										if(lagoAtual[pz]==-1){
											
											for(int jaa=ja;jaa<j+tam_mont;jaa++){
												int pz2=jaa-j;
												if(lagoAtual[pz2]!=-1){
													nextAlt=lagoAtual[pz2];
													break;
												}
												dist++;
											}
											//interpola de prevAlt até nextAlt
											float perc=(float)(dist)/(float)(dist+2);
											lagoAtual[pz]=(int) (prevAlt*perc + (1-perc)*nextAlt);
											prevAlt=lagoAtual[pz];
											dist=0;
										}else{
											prevAlt=lagoAtual[pz];
										}
									}
								}else{
									//valor simetrico em relação ao I_underground
									for(int ja=j;ja<j+tam_mont;ja++){
										lagoAtual[ja-j]=I_underground+(I_underground-alturas_classico[ja]);
										alturas_classico[ja]=I_underground+1;
									}
								
								}
								// Marks every lake column one row below sea level so each one
								// enters lake mode at the check below.
								for(int ja=j;ja<j+tam_mont;ja++){
									alturas_classico[ja]=I_underground+1;
								}
								
								im=alturas_classico[j];
							}
					   }
				   }
			   }	   
				   
			   boolean acabou_de_terminar_lago=false;
			   // A surface below sea level switches to lake mode and takes its real bottom from
			   // lagoAtual. A bottom at or above sea level ends the lake at this column.
			   if(im>I_underground){ //abaixo do nível do mar
				   lago=true;
				   if(lagoAtual!=null){
					   im=lagoAtual[j-iniJlagoAtual];
					   if(im<=I_underground){
						    if(lago)acabou_de_terminar_lago=true;
							lago=false;
					    }
				   }
			 
			   }else {
				   if(lago)acabou_de_terminar_lago=true;
				   lago=false;
				   lagoAtual=null;
			   }
			   
			   if(!lago){
				   if(bioma!=11){
					 // Walks upward from sea level to the surface row im: the top cell gets the
					 // biome surface, and the cells below get stone pockets or biome fill.
					 for(int i=I_underground;i>=im;i--){
						if(i==im){
							if(bioma==2){
								// Biome 2 surfaces where the noise is above 0.1 are written on
								// layer 0 only, leaving layer 1 open.
								if(noise_for_biomes.getNoise(j,1f)<=0.1){
									setBlock(bloco_bioma,i,j,0,true,chunks_to_add);
									setBlock(bloco_bioma,i,j,1,true,chunks_to_add);
								}else{
									setBlock(bloco_bioma,i,j,0,true,chunks_to_add);
								}
							}else if(bioma==4 && i<I_underground-1){
								pos_pedra=true;
								setBlock(4,i,j,0,true,chunks_to_add);
								setBlock(4,i,j,1,true,chunks_to_add);
							}else{
								// In biome 6, if the previous column was one row higher than both
								// this column and the one before it, that one-block bump is
								// covered with type 4.
								if(bioma==6 && i==previous_i+1 && previous_i2==i){ 
									setBlock(4,i-1,j-1,0,true,chunks_to_add);
									setBlock(4,i-1,j-1,1,true,chunks_to_add);
								}
								setBlock(bloco_bioma,i,j,0,false,chunks_to_add);
								if(bloco_bioma!=1) setBlock(bloco_bioma,i,j,1,false,chunks_to_add);
							    else{
						    	  // Surface block 1 gets flower variants on layer 1: -13 when the
						    	  // draw is at most 0.1, -14 up to 0.2, plain 1 otherwise.
						    	  float t=flores.random(i,j);
						    	  
						    	  if(t<=0.1){
						    		  setBlock(-13,i,j,1,false,chunks_to_add);
						    	  }else if(t<=0.2){
						    		  setBlock(-14,i,j,1,false,chunks_to_add);
						    	  }else setBlock(1,i,j,1,false,chunks_to_add);
							    }								
							}
							if(!pos_pedra){
							   addSurfaceDetails(i, j,bioma,chunks_to_add,false);
							}
						}else{
							float res2=0.0625f;
							double tile2=noise1.getNoise(i,j,res2,res2)+1;
							
							// Raw noise below -0.5 (shifted by +1 into 0..0.5) makes a pocket: 55
							// in biome 10, 4 elsewhere.
							if(tile2>=0&& tile2<0.5) {
								if(bioma==10){
									setBlock(55,i,j,1,true,chunks_to_add);
									setBlock(55,i,j,0,true,chunks_to_add);
								}else{
									setBlock(4,i,j,0,true,chunks_to_add);
									setBlock(4,i,j,1,true,chunks_to_add);
								}
						    }else if(bioma==10){
					    		setBlock(55,i,j,1,true,chunks_to_add);
								setBlock(55,i,j,0,true,chunks_to_add);
					    	}else if(bioma==9){
					    		setBlock(4,i,j,0,true,chunks_to_add);
								setBlock(4,i,j,1,true,chunks_to_add);
					    	}else if(bioma==4 && i<I_underground-1){
				    			setBlock(4,i,j,1,true,chunks_to_add);
								setBlock(4,i,j,0,true,chunks_to_add);
				    		}else{
					    		setBlock(7,i,j,1,true,chunks_to_add);
								setBlock(7,i,j,0,true,chunks_to_add);
				    		}
						}
					 }
				   }else{
					   //terreno com pedaços flutuantes
					   float res1=26f;
					   float res2=8f;
					   boolean teve_vazio=false;
					   boolean voando=false;
					   boolean encostado_anterior=false;
					   int i;
					   for(i=I_underground;i>=im;i--){
						   int bloco_terra=7;
						   int blocoa1=0;
						   double dens=noise_for_biomes.getNoise(i,j,1f/res1,1f/res2);
						   if(Math.abs(dens)<=0.4f){
							   if(i==im){
								   setBlock(bloco_bioma,i,j,0,true,chunks_to_add);
								   setBlock(bloco_bioma,i,j,1,true,chunks_to_add);
								   addSurfaceDetails(i, j,bioma,chunks_to_add,false);
								   blocoa1=bloco_bioma;
							   }else{
								   setBlock(bloco_terra,i,j,1,true,chunks_to_add);
								   setBlock(bloco_terra,i,j,0,true,chunks_to_add);
								   blocoa1=bloco_terra;
							   }
						   }else if(getBlockTipo(i+1,j,0,chunks_to_add)!=0){
							   setBlock(bloco_bioma,i+1,j,0,true,chunks_to_add);
							   setBlock(bloco_bioma,i+1,j,1,true,chunks_to_add);
							   addSurfaceDetails(i+1, j,bioma,chunks_to_add,false);
						   }
						   //superfície sem apoio abaixo é removida
						   if(blocoa1!=0 && blocoa1!=bloco_terra){
							   int blocoabaixo=getBlockTipo(i+1,j,1,chunks_to_add);
							   if(blocoabaixo==0){
								   clearBlock(i,j,0,true,chunks_to_add,true);
								   clearBlock(i,j,1,true,chunks_to_add,true);
								   blocoa1=0;
							   }
						   }
						   // After a gap above the base, the next solid cell opens a floating
						   // piece and records its lowest row. The scan stops when that piece
						   // ends.
						   if(voando && blocoa1==0)break;
						   if(blocoa1==0 && i!=I_underground)teve_vazio=true;
						   if(teve_vazio && blocoa1!=0 && !voando){
							   i_float_ini_aux=i;
							   voando=true;
							   encostado_anterior=false;
						   }
						   // A floating piece counts as attached if one of its cells has a solid
						   // layer-1 neighbour in the previous column. At the group's first column
						   // the trackers are reset instead.
						   if(!encostado_anterior && blocoa1!=0){
							   if((voando_ant_aux && i<=i_float_ini) || !voando_ant_aux){
								   if(j!=Jinicial){
									   int blocoant=getBlockTipo(i,j-1,1,chunks_to_add);
									   if(blocoant!=0)encostado_anterior=true;
								   }else{
									   j_float_ini=-1;
									   voando_ant_aux=true;
									   encostado_anterior=false;
								   }
							   }else{
								   encostado_anterior=false;
							   }
						   }
					   }
					   // Keeps the sea-level cell filled: the biome surface if the cell above is
					   // empty, 7 if it is covered.
					   if(getBlockTipo(I_underground,j,0,chunks_to_add)==0){
						   int blocoaacima=getBlockTipo(I_underground-1,j,0,chunks_to_add);
						   if(blocoaacima==0){
							   setBlock(bloco_bioma,I_underground,j,0,true,chunks_to_add);
							   setBlock(bloco_bioma,I_underground,j,1,true,chunks_to_add);
							   addSurfaceDetails(I_underground, j,bioma,chunks_to_add,false);
						   }else{
							   setBlock(7,I_underground,j,0,true,chunks_to_add);
							   setBlock(7,I_underground,j,1,true,chunks_to_add);
						   }
					   }
					   if(voando)i_float_ini=i_float_ini_aux;
					   //pedaço flutuante que não encostou em nada é removido
					   if(j_float_ini!=-1 && !encostado_anterior){
						   for(int n=j_float_ini;n<=j;n++){
							   boolean achouvazio=false;
							   for(i=I_underground-1;i>=0;i--){
								   if(!achouvazio && getBlockTipo(i,n,0,chunks_to_add)==0)achouvazio=true;
								   if(achouvazio){
									   clearBlock(i,n,0,true,chunks_to_add,true);
									   clearBlock(i,n,1,true,chunks_to_add,true);
								   }
							   }
						   }
						   j_float_ini=-1;
						   voando=false;
					   }else if(j_float_ini!=-1 && encostado_anterior && !voando){
						   j_float_ini=-1;
					   }
					   if(j_float_ini==-1 && voando)j_float_ini=j;
					   if(!voando_ant_aux && voando && encostado_anterior){
						   j_float_ini=-1;
						   voando=false;
					   }
					   voando_ant_aux=voando;
					   // A floating run still open at the group's last column is cleared entirely,
					   // since it cannot be checked against the next group.
					   if(j==Jfinal-1 && j_float_ini!=-1){
						   for(int n=j_float_ini;n<=j;n++){
							   for(i=I_underground-1;i>=0;i--){
								   clearBlock(i,n,0,true,chunks_to_add,true);
								   clearBlock(i,n,1,true,chunks_to_add,true);
							   }
						   }
					   }
				   }
			   }else{
				   // Lake column: water fills from the bottom up to sea level, with WATER2 below
				   // sea and WATER1 on the sea row. Layer 0 holds 58 in every row, and the bottom
				   // cell also holds 58 on layer 1.
				   if (im>maiorILagos) maiorILagos=im;
				   for(int i=im;i>=I_underground;i--){
					   if(i!=im){  
						   if(i>I_underground) addLiquid(i, j,OtherTipos.WATER2,chunks_to_add);
						   else addLiquid(i, j,OtherTipos.WATER1,chunks_to_add);
					   }
					   setBlock(58,i,j,0,true,chunks_to_add);
					   if(i==im){
						   setBlock(58,i,j,1,true,chunks_to_add);
						   int nextim=I_underground,previm=I_underground;
						   if(lagoAtual!=null){
							   int nextL=j-iniJlagoAtual+1;
							   if(nextL<lagoAtual.length){
								   nextim=lagoAtual[nextL];
							   }
							   int prevL=j-iniJlagoAtual-1;
							   if(prevL>=0){
								   previm=lagoAtual[prevL];
							   }
						   
							   if(nextim<I_underground)nextim=I_underground;
							   if(previm<I_underground)previm=I_underground;
						   }
						   
						   //preenche as paredes do lago entre alturas vizinhas
						   int vari=nextim-im;
						   int linha;
						   if(vari<-1){
							   for(linha=nextim+1;linha<im;linha++){
								   setBlock(58,linha,j,0,true,chunks_to_add);
								   setBlock(58,linha,j,1,true,chunks_to_add);
							   }
						   }
						   vari=previm-im;
						   if(vari<-1){
							   for(linha=previm+1;linha<im;linha++){
								   setBlock(58,linha,j,0,true,chunks_to_add);
								   setBlock(58,linha,j,1,true,chunks_to_add);
							   }
						   }
					   }
				   }
			   }
			   // On the first column after a lake: if the previous column's sea row is 58 on layer
			   // 0 only, this column's sea row becomes 58 on both layers, closing the shore.
			   if(acabou_de_terminar_lago && getBlockTipo(I_underground,j-1,0,chunks_to_add)==58 &&
					  getBlockTipo(I_underground,j-1,1,chunks_to_add)==0){
			         setBlock(58,I_underground,j,0,true,chunks_to_add);
			    	 setBlock(58,I_underground,j,1,true,chunks_to_add);
			   }
			   
			   //borda antes do início de um lago
			   if(!lago){
				   int nextim=I_underground;
				   
				   if(lagoAtual!=null){
					   int nextL=j-iniJlagoAtual+1;
					   if(nextL<lagoAtual.length){
						   nextim=lagoAtual[nextL];
					   }
				   }
				   else if (j+1<maxJ) nextim=alturas_classico[j+1];
				   
				   if(nextim>I_underground){
					     setBlock(58,I_underground,j,0,true,chunks_to_add);
					     setBlock(58,I_underground,j,1,true,chunks_to_add);
					}
			   }
			   previous_i2=previous_i;
			   previous_i=im;
			}else{
				// Columns at or beyond the beach bounds never use the height map; they get the
				// fixed beach pattern at sea level.
				biomePraia(j,chunks_to_add);
			}
	}
}



/**
 * Maps octave noise to 0..6, averages it with half of lasttile, stores the result, then subtracts
 * 1 and clamps at 0. Example: noise 0.2 gives 3.6, halved 1.8; with lasttile 2 that is 2.8,
 * stored, and 1.8 returned.
 */
private double heighRainforest(int j){
	   double maior_montanha=6;
	   float res=1/7f;
	   double tile=noise1.getSimplexNoise(j, res, 2,1.0);
	   
	   tile+=1;tile*=0.5f;
	   tile*=maior_montanha;
	   tile/=2;
	   tile+=lasttile/2;
	   
	   lasttile=tile;
	   tile-=1;
	   if(tile<=0)tile= 0;
	   return tile;
   }

/**
 * Mixes 75% octave noise with 25% of a slower roughness noise. It scales the mix to 0.7 of
 * AIRCHUNKS and smooths with lasttile; no offset is subtracted.
 */
private double heighRainforest2(int j){
	   double maior_montanha=ChunkValues.AIRCHUNKS*0.7;
	   float res=1/3f;
	   double tile=noise1.getSimplexNoise(j, res, 2,1.0);
	   
	   double roug=noise_for_biomes.getNoise(j,1/24f);
	   roug+=1;roug*=0.5f;
	   
	   tile+=1;tile*=0.5f;
	   
	   tile=roug*0.25f + tile*0.75f;
	   
	   tile*=maior_montanha;
	   tile/=2;
	   tile+=lasttile/2;
	   
	   lasttile=tile;
	   
	   if(tile<=0)tile=0;
	   return tile;
   }

private double heightDesert(int j){
	float res=0.04f;
	// Raw noise maps to -2..8 with no smoothing, although it still sets lasttile. A negative
	// result puts the column below sea level.
	double tile=(noise1.getNoise(j, res)+1)*5-2;
	lasttile=tile;
	return tile;
}

private double heightGrassland(int j){
	double maior_montanha=ChunkValues.AIRCHUNKS*0.7;
	double tile;
	// A slow noise at 1/22 picks the mode. Where it is negative, rougher unsmoothed hills minus 2
	// are used. Elsewhere, gentler half-amplitude hills are averaged with lasttile, minus 3.
	if(noise1.getNoise(j, 1/22f)<0){
		float res=0.2f;
		tile=(noise1.getNoise(j, res)+1)*0.5*maior_montanha;
		lasttile=tile;
		tile-=2;
		if(tile<=0)tile=0;
	}else{
		float res=0.1f;
		tile=(noise1.getNoise(j, res)+1)*0.5*maior_montanha/2+lasttile/2;
		lasttile=tile;
		tile-=3;
		if(tile<=0)tile=0;
	}
	return tile;
}

private double heightoWetland(int j){
	 float res=0.125f;
	 double tile=noise1.getNoise(j, res)+1;
	 
	 double detail=noise_for_biomes.getNoise(j, 0.25f);
	 // Can go negative and so sink below sea. Example: tile 1.0 and detail -0.2 give 1×0.8×0.6-0.2
	 // = 0.28.
	 tile=tile*(tile+detail)*0.6 +detail;
	 lasttile=tile;
	 return tile;
   }



private double heightShrub(int j){
    double maior_montanha=ChunkValues.AIRCHUNKS*0.7;
	float res=1/3f;
    // Octave noise with persistence 0.6 instead of 1.0, scaled to 0.7 of AIRCHUNKS, halved,
    // smoothed, then lowered by 2.
    double tile=noise1.getSimplexNoise(j, res, 2,0.6);
    
    tile+=1;tile*=0.5f;
    tile*=maior_montanha;
    tile/=2;
    
    tile+=lasttile/2;
    lasttile=tile;
    tile-=2;
    if(tile<=0)tile=0;
    
    return tile;
   }

private double heightForest(int j){
	 double maior_montanha=6;
	 float res=1/12f;
     double tile=noise1.getSimplexNoise(j, res, 2,1.0);
     
     // Sums two noises, each mapped to 0..1, scales the sum by 3, smooths it with lasttile, then
     // lowers it by 4. Low forest ground therefore stays at sea level.
     double detail=noise_for_biomes.getNoise(2*12, j,1f,1f/4f);
     
     tile+=1;tile*=0.5f;
     detail+=1;detail*=0.5f;
     
     double tile2=(tile+detail);
	 tile2=tile2*maior_montanha/2;
	 tile2+=lasttile/2;
	 lasttile=tile2;
	 tile=tile2;
     tile-=4;
     if(tile<=0)tile=0;
     return tile;
	
}



private double heigthHills(int j){
    double maior_montanha=ChunkValues.AIRCHUNKS;
	float res=1/12f;
	// Base hills up to AIRCHUNKS minus 2, plus an absolute-valued ridge term up to 2×AIRCHUNKS.
	// Results of 6 or less get 0 to 2 extra rows of fine detail.
	double tile=(noise1.getNoise(j, res)+1)*0.5f*maior_montanha-2;
	if(tile<=0)tile=0;
	
	res=1/16f;
	double tile2=noise1.getNoise(j, res);
	tile2=Math.abs(tile2);
	tile2=ChunkValues.AIRCHUNKS*tile2/2*4;
	tile+=tile2;
	if(tile<=6){
	 double detail=1+noise_for_biomes.getNoise(j, 0.25f);
	 tile+=detail;
	}
	lasttile=tile;
	return tile;
}

private double heigthTeste(int j){
    double maior_montanha=8;
	float res=1/12f;
    double tile=noise1.getSimplexNoise(j, res, 2,1.0);
    
    // Same shape as heightForest, with an amplitude of 8 instead of 6.
    double detail=noise_for_biomes.getNoise(2*12, j,1f,1f/4f);
    
    tile+=1;tile*=0.5f;
    detail+=1;detail*=0.5f;
    
    double tile2=(tile+detail);
	 tile2=tile2*maior_montanha/2;
	
	tile2+=lasttile/2;
	 
	 lasttile=tile2;
	 tile=tile2;
    tile-=4;
    if(tile<=0)tile=0;
    return tile;
	
}

private double heigthTundra(int j){
	 double maior_montanha=12;
	 float res=1/20f;
     double tile=noise1.getNoise(j, res);
     
     double detail=noise_for_biomes.getNoise(2*12, j,1f,1f/6f);
     
     // The absolute value folds negative noise into ridges. Detail mapped to 0..1 is added before
     // halving and smoothing.
     tile=Math.abs(tile);
     
     detail+=1;detail*=0.5f;
     
     tile=tile*maior_montanha + detail;
     tile=tile/2;
	 
	 tile+=lasttile/2;
	 lasttile=tile;
     
     if(tile<=0)tile=0;
     
     return tile;
}

private double heightRockCliffs(int j){
	   double maior_montanha=ChunkValues.AIRCHUNKS;
	   float res1=1/3f;
	    
	   double tile=noise1.getNoise(j,res1);
	   
	   tile+=1;tile*=0.5f;
	   tile*=maior_montanha;
	   tile-=3;
	   
	   double tile2;
	   res1=1/6f;
	   tile2=noise1.getNoise(j,res1);
	   tile2+=1;
		 
	   double detail=noise_for_biomes.getNoise(j, 0.25f);
	   tile2+=detail;
	   
	   // tile2 spans roughly 0 to 3 times AIRCHUNKS before the detail term, because the /2.0 and
	   // *2.0 cancel.
	   tile2=tile2*ChunkValues.AIRCHUNKS/2.0*2.0;
	   tile+=tile2;
	   
	   //reduz as alturas menores que 16
	   double t=16-tile;
	   if(t<=0)t=0;
	   t=t/16;
	   t=1-t;
	   if(t>1)t=1;
	   tile*=t;
	   
	 lasttile=tile;  
	 if(tile<=0)tile=0;
	 
	 return tile;
}

//praias nos dois extremos do mapa
private void biomePraia(int j,MatrixChunk[][] chunks_to_add){
	int praia1f=3; //final do primeiro mapa de praia
    int praia2ini=4*ChunkValues.NCHUNKS-4;//início do segundo mapa de praia
    
	if(j==4){
		setBlock(-12,I_underground,j,1,true,chunks_to_add);
		setBlock(-12,I_underground,j,0,true,chunks_to_add);
	}
	if(j==praia1f){
		setBlock(-31,I_underground,j,1,true,chunks_to_add);
		setBlock(-31,I_underground,j,0,true,chunks_to_add);
    }else if(j<praia1f){
		setBlock(3,I_underground,j,1,true,chunks_to_add);
		setBlock(3,I_underground,j,0,true,chunks_to_add);
    }
	
	if(j==praia2ini-1){
		setBlock(-11,I_underground,j,1,true,chunks_to_add);
		setBlock(-11,I_underground,j,0,true,chunks_to_add);
	}
	if(j==praia2ini){
		setBlock(-32,I_underground,j,1,true,chunks_to_add);
		setBlock(-32,I_underground,j,0,true,chunks_to_add);
    }else if(j>praia2ini){
		setBlock(3,I_underground,j,1,true,chunks_to_add);
		setBlock(3,I_underground,j,0,true,chunks_to_add);
    }
}



private  void addSurfaceDetails(int i,int j,int bioma,MatrixChunk[][] chunks_to_add,boolean agua){
    // Requires i>0 because trees, mobs and structures go on rows above the surface. Mob placement
    // runs only while Spawner.spawner_ativo is set.
    if(i>0){
      addArv(i, j,bioma,chunks_to_add,agua);
	 if(Spawner.spawner_ativo){
		 addGrupoMobs(i, j, bioma,chunks_to_add);
		 addExtraSpanwerMobs(i, j, bioma,chunks_to_add);
	 }
	  
	  addDetails(i, j, bioma,chunks_to_add);
    }
}

private  void addVendedor(int i,int j,MatrixChunk[][] chunks_to_add){
	addMob(i,j, MobsValues.getRandomHuman(),chunks_to_add,1);
}


/**
 * Builds the structures marked for this chunk column at surface row i, on rows i-1 and i-2 above
 * it.
 */
private  void addDetails(int i,int j,int bioma,MatrixChunk[][] chunks_to_add){
	int pos=j/4;
	
	if((surface_details[pos] & CASAPALHA)!=0){
	   // A house is built once per chunk column, at the first surface column met in it. It is
	   // three columns wide, with a floor and walls of 35 and a top row of 128, 50 and -128.
	   if(pos!=lastJDetail){
		 // Seeding Random with the chunk column makes the vendor count (1 or 2) the same every
		 // time this column is built.
		 int quant=new Random(pos).nextInt(2)+1; //1 ou 2
		 
		 setBlock(35,i,j,0,true,chunks_to_add);
		 setBlock(35,i,j,1,true,chunks_to_add);
		 
		 setBlock(35,i,j+1,0,true,chunks_to_add);
		 setBlock(35,i,j+1,1,true,chunks_to_add);
		 
		 setBlock(35,i,j+2,0,true,chunks_to_add);
		 setBlock(35,i,j+2,1,true,chunks_to_add);
		 
		 setBlock(35,i-1,j,0,true,chunks_to_add);
		 setBlock(128,i-2,j,0,true,chunks_to_add);
		 setBlock(128,i-2,j,1,true,chunks_to_add);
		 
		 
		 if(quant>0){
			 addVendedor(i-1,j,chunks_to_add);
			 quant--;
		 }
		 
		 setBlock(35,i-1,j+1,0,true,chunks_to_add);
		 addObj(i-1,j+1,1,true,chunks_to_add);
		 setBlock(50,i-2,j+1,0,true,chunks_to_add);
		 setBlock(50,i-2,j+1,1,true,chunks_to_add);
		 if(quant>0){
			 addVendedor(i-1,j+1,chunks_to_add);
			 quant--;
		 }
		 
		 
		 setBlock(35,i-1,j+2,0,true,chunks_to_add);
		 setBlock(-128,i-2,j+2,0,true,chunks_to_add);
		 setBlock(-128,i-2,j+2,1,true,chunks_to_add);
		 if(quant>0){
			 addVendedor(i-1,j+1,chunks_to_add);
			 quant--;
		 } 
		 
		 
		 lastJDetail=pos;
	   }
	}
	   
	if((surface_details[pos] & CEMITERIO)!=0){
		
		 // Each cemetery column gets one of objects 47 to 50, according to which quarter the fixed
		 // draw falls in.
		 float p=surface_aux2.random(i, j); //aleatorio fixo
		 if(p<=0.25f){
			 addObj(i-1, j, 47,true,chunks_to_add);
		 }else if(p<=0.5f){
			 addObj(i-1, j,48,true,chunks_to_add);
		 }else if(p<=0.75f){
			 addObj(i-1, j,49,true,chunks_to_add);
		 }else if(p<=1f){
			 addObj(i-1, j,50,true,chunks_to_add);
		 }
	}
	if((surface_details[pos] & ESTATUA1)!=0){
		// Only the first block column of the chunk column gets the statue, so the two stacked
		// objects appear once per chunk.
		if(j%4==0){
	        addObj(i-1, j,52,true,chunks_to_add);
	        addObj(i-2, j,51,true,chunks_to_add);
		}
		
	}
		
	if((surface_details[pos] & RUINA1)!=0){
		addObj(i-1, j, 64,true,chunks_to_add);
		if(surface_aux.random(i, j)<=0.5f){
		 addObj(i-2, j, 63,true,chunks_to_add);
		}
	}
}

//coloca os mobs de superfície marcados para a coluna
private void addGrupoMobs(int i, int j,int bioma,MatrixChunk[][] chunks_to_add){
	int pos=j/4;
	int bitmask=surface_mobs[pos];
	
	// For example, for mob 3 on an even column, a draw up to 0.35 gives 3, up to 0.75 gives 32,
	// and otherwise 33.
	if((MobsValues.getOrdem(3) & bitmask)!=0){
		if(j%2==0){
			 float p= (float) Math.random();
			 if(p<=0.35){
				 addMob(i-1, j,3,chunks_to_add,1);
			 }else if(p<=0.75) {
				 addMob(i-1, j, 32,chunks_to_add,1);
			 }else{
				 addMob(i-1, j, 33,chunks_to_add,1);
			 }
	    }else{
			 float p= (float) Math.random();
			 if(p<=0.15) {
				 addMob(i-1, j, 31,chunks_to_add,1);
			 }
		}	
	}
	
	if((MobsValues.getOrdem(1) & bitmask)!=0){
		if(j%2==0){
			 addMob(i-1, j,1,chunks_to_add,1);
	    }else{
			 float p= (float) Math.random();
			 if(p<=0.15) {
				 addMob(i-1, j, 11,chunks_to_add,1);
			 }
		}	
	}
	
	if((MobsValues.getOrdem(4) & bitmask)!=0){
		if(j%2==1){
			 addMob(i-1, j,4,chunks_to_add,1);
	    }else{
			 float p= (float) Math.random();
			 if(p<=0.15) {
				 addMob(i-1, j, 41,chunks_to_add,1);
			 }
		}	
	}
	
	if((MobsValues.getOrdem(44) & bitmask)!=0){
		if(j%2==1){
			 addMob(i-1, j,44,chunks_to_add,1);
	    }else{
			 float p= (float) Math.random();
			 if(p<=0.15) {
				 addMob(i-1, j, 45,chunks_to_add,1);
			 }
		}	
	}
	
	if((MobsValues.getOrdem(42) & bitmask)!=0){
		if(j%2==1){
			 float p=(float) Math.random();
			 if(p>=0.25){
				 addMob(i-1, j,42,chunks_to_add,1);
			 }
	    }
	}
	
	if((MobsValues.getOrdem(2) & bitmask)!=0){
		if(j%2==1){
			 addMob(i-1, j,2,chunks_to_add,1);
	    }else{
			 float p= (float) Math.random();
			 if(p<=0.15) {
				 addMob(i-1, j, 21,chunks_to_add,1);
			 }
		}	
	}
}


//marca spawners de mobs segundo um noise
private void addExtraSpanwerMobs(int i, int j,int bioma,MatrixChunk[][] chunks_to_add){
	// All six checks sample the same noise value at this column. Where |noise| ≤ 0.3, every mob
	// that belongs to the biome gets its spawner bit set on the chunk.
	if(pertenceMobBioma(3,bioma)){
		double detail=noise_for_biomes.getNoise(j, 1/11f);
		double FATOR=0.3f;
		if(Math.abs(detail)<=FATOR){
			addSpawnMobAleatorio(i-1,j, 3,chunks_to_add);
		}
    }
	
	if(pertenceMobBioma(2,bioma)){
		double detail=noise_for_biomes.getNoise(j, 1/11f);
		double FATOR=0.3f;
		if(Math.abs(detail)<=FATOR){
			addSpawnMobAleatorio(i-1,j, 2,chunks_to_add);
		}
    }
	
	if(pertenceMobBioma(1,bioma)){
		double detail=noise_for_biomes.getNoise(j, 1/11f);
		double FATOR=0.3f;
		if(Math.abs(detail)<=FATOR){
			addSpawnMobAleatorio(i-1,j, 1,chunks_to_add);
		}
    }
	
	if(pertenceMobBioma(4,bioma)){
		double detail=noise_for_biomes.getNoise(j, 1/11f);
		double FATOR=0.3f;
		if(Math.abs(detail)<=FATOR){
			addSpawnMobAleatorio(i-1,j, 4,chunks_to_add);
		}
    }
	
	if(pertenceMobBioma(44,bioma)){
		double detail=noise_for_biomes.getNoise(j, 1/11f);
		double FATOR=0.3f;
		if(Math.abs(detail)<=FATOR){
			addSpawnMobAleatorio(i-1,j, 44,chunks_to_add);
		}
    }
	
	if(pertenceMobBioma(42,bioma)){
		double detail=noise_for_biomes.getNoise(j, 1/11f);
		double FATOR=0.3f;
		if(Math.abs(detail)<=FATOR){
			addSpawnMobAleatorio(i-1,j, 42,chunks_to_add);
		}
    }
}


//árvores e arbustos de superfície
private void addArv(int i, int j,int bioma,MatrixChunk[][] chunks_to_add,boolean agua){
	double arv;
	// The outermost chunk column at each map end never gets plants.
	if(j<4 || j>=ChunkValues.NCHUNKS*4-4) return;
	
	// Plants grow only where the raw noise is at or below 0. Elsewhere last_arv_tipo resets so the
	// next plant zone starts fresh.
	arv = noise_for_biomes.getNoise(j, 1/10f);
	arv+=1;
	if(arv>=0.0&& arv<=1){
		
		int tipo=-1;
		
		// Picks a generic kind through a cascade of fixed draws: 4 first, then 3, 2, or 5. If the
		// pick equals the previous column's kind, it usually switches to another kind, or to -1
		// for no plant.
		if(arvs.random(j, i+59)>=0.4){
			  
			  //evita repetir o mesmo tipo seguido
			  if(arvs.random(i, j+269)<0.6){
				  tipo=4;
				  if(tipo==last_arv_tipo){
					  if(arvs.random(i, j+331)<=0.7)tipo=3;
					  else tipo=-1;
				  }
				  
			  }else if(arvs.random(i, j+499)<0.8){
				  tipo=3;
				  if(tipo==last_arv_tipo){
					  if(arvs.random(i, j+571)<=0.7)tipo=2;
					  else tipo=-1;
				  }
			  }else if(arvs.random(i, j+751)<0.9){
				  tipo=2;
				  if(tipo==last_arv_tipo){
					  if(arvs.random(i, j+757)<=0.6)tipo=5;
					  else tipo=-1;
				  }
			  }else {
				  tipo=5;
				  if(tipo==last_arv_tipo){
					  if(arvs.random(i, j+503)<=0.6)tipo=4;
					  else tipo=-1;
				  }
			  }
			  // Stores the generic kind before biome mapping, so the repeat rule compares kinds,
			  // not final plant ids.
			  last_arv_tipo=tipo; 
			  
			  if(tipo>0){
				// Maps the generic kind to a biome plant id; -1 means none. Biomes not listed,
				// such as 7 and 8, keep the raw kind 2 to 5.
				if(tipo==2){
				 if(bioma==4)tipo=-1;
				 if(bioma==3 || bioma==1)tipo=21;
				 if(bioma==5)tipo=19;
				 if(bioma==2)tipo=12;
				 if(bioma==6)tipo=32;
				 if(bioma==10)tipo=30;
				 if(bioma==9)tipo=-1;
				}
				
				if(tipo==3){
				if(bioma==4)tipo=-1;
				if(bioma==3 || bioma==1)tipo=22;
				if(bioma==5)tipo=19;
				if(bioma==2){
					tipo=91;
					 if(arvs.random(i*10, j*10)<=0.5)tipo=95;
				}
				if(bioma==6)tipo=33;
				if(bioma==10)tipo=-1;
				if(bioma==9)tipo=-1;
				}
				
				if(tipo==4){
				if(bioma==4)tipo=26;
				if(bioma==3 || bioma==1)tipo=23;
				if(bioma==5)tipo=19;
				if(bioma==2)tipo=91;
				if(bioma==6)tipo=34;
				if(bioma==10)tipo=-1;
				if(bioma==9)tipo=-1;
				}
				
				
				if(tipo==5){
					if(bioma==4)tipo=25;
					if(bioma==3 || bioma==1)tipo=-1;
					if(bioma==5)tipo=19;
					if(bioma==2)tipo=10;
					if(bioma==6)tipo=35;
					if(bioma==10)tipo=30;
					if(bioma==9)tipo=-1;
				}
				
				
				// With agua set, 30% of plants in biomes 3, 6, 8 and 7 become 82 or 83. The choice
				// between the two uses Math.random.
				if(agua && (bioma==3||bioma==6||bioma==8 || bioma==7 ) && arvs.random(j, i)<=0.3f){
					if((float) Math.random()<0.5) tipo=82;
					else tipo=83;
				}
				
				// A 58 on the cell below also turns forest plants into 82 or 83.
				if(temAguaNoChunk(i+1,j,chunks_to_add)){ //se tem água embaixo
					if((bioma==8 || bioma==7 ) && arvs.random(j, i)<=0.3f){
						if((float) Math.random()<0.5) tipo=82;
						else tipo=83;
					}
						
					if(bioma==6 && arvs.random(j, i)<=0.3f){
						if((float) Math.random()<0.5) tipo=82;
						else tipo=83;
					}
				}
				
				
				// Plants go one row above the surface cell.
				addPlant(i-1, j, (byte) tipo,chunks_to_add);
			  }
	    }else{
	    	// Outside the main tree draw, a 60% chance places a bush-type plant picked per biome.
	    	// In biome 6 a fixed draw picks among 32 to 35, or 82 over a cell of 58.
	    	if(arvs.random(i, j+181)>=0.4){
	    		tipo=8; //arbusto
	    		if(bioma==4)tipo=19;
				if(bioma==3 || bioma==1)tipo=28;
				if(bioma==5)tipo=19;
				if(bioma==2)tipo=10;
				if(bioma==6){
					float p=arvs.random(j, i+911);
					if(p<=0.30f)tipo=32;
					else if(p<=0.65f) tipo=33;
					else if(p<=0.75f) tipo=34;
					else tipo=35;
					if(temAguaNoChunk(i+1,j,chunks_to_add))tipo=82;
				}
				if(bioma==10)tipo=-1;
				if(bioma==9)tipo=-1;
	    		addPlant(i-1, j, (byte) tipo,chunks_to_add);
	    	}
	    }
	}else last_arv_tipo=-1;
}


//cria o que está abaixo do nível do mar
private void createUnderground(int Jinicial, int Jfinal,MatrixChunk[][] chunks_to_add){
    // Local Imax and I_underground shadow the fields with the same values.
    int  Imax=ChunkValues.MCHUNKS*4;
    int I_underground = ChunkValues.NIVELMAR;
	int I_Total_underground=Imax-I_underground;
	int tipoBloco, tipoBloco2;
	
	// Layer bounds take 14, 14, 12, 12, 10, 10, 8 and 8 percent of the depth below sea. Anything
	// deeper is type 6. Example: a depth of 200 puts layer1Row at sea+28 and layer2Row at sea+56.
	layer1Row=I_underground+(int) (I_Total_underground*0.14f);
  	layer2Row=layer1Row+(int) (I_Total_underground*0.14f);
	layer3Row=layer2Row+(int) (I_Total_underground*0.12f);
	layer4Row=layer3Row+(int) (I_Total_underground*0.12f);
	layer5Row=layer4Row+(int) (I_Total_underground*0.1f);
	layer6Row=layer5Row+(int) (I_Total_underground*0.1f);
	layer7Row=layer6Row+(int) (I_Total_underground*0.08f);
	layer8Row=layer7Row+(int) (I_Total_underground*0.08f);
	
	//camadas de solo
	for(int i=I_underground+1;i<Imax;i++)
	for(int j=Jinicial;j<Jfinal;j++){
			if(i<layer1Row){
				tipoBloco=7;
			}
			else if(i<layer2Row){
				tipoBloco=8;
				// On each boundary row, about 40% of cells keep the upper layer's block,
				// roughening the seam. Math.random makes this differ between runs.
				if(i==layer1Row&& Math.random()>=0.6)tipoBloco=7;
		    }
			else if(i<layer3Row){
				tipoBloco=9;
				if(i==layer2Row&& Math.random()>=0.6)tipoBloco=8;
			}
			else if(i<layer4Row)
			{
				tipoBloco=10;
				if(i==layer3Row&& Math.random()>=0.6)tipoBloco=9;
			}
			else if(i<layer5Row)
			{
				tipoBloco=11;
				if(i==layer4Row&& Math.random()>=0.6)tipoBloco=10;
			}
			else if(i<layer6Row)
			{
				tipoBloco=12;
				if(i==layer5Row&& Math.random()>=0.6)tipoBloco=11;
			}
			else if(i<layer7Row)
			{
				tipoBloco=13;
				if(i==layer6Row&& Math.random()>=0.6)tipoBloco=12;
			}
			else if(i<layer8Row)
			{
				tipoBloco=14;
				if(i==layer7Row&& Math.random()>=0.6)tipoBloco=13;
			}
			       
			else {
				if(i==layer8Row&& Math.random()>=0.6){
				}
				tipoBloco=6;
			}
			
			// Layer 0 is always 7 underground. replace=false keeps anything the surface pass
			// already wrote, such as lake blocks.
			setBlock(7,i,j,0,false,chunks_to_add);
			setBlock(tipoBloco,i,j,1,false,chunks_to_add);
	} 
   
   float resA=1f/16,resB=1f/8,resC=1f/4;
   SimplexNoise noiseA=noises[0];
   SimplexNoise noiseB=noises[1];
   SimplexNoise noiseC=noises[2];
   
   tipoBloco=4;
   tipoBloco2=5;
   
   for(int i=I_underground+2;i<Imax;i++)
   for(int j=Jinicial;j<Jfinal;j++){
	    
	    // Raw noise below -0.5 at scale 1/16 makes stone (type 4) pockets. Finer noises add more
	    // pockets deeper down, and the deepest pass uses type 5.
	    double tile2= noiseA.getNoise(i,j,resA,resA)+1;
	 	if(tile2>=0&& tile2<0.5){
	 		setBlock(tipoBloco,i,j,0,true,chunks_to_add);
		    	setBlock(tipoBloco,i,j,1,true,chunks_to_add);
	 	}
	    
	    tile2= noiseA.getNoise(i,j,resA,resA)+1;
	 	if(tile2>=0&& tile2<0.5){
	 		setBlock(tipoBloco,i,j,0,true,chunks_to_add);
		    	setBlock(tipoBloco,i,j,1,true,chunks_to_add);
	 	}
	 	
	 	if(i>=layer3Row+I_underground){
	 		 tile2= noiseB.getNoise(i,j,resB,resB)+1;
		 	
	 		if(tile2>=0&& tile2<0.5){
		 		setBlock(tipoBloco,i,j,0,true,chunks_to_add);
			    	setBlock(tipoBloco,i,j,1,true,chunks_to_add);
		 	}
		 	
		 	if(i>=layer4Row+I_underground){
		 		tile2= noiseC.getNoise(i,j,resC,resC)+1;
			 	if(tile2>=0&& tile2<0.5){
			 		setBlock(tipoBloco2,i,j,0,true,chunks_to_add);
				    	setBlock(tipoBloco2,i,j,1,true,chunks_to_add);
			 	}
		 	
		 	}
	 	}
   }  
   
   // Runs after the stone pockets because several ore passes place ore only on type 4.
   adicionaOres(Jinicial, Jfinal,chunks_to_add, Imax);
   
   // Local width two blocks short of the map, used to keep the j+1 and j-1 checks inside the map.
   int Jmax=ChunkValues.NCHUNKS*4-2;
   SimplexNoise noise1=noises[3];
   float res2=0.25f;
   
   //canos e cavernas
   for(int i=1;i<Imax;i++)
   for(int j=Jinicial;j<Jfinal;j++){
	   int pos=j/4;
	   int bioma=biomes2[pos];
	    // The top rows under biomes 10, 4, 8 and 7 and under houses are never carved, and biome 11
	    // is never carved above sea. This keeps surfaces and structures supported.
	    if((bioma==10 || bioma==4||bioma==8||bioma==7|| (surface_details[pos] & CASAPALHA)!=0) && i<=I_underground+4){
	    	continue;
	    }
		if(bioma==11 && i<=I_underground) continue;
		
		if(getBlockTipo(i,j,1,chunks_to_add)!=0){
			float res1=1f/16;
			double tile2= 0;
			
			tile2= noise1.getNoise(i,j,res1,res1)+1;
		 	// Where raw noise is 0.65 or more, layer 1 is removed and layer 0 gets a pipe piece.
		 	// That piece is -17 under a solid cell, otherwise -15, or -16 (30% of the time) when
		 	// both side cells are open. Objects above are cleared only at or above sea level.
		 	if(tile2>=1.65){
		 		if(i<=I_underground)clearBlock(i,j,1,true,chunks_to_add,true);
		 		else clearBlock(i,j,1,true,chunks_to_add,false);
		 		
		 		if(getBlockTipo(i-1,j,1,chunks_to_add)!=0) tipoBloco=-17;
		 		else {
		 			tipoBloco=-15;
		 			if(Math.random()>=0.7 && j>0 && j<Jmax){
		 				if(getBlockTipo(i,j+1,1,chunks_to_add)==0 && getBlockTipo(i,j-1,1,chunks_to_add)==0)
		 				tipoBloco=-16;
		 			}
		 		}
		 		setBlock(tipoBloco,i,j,0,true,chunks_to_add);
		 	}
		}
		if(i>=I_underground+2){ //não no bloco de cima
				 
				 double tile2= noise1.getNoise(i,j,res2,res2)+1;
				 // Raw noise below -0.5, or at 0.85 and above, hollows layer 1 from two rows below
				 // sea downward.
				 if(tile2>=0&& tile2<0.5  || tile2>=1.85f){ 
				    	clearBlock(i,j,1,true,chunks_to_add,false);
				 }
		 }
   }
   
   // Keeps the following passes one column away from the map's ends, because they read j-1 and
   // j+1. The helpers still use the field Jinicial.
   if(Jinicial==0)Jinicial=1;
   if(Jfinal>=Jmax-1)Jfinal=Jmax-2;
   
   
   // criaExtras runs last because it looks for the pipe backgrounds and open floors left by the
   // earlier passes.
   criaGrutas(Jinicial,Jfinal,chunks_to_add,I_underground,Imax);
   criaCavernasInfernos(Jinicial,Jfinal,chunks_to_add,I_underground,Imax);
   criaCaminhoRato(Jinicial,Jfinal,chunks_to_add,I_underground,Imax);
   criaExtras(Jinicial,Jfinal,chunks_to_add,I_underground,Imax);
   
}

//tesouros e plantas junto aos canos
private void criaExtras(int Jinicial, int Jfinal,MatrixChunk[][] chunks_to_add,int I_underground, int Imax){
	// Starts 16 rows below sea, or at layer1Row if that is shallower.
	int iini=I_underground+16;
	if(iini>layer1Row) iini=layer1Row;
	
	for(int i=iini;i<Imax;i++)
	for(int j=Jinicial;j<Jfinal;j++){
		int tipoChao=getBlockTipo(i,j,1,chunks_to_add);
		if(tipoChao!=0){
			if(getBlockTipo(i-1,j,1,chunks_to_add)==0){
				int tipoParede=getBlockTipo(i-1,j,0,chunks_to_add);
				
				// Targets floor cells whose upper neighbour is open on layer 1 and has a pipe
				// piece on layer 0.
				if(tipoParede==-15 || tipoParede==-16 || tipoParede==-17){ //canos
					boolean colocoutreasure=false;
					// Below layer1Row, 25% of such floors try a chest. Otherwise, above layer4Row,
					// 70% clear the pipe piece and possibly the cells beside and above it, then
					// place plant 93 there and sometimes beside it.
					if(i>layer1Row){
						float p=treasures.random(i, j);
						if(p<=0.25){
							colocoutreasure=true;
							addTreasure(i-1,j,chunks_to_add,Jinicial,Jfinal);
						}
					}
					
					//plantas
					if(i<layer4Row&& !colocoutreasure){
						if(arvs.random(i*4, j*4)<=0.7){
							clearBlock(i-1,j,0,true,chunks_to_add,true);
								boolean tirou_f=false,tirou_a=false;
								float p=arvs.random(i, j);
								if(p>=0.5 && getBlockTipo(i-2,j,1,chunks_to_add)==0){
									clearBlock(i-2,j,0,true,chunks_to_add,true);
								}
								
								p=arvs.random(i-200, j+500);
								if(p>=0.5 && getBlockTipo(i-1,j-1,1,chunks_to_add)==0){
									clearBlock(i-1,j-1,0,true,chunks_to_add,true);
									tirou_a=true;
									
									if(p>=0.85&& getBlockTipo(i-2,j-1,1,chunks_to_add)==0){
										clearBlock(i-2,j-1,0,true,chunks_to_add,true);
									}
								}
								
								p=arvs.random(i-800, j-500);
								if(p>=0.5 && getBlockTipo(i-1,j+1,1,chunks_to_add)==0){
									clearBlock(i-1,j+1,0,true,chunks_to_add,true);
									tirou_f=true;
									
									if(p>=0.85&& getBlockTipo(i-2,j+1,1,chunks_to_add)==0){
										clearBlock(i-2,j+1,0,true,chunks_to_add,true);
									}
								}
								
								byte tipo=93;
								addPlant(i-1,j,tipo,chunks_to_add);
								if(tirou_f && arvs.random(i*2+50, j*2-50)<=0.5){
									addPlant(i-1,j+1,tipo,chunks_to_add);
								}
								if(tirou_a && arvs.random(i*2-50, j*2+50)<=0.5){
									addPlant(i-1,j-1,tipo,chunks_to_add);
								}
						}
						
					}
				}
			}
		}
	}
}


//coloca um baú se não houver outro por perto
private void addTreasure(int i,int j,MatrixChunk[][] chunks_to_add, int Jinicial, int Jfinal){
	// Search box of ±8 rows and columns, clamped to the world's rows.
	int l_ini=i-TREASURE_MAG;
	int l_fim=i+TREASURE_MAG;
	if(l_ini<0) l_ini=0;
	if(l_fim>Imax) l_fim=Imax;
	
	int c_ini=j-TREASURE_MAG;
	int c_fim=j+TREASURE_MAG;
	int c_ini2=-1,c_fim2=-1;
	
	// The part of the box outside this group is kept apart. It is checked through
	// AllChunks.getItem, because getObj only sees the current grid. Example: j = Jinicial+3 checks
	// columns Jinicial to Jinicial+10 locally, and Jinicial-5 to Jinicial-1 outside.
	if(c_ini<Jinicial){
		c_ini2=c_ini;
		c_fim2=Jinicial;
		c_ini=Jinicial;
	}
	
	int c_ini3=-1,c_fim3=-1;
	if(c_fim>Jfinal){
		c_ini2=Jfinal;
		c_fim2=c_fim;
		c_fim=Jfinal;
	}
	
	//ve se algum já tem no grupo atual
	boolean jah_tem=false;
	
	for(int l=l_ini;l<l_fim;l++){
		for(int c=c_ini;c<c_fim;c++){
			if(getObj(l, c, chunks_to_add)==298){
				jah_tem=true;
			   break;	
			}
		}
	}
	
	if(c_ini2!=-1 && !jah_tem){
		//ve se algum já tem nos chunks vizinhos
		for(int l=l_ini;l<l_fim;l++){
			for(int c=c_ini2;c<c_fim2;c++){
				if(AllChunks.getItem(l, c)==298){
					jah_tem=true;
				   break;	
				}
			}
		}  
	}
	
	
	if(c_ini3!=-1 && !jah_tem){
		for(int l=l_ini;l<l_fim;l++){
			for(int c=c_ini3;c<c_fim3;c++){
				if(AllChunks.getItem(l, c)==298){
					jah_tem=true;
				   break;	
				}
			}
		}  
	}
	if(!jah_tem){
		addObj(i,j, 298,true,chunks_to_add); //bau
	}
	
	
}



private void adicionaOres(int Jinicial, int Jfinal,MatrixChunk[][] chunks_to_add, int Imax){
	int I_Total_underground=Imax-I_underground;
	
	// One sixteenth of the depth below sea, used to place the ore bands.
	int pedaco=I_Total_underground/16;
	double tile;
	
	SimplexNoise noiseA=noises[4];
	float resA=1f/8;
	
	int iAux1=I_underground+2;
	
	for(int i=0;i<Imax;i++)
	for(int j=Jinicial;j<Jfinal;j++){
		// Near the surface, type 60 replaces only stone (type 4), and never in desert or on the
		// top rows of houses. It needs raw noise of 0.45 or more. Deeper, it needs raw noise above
		// 0.7 with no stone check.
		if(i<iAux1){
			int pos=j/4;
			int bioma=biomes2[pos];
			if(((surface_details[pos] & CASAPALHA)==0 || i>I_underground) && bioma!=10
					&& getBlockTipo(i,j,1,chunks_to_add)==4){
				 tile = noiseA.getNoise(i,j,resA,resA);
				 tile++;
				 if(tile>=1.45 && tile<=2f){
					 setBlock(60,i,j,1,true,chunks_to_add);
				 }
			}
			
		}else{
			 tile = noiseA.getNoise(i,j,resA,resA);
			 tile++;
			 if(tile>1.7 && tile<=2f ){
				 setBlock(60,i,j,1,true,chunks_to_add);
			 }
		}
	}
	
	//veios
	SimplexNoise noise1=noises[5];
	float res=0.25f;
	
	int tam_max_vein=5;
	int tam_vein=1;
	boolean veia=false;
	
	// Veins use rows sea+5 to sea+14. Once raw noise of 0.9 or more triggers one, the next five
	// cells in scan order each put type 49 below, right or left. The side is chosen by the
	// smallest of three ore_aux draws. The following cell ends the vein without checking noise,
	// and the vein state carries across rows.
	for(int i=I_underground+5;i<I_underground+15;i++)
	for(int j=Jinicial;j<Jfinal;j++){
		
		if(veia){
			if(tam_vein<=tam_max_vein){
				tam_vein++;
				double b=ore_aux.random(i, j);
				double e=ore_aux.random(i*2, j*2);
				double d=ore_aux.random(i/2, j/2);
				
			    if(b <= d && b <= e){
			    	setBlock(49,i+1,j,0,true,chunks_to_add);
			    	setBlock(49,i+1,j,1,true,chunks_to_add);
				}
				else if(d <= b && d <= e){
					setBlock(49,i,j+1,0,true,chunks_to_add);
					setBlock(49,i,j+1,1,true,chunks_to_add);
				}
				else if(e <= b && e <= d){
					setBlock(49,i,j-1,0,true,chunks_to_add);
					setBlock(49,i,j-1,1,true,chunks_to_add);
				}
			}else{
				veia=false;
				tam_vein=1;
			}
		}else{
		  tile = noise1.getNoise(i,j,res,res);
	      tile++;
		  if(tile>=1.9 && tile<=2f ){
			veia=true;
			tam_vein=1;
		  }
		}
		
	}
	
	noise1=noises[6];
	resA=0.1f;
	res=1f/32f;
	iAux1=I_underground+5;
	int iAux2=Imax-pedaco*6;
	int iAux3=I_underground+3;
	
	for(int i=0;i<iAux2;i++)
	for(int j=Jinicial;j<Jfinal;j++){
		if(i<iAux1){
			int pos=j/4;
			int bioma=biomes2[pos];
			if(((surface_details[pos] & CASAPALHA)==0 || i>I_underground) && bioma!=10
					&& getBlockTipo(i,j,1,chunks_to_add)==4){
				 tile = noise1.getNoise(i,j,resA,resA);
				 tile++;
				 if(tile>=1.8 && tile<=2f){
					 setBlock(21,i,j,1,true,chunks_to_add);
				 }
			}
		}
		
		// Below sea+3 and above Imax - 6×pedaco, type 21 uses a combined noise tile2 + tile×tile2
		// + 1. Fine noise tile2 modulates the coarse tile and needs 1.66 or more.
		if(i>=iAux3){
			 tile = noise1.getNoise(i,j,res,res);
			 double tile2 = noise1.getNoise(i+1,j/2,1f,1/2f);
			 
			 tile=tile2+tile*tile2+1;
			 
			 if(tile>=1.66 && tile<=2f){
				 setBlock(21,i,j,1,true,chunks_to_add);
			 }
		}
	}

	noise1=noises[7];
	res=1/22f;
	int n;
	
		// Type 22 clusters start 3×pedaco below sea. The per-cell aux adds 3 neighbours when at
		// most 0.7, 2 when at most 1.4, otherwise 1. The right neighbour is always included.
		for(int i=I_underground+pedaco*3;i<Imax;i++){
			for(int j=Jinicial;j<Jfinal;j++){ 
				tile = noise1.getNoise(i,j,res,res);
				double tile2 = noise1.getNoise(i+4,j+2,1/2f,1/2f);
				tile=tile2+tile*tile2+1;
					
				 if(tile>=1.76 && tile<=2f){
					 setBlock(22,i,j,1,true,chunks_to_add);
					
					 double aux=noise1.getNoise(i,j,1f,1f)+1;
					 if(aux<=0.7) n=3;
					 else if(aux<=1.4) n=2;
					 else n=1;
					 if(n>=1) setBlock(22,i,j+1,1,true,chunks_to_add);
					 if(n>=2) setBlock(22,i+1,j,1,true,chunks_to_add);
					 if(n>=3) setBlock(22,i+1,j+1,1,true,chunks_to_add);
				 }
			 }
		}
		
	SimplexNoise noise2=noises[8];
	float res3=0.05f;
		// Type 23 lies between 6×pedaco below sea and 3×pedaco above the bottom, only on stone.
		// The cluster-size mapping is the reverse of type 22's.
		for(int i=I_underground+pedaco*6;i<Imax-pedaco*3;i++){
			for(int j=Jinicial;j<Jfinal;j++){ 
				tile = noise2.getNoise(i,j,res3,res3);
				double tile2 = noise2.getNoise(i,j+2,1/2f,1/2f);
				tile=tile2+tile*tile2+1;
					
				 if(tile>=1.75&& tile<=2 && getBlockTipo(i,j,1,chunks_to_add)==4 ){
					 setBlock(23,i,j,1,true,chunks_to_add);
					 double aux=noise2.getNoise(i,j,1f,1f)+1;
					 if(aux<=0.7) n=1;
					 else if(aux<=1.4) n=2;
					 else n=3;
					 if(n>=1) setBlock(23,i+1,j,1,true,chunks_to_add);
					 if(n>=2) setBlock(23,i+1,j+1,1,true,chunks_to_add);
					 if(n>=3) setBlock(23,i,j+1,1,true,chunks_to_add);
				 }
			 }
		}
	SimplexNoise noise3=noises[9];
	float res4=1/10f;
		// Type 24 starts 9×pedaco below sea, only on stone, and adds one or two cells below it.
		for(int i=I_underground+pedaco*9;i<Imax;i++){
			for(int j=Jinicial;j<Jfinal;j++){ 
				tile = noise3.getNoise(i,j,res4,res4);
				double tile2 = noise3.getNoise(i+10,j,1/2f,1/2f);
				tile=tile2+tile*tile2+1;

				 if(tile>=1.75&& tile<=2 && getBlockTipo(i,j,1,chunks_to_add)==4){
					 setBlock(24,i,j,1,true,chunks_to_add);
					 double aux=noise3.getNoise(i,j,1f,1f)+1;
					 if(aux<=0.7) n=1;
					 else if(aux<=1.4) n=2;
					 else n=1;
					 if(n>=1) setBlock(24,i+1,j,1,true,chunks_to_add);
					 if(n>=2) setBlock(24,i+1,j+1,1,true,chunks_to_add);
				 }
			 }
		}
		
		SimplexNoise noise6=noises[10];
		res=1f/16;
		int ni1;
		
		//exclui os extremos do mapa
		if(Jinicial>=10 && Jfinal<=Jmax-10){
			for(int i=0;i<layer1Row;i++)
			for(int j=Jinicial;j<Jfinal;j++){
				int pos=j/4;
				int bioma=biomes2[pos];
			    if(( (surface_details[pos] & CASAPALHA)!=0)&& i<=I_underground) continue;
			   
			    // Type 55 goes into biome 5 above layer1Row, and into biome 4 only on row sea+5,
			    // where raw noise is 0.46 or more on solid cells.
			    if(bioma==5 || (bioma==4 && i==I_underground+5))
				{
					 tile = noise6.getNoise(i,j,res,res);
					 tile++;
					 
					 if(tile>=1.46 && tile<=2f && getBlockTipo(i,j,1,chunks_to_add)!=0){
						 setBlock(55,i,j,0, true,chunks_to_add);
						 setBlock(55,i,j,1, true,chunks_to_add);
					 }
				} 
			}
		}
		
		noise6=noises[11];
		res=1f;
		
		ni1=I_underground+10;
		
		if(Jinicial>=10 && Jfinal<=Jmax-10){
			for(int i=0;i<ni1;i++)
			for(int j=Jinicial;j<Jfinal;j++){
				int pos=j/4;
				int bioma=biomes2[pos];
				
			    if(( (surface_details[pos] & CASAPALHA)!=0)&& i<=I_underground) continue;
			   
			    // At scale 1 the noise changes every cell. Raw values of -0.14 or more turn solid
			    // cells into 55 in biome 10 and into stone in biome 9, down to sea+10.
			    if(bioma==10)
				{
					tile = noise6.getNoise(i,j,res,res);
					tile+=1;
				 	if(tile>=0.86&& tile<=2 && getBlockTipo(i,j,1,chunks_to_add)!=0){
						 setBlock(55,i,j,0, true,chunks_to_add);
						 setBlock(55,i,j,1, true,chunks_to_add);
					}
				}
			
				if(bioma==9){
					 tile = noise6.getNoise(i,j,res,res);
					 tile+=1;
				 	 if(tile>=0.86&& tile<=2 && getBlockTipo(i,j,1,chunks_to_add)!=0){
					     setBlock(4,i,j,0, true,chunks_to_add);
						 setBlock(4,i,j,1, true,chunks_to_add);
					}
				}
			}
		}
}



private void criaCavernasInfernos(int Jinicial, int Jfinal,MatrixChunk[][] chunks_to_add, int I_underground, int Imax){
    
    double tile2;
	SimplexNoise noise1=noises[12];
	float res1=1/18f;
	float res2=1/8f;
	
	int Jlast=ChunkValues.NCHUNKS*4-1;
	int Ilast=ChunkValues.MCHUNKS*4-1;
	
	// From layer6Row down, cells with raw noise of 0.65 or more get layer 1 cleared and layer 0
	// set to 46. Exactly one of the four neighbours also gets 46 on layer 1: the one with the
	// lowest per-cell noise.
	for(int i=layer6Row;i<Imax;i++) 
	for(int j=Jinicial;j<Jfinal;j++){
		tile2 = noise1.getNoise(i,j,res2,res1)+1;
		
		if(tile2>=1.65){
			 clearBlock(i,j,1,true,chunks_to_add,false);
			 setBlock(46,i,j,0,true,chunks_to_add);
			 
			 double c=noise1.getNoise(i-1,j,1f,1f);
			 double b=noise1.getNoise(i+1,j,1f,1f);
			 double d=noise1.getNoise(i,j+1,1f,1f);
			 double e=noise1.getNoise(i,j-1,1f,1f);
			 
			 //aumenta a caverna para o lado de menor noise
			 if(c<=b && c<=d && c<=e ){
				 setBlock(46,i-1,j,1,true,chunks_to_add);
			 }
			 else if(b<=c && b<=d && b<=e ){
				 setBlock(46,i+1,j,1,true,chunks_to_add);
			 }
			 else if(d<=c && d<=b && d<=e ){
				 setBlock(46,i,j+1,1,true,chunks_to_add);
			 }
			 else if(e<=c && e<=b && e<=d ){
				 setBlock(46,i,j-1,1,true,chunks_to_add);
			 }
				
			 // Interior cells wall every neighbour whose layer 0 is not 46 with type 45. A ceiling
			 // wall adds object 59 or 60 to the cell. On a floor with two open cells above, a 10%
			 // draw adds objects 56 and 55 and always a mob 7, because the inner test repeats the
			 // same threshold.
			 if(j>0 &&j<Jlast && i>0 && i<Ilast){
			 
			  if(getBlockTipo(i,j-1,0,chunks_to_add)!=46) setBlock(45,i,j-1,1,true,chunks_to_add);
			  if(getBlockTipo(i-1,j,0,chunks_to_add)!=46){
				  setBlock(45,i-1,j,1,true,chunks_to_add);
				  float t=surface_aux2.random(i, j); //aleatorio fixo
				  if(t<=0.5){
				   addObj(i,j,59,false,chunks_to_add);
				  }else addObj(i,j,60,false,chunks_to_add);
				  
			  }
			  if(getBlockTipo(i+1,j,0,chunks_to_add)!=46){
				  
				setBlock(45,i+1,j,1,true,chunks_to_add);
				float t=surface_aux2.random(i, j);	
				  if(t<=0.1  && getBlockTipo(i,j,1,chunks_to_add)==0 && getBlockTipo(i-1,j,1,chunks_to_add)==0 
						  && getBlockTipo(i+1,j,1,chunks_to_add)!=0&& getBlockTipo(i-2,j,1,chunks_to_add)!=46){
					  addObj(i,j,56,false,chunks_to_add);
					  addObj(i-1,j,55,false,chunks_to_add);
					  
					  if(t<=0.10){
						  addMob(i,j,7,chunks_to_add,1);
					  }
				  }
			  }
			  if(getBlockTipo(i,j+1,0,chunks_to_add)!=46){
				setBlock(45,i,j+1,1,true,chunks_to_add);
			  }
			 }
		}
	}
    
}



private void criaGrutas(int Jinicial, int Jfinal,MatrixChunk[][] chunks_to_add, int I_underground, int Imax){
     
    double tile2;
	SimplexNoise noise1=noises[13];
	float res1=1/10f;
	float res2=1/6f;
	
	int Jlast=ChunkValues.NCHUNKS*4-1;
	int Ilast=ChunkValues.MCHUNKS*4-1;
	
	// Grottoes span layer3Row to layer4Row-1. The rule is the same as for the deep caves, but 53
	// is both background and wall, and ceilings get object 57 or 58.
	for(int i=layer3Row;i<layer4Row;i++) 
	for(int j=Jinicial;j<Jfinal;j++){
		tile2 = noise1.getNoise(i,j,res2,res1)+1;
		if(tile2>=1.6){
			 clearBlock(i,j,1,true,chunks_to_add,false);
			 setBlock(53,i,j,0,true,chunks_to_add);
			 
			 if(j>0 &&j<Jlast && i>0 && i<Ilast){
			  if(getBlockTipo(i,j-1,0,chunks_to_add)!=53) setBlock(53,i,j-1,1,true,chunks_to_add);
			  if(getBlockTipo(i-1,j,0,chunks_to_add)!=53){
				  setBlock(53,i-1,j,1,true,chunks_to_add);
				  float t=surface_aux2.random(i, j); //aleatorio fixo
				  if(t<=0.5){
				   addObj(i,j,57,false,chunks_to_add);
				  }else addObj(i,j,58,false,chunks_to_add);
			  }
			  
			  if(getBlockTipo(i+1,j,0,chunks_to_add)!=53){
				setBlock(53,i+1,j,1,true,chunks_to_add);
			  }
			  if(getBlockTipo(i,j+1,0,chunks_to_add)!=53){
					  setBlock(53,i,j+1,1,true,chunks_to_add);
			  }
			 }
		}
	}
}
 


//túneis estreitos ao longo das regiões de noise perto de zero
private void criaCaminhoRato(int Jinicial, int Jfinal,MatrixChunk[][] chunks_to_add, int I_underground, int Imax){
	
	float res1=36f; //quanto maior, mais distantes
    float res2=56f;
    float thres=0.10f;
    float thresaux=0.7f;
	
	for(int i=I_underground;i<Imax;i++) 
	for(int j=Jinicial;j<Jfinal;j++){
         
			 // Cells carve where |noise| < 0.1. This is a thin band around the zero crossings,
			 // which is why the tunnels stay narrow.
			 double signal = caves1.getSimplexNoise(i,j,1f/res1,1f/res2,2,1.0);
			 signal=Math.abs(signal);
			 
			 if(signal<thres ){
				 double signala = caves1.getSimplexNoise(i,j-1,1f/res1,1f/res2,2,1.0);
				 double signalb = caves1.getSimplexNoise(i,j+1,1f/res1,1f/res2,2,1.0);
				 double signalc = caves1.getSimplexNoise(i-1,j,1f/res1,1f/res2,2,1.0);
				 double signald = caves1.getSimplexNoise(i+1,j,1f/res1,1f/res2,2,1.0);
				 
				 signala=Math.abs(signala);
				 signalb=Math.abs(signalb);
				 signalc=Math.abs(signalc);
				 signald=Math.abs(signald);
				 
				 double signalteste=(signala+signalb+signalc+signald)*0.25;
				 
				 // Requires the mean of the four neighbours' |noise| to be 0.07 or more. This
				 // rejects cells in wide near-zero areas, which would otherwise open large rooms.
				 if(signalteste>=(thres*thresaux)){
					 
				 double signal2 = caves1.getSimplexNoise(i+1,j-1,1f/res1,1f/res2,2,1.0);
				 double signal3 = caves1.getSimplexNoise(i+1,j+1,1f/res1,1f/res2,2,1.0);
				 
				 signal2=Math.abs(signal2);
				 signal3=Math.abs(signal3);
				 
				 // At least one neighbour or lower diagonal sample must also be under the
				 // threshold. A lower-left sample under it clears the left cell, and a lower-right
				 // one clears the right cell. At or above sea level the clears also remove objects
				 // above.
				 if(signal2<thres || signal3<thres || signala<thres || signalb<thres || signalc<thres || signald<thres){
				      
					 if(i<=I_underground){
						   clearBlock(i,j,1,true,chunks_to_add,true);
					 }else clearBlock(i,j,1,true,chunks_to_add,false);
					 
				     if(signal2<thres){
					    if(i<=I_underground)clearBlock(i,j-1,1,true,chunks_to_add,true);
						else clearBlock(i,j-1,1,true,chunks_to_add,false);
					}
				     if(signal3<thres){
				    	if(i<=I_underground)clearBlock(i,j+1,1,true,chunks_to_add,true);
						else clearBlock(i,j+1,1,true,chunks_to_add,false);
					 }
				 }
			} 
		}
	}

}



private void criaBedRock(int Jinicial, int Jfinal, MatrixChunk[][] chunks_to_add,int I_underground, int Imax){
       
	   // The bottom two rows are type 6 on both layers in every group.
	   for(int i=Imax-2;i<Imax;i++)
	   for(int j=Jinicial;j<Jfinal;j++)
	   {
		 setBlock(6,i,j,0,true,chunks_to_add);
		 setBlock(6,i,j,1,true,chunks_to_add);
	   }
	   
	   //muros laterais
	   if(Jinicial==0){
		   for(int i=I_underground+1;i<Imax;i++){
			   setBlock(6,i,0,0,true,chunks_to_add);
			   setBlock(6,i,0,1,true,chunks_to_add);
		   }
	   }
	   if(Jfinal==ChunkValues.NCHUNKS*4){
			   for(int i=I_underground+1;i<Imax;i++){
		            setBlock(6,i,Jfinal-1,0,true,chunks_to_add);
		            setBlock(6,i,Jfinal-1,1,true,chunks_to_add);
			} 
	   } 
}

private void criaPraias(int Jinicial, int Jfinal,MatrixChunk[][] chunks_to_add,int I_underground){
    
	if(Jinicial==0){ //início do território
		// Under the first four columns, beach sand extends three rows down wherever the cell above
		// and its right neighbour are 3 or -31. Layer 0 becomes 3, and layer 1 copies the right
		// neighbour's type above.
		for(int i=I_underground+1;i<I_underground+4;i++)
			for(int j=Jinicial;j<Jinicial+4;j++){
			  if( (getBlockTipo(i-1,j,1,chunks_to_add)==3 ||getBlockTipo(i-1,j,1,chunks_to_add)==-31) 
					&&(getBlockTipo(i-1,j+1,1,chunks_to_add)==3 || getBlockTipo(i-1,j+1,1,chunks_to_add)==-31)){
				
						setBlock(3,i,j,0,true,chunks_to_add);
						if(getBlockTipo(i-1,j+1,1,chunks_to_add)==3)setBlock(3,i,j,1,true,chunks_to_add);
						else if(getBlockTipo(i-1,j+1,1,chunks_to_add)==-31)setBlock(-31,i,j,1,true,chunks_to_add);
				}
			  }
	}
	if(Jfinal==ChunkValues.NCHUNKS*4){ //final do território
		for(int i=I_underground+1;i<I_underground+4;i++)
			for(int j=Jfinal-4;j<Jfinal;j++){
			  if( (getBlockTipo(i-1,j,1,chunks_to_add)==3 ||getBlockTipo(i-1,j,1,chunks_to_add)==-32) 
					&& (getBlockTipo(i-1,j-1,1,chunks_to_add)==3 || getBlockTipo(i-1,j-1,1,chunks_to_add)==-32) ){
				
				setBlock(3,i,j,0,true,chunks_to_add);
				if(getBlockTipo(i-1,j-1,1,chunks_to_add)==3)setBlock(3,i,j,1,true,chunks_to_add);
				else if(getBlockTipo(i-1,j-1,1,chunks_to_add)==-32)setBlock(-32,i,j,1,true,chunks_to_add);
			}
			  }
	}
}

/**
 * Allocates a zeroed 4x4 plant grid and creates time_aux only when missing. addPlant calls it only
 * while plants is null, so no plants are lost.
 */
private static void inicializaPlants(MatrixChunk m){
	int[] dims = new int[2];
	dims[0] = 4;
	dims[1] = 4;
	m.plants=(byte[][])Array.newInstance(byte.class, dims);
	if(m.time_aux==null){
		int[] dimsTime = new int[2];
		dimsTime[0] = 4;
		dimsTime[1] = 4;
		m.time_aux=(long[][])Array.newInstance(long.class, dimsTime);
		for(int l=0;l<4;l++)
			for(int c=0;c<4;c++)
				m.time_aux[l][c]=0;
	}
	for(int l=0;l<4;l++)
		for(int c=0;c<4;c++)
			m.plants[l][c]=0;
}

private void addMobSuperficie(int pos,int tipo){
	// Variants 32 and 33 share mob 3's bit, so both trigger mob 3's group in addGrupoMobs.
	// Positions outside the map are dropped.
	if(tipo==32 || tipo==33)tipo=3;
	if(pos>=0 && pos<surface_mobs.length){
		surface_mobs[pos]=surface_mobs[pos] | MobsValues.getOrdem(tipo);
	}
}

private void addSpawnMobAleatorio(int i,int j,int tipo,MatrixChunk[][] chunks_to_add){
	// Converts to group coordinates and only sets the chunk's spawn bit, without adding a mob
	// entry.
	int nj=j-Jinicial;
	if(i>=0 && nj>=0 && i<Imax && j<Jmax && tipo!=-1){
		int a=i/4;
		int b=nj/4;
		if(a<ChunkValues.MCHUNKS && b>=0 && a>=0 && b<ChunkValues.CHUNKPERGRUPO){
			MatrixChunk chunk=chunks_to_add[a][b];
			if(chunk!=null){
				int tipoaux=(tipo==32 || tipo==33)?3:tipo;
				chunk.temSpawnMob|=MobsValues.getOrdem(tipoaux);
			}
		}
	}
}

/**
 * Sets the same spawn bit, then adds quant mob entries at world row i and column j. Each starts
 * with the mob's maximum hearts and the current DayCycle tick. The list is created on first use.
 */
private void addMob(int i,int j,int tipo,MatrixChunk[][] chunks_to_add,int quant){
	int nj=j-Jinicial;
	if(i>=0 && nj>=0 && i<Imax && j<Jmax && tipo!=-1){
		int a=i/4;
		int b=nj/4;
		if(a<ChunkValues.MCHUNKS && b>=0 && a>=0 && b<ChunkValues.CHUNKPERGRUPO){
			MatrixChunk chunk=chunks_to_add[a][b];
			if(chunk!=null){
				int tipoaux=tipo;
				if(tipo==32 || tipo==33)tipoaux=3;
				chunk.temSpawnMob|=MobsValues.getOrdem(tipoaux);
				if(chunk.mobs==null)chunk.mobs=new MyMobsList();
				int coracoes=MobsValues.getMaxCoracoes(tipo);
				for(int n=0;n<quant;n++){
					chunk.mobs.insert_beginning(tipo, i, j, coracoes, DayCycle.tiques, DayCycle.tiques, 0, 0, 0, null);
				}
			}
		}
	}
}

/**
 * Reports whether either layer of the cell holds 58; cells outside the grid give false.
 */
public boolean temAguaNoChunk(int i,int j,MatrixChunk[][] chunks_to_add){
	int a=i/4;
	int b=j/4;
	int m=i%4;
	int n=j%4;
	if(a<ChunkValues.MCHUNKS && b>=0 && a>=0 && b<ChunkValues.CHUNKPERGRUPO){
		MatrixChunk chunk=chunks_to_add[a][b];
		int tipoA=chunk.chunk[m][n][0];
		int tipoB=chunk.chunk[m][n][1];
		if(tipoA==58 || tipoB==58)return true;
	}
	return false;
}

/**
 * A plant is placed only on a cell with an empty layer 0. -1 is ignored, and a 0 is stored only if
 * the plant grid already exists.
 */
private void addPlant(int i,int j,byte tipo,MatrixChunk[][] chunks_to_add){
	int nj=j-Jinicial;
	if(i>=0 && nj>=0 && i<Imax && nj<Jmax && tipo!=-1){
		int a=i/4;
		int b=nj/4;
		if(a<ChunkValues.MCHUNKS && b>=0 && a>=0 && b<ChunkValues.CHUNKPERGRUPO){
			MatrixChunk chunk=chunks_to_add[a][b];
			if(chunk!=null){
				int i_local=i%4;
				int j_local=nj%4;
				if(chunk.chunk==null || chunk.chunk[i_local][j_local][0]==0){
					if(chunk.plants==null && tipo!=0)inicializaPlants(chunk);
					if(chunk.plants!=null)chunk.plants[i_local][j_local]=tipo;
				}
			}
		}
	}
}

/**
 * Cells outside the current group read as 0. Passes near group edges therefore treat neighbours in
 * other groups as empty.
 */
private int getBlockTipo(int i,int j,int h,MatrixChunk[][] chunks_to_add){
	int nj=j-Jinicial;
	if(i>=0 && nj>=0 && i<Imax && nj<Jmax){
		int a=i/4;
		int b=nj/4;
		if(a<ChunkValues.MCHUNKS && b>=0 && a>=0 && b<ChunkValues.CHUNKPERGRUPO){
			MatrixChunk chunk=chunks_to_add[a][b];
			int m=i%4;
			int n=nj%4;
			if(n>=0 && n<4 && m>=0 && m<4){
				return chunk.chunk[m][n][h];
			}
		}
	}
	return 0;
}

private boolean addObj(int i,int j,int tipo,boolean substitui,MatrixChunk[][] chunks_to_add){
	return addObj(i,j,tipo,substitui,chunks_to_add,null);
}

/**
 * Writes an object when the slot is empty or substitui is set, and returns whether it did. It
 * keeps the chunk's object count o, and sets light to MAX for emitters or MIN when an emitter is
 * replaced. Objects 294, 293 and 350 are registered with the renderer at the group column. Objects
 * that affect shape swap layer 0 to its borderless form.
 */
private boolean addObj(int i,int j,int tipo,boolean substitui,MatrixChunk[][] chunks_to_add,String texto){
	int nj=j-Jinicial;
	if(i>=0 && nj>=0 && i<Imax && nj<Jmax){
		int a=i/4;
		int b=nj/4;
		if(a<ChunkValues.MCHUNKS && b>=0 && a>=0 && b<ChunkValues.CHUNKPERGRUPO){
			MatrixChunk m=chunks_to_add[a][b];
			if(m!=null){
				int i_local=i%4;
				int j_local=nj%4;
				if(m.objs==null && tipo!=0){
					int[] dims = new int[2];
					dims[0] = L;
					dims[1] = C;
					m.objs=(int[][])Array.newInstance(int.class, dims);
					for(int l=0;l<L;l++)
						for(int c=0;c<C;c++)
							m.objs[l][c]=0;
				}
				if(m.objs!=null){
					int old_tipo=m.objs[i_local][j_local];
					if(old_tipo==0 || substitui){
						m.objs[i_local][j_local]=tipo;
						//contador de objetos do chunk
						if(tipo==0 && old_tipo!=0)m.o--;
						else if(tipo!=0 && old_tipo==0)m.o++;
						if(m.o<0)m.o=0;
						if(old_tipo!=0 && OtherTipos.emiteLuz(old_tipo))m.chunk_luminosity[i_local][j_local]=MINLUMINOSITY;
						if(OtherTipos.emiteLuz(tipo))m.chunk_luminosity[i_local][j_local]=MAXLUMINOSITY;
						if(tipo==294)ClassContainer.renderer.addObjetoPaupavel(294, i, nj, texto, -1, null, true);
						if(tipo==293)ClassContainer.renderer.addObjetoPaupavel(293, i, nj, texto, 0, null, true);
						if(tipo==350)ClassContainer.renderer.addObjetoPaupavel(350, i, nj, texto, 0, null, true);
						if(OtherTipos.afetaShape(tipo)){
							int tipof=m.chunk[i_local][j_local][0];
							int nt=BlocosTipos.equivalenteSemBorda(tipof);
							m.chunk[i_local][j_local][0]=nt;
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
 * Water is stored only where layer 1 is empty; the water grid is allocated on first use.
 */
private boolean addLiquid(int i,int j,int tipo,MatrixChunk[][] chunks_to_add){
	int nj=j-Jinicial;
	if(i>=0 && nj>=0 && i<Imax && nj<Jmax){
		int a=i/4;
		int b=nj/4;
		if(a<ChunkValues.MCHUNKS && b>=0 && a>=0 && b<ChunkValues.CHUNKPERGRUPO){
			MatrixChunk m=chunks_to_add[a][b];
			if(m!=null){
				int i_local=i%4;
				int j_local=nj%4;
				if(m.chunk[i_local][j_local][1]==0){
					if(m.water==null){
						int[] dims = new int[2];
						dims[0] = L;
						dims[1] = C;
						m.water=(int[][])Array.newInstance(int.class, dims);
						for(int l=0;l<L;l++)
							for(int c=0;c<C;c++)
								m.water[l][c]=0;
					}
					if(m.water!=null){
						m.water[i_local][j_local]=tipo;
						return true;
					}
				}
			}
		}
	}
	return false;
}

private void setBlock(int tipo,int i,int j,int h,boolean replace,MatrixChunk[][] chunks_to_add){
	// A type of 0 clears the cell with its bookkeeping first; the write below then stores the 0.
	if(tipo==0)clearBlock(i,j,h,replace,chunks_to_add,false);
	int nj=j-Jinicial;
	if(i>=0 && nj>=0 && i<Imax && nj<Jmax){
		int a=i/4;
		int b=nj/4;
		if(a<ChunkValues.MCHUNKS && b>=0 && a>=0 && b<ChunkValues.CHUNKPERGRUPO){
			MatrixChunk chunk=chunks_to_add[a][b];
			if(chunk!=null){
				int m=i%4;
				int n=nj%4;
				int tipo_ant=chunk.chunk[m][n][h];
				// A layer-0 cell holding 58 is never overwritten, and other cells change only if
				// replace is set or they are empty.
				if((h!=0 || tipo_ant!=58) && (replace || tipo_ant==0)){
					// On layer 1, no other block covers a water cell, while writing 58 removes the
					// water there.
					if(h==1){
						if(tipo!=58){
							//não cobre água
							if(chunk.water!=null && chunk.water[m][n]!=0)return;
						}else if(chunk.water!=null && chunk.water[m][n]!=0){
							chunk.water[m][n]=0;
						}
					}
					// Cells holding type 3 are never changed.
					if(tipo_ant!=3){
						if(h==1){
							// A grass-object type with open space above counts one object on the
							// chunk. If covered, it goes to layer 0 instead and layer 1 becomes
							// 35. Replacing a grass-object type takes one off the count.
							if(BlocosTipos.temObjGrama(tipo)){
								int tipo_acima=0;
								if(m>0)tipo_acima=chunk.chunk[m-1][n][h];
								else if(a-1>=0)tipo_acima=chunks_to_add[a-1][b].chunk[3][n][h];
								if(tipo_acima==0){
									chunk.o++;
								}else{
									chunk.chunk[m][n][0]=tipo;
									tipo=35;
								}
							}
							if(tipo_ant!=0 && BlocosTipos.temObjGrama(tipo_ant))chunk.o--;
						}
						chunk.chunk[m][n][h]=tipo;
						//remove a planta de cima
						if(tipo==4 && h==0){
							if(m-1>=0){
								if(chunk.plants!=null)chunk.plants[m-1][n]=0;
							}else if(a-1>=0){
								MatrixChunk chunk2=chunks_to_add[a-1][b];
								if(chunk2!=null && chunk2.plants!=null)chunk2.plants[3][n]=0;
							}
						}
					}
				}
			}
		}
	}
}

/**
 * Returns the object in the cell, or 0 when the cell is outside the group or the chunk has no
 * objects.
 */
private int getObj(int i,int j,MatrixChunk[][] chunks_to_add){
	int nj=j-Jinicial;
	int tipo=0;
	if(i>=0 && nj>=0 && i<Imax && nj<Jmax){
		int a=i/4;
		int b=nj/4;
		if(a<ChunkValues.MCHUNKS && b>=0 && a>=0 && b<ChunkValues.CHUNKPERGRUPO){
			MatrixChunk chunk=chunks_to_add[a][b];
			if(chunk!=null){
				int m=i%4;
				int n=nj%4;
				if(n>=0 && n<4 && m>=0 && m<4 && chunk.objs!=null){
					tipo=chunk.objs[m][n];
				}
			}
		}
	}
	return tipo;
}

private void clearBlock(int i,int j,int h,boolean replace,MatrixChunk[][] chunks_to_add,boolean verificaObjsAcima){
	int nj=j-Jinicial;
	if(i>=0 && nj>=0 && i<Imax && nj<Jmax){
		int a=i/4;
		int b=nj/4;
		if(a<ChunkValues.MCHUNKS && b>=0 && a>=0 && b<ChunkValues.CHUNKPERGRUPO){
			MatrixChunk chunk=chunks_to_add[a][b];
			if(chunk!=null){
				int m=i%4;
				int n=nj%4;
				// Cells whose layer 0 is 58 are left unchanged, so lake blocks survive cave
				// carving.
				if(chunk.chunk[m][n][0]!=58){
					if(h==1){
						int tipo_ant=chunk.chunk[m][n][1];
						if(tipo_ant!=0 && BlocosTipos.temObjGrama(tipo_ant))chunk.o--;
					}
					chunk.chunk[m][n][h]=0;
					//remove objetos e plantas apoiados nos dois blocos de cima
					if(verificaObjsAcima){
						int a2=(i-1)/4;
						if(a2!=a){
							if(a2<ChunkValues.MCHUNKS && a2>=0)chunk=chunks_to_add[a2][b];
							else chunk=null;
						}
						if(chunk!=null){
							int m2=(i-1)%4;
							if(chunk.objs!=null){
								int old_tipo=chunk.objs[m2][n];
								chunk.objs[m2][n]=0;
								if(old_tipo!=0)chunk.o--;
							}
							if(chunk.plants!=null && h==0)chunk.plants[m2][n]=0;
						}
						a2=(i-2)/4;
						if(a2!=a){
							if(a2<ChunkValues.MCHUNKS && a2>=0)chunk=chunks_to_add[a2][b];
							else chunk=null;
						}
						if(chunk!=null){
							int m2=(i-2)%4;
							if(chunk.objs!=null){
								int old_tipo=chunk.objs[m2][n];
								chunk.objs[m2][n]=0;
								if(old_tipo!=0)chunk.o--;
							}
						}
					}
				}
			}
		}
	}
}

/**
 * Pushes light rightward from the left neighbour, or from the previous chunk column, or from
 * lastClumnLuz at the group edge. Empty cells at or above sea level get full light. Otherwise a
 * solid cell costs 6 (1 for ladder-like blocks), an empty cell 2, or 1 if the neighbour is at full
 * light. Light only rises. Example: 20 through solid gives 14, then 8, then 2, then 0.
 */
private static void setLightFromEsq(int i,int j,int a,int b,int m,int n,MatrixChunk[][] chunks_to_add){
	MatrixChunk chunk=chunks_to_add[a][b];
	int tipo=chunk.chunk[m][n][1];
	if(tipo==0 && chunk.chunk[m][n][0]==0 && i<=I_underground){
		chunk.chunk_luminosity[m][n]=MAXLUMINOSITY;
	}else{
		int luzEsq;
		if(n>0){
			luzEsq=chunk.chunk_luminosity[m][n-1];
		}else{
			int colunaAnt=b-1;
			if(colunaAnt>=0)luzEsq=chunks_to_add[a][colunaAnt].chunk_luminosity[m][3];
			else luzEsq=lastClumnLuz[i];
		}
		byte previousLuz=chunk.chunk_luminosity[m][n];
		byte newLuz;
		if(luzEsq>0){
			if(tipo!=0){
				if(BlocosTipos.ehEscada(tipo)!=0)newLuz=(byte)(luzEsq-1);
				else newLuz=(byte)(luzEsq-6);
			}else if(luzEsq<MAXLUMINOSITY){
				newLuz=(byte)(luzEsq-2);
			}else{
				newLuz=(byte)(luzEsq-1);
			}
		}else{
			newLuz=MINLUMINOSITY;
		}
		if(newLuz<0)newLuz=MINLUMINOSITY;
		if(newLuz>previousLuz)chunk.chunk_luminosity[m][n]=newLuz;
	}
}

/**
 * Mirror of setLightFromEsq, reading the right neighbour. At the group's right edge it reads
 * firstClumnLuz, which holds the next group's first column.
 */
private static void setLightFromDir(int i,int j,int a,int b,int m,int n,MatrixChunk[][] chunks_to_add){
	MatrixChunk chunk=chunks_to_add[a][b];
	int tipo=chunk.chunk[m][n][1];
	if(tipo==0 && chunk.chunk[m][n][0]==0 && i<=I_underground){
		chunk.chunk_luminosity[m][n]=MAXLUMINOSITY;
	}else{
		int luzDir;
		if(n<3){
			luzDir=chunk.chunk_luminosity[m][n+1];
		}else{
			int colunaProx=b+1;
			if(colunaProx<ChunkValues.CHUNKPERGRUPO)luzDir=chunks_to_add[a][colunaProx].chunk_luminosity[m][0];
			else luzDir=firstClumnLuz[i];
		}
		byte previousLuz=chunk.chunk_luminosity[m][n];
		byte newLuz;
		if(luzDir>0){
			if(tipo!=0){
				if(BlocosTipos.ehEscada(tipo)!=0)newLuz=(byte)(luzDir-1);
				else newLuz=(byte)(luzDir-6);
			}else if(luzDir<MAXLUMINOSITY){
				newLuz=(byte)(luzDir-2);
			}else{
				newLuz=(byte)(luzDir-1);
			}
		}else{
			newLuz=MINLUMINOSITY;
		}
		if(newLuz<0)newLuz=MINLUMINOSITY;
		if(newLuz>previousLuz)chunk.chunk_luminosity[m][n]=newLuz;
	}
}

/**
 * Same rules, reading the cell above. The top world row sees full light above it.
 */
private static void setLightFromTop(int i,int a,int b,int m,int n,MatrixChunk[][] chunks_to_add){
	MatrixChunk chunk=chunks_to_add[a][b];
	int tipo=chunk.chunk[m][n][1];
	int luzAcima;
	if(m>0)luzAcima=chunk.chunk_luminosity[m-1][n];
	else if(a-1>=0)luzAcima=chunks_to_add[a-1][b].chunk_luminosity[3][n];
	else luzAcima=MAXLUMINOSITY;
	byte previousLuz=chunk.chunk_luminosity[m][n];
	if(tipo==0 && chunk.chunk[m][n][0]==0 && i<=I_underground){
		chunk.chunk_luminosity[m][n]=MAXLUMINOSITY;
	}else{
		byte newLuz;
		if(luzAcima>0){
			if(tipo!=0){
				if(BlocosTipos.ehEscada(tipo)!=0)newLuz=(byte)(luzAcima-1);
				else newLuz=(byte)(luzAcima-6);
			}else if(luzAcima<MAXLUMINOSITY){
				newLuz=(byte)(luzAcima-2);
			}else if(i<=I_underground && chunk.chunk[m][n][0]==0){
				newLuz=MAXLUMINOSITY;
			}else{
				newLuz=(byte)(luzAcima-1);
			}
		}else{
			newLuz=MINLUMINOSITY;
		}
		if(newLuz<0)newLuz=MINLUMINOSITY;
		if(newLuz>previousLuz)chunk.chunk_luminosity[m][n]=newLuz;
	}
}

/**
 * Same rules, reading the cell below. Below the bottom row counts as dark.
 */
private static void setLightFromBottom(int i,int a,int b,int m,int n,MatrixChunk[][] chunks_to_add){
	MatrixChunk chunk=chunks_to_add[a][b];
	int tipo=chunk.chunk[m][n][1];
	int luzAbaixo;
	if(m+1<4)luzAbaixo=chunk.chunk_luminosity[m+1][n];
	else if(a+1<ChunkValues.MCHUNKS)luzAbaixo=chunks_to_add[a+1][b].chunk_luminosity[0][n];
	else luzAbaixo=MINLUMINOSITY;
	byte previousLuz=chunk.chunk_luminosity[m][n];
	if(tipo==0 && chunk.chunk[m][n][0]==0 && i<=I_underground){
		chunk.chunk_luminosity[m][n]=MAXLUMINOSITY;
	}else{
		byte newLuz;
		if(luzAbaixo>0){
			if(tipo!=0){
				if(BlocosTipos.ehEscada(tipo)!=0)newLuz=(byte)(luzAbaixo-1);
				else newLuz=(byte)(luzAbaixo-6);
			}else if(luzAbaixo<MAXLUMINOSITY){
				newLuz=(byte)(luzAbaixo-2);
			}else if(i<=I_underground && chunk.chunk[m][n][0]==0){
				newLuz=MAXLUMINOSITY;
			}else{
				newLuz=(byte)(luzAbaixo-1);
			}
		}else{
			newLuz=MINLUMINOSITY;
		}
		if(newLuz<0)newLuz=MINLUMINOSITY;
		if(newLuz>previousLuz)chunk.chunk_luminosity[m][n]=newLuz;
	}
}

}
