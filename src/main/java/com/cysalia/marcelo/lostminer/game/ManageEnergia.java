package com.cysalia.marcelo.lostminer.game;

import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import java.util.HashMap;

import raft.glfont.AGLFont;

/**
 * The player's hearts and hunger, in half-heart points (2 per heart), and their bars on the HUD.
 * Hunger falls with time once the saturation (seconds) is used up, twice as fast when running;
 * a full belly heals and an empty one hurts.
 */
public class ManageEnergia {
	/** Seconds of hunger loss per point, and of healing or starving per heart point. */
	private static final float SEG_POR_FOME = 30f, SEG_CURA = 3f, SEG_FOME_DOI = 4f;
	private static final float SAT_MAX = 120f;

	public int BARRA_CORACAO = 20;
	public int BARRA_FOME = 20;
	public int coracao_atual = 20;
	public int fome_atual = 20;
	public float sat_fomeatual = SAT_MAX;

	private final HashMap<Integer, Integer> defesas = new HashMap<Integer, Integer>();
	/** The extra hearts had, saved with the player so that each is had once. */
	public boolean extra1, extra2;
	private int nivel;
	private float tempoFome, tempoCura, tempoDoi, tempoNivel;

	private AGLFont font;
	private int tam, destX, destY;
	public int destYc;

	public void load(int coracao, int barraCoracao, int fome, int barraFome) {
		BARRA_CORACAO = barraCoracao;
		BARRA_FOME = barraFome;
		coracao_atual = Math.min(coracao, barraCoracao);
		fome_atual = Math.min(fome, barraFome);
		tempoFome = tempoCura = tempoDoi = 0;
	}

	public void setLevel(int nivelAtual, int nivelAnterior, boolean inicio) {
		nivel = nivelAtual;
		tempoNivel = (inicio || nivelAtual <= nivelAnterior) ? 0 : 2f;
	}

	public void setNewLevel(int nivelAtual) {
		setLevel(nivelAtual, nivel, false);
	}

	/** Lays the bars out under the top-left corner; tamanho is the height of a line of text. */
	public void setdestXini(int tamanho, AGLFont fonte) {
		font = fonte;
		tam = Math.max(8, tamanho);
		destX = GameConfigs.getCorrecterTam(1);
		destY = GameConfigs.getCorrecterTam(1);
		destYc = destY + tam * 2 + GameConfigs.getCorrecterTam(1);
	}

	/** Advances hunger, healing and starving by dt seconds. */
	public void processa(float dt, boolean correndo) {
		float seg = dt * (correndo ? 2f : 1f);
		if (sat_fomeatual > 0) {
			sat_fomeatual = Math.max(0, sat_fomeatual - seg);
		} else if (fome_atual > 0) {
			tempoFome += seg;
			if (tempoFome >= SEG_POR_FOME) {
				tempoFome = 0;
				fome_atual--;
			}
		}
		if (fome_atual == 0) {
			tempoDoi += dt;
			if (tempoDoi >= SEG_FOME_DOI) {
				tempoDoi = 0;
				if (coracao_atual > 1) coracao_atual--;
			}
		} else if (fome_atual >= BARRA_FOME * 4 / 5 && coracao_atual < BARRA_CORACAO) {
			tempoCura += dt;
			if (tempoCura >= SEG_CURA) {
				tempoCura = 0;
				coracao_atual++;
			}
		}
		if (tempoNivel > 0) tempoNivel -= dt;
	}

	/** Takes dano points, less the armor worn unless semDefesa; what is left is at least 1. */
	public void tiraCoracao(int dano, boolean semDefesa) {
		if (dano <= 0) return;
		if (!semDefesa) {
			int defesa = 0;
			for (int d : defesas.values()) defesa += d;
			dano = Math.max(1, dano - defesa / 4);
		}
		coracao_atual = Math.max(0, coracao_atual - dano);
	}

	public void comeu(int valor) {
		if (valor <= 0) return;
		fome_atual = Math.min(BARRA_FOME, fome_atual + valor);
		sat_fomeatual = Math.min(SAT_MAX, sat_fomeatual + valor * 10f);
		tempoFome = 0;
	}

	public void resetFome() {
		fome_atual = BARRA_FOME;
		sat_fomeatual = SAT_MAX;
	}

	public void reset_coracao() {
		coracao_atual = BARRA_CORACAO;
	}

	public void add_armadura(int defesa, int tipo) {
		defesas.put(tipo, defesa);
	}

	public void tira_armadura(int defesa, int tipo) {
		defesas.remove(tipo);
	}

	/** 1 is the blessed heart, 2 the heart for all the heads; each is had once. */
	public boolean canExtraHeart(int qual) {
		return qual == 1 ? !extra1 : qual == 2 && !extra2;
	}

	public void addExtraHeart(int qual) {
		if (!canExtraHeart(qual)) return;
		if (qual == 1) extra1 = true;
		else extra2 = true;
		BARRA_CORACAO += 2;
		coracao_atual += 2;
	}

	public void setDebugCoracao(int valor) {
		coracao_atual = Math.max(0, Math.min(BARRA_CORACAO, valor));
	}

	public void setDebugFome(int valor) {
		fome_atual = Math.max(0, Math.min(BARRA_FOME, valor));
		sat_fomeatual = 0;
	}

	/** Hearts on the first row, hunger under them, the level at the end of the hearts. */
	public void blit(FrameBuffer fb) {
		if (font == null) return;
		Texture guis = TextureManager.getInstance().getTexture("guis");
		int x = blitBarra(fb, guis, coracao_atual, BARRA_CORACAO, 0, destY);
		blitBarra(fb, guis, fome_atual, BARRA_FOME, 16, destY + tam);
		RGBColor cor = tempoNivel > 0 ? GameConfigs.RGB_YELLOW : RGBColor.WHITE;
		font.blitString(fb, "Lv " + nivel, x + tam / 2, destY + tam, 10, cor);
	}

	/** Full, half and empty cells come from row linha of the GUI sheet, at x 0, 16 and 32. */
	private int blitBarra(FrameBuffer fb, Texture guis, int valor, int max, int linha, int y) {
		int x = destX;
		for (int p = 0; p < max; p += 2) {
			int sx = valor >= p + 2 ? 0 : (valor == p + 1 ? 16 : 32);
			if (guis != null) fb.blit(guis, sx, 32 + linha, x, y, 16, 16, tam, tam, 10, false);
			x += tam;
		}
		return x;
	}
}
