package com.cysalia.marcelo.lostminer.utils;

/** A mutable int to keep in maps. */
public class MyInt {
	/**
	 * Changed in place, so a map entry updates without a new put.
	 */
	public int i;
}
