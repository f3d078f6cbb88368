// Stand-in for WebRTC's DataChannel: a channel of this stand-in's PeerConnection.
package org.webrtc;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class DataChannel {
	public enum State { CONNECTING, OPEN, CLOSING, CLOSED }

	public static class Init {
		public boolean ordered = true;
		public int maxRetransmits = -1;
	}

	public static class Buffer {
		public final ByteBuffer data;
		public final boolean binary;
		public Buffer(ByteBuffer data, boolean binary) { this.data = data; this.binary = binary; }
	}

	public interface Observer {
		void onBufferedAmountChange(long previousAmount);
		void onStateChange();
		void onMessage(Buffer buffer);
	}

	private final PeerConnection pc;
	private final String label;
	private volatile State state = State.CONNECTING;
	private volatile Observer observer;
	final int id;
	final boolean mine, reliable;
	// reliable channels: sent and not yet acknowledged (by sequence), and what came early
	final TreeMap<Integer, byte[]> unacked = new TreeMap<>();
	final Map<Integer, byte[]> early = new HashMap<>();
	int sendSeq, recvSeq, resendBelow;

	DataChannel(PeerConnection pc, String label, int id, boolean mine, boolean reliable) {
		this.pc = pc;
		this.label = label;
		this.id = id;
		this.mine = mine;
		this.reliable = reliable;
	}

	public String label() { return label; }
	public State state() { return state; }
	public void registerObserver(Observer o) { observer = o; }
	public void unregisterObserver() { observer = null; }

	/** Reliable channels deliver every message, in order; the others send each message once. */
	public boolean send(Buffer b) {
		if (state != State.OPEN) return false;
		ByteBuffer d = b.data.duplicate();
		byte[] bytes = new byte[d.remaining()];
		d.get(bytes);
		pc.sendData(this, bytes);
		return true;
	}

	/**
	 * Only this end closes, straight to CLOSED, and the peer is not told; WebRTC passes through
	 * CLOSING and closes the remote end too.
	 */
	public void close() { setState(State.CLOSED); }
	public void dispose() {}

	void setState(State s) {
		if (state == s || state == State.CLOSED) return;
		state = s;
		Observer o = observer;
		if (o != null) o.onStateChange();
	}

	void deliver(byte[] bytes) {
		Observer o = observer;
		// Messages always arrive marked binary; WebRTC keeps the sender's flag.
		if (o != null && state == State.OPEN) o.onMessage(new Buffer(ByteBuffer.wrap(bytes), true));
	}
}
