/*
 * Provides a drink item at half the default size that, when used, plays a sound, gives the holder
 * a JoltBuff and flags itself for removal. It renders as one textured square that spins while
 * thrown. renderOnModel draws it at the origin, turned 90 degrees about y.
 */
package game.items;

import game.buffs.JoltBuff;
import game.figureRender.Box;
import game.main.Game;
import game.main.Main;
import game.map.GameMap;
import game.sound.Sound;
import game.util.Vec2;

import org.lwjgl.opengl.GL11;
import org.newdawn.slick.Color;

public class Jolt extends Item {


	public Jolt(Vec2 pos, Game game, GameMap map) {
		super(pos, game, map);
		size = .5f;
	}
	
	@Override
	public void playerUse() {
		Main.SOUND.play(Sound.DRINK);
		player.addBuff(new JoltBuff());
		super.shallBeRemoved = true;
	}
	private float rot = 0;
	@Override
	public void render() {
		if(isBlinking()) return;
		
		if(owner == null) {
			// Render white arrow above item
			renderWhiteArrow();
		}
		
		GL11.glPushMatrix();
			GL11.glTranslatef(pos.x + size / 2, pos.y + size / 2, 0.0f);
			if (isThrown()){
				rot += 4.f;
				GL11.glRotatef(rot, 0,0,1);
			}
			GL11.glTranslatef(-size / 2, -size / 2, 0.0f);
			// start render
			Color.white.bind();
			GL11.glBindTexture(GL11.GL_TEXTURE_2D, Box.joltItem);
			GL11.glBegin(GL11.GL_QUADS);
			// The square samples only 236/512 by 376/512 of the texture, about 0.46 wide by 0.73
			// high, starting from the origin corner.
			float y = (376f/512f);
			float x = (236f/512f);
			GL11.glTexCoord2f(x, y);
				GL11.glVertex3f(size, 0, 0);
				GL11.glTexCoord2f(0, y);
				GL11.glVertex3f(0, 0, 0);
				GL11.glTexCoord2f(0, 0);
				GL11.glVertex3f(0, 0+size, 0);
				GL11.glTexCoord2f(x, 0);
				GL11.glVertex3f(0+size, 0+size, 0);
			GL11.glEnd();
			// end render
			GL11.glBindTexture(GL11.GL_TEXTURE_2D, 0);
		GL11.glPopMatrix();
	}
	
	@Override
	public void renderOnModel() {
		GL11.glPushMatrix();
			Vec2 realpos = pos.clone();
			pos = new Vec2(0);
			GL11.glRotatef(90, 0, 1, 0);
			GL11.glTranslatef(-size/2, -size/2, 0);
			render();
			pos = realpos;
		GL11.glPopMatrix();
	}
}
