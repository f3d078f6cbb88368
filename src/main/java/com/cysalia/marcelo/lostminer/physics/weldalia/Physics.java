/*
 * Creates one DiscreteDynamicsWorld at construction and returns that same instance from
 * getDynamicWorld until dispose clears it.
 */
package com.cysalia.marcelo.lostminer.physics.weldalia;

/**
 * Owns one DiscreteDynamicsWorld; after dispose the world is null.
 */
public class Physics {
	private DiscreteDynamicsWorld dynamicWorld;
	
	public Physics(){
		dynamicWorld=setPhysicWorld();
	}
	public DiscreteDynamicsWorld getDynamicWorld(){
		return dynamicWorld;
	}
	/**
	 * Builds a new world on every call; only the constructor stores the result in dynamicWorld.
	 */
	public DiscreteDynamicsWorld setPhysicWorld(){
		return new DiscreteDynamicsWorld();
	}
	public void dispose() {
		dynamicWorld.dispose();
		dynamicWorld=null;
		
	}
	
	
}
