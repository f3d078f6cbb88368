package com.cysalia.marcelo.lostminer.chunk;

import com.cysalia.marcelo.lostminer.game.ManageChunks;
import com.cysalia.marcelo.lostminer.objs.Fluido;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;

/**
 * One step of the water and lava flow: the cells ManageChunks queued since the last step are
 * emptied (fluido_to_rem) and filled (fluido_to_add); what those changes queue waits for the
 * next step.
 */
public class BuildWater {

	public static void nextCycle() {
		ManageChunks cv = ClassContainer.cv;
		if (cv == null) return;
		Fluido[] rem, add;
		// Copied and cleared under cv's lock, so what this step queues waits for the next.
		synchronized (cv) {
			rem = cv.fluido_to_rem.toArray(new Fluido[0]);
			add = cv.fluido_to_add.toArray(new Fluido[0]);
			cv.fluido_to_rem.clear();
			cv.fluido_to_add.clear();
		}
		// Removals run before additions; a cell already dry is skipped.
		for (Fluido f : rem) {
			int atual = AllChunks.getWater(f.i, f.j);
			if (atual != 0) cv.remAgua(f.i, f.j, atual, false, true);
		}
		for (Fluido f : add) {
			cv.addAgua(f.i, f.j, f.tipo, false, f.chamada);
		}
	}
}
