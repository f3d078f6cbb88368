package com.cysalia.marcelo.lostminer.menus.offgame;

import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.game.MRenderer;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.Textos;
import com.cysalia.marcelo.lostminer.menus.ManagerMenusOffGame;
import com.cysalia.marcelo.lostminer.menus.ads.BannerControl;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.pelnenex.BillingProcessor;
import com.pelnenex.SkuDetails;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;

import raft.glfont.AGLFont;
import raft.glfont.Rectangle;

/**
 * The premium offer (the game without ads): owns the billing processor, shows the price, buys on
 * a touch of the price line, and keeps GameConfigs.ehtop to what the billing confirms.
 */
public class ScreenPremium implements BillingProcessor.IBillingHandler {
	private final BillingProcessor billing;
	/**
	 * Written by refresh and read by blit. It is volatile so that a write from another thread is
	 * seen by the next frame.
	 */
	private volatile String linha = "";
	private final Rectangle r = new Rectangle();
	private int lx, ly, lw, lh;
	private boolean tocando = false;

	public ScreenPremium() {
		billing = new BillingProcessor(ClassContainer.context, this);
		// refresh runs before initialize, so the line reflects GameConfigs before any billing
		// callback arrives.
		refresh();
		billing.initialize();
	}

	/** The price line from the premium state and the price (MRenderer.atualizaDados calls it). */
	public void refresh() {
		// The order sets precedence: premium beats pending, and pending beats a known price. A
		// billing error therefore never replaces an active premium line.
		if (GameConfigs.ehtop) linha = Textos.getString(R.string.premium_ativo);
		else if (GameConfigs.pending) linha = Textos.getString(R.string.premium_pendente);
		else if (GameConfigs.preco_disponible) linha = Textos.getString(R.string.premium_comprar) + " " + GameConfigs.preco;
		else linha = Textos.getString(R.string.premium_indisponivel);
	}

	public void blit(FrameBuffer fb) {
		ManagerMenusOffGame.blitEscuro(fb);
		AGLFont f = ClassContainer.renderer.glFont;
		String titulo = Textos.getString(R.string.premium_titulo);
		f.getStringBounds(titulo, r);
		f.blitString(fb, titulo, (fb.getWidth() - r.width) / 2, fb.getHeight() / 2 - r.height, 10, RGBColor.WHITE);
		f.getStringBounds(linha, r);
		lw = r.width;
		lh = r.height;
		lx = (fb.getWidth() - lw) / 2;
		ly = fb.getHeight() / 2 + lh;
		f.blitString(fb, linha, lx, ly, 10, tocando ? GameConfigs.RGB_YELLOW : RGBColor.WHITE);
	}

	/** Letting go on the price line opens the store's purchase. */
	public void touch(boolean apertando, float x, float y) {
		// The hit box is the line as last drawn, lh tall and ending at ly. Before the first blit
		// all four bounds are zero.
		boolean dentro = x >= lx && x <= lx + lw && y >= ly - lh && y <= ly;
		if (apertando) tocando = dentro;
		else {
			// A purchase needs both the press and the release inside the line, so sliding off
			// cancels it.
			if (tocando && dentro) comprar();
			tocando = false;
		}
	}

	public void comprar() {
		// No purchase while premium or pending, without a price, or without an activity to start
		// it from.
		if (!GameConfigs.ehtop && !GameConfigs.pending && GameConfigs.preco_disponible && ClassContainer.main != null)
			billing.purchase(ClassContainer.main);
	}

	public void dispose() {
		billing.release();
	}

	private void atualiza() {
		refresh();
		MRenderer.atualizaDados(GameConfigs.preco, GameConfigs.preco_disponible);
	}

	@Override
	public void onBillingRetrievedSkus() {
		SkuDetails d = billing.getSkuDetails();
		// Missing SKU details publish a null price and mark it unavailable.
		MRenderer.atualizaDados(d == null ? null : d.priceText, d != null);
		refresh();
	}

	@Override
	public void onProductPurchased() {
		// ehtop is not set here. It follows only onBillingRestoredPurshases.
		BannerControl.hideBanner();
		BannerControl.hideSpecial();
	}

	@Override
	public void onProductPending() {
		GameConfigs.pending = true;
		atualiza();
	}

	/** Every check of the purchases ends here: premium only while the billing holds it confirmed. */
	@Override
	public void onBillingRestoredPurshases() {
		GameConfigs.ehtop = billing.isPurchased();
		atualiza();
	}

	@Override
	public void onBillingError() {
		MRenderer.atualizaDados(null, false);
		refresh();
	}

	@Override
	public void onBillingDisconnected() {
		// A disconnect is handled exactly like an error.
		onBillingError();
	}
}
