/*
 * Animates a lava slime sprite that flies toward a grid cell and expires after three 200-unit time
 * steps. setPosAndStart must run first: it resets the timer, places and faces the sprite, sets the
 * first texture and computes velocity. Each processa call then moves it and recomputes velocity,
 * returning false when it ends, after optionally reporting the cell to the renderer.
 */
package com.cysalia.marcelo.lostminer.objs;

import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.MobsValues;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.SpriteAux;
import com.threed.jpct.Object3D;

public class LavaSlime {
    public boolean ativo = false;
    private float dtaux = 0;
    private int qualA = 0;
    private int linhatext=0;
    private int coltext=0;
    public int i = 0;
    public int j = 0;
    public float x;
    public float y;
    private float vx = 10;
    private float vy = 10;
    public boolean crialava;
    public Object3D obj;

    public LavaSlime(){
        // The sprite is created once per instance; every later start reuses this object.
        obj = SpriteAux.criaSprite(10,10);
        obj.setTransparency(10);
        obj.build(false);
        obj.clearTranslation();
        obj.clearRotation();
        obj.setVisibility(false);
        SpriteAux.setTransparency(obj, 10, GameConfigs.objsfrenteall);
    }

    public boolean processa(float dt , float direcao , float pos_heroi){

        dtaux += dt;
        // Every 200 units of accumulated dt advance qualA; qualA 1 and 2 show frames 0 and 1, and
        // reaching 3 ends the animation.
        if (dtaux >= 200){
            dtaux = 0;
            qualA++;
            if (qualA >= 3){
                if (crialava && ClassContainer.renderer != null) ClassContainer.renderer.criouMagma(i, j);
                return false;
            }else {
                nTexture(qualA - 1);
            }
        }

        // y is negated to match calcVel's sign: from y=0 toward i=3, vy is -0.3, so dt=10 moves y
        // by +3.
        float vx1 = dt * vx;
        float vy1 = -dt * vy;
        obj.translate(vx1, vy1,0f );
        x += vx1;
        y += vy1;

        calcVel();
        return true;
    }

    public void setPosAndStart(int direcao ,int i , int j, float x , float y , boolean crialava){
        this.crialava = crialava;
        qualA = 0;
        obj.clearTranslation();
        obj.clearRotation();
        if(direcao == -1){
            obj.rotateY((float) Math.PI);
            obj.invertCulling(true);
        }else{
            obj.clearRotation();
            obj.invertCulling(false);

        }
        dtaux = 0;
        this.i = i;
        this.j = j;
        this.x = x;
        this.y = y;
        // z stays at -10, since processa translates only x and y.
        obj.translate(x, y, -10f);
        setTexture();
        obj.setVisibility(true);
        calcVel();
        ativo = true;
    }

    // velocity toward the target block (i, j), with a minimum speed on each axis
    private void calcVel(){
        float fy = j * 10f;
        float fx = i * 10f;
        // x is steered toward j*10 and y toward i*10; from x=0 with j=5, vx is 0.5, shrinking as x
        // nears 50.
        vx = 0.01f * (fy - x);
        vy = 0.01f * (y - fx);
        // The floor keeps the sprite moving when the proportional speed gets close to zero.
        if (Math.abs(vx) < 0.01f){
            if (fy > x){
                vx = (0.01f);
            }else{
                vx = (-0.01f);
            }
        }
        if (Math.abs(vy) < 0.006f){
            if (fx > y){
                vy = (-0.01f);
            }else{
                vy = (0.01f);
            }
        }
    }

    public void stop(){
        obj.clearTranslation();
        obj.setVisibility(false);
        ativo = false;
    }
    private void setTexture(){
        linhatext = MobsValues.getLinhaInicial(87);
        // The start frame is two columns past the mob's base cell; nTexture uses the next column,
        // offset down by the frame index.
        coltext = MobsValues.getColunaInicial(87)+2;
        SpriteAux.setTexture(obj,"anim",32,32,linhatext,coltext,false);
        obj.touch();
    }

    private void nTexture(int oq){
        SpriteAux.setTexture(obj,"anim",32,32,linhatext + oq,coltext+1,false);
        obj.touch();
    }
}
