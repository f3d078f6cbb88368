/*
 * Draws a centered modal panel with a wrapped, paged message, a close icon and two Button_loja
 * buttons, with all sizes scaled through GameConfigs.getCorrecterTam. The constructor fixes every
 * position from the frame buffer size and the glyph bounds of "I". blit builds the text lines and
 * buttons on its first draw, or when Textos.reset_aux changes, and then draws them each frame.
 * touch tracks a press over the close icon and releases on either button. A release sets the
 * soltou flag, and the next blit clears it and returns false instead of drawing, which tells the
 * caller the panel was dismissed; onBack sets the same flag.
 */
package com.cysalia.marcelo.lostminer.menus;

import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.Textos;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import java.util.ArrayList;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class LojaDialog {


    /**
     * Page count, recomputed by setTexto as the ceiling of lines over nlinhas; pagAtual counts
     * from 1.
     */
    private int nPaginas =1;
    private int pagAtual =1;


    /**
     * True while a press or drag is over the close icon; it picks the highlighted sprite and lets
     * a release close the panel.
     */
    private boolean sobreClose = false;

    private Texture guis2;
    private AGLFont glFont;
    private int destW,destH,destH2,XiniTextos,Xini_Close,Yini_Close,destWClose,destHClose,sombraoffset;
    private int W,H;
    private int destX,destY,destY2;
    private Rectangle bounds;
    private int Wpag=48,Hpag=70;
    private int nlinhas,nletras_por_linhas;
    private int[] YTextos;
    private RGBColor preto = new RGBColor(67,61,53);
    private String textAtual;
    private ArrayList<String> linhas;



    private Button_loja botao1;
    private Button_loja botao2;


    private boolean possui_tab = false;

    /**
     * Cleared by refresh or by a Textos.reset_aux change so the next blit rebuilds the text and
     * buttons; volatile so a clear made on another thread is seen by the drawing thread.
     */
    public volatile boolean iniciou = false;
    private int lastLang = -1;

    public LojaDialog(AGLFont glFont,FrameBuffer frameBuffer){
        this.glFont = glFont;

        guis2  = TextureManager.getInstance().getTexture("guis2");

        H= 42;
        W= 173;

        destH = GameConfigs.getCorrecterTam(H);
        destW = GameConfigs.getCorrecterTam(W);
        destH2 = GameConfigs.getCorrecterTam(25);

        Wpag = GameConfigs.getCorrecterTam(149);
        Hpag = GameConfigs.getCorrecterTam(42);


        XiniTextos = GameConfigs.getCorrecterTam(14);
        int tab = GameConfigs.getCorrecterTam(10);
        sombraoffset = GameConfigs.getCorrecterTam(4);

        Xini_Close =GameConfigs.getCorrecterTam(152);
        Yini_Close = GameConfigs.getCorrecterTam(1);
        destWClose = GameConfigs.getCorrecterTam(14);
        destHClose = GameConfigs.getCorrecterTam(12);

        // Centers the panel and its lower strip as one block; e.g. an 800x480 buffer with destW
        // 346 and destH+destH2 134 gives destX 227 and destY 173.
        destX = frameBuffer.getWidth()/2 - (destW)/2 ;
        destY = frameBuffer.getHeight()/2 - (destH + destH2)/2;
        destY2 = destY + destH;



        // Replaces the earlier scaled 152 offset so the close icon is pinned to the panel's right
        // edge; Yini_Close and XiniTextos become absolute screen coordinates here.
        Xini_Close = destX + destW - destWClose;
        Yini_Close = destY + Yini_Close;
        XiniTextos = destX +XiniTextos;

        bounds = new Rectangle();
        bounds = glFont.getStringBounds("I",bounds);
        // Lines per page come from the height of "I", and characters per line are two more than
        // the count of "I" widths that fit in Wpag.
        nlinhas = Hpag/bounds.height;

        nletras_por_linhas = Wpag/bounds.width;
        nletras_por_linhas += 2;

        YTextos = new int[nlinhas];
        int	y = destY + tab;

        int yini = y + bounds.height;

        // Baseline Y for each visible row: the first sits one line height below destY+tab, and the
        // rest follow one line height apart.
        for(int i =0; i< YTextos.length; i++)
            YTextos[i] = yini +bounds.height*i;




    }



    public void refresh(){
        iniciou = false;
    }

    // quebra o texto em linhas de no maximo nletras_por_linhas caracteres, cortando nos espacos
    private void setTexto(String txt){
        this.textAtual = txt;

        possui_tab = false;

        // A tab marks the lines that blit centers horizontally.
        if(textAtual.indexOf("\t",0)!=-1)
            possui_tab = true;


        if(linhas ==null)
            linhas = new ArrayList<String>();
        else
            linhas.clear();

        // fim and inicio are absolute indices into textAtual; fim is the tentative end of the
        // current line.
        int fim= this.nletras_por_linhas;
        int inicio =0;
        int indice = 0;
        int indexNext;
        String temp;

        while(inicio<textAtual.length()) {
            indexNext = textAtual.indexOf("\n", inicio);
            // The rest fits and holds no newline, so it becomes the last line; this check also
            // keeps the later charAt(fim+1) in range.
            if (fim >= textAtual.length() - 1 && indexNext ==-1) {
                temp = textAtual.substring(inicio);
                indice = textAtual.length();
                linhas.add(temp);
                break;
            }

            //nova linha.
            if(indexNext !=-1 && indexNext <= fim){
                temp = textAtual.substring(inicio,indexNext);
                // Continues right after the newline.
                inicio = indexNext+1;
                indice = 0;
                // Strips the leading spaces of a newline-ended piece, but stops one short when the
                // piece is all spaces, so such a line keeps one space.
                while(indice<temp.length() && temp.charAt(indice)==' '){
                    indice++;
                    if(indice>=temp.length()){
                        indice--;
                        break;
                    }
                }
                if(indice>0){
                    temp  = temp.substring(indice);
                }

                linhas.add(temp);
                indice = inicio;
                fim = inicio + nletras_por_linhas;
                continue;



            }




            // The cut falls on a space. If the char after fim is a space, the cut moves forward
            // one so the line keeps the char at fim; the space at the cut is dropped because the
            // next line starts at fim+1.
            if (textAtual.charAt(fim) == ' ' || textAtual.charAt(fim + 1) == ' ') {
                if (textAtual.charAt(inicio) == ' ' && inicio < fim)
                    inicio += 1;

                if (textAtual.charAt(fim + 1) == ' ')
                    fim = fim + 1;

                temp = textAtual.substring(inicio, fim);

                indice = fim + 1;
                linhas.add(temp);
                fim = indice + nletras_por_linhas ;
                inicio = indice;
                continue;
            }

            // Otherwise back up to the last space after inicio and cut there. E.g. "abcdef gh"
            // style: for "ab cdef gh" with 4 chars per line, fim 4 backs to 2 giving "ab"; then
            // fim 7 is a space giving "cdef"; then "gh" fits.
            fim = fim -1;
            while(fim>inicio && textAtual.charAt(fim)!=' ')
                fim--;


            if (textAtual.charAt(inicio) == ' ' && inicio < fim)
                inicio += 1;

            temp = textAtual.substring(inicio, fim);
            indice = fim + 1;
            linhas.add(temp);
            fim = indice + nletras_por_linhas ;
            inicio = indice;
        }
        // Ceiling division: 7 lines with nlinhas 3 gives 7/3 = 2, and 7 > 6 raises it to 3 pages.
        this.nPaginas = linhas.size()/nlinhas;


        if((linhas.size())>nlinhas*nPaginas)
            nPaginas ++;




        // Every rebuilt text starts on the first page.
        pagAtual = 1;
    }






    public boolean blit(FrameBuffer buffer) {
        int i;


        // A changed Textos.reset_aux forces the rebuild below, so the text and buttons are
        // recreated.
        if (lastLang != Textos.reset_aux) {
            lastLang = Textos.reset_aux;
            iniciou = false;
        }
        if (!iniciou) {
            // The trailing tab lands on the final wrapped line, which the draw loop then centers.
            setTexto(Textos.getString(R.string.ui79)+"\t");
            int dist = GameConfigs.getCorrecterTam(1);
            botao1 = new Button_loja(1, 1.0f, ClassContainer.renderer.glFont3);
            botao2 = new Button_loja(2, 1.0f, ClassContainer.renderer.glFont3);


            // The buttons sit on either side of the vertical center line, each 2*dist from it, and
            // both use botao1's height for a vertical center shifted down by 2*dist.
            botao1.setXY(buffer.getWidth() / 2 - botao1.destWidth - (dist * 2), buffer.getHeight() / 2 - botao1.destHeight / 2 + (dist * 2));
            botao2.setXY(buffer.getWidth() / 2 + (dist * 2), buffer.getHeight() / 2 - botao1.destHeight / 2 + (dist * 2));

            iniciou = true;
        }
        // A pending close from touch or onBack is consumed here and reported as false without
        // drawing.
        if(soltou) {
            soltou = false;
            sobreClose = false;
            return false;
        }


        // The shadow is offset by sombraoffset and covers both parts; the upper panel and the
        // lower strip are drawn over it.
        buffer.blit(guis2,61,216,destX+sombraoffset,destY+sombraoffset,12,12,destW,destH+destH2,4,false);
        buffer.blit(guis2, 0,113  ,destX,destY,W,H,destW,destH,10,false);
        buffer.blit(guis2, 0,188  ,destX,destY2,W,25,destW,destH2,10,false);


        // The current page's slice of linhas, clipped at the list end so the last page may hold
        // fewer rows.
        int inicio = (pagAtual-1)*nlinhas;
        int fim = inicio + nlinhas;

        if (fim >= linhas.size())
            fim = linhas.size();


        String temp;
        for(i= inicio;i<fim; i++){
            temp = linhas.get(i);



            int desl = 0;
            if(possui_tab){
                if(temp.indexOf("\t",0)!=-1){
                    bounds = glFont.getStringBounds(temp,bounds);
                    // The width is measured with the tab still in the string; the tab is removed
                    // only before drawing.
                    desl = Wpag/2 - bounds.width/2;
                    temp = temp.replace("\t","");
                }
            }

            glFont.blitString(buffer,temp, XiniTextos+desl, YTextos[i-inicio],10,preto,false);
        }

        // The highlighted close sprite is shown while hovered.
        if(sobreClose)
            buffer.blit(guis2,157,100,Xini_Close,Yini_Close,14,12,destWClose,destHClose,10,false);
        else

            buffer.blit(guis2,141,100,Xini_Close,Yini_Close,14,12,destWClose,destHClose,10,false);

        botao1.blit(buffer);
        botao2.blit(buffer);
        return true;
    }







    /**
     * Set by a release on a button or the close icon, or by onBack; read and cleared by the next
     * blit.
     */
    private boolean soltou = false;
    public boolean touch(int botao, boolean apertou, float x, float y) {
        // Release path, which botao -2 skips: a release reported by either button wins; otherwise
        // the close icon is checked through soltou(), and true is returned either way.
        if(!apertou && botao != -2)
        {
            if(botao1.soltou()) {
                soltou = true;
                return true;
            }
            if(botao2.soltou()) {
                soltou = true;
                return  true;
            }


            if (!apertou) {
                soltou();
                return true;
            }

        }
        else {
            // Press or drag: the buttons update their own touch state, and the close icon test
            // uses inclusive bounds, with pressMini(true) played only on entering it.
            botao1.has_touch((int) x, (int) y);
            botao2.has_touch((int) x,(int)y);
            if (x >=Xini_Close && x <=(Xini_Close+destWClose) ){
                if (y >=Yini_Close && y <=(Yini_Close+destHClose) ){
                    if(!sobreClose) {
                        ManejaEfeitos.getInstance().pressMini(true);
                        sobreClose = true;
                    }
                    return  false;
                }
            }
            // Leaving the icon while held clears the hover and calls pressMini(false).
            if(sobreClose) {
                ManejaEfeitos.getInstance().pressMini(false);
                sobreClose = false;
            }

        }
        return  false;
    }



    /**
     * Returns 2 and schedules the close when the release happens over the close icon; otherwise it
     * returns -1 and changes nothing.
     */
    public int soltou(){

        if (sobreClose) {
            ManejaEfeitos.getInstance().pressMini(false);
            soltou = true;
            sobreClose = false;
            return 2;
        }

        return -1;
    }

    /**
     * Schedules the close for the next blit, like a close-icon release but without the pressMini
     * call.
     */
    public void onBack() {
        soltou = true;
        sobreClose = false;
    }
}
