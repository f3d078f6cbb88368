/*
 * Runs the sky and weather as one static state machine: a clock segundo_atual running from 0 to
 * cycle_time seconds, with day, year and tick counters, drives the sun, moon, stars, dawn glow,
 * cloud bands, back and front fog, rain and lightning sprites. initTextures must run before init,
 * because it loads the textures, the shaders and res1 that init and the layer constructors use.
 * init then builds every sprite and sets the starting weather without fades. Each frame processa
 * advances the clock, lets calcTempo switch weather from per-year bit calendars, turns the sun's
 * height into a day fraction and passes the matching ambient colour to every part.
 */
package com.cysalia.marcelo.lostminer.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.cysalia.marcelo.lostminer.R;
import com.cysalia.marcelo.lostminer.game.MRenderer;
import com.cysalia.marcelo.lostminer.multiplayer.MultiPlayer;
import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.GLSLShader;
import com.threed.jpct.Interact2D;
import com.threed.jpct.Loader;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;

import java.io.IOException;
import java.util.Random;

/**
 * All state is static, so there is one sky per process; reset and enableEffects are the only ways
 * to make the weather be re-evaluated from scratch.
 */
public class DayCycle {

	/**
	 * Each shader is built once in initTextures and shared by every sprite it is set on, so one
	 * setUniform call per frame changes all of them; for example, fog2_shader serves all six
	 * front-fog tiles.
	 */
	private static GLSLShader sky_shader;
	private static GLSLShader rain_shader;
	private static GLSLShader trovao_shader;
	private static GLSLShader sun_shader, fog1_shader;
	private static GLSLShader moonbrilho_shader;
	private static GLSLShader brilho_shader;
	private static GLSLShader dawn_shader;
	private static GLSLShader stars_shader;
	private static GLSLShader moon_shader,fog2_shader;
	private static GLSLShader horizon_shader; 
	private static GLSLShader black_layer_shader;
	
	private static Object3D sky_layer;
	private static Object3D sleep_layer;
	
	private static Sun sun;
	private static Moon moon;
	private static Dawn dawn;
	private static Trovoada trovoada;
	private static Stars stars;
	/**
	 * The five bands calcTempo picks clouds from. Index 0 is the static bgs1 band and also drives
	 * its upper half through the outro link; indexes 1 to 4 are the cloud bands that get a scroll
	 * speed.
	 */
	private static BackGroundObj[] layers;
	private static Fogs fogs; 
	private static FrontFogLayer frontFogLayer;
	private static FrontRainLayer rain1;
	/**
	 * One ambient colour per column of the sky texture, read from the row at 70% of its height;
	 * processa indexes it with the day fraction, from entry 0 at full night to the last entry at
	 * full day.
	 */
	private static SimpleVector[] row_colors;
	private static Resources res1;
	
	private static Camera cam;
	
	/**
	 * Becomes 0 once the sun is fully up and 1 once it is fully down; during the dawn and dusk
	 * transition it keeps its previous value.
	 */
	public static int estado=0;
	
	/**
	 * processa adds scaled elapsed time to tiqueaux and, each time that reaches this value, raises
	 * ticou for exactly one frame and counts one more tick.
	 */
	private static float tique_time=20.0f; // daqui a tantos segs acontece o tique

	/**
	 * With 480 seconds per 24 game hours, one game hour lasts 20 seconds and one game minute a
	 * third of a second.
	 */
	public final static float cycle_time = 60.0f*8f; //todo o ciclo dos astros em segundos
	
	
	/**
	 * cycle_time is a compile-time constant, so it already holds 480 when these static
	 * initializers call HoraToTotal: day starts at 100 s (5:00) and night at 400 s (20:00).
	 */
	public final static float iniciodia=HoraToTotal(5, 0);
	public final static float inicionoite=HoraToTotal(20, 0);

	
	/**
	 * Works out to 160 s, i.e. 8:00.
	 */
	public final static float hora_newGame =HoraToTotal(8, 0);		
	
	/**
	 * Whole cycles completed; processa increments it on rollover and derives ano_atual as
	 * dia_atual / 360.
	 */
	public static long dia_atual=0L;

	public static long ano_atual=0L;
	public static long tiques =0L;
	public static boolean ticou=false;
	/**
	 * Cycle seconds gathered toward the next tick; reset to 0 each time a tick fires.
	 */
	public static float tiqueaux=0;
	public static float segundo_atual=0.0f;

	/**
	 * Wall-clock milliseconds of the last clock update. 0 means not started yet, so the first
	 * processa call only takes the current time as its baseline. Every setter that jumps the clock
	 * resets it so the next frame does not add the time elapsed across the jump.
	 */
	public static long dtaux=0;
	/**
	 * Cached [hour, minute] for getHora, refreshed through TotalToHora.
	 */
	private static int hora[]=new int[2];
	
	/**
	 * The origin; init places the sky and foreground cameras here and measures sprite depths from
	 * its z.
	 */
	private static SimpleVector poscam=new SimpleVector();

	/**
	 * True after sendTime has fired inside the current dawn or dusk transition, so the time goes
	 * out once per transition; cleared at full day or full night.
	 */
	private static boolean mul_aux=false;
	
	/**
	 * Camera height that the cloud, fog and rain parallax and the rain volume are measured from;
	 * set in init.
	 */
	private static float alturaHorizonte=0;
	
	/**
	 * calcTempo sets it to a random magnitude with a random sign whenever a new cloud layout is
	 * made; BackGroundObj multiplies its texture scroll by it.
	 */
	private static float dirVento=1;//-1=esq 0=parado 1=direita
	private static float dirVento_chuva=0;//-1=esq 0=parado 1=direita
		
	/**
	 * A is raised while the sleep fade is on screen, B by the front fog or rain layers;
	 * hasFrontLayer reports either.
	 */
	private static boolean hasFrontLayerA=false;
	private static boolean hasFrontLayerB=false;
	
	/**
	 * Written by Fogs.processa as 1 minus the back fog's fade level and sent by processa to the
	 * sun, moon, stars, dawn and cloud shaders, so thicker back fog dims everything behind it.
	 */
	private static float global_alpha=1.0f;
	
	public static boolean chuvendo=false;
	
	/**
	 * Six per-year weather calendars, one bit per 60-second slot (three game hours), 8 slots per
	 * day and 360 days, rebuilt by refreshNoises.
	 */
	private static WeatherNoise nclouds;
	private static WeatherNoise nfogs;
	private static WeatherNoise nchuvafog;
	private static WeatherNoise ntrovoada;
	private static WeatherNoise nchuvafree;
	private static WeatherNoise nfogforte;

	/**
	 * Seeded with the world seed in init; calcTempo and startChuva draw from it with a coordinate
	 * and a fixed key.
	 */
	private static myRandom cloud_random;
	
	private static final int dias_por_ano=360;
	
	/**
	 * 90 s (4:30) to about 113.3 s (5:40): the window in which calcTempo may add morning fog.
	 */
	public static final float ini_madruga=HoraToTotal(4, 30);
	public static final float fim_madruga=HoraToTotal(5, 40);
	
	/**
	 * World seed, mixed into the cloud layout so different worlds get different skies for the same
	 * calendar.
	 */
	private static long myseed=0L;
	
	/**
	 * False until calcTempo first builds the calendars; reset clears it so the next calcTempo
	 * rebuilds them.
	 */
	private static boolean carregouNoises=false;
	
	public static boolean hasFrontLayer(){
		return hasFrontLayerA | hasFrontLayerB;
	}
	
	/**
	 * All six calendars share the world seed; they differ only through the coordaux each generator
	 * passes to getRandom.
	 */
	private static void initNoises(long seed){
		nclouds=new WeatherNoise(seed);
		nfogs=new WeatherNoise(seed);
		nchuvafog=new WeatherNoise(seed);
		ntrovoada=new WeatherNoise(seed);
		nchuvafree=new WeatherNoise(seed);
		nfogforte=new WeatherNoise(seed);
	}
	
	/**
	 * Rebuilds all six calendars for the current ano_atual. nfogs has to be generated before the
	 * three criaAnoExtra calls, because they read its bits. With these arguments clouds alternate
	 * runs of 4 to 11 slots, fog comes in runs of 4 to 9 slots between 8 to 35 clear slots, and
	 * free rain in single slots between 40 to 79 dry slots, each plus the extra bit the generators
	 * add at byte boundaries.
	 */
	private static void refreshNoises(){
		
		System.out.println("refreshing noises1");
		//gera anos novos das layers usando as informações da layer de nevoa
		nclouds.criaAnoInter(126,4,12);
		
		nfogs.criaAnoSpace(254,4,10,8,36);
		
		// Rain with fog, thunder and strong fog only appear inside fog runs: each run gets one
		// roll at 45%, 32% or 20%, and a hit fills 1 to 4, 1 to 3 or 1 to 4 slots.
		nchuvafog.criaAnoExtra(nfogs, 1001, 2, 4, 0.45f);
		
		ntrovoada.criaAnoExtra(nfogs, 3687, 1, 3, 0.32f);
		
		nchuvafree.criaAnoSpace(512,1,2,40,80);
		
		nfogforte.criaAnoExtra(nfogs, 8565, 2, 4, 0.2f);
	}
	
	
	/**
	 * When false, calcTempo skips both the calendar pass and the morning-fog try, so no weather
	 * changes.
	 */
	private static boolean efeitos=true;

	/**
	 * Turns the weather (fog, rain, thunder, strong fog, clouds) on or off; when off, what is
	 * showing goes at once, and turning it on makes the next frame pick the weather again.
	 */
	public static void enableEffects(boolean ligado){
		efeitos=ligado;
		// Setting lastpos and every lastindex to -1 makes the next calcTempo re-read all six
		// calendars, so each layer is set to match the current slot.
		lastpos=-1;
		lastindex1=lastindex2=lastindex3=lastindex4=lastindex5=lastindex6=-1;
		// rain1 is only built in init; before that there are no weather sprites to hide.
		if(!ligado && rain1!=null){
			stopChuva(true);
			// Passing true as load sets the fade timer to full, so each layer disappears on its
			// next processa call instead of fading.
			fogs.setVisivel(false,true);
			frontFogLayer.setVisivel(false,true);
			trovoada.setVisivel(false);
			// A fade time of 0 makes each cloud band finish its fade-out on its next processa
			// call.
			for(int i=0; i<layers.length; i++) layers[i].setVisivel(false,0);
		}
	}

	/**
	 * A new session: the clock at 0 on day 0 and the weather to be worked out again.
	 */
	public static void reset(){
		segundo_atual=0;
		dia_atual=0;
		ano_atual=0;
		tiques=0;
		tiqueaux=0;
		ticou=false;
		dtaux=0;
		estado=0;
		chuvendo=false;
		mul_aux=false;
		// The next calcTempo rebuilds the calendars, for year 0 since ano_atual was just cleared.
		carregouNoises=false;
		tentounevoa_madruga=false;
		ativounevoa_madruga=false;
		dirVento=1;
		lastpos=-1;
		lastindex1=lastindex2=lastindex3=lastindex4=lastindex5=lastindex6=-1;
		// Refreshes the cached hour so getHora reads 00:00 at once.
		hora=TotalToHora(segundo_atual, hora);
	}

	// fase da lua no dia atual, como Moon.processa: 8 fases de 4 dias, o dia 0 na fase 7
	private static int faseLua(){
		// Day 0 gives (0+28)%32/4 = 7 and day 4 gives 0, so the full moon (phase 4) falls on days
		// 20 to 23 of each 32-day cycle.
		return (int)(((dia_atual+7*4)%32)/4);
	}

	public static boolean ehLuaCheia(){
		return faseLua()==4;
	}

	public static boolean CanSpawnWereWolf(){
		return ehLuaCheia() && deNoite();
	}

	// o ceifador so aparece nas noites sem lua
	public static boolean CanSpawnReaper(){
		// Phase 0 falls on days 4 to 7 of each 32-day cycle.
		return faseLua()==0 && deNoite();
	}

	public static float getVentoDir(){
		return dirVento;
	}

	/**
	 * The host's /time: the clock jumps to segundo (of the cycle) and the clients are told.
	 */
	public static void setTimeByCommand(int segundo){
		// The modulo keeps the clock inside one cycle, e.g. 500 becomes 20; the day counter is not
		// changed.
		segundo_atual=segundo%cycle_time;
		// Restarting the wall-clock baseline stops the next frame from adding the time before the
		// jump.
		dtaux=System.currentTimeMillis();
		hora=TotalToHora(segundo_atual, hora);
		// Only the host broadcasts, sending the clock together with the day, year and tick
		// counters.
		if(MultiPlayer.ehMultiPlayer() && MultiPlayer.isThisHost)
			MultiPlayer.sendTime(segundo_atual,dia_atual,ano_atual,tiques,tiqueaux);
	}

	/**
	 * Debug: the clock to hora:minutos of day dia.
	 */
	public static void setDebugTime(int hora1, int minutos, int dia){
		dia_atual=dia;
		// Integer division: day 725 gives year 2.
		ano_atual=dia/dias_por_ano;
		// For example 13:30 is 810 game minutes, which gives 270 s.
		segundo_atual=HoraToTotal(hora1, minutos)%cycle_time;
		dtaux=System.currentTimeMillis();
		hora=TotalToHora(segundo_atual, hora);
	}

	/**
	 * Called by processa once per dawn or dusk transition; only the host of a multiplayer world
	 * sends anything.
	 */
	private static void sendTime(){
		if(MRenderer.MULTIPLAYERWORLD){
			if(MultiPlayer.isThisHost)
				MultiPlayer.sendTime(segundo_atual,dia_atual,ano_atual,tiques,tiqueaux);
		}
	}
	
	
	private static void stopChuva(boolean load){
		rain1.setVisivel(false,load);
		chuvendo=false;
	}
	
	/**
	 * coord picks the wind for this rain; podeventar false keeps it falling straight.
	 */
	private static void startChuva(int coord, boolean podeventar,boolean load){
		
		// The wind is only chosen when the rain layer is not already shown, so a second start
		// during rain keeps the current direction.
		if(!rain1.visibility){
			
			dirVento_chuva=0;
			if(podeventar){
				// A first draw of at least 0.5 makes the rain windy; the second draw then picks
				// the sign, below 0.5 meaning left.
				float p1=cloud_random.random(coord,99104117);
				float p2=cloud_random.random(coord,111110);
				if(p1>=0.5f){
					float sig=1;
					if(p2<0.5f) sig=-1;
					dirVento_chuva=sig;
				}
			}
		}
		rain1.setVisivel(true,load);
		chuvendo=true;
	}
	
	/**
	 * lastpos is the slot index last handled and lastindex1 to lastindex6 the last bit seen per
	 * calendar; -1 means unknown and forces the next pass to apply every layer.
	 */
	private static int lastpos=-1;
	private static int lastindex1=-1;
	
	/**
	 * Start coordinate of the current cloud run; calcTempo seeds the cloud layout from it.
	 */
	private static int weathecoord1=0;
	
	private static int lastindex2=-1;
	
	
	private static int lastindex3=-1;
	
	private static int lastindex4=-1;
	
	private static int lastindex5=-1;
	
	private static int lastindex6=-1;
	
    /**
     * Turns calendar bits into weather. The calendars are only read when the 60-second slot index
     * changes, and each layer acts only when its bit differs from the last one seen, so a layer is
     * switched once per change. load makes every switch instant instead of fading. The morning-fog
     * check runs on every call, and a new cloud layout is made only when the cloud bit changed.
     */
    private static void calcTempo(boolean load,float dt){
		
		// On the first call, or a load, the calendars are built for ano_atual and the whole pass
		// is treated as a load.
		if(load | !carregouNoises){ 
			carregouNoises=true;
			refreshNoises();
			load=true;
		}
    	
		boolean newcloudstate=false; 
		
		// Slot index from 0 to 7 within the day; for example 250 s gives floor(250*8/480) = 4.
		int posdia=(int) Math.floor(segundo_atual*8f/DayCycle.cycle_time);

		if(posdia != lastpos && efeitos){
			lastpos=posdia;
			
			// The run coordinate is only looked up when the cloud bit changed, since it seeds a
			// fresh layout further down.
			int index=nclouds.getState(dia_atual, segundo_atual);
			if(index!=lastindex1){
				lastindex1=index;
				weathecoord1=nclouds.getWeatherCoord(dia_atual, segundo_atual);
				newcloudstate=true;
			}
			
			int index2=nfogs.getState(dia_atual, segundo_atual);
			if(index2!=lastindex2){
				lastindex2=index2;
				
				// The back fog simply follows its bit: 1 shows it, 0 hides it.
				if(lastindex2==1)
					fogs.setVisivel(true,load);
				else
					fogs.setVisivel(false,load);
			}
			
			//chuva com nevoa
			int index3=nchuvafog.getState(dia_atual, segundo_atual);
			if(index3!=lastindex3){
				lastindex3=index3;
				if(lastindex3==1){
					// Rain coming with fog may be windy; its run coordinate decides the wind.
					startChuva(nchuvafog.getWeatherCoord(dia_atual, segundo_atual),true,load);
				}
				else{
					stopChuva(load);
				}
			}
			
			//trovoada
			int index4=ntrovoada.getState(dia_atual, segundo_atual);
			if(index4!=lastindex4){
				lastindex4=index4;
				if(lastindex4==1){
					trovoada.setVisivel(true);
				}
				else{
					trovoada.setVisivel(false);
				}
			}
			
			//chuva sem nevoa
			
			int index5=nchuvafree.getState(dia_atual, segundo_atual);
			if(index5!=lastindex5){
				lastindex5=index5;
				if(lastindex5==1){
					// Free rain never restarts a rain that is already falling, so it does not
					// replace the wind chosen by rain with fog.
					if(!chuvendo)
						startChuva(nchuvafree.getWeatherCoord(dia_atual, segundo_atual),false,load);
				}
				else{
					//se nevoa chuvosa permanecer, nao desativa nada
					if(lastindex3!=1){
						// Free rain ending only stops the rain when the rain-with-fog bit is not
						// 1.
						stopChuva(load);
					}
				}
			}
			
			int index6=nfogforte.getState(dia_atual, segundo_atual);
			if(index6!=lastindex6){
				lastindex6=index6;
				if(lastindex6==1){
					frontFogLayer.setVisivel(true,load);
				}
				else{
					frontFogLayer.setVisivel(false,load);
				}
			}
		}
		
		//de madrugada é mais fácil dar nevoa
		
		if(efeitos && segundo_atual>=ini_madruga && segundo_atual<=fim_madruga && !tentounevoa_madruga){
			tentounevoa_madruga=true;
			// A draw of 0.30 or less adds the front fog, but only if the strong-fog calendar has
			// not shown it already.
			if(cloud_random.random((int)dia_atual, 434546)<=0.30f && !frontFogLayer.visivel){
				frontFogLayer.setVisivel(true, load);
				ativounevoa_madruga=true;
			}
		}
		
		// After 5:40 the try is re-armed for the next day, and the fog is removed only if this
		// morning check was what added it.
		if(segundo_atual>fim_madruga){
			tentounevoa_madruga=false;
			if(ativounevoa_madruga){
				frontFogLayer.setVisivel(false, load);
				ativounevoa_madruga=false;
			}
		}
		
		//nuvens
		
		if(!newcloudstate) return;
		
		// From here the cloud layout is built from the run coordinate, so the same run always
		// gives the same layout for the same world seed.
		int coord=weathecoord1;
		
		//clouds distribution
		
		Random rnd=new Random(myseed+coord*256);
		// coord%6 pairs of draws are skipped before the coordinate is rebuilt as up to 30% of
		// Integer.MAX_VALUE minus up to 644245120, with a random sign.
		long its=coord%6;
		for(int i=0; i<its;i++){
			rnd.nextFloat();
			rnd.nextInt(1000);
		}
		long p=(long) (Integer.MAX_VALUE*rnd.nextFloat()*0.3f);
		coord=(int) p-rnd.nextInt(644245120);
		if(rnd.nextFloat()<0.5){
			coord*=-1;
		}
		
		rnd=new Random(coord/2);
		
		// Six keys in [0, Integer.MAX_VALUE-1), one each for direction, wind strength, band count
		// and the three band picks.
		int y1=rnd.nextInt(Integer.MAX_VALUE-1);
		int y2=rnd.nextInt(Integer.MAX_VALUE-1);
		int y3=rnd.nextInt(Integer.MAX_VALUE-1);
		int y4=rnd.nextInt(Integer.MAX_VALUE-1);
		int y5=rnd.nextInt(Integer.MAX_VALUE-1);
		int y6=rnd.nextInt(Integer.MAX_VALUE-1);
		
		// Above 0.5 the clouds drift right and otherwise left; the second draw sets the strength.
		float direcao=cloud_random.random(coord,y1);
		if(direcao>0.5){
			dirVento=1*cloud_random.random(coord,y2);
		}
		else{
			dirVento=-1*cloud_random.random(coord,y2);
		}
		
		// Every band is first told to fade out; the bands picked below are then told to show
		// again.
		for(int i=0; i<layers.length; i++){
			layers[i].setVisivel(false,getRandomTime(load));
		}
		
		// Sets how many bands are picked: a draw of 0.5 gives 1.5, so one band; 0.7 gives 2.5, so
		// two; under 0.4 none. A third band is only added when band 0 was among the picks.
		float quantos=cloud_random.random(coord,y3)*5f-1.0f;
		
		//calcula todos seguidos para nuvens não ficarem dessincronizadas
		
		boolean tevezero=false;
		// v1 stays 0 when the first pick is band 0, which turns off the speed ordering for the
		// second pick.
		float v1=0;
		int lastqual=0;
		if(quantos>=1){
			// Picks a band index from 0 to 4; the second pick may land on the same band as the
			// first.
			int qual= (int) (layers.length*cloud_random.random(coord,y4));
			lastqual=qual;
			layers[qual].setVisivel(true,getRandomTime(load));
			
			// Band 0 keeps the zero speed it got in init and never scrolls; the other bands get a
			// speed up to 0.03.
			if(qual!=0){
				v1=0.03f*cloud_random.random(coord,-y4);
				layers[qual].setVel(v1);
			}
			else{
				tevezero=true;
			}
			
			// On load the band is marked fully shown at once, skipping the fade-in.
			if(load){
				layers[qual].visivel=true;
				layers[qual].wasvisivel=true;
			}
		}
		
		if(quantos>=2){
			int qual= (int) (layers.length*cloud_random.random(coord,y5));
			layers[qual].setVisivel(true,getRandomTime(load));
			
			if(qual!=0){
				float v2=0.03f*cloud_random.random(coord,-y5);
				
				// When both picks move, the band with the higher index gets the larger speed. For
				// example, band 2 at 0.02 and band 4 at 0.01 are swapped to band 2 at 0.01 and
				// band 4 at 0.02.
				if(v1!=0){
					if(qual>lastqual){
						//mais a direita
						if(v2<v1){
							//compara velocidades, se for menor, troca
							layers[lastqual].setVel(v2);
							v2=v1;
						}
					}
					if(qual<lastqual){
						//mais a esquerda
						if(v2>v1){
							layers[lastqual].setVel(v2);
							v2=v1;
						}
					}
				}
				
				layers[qual].setVel(v2);
			}
			else{
				tevezero=true;
			}
			
			if(load){
				layers[qual].visivel=true;
				layers[qual].wasvisivel=true;
			}
		}
		if(quantos>=3){
			// The third band only stands in for a static band 0, so a layout keeps enough moving
			// clouds.
			if(tevezero){
				int qual= (int) (layers.length*cloud_random.random(coord,y6));
				layers[qual].setVisivel(true,getRandomTime(load));
				
				if(qual!=0){
					layers[qual].setVel(0.03f*cloud_random.random(coord,-y6));
				}
				
				if(load){
					layers[qual].visivel=true;
					layers[qual].wasvisivel=true;
				}
			}
		}
		
	}
	
	
	private static boolean tentounevoa_madruga=false;
	private static boolean ativounevoa_madruga=false;


	/**
	 * Shows the full-screen black sprite with opacity percent through the myalpha uniform; once
	 * percent reaches 1 it hides the sprite again and returns true, otherwise false.
	 */
	public static boolean sleep_aux(float percent){
		boolean terminou=false;
		
		// The first call shows the sprite and raises hasFrontLayerA.
		if(!sleep_layer.getVisibility()){
			sleep_layer.setVisibility(true);
			hasFrontLayerA=true;
		}
		
		black_layer_shader.setUniform("myalpha", percent);
		if(percent>=1.0){
			sleep_layer.setVisibility(false);
			hasFrontLayerA=false;
			terminou=true;
		}
		
		return terminou;
	}
	
	public static void sleep_stop(){
		sleep_layer.setVisibility(false);
		hasFrontLayerA=false;
	}
	
	
    /**
     * Builds every sky object. Sizes come from reprojecting the screen corners at a chosen depth
     * with Interact2D, so each sprite spans the screen at its depth whatever the resolution.
     * sky_world gets the sky, horizon, stars, dawn, sun and moon; bg_world the bands, back fog and
     * lightning; fore_world the sleep layer, front fog and rain. The final calcTempo(true, 0)
     * shows the starting weather without fades.
     */
    public static void init(World sky_world,World bg_world, World fore_world, FrameBuffer fb, Camera globalcam,float horizonY, long seed){

    	myseed=seed;
    	cloud_random=new myRandom(seed);
    	initNoises(seed);
    	
    	alturaHorizonte=horizonY;
    	
    	// Arguments are virtual distance, horizon fraction, speed, texture and half. layer1 takes
    	// the top half of bgs1 and is reached only through layer1b's outro link; layer1b, the
    	// bottom half, is what gets stored in layers.
    	BackGroundObj layer1=new BackGroundObj(bg_world,fb,200f,0.15f,0.0f,"bgs1",true);
    	BackGroundObj layer1b=new BackGroundObj(bg_world,fb,100f,0.16f,0.0f,"bgs1",false,layer1);
    			
    	BackGroundObj layer2=new BackGroundObj(bg_world,fb,150.3f,-0.36f,0.0f,"clouds1",true);
    	
    	BackGroundObj layer3=new BackGroundObj(bg_world,fb,150.2f,-0.36f,0.00f,"clouds1",false);
    	
    	BackGroundObj layer4=new BackGroundObj(bg_world,fb,150.1f,-0.36f,0.00f,"clouds2",true);
		
    	BackGroundObj layer5=new BackGroundObj(bg_world,fb,150.0f,-0.36f,0.00f,"clouds2",false);
    	
    	
		// The order matters to calcTempo: index 0 is the static band, and the speed ordering ranks
		// moving bands by index.
		layers=new BackGroundObj[5];
		layers[0]=layer1b;
    	layers[1]=layer2;
    	layers[2]=layer3;
    	layers[3]=layer4;
    	layers[4]=layer5;
    	
    	//var do horizonte
    	float horizonte_h=0.6f; //[0..1]
    	
    	//SKY COLOR 
		cam=sky_world.getCamera();
		cam.setPosition(poscam);
		
		SimpleVector upperLeft,lowerRight;
		float tamXtotal;
		int screenw=fb.getWidth();
		int screenh=fb.getHeight();
		
		Camera cam2=fore_world.getCamera();
		cam2.setPosition(poscam);

		// The sleep sprite is sized to cover the whole screen 4 units in front of the foreground
		// camera.
		float blacklayerdepth=4;
		upperLeft=Interact2D.reproject2D3D(cam2, fb, 0, 0,blacklayerdepth);
		lowerRight=Interact2D.reproject2D3D(cam2, fb, screenw, screenh,blacklayerdepth);
		tamXtotal=lowerRight.x-upperLeft.x;
		float tamYtotal=lowerRight.y-upperLeft.y;
		
		sleep_layer=SpriteAux.criaSprite(tamXtotal, tamYtotal);
		sleep_layer.translate(0,0,poscam.z+blacklayerdepth);
		sleep_layer.setTransparency(10);
    	sleep_layer.setVisibility(false);
    	fore_world.addObject(sleep_layer);
    	
    	
    	float objsdepth=20;
    	
    	//quanto menor o depth mais pra frente fica
    	
    	float depth=-poscam.z+objsdepth;
    	
		
		upperLeft=Interact2D.reproject2D3D(cam, fb, 0, 0,depth);
		lowerRight=Interact2D.reproject2D3D(cam, fb, screenw, screenh,depth);
		tamXtotal=lowerRight.x-upperLeft.x;
		tamYtotal=lowerRight.y-upperLeft.y;
    	
		
		//calcula a posição do sol
		
		float fator=depth/10f;
		
		float tamSol=1.3f*fator;
		float tamBrilho=22f*tamSol/10f;
		
		//horizonte do SUN
		float alturamax_sun=tamYtotal;
		float larguramax_sun=4.5f*fator;
		
		// Shifts the arc a third of a sun width to the left.
		float deslocX_sun=-tamSol/3f;
		
		//horizonte da MOON
		float alturamax_moon=tamYtotal+2*tamSol;
		float larguramax_moon=tamYtotal*1.4f;

		float deslocX_moon=larguramax_moon/2f;
		
		//horizonte do SKY LAYER
		lowerRight=Interact2D.reproject2D3D(cam, fb, screenw, (int) (horizonte_h*screenh),depth);
		float tamY=lowerRight.y-upperLeft.y;
		float deslochorizon=(tamYtotal-tamY)/2f;
		sky_layer=SpriteAux.criaSprite(tamXtotal,tamY);
		sky_layer.clearTranslation();
		sky_layer.translate(0,-deslochorizon,objsdepth);
		sky_layer.setSortOffset(5);//valor razoável
		sky_world.addObject(sky_layer);
		
    	
    	//ASTERISCOS
		Object3D star=SpriteAux.criaSprite(tamXtotal,tamXtotal);
		star.clearTranslation();
		star.translate(0,-(tamXtotal-tamYtotal)*0.15f,objsdepth);
		
		star.setTransparency(10);
		star.setSortOffset(10);
		sky_world.addObject(star);
		stars=new Stars(star);
    	
		//altura da parte transparente
    	upperLeft=Interact2D.reproject2D3D(cam, fb, 0, 0,depth);
    	lowerRight=Interact2D.reproject2D3D(cam, fb, screenw, screenh,depth);
		tamYtotal=lowerRight.y-upperLeft.y;
		
		//HORIZONTE
    	upperLeft=Interact2D.reproject2D3D(cam, fb, 0, (int) (screenh*horizonte_h),depth);
		tamY=lowerRight.y-upperLeft.y;
		float tamHorzon=tamY;
		
		deslochorizon=(tamYtotal-tamY)/2f;
		
		Object3D horizon=SpriteAux.criaSprite(tamXtotal, tamY);
		horizon.translate(0,deslochorizon,objsdepth-0.001f);
		
		sky_world.addObject(horizon);
		
		// y of the horizon band's upper edge: its centre minus half its height. The sun and moon
		// rise and set across this line.
		float deslochorizon_aux=deslochorizon-tamY/2f;
		
		//ALURORA
    	upperLeft=Interact2D.reproject2D3D(cam, fb, 0, 0,depth);
    	lowerRight=Interact2D.reproject2D3D(cam, fb, screenw, (int) (0.80f*screenh),depth);
		tamY=lowerRight.y-upperLeft.y;
    	Object3D dawnobj=SpriteAux.criaSprite(tamXtotal, tamY);
    	dawnobj.setTransparency(10);
    	SimpleVector v=new SimpleVector();
    	// The dawn sprite, 80% of the screen tall, starts one horizon height above its centred
    	// place; Dawn moves it from this position as the day fraction grows.
    	v.set(0,(tamYtotal-tamY)/2.0f-tamHorzon,objsdepth);
    	dawnobj.translate(v);
    	dawnobj.setSortOffset(10);
    	dawn=new Dawn(dawnobj, tamY,v);
		sky_world.addObject(dawnobj);


    	//SOL
    	float deslocY=(tamSol/2+deslochorizon_aux);

		Object3D sol=SpriteAux.criaSprite(tamSol, tamSol);
		sol.setSortOffset(0);
		sky_world.addObject(sol);
		sol.setTransparency(10);
		

		
		Object3D brilho1=SpriteAux.criaSprite(tamBrilho, tamBrilho);
		brilho1.setSortOffset(10);
		sky_world.addObject(brilho1);
		
		// The glow is parented to the sun, so it follows every translation of the sun sprite.
		brilho1.addParent(sol);
		brilho1.setTransparency(10);

    	sun=new Sun(sol,brilho1,tamSol,alturamax_sun,larguramax_sun,objsdepth,deslocX_sun,deslocY);
		
		//LUA
		
		Object3D lua=SpriteAux.criaSprite(tamSol, tamSol);
		lua.build(false);
		lua.setSortOffset(0);
		sky_world.addObject(lua);
		lua.setTransparency(10);
		
		Object3D brilho2=SpriteAux.criaSprite(tamBrilho, tamBrilho);
		brilho2.setSortOffset(10);
		sky_world.addObject(brilho2); 
		brilho2.addParent(lua);
		
		brilho2.setTransparency(10);
		
		lua.translate(0,0,objsdepth);
		
    	moon=new Moon(lua,brilho2,alturamax_moon,larguramax_moon,objsdepth,deslocX_moon,deslocY);
    	
    	//FOG 1
    	Camera backcam=bg_world.getCamera();
    	// The back fog sits 5 units in front of the background camera as a square as wide as the
    	// screen.
    	float camz=backcam.getPosition().z;
    	
    	depth=5;
    	upperLeft=Interact2D.reproject2D3D(bg_world.getCamera(), fb, 0, 0,depth);
    	lowerRight=Interact2D.reproject2D3D(bg_world.getCamera(), fb, fb.getWidth(), fb.getHeight(),depth);
		tamXtotal=lowerRight.x-upperLeft.x;
		
		float tamXTela=lowerRight.x-upperLeft.x;
		float tamYTela=lowerRight.y-upperLeft.y;
    	
    	Object3D fog_backlayer=SpriteAux.criaSprite(tamXtotal,tamXtotal);
		fog_backlayer.translate(0,0,camz+depth);
		fog_backlayer.setTransparency(11);
		fog_backlayer.setTexture("fog1");
		bg_world.addObject(fog_backlayer);
		fog_backlayer.setShader(fog1_shader);
		
		fogs=new Fogs(fog_backlayer);
		
		//FRONT FOG
		float dist=0.5f;
    	// Front fog and rain live in the foreground world; rain repeats its texture twice across a
    	// tile and scrolls 2 texture units per second.
    	frontFogLayer=new FrontFogLayer(fore_world,fb,-0.25f);
    	rain1=new FrontRainLayer(fore_world, fb,-dist,2f,2f,0.0f,0.0f);
    	
    	sky_layer.setShader(sky_shader);

		sol.setShader(sun_shader);
		brilho1.setShader(brilho_shader);
		horizon.setShader(horizon_shader);
		dawnobj.setShader(dawn_shader);
		star.setShader(stars_shader);  
		lua.setShader(moon_shader); 
		brilho2.setShader(moonbrilho_shader);
		
		
	   	sky_layer.setTexture("skycolor");
	   	SpriteAux.setTexture(sol, "astros", 0,20,9,29);
	   	SpriteAux.setTexture(brilho1, "astros", 0,42,21,63);
	   	SpriteAux.setTexture(dawnobj, "astros", 62, 0, 63, 63);
	   	
	   	float tams=1.7f;
	   	SpriteAux.setSpriteTexture(star, "stars",0,0,tams,0,0,tams,tams,tams);
	   	
	   	SpriteAux.setTexture(lua, "astros", 0, 0, 9, 9);
	   	SpriteAux.setTexture(brilho2, "astros", 23, 42, 44, 63);
	   	
	   	sleep_layer.setShader(black_layer_shader);

    	float tamTrova=0.8f*fator;
    	// Lightning sprites sit one unit nearer than the back fog, so they are drawn in front of
    	// it.
    	trovoada=new Trovoada(bg_world,tamTrova,camz+depth-1.0f,tamXTela,tamYTela);
    	
    	calcTempo(true,0.0f);
    }
   
    /**
     * Loads every sky texture into jPCT's TextureManager under the names init and the layers ask
     * for, reads the ambient colour row, and compiles the shared shaders. It must run before init
     * and before any BackGroundObj is built, since those read these names, shaders and res1.
     */
    public static void initTextures(Resources res){
    	res1=res;
        TextureManager tm=TextureManager.getInstance();
        
        //ASTRAS TEXTURE
        Texture astros=new Texture(res.openRawResource(R.raw.sky_astros), true);
        // Atlases cut by pixel rectangles (astros, skycolor, trovao) are clamped, while the
        // textures whose UVs are scrolled by shaders (stars, bands, fogs, rain) are left unclamped
        // so shifted coordinates repeat.
        astros.setClamping(true);
        astros.setFiltering(false);
        astros.setMipmap(false);
        astros.compress();
        astros.setTextureCompression(true);
        tm.addTexture("astros",astros);
        
        //COR SKYLAYER
        int skyResource=R.raw.sky_t;
        // The sky colour texture is the only one loaded without an alpha channel.
        Texture color=new Texture(res.openRawResource(skyResource),false);
        color.setClamping(true);
        color.setFiltering(false);
        color.setMipmap(false);
        color.compress();
        color.setTextureCompression(true);
        tm.addTexture("skycolor",color);
        
        Texture stars=new Texture(res.openRawResource(R.raw.sky_stars), true);
        stars.setClamping(false);
        stars.setFiltering(false);
        stars.setMipmap(false);
        stars.compress();
        stars.setTextureCompression(true);
        tm.addTexture("stars",stars);
        
        Texture bgs1=new Texture(res.openRawResource(R.raw.sky_bgs1), true);
        bgs1.setClamping(false);
        bgs1.setFiltering(false);
        bgs1.setMipmap(false);
        bgs1.compress();
        bgs1.setTextureCompression(true);
        tm.addTexture("bgs1",bgs1);
        
        Texture clouds1=new Texture(res.openRawResource(R.raw.sky_clouds1), true);
        clouds1.setClamping(false);
        clouds1.setFiltering(false);
        clouds1.setMipmap(false);
        clouds1.compress();
        clouds1.setTextureCompression(true);
        tm.addTexture("clouds1",clouds1);
        
        Texture clouds2=new Texture(res.openRawResource(R.raw.sky_clouds2), true);
        clouds2.setClamping(false);
        clouds2.setFiltering(false);
        clouds2.setMipmap(false);
        clouds2.compress();
        clouds2.setTextureCompression(true);
        tm.addTexture("clouds2",clouds2);
        
        Texture fog1=new Texture(res.openRawResource(R.raw.sky_fog1), true);
        fog1.setClamping(false);
        fog1.setFiltering(false);
        fog1.setMipmap(false);
        fog1.compress();
        fog1.setTextureCompression(true);
        tm.addTexture("fog1",fog1);
        
        Texture fog2=new Texture(res.openRawResource(R.raw.sky_fog2), true);
        fog2.setClamping(false);
        fog2.setFiltering(false);
        fog2.setMipmap(false);
        fog2.compress();
        fog2.setTextureCompression(true);
        tm.addTexture("fog2",fog2);
        
        Texture rain1=new Texture(res.openRawResource(R.raw.sky_rain1), true);
        rain1.setClamping(false);
        rain1.setFiltering(false);
        rain1.setMipmap(false);
        rain1.compress();
        rain1.setTextureCompression(true);
        tm.addTexture("rain1",rain1);
        
        Texture trovao=new Texture(res.openRawResource(R.raw.sky_light), true);
        trovao.setClamping(true);
        trovao.setFiltering(false);
        trovao.setMipmap(false);
        trovao.compress();
        trovao.setTextureCompression(true);
        tm.addTexture("trovao",trovao);

        Bitmap cores;
		try {
			// The same raw resource is opened again to read its pixels on the CPU for row_colors.
			cores = ManejaModelos.loadImage(res.openRawResource(skyResource) );
			
			row_colors=new SimpleVector[cores.getWidth()];
			
			// Dividing by 256, a channel of 255 becomes about 0.996.
			float div=1.0f/256f;
			
			for(int i=0; i<cores.getWidth(); i++){
				// The sampled row is 70% of the height, e.g. row 44 of a 64-pixel texture.
				int cor=cores.getPixel(i, (int) (cores.getHeight()*0.7));
				row_colors[i]=new SimpleVector(Color.red(cor)*div, Color.green(cor)*div, Color.blue(cor)*div);
			}
			
		} catch (Resources.NotFoundException e1) {
			// On failure the error is only printed and row_colors is left as it was.
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		

		try {
			// Each shader pairs a vertex and a fragment file from the app's assets under
			// shaders/sky.
			sky_shader=new GLSLShader(Loader.loadTextFile(res.getAssets().open("shaders/sky/sky_vec.glsl")),Loader.loadTextFile(res.getAssets().open("shaders/sky/sky_frag.glsl")));
			sun_shader=new GLSLShader(Loader.loadTextFile(res.getAssets().open("shaders/sky/sun_vec.glsl")),Loader.loadTextFile(res.getAssets().open("shaders/sky/sun_frag.glsl")));
			brilho_shader=new GLSLShader(Loader.loadTextFile(res.getAssets().open("shaders/sky/sunbrilho_vec.glsl")),Loader.loadTextFile(res.getAssets().open("shaders/sky/sunbrilho_frag.glsl")));
		
			dawn_shader=new GLSLShader(Loader.loadTextFile(res.getAssets().open("shaders/sky/dawn_vec.glsl")),Loader.loadTextFile(res.getAssets().open("shaders/sky/dawn_frag.glsl")));
			stars_shader=new GLSLShader(Loader.loadTextFile(res.getAssets().open("shaders/sky/stars_vec.glsl")),Loader.loadTextFile(res.getAssets().open("shaders/sky/stars_frag.glsl")));
		
			moon_shader=new GLSLShader(Loader.loadTextFile(res.getAssets().open("shaders/sky/moon_vec.glsl")),Loader.loadTextFile(res.getAssets().open("shaders/sky/moon_frag.glsl")));
			moonbrilho_shader=new GLSLShader(Loader.loadTextFile(res.getAssets().open("shaders/sky/moonbrilho_vec.glsl")),Loader.loadTextFile(res.getAssets().open("shaders/sky/moonbrilho_frag.glsl")));
		
			horizon_shader=new GLSLShader(Loader.loadTextFile(res.getAssets().open("shaders/sky/horizon_vec.glsl")),Loader.loadTextFile(res.getAssets().open("shaders/sky/horizon_frag.glsl")));
			black_layer_shader=new GLSLShader(Loader.loadTextFile(res.getAssets().open("shaders/sky/blacklayer_vec.glsl")),Loader.loadTextFile(res.getAssets().open("shaders/sky/blacklayer_frag.glsl")));
		
			fog1_shader=new GLSLShader(Loader.loadTextFile(res.getAssets().open("shaders/sky/fog1_vec.glsl")),Loader.loadTextFile(res.getAssets().open("shaders/sky/fog1_frag.glsl")));
			fog2_shader=new GLSLShader(Loader.loadTextFile(res.getAssets().open("shaders/sky/fog2_vec.glsl")),Loader.loadTextFile(res.getAssets().open("shaders/sky/fog2_frag.glsl")));
		
			rain_shader=new GLSLShader(Loader.loadTextFile(res.getAssets().open("shaders/sky/rain_vec.glsl")),Loader.loadTextFile(res.getAssets().open("shaders/sky/rain_frag.glsl")));

			trovao_shader=new GLSLShader(Loader.loadTextFile(res.getAssets().open("shaders/sky/trovao_vec.glsl")),Loader.loadTextFile(res.getAssets().open("shaders/sky/trovao_frag.glsl")));
		
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		
    }

    public static boolean deNoite(){
    	// Both bounds count as night: 100 s (5:00) and 400 s (20:00) are night, 101 s is day.
    	return segundo_atual>=inicionoite || segundo_atual<=iniciodia;
    }
    
	public static void setHora(int hora,int minutos){
		// For example 8:00 gives 160 s. dtaux is not touched, and the cached hour only updates on
		// the next processa.
		segundo_atual=HoraToTotal(hora,minutos);
	}
	
	public static String getHora(){
    	// Zero-pads both parts, so {5, 7} prints as 05:07.
    	String h=""+hora[0];
    	String m=""+hora[1];
    	if(hora[0]<10)
    		h="0"+hora[0];
    	if(hora[1]<10)
    		m="0"+hora[1];
    	return h+":"+m;
	}
    
	private static int[] TotalToHora(float timeatual,int[] hora){
    	// One cycle second is three game minutes: 250.5 s gives 751.5 minutes, so hour 12 and
    	// minute 31.
    	float tempototal=timeatual*(24*60)/(DayCycle.cycle_time);
    	int hour=(int) (tempototal/60);
    	int minutos=(int) (tempototal%60.0f);
    	hora[0]=hour;
    	hora[1]=minutos;
    	return hora;
    }
    
    public static float HoraToTotal(int hora, int minutos){
    	// The inverse of TotalToHora: 13:30 is 810 minutes, giving 270 s.
    	float total1=hora*60+minutos;
    	float tempototal=total1*cycle_time/(24*60);
    	return tempototal;
    }
    
	public static void setTime(float segundo){
		// Differences under 4 seconds are ignored, so small corrections do not make the clock
		// jump: at 100 s, 102 is dropped but 105 is applied.
		if(Math.abs(segundo_atual-segundo)>=4){
			segundo_atual=segundo%cycle_time;
			dtaux=System.currentTimeMillis();
		}
	}
	    
	public static void dorme(float tempo_dormido){

		// Wraps inside one cycle, e.g. 450 + 60 gives 30; the day counter is not touched here.
		segundo_atual+=tempo_dormido;
		segundo_atual%=cycle_time;

		dtaux=System.currentTimeMillis();
	}

	
	//esse método não chama sendTime()
	public static void load(float segundo_atual1,long dia,long ano,long tique, float tique_seg_parou){
		// Restores the clock and counters from stored values, restarting the wall-clock baseline.
		segundo_atual=segundo_atual1%cycle_time;
		dtaux=System.currentTimeMillis();

		dia_atual=dia;
		ano_atual=ano;
		tiques=tique;
		tiqueaux=tique_seg_parou;
	}
    
	
	private static float getRandomTime(boolean loading){
		// Fade length in seconds: 0 while loading so the change is instant, otherwise a random
		// value in [10, 40).
		return (loading)? 0 : (float) (10.0+30*Math.random());
	}
	
    /**
     * Per-frame driver. acel scales wall time into cycle seconds, pinta_bg decides whether the sky
     * shader uniforms are written, and while paused only the wall-clock baseline moves, so no time
     * builds up.
     */
    public static void processa(boolean pinta_bg, boolean paused, float acel,float camX, float camY){
    	if(!paused){	
    		if(dtaux==0){
    			dtaux=System.currentTimeMillis();
    		}
    		
    		// A 16 ms frame at acel 1 adds 0.016 cycle seconds; at acel 60 it adds 0.96.
    		float passados=(System.currentTimeMillis()-dtaux)*(acel/1000.0f);
    		dtaux=System.currentTimeMillis();
    		
    		segundo_atual+=passados;
    		// On rollover the clock restarts at exactly 0, dropping any overshoot: 479.99 plus
    		// 0.05 becomes 0, not 0.04.
    		if(segundo_atual>=cycle_time){
    			dia_atual++;
    			segundo_atual=0;
    			
    			long anoant=ano_atual;
    			// Every 360 days the year changes and the calendars are rebuilt for the new year.
    			ano_atual=(long) Math.floor(dia_atual/(long)dias_por_ano);
    			if(ano_atual!=anoant)
    				refreshNoises();
    		}
    		
    		calcTempo(false,passados);
    		
    		//volume da chuva diminui conforme a câmera sobe acima do horizonte
    		if(chuvendo | ManejaEfeitos.chuvendo){
        		// The volume falls linearly over 30 units above the horizon: 15 above gives 0.5,
        		// 30 or more gives silence.
        		float percent=0.0f;
        		if(camY>alturaHorizonte)
        			percent=Math.abs((camY-alturaHorizonte)/30.0f);
    			if(percent<=0) percent=0;
    			if(percent>=1.0f) percent=1.0f;
    			percent=1.0f-percent;
        		ManejaEfeitos.setChuvaVol(percent,rain1.visibility);
        	}
    		
    		ticou=false;
    		tiqueaux+=passados;
    		
    		// At acel 1 a tick fires every 20 cycle seconds.
    		if(tiqueaux>=tique_time){ // a cada quanto tempo pode mudar
    			ticou=true;
    			tiqueaux=0;
    			tiques++;
    			// Wraps back to 0 rather than overflowing.
    			if(tiques==Long.MAX_VALUE)
    				tiques=0;
    		}
    		
    		hora=TotalToHora(segundo_atual, hora);
    		float f=segundo_atual/cycle_time;
    		float percent; //1=dia, 0=noite 
    		int pos;
    		
    		
			// calcPos has to run before getHorizonY, which reads the position it updates.
			sun.calcPos();
			float distsunhorizon=sun.getHorizonY();
    		
			// Day fraction from sun height: beyond distTodia above the line is full day, beyond
			// distToNoite below is full night, and in between it is linear. With distTodia 7 and
			// distToNoite 1, a height of -3 gives -(-3-1)/8 = 0.5.
			if(distsunhorizon<-sun.distTodia){
				percent=1.0f;
				estado=0;
		    	mul_aux=false;
			}
			else if(distsunhorizon>sun.distToNoite){
				percent=0.0f;
				estado=1;
		    	mul_aux=false;
			}
			else{
	    		if(!mul_aux){
	    			sendTime();
	    			mul_aux=true;
	    		}
				percent=-1*(distsunhorizon-sun.distToNoite)/(sun.distTodia+sun.distToNoite);
			}
			
			// Maps the fraction to a colour column: 0.5 on a 64-wide row gives 32, and 1.0 gives
			// 64, clamped to 63.
			pos=(int) (percent*row_colors.length);
			
			if(pos>=row_colors.length) pos=row_colors.length-1; 

			sun.processa(row_colors[pos]);
			dawn.processa(percent,row_colors[pos]);

			stars.processa(passados,percent);
			moon.processa(passados,percent,row_colors[pos]);
			for(int i=0; i<layers.length; i++){
				layers[i].processa(row_colors[pos],camX,camY,passados);
			}
			fogs.processa(row_colors[pos],passados);
			frontFogLayer.processa(row_colors[pos],passados,camX,camY);
			
			rain1.processa(row_colors[pos], passados,camX,camY);
			trovoada.processa(passados);
			
			// Only the sky and band shaders are gated here; the sub-objects above have already set
			// their own uniforms.
			if(pinta_bg){
				sky_shader.setUniform("skyx", percent);			
				horizon_shader.setUniform("ambient", row_colors[pos]);
				dawn_shader.setUniform("global_alpha", global_alpha);
				stars_shader.setUniform("global_alpha", global_alpha);
				moon_shader.setUniform("global_alpha", global_alpha);
				moonbrilho_shader.setUniform("global_alpha", global_alpha);
				sun_shader.setUniform("global_alpha",global_alpha);
				brilho_shader.setUniform("global_alpha",global_alpha);
				for(int i=0; i<layers.length; i++){
					layers[i].my_shader.setUniform("global_alpha",global_alpha);
					if(layers[i].outro!=null)
						layers[i].outro.my_shader.setUniform("global_alpha",global_alpha);
				}
			}
			
    	}
    	else{//paused (have to reset some vars)
    		// Moving the baseline to now keeps the paused time from being added when play resumes.
    		dtaux=System.currentTimeMillis();
    		if(chuvendo | ManejaEfeitos.chuvendo){
    			ManejaEfeitos.pauseChuva();
    		}
    	}
    }
	
	
    /**
     * One band of backdrop: two sprites showing the same half of a texture sit side by side, are
     * moved each frame for parallax and wrapped so they always tile the view, and fade in and out.
     * An optional second band (outro) receives every visibility and processa call first.
     */
    private static class BackGroundObj{

    	/**
    	 * visivel is the target state and wasvisivel whether the band was fully shown; mydtaux
    	 * times the fade and visibility mirrors the sprites so setVisibility is only called on
    	 * change.
    	 */
    	private SimpleVector pos_layer_aux=new SimpleVector();
    	private float transXmax=0f;
    	private float virtualdist=1;
    	private float deslocY=0;
    	private float deslocYaux=0;
    	private float deslocX=0;
    	private float velX=0;
    	private boolean visivel=false;
    	private boolean wasvisivel=false;
    	private float mydtaux=0f;
    	private float tempodeanim=10.0f;
    	private boolean visibility=true;
    	private BackGroundObj outro;
    	
    	private GLSLShader my_shader;
    	private Object3D layer[];
    	
		/**
		 * Each band compiles its own clouds shader, so bands keep separate alpha and scroll
		 * uniforms; res1 must already be set by initTextures.
		 */
		public BackGroundObj(World backgrounds, FrameBuffer fb,float virtualdist,float percenthorizon, float velX, String texture,boolean cima, BackGroundObj outro) {

			this.outro=outro;
			
	    	try {
				my_shader=new GLSLShader(Loader.loadTextFile(res1.getAssets().open("shaders/sky/clouds_vec.glsl")),Loader.loadTextFile(res1.getAssets().open("shaders/sky/clouds_frag.glsl")));
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			this.velX=velX;
			
			SimpleVector upperLeft,lowerRight;
			float tamXtotal,tamYtotal;
			this.virtualdist=virtualdist;
			deslocY=percenthorizon;
			
	    	Camera cam=backgrounds.getCamera();
	    	float camz=cam.getPosition().z;
			// Larger virtual distances sit very slightly nearer: 150 gives depth 9.85.
			float depth=10f-(virtualdist/1000.0f);
			
			upperLeft=Interact2D.reproject2D3D(cam, fb, 0, 0,depth);
			lowerRight=Interact2D.reproject2D3D(cam, fb, fb.getWidth(), fb.getHeight(),depth);
			tamXtotal=lowerRight.x-upperLeft.x;
			// Sprites are half as tall as they are wide; transXmax is two sprite widths, the span
			// one wrap covers.
			tamYtotal=tamXtotal/2f;
			transXmax=2f*tamXtotal;
			
			layer=new Object3D[2];
			layer[0]=SpriteAux.criaSprite(tamXtotal,tamYtotal);
			deslocYaux=deslocY*tamYtotal;
	    	pos_layer_aux.set(0,deslocYaux,camz+depth);
	    	layer[0].build(false);
			layer[1]=SpriteAux.criaSprite(tamXtotal,tamYtotal);
			layer[1].build(false);
			layer[0].setTransparency(10);
			layer[1].setTransparency(10);
					
	    	TextureManager tm=TextureManager.getInstance();
	    	Texture t=tm.getTexture(texture);
	    	int h=t.getHeight();
	    	int w=t.getWidth();
	    	
			// cima takes the top half of the texture rows, otherwise the rest of the image.
			if(cima){
		    	SpriteAux.setTexture(layer[0], texture, 0,0,w-1,(h/2)-1);
		    	SpriteAux.setTexture(layer[1], texture, 0,0,w-1,(h/2)-1);
		    	layer[0].setSortOffset(virtualdist);
		    	layer[1].setSortOffset(virtualdist);
			}
			else{
		    	SpriteAux.setTexture(layer[0], texture, 0,h/2,w-1,w-1);
		    	SpriteAux.setTexture(layer[1], texture, 0,h/2,w-1,w-1);
		    	layer[0].setSortOffset(virtualdist);
		    	layer[1].setSortOffset(virtualdist);
			}
			backgrounds.addObject(layer[0]);
			backgrounds.addObject(layer[1]);
			
			layer[0].setShader(my_shader);
			layer[1].setShader(my_shader);
		}
		public void setVisivel(boolean visivel, float tempodeanim){
			if(outro!=null){
				outro.setVisivel(visivel, tempodeanim);
			}


			// The fade timer only restarts from a settled state (hidden or fully shown), so
			// repeated requests during a fade do not restart it.
			if((!this.visivel &&!wasvisivel)||(this.visivel &&wasvisivel)){
				mydtaux=0.0f;
				this.tempodeanim=tempodeanim;
			}
			// A request that would reverse a fade in progress is ignored: while fading in, false
			// is dropped, and while fading out, true is dropped; the fade finishes first.
			if((this.visivel ||(!wasvisivel) || (!visivel))&&((!this.visivel) || wasvisivel ||visivel)){
				this.visivel=visivel;
			}
		}
		public BackGroundObj(World backgrounds, FrameBuffer fb,float depth,float percenthorizon, float velX, String texture, boolean cima) {
			this(backgrounds, fb,depth, percenthorizon, velX, texture, cima,null);
		}
		public void setVel(float velX){
			this.velX=velX;
		}
		
		public void processa(SimpleVector ambient, float camX, float camY, float dt){
			
			if(outro!=null){
				outro.processa(ambient, camX, camY, dt);
			}
			
			if(!visivel &&!wasvisivel){
				if(visibility){
					layer[0].setVisibility(false);
					layer[1].setVisibility(false);
					visibility=false;
				}
			}
			else{

				if(!visibility){
					layer[0].setVisibility(true);
					layer[1].setVisibility(true);
					visibility=true;
				}
				
				// Alpha ramps with the timer: after 5 s of a 20-second fade-in it is 0.25, and at
				// the end wasvisivel takes the new state.
				float alpha=1.0f;
				if(visivel && !wasvisivel){
					mydtaux+=dt;
					alpha=mydtaux/tempodeanim;
					if(mydtaux>=tempodeanim){
						alpha=1.0f;
						mydtaux=0f;
						wasvisivel=true;
					}
				}
				if(!visivel&& wasvisivel){
					mydtaux+=dt;
					alpha=1.0f-(mydtaux/tempodeanim);
					if(mydtaux>=tempodeanim){
						alpha=0.0f;
						mydtaux=0f;
						wasvisivel=false;
					}
				}
				
				layer[0].clearTranslation();
				layer[1].clearTranslation();
				
				// Vertical parallax shrinks with distance: a band at 150 moves one unit for every
				// 700 units of camera height.
				float f=(camY-alturaHorizonte)/(100f+4.0f*virtualdist);
				pos_layer_aux.y=deslocYaux+(-f);
				
				// The horizontal offset is wrapped into (-transXmax/2, transXmax/2]. With width
				// 10, transXmax 20 and f 13: -13 becomes 7, and the second sprite goes to 7 - 10 =
				// -3, so the pair always covers the view.
				f=camX/virtualdist;
				if(f>=0.0f){
					pos_layer_aux.x=(-f)%transXmax;
					if(pos_layer_aux.x<=-transXmax/2.0f){
						pos_layer_aux.x=pos_layer_aux.x+transXmax;
					}
				}
				else{
					pos_layer_aux.x=(-f)%transXmax;
					if(pos_layer_aux.x>=transXmax/2.0f){
						pos_layer_aux.x=-(transXmax-pos_layer_aux.x);
					}
				}
				
				layer[0].translate(pos_layer_aux);
				
				if(pos_layer_aux.x>0){
					pos_layer_aux.x=pos_layer_aux.x-transXmax/2.0f;
				}
				else{
					pos_layer_aux.x=pos_layer_aux.x+transXmax/2.0f;
				}
				
				layer[1].translate(pos_layer_aux);
				
				// The texture scroll restarts at 0 once it reaches one full texture width either
				// way.
				if(velX!=0){
					deslocX+=velX*dt*dirVento;
	    			
		        	if(deslocX>=1.0f || deslocX<=-1.0f){
		    			deslocX=0.0f;
		    		}
		        	my_shader.setUniform("deslocUV", deslocX);
				}
				
				my_shader.setUniform("ambient",ambient);
				my_shader.setUniform("myalpha",alpha);
			}
		}
    }

    /**
     * Moves the sun along half an ellipse between the day and night start times and reports its
     * height over the horizon line, which processa turns into the day fraction.
     */
    private static class Sun{
    	
    	/**
    	 * distTodia equals the sun size and distToNoite a seventh of it, so the fade toward night
    	 * ends shortly after the sun passes below the line.
    	 */
    	public float distTodia=0;//diminuir dist seria aumentar o tempo da transição
    	public float distToNoite=0;
		
		private boolean on=true;
		
		private Object3D astro;
		private Object3D brilho;
		
		private float alturaMaxima;
		private float larguraMaxima;
		
		private SimpleVector pos;
		private float desloc;
		private float deslocY;
		private float distZ;
    	
		/**
		 * Negative values are above the horizon line, since calcPos gives noon the most negative
		 * y.
		 */
		public float getHorizonY(){
			return pos.y-deslocY;
		}
		
    	public Sun(Object3D astro,Object3D brilho, float tamanho, float alturamaxima,float larguramaxima,float distZ, float deslocX, float deslocY) {

    		this.astro=astro;
    		this.brilho=brilho;
			alturaMaxima=alturamaxima;
			larguraMaxima=larguramaxima;
			pos=new SimpleVector();
			desloc=deslocX;
			this.deslocY=deslocY;
			this.distZ=distZ;
			
			distTodia=tamanho;
			distToNoite=tamanho/7.0f;
		}

		public void calcPos(){

			double dir=0;
			float total=inicionoite-iniciodia;
			float deltaS=segundo_atual-iniciodia;
			// 180 degrees over the 300 s of daylight: 100 s (5:00) gives 0, the left end; 250 s
			// gives 90, the top; 400 s gives 180, the right end.
			double angulo=(180f/total)*(deltaS)%360.0f;
			
			// Outside daylight x is held at the nearer end while y keeps following the angle, so
			// the sun sinks below the line on that side.
			if(segundo_atual<iniciodia || segundo_atual>inicionoite){
		    	if(segundo_atual<iniciodia){
		    		dir=-1;
		    	}
		    	else{
		    		dir=1;
		    	}
	    	}
    	
			double rad=angulo*Math.PI/180.0f;
			double x=-Math.cos(rad)*larguraMaxima;
			double y=-Math.sin(rad)*alturaMaxima;
			if(dir!=0){
				x=dir*larguraMaxima;
			}
			
			pos.set((float)x+desloc,(float)y+deslocY,distZ);
	    	
		}
		
		public void processa(SimpleVector ambientcolor){
			// Once the sun is 4 units or more below the line it is hidden, with its glow, and no
			// longer moved.
			if(pos.y-deslocY>=4.0f){
				if(on){
					astro.setVisibility(false);
					brilho.setVisibility(false);
					on=false;
				}
			}
			else{
		    	if(!on){
		    		astro.setVisibility(true);
		    		brilho.setVisibility(true);
		    		on=true;
		    	}
				
				astro.clearTranslation();
				astro.translate(pos);
				brilho_shader.setUniform("ambient", ambientcolor);
			}
		}
    }
    
    /**
     * Shows the star field whenever it is not full day, scrolling it slowly and sending a random
     * rectangle and alpha each frame; the sky fades the stars out over the second half of the day
     * fraction.
     */
    private static class Stars{
    	
		private boolean on=true;
		
		private Object3D stars;
		
		/**
		 * Static, so the scroll offset is shared by every Stars instance.
		 */
		private static float deslocUV=0;
		
    	
    	public Stars(Object3D stars) {
			this.stars=stars;
		}
    	
    	public void processa(float passados, float percent){
    		if(percent>=1.0f){
    			if(on){
    				stars.setVisibility(false);
    				on=false;
    			}
    		}
    		else{
    			if(!on){
    				stars.setVisibility(true);
    				on=true;
    			}
    			
    			float desloc=0.005f*passados;
	    		deslocUV+=desloc;
    			
	        	// The offset is brought back once it passes ±1.
	        	if(deslocUV>=1.0f){
	    			deslocUV=1.0f-deslocUV;
	    		}
	        	if(deslocUV<=-1.0f){
	    			deslocUV+=1.0f;
	    		}
	        	
    			stars_shader.setUniform("deslocUV", deslocUV);
    			
    			// A new rectangle from 0.1 to 0.3 wide, at a random place, is sent every frame
    			// along with a random alpha of up to 0.6.
    			float desloc1=(float) (0.1f+(0.20f*Math.random()));
    			
    			float x=deslocUV+2*(float)Math.random();
    			float xf=x+desloc1;
    			float y=deslocUV+2*(float)Math.random();
    			float yf=y+desloc1;
    			
    			stars_shader.setUniform("x", x);
    			stars_shader.setUniform("y", y);
    			stars_shader.setUniform("xf", xf);
    			stars_shader.setUniform("yf",yf);
    			
    			stars_shader.setUniform("myalpha_alt", 0.6f*(float)Math.random());
    			
    			// Stars fade over day fractions 0.5 to 1: p = 2 * percent - 1, so 0.75 gives alpha
    			// 0.5, and 0.5 or below gives full stars.
    			float p=0;
    			float ini=0.5f;
    			float fim=1.0f;
    			if(percent>ini){
					float a=1.0f/(fim-ini);
					float b=1-(a*fim);
		    		p=a*percent+b;
				}
    			
    			if(percent>=1.0f){
    				p=1.0f;
    			}
    			
    			stars_shader.setUniform("myalpha",1.0f-p);
    			
    		}
    	}
    }
    
    /**
     * Moves the moon across its own arc at a rise time set by its phase and shows it for 300 cycle
     * seconds; the phase follows the day count, and its brightness and alphas follow the day
     * fraction.
     */
    private static class Moon{
    	
    	/**
    	 * Phase 7 on day 0, the same offset faseLua uses.
    	 */
    	private int faseinicial=7;
    	private int fase=-1;
    	
    	private boolean iniciou=false;
    	
    	private SimpleVector filllight=new SimpleVector(1,1,1);
	
		private boolean escondida=false;

		private Object3D astro;
		private Object3D brilho;
		
		private float alturaMaxima;
		private float larguraMaxima;
		
		private SimpleVector pos;
		private float desloc;
		private float deslocY;
		private float distZ;
		
    	public Moon(Object3D astro,Object3D brilho, float alturamaxima,float larguramaxima,float distZ, float deslocX, float deslocY) {

    		alturaMaxima=alturamaxima;
			larguraMaxima=larguramaxima;
			
			this.distZ=distZ;
			desloc=deslocX;
			this.deslocY=deslocY;
			
			this.astro=astro;
			this.brilho=brilho;
			
			pos=new SimpleVector();
		}
    	
    	/**
    	 * Changes the texture cell only when the phase changes; 0 to 3 come from the first row of
    	 * the atlas and 4 to 7 from the second.
    	 */
    	public void setFase(int n){
    		if(fase!=n){
				if(n==0) SpriteAux.setTexture(astro, "astros", 0, 0, 9, 9);
				if(n==1) SpriteAux.setTexture(astro, "astros", 10, 0, 19, 9);
				if(n==2) SpriteAux.setTexture(astro, "astros", 20, 0, 29, 9);
				if(n==3) SpriteAux.setTexture(astro, "astros", 30, 0, 39, 9);
				
				if(n==4) SpriteAux.setTexture(astro, "astros", 0, 10, 9, 19);
				if(n==5) SpriteAux.setTexture(astro, "astros", 10, 10, 19, 19);
				if(n==6) SpriteAux.setTexture(astro, "astros", 20, 10, 29, 19);
				if(n==7) SpriteAux.setTexture(astro, "astros", 30, 10, 39, 19);
				
				astro.touch();
				fase=n;
    		}
    	}
    	
    	/**
    	 * Glow strength per phase: 0 for phase 0, rising through 0.6 and 0.8 to 1 for phases 3 to
    	 * 5, then back down.
    	 */
    	private float getBrilho(){
    		float brilho=1;
    		if(fase==0) brilho=0;
			if(fase==1) brilho=0.6f;
			if(fase==2) brilho=0.8f;
			if(fase==3) brilho=1.0f;
			
			if(fase==4) brilho=1.0f;
			if(fase==5) brilho=1.0f;
			if(fase==6) brilho=0.8f;
			if(fase==7) brilho=0.6f;
    		
			return brilho;
    	}
    	
    	public void processa(float passados, float percent,SimpleVector ambient){

    		// The first call starts hidden, which lets the phase be set below.
    		if(!iniciou){
    			escondida=true;
		    	astro.setVisibility(false);
	    		brilho.setVisibility(false);

		    	iniciou=true;
    		}

    		// The phase only updates while the moon is hidden, so it never changes in the middle
    		// of the sky.
    		if(escondida){
    			int dia=(int) ((dia_atual+faseinicial*4)%32);
    			int faseaux=(int)(Math.floor(dia/4));
    			setFase(faseaux);
    		}
    		
    		float starttime=0;
			// Rise times in cycle seconds: 330 (16:30) for phases 1 to 3, 410 (20:30) for 5 to 7,
			// about 403.3 (20:10) for 4 and 0.
			if(fase==1 || fase==2 || fase==3) starttime=HoraToTotal(16,30);
			if(fase==7 || fase==6 || fase==5) starttime=HoraToTotal(20,30);

			if(fase==4) starttime=HoraToTotal(20,10);
			if(fase==0) starttime=HoraToTotal(20,10);
			
			float total=inicionoite-iniciodia;
			
			float deltaS;
			// Elapsed time wraps over midnight: risen at 410, at 50 s it is 50 + 70 = 120 s.
			if(segundo_atual > starttime)
				deltaS=segundo_atual-starttime;
			else
				deltaS=segundo_atual+(cycle_time-starttime);
			
			float angulo;
			
			// After the 300 s of daylight length the moon is hidden and held at its start angle.
			if(deltaS>total){
				angulo=-3.0f;
				if(!escondida){
					escondida=true;
			    	astro.setVisibility(false);
		    		brilho.setVisibility(false);
				}			
			}
			else{
				// From -3 degrees at rise to 100 degrees after 300 s, just past the top; 150 s
				// gives 48.5.
				angulo=(-3.0f+(103.0f/total)*deltaS)%360.0f;
				if(escondida){
					escondida=false;
			    	astro.setVisibility(true);
		    		brilho.setVisibility(true);
				}
			}

    		// Phase 0 stays hidden even inside its visible window.
    		if(fase==0 && !escondida){
    			astro.setVisibility(false);
    			brilho.setVisibility(false);
    		}
    		
			
			double rad=(angulo*Math.PI)/180.0f;
			
			double x=-Math.cos(rad)*larguraMaxima;
			double y=-Math.sin(rad)*alturaMaxima;
			
			
			
			pos.set((float)x+desloc,(float)y+deslocY,distZ);
			
        	// Fill light moves from the ambient colour at full day to white at full night.
        	float p=1-percent;
			filllight.set(ambient.x*percent+p,ambient.y*percent+p,ambient.z*percent+p);
			
			// Alpha is 0.2 at full day and 1 at full night.
			float moonalpha=0.2f+(1-percent)*0.8f;
			moon_shader.setUniform("myalpha", moonalpha);
			moon_shader.setUniform("ambient", filllight);
			moon_shader.setUniform("ambientdark",ambient);
			
			// The glow is full at night and gone by a day fraction of 0.4: alphadark = 1 - 2.5 *
			// percent, so 0.2 gives 0.5.
			float ini=0.0f;
			float f=0.4f;
			float a=-1.0f/(f-ini);
			float b=-a*f;
			float alphadark=a*percent+b;
			if(alphadark<=0) alphadark=0;
			
			
			moonbrilho_shader.setUniform("myalpha",getBrilho()*alphadark);
			
			
			astro.clearTranslation();
			astro.translate(pos);
			
    	}
    }
    
    /**
     * Shows the dawn glow only during the dawn and dusk transition, moving it with the day
     * fraction and fading it in and out through its shader.
     */
    private static class Dawn{
		private Object3D dawnobj;
		private float tamDawn;
		private boolean on=true;
		private SimpleVector posinidawn;
		
		public Dawn(Object3D dawn, float tamDawn, SimpleVector posinidawn) {
			dawnobj=dawn;
			this.tamDawn=tamDawn;
			this.posinidawn=posinidawn;
		}
		
		public void processa(float percent,SimpleVector ambientcolor)
		{
			// Hidden at exactly full night or full day, the only values outside the transition
			// that processa produces.
			if(percent==0 || percent==1){
				if(on){
					dawnobj.setVisibility(false);
					on=false;
				}
			}
			else{
				if(!on){
					dawnobj.setVisibility(true);
					on=true;
				}
				
				dawnobj.clearTranslation();
				dawnobj.translate(posinidawn);
				
				// The sprite moves by tamDawn times half the day fraction, so by a quarter of its
				// height at 0.5.
				float ini=0.0f;
				float fim=2.0f;
				float  a=1.0f/(fim-ini);
				float  b=1.0f-(a*fim);
				float p=a*percent+b;
				if(percent>ini)
					dawnobj.translate(0.0f,tamDawn*p,0.0f);
				
				// Alpha rises from 0 to 1 over fractions 0.2 to 0.4 (0.3 gives 0.5), then falls
				// from 1 to 0 over 0.4 to 0.8 (0.6 gives 0.5) and stays 0 above 0.8.
				ini=0.2f;
				float ini2=0.4f;
				fim=0.8f;
				a=1.0f/(ini2-ini);
				b=1.0f-(a*ini2);
				if(percent>ini){
					if(percent<ini2){
						p=a*percent+b;
						dawn_shader.setUniform("myalpha",p);
					}
				}
				else{
					dawn_shader.setUniform("myalpha",0.0f);
				}
				
				if(percent>ini2){
					if(percent<fim){
						a=1.0f/(fim-ini2);
						b=1.0f-(a*fim);
						p=a*percent+b;
						dawn_shader.setUniform("myalpha",1-p);
					}
					else{
						dawn_shader.setUniform("myalpha",0.0f);
					}
				}
				
				dawn_shader.setUniform("ambient",ambientcolor);
			}
		}
	}
    
    /**
     * Back fog in the background world: one scrolling sprite that fades in and out and, while
     * shown, sets global_alpha to dim the sky behind it.
     */
    private static class Fogs{
    	
		/**
		 * Mirrors the sprite's visibility so setVisibility is only called on change.
		 */
		public boolean visibility=false;
    	private float deslocUV=0;
    	private boolean visivel=false;
    	private boolean wasvisivel=false;
    	private float mydtaux=0f;
    	private float tempodeanim=10.0f;
    
    	private Object3D backlayer;
    	
		public Fogs(Object3D backlayer) {
			
			this.backlayer=backlayer;
			this.backlayer.setVisibility(false);
			visibility=false;
			visivel=false;
			wasvisivel=false;
		}
		
		/**
		 * Same fade rules as BackGroundObj.setVisivel; load sets the timer to full, so the next
		 * processa finishes the fade at once.
		 */
		public void setVisivel(boolean visivel, boolean load){
			if((!this.visivel &&!wasvisivel)||(this.visivel &&wasvisivel)){
				mydtaux=0.0f;
				if(load)
					mydtaux=tempodeanim;
			}
			if((this.visivel ||(!wasvisivel) || (!visivel))&&((!this.visivel) || wasvisivel ||visivel)){
				this.visivel=visivel;
			}
		}
    	
    	public void processa(SimpleVector ambient, float dt){

			if(visivel ||wasvisivel){

				if(!visibility){
					backlayer.setVisibility(true);
					visibility=true;
				}
				
				float alpha=1.0f;
				if(visivel && !wasvisivel){
					mydtaux+=dt;
					alpha=mydtaux/tempodeanim;
					if(mydtaux>=tempodeanim){
						alpha=1.0f;
						mydtaux=0f;
						wasvisivel=true;
					}
				}
				if(!visivel&& wasvisivel){
					mydtaux+=dt;
					alpha=1.0f-(mydtaux/tempodeanim);
					if(mydtaux>=tempodeanim){
						alpha=0.0f;
						mydtaux=0f;
						wasvisivel=false;
					}
				}
				
				// The fog tops out at 0.66 alpha; global_alpha is measured against that peak, so
				// full fog drives it to 0.
				float maxalpha=0.66f;
				float alpha1=maxalpha*alpha;

				fog1_shader.setUniform("ambient", ambient);

				// Scrolls 0.02 texture units per cycle second.
				float desloc=0.02f*dt;
				deslocUV+=desloc;
				if(deslocUV>=1.0f){
					deslocUV=1.0f-deslocUV;
				}
				if(deslocUV<=-1.0f){
					deslocUV+=1.0f;
				}
				fog1_shader.setUniform("deslocUV", -deslocUV);
				
				fog1_shader.setUniform("myalpha",alpha1);
				
				// With a fade level of 0.5 the sky behind is drawn at 0.5.
				global_alpha=1.0f-(alpha1/maxalpha);
				
				if(global_alpha<=0) global_alpha=0;
				if(global_alpha>=1) global_alpha=1;
			}
			else{
				if(visibility){
					backlayer.setVisibility(false);
					visibility=false;
					global_alpha=1.0f;
				}
			}
		}
    }
    
    /**
     * Strong fog drawn in front of the scene: a lower band of two tiles side by side and an upper
     * set of four tiles, moved with camera parallax and wrapped like BackGroundObj, faded like
     * Fogs, with one shared shader for all six tiles.
     */
    private static class FrontFogLayer{
    	
		/**
		 * Mirrors the sprites; showing raises hasFrontLayerB and hiding clears it.
		 */
		public boolean visibility=false;
    	private float deslocUV=0;
    	private boolean visivel=false;
    	private boolean wasvisivel=false;
    	private float mydtaux=0f;
    	private float tempodeanim=10.0f;
    	
		private SimpleVector pos_layer_baixo=new SimpleVector();
    	private SimpleVector pos_layer_cima=new SimpleVector();
    	/**
    	 * Two tile widths, the span of one horizontal wrap.
    	 */
    	private float transXmax=0f;
    	private float deslocYaux=0f;
    	private float deslocY=0f;
	    	
		private Object3D layer_baixo[];
    	private Object3D layer_cima[];
    	
		public FrontFogLayer(World world, FrameBuffer fb, float percenthorizon) {
			
			SimpleVector upperLeft,lowerRight;
			float tamXtotal,tamYtotal;
			float depth=10f;
			
	    	Camera cam=world.getCamera();
	    	float camz=cam.getPosition().z;
			
			upperLeft=Interact2D.reproject2D3D(cam, fb, 0, 0,depth);
			lowerRight=Interact2D.reproject2D3D(cam, fb, fb.getWidth(), fb.getHeight(),depth);
			tamXtotal=lowerRight.x-upperLeft.x;
			// Tiles are square, as tall as the screen width at depth 10.
			tamYtotal=tamXtotal;
			
			deslocY=percenthorizon;
			transXmax=2.0f*tamXtotal;
			deslocYaux=deslocY*tamYtotal;
			
			// The lower band starts at percenthorizon tile heights (-0.25 from init); the upper
			// row starts one tile height higher.
			pos_layer_baixo.set(0,deslocYaux,camz+depth);
			pos_layer_cima.set(0,deslocYaux-tamYtotal,camz+depth);

			layer_baixo=new Object3D[2];
			layer_baixo[0]=SpriteAux.criaSprite(tamXtotal,tamYtotal);
			layer_baixo[0].build(false);
			layer_baixo[1]=SpriteAux.criaSprite(tamXtotal,tamYtotal);
			layer_baixo[1].build(false);
			
			world.addObject(layer_baixo[0]);
			world.addObject(layer_baixo[1]);
			
			layer_baixo[0].setShader(fog2_shader);
			layer_baixo[1].setShader(fog2_shader);
			
			float gray=1.0f;
			SpriteAux.setSpriteVertexAtt(layer_baixo[0], "vertexinfo", gray, 1.0f, 0.0f, 0.0f);
			SpriteAux.setSpriteVertexAtt(layer_baixo[1], "vertexinfo", gray, 1.0f, 0.0f, 0.0f);
			
			layer_cima=new Object3D[4];
			
			layer_cima[0]=SpriteAux.criaSprite(tamXtotal,tamYtotal);
			layer_cima[0].build(false);
			layer_cima[1]=SpriteAux.criaSprite(tamXtotal,tamYtotal);
			layer_cima[1].build(false);
			layer_cima[2]=SpriteAux.criaSprite(tamXtotal,tamYtotal);
			layer_cima[2].build(false);
			layer_cima[3]=SpriteAux.criaSprite(tamXtotal,tamYtotal);
			layer_cima[3].build(false);
			
			layer_baixo[0].setTransparency(10);
			layer_baixo[1].setTransparency(10);
			

			layer_cima[0].setTransparency(10);
			layer_cima[1].setTransparency(10);
			layer_cima[2].setTransparency(10);
			layer_cima[3].setTransparency(10);
			
			world.addObject(layer_cima[0]);
			world.addObject(layer_cima[1]);
			world.addObject(layer_cima[2]);
			world.addObject(layer_cima[3]);
			
			layer_cima[0].setShader(fog2_shader);
			layer_cima[1].setShader(fog2_shader);
			layer_cima[2].setShader(fog2_shader);
			layer_cima[3].setShader(fog2_shader);
	    	
		    	
	    	float tams=1.0f;
	    	
	    	for(int i=0; i<layer_baixo.length; i++)
	    		SpriteAux.setSpriteTexture(layer_baixo[i], "fog2",0,0,tams,0,0,tams,tams,tams);
	    	
	    	for(int i=0; i<layer_cima.length; i++)
	    		SpriteAux.setSpriteTexture(layer_cima[i], "fog2",0,0,tams,0,0,tams,tams,tams);
	    	
	    	for(int i=0; i<layer_cima.length; i++)
	    		SpriteAux.setSpriteVertexAtt(layer_cima[i], "vertexinfo",1,1,1,1);
		}

		/**
		 * Same fade rules as Fogs.setVisivel.
		 */
		public void setVisivel(boolean visivel, boolean load){
			if((!this.visivel &&!wasvisivel)||(this.visivel &&wasvisivel)){
				mydtaux=0.0f;
				if(load)
					mydtaux=tempodeanim;
			}
			if((this.visivel ||(!wasvisivel) || (!visivel))&&((!this.visivel) || wasvisivel ||visivel)){
				this.visivel=visivel;
			}
		}
		
    	public void processa(SimpleVector ambient, float dt, float camX, float camY){
			
    		if(visivel ||wasvisivel){
    			if(!visibility){
    				layer_baixo[0].setVisibility(true);
    				layer_baixo[1].setVisibility(true);
    				for(int i=0; i<layer_cima.length; i++)
    					layer_cima[i].setVisibility(true);
    				visibility=true;
    				hasFrontLayerB=true;
    			}
    			
				float alpha=1.0f;
				if(visivel && !wasvisivel){
					mydtaux+=dt;
					alpha=mydtaux/tempodeanim;
					if(mydtaux>=tempodeanim){
						alpha=1.0f;
						mydtaux=0f;
						wasvisivel=true;
					}
				}
				if(!visivel&& wasvisivel){
					mydtaux+=dt;
					alpha=1.0f-(mydtaux/tempodeanim);
					if(mydtaux>=tempodeanim){
						alpha=0.0f;
						mydtaux=0f;
						wasvisivel=false;
					}
				}
				
				// Peak alpha is 0.6, and the texture scrolls 0.07 units per cycle second.
				float maxalpha=0.6f;
				float alpha1=maxalpha*alpha;

				fog2_shader.setUniform("ambient", ambient);

				float desloc=0.07f*dt;
				deslocUV+=desloc;
				if(deslocUV>=1.0f){
					deslocUV=1.0f-deslocUV;
				}
				if(deslocUV<=-1.0f){
					deslocUV+=1.0f;
				}
				fog2_shader.setUniform("deslocUV", -deslocUV);
				
				fog2_shader.setUniform("myalpha",alpha1);
				
				layer_baixo[0].clearTranslation();
				layer_baixo[1].clearTranslation();
				
				for(int i=0; i<layer_cima.length; i++)
					layer_cima[i].clearTranslation();
				
				// Parallax divisor 8 for both axes: the fog moves one unit for every 8 units of
				// camera movement.
				float f=camX/8.0f;
				
				float z=(camY-alturaHorizonte)/8.0f;
				pos_layer_baixo.y=deslocYaux+(-z);

				if(f>=0.0f){
					pos_layer_baixo.x=(-f)%transXmax;
					if(pos_layer_baixo.x<=-transXmax/2.0f){
						pos_layer_baixo.x=pos_layer_baixo.x+transXmax;
					}
				}
				else{
					pos_layer_baixo.x=(-f)%transXmax;
					if(pos_layer_baixo.x>=transXmax/2.0f){
						pos_layer_baixo.x=-(transXmax-pos_layer_baixo.x);
					}
				}
				
				pos_layer_cima.x=pos_layer_baixo.x;
				
				// Becomes -1 or lower once z is at most -transXmax/2; the lower band is then
				// hidden and all four upper tiles cover the view.
				int n=(int)(((z-transXmax/2.0f)/transXmax));
				
		    	// The upper row's height is wrapped into one transXmax span and shifted down by
		    	// half of it.
		    	pos_layer_cima.y=((deslocYaux-z)%transXmax)-transXmax/2.0f;
		    	
				layer_baixo[0].translate(pos_layer_baixo);

				if(pos_layer_baixo.x>0){
					pos_layer_baixo.x=pos_layer_baixo.x-transXmax/2.0f;
				}
				else{
					pos_layer_baixo.x=pos_layer_baixo.x+transXmax/2.0f;
				}
				layer_baixo[1].translate(pos_layer_baixo);
				
				
				layer_cima[0].translate(pos_layer_cima);
				
				layer_cima[2].translate(pos_layer_cima);

				float aux=0;

				if(n<=-1){
					layer_baixo[0].setVisibility(false);
					layer_baixo[1].setVisibility(false);
					
					layer_cima[0].setVisibility(true);
					layer_cima[1].setVisibility(true);
					layer_cima[2].setVisibility(true);
					layer_cima[3].setVisibility(true);
				}
				else{
					layer_baixo[0].setVisibility(true);
					layer_baixo[1].setVisibility(true);

					layer_cima[0].setVisibility(true);
					layer_cima[1].setVisibility(true);
					layer_cima[2].setVisibility(false);
					layer_cima[3].setVisibility(false);
				}
				
				
				if(pos_layer_cima.y>=0 || n>=0){
					aux=-transXmax/2;
				}
				else{
					aux=transXmax/2;
				}

				// Tiles 2 and 3 sit half a wrap span above or below tiles 0 and 1, depending on
				// where the wrapped row ended up, so the upper set fills the gap.
				layer_cima[2].translate(0,aux,0);
				if(pos_layer_cima.x>0){
					pos_layer_cima.x=pos_layer_cima.x-transXmax/2.0f;
				}
				else{
					pos_layer_cima.x=pos_layer_cima.x+transXmax/2.0f;
				}
				layer_cima[1].translate(pos_layer_cima);
				layer_cima[3].translate(pos_layer_cima);
				
				layer_cima[3].translate(0,aux,0);
			}
    		else{
    			if(visibility){
    				layer_baixo[0].setVisibility(false);
    				layer_baixo[1].setVisibility(false);
    				for(int i=0; i<layer_cima.length; i++)
    					layer_cima[i].setVisibility(false);
    				visibility=false;
    				hasFrontLayerB=false;
    			}
    		}
		}
    }
    
    
    /**
     * Rain in front of the scene, laid out and wrapped like FrontFogLayer. It also starts and
     * stops the rain sound through ManejaEfeitos, scrolls the drops downward and slants them by
     * the wind chosen in startChuva.
     */
    private static class FrontRainLayer{
    	
		public boolean visibility=false;
    	private float deslocUV=0;
    	private boolean visivel=false;
    	private boolean wasvisivel=false;
    	private float mydtaux=0f;
    	/**
    	 * Rain fades in and out over 1 second.
    	 */
    	private float tempodeanim=1.0f;
    	
		private SimpleVector pos_layer_baixo=new SimpleVector();
    	private SimpleVector pos_layer_cima=new SimpleVector();
    	private float transXmax=0f;
    	private float deslocYaux=0f;
    	private float deslocY=0f;
    	
	    /**
	     * Texture units per cycle second the drops scroll.
	     */
	    private float velY=0;
	    
	    /**
	     * Accumulated wind offset sent to the shader.
	     */
	    private float velvento=0;
	    
		private Object3D layer_baixo[];
    	private Object3D layer_cima[];
    	
		/**
		 * deslocX and deslocY offset the texture window and tamText sets how many times it repeats
		 * across a tile.
		 */
		public FrontRainLayer(World world, FrameBuffer fb, float percenthorizon,float tamText, float velY, float deslocX, float deslocY) {
			
			this.velY=velY;
			
			SimpleVector upperLeft,lowerRight;
			float tamXtotal,tamYtotal;
			float depth=10f;
			
	    	Camera cam=world.getCamera();
	    	float camz=cam.getPosition().z;
			
			upperLeft=Interact2D.reproject2D3D(cam, fb, 0, 0,depth);
			lowerRight=Interact2D.reproject2D3D(cam, fb, fb.getWidth(), fb.getHeight(),depth);
			tamXtotal=lowerRight.x-upperLeft.x;
			tamYtotal=tamXtotal;
			
			this.deslocY=percenthorizon;
			transXmax=2.0f*tamXtotal;
			deslocYaux=this.deslocY*tamYtotal;
			
			pos_layer_baixo.set(0,deslocYaux,camz+depth);
			pos_layer_cima.set(0,deslocYaux-tamYtotal,camz+depth);

			layer_baixo=new Object3D[2];
			layer_baixo[0]=SpriteAux.criaSprite(tamXtotal,tamYtotal);
			layer_baixo[0].build(false);
			layer_baixo[1]=SpriteAux.criaSprite(tamXtotal,tamYtotal);
			layer_baixo[1].build(false);
			
			// Rain uses transparency 1, while fog and band tiles use 10.
			layer_baixo[0].setTransparency(1);
			layer_baixo[1].setTransparency(1);
			
			world.addObject(layer_baixo[0]);
			world.addObject(layer_baixo[1]);
			
			layer_baixo[0].setShader(rain_shader);
			layer_baixo[1].setShader(rain_shader);
			
			float gray=1.0f;
			SpriteAux.setSpriteVertexAtt(layer_baixo[0], "vertexinfo", gray, 1.0f, 0.0f, 0.0f);
			SpriteAux.setSpriteVertexAtt(layer_baixo[1], "vertexinfo", gray, 1.0f, 0.0f, 0.0f);
			
			layer_cima=new Object3D[4];
			
			layer_cima[0]=SpriteAux.criaSprite(tamXtotal,tamYtotal);
			layer_cima[0].build(false);
			layer_cima[1]=SpriteAux.criaSprite(tamXtotal,tamYtotal);
			layer_cima[1].build(false);
			layer_cima[2]=SpriteAux.criaSprite(tamXtotal,tamYtotal);
			layer_cima[2].build(false);
			layer_cima[3]=SpriteAux.criaSprite(tamXtotal,tamYtotal);
			layer_cima[3].build(false);
			
			layer_cima[0].setTransparency(1);
			layer_cima[1].setTransparency(1);
			layer_cima[2].setTransparency(1);
			layer_cima[3].setTransparency(1);
			
			world.addObject(layer_cima[0]);
			world.addObject(layer_cima[1]);
			world.addObject(layer_cima[2]);
			world.addObject(layer_cima[3]);
			
			layer_cima[0].setShader(rain_shader);
			layer_cima[1].setShader(rain_shader);
			layer_cima[2].setShader(rain_shader);
			layer_cima[3].setShader(rain_shader);
	    	
	    	float tams=tamText;
	    	
	    	for(int i=0; i<layer_baixo.length; i++)
	    		SpriteAux.setSpriteTexture(layer_baixo[i], "rain1",deslocX,deslocY,tams+deslocX,deslocY,deslocX,tams+deslocY,tams+deslocX,tams+deslocY);
	    	
	    	for(int i=0; i<layer_cima.length; i++)
	    		SpriteAux.setSpriteTexture(layer_cima[i], "rain1",deslocX,deslocY,tams+deslocX,deslocY,deslocX,tams+deslocY,tams+deslocX,tams+deslocY);
	    	
	    	for(int i=0; i<layer_cima.length; i++)
	    		SpriteAux.setSpriteVertexAtt(layer_cima[i], "vertexinfo",1,1,1,1);

		}

		public void setVisivel(boolean visivel, boolean load){
			if((!this.visivel &&!wasvisivel)||(this.visivel &&wasvisivel)){
				mydtaux=0.0f;
				if(load)
					mydtaux=tempodeanim;
			}
			if((this.visivel ||(!wasvisivel) || (!visivel))&&((!this.visivel) || wasvisivel ||visivel)){
				this.visivel=visivel;
			}
		}
		
    	public void processa(SimpleVector ambient, float dt, float camX, float camY){
			
    		if(visivel ||wasvisivel){
    			if(!visibility){
    				layer_baixo[0].setVisibility(true);
    				layer_baixo[1].setVisibility(true);
    				for(int i=0; i<layer_cima.length; i++)
    					layer_cima[i].setVisibility(true);
    				visibility=true;
    				hasFrontLayerB=true;
    				// The sound starts when the sprites first appear, not when the fade ends.
    				ManejaEfeitos.startChuva();
    			}
    			
				float alpha=1.0f;
				if(visivel && !wasvisivel){
					mydtaux+=dt;
					alpha=mydtaux/tempodeanim;
					if(mydtaux>=tempodeanim){
						alpha=1.0f;
						mydtaux=0f;
						wasvisivel=true;
					}
					// During a fade ManejaEfeitos gets the same 0 to 1 level the sprites use.
					ManejaEfeitos.setChuvaAltura(alpha);
				}
				if(!visivel&& wasvisivel){
					mydtaux+=dt;
					alpha=1.0f-(mydtaux/tempodeanim);
					if(mydtaux>=tempodeanim){
						alpha=0.0f;
						mydtaux=0f;
						wasvisivel=false;
					}
					ManejaEfeitos.setChuvaAltura(alpha);
				}
				
				float maxalpha=0.6f;
				float alpha1=maxalpha*alpha;

				rain_shader.setUniform("ambient", ambient);

				// With velY 2 the drops move 2 texture units per cycle second.
				float desloc=velY*dt;
				deslocUV+=desloc;
				if(deslocUV>=1.0f){
					deslocUV=1.0f-deslocUV;
				}
				if(deslocUV<=-1.0f){
					deslocUV+=1.0f;
				}
				rain_shader.setUniform("deslocUV", -deslocUV);
				
				rain_shader.setUniform("myalpha",alpha1);
				
				layer_baixo[0].clearTranslation();
				layer_baixo[1].clearTranslation();
				
				for(int i=0; i<layer_cima.length; i++)
					layer_cima[i].clearTranslation();
				
				float f=camX/8.0f;
				
				float z=(camY-alturaHorizonte)/8.0f;
				pos_layer_baixo.y=deslocYaux+(-z);

				if(f>=0.0f){
					pos_layer_baixo.x=(-f)%transXmax;
					if(pos_layer_baixo.x<=-transXmax/2.0f){
						pos_layer_baixo.x=pos_layer_baixo.x+transXmax;
					}
				}
				else{
					pos_layer_baixo.x=(-f)%transXmax;
					if(pos_layer_baixo.x>=transXmax/2.0f){
						pos_layer_baixo.x=-(transXmax-pos_layer_baixo.x);
					}
				}
				
				pos_layer_cima.x=pos_layer_baixo.x;
				
				int n=(int)(((z-transXmax/2.0f)/transXmax));
				
		    	pos_layer_cima.y=((deslocYaux-z)%transXmax)-transXmax/2.0f;
		    	
				layer_baixo[0].translate(pos_layer_baixo);

				if(pos_layer_baixo.x>0){
					pos_layer_baixo.x=pos_layer_baixo.x-transXmax/2.0f;
				}
				else{
					pos_layer_baixo.x=pos_layer_baixo.x+transXmax/2.0f;
				}
				layer_baixo[1].translate(pos_layer_baixo);
				
				
				layer_cima[0].translate(pos_layer_cima);
				
				layer_cima[2].translate(pos_layer_cima);

				float aux=0;

				if(n<=-1){
					layer_baixo[0].setVisibility(false);
					layer_baixo[1].setVisibility(false);
					
					layer_cima[0].setVisibility(true);
					layer_cima[1].setVisibility(true);
					layer_cima[2].setVisibility(true);
					layer_cima[3].setVisibility(true);
				}
				else{
					layer_baixo[0].setVisibility(true);
					layer_baixo[1].setVisibility(true);

					layer_cima[0].setVisibility(true);
					layer_cima[1].setVisibility(true);
					layer_cima[2].setVisibility(false);
					layer_cima[3].setVisibility(false);
				}
				
				
				if(pos_layer_cima.y>=0 || n>=0){
					aux=-transXmax/2;
				}
				else{
					aux=transXmax/2;
				}

				layer_cima[2].translate(0,aux,0);
				if(pos_layer_cima.x>0){
					pos_layer_cima.x=pos_layer_cima.x-transXmax/2.0f;
				}
				else{
					pos_layer_cima.x=pos_layer_cima.x+transXmax/2.0f;
	    		}
				layer_cima[1].translate(pos_layer_cima);
				layer_cima[3].translate(pos_layer_cima);
				
				layer_cima[3].translate(0,aux,0);
				
				// The wind offset grows by the wind direction per cycle second and wraps at ±1.
				float velocidadevento=dirVento_chuva;
				float velaux=velocidadevento*dt;

				velvento+=velaux;
				
				if(velvento>=1.0f){
					velvento=1.0f-velvento;
				}
				if(velvento<=-1.0f){
					velvento+=1.0f;
				}
				
				rain_shader.setUniform("vento", velvento);
				
				// A fixed slant of ±0.5 by direction, or 0 when the rain has no wind.
				float dirvento=0;
				
				if(dirVento_chuva<0){
					dirvento=-0.5f;
				}
				if(dirVento_chuva>0){
					dirvento=0.5f;
				}
				
				rain_shader.setUniform("vento2", dirvento);
			}
    		else{
    			if(visibility){
    				layer_baixo[0].setVisibility(false);
    				layer_baixo[1].setVisibility(false);
    				for(int i=0; i<layer_cima.length; i++)
    					layer_cima[i].setVisibility(false);
    				visibility=false;
    				hasFrontLayerB=false;
    				// Clearing the offsets makes the next rain start unslanted and from the top of
    				// the texture.
    				velvento=0;
    				deslocUV=0;
    				ManejaEfeitos.stopChuva();
    			}
    		}
		}
    }
    
    /**
     * Lightning in the background world: while on, a random bolt flashes every 3 to 13 seconds at
     * a random place and fades out over a second. Turning it off while a bolt is still showing
     * waits for all bolts to fade.
     */
    private static class Trovoada{
    	
    	/**
    	 * Six sprites cloned from the first, each given its own cell of the lightning atlas.
    	 */
    	private Object3D trovoes[]=new Object3D[6];
    	/**
    	 * Remaining life of each bolt in seconds; 0 means hidden.
    	 */
    	private float dttrovs[]=new float[trovoes.length];
    	/**
    	 * Bolts land within ±half the screen width and ±a tenth of a bolt height of the centre.
    	 */
    	private float maxX=0f;
    	private float maxY=0f;
    	private float posZ=0f;
    	public boolean ligado=false;
    	/**
    	 * True while a switch-off waits for showing bolts to fade.
    	 */
    	public boolean desativa=false;
    	private float dtaux=0;
    	/**
    	 * Seconds until the next flash; the first one comes one second after switching on.
    	 */
    	private float dtTorovao=1f;
    	
    	public Trovoada(World world,float tamTrova, float objsdepth,float tamX,float tamY) {
    		maxX=0.5f*tamX;
    		maxY=0.1f*tamTrova;

    		posZ=objsdepth;
    		
    		Object3D trova=SpriteAux.criaSprite(tamTrova/2,tamTrova);
    		world.addObject(trova);
    		trovoes[0]=trova;
    		trovoes[0].setVisibility(false);
    		trovoes[0].translate(0,0,objsdepth);

    		for(int i=1; i<trovoes.length; i++){
    			trovoes[i]=trova.cloneObject();
    			world.addObject(trovoes[i]);
    			trovoes[i].setVisibility(false);
    			trovoes[i].translate(0,0,objsdepth);        			
    		}
    		
    		for(int i=0; i<trovoes.length; i++){
    			trovoes[i].setShader(trovao_shader);
    		}
    		
    		SpriteAux.setTexture(trovoes[0], "trovao", 0, 0, 17, 30);
    		SpriteAux.setTexture(trovoes[1], "trovao", 19, 0, 36, 30);
    		SpriteAux.setTexture(trovoes[2], "trovao", 38, 0, 55, 30);    
    		
    		SpriteAux.setTexture(trovoes[3], "trovao", 0, 33, 17, 63);
    		SpriteAux.setTexture(trovoes[4], "trovao", 19, 33, 36, 63);
    		SpriteAux.setTexture(trovoes[5], "trovao", 38, 33, 55, 63);
    		
		}
    	
    	public void setVisivel(boolean visivel){
			
			// The switch-off is only delayed when a bolt is currently visible; otherwise ligado
			// takes the new value at once.
			desativa=false;
			if(ligado && visivel==false){
				for(int i=0; i<trovoes.length; i++){
					if(trovoes[i].getVisibility())
						desativa=true;
				}
			}
			if(!desativa){
				ligado=visivel;
			}
		}
		
		public void processa(float dt){
			
			if(ligado){
				
				dtaux+=dt;
				// The next interval is drawn from [3, 13) seconds.
				if(dtaux>=dtTorovao){
					dtTorovao=(float) (3.0f+Math.random()*10.0f);
					dtaux=0;
					
					float sg1=(float) Math.random();
					if(sg1<=0.5f) sg1=-1.0f; else sg1=1.0f;
					float sg2=(float) Math.random();
					if(sg2<=0.5f) sg2=-1.0f; else sg2=1.0f;
					
					int i=(int)(Math.random()*dttrovs.length);
					
	        		// A bolt already showing is not restarted, so that turn simply has no flash.
	        		if(!desativa && (!trovoes[i].getVisibility())){
	        			ManejaEfeitos.trovoada();
	        			trovoes[i].clearTranslation();
	    				trovoes[i].translate((float) (Math.random()*maxX*sg1),(float) (Math.random()*maxY*sg2),posZ);
	        			trovoes[i].setVisibility(true);
	        			trovoes[i].setTransparency(20);
	        			// Starts at transparency 20 with one second to live.
	        			dttrovs[i]=1.0f;
	        		}
				}
				
				boolean tevealgum=false;
				for(int i=0; i<dttrovs.length; i++){
	        		if(dttrovs[i]>0){
	        			tevealgum=true;
	    				dttrovs[i]-=dt;
	    				// In the last 0.7 s the transparency follows the remaining life: 0.5 s
	    				// left gives 5.
	    				if(dttrovs[i]<=0.7f){
	    					trovoes[i].setTransparency((int) (dttrovs[i]*10f));
	    				}
	    				if(dttrovs[i]<=0){
	    					dttrovs[i]=0;
	    					trovoes[i].setVisibility(false);
	    				}
	        		}
				}
				// Once no bolt is left, the delayed switch-off completes.
				if(desativa && tevealgum==false){
					for(int i=0; i<dttrovs.length; i++){
	    				trovoes[i].setVisibility(false);
	    				desativa=false;
	    				ligado=false;
	    			}
				}
			}
		}
    }
    
    /**
     * A year of weather as bits: 360 bytes, one per day, 8 bits per day, one bit per 60-second
     * slot. The generators fill it from a Random built from the seed, the year and a per-layer
     * coordinate, and getState reads single bits back.
     */
    private static class WeatherNoise{
    	/**
    	 * Bit 0 of a day is the highest bit of its byte and bit 7 the lowest.
    	 */
    	public byte[] myarray=new byte[360];
    	private long seed;

    	private Random getRandom(int coordaux){
    		// Mixes the year in first, so each year gets new weather; in year 0 this first
    		// generator is the same for every layer, and the layers differ only because coordaux
    		// is subtracted again below.
    		Random rnd_aux=new Random(ano_atual*coordaux);
    		long p=(long) (Integer.MAX_VALUE*rnd_aux.nextFloat()*0.25f);
    		int coord=(int) p-rnd_aux.nextInt(536870912);
    		
    		// coord ends up between 0 and 2^29 in size.
    		coord=Math.abs(coord);
			
    		long anoseed;
    		// A positive seed is moved down by coord and any other seed up by it.
    		if(seed>0){
    			anoseed=seed-(coord);
    		}
    		else{
    			anoseed=seed+(coord);
    		}
			
			Random rnd=new Random((anoseed)-coordaux);
    		
    		return rnd;
    	}
    	
    	/**
    	 * Debug dump: each byte adds a space and 8 digits, so a line is printed after every 8 days
    	 * (72 characters).
    	 */
    	public void print_ano(){
    		String linha="";
    		System.out.println("print_ano()");
    		for(int i=0; i<myarray.length; i++){
				byte estadodia=myarray[i];
				linha+=" ";
				
				for(int pos=0; pos<8; pos++){

					byte mascara=-128;
					if(pos==0) mascara=-128;
					if(pos==1) mascara=64;
					if(pos==2) mascara=32;
					if(pos==3) mascara=16;
					if(pos==4) mascara=8;
					if(pos==5) mascara=4;
					if(pos==6) mascara=2;
					if(pos==7) mascara=1;
					int resp=0;
					if((estadodia&mascara)!=0) resp=1;
					
		    		linha+=""+resp;
				
		    		if(linha.length()>=72){
		    			System.out.println(i+" : "+linha);
		    			linha="";
		    		}
				}
    		}
    	}
    	
    	/**
    	 * Fills the year with alternating runs of 0 and 1, starting with 0, each (int)(periodoMin
    	 * + r*(periodoMax - periodoMin)) bits long; 4 and 12 give runs of 4 to 11.
    	 */
    	public void criaAnoInter(int coordaux, int periodoMin, int periodoMax){
    		Random rnd=getRandom(coordaux);
    		int iatual=0;
    		byte statenow=0;
    		int tofill=(int) (periodoMin+rnd.nextFloat()*(periodoMax-periodoMin));
    		byte b=statenow;
    		int quantosaux=1;
    		
    		while(true){
    			for(int n=0; n<tofill; n++){
	    			// Shifts the current state in from the right; the cast keeps the low 8 bits.
	    			b=(byte) ((b<<1)+statenow);
	    			quantosaux++;
	    			// Each byte starts with one bit of the current state that the run loop does
	    			// not count, so a run crossing a byte boundary is one bit longer.
	    			if(quantosaux>=8){
	    				myarray[iatual]=b;
	    				iatual++;
	    				if(iatual>=360)
	    					return;
	    				b=statenow;
	    				quantosaux=1;
	    			}
    			}

    			tofill=(int) (periodoMin+rnd.nextFloat()*(periodoMax-periodoMin));

    			if(statenow==0)
	    			statenow=(byte)1;
    			else
    				statenow=(byte)0;

    		}
    	}
    	
    	/**
    	 * Like criaAnoInter, but 0 runs take their length from the interval bounds and 1 runs from
    	 * the period bounds, so the 1 runs can be short and rare.
    	 */
    	public void criaAnoSpace(int coordaux, int periodoMin, int periodoMax, int intervaloMin, int intervaloMax){
    		Random rnd=getRandom(coordaux);
    	
    		int iatual=0;
    		byte statenow=0;
    		int tofill=(int) (intervaloMin+rnd.nextFloat()*(intervaloMax-intervaloMin));
    		byte b=statenow;
    		int quantosaux=1;
    		
    		while(true){
    			for(int n=0; n<tofill; n++){
	    			b=(byte) ((b<<1)+statenow);
	    			quantosaux++;
	    			if(quantosaux>=8){
		    			myarray[iatual]=b;
		    			iatual++;
		    			if(iatual>=360)
		    				return;
		    			b=statenow;
		    			quantosaux=1;
	    			}
    			}

    			if(statenow==0){
	    			statenow=(byte)1;
	    			tofill=(int) (periodoMin+rnd.nextFloat()*(periodoMax-periodoMin));
    			}
    			else{
    				statenow=(byte)0;
    				tofill=(int) (intervaloMin+rnd.nextFloat()*(intervaloMax-intervaloMin));
    			}

    		}

    	}
    	

    	/**
    	 * Builds a layer that can only be 1 inside the 1 runs of the nevoa calendar. When a fog
    	 * run begins, one roll against prob decides whether this layer joins it; if it does, the
    	 * first tam bits of the run on each day are set, and a 0 fog bit ends it.
    	 */
    	public void criaAnoExtra(WeatherNoise nevoa, int coordaux, int maxBeforeIni, int periodoMax, float prob){
    		//usa o ano da nevoa como base, gerando padroes semelhantes entre as camadas

    		Random rnd=getRandom(coordaux);
    		
    		// Reads the fog calendar directly, so nevoa has to be generated before this call.
    		byte[] array=nevoa.myarray;
    		
    		int iatual=0;
    		boolean emciclo=false;
    		boolean inciociclo=false;
    		boolean colocando=false;
    		
    		int nextMax=0;
    		int tam=0;
    		int t1=0;
    		int t0=0;
    		
    		for(int n=0; n<array.length; n++){
    			
    			byte dia=0; //varrer até encher o dia de zero ou um
    			
				// With the arguments refreshNoises passes, nextMax is 0 or 1, so the roll happens
				// on the first fog bit of a run.
				nextMax=(int)(rnd.nextFloat()*maxBeforeIni);
				// Run length from 1 to periodoMax, redrawn each day along with the counters.
				tam=(int)(1+rnd.nextFloat()*periodoMax);
				t1=0;
				t0=0;
    			
    			//se chegar no fim do periodo de bits 0, tenta ativar a população até o fim do tamanho	    			
    			for(int i=0; i<8; i++){

    				int posglobal=n*8+i;
    				int state=nevoa.getState(posglobal);
    				// emciclo stays true for the rest of the fog run, so there is only one roll
    				// per run, even across days.
    				if(state==1 && !emciclo){
    					t0++;
    					if(t0>=nextMax){
    						emciclo=true;
    						inciociclo=true;
    					}
    				}
    				else{
    					inciociclo=false;
    				}
    				
    				// A clear fog slot ends the run and any filling in progress.
    				if(state==0){
    					emciclo=false;
    					inciociclo=false;
    					colocando=false;
    				}
    				
    				if(inciociclo){
    					if(rnd.nextFloat()<=prob){
    						colocando=true;
    					}
    				}
	    			
    				byte nb=dia;
    				if(i>0){
    					nb=(byte) (dia<<1);
	    			}
    				// While filling, the first tam bits are 1 and later ones 0, since t1 starts
    				// again each day.
    				if(colocando){
    					t1++;
    					if(t1<=tam){
    						dia=(byte) (nb+1);
    					}
    					else{
    						dia=(byte) (nb+0);
    						
    					}
    				}
    				else{
    					dia=(byte) (nb+0);
    				}
    			}
    			
    			myarray[iatual]=dia;
    			iatual++;

    		}
    	}
    	
    	
    	
    	/**
    	 * The slot comes from the class clock segundo_atual; e.g. day 365 at 250 s is day 5, slot
    	 * 4, bit 44.
    	 */
    	public int getState(long dia_atual1, float segundo_atual1){
			int pos=(int)(Math.floor(segundo_atual*8.0f/DayCycle.cycle_time));
			int diaresto=(int) (dia_atual1%360L);
			
			return getState(diaresto*8+pos);
		}
    	
    	// posição global do início da sequência de estados iguais em que o momento atual está
    	private int getWeatherCoord(long dia_atual1, float segundo_atual){
    		// Walks back from the current bit over equal bits, stopping at bit 0 of the year; e.g.
    		// if bits 16 to 19 are 1 and bit 15 is 0, then at bit 19 the run starts at 16 and year
    		// 0 returns 17.
    		int pos=(int)(Math.floor(8.0f*segundo_atual/DayCycle.cycle_time));
    		int diaresto=(int) (dia_atual1%360L);
    		int posicaoglobal=diaresto*8+pos;
    		int tamanhocadeia=0;
    		int estadoatual=getState(posicaoglobal);
    		for(int i=posicaoglobal-1; i>=0 && getState(i)==estadoatual; i--){
    			tamanhocadeia++;
    		}
    		int resp=posicaoglobal-tamanhocadeia;
    		// The year offset makes runs in different years give different coordinates, and the +1
    		// keeps the result from being 0 at the year's start.
    		return (int) (ano_atual*360L*8L+resp)+1;
    	}
    	
    	
    	/**
    	 * Splits a global bit index into a day byte and a bit: 19 is byte 2, bit 3, mask 16.
    	 */
    	public int getState(int posglobal){
			int qual=posglobal/8;
			int pos=posglobal%8;
			
			byte estadodia=myarray[qual];

			byte mascara=-128;
			if(pos==0) mascara=-128;
			if(pos==1) mascara=64;
			if(pos==2) mascara=32;
			if(pos==3) mascara=16;
			if(pos==4) mascara=8;
			if(pos==5) mascara=4;
			if(pos==6) mascara=2;
			if(pos==7) mascara=1;
			int resp=0;
			if((estadodia&mascara)!=0) resp=1;

			return resp;
    	}
    	
    	public WeatherNoise(long seed) {
			this.seed=seed;
		}
    }
}
