package com.cysalia.marcelo.lostminer.multiplayer;

import com.cysalia.marcelo.lostminer.menus.offgame.ScreenMultiJoinCloud;
import com.cysalia.marcelo.lostminer.multiplayer.game.PlayerDumb;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.lorneto.StaticValues;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Finding and joining games: the list of servers, the host on the local network (it answers the
 * discovery byte -1 on UDP_port), joining by address, the player list and the host's bans (by the
 * code each player's device sends; kept in the preferences, kicks with a time only in memory).
 */
public class NearbyConnectionsAux {
	public static int UDP_port = 2197, TCP_port = 2196;
	/** Where the discovery byte is sent: this machine (a LAN broadcast address would find other devices). */
	public static String enderecoLan = "127.0.0.1";
	public static final ArrayList<ServerInfo> hortaddrs = new ArrayList<ServerInfo>();
	public static volatile boolean terminou_checkar = false;
	private static volatile boolean procurando = false;
	private static Map<String, Long> bans;

	public static void initServers() {
		synchronized (hortaddrs) {
			hortaddrs.clear();
		}
		terminou_checkar = false;
	}

	/** Asks each listed server for its players; terminou_checkar once all have answered. */
	public static void refreshServers() {
		synchronized (hortaddrs) {
			for (ServerInfo s : hortaddrs) s.refresh();
		}
		// Checked once here too, so an empty list, or one where every server has already answered,
		// finishes at once.
		checouUm();
	}

	public static void checouUm() {
		// Returns before setting the flag if any server has not answered. An empty list counts as
		// all answered.
		synchronized (hortaddrs) {
			for (ServerInfo s : hortaddrs) {
				if (!s.checou) return;
			}
		}
		terminou_checkar = true;
	}

	/** Looks for a host on the local network in the background; the join screen hears of it. */
	public static void discoverLocalServer() {
		// Only one search runs at a time; a call made while one is running does nothing.
		if (procurando) return;
		procurando = true;
		new Thread("procura-lan") {
			@Override
			public void run() {
				InetAddress a = procuraLocal(1000);
				// The flag is cleared before the screen hears of the host, so the screen may start
				// another search at once.
				procurando = false;
				if (a != null) ScreenMultiJoinCloud.achouLocal(a);
			}
		}.start();
	}

	public static void discover() {
		discoverLocalServer();
	}

	/** Sends the discovery byte and waits up to espera ms; the address of the host that answered, or null. */
	public static InetAddress procuraLocal(int espera) {
		try (DatagramSocket s = new DatagramSocket()) {
			s.setSoTimeout(espera);
			byte[] msg = StaticValues.getDiscoveryMsg();
			s.send(new DatagramPacket(msg, msg.length, InetAddress.getByName(enderecoLan), UDP_port));
			DatagramPacket p = new DatagramPacket(new byte[16], 16);
			s.receive(p);
			// A timeout is an IOException and gives null. A reply counts only if its first byte is
			// the discovery byte.
			return p.getLength() >= 1 && p.getData()[0] == StaticValues.DISCOVERY_MSG ? p.getAddress() : null;
		} catch (IOException e) {
			return null;
		}
	}

	public static boolean connectTo(ServerInfo s) {
		return s != null && MultiPlayer.entraLocal(s.ip.getHostAddress(), s.UDPPORT);
	}

	/** Joins "ip" or "ip:port" (UDP_port when none); false when the text is no address. */
	public static boolean connectTo(String endereco) {
		// endereco must not be null. When toAdress finds no host part, the whole trimmed text is
		// used as the address.
		String e = endereco.trim();
		String[] partes = new String[2];
		StaticValues.toAdress(e, partes);
		String ip = partes[0] != null ? partes[0] : e;
		int porta = UDP_port;
		try {
			if (partes[1] != null) porta = Integer.parseInt(partes[1]);
		} catch (NumberFormatException ex) {
			return false;
		}
		if (!ip.matches("[0-9a-zA-Z.:-]+") || porta <= 0 || porta > 65535) return false;
		return MultiPlayer.entraLocal(ip, porta);
	}

	/** Leaves the multiplayer game: connections closed (tudo also forgets the servers found). */
	public static void stopAll(boolean tudo) {
		MultiPlayer.fecha();
		if (tudo) initServers();
	}

	/** "id - name" of everyone in the game, one a line; mostra also writes them in the chat. */
	public static String getPlayersList(boolean mostra) {
		ArrayList<PlayerDumb> outros = new ArrayList<PlayerDumb>();
		MultiPlayer.getPlayersList(outros);
		// This player's own entry always comes first, followed by the others.
		StringBuilder b = new StringBuilder(MultiPlayer.MYID + " - " + MultiPlayer.myName);
		for (PlayerDumb p : outros) b.append('\n').append(p.my_ID).append(" - ").append(p.my_Name);
		if (mostra && ClassContainer.renderer != null) {
			for (String l : b.toString().split("\n")) ClassContainer.renderer.chegouMessageInfo(l);
		}
		return b.toString();
	}

	private static synchronized Map<String, Long> bans() {
		if (bans == null) {
			bans = new HashMap<String, Long>();
			// Without preferences the list starts empty. Stored codes come back as permanent bans
			// (0), and empty pieces from "" or ",," are skipped.
			String s = ClassContainer.preferences != null ? ClassContainer.preferences.getString("mp_bans", "") : "";
			for (String c : s.split(",")) {
				if (!c.isEmpty()) bans.put(c, 0L);
			}
		}
		return bans;
	}

	private static void guardaBans() {
		if (ClassContainer.preferences == null) return;
		StringBuilder b = new StringBuilder();
		for (Map.Entry<String, Long> e : bans.entrySet()) {
			// Only permanent bans are written, so a timed ban is lost when the app restarts.
			if (e.getValue() == 0L) b.append(b.length() > 0 ? "," : "").append(e.getKey());
		}
		ClassContainer.preferences.edit().putString("mp_bans", b.toString()).apply();
	}

	/** Keeps code out for segundos, or for good when 0. */
	public static synchronized void addToBan(String codigo, int segundos) {
		if (codigo == null) return;
		// The multiplication is done in long. For example, 60 s gives now + 60000 ms. Zero or a
		// negative time makes the ban permanent.
		bans().put(codigo, segundos > 0 ? System.currentTimeMillis() + segundos * 1000L : 0L);
		guardaBans();
	}

	public static synchronized boolean isBanned(String codigo) {
		Long ate = bans().get(codigo);
		// An expired timed ban stays in the map but no longer counts.
		return ate != null && (ate == 0L || ate > System.currentTimeMillis());
	}

	public static synchronized void removeFromBan(String codigo) {
		bans().remove(codigo);
		// Both the code as given and its lower-case form are removed. codigo must not be null.
		bans().remove(codigo.toLowerCase());
		guardaBans();
	}

	public static synchronized void unBanAll() {
		bans().clear();
		guardaBans();
	}

	public static String getString(int t) {
		synchronized (hortaddrs) {
			return t >= 0 && t < hortaddrs.size() ? hortaddrs.get(t).servername : "";
		}
	}

	public static String getStringConectados(int t) {
		synchronized (hortaddrs) {
			return t >= 0 && t < hortaddrs.size() ? hortaddrs.get(t).conectados + "/" + hortaddrs.get(t).maxPlayers : "";
		}
	}

	public static String getId(int t) {
		synchronized (hortaddrs) {
			return t >= 0 && t < hortaddrs.size() ? hortaddrs.get(t).ip.getHostAddress() + ":" + hortaddrs.get(t).UDPPORT : "";
		}
	}

	public static int getPin(int t) {
		// Every server gets the same value, whatever t is.
		return MultiPlayer.passnulo;
	}
}
