/*
 * Effects play through the backend that host.getSoundApi() selects. The constructor builds and
 * loads a SoundPool only when that value is 0, and play() checks the same value on each call.
 * playEffect() drops calls while effects are disabled and may pass them to the main looper.
 * play(), stop() and release() are synchronized because they share pool and streamIds across
 * threads.
 */
package app.game;

import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;

import net.sunflat.android.sfcave.R;

/**
 * Plays the game's sound effects (0 hit, 1 crash, 2 start) while sound effects are enabled:
 * with a SoundPool (sound_api 0) or a MediaPlayer per effect (sound_api 1).
 */
public class SoundPlayer {
	public static final int[] EFFECTS = { R.raw.sound_hit, R.raw.sound_crash, R.raw.sound_start };

	public GameContext host;
	public SoundPool pool;
	public int[] soundIds = new int[EFFECTS.length];
	/**
	 * Stream id of each effect's last play; 0 means none is recorded, so stop() skips that slot.
	 */
	public int[] streamIds = new int[EFFECTS.length];
	public Handler uiHandler = new Handler(Looper.getMainLooper());

	public SoundPlayer(GameContext host) {
		this.host = host;
		if (host.getSoundApi() == 0) {
			pool = new SoundPool.Builder().setMaxStreams(EFFECTS.length).build();
			for (int i = 0; i < EFFECTS.length; i++)
				soundIds[i] = pool.load(host.getContext(), EFFECTS[i], 1);
		}
	}

	public void playEffect(final int index) {
		if (!host.isSoundEffectEnabled())
			return;
		// The index is final so the posted Runnable plays the same effect later on the main
		// thread.
		if (host.isSoundOnUiThread() && Looper.myLooper() != Looper.getMainLooper()) {
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					play(index);
				}
			});
		} else {
			play(index);
		}
	}

	public synchronized void play(int index) {
		if (host.getSoundApi() == 0) {
			if (pool != null)
				streamIds[index] = pool.play(soundIds[index], 1, 1, 0, 0, 1);
		} else {
			MediaPlayer player = MediaPlayer.create(host.getContext(), EFFECTS[index]);
			if (player != null) {
				// Each call makes a fresh MediaPlayer, so it releases itself when playback
				// completes.
				player.setOnCompletionListener(MediaPlayer::release);
				player.start();
			}
		}
	}

	/** Stops the effects still sounding, as a new track of play starts. */
	public synchronized void stop(int track) {
		if (pool == null)
			return;
		for (int i = 0; i < streamIds.length; i++) {
			if (streamIds[i] != 0)
				pool.stop(streamIds[i]);
			streamIds[i] = 0;
		}
	}

	public synchronized void release() {
		if (pool != null)
			pool.release();
		// With pool null, later play() calls on backend 0 and later stop() calls do nothing.
		pool = null;
	}
}
