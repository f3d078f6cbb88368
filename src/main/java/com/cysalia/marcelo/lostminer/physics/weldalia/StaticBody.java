/*
 * Keeps a static body's 2D position in two synced forms, the pos vector and the worldt Transform;
 * translate and setWorldTransform update both, and getWorldTransform copies it out.
 */
package com.cysalia.marcelo.lostminer.physics.weldalia;

import com.threed.jpct.SimpleVector;

public class StaticBody {
	public Transform worldt; //Transform
	public float tam;
	public boolean force = false;
	public float restitution;
	public SimpleVector pos = new SimpleVector(0,0,0);
	public boolean ativo = false;
	
	public StaticBody(float m, CollisionShape col, float resti) {
		tam = col.tam;
		worldt = new Transform();
		worldt.set(pos.x, pos.y);
		restitution = resti;
	}
	
	public void translate(float x, float y) {
		pos.x += x;
		pos.y += y;
		// Mirrors pos into worldt: pos (1,2) translated by (3,-1) gives (4,1) in both.
		worldt.set(pos.x, pos.y);
	}
	
	//ut = Útil para otimização, evite alocar um new Transform() frequentemente!
	public Transform getWorldTransform(Transform ut) {
		ut.set(worldt);
		return ut;
	}
	
	//ut = Útil para otimização, evite alocar um new Transform() frequentemente!
	public void setWorldTransform(Transform ut, boolean ativa) {
		worldt.set(ut);
		
		pos.x = worldt.x;
		pos.y = worldt.y;
		// Transform has no z, so z is reset to keep pos planar.
		pos.z = 0;
		
		// A false flag leaves ativo as it was rather than clearing it.
		if(ativa) ativo = true;
	}
	
	public void dispose() {
		worldt.dispose(); worldt = null;
		pos = null;
	}

	public void ativa() {
		ativo = true;
	}
	
	public void desativa() {
		if(ativo) ativo = false;
	}
}
