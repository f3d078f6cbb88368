/*
 * getInstance makes the single instance, whose constructor starts a daemon thread that loads the
 * effects into a SoundPool, signals Locks.load_sound_lock and then prepares the title music;
 * without a context it only signals. Every play method ends in toca, which plays nothing until the
 * pool exists, while playSound is off, for a sound that failed to load or at zero volume.
 * Positional volume falls linearly with the block distance from cv's last_i and last_j. Rain uses
 * one looping stream at chuvaVol times chuvaAlpha, restarted by setChuvaVol while chuvendo holds.
 */
package com.cysalia.marcelo.lostminer.utils;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.media.SoundPool;

/**
 * The game's sounds: short effects in a SoundPool, the rain loop, and the title music through
 * MyOggAudioDevice, all read from assets/sounds. Sounds at a block (i, j) get quieter with the
 * distance to the player; i or j below 0 means at the player. A missing file is only skipped.
 */
public class ManejaEfeitos {
	/**
	 * Each constant below is an index into both NOMES and ids, so the two lists must stay in step:
	 * a new sound needs a name appended here and a matching constant.
	 */
	private static final String[] NOMES = {"hit", "bighit", "hurt", "destroy", "put", "quebra", "bau", "door",
			"forno", "bed", "splash", "lava", "lavapop", "fire", "explode", "fuse", "magic", "levelup", "pick",
			"plant", "coin", "click", "box", "anvil", "pet", "wolf", "boss", "orc", "swamp", "msg", "tick",
			"toobad", "thunder", "rain"};
	private static final int HIT = 0, BIGHIT = 1, HURT = 2, DESTROY = 3, PUT = 4, QUEBRA = 5, BAU = 6, DOOR = 7,
			FORNO = 8, BED = 9, SPLASH = 10, LAVA = 11, LAVAPOP = 12, FIRE = 13, EXPLODE = 14, FUSE = 15,
			MAGIC = 16, LEVELUP = 17, PICK = 18, PLANT = 19, COIN = 20, CLICK = 21, BOX = 22, ANVIL = 23, PET = 24,
			WOLF = 25, BOSS = 26, ORC = 27, SWAMP = 28, MSG = 29, TICK = 30, TOOBAD = 31, THUNDER = 32, RAIN = 33;
	/**
	 * Only checked for existence before MyOggAudioDevice gets it; if missing, musica stays null
	 * and every title-music method does nothing.
	 */
	private static final String MUSICA_TITULO = "sounds/title.wav";
	/**
	 * Distance in blocks at which positional volume reaches zero: 8 blocks away plays at 0.5, 16
	 * or more is silent and toca skips it.
	 */
	private static final float DIST_MAX = 16f;

	/**
	 * toca and resumeMusicTitle test it, so clearing it blocks new effects and music starts made
	 * here.
	 */
	public static volatile boolean playSound = true;
	/**
	 * Set under Locks.load_sound_lock together with notifyAll, so a thread waiting on that monitor
	 * can recheck it.
	 */
	public static volatile boolean jahCarregou2 = false;
	/**
	 * True between startChuva and stopChuva; pauseChuva leaves it set so setChuvaVol can bring the
	 * loop back.
	 */
	public static volatile boolean chuvendo = false;
	public static int bloco_abaixo_player = 0;

	private static ManejaEfeitos instance;
	private static SoundPool pool;
	/**
	 * An entry stays 0 when its file could not be loaded, and toca then plays nothing for that
	 * index.
	 */
	private static final int[] ids = new int[NOMES.length];
	private static MyOggAudioDevice musica;
	/**
	 * 0 means no rain stream, since SoundPool.play returns 0 only when it plays nothing.
	 */
	private static int streamChuva = 0;
	/**
	 * The rain stream plays at the product of both, e.g. 0.8 from setChuvaVol and 0.5 from
	 * setChuvaAltura give 0.4.
	 */
	private static float chuvaVol = 1f, chuvaAlpha = 1f;

	public AssetManager aMan;

	/**
	 * synchronized so two first callers cannot both build an instance and start two loading
	 * threads.
	 */
	public static synchronized ManejaEfeitos getInstance() {
		if (instance == null) instance = new ManejaEfeitos();
		return instance;
	}

	private ManejaEfeitos() {
		// Nothing can be loaded, so waiters are released at once and pool stays null, leaving
		// every effect silent.
		if (ClassContainer.context == null) {
			avisaCarregou();
			return;
		}
		aMan = ClassContainer.context.getAssets();
		// Loading runs off the caller's thread; as a daemon it never holds the process open.
		Thread t = new Thread(new Runnable() {
			public void run() {
				carrega();
			}
		});
		t.setDaemon(true);
		t.start();
	}

	private void carrega() {
		try {
			SoundPool sp = new SoundPool.Builder().setMaxStreams(8).setAudioAttributes(new AudioAttributes.Builder()
					.setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
					.build()).build();
			for (int k = 0; k < NOMES.length; k++) {
				try {
					AssetFileDescriptor fd = aMan.openFd("sounds/" + NOMES[k] + ".wav");
					ids[k] = sp.load(fd, 1);
					fd.close();
				} catch (Exception e) {
					MLogger.println("sem som " + NOMES[k]);
				}
			}
			// Published only after the loop, so toca sees either null or a pool with every load
			// already issued.
			pool = sp;
		} catch (Exception e) {
			MLogger.println("SoundPool falhou: " + e);
		}
		// Reached even when the pool failed, so a load error never leaves waiters blocked.
		avisaCarregou();
		iniciaMusica();
	}

	private static void avisaCarregou() {
		synchronized (Locks.load_sound_lock) {
			jahCarregou2 = true;
			Locks.load_sound_lock.notifyAll();
		}
	}

	// The device waits for a prepared player before any other action, so it is kept only if the
	// title music could be prepared.
	private void iniciaMusica() {
		try {
			aMan.openFd(MUSICA_TITULO).close();
		} catch (Exception e) {
			return;
		}
		MyOggAudioDevice m = new MyOggAudioDevice();
		m.setDaemon(true);
		m.start();
		m.setOgg(MUSICA_TITULO);
		long ini = System.currentTimeMillis();
		// Polls every 10 ms for up to about 2 seconds for the device thread to prepare; an
		// interrupt ends the wait early.
		while (!m.prepared && System.currentTimeMillis() - ini < 2000) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				break;
			}
		}
		// Not prepared in time: the device is released and musica stays null.
		if (!m.prepared) {
			m.release();
			return;
		}
		musica = m;
		// With sound off the music stays idle until resumeMusicTitle.
		if (playSound) m.start(true);
	}

	private static float volume(int i, int j) {
		// Example: player at (10, 10), sound at (13, 14): di 3, dj 4, distance 5, volume 1 − 5/16
		// ≈ 0.69.
		if (i < 0 || j < 0 || ClassContainer.cv == null || ClassContainer.cv.last_i < 0) return 1f;
		float di = i - ClassContainer.cv.last_i, dj = j - ClassContainer.cv.last_j;
		return Math.max(0f, 1f - (float) Math.sqrt(di * di + dj * dj) / DIST_MAX);
	}

	private static int toca(int som, float vol, float rate, int loop) {
		// Returns the stream id, or 0 when nothing played; loop -1 repeats forever, 0 plays once.
		if (!playSound || pool == null || ids[som] == 0 || vol <= 0f) return 0;
		return pool.play(ids[som], vol, vol, 1, loop, rate);
	}

	private static void toca(int som, int i, int j) {
		toca(som, volume(i, j), 1f, 0);
	}

	/**
	 * b false plays at rate 0.85, lower and slower than normal.
	 */
	private static void toca(int som, boolean b) {
		toca(som, 1f, b ? 1f : 0.85f, 0);
	}

	private static void toca(int som) {
		toca(som, 1f, 1f, 0);
	}

	public static void attack(int tipo, int i, int j, boolean b) { toca(HIT, i, j); }
	public static void attackOrc3(int i, int j, boolean b) { toca(ORC, i, j); }
	public static void bau(boolean abre, int i, int j) { toca(BAU, volume(i, j), abre ? 1f : 0.85f, 0); }
	public static void bed(boolean b) { toca(BED, b); }
	public static void bighit(int i, int j) { toca(BIGHIT, i, j); }
	public static void box(boolean b) { toca(BOX, b); }
	public static void bucket(boolean enche, boolean lava) { toca(lava ? LAVA : SPLASH, enche); }
	public static void buy(boolean b) { toca(COIN, b); }
	public static void comprouCoins() { toca(COIN); }
	public static void destroi_objeto(int tipo, int i, int j) { toca(DESTROY, i, j); }
	public static void destroiPlanta(int tipo) { toca(QUEBRA); }
	public static void digCabeca(int bloco) { toca(HIT, 0.5f, 1f, 0); }
	public static void door(boolean abre, int i, int j) { toca(DOOR, volume(i, j), abre ? 1f : 0.85f, 0); }
	public static void envil(boolean b) { toca(ANVIL, b); }
	public static void explode(int i, int j) { toca(EXPLODE, i, j); }
	public static void fade_swamp(boolean b, int i, int j) { toca(SWAMP, i, j); }
	public static void forno(boolean abre, int i, int j) { toca(FORNO, volume(i, j), abre ? 1f : 0.85f, 0); }
	public static void getBlessedHeart() { toca(LEVELUP); }
	public static void hitMob(int i, int j) { toca(HIT, i, j); }
	public static void hurtMob(int tipo, int i, int j) { toca(HURT, i, j); }
	public static void lava_amb(int i, int j) { toca(LAVA, volume(i, j) * 0.3f, 1f, 0); }
	public static void lava_pop(int i, int j) { toca(LAVAPOP, i, j); }
	public static void levelup() { toca(LEVELUP); }
	public static void liberatime() { toca(LEVELUP); }
	/**
	 * x and y are world units, 10 per block, with x giving the column and y the row: (35, 12)
	 * rounds to block i 1, j 4.
	 */
	public static void magic(float x, float y) { toca(MAGIC, Math.round(y / 10f), Math.round(x / 10f)); }
	public static void newMsg() { toca(MSG); }
	public static void newOffer() { toca(MSG); }
	public static void newSpinOffer() { toca(MSG); }
	public static void openkey() { toca(DOOR); }
	public static void oreseller(boolean b) { toca(COIN, b); }
	public static void petfollow(int tipo, int i, int j, boolean ok) { if (ok) toca(PET, i, j); }
	public static void pickItem() { toca(PICK); }
	public static void pinta(int i, int j) { toca(PUT, i, j); }
	public static void plantGrass() { toca(PLANT); }
	public static void plantaArv(int id, int i, int j) { toca(PLANT, i, j); }
	public static void press(boolean b) { toca(CLICK, b); }
	public static void pressMini(boolean b) { toca(CLICK, 0.6f, b ? 1f : 0.85f, 0); }
	public static void pressMiniFull() { toca(CLICK, 0.6f, 1f, 0); }
	public static void put(int id, int tipo, int i, int j) { toca(PUT, i, j); }
	public static void put_rail() { toca(PUT); }
	public static void quebra() { toca(QUEBRA); }
	public static void quebra(int i, int j) { toca(QUEBRA, i, j); }
	public static void queima(int i, int j) { toca(FIRE, i, j); }
	public static void rabbitcome() { toca(PET); }
	public static void releaseSpin() { toca(COIN); }
	public static void retira(int[] item, int i, int j) { toca(PICK, i, j); }
	public static void smash(int i, int j) { toca(BIGHIT, i, j); }
	public static void soltaAnimal(int qual) { toca(PET); }
	public static void splash() { toca(SPLASH); }
	public static void splashLava() { toca(LAVA); }
	public static void splashOutros(boolean lava, int i, int j) { toca(lava ? LAVA : SPLASH, i, j); }
	public static void startBoss(int tipo, int i, int j) { toca(BOSS); }
	public static void startSpin() { toca(TICK); }
	public static void startWolf(int i, int j) { toca(WOLF, i, j); }
	public static void starttnt(int i, int j) { toca(FUSE, i, j); }
	public static void tickSpin() { toca(TICK, 0.5f, 1f, 0); }
	public static void toobad() { toca(TOOBAD); }
	public static void trovoada() { toca(THUNDER); }

	// rain: one looping stream, its volume the camera height factor times the fade alpha
	public static synchronized void startChuva() {
		chuvendo = true;
		// Starts only when no stream exists, so repeated calls never stack loops; at zero volume
		// toca returns 0 and setChuvaVol retries later.
		if (streamChuva == 0) streamChuva = toca(RAIN, chuvaVol * chuvaAlpha, 1f, -1);
	}

	public static synchronized void stopChuva() {
		chuvendo = false;
		pauseChuva();
	}

	// stops the loop; while chuvendo, the next setChuvaVol starts it again
	public static synchronized void pauseChuva() {
		// Reset even when pool is null so the next startChuva begins a fresh stream.
		if (pool != null && streamChuva != 0) pool.stop(streamChuva);
		streamChuva = 0;
	}

	public static synchronized void setChuvaVol(float percent, boolean visivel) {
		chuvaVol = visivel ? percent : 0f;
		// Raining with no stream, after a pause or a start at zero volume, restarts it; otherwise
		// only the live stream's volume changes.
		if (chuvendo && streamChuva == 0) startChuva();
		else if (pool != null && streamChuva != 0) pool.setVolume(streamChuva, chuvaVol * chuvaAlpha, chuvaVol * chuvaAlpha);
	}

	public static synchronized void setChuvaAltura(float alpha) {
		chuvaAlpha = alpha;
		if (pool != null && streamChuva != 0) pool.setVolume(streamChuva, chuvaVol * chuvaAlpha, chuvaVol * chuvaAlpha);
	}

	/**
	 * autoPause halts the effect streams; rain is stopped rather than paused, so it returns
	 * through setChuvaVol while chuvendo stays true.
	 */
	public static void onPause() {
		if (pool != null) pool.autoPause();
		pauseChuva();
		pauseMusicTitle();
	}

	public static boolean isPlayingMusicTitle() {
		return musica != null && musica.isPlaying();
	}

	public static void pauseMusicTitle() {
		if (musica != null) musica.pause();
	}

	public static void resumeMusicTitle() {
		if (musica != null && playSound) musica.start(false);
	}

	public static void stopMusicTitle() {
		if (musica != null) musica.stop_music();
	}
}
