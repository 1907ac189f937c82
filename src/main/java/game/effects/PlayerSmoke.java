/*
 * Draws a smoke-textured square of side size (1) with its lower-left corner at pos, flat in the
 * z=0 plane. It never moves and asks to be removed once its 500 ms tick countdown drops below
 * zero.
 */
package game.effects;

import game.figureRender.Box;
import game.main.Main;
import game.util.Vec2;

import org.lwjgl.opengl.GL11;
import org.newdawn.slick.Color;

public class PlayerSmoke extends Effect {
	
	private float size = 1;
	private int timer = Main.MILLIS_TO_TICKS(500);

	public PlayerSmoke(Vec2 pos) {
		this.pos = pos;
	}
	
	@Override
	public void simulate() {
		timer--;
	}
	
	@Override
	public boolean shallBeRemoved() {
		if(timer<0) return true;
		return false;
	}
	
	@Override
	public void render() {
		Color.white.bind();
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, Box.smoke);
		GL11.glBegin(GL11.GL_QUADS);
			GL11.glTexCoord2f(1, 1);
			GL11.glVertex3f(pos.x+size, pos.y, 0);
			
			GL11.glTexCoord2f(0, 1);
			GL11.glVertex3f(pos.x, pos.y, 0);
			
			GL11.glTexCoord2f(0, 0);
			GL11.glVertex3f(pos.x, pos.y+size, 0);
			
			GL11.glTexCoord2f(1, 0);
			GL11.glVertex3f(pos.x+size, pos.y+size, 0);
		GL11.glEnd();
		// Unbinds the smoke texture so that later untextured drawing does not sample from it.
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, 0);
	}

}
