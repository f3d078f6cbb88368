/*
 * Holds one process-wide Google Play Games client and the sign-in state around it. init must run
 * first, because it builds the client and restores the saved explicit-sign-out flag from
 * SharedPreferences. After that, signIn, signOut and onStart start or end connections. The nested
 * listener clears the in-flow flag, tries a resolution intent when a connection fails, and starts
 * MultiPlayer once connected. The saved flag signedoutSG is written on explicit sign-out and on
 * sign-in errors, so later automatic onStart calls stay off until signIn runs again.
 */
package com.cysalia.marcelo.lostminer.multiplayer;

import android.app.Activity;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.cysalia.marcelo.lostminer.LostMiner;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

public class PlayServicesAux {
	
	/**
	 * Request code that goes with the resolution intent, so the activity's result callback can
	 * recognise it.
	 */
	public static int RC_SIGN_IN = 9001;  
	public static GoogleApiClient mGoogleApiClient = null;
	public static boolean mResolvingConnectionFailure = false;
	public static boolean mExplicitSignOut = false;
	public static boolean mInSignInFlow = false;
	public static LostMiner ativ;
	private static SharedPreferences.Editor editor;
	
	private static ConectionAux aux = new ConectionAux();
	
	/**
	 * Set by signIn, signOut and onStart, so onStart(false) connects only after one of them has
	 * run.
	 */
	private static boolean onstart = false;
	public static void init(LostMiner a, SharedPreferences pref){
		editor = pref.edit();
		
        ativ = a;
        // Restores a sign-out from an earlier session, so onStart will not reconnect a user who
        // chose to sign out.
        mExplicitSignOut = pref.getBoolean("signedoutSG", false);
        
        mGoogleApiClient = new GoogleApiClient.Builder(ativ.getApplicationContext())
        		.addConnectionCallbacks(aux) 
        		.addOnConnectionFailedListener(aux)
        		.addApi(Games.API).addScope(Games.SCOPE_GAMES)
        		.build();        		
	}
	
	public static void signIn(){
		onstart = true;
		// Returns without doing anything when init has not run or the client is already connected.
		if (mGoogleApiClient == null || mGoogleApiClient.isConnected()) {
	            return;
	    }else{
	        mResolvingConnectionFailure = false;
	        System.out.println("connecting to Google Services");
	        mInSignInFlow = true;
	         mGoogleApiClient.connect();     		
	         // The sign-out flag is cleared and saved before the result arrives, so later onStart
	         // calls may reconnect.
	         mExplicitSignOut = false;
		     editor.putBoolean("signedoutSG", false);
	         editor.commit();
	      }   	
	}
	
	
	public static void signOut(){
		onstart = true;
		
		if(mGoogleApiClient != null && mGoogleApiClient.isConnected()){
			
			mExplicitSignOut = true;
		    editor.putBoolean("signedoutSG", true);
	        editor.commit();
	        Games.signOut(mGoogleApiClient);
	        // Signs out of Games, then disconnects and drops the client. A new client with the
	        // same callbacks is built so that a later signIn has something to connect.
	        mGoogleApiClient.clearDefaultAccountAndReconnect(); 
	        mGoogleApiClient.disconnect();
	        mGoogleApiClient = null;
	        
	        mGoogleApiClient = new GoogleApiClient.Builder(ativ.getApplicationContext())
	        .addConnectionCallbacks(aux) 
	        .addOnConnectionFailedListener(aux)
	        .addApi(Games.API).addScope(Games.SCOPE_GAMES)
	        .build();   
	        
	        mInSignInFlow = false;
		}
	}

	/**
	 * A sign-in error is treated like an explicit sign-out and saved, so onStart stops retrying on
	 * its own.
	 */
	public static void signInError(){
    	mExplicitSignOut = true;
	    editor.putBoolean("signedoutSG", true);
        editor.commit();
        mInSignInFlow = false;
	}
	
	/**
	 * Connects only when forced or after an earlier sign-in or sign-out call, and never while a
	 * sign-in is in progress or after an explicit sign-out. For example, onStart(false) before any
	 * signIn returns without connecting.
	 */
	public static void onStart(boolean forcestart) {
		System.out.println("ON START!");
		if(forcestart || onstart){
			System.out.println("connecting to Google Services???");
			if (PlayServicesAux.mInSignInFlow || PlayServicesAux.mExplicitSignOut) { 
                return; 
			} 
			
			onstart = true;
			
			if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) { 
				System.out.println("GameHelper: client was already connected"); 
			} else { 
				System.out.println("YES, connecting to Google Services");	
				PlayServicesAux.mInSignInFlow = true;
				mGoogleApiClient.connect(); 
			} 
		}
	}

	public static void onTerminate() {
		if(mGoogleApiClient != null && mGoogleApiClient.isConnected())
			mGoogleApiClient.disconnect();
	}
	
	public static boolean conectadoGS(){
		boolean res = false;
		if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
			res = true;
		}
		return res;
	}

	/**
	 * A single shared instance receives connection events for every client built in init and
	 * signOut.
	 */
	private static class ConectionAux implements GoogleApiClient.ConnectionCallbacks,  
    GoogleApiClient.OnConnectionFailedListener { 

		@Override
		public void onConnectionFailed(ConnectionResult connectionResult) {

			System.out.println("error " + connectionResult.getErrorCode());
			
			PlayServicesAux.mInSignInFlow = false;
			// Stops a second resolution from starting while one is on screen. The flag stays true
			// after a resolution starts, and is reset here only when none could start, or later by
			// signIn.
			if (PlayServicesAux.mResolvingConnectionFailure) { 
				System.out.println("Already resolving ");
				return; 
			} 
			PlayServicesAux.mResolvingConnectionFailure = true;
			if(!resolveConnectionFailure(ativ, PlayServicesAux.mGoogleApiClient,connectionResult, RC_SIGN_IN, 
					"There was  an issue with sign in, please try again later.")){
				PlayServicesAux.mResolvingConnectionFailure = false;
				System.out.println("NOT RESOLVED!");
			}else{
				System.out.println("RESOLVED!");
			}
			return;
		}

		@Override
		public void onConnected(Bundle arg0) {
			System.out.println("CONECTADO!");
			PlayServicesAux.mInSignInFlow = false;
			// Multiplayer setup runs only after the Games client reports a connection.
			MultiPlayer.init();
		}

		@Override
		public void onConnectionSuspended(int arg0) {
			System.out.println("onConnectionSuspended() called. Trying to reconnect.");
			// Marks a sign-in as in progress, so onStart does not start a second connect while
			// this one is pending.
			PlayServicesAux.mInSignInFlow = true;
			PlayServicesAux.mGoogleApiClient.connect();
		}    
		
		/**
		 * Returns true only when the result offers a resolution and its intent was started. If
		 * starting it throws, it calls connect again and returns false.
		 */
		public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client,
                ConnectionResult result, int requestCode,  String fallbackErrorMessage) {
			boolean resolved = false;
			
			if (result.hasResolution()) {
				try {
					result.startResolutionForResult(activity, requestCode);
					resolved = true;
				} catch (IntentSender.SendIntentException e) {
					// the resolution could not be started, try connecting again
					client.connect();
				}
			}
			
			return resolved;
		} 
	}
}
