/*
 * One link of the Projetil chain, holding the object and the next node, or null at the tail.
 */
package com.cysalia.marcelo.lostminer.utils;

import com.cysalia.marcelo.lostminer.objs.Projetil;

public class MyProjetilNode {
	public Projetil value;
	public MyProjetilNode next;		
	
	public MyProjetilNode(Projetil value) {
		this.value = value;
	}	
	
	public MyProjetilNode(Projetil value, MyProjetilNode next) {
		this.value = value;
		this.next = next;
	}	
}
