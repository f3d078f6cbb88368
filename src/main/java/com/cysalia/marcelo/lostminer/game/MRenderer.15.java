package com.cysalia.marcelo.lostminer.game;
import android.opengl.GLSurfaceView;
import com.cysalia.marcelo.lostminer.chunk.AllChunks;
import com.cysalia.marcelo.lostminer.chunk.Atmosphere;
import com.cysalia.marcelo.lostminer.chunk.Foco;
import com.cysalia.marcelo.lostminer.chunk.Luminosity;
import com.cysalia.marcelo.lostminer.chunk.Objs;
import com.cysalia.marcelo.lostminer.globalvalues.Achievements;
import com.cysalia.marcelo.lostminer.globalvalues.ChunkValues;
import com.cysalia.marcelo.lostminer.globalvalues.OtherTipos;
import com.cysalia.marcelo.lostminer.itens.CraftTable;
import com.cysalia.marcelo.lostminer.menus.MenusDead;
import com.cysalia.marcelo.lostminer.menus.MiniMenuGuiFantasma;
import com.cysalia.marcelo.lostminer.menus.QuestBlit;
import com.cysalia.marcelo.lostminer.menus.SpecialItems;
import com.cysalia.marcelo.lostminer.menus.UsualGui;
import com.cysalia.marcelo.lostminer.objs.Water;
import com.cysalia.marcelo.lostminer.utils.MLogger;
import com.threed.jpct.SimpleVector;

public class MRenderer implements GLSurfaceView.Renderer

{

    public static boolean FANTASMA_HARDCORE = false;
    public static boolean HARDCORE = false;
    public static boolean em_alguma_quest = false;
    private Water water;
    public boolean menusoffgame;
    public boolean sleeping;
    public boolean morreu;
    public boolean comecouDead;
    public boolean savedDead;
    private int qualP = 0;
    public int[] last_pos;
    public CraftTable craft;
    public Objs objetos;
    public Foco foco;
    public int destWidth;
    public QuestBlit questblit;
    public boolean exibindoMenuAvancadoQuest = false;
    public boolean exibindoFala = false;
    public boolean exibindo_invent_criativo = false;
    public MiniMenuGuiFantasma minimenuphantom;
    private boolean stickini;
    private int movementRadius;
    private int destHeightdiv2, destWidthdiv2, destHeightb1;
    public int destYb1, destYb2, destXb, destXb2;
    private boolean unique_aux = false;
    public boolean milking, domando, bot1, bot2;
    private boolean jumpIsPressed;
    public int centroX, centroY;
    private int touchX, touchY;
    public UsualGui gui1;
    public boolean menu_showing;
    private boolean tratando_coelho = false;
    private int setaCentral;
    private float click_tempo;
    private boolean click_aux;
    public boolean exibindo_invent;
    private boolean picaretaAux, picaretaOn;
    private long lastPressed;
    public boolean comendo = false, bebendo = false, bebendo_aux = false;
    private int clicando_em_livro;
    public boolean bot1_aux;
    public boolean exibindoLivro;
    private boolean segurando_algo_especial = false;
    public boolean pause;
    public boolean dialog_pause = false;
    public boolean waiting_chunk;
    public MenusDead menusdead;
    public Luminosity luminosity;
    public ManageChunks cv;
    public ObjetoPlayer player;
    public ManageEnergia energia;
    private SimpleVector pos_ini;
    public Atmosphere atmosphere;
    private boolean finallyPosWaterAux;
    private boolean first_pesca;




    public void apertaBotao1(){

        if(foco != null)
            foco.makeInvisible();

        if(!bot1)
        {


            // The press time is recorded only on the first press. Repeated calls while held are
            // ignored by the !bot1 guard.
            lastPressed = System.currentTimeMillis();


            picaretaAux = true;


            bot1 = true;
            bot2 = false;
            bot1_aux = false;
            picaretaOn  = true;

            comendo = false;
            bebendo = false;
            bebendo_aux = false;
            clicando_em_livro = 0;

            tratando_coelho = false;

            if(gui1 != null && player != null && energia != null)
            {
                int il = gui1.getIdSelected();
                boolean eh_blo;

                if(gui1.getTypeSelected() == 1)
                    eh_blo = true;
                else
                    eh_blo = false;

                // For other selection types the pickaxe does not activate.
                if((gui1.getTypeSelected() == 1 || gui1.getTypeSelected() == 2 ||il == 0))
                {
                    // Drinks, food, sleeping bags and books count as held only while the player
                    // stands still on the ground.
                    if(!eh_blo && OtherTipos.isBebida(il) && player.no_chao && setasHoriz == 0 && setasVert == 0){
                        segurando_algo_especial = true;
                    }
                    else if(!eh_blo && OtherTipos.isAlimento(il) != -1 && player.no_chao && setasHoriz == 0 && setasVert == 0){
                        segurando_algo_especial = true;
                    }
                    else if(!eh_blo && (il == 683 || OtherTipos.ehSleepingBag(il)) && setasHoriz == 0 && setasVert == 0 && player.no_chao){
                        segurando_algo_especial = true;
                    }
                    else if(!eh_blo && (OtherTipos.ehLivroCheio(il, eh_blo) || OtherTipos.ehLivroVazio(il, eh_blo)) && setasHoriz == 0 && setasVert == 0 && player.no_chao){
                        segurando_algo_especial = true;
                    }
                    else if(!eh_blo && (il == 324 || il == 291)){
                        segurando_algo_especial = true;
                    }
                    else{
                        segurando_algo_especial = false;
                    }
                }
                else
                    picaretaOn = false;
            }

        }


    }


    public void apertaBotao2(){

        if(foco != null)
            foco.makeInvisible();

        if(!bot2)
        {
            bot1 = false;
            bot2 = true;

            // The jetpack can only start while the player is airborne and not riding a transport.
            if(player != null && !player.no_chao && !player.sobre_transporte)
                player.setJetPack(true, last_pos[0], last_pos[1]);
        }

    }






    private void moveStick(float x, float y, boolean pressing){


        if(ehStick(x, y)){

            touchX = (int)x - centroX;
            touchY = (int)y - centroY;

            if(!stickini)
            {
                // The radius is taken once from destWidth / 2 on the first stick touch and is not
                // recomputed if destWidth changes later.
                movementRadius = destWidth / 2;
                stickini = true;
            }

            double mod = Math.sqrt((touchX * touchX) + (touchY * touchY));

            // Clamps the touch vector to the stick radius while keeping its direction. Example:
            // radius 100, touch (300, 400), mod 500 gives (60, 80).
            if (mod > movementRadius) {
                touchX = (int) ((touchX / mod) * movementRadius);
                touchY = (int) ((touchY / mod) * movementRadius);
                mod = movementRadius;
            }

            calcAnalogDirections(mod, pressing);
        }
    }



    private int centro_tam;


    private float click_tempo2;
    private boolean click_aux2;
    private int lastHoriz;
    private void calcAnalogDirections(double mod, boolean pressing)
    {

        // Touches inside centro_tam count as the centre: no direction is set, and a press there
        // marks setaCentral and arms the pickaxe.
        if (mod >= centro_tam) {


            foco.makeInvisible();
            setaCentral = 0;
            // acos gives 0..180 degrees; the sign is flipped when touchY > 0 because screen Y
            // grows downward, so the final angle runs from -180 to 180 with positive meaning "up".
            int angulo = (int) Math.toDegrees(Math.acos((touchX / mod)));
            if (touchY > 0)
                angulo *= -1;

            // The sectors A..H split the circle into eight directions; the bounds alternate
            // between inclusive (pure horizontal/vertical) and exclusive (diagonals), so each
            // angle lands in exactly one sector.
            if (angulo >= H && angulo <= A) {
                setasHoriz = 1;
                setasVert = 0;
            }
            if (angulo > A && angulo < B) {
                setasHoriz = 1;
                setasVert = 1;
            }
            if (angulo >= B && angulo <= C) {
                setasHoriz = 0;
                setasVert = 1;
            }
            if (angulo > C && angulo < D) {
                setasHoriz = -1;
                setasVert = 1;
            }
            // The left sector wraps around ±180 degrees, so it is the one test that uses OR
            // instead of AND.
            if (angulo >= D || angulo <= E) {
                setasHoriz = -1;
                setasVert = 0;
            }
            if (angulo > E && angulo < F) {
                setasHoriz = -1;
                setasVert = -1;
            }
            if (angulo >= F && angulo <= G) {
                setasHoriz = 0;
                setasVert = -1;
            }
            if (angulo > G && angulo < H) {
                setasHoriz = 1;
                setasVert = -1;
            }

            boolean oquevado = false;
            if (player != null)
                oquevado = player.no_chao;

            if (setasHoriz != 0 && setasVert == 0 && oquevado && pressing) {

                //ok... ele ta andando... VERIFICA SE APERTOU 2x...
                if ((click_aux && lastHoriz == setasHoriz) &&
                        ((((click_tempo = ((float) (System.nanoTime() - click_tempo)) / 1000000.0f) <= 150.0f) ||
                                (((click_tempo <= 250.0f) &&
                                        (click_tempo2 > 0 && click_tempo2 <= 150.0f))))
                )) {

                    if (player != null) {
                        player.setRun(true);
                    }
                }

                if (setasHoriz != 0 && !click_aux2) {
                    click_aux2 = true;
                    click_tempo2 = System.nanoTime();
                }

            }


            if (setasVert == -1 && !oquevado && pressing) {
                jumpIsPressed = true;
                unique_aux = false;
            }


            // Cleared after every directional update, so the double-tap test above only passes on
            // the first update after click_aux is set again.
            click_aux = false;

        } else {

            setasHoriz = 0;
            setasVert = 0;

            if (pressing){
                setaCentral = 1;
                picaretaAux = true;
            }

        }
    }
    public int setasHoriz, setasVert;
    // limites (em graus) dos setores do analogico
    private int A, B, C, D, E, F, G, H;
    public void posDirKeyboard(boolean down){

        // Releasing a direction stamps the time for the next double-tap check and stops running.
        if(setasHoriz != 0 && !down)
        {
            click_tempo = System.nanoTime();
            if(player != null)
                player.setRun(false);
        }

        if(player != null && setasHoriz != 0 && setasVert == 0 && player.no_chao && down){

            // Converts nanoseconds to milliseconds. click_tempo is overwritten with the elapsed
            // value, so it is no longer a timestamp after this.
            float t = ((float) (System.nanoTime() - click_tempo)) / 1000000.0f;
            click_tempo = t;
            if(t <= 200){
                player.setRun(true);
            }
        }

    }




    public int ehBotao(float x, float y)
    {
        int botao = -1;

        if(y >= destYb1 && y <= (destYb1 + destHeightb1))
        {
            // Both hit boxes are squares of side destHeightb1. If they overlap, button 1 wins
            // because it is tested last.
            if(x >= destXb && x <= (destXb + destHeightb1))
                botao = 2;
        }
        if(y >= destYb2 && y <= (destYb2 + destHeightb1))
        {
            if(x >= destXb2 && x <= (destXb2 + destHeightb1))
                botao = 1;
        }

        return botao;
    }



    public boolean ehStick(float x, float y)
    {
        if((x >= centroX - destWidthdiv2) && (x <= (centroX + destWidthdiv2)))
            if((y >= centroY - destHeightdiv2) && (y <= (centroY + destHeightdiv2)))
                return true;

        return false;
    }






    private int qual_bot(float x, float y)
    {
        int botao = 0;


        boolean fala = false;
        if(player != null)
            fala = player.queratiraralgo;


        // Returns -1 while any menu, dialog, pause, sleep or interaction is active. Returns 0 for
        // touches on the stick, so buttons never trigger through it.
        if(!exibindo_invent && !exibindoLivro && !menu_showing && !menusoffgame && !pause && !sleeping
                && !exibindoMenuAvancadoQuest && !exibindoFala && !dialog_pause && !fala && !milking && !domando && !exibindo_invent_criativo)
        {


            if(!ehStick(x, y))
                botao = ehBotao(x, y);

        }
        else
            botao = -1;

        return botao;
    }




    private boolean restartall, restartcompenalidade, restartByDeath, deathAux, relive;
    private boolean clicourestart;

    private void restartall(int x, int y, int last_x, int last_y)
    {

        menusdead.reset();



        menu_showing = false;


        // Unless reliving, the respawn uses the position reached by the move, not the starting
        // one.
        if(!relive){
            x = last_x;
            y = last_y;
        }


        // Tile coordinates are swapped into world space at 10 units per block: x=5, y=3 gives (30,
        // 50, -10).
        pos_ini = new SimpleVector(y* 10, x*10, -10.0F);


        // Deaths and relives spawn the player 2 units higher than the block position.
        if(restartByDeath || relive)
            pos_ini.y -= 2;



        player.restart(pos_ini);

        if(restartByDeath){
            player.startSpawn();
            if(!relive){
                // The XP penalty applies only to real deaths without any clover item. Relives skip
                // it.
                boolean naotemtrevo = !(SpecialItems.hasItem(SpecialItems.CLOVER1) || SpecialItems.hasItem(SpecialItems.CLOVER_ALL));
                if(naotemtrevo)
                    ManejaXP.applyDeathPenality();
            }
        }

        energia.load(energia.BARRA_CORACAO, energia.BARRA_CORACAO, energia.BARRA_FOME, energia.BARRA_FOME);
        energia.sat_fomeatual = 120.0F;

        restartByDeath = false;
        restartcompenalidade = false;
        restartall = false;
        savedDead = false;

        deathAux = false;
        relive = false;
    }


    private void espalhaItemsHardcore()
    {

        espalha_itens();
        // Walks armor pages 1 then 0 and drops each worn piece with its durability at the player's
        // position before the crafting state is wiped.
        for(int i = 1; i >= 0; i--){
            craft.changeArmorPage(i);
            int cape = craft.getCapacete();
            int toso = craft.getTorso();
            int cala = craft.getCalca();

            if(cape != 0 || toso != 0 || cala != 0)
            {
                int durcape = craft.getDurabCapacete();
                int durtoso = craft.getDurabTorso();
                int durcala = craft.getDurabCalca();

                if(cape != 0)
                    joga_item_no_chao(cape, false, 1, durcape, null, last_pos[0], last_pos[1], true, true);
                if(toso != 0)
                    joga_item_no_chao(toso, false, 1, durtoso, null, last_pos[0], last_pos[1], true, true);
                if(cala != 0)
                    joga_item_no_chao(cala, false, 1, durcala, null, last_pos[0], last_pos[1], true, true);

            }
        }

        craft.reset_pag2();
        craft.clearAll();
    }


    public void touchFANTASMA_HARDCORE(int key, boolean down, float x, float y, boolean aux){
        minimenuphantom.touch(key, down, x, y, aux);
    }



    public void hardcoreCancelQuest()
    {
        if(HARDCORE && em_alguma_quest)
            cancelQuest(1);

    }


    public void hardcorePhantom(){
        FANTASMA_HARDCORE = true;
        relive = true;
        restartByDeath(false);
    }

    public void relive(){
        relive = true;
        restartByDeath(false);
    }





    public void restartByDeath(boolean comppenalidade)
    {

        clicourestart = true;
        restartall = true;
        restartByDeath = true;
        restartcompenalidade = comppenalidade;


        // A relive keeps the current quest. A normal death cancels it only when the quest is
        // flagged morteCancela.
        if(em_alguma_quest && !relive) {
            if (questblit.quest != null) {
                if (questblit.quest.morteCancela)
                    cancelQuest(1);
            }
        }


    }

    public void restart()
    {
        restartall = true;
        restartcompenalidade = false;
    }




    private int[] playerToPos_aux;
    public void comecouTeleporte(int x, int y){

        menu_showing = false;
        // The target is kept until terminouTeleporte, which completes the move after the teleport
        // animation.
        playerToPos_aux[0] = x;
        playerToPos_aux[1] = y;

        player.setToTeleporte(false, last_pos[0], last_pos[1]);

    }

    public void terminouTeleporte(){
        playerToPos(playerToPos_aux[0], playerToPos_aux[1], TELEPORTE);
    }

    private SimpleVector playerToPos_aux2;
    private int TO_POS_TIPO;
    public static int RESTARTDATS = 1;
    public static int TELEPORTE = 2;
    public static int NONE;
    public static int RANDOMPOS = 3;
    private int playerToPos;



    private void finallyPre(){

        SimpleVector pos = playerToPos_aux2;
        if(pos == null)
            pos = new SimpleVector(playerToPos_aux[1] * 10.0F, playerToPos_aux[0] * 10.0F, -10.0F);


        chunkPre:
        cv.pre_restartGrupoChunks(pos);


    }


    private void finallyPos()
    {

        // Moving the player is two-phase. Nothing happens until every chunk is ready; until then
        // waiting_chunk is set and the move is retried later.
        if(cv.checkAllReady()){


            if(playerToPos_aux2 == null){
                int x = playerToPos_aux[0];
                int y = playerToPos_aux[1];


                // sobe ate achar um bloco vazio
                while(AllChunks.getBlockTipo(x, y, 1) != 0)
                    x--;
                playerToPos_aux2 = new SimpleVector(y * 10.0F, x * 10.0F, -10.0F);
            }


            if(TO_POS_TIPO == RANDOMPOS){
                int x = playerToPos_aux[0];
                int y = playerToPos_aux[1];

                int xxx =  ChunkValues.NIVELMAR;
                // A random spawn scans downward from sea level to -1 for the first empty block. If
                // none is found, x keeps the requested value.
                while(xxx >= -1){
                    if(AllChunks.getBlockTipo(xxx, playerToPos_aux[1], 1) == 0){
                        x = xxx;
                        break;
                    }
                    xxx--;
                }


                playerToPos_aux2 = new SimpleVector(y * 10.0F, x * 10.0F, -10.0F);

                player.startSpawn();
            }


            // Taken before calcJ_light, which rewrites last_pos to the new position.
            int x_ini = last_pos[0];
            int y_ini = last_pos[1];





            cv.calcJ_light(playerToPos_aux2, last_pos);

            if(TO_POS_TIPO == TELEPORTE)
                player.setToTeleporte(true, last_pos[0], last_pos[1]);




            player.restart(playerToPos_aux2);
            // Chunks, atmosphere, light, objects and water are all rebuilt around the new
            // last_pos. Atmosphere must come before luminosity, which reads it.
            cv.restart(last_pos[0], last_pos[1], true);
            atmosphere.calc(last_pos[0], last_pos[1]);
            luminosity.reset(last_pos[0], last_pos[1], atmosphere);
            objetos.reset(last_pos[0], last_pos[1], false);

            finallyPosWaterAux = true;
            water.reset();
            water.PutOnBeach(0, last_pos[0], last_pos[1]);


            qualP = 0;

            // The restart receives both the old and new positions. It uses the old ones only when
            // relive is set.
            if(TO_POS_TIPO == RESTARTDATS)
                restartall(x_ini, y_ini, last_pos[0], last_pos[1]);

            // Clearing these ends the pending move, so finallyPos will not run again until
            // playerToPos is called.
            playerToPos_aux2 = null;
            playerToPos = 0;

            clicourestart = false;
            cv.pos_restartGrupoChunks();

            // A game loaded in the dead state is put into the dead pose only after the world
            // around the player is loaded.
            if(comecouDead){
                MLogger.println("COMECOU DEAD!");
                player.setToDead();
                morreu = true;
                comecouDead = false;
                savedDead = true;
            }

        }
        else
            waiting_chunk = true;





    }

    public void playerToPos(int x, int y){
        playerToPos(x, y, NONE);
    }

    public void playerToPos(SimpleVector pos){
        playerToPos(pos, NONE);
    }



    public void playerToPos(int x, int y, int i)
    {

        if(y < 0) y = 0;
        if(x < 0) x = 0;

        // Coordinates are clamped to the world grid of 4 tiles per chunk. For example, with
        // MCHUNKS = 8, any x of 32 or more becomes 31.
        if(x >= ChunkValues.MCHUNKS*4) x = ChunkValues.MCHUNKS*4 - 1;
        if(y >= ChunkValues.NCHUNKS*4) y = ChunkValues.NCHUNKS*4 - 1;



        TO_POS_TIPO = i;

        playerToPos_aux[0] = x;
        playerToPos_aux[1] = y;
        playerToPos_aux2 = null;

        playerToPos = 1;

    }

    public void playerToPos(SimpleVector pos, int i)
    {
        TO_POS_TIPO = i;

        // The vector is stored as given and read later, when chunks are ready.
        playerToPos_aux2 = pos;

        playerToPos = 1;
    }








    public void pescaPeixe() {

        gui1.gastaItemAtual();

        int peixe = OtherTipos.getRandomFish();
        int quant = 1;

        boolean dur = false;

        if (first_pesca) {
            first_pesca = false;
        }
        else {
            // A 3.5% chance of a double catch of item 179 with durability. The first catch is
            // never replaced.
            if (Math.random() <= 0.035f) {
                peixe = 179;
                quant = 2;
                dur = true;
            }
        }

        int[] d = joga_invetario(peixe, quant, dur, false, false, -1, last_pos[0], last_pos[1], 0, 0, null, null, false);
        // d[0] == 0 means the inventory took nothing, so the catch is dropped on the ground
        // instead.
        if (d[0] == 0) {
            joga_item_no_chao(peixe, dur, quant, -1, null, last_pos[0], last_pos[1], true, false);
        }

        Achievements.fezO(90);
        Achievements.fezO(99);
    }
}
