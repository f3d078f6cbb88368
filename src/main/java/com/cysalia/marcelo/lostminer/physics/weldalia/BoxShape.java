/*
 * Defines a non-sphere collision shape of size tam.
 */
package com.cysalia.marcelo.lostminer.physics.weldalia;

public class BoxShape extends CollisionShape{
	public BoxShape(float tam) {
		 super.sphere=false;
		 super.tam=tam;
	}
}
