/*
 * Holds global static debug toggles, a simulated server delay, a debug bot list and launcher
 * defaults; the non-final debug fields can be reassigned at run time, the launcher values cannot.
 */
package game.util;

import game.bots.Bot;

public class Settings {

	public static boolean DEBUG_DRAW_ATTACK_HITBOX = false;
	public static boolean DEBUG_DRAW_MAP_COLLISION = false;
	public static boolean DEBUG_DRAW_PLAYER_HITBOX = false;
	public static boolean DEBUG_PRINT_MILLIS_BETWEEN_SIMULATION = false;
	public static int DEBUG_SIMULATED_SERVER_DELAY = 0;
	public static boolean DEBUG_START_EVENTS_DIRECTLY = false;
	public static final Bot[] DEBUG_BOTS = new Bot[] {};

	public static final boolean LAUNCHER_FULLSCREEN = true;
	public static final int LAUNCHER_SOUND_VOLUME = 10;
	public static final int LAUNCHER_MUSIC_VOLUME = 10;

}
