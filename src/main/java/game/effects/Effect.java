/*
 * Base effect: simulate and render do nothing, and removal follows the shallBeRemoved flag, which
 * starts false.
 */
package game.effects;

import game.util.Vec2;

public abstract class Effect {
	
	protected boolean shallBeRemoved = false;
	protected Vec2 pos = new Vec2();

	public Effect() {
		super();
	}

	public void simulate() {};
	public boolean shallBeRemoved() { return shallBeRemoved; };
	public void render() {};

}
