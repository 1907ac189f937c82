/*
 * A buff with a speed multiplier of 3 that is due for removal after 201 updates.
 */
package game.buffs;

public class JoltBuff extends Buff {

	public JoltBuff() {
		super(200);
	}

	public double getSpeedMultiplier() { return 3; }

}
