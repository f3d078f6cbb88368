package com.cysalia.marcelo.lostminer.game;
import android.opengl.GLSurfaceView;

import com.cysalia.marcelo.lostminer.LostMiner;
import com.cysalia.marcelo.lostminer.MSurfaceView;
import com.cysalia.marcelo.lostminer.VersionValues;
import com.cysalia.marcelo.lostminer.chunk.AllChunks;
import com.cysalia.marcelo.lostminer.chunk.MatrixChunkFuncs;
import com.cysalia.marcelo.lostminer.globalvalues.BlocosTipos;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.LootAux;
import com.cysalia.marcelo.lostminer.globalvalues.MobsValues;
import com.cysalia.marcelo.lostminer.globalvalues.OtherTipos;
import com.cysalia.marcelo.lostminer.itens.Bau;
import com.cysalia.marcelo.lostminer.itens.BauManager;
import com.cysalia.marcelo.lostminer.itens.Book;
import com.cysalia.marcelo.lostminer.itens.DroppedItem;
import com.cysalia.marcelo.lostminer.itens.Forno;
import com.cysalia.marcelo.lostminer.itens.FornoManager;
import com.cysalia.marcelo.lostminer.itens.PoolObjs;
import com.cysalia.marcelo.lostminer.menus.CoinsGui;
import com.cysalia.marcelo.lostminer.menus.InventoryCriativoGui;
import com.cysalia.marcelo.lostminer.menus.InventoryGui;
import com.cysalia.marcelo.lostminer.menus.QuestBlit;
import com.cysalia.marcelo.lostminer.menus.SpecialItems;
import com.cysalia.marcelo.lostminer.menus.UsualGui;
import com.cysalia.marcelo.lostminer.menus.ads.BannerControl;
import com.cysalia.marcelo.lostminer.menus.adsaux.AdControlEspecial;
import com.cysalia.marcelo.lostminer.mobs.Mob;
import com.cysalia.marcelo.lostminer.mobs.actions.QuestBase;
import com.cysalia.marcelo.lostminer.multiplayer.MultiPlayer;
import com.cysalia.marcelo.lostminer.utils.DPtoSave;
import com.cysalia.marcelo.lostminer.utils.MLogger;
import com.cysalia.marcelo.lostminer.utils.ManejaEfeitos;
import com.cysalia.marcelo.lostminer.utils.MyLinkedList;
import com.cysalia.marcelo.lostminer.utils.Numbers;
import com.cysalia.marcelo.lostminer.utils.TesteGrama;
import com.threed.jpct.World;
import com.threed.jpct.util.MemoryHelper;

public class MRenderer implements GLSurfaceView.Renderer{
  public static  boolean em_alguma_quest = false;
  public volatile boolean saving=false;
  public World world;
  public int last_pos[];
  public TesteGrama testegrama;
  private int gasta_item=0;
  public ObjetoPlayer player;
  public UsualGui gui1;
  public InventoryGui gui2;
  public InventoryCriativoGui gui3;
  public boolean exibindo_invent =false;
  public boolean exibindo_invent_criativo =false;
  public boolean exibindo_forno =false;
  public boolean exibindo_bau =false;
  private boolean exibindo_envil =false;
  private boolean exibindo_shop =false;
  public ManageChunks cv;
  private Numbers numbers;
  public QuestBlit questblit;
  public CoinsGui coinsgui;
  public int LARGURACHUNK;
  
  public MyLinkedList<DroppedItem> visible_dps;
  private PoolObjs poolobjs;

  public DPtoSave[] dpsToLoadAux=null;
  
  public DPtoSave[]getListToSave(){
	  // Returns null when there are no drops, so the load side has to accept a null array. The
	  // loop is capped at size in case the list yields more entries than it reports.
	  int tamanho=visible_dps.size;
	  if(tamanho>0){
		  MLogger.println("saving dps!");
		  DPtoSave[] itensdeChaos=new DPtoSave[tamanho];
		  visible_dps.reset();
		  DroppedItem teste=visible_dps.getNext();
		  int i=0;
		  while(teste!=null && i<tamanho){
			 itensdeChaos[i]=getDPtoSave(teste);
			 i++;
			 teste=visible_dps.getNext();
		  }
		  
		  return itensdeChaos;
	  }
	  return null;
  }
  private void loadDroppedItens(){
	  if(dpsToLoadAux!=null){
		  MLogger.println("loading dps!");
		  for(int i=0,len=dpsToLoadAux.length;i<len;i++){
			  loadDP(dpsToLoadAux[i]);
		  }
	  }
	  // The pending array is cleared even when it was null, so loading runs only once per
	  // assignment.
	  dpsToLoadAux=null;
  }
  
  private DPtoSave getDPtoSave(DroppedItem obj){
	  DPtoSave aux=new DPtoSave();
	  // calcIJ refreshes the cell indices from the current position before they are copied.
	  obj.calcIJ();
	  aux.j=obj.coluna_atual;
	  aux.i=obj.linha_atual;
	  aux.quantidade=obj.quantidade;
	  aux.durabilidade=obj.durabilidade;
	  aux.livro=obj.book;
	  aux.eh_box=obj.eh_box;
	  aux.id_item=obj.id_item;  
	  aux.dt_aux=obj.dt_aux;
	  aux.myID=obj.MYID;
	  aux.x=obj.x;
	  aux.y=obj.y;
	  return aux;
  }
  private void loadDP(DPtoSave dpsave){
	  if(dpsave==null)return;
	  int j_temp=dpsave.j;
	  int i_temp=dpsave.i;
	  int quant_temp=dpsave.quantidade;
	  int durab_temp=dpsave.durabilidade;
	  Book book_temp=dpsave.livro;
	  boolean is_block_temp=dpsave.eh_box;
	  int id_temp=dpsave.id_item;
	  float dt_aux=dpsave.dt_aux;
	  boolean visivel=dpsave.visivel;
	  // Reloaded drops keep their saved x/y, are not sent to multiplayer, and are never merged
	  // with stacks on the same cell.
	  DroppedItem thisItem=joga_item_no_chao(id_temp, is_block_temp, quant_temp , durab_temp,book_temp , i_temp, j_temp, true,false,dpsave.x,dpsave.y,false,true,0);
	  if(thisItem!=null){
		  thisItem.dt_aux=dt_aux;
		  dpsave.visivel=visivel;
		// An ID of 0 means none was stored, so the drop keeps the ID the pool gave it.
		if(dpsave.myID!=0)
			  thisItem.MYID=dpsave.myID;
	  }
  }
  
  private long seconds_since_lastsave;
  public boolean menusoffgame=false;
  private boolean turnGrama(int x, int y){
	  // The light check uses the cell at x-1, and a block is placed only if that cell is empty at
	  // the same layer.
	  int i=x-1;
	  int j=y;
	  if(MatrixChunkFuncs.getLumi(AllChunks.getMatrixChunks(i, j), i, j)>=8){
		  // posZ is 1 if layer 1 holds a block, 0 if only layer 0 does, and -1 if the cell is
		  // empty, in which case nothing grows.
		  int posZ=1;
		  int tipoMano=AllChunks.getBlockTipo(x, y, 1);
		  if(tipoMano==0){
			  tipoMano=AllChunks.getBlockTipo(x, y, 0);
			  posZ=0;
			  if(tipoMano==0){
				  posZ=-1;
			  }
		  }
		  if(posZ!=-1 && BlocosTipos.aceitaGrama(tipoMano) && AllChunks.getBlockTipo(i, j, posZ)==0){
			  int tipo_aux=testegrama.getNearGrama(x, y,posZ);
			  if(tipo_aux==0){
				  tipo_aux=cv.getIdGramaBioma(y);
				  // When no nearby grass is found, the biome grass is used, except types 4 and 55,
				  // which count as no grass.
				  if(tipo_aux==4||tipo_aux==55)tipo_aux=0;
			  }
			  if(tipo_aux!=0){
				 // On layer 1, the third flag to mudaBloco is set only if the layer 0 block also
				 // takes grass and the cell at x-1 is empty on layer 0.
				 if(posZ==1){
					 if(BlocosTipos.aceitaGrama(AllChunks.getBlockTipo(x, y, 0))&&AllChunks.getBlockTipo(i, j, 0)==0)
					   AllChunks.mudaBloco(tipo_aux, x, y, posZ, true, true);
					 else{
					   AllChunks.mudaBloco(tipo_aux, x, y, posZ, false, true);
					 }
				 }
				 else
					 AllChunks.mudaBloco(tipo_aux, x, y, posZ, false, true);
			    return true;
			  }
		  }
	  }
	  
	  return false;
  }
  
  private long lastGC=0;
  public void exitInventCriativo(){
	  if(exibindo_invent_criativo){
		  if(!GameConfigs.ehtop)BannerControl.setVisible(false, 0);
		  AdControlEspecial.hideGuiCriativo();
	  }
	  exibindo_invent_criativo=false;
	  gui1.mostrandoInvent(exibindo_invent_criativo);
  }
  public void showGUICriativo(){
	  // If the normal inventory is open, this call closes it instead of opening the creative one.
	  if(exibindo_invent && !exibindo_invent_criativo){
		  onBack(false);
		  AdControlEspecial.hideGuiCriativo();
		  
	  }
	  else if(exibindo_invent_criativo){//fechar mesmo
		  gui3.finish();
	  }else{
		  gui3.start();
		  exibindo_invent_criativo=!exibindo_invent_criativo;
		  if(!GameConfigs.ehtop && exibindo_invent_criativo && (BannerControl.ENABLE_CREATIVEINVENT || !gui3.exibindoNome)){
			  BannerControl.setVisible(true, BannerControl.SPECIAL);
			  gui3.banner_on=true;
		  }
		  gui1.mostrandoInvent(exibindo_invent_criativo);
	  }
	  // This hides the banner whenever the creative inventory ends up closed, whichever branch
	  // ran.
	  if(!GameConfigs.ehtop && !exibindo_invent_criativo)BannerControl.setVisible(false,0);
  }
  private int apagar1=0;
  public void showGUI_test(Bau bau,Forno forno,boolean abrir_bau, boolean abrir_envil, boolean abrir_shop){
	  // The trade special item is set on every fourth call, starting with the first.
	  if(apagar1==0)SpecialItems.setToItem(SpecialItems.TRADE);
	  apagar1++;
	  if(apagar1>=4)apagar1=0;
  }
  
  public int spawnedOgres=0;
  public int deadOgres=0;
  
  public int spawnedMinos=0;
  public int deadMinos=0;
  
  public int spawnedOgres2=0;
  public int deadOgres2=0;
  
  public int spawnedCyclopes=0;
  public int deadCyclopes=0;
  
  public int spawnedRockMobs=0;
  public int deadRockMobs=0;
  
  public int spawnedTurtles=0;
  
  public boolean goodToSave(int tipo){
	  // No save is allowed while one is running, in menus outside the game, or after finish or
	  // crash. Each tipo has its own minimum number of seconds since the last save.
	  if(saving || menusoffgame || LostMiner.finished || LostMiner.CRASH)return false;
	  if(tipo==0 && !MSurfaceView.onbackground && seconds_since_lastsave>=60){
		return true;
	  }
	  if(tipo==4 && seconds_since_lastsave>=2){
		  return true;
	  }
	  if(tipo==1 && seconds_since_lastsave>=30){
		  return true;
	  }
	  if(tipo==3 && VersionValues.setToGDX && seconds_since_lastsave>=1){
		  return true;
	  }
	  return false;
  }
  public void showGUI(Bau bauv,Forno forno_temp,boolean abrir_bau, boolean abrir_envil, boolean abrir_shop,boolean force){
	  if(!exibindo_invent){
		  if(VersionValues.setToGDX){
			  // The heavier compact runs at most once every 10 s. Calls in between only request a
			  // System.gc.
			  if(System.currentTimeMillis()-lastGC>10000){
				  MemoryHelper.compact();  
				  lastGC=System.currentTimeMillis();
			  }else System.gc();
		  }
		  if(player!=null)player.abriu_invent();
		  // Saving on open uses the 30 s threshold of tipo 1.
		  if(goodToSave(1))save(2,false, false);

		  exibindo_invent =true;
		  if(abrir_shop){
		    gui2.setToShop();
		    exibindo_shop =true;
		    ManejaEfeitos.getInstance().oreseller(true);
	      }
		  if(abrir_envil){
			  	gui2.setEnvil();
			  	exibindo_envil=true;
			  	ManejaEfeitos.getInstance().envil(true);
		  	  }
	      if(abrir_bau){
	    	  Bau bau_temp = bauv!=null ? bauv : BauManager.getBau(last_pos[0], last_pos[1]);
	    	  if(bau_temp!=null){
	    		  boolean ok =true;
	    		  if(MultiPlayer.ehMultiPlayer()){
	    			  // If another player already has this chest open, exibindo_invent is rolled
	    			  // back, which leaves the GUI closed.
	    			  if(MultiPlayer.bauIsOpened(bau_temp.i, bau_temp.j, -1)){
	    				  exibindo_invent=false;
	    				  ok=false;
	    			  }
	    		  }
	    		  if(ok){
	    			  if(MultiPlayer.ehMultiPlayer()){
	    				  MultiPlayer.abriuBau(last_pos[0], last_pos[1]);
	    			  }
	    			  gui2.setBau(bau_temp,0,false);
	    			  exibindo_bau =true;
	    			  ManejaEfeitos.getInstance().bau(true, -1 , -1);
	    			  
	    			  if(player.montado && player.montaria_qual==56 && player.getBauPig()!=null)gui2.setBotoesPorco(true);
	    		  }
	    	  }else{
	    		  // The furnace is checked only when no chest was found.
	    		  Forno forno_aux= forno_temp!=null? forno_temp : FornoManager.getForno(last_pos[0],last_pos[1]);
	    		  if(forno_aux!=null){
	    				boolean ok =true;
			    		  if(MultiPlayer.ehMultiPlayer()){
			    			  if(MultiPlayer.fornoIsOpened(forno_aux.i,forno_aux.j, -1)){
			    				  exibindo_invent=false;
			    				  ok=false;
			    			  }
			    		  }
			    		  if(ok){
			    			  
			    			  if(MultiPlayer.ehMultiPlayer()){
			    				  // In multiplayer the furnace state is pushed before it is
			    				  // opened. The amounts are cast to byte, so they must fit in a
			    				  // byte.
			    				  MultiPlayer.atualizaforno(forno_aux.i, forno_aux.j, (byte)forno_aux.quantidade[0], (byte)forno_aux.quantidade[1], (byte)forno_aux.quantidade[2], forno_aux.dt,forno_aux.dt_comb,forno_aux.aceso);
			    				  MultiPlayer.abriuForno(last_pos[0], last_pos[1]);
			    			  }
		    		  
			    			 gui2.setForno(forno_aux);
							 exibindo_forno =true;	    			  
			    			 ManejaEfeitos.getInstance().forno(true, -1, -1);
			    		  }
	    		  }
	    	  }
	      }
	      // With no other container open, riding mount 56 shows its chest.
	      if(!exibindo_forno && !exibindo_bau && !exibindo_shop && !exibindo_envil){
	    	  if(player.montado && player.montaria_qual==56 && player.getBauPig()!=null){
	    		  gui2.setBau(player.getBauPig(),0,true);
	    		  exibindo_bau =true;
	    	  }
	    	  
	      }		      
	  }else{
		  AdControlEspecial.hideGui();
		  // The GUI will not close while an item is being carried unless force is set. The
		  // crafting table items are scattered only when the plain inventory was open.
		  if(!gui2.carregando_item || force){
			  gui2.close();
			  if(!exibindo_bau&&!exibindo_forno&&!exibindo_envil&&!exibindo_shop)espalha_itens_from_Crafting_table();
			  if(exibindo_forno)fechouforno();
			  if(exibindo_envil){
		    	 espalha_itens_from_Envil();
		    	 ManejaEfeitos.getInstance().envil(false);
		     }
		     if(exibindo_shop){
		    	 espalha_itens_from_Shop();
		    	 ManejaEfeitos.getInstance().oreseller(false);			  
		     }
		     
		     exibindo_bau = exibindo_forno = exibindo_invent = exibindo_envil = exibindo_shop = false;
		     last_interact_tipo=0;
		     last_interact_i=0;
		     last_interact_j=0;
		  }
	  }
	  gui1.mostrandoInvent(exibindo_invent);
  }

  public void fechouGUI1interno(){
	  showGUI(null, null, false, false, false, true);
  }
  public void acertouMob(Mob mob,int tipomob,boolean acabou,int dano,int linha,int coluna, float x, float z,int force,boolean nao_mexeu, boolean jogador, boolean player){
	  boolean cochilando=mob.cochilando;
	  if(!nao_mexeu){
		mob.empurra(force,false);
	  }
	  if(MultiPlayer.ehMultiPlayer()){
		  MultiPlayer.hurtMob(mob.UIDD, dano
				  , acabou, force, mob.thismob.coracoes,nao_mexeu);
	  }
	  if(acabou){
		  // For these boss types, both counters reset after every second kill, which lets spawning
		  // start again.
		  if(tipomob==60){
			  deadOgres++;
			  if(deadOgres>=2){
				  deadOgres=0;
				  spawnedOgres=0;
			  }
		  }
		  if(tipomob==76){
			  deadMinos++;
			  if(deadMinos>=2){
				  deadMinos=0;
				  spawnedMinos=0;
			  }
		  }
		  if(tipomob==84){
			  deadOgres2++;
			  if(deadOgres2>=2){
				  deadOgres2=0;
				  spawnedOgres2=0;
			  }
		  }	
		  if(tipomob==90){
			  deadCyclopes++;
			  if(deadCyclopes>=2){
				  deadCyclopes=0;
				  spawnedCyclopes=0;
			  }
		  }
		  if(tipomob==103){
			  deadRockMobs++;
			  if(deadRockMobs>=2){
				  deadRockMobs=0;
				  spawnedRockMobs=0;
			  }
		  }
		  if(tipomob==109){
			  // Turtles only count down, and the count is clamped at 0.
			  spawnedTurtles--;
			  if(spawnedTurtles<0)spawnedTurtles=0;
		  }
		  boolean played_horse_death=false;
		  if(jogador && em_alguma_quest){
			  QuestBase quest_aux=questblit.quest;
			  if(quest_aux!=null)quest_aux.killedAMob(tipomob);
		  }
		  if(jogador){
			  ManejaXP.addPoints(MobsValues.getXP(tipomob));
		  }
		  LootAux loot_mobs[]=MobsValues.getLoot(tipomob);
		  LootAux aux_temp;
		  int maxLoots=MobsValues.maxLoots;
		  boolean ehpau=false;
		  int id_aux;
		  boolean ehbloco;
		  for(int j=0;j<maxLoots;j++){
			  aux_temp=loot_mobs[j];
			  if(aux_temp!=null){
				  id_aux=aux_temp.tipo;
				  if(id_aux!=0){
					  ehbloco=aux_temp.ehBloco;
					  joga_item_no_chao(id_aux,ehbloco,aux_temp.quantidade,aux_temp.durabilidade,null,linha,coluna,true,false);
					  // Tracks whether the loot table already dropped item 94 for mob type 1.
					  if(tipomob==1 && !played_horse_death && !ehbloco && id_aux==94){
						  played_horse_death=true;
						  ehpau=true;
					  }
				  }
			  }
		  }
			  
		  if(tipomob==44){
			joga_item_no_chao(445,false,1,-1,null,linha,coluna,true,false);  
		  }
		  if(tipomob==2 || tipomob==22){
			 joga_item_no_chao(372,false,1,-1,null,linha,coluna,true,false);
		  }
		  // the item 94 is always dropped for mob type 1, unless the loot table already dropped it
		  if(tipomob==1 && !ehpau)joga_item_no_chao(94, false, 2, -1, null, linha,coluna, true, false);
		  if(jogador){
			  int int_moedas=MobsValues.getDinero(tipomob);
			  if(int_moedas>0){
				  coinsgui.addCoins(int_moedas);
				  addToPrint2("+", 125, false, int_moedas);
			  }
			if(player){
				if(!cochilando && OtherTipos.gastaNoAtaque(gui1.item_box_atual, gui1.is_block_box_atual)){
			     	gui1.gastaItemAtual();
				}
			}
		  }
	  }else if(!cochilando){	  
		  // Hits that do not kill wear the held item on every sixth hit, when the counter reaches
		  // 5. A sleeping mob neither wears the item nor moves the counter.
		  if(gasta_item>=5){
			if(jogador){
			 if(player){
				if(OtherTipos.gastaNoAtaque(gui1.item_box_atual, gui1.is_block_box_atual)){
					gui1.gastaItemAtual();
				}
			 }
			}
			 gasta_item=0;
		  }else{
			  gasta_item++;
		  }
	  }
	  
	  // A sleeping mob shows no hurt effect or damage number. It gets only a destroy effect, and
	  // only when it dies.
	  if(!cochilando){
		  ManejaEfeitos.getInstance().hurtMob(tipomob,linha,coluna);
		  numbers.showNumber(dano, x, z);
	  }else if(acabou){
		  ManejaEfeitos.getInstance().destroi_objeto(tipomob,linha,coluna);
	  }
	  
	  // These types drop item 358 on every hit, not just on the killing one.
	  if(tipomob==3 || tipomob==32 || tipomob==33){
		  joga_item_no_chao(358, false,2, -1, null, linha, coluna, true, false);
	  }
  }
  
  private int last_interact_tipo=0,last_interact_i=0,last_interact_j=0;
  public DroppedItem joga_item_no_chao(int tipo, boolean ehbloco,int quant,int durabilidade,Book book, int linha, int coluna,boolean playerpodepegarlogo,boolean explode,int lado_drop){
	  return joga_item_no_chao(tipo,ehbloco,quant,durabilidade,book,linha,coluna,playerpodepegarlogo,explode,-1, -1,true,true,lado_drop);
  }
  public DroppedItem joga_item_no_chao(int tipo, boolean ehbloco,int quant,int durabilidade,Book book, int linha, int coluna,boolean playerpodepegarlogo,boolean explode){
	  return joga_item_no_chao(tipo,ehbloco,quant,durabilidade,book,linha,coluna,playerpodepegarlogo,explode,-1, -1,true,true,0);
  }
  public DroppedItem joga_item_no_chao(int tipo,boolean ehbloco,int quant,int durabilidade,Book book,int linha, int coluna,boolean playerpodepegarlogo,boolean explode,float x_param,float z_param,boolean colocar_no_multipl,boolean mandar_colecionaveis,int lado_drop){	
	  // Every path through this method resets the list cursor, because other code walks
	  // visible_dps with reset/getNext.
	  visible_dps.reset();
      if(tipo==0 || quant<=0)return null;
	  float x,z;
	  
	  // If either coordinate is -1, both are replaced by the last stored position, last_pos[0] as
	  // the row and last_pos[1] as the column.
	  if(linha==-1 ||coluna==-1){
		 linha=last_pos[0];
		 coluna=last_pos[1];
	  }
	  
	  // stackable items dropped on the same cell are merged into an existing drop
	  if(mandar_colecionaveis && (OtherTipos.isColecionavel(tipo) || ehbloco)){
		  visible_dps.reset();
		  int tamanho=visible_dps.size;
		  if(tamanho>0){
			  for(int i=0;i<tamanho;i++){
				  DroppedItem droppedItem=visible_dps.getNext();
				  if(droppedItem!=null){
					  if(droppedItem.linha_atual==linha){
						  if(droppedItem.coluna_atual==coluna){
							  if(droppedItem.id_item==tipo){
								  if(droppedItem.eh_box==ehbloco){
									  // A merge happens only if the combined stack stays at 64 or
									  // below. Otherwise the loop keeps looking, and if nothing
									  // fits, a new drop is created. A merge returns null, so
									  // callers get null both for a merge and for tipo 0 or quant
									  // <= 0.
									  if(droppedItem.quantidade+quant<=64){
										  
										  droppedItem.quantidade+=quant;
										  MLogger.println("mergeou!");
										  // The list cursor is reset before returning, so the next
										  // caller's getNext starts from the head.
										  visible_dps.reset();
										  if(colocar_no_multipl && MultiPlayer.ehMultiPlayer()){
											  MultiPlayer.mudouQuantDP(droppedItem);
										  }		  
										  return null;
									  }
								  }
								
							  }
						  }
						 
					  }
				  }
			  }
		  }
		  visible_dps.reset();
	  }	  
	  
	  DroppedItem obj_temp = poolobjs.getObj(tipo, ehbloco,world);
	  float minValue=0.5f,random1=(float)Math.random();
	  float valor_add;
	  boolean insere_na_chunk1=true;
	  // The horizontal offset is a random value in [0,3). If lado_drop is nonzero, it is
	  // multiplied by lado_drop. Otherwise the sign is random, negative with about a 50% chance.
	  valor_add=(float)Math.random()*3;
	 
	  if(lado_drop!=0)valor_add=valor_add*lado_drop;
	  else{
	      if(random1>minValue)valor_add=(-1)*valor_add;
	  }
	  // With no explicit position, the drop goes at cell centre x = coluna*10 + offset and z =
	  // linha*10 - 2.5. For example, row 3, column 7 gives x in (67,73) and z = 27.5. The explicit
	  // position is used only when both x_param and z_param are not -1.
	  if(x_param==-1 && z_param==-1){
		 x = ((float)coluna)*10 + valor_add;
	     z = ((float)linha)*10 - 2.5f;
	  }else{
		 x = x_param;
		 z = z_param;
	  }
	  
	 
	  obj_temp.translate(x, z);
  	  // Integer division gives the chunk indices. With LARGURACHUNK 16, row 35 gives I = 2.
  	  obj_temp.I=linha/LARGURACHUNK;
  	  obj_temp.J=coluna/LARGURACHUNK;
  	  obj_temp.quantidade=quant;
  	  obj_temp.durabilidade=durabilidade;
  	  obj_temp.book=book;
  	  obj_temp.playerpodepegarlogo=playerpodepegarlogo;
  	  // When the item cannot be picked up at once, dt_aux starts partway along the decay timer. It
  	  // then lasts TEMPO_TO_DECAY_ITENS_TRASH less time than a normal drop.
  	  if(!playerpodepegarlogo)obj_temp.dt_aux=(GameConfigs.TEMPO_TO_DECAY_ITENS-GameConfigs.TEMPO_TO_DECAY_ITENS_TRASH);
  	  if(explode)obj_temp.explode(valor_add);
  	  
  	  if(MultiPlayer.ehMultiPlayer()){
  		  boolean dar_aviso=true;
  		  if(playerpodepegarlogo && player.podePegarItens() && !explode){
  			  float distx,distz;
  			  float jogx=player.posJPCT.x,jogz=player.posJPCT.y;
  			  distx=Math.abs(jogx-x);
  			  distz=Math.abs(jogz-z);
  			  // The player collects the drop at once only within 5 units on both axes, which is
  			  // half a cell.
  			  if(distx<=5 && distz<=5){
  				 int[] data=joga_invetario(tipo, quant,ehbloco, false,false,durabilidade,-1,-1,-1,-1,obj_temp,book,true);
  				 
  				 // When the multiplayer pickup moves the whole stack into the inventory, the drop
  				 // goes back to the pool and is neither announced nor added to the visible list.
  				 // The caller still gets this pooled object back.
  				 if(data[0]==1){///entrou todo no inventario
  					dar_aviso=false;
  					poolobjs.freeObj(obj_temp);
  				 }
  				 // If only part of the stack fit, the drop keeps the remainder reported in
  				 // data[1].
  				 if(data[0]==0){//entrou parte
  					obj_temp.quantidade=data[1];
  				 }
  			  }
  			  
  			  
  		  }
  		  
  		 if(colocar_no_multipl && dar_aviso){
  			  if(explode)MultiPlayer.jogaDP(obj_temp,valor_add);
  			  else
  			  MultiPlayer.jogaDP(obj_temp);  	
  		 }else{
  			  MLogger.println("nem vai avisar");
  		 }
  		 // In multiplayer the drop joins the local visible list only if it was announced as
  		 // existing. Note that this uses dar_aviso, not colocar_no_multipl.
  		 insere_na_chunk1=dar_aviso;
  		 
  	  }
  	  if(insere_na_chunk1)visible_dps.insert_beginning(obj_temp);
  	  visible_dps.reset();
  	  return obj_temp;
  }

}
