// Stand-in for the 3D engine: reads a text stream (e.g. shader source) into a String.
package com.threed.jpct;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class Loader {
	public static String loadTextFile(InputStream in) {
		try (InputStream s = in) {
			return new String(s.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
