/*
 * Holds the program's shared objects in public static fields; cv, mm and menus0 have setters, the
 * rest are assigned directly, and each stays null until set, which is why readers such as
 * ClassePonte and ManejaEfeitos test main, renderer, context or cv before use.
 */
package com.cysalia.marcelo.lostminer.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cysalia.marcelo.lostminer.LostMiner;
import com.cysalia.marcelo.lostminer.droidstuff.myResources;
import com.cysalia.marcelo.lostminer.game.MRenderer;
import com.cysalia.marcelo.lostminer.game.ManageChunks;
import com.cysalia.marcelo.lostminer.game.ManageMobs;
import com.cysalia.marcelo.lostminer.menus.ManagerMenusOffGame;

/**
 * The program's static hub: the start fills it, everything else reads it.
 */
public class ClassContainer {
	public static MRenderer renderer;
	public static LostMiner main;
	public static Context context;
	public static myResources res;
	public static SharedPreferences preferences;
	/**
	 * ManejaEfeitos.volume reads last_i and last_j from here as the player's block, treating a
	 * negative last_i as no position yet.
	 */
	public static ManageChunks cv;
	public static ManageMobs mm;
	public static ManagerMenusOffGame menus0;

	public static void setManageChunks(ManageChunks cv) {
		ClassContainer.cv = cv;
	}

	public static void setManageMobs(ManageMobs mm) {
		ClassContainer.mm = mm;
	}

	public static void setMenus(ManagerMenusOffGame menus0) {
		ClassContainer.menus0 = menus0;
	}
}
