/*
 * Shows a won prize over a growing, spinning star. setPremio makes the star visible and loads the
 * prize icon and texts. blit animates the star through the bonus shader and draws the icon, the
 * texts and, after a delay, the buttons, while touch sends presses to those buttons. One button
 * requests a rewarded video and the other accepts the prize through getItem; after changePrize
 * only a single accept button is drawn. The star, the fonts, the screen size and the visibility
 * and button flags are static, so every instance shares them, and reset returns everything to its
 * starting state.
 */
package com.cysalia.marcelo.lostminer.menus.adsaux;

import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.menus.Button_TreasureAux;
import com.cysalia.marcelo.lostminer.menus.SpecialItems;
import com.cysalia.marcelo.lostminer.menus.ads.AdControl;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.MLogger;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Object3D;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class ScreenStar
{
    public ScreenStar(FrameBuffer fb,World bonusworld)
    {
        fbW=fb.getWidth();
        fbH=fb.getHeight();
        glFontG =  ClassContainer.renderer.glFont;
        glFont = ClassContainer.renderer.glFont2;

        itens1 = TextureManager.getInstance().getTexture("guiad2");
        guis = TextureManager.getInstance().getTexture("guis");

        botaook_ad1=new Button_TreasureAux(true);
        // Despite its name this is a Y coordinate: it places the buttons one button height plus a
        // quarter above the bottom edge.
        float x_bt = fb.getHeight()-botaook_ad1.destHeight-botaook_ad1.destHeight/4;

        float x_bt2 = fb.getWidth()/2-botaook_ad1.destWidth/2;

        int estx = GameConfigs.getCorrecterTam(10);
        // The ad button sits left of centre and the plain button sits right of it, each shifted by
        // half a button width plus half of estx, which leaves a gap of estx between them.
        botaook_ad1.setXY((int)x_bt2-botaook_ad1.destWidth/2-estx/2,(int)x_bt);

        botaook1=new Button_TreasureAux(false);
        botaook1.setXY((int)x_bt2+botaook_ad1.destWidth/2+estx/2,(int)x_bt);

        botaooknovideo=new Button_TreasureAux(false);
        botaooknovideo.setXY((int)x_bt2,(int)x_bt);

        // The star is cloned so this screen can scale, rotate and hide its own copy inside
        // bonusworld.
        star = ClassContainer.renderer.loadResources.star.cloneObject();
        star.setTransparency(5);
        star.setShader(ClassContainer.renderer.myBonusShader);

        bonusworld.addObject(star);
        star.translate(0,0,6.4f);

        star.setScale(scalebonusf);
        star.setVisibility(false);

        destWH2 = (int) (GameConfigs.getCorrecterTam(16)*3.0f);
        destWH3 = (int) (GameConfigs.getCorrecterTam(9)*3.0f);

        yoff_block = (int) (GameConfigs.getCorrecterTam(5)*3.0f);
        xoff_block = (int) (GameConfigs.getCorrecterTam(2)*3.0f);

        Xc = (fb.getWidth()-destWH2)/2;
        Yc= (fb.getHeight()-destWH2)/2;

        // reset must run after the star exists because it sets the star's visibility and scale.
        reset();

        Rectangle r = new Rectangle();
        glFontG.getStringBounds("I",r);

        // This assigns the static yt, while blit uses a local yt for its text rows.
        yt = Yc+r.height/2;
    }

    public static Object3D star;
    private static AGLFont glFont;
    private static AGLFont glFontG;
    private Texture itens1;
    private Texture guis;

    private static int fbW, fbH;
    private Button_TreasureAux botaook_ad1;
    private Button_TreasureAux botaook1;
    private Button_TreasureAux botaooknovideo;

    public static boolean exibindo=false;

    private int premioid = 0;
    public boolean aceitouvideo = false;

    private float scalebonusf =0.6f;
    private float upaux=0;
    private int up = 0;
    private float dtaux3 = 0;
    private float dtauxstar = 0;

    private boolean explodindo = false;
    private float scale = 0.01f;
    private boolean permutou = false;
    /**
     * Because this is static, every ScreenStar shares whether buttons are drawn and whether touch
     * responds.
     */
    private static boolean exibe_botoes=false;

    private int Xpremio;
    private int Ypremio;
    private String title;
    private String desc;
    private String desc2;
    private Rectangle r=new Rectangle();
    private int destWH2;
    private int destWH3;
    private int yoff_block;
    private int xoff_block;
    private int Xc;
    private int Yc;
    private static int xt,yt;

    /**
     * Starts the star growing and fetches the icon's source position and the texts. permutou is
     * left unchanged, so after changePrize the next prize shows only the no-video button.
     */
    public void setPremio(int premio)
    {
        premioid = premio;
        explodindo=true;
        exibindo=true;
        star.setVisibility(true);

        int [] pos = SpecialItems.getIconPos(premio);
        Xpremio = pos[0];
        Ypremio = pos[1];

        title = SpecialItems.getTitle(premio);
        desc = SpecialItems.getDesc(premio);
        desc2=null;

        // When getTime gives null, blit skips the third text line.
        desc2 = SpecialItems.getTime(premio);
    }

    public void reset()
    {
        star.setVisibility(false);
        dtauxstar = 0;
        explodindo=false;
        scale = 0.01f;
        star.setScale(scale);

        up = 0;
        upaux=0;

        dtaux3 = 0;

        premioid = 0;

        exibe_botoes=false;
        aceitouvideo = false;
        permutou=false;
        exibindo=false;
    }

    public void blit(FrameBuffer fb,float dt)
    {
        if(!exibindo ) return;

        if(explodindo)
        {
            // The scale grows by 0.008 per unit of dt, so going from 0.01 to the 0.6 cap takes
            // about 74 units of accumulated dt.
            scale+=(dt*8.0f)/1000.0f;

            if(scale>=scalebonusf)
            {
                scale=scalebonusf;
                explodindo=false;
            }
            star.setScale(scale);
        }

        dtauxstar += dt;
        // per sweeps from 0 to π over 600 units of dt and then restarts. sin(per) therefore rises
        // from 0 to 1 and back each cycle, so period goes 0 to 1.4 to 0 and period2 goes 1 to
        // about 0.857 to 1.
        float per = (float) (Math.PI*(double)(dtauxstar)/600.0);

        if(per >= Math.PI){

            per = 0.0f;
            dtauxstar = 0.0f;
        }

        float per2 = (1.4f *  (float) Math.sin(per));

        ClassContainer.renderer.myBonusShader.setUniform("period",per2);

        per2 = (1.0f -  (float) Math.sin(per)/7.0f);

        ClassContainer.renderer.myBonusShader.setUniform("period2",per2);

        // At this rate one full turn takes 4000 units of dt.
        star.rotateZ((float) (-Math.PI*(double)(dt)/2000.0));

        upaux+=dt/16.0f;

        if(upaux >= 1.0f ) upaux =0.0f;

        dtaux3+=dt;

        // Buttons appear, and touch starts responding, once 600 units of dt have passed since
        // reset.
        if(dtaux3 >= 600.0f)
        {
            exibe_botoes=true;
        }

        // Copies the 16x16 icon cell at (Xpremio, Ypremio) from guiad2 and scales it to a destWH2
        // square centred on screen; up is subtracted from Y.
        fb.blit(itens1,Xpremio,Ypremio,Xc,Yc-up,16,16,destWH2,destWH2,10,false);

        glFontG.getStringBounds(title,r);
        int xhh = (fbW-r.width)/2;
        // The title is centred horizontally; for example, an fbH of 800 gives a Y of 400 - 200 -
        // text height.
        int yhh = (fbH/2-(fbH/4)-r.height);
        glFontG.blitString(fb,title, xhh, yhh,10, RGBColor.WHITE);

        glFont.getStringBounds(desc,r);

        xhh = (fbW-r.width)/2;
        // Each following line is placed one text height below the previous one.
        int yt = yhh+r.height;

        glFont.blitString(fb,desc, xhh, yt,10, RGBColor.WHITE);

        if(desc2!=null)
        {
            glFont.getStringBounds(desc2,r);

            xhh = (fbW-r.width)/2;
            yt = yt+r.height;

            glFont.blitString(fb,desc2, xhh, yt,10, RGBColor.WHITE);
        }

        if(exibe_botoes)
        {
            if(!permutou)
            {
                botaook_ad1.blit(fb);
                botaook1.blit(fb);
            }
            else
                    botaooknovideo.blit(fb);
        }
    }

    private void getItem()
    {
        exibindo=false;
        reset();
        // reset runs before the renderer processes the prize, so the screen is already hidden at
        // that point.
        ClassContainer.renderer.finallyProcessLastPremioSpin();
    }

    public void changePrize(){
        reset();

        // The two flags are set after reset because reset clears them.
        ClassContainer.renderer.renewSpin();
        aceitouvideo=true;
        permutou = true;
    }

    public void touch(boolean moveu,boolean apertou,float x,float y)
    {
        if(!exibe_botoes) return;

        // Presses and moves only feed has_touch; the checks below run only for events with neither
        // flag set.
        if(apertou || moveu)
        {
            if(!permutou) {
                botaook_ad1.has_touch((int) x, (int) y);
                botaook1.has_touch((int) x, (int) y);
            }
            else
                botaooknovideo.has_touch((int) x, (int) y);

            return;
        }

        // The ad button does not accept the prize. It asks the renderer for rewarded video 0, or
        // calls noRewarderVideo when AdControl has none, then returns so no other button is
        // checked.
        if(botaook_ad1.soltou()){

            if(AdControl.hasDisponibel(0))
            {
                MLogger.println("exibiu");
                ClassContainer.renderer.showRewarderVideo(0,0,0,13);
            }
            else
            {
                ClassContainer.renderer.noRewarderVideo();
            }

            return;
        }

        if(botaook1.soltou())
        {
            getItem();
        }

        if(botaooknovideo.soltou())
        {
            getItem();
        }
    }

    public void onBack(){}
}
