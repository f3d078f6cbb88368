/*
 * Plain serializable record of one dropped item: its block, count, durability, optional book, box
 * flag, item id, screen position and visibility.
 */
package com.cysalia.marcelo.lostminer.utils;

import com.cysalia.marcelo.lostminer.itens.Book;

import java.io.Serializable;

/** A dropped item as saved with the world. */
public class DPtoSave implements Serializable {
	private static final long serialVersionUID = 1L;
	public int i, j;
	public int quantidade, durabilidade;
	public Book livro;
	public boolean eh_box;
	public int id_item;
	public float dt_aux;
	public int myID;
	public float x, y;
	public boolean visivel;
}
