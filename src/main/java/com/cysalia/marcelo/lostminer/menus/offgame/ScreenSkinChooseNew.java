/*
 * A sideways-scrolling carousel of player skins drawn in its own jPCT World. Each skin is a
 * BotaoSkin placed distn apart along x, and the camera's x in campos decides which skin is
 * selected; that skin is moved onto the camera's x and pulled toward it. blit runs every frame and
 * does the work: it resets on re-entry, builds the buttons lazily, applies scroll inertia, picks
 * the nearest skin, renders, and draws the buttons and the wait dialog. The seven-argument touch
 * drags the camera and passes presses to the four-argument touch for the buttons. A locked skin is
 * unlocked by a rewarded video: tentadesbloquear shows it, the static respostaRewVideo records the
 * outcome, and blit applies it by writing "skin-<id>" false to the preferences.
 */
package com.cysalia.marcelo.lostminer.menus.offgame;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.Skins;
import com.cysalia.marcelo.lostminer.globalvalues.Textos;
import com.cysalia.marcelo.lostminer.menus.Button_alt;
import com.cysalia.marcelo.lostminer.menus.Button_aux;
import com.cysalia.marcelo.lostminer.menus.ManagerMenusOffGame;
import com.cysalia.marcelo.lostminer.menus.ads.AdControl;
import com.cysalia.marcelo.lostminer.utils.ClassePonte;
import com.cysalia.marcelo.lostminer.utils.ManejaEfeitos;
import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Interact2D;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;

import java.util.ArrayList;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class ScreenSkinChooseNew {

    /**
     * Set while a rewarded video is out for showedadfor; respostaRewVideo keeps an answer only
     * while this is set, and podeOnBack refuses back while it is.
     */
    public static boolean showedad = false;
    /**
     * Written by the static respostaRewVideo and read by blit; volatile so a write from another
     * thread becomes visible to the render loop.
     */
    private static volatile boolean recebeuResposta = false, completou = false;
    /**
     * Milliseconds spent waiting for a rewarded video to become available; blit gives up at 8600.
     */
    private static float dtauxwaiting = 0;
    /**
     * Drive the selected skin's approach: nz grows each frame until it reaches depthprox, then
     * acabouselecionar turns off.
     */
    private static boolean acabouselecionar = false;
    private static float nz = 0;
    /**
     * While set, both touch methods return at once and blit draws the wait dialog; the skin
     * texture swap thread and the wait for a video use it.
     */
    public static volatile boolean waiting = false;
    public static volatile boolean waitingvideo = false;

    /**
     * Camera position; campos.x is held in [xmin, xmax] and rounding it to the nearest multiple of
     * distn gives the selected list position.
     */
    private static SimpleVector campos = new SimpleVector();
    private static boolean iniciouscroll = false;
    private static int lastsig = 0;
    /**
     * xini is the x where the current drag direction began; lastDist1..3 hold the last three move
     * distances, filled in turn by index i.
     */
    private static float xini = 0, lastDist1 = 0, lastDist2 = 0, lastDist3 = 0;
    private boolean iniciou = false;
    private ManagerMenusOffGame m;
    private Texture guis = null;
    private Button_alt botaoX;
    private Button_aux botao1;
    private Rectangle r;
    private AGLFont glFont;
    private int iniy;
    private int showing = -1;
    /**
     * depth is the z of every skin, depthprox how far the selected one moves toward the camera,
     * and distn the x spacing between skins.
     */
    private float depth = 90;
    private float depthprox = 50;
    private float distn = 20;
    public boolean reentrou = false;
    /**
     * Only measured, to size the buttons.
     */
    private String tamanho = "You are alive!";
    private ArrayList<BotaoSkin> lista = new ArrayList<BotaoSkin>();
    private boolean liberado = true;
    private BotaoSkin selected;
    private float auxdt = 0;
    private float auxdt2 = 0;
    private int lastLang = -1;
    private boolean setouPorFora = false;
    private int qualfora = 0;
    /**
     * Id of the skin the pending video would unlock, -1 when there is none.
     */
    private int showedadfor = -1;
    private Button_aux botaorelease;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private float xmax, xmin;
    private long dt = 0;
    /**
     * vaux is the release speed in screen widths per second; lastDist is the averaged per-move
     * distance that the inertia keeps applying.
     */
    private float vaux = 0;
    private float lastDist = 0;
    private Camera cam;
    private World world;
    private int i = 0;
    private float xaux = 0;
    private DialogConnecting wait;
    private int btam;

    public ScreenSkinChooseNew(AGLFont glFont, Rectangle r, Resources res, final ManagerMenusOffGame m, SharedPreferences preferences) {
        this.preferences = preferences;
        this.editor = preferences.edit();
        this.m = m;
        this.glFont = glFont;
        this.r = r;
        guis = TextureManager.getInstance().getTexture("guis");
        btam = GameConfigs.getCorrecterTam(16);
        world = new World();
        cam = world.getCamera();
        addItem(Skins.DEFAULTMALE);
        addItem(Skins.DEFAULTFEMALE);
        addItem(Skins.STEVE);
        addItem(Skins.ALEX);
        addItem(Skins.DOG);
        addItem(Skins.ATLETA);
        addItem(Skins.LUKE);
        addItem(Skins.DOC1);
        addItem(Skins.LINDA);
        addItem(Skins.NU);
        addItem(Skins.PALHACO);
        addItem(Skins.ALERQUINA);
        addItem(Skins.BATMAN);
        addItem(Skins.VENGETTA);
        addItem(Skins.VENON);
        addItem(Skins.ONEPIECE);
        addItem(Skins.ADTIME);
        addItem(Skins.PANDA);
        addItem(Skins.PATO);
        addItem(Skins.OVER);
        addItem(Skins.OLD);
        addItem(Skins.MORTE);
        addItem(Skins.JOHNNY);
        addItem(Skins.TERRARIA);
        addItem(Skins.TERRARIAF);
        addItem(Skins.USER2);
        addItem(Skins.USER1);
        addItem(Skins.USER3);
        addItem(Skins.MASK);
        addItem(Skins.ACTION);
        addItem(Skins.GREY);
        addItem(Skins.NOEL);
        addItem(Skins.ULTRAMAN);
        addItem(Skins.ALDO);
        addItem(Skins.LUIGI);
        addItem(Skins.SANIC);
        addItem(Skins.NOTCH);
        addItem(Skins.VIKING);
        addItem(Skins.ZUMBI);
        addItem(Skins.TERMINATOR);
        addItem(Skins.RAMBO);
        addItem(Skins.INDY);
        addItem(Skins.LARA);
        addItem(Skins.CHAVES);
        addItem(Skins.CHIQUINHA);
        addItem(Skins.SAPO);
        addItem(Skins.INFRINGIO);
        addItem(Skins.TANATOS);
        addItem(Skins.TERRAPLAY);
        addItem(Skins.JASON);
        addItem(Skins.AVGN);
        addItem(Skins.ANDROID);

        xmin = 0;
        // With the 52 skins added above, xmax = 20 * 51 = 1020, so campos.x runs from 0 (first
        // skin) to 1020 (last).
        xmax = distn * (lista.size() - 1);

        showing = -1;
        // showing is -1 first so setVals always selects, even when the current skin sits at index
        // 0.
        setVals(Skins.getPosLista(GameConfigs.thisSkin));
        campos.x = showing * distn;
    }

    /**
     * Shows every skin for one render so renderScene and buildAllObjects process all of them, then
     * hides them again; blit later shows only those near the camera.
     */
    public void preWarm(FrameBuffer buffer) {
        for (int i = 0; i < lista.size(); i++) {
            lista.get(i).setVis(true);
        }
        world.renderScene(buffer);
        world.buildAllObjects();
        for (int i = 0; i < lista.size(); i++) {
            lista.get(i).setVis(false);
        }
    }

    private void addItem(int id) {
        // Without premium a skin is locked unless it is one of the two defaults or its "skin-<id>"
        // preference, true by default, has been set to false.
        boolean bloqueado = !GameConfigs.ehtop;
        int lista_pos = lista.size();
        int[] dxdy = Skins.getTexturePos(id);
        BotaoSkin b = new BotaoSkin(id, depth, lista_pos * distn, world, dxdy[0], dxdy[1]);
        b.selected(false);
        b.setPrincipal(id == GameConfigs.thisSkin);
        if (bloqueado) {
            if (id == Skins.DEFAULTMALE || id == Skins.DEFAULTFEMALE) {
                bloqueado = false;
            } else {
                bloqueado = preferences.getBoolean("skin-" + id, true);
            }
        }
        b.setBloqueado(bloqueado);
        lista.add(b);

        // Records the list position of this id so Skins.getPosLista can map an id back to its
        // position.
        Skins.setPosLista(lista_pos, id);
    }

    /**
     * Returns list positions, not skin ids.
     */
    public ArrayList<Integer> getBloqueados() {
        ArrayList<Integer> bloqueados = new ArrayList<Integer>();
        for (int i = 0; i < lista.size(); i++) {
            if (lista.get(i).bloqueado) {
                bloqueados.add(i);
            }
        }
        return bloqueados;
    }

    /** A random skin other than the two defaults, a locked one while any is left. */
    public int getRandom() {
        ArrayList<Integer> bloqueados = getBloqueados();
        if (bloqueados.isEmpty()) {
            // Positions 0 and 1 are the defaults; with 52 skins the index is 2 + floor(random *
            // 50), so 2 to 51.
            return lista.get(2 + (int) (Math.random() * (lista.size() - 2))).id;
        }
        return lista.get(bloqueados.get((int) (Math.random() * bloqueados.size()))).id;
    }

    private void setVals(int valor) {
        // Nothing happens for the index already shown; an out-of-range value keeps the old
        // selection but still recomputes liberado from it.
        if (showing != valor) {
            if (valor >= 0 && valor < lista.size()) {
                if (selected != null) {
                    selected.clearTranslation();
                    selected.selected(false);
                }
                // Restarts the zoom, so each new selection slides forward again from nz = 0.
                acabouselecionar = true;
                nz = 0;
                showing = valor;
                selected = lista.get(showing);
                selected.selected(true);
            }
            if (selected.bloqueado) {
                liberado = false;
            } else {
                liberado = true;
            }
        }
    }

    /**
     * An answer that arrives while no video is pending is discarded.
     */
    public static void respostaRewVideo(boolean is_complete) {
        if (showedad) {
            recebeuResposta = true;
            completou = is_complete;
        } else {
            recebeuResposta = false;
            completou = false;
        }
    }

    /**
     * Requests that the next entry open on qualFora and unlock it; clearing reentrou makes the
     * next blit do it.
     */
    public void setToQual(int qualFora) {
        setouPorFora = true;
        qualfora = qualFora;
        reentrou = false;
    }

    public void blit(FrameBuffer buffer, float timeelapsed) {
        // Textos.reset_aux changes when the language changes; clearing iniciou rebuilds the
        // buttons with the new text.
        if (lastLang != Textos.reset_aux) {
            lastLang = Textos.reset_aux;
            iniciou = false;
        }

        if (waitingvideo) {
            dtauxwaiting += timeelapsed;
            // After 8600 ms, or once a video is ready, it tries again with directly_show true,
            // which shows the video or the "no video" toast but never starts another wait.
            if (dtauxwaiting >= 8600 || AdControl.hasDisponibel(AdControl.REWVIDEO)) {
                waiting = false;
                waitingvideo = false;
                dtauxwaiting = 0;
                tentadesbloquear(true);
            }
        }

        // The outcome is applied 100 ms after the answer arrives.
        if (showedad && recebeuResposta) {
            auxdt += timeelapsed;
            if (auxdt > 100) {
                if (completou) {
                    auxdt = 0;
                    // Makes the unlock persistent; selected is still the skin the video was for,
                    // because the camera is pinned to showing while showedad is set.
                    editor.putBoolean("skin-" + showedadfor, false);
                    editor.commit();
                    selected.setBloqueado(false);
                    int qualfora = showedadfor;
                    // showing = -1 forces setVals to reselect and refresh liberado, and the camera
                    // jumps back onto that skin.
                    showing = -1;
                    setVals(Skins.getPosLista(qualfora));
                    campos.x = showing * distn;
                    showedadfor = -1;
                }
                if (!completou) {
                    auxdt = 0;
                    int qualfora = showedadfor;
                    showing = -1;
                    setVals(Skins.getPosLista(qualfora));
                    campos.x = showing * distn;
                    showedadfor = -1;
                    ClassePonte.showtoast("PLEASE COMPLETE THE VIEW TO GET REWARD");
                }
                completou = false;
                recebeuResposta = false;
                showedad = false;
            }
        }

        // Runs once per entry to the screen: it drops any stale video state and selects either the
        // skin requested through setToQual or the current player skin.
        if (!reentrou) {
            completou = false;
            recebeuResposta = false;
            showedad = false;
            reentrou = true;
            showing = -1;
            if (setouPorFora) {
                setVals(Skins.getPosLista(qualfora));
                editor.putBoolean("skin-" + qualfora, false);
                editor.commit();
                selected.setBloqueado(false);
                liberado = true;
                ManejaEfeitos.newOffer();
                setouPorFora = false;
            } else {
                setVals(Skins.getPosLista(GameConfigs.thisSkin));
            }
            campos.x = showing * distn;
            // Premium unlocks every skin in memory only; no preference is written.
            if (GameConfigs.ehtop) {
                for (int i = 0; i < lista.size(); i++) {
                    lista.get(i).setBloqueado(false);
                }
            }
            // Everything starts hidden; the visibility window below shows the ones near the camera
            // in the same frame.
            for (int i = 0; i < lista.size(); i++) {
                lista.get(i).setVis(false);
            }
        }
        r = glFont.getStringBounds(tamanho, r);
        int bttamx = r.width;
        int bttamy = (int) (r.height * 2.0f);
        int esp = GameConfigs.getCorrecterTam(2);
        if (!iniciou) {
            // Built here rather than in the constructor because the sizes depend on the
            // framebuffer.
            wait = new DialogConnecting(buffer, 2);
            iniy = (esp * 2 + r.height * 2);
            botao1 = new Button_aux(guis, Textos.getString(R.string.ui70), buffer.getWidth() / 2, buffer.getHeight() - bttamy, bttamx, bttamy, 0);
            botaoX = new Button_alt(guis, 1, -1, -1, btam);

            fbW = buffer.getWidth();
            fbH = buffer.getHeight();

            // fator is the world width at the skins' depth that spans the whole screen, so
            // dragging one full screen width moves the camera by that width and the skins follow
            // the finger.
            SimpleVector simpleVector = Interact2D.reproject2D3D(world.getCamera(), buffer, 0, 0, depth);
            SimpleVector simpleVector2 = Interact2D.reproject2D3D(world.getCamera(), buffer, buffer.getWidth(), buffer.getHeight(), depth);
            fator = Math.abs(simpleVector.x - simpleVector2.x);

            // Measured with extra text on both sides, so the unlock button comes out wider than
            // its label.
            r = glFont.getStringBounds("AD UNLOCK (FREE) AD", r);
            botaorelease = new Button_aux(guis, "UNLOCK (FREE)", buffer.getWidth() / 2, buffer.getHeight() - bttamy, r.width, bttamy, 2);

            iniciou = true;
            r = glFont.getStringBounds(tamanho, r);
        }

        // inertial scrolling after the finger is lifted, decaying until the speed drops below the threshold
        if (!iniciouscroll) {
            // vaux drops toward zero by 1 per second while lastDist shrinks 10% a frame; e.g. a
            // release at 1.25 widths/s glides for about 1000 ms before falling under 0.25 and
            // stopping.
            if (vaux < -0.25 || vaux > 0.25) {
                campos.x -= lastDist * fator;
                if (campos.x < xmin) {
                    campos.x = xmin;
                }
                if (campos.x > xmax) {
                    campos.x = xmax;
                }
                lastDist *= 0.9;
                if (vaux < -0.25) {
                    vaux += timeelapsed * 0.001;
                    if (vaux >= -0.25) {
                        vaux = 0;
                        lastDist = 0;
                    }
                } else {
                    vaux -= timeelapsed * 0.001;
                    if (vaux <= 0.25) {
                        vaux = 0;
                        lastDist = 0;
                    }
                }
            } else {
                vaux = 0;
            }
        }

        // While a video is up, the camera stays pinned to the skin it is for.
        if (showedad) {
            vaux = 0;
            lastDist = 0;
            campos.x = showing * distn;
        }

        // Rounds to the nearest skin: campos.x = 29 gives (29 + 10) / 20 = 1.95, truncated to 1,
        // and 31 gives 2.05, so 2.
        int lpos = (int) ((campos.x + (distn / 2)) / distn);
        if (lpos < 0) {
            lpos = 0;
        }
        if (lpos > lista.size() - 1) {
            lpos = lista.size() - 1;
        }
        setVals(lpos);
        for (int i = 0; i < lista.size(); i++) {
            // Only the 21 skins within ten positions of the selected one are drawn.
            if (i >= lpos - 10 && i <= lpos + 10) {
                lista.get(i).setVis(true);
            } else {
                lista.get(i).setVis(false);
            }
        }
        cam.setPosition(campos);
        if (selected != null) {
            selected.clearTranslation();
            // Moves the selected skin by -(selected.x - campos.x) so it sits on the camera's x
            // however far the camera is between two slots.
            float dx = selected.x - campos.x;
            selected.base.translate(-dx, 0, 0);
            if (acabouselecionar) {
                // At 18 units per 100 ms, nz reaches depthprox = 50 after about 278 ms.
                nz += 18f * timeelapsed / 100f;
                if (nz >= depthprox) {
                    acabouselecionar = false;
                    nz = depthprox;
                }
                selected.base.translate(0, 0, -nz);
            } else {
                selected.base.translate(0, 0, -depthprox);
            }
        }

        world.renderScene(buffer);
        world.draw(buffer);

        r = glFont.getStringBounds(Textos.getString(R.string.ui60), r);

        glFont.blitString(buffer, Textos.getString(R.string.ui60), (buffer.getWidth() / 2) - (r.width / 2), ((iniy) / 2) + (r.height / 4), 10, RGBColor.WHITE);

        botaoX.blit(buffer, r, guis, glFont, 10);
        if (liberado) {
            botao1.blit(buffer, r, guis, glFont, 10);
        } else {
            botaorelease.blit(buffer, r, guis, glFont, 10);
        }

        // The first 500 ms of a video are covered in black, then the spinner shows; with no answer
        // after 8600 ms the video state is cleared and the screen unblocks.
        if (showedad) {
            if (auxdt2 >= 500) {
                wait.blit(buffer, timeelapsed);
            } else {
                wait.blitBlack(buffer);
            }
            auxdt2 += timeelapsed;
            if (auxdt2 >= 8600) {
                completou = false;
                recebeuResposta = false;
                showedad = false;
                auxdt2 = 0;
            }
        } else if (waiting) {
            wait.blit(buffer, timeelapsed, waitingvideo);
        }
    }

    /**
     * Screen size saved when the buttons are built; the drag divides by fbW to work in
     * screen-width fractions.
     */
    int fbW, fbH;
    private float fator = 0;

    public void release() {
        iniciou = false;
    }

    /**
     * When soltou is true or id is -2 the buttons only record the touch; when both are false (the
     * finger lifted) the buttons report whether they were released and the action runs.
     */
    public void touch(int id, boolean soltou, final float x, final float y) {
        if (!iniciou || waiting) {
            return;
        }
        if (soltou || id == -2) {
            botaoX.has_touch((int) x, (int) y);
            if (liberado) {
                botao1.has_touch((int) x, (int) y);
            } else {
                botaorelease.has_touch((int) x, (int) y);
            }
        } else {
            if (botaoX.soltou()) {
                m.onBack();
            }
            if (liberado) {
                if (botao1.soltou()) {
                    System.out.println("SELECTED!");
                    if (!selected.bloqueado) {
                        final int myid = selected.id;
                        if (GameConfigs.thisSkin != myid) {
                            // Moves the current-skin marker from the old skin to the new one
                            // before the id is saved.
                            int posLista = Skins.getPosLista(GameConfigs.thisSkin);
                            if (posLista >= 0 && posLista < lista.size()) {
                                lista.get(posLista).setPrincipal(false);
                            }
                            GameConfigs.thisSkin = myid;
                            editor.putInt("myskin", GameConfigs.thisSkin);
                            editor.commit();
                            lista.get(Skins.getPosLista(GameConfigs.thisSkin)).setPrincipal(true);
                            // With a player in the game its texture is swapped on a worker thread;
                            // waiting blocks input and shows the dialog until the swap ends.
                            if (ClassContainer.renderer.player != null) {
                                wait.reset();
                                waiting = true;
                                new Thread() {
                                    @Override
                                    public void run() {
                                        String ppstr = "player_skin_" + myid;
                                        // Each skin's player texture is loaded once, under
                                        // "player_skin_<id>", and reused later.
                                        if (!TextureManager.getInstance().containsTexture(ppstr)) {
                                            TextureManager.getInstance().addTexture(ppstr, ClassContainer.renderer.loadResources.getPlayerAnim(myid));
                                        }
                                        ClassContainer.renderer.player.esse.replaceTexture(ppstr);
                                        waiting = false;
                                    }
                                }.start();

                            }
                        }
                    }
                }

            } else {
                if (botaorelease.soltou()) {
                    tentadesbloquear(false);
                }
            }

        }
    }

    /**
     * Back during the wait for a video cancels that wait and is allowed; otherwise it is refused
     * while anything is pending or a video is up.
     */
    public static boolean podeOnBack() {
        if (waitingvideo) {
            waiting = false;
            waitingvideo = false;
            dtauxwaiting = 0;
            return true;
        }
        return !waiting && !showedad;
    }

    /**
     * directly_show is true when the timed wait ends; then a missing video ends with the toast
     * instead of starting another wait.
     */
    private void tentadesbloquear(boolean directly_show) {
        boolean encerrou = true;
        auxdt2 = 0;
        auxdt = 0;

        if (AdControl.hasnet()) {
            if (AdControl.hasDisponibel(AdControl.REWVIDEO)) {
                completou = false;
                recebeuResposta = false;
                showedad = true;
                AdControl.showAD(AdControl.REWVIDEO);
                encerrou = false;
                showedadfor = selected.id;
                wait.reset();
            } else {
                if (!directly_show) {
                    wait.reset();
                    encerrou = false;
                    waiting = true;
                    waitingvideo = true;
                    dtauxwaiting = 0;
                }
            }
        }

        if (encerrou) {
            completou = false;
            recebeuResposta = false;
            showedad = false;
            ClassePonte.showtoast("NO VIDEO DISPONIBLE :( PLEASE TRY AGAIN LATER...");
        }
    }

    /**
     * is_touch without up starts a drag, up moves it, and neither flag means the finger was lifted
     * and the release speed is taken.
     */
    public void touch(boolean is_touch, boolean up, float i, float j, float sensorX, float sensorY, boolean hasaccel) {
        if (showedad || waiting) {
            return;
        }
        touch(up ? -2 : 0, is_touch, i, j);

        if (is_touch && !up && !iniciouscroll) {
            iniciouscroll = true;
            xaux = i;
            lastsig = 0;
            lastDist1 = lastDist2 = lastDist3 = xini = 0;
        }

        if (up && iniciouscroll && !showedad) {
            // Distance since the last move, as a fraction of the screen width.
            float dist = (i - xaux) / fbW;
            int sig = 0;
            if (dist < 0) {
                sig = -1;
            } else {
                sig = 1;
            }
            // A change of direction or an almost still finger restarts the timing, so the release
            // speed counts only the last steady sweep.
            if (sig != lastsig || Math.abs(dist) <= 0.001) {
                xini = i;
                dt = System.currentTimeMillis();
                lastDist1 = lastDist2 = lastDist3 = 0;
            }

            // keep the last three drag distances to average the release speed
            if (this.i == 0) {
                lastDist1 = dist;
            }
            if (this.i == 1) {
                lastDist2 = dist;
            }
            if (this.i == 2) {
                lastDist3 = dist;
            }
            this.i++;
            if (this.i == 3) {
                this.i = 0;
            }
            lastsig = sig;
            campos.x -= dist * fator;
            if (campos.x < xmin) {
                campos.x = xmin;
            }
            if (campos.x > xmax) {
                campos.x = xmax;
            }
            xaux = i;
        }
        if (!is_touch && !up) {
            long deltat = System.currentTimeMillis() - dt;
            iniciouscroll = false;

            // e.g. xini = 100, release at 400, fbW = 1000 and 200 ms: 0.3 / 0.2 = 1.5 widths/s,
            // above 0.25, so the inertia in blit runs.
            vaux = ((i - xini) / fbW) / (deltat / 1000.0f);
            lastDist = (lastDist1 + lastDist2 + lastDist3) / 3f;
        }
    }
}
