package com.cysalia.marcelo.lostminer.plusToo;

import android.os.Build;

import java.io.File;

/**
 * Tells whether the device looks rooted: 1 when the system build is signed with test keys,
 * 2 when a su binary is found, 0 otherwise.
 */
public class RootAux {
	private static final String[] SU = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su",
			"/vendor/bin/su", "/su/bin/su", "/data/local/xbin/su", "/data/local/bin/su"};

	public static int isRooted() {
		String tags = Build.TAGS;
		// Test keys are checked first, so such a build reports 1 even when su is also present.
		if (tags != null && tags.contains("test-keys")) return 1;
		// Only these fixed paths are looked at; su anywhere else gives 0.
		for (String s : SU)
			if (new File(s).exists()) return 2;
		return 0;
	}
}
