/*
 * Checks OtherTipos' static lookups id by id. These cover categories and door states, tool kinds,
 * weapon levels, durability and damage, the water and lava id ranges with their multiplayer
 * mapping, and display names once Textos is loaded. Every expected number comes from OtherTipos'
 * own tables, so a change to an id or a table shows up here as a failing constant.
 */
package com.cysalia.marcelo.lostminer.globalvalues;

import static org.junit.Assert.*;

import android.content.Context;

import com.cysalia.marcelo.lostminer.utils.ClassContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OtherTiposTest {

	@Test
	public void categories() {
		// categoria puts chests, treasure and fences in group 4, furnace upgrades in 2, the straw
		// house in 6 and food such as APPLE in 0.
		assertEquals(4, OtherTipos.categoria(OtherTipos.TREASURE));
		assertEquals(4, OtherTipos.categoria(OtherTipos.BAU_up2));
		assertEquals(2, OtherTipos.categoria(OtherTipos.FORNO_up1));
		assertEquals(6, OtherTipos.categoria(OtherTipos.CASA_PALHA1));
		assertEquals(4, OtherTipos.categoria(OtherTipos.FENCE3));
		assertEquals(0, OtherTipos.categoria(OtherTipos.APPLE));
		// An open door id maps back to its closed base id through getPortaOriginal.
		assertTrue(OtherTipos.ehPorta(OtherTipos.PORTA_COR3_d_aberta));
		assertEquals(OtherTipos.PORTA_COR3, OtherTipos.getPortaOriginal(OtherTipos.PORTA_COR3_d_aberta));
	}

	@Test
	public void toolAndDamageLookups() {
		// getToolTipo gives 1 for shovels, 2 for pickaxes, 3 for axes and -1 for a sword.
		assertEquals(2, OtherTipos.getToolTipo(OtherTipos.PICARETA3));
		assertEquals(1, OtherTipos.getToolTipo(OtherTipos.PA0));
		assertEquals(3, OtherTipos.getToolTipo(OtherTipos.MACHADO5));
		assertEquals(-1, OtherTipos.getToolTipo(OtherTipos.ESPADA1));
		assertEquals(OtherTipos.PICARETA4, OtherTipos.getPicaretaEquivalente(OtherTipos.PA4));
		// With true as the second argument, the same ids give -1 for sword level and wear. The
		// flag changes how the id is read.
		assertEquals(5, OtherTipos.getEspadaNivel(OtherTipos.ESPADA5, false));
		assertEquals(-1, OtherTipos.getEspadaNivel(OtherTipos.ESPADA5, true));
		assertEquals(256, OtherTipos.maxGastavel(OtherTipos.PICARETA5, false));
		assertEquals(-1, OtherTipos.maxGastavel(OtherTipos.PICARETA5, true));
		assertTrue(OtherTipos.gastaNoAtaque(OtherTipos.MACHADO0, false));
		assertFalse(OtherTipos.gastaNoAtaque(OtherTipos.ARCO, false));
		assertTrue(OtherTipos.getDanoMaterial(OtherTipos.ESPADA5, false) > OtherTipos.getDanoMaterial(OtherTipos.ESPADA0, false));
		// A type 1 arrow does the same damage as the base sword.
		assertEquals(OtherTipos.getDanoMaterial(OtherTipos.ESPADA0, false), OtherTipos.getDanoAtiravel(OtherTipos.FLECHA_1, false));
		assertEquals(5, OtherTipos.getArmorN(OtherTipos.HEAD1));
	}

	@Test
	public void waterAndLavaIds() {
		// The water ids skip 306 and 311. Each must survive the round trip through the multiplayer
		// mapping, while lava maps to 0 there.
		int[] aguas = {302, 303, 304, 305, 307, 308, 309, 310, 312, 313, 314, 315, 316, 317};
		for (int a : aguas) {
			assertTrue(OtherTipos.isAgua(a));
			assertFalse(OtherTipos.isLava(a));
			assertEquals(a, OtherTipos.InvMapWaterMultiPlayer(OtherTipos.MapWaterMultiPlayer(a)));
		}
		for (int l = OtherTipos.LAVA1; l <= OtherTipos.LAVA8e; l++) {
			assertTrue(OtherTipos.isLava(l));
			assertFalse(OtherTipos.isAgua(l));
		}
		assertEquals(0, OtherTipos.MapWaterMultiPlayer(OtherTipos.LAVA1));
		assertEquals(OtherTipos.WATER3, OtherTipos.addAgua(OtherTipos.WATER1, OtherTipos.WATER3));
		assertTrue(OtherTipos.WATER_QUEDAFIM(OtherTipos.WATER8e));
		assertFalse(OtherTipos.WATER_QUEDAFIM(OtherTipos.WATER1));
		assertTrue(OtherTipos.WATER_ESPECIAL_EMB(OtherTipos.WATER3));
		assertFalse(OtherTipos.WATER_ESPECIAL_EMB(OtherTipos.WATER2));
	}

	@Test
	public void namesViaGetName() {
		// getName needs the texts loaded, and Textos reads its language from these preferences. Id
		// 0 and a boss head placed on the ground both have an empty name.
		Context ctx = RuntimeEnvironment.getApplication();
		ClassContainer.preferences = ctx.getSharedPreferences("test", Context.MODE_PRIVATE);
		Textos.init(ctx);
		assertEquals("", OtherTipos.getName(0));
		assertEquals("Iron Pickaxe", OtherTipos.getName(OtherTipos.PICARETA3));
		assertEquals("Hell Statue Head", OtherTipos.getName(OtherTipos.ESTATUAHELL_CAB_BLACK));
		assertEquals("A", OtherTipos.getName(OtherTipos.L_A));
		assertEquals("9", OtherTipos.getName(OtherTipos.L_9));
		assertEquals("", OtherTipos.getName(OtherTipos.CABECA_BOSS1_CHAO));
		assertTrue(OtherTipos.canWin(OtherTipos.SANDUBA, false));
		assertFalse(OtherTipos.canWin(601, false));
	}
}
