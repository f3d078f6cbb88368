// Stand-in for the kryonet Client: only getConectadosServer, which asks a game server over UDP how many players it has.
package com.esotericsoftware.kryonet;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class Client {
	/**
	 * Sends the discovery byte (-1) to address:udpPort and waits up to timeout ms for the answer:
	 * the discovery byte, optionally followed by the player count as a big-endian int. Returns that
	 * count (0 when absent), or -1 when nothing valid answers.
	 */
	public static int getConectadosServer(InetAddress address, int udpPort, int timeout) {
		try (DatagramSocket s = new DatagramSocket()) {
			s.setSoTimeout(timeout);
			s.send(new DatagramPacket(new byte[] {-1}, 1, address, udpPort));
			DatagramPacket p = new DatagramPacket(new byte[64], 64);
			s.receive(p);
			byte[] b = p.getData();
			if (p.getLength() < 1 || b[0] != -1) return -1;
			if (p.getLength() < 5) return 0;
			return ((b[1] & 0xFF) << 24) | ((b[2] & 0xFF) << 16) | ((b[3] & 0xFF) << 8) | (b[4] & 0xFF);
		} catch (Exception e) {
			return -1;
		}
	}
}
