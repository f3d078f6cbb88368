/*
 * Builds a minimal in-game renderer by hand and attaches one screen per test to it, then checks
 * what touches on that screen do. The renderer gets an 800 by 480 frame buffer, one font, a world,
 * the HUD, the offer boxes, the object pool and the mini menu. Results are read from inventories,
 * renderer flags, or the texts the screens queue on the frame buffer. Private renderer fields are
 * written with poe and read with le by reflection. cria runs before each test, so every test
 * starts from a fresh renderer.
 */
package com.cysalia.marcelo.lostminer.menus;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Paint;

import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.chunk.Foco;
import com.cysalia.marcelo.lostminer.droidstuff.menus.ScreenMultiChat;
import com.cysalia.marcelo.lostminer.game.MCamera;
import com.cysalia.marcelo.lostminer.game.MRenderer;
import com.cysalia.marcelo.lostminer.game.ObjetoPlayer;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.Textos;
import com.cysalia.marcelo.lostminer.itens.Book;
import com.cysalia.marcelo.lostminer.itens.CraftTable;
import com.cysalia.marcelo.lostminer.itens.Inventory;
import com.cysalia.marcelo.lostminer.itens.PoolObjs;
import com.cysalia.marcelo.lostminer.menus.adsaux.BoxManager;
import com.cysalia.marcelo.lostminer.menus.mykeyboard.MyKeyBoard;
import com.cysalia.marcelo.lostminer.mobs.actions.ActionCreator;
import com.cysalia.marcelo.lostminer.mobs.actions.TraderInvent;
import com.cysalia.marcelo.lostminer.physics.weldalia.DiscreteDynamicsWorld;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.MyLinkedList;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import raft.glfont.AGLFont;
import raft.glfont.Rectangle;

/** The in-game screens, driven by touches through MRenderer.entradaXY as the game routes them. */
@RunWith(RobolectricTestRunner.class)
public class InGameMenusTest {
	/**
	 * The screen size in pixels, also written to GameConfigs so the screens lay themselves out for
	 * it.
	 */
	private static final int W = 800, H = 480;
	private MRenderer r;
	private FrameBuffer fb;
	private AGLFont font;
	private final Rectangle rt = new Rectangle();

	@Before
	public void cria() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		ClassContainer.context = ctx;
		ClassContainer.preferences = ctx.getSharedPreferences("LostMiner", Context.MODE_PRIVATE);
		Textos.init(ctx);
		GameConfigs.fbW = W;
		GameConfigs.fbH = H;
		GameConfigs.initColors();
		// CRIATIVO is static and shared by all tests, so it is reset here, and the terminal test
		// switches it off again itself.
		MRenderer.CRIATIVO = false;
		r = new MRenderer();
		ClassContainer.renderer = r;
		fb = new FrameBuffer(W, H);
		r.setBufferPC(fb);
		r.fbW = W;
		r.fbH = H;
		font = new AGLFont(new Paint());
		// One font serves all four of the renderer's fonts.
		r.glFont = r.glFont2 = r.glFont3 = r.glFontVs = font;
		r.world = new World();
		r.foco = new Foco(r.world);
		r.visible_dps = new MyLinkedList<>();
		r.gui1 = new UsualGui(font, rt, W);
		poe("boxaux", new BoxManager(fb));
		poe("poolobjs", PoolObjs.getInstance());
		r.minimenu = new MiniMenuGui();
		r.menusoffgame = false;
	}

	/**
	 * A misspelt field name throws NoSuchFieldException, failing the test.
	 */
	private void poe(String campo, Object valor) throws Exception {
		Field f = MRenderer.class.getDeclaredField(campo);
		f.setAccessible(true);
		f.set(r, valor);
	}

	private Object le(String campo) throws Exception {
		Field f = MRenderer.class.getDeclaredField(campo);
		f.setAccessible(true);
		return f.get(r);
	}

	private void toca(float x, float y) {
		// A tap is a down event then an up event at the same point; the second flag marks a move.
		r.entradaXY(true, false, x, y, x, y, false);
		r.entradaXY(false, false, x, y, x, y, false);
	}

	private void arrasta(float x1, float y1, float x2, float y2) {
		// A drag is down at the start, one move to the end point, then up there.
		r.entradaXY(true, false, x1, y1, x1, y1, false);
		r.entradaXY(false, true, x2, y2, x2, y2, false);
		r.entradaXY(false, false, x2, y2, x2, y2, false);
	}

	/**
	 * Matches by substring against every text queued on the frame buffer.
	 */
	private boolean mostra(String texto) {
		for (FrameBuffer.Text t : fb.getTexts()) if (t.text().contains(texto)) return true;
		return false;
	}

	/**
	 * The centre of a button on one axis: x when the flag is true, y otherwise.
	 */
	private static float centro(Button_aux b, boolean x) {
		return x ? b.x_ini + b.destWidth / 2f : b.y_ini + b.destHeight / 2f;
	}

	@Test
	public void theHudSelectsAHandBoxAndShowsItsPile() {
		UsualGui g = r.gui1;
		// Ten of block 4 go into hand box 2. A tap on the box drawn at yBox[1] selects that box,
		// and drawing the HUD shows its pile of 10.
		g.setItem(2, true, 4, false, 10, -1, null);
		toca(g.xBox + 2, g.yBox[1] + 2);
		assertEquals(2, g.selected);
		assertEquals(4, g.getIdSelected());
		assertEquals(1, g.getTypeSelected());
		g.blit(fb);
		assertTrue(mostra("10"));
	}

	@Test
	public void theInventoryMovesSplitsAndDropsPiles() {
		Inventory inv = new Inventory();
		InventoryGui g = new InventoryGui(font, rt, r.gui1, fb);
		CraftTable craft = new CraftTable();
		g.setVars(inv, craft);
		r.gui2 = g;
		r.exibindo_invent = true;
		r.gui1.mostrandoInvent(true);
		// Ten of block 4 sit in bag slot 0. Dragging from its centre to slot 1's moves the whole
		// pile.
		inv.pagina[0] = 4;
		inv.pagina_aux[0] = true;
		inv.quantidade[0] = 10;
		int tam = GameConfigs.getCorrecterTam(22);
		float x0 = g.slotX[InventoryGui.BAG][0] + tam / 2f, x1 = g.slotX[InventoryGui.BAG][1] + tam / 2f;
		float y = g.slotY[InventoryGui.BAG][0] + tam / 2f;
		arrasta(x0, y, x1, y);
		assertEquals(0, inv.pagina[0]);
		assertEquals(10, inv.quantidade[1]);
		// Selecting slot 1, then tapping split, leaves 5 there and puts 5 in hand box 0.
		toca(x1, y);
		toca(g.botaoSplit.x_ini + 1, g.botaoSplit.y_ini + 1);
		assertEquals(5, inv.quantidade[1]);
		assertEquals(5, r.gui1.quant_box[0]);
		// Dropping the rest onto the drop button empties the slot and adds one dropped item.
		arrasta(x1, y, g.botaoDrop.x_ini + 1, g.botaoDrop.y_ini + 1);
		assertEquals(0, inv.pagina[1]);
		assertEquals(1, r.visible_dps.size);
		// armour dragged onto a pile of blocks swaps with it; the blocks don't go into the armour slot
		craft.setItem(0, 18, false, 1, false, -1, null);
		inv.pagina[0] = 4;
		inv.pagina_aux[0] = true;
		inv.quantidade[0] = 3;
		arrasta(g.slotX[InventoryGui.CRAFT][0] + tam / 2f, g.slotY[InventoryGui.CRAFT][0] + tam / 2f, x0, y);
		assertEquals(18, inv.pagina[0]);
		assertEquals(0, craft.pagina[0]);
	}

	@Test
	public void theCreativeInventoryGivesAnyBlock() {
		InventoryCriativoGui g = new InventoryCriativoGui(r.gui1, fb);
		r.gui3 = g;
		r.exibindo_invent_criativo = true;
		r.gui1.mostrandoInvent(true);
		int tam = GameConfigs.getCorrecterTam(22), gap = GameConfigs.getCorrecterTam(2);
		// The point is the centre of the third cell across, one tam-plus-gap row below the grid's
		// top. A tap there gives 64 of BLOCOS[2] as a block in hand box 0.
		toca(g.px + gap + 2 * (tam + gap) + tam / 2f, g.py + 2 * gap + tam + tam / 2f);
		assertEquals(InventoryCriativoGui.BLOCOS[2], r.gui1.item_box[0]);
		assertEquals(64, r.gui1.quant_box[0]);
		assertTrue(r.gui1.is_block_box[0]);
	}

	@Test
	public void pauseResumesAndExitsToTheMenu() throws Exception {
		MenusPause m = new MenusPause(font, rt);
		poe("menuspause", m);
		m.blit(fb);
		assertTrue(mostra(Textos.getString(R.string.ig_pausa)));
		r.pause = true;
		// botoes[0] resumes and botoes[3] exits. pause is set again before the second tap because
		// the first tap cleared it.
		Button_aux voltar = m.botoes[0], sair = m.botoes[3];
		toca(centro(voltar, true), centro(voltar, false));
		assertFalse(r.pause);
		r.pause = true;
		toca(centro(sair, true), centro(sair, false));
		assertTrue((Boolean) le("exittomenu"));
	}

	@Test
	public void theDeathMenuRespawns() throws Exception {
		MenusDead m = new MenusDead(font, rt);
		poe("menusdead", m);
		r.menu_showing = true;
		r.morreu = true;
		m.blit(fb);
		// Respawning from the death menu sets both restartall and restartByDeath.
		assertTrue(mostra("You died!"));
		Button_aux renascer = m.botoes[0];
		toca(centro(renascer, true), centro(renascer, false));
		assertTrue((Boolean) le("restartall"));
		assertTrue((Boolean) le("restartByDeath"));
	}

	@Test
	public void theMapMovesWithADrag() throws Exception {
		r.menuzoom = new MenuZoomOut(H, W);
		// With the map zoomed out, a drag 100 pixels left queues a positive camera shift in
		// toaddcamx.
		poe("cam", new MCamera(0, 0, GameConfigs.ALTURA_CAM));
		poe("zoomed", true);
		arrasta(400, 240, 300, 240);
		assertTrue((Float) le("toaddcamx") > 0);
	}

	@Test
	public void aBookIsWrittenWithTheKeyboardAndReadBack() throws Exception {
		r.keyboard = new MyKeyBoard(W, H);
		Livros l = new Livros(font, rt, fb, null);
		poe("guiLivro", l);
		Book b = new Book(0);
		r.showLivro(true);
		l.carregaLivro(b);
		toca(centro(l.escrever, true), centro(l.escrever, false));
		assertTrue(r.keyboard.exibindokeyboard);
		// The keyboard is a grid of keys W/10 wide and H/11 tall, with rows from y0 = H - 5 * th.
		// At 800 by 480 that is 80 by 43 keys from y0 = 265, so key (5, row 2) is h, (7, row 1) is
		// i and (9, row 4) is OK. The typed h comes back capitalised in the book.
		int tw = W / 10, th = H / 11, y0 = H - 5 * th;
		toca(5 * tw + 1, y0 + 2 * th + 1); // h
		toca(7 * tw + 1, y0 + th + 1); // i
		toca(9 * tw + 1, y0 + 4 * th + 1); // OK
		assertFalse(r.keyboard.exibindokeyboard);
		assertEquals("Hi", b.texto);
		// After clearing the frame buffer, reloading and drawing the book must show the saved
		// text.
		fb.clear();
		l.carregaLivro(b);
		l.blit(fb);
		assertTrue(mostra("Hi"));
	}

	@Test
	public void traderAndQuestGiverDialogsOpenAndAreAnswered() throws Exception {
		SpeakTradeBlit st = new SpeakTradeBlit(font, font, fb);
		SpeakBlit s = new SpeakBlit(font, rt, fb, null, st);
		poe("speakblit", s);
		// A trader's talk shows "trade", and its refuse button closes the talk. A quest giver
		// (idQuest, 77) uses the same screen with ehQuest set, and refusing closes it too.
		s.carregaVars(ActionCreator.idTrade, 5, 0, new TraderInvent(5, 5));
		r.exibindoFala = true;
		s.blit(fb);
		assertTrue(mostra("trade"));
		toca(centro(st.recusa, true), centro(st.recusa, false));
		assertFalse(r.exibindoFala);

		s.carregaVars(ActionCreator.idQuest, 77, 0, null);
		r.exibindoFala = true;
		assertTrue(st.ehQuest);
		toca(centro(st.recusa, true), centro(st.recusa, false));
		assertFalse(r.exibindoFala);
	}

	@Test
	public void fishingAndTamingEndInTheirResults() throws Exception {
		poe("inventory", new Inventory());
		r.dynamicWorld = new DiscreteDynamicsWorld();
		r.player = new ObjetoPlayer(new SimpleVector(0, 0, 0), r.world);
		Fishing.init(W, H);
		r.fisgandopeixe = true;
		// The minigames read deltaGDXms as the frame time. A bite is awaited over up to 100 drawn
		// frames of 100 ms. Pulling then lands an item in hand box 0 and ends fishing.
		MRenderer.deltaGDXms = 100;
		for (int n = 0; n < 100 && !Fishing.mordendo(); n++) Fishing.blit(fb);
		assertTrue(Fishing.puxa());
		assertFalse(r.fisgandopeixe);
		assertNotEquals(0, r.gui1.item_box[0]);

		MiniGameDomar.init(W, H);
		r.domando = true;
		// With no time passing, up to 20 centre taps must end taming and leave r.player.selvagem
		// false.
		MRenderer.deltaGDXms = 0;
		for (int n = 0; n < 20 && r.domando; n++) toca(W / 2f, H / 2f);
		assertFalse(r.domando);
		assertFalse(r.player.selvagem);
	}

	@Test
	public void theTerminalAndTheChatBoxTakeCommands() throws Exception {
		// Creative mode is on for the terminal half and switched off again before the chat half.
		MRenderer.CRIATIVO = true;
		r.terminal = new Terminal(font, rt);
		r.keyboard = new MyKeyBoard(W, H);
		MenusPause m = new MenusPause(font, rt);
		poe("menuspause", m);
		r.pause = true;
		m.blit(fb);
		Button_aux comandos = m.botoes[4];
		toca(centro(comandos, true), centro(comandos, false));
		assertTrue(r.keyboard.exibindokeyboard);
		int tw = W / 10, th = H / 11, y0 = H - 5 * th;
		// Typing x then OK enters the command, which the terminal draws as /x.
		toca(1 * tw + 1, y0 + 3 * th + 1); // x
		toca(9 * tw + 1, y0 + 4 * th + 1); // OK
		fb.clear();
		MRenderer.deltaGDXms = 16;
		r.terminal.blit(fb);
		assertTrue(mostra("/x"));
		MRenderer.CRIATIVO = false;

		BoxChat c = new BoxChat(fb);
		poe("boxchat", c);
		r.screenchat = new ScreenMultiChat(font, font, rt);
		r.exibeMultiPlayerChat(true);
		// One incoming message makes the chat box draw a count of 1. A tap on its button with the
		// game unpaused opens the chat.
		c.chegoumsg();
		fb.clear();
		c.blit(fb);
		assertTrue(mostra("1"));
		r.pause = false;
		toca(c.botao.x_ini + 1, c.botao.y_ini + 1);
		assertTrue(r.exibindochat);
	}
}
