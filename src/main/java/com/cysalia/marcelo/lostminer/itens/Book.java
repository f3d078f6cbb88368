package com.cysalia.marcelo.lostminer.itens;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;

/**
 * What an item carries with it besides id, quantity and durability: a written text, or the id of
 * one of the game's own books (LivrosAux). It travels with the item between slots, chests and the
 * ground.
 */
public class Book implements Serializable {
	private static final long serialVersionUID = 1L;

	public int id;
	public String texto;

	public Book(int id) {
		this.id = id;
	}

	public static void save(Book b, DataOutput out) throws IOException {
		out.writeBoolean(b != null);
		if (b == null) return;
		out.writeInt(b.id);
		out.writeBoolean(b.texto != null);
		if (b.texto != null) out.writeUTF(b.texto);
	}

	public static Book load(DataInput in) throws IOException {
		if (!in.readBoolean()) return null;
		Book b = new Book(in.readInt());
		if (in.readBoolean()) b.texto = in.readUTF();
		return b;
	}
}
