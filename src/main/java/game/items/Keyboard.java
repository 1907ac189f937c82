/*
 * Provides a small swingable item that can be thrown but not used, drawn from a model loaded once
 * in a static block. render pushes its own matrix around the pickup arrow so the arrow's shift
 * does not carry over, then skips the model while blinking. Faces are grey, with the last five
 * lighter. renderOnModel draws the keyboard at the origin, offset toward the hand.
 */
package game.items;

import game.attacks.MeleeAttack;
import game.figureRender.Quad;
import game.main.Game;
import game.map.GameMap;
import game.obj.OBJExtractor;
import game.util.Vec2;
import game.util.Vec3;

import org.lwjgl.opengl.GL11;

public class Keyboard extends Item {
	private static OBJExtractor.OBJ keyboard;
	static{
		keyboard = new OBJExtractor().loadModel("keyboard.obj");
	}
	private MeleeAttack attack;
	
	public Keyboard(Vec2 pos, Game game, GameMap map) {
		super(pos, game, map);
		canBeThrown = true;
		size = .2f;
		swingable = true;
		canBeUsed = false;
	}
		
	@Override
	public void render() {
		GL11.glPushMatrix();
		if(owner == null) {
			GL11.glTranslatef(-0.1f, 0, 0);
			renderWhiteArrow();
		}
		GL11.glPopMatrix();
		
		if(isBlinking()) return;
		
		GL11.glPushMatrix();

		GL11.glTranslatef(pos.x + size/2, pos.y + size, 0);
			if (player != null){
				GL11.glRotatef(-90, 0, 1, 0);
			}
			float scale = 30;
			for(int i = 0; i < keyboard.faces.size(); i++){
				Vec3 topLeft = keyboard.vecs.get(keyboard.faces.get(i).get(0)-1);
				Vec3 topRight = keyboard.vecs.get(keyboard.faces.get(i).get(1)-1);
				Vec3 botRight = keyboard.vecs.get(keyboard.faces.get(i).get(2)-1);
				
				topLeft = topLeft.multiply(scale);
				topRight = topRight.multiply(scale);
				botRight = botRight.multiply(scale);
				Vec3 color = new Vec3();
				// With 20 faces, for example, indices 0 to 14 are darker and 15 to 19 lighter.
				if(i <= keyboard.faces.size()-6){
					color = new Vec3(0.6f, 0.6f, 0.6f);
				}else{
					color = new Vec3(0.7f, 0.7f, 0.7f);
				}
				// Only four-vertex faces are drawn, and triangles are skipped.
				if (keyboard.faces.get(i).size() == 4){
					Vec3 botLeft = keyboard.vecs.get(keyboard.faces.get(i).get(3)-1);
					botLeft = botLeft.multiply(scale);
					Quad.renderQuad(topLeft, topRight, botRight, botLeft, color);
				}
			}
		GL11.glPopMatrix();
	}

	@Override
	public void renderOnModel() {
		GL11.glPushMatrix();
			Vec2 realpos = pos.clone();
			pos = new Vec2(0);
			GL11.glTranslatef(-size/2 + 0.1f, -size/2 - 0.4f, 0.4f);
			render();
			pos = realpos;
		GL11.glPopMatrix();
	}
	
	@Override
	public void playerUse() {
	}
}
