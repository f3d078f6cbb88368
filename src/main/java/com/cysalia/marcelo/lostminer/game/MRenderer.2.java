package com.cysalia.marcelo.lostminer.game;
import android.opengl.GLSurfaceView;
import com.cysalia.marcelo.lostminer.chunk.Foco;
import com.cysalia.marcelo.lostminer.chunk.Objs;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.Shop;
import com.cysalia.marcelo.lostminer.globalvalues.TreasureAux;
import com.cysalia.marcelo.lostminer.itens.CraftTable;
import com.cysalia.marcelo.lostminer.itens.DroppedItem;
import com.cysalia.marcelo.lostminer.itens.Inventory;
import com.cysalia.marcelo.lostminer.itens.ObjetoPaupavel;
import com.cysalia.marcelo.lostminer.itens.PoolFire;
import com.cysalia.marcelo.lostminer.itens.PoolPlants;
import com.cysalia.marcelo.lostminer.menus.CoinsGui;
import com.cysalia.marcelo.lostminer.menus.InventoryCriativoGui;
import com.cysalia.marcelo.lostminer.menus.InventoryGui;
import com.cysalia.marcelo.lostminer.menus.Livros;
import com.cysalia.marcelo.lostminer.menus.ManagerMenusOffGame;
import com.cysalia.marcelo.lostminer.menus.MenuLeaveBed;
import com.cysalia.marcelo.lostminer.menus.MenuZoomOut;
import com.cysalia.marcelo.lostminer.menus.MenusDead;
import com.cysalia.marcelo.lostminer.menus.MenusPause;
import com.cysalia.marcelo.lostminer.menus.MiniMenuGui;
import com.cysalia.marcelo.lostminer.menus.MiniMenuGuiFantasma;
import com.cysalia.marcelo.lostminer.menus.QuestBlit;
import com.cysalia.marcelo.lostminer.menus.SpeakBlit;
import com.cysalia.marcelo.lostminer.menus.Terminal;
import com.cysalia.marcelo.lostminer.menus.UsualGui;
import com.cysalia.marcelo.lostminer.menus.offgame.Dialog2;
import com.cysalia.marcelo.lostminer.mobs.Mob;
import com.cysalia.marcelo.lostminer.objs.Bird;
import com.cysalia.marcelo.lostminer.objs.BodyExplosion;
import com.cysalia.marcelo.lostminer.objs.DragonFlame;
import com.cysalia.marcelo.lostminer.objs.EspSlime;
import com.cysalia.marcelo.lostminer.objs.Explosion;
import com.cysalia.marcelo.lostminer.objs.ExplosionOthers;
import com.cysalia.marcelo.lostminer.objs.GotaSangue;
import com.cysalia.marcelo.lostminer.objs.MagePower;
import com.cysalia.marcelo.lostminer.objs.MageSpine;
import com.cysalia.marcelo.lostminer.objs.Water;
import com.cysalia.marcelo.lostminer.physics.IslandAround;
import com.cysalia.marcelo.lostminer.physics.weldalia.DiscreteDynamicsWorld;
import com.cysalia.marcelo.lostminer.utils.BubbleColumn;
import com.cysalia.marcelo.lostminer.utils.DayCycle;
import com.cysalia.marcelo.lostminer.utils.FarmLandAux;
import com.cysalia.marcelo.lostminer.utils.MyLinkedList;
import com.cysalia.marcelo.lostminer.utils.Numbers;
import com.cysalia.marcelo.lostminer.utils.SpecialBlocks;
import com.cysalia.marcelo.lostminer.utils.TesteGrama;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.GLSLShader;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.World;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Main GLSurfaceView renderer; it owns the game worlds, GUIs, shaders and per-session state that
 * the constructor resets field by field.
 */
public class MRenderer implements GLSurfaceView.Renderer{
    ///utils
    private final float cycleTimeBubble = 400.0f;
    /**
     * Accumulates toward cycleTimeBubble (400), starting from zero.
     */
    private float elapsedTimeBubble = 0.0f;
    public DayCycle daycycle=new DayCycle();
    public FrameBuffer fb=null;
    private World worldaux=null;
    public World world=null;
    public World ChunksWorld=null, farWorldAux=null, farWaterWorldAux=null;
    private World skyworld=null;
    private World bgworld=null;
    private World layer1world=null;
    private World bussolaworld=null;
    private World Sombraworld=null;
    private World WaterWorldFront=null,WaterWorldLado=null;
    public World guiworld=null;
    private World Partiworld=null;
    public World Partiworld2=null;
    public World Bolhasworld=null;
    private World ovoworld=null;
    private World bonusworld=null;
    private World spinworld=null;
    private MCamera cam=null;
    private SimpleVector pos_aux=new SimpleVector();
    public DiscreteDynamicsWorld dynamicWorld=null;
    public FarmLandAux farmlandaux=null;
    public TesteGrama testegrama=null;
    public SpecialBlocks specialblocks=null;
    public BubbleColumn bubbles=null;
    private float delta=0;
    private TreasureAux treasureaux=null;
    public Shop shop=null;
    public ObjetoPlayer player=null;
    public boolean pause=false;
    public IslandAround physicsaux=null;
    public final float tiles_wh=10.0f;
        private boolean anima_praia=true;
        private int qualP=0;
        private ObjetoAnimadoPlayer anim_player=null;
    private boolean pinta_bg=true;
    private int underground=0;
    public boolean menu_showing=false;
    public MenusDead menusdead=null;
    public ManagerMenusOffGame menus0=null;
    private MenusPause menuspause=null;
    private MenuLeaveBed menussleep=null;
    public Objs objetos=null;
    public Foco foco=null;
    public UsualGui gui1=null;
    public InventoryGui gui2=null;
    public InventoryCriativoGui gui3=null;
    private Livros guiLivro=null;
    private Texture guis=null;
    private Inventory inventory=null;
    private GotaSangue gotasangue=null;
    public BodyExplosion bodyexpl=null;
    private PoolPlants plants=null;
    public PoolFire fires=null;
    public boolean exibindoLivro=false;
    private float hurt_decay=0.0f;
    private int hurt_aux=0;
    /**
     * -99 sits outside any normal touch coordinate, so the first real click never matches a stale
     * one.
     */
    private float lastClicked_x=-99.0f,lastClicked_y=-99.0f;
    public boolean exibindo_invent=false;
    public boolean exibindo_invent_criativo=false;
    private int msAux=0;
    public boolean exibindo_forno=false;
    public boolean exibindo_bau=false;
    private boolean exibindo_envil=false;
    private boolean exibindo_shop=false;
    public boolean carregando=false;
    public long mySeed=0;
        public ManageChunks cv=null;
        private ManageMobs mm=null;
        private SimpleVector pos_ini=new SimpleVector(0.0f,0.0f,0.0f);
        public ManageEnergia energia=null;
        private Water water=null;
    private SimpleVector centro_ij =new SimpleVector();
    public int fbH=0,fbW=0;
    public CraftTable craft=null;
    private Numbers numbers=null;
    public Terminal terminal=null;
    //listas
    public MyLinkedList<DroppedItem> visible_dps=null;
    public MyLinkedList<Explosion> visible_explosion=null;
    public MyLinkedList<ExplosionOthers> visible_explosionother=null;
    public MyLinkedList<DragonFlame> visible_flames=null;
    public MyLinkedList<MageSpine> visible_spines=null;
    public MyLinkedList<MagePower> visible_powers1=null;
    public MyLinkedList<Bird> visible_birds=null;
    public MyLinkedList<EspSlime> visible_ls=null;
    public MyLinkedList<Object3D> bloods=new MyLinkedList<>();

    private Dialog2 dialog_unreg=null;
        private String m1=null, m2=null, m3=null;
    public QuestBlit questblit=null;
    public boolean exibindoMenuAvancadoQuest=false;
    private boolean completou_quest=false;
    public boolean exibindo_bussola=false;
    public int destBussolaI=0, destBussolaJ=0;
    private SimpleVector bussola_aux=new SimpleVector(0.0f,0.0f,0.0f);
    private SimpleVector frente=new SimpleVector(1.0f,0.0f,0.0f);
    public Mob mob_quest_aux=null, mob_aux=null, mob_carregando=null;
    private SpeakBlit speakblit=null;
    public boolean exibindoFala=false;
    public Mob talking=null;
    public Mob mobDaQuest=null;
    public MiniMenuGui minimenu=null;
    public MiniMenuGuiFantasma minimenuphantom=null;
    public MenuZoomOut menuzoom=null;
    public CoinsGui coinsgui=null ;
    public ArrayList<ObjetoPaupavel> teleportes=new ArrayList<>();
    public ArrayList<ObjetoPaupavel> teleportesToActivate=new ArrayList<>();
    public ArrayList<ObjetoPaupavel> placas=new ArrayList<>();
    public ArrayList<ObjetoPaupavel> latex=new ArrayList<>();
    public ArrayList<ObjetoPaupavel> tnts=new ArrayList<>();
    public ArrayList<ObjetoPaupavel> tnts_aux=new ArrayList<>();
    public ArrayList<ObjetoPaupavel> campfire_food=new ArrayList<>();
    
    
    ///shaders
	public GLSLShader simpleShader=null;
    public GLSLShader objsShader=null;
    public GLSLShader waterShader=null;
    public GLSLShader lumiShader=null;
    public GLSLShader myCapsuleShader=null;
    public GLSLShader mySkinShader=null;
    public GLSLShader blocsShader=null;
    public GLSLShader myBonusShader=null;
    public GLSLShader myColorShader=null;
    public GLSLShader myColorizeShader=null;
    public GLSLShader myHatShader=null;
    public GLSLShader myMagmaShader=null;
    public GLSLShader myPlayerTransporteShader=null;
    public GLSLShader myFundoShader=null;
    private boolean debug_fly=GameConfigs.debugFREEFLY;
    public boolean exibindo_achievement=false;
    private float procFluid=0.0f;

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
}
