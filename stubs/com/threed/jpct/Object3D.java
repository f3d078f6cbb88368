// Stand-in for the 3D engine: an object keeping its polygons, placement and look; nothing is drawn.
package com.threed.jpct;

import java.util.ArrayList;
import java.util.List;

public class Object3D {
	static final class Poly {
		final SimpleVector[] v;
		final float[] uv;
		final int texID;

		Poly(SimpleVector[] v, float[] uv, int texID) {
			this.v = v;
			this.uv = uv;
			this.texID = texID;
		}
	}

	List<Poly> polys = new ArrayList<>();
	private final List<Object3D> children = new ArrayList<>(), parents = new ArrayList<>();
	private Matrix rotation = new Matrix(), textureMatrix;
	private final SimpleVector translation = new SimpleVector(), origin = new SimpleVector();
	private float scale = 1;
	private boolean visible = true;
	private int transparency = -1;
	private String texture;
	private GLSLShader shader;
	private Mesh mesh = new Mesh();

	/**
	 * maxTriangles is ignored and the polygon list grows without limit, unlike jPCT, which sizes
	 * the object for it.
	 */
	public Object3D(int maxTriangles) {
	}

	public static Object3D createDummyObj() {
		return new Object3D(0);
	}

	public Object3D(Object3D obj, boolean reuseMesh) {
		polys = new ArrayList<>(obj.polys);
		rotation = obj.rotation.cloneMatrix();
		translation.set(obj.translation);
		origin.set(obj.origin);
		scale = obj.scale;
		visible = obj.visible;
		transparency = obj.transparency;
		texture = obj.texture;
		shader = obj.shader;
		textureMatrix = obj.textureMatrix;
		mesh = reuseMesh ? obj.mesh : new Mesh();
	}

	public Object3D cloneObject() {
		return new Object3D(this, true);
	}

	public void clearObject() {
		polys.clear();
	}

	public void addTriangle(SimpleVector v0, float u0, float w0, SimpleVector v1, float u1, float w1,
			SimpleVector v2, float u2, float w2, int textureID) {
		polys.add(new Poly(new SimpleVector[] {new SimpleVector(v0), new SimpleVector(v1), new SimpleVector(v2)},
				new float[] {u0, w0, u1, w1, u2, w2}, textureID));
	}

	/** Object space to world space: rotation and scale, then translation and origin, then the parents'. */
	SimpleVector transform(SimpleVector v) {
		SimpleVector w = rotation.apply(v);
		w.set(w.x * scale + translation.x + origin.x, w.y * scale + translation.y + origin.y,
				w.z * scale + translation.z + origin.z);
		for (Object3D p : parents) w = p.transform(w);
		return w;
	}

	public PolygonManager getPolygonManager() {
		return new PolygonManager(this);
	}

	public Mesh getMesh() {
		return mesh;
	}

	public void addChild(Object3D child) {
		if (!children.contains(child)) children.add(child);
		if (!child.parents.contains(this)) child.parents.add(this);
	}

	public void addParent(Object3D parent) {
		parent.addChild(this);
	}

	public List<Object3D> getChildren() {
		return children;
	}

	public List<Object3D> getParents() {
		return parents;
	}

	public void translate(SimpleVector v) {
		translate(v.x, v.y, v.z);
	}

	public void translate(float x, float y, float z) {
		translation.set(translation.x + x, translation.y + y, translation.z + z);
	}

	public void clearTranslation() {
		translation.set(0, 0, 0);
	}

	public SimpleVector getTranslation() {
		return new SimpleVector(translation);
	}

	public void setOrigin(SimpleVector v) {
		origin.set(v);
	}

	public SimpleVector getOrigin() {
		return new SimpleVector(origin);
	}

	public void rotateX(float angle) {
		rotation.rotate(0, angle);
	}

	public void rotateY(float angle) {
		rotation.rotate(1, angle);
	}

	public void rotateZ(float angle) {
		rotation.rotate(2, angle);
	}

	public void clearRotation() {
		rotation.setIdentity();
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public float getScale() {
		return scale;
	}

	public void setVisibility(boolean visible) {
		this.visible = visible;
	}

	public boolean getVisibility() {
		return visible;
	}

	public void setTransparency(int transparency) {
		this.transparency = transparency;
	}

	public int getTransparency() {
		return transparency;
	}

	public void setTexture(String name) {
		texture = name;
	}

	public String getTextureName() {
		return texture;
	}

	public void setShader(GLSLShader shader) {
		this.shader = shader;
	}

	public GLSLShader getShader() {
		return shader;
	}

	public void setTextureMatrix(Matrix m) {
		textureMatrix = m;
	}

	public Matrix getTextureMatrix() {
		return textureMatrix;
	}

	public void setSortOffset(float offset) {
	}

	public void setTransparencyMode(int mode) {
	}

	public void invertCulling(boolean invert) {
	}

	public void disableVertexSharing() {
	}

	public void calcNormals() {
	}

	/**
	 * This and the other empty methods do nothing here, unlike jPCT, where build sets up
	 * properties such as the bounding box.
	 */
	public void build(boolean staticUV) {
	}

	public void compile(boolean dynamic, boolean staticUV) {
	}

	public void touch() {
	}
}
