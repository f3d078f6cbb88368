package com.cysalia.marcelo.lostminer.globalvalues;

import java.util.Arrays;

/**
 * Player skins. An id is also the skin's cell in the skins texture, 8 cells to a row. The skin
 * screen registers the place it gives each skin in its list with setPosLista.
 */
public class Skins {

	/**
	 * An id is also the skin's texture cell, so renumbering a skin moves its picture.
	 */
	public static final int DEFAULTMALE = 0;
	public static final int DEFAULTFEMALE = 1;
	public static final int STEVE = 2;
	public static final int ALEX = 3;
	public static final int DOG = 4;
	public static final int ATLETA = 5;
	public static final int LUKE = 6;
	public static final int DOC1 = 7;
	public static final int LINDA = 8;
	public static final int NU = 9;
	public static final int PALHACO = 10;
	public static final int ALERQUINA = 11;
	public static final int BATMAN = 12;
	public static final int VENGETTA = 13;
	public static final int VENON = 14;
	public static final int ONEPIECE = 15;
	public static final int ADTIME = 16;
	public static final int PANDA = 17;
	public static final int PATO = 18;
	public static final int OVER = 19;
	public static final int OLD = 20;
	public static final int MORTE = 21;
	public static final int JOHNNY = 22;
	public static final int TERRARIA = 23;
	public static final int TERRARIAF = 24;
	public static final int USER2 = 25;
	public static final int USER1 = 26;
	public static final int USER3 = 27;
	public static final int MASK = 28;
	public static final int ACTION = 29;
	public static final int GREY = 30;
	public static final int NOEL = 31;
	public static final int ULTRAMAN = 32;
	public static final int ALDO = 33;
	public static final int LUIGI = 34;
	public static final int SANIC = 35;
	public static final int NOTCH = 36;
	public static final int VIKING = 37;
	public static final int ZUMBI = 38;
	public static final int TERMINATOR = 39;
	public static final int RAMBO = 40;
	public static final int INDY = 41;
	public static final int LARA = 42;
	public static final int CHAVES = 43;
	public static final int CHIQUINHA = 44;
	public static final int SAPO = 45;
	public static final int INFRINGIO = 46;
	public static final int TANATOS = 47;
	public static final int TERRAPLAY = 48;
	public static final int JASON = 49;
	public static final int AVGN = 50;
	public static final int ANDROID = 51;

	/**
	 * Must stay one past the last id (ANDROID, 51). Higher ids are ignored by setPosLista and read
	 * as -1.
	 */
	private static final int QUANTOS = 52;
	private static final int POR_LINHA = 8;

	private static final int[] posLista = new int[QUANTOS];
	static {
		// -1 marks a skin the list never registered, which keeps it apart from a skin at place 0.
		Arrays.fill(posLista, -1);
	}

	public static void setPosLista(int pos, int id) {
		// Out-of-range ids are ignored. A second call for the same id overwrites the first.
		if (id >= 0 && id < QUANTOS) posLista[id] = pos;
	}

	// Place of the skin in the list, -1 for an unknown or unlisted id.
	public static int getPosLista(int id) {
		if (id < 0 || id >= QUANTOS) return -1;
		return posLista[id];
	}

	// {column, row} of the skin in the skins texture.
	public static int[] getTexturePos(int id) {
		// Id 13 is column 5, row 1; ANDROID (51) is column 3, row 6. The id is not range-checked
		// here.
		return new int[]{id % POR_LINHA, id / POR_LINHA};
	}
}
