/*
 * Loads the game's sound effects into one SoundPool and plays them by the IDs it returns.
 * getInstance builds the single instance on its first call, which loads every sample and stores
 * each ID in a public static field, so those fields read 0 until then. Each getInstance call also
 * records whether the ringer is silent. playSound plays an ID only while the sound preference is
 * on and the ringer was not silent at the last getInstance call.
 */
package utility;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;

import com.dorlario.tongits.StyleResources;

public class SoundManager {

	private final SoundPool soundPool;
	public static int soundCoin;
	public static int soundClick;
	public static int soundStart;
	public static int soundMeld;
	public static int soundExit;
	public static int soundBonus;
	public static int soundPass;
	public static int soundAlert;
	public static int soundWin;
    public static int soundLose;
	public static int soundShuffle;
	public static int soundTap;
	public static int soundKnock;
	public static int soundDiscard;
	public static int soundChip;
	public static int soundRoundEnd;
	public static int soundNotify;
	public static int soundFlip;
	public static int soundTimer;
	public static int soundClickAlt;
	public static int soundError;
	// Names other callers read for the sounds above; set with them in the constructor.
	public static int soundButtonClick, buttonClick, soundCoinCollection, CoinCollection, soundWinnerHand, HandWinner;
	public static int soundFight, soundChallenged, soundFolded, soundBurned, cardDraw, soundCardMove;

    private static boolean ringerSilent;

	private static SoundManager instance;

	/** For the subclasses that carry this class's other names; they are never built. */
	protected SoundManager() {
		soundPool = null;
	}

	private SoundManager(Context context) {
		AudioAttributes at = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();

		// Up to 10 streams can play at once. The usage and content type mark these sounds as game
		// effects.
		soundPool = new SoundPool.Builder().setAudioAttributes(at).setMaxStreams(10).build();
		// load returns an ID at once while decoding continues in the background, so playing an ID
		// right after this may be silent until loading ends.
		soundClick = soundPool.load(context, StyleResources.click, 1);
		soundShuffle = soundPool.load(context, StyleResources.shuffle, 1);
		soundDiscard = soundPool.load(context, StyleResources.discard, 1);
		soundChip = soundPool.load(context, StyleResources.chip, 1);
		soundKnock = soundPool.load(context, StyleResources.knock, 1);
		soundPass = soundPool.load(context, StyleResources.pass, 1);
		soundMeld = soundPool.load(context, StyleResources.meld, 1);
		soundTap = soundPool.load(context, StyleResources.tap, 1);
		soundCoin = soundPool.load(context, StyleResources.coin, 1);
		soundStart = soundPool.load(context, StyleResources.start, 1);
		soundAlert = soundPool.load(context, StyleResources.alert, 1);
		soundTimer = soundPool.load(context, StyleResources.timer, 1);
		soundFlip = soundPool.load(context, StyleResources.flip, 1);

		soundBonus = soundPool.load(context, StyleResources.bonus, 1);
		soundError = soundPool.load(context, StyleResources.error, 1);
		soundExit = soundPool.load(context, StyleResources.exit, 1);
		soundLose = soundPool.load(context, StyleResources.lose, 1);
		soundClickAlt = soundPool.load(context, StyleResources.shuffle, 1);
		soundNotify = soundPool.load(context, StyleResources.notify, 1);
		soundWin = soundPool.load(context, StyleResources.win, 1);
		soundRoundEnd = soundPool.load(context, StyleResources.round_end, 1);
		// These names reuse IDs loaded above instead of loading more files. soundButtonClick plays
		// the same sample as soundChip, and cardDraw the same as soundFlip.
		soundButtonClick = buttonClick = soundChip;
		soundCoinCollection = CoinCollection = soundShuffle;
		soundWinnerHand = HandWinner = soundMeld;
		soundFight = soundChallenged = soundAlert;
		soundFolded = soundPass;
		soundBurned = soundLose;
		cardDraw = soundCardMove = soundFlip;
	}

	/**
	 * The context is used only on the first call; later calls just re-check the ringer.
	 * ringerSilent follows the ringer mode seen on the latest call, so playSound stays muted until a
	 * call is made outside silent mode.
	 */
	public static SoundManager getInstance(Context context) {
		AudioManager m = (AudioManager) context.getSystemService(context.AUDIO_SERVICE);
		switch (m.getRingerMode()) {
		case AudioManager.RINGER_MODE_SILENT:
			ringerSilent = true;
			break;
		default:
			ringerSilent = false;
			break;
		}
		if (SoundManager.instance == null) {
			SoundManager.instance = new SoundManager(context);
		}
		return SoundManager.instance;
	}

	/**
	 * Plays at full volume on both channels, priority 1, no loop and normal rate. Any exception is
	 * printed and not thrown.
	 */
	public void playSound(int id) {
		try {
			if (GamePreferences.isSound()) if (!ringerSilent) {
				soundPool.play(id, 1, 1, 1, 0, 1f);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void play(int id) {
		playSound(id);
	}

	public void sound__(int id) {
		playSound(id);
	}
}
