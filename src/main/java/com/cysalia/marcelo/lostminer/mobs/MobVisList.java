/*
 * Keeps per-mob MobVisNode records in a head-inserted linked list and hands out the nodes
 * themselves, so callers read and write their fields in place. One stored cursor drives getNext,
 * and remove_atual unlinks and returns the node under it.
 */
package com.cysalia.marcelo.lostminer.mobs;

public class MobVisList {
    public int size = 0;
    private boolean percorrendo = false;
    private MobVisNode root = null;
    private MobVisNode atual = null;
    private MobVisNode atual_ant = null;
    public MobVisList() {
        this.size = 0;
    }
    public void insert_beginning(Mob value) {
        this.root = new MobVisNode(value, this.root);
        this.size += 1;
    }
    public void reset() {
        this.atual_ant = null;
        this.atual = this.root;
        this.percorrendo = false;
    }
    /**
     * Returns root without moving the cursor, so getNext still starts from its own position.
     */
    public MobVisNode getFirst() {
        if(size > 0) return root;
        else return null;
    }
    /**
     * Returns the node rather than its mob, so changes the caller makes to its fields stay in the
     * list.
     */
    public MobVisNode getNext() {
        if(this.size > 0) {
            if(this.percorrendo) {
                if(this.atual != null) {
                    this.atual_ant = this.atual;
                    this.atual = this.atual.next;
                    if(this.atual != null) return this.atual;
                }
            } else {
                this.percorrendo = true;
                this.atual_ant = null;
                this.atual = this.root;
                if(this.atual != null) return this.atual;
            }
        }
        return null;
    }
    // Removing the head restarts the traversal on the next getNext() call
    public MobVisNode remove_atual() {
        MobVisNode ret;
        ret = this.atual;
        if(this.atual_ant != null) {
            if(this.atual != null)
                this.atual_ant.next = this.atual.next;
            this.atual = this.atual_ant;
        } else {
            if(this.atual != null)
                this.root = this.atual.next;
            this.atual_ant = null;
            this.percorrendo = false;
        }
        this.size--;
        return ret;
    }
    public void clear() {
        this.root = null;
        this.atual = null;
        this.atual_ant = null;
        this.size = 0;
    }
}
