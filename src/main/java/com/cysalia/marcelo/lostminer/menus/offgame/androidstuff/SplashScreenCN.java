/*
 * Behaves exactly like SplashScreen; it only passes the context to the parent.
 */
package com.cysalia.marcelo.lostminer.menus.offgame.androidstuff;

import android.content.Context;

public class SplashScreenCN  extends SplashScreen {

	public SplashScreenCN(Context context) {
		super(context);
	}

}
