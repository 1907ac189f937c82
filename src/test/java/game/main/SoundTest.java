package game.main;

import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import game.TestSupport;
import game.sound.Sound;

import java.awt.Window;
import java.time.Duration;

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
		for (Window w : Window.getWindows()) {
			assertTrue(!(w instanceof JDialog) || !w.isShowing(), "an error dialog opened");
		}
	}
}
