// Stand-in for WebRTC's MediaStream (no media here).
package org.webrtc;

public class MediaStream {}
