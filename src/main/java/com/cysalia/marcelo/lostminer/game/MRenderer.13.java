package com.cysalia.marcelo.lostminer.game;

import android.opengl.GLSurfaceView;
import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.chunk.AllChunks;
import com.cysalia.marcelo.lostminer.chunk.MatrixChunk;
import com.cysalia.marcelo.lostminer.droidstuff.Textos;
import com.cysalia.marcelo.lostminer.globalvalues.Achievements;
import com.cysalia.marcelo.lostminer.globalvalues.ChunkValues;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.OtherTipos;
import com.cysalia.marcelo.lostminer.itens.Inventory;
import com.cysalia.marcelo.lostminer.itens.StableManager;
import com.cysalia.marcelo.lostminer.menus.OSTextosBlit;
import com.cysalia.marcelo.lostminer.menus.QuestBlit;
import com.cysalia.marcelo.lostminer.menus.SpeakBlit;
import com.cysalia.marcelo.lostminer.menus.Terminal;
import com.cysalia.marcelo.lostminer.menus.UsualGui;
import com.cysalia.marcelo.lostminer.menus.adsaux.AdControlEspecial;
import com.cysalia.marcelo.lostminer.mobs.Mob;
import com.cysalia.marcelo.lostminer.mobs.SpawnerMobsVolatil;
import com.cysalia.marcelo.lostminer.mobs.actions.ActionCreator;
import com.cysalia.marcelo.lostminer.mobs.actions.QuestBase;
import com.cysalia.marcelo.lostminer.multiplayer.MultiPlayer;
import com.cysalia.marcelo.lostminer.objs.ParticlesNew;
import com.cysalia.marcelo.lostminer.utils.DayCycle;
import com.cysalia.marcelo.lostminer.utils.FarmLandAux;
import com.cysalia.marcelo.lostminer.utils.MLogger;
import com.cysalia.marcelo.lostminer.utils.ManejaEfeitos;
import com.cysalia.marcelo.lostminer.utils.MyLinkedList;
import com.cysalia.marcelo.lostminer.utils.SpecialBlocks;
import com.cysalia.marcelo.lostminer.utils.TesteGrama;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.SimpleVector;

import raft.glfont.AGLFont;
import raft.glfont.Rectangle;

public class MRenderer implements GLSurfaceView.Renderer {

	public ParticlesNew particlesNew;
	public float segsVivo=0.0f;
	private float segaux=0.0f;
	public long segundos_de_jogo=0;


	public DayCycle daycycle;
	public FrameBuffer fb;
	public FarmLandAux farmlandaux;
	public TesteGrama testegrama;

	public SpecialBlocks specialblocks;


	public ObjetoPlayer player;
	public UsualGui gui1;
	private Inventory inventory;
	public ManageChunks cv;
	private SimpleVector pos_ini;

	public ManageEnergia energia;
	public Terminal terminal;

	
	public QuestBlit questblit;
	
	private boolean completou_quest;

	private SpeakBlit speakblit;
	public boolean exibindoFala=false;
	public Mob talking;
	
	
	public int spawni,spawnj;

	private MyLinkedList<OSTextosBlit> minit_livres;
	private MyLinkedList<OSTextosBlit> minit2;
	private Rectangle r;
	public AGLFont glFont;

	private void makeTrade(int id_pag, boolean pag_eh_bloco, int preco, int id_item, boolean item_eh_bloco, int quant_item) {
		boolean comprou;
		// Payment with anything other than item 125 as an item goes through the item trade below;
		// item 125 as an item is paid through comprouAlgo instead.
		if(id_pag!=125 || pag_eh_bloco) {
			int[] item_box=gui1.item_box;
			int[] quant_box=gui1.quant_box;
			boolean[] is_block_box=gui1.is_block_box;
			// slot that pays the whole price alone; -1 when the payment is spread over several slots
			int slot_box=-1;
			int slot_inv=-1;
			int total=0;
			boolean tem=false;
			// The search stops on the first slot that covers the price alone; partial amounts add
			// up across the box and then the inventory until they reach the price.
			for(int k=0;k<item_box.length && !tem;k++) {
				if(item_box[k]==id_pag && is_block_box[k]==pag_eh_bloco) {
					if(quant_box[k]>=preco) {
						slot_box=k;
						tem=true;
					}else {
						total+=quant_box[k];
						if(total>=preco) tem=true;
					}
				}
			}
			// The inventory is searched only when the box slots could not cover the price, so a
			// box slot paying alone always wins.
			if(!tem) {
				int[] pagina=inventory.pagina;
				int[] quantidade=inventory.quantidade;
				boolean[] pagina_aux=inventory.pagina_aux;
				for(int k=0;k<pagina.length && !tem;k++) {
					if(pagina[k]==id_pag && pagina_aux[k]==pag_eh_bloco) {
						if(quantidade[k]>=preco) {
							slot_inv=k;
							tem=true;
						}else {
							total+=quantidade[k];
							if(total>=preco) tem=true;
						}
					}
				}
			}
			if(tem) {
				if(slot_box!=-1) {
					gui1.subtractItem(slot_box, preco);
				}else if(slot_inv!=-1) {
					inventory.subtractItem(slot_inv, preco);
				}else {
					// takes from the box slots first, then from the inventory
					int falta=preco;
					boolean pagou=false;
					// The payment is taken in the same order as the search, so the slots counted
					// there are the ones emptied here.
					for(int k=0;k<item_box.length;k++) {
						if(item_box[k]==id_pag && is_block_box[k]==pag_eh_bloco) {
							int q=quant_box[k];
							if(falta<=q) {
								gui1.subtractItem(k, falta);
								falta=0;
								pagou=true;
								break;
							}
							gui1.subtractItem(k, q);
							falta-=q;
						}
					}
					// pagou is set only when the box finished the payment; otherwise falta holds
					// what the inventory still owes.
					if(!pagou) {
						int[] pagina=inventory.pagina;
						int[] quantidade=inventory.quantidade;
						boolean[] pagina_aux=inventory.pagina_aux;
						for(int k=0;k<pagina.length;k++) {
							if(pagina[k]==id_pag && pagina_aux[k]==pag_eh_bloco) {
								int q=quantidade[k];
								if(falta<=q) {
									inventory.subtractItem(k, falta);
									break;
								}
								inventory.subtractItem(k, q);
								falta-=q;
							}
						}
					}
				}
				// The bought item is given at the player's last position, the same way as a quest
				// prize.
				removeuAlgo(id_item, quant_item, item_eh_bloco, false, false, last_pos[0], last_pos[1], 0.0f, 0.0f, null, true, false, true);
				ManejaEfeitos.getInstance().buy(true);
				Achievements.fezO(40);
				comprou=true;
			}else {
				ManejaEfeitos.getInstance().buy(false);
				addToPrint(Textos.getString(R.string.ui51), GameConfigs.RGB_MONEY);
				comprou=false;
			}
		}else {
			comprou=comprouAlgo(preco, id_item, item_eh_bloco, quant_item, OtherTipos.maxGastavel(id_item, item_eh_bloco), null, false);
			if(comprou) {
				Achievements.fezO(39);
				if(!Achievements.jaFezO(72) && !item_eh_bloco && OtherTipos.ehChapeuDecorativo(id_item)) {
					Achievements.fezO(72);
				}
			}
		}
		if(comprou) {
			Achievements.fezO(86);
			speakblit.speaktradeblit.comprou();
		}
	}
	
	public boolean entraQuest() {
		QuestBase tada=ActionCreator.getQuest(talking.thismob.idAcao, talking.thismob.seedAcao);
		if(tada!=null) {
			setQuest(tada,talking);
			return true;
		}else {
			return false;
		}
	}

	public void recebePremioQuest() {
		// A prize is given only once the quest is complete and the talking mob is still marked.
		if(!completou_quest) return;
		if(!talking.marcado) return;
		QuestBase quest=questblit.quest;
		
		if(quest!=null) {
			int tmp=quest.prize;
			boolean prize_eh_block=quest.ehBlocoPrize;
			int quant=quest.quant;
			removeuAlgo(tmp, quant, prize_eh_block, false, false, last_pos[0], last_pos[1], 0.0f, 0.0f, null, true, false, true);
			// The quest is cancelled before the mob's quest flag is turned off, so the prize
			// cannot be taken twice.
			cancelQuest(10);
			talking.turnQuest(false);
			
			Achievements.fezO (53);
			Achievements.fezO (87);
		}
		
	}

	public void releaseTalk() {
		// In multiplayer the talk lock is freed by UID before talking is cleared, because the UID
		// is read from talking.
		if(MultiPlayer.ehMultiPlayer() && talking!=null) {
			MultiPlayer.freeTalk(talking.UIDD);
		}
		if(talking!=null) {
			talking.falando=false;
		}
		exibindoFala=false;
		talking=null;
		
	}

	private void clique_porta(int casonta, int i, int j) {
		if(OtherTipos.ehPorta1(casonta, true)) {
			if(OtherTipos.ehPortaFechada(casonta, true)) {
				ManejaEfeitos.getInstance().door(true, -1,-1);
				cv.refactObj(i, j,OtherTipos.getPortaDir(OtherTipos.getPortaOriginal(casonta), true));
			}else {
				ManejaEfeitos.getInstance().door(false, -1,-1);
				cv.refactObj(i, j,OtherTipos.getPortaDir(OtherTipos.getPortaOriginal(casonta), false));
			}			
		}else{
			if(OtherTipos.ehPorta1(casonta, false)) {
				if(OtherTipos.ehPortaFechada(casonta, false)) {
				ManejaEfeitos.getInstance().door(true, -1,-1);
				cv.refactObj(i, j,OtherTipos.getPortaEsq(OtherTipos.getPortaOriginal(casonta), true));
				}else {
					ManejaEfeitos.getInstance().door(false, -1,-1);
					cv.refactObj(i, j,OtherTipos.getPortaEsq(OtherTipos.getPortaOriginal(casonta), false));
				}				
			}
		}
	}

	private float sleeping_aux=0;
	public boolean sleeping=false;

	private int sleepZcount;

	private float sleepZ=0;

	public void dormeBag(boolean sleep,boolean fim_de_noite,int id_preview_bag) {
		sleepZ=0.0f;
		sleepZcount=0;
		if(sleep) {
			if(!daycycle.deNoite() && !player.temSono) {
				terminal.addMsg(Textos.getString(R.string.ui71));
				return;
			}
			int casonta=cv.getFluid(last_pos[0], last_pos[1]);
			if(casonta==0 || OtherTipos.WATER_QUEDAFIM(casonta)){
				sleeping=true;	
				player.setDormeBag(true,id_preview_bag);
				ManejaEfeitos.getInstance().bed(true);
				dormiu=true;			
			}else {
				terminal.addMsg(Textos.getString(R.string.ui71b));
			}					
		}else {
			int conectados=MultiPlayer.ehMultiPlayer()?MultiPlayer.getConectados():1;
			MLogger.println("PLAYERS "+conectados);
			// In multiplayer, a sleeper who has waited at least MS_SLEEP is forced through the end
			// of night even if fim_de_noite was passed.
			boolean obrigaFimNoite=(conectados>1 && sleeping_aux>=GameConfigs.MS_SLEEP);
			boolean todosConect=(conectados>1 && !fim_de_noite && MultiPlayer.ehHost()?MultiPlayer.todosDormindo():false);
			
			if(!fim_de_noite || obrigaFimNoite) {
				if(conectados==1 || todosConect) {
					if(player.temSono) {
						// With the sleep flag set, the sleep skips a full daytime span, from day
						// start to night start, whatever the current time is.
						float ta=daycycle.inicionoite-daycycle.iniciodia;
						daycycle.dorme(ta);
						segsVivo+=ta;
					}else {
						if(daycycle.deNoite()) {
							float dias=0;
							// Before the day start on the same cycle, the sleep is just the gap up
							// to it: at second 20 with the day starting at 60, 40 seconds.
							if(daycycle.segundo_atual<=daycycle.iniciodia) {
								dias=daycycle.iniciodia-daycycle.segundo_atual;
							}else {
								// Wraps past the end of the day cycle, which is 480 seconds long:
								// at second 400 with the day starting at 60, the sleep lasts
								// 480-400+60 = 140 seconds.
								dias=480.0f-daycycle.segundo_atual+daycycle.iniciodia;
							}
							daycycle.dorme(dias);
							segsVivo+=dias;
						}
					}
					energia.reset_coracao();
					if(MultiPlayer.ehMultiPlayer()) {
						MultiPlayer.setToWake();
					}
				}				
			}
			
			// Alone, at the end of night, or with everyone asleep, the player is woken even when
			// no time was skipped.
			if(conectados==1 || fim_de_noite || todosConect) {				
				wakeFinally();
				// dormiu guards the wake-up rewards, so they are given once per sleep that
				// actually started.
				if(dormiu) {
					dormiu=false;
					if(!fim_de_noite || obrigaFimNoite) {
						player.setSono(false);
					}
				}
			}
		}
	}
	
	/**
	 * A player in a bag is handled by dormeBag, which sets no spawn point and does not save.
	 */
	public void dorme(boolean sleep,boolean fim_de_noite,int id_preview_bag) {
		if(player.embag) {
			dormeBag(sleep,fim_de_noite,0);
			return;
		}
		sleepZ=0.0f;
		sleepZcount=0;
		if(sleep) {
			if(!daycycle.deNoite() && !player.temSono) {
				terminal.addMsg(Textos.getString(R.string.ui71));
				return;
			}
			// Sleep is refused while a fluid fills the tile, except for the end of a water fall.
			int casonta=cv.getFluid(last_pos[0], last_pos[1]);
			if(casonta==0 || OtherTipos.WATER_QUEDAFIM(casonta)){
				if(ManageChunks.showUpBCama) {
					cv.stopShowingCama();
				}
				sleeping=true;	
				player.dorme(true,last_pos[0], last_pos[1]);
				ManejaEfeitos.getInstance().bed(true);
				dormiu=true;			
			}else {
				terminal.addMsg(Textos.getString(R.string.ui71b));
			}					
		}else {
			int conectados=MultiPlayer.ehMultiPlayer()?MultiPlayer.getConectados():1;
			MLogger.println("PLAYERS "+conectados);
			boolean obrigaFimNoite=(conectados>1 && sleeping_aux>=GameConfigs.MS_SLEEP);
			boolean todosConect=(conectados>1 && !fim_de_noite && MultiPlayer.ehHost()?MultiPlayer.todosDormindo():false);
			
			if(!fim_de_noite || obrigaFimNoite) {
				
				Achievements.fezO (23);
				if(conectados==1 || todosConect) {
					if(player.temSono) {
						float ta=daycycle.inicionoite-daycycle.iniciodia;
						daycycle.dorme(ta);
						segsVivo+=ta;
					}else {
						if(daycycle.deNoite()) {
							float dias=0;
							if(daycycle.segundo_atual<=daycycle.iniciodia) {
								dias=daycycle.iniciodia-daycycle.segundo_atual;
							}else {
								dias=480.0f-daycycle.segundo_atual+daycycle.iniciodia;
							}
							daycycle.dorme(dias);
							segsVivo+=dias;
						}
					}
					energia.reset_coracao();
					if(MultiPlayer.ehMultiPlayer()) {
						MultiPlayer.setToWake();
					}
				}				
			}
			
			if(conectados==1 || fim_de_noite || todosConect) {				
				wakeFinally();
				if(dormiu) {
					dormiu=false;
					if(!fim_de_noite || obrigaFimNoite) {
						player.setSono(false);
						// The spawn point moves only after a real sleep that skipped time, never
						// on a forced end of night.
						setSpawningPointHere();
						// Only single player or the host saves; clients do not write the world.
						if(!MultiPlayer.ehMultiPlayer() || MultiPlayer.ehHost()) {
							save(2,true,true);		
						}
						AdControlEspecial.acordou();
					}
				}
			}
		}
	}

	public void wakeCliente() {
		sleeping_cliente2=true;
	}

	private boolean sleeping_cliente2=false;
	private boolean dormiu=false;

	public void wakeFinally() {
		ManejaEfeitos.getInstance().bed(false);
		sleeping=false;
		sleeping_aux=0;
		if(player.embag) {
			player.setDormeBag(false,0);
		}else {
			player.dorme(false,last_pos[0], last_pos[1]);
		}
		daycycle.sleep_stop();
	
	}

	private void setSpawningPointHere() {
		spawni=last_pos[0];
		spawnj=last_pos[1];
		// The world position swaps the axes: column j becomes x and line i becomes y, at 10 units
		// per block, with z fixed at -10.
		pos_ini.set(spawnj*10.0f, spawni*10.0f, -10.0f);
		player.setPosIni(pos_ini);
		cv.setSpawningPoint(spawni, spawnj);
	}


	public int[] last_pos;


	private int lastNewCol;
	private int lastNewCol_aux;
	private int lastNewLin_aux;
	private float lasSeg1Col;
	private float lasSeg2Col;
	private boolean ColLib;

	public void fezMatrixChunkInvisivel(MatrixChunk mchunk) {
		if (mchunk.temParticulas) {
			
			// A matrix chunk covers 4x4 blocks, so chunk I=2 covers block lines 8 to 11.
			int xi=mchunk.I*4;
			int xf=xi+(4-1);
			int zi=mchunk.J*4;
			int zf=zi+(4-1);
			particlesNew.stopAllParticles(xi,zi,xf,zf);
			mchunk.temParticulas=false;
		}		
		if(mchunk.fornos>0) {
			cv.removouFornosDeMatrixChunkNoCampoVisivel(mchunk);
		}
		// The null check on mchunk comes after its fields were already read above.
		if(StableManager.stables_visiveis.size>0 &&  mchunk!=null && mchunk.objs!=null) {
			for(int i=0;i<4;i++){
				for(int j=0;j<4;j++){
					int casonta=mchunk.objs[i][j];
					if(casonta!=0 && OtherTipos.ehStable(casonta))
						StableManager.removeuCampoVisao(mchunk.I*4+i,mchunk.J*4+j);
				}
			}
		}
	}
	
	public void fezMatrixChunkVisivel(MatrixChunk mchunk) {
		if(mchunk==null) return;
		// Light is worked out only for a chunk that has never been seen.
		if(mchunk.ultimotiquevisto<=0) {
			for(int i=0;i<4;i++)
				for(int j=0;j<4;j++)
					AllChunks.calLumiBloco(mchunk,mchunk.I,mchunk.J,i,j, 0, true);
		}
		// Grass is looked for only in chunks from the AIRCHUNKS line upward.
		if(mchunk.I<=ChunkValues.AIRCHUNKS) {
			testegrama.procuraPotenciaisBlocosGrama(mchunk);
		}
		farmlandaux.addMatrixChunk(mchunk);
		specialblocks.addMatrixChunk(mchunk);

		// new time tick: restart the tracking of newly visible columns
		if(segaux!=lasSeg1Col || segundos_de_jogo!=lasSeg2Col) {
			lasSeg1Col=segaux;
			lasSeg2Col=segundos_de_jogo;
			lastNewCol_aux=-1;
			lastNewCol=-1;
			lastNewLin_aux=-1;
			ColLib=true;
		}
		if(mchunk.J!=lastNewCol) {
			if(lastNewLin_aux==-1 || mchunk.I==lastNewLin_aux) {
				lastNewLin_aux=mchunk.I;
			}else {
				// When the column repeats or was already locked for this tick, ColLib stays false
				// and no more columns are reported until the next tick.
				if(lastNewCol_aux==mchunk.J || !ColLib) {
					ColLib=false;
				}else {
					if(lastNewCol_aux==-1)lastNewCol_aux=mchunk.J;
					// Only the host or a single player spawns mobs; clients do not.
					if(!MultiPlayer.ehCliente()) {
						SpawnerMobsVolatil.newJVis(mchunk.J);
					}
					lastNewCol=mchunk.J;
				}
			}
		}
		
	}

	/**
	 * Returns false when a floating text in the same horizontal slot (left, middle or right, by
	 * the sign of posH) overlaps row posicao.
	 */
	private boolean check_disp(int posicao, int dir) {
		r=glFont.getStringBounds("+", r);
		float espacamento=0.8f;
		float newheight=r.height*espacamento;
		// Rows are spaced at 0.8 of the text height, starting half a screen down, less one text
		// height.
		float yini=fb.getHeight()/2-r.height+newheight*posicao;
		minit2.reset();
		OSTextosBlit chuveiro=minit2.getNext();
		boolean baseHbateFrente;
		while(chuveiro!=null) {
			baseHbateFrente=(chuveiro.posH==0 && dir==0)?true:false;
			baseHbateFrente=(chuveiro.posH<0 && dir<0)?true:baseHbateFrente;
			baseHbateFrente=(chuveiro.posH>0 && dir>0)?true:baseHbateFrente;
			if(baseHbateFrente) {
				if(((int)(chuveiro.posV+newheight)>=yini && (int)(yini+newheight)>=chuveiro.posV)) {
					return false;
				}
			}			
			chuveiro=minit2.getNext();		
		}
		return true;
	}
	
	
	public void addToPrint2(String texto, int id_tipo, boolean eh_box,int quantidade) {
		OSTextosBlit chuveiro=null;
		// Used text entries are reused from the free list before a new one is made.
		if(minit_livres.size>0) {
			chuveiro=minit_livres.getAndRemoveFirst();
		}else {
			chuveiro=new OSTextosBlit();
		}
		chuveiro.tempo=1.6f;
		chuveiro.texto=texto+quantidade;
		r=glFont.getStringBounds("+", r);
		int posicao=0;
		float yini=fb.getHeight()/2-r.height;
		
		// A random direction picks which side the search for a free slot moves to first.
		int dir=((float)Math.random())<0.5?-1:1;
		// horizontal slot: -1, 0 or 1
		int coluna=0;
		if(minit2.size>0) {
			int posmaxima=minit2.size+1;
			int lastid=0;
			// The search walks the columns -1, 0, 1 in turn and moves one row down every three
			// tries; it stops after size+2 tries, so a full screen still gets a slot even if it
			// overlaps.
			while(!check_disp(posicao,coluna) && lastid<=posmaxima) {
				lastid++;			
				coluna+=dir;
				if(coluna==2) {
					coluna=-1;
				}
				if(coluna==-2) {
					coluna=1;
				}
				posicao=lastid/3;
			}
		}
		chuveiro.posV=((int)(yini+posicao*(r.height*0.8f)));
		// Columns are spaced 1.6 text heights apart.
		chuveiro.posH=((int)(coluna*1.6f*r.height));
		chuveiro.cor=GameConfigs.RGB_GET;
		chuveiro.id_tipo=id_tipo;
		chuveiro.eh_box=eh_box;
		minit2.insert_beginning(chuveiro);
	}

  
}
