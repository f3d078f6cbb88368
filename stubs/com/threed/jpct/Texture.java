// Stand-in for the 3D engine: a texture holding its size; nothing is uploaded or drawn.
package com.threed.jpct;

import android.graphics.BitmapFactory;
import java.io.IOException;
import java.io.InputStream;

public class Texture {
	final int width, height;

	Texture(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * Only the image's size is read here, and useAlpha is ignored, unlike jPCT, which loads the
	 * image itself.
	 */
	public Texture(InputStream image, boolean useAlpha) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		try (InputStream s = image) {
			BitmapFactory.decodeStream(s, null, o);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		width = o.outWidth;
		height = o.outHeight;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public static void defaultToMipmapping(boolean mipmap) {
	}

	public static void defaultTo4bpp(boolean use4bpp) {
	}

	public static void defaultToKeepPixels(boolean keep) {
	}

	public void setClamping(boolean clamp) {
	}

	public void setFiltering(boolean filter) {
	}

	public void setMipmap(boolean mipmap) {
	}

	public void setTextureCompression(boolean compress) {
	}

	public void compress() {
	}
}
