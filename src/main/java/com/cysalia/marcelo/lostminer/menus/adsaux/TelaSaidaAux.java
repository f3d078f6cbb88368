/*
 * Closes the application once 60 units of dt have accumulated across blit calls, and saiufinally
 * makes this happen only once.
 */
package com.cysalia.marcelo.lostminer.menus.adsaux;

import com.cysalia.marcelo.lostminer.utils.ClassePonte;
import com.threed.jpct.FrameBuffer;

public class TelaSaidaAux
{
    private long dtsaida = 0;
    private boolean saiufinally = false;

    public void blit(FrameBuffer fb, float dt)
    {
        if(saiufinally) return;

        dtsaida+=dt;

        if(dtsaida>=60)
        {
            ClassePonte.closeAplication();
            saiufinally =true;
        }
    }
}
