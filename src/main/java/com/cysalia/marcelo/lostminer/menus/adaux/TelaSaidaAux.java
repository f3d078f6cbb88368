/*
 * Clears the frame on every blit and calls ClassePonte.desistiu() once, on the fourth call; the
 * -100 sentinel stops any further counting.
 */
package com.cysalia.marcelo.lostminer.menus.adaux;

import com.cysalia.marcelo.lostminer.utils.ClassePonte;
import com.threed.jpct.FrameBuffer;

public class TelaSaidaAux {
	public int chegou = 0;
	
	public void blit(FrameBuffer fb)
	{
		fb.clear();
		if(chegou != -100)//tres quadros, espera pelo um layout
		{
			chegou++;
			if(chegou >= 4)
			{
				ClassePonte.desistiu();
				chegou = -100;
			}
		}
	}
}
