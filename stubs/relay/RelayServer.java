// Stand-in for the game's signalling server (UDP 4773 on 127.0.0.1): registers hosts, relays their handshake, answers keep-alives, rejects purchase checks.
package relay;

import java.io.Closeable;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Packets are those com.lorneto.StaticValues builds: 27 registers the sender as a host and is answered
 * with 28 + "ip:port" (the host's id, which clients connect to); 29 is a host's keep-alive (echoed);
 * 31 + token is a purchase check, always answered 31 + int 3 (INVALID). Handshake packets 20..26
 * (type, sender id, ip length, ip, port, text) name the peer they are for: a client's go to the host
 * they name, a host's to a client that wrote to it; the ip and port are rewritten to the sender's.
 */
public class RelayServer implements Closeable {
	private final DatagramSocket socket;
	private final Set<InetSocketAddress> hosts = ConcurrentHashMap.newKeySet();
	private final Map<InetSocketAddress, InetSocketAddress> clients = new ConcurrentHashMap<>();
	private final Thread thread;
	private volatile boolean closed;

	private RelayServer(int port) throws IOException {
		socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
		thread = new Thread(this::loop, "relay");
		thread.setDaemon(true);
		thread.start();
	}

	public static RelayServer start(int port) throws IOException { return new RelayServer(port); }

	public int getPort() { return socket.getLocalPort(); }

	@Override
	public void close() {
		closed = true;
		socket.close();
	}

	public static void main(String[] args) throws Exception {
		RelayServer r = start(args.length > 0 ? Integer.parseInt(args[0]) : 4773);
		System.out.println("relay on 127.0.0.1:" + r.getPort());
		r.thread.join();
	}

	private void loop() {
		DatagramPacket p = new DatagramPacket(new byte[2048], 2048);
		while (!closed) {
			try {
				p.setLength(2048);
				socket.receive(p);
				handle(p);
			} catch (Exception e) {
				if (socket.isClosed()) return;
			}
		}
	}

	private void send(byte[] b, InetSocketAddress to) throws IOException { socket.send(new DatagramPacket(b, b.length, to)); }

	private void handle(DatagramPacket p) throws IOException {
		int len = p.getLength();
		if (len < 1) return;
		ByteBuffer in = ByteBuffer.wrap(p.getData(), 0, len);
		InetSocketAddress src = (InetSocketAddress) p.getSocketAddress();
		byte type = in.get(0);
		if (type == 27) {
			hosts.add(src);
			byte[] id = (src.getAddress().getHostAddress() + ":" + src.getPort()).getBytes(StandardCharsets.UTF_8);
			send(ByteBuffer.allocate(1 + id.length).put((byte) 28).put(id).array(), src);
		} else if (type == 29) {
			if (hosts.contains(src)) send(new byte[] {29}, src);
		} else if (type == 31) {
			send(new byte[] {31, 0, 0, 0, 3}, src);
		} else if (type >= 20 && type <= 26 && len >= 13) {
			int ipLen = in.getInt(5);
			if (ipLen < 0 || ipLen > len - 13) return;
			String ip = new String(p.getData(), 9, ipLen, StandardCharsets.UTF_8);
			if (!ip.matches("[0-9a-fA-F:.]+")) return;
			int port = in.getInt(9 + ipLen);
			if (port < 0 || port > 65535) return;
			InetSocketAddress to = new InetSocketAddress(InetAddress.getByName(ip), port);
			if (hosts.contains(src)) {
				if (!src.equals(clients.get(to))) return;
			} else {
				if (!hosts.contains(to)) return;
				clients.put(src, to);
			}
			byte[] srcIp = src.getAddress().getHostAddress().getBytes(StandardCharsets.UTF_8);
			int rest = len - 13 - ipLen;
			ByteBuffer out = ByteBuffer.allocate(13 + srcIp.length + rest);
			out.put(type).putInt(in.getInt(1)).putInt(srcIp.length).put(srcIp).putInt(src.getPort());
			out.put(p.getData(), 13 + ipLen, rest);
			send(out.array(), to);
		}
	}
}
