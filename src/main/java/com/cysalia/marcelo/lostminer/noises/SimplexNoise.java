package com.cysalia.marcelo.lostminer.noises;

import java.util.Random;

/**
 * Simplex noise in 1 and 2 dimensions, values in [-1,1]. The permutation comes only from the
 * seed, so a world gives the same terrain whenever a part of it is generated. tipo picks the
 * gradient set: 0 the twelve edge directions, 1 the eight axis/diagonal directions.
 */
public class SimplexNoise {
	private static final double[][] GRAD0 = {{1,1},{-1,1},{1,-1},{-1,-1},{1,0},{-1,0},{1,0},{-1,0},{0,1},{0,-1},{0,1},{0,-1}};
	/**
	 * 1.4142 ≈ √2, so the axis vectors are as long as the diagonals.
	 */
	private static final double[][] GRAD1 = {{1,1},{-1,1},{1,-1},{-1,-1},{1.4142,0},{-1.4142,0},{0,1.4142},{0,-1.4142}};
	/**
	 * F2 ≈ 0.366 skews input onto the simplex grid, and G2 ≈ 0.211 unskews it.
	 */
	private static final double F2 = 0.5 * (Math.sqrt(3.0) - 1.0);
	private static final double G2 = (3.0 - Math.sqrt(3.0)) / 6.0;

	/**
	 * The table is doubled so that ii + perm[jj] (up to 510) and ii + 1 + perm[jj + 1] (up to 511)
	 * need no masking.
	 */
	private final int[] perm = new int[512];
	private final double[][] grad;

	public SimplexNoise(long seed, int tipo) {
		grad = tipo == 1 ? GRAD1 : GRAD0;
		int[] p = new int[256];
		for (int i = 0; i < 256; i++) p[i] = i;
		Random r = new Random(seed);
		// A shuffle driven by the seeded Random gives the same seed the same table.
		for (int i = 255; i > 0; i--) {
			int k = r.nextInt(i + 1);
			int t = p[i]; p[i] = p[k]; p[k] = t;
		}
		for (int i = 0; i < 512; i++) perm[i] = p[i & 255];
	}

	private static int floor(double x) {
		int i = (int) x;
		// A cast truncates toward zero, so -0.5 becomes 0; this adjusts it to -1. Exact integers
		// such as -2.0 are kept.
		return x < i ? i - 1 : i;
	}

	// 1D noise at x*res
	public double getNoise(int x, float res) {
		double xs = x * (double) res;
		int i0 = floor(xs);
		double x0 = xs - i0, x1 = x0 - 1.0;
		double t0 = 1.0 - x0 * x0, t1 = 1.0 - x1 * x1;
		t0 *= t0; t1 *= t1;
		double n0 = t0 * t0 * grad1(perm[i0 & 255], x0);
		double n1 = t1 * t1 * grad1(perm[(i0 + 1) & 255], x1);
		return Math.max(-1.0, Math.min(1.0, 0.395 * (n0 + n1)));
	}

	private static double grad1(int h, double x) {
		// Gradients run from 1 to 8, and bit 3 gives the sign.
		double g = 1.0 + (h & 7);
		return ((h & 8) != 0 ? -g : g) * x;
	}

	// 2D noise at (i*rx, j*ry)
	public double getNoise(int i, int j, float rx, float ry) {
		return noise2(i * (double) rx, j * (double) ry);
	}

	// sum of octaves, each at double frequency and pers times the amplitude, scaled back to [-1,1]
	public double getSimplexNoise(int x, float res, int octaves, double pers) {
		double soma = 0, amp = 1, max = 0, f = res;
		for (int o = 0; o < octaves; o++) {
			soma += amp * getNoise(x, (float) f);
			max += amp;
			amp *= pers;
			f *= 2;
		}
		// octaves must be at least 1, because with 0 this is 0/0. For example, 3 octaves with pers
		// 0.5 divide by 1 + 0.5 + 0.25 = 1.75.
		return soma / max;
	}

	public double getSimplexNoise(int i, int j, float rx, float ry, int octaves, double pers) {
		double soma = 0, amp = 1, max = 0, f = 1;
		for (int o = 0; o < octaves; o++) {
			soma += amp * noise2(i * (double) rx * f, j * (double) ry * f);
			max += amp;
			amp *= pers;
			f *= 2;
		}
		return soma / max;
	}

	private double canto(int gi, double x, double y) {
		double t = 0.5 - x * x - y * y;
		if (t < 0) return 0.0;
		double[] g = grad[gi % grad.length];
		t *= t;
		return t * t * (g[0] * x + g[1] * y);
	}

	private double noise2(double xin, double yin) {
		double s = (xin + yin) * F2;
		int i = floor(xin + s), j = floor(yin + s);
		double t = (i + j) * G2;
		double x0 = xin - (i - t), y0 = yin - (j - t);
		// The x > y test picks which of the cell's two triangles holds the point.
		int i1 = x0 > y0 ? 1 : 0, j1 = 1 - i1;
		double x1 = x0 - i1 + G2, y1 = y0 - j1 + G2;
		double x2 = x0 - 1.0 + 2.0 * G2, y2 = y0 - 1.0 + 2.0 * G2;
		int ii = i & 255, jj = j & 255;
		double n = canto(perm[ii + perm[jj]], x0, y0)
				+ canto(perm[ii + i1 + perm[jj + j1]], x1, y1)
				+ canto(perm[ii + 1 + perm[jj + 1]], x2, y2);
		return Math.max(-1.0, Math.min(1.0, 70.0 * n));
	}
}
