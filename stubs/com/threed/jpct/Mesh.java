// Stand-in for the 3D engine: an object's mesh, keeping the vertex attributes added to it.
package com.threed.jpct;

import java.util.ArrayList;
import java.util.List;

public class Mesh {
	final List<VertexAttributes> attributes = new ArrayList<>();

	public void addVertexAttributes(VertexAttributes va) {
		attributes.add(va);
	}
}
