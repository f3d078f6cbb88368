// Stand-in for WebRTC's PeerConnection: a small working replacement; peers on this machine exchange data-channel messages over UDP on 127.0.0.1.
package org.webrtc;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The offer and answer carry this side's UDP endpoint (c= and m= lines), and one host candidate
 * with the same endpoint is reported shortly after the local description is set. Once both
 * descriptions are set each side pings the other's endpoint; the first ping or pong heard makes
 * the ICE state CONNECTED. The creator of a channel then announces it (OPEN, repeated until
 * acknowledged); the other side reports it through onDataChannel and both ends become OPEN.
 * Packets: kind byte, then channel byte (id, +0x80 when the sender created the channel), then for
 * data a sequence int and the bytes. Reliable data is acknowledged and sent again every 100 ms
 * until it is; the receiver hands it over in sequence order. No word from the peer for 5 s makes
 * the state DISCONNECTED, for 15 s (or 15 s of checks unanswered) FAILED.
 */
public class PeerConnection {
	public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_REMOTE_OFFER, CLOSED }
	public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }
	public enum IceGatheringState { NEW, GATHERING, COMPLETE }

	public interface Observer {
		void onSignalingChange(SignalingState s);
		void onIceConnectionChange(IceConnectionState s);
		void onIceConnectionReceivingChange(boolean receiving);
		void onIceGatheringChange(IceGatheringState s);
		void onIceCandidate(IceCandidate c);
		void onIceCandidatesRemoved(IceCandidate[] c);
		void onAddStream(MediaStream s);
		void onRemoveStream(MediaStream s);
		void onDataChannel(DataChannel dc);
		void onRenegotiationNeeded();
		void onAddTrack(RtpReceiver r, MediaStream[] s);
	}

	public static class IceServer {
		/**
		 * The uri, username and password are ignored here; WebRTC uses each server for STUN or
		 * TURN.
		 */
		public static Builder builder(String uri) { return new Builder(); }
		public static class Builder {
			public Builder setUsername(String u) { return this; }
			public Builder setPassword(String p) { return this; }
			public IceServer createIceServer() { return new IceServer(); }
		}
	}

	private static final byte PING = 1, PONG = 2, OPEN = 3, OPEN_ACK = 4, REL = 5, UNREL = 6, ACK = 7;
	private static final long RESEND_MS = 100;

	private final Observer observer;
	private final DatagramSocket socket;
	private final List<DataChannel> mine = new CopyOnWriteArrayList<>();
	private final Map<Integer, DataChannel> theirs = new ConcurrentHashMap<>();
	private volatile InetSocketAddress remote;
	private volatile SessionDescription local, remoteDesc;
	private volatile long gatherAt = -1;
	private volatile boolean closed;
	private IceConnectionState ice = IceConnectionState.NEW;
	private long lastRecv, lastPing, lastResend;

	PeerConnection(Observer observer) throws IOException {
		this.observer = observer;
		socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
		socket.setSoTimeout(20);
		Thread t = new Thread(this::loop, "peerconnection-" + socket.getLocalPort());
		t.setDaemon(true);
		t.start();
	}

	public DataChannel createDataChannel(String label, DataChannel.Init init) {
		// Any maxRetransmits but 0 makes a fully reliable, in-order channel here, and ordered is
		// ignored; WebRTC retransmits at most maxRetransmits times, honours ordered, and fires
		// onRenegotiationNeeded for a first channel, which this stub never does.
		DataChannel d = new DataChannel(this, label, mine.size(), true, init.maxRetransmits != 0);
		mine.add(d);
		return d;
	}

	private String endpointSdp() {
		return "v=0\r\no=- " + socket.getLocalPort() + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n"
				+ "m=application " + socket.getLocalPort() + " UDP/DTLS/SCTP webrtc-datachannel\r\n"
				+ "c=IN IP4 127.0.0.1\r\na=mid:0\r\n";
	}

	public void createOffer(SdpObserver o, MediaConstraints c) {
		// The observer is called at once on the caller's thread and the constraints are ignored;
		// WebRTC answers later on its signaling thread.
		if (closed) o.onCreateFailure("closed");
		else o.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, endpointSdp()));
	}

	public void createAnswer(SdpObserver o, MediaConstraints c) {
		SessionDescription r = remoteDesc;
		if (closed || r == null || r.type != SessionDescription.Type.OFFER) o.onCreateFailure("no remote offer");
		else o.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, endpointSdp()));
	}

	public void setLocalDescription(SdpObserver o, SessionDescription sdp) {
		if (closed) { o.onSetFailure("closed"); return; }
		// No signaling or gathering state is kept or reported here; WebRTC reports each change
		// through onSignalingChange and onIceGatheringChange.
		local = sdp;
		if (gatherAt < 0) gatherAt = System.currentTimeMillis() + 30;
		o.onSetSuccess();
	}

	public void setRemoteDescription(SdpObserver o, SessionDescription sdp) {
		String ip = null;
		int port = -1;
		for (String line : sdp.description.split("\r?\n")) {
			String[] w = line.trim().split(" ");
			if (line.startsWith("c=IN") && w.length >= 3) ip = w[2];
			if (line.startsWith("m=application") && w.length >= 2) port = parsePort(w[1]);
		}
		if (closed || ip == null || port < 0) { o.onSetFailure("no endpoint in the description"); return; }
		setRemote(ip, port);
		// Any description with an endpoint is taken, whatever its type or order, and only the
		// first endpoint counts; WebRTC rejects, for example, an answer with no local offer.
		remoteDesc = sdp;
		o.onSetSuccess();
	}

	/** A candidate is "candidate:F C udp PRIORITY IP PORT typ host". */
	public boolean addIceCandidate(IceCandidate c) {
		// A candidate is taken before any remote description and ignored once an endpoint is
		// known; WebRTC returns false without a remote description.
		String[] w = c.sdp.trim().split(" ");
		if (w.length < 6 || parsePort(w[5]) < 0) return false;
		setRemote(w[4], parsePort(w[5]));
		return true;
	}

	private static int parsePort(String s) {
		try {
			int p = Integer.parseInt(s);
			return p > 0 && p <= 65535 ? p : -1;
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private void setRemote(String ip, int port) {
		if (remote != null || !ip.matches("[0-9a-fA-F:.]+")) return;
		try {
			remote = new InetSocketAddress(InetAddress.getByName(ip), port);
		} catch (IOException ignored) {}
	}

	public void close() {
		closed = true;
		for (DataChannel d : mine) d.setState(DataChannel.State.CLOSED);
		for (DataChannel d : theirs.values()) d.setState(DataChannel.State.CLOSED);
		socket.close();
	}

	public void dispose() { close(); }

	private void raw(byte[] b) {
		InetSocketAddress r = remote;
		if (r == null || closed) return;
		try {
			socket.send(new DatagramPacket(b, b.length, r));
		} catch (IOException ignored) {}
	}

	private static byte chan(DataChannel d) { return (byte) (d.id | (d.mine ? 0x80 : 0)); }

	void sendData(DataChannel d, byte[] data) {
		ByteBuffer b = ByteBuffer.allocate(6 + data.length).put(d.reliable ? REL : UNREL).put(chan(d));
		if (!d.reliable) { raw(b.putInt(0).put(data).array()); return; }
		byte[] p;
		synchronized (d) {
			p = b.putInt(d.sendSeq).put(data).array();
			d.unacked.put(d.sendSeq++, p);
		}
		raw(p);
	}

	private void loop() {
		byte[] buf = new byte[65536];
		DatagramPacket p = new DatagramPacket(buf, buf.length);
		while (!closed) {
			try {
				try {
					p.setLength(buf.length);
					socket.receive(p);
					if (p.getSocketAddress().equals(remote) && p.getLength() > 0) onPacket(ByteBuffer.wrap(buf, 0, p.getLength()));
				} catch (SocketTimeoutException ignored) {}
				tick();
			} catch (Exception e) {
				if (socket.isClosed()) return;
			}
		}
	}

	private void setIce(IceConnectionState s) {
		ice = s;
		observer.onIceConnectionChange(s);
	}

	private DataChannel channel(byte c) {
		return (c & 0x80) != 0 ? theirs.get(c & 0x7f) : (c & 0x7f) < mine.size() ? mine.get(c & 0x7f) : null;
	}

	private void onPacket(ByteBuffer in) {
		lastRecv = System.currentTimeMillis();
		byte kind = in.get();
		if (kind == PING) raw(new byte[] {PONG});
		if (kind == PING || kind == PONG) {
			if (ice != IceConnectionState.CONNECTED && ice != IceConnectionState.FAILED) setIce(IceConnectionState.CONNECTED);
			return;
		}
		if (in.remaining() < 1) return;
		byte c = in.get();
		if (kind == OPEN && (c & 0x80) != 0 && in.remaining() >= 1) {
			int id = c & 0x7f;
			boolean reliable = in.get() != 0;
			raw(new byte[] {OPEN_ACK, (byte) id});
			if (theirs.containsKey(id)) return;
			byte[] label = new byte[in.remaining()];
			in.get(label);
			DataChannel d = new DataChannel(this, new String(label, StandardCharsets.UTF_8), id, false, reliable);
			theirs.put(id, d);
			observer.onDataChannel(d);
			d.setState(DataChannel.State.OPEN);
			return;
		}
		DataChannel d = channel(c);
		if (d == null) return;
		if (d.mine && (kind == OPEN_ACK || kind == REL || kind == UNREL) && d.state() == DataChannel.State.CONNECTING) d.setState(DataChannel.State.OPEN);
		if (kind == ACK && in.remaining() >= 4) {
			synchronized (d) { d.unacked.remove(in.getInt()); }
		} else if (kind == UNREL && in.remaining() >= 4) {
			in.getInt();
			d.deliver(rest(in));
		} else if (kind == REL && in.remaining() >= 4) {
			int seq = in.getInt();
			raw(ByteBuffer.allocate(6).put(ACK).put(chan(d)).putInt(seq).array());
			if (seq < d.recvSeq) return;
			d.early.put(seq, rest(in));
			byte[] next;
			while ((next = d.early.remove(d.recvSeq)) != null) {
				d.recvSeq++;
				d.deliver(next);
			}
		}
	}

	private static byte[] rest(ByteBuffer in) {
		byte[] b = new byte[in.remaining()];
		in.get(b);
		return b;
	}

	private void tick() {
		long now = System.currentTimeMillis();
		if (gatherAt >= 0 && now >= gatherAt) {
			gatherAt = Long.MAX_VALUE;
			observer.onIceCandidate(new IceCandidate("0", 0, "candidate:1 1 udp 2122260223 127.0.0.1 " + socket.getLocalPort() + " typ host"));
		}
		if (remote == null || local == null || remoteDesc == null || ice == IceConnectionState.FAILED) return;
		if (ice == IceConnectionState.NEW) {
			lastRecv = now;
			setIce(IceConnectionState.CHECKING);
		}
		if (now - lastPing >= (ice == IceConnectionState.CHECKING ? RESEND_MS : 1000)) {
			lastPing = now;
			raw(new byte[] {PING});
		}
		if (ice == IceConnectionState.CONNECTED && now - lastRecv > 5000) setIce(IceConnectionState.DISCONNECTED);
		else if (ice != IceConnectionState.CONNECTED && now - lastRecv > 15000) setIce(IceConnectionState.FAILED);
		if (ice != IceConnectionState.CONNECTED || now - lastResend < RESEND_MS) return;
		lastResend = now;
		for (DataChannel d : mine) {
			if (d.state() == DataChannel.State.CONNECTING) {
				byte[] label = d.label().getBytes(StandardCharsets.UTF_8);
				raw(ByteBuffer.allocate(3 + label.length).put(OPEN).put(chan(d)).put((byte) (d.reliable ? 1 : 0)).put(label).array());
			}
		}
		for (DataChannel d : theirs.values()) resend(d);
		for (DataChannel d : mine) resend(d);
	}

	/** Sends again what was already unacknowledged at the previous pass (so at least 100 ms old). */
	private void resend(DataChannel d) {
		synchronized (d) {
			for (byte[] p : d.unacked.headMap(d.resendBelow).values()) raw(p);
			d.resendBelow = d.sendSeq;
		}
	}
}
