package com.cysalia.marcelo.lostminer.menus.offgame;

import android.graphics.Color;

/**
 * Who wrote a chat line: the name shown over it and a colour of its own.
 */
public class MemberData {
	private final String name;
	private final int color;

	public MemberData(String name) {
		this.name = name;
		// A random hue at half saturation and full brightness gives each writer a pale colour.
		this.color = Color.HSVToColor(new float[] {(float) (Math.random() * 360), 0.5f, 1f});
	}

	public String getName() {
		return name;
	}

	public int getColor() {
		return color;
	}
}
