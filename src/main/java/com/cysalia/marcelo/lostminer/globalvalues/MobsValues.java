package com.cysalia.marcelo.lostminer.globalvalues;

import com.cysalia.marcelo.lostminer.mobs.tiposmobs.BaseMob;
import com.cysalia.marcelo.lostminer.mobs.tiposmobs.XZumbi2;

/**
 * Mob kinds by type number, as the rest of the game uses them:
 * animals 1 sheep (11 lamb), 2 and 22 cows (21 calf), 3, 32 and 33 chickens (31 chick), 4 pig
 * (41 piglet), 42 ostrich, 44 rabbit (45 bunny), 125 horse, 126 capybara; pets 86 (a tamed
 * rabbit) and 101 dog; traders 5 and 6; the saci 47; objects 115 (rubber float) and 118 (loot
 * crate); monsters 10 zombie, 12 spider, 55, 62, 87 lava slime, 96 and 97 frogs, 109 turtle;
 * bosses 7, 46, 51 (slime), 52 (werewolf), 53 (zombie), 54 (skeleton), 60 and 84 (ogres), 75
 * (wizard), 76 (minotaur), 83 (mummy), 85, 90 (cyclops), 103 (rock) and 127.
 */
public class MobsValues {

	/**
	 * Type numbers index every table below and must stay under 128. Out-of-range types get each
	 * getter's default.
	 */
	private static final int N = 128;

	/**
	 * Each flag is its own bit, so a kind can carry several. tem is true when any bit of f is set.
	 */
	private static final int ANIMAL = 1, PET = 2, HUMANO = 4, AGRESSIVO = 8, REPRODUZ = 16, GRANDE = 32,
			OBJETO = 64, FRANGO = 128, ZUMBI = 256, ESQUELETO = 512, MONTARIA = 1024, FROG = 2048,
			SLIME_EXPL = 4096, GRANDE_ESP = 8192;

	private static final int[] flags = new int[N];
	private static final int[] coracoes = new int[N];
	private static final int[] dano = new int[N];

	public static final int maxLoots = 2;
	private static final LootAux[][] loots = new LootAux[N][];

	private static final int TIPO_ZUMBI = 10;
	// Achievement of taming a mount.
	private static final int ACH_MONTARIA = 14;

	private static void def(int tipo, int cor, int dan, int f) {
		coracoes[tipo] = cor;
		dano[tipo] = dan;
		// AGRESSIVO is never passed in. It comes only from a damage above 0.
		flags[tipo] = f | (dan > 0 ? AGRESSIVO : 0);
	}

	private static void loot(int tipo, int item, int quant) {
		LootAux[] l = loots[tipo];
		// A table is made only for kinds that drop something. Other kinds keep null here.
		if (l == null) loots[tipo] = l = new LootAux[maxLoots];
		int k = 0;
		while (l[k] != null) k++;
		l[k] = new LootAux(item, false, quant, -1);
	}

	static {
		def(1, 6, 0, ANIMAL | REPRODUZ);
		def(11, 3, 0, ANIMAL);
		def(2, 8, 0, ANIMAL | REPRODUZ);
		def(22, 8, 0, ANIMAL | REPRODUZ);
		def(21, 4, 0, ANIMAL);
		def(3, 3, 0, ANIMAL | REPRODUZ | FRANGO);
		def(32, 3, 0, ANIMAL | REPRODUZ | FRANGO);
		def(33, 3, 0, ANIMAL | REPRODUZ | FRANGO);
		def(31, 1, 0, ANIMAL | FRANGO);
		def(4, 6, 0, ANIMAL | REPRODUZ | MONTARIA);
		def(41, 3, 0, ANIMAL);
		def(42, 8, 0, ANIMAL | REPRODUZ | MONTARIA);
		def(44, 3, 0, ANIMAL | REPRODUZ);
		def(45, 2, 0, ANIMAL);
		def(125, 10, 0, ANIMAL | MONTARIA);
		def(126, 6, 0, ANIMAL);
		def(86, 6, 0, ANIMAL | PET);
		def(101, 8, 0, PET);
		def(5, 10, 0, HUMANO);
		def(6, 10, 0, HUMANO);
		def(47, 5, 0, 0);
		def(115, 1, 0, OBJETO);
		def(118, 1, 0, OBJETO);

		def(10, 10, 2, ZUMBI);
		def(12, 8, 2, 0);
		def(55, 10, 2, 0);
		def(62, 12, 2, 0);
		def(87, 6, 2, SLIME_EXPL);
		def(96, 4, 1, FROG);
		def(97, 4, 1, FROG);
		def(109, 20, 2, 0);

		def(7, 40, 4, GRANDE | GRANDE_ESP);
		def(46, 60, 4, GRANDE);
		def(51, 60, 3, GRANDE);
		def(52, 30, 4, 0);
		def(53, 50, 3, ZUMBI | GRANDE);
		def(54, 50, 3, ESQUELETO | GRANDE);
		def(60, 40, 4, GRANDE);
		def(84, 50, 5, GRANDE);
		def(75, 60, 4, GRANDE);
		def(76, 40, 4, GRANDE);
		def(83, 60, 4, GRANDE);
		def(85, 80, 5, GRANDE);
		def(90, 50, 5, GRANDE);
		def(103, 40, 4, GRANDE);
		def(127, 80, 5, GRANDE);

		loot(1, OtherTipos.CARNECRU_OVELHA, 1);
		loot(2, OtherTipos.CARNECRU, 2);
		loot(22, OtherTipos.CARNECRU, 2);
		loot(3, OtherTipos.FRANGOCRU, 1);
		loot(32, OtherTipos.FRANGOCRU, 1);
		loot(33, OtherTipos.FRANGOCRU, 1);
		loot(4, OtherTipos.PORCOCRU, 2);
		loot(42, OtherTipos.CARNEAVESTRUZCRU, 2);
		loot(44, OtherTipos.CARNECOELHOCRU, 1);
		loot(12, OtherTipos.STRING, 2);
		loot(87, OtherTipos.SLIMEBALL, 2);
		loot(54, OtherTipos.BONE, 4);
		loot(54, OtherTipos.FLECHA_1, 8);
	}

	private static boolean tem(int tipo, int f) {
		return tipo >= 0 && tipo < N && (flags[tipo] & f) != 0;
	}

	public static int getMaxCoracoes(int tipo) {
		// Kinds that were never defined get 10 hearts.
		return tipo >= 0 && tipo < N && coracoes[tipo] > 0 ? coracoes[tipo] : 10;
	}

	public static int getDano(int tipo) {
		return tipo >= 0 && tipo < N ? dano[tipo] : 0;
	}

	public static boolean isAgressivo(int tipo) {
		return tem(tipo, AGRESSIVO);
	}

	// Bit of the animal kinds that respawn on the surface (chunk and column masks); 0 for others.
	public static int getOrdem(int tipo) {
		switch (tipo) {
			// Each value is a different bit, so these six kinds fit in one mask.
			case 1: return 1;
			case 2: return 2;
			case 3: return 4;
			case 4: return 8;
			case 42: return 16;
			case 44: return 32;
		}
		return 0;
	}

	// Brightest light a mob is shown in: monsters stay in the dark, bosses and the rest anywhere (20).
	public static int getMaxLuz(int tipo) {
		return isAgressivo(tipo) && !ehSpriteGrande(tipo) ? 8 : 20;
	}

	public static int getXP(int tipo) {
		// Half the hearts, at least 1: a 10-heart zombie gives 5, a 4-heart frog 2.
		return isAgressivo(tipo) ? Math.max(1, getMaxCoracoes(tipo) / 2) : 1;
	}

	public static int getDinero(int tipo) {
		// Hearts / 5, rounded down: a 60-heart boss gives 12, a 4-heart frog 0.
		return isAgressivo(tipo) ? getMaxCoracoes(tipo) / 5 : 0;
	}

	// Loot table of maxLoots entries (unused entries null).
	public static LootAux[] getLoot(int tipo) {
		// The stored array itself is returned, so a caller that changes it changes the table.
		if (tipo >= 0 && tipo < N && loots[tipo] != null) return loots[tipo];
		// Unknown kinds get a fresh empty table rather than null, so callers can loop without
		// checking.
		return new LootAux[maxLoots];
	}

	public static boolean ehAnimal(int tipo) {
		return tem(tipo, ANIMAL);
	}

	public static boolean ehFrango(int tipo) {
		return tem(tipo, FRANGO);
	}

	public static boolean ehPET(int tipo) {
		return tem(tipo, PET);
	}

	public static boolean ehHumano(int tipo) {
		return tem(tipo, HUMANO);
	}

	public static int getRandomHuman() {
		return Math.random() < 0.5 ? 5 : 6;
	}

	public static boolean ehFrog(int tipo) {
		return tem(tipo, FROG);
	}

	public static boolean ehSpriteGrande(int tipo) {
		return tem(tipo, GRANDE);
	}

	public static boolean ehSpriteGrandeSpecial(int tipo) {
		return tem(tipo, GRANDE_ESP);
	}

	public static boolean seReproduz(int tipo) {
		return tem(tipo, REPRODUZ);
	}

	public static boolean slimeExplosivo(int tipo) {
		return tem(tipo, SLIME_EXPL);
	}

	public static boolean isZombie(int tipo) {
		return tem(tipo, ZUMBI);
	}

	public static boolean isSkeleton(int tipo) {
		return tem(tipo, ESQUELETO);
	}

	public static boolean isObject(int tipo) {
		return tem(tipo, OBJETO);
	}

	public static boolean ehMontaria(int tipo) {
		return tem(tipo, MONTARIA);
	}

	// A tamed animal is ridden as its own kind.
	public static int getMontaria(int tipo) {
		return tipo;
	}

	public static void fazAchMontaria(int tipo) {
		if (ehMontaria(tipo)) Achievements.fezO(ACH_MONTARIA);
	}

	// Vehicles that turn back into an item when picked up: these tables have none.
	public static boolean isTransporte(int tipo) {
		return false;
	}

	public static int getEggTranporte(int tipo) {
		return 0;
	}

	// Zombie kind for the hearts left; these tables have a single zombie.
	public static int getFatZombieByHeart(int coracoes) {
		return TIPO_ZUMBI;
	}

	// Arrow the archer mobs shoot.
	public static int getFlecha() {
		return OtherTipos.FLECHA_1;
	}

	// Cell of the first frame in the mob sheet: two rows and sixteen cells per kind, two kinds a band.
	public static int getLinhaInicial(int tipo) {
		// Kind 5 starts at row 4, column 16; kind 4 at row 4, column 0.
		return (tipo / 2) * 2;
	}

	public static int getColunaInicial(int tipo) {
		return (tipo % 2) * 16;
	}

	public static BaseMob baseMobFactory(int tipo) {
		// XZumbi2 is built without a kind, so tipo is set afterwards.
		if (tipo != TIPO_ZUMBI) return new BaseMob(tipo);
		BaseMob b = new XZumbi2();
		b.tipo = tipo;
		return b;
	}
}
