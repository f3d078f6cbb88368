package com.cysalia.marcelo.lostminer.game;

import com.cysalia.marcelo.lostminer.chunk.AllChunks;
import com.cysalia.marcelo.lostminer.chunk.MatrixChunk;
import com.cysalia.marcelo.lostminer.globalvalues.ChunkValues;
import com.cysalia.marcelo.lostminer.globalvalues.MobsValues;
import com.cysalia.marcelo.lostminer.globalvalues.OtherTipos;
import com.cysalia.marcelo.lostminer.mobs.Mob;
import com.cysalia.marcelo.lostminer.mobs.MyMobsList;
import com.cysalia.marcelo.lostminer.mobs.MyMobsNode;
import com.cysalia.marcelo.lostminer.mobs.PoolMobs;
import com.cysalia.marcelo.lostminer.mobs.actions.ActionCreator;
import com.cysalia.marcelo.lostminer.mobs.actions.TraderInvent;
import com.cysalia.marcelo.lostminer.objs.Efeito;
import com.cysalia.marcelo.lostminer.objs.Projetil;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.DayCycle;
import com.cysalia.marcelo.lostminer.utils.Locks;
import com.cysalia.marcelo.lostminer.utils.MyArrayList;
import com.cysalia.marcelo.lostminer.utils.MyLinkedList;
import com.cysalia.marcelo.lostminer.utils.MyProjetilList;

import java.util.ArrayList;

/**
 * The mobs in view: brings them in (loaded from a chunk, spawned, made by an event), runs them
 * each frame with the effects that touch them, puts them back into their chunks when they go
 * too far or are saved, and the rules for breeding, feeding and taming.
 */
public class ManageMobs {
	/** how a mob came into view; MOB_VOLATIL ones are never kept in a chunk */
	public static final int MOB_LOADED = 0, MOB_SPAWN = 1, MOB_VOLATIL = 2;
	/** ticks a kept mob must go unseen to breed, and a young one to grow up */
	public static final int TEMPO_REPRODUCAO = 24, TEMPO_CRESCER = 48;

	public static boolean mob_quest_visivel = false;

	public final MyArrayList<Mob> mobs_visiveis = new MyArrayList<Mob>();
	public boolean playerpegouovoavestruz = false;

	private int dist_max = 20;
	private boolean escondidos = false;
	private final ArrayList<MyMobsNode> salvos = new ArrayList<MyMobsNode>();
	private final ArrayList<MyMobsList> salvosEm = new ArrayList<MyMobsList>();
	private final MyProjetilList projeteis = new MyProjetilList();
	private final ArrayList<Projetil> projeteisLivres = new ArrayList<Projetil>();

	public Mob addMobVisivel(int modo, int tipo, int i, int j, int coracoes, long ptique, long utique, float x, float y,
			int idAcao, int seedAcao, int randomAux, TraderInvent trader) {
		// A young mob born TEMPO_CRESCER ticks ago or more comes in as the adult, with the adult's
		// full hearts.
		int adulto = adulto(tipo);
		if (adulto != 0 && DayCycle.tiques - ptique >= TEMPO_CRESCER) {
			tipo = adulto;
			coracoes = MobsValues.getMaxCoracoes(tipo);
		}
		// A human without an action gets one at random.
		if (MobsValues.ehHumano(tipo) && idAcao == 0) {
			idAcao = ActionCreator.novaAcao(Math.random());
			// This seed falls in 1..Integer.MAX_VALUE - 1, so it is never 0.
			seedAcao = 1 + (int) (Math.random() * (Integer.MAX_VALUE - 1));
			randomAux = (int) (Math.random() * 100);
			// Only traders get an inventory, made from their tipo and seed.
			if (idAcao == ActionCreator.idTrade) trader = new TraderInvent(tipo, seedAcao);
		}
		Mob m = PoolMobs.getInstance().getAMob(tipo, i, j, coracoes, ptique, x, y, idAcao, seedAcao, randomAux, trader);
		// When the pool gives no mob, nothing is added.
		if (m == null) return null;
		m.modo = modo;
		// Mobs that arrive while mobs are hidden start hidden.
		if (escondidos) m.thismob.esse.setVisible(false);
		// Every read and change of mobs_visiveis here holds mobslock.
		synchronized (Locks.mobslock) {
			mobs_visiveis.add(m);
		}
		MRenderer r = ClassContainer.renderer;
		if (r != null && r.mobDeuAQuest(m)) r.MobDaQuestapareceu(m);
		return m;
	}

	/** As above, thrown with speed (vx, vy), vy upward. */
	public Mob addMobVisivel(int modo, int tipo, int i, int j, int coracoes, long ptique, long utique, float x, float y,
			int idAcao, int seedAcao, int randomAux, TraderInvent trader, float vx, float vy) {
		Mob m = addMobVisivel(modo, tipo, i, j, coracoes, ptique, utique, x, y, idAcao, seedAcao, randomAux, trader);
		if (m != null) m.lanca(vx, vy);
		return m;
	}

	/**
	 * Each frame: runs every mob, lets go the dead and the ones too far from the player (those go
	 * back to their chunk), then the effects in the renderer's lists.
	 */
	public void processa(float ms) {
		MRenderer r = ClassContainer.renderer;
		ObjetoPlayer player = r != null ? r.player : null;
		synchronized (Locks.mobslock) {
			// Walking backward lets remove(k) run without skipping the next mob.
			for (int k = mobs_visiveis.size() - 1; k >= 0; k--) {
				Mob m = mobs_visiveis.get(k);
				m.processa(ms, player);
				// Only far mobs that are still alive are kept in their chunk. Mobs freed by their
				// own processa are dropped without being kept.
				if (!m.freethis && player != null && longe(m, player)) {
					guarda(m);
					m.freethis = true;
				}
				if (m.freethis) {
					mobs_visiveis.remove(k);
					libera(m);
				}
			}
		}
		if (projeteis.size > 0) {
			projeteis.reset();
			Projetil p = projeteis.getNext();
			while (p != null) {
				// The projectile leaves the list, but stays in projeteisLivres for reuse.
				if (!p.processa(ms)) projeteis.remove_atual();
				p = projeteis.getNext();
			}
		}
		if (r == null) return;
		processaLista(r.visible_explosion, ms);
		processaLista(r.visible_explosionother, ms);
		processaLista(r.visible_flames, ms);
		processaLista(r.visible_spines, ms);
		processaLista(r.visible_powers1, ms);
		processaLista(r.visible_birds, ms);
		processaLista(r.visible_ls, ms);
	}

	private static void processaLista(MyLinkedList<? extends Efeito> lista, float ms) {
		if (lista == null || lista.size == 0) return;
		lista.reset();
		Efeito e = lista.getNext();
		while (e != null) {
			if (!e.processa(ms)) lista.remove_atual();
			e = lista.getNext();
		}
	}

	private boolean longe(Mob m, ObjetoPlayer player) {
		// This uses the same rounding to a cell as Foco: add half a tile, then floor over 10.
		int pi = (int) Math.floor((player.posJPCT.y + 5f) / 10f);
		int pj = (int) Math.floor((player.posJPCT.x + 5f) / 10f);
		// A square test: a mob is far when either axis exceeds dist_max.
		return Math.abs(m.i - pi) > dist_max || Math.abs(m.j - pj) > dist_max;
	}

	private void libera(Mob m) {
		MRenderer r = ClassContainer.renderer;
		if (r != null) {
			// The renderer's references to the mob are cleared before it goes back to the pool.
			if (m.marcado) r.MobDaQuestEscondeu(m);
			if (r.mob_carregando == m) r.soltaMob();
			if (r.talking == m) r.releaseTalk();
		}
		PoolMobs.getInstance().freeAMob(m);
	}

	/** Keeps a living mob in the chunk it stands in; the node it got, or null. */
	private MyMobsNode guarda(Mob m) {
		// Volatile mobs, mobs already freed, and mobs without a body are never kept.
		if (m.modo == MOB_VOLATIL || m.freethis || m.thismob == null) return null;
		MatrixChunk mc = AllChunks.getMatrixChunks(m.i, m.j);
		if (mc == null) return null;
		if (mc.mobs == null) mc.mobs = new MyMobsList();
		synchronized (mc.mobs) {
			// The current tick is stored as the last time seen, which candidatoReproducao and
			// TEMPO_CRESCER are measured from.
			return mc.mobs.insert_beginning(m.tipo, m.i, m.j, m.thismob.coracoes, m.thismob.tique_aux, DayCycle.tiques,
					m.thismob.idAcao, m.thismob.seedAcao, m.thismob.randomAux, m.thismob.trader);
		}
	}

	/** Before a save: every mob in view is written into its chunk too (posSave takes them out). */
	public void preSave() {
		// The mobs stay in view. Each node and the list it went into are recorded at the same
		// index, so posSave can take each node out of its own list.
		synchronized (Locks.mobslock) {
			for (int k = 0; k < mobs_visiveis.size(); k++) {
				Mob m = mobs_visiveis.get(k);
				MyMobsNode n = guarda(m);
				if (n != null) {
					salvos.add(n);
					// Not null here, because guarda gave a node only when the chunk existed.
					salvosEm.add(AllChunks.getMatrixChunks(m.i, m.j).mobs);
				}
			}
		}
	}

	/**
	 * Undoes preSave: takes the copies back out of their chunks and forgets them.
	 */
	public void posSave() {
		for (int k = 0; k < salvos.size(); k++) {
			MyMobsList l = salvosEm.get(k);
			synchronized (l) {
				l.remove(salvos.get(k));
			}
		}
		salvos.clear();
		salvosEm.clear();
	}

	/** Every mob goes back to its chunk and to the pool. */
	public void freeAllMobs() {
		synchronized (Locks.mobslock) {
			for (int k = mobs_visiveis.size() - 1; k >= 0; k--) {
				Mob m = mobs_visiveis.get(k);
				guarda(m);
				libera(m);
			}
			// The list is cleared once the loop has kept and released every mob.
			mobs_visiveis.clear();
		}
	}

	/** A chunk group is leaving memory: its mobs go back into it first. */
	public void vaiLimparGrupoChunk(int grupo) {
		synchronized (Locks.mobslock) {
			for (int k = mobs_visiveis.size() - 1; k >= 0; k--) {
				Mob m = mobs_visiveis.get(k);
				// The group comes from the cell column: j/4 gives the chunk and /CHUNKPERGRUPO the
				// group. floorDiv keeps j -1 in chunk -1 instead of rounding to 0.
				if (Math.floorDiv(Math.floorDiv(m.j, 4), ChunkValues.CHUNKPERGRUPO) == grupo) {
					guarda(m);
					mobs_visiveis.remove(k);
					libera(m);
				}
			}
		}
	}

	public void clear() {
		mob_quest_visivel = false;
		playerpegouovoavestruz = false;
		escondidos = false;
		salvos.clear();
		salvosEm.clear();
		while (projeteis.size > 0) projeteis.getAndRemoveFirst();
		for (Projetil p : projeteisLivres) p.obj.setVisibility(false);
		projeteisLivres.clear();
	}

	public void setMaximaDist(int d) {
		dist_max = d;
	}

	public MyArrayList<Mob> getMobVis() {
		return mobs_visiveis;
	}

	public int getQuantMobVis(int tipo) {
		int n = 0;
		synchronized (Locks.mobslock) {
			for (int k = 0; k < mobs_visiveis.size(); k++)
				if (mobs_visiveis.get(k).tipo == tipo && !mobs_visiveis.get(k).freethis) n++;
		}
		return n;
	}

	public void hideMobs() {
		setEscondidos(true);
	}

	public void unhideMobs() {
		setEscondidos(false);
	}

	private void setEscondidos(boolean e) {
		escondidos = e;
		synchronized (Locks.mobslock) {
			for (int k = 0; k < mobs_visiveis.size(); k++)
				mobs_visiveis.get(k).thismob.esse.setVisible(!e);
		}
	}

	/** The mob whose body is at world point (x, y), or null. */
	public Mob getMob(float x, float y) {
		Mob res = null;
		float melhor = Float.MAX_VALUE;
		synchronized (Locks.mobslock) {
			for (int k = 0; k < mobs_visiveis.size(); k++) {
				Mob m = mobs_visiveis.get(k);
				// Big sprites are hit within 9 units and others within 5, with 1 more allowed on
				// y. The closest by dx + dy wins.
				float raio = MobsValues.ehSpriteGrande(m.tipo) ? 9f : 5f;
				float dx = Math.abs(m.posJPCT.x - x), dy = Math.abs(m.posJPCT.y - y);
				if (!m.freethis && dx <= raio && dy <= raio + 1f && dx + dy < melhor) {
					melhor = dx + dy;
					res = m;
				}
			}
		}
		return res;
	}

	/** The player strikes at (x, y); true when a mob was there. */
	public boolean ataca(float x, float y, int dano, int force) {
		Mob m = getMob(x, y);
		if (m == null) return false;
		m.hurt(dano, force, true, true);
		return true;
	}

	/**
	 * A blast at (x, y): every mob within raio+1 blocks loses forca hearts, and the player forca
	 * points (half hearts).
	 */
	public void explosao(float x, float y, int raio, int forca) {
		// 10 units per block: raio 2 reaches 30.
		float alcance = (raio + 1) * 10f;
		MRenderer r = ClassContainer.renderer;
		synchronized (Locks.mobslock) {
			for (int k = 0; k < mobs_visiveis.size(); k++) {
				Mob m = mobs_visiveis.get(k);
				if (!m.freethis && dist(m.posJPCT.x, m.posJPCT.y, x, y) <= alcance) {
					// Type, cell and position are read before hurt, and are the ones reported if
					// the mob dies.
					int mi = m.i, mj = m.j, t = m.tipo;
					float px = m.posJPCT.x, py = m.posJPCT.y;
					// The death is reported only when hurt returns true.
					if (m.hurt(forca, raio + 1, false, false) && r != null) r.MobMorreuAfixia(t, mi, mj, px, py, true);
				}
			}
		}
		// The player is hurt after mobslock is let go.
		if (r != null && r.player != null && dist(r.player.posJPCT.x, r.player.posJPCT.y, x, y) <= alcance)
			r.player.hurt(forca, false, false, false);
	}

	/** Every mob within raio of (x, y) takes dano hearts; how many were hit. */
	public int acertaMobs(float x, float y, float raio, int dano, int force, boolean jogador) {
		int n = 0;
		synchronized (Locks.mobslock) {
			for (int k = 0; k < mobs_visiveis.size(); k++) {
				Mob m = mobs_visiveis.get(k);
				if (!m.freethis && dist(m.posJPCT.x, m.posJPCT.y, x, y) <= raio) {
					m.hurt(dano, force, jogador, false);
					n++;
				}
			}
		}
		return n;
	}

	/** The player, if within raio of (x, y), takes dano points (half hearts); whether it was hit. */
	public boolean acertaPlayer(float x, float y, float raio, int dano) {
		MRenderer r = ClassContainer.renderer;
		if (r == null || r.player == null || dist(r.player.posJPCT.x, r.player.posJPCT.y, x, y) > raio) return false;
		r.player.hurt(dano, false, false, false);
		return true;
	}

	/** Shoots an arrow (item tipo) from (x, y) to side dir; see Projetil. */
	public Projetil atira(int tipo, float x, float y, int dir, float vx, float vy, boolean contraPlayer) {
		Projetil p = null;
		// The first inactive projectile is reused; the pool only grows.
		for (int k = 0; k < projeteisLivres.size() && p == null; k++)
			if (!projeteisLivres.get(k).ativo) p = projeteisLivres.get(k);
		if (p == null) {
			p = new Projetil();
			projeteisLivres.add(p);
		}
		p.lanca(tipo, x, y, dir, vx, vy, contraPlayer);
		projeteis.insert_beginning(p);
		return p;
	}

	static float dist(float x1, float y1, float x2, float y2) {
		return (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
	}

	public boolean temMobAnimalAqui(int i, int j) {
		synchronized (Locks.mobslock) {
			for (int k = 0; k < mobs_visiveis.size(); k++) {
				Mob m = mobs_visiveis.get(k);
				if (m.i == i && m.j == j && MobsValues.ehAnimal(m.tipo)) return true;
			}
		}
		return false;
	}

	/** A kept mob breeds when it has gone unseen long enough. */
	public boolean candidatoReproducao(int tipo, long ultimotiquevisto) {
		return filhote(tipo) != 0 && DayCycle.tiques - ultimotiquevisto >= TEMPO_REPRODUCAO;
	}

	/**
	 * Called once for each of the total_mob candidates of a tipo in a chunk coming into view; a
	 * pair or more may have a young one there, more likely and more of them inside a fence.
	 */
	public void regraReproducao(int tipo, int i, int j, MyMobsList lista, int total_mob, boolean cercado) {
		int filho = filhote(tipo);
		if (filho == 0 || total_mob < 2) return;
		// No birth once adults and young of this kind in view reach 16 inside a fence, or 6
		// outside.
		if (getQuantMobVis(tipo) + getQuantMobVis(filho) >= (cercado ? 16 : 6)) return;
		// The chance is split by total_mob because this runs once per candidate. Two unfenced
		// candidates get 0.15 each, about 0.28 for at least one birth.
		if (Math.random() < (cercado ? 0.6 : 0.3) / total_mob)
			addMobVisivel(MOB_SPAWN, filho, i, j, MobsValues.getMaxCoracoes(filho), DayCycle.tiques, DayCycle.tiques, 0, 0,
					0, 0, 0, null);
	}

	/** Young ones of the farm animals (the mob boxes name them in pairs). */
	static int filhote(int tipo) {
		switch (tipo) {
		case 1: return 11;
		case 2: return 21;
		// Tipos 32 and 33 also have tipo 31 as young.
		case 3: case 32: case 33: return 31;
		case 4: return 41;
		case 44: return 45;
		default: return 0;
		}
	}

	static int adulto(int tipo) {
		switch (tipo) {
		case 11: return 1;
		case 21: return 2;
		case 31: return 3;
		case 41: return 4;
		case 45: return 44;
		default: return 0;
		}
	}

	/** Rabbits (wild and tame) eat carrots, the dog bones, the other animals seeds and straw. */
	static boolean come(int tipo, int id) {
		if (tipo == 44 || tipo == 45 || tipo == 86 || tipo == 126) return id == OtherTipos.CENOURA;
		if (tipo == 101) return id == OtherTipos.BONE;
		return MobsValues.ehAnimal(tipo) && (id == OtherTipos.PALHA || id == OtherTipos.SEMENTES
				|| id == OtherTipos.SEMENTETOMATE || id == OtherTipos.SEMENTECENOURA);
	}

	/** Feeding a pet, or the wild rabbit that may become one. */
	public boolean tentaTratarPet(int id, boolean ehBloco, Mob mob) {
		// Only pets and tipo 44 can be fed here, and only with what they eat.
		if (ehBloco || mob == null || !(MobsValues.ehPET(mob.tipo) || mob.tipo == 44) || !come(mob.tipo, id)) return false;
		ClassContainer.renderer.trataPet(mob);
		return true;
	}

	public boolean tentaTratarOutro(int id, boolean ehBloco, Mob mob) {
		if (ehBloco || mob == null || MobsValues.ehPET(mob.tipo) || !come(mob.tipo, id)) return false;
		ClassContainer.renderer.trataOutro(mob);
		return true;
	}

	/** A dye held over the wild rabbit: it can take a collar (if it was won over by feeding). */
	public boolean tentaDomestica(int id, boolean ehBloco, Mob mob) {
		return !ehBloco && mob != null && mob.tipo == 44 && OtherTipos.getColeiraCor(id) != 0;
	}

	/** A saddle on a calm mount starts the taming ride; the capybara must be won over first. */
	public boolean tentaDomar(int id, boolean ehBloco, int tipo, boolean agressivo, boolean fugindo, boolean maybedomestica) {
		// Tipo 126 also needs maybedomestica.
		return !ehBloco && id == OtherTipos.SELA && MobsValues.ehMontaria(tipo) && !agressivo && !fugindo
				&& (tipo != 126 || maybedomestica);
	}
}
