package com.cysalia.marcelo.lostminer.game;
import android.opengl.GLSurfaceView;

import com.cysalia.marcelo.lostminer.LostMiner;
import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.VersionValues;
import com.cysalia.marcelo.lostminer.chunk.AllChunks;
import com.cysalia.marcelo.lostminer.chunk.ThreadToZoom;
import com.cysalia.marcelo.lostminer.droidstuff.Textos;
import com.cysalia.marcelo.lostminer.globalvalues.Achievements;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.itens.FornoRecipes;
import com.cysalia.marcelo.lostminer.itens.ObjetoPaupavel;
import com.cysalia.marcelo.lostminer.itens.PoolObjs;
import com.cysalia.marcelo.lostminer.itens.Recipes;
import com.cysalia.marcelo.lostminer.menus.ManagerMenusOffGame;
import com.cysalia.marcelo.lostminer.mobs.PoolMobs;
import com.cysalia.marcelo.lostminer.utils.ClassePonte;
import com.cysalia.marcelo.lostminer.utils.CustomThreadFactory;
import com.cysalia.marcelo.lostminer.utils.MLogger;
import com.cysalia.marcelo.lostminer.utils.ManejaModelos;
import com.cysalia.marcelo.lostminer.utils.Object3DAux;
import com.cysalia.marcelo.lostminer.utils.SDManage;
import com.cysalia.marcelo.lostminer.utils.SpriteAux;
import com.threed.jpct.Config;
import com.threed.jpct.GLSLShader;
import com.threed.jpct.Texture;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MRenderer implements GLSurfaceView.Renderer{

    public static boolean em_alguma_quest;

    public static boolean saiu;

    public boolean jahinicializou = false;


    public boolean carregando;


    public boolean acabou_de_carregar;

    public float segsVivo;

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


    private ThreadToZoom thzoom;
    private ExecutorService mExecutorDaemon, mExecutorSave, mExecutorBDraw;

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

    private PoolObjs poolobjs;

    public GLSLShader simpleShader;
    public ArrayList<ObjetoPaupavel> teleportes;
    public ArrayList<ObjetoPaupavel> teleportesToActivate;
    public ArrayList<ObjetoPaupavel> placas;
    public ArrayList<ObjetoPaupavel> latex;
    public ArrayList<ObjetoPaupavel> tnts;
    public ArrayList<ObjetoPaupavel> tnts_aux;
    public ArrayList<ObjetoPaupavel> campfire_food;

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

    public ManagerMenusOffGame menus0;

    private int x_a, y_a, x_b, y_b, x_c, y_c;

    private Texture controls_def;
    private Texture control;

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
}
