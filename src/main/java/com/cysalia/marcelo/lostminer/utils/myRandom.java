package com.cysalia.marcelo.lostminer.utils;

/**
 * Random values fixed by seed and position: the same (seed, x[, y]) always gives the same value,
 * whatever order the positions are asked in.
 */
public class myRandom {
	private final long seed;

	public myRandom(long seed) {
		this.seed = seed;
	}

	private static long mistura(long z) {
		// SplitMix64 finaliser constants; changing them changes every value for every seed.
		z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
		z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
		return z ^ (z >>> 31);
	}

	// [0,1)
	private float valor(long pos) {
		// The top 24 bits over 2^24 give [0,1): the largest is 16777215/16777216.
		return (mistura(seed ^ mistura(pos)) >>> 40) / 16777216f;
	}

	public float random(int x) {
		return valor(x);
	}

	public float random(int i, int j) {
		// i fills the high 32 bits and j the low. The constant keeps random(0, x) from equalling
		// random(x).
		return valor((((long) i) << 32) ^ (j & 0xffffffffL) ^ 0x9E3779B97F4A7C15L);
	}

	// [0,n)
	public int randomInt(int x, int n) {
		// Truncates toward zero; n = 0 gives 0.
		return (int) (random(x) * n);
	}

	public int randomInt(int i, int j, int n) {
		return (int) (random(i, j) * n);
	}
}
