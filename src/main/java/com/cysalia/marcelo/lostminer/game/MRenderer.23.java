package com.cysalia.marcelo.lostminer.game;

import android.opengl.GLSurfaceView;
import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.chunk.AllChunks;
import com.cysalia.marcelo.lostminer.droidstuff.Textos;
import com.cysalia.marcelo.lostminer.droidstuff.menus.ScreenMultiChat;
import com.cysalia.marcelo.lostminer.globalvalues.Achievements;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.MobsValues;
import com.cysalia.marcelo.lostminer.itens.Inventory;
import com.cysalia.marcelo.lostminer.itens.PoolFire;
import com.cysalia.marcelo.lostminer.itens.PoolObjs;
import com.cysalia.marcelo.lostminer.itens.ShopManager;
import com.cysalia.marcelo.lostminer.menus.BoxChat;
import com.cysalia.marcelo.lostminer.menus.ManagerMenusOffGame;
import com.cysalia.marcelo.lostminer.menus.MiniMenuGuiFantasma;
import com.cysalia.marcelo.lostminer.menus.UsualGui;
import com.cysalia.marcelo.lostminer.mobs.Mob;
import com.cysalia.marcelo.lostminer.multiplayer.MultiPlayer;
import com.cysalia.marcelo.lostminer.objs.Bird;
import com.cysalia.marcelo.lostminer.objs.DragonFlame;
import com.cysalia.marcelo.lostminer.objs.EspSlime;
import com.cysalia.marcelo.lostminer.objs.FumacaEffect;
import com.cysalia.marcelo.lostminer.objs.MagePower;
import com.cysalia.marcelo.lostminer.objs.MageSpine;
import com.cysalia.marcelo.lostminer.objs.ParticulasBreak;
import com.cysalia.marcelo.lostminer.objs.ParticulasItems;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.ClassePonte;
import com.cysalia.marcelo.lostminer.utils.DayCycle;
import com.cysalia.marcelo.lostminer.utils.MLogger;
import com.cysalia.marcelo.lostminer.utils.ManejaEfeitos;
import com.cysalia.marcelo.lostminer.utils.MyLinkedList;
import com.threed.jpct.SimpleVector;

public class MRenderer implements GLSurfaceView.Renderer {
	public ObjetoPlayer player;//obj do player
	private ManageMobs mm;
	private Inventory inventory;
	public MyLinkedList<Bird> visible_birds;

	public PoolFire fires;
	private PoolObjs poolobjs;
	public MyLinkedList<EspSlime> visible_ls;//objetos visiveis do tipo esp slime 
	public MyLinkedList<DragonFlame> visible_flames;//objetos do tipo dragonflame visiveis 
	public MyLinkedList<MagePower> visible_powers1;//power do mago 
	public MyLinkedList<MageSpine> visible_spines;//spines do mago e tb do ogre cyclope
	private long last_smash;
	private int last_smash_i;
	private int last_smash_j;
	private ParticulasItems particulasItems;
	public DayCycle daycycle;
	private ParticulasBreak particulas_break;
	public FumacaEffect fumacaeffect;
	public int spawnedOgres;
	public int spawnedMinos;
	public int spawnedOgres2;
	public int spawnedCyclopes;
	public int spawnedRockMobs;
	public int spawnedTurtles;
	public ManagerMenusOffGame menus0;//menus que nao aparecem durante o jogo
	public MiniMenuGuiFantasma minimenuphantom;//mini menu aparece por cima do gui do modo fantasma

	public UsualGui gui1;
	private BoxChat boxchat;
	public boolean exibindobutton_chat;
	public ScreenMultiChat screenchat;
	
	public boolean menusoffgame;

	public void putLavaFire(int i, int j, boolean qlava) {
		int type=11;
		if (qlava) {
			type=666;
		}
		fires.putFire(i,j,type,false);
	}
	

	public void vendeuItem(){
		MLogger.println("vendeuItem()");
		int preco=ShopManager.calculaPreco();
		if (preco>=1){
			comprouCoins(preco);
		}
		ShopManager.usaShop();
	}
	
	//trajetoria balistica da flecha ate o player
	public void atiraEmPlayer(float px,float py,SimpleVector posplayer){
		// The arrow leaves 1.52 units above the given py; the target point is 6.08 below the
		// player's y, so both offsets fix launch and aim heights relative to the sprites.
		py-=1.52f;
		float vel_flecha_x;
		float vel_flecha_y;
		// dir is only the sign of travel; vel_flecha_x is always positive and the pool object
		// applies dir to it.
		int dir=1;
		float dist_x=Math.abs(posplayer.x-px);
		float dist_y=(posplayer.y-6.08f)-py;
		
		if (px>posplayer.x) {
			dir=-1;
		}
		float ag=-10;
		
		
		// Horizontal speed grows with distance (5 plus 3 per unit), e.g. dist_x 10 gives vel_x 35,
		// so far shots are faster instead of lobbed higher.
		float vel_x=5+3*dist_x;
		float termo=vel_x*vel_x-ag*py;
		// Flight time is the smaller root of the ballistic equation for gravity ag=-10; if the
		// inner square root gets a negative argument the result is NaN and the arrow velocities
		// become NaN too.
		float tempo=(float) Math.sqrt((termo-(float) Math.sqrt(termo*termo-(dist_x*dist_x+dist_y*dist_y)*(ag*ag)))*2/(ag*ag));
		vel_flecha_x=dist_x/tempo;
		// Vertical speed is chosen so that after tempo seconds under gravity ag the arrow has
		// risen dist_y; the tempo*ag/2 term cancels the drop.
		vel_flecha_y=dist_y/tempo+(tempo*ag)/(2);
		
		poolobjs.startAlgo(MobsValues.getFlecha(),false,px,py,dir,vel_flecha_x,vel_flecha_y,true,true,0,-1);
		
	}
	
	/**
	 * When the main player fires in multiplayer, the id returned by the server replaces
	 * therequestid so later toFlameDir and toEndFlame calls can find this flame.
	 */
	public DragonFlame showFlame(int blocoshield,int i,int j,float x,float y,int dir,boolean ismainplayer,int therequestid){
		ManejaEfeitos.getInstance().attack(blocoshield,i,j,false);
		DragonFlame obj=poolobjs.getDragonFlame();
		obj.setPosDir(x, y, dir);
		obj.multid=therequestid;
		visible_flames.insert_beginning(obj);
		if (ismainplayer){
			if (MultiPlayer.ehMultiPlayer()){
				obj.multid=MultiPlayer.showFlame(dir, x, y,blocoshield,i,j);
			}
		}
		return obj;
	}
	
	public void showMummySpine(int blocoshield,int i,int j,int k,int l,boolean ismainplayer){
		ManejaEfeitos.getInstance().attack(blocoshield,i,j, false);
		int tipo_spine=0;
		MageSpine obj=poolobjs.getSpine(tipo_spine);
		float mposx=10*l;
		float mposy=10*k;
		obj.setPosDir(mposx, mposy);
		visible_spines.insert_beginning(obj);
		if (ismainplayer){
			if (MultiPlayer.ehMultiPlayer()){
				MultiPlayer.showSpine(62,i,j,0,k,l);
			}
		}
	}
	
	public void showCyclopeSpine(int i,int j,int k,int l,boolean ismainplayer){
		ManejaEfeitos.getInstance().attack(90,i,j, false);
		ManejaEfeitos.getInstance().bighit(i, j);
		int tipo_spine=3;
		MageSpine obj=poolobjs.getSpine(tipo_spine);
		float mposx=10*l;
		float mposy=10*k;
		obj.setPosDir(mposx, mposy);
		visible_spines.insert_beginning(obj);
		if (ismainplayer){
			if (MultiPlayer.ehMultiPlayer()){
				MultiPlayer.showSpine(90,i,j,3,k,l);
			}
		}
	}
	
	public void showRockSpine(int i,int j,int k,int l,boolean toownplayer,int el){
		ManejaEfeitos.getInstance().attack(103,i,j, false);
		ManejaEfeitos.getInstance().bighit(i, j);
		int tipo_spine=4;
		MageSpine obj=poolobjs.getSpine(tipo_spine);
		obj.fromID=el;
		float mposx=10*l;
		float mposy=10*k;
		obj.setPosDir(mposx, mposy);
		visible_spines.insert_beginning(obj);
		if (toownplayer){
			if (MultiPlayer.ehMultiPlayer()){
				int blocklistaux=103;
				// A non-zero el is sent under block id 125 instead of 103, and also travels as the
				// spine type field.
				if (el!=0){
					blocklistaux=125;
				}
				MultiPlayer.showSpine(blocklistaux,i,j,el,k,l);
			}
		}
	}
	
	public void toEndMage(int act){
	    // Only the first power whose multid matches is ended; powers that already reached the end
	    // are left untouched so their timer isn't restarted.
	    if (visible_powers1.size>0){
	    	visible_powers1.reset();
	    	MagePower actual_visible=visible_powers1.getNext();
	    	while (actual_visible!=null){
	    		if (actual_visible.multid==act){
	    			if (!actual_visible.chegoufim){
		    			actual_visible.dt_aux=0;
		    			actual_visible.avisoumulti=true;
		    			actual_visible.chegoufim=true;
	    			}
	    			return;
	    		}
	    		actual_visible=visible_powers1.getNext();
	    	}
	    }
	}
	
	public void toFlameDir(int act,float x,float y,int dir){
	    if (visible_flames.size>0){
	    	visible_flames.reset();
	    	DragonFlame actual_visible=visible_flames.getNext();
	    	while (actual_visible!=null){
	    		if (actual_visible.multid==act){
	    			actual_visible.setPosDir(x, y, dir);
	    			return;
	    		}
	    		actual_visible=visible_flames.getNext();
	    	}
	    }
	}
	
	public void toEndFlame(int act){
	    if (visible_flames.size>0){
	    	visible_flames.reset();
	    	DragonFlame actual_visible=visible_flames.getNext();
	    	while (actual_visible!=null){
	    		if (actual_visible.multid==act){
	    			actual_visible.chegouFim();
	    			return;
	    		}
	    		actual_visible=visible_flames.getNext();
	    	}
	    }
	}

	public void showMagePowerByPlayer(int blocoshield,float px,float py,int tipo,float vx,float vy,boolean isplayermain,int therequestid,boolean ehscroll){
		MagePower obj;
		obj=poolobjs.getMagePower(tipo);
		obj.setPosDir(px,py,blocoshield,vx,vy);
		obj.setMob(null);
		obj.affectAux(true,ehscroll);
		visible_powers1.insert_beginning(obj);
		if (isplayermain && MultiPlayer.ehMultiPlayer()){
			obj.multid=MultiPlayer.showMageByPlayer(blocoshield, tipo, px, py, vx, vy);
		}else{
			obj.multid=therequestid;
		}
		// The magic effect is skipped for the blade type only.
		if (tipo != MagePower.LAMINA_P){
			ManejaEfeitos.getInstance().magic(px, py);
		}
	}
	
	public void showMagePower(int blocoshield,float px,float py,int tipo,float vx,float vy,boolean isplayermain,int therequestid){
		showMagePower(blocoshield, px, py, tipo,null, vx, vy, isplayermain, therequestid);
	}
	
	public void showMagePower(int blocoshield,float px,float py,int tipo,Mob targetobj,float vx,float vy,boolean isplayermain,int therequestid){
		MagePower obj;
		// SPLAT_REAPER ignores vx and vy and is created with zero velocity and no target.
		if (tipo == MagePower.SPLAT_REAPER){
			obj=poolobjs.getMagePower(MagePower.SPLAT_REAPER);
			obj.setPosDir(px,py,blocoshield,0,0);
			obj.setMob(null);
			visible_powers1.insert_beginning(obj);
			if (isplayermain && MultiPlayer.ehMultiPlayer()){
				obj.multid=MultiPlayer.showMage(blocoshield, MagePower.SPLAT_REAPER, px, py, 0, 0);
			}else{
				obj.multid=therequestid;
			}
			return;
		} else if (tipo == MagePower.SPINE_BOSS || tipo == MagePower.SPINE_BOSSMUMMY || tipo == MagePower.SPINE_BOSS_REAPER){
			int tipo_spine=1;
			if (tipo == MagePower.SPINE_BOSSMUMMY){
				tipo_spine=2;
			}
			if (tipo == MagePower.SPINE_BOSS_REAPER){
				tipo_spine=15;
			}
			MageSpine objsp=poolobjs.getSpine(tipo_spine);
			objsp.setPosDir(px, py);
			visible_spines.insert_beginning(objsp);
			if (isplayermain){
				if (MultiPlayer.ehMultiPlayer()){
					MultiPlayer.showMage(blocoshield, tipo, px, py, vx, vy);
				}
			}
			return;
		}
		obj=poolobjs.getMagePower(tipo);
		obj.setPosDir(px,py,blocoshield,vx,vy);
		obj.setMob(targetobj);
		visible_powers1.insert_beginning(obj);
		if (isplayermain && MultiPlayer.ehMultiPlayer()){
			obj.multid=MultiPlayer.showMage(blocoshield, tipo, px, py, vx, vy);
		}else{
			obj.multid=therequestid;
		}
	}
	
	private void summonMob(int id,float px,float py,float offset_x){
		// Each offset_x step moves the summon 12 units sideways (1.2 blocks of 10), one block
		// higher; the centre mob (offset 0) is lifted a further half block.
		float new_px=px+1.2f*offset_x*10;
		float new_py=py-10;
		
		if (offset_x==0){
			new_py-=5;
		}
		
		// Block indices use floor((pos+5)/10) because a block of index n is centred at 10*n; e.g.
		// px 14.9 maps to column 1, px 15 to column 2.
		int j=(int) Math.floor((new_py+5)/10);
		int l=(int) Math.floor((new_px+5)/10);
		
		//se o bloco estiver ocupado, tenta uma posicao aleatoria perto
		if (AllChunks.getBlockTipo(j, l,1)!=0){
			new_px=(float) (px+(0.5-Math.random())*10*2);
			new_py=(float) (py-Math.random()*10);
			j=(int) Math.floor((new_py+5)/10);
			l=(int) Math.floor((5+new_px)/10);
		}
		mm.addMobVisivel(6,id, -1,-1,MobsValues.getMaxCoracoes(id), daycycle.tiques, daycycle.tiques, new_px, new_py, 0, 0, 0, null);
		// The smoke is placed at the block centre (l*10, j*10), not the exact mob position, and at
		// z -20 in front of the scene.
		SimpleVector vec=new SimpleVector(l*10f,j*10f,-20f);
		fumacaeffect.show(2, vec);
	}
	
	public void summon3Wizards(float px,float py){
		ManejaEfeitos.getInstance().trovoada();
		summonMob(68,px,py,1);
		summonMob(73,px,py,0);
		summonMob(74,px,py,-1);
	}
	
	public void summonByMummy(float px,float py,int id_default){
		ManejaEfeitos.getInstance().trovoada();
		// mofado only decides the side of a lone summon: with a 30% chance it appears offset one
		// block instead of centred.
		boolean mofado=Math.random()<=0.3f;
		int minions_id=id_default;
		if (minions_id==0){
			if (Math.random()>=0.5f){
				minions_id=62;
			}else{
				minions_id=82;
			}
		}
		// Count is 1, 2 or 3: the 3 case wins only when both rolls pass, since the second roll
		// overwrites nothing but increments again.
		int quantos=1;
		if (Math.random()>=0.6f){
			quantos++;
		}
		if (Math.random()>=0.8f){
			quantos++;
		}
		if (quantos==1) summonMob(minions_id,px,py,mofado?1:0);
		if (quantos==2){
			summonMob(minions_id, px, py, 0);
			summonMob(minions_id, px, py, 1);
		}
		if (quantos==3){
			summonMob(minions_id, px, py, -1);
			summonMob(minions_id, px, py, 0);
			summonMob(minions_id, px, py, 1);
		}
	}
	
	public Bird showBird(int blocoshield,int vel,float py,float px,boolean isplayermain){
		Bird obj;
		obj=poolobjs.getBird(blocoshield,vel,py,px);
		visible_birds.insert_beginning(obj);
		if (isplayermain){
			if (MultiPlayer.ehMultiPlayer()){
				MultiPlayer.toShowBird(blocoshield, py, px, (byte) vel);
			}
		}
		return obj;
	}
	
	public void freeMobGarrafa(float px,float py,int id){
		
		int i=(int) Math.floor((py+5)/10);
		int j=(int) Math.floor((px+5)/10);
		if (AllChunks.getBlockTipo(i, j, 1)!=0){
			// If the mob would appear inside a solid block, it is moved to the free block above or
			// below depending on which half of the block py falls in; if that block is solid too
			// it stays put.
			if (((py+5)%10)<5){
				int nova_i=i-1;
				if (AllChunks.getBlockTipo(nova_i, j, 1)==0){
					py=10*nova_i;
					i=nova_i;
				}
			}else{
				int nova_i=i+1;
				if (AllChunks.getBlockTipo(nova_i, j, 1)==0){
					py=10*nova_i-5;
					i=nova_i;
				}
			}
		}
		// Explosive slimes are broadcast before being shown locally, and they become EspSlime
		// objects rather than regular mobs.
		if (MobsValues.slimeExplosivo(id)){
			if (MultiPlayer.ehMultiPlayer()){
				MultiPlayer.showExplosiveSlime(id, 1, i, j, px, py);
			}
			showEspSlime(1,i,j,px,py,id,true);
		}else{
			ClassContainer.mm.addMobVisivel(6,id,-1,-1,MobsValues.getMaxCoracoes(id),ClassContainer.renderer.daycycle.tiques,ClassContainer.renderer.daycycle.tiques,px,py,0,0,0,null);
		}
	}

	public EspSlime showEspSlime(int blocoshield,int i,int j,float px,float py,int id,boolean isplayermain){
		EspSlime obj;
		obj=poolobjs.getEspSlime(id,blocoshield,i,j,px,py,isplayermain);
		visible_ls.insert_beginning(obj);
		return obj;
	}
	
	public void showAndFreeSkin(int skin){
		// The game is paused before the skin screen is opened, and menusoffgame is set so the
		// off-game menus take over.
		pausa();
		if (skin!=-1){
			menus0.screenskin.setToQual(skin);
		}
		menusoffgame=true;
		menus0.setInGame(true);
		menus0.setScreen(ManagerMenusOffGame.skinaux);
	}
	
	public boolean hasSomeItemInvent(){
		// Returns true as soon as any slot in the quick bar or the current inventory page holds a
		// non-zero item.
		int[] tah=gui1.item_box;
		for (int i=0;i<tah.length;i++){
			if (tah[i]!=0){
				return true;
			}
		}
		tah=inventory.pagina;
		for (int i=0;i<tah.length;i++){
			if (tah[i]!=0){
				return true;
			}
		}
		return false;
	}
	
	public void completToRew(){
		ClassePonte.showtoast(Textos.getString(R.string.ui121));
	}
	
	public void summonBossWizard(int i,int j){
		mm.addMobVisivel(6, 75, i, j, MobsValues.getMaxCoracoes(75), daycycle.tiques, daycycle.tiques, 0, 0, 0, 0, 0, null);
		Achievements.fezO(138);
		SimpleVector vec=new SimpleVector(j*10f,i*10f,-20f);
		// Four smoke puffs are drawn around the spawn: the centre, then 5 up, then offsets of 2.5
		// to the right and left.
		fumacaeffect.show(2, vec);
		vec.y-=5f;
		fumacaeffect.show(2, vec);
		vec.y+=2.5f;
		vec.x+=2.5f;
		fumacaeffect.show(2, vec);
		vec.y+=2.5f;
		vec.x-=5f;
		fumacaeffect.show(2, vec);
		ManejaEfeitos.getInstance().startBoss(75,i,j);
	}
	
	public void summonBossMummy(int i,int j){
		// The mummy boss is created with the wizard boss's heart count (id 75), not its own id 83.
		mm.addMobVisivel(6, 83, i, j, MobsValues.getMaxCoracoes(75), daycycle.tiques, daycycle.tiques, 0, 0, 0, 0, 0, null);			Achievements.fezO(141);
		SimpleVector vec=new SimpleVector(j*10f,i*10f,-20f);
		fumacaeffect.show(2, vec);
		vec.y-=5f;
		fumacaeffect.show(2, vec);
		vec.y+=2.5f;
		vec.x+=2.5f;
		fumacaeffect.show(2, vec);
		vec.y+=2.5f;
		vec.x-=5f;
		fumacaeffect.show(2, vec);
		ManejaEfeitos.getInstance().startBoss(83,i,j);
	}
	
	public void MobMorreuAfixia(int mobkilled,int i,int j,float px,float py,boolean explosao){
		// Each mob id with a spawn cap has its live count decremented here; deaths counted twice
		// would otherwise push the counter negative, so it is clamped at zero.
		if (mobkilled==60){
			spawnedOgres--;
			if (spawnedOgres<=0){
				spawnedOgres=0;
			}
		}
		if (mobkilled==76){
			spawnedMinos--;
			if (spawnedMinos<=0){
				spawnedMinos=0;
			}
		}
		if (mobkilled==84){
			spawnedOgres2--;
			if (spawnedOgres2<=0){
				spawnedOgres2=0;
			}
		}
		if (mobkilled==90){
			spawnedCyclopes--;
			if (spawnedCyclopes<=0){
				spawnedCyclopes=0;
			}
		}
		if (mobkilled==103){
			spawnedRockMobs--;
			if (spawnedRockMobs<=0){
				spawnedRockMobs=0;
			}
		}
		if (mobkilled==109){
			spawnedTurtles--;
			// Unlike the other counters this check uses <0, but the result is the same: a counter
			// never stays below zero after a death.
			if (spawnedTurtles<0){
				spawnedTurtles=0;
			}
		}
		if (explosao){
			long dt=System.currentTimeMillis()-last_smash;
			// A smash effect is suppressed when another explosion death lands on the same block
			// within 300 ms, so chained explosions don't stack smoke and sound.
			if ((dt>300)||((last_smash_i!=i)||(last_smash_j!=j))){
				last_smash=System.currentTimeMillis();
				last_smash_i=i;
				last_smash_j=j;
				SimpleVector vec=new SimpleVector(px,py,-20f);
				fumacaeffect.show(2, vec);
				ManejaEfeitos.getInstance().smash(i, j);
			}
		}
	}
	
	public void ItemBreak(int item,SimpleVector pos){
		if (particulasItems!=null){
			// With no position given, the particles appear at the item in the player's hand.
			if (pos==null){
				pos=player.getPosItemMao();
			}
			particulasItems.ItemBreak(item,pos);
		}
	}
	
	public void destruiu_bloco(int i,int j,int t,int blocoshield){
		if (particulas_break!=null){
			particulas_break.destruiu(i,j,t,blocoshield);
		}
	}
	
	public void exibeMultiPlayerChat(boolean exibe){
		// The help line is posted only when the chat button goes from hidden to shown.
		if (screenchat!=null&&!exibindobutton_chat&&exibe){
			ClassContainer.renderer.screenchat.onMessage(-1, null, null, "type /h for commands list");
		}
		if (minimenuphantom!=null){ 
			minimenuphantom.exibe_multiplayerchat(exibe);
		}
		if (screenchat!=null){
			// Without a chat screen the button is always recorded as hidden; hiding it also clears
			// the chat screen.
			exibindobutton_chat=exibe;
			if (!exibe){
				screenchat.clear();
			}
		}else{
			exibindobutton_chat=false;
		}
	}
	
	public void chegouMessage(int playerid,String nome,String texto){
		// Messages arriving before both chat views exist are dropped, not queued.
		if (screenchat==null||boxchat==null){
			return;
		}
		
		screenchat.onMessage(playerid, nome, texto,null);
		boxchat.chegoumsg();
		if (GameConfigs.som_chat_newmessage){
			ManejaEfeitos.getInstance().newMsg();
		}
	}
	public void chegouMessageInfo(String info){
		if (screenchat==null||boxchat==null){
			return;
		}
		
		screenchat.onMessage(-1, null, null, info);
		boxchat.chegoumsg();
		if (GameConfigs.som_chat_newmessage){
			ManejaEfeitos.getInstance().newMsg();
		}
	}
	
	public void mostraMultiPlayerChat(boolean yn){
		DialogPause(yn, false, true);
		// Opening the chat marks messages as read on the chat box.
		boxchat.leumsg();
	}
	
}
