/*
 * A Runnable posted to the main thread. Running it sets the flag and wakes threads waiting on this
 * object, and reset clears it for the next round.
 */
package com.cysalia.marcelo.lostminer.utils.anr;

class AnrSupervisorCallback implements Runnable {
    private boolean mCalled = false;
    public AnrSupervisorCallback() {
    }
    public void reset() {
        mCalled = false;
    }
    public synchronized void run() {
        mCalled = true;
        notifyAll();
    }

    synchronized boolean isCalled() {
        return mCalled;
    }
}
