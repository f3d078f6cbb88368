// Stand-in for the consent library's ConsentRequestParameters.
package com.google.android.ump;

public class ConsentRequestParameters {
	public static class Builder {
		public Builder setConsentDebugSettings(ConsentDebugSettings s) { return this; }
		public Builder setTagForUnderAgeOfConsent(boolean b) { return this; }
		/**
		 * Builder settings are dropped here, where the library keeps them.
		 */
		public ConsentRequestParameters build() { return new ConsentRequestParameters(); }
	}
}
