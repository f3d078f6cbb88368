/*
 * Shows an on-screen coin button that slides in from the left edge, stays for a set number of
 * count calls, then slides out. entra starts the slide in unless the player is in water. blit
 * works out sizes on its first frame, then moves and draws the box each frame, and touch turns a
 * press and release inside the box into the coins spin screen. Water, a tap or count reaching
 * AdControlEspecial.SEGSMOSTRA_ICONCOIN starts sai, and blit calls hide once the box is fully off
 * screen.
 */
package com.cysalia.marcelo.lostminer.menus.adsaux;

import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.menus.UsualGui;
import com.cysalia.marcelo.lostminer.menus.offgame.DialogsCentral;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

public class BoxCoin {
    int H;
    private int W;
    private int pixel;

    private Texture guisad2;
    private int posY;
    private int imgX;
    private int imgY;

    private int posX;
    /**
     * Counts count calls while the box is fully shown; entra, sai and hide reset it.
     */
    private int segundos = 0;
    private boolean exibindo = false;
    boolean tocandob = false;
    private boolean entrando = false;
    private boolean saindo = false;
    private int posXfinal;
    private boolean clicou=false;
    private boolean iniciou=false;
    /**
     * Fractional slide distance carried between frames until it reaches one pixel.
     */
    private float dexsloc=0;

    public BoxCoin(FrameBuffer buff) {
        guisad2 = TextureManager.getInstance().getTexture("guiad2");

        imgX = 58;
        imgY = 162;
    }

    public void entra(){
        if(!ClassContainer.renderer.player.na_agua){
            exibindo = true;
            entrando = true;
            saindo = false;
            segundos = 0;
        }
    }

    public void sai(){
        segundos = 0;
        entrando = false;
        saindo = true;
        segundos = 0;
    }

    public void hide(){
        segundos = 0;
        exibindo = false;
        entrando = false;
        saindo = false;
        posX = -W;
    }

    public void blit(FrameBuffer buff, float dt){
        if(!iniciou){
            iniciou = true;
            segundos = 0;
            pixel = GameConfigs.getCorrecterTam(1);
            H = UsualGui.mdestTH;
            // Width keeps a 14:12 ratio to the GUI height and must be set before hide(), which
            // parks the box at -W.
            W = (int)(H*14.0F/12.0F);
            posX = GameConfigs.getCorrecterTam(1);
            posY = ClassContainer.renderer.energia.destYc;
            posXfinal = posX;
            hide();
        }
        if(entrando || saindo){
            // Movement waits until at least 1 builds up, then applies it truncated to int and
            // drops the rest. Example: 0.6 per frame gives 1.2 on the second frame, moving posX by
            // 1.
            dexsloc += pixel*dt*0.1F;
            if(dexsloc >=1){
                if(entrando){
                    posX += dexsloc;
                    if(posX >= posXfinal){
                        posX = posXfinal;
                        entrando = false;
                    }
                }

                if(saindo){
                    tocandob = false;
                    posX -= dexsloc;
                    // Once fully off screen, hide clears all the flags.
                    if(posX <= -W) hide();
                }
                dexsloc = 0;
            }
        }

        // Entering water while shown starts the exit, except during the slide in.
        if(exibindo && ClassContainer.renderer.player.na_agua && !entrando) sai();
        if(exibindo) {
            buff.blit(guisad2, imgX, imgY, posX, posY, 22, 18, W, H, 10, false);
            if(!entrando && !saindo){
                int tam = 24;
                int ax = 89, ax2 = 114, ax3 = 139;
                int bx = 140;
                // brilho up to 5 picks a sparkle frame: row 140 for 0 to 2 and 161 for 3 to 5,
                // column 89, 114 or 139 by value mod 3; values above 5 draw nothing.
                int disp = BoxManager.brilho;
                if(disp <= 5){
                    int X = ax;
                    int Y = bx;
                    if(disp >= 3) Y += 21;
                    if(disp == 2 || disp == 5){
                        X = ax3;
                    }
                    else if(disp == 1 || disp == 4){
                        X = ax2;
                    }
                    buff.blit(guisad2, X, Y, posX, posY, tam, tam - 4, W, H, 6, false);
                }
            }
            // Pressed look while a touch is held on the box.
            if (!tocandob) {
                buff.blit(guisad2, 0, 156, posX, posY, 14, 12, W, H, 10, false);
            } else {
                buff.blit(guisad2, 0, 168, posX, posY, 14, 12, W, H, 10, false);
            }

        }
    }

    public void touch(boolean tocando, boolean movendo, float x, float y){
        // Ignored while sliding, hidden or with a dialog, pause or off-game menu open; dragging a
        // block or item cancels a press.
        if(entrando || saindo){ ;}
        else if(!exibindo){ ;}
        else if(clicou) {}
        else if(DialogsCentral.qual != 0 || ClassContainer.renderer.pause || ClassContainer.renderer.menusoffgame){
            ;
        }
        else if(ClassContainer.renderer.gui1.tocando_bloco_sel || ClassContainer.renderer.gui2.carregando_item){
            tocandob = false;
        }
        else if(tocando || movendo){
            // A touch inside the bounds presses the button, with the sound only on the first
            // frame; moving outside cancels without triggering.
            boolean nogui = x >= posX && x <= posX+W && y >= posY && y <= posY+H;
            if(nogui){
                if(!tocandob) ManejaEfeitos.getInstance().pressMini(true);
                tocandob = true;
            }
            else{
                tocandob = false;
            }
        }
        else if(!tocando && tocandob){
            ManejaEfeitos.getInstance().pressMini(false);
            tocandob = false;
            ClassContainer.renderer.showSpin(ScreenSpin.SPIN_FOR_COINS);
            sai();
        }
    }
    public void count() {
        if(exibindo && !entrando && !saindo){
            // With SEGSMOSTRA_ICONCOIN at 10 the box leaves on the 10th call after it finished
            // sliding in.
            segundos++;
            if(segundos >= AdControlEspecial.SEGSMOSTRA_ICONCOIN){
                sai();
            }
        }
    }
    public void reset(){

    }
}
