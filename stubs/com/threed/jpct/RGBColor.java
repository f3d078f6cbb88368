// Stand-in for the 3D engine: a colour holding its three components; nothing is drawn.
package com.threed.jpct;

public class RGBColor {
	public static final RGBColor WHITE = new RGBColor(255, 255, 255), BLACK = new RGBColor(0, 0, 0),
			RED = new RGBColor(255, 0, 0), GREEN = new RGBColor(0, 255, 0), BLUE = new RGBColor(0, 0, 255);
	final int r, g, b;

	public RGBColor(int r, int g, int b) {
		this.r = r;
		this.g = g;
		this.b = b;
	}
}
