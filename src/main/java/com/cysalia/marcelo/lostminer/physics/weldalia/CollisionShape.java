/*
 * Carries a shape flag and a size that RigidBody copies once, in its constructor.
 */
package com.cysalia.marcelo.lostminer.physics.weldalia;

public class CollisionShape {
	boolean sphere;
	float tam;
	
}
