/*
 * Runs Android MediaPlayer control on its own thread: the public methods queue an ActionMP under
 * the waitingQueue lock and notify, and run drains the queue and calls the matching underscore
 * method, holding that lock while it runs them. setOgg must come before start, since the other
 * actions act only on an existing player. Once the current player is prepared, a second player for
 * the same asset is prepared and chained with setNextMediaPlayer; each completion swaps it in and
 * prepares another, so the track loops. A release action ends the loop.
 */
package com.cysalia.marcelo.lostminer.utils;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.cysalia.marcelo.lostminer.LostMiner;

import java.io.IOException;
import java.util.LinkedList;
import java.util.Queue;

public class MyOggAudioDevice extends Thread {
	/**
	 * Action codes stored in ActionMP.action and matched in run.
	 */
	private static final int PAUSE = 0, VOLUME = 1, START = 2, RELEASE = 3,SETOGG = 4,STOP = 5;
	private volatile boolean runing = true;
	private Queue<ActionMP> waitingQueue = new LinkedList<ActionMP>();
	private MediaPlayer mCurrentPlayer = null;
	private MediaPlayer mNextPlayer = null;
	private String lastsource = null;
		
	/**
	 * Set true by the current player's prepared listener and cleared by _setOgg; the actions poll
	 * it from the worker thread, so it is volatile.
	 */
	public volatile boolean prepared = false;
	/**
	 * True once the chained next player is prepared; MyOggThread waits on it before swapping.
	 */
	private volatile boolean preparedNext = false;
	/**
	 * Requested state, set by the actions rather than read from the player; isPlaying returns it.
	 */
	private volatile boolean playing = false;		
	
	@Override
	public void run() {
		// A change to LostMiner.finished is seen here only after the wait below wakes.
		while (runing && !LostMiner.finished) {
			synchronized (waitingQueue) {
				while (waitingQueue.size() > 0) {
					ActionMP action = waitingQueue.remove();
					if (action != null) {						
						if (action.action == PAUSE) _pause();
						if (action.action == STOP) _stop();
						if (action.action == VOLUME) _setVolume(action.volume);
						if (action.action == START) _start(action.reset);
						if (action.action == RELEASE) {
							_release();
							runing = false;
						}
						if (action.action == SETOGG) _setOgg(action.musicdir);
					}			
				}
				try {
					// No wait after a release, so the outer loop ends at once.
					if (runing) waitingQueue.wait();
				} catch (InterruptedException e) {				
					e.printStackTrace();
				}
			}			
		} 		
	}
	
	public void pause() {
		synchronized (waitingQueue) {
			ActionMP action = new ActionMP();
			action.action = PAUSE;
			waitingQueue.add(action);
			waitingQueue.notify();
		}
	}	
	
	public void stop_music() {
		synchronized (waitingQueue) {
			ActionMP action = new ActionMP();
			action.action = STOP;
			waitingQueue.add(action);
			waitingQueue.notify();
		}
	}
	
	public void setVolume(float vol) {
		synchronized (waitingQueue) {
			ActionMP action = new ActionMP();
			action.action = VOLUME;
			action.volume = vol;
			waitingQueue.add(action);
			waitingQueue.notify();
		}
	}
	
	public void start(boolean reset) {
		synchronized (waitingQueue) {
			ActionMP action = new ActionMP();
			action.action = START;
			action.reset = reset;
			waitingQueue.add(action);
			waitingQueue.notify();
		}		
	}
	
	public void setOgg(String nome) {
		synchronized (waitingQueue) {
			ActionMP action = new ActionMP();
			action.action = SETOGG;
			action.musicdir = nome;
			waitingQueue.add(action);
			waitingQueue.notify();
		}
	}
	
	public void release() {
		synchronized (waitingQueue) {
			ActionMP action = new ActionMP();
			action.action = RELEASE;			
			waitingQueue.add(action);
			waitingQueue.notify();
		}		
	}
		
	
	// - private = opera em thread diferente! ---------------------------------
	
	private class ActionMP {
		/**
		 * One of the action codes; only the field that action needs is read.
		 */
		public int action = 0;
		public String musicdir = null;
		public boolean reset = false;
		public float volume = 0;
	}
	
	private void _pause() {		
		playing = false;	
		if (prepared) {
			if (mCurrentPlayer != null && mCurrentPlayer.isPlaying()) {
				try {
					mCurrentPlayer.pause();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
			}
		} else {		
			// Busy-waits in 1 ms steps until onPrepared sets prepared, so a pause sent right after
			// setOgg still takes effect; the queue lock stays held, so callers block meanwhile. A
			// source that failed to load leaves no player, and then nothing is waited for.
			while (!prepared && mCurrentPlayer != null && !LostMiner.finished) { 
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {					
					e.printStackTrace();
				}
			}
			if (!LostMiner.finished) {
				if (mCurrentPlayer != null && mCurrentPlayer.isPlaying()) {
					try {
						mCurrentPlayer.pause();					
					} catch (IllegalStateException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * Rewinds to 0 as well as pausing, and, like _pause, waits for a pending prepare first.
	 */
	private void _stop() {		
		playing = false;
			if (prepared) {
				if (mCurrentPlayer != null && mCurrentPlayer.isPlaying()) {
					try {
						mCurrentPlayer.pause();					
						mCurrentPlayer.seekTo(0);
					} catch (IllegalStateException e) {
						e.printStackTrace();
					}
				}
			} else {		
				while (!prepared && mCurrentPlayer != null && !LostMiner.finished) { 
					try {
						Thread.sleep(1);
					} catch (InterruptedException e) {					
						e.printStackTrace();
					}
				}
				if (!LostMiner.finished) {
					if (mCurrentPlayer != null && mCurrentPlayer.isPlaying()) {
						try {
							mCurrentPlayer.pause();
							mCurrentPlayer.seekTo(0);
						} catch (IllegalStateException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	
	/**
	 * Applies the same gain to both channels; unlike pause and stop it doesn't require the player
	 * to be playing.
	 */
	private void _setVolume(float vol) {
		if (prepared) {
			if (mCurrentPlayer != null) {			
				try {
					mCurrentPlayer.setVolume(vol, vol);
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
			}
		} else {
			while (!prepared && mCurrentPlayer != null && !LostMiner.finished) { 
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {					
					e.printStackTrace();
				}
			}
			if (!LostMiner.finished) {
				if (mCurrentPlayer != null) {
					try {
						mCurrentPlayer.setVolume(vol, vol);
					} catch (IllegalStateException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * Does nothing without a player; otherwise waits for the prepare and, if reset, seeks to 0
	 * before starting.
	 */
	private void _start(boolean reset) {		
		if (mCurrentPlayer != null) {
			playing = true;
			while (!prepared && !LostMiner.finished) {
					try {
						Thread.sleep(1);
					} catch (InterruptedException e) {					
						e.printStackTrace();
					}
			}
			if (!LostMiner.finished) {
				if (reset) mCurrentPlayer.seekTo(0);			
				try {
					mCurrentPlayer.start();			
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}			
			}
		}
	}	
	
	private void _setOgg(String dir) {
		// Cleared first so the actions queued behind this load wait for the new player's
		// onPrepared rather than acting on it early.
		prepared = false;		
		lastsource = dir;
		// The players of the last load are released even when the source is the same, as a new
		// player is built for it below.
		if (mCurrentPlayer != null) {
			try {
				mCurrentPlayer.stop();
			} catch (IllegalStateException e) {					
				e.printStackTrace();
			}
			mCurrentPlayer.release();
			mCurrentPlayer = null;		
		}
		if (mNextPlayer != null) {			
			mNextPlayer.release();
			mNextPlayer = null;
		}			
		
		try {
			AssetFileDescriptor ass = ManejaEfeitos.getInstance().aMan.openFd(dir);
			mCurrentPlayer = new MediaPlayer();
			mCurrentPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

				// Returning true marks the error as handled, so the player doesn't also report a
				// completion.
				@Override
				public boolean onError(MediaPlayer m, int what, int extra) {				
					return true;
				}
			});
			mCurrentPlayer.setDataSource(ass.getFileDescriptor(), ass.getStartOffset(), ass.getLength());
			// setDataSource has taken what it needs from the descriptor, so the asset file can be
			// closed right away.
			ass.close();
			prepared = false;			
			MediaPlayer.OnPreparedListener o = new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer arg0) {									
					prepared = true;				
					// The follow-up player is only built once the current one is ready.
					createNextMediaPlayerRaw();
				}
			};						
			mCurrentPlayer.setOnPreparedListener(o);
			mCurrentPlayer.setOnCompletionListener(onCompletionListener);		
			
			// prepare blocks, yet the readiness the actions check comes from the listener above
			// setting prepared.
			mCurrentPlayer.prepare();			
		} catch (IOException e) {			
			e.printStackTrace();
			// A source that can't be loaded leaves no player, so the actions queued after it
			// don't wait for one.
			if (mCurrentPlayer != null) {
				mCurrentPlayer.release();
				mCurrentPlayer = null;
			}
		}
	}		
	
	private void createNextMediaPlayerRaw() {
		try {
			// Cleared before the new player exists, so a completion arriving now waits for this
			// one rather than swapping in a stale player.
			preparedNext = false;
			// Reopens the same asset as the current player, which is what makes the track loop.
			AssetFileDescriptor ass = ManejaEfeitos.getInstance().aMan.openFd(lastsource);
			mNextPlayer = new MediaPlayer();
			
			mNextPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer m, int what, int extra) {				
					return true;
				}
			});
			
			mNextPlayer.setDataSource(ass.getFileDescriptor(), ass.getStartOffset(), ass.getLength());
			ass.close();						
			MediaPlayer.OnPreparedListener o = new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer arg0) {						
					try {
						mNextPlayer.seekTo(0);
					} catch (IllegalStateException e) {
						e.printStackTrace();
					}
					try {
						// Chains the new player so the platform starts it as soon as the current
						// one completes.
						if (mCurrentPlayer != null && mNextPlayer != mCurrentPlayer) {
							mCurrentPlayer.setNextMediaPlayer(mNextPlayer);
						}
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					}
					preparedNext = true;
				}
			};
			mNextPlayer.setOnPreparedListener(o);
			// Prepared asynchronously, so this call returns before preparedNext is set.
			mNextPlayer.prepareAsync();			
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * Runs once per completion, off the callback thread, so the wait for the next player happens
	 * here.
	 */
	private class MyOggThread extends Thread {
		private MediaPlayer mediaPlayer;
		public MyOggThread(MediaPlayer mplayer) {
			mediaPlayer = mplayer;
		}
		@Override
		public void run() {			
			// Waits until the chained player is prepared, or the app finishes.
			while (!preparedNext && !LostMiner.finished) { 
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {					
					e.printStackTrace();
				}				
			}
			// Under the queue lock, as the actions change the players too; a player that setOgg or
			// release replaced meanwhile was released by them.
			synchronized (waitingQueue) {
				if (!LostMiner.finished && mediaPlayer == mCurrentPlayer) {
					if (mNextPlayer != null) {
						// The next player, already started by setNextMediaPlayer, becomes current
						// and gets the completion listener so its own end swaps again; the
						// finished one is released and a fresh next player is prepared.
						mCurrentPlayer = mNextPlayer;
						mCurrentPlayer.setOnCompletionListener(onCompletionListener);
						mediaPlayer.release();
						createNextMediaPlayerRaw();
					} else {
						// With no next player, playback ends here and the finished player is
						// released.
						mediaPlayer.release();
					}
				}
			}
		}
	}		
	
	/**
	 * Set on each player as it becomes current, so each of their completions starts a MyOggThread.
	 */
	private final MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() { //é chamado sempre que este termina
		@Override
		public void onCompletion(MediaPlayer mplayer) {
			new MyOggThread(mplayer).start();
		}
	};
	
	/**
	 * Stops and frees both players; run then clears runing, so no further actions are handled.
	 */
	private void _release() {
		playing = false;
		if (mCurrentPlayer != null) {
			try {
				mCurrentPlayer.stop();
			} catch (IllegalStateException e) {				
				e.printStackTrace();
			}
			mCurrentPlayer.release();
			mCurrentPlayer = null;		
		}
		if (mNextPlayer != null) {
			try {
				mNextPlayer.stop();
			} catch (IllegalStateException e) {				
				e.printStackTrace();
			}
			mNextPlayer.release();
			mNextPlayer = null;
		}
	}
	
	/**
	 * Reflects the last start, pause, stop or release handled, not whether the player is actually
	 * sounding.
	 */
	public boolean isPlaying() {
		return playing;
	}
}
