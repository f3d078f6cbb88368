package com.cysalia.marcelo.lostminer.menus;

import com.threed.jpct.RGBColor;

/**
 * A text (or an item gained, with its icon) that the renderer floats up the screen and fades:
 * tempo is the seconds it still lives, posV and posH its height and its column offset.
 */
public class OSTextosBlit {
	public float tempo;
	public String texto;
	public int posV, posH;
	public RGBColor cor;
	/**
	 * id_tipo and eh_box name the gained item whose icon is drawn beside the text.
	 */
	public int id_tipo;
	public boolean eh_box;
}
