package com.cysalia.marcelo.lostminer.game;

import com.cysalia.marcelo.lostminer.physics.weldalia.RigidBody;
import com.threed.jpct.Object3D;

/**
 * Something placed in the game world: its graphic and, when physics moves it, its rigid body
 * (null for things that do not move by physics).
 */
public class ObjetoBase {
	protected Object3D obj;
	protected RigidBody rb;

	public Object3D getObj() {
		return obj;
	}

	/**
	 * May be null, so callers must check before using the body.
	 */
	public RigidBody getRigidBody() {
		return rb;
	}
}
