/*
 * No-op base for ServerInit results, and BillingProcessor overrides both methods.
 */
package com.pelnenex;

public class ListenerPS {
    public void recebeuStatus(int status,boolean portimeout){}
    public void timeout(){}
}
