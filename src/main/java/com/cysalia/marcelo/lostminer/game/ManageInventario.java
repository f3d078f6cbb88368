/*
 * Draws a horizontal gauge into a jPCT FrameBuffer and turns inventory equip events into armor
 * changes on the shared renderer. setdestXini stores the layout values, and blit reads them, so
 * setdestXini must be called first; before that every offset is zero. The three add methods use
 * the same rule: id 0 removes the piece, any other id equips it.
 */
package com.cysalia.marcelo.lostminer.game;

import com.cysalia.marcelo.lostminer.itens.Armors;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.MLogger;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;

public class ManageInventario
{
	private int bAP;//barras
	private int bA;
	private int bB;
	private int bC;
	private int bD;
	
    private int pixel;
    private int longbarra;
    private int destX;
    private int Ytext;//barras
    private int destHbarrinha;
    
	public void setdestXini(int bAP, int bA, int bB, int bC, int bD, int pixel, int Ytext, int longbarra, int destHbarrinha)
	{
		this.bAP = bAP; 
		this.bA = bA; 
		this.bB = bB; 
		this.bC = bC; 
		this.bD = bD; 
		
		this.pixel = pixel;
		this.Ytext = Ytext;
		this.longbarra = longbarra;
		this.destHbarrinha = destHbarrinha;
		// The bar sits past two margins and one bar length, for example pixel 4 and longbarra 50
		// give destX 58.
		destX = pixel+pixel+longbarra;
	}

	public void blit(FrameBuffer fb, Texture textura, float cf, float cfo, int color)
	{
		// The fill ratio, for example cf 3 and cfo 4 give 0.75. With longbarra 50 the filled width
		// is (int)37.5, which is 37 pixels, drawn over the empty bar.
		float quantidadeAgua = cf/cfo;
		fb.blit(textura, 132, 42, bA+destX,bB, 6 , 6 , bC,bD, color, false);
		fb.blit(textura, 44, 6, bAP+destX,Ytext+pixel, 6 , 6 , longbarra,destHbarrinha, color, false);
		//filled part, proportional to cf/cfo
		if (quantidadeAgua > 0)
		{
			fb.blit(textura, 44, 0, bAP+destX,Ytext+pixel, 6 , 6 , (int)(quantidadeAgua*longbarra),destHbarrinha, color, false);
		}
	}

	/**
	 * id 0 is passed to the renderer as -1 for the torso slot, which the same rule in addCalca and
	 * addCapacete uses for legs and helmet.
	 */
	public void addBlusa(int id)
	{
		if (id == 0)
		{
			MLogger.println("tirou blusa");
			ClassContainer.renderer.addArmorToPlayer(-1, Armors.TRONCO);
		}
		else
		{
			MLogger.println("colocou blusa "+id);
			ClassContainer.renderer.addArmorToPlayer(id, Armors.TRONCO);
		}
	}
	public void addCalca(int id)
	{
		if (id == 0)
		{
			MLogger.println("tirou calca");
			ClassContainer.renderer.addArmorToPlayer(-1, Armors.CALCA);
		}
		else
		{
			MLogger.println("colocou calca "+id);
			ClassContainer.renderer.addArmorToPlayer(id, Armors.CALCA);
		}
	}
	public void addCapacete(int id)
	{
		if (id == 0)
		{
			MLogger.println("tirou Capacete");
			ClassContainer.renderer.addArmorToPlayer(-1, Armors.CAPACETE);
		}
		else
		{
			MLogger.println("colocou Capacete "+id);
			ClassContainer.renderer.addArmorToPlayer(id, Armors.CAPACETE);
		}
	}
}
