// Stand-in for the 3D engine's utilities: decodes an image stream into a Bitmap.
package com.threed.jpct.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.io.InputStream;

public class BitmapHelper {
	public static Bitmap loadImage(InputStream in) {
		return BitmapFactory.decodeStream(in);
	}
}
