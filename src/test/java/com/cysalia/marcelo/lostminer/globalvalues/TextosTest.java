package com.cysalia.marcelo.lostminer.globalvalues;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;

import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextosTest {

	@Test
	public void languageChoice() {
		Context ctx = RuntimeEnvironment.getApplication();
		SharedPreferences sp = ctx.getSharedPreferences("LostMiner", Context.MODE_PRIVATE);
		// Textos reads and writes the language through ClassContainer.preferences, under the key
		// "language".
		ClassContainer.preferences = sp;

		// nothing saved: the language of the resources (English here)
		Textos.init(ctx);
		// With nothing saved, the resources' language is used.
		assertEquals(Textos.INGLES, Textos.getTipo());
		assertEquals("en", Textos.getString(R.string.local));

		// a choice is saved and wins at the next start
		Textos.changeLang(Textos.RUSSO);
		// changeLang saves the choice at once.
		assertEquals(Textos.RUSSO, sp.getInt("language", -1));
		Textos.init(ctx);
		assertEquals(Textos.RUSSO, Textos.getTipo());

		// Back to English at the end.
		Textos.changeLang(Textos.INGLES);
		Textos.init(ctx);
		assertEquals(Textos.INGLES, Textos.getTipo());
	}
}
