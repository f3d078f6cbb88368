/*
 * Runs one peer-to-peer link over WebRTC data channels, with the signaling messages carried by the
 * parent LInterface to other_ip/other_port. After construction, start builds the peer connection
 * and, on the server side, creates an unordered no-retransmit channel "UC" and an ordered channel
 * "RC"; the client side adopts both when they arrive in onDataChannel. Local SDP and ICE
 * candidates go out through the parent, and a CandidateThread resends each candidate every 300 ms
 * until it is acknowledged. Once RC opens the link counts as connected: incoming binary messages
 * are queued to a UDPReceiver thread that calls the listener, and an aliveThread sends keep-alives
 * and closes the link after a long silence.
 */
package com.lorneto;

import android.content.Context;

import com.cysalia.marcelo.lostminer.FireBaseAux;
import com.cysalia.marcelo.lostminer.multiplayer.MultiPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpReceiver;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

/**
 * start must run before createOffer, createAnswer, onRemoteSession or addIceCandidate, since those
 * use localPeerConnection, which start assigns; after finalize those methods and sendMSG check
 * closed and do nothing.
 */
public class LConnection {

    public int id = -1;
    private LInterface _parent;
    private Listener _listener;
    /**
     * Always this, kept so the inner observer and thread classes can hand the connection to the
     * parent and listener and lock on it.
     */
    private LConnection _instance;
    private UDPReceiver receiver;
    private aliveThread keepAliveThread;
    private PeerConnectionFactory factory;
    private PeerConnection localPeerConnection;
    /**
     * Latest local SDP as JSON text with "type" and "sdp", written under lock and read by
     * reenviaAnswerOffer.
     */
    private String lastOffer = null;
    boolean setouRemote = false;
    /**
     * Guards closed_from_inside and the write of lastOffer.
     */
    private Object lock = new Object();
    private DataChannel ReliableChannel;
    private DataChannel UnreliableChannel;
    /**
     * Keep-alive message (code 9), built once when RC first opens and sent by aliveThread.
     */
    private MyBuf ka_msg;
    private String ReliableChannelTag = "RC";
    private String UnreliableChannelTag = "UC";
    public boolean conectou = false;
    private boolean closed = false;
    /**
     * canditades maps a local candidate id to its encoded message while it waits for the peer's
     * acknowledgement, and my_canditades maps the same id to when it was last sent; both are used
     * under the canditades monitor, which also wakes CandidateThread.
     */
    private HashMap<Integer,String> canditades = new HashMap<>();
    private HashMap<Integer,Long> my_canditades = new HashMap<>();
    /**
     * Ids already received from the peer, so a resent candidate is not added to the connection
     * twice.
     */
    private HashMap<Integer,Boolean> remote_canditades = new HashMap<>();
    private CandidateThread candidateThread;
    /**
     * Next local candidate id, starting at 0 and incremented per candidate, so the peer's
     * acknowledgement can name which one to stop resending.
     */
    private int candidateId = 0;
    private boolean server = false;


    private volatile boolean closed_from_inside = false;
    /**
     * Reports an internally detected failure to the parent at most once: the flag is swapped under
     * lock, so concurrent callers (SDP observers, ICE state changes, CandidateThread, aliveThread)
     * see true after the first, and nothing is reported once finalize has set closed.
     */
    private void closedFromInside(String msg){
        boolean closed_aux=false;
        synchronized (lock) {
            closed_aux=closed_from_inside;
            closed_from_inside=true;
        }

        if(closed_aux==false && closed==false) {
            _parent.closedFromInside(_instance, null);
        }
    }

    /**
     * Time of the last ICE message from the peer (a candidate or an acknowledgement), or of the
     * first check with pending candidates while still 0; CandidateThread measures its 16 s limit
     * from it.
     */
    private long ice_timeout = 0;

    SdpObserver localSessionObserver = new SdpObserver(){

        @Override
        public void onCreateSuccess(final SessionDescription sdp) {

            if(closed) return;

            // The new offer or answer is applied as the local description, then wrapped as JSON
            // and stored in lastOffer so reenviaAnswerOffer can send the same text again; the
            // first send happens here.
            localPeerConnection.setLocalDescription(localSessionObserver, sdp);

            JSONObject obj = new JSONObject();
            try {
                // Lowercased, e.g. OFFER becomes "offer", the canonical form that onRemoteSession
                // decodes with fromCanonicalForm.
                obj.put("type", sdp.type.toString().toLowerCase());
                obj.put("sdp", sdp.description);

                synchronized (lock) {
                    lastOffer = obj.toString();

                    reenviaAnswerOffer();
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

        @Override
        public void onSetSuccess() {
        }

        @Override
        public void onCreateFailure(final String s) {
            // A failure to create or apply the local SDP ends the link through the once-only
            // internal close path.
            closedFromInside(null);
        }

        @Override
        public void onSetFailure(final String s) {
            closedFromInside(null);
        }
    };

    PeerConnection.Observer localPeerConnectionObserver = new PeerConnection.Observer(){
        @Override
        public void onSignalingChange(PeerConnection.SignalingState signalingState) {
        }

        @Override
        public void onIceConnectionChange(PeerConnection.IceConnectionState connState) {

            // Only the client tracks host reachability: CONNECTED clears the shared
            // waiting-for-host flag, and DISCONNECTED sets both it and waiting_for_host, which
            // receivedSomething clears when data arrives again.
            if(connState == PeerConnection.IceConnectionState.CONNECTED && !server) {
                MultiPlayer.waitingforhost_out = false;
            }

            if(connState == PeerConnection.IceConnectionState.DISCONNECTED && !server){
                waiting_for_host=true;
                MultiPlayer.waitingforhost_out=true;
            }

            // FAILED closes the link only if RC had already opened; failures before that are not
            // handled here.
            if(connState == PeerConnection.IceConnectionState.FAILED && conectou) {
                String error_msg = null;
                if(server==false) {
                    error_msg = "CONNECTION LOST";
                }
                closedFromInside(error_msg);
            }

        }

        @Override
        public void onIceConnectionReceivingChange(boolean b) {
        }

        @Override
        public void onIceGatheringChange(PeerConnection.IceGatheringState gatheringState) {
        }

        @Override
        public void onIceCandidate(IceCandidate candidate) {
            if(candidate != null && !closed) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("type", "candidate");
                    obj.put("sdpMLineIndex", candidate.sdpMLineIndex);
                    obj.put("sdpMid", candidate.sdpMid);
                    obj.put("candidate", candidate.sdp);

                    // Wire format of a candidate: a 4-byte id written by putInt, then the JSON
                    // bytes, e.g. the first candidate goes out as id 0 followed by its JSON; the
                    // whole buffer becomes a String for the parent's sendIce.
                    byte[] bytes = obj.toString().getBytes();
                    MyBuf buf = new MyBuf(bytes.length+4);

                    int cid = candidateId++;
                    buf.putInt(cid);

                    buf.put(bytes);
                    String message=new String(buf.getBuf());
                    // The resend thread is started on the first candidate; the candidate is
                    // recorded as pending and sent now, sent once immediately, and the thread is
                    // woken in case it was waiting on an empty map.
                    synchronized (canditades){
                        if(candidateThread==null){
                            candidateThread=new CandidateThread();
                            candidateThread.start();
                        }
                        my_canditades.put(cid,System.currentTimeMillis());
                        canditades.put(cid,message);

                        _parent.sendIce(message, other_ip, other_port);

                        canditades.notifyAll();
                    }
                } catch (JSONException e) {
                }
            }

        }

        @Override
        public void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {
        }

        @Override
        public void onAddStream(MediaStream mediaStream) {
        }

        @Override
        public void onRemoveStream(MediaStream mediaStream) {
        }

        @Override
        public void onDataChannel(DataChannel dc) {
            if (!closed){
                // Only the first channel of each label is kept; a later channel with the same
                // label is ignored.
                if(ReliableChannelTag.equals(dc.label()) && ReliableChannel==null) {
                    ReliableChannel=dc;
                    ReliableChannel.registerObserver(new ChannelObserver(ReliableChannelTag));
                }
                if(UnreliableChannelTag.equals(dc.label()) && UnreliableChannel==null) {
                    UnreliableChannel=dc;
                    UnreliableChannel.registerObserver(new ChannelObserver(UnreliableChannelTag));
                }
            }
        }

        @Override
        public void onRenegotiationNeeded() {
        }

        @Override
        public void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] mediaStreams) {

        }


    };


    /**
     * Sends the stored local SDP through the parent again; does nothing before onCreateSuccess has
     * stored one or after finalize.
     */
    public void reenviaAnswerOffer(){
        String offer_aux;
        offer_aux=lastOffer;
        if(offer_aux!=null && closed==false) {
            _parent.sendOfferAnswer(offer_aux, other_ip, other_port);
        }
    }
    /**
     * Sends the parent's confirmation message to the peer's address unless closed.
     */
    public void answerOK(){
        if(closed==false) {
            _parent.sendOfferAnswerOK(other_ip, other_port);
        }
    }

    /**
     * Starts the receiver thread, then builds the peer connection; servers stays null when
     * remotegame is false, so MyPeerConnectionFactory gets no STUN list. Only the server creates
     * the channels, and the client receives them through onDataChannel under the same labels.
     */
    public void start(Context c,boolean remotegame,boolean server){
        this.server=server;
        receiver=new UDPReceiver(_listener,_instance);
        receiver.start();
        ArrayList<Stun> servers = null;

        // remote games use the STUN server list
        if(remotegame==true){
            servers=StaticValues.getStunList(FireBaseAux.getStringStuns());
        }



        MyPeerConnectionFactory.PeerAux peerAux= MyPeerConnectionFactory.getPeerConnection(
                c,
                servers,
                localPeerConnectionObserver
        );
        localPeerConnection=peerAux.connection;
        factory=peerAux.factory;


        if(server){
            DataChannel.Init init = new DataChannel.Init();

            // UC is unordered with no retransmissions, so lost messages are dropped; RC is ordered
            // and, with no retransmit limit set, reliable.
            init.ordered = false;
            init.maxRetransmits=0;

            UnreliableChannel=localPeerConnection.createDataChannel(UnreliableChannelTag,init);
            UnreliableChannel.registerObserver(new ChannelObserver(UnreliableChannelTag));


            DataChannel.Init init2 = new DataChannel.Init();
            init2.ordered=true;

            ReliableChannel=localPeerConnection.createDataChannel(ReliableChannelTag,init2);
            ReliableChannel.registerObserver(new ChannelObserver(ReliableChannelTag));
        }



    }

    /**
     * Only stores the peer address, id and callbacks; no threads or WebRTC objects exist until
     * start.
     */
    public LConnection(LInterface Parent,Listener lis,String other_ip,int other_port,int id){
        this.id=id;
        this.other_ip=other_ip;
        this.other_port=other_port;
        _parent=Parent;
        _listener=lis;
        _instance=this;
    }




    /**
     * One observer per channel; tag tells which channel it watches, since only RC state changes
     * matter.
     */
    private class ChannelObserver implements DataChannel.Observer{
        private String tag;

        public ChannelObserver(String tag) {
            this.tag=tag;
        }

        @Override
        public void onBufferedAmountChange(long l) {
        }

        @Override
        public void onStateChange() {
            if(ReliableChannelTag.equals(tag)) {
                // When RC first reaches OPEN: mark connected, build the keep-alive and start
                // aliveThread once (lastAlive set to now so it does not time out at once), then
                // tell the parent and the listener. Notifying canditades wakes CandidateThread so
                // it can stop if nothing is pending.
                if (conectou == false && ReliableChannel != null) {
                    if (ReliableChannel.state() == DataChannel.State.OPEN) {
                        conectou=true;
                        synchronized (_instance)

                        {
                            if (keepAliveThread == null) {
                                final short code = 9;
                                ka_msg = StaticValues.getMsg(code, false, MultiPlayer.MYID, -1, -1, null, true);
                                lastAlive = System.currentTimeMillis();
                                keepAliveThread = new aliveThread();
                                keepAliveThread.start();
                            }
                            _parent.conected(_instance);
                            _listener.connected(_instance);

                        }
                        synchronized (canditades) {
                            canditades.notifyAll();
                        }
                    }
                }
            }

        }

        @Override
        public void onMessage(DataChannel.Buffer b) {
            // only binary messages are handled
            if (!b.binary) {
                return;
            }

            // Copies the payload into a buffer from StaticValues.getArray sized to the data limit,
            // refreshes liveness, and queues it so listener.received runs on the receiver thread
            // rather than the WebRTC callback thread.
            final int size=b.data.limit();
            MyBuf myBuf= StaticValues.getArray(size);
            b.data.get(myBuf.buffer,0,size);

            receivedSomething();

            receiver.put(myBuf);
        }
    }

    /**
     * An overload with a flag, not Object.finalize, so it runs only when called; the closed check
     * makes repeat calls do nothing. The code-3 message is sent before closed is set because
     * sendMSG drops everything once closed. call_disconnect decides whether the listener hears
     * disconnected. Each WebRTC object is released in its own try, so an exception from one, such
     * as a channel that never arrived, does not skip the rest.
     */
    public synchronized void finalize(boolean call_disconnect){

        if(!closed) {
            try {
                MyBuf msg = StaticValues.getMsg(3, true, -1, -1, id, null, false);
                LConnection.this.sendMSG(msg, true);
            } catch (Exception e) {
            }

            closed = true;

            if(conectou){
                conectou=false;
                if(call_disconnect==true) {
                    _listener.disconnected(_instance, null);
                }
            }

            if(candidateThread!=null){
                candidateThread.stop_this();

                // Clearing the maps and notifying wakes CandidateThread, which then sees closed
                // and exits.
                synchronized (canditades){
                    canditades.clear();
                    my_canditades.clear();
                    remote_canditades.clear();
                    canditades.notifyAll();
                }
            }

            if (receiver != null) {
                receiver.stop_this();
            }

            try {
                ReliableChannel.unregisterObserver();
                ReliableChannel.close();
                ReliableChannel.dispose();
            }catch (Exception e){

            }
            try {
                UnreliableChannel.unregisterObserver();
                UnreliableChannel.close();
                UnreliableChannel.dispose();
            }catch (Exception e){

            }
            try {
                localPeerConnection.close();
                localPeerConnection.dispose();
            }catch (Exception e){

            }
            try {
                factory.dispose();
            }catch (Exception e){

            }


        }
    }
    public void createAnswer(){
        if(!closed) {
            localPeerConnection.createAnswer(localSessionObserver, new MediaConstraints());
        }
    }
    public void createOffer(){
        if(!closed) {
            localPeerConnection.createOffer(localSessionObserver, new MediaConstraints());
        }
    }


    /**
     * Drops msg unless connected and not closed. Unguaranteed messages use UC while it is open and
     * otherwise fall back to RC; guaranteed ones use only RC and are dropped if it is not open.
     * lastSend is refreshed even then, which postpones the next keep-alive.
     */
    public void sendMSG(MyBuf msg,boolean guaranted){

        if(conectou && !closed) {

            DataChannel.Buffer sendBuffer = msg.getSenderBuffer();
            lastSend = System.currentTimeMillis();

            if (guaranted == false && UnreliableChannel != null &&
                    UnreliableChannel.state() == DataChannel.State.OPEN) {
                UnreliableChannel.send(sendBuffer);
            } else {
                if (ReliableChannel != null &&
                        ReliableChannel.state() == DataChannel.State.OPEN) {
                    ReliableChannel.send(sendBuffer);

                }
            }
        }

    }


    /**
     * type is the canonical lowercase form, e.g. "offer" or "answer". setouRemote is set before
     * the asynchronous result, and a failure closes the link.
     */
    public void onRemoteSession(final String type,final String desc){
        if(!closed) {
            setouRemote = true;

            SessionDescription sdp = new SessionDescription(
                    SessionDescription.Type.fromCanonicalForm(type), desc);

            localPeerConnection.setRemoteDescription(new SdpObserver() {
                @Override
                public void onCreateSuccess(final SessionDescription sdp) {
                }

                @Override
                public void onSetSuccess() {
                }

                @Override
                public void onCreateFailure(final String s) {
                    closedFromInside(null);
                }

                @Override

                public void onSetFailure(final String s) {
                    closedFromInside(null);
                }
            }, sdp);
        }
    }

    /**
     * The peer acknowledged candidate cid: removing it stops CandidateThread resending it, and
     * refreshing ice_timeout pushes back the server's 16 s limit.
     */
    public void addIceCandidateResp(int cid){
        synchronized (canditades) {
            ice_timeout=System.currentTimeMillis();
            canditades.remove(cid);
        }
    }
    /**
     * Decodes the id-prefixed format built in onIceCandidate. A repeated id is not added again,
     * but every arrival is acknowledged with sendIceOK, since unacknowledged candidates keep being
     * resent; invalid JSON is skipped yet still acknowledged.
     */
    public void addIceCandidate(String aux){
        if(closed==false) {
            ice_timeout=System.currentTimeMillis();
            MyBuf buff = new MyBuf(aux.getBytes());
            int ice_id = buff.readInt();
            if(remote_canditades.get(ice_id) == null) {
                remote_canditades.put(ice_id, true);

                String aux2 = buff.readString();
                try {
                    JSONObject obj = new JSONObject(aux2);
                    IceCandidate candidate = new IceCandidate(obj.getString("sdpMid"), obj.getInt("sdpMLineIndex"), obj.getString("candidate"));
                    localPeerConnection.addIceCandidate(candidate);
                } catch (JSONException e) {

                }
            }

            _parent.sendIceOK(ice_id, other_ip, other_port);
        }
    }

    /**
     * Called for each incoming message. lastAlive only moves forward, the waiting flags are
     * cleared, and a blocked aliveThread is woken so it rechecks the time at once.
     */
    private void receivedSomething(){
        long now=System.currentTimeMillis();
        if(now>lastAlive){
            lastAlive=now;
        }
        if (waiting_for_host==true){

            waiting_for_host=false;
            MultiPlayer.waitingforhost_out=false;
        }

        if (waiting_something==true){
            synchronized (wait_aux) {
                waiting_something=false;
                wait_aux.notifyAll();
            }
        }

    }


    /**
     * Single consumer thread passing received buffers to listener.received in arrival order. The
     * code treats a null from removeFirst as an empty queue and waits until put or stop_this
     * notifies; stop_this discards queued messages.
     */
    private class UDPReceiver extends Thread {
        private Listener _listener;
        private LConnection _instance;
        private MyBuffLinkedList queue=new MyBuffLinkedList();
        private boolean running=true;
        public UDPReceiver(Listener lis,LConnection instance){
            _listener=lis;
            _instance=instance;
        }
        public void put(MyBuf mB){
            synchronized (queue){
                queue.addLast(mB);
                queue.notifyAll();
            }
        }
        public void stop_this(){
            running=false;
            synchronized (queue){
                queue.clear();
                queue.notifyAll();
            }
        }
        @Override
        public void run() {
            MyBuf msg;
            while (running) {
                try {
                    msg=null;
                    synchronized (queue){
                        msg=queue.removeFirst();
                        // Checking running inside the queue lock before waiting means a stop_this
                        // that already ran is not missed.
                        if(msg==null && running){
                            queue.wait();
                        }
                    }
                    if(msg!=null){
                        _listener.received(_instance,msg);
                    }
                } catch (InterruptedException e) {

                }
            }

        }
    }

    /**
     * Resends each unacknowledged local candidate every 300 ms. Example: candidate 0 sent at t=0
     * and never acknowledged goes out again at about t=300, t=600, and so on until
     * addIceCandidateResp removes it.
     */
    private class CandidateThread extends Thread {
        private boolean running = true;
        public CandidateThread(){
            running=true;
        }

        public void stop_this(){
            running = false;
        }


        @Override
        public void run() {
            while (running && closed==false) {
                synchronized (canditades) {
                    if(canditades.isEmpty()==false){
                        if(ice_timeout==0){
                            ice_timeout=System.currentTimeMillis();
                        }
                        long time_now=System.currentTimeMillis();
                        // On the server, with candidates pending, RC not open and nothing
                        // ICE-related from the peer for over 16 s, the link is given up.
                        if((time_now-ice_timeout)>16000L && conectou==false && server){
                            closedFromInside(null);
                        }else {
                            // resend candidates not yet acknowledged
                            for (Map.Entry<Integer, String> entry : canditades.entrySet()) {
                                int key = entry.getKey();
                                Long times = my_canditades.get(key);
                                // A candidate with no recorded time counts as sent at 0, so it is
                                // resent at once.
                                long ms = 0;
                                if (times != null) {
                                    ms = times;
                                }
                                long ms_now = System.currentTimeMillis();
                                if (ms_now - ms >= 300L) {
                                    _parent.sendIce(entry.getValue(), other_ip, other_port);
                                    my_canditades.put(key, System.currentTimeMillis());
                                }
                            }
                        }
                    }

                    try {
                        // With nothing pending and not connected it waits until a new candidate,
                        // the opening of RC or finalize notifies; with candidates pending it wakes
                        // every 300 ms to resend. It stops once connected with nothing pending, or
                        // once closed.
                        if (canditades.isEmpty() == true) {
                            if (conectou == false) {
                                canditades.wait();
                            }
                        } else {
                            canditades.wait(300L);
                        }
                        if ((conectou == true && canditades.isEmpty() == true) || closed==true) {
                            running = false;
                        }
                    } catch (Exception e) {

                    }
                }
            }
        }
    }




    /**
     * lastSend and lastAlive are the times of the last outgoing and incoming message;
     * waiting_something tells receivedSomething that aliveThread is blocked on wait_aux.
     */
    private volatile long lastSend=0;
    private volatile long lastAlive=0;
    private volatile boolean waiting_for_host=false;
    private volatile boolean waiting_something=false;
    private Object wait_aux=new Object();
    /**
     * Runs until closed. While data arrives within 5 s it sleeps 2 s per round and sends ka_msg
     * unreliably if nothing was sent in the last 500 ms. After 5 s of silence a non-host marks
     * itself waiting for the host and the thread waits up to 5 s for anything to arrive. Example:
     * last message at t=0, wait begins at t=5000; if still nothing by t=10000, the link is closed
     * as lost.
     */
    private class aliveThread extends Thread{
        @Override
        public void run() {
            while(closed==false) {
                long now=System.currentTimeMillis();
                long delta=now-lastAlive;
                if(delta>=5000L) {
                    if(MultiPlayer.isThisHost==false){
                        waiting_for_host=true;
                        MultiPlayer.waitingforhost_out=true;
                    }
                    synchronized (wait_aux){
                        waiting_something=true;
                        try {
                            wait_aux.wait(5000L);
                        }catch (InterruptedException e){

                        }
                    }

                    if((System.currentTimeMillis()-lastAlive)>=10000L) {
                        // nothing received for too long: connection lost
                        closedFromInside("CONNECTION LOST");
                    }

                }else {
                    try {
                        sleep(2000L);
                    } catch (InterruptedException e) {
                    }
                    long delta2 = System.currentTimeMillis() - lastSend;
                    if (delta2 >= 500L) {
                        sendMSG(ka_msg, false);
                    }
                }
            }
        }
    }




    private String other_ip;
    private int other_port;
}
