package com.weldalia;

/**
 * Shape data copied into RigidBody at construction: kind and size.
 */
public class CollisionShape {
	boolean sphere;
	float tam;
	
}
