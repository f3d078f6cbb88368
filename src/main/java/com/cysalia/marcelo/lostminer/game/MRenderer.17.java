package com.cysalia.marcelo.lostminer.game;
import android.opengl.GLSurfaceView;
import com.cysalia.marcelo.lostminer.VersionValues;
import com.cysalia.marcelo.lostminer.chunk.AllChunks;
import com.cysalia.marcelo.lostminer.chunk.Foco;
import com.cysalia.marcelo.lostminer.chunk.Objs;
import com.cysalia.marcelo.lostminer.globalvalues.Achievements;
import com.cysalia.marcelo.lostminer.globalvalues.BlocosTipos;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.MobsValues;
import com.cysalia.marcelo.lostminer.globalvalues.OtherTipos;
import com.cysalia.marcelo.lostminer.itens.StableManager;
import com.cysalia.marcelo.lostminer.menus.UsualGui;
import com.cysalia.marcelo.lostminer.menus.adsaux.CriativoTimeAux;
import com.cysalia.marcelo.lostminer.menus.tutorial.TutorialManager;
import com.cysalia.marcelo.lostminer.mobs.Mob;
import com.cysalia.marcelo.lostminer.utils.DayCycle;
import com.cysalia.marcelo.lostminer.utils.MLogger;
import com.cysalia.marcelo.lostminer.utils.ManejaEfeitos;
import java.util.Random;

public class MRenderer implements GLSurfaceView.Renderer {


    public static boolean CRIATIVO;

    public DayCycle daycycle;

    public ObjetoPlayer player;

    public Objs objetos;

    public Foco foco;

    public UsualGui gui1;

    public ManageChunks cv;

    private ManageMobs mm;

    private int[] sendo_quedrado_aux;

    public int[] last_pos;

    public long cabecasColetadas;

    private CriativoTimeAux criatblit;



    /**
     * Handles a placement click at cell (c_x, c_y), where c_y is the column compared against the
     * player's last_pos[1]. Each branch consumes the selected item only after the world change
     * succeeds.
     */
    private void putItem(int c_x, int c_y){

        // A magic use takes the whole click, so nothing is placed and no item is spent.
        if(usaMagic(true, foco.getPosClicadaFloat()[0], foco.getPosClicadaFloat()[1])){

            return;
        }



        // Keeps the selected id and a 1/0 flag for 3D type; every ManejaEfeitos.put call below
        // reads these two values.
        sendo_quedrado_aux[0] = gui1.getIdSelected();
        sendo_quedrado_aux[1] = gui1.getTypeSelected()==1?1:0;

        //COLOCANDO 3D
        if(gui1.getTypeSelected() == 1){

            int idcp = gui1.getIdSelected();

            boolean podeColocar = true;

            // In creative mode, unless a build flag is set, filling a cell with an empty layer
            // must first be allowed by criatblit.putBloco. A refusal stops only the 3D placement;
            // the later branches still run.
            if(CRIATIVO && !GameConfigs.ehtop && !GameConfigs.DEBUG_FOR_SCREENSHOTS) {
                int tp1 = AllChunks.getBlockTipo(c_x, c_y, 0);
                if (tp1 == 0 || AllChunks.getBlockTipo(c_x, c_y, 1) == 0){
                    podeColocar = criatblit.putBloco();
                }
            }
            if(podeColocar){

                int refBlocoEscada = idcp;
                // For stair ids the value is multiplied by cv.getBlocoDir(c_y), so the sign stores
                // the facing.
                if(BlocosTipos.ehEscada(refBlocoEscada) != 0){
                    refBlocoEscada *= cv.getBlocoDir(c_y);
                }


                if(cv.addBloco(c_x, c_y, refBlocoEscada)){

                    int yP = last_pos[1];
                    // The placing animation plays only while the player has no horizontal speed.
                    // It gets -1 when the target column is lower than the player's, 1 when higher
                    // and 0 when they match.
                    if(player.v.x == 0) {
                        if (yP > c_y) player.vaiColocarBloco(-1);
                        else if (yP < c_y) player.vaiColocarBloco(1);
                        else player.vaiColocarBloco(0);
                    }

                    if(TutorialManager.exibindoTutorial){
                        TutorialManager.actSpecial();
                    }

                    // Runs only after addBloco succeeded, so a refused block never registers a
                    // sponge.
                    if(idcp == 178){
                        addSponge(c_x, c_y);
                    }

                    gui1.subtractItem();

                    ManejaEfeitos.getInstance().put(sendo_quedrado_aux[0], sendo_quedrado_aux[1], -1, -1);
                    // No achievements are counted while the tutorial is showing.
                    if(!TutorialManager.exibindoTutorial) {

                        Achievements.fezO(55);
                        Achievements.fezO(65);

                        if (idcp == 39) {
                            Achievements.fezO(61);
                        }
                    }


                }
            }
        }






        boolean ehArma = OtherTipos.atiravel(gui1.getIdSelected(), gui1.getTypeSelected() == 1) || OtherTipos.ehArco(gui1.getIdSelected(), gui1.getTypeSelected() == 1);
        // Creative mode with a type-0 selection that is not a throwable or bow counts as a
        // creative click. Unless CR_ONEHIT is set, it counts only when gui1.selected is 0.
        boolean criativo_mato = gui1.getTypeSelected() == 0 && CRIATIVO && !ehArma;
        if(criativo_mato && !GameConfigs.CR_ONEHIT && gui1.selected != 0) criativo_mato = false;



        //COLOCANDO QQ COISA
        if(gui1.getTypeSelected() == 2 || criativo_mato){

            int idcp = gui1.getIdSelected();




            // Trophy placement updates the head count before the id may be changed below.
            if(OtherTipos.ehHeadTrophy(idcp)){
                cabecasColetadas = OtherTipos.colocouTrofeu(idcp, cabecasColetadas);
            }


            // Item 179 is swapped for 180, 181 or 182 with roughly equal odds. The thresholds are
            // 0.33 and 0.66 on one random draw.
            if(idcp == 179) {
                double rrr = (float) Math.random();
                if (rrr <= 0.33) idcp = 180;
                else if (rrr <= 0.66) idcp = 181;
                else idcp = 182;
            }

            if(idcp == 521) {
                // The mob spawns only when layer 1 of the cell is empty and the player has not
                // just thrown. Item 291 is then given back through removeuAlgo, the same id that
                // is treated as an empty bucket further down.
                if(AllChunks.getBlockTipo(c_x, c_y, 1) == 0 && !player.arremessou) {
                    ManejaEfeitos.getInstance().put(sendo_quedrado_aux[0], sendo_quedrado_aux[1], -1, -1);
                    gui1.subtractItem();
                    mm.addMobVisivel(6, 47, c_x, c_y, MobsValues.getMaxCoracoes(47), daycycle.tiques, daycycle.tiques, 0, 0, 0, 0, 0, null);
                    removeuAlgo(291, 1, false, false, false, last_pos[0], last_pos[1], 0, 0, null, true, false, true);
                }
            }



            //SOLTA O MOB DA GARRAFA
            if(OtherTipos.ehMobGarrafa(idcp, false)) {
                // Same rule as above, but the spawned mob comes from the bottle id.
                if(AllChunks.getBlockTipo(c_x, c_y, 1) == 0 && !player.arremessou) {
                    ManejaEfeitos.getInstance().put(sendo_quedrado_aux[0], sendo_quedrado_aux[1], -1, -1);
                    gui1.subtractItem();
                    int qualmob = OtherTipos.getMobGarrafa(idcp);
                    mm.addMobVisivel(6, qualmob, c_x, c_y, MobsValues.getMaxCoracoes(qualmob), daycycle.tiques, daycycle.tiques, 0, 0, 0, 0, 0, null);
                    removeuAlgo(291, 1, false, false, false, last_pos[0], last_pos[1], 0, 0, null, true, false, true);
                }
            }




            //cadeiras
            if(idcp == 254 || idcp == 257 || idcp == 260 || idcp == 263 || idcp == 266 ||
                idcp == 269 || idcp == 272 || idcp == 275 || idcp == 278) {

                // Chairs take a facing only when layer 1 and the item slot are empty. In the
                // player's own column the facing is player.qualdirecao; otherwise it is the sign
                // of the column difference.
                if(AllChunks.getBlockTipo(c_x, c_y, 1) == 0 && AllChunks.getItem(c_x, c_y) == 0) {
                    int lado;
                    if(c_y == last_pos[1]) lado = player.qualdirecao;
                    else lado = c_y > last_pos[1] ? 1 : -1;
                    idcp = OtherTipos.getCadeiraLado(idcp, lado);
                }
            }






            //ovo vira um item aleatorio
            boolean ehOvo = false;
            // An egg converts only on a cell whose layer 0 is filled and whose layer 1 is empty.
            // nextInt(7) yields 0 to 6, mapped to ids -16 to -22 in order.
            if(idcp == -15 && AllChunks.getBlockTipo(c_x, c_y, 0) != 0 && AllChunks.getBlockTipo(c_x, c_y, 1) == 0) {

                Random random = new Random();
                int eggid = random.nextInt(6+1);
                if(eggid == 0) {
                    idcp = -16;
                }
                if(eggid == 1) {
                    idcp = -17;
                }
                if(eggid == 2) {
                    idcp = -18;
                }
                if(eggid == 3) {
                    idcp = -19;
                }
                if(eggid == 4) {
                    idcp = -20;
                }
                if(eggid == 5) {
                    idcp = -21;
                }
                if(eggid == 6) {
                    idcp = -22;
                }
                if(eggid == 7) {
                    if(VersionValues.setToGDX) {
                        idcp = -16;
                    }else{
                        idcp = -23;
                    }
                }
                // Set only after a conversion, so the egg achievement needs an actual converted
                // egg.
                ehOvo = true;
            }



            boolean ehEsgoto = false;

            // A creative click never places a colocavel item; it falls through to the else branch
            // instead.
            if(OtherTipos.isColocavel(idcp) && !criativo_mato) {



                // A stable is placed under its converted id. ehEsgoto makes the original id get
                // registered with StableManager once the placement succeeds.
                if(OtherTipos.ehStable(idcp)){
                    idcp = OtherTipos.getStable(idcp, false);
                    ehEsgoto = true;
                }


                //colocar muda de árvore
                if (OtherTipos.ehSapling(idcp)) {
                    boolean colocou;
                    // The sapling goes in using the raw selected id, not idcp.
                    colocou = cv.plantaArvore(gui1.getIdSelected(), c_x, c_y);
                    if(colocou){
                        //repoem no gui como gasto qq item
                        ManejaEfeitos.getInstance().plantaArv(sendo_quedrado_aux[0], c_x, c_y);
                        //tirar do gui e cancelar
                        gui1.subtractItem();
                        int yP = last_pos[1];
                        if(yP > c_y) player.vaiColocarBloco(-1);
                        else if(yP < c_y) player.vaiColocarBloco(1);
                        else player.vaiColocarBloco(0);
                        Achievements.fezO(7);
                        curupiraAux(true);
                    }
                }else{


                    // Item 79 on an empty layer 0 needs a filled layer 1 at c_x+1 and places
                    // object 33 instead. Otherwise it places object 1. Any nonzero add spends the
                    // item, but only a positive add counts for the achievement.
                    if(idcp == 79) {
                        if(AllChunks.getBlockTipo(c_x, c_y, 0) == 0) {
                            if(AllChunks.getBlockTipo(c_x+1, c_y, 1) != 0) {
                                int add = cv.addObj(c_x, c_y, 33);
                                if (add != 0) {
                                    ManejaEfeitos.getInstance().put(sendo_quedrado_aux[0], sendo_quedrado_aux[1], -1, -1);
                                    gui1.subtractItem();
                                    if(add > 0) Achievements.fezO(52);
                                    int yP = (int)Math.signum(c_y-last_pos[1]);
                                    player.vaiColocarBloco(yP);
                                }
                            }
                        }else {
                            int add = cv.addObj(c_x, c_y, 1);
                            if (add != 0) {
                                ManejaEfeitos.getInstance().put(sendo_quedrado_aux[0], sendo_quedrado_aux[1], -1, -1);
                                gui1.subtractItem();
                                if(add > 0) Achievements.fezO(52);

                                int yP = (int)Math.signum(c_y-last_pos[1]);
                                player.vaiColocarBloco(yP);
                            }
                        }

                    }else
                    if(idcp == 519) {
                        // Item 519 follows the same layout rule as 79, placing 520 when it hangs
                        // beside the neighbour at c_x+1.
                        if(AllChunks.getBlockTipo(c_x, c_y, 0) == 0) {
                            if(AllChunks.getBlockTipo(c_x+1, c_y, 1) != 0 && cv.addObj(c_x, c_y, 520) != 0) {
                                ManejaEfeitos.getInstance().put(sendo_quedrado_aux[0], sendo_quedrado_aux[1], -1, -1);
                                gui1.subtractItem();
                                int yP = (int)Math.signum(c_y-last_pos[1]);
                                player.vaiColocarBloco(yP);
                            }
                        }else if (cv.addObj(c_x, c_y, 519) != 0) {
                            ManejaEfeitos.getInstance().put(sendo_quedrado_aux[0], sendo_quedrado_aux[1], -1, -1);
                            gui1.subtractItem();
                            int yP = (int)Math.signum(c_y-last_pos[1]);
                            player.vaiColocarBloco(yP);
                        }
                    }else{





                        // Items 326, 323 and 327 pour a fluid. Items 324 and 291 are empty
                        // containers that pick one up.
                        boolean colocaAgua = idcp == 326 || idcp == 323;
                        boolean caldeiraVazia = idcp == 324;
                        boolean baldeVazio = idcp == 291;
                        boolean colocaLava = idcp == 327;
                        if(!colocaAgua && !colocaLava){

                            if(!caldeiraVazia && !baldeVazio) {

                                //portas viram para o lado do jogador
                                int idObj = idcp;
                                // When the player is in the target column, the door faces
                                // player.qualdirecao. Otherwise it faces by which side the target
                                // lies on.
                                if(OtherTipos.ehPorta(idcp)){
                                    int yP = last_pos[1];
                                    int direcao = player.qualdirecao;
                                    if((yP == c_y && direcao == -1) || yP > c_y) idObj = OtherTipos.getPortaEsq(idcp, false);
                                    if((yP == c_y && direcao == 1) || yP < c_y) idObj = OtherTipos.getPortaDir(idcp, false);
                                }


                                boolean nunca_vai_ser_te_pegar_na_mao = idcp == 293;
                                boolean espetinho = idcp == 300;
                                boolean quadpoly = idcp == 441;
                                boolean tntBib = idcp == 530;
                                boolean tntDropBib = idcp == 531;

                                // addObj returns 0 on failure; no item is spent and no effect
                                // plays in that case.
                                int add = cv.addObj(c_x, c_y, idObj);


                                if(add != 0) {
                                    int yX = (int)Math.signum(c_y-last_pos[1]);
                                    player.vaiColocarBloco(yX);
                                    if(OtherTipos.isTrailIG(idObj)){
                                        ManejaEfeitos.getInstance().put_rail();
                                    }else {
                                        ManejaEfeitos.getInstance().put(sendo_quedrado_aux[0], sendo_quedrado_aux[1], -1, -1);
                                    }
                                    gui1.subtractItem();


                                    // The follow-up registrations run only when add is exactly 1.
                                    // Other nonzero results spend the item but skip them.
                                    boolean testa_achievements = add == 1;

                                    if (testa_achievements) {

                                        if(ehEsgoto){
                                            StableManager.addStable(OtherTipos.getStableOriginal(idcp), c_x, c_y);
                                        }

                                        if(ehOvo) {
                                            Achievements.fezO(64);
                                        }

                                        // These ids get refactObj with the original idcp after
                                        // placement.
                                        if(espetinho){
                                            cv.refactObj(c_x, c_y, idcp);
                                        }
                                        if(quadpoly){
                                            cv.refactObj(c_x, c_y, idcp);
                                        }
                                        if(tntBib){
                                            cv.refactObj(c_x, c_y, idcp);
                                        }
                                        if(tntDropBib){
                                            cv.refactObj(c_x, c_y, idcp);
                                        }
                                        if(OtherTipos.ehPorta(idcp)) Achievements.fezO(54);
                                        if(OtherTipos.ehEscada(idcp)) Achievements.fezO(57);

                                        if(idcp == 782){
                                            addCofre(c_x, c_y);
                                        }
                                        if(nunca_vai_ser_te_pegar_na_mao){
                                            addTeleporte(c_x, c_y);
                                        }
                                        if(idcp == 350){
                                            addRubber(c_x, c_y);
                                        }


                                        // Placing a fence checks stable achievements and rewards
                                        // 38 once if an animal mob already stands in the cell.
                                        if(OtherTipos.ehCercado(idcp)){
                                            StableManager.checkaAchievements();
                                            if(!Achievements.jaFezO(38)){
                                                if(mm.temMobAnimalAqui(c_x, c_y)){
                                                    Achievements.fezO(38);
                                                }

                                            }


                                        }

                                        if(idcp == 294){//PLACA

                                            addPlaca(c_x, c_y);
                                            Achievements.fezO(56);
                                        }
                                    }
                                }

                            }else {
                                //LAVA ou AGUA
                                MLogger.println("pega agua ou lava?");

                                // Picking up needs a fluid in the cell, and container 291 cannot
                                // take lava. A 324 container fills to 326 with water or 327 with
                                // lava; a 291 container always becomes 323.
                                int fluido = cv.getFluid(c_x, c_y);
                                boolean efluido_up = fluido != 0;
                                boolean isLava = OtherTipos.isLava(fluido);

                                //balde vazio nao pega lava
                                if(isLava && baldeVazio) efluido_up = false;
                                if(efluido_up){
                                    int yX = (int)Math.signum(c_y-last_pos[1]);
                                    player.vaiColocarBloco(yX);
                                    // The fluid is removed before the container is swapped.
                                    cv.remAgua(c_x, c_y);
                                    int cheio = 327;
                                    if(caldeiraVazia) {
                                        if(!isLava) cheio = 326;
                                    }else cheio = 323;

                                    ManejaEfeitos.getInstance().bucket(true, isLava);
                                    gui1.replaceItem(cheio);
                                }

                            }
                        }else if (AllChunks.getBlockTipo(c_x, c_y, 1) == 0) {
                            int add = colocaLava ? -1001 : -1000;

                            int yP = (int)Math.signum(c_y-last_pos[1]);
                            player.vaiColocarBloco(yP);

                            ManejaEfeitos.getInstance().bucket(false, colocaLava);
                            cv.addAguaEspecial(c_x, c_y, add);
                            int vazio = idcp != 326 && idcp != 327 ? 291 : 324;
                            gui1.replaceItem(vazio);
                        }
                    }
                }


            }else {
                // A mob box releases its mob only into an empty layer 1. Spawn flags are set only
                // when addMobVisivel returned a mob, but the box is spent either way.
                if(OtherTipos.getMobCaixa(gui1.getIdSelected()) != 0){

                    if(AllChunks.getBlockTipo(c_x, c_y, 1) == 0) {
                        int qualmob = OtherTipos.getMobCaixa(gui1.getIdSelected());

                        ManejaEfeitos.getInstance().soltaAnimal(qualmob);
                        Mob mob = mm.addMobVisivel(6, qualmob, c_x, c_y, MobsValues.getMaxCoracoes(qualmob), daycycle.tiques, daycycle.tiques, 0, 0, 0, 0, 0, null);
                        if(mob != null)
                            mob.checka_achs_epscial = true;
                        gui1.subtractItem();
                        ManejaEfeitos.getInstance().quebra();

                        int yX = (int)Math.signum(c_y-last_pos[1]);
                        player.vaiColocarBloco(yX);
                    }
                }else
                    {

                        // Item 67 first tries to grow a plant at the cell and only then tries
                        // turning the cell to grass. Each path spends the item only on success.
                        if (gui1.getIdSelected() == 67) {
                            //grow arv
                            if(cv.getPlant(null, c_x, c_y, false, true) != null) {

                                int yX = (int)Math.signum(c_y-last_pos[1]);
                                player.vaiColocarBloco(yX);
                                //repoem no gui como gasto qq item
                                ManejaEfeitos.getInstance().plantaArv(sendo_quedrado_aux[0], c_x, c_y);
                                //tirar do gui e cancelar
                                gui1.subtractItem();
                                Achievements.fezO(27);

                            }else
                            //grass
                            {
                                if (turnGrama(c_x, c_y)) {
                                    int yX = (int)Math.signum(c_y-last_pos[1]);
                                    player.vaiColocarBloco(yX);
                                    ManejaEfeitos.getInstance().plantGrass();
                                    gui1.subtractItem();
                                }
                            }
                        } else if (OtherTipos.isPincel(gui1.getIdSelected())) {//PINCEL
                            int tp, cor;
                            boolean c2 = false;
                            boolean cr = false;
                            // The brush tries layer 1 first and falls back to layer 0 when it is
                            // empty. If the front already has that colour, it tries the back
                            // layer. c2 picks which layer mudaBloco rewrites.
                            tp = AllChunks.getBlockTipoSEMPRECONCEITO(c_x, c_y, 1);

                            if (tp == 0) {
                                tp = AllChunks.getBlockTipoSEMPRECONCEITO(c_x, c_y, 0);
                            } else c2 = true;

                            if (tp != 0 && BlocosTipos.podeSerPintado(tp)) {

                                cor = OtherTipos.getPincelColor(gui1.getIdSelected());
                                int oint = BlocosTipos.getColored(tp, cor);

                                ManejaEfeitos.getInstance().pinta(-1, -1);
                                int yX = (int)Math.signum(c_y-last_pos[1]);
                                player.vaiColocarBloco(yX);
                                // When oint equals tp, the block is already that colour, so
                                // nothing changes unless the back layer can still take the colour.
                                if (oint == tp) {
                                    //ja tem essa cor na frente, tenta pintar o fundo
                                    if (c2) {
                                        int tp2 = AllChunks.getBlockTipoSEMPRECONCEITO(c_x, c_y, 0);
                                        if (BlocosTipos.podeSerPintado(tp2)) {
                                            oint = BlocosTipos.getColored(tp2, cor);
                                            if (oint != tp2) {
                                                cr = true;
                                            }
                                        }
                                        c2 = false;
                                    }
                                } else cr = true;

                                if (cr) {
                                    AllChunks.mudaBloco(oint, c_x, c_y, c2 ? 1 : 0, false, true);
                                    gui1.gastaItemAtual();
                                    // Colour -11 counts for a different achievement than every
                                    // other colour.
                                    if(cor != -11) Achievements.fezO(108);
                                    else Achievements.fezO(156);
                                }

                            }

                        } else if (CRIATIVO && !ehArma)
                        {//MODO CRIATIVO CLICA

                            int item;
                            int idSelecionado = gui1.getIdSelected();
                            // Creative clicks with nothing selected, or with a non-colocavel item,
                            // pick up an object into the inventory. With nothing selected and no
                            // object present, a destructible block is destroyed instead, front
                            // layer first.
                            if (!OtherTipos.isColocavel(idSelecionado) || idSelecionado == 0) {
                                if ((item = AllChunks.getItem(c_x, c_y)) != 0) {

                                    removeObjetoPaupavel(item, c_x, c_y);
                                    AllChunks.liberaItem(objetos, c_x, c_y, true, false, cv, false);
                                    int equivalente[] = new int[3];
                                    OtherTipos.getEquivalente(item, false, equivalente);
                                    joga_invetario(equivalente[0], 1, equivalente[1] == 1, false, false, -1, c_x, c_y, 0, 0, null, null, true);
                                } else {//MIDDLEBLOCK ou NAOPAUPAVEL
                                    //Se for um bloco solido
                                    int tp = AllChunks.getBlockTipoSEMPRECONCEITO(c_x, c_y, 1);
                                    boolean c2 = false;
                                    if (tp == 0) {
                                        tp = AllChunks.getBlockTipoSEMPRECONCEITO(c_x, c_y, 0);
                                    } else c2 = true;
                                    if (idSelecionado == 0 && tp != 0 && BlocosTipos.isDestrutivel(tp, c_x, c_y)) {
                                        cv.destroi(c_x, c_y, c2 ? 1 : 0, true);
                                    }
                                }
                            }

                        }
                    }



            }

        }


    }


}
