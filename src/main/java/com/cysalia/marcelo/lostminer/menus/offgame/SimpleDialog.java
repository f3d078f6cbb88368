/*
 * Draws a modal text box centred on the frame buffer, with a header panel, a footer strip, wrapped
 * text and a close button, and tracks touches on that button. The constructor scales the layout
 * with GameConfigs.getCorrecterTam and measures the font's "I" glyph to size the lines. It then
 * calls setTexto to wrap the text into linhas and precomputes each line's Y position. Each frame,
 * blit draws the current page; it returns false once a release over the close button has been
 * seen, so the caller can drop the dialog. touch and soltou share sobreClose: pressing over the
 * button sets it, and a release while it is set arms the soltou flag for the next blit.
 */
package com.cysalia.marcelo.lostminer.menus.offgame;

import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.menus.ManagerMenusOffGame;
import com.cysalia.marcelo.lostminer.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import java.util.ArrayList;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class SimpleDialog {

    private Texture guis;
    private Texture guis2;
    private AGLFont glFont;

    private ArrayList<String> linhas;
    private String textAtual;

    private int W, H;
    private int destH;
    private int destW;
    private int destH2;

    private int Wpag = 48;
    private int Hpag = 70;
    /**
     * pagAtual is 1-based, and within this class only setTexto assigns it, always to 1; nPaginas
     * is recomputed on every setTexto call.
     */
    private int nPaginas = 1;
    private int pagAtual = 1;

    private int XiniTextos;
    private int[] YTextos;

    private int Xini_Close;
    private int Yini_Close;
    private int destWClose;
    private int destHClose;

    private int sombraoffset;

    private int destX;
    private int destY;
    private int destY2;

    private RGBColor preto = new RGBColor(67, 61, 53);

    private boolean sobreClose = false;

    private boolean possui_tab = false;
    private boolean soltou = false;

    private Rectangle r;

    private int nlinhas;
    private int nletras_por_linhas;

    public SimpleDialog(AGLFont glFont, FrameBuffer buffer, String texto, boolean centralizaV) {
        this.glFont = glFont;
        guis = TextureManager.getInstance().getTexture("guis");
        guis2 = TextureManager.getInstance().getTexture("guis2");

        H = 42;
        W = 173;
        destH = GameConfigs.getCorrecterTam(H);
        destW = GameConfigs.getCorrecterTam(W);
        destH2 = GameConfigs.getCorrecterTam(25);
        Wpag = GameConfigs.getCorrecterTam(149);
        Hpag = GameConfigs.getCorrecterTam(42);
        XiniTextos = GameConfigs.getCorrecterTam(14);
        int Yini = GameConfigs.getCorrecterTam(10);
        int soffset = GameConfigs.getCorrecterTam(4);

        Xini_Close = GameConfigs.getCorrecterTam(152);
        Yini_Close = GameConfigs.getCorrecterTam(1);

        destWClose = GameConfigs.getCorrecterTam(14);
        destHClose = GameConfigs.getCorrecterTam(12);
        sombraoffset = soffset;

        // Centres the box horizontally; for example, a scaled width of 346 on an 800-pixel buffer
        // gives destX = 400 - 173 = 227.
        destX = buffer.getWidth() / 2 - destW / 2;
        // Centres header and footer together, which is why the footer's top, destY2, is destY +
        // destH.
        destY = buffer.getHeight() / 2 - (destH + destH2) / 2;

        destY2 = destY + destH;

        // Replaces the scaled 152 offset, so the close button sits flush with the box's right
        // edge.
        Xini_Close = destX + destW - destWClose;
        Yini_Close += destY;

        XiniTextos += destX;

        r = new Rectangle();
        r = glFont.getStringBounds("I", r);
        // Capacity is measured from one "I" glyph; for example, Hpag 84 with a glyph height of 14
        // gives 6 lines per page.
        nlinhas = Hpag / r.height;
        nletras_por_linhas = Wpag / r.width;

        nletras_por_linhas += 2;

        // One Y position per visible line of a page, indexed by position within the page, not by
        // index in linhas.
        YTextos = new int[nlinhas];

        int yini = Yini + destY + r.height;
        setTexto(texto);
        if (centralizaV) {
            // Integer division means 5 lines count as 2 half-heights; setTexto must already have
            // run, because linhas.size() is read here.
            yini = (buffer.getHeight() / 2) - ((linhas.size() / 2) * r.height) + (r.height / 6);
        }
        for (int i = 0; i < YTextos.length; i++) {
            YTextos[i] = yini + (i * r.height);
        }

    }

    // Splits the text into lines, breaking at "\n" or at the last space before the line width
    public void setTexto(String texto) {
        textAtual = texto;
        possui_tab = false;
        // When any tab is present, blit checks each line for a tab and centres that line.
        if (textAtual.indexOf("\t", 0) != -1) {
            possui_tab = true;
        }
        if (linhas == null) {
            linhas = new ArrayList<String>();
        } else {
            linhas.clear();
        }

        int prox_letras = 0;

        int index = 0;
        int index2 = nletras_por_linhas;
        int espacos;
        // index is the start of the line being built; index2 is the character position at the wrap
        // width, counted from index.
        while (index < textAtual.length()) {
            int quebra = textAtual.indexOf("\n", index);
            // Without a newline, the remaining text must fit within the width before it becomes
            // the last line whole.
            if ((index2 > textAtual.length() - 1) && (quebra == -1)) {
                String subText = textAtual.substring(index);
                linhas.add(subText);
                break;
            }

            // A newline inside the width ends the line there; the newline itself is dropped.
            if (quebra != -1 && quebra <= index2) {
                espacos = 0;
                String subText = textAtual.substring(index, quebra);
                int tam = subText.length();
                // Skips the newline, so the next line starts right after the break.
                quebra += 1;
                // Leading spaces are stripped, but a line made only of spaces keeps one space.
                while ((espacos < tam) && (subText.charAt(espacos) == ' ')) {
                    espacos++;
                    if (espacos >= tam) {
                        espacos--;
                        break;
                    }
                }
                if (espacos > 0) {
                    subText = subText.substring(espacos);
                }
                linhas.add(subText);

                prox_letras = quebra;
                index = quebra;
                index2 = prox_letras + nletras_por_linhas;
                continue;
            }

            boolean espaco1 = false;
            boolean espaco2 = false;

            espaco1 = (index2 < textAtual.length()) ? (textAtual.charAt(index2) == ' ') : false;
            espaco2 = (index2 + 1 < textAtual.length()) ? (textAtual.charAt(index2 + 1) == ' ') : false;
            // Neither the character at index2 nor the next one is a space, so the line breaks back
            // at the last space after index, and that space is skipped.
            if ((!espaco1) && (!espaco2)) {
                int proxquebra = index2 - 1;
                while ((proxquebra > index) && (textAtual.charAt(proxquebra) != ' ')) {
                    proxquebra--;
                }
                if (textAtual.charAt(index) == ' ') {
                    if (index < proxquebra) {
                        index++;
                    }
                }

                String subText = textAtual.substring(index, proxquebra);
                proxquebra++;
                linhas.add(subText);
                prox_letras = proxquebra;
                index = proxquebra;
                index2 = prox_letras + nletras_por_linhas;
            } else {
                if (textAtual.charAt(index) == ' ') {
                    if (index < index2) {
                        index++;
                    }
                }

                // Example with width 10 on "hello world again": charAt(10) is 'd' and charAt(11)
                // is a space, so index2 becomes 11, the line is "hello world", and the next line
                // starts at 'a'.
                if (espaco2) {
                    index2++;
                }
                String subText = textAtual.substring(index, index2);

                index2++;
                linhas.add(subText);
                prox_letras = index2;
                index = index2;
                index2 = prox_letras + nletras_por_linhas;
            }
        }
        // Ceiling division: 7 lines at 3 per page gives 2, then 3.
        nPaginas = linhas.size() / nlinhas;
        if (linhas.size() > nlinhas * nPaginas) {
            nPaginas++;
        }
        pagAtual = 1;
    }

    public boolean blit(FrameBuffer buffer) {
        // The soltou flag, set by soltou() on a release over the button, ends the dialog for one
        // call and resets the state so a reused dialog starts unpressed.
        if (soltou) {
            soltou = false;
            sobreClose = false;
            return false;
        }
        ManagerMenusOffGame.blitEscuro(buffer);
        // Shadow offset by sombraoffset and stretched over header plus footer height, at a
        // different layer from the panels.
        buffer.blit(guis2, 61f, 216f, destX + sombraoffset, destY + sombraoffset, 12f, 12f, destW, destH + destH2, 4, false);
        buffer.blit(guis2, 0f, 113f, destX, destY, W, H, destW, destH, 10, false);
        buffer.blit(guis2, 0f, 188f, destX, destY2, W, 25f, destW, destH2, 10, false);

        // Page slice; for example, page 2 with 6 lines per page covers indices 6 to 11, clipped to
        // the list size.
        int index = ((pagAtual - 1) * nlinhas);
        int index2 = index + nlinhas;

        if (index2 >= linhas.size()) {
            index2 = linhas.size();
        }
        String line;
        int delta_x = 0;
        for (int i = index; i < index2; i++) {
            line = linhas.get(i);
            delta_x = 0;
            if (possui_tab) {
                if (line.indexOf("\t", 0) != -1) {
                    r = glFont.getStringBounds(line, r);
                    // Width is measured with the tab still in the line, then the tab is removed
                    // before drawing.
                    delta_x = (Wpag / 2) - r.width / 2;
                    line = line.replace("\t", "");
                }
            }
            glFont.blitString(buffer, line, XiniTextos + delta_x, YTextos[i - index], 10, preto, false);
        }
        // Chooses the pressed or normal button sprite from the atlas.
        if (sobreClose) {
            buffer.blit(guis2, 157f, 100f, Xini_Close, Yini_Close, 14f, 12f, destWClose, destHClose, 10, false);
        } else {
            buffer.blit(guis2, 141f, 100f, Xini_Close, Yini_Close, 14f, 12f, destWClose, destHClose, 10, false);
        }
        return true;
    }

    public boolean touch(int id, boolean press, float x, float y) {
        // id -2 is handled like a press, so the button highlight follows the pointer.
        if (press || (id == -2)) {
            if ((x >= Xini_Close) && (x <= Xini_Close + destWClose)) {
                if ((y >= Yini_Close) && (y <= Yini_Close + destHClose)) {
                    if (!sobreClose) {
                        ManejaEfeitos.getInstance().pressMini(true);
                        sobreClose = true;
                    }
                    // Returns false while the pointer is over the button, leaving the close
                    // decision to the release.
                    return false;
                }
            }
            if (sobreClose) {
                ManejaEfeitos.getInstance().pressMini(false);
                sobreClose = false;
            }
        } else {
            // Any release returns true, whether or not it closes the dialog.
            if (!press) {
                soltou();
                return true;
            }
        }
        return false;
    }

    /**
     * Returns 2 when a release over the button closes the dialog, otherwise -1.
     */
    public int soltou() {
        if (sobreClose) {
            ManejaEfeitos.getInstance().pressMini(false);
            soltou = true;
            sobreClose = false;
            return 2;
        }
        return -1;
    }
}
