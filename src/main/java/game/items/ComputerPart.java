/*
 * Provides a projectile item that always counts as thrown, cannot be picked up, and tumbles on all
 * three axes. Each simulate tick it flags removal on touching any non-eliminated player, when it
 * hits a block, or once below y = -100. It moves in 100 sub-steps and applies a tenth of the
 * game's gravity. render draws a model that a static block loads once, scaled by 30.
 */
package game.items;

import game.figureRender.Box;
import game.figureRender.Quad;
import game.main.Game;
import game.main.Player;
import game.map.GameMap;
import game.map.MapBlock;
import game.obj.OBJExtractor;
import game.util.Vec2;
import game.util.Vec3;

import org.lwjgl.opengl.GL11;

public class ComputerPart extends Item {

	/**
	 * Random start angles in degrees. Each simulate adds 1 to every axis.
	 */
	private Vec3 rot = new Vec3((float)Math.random() * 360, (float)Math.random() * 360, (float)Math.random() * 360); 
	private static OBJExtractor.OBJ crt;
	static{
		crt = new OBJExtractor().loadModel("crt.obj");
	}
	public ComputerPart(Vec2 pos, Game game, GameMap map){
		super(pos, game, map);
		this.thrown = true;
	}
	@Override
	public boolean isThrown(){
		return true;
	}
	
	@Override
	public boolean isUpPickable(){
		return false;
	}
	
	@Override
	public boolean canActivateVemKasta(){
		return false;
	}
	
	@Override
	public void simulate() {
		rot.x += 1;
		rot.y += 1;
		rot.z += 1;
		ticksIdle++;
		if(pos.y<-100){
			shallBeRemoved = true;
		}
		if(mapBlock != null) {
			pos.x += mapBlock.getDx();
			pos.y += mapBlock.getDy();
		}
		// Unlike the base Item, this hits every non-eliminated player with no owner or enemy
		// check, so it works with no owner set.
		for(Player p : game.getNonEliminatedPlayers()) {
			if(getCollisionRect().intersects(p.getCollisionRect())) {
				p.takeDamage(throwDamage, this);
				shallBeRemoved = true;
			}
		}
		// Move item
		int moveParts = 100;
		// Splitting the move into 100 steps keeps a fast item from passing through thin blocks. On
		// a hit it steps back and stops, and since thrown is set it is flagged for removal.
		for(int i = 0; i < moveParts; i++){
			float oldX = pos.x;
			float oldY = pos.y;
			pos.x += vel.x / moveParts;
			pos.y += vel.y / moveParts;
			MapBlock collides = map.collides(this);
			if(collides != null) {
				if(vel.y < 0) mapBlock = collides;
				vel.y = 0;
				vel.x = 0;
				pos.x = oldX;
				pos.y = oldY;
				if(thrown) shallBeRemoved = true;
			}
		}
		
		vel.y -= game.getGravity() * .1f;
	}

	@Override
	public void render() {
		GL11.glPushMatrix();
			GL11.glTranslatef(pos.x + size / 2, pos.y + size / 2, 0.0f);
			GL11.glRotatef(rot.x, 1, 0, 0);
			GL11.glRotatef(rot.y, 0, 1, 0);
			GL11.glRotatef(rot.z, 0, 0, 1);
			// start render
			float scale = 30;
			for(int i = 0; i < crt.faces.size(); i++){
				Vec3 topLeft = crt.vecs.get(crt.faces.get(i).get(0)-1);
				Vec3 topRight = crt.vecs.get(crt.faces.get(i).get(1)-1);
				Vec3 botRight = crt.vecs.get(crt.faces.get(i).get(2)-1);
				
				topLeft = topLeft.multiply(scale);
				topRight = topRight.multiply(scale);
				botRight = botRight.multiply(scale);
				// Four-vertex faces become quads, and face 38 alone is drawn plain black.
				// Triangles repeat their third vertex as the fourth so the same quad call can draw
				// them.
				if (crt.faces.get(i).size() == 4){
					if (i == 38){
						Vec3 botLeft = crt.vecs.get(crt.faces.get(i).get(3)-1);
						botLeft = botLeft.multiply(scale);
						Quad.renderQuad(topLeft, topRight, botRight, botLeft, Vec3.BLACK);
					}else{
						Vec3 botLeft = crt.vecs.get(crt.faces.get(i).get(3)-1);
						botLeft = botLeft.multiply(scale);
						Quad.renderQuad(topLeft, topRight, botRight, botLeft, Box.crt);
					}
				}else{
					Quad.renderQuad(topLeft, topRight, botRight, botRight, Box.crt);
				}
			}
			
			// end render
		GL11.glPopMatrix();
	}
	

}
