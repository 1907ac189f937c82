/*
 * Fast, thin projectile that starts 1.5 units above its owner and moves 0.3 units per tick along
 * the heading. Each tick it advances and then marks itself for removal if it touches the map,
 * outlives one second of ticks, or overlaps the first enemy, which then takes damage credited to
 * the owner. It draws as a short red streak ahead of its hit box.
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

public class Bullet extends Projectile {

	private float damage = 5;
	private boolean soundPlayed = false;

	private Vec2 speed;

	private int ticks = 0;
	/**
	 * Lifetime is counted in ticks, not milliseconds, because simulate increments ticks once per
	 * call.
	 */
	private int duration = Main.MILLIS_TO_TICKS(1000);

	public Bullet(Player player, Game game, float headingDeg) {
		super(player, game);
		size = 0.1f;
		Vec2 pos = player.getPos().clone();
		pos.y += 1.5f;
		hitBox = new Rect(pos.x, pos.y, size, size);

		float s = 0.3f;

		// Unit direction from the heading; for 90 degrees this gives (0, 1), then (0, 0.3) after
		// the multiply.
		speed = new Vec2((float) Math.cos(Math.toRadians(headingDeg)),
				(float) Math.sin(Math.toRadians(headingDeg)));
		speed = speed.multiply(s);
		Main.SOUND.play(Sound.PUNCH_MISS);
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
			// The break means only the first intersecting enemy is damaged, even when several
			// overlap the bullet.
			if (p.isEnemyTo(player) && p.getCollisionRect().intersects(hitBox)) {
				shallBeRemoved = true;
				p.takeDamage(damage, player);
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

		// The streak spans three ticks of travel (0.9 units) and is 0.05 units thick.
		float s = 3;

		Vec3 p1 = new Vec3(hitBox.x, hitBox.y, 0);
		Vec3 p2 = new Vec3(hitBox.x + speed.x * s, hitBox.y + speed.y * s, 0);
		Quad.renderQuad(p1, p1.add(new Vec3(0, 0.05f, 0)),
				p2.add(new Vec3(0, 0.05f, 0)), p2, Vec3.RED);
	}
}
