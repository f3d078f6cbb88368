package com.cysalia.marcelo.lostminer.multiplayer;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;

//o host  fica escutando para ver quem esta mandando o invite (se e chamado ,o convite nao  enviado do finger invite)
public class InvitationListenerHost implements OnInvitationReceivedListener {

	@Override
	public void onInvitationReceived(Invitation invitation) {
		System.out.println("onInvitationReceived as Host");
		String idconvite = invitation.getInvitationId();
		// o convite e para hospedar (so tenho 1 player)
		int password = invitation.getVariant();
		String idplayer = invitation.getInviter().getPlayer().getPlayerId();
		boolean responder = MultiPlayer.checkPlayerQuerEntrar(idplayer, password,idconvite);
		// Declined here only when refused; an accepted invite is left for checkPlayerQuerEntrar to
		// handle.
		if (!responder) {
			// recusa o convite
			Games.RealTimeMultiplayer.declineInvitation(PlayServicesAux.mGoogleApiClient,idconvite);
		}
	}

	@Override
	public void onInvitationRemoved(String invitationId) {
		System.out.println("(host)invitation removed!");
	}

}
