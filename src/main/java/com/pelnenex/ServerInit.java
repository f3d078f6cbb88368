/*
 * Sends a purchase token to a UDP server and reports the answer through a ListenerPS. The
 * constructor opens one socket with the given receive timeout and starts two threads. The sender
 * repeats the packet about once a second while running, and the receiver waits for a single reply.
 * When the receiver finishes while still running, it calls stop_this, which closes the socket,
 * wakes the sender so it exits, and reports a timeout when no valid reply came.
 */
package com.pelnenex;

import android.net.TrafficStats;

import com.cysalia.marcelo.lostminer.FireBaseAux;
import com.lorneto.StaticValues;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

public class ServerInit{

    /**
     * volatile because both threads poll it. It is cleared only in stop_this, whose check makes
     * any later call do nothing.
     */
    private volatile boolean running = false;

    private senderDThread senderThread;

    private receiverDThread receiverThread;
    private DatagramSocket _socket;
    private ListenerPS listener;
    private String token;


    public ServerInit(int serverTimeout,String token, ListenerPS listenerStatus){
        running = true;

        this.listener = listenerStatus;

        this.token = token;
        try {
            _socket = new DatagramSocket();
            _socket.setSoTimeout(serverTimeout);

        }catch(SocketException e){
        }
        receiverThread = new receiverDThread();
        senderThread = new senderDThread();

        receiverThread.start();
        senderThread.start();

    }



    /**
     * Closing the socket also makes a pending receive fail. notifyAll cuts the sender's one-second
     * wait short.
     */
    public void stop_this(boolean timeout){
        if(running){
            running = false;
            if(_socket!=null){
                _socket.close();

                _socket=null;
            }
            if(receiverThread!=null)
                receiverThread=null;
            if(senderThread!=null) {
                synchronized (senderThread) {
                    senderThread.notifyAll();
                }
                senderThread=null;
            }

            if(timeout ) {
                listener.timeout();
            }

        }
    }


    private class senderDThread extends Thread{

        public void run(){
            TrafficStats.setThreadStatsTag(1);

            byte[] buffer = StaticValues.getPurchaseMsg(token);
            try {
                DatagramPacket serverPacket = new DatagramPacket(buffer, buffer.length,
                        InetAddress.getByName(FireBaseAux.getIp()),
                        4773);

                while(running){
                    try {


                        // The packet is sent again each second until running is cleared. Send
                        // errors are ignored and the loop simply retries.
                        _socket.send(serverPacket);
                        synchronized(senderThread) {
                            if(running ) {
                                senderThread.wait(1000);
                            }
                        }
                    }catch(Exception ignored){
                    }
                }

            }catch(Exception ignored){

            }

        }
    }


    private class receiverDThread extends Thread{


        /**
         * Receives once. Only a reply whose first byte is 31 is passed on as a status. Any other
         * reply, or an IOException such as the receive timeout, ends in listener.timeout.
         */
        public void run(){
            boolean retrived = false;

            byte[] buffer = new byte[1400];
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                _socket.receive(packet);
		        if(packet.getData()[0]==31){

                    int status = StaticValues.getPurchaseStatus(packet.getData());

                    listener.recebeuStatus(status,false);
                    retrived = true;
                }

            }catch(java.io.IOException e){


               //timeout
            }
            if(running) {
                stop_this(!retrived);

            }
        }

    }
}
