/*
 * Holds BaseMob values in a singly linked list that grows at the head and is walked by one stored
 * cursor. getNext and remove_atual let a caller drop entries mid-walk, and reset restarts the walk
 * from root.
 */
package com.cysalia.marcelo.lostminer.mobs;

import com.cysalia.marcelo.lostminer.mobs.tiposmobs.BaseMob;

public class LinkedBaseMobList {
    public int size = 0;
    private boolean percorrendo = false;
    private LinkedBaseMobNode root = null;
    private LinkedBaseMobNode atual = null;
    private LinkedBaseMobNode atual_ant = null;
    public LinkedBaseMobList() {
        this.size = 0;
    }
    public void insert_beginning(BaseMob value) {
        this.root = new LinkedBaseMobNode(value, this.root);
        this.size += 1;
    }
    public void reset() {
        this.atual_ant = null;
        this.atual = this.root;
        this.percorrendo = false;
    }
    /**
     * Pops the head in constant time. On an empty list it returns null and changes nothing.
     */
    public BaseMob removeFirst() {
        BaseMob ret = null;
        if(this.size > 0)
        {
            ret = this.root.value;
            LinkedBaseMobNode aux = this.root.next;
            this.root.next = null;
            this.root = null;
            this.root = aux;
            this.size--;
        }
        return ret;
    }
    /**
     * The first call after reset returns root's value. Each later call advances one node, and past
     * the tail it returns null until reset.
     */
    public BaseMob getNext() {
        if(this.size > 0) {
            if(this.percorrendo) {
                if(this.atual != null) {
                    this.atual_ant = this.atual;
                    this.atual = this.atual.next;
                    if(this.atual != null) return this.atual.value;
                }
            } else {
                this.percorrendo = true;
                this.atual_ant = null;
                this.atual = this.root;
                if(this.atual != null) return this.atual.value;
            }
        }
        return null;
    }
    // Removing the head restarts the traversal on the next getNext() call
    public void remove_atual() {
        // The cursor steps back to the predecessor so the next getNext lands on the successor.
        // Example: with list C,B,A and the cursor on B, C.next becomes A and getNext then returns
        // A.
        if(this.atual_ant != null) {
            this.atual_ant.next = this.atual.next;
            this.atual = this.atual_ant;
        } else {
            this.root = this.atual.next;
            this.atual_ant = null;
            this.percorrendo = false;
        }
        // The size field is public, and only these methods keep it in step with the nodes.
        this.size--;
    }
}
