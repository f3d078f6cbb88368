package com.weldalia;

public class SphereShape extends CollisionShape{
	public SphereShape(float tam) {
		 super.sphere=true;
		 super.tam=tam;
	}
}
