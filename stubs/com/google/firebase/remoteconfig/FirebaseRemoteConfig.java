// Stand-in for the remote config library: gives the defaults the code sets, overridden on fetch by the shipped settings file /remote_config.properties.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class FirebaseRemoteConfig {
	private static FirebaseRemoteConfig instance;
	private final Map<String, Object> defaults = new HashMap<>();
	private final Properties active = new Properties();

	public static synchronized FirebaseRemoteConfig getInstance() {
		if (instance == null) instance = new FirebaseRemoteConfig();
		return instance;
	}

	public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings s) { return new Task<>(null, null); }

	public synchronized Task<Void> setDefaultsAsync(Map<String, Object> d) {
		defaults.clear();
		defaults.putAll(d);
		return new Task<>(null, null);
	}

	/** Reads the settings file the program ships; true when it was found and gave values. */
	public synchronized Task<Boolean> fetchAndActivate() {
		try (InputStream in = FirebaseRemoteConfig.class.getResourceAsStream("/remote_config.properties")) {
			if (in == null) return new Task<>(false, null);
			active.clear();
			active.load(in);
			return new Task<>(!active.isEmpty(), null);
		} catch (Exception e) {
			return new Task<>(null, e);
		}
	}

	public synchronized String getString(String key) {
		String v = active.getProperty(key);
		if (v != null) return v.trim();
		Object d = defaults.get(key);
		return d == null ? "" : String.valueOf(d);
	}

	public boolean getBoolean(String key) {
		String v = getString(key);
		// Here "t" and "y" are false, unlike Firebase.
		return v.equalsIgnoreCase("true") || v.equals("1") || v.equalsIgnoreCase("yes") || v.equalsIgnoreCase("on");
	}

	public long getLong(String key) {
		String v = getString(key);
		// A non-number throws here; the real library returns 0.
		return v.isEmpty() ? 0 : Long.parseLong(v);
	}
}
