/*
 * Holds one BaseMob and the link to the next node; LinkedBaseMobList chains these nodes from its
 * root.
 */
package com.cysalia.marcelo.lostminer.mobs;

import com.cysalia.marcelo.lostminer.mobs.tiposmobs.BaseMob;

public class LinkedBaseMobNode {
    public LinkedBaseMobNode next;
    public BaseMob value;
    /**
     * Creates an unlinked node with next left null.
     */
    public LinkedBaseMobNode(BaseMob value) {
        this.value = value;
    }

    /**
     * insert_beginning passes the old root here, so the new node becomes the head.
     */
    public LinkedBaseMobNode(BaseMob value, LinkedBaseMobNode next) {
        this.value = value;
        this.next = next;
    }
}
