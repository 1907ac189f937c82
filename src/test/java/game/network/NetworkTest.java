/*
 * Runs the lobby and the match over a real local server in a fixed order, because the tests share
 * the host and guest clients in static fields. Order 2 creates them, 4 starts the match that 5 and
 * 6 rely on, and 6 drops the guest. Each frame adds the wanted keys to a TestInput, updates the
 * client and, outside a match, renders its menu, then clears the keys so each press lasts one
 * frame.
 */
package game.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import game.TestSupport;
import game.main.Camera;
import game.main.Game;
import game.main.Main;
import game.main.Player;
import game.model.StickModel;
import game.util.Input;

import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.lwjgl.input.Keyboard;

/**
 * One server for the whole class, hosted on 127.0.0.1 as the HOST screen does, with the
 * keyboards of the host and a guest set by the test.
 */
@TestMethodOrder(OrderAnnotation.class)
class NetworkTest {

	/** Keys pressed for one frame. */
	static class TestInput extends Input {
		/**
		 * Both the pressed and the down checks read this set, so a key added for one frame counts
		 * as both pressed and held in that frame.
		 */
		final Set<Integer> pressed = new HashSet<>();

		@Override
		public boolean isKeyPressed(int k) {
			return pressed.contains(k);
		}

		@Override
		public boolean isKeyDown(int k) {
			return pressed.contains(k);
		}
	}

	static TestInput hostKeys = new TestInput(), guestKeys = new TestInput();
	static GameClient host, guest;

	@BeforeAll
	static void loadMain() throws Exception {
		TestSupport.render();
	}

	private static GameClient client(Input input) {
		return new GameClient(input, new Game(new Camera()), Main.width, Main.height);
	}

	/** One frame of the lobby or match for a client, as Main runs it. */
	private static void frame(GameClient client, TestInput input, int... keys) throws Exception {
		for (int k : keys) {
			input.pressed.add(k);
		}
		client.update();
		if (!client.isInGame()) {
			client.render(TestSupport.render(), Main.width, Main.height, TestSupport.CAMERA);
		}
		input.pressed.clear();
		Thread.sleep(20);
	}

	/** n frames of every client still playing. */
	private static void frames(int n) throws Exception {
		for (int i = 0; i < n; i++) {
			frame(host, hostKeys);
			if (guest != null) {
				frame(guest, guestKeys);
			}
		}
	}

	private static void await(BooleanSupplier condition) throws Exception {
		// Runs up to 500 frames of every client, then checks the condition once more, so a timeout
		// fails as an assertion.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			frames(1);
		}
		assertTrue(condition.getAsBoolean());
	}

	@Test
	@Order(1)
	void joiningWhereNoServerListensFails() {
		assertEquals("Fel", client(new TestInput()).join("127.0.0.1"));
	}

	@Test
	@Order(2)
	void theHostStartsAServerAndAGuestJoinsIt() throws Exception {
		host = client(hostKeys);
		host.setName("Ett");
		// A null result means success; the host gets ID 1 and the guest who joins next gets ID 2.
		assertNull(host.host(2, "Testserver"));
		assertEquals(1, host.id);

		guest = client(guestKeys);
		assertNull(guest.join("127.0.0.1"));
		guest.setName("Tva");
		assertEquals(2, guest.id);
	}

	@Test
	@Order(3)
	void aFullServerRefuses() {
		// With host and guest connected, a third client is refused.
		assertEquals("Servern är full", client(new TestInput()).join("127.0.0.1"));
	}

	@Test
	@Order(4)
	void theLobbyStartsTheMatchOnceAllAreReady() throws Exception {
		// Return pressed before the players are ready must not start the match.
		frame(host, hostKeys, Keyboard.KEY_UP);
		frame(host, hostKeys, Keyboard.KEY_RETURN);
		frames(20);
		assertFalse(host.isInGame(), "started before the players were ready");

		frame(host, hostKeys, Keyboard.KEY_DOWN);
		frame(host, hostKeys, Keyboard.KEY_DOWN);
		frame(host, hostKeys, Keyboard.KEY_LEFT);
		frame(guest, guestKeys, Keyboard.KEY_C);
		frame(guest, guestKeys, Keyboard.KEY_R);
		frame(host, hostKeys, Keyboard.KEY_R);
		frame(host, hostKeys, Keyboard.KEY_UP);
		frame(host, hostKeys, Keyboard.KEY_UP);
		// Return is pressed again on each waiting frame until both clients are in the match, and
		// the set is cleared afterwards so later frames stop pressing it.
		await(() -> {
			hostKeys.pressed.add(Keyboard.KEY_RETURN);
			return host.isInGame() && guest.isInGame();
		});
		hostKeys.pressed.clear();

		for (GameClient c : new GameClient[] { host, guest }) {
			// The client sets up and runs the match under this lock.
			synchronized (c.networkLock) {
				Player[] players = c.game.getAllPlayers();
				assertEquals("Ett", players[0].getName());
				assertEquals("Tva", players[1].getName());
				assertInstanceOf(StickModel.class, players[1].getModel());
				assertEquals(2, players[0].getLives());
			}
		}
	}

	@Test
	@Order(5)
	void aServerInAMatchRefusesAndKeepsTheMatchFromTheRefused() throws Exception {
		GameClient late = client(new TestInput());
		// Once a match runs, the server turns joins away with a different message, and the late
		// client never enters the match.
		assertEquals("Servern är ej i lobby", late.join("127.0.0.1"));
		frames(30);
		assertFalse(late.isInGame());

		// A second host finds the ports taken and the server on them in a match.
		assertEquals("Servern är ej i lobby", client(new TestInput()).host(2, "Andra"));
	}

	@Test
	@Order(6)
	void aGuestWhoLeavesIsOutAndTheHostTakesTheServerBackToTheLobby() throws Exception {
		// The guest leaves by closing its connection, and guest is nulled so that frames stops
		// driving it.
		guest.client.close();
		guest = null;
		await(() -> {
			synchronized (host.networkLock) {
				return host.game.getAllPlayers()[1].hasDisconnected();
			}
		});
		// With the guest gone the match finishes. After reset and a short wait the server takes
		// joins again, so join returns null.
		await(host::isGameFinished);

		host.reset();
		Thread.sleep(500);
		assertNull(client(new TestInput()).join("127.0.0.1"));
	}
}
