package com.cysalia.marcelo.lostminer.droidstuff;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.InputStream;

/**
 * The app's resources and assets, read through the context the start sets.
 */
public class myResources {
	/**
	 * This must be set before either call, or they throw NullPointerException.
	 */
	public Context context;

	public InputStream openRawResource(int id) {
		return context.getResources().openRawResource(id);
	}

	public AssetManager getAssets() {
		return context.getAssets();
	}
}
