/*
 * Decides when play is interrupted by ads or by the bonus-coin dialog, using ad availability
 * cached by atualizaValores and timers based on MRenderer.ingameseconds. The game calls tick, or
 * tickCriativo, over and over. Each call compares the seconds since lastBonusCoin against a wait
 * that switches between a fixed value and a random one. It then fires with a probability that
 * rises after each missed roll. When podeMostrar says the player is busy, the show is put off
 * through espera and tried again on a later tick. The interstitial and video paths skip while the
 * tutorial is showing, and they first wait a bounded time for a save in progress.
 */
package com.cysalia.marcelo.lostminer.menus.adaux;

import com.cysalia.marcelo.lostminer.game.MRenderer;
import com.cysalia.marcelo.lostminer.globalvalues.GameConfigs;
import com.cysalia.marcelo.lostminer.menus.tutorial.TutorialManager;

public class AdControlEspecial
{
    /**
     * These flags change only in atualizaValores, so they keep their old values until it runs
     * again.
     */
    private static boolean temVideoRecompensa=false;
    private static boolean temVideo=false;
    private static boolean temInter=false;

    public static boolean clicouRate=false;

    public static boolean temAlgoProFinal=false;
    public static boolean mostrouAlgoFinal = false;

    public static int QuantosCoinsPorVideo = 16;

    public static boolean showAppLift = false;

    public static boolean criativo = false;
    /**
     * morreu only considers a plain video once this reaches 3.
     */
    private static int dia=0;

    /**
     * tickToggle switches between 0 and 1 on each timed tick, which makes the wait switch between
     * a fixed and a random length. semshow counts probability rolls missed in a row.
     */
    private static int tickToggle=0;
    private static int semshow=0;

    public static boolean espera=false;
    public static long segundos = 0;

    private static boolean mostrouovo1 = false;
    private static boolean mostrouovo2 = false;
    private static boolean mostrouovo3 = false;
    private static boolean mostrouovo4 = false;

    public static boolean foiJogoNovo=false;

    /**
     * -1 means no rewarded video was requested yet, and morreu only offers plain videos while it
     * stays -1. lastBonusCoin is the in-game second of the last prompt; at -1 the first gap is
     * ingameseconds + 1.
     */
    private static long lastVideoCliqued=-1;
    private static long lastBonusCoin=-1;

    public static boolean showHouseAd=false;
    public static boolean maybeshowHouseAd=false;

    /**
     * Call this before premorreu, temVideoRecompensaDisp or any show path, so the cached flags
     * match what AdControl has ready.
     */
    public static void atualizaValores()
    {
        temVideoRecompensa = AdControl.hasDisponibel(AdControl.REWVIDEO);
        temVideo = AdControl.hasDisponibel(AdControl.VIDEO);
        temInter = AdControl.hasDisponibel(AdControl.INTERSTIDIAL);
    }

    /**
     * If maybeshowHouseAd is set, showHouseAd is forced true and copied to MRenderer.temHouseAd
     * before the dialog banner is shown. If both flags are set on entry, showdialogbanner runs
     * twice.
     */
    public static void vaiSair()
    {
        temAlgoProFinal = true;
        if(showHouseAd)
        {
            MRenderer.showdialogbanner();
        }
        if(maybeshowHouseAd)
        {
            showHouseAd = true;
            MRenderer.temHouseAd = showHouseAd;
            if(showHouseAd)
            {
                {
                    MRenderer.showdialogbanner();
                }
            }  else
            {
                MRenderer.temDialogBanner = false;
            }
        }
    }

    /**
     * Outside the tutorial and when ehtop is false, a loaded world with partidas >= 4 shows a
     * plain video with 15% chance. For example, partidas 4 and a roll of 0.1 shows the video,
     * while a roll of 0.2 shows nothing. New worlds only log their time.
     */
    public static void carregoujogo(boolean novo,int partidas,long mspracarregar)
    {
        if(!TutorialManager.exibindoTutorial)
        {
            if(novo)
            {
                System.out.println("WORLD CREATED IN "+mspracarregar+" ms");
            } else
            {
                System.out.println("LOADED IN "+mspracarregar+" ms"+" :: "+partidas);
                if(!GameConfigs.ehtop)
                {
                    if(partidas>=4)
                    {
                        float p  = (float)Math.random();
                        if(p<=0.15)
                        {
                            if(temVideo)
                            {
                                MRenderer.resetpartvideoaux();
                                showVideo();
                            }
                        }
                    }
                }
            }
        }

    }

    public static boolean temVideoRecompensaDisp()
    {
        return temVideoRecompensa;
    }

    /**
     * Polls MRenderer.saving about once per millisecond for at most 3001 rounds, so the ad does
     * not start mid-save. It blocks the calling thread. An interrupt is printed and the loop goes
     * on.
     */
    private static void waitToSave()
    {
        int t=0;
        while(MRenderer.saving && t<=3000)
        {
            t++;
            try{ Thread.sleep(1);  }catch (InterruptedException e) {e.printStackTrace();  }
        }
    }

    private static void showInter()
    {
        if(!TutorialManager.exibindoTutorial)
        {
            if(temInter)
            {
                waitToSave();
                AdControl.showAD(AdControl.INTERSTIDIAL);
            }
        }
    }

    public static void showVideoRecomp()
    {
        if(!TutorialManager.exibindoTutorial)
        {
            // The time is stored even if no video ends up playing, and from then on morreu stops
            // offering plain videos.
            lastVideoCliqued = MRenderer.ingameseconds;
            waitToSave();
            AdControl.showAD(AdControl.REWVIDEO);
        }
    }

    public static void showVideo()
    {
        if(!TutorialManager.exibindoTutorial)
        {
            waitToSave();
            AdControl.showAD(AdControl.VIDEO);
        }
    }

    /**
     * Fires once: after mostrouAlgoFinal is set, or if the player clicked rate, later calls do
     * nothing.
     */
    public static void  showAlgoFinal()
    {
        if(!mostrouAlgoFinal && !clicouRate)
        {
            mostrouAlgoFinal = true;
            showAppLift = false;
        }
    }

    public static boolean premorreu()
    {
        return temVideoRecompensa;
    }

    /**
     * When ehtop is false, half of deaths lead to an ad. Within that half, a plain video is tried
     * with 15% chance, and only if dia >= 3, no rewarded video was requested and temVideo is true.
     * Otherwise an interstitial is tried, and showInter still requires temInter.
     */
    public static void morreu()
    {
        System.out.println("morreu");
        if(!GameConfigs.ehtop)
        {
            float p = (float)Math.random();
            if(p<=0.5f)
            {
                boolean showedv=false;
                // This unbraced if has the next if as its only body, so both conditions must hold.
                if(dia>=3)
                if(lastVideoCliqued==-1)
                {
                    float p2 = (float)Math.random();
                    if(p2<=0.15f)
                    {
                        if(temVideo)
                        {
                            showedv=true;
                            showVideo();
                        }
                    }
                }
                if(!showedv)
                {
                    showInter();

                }
            }
        }
    }

    /**
     * A pending show (espera) takes priority. Otherwise, four one-time showOvo prompts fire at 30,
     * 480, 960 and 1800 in-game seconds, and each one restarts the bonus timer. Then, from second
     * 60 on, the bonus-coin dialog is rolled for.
     */
    public static void tick()
    {
        if(espera)
        {
            if(podeMostrar())
            {
                espera=false;
                showBonusCoin();
            }

        } else
        {
            if(!GameConfigs.ehtop)
            {
                // The 30-second prompt only applies to a game that is not new, and only on a new
                // game day.
                if(!foiJogoNovo && !mostrouovo1 && MRenderer.ingameseconds>=30  && MRenderer.newgameday &&  podeMostrar())
                {
                    mostrouovo1 = true;
                    MRenderer.showOvo();
                    lastBonusCoin = MRenderer.ingameseconds;
                }
                if(!mostrouovo2 && MRenderer.ingameseconds>=120*4 &&  podeMostrar())
                {
                    mostrouovo2 = true;
                    lastBonusCoin = MRenderer.ingameseconds;
                    MRenderer.showOvo();
                }
                if(!mostrouovo3 && MRenderer.ingameseconds>=120*8  && podeMostrar())
                {
                    mostrouovo3 = true;
                    lastBonusCoin = MRenderer.ingameseconds;
                    MRenderer.showOvo();
                }
                if(!mostrouovo4 && MRenderer.ingameseconds>=120*15  && podeMostrar())
                {
                    mostrouovo4 = true;
                    lastBonusCoin = MRenderer.ingameseconds;
                    MRenderer.showOvo();
                }
            }

            if(MRenderer.ingameseconds>=60)
            {
                long t1 = MRenderer.ingameseconds-lastBonusCoin;
                tickToggle+=1;
                if(tickToggle>=2)
                {
                    tickToggle=0;
                }
                // When tickToggle is 1, the wait is (int)(160 + random*60), which is 160 to 219
                // seconds. Otherwise it is 128.
                int tempo=128;
                if(tickToggle==1)
                {
                    tempo=(int)(160 + ((Math.random()*60)));
                }
                float prob=0.5f;
                // After 4 misses in a row the chance jumps: semshow 4 gives 0.75, 5 gives 0.85, 6
                // gives 0.95, and 7 gives 1.05, which always passes.
                if(semshow>=4)
                {
                    prob=0.75f+(0.1f*(semshow-4));
                }
                if(t1>=tempo )
                {
                    float p = (float)Math.random();
                    if(p<=prob)
                    {
                        {
                            semshow=0;
                            if(!GameConfigs.ehtop)
                            {
                                if(podeMostrar())
                                {
                                    showBonusCoin();
                                } else
                                {
                                    espera=true;
                                }
                            }
                        }
                    }  else
                    {
                        // A miss leaves lastBonusCoin unchanged, so the very next tick rolls again
                        // with the higher chance.
                        semshow+=1;
                    }
                }
            }
        }

    }

    /**
     * Creative-mode version of tick. The fixed wait is 160, the random wait is 180 to 259, and the
     * chance ramp starts at semshow 5. Rolls only happen when there is network; without it, the
     * wait screen is shown instead.
     */
    public static void tickCriativo()
    {
        if(espera)
        {
            if(podeMostrar())
            {
                espera=false;
                showRandomCriativo();
            }

        } else
        {
            if(MRenderer.ingameseconds>=60)
            {
                long t1 = MRenderer.ingameseconds-lastBonusCoin;
                boolean hasnet  = AdControl.hasnet();
                tickToggle+=1;
                if(tickToggle>=2)
                {
                    tickToggle=0;
                }
                int tempo=160;
                if(tickToggle==1)
                {
                    tempo=(int)(180 + ((Math.random()*80)));
                }
                float prob=0.5f;
                if(semshow>=5)
                {
                    prob=0.75f+(0.1f*(semshow-5));
                }
                // occasionally restart the waiting period
                float p0 = (float)Math.random();
                if(p0<=0.2)
                {
                    t1=0;
                    lastBonusCoin = MRenderer.ingameseconds;
                }
                if(t1>=tempo)
                {
                    // lastBonusCoin is not reset here, so the wait screen is requested on every
                    // tick while offline, unless the random restart above fires.
                    if(!hasnet)
                    {
                        MRenderer.showWaitScreen(true);
                    } else
                    {
                        float p = (float)Math.random();
                        if(p<=prob)
                        {
                            semshow=0;
                            if(!GameConfigs.ehtop)
                            {
                                if(podeMostrar())
                                {
                                    showRandomCriativo();
                                } else
                                {
                                    espera=true;
                                }
                            }
                        }  else
                        {
                            semshow+=1;
                        }
                    }
                }
            }
        }
    }

    /**
     * The timer restarts first. Rolls below 0.1 or above 0.5 (60%) show an interstitial. Rolls
     * from 0.1 to 0.5 (40%) open the pre-video screen if a plain video is ready, and otherwise
     * fall back to the interstitial.
     */
    private static void showRandomCriativo()
    {
        lastBonusCoin = MRenderer.ingameseconds;
        float p = (float)Math.random();
        if(p<0.1 || p>0.5f)
        {
            showInter();
        }  else if(temVideo)
        {
            MRenderer.showPreVideo();
        } else
        {
            showInter();
        }
    }

    /**
     * False while any of these player or renderer activity flags is set, so prompts never cut into
     * an action in progress.
     */
    private static boolean podeMostrar()
    {
        return !(MRenderer.player.nicepescando || MRenderer.player.queratiraralgo || MRenderer.quebrando || MRenderer.comendo || MRenderer.bebendo_aux || MRenderer.cv.mostrandobarraplanta);
    }

    /**
     * Both arguments are ignored; any shortfall opens the same bonus-coin dialog.
     */
    public static void notEnoughMoney(int quantidade, boolean upgrade)
    {
        System.out.println("need coins?");
        showBonusCoin();
    }

    /**
     * The second argument to showDialogSpc tells the dialog whether a rewarded video is ready.
     * When none is ready, AdControl.refreshNotLoadeds is called first. Unlike the ad paths, this
     * does not wait for saving or check the tutorial.
     */
    private static void showBonusCoin()
    {
        if(temVideoRecompensa)
        {
            lastBonusCoin = MRenderer.ingameseconds;
            MRenderer.showDialogSpc(true,true);
        } else
        {
            AdControl.refreshNotLoadeds();
            lastBonusCoin = MRenderer.ingameseconds;
            MRenderer.showDialogSpc(true,false);
        }
    }

    /**
     * Returns 16 with 25% chance when a rewarded video is cached, and 0 in every other case.
     */
    public static int turnQuestIntoVideo()
    {
        if(temVideoRecompensa)
        {
            float p = (float)Math.random();
            if(p<=0.25f)
            {
                return 16;
            } else
            {
                return 0;
            }
        } else
        {
            return 0;
        }

    }
}
