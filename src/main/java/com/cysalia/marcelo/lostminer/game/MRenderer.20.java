package com.cysalia.marcelo.lostminer.game;
import android.opengl.GLSurfaceView;
import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.droidstuff.Textos;
import com.cysalia.marcelo.lostminer.droidstuff.menus.ScreenMultiChat;
import com.cysalia.marcelo.lostminer.globalvalues.Achievements;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.Precos;
import com.cysalia.marcelo.lostminer.globalvalues.TextosAux;
import com.cysalia.marcelo.lostminer.globalvalues.TreasureAux;
import com.cysalia.marcelo.lostminer.itens.Bau;
import com.cysalia.marcelo.lostminer.itens.BauManager;
import com.cysalia.marcelo.lostminer.itens.Book;
import com.cysalia.marcelo.lostminer.itens.CraftTable;
import com.cysalia.marcelo.lostminer.itens.EnvilManager;
import com.cysalia.marcelo.lostminer.itens.ObjetoPaupavel;
import com.cysalia.marcelo.lostminer.menus.CoinsGui;
import com.cysalia.marcelo.lostminer.menus.InventoryGui;
import com.cysalia.marcelo.lostminer.menus.UsualGui;
import com.cysalia.marcelo.lostminer.menus.ads.AdControl;
import com.cysalia.marcelo.lostminer.menus.ads.BannerControl;
import com.cysalia.marcelo.lostminer.menus.adsaux.AdControlEspecial;
import com.cysalia.marcelo.lostminer.menus.adsaux.BoxManager;
import com.cysalia.marcelo.lostminer.menus.adsaux.DialogEsp;
import com.cysalia.marcelo.lostminer.menus.adsaux.ScreenSpin;
import com.cysalia.marcelo.lostminer.menus.offgame.DialogsCentral;
import com.cysalia.marcelo.lostminer.multiplayer.MultiPlayer;
import com.cysalia.marcelo.lostminer.utils.DayCycle;
import com.cysalia.marcelo.lostminer.utils.MLogger;
import com.cysalia.marcelo.lostminer.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;

import java.util.ArrayList;

import raft.glfont.AGLFont;

public class MRenderer implements GLSurfaceView.Renderer
{
	public FrameBuffer fb;
	public boolean exibindo_invent_criativo;
	public ScreenMultiChat screenchat;

	public int[] last_pos;

	public boolean dialog_pause;
	public DayCycle daycycle;
	public ArrayList<ObjetoPaupavel> teleportesToActivate;
	public ArrayList<ObjetoPaupavel> campfire_food;
	public boolean forcacheck_teleportes;
	public ManageChunks cv;
	public CraftTable craft;
	public UsualGui gui1;
	public InventoryGui gui2;
	private TreasureAux treasureaux;
	public ObjetoPlayer player;

	public int lastCombustivel;
	public int lastCapacidade;

	public boolean exibindohostdats;

	public boolean exibindochat;
	private int idUpgradeAtual;
	public boolean assitiuvideocompensado2;
	public boolean pause;
	private boolean temadspecial;
	private DialogEsp adsesps;
	private float dt_aux_waiting;
	private boolean aux_waiting;
	public AGLFont glFont;
	public CoinsGui coinsgui;

	public boolean recebeu_rew_resposta;
	public boolean videospin2;
	private boolean completou_rew_video;

	private boolean videoenvil;
	public boolean videospin;
	public boolean videonewspin;
	private boolean videoovo_change;
	private boolean videotreasure;
	private boolean videoteleporte;
	private int trea_i;
	private int trea_j;

	public long waitingrewresp;
	private boolean videoupgrade;

	private boolean videodead;
	private boolean videodead_inter;
	private boolean videotime;
	private boolean videoovo1;
	public int videoprize;

	private String novideo1;
	private String novideo2;
	private int lastLang=0;

	public BoxManager boxaux;

	private void addRubber(int i, int j) {
		MLogger.println("add um rubber!!!!");
		// Durability is random in the range 20 to 79.
		addObjetoPaupavel(350, i, j, null, (int)((float)Math.random()*60.0f)+20, null, true);
	}

	private void addCampFireFood(int i, int j) {
		MLogger.println("add uma comida!!!!");
		// Food already roasting on this cell has its timer reset to 8 rather than getting a second
		// entry, so one cell keeps one food object.
		int size = campfire_food.size();
		boolean ja_tinha = false;
		for (int c=0; c<size; c++) {
			ObjetoPaupavel p = campfire_food.get(c);
			if (p.i == i && p.j == j) {
				p.values_aux = 8;
				ja_tinha = true;
			}
		}
		if (!ja_tinha) {
			addObjetoPaupavel(531, i, j, null, 8, null, true);
		}
	}

	private void trataTeleporte(int i, int j) {
		DialogsCentral.setVas(DialogsCentral.TELEPORT, i, j);
		DialogsCentral.showDialog(DialogsCentral.TELEPORT);
	}

	private void trataCofre(int i, int j) {
		ManejaEfeitos.getInstance().envil(true);
		Bau bau = BauManager.getBau(i, j);
		if (bau == null) {
			BauManager.addBau(12, i, j);
		}
		DialogsCentral.setVas(DialogsCentral.LOCKEDBAU, i, j);
		DialogsCentral.showDialog(DialogsCentral.LOCKEDBAU);
	}

	private void addCofre(int i, int j) {
		DialogsCentral.setVas(DialogsCentral.LOCKEDBAUNEW, i, j);
		DialogsCentral.showDialog(DialogsCentral.LOCKEDBAUNEW);
	}

	public void addLockedPass(int i, int j, String passworld) {
		Bau lockedBau = BauManager.getBau(i, j);
		if (lockedBau == null) {
			// A locked chest record is created on demand so the password has somewhere to live; in
			// multiplayer the password is also sent to the session.
			lockedBau = BauManager.addBau(12,i,j);
		}
		lockedBau.passworld = passworld;

		if (MultiPlayer.ehMultiPlayer()) {
			MultiPlayer.setCofrePass(i,j,passworld);
		}
	}

	public void tryLockedPass(int i, int j, String passworld) {
		Bau lockedBau = BauManager.getBau(i, j);
		if (lockedBau != null) {

			// A chest with no password opens for any input; only a set password that differs is
			// rejected.
			if (lockedBau.passworld != null && !lockedBau.passworld.equals(passworld)) {
				ManejaEfeitos.getInstance().buy(false);
				addToPrint(Textos.getString(R.string.ui132), GameConfigs.RGB_MONEY);
			} else {
				showGUI(null, null, true, false, false, false);
			}
		}
	}

	private void addTeleporte(int i, int j) {
		DialogsCentral.setVas(DialogsCentral.TELEPORTNEW, i, j);
		DialogsCentral.showDialog(DialogsCentral.TELEPORTNEW);
	}

	private void trataPlaca(int i, int j) {
		DialogsCentral.setVas(DialogsCentral.PLACA, i, j);
		DialogsCentral.showDialog(DialogsCentral.PLACA);
	}

	private void trataTreasure(int i, int j) {
		// With GameConfigs.ehtop the treasure opens at once without the cost dialog.
		if (GameConfigs.ehtop) {
			Achievements.fezO(84);
			cv.deleteObj(i, j);
			treasureaux.setTreasure(i,j, true);
		} else {
			DialogsCentral.setVas(DialogsCentral.TESOURO, i, j);
			DialogsCentral.showDialog(DialogsCentral.TESOURO);
		}
	}


	public void abriuTreasure(int custo, int i, int j) {
		try {
			boolean abriu = false;
			// A cost of zero or less opens for free; a positive cost needs enough coins, otherwise
			// nothing is deleted.
			if (custo > 0) {
				if (coinsgui.hasEnough(custo)) {
					ManejaEfeitos.getInstance().buy(true);
					coinsgui.removeCoins(custo);
					addToPrint2("-", 125, false, custo);
					abriu = true;
				} else {
					ManejaEfeitos.getInstance().buy(false);
					addToPrint(Textos.getString(R.string.ui53), GameConfigs.RGB_MONEY);
				}
			} else {
				abriu = true;
			}

			if (abriu) {
				cv.deleteObj(i, j);
				treasureaux.setTreasure(i, j, true);
				Achievements.fezO(84);
			}
		} catch(Exception e){}

	}

	private void trataLockedChest(int i, int j) {
		boolean temChave = false;
		// Only id 750 of type 2 in the selected slot counts as the key, and one is used per
		// opening.
		if (gui1.getIdSelected() == 750 && gui1.getTypeSelected() == 2) {
			temChave = true;
			gui1.subtractItem(); //remove 1 chave

			ManejaEfeitos.getInstance().openkey();
		}

		if (temChave) { //se tiver a chave especial, abre o baú
			cv.deleteObj(i, j);
			treasureaux.setTreasure(i,j, false);

			Achievements.fezO(84);
		} else {
			//senao, da aviso
			ManejaEfeitos.getInstance().buy(false);
			addToPrint(Textos.getString(R.string.ui128), GameConfigs.RGB_MONEY);
		}
	}

	private void addPlaca(int i, int j) {
		DialogsCentral.setVas(DialogsCentral.PLACATEXT, i, j);
		DialogsCentral.showDialog(DialogsCentral.PLACATEXT);
	}

	private void escreveLivro() {
		DialogsCentral.setVas(DialogsCentral.BOOKTEXT, last_pos[0], last_pos[1]);
		DialogsCentral.showDialog(DialogsCentral.BOOKTEXT);
	}

	public void addDirectPlaca(int i, int j, String texto) {
		// The sign object is added only when the world accepted the block at i, j.
		if (cv.addObj(i,j,294) > 0) {
			addObjetoPaupavel(294, i, j, texto, -1, null, true);
		}
	}

	public boolean addTreasure(int i, int j) {
		if (cv.addObj(i,j,298) > 0) {
			return true;
		} else {
			return false;
		}
	}

	public void DialogPause(boolean show, boolean tipo, boolean tipo2) {
		if (show) {
			dialog_pause = true;
		} else {
			// In single player the day cycle timer is reset on close so the paused time is not
			// counted; multiplayer time keeps running.
			if (!MultiPlayer.ehMultiPlayer()) {
				daycycle.dtaux = System.currentTimeMillis();
			}
			dialog_pause = false;
		}

		// tipo takes priority over tipo2; only one of the host-data and chat flags follows the
		// pause state.
		if (tipo) {
			exibindohostdats = dialog_pause;
		} else if (tipo2) {
			if (exibindochat && !dialog_pause && screenchat!=null) {
				screenchat.onBack();
			}
			exibindochat = dialog_pause;
		}

		// In multiplayer the game does not pause, so the player's body is frozen while a dialog is
		// open.
		if (MultiPlayer.ehMultiPlayer() && player != null) {
			if (show) {
				player.getRigidBody().ativo = false;
			} else {
				player.getRigidBody().ativo = true;
			}
		}
	}

	public void DialogUpgrade(int idItem, int tipobau) {
		idUpgradeAtual = idItem;
		if (idItem == 364) {
			int preco = EnvilManager.calculaPreco();

			DialogsCentral.setVas(DialogsCentral.ENVIL, -1, preco);
			DialogsCentral.showDialog(DialogsCentral.ENVIL);
		}
		if (idItem == 13) {
			int preco = Precos.getFornoPrice(tipobau);//pega o custo pelo tipo do forno

			DialogsCentral.setVas(DialogsCentral.UPGRADE, tipobau, preco);
			DialogsCentral.showDialog(DialogsCentral.UPGRADE);
		}
		if (idItem == 12) {
			int preco = Precos.BAU1;
			// Any tipobau other than 0 to 2 falls back to the BAU1 price.
			if (tipobau == 0) {
				preco = Precos.BAU1;
			}
			if (tipobau == 1) {
				preco = Precos.BAU2;
			}
			if (tipobau == 2) {
				preco = Precos.BAU3;
			}

			DialogsCentral.setVas(DialogsCentral.UPGRADE, tipobau, preco);
			DialogsCentral.showDialog(DialogsCentral.UPGRADE);
		}
		if (idItem == 295 || idItem == 787) {
			MLogger.println("abre menu de jetpack1");

			// Liters still missing to fill the tank; the price is per liter and truncated to int,
			// e.g. capacity 100, fuel 40, 2.5 per liter gives 60 liters for 150 coins.
			int necessario = lastCapacidade - lastCombustivel;
			int preco = (int) (Precos.LITROCOMBUSTIVEL * necessario);
			int coinHoldplayer = coinsgui.getCoinsInt();
			// How many liters the player's coins cover, truncated, e.g. 140 coins at 2.5 gives 56
			// liters.
			int quantoTemplayer = (int) (coinHoldplayer / Precos.LITROCOMBUSTIVEL);

			// A full tank (zero or negative need) shows a warning and no purchase dialog.
			if (necessario > 0) {
				// sem moedas suficientes, vende so o que o jogador pode pagar
				if (coinHoldplayer < preco) {
					preco = coinHoldplayer;
					necessario = quantoTemplayer;
				}

				DialogsCentral.setVas(DialogsCentral.COMBUSTIVEL, necessario, preco);
				DialogsCentral.showDialog(DialogsCentral.COMBUSTIVEL);
			} else {
				addToPrint(Textos.getString(R.string.ui129), GameConfigs.RGB_MONEY);
				ManejaEfeitos.getInstance().buy(false);
			}
		}
	}

	public void comprouCombustivel(int price, int quant) {
		// Negative price or quantity is refused even when the balance check passes, so a bad
		// dialog value cannot add coins or drain fuel.
		if (coinsgui.hasEnough(price) && price >= 0 && quant >= 0) {
			ManejaEfeitos.getInstance().buy(true);
			coinsgui.removeCoins(price);
			addToPrint2("-", 125, false, price);
			craft.putComb(quant);
			// Cached so the next fuel dialog computes the need from the refilled level.
			lastCombustivel = craft.getDurabTorso();
			Achievements.fezO(81);
		} else {
			ManejaEfeitos.getInstance().buy(false);
			addToPrint(Textos.getString(R.string.ui53), GameConfigs.RGB_MONEY);
		}
	}

	public boolean comprouAlgo(int price) {
		if (coinsgui.hasEnough(price)) {
			ManejaEfeitos.getInstance().buy(true);
			coinsgui.removeCoins(price);
			addToPrint2("-", 125, false, price);
			return true;
		} else {
			ManejaEfeitos.getInstance().buy(false);
			addToPrint(Textos.getString(R.string.ui53), GameConfigs.RGB_MONEY);
			return false;
		}
	}

	private boolean comprouAlgo(int price, int id, boolean ehbloco, int qntad, int durab, Book book, boolean b) {
		if (coinsgui.hasEnough(price)) {
			ManejaEfeitos.getInstance().buy(true);
			coinsgui.removeCoins(price);
			addToPrint2("-", 125, false, price);
			if (id != 0) {
				// o que nao couber no inventario cai no chao
				int[] retorno = joga_invetario(id, qntad, ehbloco, false, false, durab, last_pos[0], last_pos[1], 0,0,null, book, false);
				// A first value of 0 means the inventory could not take everything; the second
				// value is the leftover count, which is dropped at last_pos instead of being lost.
				if (retorno[0] == 0) {
					int restante = retorno[1];
					joga_item_no_chao(id, ehbloco, restante, durab, book, last_pos[0], last_pos[1], true, false);
				}
			}
			return true;
		} else {
			ManejaEfeitos.getInstance().buy(false);
			addToPrint(Textos.getString(R.string.ui53), GameConfigs.RGB_MONEY);
			// The flag b suppresses the spin-for-coins offer after a failed purchase; upgrade
			// passes true so no spin screen opens.
			if (!b) {
				showSpin(ScreenSpin.SPIN_FOR_COINS);
			}
			return false;
		}
	}

	public void upgrade(int custo) {
		boolean ok = true;
		if (custo > 0) {
			// Id 0 makes the purchase charge coins only, with nothing put in the inventory.
			ok = comprouAlgo(custo, 0, false, 0, -1, null, true);
		} else {
			// Free upgrades still play the success sound but charge nothing.
			ManejaEfeitos.getInstance().buy(true);
		}
		if (ok) {
			DialogsCentral.showDialog(DialogsCentral.NO_DIALOG);
			if (idUpgradeAtual == 13) {
				gui2.upgradeCurrentForno();
			}
			if (idUpgradeAtual == 12) {
				gui2.upgradeCurrentBau();
			}
		}
	}

	public boolean unlockTeleporte(int price, int i, int j) {
		boolean unlock = false;
		// A price of -1 unlocks without a balance check and, being not above zero, charges
		// nothing.
		if (coinsgui.hasEnough(price) || price == -1) {
			int size = teleportesToActivate.size();
			for (int c=0;c<size;c++) {
				ObjetoPaupavel p = teleportesToActivate.get(c);
				if (p != null && p.i == i && p.j == j) {
					if (MultiPlayer.ehMultiPlayer()) {
						MultiPlayer.ativaTeleporte(i, j);
					}
					MLogger.println("ATIVA ESSE TELEPORTE!");
					// values_aux 0 marks the teleport as active; forcacheck_teleportes makes the
					// active set be checked again.
					p.values_aux = 0;
					forcacheck_teleportes = true;

					if (price > 0) {
						ManejaEfeitos.getInstance().buy(true);
						coinsgui.removeCoins(price);
						addToPrint2("-", 125, false, price);
					}

					unlock = true;
					// Only the first teleport at this cell is activated and charged.
					break;
				}
			}
		} else {
			ManejaEfeitos.getInstance().buy(false);
			addToPrint(Textos.getString(R.string.ui53), GameConfigs.RGB_MONEY);
		}
		// False when no pending teleport sits at i, j, even if coins were enough; no coins are
		// taken then.
		return unlock;
	}

	public void subtract_item() {
		gui1.subtractItem();
	}

	public void DialogAchievement() {
		DialogsCentral.showDialog(DialogsCentral.ACHIEVEMENTS1);
	}

	public void comprouCoins(int qntd) {
		coinsgui.addCoins(qntd);
		addToPrint2("+", 125, false, qntd);
		ManejaEfeitos.getInstance().comprouCoins();
	}

	public void deleteObj(int i, int j) {
		cv.deleteObj(i, j);
	}


	public void hideDialogSpc() {
		showDialogSpc(false, 0);
	}

	private void showDialogSpc(boolean show, int tipo) {
		MLogger.println("showDialogSpc "+show);
		adsesps.reset();
		// The day cycle is resynced only when an actual pause is being closed.
		if (pause && !show) {
			if (!MultiPlayer.ehMultiPlayer()) {
				daycycle.dtaux = System.currentTimeMillis();
			}
		}
		if (show) {
			adsesps.show(tipo);
		}

		if (MultiPlayer.ehMultiPlayer() && player != null) {
			if (show) {
				player.getRigidBody().ativo = false;
			} else {
				player.getRigidBody().ativo = true;
			}
		}
		// pause and temadspecial always mirror show, so hiding clears both.
		pause = show;
		temadspecial = show;
	}

	public void showWaitingSaving(boolean show) {
		dialog_pause = show;
		if (DialogsCentral.exibindosaving) {
			DialogsCentral.waitingsaving.reset();
		}
		DialogsCentral.exibindosaving = show;
		if (!show) {
			AdControlEspecial.exitToMenu();
		}
	}

	public void showWaiting(boolean show) {
		// Repeated calls with the same state do nothing, so the dialog is not reset on every
		// frame.
		if (show!=DialogsCentral.exibindowaiting) {
			if (!show) {
				aux_waiting = false;
				dt_aux_waiting = 0;
			}
			dialog_pause = show;
			if (DialogsCentral.exibindowaiting) {
				DialogsCentral.waitingdialog.reset();
			}
			DialogsCentral.exibindowaiting = show;
		}
	}

	public void showWaitingForHost(boolean show) {
		dialog_pause = show;
		if (DialogsCentral.exibindowaitinghost) {
			DialogsCentral.waitinghostdialog.reset();
		}
		DialogsCentral.exibindowaitinghost = show;
	}

	public void showPosScreen(boolean show) {
		if (show) {
			if (exibindo_invent_criativo) {
				BannerControl.hideSpecial();
			} else {
				BannerControl.hideBanner();
			}
		}
		if (show) {
			adsesps.show(DialogEsp.POSAD);
		} else {
			adsesps.hide();
		}
		if (show) {
			pausa();
		} else {
			despausa();
		}

		temadspecial = show;
	}

	public void noRewarderVideo() {
		boolean trocou_lingua = false;
		// Textos.reset_aux changes when the language changes; the cached lines are then rebuilt.
		if (lastLang != Textos.reset_aux) {
			lastLang = Textos.reset_aux;
			trocou_lingua = true;
		}

		// quebra o aviso em duas linhas, refeito quando a lingua muda
		if (novideo1 == null || trocou_lingua) {
			// Wraps into at most two lines fitting the screen width minus a margin; the second
			// line may be null.
			int tamtexto = fb.getWidth() - GameConfigs.getCorrecterTam(10);
			String texto = Textos.getString(R.string.ui91);
			String[] linhas = TextosAux.getLinhas(texto,tamtexto,glFont,2);
			novideo1 = linhas[0];
			novideo2 = linhas[1];
		}
		addToPrint(novideo1, RGBColor.RED);
		if (novideo2 != null) {
			addToPrint(novideo2, RGBColor.RED);
		}
	}

	public void respostaRewVideo(boolean completo) {
		completou_rew_video = completo;
		recebeu_rew_resposta = true;
		boxaux.recebeuResposta(completo);
	}

	public void showRewarderVideo(int prize, int i, int j, int tipo) {
		// All reward flags are cleared first so that a leftover flag from an earlier video cannot
		// grant a second reward.
		assitiuvideocompensado2 = false;
		waitingrewresp = 0;

		videoprize = 0;
		videotime = false;
		videotreasure = false;
		videoteleporte = false;
		videoenvil = false;
		videodead = false;
		videodead_inter = false;
		videoovo1 = false;
		videoovo_change = false;
		videospin = false;
		videospin2 = false;
		videoupgrade = false;
		if (prize > 0) {
			MLogger.println("exibeVideo com recompensa de "+prize);
		} else {
			MLogger.println("exibeVideo com recompensa!");
		}
		// With no video available, a warning is shown and no flag is set.
		if (!AdControl.hasDisponibel(0)) {
			noRewarderVideo();
			return;
		}

		// tipo diz qual recompensa o video libera
		if (tipo==3) {
			videoprize = prize;
		}
		if (tipo==4) {
			videodead = true;
		}
		if (tipo==2) {
			videoenvil = true;
		}
		if (tipo==0) {
			videoprize = prize;
		}
		if (tipo == 1) {
			videotreasure = true;
			trea_i = i;
			trea_j = j;
		}
		if (tipo == 5) {
			videoovo1 = true;
			MLogger.println("premio!");
			boxaux.viewVideoOvo();
		}
		if (tipo == 6) {
			videoovo_change = true;
			MLogger.println("premio!");
		}
		if (tipo == 13) {
			MLogger.println("change PRIZE!");
			videonewspin = true;
		}
		if (tipo == 11) {
			videospin = true;
		}
		if (tipo == 12) {
			videospin2 = true;
		}
		if (tipo == 8) {
			videotime = true;
		}
		if (tipo == 9) {
			videoteleporte = true;
			trea_i = i;
			trea_j = j;
		}
		if (tipo == 10) {
			videoupgrade = true;
		}
		AdControlEspecial.showVideoRecomp();
	}
}
