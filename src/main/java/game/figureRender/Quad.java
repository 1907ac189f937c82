/*
 * Draws one four-cornered shape in immediate mode, either flat-coloured or textured. Both
 * overloads send the corners in the order topRight, topLeft, botLeft, botRight. Passing the same
 * point for two corners therefore draws a triangle, as FusRoDah does.
 */
package game.figureRender;

import game.util.Vec3;

import org.lwjgl.opengl.GL11;
import org.newdawn.slick.Color;

public class Quad {

	public static void renderQuad(Vec3 topLeft, Vec3 topRight, Vec3 botRight, Vec3 botLeft, Vec3 color) {
		GL11.glPushMatrix();

		GL11.glBegin(GL11.GL_QUADS);

		// The colour is set once before the vertices and stays current in OpenGL after this
		// returns, affecting later untextured drawing.
		GL11.glColor3f(color.x, color.y, color.z);
		GL11.glVertex3f(topRight.x, topRight.y, topRight.z);
		GL11.glVertex3f(topLeft.x, topLeft.y, topLeft.z);

		GL11.glVertex3f(botLeft.x, botLeft.y, botLeft.z);
		GL11.glVertex3f(botRight.x, botRight.y, botRight.z);

		GL11.glEnd();

		GL11.glPopMatrix();
	}

	public static void renderQuad(Vec3 topLeft, Vec3 topRight, Vec3 botRight, Vec3 botLeft, int textureID) {
		Color.white.bind();
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, textureID);
		GL11.glPushMatrix();

		GL11.glBegin(GL11.GL_QUADS);
			// Maps the whole texture: topLeft gets (0,0), topRight (1,0), botRight (1,1) and
			// botLeft (0,1).
			GL11.glTexCoord2f(1, 0);
			GL11.glVertex3f(topRight.x, topRight.y, topRight.z);
			GL11.glTexCoord2f(0, 0);
			GL11.glVertex3f(topLeft.x, topLeft.y, topLeft.z);

			GL11.glTexCoord2f(0, 1);
			GL11.glVertex3f(botLeft.x, botLeft.y, botLeft.z);
			GL11.glTexCoord2f(1, 1);
			GL11.glVertex3f(botRight.x, botRight.y, botRight.z);

		GL11.glEnd();

		GL11.glPopMatrix();
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, 0);
	}

}
