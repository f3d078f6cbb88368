/*
 * Checks that logged values come back as the newest lines in order, with numbers as their text,
 * and that after 3000 more lines at most 1000 remain, ending with the last one.
 */
package com.cysalia.marcelo.lostminer.utils;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MLoggerTest {

	@Test
	public void keepsWhatIsLogged() {
		MLogger.println("saved in 12ms");
		MLogger.println(42);
		List<String> l = MLogger.getLines();
		assertEquals("42", l.get(l.size() - 1));
		assertEquals("saved in 12ms", l.get(l.size() - 2));
		for (int i = 0; i < 3000; i++) MLogger.println("linha " + i);
		l = MLogger.getLines();
		assertTrue(l.size() <= 1000);
		assertEquals("linha 2999", l.get(l.size() - 1));
	}
}
