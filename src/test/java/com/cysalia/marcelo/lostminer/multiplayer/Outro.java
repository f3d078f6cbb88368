/*
 * Plays the remote peer in multiplayer tests, as a com.lorneto client or host with itself as
 * listener. Incoming messages other than keep-alives are queued as one array each, type byte then
 * payload, and proxima and pedeEntrada drain that queue with ten-second limits. Espiao turns
 * renderer calls into text lines, and its espera runs MultiPlayer.processa while it waits for one.
 */
package com.cysalia.marcelo.lostminer.multiplayer;

import static org.junit.Assert.fail;

import com.cysalia.marcelo.lostminer.game.MRenderer;
import com.lorneto.LClient;
import com.lorneto.LConnection;
import com.lorneto.LHost;
import com.lorneto.Listener;
import com.lorneto.ListenerConnection;
import com.lorneto.MyBuf;
import com.lorneto.StaticValues;

import java.io.IOException;
import java.net.DatagramSocket;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The other side of a test game (MultiPlayer is static: one side a process): a bare com.lorneto
 * client or host speaking MultiPlayer's messages, keeping what it receives.
 */
class Outro extends Listener {
	final LinkedBlockingQueue<byte[]> recebidos = new LinkedBlockingQueue<byte[]>();
	/**
	 * Set in connected, and again by the host when a join request arrives; volatile so the loop in
	 * envia sees the write.
	 */
	volatile LConnection conexao;
	/**
	 * Sender id on every message from envia: 1 for a host, the id read from JOIN_OK for a client,
	 * else -1.
	 */
	int meuId = -1;
	private LClient cliente;
	private LHost host;

	static int portaLivre() throws IOException {
		try (DatagramSocket s = new DatagramSocket(0)) {
			return s.getLocalPort();
		}
	}

	static Outro cliente(String ip, int porta, String id) {
		Outro o = new Outro();
		o.cliente = new LClient(null, o);
		o.cliente.connect(new ListenerConnection(), ip, porta, id);
		return o;
	}

	static Outro host(int porta) {
		Outro o = new Outro();
		o.meuId = 1;
		o.host = new LHost(null, o);
		o.host.bind(porta, new ListenerConnection());
		return o;
	}

	@Override
	public void connected(LConnection c) {
		conexao = c;
	}

	/** Each message kept as its type byte followed by its payload. */
	@Override
	public void received(LConnection c, MyBuf b) {
		int tipo = StaticValues.extractType(b, 0);
		if (tipo == StaticValues.KA) return;
		// The host keeps the connection of the peer that asked to join, so later replies go to
		// that peer.
		if (host != null && tipo == StaticValues.ASK_JOIN) conexao = c;
		MyBuf p = StaticValues.extractMsg(b, 0);
		// An empty payload queues just the type byte; type 5 with payload {9, 8} is queued as {5,
		// 9, 8}.
		byte[] d = p == null ? new byte[0] : p.getBuf();
		byte[] r = new byte[d.length + 1];
		r[0] = (byte) tipo;
		System.arraycopy(d, 0, r, 1, d.length);
		recebidos.add(r);
	}

	void espera(long ms, String oque, java.util.function.BooleanSupplier cond) throws InterruptedException {
		long fim = System.currentTimeMillis() + ms;
		while (!cond.getAsBoolean()) {
			if (System.currentTimeMillis() > fim) fail("esperando " + oque);
			Thread.sleep(20);
		}
	}

	void envia(int tipo, int para, MultiPlayer.Pacote p) throws InterruptedException {
		espera(10000, "conexao", () -> conexao != null && conexao.conectou);
		MyBuf m = StaticValues.getMsg(tipo, true, meuId, para, -1, StaticValues.getArray(p.bytes()), false);
		conexao.sendMSG(m, true);
	}

	/** The next message of this type (and, for game messages, this code): its payload reader. */
	MultiPlayer.Leitor proxima(int tipo, int codigo) throws Exception {
		// Messages that do not match are taken off the queue and dropped, so a later call cannot
		// find them.
		long fim = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < fim) {
			byte[] m = recebidos.poll(100, TimeUnit.MILLISECONDS);
			// A negative codigo accepts any code; otherwise the first payload byte must equal it.
			if (m == null || m[0] != tipo || (codigo >= 0 && (m.length < 2 || m[1] != codigo))) continue;
			MultiPlayer.Leitor l = new MultiPlayer.Leitor(java.util.Arrays.copyOfRange(m, 1, m.length));
			if (codigo >= 0) l.b();
			return l;
		}
		fail("nao chegou " + tipo + "/" + codigo);
		return null;
	}

	/** Asks to join as a client with these version, password and code; the JOIN_OK or JOIN_REFUSE type. */
	int pedeEntrada(int versao, int senha, String codigo) throws Exception {
		envia(StaticValues.ASK_JOIN, -1, new MultiPlayer.Pacote(versao).i(senha).s(codigo).s("Outro").i(0));
		long fim = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < fim) {
			byte[] m = recebidos.poll(100, TimeUnit.MILLISECONDS);
			if (m == null) continue;
			if (m[0] == StaticValues.JOIN_OK) {
				// The id is the four payload bytes after the type byte, big-endian: 0, 0, 1, 2
				// give 258. Other messages that arrive meanwhile are dropped.
				meuId = ((m[2] & 0xFF) << 24) | ((m[3] & 0xFF) << 16) | ((m[4] & 0xFF) << 8) | (m[5] & 0xFF);
				return StaticValues.JOIN_OK;
			}
			if (m[0] == StaticValues.JOIN_REFUSE) return StaticValues.JOIN_REFUSE;
		}
		fail("sem resposta ao pedido");
		return -1;
	}

	void fecha() {
		if (cliente != null) cliente.close(null);
		if (host != null) host.close();
	}

	/** The renderer of a test: what the game was told, as lines. */
	static class Espiao extends MRenderer {
		final LinkedBlockingQueue<String> eventos = new LinkedBlockingQueue<String>();

		@Override
		public void chegouMessage(int id, String nome, String texto) { eventos.add("chat " + id + " " + nome + ": " + texto); }

		@Override
		public void chegouMessageInfo(String info) { eventos.add("info " + info); }

		@Override
		public void error(String msg) { eventos.add("erro " + msg); }

		@Override
		public void showWaitingForHost(boolean show) { eventos.add("espera " + show); }

		@Override
		public void newPlayer(int status, String nome) { eventos.add("entrou " + nome); }

		/**
		 * Ticks the game by 0.05 each round so it handles its network traffic on this thread while
		 * waiting; events without the prefix are dropped, and after 15 seconds the test fails.
		 */
		String espera(String prefixo) throws InterruptedException {
			long fim = System.currentTimeMillis() + 15000;
			while (System.currentTimeMillis() < fim) {
				MultiPlayer.processa(0.05f);
				String e = eventos.poll(50, TimeUnit.MILLISECONDS);
				if (e != null && e.startsWith(prefixo)) return e;
			}
			fail("esperando " + prefixo);
			return null;
		}
	}
}
