/*
 * Plays the respawn sound on creation and scatters 40 cubes within ±1 on each axis of the given
 * point. Each tick raises every cube by 0.02 and shrinks it by 3%, and removal is due once the
 * 1500 ms tick countdown goes negative.
 */
package game.effects;

import game.figureRender.Box;
import game.main.Main;
import game.sound.Sound;
import game.util.Vec3;

import java.util.ArrayList;

public class RespawnEffect extends Effect {

	private ArrayList<Vec3> cubePos = new ArrayList<Vec3>();
	private ArrayList<Float> cubeSize = new ArrayList<Float>();
	private int timer = Main.MILLIS_TO_TICKS(1500);

	public RespawnEffect(Vec3 pos) {
		Main.SOUND.play(Sound.RESPAWN);

		for(int i=0; i<40; i++) {
			cubePos.add(pos.add((float)(2*(Math.random()-0.5)), (float)(2*(Math.random()-0.5)), (float)(2*(Math.random()-0.5))));
			// Starting sizes fall in [0.25, 0.5).
			cubeSize.add((float)(Math.random()*0.25+0.25));
		}
	}

	@Override
	public void simulate() {
		timer--;

		for(int i=0; i<cubePos.size(); i++) {
			Vec3 vec = cubePos.get(i);
			// The list holds the Vec3 itself, so changing y here moves the cube without calling
			// set.
			vec.y += 0.02;
			// The shrink compounds: a 0.5 cube is about 0.5 × 0.97^100 ≈ 0.024 after 100 ticks.
			cubeSize.set(i, cubeSize.get(i) * 0.97f);
		}
	}

	@Override
	public boolean shallBeRemoved() {
		if(timer<0) return true;
		return false;
	}

	private Vec3[] colors = {Vec3.RED, Vec3.BLUE, Vec3.YELLOW, Vec3.GREEN, Vec3.CYAN};
	
	@Override
	public void render() {
		for(int i=0; i<cubePos.size(); i++) {
			// Cube colours cycle through the five entries by index.
			Box.renderBox(cubePos.get(i), new Vec3(cubeSize.get(i)), colors[i%colors.length]);
		}
	}

}
