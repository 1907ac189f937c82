/*
 * Large, slow projectile: size 0.5, speed 0.15 per tick and half a second of lifetime, with the
 * same map, timeout and first-enemy checks as a bullet. When it hits, damage is credited to the
 * fireball itself rather than to its owner. Every render draws 20 random flame slivers from its
 * centre, so the flame flickers frame to frame.
 */
package game.projectiles;

import game.figureRender.Quad;
import game.main.Game;
import game.main.Main;
import game.main.Player;
import game.sound.Sound;
import game.util.Rect;
import game.util.Vec2;
import game.util.Vec3;

public class Fireball extends Projectile {

	private float damage = 5;
	private boolean soundPlayed = false;

	private Vec2 speed;

	private int ticks = 0;
	private int duration = Main.MILLIS_TO_TICKS(500);

	public Fireball(Player player, Game game, float headingDeg) {
		super(player, game);
		size = 0.5f;
		Vec2 pos = player.getPos().clone();
		pos.y += 1.5f;
		hitBox = new Rect(pos.x, pos.y, size, size);

		float s = 0.15f;

		speed = new Vec2((float) Math.cos(Math.toRadians(headingDeg)),
				(float) Math.sin(Math.toRadians(headingDeg)));
		speed = speed.multiply(s);

		Main.SOUND.play(Sound.FIRE);
	}

	@Override
	public void simulate() {

		ticks++;

		hitBox.x += speed.x;
		hitBox.y += speed.y;

		if (game.getMap().collides(this) != null) {
			shallBeRemoved = true;
		}

		if (ticks > duration) {
			shallBeRemoved = true;
		}

		// if other player was hit
		for (Player p : game.getAllPlayers()) {
			if (p.isEnemyTo(player) && p.getCollisionRect().intersects(hitBox)) {
				shallBeRemoved = true;
				// The damage source passed here is this projectile, not player.
				p.takeDamage(damage, this);
				if (!soundPlayed) {
					soundPlayed = true;
					Main.SOUND.play(Sound.PUNCH);
				}
				break;
			}
		}
	}

	@Override
	public void render() {
		Vec3 center = new Vec3((float) (hitBox.x + size / 2.0),
				(float) (hitBox.y + size / 2.0), 0);

		// The flame is redrawn from fresh random values on every frame.
		for (int i = 0; i < 20; i++) {

			double a1 = Math.random() * Math.PI * 2;
			double a2 = Math.random() * Math.PI * 2;
			double r = Math.random() * size / 2;

			// Red is fixed at 1 and blue at 0. Green is an integer below 63*4 = 252 divided by
			// 255, so each sliver ranges from red to nearly yellow.
			Vec3 col = new Vec3(1, (1.f / 255)
					* (int) (Math.random() * 63 * (4 - Math.random() * 4)), 0);

			// A direction on the unit sphere from two random angles; scaled by size, it puts each
			// tip 0.5 units from the centre.
			Vec3 out = new Vec3((float) (Math.sin(a1) * Math.sin(a2)),
					(float) (Math.cos(a1) * Math.sin(a2)),
					(float) Math.cos(a2));

			out = out.multiply(size);
			out = center.add(out);

			// Passing out as both last corners collapses the quad into a triangle running from the
			// centre to the tip.
			Quad.renderQuad(
					center,
					center.add(new Vec3((float) (Math.random() * r), (float) (Math
							.random() * r * 0.1), (float) (Math.random() * r * 0.1))),
					out, out, col);
		}
	}
}
