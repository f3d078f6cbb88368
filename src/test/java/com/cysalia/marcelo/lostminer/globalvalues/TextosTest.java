package com.cysalia.marcelo.lostminer.globalvalues;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;

import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import raft.glfont.AGLFont;

@RunWith(RobolectricTestRunner.class)
public class TextosTest {

	@Test
	public void languageChoice() {
		Context ctx = RuntimeEnvironment.getApplication();
		SharedPreferences sp = ctx.getSharedPreferences("LostMiner", Context.MODE_PRIVATE);
		// changeLang saves through ClassContainer.preferences, so it must point at the same file
		// that the check below reads.
		ClassContainer.preferences = sp;

		// nothing saved: the language of the resources (English here)
		Textos.init(ctx);
		assertEquals(Textos.INGLES, Textos.getTipo());
		assertEquals("en", Textos.getString(R.string.local));

		// a choice is saved and wins at the next start
		Textos.changeLang(Textos.RUSSO);
		assertEquals(Textos.RUSSO, sp.getInt("language", -1));
		Textos.init(ctx);
		assertEquals(Textos.RUSSO, Textos.getTipo());

		// English is set again, which is the state this test expects when nothing is saved.
		Textos.changeLang(Textos.INGLES);
		Textos.init(ctx);
		assertEquals(Textos.INGLES, Textos.getTipo());
	}

	/** A word wider than the line is cut, even where a single letter is already too wide. */
	@Test
	public void wrappingEndsWhenALetterIsWiderThanTheLine() throws Exception {
		Paint p = new Paint();
		p.setTextSize(20);
		final AGLFont font = new AGLFont(p);
		final ArrayList<String> linhas = new ArrayList<String>();
		// The wrapping runs on its own thread so that a loop that never ends fails the test after
		// 5 s instead of hanging it. The daemon flag stops a stuck thread from keeping the JVM
		// alive.
		Thread t = new Thread() {
			@Override
			public void run() {
				// A width of 1 is narrower than any letter. The joined lines must still give
				// "WWW", with no letter lost or repeated.
				Textos.getLinhas("WWW", 1, font, linhas);
			}
		};
		t.setDaemon(true);
		t.start();
		t.join(5000);
		assertFalse("the wrapping never ends", t.isAlive());
		assertEquals("WWW", String.join("", linhas));
	}
}
