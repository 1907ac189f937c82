/*
 * Timed event that raises a lava plane from y = -15 up to 3 and then lowers it again, damaging
 * each non-eliminated player below the plane on every tick. Render draws the rotating lava plane
 * and a spinning textured square. restart sets the start height and direction; without it y would
 * start at 0 and only sink.
 */
package game.map.events;

import game.figureRender.Box;
import game.main.Game;
import game.main.Main;
import game.main.Player;
import game.util.Vec2;
import game.util.Vec3;

import org.lwjgl.opengl.GL11;
import org.newdawn.slick.Color;

public class JoltEvent extends Event
{
	private float y;
	private boolean up;
	
	public JoltEvent(Game g)
	{
		super(g);
	}
	
	public void render()
	{
		GL11.glPushMatrix();
		// The plane turns one degree every three ticks, while the square below turns one degree
		// per tick.
		GL11.glRotatef(tick/3f, 0, 1, 0);
		Box.renderBox(new Vec3(0, y, 0), new Vec3(200, 0.1f, 200), Vec3.BLACK, new int[] { Box.joltLava, Box.joltLava, Box.joltLava, Box.joltLava, Box.joltLava, Box.joltLava });
		GL11.glPopMatrix();
		GL11.glPushMatrix();
		Color.white.bind();
		GL11.glRotatef(tick, 0, 0, 1);
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, Box.jolt);
		GL11.glBegin(GL11.GL_QUADS);
		Vec3 pos = new Vec3(-20, -20, -10);
		int size = 40;
		GL11.glTexCoord2f(1, 1);
		GL11.glVertex3f(pos.x+size, pos.y, pos.z);
		GL11.glTexCoord2f(0, 1);
		GL11.glVertex3f(pos.x, pos.y, pos.z);
		GL11.glTexCoord2f(0, 0);
		GL11.glVertex3f(pos.x, pos.y+size, pos.z);
		GL11.glTexCoord2f(1, 0);
		GL11.glVertex3f(pos.x+size, pos.y+size, pos.z);
		GL11.glEnd();
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, 0);
		GL11.glPopMatrix();
	}
	
	public void restart()
	{
		super.restart();
		y = -15;
		up = true;
	}
	
	public void simulate()
	{
		tick++;
		// lava level rises until y reaches 3, then sinks again
		if(up)
		{
			// Climbs 2 units per second's worth of ticks, so going from -15 to 3 takes about 9
			// seconds.
			y += 2d/Main.MILLIS_TO_TICKS(1000);
			if(y >= 3)
			{
				up = false;
			}
		}
		else
		{
			// Once sinking, the plane has no lower limit and keeps dropping until the event ends.
			y -= 2d/Main.MILLIS_TO_TICKS(1000);
		}
		for(Player p : game.getNonEliminatedPlayers())
		{
			// A clone is changed, so the player's own position is left untouched.
			Vec2 ppos = p.getPos().clone();
			if(ppos.y < y)
			{
				// The point passed along with the damage lies 3 units below the player.
				ppos.y -= 3;
				p.takeDamage(20, ppos);
			}
		}
	}
}
