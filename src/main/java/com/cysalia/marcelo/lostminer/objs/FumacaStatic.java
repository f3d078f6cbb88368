/*
 * Keeps a static set of short blood-style animations in the jpct World, created at a given
 * position, advanced each frame and released once done. show does nothing until init supplies a
 * world; release drops the world and both lists.
 */
package com.cysalia.marcelo.lostminer.objs;

import com.cysalia.marcelo.lostminer.game.BaseAnim;
import com.cysalia.marcelo.lostminer.game.ManejaAnimacoes;
import com.cysalia.marcelo.lostminer.globalvalues.AnimNomes;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

import java.util.ArrayList;

public class FumacaStatic {

    private static World world = null;
    /**
     * Animations now playing; show adds to it and anima_sangues removes from it.
     */
    private static ArrayList<BaseAnim> fumacas = new ArrayList<BaseAnim>();
    /**
     * Finished animations are gathered here and removed after the loop, since removing from
     * fumacas while iterating it would throw ConcurrentModificationException.
     */
    private static ArrayList<BaseAnim> fumacas_to_remove = new ArrayList<BaseAnim>();

    public static int RED = 1;
    public static int BLACK = 2;
    public static int TRANSP = 3;

    public static void init(World _world){
        world = _world;
    }

    public static void release(){
        world = null;
        fumacas.clear();
        fumacas_to_remove.clear();
    }

    public static void show(int color, SimpleVector position) {
        if (world == null) return;
        BaseAnim fb = null;
        // RED uses frame 7, while BLACK and TRANSP use frame 8; TRANSP also lowers the
        // transparency to 2. Any other color leaves fb null, so nothing is shown.
        int transp = 7;
        if (color == RED)
            fb = ManejaAnimacoes.criaBaseAnim(AnimNomes.blood, "anim", 7, 4, 4, world, 0, true);
        if (color == BLACK)
            fb = ManejaAnimacoes.criaBaseAnim(AnimNomes.blood, "anim", 8, 4, 4, world, 0, true);
        if (color == TRANSP){
            fb = ManejaAnimacoes.criaBaseAnim(AnimNomes.blood, "anim", 8, 4, 4, world, 0, true);
            transp = 2;
        }
        if (fb != null && position != null){
            ManejaAnimacoes.setAnimTransp(fb, transp); // troca o valor da transp
            fb.translate(position);
            fb.setVisible(true);
            fumacas.add(fb);
        }
    }

    public static void anima_sangues(float timer) {
        if (!fumacas.isEmpty()) {
            for (BaseAnim fb: fumacas){
                // A false return from anima queues that animation for removal.
                if (!fb.anima(timer))
                    fumacas_to_remove.add(fb);
            }
            if (!fumacas_to_remove.isEmpty()){
                for (BaseAnim fb: fumacas_to_remove){
                    fumacas.remove(fb);
                    fb.release(world);
                }
                fumacas_to_remove.clear();
            }
        }
    }



}
