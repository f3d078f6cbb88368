/*
 * Draws a full-screen pause screen with a title, a thank-you footer, an animated figure and a
 * CONTINUE button, and closes it once that button is released. blit lays out on its first call
 * after construction or release, then draws each frame. touch forwards presses to the button and,
 * on release over it, sets saifora. The next blit then calls renderer.showPosScreen(false) and
 * returns false instead of drawing.
 */
package com.cysalia.marcelo.lostminer.menus.adsaux;

import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.menus.Button_aux;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class ScreenPosAd {

    private boolean iniciou=false;

    private Texture guis=null,guis2=null,guisad=null;
    int fbW,fbH;

    private boolean ready=false;

    /**
     * Figure height and width in pixels, set during layout.
     */
    int tamBoneco,largBoneco;

    private String tamanho= GameConfigs.baseTamString;

    Button_aux botao1;

    private int iniy;
    private int posX;
    /**
     * Wall-clock time in ms of the last animation step.
     */
    private long dt=0;
    private int anm=0;
    private String c="CONTINUE";

    /**
     * Set by touch when the button is released; the next blit consumes it.
     */
    private boolean saifora=false;

    private AGLFont glFont,glFont2;
    private Rectangle r;

    public ScreenPosAd() {
        guis = TextureManager.getInstance().getTexture("guis");
        guis2 = TextureManager.getInstance().getTexture("guis2");
        guisad = TextureManager.getInstance().getTexture("guiad");

        glFont=ClassContainer.renderer.glFont;
        glFont2=ClassContainer.renderer.glFont2;

        r = new Rectangle();
    }

    public boolean blit(FrameBuffer fb) {
        if(saifora){
            saifora=false;
            ClassContainer.renderer.showPosScreen(false);
            return false;
        }

        // Each blit measures baseTamString; its width and doubled height size the button, and a
        // quarter of its height is the spacing unit orginc.
        r = glFont.getStringBounds(tamanho, r);

        int orginc=r.height/4;

        int wtext=r.width;
        int htext=r.height*2;

        if (!iniciou) {
            iniy = orginc*2+r.height*2;

            fbW = fb.getWidth();
            fbH = fb.getHeight();

            // The figure is two fifths of the screen height with the 49:60 aspect of its source
            // frame; a height of 600 gives 240 by 196. posX puts it left of centre by half the
            // text width, the figure width and a quarter more.
            tamBoneco=fbH*2/5;
            largBoneco=tamBoneco*49/60;

            iniciou = true;

            ready=false;

            posX=fb.getWidth()/2-r.width/2-largBoneco-largBoneco/4;

            botao1=new Button_aux(guis,c,fb.getWidth()/2,fb.getHeight()/2,wtext,htext);
        }

        // Stretches a 10x5 region of guis2 over the whole screen as the backdrop.
        fb.blit(guis2,53,96,0,0,10,5,fb.getWidth(),fb.getHeight(), -1,false);

        // touch ignores input until a frame has been drawn.
        ready=true;

        r = glFont.getStringBounds("GAME PAUSED!", r);

        glFont.blitString(fb,"GAME PAUSED!",fb.getWidth()/2-r.width/2,iniy/2+r.height/4,10,RGBColor.WHITE);

        r = glFont2.getStringBounds("THANK YOU FOR ENJOYING LOSTMINER :)", r);

        int offset2=fb.getHeight()-r.height;

        glFont2.blitString(fb,"THANK YOU FOR ENJOYING LOSTMINER :)",fb.getWidth()/2-r.width/2,offset2,10,RGBColor.WHITE);





        int offseticon=0;
        // Every 78 ms anm advances through 0 to 3, and the offsets 0, 49, 98, 49 play three
        // 49-pixel frames forward and back.
        if(System.currentTimeMillis()-dt>=78){
            dt=System.currentTimeMillis();
            anm++;
            if(anm==4){
                anm=0;
            }
        }

        if(anm==3){
            offseticon=49;
        }else if(anm==2){
            offseticon=98;
        }else if(anm==1){
            offseticon=49;
        }else {
            offseticon=0;
        }

        fb.blit(guisad, offseticon, 196, posX,tamBoneco/2, 49, 60, largBoneco, tamBoneco, 10, false);

        botao1.blit(fb,r,guis,glFont,10);

        return true;
    }

    /**
     * Forces the next blit to redo the layout and create a new button.
     */
    public void release() {
        iniciou = false;
    }

    /**
     * Pressed or held touches go to the button. On a frame with neither flag set, a completed
     * button press requests closing and blocks further touches until blit draws again.
     */
    public void touch(boolean l, boolean press, float xp, float yp) {
        if(iniciou&&ready) {
            if (press || l) {
                botao1.has_touch((int) xp, (int) yp);
            } else {
                if(botao1.soltou()){
                    saifora=true;
                    ready=false;
                }
            }
        }
    }
}
