/*
 * Base for projectiles that holds the owner, the game, a size and a removal flag. Subclasses set
 * shallBeRemoved inside simulate, and shallBeRemoved() reports it.
 */
package game.projectiles;

import game.main.Entity;
import game.main.Game;
import game.main.Player;
import game.util.Vec2;

public abstract class Projectile extends Entity {

	protected boolean shallBeRemoved;
	protected float size;
	protected Game game;
	protected Player player;

	public Projectile(Player player, Game game) {
		this.game = game;
		this.player = player;
	}

	public void render() {
	}

	public void simulate() {
	}

	public boolean shallBeRemoved() {
		return shallBeRemoved;
	}
	
	@Override
	public Vec2 getPos() {
		// Builds a new Vec2 from the hit box corner on every call, so changing the result does not
		// move the projectile.
		return new Vec2(hitBox.x, hitBox.y);
	}
}
