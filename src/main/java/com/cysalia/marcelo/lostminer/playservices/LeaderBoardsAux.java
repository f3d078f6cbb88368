package com.cysalia.marcelo.lostminer.playservices;

import android.content.SharedPreferences;

import com.cysalia.marcelo.lostminer.LostMiner;
import com.cysalia.marcelo.lostminer.plus.Base64;
import com.cysalia.marcelo.lostminer.plus.Base64DecoderException;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.ClassePonte;

public class LeaderBoardsAux {
	
	/**
	 * Stored encoded; init replaces it with the decoded text, so init must run before any submit
	 * or display call, and calling init twice would decode the already decoded value.
	 */
	private static String id="Q2drSXVjbUk5ODhYRUFJUUNR";

	
	// Decodes the leaderboard id
	public static void init(SharedPreferences pref) {
		
		try{
    		
    		id=new String(Base64.decode(id));
    		
    		}catch(Base64DecoderException e){
    			e.printStackTrace();
    		}

	}
	
	
	//FUNÇÕES DE CONTROLE
	//FUNÇÕES DE CONTROLE
	//FUNÇÕES DE CONTROLE
	

	public static void lvlAtual(int lvl) {
		}

	public static void matouAgressiveMob() {
		}

	public static void completouQuest() {
		}
	
	
	public static void exitToMenu() {
		}
	
	

	



	//UPLOAD AOS SERVIDORES DA GOOGLE
	//UPLOAD AOS SERVIDORES DA GOOGLE
	//UPLOAD AOS SERVIDORES DA GOOGLE



  public static void submitTimeScore(long score) { 

	LostMiner.submitScore(id,score);
	 
	}
  
  
  
	// The leaderboard screen's three boards; this build carries one leaderboard id for them all.
	public static void displayLB(int qual) {
		displayNewLB();
	}

	// Feats of the game (0 to 4) are recorded in the preferences; this build has no Games achievement ids.
	public static void completouConquista(int qual) {
		SharedPreferences p = ClassContainer.preferences;
		if (p != null) p.edit().putBoolean("conquista" + qual, true).apply();
	}

	/**
	 * Shows a toast instead of the leaderboard when there is no Games connection.
	 */
	public static void displayNewLB() {
		if(LostMiner.conectadoGS()){
			ClassePonte.showLeaderBoard(id);
			}
		else ClassePonte.showtoast("ERROR! CONNECT TO PLAY SERVICES");
		
		}


	}
