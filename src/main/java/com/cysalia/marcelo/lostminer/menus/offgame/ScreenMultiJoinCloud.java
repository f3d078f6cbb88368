/*
 * Draws and drives a multiplayer server-picking screen: a framed list of discovered servers with a
 * scrollbar, a fixed last row for the alternative option, a join button, a back button and a
 * search button. Entries live in a static list that carregouRemote and achouLocal rewrite, with
 * the local server kept at index 0, and that blit and touch read under the same lock. blit must
 * run before touch does anything, because it builds the layout lazily on the first frame and again
 * after a language change. It also starts discovery through NearbyConnectionsAux when refresh is
 * requested or about every 10000 units of accumulated dt. touch handles thumb dragging, row
 * selection and button releases, which either join the chosen server or open the local game
 * screen.
 */
package com.cysalia.marcelo.lostminer.menus.offgame;

import android.content.res.Resources;

import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.Textos;
import com.cysalia.marcelo.lostminer.menus.Button_alt;
import com.cysalia.marcelo.lostminer.menus.Button_aux;
import com.cysalia.marcelo.lostminer.menus.Button_search;
import com.cysalia.marcelo.lostminer.menus.ManagerMenusOffGame;
import com.cysalia.marcelo.lostminer.multiplayer.MultiPlayer;
import com.cysalia.marcelo.lostminer.multiplayer.NearbyConnectionsAux;
import com.cysalia.marcelo.lostminer.multiplayer.ServerInfo;
import com.cysalia.marcelo.lostminer.utils.MLogger;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import java.net.InetAddress;
import java.util.ArrayList;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class ScreenMultiJoinCloud {
    /**
     * Servers shown on screen, shared by all instances and by the static callbacks; every read or
     * rewrite in this class holds this list's monitor.
     */
    private static ArrayList<ServerInfo> hortaddrs = new ArrayList<>();
    /**
     * The local server entry; when present it is inserted at index 0 of hortaddrs, so achouLocal
     * can replace it by removing index 0.
     */
    private static ServerInfo local = null;
    /**
     * Consumed by blit: when set, the next frame runs local and remote discovery once and clears
     * it.
     */
    private static boolean refresh = true;
    private static long refreshdt = 0;
    /**
     * While true, blit draws the waiting dialog until discovery reports it has finished.
     */
    private static boolean show_refreshing = false;
    /**
     * Screen row index, not list index; the list index is selected plus startstring, and -1 means
     * nothing is selected.
     */
    public static int selected = -1;
    private boolean iniciou = false;
    private AGLFont glFont, glFont2, glFont3;
    private Rectangle r;
    private Texture guis = null, guis6 = null;
    private ManagerMenusOffGame m;
    /**
     * True when the fixed last row (index quant - 1) is selected instead of a server row.
     */
    private boolean other = false;
    private Button_aux botao1;
    private Button_alt botaoX;
    private String tamanho = "You are alive!";
    private int Yiniblocao, ytextosini;
    private int tam, iniy;
    private int tam1, tamHcb, tamVcb, descvalue, miny, maxy;
    /**
     * Index in hortaddrs of the server drawn in the top row; the thumb drag moves it.
     */
    private int startstring = 0;
    /**
     * Number of rows that fit in the list box; the last one is the fixed option, so quant - 1 rows
     * show servers.
     */
    private int quant, btam;
    private int Xbarra, Yinnerbarra, barraW = 0, barraH = 0, barrainnerH, rwidth1 = 0, titleY = 0;
    private int tam_vert, linha, linha2;
    private DialogConnecting wait;
    private Button_search bs;
    /**
     * Last seen Textos.reset_aux; a change forces blit to rebuild the layout with the new strings.
     */
    private int lastLang = -1;
    /**
     * Keeps the fonts and shared rectangle, looks up the gui textures by name, scales the button
     * size and prepares the server list in NearbyConnectionsAux.
     */
    public ScreenMultiJoinCloud(AGLFont f2, AGLFont f22, AGLFont f3, Rectangle r2, Resources res, ManagerMenusOffGame m) {
        this.m = m;
        this.glFont = f2;
        this.glFont2 = f22;
        this.glFont3 = f3;
        this.r = r2;
        guis = TextureManager.getInstance().getTexture("guis");
        guis6 = TextureManager.getInstance().getTexture("guis6");
        btam = GameConfigs.getCorrecterTam(16);
        NearbyConnectionsAux.initServers();
    }
    /**
     * Only sets flags; the actual discovery happens on the next blit, and resetting refreshdt
     * restarts the periodic 10000 countdown.
     */
    public static void refresh(boolean refresh_txt) {
        refresh = true;
        refreshdt = 0;
        show_refreshing = refresh_txt;
    }
    private int fbH, fbW;
    private float lasty = 0;
    public void blit(FrameBuffer fb, float dt) {
        if (lastLang != Textos.reset_aux) {
            lastLang = Textos.reset_aux;
            iniciou = false;
        }
        int auxy;
        int pixelbetwen, larg, larg2;
        // The width and height of this sample string set the button size and pixelbetwen, the
        // spacing unit used for the whole layout.
        r = glFont.getStringBounds(tamanho, r);
        larg = r.width;
        larg2 = (int) (r.height * 2.0f);
        pixelbetwen = r.height / 4;
        if (!iniciou) {

            this.tamHcb = GameConfigs.getCorrecterTam(7);
            this.tamVcb = GameConfigs.getCorrecterTam(5);
            // Each rebuild forces a new discovery, and the waiting dialog is shown only when
            // remote hosts are enabled.
            refresh(MultiPlayer.ativado_remotehosts);
            r = glFont.getStringBounds("A", r);

            iniy = 2*r.height + 2*pixelbetwen;
            int iniTxtTitleY = iniy / 2;
            titleY = iniTxtTitleY + r.height / 4;
            int bottomY = r.height * 2 + r.height * 2 / 4;
            auxy = fb.getHeight() - bottomY*2 - 2 * pixelbetwen + bottomY;
            botao1 = new Button_aux(guis, Textos.getString(R.string.mp7), fb.getWidth() / 2, auxy + larg2 / 2 + 2 * pixelbetwen, larg, larg2);
            botaoX = new Button_alt(guis, 1, -1, -1, btam);
            fbW = fb.getWidth();
            fbH = fb.getHeight();
            Yiniblocao = iniy;
            this.tam_vert = auxy - pixelbetwen - Yiniblocao;
            tam = fb.getWidth() - 2 * pixelbetwen;
            linha = GameConfigs.getCorrecterTam(1) / 2;
            barraW = (int) (GameConfigs.getCorrecterTam(87) * 10.0f / 87);
            String valor_test = Textos.getString(R.string.mp8);

            r = glFont2.getStringBounds(valor_test, r);
            // Integer division, so partial rows are dropped: with tam_vert 400, a row text height
            // of 20 and pixelbetwen 5, quant is 400 / 30 = 13 and tam1 is 400 / 13 = 30, giving 12
            // server rows and the fixed row.
            quant = (int) Math.floor(tam_vert / (r.height + 2 * pixelbetwen));
            tam1 = tam_vert / quant;
            ytextosini = Yiniblocao + tam1;
            Xbarra = pixelbetwen + tam - barraW - linha;
            linha2 = barraW / 10;
            // The scrollbar track covers only the server rows, not the fixed last row.
            barraH = tam1 * (quant - 1) - linha * 2;

            Yinnerbarra = Yiniblocao;
            barrainnerH = tam_vert / 4;
            descvalue = GameConfigs.getCorrecterTam(4);
            miny = Yinnerbarra;
            r = glFont2.getStringBounds("10/10", r);
            rwidth1 = r.width;
            iniciou = true;

            int wdialog = (int) (tam1 * 0.5f);
            int x = tam - barraW + wdialog / 6 ;
            int y = (ytextosini + (quant - 3) * tam1 ) - wdialog / 2 + wdialog / 6;
            if (wait == null)
                wait = new DialogConnecting(fb, wdialog, x - wdialog, y + wdialog, 3);
            if (bs == null) {
                int var = GameConfigs.getCorrecterTam(14);
                bs = new Button_search(pixelbetwen + tam, Yiniblocao + tam_vert + pixelbetwen, var, 0);
            }
        }

        // dt accumulates until 10000, then a silent refresh both requests discovery and resets the
        // counter.
        refreshdt += dt;
        if (refreshdt >= 10000) {
            refresh(false);
        }
        if (refresh) {
            // The flag is cleared before the calls so that one request produces one discovery
            // pass.
            refresh = false;
            NearbyConnectionsAux.discoverLocalServer();
            NearbyConnectionsAux.refreshServers();
        }


        String title_aux = Textos.getString(R.string.mp23a);
        r = glFont.getStringBounds(title_aux, r);
        glFont.blitString(fb, title_aux, fb.getWidth()/2 - r.width/2, titleY, 10, RGBColor.WHITE);

        title_aux = Textos.getString(R.string.mp23b);
        glFont3.blitString(fb, title_aux, fb.getWidth() / 2 + r.width / 2 + pixelbetwen, titleY, 10, RGBColor.WHITE);

        botaoX.blit(fb, r, guis, glFont, 10);
        bs.blit(fb, guis);

        int auxx = pixelbetwen;
        fb.blit(guis, 210, 43, auxx, Yiniblocao, 2, 2, tam, tam_vert, 10, false);//o retangulo externo dos servidores
        // Any selection enables the join button; the server highlight is drawn only for server
        // rows, and the fixed row gets its own highlight when other is set.
        if (selected >= 0) {
            botao1.setDisponibilidade(true);
            if(selected<quant - 1)
                fb.blit(guis, 19, 70, auxx, Yiniblocao + selected * tam1, 1, 1, tam, tam1, 1, false);//a selecao dos servidores
            if (other) {
                fb.blit(guis, 19, 70, auxx, Yiniblocao + (quant - 1) * tam1, 1, 1, tam, tam1, 1, false);
            }
        }
        else botao1.setDisponibilidade(false);
        botao1.blit(fb, r, guis, glFont, 10);
        fb.blit(guis, 209, 40, auxx, Yiniblocao - linha, 1, 1, tam, linha, 10, false);
        fb.blit(guis, 209, 40, auxx, Yiniblocao - linha + tam_vert, 1, 1, tam, linha, 10, false);
        fb.blit(guis, 209, 40, auxx, Yiniblocao - linha, 1, 1, linha, tam_vert + linha, 10, false);
        fb.blit(guis, 209, 40, auxx + tam - linha, Yiniblocao - linha, 1, 1, linha, tam_vert + linha, 10, false);


        // Separators under each server row; the last one, above the fixed row, is blitted with a
        // stronger transparency value.
        for (int i = 0; i < quant - 2; i++) {
            fb.blit(guis, 209, 40, auxx, ytextosini + i * tam1, 1, 1, tam, linha, 2, false);//a barra dos servidores
        }
        fb.blit(guis, 209, 40, auxx, ytextosini + (quant - 2) * tam1, 1, 1, tam, linha, 10, false);

        Rectangle hrec = r = glFont2.getStringBounds("O", r);
        int yaux = Yiniblocao + (tam1 / 2) + hrec.height / 3;
        synchronized (hortaddrs) {
            int s = hortaddrs.size();
            // Walks the visible window startstring .. startstring + quant - 2, with o as the
            // screen row; indexes past the list end and null entries draw nothing.
            for (int i = startstring, o = 0; i < startstring + (quant - 1); i++, o++) {
                if (i < s) {
                    ServerInfo hort = hortaddrs.get(i);
                    if (hort != null) {
                        String linha = hort.servername;
                        glFont2.blitString(fb, linha, 2 * auxx, yaux + tam1 * o, 10, RGBColor.WHITE);
                        // Player counts appear only for remote servers, and the flag appears only
                        // when ServerInfo accepts the country code.
                        if (hort.remote) {
                            String players = hort.conectados + "/" + hort.maxPlayers;
                            glFont2.blitString(fb, players, Xbarra - rwidth1 - 5 * auxx, yaux + tam1 * o, 10, RGBColor.WHITE);
                        }
                        if(ServerInfo.exibeBandeira(hort.countrie_code)) {
                            int l = ServerInfo.getLinha(hort.countrie_code);
                            int c = ServerInfo.getColuna(hort.countrie_code);
                            fb.blit(guis6, 68+c*15, 88+l*10, Xbarra - rwidth1 - tamHcb - 8*auxx, yaux + tam1*o - tamVcb, 15, 10, tamHcb, tamVcb, 10, false);
                        }
                    }
                }
            }
            // Drops a server selection whose index is not below the list size, for instance after
            // the list shrank; the fixed-row selection is kept.
            if (selected >= s && !other)
                selected = -1;

            // The thumb shrinks by descvalue for each server beyond the visible rows: with 15
            // servers and quant 13, desv is 15 - 13 + 1 = 3 and the thumb is barraH - 3 *
            // descvalue, so maxy lets it travel exactly 3 steps.
            int desv = s - quant + 1;
            if (desv <= 0) desv = 0;
            int stam = barraH - desv * descvalue;
            barrainnerH = stam;
            maxy = miny + (barraH - barrainnerH);
        }
        glFont2.blitString(fb, Textos.getString(R.string.mp10), 2 * auxx, yaux + tam1 * (quant - 1), 10, RGBColor.WHITE);
        fb.blit(guis, 97, 2, Xbarra, Yiniblocao, 10, 2, barraW, barraH, 10, false);
        fb.blit(guis, 97, 0, Xbarra, Yinnerbarra, 10, 2, barraW, barrainnerH, 10, false);

        fb.blit(guis, 97, 2, Xbarra, Yiniblocao, 1, 1, barraW, linha2, 10, false);
        fb.blit(guis, 97, 2, Xbarra, Yiniblocao + barraH, 1, 1, barraW, linha2, 10, false);

        // The dialog stays up until discovery has finished with remote hosts enabled; when they
        // are disabled, achouLocal is what clears the flag.
        if(show_refreshing) {
            if(NearbyConnectionsAux.terminou_checkar && MultiPlayer.ativado_remotehosts) {
                show_refreshing = false;
            } else {
                wait.blit(fb, dt);
            }
        }
    }
    /**
     * Clearing iniciou makes the next blit rebuild the layout, and touch ignores input until then.
     */
    public void release() {
        iniciou = false;
        botao1 = null;
        guis = null;
        guis6 = null;
    }

    public void touch(int pointerID, boolean is_down, float x, float y) {
        //Checa barra:
        if(iniciou) {
            // Drag handling applies only while the pointer is on the thumb; pointer id -2 is
            // treated as a move, anything else records the anchor lasty.
            if (y >= Yinnerbarra && y <= Yinnerbarra + barrainnerH && x >= Xbarra && x <= Xbarra + barraW) {
                if (pointerID == -2) {
                    // Each event moves the thumb at most one descvalue step per direction;
                    // startstring shifts by one and selected shifts the opposite way, so the
                    // highlight stays on the same server.
                    if (y > lasty + descvalue && Yinnerbarra < maxy) {
                        Yinnerbarra += descvalue;
                        lasty += descvalue;
                        if (!other)
                            selected--;
                        startstring++;
                    }
                    if (y < lasty - descvalue && Yinnerbarra > miny) {
                        Yinnerbarra -= descvalue;
                        lasty -= descvalue;
                        if (!other)
                            selected++;
                        startstring--;
                    }
                }
                if (pointerID != -2) {
                    lasty = y;
                }
            }
            // The hit area for rows stops short of the scrollbar by 1.2 times its width, so
            // dragging the thumb does not change the selection.
            if (x >= 0 && x <= tam - barraW * 1.2) {
                if (y >= Yiniblocao && y <= Yiniblocao + tam_vert) {
                    int sel = -1;
                    for (int i = 0; i < quant; i++) {
                        if (y >= (Yiniblocao + i * tam1) && y <= (Yiniblocao + i * tam1) + tam1) {
                            sel = i;
                            break;
                        }
                    }
                    // Only non-move touches select; a touch between rows leaves sel at -1 and
                    // clears the selection, and the last row sets other.
                    if (pointerID != -2) {
                        selected = sel;
                        other = false;
                        if (selected == quant - 1) other = true;
                    }
                }
            }

            // Buttons fire on release through soltou; every other touch only updates their pressed
            // state through has_touch.
            if (!is_down && pointerID != -2) {
                if (bs.soltou()) {
                    MLogger.println("SEARCH SERVER!");
                    wait.reset();
                    refresh(true);
                }
                if (botaoX.soltou()) {
                    m.onBack();
                }
                if (botao1.soltou()) {
                    if (other) {
                        m.setLocalGameScreen();
                    } else {
                        synchronized (hortaddrs) {
                            // Guards against the list changing between drawing and release;
                            // selected plus the scroll offset gives the list index here.
                            if (selected >= 0 && selected + startstring < hortaddrs.size())
                                NearbyConnectionsAux.connectTo(hortaddrs.get(selected + startstring));
                        }
                    }
                }
            } else {
                botao1.has_touch((int) x, (int) y);
                botaoX.has_touch((int) x, (int) y);
                bs.has_touch((int) x, (int) y);
            }
        }
    }
    public static void error() {
    }
    /**
     * Rebuilds the list from NearbyConnectionsAux, keeping only entries marked disponivel, then
     * puts the local entry back at index 0.
     */
    public static void carregouRemote() {
        synchronized(hortaddrs) {
            hortaddrs.clear();
            int s = NearbyConnectionsAux.hortaddrs.size();
            for (int i = 0; i < s; i++) {
                ServerInfo hort = NearbyConnectionsAux.hortaddrs.get(i);
                if (hort.disponivel) {
                    hortaddrs.add(NearbyConnectionsAux.hortaddrs.get(i));
                }
            }
            if (local != null)
                hortaddrs.add(0, local);
        }
    }

    /**
     * Adds the local server at index 0, replacing the previous local entry when the address or
     * ports differ and doing nothing when they match.
     */
    public static void achouLocal(InetAddress ip) {
        synchronized(hortaddrs) {
            if (!MultiPlayer.ativado_remotehosts)
                show_refreshing = false;
            boolean adiciona = true;
            if (local != null) {
                if (!local.equals(ip, NearbyConnectionsAux.TCP_port, NearbyConnectionsAux.UDP_port)) {
                    hortaddrs.remove(0);
                    adiciona = true;
                } else adiciona = false;
            }
            if (adiciona) {
                local = new ServerInfo(ip, NearbyConnectionsAux.TCP_port, NearbyConnectionsAux.UDP_port);
                hortaddrs.add(0, local);
            }
        }
    }
}
