/*
 * Loads sound resources into a SoundPool under indices the game chooses, and plays them at one
 * shared volume. initSounds has to run before addSound or playSound.
 */
package br.com.pelrivio.gamemaker;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

/**
 * Short sounds kept in a SoundPool under the game's own numbers.
 */
public class SoundManager {

	SoundPool soundPool;
	private HashMap<Integer, Integer> sons;
	private Context context;
	private float volume = 1f;

	public void initSounds(Context context) {
		this.context = context;
		// At most four sounds play at once.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		sons = new HashMap<Integer, Integer>();
	}

	public void addSound(int indice, int idSom) {
		sons.put(indice, soundPool.load(context, idSom, 1));
	}

	public void setVolume(float volume) {
		this.volume = volume;
	}

	public void playSound(int indice) {
		// Plays at the same volume on both channels, once and at normal rate; the index must have
		// been given to addSound before.
		soundPool.play(sons.get(indice), volume, volume, 1, 0, 1f);
	}
}
