/*
 * Base for attacks owned by one player, holding a hit rectangle, a damage value and a removal
 * flag. Subclasses fill hitRect and override update to hit enemies and render to draw themselves.
 */
package game.attacks;

import game.figureRender.Box;
import game.main.Player;
import game.util.Rect;
import game.util.Vec3;

public abstract class Attack {

    protected Player player;

    protected boolean shallBeRemoved = false;

    public boolean shallBeRemoved() {
        return shallBeRemoved;
    }

    protected Rect hitRect;

    public double damage;

    public Attack(Player player) {
        this.player = player;
    }

    public void drawHitbox() {
        // Draws the hit rectangle as a thin red box at z=0; hitRect must already be set by a
        // subclass.
        Box.renderBoxCorner(new Vec3( hitRect.x, hitRect.y, 0 ), new Vec3( hitRect.w, hitRect.h, 0.1f ), Vec3.RED);
    }

    public void update(Player[] players) {}

    public void render() {}

}
