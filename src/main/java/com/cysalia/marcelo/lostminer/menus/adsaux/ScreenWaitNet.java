/*
 * Shows a no-internet notice with a spinner and a yellow counter that drops from 5, one step per
 * 1000 units of dt, under a connect message. After the count ends a second message stays until
 * 2000 more units pass or a touch arrives. blit returns true only on the frame the screen ends,
 * after resetting so it can be shown again. The timers only advance inside blit.
 */
package com.cysalia.marcelo.lostminer.menus.adsaux;

import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class ScreenWaitNet
{
    public ScreenWaitNet(FrameBuffer fb)
    {
        guis = TextureManager.getInstance().getTexture("guis");

        // The 13x13 sprite is scaled through getCorrecterTam and centred on screen.
        WH = GameConfigs.getCorrecterTam(13);

        wX = (fb.getWidth()-WH)/2;
        wY = (fb.getHeight()-WH)/2;

        font1 = ClassContainer.renderer.glFont;
        font2 = ClassContainer.renderer.glFont2;

        Rectangle bds = new Rectangle();
        font2.getStringBounds("0",bds);

        // The counter sits below the spinner and is centred using the width of one digit.
        xr = (fb.getWidth()-bds.width)/2;
        yr = wY+WH+bds.height;

        font1.getStringBounds(text,bds);

        xr2 = (fb.getWidth()-bds.width)/2;
        // The connect text sits one text height above the spinner, and text2 reuses that row.
        yr2 = wY-bds.height;

        font1.getStringBounds(text2,bds);

        xr3 = (fb.getWidth()-bds.width)/2;
        yr3 = yr2;
    }

    public boolean blit(FrameBuffer fb,float dt2)
    {
        dtaux+=dt2;

        if(dtaux>=100.0f)
        {
            dtaux=0;
            // The spinner frame advances every 100 units of dt and cycles through 8 frames.
            if(++qual>=8) qual=0;
        }

        if(!podesair)
        {
            dtaux2+=dt2;

            if(dtaux2>=1000.0f)
            {
                dtaux2=0.0f;
                // dtaux2 is zeroed on the tick that sets podesair, so the 2000-unit wait below
                // counts from that moment.
                seconds--;

                if(seconds<=0)
                {
                    podesair=true;
                }
            }

            font1.blitString(fb,text,xr2,yr2,10,RGBColor.WHITE,false);
        }
        else
            font1.blitString(fb,text2,xr3,yr3,10,RGBColor.WHITE,false);

        if(!podesair)
        {
            // spinner animation: frames 0-3 on the first row, 4-7 on the second row of 13x13 sprites
            int xarm = qual==1?13:0;
            xarm = qual==2?26:xarm;
            xarm = qual==3?39:xarm;

            int yarm = 184;
            int yarm2 = 197;

            xarm = qual==4?0:xarm;
            yarm = qual==4?yarm2:yarm;

            xarm = qual==5?13:xarm;
            yarm = qual==5?yarm2:yarm;

            xarm = qual==6?26:xarm;
            yarm = qual==6?yarm2:yarm;

            xarm = qual==7?39:xarm;
            yarm = qual==7?yarm2:yarm;

            fb.blit(guis,xarm,yarm,wX,wY,13,13,WH,WH,10,false);

            font2.blitString(fb,""+seconds,xr,yr,10,yellow,false);
        }
        else
        {
            dtaux2+=dt2;

            if(dtaux2>=2000.0f)
                vaisair=true;
        }

        // vaisair can also be set by touch between frames.
        if(vaisair)
        {
            reset();
            return true;
        }

        return false;
    }

    public void touch(boolean moveu, boolean apertou,float x,float y)
    {
        if(podesair)
        {
            // Touches do nothing while the countdown runs.
            if(apertou || moveu) vaisair=true;
        }
    }

    private void reset()
    {
        vaisair=false;
        qual=0;
        dtaux=0;
        podesair=false;
        seconds=secondsMax;
        dtaux2=0;
    }

    private int qual=0;
    private float dtaux=0;
    private final int secondsMax = 5;
    private boolean podesair = false;
    private int seconds =secondsMax;
    private float dtaux2 = 0;
    private boolean vaisair = false;
    private String text = "PLEASE CONNECT TO THE INTERNET";
    private String text2 = "NO INTERNET :(";

    private RGBColor yellow = new RGBColor(251,252,0);

    private Texture guis=null;

    private int WH;
    private int wX;
    private int wY;

    private AGLFont font1;
    private AGLFont font2;
    private int xr,yr;
    private int xr2,yr2;
    private int xr3,yr3;
}
