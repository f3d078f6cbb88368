/*
 * Owns one single-thread executor that runs an AnrSupervisorRunnable watchdog, and holds the two
 * static flags that the watchdog writes. start submits the runnable again only after its previous
 * loop has fully exited. Otherwise start just withdraws a pending stop request. stop only asks the
 * loop to end.
 */
package com.cysalia.marcelo.lostminer.utils.anr;

import com.cysalia.marcelo.lostminer.utils.MLogger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AnrSupervisor{
    /**
     * Shared with the runnable. It is set once a stage forces a close, so later stages skip
     * another close, and it is reset by the constructor and by start.
     */
    public static boolean crashou = false;
    public static boolean goodToGo = true;
    private ExecutorService mExecutor;
    private final AnrSupervisorRunnable mSupervisor;
    /**
     * Times are in milliseconds. A fully blocked main thread reaches LVL1 after 1000+4000 ms, LVL2
     * after a further 3000 ms and LVL3 after a further 8000 ms, about 16000 ms in total.
     */
    static final long checkEvery = 1000;
    static final long BlockedTime1 = 1000;
    static final long BlockedTime2 = 4000;
    static final long BlockedTime3 = 3000;
    static final long BlockedTimeFinal = 8000;

    public AnrSupervisor() {
        crashou = false;
        goodToGo = true;
        mExecutor = Executors.newSingleThreadExecutor();
        mSupervisor = new AnrSupervisorRunnable();
    }
    public synchronized void start(){
        synchronized (mSupervisor) {
            if (mSupervisor.isStopped()) {
                mSupervisor.unstopp();
                mExecutor.execute(mSupervisor);
            } else mSupervisor.unstopp();
            crashou = false;
            goodToGo = true;
        }
    }
    public synchronized void stop(){
        MLogger.println("!!!!!!!!!!!!>>>>>>>>>>>STOPPP anr supervisor");
        mSupervisor.stop();
    }
}
