/*
 * Maps each game action to an LWJGL keyboard key code, held in static fields that are not final
 * and can be reassigned.
 */
package game.main;

import org.lwjgl.input.Keyboard;

public class Keys {
	
	public static int UP = Keyboard.KEY_UP;
	public static int DOWN = Keyboard.KEY_DOWN;
	public static int LEFT = Keyboard.KEY_LEFT;
	public static int RIGHT = Keyboard.KEY_RIGHT;
	/**
	 * Uses the same up-arrow code as UP, so one key press matches both actions.
	 */
	public static int JUMP = Keyboard.KEY_UP;
	public static int PRIMARY = Keyboard.KEY_Z;
	public static int SECONDARY = Keyboard.KEY_X;
	public static int SHIELD = Keyboard.KEY_C;

}
