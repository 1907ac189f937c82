/*
 * Draws one character as stacked coloured boxes, with body proportions set in the constructor and
 * read by every part method. Each override draws one limb, the body or the head in whatever
 * transform the inherited Model sets up, so offsets here are relative to that part's joint. Every
 * part picks pure white instead of its colour while takingDamage is true. The head adds a face
 * mesh loaded from an OBJ file once for the class, and the head and right hand draw a held item
 * after their own boxes.
 */
package game.model;

import game.figureRender.Box;
import game.figureRender.Quad;
import game.items.Item;
import game.obj.OBJExtractor;
import game.util.Vec3;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.glu.GLU;
import org.lwjgl.util.glu.Sphere;

public class GabenModel extends Model{

	/**
	 * These proportions feed the part sizes below; bodyTopWidth also scales leg and foot
	 * thickness, so changing it widens the legs too.
	 */
	public GabenModel(){
		bodyTopWidth = .8f;
		bodyBotWidth = .5f;
		bodyHeight = 1.2f;
		armUpperLength = .5f;
		armLowerLength = .3f;
		handLength = .2f;
		headLength = .4f;
		legUpperLength = .5f;
		legLowerLength = .4f;
		feetLength = .1f;
	}
	
	@Override
	protected void renderFootRight(boolean takingDamage) {
		// Foot depth is 0.8*0.6 = 0.48 and the z offset is -0.16, so the box spans -0.16 to 0.32
		// and two thirds of the foot sticks out on the positive z side.
		Vec3 siz = new Vec3(bodyTopWidth * .15f, .15f, bodyTopWidth * .6f);
		// Colours given as 0-255 channels are scaled by 1/255 into the 0-1 range the other colours
		// use.
		Box.renderBoxCorner(new Vec3(-siz.x/2, -siz.y, -siz.z / 3), siz, takingDamage?Vec3.WHITE:new Vec3(71, 23, 1).multiply(1f/255));
	}

	@Override
	protected void renderLegLowerRight(boolean takingDamage) {
		Vec3 siz = new Vec3(bodyTopWidth * .15f, legLowerLength, bodyTopWidth * .45f);
		Box.renderBoxCorner(new Vec3(-siz.x/2, -siz.y, -siz.z / 2), siz, takingDamage?Vec3.WHITE:new Vec3(110, 110, 110).multiply(1f/255));
	}

	@Override
	protected void renderLegUpperRight(boolean takingDamage) {
		// The box is 1.2 times the limb length (0.6 against 0.5), so it runs past the knee joint
		// and covers any gap there.
		Vec3 siz = new Vec3(bodyTopWidth * .15f, legUpperLength * 1.2f, bodyTopWidth * .45f);
		Box.renderBoxCorner(new Vec3(-siz.x/2, -siz.y, -siz.z / 2), siz, takingDamage?Vec3.WHITE:new Vec3(110, 110, 110).multiply(1f/255));
	}

	@Override
	protected void renderFootLeft(boolean takingDamage) {
		Vec3 siz = new Vec3(bodyTopWidth * .15f, .15f, bodyTopWidth * .6f);
		Box.renderBoxCorner(new Vec3(-siz.x/2, -siz.y, -siz.z / 3), siz, takingDamage?Vec3.WHITE:new Vec3(71, 23, 1).multiply(1f/255));
	}

	@Override
	protected void renderLegLowerLeft(boolean takingDamage) {
		Vec3 siz = new Vec3(bodyTopWidth * .15f, legLowerLength, bodyTopWidth * .45f);
		Box.renderBoxCorner(new Vec3(-siz.x/2, -siz.y, -siz.z / 2), siz, takingDamage?Vec3.WHITE:new Vec3(110, 110, 110).multiply(1f/255));
	}

	@Override
	protected void renderLegUpperLeft(boolean takingDamage) {
		Vec3 siz = new Vec3(bodyTopWidth * .15f, legUpperLength * 1.2f, bodyTopWidth * .45f);
		Box.renderBoxCorner(new Vec3(-siz.x/2, -siz.y, -siz.z / 2), siz, takingDamage?Vec3.WHITE:new Vec3(110, 110, 110).multiply(1f/255));
	}

	@Override
	protected void renderArmLowerRight(boolean takingDamage) {
		Vec3 sizArm = new Vec3(.15f, armLowerLength, .15f);
		Box.renderBoxCorner(new Vec3(-sizArm.x/2, -(armLowerLength), -sizArm.z / 2), sizArm, takingDamage?Vec3.WHITE:new Vec3(1, .9f, .8f));
	}

	@Override
	protected void renderArmUpperRight(boolean takingDamage) {
		Vec3 sizShirt = new Vec3(.2f, armUpperLength * .8f, .2f);
		// The sleeve is 0.4 tall and raised by 0.05, so it spans -0.35 to 0.05, slightly above the
		// shoulder.
		Box.renderBoxCorner(new Vec3(-sizShirt.x/2, -sizShirt.y + .05f, -sizShirt.z / 2), sizShirt, takingDamage?Vec3.WHITE:new Vec3(134, 22, 21).multiply(1f/255));
		
		Vec3 sizArm = new Vec3(.15f, armUpperLength * .4f, .15f);
		// The bare arm is 0.2 tall with its base at -0.5, spanning -0.5 to -0.3; it overlaps the
		// sleeve's bottom edge so no gap shows.
		Box.renderBoxCorner(new Vec3(-sizArm.x/2, -(armUpperLength), -sizArm.z / 2), sizArm, takingDamage?Vec3.WHITE:new Vec3(1, .9f, .8f));
	}
	
	private Sphere sphere = new Sphere();
	private static OBJExtractor.OBJ glasses;
	private static OBJExtractor.OBJ hair;
	
	static{
		OBJExtractor obje = new OBJExtractor();
		glasses = obje.loadModel("gaben_face.obj");
		hair = obje.loadModel("gaben_hair.obj");
	}
	
	@Override
	public void renderHead(Item item, boolean takingDamage) {
		sphere.setDrawStyle(GLU.GLU_FILL);
		sphere.setTextureFlag(true);
		sphere.setNormals(GLU.GLU_SMOOTH);
		
		Vec3 sizTop = new Vec3(headLength * .66f, headLength, headLength * .66f);
		Vec3 sizNeck = new Vec3(headLength * .4f, headLength, headLength * .4f);
		// With headLength 0.4, the neck spans y 0 to 0.4, the head box 0.12 to 0.52, and the hat
		// brim 0.48 to 0.56.
		Box.renderBoxCorner(new Vec3(-sizNeck.x/2, 0, -sizNeck.z / 2), sizNeck, takingDamage?Vec3.WHITE:new Vec3(.90588235f, .76078431f, .69803921f));
		
		Vec3 sizHat = new Vec3(headLength * 1.2f, headLength * .2f, headLength * 1.1f);
		Box.renderBoxCorner(new Vec3(-sizHat.x/2, sizTop.y + headLength * .2f, -sizHat.z / 2 - 0), sizHat, takingDamage?Vec3.WHITE:new Vec3(58, 26, 20).multiply(1f/255));
		
		Vec3 sizHat2 = new Vec3(headLength * 1.2f, headLength *.8f, headLength *.5f);
		// This block sits behind the head: depth 0.2 with a z offset of -0.24, so it spans z -0.24
		// to -0.04.
		Box.renderBoxCorner(new Vec3(-sizHat2.x/2, sizNeck.y *.6f, -sizHat2.z * 1.2f), sizHat2, takingDamage?Vec3.WHITE:new Vec3(58, 26, 20).multiply(1f/255));
		
		Vec3 sizHead = new Vec3(headLength, headLength, headLength);
		Box.renderBoxCorner(new Vec3(-sizHead.x/2, sizNeck.y * .3f, -sizHead.z/2), sizHead, takingDamage?Vec3.WHITE:new Vec3(1, .9f, .8f));
		renderGlasses(takingDamage);
		if(item != null){
			item.renderOnModel();
		}
	}
	
	
	protected void renderGlasses(boolean takingDamage){
		// The push and pop keep the translation to this mesh, leaving the caller's matrix
		// unchanged for the item drawn next.
		GL11.glPushMatrix();
		// Moves the mesh origin up half the head height and forward half its length.
		GL11.glTranslatef(0, headLength / 2, headLength /2);
		float scale = 2.5f;
		for(int i=0; i<glasses.faces.size(); i++){
			// OBJ face indices are 1-based
			Vec3 topLeft = glasses.vecs.get(glasses.faces.get(i).get(0) - 1);
			Vec3 topRight = glasses.vecs.get(glasses.faces.get(i).get(1) - 1);
			Vec3 botLeft = glasses.vecs.get(glasses.faces.get(i).get(2) - 1);
			// A face with only three indices repeats botLeft as the fourth corner, so the quad
			// collapses to a triangle.
			Vec3 botRight = glasses.faces.get(i).size() > 3? glasses.vecs.get(glasses.faces.get(i).get(3) - 1): botLeft;
			
			topLeft = topLeft.multiply(scale);
			topRight = topRight.multiply(scale);
			botRight = botRight.multiply(scale);
			botLeft = botLeft.multiply(scale);
			Vec3 color = new Vec3();
			// Colour depends on the face's position in the file: face 3 falls to the second
			// branch, face 20 to the first, face 40 to grey; the second branch only ever sees
			// faces 0 to 5.
			if(i >= 6 && i <= 32){
				color = new Vec3(216, 183, 150).multiply(1f/255);
			}else if(i <= 16){
				color = new Vec3(233, 176, 157).multiply(1f/255);
			}else{
				color = new Vec3(.3f, .3f, .3f);
			}
			
			Quad.renderQuad(topLeft, topRight, botLeft, botRight, takingDamage?Vec3.WHITE:color);
		}
		GL11.glPopMatrix();
	}

	@Override
	protected void renderBody(boolean takingDamage) {
		Vec3 sizShirt = new Vec3(bodyTopWidth * .8f, bodyHeight, bodyTopWidth * .9f);
		// The shirt is 1.2 tall and starts at -1.14, reaching 0.06; the pants start at -1.32 with
		// height 0.18, ending exactly at the shirt's bottom.
		Box.renderBoxCorner(new Vec3(-sizShirt.x/2, -sizShirt.y * .95f, -sizShirt.z / 2), sizShirt, takingDamage?Vec3.WHITE:new Vec3(134, 22, 21).multiply(1f/255));
		
		Vec3 sizPants = new Vec3(bodyTopWidth * .75f, bodyHeight * .15f, bodyTopWidth * .45f);
		Box.renderBoxCorner(new Vec3(-sizPants.x/2, -bodyHeight * 1.1f, -sizPants.z / 2), sizPants, takingDamage?Vec3.WHITE:new Vec3(110, 110, 110).multiply(1f/255));
	}

	@Override
	protected void renderHandRight(Item item, boolean takingDamage) {
		Vec3 siz = new Vec3(.2f, .2f, .2f);
		Box.renderBoxCorner(new Vec3(-siz.x/2, -(siz.y), -siz.z / 2), siz, takingDamage?Vec3.WHITE:new Vec3(1, .9f, .8f));
		
		// The item is drawn after the hand box, so it uses the hand's current transform.
		if(item != null){
			item.renderOnModel();
		}
	}

	@Override
	protected void renderArmUpperLeft(boolean takingDamage) {
		Vec3 siz = new Vec3(.2f, armUpperLength * .8f, .2f);
		Box.renderBoxCorner(new Vec3(-siz.x/2, -siz.y + .05f, -siz.z / 2), siz, takingDamage?Vec3.WHITE:new Vec3(134, 22, 21).multiply(1f/255));
		
		Vec3 sizArm = new Vec3(.15f, armUpperLength * .4f, .15f);
		Box.renderBoxCorner(new Vec3(-sizArm.x/2, -(armUpperLength), -sizArm.z / 2), sizArm, takingDamage?Vec3.WHITE:new Vec3(1, .9f, .8f));
	}
	
	@Override
	protected void renderArmLowerLeft(boolean takingDamage) {
		Vec3 sizArm = new Vec3(.15f, armLowerLength, .15f);
		Box.renderBoxCorner(new Vec3(-sizArm.x/2, -(armLowerLength), -sizArm.z / 2), sizArm, takingDamage?Vec3.WHITE:new Vec3(1, .9f, .8f));
	}

	@Override
	protected void renderHandLeft(boolean takingDamage) {
		Vec3 siz = new Vec3(.2f, .2f, .2f);
		Box.renderBoxCorner(new Vec3(-siz.x/2, -(siz.y), -siz.z / 2), siz, takingDamage?Vec3.WHITE:new Vec3(1, .9f, .8f));
	}

}
