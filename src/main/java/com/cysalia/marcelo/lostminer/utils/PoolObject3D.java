/*
 * Clears each freed Object3D and keeps it in a 100-slot array; on filling, every slot is nulled
 * and the index restarts.
 */
package com.cysalia.marcelo.lostminer.utils;

import com.threed.jpct.Object3D;

public class PoolObject3D {

    private static Object3D[] lixo = new Object3D[100];
    private static int posAtual = 0;

    public static void freeObj(Object3D obj){
        obj.clearObject();
        lixo[posAtual] = obj;
        posAtual++;
        if(posAtual >= lixo.length){
            for(int i=0; i < lixo.length; i++) lixo[i] = null;
            posAtual = 0;
        }
    }

}
