/*
 * Keeps reusable mobs as two separately recycled halves: physics bodies (Mob) in one free list,
 * and per-type graphics (BaseMob with an animated sprite) in lists keyed by type. getAMob takes or
 * creates a body, takes or builds a graphic for the type, joins them through ativa and fills in
 * spawn data; freeAMob deactivates the body and files both halves back. One lazily created
 * instance holds this state, and free() drops it so the next getInstance starts empty. Every
 * graphic builder clones the dummy object in quad, which the first criaObjFisico call creates, so
 * a body must be made before any graphic.
 */
package com.cysalia.marcelo.lostminer.mobs;

import android.util.SparseArray;

import com.cysalia.marcelo.lostminer.game.BaseAnim;
import com.cysalia.marcelo.lostminer.game.ManejaAnimacoes;
import com.cysalia.marcelo.lostminer.game.ObjetoAnimado;
import com.cysalia.marcelo.lostminer.globalvalues.MobsValues;
import com.cysalia.marcelo.lostminer.mobs.Mob;
import com.cysalia.marcelo.lostminer.mobs.actions.TraderInvent;
import com.cysalia.marcelo.lostminer.mobs.tiposmobs.BaseMob;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.SpriteAux;
import com.cysalia.marcelo.lostminer.physics.weldalia.CollisionShape;
import com.cysalia.marcelo.lostminer.physics.weldalia.SphereShape;
import com.threed.jpct.Object3D;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

public class PoolMobs {
	
	/**
	 * Null until the first getInstance, and again after free().
	 */
	private static PoolMobs instance;
	
	/**
	 * The first dummy object made by criaObjFisico; later bodies and every sprite are clones of
	 * it. clear() leaves it set.
	 */
	private Object3D quad = null;	
	/**
	 * Idle physics bodies; they only ever come from criaObjFisico, so a non-empty list implies
	 * quad is already set.
	 */
	private LinkedRBList listaRBFree;
	/**
	 * Idle graphics by mob type; a type's list is created the first time a graphic of that type is
	 * stored.
	 */
	private SparseArray<LinkedBaseMobList> lista;
	/**
	 * One sphere shape, shared by every body this pool creates.
	 */
	private CollisionShape shape;
	
	/**
	 * Tints applied to pets in getAMob, picked by seedAcao.
	 */
	private RGBColor white = new RGBColor(0xc0, 0xc0, 0xc0);
	private RGBColor red = new RGBColor(0xbf, 0x11, 0x11);
	private RGBColor laranja = new RGBColor(0xf8, 0x71, 0x28);
	private RGBColor yellow = new RGBColor(0xde, 0xc6, 0x24);
	private RGBColor green = new RGBColor(0x23, 0xad, 0x38);
	private RGBColor blue = new RGBColor(0x0e, 0x72, 0xe8);
	private RGBColor roxo = new RGBColor(0xc6, 0x5a, 0xec);
	private RGBColor black = new RGBColor(0x20, 0x20, 0x20);
	
	public PoolMobs()
	{		
		listaRBFree = new LinkedRBList();
		lista = new SparseArray<LinkedBaseMobList>();
		
		float maxSize = 3.8f;
		shape = new SphereShape(maxSize);
	}
	
	public static PoolMobs getInstance()
	{
		if (instance == null)
			instance = new PoolMobs();
		return instance;
	}
	
	/**
	 * Empties both lists but keeps quad and shape; the null checks let it run on an instance whose
	 * lists free() has already nulled.
	 */
	public void clear()
	{
		if (listaRBFree != null)
			listaRBFree.clear();
		if (lista != null)
			lista.clear();
	}
	
	/**
	 * A reference still held to the old instance keeps null lists after this, so further use of it
	 * would fail.
	 */
	public static void free()
	{
		if (instance != null)
		{			
			instance.clear();
			instance.listaRBFree = null;
			instance.lista = null;
		}
		instance = null;
	}

	
	/**
	 * Warms the pool for a fixed set of 19 types; each call below adds one body and six graphics,
	 * 19 bodies and 114 graphics in all.
	 */
	public void preInit()
	{
		clear();
		preInit(6);
		preInit(5);
		preInit(12);
		preInit(13);
		preInit(3);
		preInit(32);
		preInit(33);
		preInit(31);
		preInit(1);
		preInit(11);
		preInit(4);
		preInit(41);
		preInit(2);
		preInit(22);
		preInit(21);
		preInit(42);
		preInit(55);
		preInit(44);
		preInit(45);
	}
	
	/**
	 * Creating the body first also makes sure quad exists before the graphic builders clone it.
	 */
	private void preInit(int tipo)
	{
		Mob objetoRB = criaObjFisico();
		BaseMob thismob = null;
		
		for(int i = 0; i < 6; i++)
		{
			// Types 42 and 43 are tested before ehSpriteGrande, so they always use
			// criaObjGraficoAvestruz whatever that check returns.
			if (tipo == 42 || tipo == 43)
				thismob = criaObjGraficoAvestruz(tipo);
			else
				if (MobsValues.ehSpriteGrande(tipo))
					thismob = criaObjGraficoBig(tipo);
				else if (tipo == 58 || tipo == 59)
					thismob = criaObjGraficoLizard(tipo);
				else
					thismob = criaObjGrafico(tipo);
			// Each pass points the body at the newest graphic to reach its sprite, so the body
			// enters the free list still holding the sixth one, which is also in the type list.
			objetoRB.thismob = thismob;
			// Pooled graphics stay hidden until a mob is activated.
			objetoRB.thismob.esse.setVisible(false);
			
			LinkedBaseMobList thelist = lista.get(tipo);
			if (thelist != null)
				thelist.insert_beginning(thismob);
			else
			{
				LinkedBaseMobList newone = new LinkedBaseMobList();
				newone.insert_beginning(thismob);
				lista.put(tipo, newone);
			}
			
		}
		listaRBFree.insert_beginning(objetoRB);
		
	}
	
	
	/**
	 * Returns null only when no graphic could be built for the type.
	 */
	public Mob getAMob(int tipo, int iindice, int jindice, int coracoes, long ptique, float x, float y, int idAcao, int seedAcao, int randomAux, TraderInvent trader)
	{
		Mob res;
		BaseMob thismob = null;
		
		// The body is obtained first because creating one is what sets quad for the builders
		// below.
		if (listaRBFree.size > 0)
			res = listaRBFree.removeFirst();
		else
			res = criaObjFisico();
		
		// A type with no list, or an empty one, gets a freshly built graphic; the type's list is
		// only created later, when freeAMob stores a graphic.
		LinkedBaseMobList thelist = lista.get(tipo);
		if (thelist != null)
		{
			if (thelist.size > 0)
				thismob = thelist.removeFirst();
			else
				{
					if (tipo == 42 || tipo == 43)
						thismob = criaObjGraficoAvestruz(tipo);
					else
						if (MobsValues.ehSpriteGrande(tipo))
							thismob = criaObjGraficoBig(tipo);
						else if (tipo == 58 || tipo == 59)
							thismob = criaObjGraficoLizard(tipo);
						else
							thismob = criaObjGrafico(tipo);
				}
		}
		else
		{
			if (tipo == 42 || tipo == 43)
				thismob = criaObjGraficoAvestruz(tipo);
			else
				if (MobsValues.ehSpriteGrande(tipo))
					thismob = criaObjGraficoBig(tipo);
				else if (tipo == 58 || tipo == 59)
					thismob = criaObjGraficoLizard(tipo);
				else
					thismob = criaObjGrafico(tipo);
		}
		// Only criaObjGrafico checks for a null from baseMobFactory; the other builders assign
		// res.esse unconditionally.
		if (thismob == null)
			return null;
		thismob.coracoes = coracoes;
		thismob.tique_aux = ptique;
		// coracoes and tique_aux are set before ativa, the action fields after it.
		res.ativa(tipo, iindice, jindice, thismob, x, y);
		thismob.idAcao = idAcao;
		thismob.seedAcao = seedAcao;
		thismob.randomAux = randomAux;
		thismob.trader = trader;

		// For example seedAcao 30 gives yellow, while 0 or 35 matches no case and keeps red.
		if (MobsValues.ehPET(tipo))
		{
			// the pet's tint is chosen by its seedAcao, red by default
			RGBColor mycolor = red;
			
			if (thismob.seedAcao == 10)
				mycolor = white;
			
			if (thismob.seedAcao == 20)
				mycolor = laranja;
			
			if (thismob.seedAcao == 30)
				mycolor = yellow;
			
			if (thismob.seedAcao == 40)
				mycolor = green;
			
			if (thismob.seedAcao == 50)
				mycolor = blue;
			
			if (thismob.seedAcao == 60)
				mycolor = roxo;
			
			if (thismob.seedAcao == 70)
				mycolor = black;
			
			ObjetoAnimado p = thismob.esse;
			// The shader is set on every pet handout because a pooled sprite may have carried
			// another tint.
			p.setColorShader(ClassContainer.renderer.myColorShader, mycolor);
		}
		
		return res;
	}
	
	/**
	 * The body returns to the free list even when it holds no graphic.
	 */
	public void freeAMob(Mob thefreemob)
	{
		BaseMob thismob = thefreemob.thismob;
		// Deactivated before being listed, so a later getAMob receives an inactive body.
		thefreemob.desativa();
		listaRBFree.insert_beginning(thefreemob);
		if (thismob != null)
		{
			thismob.resetBaseMob();
			// Filed by the graphic's own tipo field, not by any type the caller supplies.
			int tipoT = thismob.tipo;
			LinkedBaseMobList thelist = lista.get(tipoT);
			if (thelist != null)
				thelist.insert_beginning(thismob);
			else
			{
				LinkedBaseMobList newone = new LinkedBaseMobList();
				newone.insert_beginning(thismob);
				lista.put(tipoT, newone);
			}
			// Unlinking keeps this body from pointing at a graphic that another getAMob may hand
			// out.
			thefreemob.thismob = null;
		}
	}
	
	/**
	 * Generic builder: animations are read from sprite-sheet cells offset from the type's starting
	 * row and column, all sharing one random offset.
	 */
	private BaseMob criaObjGrafico(int tipo)
	{
		World world = ClassContainer.renderer.world;		
		BaseMob res = MobsValues.baseMobFactory(tipo);
		boolean temAtaque = MobsValues.isAgressivo(tipo);
		
		ObjetoAnimado animados = new ObjetoAnimado(0, SpriteAux.getADummnyClone(quad));
		BaseAnim retorno = null;
		String nomeT = "anim";
		
		int linhaT = MobsValues.getLinhaInicial(tipo);
		int colunaT = MobsValues.getColunaInicial(tipo);
		int offset = (int) SpriteAux.getRandomOffset(1000.0f) - 90000;
		
		// Humans read the "npc1" sheet and never get the id-18 animation.
		if (MobsValues.ehHumano(tipo))
		{
			nomeT = "npc1";
			temAtaque = false;
		}
		
		// Frogs read ids 4 and 2 from the row below, type 55 reads all three from the starting row
		// in consecutive columns, and the rest take id 4 beside the start and id 2 below.
		if (MobsValues.ehFrog(tipo))
		{
			retorno = ManejaAnimacoes.criaAnimMain(animados, 11,
					nomeT, linhaT, colunaT, 2, world, offset, true);
			ManejaAnimacoes.criaAnim(retorno, animados, 4,
					nomeT, linhaT + 1, colunaT, 1, world, offset, true);
			ManejaAnimacoes.criaAnim(retorno, animados, 2,
				nomeT, linhaT + 1, colunaT, 2, world, offset, true);
		}
		else
		if (tipo == 55)
		{
			retorno = ManejaAnimacoes.criaAnimMain(animados, 11,
					nomeT, linhaT, colunaT, 1, world, offset, true);
			ManejaAnimacoes.criaAnim(retorno, animados, 4,
					nomeT, linhaT, colunaT + 1, 1, world, offset, true);
			ManejaAnimacoes.criaAnim(retorno, animados, 2,
				nomeT, linhaT, colunaT + 2, 2, world, offset, true);
		}		
		else
		{
			retorno = ManejaAnimacoes.criaAnimMain(animados, 11,
					nomeT, linhaT, colunaT, 1, world, offset, true);
			ManejaAnimacoes.criaAnim(retorno, animados, 4,
					nomeT, linhaT, colunaT + 1, 1, world, offset, true);
			ManejaAnimacoes.criaAnim(retorno, animados, 2,
					nomeT, linhaT + 1, colunaT, 2, world, offset, true);
		}
		
		// Aggressive types add id 18 from column +2.
		if (temAtaque)
		{
			ManejaAnimacoes.criaAnim(retorno, animados, 18,
					nomeT, linhaT, colunaT + 2, 1, world, offset, true);
		}
		
		// Types 61 and 82 add ids 7, 1 and 10; type 93 adds the same ids but reads id 7 from
		// column +2, the cell id 18 also uses.
		if (tipo == 61 || tipo == 82)
		{
			ManejaAnimacoes.criaAnim(retorno, animados, 7,
					nomeT, linhaT, colunaT + 3, 1, world, offset, true);
			ManejaAnimacoes.criaAnim(retorno, animados, 1,
					nomeT, linhaT + 1, colunaT + 2, 1, world, offset, true);
			ManejaAnimacoes.criaAnim(retorno, animados, 10,
					nomeT, linhaT + 1, colunaT + 3, 1, world, offset, true);			
		}
		
		if (tipo == 93)
		{
			ManejaAnimacoes.criaAnim(retorno, animados, 7,
					nomeT, linhaT, colunaT + 2, 1, world, offset, true);
			ManejaAnimacoes.criaAnim(retorno, animados, 1,
					nomeT, linhaT + 1, colunaT + 2, 1, world, offset, true);
			ManejaAnimacoes.criaAnim(retorno, animados, 10,
					nomeT, linhaT + 1, colunaT + 3, 1, world, offset, true);			
		}
		
		if (tipo == 78)
		{
			ManejaAnimacoes.criaAnim(retorno, animados, 10,
					nomeT, linhaT, colunaT + 3, 1, world, offset, true);
			ManejaAnimacoes.criaAnim(retorno, animados, 1,
					nomeT, linhaT + 1, colunaT + 3, 1, world, offset, true);
		}
				
		// Every sprite starts on animation 11, the main one.
		animados.set_animacao(11,false);
		
		// When the factory returns null, the built sprite is discarded and null is returned.
		if (res != null)
			res.esse = animados;
		
		return res;
	}
	
	
	/**
	 * Big-sprite builder: special types go to criaObjGraficoBigOgre, while the rest get ids 11, 2,
	 * 4 and 18, built as BaseAnims and added explicitly, with the size arguments 32, 32, 15.2,
	 * 15.2 on each.
	 */
	private BaseMob criaObjGraficoBig(int tipo)
	{
		
		if (MobsValues.ehSpriteGrandeSpecial(tipo))
			return criaObjGraficoBigOgre(tipo);
				
		World world = ClassContainer.renderer.world;		
		BaseMob res = MobsValues.baseMobFactory(tipo);
		
		
		ObjetoAnimado animados = new ObjetoAnimado(0, SpriteAux.getADummnyClone(quad));
		BaseAnim retorno = null;
		String nomeT = "anim";
		
		int linhaT = MobsValues.getLinhaInicial(tipo);
		int colunaT = MobsValues.getColunaInicial(tipo);
		int offset = (int) SpriteAux.getRandomOffset(1000.0f) - 90000;
		
		retorno = ManejaAnimacoes.criaBaseAnimMain(11,
				nomeT, linhaT, colunaT, 1, world, offset, true,32,32, 15.2f, 15.2f);
		
		animados.addAnim(retorno);
		
		BaseAnim toadd = ManejaAnimacoes.criaBaseAnim(retorno, 2, nomeT, linhaT + 1, colunaT, 4, world, offset, true,32,32, 15.2f, 15.2f);
		animados.addAnim(toadd);
		toadd = ManejaAnimacoes.criaBaseAnim(retorno, 4, nomeT, linhaT, colunaT + 1, 1, world, offset, true,32,32, 15.2f, 15.2f);
		animados.addAnim(toadd);
		toadd = ManejaAnimacoes.criaBaseAnim(retorno, 18, nomeT, linhaT, colunaT + 2, 1, world, offset, true,32,32, 15.2f, 15.2f);
		animados.addAnim(toadd);
		
		animados.set_animacao(11,false);
		
		res.esse = animados;
		
		return res;
	}
	
	/**
	 * Same construction as criaObjGraficoBig, but the layout differs: id 2 uses a count of 3, id
	 * 15 is read from column +3, and type 90 also gets ids 10 and 37 from the row below.
	 */
	private BaseMob criaObjGraficoBigOgre(int tipo)
	{
		World world = ClassContainer.renderer.world;		
		BaseMob res = MobsValues.baseMobFactory(tipo);
		 
		ObjetoAnimado animados = new ObjetoAnimado(0, SpriteAux.getADummnyClone(quad));
		BaseAnim retorno = null;
		BaseAnim toadd;
		String nomeT = "anim";
		
		int linhaT = MobsValues.getLinhaInicial(tipo);
		int colunaT = MobsValues.getColunaInicial(tipo);
		int offset = (int) SpriteAux.getRandomOffset(1000.0f) - 90000;
		
		retorno = ManejaAnimacoes.criaBaseAnimMain(11,
				nomeT, linhaT, colunaT, 1, world, offset, true,32,32, 15.2f, 15.2f);
		
		animados.addAnim(retorno);
		toadd = ManejaAnimacoes.criaBaseAnim(retorno, 4, nomeT, linhaT, colunaT + 1, 1, world, offset, true,32,32,15.2f, 15.2f);
		animados.addAnim(toadd);
		toadd = ManejaAnimacoes.criaBaseAnim(retorno, 2, nomeT, linhaT + 1, colunaT, 3, world, offset, true,32,32, 15.2f, 15.2f);
		animados.addAnim(toadd);
		toadd = ManejaAnimacoes.criaBaseAnim(retorno, 15, nomeT, linhaT, colunaT  + 3, 1, world, offset, true,32,32, 15.2f, 15.2f);
		animados.addAnim(toadd);
		toadd = ManejaAnimacoes.criaBaseAnim(retorno, 18, nomeT, linhaT, colunaT + 2, 1, world, offset, true,32,32, 15.2f, 15.2f);
		animados.addAnim(toadd);
		if (tipo == 90)
		{
			toadd = ManejaAnimacoes.criaBaseAnim(retorno, 10, nomeT, linhaT + 1, colunaT + 3, 1, world, offset, true,32,32, 15.2f, 15.2f);
			animados.addAnim(toadd);
			toadd = ManejaAnimacoes.criaBaseAnim(retorno, 37, nomeT, linhaT + 1, colunaT + 4, 1, world, offset, true,32,32, 15.2f, 15.2f);
			animados.addAnim(toadd);
		}
		
		animados.set_animacao(11,false);
		
		res.esse = animados;
		
		return res;
	}
	
	/**
	 * Builder for types 42 and 43 with size arguments 16, 18, 7.6, 9.6; ids 4 and 18 read the same
	 * cell, row +1 and column +1.
	 */
	private BaseMob criaObjGraficoAvestruz(int tipo)
	{
		World world = ClassContainer.renderer.world;		
		BaseMob res = MobsValues.baseMobFactory(tipo);
		ObjetoAnimado animados = new ObjetoAnimado(0, SpriteAux.getADummnyClone(quad));
		BaseAnim retorno = null;
		String nomeT = "anim";
		
		int linhaT = MobsValues.getLinhaInicial(tipo);
		int colunaT = MobsValues.getColunaInicial(tipo);
		int offset = (int) SpriteAux.getRandomOffset(1000.0f) - 90000;
		
		retorno = ManejaAnimacoes.criaBaseAnimMain(11,
				nomeT, linhaT, colunaT, 1, world, offset, true,16,18, 7.6f, 9.6f);
		
		animados.addAnim(retorno);
		BaseAnim toadd = ManejaAnimacoes.criaBaseAnim(retorno, 2, nomeT, linhaT, colunaT , 4, world, offset, true,16,18, 7.6f, 9.6f);
		animados.addAnim(toadd);
		toadd = ManejaAnimacoes.criaBaseAnim(retorno, 4, nomeT, linhaT + 1, colunaT + 1, 1, world, offset, true,16,18, 7.6f, 9.6f);
		animados.addAnim(toadd);
		toadd = ManejaAnimacoes.criaBaseAnim(retorno, 18, nomeT, linhaT + 1, colunaT + 1, 1, world, offset, true,16,18, 7.6f, 9.6f);
		animados.addAnim(toadd);
		
		animados.set_animacao(11,false);
		
		res.esse = animados;
		
		return res;
	}
	
	/**
	 * Builder for types 58 and 59 with size arguments 16, 16, 7.6, 7.6; the main animation passes
	 * a count of 3.
	 */
	private BaseMob criaObjGraficoLizard(int tipo)
	{
		World world = ClassContainer.renderer.world;		
		BaseMob res = MobsValues.baseMobFactory(tipo);
		ObjetoAnimado animados = new ObjetoAnimado(0, SpriteAux.getADummnyClone(quad));
		BaseAnim retorno = null;
		String nomeT = "anim";
		
		int linhaT = MobsValues.getLinhaInicial(tipo);
		int colunaT = MobsValues.getColunaInicial(tipo);
		int offset = (int) SpriteAux.getRandomOffset(1000.0f) - 90000;
		
		retorno = ManejaAnimacoes.criaBaseAnimMain(11,
				nomeT, linhaT, colunaT, 3, world, offset, true,16,16, 7.6f, 7.6f);
		
		animados.addAnim(retorno);
		BaseAnim toadd = ManejaAnimacoes.criaBaseAnim(retorno, 2, nomeT, linhaT + 1, colunaT , 2, world, offset, true,16,16, 7.6f, 7.6f);
		animados.addAnim(toadd);
		toadd = ManejaAnimacoes.criaBaseAnim(retorno, 4, nomeT, linhaT, colunaT + 3, 1, world, offset, true,16,16, 7.6f, 7.6f);
		animados.addAnim(toadd);
		toadd = ManejaAnimacoes.criaBaseAnim(retorno, 18, nomeT, linhaT + 1, colunaT + 2, 1, world, offset, true,16,16, 7.6f, 7.6f);
		animados.addAnim(toadd);
		
		animados.set_animacao(11,false);
		
		res.esse = animados;
		return res;
	}
	
	
	/**
	 * Needs ClassContainer.renderer to be set, since it adds objects to both the render world and
	 * the physics world.
	 */
	private Mob criaObjFisico()
	{
		World world = ClassContainer.renderer.world;
		
		CollisionShape shp = shape;
		
		Object3D obj;
		SimpleVector posInicial = new SimpleVector(0,0,0);
		// The first body's dummy becomes the template for all later bodies and sprites.
		if (quad == null)
		{
			obj = Object3D.createDummyObj();
			quad = obj;
		}
		else
			obj = SpriteAux.getADummnyClone(quad);
		// Hidden on creation; showing the mob is left to later activation.
		obj.setVisibility(false);
		world.addObject(obj);
		Mob res = new Mob(obj, shp, 0.3f, posInicial, "mob");
		// The rigid body is registered with the physics world on creation and stays registered
		// while pooled.
		ClassContainer.renderer.getPhysicsWorld().addRigidBody(res.getRigidBody());
		return res;
	}
	
}
