package com.cysalia.marcelo.lostminer.game;
import android.opengl.GLSurfaceView;
import com.cysalia.marcelo.lostminer.chunk.AllChunks;
import com.cysalia.marcelo.lostminer.globalvalues.Achievements;
import com.cysalia.marcelo.lostminer.globalvalues.BlocosTipos;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.MobsValues;
import com.cysalia.marcelo.lostminer.globalvalues.OtherTipos;
import com.cysalia.marcelo.lostminer.globalvalues.QuestFalas;
import com.cysalia.marcelo.lostminer.itens.Bau;
import com.cysalia.marcelo.lostminer.itens.BauManager;
import com.cysalia.marcelo.lostminer.itens.Book;
import com.cysalia.marcelo.lostminer.itens.CraftTable;
import com.cysalia.marcelo.lostminer.itens.FornoRecipes;
import com.cysalia.marcelo.lostminer.itens.StableManager;
import com.cysalia.marcelo.lostminer.menus.QuestBlit;
import com.cysalia.marcelo.lostminer.menus.SpeakBlit;
import com.cysalia.marcelo.lostminer.menus.UsualGui;
import com.cysalia.marcelo.lostminer.mobs.Mob;
import com.cysalia.marcelo.lostminer.mobs.actions.ActionCreator;
import com.cysalia.marcelo.lostminer.multiplayer.MultiPlayer;
import com.cysalia.marcelo.lostminer.objs.ParticlesNew;
import com.cysalia.marcelo.lostminer.objs.ParticulasFood;
import com.cysalia.marcelo.lostminer.utils.DayCycle;
import com.cysalia.marcelo.lostminer.utils.MLogger;
import com.cysalia.marcelo.lostminer.utils.ManejaEfeitos;

import other.playservices.LeaderBoardsAux;

/**
 * Renderer for the game's GLSurfaceView. Besides drawing, it handles player interactions with
 * placed objects (frame, stable, campfire, rack) and with mobs, and it tracks the mob being
 * carried and the active conversation.
 */
public class MRenderer implements GLSurfaceView.Renderer {

    public static boolean CRIATIVO = false;

    public ParticlesNew particlesNew;
    public ParticulasFood particulasFood;
    public static boolean em_alguma_quest = false;

    public DayCycle daycycle;

    public ObjetoPlayer player;
    public UsualGui gui1;
    public ManageChunks cv;

    private ManageMobs mm;

    public CraftTable craft;

    public QuestBlit questblit;
    private boolean completou_quest = false;

    public Mob mob_carregando; // mob sendo carregado

    private SpeakBlit speakblit;

    public boolean exibindoFala = false;
    public Mob talking;

    // posicao (x, y) usada para jogar itens do player
    public int[] last_pos;

    private int carrotsaux = 0;
    private float dt_solta_capivara = 0;
    private boolean solta_capivara = false;

    /**
     * Swaps the selected hand slot with slot 0 of the frame's storage. Returns true only when the
     * player put an item into the frame.
     */
    private boolean trataMoldura(int i, int j){
        MLogger.println("tratando moldura");
        Bau bau = BauManager.getBau(i, j);
        boolean saiuValorMoldura = false;
        int[] durabs = BauManager.getBauDur(bau, 0);
        int paginavalor = bau.paginab[0];
        int paginadur = durabs[0];
        int paginaquant = BauManager.getBauQuantidade(bau, 0)[0];
        Book paginabook = bau.books == null ? null : bau.books[0];

        boolean paginaisBlock = bau.is_block[0];
        int idlocal, durlocal, quantlocal;
        boolean ehBlockLocal;
        Book bookLocal;
        // costuma pegar o item selected como referencia
        {

            // selected is 1-based and 0 means no selection, so box is -1 in that case and the swap
            // is skipped.
            int box = gui1.selected - 1;
            if(box >= 0 && box < gui1.item_box.length){
                MLogger.println("entrou aqui");
                quantlocal = gui1.quant_box[box];
                ehBlockLocal = gui1.is_block_box[box];
                idlocal = gui1.item_box[box];
                durlocal = gui1.durab_box[box];
                bookLocal = gui1.book[box];

                // moldura e mao vazias: nada a trocar
                if(paginavalor == 0 && idlocal == 0)
                    return false;

                {
                    // troca

                    int quantpagina = paginavalor == 0 ? 0 : paginaquant;
                    boolean ehescada = false;
                    if(paginaisBlock){
                        ehescada = BlocosTipos.ehEscada(paginavalor) != 0;
                    }

                    gui1.setItem( box + 1, paginaisBlock, paginavalor, ehescada, quantpagina, paginadur, paginabook);
                    // Putting an empty hand in stores quantity 0, so the frame slot never keeps a
                    // stale count.
                    BauManager.setItemDirect(bau, 0, idlocal, ehBlockLocal, idlocal == 0 ? 0 : quantlocal, durlocal, bookLocal, 0, true);
                    if(idlocal != 0){
                        saiuValorMoldura = true;
                    }
                    // Object 441 is refreshed locally and, in multiplayer, sent to the others so
                    // all clients see the new frame content.
                    cv.refactObj(i, j, 441);
                    if(MultiPlayer.ehMultiPlayer()){
                        MultiPlayer.addObj(i, j, 441, true);
                    }

                }
            }

        }

        return saiuValorMoldura;
    }

    private boolean trataStable(int type, int i, int j){
        Bau bau = BauManager.getBau(i, j);
        // A missing storage entry is created on the spot, so later reads of paginab[0] never see a
        // null bau.
        if(bau == null){
            bau = BauManager.addBau(12, i, j);
        }
        int paginavalor = bau.paginab[0];
        int paginaquant = BauManager.getBauQuantidade(bau, 0)[0];
        int quantlocal, idlocal;

        int box = gui1.selected - 1;
        if(box < 0 || box >= gui1.item_box.length){
            return false;
        }

        quantlocal = gui1.quant_box[box];
        // Blocks can never go into a stable, whatever their id.
        if(gui1.is_block_box[box]){
            return false;
        }
        idlocal = gui1.item_box[box];

        // An empty hand on an occupied stable takes back the whole stack, and the object goes back
        // to its empty look. This check runs before the food check, so an empty hand never reaches
        // allowStableFood.
        if(idlocal == 0 && paginavalor != 0){
            gui1.setItem(box + 1, false, paginavalor, false, paginaquant, -1, null);
            BauManager.setItemDirect(bau, 0, 0, false,  0, -1, null, 0, true);
            cv.refactObj(i, j, OtherTipos.getStable(type, false));
            return true;
        } else if(OtherTipos.allowStableFood(type, idlocal)){
            if(paginavalor == 0){
                //coloca

                gui1.setItem(box + 1, false, 0, false, 0, -1, null);
                BauManager.setItemDirect(bau, 0, idlocal, false,  quantlocal, -1, null, 0, true);
                cv.refactObj(i, j, OtherTipos.getStable(type, true));

                if(idlocal == 36){
                    Achievements.fezO(128);
                }
                if(idlocal == 462){
                    Achievements.fezO(130);
                }

                return true;
            }else if(paginavalor == idlocal){

                // coloca sobre ele

                int soma = paginaquant + quantlocal;
                // quantlocal is reused to hold what stays in the hand. The stable slot caps at 64,
                // so with 50 in the slot and 20 in hand, the slot gets 64 and 6 go back to the
                // hand.
                quantlocal = 0;
                if(soma > 64){

                    quantlocal = soma - 64;
                    soma = 64;
                }

                // If everything fit in the slot, the hand slot is cleared rather than left holding
                // the item id with a quantity of zero.
                if(quantlocal == 0){
                    gui1.setItem(box + 1, false, 0, false, 0, -1, null);
                }else{

                    gui1.setItem(box + 1, false, idlocal, false, quantlocal, -1, null);
                }
                BauManager.setItemDirect(bau, 0, idlocal, false,  soma, -1, null, 0, true);

                return true;

            }else{
                // troca

                gui1.setItem(box + 1, false, paginavalor, false, paginaquant, -1, null);
                BauManager.setItemDirect(bau, 0, idlocal, false,  quantlocal, -1, null, 0, true);

                return true;
            }

        }

        return false;

    }

    private boolean trataCampFire(int i, int j, boolean ispickUp){

        MLogger.println("tratando campfire");
        Bau bau = BauManager.getBau(i, j);
        if(bau == null){
            bau = BauManager.addBau(12, i, j);
        }
        int paginavalor = bau.paginab[0];
        int quantlocal, idlocal;

        if(!ispickUp) {
            int box = gui1.selected - 1;
            if (box < 0 || box >= gui1.item_box.length) {
                return false;
            }

            MLogger.println("entrou aqui");
            quantlocal = gui1.quant_box[box];

            // With more than one item in hand and something already cooking, nothing happens.
            // Swapping would have no free hand slot for the cooked-on item while the rest of the
            // stack stays in hand.
            if (quantlocal > 1 && paginavalor != 0)
                return false;

            if (gui1.is_block_box[box])
                return false;

            if (gui1.book[box] != null)
                return false;

            // Only items without durability (-1) and without a book may go on the campfire.
            if (gui1.durab_box[box] != -1) {
                return false;
            }

            boolean ehvalido = false;

            idlocal = gui1.item_box[box];

            if (idlocal != 0) {
                ehvalido = OtherTipos.isCampFireAllowed(idlocal);
                if (ehvalido) {
                    //deve ser cozinhavel
                    int result[] = new int[3];
                    // An item is accepted only if the recipe lookup gives a result. result[0] == 0
                    // means there is no cooked form.
                    FornoRecipes.getIntancia().getResult(idlocal, false, result);
                    if (result[0] == 0) {
                        ehvalido = false;
                    }
                }
            } else {
                // An empty hand is allowed through, so the item on the fire can be taken back.
                ehvalido = true;
            }

            if (!ehvalido)
                return false;


            if(paginavalor == 0 && idlocal == 0){
                return false;
            }

            boolean houveTroca = false;

            // With a stack, only one unit moves to the fire and the rest stays selected. With a
            // single item, the hand slot gets the fire's previous item with quantity 1, or an
            // empty slot if paginavalor is 0.
            if(quantlocal > 1){
                gui1.subtractItem();
            }else{
                gui1.setItem(box + 1, false, paginavalor, false, 1, -1, null);
            }

            // The fire always holds at most one unit, and quantity 0 when emptied.
            BauManager.setItemDirect(bau, 0, idlocal, false, idlocal == 0 ? 0 : 1, -1, null, 0, true);

            if(idlocal != 0)
                houveTroca = true;


            // Object 531 is the campfire with food on it and 530 is the empty one. The food
            // particle is added or removed to match.
            if(houveTroca){
                cv.refactObj(i, j, 531);
            }else{
                cv.refactObj(i, j, 530);
            }

            if (houveTroca) {
                addCampFireFood(i, j);
            }else{
                removeObjetoPaupavel(531, i, j);
            }

            return houveTroca;

        }
        else{
            // pega a comida pronta

            boolean rebatinPick = true;
            {
                // A multiplayer client clears the fire locally but does not spawn the drop and
                // does not rebroadcast. Only the host or a single player drops the cooked item.
                if(MultiPlayer.ehMultiPlayer() && !MultiPlayer.ehHost()){
                    rebatinPick = false;
                }
            }
            {

                {
                    BauManager.setItemDirect(bau, 0, 0, false,  0, -1, null, 0, rebatinPick);
                    cv.refactObj(i, j, 530); // a versao sem comida
                }

                int result[] = new int[3];
                FornoRecipes.getIntancia().getResult(paginavalor, false, result);
                // The cooked result is computed from the raw item that was on the fire. Nothing
                // drops if it has no recipe, even though the fire is still emptied.
                if(result[0] != 0){
                    MLogger.println("jogando comida de campfire no chao");
                    if(rebatinPick)
                        joga_item_no_chao(result[0], false, 1, -1, null, i, j, true, true);
                }

            }

            // Picking up always returns false, because the player received no item into the hand.
            return false;
        }
    }

    private void trataRelogio(){
        Achievements.fezO(117);
        addToPrint(daycycle.getHora(), GameConfigs.RGB_YELLOW);
    }

    /**
     * Swaps all three armor pieces with the rack's slots 0 to 2. Player slots 0, 3 and 6 map to
     * helmet, torso and pants. Returns true if the player had any armor that went onto the rack.
     */
    private boolean trataCabide(int i, int j){
        boolean saiuValor = false;
        Bau bau = BauManager.getBau(i, j);
        if(bau == null){
            return false;
        }

        int[] durabs = BauManager.getBauDur(bau, 0);

        int paginavalorc = bau.paginab[0];
        int paginadurc = durabs[0];

        int paginavalort = bau.paginab[1];
        int paginadurt = durabs[1];

        Book paginabookt = bau.books == null ? null : bau.books[1];

        int paginavalorp = bau.paginab[2];
        int paginadurp = durabs[2];

        // armadura atual do player
        int capacete = craft.getCapacete();
        int durabCapacete = craft.getDurabCapacete();
        int torso = craft.getTorso();
        int durabTorso = craft.getDurabTorso();
        Book bookselec = craft.getTorsoBook();
        int calca = craft.getCalca();
        int durabCalca = craft.getDurabCalca();

        // trocas

        craft.setItem(0, paginavalorc, false, paginavalorc == 0 ? 0 : 1, false, paginadurc, null);
        // A book is carried only with a non-empty torso piece, so an empty slot never keeps a
        // book.
        craft.setItem(3,paginavalort, false, paginavalort == 0 ? 0 : 1, false, paginadurt, paginavalort == 0 ? null : paginabookt);
        craft.setItem(6, paginavalorp, false, paginavalorp == 0 ? 0 : 1, false, paginadurp, null);

        BauManager.setItemDirect(bau, 0, capacete, false, capacete == 0 ? 0 : 1, durabCapacete, null, 0, true);
        BauManager.setItemDirect(bau, 1, torso, false, torso == 0 ? 0 : 1, durabTorso, torso == 0 ? null : bookselec, 0, true);
        BauManager.setItemDirect(bau, 2, calca, false, calca == 0 ? 0 : 1, durabCalca, null, 0, true);

        if(capacete != 0 || torso != 0 || calca != 0){
            saiuValor = true;
        }
        cv.refactObj(i, j, 300);
        if(MultiPlayer.ehMultiPlayer()){
            MultiPlayer.addObj(i, j, 300, true);
        }


        return saiuValor;

    }

    private void trataPet(Mob mob){

        ParticlesNew.getInstance().showHappy(mob.posJPCT.x, mob.posJPCT.y);

        ManejaEfeitos.getInstance().rabbitcome();

        particulasFood.toEat(gui1.getIdSelected(), mob.posJPCT.x, mob.posJPCT.y + 2);

        subtract_item();
        mob.addEnergia(2);

        if(!MobsValues.ehPET(mob.tipo)){

            // Feeding a non-pet builds a counter. From the second feed on, the chance to tame is
            // 0.15 + 0.05 × count, so 25% on the 2nd and 30% on the 3rd. It resets only on
            // success, and it is shared across all mobs.
            carrotsaux++;
            if(carrotsaux >= 2) {
                if((float) Math.random() <= 0.15f + carrotsaux*0.05f) {
                    carrotsaux = 0;
                    mob.maybeDomestica();
                }
            }
        }else{
            Achievements.fezO(151);
        }
    }

    private void trataOutro(Mob mob){

        ParticlesNew.getInstance().showHappy(mob.posJPCT.x, mob.posJPCT.y);

        ManejaEfeitos.getInstance().rabbitcome();

        particulasFood.toEat(gui1.getIdSelected(), mob.posJPCT.x, mob.posJPCT.y + 2);

        subtract_item();
        mob.addEnergia(2);

        // Only mob type 126 can become tamable by feeding here. It shares carrotsaux with
        // trataPet.
        if(mob.tipo == 126){
            carrotsaux++;
            if(carrotsaux >= 2) {
                if((float) Math.random() <= 0.15f + carrotsaux*0.05f) {
                    carrotsaux = 0;
                    mob.maybeDomestica();
                }
            }
        }
    }

    private void regetTransporte(Mob mob, int i, int j){

        // Type 115 gives back an inventory item whose colour comes from its seed. Other transports
        // drop their egg only when no player is riding (ID_player_sobre_transporte == -1).
        if(mob.tipo == 115){

            mob.thismob.esse.setVisible(false);
            mob.freethis = true;

            int rubberCor = OtherTipos.getRubberCorInv(mob.thismob.seedAcao);

            joga_invetario(rubberCor, 1, false, false, false, -1, last_pos[0], last_pos[1], -1.0f, -1.0f, null, null, true);

        }else if(mob.ID_player_sobre_transporte == -1){
            ManejaEfeitos.getInstance().pickItem();
            mob.thismob.esse.setVisible(false);
            mob.freethis = true;
            // joga neste local
            joga_item_no_chao(MobsValues.getEggTranporte(mob.tipo), false, 1, -1, null, i, j, true, true, -1, -1, true, false, player.qualdirecao);
        }
    }

    private void levantaMob(Mob mob){

        // Any exception during the interaction is swallowed, so a failed pickup leaves the game
        // running with partial state.
        try {

            if (MobsValues.isTransporte(mob.tipo) || mob.tipo == 115) {
                // nesse caso deve dropar as coisas no chao
                regetTransporte(mob, mob.i, mob.j);
            } else {
                // Interactions are tried in a fixed priority: pet feeding, other feeding, taming a
                // ready mob, starting taming, mounting, then carrying. The first one that applies
                // wins.
                if (!mm.tentaTratarPet(gui1.getIdSelected(), gui1.getTypeSelected() == 1, mob)) {
                    if (!mm.tentaTratarOutro(gui1.getIdSelected(), gui1.getTypeSelected() == 1, mob)) {
                        if (mm.tentaDomestica(gui1.getIdSelected(), gui1.getTypeSelected() == 1, mob) && mob.maybedomestica) {
                            domestica(mob, gui1.getIdSelected());
                        } else if (mm.tentaDomar(gui1.getIdSelected(), gui1.getTypeSelected() == 1, mob.tipo, mob.thismob.agressivo, mob.fugindo, mob.maybedomestica)) {
                            entraEmDomacao(mob);
                        } else if (MobsValues.ehMontaria(mob.tipo)) {
                            int cora = mob.thismob.coracoes;
                            mob.thismob.esse.setVisible(false);
                            mob.freethis = true;
                            player.montariacoracoes = cora;
                            player.monta_animal(true, false, false, mob.tipo, mob.thismob.idAcao, true);

                        } else {
                            boolean ehcarregavel = MobsValues.ehAnimal(mob.tipo) || MobsValues.isObject(mob.tipo);
                            // dog cochilando tambem eh carregavel
                            if(mob.tipo == 101 && mob.cochilando){
                                ehcarregavel = true;
                            }
                            // Only one mob can be carried at a time. Pets are told to follow or
                            // unfollow instead of being carried.
                            if (ehcarregavel) { //player nao pode carregar mais de 1 mob
                                if (mob_carregando == null) {

                                    // also trata os pets
                                    boolean soundOk = false;
                                    if(MobsValues.ehPET(mob.tipo)){
                                        //manda ele seguir
                                        mob.follow_empurra();

                                        if(mob.setToFollow(!mob.petfollowing, player.posJPCT, false)){
                                            particlesNew.showFollow(mob.posJPCT.x, mob.posJPCT.y);
                                            Achievements.fezO(147);
                                            soundOk = true;
                                        }else{
                                            particlesNew.showUnFollow(mob.posJPCT.x, mob.posJPCT.y);
                                        }

                                        ManejaEfeitos.getInstance().petfollow(mob.tipo, mob.i, mob.j, soundOk);

                                    }else {
                                        mob.setToCarry(true, player.posJPCT, false);

                                        mob_carregando = mob;

                                        player.carregando_animal = true;
                                        if (MobsValues.ehFrango(mob_carregando.tipo)) {
                                            player.segurando_frango = true;
                                        }
                                        if (MobsValues.ehAnimal(mob.tipo)) {
                                            Achievements.fezO(37);
                                        }
                                        // Carrying type 126 starts a timer (dt_solta_capivara)
                                        // that resets on each new pickup.
                                        if (mob_carregando.tipo == 126) {
                                            solta_capivara = true;
                                            dt_solta_capivara = 0;
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            }
        }catch(Exception e){

        }
    }

    public void posSoltouMobAchievements(Mob mob){
        if(mob != null){
            StableManager.checkaAchievements();
            if(OtherTipos.ehCercado(AllChunks.getItem(mob.i, mob.j))){
                Achievements.fezO(38);
            }
        }
    }

    /**
     * The player flags are cleared even when nothing is carried. Returns whatever setToCarry
     * reports when releasing, and false if there was no mob.
     */
    public boolean soltaMob(){
        if(player != null) {
            player.carregando_animal = false;
            player.segurando_frango = false;
            if (mob_carregando != null) {
                boolean retorno = mob_carregando.setToCarry(false, null, false);
                // The mob is flagged so its own update checks the special achievements after
                // release.
                mob_carregando.checka_achs_epscial = true;
                mob_carregando = null;

                return retorno;
            }
        }

        return false;
    }

    private void triggerTalk(Mob mob){

        // A mob that is already speaking is ignored, so repeated taps do not restart the dialog.
        if(!mob.falando){
            MLogger.println("vai conversar com alguem!");
            if(MultiPlayer.ehMultiPlayer()){
                MultiPlayer.setToTalk(mob.UIDD);
            }
            talking = mob;
            talking.setToSpeak();
            exibindoFala = true;

            boolean entranova = true;

            if(!CRIATIVO) {

                // During a quest, talking to the marked mob either pays the reward or reopens the
                // progress menu. Another quest giver only answers busy, and no new conversation is
                // loaded.
                if (em_alguma_quest) {

                    if (mob.marcado) {

                        // nao entra nova, completou ou ainda esta em tentativa

                        if (completou_quest) {

                            MLogger.println("conseguiu completar, recebe o pr\u00ef\u00bf\u00bdmio");

                            recebePremioQuest();
                            releaseTalk();

                            LeaderBoardsAux.completouQuest();
                        } else {
                            MLogger.println("ainda \u00ef\u00bf\u00bd conseguiu completar, exibe o que?");

                            releaseTalk();
                            // releaseTalk clears the talk state, so talking and setToSpeak are set
                            // again before the quest menu is shown.
                            talking = mob;
                            talking.setToSpeak();

                            questblit.exibeMenuAvancado(true, true);

                        }
                        entranova = false;
                    } else {
                        MLogger.println("j\u00ef\u00bf\u00bd est\u00ef\u00bf\u00bd em alguma quest, exibe o que??");

                        if (ActionCreator.ehQuest(mob.thismob.idAcao)) {

                            speakblit.setFala(QuestFalas.getBusy());
                            entranova = false;
                        }

                    }
                }

                if (entranova) {
                    MLogger.println("nova conversa!");

                    // nova conversa
                    int idcidade = mob.thismob.idAcao;
                    int semente = mob.thismob.seedAcao;
                    int parteloguica = mob.thismob.randomAux;

                    speakblit.carregaVars(idcidade, semente, parteloguica, mob.thismob.trader);
                }
            }else{
                // semente aleatoria para a conversa
                int auxsemente = (int) (Math.random() * Integer.MAX_VALUE);

                int sem = ActionCreator.idSpeak;
                int semente = auxsemente;
                int parteloguica = mob.thismob.randomAux;

                speakblit.carregaVars(sem, semente, parteloguica, mob.thismob.trader);

            }

        }
    }

    public void releaseTrade(int qualbotao){
        MLogger.println("saiu de um dialogo de trade com " + qualbotao);

        // Only button 1 accepts. Any other button just closes the dialog, and releaseTalk always
        // runs last.
        if(qualbotao == 1) {

            int idIn= speakblit.speaktradeblit.idIn;
            boolean ehBoxIn= speakblit.speaktradeblit.ehBoxIn;
            int quantIn= speakblit.speaktradeblit.quantIn;

            int idOut= speakblit.speaktradeblit.idOut;
            boolean ehBoxOut= speakblit.speaktradeblit.ehBoxOut;
            int quantOut= speakblit.speaktradeblit.quantOut;

            if(speakblit.speaktradeblit.ehQuest) {
                // A video quest offer turns off the mob's quest and shows a rewarded video worth
                // quantOut, instead of starting the quest.
                if(speakblit.speaktradeblit.ehVideo){
                    talking.turnQuest(false);
                    showRewarderVideo(quantOut, 0, 0,3);
                }else{
                    entraQuest();
                }
            }else{
                MLogger.println("fez trade!");
                makeTrade(idIn, ehBoxIn, quantIn, idOut, ehBoxOut, quantOut);
            }
        }

        releaseTalk();
    }

}
