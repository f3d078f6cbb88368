package com.cysalia.marcelo.lostminer.game;

import android.opengl.GLSurfaceView;

import com.cysalia.marcelo.lostminer.VersionValues;
import com.cysalia.marcelo.lostminer.chunk.AllChunks;
import com.cysalia.marcelo.lostminer.droidstuff.myPreferences;
import com.cysalia.marcelo.lostminer.globalvalues.Achievements;
import com.cysalia.marcelo.lostminer.globalvalues.ChunkValues;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.MobsValues;
import com.cysalia.marcelo.lostminer.globalvalues.OtherTipos;
import com.cysalia.marcelo.lostminer.itens.BauManager;
import com.cysalia.marcelo.lostminer.itens.PoolFire;
import com.cysalia.marcelo.lostminer.menus.DialogAchsReached;
import com.cysalia.marcelo.lostminer.menus.MiniGameDomar;
import com.cysalia.marcelo.lostminer.menus.UsualGui;
import com.cysalia.marcelo.lostminer.menus.offgame.ScreenMultiClientDats;
import com.cysalia.marcelo.lostminer.menus.offgame.ScreenMultiHostDats;
import com.cysalia.marcelo.lostminer.mobs.Mob;
import com.cysalia.marcelo.lostminer.mobs.tiposmobs.BaseMob;
import com.cysalia.marcelo.lostminer.multiplayer.MultiPlayer;
import com.cysalia.marcelo.lostminer.objs.BodyExplosion;
import com.cysalia.marcelo.lostminer.objs.FumacaEffect;
import com.cysalia.marcelo.lostminer.objs.GotaSangue;
import com.cysalia.marcelo.lostminer.objs.ParticlesNew;
import com.cysalia.marcelo.lostminer.objs.ParticulasFood;
import com.cysalia.marcelo.lostminer.utils.ClassePonte;
import com.cysalia.marcelo.lostminer.utils.DayCycle;
import com.cysalia.marcelo.lostminer.utils.MLogger;
import com.cysalia.marcelo.lostminer.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.SimpleVector;

import java.util.ArrayList;
import java.util.Collections;

import other.playservices.LeaderBoardsAux;

public class MRenderer implements GLSurfaceView.Renderer{
	public static boolean HARDCORE,CRIATIVO;
	public UsualGui gui1;
	public DayCycle daycycle;
	public FumacaEffect fumacaeffect;
	public BodyExplosion bodyexpl;
	public PoolFire fires;
	public ManageChunks cv;
	private ManageMobs mm;
	public ParticulasFood particulasFood;
	public ParticlesNew particlesNew;
	private GotaSangue gotasangue;
	public ObjetoPlayer player;
	public FrameBuffer fb;
	public int[] last_pos;
	
	private boolean temadspecial;
	private boolean achs_completedd;
	private DialogAchsReached achs_completed;
    public ScreenMultiHostDats hostingame;
    public ScreenMultiClientDats clientingame;
	
	private boolean canSubmitWR;

	public long segundos_de_jogo=0;
    
	public boolean pause;
    public boolean domando;
    private int domando_qual;
    
    /**
     * Clears the taming state before anything else, so the mob id survives in a local. On a loss
     * the player is dismounted. On a win the held item is used up and the mount becomes tame with
     * full hearts. Mount 125 also unlocks conquest 0.
     */
    public void saiDeDomacao(boolean ganhou){
    	player.bloqueado=false;
    	domando=false;
    	int mob=domando_qual; domando_qual=0;
    	MiniGameDomar.finished();
    	
    	if (!ganhou){
        	player.monta_animal(false, false, true, mob, 0,false);
    	}else{
    		ManejaEfeitos.getInstance().levelup();
    		gui1.subtractItem();
    		player.selvagem=false;
    		player.montariacoracoes=MobsValues.getMaxCoracoes(mob);
    		MobsValues.fazAchMontaria(mob);
    		
    		if (mob==125) LeaderBoardsAux.completouConquista(0);
    	}
    }
    
    /**
     * The wild mob is hidden and marked for freeing, and the player mounts a wild copy that keeps
     * the mob's current hearts. Type 4 takes its action from BauManager.getFreePig().
     */
    public void entraEmDomacao(Mob mob){
    	player.bloqueado=true; domando=true;

    	int coracoes_mob=mob.thismob.coracoes;
        mob.thismob.esse.setVisible(false);
        mob.freethis=true;
    
        player.montariacoracoes=coracoes_mob;
        
        int tipo=((BaseMob)mob.thismob).tipo;
        int acao=mob.thismob.idAcao;
        
        if (tipo==4) acao=BauManager.getFreePig();
        
        domando_qual=MobsValues.getMontaria(tipo);
	    player.monta_animal(true, false, true, domando_qual,acao,true);
    }
    
    /**
     * Only mob type 44 flagged maybedomestica can be tamed here. It is replaced by mob 86 at full
     * hearts, with a collar color taken from quant.
     */
    public void domestica(Mob mob,int quant){
    	if (mob==null ||mob.tipo!=44 || !mob.maybedomestica) return;
    	Achievements.fezO(146);
        mob.thismob.esse.setVisible(false);
        mob.freethis=true;
        
        SimpleVector pos_mob=mob.posJPCT;
		subtract_item();
    	int cor=OtherTipos.getColeiraCor(quant);
    	
		mm.addMobVisivel(6, 86, -1, -1, MobsValues.getMaxCoracoes(86), daycycle.tiques, daycycle.tiques, pos_mob.x, pos_mob.y, 0, cor, 0, null);
		particlesNew.showFollow(pos_mob.x, pos_mob.y);
        fumacaeffect.show(2, pos_mob);
    }
    
    public void swamp_turn(Mob mob){
		int i=mob.i;
		int j=mob.j;
		ManejaEfeitos.getInstance().fade_swamp(true,i,j);
		int f=mob.tipo;
		// Swaps between types 96 and 97 and keeps the mob's current hearts. Any type other than 97
		// becomes 97.
		int frozen=f==97?96:97;
 
		mob.thismob.esse.setVisible(false);
		mob.freethis=true;
		
		SimpleVector pos_mob=mob.posJPCT;
		mm.addMobVisivel(6, frozen, -1, -1, mob.thismob.coracoes, daycycle.tiques, daycycle.tiques, pos_mob.x, pos_mob.y, 0, 0, 0, null);
    }

    public void fatZombieDep(Mob mob){
    	int tipo_atual=mob.tipo;
    	// The target type depends on the remaining hearts. If it is unchanged nothing happens.
    	// Otherwise the mob is replaced in place by the new type with the same hearts.
    	int dest=MobsValues.getFatZombieByHeart(mob.thismob.coracoes);
    	if (tipo_atual==dest) return;
    	
		int i=mob.i;
		int j=mob.j;
		mob.thismob.esse.setVisible(false);
		mob.freethis=true;
		SimpleVector pos_mob=mob.posJPCT;
		bodyexpl.explode(pos_mob.x, pos_mob.y,tipo_atual);
		ManejaEfeitos.getInstance().hitMob(i, j);
		mm.addMobVisivel(6, dest, -1, -1, mob.thismob.coracoes, daycycle.tiques, daycycle.tiques, pos_mob.x, pos_mob.y, 0, 0, 0, null);
    }
    
    /**
     * Host and client each use their own screen and return early if it is null. The client screen
     * is only opened here, never closed, while the game pause still follows visivel.
     */
    public void mostraMultiPlayerDats(boolean visivel){
    	if (!MultiPlayer.ehCliente()){
	    	if (hostingame==null) return;
	    	if (visivel) hostingame.open();
	    	else  hostingame.closeScreen();
	    	DialogPause(visivel,true,false);

    	}else{
        	if (clientingame==null) return;
	    	if (visivel) clientingame.open();
	    	DialogPause(visivel,true,false);
    	}
    }
	
    /**
     * The boss is spawned only when block 54 is one row below (ii-1) and block 53 is two rows
     * below, and the lower block's row is not above ChunkValues.NIVELMAR. Both blocks are then
     * swapped for objects 518 and 517.
     */
    public void summonBoss1(int ii,int j){
    	int j1=j;
    	int i1=ii-1;
    	int i2=ii-2;
    	boolean ok=true;
		if (AllChunks.getItem(i1, j1)!=54) ok=false;
		else if (AllChunks.getItem(i2, j1)!=53) ok=false;
    	else if (i1>ChunkValues.NIVELMAR) ok=false;
    	if (!ok) return;
    	
		mm.addMobVisivel(6, 46, i1, j1, MobsValues.getMaxCoracoes(46), daycycle.tiques, daycycle.tiques, 0, 0, 0, 0, 0, null);
    	Achievements.fezO(114);
    	
    	showFumacas(i1, j1);
    	showFumacas(i2, j1);
    	showFumacas(i1, j1+1);
    	showFumacas(i1, j1-1);
    	// World coordinates are 10 units per block, with j as x and i as y. Summon smoke is drawn
    	// at z -20.
    	SimpleVector pos=new SimpleVector(j1*10f, i1*10f, -10f*2);
    	fumacaeffect.show(2,pos);
    	pos.y-=5;
    	fumacaeffect.show(2,pos);
    	pos.y+=2.5;  pos.x+=2.5;
    	fumacaeffect.show(2,pos);
    	pos.y+=2.5;  pos.x-=2.5*2;
    	fumacaeffect.show(2,pos);
    	
    	cv.refactObj(i1, j1, 518);
    	cv.refactObj(i2, j1, 517);
    	
		ManejaEfeitos.getInstance().startBoss(46,i1,j1);
    }
    
    public void showStick(float x,float y,int quant){
    	int realquant=quant;
    	for (int i=0;i<realquant;i++)
    	particulasFood.toEat(124, (float) (x+(0.5-(Math.random()))), (float) (2+y));
    }
    
    public void showSlimeAux(float x,float y,int realquant){

    	for (int i=0;i<2;i++)
    	gotasangue.splatOther((float) (x+(0.5-(Math.random()))), (float) (3+y), realquant);
    }
    
    public void showEndSlimeGlue(float x,float y){
    	for (int i=0;i<3;i++){
    	particulasFood.toEat(532, (float) (x+(0.5-(Math.random()))), y);
    	}
    }
    
    public void showEndTeia(float x,float y){
    	for (int i=0;i<3;i++){
    	particulasFood.toEat(320, (float) (x+(0.5-(Math.random()))), y);
    	}
    }
    
    public void showBouncy(){
    	showBouncy(last_pos[0]+1,last_pos[1]);
    }
    
    public void showBouncy(int i,int j){
    	SimpleVector pos=new SimpleVector(j*10f, i*10f-6, -10f);
    	fumacaeffect.show(7,pos);
    }
    
    public void showKart(float x,float y){
    	SimpleVector pos=new SimpleVector(x,y, -10f*2);
    	fumacaeffect.show(6,pos);
    }
    
    public void showFumacasRockMob(float x,float y){
    	SimpleVector pos=new SimpleVector(x,y, -10f*2);
    	fumacaeffect.show(5,pos);
    }
    
    public void showFumacasF(float x,float y){
    	SimpleVector pos=new SimpleVector(x,y, -10f);
    	fumacaeffect.show(3,pos);
    }
    
    private void showFumacas(int i,int j){
    	SimpleVector pos=new SimpleVector(j*10f, i*10f, -10f);
    	fumacaeffect.show(4,pos);
    }
    
    public void possummonReaper(int i,int j){
    	SimpleVector pos=new SimpleVector(j*10f, i*10f, -10f*2);
    	fumacaeffect.show(2,pos);
    	pos.y-=5;
    	fumacaeffect.show(2,pos);
    	pos.y+=2.5;  pos.x+=2.5;
    	fumacaeffect.show(2,pos);
    	pos.y+=2.5;  pos.x-=2.5*2;
    	fumacaeffect.show(2,pos);
    }
    
    /**
     * Every condition must hold: no reaper already out, XP level at least 12, the day cycle allows
     * it, and at least 1.92E06 ms (32 minutes) since the last spawn. temReaper is never cleared in
     * this class, so after the first spawn this method does nothing until something else resets
     * it.
     */
    public void spawnReaper(){
    	if (!temReaper)
		if (ManejaXP.levelAtual >= 12)
    	if (daycycle.CanSpawnReaper())
		if (System.currentTimeMillis() - lastSpawnReaper >= 1.92E06F){
			lastSpawnReaper=System.currentTimeMillis();
	    	summonReaper();
	    	temReaper=true;
		}
    }
    
    /**
     * Looks for an empty column 2 or 3 blocks to either side of the player, in shuffled order,
     * first one row above the player and then on the player's row. If no spot is found it falls
     * back to the player's own cell.
     */
    private void summonReaper(){
    	int i=last_pos[0]-1;
    	int j=last_pos[1];
    	ArrayList<Integer> sequence=new ArrayList<Integer>();
    	sequence.add(-3);
    	sequence.add(-2);
    	sequence.add(2);
    	sequence.add(3);
    	Collections.shuffle(sequence);
    	boolean ok=false;
        for (int i2=0;i2<sequence.size();i2++){
			int j2=j+(int)  sequence.get(i2);
			int k=AllChunks.getBlockTipo(i, j2, 1);
		    if (k==0) { j=j2; ok=true; break; }
        }
        if (!ok){
			i=last_pos[0];
        for (int i2=0;i2<sequence.size();i2++){
			int j2=j+(int)  sequence.get(i2);
			int k=AllChunks.getBlockTipo(i, j2, 1);
		    if (k==0) { j=j2; ok=true; break; }
        }
        
            if (!ok){
    		    i=last_pos[0];
    		    j=last_pos[1];
    		    
            }
        	
        }
        
		// The boss effect is centered on the player's cell, not on the spot chosen above.
		ManejaEfeitos.getInstance().startBoss(127,last_pos[0],last_pos[1]);
    	possummonReaper(i,j);
    	mm.addMobVisivel(6, 127, i, j, MobsValues.getMaxCoracoes(127), daycycle.tiques, daycycle.tiques, 0, 0, 0, 0, 0, null);
    	
    }
    
    private boolean summonSlimeBoss;
    private int summoni,summonj;
    /**
     * This runs deferred. summonSlimeBoss(i,j) only stores the cell and raises the flag, and the
     * flag is cleared first so each request spawns one boss.
     */
    private void summonSlimeBoss(){
    	summonSlimeBoss=false;
		mm.addMobVisivel(6, 51, summoni, summonj, MobsValues.getMaxCoracoes(51), daycycle.tiques, daycycle.tiques, 0, 0, 0, 0, 0, null);
    	Achievements.fezO(126);
        SimpleVector pos=new SimpleVector(summonj*10f, summoni*10f, -10f*2);
    	fumacaeffect.show(2,pos);
    	pos.y-=5;
    	fumacaeffect.show(2,pos);
    	pos.y+=2.5;  pos.x+=2.5;
    	fumacaeffect.show(2,pos);
    	pos.y+=2.5;  pos.x-=2.5*2;
    	fumacaeffect.show(2,pos);
		ManejaEfeitos.getInstance().startBoss(51,summoni,summonj);
    }
    
    public void summonSlimeBoss(int i,int j){
    	summonSlimeBoss=true;
    	summoni=i;
    	summonj=j;
    }
    
    public void showToast(String msg){
    	ClassePonte.showtoast(msg);
    }
    
    public long lastSpawn;
    public boolean temWereWolf;

    public long lastSpawnReaper;
    public boolean temReaper;
    
    private void submitTime(){
    	if (canSubmitWR){
    		// The leaderboard value is the play time in seconds when setToGDX is set, otherwise
    		// the same time times 1000. A 90 second game sends 90 or 90000.
    		long enviar=VersionValues.setToGDX?segundos_de_jogo:segundos_de_jogo*1000;
    	    MLogger.println("ENVIANDO LEADERBOARD "+enviar);

     		LeaderBoardsAux.submitTimeScore(enviar);
    	}
    }
    
    public String getInGameTime(){
    	return getInGameTime(segundos_de_jogo);
    }
    
    /**
     * Splits a seconds count into hours, minutes and seconds. Minutes and seconds are zero-padded
     * to two digits and hours are not, so 3725 gives "1h:02:05" and 45 gives "0h:00:45".
     */
    public String getInGameTime(long time){
    	int hrs=(int)(time/3600L);
    	long f1=(time-(hrs*3600));
    	int mins=(int)(f1/60L);
    	long f2=f1-(mins*60);
    	int segs=(int)f2;
    	String tempo=""+hrs+"h:";
  
    	if (mins<10) tempo+="0"+mins; else tempo+=""+mins;
    	tempo+=":";
    	if (segs<10) tempo+="0"+segs; else tempo+=""+segs;
    	return tempo;
    }
    
    /**
     * Shows the completion dialog and pauses the game. It also stores "allachs" in preferences and
     * unlocks conquest 3, plus conquest 4 in hardcore.
     */
    public void CompletouAllAchs(){
    	String tempo=getInGameTime();
    	
     	submitTime();
    	
    	achs_completed.setTime(tempo,fb);
    	achs_completedd=true;
    	
        temadspecial=true;
        pause=true;
        myPreferences.putBoolean("allachs", true);
        myPreferences.commit();
    	LeaderBoardsAux.completouConquista(3);
    	if (HARDCORE) LeaderBoardsAux.completouConquista(4);
    }
    
    /**
     * Undoes the pause and dialog flags set by CompletouAllAchs.
     */
    public void closeCompletouAchs(){
    	achs_completedd=false;
    	temadspecial=false;
        pause=false;
    }
    
    /**
     * Spawns at most one werewolf at a time, and spawns are at least 32 minutes apart. While one
     * is out, the flag is cleared only once the moon is no longer full, so another can spawn on a
     * later full moon.
     */
    public void spawnWereWolf(int i,int j){
    	if (!temWereWolf){
    	if (daycycle.CanSpawnWereWolf())
		if (System.currentTimeMillis() - lastSpawn >= 1.92E06F){
			lastSpawn=System.currentTimeMillis();
	    	mm.addMobVisivel(6, 52, i, j, MobsValues.getMaxCoracoes(52), daycycle.tiques, daycycle.tiques, 0, 0, 0, 0, 0, null);
			ManejaEfeitos.getInstance().startWolf(i,j);
	    	temWereWolf=true;
		}
    	}else
    	if (!daycycle.ehLuaCheia()) temWereWolf=false;
    }
    
    
    public void summonMiniRock(int i,int j){
    	showFumacas(i,j);
		ManejaEfeitos.getInstance().explode(i, j);
    }
    
    public void summonBossZombie(int i,int j){
        SimpleVector pos=new SimpleVector(j*10f, i*10f, -10f*2);
    	fumacaeffect.show(2,pos);
    	pos.y-=5;
    	fumacaeffect.show(2,pos);
    	pos.y+=2.5;  pos.x+=2.5;
    	fumacaeffect.show(2,pos);
    	pos.y+=2.5;  pos.x-=2.5*2;
    	fumacaeffect.show(2,pos);
       	ManejaEfeitos.getInstance().startBoss(53,i,j);
    	mm.addMobVisivel(6, 53, i, j, MobsValues.getMaxCoracoes(53), daycycle.tiques, daycycle.tiques, 0, 0, 0, 0, 0, null);
    	Achievements.fezO(132);
    }
    
    public void summonBossSkeleton(int i,int j){
        SimpleVector pos=new SimpleVector(j*10f, i*10f, -10f*2);
    	fumacaeffect.show(2,pos);
    	pos.y-=5;
    	fumacaeffect.show(2,pos);
    	pos.y+=2.5;  pos.x+=2.5;
    	fumacaeffect.show(2,pos);
    	pos.y+=2.5;  pos.x-=2.5*2;
    	fumacaeffect.show(2,pos);
       	ManejaEfeitos.getInstance().startBoss(54,i,j);
    	mm.addMobVisivel(6, 54, i, j, MobsValues.getMaxCoracoes(54), daycycle.tiques, daycycle.tiques, 0, 0, 0, 0, 0, null);
    	Achievements.fezO(133);
    }
    
    /**
     * Uses the same spot search as the reaper. It also stamps the tick of the summon, which the
     * cooldown in canSummonCurupira reads.
     */
    public void summonCurupira(){
    	int i=last_pos[0]-1;
    	int j=last_pos[1];
    	ArrayList<Integer> sequence=new ArrayList<Integer>();
    	sequence.add(-3);
    	sequence.add(-2);
    	sequence.add(2);
    	sequence.add(3);
    	Collections.shuffle(sequence);
    	boolean ok=false;
        for (int i2=0;i2<sequence.size();i2++){
			int j2=j+(int)  sequence.get(i2);
			int k=AllChunks.getBlockTipo(i, j2, 1);
		    if (k==0) { j=j2; ok=true; break; }
        }
        if (!ok){
			i=last_pos[0];
        for (int i2=0;i2<sequence.size();i2++){
			int j2=j+(int)  sequence.get(i2);
			int k=AllChunks.getBlockTipo(i, j2, 1);
		    if (k==0) { j=j2; ok=true; break; }
        }
        
            if (!ok){
    		    i=last_pos[0];
    		    j=last_pos[1];
    		    
            }
        	
        }
    	
        SimpleVector pos=new SimpleVector(j*10f, i*10f, -10f*2);
    	fumacaeffect.show(2,pos);
    	
       	ManejaEfeitos.getInstance().startBoss(85,i,j);
    	mm.addMobVisivel(6, 85, i, j, MobsValues.getMaxCoracoes(85), daycycle.tiques, daycycle.tiques, 0, 0, 0, 0, 0, null);
    	Achievements.fezO(143);

    	
    	lastTickSummonCurupira=daycycle.tiques;
    }
    
    /**
     * min is measured in day-cycle ticks. Enough time has passed only when strictly more than min
     * ticks have gone by since the last summon.
     */
    private boolean canSummonCurupira(boolean suavizado){
    	int min=(suavizado?12:2);//ciclos;
    	boolean ciclo=daycycle.tiques-lastTickSummonCurupira>min;//ciclos
    	boolean ok=ciclo&&mm.getQuantMobVis(85)==0;
    	return ok;
    }
    
    public long lastTickSummonCurupira;
    public int chopedTrees;
    /**
     * up=false counts one more chopped tree. up=true takes one off, never going below zero. Does
     * nothing in creative mode.
     */
    public void curupiraAux(boolean up){
    	if (CRIATIVO) return;
    	boolean raining=false;
    	boolean summon=true;
    	
    	if (!up){
    		chopedTrees++;
        	boolean fez_alguma_parada=Achievements.jaFezO(144);
        	boolean chegou16=false;
        	
        	// Every 16th chop resets the counter and records achievement 144. The first time this
        	// happens the Curupira is summoned at once, because jaFezO(144) was read before fezO
        	// was called.
        	if (chopedTrees>=16){
        		chopedTrees=0;
        		Achievements.fezO(144);
        		chegou16=true;
        	}
        	if (fez_alguma_parada){
        		boolean fez_algo_em_ritual=Achievements.jaFezO(143);
            	
        		// When the count did not reach 16, a summon is attempted only on a rainy night
        		// with weather effects on. Otherwise, at exactly 15 trees with the ritual already
        		// done and the cooldown over, there is only a thunder warning.
        		if (!chegou16){
        			if (GameConfigs.showWeatherEffects && daycycle.chuvendo&&daycycle.deNoite()){
            			raining=true;
            		}else{
            			if (chopedTrees==15&&fez_algo_em_ritual&&canSummonCurupira(false))
            				ManejaEfeitos.getInstance().trovoada();
            			summon=false;
            		}
        		}
        		
            	//chegou a 16 arvores ou chove de noite
            	if (summon)
            	if (!fez_algo_em_ritual || canSummonCurupira(raining)){
            		summonCurupira();
            	}
        	}
    		
    	}else{
    		chopedTrees--;
    		if (chopedTrees<=0) chopedTrees=0;
    	}
    }
    
    public void misturouAguaLava(int i,int j){
    	MLogger.println("MISTRUOU AGUA E LAVA AQUI!");
		// The block is written to the chunk data and also added through cv, so the world and what
		// is drawn stay in step.
		AllChunks.addBlock(36,i, j, 0,false,cv.objs);
		cv.addBloco(i, j, 36);
		fires.putFumaca(i, j);
		ManejaEfeitos.getInstance().queima(i,j);
    }
    
    public void criouMagma(int i,int j){
    	MLogger.println("CRIOU MAGMA AQUI!");
		AllChunks.addBlock(180,i, j, 0,false,cv.objs);
		cv.addBloco(i, j, 180);
		fires.putFumaca(i, j);
		ManejaEfeitos.getInstance().queima(i,j);
    }


    
}
