/*
 * Darkens the view by laying a fixed grid of flat, single-colour quads over the blocks around the
 * player, one quad per block. Each quad's transparency comes from that block's light level in the
 * chunk data. set builds the grid once and adds it to the world, and reset places the window
 * around a start block and redraws every cell. As the player moves, atualiza treats the grid as a
 * ring buffer: only the row or column that leaves the window is moved to the opposite edge and
 * relit. m and n mark which buffer row and column hold the window's first block, and atualiza_Lumi
 * and setPos_Lumi use them to relight single cells.
 */
package com.cysalia.marcelo.lostminer.chunk;

import com.cysalia.marcelo.lostminer.globalvalues.ChunkValues;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.utils.SpriteAux;
import com.threed.jpct.Object3D;
import com.threed.jpct.PolygonManager;
import com.threed.jpct.TextureInfo;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;

import java.lang.reflect.Array;

public class LuminosityOld {
	/**
	 * Upper bound for the column index j in restart and atualiza; larger values are clamped to it.
	 */
	private static int Jmax;
	private static int LARGURA;
	/**
	 * MAXLARGURA and MAXALTURA bound the block coordinates whose light is read; outside them a
	 * cell keeps MAXLUMINOSITY and its quad is hidden.
	 */
	private static int MAXLARGURA;
	private static int MAXALTURA; 
	private static Object3D base;
	private static Object3D[][] bases;
	public static int blocosX;
	public static int blocosY;
	private static final float tiles_wh = 10;
	/**
	 * Light level at which a block needs no shadow, so its quad is hidden.
	 */
	private static int MAXLUMINOSITY = 20;
	private static boolean debug_fly = GameConfigs.debugFREEFLY;
	/**
	 * Block row and column shown by the window's first row and column.
	 */
	public static int i_ini = 0;
	public static int j_ini = 0;
	/**
	 * Last position passed to reset or atualiza, compared with the next call to detect a one-block
	 * step.
	 */
	private static int i_aux = 0;
	private static int j_aux = 0;
	/**
	 * Ring offsets: m is the buffer row that holds block row i_ini, and n is the buffer column
	 * that holds block column j_ini.
	 */
	private static int m = 0;
	private static int n = 0;
	
	//inicializacao das luminosidades
	public static void set(World world) {
		LARGURA = 4;  //largura de blocos que queremos manter em volta de x;y 
		MAXLARGURA = LARGURA*ChunkValues.NCHUNKS;
		MAXALTURA = LARGURA*ChunkValues.MCHUNKS;
		Jmax = ChunkValues.NCHUNKS*4;
		blocosX = ChunkValues.maxBlocosTotal;
		blocosY = ChunkValues.maxBlocosTotalY;
		
		//configura a luminosidade  
		base = SpriteAux.criaSprite(tiles_wh, tiles_wh);
		base.setSortOffset(-1e9f);
		base.translate(0,0,-tiles_wh-0.1f);
		SpriteAux.initObject(base, true);
        setTexture(base);
        
        // Rows are indexed by block row and columns by block column, so after restart bases[l][c]
        // covers window row l and column c.
        int[] dimensions = {blocosY,blocosX};
		bases = (Object3D[][]) Array.newInstance(Object3D.class, dimensions);
		for(int i = 0; i < blocosY; i++){
			for(int j = 0; j < blocosX; j++){
				bases[i][j] = base.cloneObject();
				SpriteAux.initObject(bases[i][j], true);
				setTexture(bases[i][j]);
				bases[i][j].setSortOffset(-1e9f);
				bases[i][j].setTransparencyMode(0);
				world.addObject(bases[i][j]);
			}	
		}
	}
	
	
	private static void setTexture(Object3D base){
		base.setTexture("anim");
		PolygonManager polMan = base.getPolygonManager();
		int maxPolyID = polMan.getMaxPolygonID();
	    int texID = TextureManager.getInstance().getTextureID("anim");
	    // Every vertex gets the UV of the texel at pixel (71, 55), so each triangle shows one flat
	    // colour from the texture.
	    float x = 71f/TextureManager.getInstance().getTexture("anim").getWidth();
	    float y = 55f/TextureManager.getInstance().getTexture("anim").getHeight();
		TextureInfo tf =  null;
	    boolean espelho = true;
	    for (int poly = 0; poly < maxPolyID; poly++) {
	    	    tf  =  null;
	    	    if(poly == 0 || poly == 1){
	                tf = new TextureInfo(texID, x,y,x,y,x,y);
	    	    }
	    	    if(poly == 2 || poly == 3){
	    	    	tf = new TextureInfo(texID, x,y,x,y,x,y);
	        	}
                
	    	    polMan.setPolygonTexture(poly, tf);
	    	    if(espelho){
	    	    	espelho = false;
	    	    }else{
	    	    	espelho = true;
	    	    }
	    }
	}

	private static void restart(int i,int j){
		
		if(j < 0){
			j  = 0;
		}
		if(j > Jmax){
			j  = Jmax;
		}
		
		// The window is centred on (i, j); for example, with blocosY = 20 and i = 50 the first row
		// is block row 40.
		int i_n = i-blocosY/2;
		int j_n = j-blocosX/2;
		int luz;
		for(int l = 0; l < blocosY; l++){
			for(int c = 0; c < blocosX; c++){
				MatrixChunk m = AllChunks.getMatrixChunkG(i_n,j_n);
				luz =  MAXLUMINOSITY;
				if(m != null){
					if(i_n >= 0 &&  j_n >= 0 && (i_n < MAXALTURA) &&( j_n < MAXLARGURA)){
						luz = MatrixChunkFuncs.getLumi(m, i_n, j_n); 
					}
					// Light maps to transparency as (MAXLUMINOSITY - luz)/2 - 1. For example, luz
					// 10 gives 4, luz 0 gives 9, and luz 19 gives -1, which hides the quad just as
					// full light does.
					if(luz == MAXLUMINOSITY){
						bases[l][c].setVisibility(false);
					}else{
						int lum = MAXLUMINOSITY - luz;
						lum = lum/2-1;
						if(lum < 0){
							bases[l][c].setVisibility(false);
						}else{
							bases[l][c].setVisibility(true);
							bases[l][c].setTransparency(lum);
						}
					}
				}else{
					bases[l][c].setVisibility(false);
				}
				// The position is set absolutely here, so atualiza can later move quads by
				// whole-window offsets.
				bases[l][c].clearTranslation();
				bases[l][c].translate(j_n*tiles_wh,i_n*tiles_wh,-tiles_wh);
				j_n++;
			}
			j_n = j-blocosX/2;
			i_n++;
		}
	}
	
	/**
	 * Applies the same light-to-transparency rule as restart to one quad, and also hides it while
	 * free-fly debugging is on; the quad is not moved.
	 */
	private static void setLumi(Object3D to,int i,int j){
		MatrixChunk m = AllChunks.getMatrixChunkG(i,j);
		int luz =  MAXLUMINOSITY;
		if(m != null){
			if(i >= 0 &&  j >= 0 && (i < MAXALTURA) &&( j < MAXLARGURA)){
				luz = MatrixChunkFuncs.getLumi(m, i, j); 
			}
			if(luz == MAXLUMINOSITY){
				to.setVisibility(false);
			}else{
				int lum = MAXLUMINOSITY - luz;
				lum = lum/2-1;
				if(lum < 0){
					to.setVisibility(false);
				}else{
					to.setVisibility(true);
					to.setTransparency(lum);
				}
			}
			if(debug_fly){
				to.setVisibility(false);
			}
		}else{
			to.setVisibility(false);
		}
	}
	
	//ao entrar no mundo
	public static void reset(int i,int j){
		// Uses the same centring as restart, and m and n go back to zero because restart lays the
		// buffer out in plain order.
		int quadsobre1 = blocosX/2;
		int quadsobre2 = blocosY/2;
		i_ini  = i-quadsobre2;
		j_ini  = j-quadsobre1;
		i_aux = i;
		j_aux = j;
		m = 0;
		n = 0;
		//desenha a tranparencia dos blocos a partir do ponto i,j
		if(!debug_fly){
			restart(i,j);
		}
	}
	
	//atualiza a tranparencia dos blocos gradualmente a medida que o player anda  na oscuridade
	public static void atualiza(int i,int j){
		// Each branch shifts the window by one block and then stores the new position, so a call
		// moves at most one row and one column even after a longer jump.
		if(j < 0){
			j  = 0;
		}
		if(j > Jmax){
			j  = Jmax;
		}
		//andou para cima(i++)
		if(i > i_aux){
			int c_aux2 = 0;
			for(int c = 0; c < blocosX;c++){
				// Window column c sits in buffer column (n + c) wrapped; for example, with blocosX
				// = 5 and n = 3, column 2 is in buffer column 0.
				c_aux2 = (n+c);
				if((c_aux2  >= blocosX)){
					c_aux2 = c_aux2-blocosX;
				}
				// Buffer row m, which shows block row i_ini, jumps a full window height and is
				// relit as the new row i_ini + blocosY.
				bases[m][c_aux2].translate(0,blocosY*tiles_wh,0);
				setLumi(bases[m][c_aux2],i_ini+blocosY,j_ini+c);
			}
			i_ini++;
			m++;
			i_aux = i;
			if(m >= blocosY){
				m = 0;
			}
		}
		//andou para baixo (i--)
		if(i < i_aux){
			// The buffer row before m, wrapped, holds the last window row i_ini + blocosY - 1, and
			// it moves back a window height to become row i_ini - 1.
			int pos = m+blocosY-1;
			pos = pos%blocosY;
			int c_aux2 = 0;
			for(int c = 0;c < blocosX;c++){
				c_aux2 = (n+c);
				if((c_aux2  >= blocosX)){
					c_aux2 = c_aux2-blocosX;
				}
				bases[pos][c_aux2].translate(0,-blocosY*tiles_wh,0);
				setLumi(bases[pos][c_aux2],i_ini-1,j_ini+c);
			}
			i_ini--;
			m--;
			i_aux = i;
			if(m < 0){
				m = blocosY-1;
			}
		}
		//andou para frente(j++)
		if(j > j_aux){
			int l_aux2 = 0;
			for(int l = 0;l < blocosY;l++){
				l_aux2 = (m+l);
				if(l_aux2 >= blocosY){
					l_aux2 = l_aux2-blocosY;
				}
				// Buffer column n holds column j_ini; it moves one window width forward and is
				// relit as column j_ini + blocosX.
				bases[l_aux2][n].translate(blocosX*tiles_wh,0,0);
				setLumi(bases[l_aux2][n],i_ini+l,j_ini+blocosX);
			}
			j_ini++;
			n++;
			j_aux = j;
			if(n >= blocosX){
				n = 0;
			}
		}
		//andou para tras(j--)
		if(j < j_aux){
			int l_aux2 = 0;
			// The buffer column before n, wrapped, holds column j_ini + blocosX - 1 and becomes
			// the new column j_ini - 1.
			int pos = n+blocosX-1;
			pos = pos%blocosX; 
			for(int l = 0;l < blocosY; l++){
				l_aux2 = (m+l);
				if((l_aux2  >= blocosY)){
					l_aux2 = l_aux2-blocosY;
				}
				bases[l_aux2][pos].translate(-blocosX*tiles_wh,0,0);
				setLumi(bases[l_aux2][pos],i_ini+l,j_ini-1);
			}
			j_ini--;
			n--;
			j_aux = j;
			if(n < 0){
				n = blocosX-1;
			}
		}
	}
	
	//atualiza luminosidade na posicao i j
	public static void atualiza_Lumi(int i,int j){
		// Positions outside the window are ignored; inside it, the offset from the window origin
		// is shifted by the ring offset. For example, i_ini = 100, m = 3, blocosY = 5 and i = 103
		// give buffer row 1.
		if(i >= i_ini && (i < i_ini+blocosY) && (j >= j_ini) && (j < j_ini+blocosX)){
			int i_local =  (i-i_ini+ m)%blocosY; 
			int j_local =  (j-j_ini+ n)%blocosX;
			setLumi(bases[i_local][j_local],i,j);
		}
	}
	//funcoes especiais
	private static void setTranspEspecial(Object3D obj,int lum){
		// Only lowers a quad's transparency value, so when rings overlap the smallest value wins;
		// setting a value also makes the quad visible.
		int lum_atual = obj.getTransparency();
		if(lum <  lum_atual){
			obj.setVisibility(true);
			obj.setTransparency(lum);
		}
	}
	
	public static void setPos_Lumi(int i,int j){
		// Lights a diamond of radius 2 around (i, j): the centre is hidden and rings get 2, 4 and
		// 6. Neighbours wrap with %; the buffer size is added first for negative offsets, so the
		// window's top or left edge still gives a valid index.
		if(i >= i_ini && i < i_ini+blocosY && j >= j_ini && j < j_ini+blocosX){
			int i_local = (i-i_ini+ m)%blocosY; 
			int j_local = (j-j_ini+ n)%blocosX;
			//bloco principal
			bases[i_local][j_local].setVisibility(false);
			//blocos em volta
			i_local = (i-i_ini+ m)%blocosY;
			j_local = (j+1-j_ini+ n)%blocosX;

			// Each ring goes through setTranspEspecial, so a neighbour that already has a lower
			// value keeps it.
			int lum = 0;
			//lum manualmente
			lum += 2;
			setTranspEspecial(bases[i_local][j_local],lum);
			i_local = (i-i_ini+ m)%blocosY;
			j_local = (j-1-j_ini+ n+blocosX)%blocosX;
			setTranspEspecial(bases[i_local][j_local],lum);
			i_local = (i-1-i_ini+ m+blocosY)%blocosY;
			j_local = (j-j_ini+ n)%blocosX;
			setTranspEspecial(bases[i_local][j_local],lum);
			i_local = (i+1-i_ini+ m)%blocosY;
			j_local = (j-j_ini+ n)%blocosX;
			setTranspEspecial(bases[i_local][j_local],lum);
			//lum+2
			lum += 2;
			i_local = (i-1-i_ini+ m+blocosY)%blocosY;
			j_local = (j-1-j_ini+ n+blocosX)%blocosX;
			setTranspEspecial(bases[i_local][j_local],lum);
			i_local = (i-1-i_ini+ m+blocosY)%blocosY;
			j_local = (j+1-j_ini+ n)%blocosX;
			setTranspEspecial(bases[i_local][j_local],lum);
			i_local = (i+1-i_ini+ m)%blocosY;
			j_local = (j-1-j_ini+ n+blocosX)%blocosX;
			setTranspEspecial(bases[i_local][j_local],lum);
			i_local = (i+1-i_ini+ m)%blocosY;
			j_local = (j+1-j_ini+ n)%blocosX;
			setTranspEspecial(bases[i_local][j_local],lum);
			//lum+2
			lum += 2;
			i_local = (i-i_ini+ m)%blocosY;
			j_local = (j-2-j_ini+ n+blocosX)%blocosX;
			setTranspEspecial(bases[i_local][j_local],lum);
			
			i_local = (i-i_ini+ m)%blocosY;
			j_local = (j+2-j_ini+ n)%blocosX;
			setTranspEspecial(bases[i_local][j_local],lum);
			
			i_local = (i+2-i_ini+ m)%blocosY;
			j_local = (j-j_ini+ n)%blocosX;
			setTranspEspecial(bases[i_local][j_local],lum);

			i_local = (i-2-i_ini+ m+blocosY)%blocosY;
			j_local = (j-j_ini+ n)%blocosX;
			setTranspEspecial(bases[i_local][j_local],lum);
		}
	}
}
