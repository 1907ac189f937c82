package game.main;

import game.figureRender.Box;
import game.figureRender.Quad;
import game.obj.OBJExtractor;
import game.util.Vec3;

import org.lwjgl.opengl.GL11;
import org.newdawn.slick.Color;

/**
 * Introanimationen nar man startar spelet. Har startar spelet animering av en 3D text vilken stails upp framfor kameran.
 */
public class Intro { 

	/** OBJfilen som innehaller texten */
	private static OBJExtractor.OBJ text;
	
	private int roundsLeft = 10;
	
	/** Klientsystemets renderer */
	private Render render;
	
	/**
	 * Skapar en introanimering.
	 * @param render
	 * 		Klientsystemets renderer
	 */
	public Intro(Render render) {
		this.render = render;
	}
	
	static {
		// Loaded once when the class loads and shared by all Intro instances.
		text = new OBJExtractor().loadModel("intro_text.obj");
	}
	
	int c = 0;
	Vec3[] COLORS = new Vec3[] {Vec3.WHITE, Vec3.BLACK};
	int list = -1;
	
	/**
	 * Renderar denna introanimationsbildruta.
	 */
	public void render() {
		
		GL11.glPushMatrix();
		// The sky box turns one degree per second and wraps at 360.
		GL11.glRotatef((float)((System.currentTimeMillis()*0.001)%360), 0, 0, 1);
			Box.renderBox(new Vec3(0, 0, 0), new Vec3(25), Box.skyFract);
		GL11.glPopMatrix();
		
		GL11.glPushMatrix();
		// The text starts at z 2 and moves 0.1 per frame until it stops at -8 after 100 frames.
		float zBase = (float)Math.max(-8f, -c*0.1+2f);
		GL11.glTranslatef(0, 0, zBase);
		float scale = 30;
		for(int i = 0; i < text.faces.size(); i++) {
			// OBJ face indices are 1-based.
			Vec3 topLeft = text.vecs.get(text.faces.get(i).get(0)-1);
			Vec3 topRight = text.vecs.get(text.faces.get(i).get(1)-1);
			Vec3 botRight = text.vecs.get(text.faces.get(i).get(2)-1);
			topLeft = topLeft.multiply(scale);
			topRight = topRight.multiply(scale);
			botRight = botRight.multiply(scale);
			// Only faces that are not quads are drawn. The last vertex is passed twice to the quad
			// renderer.
			if(text.faces.get(i).size() != 4) {
				// Stretches depth 5x and height 2x after the uniform scale of 30.
				topLeft.z *= 5f;
				topRight.z *= 5f;
				botRight.z *= 5f;
				topLeft.y *= 2f;
				topRight.y *= 2f;
				botRight.y *= 2f;
				Color.white.bind();
				Quad.renderQuad(topLeft, topRight, botRight, botRight, Box.helm);
			}
		}
		GL11.glPopMatrix();
		
	}
	
	/**
	 * Stegar introanimeringen en bildruta.
	 */
	public void update() {
		c++;
	}
	
	
}
