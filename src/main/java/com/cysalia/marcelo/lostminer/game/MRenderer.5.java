package com.cysalia.marcelo.lostminer.game;

import android.opengl.GLSurfaceView;

import com.cysalia.marcelo.lostminer.LostMiner;
import com.cysalia.marcelo.lostminer.droidstuff.OtherStuff;
import com.cysalia.marcelo.lostminer.droidstuff.menus.ScreenMultiChat;
import com.cysalia.marcelo.lostminer.droidstuff.myPreferences;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.itens.DroppedItem;
import com.cysalia.marcelo.lostminer.menus.QuestBlit;
import com.cysalia.marcelo.lostminer.menus.offgame.ScreenMultiClientDats;
import com.cysalia.marcelo.lostminer.menus.offgame.ScreenMultiHostDats;
import com.cysalia.marcelo.lostminer.mobs.Mob;
import com.cysalia.marcelo.lostminer.multiplayer.MultiPlayer;
import com.cysalia.marcelo.lostminer.multiplayer.game.ManageChunksMultiplayer;
import com.cysalia.marcelo.lostminer.objs.Bird;
import com.cysalia.marcelo.lostminer.objs.DragonFlame;
import com.cysalia.marcelo.lostminer.objs.EspSlime;
import com.cysalia.marcelo.lostminer.objs.Explosion;
import com.cysalia.marcelo.lostminer.objs.ExplosionOthers;
import com.cysalia.marcelo.lostminer.objs.MagePower;
import com.cysalia.marcelo.lostminer.objs.MageSpine;
import com.cysalia.marcelo.lostminer.physics.weldalia.DiscreteDynamicsWorld;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.ClassePonte;
import com.cysalia.marcelo.lostminer.utils.Locks;
import com.cysalia.marcelo.lostminer.utils.ManejaEfeitos;
import com.cysalia.marcelo.lostminer.utils.ManejaModelos;
import com.cysalia.marcelo.lostminer.utils.MyLinkedList;
import com.cysalia.marcelo.lostminer.utils.SpriteAux;
import com.threed.jpct.Config;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.GLSLShader;
import com.threed.jpct.Logger;
import other.plus.Base64;
import other.plus.Base64DecoderException;

import raft.glfont.AGLFont;
import raft.glfont.Rectangle;

public class MRenderer implements GLSurfaceView.Renderer {
    public ManejaModelos loadResources;
    public ScreenMultiChat screenchat;
    public FrameBuffer fb;
    public DiscreteDynamicsWorld dynamicWorld;
    public ManageChunks cv;

    public MyLinkedList<DroppedItem> visible_dps;
    public MyLinkedList<Explosion> visible_explosion;
    public MyLinkedList<ExplosionOthers> visible_explosionother;
    public MyLinkedList<DragonFlame> visible_flames;
    public MyLinkedList<MageSpine> visible_spines;
    public MyLinkedList<MagePower> visible_powers1;
    public MyLinkedList<Bird> visible_birds;
    public MyLinkedList<EspSlime> visible_ls;

    private String m1;
    private String m2;
    private String m3;

    public GLSLShader mySkinShader;
    public GLSLShader objsShader;
    public GLSLShader waterShader;
    public GLSLShader lumiShader;
    public GLSLShader myCapsuleShader;
    public GLSLShader blocsShader;
    public GLSLShader myBonusShader;
    public GLSLShader myColorShader;
    public GLSLShader myColorizeShader;
    public GLSLShader myHatShader;
    public GLSLShader myMagmaShader;
    public GLSLShader myPlayerTransporteShader;
    public GLSLShader myFundoShader;

    public float divaux;

    private Rectangle r;
    public AGLFont glFont;
    public AGLFont glFont2;
    private int shaders_carregados;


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
        divaux=(float) (6.28F);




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
    public String key;
    public ScreenMultiHostDats hostingame;
    public ScreenMultiClientDats clientingame;
    public boolean multiplayer_init;
    public int partidasvideoaux;
    /**
     * This resets the counter to 1, not 0, so it matches the value init leaves after counting the
     * current session.
     */
    public void resetpartvideoaux(){
        partidasvideoaux=1;
        myPreferences.putInt("partidas",partidasvideoaux);
        myPreferences.commit();
    }

    public QuestBlit questblit;

    public Mob mobDaQuest;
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
    public boolean exibindo_bussola;
    public int destBussolaI;
    public int destBussolaJ;
    public void setBussolaDir(int i,int j){

        exibindo_bussola=true;
        destBussolaI=i;
        destBussolaJ=j;
    }
    public DiscreteDynamicsWorld getPhysicsWorld(){
        return dynamicWorld;
    }

    private boolean LOADtemSono;
    private float LOADtempoPSono;
    private float LOADsegsVivo;
    private boolean LOADmontado;
    private int LOADenergiamontaria;
    private boolean LOADmontariaselvagem ;
    private int LOADmontariaqual;
    private int LOADidAcaomontaria;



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


    private int loadp=-1;
    private long dtloadaux;
    public boolean loadinggame;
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

}
