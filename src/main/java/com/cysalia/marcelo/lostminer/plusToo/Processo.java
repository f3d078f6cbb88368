/*
 * Prepares the pieces of a store URL, runs the integrity checks and, on failure, raises a flag on
 * MRenderer; sendToMarket opens the store page and ends the process. posInstan must run before
 * sendToMarket, because it sets the strings that the URL is built from.
 */
package com.cysalia.marcelo.lostminer.plusToo;

import android.content.Intent;
import android.net.Uri;

import com.cysalia.marcelo.lostminer.game.MRenderer;
import com.cysalia.marcelo.lostminer.plus.Base64;
import com.cysalia.marcelo.lostminer.plus.Base64DecoderException;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;

public class Processo {

	private static String prepakage;
	public static String pakage;
	
	public static void posInstan(){
		
		// Reset first, so a decoding failure leaves it empty or only partly built instead of
		// holding a stale value.
		pakage="";
    	String com = "";
		try {
			com = new String(Base64.decode("Y29tLg=="));
	    	pakage=new String(Base64.decode("ZnNpbHZhLm1hcmNlbG8ubG9zdG1pbmVy"));
	    	pakage=com+pakage;
    		prepakage=new String(Base64.decode("bWFya2V0Oi8vZGV0YWlscz9pZD0="));
		} catch (Base64DecoderException e) {
			e.printStackTrace();
		}
    	
	}
	
	public static void isIntegrity(boolean b) {

		boolean skip = Integrity.process2(ClassContainer.main);
		
		// The signature check only runs when the first check passed
		boolean check2 = !skip && Integrity.process(ClassContainer.context);


		// Either failure sets the flag; nothing here clears it again.
		if (skip || check2) {

			MRenderer.bloqueiaAfterAWhile= true;

		}

	}

	/**
	 * Opens the store page for the package, then kills the process.
	 */
	public static void sendToMarket(){
		Intent intent = new Intent(Intent.ACTION_VIEW);
    	intent.setData(Uri.parse(prepakage+pakage));
    	ClassContainer.main.startActivity(intent);
    	System.runFinalization();
		android.os.Process.killProcess(android.os.Process.myPid());
		ClassContainer.main.finish();
		
	}
	
}
