/*
 * Declines every incoming invitation as soon as it arrives, through the shared client held in
 * PlayServicesAux, and does nothing when an invitation is removed.
 */
package com.cysalia.marcelo.lostminer.multiplayer;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;

//este listener ignora todos os invites
public class InvitationNull implements OnInvitationReceivedListener {

	//rejeita automaticamente qq invite
	@Override
	public void onInvitationReceived(Invitation invitation) {
		Games.RealTimeMultiplayer.declineInvitation(PlayServicesAux.mGoogleApiClient,invitation.getInvitationId());
	}

	@Override
	public void onInvitationRemoved(String invitationId) {
	}

}
