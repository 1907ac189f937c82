/*
 * Provides a consumable item that, when the holding player uses it, plays the eating sound, heals
 * that player by 20 and flags itself for removal. render draws a red box with a textured quad just
 * in front of it and another just behind it. While the item is thrown, render spins it about the
 * view axis. renderOnModel reuses render at the origin after turning it to sit on a player model.
 */
package game.items;

import game.figureRender.Box;
import game.main.Game;
import game.main.Main;
import game.map.GameMap;
import game.sound.Sound;
import game.util.Vec2;
import game.util.Vec3;

import org.lwjgl.opengl.GL11;
import org.newdawn.slick.Color;

public class Billys extends Item {

	public Billys(Vec2 pos, Game game, GameMap map) {
		super(pos, game, map);
	}

	@Override
	public void playerUse() {
		Main.SOUND.play(Sound.EATING);
		player.heal(20);
		super.shallBeRemoved = true;
	}
	
	/**
	 * Spin angle in degrees. It grows by 4 on each render call while thrown, so spin speed follows
	 * the frame rate rather than simulation ticks.
	 */
	private float rot = 0;
	
	@Override
	public void render() {
		if(isBlinking()) return;
		
		if(owner == null) {
			// Render white arrow above item
			renderWhiteArrow();
		}
		
		GL11.glPushMatrix();
			// Translating to the centre, rotating, then translating back by half the size makes
			// the spin pivot on the item's centre instead of its lower-left corner.
			GL11.glTranslatef(pos.x + size / 2, pos.y + size / 2, 0.0f);
			if (isThrown()){
				rot += 4.f;
				GL11.glRotatef(rot, 0,0,1);
			}
			GL11.glTranslatef(-size / 2, -size / 2, 0.0f);
			// start render
			// Front
			float y = (244f/512f);
			int[] txts = { -1, -1, -1, -1, -1, -1};
			Box.renderBoxCorner(new Vec3(0,0,0), new Vec3(size, size*y, size/7), Vec3.RED, txts);
			Color.white.bind();
			GL11.glBindTexture(GL11.GL_TEXTURE_2D, Box.billys);
			GL11.glBegin(GL11.GL_QUADS);
				GL11.glTexCoord2f(1, 1);
				// The front quad sits 0.01 beyond the box face at z = size/7, so it does not share
				// a plane with the box and fight it for depth.
				GL11.glVertex3f(size, 0, size/7+0.01f);
				GL11.glTexCoord2f(0, 1);
				GL11.glVertex3f(0, 0, size/7+0.01f);
				GL11.glTexCoord2f(0, 0);
				GL11.glVertex3f(0, size/2, size/7+0.01f);
				GL11.glTexCoord2f(1, 0);
				GL11.glVertex3f(0+size, size/2, size/7+0.01f);
			GL11.glEnd();
			// back
			GL11.glBegin(GL11.GL_QUADS);
				GL11.glTexCoord2f(1, 0.5f);
				GL11.glVertex3f(size, 0, -0.01f);
				GL11.glTexCoord2f(0, 0.5f);
				GL11.glVertex3f(0, 0, -0.01f);
				GL11.glTexCoord2f(0, 0);
				GL11.glVertex3f(0, size/2, -0.01f);
				GL11.glTexCoord2f(1, 0);
				GL11.glVertex3f(0+size, size/2, -0.01f);
			GL11.glEnd();
			// end render
			GL11.glBindTexture(GL11.GL_TEXTURE_2D, 0);
		GL11.glPopMatrix();
	}
	
	
	public void gamla_render() {
		if(isBlinking()) return;
		
		GL11.glPushMatrix();
			GL11.glTranslatef(pos.x + size / 2, pos.y + size / 2, 0.0f);
			if (isThrown()){
				rot += 4.f;
				GL11.glRotatef(rot, 0,0,1);
			}
			GL11.glTranslatef(-size / 2, -size / 2, 0.0f);
			// start render
			Color.white.bind();
			GL11.glBindTexture(GL11.GL_TEXTURE_2D, Box.billys);
			GL11.glBegin(GL11.GL_QUADS);
			float y = (244f/512f);
				GL11.glTexCoord2f(1, y);
				GL11.glVertex3f(size, 0, 0);
				GL11.glTexCoord2f(0, y);
				GL11.glVertex3f(0, 0, 0);
				GL11.glTexCoord2f(0, 0);
				GL11.glVertex3f(0, 0+size, 0);
				GL11.glTexCoord2f(1, 0);
				GL11.glVertex3f(0+size, 0+size, 0);
			GL11.glEnd();
			// end render
			GL11.glBindTexture(GL11.GL_TEXTURE_2D, 0);
		GL11.glPopMatrix();
	}
	
	@Override
	public void renderOnModel() {
		GL11.glPushMatrix();
			// render reads pos, so pos is zeroed to draw relative to the current matrix and
			// restored afterwards. The swap must bracket the call.
			Vec2 realpos = pos.clone();
			pos = new Vec2(0);
			GL11.glRotatef(-90, 0, 1, 0);
			GL11.glTranslatef(-size/2, -size/2, 0);
			render();
			pos = realpos;
		GL11.glPopMatrix();
	}
	

}
