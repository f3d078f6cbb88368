package com.cysalia.marcelo.lostminer.game;
import android.opengl.GLSurfaceView;
import com.cysalia.marcelo.lostminer.LostMiner;
import com.cysalia.marcelo.lostminer.MSurfaceView;
import com.cysalia.marcelo.lostminer.MyDeltaFrame;
import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.VersionValues;
import com.cysalia.marcelo.lostminer.chunk.AllChunks;
import com.cysalia.marcelo.lostminer.chunk.Atmosphere;
import com.cysalia.marcelo.lostminer.chunk.BuildWater;
import com.cysalia.marcelo.lostminer.chunk.Foco;
import com.cysalia.marcelo.lostminer.chunk.Luminosity;
import com.cysalia.marcelo.lostminer.chunk.MatrixChunk;
import com.cysalia.marcelo.lostminer.chunk.MatrixChunkFuncs;
import com.cysalia.marcelo.lostminer.chunk.Objs;
import com.cysalia.marcelo.lostminer.chunk.ThreadToZoom;
import com.cysalia.marcelo.lostminer.droidstuff.BitmapFuncs;
import com.cysalia.marcelo.lostminer.droidstuff.OtherStuff;
import com.cysalia.marcelo.lostminer.droidstuff.menus.ScreenMultiChat;
import com.cysalia.marcelo.lostminer.droidstuff.menus.SplashScreen;
import com.cysalia.marcelo.lostminer.droidstuff.myPreferences;
import com.cysalia.marcelo.lostminer.globalvalues.Achievements;
import com.cysalia.marcelo.lostminer.globalvalues.BlocosTipos;
import com.cysalia.marcelo.lostminer.globalvalues.ChunkValues;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.LivrosAux;
import com.cysalia.marcelo.lostminer.globalvalues.LootAux;
import com.cysalia.marcelo.lostminer.globalvalues.MobsValues;
import com.cysalia.marcelo.lostminer.globalvalues.OtherTipos;
import com.cysalia.marcelo.lostminer.globalvalues.Precos;
import com.cysalia.marcelo.lostminer.globalvalues.QuestFalas;
import com.cysalia.marcelo.lostminer.globalvalues.Shop;
import com.cysalia.marcelo.lostminer.globalvalues.Textos;
import com.cysalia.marcelo.lostminer.globalvalues.TextosAux;
import com.cysalia.marcelo.lostminer.globalvalues.TreasureAux;
import com.cysalia.marcelo.lostminer.itens.Armors;
import com.cysalia.marcelo.lostminer.itens.Bau;
import com.cysalia.marcelo.lostminer.itens.BauManager;
import com.cysalia.marcelo.lostminer.itens.Book;
import com.cysalia.marcelo.lostminer.itens.CraftTable;
import com.cysalia.marcelo.lostminer.itens.DroppedItem;
import com.cysalia.marcelo.lostminer.itens.EnvilManager;
import com.cysalia.marcelo.lostminer.itens.Forno;
import com.cysalia.marcelo.lostminer.itens.FornoManager;
import com.cysalia.marcelo.lostminer.itens.FornoRecipes;
import com.cysalia.marcelo.lostminer.itens.Inventory;
import com.cysalia.marcelo.lostminer.itens.ObjetoPaupavel;
import com.cysalia.marcelo.lostminer.itens.PoolFire;
import com.cysalia.marcelo.lostminer.itens.PoolObjs;
import com.cysalia.marcelo.lostminer.itens.PoolPlants;
import com.cysalia.marcelo.lostminer.itens.Recipes;
import com.cysalia.marcelo.lostminer.itens.ShopManager;
import com.cysalia.marcelo.lostminer.itens.StableManager;
import com.cysalia.marcelo.lostminer.menus.AchievementBlit1;
import com.cysalia.marcelo.lostminer.menus.BoxChat;
import com.cysalia.marcelo.lostminer.menus.CoinsGui;
import com.cysalia.marcelo.lostminer.menus.DialogAchsReached;
import com.cysalia.marcelo.lostminer.menus.Fishing;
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
import com.cysalia.marcelo.lostminer.menus.MiniMenuGuiFantasma;
import com.cysalia.marcelo.lostminer.menus.OSTextosBlit;
import com.cysalia.marcelo.lostminer.menus.QuestBlit;
import com.cysalia.marcelo.lostminer.menus.SpeakBlit;
import com.cysalia.marcelo.lostminer.menus.SpeakTradeBlit;
import com.cysalia.marcelo.lostminer.menus.SpecialItems;
import com.cysalia.marcelo.lostminer.menus.Terminal;
import com.cysalia.marcelo.lostminer.menus.UsualGui;
import com.cysalia.marcelo.lostminer.menus.ads.AdControl;
import com.cysalia.marcelo.lostminer.menus.ads.BannerAux;
import com.cysalia.marcelo.lostminer.menus.ads.BannerControl;
import com.cysalia.marcelo.lostminer.menus.adsaux.AdControlEspecial;
import com.cysalia.marcelo.lostminer.menus.adsaux.BoxManager;
import com.cysalia.marcelo.lostminer.menus.adsaux.CriativoTimeAux;
import com.cysalia.marcelo.lostminer.menus.adsaux.DialogEsp;
import com.cysalia.marcelo.lostminer.menus.adsaux.ScreenSpin;
import com.cysalia.marcelo.lostminer.menus.mykeyboard.MyKeyBoard;
import com.cysalia.marcelo.lostminer.menus.offgame.Dialog2;
import com.cysalia.marcelo.lostminer.menus.offgame.DialogsCentral;
import com.cysalia.marcelo.lostminer.menus.offgame.ScreenMultiClientDats;
import com.cysalia.marcelo.lostminer.menus.offgame.ScreenMultiHostDats;
import com.cysalia.marcelo.lostminer.menus.tutorial.TutorialManager;
import com.cysalia.marcelo.lostminer.mobs.Mob;
import com.cysalia.marcelo.lostminer.mobs.PoolMobs;
import com.cysalia.marcelo.lostminer.mobs.Spawner;
import com.cysalia.marcelo.lostminer.mobs.SpawnerMobsVolatil;
import com.cysalia.marcelo.lostminer.mobs.actions.ActionCreator;
import com.cysalia.marcelo.lostminer.mobs.actions.QuestBase;
import com.cysalia.marcelo.lostminer.mobs.tiposmobs.BaseMob;
import com.cysalia.marcelo.lostminer.multiplayer.ChunkOwner;
import com.cysalia.marcelo.lostminer.multiplayer.MultiPlayer;
import com.cysalia.marcelo.lostminer.multiplayer.NearbyConnectionsAux;
import com.cysalia.marcelo.lostminer.multiplayer.game.ManageChunksMultiplayer;
import com.cysalia.marcelo.lostminer.objs.ActSmoke;
import com.cysalia.marcelo.lostminer.objs.Bird;
import com.cysalia.marcelo.lostminer.objs.BloodSplatter;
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
import com.cysalia.marcelo.lostminer.objs.ObjHitAux;
import com.cysalia.marcelo.lostminer.objs.ParticlesNew;
import com.cysalia.marcelo.lostminer.objs.Particulas;
import com.cysalia.marcelo.lostminer.objs.ParticulasBreak;
import com.cysalia.marcelo.lostminer.objs.ParticulasFood;
import com.cysalia.marcelo.lostminer.objs.ParticulasItems;
import com.cysalia.marcelo.lostminer.objs.Planta;
import com.cysalia.marcelo.lostminer.objs.Water;
import com.cysalia.marcelo.lostminer.physics.IslandAround;
import com.cysalia.marcelo.lostminer.physics.weldalia.DiscreteDynamicsWorld;
import com.cysalia.marcelo.lostminer.physics.weldalia.Physics;
import com.cysalia.marcelo.lostminer.playservices.LeaderBoardsAux;
import com.cysalia.marcelo.lostminer.plus.Base64;
import com.cysalia.marcelo.lostminer.plus.Base64DecoderException;
import com.cysalia.marcelo.lostminer.plusToo.Processo;
import com.cysalia.marcelo.lostminer.utils.AnimPlants;
import com.cysalia.marcelo.lostminer.utils.BubbleColumn;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.ClassePonte;
import com.cysalia.marcelo.lostminer.utils.ClockInt;
import com.cysalia.marcelo.lostminer.utils.CustomThreadFactory;
import com.cysalia.marcelo.lostminer.utils.DPtoSave;
import com.cysalia.marcelo.lostminer.utils.DayCycle;
import com.cysalia.marcelo.lostminer.utils.FarmLandAux;
import com.cysalia.marcelo.lostminer.utils.Locks;
import com.cysalia.marcelo.lostminer.utils.MLogger;
import com.cysalia.marcelo.lostminer.utils.ManejaEfeitos;
import com.cysalia.marcelo.lostminer.utils.ManejaModelos;
import com.cysalia.marcelo.lostminer.utils.MyArrayList;
import com.cysalia.marcelo.lostminer.utils.MyLinkedList;
import com.cysalia.marcelo.lostminer.utils.MyiOSRunnable;
import com.cysalia.marcelo.lostminer.utils.Numbers;
import com.cysalia.marcelo.lostminer.utils.Object3DAux;
import com.cysalia.marcelo.lostminer.utils.SDManage;
import com.cysalia.marcelo.lostminer.utils.SpecialBlocks;
import com.cysalia.marcelo.lostminer.utils.SpriteAux;
import com.cysalia.marcelo.lostminer.utils.TesteGrama;
import com.threed.jpct.Camera;
import com.threed.jpct.Config;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.GLSLShader;
import com.threed.jpct.Interact2D;
import com.threed.jpct.Logger;
import com.threed.jpct.NPOTTexture;
import com.threed.jpct.Object3D;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;
import com.threed.jpct.util.MemoryHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Random;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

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
    public DayCycle daycycle=new DayCycle();
    public FrameBuffer fb;
    /**
     * Separate World instances, so each set of objects can be rendered as its own layer.
     */
    private World skyworld, bgworld, layer1world, bussolaworld, Sombraworld, WaterWorldFront, WaterWorldLado, ovoworld, Partiworld, bonusworld, spinworld;
    public World Partiworld2, Bolhasworld, guiworld, world, ChunksWorld, farWorldAux, farWaterWorldAux;

    private World worldaux;

    private MCamera cam;
    private SimpleVector pos_aux=new SimpleVector();
    public FarmLandAux farmlandaux;
    public TesteGrama testegrama;
    private TreasureAux treasureaux;
    public Shop shop;

    private float delta;

    public ObjetoPlayer player;
    public boolean pause;

    public IslandAround physicsaux;

    private boolean debug_fly=GameConfigs.debugFREEFLY;

    public final float tiles_wh=10.0f;

    private int p_dir_ini, transValue;
    private boolean anima_praia=true;
    private int j_praia1_aux, j_praia2_aux, centro_tam, trea_i, trea_j;
    private int qualP;
    private Object3D bussola;
    private int movementRadius;

    private float bloqCount;
    private ObjetoAnimadoPlayer anim_player;
    private boolean pinta_bg=true;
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

    private float lastClicked_x=-99.0f, lastClicked_y=-99.0f;
    public boolean exibindo_invent, exibindo_invent_criativo;
    private int msAux;
    public boolean exibindo_forno, exibindo_bau;
    private boolean exibindo_envil, exibindo_shop;
    public boolean carregando;
    public long mySeed;
    public ArrayList<Integer> loaded;
    public ManageChunks cv;
    private ManageMobs mm;
    private SimpleVector pos_ini=new SimpleVector(0.0f,0.0f,0.0f);
    public ManageEnergia energia;
    private Water water;
    private SimpleVector centro_ij=new SimpleVector();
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
    public MyLinkedList<Object3D> bloods=new MyLinkedList<>();

    private SimpleVector frente=new SimpleVector(1.0f,0.0f,0.0f);
    public boolean exibindo_bussola;
    public int destBussolaI;
    public int destBussolaJ;
    private SimpleVector bussola_aux=new SimpleVector(0.0f,0.0f,0.0f);


    public Mob mob_quest_aux;
    public Mob mob_aux;
    public Mob mob_carregando;

    public boolean exibindoFala;
    public Mob talking;
    public Mob mobDaQuest;
    public ArrayList<ObjetoPaupavel> teleportes=new ArrayList<>(), teleportesToActivate=new ArrayList<>(), placas=new ArrayList<>(), latex=new ArrayList<>(), tnts=new ArrayList<>(), tnts_aux=new ArrayList<>(), campfire_food=new ArrayList<>();
    /**
     * Length of one bubble cycle; elapsedTimeBubble counts toward it.
     */
    private final float cycleTimeBubble=400.0f;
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

    private int loadp=-1;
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


    public float segsVivo;
    public BoxManager boxaux;

    public SpecialItems specialitems;
    private int screen;

    private Object backdraw_lock=new Object();

    private boolean clicourestart;
    private boolean checou_blessed;

    //controla o botao de conversa do multiplayer
    public boolean exibindobutton_chat;
    private int shaders_carregados;

    public int chopedTrees;

    public boolean using_compressed_world_files;

    public int spinsPrizesDisponiveis;

    private boolean exibetutorial;

    private boolean setPosIni;
    private int playerToPos;

    public boolean save_allowed = false;

    private int last_interact_tipo;
    private int last_interact_i;
    private int last_interact_j;
    public boolean exibindohostdats,exibindochat;

    private boolean exibindoInfoExtra;
    private CriativoTimeAux criatblit;

    private boolean dont_draw;
    private float mRecentTimeDelta[] = new float[10];

    public boolean opengln_ready=false;

    private boolean _onResume = false;
    private boolean _createSurfaceView = false;
    private boolean _createSurfaceView_aux = false;

    private int _surfaceW, _surfaceH;

    private boolean gdx_aux = false;

    public volatile boolean _draw = false;

    private int carrotsaux = 0;
    private float dt_solta_capivara = 0;
    private boolean solta_capivara = false;

    private int sleepZcount;

    private float sleepZ=0;
    public float stick_cx, stick_cy, bot1_cx, bot1_cy, bot2_cx, bot2_cy;
    private boolean finallyPosWaterAux;
    private boolean first_pesca;

    private int[] playerToPos_aux;

    private SimpleVector playerToPos_aux2;
    private int TO_POS_TIPO;
    private int qualExtra;

    public long cabecasColetadas;

    private long lastGC=0;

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
    private boolean lastWasARubber;

    public boolean recebeu_rew_resposta;
    public boolean videospin2;
    private boolean completou_rew_video;
    public boolean videospin;
    public boolean videonewspin;
    private boolean videoovo_change;
    private boolean videoupgrade;
    private boolean videotime;

    private double lastdt;

    private boolean lockedcriativo;

    private boolean summonSlimeBoss;
    private int summoni,summonj;

    public long lastSpawn;
    public boolean temWereWolf;

    public long lastSpawnReaper;
    public boolean temReaper;

    public long lastTickSummonCurupira;
    private long last_smash;
    private int last_smash_i;
    private int last_smash_j;

    private boolean fastTimeDebug;

    private float toSeg;
    private long toDia;
    private boolean usou_card;
    private long lastcall;

    private float timestep_host;

    //[0] is false if cmd not found, null on error
    private boolean[]auxcmd;

    // assigned by the constructor
    public static int VIDEOPERCOIN, VIDEOTREASURE, VIDEOENVIL, VIDEOQUEST, VIDEODEAD, VIDEOOVO, VIDEOOVO2, VIDEOPERTIME, VIDEOTELEPORTE, VIDEOUPGRADE, VIDEOSPIN, VIDEOSPIN2, VIDEONEWSPIN;
    private boolean setPosIniM, waiting_bot1, waiting_bot2, FRAME_RATE_SMOOTHING, pre_compile_shaders_aux, photoaux, stop_for_screenshot_aux, stop_mobs_for_screenshot_aux;
    private float achievementVivo, NANOS_PER_MILIS, MIN_FPS, MAX_FRAME_DELTA_MILIS;
    private int quantosTrees, lastShowedSanta, waiting_setasHoriz, waiting_setasVert, waiting_setaCentral, RECENT_TIME_DELTA_COUNT, pre_compile_i;

    /**
     * True while the world being played is shared with other players, so its changes are sent to
     * them.
     */
    public static boolean MULTIPLAYERWORLD;
    /** Fluids the chunk manager queued to spread and to dry. */
    public int fluido_to_add_size, fluido_to_rem_size;
    /** The world touch being held was already used for a one-shot action (placing, opening). */
    private boolean cliqueTratado;

    /** The player went to rate the game; onResume tells the rate menu when they come back. */
    public void rateou() {
        clicouRate = true;
    }

    /** A multiplayer connection failed: the message is shown and a running game is left. */
    public void error(String msg) {
        ClassePonte.showtoast(msg);
        if (ingame && !menusoffgame) exitToMenu();
    }

    public void incompatibleVerions() {
        ClassePonte.showtoast(Textos.getString(R.string.rd_versao_incompativel));
    }

    /** The connecting screen while joining another player's game is the waiting-for-host dialog. */
    public void showConnectingScreen(boolean show) {
        showWaitingForHost(show);
    }


    /**
     * Resets every session field explicitly, so a new instance always starts from the same known
     * state.
     */
    public MRenderer()
    {
        procFluid2=0.0f;
        procFluid3=0.0f;
        procFluid4=0.0f;
        fluid_to_touch=new MyLinkedList<>();
        fluid_to_touch_fast=new MyLinkedList<>();
        divaux=0.0f;
        temadspecial=false;
        tratando_coelho=false;
        adsesps=null;
        achs_completedd=false;
        achs_completed=null;
        partidasvideoaux=0;
        name="TG9zdE1pbmVy";
        key="raw";
        key2="MGI4Nzg3ZWE3YTI3MDQzMzJiMzFhODVjM2NiNjI4Mzg=";
        showtutflecha=true;
        luminosity=null;
        luminosityFar=null;
        hostingame=null;
        clientingame=null;
        bloqueoufalsario=false;
        x_a=0;
        y_a=64;
        x_b=32;
        y_b=64;
        x_c=0;
        y_c=0;
        firstSpin=false;
        canSubmitWR=true;
        chagedWGT=false;
        exittomenu=false;
        exittomenuaux=false;
        save_exit_aux=false;
        ingame=false;
        saindo_all=false;
        mostroubannerfinal=false;
        wasPlayingMusic=false;
        pause2=false;
        saving=false;
        quantossaving=0;
        saving_critic=false;
        inside_saving_critic=false;
        lastsavemsg=0;
        // -1 for both coordinates marks that no spawn cell has been chosen yet.
        spawni=-1;
        spawnj=-1;
        new_game=false;
        new_game_save=false;
        finishloading=false;
        wait_for_chunks_ini=true;
        dt_aux_waiting=0.0f;
        aux_waiting=false;
        newgameday=false;
        multiplayer_init=false;
        loadp=-1;
        dtloadaux=0;
        loadinggame=false;
        LOADtemSono=false;
        LOADtempoPSono=0.0f;
        LOADsegsVivo=0.0f;
        LOADmontado=false;
        LOADenergiamontaria=0;
        LOADmontariaselvagem=false;
        LOADmontariaqual=0;
        LOADidAcaomontaria=0;
        entrounovoplayer=false;
        acabou_de_carregar=false;
        comecouDead=false;
        savedDead=false;
        TEXTS_SEGS=1.6f;
        // Fade starts 0.64 s into the 1.6 s text lifetime, so about 40% of the time is spent fully
        // shown before fading.
        SEG_TO_FADE=0.64000005f;
        // Created with 30 as its constructor argument, unlike minit and minit2, which are built
        // empty.
        minit_livres=new MyLinkedList<>(30);
        minit=new MyLinkedList<>();
        minit2=new MyLinkedList<>();
        r=null;
        ITEM_SEGS=0.8f;
        // Same 0.64 s fade offset as text, applied to a shorter 0.8 s item lifetime.
        SEG_TO_FADE_ITEM=0.64000005f;
        lastNewCol=-1;
        lastNewCol_aux=-1;
        lastNewLin_aux=-1;
        lasSeg1Col=-1.0f;
        lasSeg2Col=-1.0f;
        ColLib=true;
        sleeping_cliente2=false;
        dormiu=false;
        finished=false;
        menusoffgame=true;
        tempo_um_clique_aux=0.0f;
        countDraws_aux=0;
        // Double-click window scales with the animation rate: four times GameConfigs.FPS_ANIMS.
        TEMPO_UM_CLIQUE2=GameConfigs.FPS_ANIMS*4.0f;
        um_clique_aux=false;
        item_esp=false;
        sleeping=false;
        sleeping_aux=0.0f;
        um_clique=false;
        clique_upB=false;
        clique_upB_aux=false;
        countDrawsupB_aux=0;
        tempo_um_clique_upBaux=0.0f;
        ms=0.0f;
        last_tiro_ms=0.0f;
        atirou_projetil=false;
        frequencia_tiro=0.0f;
        sendo_quedrado_aux=new int[2];
        comendo_som_aux=0.0f;
        carregando_item=false;
        morreu=false;
        forcacheck_teleportes=false;
        tempo_blood=0.0f;
        firstExec=true;
        minuteaux=0.0f;
        minuteaux_refresh=0.0f;
        fisgandopeixe=false;
        lasti=-1;
        lastj=-1;
        loaded=new ArrayList<>();
        glFont=null;
        glFont2=null;
        glFont3=null;
        glFontG=null;
        glFontVs=null;
        last_pos=new int[2];
        last_pos_opened=new int[2];
        // 60 steps per second for the fixed step; the 10 variant uses 24 per second.
        fixed_dt_inv=60.0f;
        fixed_dt_inv_10=24.0f;
        // Fixed step in ms to one decimal: round(166.666...) = 167, then 167 / 10 = 16.7 ms, which
        // matches 1000 / 60.
        fixed_dt_msF=(float) (Math.round(166.6666603088379)/10.0);
        // Same rounding for 24 per second: round(416.666...) = 417, then 417 / 10 = 41.7 ms, which
        // matches 1000 / 24.
        fixed_dt_ms_10F=(float) (Math.round(416.6666793823242)/10.0);
        segF=0.0f;
        focou=false;
        ingameseconds=0;
        ingameseconds_aux=0.0f;
        lastCombustivel=0;
        lastCapacidade=0;
        ponteiro=0;
        animFluid=0.0f;
        milking=false;
        domando=false;
        domando_qual=0;
        refreshTextures=false;
        keyboard=null;
        imageBuffer1=null;
        tiquetograma=0;
        iniciou=false;
        blocos=null;
        itens=null;
        colort=GameConfigs.RGB_MONEY;
        rheight=0;
        iniciouBotoes=false;
        bot1=false;
        bot2=false;
        controls_def=null;
        control=null;
        // Transparency values for the on-screen controls, where 10 is the general value and 2 is
        // for the finger marker.
        transValue2=10;
        transValueDedo=2;
        iniciouControles=false;
        jumpIsPressed=false;
        centroX=0;
        centroY=0;
        stickini=false;
        stickIsPressed=false;
        unique_aux=false;
        touchX=0;
        touchY=0;
        setasHoriz=0;
        setasVert=0;
        setaCentral=0;
        // Stick sector boundaries in degrees alternate between a wide 58 and a narrow 32 arc,
        // centred on 0.
        angMaior=58;
        angMenor=32;
        // A = 29 (half of 58), B = 61, C = 119 and D = 151. E to H mirror these as -151, -119, -61
        // and -29. Changing angMaior or angMenor will not update these, because the values are
        // written here as literals.
        A=58/2;
        B=A+32;
        C=B+58;
        D=C+32;
        E=-D;
        F=-C;
        G=-B;
        H=-A;
        click_tempo=0.0f;
        click_aux=false;
        click_tempo2=0.0f;
        click_aux2=false;
        lastHoriz=0;
        botTrans=5;
        dedoX=0;
        dedoY=0;
        // The DEf values keep the default sizes (64 and 32), so tam1 and tambot can be changed and
        // later restored.
        tam1DEf=64;
        tambotDEf=32;
        tam1=64;
        tambot=32;
        picaretaOn=false;
        picaretaAux=true;
        comendo=false;
        bebendo=false;
        bebendo_aux=false;
        card_aux=false;
        quebrando=false;
        comendo_tempo=GameConfigs.TEMPO_COMER;
        clicando_em_livro=0;
        bot1_aux=false;
        segurando_algo_especial=false;
        restartall=false;
        restartcompenalidade=false;
        restartByDeath=false;
        deathAux=false;
        relive=false;
        spintest=0;
        exibespin=false;
        exibeovo=false;
        farobjs=new Vector<>();
        newIdLeite=0;
        savingimage=false;
        dtphoto=0.0f;
        imagesaved=false;
        zoomed=false;
        iniciou_zoom=false;
        dtwait=0.0f;
        alturaaux=0.0f;
        toaddcam=0.0f;
        toaddcamx=0.0f;
        toaddcamy=0.0f;
        calculou_luxFar=false;
        TNTaux=16;
        msTNT=250;
        dialog_pause=false;
        waiting_chunk=false;
        startdate=null;
        lastdate=null;
        lastLang=-1;
        novideo1=null;
        novideo2=null;
        idUpgradeAtual=0;
        resumou=false;
        waspausedpreresume=false;
        clicouRate=false;
        res_aux=new int[3];
        res_invent=new int[2];
        chunks_aux1=new int[4];
        dpsToLoadAux=null;
        gasta_item=0;
        // Constant-like codes kept as fields. SAVE_SAINDO and SAVE_DURING_GAMEPLAY must stay
        // distinct, and so must the FOR_* values (0, 1, 3, 4).
        LARGURACHUNK=4;
        SAVE_SAINDO=1;
        SAVE_DURING_GAMEPLAY=2;
        FOR_INGAME=0;
        FOR_GUI=1;
        FOR_ONHOME=3;
        FOR_AD=4;
        seconds_since_lastsave=0;
        savesecondsaux=0;
        apagar1=0;
        lastSplattedI=-1;
        lastSplattedJ=-1;
        lastTibum=0;
        lastTibumMob=0;
        lastBook=0;
        assitiuvideocompensado2=false;
        waitingrewresp=0;
        deathms=0.0f;
        videoprize=0;
        videotreasure=false;
        videoteleporte=false;
        videoenvil=false;
        videodead=false;
        videodead_inter=false;
        videoovo1=false;
        videoovo_change=false;
        videospin=false;
        videospin2=false;
        videonewspin=false;
        videotime=false;
        videoupgrade=false;
        // Reward video type codes. 7 is skipped, so keep the existing numbers stable when adding
        // new types.
        VIDEOPERCOIN=0;
        VIDEOTREASURE=1;
        VIDEOENVIL=2;
        VIDEOQUEST=3;
        VIDEODEAD=4;
        VIDEOOVO=5;
        VIDEOOVO2=6;
        VIDEOPERTIME=8;
        VIDEOTELEPORTE=9;
        VIDEOUPGRADE=10;
        VIDEOSPIN=11;
        VIDEOSPIN2=12;
        VIDEONEWSPIN=13;
        completou_rew_video=false;
        recebeu_rew_resposta=false;
        lastdt=0.0;
        last_smash=0;
        last_smash_i=0;
        last_smash_j=0;
        temWereWolf=false;
        lastSpawn=0;
        temReaper=false;
        lastSpawnReaper=0;
        spawnedOgres=0;
        deadOgres=0;
        spawnedMinos=0;
        deadMinos=0;
        spawnedOgres2=0;
        deadOgres2=0;
        spawnedCyclopes=0;
        deadCyclopes=0;
        spawnedRockMobs=0;
        deadRockMobs=0;
        spawnedTurtles=0;
        quantosTrees=16;
        chopedTrees=0;
        lastTickSummonCurupira=0;
        cabecasColetadas=0;
        lastShowedSanta=0;
        using_compressed_world_files=false;
        spinsPrizesDisponiveis=10;
        summonSlimeBoss=false;
        summoni=0;
        summonj=0;
        exibindohostdats=false;
        exibindochat=false;
        criatblit=null;
        boxaux=null;
        specialitems=null;
        lockedcriativo=false;
        segsVivo=0.0f;
        // Initial achievement display time, on the same scale as segsVivo.
        achievementVivo=4800.0f;
        screen=0;
        exibetutorial=false;
        setPosIni=false;
        setPosIniM=false;
        // Dedicated monitor object used to synchronise drawing; it must not be replaced while
        // drawing runs.
        backdraw_lock=new Object();
        lastcall=0;
        // Host timestep in ms for 60 steps per second: 1000 / 60 = 16.67.
        timestep_host=16.666666f;
        waiting_setasHoriz=0;
        waiting_setasVert=0;
        waiting_bot1=false;
        waiting_bot2=false;
        waiting_setaCentral=0;
        // Divides System.nanoTime differences into milliseconds.
        NANOS_PER_MILIS=1.0E6f;
        MIN_FPS=15.0f;
        // Frame delta cap equal to one frame at MIN_FPS: 1000 / 15 = 66.67 ms. Longer frames are
        // clamped, so physics never takes a huge step.
        MAX_FRAME_DELTA_MILIS=66.666664f;
        FRAME_RATE_SMOOTHING=true;
        // The smoothing buffer below is allocated with 10 entries, so its length must match this
        // count.
        RECENT_TIME_DELTA_COUNT=10;
        mRecentTimeDelta=new float[10];
        opengln_ready=false;
        _onResume=false;
        _createSurfaceView=false;
        // Starts true while _createSurfaceView starts false, so the first surface creation can be
        // told apart from later ones.
        _createSurfaceView_aux=true;
        _surfaceW=0;
        _surfaceH=0;
        gdx_aux=false;
        _draw=true;
        shaders_carregados=0;
        pre_compile_shaders_aux=false;
        pre_compile_i=0;
        carrotsaux=0;
        dt_solta_capivara=0.0f;
        solta_capivara=false;
        stick_cx=0.0f;
        stick_cy=0.0f;
        bot1_cx=0.0f;
        bot1_cy=0.0f;
        bot2_cx=0.0f;
        bot2_cy=0.0f;
        clicourestart=false;
        TO_POS_TIPO=0;
        playerToPos=0;
        playerToPos_aux=new int[2];
        playerToPos_aux2=null;
        finallyPosWaterAux=false;
        first_pesca=true;
        exibindoInfoExtra=false;
        qualExtra=0;
        checou_blessed=false;
        lastGC=0;
        lastWasARubber=false;
        last_interact_tipo=0;
        last_interact_i=0;
        last_interact_j=0;
        exibindobutton_chat=false;
        auxcmd=new boolean[2];
        fastTimeDebug=false;
        photoaux=false;
        stop_for_screenshot_aux=false;
        stop_mobs_for_screenshot_aux=true;
        dont_draw=false;
        save_allowed=false;
        toSeg=0.0f;
        toDia=0;
        usou_card=false;
        sleepZ=0.0f;
        sleepZcount=0;
        // Colours are initialised before reloadStatic, as the last steps after every field above
        // has been assigned.
        GameConfigs.initColors();
        reloadStatic();
    }

    private void reloadStatic(){
        Recipes.free();
        FornoRecipes.free();

        SpriteAux.free();

        PoolObjs.free();
        // The instance pointer is cleared along with the static pool so it is not reused after
        // free.
        poolobjs = null;
        PoolMobs.free();
        ManejaAnimacoes.free();
        Object3DAux.free();

        AllChunks.release();
    }


    public int diasToSurvive(){
        // Once achievement 48 is recorded, no days remain and the clamps below are skipped.
        if(Achievements.jaFezO(48)){
            return 0;
        }
        // Seconds alive count down in 480-second steps from a 4800-second target, clamped to
        // 1..10; for example segsVivo 1000 gives ceil(3800 / 480) = 8 days, and 5000 gives 1.
        int dias = (int)(Math.ceil((4800 - segsVivo) / 480f));
        if(dias > 10) dias = 10;
        if(dias < 1) dias = 1;
        return dias;
    }

    public void pos_init(){
        em_alguma_quest = false;

        saiu = false;

        Config.glDebugLevel = 0;

        Config.skipDefaultShaders = true;

        Config.useVBO = true;

        Config.maxLights = 0;

        Config.maxTextureLayers = 1;

        Config.glUseIgnorantBlits = true;

        if(!VersionValues.setToGDX)
            PacoteChangeCheck();

        // Low-RAM devices are forced to zoom factor 3.0 before the camera values below are
        // computed from it.
        if(LostMiner.isLowRamCritic){
            GameConfigs.ZOOM_FACTOR = 3.0f;
        }

        int alturacam = GameConfigs.ALTURA_CAM;
        if(GameConfigs.debugVIEWFROMFAR){
            alturacam *= GameConfigs.debugMultFactor;
            // The debug far view scales the camera height and flips its sign; the far plane is
            // derived from that negative value, scaled by the zoom factor and doubled.
            alturacam *= -1;
            Config.maxPolysVisible *= 2;
            Config.farPlane = (int)(alturacam * GameConfigs.ZOOM_FACTOR * 2.0f);
        }


        Texture.defaultToMipmapping(false);
        Texture.defaultTo4bpp(false);
        Texture.defaultToKeepPixels(false);

        String[] ret = new String[2];

        // getShader fills ret with the vertex source in slot 0 and the fragment source in slot 1.
        ManejaModelos.getShader(ret, "shaders/simple_vec.glsl", "shaders/simple_frag.glsl");

        String fragmentSrc = ret[1];
        String vertexSrc = ret[0];
        simpleShader = new GLSLShader(vertexSrc, fragmentSrc);


        // all of jPCT's default shaders are replaced by the simple shader
        GLSLShader.addReplacement("defaultFragmentShader.src"           , fragmentSrc);
        // Each default shader name gets the same source, so jPCT uses the simple shader whatever
        // lighting, fog or texture layer path it would pick.
        GLSLShader.addReplacement("defaultFragmentShaderDepth.src"       , fragmentSrc);
        GLSLShader.addReplacement("defaultFragmentShaderFog.src"          , fragmentSrc);
        GLSLShader.addReplacement("defaultFragmentShaderFogLight0.src"        , fragmentSrc);
        GLSLShader.addReplacement("defaultFragmentShaderTex0.src"      , fragmentSrc);
        GLSLShader.addReplacement("defaultFragmentShaderTex0Amb.src", fragmentSrc);
        GLSLShader.addReplacement("defaultFragmentShaderTex0Light0.src", fragmentSrc);
        GLSLShader.addReplacement("defaultFragmentShaderTex1.src"   , fragmentSrc);

        GLSLShader.addReplacement("defaultVertexShader.src"           , vertexSrc);
        GLSLShader.addReplacement("defaultVertexShaderDepth.src"       , vertexSrc);
        GLSLShader.addReplacement("defaultVertexShaderFog.src"          , vertexSrc);
        GLSLShader.addReplacement("defaultVertexShaderFogLight0.src"        , vertexSrc);
        GLSLShader.addReplacement("defaultVertexShaderTex0.src"      , vertexSrc);
        GLSLShader.addReplacement("defaultVertexShaderTex0Amb.src", vertexSrc);
        GLSLShader.addReplacement("defaultVertexShaderTex0Light0.src", vertexSrc);
        GLSLShader.addReplacement("defaultVertexShaderTex1.src", vertexSrc);

        thzoom = new ThreadToZoom();

        // Save work runs on a non-daemon thread, unlike the other two executors; each executor is
        // single-threaded, so its tasks run one at a time in submission order.
        mExecutorDaemon = Executors.newSingleThreadExecutor(new CustomThreadFactory(true));
        mExecutorSave = Executors.newSingleThreadExecutor(new CustomThreadFactory(false));
        mExecutorBDraw = Executors.newSingleThreadExecutor(new CustomThreadFactory(true));

        Config.skipDefaultShaders = true;
    }

    /**
     * Maps an object tipo to the list that holds it; tipo 0 marks teleporters still to be
     * activated. Any other tipo returns null.
     */
    private ArrayList<ObjetoPaupavel> getOPList(int tipo){
        switch (tipo){
            case 294:
                return placas;
            case 350:
            case 351:
            case 344:
                return latex;
            case 293:
                return teleportes;
            case 367:
            case 368:
                return tnts;
            case 0:
                return teleportesToActivate;
            case 531:
            case 530:
                return campfire_food;
        }
        return null;
    }

    /**
     * Each object's tipo is overwritten with one representative code per list (293, 0, 294, 350,
     * 367, 531), so the lists can be rebuilt by loadAllObjsPaupavel. Variants such as 351, 344,
     * 368 or 530 come back as their representative. tnts_aux is not included.
     */
    public ArrayList<ObjetoPaupavel> getAllObjsPaupavel(){
        ArrayList<ObjetoPaupavel> ret = new ArrayList<ObjetoPaupavel>();
        for (int i = 0; i < teleportes.size(); i++) {
            ObjetoPaupavel obs = teleportes.get(i);
            obs.tipo = 293;
            ret.add(obs);
        }
        for (int i = 0; i < teleportesToActivate.size(); i++) {
            ObjetoPaupavel obs = teleportesToActivate.get(i);
            obs.tipo = 0;
            ret.add(obs);
        }
        for (int i = 0; i < placas.size(); i++) {
            ObjetoPaupavel obs = placas.get(i);
            obs.tipo = 294;
            ret.add(obs);
        }
        for (int i = 0; i < latex.size(); i++) {
            ObjetoPaupavel obs = latex.get(i);
            obs.tipo = 350;
            ret.add(obs);
        }
        for (int i = 0; i < tnts.size(); i++) {
            ObjetoPaupavel obs = tnts.get(i);
            obs.tipo = 367;
            ret.add(obs);
        }
        for (int i = 0; i < campfire_food.size(); i++) {
            ObjetoPaupavel obs = campfire_food.get(i);
            obs.tipo = 531;
            ret.add(obs);
        }
        return ret;
    }

    /**
     * All lists, tnts_aux included, are emptied first, so a load replaces the current objects
     * rather than adding to them.
     */
    public void loadAllObjsPaupavel(ArrayList<ObjetoPaupavel> ops){
        teleportes.clear();
        teleportesToActivate.clear();
        placas.clear();
        latex.clear();
        tnts.clear();
        tnts_aux.clear();
        campfire_food.clear();
        for (int i = 0; i < ops.size(); i++) {
            ObjetoPaupavel ob = ops.get(i);
            // The list is chosen by tipo through getOPList, so an object whose tipo maps to no
            // list gets null here and throws; each tipo saved by getAllObjsPaupavel has a list.
            getOPList(ob.tipo).add(ob);
        }
    }

    /**
     * A null texture selects the built-in control sheet, with offsets depending on layout 1 or any
     * other value; a custom texture always uses one fixed set of offsets.
     */
    public void setControlLayout(int layout, Texture tex){

        if(tex == null){
            control = controls_def;
            if(layout == 1){
                x_a = 64;
                y_a = 64;
                x_b = 96;
                y_b = 64;
                x_c = 64;
                y_c = 0;
            }else{
                x_a = 0;
                y_a = 64;
                x_b = 32;
                y_b = 64;
                x_c = 0;
                y_c = 0;
            }
        }else{
            x_a = 9;
            y_a = 83;
            x_b = 87;
            y_b = 83;
            x_c = 32;
            y_c = 13;
            control = tex;
        }
    }

    public void leftHost(boolean mostrartoast) {

        if(mostrartoast)
            ClassePonte.showtoast(Textos.getString(R.string.mp27));

        // When the host leaves during loading, loading is broken off and the flags are set as if
        // initialisation had finished, so the loading state is not left pending.
        if(carregando || acabou_de_carregar){
            MLogger.println("HOST SAIU SEM CARREGAR!?!? "+carregando+" "+acabou_de_carregar);
            menus0.breakLoading();
            jahinicializou = true;
            carregando = false;
            acabou_de_carregar = false;
        }

    }

    /**
     * The ID is the String hashCode of the world directory plus the current world name when one is
     * set; it is a 32-bit hash, so two different paths can share an ID.
     */
    public static int getWorldHashForMultiplayerID(){


        String filefase = SDManage.worlddir;


        if(SDManage.currentnomefase != null){
            filefase += SDManage.currentnomefase;
        }



        int rethash = filefase.hashCode();


        return rethash;

    }
	
	/**
	 * Runs at most once at a time: exittomenuaux stays true until the background cleanup below
	 * finishes, so repeated calls (back button and menu) are ignored meanwhile. Called while
	 * already in the 2D menus, it clears the flag and does nothing.
	 */
	public void safeexitToMenu(){
		if(!exittomenuaux){
			exittomenuaux = true;
			if(menusoffgame){
				exittomenuaux = false;
				return;
			}
			// Stops the background draw thread under its lock, then wakes anyone waiting on the
			// lock so they see that the thread is gone.
			synchronized (backdraw_lock) {
				if(backdraw_thread != null){
					backdraw_thread.stop_this();
					backdraw_thread = null;
				}
				backdraw_lock.notifyAll();
			}
			exibeMultiPlayerChat(false);
			//Serve para permitir o exit To menu devido ao botao voltar e pela barraw
			checou_blessed = false;
			grandaccel = 1;
			grandaccel_aux = 480;
			exibindobutton_chat = false;
			closeAll();
			dt_aux_waiting = 0;
			aux_waiting = false;
			showWaiting(false);
			waiting_chunk = false;
			clicourestart = false;
			firstSpin = false;
			boxaux.exitToMenu();
			specialitems.exitToMenu();
			BannerControl.setVisible(false, 0);
			LeaderBoardsAux.exitToMenu();
			exittomenu = false;
			
			showWaitingSaving(true);
			if(menusdead != null) menusdead.reset();//por as coisas a zero no menu dead ao sair por qualquer motivo
			
			ManejaXP.saiu();
			
			// Starts the exit save before the cleanup task is queued. The task below waits for the
			// save to finish before it releases the worlds and chunks.
			save(1, false, true);
			save_exit_aux = true;

			// All teardown runs on the save executor, off the render thread. The fields it nulls
			// must not be used by rendering until ingame becomes false at the end.
			Runnable SALVE = new Runnable() {
				@Override
				public void run() {
					// On critically low RAM devices with 15 or less available (as measured by
					// calcMemAvail), memory is compacted before the large releases that follow.
					if(LostMiner.isLowRamCritic && LostMiner.calcMemAvail(0) <= 15){
						MemoryHelper.compact();//importante no lowram
					}
					
					MLogger.println("exiting!");
					MLogger.println("SALVOU!");
					//espera o save em andamento terminar
					if(saving){
						synchronized (Locks.savelock) {
							while(saving && !LostMiner.finished) {
			            		try {
			            			Locks.savelock.wait(100);
			            		} catch (InterruptedException e) {
			            		}
			            	}
						}
					}
					
					if(DialogsCentral.exibindowaitinghost){
						showWaitingForHost(false);
					}
					
					ManejaEfeitos.getInstance().stopChuva();
					NearbyConnectionsAux.stopAll(true);
					MultiPlayer.clear();
					
					pause = false;
					exibindo_achievement = false;
					AchievementBlit1.achievementbanner.clear();//garante que o achievement nao continue em exibxicao mesro saindo para ao mundo 2d
					StableManager.exit();
					FornoManager.clear();
					BauManager.clear();
					bloods.clear();
					teleportes.clear();
					teleportesToActivate.clear();
					placas.clear();
					latex.clear();			
					tnts.clear();
					tnts_aux.clear();
					campfire_food.clear();
					craft.clearAll();
					fumacaeffect.release();
					fumacaeffect = null;

					// Particle systems and smoke are freed and then nulled. A second free is
					// therefore impossible, but any use after this point would throw.
					freeLevel();
					particulas1.free();particulas1 = null;
					particulas_break.free();particulas_break = null;
					particulasFood.free();particulasFood = null;
					particulasItems.free(); particulasItems = null;
					particlesNew.dispose(); particlesNew = null;
					actsmoke.free(); actsmoke = null;
					
					em_alguma_quest = false;
					segurando_algo_especial = false;
					picaretaOn = false;
					picaretaAux = true;
					comendo = false;
					bebendo = false;
					bebendo_aux = false;
					quebrando = false;							
					clicando_em_livro = 0;
					item_esp = false;
					sleeping = false;
					sleeping_aux = 0;
					ms = 0;
					last_tiro_ms = 0;
					atirou_projetil = false;
					carregando_item = false;
					morreu = false;
					savedDead = false;
					tempo_blood = 0;
					minuteaux = 0;
					minuteaux_refresh = 0;
					fisgandopeixe = false;
					milking = false;
					domando = false;
					domando_qual = 0;
					new_game = false;
					new_game_save = false;
					world = null;
					Sombraworld = null;
					WaterWorldFront = null;
					WaterWorldLado = null;
					Bolhasworld = null;
					skyworld = null; 
					bgworld = null; 
					layer1world = null;
					cam = null;
					dynamicWorld = null;//So exite um em todo o processo
					Partiworld = null;
					Partiworld2 = null;
					player = null;
					comecouDead = false;
					iniciou_jogo = false;
					loadp = -1;
					dtloadaux = 0;
					loadinggame = false;
					mob_quest_aux = null;
					mob_aux = null;
					mob_carregando = null;
					exibindoFala = false;
					talking = null;
					mobDaQuest = null;	
					entrounovoplayer = false;
					if(cv != null){
						cv.closeAllFornos();
						cv.release();
					}
					cv = null;
					if(mm != null){
						mm.clear();
						mm.freeAllMobs();
					}
					mm = null;
					
					// PoolObjs is a singleton, so refreshing the reference here and then resetting
					// it clears the shared pool for the next world.
					poolobjs = PoolObjs.getInstance();//como agora e singleton nao ha problemas de guardar essa variavel aqui entao fico apenas atualizado
					poolobjs.reset();
					PoolMobs.getInstance().clear();
					AllChunks.release();
					gui1.reset();
					gui1.selected = 1;
					menusoffgame = true;
					menus0.setInGame(false);
					// Hands the screen chosen by exitToMenu(int) to the menus, then returns it to
					// 0 as the default for the next exit.
					menus0.setScreen(screen);
					screen = 0;
		
					menus0.resetToBack();
					player = null;
					loadp = -1;
					dtloadaux = 0;
					loadinggame = false;
					showWaitingSaving(false);
					saving_critic = false;
					inside_saving_critic = false;
					// Collision bookkeeping restarts from the current time, with -1 meaning no
					// column or row recorded yet.
					lasSeg1Col = segaux;
					lasSeg2Col = segundos_de_jogo;
					lastNewCol_aux = -1;
					lastNewCol = -1;
					lastNewLin_aux = -1;
					ColLib = true;
					MLogger.println("end exiting!");
					
					SDManage.newGameResetValues();
					// Game mode statics are shared by every mob and world, so they must be cleared
					// before another world is loaded.
					CRIATIVO = false;
					HARDCORE = false;
					FANTASMA_HARDCORE = false;
					if(VersionValues.setToGDX)MemoryHelper.compact();//importante no lowram
					

					// Clearing the guard before menus0.saiuDeUmMundo() and ingame = false allows a
					// new exit only once cleanup is done.
					exittomenuaux = false;

					menus0.saiuDeUmMundo();
					ingame = false;
				}
			};
			// The cleanup is only queued while the save executor is still running.
			if(!mExecutorSave.isShutdown())mExecutorSave.submit(SALVE);
		}
	}
	
	/**
	 * Only records the request and the target screen; safeexitToMenu performs the exit and clears
	 * exittomenu.
	 */
	public void exitToMenu(int screen){
		this.screen = screen;
		exittomenu = true;
	}
	/**
	 * Same as exitToMenu(int) with the default screen 0.
	 */
	public void exitToMenu(){
		screen = 0;
		exittomenu = true;
	}
	
	/**
	 * Screen 4 is the in-game options screen opened over the running game.
	 */
	public void showOptionsInGame(boolean in) {
		menusoffgame = in;
		menus0.setInGame(in);
		menus0.setScreen(4);
	}
	
	public void showCreativeOptionsInGame(boolean in) {
		menusoffgame = in;
		menus0.setInGame(in);
		// The creative options screen is set only when opening; closing just leaves the menus.
		if(in)menus0.setScreen(ManagerMenusOffGame.creativeopts);
	}
	
	public void leftPlayer(String endpointPlayerId, String mEstablishedPlayerName) {
		ClassePonte.showtoast(endpointPlayerId + " has left room");
	}
	
	public void refused(String endpoint) {
			ClassePonte.showtoast(endpoint);
	}
	
	/**
	 * Sends every visible mob to the newly joined peer. Holds mobslock so the mob list cannot
	 * change while it is walked.
	 */
	private void newPlayerAux(){
		synchronized (Locks.mobslock) {
				MyArrayList<Mob> mobVis = mm.getMobVis();
				// The list has its own cursor, so it is reset before the walk and again after it
				// to leave it at the start for other users.
				mobVis.reset();
				Mob aux = mobVis.getNext();
				while(aux != null){
					// Long.MIN_VALUE marks a mob with no network id yet; one is assigned before
					// sending so both sides refer to the same mob.
					if(aux.UIDD == Long.MIN_VALUE)aux.setUIDD();
					// The last two arguments are always 0 here.
					MultiPlayer.sendAMob(aux.UIDD, aux.tipo, aux.i, aux.j, aux.thismob.coracoes, aux.thismob.tique_aux, aux.posJPCT.x, aux.posJPCT.y, aux.thismob.idAcao, aux.thismob.seedAcao, aux.thismob.randomAux, aux.thismob.trader, (byte) aux.dir, 0, 0);					
					aux = mobVis.getNext();
				}
				mobVis.reset();
			
		}
	}
	
	/**
	 * Creates the background draw task lazily and submits it only if the executor is still
	 * running. It then wakes the task so it can handle new work such as announcing mobs to a new
	 * player.
	 */
	private void avisaBackThread(){
		synchronized (backdraw_lock) {
			if(backdraw_thread == null){
				backdraw_thread = new BDraw();
				if(!mExecutorBDraw.isShutdown())mExecutorBDraw.submit(backdraw_thread);
			}
			// In GDX builds while the app is in the background, the thread is also started
			// explicitly with this tag.
			if(VersionValues.setToGDX && MSurfaceView.application_background_gdx){
				backdraw_thread.begin("BDRAW_TH");
			}
			backdraw_lock.notifyAll();
		}
	}
	
	/**
	 * A status other than 1 shows the "has joined" toast; status 1 skips it.
	 */
	public void newPlayer(int Result_STATUS_SUCCESS, String mEstablishedPlayeId){
		if(Result_STATUS_SUCCESS != 1)conectou(mEstablishedPlayeId);
		
		// Only the host forwards the status and sets entrounovoplayer, which asks for the existing
		// mobs to be sent to the new player.
		if(MultiPlayer.PreparedToHost()){//sou o host
			MultiPlayer.sendWordToPlay(Result_STATUS_SUCCESS);
			// Volatile because it is set here and read by another thread.
			entrounovoplayer = true;//o host vai notificar o novo jogador da existencia de todos os mobs
		
		}
		avisaBackThread();
		
	}
	
	public void desconectou(int Result_STATUS_SUCCESS, String mEstablishedPlayerName){
		// As in newPlayer, status 1 suppresses the toast.
		if(Result_STATUS_SUCCESS != 1){
			ClassePonte.showtoast(mEstablishedPlayerName + " left room");
		}
	}
	
	
	private void conectou(String mEstablishedPlayerName){
		ClassePonte.showtoast(mEstablishedPlayerName + " has joined");
	}


    public void init(){




        SpriteAux.init();



        // Logging is switched off before any resources load, so the loaders that follow do not
        // produce log output.
        Logger.setLogLevel(-1);

        key = OtherStuff.check01(ClassContainer.main);
        partidasvideoaux = myPreferences.getInt("partidas",0);
        // The play counter is read, incremented and committed at once, so every call to init
        // counts one more session even if the game is left before it starts.
        partidasvideoaux++;myPreferences.putInt("partidas",partidasvideoaux);myPreferences.commit();

        loadResources = new ManejaModelos();

        //Carregar Shaders
        mySkinShader = ManejaModelos.LoadShader("shaders/skinsel_vec.glsl", "shaders/skinsel_frag.glsl");
        objsShader = ManejaModelos.LoadShader("shaders/objs_vec.glsl", "shaders/objs_frag.glsl");
        waterShader = ManejaModelos.LoadShader("shaders/water_vec.glsl", "shaders/water_frag.glsl");
        lumiShader = ManejaModelos.LoadShader("shaders/lumi_vec.glsl", "shaders/lumi_frag.glsl");
        myCapsuleShader = ManejaModelos.LoadShader("shaders/capsule_vec.glsl", "shaders/capsule_frag.glsl");
        blocsShader = ManejaModelos.LoadShader("shaders/blocs_vec.glsl", "shaders/blocs_frag.glsl");
        myBonusShader = ManejaModelos.LoadShader("shaders/bonus_vec.glsl", "shaders/bonus_frag.glsl");
        myColorShader = ManejaModelos.LoadShader("shaders/color_vec.glsl", "shaders/color_frag.glsl");
        myColorizeShader = ManejaModelos.LoadShader("shaders/colorize_vec.glsl", "shaders/colorize_frag.glsl");
        myHatShader = ManejaModelos.LoadShader("shaders/hat_vec.glsl", "shaders/hat_frag.glsl");
        myMagmaShader = ManejaModelos.LoadShader("shaders/magma_vec.glsl", "shaders/magma_frag.glsl");
        myPlayerTransporteShader = ManejaModelos.LoadShader("shaders/transporte_vec.glsl", "shaders/transporte_frag.glsl");
        myFundoShader = ManejaModelos.LoadShader("shaders/fundo_vec.glsl", "shaders/fundo_frag.glsl");
        divaux=6.28F;




        // This must stay after the shaders are loaded, because waterShader is only assigned above.
        waterShader.setStaticUniform("amplitude",-0.6F);


        if(GameConfigs.debugadjustCamera){
            if(GameConfigs.debugVIEWFROMFAR){
                GameConfigs.ALTURA_CAM*=GameConfigs.debugMultFactor;
            }
        }



        //Blending
        Config.glTransparencyMul = 0.1f;
        Config.glTransparencyOffset = 0.06f;



        // The visibility lists are created fresh here, so anything listed before a second init is
        // dropped rather than carried over.
        visible_dps= new MyLinkedList<DroppedItem>();

        visible_explosion= new MyLinkedList<Explosion>();
        visible_explosionother= new MyLinkedList<ExplosionOthers>();
        visible_flames= new MyLinkedList<DragonFlame>();
        visible_spines= new MyLinkedList<MageSpine>();
        visible_powers1= new MyLinkedList<MagePower>();
        visible_birds= new MyLinkedList<Bird>();
        visible_ls= new MyLinkedList<EspSlime>();

        // If decoding fails, the exception is only printed and m1, m2 and m3 keep their previous
        // values, which are null on a first init.
        try {
            m1=new String(Base64.decode("WW91IGFyZSBwbGF5aW5nIGFuIHVucmVnaXN0ZXJlZCB2ZXJzaW9uIG9mIExvc3RNaW5lci4uLiBJZiB5b3UgbGlrZWQgdGhpcyBnYW1lLCBwbGVhc2Ugc3VwcG9ydCB0aGUgZGV2ZWxvcG1lbnQgYW5kIGRvd25sb2FkIHRoZSBvZmZpY2lhbCB2ZXJzaW9uIGZyb20gR29vZ2xlIFBsYXkh"));
            m2=new String(Base64.decode("T0s="));
            m3=new String(Base64.decode("RVhJVA=="));
        } catch (Base64DecoderException e) {
            e.printStackTrace();
        }

        shaders_carregados++;
    }
    /**
     * This resets the counter to 1, not 0, so it matches the value init leaves after counting the
     * current session.
     */
    public void resetpartvideoaux(){
        partidasvideoaux=1;
        myPreferences.putInt("partidas",partidasvideoaux);
        myPreferences.commit();
    }
    /**
     * A null mob only clears the visibility flag and leaves the stored position and compass state
     * untouched.
     */
    public void MobDaQuestEscondeu(Mob m){
        if(m!=null){
                // The mob's grid position is copied before the mob is unmarked, so the compass can
                // point to where it was last seen.
                int pI = m.i;
                int pJ = m.j;
                questblit.pos_mobI = pI;
                questblit.pos_mobJ = pJ;
            m.marcado = false;
            mobDaQuest = null;
            setBussolaDir(pI,pJ);
        }else{
            ManageMobs.mob_quest_visivel=false;
        }
    }
    public void MobDaQuestapareceu(Mob m){
            // A value of -1 marks "no stored position" while the mob is on screen, and the compass
            // is hidden in the same step.
            questblit.pos_mobI=-1;
            questblit.pos_mobJ=-1;

        mobDaQuest=m;
        // m must not be null here, because it is dereferenced straight away.
        mobDaQuest.marcado=true;
        exibindo_bussola=false;
        ManageMobs.mob_quest_visivel=true;
    }
    public void setBussolaDir(int i,int j){

        exibindo_bussola=true;
        destBussolaI=i;
        destBussolaJ=j;
    }
    public DiscreteDynamicsWorld getPhysicsWorld(){
        return dynamicWorld;
    }



    public void loadPlayerVars(boolean temSono,float tempoPSono,float segsVivo,boolean montado,int energiamontaria,boolean montariaselvagem,int montariaqual,int idAcaoMontaria){
        LOADtemSono=temSono;
        LOADtempoPSono=tempoPSono;
        LOADsegsVivo=segsVivo;
        LOADmontado=montado;
        LOADenergiamontaria=energiamontaria;
        LOADmontariaselvagem=montariaselvagem;
        // A mounted player whose saved mount id is 0 is given mount 43, so a mounted state never
        // keeps mount id 0.
        LOADmontariaqual=montariaqual;if(montado && montariaqual==0){LOADmontariaqual=43;}
        LOADidAcaomontaria=idAcaoMontaria;

    }
    public void pointLoading() {pointLoading(false,false);}
    /**
     * Each call advances loadp by one step. The first call also starts the timer, so it reports
     * nothing unless forced.
     */
    public void pointLoading(boolean forcar,boolean concluiu){

        if(loadp==-1){
            dtloadaux = System.currentTimeMillis();
            loadp=0;
        }
        long auxatual=System.currentTimeMillis();
        // report progress at most every 40 ms unless forced
        if(auxatual-dtloadaux>=40 || forcar){
            float temp;
            if(loadinggame) {
                // While a game loads, progress runs over 24 steps, so loadp 12 reports 0.5.
                // Otherwise it runs over 1028 steps.
                temp = ((float) loadp) / (23f+1f);
            }else {
                temp = ((float) loadp) / 1028f;
            }
            // The value is capped at 1 so that overshooting the expected step count never reports
            // more than 100%. Passing concluiu jumps straight to 1.
            if(temp>=1f || concluiu){
                temp=1f;
            }
            ClassePonte.comunicapercent(temp);
            dtloadaux=System.currentTimeMillis();
        }
        loadp++;
    }


    private void initMultiPlayerValues(){
        // Each screen is created only once, so calling this again keeps the existing screens. The
        // chunk multiplayer setup, however, runs on every call.
        if(hostingame==null)hostingame=new ScreenMultiHostDats(fb);
        if(screenchat==null)screenchat=new ScreenMultiChat(glFont,glFont2,r);
        if(clientingame==null)clientingame=new ScreenMultiClientDats(fb);

        ManageChunksMultiplayer.initMultiplayer(cv);

        // The chat is shown and the game start is signalled only in a multiplayer session. Even
        // so, multiplayer_init is set in either case.
        if(MultiPlayer.ehMultiPlayer()){
            exibeMultiPlayerChat(true);
            MultiPlayer.startedGame();
        }

        multiplayer_init = true;
    }

    /**
     * This blocks the calling thread for at most about tempo ms while sound loading finishes. It
     * returns at once if sound is off or already loaded.
     */
    private void waitSound(final int tempo){
        if(ManejaEfeitos.playSound && !ManejaEfeitos.jahCarregou2) {

            long aux=System.currentTimeMillis();
            // The loop also ends when the app is finishing, so shutdown is never held up by sound
            // loading.
            while (!ManejaEfeitos.jahCarregou2) {
                if(System.currentTimeMillis()-aux>tempo){
                    break;
                }
                if(LostMiner.finished){
                    break;
                }
                // The flag is checked again under the lock before waiting, so a notify sent
                // between the outer check and the wait is not missed. The timed wait also limits
                // any single missed wake-up to tempo ms.
                synchronized (Locks.load_sound_lock) {
                    if(!ManejaEfeitos.jahCarregou2) {
                        try {
                            Locks.load_sound_lock.wait(tempo);
                        } catch (final InterruptedException ignored) {
                        }
                    }
                }
            }
        }
    }
		
public void initGame(boolean loading, long seed){
	
	ingame  = true;
	
	worldPass = "";
	
	waiting_chunk = false;

	exibetutorial = false;
	
	clicourestart = false;
	
	save_exit_aux = false;
	
	saving = false;
	
	quantossaving = 0;
	
	saving_critic = false;
	inside_saving_critic = false;
	
	lastZoomX = -1;
	lastZoomY = -1;
	
	seconds_since_lastsave = 0;
	
	savesecondsaux = 0;
	
	daycycle.reset();

	boxaux.initGame();
	specialitems.initGame();
	
	teleportes.clear();

	teleportesToActivate.clear();
	placas.clear();

	latex.clear();

	tnts.clear();
	tnts_aux.clear();

	campfire_food.clear();

	acabou_de_carregar = false;
	
	ManejaEfeitos.getInstance().pauseMusicTitle();
	
	freeLevel();
	
	chegouajogar = true;
	
	ObjetoPlayer.criativo = CRIATIVO;
	Spawner.spawner_ativo = true;
	
	loadinggame = loading;
	
	long time_aux = System.currentTimeMillis();
	
	carregando = true;
	
	pointLoading();
	waitSound(200);
	
	int p_dir[] = new int[1];
	
	inventory = new Inventory();
	craft = new CraftTable();
	energia = new ManageEnergia();
	
	FornoRecipes.getIntancia();
	Recipes.getIntancia();
	
	mm = new ManageMobs();
	ClassContainer.setManageMobs(mm);
	
	pointLoading();
	waitSound(600);
	
	Achievements.ordemExibicao.clear();
	
	Achievements.init();
	
	StableManager.init();
	
	FornoManager.init();

	BauManager.init();
	
	Fishing.init(fbW, fbH);
	Milking.init(fbW, fbH);
	
	MiniGameDomar.init(fbW, fbH);
	
	if(MultiPlayer.HostOrSolo()){
	
		if(loading){
			SDManage.loadBasicDados(energia, pos_ini, gui1, p_dir, inventory, craft);
			SDManage.loadWorldDats();
			p_dir_ini = p_dir[0];
			
			if(!using_compressed_world_files){
				for(int n=0;n<ChunkValues.QUANTOSCHUNKDISK;++n){
					SDManage.convertToNewFormat(n);
				}
				using_compressed_world_files = true;
			}
		}else{
			ManejaXP.init(0);
			coinsgui.setCoinsDirect(0);
			SpawnerMobsVolatil.carregaNovosLocais();
		}	
				
	}else{
		
		MultiPlayer.askBaseWorldDatas();
		
		if(SDManage.jahTemDados()){
			
			SDManage.loadBasicDados(energia, pos_ini, gui1, p_dir, inventory, craft);

		}else{
			ManejaXP.init(0);
			coinsgui.setCoinsDirect(0);
		}
		
	}
	
	if(!loading){
		if(CRIATIVO){
			ManejaXP.init(0);
		}
	}
	
	gui1.setCriativo(CRIATIVO);
	energia.setLevel(ManejaXP.levelAtual, ManejaXP.levelAtual, true);
	
	this.mySeed = seed;
	
	AllChunks.set();
	
	StableManager.loadAchs();
	
	pointLoading();
	waitSound(600);
	
	if(!jahinicializou){
	
	shop = new Shop();
	shop.init();
	
	treasureaux = new TreasureAux();
	treasureaux.init();
	
	}
	
	world = new World();
	
	Sombraworld = new World();
	
	Bolhasworld = new World();

	ChunksWorld = new World();

	farWorldAux = new World();
	farWaterWorldAux = new World();
	WaterWorldFront = new World();
	WaterWorldLado = new World();

	skyworld = new World();
	
	bgworld = new World();
	
	layer1world = new World();
	
	ovoworld = new World();
	
	bonusworld = new World();
	
	spinworld = new World();
	
	bussolaworld = new World();
	
	guiworld = new World();
	
	world.setFogging(World.FOGGING_DISABLED);

	skyworld.setFogging(World.FOGGING_DISABLED);

	bgworld.setFogging(World.FOGGING_DISABLED);

	layer1world.setFogging(World.FOGGING_DISABLED);

	bussolaworld.setFogging(World.FOGGING_DISABLED);

	ovoworld.setFogging(World.FOGGING_DISABLED);
	
	bonusworld.setFogging(World.FOGGING_DISABLED);
	
	spinworld.setFogging(World.FOGGING_DISABLED);
	
	guiworld = new World();
	
	setPhisycWorld();
	
	cam = new MCamera(0, 0, GameConfigs.ALTURA_CAM); 

	world.setCameraTo(cam);
	
	cam.setFOV(1.25f);
	
	world.setAmbientLight(512, 512, 512);
	
	Sombraworld.setAmbientLight(512, 512, 512);
	
	ChunksWorld.setAmbientLight(512, 512, 512);
	farWorldAux.setAmbientLight(512, 512, 512);
	farWaterWorldAux.setAmbientLight(512, 512, 512);	
	
	WaterWorldFront.setAmbientLight(512, 512, 512);
	WaterWorldLado.setAmbientLight(512, 512, 512);	
	
	Bolhasworld.setAmbientLight(512, 512, 512);
	
	skyworld.setAmbientLight(512, 512, 512);
	bgworld.setAmbientLight(512, 512, 512);
	layer1world.setAmbientLight(512, 512, 512);
	
	ovoworld.setAmbientLight(512, 512, 512);
	bonusworld.setAmbientLight(512, 512, 512);
	spinworld.setAmbientLight(512, 512, 512);
	
	bussolaworld.setAmbientLight(512, 512, 512);
	
	guiworld.setAmbientLight(512, 512, 512);
	
	Partiworld = new World();

	Partiworld.setFogging(World.FOGGING_DISABLED);
	
	Partiworld.setAmbientLight(512, 512, 512);
	
	Partiworld2 = new World();

	Partiworld2.setFogging(World.FOGGING_DISABLED);
	
	Partiworld2.setAmbientLight(512, 512, 512);
	
	particulas_break = new ParticulasBreak(world);
	particulasFood = new ParticulasFood(Sombraworld);
	particulasItems = new ParticulasItems(world);
	
	particlesNew = ParticlesNew.getInstance();
	particlesNew.init(world);
	
	energia.setdestXini(rheight, glFont2);

	waitSound(200);
	
	MLogger.println("H000000..");
	
	animplants = new AnimPlants();
	
	if(!loading){
		SDManage.newGameResetValues();
	}
	
		cv = new ManageChunks(mySeed, mm, animplants, ChunksWorld);
		
		ClassContainer.setManageChunks(cv);
		
		cv.set(mySeed, loading ? false : true);
		
		testegrama = new TesteGrama();
		testegrama.init();
		
		farmlandaux = new FarmLandAux();
		farmlandaux.init();
		specialblocks = new SpecialBlocks();
		specialblocks.init(world);
		
		bubbles = new BubbleColumn();
		bubbles.init(world);

		if(MultiPlayer.ehCliente()){
			long cctt = System.currentTimeMillis();
			MLogger.println("waiting id...");
			if(!MultiPlayer.recebeuId){
			synchronized (MultiPlayer.ID_aux) {
				while(!MultiPlayer.recebeuId && !LostMiner.finished){
					try {
						MultiPlayer.ID_aux.wait(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			}
			MLogger.println("recebeu id em "+(System.currentTimeMillis()-cctt));
			MultiPlayer.setMyID(MultiPlayer.MYID);
		}else{
			MultiPlayer.setMyID(1);
		}
		
		pointLoading();
		waitSound(600);
		
		cam.setAltura(ALTURA_CAM_FAR);
		int consff[] = ChunkValues.chunksVisiveis(cam, ALTURA_CAM_FAR, fb);
		
		cam.setAltura(GameConfigs.ALTURA_CAM);
		
		maxVisFar = consff[0];
		
		FarBlocsX = consff[1];
		FarBlocsY = consff[2];
		
		atmosphere = new Atmosphere();
		atmosphere.set(ChunkValues.maxBlocosTotal, ChunkValues.maxBlocosTotalY, consff[1], consff[2]);
		luminosityFar = new Luminosity(consff[1], consff[2]);
		luminosity = new Luminosity(ChunkValues.maxBlocosTotal, ChunkValues.maxBlocosTotalY);
		
		luminosityFar.set(Sombraworld);
		luminosityFar.grande.setVisibility(false);
		
		luminosity.set(Sombraworld);

		luminosity.reset(spawni, spawnj, atmosphere);
		
		j_praia1_aux = (cv.maxVis*4);
		j_praia2_aux = (ChunkValues.NCHUNKS*4)-j_praia1_aux;
		underground = ((cv.maxVis+ChunkValues.AIRCHUNKS)*4);
		
		water = new Water(cv.maxVis, (int) maxVisFar);
		water.addAll(world);
		
		bussola = SpriteAux.criaSprite(10,10);
		SpriteAux.setTexture(bussola, "anim", 32, 32, 2, 6, false);
		bussola.translate(0, -10, 200);
		bussola.setSortOffset(100000);
		bussola.build(false);
		bussola.setTransparency(10);
		bussolaworld.addObject(bussola);
		
		pointLoading();
		waitSound(1000);
		
		boolean spawn_anim = true;
		if(MultiPlayer.ehCliente()){
			spawn_anim = SDManage.jahTemDados();	
		}
		
		poolobjs = PoolObjs.getInstance();
		poolobjs.reset();
		
		PoolMobs.getInstance().preInit();
		
		load(loading && spawn_anim);
		
		if(loading && !MultiPlayer.ehCliente()){
			
			Date data_antiga = new Date();
			
	        long dif = GameConfigs.daysBetween(lastdate, data_antiga);
	        
	        //se for dia diferente daquele ultimo, atualiza data
	        if(dif != 0){
	        	newgameday = true;
	        	lastdate = data_antiga;
	        	
	        	spinsPrizesDisponiveis = 10;
	        }
	        
	        if(GameConfigs.ehtop){
	        	GameConfigs.TEMPO_PARA_ATIVAR_TELEPORTES = 0;
	        }
			
		}else{
			startmilis = System.currentTimeMillis();
			
			startdate = new Date();
			lastdate = new Date();
			
			newgameday = true;
			
			if(GameConfigs.ehtop && (!MultiPlayer.ehMultiPlayer())){
				GameConfigs.TEMPO_PARA_ATIVAR_TELEPORTES = 0;
			}
			
			spinsPrizesDisponiveis = 10;
		}
		
		pointLoading();
		waitSound(600);
		
		physicsaux = new IslandAround(cv.maxVis, player.getRigidBody());
		add_to_world(player);
		
		player.setEnergia(energia);
				
		anim_player = player.esse;
		
		craft.verificaReceita();
		
		fumacaeffect = FumacaEffect.getInstance();
		fumacaeffect.init(world);
		
		actsmoke = new ActSmoke(world);
		
		objetos = new Objs(cv.maxVis, world, world, WaterWorldFront, WaterWorldLado);
			
		playerToPos(player.posJPCT);
		
		if(loading){
			if(!InventoryGui.exibeSegundaRoupa){
				int capacete2 =  craft.getCapacete_pag2();
				int torso2 =  craft.getTorso_pag2();
				int calca2 =  craft.getCalca_pag2();
			
			if(capacete2 != 0 || torso2 != 0 || calca2 != 0){
				
				int cap_d2 = craft.getDurabCapacete_pag2();
				int tor_d2 = craft.getDurabTorso_pag2();
				int cal_d2 = craft.getDurabCalca_pag2();
				
				// o que nao couber no inventario vai para o chao
				if(capacete2 != 0){
					int add[] = joga_invetario(capacete2, 1, false, false, false, cap_d2, last_pos[0], last_pos[1], 0, 0, null, null, false);
					if(add[0] == 0){
						joga_item_no_chao(capacete2, false, 1, cap_d2, null, last_pos[0], last_pos[1], true, false);
					}

				}
				
				if(torso2 != 0){
					int add[] = joga_invetario(torso2, 1, false, false, false, tor_d2, last_pos[0], last_pos[1], 0, 0, null, null, false);
					if(add[0] == 0){
						joga_item_no_chao(torso2, false, 1, tor_d2, null, last_pos[0], last_pos[1], true, false);
					}
				}
				
				if(calca2 != 0){
					int add[] = joga_invetario(calca2, 1, false, false, false, cal_d2, last_pos[0], last_pos[1], 0, 0, null, null, false);
					if(add[0] == 0){
						joga_item_no_chao(calca2, false, 1, cal_d2, null, last_pos[0], last_pos[1], true, false);
					}
				}
				
				craft.reset_pag2();
				
			}
			
			if(craft.armorPag != 0){
				//MUDAR PARA PRIMEIRA PAGINA
				craft.changeArmorPage(0);
			}
			
			}
			
			int capacete =  craft.getCapacete();
			if(capacete != 0){
				addArmorToPlayer(capacete, Armors.CAPACETE);
			}
			int torso =  craft.getTorso();
			if(torso != 0){
				addArmorToPlayer(torso, Armors.TRONCO);
			}
			int calca =  craft.getCalca();
			if(calca != 0){
				addArmorToPlayer(calca, Armors.CALCA);
			}
			
		}else{
			
			using_compressed_world_files = true;
		}
		
		String world_name_r = null;
		
		if(!VersionValues.setToGDX){
			
		// a chave tem que bater com o nome decodificado
		if(key != null){
		try {
			world_name_r = new String(Base64.decode(name));
		} catch (Base64DecoderException e) {
			e.printStackTrace();
		}
		if(!key.equals(world_name_r)){
			cv.release();
		}
		}
		
		}
		
		if(loading){
			atmosphere.calc(last_pos[0], last_pos[1]);
			luminosity.reset(last_pos[0], last_pos[1], atmosphere);
			
			objetos.reset(last_pos[0], last_pos[1], true);
			
		}
		
		cv.setObjs(objetos);
		
		pointLoading();
		waitSound(200);

		foco = new Foco(Sombraworld);
		
		particulas1 = new Particulas();
		
		Object3D[] array = particulas1.particulas;
		for(int i=0;i<array.length;++i){
			Object3D aux = array[i];
			Partiworld.addObject(aux);
			aux.setVisibility(false);
			SpriteAux.initObject(aux, false);
		}
		
		gotasangue = new GotaSangue();
		
		array = gotasangue.particulas1;
		for(int i=0;i<array.length;++i){
			Object3D aux = array[i];
			world.addObject(aux);
			aux.compile(false,true);
			aux.build(true);
			aux.setVisibility(false);
		}
		
		array = gotasangue.particulas2;
		for(int i=0;i<array.length;++i){
			Object3D aux = array[i];
			world.addObject(aux);
			aux.compile(false, true);
			aux.build(true);
			aux.setVisibility(false);
		}
		
		array = gotasangue.particulas3;
		for(int i=0;i<array.length;++i){
			Object3D aux = array[i];
			world.addObject(aux);
			aux.compile(false, false);
			aux.build(false);
			aux.setVisibility(false);
		}
		
		bodyexpl = new BodyExplosion();
		
		array = bodyexpl.particulas;
		for(int i=0;i<array.length;++i){
			Object3D aux = array[i];
			world.addObject(aux);
			SpriteAux.initObject(aux, false);
		}
		
		numbers = new Numbers(world);
		
		plants = new PoolPlants(cv.maxVisX2, world);
		
		fires = new PoolFire(world);

		cv.setPlants(plants);
		
		ObjHitAux.inicializa(world);
		
		pointLoading();
		waitSound(600);
		
		foco.setValues(fb, cam, 0, 0);
	
		Sombraworld.setCameraTo(cam);
		
		ChunksWorld.setCameraTo(cam);
		farWorldAux.setCameraTo(cam);
		farWaterWorldAux.setCameraTo(cam);		
		WaterWorldFront.setCameraTo(cam);
		WaterWorldLado.setCameraTo(cam);
		
		Bolhasworld.setCameraTo(cam);
		
		guiworld.setCameraTo(cam);
	
		bussolaworld.getCamera().setOrientation(cam.getDirection(), cam.getUpVector());
		
		Partiworld.setCameraTo(cam);
		Partiworld2.setCameraTo(cam);

		if((GameConfigs.debugVIEWFROMFAR && !GameConfigs.debugadjustCamera)){
			
			cam.setAltura(GameConfigs.debugMultFactor*GameConfigs.ALTURA_CAM);
		}
		
		if(gui2 != null){
			gui2.setVars(inventory, craft);
		}
		
		world.setAmbientLight(255, 255, 255);
	
		cam.setPosition(0, 0, cam.getAltura());
		
		daycycle.init(skyworld, bgworld, layer1world, fb, cam, ChunkValues.NIVELMAR*10, mySeed);
		
		daycycle.enableEffects((GameConfigs.showWeatherEffects));
	
			world.buildAllObjects();
			
			Sombraworld.buildAllObjects();
			
			ChunksWorld.buildAllObjects();
			
			WaterWorldFront.buildAllObjects();
			WaterWorldLado.buildAllObjects();

			Bolhasworld.buildAllObjects();
	
			skyworld.buildAllObjects();

			bgworld.buildAllObjects();
			
			layer1world.buildAllObjects();
		
			Partiworld.buildAllObjects();

			plants.resetPivots();

			BuildWater.nextCycle();
			
			if(energia.coracao_atual > 0 && (!FANTASMA_HARDCORE)){
			menu_showing = false;
			qualP = 0;

			water.reset();
			water.setAltura(last_pos[0], last_pos[1]);
			water.PutOnBeach(0, last_pos[0], last_pos[1]);
			
			}else{
				comecouDead = true;
			}

		if(loading){
			
			MLogger.println("loading dps...");
		
			loadDroppedItens();	
			
		}
		
		pointLoading();
		waitSound(200);
		
		ClockInt.reset();
		
		cv.last_i = -1;
		cv.last_j = -1;
		
		if(MultiPlayer.ehCliente()){
			
			if(!MultiPlayer.recebeualldatas){
			
				synchronized (MultiPlayer.allDat_aux) {
					
					while(!MultiPlayer.recebeualldatas && !LostMiner.finished){
					
				try {
					MultiPlayer.allDat_aux.wait(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
					}
				}
			}
			
			MLogger.println("DADOS DO MUNDO TUDO OK!!");
		}
		
		player.setSono(LOADtemSono);
		player.montariacoracoes = LOADenergiamontaria;
		if(LOADmontariaselvagem){
			player.monta_animal(false, false, true, LOADmontariaqual, LOADidAcaomontaria, false);
		}else{
			player.monta_animal(LOADmontado, false, false, LOADmontariaqual, LOADidAcaomontaria, false);
		}
		player.tempoToSono = LOADtempoPSono;
		segsVivo = LOADsegsVivo;
		LOADtemSono = false;
		LOADtempoPSono = 0;
		LOADsegsVivo = 0;
		LOADmontado = false;
		LOADenergiamontaria = 0;
		LOADmontariaqual = 0;
		LOADmontariaselvagem = false;
		
		iniciou_jogo = true;
		
		// confere o pacote do app
		if(!VersionValues.setToGDX){
			
			if(!OtherStuff.check02(ClassContainer.main, "com.example.lostminer")){
				cv.release();
			}
		
		}
		
		pointLoading(true, false);
		
		waitSound(1000);

		if(Achievements.jaFezOQuant(98) == 0){
			showtutflecha = true;
		}
		
		if(CRIATIVO){
			showtutflecha = false;
			player.tutorial_flecha = false;
		}
		
		if(gui3 != null){
		
		gui3.setTop(GameConfigs.ehtop, fb);
		
		}
		
		adsesps.initOvo(fb, ovoworld, bonusworld);

		adsesps.initSpin(fb, spinworld, bonusworld);
		
		initMultiPlayerValues();
		
		pointLoading(true, false);
		waitSound(2000);

		pointLoading();
		
		hostingame.reset();
		
		screenchat.reset();
		
		if(loading){
		new_game = false;
		new_game_save = false;
		}else{
			new_game = true;
			new_game_save = true;
		}
		
		hostingame.setPassword(worldPass);
		
		pointLoading();
		
		if(MultiPlayer.ehCliente()){
			setPosIniM = true;	
		}
		
		if(!loading){
			//SE FOR UM MUNDO RECEM CRIADO SETA O SPAWN AQUI
			setPosIni = true;
			cv.setSpawningPoint(spawni, spawnj);

			pos_ini.set(spawnj*10, spawni*10, -10);
			
			player.setPosIni(pos_ini);
					
			playerToPos(pos_ini);
			
			exibetutorial = true;
			
		}
		
		if(Achievements.jaFezO(143)){
			chopedTrees = 0;
		}

		pointLoading(true, true);
		
		if(GameConfigs.DEBUG_FOR_SCREENSHOTS){
		
			exibeMultiPlayerChat(true);
			GameConfigs.ehtop = true;
		}
		
		if(CRIATIVO){
			chagedWGT = true;
		}
		
		canSubmitWR = (!chagedWGT && !CRIATIVO);
		
		menus0.rate.iniciou_jogo();
		
		MLogger.println("CAN SBMIT SCORE?"+canSubmitWR);
		
		long time_aux2 = System.currentTimeMillis() - time_aux;
		
		boolean ehnewgame = !loading;
		
		AdControlEspecial.initGame(ehnewgame, partidasvideoaux, time_aux2, CRIATIVO);
		
		aux_waiting = false;
		dt_aux_waiting = 0;
		
		wait_for_chunks_ini = true;
		
		if(VersionValues.setToGDX){
			MemoryHelper.compact();
		}

		finishloading = true;
	
}
	
	public void finishload(){
		jahinicializou=true;
		carregando=false;
		iniciou_jogo = true;
		acabou_de_carregar=true;
		menusoffgame=false;
	}
	private void finishAll (){
		if (loadResources != null)
			loadResources.textureFree();
		loadResources=null;
		fb=null;
		world=null;
		Sombraworld=null;
		WaterWorldFront=null; 
		WaterWorldLado=null; 
		Bolhasworld=null;
		
		skyworld=null;
		bgworld=null;
		layer1world=null;
		
		//RENDER
		cam=null;
		pos_aux=null;
		
		//FISICA
		dynamicWorld=null;
		
		Partiworld=null;
		Partiworld2=null;
		
		//GUI
		MultiPlayer.finishWorlds();
		
		//menus
		player=null;
		
		//MANAGERS E OUTROS
		cv = null;
		
		if (menus0 != null)
			menus0.dispose();
		
		menus0 = null;
		
		// Chunks are released only if a game was started, since before that nothing was allocated
		// in AllChunks.
		if (iniciou_jogo)
			AllChunks.release();
	}
	private void addToWorld(Object3D obj,World m_world){
		m_world.addObject(obj);
	}
	
	private void invent_inicial(){
		addArmorToPlayer(-106, Armors.CAPACETE);
		
		craft.setItem(0,-106,false,1,false,-1,null);
		if(TutorialManager.exibeTutAdvanced){
			gui1.setItem(1,true,35,false,2,-1,null);
		}
	}
	private void load(boolean load){
		if (!load){//jogo novo
			MLogger.println("JOGO NOVO");
			
			inventory=new Inventory();
			craft=new CraftTable();
			energia.load(energia.BARRA_CORACAO, energia.BARRA_CORACAO, energia.BARRA_FOME, energia.BARRA_FOME);
			daycycle.load(daycycle.hora_newGame, 0,0,0,0);
			
			spawnj = 1; 
			spawni = ChunkValues.NIVELMAR-1;
			
			Random r = new Random(mySeed); 
			// The seeded Random makes the spawn chunk repeat for the same world seed. The index is
			// drawn from [0, NCHUNKS-2].
			int pos0=(int)(r.nextFloat()*(ChunkValues.NCHUNKS-1));					
			int bioma_aux=cv.gn.biomes2[pos0];
			int tamanho_aux=cv.gn.tamanhos2[pos0];
			// Biomes 3 and 9 are rejected as spawn areas and a new chunk is drawn; if every chunk
			// has one of these biomes, this loops forever.
			while (bioma_aux==3 || bioma_aux==9){
				pos0=(int)(r.nextFloat()*(ChunkValues.NCHUNKS-1));
				bioma_aux=cv.gn.biomes2[pos0];
				tamanho_aux=cv.gn.tamanhos2[pos0];
			}
			// Picks a tile offset inside the biome, whose width is 4 tiles per size unit. Example:
			// tamanho 3 gives an offset in [0, 8).
			int p1=(int)(r.nextFloat()*((tamanho_aux-1)*4));
			
			spawnj=cv.gn.biomes_ini2[pos0]*4+p1;	
		
			cv.setSpawningPoint(spawni, spawnj);
			
			pos_ini.set(spawnj*10, spawni*10, -10);
			player = loadResources.setPlayer(pos_ini,world);
			player.setSono(false);
			
			invent_inicial();
			FANTASMA_HARDCORE = false;
			MLogger.println(CRIATIVO);
			
		}else{//carregando
			// A negative counter means play time was never stored, so it is rebuilt from the
			// day-cycle ticks (20 per tick).
			if (segundos_de_jogo<0) segundos_de_jogo=daycycle.tiques*20L;
			
			MLogger.println("LOADING JOGO");
			// The saved position is kept before pos_ini is overwritten with the spawn point, then
			// restored with translate after the player is built at spawn.
			float fpx=pos_ini.x,fpy=pos_ini.y;
			pos_ini.set(spawnj*10,spawni*10, -10);
			player = loadResources.setPlayer(pos_ini,world);
			player.changeStaticDir(p_dir_ini);
			
			cv.setSpawningPoint(spawni, spawnj);
			
			player.clearTranslation();
			player.translate(fpx, fpy, -10);
			
			last_pos[0] = spawni;
			last_pos[1] = spawnj;
			if (CRIATIVO && fly_aux){
				player.criativeFlyIni();
			}
			fly_aux=false;
		}
	}
	/**
	 * Queues a save on mExecutorSave and returns at once. saindo==1 is the exit save: it skips the
	 * "already exiting" and one-second throttle checks, saves every owned chunk group when
	 * hosting, and clears the visible object lists. saindo==2 is dropped if the app stopped or
	 * went to background by the time the task runs. force bypasses only the throttle.
	 */
	public void save(final int saindo,final boolean showmsg,final boolean force){//salvando jogos
		if (cv==null || mm==null || LostMiner.finished)
			return;//sem salvamento do mapa
		if (GameConfigs.DEBUG_FOR_SCREENSHOTS){
			if (!save_allowed)
				return;
			save_allowed = false;
		}
		// Once an exit is under way, only the exit save itself may still run; any other request is
		// dropped before being queued.
		if (saindo!=1 && (save_exit_aux || saiu)) return;
		saving = true;
		// Counts queued saves so saving stays true until the last one finishes, not just the
		// first.
		quantossaving++;
		MyiOSRunnable msr = new MyiOSRunnable() {
			// The parameters are copied into fields because the task runs later on the executor
			// thread.
			int saindoCopy = saindo;
			boolean showmsgCopy = showmsg;
			boolean forceCopy = force;
			@Override
			public void run() {
				if (VersionValues.setToGDX)
					begin("SAVE_TH");
				
				synchronized (Locks.savelock) {
					try{
						saving = true;
						// The checks are repeated inside the lock because state may have changed
						// between queuing and running.
						boolean podesalvar=(cv!=null && mm!=null && !LostMiner.finished);
						if (saindoCopy==2 && (LostMiner.stopou || MSurfaceView.onbackground)) podesalvar=false;
						
						if (saindoCopy!=1){
							if (saiu || save_exit_aux) podesalvar=false;
							// Non-forced saves are skipped when the last one was at most one
							// second ago.
							if (!forceCopy && seconds_since_lastsave<=1) podesalvar = false;
						}
						
						if (podesalvar){
							
							MLogger.println("INICIANDO SALVAMENTO!");
							if (showmsgCopy && saindoCopy!=1){
								// The save message is shown at most once every 3 seconds, so
								// back-to-back saves do not flood the terminal.
								if (System.currentTimeMillis()-lastsavemsg>3000){
									lastsavemsg=System.currentTimeMillis();
									terminal.addMsg(Textos.getString(R.string.ui73));
								}
							}
							
								long agora=System.currentTimeMillis();
								
								//salvar player
								if (!LostMiner.finished)
									SDManage.saveBasicDados(energia, player, gui1, inventory, craft);
								
								// salvou: the chunks are already saved (or must not be saved here)
								boolean salvou = false;
								boolean gdf_multp=false;
								
								if (saindoCopy==1){//saindo do jogo
									bloods.clear();
									mm.freeAllMobs();
									cv.saveVisibleFornos();
									// Clamps an out-of-range column to 0 or LADOCHUNKS-1, and
									// moves the player's x to match (tile*10), so the saved
									// position is inside the map.
									if (last_pos[1]<0 || last_pos[1]>=ChunkValues.LADOCHUNKS){
										if (last_pos[1]>=ChunkValues.LADOCHUNKS){
											last_pos[1]=ChunkValues.LADOCHUNKS-1;
											player.posJPCT.x=(ChunkValues.LADOCHUNKS-1)*10;
										}else{
											last_pos[1]=0;
											player.posJPCT.x=0;
										}
									}
									if (MultiPlayer.ehHost()){
										
										// Raises saving_critic, then polls every 100 ms until
										// inside_saving_critic clears, so the other side leaves
										// its critical section before chunks are written. The wait
										// also ends if the game finishes.
										synchronized (mm) {
											saving_critic=true;
											
												while(inside_saving_critic && !LostMiner.finished){
													try {
														mm.wait(100);
													} catch (InterruptedException e) {}
												}
										}
											
											// The host writes every chunk group that still has at
											// least one owner, under lock_chunks so the array is
											// not changed mid-loop.
											synchronized (Locks.lock_chunks){
												        	for (int i=0;i<cv.addedchunks.length;i++){
										        				ChunkOwner co=cv.addedchunks[i];
										        				if (co!=null && co.getOwners()>0){
										        							MLogger.println("saving "+i+".dat");
										        							if (!LostMiner.finished)
										        								SDManage.saveGrupoChunk(i,true);
										        				}
										        		}
											}
											synchronized (mm){
												
												saving_critic=false;
											}
											salvou = true;
										
									}
									// A client does not write chunks on exit.
									if (MultiPlayer.ehCliente()){
										salvou = true;
									}
									// Only the exit path sets gdf_multp, so on exit every
									// SDManage.saveGrupoChunk call in this method gets true; every
									// other save passes false.
									gdf_multp = true;
								}
								if (!salvou){
									boolean salvou_chunkmanager = false;
									// A periodic save takes the saving_critic handshake itself and
									// wraps the chunk writes in mm.preSave/posSave. saving_critic
									// is cleared after posSave.
									if (saindoCopy!=1){
										
										synchronized (mm) {
											saving_critic=true;
											
												while(inside_saving_critic && !LostMiner.finished){
													try {
														mm.wait(100);
													} catch (InterruptedException e) {}
												}
										}
											
											if (!LostMiner.finished){
												mm.preSave();
												cv.saveVisibleFornos();
											}
											
											salvou_chunkmanager=true;
									}
									int grp1,
										grp2,
										grp3,
										grp4;
									cv.getGrupoChunks(chunks_aux1);
									grp1=chunks_aux1[0];
									grp2=chunks_aux1[1];
									grp3=chunks_aux1[2];
									grp4=chunks_aux1[3];
									
									if (!LostMiner.finished){
										// Only group indices in [0, QUANTOSCHUNKDISK) are written;
										// negative values from getGrupoChunks are skipped.
										if (grp1>=0 && grp1<ChunkValues.QUANTOSCHUNKDISK) SDManage.saveGrupoChunk(grp1,gdf_multp);
										if (grp2>=0 && grp2<ChunkValues.QUANTOSCHUNKDISK) SDManage.saveGrupoChunk(grp2,gdf_multp);
										if (grp3>=0 && grp3<ChunkValues.QUANTOSCHUNKDISK) SDManage.saveGrupoChunk(grp3,gdf_multp);
										if (grp4>=0 && grp4<ChunkValues.QUANTOSCHUNKDISK) SDManage.saveGrupoChunk(grp4,gdf_multp);
									}
									
									if (salvou_chunkmanager){
											if (!LostMiner.finished)
												mm.posSave();
										synchronized (mm){
											saving_critic=false;
											
										}
										
									}
								}
								if (saindoCopy==1){
									MLogger.println("Cleared dps");
									synchronized (Locks.lock_dps){
										// Returns each dropped item to the pool before clearing
										// the list, under lock_dps so the list is not walked by
										// another thread meanwhile.
										visible_dps.reset();
										for (int i=0;i<visible_dps.size;i++)
											 {
												DroppedItem dpaux=visible_dps.getNext();
							        			if (dpaux!=null)
							        				poolobjs.freeObj(dpaux);
											 }
										visible_dps.clear();
									}
									visible_explosion.clear();
									visible_explosionother.clear();
									visible_flames.clear();
									visible_spines.clear();
									visible_powers1.clear();
									visible_birds.clear();
									visible_ls.clear();
									fluid_to_touch.clear();
									fluid_to_touch_fast.clear();
									
									cv.clearFluido();
								}
								
								seconds_since_lastsave=0;
								savesecondsaux=0;
								MLogger.println("saved in "+(System.currentTimeMillis()-agora)+"ms");
								
						}
					}catch(Exception e){
						MLogger.println("Some exeption...");
					}
					finally{
						MLogger.println("finally block "+quantossaving);
						
						quantossaving--;
						// The counter is clamped at 0, and saving is cleared only when no other
						// queued save remains.
						if (quantossaving<=0){
							quantossaving=0;
							saving = false;
						}
					}
					// Wakes threads waiting on savelock for a save to complete; it is called while
					// still holding the lock.
					Locks.savelock.notifyAll();
				}
				
				if (VersionValues.setToGDX)
					end();
			}

			@Override
			public void onExpire() {
				end();
			}
		};
		// Once the executor is shut down, further saves are silently ignored.
		if (!mExecutorSave.isShutdown()){
			mExecutorSave.submit(msr);
		}
	}
	private void setPhisycWorld(){
		physics=new Physics();
		dynamicWorld = physics.getDynamicWorld();
	}
	private void freeLevel(){
		if (world!=null)
			world.removeAllObjects();
		if (ChunksWorld!=null)
			ChunksWorld.removeAllObjects();
		if (farWorldAux!=null)
			farWorldAux.removeAllObjects();
		if (farWaterWorldAux!=null)
			farWaterWorldAux.removeAllObjects();
	
		if (skyworld!=null)
			skyworld.removeAllObjects();
		if (bgworld!=null)
			bgworld.removeAllObjects();
		if (layer1world!=null)
			layer1world.removeAllObjects();
		
		if (bussolaworld!=null)
			bussolaworld.removeAllObjects();
		if (Sombraworld!=null)
			Sombraworld.removeAllObjects();
		if (WaterWorldFront!=null)
			WaterWorldFront.removeAllObjects();
		if (WaterWorldLado!=null)
			WaterWorldLado.removeAllObjects();
		if (Partiworld!=null)
			Partiworld.removeAllObjects();
		if (Partiworld2!=null)
			Partiworld2.removeAllObjects();
		if (Bolhasworld!=null)
			Bolhasworld.removeAllObjects();
		if (ovoworld!=null)
			ovoworld.removeAllObjects();
		if (bonusworld!=null)
			bonusworld.removeAllObjects();
		if (spinworld!=null)
			spinworld.removeAllObjects();
	}
	
	private void posMultiplayerIni(){
			if (MultiPlayer.ehCliente()){
    			int xx=last_pos[0],yy=last_pos[1];
    			int blocoatual=xx;
    			// moves the player up to the first empty block above the current one
    			if (AllChunks.getBlockTipo(blocoatual, yy, 1)!=0){
    				// Scans from the current row toward row 0 for the first empty block in that
    				// column. If none exists, xx stays unchanged, but playerToPos is still called.
    				for (int i=xx;i>=0;i--){
    					if (AllChunks.getBlockTipo(i, yy, 1)==0){
    						xx=i;
    						break;
    					}
    				}
    				playerToPos(xx, yy);
    			}
    		}
	}


    private void add_to_world(ObjetoBase o){


        if(o == null) return;

        addToWorld(o.getObj(),world);


        if(o.equals(player))dynamicWorld.addRigidBody(o.getRigidBody());
        else{

            if(o.getRigidBody() != null)	dynamicWorld.addRigidBody(o.getRigidBody());
        }


    }


    private void posIniSet(){

        // Clamps the spawn column away from both world edges. With NCHUNKS = 8 the valid range is
        // 4..26, so the cells at spawnj-1 and spawnj+2 used below stay inside the world.
        if(spawnj <= 3) spawnj = 4;
        if(spawnj >= ChunkValues.NCHUNKS*4 - 5) spawnj = ChunkValues.NCHUNKS*4 - 6;

        // Scans rows downward from the top of column spawnj on layer 1. After the i-- step, spawni
        // is the empty row just above the first solid block in that column.
        for(int i = 0; i <= ChunkValues.MCHUNKS*4; i++){

            if(AllChunks.getBlockTipo(i,spawnj,1) != 0){

                // Steps back one row so that i points at the cell above the first solid layer-1
                // block. If i was 0, this makes it -1 before the layer-0 check.
                i--;
                if(AllChunks.getBlockTipo(i,spawnj,0) != 0){
                    // recomeca a busca do topo na coluna seguinte
                    i = -1;
                    spawnj++;
                    continue;
                }
                spawni = i;
                break;
            }
        }


        // Frees the cells the player will occupy, a 2-wide by 3-tall patch from spawni to spawni+2
        // over columns spawnj and spawnj+1. Cell (spawni, spawnj) was already confirmed empty by
        // the scan.
        AllChunks.liberaItem(cv.objs, spawni, spawnj+1, false, false, cv, false);
        AllChunks.liberaItem(cv.objs, spawni+1, spawnj, false, false, cv, false);
        AllChunks.liberaItem(cv.objs, spawni+1, spawnj+1, false, false, cv, false);
        AllChunks.liberaItem(cv.objs, spawni+2, spawnj, false, false, cv, false);
        AllChunks.liberaItem(cv.objs, spawni+2, spawnj+1, false, false, cv, false);

        // Only the host or a solo game edits terrain here. A multiplayer client just uses the
        // computed spawn point.
        if(MultiPlayer.HostOrSolo()){


            int block0tipo;

            // Row spawni+1 is the floor under the player. If the top block cannot carry plants, it
            // is replaced with type 35 so the ground is usable.
            if( !BlocosTipos.aceitaPlantaEmCima(AllChunks.getBlockTipo(spawni+1,spawnj+1,1)))  AllChunks.mudaBloco(35,spawni+1,spawnj+1,1,false,false);

            block0tipo = AllChunks.getBlockTipo(spawni+1,spawnj,0);
            // block0tipo is the back-layer block under the player, or 35 when that block cannot
            // carry plants. It is reused as the filler for water and side walls below.
            if(!BlocosTipos.aceitaPlantaEmCima(block0tipo) ) block0tipo = 35;

            if( !BlocosTipos.aceitaPlantaEmCima(AllChunks.getBlockTipo(spawni+1,spawnj,1) ) ) AllChunks.mudaBloco(block0tipo,spawni+1,spawnj,1,false,false);

            // Water under or beside the spawn floor is replaced with solid blocks, so the spawn
            // platform is not flooded.
            if(AllChunks.getWater(spawni+1,spawnj) != 0) AllChunks.addBlock(block0tipo,spawni+1,spawnj,1,false,cv.objs);
            if(AllChunks.getWater(spawni+1,spawnj+1) != 0) AllChunks.addBlock(block0tipo,spawni+1,spawnj+1,1,false,cv.objs);
            if(AllChunks.getWater(spawni+2,spawnj) != 0) AllChunks.addBlock(block0tipo,spawni+2,spawnj,1,false,cv.objs);
            if(AllChunks.getWater(spawni+2,spawnj+1) != 0) AllChunks.addBlock(block0tipo,spawni+2,spawnj+1,1,false,cv.objs);


            // Forces both layers of the two floor rows (spawni+1 and spawni+2) to type 35. This
            // overwrites the block0tipo placements made just above for those cells.
            AllChunks.setBlock(35,spawni+1,spawnj,0,false);
            AllChunks.setBlock(35,spawni+1,spawnj+1,0,false);
            AllChunks.setBlock(35,spawni+1,spawnj,1,false);
            AllChunks.setBlock(35,spawni+1,spawnj+1,1,false);
            AllChunks.setBlock(35,spawni+2,spawnj,0,false);
            AllChunks.setBlock(35,spawni+2,spawnj+1,0,false);
            AllChunks.setBlock(35,spawni+2,spawnj,1,false);
            AllChunks.setBlock(35,spawni+2,spawnj+1,1,false);



            // A block at head height in column spawnj+1 is moved down one row, so the spawn column
            // stays open above the floor.
            if(AllChunks.getBlockTipo(spawni,spawnj+1,1) != 0){
                AllChunks.setBlock(block0tipo,spawni+1,spawnj+1,1,true);
                AllChunks.removeBlock(spawni,spawnj+1,1);
            }

            if(AllChunks.getBlockTipo(spawni,spawnj+1,0) != 0){

                MLogger.println("TIRA!!");
                // The plant is removed at row spawni-1, one row above the block that is being
                // moved.
                MatrixChunkFuncs.removePlant(spawni-1,spawnj+1);


                AllChunks.setBlock(block0tipo,spawni+1,spawnj+1,0,true);
                AllChunks.removeBlock(spawni,spawnj+1,0);
            }


            // Adds a filler block in the neighbouring columns on each side of the floor when they
            // hold water. This keeps water from flowing into the spawn area.
            if(AllChunks.getWater(spawni+1,spawnj-1) != 0){
                AllChunks.addBlock(block0tipo,spawni+1,spawnj-1,1,false,cv.objs);
            }



            if(AllChunks.getWater(spawni+1,spawnj+2) != 0){
                AllChunks.addBlock(block0tipo,spawni+1,spawnj+2,1,false,cv.objs);
            }




        }

        // The chunk manager has to know the spawn before the player is positioned and restart()
        // reloads around it.
        cv.setSpawningPoint(spawni,spawnj);

        // World units are 10 per block, with x taken from the column and y from the row. For
        // example, spawni=5, spawnj=12 gives (120, 50, -10).
        pos_ini.set(spawnj*10.0F,spawni*10.0F,-10.0F);
        player.setPosIni(pos_ini);
        playerToPos(pos_ini);
        restart();

    }



    public void onSurfaceChangedPC(int w,int h){



        /*cria mundo auxiliar*/
        worldaux = new World();


        // Textures and the keyboard are created only once. Later surface changes only rebuild
        // worldaux and reload the player's GL context.
        if(!iniciou){
            iniciaTextures(0);
            iniciou = true;
            menus0.iniciou = false;
            keyboard = new MyKeyBoard(fbW,fbH);
        }




        if(player!=null)player.reloadContext();

    }


    public void onStopMultiPlayer(){


        if(!menusoffgame && MultiPlayer.ehMultiPlayer() )
        avisaBackThread();

    }





    public void onPause() {
        ManejaEfeitos.onPause();

        if(menus0!=null)
        menus0.pause();



        if(!menusoffgame){


            // Save slot 3 is written on pause while in game, unless the app is already finishing.
            if(goodToSave(3) && !LostMiner.finished){
                save(3,false,false);
            }


            if( exibindo_invent_criativo ){
                BannerControl.hideSpecial();
            }
            else BannerControl.hideBanner();

            if(exibindochat){
                screenchat.onBack();
                mostraMultiPlayerChat(false);
            }

            if(gui2!=null && exibindo_invent && gui2.carregando_item) gui2.release_carregando();

            pausa();
        }
        else {
            // On the title screen, the music state is remembered so onResume resumes it only if it
            // was playing.
            wasPlayingMusic = ManejaEfeitos.getInstance().isPlayingMusicTitle();
            ManejaEfeitos.getInstance().pauseMusicTitle();
        }





    }


    private void onResume(){


        if(clicouRate){
            if(menus0!=null && menus0.rate!=null)menus0.rate.retornouDoRate();
            clicouRate = false;
        }




        AdControl.OnResume();


        if(MultiPlayer.ehMultiPlayer())
        MultiPlayer.onResume();


        if(menusoffgame){


            if(wasPlayingMusic)ManejaEfeitos.getInstance().resumeMusicTitle();

            wasPlayingMusic = false;

            resumou = false;
            waspausedpreresume = false;


        }
        else{

            if(terminal!=null)terminal.clear();

            resumou = true;
            // Records whether the game was paused by the user before this resume. Then despausa
            // clears the pause so the chunks restart at last_pos.
            waspausedpreresume = pause && !pause2;

            MLogger.println("despausa here");
            despausa();
            if(cv!=null)cv.restart(last_pos[0],last_pos[1],false);
        }

        if(menus0!=null)menus0.Unpause();

    }


    public void tutOpen(int qual){

        if(qual==0)showGUI(null,null,false,false,false,true);
        if(qual==1)DialogRecipes();
        if(qual==2)DialogAchievement();
        if(qual==3)zoom(true);
        if(qual==4){
            gui2.close();
            exibindo_invent = false;
            gui1.mostrandoInvent(false);
        }
        if(qual==5)DialogsCentral.close();
        if(qual==6)zoom(false);

    }

    public void onBack(){

        onBack(true);

    }

    /**
     * Unlike onBack, this closes every open overlay in one call instead of stopping at the first
     * one it handles. It does not change the pause menu itself.
     */
    public void closeAll(){

        if(TutorialManager.exibindoTutorial) TutorialManager.onBack();

        boolean removido = true;
        if(exibindohostdats || exibindochat){

            if(exibindochat) {
                screenchat.onBack();
                mostraMultiPlayerChat(false);
            }
            else{
                if(!MultiPlayer.ehCliente()){
                    if(hostingame!=null) removido = hostingame.onBack();
                }
                else{
                    if(clientingame!=null) removido = clientingame.onBack();
                }
                if(removido)mostraMultiPlayerDats(false);
            }
        }




        if(zoomed)zoom(false);


        if(DialogsCentral.exibindowaitinghost){
            if(dialog_pause){
                pause = dialog_pause;
                dialog_pause = !dialog_pause;
            }
        }
        if(achs_completedd)achs_completed.onBack();
        if(temadspecial){
            adsesps.onBack();
            temadspecial = false;
        }

        if(DialogsCentral.qual != 0) DialogsCentral.onBack();




        if(exibindo_invent){
            gui2.close();
            // A plain crafting table has no container of its own. Items left in its grid are
            // scattered when it closes, but chest and furnace contents are not.
            if(!exibindo_bau && !exibindo_forno && !exibindo_envil && !exibindo_shop)espalha_itens_from_Crafting_table();
            if(exibindo_forno)fechouforno();
            if(exibindo_bau)fechoubau();
            if(exibindo_envil) {
                espalha_itens_from_Envil();
                ManejaEfeitos.getInstance().envil(false);
            }
            if(exibindo_shop) {
                espalha_itens_from_Shop();
                ManejaEfeitos.getInstance().oreseller(false);
            }
            exibindo_shop  = false;
            exibindo_envil  = false;
            exibindo_bau = false;
            exibindo_forno = false;
            exibindo_invent = false;
            gui1.mostrandoInvent(false);
            // Clearing the last interaction means the next tap on the same block opens it again
            // instead of being treated as a repeat.
            last_interact_tipo = 0;
            last_interact_i = 0;
            last_interact_j = 0;

        }


        if(exibindo_invent_criativo){
            showGUICriativo();
        }



        if(domando)saiDeDomacao(false);
        if(milking)Milking.finished(false);



        if(exibindoLivro){
            showLivro(false);
        }

        if(keyboard!=null && keyboard.exibindokeyboard) keyboard.exibeTeclado(false);


        last_interact_tipo = 0;
        last_interact_i = 0;
        last_interact_j = 0;

    }

    /**
     * Each branch handles only the topmost layer and returns, in priority order: waiting-host
     * dialog, store wait, saving, tutorial, multiplayer screens, dialogs, inventory, creative
     * menu, taming, milking, book, keyboard, and finally pause or unpause.
     */
    public void onBack(boolean playSound) {

        if(DialogsCentral.exibindowaitinghost){
            if(playSound) ManejaEfeitos.getInstance().pressMiniFull();
            DialogsCentral.waitindHostShowExit(true);
            return;
        }


       if( menus0!=null && menus0.watingPS ){
            menus0.onBack();
            return;
        }

        // Back is ignored while a save dialog is showing, so the save cannot be interrupted.
        if(DialogsCentral.exibindosaving){
            return;
        }

       if(TutorialManager.exibindoTutorial) {
           TutorialManager.onBack();

           return;
       }

        boolean removido = true;
        if(exibindohostdats || exibindochat){

           if(exibindochat) {
               screenchat.onBack();
               mostraMultiPlayerChat(false);
           }
           else{
               if(!MultiPlayer.ehCliente()){
                    if(hostingame!=null) removido = hostingame.onBack();
               }
               else{
                    if(clientingame!=null) removido = clientingame.onBack();
               }
            }
           if(removido){
               if(playSound) ManejaEfeitos.getInstance().pressMiniFull();
               mostraMultiPlayerDats(false);
           }

            return;
        }

       if(DialogsCentral.exibindowaitinghost){
           // While waiting for the host, the first back press after an unpause re-enters pause and
           // clears dialog_pause.
           if(dialog_pause){
               pause = dialog_pause;
               dialog_pause = !dialog_pause;
               return;
           }
       }

        if(achs_completedd){
            if(playSound) ManejaEfeitos.getInstance().pressMiniFull();
            achs_completed.onBack();
            return;
        }
        if(temadspecial){
            adsesps.onBack();
            return;
        }

        if(DialogsCentral.qual != 0) {
            if(playSound) ManejaEfeitos.getInstance().pressMiniFull();
            DialogsCentral.onBack();
            return;
        }


        // The inventory is closed here only when not paused. When paused, back goes to the pause
        // menu instead.
        if(exibindo_invent && !pause){

            gui2.close();
            if(!exibindo_bau && !exibindo_forno && !exibindo_envil && !exibindo_shop)espalha_itens_from_Crafting_table();
            if(exibindo_forno)fechouforno();
            if(exibindo_bau)fechoubau();
            if(exibindo_envil) {
                espalha_itens_from_Envil();
                ManejaEfeitos.getInstance().envil(false);
            }
            if(exibindo_shop) {
                espalha_itens_from_Shop();
                ManejaEfeitos.getInstance().oreseller(false);
            }
            exibindo_shop  = false;
            exibindo_envil  = false;
            exibindo_bau = false;
            exibindo_forno = false;
            exibindo_invent = false;
            gui1.mostrandoInvent(false);
            last_interact_tipo = 0;
            last_interact_i = 0;
            last_interact_j = 0;

            if(playSound) ManejaEfeitos.getInstance().pressMiniFull();

            return;
        }

        if(exibindo_invent_criativo){
            if(playSound) ManejaEfeitos.getInstance().pressMiniFull();

            showGUICriativo();
            return;
        }

        if(domando){
            saiDeDomacao(false);
            return;
        }
        if(milking){
            Milking.finished(false);
            return;
        }

        if(exibindoLivro){
            showLivro(false);
            return;
        }

        if(keyboard!=null && keyboard.exibindokeyboard){
            keyboard.exibeTeclado(false);
            return;
        }

        if(dialog_pause) return;

        // pause2 marks a pause that was not opened by the user, such as one caused by the
        // tutorial, an ad or extra info. Back does not resume it here.
        if(!menusoffgame && !pause2){

            if(pause){

                // While zoomed inside the pause screen, back only leaves zoom and the game stays
                // paused.
                if(!zoomed) {
                    if (playSound) ManejaEfeitos.getInstance().pressMiniFull();
                    despausa();
                } else{
                    if (playSound) ManejaEfeitos.getInstance().pressMiniFull();
                    zoom(false);
                }

                return;
            }

            if(!menu_showing && !sleeping && !exibindo_invent && !exibindoLivro && !exibindoMenuAvancadoQuest && !exibindoFala){
                if (playSound) ManejaEfeitos.getInstance().pressMiniFull();
                pausa();
            }


        }
        else{
            if(playSound) ManejaEfeitos.getInstance().pressMiniFull();
            if(menus0!=null)menus0.onBack();
        }




    }



    public void pausa(){



        if( exibindo_invent_criativo ){
            BannerControl.hideSpecial();
        }


        MLogger.println("pausa");

        if(ManejaEfeitos.getInstance().chuvendo)ManejaEfeitos.getInstance().pauseChuva();

        menuspause.setTimeAtual(getInGameTime());

        // pause2 is decided only on the transition into pause, so repeated calls do not change why
        // the game was paused.
        if(!pause){
            pause2 = false;

            if(TutorialManager.exibindoTutorial || MSurfaceView.byad || exibindoInfoExtra){
                pause2 = true;

            }

        }
        // The ad flag is consumed after one pause, so a later user pause is not treated as
        // ad-caused.
        MSurfaceView.byad = false;



        pause = true;
        // Stops the player's physics body while paused. despausa turns it back on.
        if(player!=null) player.getRigidBody().ativo = false;

        if(MultiPlayer.ehMultiPlayer()) MultiPlayer.pause(true);

    }


    public void despausa(){

        MLogger.println("despausa");


        if( pause){
            pause2 = false;
            if(player!=null) player.getRigidBody().ativo = true;
            // In solo play the day-cycle timer is reset so the paused time is not counted. In
            // multiplayer the clock keeps running.
            if(!MultiPlayer.ehMultiPlayer())daycycle.dtaux = System.currentTimeMillis();
            pause = false;


            if(DialogsCentral.exibindowaitinghost)dialog_pause = true;

            if(MultiPlayer.ehMultiPlayer()){
                MultiPlayer.pause(false);
                // In multiplayer the player is re-synced after unpausing.
                if(player!=null) player.reposH();
            }
        }


    }


    /**
     * The tutorial case only closes the tutorial. Otherwise open inventories are closed before the
     * pause menu opens.
     */
    public void miniMenuAux(int id){

        if(id==1){
            if(TutorialManager.exibindoTutorial){
                onBack(false);
                return;
            }

            if(exibindo_invent || exibindo_invent_criativo){
                onBack(false);
            }


            pausa();
        }
        if(id==2)fechouGUI1interno();
        if(id==3)zoom(true);
        if(id==4)DialogAchievement();
        if(id==5)showCreativeOptionsInGame(true);


    }


    private void exitAll(){
        saiu = true;
        menus0.setScreen(ManagerMenusOffGame.TELASAIDA);
        menusoffgame = true;

    }

    public void sair_all(){
        // This only sets a flag for a later exit. It does not leave right away.
        saindo_all = true;
    }



    public void posDepend(){

        // Both methods follow the player's centre. posDepend moves the camera at once, and
        // goToDepend slides it over the given time.
        pos_aux =player.getCentrojPCT(pos_aux);
        centro_ij.set(pos_aux);
        cam.moveHorizontal(pos_aux);

    }


    public void goToDepend(float time){

        pos_aux =player.getCentrojPCT(pos_aux);
        centro_ij.set(pos_aux);
        cam.slowlyslideHorizontal(pos_aux,time);
    }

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
			if(!TextureManager.getInstance().containsTexture("astros")) DayCycle.initTextures(ClassContainer.context.getResources());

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
		BaseMob mtm = m.thismob;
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

				// the hardcore ghost's menu: leave, and the chat in multiplayer
				if(FANTASMA_HARDCORE) {
					touchFANTASMA_HARDCORE(pressdown ? 1 : (down ? -2 : -1), pressdown, x, y, useOpressmove);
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
    
    private void createSurfaceView(int w, int h) {
        opengln_ready = false;
        if (fb != null) {
            fb.dispose();
            fb = null;
        }
        fb = new FrameBuffer(w, h);
        if(VersionValues.setToGDX) deltaGDX = new MyDeltaFrame();
        fbH = h;
        fbW = w;
        
        GameConfigs.fbW = fbW;
        GameConfigs.fbH = fbH;
        
        World.setDefaultThread(Thread.currentThread());
        
        Thread reiniciar = new Thread() {
            @Override
            public void run() {
                if (!iniciou) {
                    // lower the camera until the visible area covers the required GUI extent
                    Camera cam = new Camera();
                    int irz = GameConfigs.ALTURA_CAM + 1;
                    float limX = (12.25f) / GameConfigs.AJUSTE_GUI_FIX;
                    float limY = (6.7f) / GameConfigs.AJUSTE_GUI_FIX;
                    float xX = 0, yY = 0;
                    int it = 0;
                    // Each pass lowers the camera by one unit, so the loop ends at the first
                    // height whose projected view covers limX by limY, or after 40 passes, or when
                    // the app is finishing.
                    while ((xX < limX || yY < limY) && !LostMiner.finished) {
                        MLogger.println("it" + it + ">" + xX + " , " + yY);
                        it++;
                        irz--;
                        float cz = irz;
                        cam.setPosition(0, 0, cz);
                        // The projection plane sits 10 units in front of the camera, truncated to
                        // a whole number, so sv1 and sv2 are the world points under the
                        // framebuffer's top-left and bottom-right corners.
                        float sz = (int) (cz - 10);
                        SimpleVector sv1 = Interact2D
                                                     .reproject2D3D(
                                                                    cam,
                                                                    fb, 0,
                                                                    0, sz),
                                    sv2 = Interact2D.reproject2D3D(cam,
                                                                   fb,
                                                                   fbW, fbH, sz);
                        float X = Math.abs(sv2.x - sv1.x);
                        float Y = Math.abs(sv2.y - sv1.y);
                        // The spans are divided by the same 10 as the plane offset, so the
                        // comparison is against the view's extent per unit of depth.
                        xX = X / 10f;
                        yY = Y / 10f;
                        if (it >= 40) break;
                    }
                    // The camera height and the far height both come from the last tried value,
                    // even when the loop stopped at 40 passes without reaching the limits.
                    GameConfigs.ALTURA_CAM = irz;
                    ALTURA_CAM_FAR = (int) (GameConfigs.ZOOM_FACTOR * GameConfigs.ALTURA_CAM);
                    iniciaTextures(0);
                    iniciou = true;
                    menus0.iniciou = false;
                    // The offscreen texture is 0.2 of the framebuffer scaled down by density; at
                    // 1080x1920 with density 2 this gives 108x192.
                    float red = 0.2f / GameConfigs.density;
                    textW = (int) (fbW * red);
                    textH = (int) (fbH * red);
                    imageBuffer1 = new NPOTTexture(textW, textH, null);
                    imageBuffer1.setFiltering(false);
                    imageBuffer1.setMipmap(false);
                    keyboard = new MyKeyBoard(fbW, fbH);
                }
                // This runs on every surface recreation, including after the first setup, so the
                // player rebuilds its GL-side state against the new framebuffer.
                if (player != null) player.reloadContext();
                // Set last, so isPrepared refuses frames until every step above has run.
                opengln_ready = true;
            }
        };
        // In GDX mode the setup runs inline on the calling thread; otherwise it runs on a separate
        // thread and frames wait on opengln_ready.
        if (VersionValues.setToGDX) reiniciar.run();
        else LostMiner.startThread(reiniciar, true);
    }
    
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        _createSurfaceView_aux = true;
    }
    
    @Override
    public void onSurfaceChanged(GL10 gl, int w, int h) {
        // Only the first size change after a surface creation is recorded; later changes without a
        // new surface are ignored.
        if (_createSurfaceView_aux) {
            opengln_ready = false;
            _createSurfaceView_aux = false;
            _surfaceW = w;
            _surfaceH = h;
            _createSurfaceView = true;
        }
    }
    
    private boolean isPrepared(){
        if (_draw) {
            if(_createSurfaceView){
                if (!SplashScreen.wasShown) {
                    return false;
                }
                boolean d;
                // _draw is read again under the lock so the surface is only rebuilt when drawing
                // is still on at that moment.
                synchronized (backdraw_lock) {
                    d = _draw;
                }
                if(d) {
                    _createSurfaceView = false;
                    createSurfaceView(_surfaceW, _surfaceH);
                    _onResume = true;
                }
            }
            // Resume waits until the surface rebuild is done, the logo has been shown, GL is ready
            // and drawing is still on, and it fires once.
            if (_onResume && !_createSurfaceView) {
                if(SplashScreen.mostrouLogo) {
                    if(opengln_ready) {
                        boolean d;
                        synchronized(backdraw_lock) {
                            d = _draw;
                        }
                        if(d){
                            _onResume = false;
                            ClassePonte.runOnUI(2);
                            onResume();
                        }
                    }
                }
            }
        }
        if (_draw || MSurfaceView.onbackground) {
        } else {
            return false;
        }
        if(fb == null){
            return false;
        }
        // In GDX mode frames are only cleared to the menu colour until menus0 exists; the first
        // real frame comes on the call after that.
        if(VersionValues.setToGDX && !gdx_aux){
            if(VersionValues.setToGDX){
                fb.clear(ManagerMenusOffGame.cor);
                fb.display();
                if(menus0 != null) gdx_aux = true;
            }
            return false;
        }
        if (!opengln_ready) {
            return false;
        }
        return true;
    }
    
    // average of the last 10 frame times in ms, each capped at 1000/15 ms
    private float calculateNextFrame(){
        // The first call only stores a timestamp and returns 0; the next call fills all ten slots
        // with its delta so the average starts out flat.
        if (mPrevFrameWhenNsec==0){
            mPrevFrameWhenNsec = System.nanoTime();
            mRecentTimeDeltaNext = -1;
            return 0;
        }
        long nowNsec = System.nanoTime();
        float timeDeltaMs = (nowNsec - mPrevFrameWhenNsec) / 1000000.0f;
        final float realDeltaMaxFrame = 1000f / 15;
        // Capping at about 66.7 ms keeps a long stall from counting as more than one frame at 15
        // fps.
        if(timeDeltaMs > realDeltaMaxFrame) timeDeltaMs = realDeltaMaxFrame;
        if (mRecentTimeDeltaNext < 0) {
            for (int i = 0; i < 10; i++) mRecentTimeDelta[i] = timeDeltaMs;
            mRecentTimeDeltaNext = 0;
        }
        int next = mRecentTimeDeltaNext;
        mRecentTimeDelta[next] = timeDeltaMs;
        // Ring index wraps 0 to 9, so the oldest sample is overwritten.
        next = (next + 1) % 10;
        mRecentTimeDeltaNext = next;
        float totalDeltaMs = 0;
        for (int i = 0; i < 10; i++) totalDeltaMs += mRecentTimeDelta[i];
        mPrevFrameWhenNsec = nowNsec;
        return totalDeltaMs / 10;}

    /**
     * Swaps the selected hand slot with slot 0 of the frame's storage. Returns true only when the
     * player put an item into the frame.
     */
    private boolean trataMoldura(int i, int j){
        MLogger.println("tratando moldura");
        Bau bau = BauManager.getBau(i, j);
        boolean saiuValorMoldura = false;
        int[] durabs = BauManager.getBauDur(bau, 0);
        int paginavalor = bau.paginab[0];
        int paginadur = durabs[0];
        int paginaquant = BauManager.getBauQuantidade(bau, 0)[0];
        Book paginabook = bau.books == null ? null : bau.books[0];

        boolean paginaisBlock = bau.is_block[0];
        int idlocal, durlocal, quantlocal;
        boolean ehBlockLocal;
        Book bookLocal;
        // costuma pegar o item selected como referencia
        {

            // selected is 1-based and 0 means no selection, so box is -1 in that case and the swap
            // is skipped.
            int box = gui1.selected - 1;
            if(box >= 0 && box < gui1.item_box.length){
                MLogger.println("entrou aqui");
                quantlocal = gui1.quant_box[box];
                ehBlockLocal = gui1.is_block_box[box];
                idlocal = gui1.item_box[box];
                durlocal = gui1.durab_box[box];
                bookLocal = gui1.book[box];

                // moldura e mao vazias: nada a trocar
                if(paginavalor == 0 && idlocal == 0)
                    return false;

                {
                    // troca

                    int quantpagina = paginavalor == 0 ? 0 : paginaquant;
                    boolean ehescada = false;
                    if(paginaisBlock){
                        ehescada = BlocosTipos.ehEscada(paginavalor) != 0;
                    }

                    gui1.setItem( box + 1, paginaisBlock, paginavalor, ehescada, quantpagina, paginadur, paginabook);
                    // Putting an empty hand in stores quantity 0, so the frame slot never keeps a
                    // stale count.
                    BauManager.setItemDirect(bau, 0, idlocal, ehBlockLocal, idlocal == 0 ? 0 : quantlocal, durlocal, bookLocal, 0, true);
                    if(idlocal != 0){
                        saiuValorMoldura = true;
                    }
                    // Object 441 is refreshed locally and, in multiplayer, sent to the others so
                    // all clients see the new frame content.
                    if(ManageChunks.showUpBMoldura) cv.stopShowingMoldura();
                    cv.refactObj(i, j, 441);
                    if(MultiPlayer.ehMultiPlayer()){
                        MultiPlayer.addObj(i, j, 441, true);
                    }

                }
            }

        }

        return saiuValorMoldura;
    }

    private boolean trataStable(int type, int i, int j){
        Bau bau = BauManager.getBau(i, j);
        // A missing storage entry is created on the spot, so later reads of paginab[0] never see a
        // null bau.
        if(bau == null){
            bau = BauManager.addBau(12, i, j);
        }
        int paginavalor = bau.paginab[0];
        int paginaquant = BauManager.getBauQuantidade(bau, 0)[0];
        int quantlocal, idlocal;

        int box = gui1.selected - 1;
        if(box < 0 || box >= gui1.item_box.length){
            return false;
        }

        quantlocal = gui1.quant_box[box];
        // Blocks can never go into a stable, whatever their id.
        if(gui1.is_block_box[box]){
            return false;
        }
        idlocal = gui1.item_box[box];

        // An empty hand on an occupied stable takes back the whole stack, and the object goes back
        // to its empty look. This check runs before the food check, so an empty hand never reaches
        // allowStableFood.
        if(idlocal == 0 && paginavalor != 0){
            gui1.setItem(box + 1, false, paginavalor, false, paginaquant, -1, null);
            BauManager.setItemDirect(bau, 0, 0, false,  0, -1, null, 0, true);
            cv.refactObj(i, j, OtherTipos.getStable(type, false));
            return true;
        } else if(OtherTipos.allowStableFood(type, idlocal)){
            if(paginavalor == 0){
                //coloca

                gui1.setItem(box + 1, false, 0, false, 0, -1, null);
                BauManager.setItemDirect(bau, 0, idlocal, false,  quantlocal, -1, null, 0, true);
                cv.refactObj(i, j, OtherTipos.getStable(type, true));

                if(idlocal == 36){
                    Achievements.fezO(128);
                }
                if(idlocal == 462){
                    Achievements.fezO(130);
                }

                return true;
            }else if(paginavalor == idlocal){

                // coloca sobre ele

                int soma = paginaquant + quantlocal;
                // quantlocal is reused to hold what stays in the hand. The stable slot caps at 64,
                // so with 50 in the slot and 20 in hand, the slot gets 64 and 6 go back to the
                // hand.
                quantlocal = 0;
                if(soma > 64){

                    quantlocal = soma - 64;
                    soma = 64;
                }

                // If everything fit in the slot, the hand slot is cleared rather than left holding
                // the item id with a quantity of zero.
                if(quantlocal == 0){
                    gui1.setItem(box + 1, false, 0, false, 0, -1, null);
                }else{

                    gui1.setItem(box + 1, false, idlocal, false, quantlocal, -1, null);
                }
                BauManager.setItemDirect(bau, 0, idlocal, false,  soma, -1, null, 0, true);

                return true;

            }else{
                // troca

                gui1.setItem(box + 1, false, paginavalor, false, paginaquant, -1, null);
                BauManager.setItemDirect(bau, 0, idlocal, false,  quantlocal, -1, null, 0, true);

                return true;
            }

        }

        return false;

    }

    private boolean trataCampFire(int i, int j, boolean ispickUp){

        MLogger.println("tratando campfire");
        Bau bau = BauManager.getBau(i, j);
        if(bau == null){
            bau = BauManager.addBau(12, i, j);
        }
        int paginavalor = bau.paginab[0];
        int quantlocal, idlocal;

        if(!ispickUp) {
            int box = gui1.selected - 1;
            if (box < 0 || box >= gui1.item_box.length) {
                return false;
            }

            MLogger.println("entrou aqui");
            quantlocal = gui1.quant_box[box];

            // With more than one item in hand and something already cooking, nothing happens.
            // Swapping would have no free hand slot for the cooked-on item while the rest of the
            // stack stays in hand.
            if (quantlocal > 1 && paginavalor != 0)
                return false;

            if (gui1.is_block_box[box])
                return false;

            if (gui1.book[box] != null)
                return false;

            // Only items without durability (-1) and without a book may go on the campfire.
            if (gui1.durab_box[box] != -1) {
                return false;
            }

            boolean ehvalido = false;

            idlocal = gui1.item_box[box];

            if (idlocal != 0) {
                ehvalido = OtherTipos.isCampFireAllowed(idlocal);
                if (ehvalido) {
                    //deve ser cozinhavel
                    int result[] = new int[3];
                    // An item is accepted only if the recipe lookup gives a result. result[0] == 0
                    // means there is no cooked form.
                    FornoRecipes.getIntancia().getResult(idlocal, false, result);
                    if (result[0] == 0) {
                        ehvalido = false;
                    }
                }
            } else {
                // An empty hand is allowed through, so the item on the fire can be taken back.
                ehvalido = true;
            }

            if (!ehvalido)
                return false;


            if(paginavalor == 0 && idlocal == 0){
                return false;
            }

            boolean houveTroca = false;

            // With a stack, only one unit moves to the fire and the rest stays selected. With a
            // single item, the hand slot gets the fire's previous item with quantity 1, or an
            // empty slot if paginavalor is 0.
            if(quantlocal > 1){
                gui1.subtractItem();
            }else{
                gui1.setItem(box + 1, false, paginavalor, false, 1, -1, null);
            }

            // The fire always holds at most one unit, and quantity 0 when emptied.
            BauManager.setItemDirect(bau, 0, idlocal, false, idlocal == 0 ? 0 : 1, -1, null, 0, true);

            if(idlocal != 0)
                houveTroca = true;


            // Object 531 is the campfire with food on it and 530 is the empty one. The food
            // particle is added or removed to match.
            if(houveTroca){
                cv.refactObj(i, j, 531);
            }else{
                cv.refactObj(i, j, 530);
            }

            if (houveTroca) {
                addCampFireFood(i, j);
            }else{
                removeObjetoPaupavel(531, i, j);
            }

            return houveTroca;

        }
        else{
            // pega a comida pronta

            boolean rebatinPick = true;
            {
                // A multiplayer client clears the fire locally but does not spawn the drop and
                // does not rebroadcast. Only the host or a single player drops the cooked item.
                if(MultiPlayer.ehMultiPlayer() && !MultiPlayer.ehHost()){
                    rebatinPick = false;
                }
            }
            {

                {
                    BauManager.setItemDirect(bau, 0, 0, false,  0, -1, null, 0, rebatinPick);
                    cv.refactObj(i, j, 530); // a versao sem comida
                }

                int result[] = new int[3];
                FornoRecipes.getIntancia().getResult(paginavalor, false, result);
                // The cooked result is computed from the raw item that was on the fire. Nothing
                // drops if it has no recipe, even though the fire is still emptied.
                if(result[0] != 0){
                    MLogger.println("jogando comida de campfire no chao");
                    if(rebatinPick)
                        joga_item_no_chao(result[0], false, 1, -1, null, i, j, true, true);
                }

            }

            // Picking up always returns false, because the player received no item into the hand.
            return false;
        }
    }

    private void trataRelogio(){
        Achievements.fezO(117);
        addToPrint(daycycle.getHora(), GameConfigs.RGB_YELLOW);
    }

    /**
     * Swaps all three armor pieces with the rack's slots 0 to 2. Player slots 0, 3 and 6 map to
     * helmet, torso and pants. Returns true if the player had any armor that went onto the rack.
     */
    private boolean trataCabide(int i, int j){
        boolean saiuValor = false;
        Bau bau = BauManager.getBau(i, j);
        if(bau == null){
            return false;
        }

        int[] durabs = BauManager.getBauDur(bau, 0);

        int paginavalorc = bau.paginab[0];
        int paginadurc = durabs[0];

        int paginavalort = bau.paginab[1];
        int paginadurt = durabs[1];

        Book paginabookt = bau.books == null ? null : bau.books[1];

        int paginavalorp = bau.paginab[2];
        int paginadurp = durabs[2];

        // armadura atual do player
        int capacete = craft.getCapacete();
        int durabCapacete = craft.getDurabCapacete();
        int torso = craft.getTorso();
        int durabTorso = craft.getDurabTorso();
        Book bookselec = craft.getTorsoBook();
        int calca = craft.getCalca();
        int durabCalca = craft.getDurabCalca();

        // trocas

        craft.setItem(0, paginavalorc, false, paginavalorc == 0 ? 0 : 1, false, paginadurc, null);
        // A book is carried only with a non-empty torso piece, so an empty slot never keeps a
        // book.
        craft.setItem(3,paginavalort, false, paginavalort == 0 ? 0 : 1, false, paginadurt, paginavalort == 0 ? null : paginabookt);
        craft.setItem(6, paginavalorp, false, paginavalorp == 0 ? 0 : 1, false, paginadurp, null);

        BauManager.setItemDirect(bau, 0, capacete, false, capacete == 0 ? 0 : 1, durabCapacete, null, 0, true);
        BauManager.setItemDirect(bau, 1, torso, false, torso == 0 ? 0 : 1, durabTorso, torso == 0 ? null : bookselec, 0, true);
        BauManager.setItemDirect(bau, 2, calca, false, calca == 0 ? 0 : 1, durabCalca, null, 0, true);

        if(capacete != 0 || torso != 0 || calca != 0){
            saiuValor = true;
        }
        if(ManageChunks.showUpBCabide) cv.stopShowingCabide();
        cv.refactObj(i, j, 300);
        if(MultiPlayer.ehMultiPlayer()){
            MultiPlayer.addObj(i, j, 300, true);
        }


        return saiuValor;

    }

    public void trataPet(Mob mob){

        ParticlesNew.getInstance().showHappy(mob.posJPCT.x, mob.posJPCT.y);

        ManejaEfeitos.getInstance().rabbitcome();

        particulasFood.toEat(gui1.getIdSelected(), mob.posJPCT.x, mob.posJPCT.y + 2);

        subtract_item();
        mob.addEnergia(2);

        if(!MobsValues.ehPET(mob.tipo)){

            // Feeding a non-pet builds a counter. From the second feed on, the chance to tame is
            // 0.15 + 0.05 × count, so 25% on the 2nd and 30% on the 3rd. It resets only on
            // success, and it is shared across all mobs.
            carrotsaux++;
            if(carrotsaux >= 2) {
                if((float) Math.random() <= 0.15f + carrotsaux*0.05f) {
                    carrotsaux = 0;
                    mob.maybeDomestica();
                }
            }
        }else{
            Achievements.fezO(151);
        }
    }

    public void trataOutro(Mob mob){

        ParticlesNew.getInstance().showHappy(mob.posJPCT.x, mob.posJPCT.y);

        ManejaEfeitos.getInstance().rabbitcome();

        particulasFood.toEat(gui1.getIdSelected(), mob.posJPCT.x, mob.posJPCT.y + 2);

        subtract_item();
        mob.addEnergia(2);

        // Only mob type 126 can become tamable by feeding here. It shares carrotsaux with
        // trataPet.
        if(mob.tipo == 126){
            carrotsaux++;
            if(carrotsaux >= 2) {
                if((float) Math.random() <= 0.15f + carrotsaux*0.05f) {
                    carrotsaux = 0;
                    mob.maybeDomestica();
                }
            }
        }
    }

    private void regetTransporte(Mob mob, int i, int j){

        // Type 115 gives back an inventory item whose colour comes from its seed. Other transports
        // drop their egg only when no player is riding (ID_player_sobre_transporte == -1).
        if(mob.tipo == 115){

            mob.thismob.esse.setVisible(false);
            mob.freethis = true;

            int rubberCor = OtherTipos.getRubberCorInv(mob.thismob.seedAcao);

            joga_invetario(rubberCor, 1, false, false, false, -1, last_pos[0], last_pos[1], -1.0f, -1.0f, null, null, true);

        }else if(mob.ID_player_sobre_transporte == -1){
            ManejaEfeitos.getInstance().pickItem();
            mob.thismob.esse.setVisible(false);
            mob.freethis = true;
            // joga neste local
            joga_item_no_chao(MobsValues.getEggTranporte(mob.tipo), false, 1, -1, null, i, j, true, true, -1, -1, true, false, player.qualdirecao);
        }
    }

    private void levantaMob(Mob mob){

        // Any exception during the interaction is swallowed, so a failed pickup leaves the game
        // running with partial state.
        try {

            if (MobsValues.isTransporte(mob.tipo) || mob.tipo == 115) {
                // nesse caso deve dropar as coisas no chao
                regetTransporte(mob, mob.i, mob.j);
            } else {
                // Interactions are tried in a fixed priority: pet feeding, other feeding, taming a
                // ready mob, starting taming, mounting, then carrying. The first one that applies
                // wins.
                if (!mm.tentaTratarPet(gui1.getIdSelected(), gui1.getTypeSelected() == 1, mob)) {
                    if (!mm.tentaTratarOutro(gui1.getIdSelected(), gui1.getTypeSelected() == 1, mob)) {
                        if (mm.tentaDomestica(gui1.getIdSelected(), gui1.getTypeSelected() == 1, mob) && mob.maybedomestica) {
                            domestica(mob, gui1.getIdSelected());
                        } else if (mm.tentaDomar(gui1.getIdSelected(), gui1.getTypeSelected() == 1, mob.tipo, mob.thismob.agressivo, mob.fugindo, mob.maybedomestica)) {
                            entraEmDomacao(mob);
                        } else if (MobsValues.ehMontaria(mob.tipo)) {
                            int cora = mob.thismob.coracoes;
                            mob.thismob.esse.setVisible(false);
                            mob.freethis = true;
                            player.montariacoracoes = cora;
                            player.monta_animal(true, false, false, mob.tipo, mob.thismob.idAcao, true);

                        } else {
                            boolean ehcarregavel = MobsValues.ehAnimal(mob.tipo) || MobsValues.isObject(mob.tipo);
                            // dog cochilando tambem eh carregavel
                            if(mob.tipo == 101 && mob.cochilando){
                                ehcarregavel = true;
                            }
                            // Only one mob can be carried at a time. Pets are told to follow or
                            // unfollow instead of being carried.
                            if (ehcarregavel) { //player nao pode carregar mais de 1 mob
                                if (mob_carregando == null) {

                                    // also trata os pets
                                    boolean soundOk = false;
                                    if(MobsValues.ehPET(mob.tipo)){
                                        //manda ele seguir
                                        mob.follow_empurra();

                                        if(mob.setToFollow(!mob.petfollowing, player.posJPCT, false)){
                                            particlesNew.showFollow(mob.posJPCT.x, mob.posJPCT.y);
                                            Achievements.fezO(147);
                                            soundOk = true;
                                        }else{
                                            particlesNew.showUnFollow(mob.posJPCT.x, mob.posJPCT.y);
                                        }

                                        ManejaEfeitos.getInstance().petfollow(mob.tipo, mob.i, mob.j, soundOk);

                                    }else {
                                        mob.setToCarry(true, player.posJPCT, false);

                                        mob_carregando = mob;

                                        player.carregando_animal = true;
                                        if (MobsValues.ehFrango(mob_carregando.tipo)) {
                                            player.segurando_frango = true;
                                        }
                                        if (MobsValues.ehAnimal(mob.tipo)) {
                                            Achievements.fezO(37);
                                        }
                                        // Carrying type 126 starts a timer (dt_solta_capivara)
                                        // that resets on each new pickup.
                                        if (mob_carregando.tipo == 126) {
                                            solta_capivara = true;
                                            dt_solta_capivara = 0;
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            }
        }catch(Exception e){

        }
    }

    public void posSoltouMobAchievements(Mob mob){
        if(mob != null){
            StableManager.checkaAchievements();
            if(OtherTipos.ehCercado(AllChunks.getItem(mob.i, mob.j))){
                Achievements.fezO(38);
            }
        }
    }

    /**
     * The player flags are cleared even when nothing is carried. Returns whatever setToCarry
     * reports when releasing, and false if there was no mob.
     */
    public boolean soltaMob(){
        if(player != null) {
            player.carregando_animal = false;
            player.segurando_frango = false;
            if (mob_carregando != null) {
                boolean retorno = mob_carregando.setToCarry(false, null, false);
                // The mob is flagged so its own update checks the special achievements after
                // release.
                mob_carregando.checka_achs_epscial = true;
                mob_carregando = null;

                return retorno;
            }
        }

        return false;
    }

    private void triggerTalk(Mob mob){

        // A mob that is already speaking is ignored, so repeated taps do not restart the dialog.
        if(!mob.falando){
            MLogger.println("vai conversar com alguem!");
            if(MultiPlayer.ehMultiPlayer()){
                MultiPlayer.setToTalk(mob.UIDD);
            }
            talking = mob;
            talking.setToSpeak();
            exibindoFala = true;

            boolean entranova = true;

            if(!CRIATIVO) {

                // During a quest, talking to the marked mob either pays the reward or reopens the
                // progress menu. Another quest giver only answers busy, and no new conversation is
                // loaded.
                if (em_alguma_quest) {

                    if (mob.marcado) {

                        // nao entra nova, completou ou ainda esta em tentativa

                        if (completou_quest) {

                            MLogger.println("conseguiu completar, recebe o pr\u00ef\u00bf\u00bdmio");

                            recebePremioQuest();
                            releaseTalk();

                            LeaderBoardsAux.completouQuest();
                        } else {
                            MLogger.println("ainda \u00ef\u00bf\u00bd conseguiu completar, exibe o que?");

                            releaseTalk();
                            // releaseTalk clears the talk state, so talking and setToSpeak are set
                            // again before the quest menu is shown.
                            talking = mob;
                            talking.setToSpeak();

                            questblit.exibeMenuAvancado(true, true);

                        }
                        entranova = false;
                    } else {
                        MLogger.println("j\u00ef\u00bf\u00bd est\u00ef\u00bf\u00bd em alguma quest, exibe o que??");

                        if (ActionCreator.ehQuest(mob.thismob.idAcao)) {

                            speakblit.setFala(QuestFalas.getBusy());
                            entranova = false;
                        }

                    }
                }

                if (entranova) {
                    MLogger.println("nova conversa!");

                    // nova conversa
                    int idcidade = mob.thismob.idAcao;
                    int semente = mob.thismob.seedAcao;
                    int parteloguica = mob.thismob.randomAux;

                    speakblit.carregaVars(idcidade, semente, parteloguica, mob.thismob.trader);
                }
            }else{
                // semente aleatoria para a conversa
                int auxsemente = (int) (Math.random() * Integer.MAX_VALUE);

                int sem = ActionCreator.idSpeak;
                int semente = auxsemente;
                int parteloguica = mob.thismob.randomAux;

                speakblit.carregaVars(sem, semente, parteloguica, mob.thismob.trader);

            }

        }
    }

    public void releaseTrade(int qualbotao){
        MLogger.println("saiu de um dialogo de trade com " + qualbotao);

        // Only button 1 accepts. Any other button just closes the dialog, and releaseTalk always
        // runs last.
        if(qualbotao == 1) {

            int idIn= speakblit.speaktradeblit.idIn;
            boolean ehBoxIn= speakblit.speaktradeblit.ehBoxIn;
            int quantIn= speakblit.speaktradeblit.quantIn;

            int idOut= speakblit.speaktradeblit.idOut;
            boolean ehBoxOut= speakblit.speaktradeblit.ehBoxOut;
            int quantOut= speakblit.speaktradeblit.quantOut;

            if(speakblit.speaktradeblit.ehQuest) {
                // A video quest offer turns off the mob's quest and shows a rewarded video worth
                // quantOut, instead of starting the quest.
                if(speakblit.speaktradeblit.ehVideo){
                    talking.turnQuest(false);
                    showRewarderVideo(quantOut, 0, 0,3);
                }else{
                    entraQuest();
                }
            }else{
                MLogger.println("fez trade!");
                makeTrade(idIn, ehBoxIn, quantIn, idOut, ehBoxOut, quantOut);
            }
        }

        releaseTalk();
    }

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
		// Its torches, campfires, furnaces and lava start their emitters; fezMatrixChunkInvisivel
		// stops them for the same 4x4 blocks.
		if(particlesNew!=null) {
			for(int i=0;i<4;i++)
				for(int j=0;j<4;j++) {
					int agua=MatrixChunkFuncs.getWater(mchunk,i,j);
					if(particlesNew.showParticle(MatrixChunkFuncs.getObj(mchunk,i,j),mchunk.I*4+i,mchunk.J*4+j)) mchunk.temParticulas=true;
					if(OtherTipos.isLava(agua)) {
						particlesNew.showLava(agua,mchunk.I*4+i,mchunk.J*4+j);
						mchunk.temParticulas=true;
					}
				}
		}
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
	
	/**
	 * Queues a centered message that rises and fades over about 1.6 s. Entries come from
	 * minit_livres when one is free.
	 */
	public void addToPrint(String text, RGBColor cor)
	{
		OSTextosBlit item;
		if (minit_livres.size>0)
			item = minit_livres.getAndRemoveFirst();
		else
			item = new OSTextosBlit();
		
		item.tempo=1.6f;
		item.texto=text;
		item.posV=fb.getHeight()/2;
		// Each new text starts at mid-screen. If the most recent one is still within a line height
		// of that, the new text goes one line below it so the two don't overlap. r must already
		// hold bounds from an earlier getStringBounds call.
		if (minit.size>0){//ajusta ao último texto
			if ((minit.getFirst().posV+r.height)>item.posV)
				item.posV=minit.getFirst().posV+r.height;
		}
		item.cor=cor;
		minit.insert_beginning(item);
	}
	private void blitTexts(FrameBuffer fb, float deltaTime)
	{
		OSTextosBlit item;
		String t;
		int py;
		minit.reset();
		while((item=minit.getNext()) != null)
		{
			// Above 0.64 s remaining, the text is drawn fully opaque and only its timer and
			// position change.
			if (item.tempo>0.64000005f)//blita normal, só diminui o tempo
			{
				t=item.texto;
				// The upward drift is ceil(getCorrecterTam(1)*8*(deltaTime/0.8)) pixels, so any
				// positive deltaTime moves the text at least one pixel per frame. With a correcter
				// of 2 and a 0.016 s frame: 16*0.02 = 0.32, rounded up to 1.
				py=(int)(item.posV-Math.ceil((GameConfigs.getCorrecterTam(1)*8f)*(deltaTime/0.8f)));
				r = glFont.getStringBounds(t, r);
				glFont.blitString(fb, t, (fb.getWidth()-r.width)/2, py, 10, item.cor);
				item.tempo-=deltaTime;
				item.posV=py;
			}
			else if (item.tempo>0)
			{
				float novo_tempo=item.tempo-deltaTime;
				t=item.texto;
				py=(int)(item.posV-Math.ceil((GameConfigs.getCorrecterTam(1)*8f)*(deltaTime/0.8f)));
				item.tempo=novo_tempo;
				item.posV=py;
				r = glFont.getStringBounds(t, r);
				// Transparency scales the remaining time onto the 0..10 range used by the
				// full-opacity branch. For example, 0.32 s left gives 0.32*10/0.64 = 5. Keep the
				// 0.64000005f constant equal to the threshold above, or the fade will jump when a
				// text enters this branch.
				glFont.blitString(fb, t, (fb.getWidth()-r.width)/2, py, (int)((novo_tempo*10f)/0.64000005f), item.cor);
			}
			else//mata
			{
				// Removing through the iterator's current element keeps the walk valid. The entry
				// goes to minit_livres, which also feeds addToPrint, so texts are pooled and not
				// reallocated.
				minit_livres.insert_beginning(minit.remove_atual());
			}
		}
	}
	/**
	 * Draws the item or block pickup notices in minit2. Each notice is an icon, or a block inside
	 * a box frame, with its text beside it. It uses the same rise and fade timing as blitTexts.
	 */
	private void blitCatch(FrameBuffer fb, float deltaTime)
	{
		OSTextosBlit item;
		String t;
		int px, py, tamanho_simbolo, tamanho_box, fbHalf, correcter, tamvert_simbolo, offsetY;
		boolean eh_escada, eh_box;
		float tmax_box, left;
		
		//tudoabaixo apenas para encontrar o tamanho do box na iteração
		r = glFont2.getStringBounds("+", r);//para blitar simbolo+
		correcter=r.height;
		r = glFont.getStringBounds("+", r);//para instanciar o box
		tamanho_simbolo = (int)(r.height*0.6f);
		// The box is 16/9 of the symbol size. The block is inset by 2/16 horizontally and 5/16
		// vertically inside it, matching the 16x16 frame sprite taken from guis at x 128. For
		// example, a symbol of 18 gives a box of 32, an inset of 4 and a vertical offset of 10.
		tamanho_box=(int)((tamanho_simbolo*16f)/9f);
		//valores de dentro do box
		tmax_box = (tamanho_box*5f)/16f;
		left = (tamanho_box*2f)/16f;
		//posicao horizontal do texto
		fbHalf = (fbW-r.width)/2-(r.height/2)-(r.height/4)+correcter-(r.width/2); //usa o Width anterior
		minit2.reset();
		while((item=minit2.getNext()) != null)
		{
			eh_escada=false;
			offsetY=0;
			eh_box = item.eh_box;
			if (!eh_box)
				tamvert_simbolo=r.height;
			else
			{
				tamvert_simbolo=tamanho_simbolo;
				offsetY=(r.height-tamanho_box)/2;
				// Ladders use the alternate frame sprite, one row lower at y 16.
				eh_escada=BlocosTipos.ehEscada(item.id_tipo)!=0;
			}
			t=item.texto;
			if (item.tempo>0.64000005f)
			{			
				//blita normal, só diminui o tempo
				py=(int)(item.posV-Math.ceil((GameConfigs.getCorrecterTam(1)*8f)*(deltaTime/0.8f)));
				item.tempo-=deltaTime;
				item.posV=py;
				if (!eh_box)
				{//item, blita imagem
					px=OtherTipos.getColuna(item.id_tipo);
					py=OtherTipos.getLinha(item.id_tipo);
					fb.blit(itens, px*sizeSpriteItem, py*sizeSpriteItem, fbW/2+item.posH-r.width+correcter, offsetY+item.posV, sizeSpriteItem, sizeSpriteItem, tamvert_simbolo, tamvert_simbolo, 10, false);
				}
				else
				{//bloco
					px=BlocosTipos.getColuna(item.id_tipo, 1);
					py=BlocosTipos.getLinha(item.id_tipo, 1);
					fb.blit(blocos, px*sizeSpriteBloco, py*sizeSpriteBloco, fbW/2-r.width+correcter+item.posH+left, offsetY+item.posV+tmax_box, sizeSpriteBloco, sizeSpriteBloco, tamvert_simbolo, tamvert_simbolo, 10, false);
					//blita box por cima
					if (!eh_escada)
						fb.blit(guis, 128, 0, fbW/2-r.width+correcter+item.posH, offsetY+item.posV, 16, 16, tamanho_box, tamanho_box, 10, false);
					else
						fb.blit(guis, 128, 16, fbW/2-r.width+correcter+item.posH, offsetY+item.posV, 16, 16, tamanho_box, tamanho_box, 10, false);
				}
				glFont2.blitString(fb, t, item.posH+fbHalf, item.posV+correcter, 10, item.cor);
				
			}
			else if (item.tempo>0)
			{//Fade em vigor
				float novo_tempo=item.tempo-deltaTime;
				py=item.posV;					
				py=(int)(py-Math.ceil((GameConfigs.getCorrecterTam(1)*8f)*(deltaTime/0.8f)));
				//Atualiza
				item.tempo=novo_tempo;
				item.posV=py;
				//blita
				if (!eh_box)
				{//item
					px=OtherTipos.getColuna(item.id_tipo);
					py=OtherTipos.getLinha(item.id_tipo);
					fb.blit(itens, px*sizeSpriteItem, py*sizeSpriteItem, fbW/2+item.posH-r.width+correcter, offsetY+item.posV, sizeSpriteItem, sizeSpriteItem, tamvert_simbolo, tamvert_simbolo, (int)((novo_tempo*10f)/0.64000005f), false);
				}
				else
				{//bloco
					px=BlocosTipos.getColuna(item.id_tipo, 1);
					py=BlocosTipos.getLinha(item.id_tipo, 1);
					fb.blit(blocos, px*sizeSpriteBloco, py*sizeSpriteBloco, fbW/2-r.width+correcter+item.posH+left, offsetY+item.posV+tmax_box, sizeSpriteBloco, sizeSpriteBloco, tamvert_simbolo, tamvert_simbolo, (int)((novo_tempo*10f)/0.64000005f), false);
					//blita box por cima
					if (!eh_escada)
						fb.blit(guis, 128, 0, fbW/2-r.width+correcter+item.posH, offsetY+item.posV, 16, 16, tamanho_box, tamanho_box, (int)((novo_tempo*10f)/0.64000005f), false);
					else
						fb.blit(guis, 128, 16, fbW/2-r.width+correcter+item.posH, offsetY+item.posV, 16, 16, tamanho_box, tamanho_box, (int)((novo_tempo*10f)/0.64000005f), false);
				}
				
				glFont2.blitString(fb, t, item.posH+fbHalf, item.posV+correcter, (int)((novo_tempo*10f)/0.64000005f), item.cor);
			}
			else//mata
			{
				minit_livres.insert_beginning(minit2.remove_atual());
			}
		}
	}
	/**
	 * Places the two action buttons at the bottom right. It depends on gui1.Yfinal_botao4, fbW and
	 * fbH, so it must run after those are set.
	 */
	public void initBotoesValues()
	{
		int old_y, old_b_tam, dist, Y_aux, ydiff;
		float X_aux, A;
		old_y = gui1.Yfinal_botao4;
		transValue = botTrans;
		old_b_tam = GameConfigs.getCorrecterTam(1);
		sourceWidthb = 32;
		sourceHeightb = 32;
		destWidthb1=GameConfigs.getCorrecterTamControls(tambot);
		destHeightb1=GameConfigs.getCorrecterTamControls(tambot);
		Y_aux=fbH-(old_y+destHeightb1);
		// If the button would overlap the GUI element above it, the free space is taken as one
		// correcter unit instead. The result is then capped at half a button plus that unit.
		Y_aux = Y_aux>0?Y_aux:old_b_tam;
		dist=(int)(old_b_tam+destHeightb1/2f);
		Y_aux = Y_aux<dist?Y_aux:dist; //Calculo para a borda valer a pena!!!
		//calcula o novo X (soh porque o y ficou mais humilde, baseando-se na hipotenossa)
		//jah que a linha de comando do clique deve bater com a borda do FB
		ydiff = Y_aux - old_b_tam; // a
		// Treats the button width as a hypotenuse, so the second button shifts left by the other
		// leg. For example, a width of 50 and a ydiff of 30 give sqrt(2500-900) = 40.
		A=((float)destWidthb1*destWidthb1)-(ydiff*ydiff); // (hipotenusa^2)-(a^2)
		X_aux = (float) Math.sqrt(A); //cateto=X_aux
		destYb1 = (int) (fbH-destHeightb1-Y_aux+bot2_cy);
		destYb2=(int) (fbH-destHeightb1-old_b_tam+bot1_cy);
		destXb = (int) (fbW-destWidthb1-GameConfigs.getBordaControlsB()+bot2_cx);
		destXb2 = (int) (fbW-destWidthb1-GameConfigs.getBordaControlsB()-X_aux-GameConfigs.getCorrecterTam(1)+bot1_cx);
	}
	public void blitControlsBotoes(FrameBuffer fb)
	{
		// Positions are computed once. Clear iniciouBotoes to force a recomputation after a size
		// or offset change.
		if (!iniciouBotoes){
			this.initBotoesValues();
			iniciouBotoes=true;
		}
		fb.blit(control, x_a, y_a, destXb, destYb1, sourceWidthb, sourceHeightb, destWidthb1, destHeightb1, transValue, false);
		fb.blit(control, x_b, y_b, destXb2, destYb2, sourceWidthb, sourceHeightb, destWidthb1, destHeightb1, transValue, false);
		// Pressed buttons get the highlight sprite at row 3*32 of controls_def, drawn over the
		// base sprite.
		if (bot2)
			fb.blit(controls_def, 0, 3*32, destXb, destYb1, sourceWidthb, sourceHeightb, destWidthb1, destHeightb1, transValueDedo, false);
		if (bot1)
			fb.blit(controls_def, 0, 3*32, destXb2, destYb2, sourceWidthb, sourceHeightb, destWidthb1, destHeightb1, transValueDedo, false);
		//tutorial
		if (TutorialManager.exibindoTutorial)
		{
			if (!bot2 && TutorialManager.bot==2)
				fb.blit(controls_def, 0, 3*32, destXb, destYb1, sourceWidthb, sourceHeightb, destWidthb1, destHeightb1, transValueDedo, false);
			if (!bot1 && TutorialManager.bot==1)
				fb.blit(controls_def, 0, 3*32, destXb2, destYb2, sourceWidthb, sourceHeightb, destWidthb1, destHeightb1, transValueDedo, false);
			
			// Tutorial locks use the sprite one column over, at full opacity (10).
			if (!TutorialManager.actscpecialToPause)
			{
				if (TutorialManager.lockToBot1==2)
				{
					fb.blit(controls_def, 1*32, 3*32, destXb, destYb1, sourceWidthb, sourceHeightb, destWidthb1, destHeightb1, 10, false);
				}
				if (TutorialManager.lockToBot1==1)
				{
					fb.blit(controls_def, 1*32, 3*32, destXb2, destYb2, sourceWidthb, sourceHeightb, destWidthb1, destHeightb1, 10, false);
				}
			}
		}
	}
	/**
	 * Lays out the stick at the bottom left. destX and destY are its top-left corner, and the
	 * center includes the stick_cx and stick_cy offsets.
	 */
	public void initControlValues()
	{
		transValue = botTrans;
		sourceWidth = 64;
		sourceHeight = 64;
		destWidth=GameConfigs.getCorrecterTamControls(tam1);
		destHeight=GameConfigs.getCorrecterTamControls(tam1);
		destWidthb2 = destWidth/2;
		// This is also derived from destWidth, so the thumb sprite stays square.
		destHeightb2 = destWidth/2;
		centro_tam = (int) (destWidthb2*0.4);
		destWidthdiv2 = destWidth/2; 
		destHeightdiv2 = destHeight/2;
		//centro do stick
		centroX = (int) (destWidth/2+GameConfigs.getBordaControls()+stick_cx);
		
		centroY = (int) (fbH-(destHeight/2)+stick_cy);
		
		//destX e destY guardam o canto superior esquerdo
		destX = (centroX-(destWidth/2));
		destY = (centroY-(destHeight/2));
		touchX = 0; touchY = 0;
		// dedoX and dedoY center the half-size thumb sprite. Multiplying either by 2 reaches the
		// right or bottom edge, and 0 reaches the left or top edge.
		dedoX = (destWidth-destWidthb2)/2;
		dedoY = (destHeight-destHeightb2)/2;
	}
	public void blitControls(FrameBuffer fb)
	{
		// The layout is computed on first draw only. Reset iniciouControles if tam1, stick_cx or
		// stick_cy change.
		if (!iniciouControles){
			this.initControlValues();
			iniciouControles=true;
		}
		fb.blit(control, x_c, y_c, destX, destY, sourceWidth, sourceHeight, destWidth, destHeight, transValue, false);
		// The central press takes priority over the four directional highlights.
		if (setaCentral==1)
			fb.blit(controls_def, 0, 3*32, destX+dedoX, destY+dedoY, sourceWidthb, sourceHeightb, destWidthb2, destHeightb2, transValueDedo, false);
		else
		{	
			if (setasVert==1)
				fb.blit(controls_def, 0, 3*32, destX+dedoX, destY, sourceWidthb, sourceHeightb, destWidthb2, destHeightb2, transValueDedo, false);
			if (setasHoriz==1)
				fb.blit(controls_def, 0, 3*32, destX+dedoX*2, destY+dedoY, sourceWidthb, sourceHeightb, destWidthb2, destHeightb2, transValueDedo, false);
			if (setasVert==-1)
				fb.blit(controls_def, 0, 3*32, destX+dedoX, destY+dedoY*2, sourceWidthb, sourceHeightb, destWidthb2, destHeightb2, transValueDedo, false);
			if (setasHoriz==-1)
				fb.blit(controls_def, 0, 3*32, destX, destY+dedoY, sourceWidthb, sourceHeightb, destWidthb2, destHeightb2, transValueDedo, false);
		}
		//tutorial
		if (TutorialManager.exibindoTutorial)
		{
			// Tutorial hints show a direction only while the player isn't already holding that
			// axis.
			if (setasVert==0 && TutorialManager.dirVert==1)
				fb.blit(controls_def, 0, 3*32, destX+dedoX, destY, sourceWidthb, sourceHeightb, destWidthb2, destHeightb2, transValueDedo, false);
			if (setasHoriz==0 && TutorialManager.dirLat==1)
				fb.blit(controls_def, 0, 3*32, destX+dedoX*2, destY+dedoY, sourceWidthb, sourceHeightb, destWidthb2, destHeightb2, transValueDedo, false);
			if (setasVert==0 && TutorialManager.dirVert==-1)
				fb.blit(controls_def, 0, 3*32, destX+dedoX, destY+dedoY*2, sourceWidthb, sourceHeightb, destWidthb2, destHeightb2, transValueDedo, false);
			if (setasHoriz==0 && TutorialManager.dirLat==-1)
				fb.blit(controls_def, 0, 3*32, destX, destY+dedoY, sourceWidthb, sourceHeightb, destWidthb2, destHeightb2, transValueDedo, false);
			
			if (!TutorialManager.actscpecialToPause)
			{
				if (TutorialManager.lockToBot2==2)
				{
					fb.blit(controls_def, 1*32, 3*32, destX+dedoX, destY, sourceWidthb, sourceHeightb, destWidthb2, destHeightb2, 10, false);
				}
				if (TutorialManager.lockToBot2==3)
				{
					fb.blit(controls_def, 1*32, 3*32, destX+dedoX*2, destY+dedoY, sourceWidthb, sourceHeightb, destWidthb2, destHeightb2, 10, false);
				}
				if (TutorialManager.lockToBot2==-2)
				{
					fb.blit(controls_def, 1*32, 3*32, destX+dedoX, destY+dedoY*2, sourceWidthb, sourceHeightb, destWidthb2, destHeightb2, 10, false);
				}
				if (TutorialManager.lockToBot2==-3)
				{
					fb.blit(controls_def, 1*32, 3*32, destX, destY+dedoY, sourceWidthb, sourceHeightb, destWidthb2, destHeightb2, 10, false);
				}
			}
		}
	}
	public void showLivro(boolean show)
	{
		if (!show) 
		{
			//Usual
			gui1.mostrandoOutro(false);
			exibindoLivro=false;
		}
		else 
		{
			//Usual
			gui1.mostrandoOutro(true);
			exibindoLivro=true;
		}
	}
	/**
	 * Handles release only while bot1 is held. bot1_aux, clicando_em_livro and tratando_coelho are
	 * always cleared, whatever n_bot is.
	 */
	public void soltaBotao(int n_bot)
	{
		if (bot1)
		{
			bot1_aux=false;
			bot1=false;
			//soltou em algum bot
			if (n_bot==2)
			{
				// A book action fires only on release over button 2 and not while breaking. A
				// value of 1 opens the book window, and any other nonzero value goes to
				// escreveLivro.
				if (clicando_em_livro!=0 && !quebrando)//Livro em mãos
				{
					if (gui1 != null && guiLivro != null)
					{
						if (clicando_em_livro==1)//abre a janela do livro
						{
							Book l = gui1.getBookItem();
							// With no book item in hand, nothing opens.
							if (l != null)
							{
								this.showLivro(true);
								guiLivro.carregaLivro(l);
							}
						}
						else
							escreveLivro();
					}
				}
			}
			clicando_em_livro=0;
			tratando_coelho = false;
		}
	}




    public void apertaBotao1(){

        if(foco != null)
            foco.makeInvisible();

        if(!bot1)
        {


            // The press time is recorded only on the first press. Repeated calls while held are
            // ignored by the !bot1 guard.
            lastPressed = System.currentTimeMillis();


            picaretaAux = true;


            bot1 = true;
            bot2 = false;
            bot1_aux = false;
            picaretaOn  = true;

            comendo = false;
            bebendo = false;
            bebendo_aux = false;
            clicando_em_livro = 0;

            tratando_coelho = false;

            if(gui1 != null && player != null && energia != null)
            {
                int il = gui1.getIdSelected();
                boolean eh_blo;

                if(gui1.getTypeSelected() == 1)
                    eh_blo = true;
                else
                    eh_blo = false;

                // For other selection types the pickaxe does not activate.
                if((gui1.getTypeSelected() == 1 || gui1.getTypeSelected() == 2 ||il == 0))
                {
                    // Drinks, food, sleeping bags and books count as held only while the player
                    // stands still on the ground.
                    if(!eh_blo && OtherTipos.isBebida(il) && player.no_chao && setasHoriz == 0 && setasVert == 0){
                        segurando_algo_especial = true;
                    }
                    else if(!eh_blo && OtherTipos.isAlimento(il) != -1 && player.no_chao && setasHoriz == 0 && setasVert == 0){
                        segurando_algo_especial = true;
                    }
                    else if(!eh_blo && (il == 683 || OtherTipos.ehSleepingBag(il)) && setasHoriz == 0 && setasVert == 0 && player.no_chao){
                        segurando_algo_especial = true;
                    }
                    else if(!eh_blo && (OtherTipos.ehLivroCheio(il, eh_blo) || OtherTipos.ehLivroVazio(il, eh_blo)) && setasHoriz == 0 && setasVert == 0 && player.no_chao){
                        segurando_algo_especial = true;
                    }
                    else if(!eh_blo && (il == 324 || il == 291 || il == 888 || il == 889)){
                        segurando_algo_especial = true;
                    }
                    else{
                        segurando_algo_especial = false;
                    }
                }
                else
                    picaretaOn = false;
            }

        }


    }


    public void apertaBotao2(){

        if(foco != null)
            foco.makeInvisible();

        if(!bot2)
        {
            bot1 = false;
            bot2 = true;

            // The jetpack can only start while the player is airborne and not riding a transport.
            if(player != null && !player.no_chao && !player.sobre_transporte)
                player.setJetPack(true, last_pos[0], last_pos[1]);
        }

    }






    private void moveStick(float x, float y, boolean pressing){


        if(ehStick(x, y)){

            touchX = (int)x - centroX;
            touchY = (int)y - centroY;

            if(!stickini)
            {
                // The radius is taken once from destWidth / 2 on the first stick touch and is not
                // recomputed if destWidth changes later.
                movementRadius = destWidth / 2;
                stickini = true;
            }

            double mod = Math.sqrt((touchX * touchX) + (touchY * touchY));

            // Clamps the touch vector to the stick radius while keeping its direction. Example:
            // radius 100, touch (300, 400), mod 500 gives (60, 80).
            if (mod > movementRadius) {
                touchX = (int) ((touchX / mod) * movementRadius);
                touchY = (int) ((touchY / mod) * movementRadius);
                mod = movementRadius;
            }

            calcAnalogDirections(mod, pressing);
        }
    }
    private void calcAnalogDirections(double mod, boolean pressing)
    {

        // Touches inside centro_tam count as the centre: no direction is set, and a press there
        // marks setaCentral and arms the pickaxe.
        if (mod >= centro_tam) {


            foco.makeInvisible();
            setaCentral = 0;
            // acos gives 0..180 degrees; the sign is flipped when touchY > 0 because screen Y
            // grows downward, so the final angle runs from -180 to 180 with positive meaning "up".
            int angulo = (int) Math.toDegrees(Math.acos((touchX / mod)));
            if (touchY > 0)
                angulo *= -1;

            // The sectors A..H split the circle into eight directions; the bounds alternate
            // between inclusive (pure horizontal/vertical) and exclusive (diagonals), so each
            // angle lands in exactly one sector.
            if (angulo >= H && angulo <= A) {
                setasHoriz = 1;
                setasVert = 0;
            }
            if (angulo > A && angulo < B) {
                setasHoriz = 1;
                setasVert = 1;
            }
            if (angulo >= B && angulo <= C) {
                setasHoriz = 0;
                setasVert = 1;
            }
            if (angulo > C && angulo < D) {
                setasHoriz = -1;
                setasVert = 1;
            }
            // The left sector wraps around ±180 degrees, so it is the one test that uses OR
            // instead of AND.
            if (angulo >= D || angulo <= E) {
                setasHoriz = -1;
                setasVert = 0;
            }
            if (angulo > E && angulo < F) {
                setasHoriz = -1;
                setasVert = -1;
            }
            if (angulo >= F && angulo <= G) {
                setasHoriz = 0;
                setasVert = -1;
            }
            if (angulo > G && angulo < H) {
                setasHoriz = 1;
                setasVert = -1;
            }

            boolean oquevado = false;
            if (player != null)
                oquevado = player.no_chao;

            if (setasHoriz != 0 && setasVert == 0 && oquevado && pressing) {

                //ok... ele ta andando... VERIFICA SE APERTOU 2x...
                if ((click_aux && lastHoriz == setasHoriz) &&
                        ((((click_tempo = (System.nanoTime() - click_tempo) / 1000000.0f) <= 150.0f) ||
                                (((click_tempo <= 250.0f) &&
                                        (click_tempo2 > 0 && click_tempo2 <= 150.0f))))
                )) {

                    if (player != null) {
                        player.setRun(true);
                    }
                }

                if (setasHoriz != 0 && !click_aux2) {
                    click_aux2 = true;
                    click_tempo2 = System.nanoTime();
                }

            }


            if (setasVert == -1 && !oquevado && pressing) {
                jumpIsPressed = true;
                unique_aux = false;
            }


            // Cleared after every directional update, so the double-tap test above only passes on
            // the first update after click_aux is set again.
            click_aux = false;

        } else {

            setasHoriz = 0;
            setasVert = 0;

            if (pressing){
                setaCentral = 1;
                picaretaAux = true;
            }

        }
    }
    public void posDirKeyboard(boolean down){

        // Releasing a direction stamps the time for the next double-tap check and stops running.
        if(setasHoriz != 0 && !down)
        {
            click_tempo = System.nanoTime();
            if(player != null)
                player.setRun(false);
        }

        if(player != null && setasHoriz != 0 && setasVert == 0 && player.no_chao && down){

            // Converts nanoseconds to milliseconds. click_tempo is overwritten with the elapsed
            // value, so it is no longer a timestamp after this.
            float t = (System.nanoTime() - click_tempo) / 1000000.0f;
            click_tempo = t;
            if(t <= 200){
                player.setRun(true);
            }
        }

    }




    public int ehBotao(float x, float y)
    {
        int botao = -1;

        if(y >= destYb1 && y <= (destYb1 + destHeightb1))
        {
            // Both hit boxes are squares of side destHeightb1. If they overlap, button 1 wins
            // because it is tested last.
            if(x >= destXb && x <= (destXb + destHeightb1))
                botao = 2;
        }
        if(y >= destYb2 && y <= (destYb2 + destHeightb1))
        {
            if(x >= destXb2 && x <= (destXb2 + destHeightb1))
                botao = 1;
        }

        return botao;
    }



    public boolean ehStick(float x, float y)
    {
        if((x >= centroX - destWidthdiv2) && (x <= (centroX + destWidthdiv2)))
            if((y >= centroY - destHeightdiv2) && (y <= (centroY + destHeightdiv2)))
                return true;

        return false;
    }






    private int qual_bot(float x, float y)
    {
        int botao = 0;


        boolean fala = false;
        if(player != null)
            fala = player.queratiraralgo;


        // Returns -1 while any menu, dialog, pause, sleep or interaction is active. Returns 0 for
        // touches on the stick, so buttons never trigger through it.
        if(!exibindo_invent && !exibindoLivro && !menu_showing && !menusoffgame && !pause && !sleeping
                && !exibindoMenuAvancadoQuest && !exibindoFala && !dialog_pause && !fala && !milking && !domando && !exibindo_invent_criativo)
        {


            if(!ehStick(x, y))
                botao = ehBotao(x, y);

        }
        else
            botao = -1;

        return botao;
    }

    private void restartall(int x, int y, int last_x, int last_y)
    {

        menusdead.reset();



        menu_showing = false;


        // Unless reliving, the respawn uses the position reached by the move, not the starting
        // one.
        if(!relive){
            x = last_x;
            y = last_y;
        }


        // Tile coordinates are swapped into world space at 10 units per block: x=5, y=3 gives (30,
        // 50, -10).
        pos_ini = new SimpleVector(y* 10, x*10, -10.0F);


        // Deaths and relives spawn the player 2 units higher than the block position.
        if(restartByDeath || relive)
            pos_ini.y -= 2;



        player.restart(pos_ini);

        if(restartByDeath){
            player.startSpawn();
            if(!relive){
                // The XP penalty applies only to real deaths without any clover item. Relives skip
                // it.
                boolean naotemtrevo = !(SpecialItems.hasItem(SpecialItems.CLOVER1) || SpecialItems.hasItem(SpecialItems.CLOVER_ALL));
                if(naotemtrevo)
                    ManejaXP.applyDeathPenality();
            }
        }

        energia.load(energia.BARRA_CORACAO, energia.BARRA_CORACAO, energia.BARRA_FOME, energia.BARRA_FOME);
        energia.sat_fomeatual = 120.0F;

        restartByDeath = false;
        restartcompenalidade = false;
        restartall = false;
        savedDead = false;

        deathAux = false;
        relive = false;
    }


    private void espalhaItemsHardcore()
    {

        espalha_itens();
        // Walks armor pages 1 then 0 and drops each worn piece with its durability at the player's
        // position before the crafting state is wiped.
        for(int i = 1; i >= 0; i--){
            craft.changeArmorPage(i);
            int cape = craft.getCapacete();
            int toso = craft.getTorso();
            int cala = craft.getCalca();

            if(cape != 0 || toso != 0 || cala != 0)
            {
                int durcape = craft.getDurabCapacete();
                int durtoso = craft.getDurabTorso();
                int durcala = craft.getDurabCalca();

                if(cape != 0)
                    joga_item_no_chao(cape, false, 1, durcape, null, last_pos[0], last_pos[1], true, true);
                if(toso != 0)
                    joga_item_no_chao(toso, false, 1, durtoso, null, last_pos[0], last_pos[1], true, true);
                if(cala != 0)
                    joga_item_no_chao(cala, false, 1, durcala, null, last_pos[0], last_pos[1], true, true);

            }
        }

        craft.reset_pag2();
        craft.clearAll();
    }


    public void touchFANTASMA_HARDCORE(int key, boolean down, float x, float y, boolean aux){
        minimenuphantom.touch(key, down, x, y, aux);
    }



    public void hardcoreCancelQuest()
    {
        if(HARDCORE && em_alguma_quest)
            cancelQuest(1);

    }


    public void hardcorePhantom(){
        FANTASMA_HARDCORE = true;
        relive = true;
        restartByDeath(false);
    }

    public void relive(){
        relive = true;
        restartByDeath(false);
    }





    public void restartByDeath(boolean comppenalidade)
    {

        clicourestart = true;
        restartall = true;
        restartByDeath = true;
        restartcompenalidade = comppenalidade;


        // A relive keeps the current quest. A normal death cancels it only when the quest is
        // flagged morteCancela.
        if(em_alguma_quest && !relive) {
            if (questblit.quest != null) {
                if (questblit.quest.morteCancela)
                    cancelQuest(1);
            }
        }


    }

    public void restart()
    {
        restartall = true;
        restartcompenalidade = false;
    }
    public void comecouTeleporte(int x, int y){

        menu_showing = false;
        // The target is kept until terminouTeleporte, which completes the move after the teleport
        // animation.
        playerToPos_aux[0] = x;
        playerToPos_aux[1] = y;

        player.setToTeleporte(false, last_pos[0], last_pos[1]);
        saindoTeleporte = true;
    }

    public void terminouTeleporte(){
        playerToPos(playerToPos_aux[0], playerToPos_aux[1], TELEPORTE);
    }



    private void finallyPre(){

        SimpleVector pos = playerToPos_aux2;
        if(pos == null)
            pos = new SimpleVector(playerToPos_aux[1] * 10.0F, playerToPos_aux[0] * 10.0F, -10.0F);


        chunkPre:
        cv.pre_restartGrupoChunks(pos);


    }


    private void finallyPos()
    {

        // Moving the player is two-phase. Nothing happens until every chunk is ready; until then
        // waiting_chunk is set and the move is retried later.
        if(cv.checkAllReady()){


            if(playerToPos_aux2 == null){
                int x = playerToPos_aux[0];
                int y = playerToPos_aux[1];


                // sobe ate achar um bloco vazio
                while(AllChunks.getBlockTipo(x, y, 1) != 0)
                    x--;
                playerToPos_aux2 = new SimpleVector(y * 10.0F, x * 10.0F, -10.0F);
            }


            if(TO_POS_TIPO == RANDOMPOS){
                int x = playerToPos_aux[0];
                int y = playerToPos_aux[1];

                int xxx =  ChunkValues.NIVELMAR;
                // A random spawn scans downward from sea level to -1 for the first empty block. If
                // none is found, x keeps the requested value.
                while(xxx >= -1){
                    if(AllChunks.getBlockTipo(xxx, playerToPos_aux[1], 1) == 0){
                        x = xxx;
                        break;
                    }
                    xxx--;
                }


                playerToPos_aux2 = new SimpleVector(y * 10.0F, x * 10.0F, -10.0F);

                player.startSpawn();
            }


            // Taken before calcJ_light, which rewrites last_pos to the new position.
            int x_ini = last_pos[0];
            int y_ini = last_pos[1];





            cv.calcJ_light(playerToPos_aux2, last_pos);

            if(TO_POS_TIPO == TELEPORTE)
                player.setToTeleporte(true, last_pos[0], last_pos[1]);




            player.restart(playerToPos_aux2);
            // Chunks, atmosphere, light, objects and water are all rebuilt around the new
            // last_pos. Atmosphere must come before luminosity, which reads it.
            cv.restart(last_pos[0], last_pos[1], true);
            atmosphere.calc(last_pos[0], last_pos[1]);
            luminosity.reset(last_pos[0], last_pos[1], atmosphere);
            objetos.reset(last_pos[0], last_pos[1], false);

            finallyPosWaterAux = true;
            water.reset();
            water.PutOnBeach(0, last_pos[0], last_pos[1]);


            qualP = 0;

            // The restart receives both the old and new positions. It uses the old ones only when
            // relive is set.
            if(TO_POS_TIPO == RESTARTDATS)
                restartall(x_ini, y_ini, last_pos[0], last_pos[1]);

            // Clearing these ends the pending move, so finallyPos will not run again until
            // playerToPos is called.
            playerToPos_aux2 = null;
            playerToPos = 0;

            clicourestart = false;
            cv.pos_restartGrupoChunks();

            // A game loaded in the dead state is put into the dead pose only after the world
            // around the player is loaded.
            if(comecouDead){
                MLogger.println("COMECOU DEAD!");
                player.setToDead();
                morreu = true;
                comecouDead = false;
                savedDead = true;
            }

        }
        else
            waiting_chunk = true;





    }

    public void playerToPos(int x, int y){
        playerToPos(x, y, NONE);
    }

    public void playerToPos(SimpleVector pos){
        playerToPos(pos, NONE);
    }



    public void playerToPos(int x, int y, int i)
    {

        if(y < 0) y = 0;
        if(x < 0) x = 0;

        // Coordinates are clamped to the world grid of 4 tiles per chunk. For example, with
        // MCHUNKS = 8, any x of 32 or more becomes 31.
        if(x >= ChunkValues.MCHUNKS*4) x = ChunkValues.MCHUNKS*4 - 1;
        if(y >= ChunkValues.NCHUNKS*4) y = ChunkValues.NCHUNKS*4 - 1;



        TO_POS_TIPO = i;

        playerToPos_aux[0] = x;
        playerToPos_aux[1] = y;
        playerToPos_aux2 = null;

        playerToPos = 1;

    }

    public void playerToPos(SimpleVector pos, int i)
    {
        TO_POS_TIPO = i;

        // The vector is stored as given and read later, when chunks are ready.
        playerToPos_aux2 = pos;

        playerToPos = 1;
    }








    public void pescaPeixe() {

        gui1.gastaItemAtual();

        int peixe = OtherTipos.getRandomFish();
        int quant = 1;

        boolean dur = false;

        if (first_pesca) {
            first_pesca = false;
        }
        else {
            // A 3.5% chance of a double catch of item 179 with durability. The first catch is
            // never replaced.
            if (Math.random() <= 0.035f) {
                peixe = 179;
                quant = 2;
                dur = true;
            }
        }

        int[] d = joga_invetario(peixe, quant, dur, false, false, -1, last_pos[0], last_pos[1], 0, 0, null, null, false);
        // d[0] == 0 means the inventory took nothing, so the catch is dropped on the ground
        // instead.
        if (d[0] == 0) {
            joga_item_no_chao(peixe, dur, quant, -1, null, last_pos[0], last_pos[1], true, false);
        }

        Achievements.fezO(90);
        Achievements.fezO(99);
    }

    /****************************** Metodos publicos **********************************/

    public void splatWater(float alfa, float posX, float posY, boolean fazsom, boolean usa_lava, boolean player_splat, int i_water, int j_water) {
        if (fazsom) {
            if (player_splat) {
                // Player splashes are throttled to one sound per 100 ms. Other splashes use their
                // own 50 ms timer, so they never silence the player's.
                if (System.currentTimeMillis() - lastTibum >= 100) {
                    ManejaEfeitos.getInstance().splash();
                    lastTibum = System.currentTimeMillis();
                }
            } else {
                if (System.currentTimeMillis() - lastTibumMob >= 50) {
                    ManejaEfeitos.getInstance().splashOutros(usa_lava, i_water, j_water);
                    lastTibumMob = System.currentTimeMillis();
                }
            }
        }
        // Alfa at 0.5 or above gives the false variant of the droplet splat, below 0.5 the true
        // one.
        if (alfa >= 0.5)
            gotasangue.splatWater(posX, posY, false);
        else
            gotasangue.splatWater(posX, posY, true);
    }

    public void splatLava() {
        // Shares lastTibum with player water splashes, so a lava sound also mutes a player water
        // splash within 100 ms, and the reverse.
        if (System.currentTimeMillis() - lastTibum >= 100) {
            ManejaEfeitos.getInstance().splashLava();
            lastTibum = System.currentTimeMillis();
        }
    }

    /**
     * Bota sangue no chao
     */
    public void splatBlood(int i, int j, float x, float y, boolean player_splat, boolean isTNT) {
        boolean podefazer = true;
        // i == -1 means the caller has no cell, so the last known player cell from last_pos is
        // used. j is replaced too, whatever was passed.
        if (i == -1) {
            i = last_pos[0];
            j = last_pos[1];
        }
        // x == -1 is the "no position" sentinel. The position is derived from the cell at 10 units
        // per block, e.g. i=3, j=5 gives x=50, y=30.
        if (x == -1) {
            x = 10 * j;
            y = 10 * i;
        }
        gotasangue.splat(x, y, player_splat);
        // Repeated player splats on the same cell once more than 8 decals exist add nothing new.
        // Instead the head of the list (the most recent insert) gets transparency 10, which keeps
        // the decal count bounded.
        if (bloods.size > 8 && lastSplattedI == i && lastSplattedJ == j && player_splat) {
            podefazer = false;
            Object3D temp_blood;
            temp_blood = bloods.getFirst();
            if (temp_blood != null) {
                temp_blood.setTransparency(10);
            }
        }
        if (GameConfigs.showBlood && podefazer && !isTNT) {
            Object3D temob = BloodSplatter.getSurfaceObject3DofChunk(i, j, player_splat);
            if (temob != null) {
                // A large sort offset makes the decal sort apart from the chunk geometry it
                // overlays.
                temob.setSortOffset(50000.0f);
                ChunksWorld.addObject(temob);
                bloods.insert_beginning(temob);
            }
            // Recorded only when a splat is attempted. A TNT splat or blood turned off leaves the
            // previous cell as the reference for the repeat check.
            lastSplattedI = i;
            lastSplattedJ = j;
        }
    }

    public void destroiCrate(int i, int j, float posx, float posy, int idrecompensa, int qualTipoTem) {
        if (qualTipoTem == 75) {
            int qtosLoot = treasureaux.setToMageLoot();
            for (int f = 0; f < qtosLoot; f++) {
                int[] temp = treasureaux.getMageLoot(f);
                joga_item_no_chao(temp[0], false, temp[1], -1, null, i, j, true, true, posx, posy, true, true, 0);
            }
        }
        if (qualTipoTem == 85) {
            joga_item_no_chao(852, false, 1, -1, null, i, j, true, true, posx, posy, true, true, 0);
            joga_item_no_chao(898, false, 1, -1, null, i, j, true, true, posx, posy, true, true, 0);
            joga_item_no_chao(32, false, 1, -1, null, i, j, true, true, posx, posy, true, true, 0);
            joga_item_no_chao(75, false, 1, -1, null, i, j, true, true, posx, posy, true, true, 0);
            joga_item_no_chao(920, false, 1, -1, null, i, j, true, true, posx, posy, true, true, 0);
        }
    }

    public void mataMob(int i, int j, float posx, float posy, int qualTipoTem, int dequemato, boolean br_splat, boolean fazsom_splat, boolean FoiPlayer, boolean agressivo, int qualRecompensa) {
        if (qualRecompensa != 0)
            if (MultiPlayer.HostOrSolo())
                joga_item_no_chao(qualRecompensa, false, 1, OtherTipos.maxGastavel(qualRecompensa, false), null, i, j, false, true);

        if (!MobsValues.slimeExplosivo(qualTipoTem))
            bodyexpl.explode(posx, posy, qualTipoTem);
        else
            showEspSlime(1, i, j, posx, posy, qualTipoTem, true);
        if (dequemato == 1) {
            if (FoiPlayer)
                player.esse.bl.bloodyCurrentItem(br_splat);
            splatBlood(i, j, posx, posy, false, fazsom_splat);
        }
        if (MobsValues.isTransporte(qualTipoTem)) {
            ManejaEfeitos.getInstance().quebra(i, j);
        }
        if (FoiPlayer) {
            if (agressivo)
                if (MobsValues.getDano(qualTipoTem) >= 1) {
                    // Creative mode still grants achievements but does not report to the
                    // leaderboard.
                    if (!CRIATIVO)
                        LeaderBoardsAux.matouAgressiveMob();
                    Achievements.fezO(13);
                    Achievements.fezO(60);
                }
            if (qualTipoTem == 12)
                Achievements.fezO(49);
            if (MobsValues.isZombie(qualTipoTem))
                Achievements.fezO(50);
            if (MobsValues.isSkeleton(qualTipoTem))
                Achievements.fezO(51);
            if (qualTipoTem == 62)
                Achievements.fezO(142);
            if (qualTipoTem == 75) {
                // Types 75 and 85 spawn a type-118 mob at the death spot with a random horizontal
                // push in [-10, 10] and an upward value of 30.
                ClassContainer.mm.addMobVisivel(6, 118, -1, -1, MobsValues.getMaxCoracoes(118), ClassContainer.renderer.daycycle.tiques,
                        ClassContainer.renderer.daycycle.tiques, posx, posy, 0, 0, 75, null, (float) ((0.5 - Math.random()) * 20), 30);
            }
            if (qualTipoTem == 85) {
                ClassContainer.mm.addMobVisivel(6, 118, -1, -1, MobsValues.getMaxCoracoes(118), ClassContainer.renderer.daycycle.tiques,
                        ClassContainer.renderer.daycycle.tiques, posx, posy, 0, 0, 85, null, (float) ((0.5 - Math.random()) * 20), 30);
            }
            if (qualTipoTem == 7) {
                float rand = (float) Math.random(), tempchance;
                if (lastBook == 0)
                    tempchance = 1;
                else
                    tempchance = 0.6f;
                // Achievement checks run after the lastBook check and overwrite it. A player with
                // achievement 114 gets 0.005 even when 85 also holds.
                if (Achievements.jaFezO(85))
                    tempchance = 0.01f;
                if (Achievements.jaFezO(114))
                    tempchance = 0.005f;
                // Chance only counts once 66600 ms have passed since the last drop. lastBook
                // starts at 0, so the first boss kill always qualifies on time and has chance 1.
                if (rand <= tempchance && System.currentTimeMillis() - lastBook >= 66600) {
                    lastBook = System.currentTimeMillis();
                    joga_item_no_chao(17, false, 1, -1, new Book(LivrosAux.getIdForBook(R.string.boss1)), i, j, true, false);
                }
                // Recorded after the roll, so the first kill rolls with the earlier chance and
                // later kills roll at 0.01 or lower.
                Achievements.fezO(85);
            }
        }
    }

    public boolean usaMagic(boolean IsLeft, float inx, float iny) {
        boolean jogou = false;
        if (OtherTipos.ehMagic(gui1.getIdSelected(), gui1.getTypeSelected() == 1)) {
            int qualIDMagico = gui1.getIdSelected();
            int quallado = player.qualdirecao;
            // Each magic ID is tied to one button. 664 fires only with left, 665 and 666 only with
            // right. Returning false leaves the item unspent.
            if (qualIDMagico == 664 && !IsLeft)
                return false;
            if (qualIDMagico == 665 && IsLeft)
                return false;
            if (qualIDMagico == 666 && IsLeft)
                return false;

            // 665 keeps the current facing, since its power starts at the player. The others turn
            // toward the target, and an equal x keeps the old facing.
            if (qualIDMagico != 665) {
                // faces the side of the target point
                if (inx > player.posJPCT.x) {
                    quallado = 1;
                }
                if (inx < player.posJPCT.x) {
                    quallado = -1;
                }
            }

            player.vaiColocarBloco(quallado);

            if (qualIDMagico == 664)
                showMagePowerByPlayer(quallado, inx, iny, MagePower.SPLAT1, player.posJPCT.x, player.posJPCT.y, true,
                        0, true);
            if (qualIDMagico == 665)
                showMagePowerByPlayer(quallado, player.posJPCT.x, player.posJPCT.y, MagePower.BALL1, player.posJPCT.x,
                        player.posJPCT.y, true, 0, true);
            if (qualIDMagico == 666)
                showMagePowerByPlayer(quallado, player.posJPCT.x, player.posJPCT.y, MagePower.SYMBOLS, inx, iny, true,
                        0, true);
            // Reached only after a power was shown, so a rejected button never spends the item.
            gui1.gastaItemAtual();
            jogou = true;
        }
        return jogou;
    }

    public void usaSerra() {
        int quallado = player.qualdirecao;
        player.vaiColocarBloco(quallado);
        showMagePowerByPlayer(quallado, player.posJPCT.x, player.posJPCT.y, MagePower.LAMINA_P, player.posJPCT.x,
                player.posJPCT.y, true, 0, true);
        ManejaEfeitos.getInstance().attackOrc3(last_pos[0], last_pos[1], true);
    }

    public void atiraObjetoMob(int tipomob, float posx, float posy, int quallado, float forcaX, float forcaY, int quantidade) {
        float xonde = posy, aux;
        aux = xonde;
        // The first argument is derived from posy (xonde is the y value). When the block 5 units
        // off that position is not type 0, aux gains 3, which the -3 below cancels. Otherwise the
        // spawn sits 3 units lower.
        if (AllChunks.getBlockTipoSEMPRECONCEITO(getI(xonde - 5), getJ(posx), 1) != 0) {
            aux += 3;
        }
        mm.addMobVisivel(6, tipomob, -1, -1, MobsValues.getMaxCoracoes(tipomob), daycycle.tiques,
                daycycle.tiques, posx, aux - 3, 0, quantidade, 0, null, quallado * forcaX, forcaY * -1);
    }

    public void releaseInfo() {
        // The extra heart is granted only when the message is dismissed, not when it is shown.
        // qualExtra is reset so a second release cannot grant it twice.
        if (qualExtra != 0) {
            ManejaEfeitos.getInstance().getBlessedHeart();
            energia.addExtraHeart(qualExtra);
            qualExtra = 0;
        }
        exibindoInfoExtra = false;
        despausa();
    }

    /**
     * Clears earlier lines first, so each call replaces the message rather than appending to it.
     */
    public void showInfo(String... valor) {
        infoingame.clear();
        for (String v : valor)
            infoingame.addString(fb, v);
        infoingame.start();
        exibindoInfoExtra = true;
    }

    public void getExtraHeartBlessed() {
        if (!CRIATIVO) {
            // checou_blessed stops the check after the first call, even if no heart could be added
            // then.
            if (!checou_blessed) {
                checou_blessed = true;
                if (energia.canExtraHeart(1)) {
                    qualExtra = 1;
                    showInfo(Textos.getString(R.string.ui148), Textos.getString(R.string.ui148b));
                    LeaderBoardsAux.completouConquista(1);
                }
            }
        }
    }

    /**
     * Unlike the blessed heart there is no one-shot flag, so this re-offers whenever
     * canExtraHeart(2) holds.
     */
    public void getExtraHeartAllHeads() {
        if (!CRIATIVO)
            if (energia.canExtraHeart(2)) {
                qualExtra = 2;
                showInfo(Textos.getString(R.string.ui149), Textos.getString(R.string.ui148b));
                LeaderBoardsAux.completouConquista(2);
            }
    }



    /**
     * Handles a placement click at cell (c_x, c_y), where c_y is the column compared against the
     * player's last_pos[1]. Each branch consumes the selected item only after the world change
     * succeeds.
     */
    private void putItem(int c_x, int c_y){

        // A magic use takes the whole click, so nothing is placed and no item is spent.
        if(usaMagic(true, foco.getPosClicadaFloat()[0], foco.getPosClicadaFloat()[1])){

            return;
        }



        // Keeps the selected id and a 1/0 flag for 3D type; every ManejaEfeitos.put call below
        // reads these two values.
        sendo_quedrado_aux[0] = gui1.getIdSelected();
        sendo_quedrado_aux[1] = gui1.getTypeSelected()==1?1:0;

        //COLOCANDO 3D
        if(gui1.getTypeSelected() == 1){

            int idcp = gui1.getIdSelected();

            boolean podeColocar = true;

            // In creative mode, unless a build flag is set, filling a cell with an empty layer
            // must first be allowed by criatblit.putBloco. A refusal stops only the 3D placement;
            // the later branches still run.
            if(CRIATIVO && !GameConfigs.ehtop && !GameConfigs.DEBUG_FOR_SCREENSHOTS) {
                int tp1 = AllChunks.getBlockTipo(c_x, c_y, 0);
                if (tp1 == 0 || AllChunks.getBlockTipo(c_x, c_y, 1) == 0){
                    podeColocar = criatblit.putBloco();
                }
            }
            if(podeColocar){

                int refBlocoEscada = idcp;
                // For stair ids the value is multiplied by cv.getBlocoDir(c_y), so the sign stores
                // the facing.
                if(BlocosTipos.ehEscada(refBlocoEscada) != 0){
                    refBlocoEscada *= cv.getBlocoDir(c_y);
                }


                if(cv.addBloco(c_x, c_y, refBlocoEscada)){

                    int yP = last_pos[1];
                    // The placing animation plays only while the player has no horizontal speed.
                    // It gets -1 when the target column is lower than the player's, 1 when higher
                    // and 0 when they match.
                    if(player.v.x == 0) {
                        if (yP > c_y) player.vaiColocarBloco(-1);
                        else if (yP < c_y) player.vaiColocarBloco(1);
                        else player.vaiColocarBloco(0);
                    }

                    if(TutorialManager.exibindoTutorial){
                        TutorialManager.actSpecial();
                    }

                    // Runs only after addBloco succeeded, so a refused block never registers a
                    // sponge.
                    if(idcp == 178){
                        addSponge(c_x, c_y);
                    }

                    gui1.subtractItem();

                    ManejaEfeitos.getInstance().put(sendo_quedrado_aux[0], sendo_quedrado_aux[1], -1, -1);
                    // No achievements are counted while the tutorial is showing.
                    if(!TutorialManager.exibindoTutorial) {

                        Achievements.fezO(55);
                        Achievements.fezO(65);

                        if (idcp == 39) {
                            Achievements.fezO(61);
                        }
                    }


                }
            }
        }






        boolean ehArma = OtherTipos.atiravel(gui1.getIdSelected(), gui1.getTypeSelected() == 1) || OtherTipos.ehArco(gui1.getIdSelected(), gui1.getTypeSelected() == 1);
        // Creative mode with a type-0 selection that is not a throwable or bow counts as a
        // creative click. Unless CR_ONEHIT is set, it counts only when gui1.selected is 0.
        boolean criativo_mato = gui1.getTypeSelected() == 0 && CRIATIVO && !ehArma;
        if(criativo_mato && !GameConfigs.CR_ONEHIT && gui1.selected != 0) criativo_mato = false;



        //COLOCANDO QQ COISA
        if(gui1.getTypeSelected() == 2 || criativo_mato){

            int idcp = gui1.getIdSelected();




            // Trophy placement updates the head count before the id may be changed below.
            if(OtherTipos.ehHeadTrophy(idcp)){
                cabecasColetadas = OtherTipos.colocouTrofeu(idcp, cabecasColetadas);
            }


            // Item 179 is swapped for 180, 181 or 182 with roughly equal odds. The thresholds are
            // 0.33 and 0.66 on one random draw.
            if(idcp == 179) {
                double rrr = (float) Math.random();
                if (rrr <= 0.33) idcp = 180;
                else if (rrr <= 0.66) idcp = 181;
                else idcp = 182;
            }

            if(idcp == 521) {
                // The mob spawns only when layer 1 of the cell is empty and the player has not
                // just thrown. Item 291 is then given back through removeuAlgo, the same id that
                // is treated as an empty bucket further down.
                if(AllChunks.getBlockTipo(c_x, c_y, 1) == 0 && !player.arremessou) {
                    ManejaEfeitos.getInstance().put(sendo_quedrado_aux[0], sendo_quedrado_aux[1], -1, -1);
                    gui1.subtractItem();
                    mm.addMobVisivel(6, 47, c_x, c_y, MobsValues.getMaxCoracoes(47), daycycle.tiques, daycycle.tiques, 0, 0, 0, 0, 0, null);
                    removeuAlgo(291, 1, false, false, false, last_pos[0], last_pos[1], 0, 0, null, true, false, true);
                }
            }



            //SOLTA O MOB DA GARRAFA
            if(OtherTipos.ehMobGarrafa(idcp, false)) {
                // Same rule as above, but the spawned mob comes from the bottle id.
                if(AllChunks.getBlockTipo(c_x, c_y, 1) == 0 && !player.arremessou) {
                    ManejaEfeitos.getInstance().put(sendo_quedrado_aux[0], sendo_quedrado_aux[1], -1, -1);
                    gui1.subtractItem();
                    int qualmob = OtherTipos.getMobGarrafa(idcp);
                    mm.addMobVisivel(6, qualmob, c_x, c_y, MobsValues.getMaxCoracoes(qualmob), daycycle.tiques, daycycle.tiques, 0, 0, 0, 0, 0, null);
                    removeuAlgo(291, 1, false, false, false, last_pos[0], last_pos[1], 0, 0, null, true, false, true);
                }
            }




            //cadeiras
            if(idcp == 254 || idcp == 257 || idcp == 260 || idcp == 263 || idcp == 266 ||
                idcp == 269 || idcp == 272 || idcp == 275 || idcp == 278) {

                // Chairs take a facing only when layer 1 and the item slot are empty. In the
                // player's own column the facing is player.qualdirecao; otherwise it is the sign
                // of the column difference.
                if(AllChunks.getBlockTipo(c_x, c_y, 1) == 0 && AllChunks.getItem(c_x, c_y) == 0) {
                    int lado;
                    if(c_y == last_pos[1]) lado = player.qualdirecao;
                    else lado = c_y > last_pos[1] ? 1 : -1;
                    idcp = OtherTipos.getCadeiraLado(idcp, lado);
                }
            }






            //ovo vira um item aleatorio
            boolean ehOvo = false;
            // An egg converts only on a cell whose layer 0 is filled and whose layer 1 is empty.
            // nextInt(7) yields 0 to 6, mapped to ids -16 to -22 in order.
            if(idcp == -15 && AllChunks.getBlockTipo(c_x, c_y, 0) != 0 && AllChunks.getBlockTipo(c_x, c_y, 1) == 0) {

                Random random = new Random();
                int eggid = random.nextInt(6+1);
                if(eggid == 0) {
                    idcp = -16;
                }
                if(eggid == 1) {
                    idcp = -17;
                }
                if(eggid == 2) {
                    idcp = -18;
                }
                if(eggid == 3) {
                    idcp = -19;
                }
                if(eggid == 4) {
                    idcp = -20;
                }
                if(eggid == 5) {
                    idcp = -21;
                }
                if(eggid == 6) {
                    idcp = -22;
                }
                if(eggid == 7) {
                    if(VersionValues.setToGDX) {
                        idcp = -16;
                    }else{
                        idcp = -23;
                    }
                }
                // Set only after a conversion, so the egg achievement needs an actual converted
                // egg.
                ehOvo = true;
            }



            boolean ehEsgoto = false;

            // A creative click never places a colocavel item; it falls through to the else branch
            // instead.
            if(OtherTipos.isColocavel(idcp) && !criativo_mato) {



                // A stable is placed under its converted id. ehEsgoto makes the original id get
                // registered with StableManager once the placement succeeds.
                if(OtherTipos.ehStable(idcp)){
                    idcp = OtherTipos.getStable(idcp, false);
                    ehEsgoto = true;
                }


                //colocar muda de árvore
                if (OtherTipos.ehSapling(idcp)) {
                    boolean colocou;
                    // The sapling goes in using the raw selected id, not idcp.
                    colocou = cv.plantaArvore(gui1.getIdSelected(), c_x, c_y);
                    if(colocou){
                        //repoem no gui como gasto qq item
                        ManejaEfeitos.getInstance().plantaArv(sendo_quedrado_aux[0], c_x, c_y);
                        //tirar do gui e cancelar
                        gui1.subtractItem();
                        int yP = last_pos[1];
                        if(yP > c_y) player.vaiColocarBloco(-1);
                        else if(yP < c_y) player.vaiColocarBloco(1);
                        else player.vaiColocarBloco(0);
                        Achievements.fezO(7);
                        curupiraAux(true);
                    }
                }else{


                    // Item 79 on an empty layer 0 needs a filled layer 1 at c_x+1 and places
                    // object 33 instead. Otherwise it places object 1. Any nonzero add spends the
                    // item, but only a positive add counts for the achievement.
                    if(idcp == 79) {
                        if(AllChunks.getBlockTipo(c_x, c_y, 0) == 0) {
                            if(AllChunks.getBlockTipo(c_x+1, c_y, 1) != 0) {
                                int add = cv.addObj(c_x, c_y, 33);
                                if (add != 0) {
                                    ManejaEfeitos.getInstance().put(sendo_quedrado_aux[0], sendo_quedrado_aux[1], -1, -1);
                                    gui1.subtractItem();
                                    if(add > 0) Achievements.fezO(52);
                                    int yP = (int)Math.signum(c_y-last_pos[1]);
                                    player.vaiColocarBloco(yP);
                                }
                            }
                        }else {
                            int add = cv.addObj(c_x, c_y, 1);
                            if (add != 0) {
                                ManejaEfeitos.getInstance().put(sendo_quedrado_aux[0], sendo_quedrado_aux[1], -1, -1);
                                gui1.subtractItem();
                                if(add > 0) Achievements.fezO(52);

                                int yP = (int)Math.signum(c_y-last_pos[1]);
                                player.vaiColocarBloco(yP);
                            }
                        }

                    }else
                    if(idcp == 519) {
                        // Item 519 follows the same layout rule as 79, placing 520 when it hangs
                        // beside the neighbour at c_x+1.
                        if(AllChunks.getBlockTipo(c_x, c_y, 0) == 0) {
                            if(AllChunks.getBlockTipo(c_x+1, c_y, 1) != 0 && cv.addObj(c_x, c_y, 520) != 0) {
                                ManejaEfeitos.getInstance().put(sendo_quedrado_aux[0], sendo_quedrado_aux[1], -1, -1);
                                gui1.subtractItem();
                                int yP = (int)Math.signum(c_y-last_pos[1]);
                                player.vaiColocarBloco(yP);
                            }
                        }else if (cv.addObj(c_x, c_y, 519) != 0) {
                            ManejaEfeitos.getInstance().put(sendo_quedrado_aux[0], sendo_quedrado_aux[1], -1, -1);
                            gui1.subtractItem();
                            int yP = (int)Math.signum(c_y-last_pos[1]);
                            player.vaiColocarBloco(yP);
                        }
                    }else{





                        // Items 326, 323 and 327 pour a fluid. Items 324 and 291 are empty
                        // containers that pick one up.
                        boolean colocaAgua = idcp == 326 || idcp == 323;
                        boolean caldeiraVazia = idcp == 324;
                        boolean baldeVazio = idcp == 291;
                        boolean colocaLava = idcp == 327;
                        if(!colocaAgua && !colocaLava){

                            if(!caldeiraVazia && !baldeVazio) {

                                //portas viram para o lado do jogador
                                int idObj = idcp;
                                // When the player is in the target column, the door faces
                                // player.qualdirecao. Otherwise it faces by which side the target
                                // lies on.
                                if(OtherTipos.ehPorta(idcp)){
                                    int yP = last_pos[1];
                                    int direcao = player.qualdirecao;
                                    if((yP == c_y && direcao == -1) || yP > c_y) idObj = OtherTipos.getPortaEsq(idcp, false);
                                    if((yP == c_y && direcao == 1) || yP < c_y) idObj = OtherTipos.getPortaDir(idcp, false);
                                }


                                boolean nunca_vai_ser_te_pegar_na_mao = idcp == 293;
                                boolean espetinho = idcp == 300;
                                boolean quadpoly = idcp == 441;
                                boolean tntBib = idcp == 530;
                                boolean tntDropBib = idcp == 531;

                                // addObj returns 0 on failure; no item is spent and no effect
                                // plays in that case.
                                int add = cv.addObj(c_x, c_y, idObj);


                                if(add != 0) {
                                    int yX = (int)Math.signum(c_y-last_pos[1]);
                                    player.vaiColocarBloco(yX);
                                    if(OtherTipos.isTrailIG(idObj)){
                                        ManejaEfeitos.getInstance().put_rail();
                                    }else {
                                        ManejaEfeitos.getInstance().put(sendo_quedrado_aux[0], sendo_quedrado_aux[1], -1, -1);
                                    }
                                    gui1.subtractItem();


                                    // The follow-up registrations run only when add is exactly 1.
                                    // Other nonzero results spend the item but skip them.
                                    boolean testa_achievements = add == 1;

                                    if (testa_achievements) {

                                        if(ehEsgoto){
                                            StableManager.addStable(OtherTipos.getStableOriginal(idcp), c_x, c_y);
                                        }

                                        if(ehOvo) {
                                            Achievements.fezO(64);
                                        }

                                        // These ids get refactObj with the original idcp after
                                        // placement.
                                        if(espetinho){
                                            cv.refactObj(c_x, c_y, idcp);
                                        }
                                        if(quadpoly){
                                            cv.refactObj(c_x, c_y, idcp);
                                        }
                                        if(tntBib){
                                            cv.refactObj(c_x, c_y, idcp);
                                        }
                                        if(tntDropBib){
                                            cv.refactObj(c_x, c_y, idcp);
                                        }
                                        if(OtherTipos.ehPorta(idcp)) Achievements.fezO(54);
                                        if(OtherTipos.ehEscada(idcp)) Achievements.fezO(57);

                                        if(idcp == 782){
                                            addCofre(c_x, c_y);
                                        }
                                        if(nunca_vai_ser_te_pegar_na_mao){
                                            addTeleporte(c_x, c_y);
                                        }
                                        if(idcp == 350){
                                            addRubber(c_x, c_y);
                                        }
                                        // the statue's body (54) stands on row c_x+1, its head (53) over the body
                                        if(idcp == 54 || idcp == 53){
                                            summonBoss1(idcp == 54 ? c_x + 1 : c_x + 2, c_y);
                                        }


                                        // Placing a fence checks stable achievements and rewards
                                        // 38 once if an animal mob already stands in the cell.
                                        if(OtherTipos.ehCercado(idcp)){
                                            StableManager.checkaAchievements();
                                            if(!Achievements.jaFezO(38)){
                                                if(mm.temMobAnimalAqui(c_x, c_y)){
                                                    Achievements.fezO(38);
                                                }

                                            }


                                        }

                                        if(idcp == 294){//PLACA

                                            addPlaca(c_x, c_y);
                                            Achievements.fezO(56);
                                        }
                                    }
                                }

                            }else {
                                //LAVA ou AGUA
                                MLogger.println("pega agua ou lava?");

                                // Picking up needs a fluid in the cell, and container 291 cannot
                                // take lava. A 324 container fills to 326 with water or 327 with
                                // lava; a 291 container always becomes 323.
                                int fluido = cv.getFluid(c_x, c_y);
                                boolean efluido_up = fluido != 0;
                                boolean isLava = OtherTipos.isLava(fluido);

                                //balde vazio nao pega lava
                                if(isLava && baldeVazio) efluido_up = false;
                                if(efluido_up){
                                    int yX = (int)Math.signum(c_y-last_pos[1]);
                                    player.vaiColocarBloco(yX);
                                    // The fluid is removed before the container is swapped.
                                    cv.remAgua(c_x, c_y);
                                    int cheio = 327;
                                    if(caldeiraVazia) {
                                        if(!isLava) cheio = 326;
                                    }else cheio = 323;

                                    ManejaEfeitos.getInstance().bucket(true, isLava);
                                    gui1.replaceItem(cheio);
                                }

                            }
                        }else if (AllChunks.getBlockTipo(c_x, c_y, 1) == 0) {
                            int add = colocaLava ? -1001 : -1000;

                            int yP = (int)Math.signum(c_y-last_pos[1]);
                            player.vaiColocarBloco(yP);

                            ManejaEfeitos.getInstance().bucket(false, colocaLava);
                            cv.addAguaEspecial(c_x, c_y, add);
                            int vazio = idcp != 326 && idcp != 327 ? 291 : 324;
                            gui1.replaceItem(vazio);
                        }
                    }
                }


            }else {
                // A mob box releases its mob only into an empty layer 1. Spawn flags are set only
                // when addMobVisivel returned a mob, but the box is spent either way.
                if(OtherTipos.getMobCaixa(gui1.getIdSelected()) != 0){

                    if(AllChunks.getBlockTipo(c_x, c_y, 1) == 0) {
                        int qualmob = OtherTipos.getMobCaixa(gui1.getIdSelected());

                        ManejaEfeitos.getInstance().soltaAnimal(qualmob);
                        Mob mob = mm.addMobVisivel(6, qualmob, c_x, c_y, MobsValues.getMaxCoracoes(qualmob), daycycle.tiques, daycycle.tiques, 0, 0, 0, 0, 0, null);
                        if(mob != null)
                            mob.checka_achs_epscial = true;
                        gui1.subtractItem();
                        ManejaEfeitos.getInstance().quebra();

                        int yX = (int)Math.signum(c_y-last_pos[1]);
                        player.vaiColocarBloco(yX);
                    }
                }else
                    {

                        // Item 67 first tries to grow a plant at the cell and only then tries
                        // turning the cell to grass. Each path spends the item only on success.
                        if (gui1.getIdSelected() == 67) {
                            //grow arv
                            if(cv.getPlant(null, c_x, c_y, false, true) != null) {

                                int yX = (int)Math.signum(c_y-last_pos[1]);
                                player.vaiColocarBloco(yX);
                                //repoem no gui como gasto qq item
                                ManejaEfeitos.getInstance().plantaArv(sendo_quedrado_aux[0], c_x, c_y);
                                //tirar do gui e cancelar
                                gui1.subtractItem();
                                Achievements.fezO(27);

                            }else
                            //grass
                            {
                                if (turnGrama(c_x, c_y)) {
                                    int yX = (int)Math.signum(c_y-last_pos[1]);
                                    player.vaiColocarBloco(yX);
                                    ManejaEfeitos.getInstance().plantGrass();
                                    gui1.subtractItem();
                                }
                            }
                        } else if (OtherTipos.isPincel(gui1.getIdSelected())) {//PINCEL
                            int tp, cor;
                            boolean c2 = false;
                            boolean cr = false;
                            // The brush tries layer 1 first and falls back to layer 0 when it is
                            // empty. If the front already has that colour, it tries the back
                            // layer. c2 picks which layer mudaBloco rewrites.
                            tp = AllChunks.getBlockTipoSEMPRECONCEITO(c_x, c_y, 1);

                            if (tp == 0) {
                                tp = AllChunks.getBlockTipoSEMPRECONCEITO(c_x, c_y, 0);
                            } else c2 = true;

                            if (tp != 0 && BlocosTipos.podeSerPintado(tp)) {

                                cor = OtherTipos.getPincelColor(gui1.getIdSelected());
                                int oint = BlocosTipos.getColored(tp, cor);

                                ManejaEfeitos.getInstance().pinta(-1, -1);
                                int yX = (int)Math.signum(c_y-last_pos[1]);
                                player.vaiColocarBloco(yX);
                                // When oint equals tp, the block is already that colour, so
                                // nothing changes unless the back layer can still take the colour.
                                if (oint == tp) {
                                    //ja tem essa cor na frente, tenta pintar o fundo
                                    if (c2) {
                                        int tp2 = AllChunks.getBlockTipoSEMPRECONCEITO(c_x, c_y, 0);
                                        if (BlocosTipos.podeSerPintado(tp2)) {
                                            oint = BlocosTipos.getColored(tp2, cor);
                                            if (oint != tp2) {
                                                cr = true;
                                            }
                                        }
                                        c2 = false;
                                    }
                                } else cr = true;

                                if (cr) {
                                    AllChunks.mudaBloco(oint, c_x, c_y, c2 ? 1 : 0, false, true);
                                    gui1.gastaItemAtual();
                                    // Colour -11 counts for a different achievement than every
                                    // other colour.
                                    if(cor != -11) Achievements.fezO(108);
                                    else Achievements.fezO(156);
                                }

                            }

                        } else if (CRIATIVO && !ehArma)
                        {//MODO CRIATIVO CLICA

                            int item;
                            int idSelecionado = gui1.getIdSelected();
                            // Creative clicks with nothing selected, or with a non-colocavel item,
                            // pick up an object into the inventory. With nothing selected and no
                            // object present, a destructible block is destroyed instead, front
                            // layer first.
                            if (!OtherTipos.isColocavel(idSelecionado) || idSelecionado == 0) {
                                if ((item = AllChunks.getItem(c_x, c_y)) != 0) {

                                    removeObjetoPaupavel(item, c_x, c_y);
                                    AllChunks.liberaItem(objetos, c_x, c_y, true, false, cv, false);
                                    int equivalente[] = new int[3];
                                    OtherTipos.getEquivalente(item, false, equivalente);
                                    joga_invetario(equivalente[0], 1, equivalente[1] == 1, false, false, -1, c_x, c_y, 0, 0, null, null, true);
                                } else {//MIDDLEBLOCK ou NAOPAUPAVEL
                                    //Se for um bloco solido
                                    int tp = AllChunks.getBlockTipoSEMPRECONCEITO(c_x, c_y, 1);
                                    boolean c2 = false;
                                    if (tp == 0) {
                                        tp = AllChunks.getBlockTipoSEMPRECONCEITO(c_x, c_y, 0);
                                    } else c2 = true;
                                    if (idSelecionado == 0 && tp != 0 && BlocosTipos.isDestrutivel(tp, c_x, c_y)) {
                                        cv.destroi(c_x, c_y, c2 ? 1 : 0, true);
                                    }
                                }
                            }

                        }
                    }



            }

        }


    }
  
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
  public void showGUI_test(Bau bau,Forno forno,boolean abrir_bau, boolean abrir_envil, boolean abrir_shop){
	  // The trade special item is set on every fourth call, starting with the first.
	  if(apagar1==0)SpecialItems.setToItem(SpecialItems.TRADE);
	  apagar1++;
	  if(apagar1>=4)apagar1=0;
  }
  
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
	    			  if(ManageChunks.showUpBBau) cv.stopShowingBau();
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
							 if(ManageChunks.showUpBForno) cv.stopShowingForno();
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
			  if(exibindo_bau)fechoubau();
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

    /**
     * Drops every inventory item, then the four hotbar boxes, at last_pos, and empties both. Of
     * the armor, only a backpack falls.
     */
    public void espalha_itens(){
        int[] pagina = inventory.pagina;
        boolean[] pagina_aux = inventory.pagina_aux;
        int[] durab = inventory.durabilidade;
        int[] quant = inventory.quantidade;
        Book[] book = inventory.book;
        int i = last_pos[0];
        int j = last_pos[1];

        for (int l = 0; l < pagina.length; l++) {
            if (pagina[l] != 0) {
                joga_item_no_chao(pagina[l],pagina_aux[l],quant[l],durab[l],book[l],i,j,true,true);
            }
        }

        inventory.clear();

        pagina = gui1.item_box;
        pagina_aux = gui1.is_block_box;
        durab = gui1.durab_box;
        quant = gui1.quant_box;
        book = gui1.book;

        for (int l = 0; l < 4; l++) {
            if (pagina[l] != 0) {
                joga_item_no_chao(pagina[l],pagina_aux[l],quant[l],durab[l],book[l],i,j,true,true);
            }
        }

        gui1.clear();
        // Re-selects the current box so the emptied slot is reflected.
        gui1.tocaBot(gui1.selected);

        craft.clearOnlyCraftingTable();

        //colocando o armor que deve cair, se houver: só mochila
        {
            int i_ki = craft.armorPag;
            // Visits armor pages 1 and 0 and then restores the page that was open, so the view the
            // player had is unchanged.
            for (int kp = 1; kp >= 0; kp--) {
                craft.changeArmorPage(kp);
                int qual = craft.getTorso();
                if (OtherTipos.ehMochila(qual,false)){
                    int durab_qual = craft.getDurabTorso();
                    Book durab_book = craft.getTorsoBook();
                    joga_item_no_chao(qual,false,1,durab_qual,durab_book,last_pos[0],last_pos[1],true,true);
                    // Slot 3 is emptied only on the page whose backpack was dropped.
                    craft.setItem(3,0,false,kp,false,-1,null);
                }
            }
            craft.changeArmorPage(i_ki);
        }

    }

    public void espalha_itens_from_Crafting_table(){
        int i = last_pos[0];
        int j = last_pos[1];
        boolean jogou = false;

        for (int l = 0; l < 9; l++) {
            // Slots 0, 3 and 6 are skipped, so only the other six grid cells are dropped.
            if (l != 0 && l != 3 && l != 6) {
                if (craft.pagina[l] != 0) {
                    joga_item_no_chao(craft.pagina[l], craft.pagina_aux[l], craft.quantidade[l], craft.durabilidade[l], craft.book[l], i, j, true,false);
                    jogou = true;
                }
            }
        }

        if (jogou)
            craft.clearOnlyCraftingTable();
    }

    public void espalha_itens_from_Envil(){
        int i = last_pos[0];
        int j = last_pos[1];

        // Only slots 4 and 11 hold player items. Everything is cleared afterwards, whether or not
        // anything dropped.
        int qual = EnvilManager.getIds()[4];
        if (qual != 0) {
            joga_item_no_chao(qual,
                    EnvilManager.getEhBox()[4],
                    EnvilManager.getQuantidade()[4],
                    EnvilManager.getDur()[4],
                    EnvilManager.getBooks()[4],
                    i, j,true,false);
        }

        qual = EnvilManager.getIds()[11];
        if (qual != 0) {
            joga_item_no_chao(qual,
                    EnvilManager.getEhBox()[11],
                    EnvilManager.getQuantidade()[11],
                    EnvilManager.getDur()[11],
                    EnvilManager.getBooks()[11],
                    i, j,true,false);
        }

        EnvilManager.clear();
    }

    public void espalha_itens_from_Shop(){
        int i = last_pos[0];
        int j = last_pos[1];

        // Only slot 4 is returned; the rest of the shop is cleared without dropping.
        int qual = ShopManager.getIds()[4];
        if (qual != 0) {
            joga_item_no_chao(qual,
                    ShopManager.getEhBox()[4],
                    ShopManager.getQuantidade()[4],
                    ShopManager.getDur()[4],
                    ShopManager.getBooks()[4],
                    i, j,true,false);
        }

        ShopManager.clear();
    }
    /**
     * Returns the shared res_invent array, which the next call overwrites, so callers must read
     * both slots before calling again. Slot 0 is 1 only when everything fit; slot 1 is the amount
     * left over.
     */
    public  int[] joga_invetario(int qual, int qt,  boolean eh_block, boolean so_inventario, boolean dagua, int durab,int mapi, int mapj, float mapi_off, float mapj_off, DroppedItem item,Book book, boolean campick) {
        //joga 1 block e retorna se sucesso
        boolean res;

        // Leftover starts as the full amount, so an so_inventario call or qual 0 reports nothing
        // placed.
        res_invent[1] = qt;

        if (so_inventario) {
            res = false;
        } else {
            if (qual == 0) {
                res = false;
            } else {//inclui no boxes

                //pega informacoes sobre esse objeto (da tabela de constantes)
                boolean eh_colecionavel;
                boolean ehblockescada = false;

                if (eh_block) {
                    eh_colecionavel = true;
                    if (BlocosTipos.ehEscada(qual) != 0) {
                        ehblockescada = true;
                    }
                } else {
                    eh_colecionavel = OtherTipos.isColecionavel(qual);
                }

                //joga nos boxes
                int sobrant = gui1.joga_boxes(eh_colecionavel, eh_block, qual, ehblockescada, qt, durab, book);

                // The hotbar boxes are filled first; only what they cannot hold goes on to the
                // inventory.
                res = sobrant == 0;

                if (!res) {//se nao couber nos boxes
                    //como sobrou algo, então eh preciso jogar no inventario
                    int[] sobrou = inventory.joga_inventario(sobrant, qual, eh_block, eh_colecionavel, durab, book);

                    if (sobrou[0] == 0) {
                        // In creative mode, items without a book that do not fit are dropped
                        // silently, so the leftover stays at qt.
                        if (!CRIATIVO || book != null) {
                            //nao coube tudo
                            MLogger.println("sobrou item q n\u00ef\u00bf\u00bdo coube em lugar algum..");
                            MLogger.println(sobrou[1]);
                            res_invent[1] = sobrou[1];
                        }
                    }else res = true;
                }
            }

            //ativa o evento de algo foi pego, se aplicavel
            if (res) {
                if(campick)ManejaEfeitos.getInstance().pickItem();
                addToPrint2("+",qual,eh_block,qt);
            } else if (res_invent[1] != qt) {
                if(campick)ManejaEfeitos.getInstance().pickItem();
                addToPrint2("+",qual,eh_block,qt - res_invent[1]);
            }
        }

        res_invent[0] = 0;
        if(res)res_invent[0] = 1;
        //eventos que nao dependem se entrou tudo no inventario
        if (res && campick && !eh_block && qual == 448) {//pegou ovo de avestruz
            //checa se ta cercado
            if (!OtherTipos.ehCercado(AllChunks.getItem(last_pos[0], last_pos[1]))) {
                mm.playerpegouovoavestruz = true;
            }
        }

        return res_invent;
    }

    /**
     * Returns -2 when everything fits, the leftover count when only part fits, and -1 when nothing
     * fits or qual is 0. Nothing is actually stored.
     */
    public int temespaco_invetario(int qual, int qt,int durab, boolean eh_block,Book book){

        res_invent[1] = qt;

        int res = -1;//maxima saida

        if (qual != 0) {//inclui no boxes

            //pega informacoes sobre esse objeto (da tabela de constantes)
            boolean eh_colecionavel = false;
            boolean ehblockescada = false;

            if (eh_block) {
                eh_colecionavel = true;
                if (BlocosTipos.ehEscada(qual) != 0) {
                    ehblockescada = true;
                }
            } else {
                eh_colecionavel = OtherTipos.isColecionavel(qual);
            }

            //com durabilidade definida, nao conta como colecionavel
            if (durab != -1) {
                eh_colecionavel = false;
            }

            //joga nos boxes
            int sobrant = gui1.temespaco_boxes(eh_colecionavel, eh_block, qual, ehblockescada, qt, book);

            if(sobrant != 0){//se nao couber nos boxes
                //como sobrou algo, então eh preciso jogar no inventario
                int[] sobrou = inventory.temespaco_inventario(sobrant, qual, eh_block, eh_colecionavel, book);

                if(sobrou[0] == 0){
                    if(!CRIATIVO || book != null) {
                        //nao coube tudo
                            MLogger.println("sobrou item q n\u00ef\u00bf\u00bdo coube em lugar algum..");
                            MLogger.println(sobrou[1]);
                        res_invent[1] = sobrou[1];
                    }
                }else res = -2 ;//espaco suficiente

            }else res = -2;//espaco suficiente

            // In creative mode without a book the leftover stays at qt, so the result stays -1.
            if(res == -1) {
                int sobrando = res_invent[1];
                if (sobrando != qt) res = sobrando;
            }

        }

        return res;
    }
    public void removeuAlgo(int qual, int qt, boolean eh_block, boolean eh_tool, boolean auto_inv, int mapi, int mapj, float mapi_off, float mapj_off, Book book,boolean autodrop_normal,boolean foi_player,boolean playsound){

        boolean dagua = auto_inv;

        lastWasARubber = false;

        // Non-block id 125 is handled only as coins; none of the drop, object or achievement logic
        // below runs for it.
        if(qual == 125 && !eh_block){
            comprouCoins(qt);
        }else {
            boolean equivalente_block3 = eh_block;
            boolean efeito_tool = eh_tool;
            int qual2 = qual;
            int qt2 = qt;
            // Natural blocks become their equivalent drop, and the amount is multiplied by that
            // drop's count, e.g. qt 2 with a ratio of 3 gives 6. This also counts as a tool action
            // for durability wear.
            if (equivalente_block3 && BlocosTipos.blocosNaturais(qual2)) {
                OtherTipos.getEquivalente(qual2, true, res_aux);//pega o equivalente
                qual2 = res_aux[0];
                equivalente_block3 = res_aux[1] == 1;
                qt2 = qt * res_aux[2];
                efeito_tool = true;
            }

            //remove objetos que estao acima
            if (equivalente_block3 && (qual2 == 45 || qual2 == 53)) {
                int qi = mapi + 1;
                if (AllChunks.getItem(qi, mapj) == 59
                        || AllChunks.getItem(qi, mapj) == 60
                        || AllChunks.getItem(qi, mapj) == 57
                        || AllChunks.getItem(qi, mapj) == 58
                ) {
                    cv.deleteObj(qi, mapj);
                }
                if (qual2 == 53) {
                    qual2 = 65;
                    equivalente_block3 = false;
                    qt2 = 4;
                }
            }

            //checa o equivalente dos objetos
            if (!equivalente_block3 && OtherTipos.getEquivalente(qual2, false, res_aux)) {
                qual2 = res_aux[0];
                equivalente_block3 = res_aux[1] == 1;
                qt2 = res_aux[2];
            }

            // Stair variants are stored as one base stair id.
            if (equivalente_block3 && BlocosTipos.ehEscada(qual2) != 0) qual2 = BlocosTipos.getRealEscada(qual2);


            if (autodrop_normal && qual2 != 0) {
                // Item 351 has a 1 in 4 chance to turn into eight of item 352 instead.
                if (!equivalente_block3 && qual2 == 351) {//autodrop
                    lastWasARubber = true;
                    float sort = (float) Math.random();
                    if (sort <= 0.25f) {
                        ManejaEfeitos.getInstance().quebra();//ejetou algo..
                        qual2 = 352;
                        qt2 = 4 * 2;
                    }
                }

                //quebrou tudo, tenta jogar no inventario
                int[] inven = joga_invetario(qual2, qt2, equivalente_block3, false, dagua, -1, mapi, mapj, mapi_off, mapj_off, null, book,playsound);

                //se n cabe tudo no inv, coloca no chao
                if (inven[0] == 0) {
                    joga_item_no_chao(qual2, equivalente_block3, inven[1], -1, book, mapi, mapj, true, false);
                }
            }

            //removendo os paupaveis antes de eventos
            if (!equivalente_block3 && OtherTipos.ehStable(qual2)) {
                StableManager.removeStable(mapi, mapj);
            }
            if (!equivalente_block3 && (qual2 == 350 || qual2 == 344)) {
                // If no record of type 350 exists at the cell, the removal continues as type 351.
                if (!removeObjetoPaupavel(350, mapi, mapj)) {
                    lastWasARubber = true;
                    qual2 = 351;
                }
            }
            if (!equivalente_block3 && qual2 == 350) {
                addToPrint(Textos.getString(R.string.ui95), GameConfigs.RGB_MONEY);
                lastWasARubber = true;
            }

            if (!equivalente_block3 && qual2 == 351) {
                // Gives 2 to 5 of item 352, dropped at the player position through a recursive
                // call that skips the player's durability and achievement handling.
                int qr = (int) ((float) (Math.random() * 4) + 2);
                removeuAlgo(352, qr, false, false, false, last_pos[0], last_pos[1], 0, 0, null, true, false,true);
                lastWasARubber = true;
                qual2 = 350;
            }

            if (!equivalente_block3) {
                removeObjetoPaupavel(qual2, mapi, mapj);
            }

            if (
                    foi_player
                            &&
                            gui1.getTypeSelected() == 2
                            &&
                            OtherTipos.ehMachado(gui1.getIdSelected())
            ) {
                Achievements.fezO(11);
                Achievements.fezO(26);
            }

            if (equivalente_block3 && BlocosTipos.ehDirt(qual2) && (gui1.getTypeSelected() == 2) && (OtherTipos.ehPa(gui1.getIdSelected()))) {
                Achievements.fezO(12);
            }

            if (equivalente_block3) {
                Achievements.fezO(71);
            }
            if (equivalente_block3 && (qual2 == 60 || qual2 == -67)) {
                Achievements.fezO(15);
            }
            if (!equivalente_block3 && qual2 == 24) {
                Achievements.fezO(15);
            }
            if (equivalente_block3 && BlocosTipos.ehDirt(qual2)) {
                Achievements.fezO(58);
            }
            if (equivalente_block3 && (qual2 == 4 || qual2 == -56 || qual2 == 5 || qual2 == -57 || qual2 == 30 || qual2 == 36 || qual2 == 37)) {
                Achievements.fezO(29);
                Achievements.fezO(59);
            }
            if (equivalente_block3 && (qual2 == 24 || qual2 == -71)) {
                Achievements.fezO(74);
            }
            if (!equivalente_block3 && qual2 == 46) {
                Achievements.fezO(74);
            }

            // Durability is only spent when a tool, not a block, is in the current box. Wear is
            // decided by the tool type of the original qual, not the converted qual2.
            if(!gui1.is_block_box_atual){
                //gasta durabilidade
                if (dagua && foi_player) {
                    if (OtherTipos.getToolTipo(gui1.item_box_atual) == OtherTipos.getToolTipo(112)) {
                        gui1.gastaItemAtual();
                    }
                } else if (eh_block || efeito_tool) {
                    //gasta o item atual
                    int tipo_tool = OtherTipos.getToolTipo(gui1.item_box_atual);
                    if (tipo_tool != -1) {//checa se eh desgastavel
                        // Tools of the 106 kind wear only on blocks that need that exact tool.
                        // Tools of the 100 kind also wear whenever anything was produced (qt2 >
                        // 0).
                        boolean quebra2 = BlocosTipos.getTool(qual) == OtherTipos.getToolTipo(106);
                        boolean quebra1 = BlocosTipos.getTool(qual) == OtherTipos.getToolTipo(100);
                        if (quebra2 && BlocosTipos.getTool(qual) == tipo_tool) {
                            gui1.gastaItemAtual();
                        } else if (quebra1 && (BlocosTipos.getTool(qual) == tipo_tool || qt2 > 0)) {
                            gui1.gastaItemAtual();
                        }
                    }
                }
            }
        }

    }

    public void addArmorToPlayer(int armor,int tipo){
        // Without a player entity, no armor, defense or multiplayer state changes at all.
        if(player == null)return;
        if(player.esse == null)return;

        boolean isArmor = OtherTipos.defesePoints(armor) > 0;
        if(isArmor){
            int defe = OtherTipos.defesePoints(armor);
            energia.add_armadura(defe, tipo);
        }else{
            // A non-armor item clears the defense for this slot.
            energia.tira_armadura(-1, tipo);
        }

        if(player != null && player.esse != null) {
            player.esse.setArmor(tipo,armor);
            player.setRoupa(tipo,armor);
        }

        // Any torso change first removes the jetpack and upgrade access. Only items 295 and 787
        // turn the jetpack back on. lastCombustivel -1 marks that there is no jetpack fuel to
        // track.
        if(tipo == Armors.TRONCO) {
            gui2.colete_aceita_up = false;
            if(player.tem_jetpack){
                MLogger.println("nada de jetpack!");
                player.tem_jetpack = false;
                lastCombustivel = -1;
                lastCapacidade = 0;
            }

            if (armor == 295 || armor == 787 || OtherTipos.ehMochila(armor, false) || OtherTipos.ehMochilaPlus(armor, false)) {
                gui2.colete_aceita_up = true;

                if(armor == 295 || armor == 787) {
                    MLogger.println("colocou jetpack!");
                    player.tem_jetpack = true;
                    // Fuel is read from the torso durability, so the craft table must already hold
                    // the new torso.
                    lastCombustivel = craft.getDurabTorso();
                    lastCapacidade = OtherTipos.maxGastavel(armor,false);
                }

            }
        }

        if (MultiPlayer.ehMultiPlayer()) {
            MultiPlayer.sendArmor(tipo, armor);
        }
    }

    public void capturouMob(int qual2) {
        //colocar a caixa capturada selecionada

        int caixa = OtherTipos.getCaixaMob(qual2);

        gui1.setIdSelected(caixa);
    }

    public void completouQuestAtual(){
        questblit.quest_completed = true;
        completou_quest = true;
    }

    /**
     * Returns null for any index outside the list instead of throwing.
     */
    public ObjetoPaupavel getObjetoPaupavel(ArrayList<ObjetoPaupavel> array,int item){
        int tam = array.size();

        if(item >= 0 && item < tam){
            return array.get(item);
        }

        return null;

    }

    /**
     * Linear search by cell; returns -1 for an empty list or no match.
     */
    public int getObjetoPaupavelIndex(ArrayList<ObjetoPaupavel> array,int i,int j){
        int tam = array.size();

        if(tam > 0){
            ObjetoPaupavel qr = null;
            //tem algo em mim

            for (int l = 0; l < tam; l++) {
                qr = array.get(l);

                if(qr.i == i && qr.j == j){
                    return l;
                }
            }

            return -1;//nao achei ngm

        }else{
            return -1;//array vazio

        }

    }

    /**
     * Keeps the remembered interaction valid when the object at that cell changes type, so
     * removeObjetoCritico still matches it.
     */
    public void mudouObjeto(int tipo_antes,int tipo_depois, int mapa_i, int mapa_j) {
        if(last_interact_tipo != 0){
            if(mapa_i == last_interact_i && mapa_j == last_interact_j && last_interact_tipo == tipo_antes){
                last_interact_tipo = tipo_depois;
            }
        }
    }

    public void removeObjetoCritico(int tipo, int mapa_i, int mapa_j) {
        // The dialog is closed only when it belongs to the removed object type. An open inventory
        // is handled separately below.
        boolean crit = DialogsCentral.qual != 0;//se n eh none(tah aberto algo)
        if (mapa_i == last_interact_i && mapa_j == last_interact_j && tipo == last_interact_tipo) {//se tiver aberto algo critico
            if(crit) {
                boolean n_crit = OtherTipos.ehForno(tipo) && (DialogsCentral.qual == DialogsCentral.UPGRADE);
                n_crit = n_crit || (tipo == 294 && (DialogsCentral.qual == DialogsCentral.PLACA || DialogsCentral.qual == DialogsCentral.PLACATEXT));
                n_crit = n_crit || ((tipo == 293 || tipo == 0) && (DialogsCentral.qual == DialogsCentral.TELEPORT || DialogsCentral.qual == DialogsCentral.TELEPORTNEW));
                if (n_crit) {
                    DialogsCentral.close();
                }
            }

            //se for inven, fecha tambem
            if(exibindo_invent){
                //fecha a caixa
                if(tipo == 364 && exibindo_envil){
                    gui2.close();
                    espalha_itens_from_Envil();
                    exibindo_shop = false;
                    exibindo_envil = false;
                    exibindo_bau = false;
                    exibindo_forno = false;
                    exibindo_invent = false;
                    gui1.mostrandoInvent(false);
                }
                if(tipo == 551 && exibindo_shop){
                    gui2.close();
                    espalha_itens_from_Shop();
                    exibindo_shop = false;
                    exibindo_envil = false;
                    exibindo_bau = false;
                    exibindo_forno = false;
                    exibindo_invent = false;
                    gui1.mostrandoInvent(false);
                }

                if((OtherTipos.ehForno(tipo) && exibindo_forno) || (OtherTipos.ehBau(tipo) && exibindo_bau)){
                    gui2.close();
                    exibindo_shop = false;
                    exibindo_envil = false;
                    exibindo_bau = false;
                    exibindo_forno = false;
                    exibindo_invent = false;
                    gui1.mostrandoInvent(false);
                }
            }

            //restaura last_obj
            last_interact_tipo = 0;
            last_interact_i = 0;
            last_interact_j = 0;
        }
    }

    public boolean removeObjetoPaupavel(int qual, int mapi, int mapj) {
        // Removes only the first record at the cell and returns true. Type 293 falls back to the
        // list for type 0.
        ArrayList<ObjetoPaupavel> array = getOPList(qual);

        if(array != null){

            int tam = array.size();
            ObjetoPaupavel qr = null;

            if(tam > 0){//tem algo em mim

                for (int l = 0; l < tam; l++) {
                    qr = array.get(l);

                    if(qr.i == mapi && qr.j == mapj){
                        array.remove(qr);
                        return true;
                    }
                }

            }
        }

        if(qual == 293){
            return removeObjetoPaupavel(0, mapi, mapj);
        }

        return false;//nao achei ngm
    }

    public void addObjetoPaupavel(int qual, int mapi2, int mapj, String text, int values_aux, ObjetoPaupavel ref, boolean its_multi_com_display) {

        if(qual == 350){
            Achievements.fezO(116);
        }

        ArrayList<ObjetoPaupavel> array = getOPList(qual);
        ObjetoPaupavel new_op = null;

        boolean achou = false;
        int l2 = 0;
        int l = 0;

        // The list is kept ordered by j. The scan stops at the first entry with j >= mapj, so a
        // new entry goes before it and the order holds. An entry at the same cell is updated in
        // place rather than duplicated.
        int tam = array.size();
        ObjetoPaupavel qr;

        //lista ordenada por j: procura a posicao de insercao
        for (l = 0; l < tam; l++) {
            qr = array.get(l);
            l2 = qr.i;

            if(qr.j >= mapj){
                if(l2 == mapi2 && qr.j == mapj){//replace
                    new_op = qr;
                    qr.i = mapi2;
                    qr.j = mapj;
                    qr.text = text;
                    qr.values_aux = values_aux;
                    qr.tipo = qual;//sim

                    achou = true;
                    // Setting l to -1 only marks the replace; with achou true, no insertion
                    // follows.
                    l = -1;
                }
                break;
            }
        }

        if(!achou){
            if(ref == null){//cria tudo d novo

                new_op = new ObjetoPaupavel();
                new_op.i = mapi2;
                new_op.j = mapj;
                new_op.text = text;

                // A values_aux of -1 keeps the object's own default.
                if(values_aux != -1){//jah tem pre valor
                    new_op.values_aux = values_aux;
                }

            }else{//copia o q tah no ref
                // When a ref is given, that same object is stored in the list, not a copy, and its
                // tipo is overwritten.
                new_op = ref;

            }

            new_op.tipo = qual;//sim

            if(l == -1){//adiciona por ultimo
                array.add(new_op);
            } else {//add na posicao l
                array.add(l, new_op);
            }
        }
        // Sent to other players even when an existing entry was only updated.
        if(MultiPlayer.ehMultiPlayer() && its_multi_com_display)MultiPlayer.addObjPaupavel(qual,mapi2,mapj,text,values_aux);
    }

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
		// values_aux: the seconds it waits before it is a destination (checaTeleportes)
		addObjetoPaupavel(0, i, j, null, (int) GameConfigs.TEMPO_PARA_ATIVAR_TELEPORTES, null, true);
		DialogsCentral.setVas(DialogsCentral.TELEPORTNEW, i, j);
		DialogsCentral.showDialog(DialogsCentral.TELEPORTNEW);
	}

	/**
	 * Teleports placed count down their seconds (values_aux) each second (segs 1); at 0, or unlocked
	 * by a video (forcacheck_teleportes, segs 0), they move to the destinations.
	 */
	private void checaTeleportes(int segs) {
		forcacheck_teleportes = false;
		for (int n = teleportesToActivate.size() - 1; n >= 0; n--) {
			ObjetoPaupavel p = teleportesToActivate.get(n);
			p.values_aux = Math.max(0, p.values_aux - segs);
			if (p.values_aux == 0) addObjetoPaupavel(293, p.i, p.j, p.text, 0, teleportesToActivate.remove(n), false);
		}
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
		// putItem placed the sign before its text was asked for; the text is kept while it stands.
		if (AllChunks.getItem(i, j) == 294) {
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
		assitiuvideocompensado2 = false;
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
	
	
	public void UnlockAllTeleports()
	{
		int s = teleportesToActivate.size();
		if(s > 0) {
			MLogger.println("UnlockAllTeleports");
			for(int i=0; i < s; i++) {
				ObjetoPaupavel obp = teleportesToActivate.get(i);
				if(obp != null)
				{
					obp.values_aux = 0;
					if(MultiPlayer.ehMultiPlayer()) {
						MultiPlayer.ativaTeleporte(obp.i, obp.j);
					}
				}
			}
			// Teleports move from the pending list to the active list only after each one is
			// reset. In multiplayer each one is also announced. A null entry is skipped for the
			// reset but still copied by addAll.
			teleportes.addAll(teleportesToActivate);
			teleportesToActivate.clear();
		}		
	}

	
	public static void atualizaDados(String data, boolean available) 
	{
		// A null price forces availability to false, so GameConfigs.preco keeps its previous
		// value. Menus refresh only once they have been created.
		if(data==null)
			available=false;
		
		
		if(available)
			GameConfigs.preco = data;
		
		GameConfigs.preco_disponible = available;
		
		if(ClassContainer.menus0!=null && ClassContainer.menus0.instanciou) {
			DialogsCentral.refresh();
			ClassContainer.menus0.screenpremium.refresh();
		}
	}
	
	
	public void usaEnvil(int idreceita)
	{
		// The value -1 uses the anvil for free. Any other id must pass hasEnough and be
		// non-negative. The id is also the coin amount removed and printed.
		if(idreceita == -1)
		{
			EnvilManager.usaEnvil();
			Achievements.fezO(101);	
			
			return;
		}
		
		if(coinsgui.hasEnough(idreceita) && idreceita >= 0) {
			ManejaEfeitos.getInstance().buy(true);
			coinsgui.removeCoins(idreceita);
			addToPrint2("-", 125, false, idreceita);
			EnvilManager.usaEnvil();			
			
			Achievements.fezO(101);
		} else {
			ManejaEfeitos.getInstance().buy(false);
			addToPrint(Textos.getString(R.string.ui53),GameConfigs.RGB_MONEY);
		}
	}
	


	
	
	
	public void showAnimExplFire(final float px, final float py)
	{
		final ExplosionOthers e = poolobjs.getExplosionOthers();
		e.reset(0, px, py);
		visible_explosionother.insert_beginning(e);
	}
	
	
	
	public void flechaincendiaria(float px, float py, int i, int j, boolean usefora)
	{
		// Converts world coordinates to a block cell, with 10 units per block and rounding to the
		// nearest cell. For example, px = 14 gives floor(19/10) = 1, and px = 16 gives
		// floor(21/10) = 2.
		int ex_i = (int) Math.floor((py+5.0F)/10.0F);
		int ex_j = (int) Math.floor((5.0F+px)/10.0F);
		
		ManejaEfeitos.getInstance().bighit(ex_i, ex_j);
		
		showAnimExplFire(px, py);
		
		// Without a target cell (i == -1), or when putFire refuses the given cell, the fire is
		// placed at the cell computed from the impact point instead.
		if(i == -1 || (!fires.putFire(i, j, 0, false)))
			fires.putFire(ex_i, ex_j, 0, false);
		
		if(usefora)
			if(MultiPlayer.ehMultiPlayer())			
				MultiPlayer.explodeFire(ex_i, ex_j, px, py);
		

	}
	
	public void putFireSimples(int i, int j)
	{
		fires.putFire(i, j, 0, false);
	}
	
	public void flechaexplosiva(float px, float py, boolean incendiaria, boolean usefora)
	{
		Achievements.fezO(103);
		makeExplode(-1, -1, px, py, 1, 10, -1, usefora);
	}
	
	public void showAnimExpl(int ex_i, int ex_j, float px, float py, int radius, int forca, int quem)
	{
		//Som
		if(quem == 0)
			ManejaEfeitos.getInstance().explode(ex_i, ex_j);
		else
			ManejaEfeitos.getInstance().bighit(ex_i, ex_j);

		Explosion e = poolobjs.getExplosion();
		e.obj.translate(px, py, -10.0F);	
		e.obj.setTransparency(8);
		
		visible_explosion.insert_beginning(e);
		
		e.x = px;
		e.y = py;
		e.main_expl = true;
		
		// The number of extra debris explosions is capped at 4. A radius of 2 gives 2 extras, and
		// a radius of 9 gives 4. The value quem == -1 (arrow explosions) always gets exactly 1.
		int inc = radius<4?(radius):4;
		if(quem == -1)
			inc = 1;
		
		if(quem == 117)
		{
			e.incendiario = true;
		}
			
		
		e.forcaDano = forca;
		e.forcaImpacto = radius;
		e.quem = quem ;
		
		for(int i = 0; i < inc; i++)
		{
			Explosion e2 = poolobjs.getExplosion();
			e2.main_expl = false;
			
			// Each extra is offset by up to ±6.25 units on each axis around the cell centre, which
			// is less than a block width of 10.
			float dx = (float) ((Math.random() - 0.5)*12.5);
			float dy = (float) ((Math.random() - 0.5)*12.5);
			
			// Extras are placed relative to the cell centre (ex_j*10, ex_i*10), not the raw impact
			// point, so px/py are overwritten here.
			px = (ex_j*10.0F)+dx;
			py = (ex_i*10.0F)+dy;
			
			e2.obj.translate(px, py, -10.0F);	
			e2.x = px;
			e2.y = py;
			
			e2.forcaDano = forca;
			e2.forcaImpacto = radius;
			
			visible_explosion.insert_beginning(e2);
		}		
	}
	
	
	public void makeExplodeFora(int i, int j, int quem)
	{
		// Explosions from elsewhere are only queued in tnts_aux here. This method does not apply
		// them.
		ObjetoPaupavel o = new ObjetoPaupavel();
		o.i = i;
		o.j=j;
		o.tipo=quem;	
		tnts_aux.add(o);
	}

	/** One fuse tick (msTNT): lit TNTs count down and explode at 0 (one that catches the blast joins next tick); queued explosions go off. */
	private void passoTNT()
	{
		ArrayList<ObjetoPaupavel> explodem = new ArrayList<>();
		for (int n = tnts.size() - 1; n >= 0; n--)
			if (--tnts.get(n).values_aux <= 0) explodem.add(tnts.remove(n));
		for (ObjetoPaupavel o : explodem) makeExplodeExplosiveBlock(o.i, o.j);
		while (!tnts_aux.isEmpty()) {
			ObjetoPaupavel o = tnts_aux.remove(0);
			makeExplode(o.i, o.j, 0, 4, o.tipo, false);
		}
	}
	
	public void makeExplodeExplosiveBlock(int i, int j)
	{
		float px = j*10.0F;
		float py = i*10.0F;
		
		// Layer 1 is destroyed first. Then layer 0 is cleared only when it holds type 184, before
		// the explosion itself is triggered with radius 0 and force 4.
		cv.destroi(i, j, 1, false);
		
		if(AllChunks.getBlockTipo(i, j, 0) == 184)
			cv.destroiSimples(i, j, 0, false, false, true);
		makeExplode(i, j, px, py, 0, 4, 0, true);
	}
	
	public void makeExplode(int ex_i, int ex_j, int radius, int forca, int quem, boolean usefora)
	{
		float px = ex_j*10.0F;
		float py = ex_i*10.0F;
		
		makeExplode(ex_i, ex_j, px, py, radius, forca, quem, usefora);
	}
	
	public void makeExplode(int ex_i, int ex_j, float px, float py, int radius, int forca, int quem, boolean usefora)
	{
		// Passing (-1, -1) means the cell is derived from px/py, using the same rounding as
		// flechaincendiaria.
		if(ex_i == -1 && ex_j == -1)
		{
			ex_i = (int) Math.floor((py+5.0F)/10.0F);
			ex_j = (int) Math.floor((5.0F+px)/10.0F);
		}
		// The terrain explosion runs before the animation is queued, both at the same cell.
		cv.explode(ex_i, ex_j, px, py, radius, forca, quem, usefora);
		showAnimExpl(ex_i, ex_j, px, py, radius, forca, quem);
		
	}
	
	
	public void makeBigMountExplode(int ex_i, int ex_j, float px, float py, int radius, int forca, int quem, boolean usefora)
	{
		if(ex_i == -1 && ex_j == -1)
		{
			 ex_i = (int) Math.floor((py+5.0F)/10.0F);
			 ex_j = (int) Math.floor((px+5.0F)/10.0F);
		}
		
		

		// A rock spine appears in each of the three columns (j-1, j, j+1) only where the cell at
		// row ex_i is empty on layer 1 and the cell at ex_i+1 is not.
		if(	(AllChunks.getBlockTipo(ex_i+1, ex_j, 1) != 0) && 
			(AllChunks.getBlockTipo(ex_i, ex_j, 1) == 0))
		{			
			showRockSpine(ex_i, ex_j, ex_i, ex_j, true, quem);
		}
		
		
		if(	(AllChunks.getBlockTipo(ex_i+1, ex_j-1, 1) != 0) && 
			(AllChunks.getBlockTipo(ex_i, ex_j-1, 1) == 0))
		{			
			showRockSpine(ex_i, ex_j, ex_i, ex_j-1, true, quem);
		}
		
		if(	(AllChunks.getBlockTipo(ex_i+1, ex_j+1, 1) != 0) && 
			(AllChunks.getBlockTipo(ex_i, ex_j+1, 1) == 0))
		{			
			showRockSpine(ex_i, ex_j, ex_i, ex_j+1, true, quem);
		}
		
	
		

	}
	
	
	public void refactTNT(int ti, int tj)
	{
		int s = tnts.size();
		if(s > 0)
		{
			for(int i=0; i < s; i++)
			{
				ObjetoPaupavel o = tnts.get(i);
				if(o != null)
				{
					// Marks every TNT at the given cell, not just the first match.
					if(ti == o.i && tj == o.j)
						o.values_aux = 1;
				}
			}
		}
	}
	
		
	public void ativouTNT(int i, int j, int fora, boolean use_multi)
	{
		// The object is always registered as type 367. Only fora == 16 starts the fuse sound and
		// changes the block to 368.
		addObjetoPaupavel(367, i, j, null, fora, null, true);		
		if(fora == 16)
		{
			ManejaEfeitos.getInstance().starttnt(i, j);	
			cv.refactObj(i, j, 368);

			if(use_multi)
				Achievements.fezO(105);				
		}		

	}


	public void resetLumi() {
		atmosphere.calc(last_pos[0], last_pos[1]);
		luminosity.reset(last_pos[0], last_pos[1], atmosphere);
	}
	

	public void scaleZoom(float delta) {
		toaddcam += delta;
	}
	public void moveZoom(float dx, float dy) {
		// Pan deltas scale with camera height relative to the default height, so a drag moves the
		// view the same apparent distance at any zoom.
		float toAdd = (cam.getAltura()/(GameConfigs.ALTURA_CAM));
		toaddcamx+=(dx*toAdd);	
		toaddcamy+=(dy*toAdd);	
	}
	
	/**
	 * With fora false, the method leaves zoom: it restores the near camera and lighting, frees
	 * loaded chunk groups, clears the far worlds and unpauses. With fora true, it builds the far
	 * scene and pauses until the zoom thread runs.
	 */
	public void zoom(boolean fora) {

		
		if(!fora) {
			estazoom = false;			
			water.setZoomed(false, 0);
			if(GameConfigs.HIDE_MOBS_ON_ZOOM)
				mm.unhideMobs();
			
			toaddcamx=0;
			toaddcamy=0;
			toaddcam=0;
			
				
			imagesaved = false;
			zoomed = false;
			
		
			luminosity.grande.setVisibility(true);
			luminosityFar.grande.setVisibility(false);

			alturaaux = GameConfigs.ALTURA_CAM;
			if(GameConfigs.debugVIEWFROMFAR && !GameConfigs.debugadjustCamera)
			{
				cam.setAltura(GameConfigs.debugMultFactor * GameConfigs.ALTURA_CAM);
			}
			else
			{
				cam.setAltura(GameConfigs.ALTURA_CAM);	
			}
			
			if(lastZoomX != -1) {
				cam.setPosition(lastZoomX, lastZoomY, cam.getAltura());
			}

			// The loaded list and the far worlds are shared with the zoom thread, so they are only
			// touched while holding Locks.lock_zoom.
			synchronized (Locks.lock_zoom) {
				int s = loaded.size();
				if(s > 0) {
					for(int i=0; i < s; i++) {
						int id = loaded.get(i);
						// A group is freed only if its chunk is not currently loaded for normal
						// play. The log line is printed either way.
						if(!cv.isChunkLoaded_Simples(id)) {
							SDManage.freeGrupoChunk(id);
						}
						MLogger.println("liberando grupo " + id);
					}
					loaded.clear();
				}
				farobjs.removeAllElements();
				farWorldAux.removeAllObjects();
				farWaterWorldAux.removeAllObjects();
			}			
						
			
			calculou_luxFar = false;
			
			despausa();
		}
		else
		{

			//Começa a criar a versão longe da cena
			
			//Guarda a ultima posicao da camera
			if( player.posJPCT.x != cam.getX()) {
				lastZoomX = cam.getX();
				lastZoomY = cam.getY();				
			}
			else {
				lastZoomX = -1;
				lastZoomY = -1;
				
			}

			
			estazoom = true;

			calculou_luxFar = false;
			// Water is placed on whichever beach column is closer to the player's column.
			int d1 = Math.abs(last_pos[1] - j_praia1_aux);
			int d2 = Math.abs(last_pos[1] - j_praia2_aux);
			
			if(d1<d2)
				water.PutOnBeach(0,last_pos[0], last_pos[1]);
			else
				water.PutOnBeach(1, last_pos[0], last_pos[1]);
			
			water.setZoomed(true, cam.getX());

			if(GameConfigs.HIDE_MOBS_ON_ZOOM)
				mm.hideMobs();
			
			imagesaved = false;
			

			

			dtwait =0;
			pausa();
			alturaaux = cam.getAltura();
			
			//Sempre trava antes de acessar este
			synchronized (Locks.lock_zoom) {
				farobjs.removeAllElements();
				farWorldAux.removeAllObjects();
				farWaterWorldAux.removeAllObjects();
			}
			

			luminosity.grande.setVisibility(false);
			luminosityFar.grande.setVisibility(true);
			atmosphere.calcFar(last_pos[0], last_pos[1]);
			luminosityFar.reset(last_pos[0], last_pos[1], atmosphere);
			
			// The zoom task is submitted only while the executor is still running. After shutdown,
			// iniciou_zoom is still set.
			if(!mExecutorDaemon.isShutdown())
				mExecutorDaemon.submit(thzoom);
			
			
			iniciou_zoom = true;
		}
		

	}

	public void SaveandShare() {
		
		imagesaved = false;
		savingimage = true;
		dtphoto = 0;
		
	}
	
	public void vaiTirarLeite(int quantas) {
		milking = true;
		newIdLeite=quantas;		
	}
	
	public void cowNotReady() {
		// Throttles the "cow not ready" message to at most once every 100 ms.
		if((System.currentTimeMillis()-lastdt)>100)
		{
			lastdt = System.currentTimeMillis();
			addToPrint(Textos.getString(R.string.ui54),GameConfigs.RGB_MONEY);
		}
	}
	public void DialogRecipes() {
		
		// In screenshot debug mode this button toggles drawing and both pause flags instead of
		// opening the recipe book.
		if(GameConfigs.DEBUG_FOR_SCREENSHOTS)
		{
			dont_draw = !dont_draw;
			if(!dont_draw)
			{
				pause = false;
				pause2 = false;
			}
			else
			{
				pause = true;
				pause2 = true;
			}
		}
		else
			DialogsCentral.showDialog(DialogsCentral.RECIPEBOOK); 
	}
	

	
	public boolean ovoDisponivel()
	{
		return boxaux.ovoDisponivel();
	}
	
	public void hideOvo()
	{
		if(exibeovo)
			showOvo(false,false,true);
	}
	
	public void showOvo(boolean active)
	{
		showOvo(active,false,true);
	}
	
	public int[] getRandomPremio_gambiarra()
	{
		return treasureaux.getRandom();
	}
	
	public int getRandomSlime_gambiarra()
	{
		int id =  treasureaux.getRandomSlime();
		return id;
	}
	

	
	public void showOvo(boolean active, boolean need_refresh, boolean first)
	{
		// The egg dialog is reset only while it is closed, so the reset happens before opening,
		// never while closing.
		if(!exibeovo)
		{
			adsesps.resetOvo(need_refresh, first);
			
			if(active)
				adsesps.abriuOvo();
				
		}
		

		
		// Assigns and tests in one step: flips exibeovo, then pauses and marks the special dialog
		// as open when it becomes true, and unpauses when it becomes false. Calling it twice
		// closes what the first call opened.
		if(exibeovo = !exibeovo)
		{
			temadspecial = true;
			pausa();
		}
		else
		{
			temadspecial = false;
			despausa();
		}
		
		if(exibeovo)
		{
			adsesps.show(DialogEsp.OVO);
		}
		else
		{
			adsesps.hide();
		}			
		
	}

	
	public void showSpin(int type)
	{
		
		if(!exibespin)
		{
			adsesps.resetSpin(type);
		}
		
		// Same toggle as showOvo: exibespin flips here, and the pause state and the dialog shown
		// or hidden follow the new value.
		if(exibespin = !exibespin)
		{
			temadspecial = true;
			pausa();
		}
		else
		{
			temadspecial = false;
			despausa();
		}

		if(exibespin)
		{
			adsesps.show(DialogEsp.SPIN);			
		}
		else
		{
			adsesps.hide();			
		}
	}
	
	
	public void renewSpin()
	{
		adsesps.renewSpin();
	}
	
	public void finallyProcessLastPremioSpin()
	{
		adsesps.finallyProcessLastPremio();
	}
	

	
	
	public void showTestSpin()
	{
		int id = DialogEsp.SPIN;
		int type = ScreenSpin.SPIN_FOR_COINS;

		if(spintest == 0) {
			id = DialogEsp.SPIN;
			type = ScreenSpin.SPIN_FOR_COINS;			
		}
		if(spintest == 1) {
			id = DialogEsp.SPIN;
			type = ScreenSpin.SPIN_FOR_UPFORNO;			
		}
		if(spintest == 2) {
			id = DialogEsp.SPIN;
			type = ScreenSpin.SPIN_FOR_PRIZE;			
		}
		if(spintest == 3) {
			id = DialogEsp.SPIN;
			type = ScreenSpin.SPIN_FOR_COINS_NOVIS;			
		}
		if(spintest == 4) {
			id = DialogEsp.REWCRIATIVO;		
		}
		if(spintest == 5) {
			id = DialogEsp.INTERSAVE;
		}
		
		// resetSpin applies only to SPIN dialogs. The REWCRIATIVO and INTERSAVE variants (spintest
		// 4 and 5) leave type unused.
		if(!exibespin && id == DialogEsp.SPIN)
		{
			adsesps.resetSpin(type);
		}
			
		// Shares the exibespin toggle with showSpin, so a test call while a real spin is open
		// closes it instead of opening another.
		if(exibespin = !exibespin)
		{
			temadspecial = true;
			pausa();
		}
		else
		{
			temadspecial = false;
			despausa();
		}
		
		if(exibespin)
		{
			adsesps.show(id);			
		}
		else
		{
			adsesps.hide();			
		}
		
		// spintest cycles through 0..5, one dialog variant per call. After the sixth call it wraps
		// to 0 and also asks for an interstitial.
		spintest++;
		if(spintest == 6) {
			spintest = 0;
			AdControlEspecial.showInter(true);
		}
	}
	
	

	
	public void showPreVideo()
	{
		// The video prompt pauses the game only when an ad of kind 1 is available. Otherwise
		// nothing happens.
		if(AdControl.hasDisponibel(1))
		{
			pausa();
			temadspecial = true;
			adsesps.show(DialogEsp.INTERSAVE);
		}
	}
	
	
	public void showBonusCoin(boolean com_spin)
	{
		// Non-top builds with a spin get the coin spin. Otherwise the coin box is shown unless
		// this is a top build without PRO_OFFERS.
		if(!GameConfigs.ehtop && com_spin)
		{
			showSpin(ScreenSpin.SPIN_FOR_COINS_NOVIS);
		}
		else
		{
			if(!GameConfigs.ehtop || GameConfigs.PRO_OFFERS)
				boxaux.showCoin();			
		}

	}
	

	
	
	public void liberaCreativoTime(boolean parar_tema)
	{
		ManejaEfeitos.getInstance().liberatime();
		criatblit.liberaTempo(parar_tema);	
		lockedcriativo = false;
		
	}

	
	public void lockTimeCreative()
	{

		showDialogSpc(true, DialogEsp.REWCRIATIVO);
		
		temadspecial = true;
		lockedcriativo = true;
	}
	
	
	public void fechoubau() {
		// Both of these use last_pos_opened, which must still hold the cell of the container that
		// was just closed.
		ManejaEfeitos.getInstance().bau(false, last_pos_opened[0],last_pos_opened[1]);
		if(MultiPlayer.ehMultiPlayer()) MultiPlayer.fechouBau(last_pos_opened[0],last_pos_opened[1]);
	}
	
	public void fechouforno() {
		ManejaEfeitos.getInstance().forno(false, last_pos_opened[0],last_pos_opened[1]);
		if(MultiPlayer.ehMultiPlayer()) MultiPlayer.fechouForno(last_pos_opened[0],last_pos_opened[1]);
	}
    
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
        
        int tipo=(mob.thismob).tipo;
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
     * The boss is spawned only when object 54 is one row above ii (ii-1) and object 53 two rows
     * above, and the row of 54 is not past ChunkValues.NIVELMAR (not under the sea level). Both
     * objects are then swapped for objects 518 and 517. putItem calls it as either is placed.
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
    	particulasFood.toEat(124, (float) (x+(0.5-(Math.random()))), 2+y);
    }
    
    public void showSlimeAux(float x,float y,int realquant){

    	for (int i=0;i<2;i++)
    	gotasangue.splatOther((float) (x+(0.5-(Math.random()))), 3+y, realquant);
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
		// the prize and spin boxes move aside while the chat button shows
		boxaux.setToMultiplayer(exibindobutton_chat);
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


    public void onDestroy() {

        // The flag makes a second call do nothing, so disposing and shutting down the executors
        // runs only once.
        if(!finished) {

            // Set first so that another call that arrives while this one is still tearing down is
            // skipped.
            finished = true;

            if (fb != null)
                fb.dispose();

            fb = null;

            SDManage.dispose();



            if (ingame) {
                try {
                    NearbyConnectionsAux.stopAll(true);
                } catch (Exception e) {
                }
            }

            // The back draw thread waits on this lock; stopping it and waking every waiter under
            // the lock lets it see running == false and leave its loop.
            if (backdraw_lock != null) {
                synchronized (backdraw_lock) {
                    if (backdraw_thread != null) {
                        backdraw_thread.stop_this();
                    }
                    //make sure its dies
                    backdraw_lock.notifyAll();
                    backdraw_thread = null;
                }
            }


            // Runs after the back draw thread is told to stop, so it does not keep drawing while
            // game state is freed.
            finishAll();
            freeStatic();

            mExecutorDaemon.shutdown();
            mExecutorSave.shutdown();
            mExecutorBDraw.shutdown();
        }

        MLogger.println("Renderer destroyed");
    }

    private void freeStatic()
    {
        // Each group is freed in its own try block, so a failure in one still lets the others be
        // released.
        try {
            Recipes.free();
            FornoRecipes.free();
            SpriteAux.free();
            PoolObjs.free();
            poolobjs = null;

            PoolMobs.free();
            ManejaAnimacoes.free();
        }catch (Exception e){
            MLogger.println("here1a");
        }
        try{
            Object3DAux.free();
        }catch (Exception e){
            MLogger.println("here1b");
        }
        try{
            StableManager.exit();
            FornoManager.clear();
            BauManager.clear();
        }catch (Exception e){
            MLogger.println("here5");
        }
        try{
            AllChunks.release();
        }catch (Exception e){
            MLogger.println("here5b");
        }
    }


    //keeps drawing frames while in background with other players connected
    private class BDraw extends MyiOSRunnable {

        private volatile boolean running = false;

        private boolean getCond()
        {
            return MSurfaceView.onbackground && MultiPlayer.getConectados()>1;
        }

        @Override
        public void run()
        {
            float diff;
            long elapsed;

            running = true;

            try {

                while (running && !LostMiner.finished) {
                    if (running && getCond()) {

                        // Frame interval in milliseconds: the host uses its own timestep, every
                        // other player draws at a fixed 50 ms.
                        diff = timestep_host;
                        if(!MultiPlayer.ehHost())
                            diff = 50f;

                        elapsed = System.currentTimeMillis() - lastcall;

                        // The loop sleeps until the interval has passed. In the GDX background
                        // case it spins with continue instead of sleeping.
                        if (!VersionValues.setToGDX || !MSurfaceView.application_background_gdx) {
                            while (elapsed < diff && MSurfaceView.onbackground) {
                                try {
                                    //sleep and then continue
                                    Thread.sleep((long) Math.max(1f, diff - elapsed));
                                } catch (InterruptedException e) {
                                }
                                elapsed = System.currentTimeMillis() - lastcall;
                            }
                        }else if (elapsed < diff && MSurfaceView.onbackground) {
                            continue;
                        }

                        synchronized (backdraw_lock) {
                            // Checked again inside the lock, because the app may have come back to
                            // the foreground or a resume may be pending since the timing check.
                            if (MSurfaceView.onbackground && !_onResume) {
                                _draw = false;
                                onDrawFrame(null);
                                _draw = true;
                            }
                        }
                    }else{
                        _draw = true;
                        try {
                            synchronized (backdraw_lock) {
                                if(VersionValues.setToGDX)
                                    end();
                                // Waits while the condition is false; stop_this and onDestroy call
                                // notifyAll to end this wait.
                                while (running && !getCond())
                                    backdraw_lock.wait();
                            }
                        } catch (InterruptedException e) {
                        }
                    }
                }
            }catch (Exception ee){}

            // Cleanup runs whether the loop ended normally or through an exception; _draw is
            // always left true.
            running = false;

            synchronized (backdraw_lock) {
                if(VersionValues.setToGDX)
                    end();
                // If the host's back draw ends while the app is still in the background, the other
                // players are told the host paused.
                if(MSurfaceView.onbackground && MultiPlayer.ehHost())
                    MultiPlayer.onHostPause();
                backdraw_thread = null;
                //always sync var
                _draw = true;
            }

        }

        public void stop_this() {
            // Cleared before notifying, so the woken thread sees the stop and does not go back to
            // waiting.
            this.running = false;
            synchronized (backdraw_lock) {
                backdraw_lock.notifyAll();
            }
        }

        @Override
        public void onExpire(){
            MultiPlayer.onHostPause();
            end();
        }

    }



    //handles the events queued for the render thread
    public void run(ClassePonte.MyRunnable run) {

        // Event types: 6 load progress, 0 pause, 1 back, 2 resume, 3 stop multiplayer, 5 touch
        // input. Any other value is ignored.
        if(run.tipo_atual == 6){
            if(menus0!=null)
                menus0.percent(run.x1);
        }
        if(run.tipo_atual == 0){
            onPause();
        }
        if(run.tipo_atual == 1){
            onBack();
        }
        if(run.tipo_atual == 2){
            // Only sets the flag; the back draw thread skips its frames while it is set.
            _onResume = true;
        }
        if(run.tipo_atual == 3){
            onStopMultiPlayer();
        }
        if(run.tipo_atual == 5){
            entradaXY(run.apertou,run.moveu,run.x1,run.y1,run.x2,run.y2,run.pointer);
        }
    }
    public boolean[] trataCommandMessage(String mensagem)
    {
        try {
            // Missing arguments or non-numeric text throw inside the parser; they come back as
            // null rather than as "command not found".
            return trataCommandMessageIntern(mensagem);
        }catch(Exception e){
            return null;
        }
    }

    public void setDayCycle(int val)
    {
        // Any negative value restores the default, but /daycycle only passes -1 and larger, so
        // values below -1 never reach here from chat.
        if(val<0){
            grandaccel = 1;
            grandaccel_aux = 480;
        }else {
            grandaccel_aux = val;
            if (val == 0)
                grandaccel = 0;//stop time
            else
                grandaccel = 480f / (float) val;
        }
    }

    private boolean[] trataCommandMessageIntern(String mensagem) throws Exception
    {
        // The same array is reused on every call, so a caller must read it before the next
        // command; [1] is set when the command was echoed into the chat.
        auxcmd[0] = false;
        auxcmd[1] = false;

        String[]msg = mensagem.split(" ");
        String[]msg_up = mensagem.toUpperCase().split(" ");

        int aux1,aux2,aux3;

        boolean ok = false;

        //help
        if(msg_up[0].equals("/H"))
        {
            auxcmd[1] = true;
            ClassContainer.renderer.screenchat.onMessage(-1, null, null, msg[0]);
            ClassContainer.renderer.screenchat.onMessage(-1, null, null, "/list >list all players in current game");
            ClassContainer.renderer.screenchat.onMessage(-1, null, null, "/lvl [player id]  >show player level");
            ClassContainer.renderer.screenchat.onMessage(-1, null, null, "/coin [player id] [amount]  >transfer coins to other player");
            ClassContainer.renderer.screenchat.onMessage(-1, null, null, "/pos >show pos x,y (creative only)");
            ClassContainer.renderer.screenchat.onMessage(-1, null, null, "/tp [x] [y]  >teleport to pos x,y (creative only)");
            ClassContainer.renderer.screenchat.onMessage(-1, null, null, "/time [hour:minute]  >change current game time (host and creative only)");
            ClassContainer.renderer.screenchat.onMessage(-1, null, null, "/daycycle [seconds] >set day cycle seconds (default is 480 seconds, use 0 to stop time, and -1 to revert to default value) (host and creative only)");
            ClassContainer.renderer.screenchat.onMessage(-1, null, null, "/kick [player id] [optional seconds] >kicks player of current game (host only)");
            ClassContainer.renderer.screenchat.onMessage(-1, null, null, "/ban [player id] >ban player (host only)");
            ClassContainer.renderer.screenchat.onMessage(-1, null, null, "/unban [code] >unban player  (host only)");
            ClassContainer.renderer.screenchat.onMessage(-1, null, null, "/unbanall >unban all players (host only)");
            ok = true;
        }


        if(msg_up[0].equals("/POS") && CRIATIVO)
        {
            aux1 = last_pos[0] - ChunkValues.NIVELMAR;
            aux2 = last_pos[1] - ChunkValues.LADOCHUNKS/2;
            auxcmd[1] = true;
            ClassContainer.renderer.screenchat.onMessage(-1, null, null, msg[0]);
            // Rows grow downward, so the row is offset from sea level and shown one higher; /tp
            // subtracts that same 1, so a shown position can be fed straight back to /tp.
            ClassContainer.renderer.screenchat.onMessage(-1, null, null, (aux1+1)+", "+(aux2));
            ok = true;
        }

        //set time of day (host and creative only)
        if(MultiPlayer.isThisHost && msg_up[0].equals("/TIME") && CRIATIVO)
        {
            String[]msg3 = msg_up[1].split(":");
            aux1 = Integer.parseInt(msg3[0]);
            aux2 = Integer.parseInt(msg3[1]);
            if(aux1>=0 && aux1<24 && aux2>=0 && aux2<60){
                // Converts the clock time to game seconds in a 480 second day. Example: 12:00 is
                // 43200 real seconds, times 480/86400 gives 240, half the cycle.
                aux3 = aux1*60*60+aux2*60;
                // The factor stays 480 even when /daycycle has changed the cycle length, so the
                // result is a fraction of the default day.
                aux3 = (int)(aux3*480f/86400f);
                daycycle.setTimeByCommand(aux3);
                ok = true;
            }
        }

        //tp (creative only)
        if(msg_up[0].equals("/TP") && CRIATIVO)
        {
            aux1 = Integer.parseInt(msg_up[1]);
            aux2 = Integer.parseInt(msg_up[2]);
            // Inverse of /pos: the typed x is shifted by sea level minus one and y by half the
            // chunk side, so the player lands on the cell /pos reported.
            aux3 = aux1+ChunkValues.NIVELMAR-1;
            aux2 += ChunkValues.LADOCHUNKS/2;
            ClassContainer.renderer.playerToPos(aux3, aux2);
            ok = true;
        }

        //coin transfer ('/coin [player id] [amount]')
        if(msg_up[0].equals("/COIN"))
        {
            aux1 = Integer.parseInt(msg_up[1]);
            if(msg_up.length>2) {
                aux3 = Integer.parseInt(msg_up[2]);
            }else{
                aux3 = 0;
            }
            // Amounts of zero or less, and transfers to our own id, are ignored and the command
            // counts as not found.
            if(aux3>0 && aux1 != MultiPlayer.MYID) {
                // Only checks the balance here; coins are not removed in this method.
                if (aux3 > coinsgui.getCoinsInt()) {
                    ManejaEfeitos.getInstance().buy(false);
                    addToPrint(Textos.getString(R.string.ui53), GameConfigs.RGB_MONEY);
                } else {
                    MultiPlayer.sendCommand(aux1, MultiPlayer.CMD_COIN, aux3, 0, "0");
                }
                ok = true;
            }
        }


        //lista players
        if(msg_up[0].equals("/LIST"))
        {
            if(MultiPlayer.isThisHost)
            {
                auxcmd[1] = true;
                ClassContainer.renderer.screenchat.onMessage(-1, null, null, msg[0]);
                NearbyConnectionsAux.getPlayersList(true);
            }else{
                // A non-host cannot list players itself, so it asks player id 1 for the list.
                MultiPlayer.sendCommand(1, MultiPlayer.CMD_ASKLIST, 0, 0, "0");
            }
            ok = true;
        }

        //ask level
        if(msg_up[0].equals("/LVL"))
        {
            aux1 = Integer.parseInt(msg_up[1]);
            MultiPlayer.sendCommand(aux1, MultiPlayer.CMD_ASKLVL, 0, 0, "0");
            ok = true;
        }

        if(MultiPlayer.isThisHost)
        {
            //change day length
            if(CRIATIVO && msg_up[0].equals("/DAYCYCLE"))
            {
                aux1 = Integer.parseInt(msg_up[1]);
                float gaux = grandaccel;
                if(aux1>=-1) {
                    setDayCycle(aux1);
                    // The change is only sent to the other players and only counted as handled
                    // when the speed actually changed; repeating the current value falls through
                    // to "not found".
                    if (gaux != grandaccel) {
                        MultiPlayer.sendCommand(-1, MultiPlayer.CMD_DAYSPEED, aux1, 0, "0");
                        ok = true;
                    }
                }
            }

            //kick
            if(msg_up[0].equals("/KICK"))
            {
                aux1 = Integer.parseInt(msg_up[1]);
                if(msg_up.length>2) {
                    aux3 = Integer.parseInt(msg_up[2]);
                }else{
                    aux3 = 0;
                }
                MultiPlayer.sendCommand(aux1, MultiPlayer.CMD_KICK, aux3, 0, "0");
                ok = true;
            }

            //ban
            if(msg_up[0].equals("/BAN"))
            {
                aux1 = Integer.parseInt(msg_up[1]);
                MultiPlayer.sendCommand(aux1, MultiPlayer.CMD_BAN, 0, 0, "0");
                ok = true;
            }

            //unban all
            if(msg_up[0].equals("/UNBANALL"))
            {
                NearbyConnectionsAux.unBanAll();
                ok = true;
            }

            //unban
            if(msg_up[0].equals("/UNBAN"))
            {
                NearbyConnectionsAux.removeFromBan(msg_up[1]);
                ok = true;
            }
        }

        auxcmd[0] = ok;
        return auxcmd;
    }


    public void trataDebugMessage(String mensagem)
    {
        try
        {
            trataDebugMessageIntern(mensagem);
        }catch(Exception e){

        }
    }

    private void trataDebugMessageIntern(String mensagem) throws Exception
    {
        String[]msg_up = mensagem.toUpperCase().split(" ");
        int aux1,aux2,aux3;

        if(msg_up[0].equals("L"))//level
        {
            aux1 = Integer.parseInt(msg_up[1]);
            aux2 = 0;
            if(msg_up.length>2) {
                aux2 = Integer.parseInt(msg_up[2]);
            }
            ManejaXP.setDebugLevelPercent(aux1, aux2);
        }
        if(msg_up[0].equals("H"))//health
        {
            aux1 = Integer.parseInt(msg_up[1]);
            energia.setDebugCoracao(aux1);
        }
        if(msg_up[0].equals("F"))//fome
        {
            aux1 = Integer.parseInt(msg_up[1]);
            energia.setDebugFome(aux1);
        }
        if(msg_up[0].equals("C"))//coin
        {
            aux1 = Integer.parseInt(msg_up[1]);
            coinsgui.setCoinsDirect(aux1);
        }
        if(msg_up[0].equals("D"))//time
        {
            aux1 = Integer.parseInt(msg_up[1]);
            aux2 = Integer.parseInt(msg_up[2]);
            aux3 = Integer.parseInt(msg_up[3]);
            daycycle.setDebugTime(aux1,aux2,aux3);
        }
        if(msg_up[0].equals("T"))//fast time
        {
            fastTimeDebug = !fastTimeDebug;
        }

    }

    public void setNewMobAux(Mob mob){
        // A player riding a transport uses that transport as the helper mob instead of the one
        // given.
        if(!player.sobre_transporte)
            mob_aux = mob;
        else
            mob_aux = player.transporte;
    }

    public static boolean carregando_item()
    {

        if(ClassContainer.renderer != null)
            return ClassContainer.renderer.carregando_item;

        return false;
    }

    public int getI(float x)
    {
        // Turns a world coordinate into a cell index. Cells are 10 units wide and centred on
        // multiples of 10: -5 up to just under 5 is 0, and 5 is 1.
        return (int)(Math.floor((x+ 5f) / 10f));
    }

    public int getJ(float y)
    {
        return (int)(Math.floor((y+ 5f) / 10f));
    }


    public void saciRoubaDinDin(int num)
    {
        if(num>0) {
            ManejaEfeitos.getInstance().pickItem();
            coinsgui.removeCoins(num);
            addToPrint2("-", 125, false, num);
        }
    }

    public void addDinDin(int num)
    {
        if(num>0) {
            coinsgui.addCoins(num);
            addToPrint2("+", 125, false, num);
        }
    }


    public void useCardMultiplayer( float seg, long dia)
    {
        toSeg = seg;
        toDia = dia;
        usou_card = true;
    }

    private boolean useCard(int id)
    {
        // Only one card can be active at a time; the flag is also set by cards that other players
        // use.
        if(!usou_card) {
            // Card 888 only works at night and moves time to 06:00; card 889 only works by day and
            // moves time to nightfall.
            if (id == 888) {
                if (daycycle.deNoite()) {
                    usou_card = true;
                    toSeg = daycycle.HoraToTotal(6,0);
                    // If the target time has already passed today, it is moved to the next day.
                    // Example: using card 888 at 23:00 targets 06:00 the next day.
                    if(toSeg-daycycle.segundo_atual>=0)
                        toDia = daycycle.dia_atual;
                    else
                        toDia = daycycle.dia_atual+1;
                    MultiPlayer.useCard( toSeg, toDia);
                    return true;
                } else {
                    terminal.addMsg(Textos.getString(R.string.ui150a));
                }
            }
            if (id == 889) {
                if (!daycycle.deNoite()) {
                    usou_card = true;
                    toSeg = daycycle.inicionoite;
                    if(toSeg-daycycle.segundo_atual>=0)
                        toDia = daycycle.dia_atual;
                    else
                        toDia = daycycle.dia_atual+1;
                    MultiPlayer.useCard( toSeg, toDia);
                    return true;
                } else {
                    terminal.addMsg(Textos.getString(R.string.ui150b));
                }
            }
        }
        return false;
    }


    //checks for sponges at the block and around it
    public void addAgua(int tipo, int i, int j)
    {
        // The centre block is read on layer 0 and the four neighbours on layer 1, so a sponge on
        // layer 0 is only found at the centre cell.
        int id = AllChunks.getBlockTipo(i, j, 0);
        int id_up = AllChunks.getBlockTipo(i-1, j, 1);
        int id_down = AllChunks.getBlockTipo(i+1, j, 1);
        int id_left = AllChunks.getBlockTipo(i, j-1, 1);
        int id_right = AllChunks.getBlockTipo(i, j+1, 1);

        if(id == 178)
            addSponge(i, j);
        if(id_up == 178)
            addSponge(i-1, j);
        if(id_down == 178)
            addSponge(i+1, j);
        if(id_left == 178)
            addSponge(i, j-1);
        if(id_right == 178)
            addSponge(i, j+1);
    }


    //removes the water around a sponge and turns it into a wet sponge
    public void addSponge(int i, int j)
    {
        int id = AllChunks.getBlockTipo(i, j, 0);
        int id2 = AllChunks.getBlockTipo(i, j,1);
        int id3 = AllChunks.getWater(i,j);

        // Runs if the block on layer 1 is a sponge or the cell holds water.
        if(id2 == 178 || (id3!=0 && OtherTipos.isAgua(id3)))
        {
            boolean ok = false;
            for(int m=i-1;m<=i+1;m++)
            {
                //the last row is only checked if water was already found
                if(m==i+1 && !ok)
                    break;
                for(int n=j-1;n<=j+1;n++)
                {
                    id3 = AllChunks.getWater(m, n);
                    if((id3!=0 && OtherTipos.isAgua(id3)))
                    {
                        cv.remAgua(m, n);
                        ok = true;
                    }
                }
            }
            if(ok)
            {
                int ext2fase;
                boolean add_cama = true;
                // The wet sponge (179) goes on layer 1 when there is a sponge on layer 1,
                // otherwise on layer 0.
                if(id == 178 && id2 == 178){
                    ext2fase = 1;
                }else if(id2 == 178){
                    ext2fase = 1;
                    add_cama = false;
                }else{
                    ext2fase = 0;
                    add_cama = false;
                }
                AllChunks.mudaBloco(179, i, j, ext2fase, add_cama, true);
            }
        }
    }


    public void addBubbleColumn(int i, int j, int extra)
    {
        // Example: 400 elapsed gives a factor of -10.
        float fator = elapsedTimeBubble*-10f/400f;
        bubbles.addColumn(i,j, extra,fator);
    }


    private void PacoteChangeCheck()
    {

    }

    public void closeInvent()
    {

    }
    /**
     * The frame, on the GL thread (and from BDraw while in the background with other players): it
     * runs what other threads asked for, steps the game by the smoothed frame time and draws it,
     * or draws the off-game menus while no game runs.
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        if (!isPrepared()) return;
        float dt = calculateNextFrame();
        deltaGDXms = dt;
        lastcall = System.currentTimeMillis();
        if (shaders_carregados == 0) {
            // the start runs pos_init when it makes the renderer; a renderer made elsewhere runs it here
            if (mExecutorDaemon == null) pos_init();
            init();
        }
        if (shaders_carregados == 1) iniciaTextures(1);
        if (refreshTextures) {
            refreshTextures = false;
            finallyrefreshTextures();
        }
        MULTIPLAYERWORLD = ingame && MultiPlayer.ehMultiPlayer();
        if (AdControl.adcontrol != null) AdControl.adcontrol.processa(dt);
        if (BannerAux.banneraux != null) {
            int bh = (int) (50 * GameConfigs.density), bw = (int) (320 * GameConfigs.density);
            BannerAux.banneraux.setValues(bh, bw, (fb.getWidth() - bw) / 2, fb.getHeight() - bh, fb, true);
        }
        if (exittomenu) safeexitToMenu();
        if (saindo_all) {
            saindo_all = false;
            exitAll();
        }
        if (finishloading) {
            finishloading = false;
            if (setPosIni) {
                setPosIni = false;
                posIniSet();
            }
            if (setPosIniM) {
                setPosIniM = false;
                posMultiplayerIni();
            }
            finishload();
        }
        if (menusoffgame || !ingame || exittomenuaux || carregando || player == null) {
            fb.clear(ManagerMenusOffGame.cor);
            if (menus0 != null) menus0.blit(fb);
            if (DialogsCentral.exibindosaving || DialogsCentral.exibindowaitinghost) DialogsCentral.blit(fb);
            fb.display();
            return;
        }
        passoJogo(dt, dt / 1000f);
        desenhaJogo(dt, dt / 1000f);
        fb.display();
    }

    private float segsEspecial;
    private boolean saindoTeleporte;

    /** The game's step: dt in ms, seg the same in seconds. */
    private void passoJogo(float dt, float seg) {
        if (entrounovoplayer) {
            entrounovoplayer = false;
            newPlayerAux();
        }
        if (sleeping_cliente2) {
            sleeping_cliente2 = false;
            wakeFinally();
        }
        if (usou_card) {
            usou_card = false;
            daycycle.dia_atual = toDia;
            daycycle.setTime(toSeg);
        }
        if (recebeu_rew_resposta) {
            recebeu_rew_resposta = false;
            if (completou_rew_video) premiaVideo();
            else completToRew();
        }
        if (saindoTeleporte && player.podePegarItens()) {
            // the fade out of the teleport is over: the move itself starts
            saindoTeleporte = false;
            terminouTeleporte();
        }
        // a move of the player waits until the chunks around the target are loaded
        if (playerToPos == 1) {
            finallyPre();
            playerToPos = 2;
        }
        if (playerToPos == 2) {
            waiting_chunk = false;
            finallyPos();
        }
        if (wait_for_chunks_ini && playerToPos == 0) wait_for_chunks_ini = false;
        if (waiting_chunk) {
            dt_aux_waiting += seg;
            if (!aux_waiting && dt_aux_waiting >= 1f) {
                showWaiting(true);
                aux_waiting = true;
            }
        } else if (aux_waiting) {
            showWaiting(false);
        }
        if (restartall && playerToPos == 0) {
            if (restartByDeath && restartcompenalidade) espalha_itens();
            if (relive) playerToPos(last_pos[0], last_pos[1], RESTARTDATS);
            else playerToPos(spawni, spawnj, RESTARTDATS);
        }
        if (!morreu && !CRIATIVO && energia.coracao_atual <= 0) {
            closeAll();
            player.setToDead();
            morreu = true;
            menu_showing = true;
            deathms = 0;
            AdControlEspecial.morreu();
            if (HARDCORE) espalhaItemsHardcore();
        }
        if (morreu) {
            deathms += dt;
            if (!savedDead && goodToSave(4)) {
                savedDead = true;
                save(SAVE_DURING_GAMEPLAY, false, true);
            }
            if (energia.coracao_atual > 0 && !restartall && playerToPos == 0) {
                morreu = false;
                menu_showing = false;
            }
        }
        boolean parado = pause || dialog_pause || wait_for_chunks_ini || waiting_chunk;
        daycycle.processa(pinta_bg, parado, grandaccel * (fastTimeDebug ? 20f : 1f), cam.getX(), cam.getY());
        passoZoom(seg);
        if (parado) return;

        ms += dt;
        segaux += seg;
        ingameseconds_aux += seg;
        while (ingameseconds_aux >= 1f) {
            ingameseconds_aux -= 1f;
            ingameseconds++;
            segundos_de_jogo++;
            seconds_since_lastsave++;
            checaTeleportes(1);
        }
        if (forcacheck_teleportes) checaTeleportes(0);
        if (!morreu) segsVivo += seg * grandaccel;
        boxaux.count(dt);
        if (CRIATIVO && !GameConfigs.ehtop) criatblit.count(dt);
        segsEspecial += seg;
        if (segsEspecial >= 30f) {
            // the egg, spin and creative offers count play time in steps of 30 s
            segsEspecial = 0;
            AdControlEspecial.tick();
            if (CRIATIVO) AdControlEspecial.tickCriativo();
        }
        if (goodToSave(0)) save(SAVE_DURING_GAMEPLAY, true, false);

        boolean controla = !menu_showing && !morreu && !sleeping && !exibindo_invent && !exibindo_invent_criativo
                && !exibindoLivro && !exibindoFala && !exibindoMenuAvancadoQuest && !domando && !milking;
        // a short tap of button 1 is a click on what the player stands on
        boolean clique = false;
        if (bot1) {
            tempo_um_clique_aux += seg;
        } else if (tempo_um_clique_aux > 0) {
            clique = tempo_um_clique_aux <= TEMPO_UM_CLIQUE2;
            tempo_um_clique_aux = 0;
        }
        if (clique && controla && !segurando_algo_especial) interage(last_pos[0], last_pos[1]);
        if (bot1 && segurando_algo_especial && controla) {
            usaItemEspecial(seg);
        } else {
            comendo = false;
            bebendo = false;
            item_esp = false;
            comendo_tempo = GameConfigs.TEMPO_COMER;
        }
        player.esse.bl.setItem(gui1.getIdSelected(), gui1.getTypeSelected() == 1);

        // the player and the physics world, in fixed steps
        physicsaux.atualiza(last_pos[0], last_pos[1]);
        player.processa(seg, controla ? setasHoriz : 0, controla ? setasVert : 0, controla && bot2, quebrando);
        delta = Math.min(delta + dt, fixed_dt_msF * 5f);
        while (delta >= fixed_dt_msF) {
            player.prePasso();
            dynamicWorld.stepSimulation(1f / fixed_dt_inv);
            player.posPasso();
            delta -= fixed_dt_msF;
        }
        if (!estazoom) {
            if (qualP == 0) {
                posDepend();
                qualP = 1;
            } else {
                goToDepend(dt);
            }
        } else {
            pos_aux = player.getCentrojPCT(pos_aux);
            centro_ij.set(pos_aux);
        }
        cv.calcIJ(centro_ij, last_pos, false);
        if (last_pos[0] != lasti || last_pos[1] != lastj) {
            lasti = last_pos[0];
            lastj = last_pos[1];
            resetLumi();
        }

        // digging: button 1 with the stick, or a finger held on a block next to the player;
        // a touch with a block in hand places it, one on an object uses it, one while an animal is carried puts it down
        int setaH = setasHoriz, setaV = setasVert;
        boolean aperta = bot1 && picaretaOn && !segurando_algo_especial;
        if (lastClicked_x >= 0 && lastClicked_y >= 0 && controla) {
            foco.setValues(fb, cam, (int) lastClicked_x, (int) lastClicked_y);
            float[] p = foco.getPosClicadaFloat();
            int ci = getI(p[1]), cj = getJ(p[0]);
            int di = ci - last_pos[0], dj = cj - last_pos[1];
            if (!cliqueTratado) {
                cliqueTratado = true;
                Mob alvo = mm.getMob(p[0], p[1]);
                if (mob_carregando != null) soltaMob();
                else if (alvo != null) tocaMob(alvo, p[0], p[1]);
                else if (gui1.getTypeSelected() == 1) putItem(ci, cj);
                else if (!pesca(ci, cj) && !(Math.abs(di) <= 1 && Math.abs(dj) <= 1 && interage(ci, cj))) putItem(ci, cj);
            }
            if (gui1.getTypeSelected() != 1 && di >= 0 && di <= 1 && Math.abs(dj) <= 1) {
                aperta = true;
                setaH = dj;
                setaV = dj != 0 ? 0 : (di == 1 ? -1 : 1);
            }
        } else {
            cliqueTratado = false;
        }
        if (controla) {
            int[] cav = cv.estaCavucando(player, player.posJPCT, setaH, setaV, setaCentral, last_pos[0], last_pos[1],
                    aperta, bot2, dt, gui1.getIdSelected(), gui1.getTypeSelected() == 1, clique);
            quebrando = cav[0] != 0;
        } else {
            quebrando = false;
        }

        if (!CRIATIVO && !morreu) energia.processa(seg, player.running);
        if (sleeping) {
            sleeping_aux += dt;
            if (daycycle.sleep_aux(Math.min(1f, sleeping_aux / 3000f))) dorme(false, false, 0);
        }
        if (exibindo_bussola) {
            bussola.clearRotation();
            bussola.rotateZ((float) Math.atan2(destBussolaI - last_pos[0], destBussolaJ - last_pos[1]));
        }
        elapsedTimeBubble = (elapsedTimeBubble + dt) % cycleTimeBubble;

        // the rest of the world (mobs and their effects, fire, dropped items and furnaces: dt in ms;
        // the new particles and the fluids: seconds)
        mm.processa(dt);
        fires.processa(dt);
        if (particlesNew != null) particlesNew.processa(seg);
        particulas1.processa(dt);
        particulas_break.processa(dt);
        particulasFood.processa(dt);
        particulasItems.processa(dt);
        bodyexpl.processa(dt);
        gotasangue.processa(dt);
        actsmoke.processa(dt);
        fumacaeffect.processa(dt);
        ObjHitAux.processa(dt);
        numbers.processa(dt);
        processaDPs(dt);
        cv.processaFluidos(seg);
        seconds_aux2tnt += dt;
        if (seconds_aux2tnt >= msTNT) {
            seconds_aux2tnt = 0;
            passoTNT();
        }
        cv.avisaFornos(dt);
        seconds_aux2 += dt;
        if (seconds_aux2 >= fixed_dt_ms_10F) {
            seconds_aux2 = 0;
            cv.posTick();
        }
        cv.addProntos();
        if (MultiPlayer.ehMultiPlayer()) MultiPlayer.processa(seg);
    }

    /** Opening the zoom raises the camera to the far height; once there the zoom menu moves it. */
    private void passoZoom(float seg) {
        if (!estazoom) return;
        if (iniciou_zoom) {
            dtwait += seg;
            float k = Math.min(1f, dtwait / 0.5f);
            cam.setAltura(alturaaux + (ALTURA_CAM_FAR - alturaaux) * k);
            if (k >= 1f) {
                iniciou_zoom = false;
                zoomed = true;
            }
        } else if (zoomed) {
            float perto = GameConfigs.ALTURA_CAM, longe = ALTURA_CAM_FAR;
            float alt = Math.max(Math.min(perto, longe), Math.min(Math.max(perto, longe), cam.getAltura() + toaddcam));
            cam.setPosition(cam.getX() + toaddcamx, cam.getY() + toaddcamy, alt);
            toaddcam = 0;
            toaddcamx = 0;
            toaddcamy = 0;
        }
    }

    /** A tap on a mob: one with something to say talks, a hostile one (any, with a sword in hand) is struck, the others are handled. */
    private void tocaMob(Mob alvo, float x, float y) {
        int id = gui1.getTypeSelected() == 1 ? 0 : gui1.getIdSelected();
        if (alvo.thismob.idAcao != 0) triggerTalk(alvo);
        else if (alvo.thismob.agressivo || OtherTipos.isEspada(id, false))
            mm.ataca(x, y, OtherTipos.getDanoMaterial(gui1.getIdSelected(), gui1.getTypeSelected() == 1), 1);
        else if ((id == OtherTipos.BUCKET || id == OtherTipos.GARRAFA) && (alvo.tipo == 2 || alvo.tipo == 22)) {
            // only cow 22 gives milk; it leaves while milked and terminoudeleite puts a cow back
            if (alvo.tipo != 22) cowNotReady();
            else {
                alvo.thismob.esse.setVisible(false);
                alvo.freethis = true;
                vaiTirarLeite(id == OtherTipos.BUCKET ? OtherTipos.BUCKET_LEITE : OtherTipos.GARRAFA_LEITE);
            }
        } else if (id == OtherTipos.CAIXAMOB_VAZIA && OtherTipos.getCaixaMob(alvo.tipo) != 0) {
            alvo.thismob.esse.setVisible(false);
            alvo.freethis = true;
            capturouMob(alvo.tipo);
        } else levantaMob(alvo);
    }

    /** A touch with the rod on water casts the line; while it is out, a touch pulls it (Fishing). */
    private boolean pesca(int i, int j) {
        if (gui1.getTypeSelected() != 2 || gui1.getIdSelected() != OtherTipos.FISHINGROD) return fisgandopeixe = false;
        if (fisgandopeixe) Fishing.puxa();
        else if (OtherTipos.isAgua(cv.getFluid(i, j))) fisgandopeixe = true;
        else return false;
        return true;
    }

    /** What a click on the object at (i,j) does; false when there is nothing to use there. */
    private boolean interage(int i, int j) {
        int item = AllChunks.getItem(i, j);
        if (item == 0) return false;
        // what the player opened, so that its window closes if the object changes or goes
        last_interact_i = last_pos_opened[0] = i;
        last_interact_j = last_pos_opened[1] = j;
        last_interact_tipo = item;
        boolean aqui = i == last_pos[0] && j == last_pos[1];
        if (OtherTipos.ehPorta1(item, true) || OtherTipos.ehPorta1(item, false)) clique_porta(item, i, j);
        else if ((item == 27 || item == 28) && aqui) dorme(true, false, 0);
        else if (item == 293) trataTeleporte(i, j);
        else if (item == 294) trataPlaca(i, j);
        else if (item == 300) trataCabide(i, j);
        else if (item == 441) trataMoldura(i, j);
        else if (item == 367) ativouTNT(i, j, TNTaux, true);
        else if (item == 782) trataCofre(i, j);
        else if (item == OtherTipos.TREASURE) trataTreasure(i, j);
        else if (item == 530 || item == 531) trataCampFire(i, j, false);
        else if (item >= OtherTipos.RELOGIO1 && item <= OtherTipos.RELOGIO3) trataRelogio();
        else if (OtherTipos.ehStable(item)) return trataStable(item, i, j);
        else if (item == OtherTipos.ENVIL) showGUI(null, null, false, true, false, false);
        // the shop belongs to object 551 (removeObjetoCritico closes it when 551 goes)
        else if (item == 551) showGUI(null, null, false, false, true, false);
        else if (OtherTipos.ehBau(item) || OtherTipos.ehForno(item))
            showGUI(BauManager.getBau(i, j), FornoManager.getForno(i, j), true, false, false, false);
        else return false;
        return true;
    }

    /**
     * Button 1 held with food or drink eats it, with a sleeping bag sleeps, with a book opens it;
     * a press with a time card uses the card once.
     */
    private void usaItemEspecial(float seg) {
        int id = gui1.getIdSelected();
        if (id == 888 || id == 889) {
            if (!item_esp && useCard(id)) gui1.subtractItem();
            item_esp = true;
            return;
        }
        if (OtherTipos.ehLivroCheio(id, false) || OtherTipos.ehLivroVazio(id, false)) {
            clicando_em_livro = OtherTipos.ehLivroCheio(id, false) ? 1 : 2;
            return;
        }
        if (id == 683 || OtherTipos.ehSleepingBag(id)) {
            if (!sleeping) dormeBag(true, false, id);
            return;
        }
        boolean bebida = OtherTipos.isBebida(id);
        int alimento = OtherTipos.isAlimento(id);
        if (!bebida && alimento == -1) return;
        comendo = !bebida;
        bebendo = bebida;
        comendo_tempo -= seg;
        if (comendo_tempo > 0) return;
        comendo_tempo = GameConfigs.TEMPO_COMER;
        if (bebida) OtherTipos.trataBebida(id);
        else energia.comeu(alimento);
        particulasFood.toEat(id, player.posJPCT.x, player.posJPCT.y);
        gui1.subtractItem();
    }

    /** Dropped items fall and decay; the player picks up the ones it touches. */
    private void processaDPs(float dt) {
        synchronized (Locks.lock_dps) {
            visible_dps.reset();
            DroppedItem dp = visible_dps.getNext();
            while (dp != null) {
                boolean some = !dp.processa(dt);
                if (!some && player.podePegarItens() && dp.podeSerPego(player.posJPCT.x, player.posJPCT.y)) {
                    int[] r = joga_invetario(dp.id_item, dp.quantidade, dp.eh_box, false, false, dp.durabilidade,
                            dp.linha_atual, dp.coluna_atual, 0, 0, dp, dp.book, true);
                    if (r[0] == 1) some = true;
                    else dp.quantidade = r[1];
                }
                if (some) {
                    visible_dps.remove_atual();
                    poolobjs.freeObj(dp);
                }
                dp = visible_dps.getNext();
            }
        }
    }

    /** A reward video was watched to the end: what it was shown for is given. */
    private void premiaVideo() {
        if (videoprize > 0) addDinDin(videoprize);
        if (videotreasure) abriuTreasure(0, trea_i, trea_j);
        if (videoteleporte) unlockTeleporte(-1, trea_i, trea_j);
        if (videoupgrade) upgrade(0);
        if (videotime) liberaCreativoTime(true);
        if (videodead) relive();
        if (videoenvil) usaEnvil(-1);
        if (videoovo1) adsesps.abriuOvo();
        if (videoovo_change) adsesps.openOvo2();
        if (videospin || videospin2) adsesps.liberouSpin();
        if (videonewspin) adsesps.changePrize();
        videoprize = 0;
        videotreasure = videoteleporte = videoupgrade = videotime = videodead = videoenvil = false;
        videoovo1 = videoovo_change = videospin = videospin2 = videonewspin = false;
    }

    private void desenha(World w) {
        if (w == null) return;
        w.renderScene(fb);
        w.draw(fb);
    }

    /** The worlds back to front, then the HUD, menus and dialogs. */
    private void desenhaJogo(float dt, float seg) {
        fb.clear();
        desenha(skyworld);
        desenha(bgworld);
        if (estazoom) {
            synchronized (Locks.lock_zoom) {
                desenha(farWorldAux);
                desenha(farWaterWorldAux);
            }
        } else {
            desenha(ChunksWorld);
        }
        desenha(WaterWorldLado);
        desenha(world);
        desenha(Sombraworld);
        desenha(WaterWorldFront);
        desenha(Bolhasworld);
        desenha(Partiworld);
        desenha(Partiworld2);
        if (daycycle.hasFrontLayer()) desenha(layer1world);
        if (exibindo_bussola) desenha(bussolaworld);
        desenha(guiworld);

        if (!menu_showing && !pause && !sleeping && !exibindo_invent && !exibindo_invent_criativo && !estazoom) {
            blitControls(fb);
            blitControlsBotoes(fb);
        }
        gui1.blit(fb);
        energia.blit(fb);
        coinsgui.blit(fb);
        if (!estazoom) minimenu.blit(fb);
        if (FANTASMA_HARDCORE) minimenuphantom.blit(fb);
        boxaux.blit(fb, dt);
        if (CRIATIVO && !GameConfigs.ehtop) criatblit.blit(fb, dt);
        if (exibindobutton_chat) boxchat.blit(fb);
        terminal.blit(fb);
        blitTexts(fb, seg);
        blitCatch(fb, seg);
        if (em_alguma_quest) questblit.blit(fb);
        if (exibindoFala) speakblit.blit(fb);
        if (exibindo_invent) {
            gui2.blit(fb);
            if (SpecialItems.hasItem) specialitems.blit(fb);
        }
        if (exibindo_invent_criativo) gui3.blit(fb);
        if (exibindoLivro) guiLivro.blit(fb);
        if (fisgandopeixe) Fishing.blit(fb);
        if (milking) Milking.blit(fb);
        if (domando) MiniGameDomar.blit(fb);
        if (sleeping) menussleep.blit(fb);
        if (morreu && menu_showing) menusdead.blit(fb);
        if (zoomed) menuzoom.blit(fb);
        if (pause && !pause2 && !zoomed && !temadspecial) menuspause.blit(fb);
        if (exibindohostdats) {
            if (MultiPlayer.ehCliente()) clientingame.blit(fb);
            else hostingame.blit(fb);
        }
        if (exibindochat) screenchat.blit(fb, dt);
        AchievementBlit1.blit(fb);
        DialogsCentral.blit(fb);
        if (achs_completedd) achs_completed.blit(fb);
        if (temadspecial) adsesps.blit(fb, dt);
        if (exibindoInfoExtra) infoingame.blit(fb);
        if (keyboard != null && keyboard.exibindokeyboard) keyboard.blit(fb);
        if (TutorialManager.exibindoTutorial) TutorialManager.blit(fb);
        if (bloqueoufalsario) dialog_unreg.blit(fb);
    }
}
