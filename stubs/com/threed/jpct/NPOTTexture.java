// Stand-in for the 3D engine: a render-target texture of any size; nothing is drawn.
package com.threed.jpct;

public class NPOTTexture extends Texture {
	public NPOTTexture(int width, int height, RGBColor color) {
		super(width, height);
	}
}
