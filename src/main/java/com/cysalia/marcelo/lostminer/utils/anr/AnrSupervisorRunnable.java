/*
 * Watchdog loop running on the supervisor's executor thread. Each round posts a callback to the
 * main looper and waits for it, escalating through staged timeouts while it does not run. A stage
 * that times out logs its level. If no close has happened yet and FireBaseAux.enableANR for that
 * level returns true, the stage also sets AnrSupervisor.crashou, requests a stop and calls
 * LostMiner.forceClose. The loop ends on interrupt, on LostMiner.finished, or when checkStopped
 * throws after a stop request. mStopCompleted then tells AnrSupervisor.start whether the runnable
 * must be submitted again.
 */
package com.cysalia.marcelo.lostminer.utils.anr;

import android.os.Handler;
import android.os.Looper;

import com.cysalia.marcelo.lostminer.FireBaseAux;
import com.cysalia.marcelo.lostminer.LostMiner;
import com.cysalia.marcelo.lostminer.utils.MLogger;

class AnrSupervisorRunnable implements Runnable {
    /**
     * Because the handler posts to the main looper, the callback runs only once the main thread
     * gets back to its message queue, which is exactly what each round measures.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mStopped;
    /**
     * Starts true so that the first start submits the runnable, and is false while run is inside
     * its loop.
     */
    private boolean mStopCompleted = true;

    private AnrSupervisorCallback callback = new AnrSupervisorCallback();

    public AnrSupervisorRunnable() {
    }

    public void run() {
        mStopCompleted = false;
        while (!Thread.interrupted() && !LostMiner.finished) {
            try {

                // Holding the callback's monitor lets callback.wait release it and be woken by the
                // callback's notifyAll. The callback's synchronized run can only finish while this
                // thread is waiting.
                synchronized (callback) {
                    AnrSupervisor.goodToGo = true;
                    callback.reset();
                    mHandler.post(callback);
                    long timeStarted = System.currentTimeMillis();
                    long timeUsed = System.currentTimeMillis() - timeStarted;
                    // Loops because wait can return early. The remaining time is recomputed so the
                    // total stays near checkEvery, and Math.max keeps the argument at least 1,
                    // since wait(0) would wait without limit.
                    while (timeUsed < AnrSupervisor.checkEvery && !callback.isCalled()) {
                        // Waiting for supervisor callback run
                        callback.wait(Math.max(AnrSupervisor.checkEvery - timeUsed, 1));
                        timeUsed = System.currentTimeMillis() - timeStarted;
                    }


                    // Stage 1: the callback missed the first second, so goodToGo is cleared for
                    // other code to read, and a further BlockedTime2 wait begins.
                    if (!callback.isCalled()) {
                        AnrSupervisor.goodToGo = false;
                        MLogger.println("Maybe ANR?");
                        timeStarted = System.currentTimeMillis();
                        timeUsed = System.currentTimeMillis() - timeStarted;
                        while (timeUsed < AnrSupervisor.BlockedTime2 && !callback.isCalled()) {
                            // Waiting for supervisor callback run
                            callback.wait(Math.max(AnrSupervisor.BlockedTime2 - timeUsed, 1));
                            timeUsed = System.currentTimeMillis() - timeStarted;
                        }
                        if (!callback.isCalled()) {
                            MLogger.println("ANR LVL1 DETECTED!!!!!");
                            // crashou allows only one forced close per start across all stages.
                            // Setting mStopped makes checkStopped end the loop after this round.
                            if (!AnrSupervisor.crashou && FireBaseAux.enableANR(1)) {
                                AnrSupervisor.crashou = true;
                                mStopped = true;
                                LostMiner.forceClose(0);
                            }

                            // Waiting continues even after a forced close is requested, so later
                            // stages still log if the main thread stays blocked.
                            timeStarted = System.currentTimeMillis();
                            timeUsed = System.currentTimeMillis() - timeStarted;

                            while (timeUsed < AnrSupervisor.BlockedTime3 && !callback.isCalled()) {
                                // Waiting for supervisor callback run
                                callback.wait(Math.max(AnrSupervisor.BlockedTime3 - timeUsed, 1));
                                timeUsed = System.currentTimeMillis() - timeStarted;
                            }

                            if (!callback.isCalled()) {
                                MLogger.println("ANR LVL2 DETECTED!!!!!");

                                if (!AnrSupervisor.crashou && FireBaseAux.enableANR(2)) {
                                    AnrSupervisor.crashou = true;
                                    mStopped = true;
                                    LostMiner.forceClose(0);

                                }
                                timeStarted = System.currentTimeMillis();
                                timeUsed = System.currentTimeMillis() - timeStarted;
                                while (timeUsed < AnrSupervisor.BlockedTimeFinal && !callback.isCalled()) {
                                    // Waiting for supervisor callback run
                                    callback.wait(Math.max(AnrSupervisor.BlockedTimeFinal - timeUsed, 1));
                                    timeUsed = System.currentTimeMillis() - timeStarted;
                                }

                                // Final stage, after about 16 s of blocking. If the callback still
                                // has not run, nothing more is waited for in this round.
                                if (!callback.isCalled()) {
                                    MLogger.println("ANR LVL3 DETECTED!!!!!");
                                    if (!AnrSupervisor.crashou && FireBaseAux.enableANR(3)) {
                                        AnrSupervisor.crashou = true;
                                        mStopped = true;
                                        LostMiner.forceClose(0);

                                    }
                                } else {
                                    AnrSupervisor.goodToGo = true;
                                    MLogger.println("Good to go!");
                                }
                            } else {
                                AnrSupervisor.goodToGo = true;
                                MLogger.println("Good to go!");
                            }
                        } else {
                            AnrSupervisor.goodToGo = true;
                            MLogger.println("Good to go!");
                        }
                    }
                }

                // This runs after the callback lock is released. With a responsive main thread a
                // round takes the short wait for the callback plus this one-second sleep.
                checkStopped();
                Thread.sleep(AnrSupervisor.checkEvery);
            } catch (InterruptedException e) {
                break;
            }
        }
        mStopCompleted = true;
        MLogger.println("ANR supervision stopped");
    }

    /**
     * When a stop is requested, it sleeps one more checkEvery (skipped if LostMiner.finished is
     * set) and throws only if the request still stands. An unstopp from start within that second
     * therefore keeps the loop alive.
     */
    private synchronized void checkStopped() throws InterruptedException {
        if (mStopped ||LostMiner.finished) {
            // wait once more before confirming the stop
            if(!LostMiner.finished)
            Thread.sleep(AnrSupervisor.checkEvery);
            if (mStopped||LostMiner.finished) {
                throw new InterruptedException();
            }
        }
    }

    synchronized void stop() {
        mStopped = true;

    }

    /**
     * Clears the stop request, and logs only when a request was pending.
     */
    synchronized void unstopp() {

        if (mStopped) {

            MLogger.println("!!!!!!!!!!!>>>>>>>>>>>START anr supervisor");
        }
        mStopped = false;
    }

    /**
     * Reports whether the loop has exited, not whether a stop was requested.
     */
    synchronized boolean isStopped() {
        return mStopCompleted;
    }
}
