package com.cysalia.marcelo.lostminer.game;
import android.opengl.GLSurfaceView;

import com.cysalia.marcelo.lostminer.LostMiner;
import com.cysalia.marcelo.lostminer.MSurfaceView;
import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.VersionValues;
import com.cysalia.marcelo.lostminer.chunk.AllChunks;
import com.cysalia.marcelo.lostminer.droidstuff.Textos;
import com.cysalia.marcelo.lostminer.globalvalues.ChunkValues;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.globalvalues.OtherTipos;
import com.cysalia.marcelo.lostminer.itens.BauManager;
import com.cysalia.marcelo.lostminer.itens.FornoManager;
import com.cysalia.marcelo.lostminer.itens.FornoRecipes;
import com.cysalia.marcelo.lostminer.itens.PoolObjs;
import com.cysalia.marcelo.lostminer.itens.Recipes;
import com.cysalia.marcelo.lostminer.itens.StableManager;
import com.cysalia.marcelo.lostminer.menus.CoinsGui;
import com.cysalia.marcelo.lostminer.menus.ManagerMenusOffGame;
import com.cysalia.marcelo.lostminer.menus.Terminal;
import com.cysalia.marcelo.lostminer.mobs.Mob;
import com.cysalia.marcelo.lostminer.mobs.PoolMobs;
import com.cysalia.marcelo.lostminer.multiplayer.MultiPlayer;
import com.cysalia.marcelo.lostminer.multiplayer.NearbyConnectionsAux;
import com.cysalia.marcelo.lostminer.utils.BubbleColumn;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.ClassePonte;
import com.cysalia.marcelo.lostminer.utils.DayCycle;
import com.cysalia.marcelo.lostminer.utils.MLogger;
import com.cysalia.marcelo.lostminer.utils.ManejaEfeitos;
import com.cysalia.marcelo.lostminer.utils.MyiOSRunnable;
import com.cysalia.marcelo.lostminer.utils.Object3DAux;
import com.cysalia.marcelo.lostminer.utils.SDManage;
import com.cysalia.marcelo.lostminer.utils.SpriteAux;
import com.threed.jpct.FrameBuffer;
import java.util.concurrent.ExecutorService;

public class MRenderer implements GLSurfaceView.Renderer
{
    public int grandaccel_aux = 480;
    public float grandaccel = 1f;

    public FrameBuffer fb;

    public ObjetoPlayer player;

    private boolean fastTimeDebug;
    public DayCycle daycycle;

    private float toSeg;
    private long toDia;
    private boolean usou_card;

    public Mob mob_aux;

    public ManagerMenusOffGame menus0;


    public boolean carregando_item;

    public ManageChunks cv;

    public ManageEnergia energia;

    public Terminal terminal;

    public CoinsGui coinsgui;

    public static boolean CRIATIVO;

    private PoolObjs poolobjs;

    public boolean ingame;

    //i is row, j is colum, like 2d array
    public int[]last_pos;

    public volatile boolean finished;// handles a case where this is called twice

    private ExecutorService mExecutorDaemon;//update
    private ExecutorService mExecutorSave;//save
    private ExecutorService mExecutorBDraw;//back draw

    private BDraw backdraw_thread;//back draw thread
    private Object backdraw_lock;
    private long lastcall;

    private float timestep_host;

    private boolean _onResume;
    public volatile boolean _draw;

    public BubbleColumn bubbles;
    private float elapsedTimeBubble;


    public void onDestroy() {

        // The flag makes a second call do nothing, so disposing and shutting down the executors
        // runs only once.
        if(!finished) {

            // Set first so that another call that arrives while this one is still tearing down is
            // skipped.
            finished = true;

            if (fb != null)
                fb.dispose();

            fb = null;

            SDManage.dispose();



            if (ingame) {
                try {
                    NearbyConnectionsAux.stopAll(true);
                } catch (Exception e) {
                }
            }

            // The back draw thread waits on this lock; stopping it and waking every waiter under
            // the lock lets it see running == false and leave its loop.
            if (backdraw_lock != null) {
                synchronized (backdraw_lock) {
                    if (backdraw_thread != null) {
                        backdraw_thread.stop_this();
                    }
                    //make sure its dies
                    backdraw_lock.notifyAll();
                    backdraw_thread = null;
                }
            }


            // Runs after the back draw thread is told to stop, so it does not keep drawing while
            // game state is freed.
            finishAll();
            freeStatic();

            mExecutorDaemon.shutdown();
            mExecutorSave.shutdown();
            mExecutorBDraw.shutdown();
        }

        MLogger.println("Renderer destroyed");
    }

    private void freeStatic()
    {
        // Each group is freed in its own try block, so a failure in one still lets the others be
        // released.
        try {
            Recipes.free();
            FornoRecipes.free();
            SpriteAux.free();
            PoolObjs.free();
            poolobjs = null;

            PoolMobs.free();
            ManejaAnimacoes.free();
        }catch (Exception e){
            MLogger.println("here1a");
        }
        try{
            Object3DAux.free();
        }catch (Exception e){
            MLogger.println("here1b");
        }
        try{
            StableManager.exit();
            FornoManager.clear();
            BauManager.clear();
        }catch (Exception e){
            MLogger.println("here5");
        }
        try{
            AllChunks.release();
        }catch (Exception e){
            MLogger.println("here5b");
        }
    }


    //keeps drawing frames while in background with other players connected
    private class BDraw extends MyiOSRunnable {

        private volatile boolean running = false;

        private boolean getCond()
        {
            return MSurfaceView.onbackground && MultiPlayer.getConectados()>1;
        }

        @Override
        public void run()
        {
            float diff;
            long elapsed;

            running = true;

            try {

                while (running && !LostMiner.finished) {
                    if (running && getCond()) {

                        // Frame interval in milliseconds: the host uses its own timestep, every
                        // other player draws at a fixed 50 ms.
                        diff = timestep_host;
                        if(!MultiPlayer.ehHost())
                            diff = 50f;

                        elapsed = System.currentTimeMillis() - lastcall;

                        // The loop sleeps until the interval has passed. In the GDX background
                        // case it spins with continue instead of sleeping.
                        if (!VersionValues.setToGDX || !MSurfaceView.application_background_gdx) {
                            while (elapsed < diff && MSurfaceView.onbackground) {
                                try {
                                    //sleep and then continue
                                    Thread.sleep((long) Math.max(1f, diff - elapsed));
                                } catch (InterruptedException e) {
                                }
                                elapsed = System.currentTimeMillis() - lastcall;
                            }
                        }else if (elapsed < diff && MSurfaceView.onbackground) {
                            continue;
                        }

                        synchronized (backdraw_lock) {
                            // Checked again inside the lock, because the app may have come back to
                            // the foreground or a resume may be pending since the timing check.
                            if (MSurfaceView.onbackground && !_onResume) {
                                _draw = false;
                                onDrawFrame(null);
                                _draw = true;
                            }
                        }
                    }else{
                        _draw = true;
                        try {
                            synchronized (backdraw_lock) {
                                if(VersionValues.setToGDX)
                                    end();
                                // Waits while the condition is false; stop_this and onDestroy call
                                // notifyAll to end this wait.
                                while (running && !getCond())
                                    backdraw_lock.wait();
                            }
                        } catch (InterruptedException e) {
                        }
                    }
                }
            }catch (Exception ee){}

            // Cleanup runs whether the loop ended normally or through an exception; _draw is
            // always left true.
            running = false;

            synchronized (backdraw_lock) {
                if(VersionValues.setToGDX)
                    end();
                // If the host's back draw ends while the app is still in the background, the other
                // players are told the host paused.
                if(MSurfaceView.onbackground && MultiPlayer.ehHost())
                    MultiPlayer.onHostPause();
                backdraw_thread = null;
                //always sync var
                _draw = true;
            }

        }

        public void stop_this() {
            // Cleared before notifying, so the woken thread sees the stop and does not go back to
            // waiting.
            this.running = false;
            synchronized (backdraw_lock) {
                backdraw_lock.notifyAll();
            }
        }

        @Override
        public void onExpire(){
            MultiPlayer.onHostPause();
            end();
        }

    }



    //handles the events queued for the render thread
    public void run(ClassePonte.MyRunnable run) {

        // Event types: 6 load progress, 0 pause, 1 back, 2 resume, 3 stop multiplayer, 5 touch
        // input. Any other value is ignored.
        if(run.tipo_atual == 6){
            if(menus0!=null)
                menus0.percent(run.x1);
        }
        if(run.tipo_atual == 0){
            onPause();
        }
        if(run.tipo_atual == 1){
            onBack();
        }
        if(run.tipo_atual == 2){
            // Only sets the flag; the back draw thread skips its frames while it is set.
            _onResume = true;
        }
        if(run.tipo_atual == 3){
            onStopMultiPlayer();
        }
        if(run.tipo_atual == 5){
            entradaXY(run.apertou,run.moveu,run.x1,run.y1,run.x2,run.y2,run.pointer);
        }
    }



    //[0] is false if cmd not found, null on error
    private boolean[]auxcmd;
    public boolean[] trataCommandMessage(String mensagem)
    {
        try {
            // Missing arguments or non-numeric text throw inside the parser; they come back as
            // null rather than as "command not found".
            return trataCommandMessageIntern(mensagem);
        }catch(Exception e){
            return null;
        }
    }

    public void setDayCycle(int val)
    {
        // Any negative value restores the default, but /daycycle only passes -1 and larger, so
        // values below -1 never reach here from chat.
        if(val<0){
            grandaccel = 1;
            grandaccel_aux = 480;
        }else {
            grandaccel_aux = val;
            if (val == 0)
                grandaccel = 0;//stop time
            else
                grandaccel = 480f / (float) val;
        }
    }

    private boolean[] trataCommandMessageIntern(String mensagem) throws Exception
    {
        // The same array is reused on every call, so a caller must read it before the next
        // command; [1] is set when the command was echoed into the chat.
        auxcmd[0] = false;
        auxcmd[1] = false;

        String[]msg = mensagem.split(" ");
        String[]msg_up = mensagem.toUpperCase().split(" ");

        int aux1,aux2,aux3;

        boolean ok = false;

        //help
        if(msg_up[0].equals("/H"))
        {
            auxcmd[1] = true;
            ClassContainer.renderer.screenchat.onMessage(-1, null, null, msg[0]);
            ClassContainer.renderer.screenchat.onMessage(-1, null, null, "/list >list all players in current game");
            ClassContainer.renderer.screenchat.onMessage(-1, null, null, "/lvl [player id]  >show player level");
            ClassContainer.renderer.screenchat.onMessage(-1, null, null, "/coin [player id] [amount]  >transfer coins to other player");
            ClassContainer.renderer.screenchat.onMessage(-1, null, null, "/pos >show pos x,y (creative only)");
            ClassContainer.renderer.screenchat.onMessage(-1, null, null, "/tp [x] [y]  >teleport to pos x,y (creative only)");
            ClassContainer.renderer.screenchat.onMessage(-1, null, null, "/time [hour:minute]  >change current game time (host and creative only)");
            ClassContainer.renderer.screenchat.onMessage(-1, null, null, "/daycycle [seconds] >set day cycle seconds (default is 480 seconds, use 0 to stop time, and -1 to revert to default value) (host and creative only)");
            ClassContainer.renderer.screenchat.onMessage(-1, null, null, "/kick [player id] [optional seconds] >kicks player of current game (host only)");
            ClassContainer.renderer.screenchat.onMessage(-1, null, null, "/ban [player id] >ban player (host only)");
            ClassContainer.renderer.screenchat.onMessage(-1, null, null, "/unban [code] >unban player  (host only)");
            ClassContainer.renderer.screenchat.onMessage(-1, null, null, "/unbanall >unban all players (host only)");
            ok = true;
        }


        if(msg_up[0].equals("/POS") && CRIATIVO)
        {
            aux1 = last_pos[0] - ChunkValues.NIVELMAR;
            aux2 = last_pos[1] - ChunkValues.LADOCHUNKS/2;
            auxcmd[1] = true;
            ClassContainer.renderer.screenchat.onMessage(-1, null, null, msg[0]);
            // Rows grow downward, so the row is offset from sea level and shown one higher; /tp
            // subtracts that same 1, so a shown position can be fed straight back to /tp.
            ClassContainer.renderer.screenchat.onMessage(-1, null, null, (aux1+1)+", "+(aux2));
            ok = true;
        }

        //set time of day (host and creative only)
        if(MultiPlayer.isThisHost && msg_up[0].equals("/TIME") && CRIATIVO)
        {
            String[]msg3 = msg_up[1].split(":");
            aux1 = Integer.parseInt(msg3[0]);
            aux2 = Integer.parseInt(msg3[1]);
            if(aux1>=0 && aux1<24 && aux2>=0 && aux2<60){
                // Converts the clock time to game seconds in a 480 second day. Example: 12:00 is
                // 43200 real seconds, times 480/86400 gives 240, half the cycle.
                aux3 = aux1*60*60+aux2*60;
                // The factor stays 480 even when /daycycle has changed the cycle length, so the
                // result is a fraction of the default day.
                aux3 = (int)(aux3*480f/86400f);
                daycycle.setTimeByCommand(aux3);
                ok = true;
            }
        }

        //tp (creative only)
        if(msg_up[0].equals("/TP") && CRIATIVO)
        {
            aux1 = Integer.parseInt(msg_up[1]);
            aux2 = Integer.parseInt(msg_up[2]);
            // Inverse of /pos: the typed x is shifted by sea level minus one and y by half the
            // chunk side, so the player lands on the cell /pos reported.
            aux3 = aux1+ChunkValues.NIVELMAR-1;
            aux2 += ChunkValues.LADOCHUNKS/2;
            ClassContainer.renderer.playerToPos(aux3, aux2);
            ok = true;
        }

        //coin transfer ('/coin [player id] [amount]')
        if(msg_up[0].equals("/COIN"))
        {
            aux1 = Integer.parseInt(msg_up[1]);
            if(msg_up.length>2) {
                aux3 = Integer.parseInt(msg_up[2]);
            }else{
                aux3 = 0;
            }
            // Amounts of zero or less, and transfers to our own id, are ignored and the command
            // counts as not found.
            if(aux3>0 && aux1 != MultiPlayer.MYID) {
                // Only checks the balance here; coins are not removed in this method.
                if (aux3 > coinsgui.getCoinsInt()) {
                    ManejaEfeitos.getInstance().buy(false);
                    addToPrint(Textos.getString(R.string.ui53), GameConfigs.RGB_MONEY);
                } else {
                    MultiPlayer.sendCommand(aux1, MultiPlayer.CMD_COIN, aux3, 0, "0");
                }
                ok = true;
            }
        }


        //lista players
        if(msg_up[0].equals("/LIST"))
        {
            if(MultiPlayer.isThisHost)
            {
                auxcmd[1] = true;
                ClassContainer.renderer.screenchat.onMessage(-1, null, null, msg[0]);
                NearbyConnectionsAux.getPlayersList(true);
            }else{
                // A non-host cannot list players itself, so it asks player id 1 for the list.
                MultiPlayer.sendCommand(1, MultiPlayer.CMD_ASKLIST, 0, 0, "0");
            }
            ok = true;
        }

        //ask level
        if(msg_up[0].equals("/LVL"))
        {
            aux1 = Integer.parseInt(msg_up[1]);
            MultiPlayer.sendCommand(aux1, MultiPlayer.CMD_ASKLVL, 0, 0, "0");
            ok = true;
        }

        if(MultiPlayer.isThisHost)
        {
            //change day length
            if(CRIATIVO && msg_up[0].equals("/DAYCYCLE"))
            {
                aux1 = Integer.parseInt(msg_up[1]);
                float gaux = grandaccel;
                if(aux1>=-1) {
                    setDayCycle(aux1);
                    // The change is only sent to the other players and only counted as handled
                    // when the speed actually changed; repeating the current value falls through
                    // to "not found".
                    if (gaux != grandaccel) {
                        MultiPlayer.sendCommand(-1, MultiPlayer.CMD_DAYSPEED, aux1, 0, "0");
                        ok = true;
                    }
                }
            }

            //kick
            if(msg_up[0].equals("/KICK"))
            {
                aux1 = Integer.parseInt(msg_up[1]);
                if(msg_up.length>2) {
                    aux3 = Integer.parseInt(msg_up[2]);
                }else{
                    aux3 = 0;
                }
                MultiPlayer.sendCommand(aux1, MultiPlayer.CMD_KICK, aux3, 0, "0");
                ok = true;
            }

            //ban
            if(msg_up[0].equals("/BAN"))
            {
                aux1 = Integer.parseInt(msg_up[1]);
                MultiPlayer.sendCommand(aux1, MultiPlayer.CMD_BAN, 0, 0, "0");
                ok = true;
            }

            //unban all
            if(msg_up[0].equals("/UNBANALL"))
            {
                NearbyConnectionsAux.unBanAll();
                ok = true;
            }

            //unban
            if(msg_up[0].equals("/UNBAN"))
            {
                NearbyConnectionsAux.removeFromBan(msg_up[1]);
                ok = true;
            }
        }

        auxcmd[0] = ok;
        return auxcmd;
    }


    public void trataDebugMessage(String mensagem)
    {
        try
        {
            trataDebugMessageIntern(mensagem);
        }catch(Exception e){

        }
    }

    private void trataDebugMessageIntern(String mensagem) throws Exception
    {
        String[]msg_up = mensagem.toUpperCase().split(" ");
        int aux1,aux2,aux3;

        if(msg_up[0].equals("L"))//level
        {
            aux1 = Integer.parseInt(msg_up[1]);
            aux2 = 0;
            if(msg_up.length>2) {
                aux2 = Integer.parseInt(msg_up[2]);
            }
            ManejaXP.setDebugLevelPercent(aux1, aux2);
        }
        if(msg_up[0].equals("H"))//health
        {
            aux1 = Integer.parseInt(msg_up[1]);
            energia.setDebugCoracao(aux1);
        }
        if(msg_up[0].equals("F"))//fome
        {
            aux1 = Integer.parseInt(msg_up[1]);
            energia.setDebugFome(aux1);
        }
        if(msg_up[0].equals("C"))//coin
        {
            aux1 = Integer.parseInt(msg_up[1]);
            coinsgui.setCoinsDirect(aux1);
        }
        if(msg_up[0].equals("D"))//time
        {
            aux1 = Integer.parseInt(msg_up[1]);
            aux2 = Integer.parseInt(msg_up[2]);
            aux3 = Integer.parseInt(msg_up[3]);
            daycycle.setDebugTime(aux1,aux2,aux3);
        }
        if(msg_up[0].equals("T"))//fast time
        {
            fastTimeDebug = !fastTimeDebug;
        }

    }

    public void setNewMobAux(Mob mob){
        // A player riding a transport uses that transport as the helper mob instead of the one
        // given.
        if(!player.sobre_transporte)
            mob_aux = mob;
        else
            mob_aux = player.transporte;
    }

    public static boolean carregando_item()
    {

        if(ClassContainer.renderer != null)
            return ClassContainer.renderer.carregando_item;

        return false;
    }

    public int getI(float x)
    {
        // Turns a world coordinate into a cell index. Cells are 10 units wide and centred on
        // multiples of 10: -5 up to just under 5 is 0, and 5 is 1.
        return (int)(Math.floor((x+ 5f) / 10f));
    }

    public int getJ(float y)
    {
        return (int)(Math.floor((y+ 5f) / 10f));
    }


    public void saciRoubaDinDin(int num)
    {
        if(num>0) {
            ManejaEfeitos.getInstance().pickItem();
            coinsgui.removeCoins(num);
            addToPrint2("-", 125, false, num);
        }
    }

    public void addDinDin(int num)
    {
        if(num>0) {
            coinsgui.addCoins(num);
            addToPrint2("+", 125, false, num);
        }
    }


    public void useCardMultiplayer( float seg, long dia)
    {
        toSeg = seg;
        toDia = dia;
        usou_card = true;
    }

    private boolean useCard(int id)
    {
        // Only one card can be active at a time; the flag is also set by cards that other players
        // use.
        if(!usou_card) {
            // Card 888 only works at night and moves time to 06:00; card 889 only works by day and
            // moves time to nightfall.
            if (id == 888) {
                if (daycycle.deNoite()) {
                    usou_card = true;
                    toSeg = daycycle.HoraToTotal(6,0);
                    // If the target time has already passed today, it is moved to the next day.
                    // Example: using card 888 at 23:00 targets 06:00 the next day.
                    if(toSeg-daycycle.segundo_atual>=0)
                        toDia = daycycle.dia_atual;
                    else
                        toDia = daycycle.dia_atual+1;
                    MultiPlayer.useCard( toSeg, toDia);
                    return true;
                } else {
                    terminal.addMsg(Textos.getString(R.string.ui150a));
                }
            }
            if (id == 889) {
                if (!daycycle.deNoite()) {
                    usou_card = true;
                    toSeg = daycycle.inicionoite;
                    if(toSeg-daycycle.segundo_atual>=0)
                        toDia = daycycle.dia_atual;
                    else
                        toDia = daycycle.dia_atual+1;
                    MultiPlayer.useCard( toSeg, toDia);
                    return true;
                } else {
                    terminal.addMsg(Textos.getString(R.string.ui150b));
                }
            }
        }
        return false;
    }


    //checks for sponges at the block and around it
    public void addAgua(int tipo, int i, int j)
    {
        // The centre block is read on layer 0 and the four neighbours on layer 1, so a sponge on
        // layer 0 is only found at the centre cell.
        int id = AllChunks.getBlockTipo(i, j, 0);
        int id_up = AllChunks.getBlockTipo(i-1, j, 1);
        int id_down = AllChunks.getBlockTipo(i+1, j, 1);
        int id_left = AllChunks.getBlockTipo(i, j-1, 1);
        int id_right = AllChunks.getBlockTipo(i, j+1, 1);

        if(id == 178)
            addSponge(i, j);
        if(id_up == 178)
            addSponge(i-1, j);
        if(id_down == 178)
            addSponge(i+1, j);
        if(id_left == 178)
            addSponge(i, j-1);
        if(id_right == 178)
            addSponge(i, j+1);
    }


    //removes the water around a sponge and turns it into a wet sponge
    public void addSponge(int i, int j)
    {
        int id = AllChunks.getBlockTipo(i, j, 0);
        int id2 = AllChunks.getBlockTipo(i, j,1);
        int id3 = AllChunks.getWater(i,j);

        // Runs if the block on layer 1 is a sponge or the cell holds water.
        if(id2 == 178 || (id3!=0 && OtherTipos.isAgua(id3)))
        {
            boolean ok = false;
            for(int m=i-1;m<=i+1;m++)
            {
                //the last row is only checked if water was already found
                if(m==i+1 && !ok)
                    break;
                for(int n=j-1;n<=j+1;n++)
                {
                    id3 = AllChunks.getWater(m, n);
                    if((id3!=0 && OtherTipos.isAgua(id3)))
                    {
                        cv.remAgua(m, n);
                        ok = true;
                    }
                }
            }
            if(ok)
            {
                int ext2fase;
                boolean add_cama = true;
                // The wet sponge (179) goes on layer 1 when there is a sponge on layer 1,
                // otherwise on layer 0.
                if(id == 178 && id2 == 178){
                    ext2fase = 1;
                }else if(id2 == 178){
                    ext2fase = 1;
                    add_cama = false;
                }else{
                    ext2fase = 0;
                    add_cama = false;
                }
                AllChunks.mudaBloco(179, i, j, ext2fase, add_cama, true);
            }
        }
    }


    public void addBubbleColumn(int i, int j, int extra)
    {
        // Example: 400 elapsed gives a factor of -10.
        float fator = elapsedTimeBubble*-10f/400f;
        bubbles.addColumn(i,j, extra,fator);
    }


    private void PacoteChangeCheck()
    {

    }

    public void closeInvent()
    {

    }
}
