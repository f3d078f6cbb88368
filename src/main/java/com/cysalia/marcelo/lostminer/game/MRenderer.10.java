package com.cysalia.marcelo.lostminer.game;

import android.opengl.GLSurfaceView;
import com.cysalia.marcelo.lostminer.MSurfaceView;
import com.cysalia.marcelo.lostminer.chunk.Foco;
import com.cysalia.marcelo.lostminer.droidstuff.menus.ScreenMultiChat;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.menus.BoxChat;
import com.cysalia.marcelo.lostminer.menus.DialogAchsReached;
import com.cysalia.marcelo.lostminer.menus.InventoryCriativoGui;
import com.cysalia.marcelo.lostminer.menus.InventoryGui;
import com.cysalia.marcelo.lostminer.menus.Livros;
import com.cysalia.marcelo.lostminer.menus.ManagerMenusOffGame;
import com.cysalia.marcelo.lostminer.menus.MenuLeaveBed;
import com.cysalia.marcelo.lostminer.menus.MenuZoomOut;
import com.cysalia.marcelo.lostminer.menus.MenusDead;
import com.cysalia.marcelo.lostminer.menus.MenusPause;
import com.cysalia.marcelo.lostminer.menus.MessageInfoManager;
import com.cysalia.marcelo.lostminer.menus.Milking;
import com.cysalia.marcelo.lostminer.menus.MiniGameDomar;
import com.cysalia.marcelo.lostminer.menus.MiniMenuGui;
import com.cysalia.marcelo.lostminer.menus.QuestBlit;
import com.cysalia.marcelo.lostminer.menus.SpeakBlit;
import com.cysalia.marcelo.lostminer.menus.SpecialItems;
import com.cysalia.marcelo.lostminer.menus.UsualGui;
import com.cysalia.marcelo.lostminer.menus.ads.AdControl;
import com.cysalia.marcelo.lostminer.menus.adsaux.BoxManager;
import com.cysalia.marcelo.lostminer.menus.adsaux.CriativoTimeAux;
import com.cysalia.marcelo.lostminer.menus.adsaux.DialogEsp;
import com.cysalia.marcelo.lostminer.menus.mykeyboard.MyKeyBoard;
import com.cysalia.marcelo.lostminer.menus.offgame.Dialog2;
import com.cysalia.marcelo.lostminer.menus.offgame.DialogsCentral;
import com.cysalia.marcelo.lostminer.menus.offgame.ScreenMultiClientDats;
import com.cysalia.marcelo.lostminer.menus.offgame.ScreenMultiHostDats;
import com.cysalia.marcelo.lostminer.menus.tutorial.TutorialManager;
import com.cysalia.marcelo.lostminer.multiplayer.MultiPlayer;
import com.cysalia.marcelo.lostminer.utils.MLogger;
import other.plustoo.Processo;

public class MRenderer implements GLSurfaceView.Renderer {

	public ObjetoPlayer player;

	public boolean pause;
	public boolean menu_showing;

	public MenusDead menusdead;
	public ManagerMenusOffGame menus0;

	private MenusPause menuspause;

	private MenuLeaveBed menussleep;

	public Foco foco;

	public UsualGui gui1;
	public InventoryGui gui2;
	public InventoryCriativoGui gui3;

	private Livros guiLivro;

	public boolean exibindoLivro;

	private float lastClicked_x, lastClicked_y;
	public boolean exibindo_invent, exibindo_invent_criativo;

	private Dialog2 dialog_unreg;

	public QuestBlit questblit;
	public boolean exibindoMenuAvancadoQuest;

	private SpeakBlit speakblit;
	public boolean exibindoFala;

	public MiniMenuGui minimenu;

	public MenuZoomOut menuzoom;

	private boolean temadspecial;
	private DialogEsp adsesps;
	private boolean achs_completedd;
	private DialogAchsReached achs_completed;

	public ScreenMultiHostDats hostingame;
	public ScreenMultiClientDats clientingame;

	private boolean bloqueoufalsario;

	public boolean ingame;
	private boolean saindo_all;
	public boolean pause2;
	public boolean menusoffgame;
	public boolean sleeping;

	public int last_pos[];
	private int ponteiro;
	public boolean milking, domando;

	public MyKeyBoard keyboard;

	public boolean bot1, bot2;

	private boolean stickIsPressed;
	private int touchX, touchY;
	public int setasHoriz, setasVert;

	private int setaCentral;

	private float click_tempo;
	private boolean click_aux;

	private float click_tempo2;
	private boolean click_aux2;

	private int lastHoriz;

	public boolean comendo, bebendo;
	public boolean bebendo_aux;

	private boolean zoomed;
	private boolean iniciou_zoom;

	public boolean dialog_pause;


	public boolean waiting_chunk;

	public boolean assitiuvideocompensado2;

	public boolean exibindohostdats;
	public boolean exibindochat;
	public ScreenMultiChat screenchat;

	private BoxChat boxchat;

	public static boolean em_alguma_quest;

	private MessageInfoManager infoingame;

	public static boolean CRIATIVO;

	private CriativoTimeAux criatblit;
	public BoxManager boxaux;

	public SpecialItems specialitems;

	private boolean exibindoInfoExtra;
	public boolean exibindobutton_chat;

	private boolean dont_draw;

	// useOpressmove: the second pointer (x_nopress, y_nopress) is the one to use
	public int entradaXY(boolean pressdown, boolean down, float x, float y, float x_nopress, float y_nopress, boolean useOpressmove){
		// While a reward or save response is pending, every touch is dropped, so no menu or game
		// state changes until the reply arrives.
		if(menus0 != null && menus0.watingPS){
			return -1;
		}else if(assitiuvideocompensado2 || AdControl.madousalvar()){
			MLogger.println("waiting rew resp...");
			return -1;
		}

		// The info overlay takes every event exclusively, and nothing underneath sees the touch.
		if(exibindoInfoExtra) {
			infoingame.touch(pressdown, down, x, y);
			return -1;
		}

		// While a chunk is loading in game and not paused, only the stick and the two action
		// buttons are live. A release zeroes all directions and both buttons, so the player does
		// not keep moving on stale input. Outside the game the flag is cleared and handling falls
		// through.
		if (waiting_chunk) {
			if (ingame) {
				if (!pause) {
					int bot;
					if (useOpressmove) {
						x = x_nopress;
						y = y_nopress;
					}
					if (!pressdown && !down) {
						setasHoriz = 0;
						setasVert = 0;
						setaCentral = 0;

						bot1 = false;
						bot2 = false;

					} else {
						bot = qual_bot(x, y);
						moveStick(x, y, pressdown);
						if (bot == 1) {
							apertaBotao1();
						}
						if (bot == 2) {
							apertaBotao2();
						}
					}

					return -1;
				}
			} else {
				waiting_chunk = false;
			}
		}

		// In screenshot mode the pause flags are cleared for the duration of the handling and set
		// again at the end of the method.
		if (GameConfigs.DEBUG_FOR_SCREENSHOTS) {
			if (dont_draw) {
				pause = false;
				pause2 = false;
			}
		}


		// The running state is sampled here, before any touch handling calls setRun, so the
		// physical-direction block at the end sees the value from the start of the event.
		boolean joysticrun = false;
		boolean readjs = false;
		if(MSurfaceView.usoutouch) {
			readjs = true;

			if(player != null)
				joysticrun = player.running;
		}


		// While the tutorial shows, it gets the event first. If it consumes the touch the method
		// returns -1 at the end of this block; otherwise both pause flags are cleared and normal
		// handling continues.
		if (TutorialManager.exibindoTutorial) {
			int bot;
			if(TutorialManager.firstceneGDXback && !zoomed && !TutorialManager.lastsceneGDXback) {
				int d2 = -1;
				if(pressdown) {
					d2 = 1;
				} else if(down) {
					d2 = -2;
				}

				// d2 follows the same code as the other touch calls: 1 is a press, -2 a drag and
				// -1 a release.
				minimenu.touch(d2, pressdown, x, y);
			}

			// Steps 1 to 3 lock the tutorial target to the tile above, below or at last_pos. Steps
			// 4 to 7 wait for a specific button and stick combination.
			if(TutorialManager.touch(pressdown, down, x, y)) {
				if(!TutorialManager.actscpecial && !TutorialManager.apertouTutAux && TutorialManager.TuaAuxReady) {
					if (TutorialManager.clickAux() == 1 || TutorialManager.clickAux() == 2 || TutorialManager.clickAux() == 3) {
						if (!pressdown && !down) {
							// -8 marks a release and -99 a touch that landed on a control. Both
							// sit outside the screen, so neither can pass as a world click.
							lastClicked_x = -8;
							lastClicked_y = -8;
							TutorialManager.apertouTutAux = false;
							return -1;
						} else if (pressdown || down) {
							float x2 = x;
							float y2 = y;
							if (useOpressmove) {
								x2 = x_nopress;
								y2 = y_nopress;
							}
							bot = qual_bot(x2, y2);
							if (bot == -1) {
								lastClicked_x = x2;
								lastClicked_y = y2;
								if (TutorialManager.clickAux() == 1){
									TutorialManager.lockToI = last_pos[0];
									TutorialManager.lockToJ = last_pos[1] + 1;
								}
								if (TutorialManager.clickAux() == 2){
									TutorialManager.lockToI = last_pos[0];
									TutorialManager.lockToJ = last_pos[1] - 1;
								}
								if (TutorialManager.clickAux() == 3){
									TutorialManager.lockToI = last_pos[0];
									TutorialManager.lockToJ = last_pos[1];
								}
							}else{
								lastClicked_x = -99;
								lastClicked_y = -99;
							}
						}
					}
					if (TutorialManager.clickAux() == 4 || TutorialManager.clickAux() == 5 || TutorialManager.clickAux() == 6 || TutorialManager.clickAux() == 7) {
						float x2 = x, y2 = y;
						int aux1 = 0;
						if (useOpressmove) {
							x2 = x_nopress;
							y2 = y_nopress;
						}

						// If the game is paused, it is unpaused around moveStick and paused again
						// afterwards, leaving the pause state as it was.
						if (pause) {
							aux1 = 1;
							despausa();
						}
						bot = qual_bot(x2, y2);
						boolean stick = ehStick(x2, y2);
						// The directions are zeroed before moveStick, so they reflect only this
						// event. They are copied into TutorialManager and zeroed again, so the
						// player does not move unless one of the exact combinations below is met.
						setasHoriz = 0;
						setasVert = 0;
						moveStick(x2, y2, pressdown);


						if (aux1 == 1) {
							pausa();
						}



						if (!pressdown && !down) {
							if (bot != -1) {
								bot = -1;
								bot1 = false;
								bot2 = false;
								TutorialManager.bot = -1;
							}
							if (stick) {
								TutorialManager.dirLat = 0;
								TutorialManager.dirVert = 0;
								setasHoriz = 0;
								setasVert = 0;
							}
						}

						if (stick) {
							TutorialManager.dirLat = setasHoriz;
							TutorialManager.dirVert = setasVert;
						} else {
							TutorialManager.bot = bot;
						}
						setasHoriz = 0;
						setasVert = 0;


					}
					// Each step advances only on its own combination. Step 4 needs button 1 with
					// the stick up (dirVert -1), step 5 button 1 with the stick right, step 6
					// button 2, and step 7 button 1 with the stick down. The game is unpaused so
					// the action takes effect.
					if (TutorialManager.clickAux() == 4 && TutorialManager.bot == 1 && TutorialManager.dirVert == -1) {
						if (pause) {
							despausa();
						}
						setasVert = -1;
						apertaBotao1();
					}
					if (TutorialManager.clickAux() == 5 && TutorialManager.bot == 1 && TutorialManager.dirLat == 1) {
						if (pause) {
							despausa();
						}
						setasHoriz = 1;
						apertaBotao1();
					}
					if (TutorialManager.clickAux() == 6 && TutorialManager.bot == 2) {
						if (pause) {
							despausa();
						}
						apertaBotao2();
					}
					if (TutorialManager.clickAux() == 7 && TutorialManager.bot == 1 && TutorialManager.dirVert == 1) {
						if (pause) {
							despausa();
						}
						setasVert = 1;
						apertaBotao1();
					}

				}else{
					// The touch went to the tutorial itself, so every game input is cleared.
					// Horizontal movement is kept only while the tutorial holds the player
					// walking.
					if (!pressdown && !down) {
						TutorialManager.apertouTutAux = false;
					}else{
						TutorialManager.apertouTutAux = true;
					}

					bot1 = false;
					bot2 = false;
					setasVert = 0;
					if(!TutorialManager.exibindoTutorial || !TutorialManager.travadoNoAndar()){
						setasHoriz = 0;
					}
					setaCentral = 0;
					TutorialManager.bot = -1;
					TutorialManager.dirLat = 0;
					TutorialManager.dirVert = 0;
				}
				if (!pressdown && !down) {
					TutorialManager.apertouTutAux = false;
					bot1 = false;
					bot2 = false;
					setasVert = 0;
					if(!TutorialManager.exibindoTutorial || !TutorialManager.travadoNoAndar()){
						setasHoriz = 0;
					}
					setaCentral = 0;
					TutorialManager.bot = -1;
					TutorialManager.dirLat = 0;
					TutorialManager.dirVert = 0;
					// On release outside pause, the timer is reset and the tutorial is flagged to
					// pause again later.
					if(!pause && !TutorialManager.actscpecialToPause){
						TutorialManager.dtaux = 0;
						TutorialManager.actscpecialToPause2 = true;
					}
				}
				return -1;
			}else{
				pause2 = false;
				pause = false;
			}
		}

		// The zoom menu receives the raw event in addition to the routing below. novamenteDown
		// tells it whether zooming has not started yet.
		if(zoomed) {
			int novamenteDown = 0;
			if(!iniciou_zoom) {
				novamenteDown = 1;
			}
			menuzoom.entradaXY(pressdown, down, x, y, x_nopress, y_nopress, useOpressmove, novamenteDown == 1);
		}


		// These overlays get the touch alongside normal routing and do not block it. Milking and
		// taming take it instead of the boxes.
		if (!menusoffgame && !dialog_pause) {
			if (milking) {
				Milking.entradaXY(pressdown, down, x, y, x_nopress, y_nopress, useOpressmove);
			} else if(domando){
				MiniGameDomar.entradaXY(pressdown, down, x, y, x_nopress, y_nopress, useOpressmove);
			}else {
				boxaux.touch(pressdown, down, x, y);

				if(exibindobutton_chat) {
					boxchat.touch(pressdown, down, x, y);
				}

				if(exibindo_invent && SpecialItems.hasItem) {
					specialitems.touch(pressdown, down, x, y);
				}
			}
		}



		// No world click is assumed until a branch below sets one.
		lastClicked_x = -99;
		lastClicked_y = -99;
		boolean aux_dialog_keyboard = false;
		if (keyboard!=null){
			if(keyboard.exibindokeyboard){
				aux_dialog_keyboard = true;
			}
		}



		// The unregistered dialog blocks all other input. Releasing on either of its buttons opens
		// the market.
		if (bloqueoufalsario) {
			int bot = -1;

			if(!pressdown) {
				bot = dialog_unreg.soltou();
				if(bot != -1) {
					if(bot == 1) {
						Processo.sendToMarket();
					}else{
						Processo.sendToMarket();
					}
				}
			}else{
				bot = 0;
				dialog_unreg.touch(bot, pressdown, x, y);
			}
			return 0;

		} else if(saindo_all || aux_dialog_keyboard || temadspecial) {
			boolean released = !pressdown && !down;
			if(keyboard.exibindokeyboard) {
				keyboard.touch(released, x, y);

				if(DialogsCentral.qual == DialogsCentral.PLACATEXT || DialogsCentral.qual == DialogsCentral.BOOKTEXT) {
					int bot = 0;
					if (down) {
						bot = -2;
					}

					if (useOpressmove) {
						DialogsCentral.touch(bot, pressdown, x_nopress, y_nopress);
					} else {
						DialogsCentral.touch(bot, pressdown, x, y);
					}
				}
			}

			if(temadspecial) {
				adsesps.touch(down, pressdown, x, y);
			}
			if(achs_completedd) {
				achs_completed.touch(down, pressdown, x, y);
			}

		} else if(!pause2) {
			// This block handles presses and releases. Drags are handled by the "if (down)" block
			// after it, which can also run in the same call.
			if (!down) {

				if(zoomed) {
					if(!iniciou_zoom) {
						if (useOpressmove) {
							menuzoom.touch(0, pressdown, x_nopress, y_nopress);
						} else {
							menuzoom.touch(0, pressdown, x, y);
						}
					}
				} else if (!menu_showing && !menusoffgame && !pause && !sleeping && !dialog_pause) {
					if (pressdown) {
						int bot;
						// With two pointers, x_nopress/y_nopress is the new finger. ponteiro
						// remembers which control it hit (0 stick, 1 and 2 buttons, -1 none), so
						// its later release frees the right control.
						if (useOpressmove) {
							bot = qual_bot(x_nopress, y_nopress);
							ponteiro = bot;
							if (bot == -1) {
								if (!exibindoLivro) {
									if (!exibindoMenuAvancadoQuest && !exibindoFala) {
										boolean queratiraralgo = false;
										if (player != null) {
											queratiraralgo = player.queratiraralgo;
										}
										if (!sleeping && !queratiraralgo && !domando) {
											if (MRenderer.CRIATIVO && !GameConfigs.ehtop && !GameConfigs.DEBUG_FOR_SCREENSHOTS) {
												criatblit.touch(1, pressdown, x_nopress, y_nopress);
											}
											// A touch that gui1 or the creative timer button did
											// not take becomes a world click at those coordinates.
											// Otherwise the focus marker is hidden.
											if (!gui1.touch(1, pressdown, x_nopress, y_nopress, true) && !CriativoTimeAux.tocandob) {
												lastClicked_x = x_nopress;
												lastClicked_y = y_nopress;
											} else {
												foco.makeInvisible();
											}

										} else {
											if (player != null) {
												queratiraralgo = player.queratiraralgo;
											}
											if (queratiraralgo) {
												lastClicked_x = x_nopress;
												lastClicked_y = y_nopress;
											}
										}
									}
								} else {
									if (guiLivro != null) {
										guiLivro.touch(1, pressdown, x_nopress, y_nopress);
									} else {
										exibindoLivro = false;
									}
								}
								if (!exibindo_invent && !exibindo_invent_criativo) {
									if (exibindoFala) {
										speakblit.touch(1, pressdown, x_nopress, y_nopress);
									} else {
										if (em_alguma_quest) {
											questblit.touch(1, pressdown, x_nopress, y_nopress);
										}
									}
								}
							}
						} else {
							bot = qual_bot(x, y);
							ponteiro = -1;
							if (bot == -1) {
								if (!exibindoLivro) {
									boolean queratiraralgo = false;
									if (player != null) {
										queratiraralgo = player.queratiraralgo;
									}
									if (!exibindoMenuAvancadoQuest && !exibindoFala && !milking) {
										if (!sleeping && !queratiraralgo && !domando) {
											if (MRenderer.CRIATIVO && !GameConfigs.ehtop && !GameConfigs.DEBUG_FOR_SCREENSHOTS) {
												criatblit.touch(1, pressdown, x, y);
											}
											if (!gui1.touch(1, pressdown, x, y, false) && !CriativoTimeAux.tocandob) {
												lastClicked_x = x;
												lastClicked_y = y;
											} else {
												foco.makeInvisible();
											}

										} else if (queratiraralgo) {
											lastClicked_x = x;
											lastClicked_y = y;
										}
									}
								} else {
									if (guiLivro != null) {
										guiLivro.touch(1, pressdown, x, y);
									} else {
										exibindoLivro = false;
									}
								}
								if (exibindo_invent) {
									gui2.touch(1, pressdown, x, y);
									if (!TutorialManager.exibindoTutorial) {
										minimenu.touch(1, pressdown, x, y);
									}
								} else {
									if (exibindo_invent_criativo) {
										gui3.touch(1, pressdown, x, y);
										minimenu.touch(1, pressdown, x, y);
									} else {
										if (exibindoFala) {
											speakblit.touch(1, pressdown, x, y);
										} else {
											if (em_alguma_quest) {
												questblit.touch(1, pressdown, x, y);
											}
										}
									}
								}
							}
						}


						if (bot == 1) {
							apertaBotao1();
						}

						if (bot == 2) {
							apertaBotao2();
						}

						// the stick was pressed: go on as a drag
						if (bot == 0) {
							stickIsPressed = true;
							down = true;
						}

						// If a menu, pause or sleep state was raised by this press, held actions
						// are released at once.
						if (menu_showing || menusoffgame || pause || sleeping) {
							soltaBotao(1);
							bot2 = false;
							comendo = false;
							bebendo = false;
							bebendo_aux = false;
						}

					} else {
						// Releases mark lastClicked with the -8 sentinel, so a lifted finger never
						// counts as a world click.
						lastClicked_x = -8;
						lastClicked_y = -8;
						int bot;
						if (useOpressmove) {
							bot = qual_bot(x_nopress, y_nopress);
							if (!exibindoLivro) {
								if ((!exibindoMenuAvancadoQuest && !exibindoFala) && !milking && !domando) {
									boolean queratiraralgo = false;
									if (player != null) {
										queratiraralgo = player.queratiraralgo;
									}

									if (!sleeping && !queratiraralgo) {
										if (MRenderer.CRIATIVO && !GameConfigs.ehtop && !GameConfigs.DEBUG_FOR_SCREENSHOTS) {
											criatblit.touch(1, false, x_nopress, y_nopress);
										}
										gui1.touch(1, false, x_nopress, y_nopress, true);
									}
								}
							} else {
								if (guiLivro != null) {
									guiLivro.touch(1, false, x_nopress, y_nopress);
								} else {
									exibindoLivro = false;
								}
							}
							if (!exibindo_invent && !exibindo_invent_criativo) {
								if (exibindoFala) {
									speakblit.touch(1, false, x_nopress, y_nopress);
								} else {
									if (em_alguma_quest) {
										questblit.touch(1, false, x_nopress, y_nopress);
									}
								}
							}

							ponteiro = bot;
						} else {
							if (!exibindoLivro) {
								if ((!exibindoMenuAvancadoQuest && !exibindoFala) && !milking && !domando) {
									boolean queratiraralgo = false;
									if (player != null) {
										queratiraralgo = player.queratiraralgo;
									}
									if (!sleeping && !queratiraralgo) {
										if (MRenderer.CRIATIVO && !GameConfigs.ehtop && !GameConfigs.DEBUG_FOR_SCREENSHOTS) {
											criatblit.touch(1, false, x, y);
										}
										gui1.touch(1, false, x, y, false);
									}
								}
							} else {
								if (guiLivro != null) {
									guiLivro.touch(1, false, x, y);
								} else {
									exibindoLivro = false;
								}
							}
							if (exibindo_invent) {
								gui2.touch(1, false, x, y);
								if (!TutorialManager.exibindoTutorial) {
									minimenu.touch(1, false, x, y);
								}
							} else {
								if (exibindo_invent_criativo) {
									gui3.touch(1, false, x, y);
									minimenu.touch(1, false, x, y);
								} else {
									if (exibindoFala) {
										speakblit.touch(1, false, x, y);
									} else {
										if (em_alguma_quest) {
											questblit.touch(1, false, x, y);
										}
									}
								}
							}

							// 88: single pointer released, release buttons and stick
							bot = 88;
						}
						// Lifting from a button, or a single pointer lifting, stops eating,
						// drinking and the jetpack.
						if(bot == 1 || bot == 2 || bot == 88 || ponteiro == 1 || ponteiro == 2) {

							soltaBotao(2);
							bot2 = false;
							comendo = false;
							bebendo = false;
							bebendo_aux = false;

							if(player != null) {
								player.setJetPack(false, 0, 0);
							}

						}
						// A stick release while moving horizontally stores the direction and a
						// nanoTime stamp. These feed the double-tap detection. click_tempo2
						// changes from a stamp into elapsed milliseconds, for example 250,000,000
						// ns to 250 ms.
						if(bot == 0 || bot == 88 || ponteiro == 0) {
							stickIsPressed = false;
							if (setasHoriz != 0) {
								click_tempo = System.nanoTime();
								click_aux = true;

								lastHoriz = setasHoriz;

								if (click_aux2) {
									click_aux2 = false;
									click_tempo2 = (System.nanoTime() - click_tempo2) / 1000000f;
								}

							} else {

								click_aux = false;
								lastHoriz = 0;
							}

							if(player != null) {
								player.setRun(false);
							}

							// The stick state is cleared completely, so the next frame starts from
							// rest.
							touchX = 0;
							touchY = 0;
							setasVert = 0;
							setasHoriz = 0;
							setaCentral = 0;
						}
						ponteiro = -1;
					}

				} else if(!menusoffgame){
					// pause, sleeping, dialogs and death menus are checked in this order. The
					// first true state takes the touch.
					if(pause && !dialog_pause) {
						if (useOpressmove) {
							menuspause.touch(0, pressdown, x_nopress, y_nopress);
						} else {
							menuspause.touch(0, pressdown, x, y);
						}
					}
					else if(sleeping) {

						if (useOpressmove) {
							menussleep.touch(0, pressdown, x_nopress, y_nopress);
						} else {
							menussleep.touch(0, pressdown, x, y);
						}

					}else{
						if(dialog_pause) {

							if(!exibindohostdats && !exibindochat) {
								if(useOpressmove) {
									DialogsCentral.touch(0, pressdown, x_nopress, y_nopress);
								}else {
									DialogsCentral.touch(0, pressdown, x, y);
								}
							}else{
								if(exibindochat) {
									if(useOpressmove) {
										screenchat.touch(0, pressdown, x_nopress, y_nopress);
									}else {
										screenchat.touch(0, pressdown, x, y);
									}
								}else{
									if(!MultiPlayer.ehCliente()) {
										if(useOpressmove) {
											hostingame.touch(0, pressdown, x_nopress, y_nopress);
										}else {
											hostingame.touch(0, pressdown, x, y);
										}
									}else{
										if(useOpressmove) {
											clientingame.touch(0, pressdown, x_nopress, y_nopress);
										}else {
											clientingame.touch(0, pressdown, x, y);
										}
									}
								}
							}


						}else{
							if(menusdead != null) {
								if(useOpressmove) {
									menusdead.touch(0, pressdown, x_nopress, y_nopress);
								}else {
									menusdead.touch(0, pressdown, x, y);
								}
							}
						}
					}
				}else{
					//menus0
					if(menus0 != null) {
						if (dialog_pause) {
							if (!exibindohostdats && !exibindochat) {
								if (useOpressmove) {
									DialogsCentral.touch(0, pressdown, x_nopress, y_nopress);
								} else {
									DialogsCentral.touch(0, pressdown, x, y);
								}
							} else {
								if (exibindochat) {
									if (useOpressmove) {
										screenchat.touch(0, pressdown, x_nopress, y_nopress);
									} else {
										screenchat.touch(0, pressdown, x, y);
									}
								} else {
									if (!MultiPlayer.ehCliente()) {
										if (useOpressmove) {
											hostingame.touch(0, pressdown, x_nopress, y_nopress);
										} else {
											hostingame.touch(0, pressdown, x, y);
										}
									} else {
										if (useOpressmove) {
											clientingame.touch(0, pressdown, x_nopress, y_nopress);
										} else {
											clientingame.touch(0, pressdown, x, y);
										}
									}
								}
							}
						} else {
							if (menus0.touch_esp()) {
								menus0.touch(pressdown, down, x, y, x_nopress, y_nopress, useOpressmove);
							} else {
								if (useOpressmove) {
									menus0.touch(0, pressdown, x_nopress, y_nopress);
								} else {
									menus0.touch(0, pressdown, x, y);
								}
							}
						}
					}
				}
			}



			////arrastar segurando
			if (down) {
				if (zoomed) {
					if(!iniciou_zoom) {
						if (useOpressmove) {
							menuzoom.touch(-2, pressdown, x_nopress, y_nopress);
						} else {
							menuzoom.touch(-2, pressdown, x, y);
						}
					}
				}else {
					// The first pointer uses x,y. World and GUI drags are ignored while the stick
					// is held by a pointer other than the one tracked in ponteiro.
					if (!menu_showing && !menusoffgame && !pause && !dialog_pause) {
						//NORMAL
						int bot = qual_bot(x, y);
						if (bot == -1) {
							if (ponteiro == 0 || !stickIsPressed) {
								if (!exibindoLivro) {
									if ((!exibindoMenuAvancadoQuest && !exibindoFala) && !milking && !domando) {
										boolean queratiraralgo = false;
										if (player != null) {
											queratiraralgo = player.queratiraralgo;
										}
										if (!sleeping && !queratiraralgo) {
											if (MRenderer.CRIATIVO && !GameConfigs.ehtop && !GameConfigs.DEBUG_FOR_SCREENSHOTS) {
												criatblit.touch(-2, pressdown, x, y);
											}
											// gui1 receives down here, not pressdown, unlike the
											// other calls in this block.
											if (!gui1.touch(-2, down, x, y, false) && !CriativoTimeAux.tocandob) {
												lastClicked_x = x;
												lastClicked_y = y;
											} else {
												foco.makeInvisible();
											}
										} else if (queratiraralgo) {
											lastClicked_x = x;
											lastClicked_y = y;
										}
									}
								} else {
									if (guiLivro != null) {
										guiLivro.touch(-2, pressdown, x, y);
									} else {
										exibindoLivro = false;
									}
								}

								if (exibindo_invent) {
									gui2.touch(-2, down, x, y);
									if (!TutorialManager.exibindoTutorial) {
										minimenu.touch(-2, pressdown, x, y);
									}
								} else {
									if (exibindo_invent_criativo) {
										gui3.touch(-2, down, x, y);
										minimenu.touch(-2, pressdown, x, y);
									} else {
										if (exibindoFala) {
											speakblit.touch(-2, pressdown, x, y);
										} else {
											if (em_alguma_quest) {
												questblit.touch(-2, pressdown, x, y);
											}
										}
									}
								}
							}
						} else {
							lastClicked_x = -99;
							lastClicked_y = -99;
						}


						if (bot == 1) {
							apertaBotao1();
						} else {
							// Sliding the finger off button 1 stops eating and drinking, unless
							// button 1 belongs to the second pointer.
							if (ponteiro != 1 && bot1) {
								comendo = false;
								bebendo = false;
								bebendo_aux = false;
							}
						}
						if (bot == 2) {
							apertaBotao2();
						}

						if (bot == 0) {
							moveStick(x, y, pressdown);
							stickIsPressed = true;
						}



						//SEGUNDO TOQUE

						if (useOpressmove) {
							bot = qual_bot(x_nopress, y_nopress);
							if (bot == -1) {
								if (ponteiro != 0) {
									if (!exibindoLivro) {
										if ((!exibindoMenuAvancadoQuest && !exibindoFala) && !milking && !domando) {
											boolean queratiraralgo = false;
											if (player != null) {
												queratiraralgo = player.queratiraralgo;
											}
											if (!sleeping && !queratiraralgo) {
												if (MRenderer.CRIATIVO && !GameConfigs.ehtop && !GameConfigs.DEBUG_FOR_SCREENSHOTS) {
													criatblit.touch(-2, pressdown, x_nopress, y_nopress);
												}
												if (!gui1.touch(-2, down, x_nopress, y_nopress, true) && !CriativoTimeAux.tocandob) {
													lastClicked_x = x_nopress;
													lastClicked_y = y_nopress;
												} else {
													foco.makeInvisible();
												}
											} else if (queratiraralgo) {
												lastClicked_x = x_nopress;
												lastClicked_y = y_nopress;
											}
										}
									} else {
										if (guiLivro != null) {
											guiLivro.touch(-2, pressdown, x_nopress, y_nopress);
										} else {
											exibindoLivro = false;
										}
									}
									if (!exibindo_invent && !exibindo_invent_criativo) {
										if (exibindoFala) {
											speakblit.touch(-2, pressdown, x_nopress, y_nopress);
										} else {
											if (em_alguma_quest) {
												questblit.touch(-2, pressdown, x_nopress, y_nopress);
											}
										}
									}
								}
							} else {
								lastClicked_x = -99;
								lastClicked_y = -99;
							}


							if (bot == 1) {
								apertaBotao1();
							} else {
								if (ponteiro == 1 && bot1) {
									comendo = false;
									bebendo = false;
									bebendo_aux = false;
								}
							}
							if (bot == 2) {
								apertaBotao2();
							}

							if (bot == 0) {
								moveStick(x_nopress, y_nopress, pressdown);
								stickIsPressed = true;
							}
						}

					} else if(!menusoffgame){
						if(pause && !dialog_pause) {
							if (useOpressmove) {
								menuspause.touch(-2, pressdown, x_nopress, y_nopress);
							} else {
								menuspause.touch(-2, pressdown, x, y);
							}
						}
						else if (sleeping) {

							if (useOpressmove) {
								menussleep.touch(-2, pressdown, x_nopress, y_nopress);
							} else {
								menussleep.touch(-2, pressdown, x, y);
							}

						}else{
							if (dialog_pause) {

								if(!exibindohostdats && !exibindochat) {
									if (useOpressmove) {
										DialogsCentral.touch(-2, pressdown, x_nopress, y_nopress);
									} else {
										DialogsCentral.touch(-2, pressdown, x, y);
									}
								}else{
									if(exibindochat) {
										if (useOpressmove) {
											screenchat.touch(-2, pressdown, x_nopress, y_nopress);
										} else {
											screenchat.touch(-2, pressdown, x, y);
										}
									}else{
										if(!MultiPlayer.ehCliente()) {
											if (useOpressmove) {
												hostingame.touch(-2, pressdown, x_nopress, y_nopress);
											} else {
												hostingame.touch(-2, pressdown, x, y);
											}
										}else{
											if (useOpressmove) {
												clientingame.touch(-2, pressdown, x_nopress, y_nopress);
											} else {
												clientingame.touch(-2, pressdown, x, y);
											}
										}
									}
								}

							}else{
								if(menusdead != null) {
									if(useOpressmove) {
										menusdead.touch(-2, pressdown, x_nopress, y_nopress);
									}else {
										menusdead.touch(-2, pressdown, x, y);
									}
								}
							}
						}
					}else{
						//menus0
						if(menus0 != null) {

							if(dialog_pause){
								if(!exibindohostdats && !exibindochat){
									if (useOpressmove) {
										DialogsCentral.touch(-2, pressdown, x_nopress, y_nopress);
									} else {
										DialogsCentral.touch(-2, pressdown, x, y);
									}
								}else{
									if (exibindochat) {
										if (useOpressmove) {
											screenchat.touch(-2, pressdown, x_nopress, y_nopress);
										} else {
											screenchat.touch(-2, pressdown, x, y);
										}
									}else{
										if (!MultiPlayer.ehCliente()) {
											if (useOpressmove) {
												hostingame.touch(-2, pressdown, x_nopress, y_nopress);
											} else {
												hostingame.touch(-2, pressdown, x, y);
											}
										}else{
											if (useOpressmove) {
												clientingame.touch(-2, pressdown, x_nopress, y_nopress);
											} else {
												clientingame.touch(-2, pressdown, x, y);
											}
										}
									}
								}
							}else {
								if (menus0.touch_esp()) {
									menus0.touch(pressdown, down, x, y, x_nopress, y_nopress, useOpressmove);
								} else {
									if (useOpressmove) {
										menus0.touch(-2, pressdown, x_nopress, y_nopress);
									} else {
										menus0.touch(-2, pressdown, x, y);
									}
								}
							}
						}
					}
				}

			}

			// While any full-screen panel is open, every held action and direction is cleared
			// after routing, so nothing keeps running behind it.
			if (exibindo_invent || exibindoLivro || exibindoMenuAvancadoQuest || exibindoFala || milking || exibindo_invent_criativo) {
				soltaBotao(5);
				bot2 = false;
				comendo = false;
				bebendo = false;
				bebendo_aux = false;
				setasVert = 0;
				setasHoriz = 0;
				setaCentral = 0;
			}
		}


		// The tutorial pause cleared above is set again, so the game stays paused between tutorial
		// steps.
		if(TutorialManager.exibindoTutorial) {
			pause2 = true;
			pause = true;
		}

		// The physical directions are read last and override whatever touch handling set. They
		// also restore running when it was active at the start.
		if(readjs) {
			if (MSurfaceView.qdirsDir) {
				setasHoriz = 1;
				if (joysticrun) {
					if(player != null) {
						player.setRun(true);
					}
				}
			}
			if (MSurfaceView.qdirsEsq) {
				setasHoriz = -1;
				if (joysticrun) {
					if(player != null) {
						player.setRun(true);
					}
				}
			}
		}
		// Screenshot mode forces the pause back on after handling, matching the unpause done at
		// the start.
		if(GameConfigs.DEBUG_FOR_SCREENSHOTS) {
			if (dont_draw) {
				pause = true;
				pause2 = true;
			}
		}

		return -1;
	}

}
