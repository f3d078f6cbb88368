/*
 * Same cursor-walk chain as the int list, but holding Projetil references, newest first, with null
 * marking an empty list or the end of a walk.
 */
package com.cysalia.marcelo.lostminer.utils;

import com.cysalia.marcelo.lostminer.objs.Projetil;

public class MyProjetilList {
	public int size = 0;
	private boolean percorrendo = false;
	private MyProjetilNode root = null;
	private MyProjetilNode atual = null;
	private MyProjetilNode atual_ant = null;
	
	public MyProjetilList() {
		size = 0;
	}
	
	public void insert_beginning(Projetil value) {//insere no inicio
		MyProjetilNode n = new MyProjetilNode(value,root);
		root = n;	
		size++;
	}	
	
	public void reset() {
		atual_ant = null;
		atual = root;		
		percorrendo = false;
	}	
	
	/**
	 * Returns the head node itself, not its Projetil, or null when empty.
	 */
	public Object getFirst() {
		if (size > 0) {
			return root;
		} 		
		return null;
	}
	public Projetil getNext() {
		if (size > 0) {
			if (percorrendo) {
				if (atual != null) {
					atual_ant = atual;
					atual = atual.next;
					if (atual != null) return atual.value;						
				}				
			} else {
				percorrendo = true;
				atual_ant = null;
				atual = root;
				if (atual != null) return atual.value;
			}			
		}		
		return null;
	}
	
	/**
	 * Unlinks the node getNext last returned and backs the cursor up, so the next getNext yields
	 * the node after it.
	 */
	public void remove_atual() {//usado no percorrer, não pode ser chamado apartir de outras threads			
		if (atual_ant != null) {
			atual_ant.next = atual.next;
			atual = atual_ant;					
		} else {
			root = atual.next;
			atual_ant = null;
			percorrendo = false;
		}		
		size --;
	}

	/**
	 * Needs size > 0; it also restarts any walk, so the next getNext begins at the new head.
	 */
	public Projetil getAndRemoveFirst() {
		MyProjetilNode temp = root;
		root = root.next;
		atual_ant = null;
		percorrendo = false;
		size--;
		return temp.value;
	}
}
