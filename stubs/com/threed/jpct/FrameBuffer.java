// Stand-in for the 3D engine: a frame buffer with a size that records the texts written into it; nothing is drawn.
package com.threed.jpct;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FrameBuffer {
	/** A string written at (x, y) since the last clear(). */
	public record Text(String text, int x, int y) {
	}

	private final int width, height;
	private final List<Text> texts = new CopyOnWriteArrayList<>();

	public FrameBuffer(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/** The texts written since the last clear(); the font stand-in adds to it. */
	public List<Text> getTexts() {
		return texts;
	}

	public void clear() {
		texts.clear();
	}

	public void clear(RGBColor color) {
		clear();
	}

	public void blit(Texture src, float srcX, float srcY, float destX, float destY, float srcWidth, float srcHeight,
			float destWidth, float destHeight, int transparency, boolean additive) {
	}

	public void display() {
	}

	public void dispose() {
	}
}
