package com.cysalia.marcelo.lostminer.game;

import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.OtherTipos;
import com.cysalia.marcelo.lostminer.itens.Armors;
import com.cysalia.marcelo.lostminer.utils.SpriteAux;
import com.threed.jpct.Object3D;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;

/**
 * The player's graphic: a sprite showing the animation cells (32x32) of the skin texture, with the
 * armor worn and the item in hand as sprites over it. Facing left mirrors the cells.
 */
public class ObjetoAnimadoPlayer {
	public static final int PARADO = ObjetoAnimado.PARADO, ANDANDO = ObjetoAnimado.ANDANDO,
			PULANDO = ObjetoAnimado.PULANDO, ATACANDO = ObjetoAnimado.ATACANDO, DORMINDO = 30, MORTO = 31, ESCADA = 32;
	/** id, row, first column, frames; the last two stay on their last frame. */
	private static final int[][] ANIMS = { { PARADO, 0, 0, 1 }, { ANDANDO, 0, 1, 4 }, { PULANDO, 1, 0, 1 },
			{ ATACANDO, 1, 1, 3 }, { ESCADA, 2, 2, 2 }, { DORMINDO, 2, 0, 1 }, { MORTO, 2, 1, 1 } };
	private static final float TAM = 20f, Z = -10f;

	/** The body sprite, which carries the others. */
	public final Object3D obj;
	private final Object3D[] pecas = new Object3D[3];
	private final int[] pecaIds = new int[3];
	public final ItemMao bl;
	private String textura;
	private int[] anim = ANIMS[0];
	private int quadro, dir = 1;
	private float tempo;

	public ObjetoAnimadoPlayer(World world, String textura) {
		this.textura = textura;
		// The body sprite is the parent of the armour and the hand item, so moving it moves all of
		// them.
		obj = SpriteAux.criaSprite(TAM, TAM);
		world.addObject(obj);
		for (int k = 0; k < pecas.length; k++) {
			pecas[k] = SpriteAux.criaSprite(TAM, TAM);
			// An armour piece stays hidden until setArmor gives it an id above 0.
			pecas[k].setVisibility(false);
			obj.addChild(pecas[k]);
			world.addObject(pecas[k]);
		}
		bl = new ItemMao(world, obj);
		mostra();
	}

	public void replaceTexture(String nova) {
		textura = nova;
		mostra();
	}

	/** Shows an armor piece (tipo: Armors.CAPACETE, TRONCO or CALCA) from the armor sheet; 0 or less hides it. */
	public void setArmor(int tipo, int armor) {
		// Any tipo other than helmet or torso falls into slot 2.
		int k = tipo == Armors.CAPACETE ? 0 : (tipo == Armors.TRONCO ? 1 : 2);
		pecaIds[k] = armor;
		pecas[k].setVisibility(armor > 0);
		mostra();
	}

	public void setAnimacao(int id) {
		// Asking again for the playing animation keeps its frame and timer.
		if (anim[0] == id) return;
		for (int[] a : ANIMS) {
			if (a[0] == id) {
				anim = a;
				quadro = 0;
				tempo = 0;
				mostra();
				return;
			}
		}
	}

	public int getAnimacao() {
		return anim[0];
	}

	public void anima(float dt) {
		tempo += dt;
		// One frame per 3 * FPS_ANIMS of time; time left past that is dropped.
		if (tempo < GameConfigs.FPS_ANIMS * 3f) return;
		tempo = 0;
		if (quadro + 1 < anim[3]) quadro++;
		else if (anim[0] != DORMINDO && anim[0] != MORTO) quadro = 0;
		mostra();
	}

	/** Puts the sprite with its centre at (x, y); dir -1 faces left. */
	public void setPos(float x, float y, int dir) {
		obj.clearTranslation();
		obj.translate(x, y, Z);
		// dir 0 keeps the current facing.
		if (dir != 0 && dir != this.dir) {
			this.dir = dir;
			mostra();
		}
	}

	public void setVisible(boolean v) {
		obj.setVisibility(v);
		for (int k = 0; k < pecas.length; k++) pecas[k].setVisibility(v && pecaIds[k] > 0);
		// The hand sprite shows only while an item is held.
		bl.obj.setVisibility(v && bl.id != 0);
	}

	private void mostra() {
		boolean espelha = dir < 0;
		SpriteAux.setTexture(obj, textura, 32, 32, anim[1], anim[2] + quadro, espelha);
		for (int k = 0; k < pecas.length; k++) {
			if (pecaIds[k] <= 0) continue;
			int[] lc = k == 0 ? OtherTipos.getLinhaColunaCapacete(pecaIds[k])
					: (k == 1 ? OtherTipos.getLinhaColunaTorso(pecaIds[k]) : OtherTipos.getLinhaColunaCalca(pecaIds[k]));
			SpriteAux.setTexture(pecas[k], "armor", 32, 32, lc[0], lc[1], espelha);
		}
		bl.obj.clearTranslation();
		// The item sits a quarter sprite (5 units) toward the facing side, 0.1 off the body on z.
		bl.obj.translate(espelha ? -TAM / 4f : TAM / 4f, 0f, -0.1f);
	}

	/** The item in the player's hand; after a kill it shows bloody (when the bloody sheet exists). */
	public static class ItemMao {
		private static final String SANGUE = "itensbloody";
		final Object3D obj;
		int id;
		private boolean bloco, sangrento;

		ItemMao(World world, Object3D pai) {
			obj = SpriteAux.criaSprite(TAM / 3f, TAM / 3f);
			obj.setVisibility(false);
			pai.addChild(obj);
			world.addObject(obj);
		}

		public void setItem(int id, boolean bloco) {
			// Setting the same item again keeps its bloody look.
			if (id == this.id && bloco == this.bloco) return;
			this.id = id;
			this.bloco = bloco;
			// A new item always starts clean.
			sangrento = false;
			mostra();
		}

		public void bloodyCurrentItem(boolean sangrou) {
			sangrento = sangrou;
			mostra();
		}

		private void mostra() {
			obj.setVisibility(id != 0);
			if (id == 0) return;
			int tam = (int) GameConfigs.sizeSpriteItem;
			if (bloco) {
				SpriteAux.setTexture(obj, "terrain", (int) GameConfigs.sizeSpriteBloco, (int) GameConfigs.sizeSpriteBloco,
						com.cysalia.marcelo.lostminer.globalvalues.BlocosTipos.getLinha(id, 1),
						com.cysalia.marcelo.lostminer.globalvalues.BlocosTipos.getColuna(id, 1), false);
			} else {
				// Falls back to the plain sheet when the bloody texture is not loaded.
				String tex = sangrento && TextureManager.getInstance().containsTexture(SANGUE) ? SANGUE : "itens";
				SpriteAux.setTexture(obj, tex, tam, tam, OtherTipos.getLinha(id), OtherTipos.getColuna(id), false);
			}
		}
	}
}
