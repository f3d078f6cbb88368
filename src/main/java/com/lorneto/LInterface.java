/*
 * Callbacks an LConnection uses to send handshake messages through its host and to report closing
 * or connecting.
 */
package com.lorneto;

public interface LInterface {
    void sendIce(String sdp,  String ip, int port);
    void sendOfferAnswer(String sdp,  String ip, int port);
    void sendOfferAnswerOK(String ip, int port);
    void sendIceOK(int cand_index, String ip, int port);
    void closedFromInside(LConnection client, String reason);
    void conected(LConnection client);
}
