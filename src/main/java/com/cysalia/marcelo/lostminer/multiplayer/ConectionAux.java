/*
 * Handles the Google API client's connection callbacks and keeps the shared sign-in flags in
 * PlayServicesAux in step. A failed connection is passed to resolveConnectionFailure, with
 * mResolvingConnectionFailure set while a resolution is pending. A successful connection clears
 * the sign-in flag and registers a null listener when MultiPlayer reports none active. A
 * suspension marks sign-in as in progress and reconnects.
 */
package com.cysalia.marcelo.lostminer.multiplayer;

import android.app.Activity;
import android.content.IntentSender;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public class ConectionAux implements GoogleApiClient.ConnectionCallbacks,
	GoogleApiClient.OnConnectionFailedListener{
	
	
	public void onConnectionFailed(ConnectionResult connectionResult) {
		System.out.println("error "+connectionResult.getErrorCode());
		PlayServicesAux.mInSignInFlow = false;
		// While a resolution is pending, further failures are only logged. The flag is cleared
		// again when no resolution could be started, so the next failure can retry.
		if (PlayServicesAux.mResolvingConnectionFailure) {
		    // Already resolving
			System.out.println("Already resolving ");
		}else{
			PlayServicesAux.mResolvingConnectionFailure = true;
			if (!resolveConnectionFailure(PlayServicesAux.ativ,
			          PlayServicesAux.mGoogleApiClient, connectionResult,
			          PlayServicesAux.RC_SIGN_IN,
			          "There was  an issue with sign in, please try again later.")){
			    PlayServicesAux.mResolvingConnectionFailure = false;
				System.out.println("NOT RESOLVED!");
			}else{
				 System.out.println("RESOLVED!");
			}
		}
	}
	
	public void onConnected(Bundle connectionHint) {
		System.out.println("CONECTADO!");
		PlayServicesAux.mInSignInFlow = false;
		if(!MultiPlayer.temalgumlisteneron){
			PlayServicesAux.registerNullListener();
		}
	}
	
	public void onConnectionSuspended(int cause) {
		// The connection has been interrupted.
		System.out.println("onConnectionSuspended() called. Trying to reconnect.");
		PlayServicesAux.mInSignInFlow = true;
		PlayServicesAux.mGoogleApiClient.connect();
	}
	
	/**
	 * Returns true only when the failure carries a resolution and its intent was launched; the
	 * outcome reaches the activity under requestCode.
	 */
	public static boolean resolveConnectionFailure(Activity activity,
                                                   GoogleApiClient client, ConnectionResult result, int requestCode,
                                                   String fallbackErrorMessage) {

        boolean result2 = false;
        if (result.hasResolution()) {
            try {
                result.startResolutionForResult(activity, requestCode);
                result2 = true;
            } catch (IntentSender.SendIntentException e) {
                // The intent was canceled before it was sent.  Return to the default
                // state and attempt to connect to get an updated ConnectionResult.
                client.connect();
            }
        }
        return result2;
    }
}
