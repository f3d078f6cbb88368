/*
 * Keeps reusable pools of dropped items and effect objects so they are recycled instead of
 * rebuilt. Dropped items sit in a free queue: getObj takes one from it or builds a sprite and adds
 * it to the world, and freeObj hides an item and puts it back. The queue is bound to one World and
 * is emptied when getObj is given another. Each effect kind has a list that only grows: its getter
 * reuses the first entry whose ativo flag is false, otherwise it appends a new one. The single
 * shared instance lives until free, and reset empties every pool.
 */
package com.cysalia.marcelo.lostminer.itens;

import com.cysalia.marcelo.lostminer.globalvalues.BlocosTipos;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.OtherTipos;
import com.cysalia.marcelo.lostminer.objs.Bird;
import com.cysalia.marcelo.lostminer.objs.DragonFlame;
import com.cysalia.marcelo.lostminer.objs.EspSlime;
import com.cysalia.marcelo.lostminer.objs.Explosion;
import com.cysalia.marcelo.lostminer.objs.ExplosionOthers;
import com.cysalia.marcelo.lostminer.objs.MagePower;
import com.cysalia.marcelo.lostminer.objs.MageSpine;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.SpriteAux;
import com.threed.jpct.World;

import java.util.ArrayDeque;
import java.util.ArrayList;

/**
 * Hands out the game's short-lived objects. Dropped items come back with freeObj; an effect is
 * handed out again once it is no longer ativo (it says so itself when it ends); arrows go to the
 * mobs' projectiles.
 */
public class PoolObjs {
	private static PoolObjs instance;

	/**
	 * Free dropped items, used as a stack: freeObj pushes at the front and getObj pops from the
	 * front, so the item freed last is reused first.
	 */
	private final ArrayDeque<DroppedItem> livres = new ArrayDeque<DroppedItem>();
	/**
	 * World the free items were added to; getObj compares against it so that items of an earlier
	 * world are dropped.
	 */
	private World mundo;
	/**
	 * Grows by one on every getObj, so each item handed out gets a fresh MYID even when its object
	 * is reused; the first is 1.
	 */
	private int ultimoID = 0;
	private final ArrayList<Explosion> explosoes = new ArrayList<Explosion>();
	private final ArrayList<ExplosionOthers> explosoesOutras = new ArrayList<ExplosionOthers>();
	private final ArrayList<DragonFlame> chamas = new ArrayList<DragonFlame>();
	private final ArrayList<MageSpine> espinhos = new ArrayList<MageSpine>();
	private final ArrayList<MagePower> poderes = new ArrayList<MagePower>();
	private final ArrayList<Bird> passaros = new ArrayList<Bird>();
	private final ArrayList<EspSlime> slimes = new ArrayList<EspSlime>();

	public static PoolObjs getInstance() {
		if (instance == null) instance = new PoolObjs();
		return instance;
	}

	public static void free() {
		instance = null;
	}

	/** Forgets everything pooled (the objects belong to a world that is gone). */
	public void reset() {
		livres.clear();
		explosoes.clear();
		explosoesOutras.clear();
		chamas.clear();
		espinhos.clear();
		poderes.clear();
		passaros.clear();
		slimes.clear();
		mundo = null;
	}

	/** A dropped item showing tipo, in world, with a new MYID. */
	public DroppedItem getObj(int tipo, boolean ehbloco, World world) {
		// Items in the queue belong to the old world's scene, so they are discarded rather than
		// reused.
		if (world != mundo) {
			livres.clear();
			mundo = world;
		}
		DroppedItem d = livres.pollFirst();
		if (d == null) {
			d = new DroppedItem();
			d.obj = SpriteAux.criaSprite(2 * DroppedItem.RAIO, 2 * DroppedItem.RAIO);
			// With a null world the new sprite is not added to any scene.
			if (world != null) world.addObject(d.obj);
		}
		d.reset(tipo, ehbloco);
		d.MYID = ++ultimoID;
		// Blocks and items take their sprite cell from different texture atlases and tables.
		if (ehbloco) {
			int t = (int) GameConfigs.sizeSpriteBloco;
			SpriteAux.setTexture(d.obj, "terrain", t, t, BlocosTipos.getLinha(tipo, 1), BlocosTipos.getColuna(tipo, 1), false);
		} else {
			int t = (int) GameConfigs.sizeSpriteItem;
			SpriteAux.setTexture(d.obj, "itens", t, t, OtherTipos.getLinha(tipo), OtherTipos.getColuna(tipo), false);
		}
		d.obj.setVisibility(true);
		return d;
	}

	public void freeObj(DroppedItem d) {
		if (d.obj != null) d.obj.setVisibility(false);
		d.reset(0, false);
		livres.addFirst(d);
	}

	public Explosion getExplosion() {
		for (Explosion e : explosoes) {
			if (!e.ativo) {
				e.ativo = true;
				return e;
			}
		}
		Explosion e = new Explosion();
		e.ativo = true;
		explosoes.add(e);
		return e;
	}

	public ExplosionOthers getExplosionOthers() {
		for (ExplosionOthers e : explosoesOutras) {
			if (!e.ativo) {
				e.ativo = true;
				return e;
			}
		}
		ExplosionOthers e = new ExplosionOthers();
		e.ativo = true;
		explosoesOutras.add(e);
		return e;
	}

	public DragonFlame getDragonFlame() {
		for (DragonFlame d : chamas) {
			if (!d.ativo) {
				d.ativo = true;
				return d;
			}
		}
		DragonFlame d = new DragonFlame();
		d.ativo = true;
		chamas.add(d);
		return d;
	}

	public MageSpine getSpine(int tipo) {
		for (MageSpine m : espinhos) {
			// Only a free spine of the same tipo is reused; for example, with one free spine of
			// tipo 1, a request for tipo 2 builds a new one.
			if (!m.ativo && m.tipo == tipo) {
				m.ativo = true;
				return m;
			}
		}
		MageSpine m = new MageSpine(tipo);
		m.ativo = true;
		espinhos.add(m);
		return m;
	}

	public MagePower getMagePower(int tipo) {
		for (MagePower m : poderes) {
			if (!m.ativo && m.tipo == tipo) {
				m.ativo = true;
				return m;
			}
		}
		MagePower m = new MagePower(tipo);
		m.ativo = true;
		poderes.add(m);
		return m;
	}

	public Bird getBird(int blocoshield, int vel, float py, float px) {
		Bird b = null;
		// Unlike the getters above, this one does not set ativo; the chosen bird is configured by
		// set.
		for (int k = 0; k < passaros.size() && b == null; k++) {
			if (!passaros.get(k).ativo) b = passaros.get(k);
		}
		if (b == null) {
			b = new Bird();
			passaros.add(b);
		}
		b.set(blocoshield, vel, py, px);
		return b;
	}

	public EspSlime getEspSlime(int id, int blocoshield, int i, int j, float px, float py, boolean isplayermain) {
		EspSlime e = null;
		for (int k = 0; k < slimes.size() && e == null; k++) {
			if (!slimes.get(k).ativo) e = slimes.get(k);
		}
		if (e == null) {
			e = new EspSlime();
			slimes.add(e);
		}
		e.set(id, blocoshield, i, j, px, py, isplayermain);
		return e;
	}

	/**
	 * Fires projectile id (an arrow) from (px,py), to side dir, with speed (velx, vely); it flies
	 * with the mobs' projectiles until it hits.
	 */
	public void startAlgo(int id, boolean ehbloco, float px, float py, int dir, float velx, float vely,
			boolean contraPlayer, boolean visivel, int dano, int quem) {
		// With no mob manager set, nothing is fired.
		if (ClassContainer.mm != null) ClassContainer.mm.atira(id, px, py, dir, velx, vely, contraPlayer);
	}
}
