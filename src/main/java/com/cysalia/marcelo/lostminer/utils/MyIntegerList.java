/*
 * Holds ints in a singly linked chain, newest first, with one built-in cursor: getNext starts at
 * the head on its first call and then advances, returning -1 at the end, and remove_atual unlinks
 * the element it last returned.
 */
package com.cysalia.marcelo.lostminer.utils;

public class MyIntegerList {
	public int size = 0;
	private boolean percorrendo = false;
	private MyIntegerListNode root = null;
	private MyIntegerListNode atual = null;
	private MyIntegerListNode atual_ant = null;
	
	public MyIntegerList() {
		size = 0;
	}
	
	public void insert_beginning(int value) {//insere no inicio
		MyIntegerListNode n = new MyIntegerListNode(value,root);
		root = n;	
		size++;
	}	
	
	public void reset() {
		atual_ant = null;
		atual = root;		
		percorrendo = false;
	}
	public int removeFirst() {
		int result = -1;
		if (size > 0) {
			result = root.value;			
			MyIntegerListNode temp = root.next;			
			root.next = null;
			root = null;
			root = temp;			
			size --;
		} 		
		return result;
	}
	public int getNext() {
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
		return -1;
	}
	public void free() {
		root = null;
		atual = null;
		atual_ant = null;
		size = 0;	
	}
	
	/**
	 * Moves the cursor back to the predecessor, or restarts the walk when the head goes, so
	 * getNext then returns the following element; in 3,5,7, removing 3 makes 5 the head and the
	 * next value returned.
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
}
