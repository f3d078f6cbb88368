// Stand-in for the games library's Player.
package com.google.android.gms.games;

public class Player {
	private final String name;
	Player(String name) { this.name = name; }
	public String getDisplayName() { return name; }
}
