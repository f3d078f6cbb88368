package com.cysalia.marcelo.lostminer.mobs;

import com.cysalia.marcelo.lostminer.chunk.AllChunks;
import com.cysalia.marcelo.lostminer.chunk.MatrixChunk;
import com.cysalia.marcelo.lostminer.chunk.MatrixChunkFuncs;
import com.cysalia.marcelo.lostminer.game.MRenderer;
import com.cysalia.marcelo.lostminer.game.ManageEnergia;
import com.cysalia.marcelo.lostminer.game.ManageMobs;
import com.cysalia.marcelo.lostminer.game.ObjetoPlayer;
import com.cysalia.marcelo.lostminer.globalvalues.MobsValues;
import com.cysalia.marcelo.lostminer.itens.PoolObjs;
import com.cysalia.marcelo.lostminer.objs.BodyExplosion;
import com.cysalia.marcelo.lostminer.objs.GotaSangue;
import com.cysalia.marcelo.lostminer.physics.weldalia.DiscreteDynamicsWorld;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.DayCycle;
import com.cysalia.marcelo.lostminer.utils.MyLinkedList;
import com.cysalia.marcelo.lostminer.utils.Numbers;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

/**
 * The part of a running game the mob tests need, set up as the renderer's start does: the
 * renderer with its world, physics, effect lists and player, the mob manager, and chunks filled
 * by hand.
 */
class MundoTeste {
	static MRenderer r;
	static ManageMobs mm;

	/** A game with the player standing at (playerX, playerY) and no block yet. */
	static MRenderer cria(float playerX, float playerY) {
		// Pools and chunks are static and shared by every test in the JVM. They are emptied first
		// so no mob, object or block carries over.
		PoolMobs.free();
		PoolObjs.free();
		AllChunks.set();
		r = new MRenderer();
		ClassContainer.renderer = r;
		r.world = new World();
		r.ChunksWorld = r.world;
		r.dynamicWorld = new DiscreteDynamicsWorld();
		mm = new ManageMobs();
		ClassContainer.setManageMobs(mm);
		// These renderer fields are private and are set by reflection through poe.
		poe("mm", mm);
		r.visible_explosion = new MyLinkedList<>();
		r.visible_explosionother = new MyLinkedList<>();
		r.visible_flames = new MyLinkedList<>();
		r.visible_spines = new MyLinkedList<>();
		r.visible_powers1 = new MyLinkedList<>();
		r.visible_birds = new MyLinkedList<>();
		r.visible_ls = new MyLinkedList<>();
		r.visible_dps = new MyLinkedList<>();
		r.bodyexpl = new BodyExplosion();
		poe("poolobjs", PoolObjs.getInstance());
		poe("numbers", new Numbers(r.world));
		poe("gotasangue", new GotaSangue());
		r.player = new ObjetoPlayer(new SimpleVector(playerX, playerY, 0), r.world);
		r.player.setEnergia(new ManageEnergia());
		return r;
	}

	/**
	 * A chunk is created on first touch. The chunks no test touched stay null.
	 */
	static MatrixChunk chunk(int I, int J) {
		MatrixChunk m = AllChunks.todoschunks[I][J];
		if (m == null) AllChunks.todoschunks[I][J] = m = MatrixChunkFuncs.criaMatrixChunk(I, J);
		return m;
	}

	/** Block tipo on the front layer of cell (i, j). */
	static void bloco(int i, int j, int tipo) {
		// A chunk holds 4 x 4 cells, so cell (9, 13) is chunk (2, 3) at local (1, 1). Only
		// non-negative cells map this way.
		chunk(i / 4, j / 4).chunk[i % 4][j % 4][1] = tipo;
	}

	/** Light of cell (i, j), 0 dark .. 20. */
	static void luz(int i, int j, int luz) {
		// Stored as a byte; the 0..20 range fits.
		chunk(i / 4, j / 4).chunk_luminosity[i % 4][j % 4] = (byte) luz;
	}

	/** A stone floor on row i from column j0 to j1. */
	static void chao(int i, int j0, int j1) {
		// Both ends are inclusive: chao(9, 0, 40) lays 41 blocks.
		for (int j = j0; j <= j1; j++) bloco(i, j, 1);
	}

	/** A mob of tipo at full hearts standing in cell (i, j). */
	static Mob mob(int tipo, int i, int j) {
		// The mob's hearts come from MobsValues. Both of its times are the current tick.
		return mm.addMobVisivel(ManageMobs.MOB_SPAWN, tipo, i, j, MobsValues.getMaxCoracoes(tipo), DayCycle.tiques,
				DayCycle.tiques, 0, 0, 0, 0, 0, null);
	}

	/** Frames as the renderer runs them: the mobs, then the physics step. */
	static void passa(int frames) {
		for (int k = 0; k < frames; k++) {
			// processa takes milliseconds and stepSimulation takes seconds; each gets one
			// 60-per-second frame. The mobs run first, then physics.
			mm.processa(1000f / 60f);
			r.dynamicWorld.stepSimulation(1f / 60f);
		}
	}

	static void poe(String campo, Object valor) {
		try {
			java.lang.reflect.Field f = MRenderer.class.getDeclaredField(campo);
			f.setAccessible(true);
			f.set(r, valor);
		} catch (ReflectiveOperationException e) {
			// A missing field fails the test at set-up instead of leaving the renderer half built.
			throw new AssertionError(e);
		}
	}
}
