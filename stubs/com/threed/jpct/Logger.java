// Stand-in for the 3D engine: its log level, held as a value.
package com.threed.jpct;

public class Logger {
	static int logLevel;

	public static void setLogLevel(int level) {
		logLevel = level;
	}
}
