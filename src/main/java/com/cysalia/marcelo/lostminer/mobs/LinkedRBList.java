/*
 * Stores Mob values in a head-inserted singly linked list with a built-in cursor, so callers can
 * walk it with getNext and unlink the current entry with remove_atual in the same pass.
 * removeFirst pops the head, and clear drops every node at once.
 */
package com.cysalia.marcelo.lostminer.mobs;

import com.cysalia.marcelo.lostminer.mobs.Mob;

public class LinkedRBList {
    public int size = 0;
    private boolean percorrendo = false;
    private LinkedRBNode root = null;
    private LinkedRBNode atual = null;
    private LinkedRBNode atual_ant = null;
    public LinkedRBList() {
        this.size = 0;
    }
    /**
     * Pushing at the head means iteration yields values newest first: inserting A, B, C gives C,
     * B, A.
     */
    public void insert_beginning(Mob value) {
        this.root = new LinkedRBNode(value, this.root);
        this.size += 1;
    }
    public void reset() {
        this.atual_ant = null;
        this.atual = this.root;
        this.percorrendo = false;
    }
    /**
     * The percorrendo flag is left as it is, so after clear a walk that was in progress returns
     * null until reset.
     */
    public void clear() {
        this.root = null;
        this.atual = null;
        this.atual_ant = null;
        this.size = 0;
    }
    public Mob removeFirst() {
        Mob ret = null;
        if(this.size > 0)
        {
            ret = this.root.value;
            LinkedRBNode aux = this.root.next;
            this.root.next = null;
            this.root = null;
            this.root = aux;
            this.size--;
        }
        return ret;
    }
    /**
     * The cursor state is shared by all callers, so two interleaved walks over one list would
     * disturb each other.
     */
    public Mob getNext() {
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
        // With a predecessor, that node skips past the current one. The cursor then moves back to
        // it, so the following getNext yields the node after the removed one.
        if(this.atual_ant != null) {
            this.atual_ant.next = this.atual.next;
            this.atual = this.atual_ant;
        } else {
            this.root = this.atual.next;
            this.atual_ant = null;
            this.percorrendo = false;
        }
        this.size--;
    }
}
