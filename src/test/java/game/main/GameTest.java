/*
 * Plays a two-player match with no network. start builds the lobby and lets both players settle,
 * and each tick is then one Game.simulate call with a ServerKeys from keys. A flag set for a
 * single tick acts as a press, and a flag set on every tick of run acts as a held key. Tests check
 * only player and match state: positions, velocity, damage, lives, items and the finished flag.
 */
package game.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import game.TestSupport;
import game.items.Billys;
import game.items.Keyboard;
import game.network.Network.ClientInformation;
import game.network.Network.LobbyPlayer;
import game.network.Network.ServerKeys;
import game.network.Network.ServerLobbyState;
import game.util.Settings;
import game.util.Vec2;

import java.util.function.Consumer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Runs the match the way every client does: Game.init, then Game.simulate with the keys the
 * server sends for players 1 and 2.
 */
class GameTest {

	private Game game;
	private Player one, two;

	@BeforeEach
	void loadMain() throws Exception {
		TestSupport.render();
	}

	/**
	 * A fixed seed and no items keep runs alike. Two lives let a test see one loss before
	 * elimination, and maxTime 1 is the 60_000 ms that the timed test counts.
	 */
	private void start(boolean timeOn, boolean eventsOn) {
		ServerLobbyState lobby = new ServerLobbyState();
		lobby.currentLobbyPlayers = new LobbyPlayer[] { new LobbyPlayer("Ett", 0, 0, true), new LobbyPlayer("Tva", 1, 0, true) };
		lobby.seed = 42;
		lobby.itemsON = false;
		lobby.eventsON = eventsOn;
		lobby.timeON = timeOn;
		lobby.maxLives = 2;
		lobby.maxTime = 1;
		game = new Game(new Camera());
		game.setMyPlayerID(1);
		game.init(keys(k -> {}, k -> {}), lobby);
		one = game.getAllPlayers()[0];
		two = game.getAllPlayers()[1];
		// Both land on the floor, side by side, facing each other.
		one.getPosition().x = -1;
		two.getPosition().x = -0.2f;
		one.getPosition().y = two.getPosition().y = -4;
		// Sixty idle ticks let both players fall onto the floor, so isOnGround holds when a test
		// begins.
		run(60, k -> {}, k -> {});
	}

	/**
	 * Keys for one tick: entry i goes to the player with ID IDs[i], each consumer sets one
	 * player's flags, and the IDs in disconnected are reported gone.
	 */
	private static ServerKeys keys(Consumer<ClientInformation> first, Consumer<ClientInformation> second, int... disconnected) {
		ServerKeys sk = new ServerKeys();
		sk.IDs = new int[] { 1, 2 };
		sk.keys = new ClientInformation[] { new ClientInformation(), new ClientInformation() };
		first.accept(sk.keys[0]);
		second.accept(sk.keys[1]);
		sk.disconnectedIDs = disconnected;
		return sk;
	}

	private void run(int ticks, Consumer<ClientInformation> first, Consumer<ClientInformation> second) {
		for (int i = 0; i < ticks; i++) {
			game.simulate(keys(first, second));
		}
	}

	/**
	 * One tick with player 1's key, then 30 idle ticks, so the attack, pickup or throw has
	 * finished before the test looks.
	 */
	private void press(Consumer<ClientInformation> first) {
		game.simulate(keys(first, k -> {}));
		run(30, k -> {}, k -> {});
	}

	@Test
	void playersWalkAndJumpTwice() {
		start(false, false);
		float ground = one.getPosition().y;
		assertTrue(one.isOnGround());

		float x = one.getPosition().x;
		run(20, k -> k.LEFT_DOWN = true, k -> {});
		// Held for 20 ticks at 0.075 per tick, the walk covers 1.5 units to the left.
		assertEquals(x - 20 * 0.075f, one.getPosition().x, 0.01f);

		game.simulate(keys(k -> k.JUMP_PRESSED = true, k -> {}));
		run(10, k -> {}, k -> {});
		float firstJump = one.getPosition().y;
		assertTrue(firstJump > ground + 1);
		game.simulate(keys(k -> k.JUMP_PRESSED = true, k -> {}));
		run(10, k -> {}, k -> {});
		assertTrue(one.getPosition().y > firstJump);
		game.simulate(keys(k -> k.JUMP_PRESSED = true, k -> {}));
		// A third press in the air must give no new upward push.
		assertTrue(one.getVel().y < 0.15f, "a third jump in the air");
		run(200, k -> {}, k -> {});
		assertEquals(ground, one.getPosition().y, 0.01f);
	}

	@Test
	void aPunchHurtsAndKnocksBackUnlessShielded() {
		start(false, false);
		press(k -> k.PRIMARY_PRESSED = true);
		assertEquals(10, two.getDamageTaken(), 1e-9);
		assertTrue(two.getPosition().x > -0.2f);

		// Player 2 is put back in reach, and with the shield held before and during the punch, the
		// damage stays at 10.
		two.getPosition().x = -0.2f;
		run(30, k -> {}, k -> k.SHIELD_DOWN = true);
		game.simulate(keys(k -> k.PRIMARY_PRESSED = true, k -> k.SHIELD_DOWN = true));
		run(30, k -> {}, k -> k.SHIELD_DOWN = true);
		assertEquals(10, two.getDamageTaken(), 1e-9);
	}

	@Test
	void itemsArePickedUpThrownAndUsed() {
		start(false, false);
		// The keyboard lies at player 1's x just above the floor, so the secondary key picks it
		// up. Pressed again, the key throws it, and it deals player 2 10 damage.
		Keyboard keyboard = new Keyboard(new Vec2(-1, -4.5f), game, game.getMap());
		game.addItem(keyboard);
		press(k -> k.SECONDARY_PRESSED = true);
		assertSame(keyboard, one.item);

		press(k -> k.SECONDARY_PRESSED = true);
		assertNull(one.item);
		assertEquals(10, two.getDamageTaken(), 1e-9);

		Billys billys = new Billys(new Vec2(-1, -4.5f), game, game.getMap());
		game.addItem(billys);
		// The 30 damage taken first lets the Billys show its use: using it brings the damage down
		// to 10 and empties the hand.
		one.takeDamage(30, two);
		press(k -> k.SECONDARY_PRESSED = true);
		assertSame(billys, one.item);
		press(k -> k.PRIMARY_PRESSED = true);
		assertEquals(10, one.getDamageTaken(), 1e-9);
		assertNull(one.item);
	}

	@Test
	void theFireballIsThrownAndHits() {
		start(false, false);
		press(k -> k.SECONDARY_PRESSED = true);
		assertTrue(two.getDamageTaken() > 0);
	}

	@Test
	void theJoltLavaHurtsThoseUnderIt() {
		// The flag is reset in finally, so the other tests start events the usual way even if
		// start throws.
		Settings.DEBUG_START_EVENTS_DIRECTLY = true;
		try {
			start(false, true);
		} finally {
			Settings.DEBUG_START_EVENTS_DIRECTLY = false;
		}
		assertNotNull(game.getMap().getCurrentEvent());
		assertEquals(0, one.getDamageTaken(), 1e-9);
		one.getPosition().y = -40;
		game.simulate(keys(k -> {}, k -> {}));
		assertEquals(20, one.getDamageTaken(), 1e-9);
	}

	@Test
	void fallingOutCostsALifeAndTheLastWithLivesWins() {
		start(false, false);
		// A fall to y = -150 costs one of the two lives, and the next fall eliminates. The match
		// ends only after about 4000 ms of ticks.
		two.getPosition().y = -150;
		game.simulate(keys(k -> {}, k -> {}));
		assertEquals(1, two.getLives());
		assertFalse(two.isEliminated());

		two.getPosition().y = -150;
		game.simulate(keys(k -> {}, k -> {}));
		assertTrue(two.isEliminated());
		assertFalse(game.isGameFinished());
		run(Main.MILLIS_TO_TICKS(4000) + 1, k -> {}, k -> {});
		assertTrue(game.isGameFinished());
	}

	@Test
	void twoWhoLoseTheirLastLivesOnOneTickEndTheMatch() {
		start(false, false);
		for (int i = 0; i < 2; i++) {
			one.getPosition().y = two.getPosition().y = -150;
			game.simulate(keys(k -> {}, k -> {}));
		}
		assertTrue(one.isEliminated() && two.isEliminated());
		run(Main.MILLIS_TO_TICKS(4000) + 1, k -> {}, k -> {});
		assertTrue(game.isGameFinished());
	}

	@Test
	void aTimedMatchEndsWhenTheTimeIsOut() {
		start(true, false);
		// In a timed match a fall doesn't eliminate. start ran 60 ticks and this is one more, so
		// running the limit less 62 leaves the clock one tick short, and two more ticks pass it.
		two.getPosition().y = -150;
		game.simulate(keys(k -> {}, k -> {}));
		assertFalse(two.isEliminated());
		run(Main.MILLIS_TO_TICKS(60_000) - 62, k -> {}, k -> {});
		assertFalse(game.isGameFinished());
		run(2, k -> {}, k -> {});
		assertTrue(game.isGameFinished());
	}

	@Test
	void aPlayerWhoLeavesIsOutAndTheOtherWins() throws Exception {
		start(false, false);
		// Reporting ID 2 as gone eliminates player 2. The winner screen is then stepped 200 times
		// and drawn once.
		game.simulate(keys(k -> {}, k -> {}, 2));
		assertTrue(two.hasDisconnected());
		assertTrue(two.isEliminated());
		run(Main.MILLIS_TO_TICKS(4000) + 1, k -> k.RIGHT_DOWN = true, k -> {});
		assertTrue(game.isGameFinished());

		game.resetWinnerScreen();
		for (int i = 0; i < 200; i++) {
			game.updateWinnerScreen();
		}
		TestSupport.render().beginRender();
		game.renderWinnerScreen(TestSupport.render());
	}
}
