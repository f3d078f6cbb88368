/*
 * Manages Google Play Games sign-in, the player name and leaderboard calls for the LostMiner
 * activity. init stores the activity and a preferences editor, reads the persisted "signedoutSG"
 * flag and tries a silent sign-in. If that fails with SIGN_IN_REQUIRED it falls back to the
 * interactive signIn, whose result data the activity hands to resultOk. signInOK marks the session
 * connected, while signInError and signOut persist the explicit sign-out flag so the next init
 * skips the silent attempt. Leaderboard display and score submission act only while connected, and
 * init must run first because every other method relies on the activity and editor it sets.
 */
package com.cysalia.marcelo.lostminer.playservices;

import android.content.Intent;
import android.content.SharedPreferences;

import com.cysalia.marcelo.lostminer.LostMiner;
import com.cysalia.marcelo.lostminer.menus.ads.AdControl;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class PlayServicesAux {
	/**
	 * Activity that the Games clients are bound to and that starts the sign-in and leaderboard
	 * intents; onDestroy clears it.
	 */
	public LostMiner ativ;
	
	// Request code used to show the leaderboard.
    public static int RC_LB=123;

	/**
	 * Mirrors the "signedoutSG" preference; while true, signInSilently does nothing, so only an
	 * explicit signIn call reconnects.
	 */
	public boolean mExplicitSignOut=false;
	
	private SharedPreferences.Editor editor;
	
	/**
	 * Filled asynchronously after sign-in; getMyName exposes it only while connected.
	 */
	private String name="UNKNOWN";

	/**
	 * Set by signInOK and cleared by signInError and by a completed sign-out; showLeaderBoard and
	 * submitScore do nothing while it is false.
	 */
	public boolean connected=false;
	public static final int RESULT_RECONNECT_REQUIRED = 10001;
	public static int RC_SIGN_IN = 9001;

	/**
	 * Reads the sign-out flag before the silent attempt, because signInSilently checks it.
	 */
	public void init(LostMiner main,SharedPreferences pref){
		editor=pref.edit();
		this.ativ=main;
		mExplicitSignOut=pref.getBoolean("signedoutSG", false);
		signInSilently();
		
		

		}
	
	public void onActivityResult(int requestCode, int resultCode,
		      Intent data) {
		
	}


    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {

    }

	/**
	 * A successful result hands its account to signInOK; any failure goes to signInError.
	 */
	public void resultOk(Intent data){
		GoogleSignInResult result=Auth.GoogleSignInApi.getSignInResultFromIntent(data);
		if(result.isSuccess()){
			signInOK(result.getSignInAccount());
		}else
		signInError();
	}


	/**
	 * connected turns true before the name lookup finishes, so getMyName returns "UNKNOWN" until
	 * onSuccess runs.
	 */
	public void signInOK(GoogleSignInAccount acc){
connected=true;

		Games.getPlayersClient(ativ, acc)
                .getCurrentPlayer()
                .addOnSuccessListener(
                        new OnSuccessListener<Player>() {
                            @Override
                            public void onSuccess(Player player) {
                                name = player.getDisplayName();
                                if(name==null) name="UNKNOWN";
                            }
                        })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        name = "UNKNOWN";
                    }
                });



	}
	
	/**
	 * The flag is cleared and committed even when canShowPS() is false and no intent is started;
	 * the launch is posted to the UI thread.
	 */
	public void signIn() {
		mExplicitSignOut=false;
		editor.putBoolean("signedoutSG", false);
		editor.commit();


		if(ClassContainer.menus0.canShowPS())
        ativ.runOnUiThread(new Runnable() {


            @Override
            public void run() {
                GoogleSignInClient signInClient = GoogleSignIn.getClient(ativ,
                        GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
                Intent intent = signInClient.getSignInIntent();
                ativ.startActivityForResult(intent, RC_SIGN_IN);
            }
        });
		
	}
		
		
	/**
	 * Reuses the cached account when it has the games scopes and is not expired; otherwise it
	 * requests a silent sign-in whose listener is tied to the activity.
	 */
	private void signInSilently() {
		if(!mExplicitSignOut){
			
            GoogleSignInOptions gso = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
    		GoogleSignInAccount account=GoogleSignIn.getLastSignedInAccount(ativ);

    		if (!GoogleSignIn.hasPermissions(account, gso.getScopeArray())||
                    account == null||
                    account.isExpired()){
                    GoogleSignInClient signInClient =GoogleSignIn.getClient(ativ, gso);
                Task<GoogleSignInAccount> task=    signInClient.silentSignIn();


                    task.addOnCompleteListener(ativ, new OnCompleteListener<GoogleSignInAccount>() {
                        @Override
                        public void onComplete(Task<GoogleSignInAccount> task) {
                            if (task.isSuccessful()) {
                                GoogleSignInAccount signedInAccount = task.getResult();
                                signInOK(signedInAccount);
                            } else {

                                // Error codes other than SIGN_IN_REQUIRED leave connected
                                // unchanged.
                                ApiException except=((ApiException)task.getException());
                                int errcode=except.getStatusCode();
                                    // Falls back to the interactive sign-in
                                    if(errcode==GoogleSignInStatusCodes.SIGN_IN_REQUIRED)
                                    signIn();
                            }
                        }
                    });

            }else
            {
                signInOK(account);
            }
			
			}
		
		}
	
	
	/**
	 * The flag is persisted only when hasnet() is true, so a failure while offline still lets the
	 * next init try a silent sign-in.
	 */
	public void signInError() {
		if(AdControl.adcontrol.hasnet()){
            mExplicitSignOut=true;
            editor.putBoolean("signedoutSG", true);
            editor.commit();
		}
		connected=false;
	}

    public void onPause() {

    }

	
	
	public void signOut() {

				mExplicitSignOut=true;
				editor.putBoolean("signedoutSG", true);
				editor.commit();


            // connected is cleared only when the sign-out task completes, so conectadoGS can stay
            // true briefly after this call.
            GoogleSignInClient signInClient = GoogleSignIn.getClient(ativ,
                    GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
            signInClient.signOut().addOnCompleteListener(ativ,
                    new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {

                            connected=false;

                        }
                    });

	}

	/**
	 * Only signs out; nothing here signs back in.
	 */
	public void reconect() {
		signOut();
	}
	
	
	
	
	
	
	public String getMyName(){
		if(connected==true)
		return name;
		else return "UNKNOWN";
	}
	
	public boolean conectadoGS(){
		return connected;
		
	}






    public void onStart() {

    }







    public void onRestart() {

    }







    public void goToPrivacy() {


    }

	public void goToUser() {

	}

	public void onResume() {
	}

	/**
	 * Looks up the last signed-in account on each call and starts the returned intent with RC_LB.
	 */
	public void showLeaderBoard(String id) {
		if(connected==true){

            Games.getLeaderboardsClient(ativ, GoogleSignIn.getLastSignedInAccount(ativ))
                    .getLeaderboardIntent(id)
                    .addOnSuccessListener(new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            ativ.startActivityForResult(intent, RC_LB);
                        }
                    });
			}
		
	}

	/**
	 * A score sent while not connected is dropped; nothing queues it for later.
	 */
	public void submitScore(String id, long score) {
		if(connected==true){

            Games.getLeaderboardsClient(ativ,GoogleSignIn.getLastSignedInAccount(ativ)).
                    submitScore(id, score);

			}
		
	}

	public void loginFora() {
  		
	}

	public void exit() {
		

	}

	/**
	 * After this, any method that uses ativ or editor needs init to be called again.
	 */
	public void onDestroy() {
		ativ=null;
		
		editor=null;

	}





    public void onNewIntent(Intent newIntent) {

    }







	public void onStop() {
		
	}
	

    

	}
