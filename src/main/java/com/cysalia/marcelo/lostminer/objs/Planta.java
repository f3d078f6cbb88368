package com.cysalia.marcelo.lostminer.objs;

import com.cysalia.marcelo.lostminer.utils.SpriteAux;
import com.threed.jpct.Object3D;

/**
 * A plant sprite of the plant pool (slot posvetor). Its picture is cell tipo of the plant sheets,
 * 16-pixel cells: "plants" first, then "plants2"; tam_texture1/2 are their widths.
 */
public class Planta {
	public static int tam_texture1 = 256, tam_texture2 = 256;
	public int tipo, posvetor;
	public Object3D obj;

	public Planta(int posvetor) {
		this.posvetor = posvetor;
		obj = SpriteAux.criaSprite(10f, 10f);
		obj.setTransparency(10);
		obj.setVisibility(false);
	}

	public void mostra(int tipo, int i, int j) {
		this.tipo = tipo;
		// Cells per row of each sheet, at least 1, so a sheet narrower than 16 never divides by
		// zero; 256 gives 16 per row.
		int porLinha1 = Math.max(1, tam_texture1 / 16), porLinha2 = Math.max(1, tam_texture2 / 16);
		if (tipo < porLinha1 * porLinha1)
			SpriteAux.setTexture(obj, "plants", 16, 16, tipo / porLinha1, tipo % porLinha1, false);
		else {
			// Numbers past the square first sheet continue on the second: with both sheets at 256,
			// tipo 260 is row 0, column 4 of plants2.
			int k = tipo - porLinha1 * porLinha1;
			SpriteAux.setTexture(obj, "plants2", 16, 16, k / porLinha2, k % porLinha2, false);
		}
		obj.clearTranslation();
		obj.translate(j * 10f, i * 10f, -10.2f);
		obj.setVisibility(true);
	}

	public void setInvisibility() {
		obj.setVisibility(false);
	}
}
