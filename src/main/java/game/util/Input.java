/*
 * Tracks LWJGL keyboard and mouse button states, keeping a copy from the previous poll so edge
 * queries can tell a fresh press or release from a held key. Call poll once per frame before any
 * query; cursor position comes straight from LWJGL's Mouse.
 */
package game.util;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public class Input {

	private boolean[] keys = new boolean[1337];
	private boolean[] previousKeys = new boolean[1337];

	private boolean[] mouse = new boolean[1337];
	private boolean[] previousMouse = new boolean[1337];
	// Shifts button indices so that events without a button (-1) stay inside the array
	private int mouseOffset = 100;

	public void poll() {

		// Cloning rather than assigning keeps the previous state separate; otherwise both fields
		// would share one array and press or release edges would never show.
		previousKeys = keys.clone();
		while (Keyboard.next()) {
			keys[Keyboard.getEventKey()] = Keyboard.getEventKeyState();
		}

		previousMouse = mouse.clone();
		while (Mouse.next()) {
			// A button 0 event lands at index 100, and a move-only event with button -1 lands at
			// 99.
			mouse[mouseOffset + Mouse.getEventButton()] = Mouse.getEventButtonState();
		}

	}

	public boolean isKeyReleased(int k) {
		if (!keys[k] && previousKeys[k]) {
			return true;
		}
		return false;
	}

	public boolean isKeyPressed(int k) {
		if (keys[k] && !previousKeys[k]) {
			return true;
		}
		return false;
	}

	public boolean isKeyDown(int k) {
		return keys[k];
	}
	
	public boolean isKeyUp(int k) {
		return !keys[k];
	}

	public boolean isAnyKeyDown() {
		for (boolean b : keys) {
			if (b)
				return true;
		}
		return false;
	}

	public boolean isAnyKeyPressed() {
		for (int i = 0; i < keys.length; i++) {
			if (keys[i] && !previousKeys[i])
				return true;
		}
		return false;
	}

	public int getMouseX() {
		return Mouse.getX();
	}

	public int getMouseY() {
		return Mouse.getY();
	}

	// Maps the mouse position to the range -1..1 for an 800x600 screen
	public float getNormalY() {
		return (Mouse.getY() - 300) / 300f;
	}

	public float getNormalX() {
		return (Mouse.getX() - 400) / 400f;
	}

	public boolean isMouseDown(int button) {
		return mouse[mouseOffset + button];
	}

	public boolean isMousePressed(int button) {
		if (mouse[mouseOffset + button] && !previousMouse[mouseOffset + button]) {
			return true;
		}
		return false;
	}

}
