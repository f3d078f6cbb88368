// Stand-in for the 3D engine's font library: measures text with a Paint and records blitted strings in the FrameBuffer.
package raft.glfont.android;

import android.graphics.Paint;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;

public class AGLFont {
	/** Letters beyond ASCII that the font carries for these languages. */
	public static final String PORTUGUESE = "áàâãçéêíóôõúüÁÀÂÃÇÉÊÍÓÔÕÚÜ", SPANISH = "áéíóúñüÁÉÍÓÚÑÜ¡¿",
			RUSSIAN = "АБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯабвгдеёжзийклмнопрстуфхцчшщъыьэюя";
	public final int fontHeight;
	private final Paint paint;

	public AGLFont(Paint paint) {
		this.paint = new Paint(paint);
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		int h = fm.descent - fm.ascent;
		fontHeight = h > 0 ? h : (int) Math.ceil(paint.getTextSize());
	}

	public Rectangle getStringBounds(String s, Rectangle r) {
		if (r == null) r = new Rectangle();
		r.width = (int) Math.ceil(paint.measureText(s));
		r.height = fontHeight;
		return r;
	}

	/**
	 * Records text only, ignoring transparency and colour; the real font blits glyphs.
	 */
	public void blitString(FrameBuffer fb, String s, int x, int y, int transparency, RGBColor color) {
		fb.getTexts().add(new FrameBuffer.Text(s, x, y));
	}

	public void blitString(FrameBuffer fb, String s, int x, int y, int transparency, RGBColor color, boolean additive) {
		blitString(fb, s, x, y, transparency, color);
	}
}
