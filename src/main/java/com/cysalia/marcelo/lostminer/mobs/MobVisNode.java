/*
 * Holds one mob together with a set of public fields that callers fill in after construction. The
 * constructors set only mob and next, so every other field starts at zero or null.
 */
package com.cysalia.marcelo.lostminer.mobs;

import com.cysalia.marcelo.lostminer.mobs.actions.TraderInvent;

public class MobVisNode {
    public MobVisNode next;
    public Mob mob;
    public long ptique;
    public float x,y;
    public long utique;
    public int tipo;
    public TraderInvent invent;
    public int randomAux;
    public int coracoes;
    public int seedAcao;
    public int idAcao;
    public int i,j;
    public MobVisNode(Mob mob) {
        this.mob = mob;
    }

    public MobVisNode(Mob mob, MobVisNode next) {
        this.mob = mob;
        this.next = next;
    }
}
