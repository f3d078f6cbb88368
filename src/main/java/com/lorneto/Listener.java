/*
 * Per-connection event hooks with empty bodies; subclasses override what they need.
 */
package com.lorneto;

public class Listener
{
    public void connected(LConnection c)
    {

    }
    public void disconnected(LConnection c, String reason)
    {

    }
    public void received(LConnection c, MyBuf buf)
    {

    }

}
