/*
 * Schedules in-game ads and reward pop-ups against a session counter, segundos, which tick or
 * tickCriativo advance by 30 on each call. tick offers the daily spin once, then up to four egg
 * pop-ups at rising counter thresholds, then randomly timed bonus coins or interstitials;
 * tickCriativo offers only random interstitials. Game events (death, waking, leaving to menu,
 * hiding the GUI) add interstitials, mostly gated by goodToInter. Pop-ups from the tick path must
 * pass podeMostrar. A blocked one is parked through setToEsperar and retried by showEspera while
 * espera is set. Timestamps hold counter values, with -1 meaning never in this session, and
 * exitToMenu resets them.
 */
package com.cysalia.marcelo.lostminer.menus.adsaux;

import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.menus.SpecialItems;
import com.cysalia.marcelo.lostminer.menus.ads.AdControl;
import com.cysalia.marcelo.lostminer.menus.tutorial.TutorialManager;
import com.cysalia.marcelo.lostminer.multiplayer.MultiPlayer;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.MLogger;

public class AdControlEspecial {
    private static long lastShowedQQCois = -1; //mostrar a cada 15 segundos
    private static long lastBonusCoin = -1;
    public static long segundos = 0;
    /**
     * Alternates 1, 0, 1, … across coin checks; on the calls where it is 1 the coin delay is
     * randomised.
     */
    private static int ta = 0;
    /**
     * Coin rolls lost in a row; from 4 on it raises the success chance of the next roll.
     */
    private static int semshow = 0;
    private static long lastSecondsInterShowed = -1;
    public static int SEGSINIBOX = 120;
    public static int SEGSMAXBOX = 480;
    public static int SEGSMOSTRA_ICONCOIN = 10;
    private static int dia = 0;
    private static long lastSecondsRewVideoShowed = -1;
    public static int tents = 0;
    private static boolean mostrouovo1 = false;
    private static boolean mostrouovo2 = false;
    private static boolean mostrouovo3 = false;
    private static boolean mostrouovo4 = false;
    /**
     * Counter value that hideGui and hideGuiCriativo measure their 390 gap from; -1 until their
     * first call.
     */
    private static long lastEspecialInter = -1;
    private static long lastOvo = -1;

    public static int QuantosCoinsPorVideo = 16;
    public static final int PRIZESPERDAY = 10;
    /**
     * Rewarded videos started through showVideoRecomp; exitToMenu does not clear it, so its
     * lengthening of the interstitial gap in goodToInter carries across sessions.
     */
    private static int premiadosvisto = 0;
    public static boolean showLastVideo = false;
    public static boolean clicouRate = false;
    private static int deaths = 0;

    public static boolean mostrouspin1 = false;
    public static boolean viuRewDeath = false;
    public static boolean espera = false;
    public static boolean mostrouspin1_aux = false;
    /**
     * Request codes stored in qual by setToEsperar and dispatched by showEspera; 0 means no
     * request.
     */
    private static int OVO1 = 1;
    private static int OVO2 = 2;
    private static int OVO3 = 3;
    private static int OVO4 = 4;
    private static int BONUSCOIN = 5;
    private static int RANDOMCRIAT = 6;
    private static int SPINPRIZE = 7;
    public static long lastespera = 0;
    public static int qual = 0;
    public static boolean foiJogoNovo = false;
    public static boolean criativo = false;
    /**
     * Flipped by every showBonusCoin call, so alternate coins ask for the banner variant; tick
     * also reads it when a coin can't be shown.
     */
    private static boolean banner = true;

    public static void exitToMenu(){
        // Both flags are computed before the reset below, because after it lastSecondsInterShowed
        // is -1. Example: counter 900 with no interstitial yet gives 900-(-1)=901 >= 900, so
        // mostrarinter holds on a loaded world.
        long agora = segundos;
        boolean mostrarinter = agora - lastSecondsInterShowed >= 15*60 && !foiJogoNovo;
        boolean mostravideo = agora - lastSecondsInterShowed >= 30*60 && (agora-lastSecondsRewVideoShowed)>=120;
        mostrouspin1 = false;
        mostrouspin1_aux = false;
        mostrouovo1 = false;
        mostrouovo2 = false;
        mostrouovo3 = false;
        mostrouovo4 = false;
        tents = 0;
        qual = 0;
        lastespera = 0;
        lastSecondsRewVideoShowed = -1;
        lastSecondsInterShowed = -1;
        lastBonusCoin = -1;
        lastShowedQQCois = -1;
        lastOvo = -1;
        segundos = 0;
        deaths = 0;
        lastEspecialInter = -1;

        // Runs after the reset, so showInter stamps the new session's interstitial time as 0; both
        // flags lead to the same interstitial call.
        if(!GameConfigs.ehtop && (mostrarinter||mostravideo)) showInter(false);
        showLastVideo = false;
        MLogger.println("SAFE EXIT TO MENU AD!");
    }

    public static void initGame(boolean realNew,int players, long timesdpraloadar, boolean criativo2){
        foiJogoNovo = realNew;
        criativo = criativo2;
        if(!TutorialManager.exibindoTutorial) {
            if (foiJogoNovo) MLogger.println("WORLD CREATED IN " + timesdpraloadar + " ms");
            else {
                MLogger.println("LOADED IN "+timesdpraloadar+" ms :: "+players);
                if(!GameConfigs.ehtop) {
                    // Only loaded worlds, not on a new game day and with at least 4 players, get
                    // the 15% roll that sets showLastVideo.
                    if(!ClassContainer.renderer.newgameday && players >= 4){
                        float chance = (float) Math.random();
                        if(chance <= 0.15) showLastVideo = true;
                    }
                }
            }
        }
    }

    public static void showInter(boolean banner){
        if(!TutorialManager.exibindoTutorial) {
            // Nothing is stamped during the tutorial; the chained assignment makes each
            // interstitial also count as the latest offer for goodToQQcoisa.
            lastShowedQQCois = lastSecondsInterShowed = segundos;
            // With banner set and an interstitial ready, the renderer's pre-video screen is shown
            // instead of the ad itself.
            if (banner && AdControl.hasDisponibel(1))
                ClassContainer.renderer.showPreVideo();
            else AdControl.showAD(1);
        }
    }

    public static void showVideoRecomp(){
        if(!TutorialManager.exibindoTutorial) {
            lastShowedQQCois = lastSecondsRewVideoShowed = segundos;
            // Read by goodToInter, which widens the interstitial gap from the sixth rewarded video
            // on.
            premiadosvisto++;
            AdControl.showAD(0);
        }
    }

    public static boolean goodToQQcoisa(){
        long agora = segundos;
        boolean ok1 = agora-lastShowedQQCois >= 15;
        boolean ok2 = agora-lastSecondsRewVideoShowed > 30;
        return ok1 && ok2;
    }

    public static boolean goodToInter(){
        // Multiplayer hosts never get interstitials through this check.
        if(MultiPlayer.ehHost()) return false;
        int tempoMinPorDia = 120;
        int preco = premiadosvisto;
        // The gap is 120 up to five rewarded videos, then grows 15 per extra video and is capped
        // at 300. Example: 8 videos give 3*15+120=165; 17 give 12*15+120=300, and more stay at
        // 300.
        if(preco >= 6) {
            preco -= 5;
            tempoMinPorDia = preco * 15 + 120;
            tempoMinPorDia = Math.min(tempoMinPorDia, 300);
        }
        return goodToQQcoisa() && segundos-lastSecondsInterShowed >= tempoMinPorDia;
    }

    public static void morreu(){
        MLogger.println("AdControl morreu");
        // Nothing is shown on the first death in a new world, for ehtop, or right after a death
        // rewarded video; otherwise an interstitial appears when goodToInter allows.
        if((foiJogoNovo && deaths <= 0) || GameConfigs.ehtop || viuRewDeath)
        ;else if(goodToInter()) showInter(false);
        else{
            // The fallback needs dia of at least 3 and no rewarded video this session. It then
            // needs two rolls, 0.5 and 0.15, about 7.5% of such deaths, and at least 60 since the
            // last interstitial.
            float chance = (float)Math.random();
            if(chance<=0.5F && dia>=3 && lastSecondsRewVideoShowed==-1){
                if((float)Math.random()<=0.15F && (segundos-lastSecondsInterShowed)>=60)
                    showInter(false);
            }
        }

        // Counted and cleared on every call, skipped ones included, so viuRewDeath spares only one
        // death.
        deaths++;
        viuRewDeath = false;
    }

    public static void setToEsperar(int qual2) {
        // Ignored while espera is set, so a pending request keeps its kind and retry count until
        // showEspera finishes it.
        if(!espera){
            tents = 0;
            qual = qual2;
            lastespera = System.currentTimeMillis();
        }
    }

    public static void showEspera(){
        // Retries at most once per 2000 ms of wall-clock time; after more than four failed tries
        // the time limit no longer applies and every call tries again.
        if(System.currentTimeMillis()-lastespera >= 2000 || tents > 4) {
            boolean podemos = podeMostrar();
            if(podemos){
                boolean foi = false;
                if (qual == OVO1) {
                    mostrouovo1 = true;
                    // The negative argument only changes showOvo's log line; the flag is set so
                    // tick won't request this egg again.
                    showOvo(-1);
                    foi = true;
                }
                if (qual == OVO2) {
                    mostrouovo2 = true;
                    showOvo(-2);
                    foi = true;
                }
                if (qual == OVO3) {
                    mostrouovo3 = true;
                    showOvo(-3);
                    foi = true;
                }
                if (qual == OVO4) {
                    mostrouovo4 = true;
                    showOvo(-4);
                    foi = true;
                }
                if (qual == BONUSCOIN) {
                    foi = true;
                    showBonusCoin();
                }
                if (qual == RANDOMCRIAT) {
                    showRandomCriativo();
                    foi = true;
                }
                if(qual == SPINPRIZE){
                    mostrouspin1 = true;
                    mostrouspin1_aux = true;
                    ClassContainer.renderer.showSpin(ScreenSpin.SPIN_FOR_PRIZE);
                    foi = true;
                }

                // Any other qual, including 0, falls back to a bonus coin.
                if(!foi) showBonusCoin();
                // Success clears the request and restarts the clock; a failure below only counts
                // the try.
                espera = false;
                tents = 0;
                qual = 0;
                lastespera = System.currentTimeMillis();
            }
            else{
                tents++;
                lastespera = System.currentTimeMillis();
            }
        }
    }
    public static boolean canShowSpinButton(){
        // From counter 60 on the button is always allowed; before that a new world allows it only
        // once the first spin check has run.
        if(segundos >= 60) return true;
        if(foiJogoNovo) return mostrouspin1;
        else return true;
    }
    public static void showStartSpin(){
        // One-shot per session through mostrouspin1, shared with tick. Unlike tick it also needs
        // spinsPrizesDisponiveis of at least PRIZESPERDAY, plus a rewarded ad ready or no network.
        if(!mostrouspin1){
            mostrouspin1 = true;
            if(!foiJogoNovo && ClassContainer.renderer.newgameday){
                if(!GameConfigs.ehtop && podeMostrar() && !ClassContainer.renderer.boxaux.clicouSpin() && !SpecialItems.hasItem
                        && ClassContainer.renderer.spinsPrizesDisponiveis >= PRIZESPERDAY
                        && (AdControl.hasDisponibel(0) || !AdControl.hasnet())){
                    ClassContainer.renderer.showSpin(ScreenSpin.SPIN_FOR_PRIZE);
                    // Records that the spin really opened, which makes tick mark the first egg
                    // done without showing it.
                    mostrouspin1_aux = true;
                }
            }
        }
    }

    public static void tick() {
        // While a request is parked the counter doesn't advance, so every timer here pauses until
        // it is shown.
        if(espera) showEspera();
        else {
            long inicio = 30;
            boolean foiOvo = false;
            boolean foiSpin = false;

            segundos += inicio;
            // On the first call a loaded world with a new game day sets foiSpin, which blocks eggs
            // and coins on that call even if the spin itself is not shown.
            if(!mostrouspin1){
                mostrouspin1 = true;
                if(!foiJogoNovo && ClassContainer.renderer.newgameday){
                    foiSpin = true;
                    if(!GameConfigs.ehtop && podeMostrar() && !ClassContainer.renderer.boxaux.clicouSpin() && !SpecialItems.hasItem
                            && (AdControl.hasDisponibel(0) || !AdControl.hasnet())){
                        ClassContainer.renderer.showSpin(ScreenSpin.SPIN_FOR_PRIZE);
                        mostrouspin1_aux = true;
                    }
                }
            }
            if(!GameConfigs.ehtop && !foiSpin){

                // Egg thresholds are 120 (SEGSINIBOX), 480, 960 and 1800. Each egg that fires sets
                // lastOvo to now, even when parked, so later eggs fail the >60 gap on the same
                // call and at most one is tried per call.
                if(!mostrouovo1 && segundos>=SEGSINIBOX && ClassContainer.renderer.ovoDisponivel()){
                    // When the daily spin was shown this session the first egg is dropped rather
                    // than delayed.
                    if(!mostrouspin1_aux) {
                        foiOvo = true;
                        lastOvo = segundos;
                        if (podeMostrar()) {
                            mostrouovo1 = true;
                            showOvo(1);
                            // Restarting the coin timer keeps a bonus coin from following the egg
                            // too soon.
                            lastBonusCoin = segundos;
                        } else {
                            setToEsperar(OVO1);
                        }
                    }
                    else mostrouovo1 = true;
                }

                if(!mostrouovo2 && ClassContainer.renderer.ovoDisponivel()){
                    if ((segundos-lastOvo)>60 && segundos>=480) {
                        foiOvo = true;
                        lastOvo = segundos;
                        if (podeMostrar()) {
                            mostrouovo2 = true;
                            lastBonusCoin = segundos;
                            showOvo(2);
                        } else {
                            setToEsperar(OVO2);
                        }
                    }
                }

                if(!mostrouovo3 && ClassContainer.renderer.ovoDisponivel()) {
                    if ((segundos - lastOvo) > 60 && segundos >= 60 * 16) {
                        foiOvo = true;
                        lastOvo = segundos;
                        if (podeMostrar()) {
                            mostrouovo3 = true;
                            lastBonusCoin = segundos;
                            showOvo(3);
                        } else {
                            setToEsperar(OVO3);
                        }
                    }
                }

                if(!mostrouovo4 && ClassContainer.renderer.ovoDisponivel()){
                    if ((segundos-lastOvo)>60 && segundos>=60*30) {
                        foiOvo = true;
                        lastOvo = segundos;
                        if (podeMostrar()) {
                            mostrouovo4 = true;
                            lastBonusCoin = segundos;
                            showOvo(4);
                        } else {
                            setToEsperar(OVO4);
                        }
                    }
                }
            }

            if(segundos >= 60){
                long c = segundos - lastBonusCoin;
                ta++;
                if(ta >= 2) ta = 0;
                int vezes = 120;
                if(ta == 1){
                    // Math.random()*60+160 gives 160 to 220. Example: 0.5 gives 190, so the coin
                    // needs lastBonusCoin at least 190 in the past.
                    long min = (long) (Math.random()*60 + 60*2+40);
                    vezes = (int) min;
                }
                float chance = 0.5F;
                // Chance is 0.5 until four rolls in a row fail, then 0.75, 0.85, 0.95, and above
                // 1, so certain, from seven misses.
                if(semshow>=4) chance = 0.75F+(semshow-4)*0.10F;
                // lastBonusCoin doesn't move on a lost roll, so the next call rolls again; a won
                // roll on a call that tried an egg or the spin shows nothing.
                if(c>=vezes){
                    if((float)Math.random() <= chance){
                        semshow = 0;

                        if(!foiOvo && !foiSpin) {
                            if (podeMostrar()) {
                                float pp = (float)Math.random();
                                // A 20% roll, from counter 160 and only with goodToInter passing
                                // and an interstitial ready, shows a pre-video interstitial
                                // instead of a coin.
                                boolean banner = segundos >= 160 && goodToInter() && pp <= 0.2 && AdControl.hasDisponibel(1);
                                if(banner){
                                    if(!GameConfigs.ehtop){
                                        lastBonusCoin = segundos;
                                        showInter(true);
                                    }
                                }
                                else showBonusCoin();
                            }
                            else if(!GameConfigs.ehtop){
                                // The local banner is out of scope here, so this is the static
                                // field from showBonusCoin: true shows the coin now, false parks
                                // it.
                                if(banner) showBonusCoin();
                                else setToEsperar(BONUSCOIN);
                            }

                        }
                    }
                    else{ semshow++; }
                }
            }
        }
    }

    public static void tickCriativo() {
        if(espera) showEspera();
        else if(!GameConfigs.ehtop){
            long inicio = 30;

            segundos += inicio;
            if(segundos >= 60){
                long c = segundos - lastBonusCoin;
                ta++;
                if(ta >= 2) ta = 0;
                // The delay is a random 120 to 240; on ta==1 calls a 5% roll restarts the coin
                // timer, pushing the next interstitial back.
                int vezes = (int) (120 + (Math.random()*120));
                float chance = 0.5F;
                if(semshow>=4) chance = 0.75F+(semshow-4)*0.10F;
                if((float)Math.random() <= 0.05 && ta == 1){
                    lastBonusCoin = segundos;
                    c = 0;
                }
                if(c>=vezes){
                    if((float)Math.random() <= chance){
                        semshow = 0;

                        if(!GameConfigs.ehtop){
                            if(podeMostrar())showRandomCriativo();
                            else{
                                setToEsperar(RANDOMCRIAT);
                            }
                        }
                    }
                    else{ semshow++; }
                }
            }
        }

    }

    private static void showRandomCriativo() {
        // The timer restarts even when goodToInter refuses, so a refused roll still waits a full
        // delay.
        lastBonusCoin = segundos;
        if(goodToInter()) {
            if(AdControl.hasDisponibel(1))
                showInter(true);
            else showInter(false);
        }
    }

    private static boolean podeMostrar(){
        // Every listed player, renderer and cv flag must be false, and more than 3000 ms of
        // wall-clock time must have passed since last_dt_lutou; then the counter spacing rules
        // decide.
        boolean noitem = !ClassContainer.renderer.player.nicepescando &&
                !ClassContainer.renderer.player.queratiraralgo &&
                !ClassContainer.renderer.quebrando && !
                ClassContainer.renderer.comendo && !
                ClassContainer.renderer.bebendo_aux && !
                ClassContainer.cv.mostrandobarraplanta && !
                ClassContainer.renderer.exibindoFala && !
                ClassContainer.renderer.exibindohostdats && !
                ClassContainer.renderer.exibindochat;

        long aux = ClassContainer.renderer.last_dt_lutou;
        boolean stats = System.currentTimeMillis() - aux > 3000;
        if(noitem && stats){
            return goodToQQcoisa();
        }
        return false;
    }

    public static void notEnoughMoney(int quantos){
        MLogger.println("need coins?");
    }

    private static void showBonusCoin(){
        banner = !banner;
        // Stamped before the checks, so the coin counts as shown even when no ad is ready and the
        // network is up.
        lastShowedQQCois = lastBonusCoin = segundos;

        // The field keeps this result, so a refused banner becomes false and the next call's flip
        // tries the banner again.
        if(banner) banner = goodToCoin() && podeMostrar();
        if(AdControl.hasDisponibel(0) || !AdControl.hasnet())
            ClassContainer.renderer.showBonusCoin(banner);
    }

    public static int turnQuestIntoVideo(){
        // A 25% roll, only when a rewarded ad is ready; otherwise 0.
        if(AdControl.hasDisponibel(0) && (float)Math.random() <= 0.25F){
            return 16;//fixo
        }
        return 0;
    }
    private static boolean goodToCoin() {
        long agora = segundos;
        // Each timestamp must be unset (-1) or at least 60 old. Example: lastOvo 480 at counter
        // 510 gives 30, so no banner coin.
        boolean videovendo = !(agora-lastOvo < 60 && lastOvo != -1);
        boolean inter = !(agora-lastSecondsInterShowed < 60 && lastSecondsInterShowed != -1);
        boolean rewvideo = !(agora-lastSecondsRewVideoShowed < 60 && lastSecondsRewVideoShowed != -1);
        return videovendo && inter && rewvideo;
    }
    private static void showOvo(int quem) {
        MLogger.println("Show OVO! "+quem);
        // quem is only logged; nothing is stamped when no egg is available.
        if(!GameConfigs.ehtop && ClassContainer.renderer.ovoDisponivel()){
            lastOvo = segundos;
            lastShowedQQCois = segundos;
            ClassContainer.renderer.showOvo(false);
        }
    }

    public static void acordou() {
        if(!GameConfigs.ehtop && goodToInter() && AdControl.hasDisponibel(1)){
            showInter(true);
        }
    }

    public static void hideGui() {
        if(!GameConfigs.ehtop && !TutorialManager.exibindoTutorial){
            long agora = segundos;
            // The first call only starts the 390 gap.
            if(lastEspecialInter == -1) lastEspecialInter = agora;
            if(((int)(agora-lastEspecialInter))>=390){
                float p = (float)Math.random();
                // A 25% roll moves the timer 160 back, so the next try comes 230 later. If no
                // interstitial is ready, the timer stays and the next call tries again.
                if(p <= 0.25F) {
                    lastEspecialInter =  segundos - 160;
                }
                else if(AdControl.hasDisponibel(1)) {
                    // The timer restarts before goodToInter is checked, so a refused interstitial
                    // still waits another 390.
                    lastEspecialInter = segundos;
                    if(goodToInter())
                        showInter(true);
                }
            }
        }
    }

    public static void hideGuiCriativo() {
        if(!GameConfigs.ehtop && !TutorialManager.exibindoTutorial) {
            long agora = segundos;
            if (lastEspecialInter == -1) lastEspecialInter = agora;
            // Same 390 gap as hideGui, without the random skip.
            if (((int) (agora - lastEspecialInter)) >= 390) {
                if (AdControl.hasDisponibel(1)) {
                    lastEspecialInter = segundos;
                    if (goodToInter())
                        showInter(true);
                }
            }
        }
    }
}
