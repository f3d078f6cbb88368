/*
 * Tiles one background mesh in a horizontal row wide enough for the camera's view and scrolls the
 * camera with a parallax factor. The constructor sizes and fills the row; processaBackGround is
 * then called with the player position, moves the camera, recomputes the visible span and moves
 * one end tile to the other end when an edge is crossed.
 */
package com.cysalia.marcelo.lostminer.objs;

import android.annotation.SuppressLint;

import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.threed.jpct.Camera;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

public class BackGround  {
	
	private Object3D fundos1[];
	
	/**
	 * Tile count, fixed once the constructor runs; every array shift relies on it.
	 */
	private int n;
	/**
	 * Half-width of the visible span at the background plane, set by calculaVariaveis.
	 */
	private float l;
	private Camera cam;
	
	private float meialargura_obj;
	private float conepos[]=new float[2];
	private SimpleVector cam_pos=new SimpleVector();
	
	private float posY=10f;
	private float virtualdist_layer1=50f;
	
	private float pos_player_x_ant;
	private float pos_player_y_ant;
	
	/**
	 * x of the leftmost and rightmost tiles, kept in step with the order of fundos1.
	 */
	private float posObjesq;
	private float posObjdir;
	
	public BackGround(World world,Object3D fundo1 ,float largura_obj,SimpleVector pos_player,float virtualdist_layer1,float vert,float altura){
		
		posY=altura + vert;
		this.virtualdist_layer1=virtualdist_layer1;
		cam = world.getCamera();
		float distancia_fundo = Math.abs(GameConfigs.ALTURA_DEADEND) + Math.abs(GameConfigs.ALTURA_CAM);

		n=calculaVariaveis(cam.getFOV(),distancia_fundo,largura_obj);

		fundo1.clearTranslation();
		fundo1.setOrigin(new SimpleVector(0,0,GameConfigs.ALTURA_DEADEND));
		
		fundos1=new Object3D[n];
		
		
		meialargura_obj=largura_obj/2;

		//calculo os limites do cone que atinge o plano do fundo
		calculaConePos(conepos);
		
		//-----
		
		fundos1[0] = fundo1;
		posObjesq = conepos[0];
		fundo1.translate(conepos[0], posY, 0f);

		for(int i=1;i<n;i++){
			fundos1[i]=fundo1.cloneObject();
			fundos1[i].clearTranslation();
			fundos1[i].translate(conepos[0]+ i*largura_obj, posY, 0f);
		}
		posObjdir = conepos[0]+(n-1)*largura_obj;
		//-----
		
		for(int i=0;i<n;i++){
			world.addObject(fundos1[i]);
			// A huge sort offset pushes the tiles far back in jPCT's depth sorting.
			fundos1[i].setSortOffset(2100000000);
		}
		
		pos_player_x_ant = 0;
		pos_player_y_ant = pos_player.y;
			
	}
	
	private void FirstoToEnd(){
		
		Object3D primeiro_objeto = fundos1[0];
		
		for(int i=0; i<n-1; i++){
			fundos1[i] = fundos1[i+1];
		}
		
		//o primeiro passa a ser o ultimo
		primeiro_objeto.clearTranslation();
		primeiro_objeto.translate(posObjdir + 2*meialargura_obj, posY, 0f);
		fundos1[n-1] = primeiro_objeto;
		
	}
	
	private void EndToFirst(){
		Object3D ultimo_objeto = fundos1[n-1];
		
		for(int i=n-1; i>0; i--){
			fundos1[i] = fundos1[i-1];
		}
		
		//o ultimo passa a ser o primeiro
		ultimo_objeto.clearTranslation();
		ultimo_objeto.translate(posObjesq - 2*meialargura_obj, posY, 0f);
		fundos1[0] = ultimo_objeto;
		
	}
	
	public void processaBackGround(SimpleVector pos_player){
		
		//o certo nao e que ele se mexa 100% da distancia do pl, mas sim, 10% por exemplo (ou pl.X/10)
		
		float distx = (pos_player.x - pos_player_x_ant)/virtualdist_layer1;
		// Parallax: a player move of 100 units with virtualdist_layer1 of 50 moves the camera 2
		// units.
		float disty = (pos_player.y - pos_player_y_ant)/virtualdist_layer1;
		
		// cam_pos still holds the camera position read by the last calculaConePos call.
		cam.setPosition(cam_pos.x +distx, cam_pos.y +disty, cam_pos.z);
		
		pos_player_x_ant = pos_player.x;
		pos_player_y_ant = pos_player.y;
		
		calculaConePos(conepos);
		
			// At most one tile is recycled per call, so a very fast camera can outrun the row.
			if(conepos[0] > posObjesq + meialargura_obj){
				posObjesq+=2*meialargura_obj;
				// posObjdir is advanced only afterwards because FirstoToEnd places the tile one
				// width past the old rightmost position.
				FirstoToEnd();
				posObjdir += 2*meialargura_obj;
			}else if(conepos[1] < posObjdir - meialargura_obj){
				posObjdir-=2*meialargura_obj;
				EndToFirst();
				posObjesq-=2*meialargura_obj;
			}

	}

	private void calculaConePos(float[] conepos) {
		
		cam.getPosition(cam_pos);
		
		conepos[0] = cam_pos.x - l;
		conepos[1] = cam_pos.x + l;

	}

	@SuppressLint("FloatMath")
	private int calculaVariaveis(float FOV, float distancia_fundo,float largura_obj){
		
		double alfa = 2.0 * Math.atan(FOV/2);
		l=(float) Math.sin(alfa) * distancia_fundo;
		
		// For example l of 30 and width 20 give ceil(3) = 3, and one spare tile makes n 4.
		float numberBrutoFundos = l*2/largura_obj;
		
		int numberFundos = (int) Math.ceil(numberBrutoFundos);
		
		return Math.abs(numberFundos)+1;
		
	}
	
	public void reset(SimpleVector pos_player){
		
		// x restarts from 0 as in the constructor, so the next camera move is measured from there.
		pos_player_x_ant = 0;
		pos_player_y_ant = pos_player.y;
		
	}


}
