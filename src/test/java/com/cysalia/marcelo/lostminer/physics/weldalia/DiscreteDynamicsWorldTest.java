/*
 * Steps a world that holds a sphere body above a static ground body, recording each y the body
 * reports and how many reports there are. This checks that the body comes to rest and that a
 * removed body is no longer stepped.
 */
package com.cysalia.marcelo.lostminer.physics.weldalia;

import static org.junit.Assert.*;

import org.junit.Test;

public class DiscreteDynamicsWorldTest {
	private float lastY = Float.NaN;
	/**
	 * JUnit builds a new test object for each test, so the count starts at zero in each one.
	 */
	private int calls;

	private RigidBody fallingBody(DiscreteDynamicsWorld world) {
		StaticBody ground = new StaticBody(0, new BoxShape(0.5f), 1f);
		ground.ativa();
		RigidBody body = new RigidBody(1f, new MotionState() {
			@Override
			public void setWorldTransform(float x, float y) {
				lastY = y;
				calls++;
			}
		}, new SphereShape(0.5f), 0.5f);
		body.setTerreno(new StaticBody[] { ground });
		body.setPos(0, 5);
		body.ativa();
		world.addRigidBody(body);
		return body;
	}

	@Test
	public void bodyFallsOntoTerrainAndRests() {
		DiscreteDynamicsWorld world = new Physics().getDynamicWorld();
		RigidBody body = fallingBody(world);
		for (int i = 0; i < 600; i++) {
			body.applyCentralForce(0, -20f);
			world.stepSimulation(1f / 60f);
		}
		// 600 steps of 1/60 s make ten simulated seconds, with one report per step, after which
		// the body rests at y 1.
		assertEquals(600, calls);
		assertEquals(1f, lastY, 0.01f);
		assertEquals(0f, body.getLinearYVelocity(), 0.5f);
	}

	@Test
	public void removedBodyIsNoLongerStepped() {
		DiscreteDynamicsWorld world = new DiscreteDynamicsWorld();
		RigidBody body = fallingBody(world);
		world.stepSimulation(1f / 60f);
		world.removeRigidBody(body);
		body.applyCentralForce(0, -20f);
		world.stepSimulation(1f / 60f);
		assertEquals(1, calls);
		assertEquals(5f, body.getWorldTransform(new Transform()).y, 0.001f);
	}
}
