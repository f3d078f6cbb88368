/*
 * Base for threads that register with LostMiner through begin and unregister through end, with a
 * private flag making each cycle register at most once. Subclasses supply onExpire, and
 * getRunnable wraps it in a Runnable that is built lazily and then reused.
 */
package com.cysalia.marcelo.lostminer.utils;

import com.cysalia.marcelo.lostminer.LostMiner;

public abstract class ThreadAux extends Thread {
    
    public long myID;
    public Runnable run_aux=null;
    private boolean run_aux2=false;

    //runnable que chama onExpire, criado uma unica vez
    public Runnable getRunnable() {
        if (run_aux==null) {
            run_aux=new Runnable() {
                public void run() {
                    onExpire();
                }
            };
        }
        
        return run_aux;
    }
    
    public abstract void onExpire();
    
    public void begin(String tag) { //registra a thread no LostMiner, uma unica vez
        synchronized (this) {
            // The flag makes repeated begin calls no-ops until end clears it.
            if ((!run_aux2)) {                
                run_aux2=true;
                
                LostMiner.beginImportantThread(tag,this);
            }
        }
    }

    public void end() {
        synchronized (this) {
            // Ending without a prior begin does nothing; clearing the flag lets begin register
            // again.
            if ((run_aux2)) {
                LostMiner.stopImportantThread(this);
                
                run_aux2=false;                
            }
        }
    }
}
