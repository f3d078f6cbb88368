package com.cysalia.marcelo.lostminer.menus;

import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.threed.jpct.FrameBuffer;

import raft.glfont.android.AGLFont;

/**
 * The player's coins, shown on the HUD at the left, under the hearts, as "$ n".
 */
public class CoinsGui {
	private int coins;

	public void setCoinsDirect(int coins) {
		// Negative amounts become 0.
		this.coins = Math.max(0, coins);
	}

	public int getCoinsInt() {
		return coins;
	}

	public void addCoins(int quant) {
		// Zero or negative amounts are ignored. Taking coins goes through removeCoins.
		if (quant > 0) coins += quant;
	}

	public boolean hasEnough(int preco) {
		return coins >= preco;
	}

	/** Takes preco away; false (and nothing taken) when the coins are not enough. */
	public boolean removeCoins(int preco) {
		// The check comes first, so coins never go below zero through this.
		if (!hasEnough(preco)) return false;
		coins -= preco;
		return true;
	}

	public void blit(FrameBuffer fb) {
		AGLFont f = ClassContainer.renderer.glFont2;
		// under the coin offer box, which sits at destYc
		int y = (ClassContainer.renderer.energia != null ? ClassContainer.renderer.energia.destYc : 0) + UsualGui.mdestTH;
		Button_aux.blitTex(fb, "ig_coin", GameConfigs.getCorrecterTam(1), y, UsualGui.mdestTH / 2, UsualGui.mdestTH / 2);
		// The text starts right of the coin icon, which is half of mdestTH wide.
		f.blitString(fb, "$ " + coins, GameConfigs.getCorrecterTam(2) + UsualGui.mdestTH / 2, y + UsualGui.mdestTH / 2, 10, GameConfigs.RGB_MONEY);
	}
}
