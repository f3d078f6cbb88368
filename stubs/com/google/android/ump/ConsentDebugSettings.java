// Stand-in for the consent library's ConsentDebugSettings.
package com.google.android.ump;

import android.content.Context;

public class ConsentDebugSettings {
	public static final class DebugGeography { public static final int DEBUG_GEOGRAPHY_EEA = 1; }
	public static class Builder {
		public Builder(Context c) {}
		public Builder setDebugGeography(int g) { return this; }
		public Builder addTestDeviceHashedId(String id) { return this; }
		/**
		 * Geography and test device ids are ignored here, unlike the library, which applies them.
		 */
		public ConsentDebugSettings build() { return new ConsentDebugSettings(); }
	}
}
