/*
 * Sets the sphere flag and size, which RigidBody copies at construction.
 */
package com.cysalia.marcelo.lostminer.physics.weldalia;

public class SphereShape extends CollisionShape{
	public SphereShape(float tam) {
		 super.sphere=true;
		 super.tam=tam;
	}
}
