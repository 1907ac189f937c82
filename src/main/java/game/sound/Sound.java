/*
 * Plays sound effects and one looping music track through javax.sound Clips, reading format, line
 * info and preloaded bytes from SoundFile constants. Each effect gets its own short-lived clip,
 * while music keeps a single clip that setMusic replaces. Volumes are linear factors turned into
 * decibels for the master gain. Failures are shown in a dialog and printed instead of being
 * thrown.
 */
package game.sound;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.LineEvent;
import javax.swing.JOptionPane;

public class Sound {

	public static final SoundFile FUS_RO_DAH = new SoundFile("thunder.wav");
	public static final SoundFile DRINK = new SoundFile("drink.wav");
	public static final SoundFile EATING = new SoundFile("eating.wav");
	public static final SoundFile PUNCH = new SoundFile("punch.wav");
	public static final SoundFile PUNCH_MISS = new SoundFile("punch_miss.wav");
	public static final SoundFile OUCH = new SoundFile("ouch.wav");
	public static final SoundFile GAME_MUSIC = new SoundFile("game_music2.wav");
	public static final SoundFile CRT_BREAK = new SoundFile("crt_break.wav");
	public static final SoundFile LASER = new SoundFile("laser.wav");
	public static final SoundFile FIREWORKS = new SoundFile("fireworks.wav");
	public static final SoundFile RESPAWN = new SoundFile("respawn.wav");
	public static final SoundFile DRILL = new SoundFile("drill.wav");
	public static final SoundFile MENU_MUSIC = new SoundFile("menu_music.wav");
	public static final SoundFile EL = new SoundFile("el.wav");
	public static final SoundFile FIRE = new SoundFile("fire.wav");
	public static final SoundFile CLICK = new SoundFile("click.wav");

	private SoundFile currentMusic;
	/**
	 * Linear volume factors: 1 leaves gain unchanged, and smaller values make the sound quieter.
	 */
	private double soundVolume;
	private double musicVolume;

	private Clip musicClip;

	public Sound(double soundVolume, double musicVolume) {
		this.soundVolume = soundVolume;
		this.musicVolume = musicVolume;
	}

	public void play(SoundFile sound) {
		try {
			// Every call opens its own Clip, so effects can overlap; each closes once it has played.
			Clip clip = (Clip) AudioSystem.getLine(sound.info);
			clip.addLineListener(event -> {
				if (event.getType() == LineEvent.Type.STOP)
					clip.close();
			});
			// Opens the clip from the preloaded byte array, using bytes 0 up to size, so no file
			// is read during play.
			clip.open(sound.af, sound.audio, 0, sound.size);
			FloatControl volume = (FloatControl) clip
					.getControl(FloatControl.Type.MASTER_GAIN);
			// Gain in dB is 20*log10(volume): 1 gives 0 dB and 0.5 about -6.02 dB. A volume of 0
			// gives negative infinity, which is below the control's minimum, so setValue throws
			// and the catch handles it.
			volume.setValue((float) (20d * Math.log10(soundVolume)));
			clip.start();
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, "play sound " + e.getMessage());
			e.printStackTrace();
		}
	}

	public void setMusic(SoundFile music) {

		// Reference comparison: asking for the track already playing does nothing, so it does not
		// restart from the beginning.
		if (currentMusic == music)
			return;

		// The old clip is closed before it is replaced, so two tracks never play at once.
		if (musicClip != null) {
			musicClip.close();
		}

		currentMusic = music;

		try {
			musicClip = (Clip) AudioSystem.getLine(music.info);
			musicClip.open(music.af, music.audio, 0, music.size);
			musicClip.loop(Clip.LOOP_CONTINUOUSLY);
			FloatControl volume = (FloatControl) musicClip
					.getControl(FloatControl.Type.MASTER_GAIN);
			volume.setValue((float) (20d * Math.log10(musicVolume)));
			musicClip.start();
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, "set music " + e.getMessage());
			e.printStackTrace();
		}
	}

	public void stopMusic() {
		// Clearing currentMusic lets a later setMusic with the same track start it again; the
		// stopped clip stays open until that call closes it.
		currentMusic = null;
		musicClip.stop();
	}
}
