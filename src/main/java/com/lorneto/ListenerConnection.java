/*
 * No-op hooks for bind progress, timeout and error reports.
 */
package com.lorneto;

public class ListenerConnection {
    public void progrediu(int p){}
    public void timeout(){}
    public void error(String msg){}
}
