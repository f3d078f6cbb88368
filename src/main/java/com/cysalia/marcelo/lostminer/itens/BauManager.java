package com.cysalia.marcelo.lostminer.itens;

import com.cysalia.marcelo.lostminer.globalvalues.OtherTipos;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;

/**
 * All storages of the world, found by cell. A pig's chest has no cell: it is kept under the
 * number getFreePig gave it (row -1, column = that number).
 */
public class BauManager {
	private static final ArrayList<Bau> baus = new ArrayList<Bau>();

	public static void init() {
		baus.clear();
	}

	public static void clear() {
		baus.clear();
	}

	/** The storage of an object tipo placed at (i,j); an existing one at that cell is kept. */
	public static Bau addBau(int tipo, int i, int j) {
		Bau b = getBau(i, j);
		if (b == null) {
			b = new Bau(tipo, i, j, OtherTipos.getBauPags(tipo));
			baus.add(b);
		}
		return b;
	}

	public static Bau getBau(int i, int j) {
		for (Bau b : baus) {
			if (b.i == i && b.j == j) return b;
		}
		return null;
	}

	/** A new pig chest; returns its number (the pig's action id). */
	public static int getFreePig() {
		int n = 1;
		for (Bau b : baus) {
			if (b.i == -1 && b.j >= n) n = b.j + 1;
		}
		addBau(12, -1, n);
		return n;
	}

	public static Bau getBauPig(int n) {
		return getBau(-1, n);
	}

	public static int[] getBauDur(Bau bau, int pagina) {
		return bau.durab[pagina];
	}

	public static int[] getBauQuantidade(Bau bau, int pagina) {
		return bau.quant[pagina];
	}

	/**
	 * Puts the item in slot of page pagina; id 0 empties the slot. avisa is false when the change
	 * came from another player and must not be sent back.
	 */
	public static void setItemDirect(Bau bau, int slot, int id, boolean ehbloco, int quant, int dur, Book book,
			int pagina, boolean avisa) {
		int k = pagina * Bau.SLOTS + slot;
		if (id == 0) {
			ehbloco = false;
			quant = 0;
			dur = -1;
			book = null;
		}
		bau.paginab[k] = id;
		bau.is_block[k] = ehbloco;
		bau.quant[pagina][slot] = quant;
		bau.durab[pagina][slot] = dur;
		if (book != null && bau.books == null) bau.books = new Book[bau.paginab.length];
		if (bau.books != null) bau.books[k] = book;
	}

	/**
	 * Adds a page to a chest. Returns the object id the chest now shows, or 0 when it cannot
	 * grow.
	 */
	public static int upgrade(Bau bau) {
		int tipo = OtherTipos.getBauTipo(bau.paginas + 1);
		if (tipo == 0) return 0;
		bau.addPagina();
		bau.tipo = tipo;
		return tipo;
	}

	/** The storage at (i,j) was broken: forgets it and, if jogaNoChao, drops what it held. */
	public static Bau removeBau(int i, int j, boolean jogaNoChao) {
		Bau b = getBau(i, j);
		if (b == null) return null;
		baus.remove(b);
		if (jogaNoChao) {
			for (int k = 0; k < b.paginab.length; k++) {
				if (b.paginab[k] != 0) {
					int p = k / Bau.SLOTS, s = k % Bau.SLOTS;
					ClassContainer.renderer.joga_item_no_chao(b.paginab[k], b.is_block[k], b.quant[p][s], b.durab[p][s],
							b.books == null ? null : b.books[k], i, j, true, true);
				}
			}
		}
		return b;
	}

	public static void save(DataOutput out) throws IOException {
		out.writeInt(baus.size());
		for (Bau b : baus) {
			out.writeInt(b.tipo);
			out.writeInt(b.i);
			out.writeInt(b.j);
			out.writeInt(b.paginas);
			out.writeBoolean(b.passworld != null);
			if (b.passworld != null) out.writeUTF(b.passworld);
			for (int k = 0; k < b.paginab.length; k++) {
				int p = k / Bau.SLOTS, s = k % Bau.SLOTS;
				out.writeInt(b.paginab[k]);
				out.writeBoolean(b.is_block[k]);
				out.writeInt(b.quant[p][s]);
				out.writeInt(b.durab[p][s]);
				Book.save(b.books == null ? null : b.books[k], out);
			}
		}
	}

	public static void load(DataInput in) throws IOException {
		baus.clear();
		int n = in.readInt();
		for (int c = 0; c < n; c++) {
			int tipo = in.readInt(), i = in.readInt(), j = in.readInt();
			Bau b = new Bau(tipo, i, j, in.readInt());
			if (in.readBoolean()) b.passworld = in.readUTF();
			for (int k = 0; k < b.paginab.length; k++) {
				int id = in.readInt();
				boolean bloco = in.readBoolean();
				int q = in.readInt(), d = in.readInt();
				setItemDirect(b, k % Bau.SLOTS, id, bloco, q, d, Book.load(in), k / Bau.SLOTS, false);
			}
			baus.add(b);
		}
	}
}
