/*
 * Runs the hosting side of a peer-to-peer session over one UDP socket: it hands out connection
 * ids, answers discovery probes, and passes offer/answer and ICE handshake messages between remote
 * peers and their LConnection objects. With bind(-1), a sender thread sends a registration request
 * to the signaling server every second while a receiver thread waits for a credentials reply. Once
 * receved_credentials is set, the receiver starts Thread2 and the sender switches to keep-alives.
 * With a fixed port, Thread2 starts at once. All threads share mySocket and the closed flag, and
 * lock guards connections and lookup_table.
 */
package com.lorneto;

import android.content.Context;

import com.cysalia.marcelo.lostminer.FireBaseAux;
import com.cysalia.marcelo.lostminer.playservices.OtherStuff;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class LHost implements LInterface {

    /**
     * Maps a connection id to its index in connections, so id lookups avoid scanning the list;
     * each entry is valid only until a removal shifts the list.
     */
    private HashMap<Integer, Integer> lookup_table;
    private ArrayList<LConnection> connections;
    /**
     * Receives the outcome of bind and registration: one error or timeout at most, because
     * connectError sets the error flag.
     */
    private ListenerConnection listener2;
    private Listener listener;
    /**
     * When true, every handshake packet goes to signaling_ip:signaling_port instead of straight to
     * the peer; it is set only after credentials arrive.
     */
    private boolean use_stun;
    private InetAddress signaling_ip;
    private int signaling_port;
    private Context c;
    private Thread2 tr2;
    private RemoteConnectSender tr_r2;
    private RemoteConnectReceiver tr_r1;
    /**
     * Always this; inner thread classes pass it to each new LConnection as its LInterface
     * callback.
     */
    private LInterface instance;
    /**
     * One socket shared by every thread here, used for both sending and receiving; close() nulls
     * it.
     */
    private DatagramSocket mySocket;
    private boolean closed = false;

    /**
     * Next id that getFreeId hands out; removeCliente resets it to 1 once no connections remain.
     */
    private int nextID = 1;
    /**
     * Guards connections, lookup_table and the closed test-and-set in close().
     */
    private Object lock = new Object();
    /**
     * Set once by the receiver thread; it ends the receiver loop and switches the sender thread to
     * keep-alives.
     */
    private boolean receved_credentials;
    private boolean error;

    public LHost(Context c, Listener listener){
        this.use_stun = false;
        this.signaling_ip = null;
        this.signaling_port = -1;
        this.receved_credentials= false;
        this.error = false;
        this.c = c;
        this.listener = listener;
        this.instance = this;
        this.lookup_table = new HashMap<>();
        this.connections = new ArrayList<>();
    }

    /**
     * Builds a debug string; for connections with ids 3 and 5 it gives "S:2 S2:2 - id:3 , true ,
     * 0=0 id:5 , false , 1=1 ", where a table index of -1 means the id has no entry.
     */
    public String getState(){
        String texto="S:"+connections.size()+" S2:"+lookup_table.size()+" - ";
        synchronized (lock) {
            int sz = connections.size();
            for (int i = 0; i < sz; i++) {
                int id = connections.get(i).id;
                Integer pos = lookup_table.get(id);
                String texto2;
                boolean x=connections.get(i).conectou;
                int y = -1;
                if(pos!=null)
                    y=pos;
                texto2="id:"+id+" , "+x+" , "+i+"="+y+" ";
                texto+=texto2;
            }
        }
        return texto;
    }

    private LConnection getCliente(int id){
        synchronized (lock) {
            Integer pos = lookup_table.get(id);
            if(pos!=null)
                return connections.get(pos);
        }
        return null;
    }

    /**
     * Appending means the new index is always size-1, so this one entry keeps the table consistent
     * without a rebuild.
     */
    private void addCliente(LConnection c){
        synchronized (lock) {
            connections.add(c);
            int size=connections.size();
            int pos = size-1;
            lookup_table.put(c.id,pos);
        }
    }

    private LConnection removeCliente(int id){
        synchronized (lock) {
            Integer pos = lookup_table.remove(id);
            if(pos == null)
                return null;
            // intValue() selects remove(int index); passing the Integer would call remove(Object)
            // and look for an equal element instead.
            LConnection to_ret = connections.remove(pos.intValue());
            // indexes shift after removal, so the table is rebuilt
            lookup_table.clear();
            int size = connections.size();
            // Example: ids [4,7,9] minus 7 leaves [4,9] and the table {4:0, 9:1}; an empty list
            // instead restarts ids at 1.
            if(size==0){
                nextID=1;
                connections.clear();
            }else {
                for (int i = 0; i < size; i++) {
                    lookup_table.put(connections.get(i).id, i);
                }
            }

            return to_ret;
        }
    }

    /**
     * Stops the registration receiver first, so that Thread2 is the only thread calling receive on
     * mySocket.
     */
    private void proceedToBind() {
        if(tr_r1!=null) {
            tr_r1.stop_this();
            tr_r1 = null;
        }
        tr2 = new Thread2();
        tr2.start();
    }

    /**
     * PORT -1 binds an ephemeral port and waits for signaling credentials before Thread2 starts.
     * Any other port binds it directly and starts Thread2 immediately. A SocketException is
     * reported as error(null).
     */
    public void bind(int PORT, ListenerConnection listener2)
    {
        try {
            this.listener2 = listener2;
            if(PORT==-1){
                mySocket = new DatagramSocket();
                tr_r1 = new RemoteConnectReceiver();
                // The sender adds 1000 per one-second sleep and gives up once the total reaches
                // 16000, so about 17 requests go out over roughly 16 seconds before timeout().
                tr_r2 = new RemoteConnectSender(16000);
                tr_r1.start();
                tr_r2.start();
            }else {
                mySocket = new DatagramSocket(PORT);
                // Paired with releaseMultiCast in close(); only the fixed-port path calls it.
                OtherStuff.acquireMultiCast();
                proceedToBind();
            }
        } catch (SocketException e) {
            listener2.error(null);
        }
    }

    /**
     * Synchronized on this, not on lock. After nextID overflows past Integer.MAX_VALUE into
     * negative values, it hands out 1 and restarts the counter, so ids stay positive.
     */
    private synchronized int getFreeId()
    {
        int retID = nextID;
        nextID++;
        if(retID < 0){
            nextID = 1;
            retID = 1;
        }
        return retID;
    }

    /**
     * The flag is tested and set under lock, so only the first call tears anything down. Closing
     * the socket makes pending receive calls throw, and the loops then see closed and exit.
     * Connections get finalize(false), while closedFromInside uses finalize(true).
     */
    public void close()
    {
        boolean was_closed;
        synchronized (lock) {
            was_closed = closed;
            closed = true;
        }
        if (!was_closed) {
            OtherStuff.releaseMultiCast();
            if (tr2 != null) {
                tr2.stop_this();
                tr2 = null;
            }
            if (tr_r1 != null) {
                tr_r1.stop_this();
                tr_r1 = null;
            }
            if (tr_r2 != null) {
                tr_r2.stop_this();
                tr_r2 = null;
            }
            if (mySocket != null) {
                mySocket.close();
                mySocket = null;
            }
            int sz = connections.size();
            for (int i = 0; i < sz; i++) {
                connections.get(i).finalize(false);
            }
            lookup_table.clear();
            connections.clear();
        }
    }
    /**
     * The same MyBuf goes to every connection while lock is held, so no connection can be added or
     * removed during the broadcast.
     */
    public void sendToAllMSG(MyBuf bb, boolean isReliable){
        synchronized (lock) {
            int sz = connections.size();
            for(int i=0;i<sz;i++){
                LConnection tmp = connections.get(i);
                tmp.sendMSG(bb,isReliable);
            }
        }
    }
    public void sendToAllExceptMSG(int id_except,MyBuf b, boolean isReliable){
        synchronized (lock) {
            int sz = connections.size();
            for(int i=0;i<sz;i++){
                LConnection tmp = connections.get(i);
                if(tmp.id!=id_except)
                    tmp.sendMSG(b,isReliable);
            }
        }
    }
    /**
     * An id with no table entry is ignored silently.
     */
    public void sendToMSG(int id_to_send,MyBuf b, boolean isReliable){
        synchronized (lock) {
            Integer pos = lookup_table.get(id_to_send);
            if (pos == null)
                return;
            connections.get(pos).sendMSG(b, isReliable);
        }
    }


    private void sendDirectToOtherPeer(byte[] msg,String ip,int port)
    {
        // Send failures, including a failed host lookup, are dropped silently; the handshake
        // depends on resends by the other side.
        try{
            // when relaying, everything goes through the signaling server
            if(use_stun)
                mySocket.send(new DatagramPacket(msg, msg.length, signaling_ip,signaling_port));
            else
                mySocket.send(new DatagramPacket(msg, msg.length, InetAddress.getByName(ip),port));
        }catch (IOException e){}
    }

    /**
     * These four senders build a message with a type byte and id -1, send it through
     * sendDirectToOtherPeer, then return the buffer with freeArray, so msg must not be used
     * afterwards.
     */
    @Override
    public void sendIce(String sdp, String ip, int port) {
        MyBuf msg = StaticValues.getMsg_Stun((byte) 25,-1,ip,port,sdp,true);
        sendDirectToOtherPeer(msg.getBuf(),ip,port);
        StaticValues.freeArray(msg);
    }

    @Override
    public void sendOfferAnswer(String sdp, String ip, int port) {
        MyBuf msg = StaticValues.getMsg_Stun((byte) 23,-1,ip,port,sdp,true);
        sendDirectToOtherPeer(msg.getBuf(),ip,port);
        StaticValues.freeArray(msg);
    }

    @Override
    public void sendOfferAnswerOK(String ip, int port) {
        MyBuf msg = StaticValues.getMsg_Stun((byte) 24,-1,ip,port,null,true);
        sendDirectToOtherPeer(msg.getBuf(),ip,port);
        StaticValues.freeArray(msg);
    }

    @Override
    public void sendIceOK(int cand_index, String ip, int port) {
        // The candidate index travels as its decimal string and is parsed back with
        // Integer.valueOf on receipt.
        MyBuf msg = StaticValues.getMsg_Stun((byte) 26,-1,ip,port,String.valueOf(cand_index),true);
        sendDirectToOtherPeer(msg.getBuf(),ip,port);
        StaticValues.freeArray(msg);
    }

    /**
     * Removing the client first keeps later broadcasts and id lookups from reaching it before it
     * is finalized.
     */
    @Override
    public void closedFromInside(LConnection client, String reason) {
        removeCliente(client.id);
        client.finalize(true);
    }

    @Override
    public void conected(LConnection client) {
    }

    /**
     * Reports only the first failure and stays silent once closed; timeout goes to timeout(), and
     * anything else goes to error(msg), where msg may be null.
     */
    private void connectError(boolean timeout,String msg)
    {
        if (!error) {
            if(!closed) {
                error = true;
                if (timeout)
                    listener2.timeout();
                else
                    listener2.error(msg);
            }
        }
    }

    /**
     * Reads replies to the registration request on the unbound socket until credentials or an
     * error reply arrive, or the host closes.
     */
    private class RemoteConnectReceiver extends Thread
    {
        private boolean running = true;
        public RemoteConnectReceiver()
        {
            running = true;
        }

        public void stop_this() {
            running = false;
        }
        public void run(){
            while (running && !receved_credentials && !closed)
            {
                try {
                    // A 1024-byte buffer; UDP truncates a longer datagram to this size.
                    DatagramPacket packet = new DatagramPacket(new byte[1024], 1024);
                    mySocket.receive(packet);
                    byte[] msg = java.util.Arrays.copyOf(packet.getData(), packet.getLength());
                    // First byte 28 carries credentials: it stores them, routes all later
                    // handshakes through the signaling server, passes the credentials to
                    // recebeuIp, and starts Thread2.
                    if (packet.getLength() >= 2 && msg[0]==28 && !receved_credentials) {
                        running=false;
                        receved_credentials=true;
                        String creds= StaticValues.extractSignMsg(msg);
                        use_stun = true;
                        signaling_port = 4773;
                        signaling_ip = InetAddress.getByName(FireBaseAux.getIp());
                        ClassContainer.renderer.hostingame.recebeuIp(creds);
                        // Runs on this thread, so its stop_this only clears the flag that was
                        // already cleared above; the loop then ends.
                        proceedToBind();
                    }
                    // First byte 30 is an error reply; its text goes to listener2.error.
                    if (packet.getLength() >= 2 && msg[0]==30) {
                        String err= StaticValues.extractSignMsg(msg);
                        connectError(false,err);
                        running = false;
                    }


                }
                catch (Exception e) {
                    // After close the socket throws here, but connectError stays silent because
                    // closed is set.
                    connectError(false,null);
                }

            }
        }
    }

    /**
     * Sends the registration message every second until credentials arrive or the timeout passes,
     * then sends keep-alive packets every 5 seconds until closed.
     */
    private class RemoteConnectSender extends Thread
    {
        private boolean running;
        private DatagramPacket KApakcet;
        public RemoteConnectSender(long timeout)
        {
            running = true;
            this.timeout = timeout;
            byte[] msg = StaticValues.getKASign();
            try {
                this.KApakcet = new DatagramPacket(msg,msg.length, InetAddress.getByName(FireBaseAux.getIp()),4773);
            } catch (UnknownHostException e) {
                listener2.error(null);
            }
        }

        private int timeout_aux=0;
        private long timeout;

        public void stop_this() {
            running = false;
        }
        public void run(){
            // Built once before the loop; the packet around it is created lazily on the first pass
            // and reused.
            byte[] msg = StaticValues.getSignMsg((byte) 27,null);
            DatagramPacket packet=null;
            while (running && !closed)
            {
                // once registered, only keep-alives are sent
                if(receved_credentials) {
                    try {
                        mySocket.send(KApakcet);
                    } catch (Exception e) {
                    }
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                    }
                    continue;
                }
                try {
                    if(packet==null)
                        packet = new DatagramPacket(msg,msg.length, InetAddress.getByName(FireBaseAux.getIp()),4773);
                    mySocket.send(packet);
                    // Example: with timeout 16000, sends happen at counter values 0 to 15000 with
                    // a sleep after each; the send at 16000 fails the test and reports
                    // timeout(true).
                    if(timeout_aux<timeout){
                        timeout_aux+=1000;
                        Thread.sleep(1000);
                    }else {
                        running=false;
                        connectError(true,null);
                    }
                }
                catch (Exception e) {
                    // A failed address lookup or send ends registration for good.
                    running=false;
                    connectError(false,null);
                }
            }
        }
    }

    /**
     * Main receive loop once bound: it reads every datagram and dispatches on the first byte to
     * run the handshake for each remote peer.
     */
    private class Thread2 extends Thread
    {
        private boolean running;
        public Thread2()
        {
            running = true;
        }

        public void stop_this() {
            running = false;
        }
        public void run(){
            // One packet object is reused, so each datagram is copied out at its real length
            // before parsing.
            DatagramPacket packet = new DatagramPacket(new byte[1400],1400);
            while (running && !closed)
            {
                try {
                    mySocket.receive(packet);
                    byte[] real_msg = new byte[packet.getLength()];
                    byte[] original_msg = packet.getData();
                    System.arraycopy(original_msg,0,real_msg,0,real_msg.length);
                    MyBuf msg = new MyBuf(real_msg);
                    byte first_byte = msg.get(0);

                    // LAN discovery request
                    if(first_byte == -1)
                    {
                        // The discovery reply goes straight to the sender's address, never through
                        // the signaling relay.
                        byte[] discovery_msg = StaticValues.getDiscoveryMsg();
                        DatagramPacket packet2 = new DatagramPacket(discovery_msg, discovery_msg.length,packet.getAddress(),packet.getPort());
                        mySocket.send(packet2);
                    }

                    // First byte 20 asks for an id. The reply is type 21 carrying a fresh id; no
                    // LConnection exists until the peer answers with type 22.
                    if(first_byte==20){
                        String[] ip = new String[1];
                        // readIP_Stun returns -1 when the message carries no address, and then the
                        // datagram's source address and port are used.
                        int port = StaticValues.readIP_Stun(msg,ip);
                        String ip_str;
                        if(port!=-1)
                            ip_str=ip[0];
                        else {
                            ip_str = packet.getAddress().getHostAddress();
                            port = packet.getPort();
                        }
                        int tmp_id=getFreeId();
                        MyBuf buffer_tmp = StaticValues.getMsg_Stun((byte) 21,tmp_id,ip_str,port,null,true);
                        sendDirectToOtherPeer(buffer_tmp.getBuf(), ip_str,port);
                        StaticValues.freeArray(buffer_tmp);
                    }
                    else if(first_byte==22){
                        // First byte 22 creates the connection for that id and starts an offer. A
                        // repeated 22 for a known id resends the existing offer or answer instead.
                        int id = StaticValues.readID_Stun(msg);
                        LConnection tmp = getCliente(id);
                        if(tmp==null){

                            String[] ip = new String[1];
                            int port = StaticValues.readIP_Stun(msg,ip);
                            // A per-connection flag, separate from the field: true only when the
                            // peer address came inside the message.
                            boolean use_stun = false;
                            String ip_str;
                            if(port!=-1) {
                                ip_str=ip[0];
                                use_stun = true;
                            }
                            else  {
                                ip_str = packet.getAddress().getHostAddress();
                                port = packet.getPort();
                            }
                            LConnection tmp2 = new LConnection(instance, listener, ip_str,port, id);
                            addCliente(tmp2);
                            tmp2.start(c,use_stun,true);
                            tmp2.createOffer();
                        }else
                            tmp.reenviaAnswerOffer();

                    }
                    else if(first_byte==23){
                        // First byte 23 carries a JSON session description with "type" and "sdp".
                        // It is applied only once, but answerOK is sent every time, so the peer's
                        // resends still get an acknowledgement.
                        int id = StaticValues.readID_Stun(msg);
                        LConnection tmp = getCliente(id);
                        if(tmp!=null) {
                            if(!tmp.setouRemote) {
                                String data = StaticValues.readMsg_Stun(msg).trim();
                                JSONObject metaData = new JSONObject(data);
                                String type = metaData.getString("type");
                                String spd = metaData.getString("sdp");
                                tmp.onRemoteSession(type, spd);
                            }
                            tmp.answerOK();
                        }
                    }
                    else if(first_byte==25){
                        // First byte 25 carries one ICE candidate string for the given id; unknown
                        // ids are ignored.
                        int id = StaticValues.readID_Stun(msg);
                        LConnection tmp = getCliente(id);
                        if(tmp!=null) {
                            String sdpCandidate = StaticValues.readMsg_Stun(msg);
                            tmp.addIceCandidate(sdpCandidate);
                        }

                    }
                    else if(first_byte==26){
                        // First byte 26 acknowledges a candidate by index.
                        int id = StaticValues.readID_Stun(msg);
                        LConnection tmp = getCliente(id);
                        if(tmp!=null) {
                            int cand_index = Integer.valueOf(StaticValues.readMsg_Stun(msg));
                            tmp.addIceCandidateResp(cand_index);
                        }
                    }
                }
                catch (Exception e) {continue;}
            }
        }
    }
}
