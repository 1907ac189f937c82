/*
 * Plays effects and music through Main.SOUND after TestSupport has loaded Main. The tests check
 * that no error dialog appears and that an effect's line is released once it has played.
 */
package game.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import game.TestSupport;
import game.sound.Sound;

import java.awt.Window;
import java.time.Duration;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Mixer;
import javax.swing.JDialog;

import org.junit.jupiter.api.Test;

class SoundTest {

	@Test
	void playsEffectsAndMusicWithoutTheErrorDialog() throws Exception {
		TestSupport.render();
		// The error dialog is modal and would hold the call.
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
			Main.SOUND.play(Sound.PUNCH);
			Main.SOUND.setMusic(Sound.GAME_MUSIC);
			Main.SOUND.setMusic(Sound.MENU_MUSIC);
			Main.SOUND.stopMusic();
		});
		// Any JDialog still showing after the calls counts as the error dialog.
		for (Window w : Window.getWindows()) {
			assertTrue(!(w instanceof JDialog) || !w.isShowing(), "an error dialog opened");
		}
	}

	/** Lines open on every mixer. */
	private static int openLines() {
		int n = 0;
		for (Mixer.Info info : AudioSystem.getMixerInfo()) {
			n += AudioSystem.getMixer(info).getSourceLines().length;
		}
		return n;
	}

	@Test
	void anEffectClosesItsLineOnceItHasPlayed() throws Exception {
		TestSupport.render();
		// Counts the lines before the effect plays, then polls up to 100 times at 50 ms, about
		// five seconds, for the count to fall back.
		int before = openLines();
		Main.SOUND.play(Sound.PUNCH);
		for (int i = 0; i < 100 && openLines() > before; i++) {
			Thread.sleep(50);
		}
		assertEquals(before, openLines());
	}
}
