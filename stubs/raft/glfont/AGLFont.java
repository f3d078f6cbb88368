// Stand-in for the 3D engine's font library: the renderer's font, usable where the android one is.
package raft.glfont;

import android.graphics.Paint;

public class AGLFont extends raft.glfont.android.AGLFont {
	public AGLFont(Paint paint) {
		super(paint);
	}

	public Rectangle getStringBounds(String s, Rectangle r) {
		if (r == null) r = new Rectangle();
		super.getStringBounds(s, r);
		return r;
	}
}
