package com.cysalia.marcelo.lostminer.globalvalues;

import com.cysalia.marcelo.lostminer.R;

import java.util.Random;

// Lines the quest givers speak.
public class QuestFalas {

	private static final int[] BUSY = {R.string.qf_busy1, R.string.qf_busy2, R.string.qf_busy3};
	private static final Random random = new Random();

	// What a quest giver says to a player who is already on a quest.
	public static String getBusy() {
		// Each of the three lines is equally likely.
		return Textos.getString(BUSY[random.nextInt(BUSY.length)]);
	}
}
