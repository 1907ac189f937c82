/*
 * Fans ten particles around a heading, each moving 0.3 units per tick in its own direction, and
 * draws every particle each frame as 20 randomly shaded spikes of random shape. Removal is driven
 * by a 400 ms tick countdown instead of the base flag.
 */
package game.effects;

import game.figureRender.Quad;
import game.main.Main;
import game.util.Vec2;
import game.util.Vec3;

import java.util.ArrayList;

public class FusRoDah extends Effect {
	
	private class Particle {
		Vec2 pos;
		Vec2 speed;
		public Particle(Vec2 pos, Vec2 speed) {
			this.pos=pos;
			this.speed=speed;
		}
		public void update() {
			pos.x+=speed.x;
			pos.y+=speed.y;
		}
	}
	
	private float size = 1;
	private int timer = Main.MILLIS_TO_TICKS(400);
	private double headingDeg;
	private ArrayList<Particle> particles = new ArrayList<FusRoDah.Particle>();

	public FusRoDah(Vec2 pos, double headingDeg, double spreadDeg) {
		this.pos = pos;
		int num = 10;
		float speed = 0.3f;
		for(int i=0; i<num; i++) {
			// Headings start at heading-spread and step by spread/5. For example, heading 90 and
			// spread 30 give 60, 66, and so on up to 114.
			double hDeg = headingDeg-spreadDeg+(spreadDeg*2)*((double)i/num);
			double hr = Math.toRadians(hDeg);
			particles.add(new Particle(pos.clone(), new Vec2((float)Math.cos(hr)*speed, (float)Math.sin(hr)*speed)));
		}
	}
	
	@Override
	public void simulate() {
		timer--;
		
		for(Particle p : particles) {
			p.update();
		}
	}
	
	@Override
	public boolean shallBeRemoved() {
		if(timer<0) return true;
		return false;
	}
	
	@Override
	public void render() {
		
		for(Particle p : particles) {
			Vec3 center = new Vec3(p.pos.x, p.pos.y, 0);
			
			for(int i=0; i<20; i++) {
				double a1 = Math.random()*Math.PI*2;
				double a2 = Math.random()*Math.PI*2;
				double r = Math.random()*size/2;
				
				Vec3 col = new Vec3((float)Math.random());
				
				// The sine and cosine terms give a unit-length direction, so after scaling by size
				// the spike tip lies exactly size away from the particle.
				Vec3 out = new Vec3((float)(Math.sin(a1)*Math.sin(a2)),(float)(Math.cos(a1)*Math.sin(a2)),(float)Math.cos(a2));
				out = out.multiply(size);
				out = center.add(out);
				
				// Passing out for both lower corners collapses the quad to a triangle. Its second
				// corner sits near center, offset mostly along x by up to r.
				Quad.renderQuad(center, center.add(new Vec3((float)(Math.random()*r), (float)(Math.random()*r*0.1), (float)(Math.random()*r*0.1))), out, out, col);
			}
		}
	}

}
