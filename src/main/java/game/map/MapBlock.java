/*
 * A rectangular piece of level geometry, solid or a one-way platform, positioned relative to its
 * owning map part. It keeps the rectangle from the previous tick so getDx and getDy can report how
 * far the block moved during the last tick. simulate takes that snapshot, so any movement in a
 * tick must come after it for the delta to show.
 */
package game.map;

import game.figureRender.Box;
import game.main.Entity;
import game.util.Rect;
import game.util.Vec3;

public class MapBlock
{

    protected Rect hitRect;
    protected Rect prevHitRect;
    /**
     * Never reassigned; holds the rectangle the block was built with.
     */
    final protected Rect startHitRect;
    protected float dx;
    protected float dy;
    protected boolean platform;

    public MapBlock(float x, float y, float w, float h, boolean platform)
    {
        hitRect = new Rect(x, y, w, h);
        prevHitRect = new Rect(x, y, w, h);
        startHitRect = new Rect(x, y, w, h);
        this.platform = platform;
    }

    public void simulate(int simulationTick)
    {
        prevHitRect = hitRect.clone();

    }

    public Rect getHitRect()
    {
        return hitRect;
    }

    public void render()
    {
        Rect r = getHitRect();
        // Drawn 4 deep, centred on z = 0.
        Box.renderBoxCorner(new Vec3(r.x, r.y, -2), new Vec3(r.w, r.h, 4), Vec3.BROWN);
    }

    public float getDx()
    {
        return hitRect.x - prevHitRect.x;
    }

    public float getDy()
    {
        return hitRect.y - prevHitRect.y;
    }

    public boolean collides(Entity entity, int posx, int posy)
    {
        // Block coordinates are local to the part, so the part offset is added before testing.
        Rect transRect = new Rect(hitRect.x + posx, hitRect.y + posy, hitRect.w, hitRect.h);
        if (!platform) {
            return transRect.intersects(entity.getCollisionRect());
        } else {
            // Only collide if entity falls from above
            if (entity.getVel().y > 0) {
                return false;
            }
            // Not with the platform the entity already stands on
            if (entity.getMapBlockDown() == this) {
                return false;
            }
            Rect er = entity.getCollisionRect();
            if (transRect.intersects(entity.getCollisionRect()) && er.y >= transRect.y) {
                return true;
            }
        }
        return false;
    }

    public boolean intersects(Entity entity, int posx, int posy)
    {
        Rect transRect = new Rect(hitRect.x + posx, hitRect.y + posy, hitRect.w, hitRect.h);
        return transRect.intersects(entity.getCollisionRect());
    }

    public boolean isPlatform()
    {
        return platform;
    }

}
