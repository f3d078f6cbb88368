package com.cysalia.marcelo.lostminer;

/**
 * Frame time for the desktop build: milliseconds since the previous call.
 */
public class MyDeltaFrame {
	private long ultimo = System.nanoTime();

	public float getDelta() {
		long agora = System.nanoTime();
		// Nanoseconds to milliseconds: 16,666,667 ns gives 16.67. The first call measures from
		// construction.
		float d = (agora - ultimo) / 1e6f;
		ultimo = agora;
		return d;
	}
}
