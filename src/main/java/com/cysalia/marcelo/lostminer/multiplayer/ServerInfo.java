/*
 * Describes one multiplayer server (address, TCP and UDP ports, name, capacity, type and country
 * code), built either for a local host or from a split text record. refresh starts a background
 * thread that asks the server over UDP how many players are connected, with a 5000 timeout. The
 * thread passes the answer to update, which applies per-type availability rules and calls
 * ScreenMultiJoinCloud.carregouRemote, then sets checou and calls NearbyConnectionsAux.checouUm.
 * Each instance keeps one query thread at a time. Static helpers turn a country code into flag
 * visibility and a cell of a 4x4 flag grid.
 */
package com.cysalia.marcelo.lostminer.multiplayer;

import com.esotericsoftware.kryonet.Client;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.menus.offgame.ScreenMultiJoinCloud;
import com.cysalia.marcelo.lostminer.utils.ThreadProfiler;

import java.net.InetAddress;

public class ServerInfo {

	public static final String US = "US";
	public static final String BR = "BR";
	public static final String AUS = "AUS";
	public static final String UK = "UK";
	public static final String SG = "SG";
	public static final String JP = "JP";
	public static final String CN = "CN";
	public static final String ES = "ES";
	public static final String IT = "IT";
	public static final String UE = "UE";
	public static final String DE = "DE";
	public static final String CA = "CA";
	public static final String RU = "RU";
	public static final String GL = "GL";
	public static final String ZA= "ZA";
	public static final String IN = "IN";
	public static final String NA = "NA";

	public InetAddress ip;
	public int TCPPORT=0;
	public int UDPPORT=0;
	public String servername="";
	public int maxPlayers;
	public boolean disponivel;
	public int conectados;
	public int tipo;
	/**
	 * Set to -1 by the local-host constructor and by getCode for "IN"; exibeBandeira hides the
	 * flag only for -1.
	 */
	public int countrie_code=0;

	public boolean remote=false;
	public boolean testeServer=false;
	public boolean checou=false;
	public boolean requesting=false;
	
	/**
	 * The current query thread; refresh replaces it only after it has finished.
	 */
	private checkaInfoServer thread; 

	private static class checkaInfoServer extends Thread{ 

		/**
		 * Starts true and is written by the query thread, then read by refresh on another thread,
		 * so it is volatile.
		 */
		public volatile boolean terminou=true;
		private InetAddress address;
		private int portaUDP;
		private ServerInfo server;

		public checkaInfoServer(InetAddress address,int portaUDP,ServerInfo server) {
			this.address=address;
			this.portaUDP=portaUDP;
			this.server=server;
		}

		@Override
		public void run() {
			ThreadProfiler.check(this, ThreadProfiler.SERVERINFO);

			terminou=false;
			server.checou=false;
			// A negative count means no answer, so the server is recorded as 0 players and
			// unavailable.
			int con=Client.getConectadosServer(address, portaUDP, 5000);

			if (con<0) {
				server.update(0,false);
			}else{
				server.update(con,true);
			}
			// terminou is set before checou, and both are set before the notification, so a
			// listener reacting to checouUm sees this server as checked.
			terminou=true;
			server.checou=true;
			NearbyConnectionsAux.checouUm();	
		}
	}

	



	public ServerInfo(InetAddress ipadd, int porttcp,int portudp) {
		ip=ipadd;
		TCPPORT=porttcp;
		UDPPORT=portudp;
		servername="LOCAL HOST";
		maxPlayers=0;
		tipo=0;
		disponivel=false;
		remote=false;
		countrie_code=-1;
		testeServer=false;
	}

	/**
	 * Reads dados[1] as the TCP port, 2 as UDP, 3 as the name, 4 as the country, 5 as max players
	 * and 6 as the type; dados[0] is not read. It needs at least 7 elements, and any non-numeric
	 * number field throws NumberFormatException.
	 */
	public ServerInfo(InetAddress ipadd,String []dados)	{

		ip=ipadd;
		TCPPORT=Integer.valueOf(dados[1]);
		UDPPORT=Integer.valueOf(dados[2]);
		servername=dados[3];
		maxPlayers=Integer.valueOf(dados[5]);
		tipo=Integer.valueOf(dados[6]);
		disponivel=false;

		remote=true;

		countrie_code=getCode(dados[4]);
		if (tipo==4)
			testeServer=true;
		else	testeServer=false;
	}

	/**
	 * null, "NA" and unknown codes give 0, "IN" gives -1 and the others give 1 to 15. For example,
	 * "UK" gives 4.
	 */
	private static int getCode(String dados) {
		if (dados==null) return 0;
		switch (dados) {
		case US:return 2;	
		case BR:return 1;	
		case AUS:return 3;	
		case UK:return 4;	
		case SG:return 5;	
		case JP:return 6;	
		case CN:return 7;	
		case ES:return 8;
		case IT:return 9;
		case UE:return 10;
		case DE:return 11;
		case CA:return 12;
		case RU:return 13;
		case ZA:return 14;
		case GL:return 15;
		case IN:return -1;
		case NA:return 0;
		default:return 0;
		}		
	}

	/**
	 * Not an override of Object.equals: it matches by address and both ports, and needs this.ip to
	 * be non-null.
	 */
	public boolean equals(InetAddress ip,int tcp,int udp){
		if (!this.ip.equals(ip))return false;
		if (this.TCPPORT!=tcp)return false;
		if (this.UDPPORT!=udp)return false;

		return true;
	}

	public void refresh(){
		// With SERVER_GODMOD set, no query runs and the fields keep their current values.
		if (GameConfigs.SERVER_GODMOD)return;
		// While a query is running, refresh does nothing; once it has finished, the old thread is
		// dropped so a new one can start.
		if (thread!=null && thread.terminou)thread=null;
		if (thread==null){
			thread=new checkaInfoServer(ip, UDPPORT,this);
			thread.start();
		}
	}

	/**
	 * Runs on the query thread. Type 0 or 3 is always unavailable. Type 2 stays available only
	 * when GameConfigs.ehtop is set. Other types keep the reachability result: for example, tipo 1
	 * with con 7 gives 7 players, available.
	 */
	public void update(int conectados, boolean disponivel) {
		this.conectados=conectados;
		this.disponivel=disponivel;
		if (tipo==0)this.disponivel=false;
		if (tipo==2)if (!GameConfigs.ehtop)this.disponivel=false;
		if (tipo==3)this.disponivel=false;
		ScreenMultiJoinCloud.carregouRemote();
	}

	public static boolean exibeBandeira(int countrie_code2) {
		if (countrie_code2==-1)return false;
		else return true;
	}

	// column of the country code in a 4x4 flag grid
	public static int getColuna(int countrie_code2) {
		// For codes 1 to 15 this is (code-1) mod 4, so 10 gives column 1; code 0 falls through to
		// column 3.
		if (countrie_code2==1 || countrie_code2==5 || countrie_code2==9 || countrie_code2==13)return 0;
		if (countrie_code2==2 || countrie_code2==6 || countrie_code2==10 || countrie_code2==14)return 1;
		if (countrie_code2==3 || countrie_code2==7 || countrie_code2==11 || countrie_code2==15)return 2;
		return 3;
	}

	// row of the country code in a 4x4 flag grid
	public static int getLinha(int countrie_code2) {
		// For codes 1 to 15 this is (code-1)/4, so 10 gives row 2. Code 0 gives row 3, so with
		// getColuna it lands in cell (3,3), after 13, 14 and 15.
		if (countrie_code2==1 || countrie_code2==2 || countrie_code2==3 || countrie_code2==4)return 0;
		if (countrie_code2==5 || countrie_code2==6 || countrie_code2==7 || countrie_code2==8)return 1;
		if (countrie_code2==9 || countrie_code2==10 || countrie_code2==11 || countrie_code2==12)return 2;
		return 3;
	}

}
