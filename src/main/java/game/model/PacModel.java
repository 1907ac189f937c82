/*
 * Draws a Pac-style figure with fixed-function OpenGL, using thin boxes for the limbs and four OBJ
 * meshes for the head halves, gloves and boots. The meshes are loaded once, in a static block, and
 * shared by every instance. render() wraps the whole figure in one push/pop with a 90° turn about
 * Y. Inside it, the head, each arm and each leg are nested push/rotate/pop chains, so a lower
 * segment inherits the rotations of the segments above it. Joint angles come from Model's rotation
 * fields. Each render() call advances pacRotationCounter, which renderHead turns into the opening
 * and closing sway of the two head halves.
 */
package game.model;

import game.figureRender.Box;
import game.figureRender.Quad;
import game.items.Helm;
import game.items.Item;
import game.obj.OBJExtractor;
import game.util.Vec3;

import static org.lwjgl.opengl.GL11.*;

public class PacModel extends Model {
	
	/**
	 * Shared meshes whose faces hold 1-based indices into vecs, which is why every lookup below
	 * subtracts 1.
	 */
	private static OBJExtractor.OBJ headTop;
	private static OBJExtractor.OBJ headBot;
	private static OBJExtractor.OBJ glove;
	private static OBJExtractor.OBJ boot;
	
	static {
		// Runs once, when the class initialises, so loading happens before any instance is built.
		OBJExtractor ext = new OBJExtractor();
		headTop = ext.loadModel("pac_head_top.obj");
		headBot = ext.loadModel("pac_head_bot.obj");
		glove = ext.loadModel("pac_glove.obj");
		boot = ext.loadModel("pac_boot.obj");
	}

	/**
	 * Sets Model's proportion fields; with bodyHeight 0 the hips share y = 0 with the shoulders,
	 * so the legs hang from the same height as the arms.
	 */
	public PacModel() {
		bodyTopWidth = 0.8f;
		bodyBotWidth = 0.2f;
		bodyHeight = 0f;
		
		armUpperLength = 0.4f;
		armLowerLength = 0.3f;
		handLength = 0.2f;
		
		headLength = 0.3f;
		
		legUpperLength = 0.8f;
		legLowerLength = 0.4f;
		feetLength = 0.3f;
	}
	
	/**
	 * Adds nothing to Model's walk animation; the sway of the head is driven separately by
	 * render().
	 */
	public void walkAnimation(int walkTimer) {	
		super.walkAnimation(walkTimer);
	}
	
	/**
	 * Feeds the mouth sway: renderHead wraps it into 0..39, and starting at 20 puts the first
	 * frame near the widest opening (21 gives about 44.9°).
	 */
	private int pacRotationCounter = 20;
	
	public void render(Item item, Limb limb, boolean takingDamage) {

		// Incremented once per render(); since renderHead takes it modulo 40 on every call, the
		// stored value never climbs past 40.
		this.pacRotationCounter++;
		
		// Damage flash: every limb box uses this single colour, white while takingDamage and
		// yellow otherwise.
		Vec3 col = takingDamage ? Vec3.WHITE : Vec3.YELLOW;
		
		glPushMatrix();
		// Turns the whole figure a quarter turn about Y; the matching pop is the last call in this
		// method.
		glRotatef(90, 0, 1, 0);
		
		// Thickness of every limb box in both x and z.
		float w = 0.05f;
		
		// head
		glPushMatrix();
		// Rotations are issued X, Y, Z, so with OpenGL's post-multiplication each vertex is turned
		// about Z first and about X last.
		glRotatef(headRot.x, 1, 0, 0);
		glRotatef(headRot.y, 0, 1, 0);
		glRotatef(headRot.z, 0, 0, 1);
		{
			// The item reaches the head only when it is equipped on Limb.HEAD; otherwise null is
			// passed and nothing is drawn there.
			renderHead(limb == Limb.HEAD ? item : null, takingDamage);
		}
		glPopMatrix();
		
		
		//arm left
		glPushMatrix();
		// Translate, rotate, translate back makes the shoulder point (0.4, 0, 0) the pivot, while
		// the boxes keep using body coordinates.
		glTranslatef(bodyTopWidth / 2, 0, 0);
		glRotatef(armLeftUpperRot.x, 1, 0, 0);
		glRotatef(armLeftUpperRot.y, 0, 1, 0);
		glRotatef(armLeftUpperRot.z, 0, 0, 1);
		glTranslatef(-bodyTopWidth / 2, 0, 0);
		{
			//left upper arm
			Box.renderBox(new Vec3(bodyTopWidth / 2, -armUpperLength / 2, 0), new Vec3(w, armUpperLength , w), col);
			
			//left lower arm
			glPushMatrix();
			// Elbow pivot at (0.4, -0.4, 0); because it sits inside the shoulder's push, the upper
			// arm's rotation also moves this segment.
			glTranslatef(bodyTopWidth / 2, -armUpperLength, 0);
			glRotatef(armLeftLowerRot.x, 1, 0, 0);
			glRotatef(armLeftLowerRot.y, 0, 1, 0);
			glRotatef(armLeftLowerRot.z, 0, 0, 1);
			glTranslatef(-bodyTopWidth / 2, armUpperLength, 0);
			{
				Box.renderBox(new Vec3(bodyTopWidth / 2, -armUpperLength - armLowerLength / 2, 0), new Vec3(w, armLowerLength , w), col);
				
				//hand
				glPushMatrix();
				// Wrist pivot at (0.4, -0.7, 0), nested under both the shoulder and the elbow
				// rotations.
				glTranslatef(bodyTopWidth / 2, -armUpperLength - armLowerLength, 0);
				glRotatef(handLeftRot.x, 1, 0, 0);
				glRotatef(handLeftRot.y, 0, 1, 0);
				glRotatef(handLeftRot.z, 0, 0, 1);
				// The glove is drawn before the translate back, so it sits at the wrist in the
				// hand's rotated frame rather than in body coordinates.
				renderGlove();
				glTranslatef(-bodyTopWidth / 2, armUpperLength + armLowerLength, 0);
				{
					// Hand box centred lengthwise at y = -0.8, just below the 0.7 reached by the
					// upper and lower arm.
					Box.renderBox(new Vec3(bodyTopWidth / 2, -armUpperLength - armLowerLength - handLength / 2, 0), new Vec3(w, handLength , w), col);
				}
				glPopMatrix();
			}
			glPopMatrix();
		}
		glPopMatrix();

		//arm, right
		glPushMatrix();
		// Mirror of the left arm: every x offset is negated, so the pivots sit at x = -0.4.
		glTranslatef(-bodyTopWidth / 2, 0, 0);
		glRotatef(armRightUpperRot.x, 1, 0, 0);
		glRotatef(armRightUpperRot.y, 0, 1, 0);
		glRotatef(armRightUpperRot.z, 0, 0, 1);
		glTranslatef(bodyTopWidth / 2, 0, 0);
		{
			//right upper arm
			Box.renderBox(new Vec3(-bodyTopWidth / 2, -armUpperLength / 2, 0), new Vec3(w, armUpperLength , w), col);
			
			//right lower arm
			glPushMatrix();
			glTranslatef(-bodyTopWidth / 2, -armUpperLength, 0);
			glRotatef(armRightLowerRot.x, 1, 0, 0);
			glRotatef(armRightLowerRot.y, 0, 1, 0);
			glRotatef(armRightLowerRot.z, 0, 0, 1);
			glTranslatef(bodyTopWidth / 2, armUpperLength, 0);
			{
				Box.renderBox(new Vec3(-bodyTopWidth / 2, -armUpperLength - armLowerLength / 2, 0), new Vec3(w, armLowerLength , w), col);
				
				//right hand
				glPushMatrix();
				glTranslatef(-bodyTopWidth / 2, -armUpperLength - armLowerLength, 0);
				glRotatef(handRightRot.x, 1, 0, 0);
				glRotatef(handRightRot.y, 0, 1, 0);
				glRotatef(handRightRot.z, 0, 0, 1);
				{
					// Glove and item share the right wrist's local frame; the item is drawn only
					// when it is non-null and equipped on Limb.HAND_RIGHT.
					renderGlove();
					if(item != null && limb == Limb.HAND_RIGHT)
						item.renderOnModel();
					glTranslatef(bodyTopWidth / 2, armUpperLength + armLowerLength, 0);

					Box.renderBox(new Vec3(-bodyTopWidth / 2, -armUpperLength - armLowerLength - handLength / 2, 0), new Vec3(w, handLength , w), col);
				}
				glPopMatrix();
			}
			glPopMatrix();
		}
		glPopMatrix();

		//leg, left
		glPushMatrix();
		// Hip pivot at (0.1, 0, 0), from bodyBotWidth 0.2 and bodyHeight 0.
		glTranslatef(bodyBotWidth / 2, -bodyHeight, 0);
		glRotatef(legLeftUpperRot.x, 1, 0, 0);
		glRotatef(legLeftUpperRot.y, 0, 1, 0);
		glRotatef(legLeftUpperRot.z, 0, 0, 1);
		glTranslatef(-bodyBotWidth / 2, bodyHeight, 0);
		{
			//left upper leg
			Box.renderBox(new Vec3(bodyBotWidth / 2, -bodyHeight - legUpperLength / 2, 0), new Vec3(w, legUpperLength , w), col);
			
			//left lower leg
			glPushMatrix();
			// Knee pivot at (0.1, -0.8, 0), after the 0.8 upper leg.
			glTranslatef(bodyBotWidth / 2, -bodyHeight - legUpperLength, 0);
			glRotatef(legLeftLowerRot.x, 1, 0, 0);
			glRotatef(legLeftLowerRot.y, 0, 1, 0);
			glRotatef(legLeftLowerRot.z, 0, 0, 1);
			glTranslatef(-bodyBotWidth / 2, bodyHeight + legUpperLength, 0);
			{				
				Box.renderBox(new Vec3(bodyBotWidth / 2, -bodyHeight - legUpperLength - legLowerLength / 2, 0), new Vec3(w, legLowerLength , w), col);

				//left foot
				glPushMatrix();
				// Ankle pivot at (0.1, -1.2, 0); the boot mesh is the only geometry drawn at the
				// foot.
				glTranslatef(bodyBotWidth / 2, -bodyHeight - legUpperLength - legLowerLength, 0);
				glRotatef(footLeftRot.x, 1, 0, 0);
				glRotatef(footLeftRot.y, 0, 1, 0);
				glRotatef(footLeftRot.z, 0, 0, 1);
				{
					renderBoot();
					glTranslatef(-bodyBotWidth / 2, bodyHeight + legUpperLength + legLowerLength, 0);
				}
				glPopMatrix();
			}
			glPopMatrix();
		}
		glPopMatrix();

		//leg, right
		glPushMatrix();		
		// Mirror of the left leg, with its pivots at x = -0.1.
		glTranslatef(-bodyBotWidth / 2, -bodyHeight, 0);
		glRotatef(legRightUpperRot.x, 1, 0, 0);
		glRotatef(legRightUpperRot.y, 0, 1, 0);
		glRotatef(legRightUpperRot.z, 0, 0, 1);
		glTranslatef(bodyBotWidth / 2, bodyHeight, 0);
		{
			Box.renderBox(new Vec3(-bodyBotWidth / 2, -bodyHeight - legUpperLength / 2, 0), new Vec3(w, legUpperLength , w), col);
			
			//right lower leg
			glPushMatrix();		
			glTranslatef(-bodyBotWidth / 2, -bodyHeight - legUpperLength, 0);
			glRotatef(legRightLowerRot.x, 1, 0, 0);
			glRotatef(legRightLowerRot.y, 0, 1, 0);
			glRotatef(legRightLowerRot.z, 0, 0, 1);
			glTranslatef(bodyBotWidth / 2, bodyHeight + legUpperLength, 0);
			{
				Box.renderBox(new Vec3(-bodyBotWidth / 2, -bodyHeight - legUpperLength - legLowerLength / 2, 0), new Vec3(w, legLowerLength , w), col);

				//right foot
				glPushMatrix();		
				glTranslatef(-bodyBotWidth / 2, -bodyHeight - legUpperLength - legLowerLength, 0);
				glRotatef(footRightRot.x, 1, 0, 0);
				glRotatef(footRightRot.y, 0, 1, 0);
				glRotatef(footRightRot.z, 0, 0, 1);
				{
					renderBoot();
					glTranslatef(bodyBotWidth / 2, bodyHeight + legUpperLength + legLowerLength, 0);				
				}
				glPopMatrix();
			}
			glPopMatrix();
		}
		glPopMatrix();

		// Matches the opening push; every push above has a matching pop, so the caller's matrix
		// comes back unchanged.
		glPopMatrix();
	}
	
	/**
	 * Orients the glove mesh with two -90° turns, drops it 0.2 in the turned frame and scales its
	 * vertices by 15; its own push/pop keeps these transforms out of the caller's matrix.
	 */
	private void renderGlove() {
		
		glPushMatrix();

		glRotatef(-90, 0, 1, 0);
		glRotatef(-90, 0, 0, 1);
		glTranslatef(0, -0.2f, 0);
		
		Vec3 v1, v2, v3, v4;
		
		float scale = 15f;
		
		for(int i = 0; i < glove.faces.size(); i++) {
			
			v1 = glove.vecs.get(glove.faces.get(i).get(0) - 1);
			v2 = glove.vecs.get(glove.faces.get(i).get(1) - 1);
			v3 = glove.vecs.get(glove.faces.get(i).get(2) - 1);
			v1 = v1.multiply(scale);
			v2 = v2.multiply(scale);
			v3 = v3.multiply(scale);
			
			// Only faces with exactly four indices produce a quad here; faces of other sizes draw
			// nothing, and each face needs at least three indices for the lookups above.
			if(glove.faces.get(i).size() == 4) {
				v4 = glove.vecs.get(glove.faces.get(i).get(3) - 1);
				v4 = v4.multiply(scale);
				Quad.renderQuad(v1, v2, v3, v4, Box.pacBoot);
			} 
		}

		glPopMatrix();
	}
	
	/**
	 * Same pattern as renderGlove, but with only the -90° Y turn and a scale of 30.
	 */
	private void renderBoot() {
		
		glPushMatrix();

		glRotatef(-90, 0, 1, 0);
		glTranslatef(0, -0.2f, 0);
		
		Vec3 v1, v2, v3, v4;
		
		float scale = 30f;
		
		for(int i = 0; i < boot.faces.size(); i++) {
			
			v1 = boot.vecs.get(boot.faces.get(i).get(0) - 1);
			v2 = boot.vecs.get(boot.faces.get(i).get(1) - 1);
			v3 = boot.vecs.get(boot.faces.get(i).get(2) - 1);
			v1 = v1.multiply(scale);
			v2 = v2.multiply(scale);
			v3 = v3.multiply(scale);
			
			if(boot.faces.get(i).size() == 4) {
				v4 = boot.vecs.get(boot.faces.get(i).get(3) - 1);
				v4 = v4.multiply(scale);
				Quad.renderQuad(v1, v2, v3, v4, Box.pacBoot);
			} 
		}

		glPopMatrix();
	}

	public void renderHead(Item item, boolean takingDamage) {
		
		// Wraps the counter into 0..39; sin(counter·π/40) then stays in 0..1, so sway runs from 0°
		// up to 45° at 20 and back to about 3.5° at 39, and is never negative.
		this.pacRotationCounter %= 40;
		float sway = (float) (45 * Math.sin(pacRotationCounter * (Math.PI / 40)));

		// Scale 50 for both head meshes; ztrans moves both halves 0.1 along z before they are
		// rotated.
		float scale = 50f;
		float ztrans = 0.1f;
		
		//upper part
		Vec3 v1, v2, v3, v4;

		glPushMatrix();
	
		glTranslatef(0, 0, ztrans);
		glRotatef(-90, 0, 1, 0);
		// The top half turns by +sway about Z and the bottom half by -sway, so the two halves open
		// away from each other by equal angles.
		glRotatef(sway, 0, 0, 1);
		
		// Two black cubes of edge 0.125 placed symmetrically at z = ±0.25, drawn in the top half's
		// frame so they move with its sway.
		Box.renderBox(new Vec3(0.25f, 0.3f, 0.25f), new Vec3(0.125f), Vec3.BLACK);
		Box.renderBox(new Vec3(0.25f, 0.3f, -0.25f), new Vec3(0.125f), Vec3.BLACK);
		
		for(int i = 0; i < headTop.faces.size(); i++) {
			
			v1 = headTop.vecs.get(headTop.faces.get(i).get(0) - 1);
			v2 = headTop.vecs.get(headTop.faces.get(i).get(1) - 1);
			v3 = headTop.vecs.get(headTop.faces.get(i).get(2) - 1);
			v1 = v1.multiply(scale);
			v2 = v2.multiply(scale);
			v3 = v3.multiply(scale);

			Vec3 col = Vec3.BLACK;

			// Colours are tied to face order in the OBJ file: the listed face indices are drawn
			// black and every other face yellow.
			if(i == 0 || i == 2 || i == 4 || i == 6 || i == 8 || i == 15 || i == 17)
				col = Vec3.BLACK;
			else
				col = Vec3.YELLOW;
			
			// While taking damage, every face of the top half is white regardless of the per-face
			// choice.
			col = takingDamage ? Vec3.WHITE : col;
			
			if(headTop.faces.get(i).size() == 4) {
				v4 = headTop.vecs.get(headTop.faces.get(i).get(3) - 1);
				v4 = v4.multiply(scale);
				Quad.renderQuad(v1, v2, v3, v4, col);
			} else {
				// A three-index face is sent as a quad whose last two corners coincide, which
				// draws it as a triangle.
				Quad.renderQuad(v1, v2, v3, v3, col);
			}
		}
		
		glPushMatrix();
		
		// Undoes the -90° Y turn so the item keeps the head's own facing while still following the
		// top half's sway.
		glRotatef(90, 0, 1, 0);
		
		// A Helm is raised 0.3 before drawing; other items are drawn at the head origin.
		if(item != null && item instanceof Helm)
			glTranslatef(0, 0.3f, 0);
		
		if(item != null) 
			item.renderOnModel();
			
		glPopMatrix();
		
		// Closes the top half's frame before the bottom half starts, so -sway is applied from the
		// same base and does not stack on +sway.
		glPopMatrix();

		glPushMatrix();
		
		glTranslatef(0, 0, ztrans);
		glRotatef(-90, 0, 1, 0);
		glRotatef(-sway, 0, 0, 1);
		
		//bottom part
		for(int i = 0; i < headBot.faces.size(); i++) {
			
			v1 = headBot.vecs.get(headBot.faces.get(i).get(0) - 1);
			v2 = headBot.vecs.get(headBot.faces.get(i).get(1) - 1);
			v3 = headBot.vecs.get(headBot.faces.get(i).get(2) - 1);
			v1 = v1.multiply(scale);
			v2 = v2.multiply(scale);
			v3 = v3.multiply(scale);

			Vec3 col = Vec3.BLACK;
			if(i == 0 || i == 2 || i == 4 || i == 6  || i == 13 || i == 15 || i == 21)
				col = Vec3.BLACK;
			else
				col = Vec3.YELLOW;
			
			if(headBot.faces.get(i).size() == 4) {
				v4 = headBot.vecs.get(headBot.faces.get(i).get(3) - 1);
				v4 = v4.multiply(scale);
				Quad.renderQuad(v1, v2, v3, v4, col);
			} else {
				Quad.renderQuad(v1, v2, v3, v3, col);
			}
		}
		
		glPopMatrix();
	}
}
