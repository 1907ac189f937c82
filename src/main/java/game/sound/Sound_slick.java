/*
 * Plays Slick OpenAL Audio objects: effects play once, and music loops through the same
 * sound-effect call. Both use the instance volumes, and an optional per-call factor is multiplied
 * in.
 */
package game.sound;

import org.newdawn.slick.openal.Audio;

public class Sound_slick {

	public float soundVolume = 1;
	public float musicVolume = 1;

	public Sound_slick() {
		loadAudio();
	}

	public void loadAudio() {
	}

	public void stop(Audio audio) {
		audio.stop();
	}

	public void play(Audio audio) {
		audio.playAsSoundEffect(1.0f, soundVolume, false);
	}

	public void play(Audio audio, float volume) {
		audio.playAsSoundEffect(1.0f, soundVolume * volume, false);
	}

	public void playLoop(Audio audio) {
		// Pitch 1.0 with loop set to true, so music repeats until stop is called on that Audio.
		audio.playAsSoundEffect(1.0f, musicVolume, true);
	}

	public void playLoop(Audio audio, float volume) {
		audio.playAsSoundEffect(1.0f, musicVolume * volume, true);
	}
}
