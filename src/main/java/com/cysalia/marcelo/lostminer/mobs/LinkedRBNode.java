/*
 * Holds one list entry: a Mob plus the link to the next node, or null at the tail.
 */
package com.cysalia.marcelo.lostminer.mobs;

import com.cysalia.marcelo.lostminer.mobs.Mob;

public class LinkedRBNode {
    public LinkedRBNode next;
    public Mob value;
    public LinkedRBNode(Mob value) {
        this.value = value;
    }

    public LinkedRBNode(Mob value, LinkedRBNode next) {
        this.value = value;
        this.next = next;
    }
}
