/*
 * Draws a blocky humanoid out of boxes by overriding Model's per-part render hooks. Each hook
 * draws in its part's local frame, anchoring its boxes by corner so they hang downward from the
 * origin and are centred in x and z. Part sizes derive from size (0.2) and Model's length fields.
 * takingDamage turns every part white. The right hand and the head also draw the item they are
 * given.
 */
package game.model;

import game.figureRender.Box;
import game.items.Item;
import game.util.Vec3;

public class SteveModel extends Model {
	
	/**
	 * Base thickness for every limb; the body's top width (0.6), the shirt's width (0.4) and the
	 * head cube (0.4) are multiples of it.
	 */
	private float size = 0.2f; 
	
	private final Vec3 shirtCol = Vec3.CYAN;
	private final Vec3 pantsCol = Vec3.BLUE;
	private final Vec3 shoeCol = Vec3.BLACK;
	/**
	 * RGB components in the 0..1 range.
	 */
	private final Vec3 skinCol = new Vec3(1f, 0.8666666666666667f, 0.61960784313725490196078431372549f);
	
	//initialize with sizes for steve
	public SteveModel() {
		// Gives 0.6 across the shoulders and 0.2 across the hips.
		bodyTopWidth = size * 3;
		bodyBotWidth = size;
		bodyHeight = 1f;
		
		armUpperLength = 0.5f;
		armLowerLength = 0.3f;
		handLength = 0.2f;
		
		headLength = 0.3f;
		
		legUpperLength = 0.4f;
		legLowerLength = 0.4f;
		feetLength = 0.1f;
	}
	
	protected void renderFootRight(boolean takingDamage) {

		Vec3 siz = new Vec3(this.size, 0.15f, this.size);
		// The corner is offset by half the width and depth and by the full height, so this 0.2 ×
		// 0.15 × 0.2 shoe spans y from -0.15 to 0.
		Box.renderBoxCorner(new Vec3(-siz.x / 2, -siz.y, -siz.z / 2), siz, takingDamage ? Vec3.WHITE : this.shoeCol);
	}
	
	protected void renderLegLowerRight(boolean takingDamage) {
		
		// Its height comes from legUpperLength, which is 0.4, the same value as legLowerLength.
		Vec3 siz = new Vec3(this.size, this.legUpperLength, this.size);
		Box.renderBoxCorner(new Vec3(-siz.x / 2, -siz.y, -siz.z / 2), siz, takingDamage ? Vec3.WHITE : this.pantsCol);
	}

	protected void renderLegUpperRight(boolean takingDamage) {

		// The upper leg is 20% longer than its length field: 0.4 × 1.2 = 0.48.
		Vec3 siz = new Vec3(this.size, this.legUpperLength * 1.2f, this.size);
		Box.renderBoxCorner(new Vec3(-siz.x / 2, -siz.y, -siz.z / 2), siz, takingDamage ? Vec3.WHITE : this.pantsCol);
	}
	
	/**
	 * Same shoe box as the right foot.
	 */
	protected void renderFootLeft(boolean takingDamage) {
		
		Vec3 siz = new Vec3(this.size, 0.15f, this.size);
		Box.renderBoxCorner(new Vec3(-siz.x / 2, -siz.y, -siz.z / 2), siz, takingDamage ? Vec3.WHITE : this.shoeCol);
	}
	
	/**
	 * Same box as the right lower leg.
	 */
	protected void renderLegLowerLeft(boolean takingDamage) {
		
		Vec3 siz = new Vec3(this.size, this.legUpperLength, this.size);
		Box.renderBoxCorner(new Vec3(-siz.x / 2, -siz.y, -siz.z / 2), siz, takingDamage ? Vec3.WHITE : this.pantsCol);
	}

	/**
	 * Same 0.48-tall box as the right upper leg.
	 */
	protected void renderLegUpperLeft(boolean takingDamage) {
		
		Vec3 siz = new Vec3(this.size, this.legUpperLength * 1.2f, this.size);
		Box.renderBoxCorner(new Vec3(-siz.x / 2, -siz.y, -siz.z / 2), siz, takingDamage ? Vec3.WHITE : this.pantsCol);
	}
	
	protected void renderBody(boolean takingDamage) {

		//shirt
		Vec3 sizShirt = new Vec3(this.size * 2, this.bodyHeight, this.size);
		// The shirt is 0.4 wide, 1.0 tall and 0.2 deep, hanging from y = 0 down to -1.
		Box.renderBoxCorner(new Vec3(-sizShirt.x / 2, -sizShirt.y, -sizShirt.z / 2), sizShirt, takingDamage ? Vec3.WHITE : this.shirtCol);
	}
	
	protected void renderHandRight(Item item, boolean takingDamage) {

		//hand
		Vec3 siz = new Vec3(this.size, 0.2f, this.size);
		
		// A skin-coloured 0.2 cube below the wrist; any item is drawn afterwards in the same
		// frame.
		Box.renderBoxCorner(new Vec3(-siz.x / 2, -siz.y, -siz.z / 2), siz, takingDamage ? Vec3.WHITE : skinCol);
		
		if(item != null) 
			item.renderOnModel();
	}
	
	protected void renderArmUpperRight(boolean takingDamage) {
		
		//shirt
		Vec3 sizShirt = new Vec3(this.size, this.armUpperLength * 0.7f, this.size);
		// Splits the 0.5 upper arm: a shirt sleeve 0.35 tall (0.5 × 0.7) from 0 to -0.35.
		Box.renderBoxCorner(new Vec3(-sizShirt.x / 2, -sizShirt.y, -sizShirt.z / 2), sizShirt, takingDamage ? Vec3.WHITE : this.shirtCol);

		//arm
		Vec3 sizArm = new Vec3(this.size, this.armUpperLength * 0.3f, this.size);
		// Skin segment 0.15 tall (0.5 × 0.3), anchored at -0.5 so it exactly fills -0.5 to -0.35
		// under the sleeve.
		Box.renderBoxCorner(new Vec3(-sizArm.x / 2, -this.armUpperLength, -sizArm.z / 2), sizArm, takingDamage ?  Vec3.WHITE : skinCol);
	}
	
	protected void renderArmLowerRight(boolean takingDamage) {
		
		//arm
		Vec3 sizArm = new Vec3(this.size, this.armLowerLength, this.size);
		// Bare forearm spanning y from -0.3 to 0.
		Box.renderBoxCorner(new Vec3(-sizArm.x / 2, -this.armLowerLength, -sizArm.z / 2), sizArm, takingDamage ?  Vec3.WHITE : skinCol);
	}
	
	/**
	 * The skull is a 0.4 cube at y = 0.2, with one texture per side and the hair texture used on
	 * two sides, or plain white while taking damage.
	 */
	public void renderHead(Item item, boolean takingDamage) {

		//skull
		if (takingDamage)
			Box.renderBox(new Vec3(0, this.size * 1f, 0), new Vec3(this.size * 2f), Vec3.WHITE);
		else
			Box.renderBox(new Vec3(0, this.size * 1f, 0), new Vec3(this.size * 2f), Vec3.GREEN, new int[] {Box.steveHeadHair, Box.steveHeadUnder, Box.steveHeadFront, Box.steveHeadHair, Box.steveHeadSide1, Box.steveHeadSide2});
		
		// The item is drawn after the skull, in the same frame, with no offset.
		if(item != null)
			item.renderOnModel();
	}
	
	/**
	 * Same forearm box as the right side.
	 */
	protected void renderArmLowerLeft(boolean takingDamage) {

		//arm
		Vec3 sizArm = new Vec3(this.size, this.armLowerLength, this.size);
		Box.renderBoxCorner(new Vec3(-sizArm.x / 2, -this.armLowerLength, -sizArm.z / 2), sizArm, takingDamage ? Vec3.WHITE : skinCol);
	}
	
	/**
	 * Same hand box as the right hand, but no item is drawn on this side.
	 */
	protected void renderHandLeft(boolean takingDamage) {
		
		//hand
		Vec3 siz = new Vec3(this.size, 0.2f, this.size);
		Box.renderBoxCorner(new Vec3(-siz.x / 2, -siz.y, -siz.z / 2), siz, takingDamage ? Vec3.WHITE : skinCol);
	}
	
	/**
	 * Same sleeve and skin split as the right upper arm.
	 */
	protected void renderArmUpperLeft(boolean takingDamage) {

		//shirt
		Vec3 siz = new Vec3(this.size, this.armUpperLength * 0.7f, this.size);
		Box.renderBoxCorner(new Vec3(-siz.x / 2, -siz.y, -siz.z / 2), siz, takingDamage ? Vec3.WHITE : this.shirtCol);

		//arm
		Vec3 sizArm = new Vec3(this.size, this.armUpperLength * 0.3f, this.size);
		Box.renderBoxCorner(new Vec3(-sizArm.x / 2, -this.armUpperLength, -sizArm.z / 2), sizArm, takingDamage ? Vec3.WHITE : skinCol);
	}
}
