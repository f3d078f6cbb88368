// Stand-in for the 3D engine's utilities: asks the VM to free memory.
package com.threed.jpct.util;

public class MemoryHelper {
	public static void compact() {
		System.gc();
	}
}
