package com.cysalia.marcelo.lostminer.plus;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Random;

// Stored values round-trip through PreferenceObfuscator and AESObfuscator built as plusToo.Device builds them.
@RunWith(RobolectricTestRunner.class)
public class PreferenceObfuscatorTest {

	private static PreferenceObfuscator abre(SharedPreferences sp, String app, String aparelho) {
		Random r1 = new Random(-78377452);
		byte[] salt = new byte[20];
		for (int i = 0; i < 20; i++) salt[i] = (byte) r1.nextInt(127);
		return new PreferenceObfuscator(sp, new AESObfuscator(salt, app, aparelho));
	}

	@Test
	public void roundTrip() {
		Context ctx = RuntimeEnvironment.getApplication();
		SharedPreferences sp = ctx.getSharedPreferences("LostMinerO", Context.MODE_PRIVATE);
		String app = ctx.getPackageName();
		PreferenceObfuscator p = abre(sp, app, "aparelho1");
		p.putString("UNIQUE", "-8512345");
		p.putString("AB", "BA");
		p.commitLight();

		// The text stored under the plain key must not be the value itself.
		assertNotEquals("-8512345", sp.getString("UNIQUE", null));
		PreferenceObfuscator outra = abre(sp, app, "aparelho1");
		assertEquals("-8512345", outra.getString("UNIQUE", null));
		assertEquals("BA", outra.getString("AB", null));
		assertNull(outra.getString("CL", null));
		// another device cannot read them, nor a value moved under another key
		assertEquals("x", abre(sp, app, "aparelho2").getString("UNIQUE", "x"));
		sp.edit().putString("CL", sp.getString("AB", null)).commit();
		// Reading gives the default null rather than BA.
		assertNull(outra.getString("CL", null));
	}
}
