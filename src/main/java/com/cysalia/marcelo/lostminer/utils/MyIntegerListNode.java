/*
 * One link of the int chain: a value and the next node, null at the tail.
 */
package com.cysalia.marcelo.lostminer.utils;

public class MyIntegerListNode {
	public int value;
	public MyIntegerListNode next;		
	
	public MyIntegerListNode(int value) {
		this.value = value;
	}	
	
	public MyIntegerListNode(int value, MyIntegerListNode next) {
		this.value = value;
		this.next = next;
	}	
}
