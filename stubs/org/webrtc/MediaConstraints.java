// Stand-in for WebRTC's MediaConstraints (no media here).
package org.webrtc;

public class MediaConstraints {}
