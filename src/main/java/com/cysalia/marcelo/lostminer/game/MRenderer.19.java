package com.cysalia.marcelo.lostminer.game;
import android.opengl.GLSurfaceView;
import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.chunk.AllChunks;
import com.cysalia.marcelo.lostminer.droidstuff.Textos;
import com.cysalia.marcelo.lostminer.globalvalues.Achievements;
import com.cysalia.marcelo.lostminer.globalvalues.BlocosTipos;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.OtherTipos;
import com.cysalia.marcelo.lostminer.itens.Armors;
import com.cysalia.marcelo.lostminer.itens.Book;
import com.cysalia.marcelo.lostminer.itens.CraftTable;
import com.cysalia.marcelo.lostminer.itens.DroppedItem;
import com.cysalia.marcelo.lostminer.itens.EnvilManager;
import com.cysalia.marcelo.lostminer.itens.Inventory;
import com.cysalia.marcelo.lostminer.itens.ObjetoPaupavel;
import com.cysalia.marcelo.lostminer.itens.ShopManager;
import com.cysalia.marcelo.lostminer.itens.StableManager;
import com.cysalia.marcelo.lostminer.menus.InventoryGui;
import com.cysalia.marcelo.lostminer.menus.QuestBlit;
import com.cysalia.marcelo.lostminer.menus.UsualGui;
import com.cysalia.marcelo.lostminer.menus.offgame.DialogsCentral;
import com.cysalia.marcelo.lostminer.multiplayer.MultiPlayer;
import com.cysalia.marcelo.lostminer.utils.MLogger;
import com.cysalia.marcelo.lostminer.utils.ManejaEfeitos;

import java.util.ArrayList;

public class MRenderer implements GLSurfaceView.Renderer {
    static public boolean CRIATIVO;

    public ObjetoPlayer player;
    public InventoryGui gui2;
    public UsualGui gui1;
    private Inventory inventory;
    public boolean exibindo_invent = false;
    public boolean exibindo_forno = false;
    public boolean exibindo_bau = false;
    private boolean exibindo_envil = false;
    private boolean exibindo_shop = false;
    public ManageChunks cv;
    private ManageMobs mm;
    public ManageEnergia energia;
    public CraftTable craft;
    public QuestBlit questblit;
    private boolean completou_quest;

    public int[] last_pos;
    public int lastCombustivel;
    public int lastCapacidade;

    /**
     * Drops every inventory item, then the four hotbar boxes, at last_pos, and empties both. Of
     * the armor, only a backpack falls.
     */
    public void espalha_itens(){
        int[] pagina = inventory.pagina;
        boolean[] pagina_aux = inventory.pagina_aux;
        int[] durab = inventory.durabilidade;
        int[] quant = inventory.quantidade;
        Book[] book = inventory.book;
        int i = last_pos[0];
        int j = last_pos[1];

        for (int l = 0; l < pagina.length; l++) {
            if (pagina[l] != 0) {
                joga_item_no_chao(pagina[l],pagina_aux[l],quant[l],durab[l],book[l],i,j,true,true);
            }
        }

        inventory.clear();

        pagina = gui1.item_box;
        pagina_aux = gui1.is_block_box;
        durab = gui1.durab_box;
        quant = gui1.quant_box;
        book = gui1.book;

        for (int l = 0; l < 4; l++) {
            if (pagina[l] != 0) {
                joga_item_no_chao(pagina[l],pagina_aux[l],quant[l],durab[l],book[l],i,j,true,true);
            }
        }

        gui1.clear();
        // Re-selects the current box so the emptied slot is reflected.
        gui1.tocaBot(gui1.selected);

        craft.clearOnlyCraftingTable();

        //colocando o armor que deve cair, se houver: só mochila
        {
            int i_ki = craft.armorPag;
            // Visits armor pages 1 and 0 and then restores the page that was open, so the view the
            // player had is unchanged.
            for (int kp = 1; kp >= 0; kp--) {
                craft.changeArmorPage(kp);
                int qual = craft.getTorso();
                if (OtherTipos.ehMochila(qual,false)){
                    int durab_qual = craft.getDurabTorso();
                    Book durab_book = craft.getTorsoBook();
                    joga_item_no_chao(qual,false,1,durab_qual,durab_book,last_pos[0],last_pos[1],true,true);
                    // Slot 3 is emptied only on the page whose backpack was dropped.
                    craft.setItem(3,0,false,kp,false,-1,null);
                }
            }
            craft.changeArmorPage(i_ki);
        }

    }

    public void espalha_itens_from_Crafting_table(){
        int i = last_pos[0];
        int j = last_pos[1];
        boolean jogou = false;

        for (int l = 0; l < 9; l++) {
            // Slots 0, 3 and 6 are skipped, so only the other six grid cells are dropped.
            if (l != 0 && l != 3 && l != 6) {
                if (craft.pagina[l] != 0) {
                    joga_item_no_chao(craft.pagina[l], craft.pagina_aux[l], craft.quantidade[l], craft.durabilidade[l], craft.book[l], i, j, true,false);
                    jogou = true;
                }
            }
        }

        if (jogou)
            craft.clearOnlyCraftingTable();
    }

    public void espalha_itens_from_Envil(){
        int i = last_pos[0];
        int j = last_pos[1];

        // Only slots 4 and 11 hold player items. Everything is cleared afterwards, whether or not
        // anything dropped.
        int qual = EnvilManager.getIds()[4];
        if (qual != 0) {
            joga_item_no_chao(qual,
                    EnvilManager.getEhBox()[4],
                    EnvilManager.getQuantidade()[4],
                    EnvilManager.getDur()[4],
                    EnvilManager.getBooks()[4],
                    i, j,true,false);
        }

        qual = EnvilManager.getIds()[11];
        if (qual != 0) {
            joga_item_no_chao(qual,
                    EnvilManager.getEhBox()[11],
                    EnvilManager.getQuantidade()[11],
                    EnvilManager.getDur()[11],
                    EnvilManager.getBooks()[11],
                    i, j,true,false);
        }

        EnvilManager.clear();
    }

    public void espalha_itens_from_Shop(){
        int i = last_pos[0];
        int j = last_pos[1];

        // Only slot 4 is returned; the rest of the shop is cleared without dropping.
        int qual = ShopManager.getIds()[4];
        if (qual != 0) {
            joga_item_no_chao(qual,
                    ShopManager.getEhBox()[4],
                    ShopManager.getQuantidade()[4],
                    ShopManager.getDur()[4],
                    ShopManager.getBooks()[4],
                    i, j,true,false);
        }

        ShopManager.clear();
    }

    //0.jogou algo. 1.quantidade sobrando.
    private int[] res_invent;
    /**
     * Returns the shared res_invent array, which the next call overwrites, so callers must read
     * both slots before calling again. Slot 0 is 1 only when everything fit; slot 1 is the amount
     * left over.
     */
    public  int[] joga_invetario(int qual, int qt,  boolean eh_block, boolean so_inventario, boolean dagua, int durab,int mapi, int mapj, float mapi_off, float mapj_off, DroppedItem item,Book book, boolean campick) {
        //joga 1 block e retorna se sucesso
        boolean res;

        // Leftover starts as the full amount, so an so_inventario call or qual 0 reports nothing
        // placed.
        res_invent[1] = qt;

        if (so_inventario) {
            res = false;
        } else {
            if (qual == 0) {
                res = false;
            } else {//inclui no boxes

                //pega informacoes sobre esse objeto (da tabela de constantes)
                boolean eh_colecionavel;
                boolean ehblockescada = false;

                if (eh_block) {
                    eh_colecionavel = true;
                    if (BlocosTipos.ehEscada(qual) != 0) {
                        ehblockescada = true;
                    }
                } else {
                    eh_colecionavel = OtherTipos.isColecionavel(qual);
                }

                //joga nos boxes
                int sobrant = gui1.joga_boxes(eh_colecionavel, eh_block, qual, ehblockescada, qt, durab, book);

                // The hotbar boxes are filled first; only what they cannot hold goes on to the
                // inventory.
                res = sobrant == 0;

                if (!res) {//se nao couber nos boxes
                    //como sobrou algo, então eh preciso jogar no inventario
                    int[] sobrou = inventory.joga_inventario(sobrant, qual, eh_block, eh_colecionavel, durab, book);

                    if (sobrou[0] == 0) {
                        // In creative mode, items without a book that do not fit are dropped
                        // silently, so the leftover stays at qt.
                        if (!CRIATIVO || book != null) {
                            //nao coube tudo
                            MLogger.println("sobrou item q n\u00ef\u00bf\u00bdo coube em lugar algum..");
                            MLogger.println(sobrou[1]);
                            res_invent[1] = sobrou[1];
                        }
                    }else res = true;
                }
            }

            //ativa o evento de algo foi pego, se aplicavel
            if (res) {
                if(campick)ManejaEfeitos.getInstance().pickItem();
                addToPrint2("+",qual,eh_block,qt);
            } else if (res_invent[1] != qt) {
                if(campick)ManejaEfeitos.getInstance().pickItem();
                addToPrint2("+",qual,eh_block,qt - res_invent[1]);
            }
        }

        res_invent[0] = 0;
        if(res)res_invent[0] = 1;
        //eventos que nao dependem se entrou tudo no inventario
        if (res && campick && !eh_block && qual == 448) {//pegou ovo de avestruz
            //checa se ta cercado
            if (!OtherTipos.ehCercado(AllChunks.getItem(last_pos[0], last_pos[1]))) {
                mm.playerpegouovoavestruz = true;
            }
        }

        return res_invent;
    }

    /**
     * Returns -2 when everything fits, the leftover count when only part fits, and -1 when nothing
     * fits or qual is 0. Nothing is actually stored.
     */
    public int temespaco_invetario(int qual, int qt,int durab, boolean eh_block,Book book){

        res_invent[1] = qt;

        int res = -1;//maxima saida

        if (qual != 0) {//inclui no boxes

            //pega informacoes sobre esse objeto (da tabela de constantes)
            boolean eh_colecionavel = false;
            boolean ehblockescada = false;

            if (eh_block) {
                eh_colecionavel = true;
                if (BlocosTipos.ehEscada(qual) != 0) {
                    ehblockescada = true;
                }
            } else {
                eh_colecionavel = OtherTipos.isColecionavel(qual);
            }

            //com durabilidade definida, nao conta como colecionavel
            if (durab != -1) {
                eh_colecionavel = false;
            }

            //joga nos boxes
            int sobrant = gui1.temespaco_boxes(eh_colecionavel, eh_block, qual, ehblockescada, qt, book);

            if(sobrant != 0){//se nao couber nos boxes
                //como sobrou algo, então eh preciso jogar no inventario
                int[] sobrou = inventory.temespaco_inventario(sobrant, qual, eh_block, eh_colecionavel, book);

                if(sobrou[0] == 0){
                    if(!CRIATIVO || book != null) {
                        //nao coube tudo
                            MLogger.println("sobrou item q n\u00ef\u00bf\u00bdo coube em lugar algum..");
                            MLogger.println(sobrou[1]);
                        res_invent[1] = sobrou[1];
                    }
                }else res = -2 ;//espaco suficiente

            }else res = -2;//espaco suficiente

            // In creative mode without a book the leftover stays at qt, so the result stays -1.
            if(res == -1) {
                int sobrando = res_invent[1];
                if (sobrando != qt) res = sobrando;
            }

        }

        return res;
    }

    private int[] res_aux;
    private boolean lastWasARubber;
    public void removeuAlgo(int qual, int qt, boolean eh_block, boolean eh_tool, boolean auto_inv, int mapi, int mapj, float mapi_off, float mapj_off, Book book,boolean autodrop_normal,boolean foi_player,boolean playsound){

        boolean dagua = auto_inv;

        lastWasARubber = false;

        // Non-block id 125 is handled only as coins; none of the drop, object or achievement logic
        // below runs for it.
        if(qual == 125 && !eh_block){
            comprouCoins(qt);
        }else {
            boolean equivalente_block3 = eh_block;
            boolean efeito_tool = eh_tool;
            int qual2 = qual;
            int qt2 = qt;
            // Natural blocks become their equivalent drop, and the amount is multiplied by that
            // drop's count, e.g. qt 2 with a ratio of 3 gives 6. This also counts as a tool action
            // for durability wear.
            if (equivalente_block3 && BlocosTipos.blocosNaturais(qual2)) {
                OtherTipos.getEquivalente(qual2, true, res_aux);//pega o equivalente
                qual2 = res_aux[0];
                equivalente_block3 = res_aux[1] == 1;
                qt2 = qt * res_aux[2];
                efeito_tool = true;
            }

            //remove objetos que estao acima
            if (equivalente_block3 && (qual2 == 45 || qual2 == 53)) {
                int qi = mapi + 1;
                if (AllChunks.getItem(qi, mapj) == 59
                        || AllChunks.getItem(qi, mapj) == 60
                        || AllChunks.getItem(qi, mapj) == 57
                        || AllChunks.getItem(qi, mapj) == 58
                ) {
                    cv.deleteObj(qi, mapj);
                }
                if (qual2 == 53) {
                    qual2 = 65;
                    equivalente_block3 = false;
                    qt2 = 4;
                }
            }

            //checa o equivalente dos objetos
            if (!equivalente_block3 && OtherTipos.getEquivalente(qual2, false, res_aux)) {
                qual2 = res_aux[0];
                equivalente_block3 = res_aux[1] == 1;
                qt2 = res_aux[2];
            }

            // Stair variants are stored as one base stair id.
            if (equivalente_block3 && BlocosTipos.ehEscada(qual2) != 0) qual2 = BlocosTipos.getRealEscada(qual2);


            if (autodrop_normal && qual2 != 0) {
                // Item 351 has a 1 in 4 chance to turn into eight of item 352 instead.
                if (!equivalente_block3 && qual2 == 351) {//autodrop
                    lastWasARubber = true;
                    float sort = (float) Math.random();
                    if (sort <= 0.25f) {
                        ManejaEfeitos.getInstance().quebra();//ejetou algo..
                        qual2 = 352;
                        qt2 = 4 * 2;
                    }
                }

                //quebrou tudo, tenta jogar no inventario
                int[] inven = joga_invetario(qual2, qt2, equivalente_block3, false, dagua, -1, mapi, mapj, mapi_off, mapj_off, null, book,playsound);

                //se n cabe tudo no inv, coloca no chao
                if (inven[0] == 0) {
                    joga_item_no_chao(qual2, equivalente_block3, inven[1], -1, book, mapi, mapj, true, false);
                }
            }

            //removendo os paupaveis antes de eventos
            if (!equivalente_block3 && OtherTipos.ehStable(qual2)) {
                StableManager.removeStable(mapi, mapj);
            }
            if (!equivalente_block3 && (qual2 == 350 || qual2 == 344)) {
                // If no record of type 350 exists at the cell, the removal continues as type 351.
                if (!removeObjetoPaupavel(350, mapi, mapj)) {
                    lastWasARubber = true;
                    qual2 = 351;
                }
            }
            if (!equivalente_block3 && qual2 == 350) {
                addToPrint(Textos.getString(R.string.ui95), GameConfigs.RGB_MONEY);
                lastWasARubber = true;
            }

            if (!equivalente_block3 && qual2 == 351) {
                // Gives 2 to 5 of item 352, dropped at the player position through a recursive
                // call that skips the player's durability and achievement handling.
                int qr = (int) ((float) (Math.random() * 4) + 2);
                removeuAlgo(352, qr, false, false, false, last_pos[0], last_pos[1], 0, 0, null, true, false,true);
                lastWasARubber = true;
                qual2 = 350;
            }

            if (!equivalente_block3) {
                removeObjetoPaupavel(qual2, mapi, mapj);
            }

            if (
                    foi_player
                            &&
                            gui1.getTypeSelected() == 2
                            &&
                            OtherTipos.ehMachado(gui1.getIdSelected())
            ) {
                Achievements.fezO(11);
                Achievements.fezO(26);
            }

            if (equivalente_block3 && BlocosTipos.ehDirt(qual2) && (gui1.getTypeSelected() == 2) && (OtherTipos.ehPa(gui1.getIdSelected()))) {
                Achievements.fezO(12);
            }

            if (equivalente_block3) {
                Achievements.fezO(71);
            }
            if (equivalente_block3 && (qual2 == 60 || qual2 == -67)) {
                Achievements.fezO(15);
            }
            if (!equivalente_block3 && qual2 == 24) {
                Achievements.fezO(15);
            }
            if (equivalente_block3 && BlocosTipos.ehDirt(qual2)) {
                Achievements.fezO(58);
            }
            if (equivalente_block3 && (qual2 == 4 || qual2 == -56 || qual2 == 5 || qual2 == -57 || qual2 == 30 || qual2 == 36 || qual2 == 37)) {
                Achievements.fezO(29);
                Achievements.fezO(59);
            }
            if (equivalente_block3 && (qual2 == 24 || qual2 == -71)) {
                Achievements.fezO(74);
            }
            if (!equivalente_block3 && qual2 == 46) {
                Achievements.fezO(74);
            }

            // Durability is only spent when a tool, not a block, is in the current box. Wear is
            // decided by the tool type of the original qual, not the converted qual2.
            if(!gui1.is_block_box_atual){
                //gasta durabilidade
                if (dagua && foi_player) {
                    if (OtherTipos.getToolTipo(gui1.item_box_atual) == OtherTipos.getToolTipo(112)) {
                        gui1.gastaItemAtual();
                    }
                } else if (eh_block || efeito_tool) {
                    //gasta o item atual
                    int tipo_tool = OtherTipos.getToolTipo(gui1.item_box_atual);
                    if (tipo_tool != -1) {//checa se eh desgastavel
                        // Tools of the 106 kind wear only on blocks that need that exact tool.
                        // Tools of the 100 kind also wear whenever anything was produced (qt2 >
                        // 0).
                        boolean quebra2 = BlocosTipos.getTool(qual) == OtherTipos.getToolTipo(106);
                        boolean quebra1 = BlocosTipos.getTool(qual) == OtherTipos.getToolTipo(100);
                        if (quebra2 && BlocosTipos.getTool(qual) == tipo_tool) {
                            gui1.gastaItemAtual();
                        } else if (quebra1 && (BlocosTipos.getTool(qual) == tipo_tool || qt2 > 0)) {
                            gui1.gastaItemAtual();
                        }
                    }
                }
            }
        }

    }

    public void addArmorToPlayer(int armor,int tipo){
        // Without a player entity, no armor, defense or multiplayer state changes at all.
        if(player == null)return;
        if(player.esse == null)return;

        boolean isArmor = OtherTipos.defesePoints(armor) > 0;
        if(isArmor){
            int defe = OtherTipos.defesePoints(armor);
            energia.add_armadura(defe, tipo);
        }else{
            // A non-armor item clears the defense for this slot.
            energia.tira_armadura(-1, tipo);
        }

        if(player != null && player.esse != null) {
            player.esse.setArmor(tipo,armor);
            player.setRoupa(tipo,armor);
        }

        // Any torso change first removes the jetpack and upgrade access. Only items 295 and 787
        // turn the jetpack back on. lastCombustivel -1 marks that there is no jetpack fuel to
        // track.
        if(tipo == Armors.TRONCO) {
            gui2.colete_aceita_up = false;
            if(player.tem_jetpack){
                MLogger.println("nada de jetpack!");
                player.tem_jetpack = false;
                lastCombustivel = -1;
                lastCapacidade = 0;
            }

            if (armor == 295 || armor == 787 || OtherTipos.ehMochila(armor, false) || OtherTipos.ehMochilaPlus(armor, false)) {
                gui2.colete_aceita_up = true;

                if(armor == 295 || armor == 787) {
                    MLogger.println("colocou jetpack!");
                    player.tem_jetpack = true;
                    // Fuel is read from the torso durability, so the craft table must already hold
                    // the new torso.
                    lastCombustivel = craft.getDurabTorso();
                    lastCapacidade = OtherTipos.maxGastavel(armor,false);
                }

            }
        }

        if (MultiPlayer.ehMultiPlayer()) {
            MultiPlayer.sendArmor(tipo, armor);
        }
    }

    public void capturouMob(int qual2) {
        //colocar a caixa capturada selecionada

        int caixa = OtherTipos.getCaixaMob(qual2);

        gui1.setIdSelected(caixa);
    }

    public void completouQuestAtual(){
        questblit.quest_completed = true;
        completou_quest = true;
    }

    /**
     * Returns null for any index outside the list instead of throwing.
     */
    public ObjetoPaupavel getObjetoPaupavel(ArrayList<ObjetoPaupavel> array,int item){
        int tam = array.size();

        if(item >= 0 && item < tam){
            return array.get(item);
        }

        return null;

    }

    /**
     * Linear search by cell; returns -1 for an empty list or no match.
     */
    public int getObjetoPaupavelIndex(ArrayList<ObjetoPaupavel> array,int i,int j){
        int tam = array.size();

        if(tam > 0){
            ObjetoPaupavel qr = null;
            //tem algo em mim

            for (int l = 0; l < tam; l++) {
                qr = array.get(l);

                if(qr.i == i && qr.j == j){
                    return l;
                }
            }

            return -1;//nao achei ngm

        }else{
            return -1;//array vazio

        }

    }

    private int last_interact_tipo;
    private int last_interact_i;
    private int last_interact_j;

    /**
     * Keeps the remembered interaction valid when the object at that cell changes type, so
     * removeObjetoCritico still matches it.
     */
    public void mudouObjeto(int tipo_antes,int tipo_depois, int mapa_i, int mapa_j) {
        if(last_interact_tipo != 0){
            if(mapa_i == last_interact_i && mapa_j == last_interact_j && last_interact_tipo == tipo_antes){
                last_interact_tipo = tipo_depois;
            }
        }
    }

    public void removeObjetoCritico(int tipo, int mapa_i, int mapa_j) {
        // The dialog is closed only when it belongs to the removed object type. An open inventory
        // is handled separately below.
        boolean crit = DialogsCentral.qual != 0;//se n eh none(tah aberto algo)
        if (mapa_i == last_interact_i && mapa_j == last_interact_j && tipo == last_interact_tipo) {//se tiver aberto algo critico
            if(crit) {
                boolean n_crit = OtherTipos.ehForno(tipo) && (DialogsCentral.qual == DialogsCentral.UPGRADE);
                n_crit = n_crit || (tipo == 294 && (DialogsCentral.qual == DialogsCentral.PLACA || DialogsCentral.qual == DialogsCentral.PLACATEXT));
                n_crit = n_crit || ((tipo == 293 || tipo == 0) && (DialogsCentral.qual == DialogsCentral.TELEPORT || DialogsCentral.qual == DialogsCentral.TELEPORTNEW));
                if (n_crit) {
                    DialogsCentral.close();
                }
            }

            //se for inven, fecha tambem
            if(exibindo_invent){
                //fecha a caixa
                if(tipo == 364 && exibindo_envil){
                    gui2.close();
                    espalha_itens_from_Envil();
                    exibindo_shop = false;
                    exibindo_envil = false;
                    exibindo_bau = false;
                    exibindo_forno = false;
                    exibindo_invent = false;
                    gui1.mostrandoInvent(false);
                }
                if(tipo == 551 && exibindo_shop){
                    gui2.close();
                    espalha_itens_from_Shop();
                    exibindo_shop = false;
                    exibindo_envil = false;
                    exibindo_bau = false;
                    exibindo_forno = false;
                    exibindo_invent = false;
                    gui1.mostrandoInvent(false);
                }

                if((OtherTipos.ehForno(tipo) && exibindo_forno) || (OtherTipos.ehBau(tipo) && exibindo_bau)){
                    gui2.close();
                    exibindo_shop = false;
                    exibindo_envil = false;
                    exibindo_bau = false;
                    exibindo_forno = false;
                    exibindo_invent = false;
                    gui1.mostrandoInvent(false);
                }
            }

            //restaura last_obj
            last_interact_tipo = 0;
            last_interact_i = 0;
            last_interact_j = 0;
        }
    }

    public boolean removeObjetoPaupavel(int qual, int mapi, int mapj) {
        // Removes only the first record at the cell and returns true. Type 293 falls back to the
        // list for type 0.
        ArrayList<ObjetoPaupavel> array = getOPList(qual);

        if(array != null){

            int tam = array.size();
            ObjetoPaupavel qr = null;

            if(tam > 0){//tem algo em mim

                for (int l = 0; l < tam; l++) {
                    qr = array.get(l);

                    if(qr.i == mapi && qr.j == mapj){
                        array.remove(qr);
                        return true;
                    }
                }

            }
        }

        if(qual == 293){
            return removeObjetoPaupavel(0, mapi, mapj);
        }

        return false;//nao achei ngm
    }

    public void addObjetoPaupavel(int qual, int mapi2, int mapj, String text, int values_aux, ObjetoPaupavel ref, boolean its_multi_com_display) {

        if(qual == 350){
            Achievements.fezO(116);
        }

        ArrayList<ObjetoPaupavel> array = getOPList(qual);
        ObjetoPaupavel new_op = null;

        boolean achou = false;
        int l2 = 0;
        int l = 0;

        // The list is kept ordered by j. The scan stops at the first entry with j >= mapj, so a
        // new entry goes before it and the order holds. An entry at the same cell is updated in
        // place rather than duplicated.
        int tam = array.size();
        ObjetoPaupavel qr;

        //lista ordenada por j: procura a posicao de insercao
        for (l = 0; l < tam; l++) {
            qr = array.get(l);
            l2 = qr.i;

            if(qr.j >= mapj){
                if(l2 == mapi2 && qr.j == mapj){//replace
                    new_op = qr;
                    qr.i = mapi2;
                    qr.j = mapj;
                    qr.text = text;
                    qr.values_aux = values_aux;
                    qr.tipo = qual;//sim

                    achou = true;
                    // Setting l to -1 only marks the replace; with achou true, no insertion
                    // follows.
                    l = -1;
                }
                break;
            }
        }

        if(!achou){
            if(ref == null){//cria tudo d novo

                new_op = new ObjetoPaupavel();
                new_op.i = mapi2;
                new_op.j = mapj;
                new_op.text = text;

                // A values_aux of -1 keeps the object's own default.
                if(values_aux != -1){//jah tem pre valor
                    new_op.values_aux = values_aux;
                }

            }else{//copia o q tah no ref
                // When a ref is given, that same object is stored in the list, not a copy, and its
                // tipo is overwritten.
                new_op = ref;

            }

            new_op.tipo = qual;//sim

            if(l == -1){//adiciona por ultimo
                array.add(new_op);
            } else {//add na posicao l
                array.add(l, new_op);
            }
        }
        // Sent to other players even when an existing entry was only updated.
        if(MultiPlayer.ehMultiPlayer() && its_multi_com_display)MultiPlayer.addObjPaupavel(qual,mapi2,mapj,text,values_aux);
    }
}
