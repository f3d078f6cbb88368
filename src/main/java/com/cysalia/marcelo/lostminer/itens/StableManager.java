package com.cysalia.marcelo.lostminer.itens;

import com.cysalia.marcelo.lostminer.game.ManageMobs;
import com.cysalia.marcelo.lostminer.globalvalues.Achievements;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.MyLinkedList;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The stables placed in the world. A stable takes the first animal found standing in it
 * (checkaAchievements) and keeps it from then on, seen or not; stables_visiveis are those whose
 * chunk is in sight.
 */
public class StableManager {
	public static class Stable {
		public int i, j, tipo;
		public boolean comAnimal;
	}

	private static final ArrayList<Stable> stables = new ArrayList<Stable>();
	public static final MyLinkedList<Stable> stables_visiveis = new MyLinkedList<Stable>();

	public static void init() {
		stables.clear();
		stables_visiveis.clear();
	}

	public static void exit() {
		init();
	}

	private static Stable get(int i, int j) {
		for (Stable s : stables) {
			if (s.i == i && s.j == j) return s;
		}
		return null;
	}

	public static void addStable(int tipo, int i, int j) {
		Stable s = get(i, j);
		// An existing stable is only moved to the front of the visible list; its tipo and animal
		// are kept and no duplicate is made.
		if (s != null) {
			tiraVisivel(s);
			// tiraVisivel ran first, so the stable is never listed twice.
			stables_visiveis.insert_beginning(s);
			return;
		}
		s = new Stable();
		s.tipo = tipo;
		s.i = i;
		s.j = j;
		stables.add(s);
		stables_visiveis.insert_beginning(s);
	}

	public static void removeStable(int i, int j) {
		Stable s = get(i, j);
		if (s == null) return;
		stables.remove(s);
		tiraVisivel(s);
	}

	/** The stable's chunk left the view: it is no longer visible but is kept. */
	public static void removeuCampoVisao(int i, int j) {
		Stable s = get(i, j);
		if (s != null) tiraVisivel(s);
	}

	private static void tiraVisivel(Stable s) {
		// The walk restarts from the head and stops at the first match.
		stables_visiveis.reset();
		Stable v;
		while ((v = stables_visiveis.getNext()) != null) {
			if (v == s) {
				stables_visiveis.remove_atual();
				return;
			}
		}
	}

	public static boolean temAnimal(int i, int j) {
		Stable s = get(i, j);
		return s != null && s.comAnimal;
	}

	/** Stables with an animal standing in them take it; then the achievement is given. */
	public static void checkaAchievements() {
		ManageMobs mm = ClassContainer.mm;
		if (mm != null) {
			for (Stable s : stables) {
				// comAnimal is never cleared here: once taken, the animal stays counted.
				if (!s.comAnimal && mm.temMobAnimalAqui(s.i, s.j)) s.comAnimal = true;
			}
		}
		loadAchs();
	}

	/** Gives the kept-animal achievement when some stable holds an animal. */
	public static void loadAchs() {
		for (Stable s : stables) {
			if (s.comAnimal) {
				// One stable with an animal is enough.
				Achievements.fezO(38);
				return;
			}
		}
	}

	public static void save(DataOutput out) throws IOException {
		// Format: a count, then tipo, i, j and comAnimal for each stable; load reads them in the
		// same order.
		out.writeInt(stables.size());
		for (Stable s : stables) {
			out.writeInt(s.tipo);
			out.writeInt(s.i);
			out.writeInt(s.j);
			out.writeBoolean(s.comAnimal);
		}
	}

	public static void load(DataInput in) throws IOException {
		// Existing stables are dropped before reading, and every loaded stable starts out visible.
		init();
		int n = in.readInt();
		for (int c = 0; c < n; c++) {
			int tipo = in.readInt(), i = in.readInt(), j = in.readInt();
			// A repeated position reuses the first stable, so the later flag wins.
			addStable(tipo, i, j);
			get(i, j).comAnimal = in.readBoolean();
		}
	}
}
