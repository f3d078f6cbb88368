/*
 * Keeps each world's save files under the app's private files folder, one folder per world. Chunk
 * groups are written as text files with one value per line, first to a ".tmp" file that then
 * replaces the old one. Each group's load, save and free take that group's lock from Locks, and
 * loading is handed to ThreadToLoadFree. The player and the world are saved as binary
 * DataOutputStream records, and loadBasicDados and loadWorldDats read them back in the same field
 * order, so a field added on one side must be added at the same place on the other. worlddir and
 * currentnomefase are shared static state: dirMundo builds the path from them, while
 * newGameResetValues and dispose clear worlddir so that the next call builds it again.
 */
package com.cysalia.marcelo.lostminer.utils;

import android.content.Context;

import com.cysalia.marcelo.lostminer.chunk.AllChunks;
import com.cysalia.marcelo.lostminer.chunk.MatrixChunk;
import com.cysalia.marcelo.lostminer.chunk.MatrixChunkFuncs;
import com.cysalia.marcelo.lostminer.chunk.TerrainGenerator;
import com.cysalia.marcelo.lostminer.chunk.ThreadToLoadFree;
import com.cysalia.marcelo.lostminer.game.MRenderer;
import com.cysalia.marcelo.lostminer.game.ManageEnergia;
import com.cysalia.marcelo.lostminer.game.ManejaXP;
import com.cysalia.marcelo.lostminer.game.ObjetoPlayer;
import com.cysalia.marcelo.lostminer.globalvalues.ChunkValues;
import com.cysalia.marcelo.lostminer.itens.BauManager;
import com.cysalia.marcelo.lostminer.itens.Book;
import com.cysalia.marcelo.lostminer.itens.CraftTable;
import com.cysalia.marcelo.lostminer.itens.FornoManager;
import com.cysalia.marcelo.lostminer.itens.Inventory;
import com.cysalia.marcelo.lostminer.itens.ObjetoPaupavel;
import com.cysalia.marcelo.lostminer.itens.StableManager;
import com.cysalia.marcelo.lostminer.menus.UsualGui;
import com.cysalia.marcelo.lostminer.mobs.MyMobsList;
import com.cysalia.marcelo.lostminer.mobs.MyMobsNode;
import com.cysalia.marcelo.lostminer.mobs.actions.QuestBase;
import com.cysalia.marcelo.lostminer.mobs.actions.TraderInvent;
import com.cysalia.marcelo.lostminer.multiplayer.MultiPlayer;
import com.threed.jpct.SimpleVector;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

/**
 * The world on disk: files/worlds/&lt;world&gt;/ holds one text file per chunk group (&lt;g&gt;.dat, the
 * format ThreadToLoadFree reads), the player's file (player.dat) and the world's (world.dat).
 */
public class SDManage {
	public static final String allworldsdir = "worlds";
	public static final String texturedir = "textures";
	public static final String oldtexturedir = "texturas";
	public static final String skinsdir = "skins";
	/**
	 * isMultiplayerWorld treats any world name that starts with this prefix as a multiplayer
	 * world.
	 */
	private static final String PREFIXO_MULTIPLAYER = "mp_";
	private static final String JOGADOR = "player.dat", MUNDO = "world.dat";
	/**
	 * Written first in both binary files; both readers read it and then discard it.
	 */
	private static final int VERSAO = 1;

	/**
	 * Cached root of all worlds, ending in a slash; while it is null, dirMundo rebuilds it from
	 * the files folder.
	 */
	public static String worlddir;
	/**
	 * Folder name of the world in use; when it is null, files go straight into worlddir.
	 */
	public static String currentnomefase;

	public static String getInternalPrivateDir() {
		// Uses the context held by ClassContainer.res when there is one, else
		// ClassContainer.context; if both are null, the call below throws NullPointerException.
		Context c = ClassContainer.res != null && ClassContainer.res.context != null ? ClassContainer.res.context : ClassContainer.context;
		return c.getFilesDir().getAbsolutePath();
	}

	private static String dirMundo() {
		// Example: with files folder F and world "w1", dirMundo returns F/worlds/w1/.
		if (worlddir == null) worlddir = getInternalPrivateDir() + "/" + allworldsdir + "/";
		String d = worlddir + (currentnomefase != null ? currentnomefase + "/" : "");
		// mkdirs runs on every call, so callers can open files without checking for the folder
		// first; a folder that already exists is fine, and the result is ignored.
		new File(d).mkdirs();
		return d;
	}

	public static String getFileDir(String nome) {
		return dirMundo() + nome;
	}

	public static boolean isMultiplayerWorld(String nome) {
		return nome != null && nome.startsWith(PREFIXO_MULTIPLAYER);
	}

	public static boolean jahTemDados() {
		// A saved game is detected by player.dat alone; world.dat and the group files are not
		// checked.
		return new File(getFileDir(JOGADOR)).exists();
	}

	/** Called on leaving a world and before a new one: the folder is looked up again. */
	public static void newGameResetValues() {
		worlddir = null;
	}

	/** A new world starts from an empty folder: the saved one's files go. */
	public static void apagaMundo() {
		File[] fs = new File(dirMundo()).listFiles();
		// listFiles gives null when the folder cannot be listed, and then nothing is deleted.
		if (fs == null) return;
		for (File f : fs) {
			// Only plain files are deleted, so subfolders and their contents stay; a delete that
			// fails is ignored.
			if (f.isFile()) f.delete();
		}
	}

	public static void dispose() {
		worlddir = null;
	}

	// ---------------------------------------------------------------- grupos de chunks

	/**
	 * Reads group grupo into AllChunks, or generates it when its file is missing or short.
	 */
	public static void loadGrupoChunk(int grupo, TerrainGenerator gn) {
		// This is the same per-group lock that saveGrupoChunk and freeGrupoChunk take, so a group
		// is never loaded while it is being written or freed; a group index outside Locks.locks
		// throws.
		synchronized (Locks.locks[grupo]) {
			new ThreadToLoadFree(ClassContainer.cv, gn, grupo).loadGrupoChunk();
		}
	}

	/**
	 * Writes group grupo from AllChunks; liberar then frees its chunks. A group not fully in memory
	 * is not written.
	 */
	public static void saveGrupoChunk(int grupo, boolean liberar) {
		// The group's first column: group g covers columns g*CHUNKPERGRUPO up to, but not
		// including, (g+1)*CHUNKPERGRUPO.
		int comeco = grupo * ChunkValues.CHUNKPERGRUPO;
		MatrixChunk[][] g = new MatrixChunk[ChunkValues.MCHUNKS][ChunkValues.CHUNKPERGRUPO];
		synchronized (Locks.locks[grupo]) {
			for (int l = 0; l < ChunkValues.MCHUNKS; l++) {
				for (int c = 0; c < ChunkValues.CHUNKPERGRUPO; c++) {
					g[l][c] = AllChunks.getMatrixChunk(l, comeco + c);
					// On the first missing chunk the method returns, so a group that is only
					// partly in memory leaves its file as it was, and liberar frees nothing.
					if (g[l][c] == null) return;
				}
			}
			saveGrupoChunkInterno(grupo, g, liberar);
		}
	}

	/**
	 * Writes chunks (MCHUNKS rows by CHUNKPERGRUPO columns) as group grupo, first to a temporary
	 * file that then takes the place of the old one.
	 */
	public static void saveGrupoChunkInterno(int grupo, MatrixChunk[][] chunks, boolean liberar) {
		File f = new File(getFileDir(grupo + ".dat"));
		File tmp = new File(f.getPath() + ".tmp");
		// Writing to the temporary file means a failed write leaves the old <g>.dat whole;
		// try-with-resources closes the writer before the rename below.
		try (BufferedWriter w = new BufferedWriter(new FileWriter(tmp))) {
			for (MatrixChunk[] linha : chunks) {
				for (MatrixChunk m : linha) {
					// Holds each chunk's monitor while its fields are read, so code that
					// synchronizes on the chunk cannot change it halfway through the write.
					synchronized (m) {
						escreveChunk(w, m);
					}
				}
			}
		} catch (IOException e) {
			MLogger.println("ERRO SALVANDO GRUPO " + grupo);
			tmp.delete();
			return;
		}
		// Between this delete and the rename the group has no .dat file; the result of renameTo is
		// not checked.
		f.delete();
		tmp.renameTo(f);
		if (liberar) {
			int comeco = grupo * ChunkValues.CHUNKPERGRUPO;
			for (int l = 0; l < chunks.length; l++) {
				for (int c = 0; c < chunks[l].length; c++) {
					// The slot is cleared only if it still holds the chunk that was written, so a
					// chunk put there after the snapshot stays; the written chunk is freed either
					// way.
					if (AllChunks.getMatrixChunk(l, comeco + c) == chunks[l][c]) AllChunks.todoschunks[l][comeco + c] = null;
					MatrixChunkFuncs.freeMatrixChunk(chunks[l][c]);
				}
			}
		}
	}

	private static void escreveChunk(BufferedWriter w, MatrixChunk m) throws IOException {
		// Header order: id, I, J, o, fornos, last tick seen, spawn flag, then five 0/1 flags
		// (objs, water, plants, a slot always written as 0, time_aux); the reader must take them
		// in this order.
		linha(w, m.id);
		linha(w, m.I);
		linha(w, m.J);
		// o and fornos are clamped to 0..127, so 200 is written as 127 and -3 as 0.
		linha(w, Math.max(0, Math.min(127, m.o)));
		linha(w, Math.max(0, Math.min(127, m.fornos)));
		linha(w, m.ultimotiquevisto);
		linha(w, m.temSpawnMob);
		boolean objs = m.objs != null, agua = m.water != null, plantas = m.plants != null, tempo = m.time_aux != null;
		linha(w, objs ? 1 : 0);
		linha(w, agua ? 1 : 0);
		linha(w, plantas ? 1 : 0);
		linha(w, 0);
		linha(w, tempo ? 1 : 0);
		ArrayList<MyMobsNode> mobs = new ArrayList<MyMobsNode>();
		MyMobsList lista = m.mobs;
		if (lista != null) {
			// The list is walked under its own lock with reset and then getNext until null, and
			// the nodes are copied out; the writing below then runs on the copy.
			synchronized (lista) {
				lista.reset();
				for (MyMobsNode n = lista.getNext(); n != null; n = lista.getNext()) mobs.add(n);
			}
		}
		linha(w, mobs.isEmpty() ? 0 : 1);
		if (!mobs.isEmpty()) {
			linha(w, mobs.size());
			for (MyMobsNode n : mobs) {
				linha(w, n.tipo);
				linha(w, n.i_global);
				linha(w, n.j_global);
				linha(w, n.coracoes);
				linha(w, n.primeirotiquevisto);
				linha(w, n.ultimotiquevisto);
				linha(w, n.idAcao);
				linha(w, n.seedAcao);
				linha(w, n.randomAux);
				TraderInvent t = n.trader;
				// A boolean goes through String.valueOf, so it is written as the word true or
				// false, not as 1 or 0.
				linha(w, t != null);
				if (t != null) {
					linha(w, t.tipo);
					linha(w, t.semente);
					linha(w, t.Xtotal);
					linha(w, t.S1);
					linha(w, t.Stotal);
					linha(w, t.itens_n);
					// Six lines per trade slot; the count comes from compra.length and the same k
					// indexes the other five arrays, so they must be at least as long as compra.
					for (int k = 0; k < t.compra.length; k++) {
						linha(w, t.compra[k]);
						linha(w, t.packq[k]);
						linha(w, t.qInterna[k]);
						linha(w, t.id[k]);
						linha(w, t.ehBox[k]);
						linha(w, t.preco[k]);
					}
				}
			}
		}
		// Then the 4x4 cells, x outer and y inner: two block layers and the light for each cell,
		// followed only by the optional layers whose flag above was 1.
		for (int x = 0; x < 4; x++) {
			for (int y = 0; y < 4; y++) {
				linha(w, m.chunk[x][y][0]);
				linha(w, m.chunk[x][y][1]);
				linha(w, m.chunk_luminosity[x][y]);
				if (objs) linha(w, m.objs[x][y]);
				if (agua) linha(w, m.water[x][y]);
				if (plantas) linha(w, m.plants[x][y]);
				if (tempo) linha(w, m.time_aux[x][y]);
			}
		}
	}

	private static void linha(BufferedWriter w, Object v) throws IOException {
		// String.valueOf writes null as the text "null"; every value ends with '\n'.
		w.write(String.valueOf(v));
		w.write('\n');
	}

	/**
	 * Takes group grupo out of memory without saving it.
	 */
	public static void freeGrupoChunk(int grupo) {
		int comeco = grupo * ChunkValues.CHUNKPERGRUPO;
		synchronized (Locks.locks[grupo]) {
			for (int l = 0; l < ChunkValues.MCHUNKS; l++) {
				for (int c = comeco; c < comeco + ChunkValues.CHUNKPERGRUPO; c++) {
					// Frees and clears every slot in the group without writing anything, so
					// changes made since the last save are lost.
					MatrixChunkFuncs.freeMatrixChunk(AllChunks.getMatrixChunk(l, c));
					if (AllChunks.todoschunks != null) AllChunks.todoschunks[l][c] = null;
				}
			}
		}
	}

	/**
	 * Older worlds kept each group file compressed: it is rewritten as the plain text the loader
	 * reads. A plain file is left as it is.
	 */
	public static void convertToNewFormat(int grupo) {
		File f = new File(getFileDir(grupo + ".dat"));
		if (!f.exists()) return;
		File tmp = new File(f.getPath() + ".tmp");
		try {
			try (InputStream in = new BufferedInputStream(new FileInputStream(f))) {
				in.mark(2);
				// 0x1f 0x8b are the two gzip signature bytes; any other start, including a file
				// under two bytes where read gives -1, returns here and leaves the file unchanged.
				if (in.read() != 0x1f || in.read() != 0x8b) return;
				// mark(2) before the peek lets reset rewind, so GZIPInputStream sees the header
				// from its first byte.
				in.reset();
				try (InputStream gz = new GZIPInputStream(in); OutputStream out = new FileOutputStream(tmp)) {
					byte[] buf = new byte[8192];
					// Copies in 8 KB blocks until read returns -1, which ends the loop.
					for (int n = gz.read(buf); n > 0; n = gz.read(buf)) out.write(buf, 0, n);
				}
			}
			// Reached only after both streams are closed; the compressed file is then replaced by
			// its plain copy.
			f.delete();
			tmp.renameTo(f);
		} catch (IOException e) {
			MLogger.println("ERRO CONVERTENDO GRUPO " + grupo);
			// On failure the partial copy is removed and the compressed original stays in place.
			tmp.delete();
		}
	}

	// ---------------------------------------------------------------- jogador e mundo

	/**
	 * Writes the player (player.dat) and, on the host or alone, the world (world.dat).
	 */
	public static void saveBasicDados(ManageEnergia energia, ObjetoPlayer player, UsualGui gui1, Inventory inventory, CraftTable craft) {
		MRenderer r = ClassContainer.renderer;
		// player.dat is overwritten in place, with no temporary file.
		try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(getFileDir(JOGADOR))))) {
			out.writeInt(VERSAO);
			out.writeFloat(player.posJPCT.x);
			out.writeFloat(player.posJPCT.y);
			out.writeInt(player.qualdirecao);
			out.writeInt(energia.coracao_atual);
			out.writeInt(energia.BARRA_CORACAO);
			out.writeInt(energia.fome_atual);
			out.writeInt(energia.BARRA_FOME);
			out.writeFloat(energia.sat_fomeatual);
			out.writeInt(ManejaXP.levelAtual);
			out.writeInt(ManejaXP.pontos);
			// Coins are written as 0 when the renderer or its coins GUI is absent.
			out.writeInt(r != null && r.coinsgui != null ? r.coinsgui.getCoinsInt() : 0);
			// Three item lists: inventory, craft grid and hotbar; escreveItens puts each list's
			// length before it.
			escreveItens(out, inventory.pagina, inventory.pagina_aux, inventory.quantidade, inventory.durabilidade, inventory.book);
			escreveItens(out, craft.pagina, craft.pagina_aux, craft.quantidade, craft.durabilidade, craft.book);
			out.writeInt(craft.armorPag);
			escreveItens(out, gui1.item_box, gui1.is_block_box, gui1.quant_box, gui1.durab_box, gui1.book);
			out.writeBoolean(player.temSono);
			out.writeFloat(player.tempoToSono);
			out.writeFloat(r != null ? r.segsVivo : 0f);
			out.writeBoolean(player.montado);
			out.writeInt(player.montariacoracoes);
			out.writeBoolean(player.selvagem);
			out.writeInt(player.montaria_qual);
			// A quest is written only while one is under way and questblit exists: a flag, then
			// nine ints and two booleans, in the order loadBasicDados reads them.
			QuestBase q = r != null && MRenderer.em_alguma_quest && r.questblit != null ? r.questblit.quest : null;
			out.writeBoolean(q != null);
			if (q != null) {
				for (int v : new int[]{q.id_mob, q.id_acao, q.seed_acao, q.random_aux, q.prize, q.quant, q.tipo_alvo, q.alvos, q.mortos}) out.writeInt(v);
				out.writeBoolean(q.ehBlocoPrize);
				out.writeBoolean(q.morteCancela);
			}
			out.writeBoolean(energia.extra1);
			out.writeBoolean(energia.extra2);
		} catch (IOException e) {
			MLogger.println("ERRO SALVANDO JOGADOR");
		}
		// A multiplayer client writes only player.dat; world.dat is also skipped when there is no
		// renderer.
		if (r == null || !MultiPlayer.HostOrSolo()) return;
		try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(getFileDir(MUNDO))))) {
			out.writeInt(VERSAO);
			out.writeInt(r.spawni);
			out.writeInt(r.spawnj);
			out.writeLong(r.segundos_de_jogo);
			out.writeFloat(DayCycle.segundo_atual);
			out.writeLong(DayCycle.dia_atual);
			out.writeLong(DayCycle.ano_atual);
			out.writeLong(DayCycle.tiques);
			out.writeFloat(DayCycle.tiqueaux);
			// Dates are stored as epoch milliseconds, 0 when null; loadWorldDats turns a stored 0
			// into new Date(0), not null.
			out.writeLong(r.startdate != null ? r.startdate.getTime() : 0L);
			out.writeLong(r.lastdate != null ? r.lastdate.getTime() : 0L);
			// Each manager writes its own record here; loadWorldDats calls their load methods in
			// this same order.
			FornoManager.save(out);
			BauManager.save(out);
			StableManager.save(out);
			ArrayList<ObjetoPaupavel> ops = r.getAllObjsPaupavel();
			out.writeInt(ops.size());
			for (ObjetoPaupavel o : ops) {
				out.writeInt(o.tipo);
				out.writeInt(o.i);
				out.writeInt(o.j);
				out.writeInt(o.values_aux);
				// A null text is written as "", and loadWorldDats turns "" back into null.
				out.writeUTF(o.text != null ? o.text : "");
			}
			// the items lying on the ground (getListToSave: null for none), read under the frame's lock
			DPtoSave[] dps;
			synchronized (Locks.lock_dps) {
				dps = r.getListToSave();
			}
			// Count 0 when the list is null, so the reader then loops zero times.
			out.writeInt(dps != null ? dps.length : 0);
			for (int n = 0; dps != null && n < dps.length; n++) {
				DPtoSave d = dps[n];
				out.writeInt(d.i);
				out.writeInt(d.j);
				out.writeInt(d.id_item);
				out.writeBoolean(d.eh_box);
				out.writeInt(d.quantidade);
				out.writeInt(d.durabilidade);
				out.writeFloat(d.dt_aux);
				out.writeInt(d.myID);
				out.writeFloat(d.x);
				out.writeFloat(d.y);
				Book.save(d.livro, out);
			}
		} catch (IOException e) {
			MLogger.println("ERRO SALVANDO MUNDO");
		}
	}

	/**
	 * Reads player.dat back: position into pos_ini, facing into p_dir[0], then the bars, XP, coins,
	 * items and what the renderer keeps for the player (loadPlayerVars), the quest under way and the
	 * extra hearts had.
	 */
	public static void loadBasicDados(ManageEnergia energia, SimpleVector pos_ini, UsualGui gui1, int[] p_dir, Inventory inventory, CraftTable craft) {
		File f = new File(getFileDir(JOGADOR));
		// With no file, nothing is touched and every target keeps its current values.
		if (!f.exists()) return;
		MRenderer r = ClassContainer.renderer;
		try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(f)))) {
			in.readInt();
			float x = in.readFloat(), y = in.readFloat();
			// Only x and y are restored; z keeps its value.
			pos_ini.set(x, y, pos_ini.z);
			p_dir[0] = in.readInt();
			int cor = in.readInt(), barraCor = in.readInt(), fome = in.readInt(), barraFome = in.readInt();
			// load caps the current value at the bar, so 25 hearts with a bar of 20 become 20, and
			// it clears the timers; saturation is set after it because load does not restore
			// saturation.
			energia.load(cor, barraCor, fome, barraFome);
			energia.sat_fomeatual = in.readFloat();
			int nivel = in.readInt();
			ManejaXP.init(nivel);
			ManejaXP.pontos = in.readInt();
			int moedas = in.readInt();
			if (r != null && r.coinsgui != null) r.coinsgui.setCoinsDirect(moedas);
			leItens(in, inventory.pagina, inventory.pagina_aux, inventory.quantidade, inventory.durabilidade, inventory.book);
			leItens(in, craft.pagina, craft.pagina_aux, craft.quantidade, craft.durabilidade, craft.book);
			craft.armorPag = in.readInt();
			leItens(in, gui1.item_box, gui1.is_block_box, gui1.quant_box, gui1.durab_box, gui1.book);
			boolean temSono = in.readBoolean();
			float tempoPSono = in.readFloat(), segsVivo = in.readFloat();
			boolean montado = in.readBoolean();
			int energiaMontaria = in.readInt();
			boolean selvagem = in.readBoolean();
			int qual = in.readInt();
			// Passes the renderer's player fields in the order saveBasicDados wrote them, with 0
			// as the last argument.
			if (r != null) r.loadPlayerVars(temSono, tempoPSono, segsVivo, montado, energiaMontaria, selvagem, qual, 0);
			if (in.readBoolean()) {
				QuestBase q = new QuestBase();
				q.id_mob = in.readInt();
				q.id_acao = in.readInt();
				q.seed_acao = in.readInt();
				q.random_aux = in.readInt();
				q.prize = in.readInt();
				q.quant = in.readInt();
				q.tipo_alvo = in.readInt();
				q.alvos = in.readInt();
				q.mortos = in.readInt();
				q.ehBlocoPrize = in.readBoolean();
				q.morteCancela = in.readBoolean();
				// The quest is always read in full so the stream stays aligned, but it reaches the
				// renderer only when questblit exists.
				if (r != null && r.questblit != null) r.loadQuest(q);
			}
			energia.extra1 = in.readBoolean();
			energia.extra2 = in.readBoolean();
		} catch (IOException e) {
			// A file that ends early throws EOFException, which is an IOException; fields already
			// read keep their new values and the rest stay as they were.
			MLogger.println("ERRO CARREGANDO JOGADOR");
		}
	}

	/**
	 * Reads world.dat back: spawn, play time, the clock, furnaces, chests, stables and the objects
	 * with a state (teleports, signs, rubber taps, TNT, campfire food).
	 */
	public static void loadWorldDats() {
		File f = new File(getFileDir(MUNDO));
		MRenderer r = ClassContainer.renderer;
		if (!f.exists() || r == null) return;
		try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(f)))) {
			in.readInt();
			r.spawni = in.readInt();
			r.spawnj = in.readInt();
			r.segundos_de_jogo = in.readLong();
			float seg = in.readFloat();
			long dia = in.readLong(), ano = in.readLong(), tiques = in.readLong();
			// The fifth argument, the tick fraction, is read inline here after seconds, day, year
			// and ticks.
			DayCycle.load(seg, dia, ano, tiques, in.readFloat());
			r.startdate = new java.util.Date(in.readLong());
			r.lastdate = new java.util.Date(in.readLong());
			r.using_compressed_world_files = true;
			FornoManager.load(in);
			BauManager.load(in);
			StableManager.load(in);
			ArrayList<ObjetoPaupavel> ops = new ArrayList<>();
			for (int n = in.readInt(); n > 0; n--) {
				ObjetoPaupavel o = new ObjetoPaupavel();
				o.tipo = in.readInt();
				o.i = in.readInt();
				o.j = in.readInt();
				o.values_aux = in.readInt();
				String t = in.readUTF();
				o.text = t.isEmpty() ? null : t;
				ops.add(o);
			}
			// The renderer takes all the state objects at once after the loop.
			r.loadAllObjsPaupavel(ops);
			// the items on the ground go back at the load's end (loadDroppedItens)
			DPtoSave[] dps = new DPtoSave[in.readInt()];
			for (int n = 0; n < dps.length; n++) {
				DPtoSave d = dps[n] = new DPtoSave();
				d.i = in.readInt();
				d.j = in.readInt();
				d.id_item = in.readInt();
				d.eh_box = in.readBoolean();
				d.quantidade = in.readInt();
				d.durabilidade = in.readInt();
				d.dt_aux = in.readFloat();
				d.myID = in.readInt();
				d.x = in.readFloat();
				d.y = in.readFloat();
				d.livro = Book.load(in);
			}
			// The items are only held on the renderer here; loadDroppedItens puts them into the
			// world later.
			r.dpsToLoadAux = dps;
		} catch (IOException e) {
			MLogger.println("ERRO CARREGANDO MUNDO");
		}
	}

	private static void escreveItens(DataOutputStream out, int[] ids, boolean[] blocos, int[] quant, int[] dur, Book[] livros) throws IOException {
		// The length is written first so leItens knows how many records follow.
		out.writeInt(ids.length);
		for (int k = 0; k < ids.length; k++) {
			out.writeInt(ids[k]);
			out.writeBoolean(blocos[k]);
			out.writeInt(quant[k]);
			out.writeInt(dur[k]);
			Book.save(livros[k], out);
		}
	}

	private static void leItens(DataInputStream in, int[] ids, boolean[] blocos, int[] quant, int[] dur, Book[] livros) throws IOException {
		int n = in.readInt();
		for (int k = 0; k < n; k++) {
			int id = in.readInt();
			boolean bloco = in.readBoolean();
			int q = in.readInt(), d = in.readInt();
			Book b = Book.load(in);
			// Records past the array's end are read and dropped so the stream stays aligned: 40
			// saved into 36 slots drops the last 4, while a shorter saved list leaves the
			// remaining slots untouched.
			if (k < ids.length) {
				ids[k] = id;
				blocos[k] = bloco;
				quant[k] = q;
				dur[k] = d;
				livros[k] = b;
			}
		}
	}
}
