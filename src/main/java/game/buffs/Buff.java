/*
 * Timed buff: each update decrements timer, and removal is due once timer goes negative, which
 * takes timer+1 updates.
 */
package game.buffs;

public abstract class Buff {
	
	private int timer;

	public Buff(int timer) {
		super();
		this.timer = timer;
	}
	
	public double getSpeedMultiplier() {
		return 1;
	};
	public void update() {
		timer--;
	};
	public boolean shallBeRemoved() {
		if(timer<0) return true;
		return false;
	};
}
