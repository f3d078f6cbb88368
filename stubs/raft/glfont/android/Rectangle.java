// Stand-in for the 3D engine's font library: the size of a text's bounds.
package raft.glfont.android;

public class Rectangle {
	public int width, height;
}
