/*
 * Draws one flat-coloured triangle from three points in immediate mode. The colour it sets stays
 * current in OpenGL after it returns.
 */
package game.figureRender;

import game.util.Vec3;

import org.lwjgl.opengl.GL11;

public class Triangle {
	public static void renderTriangle(Vec3 top, Vec3 left, Vec3 right, Vec3 color) {
		GL11.glPushMatrix();
		
		GL11.glBegin(GL11.GL_TRIANGLES);
			
			GL11.glColor3f(color.x, color.y, color.z);
			GL11.glVertex3f(top.x, top.y, top.z);
			
			GL11.glVertex3f(left.x, left.y, left.z);
			
			GL11.glVertex3f(right.x, right.y, right.z);
		
		GL11.glEnd();
		
		GL11.glPopMatrix();
	}
}
