/*
 * Keeps the latest messages in two parallel lists, texts and seconds left, which are always added
 * to and removed from together. addMsg, clear and blit are synchronized on the terminal, so adding
 * and drawing don't interleave. blit both ages and draws the messages each frame, then drops
 * expired ones from the front. As the keyboard's Alvo, the terminal gets typed text through
 * digitou, and comando runs it or reports it as unknown.
 */
package com.cysalia.marcelo.lostminer.menus;

import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.game.MRenderer;
import com.cysalia.marcelo.lostminer.globalvalues.Textos;
import com.cysalia.marcelo.lostminer.menus.mykeyboard.MyKeyBoard;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;

import java.util.ArrayList;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

/**
 * The game's messages, a few lines under the top of the screen that fade after SEGS seconds, and
 * its command line: a typed /command goes to MRenderer.trataCommandMessage.
 */
public class Terminal implements MyKeyBoard.Alvo {
	/**
	 * At most four messages are kept; a fifth drops the oldest.
	 */
	private static final int MAX = 4;
	/**
	 * Each message lives five seconds and fades out over its last one.
	 */
	private static final float SEGS = 5f;
	private final AGLFont glFont;
	private final Rectangle r = new Rectangle();
	private final ArrayList<String> msgs = new ArrayList<String>();
	private final ArrayList<Float> tempos = new ArrayList<Float>();

	public Terminal(AGLFont glFont2, Rectangle r) {
		glFont = glFont2;
	}

	public synchronized void addMsg(String msg) {
		msgs.add(msg);
		tempos.add(SEGS);
		if (msgs.size() > MAX) {
			msgs.remove(0);
			tempos.remove(0);
		}
	}

	public synchronized void clear() {
		msgs.clear();
		tempos.clear();
	}

	/** Opens the keyboard for a command. */
	public void abreTeclado() {
		if (ClassContainer.renderer.keyboard != null) ClassContainer.renderer.keyboard.exibeTeclado("/", this);
	}

	@Override
	public void digitou(String texto, boolean fim) {
		// Only finished text runs; text still being typed is ignored.
		if (fim) comando(texto.trim());
	}

	/** Runs a typed command and writes what came of it. */
	public void comando(String cmd) {
		if (cmd.length() == 0) return;
		// Text without a leading slash is never sent and counts as unknown, as does a command
		// whose res[0] is false. A known command is echoed only when res[1] is false.
		boolean[] res = cmd.startsWith("/") ? ClassContainer.renderer.trataCommandMessage(cmd) : null;
		if (res == null || !res[0]) addMsg(Textos.getString(R.string.ig_comando_desconhecido) + " " + cmd);
		else if (!res[1]) addMsg(cmd);
	}

	public synchronized void blit(FrameBuffer fb) {
		float dt = MRenderer.deltaGDXms / 1000f;
		// Messages start two button heights down, under the HUD button row, and each one moves y
		// down by its own text height.
		int y = UsualGui.mdestTH * 2;
		for (int k = 0; k < msgs.size(); k++) {
			// The frame time is taken from every message, drawn or not, so all of them age
			// together.
			float t = tempos.get(k) - dt;
			tempos.set(k, t);
			if (t <= 0) continue;
			glFont.getStringBounds(msgs.get(k), r);
			y += r.height;
			// In its last second the alpha follows the time left: 0.5 s gives 5 of 10.
			glFont.blitString(fb, msgs.get(k), (fb.getWidth() - r.width) / 2, y, t < 1 ? (int) (t * 10) : 10, RGBColor.WHITE);
		}
		// Only expired messages at the front are removed; one behind a live message stays,
		// undrawn, until those before it go.
		while (!tempos.isEmpty() && tempos.get(0) <= 0) {
			tempos.remove(0);
			msgs.remove(0);
		}
	}
}
