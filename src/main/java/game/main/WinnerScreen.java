/*
 * Runs the end-of-match celebration: update advances a tick counter, launches three waves of
 * fireworks and moves the fireworks and particles, while render draws them over a checkered floor
 * and a sky backdrop and lifts the winning players on rising pedestals. Fireworks rise for 50
 * ticks and then burst into particles added to the shared particle list. update must run before
 * render to keep both lists current. The camera is pinned to a fixed pose on every update.
 */
package game.main;

import game.figureRender.Box;
import game.figureRender.Quad;
import game.sound.Sound;
import game.util.Vec3;

import java.util.ArrayList;

import org.lwjgl.opengl.GL11;

public class WinnerScreen {

	private ArrayList<Firework> fireworks = new ArrayList<>();
	private ArrayList<Particle> particles = new ArrayList<>();

	/**
	 * Starts at -1 so the first update raises it to 0 and fires the first wave on that very call.
	 */
	private int tick = -1;
	private Camera camera;
	private Game game;

	public WinnerScreen(Camera camera, Game game) {
		this.game = game;
		this.camera = camera;
	}

	public void update() {
		// Reset on every tick, so any other code that moves the camera is overridden while this
		// screen is active.
		camera.pos = new Vec3(0, 2, 0);
		camera.rot = new Vec3();

		tick++;

		// Waves come at ticks 0, 60 and 120 with 3, 4 and 5 rockets spaced 10 apart around x = 0
		// (for example -15, -5, 5), each wave faster and of a later colour type; only the first
		// rocket of a wave plays the sound.
		if (tick == 60) {
			// firework
			for (int i = 0; i < 4; i++) {
				fireworks.add(new Firework(new Vec3(i * 10 - 20, 0, -100), new Vec3(0, 0.3f, 0), 1, i == 0));
			}
		} else if (tick == 0) {
			for (int i = 0; i < 3; i++) {
				fireworks.add(new Firework(new Vec3(i * 10 - 15, 0, -100), new Vec3(0, 0.25f, 0), 0, i == 0));
			}
		} else if (tick == 120) {
			for (int i = 0; i < 5; i++) {
				fireworks.add(new Firework(new Vec3(i * 10 - 25, 0, -100), new Vec3(0, 0.4f, 0), 2, i == 0));
			}
		}

		for (Firework f : fireworks) {
			f.update();
		}
		for (Particle p : particles) {
			p.update();
		}

		// Steps back after a removal so the element shifted down into slot i is not skipped.
		for (int i = 0; i < fireworks.size(); i++) {
			if (fireworks.get(i).shallBeRemoved) {
				fireworks.remove(i);
				i--;
			}
		}
		for (int i = 0; i < particles.size(); i++) {
			if (particles.get(i).shallBeRemoved) {
				particles.remove(i);
				i--;
			}
		}

	}

	private Vec3[] COLORS = { new Vec3(0.8f, 0.4f, 0.9f), //
			new Vec3(0.8f, 0.9f, 0.3f) };

	public void render(ArrayList<Player> winners, ArrayList<Player> losers) {
		for (Firework f : fireworks) {
			f.render();
		}
		for (Particle p : particles) {
			p.render();
		}

		int range = 100;
		int step = 3;
		for (int x = -range; x < range; x += step) {
			for (int z = -range; z < range; z += step) {
				// The +9999999 keeps the sum non-negative (x + z is at least -200), so the index
				// is never negative; since the step is odd, neighbouring tiles differ in parity
				// and alternate colours, e.g. x = z = -100 gives index 1.
				Quad.renderQuad(new Vec3(x, 0.1f, z), new Vec3(x + step, 0.1f, z), new Vec3(x + step, 0.1f, z + step),
						new Vec3(x, 0.1f, z + step), COLORS[(x + z + 9999999) % COLORS.length]);
			}
		}
		Quad.renderQuad(new Vec3(-300, 300, -100), new Vec3(300, 300, -100), new Vec3(300, -100, -100),
				new Vec3(-300, -100, -100), Box.sky);
		// Players
		Player[] players = game.getAllPlayers();
		// Players are laid out 2 apart and centred on x = 0: four players sit at -3, -1, 1 and 3.
		for (int i = 0; i < players.length; i++) {
			boolean winner = false;
			// Winners are matched by reference, not by equals.
			for (Player p : winners) {
				if (p == players[i]) {
					winner = true;
				}
			}
			Player p = players[i];

			GL11.glPushMatrix();
			float dx = 2;
			// Winners rise 0.02 per tick from height 2 to a cap of 4, which they reach after 100
			// ticks.
			float y = 2 + (winner ? Math.min(2, tick * 0.02f) : 0);
			float x = i * dx - (players.length - 1) * 0.5f * dx;
			if (winner) {
				// The pedestal spans from the floor to just above the player's feet, so it grows
				// with the lift.
				Box.renderBoxCorner(new Vec3(x - 0.5f, 0, -10), new Vec3(1, y - 2 + .1f, 1), Vec3.GRAY,
						new int[] { Box.prisPall, Box.prisPall, Box.prisPall, Box.prisPall, Box.prisPall, Box.prisPall });
			}
			GL11.glTranslatef(x, y, -10);
			GL11.glRotatef(-90, 0, 1, 0);
			p.getModel().reset();
			p.getModel().render(null, null, false);
			GL11.glPopMatrix();
		}

	}

	class Firework {
		Vec3 pos;
		Vec3 vel;
		int tick;
		boolean shallBeRemoved = false;
		int type;
		boolean playSound;

		public Firework(Vec3 pos, Vec3 vel, int type, boolean playSound) {
			this.pos = pos;
			this.vel = vel;
			this.type = type;
			this.playSound = playSound;
		}

		public void update() {
			pos = pos.add(vel);
			tick++;

			// On the 50th update the rocket bursts into 500 particles of each of its two colours,
			// the second colour slower. It is then flagged for removal so it bursts only once.
			if (tick >= 50) {

				if (playSound) {
					Main.SOUND.play(Sound.FIREWORKS);
				}

				Vec3 col1, col2;
				float speed1, speed2;

				if (type == 0) {
					col1 = Vec3.GREEN;
					col2 = Vec3.YELLOW;
					speed1 = 0.2f;
					speed2 = 0.15f;
				} else if (type == 1) {
					col1 = new Vec3(1, 0.5f, 0);
					col2 = Vec3.RED;
					speed1 = 0.3f;
					speed2 = 0.2f;
				} else {
					col1 = new Vec3(1, 0.5f, 1);
					col2 = new Vec3(0.9f, 0.7f, 0.9f);
					speed1 = 0.3f;
					speed2 = 0.2f;
				}
				// explode!
				for (int i = 0; i < 500; i++) {
					double a1 = Math.random() * Math.PI * 2;
					double a2 = Math.random() * Math.PI * 2;
					// The vector (sin a1 sin a2, cos a1 sin a2, cos a2) has unit length, so the
					// particle speed equals speed1.
					Vec3 vel = new Vec3((float) (Math.sin(a1) * Math.sin(a2)), //
							(float) (Math.cos(a1) * Math.sin(a2)), //
							(float) (Math.cos(a2)));
					vel = vel.multiply(speed1);
					particles.add(new Particle(pos.clone(), vel, col1));
				}
				for (int i = 0; i < 500; i++) {
					double a1 = Math.random() * Math.PI * 2;
					double a2 = Math.random() * Math.PI * 2;
					Vec3 vel = new Vec3((float) (Math.sin(a1) * Math.sin(a2)), //
							(float) (Math.cos(a1) * Math.sin(a2)), //
							(float) (Math.cos(a2)));
					vel = vel.multiply(speed2);
					particles.add(new Particle(pos.clone(), vel, col2));
				}

				shallBeRemoved = true;
			}
		}

		public void render() {
		}
	}

	class Particle {
		Vec3 pos;
		Vec3 vel;
		Vec3 col;
		boolean shallBeRemoved = false;

		public Particle(Vec3 pos, Vec3 vel, Vec3 col) {
			this.pos = pos;
			this.vel = vel;
			this.col = col;
		}

		int tick = 0;

		public void update() {
			pos = pos.add(vel);
			tick++;
			// A particle lives at least 20 ticks, then has a 10 percent chance per tick to vanish,
			// and is removed at 60 ticks at the latest.
			if ((tick >= 20 && Math.random() > 0.9) || tick >= 60) {
				shallBeRemoved = true;
			}
		}

		public void render() {
			Box.renderBox(pos, new Vec3(0.2f), col);
		}
	}
}
