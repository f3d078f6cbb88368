/*
 * Draws a rating-request dialog and turns taps on its two buttons into either a rating action or a
 * dismissal. The dialog is a banner cut from the "guiad" texture, three centred text lines and the
 * two buttons. blit builds the buttons lazily and rebuilds them whenever Textos.reset_aux changes,
 * so touch ignores input until blit has run at least once. Counters kept in SharedPreferences
 * decide whether the dialog is due: iniciou_jogo counts games, retornouDoRate marks the rating
 * done, and vaiPedir combines them with a per-instance flag.
 */
package com.cysalia.marcelo.lostminer.menus;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.Textos;
import com.cysalia.marcelo.lostminer.playservices.OtherStuff;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class MenuRate
{
    private Texture guis=null;
    private Texture guis2=null;
    private Rectangle r;
    /**
     * Only ever measured, never drawn: its width is the minimum width of the first button.
     */
    private String tamanho="You are alive!";
    /**
     * Compared with Textos.reset_aux on each blit; any difference clears iniciou so the buttons
     * are rebuilt with the current strings.
     */
    private int lastLang=-1;
    private boolean iniciou=false;
    private AGLFont glFont;
    Button_aux botao1,botao2;
    private int destWidthS,destHeightS;

    public MenuRate(AGLFont glFont, Rectangle r, Resources resources)
    {
        this.glFont=glFont;
        this.r=r;

        guis=TextureManager.getInstance().getTexture("guis");
        guis2=TextureManager.getInstance().getTexture("guiad");

        iniciou=false;

        destWidthS= GameConfigs.getCorrecterTam(79);
        destHeightS=GameConfigs.getCorrecterTam(14);
    }

    public void blit(FrameBuffer frame)
    {
        // Button heights scale with this string's font height, e.g. a height of 20 gives 44 for
        // the first button and 36 for the second.
        r=glFont.getStringBounds(tamanho,r);
        int largura=r.width;
        int altura_b1=(int)(r.height*2.2f);
        int altura_b2=(int)(r.height*1.8f);


        if(lastLang!= Textos.reset_aux)
        {
            lastLang=Textos.reset_aux;
            iniciou=false;
        }

        if(!iniciou)
        {
            // From here r holds the bounds of ui41, so botao2 is exactly as wide as ui41 and
            // botao1 is the wider of ui41 and tamanho.
            r=glFont.getStringBounds(Textos.getString(R.string.ui41),r);


            int altura_ob=altura_b1+altura_b2;
            int altura_total=3*r.height+altura_ob+destHeightS+r.height/4+r.height/2+r.height/2;
            // Starts at the top of the vertically centred block, then skips the banner, three text
            // lines and the gaps, so the first button sits below the text.
            int ponto_inicial=(frame.getHeight()/2 -altura_total/2) + destHeightS+3*r.height+r.height/2+r.height;
            botao1=new Button_aux(guis,Textos.getString(R.string.ui41b),frame.getWidth()/2,
                    ponto_inicial ,Math.max(r.width,largura),altura_b1);

            botao2=new Button_aux(guis,Textos.getString(R.string.ui41),frame.getWidth()/2,
                    ponto_inicial +altura_ob/2+r.height/4, r.width,altura_b2);


            iniciou=true;

        }

        // The block is measured again with ui80a's height for drawing, while the buttons keep the
        // positions from their last rebuild.
        r=glFont.getStringBounds(Textos.getString(R.string.ui80a),r);
        int altura_ob=altura_b1+altura_b2;
        int altura_total=altura_ob+3*r.height+destHeightS+r.height/4+r.height/2+r.height/2;
        int ponto_inicial=frame.getHeight()/2 -altura_total/2;



        // Copies the 79×14 region at (176,166) of the texture, scales it to destWidthS×destHeightS
        // and centres it horizontally.
        frame.blit(guis2, 176, 166, (frame.getWidth()-destWidthS)/2,ponto_inicial, 79, 14, destWidthS, destHeightS, 10, false);


        ponto_inicial+=destHeightS+r.height;
        r=glFont.getStringBounds(Textos.getString(R.string.ui80a),r);
        glFont.blitString(frame,Textos.getString(R.string.ui80a), (frame.getWidth()-r.width)/2,ponto_inicial, 10, RGBColor.WHITE);
        r=glFont.getStringBounds(Textos.getString(R.string.ui80b),r);
        glFont.blitString(frame,Textos.getString(R.string.ui80b), (frame.getWidth()-r.width)/2,ponto_inicial+r.height, 10, RGBColor.WHITE);

        r=glFont.getStringBounds(Textos.getString(R.string.ui80c),r);
        glFont.blitString(frame,Textos.getString(R.string.ui80c), (frame.getWidth()-r.width)/2,ponto_inicial+2*r.height, 10, RGBColor.WHITE);


        botao1.blit(frame, r, guis, glFont, 10);
        botao2.blit(frame, r, guis, glFont, 10);

    }

    public void touch(int p, boolean ow, float x, float y)
    {
        // Both buttons are null until the first blit, so touches before then are dropped.
        if(botao1==null||botao2==null)
            return;

        // When ow is set or p is -2, touches are only registered on the buttons; any other call
        // checks whether a button was released.
        if(ow||p==-2)
        {
            botao1.has_touch((int)x, (int)y);
            botao2.has_touch((int)x, (int)y);
        }
        else
        {
            if(botao1.soltou())
            {
                System.out.println("RATE");

                // The rating is recorded and the menu closed before OtherStuff.rate is called with
                // the main object.
                ClassContainer.renderer.rateou();
                release_menus();
                ClassContainer.menus0.exit();
                OtherStuff.rate(ClassContainer.main);

            }

            if(botao2.soltou())
            {
                System.out.println("CANCEL");
                release_menus();
                ClassContainer.menus0.exit();
            }

        }

    }


    private void release_menus()
    {

    }

    private static final int JOGOS_PARA_PEDIR = 3;
    /**
     * Held only in memory: after vaiPedir first returns true, this object never asks again.
     */
    private boolean pediu = false;

    /** Counts the games started: from JOGOS_PARA_PEDIR on, quitting asks for a rating. */
    public void iniciou_jogo()
    {
        SharedPreferences p = ClassContainer.preferences;
        // With no preferences nothing is counted; apply() saves the incremented count without
        // blocking.
        if (p != null) p.edit().putInt("rate_jogos", p.getInt("rate_jogos", 0) + 1).apply();
    }

    /** Back from the store page: the game counts as rated and is not asked again. */
    public void retornouDoRate()
    {
        SharedPreferences p = ClassContainer.preferences;
        if (p != null) p.edit().putBoolean("rate_feito", true).apply();
    }

    /** Whether quitting now asks for a rating; asked once a run. */
    public boolean vaiPedir()
    {
        SharedPreferences p = ClassContainer.preferences;
        // With rate_jogos at 3, rate_feito unset and pediu false, this yields true; an identical
        // second call yields false.
        boolean pede = !pediu && p != null && !p.getBoolean("rate_feito", false) && p.getInt("rate_jogos", 0) >= JOGOS_PARA_PEDIR;
        pediu = pediu || pede;
        return pede;
    }
}
