package com.cysalia.marcelo.lostminer.globalvalues;

/**
 * Block kinds by id (MatrixChunk.chunk values; 0 is empty):
 * 1 grass, 3 sand, 4 stone, 5 tree trunk, 6 bedrock, 7 dirt and 8-14 the deeper soils, 15-20 the
 * grasses of the biomes, 21-24 bronze, iron, gold and diamond ore, 30 planks, 35 loose dirt,
 * 36 cobblestone, 37 mossy stone, 38 wood, 45 hell rock, 46 hell cave wall, 49 clay, 50 straw
 * roof, 53 mud, 54 brazilwood, 55 desert sand, 58 lake bank (a generator marker), 60 coal ore,
 * 128 straw roof slope, 154 farmland, 155 watered farmland, 184 TNT.
 * Edge pieces: -11 and -12 grass edges, -13 and -14 grass with flowers, -15 to -17 grass borders,
 * -31 and -32 sand edges; each stands for its base block.
 * Slopes (escadas) face one way with a positive id and the other way with the negative id.
 */
public class BlocosTipos {

	private static final int GRAMA = 1, AREIA = 3, PEDRA = 4, BEDROCK = 6, TERRA = 7, TERRA_SOLTA = 35;
	private static final int TELHADO_RAMPA = 128;
	private static final int FARMLAND = 154, FARMLAND_MOLHADA = 155;

	// Cells in a row of the 16-cell-wide terrain texture; edge pieces follow the plain blocks.
	private static final int POR_LINHA = 16, INICIO_BORDAS = 192;

	// 1 or -1 for a slope facing one side or the other, 0 for any other block.
	public static int ehEscada(int tipo) {
		// Only the straw roof slope counts here: 128 gives 1, -128 gives -1.
		if (Math.abs(tipo) != TELHADO_RAMPA) return 0;
		return tipo > 0 ? 1 : -1;
	}

	// The slope as it is kept in the inventory.
	public static int getRealEscada(int tipo) {
		// -128 gives 128; any other id comes back unchanged.
		return ehEscada(tipo) != 0 ? Math.abs(tipo) : tipo;
	}

	private static boolean ehBorda(int tipo) {
		return (tipo <= -11 && tipo >= -17) || tipo == -31 || tipo == -32;
	}

	// The base block an edge piece belongs to (what it drops and is counted as).
	public static int equivalenteComBorda(int tipo) {
		if (tipo <= -11 && tipo >= -17) return GRAMA;
		if (tipo == -31 || tipo == -32) return AREIA;
		return tipo;
	}

	// The block without its edge, for cells whose shape an object changes.
	public static int equivalenteSemBorda(int tipo) {
		// Gives exactly what equivalenteComBorda gives.
		return equivalenteComBorda(tipo);
	}

	private static boolean ehGrama(int tipo) {
		return tipo == GRAMA || (tipo >= 15 && tipo <= 20) || (tipo <= -11 && tipo >= -17);
	}

	// Grass blocks carry grass tufts (objects counted in the chunk).
	public static boolean temObjGrama(int tipo) {
		return ehGrama(tipo);
	}

	// Blocks the hoe turns into farmland.
	public static boolean ehDirt(int tipo) {
		return ehGrama(tipo) || tipo == TERRA || tipo == TERRA_SOLTA;
	}

	// Bare dirt that grass spreads onto.
	public static boolean aceitaGrama(int tipo) {
		return tipo == TERRA || tipo == TERRA_SOLTA;
	}

	public static boolean aceitaPlantaEmCima(int tipo) {
		return ehDirt(tipo) || tipo == AREIA || tipo == -31 || tipo == -32 || tipo == 55
				|| aceitaAgriEmCima(tipo);
	}

	public static boolean aceitaAgriEmCima(int tipo) {
		return tipo == FARMLAND || tipo == FARMLAND_MOLHADA;
	}

	// Blocks made by the world generator, which drop something else when broken.
	public static boolean blocosNaturais(int tipo) {
		return ehGrama(tipo) || ehBorda(tipo) || (tipo >= PEDRA && tipo <= 24 && tipo != BEDROCK)
				|| tipo == 37 || tipo == 45 || tipo == 46 || tipo == 49 || tipo == 53 || tipo == 55
				|| tipo == 60 || tipo == FARMLAND || tipo == FARMLAND_MOLHADA;
	}

	public static boolean pegafogo(int tipo) {
		int t = Math.abs(tipo);
		return t == 5 || t == 30 || t == 38 || t == 50 || t == 54 || t == TELHADO_RAMPA;
	}

	/**
	 * Tool that digs the block, as OtherTipos.getToolTipo numbers it: 1 shovel, 2 pickaxe, 3 axe;
	 * 0 when the hand is as good as any tool.
	 */
	public static int getTool(int tipo) {
		// Slopes and edges count as their base block first: -12 is grass and takes the shovel, and
		// -128 burns and takes the axe. The shovel test comes first, so a block in both groups
		// takes the shovel.
		int t = equivalenteComBorda(getRealEscada(tipo));
		if (ehDirt(t) || t == AREIA || t == 49 || t == 53 || t == 55 || t == -76 || aceitaAgriEmCima(t)
				|| (t >= 8 && t <= 14)) return 1;
		if (t == PEDRA || t == 36 || t == 37 || (t >= 21 && t <= 24) || t == 45 || t == 46 || t == 60) return 2;
		if (pegafogo(t)) return 3;
		return 0;
	}

	// Pickaxe level (getToolN) an ore needs to drop: iron needs stone, gold and diamond need iron.
	private static int nivelMinimo(int tipo) {
		// Pickaxe levels needed: iron ore (22) needs 2, gold and diamond (23, 24) need 4, any
		// other block needs 1.
		if (tipo == 22) return 2;
		if (tipo == 23 || tipo == 24) return 4;
		return 1;
	}

	private static int dureza(int tipo) {
		int t = equivalenteComBorda(getRealEscada(tipo));
		switch (getTool(t)) {
			case 1: return 600;
			case 3: return 1500;
			case 2:
				// Bronze takes 3000 ms, iron 3500, gold 4000 and diamond 4500.
				if (t >= 21 && t <= 24) return 3000 + 500 * (t - 21);
				return 2500;
		}
		// Blocks no tool speeds up take 800 ms.
		return 800;
	}

	public static boolean isDestrutivel(int tipo) {
		return tipo != 0 && tipo != BEDROCK;
	}

	// The rows of bedrock at the bottom and the first and last columns of the world stay.
	public static boolean isDestrutivel(int tipo, int i, int j) {
		// The last two rows and the first and last columns are never broken.
		return isDestrutivel(tipo) && i < ChunkValues.MCHUNKS * 4 - 2 && j > 0 && j < ChunkValues.LADOCHUNKS - 1;
	}

	/**
	 * Milliseconds to break the block with the held item (ferramenta, a block when ehbloco). Sets
	 * dropa[0] to whether it drops anything: blocks that need a pickaxe drop only to a pickaxe of
	 * the level they need. The right tool divides the time by its level plus one; in water it
	 * takes twice as long.
	 */
	public static float getDurabilidade(int tipo, int ferramenta, boolean ehbloco, boolean[] dropa, boolean na_agua) {
		int precisa = getTool(tipo);
		// A held block never counts as the right tool, and blocks needing no tool never get
		// faster.
		boolean certa = !ehbloco && precisa != 0 && OtherTipos.getToolTipo(ferramenta) == precisa;
		int nivel = certa ? OtherTipos.getToolN(ferramenta) : 0;
		float tempo = dureza(tipo);
		// Stone with a level 4 pickaxe takes 2500 / 5 = 500 ms, or 1000 ms in water.
		if (certa) tempo /= (nivel + 1);
		// dropa must have room for one value. Blocks that need no pickaxe drop even when broken by
		// hand; iron ore broken with a level 1 pickaxe drops nothing.
		dropa[0] = precisa != 2 || (certa && nivel >= nivelMinimo(tipo));
		if (na_agua) tempo *= 2;
		return tempo;
	}

	// {column, row} helpers of the terrain texture; h is the layer the block is drawn on.
	private static int celula(int tipo) {
		int t = getRealEscada(tipo);
		// Edge pieces use the cells after 192: -11 is cell 203, row 12, column 11. Plain 36 is row
		// 2, column 4.
		return t >= 0 ? t : INICIO_BORDAS - t;
	}

	public static int getLinha(int tipo, int h) {
		return celula(tipo) / POR_LINHA;
	}

	public static int getColuna(int tipo, int h) {
		return celula(tipo) % POR_LINHA;
	}

	// These tables have no painted variants of any block.
	public static boolean podeSerPintado(int tipo) {
		// No block can be painted here.
		return false;
	}

	public static int getColored(int tipo, int cor) {
		// The block comes back unchanged, whatever the colour.
		return tipo;
	}
}
