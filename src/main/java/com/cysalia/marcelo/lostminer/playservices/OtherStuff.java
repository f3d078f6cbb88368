/*
 * Holds Android helpers. The share methods open the system chooser with a text or PNG send intent
 * that carries a store link built from the app's package name. rate opens the store page and
 * reports whether any activity took it. The multicast pair holds one non-counted Wi-Fi multicast
 * lock while a LAN game is hosted.
 */
package com.cysalia.marcelo.lostminer.playservices;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;

import com.cysalia.marcelo.lostminer.utils.ClassContainer;

import java.io.File;


public class OtherStuff {
	public static String subject = "LostMiner";
	public static String message = "LostMiner for Android [FREE]!";
	public static String subjectim = "LostMiner";
	public static void share(Activity root){
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		// The platform line separator puts the link on its own line under the message.
		String quebraLinha = System.getProperty("line.separator");
		String message2 = message+quebraLinha+"http://play.google.com/store/apps/details?id="+ root.getPackageName();
		shareIntent.putExtra(Intent.EXTRA_TEXT, message2);

		root.startActivity(Intent.createChooser(shareIntent, "Share via"));
	}
	public static void share(Activity root, File file){
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		share.setType("image/png");
		share.putExtra(Intent.EXTRA_SUBJECT, subjectim);
		String message2 ="http://play.google.com/store/apps/details?id="+ root.getPackageName();
		share.putExtra(Intent.EXTRA_TEXT, message2);

		root.startActivity(Intent.createChooser(share, "Share via"));
	}
	public static boolean rate(Activity root){
		boolean foi = false;
		
		Uri uri = Uri.parse("market://details?id="+ root.getPackageName());
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		// With no app to handle the market scheme, startActivity throws, and false is returned so
		// the caller can react.
		try {
			root.startActivity(goToMarket);
			foi = true;
		} catch (ActivityNotFoundException e) {
			foi = false;
		}
		return foi;
	}

	private static WifiManager.MulticastLock multicast;

	/** Lets the Wi-Fi pass broadcast and multicast packets in while a LAN game is hosted. */
	public static synchronized void acquireMultiCast(){
		if (multicast == null) {
			if (ClassContainer.context == null) return;
			WifiManager wifi = (WifiManager) ClassContainer.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			if (wifi == null) return;
			multicast = wifi.createMulticastLock("LostMiner");
			// The lock is not reference counted, so a single release frees it however many acquire
			// calls came before.
			multicast.setReferenceCounted(false);
		}
		multicast.acquire();
	}

	public static synchronized void releaseMultiCast(){
		// The isHeld check avoids releasing a lock that is not held.
		if (multicast != null && multicast.isHeld()) multicast.release();
	}
}
