package com.cysalia.marcelo.lostminer.multiplayer;

import android.content.SharedPreferences;

import com.cysalia.marcelo.lostminer.game.MRenderer;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.menus.adaux.AdControl;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;

//somente o cliente espera  o convite  do host, o host faz  tudo no fingle invite/ advertise
public class InvitationListenerClient implements OnInvitationReceivedListener {
	
	@Override
	public void onInvitationReceived(Invitation invitation) {
		MultiPlayer.conseguiupasso1 = true;
		System.out.println("onInvitationReceived as Client");
		// The invitation variant carries the multiplayer version; any mismatch declines the invite
		// and leaves the connecting screen.
		int multiplayerversion = invitation.getVariant();
		if(GameConfigs.MULTIPLAYERVERSION != multiplayerversion){
			//rejeita,versao incompativel!
			 System.out.println("here1");
			 MRenderer.incompatibleVerions();
			 Games.RealTimeMultiplayer.declineInvitation(PlayServicesAux.mGoogleApiClient, invitation.getInvitationId());
			 MRenderer.menus0.onBack();//volta!
			 MRenderer.showConnectingScreen(false);
			 return;
	    }
		//so entro se o convite nao foi desta maquina
		if(!MultiPlayer.isThisHost){
			MultiPlayer.finallyJoinGame(invitation.getInvitationId());
			// The previous host id is read before being overwritten, so the ad check below
			// compares with the last session.
			String lastid =  MRenderer.preferences.getString("lasthostid", null);
			SharedPreferences.Editor editor =  MRenderer.preferences.edit();
			editor.putString("lasthostid",MultiPlayer.hostid);
			editor.commit();
			//nao manda anuncios para os top
			if(GameConfigs.ehtop){
				return;
			}else{
				//vc jogou o multiplayer com o mesmo jogador,nao rola ver multiplos commerciais
				if(lastid != null && !lastid.equals(MultiPlayer.hostid)){
					//de  0 ate 1.0f
					float p = (float)Math.random(); 
					if(p <= 0.4){
						AdControl.showAD(AdControl.VIDEO);// 0.4 de chance  de mandar um AD
					}
			    }
			}
		}
	}

	@Override
	public void onInvitationRemoved(String invitationId) {
		System.out.println("invitation removed!");
		// We've missed the opportunity to join  a match.
	}

}
