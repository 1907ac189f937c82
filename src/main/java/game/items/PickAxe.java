/*
 * Draws a pick axe item as a grid of small colored boxes, either lying in the world or held by a
 * player. render builds the grid at pos and adds extra rotations when player is set. renderOnModel
 * moves pos to the origin for the length of one render call, so the same drawing lands relative to
 * the model's current transform. Using the item does nothing.
 */
package game.items;

import game.figureRender.Box;
import game.main.Game;
import game.map.GameMap;
import game.util.Vec2;
import game.util.Vec3;

import org.lwjgl.opengl.GL11;

public class PickAxe extends Item {
    
    public PickAxe(Vec2 pos, Game game, GameMap map) {
        super(pos, game, map);
        this.canBeThrown = true;
        this.size = 0.2f;
        this.swingable = true;
        this.canBeUsed = false;
    }
    
    /**
     * A to D are the cell colors handed to Box.renderBox, and __ is null so that empty cells in
     * the grid read as blanks.
     */
    Vec3 A = new Vec3(0.5f, 0.3f, 0);
    Vec3 B = new Vec3(0.4f, 0.2f, 0);
    Vec3 C = new Vec3(0.5f);
    Vec3 D = new Vec3(0.2f);
    Vec3 __ = null;
    // Voxel sprite of the pick axe; null entries are empty cells
    Vec3 [][] pixels = {
        { __, __, __, __, D, D, D, D, D, D, __, __, __ },
        { __, __, __, D, C, C, C, C, C, C, B, A, __ },
        { __, __, __, __, D, D, D, D, C, C, A, B, __ },
        { __, __, __, __, __, __, __, __, B, C, C, D, __ },
        { __, __, __, __, __, __, __, B, A, B, C, C, D },
        { __, __, __, __, __, __, B, A, B, __, D, C, D },
        { __, __, __, __, __, B, A, B, __, __, D, C, D },
        { __, __, __, __, B, A, B, __, __, __, D, C, D },
        { __, __, __, B, A, B, __, __, __, __, D, C, D },
        { __, __, B, A, B, __, __, __, __, __, __, D, __ },
        { __, B, A, B, __, __, __, __, __, __, __, __, __ },
        { B, A, B, __, __, __, __, __, __, __, __, __, __ },
        { A, B, __, __, __, __, __, __, __, __, __, __, __ },
    };
    
    @Override
    public void render() {
        // Skipping the whole draw on blinking frames makes the item flicker while isBlinking is
        // true.
        if (isBlinking()) return;
        if (owner == null) renderWhiteArrow();
        GL11.glPushMatrix();
        
        // Places the grid origin at the item's horizontal center and its top edge, pos.y plus the
        // 0.2 size.
        GL11.glTranslatef(pos.x + size / 2, pos.y + size, 0f);
        
        // A held pick axe is shifted down 0.3 and turned by four rotations, ending with a 45
        // degree tilt about z.
        if (player != null) {
            GL11.glTranslatef(0f, -0.3f, 0f);
            GL11.glRotatef(-90, 0f, 1f, 0f);
            GL11.glRotatef(180, 0f, 0f, 1f);
            GL11.glRotatef(180, 1f, 0f, 0f);
            GL11.glRotatef(45, 0f, 0f, 1f);
        }
        // This local size shadows the 0.2 field: each cell is 0.05 wide, so the 13 cells span
        // 0.65.
        float size = 0.05f;
        // Row index x becomes the x offset and column y becomes the y offset, so pixels[12][0] is
        // drawn at (0.6, 0, 0).
        for (int x = 0; x < pixels.length; x++)
            for (int y = 0; y < pixels[x].length; y++)
                if (pixels[x][y] != null)
                    Box.renderBox(new Vec3(size * x, size * y, 0f), new Vec3(size), pixels[x][y]);
        
        GL11.glPopMatrix();
    }
    
    @Override
    public void renderOnModel() {
        GL11.glPushMatrix();
        // pos is zeroed so that render's translate adds only the size offsets, then restored so
        // the world position survives.
        Vec2 realpos = pos.clone();
        pos = new Vec2(0f);

        GL11.glTranslatef(-size / 2.f + 0.1f, -size / 2.f - 0.4f, 0.4f);
        
        render();

        pos = realpos;
        GL11.glPopMatrix();
    }
    
    @Override
    public void playerUse() {
        
    }
    
}
