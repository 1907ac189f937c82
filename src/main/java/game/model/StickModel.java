/*
 * Draws a stick figure from thin boxes using the OpenGL fixed-function matrix stack, with joint
 * angles read from rotation vectors inherited from Model. The constructor sets the segment
 * lengths. render draws the torso, then the head, two arms and two legs, and nests each limb's
 * push, rotate and pop blocks so that a parent joint's rotation carries down to its children. An
 * item is drawn on the head or the right hand when targetLimb matches, otherwise renderHead draws
 * a textured quad. Taking damage turns the boxes from black to white.
 */
package game.model;

import static game.figureRender.Box.renderBox;
import static org.lwjgl.opengl.GL11.*;

import game.figureRender.Box;
import game.items.Item;
import game.util.Vec3;

import org.newdawn.slick.Color;

public class StickModel extends Model {
	
	public StickModel() {
		// Segment lengths in model units; render derives every joint position from these.
		bodyTopWidth = 0.8f;
		bodyBotWidth = 0.3f;
		bodyHeight = 1.0f;
		armUpperLength = 0.5f;
		armLowerLength = 0.3f;
		handLength = 0.2f;
		headLength = 1.0f;
		legUpperLength = 0.4f;
		legLowerLength = 0.4f;
		feetLength = 0.1f;
	}

	@Override
	public void render(Item item, Limb targetLimb, boolean takingDamage) {
		// Only the boxes use this colour; the head quad binds its own white.
		Vec3 col = (takingDamage ? Vec3.WHITE : Vec3.BLACK);
		
		glPushMatrix(); //FULL BODY
			// Turns the whole figure a quarter turn about the vertical axis before any part is
			// drawn.
			glRotatef(90, 0, 1, 0);
			//Body render
			float w = 0.1f;
			// A torso centred at -bodyHeight/2 with height bodyHeight has its ends at y=0 and
			// y=-bodyHeight, where the shoulder bar and the hip bar are drawn.
			renderBox(new Vec3(0, -bodyHeight/2, 0), new Vec3(w, bodyHeight, w), col);
			renderBox(new Vec3(0, 0, 0), new Vec3(bodyTopWidth, w, w), col);
			renderBox(new Vec3(0, -bodyHeight, 0), new Vec3(bodyBotWidth, w, w), col);
			
			//Head render
			glPushMatrix();
			// Rotating with no translation pivots the head about the origin, the middle of the
			// shoulder bar.
			glRotatef(headRot.x, 1, 0, 0);
			glRotatef(headRot.y, 0, 1, 0);
			glRotatef(headRot.z, 0, 0, 1);
			// The item goes to the head only when HEAD is targeted; otherwise null makes
			// renderHead draw the default face.
			renderHead(((targetLimb != null && targetLimb == Limb.HEAD) ? item : null), takingDamage);
			glPopMatrix();
			
			//Upper left arm center render
			glPushMatrix();
			// Translating, rotating and translating back pivots the arm about the shoulder instead
			// of the origin, at x=0.4 with the default width of 0.8.
			glTranslatef(bodyTopWidth/2, 0, 0);
			glRotatef(armLeftUpperRot.x, 1, 0, 0);
			glRotatef(armLeftUpperRot.y, 0, 1, 0);
			glRotatef(armLeftUpperRot.z, 0, 0, 1);
			glTranslatef(-bodyTopWidth/2, 0, 0);
			renderBox(new Vec3(bodyTopWidth/2, -armUpperLength/2, 0), new Vec3(w, armUpperLength, w), col);
			//Lower arm center render
			glPushMatrix();
			// The elbow pivot is (0.4, -0.5). It sits inside the shoulder's pushed matrix, so the
			// upper arm's rotation also moves the forearm.
			glTranslatef(bodyTopWidth/2, -armUpperLength, 0);
			glRotatef(armLeftLowerRot.x, 1, 0, 0);
			glRotatef(armLeftLowerRot.y, 0, 1, 0);
			glRotatef(armLeftLowerRot.z, 0, 0, 1);
			glTranslatef(-bodyTopWidth/2, armUpperLength, 0);
			renderBox(new Vec3(bodyTopWidth/2, -armUpperLength-armLowerLength/2, 0), new Vec3(w, armLowerLength, w), col);
			
			//Left Hand center render
			glPushMatrix();
			// The wrist pivot is at y = -0.5 - 0.3 = -0.8.
			glTranslatef(bodyTopWidth/2, -armUpperLength-armLowerLength, 0);
			glRotatef(handLeftRot.x, 1, 0, 0);
			glRotatef(handLeftRot.y, 0, 1, 0);
			glRotatef(handLeftRot.z, 0, 0, 1);
			glTranslatef(-bodyTopWidth/2, armUpperLength+armLowerLength, 0);
			renderBox(new Vec3(bodyTopWidth/2, -armUpperLength-armLowerLength-handLength/2, 0), new Vec3(w, handLength, w), col);
			
			// These three pops undo the hand, forearm and upper arm in that order, so the right
			// arm starts again from the torso matrix. An unmatched push would leave the stack
			// unbalanced.
			glPopMatrix();
			glPopMatrix();
			glPopMatrix();
			
			//Upper right arm center render
			glPushMatrix();
			glTranslatef(-bodyTopWidth/2, 0, 0);
			glRotatef(armRightUpperRot.x, 1, 0, 0);
			glRotatef(armRightUpperRot.y, 0, 1, 0);
			glRotatef(armRightUpperRot.z, 0, 0, 1);
			glTranslatef(bodyTopWidth/2, 0, 0);
			renderBox(new Vec3(-bodyTopWidth/2, -armUpperLength/2, 0), new Vec3(w, armUpperLength, w), col);
			glPushMatrix();
			glTranslatef(-bodyTopWidth/2, -armUpperLength, 0);
			glRotatef(armRightLowerRot.x, 1, 0, 0);
			glRotatef(armRightLowerRot.y, 0, 1, 0);
			glRotatef(armRightLowerRot.z, 0, 0, 1);
			glTranslatef(bodyTopWidth/2, armUpperLength, 0);
			renderBox(new Vec3(-bodyTopWidth/2, -armUpperLength-armLowerLength/2, 0), new Vec3(w, armLowerLength, w), col);
			glPushMatrix();
			glTranslatef(-bodyTopWidth/2, -armUpperLength-armLowerLength, 0);
			glRotatef(handRightRot.x, 1, 0, 0);
			glRotatef(handRightRot.y, 0, 1, 0);
			glRotatef(handRightRot.z, 0, 0, 1);
			// The item is drawn after the wrist rotation but before the translate back, so its
			// origin is the right wrist, (-0.4, -0.8) with the defaults.
			if (item != null && targetLimb == Limb.HAND_RIGHT) {
				item.renderOnModel();
			}
			glTranslatef(bodyTopWidth/2, armUpperLength+armLowerLength, 0);
			renderBox(new Vec3(-bodyTopWidth/2, -armUpperLength-armLowerLength-handLength/2, 0), new Vec3(w, handLength, w), col);
			glPopMatrix();
			glPopMatrix();
			glPopMatrix();
			
			//Upper left leg center render
			glPushMatrix();
			// The hip pivot is (±bodyBotWidth/2, -bodyHeight), which is (0.15, -1.0) with the
			// defaults.
			glTranslatef(bodyBotWidth/2, -bodyHeight, 0);
			glRotatef(legLeftUpperRot.x, 1, 0, 0);
			glRotatef(legLeftUpperRot.y, 0, 1, 0);
			glRotatef(legLeftUpperRot.z, 0, 0, 1);
			glTranslatef(-bodyBotWidth/2, bodyHeight, 0);
			renderBox(new Vec3(bodyBotWidth/2, -bodyHeight-legUpperLength/2, 0), new Vec3(w, legUpperLength, w), col);
			
			//Lower left leg center render
			glPushMatrix();
			glTranslatef(bodyBotWidth/2, -bodyHeight-legUpperLength, 0);
			glRotatef(legLeftLowerRot.x, 1, 0, 0);
			glRotatef(legLeftLowerRot.y, 0, 1, 0);
			glRotatef(legLeftLowerRot.z, 0, 0, 1);
			glTranslatef(-bodyBotWidth/2, bodyHeight+legUpperLength, 0);
			renderBox(new Vec3(bodyBotWidth/2, -bodyHeight-legUpperLength-legLowerLength/2, 0), new Vec3(w, legLowerLength, w), col);
			
			//Left foot center render
			glPushMatrix();
			glTranslatef(bodyBotWidth/2, -bodyHeight-legUpperLength-legLowerLength, 0);
			glRotatef(footLeftRot.x, 1, 0, 0);
			glRotatef(footLeftRot.y, 0, 1, 0);
			glRotatef(footLeftRot.z, 0, 0, 1);
			glTranslatef(-bodyBotWidth/2, bodyHeight+legUpperLength+legLowerLength, 0);
			// The foot has size (w, w, feetLength) and is centred at z=feetLength/2, so it runs
			// forward from the ankle at y=-1.8 to z=0.1.
			renderBox(new Vec3(bodyBotWidth/2, -bodyHeight-legUpperLength-legLowerLength, feetLength/2), new Vec3(w, w, feetLength), col);
			glPopMatrix();
			glPopMatrix();
			glPopMatrix();
			
			//Upper right leg center render
			glPushMatrix();
			glTranslatef(-bodyBotWidth/2, -bodyHeight, 0);
			glRotatef(legRightUpperRot.x, 1, 0, 0);
			glRotatef(legRightUpperRot.y, 0, 1, 0);
			glRotatef(legRightUpperRot.z, 0, 0, 1);
			glTranslatef(bodyBotWidth/2, bodyHeight, 0);
			renderBox(new Vec3(-bodyBotWidth/2, -bodyHeight-legUpperLength/2, 0), new Vec3(w, legUpperLength, w), col);
			
			//lower right leg center render
			glPushMatrix();
			glTranslatef(-bodyBotWidth/2, -bodyHeight-legUpperLength, 0);
			glRotatef(legRightLowerRot.x, 1, 0, 0);
			glRotatef(legRightLowerRot.y, 0, 1, 0);
			glRotatef(legRightLowerRot.z, 0, 0, 1);
			glTranslatef(bodyBotWidth/2, bodyHeight+legUpperLength, 0);
			renderBox(new Vec3(-bodyBotWidth/2, -bodyHeight-legUpperLength-legLowerLength/2, 0), new Vec3(w, legLowerLength, w), col);
			
			
			//Right foot center render
			glPushMatrix();
			glTranslatef(-bodyBotWidth/2, -bodyHeight-legUpperLength-legLowerLength, 0);
			glRotatef(footRightRot.x, 1, 0, 0);
			glRotatef(footRightRot.y, 0, 1, 0);
			glRotatef(footRightRot.z, 0, 0, 1);
			glTranslatef(bodyBotWidth/2, bodyHeight+legUpperLength+legLowerLength, 0);
			renderBox(new Vec3(-bodyBotWidth/2, -bodyHeight-legUpperLength-legLowerLength, feetLength/2), new Vec3(w, w, feetLength), col);
			glPopMatrix();
			glPopMatrix();
			glPopMatrix();
		// Matches the full-body push, so callers get back the matrix they passed in.
		glPopMatrix(); //FULL BODY
	}
	
	@Override
	public void renderHead(Item item, boolean takingDamage) {
		if (item != null) {
			item.renderOnModel();
		}
		else {
			// Binding white keeps the texture from being tinted by the last colour set.
			Color.white.bind();
			glBindTexture(GL_TEXTURE_2D, Box.troll);
			glBegin(GL_QUADS);
				float y = 1;
				float x = 1;
				// The quad lies in the x=0 plane, stands from the neck at y=0 up to headLength and
				// spans z from -headLength/2 to headLength/2. It maps the whole texture, with v=1
				// at the bottom.
				glTexCoord2f(x, y);glVertex3f(0, 0, headLength/2);
				glTexCoord2f(0, y);glVertex3f(0, 0, -headLength/2);
				glTexCoord2f(0, 0);glVertex3f(0, headLength, -headLength/2);
				glTexCoord2f(x, 0);glVertex3f(0, headLength, headLength/2);
			glEnd();
			// Unbinding the texture keeps boxes drawn later untextured.
			glBindTexture(GL_TEXTURE_2D, 0);
		}
	}
}
