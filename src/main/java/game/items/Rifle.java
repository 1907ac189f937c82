/*
 * Laser rifle item drawn from an OBJ mesh that is loaded once into a static field shared by every
 * rifle. Each use spends a round, plays the laser sound and fires a Bullet along the holder's
 * heading, and the tenth use marks the rifle for removal. render draws the mesh at pos, turned
 * when player is set. renderOnModel zeroes pos for one render call so the mesh follows the model's
 * transform.
 */
package game.items;

import game.figureRender.Box;
import game.figureRender.Quad;
import game.main.Game;
import game.main.Main;
import game.map.GameMap;
import game.obj.OBJExtractor;
import game.projectiles.Bullet;
import game.sound.Sound;
import game.util.Vec2;
import game.util.Vec3;

import org.lwjgl.opengl.GL11;

public class Rifle extends Item {
    
    /**
     * Loaded in the static initializer, so the file is read once when the class is first used.
     */
    private static OBJExtractor.OBJ rifle;
    static {
        rifle = new OBJExtractor().loadModel("laser.obj");
    }
    public Rifle(Vec2 pos, Game game, GameMap map) {
        super(pos, game, map);
    }
    private int roundsLeft = 10;
    
    @Override
    public void playerUse() {
        roundsLeft--;
        // The round that reaches zero still fires below, so all 10 rounds are shot before removal.
        if (roundsLeft <= 0)
            shallBeRemoved = true;
        Main.SOUND.play(Sound.LASER);
        // Reads the heading from player, so this needs a player set.
        game.addProjectile(new Bullet(owner, game, (float)player.getHeadingDeg()));
    }

    @Override
    public void render() {
        if (isBlinking()) return;
        if (owner == null) renderWhiteArrow();
        GL11.glPushMatrix();
        // Held rifles are turned 90 degrees about y and z. On the ground the y offset omits the
        // +size used when held.
        if (player != null) {
            GL11.glTranslatef(pos.x + size / 2, pos.y + size, 0f);
            GL11.glRotatef(90, 0f, 1f, 0f);
            GL11.glRotatef(90, 0f, 0f, 1f);
        } else {
            GL11.glTranslatef(pos.x + size / 2, pos.y , 0f);
        }
        
        // Model coordinates are multiplied by 30 to reach world units.
        float scale = 30f;
        
        // OBJ face indices are 1-based; triangles repeat their last vertex
        for (int i = 0; i < rifle.faces.size(); i++) {
            Vec3 topLeft = rifle.vecs.get(rifle.faces.get(i).get(0) - 1);
            Vec3 topRight = rifle.vecs.get(rifle.faces.get(i).get(1) - 1);
            Vec3 botRight = rifle.vecs.get(rifle.faces.get(i).get(2) - 1);
            
            // Scaling is repeated for every vertex on every frame rather than once at load.
            topLeft = topLeft.multiply(scale);
            topRight = topRight.multiply(scale);
            botRight = botRight.multiply(scale);
            Vec3 botLeft = new Vec3();
            if (rifle.faces.get(i).size() == 4) {
                botLeft = rifle.vecs.get(rifle.faces.get(i).get(3) - 1);
                botLeft = botLeft.multiply(scale);
                Quad.renderQuad(topLeft, topRight, botRight, botLeft, Box.helm);
            } else  {
                // Passing botRight twice makes a collapsed quad, which renderQuad draws as the
                // triangle.
                Quad.renderQuad(topLeft, topRight, botRight, botRight, Box.helm);
            }
        }
        
        GL11.glPopMatrix();
    }
    
    @Override
    public void renderOnModel() {
        GL11.glPushMatrix();
        Vec2 realpos = pos.clone();
        pos = new Vec2(0f);
        
        // Fixed offset that puts the rifle at the model's hand, applied before render adds its
        // size offsets.
        GL11.glTranslatef(-0.5f, -1.25f, 0f);
        render();

        pos = realpos;
        GL11.glPopMatrix();
    }
}
