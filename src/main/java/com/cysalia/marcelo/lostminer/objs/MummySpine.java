/*
 * A sprite that rises from 10 units below a target y up to that y, waits there, then sinks back
 * down. setPosDir places it and starts the rise. setVisibility arms it, and the next processa call
 * shows it. processa is called each frame with dt to move it. acertouPlayer reports at most one
 * hit per reset.
 */
package com.cysalia.marcelo.lostminer.objs;

import com.cysalia.marcelo.lostminer.utils.SpriteAux;
import com.threed.jpct.Object3D;

public class MummySpine {
    public Object3D obj;
    private boolean ativo = false, visivel = false;
    public float dt_aux3 = 0;
    private float y, x, x_min, x_max;
    private float y_inicial, y_final;
    public float tempomin = 100;
    public boolean subindo= true;
    public boolean chegoufim = false;
    public boolean acertou = false;

    public MummySpine() {
        obj = SpriteAux.criaSprite(10, 10);
        SpriteAux.setTexture(obj,"anim",32,32,4,20,false);

        obj.setTransparency(10);
        obj.build(false);
        obj.clearTranslation();
        obj.clearRotation();

        obj.setVisibility(false);
        visivel = false;
        reset();

    }

    public void reset(){
        dt_aux3 =0;
        chegoufim = false;
        acertou = false;
        visivel = false;

        subindo = true;
    }
    /**
     * Returns false once the sprite has sunk back to y_inicial, and sets chegoufim then; with dt=1
     * it rises 10 units in 84 calls (0.12 each), waits until dt_aux3 reaches 120, then sinks in
     * 250 calls (0.04 each).
     */
    public boolean processa(float dt){
        if(ativo && !chegoufim && !visivel) {
            obj.setVisibility(true);
            visivel = true;
        }

        obj.clearTranslation();

        if(subindo)
            y-= 0.12f*dt;
        else
            y+= 0.04f*dt;

        // Clamping to exactly y_final is what lets the equality test below start the wait.
        if(y<=y_final && subindo)
            y = y_final;

        if(y>=y_inicial && !subindo){
            y = y_inicial;
            chegoufim = true;
            return false;
        }

        if(y==y_final && subindo) { //se chegou ao final da posicao designada, conta um tempo antes de descer
            dt_aux3+= dt;
            if(dt_aux3>=120)
                subindo = false;

        }



        obj.translate(x,y,-9.9f);

        return true;

    }
    public void setPosDir(float x, float y){
        subindo= true;
        obj.clearTranslation();
        y_final = y;
        y_inicial = y+10f; //no chao, fora da tela u_u
        this.x = x;

        this.y = y_inicial;
        obj.translate(x,y_inicial,-9.9f);

        x_min = x;
        x_max = x+10;
    }

    public void chegouFim() {
        chegoufim = true;
    }

    /**
     * The hit box spans x_min..x_max widened by 3.5 on each side, and this.y..this.y+5 widened by
     * 4 on each side.
     */
    public boolean acertouPlayer(float x, float y){
        if(acertou)
            return false;
        if(ativo && visivel){ //ativo e visivel ao mesmo tempo
            if(x+3.5f>=x_min && x-3.5f<=x_max){
                if(y+4>=this.y && y-4<= this.y + 5){
                    acertou = true;
                    return true;

                }

            }

        }
        return false;

    }


    /**
     * Only arms the sprite; processa makes the object visible.
     */
    public void setVisibility(boolean ativo) {
        this.ativo = ativo;
    }
}
