package com.cysalia.marcelo.lostminer.multiplayer.game;

import com.cysalia.marcelo.lostminer.game.ObjetoAnimadoPlayer;
import com.lorneto.LConnection;
import com.threed.jpct.World;

import java.util.HashMap;
import java.util.Map;

/**
 * Another player of a multiplayer game as this side sees it: where its last message put it, what
 * it has open, and its figure, shown only within dist_max blocks of this player.
 */
public class PlayerDumb {
	/** Blocks beyond which the others are not drawn (the chunk manager sets it from its view). */
	public static int dist_max = 40;

	public final int my_ID;
	public final String my_Name;
	public int skin;
	/** The block (i, j) it stands on. */
	public final int[] lastIJ = new int[2];
	public float x, y;
	public int dir = 1, anim;
	public boolean dormindo;
	public int bauI = -1, bauJ = -1, fornoI = -1, fornoJ = -1;
	/** Host side: its connection and the code it is banned by. */
	public LConnection conexao;
	public String codigo;

	private ObjetoAnimadoPlayer esse;
	private World world;
	private final Map<Integer, Integer> armor = new HashMap<Integer, Integer>();

	public PlayerDumb(int id, String nome) {
		my_ID = id;
		my_Name = nome;
		// -1 means no position has been heard yet, and mostra keeps the figure hidden until
		// lastIJ[0] is 0 or more.
		lastIJ[0] = lastIJ[1] = -1;
	}

	public void setArmor(int tipo, int id) {
		armor.put(tipo, id);
		if (esse != null) esse.setArmor(tipo, id);
	}

	/** Each frame: the figure follows the last position heard; (i, j) is this player's block. */
	public void mostra(World w, float dt, int i, int j) {
		if (w == null) return;
		// The figure is rebuilt whenever the world changes. Armor is kept in the map so that a
		// rebuilt figure gets it back.
		if (esse == null || world != w) {
			world = w;
			esse = new ObjetoAnimadoPlayer(w, "player_skin_" + skin);
			for (Map.Entry<Integer, Integer> a : armor.entrySet()) esse.setArmor(a.getKey(), a.getValue());
		}
		// The player is near when both axes are within dist_max. With 40, a player 41 blocks off
		// in i alone is hidden.
		boolean perto = lastIJ[0] >= 0 && Math.abs(lastIJ[0] - i) <= dist_max && Math.abs(lastIJ[1] - j) <= dist_max;
		esse.setVisible(perto);
		// A hidden figure is not moved or animated, so it keeps its last pose until it comes near
		// again.
		if (!perto) return;
		esse.setPos(x, y, dir);
		esse.setAnimacao(anim);
		esse.anima(dt);
	}

	public void remove() {
		if (esse == null) return;
		esse.setVisible(false);
		if (world != null) world.removeObject(esse.obj);
		// After this, the next mostra builds a new figure.
		esse = null;
	}
}
