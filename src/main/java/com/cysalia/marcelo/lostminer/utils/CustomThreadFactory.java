package com.cysalia.marcelo.lostminer.utils;

import java.util.concurrent.ThreadFactory;

/**
 * Thread factory for the executors; daemon threads do not keep the process alive.
 */
public class CustomThreadFactory implements ThreadFactory {
	private final boolean daemon;

	public CustomThreadFactory(boolean daemon) {
		this.daemon = daemon;
	}

	@Override
	public Thread newThread(Runnable r) {
		Thread t = new Thread(r);
		// Name and priority keep Thread's defaults. With daemon false, the thread keeps the
		// process alive until its task ends.
		t.setDaemon(daemon);
		return t;
	}
}
