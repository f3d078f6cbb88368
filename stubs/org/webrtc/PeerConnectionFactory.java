// Stand-in for WebRTC's PeerConnectionFactory: makes the UDP-backed PeerConnection of this stand-in.
package org.webrtc;

import android.content.Context;

import java.io.IOException;
import java.util.List;

public class PeerConnectionFactory {
	public static class Options {}

	public static class InitializationOptions {
		public static Builder builder(Context c) { return new Builder(); }
		public static class Builder {
			public InitializationOptions createInitializationOptions() { return new InitializationOptions(); }
		}
	}

	public static class Builder {
		public Builder setOptions(Options o) { return this; }
		public PeerConnectionFactory createPeerConnectionFactory() { return new PeerConnectionFactory(); }
	}

	/**
	 * Empty here; real WebRTC loads and initializes its native library.
	 */
	public static void initialize(InitializationOptions o) {}

	public static Builder builder() { return new Builder(); }

	/** ICE servers are not used: both peers are on this machine. Null when no UDP port can be had. */
	public PeerConnection createPeerConnection(List<PeerConnection.IceServer> servers, PeerConnection.Observer observer) {
		try {
			return new PeerConnection(observer);
		} catch (IOException e) {
			return null;
		}
	}

	public void dispose() {}
}
