/*
 * Base type for game objects with a 2D position, velocity, hit box and the map blocks they touch.
 * hitBox and both map blocks are never assigned here, so they stay null until a subclass sets
 * them.
 */
package game.main;

import game.map.MapBlock;
import game.util.Rect;
import game.util.Vec2;

public abstract class Entity {
    
    protected Vec2 pos;
    
    protected Rect hitBox;
    
    protected Vec2 vel = new Vec2();
    
    protected MapBlock mapBlock;
    protected MapBlock mapBlockDown;
    
    public Entity(Vec2 pos) {
        // Keeps the given Vec2 itself rather than a copy.
        this.pos = pos;
    }
    
    public Entity() {
        this.pos = new Vec2();
    }
    
    /**
     * Straight-line distance in the x-y plane, from each entity's getPos.
     */
    public double disTo(Entity e) {
        double dx = pos.x - e.getPos().x;
        double dy = pos.y - e.getPos().y;
        return Math.sqrt(dx * dx + dy * dy);
    }
    
    public Vec2 getPos() { return pos; }
    public Rect getCollisionRect() { return hitBox; }
    
    public Vec2 getVel() { return vel; }
    
    public MapBlock getMapBlock() { return mapBlock; }    
    public MapBlock getMapBlockDown() { return mapBlockDown; } 
}
