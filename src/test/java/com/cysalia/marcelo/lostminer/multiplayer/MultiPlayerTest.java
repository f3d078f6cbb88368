/*
 * Runs a host and a client on this machine: MultiPlayer with its NearbyConnectionsAux transport on
 * one side and the Outro peer on the other. The renderer is replaced by an Outro.Espiao that
 * records what the game tells it. Tests either host with MultiPlayer and join with Outro, or host
 * with Outro and join with MultiPlayer. Both sides then exchange game packets built with
 * MultiPlayer.Pacote and read back with Leitor. State in MultiPlayer, NearbyConnectionsAux and the
 * renderer slot is static, so setUp rebuilds it, and tearDown closes the peer, stops all
 * connections and clears MultiPlayer.
 */
package com.cysalia.marcelo.lostminer.multiplayer;

import static org.junit.Assert.*;

import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.chunk.AllChunks;
import com.cysalia.marcelo.lostminer.chunk.TerrainGenerator;
import com.cysalia.marcelo.lostminer.droidstuff.menus.ScreenMultiChat;
import com.cysalia.marcelo.lostminer.game.MRenderer;
import com.cysalia.marcelo.lostminer.globalvalues.ChunkValues;
import com.cysalia.marcelo.lostminer.globalvalues.Textos;
import com.cysalia.marcelo.lostminer.itens.BauManager;
import com.cysalia.marcelo.lostminer.itens.DroppedItem;
import com.cysalia.marcelo.lostminer.itens.FornoManager;
import com.cysalia.marcelo.lostminer.menus.offgame.ScreenMultiHostDats;
import com.cysalia.marcelo.lostminer.multiplayer.game.ManageChunksMultiplayer;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.SDManage;
import com.lorneto.ListenerConnection;
import com.lorneto.StaticValues;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

import relay.RelayServer;

/**
 * Host and client on this machine: MultiPlayer on one side, a bare com.lorneto peer (Outro) on the
 * other, the game's renderer a spy of what it is told.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiPlayerTest {
	private static final int V = StaticValues.MULTIPLAYER_VERSION;
	private static final int MSG = StaticValues.MSG;
	/**
	 * The spy set as ClassContainer.renderer; its espera returns the recorded line that begins
	 * with the given text, as in "chat 2 Outro: oi" for "chat".
	 */
	private Outro.Espiao rd;
	private Outro outro;
	/**
	 * A port found free for each test and given to NearbyConnectionsAux as its UDP port, so the
	 * host listens where Outro connects.
	 */
	private int porta;

	@Before
	public void setUp() throws Exception {
		// Textos and the preferences need the application context, so it is set first.
		ClassContainer.context = RuntimeEnvironment.getApplication();
		ClassContainer.preferences = ClassContainer.context.getSharedPreferences("mp", 0);
		Textos.init(ClassContainer.context);
		SDManage.currentnomefase = "mundo";
		SDManage.newGameResetValues();
		BauManager.init();
		FornoManager.init();
		ManageChunksMultiplayer.initMultiplayer(null);
		rd = new Outro.Espiao();
		ClassContainer.renderer = rd;
		// Bans are cleared so one test's /ban or addToBan cannot refuse another test's client.
		NearbyConnectionsAux.unBanAll();
		porta = Outro.portaLivre();
		NearbyConnectionsAux.UDP_port = porta;
	}

	@After
	public void tearDown() {
		// outro stays null if a test fails before creating a peer.
		if (outro != null) outro.fecha();
		NearbyConnectionsAux.stopAll(true);
		MultiPlayer.clear();
	}

	/** Hosting on the local network, with a client joined as player 2. */
	private void hospedaComCliente() throws Exception {
		MultiPlayer.hospeda(false, new ListenerConnection());
		entra();
	}

	private void entra() throws Exception {
		// Joins with version V, the null password and client id c0de; JOIN_OK alone is not enough,
		// and the host's spy must also log the arrival.
		outro = Outro.cliente("127.0.0.1", porta, null);
		assertEquals(StaticValues.JOIN_OK, outro.pedeEntrada(V, MultiPlayer.passnulo, "c0de"));
		rd.espera("entrou Outro");
	}

	@Test
	public void clienteAchaOHostEntraERecebeOMundoEmVolta() throws Exception {
		// 200 copies of a 17-byte line give a 3400-byte file for chunk group 5.
		byte[] arquivo = "linha do grupo 5\n".repeat(200).getBytes();
		try (FileOutputStream out = new FileOutputStream(SDManage.getFileDir("5.dat"))) {
			out.write(arquivo);
		}
		MultiPlayer.hospeda(false, new ListenerConnection());
		// The host must be found by local discovery, with 2000 as the limit, before the client
		// connects.
		assertNotNull(NearbyConnectionsAux.procuraLocal(2000));
		entra();
		// The host counts as player 1, so the first client gets id 2 and two players are
		// connected.
		assertEquals(2, outro.meuId);
		assertEquals(2, MultiPlayer.getConectados());

		// Asks for group 5; each G_PARTE answer carries the group, the file's total size, the
		// part's offset, its length and its bytes. The loop checks that each offset equals what
		// has arrived so far, so parts must come in order until all 3400 bytes are in.
		outro.envia(MSG, 1, new MultiPlayer.Pacote(MultiPlayer.G_CHUNKS).i(1).z(true).i(5));
		ByteArrayOutputStream recebido = new ByteArrayOutputStream();
		int total;
		do {
			MultiPlayer.Leitor l = outro.proxima(MSG, MultiPlayer.G_PARTE);
			assertEquals(5, l.i());
			total = l.i();
			assertEquals(recebido.size(), l.i());
			byte[] parte = new byte[l.i()];
			l.readFully(parte);
			recebido.write(parte);
		} while (recebido.size() < total);
		assertArrayEquals(arquivo, recebido.toByteArray());

		// A world-data request is answered with a G_PARTE whose first int is DADOS_MUNDO instead
		// of a group number.
		outro.envia(MSG, 1, new MultiPlayer.Pacote(MultiPlayer.G_PEDEDATS));
		assertEquals(MultiPlayer.DADOS_MUNDO, outro.proxima(MSG, MultiPlayer.G_PARTE).i());
	}

	@Test
	public void blocoItemEBauAparecemDoOutroLado() throws Exception {
		// Group 3 is generated from seed 4242 so that the cell used below exists: row NIVELMAR +
		// 10, column 3 · J_PER_GRUPOCHUNK + 5, five columns into group 3.
		TerrainGenerator gn = new TerrainGenerator();
		gn.setSeed(4242L, false);
		AllChunks.set();
		SDManage.loadGrupoChunk(3, gn);
		int i = ChunkValues.NIVELMAR + 10, j = 3 * ChunkValues.J_PER_GRUPOCHUNK + 5;
		hospedaComCliente();

		// A block removed on the host reaches the client as G_REMBLOCO with row, column and layer.
		MultiPlayer.removeBloco(i, j, (byte) 1);
		MultiPlayer.Leitor l = outro.proxima(MSG, MultiPlayer.G_REMBLOCO);
		assertArrayEquals(new int[] {i, j, 1}, new int[] {l.i(), l.i(), l.b()});
		// Incoming packets are applied by MultiPlayer.processa, so each check of the wait runs it
		// first.
		outro.envia(MSG, -1, new MultiPlayer.Pacote(MultiPlayer.G_BLOCO).i(35).i(i).i(j).b(1));
		outro.espera(10000, "bloco", () -> {
			MultiPlayer.processa(0.05f);
			return AllChunks.getBlockTipo(i, j, 1) == 35;
		});

		DroppedItem d = new DroppedItem();
		d.id_item = 54;
		d.quantidade = 3;
		// A dropped item goes out as G_DP with its MYID first, then its item id.
		MultiPlayer.jogaDP(d);
		l = outro.proxima(MSG, MultiPlayer.G_DP);
		assertEquals(d.MYID, l.i());
		assertEquals(54, l.i());

		MultiPlayer.abriuBau(i, j);
		assertEquals(i, outro.proxima(MSG, MultiPlayer.G_BAU).i());
		// The client opens a chest one cell over, at j + 1, and the host must then see it open.
		outro.envia(MSG, -1, new MultiPlayer.Pacote(MultiPlayer.G_BAU).i(i).i(j + 1).z(true));
		outro.espera(10000, "bau", () -> {
			MultiPlayer.processa(0.05f);
			return MultiPlayer.bauIsOpened(i, j + 1, -1);
		});
	}

	@Test
	public void conversaNosDoisSentidos() throws Exception {
		hospedaComCliente();
		// Host chat goes out as G_CHAT with the sender's name, then the text; the client's message
		// reaches the spy as chat with sender id 2, name and text.
		MultiPlayer.sendMessage("ola", false);
		MultiPlayer.Leitor l = outro.proxima(MSG, MultiPlayer.G_CHAT);
		assertEquals(MultiPlayer.myName, l.s());
		assertEquals("ola", l.s());
		outro.envia(MSG, -1, new MultiPlayer.Pacote(MultiPlayer.G_CHAT).s("Outro").s("oi").z(false));
		assertEquals("chat 2 Outro: oi", rd.espera("chat"));
	}

	@Test
	public void comandosDoHostAgemNoCliente() throws Exception {
		rd.screenchat = new ScreenMultiChat(null, null, null);
		rd.last_pos = new int[] {ChunkValues.NIVELMAR, ChunkValues.LADOCHUNKS / 2};
		MRenderer.CRIATIVO = true;
		hospedaComCliente();

		assertTrue(rd.trataCommandMessage("/list")[0]);
		assertEquals("info 2 - Outro", rd.espera("info 2"));
		assertTrue(rd.trataCommandMessage("/pos")[0]);
		// From last_pos (NIVELMAR, LADOCHUNKS/2), "/tp 3 -5" aims the player at (NIVELMAR + 2,
		// LADOCHUNKS/2 - 5): the first offset lands one short of 3 and the second as given.
		assertTrue(rd.trataCommandMessage("/tp 3 -5")[0]);
		java.lang.reflect.Field alvo = MRenderer.class.getDeclaredField("playerToPos_aux");
		alvo.setAccessible(true);
		assertArrayEquals(new int[] {ChunkValues.NIVELMAR + 2, ChunkValues.LADOCHUNKS / 2 - 5}, (int[]) alvo.get(rd));
		// Sent as chat rather than through trataCommandMessage, a one-argument /tp comes back as
		// an unknown-command notice quoting it.
		MultiPlayer.sendMessage("/tp 3", false);
		assertEquals("info " + Textos.getString(R.string.ig_comando_desconhecido) + " /tp 3", rd.espera("info"));
		// "/time 12:00" is broadcast as G_TEMPO 240, so noon is 240 on the game clock.
		assertTrue(rd.trataCommandMessage("/time 12:00")[0]);
		assertEquals(240f, outro.proxima(MSG, MultiPlayer.G_TEMPO).f(), 0.01f);

		// Kicking an id no one holds gives the mp47 notice with that id.
		rd.trataCommandMessage("/kick 9");
		assertEquals("info " + String.format(Textos.getString(R.string.mp47), 9), rd.espera("info"));
		MultiPlayer.sendMessage("/voa", false);
		assertEquals("info " + Textos.getString(R.string.ig_comando_desconhecido) + " /voa", rd.espera("info"));

		// /ban 2 sends CMD_BAN to the client, then drops it and stores its client id c0de; "/unban
		// C0DE" lifts the ban despite the different case.
		rd.trataCommandMessage("/ban 2");
		assertEquals(MultiPlayer.CMD_BAN, outro.proxima(MSG, MultiPlayer.G_CMD).i());
		outro.proxima(StaticValues.DISCONNECT, -1);
		assertTrue(NearbyConnectionsAux.isBanned("c0de"));
		rd.trataCommandMessage("/unban C0DE");
		assertFalse(NearbyConnectionsAux.isBanned("c0de"));
	}

	@Test
	public void versaoDiferenteOuBanidoSaoRecusados() throws Exception {
		MultiPlayer.hospeda(false, new ListenerConnection());
		outro = Outro.cliente("127.0.0.1", porta, null);
		// A version one above V is refused, as is a banned client id; neither is counted, so only
		// the host remains.
		assertEquals(StaticValues.JOIN_REFUSE, outro.pedeEntrada(V + 1, MultiPlayer.passnulo, "novo"));
		NearbyConnectionsAux.addToBan("mau", 0);
		assertEquals(StaticValues.JOIN_REFUSE, outro.pedeEntrada(V, MultiPlayer.passnulo, "mau"));
		assertEquals(1, MultiPlayer.getConectados());
	}

	@Test
	public void hostSaiClienteEsperaDepoisPerdeOJogo() throws Exception {
		// Roles reversed: Outro hosts on the free port and the game joins it.
		outro = Outro.host(porta);
		assertTrue(MultiPlayer.entraLocal("127.0.0.1", porta));
		outro.proxima(StaticValues.ASK_JOIN, -1);
		// The peer answers the ASK_JOIN itself with JOIN_OK and id 2.
		outro.envia(StaticValues.JOIN_OK, 2, new MultiPlayer.Pacote(0).i(2).l(1L).z(false).i(7).i(0));
		outro.espera(10000, "id", () -> MultiPlayer.recebeuId);
		assertEquals(2, MultiPlayer.MYID);
		assertFalse(MultiPlayer.isThisHost);

		// A pause from the host puts the client into waiting; losing the connection afterwards
		// reports the mp27 error and ends multiplayer mode.
		outro.envia(MSG, 2, new MultiPlayer.Pacote(MultiPlayer.G_PAUSA).z(true));
		rd.espera("espera true");
		outro.fecha();
		assertEquals("erro " + Textos.getString(R.string.mp27), rd.espera("erro"));
		assertFalse(MultiPlayer.ehMultiPlayer());
	}

	@Test
	public void hostPelaRelayDaCredenciaisComQueOClienteEntra() throws Exception {
		// Hosting through the relay on port 4773 needs the host-data screen set on the spy;
		// credentials appear in idRemoto, and the client joins by that id with
		// MultiPlayer.password instead of an address.
		try (RelayServer relay = RelayServer.start(4773)) {
			rd.hostingame = new ScreenMultiHostDats(null);
			MultiPlayer.hospeda(true, new ListenerConnection());
			// This bare Outro only supplies the espera wait until the client can be created.
			outro = new Outro();
			outro.espera(10000, "credenciais", () -> MultiPlayer.idRemoto != null);
			outro = Outro.cliente(null, 0, MultiPlayer.idRemoto);
			assertEquals(StaticValues.JOIN_OK, outro.pedeEntrada(V, MultiPlayer.password, "nuvem"));
			assertEquals(2, MultiPlayer.getConectados());
		}
	}
}
