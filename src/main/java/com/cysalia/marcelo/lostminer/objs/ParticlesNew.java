/*
 * Draws small sprite particles in a jPCT World, such as smoke, fire, leaves, hearts and lava
 * drops, and for lava also sets fire to burnable blocks nearby. One shared instance owns two
 * pools. getInstance creates it and init readies it. The first pool is a fixed ring of 20 sprites
 * for one-shot effects, reused round-robin. The second is a free list that feeds per-cell
 * emitters, which spawn particles on a timer. Callers register emitters or fire one-shot effects
 * through the show methods, then call processa each frame with the elapsed seconds. processa fires
 * due emitters, animates and moves every active particle, and returns spent emitter particles to
 * the free list. Every sprite takes its frames from the "anim" texture atlas by translating its
 * texture matrix.
 */
package com.cysalia.marcelo.lostminer.objs;

import com.cysalia.marcelo.lostminer.chunk.AllChunks;
import com.cysalia.marcelo.lostminer.game.MRenderer;
import com.cysalia.marcelo.lostminer.globalvalues.BlocosTipos;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.OtherTipos;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.ManejaEfeitos;
import com.cysalia.marcelo.lostminer.utils.MyLinkedList;
import com.cysalia.marcelo.lostminer.utils.SpriteAux;
import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

public class ParticlesNew {
    /**
     * Side length of every particle quad; it also scales the random x spreads of fire and smoke
     * and the spacing rule in showParticleExactInterno.
     */
    private float tamanhop = 3.1999998f;
    /**
     * Particle type codes select an atlas cell and a frame count. They are numbered apart from the
     * emitter kinds below, so 4 is both FUMACA and EMMITERLAVA_ALTO and the two must never be
     * mixed.
     */
    public static int CORACOES = 12;
    private static int FUMACA = 4;
    private static int FOGO = 5;
    
    /**
     * Emitter kinds stored in EmmitterParticle.tipo; showParticle(EmmitterParticle) branches on
     * them.
     */
    private static int EMMITERTOCHA1 = 1;
    private static int EMMITERTOCHA2 = 2;
    private static int EMMITERFORNO = 0;
    private static int EMMITERCAMPFIRE = 3;
    
    private static int FOGOS = 6;
    
    private static int FOLHA1 = 7;
    private static int FOLHA2 = 8;
    private static int FOLHA3 = 9;
    private static int FOLHA4 = 10;
    private static int FOLHA5 = 11;
    
    public static int FOLLOWOFF = 13;
    
    private static int LAVINHA = 14;
    
    /**
     * Lava emitter kinds 4 to 7, recognised by ehLavaEmiter; CALOR runs the burn checks but draws
     * nothing.
     */
    public static int EMMITERLAVA_ALTO = 4;
    public static int EMMITERLAVA_BAIXO = 6;
    public static int EMMITERLAVA_MEDIO = 5;
    public static int EMMITERLAVA_CALOR = 7;
    
    private static int FUMACINHA = 15;
    
    public static int HAPPY = 18;
    
    
    /**
     * True only for the four lava emitter kinds; addEmmitter, stopLava, stopParticle and
     * _disableParticles use it to keep lava emitters apart from the rest.
     */
    private boolean ehLavaEmiter(int i){
        if(i == EMMITERLAVA_ALTO || i == EMMITERLAVA_MEDIO || i == EMMITERLAVA_BAIXO ||
                i == EMMITERLAVA_CALOR)
            return true;
        return false;
    }
    /**
     * Frame count of a type, with frames laid left to right in the atlas; any type not listed has
     * one frame, so it shows a single cell until its frame time runs out.
     */
    private int getSprites(int qual){
        if(qual == TEST1 || qual == TEST2) return 1;
        if(qual == FUMACA) return 8*1;
        if(qual == FOGO) return 4*1;
        if(qual == FOGOS) return 4*1;
        return 1;
    }
    /**
     * Atlas column of a type's first frame; unknown types fall back to column 0.
     */
    private int getColuna(int qual){
        if(qual == FUMACA) return 0;
        if(qual == FOGO) return 0;
        if(qual == FOGOS) return 0;
        if(qual == FOLHA1) return 0;
        if(qual == FOLHA2) return 1;
        if(qual == FOLHA3) return 2;
        if(qual == FOLHA4) return 3;
        if(qual == FOLHA5) return 4;
        if(qual == CORACOES) return 5;
        if(qual == FOLLOWOFF) return 6;
        if(qual == HAPPY) return 7;
        if(qual == LAVINHA) return 4;
        if(qual == FUMACINHA) return 5;
        if(qual == TEST1) return 6;
        if(qual == TEST2) return 7;
        return 0;
    }
    /**
     * Atlas row of a type's first frame. Together with getColuna it gives the texture offset in
     * ParticleAux.set, e.g. FUMACA at column 0, row 7 gives (0.875, 0.875 + 7*0.015625 =
     * 0.984375).
     */
    private int getLinha(int qual){
        if(qual == FUMACA) return 7;
        if(qual == FOGO) return 6;
        if(qual == FOGOS) return 5;
        if(qual == FOLHA1 || qual == FOLHA2 || qual == FOLHA3 || qual == FOLHA4 ||
        qual == FOLHA5) return 4;
        if(qual == CORACOES) return 4;
        if(qual == FOLLOWOFF) return 4;
        if(qual == HAPPY) return 4;
        if(qual == LAVINHA) return 5;
        if(qual == FUMACINHA) return 5;
        if(qual == TEST1 || qual == TEST2) return 5;
        return 0;
    }
    /**
     * Maps a block id to the leaf type it sheds; 0 means none, and showParticle tests for that
     * before spawning a leaf.
     */
    private int getPerSapling(int id){
        if(id == 8) return FOLHA1;
        if(id == 34+ 42) return FOLHA2;
        if(id == 34) return FOLHA3;
        if(id == 34+ 1) return FOLHA4;
        if(id == -28) return FOLHA5;
        
        return 0;
    }
    
    private World world;
    /**
     * Recycled sprites for emitter particles: EmmitterParticle.processa and stop fill it,
     * getAParticle drains it.
     */
    public MyLinkedList<ParticleAux> free_ps;
    /**
     * Ring of one-shot sprites handed out by getIndex; a new effect takes the next slot even while
     * that slot's sprite is still playing.
     */
    public ParticleAux[] direct_ps;
    /**
     * Active emitters; addEmmitter keeps at most one per cell.
     */
    public MyLinkedList<EmmitterParticle> emmitter;
    /**
     * Set whenever something spawns; processa clears it only when no emitter remains and no ring
     * sprite is active.
     */
    public boolean particulaon = false;
    
    /**
     * Must run before any show or processa call: it stores the world that criaParticula adds
     * sprites to and pre-builds all 20 ring sprites.
     */
    public void init(World world){
        this.world = world;
        free_ps = new MyLinkedList<>();
        direct_ps = new ParticleAux[20];
        emmitter = new MyLinkedList<>();
        for(int i=0;i<direct_ps.length;i++){
            direct_ps[i] = criaParticula();
        }
    }
    private static ParticlesNew instance = null;
    /**
     * Creates the shared instance on first use without initialising it, so the first caller must
     * follow with init.
     */
    public static ParticlesNew getInstance(){
        if(instance == null){
            instance = new ParticlesNew();
        }
        return instance;
    }
    /**
     * Drops the ring and the shared instance, so the next getInstance builds a new one that again
     * needs init.
     */
    public void dispose(){
        if(direct_ps != null)
            for(int i=0;i<direct_ps.length;i++){
                direct_ps[i] = null;
            }
        direct_ps = null;
        
        instance = null;
    }
    
    /**
     * Takes a recycled sprite if one is free, else builds a new one, so the free list grows to the
     * peak number of emitter particles alive at once.
     */
    private ParticleAux getAParticle(){
        if(free_ps.size > 0){
            ParticleAux p = free_ps.getAndRemoveFirst();
            
            return p;
        }else{
            return criaParticula();
        }
    }
    /**
     * Builds a hidden sprite whose texture spans one atlas cell, iniXYPP square, with an identity
     * texture matrix, and adds it to the world; set later shifts the matrix to the right cell.
     */
    private ParticleAux criaParticula(){
        ParticleAux p = new ParticleAux();
        p.obj = SpriteAux.criaSprite(tamanhop, tamanhop);
        p.obj.setTransparency(10);
        SpriteAux.setSpriteTexture(p.obj, "anim",0f,0f,iniXYPP,0f,0f,iniXYPP,
                iniXYPP,iniXYPP);
        SpriteAux.setTransparency(p.obj, 10, GameConfigs.objmeio);
        
        SpriteAux.initObject(p.obj, false);
        p.obj.setVisibility(false);
        p.obj.setTexture("anim");
        p.obj.setTextureMatrix(new Matrix());
        world.addObject(p.obj);
        return p;
    }
    
    /**
     * Registers an emitter for a cell. If the cell already has one, its kind, period and smoke
     * toggle are replaced and the call ends, except that a lava emitter is never replaced by a
     * non-lava kind.
     */
    @SuppressWarnings("UnusedAssignment")
    private void addEmmitter(int tipo, int r, int c, float timeem){
        particulaon = true;
        if(emmitter.size > 0){
            emmitter.reset();
            EmmitterParticle p = emmitter.getNext();
            while(p != null){
                if(p.row == r && p.col == c){
                    if(!ehLavaEmiter(p.tipo) || ehLavaEmiter(tipo)){
                        p.timeem = timeem;
                        p.tipo = tipo;
                        p.emtaux = 0;
                    }
                    return;
                }
                p = emmitter.getNext();
            }
        }
        EmmitterParticle p = new EmmitterParticle(tipo, r,c, timeem);
        emmitter.insert_beginning(p);
    }
    /**
     * Per-cell spawner: timeem is the spawn period in seconds, dtaux the time since the last
     * spawn, emtaux a 0/1 toggle that some kinds use to add smoke only on alternate spawns, and
     * ative_ps the particles it owns until they finish.
     */
    private class EmmitterParticle{
        public int tipo;
        public int row;
        public int col;
        public float timeem;
        public float dtaux = 0f;
        public MyLinkedList<ParticleAux> ative_ps;
        public int emtaux = 0;
        private boolean primeiro = true;
        public EmmitterParticle(int tipo, int r, int c, float timeem){
            this.tipo = tipo;
            this.row = r;
            this.col = c;
            this.timeem = timeem;
            // The timer starts between half of the period and the full period, so the first timed
            // spawn after the immediate one comes early and emitters made together do not fire in
            // step. With timeem 1.2 it starts in [0.6, 1.2).
            this.dtaux = timeem/2f;
            this.dtaux += (timeem*(float)Math.random())/2f;
            ative_ps = new MyLinkedList<>();
        }
        /**
         * Takes ownership of a started particle and seeds its frame timer with the emitter's
         * timer, which is 0 on a timed spawn because processa resets it first.
         */
        public void showParticle(ParticleAux p){
            p.dtaux = dtaux;
            ative_ps.insert_beginning(p);
        }
        /**
         * Advances each owned particle and moves those that stopped themselves back to free_ps.
         */
        public void processa(float dt){
            if(ative_ps.size > 0){
                ative_ps.reset();
                ParticleAux p = ative_ps.getNext();
                while(p != null){
                    p.processa(dt);
                    if(!p.ativo){
                        ative_ps.remove_atual();
                        free_ps.insert_beginning(p);
                    }
                    p = ative_ps.getNext();
                }
            }
            
        }
        /**
         * Stops every owned particle and returns each to free_ps; the emitter stays in whatever
         * list holds it.
         */
        public void stop(){
            if(ative_ps.size > 0){
                ative_ps.reset();
                ParticleAux p = ative_ps.getNext();
                while(p != null){
                    p.stop();
                    ative_ps.remove_atual();
                    free_ps.insert_beginning(p);
                    p = ative_ps.getNext();
                }
            }
        }
        
    }
    
    /**
     * One sprite and its animation state. The flags floatup, floatd, scaled, scaleu and showrastro
     * choose how processa moves and scales it. set resets only showrastro, so every caller sets
     * the other flags after set and before start.
     */
    private class ParticleAux{
        private Object3D obj;
        private SimpleVector pos = new SimpleVector();
        private boolean ativo = false;
        private boolean floatup = false;
        private boolean floatd = false;
        private boolean scaled = false;
        private boolean scaleu = false;
        private boolean showrastro = false;
        /**
         * timeaux is seconds per frame, dtaux time within the current frame, dtTotal time since
         * the delay ended (drives scaling), dtaux2 time since the last trail check.
         */
        private float timeaux = 0f;
        private float dtaux = 0f;
        private float dtTotal = 0f;
        private int tipo = 0;
        private int qualSprite = 0;
        private float initialscale = 1f;
        private float v_aux = 2f;
        private float delay = 0f;
        private float dtaux2 = 0f;
        /**
         * Starting velocity of a lava drop, used only while showrastro is set; stop restores these
         * defaults.
         */
        public float nv0x = 10f;
        public float nv0y = -40f;
        
        public void set(int tipo, float x, float y, float z, float initialscale){
            set(tipo, x, y, z, initialscale, 0f);
        }
        /**
         * Readies a sprite for a new effect: hides it, points its texture matrix at the type's
         * first atlas cell, clears earlier rotation and translation, applies the scale and moves
         * it to (x, y, z). The 1.2 s total is split over the frames, e.g. FUMACA's 8 frames get
         * 0.15 s each; delay is how long it stays hidden after start.
         */
        public void set(int tipo, float x, float y, float z, float initialscale, float delay){
            ativo = false;
            obj.setVisibility(false);
            this.tipo = tipo;
            dtaux = 0f;
            dtTotal = 0f;
            qualSprite = 0;
            Matrix m = obj.getTextureMatrix();
            m.setIdentity();
            m.translate(iniXY + getColuna(tipo)*iniXYPP, iniXY + getLinha(tipo)*iniXYPP, 0f);
            obj.touch();
            obj.clearRotation();
            obj.clearTranslation();
            this.initialscale = initialscale;
            obj.setScale(initialscale);
            pos.set(x, y, z);
            obj.translate(pos);
            timeaux = 1.2f/getSprites(tipo);
            this.delay = delay;
            showrastro = false;
            dtaux2 = 0f;
        }
        /**
         * Same, but overrides the frame time, e.g. 0.8 s so a one-frame sprite ends sooner.
         */
        public void set(int tipo, float x, float y, float z, float initialscale, float delay, float timeaux){
            set(tipo, x, y, z, initialscale, delay);
            this.timeaux = timeaux;
        }
        /**
         * Marks it active; a delayed sprite stays hidden until processa has counted the delay
         * down.
         */
        public void start(){
            ativo = true;
            if(delay <= 0f){
                obj.setVisibility(true);
            }
        }
        /**
         * Deactivates and hides the sprite and restores every field to its default; returning it
         * to a pool is left to the caller.
         */
        public void stop(){
            ativo = false;
            obj.setVisibility(false);
            floatup = false;
            floatd = false;
            scaled = false;
            scaleu = false;
            showrastro = false;
            timeaux = 0f;
            dtaux = 0f;
            dtTotal = 0f;
            tipo = 0;
            qualSprite = 0;
            initialscale = 1f;
            v_aux = 2f;
            delay = 0f;
            dtaux2 = 0f;
            nv0x = 10f;
            nv0y = -40f;
        }
        /**
         * Advances the sprite by dt seconds. Timers run only once the delay is exactly 0, so on
         * the frame the delay runs out the sprite appears but neither moves nor ages until the
         * next frame.
         */
        public void processa(float dt){
            if(!ativo) return;
            float d = delay;
            if(d == 0f){
                dtaux += dt;
                dtTotal += dt;
                dtaux2 += dt;
            }
            if(d <= 0f){
                if(showrastro){
                    //lava drop: thrown with gravity, shrinking
                    float dx = nv0x*dt;
                    // Constant acceleration of 40 units/s² toward positive y: a drop starting with
                    // nv0y -12 moves toward negative y, halts after 0.3 s (12/40) and then comes
                    // back.
                    float g = 40f*dt;
                    nv0y += g;
                    float dy = nv0y*dt + g*dt*0.5f;
                    pos.y += dy;
                    pos.x += dx;
                    obj.translate(dx, dy, 0f);
                    // Shrinks by 1/2.4 per second, never below 0.1; a drop started at 0.8 is at
                    // 0.3 after 1.2 s.
                    float sc = initialscale - dtTotal/2.4f;
                    if(sc <= 0.1f) sc = 0.1f;
                    obj.setScale(sc);
                }else{
                    if(scaled){
                        float sc = initialscale - dtTotal/2.4f;
                        if(sc <= 0.05f) sc = 0.05f;
                        obj.setScale(sc);
                    }
                    if(scaleu){
                        // Grows by 1/4.8 per second, e.g. 0.8 becomes 1.05 after 1.2 s.
                        float sc = initialscale + dtTotal/4.8f;
                        if(sc <= 0.05f) sc = 0.05f;
                        obj.setScale(sc);
                    }
                    if(floatd){
                        float sc = initialscale - dtTotal/2.4f;
                        if(sc <= 0.05f) sc = 0.05f;
                        obj.setScale(sc);
                        //falling leaf drifts with the wind
                        float dx = (float)((0.25 - Math.random())*tamanhop*-6.0*
                                ClassContainer.renderer.daycycle.getVentoDir()*dt);
                        // Falls at 8 units per second while turning at 2 rad/s.
                        float dy = 8f*dt;
                        pos.y += dy;
                        pos.x += dx;
                        obj.translate(dx, dy, 0f);
                        obj.rotateZ(2f*dt);
                    }else if(floatup){
                        float dy = v_aux*dt;
                        pos.y += dy;
                        obj.translate(0f, dy, 0f);
                    }else if(scaled){
                        float dy = dt*0.2f;
                        pos.y += dy;
                        obj.translate(0f, dy, 0f);
                    }
                }
            }
            // While delayed, dtTotal is held at 0 so scaling starts from initialscale once the
            // sprite appears.
            if(delay > 0f){
                dtTotal = 0f;
                delay -= dt;
                if(delay <= 0f){
                    delay = 0f;
                    obj.setVisibility(true);
                }
            }
            if(delay <= 0f){
                // Frame step: the texture matrix moves one cell right per frame; after the last
                // frame the sprite stops itself, which is how every particle ends.
                if(dtaux >= timeaux){
                    dtaux = 0f;
                    qualSprite++;
                    if(qualSprite < getSprites(tipo)){
                        obj.getTextureMatrix().translate(iniXYPP, 0f, 0f);
                        obj.touch();
                        obj.setVisibility(true);
                    }else{
                        stop();
                    }
                }
                // Every 0.2 s a visible lava drop leaves a trail puff with 80% chance.
                if(dtaux2 >= 0.2f){
                    dtaux2 = 0f;
                    if(showrastro && Math.random() <= 0.8f && obj.getVisibility()){
                        showRastro(pos);
                    }
                }
            }
        }
    }
    
    
    /**
     * One-shot effects at an exact world position, all at depth -11, through
     * showParticleExactInterno.
     */
    public void showHappy(float x, float y){
        showParticleExactInterno(HAPPY, x,y,-11f);
    }
    public void showFollow(float x, float y){
        showParticleExactInterno(CORACOES, x,y,-11f);
    }
    public void showUnFollow(float x, float y){
        showParticleExactInterno(FOLLOWOFF, x,y,-11f);
    }
    /**
     * These go through the id-based showParticle, so they draw nothing while showNewParticles is
     * off.
     */
    public void showCoracoes(int row, int col){
        showParticle(288, row, col);
    }
    public void showStable(int row, int col){
        showParticle(290, row, col);
    }
    public void showFumaca(float x, float y, float z){
        showParticleExactInterno(FUMACA, x,y,z);
    }
    /**
     * Texture-space origin of the atlas and the size of one cell: cell (col, row) begins at iniXY
     * + col*iniXYPP, iniXY + row*iniXYPP.
     */
    private float iniXY = 0.875f;
    private float iniXYPP = 0.015625f;
    
    public static int TEST1 = 16;
    public static int TEST2 = 17;
    private boolean lasttest = false;
    /**
     * Spawns a growing test sprite from the ring within 3 units of col*10. It alternates TEST1 and
     * TEST2 and flips lastsign after each TEST2, so successive pairs land on alternate sides.
     */
    public void showTest(int row, int col){
        int i = getIndex();
        ParticleAux p = direct_ps[i];
        float var = lastsign*(float)Math.random()*3;
        float varr = (float)Math.random()*10f*0.3f;
        float x = col*10f + var;
        float y = row*10f - varr;
        int tipo = TEST1;
        if(lasttest){
            lastsign *= -1;
            tipo = TEST2;
        }
        p.set(tipo,x,y,-11f,1.2f, 0f, 0.8f);
        lasttest = !lasttest;
        p.floatup = false;
        p.floatd = false;
        p.scaled = false;
        p.scaleu = true;
        p.v_aux = -4f;
        p.start();
        particulaon = true;
    }
    /**
     * Starts the effect tied to an id at a cell, if showNewParticles is on. Emitter ids register a
     * repeating emitter and return true; the other ids spawn one-shot ring sprites and return
     * false, as do unknown ids.
     */
    public boolean showParticle(int id, int row, int col){
        if(!GameConfigs.showNewParticles) return false;
        
        if(id == 1){
            addEmmitter(EMMITERTOCHA1, row, col, 1.2f);
            return true;
        }
        if(id == 33){
            addEmmitter(EMMITERTOCHA2, row, col, 1.2f);
            return true;
        }
        if(id == 530 || id == 531){
            addEmmitter(EMMITERCAMPFIRE, row, col, 0.8f);
            return true;
        }
        if(OtherTipos.ehForno(id)){
            addEmmitter(EMMITERFORNO, row, col, 0.8f); //FORNO
            return true;
        }
        
        
        // Leaf: placed 2 to 5 units to one side of col*10 and 7 to 9.5 units below row*10 in y,
        // then it falls and drifts. lastsign flips with 80% chance, so leaves mostly alternate
        // sides.
        if(getPerSapling(id) != 0){
            int i = getIndex();
            ParticleAux p = direct_ps[i];
            float var = lastsign*(((float)Math.random()*0.6f) + 0.4f);
            float varr = (float)Math.random()*10f/4f;
            float x = col*10f + var*5f;
            float y = row*10f - 7f -varr;
            p.set(getPerSapling(id),x,y,9.8f,1f);
            p.floatup = false;
            p.floatd = true;
            p.scaled = false;
            p.scaleu = false;
            if(((float)Math.random()) > 0.2) lastsign *= -1;
            p.start();
            particulaon = true;
        }
        if(id == 288){
            // 2 or 3 hearts, since the cast truncates a value in [2, 4); heart j waits j*0.2 s, so
            // they appear one after another.
            int maxx = (int)(((float)Math.random()*2f)+2);
            for(int j=0;j<maxx;j++){
                int i = getIndex();
                ParticleAux p = direct_ps[i];

                float var = lastsign*((((float)Math.random()*0.8f) + 0.2f));
                float varr = (float)Math.random()*10f/2f;
                float x = col*10f + var*3f;
                float y = row*10f + 1f -varr;
                p.set(CORACOES,x,y,-11f,0.8f,j*200f/1000f);
                p.floatup = true;
                p.floatd = false;
                p.scaled = false;
                p.scaleu = true;
                // Vertical speed between -3 and -5, so the hearts move apart as they go.
                p.v_aux = -3 -((float)Math.random()*2);
                if(((float)Math.random()) > 0.2) lastsign *= -1;
                p.start();
                particulaon = true;
            }
        }
        if(id == 287 || id == 289){
            int i = getIndex();
            ParticleAux p = direct_ps[i];
            // 289 uses the FOLLOWOFF sprite, 287 a heart: one sprite moving at 3 units per second
            // toward negative y.
            p.set(id == 289 ? FOLLOWOFF : CORACOES,col*10f,row*10f + 1f,-11f,0.8f);
            p.floatup = true;
            p.floatd = false;
            p.scaled = false;
            p.scaleu = true;
            p.v_aux = -3;
            p.start();
            particulaon = true;
        }
        // FOLLOWOFF sprite at depth -0.2, moving at 2 units per second toward negative y.
        if(id == 290){
            int i = getIndex();
            ParticleAux p = direct_ps[i];
            p.set(FOLLOWOFF,col*10f,row*10f + 2f,-0.2f,0.8f);
            p.floatup = true;
            p.floatd = false;
            p.scaled = false;
            p.scaleu = true;
            p.v_aux = -2;
            p.start();
            particulaon = true;
        }
        return false;
    }
    
    /**
     * Spawns one ring sprite at an exact position. For types other than FUMACA, a spawn within
     * 0.4*tamanhop (about 1.28) of the last x is pushed 0.5*tamanhop (1.6) left or right at
     * random, so quick repeats do not stack. HAPPY starts at scale 0.3, the rest at 0.8, each with
     * a 0.8 s frame.
     */
    private boolean showParticleExactInterno(int i, float x, float y, float z){
        int k = getIndex();
        ParticleAux p = direct_ps[k];
        if(i != FUMACA){
            //heart
            if(Math.abs(x-lastx) < tamanhop*0.4f){
                x += (Math.random() < 0.5 ? -1D : 1D)*0.5D*tamanhop;
            }
            lastx = x;
            
            
             p.set(i, x, y, z, i==HAPPY ? 0.3f : 0.8f, 0f, 0.8f);
             p.floatup = true;
             p.floatd = false;
             p.scaled = false;
             p.scaleu = true;
             p.v_aux = -4;
        }else{
            p.set(i, x, y, z, 1f);
            p.floatup = true;
            p.scaled = false;
            p.scaleu = true;
            p.v_aux = -2;
        }
        
        p.start();
        particulaon = true;
        return false;
    }
    private int lastsign = -1;
    private float lastx = -1;
    private int lastindex=-1;
    /**
     * Round-robin slot picker over the ring: index 19 wraps to 0, so the 21st request reuses the
     * first slot whatever it is showing.
     */
    private int getIndex(){
        int i = lastindex+1;
        if(i >= direct_ps.length){
            i = 0;
        }
        lastindex = i;
        return i;
    }
    
    /**
     * Trail puff behind a lava drop, taken from the ring. Its frame timer is preset to 0.8 of its
     * 1.2 s single frame, so it shows for about 0.4 s; showrastro stays off so puffs spawn no
     * puffs.
     */
    private void showRastro(SimpleVector pos){
        int i = getIndex();
        ParticleAux p = direct_ps[i];
        float x = pos.x;
        float y = pos.y;
        
        p.set(FUMACINHA,x,y,pos.z,1f);
        p.floatup = true;
        p.scaled = false;
        p.scaleu = false;
        p.v_aux = 1;
        p.dtaux = 0.8f;
        p.showrastro = false;
        p.start();
        particulaon = true;
    }
    
    /**
     * One spawn tick of an emitter. Lava emitters run even with showNewParticles off, so burning
     * and the ManejaEfeitos calls go on; their drawn particles, and every other emitter kind, need
     * showNewParticles.
     */
    private void showParticle(EmmitterParticle p){

        if(!GameConfigs.showNewParticles && !ehLavaEmiter(p.tipo)) return;
        int i = p.tipo;
        int r = p.row;
        int c = p.col;
        
        if(ehLavaEmiter(i)){
            //checa blocos
            checkaBlocosForLavaBurn(i,r,c);
            
            // About one tick in four also calls ManejaEfeitos.lava_amb for the cell.
            if(Math.random() <= 0.25)
                ManejaEfeitos.getInstance().lava_amb(r, c);
            
            if(i != EMMITERLAVA_CALOR && GameConfigs.showNewParticles){
                float ini = 0;
                // Vertical offset of the spawn point by lava kind: ALTO -3.33, BAIXO +5, MEDIO 0.
                if(i == EMMITERLAVA_ALTO) ini = -3.3333333f;
                if(i == EMMITERLAVA_BAIXO) ini = 5f;
                // 20% of ticks throw a lava drop; of the rest, 25% release smoke, so smoke comes
                // on 0.8*0.25 = 20% of ticks.
                if(Math.random() <= 0.2){
                   ParticleAux p2 = getAParticle();
                   float var = (float)(0.5-Math.random())*10f;
                   float varr = (float)Math.random()*0.5f;
                   float x = c*10f + var;
                   float y = r*10f - 3.3333333f + varr + ini;
                   // This value goes to set's delay parameter, so the drop waits 0 to 0.5 s before
                   // it appears.
                   float dtaux = (float)Math.random()*0.5f;
                   float sc = 0.5f + (float)Math.random()*0.5f;

                   p2.set(LAVINHA,x,y,-5.6f,sc,dtaux);
                   p2.floatd = false;
                   p2.floatup = true;
                   p2.scaled = true;
                   p2.scaleu = false;
                   p2.showrastro = true;
                   p2.v_aux = -2;

                   // Sideways speed within ±8.5 and vertical start speed from -8 to -17, both fed
                   // to the gravity step in ParticleAux.processa; the one-frame LAVINHA sprite
                   // then lasts 0.9 s.
                   p2.nv0x = (17*(0.5f - (float)Math.random()));
                   p2.nv0y = (-8f - (float)Math.random()*9);
                   p2.timeaux = 0.9f;
                   p2.start();
                   p.showParticle(p2);
                   ManejaEfeitos.getInstance().lava_pop(r, c);
                }else if(Math.random() <= 0.25){
                    //fumaca
                   ParticleAux p2 = getAParticle();
                   float x = c*10f + (float)(0.5-Math.random())*10f;
                   float y = r*10f - 3.3333333f + (float)Math.random() * 2 + ini;
                   float sc = 1.3f;

                   p2.set(FUMACA,x,y,-5.6f,sc);
                   p2.floatup = true;
                   p2.scaled = false;
                   p2.scaleu = true;
                   p2.v_aux = -2;

                   p2.start();
                   p.showParticle(p2);
                }
           }
        }
        
        // Furnace: one shrinking fire sprite per tick. Smoke is added with 80% chance only when
        // emtaux is 0, and emtaux flips every tick, so smoke comes at most on alternate ticks.
        if(i == EMMITERFORNO){
            ParticleAux p2 = getAParticle();
            float var = (float)(0.5-Math.random())*tamanhop/4f;
            float x = c*10f + var;
            float y = r*10f + 3.3333333f;
           
            p2.set(FOGO,x,y,-5.6f,1f);

            //fumaça das vezes
           if(((float)Math.random()) <= 0.8f && p.emtaux == 0){
              ParticleAux p3 = getAParticle();
              float x2 = x + (float)(0.5-Math.random())*tamanhop/2f;
              p3.set(FUMACA,x2,y-2.5f,-5.6f,1f);
              p3.floatup = true;
              p3.scaled = false;
              p3.scaleu = true;
              p3.v_aux = -2;
            
              p3.start();
              p.showParticle(p3);
           }
           // Flipped even when no smoke was made, keeping the alternate-tick rhythm.
           p.emtaux = 1-p.emtaux;

           p2.floatup = false;
           p2.scaled = true;
           p2.scaleu = false;
           
           p2.start();
           p.showParticle(p2);
        }
        
        // Torches and campfire. TOCHA1 puts the flame at r*10 - 2.56, depth -0.1. TOCHA2 and the
        // campfire put it at r*10 + 1.73, depth -5.1, and the campfire also jitters x by up to
        // ±0.4. Torches use the four-frame FOGOS sprite, the campfire FOGO.
        if(i == EMMITERTOCHA1 || i == EMMITERTOCHA2 || i == EMMITERCAMPFIRE){
           ParticleAux p2 = getAParticle();
           float x = c*10f - tamanhop/10f;
           float y = r*10f - tamanhop*0.8f;
           float z = -0.1f;
           
           if(i == EMMITERTOCHA2 || i == EMMITERCAMPFIRE){
               y = r*10f + 3.3333333f -tamanhop/2f;
               z = -5.1f;
               if(i == EMMITERCAMPFIRE){
                   float varx = tamanhop;
                   x = c*10f + (float)(0.5-Math.random())*varx/4f;
               }
               
           }
           
           
           
           p2.set(i == EMMITERTOCHA1 || i == EMMITERTOCHA2 ? FOGOS : FOGO,x,y,z,1f);
           p2.floatup = false;
           p2.scaled = true;
           p2.scaleu = false;
           
           p2.start();
           p.showParticle(p2);
           
           //fumaça as vezes
           if(((float)Math.random()) <= 0.4f && p.emtaux == 0){
              p2 = getAParticle();
              x += (float)(0.5-Math.random())*tamanhop/2f;
              float dd = i == EMMITERTOCHA1 || i == EMMITERTOCHA2 ? 1f : 2.5f;
              p2.set(FUMACA,x,y-dd,z,1f);
              p2.floatup = true;
              p2.scaled = false;
              p2.scaleu = true;
              p2.v_aux = -2;
            
              p2.start();
              p.showParticle(p2);
           }
        }
        
        // Set even on a tick that spawned nothing, e.g. a CALOR emitter.
        particulaon = true;
        
    }

    /**
     * Per-frame driver. Each emitter's timer advances by dt, and the emitter spawns when the timer
     * reaches its period or on its first pass; then its own particles advance. Ring sprites
     * advance only while active. With timeem 0.8 and dt 0.016, a furnace spawns about every 50
     * frames.
     */
    public void processa(float dt){
        boolean tem = false;
        if(emmitter.size > 0){
            emmitter.reset();
            EmmitterParticle p = emmitter.getNext();
            while(p != null){
                p.dtaux += dt;
                boolean mostra = false;
                if(p.dtaux >= p.timeem){
                    mostra = true;
                    p.dtaux = 0f;
                }
                if(mostra || p.primeiro){
                    p.primeiro = false;
                    showParticle(p);
                }
                    
                p.processa(dt);
                p = emmitter.getNext();
            }
        }
        for(int j=0;j<direct_ps.length;j++){
            ParticleAux p = direct_ps[j];
            if(p.ativo){
               p.processa(dt);
               tem = true;
            }
        }
        if(emmitter.size ==0 && !tem){
            particulaon = false;
        }
        
        
    }
    /**
     * Static entry that does nothing before getInstance has created the instance.
     */
    public static void disableParticles(){
        if(instance != null){
            instance._disableParticles();
        }
    }
    /**
     * Stops the particles of every non-lava emitter but keeps those emitters listed, so they spawn
     * again whenever showParticle allows; lava emitters are untouched.
     */
    private void _disableParticles(){
        if(emmitter != null && emmitter.size > 0){
            emmitter.reset();
            EmmitterParticle p = emmitter.getNext();
            while(p != null){
                if(!ehLavaEmiter(p.tipo)){
                    p.dtaux = 0;
                    p.stop();
                }
                p = emmitter.getNext();
            }
        }
    }
    
    /**
     * Maps a lava block id to its emitter kind; any id not matched, LAVA3 included, yields
     * EMMITERLAVA_CALOR.
     */
    private int getLavaEmmiter(int blocoid){
        if(blocoid == OtherTipos.LAVA2){
            return EMMITERLAVA_ALTO;
        }
        if(blocoid == OtherTipos.LAVA1 || blocoid == OtherTipos.LAVA4d || blocoid == OtherTipos.LAVA4e){
            return EMMITERLAVA_MEDIO;
        }
        if(blocoid == OtherTipos.LAVA5d || blocoid == OtherTipos.LAVA5e || blocoid == OtherTipos.LAVA8d || blocoid == OtherTipos.LAVA8e){
            return EMMITERLAVA_BAIXO;
        }
        if(blocoid == OtherTipos.LAVA3){
            return EMMITERLAVA_CALOR;
        }
        return EMMITERLAVA_CALOR;
    }
    
    /**
     * Registers or updates the cell's lava emitter with a 1 s period; addEmmitter lets it replace
     * a non-lava emitter there.
     */
    public void showLava(int idblock, int r, int c){
        addEmmitter(getLavaEmmiter(idblock), r, c, 1f);
    }
    /**
     * Removes the lava emitter at the cell, if any, and sends its particles back to free_ps; a
     * non-lava emitter there is left alone. It stops at the first match because addEmmitter keeps
     * one emitter per cell.
     */
    public void stopLava(int r, int c){
        //remove emmitter
        if(emmitter.size > 0){
            emmitter.reset();
            EmmitterParticle p = emmitter.getNext();
            while(p != null){
                if(ehLavaEmiter(p.tipo) && p.row == r && p.col == c){
                    p.dtaux = 0f;
                    emmitter.remove_atual();
                    p.stop();
                    return;
                }
                
                p = emmitter.getNext();
            }
        }
    }
    /**
     * Same as stopLava but only for non-lava emitters.
     */
    public void stopParticle(int r, int c){
        //remove emmitter
        if(emmitter.size > 0){
            emmitter.reset();
            EmmitterParticle p = emmitter.getNext();
            while(p != null){
                if(!ehLavaEmiter(p.tipo) && p.row == r && p.col == c){
                    p.dtaux = 0f;
                    emmitter.remove_atual();
                    p.stop();
                    return;
                }
                
                p = emmitter.getNext();
            }
        }
    }
    /**
     * Removes every emitter in the inclusive rectangle r0..r1, c0..c1. When the rectangle is a
     * single cell the loop ends after the first hit, since a cell holds at most one emitter.
     */
    public void stopAllParticles(int r0,int c0,int r1,int c1){
        //remove emmitter
        if(emmitter.size > 0){
            emmitter.reset();
            EmmitterParticle p = emmitter.getNext();
            while(p != null){
                if(p.row >= r0 && p.col >= c0 && p.row <= r1 &&
                        p.col <= c1){
                    p.dtaux = 0f;
                    emmitter.remove_atual();
                    p.stop();
                    if(r0 == r1 && c0 == c1) return;
                }
                
                p = emmitter.getNext();
            }
        }
    }

    /**
     * Lava heat tick, run on 40% of calls. One random value is compared with per-target limits
     * scaled by kind: ALTO 1, MEDIO 0.8, BAIXO and CALOR 0.4. For BAIXO the limits are 0.4 for the
     * cell and r+1, 0.32 for the sides and 0.24 for r-1, so a draw of 0.3 checks every target but
     * r-1.
     */
    private void checkaBlocosForLavaBurn(int id, int r, int c){
        if(Math.random() <= 0.4f){
            float mult = id == EMMITERLAVA_MEDIO ? 0.8f : 1f;
            if(id == EMMITERLAVA_BAIXO) mult = 0.4f;
            if(id == EMMITERLAVA_CALOR) mult = 0.4f;
            float maxf = 1f;
            maxf *= mult;
            float maxl = 0.8f;
            maxl *= mult;
            float maxll = 0.6f;
            maxll *= mult;
            // Layers 0 and 1 are read for each neighbour; the cell itself checks only layer 0.
            int blocoup = AllChunks.getBlockTipo(r, c,0);
            int blocobelow = AllChunks.getBlockTipo(r+1, c,0);
            int blocobelow2 = AllChunks.getBlockTipo(r+1, c,1);
            int blocoright = AllChunks.getBlockTipo(r, c+1,0);
            int blocoright2 = AllChunks.getBlockTipo(r, c+1,1);
            int blocoleft = AllChunks.getBlockTipo(r, c-1,0);
            int blocoleft2 = AllChunks.getBlockTipo(r, c-1,1);
            int blocoinside = AllChunks.getBlockTipo(r-1,c,0);
            int blocoinside2 = AllChunks.getBlockTipo(r-1,c,1);
            
            

            final MRenderer r2 = ClassContainer.renderer;
            float val = (float)Math.random();
            if(val <= maxf){

               // A target burns when one of its checked layers passes pegafogo, or else when cv
               // reports a plant on the row above the target; putLavaFire is told which case
               // applied.
               boolean planta = false;
               if(!BlocosTipos.pegafogo(blocoup) && ClassContainer.
                cv.temPlant(r-1,c)){
                  planta = true;
               }
               if((BlocosTipos.pegafogo(blocoup) || planta) ){
                    r2.putLavaFire(r, c, planta);
               }
            }
            if(val <= maxf){

               boolean planta = false;
               if(!BlocosTipos.pegafogo(blocobelow) && !BlocosTipos.pegafogo(blocobelow2) &&
                       ClassContainer.cv.temPlant(r,c)){
                  planta = true;
               }
               if((BlocosTipos.pegafogo(blocobelow) || BlocosTipos.pegafogo(blocobelow2)|| 
                       planta) ){
                    r2.putLavaFire(r+1, c, planta);
               }
            }
            if(val <= maxl){
               boolean planta = false;
               if(!BlocosTipos.pegafogo(blocoright) && !BlocosTipos.pegafogo(blocoright2) &&
                       ClassContainer.cv.temPlant(r-1,c+1)){
                  planta = true;
               }
               if((BlocosTipos.pegafogo(blocoright) || BlocosTipos.pegafogo(blocoright2) ||
                       planta)){
                    r2.putLavaFire(r, c+1, planta);
               }
            }
            if(val <= maxl){
               boolean planta = false;
               if(!BlocosTipos.pegafogo(blocoleft) && !BlocosTipos.pegafogo(blocoleft2) &&
                       ClassContainer.cv.temPlant(r-1,c-1)){
                  planta = true;
               }
               if((BlocosTipos.pegafogo(blocoleft) || BlocosTipos.pegafogo(blocoleft2) ||
                       planta)){
                    r2.putLavaFire(r, c-1, planta);
               }
            }
            //inside
            if(val <= maxll){
               boolean planta = false;
               if(!BlocosTipos.pegafogo(blocoinside) && !BlocosTipos.pegafogo(blocoinside2) &&
                       ClassContainer.cv.temPlant(r-2,c)){
                  planta = true;
               }
               if((BlocosTipos.pegafogo(blocoinside) || BlocosTipos.pegafogo(blocoinside2) ||
                       planta)){
                    r2.putLavaFire(r-1, c, planta);
               }
            }
            
            
        }
    }
}
