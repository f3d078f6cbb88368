package com.cysalia.marcelo.lostminer.game;

import android.opengl.GLSurfaceView;
import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.chunk.AllChunks;
import com.cysalia.marcelo.lostminer.droidstuff.Textos;
import com.cysalia.marcelo.lostminer.globalvalues.Achievements;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.LivrosAux;
import com.cysalia.marcelo.lostminer.globalvalues.MobsValues;
import com.cysalia.marcelo.lostminer.globalvalues.OtherTipos;
import com.cysalia.marcelo.lostminer.globalvalues.TreasureAux;
import com.cysalia.marcelo.lostminer.itens.Book;
import com.cysalia.marcelo.lostminer.menus.MessageInfoManager;
import com.cysalia.marcelo.lostminer.menus.UsualGui;
import com.cysalia.marcelo.lostminer.multiplayer.MultiPlayer;
import com.cysalia.marcelo.lostminer.objs.BloodSplatter;
import com.cysalia.marcelo.lostminer.objs.BodyExplosion;
import com.cysalia.marcelo.lostminer.objs.GotaSangue;
import com.cysalia.marcelo.lostminer.objs.MagePower;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.DayCycle;
import com.cysalia.marcelo.lostminer.utils.ManejaEfeitos;
import com.cysalia.marcelo.lostminer.utils.MyLinkedList;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;

import other.playservices.LeaderBoardsAux;

public class MRenderer implements GLSurfaceView.Renderer {
    public DayCycle daycycle;
    public FrameBuffer fb;

    public ObjetoPlayer player;
    public UsualGui gui1;
    public BodyExplosion bodyexpl;
    public ManageEnergia energia;

    public static boolean CRIATIVO;

    private GotaSangue gotasangue;
    public MyLinkedList<Object3D> bloods;
    private int lastSplattedI, lastSplattedJ;
    private TreasureAux treasureaux;

    /******************************** Etc. *******************************/
    private long lastTibum, lastBook, lastTibumMob;
    public int[] last_pos;
    private boolean exibindoInfoExtra;
    private int qualExtra;
    private MessageInfoManager infoingame;
    private boolean checou_blessed;
    private ManageMobs mm;

    public World ChunksWorld;

    /****************************** Metodos publicos **********************************/

    public void splatWater(float alfa, float posX, float posY, boolean fazsom, boolean usa_lava, boolean player_splat, int i_water, int j_water) {
        if (fazsom) {
            if (player_splat) {
                // Player splashes are throttled to one sound per 100 ms. Other splashes use their
                // own 50 ms timer, so they never silence the player's.
                if (System.currentTimeMillis() - lastTibum >= 100) {
                    ManejaEfeitos.getInstance().splash();
                    lastTibum = System.currentTimeMillis();
                }
            } else {
                if (System.currentTimeMillis() - lastTibumMob >= 50) {
                    ManejaEfeitos.getInstance().splashOutros(usa_lava, i_water, j_water);
                    lastTibumMob = System.currentTimeMillis();
                }
            }
        }
        // Alfa at 0.5 or above gives the false variant of the droplet splat, below 0.5 the true
        // one.
        if (alfa >= 0.5)
            gotasangue.splatWater(posX, posY, false);
        else
            gotasangue.splatWater(posX, posY, true);
    }

    public void splatLava() {
        // Shares lastTibum with player water splashes, so a lava sound also mutes a player water
        // splash within 100 ms, and the reverse.
        if (System.currentTimeMillis() - lastTibum >= 100) {
            ManejaEfeitos.getInstance().splashLava();
            lastTibum = System.currentTimeMillis();
        }
    }

    /**
     * Bota sangue no chao
     */
    public void splatBlood(int i, int j, float x, float y, boolean player_splat, boolean isTNT) {
        boolean podefazer = true;
        // i == -1 means the caller has no cell, so the last known player cell from last_pos is
        // used. j is replaced too, whatever was passed.
        if (i == -1) {
            i = last_pos[0];
            j = last_pos[1];
        }
        // x == -1 is the "no position" sentinel. The position is derived from the cell at 10 units
        // per block, e.g. i=3, j=5 gives x=50, y=30.
        if (x == -1) {
            x = 10 * j;
            y = 10 * i;
        }
        gotasangue.splat(x, y, player_splat);
        // Repeated player splats on the same cell once more than 8 decals exist add nothing new.
        // Instead the head of the list (the most recent insert) gets transparency 10, which keeps
        // the decal count bounded.
        if (bloods.size > 8 && lastSplattedI == i && lastSplattedJ == j && player_splat) {
            podefazer = false;
            Object3D temp_blood;
            temp_blood = bloods.getFirst();
            if (temp_blood != null) {
                temp_blood.setTransparency(10);
            }
        }
        if (GameConfigs.showBlood && podefazer && !isTNT) {
            Object3D temob = BloodSplatter.getSurfaceObject3DofChunk(i, j, player_splat);
            if (temob != null) {
                // A large sort offset makes the decal sort apart from the chunk geometry it
                // overlays.
                temob.setSortOffset(50000.0f);
                ChunksWorld.addObject(temob);
                bloods.insert_beginning(temob);
            }
            // Recorded only when a splat is attempted. A TNT splat or blood turned off leaves the
            // previous cell as the reference for the repeat check.
            lastSplattedI = i;
            lastSplattedJ = j;
        }
    }

    public void destroiCrate(int i, int j, float posx, float posy, int idrecompensa, int qualTipoTem) {
        if (qualTipoTem == 75) {
            int qtosLoot = treasureaux.setToMageLoot();
            for (int f = 0; f < qtosLoot; f++) {
                int[] temp = treasureaux.getMageLoot(f);
                joga_item_no_chao(temp[0], false, temp[1], -1, null, i, j, true, true, posx, posy, true, true, 0);
            }
        }
        if (qualTipoTem == 85) {
            joga_item_no_chao(852, false, 1, -1, null, i, j, true, true, posx, posy, true, true, 0);
            joga_item_no_chao(898, false, 1, -1, null, i, j, true, true, posx, posy, true, true, 0);
            joga_item_no_chao(32, false, 1, -1, null, i, j, true, true, posx, posy, true, true, 0);
            joga_item_no_chao(75, false, 1, -1, null, i, j, true, true, posx, posy, true, true, 0);
            joga_item_no_chao(920, false, 1, -1, null, i, j, true, true, posx, posy, true, true, 0);
        }
    }

    public void mataMob(int i, int j, float posx, float posy, int qualTipoTem, int dequemato, boolean br_splat, boolean fazsom_splat, boolean FoiPlayer, boolean agressivo, int qualRecompensa) {
        if (qualRecompensa != 0)
            if (MultiPlayer.HostOrSolo())
                joga_item_no_chao(qualRecompensa, false, 1, OtherTipos.maxGastavel(qualRecompensa, false), null, i, j, false, true);

        if (!MobsValues.slimeExplosivo(qualTipoTem))
            bodyexpl.explode(posx, posy, qualTipoTem);
        else
            showEspSlime(1, i, j, posx, posy, qualTipoTem, true);
        if (dequemato == 1) {
            if (FoiPlayer)
                player.esse.bl.bloodyCurrentItem(br_splat);
            splatBlood(i, j, posx, posy, false, fazsom_splat);
        }
        if (MobsValues.isTransporte(qualTipoTem)) {
            ManejaEfeitos.getInstance().quebra(i, j);
        }
        if (FoiPlayer) {
            if (agressivo)
                if (MobsValues.getDano(qualTipoTem) >= 1) {
                    // Creative mode still grants achievements but does not report to the
                    // leaderboard.
                    if (!CRIATIVO)
                        LeaderBoardsAux.matouAgressiveMob();
                    Achievements.fezO(13);
                    Achievements.fezO(60);
                }
            if (qualTipoTem == 12)
                Achievements.fezO(49);
            if (MobsValues.isZombie(qualTipoTem))
                Achievements.fezO(50);
            if (MobsValues.isSkeleton(qualTipoTem))
                Achievements.fezO(51);
            if (qualTipoTem == 62)
                Achievements.fezO(142);
            if (qualTipoTem == 75) {
                // Types 75 and 85 spawn a type-118 mob at the death spot with a random horizontal
                // push in [-10, 10] and an upward value of 30.
                ClassContainer.mm.addMobVisivel(6, 118, -1, -1, MobsValues.getMaxCoracoes(118), ClassContainer.renderer.daycycle.tiques,
                        ClassContainer.renderer.daycycle.tiques, posx, posy, 0, 0, 75, null, (float) ((0.5 - Math.random()) * 20), 30);
            }
            if (qualTipoTem == 85) {
                ClassContainer.mm.addMobVisivel(6, 118, -1, -1, MobsValues.getMaxCoracoes(118), ClassContainer.renderer.daycycle.tiques,
                        ClassContainer.renderer.daycycle.tiques, posx, posy, 0, 0, 85, null, (float) ((0.5 - Math.random()) * 20), 30);
            }
            if (qualTipoTem == 7) {
                float rand = (float) Math.random(), tempchance;
                if (lastBook == 0)
                    tempchance = 1;
                else
                    tempchance = (float) (0.6f);
                // Achievement checks run after the lastBook check and overwrite it. A player with
                // achievement 114 gets 0.005 even when 85 also holds.
                if (Achievements.jaFezO(85))
                    tempchance = 0.01f;
                if (Achievements.jaFezO(114))
                    tempchance = 0.005f;
                // Chance only counts once 66600 ms have passed since the last drop. lastBook
                // starts at 0, so the first boss kill always qualifies on time and has chance 1.
                if (rand <= tempchance && System.currentTimeMillis() - lastBook >= 66600) {
                    lastBook = System.currentTimeMillis();
                    joga_item_no_chao(17, false, 1, -1, new Book(LivrosAux.getIdForBook(R.string.boss1)), i, j, true, false);
                }
                // Recorded after the roll, so the first kill rolls with the earlier chance and
                // later kills roll at 0.01 or lower.
                Achievements.fezO(85);
            }
        }
    }

    public boolean usaMagic(boolean IsLeft, float inx, float iny) {
        boolean jogou = false;
        if (OtherTipos.ehMagic(gui1.getIdSelected(), gui1.getTypeSelected() == 1)) {
            int qualIDMagico = gui1.getIdSelected();
            int quallado = player.qualdirecao;
            // Each magic ID is tied to one button. 664 fires only with left, 665 and 666 only with
            // right. Returning false leaves the item unspent.
            if (qualIDMagico == 664 && !IsLeft)
                return false;
            if (qualIDMagico == 665 && IsLeft)
                return false;
            if (qualIDMagico == 666 && IsLeft)
                return false;

            // 665 keeps the current facing, since its power starts at the player. The others turn
            // toward the target, and an equal x keeps the old facing.
            if (qualIDMagico != 665) {
                // faces the side of the target point
                if (inx > player.posJPCT.x) {
                    quallado = 1;
                }
                if (inx < player.posJPCT.x) {
                    quallado = -1;
                }
            }

            player.vaiColocarBloco(quallado);

            if (qualIDMagico == 664)
                showMagePowerByPlayer(quallado, inx, iny, MagePower.SPLAT1, player.posJPCT.x, player.posJPCT.y, true,
                        0, true);
            if (qualIDMagico == 665)
                showMagePowerByPlayer(quallado, player.posJPCT.x, player.posJPCT.y, MagePower.BALL1, player.posJPCT.x,
                        player.posJPCT.y, true, 0, true);
            if (qualIDMagico == 666)
                showMagePowerByPlayer(quallado, player.posJPCT.x, player.posJPCT.y, MagePower.SYMBOLS, inx, iny, true,
                        0, true);
            // Reached only after a power was shown, so a rejected button never spends the item.
            gui1.gastaItemAtual();
            jogou = true;
        }
        return jogou;
    }

    public void usaSerra() {
        int quallado = player.qualdirecao;
        player.vaiColocarBloco(quallado);
        showMagePowerByPlayer(quallado, player.posJPCT.x, player.posJPCT.y, MagePower.LAMINA_P, player.posJPCT.x,
                player.posJPCT.y, true, 0, true);
        ManejaEfeitos.getInstance().attackOrc3(last_pos[0], last_pos[1], true);
    }

    public void atiraObjetoMob(int tipomob, float posx, float posy, int quallado, float forcaX, float forcaY, int quantidade) {
        float xonde = posy, aux;
        aux = xonde;
        // The first argument is derived from posy (xonde is the y value). When the block 5 units
        // off that position is not type 0, aux gains 3, which the -3 below cancels. Otherwise the
        // spawn sits 3 units lower.
        if (AllChunks.getBlockTipoSEMPRECONCEITO(getI(xonde - 5), getJ(posx), 1) != 0) {
            aux += 3;
        }
        mm.addMobVisivel(6, tipomob, -1, -1, MobsValues.getMaxCoracoes(tipomob), daycycle.tiques,
                daycycle.tiques, posx, aux - 3, 0, quantidade, 0, null, quallado * forcaX, forcaY * -1);
    }

    public void releaseInfo() {
        // The extra heart is granted only when the message is dismissed, not when it is shown.
        // qualExtra is reset so a second release cannot grant it twice.
        if (qualExtra != 0) {
            ManejaEfeitos.getInstance().getBlessedHeart();
            energia.addExtraHeart(qualExtra);
            qualExtra = 0;
        }
        exibindoInfoExtra = false;
        despausa();
    }

    /**
     * Clears earlier lines first, so each call replaces the message rather than appending to it.
     */
    public void showInfo(String... valor) {
        infoingame.clear();
        for (String v : valor)
            infoingame.addString(fb, v);
        infoingame.start();
        exibindoInfoExtra = true;
    }

    public void getExtraHeartBlessed() {
        if (!CRIATIVO) {
            // checou_blessed stops the check after the first call, even if no heart could be added
            // then.
            if (!checou_blessed) {
                checou_blessed = true;
                if (energia.canExtraHeart(1)) {
                    qualExtra = 1;
                    showInfo(Textos.getString(R.string.ui148), Textos.getString(R.string.ui148b));
                    LeaderBoardsAux.completouConquista(1);
                }
            }
        }
    }

    /**
     * Unlike the blessed heart there is no one-shot flag, so this re-offers whenever
     * canExtraHeart(2) holds.
     */
    public void getExtraHeartAllHeads() {
        if (!CRIATIVO)
            if (energia.canExtraHeart(2)) {
                qualExtra = 2;
                showInfo(Textos.getString(R.string.ui149), Textos.getString(R.string.ui148b));
                LeaderBoardsAux.completouConquista(2);
            }
    }

}
