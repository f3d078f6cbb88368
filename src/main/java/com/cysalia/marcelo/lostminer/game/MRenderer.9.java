package com.cysalia.marcelo.lostminer.game;

import android.opengl.GLSurfaceView;
import com.cysalia.marcelo.lostminer.VersionValues;
import com.cysalia.marcelo.lostminer.droidstuff.BitmapFuncs;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.MobsValues;
import com.cysalia.marcelo.lostminer.itens.CraftTable;
import com.cysalia.marcelo.lostminer.itens.Inventory;
import com.cysalia.marcelo.lostminer.menus.BoxChat;
import com.cysalia.marcelo.lostminer.menus.CoinsGui;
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
import com.cysalia.marcelo.lostminer.menus.MiniMenuGui;
import com.cysalia.marcelo.lostminer.menus.MiniMenuGuiFantasma;
import com.cysalia.marcelo.lostminer.menus.QuestBlit;
import com.cysalia.marcelo.lostminer.menus.SpeakBlit;
import com.cysalia.marcelo.lostminer.menus.SpeakTradeBlit;
import com.cysalia.marcelo.lostminer.menus.SpecialItems;
import com.cysalia.marcelo.lostminer.menus.Terminal;
import com.cysalia.marcelo.lostminer.menus.UsualGui;
import com.cysalia.marcelo.lostminer.menus.adsaux.BoxManager;
import com.cysalia.marcelo.lostminer.menus.adsaux.CriativoTimeAux;
import com.cysalia.marcelo.lostminer.menus.adsaux.DialogEsp;
import com.cysalia.marcelo.lostminer.menus.offgame.Dialog2;
import com.cysalia.marcelo.lostminer.menus.offgame.DialogsCentral;
import com.cysalia.marcelo.lostminer.mobs.Mob;
import com.cysalia.marcelo.lostminer.mobs.actions.QuestBase;
import com.cysalia.marcelo.lostminer.mobs.tiposmobs.BaseMob;
import com.cysalia.marcelo.lostminer.objs.GotaSangue;
import com.cysalia.marcelo.lostminer.objs.Planta;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.DayCycle;
import com.cysalia.marcelo.lostminer.utils.MLogger;
import com.cysalia.marcelo.lostminer.utils.ManejaModelos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;

import raft.glfont.AGLFont;
import raft.glfont.Rectangle;

public class MRenderer implements GLSurfaceView.Renderer {
	public static boolean em_alguma_quest;
	private BoxChat boxchat;
	private MessageInfoManager infoingame;
	public ManejaModelos loadResources;
	private float sizeSpriteItem = GameConfigs.sizeSpriteItem, sizeSpriteBloco = GameConfigs.sizeSpriteBloco;
	public DayCycle daycycle;
	public FrameBuffer fb;
	private World worldaux;
	public MenusDead menusdead;
	public ManagerMenusOffGame menus0;
	private MenusPause menuspause;
	private MenuLeaveBed menussleep;
	public UsualGui gui1;
	public InventoryGui gui2;
	public InventoryCriativoGui gui3;
	private Livros guiLivro;
	private Texture guis;
	private Inventory inventory;
	private GotaSangue gotasangue;
	private ManageMobs mm;
	public int fbH, fbW;
	public CraftTable craft;
	public Terminal terminal;
	private Dialog2 dialog_unreg;
	private String m1,m2,m3;
	public QuestBlit questblit;
	private boolean completou_quest;
	private SpeakBlit speakblit;
	public Mob mobDaQuest;
	public MiniMenuGui minimenu;
	public MiniMenuGuiFantasma minimenuphantom;
	public MenuZoomOut menuzoom;
	public CoinsGui coinsgui;
	private DialogEsp adsesps;
	private DialogAchsReached achs_completed;
	private Rectangle r;
	public AGLFont glFont,glFont2,glFont3,glFontG,glFontVs;
	public int[] last_pos;
	public  boolean milking;
	private volatile boolean refreshTextures;
	private Texture blocos, itens;
	private int rheight;
	private Texture controls_def;
	private Texture control;
	private int newIdLeite;
	private CriativoTimeAux criatblit;
	public BoxManager boxaux;
	public SpecialItems specialitems;
	private int shaders_carregados;

	public void setBufferPC(FrameBuffer fb) {
		this.fb = fb;
	}


	/**
	 * Runs in two phases. Phase 0 creates the fonts, the text bounds r, and the off-game menus.
	 * Any other value builds the in-game GUIs from those fonts and from fb, so phase 0 must run
	 * first and fb must already be set.
	 */
	public void iniciaTextures(int v) {
		if(v==0){

			if(worldaux == null)
				worldaux = new World();

            MLogger.println("iniciando texturas 0");

			ManejaModelos.preInitTextures(GameConfigs.compressTextures);

			if(loadResources!=null){
				if(loadResources.res==null){
					loadResources.res = ClassContainer.res;
				}
			}
			guis = null;
			guis = TextureManager.getInstance().getTexture("guis");
			glFont=null;
			glFont = ManejaModelos.getFonte(26, false);
			glFont2 = null;
			glFont2 = ManejaModelos.getFonte(16, VersionValues.setToGDX);
			glFont3 = null;
			glFont3 = ManejaModelos.getFonte(20, VersionValues.setToGDX);
			glFontG = null;
			glFontG = ManejaModelos.getFonte(46, true);
			glFontVs = null;
			glFontVs = ManejaModelos.getFonte(11, VersionValues.setToGDX);
			r = null;
			r = new Rectangle();
			// rheight is measured from a wide sample money string. It is 90% of that string's
			// height, and r is passed on to every menu built in the second phase.
			r = glFont.getStringBounds("$ 1000000", r);
			rheight = (int) (r.height*0.9f);
			menus0 = null;
			menus0 = new ManagerMenusOffGame();
			ClassContainer.setMenus(menus0);
		}
		else{

            MLogger.println("iniciando texturas 1");

			loadResources.setTextures(GameConfigs.compressTextures);

			adsesps = new DialogEsp(fb);
			achs_completed = new DialogAchsReached(fb);
			dialog_unreg = new Dialog2(glFont3, glFont3, fb, m1, m2, m3);
			menusdead = null;
			menusdead = new MenusDead(glFont, r);
			menuspause = null;
			menuspause = new MenusPause(glFont, r);
			menussleep = null;
			menussleep = new MenuLeaveBed(glFont,r);
			terminal = null;
			terminal = new Terminal(glFont2,r);
			controls_def = null;
			control = controls_def = TextureManager.getInstance().getTexture("control");
			blocos = null;
			blocos = TextureManager.getInstance().getTexture("terrain");
			itens = null;
			itens = TextureManager.getInstance().getTexture("itens");
			sizeSpriteItem = GameConfigs.sizeSpriteItem;
			sizeSpriteBloco = GameConfigs.sizeSpriteBloco;
			// The previous UsualGui is kept so that setTO() can carry its state into the new one
			// when the GUIs are rebuilt.
			UsualGui gui_old =gui1;
			gui1 = new UsualGui(glFont, r,fbW);
			if(gui_old!=null){
				gui1.setTO(gui_old);
			}
			gui2 = null;
			gui2 = new InventoryGui(glFont, r,gui1, fb);
			// The inventory is wired in only if it already exists. On the first start gui2 is left
			// without it until it is set elsewhere.
			if(inventory!=null){
				gui2.setVars(inventory, craft);
			}
			gui3 = null;
			gui3 = new InventoryCriativoGui(gui1, fb);
			guiLivro = null;
			guiLivro = new Livros(glFont3, r,fb, gui2);
			questblit = null;
			questblit = new QuestBlit(glFont3, r,fbW,fbH);
			SpeakTradeBlit speaktrade= new SpeakTradeBlit(glFont3, glFont, fb);
			speakblit = null;
			speakblit = new SpeakBlit(glFont3,r, fb, gui2, speaktrade);
			infoingame = null;
			infoingame = new MessageInfoManager();
			minimenu = null;
			minimenu = new MiniMenuGui();
			minimenuphantom = null;
			minimenuphantom= new MiniMenuGuiFantasma();
			menuzoom = null;
			menuzoom = new MenuZoomOut(fb.getHeight(), fb.getWidth());
			coinsgui = null;
			coinsgui = new CoinsGui();
            criatblit = new CriativoTimeAux(fb);
			boxaux = new BoxManager(fb);
			boxchat = new BoxChat(fb);
			specialitems = new SpecialItems(fb);
			// Counts how many times the second phase has completed.
			shaders_carregados++;
		}
	}
	/**
	 * Only raises a volatile flag, so any thread may call it. The actual work in
	 * finallyrefreshTextures() needs the texture manager and is expected to run later on the
	 * thread that draws.
	 */
	public void refreshTextures(){
		refreshTextures=true;
	}
	/**
	 * Reloads the texture handles and every size derived from them, then tells each GUI that
	 * caches texture coordinates to recompute. Each GUI is null-checked because this can run
	 * before iniciaTextures(1) has built them.
	 */
	private void finallyrefreshTextures(){
		TextureManager tm = TextureManager.getInstance();
		blocos = tm.getTexture("terrain");
		itens = tm.getTexture("itens");
        // Sprite size is derived from the atlas width: the item atlas is treated as 64 sprites
        // wide and the terrain atlas as 16, so a 1024-pixel item texture gives 16-pixel items and
        // a 256-pixel terrain texture gives 16-pixel blocks.
        GameConfigs.sizeSpriteItem = itens.getWidth()/64;
		GameConfigs.sizeSpriteBloco = blocos.getWidth()/16;
		Planta.tam_texture1 = tm.getTexture("plants").getWidth();
		Planta.tam_texture2 = tm.getTexture("plants2").getWidth();
		// The local copies are reread after GameConfigs is updated, because the fields were
		// initialised from GameConfigs when the renderer was built and would otherwise keep the
		// old sizes.
		sizeSpriteItem = GameConfigs.sizeSpriteItem;
		sizeSpriteBloco = GameConfigs.sizeSpriteBloco;
		DialogEsp.refreshTextures();
		DialogsCentral.refreshTextures();
		if(speakblit!=null)
			speakblit.refreshTextures();
		if(questblit!=null)
			questblit.refreshTextures();
		if(gui2!=null)
			gui2.refreshTextures();
		if(gui1!=null)
			gui1.refreshTextures();
		if(gui3!=null)
			gui3.refreshTextures();
		if(gui3!=null)
			BitmapFuncs.refreshTextureBloodyItens(false);
		if(gotasangue!=null){
			gotasangue.recalculate();
		}
	}
	/**
	 * Returns true only when a quest is loaded and it belongs to mob m. It returns false when no
	 * quest GUI exists yet.
	 */
	public boolean mobDeuAQuest(Mob m){
		if(questblit!=null)
			if(questblit.quest!=null){
				return questblit.quest.eh_desse_mob(m);
			}
		return false;
	}

	public void loadQuest(QuestBase q){
		questblit.setQuest(q);
		em_alguma_quest=true;
		completou_quest = q.completouQuest();
		questblit.quest_completed=completou_quest;
	}
	/**
	 * Copies the mob's type, action id, action seed and random helper into the quest. The cast
	 * requires m.thismob to be a BaseMob.
	 */
	private void setQuest(QuestBase q,Mob m){
		BaseMob mtm = (BaseMob)m.thismob;
		q.id_mob = mtm.tipo;
		q.id_acao = m.thismob.idAcao;
		q.seed_acao = m.thismob.seedAcao;
		q.random_aux = m.thismob.randomAux;
		questblit.setQuest(q);
		MobDaQuestapareceu(m);
		em_alguma_quest=true;
		completou_quest = q.completouQuest();
		questblit.quest_completed=completou_quest;
	}

	/**
	 * Unmarks the quest mob only if a quest is active, then always clears the active flag and the
	 * quest-mob visibility. The IDMOB argument is not used.
	 */
	public void cancelQuest(int IDMOB){
		if(em_alguma_quest&&mobDaQuest!=null){
			mobDaQuest.marcado = false;
		}
		em_alguma_quest=false;
		ManageMobs.mob_quest_visivel=false;
	}



	/**
	 * Ends a milking attempt. On success, one item is consumed, newIdLeite is added at last_pos,
	 * and visible type 2 is spawned. On failure, type 22 is spawned instead. Both paths rely on
	 * last_pos, mm and daycycle being set.
	 */
	public void terminoudeleite(boolean funcionou) {
		int fazele = -1;
		milking=false;
		boolean funcionou_mesmo = funcionou;
		if(funcionou_mesmo){
			subtract_item();
			fazele=2;
			removeuAlgo(newIdLeite, 1, false, false,false, last_pos[0], last_pos[1], 0, 0, null, true, false, true);
		}
		else
			fazele = 22;

		// The spawned mob's maximum hearts come from the chosen type, and the current day tick is
		// passed twice.
		int tmax = MobsValues.getMaxCoracoes(fazele);
		mm.addMobVisivel(3, fazele, last_pos[0], last_pos[1], tmax, daycycle.tiques, daycycle.tiques, 0, 0, 0, 0, 0, null);

	}
}
