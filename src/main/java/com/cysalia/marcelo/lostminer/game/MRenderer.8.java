package com.cysalia.marcelo.lostminer.game;
import android.opengl.GLSurfaceView;

import com.cysalia.marcelo.lostminer.LostMiner;
import com.cysalia.marcelo.lostminer.MSurfaceView;
import com.cysalia.marcelo.lostminer.chunk.AllChunks;
import com.cysalia.marcelo.lostminer.chunk.MatrixChunkFuncs;
import com.cysalia.marcelo.lostminer.droidstuff.menus.ScreenMultiChat;
import com.cysalia.marcelo.lostminer.globalvalues.BlocosTipos;
import com.cysalia.marcelo.lostminer.globalvalues.ChunkValues;
import com.cysalia.marcelo.lostminer.menus.DialogAchsReached;
import com.cysalia.marcelo.lostminer.menus.InventoryGui;
import com.cysalia.marcelo.lostminer.menus.ManagerMenusOffGame;
import com.cysalia.marcelo.lostminer.menus.MenusPause;
import com.cysalia.marcelo.lostminer.menus.Milking;
import com.cysalia.marcelo.lostminer.menus.Terminal;
import com.cysalia.marcelo.lostminer.menus.UsualGui;
import com.cysalia.marcelo.lostminer.menus.ads.AdControl;
import com.cysalia.marcelo.lostminer.menus.ads.BannerControl;
import com.cysalia.marcelo.lostminer.menus.adsaux.DialogEsp;
import com.cysalia.marcelo.lostminer.menus.mykeyboard.MyKeyBoard;
import com.cysalia.marcelo.lostminer.menus.offgame.DialogsCentral;
import com.cysalia.marcelo.lostminer.menus.offgame.ScreenMultiClientDats;
import com.cysalia.marcelo.lostminer.menus.offgame.ScreenMultiHostDats;
import com.cysalia.marcelo.lostminer.menus.tutorial.TutorialManager;
import com.cysalia.marcelo.lostminer.multiplayer.MultiPlayer;
import com.cysalia.marcelo.lostminer.physics.weldalia.DiscreteDynamicsWorld;
import com.cysalia.marcelo.lostminer.utils.DayCycle;
import com.cysalia.marcelo.lostminer.utils.MLogger;
import com.cysalia.marcelo.lostminer.utils.ManejaEfeitos;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

public class MRenderer implements GLSurfaceView.Renderer{

    public static boolean saiu = false;

    public World world;//mundos do jpct
    private World worldaux;
    public DayCycle daycycle;
    public DiscreteDynamicsWorld dynamicWorld;

    /* minhas camera, classe */
    private MCamera cam;
    private SimpleVector pos_aux;

    public ObjetoPlayer player;

    public boolean pause,menu_showing;
    public boolean pause2;

    public ManagerMenusOffGame menus0;
    private MenusPause menuspause;

    public UsualGui gui1;
    public InventoryGui gui2;

    /*estados*/
    public boolean menusoffgame,sleeping;

    public int[]last_pos;

    public boolean exibindoLivro,exibindo_invent,exibindo_invent_criativo,exibindo_forno,exibindo_bau;
    private boolean exibindo_envil,exibindo_shop;

    public ManageChunks cv;

    private SimpleVector pos_ini,centro_ij;

    public int fbH,fbW;

    public Terminal terminal;

    public boolean milking;
    public boolean domando;

    public MyKeyBoard keyboard;


    public boolean exibindoMenuAvancadoQuest,exibindoFala;

    public int spawni,spawnj;

    public ScreenMultiChat screenchat;

    private boolean temadspecial;
    private DialogEsp adsesps;

    private boolean achs_completedd;
    private DialogAchsReached achs_completed;

    public ScreenMultiHostDats hostingame;
    public ScreenMultiClientDats clientingame;

    private boolean zoomed;
    public boolean dialog_pause;

    private int playerToPos;

    private int last_interact_tipo;
    private int last_interact_i;
    private int last_interact_j;


    private void add_to_world(ObjetoBase o){


        if(o == null) return;

        addToWorld(o.getObj(),world);


        if(o.equals(player))dynamicWorld.addRigidBody(o.getRigidBody());
        else{

            if(o.getRigidBody() != null)	dynamicWorld.addRigidBody(o.getRigidBody());
        }


    }


    private void posIniSet(){

        // Clamps the spawn column away from both world edges. With NCHUNKS = 8 the valid range is
        // 4..26, so the cells at spawnj-1 and spawnj+2 used below stay inside the world.
        if(spawnj <= 3) spawnj = 4;
        if(spawnj >= ChunkValues.NCHUNKS*4 - 5) spawnj = ChunkValues.NCHUNKS*4 - 6;

        // Scans rows downward from the top of column spawnj on layer 1. After the i-- step, spawni
        // is the empty row just above the first solid block in that column.
        for(int i = 0; i <= ChunkValues.MCHUNKS*4; i++){

            if(AllChunks.getBlockTipo(i,spawnj,1) != 0){

                // Steps back one row so that i points at the cell above the first solid layer-1
                // block. If i was 0, this makes it -1 before the layer-0 check.
                i--;
                if(AllChunks.getBlockTipo(i,spawnj,0) != 0){
                    // recomeca a busca do topo na coluna seguinte
                    i = -1;
                    spawnj++;
                    continue;
                }
                spawni = i;
                break;
            }
        }


        // Frees the cells the player will occupy, a 2-wide by 3-tall patch from spawni to spawni+2
        // over columns spawnj and spawnj+1. Cell (spawni, spawnj) was already confirmed empty by
        // the scan.
        AllChunks.liberaItem(cv.objs, spawni, spawnj+1, false, false, cv, false);
        AllChunks.liberaItem(cv.objs, spawni+1, spawnj, false, false, cv, false);
        AllChunks.liberaItem(cv.objs, spawni+1, spawnj+1, false, false, cv, false);
        AllChunks.liberaItem(cv.objs, spawni+2, spawnj, false, false, cv, false);
        AllChunks.liberaItem(cv.objs, spawni+2, spawnj+1, false, false, cv, false);

        // Only the host or a solo game edits terrain here. A multiplayer client just uses the
        // computed spawn point.
        if(MultiPlayer.HostOrSolo()){


            int block0tipo;

            // Row spawni+1 is the floor under the player. If the top block cannot carry plants, it
            // is replaced with type 35 so the ground is usable.
            if( !BlocosTipos.aceitaPlantaEmCima(AllChunks.getBlockTipo(spawni+1,spawnj+1,1)))  AllChunks.mudaBloco(35,spawni+1,spawnj+1,1,false,false);

            block0tipo = AllChunks.getBlockTipo(spawni+1,spawnj,0);
            // block0tipo is the back-layer block under the player, or 35 when that block cannot
            // carry plants. It is reused as the filler for water and side walls below.
            if(!BlocosTipos.aceitaPlantaEmCima(block0tipo) ) block0tipo = 35;

            if( !BlocosTipos.aceitaPlantaEmCima(AllChunks.getBlockTipo(spawni+1,spawnj,1) ) ) AllChunks.mudaBloco(block0tipo,spawni+1,spawnj,1,false,false);

            // Water under or beside the spawn floor is replaced with solid blocks, so the spawn
            // platform is not flooded.
            if(AllChunks.getWater(spawni+1,spawnj) != 0) AllChunks.addBlock(block0tipo,spawni+1,spawnj,1,false,cv.objs);
            if(AllChunks.getWater(spawni+1,spawnj+1) != 0) AllChunks.addBlock(block0tipo,spawni+1,spawnj+1,1,false,cv.objs);
            if(AllChunks.getWater(spawni+2,spawnj) != 0) AllChunks.addBlock(block0tipo,spawni+2,spawnj,1,false,cv.objs);
            if(AllChunks.getWater(spawni+2,spawnj+1) != 0) AllChunks.addBlock(block0tipo,spawni+2,spawnj+1,1,false,cv.objs);


            // Forces both layers of the two floor rows (spawni+1 and spawni+2) to type 35. This
            // overwrites the block0tipo placements made just above for those cells.
            AllChunks.setBlock(35,spawni+1,spawnj,0,false);
            AllChunks.setBlock(35,spawni+1,spawnj+1,0,false);
            AllChunks.setBlock(35,spawni+1,spawnj,1,false);
            AllChunks.setBlock(35,spawni+1,spawnj+1,1,false);
            AllChunks.setBlock(35,spawni+2,spawnj,0,false);
            AllChunks.setBlock(35,spawni+2,spawnj+1,0,false);
            AllChunks.setBlock(35,spawni+2,spawnj,1,false);
            AllChunks.setBlock(35,spawni+2,spawnj+1,1,false);



            // A block at head height in column spawnj+1 is moved down one row, so the spawn column
            // stays open above the floor.
            if(AllChunks.getBlockTipo(spawni,spawnj+1,1) != 0){
                AllChunks.setBlock(block0tipo,spawni+1,spawnj+1,1,true);
                AllChunks.removeBlock(spawni,spawnj+1,1);
            }

            if(AllChunks.getBlockTipo(spawni,spawnj+1,0) != 0){

                MLogger.println("TIRA!!");
                // The plant is removed at row spawni-1, one row above the block that is being
                // moved.
                MatrixChunkFuncs.removePlant(spawni-1,spawnj+1);


                AllChunks.setBlock(block0tipo,spawni+1,spawnj+1,0,true);
                AllChunks.removeBlock(spawni,spawnj+1,0);
            }


            // Adds a filler block in the neighbouring columns on each side of the floor when they
            // hold water. This keeps water from flowing into the spawn area.
            if(AllChunks.getWater(spawni+1,spawnj-1) != 0){
                AllChunks.addBlock(block0tipo,spawni+1,spawnj-1,1,false,cv.objs);
            }



            if(AllChunks.getWater(spawni+1,spawnj+2) != 0){
                AllChunks.addBlock(block0tipo,spawni+1,spawnj+2,1,false,cv.objs);
            }




        }

        // The chunk manager has to know the spawn before the player is positioned and restart()
        // reloads around it.
        cv.setSpawningPoint(spawni,spawnj);

        // World units are 10 per block, with x taken from the column and y from the row. For
        // example, spawni=5, spawnj=12 gives (120, 50, -10).
        pos_ini.set(spawnj*10.0F,spawni*10.0F,-10.0F);
        player.setPosIni(pos_ini);
        playerToPos(pos_ini);
        restart();

    }



    public void onSurfaceChangedPC(int w,int h){



        /*cria mundo auxiliar*/
        worldaux = new World();


        // Textures and the keyboard are created only once. Later surface changes only rebuild
        // worldaux and reload the player's GL context.
        if(!iniciou){
            iniciaTextures(0);
            iniciou = true;
            menus0.iniciou = false;
            keyboard = new MyKeyBoard(fbW,fbH);
        }




        if(player!=null)player.reloadContext();

    }


    public void onStopMultiPlayer(){


        if(!menusoffgame && MultiPlayer.ehMultiPlayer() )
        avisaBackThread();

    }





    public void onPause() {
        ManejaEfeitos.onPause();

        if(menus0!=null)
        menus0.pause();



        if(!menusoffgame){


            // Save slot 3 is written on pause while in game, unless the app is already finishing.
            if(goodToSave(3) && !LostMiner.finished){
                save(3,false,false);
            }


            if( exibindo_invent_criativo ){
                BannerControl.hideSpecial();
            }
            else BannerControl.hideBanner();

            if(exibindochat){
                screenchat.onBack();
                mostraMultiPlayerChat(false);
            }

            if(gui2!=null && exibindo_invent && gui2.carregando_item) gui2.release_carregando();

            pausa();
        }
        else {
            // On the title screen, the music state is remembered so onResume resumes it only if it
            // was playing.
            wasPlayingMusic = ManejaEfeitos.getInstance().isPlayingMusicTitle();
            ManejaEfeitos.getInstance().pauseMusicTitle();
        }





    }

    private boolean wasPlayingMusic;


    private boolean resumou;
    private boolean waspausedpreresume;
    public boolean clicouRate;
    public boolean exibindohostdats,exibindochat;


    private void onResume(){


        if(clicouRate){
            if(menus0!=null && menus0.rate!=null)menus0.rate.retornouDoRate();
            clicouRate = false;
        }




        AdControl.OnResume();


        if(MultiPlayer.ehMultiPlayer())
        MultiPlayer.onResume();


        if(menusoffgame){


            if(wasPlayingMusic)ManejaEfeitos.getInstance().resumeMusicTitle();

            wasPlayingMusic = false;

            resumou = false;
            waspausedpreresume = false;


        }
        else{

            if(terminal!=null)terminal.clear();

            resumou = true;
            // Records whether the game was paused by the user before this resume. Then despausa
            // clears the pause so the chunks restart at last_pos.
            waspausedpreresume = pause && !pause2;

            MLogger.println("despausa here");
            despausa();
            if(cv!=null)cv.restart(last_pos[0],last_pos[1],false);
        }

        if(menus0!=null)menus0.Unpause();

    }


    private boolean exibindoInfoExtra;

    public boolean iniciou;


    public void tutOpen(int qual){

        if(qual==0)showGUI(null,null,false,false,false,true);
        if(qual==1)DialogRecipes();
        if(qual==2)DialogAchievement();
        if(qual==3)zoom(true);
        if(qual==4){
            gui2.close();
            exibindo_invent = false;
            gui1.mostrandoInvent(false);
        }
        if(qual==5)DialogsCentral.close();
        if(qual==6)zoom(false);

    }

    public void onBack(){

        onBack(true);

    }

    /**
     * Unlike onBack, this closes every open overlay in one call instead of stopping at the first
     * one it handles. It does not change the pause menu itself.
     */
    public void closeAll(){

        if(TutorialManager.exibindoTutorial) TutorialManager.onBack();

        boolean removido = true;
        if(exibindohostdats || exibindochat){

            if(exibindochat) {
                screenchat.onBack();
                mostraMultiPlayerChat(false);
            }
            else{
                if(!MultiPlayer.ehCliente()){
                    if(hostingame!=null) removido = hostingame.onBack();
                }
                else{
                    if(clientingame!=null) removido = clientingame.onBack();
                }
                if(removido)mostraMultiPlayerDats(false);
            }
        }




        if(zoomed)zoom(false);


        if(DialogsCentral.exibindowaitinghost){
            if(dialog_pause){
                pause = dialog_pause;
                dialog_pause = !dialog_pause;
            }
        }
        if(achs_completedd)achs_completed.onBack();
        if(temadspecial){
            adsesps.onBack();
            temadspecial = false;
        }

        if(DialogsCentral.qual != 0) DialogsCentral.onBack();




        if(exibindo_invent){
            gui2.close();
            // A plain crafting table has no container of its own. Items left in its grid are
            // scattered when it closes, but chest and furnace contents are not.
            if(!exibindo_bau && !exibindo_forno && !exibindo_envil && !exibindo_shop)espalha_itens_from_Crafting_table();
            if(exibindo_forno)fechouforno();
            if(exibindo_envil) {
                espalha_itens_from_Envil();
                ManejaEfeitos.getInstance().envil(false);
            }
            if(exibindo_shop) {
                espalha_itens_from_Shop();
                ManejaEfeitos.getInstance().oreseller(false);
            }
            exibindo_shop  = false;
            exibindo_envil  = false;
            exibindo_bau = false;
            exibindo_forno = false;
            exibindo_invent = false;
            gui1.mostrandoInvent(false);
            // Clearing the last interaction means the next tap on the same block opens it again
            // instead of being treated as a repeat.
            last_interact_tipo = 0;
            last_interact_i = 0;
            last_interact_j = 0;

        }


        if(exibindo_invent_criativo){
            showGUICriativo();
        }



        if(domando)saiDeDomacao(false);
        if(milking)Milking.finished(false);



        if(exibindoLivro){
            showLivro(false);
        }

        if(keyboard!=null && keyboard.exibindokeyboard) keyboard.exibeTeclado(false);


        last_interact_tipo = 0;
        last_interact_i = 0;
        last_interact_j = 0;

    }

    /**
     * Each branch handles only the topmost layer and returns, in priority order: waiting-host
     * dialog, store wait, saving, tutorial, multiplayer screens, dialogs, inventory, creative
     * menu, taming, milking, book, keyboard, and finally pause or unpause.
     */
    public void onBack(boolean playSound) {

        if(DialogsCentral.exibindowaitinghost){
            if(playSound) ManejaEfeitos.getInstance().pressMiniFull();
            DialogsCentral.waitindHostShowExit(true);
            return;
        }


       if( menus0!=null && menus0.watingPS ){
            menus0.onBack();
            return;
        }

        // Back is ignored while a save dialog is showing, so the save cannot be interrupted.
        if(DialogsCentral.exibindosaving){
            return;
        }

       if(TutorialManager.exibindoTutorial) {
           TutorialManager.onBack();

           return;
       }

        boolean removido = true;
        if(exibindohostdats || exibindochat){

           if(exibindochat) {
               screenchat.onBack();
               mostraMultiPlayerChat(false);
           }
           else{
               if(!MultiPlayer.ehCliente()){
                    if(hostingame!=null) removido = hostingame.onBack();
               }
               else{
                    if(clientingame!=null) removido = clientingame.onBack();
               }
            }
           if(removido){
               if(playSound) ManejaEfeitos.getInstance().pressMiniFull();
               mostraMultiPlayerDats(false);
           }

            return;
        }

       if(DialogsCentral.exibindowaitinghost){
           // While waiting for the host, the first back press after an unpause re-enters pause and
           // clears dialog_pause.
           if(dialog_pause){
               pause = dialog_pause;
               dialog_pause = !dialog_pause;
               return;
           }
       }

        if(achs_completedd){
            if(playSound) ManejaEfeitos.getInstance().pressMiniFull();
            achs_completed.onBack();
            return;
        }
        if(temadspecial){
            adsesps.onBack();
            return;
        }

        if(DialogsCentral.qual != 0) {
            if(playSound) ManejaEfeitos.getInstance().pressMiniFull();
            DialogsCentral.onBack();
            return;
        }


        // The inventory is closed here only when not paused. When paused, back goes to the pause
        // menu instead.
        if(exibindo_invent && !pause){

            gui2.close();
            if(!exibindo_bau && !exibindo_forno && !exibindo_envil && !exibindo_shop)espalha_itens_from_Crafting_table();
            if(exibindo_forno)fechouforno();
            if(exibindo_envil) {
                espalha_itens_from_Envil();
                ManejaEfeitos.getInstance().envil(false);
            }
            if(exibindo_shop) {
                espalha_itens_from_Shop();
                ManejaEfeitos.getInstance().oreseller(false);
            }
            exibindo_shop  = false;
            exibindo_envil  = false;
            exibindo_bau = false;
            exibindo_forno = false;
            exibindo_invent = false;
            gui1.mostrandoInvent(false);
            last_interact_tipo = 0;
            last_interact_i = 0;
            last_interact_j = 0;

            if(playSound) ManejaEfeitos.getInstance().pressMiniFull();

            return;
        }

        if(exibindo_invent_criativo){
            if(playSound) ManejaEfeitos.getInstance().pressMiniFull();

            showGUICriativo();
            return;
        }

        if(domando){
            saiDeDomacao(false);
            return;
        }
        if(milking){
            Milking.finished(false);
            return;
        }

        if(exibindoLivro){
            showLivro(false);
            return;
        }

        if(keyboard!=null && keyboard.exibindokeyboard){
            keyboard.exibeTeclado(false);
            return;
        }

        if(dialog_pause) return;

        // pause2 marks a pause that was not opened by the user, such as one caused by the
        // tutorial, an ad or extra info. Back does not resume it here.
        if(!menusoffgame && !pause2){

            if(pause){

                // While zoomed inside the pause screen, back only leaves zoom and the game stays
                // paused.
                if(!zoomed) {
                    if (playSound) ManejaEfeitos.getInstance().pressMiniFull();
                    despausa();
                } else{
                    if (playSound) ManejaEfeitos.getInstance().pressMiniFull();
                    zoom(false);
                }

                return;
            }

            if(!menu_showing && !sleeping && !exibindo_invent && !exibindoLivro && !exibindoMenuAvancadoQuest && !exibindoFala){
                if (playSound) ManejaEfeitos.getInstance().pressMiniFull();
                pausa();
            }


        }
        else{
            if(playSound) ManejaEfeitos.getInstance().pressMiniFull();
            if(menus0!=null)menus0.onBack();
        }




    }



    public void pausa(){



        if( exibindo_invent_criativo ){
            BannerControl.hideSpecial();
        }


        MLogger.println("pausa");

        if(ManejaEfeitos.getInstance().chuvendo)ManejaEfeitos.getInstance().pauseChuva();

        menuspause.setTimeAtual(getInGameTime());

        // pause2 is decided only on the transition into pause, so repeated calls do not change why
        // the game was paused.
        if(!pause){
            pause2 = false;

            if(TutorialManager.exibindoTutorial || MSurfaceView.byad || exibindoInfoExtra){
                pause2 = true;

            }

        }
        // The ad flag is consumed after one pause, so a later user pause is not treated as
        // ad-caused.
        MSurfaceView.byad = false;



        pause = true;
        // Stops the player's physics body while paused. despausa turns it back on.
        if(player!=null) player.getRigidBody().ativo = false;

        if(MultiPlayer.ehMultiPlayer()) MultiPlayer.pause(true);

    }


    public void despausa(){

        MLogger.println("despausa");


        if( pause){
            pause2 = false;
            if(player!=null) player.getRigidBody().ativo = true;
            // In solo play the day-cycle timer is reset so the paused time is not counted. In
            // multiplayer the clock keeps running.
            if(!MultiPlayer.ehMultiPlayer())daycycle.dtaux = System.currentTimeMillis();
            pause = false;


            if(DialogsCentral.exibindowaitinghost)dialog_pause = true;

            if(MultiPlayer.ehMultiPlayer()){
                MultiPlayer.pause(false);
                // In multiplayer the player is re-synced after unpausing.
                if(player!=null) player.reposH();
            }
        }


    }


    /**
     * The tutorial case only closes the tutorial. Otherwise open inventories are closed before the
     * pause menu opens.
     */
    public void miniMenuAux(int id){

        if(id==1){
            if(TutorialManager.exibindoTutorial){
                onBack(false);
                return;
            }

            if(exibindo_invent || exibindo_invent_criativo){
                onBack(false);
            }


            pausa();
        }
        if(id==2)fechouGUI1interno();
        if(id==3)zoom(true);
        if(id==4)DialogAchievement();
        if(id==5)showCreativeOptionsInGame(true);


    }


    private void exitAll(){
        saiu = true;
        menus0.setScreen(ManagerMenusOffGame.TELASAIDA);
        menusoffgame = true;

    }

    public void sair_all(){
        // This only sets a flag for a later exit. It does not leave right away.
        saindo_all = true;
    }

    private boolean saindo_all;



    public void posDepend(){

        // Both methods follow the player's centre. posDepend moves the camera at once, and
        // goToDepend slides it over the given time.
        pos_aux =player.getCentrojPCT(pos_aux);
        centro_ij.set(pos_aux);
        cam.moveHorizontal(pos_aux);

    }


    public void goToDepend(float time){

        pos_aux =player.getCentrojPCT(pos_aux);
        centro_ij.set(pos_aux);
        cam.slowlyslideHorizontal(pos_aux,time);
    }


}
