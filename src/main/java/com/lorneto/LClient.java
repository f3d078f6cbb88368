/*
 * Runs the client side of a peer handshake over a UDP socket. connect sets where packets go:
 * either the address parsed from other_id, relayed through the signaling server, or a direct path
 * and port. It then starts a sender thread (Thread1) and a receiver thread (Thread2). Thread1
 * resends the current step's message every 300 ms while passo is 0 to 2. Thread2 moves passo from
 * 0 up to 3 and creates and feeds the LConnection. Once the connection reports success the threads
 * and socket stop, and close tears everything down once.
 */
package com.lorneto;

import android.content.Context;

import com.cysalia.marcelo.lostminer.FireBaseAux;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import org.json.JSONObject;

public class LClient implements LInterface {

    /**
     * Checked by both threads' loop conditions; close swaps it under lock, so the teardown runs
     * only on the first call.
     */
    private boolean closed=false;
    private boolean use_stun=false;
    private InetAddress signaling_ip=null;
    private int signaling_port=-1;
    private String other_add="0";
    private int other_port=-1;
    private Context c;
    private LConnection conexao =null;
    /**
     * Handshake step shared by both threads; volatile so Thread1 sees each advance Thread2 makes.
     */
    private volatile int passo = 0;
    /**
     * Stays 0 until a type 21 reply supplies the id; every message sent after step 0 carries it.
     */
    private volatile int id_escolhido = 0;
    /**
     * Guards the closed swap in close and every use of conexao in sendMSG and close.
     */
    private Object lock = new Object();
    private LInterface instance;
    private boolean error=false;
    /**
     * Set by conected; after that, exceptions in the threads no longer raise errors.
     */
    private boolean conectou=false;

    private DatagramSocket mySocket;
    private Thread1 tr1;
    private Thread2 tr2;

    private Listener listener;
    private ListenerConnection listener2;
    public LClient (Context c,Listener listener){
        this.c=c;
        this.listener=listener;
        instance=this;
    }

    public String getState(){
        if (conexao !=null)
            return "id " + conexao.id+" , "+conexao.conectou;
        return "desativado";
    }

    public void connect(ListenerConnection listener2,String mypath,int myport,String other_id){
        try {

            this.listener2=listener2;
            mySocket = new DatagramSocket();
            // With other_id, toAdress fills pdata with address and port text, and use_stun makes
            // sendDirectToOtherPeer send every packet to the signaling endpoint instead.
            if (other_id!=null) {
                String []pdata=new String[2];
                StaticValues.toAdress(other_id, pdata);
                other_add = pdata[0];
                other_port = Integer.valueOf(pdata[1]);
                use_stun = true;
                signaling_port = 4773;
                signaling_ip = InetAddress.getByName(FireBaseAux.getIp());
            } else {
                other_add = mypath;
                other_port = myport;
            }

            tr1 = new Thread1();
            tr1.start();
            tr2 = new Thread2();
            tr2.start();

        } catch (Exception e) {
         // Any failure here, such as socket creation or the host lookup, is reported as an error
         // with a null message.
         connectError(false,null);
        }

    }

    public void close(String reason) {
        boolean vell;
        synchronized (lock){
            vell=closed;
            closed =true;
        }

        // Second and later calls return here without touching threads or socket.
        if (vell)
            return;
        if (tr1 !=null){
            tr1.stop_this();
            tr1 =null;
        }

        if (tr2 !=null){
            tr2.stop_this();
            tr2 =null;
        }

        if (mySocket !=null){
            mySocket.close();
            mySocket =null;
        }

        synchronized (lock) {
            if (conexao !=null) {
                // conexao is finalized last, after both threads are stopped and the socket is closed,
                // and under the lock sendMSG takes, so no thread still uses it.
                conexao.finalize(true);
                conexao = null;
            }
        }

    }
    /**
     * Reports at most one failure per client and none after close; timeout picks listener2.timeout
     * over error(msg).
     */
    private void connectError(boolean timeout,String msg){
        if (!error && !closed) {
            error=true;
            if (timeout)
                listener2.timeout();
            else
                listener2.error(msg);
        }
    }

    /**
     * Messages sent before the connection exists, or after close, are dropped silently.
     */
    public void sendMSG(MyBuf buffer, boolean reliable){
        synchronized (lock) {
            if (conexao != null)
                conexao.sendMSG(buffer, reliable);
        }
    }
    /**
     * When use_stun is set, ip and port are ignored; send failures are swallowed, and Thread1's
     * resends cover lost packets.
     */
    private void sendDirectToOtherPeer(byte []buf,String ip,int port){
        try {
            if (use_stun)
                mySocket.send(new DatagramPacket(buf, buf.length, signaling_ip, signaling_port));
            else
                mySocket.send(new DatagramPacket(buf, buf.length, InetAddress.getByName(ip), port));
        } catch (Exception e) {
        }

    }


    @Override
    public void sendIce(String sdp,String ip,int port){
        // Each send builds a buffer, sends its bytes, then hands it back with freeArray, which
        // must come after the send has used those bytes.
        MyBuf buffer=StaticValues.getMsg_Stun((byte)25,id_escolhido,ip,port,sdp,use_stun);
        sendDirectToOtherPeer(buffer.getBuf(),ip,port);
        StaticValues.freeArray(buffer);
    }

    @Override
    public void sendOfferAnswer(String sdp,String ip,int port){
        MyBuf buffer=StaticValues.getMsg_Stun((byte)23,id_escolhido,ip,port,sdp,use_stun);
        sendDirectToOtherPeer(buffer.getBuf(),ip,port);
        StaticValues.freeArray(buffer);
    }

    @Override
    public void sendOfferAnswerOK(String ip,int port){
        MyBuf buffer=StaticValues.getMsg_Stun((byte)24,id_escolhido,ip,port,null,use_stun);
        sendDirectToOtherPeer(buffer.getBuf(),ip,port);
        StaticValues.freeArray(buffer);
    }

    @Override
    public void sendIceOK(int indice,String ip,int port){
        // The index travels as decimal text; Thread2 parses it back with Integer.valueOf for type
        // 26.
        MyBuf buffer=StaticValues.getMsg_Stun((byte)26,id_escolhido,ip,port,String.valueOf(indice),use_stun);
        sendDirectToOtherPeer(buffer.getBuf(),ip,port);
        StaticValues.freeArray(buffer);
    }

    @Override
    public void closedFromInside(LConnection c,String reason) {
        close(reason);
    }
    @Override
    public void conected(LConnection con) {
        // Acts only on the first call: it stops the handshake threads and socket but keeps
        // conexao, which carries traffic from here on.
        if (!conectou) {
            conectou = true;
            if (tr1 !=null){
                tr1.stop_this();
                tr1 =null;
            }
            if (tr2 !=null){
                tr2.stop_this();
                tr2 =null;
            }
            if (mySocket !=null){
                mySocket.close();
                mySocket =null;
            }


        }
    }

    private class Thread1 extends Thread{
        private boolean running = true;
        public Thread1() {
            this.running = true;
        }
        public void stop_this() {
            this.running = false;
        }
        @Override
        public void run(){
            MyBuf message;
            // The loop ends once passo reaches 3, which happens when Thread2 receives type 24.
            while (running && passo <= 2 && !closed) {
                try {

                    message = null;
                    // Step 0 sends id -1 because no id is assigned yet; step 1 repeats with the
                    // assigned id.
                    if (passo == 0)
                        message = StaticValues.getMsg_Stun((byte) 20, -1, other_add, other_port, null, use_stun);
                    if (passo == 1)
                        message = StaticValues.getMsg_Stun((byte) 22, id_escolhido, other_add, other_port, null, use_stun);
                    // In step 2 the connection resends its own answer instead. conexao is not null
                    // here because Thread2 creates it before setting passo to 1.
                    if (passo == 2)
                        conexao.reenviaAnswerOffer();
                    else {
                        if (message != null) {
                            sendDirectToOtherPeer(message.getBuf(),other_add,other_port);
                            StaticValues.freeArray(message);
                        }
                    }
                    // A dropped packet costs one 300 ms interval before it is resent.
                    Thread.sleep(300);
                } catch (Exception e) {
                    // Errors after the connection is up are ignored; connectError also suppresses
                    // repeats.
                    if (!conectou){
                        connectError(false,null);
                    }
                }
            }
        }
    }

    private class Thread2 extends Thread{
        private boolean running = true;

        public Thread2() {
            this.running = true;
        }
        public void stop_this() {
            this.running = false;
        }

        @Override
        public void run(){
            // One packet object is reused; each datagram is copied out of its 1400-byte buffer.
            DatagramPacket packet =new DatagramPacket(new byte[1400], 1400);
            int id; byte tipo;
            String st;
            while (running && !closed) {
                try {
                    mySocket.receive(packet);
                    int length=packet.getLength();
                    // The copy gives MyBuf exactly the received bytes, so the next receive can't
                    // overwrite them.
                    byte []bs=new byte[length];
                    System.arraycopy(packet.getData(),0,bs,0,length);
                    MyBuf mesg=new MyBuf(bs);

                    tipo=mesg.get(0);
                    if (tipo==(byte)30) {
                        // an error message ends the receive loop
                        st = StaticValues.extractSignMsg(bs);
                        connectError(false,st);
                        break;
                    }

                    // Each step branch needs the matching passo. A duplicate reply caused by
                    // Thread1's resends, such as a second type 21 when passo is already 1, matches
                    // no branch and is ignored.
                    if (tipo == (byte)21 && passo == 0) {
                        id = StaticValues.readID_Stun(mesg);
                        id_escolhido=id;
                        // conexao is assigned before passo becomes 1, so Thread1's step 2 and the
                        // type 25/26 handlers always find it.
                        conexao =new LConnection(instance,listener,other_add,other_port,id_escolhido);
                        passo = 1;
                        listener2.progrediu(passo);
                        continue;
                    }

                    // The payload is JSON with "type" and "sdp". The connection is started, given
                    // the remote session and asked for an answer before passo becomes 2, so
                    // Thread1 then resends that answer.
                    if (tipo == (byte) 23 && passo == 1) {
                        st = StaticValues.readMsg_Stun(mesg).trim();
                        JSONObject jObject;
                        jObject = new JSONObject(st);
                        String tp_=jObject.getString("type");
                        String sdp=jObject.getString("sdp");
                        conexao.start(c,use_stun,false);
                        conexao.onRemoteSession(tp_,sdp);
                        conexao.createAnswer();
                        passo = 2;
                        listener2.progrediu(passo);
                        continue;
                    }

                    // Moving to 3 ends Thread1's loop; Thread2 keeps receiving candidates.
                    if ( tipo == (byte) 24 && passo == 2) {
                        passo = 3;
                        listener2.progrediu(passo);
                        continue;
                    }

                    // Candidate messages are accepted at any step once conexao exists.
                    if (tipo == (byte)25 && conexao !=null ) {
                        st= StaticValues.readMsg_Stun(mesg);
                        conexao.addIceCandidate(st);
                        continue;
                    }

                    if (tipo == (byte)26 && conexao !=null ) {
                        st= StaticValues.readMsg_Stun(mesg);
                        conexao.addIceCandidateResp(Integer.valueOf(st));
                        continue;
                    }

                } catch (Exception e) {
                    // A receive that fails because close shut the socket reaches here too, but
                    // connectError does nothing once closed is set.
                    if (!conectou){
                        connectError(false,null);
                    }
                }
            }

        }
    }

}
