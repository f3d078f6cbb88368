// Stand-in for the 3D engine: a shader holding its sources; uniforms are accepted, nothing is drawn.
package com.threed.jpct;

public class GLSLShader {
	final String vertexSource, fragmentSource;

	public GLSLShader(String vertexSource, String fragmentSource) {
		this.vertexSource = vertexSource;
		this.fragmentSource = fragmentSource;
	}

	public static void addReplacement(String name, String source) {
	}

	public void setUniform(String name, float value) {
	}

	public void setUniform(String name, SimpleVector value) {
	}

	public void setStaticUniform(String name, float value) {
	}
}
