/*
 * Checks that myRandom and SimplexNoise give equal, in-range results for equal seed and arguments,
 * and different results for another seed.
 */
package com.cysalia.marcelo.lostminer.noises;

import static org.junit.Assert.*;

import com.cysalia.marcelo.lostminer.utils.myRandom;

import org.junit.Test;

// Terrain is generated group by group on demand, so its random sources must depend only on seed and position.
public class SementeTest {

	@Test
	public void myRandomDependsOnlyOnSeedAndPosition() {
		myRandom a = new myRandom(1234L), b = new myRandom(1234L), c = new myRandom(99L);
		float a1 = a.random(7, 300);
		// A call in between must not change the next result, so no sequence state is carried from
		// call to call.
		a.random(5);
		assertEquals(a1, a.random(7, 300), 0f);
		assertEquals(a1, b.random(7, 300), 0f);
		assertEquals(a.random(42), b.random(42), 0f);
		assertEquals(a.randomInt(3, 3072, 3), b.randomInt(3, 3072, 3));
		int iguais = 0;
		for (int j = 0; j < 50; j++) {
			float v = a.random(j, 8);
			assertTrue(v >= 0f && v < 1f);
			if (v == c.random(j, 8)) iguais++;
			int n = a.randomInt(j, 4);
			assertTrue(n >= 0 && n < 4);
		}
		// Another seed may match by chance, but in fewer than 5 of the 50 values.
		assertTrue(iguais < 5);
	}

	@Test
	public void simplexNoiseDependsOnlyOnSeed() {
		SimplexNoise a = new SimplexNoise(555L, 1), b = new SimplexNoise(555L, 1), c = new SimplexNoise(556L, 1);
		double dif = 0;
		for (int j = 0; j < 40; j++) {
			double v = a.getNoise(j, 3, 1f / 7f, 1f / 5f);
			assertTrue(v >= -1 && v <= 1);
			assertEquals(v, b.getNoise(j, 3, 1f / 7f, 1f / 5f), 0);
			assertEquals(a.getNoise(j, 1f / 12f), b.getNoise(j, 1f / 12f), 0);
			assertEquals(a.getSimplexNoise(j, 1f / 3f, 2, 0.6), b.getSimplexNoise(j, 1f / 3f, 2, 0.6), 0);
			dif += Math.abs(v - c.getNoise(j, 3, 1f / 7f, 1f / 5f));
		}
		// Over 40 points, seed 556's noise must differ from seed 555's by more than 0.5 in total.
		assertTrue(dif > 0.5);
	}
}
