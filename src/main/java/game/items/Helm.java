/*
 * Provides a head-worn item that cannot be thrown. When used, it plays a sound, damages enemies
 * within 45 degrees of the holder's heading, adds a matching visual effect and flags itself for
 * removal. A static block loads two models once. render draws both scaled by 30 around a point
 * above the item's position, turned sideways when held.
 */
package game.items;

import game.effects.FusRoDah;
import game.figureRender.Box;
import game.figureRender.Quad;
import game.main.Game;
import game.main.Main;
import game.main.Player;
import game.map.GameMap;
import game.model.Model;
import game.obj.OBJExtractor;
import game.sound.Sound;
import game.util.Vec2;
import game.util.Vec3;

import org.lwjgl.opengl.GL11;

public class Helm extends Item {

	private static OBJExtractor.OBJ helm;
	private static OBJExtractor.OBJ horns;
	static {
		OBJExtractor obje = new OBJExtractor();
		helm = obje.loadModel("helm_helm.obj");
		horns = obje.loadModel("helm_horns.obj");
	}
	public Helm(Vec2 pos, Game game, GameMap map) {
		super(pos, game, map);
		this.canBeThrown = false;
		size = 0.5f;
	}
	
	@Override
	public void render() {
		if(isBlinking()) return;
		if(owner == null) {
			renderWhiteArrow();
		}
		GL11.glPushMatrix();
			GL11.glTranslatef(pos.x + size/2, pos.y + size, 0.0f);
			if (player != null){
				GL11.glRotatef(-90, 0, 1, 0);
			}
			float scale = 30;
			for(int i = 0; i < helm.faces.size(); i++){
				Vec3 topLeft = helm.vecs.get(helm.faces.get(i).get(0)-1);
				Vec3 topRight = helm.vecs.get(helm.faces.get(i).get(1)-1);
				Vec3 botRight = helm.vecs.get(helm.faces.get(i).get(2)-1);
				
				topLeft = topLeft.multiply(scale);
				topRight = topRight.multiply(scale);
				botRight = botRight.multiply(scale);
				// Four-vertex faces use Box.sky and triangles use the model's own texture, with
				// the third vertex doubled to fill the quad call.
				if (helm.faces.get(i).size() == 4){
					Vec3 botLeft = helm.vecs.get(helm.faces.get(i).get(3)-1);
					botLeft = botLeft.multiply(scale);
					Quad.renderQuad(topLeft, topRight, botRight, botLeft, Box.sky);
				}else{
					Quad.renderQuad(topLeft, topRight, botRight, botRight, Box.helm);
				}
			}
			
			for(int i = 0; i < horns.faces.size(); i++){
				Vec3 topLeft = horns.vecs.get(horns.faces.get(i).get(0)-1);
				Vec3 topRight = horns.vecs.get(horns.faces.get(i).get(1)-1);
				Vec3 botRight = horns.vecs.get(horns.faces.get(i).get(2)-1);
				
				topLeft = topLeft.multiply(scale);
				topRight = topRight.multiply(scale);
				botRight = botRight.multiply(scale);
				if (horns.faces.get(i).size() == 4){
					Vec3 botLeft = horns.vecs.get(horns.faces.get(i).get(3)-1);
					botLeft = botLeft.multiply(scale);
					Quad.renderQuad(topLeft, topRight, botRight, botLeft, Box.sky);
				}else{
					Quad.renderQuad(topLeft, topRight, botRight, botRight, Box.horns);
				}
			}

		GL11.glPopMatrix();
	}

	@Override
	public void renderOnModel() {
		Vec2 realpos = pos.clone();
		pos = new Vec2(0);
		// Unlike the other items, this method does not push or pop the matrix, so the rotation and
		// translation stay applied after it returns.
		GL11.glRotatef(90, 0, 1, 0);
		GL11.glTranslatef(-size/2, -size/2, 0);
		render();
		pos = realpos;
	}

	@Override
	public Model.Limb getLimb() {
		return Model.Limb.HEAD;
	}
	
	private double spreadDeg = 45;
	
	@Override
	public void playerUse() {
		Main.SOUND.play(Sound.FUS_RO_DAH);
		double heading = player.getHeadingDeg();
		for(Player p : game.getNonEliminatedPlayers()) {
			if(!p.isEnemyTo(player)) continue;
			
			double dx = p.getPos().x - player.getPos().x;
			double dy = p.getPos().y - player.getPos().y;
			
			double angleDeg = Math.toDegrees(Math.atan2(dy, dx));
			// Angle between heading and target. For example, heading 350 and a target at 10 give
			// 520 % 360 - 180 = -20, a 20 degree difference.
			double angleDiff = (heading - angleDeg + 180) % 360 - 180;
			// Damage falls off as 30 divided by distance and is capped at 20. At distance 3 it is
			// 10. Beyond 30 units it drops under 1 and the check below skips it.
			double damage = Math.min(30 * Math.abs(1 / Math.sqrt(dx*dx + dy*dy)), 20);
			if(damage >= 1 && Math.abs(angleDiff) <= spreadDeg) {
				p.takeDamage(damage, player);
			}
			
		}
		game.addEffect(new FusRoDah(pos.clone(), heading, spreadDeg));
		super.shallBeRemoved = true;
	}

}
