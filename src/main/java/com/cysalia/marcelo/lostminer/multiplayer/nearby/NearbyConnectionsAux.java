/*
 * Finds and announces game hosts on the local network over UDP port 2196, sharing one socket and
 * one listener thread. A scan pings each address of the subnet taken from the broadcast address
 * and keeps the reachable ones. Discovering sends a one-byte ask to broadcast, known hosts and
 * pinged devices. An advertising peer answers with a packet carrying its host id, name, pin and
 * player counts, which the listener merges into the shared hortaddrs list; stopping advertising
 * sends a remove packet the same way. init must run before any send, since it opens the socket and
 * starts the listener once until onDestroy.
 */
package com.cysalia.marcelo.lostminer.multiplayer.nearby;

import android.os.AsyncTask;

import com.cysalia.marcelo.lostminer.multiplayer.MultiPlayer;
import com.cysalia.marcelo.lostminer.multiplayer.PlayServicesAux;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Vector;
import java.util.concurrent.RejectedExecutionException;

public class NearbyConnectionsAux{
	/**
	 * Both flags are volatile because callers set them while the listener thread reads them to
	 * decide which packets to handle.
	 */
	private static volatile boolean advertising = false;
	private static volatile boolean discovering = false;
	/**
	 * One discovered host; the default player counts are overwritten, since atualizalista sets
	 * every field on insert.
	 */
	private static class HostAdresses{
		public InetAddress ip;
		public String hostid;
		public String nome;
		public int pin;
		public byte players = 1;
		public byte maxplayers = 2;
	}

	/**
	 * Shared host list read by index through the getters below and written by the listener through
	 * atualizalista.
	 */
	public static Vector<HostAdresses> hortaddrs = new Vector<HostAdresses>();
	private static int PORTA_LOSTMINER = 2196;	
	private static DatagramSocket socket = null;

	/**
	 * Message types carried in the first byte of every packet; the listener compares msg[0]
	 * against them.
	 */
	public static byte toAsk = 111;
	public static byte toInclude = 112;
	public static byte toRemove = 113;

	private static Thread sockethread = null;
	private static MainThread thread = null;
	/**
	 * Makes init do its setup only once, until onDestroy resets it to false.
	 */
	private static boolean iniciou = false;
	
	/**
	 * possiblesDevices is filled by PingTask threads through pingURL; deviceswhoasked is filled by
	 * the listener and is an extra target list for remove packets.
	 */
	private static Vector<String> possiblesDevices = new Vector<String>();
	private static Vector<InetAddress> deviceswhoasked = new Vector<InetAddress>();

	public static void checkHosts() throws UnknownHostException, IOException, RejectedExecutionException{
	    //get the broadcast address
		InetAddress locala =getBroadcastAddress();
		if (locala != null){
		    //get my network address
		    String subnet = getBroadcastAddress().toString().replace(".255","");
		    subnet = subnet.replace("/", "");

		    //run for each possible IP address
		    for (int i = 1; i < 255; i++)
		        new PingTask().execute(subnet+"."+i);
		}
	}	

	/**
	 * Out-of-range indexes yield an empty string, so a UI can poll while the list shrinks.
	 */
	public static String getString(int t){
		return (t<hortaddrs.size())?hortaddrs.get(t).nome :"";
	}

	/**
	 * Formats the counts as players over max, e.g. "1/2".
	 */
	public static String getStringConectados(int t){
		return (t<hortaddrs.size())?""+hortaddrs.get(t).players+"/"+hortaddrs.get(t).maxplayers :"";
	}	

	/**
	 * getId and getPin also reject negative indexes, returning "" or 0.
	 */
	public static String getId(int t){
		return (t<hortaddrs.size() && t >= 0)?hortaddrs.get(t).hostid :"";
	}

	public static int getPin(int t){
		return (t<hortaddrs.size() && t >= 0)?hortaddrs.get(t).pin : 0;
	}	

	/**
	 * Updates, inserts or deletes by hostId: a match is either removed or overwritten, an unknown
	 * id is appended unless remove is set, and removing an unknown id does nothing.
	 */
	public static void atualizalista(InetAddress ip, String hostId,String nome, int pin, boolean remove, byte players, byte maxplayers){
	    boolean achou = false;
	    int i = 0;
	    // Locks the Vector itself so the scan-and-modify is atomic against other writers.
	    synchronized(hortaddrs){
            for(HostAdresses h : hortaddrs){
    			if(h.hostid.equals(hostId)) {
    				if(remove){
    					// Removing by the tracked index i is followed at once by break, so the
    					// for-each never continues over the changed Vector.
    					hortaddrs.remove(i);
    					achou = true;
    				}else{
    					h.ip = ip;
						h.nome = nome;
						h.pin = pin;
						h.players = players;
						h.maxplayers = maxplayers;
						achou = true;
                    }
                    break;
                }
                i++;
            }
    		if(!achou && !remove){
    			HostAdresses h= new HostAdresses();
    			h.ip = ip;
    			h.hostid=hostId;
    			h.nome=nome;
    			h.pin=pin;
    			h.players=players;
    			h.maxplayers=maxplayers;
    			hortaddrs.add(h);
    		}
	    }
	}

	/**
	 * Scan errors are logged, or ignored when the executor rejects a task, so the socket and
	 * listener are still set up.
	 */
	private static void init(){
		if(!iniciou){
		    try{
        	    checkHosts();
            }catch(UnknownHostException e){
                e.printStackTrace();
            }catch(IOException e){
                e.printStackTrace();
            }catch (RejectedExecutionException e){
            }

		    try{
    			if (socket == null || socket.isClosed()) {
    				socket = new DatagramSocket( PORTA_LOSTMINER);
    				socket.setBroadcast(true);
    			}
		    }catch(IOException e) {
                e.printStackTrace();
            }

			// MainThread is run as a Runnable inside a separate Thread; stopthis only clears its
			// loop flag.
			if(thread == null){
				thread = new MainThread();
				sockethread = new Thread(thread);
				sockethread.start();
			}

			iniciou = true;
		}
	}

	/**
	 * Advertising is stopped first, so the device does not answer its own discovery role.
	 */
	public static void discover(){
		if(advertising)stopAdvertise();
		discovering = true;
		init();
		byte[] data = new byte[1];
		data[0] = toAsk;

		try {
		    //if wifi is on
			InetAddress locala =getBroadcastAddress();
            if (locala != null){
    			DatagramPacket packet = new DatagramPacket(data, data.length,
    					getBroadcastAddress(), PORTA_LOSTMINER);
		        socket.send(packet);
		    }
			// toArray copies are iterated so that other threads adding hosts or devices meanwhile
			// do not disturb the loop.
			for(HostAdresses host : hortaddrs.toArray(new HostAdresses[0])) {
				DatagramPacket packet = new DatagramPacket(data, data.length,
						host.ip, PORTA_LOSTMINER);
				socket.send(packet);
			}			
			
			for(String host : possiblesDevices.toArray(new String[0])){
				DatagramPacket packet = new DatagramPacket(data, data.length,
						InetAddress.getByName(host), PORTA_LOSTMINER);
				socket.send(packet);
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only sets the flag and starts the listener when PlayServicesAux.conectadoGS() is true;
	 * replies go out later from the listener when asks arrive.
	 */
	public static void advertise(){
		if(PlayServicesAux.conectadoGS()){
			advertising = true;
			init();
		}
	}

	/**
	 * Sends a remove packet to broadcast, each pinged device and each device that asked, only when
	 * a socket exists and advertising was on; the flag is cleared afterward.
	 */
	public static void stopAdvertise(){
	    //-----------send disconnect messagem to everyone------------
		System.out.println("tentando remover!");
	    if(socket != null && advertising){
			InetAddress locala =getBroadcastAddress();
            if (locala != null)
			    sendMyValues(toRemove,getBroadcastAddress());
			
			for(String host : possiblesDevices){
				try{
					sendMyValues(toRemove,InetAddress.getByName(host));
				}catch(UnknownHostException e){
					e.printStackTrace();
				}
			}
			
			for(InetAddress host : deviceswhoasked){
				sendMyValues(toRemove,host);
			}



			System.out.println("mandou mensagem");
            advertising = false;
        }
	}

	/**
	 * Closing the socket makes the listener's blocking receive throw, which ends its loop through
	 * the catch.
	 */
	public static void onDestroy(){
		if(advertising) stopAdvertise();
		if (socket != null)
			socket.close();
		if (thread != null){
			thread.stopthis();
			thread = null;
		}
		iniciou = false;
	}

	/**
	 * Returns the first broadcast address found on an interface whose name contains wlan0 or eth0,
	 * or null if there is none; callers treat null as no local network.
	 */
	public static InetAddress getBroadcastAddress(){
		InetAddress broadcastAddress = null;
		try {
			Enumeration<NetworkInterface> networkInterface = NetworkInterface.getNetworkInterfaces();
			while (broadcastAddress == null && networkInterface.hasMoreElements()) {
				NetworkInterface singleInterface = networkInterface.nextElement();
				String interfaceName = singleInterface.getName();

				if(!(interfaceName.contains("wlan0") || interfaceName.contains("eth0"))){
					continue;
				}

				for (InterfaceAddress infaceAddress : singleInterface.getInterfaceAddresses()) {
					broadcastAddress = infaceAddress.getBroadcast();

					if(broadcastAddress != null)
						break;
				}
			}
		} catch (SocketException e) {	
			e.printStackTrace();
		}

		return broadcastAddress;
	}

	/**
	 * Returns the last site-local address found on any interface, or "" if none; the listener uses
	 * it to ignore its own packets.
	 */
	private static String getIpAddress() {
		String ip = "";
		try {
			Enumeration<NetworkInterface> enumNetworkInterfaces = NetworkInterface.getNetworkInterfaces();
			while (enumNetworkInterfaces.hasMoreElements()) {
				NetworkInterface networkInterface = enumNetworkInterfaces.nextElement();
				Enumeration<InetAddress> enumInetAddress = networkInterface.getInetAddresses();
				while (enumInetAddress.hasMoreElements()) {
					InetAddress inetAddress = enumInetAddress.nextElement();

					if (inetAddress.isSiteLocalAddress()) {
						ip = inetAddress.getHostAddress();
					}
				}
			}

		} catch (SocketException e) {
			e.printStackTrace();
		}

		return ip;
	}

	/**
	 * The header is 15 bytes; long arithmetic keeps huge lengths from overflowing int. E.g. tam1 =
	 * 5 and tam2 = 3 need at least 23 received bytes.
	 */
	private static boolean tamanhosValidos(int tam1, int tam2, int len){
		return tam1 >= 0 && tam2 >= 0 && 15L + tam1 + tam2 <= len;
	}

	/**
	 * Packet layout: byte 0 type, bytes 1-4 id length, 5-8 name length, 9-12 password, 13
	 * connected count, 14 max players fixed at 2, then id bytes, then name bytes.
	 */
	private static void sendMyValues(byte tipo, InetAddress to){
	    //--------------send my hostid-----------------
		String texto1 = MultiPlayer.getMyHostID();
		// getBytes and the receiver's new String both use the platform default charset.
		byte[] bytes1 = texto1.getBytes();

	    //--------------send my nome-----------------
		String texto2 = MultiPlayer.getMyName();
		byte[] bytes2 = texto2.getBytes();

		byte[] data = new byte[15 +bytes1.length + bytes2.length];
		data[0] = tipo;
		MultiPlayer.convertIntToByteArray(bytes1.length, data, 1);
		MultiPlayer.convertIntToByteArray(bytes2.length, data, 5);
		MultiPlayer.convertIntToByteArray(MultiPlayer.password, data, 9);
		// The connected count is cast to a byte.
		data[13] = (byte)MultiPlayer.getConectados();
		data[14] = 2;

		for(int i=0;i< bytes1.length;i++) {
			data[i + 15] = bytes1[i];
		}

		for(int i=0;i< bytes2.length;i++) {
			data[i + 15 + bytes1.length] = bytes2[i];
		}

		DatagramPacket resppacket = new DatagramPacket(data, data.length,
				to, PORTA_LOSTMINER);
		try
		{
			socket.send(resppacket);
		}catch(IOException e){
			e.printStackTrace();
		}
	}

	private static class MainThread extends Thread{
		public boolean ativo = true;
		public void stopthis(){ativo = false;}

		public void run(){
			try {
				//Keep a socket open to listen to all the pokes from clients
				while (ativo) {
					// A fresh 1024-byte buffer is made each time; receive blocks until a packet
					// arrives.
					byte[] buf = new byte[1024];

					// receive request
					DatagramPacket packet = new DatagramPacket(buf, buf.length);
					socket.receive(packet);

	                //--------------get the data coming from the device----------
					byte[] msg = packet.getData();

                    if(msg[0] == toAsk){
                        //--------------reponds the ask----------
						if(advertising && !packet.getAddress().getHostAddress().equals(getIpAddress())){
							sendMyValues(toInclude, packet.getAddress());

							InetAddress sender = packet.getAddress();
							
							boolean insere = true;
							for(InetAddress vt : deviceswhoasked){
								if(vt.equals(sender)){
									insere = false;
									break;	
								}
							}
							
							if(insere)
								deviceswhoasked.add(sender);
						}
                    }

            		if(msg[0] == toInclude){
		                System.out.println("toInclude");
		                //--------------get the host's id and name-----------------
                        if(discovering && !packet.getAddress().getHostAddress().equals(getIpAddress())){
		                    int tam1 = MultiPlayer.convertByteArrayToInt(msg, 1);
            				int tam2 = MultiPlayer.convertByteArrayToInt(msg, 5);
            				// Skips packets whose declared lengths exceed the bytes received
            				// before any text is copied.
            				if(!tamanhosValidos(tam1, tam2, packet.getLength())) continue;
            				int pin = MultiPlayer.convertByteArrayToInt(msg, 9);
            				byte players = msg[13];
            				byte maxplayers = msg[14];

            				byte[] texto1= new byte[tam1];
            				for(int i=0;i< tam1;i++) {
            					texto1[i] = msg[i + 15];
            				}

            				byte[] texto2= new byte[tam2];
            				for(int i=0;i< tam2;i++) {
            					texto2[i] = msg[i + 15+tam1];
            				}

            				String HostID =new String(texto1);
            				String Nome =new String(texto2);

            				// Entries carrying this device's own host id are never added.
            				if(!HostID.equals(MultiPlayer.getMyHostID())){
            					atualizalista(packet.getAddress(),HostID,Nome,pin,false,players,maxplayers);
            				}                            
                        }
		            }

		            if(msg[0] == toRemove){
		                System.out.println("toRemove");
		                //--------------get the host's id and name-----------------
                        if(discovering && !packet.getAddress().getHostAddress().equals(getIpAddress())){
		                    int tam1 = MultiPlayer.convertByteArrayToInt(msg, 1);
            				int tam2 = MultiPlayer.convertByteArrayToInt(msg, 5);
            				if(!tamanhosValidos(tam1, tam2, packet.getLength())) continue;

            				byte[] texto1= new byte[tam1];
            				for(int i=0;i< tam1;i++) {
            					texto1[i] = msg[i + 15];
            				}

            				byte[] texto2= new byte[tam2];
            				for(int i=0;i< tam2;i++) {
            					texto2[i] = msg[i + 15+tam1];
            				}

            				String HostID =new String(texto1);
            				String Nome =new String(texto2);

            				if(!HostID.equals(MultiPlayer.getMyHostID())){
            					// For removal only the host id matters, so the pin and counts are
            					// passed as zeros.
            					atualizalista(packet.getAddress(),HostID,Nome,0,true,(byte)0,(byte)0);
            				}                            
                        }
		            }
				}
			}catch(IOException e){
				e.printStackTrace();
			}
		}
	}

    /**
     * Uses a 100 ms reachability timeout; each reachable name is appended, so repeated scans can
     * add the same name again.
     */
    public static void pingURL(String hostname) throws UnknownHostException, IOException {
		if(InetAddress.getByName(hostname).isReachable(100)){
			System.out.println(hostname+" is reachable");
			possiblesDevices.add(hostname);
		}
    }

    /**
     * Runs one pingURL call off the calling thread for each address in the scan.
     */
    private static class PingTask extends AsyncTask<String, Void, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) {
			String url = params[0];
			boolean success = false;
			try{
				pingURL(url);
			}catch(IOException e){
				e.printStackTrace();
			}
			return success;
		}

		@Override
		protected void onPostExecute(Boolean result) {
		}
	}	
}
