package com.cysalia.marcelo.lostminer.objs;

import com.cysalia.marcelo.lostminer.game.BaseAnim;
import com.cysalia.marcelo.lostminer.game.ManejaAnimacoes;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

import java.util.ArrayList;

/**
 * Puffs of smoke, as FumacaStatic but one instance: show(kind, pos) plays one and processa
 * releases it when its animation ends. Kinds: 1 red, 2 black (summons, kills), 3 faint, 4 dust of
 * a block, 5 rock mob, 6 kart, 7 bounce.
 */
public class FumacaEffect {
	private static final int[] LINHA = {7, 8, 8, 8, 7, 8, 8};
	private static final int[] TRANSP = {7, 7, 2, 4, 7, 5, 3};

	private static FumacaEffect instance;
	private World world;
	private final ArrayList<BaseAnim> fumacas = new ArrayList<BaseAnim>();

	public static FumacaEffect getInstance() {
		if (instance == null) instance = new FumacaEffect();
		return instance;
	}

	public void init(World world) {
		this.world = world;
	}

	/**
	 * Call this before the world goes away, since each puff is released from it.
	 */
	public void release() {
		for (BaseAnim a : fumacas) a.release(world);
		fumacas.clear();
		world = null;
	}

	public void show(int tipo, SimpleVector pos) {
		// Does nothing for a kind outside 1..7, a null position or no world yet; kinds index LINHA
		// and TRANSP from 1.
		if (world == null || pos == null || tipo < 1 || tipo > LINHA.length) return;
		BaseAnim a = ManejaAnimacoes.criaBaseAnim(tipo, "anim", LINHA[tipo - 1], 4, 4, world, 0, true);
		ManejaAnimacoes.setAnimTransp(a, TRANSP[tipo - 1]);
		a.translate(pos);
		a.setVisible(true);
		fumacas.add(a);
	}

	public void processa(float ms) {
		// Goes backwards so that removing an ended puff does not skip the next one.
		for (int k = fumacas.size() - 1; k >= 0; k--) {
			if (!fumacas.get(k).anima(ms)) fumacas.remove(k).release(world);
		}
	}
}
