package com.cysalia.marcelo.lostminer;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.cysalia.marcelo.lostminer.game.MRenderer;
import com.cysalia.marcelo.lostminer.utils.ClassePonte;

/**
 * The GL view that hosts MRenderer; touches become ClassePonte.MyRunnable events for MRenderer.run
 * on the GL thread.
 */
public class MSurfaceView extends GLSurfaceView {
	/** True while the activity is in the background (the renderer's back thread draws then). */
	public static volatile boolean onbackground = false;
	public static volatile boolean application_background_gdx = false;
	/** The next pause comes from an ad. */
	public static volatile boolean byad = false;
	/** A hardware direction key was used. */
	public static volatile boolean usoutouch = false;
	public static volatile boolean qdirsDir = false, qdirsEsq = false;

	private final MRenderer renderer;

	public MSurfaceView(Context context, MRenderer renderer) {
		super(context);
		this.renderer = renderer;
		// GLSurfaceView requires the ES version to be set before setRenderer, since setRenderer
		// starts the GL thread; swapping these two lines throws.
		setEGLContextClientVersion(2);
		setRenderer(renderer);
	}

	public void send(final ClassePonte.MyRunnable r) {
		// queueEvent runs the event on the GL thread, so MRenderer.run never overlaps a frame
		// being drawn.
		queueEvent(new Runnable() {
			@Override
			public void run() {
				renderer.run(r);
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		ClassePonte.MyRunnable r = new ClassePonte.MyRunnable(5);
		r.x1 = event.getX(0);
		r.y1 = event.getY(0);
		if (event.getPointerCount() > 1) {
			r.x2 = event.getX(1);
			r.y2 = event.getY(1);
		} else {
			// With one finger the second point repeats the first, so the renderer never reads
			// stale second coordinates.
			r.x2 = r.x1;
			r.y2 = r.y1;
		}
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			r.apertou = true;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			r.apertou = true;
			r.pointer = true;
			break;
		case MotionEvent.ACTION_MOVE:
			r.moveu = true;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The first finger stays down: the event goes on as a move of the one left.
			r.moveu = true;
			if (event.getActionIndex() == 0) {
				r.x1 = r.x2;
				r.y1 = r.y2;
			}
			break;
		default:
			break;
		}
		send(r);
		// Returning true keeps the rest of the gesture (moves, ups) coming to this view.
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the left and right d-pad keys are consumed; every other key goes to the default
		// handling.
		return directionKey(keyCode, true) || super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return directionKey(keyCode, false) || super.onKeyUp(keyCode, event);
	}

	private boolean directionKey(int keyCode, boolean down) {
		if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) qdirsDir = down;
		else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) qdirsEsq = down;
		else return false;
		usoutouch = true;
		return true;
	}
}
