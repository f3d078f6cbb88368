package com.cysalia.marcelo.lostminer.game;

import com.threed.jpct.Camera;
import com.threed.jpct.SimpleVector;

/**
 * The game camera: it looks at the 2D world from a height (its z) and moves only sideways, either
 * at once or sliding after the player.
 */
public class MCamera extends Camera {
	/** Milliseconds in which a slide covers about two thirds of the way to its target. */
	private static final float TEMPO_SLIDE = 120f;

	private float x, y, altura;

	public MCamera(int x, int y, float altura) {
		// This goes through the override below, so x, y and altura are set from the start.
		setPosition(x, y, altura);
	}

	@Override
	public void setPosition(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.altura = z;
		// Both overloads end here, so the cached fields always match the camera.
		super.setPosition(x, y, z);
	}

	@Override
	public void setPosition(SimpleVector v) {
		setPosition(v.x, v.y, v.z);
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getAltura() {
		return altura;
	}

	public void setAltura(float altura) {
		setPosition(x, y, altura);
	}

	public void moveHorizontal(SimpleVector alvo) {
		setPosition(alvo.x, alvo.y, altura);
	}

	/**
	 * Moves part of the way toward alvo: the part grows with time (ms), so the camera catches up
	 * at the same pace whatever the frame rate.
	 */
	public void slowlyslideHorizontal(SimpleVector alvo, float time) {
		// k is 1 - e^(-t/120): 120 ms covers 63% of the way, and 16 ms about 12%. Two 8 ms frames
		// leave the same remainder as one 16 ms frame.
		float k = 1f - (float) Math.exp(-time / TEMPO_SLIDE);
		setPosition(x + (alvo.x - x) * k, y + (alvo.y - y) * k, altura);
	}
}
