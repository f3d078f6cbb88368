/*
 * Holds a mutable 2D position (x, y) that the set methods overwrite in place, so one instance can
 * be reused.
 */
package com.cysalia.marcelo.lostminer.physics.weldalia;

public class Transform {
	public float x;
	public float y;
	
	public Transform() {
		
	}
	
	public Transform(Transform worldt) {
		set(worldt);
	}

	public void set(Transform worldt) {
		this.x = worldt.x;
		this.y = worldt.y;
	}

	public void setIdentity() {
		x = 0;
		y = 0;
	}

	public void set(float x, float y) {
		this.x = x;
		this.y = y;
	}
	
	public void dispose() {
		
	}
}
