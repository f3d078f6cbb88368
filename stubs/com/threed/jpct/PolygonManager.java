// Stand-in for the 3D engine: reads and retextures the polygons of an Object3D.
package com.threed.jpct;

public class PolygonManager {
	private final Object3D obj;

	PolygonManager(Object3D obj) {
		this.obj = obj;
	}

	public int getMaxPolygonID() {
		return obj.polys.size();
	}

	public SimpleVector getTransformedVertex(int poly, int vertex) {
		return obj.transform(obj.polys.get(poly).v[vertex]);
	}

	public SimpleVector getTransformedNormal(int poly) {
		SimpleVector a = getTransformedVertex(poly, 0);
		return getTransformedVertex(poly, 1).calcSub(a).calcCross(getTransformedVertex(poly, 2).calcSub(a)).normalize();
	}

	public SimpleVector getTextureUV(int poly, int vertex) {
		float[] uv = obj.polys.get(poly).uv;
		return new SimpleVector(uv[vertex * 2], uv[vertex * 2 + 1], 0);
	}

	public void setPolygonTexture(int poly, TextureInfo info) {
		if (info == null) return;
		obj.polys.set(poly, new Object3D.Poly(obj.polys.get(poly).v, info.uv.clone(), info.texID));
	}
}
