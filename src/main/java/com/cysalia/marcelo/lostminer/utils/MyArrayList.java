package com.cysalia.marcelo.lostminer.utils;

import java.util.ArrayList;

/**
 * ArrayList walked with its own cursor: reset, then getNext until null.
 */
public class MyArrayList<T> extends ArrayList<T> {
	private static final long serialVersionUID = 1L;
	/**
	 * One shared cursor: two walks at once interfere, and adding or removing during a walk shifts
	 * what getNext returns.
	 */
	private int cursor = 0;

	public void reset() {
		cursor = 0;
	}

	public T getNext() {
		// A stored null is returned like the end, so it stops the walk early.
		if (cursor < size()) return get(cursor++);
		return null;
	}
}
