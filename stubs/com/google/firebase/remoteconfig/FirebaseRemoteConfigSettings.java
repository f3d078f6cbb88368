// Stand-in for the remote config library's settings.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
	public static class Builder {
		public FirebaseRemoteConfigSettings build() { return new FirebaseRemoteConfigSettings(); }
	}
}
