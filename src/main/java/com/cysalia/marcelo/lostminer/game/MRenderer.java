package com.cysalia.marcelo.lostminer.game;
import android.opengl.GLSurfaceView;
import com.cysalia.marcelo.lostminer.MyDeltaFrame;
import com.cysalia.marcelo.lostminer.chunk.Atmosphere;
import com.cysalia.marcelo.lostminer.chunk.Foco;
import com.cysalia.marcelo.lostminer.chunk.Luminosity;
import com.cysalia.marcelo.lostminer.chunk.Objs;
import com.cysalia.marcelo.lostminer.chunk.ThreadToZoom;
import com.cysalia.marcelo.lostminer.droidstuff.menus.ScreenMultiChat;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.Shop;
import com.cysalia.marcelo.lostminer.globalvalues.TreasureAux;
import com.cysalia.marcelo.lostminer.itens.CraftTable;
import com.cysalia.marcelo.lostminer.itens.DroppedItem;
import com.cysalia.marcelo.lostminer.itens.Inventory;
import com.cysalia.marcelo.lostminer.itens.ObjetoPaupavel;
import com.cysalia.marcelo.lostminer.itens.PoolFire;
import com.cysalia.marcelo.lostminer.itens.PoolObjs;
import com.cysalia.marcelo.lostminer.itens.PoolPlants;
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
import com.cysalia.marcelo.lostminer.menus.OSTextosBlit;
import com.cysalia.marcelo.lostminer.menus.QuestBlit;
import com.cysalia.marcelo.lostminer.menus.SpeakBlit;
import com.cysalia.marcelo.lostminer.menus.Terminal;
import com.cysalia.marcelo.lostminer.menus.UsualGui;
import com.cysalia.marcelo.lostminer.menus.adsaux.DialogEsp;
import com.cysalia.marcelo.lostminer.menus.mykeyboard.MyKeyBoard;
import com.cysalia.marcelo.lostminer.menus.offgame.Dialog2;
import com.cysalia.marcelo.lostminer.menus.offgame.ScreenMultiClientDats;
import com.cysalia.marcelo.lostminer.menus.offgame.ScreenMultiHostDats;
import com.cysalia.marcelo.lostminer.mobs.Mob;
import com.cysalia.marcelo.lostminer.objs.ActSmoke;
import com.cysalia.marcelo.lostminer.objs.Bird;
import com.cysalia.marcelo.lostminer.objs.BodyExplosion;
import com.cysalia.marcelo.lostminer.objs.DragonFlame;
import com.cysalia.marcelo.lostminer.objs.EspSlime;
import com.cysalia.marcelo.lostminer.objs.Explosion;
import com.cysalia.marcelo.lostminer.objs.ExplosionOthers;
import com.cysalia.marcelo.lostminer.objs.Fluido;
import com.cysalia.marcelo.lostminer.objs.FumacaEffect;
import com.cysalia.marcelo.lostminer.objs.GotaSangue;
import com.cysalia.marcelo.lostminer.objs.MagePower;
import com.cysalia.marcelo.lostminer.objs.MageSpine;
import com.cysalia.marcelo.lostminer.objs.ParticlesNew;
import com.cysalia.marcelo.lostminer.objs.Particulas;
import com.cysalia.marcelo.lostminer.objs.ParticulasBreak;
import com.cysalia.marcelo.lostminer.objs.ParticulasFood;
import com.cysalia.marcelo.lostminer.objs.ParticulasItems;
import com.cysalia.marcelo.lostminer.objs.Water;
import com.cysalia.marcelo.lostminer.physics.IslandAround;
import com.cysalia.marcelo.lostminer.physics.weldalia.DiscreteDynamicsWorld;
import com.cysalia.marcelo.lostminer.physics.weldalia.Physics;
import com.cysalia.marcelo.lostminer.utils.AnimPlants;
import com.cysalia.marcelo.lostminer.utils.BubbleColumn;
import com.cysalia.marcelo.lostminer.utils.DPtoSave;
import com.cysalia.marcelo.lostminer.utils.DayCycle;
import com.cysalia.marcelo.lostminer.utils.FarmLandAux;
import com.cysalia.marcelo.lostminer.utils.ManejaModelos;
import com.cysalia.marcelo.lostminer.utils.MyLinkedList;
import com.cysalia.marcelo.lostminer.utils.Numbers;
import com.cysalia.marcelo.lostminer.utils.SpecialBlocks;
import com.cysalia.marcelo.lostminer.utils.TesteGrama;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.GLSLShader;
import com.threed.jpct.NPOTTexture;
import com.threed.jpct.Object3D;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.World;

import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;
import java.util.concurrent.ExecutorService;

import raft.glfont.AGLFont;
import raft.glfont.Rectangle;

/**
 * Renderer for GLSurfaceView; Android calls its callbacks on the GL thread, so fields read by
 * other threads are marked volatile.
 */
public class MRenderer implements GLSurfaceView.Renderer
{

    /**
     * Three separate executors, so work submitted to one does not queue behind work on another.
     */
    private ExecutorService mExecutorDaemon, mExecutorBDraw, mExecutorSave;

    /**
     * Static, so every instance and any class can read the last value written here.
     */
    public static float deltaGDXms;
    private MyDeltaFrame deltaGDX;
    private long mPrevFrameWhenNsec;
    private int mRecentTimeDeltaNext;


    public AnimPlants animplants;
    public Atmosphere atmosphere;

    public ArrayList<GLSLShader> toLoadShader;

    public static boolean iniciou_jogo;
    public static boolean em_alguma_quest;
    public static boolean estazoom;

    public boolean acabou_de_carregar;

    public long segundos_de_jogo=0;
    private float segaux=0;

    /**
     * Blank finals: every constructor must assign each of them exactly once, or the class does not
     * compile.
     */
    protected final float fixed_dt_msF;
    protected final float fixed_dt_ms_10F;

    private BoxChat boxchat;
    public CoinsGui coinsgui;
    public MenuZoomOut menuzoom;
    public MiniMenuGui minimenu;
    public MiniMenuGuiFantasma minimenuphantom;
    private Dialog2 dialog_unreg;
    public QuestBlit questblit;
    private SpeakBlit speakblit;
    private ThreadToZoom thzoom;
    private MessageInfoManager infoingame;

    private BDraw backdraw_thread;

    private long lastPressed;
    public long startmilis;

    private Texture guis;
    private Texture blocos;
    private Texture itens;
    private NPOTTexture imageBuffer1;

    public boolean chegouajogar=false;
    public boolean jahinicializou=false;

    public String worldPass;

    public ScreenMultiChat screenchat;

    /**
     * NONE has no initializer, so it starts at 0 and differs from RESTARTDATS, TELEPORTE and
     * RANDOMPOS. These are static but not final, so an assignment anywhere changes the code for
     * every user.
     */
    public static int RESTARTDATS=1, NONE;
    public static int TELEPORTE=2, RANDOMPOS=3;
    /**
     * Mode flags are static, so they apply across the whole process, not per renderer, and keep
     * their values until something resets them.
     */
    public static boolean FANTASMA_HARDCORE;
    public static boolean HARDCORE;
    public static boolean CRIATIVO;
    public static boolean saiu;

    public long last_dt_lutou=0;

    public FumacaEffect fumacaeffect;
    public ParticlesNew particlesNew;

    private PoolObjs poolobjs;
    private Physics physics;
    public DiscreteDynamicsWorld dynamicWorld;

    public SpecialBlocks specialblocks;

    public BubbleColumn bubbles;

    public boolean fly_aux=false;

    private ParticulasBreak particulas_break;

    private ParticulasItems particulasItems;
    public ParticulasFood particulasFood;
    private Particulas particulas1;
    private ActSmoke actsmoke;

    public ManejaModelos loadResources;

    private int destHeight;
    public int destWidth;
    public int destWidthb1;
    private int destHeightb1;
    public int destYb1;
    public int destXb;

    public int destWidthb2;
    private int destHeightb2;
    public int destYb2;
    public int destXb2;

    private int sourceWidth;
    private int sourceHeight;
    private int sourceWidthb;
    private int sourceHeightb;

    private int destWidthdiv2;
    private int destHeightdiv2;

    private int textW, textH;

    private int destX, destY;
    /**
     * Derived once, when the instance is created, from the GameConfigs values at that moment;
     * later changes to ZOOM_FACTOR or ALTURA_CAM do not update it. The cast truncates toward zero,
     * so a product of 12.9 gives 12.
     */
    public int ALTURA_CAM_FAR=(int)(GameConfigs.ZOOM_FACTOR* GameConfigs.ALTURA_CAM);

    public float maxVisFar=0;
    public int grandaccel_aux=480;
    public float grandaccel=1;
    /**
     * Copied from GameConfigs when the instance is created; later changes to the config do not
     * reach these copies.
     */
    private float sizeSpriteItem = GameConfigs.sizeSpriteItem;
    private float sizeSpriteBloco = GameConfigs.sizeSpriteBloco;

    public float FarBlocsX=0, FarBlocsY=0;
    public DayCycle daycycle;
    public FrameBuffer fb;
    /**
     * Separate World instances, so each set of objects can be rendered as its own layer.
     */
    private World skyworld, bgworld, layer1world, bussolaworld, Sombraworld, WaterWorldFront, WaterWorldLado, ovoworld, Partiworld, bonusworld, spinworld;
    public World Partiworld2, Bolhasworld, guiworld, world, ChunksWorld, farWorldAux, farWaterWorldAux;

    private World worldaux;

    private MCamera cam;
    private SimpleVector pos_aux;
    public FarmLandAux farmlandaux;
    public TesteGrama testegrama;
    private TreasureAux treasureaux;
    public Shop shop;

    private float delta;

    public ObjetoPlayer player;
    public boolean pause;

    public IslandAround physicsaux;

    private boolean debug_fly;

    public final float tiles_wh;

    private int p_dir_ini, transValue;
    private boolean anima_praia;
    private int j_praia1_aux, j_praia2_aux, centro_tam, trea_i, trea_j;
    private int qualP;
    private Object3D bussola;
    private int movementRadius;

    private float bloqCount;
    private ObjetoAnimadoPlayer anim_player;
    private boolean pinta_bg;
    private int underground;

    public boolean menu_showing;
    public MenusDead menusdead;
    public ManagerMenusOffGame menus0;
    private MenusPause menuspause;
    private MenuLeaveBed menussleep;
    public Objs objetos;
    public Foco foco;
    public UsualGui gui1;
    public InventoryGui gui2;
    public InventoryCriativoGui gui3;
    private Livros guiLivro;
    private Inventory inventory;
    private GotaSangue gotasangue;
    public BodyExplosion bodyexpl;
    private PoolPlants plants;
    public PoolFire fires;
    public boolean exibindoLivro;
    private float hurt_decay;
    private int hurt_aux;

    private float lastClicked_x, lastClicked_y;
    public boolean exibindo_invent, exibindo_invent_criativo;
    private int msAux;
    public boolean exibindo_forno, exibindo_bau;
    private boolean exibindo_envil, exibindo_shop;
    public boolean carregando;
    public long mySeed;
    public ArrayList<Integer> loaded;
    public ManageChunks cv;
    private ManageMobs mm;
    private SimpleVector pos_ini;
    public ManageEnergia energia;
    private Water water;
    private SimpleVector centro_ij;
    public AGLFont glFont, glFont2, glFontG, glFont3, glFontVs;
    public int fbH, fbW;
    public CraftTable craft;
    private Numbers numbers;
    public Terminal terminal;

    public MyLinkedList<DroppedItem> visible_dps;
    public MyLinkedList<Explosion> visible_explosion;
    public MyLinkedList<ExplosionOthers> visible_explosionother;
    public MyLinkedList<DragonFlame> visible_flames;
    public MyLinkedList<MageSpine> visible_spines;
    public MyLinkedList<MagePower> visible_powers1;
    public MyLinkedList<Bird> visible_birds;
    public MyLinkedList<EspSlime> visible_ls;
    public MyLinkedList<Object3D> bloods;

    private SimpleVector frente;
    public boolean exibindo_bussola;
    public int destBussolaI;
    public int destBussolaJ;
    private SimpleVector bussola_aux;


    public Mob mob_quest_aux;
    public Mob mob_aux;
    public Mob mob_carregando;

    public boolean exibindoFala;
    public Mob talking;
    public Mob mobDaQuest;
    public ArrayList<ObjetoPaupavel> teleportes, teleportesToActivate, placas, latex, tnts, tnts_aux, campfire_food;
    /**
     * Final with no initializer, so each constructor must set it.
     */
    private final float cycleTimeBubble;
    private float elapsedTimeBubble;

    public GLSLShader simpleShader;
    public GLSLShader objsShader;
    public GLSLShader waterShader;
    public GLSLShader lumiShader;
    public GLSLShader myCapsuleShader;
    public GLSLShader mySkinShader;
    public GLSLShader blocsShader;
    public GLSLShader myBonusShader;
    public GLSLShader myColorShader;
    public GLSLShader myColorizeShader;
    public GLSLShader myHatShader;
    public GLSLShader myMagmaShader;
    public GLSLShader myPlayerTransporteShader;
    public GLSLShader myFundoShader;

    public boolean exibindo_achievement;
    private float procFluid, procFluid2, procFluid3, procFluid4;

    public MyLinkedList<Fluido> fluid_to_touch;
    public MyLinkedList<Fluido> fluid_to_touch_fast;

    public float divaux;

    private boolean temadspecial;
    private DialogEsp adsesps;
    private boolean tratando_coelho;
    private DialogAchsReached achs_completed;
    private boolean achs_completedd;

    public ScreenMultiHostDats hostingame;
    public ScreenMultiClientDats clientingame;

    public Luminosity luminosity, luminosityFar;

    private String m1, m2, m3;

    private int x_a, y_a, x_b, y_b, x_c, y_c;
    private boolean firstSpin;

    /**
     * Static, so the last zoom position outlives any one renderer instance. Both start at -1.
     */
    public static float lastZoomX=-1;
    public static float lastZoomY=-1;
    /**
     * Blank finals set by the constructor.
     */
    public final int msTNT, TNTaux;

    public boolean dialog_pause, waiting_chunk;

    public Date startdate, lastdate;

    private String novideo1, novideo2;

    private boolean resumou;

    private long savesecondsaux;

    private boolean zoomed;
    private float dtwait;
    private boolean iniciou_zoom;

    private boolean firstExec;

    private float minuteaux, minuteaux_refresh;

    /**
     * Vector synchronizes each of its own methods, but iterating over it while another thread adds
     * or removes still needs outside locking.
     */
    public  Vector<Object3D> farobjs;

    public boolean fisgandopeixe;

    /**
     * Volatile, so a write on another thread is seen by the GL thread without further locking.
     */
    private volatile boolean finishloading;
    private float dt_aux_waiting;

    public int[] last_pos;
    public int[] last_pos_opened;

    /**
     * Volatile for the same cross-thread visibility as finishloading.
     */
    private volatile boolean wait_for_chunks_ini;

    /**
     * Final, so set once in the constructor.
     */
    private final float fixed_dt_inv, fixed_dt_inv_10;

    private float segF;

    private boolean focou;

    public boolean comecouDead, savedDead;
    private boolean dormiu;
    private long seconds_since_lastsave;

    private float seconds_aux2, seconds_aux2l, seconds_aux2lcpf, seconds_aux2tnt;

    /**
     * Final timing constants, so set once in the constructor.
     */
    private final float TEXTS_SEGS;
    private MyLinkedList<OSTextosBlit> minit, minit_livres, minit2;
    private final float SEG_TO_FADE;

    private final float ITEM_SEGS;
    private final float SEG_TO_FADE_ITEM;

    private Rectangle r;

    public boolean newgameday;
    public boolean multiplayer_init;

    private int loadp;
    private long dtloadaux;
    public boolean loadinggame;

    public boolean forcacheck_teleportes;

    private float tempo_blood;
    private float deathms;
    private int lastSplattedI;
    private int lastSplattedJ;

    private float alturaaux;
    public int spawni;
    public int spawnj;
    public boolean new_game;
    public boolean new_game_save;

    public boolean showtutflecha;

    private boolean aux_waiting;

    private long lastsavemsg;
    private int idUpgradeAtual;
    private int[] res_aux;

    private int[] res_invent;

    public RGBColor colort;

    private int rheight;

    public boolean bot1, bot2;
    private Texture control, controls_def;
    public boolean iniciouBotoes, iniciouControles;
    private int transValue2;
    private int transValueDedo;
    private boolean jumpIsPressed;
    private boolean stickini;
    private boolean stickIsPressed;

    public boolean exibespin;
    private boolean unique_aux;
    private int touchX, touchY;

    public int centroX, centroY, setasHoriz, setasVert;
    private int setaCentral, angMaior, angMenor, A, B, C, D, E, F, G, H;
    private float click_tempo, click_tempo2;
    private boolean click_aux, click_aux2;
    private int lastHoriz;
    public int botTrans;

    public final int tam1DEf, tambotDEf;
    public int tam1, tambot;

    private int dedoX, dedoY;

    private boolean picaretaAux;
    private boolean picaretaOn;

    public boolean comendo, bebendo, bebendo_aux;
    public boolean quebrando;
    public boolean exibindoMenuAvancadoQuest;
    private boolean completou_quest;
    private float comendo_tempo;

    public float ms, last_tiro_ms;
    public boolean atirou_projetil;
    public float frequencia_tiro;

    private float TEMPO_UM_CLIQUE2;
    public float tempo_um_clique_aux;
    private float tempo_um_clique_upBaux;
    public int countDraws_aux;
    private int countDrawsupB_aux;
    public boolean um_clique_aux;
    private boolean clique_upB_aux;
    private boolean item_esp;
    private boolean segurando_algo_especial;

    private int[] sendo_quedrado_aux;

    private boolean restartall, restartcompenalidade, restartByDeath;
    private boolean deathAux;
    private float comendo_som_aux;

    private boolean card_aux;
    private int clicando_em_livro;

    public boolean bot1_aux;
    private boolean relive;

    public boolean carregando_item;
    private int spintest;
    public boolean morreu;

    private int lasti, lastj;

    private boolean exibeovo;//controle ovo

    private int newIdLeite;

    private boolean savingimage;
    private boolean imagesaved;
    private float dtphoto;

    /**
     * Volatile, so a value written on another thread is seen here. A read-then-add on these fields
     * is still not atomic.
     */
    private volatile float toaddcamx, toaddcamy, toaddcam;

    private boolean calculou_luxFar;

    /**
     * Final target ids, one per context, assigned in the constructor.
     */
    public final int FOR_INGAME, FOR_GUI, FOR_ONHOME, FOR_AD;

    private int domando_qual;
    private float animFluid;

    public boolean milking;
    public boolean domando;

    /**
     * Volatile, so a flag raised on another thread is seen by the GL thread.
     */
    private volatile boolean refreshTextures;

    private long tiquetograma;
    public boolean iniciou;

    /**
     * Volatile, so the flag set by another thread is seen on the next frame.
     */
    private volatile boolean entrounovoplayer;

    private int ponteiro;

    private float ingameseconds_aux;

    public long ingameseconds;

    public int lastCombustivel, lastCapacidade;
    private int gasta_item;

    public DPtoSave[] dpsToLoadAux;

    public int LARGURACHUNK;

    public boolean menusoffgame;

    public long waitingrewresp;

    private int[] chunks_aux1;

    private float LOADtempoPSono;
    private int LOADenergiamontaria;
    private float LOADsegsVivo;
    private boolean LOADmontado, LOADmontariaselvagem;
    private int LOADmontariaqual;
    private int LOADidAcaomontaria;

    public boolean assitiuvideocompensado2;

    /**
     * Final save-mode constants assigned in the constructor; SAVE_DURING_GAMEPLAY is public so
     * other classes can pass it.
     */
    private final int SAVE_SAINDO;
    public final int SAVE_DURING_GAMEPLAY;

    private int lastNewCol, lastNewCol_aux, lastNewLin_aux;
    private float lasSeg1Col, lasSeg2Col;
    private boolean ColLib;

    private int apagar1=0;

    private boolean waspausedpreresume;

    public boolean clicouRate;

    private boolean saindo_all, sleeping_cliente2;

    /**
     * Volatile, so other threads see the end of work as soon as it is written.
     */
    public volatile boolean finished;

    public int videoprize;
    private boolean videoovo1;
    private boolean videotreasure, videodead_inter;
    private boolean videoteleporte, videodead, videoenvil;

    private boolean wasPlayingMusic;
    public boolean pause2;

    private boolean LOADtemSono;
    public boolean sleeping;
    private float sleeping_aux;
    private boolean um_clique;
    private boolean clique_upB;

    public boolean mostroubannerfinal;

    private boolean canSubmitWR;

    public boolean chagedWGT;

    private boolean exittomenu, exittomenuaux;

    private boolean save_exit_aux;

    public boolean ingame;

    /**
     * Static and volatile: one flag shared by all instances and visible across threads.
     */
    public static volatile boolean bloqueiaAfterAWhile=false;

    /**
     * Volatile save-state flags, read and written from more than one thread. Each single write is
     * seen by other threads, but a check followed by a set is not atomic.
     */
    public volatile boolean saving, saving_critic, inside_saving_critic;//gerencia o saving - critico

    /**
     * Volatile does not make ++ or -- atomic; updates from more than one thread can be lost
     * without further locking.
     */
    private volatile int quantossaving;

    private boolean bloqueoufalsario=false;

    private long lastTibum, lastTibumMob;

    private long lastBook;

    public int partidasvideoaux;

    public String name, key, key2;

    public MyKeyBoard keyboard;
    private int lastLang;

}
