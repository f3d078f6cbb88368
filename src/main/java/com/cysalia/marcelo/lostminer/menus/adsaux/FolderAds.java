/*
 * Draws an ad prompt strip across the middle of the screen and reports what happened through
 * blit's return value. Each blit first runs init to lay out texts, positions and the optional
 * video button. It does this on first use and again whenever Textos.reset_aux changes. It then
 * widens a bar until it spans the screen, optionally saving the game at that moment. Once the bar
 * is full, a strip without a button shows its message and returns CHEGOUFIM after a second. A
 * strip with a button shows a blinking hand, the texts, the button and a close icon, and touch
 * records gestures that the next blit returns as APERTOUBOTAO or APERTOUX.
 */
package com.cysalia.marcelo.lostminer.menus.adsaux;

import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.Textos;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.MLogger;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class FolderAds {

    /**
     * Return codes of blit: APERTOUBOTAO after a completed button press, CHEGOUFIM when a strip
     * without a button has shown its text long enough, and APERTOUX after a press on the close
     * icon. Otherwise blit returns 0.
     */
    public static int APERTOUBOTAO=1;
    public static int APERTOUX=3;
    public static int CHEGOUFIM=2;

    private Texture guiad;
    /**
     * Millisecond accumulators: dtaux holds time left over between bar growth steps, and dtaux2
     * times the text display and the hand blink once the bar is full.
     */
    private float dtaux = 0, dtaux2 = 0;
    /**
     * X is the current bar width in pixels, grown up to fbW, the frame buffer width captured in
     * the constructor.
     */
    private int X = 0, destHeightLinha, pixel16, fbW, pixel;
    /**
     * Set once X reaches fbW and cleared only by reset. It gates the text, button and touch
     * handling, and keeps the save from repeating.
     */
    private boolean chegoufim = false;
    private int xtext = 0, ytext = 0, ytextmini, xtext3 = 0, whand = 0, hhand = 0, hx, hy, step = 0, whclose = 0, yt;
    private int yclose,xclose, bordinha = 0,ytextc1=0,ytextc2=0;
    private int xtext4 = 0, xtext4a = 0,minih, xtext4b = 0;
    private String texto1 = null, texto1b = null, texto1c = null;
    private boolean hasButton = false;
    private Button_video botao;
    /**
     * Button kind passed to the constructor; -1 means no button and selects the plain message in
     * init.
     */
    private int qual = 0;
    private boolean saveAfeter = false;


    /**
     * Last seen Textos.reset_aux; a change makes blit rerun init so the texts are rebuilt.
     */
    private int lastLang=-1;

    private boolean iniciou = false;

    /**
     * sobrex remembers a press on the close icon. close and qualclose carry a finished gesture to
     * the next blit, which returns qualclose once.
     */
    private boolean sobrex = false, close = false;

    private int qualclose = 0;

    private AGLFont glFont;

    /**
     * Sizes go through GameConfigs.getCorrecterTam, and yt centres a bar of destHeightLinha
     * vertically. botao is created only when qualbutton is not -1, so it stays null for the plain
     * variant.
     */
    public FolderAds(Texture guiad, FrameBuffer fb,int qualbutton) {

        this.qual = qualbutton;

        if(qualbutton!=-1){
            hasButton=true;
        }

        this.guiad = guiad;
        pixel16 = GameConfigs.getCorrecterTam(16);
        pixel = GameConfigs.getCorrecterTam(1);
        destHeightLinha = GameConfigs.getCorrecterTam(32);
        fbW = fb.getWidth();
        yt = fb.getHeight() / 2 - destHeightLinha/2;

        if(hasButton) {
            botao = new Button_video(1f, qualbutton);
        }

        glFont = ClassContainer.renderer.glFont;
    }

    /**
     * saveAfeter makes the strip try a save when the bar fills, and holds back the CHEGOUFIM
     * return while the renderer is saving.
     */
    public FolderAds(Texture guiad, FrameBuffer fb,int qualbutton, boolean saveAfeter) {
        this(guiad, fb,qualbutton);
        this.saveAfeter = saveAfeter;
    }

    /**
     * Breaks totesto into up to two lines no wider than max1. If the second line comes out longer
     * than the first, the split is redone with the limit max2. Without a button max1 equals max2,
     * so the retry gives the same lines.
     */
    private void setTexts(String totesto,int max1,int max2) {
        String[] linhas= Textos.getLinhas(totesto,max1,glFont,2);

        texto1 = linhas[0];
        texto1b = linhas[1];

        if(texto1b!=null && texto1b.length()>texto1.length()){
            linhas=Textos.getLinhas(totesto,max2,glFont,2);

            texto1 = linhas[0];
            texto1b = linhas[1];
        }

    }

    /**
     * Scratch rectangle shared by every getStringBounds call; each call overwrites it, so a width
     * or height must be read before the next measurement.
     */
    Rectangle r;
    /**
     * Rebuilds every layout value from the frame buffer; blit calls it on first use and after a
     * language change.
     */
    private void init(FrameBuffer fb) {
        texto1=null;
        texto1b=null;
        texto1c=null;
        r = new Rectangle();

        int maxlarg=fb.getWidth()-GameConfigs.getCorrecterTam(14);
        int maxlarg2=maxlarg;
        int botbord = GameConfigs.getCorrecterTam(18);
        int sptbtwbt = GameConfigs.getCorrecterTam(5);
        int fim = GameConfigs.getCorrecterTam(8);

        // With a button, the first-try width leaves room for the button, a 5-unit gap, an 8-unit
        // end margin and an 18-unit border. The fallback width replaces the last two with a 4-unit
        // margin.
        if (hasButton) {
            maxlarg = fb.getWidth() - botao.destWidth - sptbtwbt - fim-botbord;
            maxlarg2 = fb.getWidth() - botao.destWidth - sptbtwbt - GameConfigs.getCorrecterTam(4);
        }

        if(qual==Button_video.COIN) {
            setTexts(Textos.getString(R.string.ui106),maxlarg,maxlarg2);
        }

        // Width of the second line, measured only for the plain message and used to centre that
        // line on its own.
        int larg1b=0;
        if (qual == -1) {
            setTexts(Textos.getString(R.string.ui107),maxlarg,maxlarg2);
            if(texto1b!=null) {
                glFont.getStringBounds(texto1b, r);
                larg1b=r.width;
            }
        }

        if(qual==Button_video.BLOCO) {
            setTexts(Textos.getString(R.string.ui108),maxlarg,maxlarg2);
            texto1c= Textos.getString(R.string.ui108b);
        }

        if (qual == Button_video.SPIN) {
            setTexts(Textos.getString(R.string.ui110),maxlarg,maxlarg2);
        }

        if(qual==Button_video.SPINCOIN) {
            setTexts(Textos.getString(R.string.ui112a),maxlarg,maxlarg2);
        }

        if(qual==Button_video.SPINPRIZE) {
            setTexts(Textos.getString(R.string.ui112b),maxlarg,maxlarg2);
        }


        glFont.getStringBounds(texto1, r);
        hhand = GameConfigs.getCorrecterTam(11);
        whand = GameConfigs.getCorrecterTam(18);


        int wbutton=0;
        if(hasButton) {
            wbutton = botao.destWidth;
        }

        glFont.getStringBounds(texto1, r);

        int widthFinal=r.width;

        if(texto1b!=null) {
            glFont.getStringBounds(texto1b, r);
            widthFinal=Math.max(widthFinal,r.width);
        }

        // Total width of the centred block: widest text line, button, border and a 2-unit gap;
        // xtext centres this block.
        int widthtotal=widthFinal+wbutton+botbord + GameConfigs.getCorrecterTam(2);

        ytext = fb.getHeight() / 2 + r.height / 4;
        xtext = fb.getWidth() / 2-widthtotal/2;

        whclose = GameConfigs.getCorrecterTam(5);

        // the button must stay left of the close icon
        int hxfullb=fb.getWidth()-wbutton-whclose- GameConfigs.getCorrecterTam(4);
        // The button's x is the right end of the centred block minus the button width, capped at
        // hxfullb. For example, a screen 800 wide and a block 500 wide put the block's right end
        // at 650, so a 100-wide button goes at 550 unless hxfullb is smaller.
        int hxfullc=Math.min(fb.getWidth()/2+widthtotal/2-wbutton,hxfullb);

        if(hasButton) {
            botao.setXY(hxfullc,fb.getHeight()/2-botao.destHeight/2);
        }

        // The hand is centred vertically, with its right edge on the button's left edge.
        hy = fb.getHeight() / 2 - hhand / 2;
        hx = hxfullc-whand;

        // The close icon sits 2 units below the bar top and 2 units in from the right screen edge.
        yclose = yt+GameConfigs.getCorrecterTam(2);
        xclose = fb.getWidth()-whclose- GameConfigs.getCorrecterTam(2);

        bordinha = GameConfigs.getCorrecterTam(1);

        // xtext3 centres a single line alone, xtext4 centres text plus hand plus button, and
        // xtext4a and xtext4b centre each of two lines separately.
        xtext3 = fb.getWidth() / 2 - widthFinal / 2;

        int widthth = widthFinal + wbutton + whand + GameConfigs.getCorrecterTam(2);


        xtext4 = fb.getWidth() / 2 - widthth/2;

        glFont.getStringBounds(texto1, r);

        xtext4a = fb.getWidth() / 2 - r.width / 2;
        xtext4b = fb.getWidth() / 2 - larg1b / 2;

        int mindisty=GameConfigs.getCorrecterTam(2);

        // Each start is held at least 2 units from the left edge, so text wider than the screen
        // starts at that margin instead of at a negative x.
        xtext = Math.max(xtext,mindisty);
        xtext3 = Math.max(xtext3,mindisty);
        xtext4 = Math.max(xtext4,mindisty);
        xtext4a = Math.max(xtext4a,mindisty);
        xtext4b = Math.max(xtext4b,mindisty);

        // Two-line baselines: the first sits a quarter text height above the centre and the second
        // one text height below that.
        ytextc1=fb.getHeight() / 2 - r.height / 4;
        ytextc2=(fb.getHeight() / 2 - r.height / 4)+r.height;

        ytextmini=yt+destHeightLinha-pixel*2;

        AGLFont fonte2=ClassContainer.renderer.glFont2;

        // minih is a glyph height in glFont2, used to place and offset the extra texto1c line.
        r = fonte2.getStringBounds("A",r);

        minih=r.height;
    }

    public int blit(FrameBuffer fb,float dt) {
        // A language change only reruns init; the bar animation state is kept.
        if(lastLang != Textos.reset_aux){
            lastLang=Textos.reset_aux;
            iniciou=false;
        }
        if (!iniciou) {
            iniciou = true;

            init(fb);
        }

        // the bar grows by pixel16 for every 16 ms until it covers the screen width
        if (!chegoufim) {
            dtaux += dt;
            if (dtaux >= 16) {
                // Counts the whole 16 ms steps elapsed. For example, dtaux 40 gives aux 2, X grows
                // by 2*pixel16 and dtaux keeps 8. The int cast drops any fraction of the
                // remainder.
                int aux = (int) Math.floor(dtaux / 16);
                dtaux = (int) (dtaux % 16);
                X += aux * pixel16;
                // Clamps to the full width. The save is attempted here only once, and only if
                // renderer.goodToSave(4) allows it.
                if (X >= fbW) {
                    dtaux = 0;
                    X = fbW;
                    if (saveAfeter && !chegoufim) {
                        MLogger.println("VAI SALVAR POR AD!");
                        if (ClassContainer.renderer.goodToSave(4)) {
                            ClassContainer.renderer.save(2, true,false);
                        }
                    }
                    chegoufim = true;
                }
            }
        }

        // Stretches a 4x4 texel region of guiad to the current bar width and row height, every
        // frame, including after the bar is full.
        fb.blit(guiad, 0, 87, 0, yt, 4, 4, X, destHeightLinha, 6, false);

        if (chegoufim) {
            if (!hasButton) {
                if(texto1b!=null){
                    glFont.blitString(fb,texto1,xtext4a,ytextc1,10, RGBColor.WHITE);
                    glFont.blitString(fb,texto1b,xtext4b,ytextc2,10, RGBColor.WHITE);
                }else {
                    glFont.blitString(fb, texto1, xtext3, ytext, 10, RGBColor.WHITE);
                }

                // Without a button the strip closes itself: after 1000 ms of display it returns
                // CHEGOUFIM and resets the timer. It holds back while the renderer is saving and
                // saveAfeter is set.
                dtaux2 += dt;
                if (dtaux2 >= 1000 && !(ClassContainer.renderer.saving&&saveAfeter)) {
                    dtaux2 = 0;
                    return CHEGOUFIM;
                }
            } else {

                // The hand alternates between two frames every 500 ms as step toggles between 0
                // and 1.
                dtaux2 += dt;
                if (dtaux2 >= 500) {
                    dtaux2 = 0;
                    step++;
                    if (step > 1) {
                        step = 0;
                    }
                }

                if (step == 0) {
                    fb.blit(guiad, 134, 137, hx, hy, 18, 11, whand, hhand, 10, false);
                } else {
                    fb.blit(guiad, 134, 149, hx, hy, 18, 11, whand, hhand, 10, false);
                }

                // Rebuilt each frame so the shown count of available prize spins stays current.
                if(qual==Button_video.SPINPRIZE) {
                    texto1c=Textos.getString(R.string.ui117)+" "+ClassContainer.renderer.spinsPrizesDisponiveis;
                }


                // When a texto1c line follows, the main text moves up by half the small line
                // height.
                int auxoffset=0;

                if (texto1b != null) {
                    if(texto1c!=null){
                        auxoffset=-minih/2;
                    }
                    glFont.blitString(fb, texto1, xtext4, ytextc1+auxoffset, 10, RGBColor.WHITE);
                    glFont.blitString(fb, texto1b, xtext4, ytextc2+auxoffset, 10, RGBColor.WHITE);
                } else {
                    if(texto1c!=null){
                        auxoffset=-minih/2;
                    }
                    glFont.blitString(fb, texto1, xtext, ytext+auxoffset, 10, RGBColor.WHITE);
                }

                int auxytext;
                int auxxtext;
                int aux=0;
                // texto1c goes one small-line height below the last main line and starts at the
                // same x.
                if (texto1b != null) {
                    auxxtext=xtext4;
                    auxytext = ytextc2;
                    aux=minih;
                } else {
                    auxxtext=xtext;
                    auxytext = ytext;
                    aux=minih;
                }

                if(texto1c!=null){
                    ClassContainer.renderer.glFont2.blitString(fb, texto1c, auxxtext, auxytext+aux+auxoffset, 10, RGBColor.WHITE);
                }

                // The button and the close icon are drawn last, over the text.
                botao.blit(fb);

                fb.blit(guiad, 90, 105, xclose, yclose, 5, 5, whclose, whclose, 10, false);
            }
        }

        // A gesture completed in touch is reported once and then cleared.
        if(close){
            close=false;
            return qualclose;
        }

        return 0;
    }

    /**
     * Restarts the bar animation and drops any pending close. The layout and texts from init are
     * kept, and sobrex is left as it is.
     */
    public void reset(){
        step = 0;
        dtaux2 = 0;
        dtaux = 0;
        X = 0;
        chegoufim = false;
        close=false;
    }

    public void onBack() {
    }

    /**
     * Acts only with a button and a full bar. While the pointer is down (pressAux or
     * lastpressAux), a touch on the close icon area arms sobrex. On a frame with neither flag set,
     * a completed button press takes priority; otherwise an armed close icon yields APERTOUX.
     */
    public void touch(boolean lastpressAux, boolean pressAux, float xp, float yp) {
        if (hasButton&&chegoufim) {
            botao.has_touch((int) xp, (int) yp);
            if (!pressAux&&!lastpressAux) {
                if (botao.soltou()) {
                    qualclose=APERTOUBOTAO;
                    close=true;
                }else {
                    if (sobrex) {
                        qualclose=APERTOUX;
                        close=true;
                        sobrex = false;
                    }
                }
            } else {
                // The x test has no right bound, so any x from one border unit left of the icon
                // rightward counts.
                if (xp >= xclose - bordinha) {
                    if (yp >= yclose && yp <= yclose + whclose) {
                        sobrex = true;
                    }
                }
            }
        }
    }
}
