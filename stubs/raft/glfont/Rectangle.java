// Stand-in for the 3D engine's font library: the bounds type of the renderer's fonts, usable where the android one is.
package raft.glfont;

public class Rectangle extends raft.glfont.android.Rectangle {
}
