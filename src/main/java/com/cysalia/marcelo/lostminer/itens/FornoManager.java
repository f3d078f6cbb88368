package com.cysalia.marcelo.lostminer.itens;

import com.cysalia.marcelo.lostminer.chunk.MatrixChunk;
import com.cysalia.marcelo.lostminer.game.ManageChunks;
import com.cysalia.marcelo.lostminer.globalvalues.OtherTipos;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;

/**
 * All furnaces of the world, by cell. A furnace burns one fuel unit at a time (for the unit's
 * OtherTipos.getBurningTime seconds) only while something in it can cook; an item cooks in
 * TEMPO_FUNDIR seconds, faster at each upgrade level.
 */
public class FornoManager {
	public static final float TEMPO_FUNDIR = 10f;
	public static final int MAX_UPGRADE = 3;

	private static final ArrayList<Forno> fornos = new ArrayList<Forno>();
	private static final int[] res = new int[3];

	public static void init() {
		fornos.clear();
	}

	public static void clear() {
		fornos.clear();
	}

	/** A furnace of object tipo was placed at (i,j) in chunk m, which is in sight. */
	public static void addForno(int i, int j, MatrixChunk m, ManageChunks cv, long agora, int tipo) {
		if (getForno(i, j) != null) return;
		Forno f = new Forno();
		f.i = i;
		f.j = j;
		f.upgrade = OtherTipos.getFornoLevel(tipo);
		f.tempo = agora;
		fornos.add(f);
		if (m != null) {
			m.fornos++;
			if (cv != null) cv.adicionou1FornoNoCampoVisivel(m, f);
		}
	}

	public static Forno getForno(int i, int j) {
		for (Forno f : fornos) {
			if (f.i == i && f.j == j) return f;
		}
		return null;
	}

	/**
	 * The furnace at (i,j) was broken (its chunk's count is AllChunks.liberaItem's): forgets it
	 * and, if jogaNoChao, drops what it held.
	 */
	public static Forno removeForno(int i, int j, boolean jogaNoChao) {
		Forno f = getForno(i, j);
		if (f == null) return null;
		fornos.remove(f);
		if (jogaNoChao) {
			for (int k = 0; k < 3; k++) {
				if (f.pagina[k] != 0) {
					ClassContainer.renderer.joga_item_no_chao(f.pagina[k], f.pagina_aux[k], f.quantidade[k], -1, null, i, j, true, true);
				}
			}
		}
		return f;
	}

	/**
	 * Raises the furnace one level. Returns the object id it now shows, or 0 when it is already at
	 * the top level.
	 */
	public static int upgrade(Forno f) {
		if (f.upgrade >= MAX_UPGRADE) return 0;
		f.upgrade++;
		return f.aceso ? OtherTipos.getFornoAceso(f.upgrade) : OtherTipos.getFornoApagado(f.upgrade);
	}

	public static float tempoFundir(Forno f) {
		return TEMPO_FUNDIR / (1 + f.upgrade);
	}

	/** Runs the furnace for dt milliseconds. */
	public static void processaValores(Forno f, float dt) {
		float s = dt / 1000f;
		while (s > 0) {
			boolean pode = podeFundir(f);
			if (f.dt_comb <= 0) {
				f.dt_comb = 0;
				if (!pode || !queimaCombustivel(f)) {
					f.aceso = false;
					if (!pode) f.dt = 0;
					return;
				}
			}
			f.aceso = true;
			float passo = Math.min(s, f.dt_comb);
			if (pode) passo = Math.min(passo, Math.max(0, tempoFundir(f) - f.dt));
			f.dt_comb -= passo;
			s -= passo;
			if (pode) {
				f.dt += passo;
				if (f.dt >= tempoFundir(f)) {
					funde(f);
					f.dt = 0;
				}
			} else {
				f.dt = 0;
			}
		}
		if (f.dt_comb <= 0 && !podeFundir(f)) f.aceso = false;
	}

	private static boolean podeFundir(Forno f) {
		if (f.pagina[Forno.ENTRADA] == 0) return false;
		FornoRecipes.getIntancia().getResult(f.pagina[Forno.ENTRADA], f.pagina_aux[Forno.ENTRADA], res);
		if (res[0] == 0) return false;
		int saida = f.pagina[Forno.SAIDA];
		if (saida == 0) return true;
		return saida == res[0] && f.pagina_aux[Forno.SAIDA] == (res[1] == 1)
				&& f.quantidade[Forno.SAIDA] + res[2] <= Inventory.MAX_PILHA;
	}

	private static boolean queimaCombustivel(Forno f) {
		int id = f.pagina[Forno.COMBUSTIVEL];
		if (id == 0) return false;
		int t = OtherTipos.getBurningTime(id, f.pagina_aux[Forno.COMBUSTIVEL]);
		if (t <= 0) return false;
		f.dt_comb += t;
		f.setItem(Forno.COMBUSTIVEL, id, f.pagina_aux[Forno.COMBUSTIVEL], f.quantidade[Forno.COMBUSTIVEL] - 1);
		return true;
	}

	private static void funde(Forno f) {
		FornoRecipes.getIntancia().getResult(f.pagina[Forno.ENTRADA], f.pagina_aux[Forno.ENTRADA], res);
		f.setItem(Forno.ENTRADA, f.pagina[Forno.ENTRADA], f.pagina_aux[Forno.ENTRADA], f.quantidade[Forno.ENTRADA] - 1);
		f.setItem(Forno.SAIDA, res[0], res[1] == 1, f.quantidade[Forno.SAIDA] + res[2]);
	}

	public static void save(DataOutput out) throws IOException {
		out.writeInt(fornos.size());
		for (Forno f : fornos) {
			out.writeInt(f.i);
			out.writeInt(f.j);
			out.writeInt(f.upgrade);
			out.writeBoolean(f.aceso);
			out.writeFloat(f.dt);
			out.writeFloat(f.dt_comb);
			out.writeLong(f.tempo);
			for (int k = 0; k < 3; k++) {
				out.writeInt(f.pagina[k]);
				out.writeBoolean(f.pagina_aux[k]);
				out.writeInt(f.quantidade[k]);
			}
		}
	}

	public static void load(DataInput in) throws IOException {
		fornos.clear();
		int n = in.readInt();
		for (int c = 0; c < n; c++) {
			Forno f = new Forno();
			f.i = in.readInt();
			f.j = in.readInt();
			f.upgrade = in.readInt();
			f.aceso = in.readBoolean();
			f.wasaceso = f.aceso;
			f.dt = in.readFloat();
			f.dt_comb = in.readFloat();
			f.tempo = in.readLong();
			for (int k = 0; k < 3; k++) {
				f.pagina[k] = in.readInt();
				f.pagina_aux[k] = in.readBoolean();
				f.quantidade[k] = in.readInt();
			}
			fornos.add(f);
		}
	}
}
