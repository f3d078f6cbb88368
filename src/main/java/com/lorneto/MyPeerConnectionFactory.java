/*
 * Builds a WebRTC peer connection: it turns each Stun entry into an ICE server, initializes the
 * factory with the Android context, and creates the connection with the caller's observer. Both
 * factory and connection are returned, so the caller holds both.
 */
package com.lorneto;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;

public class MyPeerConnectionFactory {

    public static class PeerAux
    {
        public PeerConnectionFactory factory;
        public PeerConnection connection;
    }


    public static PeerAux getPeerConnection(Context c, ArrayList<Stun> stuns, PeerConnection.Observer observer){
        List<PeerConnection.IceServer> iceServers = new LinkedList<>();
        // A null list gives an empty server list instead of failing.
        if(stuns!=null) {
            for (int i = 0; i < stuns.size(); i++) {
                Stun stun = stuns.get(i);
                // Credentials are attached only when both login and pass are non-null; otherwise
                // only the server address is used.
                if((stun.login!=null)&(stun.pass!=null))
                    iceServers.add(PeerConnection.IceServer.builder(stun.end).setUsername(stun.login).setPassword(stun.pass).createIceServer());
                else
                    iceServers.add(PeerConnection.IceServer.builder(stun.end).createIceServer());
            }
        }
        // Runs initialization on every call, before the factory is built.
        PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(c).createInitializationOptions());
        PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();
        PeerConnectionFactory factory = PeerConnectionFactory.builder().setOptions(options).createPeerConnectionFactory();
        PeerAux to_ret = new PeerAux();
        to_ret.factory = factory;
        to_ret.connection = factory.createPeerConnection(iceServers, observer);
        return to_ret;
    }
}
