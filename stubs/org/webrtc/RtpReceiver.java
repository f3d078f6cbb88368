// Stand-in for WebRTC's RtpReceiver (no media here).
package org.webrtc;

public class RtpReceiver {}
