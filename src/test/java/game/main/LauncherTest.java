/*
 * Drives the launcher window from outside. The constructor returns only after Start is clicked
 * with a name, and then hands on the typed size, the fullscreen box and the slider values divided
 * by ten as volumes. The second test confirms that Main took the size TestSupport typed.
 */
package game.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import game.TestSupport;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

class LauncherTest {

	@Test
	void goesOnOnlyWithANameAndHandsOnTheChoices() throws Exception {
		// The constructor waits for the player, so it runs on another thread while this one fills
		// in the form.
		CompletableFuture<Launcher> launched = CompletableFuture.supplyAsync(Launcher::new);
		JFrame frame = TestSupport.waitForLauncher();

		TestSupport.fillLauncher(frame, "", "800", "600", false, 3, 7);
		TestSupport.clickStart(frame);
		// An empty name must keep the launcher open; 300 ms gives it time to return if it were
		// going to.
		Thread.sleep(300);
		assertFalse(launched.isDone());

		TestSupport.fillLauncher(frame, "Kalle", "800", "600", false, 3, 7);
		TestSupport.clickStart(frame);
		Launcher launcher = launched.get(10, TimeUnit.SECONDS);

		assertEquals("Kalle", launcher.getName());
		assertEquals(800, launcher.getResolution().width);
		assertEquals(600, launcher.getResolution().height);
		assertFalse(launcher.getFullScreen());
		assertEquals(0.3f, launcher.getSoundVolume(), 1e-6);
		assertEquals(0.7f, launcher.getMusicVolume(), 1e-6);
		assertFalse(frame.isDisplayable());
	}

	@Test
	void mainTakesTheLauncherSize() throws Exception {
		TestSupport.render();
		assertEquals(640, Main.width);
		assertEquals(480, Main.height);
		assertTrue(org.lwjgl.opengl.Display.isCreated());
	}
}
