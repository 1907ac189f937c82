/*
 * A group of map blocks placed at an integer offset in the level. It forwards simulate and render
 * to each block and answers collision and extent queries in level coordinates by adding its offset
 * to the blocks' local rectangles.
 */
package game.map;

import game.main.Entity;

import java.util.ArrayList;

public abstract class MapPart
{

    protected int posx, posy;
    protected ArrayList<MapBlock> mapBlocks = new ArrayList<>();

    public MapPart(int posx, int posy)
    {
        this.posx = posx;
        this.posy = posy;
    }

    public void render()
    {
        for (MapBlock mb : mapBlocks) {
            mb.render();
        }
    }

    public void simulate(int simulationTick)
    {
        for (MapBlock mp : mapBlocks) {
            mp.simulate(simulationTick);
        }
    }

    public MapBlock collides(Entity entity)
    {
        // Returns the first matching block in list order, or null.
        for (MapBlock mb : mapBlocks) {
            if (mb.collides(entity, posx, posy)) {
                return mb;
            }
        }
        return null;
    }

    /**
     * Returns the map block that the entity intersects with
     */
    public MapBlock intersects(Entity entity)
    {
        for (MapBlock mb : mapBlocks) {
            if (mb.intersects(entity, posx, posy)) {
                return mb;
            }
        }
        return null;
    }

    public double getBlockMinX()
    {
        // An empty part reports Double.MAX_VALUE here and -Double.MAX_VALUE in getBlockMaxX, so it
        // leaves the level-wide minimum and maximum unchanged.
        double min = Double.MAX_VALUE;
        for (MapBlock mb : mapBlocks) {
            min = Math.min(mb.getHitRect().x + posx, min);
        }
        return min;
    }

    public double getBlockMaxX()
    {
        double max = -Double.MAX_VALUE;
        for (MapBlock mb : mapBlocks) {
            max = Math.max(mb.getHitRect().x + mb.getHitRect().w + posx, max);
        }
        return max;
    }

}
