/*
 * Keeps the world's short-lived blood animations in a static list. init must store the world
 * first, since criaSangue does nothing while it is null. anima_sangues advances each animation per
 * frame and releases the finished ones, and release clears everything.
 */
package com.cysalia.marcelo.lostminer.objs;

import com.cysalia.marcelo.lostminer.game.BaseAnim;
import com.cysalia.marcelo.lostminer.game.ManejaAnimacoes;
import com.cysalia.marcelo.lostminer.globalvalues.AnimNomes;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

import java.util.ArrayList;

public class Sangues {

    private static World world;
    private static ArrayList<BaseAnim> sangues = new ArrayList<BaseAnim>();
    private static ArrayList<BaseAnim> sangues_to_remove = new ArrayList<BaseAnim>();
    //valores possíveis.
    public static int RED = 1, BLACK = 2;

    public static void init(World world){
        Sangues.world = world;
    }

    public static void release(){
        world = null;
        sangues.clear();
        sangues_to_remove.clear();
    }

    public static void criaSangue(int tipo, SimpleVector pos){
        if(world == null) return;
        BaseAnim anim = null;
        // RED and BLACK differ only in the third argument, 7 or 8; any other tipo creates nothing.
        if(tipo == Sangues.RED) anim = ManejaAnimacoes.criaBaseAnim( AnimNomes.blood, "anim", 7,4,4, world, 0, true);
        if(tipo == Sangues.BLACK) anim = ManejaAnimacoes.criaBaseAnim(AnimNomes.blood, "anim", 8,4,4, world, 0, true);
        if(anim == null || pos == null){
            return;
        }
        ManejaAnimacoes.setAnimTransp(anim, 7);
        anim.translate(pos);
        anim.setVisible(true);
        sangues.add(anim);
    }

    public static void anima_sangues(float delta){
        if(!sangues.isEmpty()){
            for(BaseAnim anim : sangues){
               // anima returning false means the animation is finished. Removal is deferred to a
               // second list because removing from sangues while iterating it would throw
               // ConcurrentModificationException.
               if(!anim.anima(delta)){
                   sangues_to_remove.add(anim);
               }
            }
            if(!sangues_to_remove.isEmpty()){
                for(BaseAnim anim : sangues_to_remove){
                    sangues.remove(anim);
                    anim.release(world);
                }
                sangues_to_remove.clear();
            }
        }
    }
}
