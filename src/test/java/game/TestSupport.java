package game;

import game.main.Camera;
import game.main.Fonts;
import game.main.Main;
import game.main.Render;

import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Loading Main builds the launcher and waits for it, so the tests confirm it the way a player
 * does before they touch Main, then open one window on the test display for the code that draws.
 */
public final class TestSupport {

	public static final Camera CAMERA = new Camera();
	private static Render render;

	private TestSupport() {
	}

	/** Confirms the launcher with a 640x480 window and opens it, once for all the tests. */
	public static synchronized Render render() throws Exception {
		if (render == null) {
			Thread player = new Thread(() -> {
				try {
					fillLauncher(waitForLauncher(), "Testare", "640", "480", false, 5, 10);
					clickStart(waitForLauncher());
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			});
			player.start();
			Main.MILLIS_TO_TICKS(0);
			render = new Render("Test", CAMERA, Main.width, Main.height, false);
			render.init();
			Fonts.initFonts(render);
		}
		return render;
	}

	public static JFrame waitForLauncher() throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			for (Frame f : Frame.getFrames()) {
				if (f instanceof JFrame && "Birdiefighter II".equals(f.getTitle()) && f.isShowing()) {
					return (JFrame) f;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("the launcher did not show");
	}

	public static void fillLauncher(JFrame frame, String name, String width, String height, boolean fullscreen,
			int soundVolume, int musicVolume) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			List<JTextField> fields = components(frame, JTextField.class);
			fields.get(0).setText(width);
			fields.get(1).setText(height);
			fields.get(2).setText(name);
			components(frame, Checkbox.class).get(0).setState(fullscreen);
			components(frame, JSlider.class).get(0).setValue(soundVolume);
			components(frame, JSlider.class).get(1).setValue(musicVolume);
		});
	}

	public static void clickStart(JFrame frame) throws Exception {
		SwingUtilities.invokeAndWait(() -> components(frame, JButton.class).get(0).doClick());
	}

	private static <T> List<T> components(JFrame frame, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component c : frame.getContentPane().getComponents()) {
			if (type.isInstance(c)) {
				found.add(type.cast(c));
			}
		}
		return found;
	}
}
