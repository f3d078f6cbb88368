/*
 * A menu screen for joining a local multiplayer game by typing a name. blit lays out the widgets
 * on its first call after iniciou is cleared, then draws the title, the instructions, an input
 * box, a join button and a back button each frame. touch tracks presses. On release it tries
 * NearbyConnectionsAux.connectTo with the typed text, goes back, or passes the text to
 * ClassePonte.showalert. Text typed elsewhere arrives through static setTexts and is applied on
 * the next blit. The connection callbacks conectou() and error() change the static flags that blit
 * and touch read.
 */
package com.cysalia.marcelo.lostminer.menus.offgame;

import android.content.Context;
import android.content.res.Resources;

import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.Textos;
import com.cysalia.marcelo.lostminer.menus.Button_alt;
import com.cysalia.marcelo.lostminer.menus.Button_aux;
import com.cysalia.marcelo.lostminer.menus.ManagerMenusOffGame;
import com.cysalia.marcelo.lostminer.multiplayer.NearbyConnectionsAux;
import com.cysalia.marcelo.lostminer.utils.ClassePonte;
import com.cysalia.marcelo.lostminer.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class ScreenMultiJoinLocal {

    private AGLFont glFont;
    private AGLFont glFont2;
    private AGLFont glFont3;
    private ManagerMenusOffGame m;
    private Button_aux botao1;
    private Button_alt botaoX;
    private Rectangle r;
    private int btam;

    public volatile boolean mostrando_teclado = false;
    public static boolean iniciou = false;
    public static boolean inicioujogo = false;
    public static boolean conectou = false;

    /**
     * Sample string whose measured bounds give the join button's width and the height behind all
     * spacing.
     */
    private String tamanho = "You are alive!";
    public static volatile String texto1final = "";
    /**
     * Staging copy written by setTexts; setouporfora marks that blit must copy it into
     * texto1final.
     */
    private static String texto1fora = "";
    public static volatile boolean texto1vazio = true;
    private static boolean setouporfora = false;
    private Texture guis = null;
    private int titleY = 0;
    /**
     * Last seen Textos.reset_aux; when it differs, the layout is rebuilt so the button label picks
     * up the new strings.
     */
    private int lastLang = -1;

    /**
     * -1 means the field bounds have not been recorded yet; blit fills them on the first draw
     * after init.
     */
    private int y_ini1 = 0, y_f1 = 0, y_ini2 = 0, y_f2 = 0;
    private boolean sobre_text1 = false, sobre_text2 = false;

    /**
     * While set, touches never select a text field.
     */
    public boolean lock = false;

    int fbW, fbH;


    public ScreenMultiJoinLocal(Context context,AGLFont glFont, AGLFont glFont2, AGLFont glFont3, Rectangle r, Resources res,
                                ManagerMenusOffGame m){

        this.m = m;
        this.glFont = glFont;
        this.glFont2 = glFont2;
        this.glFont3 = glFont3;
        this.r = r;
        guis = TextureManager.getInstance().getTexture("guis");
        btam = GameConfigs.getCorrecterTam(16);
    }

    
    public void closeScreen(){
        texto1final = "";
        texto1vazio = true;
        setouporfora = false;
    }

    public void blit(FrameBuffer buffer, float delta){

        // Clearing iniciou forces the buttons to be recreated with the current language.
        if(lastLang != Textos.reset_aux){
            lastLang = Textos.reset_aux;
            iniciou = false;
        }

        // Once conectou() has marked the game as started, this screen draws nothing.
        if(inicioujogo){
            return;
        }

        r = glFont.getStringBounds(tamanho, r);
        final int botao_l = r.width;
        // Example with r.height 20: botao_alt 40, espaco 5, esp 10, y_redes 50, inputBoxAlt 40,
        // pontasx 10.
        final int botao_alt = r.height*2;
        final int espaco = r.height/4;
        final int esp = espaco*2;
        final int y_redes = esp+(r.height*2);

        final int inputBoxAlt = r.height*2;

        final int pontasx = (inputBoxAlt*8/32);

        if(!iniciou){ //1a vez.


            //textos
            if(guis == null) guis = TextureManager.getInstance().getTexture("guis");
            r = glFont.getStringBounds("A", r);
            final int altura_titulo = r.height*2+esp;
            titleY = altura_titulo/2+r.height/4;
            // Example with height 480 and a text height of 20: altura_titulo 50, bt2 =
            // 480-100-10+50 = 420, so the button is placed at y 420+20+10 = 450.
            final int bt2 = buffer.getHeight()-altura_titulo*2-esp+altura_titulo;
            botao1 = new Button_aux(guis, Textos.getString(R.string.mp7), buffer.getWidth()/2, bt2+botao_alt/2+esp, botao_l, botao_alt);
            botaoX = new Button_alt(guis,1 ,-1,-1,btam);

            fbW = buffer.getWidth();
            fbH = buffer.getHeight();

            y_ini1 = -1;
            y_f1 = -1;
            y_ini2 = -1;
            y_f2 = -1;

            iniciou = true;

            r = glFont2.getStringBounds("H", r);
            int bold_s = inputBoxAlt/6;

            r = glFont.getStringBounds("AAAAAA", r);
        }


        // Applies text from setTexts here, so the shown text only changes at a draw; texto1vazio
        // follows whether it is empty.
        if(setouporfora){
            texto1final = texto1fora;
            setouporfora = false;
            if(texto1final.length()>0){
                texto1vazio = false;
            }else{
                texto1vazio = true;
            }
        }

        botao1.blit(buffer, r, guis, glFont,10 );
        botaoX.blit(buffer, r, guis, glFont, 10);

        r = glFont.getStringBounds(Textos.getString(R.string.mp23a), r);
        glFont.blitString(buffer, Textos.getString(R.string.mp23a), buffer.getWidth()/2-(r.width/2), titleY, 10, RGBColor.WHITE);//título.
        glFont3.blitString(buffer, Textos.getString(R.string.mp23b), buffer.getWidth()/2+(r.width/2)+espaco, titleY, 10, RGBColor.WHITE);//título segunda palavra.

        //descrição de como preencher:
        r = glFont2.getStringBounds(Textos.getString(R.string.mp13), r);
        glFont2.blitString(buffer, Textos.getString(R.string.mp13), espaco, y_redes, 10, RGBColor.WHITE);

        // Re-measured so the text offset at 161 uses this height rather than the description's
        // bounds.
        r = glFont.getStringBounds("AAAAAA", r);

        //input para o nome do servidor.
        int y1 = y_redes + espaco + inputBoxAlt - inputBoxAlt;
        if(y_ini1 == -1){
            y_ini1 = y1;
            y_f1 = y1+inputBoxAlt;
        }
        // The box is three atlas slices, each 8x32 at source x 207, 215 and 223: a left cap, a
        // stretched middle and a right cap. Their widths make it span from espaco to width-espaco.
        buffer.blit(guis, 207, 40, espaco, y1, 8, 32, pontasx, inputBoxAlt, 10, false);
        buffer.blit(guis, 215, 40, espaco+pontasx, y1, 8, 32, buffer.getWidth()-(pontasx*2)-esp, inputBoxAlt, 10, false);
        buffer.blit(guis, 223, 40, buffer.getWidth()-pontasx-espaco, y1, 8, 32, pontasx, inputBoxAlt, 10, false);

        if(!texto1vazio){
            glFont2.blitString(buffer, texto1final, espaco+pontasx,  y1+inputBoxAlt/2+(r.height/4), 10, RGBColor.WHITE);
        }

        r = glFont.getStringBounds("AAAAAA", r);

        //posição do segundo campo.
        int y2 = y_redes + espaco + inputBoxAlt + espaco + inputBoxAlt - inputBoxAlt;
        if(y_ini2 == -1){
            y_ini2 = y2;
            y_f2 = y2+inputBoxAlt;
        }
    }


    /**
     * Only stores the text and sets a flag, so it can be called from outside the draw loop; blit
     * applies it.
     */
    public static void setTexts(String txt1){
        texto1fora = txt1;
        setouporfora = true;
    }


    public void reset(){
    }

    /**
     * Clearing iniciou makes the next blit reload guis and rebuild the buttons.
     */
    public void release(){
        iniciou = false;
        botao1 = null;
        guis = null;
    }


    public void touch(int act, boolean mid, float x, float y){


        // Before the first blit the buttons are null.
        if(!iniciou) return;


        // mid or act -2 count as a press or move; any other call counts as a release.
        if(mid || act == -2){
            botao1.has_touch((int)x,(int) y);
            botaoX.has_touch((int)x,(int) y);
            if(!lock){
                // Only y is checked, so a tap anywhere across the box's row selects it.
                if(y>= y_ini1 && y<=y_f1){
                    sobre_text1 = true;
                }else{
                    sobre_text1 = false;
                }
            }else{
                sobre_text1 = false;
                sobre_text2 = false;
            }

        }else{ //soltou

            // An empty name or a failed connectTo shows the mp14 toast and returns, skipping the
            // back button and text checks; only a started connection pauses the title music.
            if(botao1.soltou()){
                if(texto1final.length()>0){
                    if(!NearbyConnectionsAux.connectTo(texto1final)){
                        ClassePonte.showtoast(Textos.getString(R.string.mp14));
                        return;
                    }
                }else{
                    ClassePonte.showtoast(Textos.getString(R.string.mp14));
                    return;
                }

                ManejaEfeitos.pauseMusicTitle();
            }

            if(botaoX.soltou()) m.onBack();

            if(sobre_text1){
                // Clears text flagged as empty before handing it to the alert.
                if(texto1vazio) texto1final = "";
                ClassePonte.showalert(texto1final);
            }
        }
    }


    /**
     * If the screen is initialised, marks the game as started so blit stops drawing. It also
     * clears iniciou so touches are ignored, and shows the mp16 toast.
     */
    public static void conectou(){
        conectou  = true;
        if(iniciou){
            inicioujogo = true;
            iniciou = false;
            ClassePonte.showtoast(Textos.getString(R.string.mp16));
        }

    }

    public static void error(){
        // Clearing iniciou blocks touches and makes the next blit rebuild the layout.
        if(iniciou){
            iniciou = false;
        }
    }
}
