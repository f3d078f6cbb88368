/*
 * Handles one Play Games real-time multiplayer room for this device, which acts as host or client
 * depending on setToHost or setToClient. A client creates a room that invites its chosen host,
 * sending the variant along. The host checks incoming invitations through MultiPlayer and declines
 * the ones it refuses. A client accepts an invitation only when the variant matches
 * GameConfigs.MULTIPLAYERVERSION. Once peers connect, iniciouRoom stores the room, its
 * participants and this device's own id. Sending happens in a background MessageSender, which
 * locks on this object; onLeftRoom and onPeerLeft take the same lock while they clear or shrink
 * the participant list.
 */
package com.cysalia.marcelo.lostminer.multiplayer;

import android.os.AsyncTask;

import com.cysalia.marcelo.lostminer.game.MRenderer;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;

import java.util.ArrayList;
import java.util.List;

public class RoomGame implements RoomStatusUpdateListener, RoomUpdateListener, RealTimeMessageReceivedListener,  
OnInvitationReceivedListener{

	private Room myRoom;
	
	/** variável usada para indicar que somos servidores */
	private final static int ASHOST = 1;
	/** variável usada para indicar que somos clientes */
	private final static int ASCLIENT = 2;
	
	/** salva a variável que diz se somos servidor ou cliente */
	private int listener = 0;
	/**
	 * This device's participant id in the current room. It is set when peers connect and used to
	 * skip this device when sending or inviting.
	 */
	private String mMyId = null;	
	/**
	 * The host's player id. room.getParticipantId(host) turns it into a participant id, for
	 * sending and for noticing when the host leaves.
	 */
	private String host;    
	/**
	 * Stored participants. Null means no connected room, and then MessageSender sends nothing.
	 */
	private ArrayList<Participant> mParticipants = null;

	public RoomGame(){

		// Removing the current invitation listener first leaves this instance as the only one that
		// receives invitations.
		Games.Invitations.unregisterInvitationListener(PlayServicesAux.mGoogleApiClient);
		Games.Invitations.registerInvitationListener(PlayServicesAux.mGoogleApiClient, this);

	}


	/**
	 * Called from onPeersConnected with just the newly connected ids, so each batch of peers is
	 * reported once. The room, participant list and own id are refreshed on every call.
	 */
	private void iniciouRoom(Room room, List<String> participantIds) {

		myRoom = room;
		this.mParticipants = room.getParticipants();
		mMyId = room.getParticipantId(Games.Players.getCurrentPlayerId(PlayServicesAux.mGoogleApiClient));
		MRenderer.conectou();
		for (String ids : participantIds) {
			Participant p = room.getParticipant(ids);		
			MultiPlayer.conectou(p.getDisplayName(), p.getParticipantId());
		}
	}

	public String setHostId(String hostId){

		// A null id makes this device the host.
		if(hostId == null)host = Games.Players.getCurrentPlayerId(PlayServicesAux.mGoogleApiClient);
		else {
			host = hostId;
		}

		return host;
	}

	public void leave(){
		if(myRoom != null){
			Games.RealTimeMultiplayer.leave(PlayServicesAux.mGoogleApiClient, this, myRoom.getRoomId());
			// Only the role is reset here. myRoom and the participants are cleared later, when
			// onLeftRoom fires.
			listener = 0;
		}
	}

	public static String getMyName(){
		// Stays empty when the Games client is not connected.
		String myname = "";
		if(PlayServicesAux.conectadoGS())
			myname = Games.Players.getCurrentPlayer(PlayServicesAux.mGoogleApiClient).getDisplayName();
		return myname;
	}



	/**
	 * AVISA AO PRÓPRIO ROOM QUE SOMOS CLIENTES DE UM OUTRO APARELHO, É CHAMADA DIRETAMENTE. NÃO PRECISA DE OUTRA CHAMADA PARA QUE O APARELHO EXECUTE TAL INSTRUÇÃO.
	 */
	public void setToClient(){
		listener = ASCLIENT;
	}


	/**
	 * AVISA AO PRÓPRIO ROOM QUE SOMOS SERVIDOR DE OUTROS APARELHOS, É CHAMADA DIRETAMENTE. NÃO PRECISA DE OUTRA CHAMADA PARA QUE O APARELHO EXECUTE TAL INSTRUÇÃO.
	 */
	public void setToHost(){
		listener = ASHOST;
	}

	/**
	 * CLIENTE ENVIA CONVITE A UM SERVIDOR QUE ELE ESCOLHEU
	 */

	public void sendInviteToHost(String hostid, int variant){

		RoomConfig.Builder roomConfigBuilder = RoomConfig.builder(this)  
				.setMessageReceivedListener(this) 														
				.setRoomStatusUpdateListener(this); 													
		// The variant travels with the invitation, and the receiving host reads it as a password
		// value.
		roomConfigBuilder.addPlayersToInvite(hostid);                                     		
		roomConfigBuilder.setVariant(variant); 
		RoomConfig roomConfig = roomConfigBuilder.build();  										
		Games.RealTimeMultiplayer.create(PlayServicesAux.mGoogleApiClient, roomConfig);  


	}

	/**
	 * ENVIA CONVITE AO JOGADOR ESCOLHIDO E AOS PARTICIPANTES DA SALA ATUAL
	 */

	public void sendInviteToPlayers(String id_to_invite, int variant) {   

		RoomConfig.Builder roomConfigBuilder = RoomConfig.builder(this)  
				.setMessageReceivedListener(this) 														
				.setRoomStatusUpdateListener(this); 	
		ArrayList<String> to_invite = new ArrayList<String>();
		to_invite.add(id_to_invite);
		// When a room is already active, every other participant that has a player is added to the
		// new room's invite list.
		if(mParticipants != null){
			for (Participant p : myRoom.getParticipants()) { 
				// Skips this device, and any participant without a Player, since no player id can
				// be read from it.
				if (p.getParticipantId().equals(mMyId) || p.getPlayer() == null) continue;
				to_invite.add(p.getPlayer().getPlayerId());             
			}     
		}

		roomConfigBuilder.addPlayersToInvite(to_invite);                                     		
		roomConfigBuilder.setVariant(variant); 
		RoomConfig roomConfig = roomConfigBuilder.build();  										
		Games.RealTimeMultiplayer.create(PlayServicesAux.mGoogleApiClient, roomConfig);  

	}

	/**
	 * CLIENTE ACEITA UM CONVITE PARA VIAJAR AO MUNDO COM UM SERVIDOR
	 */

	public void acceptInvitation(String idconvite) {   
		RoomConfig.Builder roomConfigBuilder = RoomConfig.builder(this)  
				.setMessageReceivedListener(this)		
				.setRoomStatusUpdateListener(this); 
		roomConfigBuilder.setInvitationIdToAccept(idconvite);   
		RoomConfig roomConfig = roomConfigBuilder.build();    
		// The outcome comes back through onJoinedRoom, and later through onPeersConnected.
		Games.RealTimeMultiplayer.join(PlayServicesAux.mGoogleApiClient, roomConfig);

	}       

	/**
	 * DESCARTA UM CONVITE
	 */ 


	public void dismissInvitation(String idconvite) {    
		Games.RealTimeMultiplayer.dismissInvitation(PlayServicesAux.mGoogleApiClient, idconvite);
	} 

	/**
	 * CONFERE SE O SERVIDOR FOI CONVIDADO COM SUCESSO
	 */

	public boolean hostSuccessfulInvited(){

		// Starts as true, so having no room, or not finding the host, counts as success. A host
		// still marked invited also counts as success and ends the scan. Any status other than
		// invited or joined gives false.
		boolean ok = true;
		if(myRoom != null){

			for (Participant p : myRoom.getParticipants()) { 

				if(p.getParticipantId().equals(myRoom.getParticipantId(host))){		
					if(p.getStatus() == Participant.STATUS_INVITED)break;
					if(p.getStatus() != Participant.STATUS_JOINED){
						ok = false;
						break;
					}
				}
			}

		}

		return ok;
	}



	/**
	 * 
	 * CLIENTE ENVIA MENSAGEM AO SERVIDOR
	 * 
	 * */
	public void sendMsgToHost(byte[] msg, boolean reliable){    

		// Needs an active room, because myRoom is used here to turn the host's id into a
		// participant id.
		new MessageSender(msg, reliable, myRoom.getParticipantId(host)).execute();

	}

	
	
	public void sendMsg(byte[] msg, boolean reliable, String to){    

		// A null recipient sends to every other joined participant.
		new MessageSender(msg, reliable, to).execute();

	}

	/**
	 * 
	 * SERVIDOR E CLIENTE RECEBEM MENSAGEM DA OUTRA PARTE
	 * 
	 * */



	@Override
	public void onRealTimeMessageReceived(RealTimeMessage msg) {
		MultiPlayer.tratamsg(msg.getMessageData(), msg.getSenderParticipantId());    
	}






	/**
	 * 
	 * Capturando eventos do Room 
	 * 
	 * */


	@Override
	public synchronized void onLeftRoom(int statusCode, String room){
		System.out.println("onLeftRoom ");
		// Clearing these while holding the lock makes any later MessageSender run skip sending.
		myRoom = null;
		mParticipants = null;
	}    

	@Override
	public void onJoinedRoom(int statusCode, Room room){
		System.out.println("onJoinedRoom ");
		// Only failure is handled here; a successful join carries on through onPeersConnected.
		if (statusCode != GamesStatusCodes.STATUS_OK) {
			MRenderer.error("ERROR");
			MRenderer.showConnectingScreen(false);
		}
	} 

	@Override
	public void onPeerJoined(Room room, List<String> participantIds){
		System.out.println("onPeerJoined");
	}

	@Override
	public void onP2PConnected(String participantId){
		System.out.println("onP2PConnected " + participantId);
	}

	@Override
	public void onConnectedToRoom(Room room){
		System.out.println("onConnectedToRoom");
	} 


	@Override
	public void onPeersConnected(Room room, List<String> participantIds) {
		System.out.println("onPeersConnected");
		iniciouRoom(room, participantIds);
	}    

	@Override
	public void onRoomConnected(int statusCode, Room room) {
		System.out.println("TODOS CONECTADO! MARAVILHA!");
	} 

	@Override
	public void onRoomCreated(int statusCode, Room room) {  
		System.out.println("onRoomCreated " + statusCode);

		// Shows a name for the failure codes it recognises; any other failing code shows ERROR.
		if (statusCode != GamesStatusCodes.STATUS_OK) { 
			String t = "ERROR";
			if(statusCode == GamesStatusCodes.STATUS_MULTIPLAYER_DISABLED){
				t = "STATUS_MULTIPLAYER_DISABLED";
			}
			if(statusCode == GamesStatusCodes.STATUS_INTERNAL_ERROR){
				t = "STATUS_INTERNAL_ERROR";
			}
			if(statusCode == GamesStatusCodes.STATUS_NETWORK_ERROR_OPERATION_FAILED){
				t = "STATUS_NETWORK_ERROR_OPERATION_FAILED";
			}
			if(statusCode == GamesStatusCodes.STATUS_CLIENT_RECONNECT_REQUIRED){
				t = "STATUS_CLIENT_RECONNECT_REQUIRED";
			}
			if(statusCode == GamesStatusCodes.STATUS_REAL_TIME_CONNECTION_FAILED){
				t = "STATUS_REAL_TIME_CONNECTION_FAILED";
			}
			
			MRenderer.error(t);
		}
	}    

	@Override    
	public void onDisconnectedFromRoom(Room room) {
		System.out.println("onDisconnectedFromRoom ");
		 
	}

	@Override    
	public void onP2PDisconnected(String participantId) {
		System.out.println("onP2PDisconnected ");
	}

	@Override  
	public void onPeerDeclined(Room room, List<String> participantIds) {
		System.out.println("onPeerDeclined ");    
		
		// Any decline in this room is reported as the host declining.
		MRenderer.error("HOST DECLINED");

	}    

	@Override    
	public void onPeerInvitedToRoom(Room room, List<String> participantIds){
		System.out.println("onPeerInvitedToRoom ");
	}


	/**
	 * 
	 * SABE SE JOGADOR SAIU DA SALA E REMOVE O JOGADOR DA LISTA
	 * E VOLTA AO MENU SE O SERVIDOR SAIR DA SALA
	 * 
	 * */

	@Override    
	public synchronized void onPeerLeft(Room room, List<String> participantIds) {
		System.out.println("onPeerLeft ");
		for (String id : participantIds) {  
			Participant p = room.getParticipant(id);
			MultiPlayer.desconectou(p.getParticipantId());
			
			MRenderer.leftPlayer(p.getDisplayName(), p.getParticipantId());
			// If the participant who left is the host, the game returns to the menu.
			if(id.equals(room.getParticipantId(host))){
				MRenderer.leftHost();
				MRenderer.exitToMenu();
			}
			
			// Removes the first match and stops looping right away, so the list is not iterated
			// further after it has been changed.
			if(mParticipants != null) for (Participant p1 : mParticipants) {
				if(id.equals(p1.getParticipantId())){
					mParticipants.remove(p1);	
					System.out.println("tirou um camarada aqui!");
					break;
				}
			}   
		} 
		
		// When MultiPlayer counts only one connection, the world is no longer marked as
		// multiplayer.
		if(MultiPlayer.getConectados() == 1){
			MRenderer.MULTIPLAYERWORLD = false;
		}
		

	}    

	@Override    
	public void onPeersDisconnected(Room room, List<String> participantIds) {
		System.out.println("onPeersDisconnected ");

	}    

	@Override    
	public void onRoomAutoMatching(Room room) {
		System.out.println("onRoomAutoMatching ");

	}    

	@Override
	public void onRoomConnecting(Room room) {    
		System.out.println("onRoomConnecting ");

	}    

	@Override
	public void onInvitationReceived(Invitation invitation) {
		// With neither role set, the invitation is only logged and then ignored.
		if(listener != ASCLIENT && listener != ASHOST)System.out.println("U\u00c9! BUG?");

		//CASO 1: SOU CLIENTE E O SERVIDOR ME CONVIDOU (ENTRO SE A VERSÃO FOR COMPATÍVEL)
		if(listener == ASCLIENT){

			System.out.println("onInvitationReceived as Client");

			int multiplayerversion =  invitation.getVariant();

			// The variant carries the sender's multiplayer version. A mismatch declines the
			// invitation, goes back one menu and hides the connecting screen.
			if(GameConfigs.MULTIPLAYERVERSION != multiplayerversion){


				System.out.println("here1");
				MRenderer.incompatibleVerions();
				Games.RealTimeMultiplayer.declineInvitation(PlayServicesAux.mGoogleApiClient, invitation.getInvitationId());
				MRenderer.menus0.onBack();
				MRenderer.showConnectingScreen(false);
			}else{
				MultiPlayer.finallyJoinGame(invitation.getInvitationId());         
			}         
		}            

		//CASO 2: ESTOU EM MODO SERVIDOR E ALGUÉM QUER ENTRAR NO MEU MUNDO.
		if(listener == ASHOST){

			System.out.println("onInvitationReceived as Host");

			String idconvite = invitation.getInvitationId();
			int password = invitation.getVariant();
			// The inviter's player id, the variant used as a password, and the invitation id go to
			// MultiPlayer. A false result declines the invitation; a true result leaves it for
			// MultiPlayer to handle.
			String idplayer = invitation.getInviter().getPlayer().getPlayerId();


			if(!MultiPlayer.checkPlayerQuerEntrar(idplayer, password, idconvite)){
				Games.RealTimeMultiplayer.declineInvitation(PlayServicesAux.mGoogleApiClient, idconvite);
			}    




		}

	}    

	/**
	 * 
	 * OUTRO LISTENER DO INVITATION O CONVITE FOI REMOVIDO
	 * 
	 * */

	@Override
	public void onInvitationRemoved(String arg0) {
		System.out.println("invitation removed!"); 
	} 


	/**
	 * 
	 * CLASSE USADA PARA ENVIAR MENSAGENS EM BACKGROUND.
	 * 
	 * */

	private class MessageSender extends AsyncTask<Void, Void, Void>{
		/**
		 * The payload, whether to send it reliably, and the target participant id (null means
		 * everyone), all fixed when the task is created.
		 */
		byte[] msg;
		boolean reliable;
		String to;
		public MessageSender(byte[] msg, boolean reliable, String to){
			this.msg = msg;
			this.reliable = reliable;
			this.to = to;
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Holding the RoomGame lock stops onLeftRoom and onPeerLeft from clearing or shrinking
			// the participant list in the middle of a send.
			synchronized (RoomGame.this) {
			if(mParticipants != null){
				if(to == null){
					for (Participant p : mParticipants) {            
						if (p.getParticipantId().equals(mMyId)) continue;
						// Skips participants that are not in the joined state.
						if(p.getStatus() != Participant.STATUS_JOINED)continue;
						if(reliable){
							// The reliable send is given a null callback, so nothing reports
							// whether delivery succeeded.
							Games.RealTimeMultiplayer.sendReliableMessage(PlayServicesAux.mGoogleApiClient, null, msg, myRoom.getRoomId(), p.getParticipantId());
						}else{
							Games.RealTimeMultiplayer.sendUnreliableMessage(PlayServicesAux.mGoogleApiClient, msg, myRoom.getRoomId(), p.getParticipantId());					
						}
					}    
				}else{
					if(reliable){
						Games.RealTimeMultiplayer.sendReliableMessage(PlayServicesAux.mGoogleApiClient, null, msg, myRoom.getRoomId(), to);
					}else{
						Games.RealTimeMultiplayer.sendUnreliableMessage(PlayServicesAux.mGoogleApiClient, msg, myRoom.getRoomId(), to);					
					}
				}
			}
			
			}
			// The buffer goes back to MultiPlayer after the lock is released, even when nothing
			// was sent because no room was active.
			MultiPlayer.freearraybyte(msg);
			return null;
		}

	}



}
