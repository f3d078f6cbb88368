/*
 * Runs every multiplayer session for both roles, with all state held in static fields shared by
 * the network thread and the render thread. Each packet arrives on the network thread through the
 * rede listener and goes to recebe. On the host, recebe handles join requests and relays messages
 * to other clients. trata then acts at once on position, pause, chunk, file, mob-list, part and
 * command messages, and queues the rest in fila. processa, on the render thread, drains fila into
 * aplica with aplicando set, so that effects of a remote change are not sent again. A game can be
 * hosted or joined only from SOLO, and fecha and clear always bring modo back to SOLO.
 */
package com.cysalia.marcelo.lostminer.multiplayer;

import com.cysalia.marcelo.lostminer.LostMiner;
import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.game.MRenderer;
import com.cysalia.marcelo.lostminer.game.ManageMobs;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.Textos;
import com.cysalia.marcelo.lostminer.itens.Bau;
import com.cysalia.marcelo.lostminer.itens.BauManager;
import com.cysalia.marcelo.lostminer.itens.Book;
import com.cysalia.marcelo.lostminer.itens.DroppedItem;
import com.cysalia.marcelo.lostminer.itens.Forno;
import com.cysalia.marcelo.lostminer.itens.FornoManager;
import com.cysalia.marcelo.lostminer.menus.ManagerMenusOffGame;
import com.cysalia.marcelo.lostminer.menus.offgame.ScreenMultiJoin;
import com.cysalia.marcelo.lostminer.menus.offgame.ScreenMultiJoinLocal;
import com.cysalia.marcelo.lostminer.mobs.Mob;
import com.cysalia.marcelo.lostminer.mobs.actions.TraderInvent;
import com.cysalia.marcelo.lostminer.multiplayer.game.ManageChunksMultiplayer;
import com.cysalia.marcelo.lostminer.multiplayer.game.PlayerDumb;
import com.cysalia.marcelo.lostminer.game.ManejaXP;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.ClassePonte;
import com.cysalia.marcelo.lostminer.utils.DayCycle;
import com.cysalia.marcelo.lostminer.utils.Locks;
import com.cysalia.marcelo.lostminer.utils.MLogger;
import com.cysalia.marcelo.lostminer.utils.SDManage;
import com.lorneto.LClient;
import com.lorneto.LConnection;
import com.lorneto.LHost;
import com.lorneto.Listener;
import com.lorneto.ListenerConnection;
import com.lorneto.MyBuf;
import com.lorneto.StaticValues;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The game side of multiplayer, all static: one host (player id 1) and its clients over
 * com.lorneto (LAN or through the relay). A client asks to join (version, password, its code, name,
 * skin) and gets its id, the world's seed and the players; then it asks the host for the chunk
 * groups around it and the world's data, which come in parts. Game messages (type MSG) carry a
 * code byte and their fields; the host passes each one on to the other players. Changes to the
 * world are applied by processa on the render thread; what they cause is not sent back.
 */
public class MultiPlayer {
	/**
	 * Command codes, carried as the first int of a G_CMD message and dispatched by comando on the
	 * receiving side.
	 */
	public static final int CMD_COIN = 1, CMD_ASKLIST = 2, CMD_ASKLVL = 3, CMD_DAYSPEED = 4, CMD_KICK = 5, CMD_BAN = 6;
	/**
	 * Sent only by comando itself, to carry a text answer back to whoever asked.
	 */
	static final int CMD_INFO = 7;
	/** A join without a password (local network games ask none). */
	public static final int passnulo = -1;

	/**
	 * Codes written as the first byte of every MSG payload. trata handles G_POS, G_PAUSA,
	 * G_CHUNKS, G_PEDEARQ, G_PEDEDATS, G_PEDEMOBS, G_PARTE and G_CMD on the network thread; aplica
	 * handles every other code later in processa. G_EFEITO carries a second byte that picks one of
	 * six effects.
	 */
	static final int G_CHAT = 1, G_POS = 2, G_BLOCO = 3, G_REMBLOCO = 4, G_OBJ = 5, G_OBJP = 6, G_AGUA = 7, G_EXPL = 8,
			G_FOGO = 9, G_PLANTA = 10, G_CRESCEU = 11, G_ARVORE = 12, G_CHUNKS = 13, G_PEDEARQ = 14, G_PARTE = 15,
			G_PEDEDATS = 16, G_MOB = 17, G_FEREMOB = 18, G_FALA = 19, G_DP = 20, G_DPQUANT = 21, G_BAU = 22,
			G_BAUITENS = 23, G_FORNO = 24, G_FORNOATU = 25, G_COFRE = 26, G_TELEPORTE = 27, G_ARMOR = 28,
			G_ACORDA = 29, G_CARD = 30, G_TEMPO = 31, G_CMD = 32, G_EFEITO = 33, G_PAUSA = 34, G_PEDEMOBS = 35,
			G_SAIU = 36;
	/** Refusal reasons. */
	static final int R_VERSAO = 1, R_BANIDO = 2, R_SENHA = 3, R_CHEIO = 4;
	/**
	 * MAXPLAYERS counts the host: pedido refuses when jogadores.size() + 1 >= 8, so at most 7
	 * clients join. PARTE is the number of data bytes in one G_PARTE message, so 2500 bytes go out
	 * as 1100, 1100 and 300.
	 */
	static final int MAXPLAYERS = 8, PARTE = 1100;
	/** The world's data (spawn, clock, chests, furnaces) travels as the parts of group -1. */
	static final int DADOS_MUNDO = -1;

	/**
	 * The role of this device; only hospeda and conecta leave SOLO.
	 */
	private static final int SOLO = 0, HOST = 1, CLIENTE = 2;
	/**
	 * Volatile because the listener thread and the render thread both read it.
	 */
	private static volatile int modo = SOLO;
	/** False only on a client: the host (or a game alone) owns the world. */
	public static volatile boolean isThisHost = true;
	/**
	 * The host is always 1; a client takes the id from JOIN_OK, which pedido makes from its
	 * connection id plus one.
	 */
	public static volatile int MYID = 1;
	public static String myName = "Player";
	/** The host's password (cloud games); passnulo when none. */
	public static int password = passnulo;
	/** The cloud host's id from the relay ("ip:port"), which clients type to join. */
	public static volatile String idRemoto;
	/**
	 * Each flag is set while holding its monitor (ID_aux or allDat_aux), which is then notified,
	 * so another thread can wait for the join or for the world data.
	 */
	public static volatile boolean recebeuId = false, recebeualldatas = false;
	public static final Object ID_aux = new Object(), allDat_aux = new Object();
	/** A client heard nothing from the host for a while (or the host paused). */
	public static volatile boolean waitingforhost_out = false;
	/** The list of servers on the internet is on; this build has no list, so only the local host shows. */
	public static boolean ativado_remotehosts = false;

	/**
	 * hospeda fills host and conecta fills cliente, each only from SOLO, and fecha nulls both.
	 */
	static LHost host;
	static LClient cliente;
	/**
	 * remoto marks a relay game, the only kind whose password pedido checks. hostSaiu records that
	 * the host sent DISCONNECT, which picks the text perdeuHost shows. jogando holds a client's
	 * position sends until startedGame. mostrandoEspera is the waiting state last shown.
	 */
	private static boolean remoto, hostSaiu, jogando, mostrandoEspera, pausado;
	/**
	 * The seed received in JOIN_OK; seedDoMundo falls back to it when no renderer exists.
	 */
	private static long seed;
	/**
	 * A per-device code kept in preferences; it is sent with every join, and bans are stored
	 * against it.
	 */
	private static String meuCodigo;
	private static int skin;
	/**
	 * The other players by id, never this one. It is a concurrent map because the network thread
	 * adds and removes entries while the render thread iterates.
	 */
	private static final Map<Integer, PlayerDumb> jogadores = new ConcurrentHashMap<Integer, PlayerDumb>();
	/**
	 * Messages waiting for processa, each with its sender.
	 */
	private static final ConcurrentLinkedQueue<Recebido> fila = new ConcurrentLinkedQueue<Recebido>();
	/**
	 * Partly received groups, keyed by group id (DADOS_MUNDO for the world data). This is a plain
	 * map, so every access takes its lock.
	 */
	private static final Map<Integer, byte[]> partes = new HashMap<Integer, byte[]>();
	/**
	 * Group id to the time it was last asked for; askWorldFile uses it to hold back repeats, and
	 * parte clears it on arrival.
	 */
	private static final Map<Integer, Long> pedidos = new ConcurrentHashMap<Integer, Long>();
	/**
	 * The thread now running aplica, or null; podeEnviar checks it to mute envia during aplica.
	 */
	private static volatile Thread aplicando;
	/**
	 * Seconds since this player's position was last sent.
	 */
	private static float dtPos;
	/**
	 * Counter behind idDeDrop; it only grows.
	 */
	private static int proximoId = 1;

	/**
	 * A queued game message: the sender's id and the whole payload, code byte included, because
	 * aplica reads the code again.
	 */
	private static class Recebido {
		final int de;
		final byte[] dados;

		Recebido(int de, byte[] dados) {
			this.de = de;
			this.dados = dados;
		}
	}

	/** A message being written: the code, then its fields. */
	static class Pacote {
		/**
		 * out writes into bytes, so bytes() returns everything written so far.
		 */
		private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		private final DataOutputStream out = new DataOutputStream(bytes);

		/**
		 * The code always goes first; for the join packets, this byte carries the version or the
		 * refusal reason.
		 */
		Pacote(int codigo) {
			b(codigo);
		}

		Pacote b(int v) {
			// writeByte keeps only the low 8 bits, and Leitor.b sign-extends them, so 200 comes
			// back as -56; codes and direction values fit within the byte range.
			try { out.writeByte(v); } catch (IOException e) { }
			return this;
		}

		Pacote i(int v) {
			try { out.writeInt(v); } catch (IOException e) { }
			return this;
		}

		Pacote l(long v) {
			try { out.writeLong(v); } catch (IOException e) { }
			return this;
		}

		Pacote f(float v) {
			try { out.writeFloat(v); } catch (IOException e) { }
			return this;
		}

		Pacote z(boolean v) {
			try { out.writeBoolean(v); } catch (IOException e) { }
			return this;
		}

		Pacote s(String v) {
			// null is written as an empty string; aplica turns an empty book text back into null.
			try { out.writeUTF(v == null ? "" : v); } catch (IOException e) { }
			return this;
		}

		Pacote raw(byte[] v, int de, int n) {
			// Raw bytes have no length prefix, so the reader must take their count from an earlier
			// field, as parte does with n.
			bytes.write(v, de, n);
			return this;
		}

		/**
		 * A fresh copy each call, so a Pacote can be sent more than once, as the JOIN_ADD loop in
		 * pedido does.
		 */
		byte[] bytes() {
			return bytes.toByteArray();
		}
	}

	/** Reads what a Pacote wrote; a short message throws. */
	static class Leitor extends DataInputStream {
		/**
		 * Its methods mirror Pacote's, in the same order of fields; reading past the end throws
		 * EOFException, which the callers log.
		 */
		Leitor(byte[] b) {
			super(new ByteArrayInputStream(b));
		}

		int b() throws IOException { return readByte(); }
		int i() throws IOException { return readInt(); }
		long l() throws IOException { return readLong(); }
		float f() throws IOException { return readFloat(); }
		boolean z() throws IOException { return readBoolean(); }
		String s() throws IOException { return readUTF(); }
	}

	// ------------------------------------------------------------------ estado

	public static boolean ehMultiPlayer() { return modo != SOLO; }
	public static boolean ehHost() { return modo == HOST; }
	public static boolean ehCliente() { return modo == CLIENTE; }
	/**
	 * True on the host and in a game alone: the devices that own the world.
	 */
	public static boolean HostOrSolo() { return modo != CLIENTE; }
	/**
	 * Hosting and the LHost made by hospeda exists.
	 */
	public static boolean PreparedToHost() { return modo == HOST && host != null; }

	/**
	 * This player plus the others, so a host with 3 clients counts 4; a game alone counts 1.
	 */
	public static int getConectados() {
		return ehMultiPlayer() ? 1 + jogadores.size() : 1;
	}

	/** The id this player owns chunk groups under on the host. */
	public static void setMyID(int id) {
		// Also passes the id as a string to ClassContainer.cv when present.
		MYID = id;
		if (ClassContainer.cv != null) ClassContainer.cv.myID = String.valueOf(id);
	}

	public static PlayerDumb getPlayer(int id) {
		return jogadores.get(id);
	}

	/**
	 * Cleared first and sorted by id ascending; this player is not in the list.
	 */
	public static void getPlayersList(ArrayList<PlayerDumb> lista) {
		lista.clear();
		lista.addAll(jogadores.values());
		Collections.sort(lista, (a, b) -> a.my_ID - b.my_ID);
	}

	/**
	 * False in a game alone, and on the thread inside aplica, so a change that came from the
	 * network is not sent out again.
	 */
	private static boolean podeEnviar() {
		return modo != SOLO && aplicando != Thread.currentThread();
	}

	private static MRenderer rd() {
		return ClassContainer.renderer;
	}

	// ------------------------------------------------------------------ entrar e hospedar

	/** Starts hosting the game being played: on the local network (UDP_port) or through the relay. */
	public static void hospeda(boolean pelaNuvem, ListenerConnection estado) {
		// Does nothing while already hosting or joined.
		if (modo != SOLO) return;
		// preparaEu calls clear, which resets password to passnulo, so the chosen password is
		// saved and restored around it.
		int senha = password;
		preparaEu();
		password = senha;
		remoto = pelaNuvem;
		// A relay host with no password gets a four-digit one in 1000..9999; a draw of 0.5 gives
		// 5500.
		if (pelaNuvem && password == passnulo) password = 1000 + (int) (Math.random() * 9000);
		modo = HOST;
		isThisHost = true;
		MYID = 1;
		host = new LHost(ClassContainer.context, rede);
		// -1 asks LHost to bind through the relay; a local game binds
		// NearbyConnectionsAux.UDP_port.
		host.bind(pelaNuvem ? -1 : NearbyConnectionsAux.UDP_port, estado);
	}

	/** Joins a cloud host by the id it shows, with its password. */
	public static void joinGame(String id, int pass) {
		conecta(null, 0, id, pass);
	}

	/** Joins a host on the local network at ip:porta. */
	public static boolean entraLocal(String ip, int porta) {
		return conecta(ip, porta, null, passnulo);
	}

	/**
	 * Returns false while already in a game. Otherwise it starts the connection and a watchdog
	 * thread, and returns true before the host answers.
	 */
	private static boolean conecta(String ip, int porta, String id, final int pass) {
		if (modo != SOLO) return false;
		preparaEu();
		// Only a relay join has an id, so this tells the two kinds apart.
		remoto = id != null;
		password = pass;
		modo = CLIENTE;
		isThisHost = false;
		cliente = new LClient(ClassContainer.context, rede);
		// A timeout or an error during connecting ends in falhou, with the library's message when
		// it gives one.
		cliente.connect(new ListenerConnection() {
			@Override
			public void timeout() { falhou(null); }

			@Override
			public void error(String msg) { falhou(msg); }
		}, ip, porta, id);
		// The watchdog compares against this client, so it stays quiet if this attempt was already
		// replaced or closed.
		final LClient este = cliente;
		Thread espera = new Thread("espera-host") {
			@Override
			public void run() {
				try {
					// After the library's connection timeout, no JOIN_OK (recebeuId still false)
					// means the attempt failed.
					Thread.sleep(StaticValues.CONNECTION_TIMEOUT_MILLIS);
				} catch (InterruptedException e) {
				}
				if (cliente == este && !recebeuId) falhou(null);
			}
		};
		// A daemon thread, so a pending wait never keeps the process alive.
		espera.setDaemon(true);
		espera.start();
		return true;
	}

	private static void preparaEu() {
		// Starts from a clean state, then takes the name, skin and device code.
		clear();
		if (ClassContainer.main != null && ClassContainer.main.playaux != null && ClassContainer.main.playaux.getMyName() != null)
			myName = ClassContainer.main.playaux.getMyName();
		skin = GameConfigs.thisSkin;
		meuCodigo = ClassContainer.preferences != null ? ClassContainer.preferences.getString("mp_codigo", null) : null;
		if (meuCodigo == null) {
			// Made once, as the hex of a random non-negative int, and saved, so later joins from
			// this device send the same code.
			meuCodigo = Integer.toHexString((int) (Math.random() * Integer.MAX_VALUE));
			if (ClassContainer.preferences != null) ClassContainer.preferences.edit().putString("mp_codigo", meuCodigo).apply();
		}
	}

	/** Connecting failed (or the host refused): back to a game alone, with msg shown. */
	private static void falhou(String msg) {
		// mp46 is the generic connection-failure text, used when msg is null.
		String texto = msg != null ? msg : Textos.getString(R.string.mp46);
		// fecha closes and nulls the connections, then clear resets the flags and players.
		fecha();
		clear();
		// Both join screens are told, whichever of them started the attempt.
		ScreenMultiJoin.error(texto);
		ScreenMultiJoinLocal.error();
		MRenderer r = rd();
		if (r != null) {
			r.showConnectingScreen(false);
			r.error(texto);
		}
	}

	/** Closes the connections (what they report after this is not heard). */
	static void fecha() {
		// modo goes to SOLO before closing, so the disconnected callback that close may fire
		// matches neither HOST nor CLIENTE and does nothing.
		modo = SOLO;
		if (host != null) host.close();
		if (cliente != null) cliente.close(null);
		host = null;
		cliente = null;
	}

	/** Everything back to a game alone. */
	public static void clear() {
		// A multiplayer world left as the current one is dropped, so the next game alone starts
		// from reset values.
		if (SDManage.isMultiplayerWorld(SDManage.currentnomefase)) {
			SDManage.currentnomefase = null;
			SDManage.newGameResetValues();
		}
		modo = SOLO;
		isThisHost = true;
		MYID = 1;
		// Every session flag goes back to its start value, so a new hospeda or conecta starts
		// clean.
		remoto = hostSaiu = jogando = mostrandoEspera = pausado = false;
		recebeuId = recebeualldatas = false;
		waitingforhost_out = false;
		password = passnulo;
		idRemoto = null;
		jogadores.clear();
		fila.clear();
		pedidos.clear();
		// Locked because parte fills this map on the network thread.
		synchronized (partes) {
			partes.clear();
		}
	}

	/** The game's 3D worlds go: the other players' figures with them. */
	public static void finishWorlds() {
		// Only the figures go; the player entries stay in jogadores.
		for (PlayerDumb p : jogadores.values()) p.remove();
	}

	public static void startedGame() {
		jogando = true;
	}

	/** The host tells everyone the clock after a player came in. */
	public static void sendWordToPlay(int status) {
		// Sends the current clock through sendTime, which sends nothing unless this is the host.
		sendTime(DayCycle.segundo_atual, DayCycle.dia_atual, DayCycle.ano_atual, DayCycle.tiques, DayCycle.tiqueaux);
	}

	/** This player's game paused: the world goes on, but its position is not sent meanwhile. */
	public static void pause(boolean pausou) {
		// Read by processa, which skips the position send while this is true.
		pausado = pausou;
	}

	/** The host's app went to the background: its players wait. */
	public static void onHostPause() {
		// Clients read the flag in trata into waitingforhost_out; processa then shows or hides the
		// waiting screen.
		if (ehHost()) envia(new Pacote(G_PAUSA).z(true), true, -1);
	}

	public static void onResume() {
		if (ehHost()) envia(new Pacote(G_PAUSA).z(false), true, -1);
	}

	// ------------------------------------------------------------------ rede

	static final Listener rede = new Listener() {
		@Override
		public void connected(LConnection c) {
			// The first thing a client sends: the version as the code byte, then password, device
			// code, name and skin, in the order pedido reads them.
			if (modo == CLIENTE)
				enviaPara(c, StaticValues.ASK_JOIN, new Pacote(StaticValues.MULTIPLAYER_VERSION).i(password).s(meuCodigo).s(myName).i(skin));
		}

		@Override
		public void disconnected(LConnection c, String reason) {
			// A host loses one client; a client loses the whole game.
			if (modo == HOST) saiuJogador(c);
			else if (modo == CLIENTE) perdeuHost();
		}

		@Override
		public void received(LConnection c, MyBuf b) {
			// A malformed message throws from recebe and is only logged, so the listener keeps
			// running; the pooled buffer is freed in every case.
			try {
				recebe(c, b);
			} catch (Exception e) {
				MLogger.println("MULTIPLAYER: " + e);
			} finally {
				StaticValues.freeArray(b);
			}
		}
	};

	private static byte[] payload(MyBuf b) {
		// The body is copied out with getBuf before the pooled buffer is freed; no body gives an
		// empty array, which trata ignores.
		MyBuf p = StaticValues.extractMsg(b, 0);
		if (p == null) return new byte[0];
		byte[] r = p.getBuf();
		StaticValues.freeArray(p);
		return r;
	}

	private static void recebe(LConnection c, MyBuf b) throws IOException {
		int tipo = StaticValues.extractType(b, 0);
		// Keep-alives carry nothing for the game.
		if (tipo == StaticValues.KA) return;
		// On a host, closing the connection leads to disconnected and then saiuJogador. On a
		// client, hostSaiu makes perdeuHost show mp27 rather than mp41.
		if (tipo == StaticValues.DISCONNECT) {
			if (modo == HOST && host != null) host.closedFromInside(c, null);
			else if (modo == CLIENTE) {
				hostSaiu = true;
				if (cliente != null) cliente.close(null);
			}
			return;
		}
		int de = StaticValues.extractFrom(b, 0), para = StaticValues.extractTo(b, 0);
		if (modo == HOST) {
			PlayerDumb p = porConexao(c);
			// A join is heard only from a connection that is not yet a player; the next line then
			// returns, since ASK_JOIN is not MSG.
			if (tipo == StaticValues.ASK_JOIN && p == null) pedido(c, new Leitor(payload(b)));
			// Only MSG packets from a known player whose header sender is that player's own id go
			// on; anything else is dropped.
			if (tipo != StaticValues.MSG || p == null || de != p.my_ID) return;
			// A message for another client is forwarded unchanged and not handled here.
			if (para != -1 && para != MYID) {
				PlayerDumb alvo = jogadores.get(para);
				if (alvo != null) host.sendToMSG(alvo.conexao.id, b, StaticValues.extractReliable(b, 0));
				return;
			}
			// A broadcast is relayed to every other connection and handled here too; a message for
			// the host alone is only handled.
			if (para == -1) host.sendToAllExceptMSG(c.id, b, StaticValues.extractReliable(b, 0));
			trata(de, payload(b), c);
		} else if (modo == CLIENTE) {
			if (tipo == StaticValues.JOIN_OK) aceito(new Leitor(payload(b)));
			else if (tipo == StaticValues.JOIN_REFUSE) recusado(new Leitor(payload(b)));
			else if (tipo == StaticValues.JOIN_ADD) {
				// JOIN_ADD is a Pacote(0), so its code byte is skipped before the player fields.
				Leitor in = new Leitor(payload(b));
				in.b();
				novoJogador(in, true);
			}
			else if (tipo == StaticValues.MSG) trata(de, payload(b), c);
		}
	}

	static PlayerDumb porConexao(LConnection c) {
		// Linear search; null for a connection that has not joined.
		for (PlayerDumb p : jogadores.values()) {
			if (p.conexao == c) return p;
		}
		return null;
	}

	/** Host: a client asks to join. */
	private static void pedido(LConnection c, Leitor in) throws IOException {
		// Read in the order connected writes them; the version arrives as the Pacote code byte.
		int versao = in.b(), pass = in.i();
		String codigo = in.s(), nome = in.s();
		int suaSkin = in.i();
		int motivo = 0;
		// Checks run in order: version, ban, password (relay games only), then room, and the first
		// failure is the reason sent.
		if (versao != StaticValues.MULTIPLAYER_VERSION) motivo = R_VERSAO;
		else if (NearbyConnectionsAux.isBanned(codigo)) motivo = R_BANIDO;
		else if (remoto && pass != password) motivo = R_SENHA;
		else if (jogadores.size() + 1 >= MAXPLAYERS) motivo = R_CHEIO;
		if (motivo != 0) {
			// The refusal carries the device code back, so a banned client can show it.
			enviaPara(c, StaticValues.JOIN_REFUSE, new Pacote(motivo).s(codigo));
			return;
		}
		// The id is the connection id plus one; the host keeps 1.
		PlayerDumb p = new PlayerDumb(c.id + 1, nome);
		p.skin = suaSkin;
		p.codigo = codigo;
		p.conexao = c;
		// JOIN_OK layout, read by aceito: code byte, new id, seed, creative flag, world hash,
		// count, then id, name and skin for each player listed.
		Pacote ok = new Pacote(0).i(p.my_ID).l(seedDoMundo()).z(MRenderer.CRIATIVO).i(MRenderer.getWorldHashForMultiplayerID());
		// The count adds one because the host is listed first; the newcomer is not in jogadores
		// yet, so it is not listed.
		ok.i(jogadores.size() + 1).i(MYID).s(myName).i(skin);
		for (PlayerDumb o : jogadores.values()) ok.i(o.my_ID).s(o.my_Name).i(o.skin);
		enviaPara(c, StaticValues.JOIN_OK, ok);
		// The existing clients get the newcomer through JOIN_ADD before it is added, so it is
		// never told about itself.
		Pacote novo = new Pacote(0).i(p.my_ID).s(nome).i(suaSkin);
		for (PlayerDumb o : jogadores.values()) enviaPara(o.conexao, StaticValues.JOIN_ADD, novo);
		jogadores.put(p.my_ID, p);
		MRenderer r = rd();
		// The renderer is told of the arrival by name.
		if (r != null) r.newPlayer(0, nome);
	}

	private static long seedDoMundo() {
		// The host's running seed when a renderer exists, else the stored one.
		return rd() != null ? rd().mySeed : seed;
	}

	/** Host: a client is gone (left, kicked or lost). */
	private static void saiuJogador(LConnection c) {
		PlayerDumb p = porConexao(c);
		// Connections that never joined are ignored.
		if (p == null) return;
		jogadores.remove(p.my_ID);
		p.remove();
		// Releases the chunk groups held under that player's id.
		ManageChunksMultiplayer.clienteSaiu(String.valueOf(p.my_ID));
		// The departed client is already out of jogadores, so this tells only those who remain.
		envia(new Pacote(G_SAIU).i(p.my_ID), true, -1);
		MRenderer r = rd();
		if (r != null) r.desconectou(0, p.my_Name);
	}

	/** Client: the host took us in; the game starts on the host's world. */
	private static void aceito(Leitor in) throws IOException {
		// Skips the code byte of Pacote(0).
		in.b();
		int id = in.i();
		final long semente = in.l();
		final boolean criativo = in.z();
		int hash = in.i();
		// Set directly, without passing the id to ClassContainer.cv.
		MYID = id;
		int n = in.i();
		// novoJogador skips an entry with this player's own id.
		for (int k = 0; k < n; k++) novoJogador(in, false);
		seed = semente;
		// The world folder is named after the host's world hash in hex, so hash 255 gives mp_ff
		// and joining the same world again uses the same folder.
		SDManage.currentnomefase = "mp_" + Integer.toHexString(hash);
		SDManage.newGameResetValues();
		// Files whose names are only digits and .dat, such as 12.dat, are deleted from that folder
		// before the game starts.
		File[] velhos = new File(SDManage.getFileDir("")).listFiles();
		if (velhos != null) {
			for (File f : velhos) {
				if (f.getName().matches("[0-9]+\\.dat")) f.delete();
			}
		}
		// Wakes any thread waiting for the id; it also keeps the watchdog in conecta from failing
		// the join.
		synchronized (ID_aux) {
			recebeuId = true;
			ID_aux.notifyAll();
		}
		final MRenderer r = rd();
		if (r == null) return;
		// Screen changes run on the draw thread; initGame then runs on a thread of its own,
		// loading saved data when the folder already has some.
		ClassePonte.runOnDraw(new Runnable() {
			@Override
			public void run() {
				MRenderer.CRIATIVO = criativo;
				r.showConnectingScreen(false);
				if (ClassContainer.menus0 != null) ClassContainer.menus0.setScreen(ManagerMenusOffGame.CARREGANDO);
				final boolean carregar = SDManage.jahTemDados();
				LostMiner.startThread(new Thread() {
					@Override
					public void run() {
						r.initGame(carregar, semente);
					}
				}, true);
			}
		});
		ScreenMultiJoinLocal.conectou();
		ScreenMultiJoin.conectou();
	}

	private static void recusado(Leitor in) throws IOException {
		// The reason is the refusal's code byte, and the device code follows it.
		int motivo = in.b();
		String codigo = in.s();
		MRenderer r = rd();
		// A version mismatch also triggers the renderer's incompatibility notice before the
		// failure text.
		if (motivo == R_VERSAO && r != null) r.incompatibleVerions();
		// The ban text shows the device code in parentheses; unknown reasons fall back to mp46.
		falhou(motivo == R_BANIDO ? Textos.getString(R.string.mp43) + " (" + codigo + ")"
				: Textos.getString(motivo == R_SENHA ? R.string.mp44 : motivo == R_CHEIO ? R.string.mp45 : R.string.mp46));
	}

	/**
	 * id, name and skin are all read even for this player's own entry, so the next entry in the
	 * stream starts where it should.
	 */
	private static void novoJogador(DataInputStream in, boolean avisa) throws IOException {
		int id = in.readInt();
		String nome = in.readUTF();
		PlayerDumb p = new PlayerDumb(id, nome);
		p.skin = in.readInt();
		if (id == MYID) return;
		jogadores.put(id, p);
		MRenderer r = rd();
		// avisa is true only for JOIN_ADD, so the players listed at join are added without a
		// notice.
		if (avisa && r != null) r.newPlayer(0, nome);
	}

	/** Client: the connection to the host ended; the game goes back to the menus. */
	private static void perdeuHost() {
		// Taken before clear resets hostSaiu.
		boolean saiu = hostSaiu;
		// A connection lost before JOIN_OK counts as a failed join, not as leaving a game.
		if (!recebeuId) {
			falhou(null);
			return;
		}
		fecha();
		clear();
		MRenderer r = rd();
		if (r != null) {
			r.leftHost(false);
			r.error(Textos.getString(saiu ? R.string.mp27 : R.string.mp41));
		}
	}

	/**
	 * Used for the join handshake types; always reliable, sent from MYID to -1, and bypasses
	 * podeEnviar.
	 */
	private static void enviaPara(LConnection c, int tipo, Pacote p) {
		if (c == null) return;
		// Both pooled buffers are freed once the send call returns.
		MyBuf dados = StaticValues.getArray(p.bytes());
		MyBuf m = StaticValues.getMsg(tipo, true, MYID, -1, -1, dados, false);
		c.sendMSG(m, true);
		StaticValues.freeArray(m);
		StaticValues.freeArray(dados);
	}

	/** A game message to player para (-1: to everyone). */
	static void envia(Pacote p, boolean confiavel, int para) {
		// Nothing goes out in a game alone or while aplica runs on this thread.
		if (!podeEnviar()) return;
		MyBuf dados = StaticValues.getArray(p.bytes());
		MyBuf m = StaticValues.getMsg(StaticValues.MSG, confiavel, MYID, para, -1, dados, false);
		// Read once into locals, since fecha may null the fields from another thread.
		LHost h = host;
		LClient cl = cliente;
		// The host sends to all clients or to one, and an unknown id gets nothing. A client always
		// sends to the host, which relays by para in recebe.
		if (h != null) {
			PlayerDumb alvo = para == -1 ? null : jogadores.get(para);
			if (para == -1) h.sendToAllMSG(m, confiavel);
			else if (alvo != null) h.sendToMSG(alvo.conexao.id, m, confiavel);
		} else if (cl != null) {
			cl.sendMSG(m, confiavel);
		}
		StaticValues.freeArray(m);
		StaticValues.freeArray(dados);
	}

	/** A message of player de: what the connection needs now is done here, the rest waits for processa. */
	private static void trata(int de, byte[] dados, LConnection c) throws IOException {
		// An empty body, from payload finding none, is ignored.
		if (dados.length == 0) return;
		Leitor in = new Leitor(dados);
		int codigo = in.b();
		// Null when the sender is not among the players known here.
		PlayerDumb p = jogadores.get(de);
		switch (codigo) {
			// Applied at once to the sender's PlayerDumb; processa reads these fields when it
			// draws the figure.
			case G_POS:
				if (p != null) {
					p.x = in.f();
					p.y = in.f();
					p.lastIJ[0] = in.i();
					p.lastIJ[1] = in.i();
					p.dir = in.b();
					p.anim = in.i();
					p.dormindo = in.z();
				}
				return;
			case G_PAUSA:
				// Sent only by the host; processa turns it into the waiting screen.
				waitingforhost_out = in.z();
				return;
			// A count, then (add flag, group) pairs as chunks writes them: an added group gets its
			// file sent, and a dropped one is released for that player.
			case G_CHUNKS:
				if (modo == HOST) {
					int n = in.i();
					for (int k = 0; k < n; k++) {
						boolean add = in.z();
						int g = in.i();
						if (add) enviaGrupo(de, g);
						else ManageChunksMultiplayer.largaGrupo(String.valueOf(de), g);
					}
				}
				return;
			case G_PEDEARQ:
				if (modo == HOST) enviaGrupo(de, in.i());
				return;
			case G_PEDEDATS:
				if (modo == HOST) enviaPartes(de, DADOS_MUNDO, dadosDoMundo());
				return;
			case G_PEDEMOBS:
				if (modo == HOST) enviaMobs(de, in.i(), in.i());
				return;
			case G_PARTE:
				// Only a client assembles parts.
				if (modo == CLIENTE) parte(in);
				return;
			case G_CMD:
				comando(de, in.i(), in.i(), in.i(), in.s());
				return;
			default:
				// Any other code waits for processa, with the whole payload kept.
				fila.add(new Recebido(de, dados));
		}
	}

	// ------------------------------------------------------------------ mundo em partes

	private static void enviaGrupo(int para, int g) {
		// The group's bytes, taken under the asking player's id; null sends nothing.
		byte[] arq = ManageChunksMultiplayer.pegaGrupo(String.valueOf(para), g);
		if (arq != null) enviaPartes(para, g, arq);
	}

	private static void enviaPartes(int para, int qual, byte[] dados) {
		if (dados == null) return;
		int de = 0;
		// A do-while, so an empty array still sends one part with n 0, which parte completes at
		// once.
		do {
			int n = Math.min(PARTE, dados.length - de);
			// Each part carries the group, total length, offset and byte count before its bytes.
			envia(new Pacote(G_PARTE).i(qual).i(dados.length).i(de).i(n).raw(dados, de, n), true, para);
			de += n;
		} while (de < dados.length);
	}

	private static void parte(Leitor in) throws IOException {
		int qual = in.i(), total = in.i(), de = in.i(), n = in.i();
		byte[] tudo;
		synchronized (partes) {
			tudo = partes.get(qual);
			// A new buffer starts when a part has offset 0, when none exists, or when the total
			// differs, so a restarted send replaces a half-filled one.
			if (de == 0 || tudo == null || tudo.length != total) {
				tudo = new byte[total];
				partes.put(qual, tudo);
			}
			// Copies exactly n bytes at offset de; a short message throws EOFException.
			in.readFully(tudo, de, n);
			// The group is complete when this part reaches the total: with total 2500, the part at
			// 2200 with n 300 ends it.
			if (de + n < total) return;
			partes.remove(qual);
		}
		// The finished buffer is handed on outside the lock.
		if (qual == DADOS_MUNDO) recebeuMundo(tudo);
		else {
			// Clearing the request lets askWorldFile ask for this group again without waiting.
			pedidos.remove(qual);
			ManageChunksMultiplayer.recebeuGrupo(qual, tudo);
		}
	}

	/** Host: spawn, clock, chests and furnaces, as a client needs them to start. */
	private static byte[] dadosDoMundo() {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(b);
		try {
			MRenderer r = rd();
			// Field order must match recebeuMundo: spawn i and j, second, day, year, ticks, tick
			// aux, then chests and furnaces.
			out.writeInt(r != null ? r.spawni : 0);
			out.writeInt(r != null ? r.spawnj : 0);
			out.writeFloat(DayCycle.segundo_atual);
			out.writeLong(DayCycle.dia_atual);
			out.writeLong(DayCycle.ano_atual);
			out.writeLong(DayCycle.tiques);
			out.writeFloat(DayCycle.tiqueaux);
			BauManager.save(out);
			FornoManager.save(out);
		} catch (IOException e) {
			// On a write error nothing is sent, since enviaPartes ignores null.
			return null;
		}
		return b.toByteArray();
	}

	private static void recebeuMundo(byte[] dados) {
		try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(dados))) {
			MRenderer r = rd();
			int si = in.readInt(), sj = in.readInt();
			if (r != null) {
				r.spawni = si;
				r.spawnj = sj;
			}
			// The clock fields go to DayCycle.load in the order they were written.
			DayCycle.load(in.readFloat(), in.readLong(), in.readLong(), in.readLong(), in.readFloat());
			BauManager.load(in);
			FornoManager.load(in);
		} catch (IOException e) {
			// Even after a read error, the flag below is set and its monitor notified, so a
			// waiting thread is released.
			MLogger.println("MULTIPLAYER: dados do mundo " + e);
		}
		synchronized (allDat_aux) {
			recebeualldatas = true;
			allDat_aux.notifyAll();
		}
	}

	public static void askBaseWorldDatas() {
		// Id 1 is always the host.
		envia(new Pacote(G_PEDEDATS), true, 1);
	}

	/** Client: a chunk group's file is missing; asked again only after 5 s. */
	public static void askWorldFile(int grupo) {
		Long antes = pedidos.get(grupo);
		// Asked at time t, the group is not asked again until t + 5000 ms; a request at t + 3000
		// is ignored.
		if (antes != null && System.currentTimeMillis() - antes < 5000) return;
		pedidos.put(grupo, System.currentTimeMillis());
		envia(new Pacote(G_PEDEARQ).i(grupo), true, 1);
	}

	private static void chunks(int[] livres, int[] novos) {
		// Only clients claim groups on the host.
		if (!ehCliente()) return;
		Pacote p = new Pacote(G_CHUNKS);
		ArrayList<int[]> ops = new ArrayList<int[]>();
		// A freed group still wanted in novos is not released, and negative ids are skipped. With
		// livres {3,4} and novos {4,5}, the message holds release 3, add 4 and add 5.
		for (int g : livres) {
			boolean fica = false;
			for (int a : novos) fica |= a == g;
			if (g >= 0 && !fica) ops.add(new int[] {0, g});
		}
		for (int g : novos) {
			if (g < 0) continue;
			ops.add(new int[] {1, g});
			// Marking the group as asked makes askWorldFile wait 5 s before asking for it again.
			pedidos.put(g, System.currentTimeMillis());
		}
		// The count goes first, then the pairs, as trata reads them.
		p.i(ops.size());
		for (int[] o : ops) p.z(o[0] == 1).i(o[1]);
		envia(p, true, 1);
	}

	public static void chunksiniciais(int de, int ate) {
		// An inclusive range: de 2 and ate 5 give {2,3,4,5}; ate below de gives none, yet a
		// message with count 0 is still sent.
		int[] novos = new int[Math.max(0, ate - de + 1)];
		for (int k = 0; k < novos.length; k++) novos[k] = de + k;
		chunks(new int[0], novos);
	}

	public static void retartChunks(int f1, int f2, int f3, int f4, int a1, int a2, int a3, int a4) {
		chunks(new int[] {f1, f2, f3, f4}, new int[] {a1, a2, a3, a4});
	}

	public static void atualizaChunks(int toFree, int toAdd) {
		chunks(new int[] {toFree}, new int[] {toAdd});
	}

	public static void requestMobsList(int I, int J) {
		if (ehCliente()) envia(new Pacote(G_PEDEMOBS).i(I).i(J), true, 1);
	}

	private static void enviaMobs(int para, int I, int J) {
		if (ClassContainer.mm == null) return;
		ArrayList<Pacote> ps = new ArrayList<Pacote>();
		synchronized (Locks.mobslock) {
			for (int k = 0; k < ClassContainer.mm.mobs_visiveis.size(); k++) {
				Mob m = ClassContainer.mm.mobs_visiveis.get(k);
				if (m.i / 4 != I || m.j / 4 != J) continue;
				// A mob gets an id when first sent, so later G_FEREMOB and G_FALA messages can
				// find it on every device.
				if (m.UIDD == Long.MIN_VALUE) m.setUIDD();
				ps.add(pacoteMob(m.UIDD, m.tipo, m.i, m.j, m.thismob.coracoes, m.thismob.tique_aux, m.posJPCT.x, m.posJPCT.y,
						m.thismob.idAcao, m.thismob.seedAcao, m.thismob.randomAux, m.thismob.trader, (byte) m.dir));
			}
		}
		// Sent after the lock is released; the packets were only built under it.
		for (Pacote p : ps) envia(p, true, para);
	}

	// ------------------------------------------------------------------ o que o jogo conta

	public static void setBloco(int tipo, int i, int j, byte h) {
		// These world changes go reliably to everyone; the field order of each must match what
		// aplica reads for its code.
		envia(new Pacote(G_BLOCO).i(tipo).i(i).i(j).b(h), true, -1);
	}

	public static void removeBloco(int i, int j, byte h) {
		envia(new Pacote(G_REMBLOCO).i(i).i(j).b(h), true, -1);
	}

	public static void addObj(int i, int j, int tipo, boolean sobrescreve) {
		envia(new Pacote(G_OBJ).i(i).i(j).i(tipo).z(sobrescreve), true, -1);
	}

	public static void addObjPaupavel(int qual, int i, int j, String texto, int valor) {
		envia(new Pacote(G_OBJP).i(qual).i(i).i(j).s(texto).i(valor), true, -1);
	}

	public static void addWater(int i, int j, int tipo) {
		envia(new Pacote(G_AGUA).i(i).i(j).i(tipo), true, -1);
	}

	public static void explode(int i, int j, byte forca, boolean d1, boolean d2, boolean d3, boolean d4) {
		envia(new Pacote(G_EXPL).i(i).i(j).b(forca).z(d1).z(d2).z(d3).z(d4), true, -1);
	}

	public static void explodeFire(int i, int j, float px, float py) {
		envia(new Pacote(G_FOGO).i(i).i(j).f(px).f(py), true, -1);
	}

	public static void plantaArvore(int tipo, int i, int j) {
		envia(new Pacote(G_PLANTA).i(tipo).i(i).i(j), true, -1);
	}

	public static void cresceuPlanta(int i, int j, int tipo) {
		envia(new Pacote(G_CRESCEU).i(i).i(j).i(tipo), true, -1);
	}

	public static void quebraArvore(int i, int j) {
		envia(new Pacote(G_ARVORE).i(i).i(j), true, -1);
	}

	public static boolean temAlgumPlayerHere(int i, int j) {
		// Compares the block each other player last reported in G_POS.
		for (PlayerDumb p : jogadores.values()) {
			if (p.lastIJ[0] == i && p.lastIJ[1] == j) return true;
		}
		return false;
	}

	public static void abriuBau(int i, int j) {
		envia(new Pacote(G_BAU).i(i).i(j).z(true), true, -1);
	}

	/** The chest's contents go with its closing. */
	public static void fechouBau(int i, int j) {
		Bau b = BauManager.getBau(i, j);
		if (b != null) {
			// Layout: chest position, type and page count, then six fields for each slot of each
			// page.
			Pacote p = new Pacote(G_BAUITENS).i(i).i(j).i(b.tipo).i(b.paginas);
			for (int pg = 0; pg < b.paginas; pg++) {
				int[] q = BauManager.getBauQuantidade(b, pg), d = BauManager.getBauDur(b, pg);
				for (int s = 0; s < Bau.SLOTS; s++) {
					// The flat slot index: page 1, slot 3 is Bau.SLOTS + 3.
					int k = pg * Bau.SLOTS + s;
					Book l = b.books != null ? b.books[k] : null;
					// Per slot: item id, block flag, quantity, durability, book id (-1 for none)
					// and book text.
					p.i(b.paginab[k]).z(b.is_block[k]).i(q[s]).i(d[s]).i(l != null ? l.id : -1).s(l != null ? l.texto : null);
				}
			}
			envia(p, true, -1);
		}
		// The close notice goes out whether or not a chest was found.
		envia(new Pacote(G_BAU).i(i).i(j).z(false), true, -1);
	}

	public static void abriuForno(int i, int j) {
		envia(new Pacote(G_FORNO).i(i).i(j).z(true), true, -1);
	}

	public static void fechouForno(int i, int j) {
		Forno f = FornoManager.getForno(i, j);
		if (f != null) {
			// The trailing true tells aplica that full slot data follows: three items, each with
			// its flag and quantity.
			Pacote p = new Pacote(G_FORNOATU).i(i).i(j).f(f.dt).f(f.dt_comb).z(f.aceso).z(true);
			for (int k = 0; k < 3; k++) p.i(f.pagina[k]).z(f.pagina_aux[k]).i(f.quantidade[k]);
			envia(p, true, -1);
		}
		envia(new Pacote(G_FORNO).i(i).i(j).z(false), true, -1);
	}

	public static void atualizaforno(int i, int j, byte q0, byte q1, byte q2, float dt, float dtComb, boolean aceso) {
		// The false flag tells aplica that only the three quantities follow; the bytes are widened
		// to ints.
		envia(new Pacote(G_FORNOATU).i(i).i(j).f(dt).f(dtComb).z(aceso).z(false).i(q0).i(q1).i(q2), true, -1);
	}

	/** Another player (not exceto) has the chest at (i,j) open. */
	public static boolean bauIsOpened(int i, int j, int exceto) {
		for (PlayerDumb p : jogadores.values()) {
			// bauI and bauJ come from G_BAU in aplica and are -1 while closed.
			if (p.my_ID != exceto && p.bauI == i && p.bauJ == j) return true;
		}
		return false;
	}

	public static boolean bauIsOpened(Bau b) {
		return b != null && bauIsOpened(b.i, b.j, -1);
	}

	public static boolean fornoIsOpened(int i, int j, int exceto) {
		for (PlayerDumb p : jogadores.values()) {
			if (p.my_ID != exceto && p.fornoI == i && p.fornoJ == j) return true;
		}
		return false;
	}

	public static boolean fornoIsOpened(Forno f) {
		return f != null && fornoIsOpened(f.i, f.j, -1);
	}

	public static void setCofrePass(int i, int j, String senha) {
		envia(new Pacote(G_COFRE).i(i).i(j).s(senha), true, -1);
	}

	public static void ativaTeleporte(int i, int j) {
		envia(new Pacote(G_TELEPORTE).i(i).i(j), true, -1);
	}

	private static int idDeDrop() {
		// The sender's id times 1,000,000 plus the counter, so player 3 with counter 42 makes
		// 3000042, and ids from different players differ.
		return MYID * 1000000 + (proximoId++ % 1000000);
	}

	public static void jogaDP(DroppedItem d) {
		jogaDP(d, 0f);
	}

	public static void jogaDP(DroppedItem d, float lado) {
		// The item takes its shared id before sending, so mudouQuantDP can find it on other
		// devices.
		d.MYID = idDeDrop();
		envia(new Pacote(G_DP).i(d.MYID).i(d.id_item).z(d.eh_box).i(d.quantidade).i(d.durabilidade).i(d.book != null ? d.book.id : -1)
				.s(d.book != null ? d.book.texto : null).i(d.linha_atual).i(d.coluna_atual).f(d.x).f(d.y).f(lado), true, -1);
	}

	public static void mudouQuantDP(DroppedItem d) {
		envia(new Pacote(G_DPQUANT).i(d.MYID).i(d.quantidade), true, -1);
	}

	private static Pacote pacoteMob(long uidd, int tipo, int i, int j, int coracoes, long tique, float x, float y, int idAcao,
			int seedAcao, int randomAux, TraderInvent trader, byte dir) {
		// Only whether a trader exists is sent; mob() rebuilds the trader from tipo and seedAcao.
		return new Pacote(G_MOB).l(uidd).i(tipo).i(i).i(j).i(coracoes).l(tique).f(x).f(y).i(idAcao).i(seedAcao).i(randomAux)
				.z(trader != null).b(dir);
	}

	public static void sendAMob(long uidd, int tipo, int i, int j, int coracoes, long tique, float x, float y, int idAcao,
			int seedAcao, int randomAux, TraderInvent trader, byte dir, int a, int b) {
		// Only the host announces mobs.
		if (ehHost()) envia(pacoteMob(uidd, tipo, i, j, coracoes, tique, x, y, idAcao, seedAcao, randomAux, trader, dir), true, -1);
	}

	public static void hurtMob(long uidd, int dano, boolean acabou, int force, int coracoes, boolean naoMexeu) {
		// Carries the host's resulting hearts; aplica takes those rather than subtracting dano.
		envia(new Pacote(G_FEREMOB).l(uidd).i(dano).z(acabou).i(force).i(coracoes).z(naoMexeu), true, -1);
	}

	public static void setToTalk(long uidd) {
		envia(new Pacote(G_FALA).l(uidd).z(true), true, -1);
	}

	public static void freeTalk(long uidd) {
		envia(new Pacote(G_FALA).l(uidd).z(false), true, -1);
	}

	public static void sendArmor(int tipo, int armor) {
		envia(new Pacote(G_ARMOR).i(tipo).i(armor), true, -1);
	}

	/** Host: every other player is in bed. */
	public static boolean todosDormindo() {
		// With no other players, the loop finds nobody awake and this returns true.
		for (PlayerDumb p : jogadores.values()) {
			if (!p.dormindo) return false;
		}
		return true;
	}

	public static void setToWake() {
		// Only the host wakes the clients.
		if (ehHost()) envia(new Pacote(G_ACORDA), true, -1);
	}

	public static void useCard(float seg, long dia) {
		envia(new Pacote(G_CARD).f(seg).l(dia), true, -1);
	}

	public static void sendTime(float seg, long dia, long ano, long tiques, float tiqueaux) {
		// Only the host sets the clock; clients load it in aplica.
		if (ehHost()) envia(new Pacote(G_TEMPO).f(seg).l(dia).l(ano).l(tiques).f(tiqueaux), true, -1);
	}

	private static int novoEfeito() {
		return idDeDrop();
	}

	public static int showFlame(int dir, float x, float y, int blocoshield, int i, int j) {
		// The byte after G_EFEITO picks the effect (0 to 5) in efeito; the id is returned so the
		// caller can refer to this effect.
		int id = novoEfeito();
		envia(new Pacote(G_EFEITO).b(0).i(id).i(dir).f(x).f(y).i(blocoshield).i(i).i(j), true, -1);
		return id;
	}

	public static void showSpine(int blocoshield, int i, int j, int tipo, int k, int l) {
		envia(new Pacote(G_EFEITO).b(1).i(blocoshield).i(i).i(j).i(tipo).i(k).i(l), true, -1);
	}

	public static int showMage(int blocoshield, int tipo, float px, float py, float vx, float vy) {
		int id = novoEfeito();
		envia(new Pacote(G_EFEITO).b(2).i(blocoshield).f(px).f(py).i(tipo).f(vx).f(vy).i(id), true, -1);
		return id;
	}

	public static int showMageByPlayer(int blocoshield, int tipo, float px, float py, float vx, float vy) {
		int id = novoEfeito();
		envia(new Pacote(G_EFEITO).b(3).i(blocoshield).f(px).f(py).i(tipo).f(vx).f(vy).i(id), true, -1);
		return id;
	}

	public static void toShowBird(int blocoshield, float py, float px, byte vel) {
		// py goes before px, and efeito reads them in the same order.
		envia(new Pacote(G_EFEITO).b(4).i(blocoshield).f(py).f(px).b(vel), true, -1);
	}

	public static void showExplosiveSlime(int id, int blocoshield, int i, int j, float px, float py) {
		envia(new Pacote(G_EFEITO).b(5).i(id).i(blocoshield).i(i).i(j).f(px).f(py), true, -1);
	}

	// ------------------------------------------------------------------ conversa e comandos

	/** Chat: a /command runs here (unknown ones are answered in the chat); other text goes to everyone. */
	public static void sendMessage(String msg, boolean info) {
		MRenderer r = rd();
		// A /command runs only here and is never sent; a null result, or a false first entry,
		// counts as unknown.
		if (msg.startsWith("/") && r != null) {
			boolean[] res = r.trataCommandMessage(msg);
			if (res == null || !res[0]) r.chegouMessageInfo(Textos.getString(R.string.ig_comando_desconhecido) + " " + msg);
			return;
		}
		// The info flag makes receivers show the text as an info line rather than as chat from
		// nome.
		envia(new Pacote(G_CHAT).s(myName).s(msg).z(info), true, -1);
	}

	public static void sendCommand(int para, int cmd, int v1, int v2, String s) {
		MRenderer r = rd();
		// An id that is neither -1, this player, nor a known player only gets mp47 shown here.
		if (para != -1 && para != MYID && !jogadores.containsKey(para)) {
			info(texto(R.string.mp47, para));
			return;
		}
		// On the host, kick and ban act directly and send nothing through G_CMD here.
		if (ehHost() && (cmd == CMD_KICK || cmd == CMD_BAN)) {
			PlayerDumb p = jogadores.get(para);
			if (p != null) expulsa(p, cmd == CMD_BAN, v1);
			return;
		}
		// A command for this player runs locally, without the network.
		if (para == MYID) {
			comando(MYID, cmd, v1, v2, s);
			return;
		}
		// For coins, the renderer's saciRoubaDinDin runs here with the amount; the target's
		// comando then adds it there.
		if (cmd == CMD_COIN && r != null) r.saciRoubaDinDin(v1);
		envia(new Pacote(G_CMD).i(cmd).i(v1).i(v2).s(s), true, para);
	}

	public static void kickPlayer(int id, boolean ban) {
		PlayerDumb p = jogadores.get(id);
		if (ehHost() && p != null) expulsa(p, ban, 0);
	}

	/** Host: player p goes (banned by its code, or kept out for segundos when more than 0). */
	private static void expulsa(PlayerDumb p, boolean ban, int segundos) {
		// A ban is stored with 0; a kick with seconds above 0 keeps the code out that long; a
		// plain kick stores nothing.
		if (ban) {
			NearbyConnectionsAux.addToBan(p.codigo, 0);
			info(texto(R.string.mp50, p.my_Name, p.codigo));
		} else if (segundos > 0) {
			NearbyConnectionsAux.addToBan(p.codigo, segundos);
		}
		// The player is told first, then its connection closes, which leads to saiuJogador.
		envia(new Pacote(G_CMD).i(ban ? CMD_BAN : CMD_KICK).i(segundos).i(0).s(""), true, p.my_ID);
		if (host != null) host.closedFromInside(p.conexao, null);
	}

	private static String texto(int id, Object... a) {
		// The resource text is a String.format pattern filled with a.
		return String.format(Textos.getString(id), a);
	}

	private static void info(String texto) {
		MRenderer r = rd();
		if (r != null) r.chegouMessageInfo(texto);
	}

	private static void comando(int de, int cmd, int v1, int v2, String s) {
		MRenderer r = rd();
		PlayerDumb p = jogadores.get(de);
		// The sender's name, or this player's own when the sender is unknown, as when de is MYID.
		String nome = p != null ? p.my_Name : myName;
		switch (cmd) {
			case CMD_COIN:
				if (r != null) r.addDinDin(v1);
				info(texto(R.string.mp48, nome, v1));
				break;
			case CMD_ASKLIST:
				// The asker gets the player list back as a CMD_INFO text.
				envia(new Pacote(G_CMD).i(CMD_INFO).i(0).i(0).s(NearbyConnectionsAux.getPlayersList(false)), true, de);
				break;
			case CMD_ASKLVL:
				String lvl = texto(R.string.mp49, myName, ManejaXP.levelAtual);
				// The level text names this player, asked locally or by de.
				if (de == MYID) info(lvl);
				else envia(new Pacote(G_CMD).i(CMD_INFO).i(0).i(0).s(lvl), true, de);
				break;
			case CMD_DAYSPEED:
				if (r != null) r.setDayCycle(v1);
				break;
			case CMD_KICK:
			case CMD_BAN:
				// A kicked or banned player leaves the game and sees the reason.
				fecha();
				clear();
				if (r != null) r.error(Textos.getString(cmd == CMD_BAN ? R.string.mp43 : R.string.mp42));
				break;
			case CMD_INFO:
				info(s);
				break;
		}
	}

	// ------------------------------------------------------------------ a cada quadro

	/** Each frame of a multiplayer game: what arrived is applied, and this player's position goes out. */
	public static void processa(float seconds) {
		MRenderer r = rd();
		Recebido m;
		// The whole queue is drained each frame; a failing message is logged and the next one
		// still runs.
		while ((m = fila.poll()) != null) {
			// Marks this thread, so envia sends nothing caused by applying a remote change.
			aplicando = Thread.currentThread();
			try {
				aplica(m.de, new Leitor(m.dados));
			} catch (Exception e) {
				MLogger.println("MULTIPLAYER: " + e);
			} finally {
				aplicando = null;
			}
		}
		if (r == null) return;
		// The screen changes only when the state flips.
		if (ehCliente() && waitingforhost_out != mostrandoEspera) {
			mostrandoEspera = waitingforhost_out;
			r.showWaitingForHost(mostrandoEspera);
		}
		if (r.player != null && r.last_pos != null) {
			dtPos += seconds;
			// The position goes out at most every 0.1 s, about every 6 frames at 60 fps, and not
			// while paused. A client waits for startedGame; the host does not.
			if (dtPos >= 0.1f && !pausado && (jogando || ehHost())) {
				dtPos = 0;
				// Unreliable, since a lost position is replaced by the next one.
				envia(new Pacote(G_POS).f(r.player.posJPCT.x).f(r.player.posJPCT.y).i(r.last_pos[0]).i(r.last_pos[1])
						.b(r.player.qualdirecao).i(r.player.esse.getAnimacao()).z(r.sleeping), false, -1);
			}
			// Every other player's figure is drawn around this player's block.
			for (PlayerDumb p : jogadores.values()) p.mostra(r.world, seconds, r.last_pos[0], r.last_pos[1]);
		}
	}

	private static void aplica(int de, Leitor in) throws IOException {
		MRenderer r = rd();
		PlayerDumb p = jogadores.get(de);
		// The code byte is read again, since fila keeps the whole payload.
		switch (in.b()) {
			case G_CHAT: {
				String nome = in.s(), texto = in.s();
				if (r != null) {
					// The info flag follows the name and the text.
					if (in.z()) r.chegouMessageInfo(texto);
					else r.chegouMessage(de, nome, texto);
				}
				break;
			}
			case G_BLOCO:
				ManageChunksMultiplayer.bloco(in.i(), in.i(), in.i(), in.b());
				break;
			case G_REMBLOCO:
				ManageChunksMultiplayer.removeBloco(in.i(), in.i(), in.b());
				break;
			case G_OBJ:
				ManageChunksMultiplayer.obj(in.i(), in.i(), in.i(), in.z());
				break;
			case G_AGUA:
				ManageChunksMultiplayer.agua(in.i(), in.i(), in.i());
				break;
			case G_EXPL: {
				int i = in.i(), j = in.i(), forca = in.b();
				ManageChunksMultiplayer.explodiu(i, j, forca, in.z(), in.z(), in.z(), in.z());
				// Animated at the block's centre, 10 units a block, with force - 1 and force.
				if (r != null) r.showAnimExpl(i, j, j * 10f, i * 10f, forca - 1, forca, 0);
				break;
			}
			case G_PLANTA:
				ManageChunksMultiplayer.plantou(in.i(), in.i(), in.i());
				break;
			case G_CRESCEU:
				ManageChunksMultiplayer.cresceu(in.i(), in.i(), in.i());
				break;
			case G_ARVORE:
				ManageChunksMultiplayer.quebrouPlanta(in.i(), in.i());
				break;
			case G_SAIU: {
				PlayerDumb saiu = jogadores.remove(in.i());
				if (saiu != null) {
					saiu.remove();
					if (r != null) r.desconectou(0, saiu.my_Name);
				}
				break;
			}
			case G_BAU:
				if (p != null) {
					int i = in.i(), j = in.i();
					boolean aberto = in.z();
					// -1 marks the chest closed, which bauIsOpened reads.
					p.bauI = aberto ? i : -1;
					p.bauJ = aberto ? j : -1;
				}
				break;
			case G_FORNO:
				if (p != null) {
					int i = in.i(), j = in.i();
					boolean aberto = in.z();
					p.fornoI = aberto ? i : -1;
					p.fornoJ = aberto ? j : -1;
				}
				break;
			case G_BAUITENS: {
				int i = in.i(), j = in.i(), tipo = in.i(), paginas = in.i();
				Bau b = BauManager.addBau(tipo, i, j);
				// The chest is upgraded while it has fewer pages than were sent and upgrade
				// returns non-zero.
				while (b.paginas < paginas && BauManager.upgrade(b) != 0) { }
				for (int pg = 0; pg < paginas; pg++) {
					for (int s = 0; s < Bau.SLOTS; s++) {
						// Every slot sent is read, even for pages the chest lacks, so the stream
						// stays aligned; only pages below b.paginas are stored.
						int id = in.i();
						boolean bloco = in.z();
						int q = in.i(), d = in.i(), livro = in.i();
						String texto = in.s();
						Book l = null;
						if (livro >= 0) {
							l = new Book(livro);
							// An empty text, which is how null was sent, becomes null again.
							l.texto = texto.isEmpty() ? null : texto;
						}
						if (pg < b.paginas) BauManager.setItemDirect(b, s, id, bloco, q, d, l, pg, false);
					}
				}
				break;
			}
			case G_FORNOATU: {
				Forno f = FornoManager.getForno(in.i(), in.i());
				// No furnace here: the rest of the message is left unread.
				if (f == null) break;
				f.dt = in.f();
				f.dt_comb = in.f();
				f.aceso = in.z();
				// True from fechouForno (full slots), false from atualizaforno (quantities only).
				boolean itens = in.z();
				for (int k = 0; k < 3; k++) {
					if (itens) f.setItem(k, in.i(), in.z(), in.i());
					else f.quantidade[k] = in.i();
				}
				break;
			}
			case G_COFRE:
				if (r != null) r.addLockedPass(in.i(), in.i(), in.s());
				break;
			case G_TELEPORTE:
				if (r != null) r.unlockTeleporte(-1, in.i(), in.i());
				break;
			case G_OBJP:
				if (r != null) r.addObjetoPaupavel(in.i(), in.i(), in.i(), in.s(), in.i(), null, false);
				break;
			case G_FOGO: {
				// i and j are read into locals first, so px and py come next in argument order.
				int i = in.i(), j = in.i();
				if (r != null) r.flechaincendiaria(in.f(), in.f(), i, j, false);
				break;
			}
			case G_DP: {
				int id = in.i(), tipo = in.i();
				boolean bloco = in.z();
				int q = in.i(), dur = in.i(), livro = in.i();
				String texto = in.s();
				int linha = in.i(), coluna = in.i();
				float x = in.f(), y = in.f(), lado = in.f();
				// The book is built before the renderer check, so all fields are read whatever
				// happens next.
				Book l = livro >= 0 ? new Book(livro) : null;
				if (l != null) l.texto = texto.isEmpty() ? null : texto;
				if (r == null) break;
				DroppedItem d = r.joga_item_no_chao(tipo, bloco, q, dur, l, linha, coluna, true, lado != 0, x, y, false, false, 0);
				// The shared id makes later G_DPQUANT messages find this drop.
				if (d != null) d.MYID = id;
				break;
			}
			case G_DPQUANT:
				mudaDrop(r, in.i(), in.i());
				break;
			case G_MOB:
				mob(in);
				break;
			case G_FEREMOB: {
				Mob m = achaMob(in.l());
				// The damage field is skipped; the host's heart count replaces the local one.
				in.i();
				boolean acabou = in.z();
				int force = in.i(), coracoes = in.i();
				boolean naoMexeu = in.z();
				if (m == null) break;
				m.thismob.coracoes = coracoes;
				if (!naoMexeu) m.empurra(force, true);
				// Mob.processa skips a mob with freethis set.
				if (acabou) m.freethis = true;
				break;
			}
			case G_FALA: {
				Mob m = achaMob(in.l());
				if (m != null) m.falando = in.z();
				break;
			}
			case G_ARMOR:
				if (p != null) p.setArmor(in.i(), in.i());
				break;
			case G_ACORDA:
				if (r != null) r.wakeCliente();
				break;
			case G_CARD:
				if (r != null) r.useCardMultiplayer(in.f(), in.l());
				break;
			case G_TEMPO:
				DayCycle.load(in.f(), in.l(), in.l(), in.l(), in.f());
				break;
			case G_EFEITO:
				efeito(r, in);
				break;
		}
	}

	private static void mudaDrop(MRenderer r, int id, int quant) {
		if (r == null || r.visible_dps == null) return;
		synchronized (Locks.lock_dps) {
			// The cursor is reset before the search and after it, so other code walking the list
			// starts at its head.
			r.visible_dps.reset();
			DroppedItem d;
			while ((d = r.visible_dps.getNext()) != null) {
				if (d.MYID != id) continue;
				d.quantidade = quant;
				// A quantity of 0 or less sets dt_aux to GameConfigs.TEMPO_TO_DECAY_ITENS.
				if (quant <= 0) d.dt_aux = GameConfigs.TEMPO_TO_DECAY_ITENS;
				break;
			}
			r.visible_dps.reset();
		}
	}

	private static Mob achaMob(long uidd) {
		if (ClassContainer.mm == null) return null;
		// A linear search by UIDD under the mob lock; null when the mob is not visible here.
		synchronized (Locks.mobslock) {
			for (int k = 0; k < ClassContainer.mm.mobs_visiveis.size(); k++) {
				Mob m = ClassContainer.mm.mobs_visiveis.get(k);
				if (m.UIDD == uidd) return m;
			}
		}
		return null;
	}

	/** A mob the host has: made here if new, else brought to the host's state. */
	private static void mob(Leitor in) throws IOException {
		// Fields in pacoteMob's order.
		long uidd = in.l();
		int tipo = in.i(), i = in.i(), j = in.i(), coracoes = in.i();
		long tique = in.l();
		float x = in.f(), y = in.f();
		int idAcao = in.i(), seedAcao = in.i(), randomAux = in.i();
		boolean trader = in.z();
		int dir = in.b();
		Mob m = achaMob(uidd);
		// An unknown id creates a MOB_VOLATIL mob at the host's spot and gives it the host's UIDD;
		// x and y are used only here.
		if (m == null && ClassContainer.mm != null) {
			m = ClassContainer.mm.addMobVisivel(ManageMobs.MOB_VOLATIL, tipo, i, j, coracoes, tique, tique, x, y, idAcao, seedAcao,
					randomAux, trader ? new TraderInvent(tipo, seedAcao) : null);
			if (m != null) m.UIDD = uidd;
		}
		// A known mob takes only the hearts and direction; its position is left to its own
		// physics.
		if (m != null) {
			m.thismob.coracoes = coracoes;
			m.dir = dir;
		}
	}

	private static void efeito(MRenderer r, Leitor in) throws IOException {
		if (r == null) return;
		switch (in.b()) {
			case 0: {
				int id = in.i(), dir = in.i();
				float x = in.f(), y = in.f();
				r.showFlame(in.i(), in.i(), in.i(), x, y, dir, false, id);
				break;
			}
			case 1: {
				int bs = in.i(), i = in.i(), j = in.i(), tipo = in.i(), k = in.i(), l = in.i();
				// blocoshield chooses the spine call: two values each have their own, and any
				// other goes to showRockSpine with tipo.
				if (bs == 62) r.showMummySpine(bs, i, j, k, l, false);
				else if (bs == 90) r.showCyclopeSpine(i, j, k, l, false);
				else r.showRockSpine(i, j, k, l, false, tipo);
				break;
			}
			case 2:
				r.showMagePower(in.i(), in.f(), in.f(), in.i(), in.f(), in.f(), false, in.i());
				break;
			case 3:
				r.showMagePowerByPlayer(in.i(), in.f(), in.f(), in.i(), in.f(), in.f(), false, in.i(), false);
				break;
			case 4: {
				int bs = in.i();
				float py = in.f(), px = in.f();
				// The speed byte is read inside the call, after py and px.
				r.showBird(bs, in.b(), py, px, false);
				break;
			}
			case 5: {
				int id = in.i(), bs = in.i(), i = in.i(), j = in.i();
				r.showEspSlime(bs, i, j, in.f(), in.f(), id, false);
				break;
			}
		}
	}

	/** This machine's address on the local network, as a host shows it to its players. */
	public static String ipLocal() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress a : Collections.list(ni.getInetAddresses())) {
					// The first site-local IPv4 address found, one of the private ranges such as
					// 10.x or 192.168.x; with none, or on an error, the loopback address is
					// returned.
					if (a instanceof Inet4Address && a.isSiteLocalAddress()) return a.getHostAddress();
				}
			}
		} catch (Exception e) {
		}
		return "127.0.0.1";
	}
}
