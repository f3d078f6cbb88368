/*
 * Receives a body's 2D position after each simulation step.
 */
package com.cysalia.marcelo.lostminer.physics.weldalia;

public abstract class MotionState {
	public abstract void setWorldTransform(float x,float y);
}
