/*
 * Bird-shaped character model: the constructor sets the proportions used by the base Model, and
 * each override draws one body part in its own local frame. Most parts are boxes placed by their
 * corner so they hang below the joint origin. Body and limbs are grey, while feet, hands and beak
 * are orange, and every part turns white while taking damage. The head and beak meshes load once
 * per class from OBJ files. A held item replaces the head or is drawn after the right hand.
 */
package game.model;

import game.figureRender.Box;
import game.figureRender.Quad;
import game.items.Item;
import game.obj.OBJExtractor;
import game.util.Vec3;

import org.lwjgl.opengl.GL11;

public class BirdieModel extends Model
{
	/**
	 * Colour is given as 0-255 channel values scaled to 0-1; e.g. 241/255 is about 0.945.
	 */
	private Vec3 orange = new Vec3(241, 142, 66).multiply(1f/255f);
	private Vec3 bodycol = new Vec3(0.7f);
	
	public BirdieModel()
	{
		super();
		
		bodyTopWidth = 0.6f;
		bodyBotWidth = 0.5f;
		bodyHeight = 1f;

		armUpperLength = 0.5f;
		armLowerLength = 0.3f;
		handLength = 0.2f;
		
		headLength = 0.3f;
		
		legUpperLength = 0.3f;
		legLowerLength = 0.3f;
		feetLength = 0.1f;
	}
	
	protected void renderFootRight(boolean takingDamage)
	{
		// The foot is centred in x and sits fully below the joint, and because it starts a third
		// of its depth toward -z, it reaches twice as far toward +z.
		Vec3 siz = new Vec3(bodyTopWidth*0.15f, 0.15f, bodyTopWidth*0.6f);
		Box.renderBoxCorner(new Vec3(-siz.x/2, -siz.y, -siz.z/3), siz, (takingDamage ? Vec3.WHITE : orange));
	}

	protected void renderLegLowerRight(boolean takingDamage)
	{
		// The height comes from legUpperLength, giving a box 0.09 wide, 0.3 tall and 0.27 deep for
		// a body width of 0.6.
		Vec3 siz = new Vec3(bodyTopWidth*0.15f, legUpperLength, bodyTopWidth*0.45f);
		Box.renderBoxCorner(new Vec3(-siz.x/2, -siz.y, -siz.z/2), siz, (takingDamage ? Vec3.WHITE : bodycol));
	}

	protected void renderLegUpperRight(boolean takingDamage)
	{
		// At 1.2 times legUpperLength, the upper leg is 0.36 tall, slightly longer than the lower
		// leg.
		Vec3 siz = new Vec3(bodyTopWidth*0.15f, legUpperLength*1.2f, bodyTopWidth*0.45f);
		Box.renderBoxCorner(new Vec3(-siz.x/2, -siz.y, -siz.z/2), siz, (takingDamage ? Vec3.WHITE : bodycol));
	}

	/**
	 * The left parts repeat the right-side geometry exactly, since every box is centred on the
	 * joint in x.
	 */
	protected void renderFootLeft(boolean takingDamage)
	{
		Vec3 siz = new Vec3(bodyTopWidth*0.15f, 0.15f, bodyTopWidth*0.6f);
		Box.renderBoxCorner(new Vec3(-siz.x/2, -siz.y, -siz.z/3), siz, (takingDamage ? Vec3.WHITE : orange));
	}

	protected void renderLegLowerLeft(boolean takingDamage)
	{
		Vec3 siz = new Vec3(bodyTopWidth*0.15f, legUpperLength, bodyTopWidth*0.45f);
		Box.renderBoxCorner(new Vec3(-siz.x/2, -siz.y, -siz.z/2), siz, (takingDamage ? Vec3.WHITE : bodycol));
	}

	protected void renderLegUpperLeft(boolean takingDamage)
	{
		Vec3 siz = new Vec3(bodyTopWidth*0.15f, legUpperLength*1.2f, bodyTopWidth*0.45f);
		Box.renderBoxCorner(new Vec3(-siz.x/2, -siz.y, -siz.z/2), siz, (takingDamage ? Vec3.WHITE : bodycol));
	}

	protected void renderArmLowerRight(boolean takingDamage)
	{
		Vec3 sizArm = new Vec3(0.15f, armLowerLength, 0.15f);
		// Arm boxes have a 0.15 square cross-section and hang their full length below the joint.
		Box.renderBoxCorner(new Vec3(-sizArm.x/2, -armLowerLength, -sizArm.z/2), sizArm, (takingDamage ? Vec3.WHITE : bodycol));				
	}

	protected void renderArmUpperRight(boolean takingDamage)
	{
		Vec3 sizArm = new Vec3(0.15f, armUpperLength, 0.15f);
		Box.renderBoxCorner(new Vec3(-sizArm.x/2, -armUpperLength, -sizArm.z/2), sizArm, (takingDamage ? Vec3.WHITE : bodycol));	
	}
	
	private static OBJExtractor.OBJ head;
	private static OBJExtractor.OBJ nose;
	/**
	 * Runs once at class initialisation, so every instance shares the same two meshes.
	 */
	static
	{
		OBJExtractor objt = new OBJExtractor();
		head = objt.loadModel("birdie_head.obj");
		nose = objt.loadModel("birdie_nose.obj");
	}
	
	public void renderHead(Item i, boolean takingDamage)
	{	
		// With no item the bird head mesh is drawn, and otherwise the item draws itself in the
		// head's place.
		if(i == null)
		{
			GL11.glPushMatrix();
			// The meshes are turned -90 degrees about the vertical axis and scaled by 30, all
			// inside one pushed matrix.
			GL11.glRotatef(-90, 0, 1, 0);
			float scale = 30;
			// OBJ face indices are 1-based
			for(int fi=0; fi<head.faces.size(); fi++)
			{
				// Only the first three indices of each face are read, and the third vertex is
				// passed twice, so each quad collapses to a triangle.
				Vec3 topLeft = head.vecs.get(head.faces.get(fi).get(0)-1);
				Vec3 topRight = head.vecs.get(head.faces.get(fi).get(1)-1);
				Vec3 botRight = head.vecs.get(head.faces.get(fi).get(2)-1);
				
				topLeft = topLeft.multiply(scale);
				topRight = topRight.multiply(scale);
				botRight = botRight.multiply(scale);
				
				Quad.renderQuad(topLeft, topRight, botRight, botRight, takingDamage ? Vec3.WHITE : bodycol);
			}
			for(int fi=0; fi<nose.faces.size(); fi++)
			{
				Vec3 topLeft = nose.vecs.get(nose.faces.get(fi).get(0)-1);
				Vec3 topRight = nose.vecs.get(nose.faces.get(fi).get(1)-1);
				Vec3 botRight = nose.vecs.get(nose.faces.get(fi).get(2)-1);
				
				topLeft = topLeft.multiply(scale);
				topRight = topRight.multiply(scale);
				botRight = botRight.multiply(scale);
				
				Quad.renderQuad(topLeft, topRight, botRight, botRight, takingDamage ? Vec3.WHITE : orange);
			}
			GL11.glPopMatrix();
		}
		else
		{
			i.renderOnModel();
		}
	}
	
	protected void renderBody(boolean takingDamage)
	{
		// The shirt spans from 0.95 of the body height below the joint to 0.05 above it, i.e. y
		// from -0.95 to 0.05.
		Vec3 sizShirt = new Vec3(bodyTopWidth*0.8f, bodyHeight, bodyTopWidth*0.5f);
		Box.renderBoxCorner(new Vec3(-sizShirt.x/2,-sizShirt.y*0.95f, -sizShirt.z/2), sizShirt, (takingDamage ? Vec3.WHITE : bodycol));
		Vec3 sizPants = new Vec3(bodyTopWidth*0.75f, bodyHeight*0.15f, bodyTopWidth*0.45f);
		// The pants band is 0.15 tall and runs from -1.1 to -0.95, directly under the shirt.
		Box.renderBoxCorner(new Vec3(-sizPants.x/2,-bodyHeight*1.1f, -sizPants.z/2), sizPants, (takingDamage ? Vec3.WHITE : bodycol));
	}
	
	protected void renderHandRight(Item i, boolean takingDamage)
	{
		float r = 0.075f;
		float h = 0.3f;
		Vec3 col = (takingDamage ? Vec3.WHITE : orange);
		
		// The hand is a four-sided pyramid: a 0.15 square base at the wrist and an apex 0.3 below,
		// with each side drawn as a collapsed quad.
		Vec3 mid = new Vec3(0, -h, 0);
		Vec3 a = new Vec3(-r, 0,-r);
		Vec3 b = new Vec3(-r, 0, r);
		Vec3 c = new Vec3( r, 0, r);
		Vec3 d = new Vec3( r, 0,-r);
		
		Quad.renderQuad(a,b,mid,mid, col);
		Quad.renderQuad(b,c,mid,mid, col);
		Quad.renderQuad(c,d,mid,mid, col);
		Quad.renderQuad(d,a,mid,mid, col);
		
		// The held item draws in the hand's local frame after the hand, so it appears attached to
		// it.
		if(i != null)
		{
			i.renderOnModel();
		}
	}

	protected void renderArmUpperLeft(boolean takingDamage)
	{
		Vec3 sizArm = new Vec3(0.15f, armUpperLength, 0.15f);
		Box.renderBoxCorner(new Vec3(-sizArm.x/2, -armUpperLength, -sizArm.z/2), sizArm, (takingDamage ? Vec3.WHITE : bodycol));	
	}

	protected void renderArmLowerLeft(boolean takingDamage)
	{
		Vec3 sizArm = new Vec3(0.15f, armLowerLength, 0.15f);
		Box.renderBoxCorner(new Vec3(-sizArm.x/2, -armLowerLength, -sizArm.z/2), sizArm, (takingDamage ? Vec3.WHITE : bodycol));				
	}
	
	/**
	 * The left hand is the same pyramid but takes no item and draws nothing else.
	 */
	protected void renderHandLeft(boolean takingDamage)
	{
		float r = 0.075f;
		float h = 0.3f;
		Vec3 col = (takingDamage ? Vec3.WHITE : orange);
		
		Vec3 mid = new Vec3(0, -h, 0);
		Vec3 a = new Vec3(-r, 0,-r);
		Vec3 b = new Vec3(-r, 0, r);
		Vec3 c = new Vec3( r, 0, r);
		Vec3 d = new Vec3( r, 0,-r);
		
		Quad.renderQuad(a,b,mid,mid, col);
		Quad.renderQuad(b,c,mid,mid, col);
		Quad.renderQuad(c,d,mid,mid, col);
		Quad.renderQuad(d,a,mid,mid, col);
	}

}
