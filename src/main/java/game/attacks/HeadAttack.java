/*
 * A column that rises from the top of the owning player's head, with its hit square climbing 0.1
 * units per tick. The constructor places the square and plays a sound. Each update advances tick,
 * repositions the square and deals 1 damage to the first overlapping enemy. render fills the space
 * from the head to the square with ten jittered yellow quads that change shape and shade every
 * frame.
 */
package game.attacks;

import game.figureRender.Quad;
import game.main.Main;
import game.main.Player;
import game.sound.Sound;
import game.util.Rect;
import game.util.Vec3;

public class HeadAttack extends Attack {

    private int tick = 0;
    private float size = 1;

    public HeadAttack(Player player) {
        super(player);

        setHitRect();

        damage = 1;

        Main.SOUND.play(Sound.EL);
    }

    /**
     * The square sits at the top of the column. For example, with tick=20 the height is 2, so a
     * player at y=0 with height 2 gets a square at y=4.
     */
    private void setHitRect() {
        hitRect = new Rect(
                player.getPos().x + (player.getCollisionRect().w / 2f) - (size / 2f),
                player.getPos().y + getHeight() + player.getCollisionRect().h,
                size,
                size
        );
    }

    /**
     * Height grows linearly with tick and has no upper limit here.
     */
    public float getHeight() {
        return tick * 0.1f;
    }

    @Override
    public void render() {

        // The column is cut into ten equal slices. For example, with height 2, slice i=3 spans 0.6
        // to 0.8 above the head.
        float parts = 10;

        for (int i = 0; i < parts; i++) {

            float ylow = player.getPos().y + (getHeight() * (i + 0) / parts) + player.getCollisionRect().h;
            float yhigh = player.getPos().y + (getHeight() * (i + 1) / parts) + player.getCollisionRect().h;

            // One random value feeds both red and green, so each slice is a yellow shade with both
            // channels between 0.5 and 1.
            float colorR = (float) Math.random();

            float drawSize = size * 0.4f;

            // Each corner gets fresh random x and z within 0.3 to 0.7 of size. x is offset from
            // hitRect.x, while z stays near the origin.
            Quad.renderQuad(
                    new Vec3(
                            (float) (hitRect.x + (size * 0.3) + Math.random() * drawSize),
                            yhigh,
                            (size * 0.3f) + (float) (Math.random() * drawSize)
                    ),
                    new Vec3(
                            (float) (hitRect.x + (size * 0.3) + Math.random() * drawSize),
                            yhigh,
                            (size * 0.3f) + (float) (Math.random() * drawSize)
                    ),
                    new Vec3(
                            (float) (hitRect.x + (size * 0.3) + Math.random() * drawSize),
                            ylow,
                            (size * 0.3f) + (float) (Math.random() * drawSize)
                    ),
                    new Vec3(
                            (float) (hitRect.x + (size * 0.3) + Math.random() * drawSize),
                            ylow,
                            (size * 0.3f) + (float) (Math.random() * drawSize)
                    ),
                    new Vec3(
                            colorR * 0.5f + 0.5f ,
                            colorR * 0.5f + 0.5f,
                            0
                    )
            );

        }

    }

    @Override
    public void update(Player[] players) {
        tick++;

        setHitRect();

        // Only the first overlapping enemy is damaged per tick, and again on every tick it keeps
        // overlapping.
        for (Player p : players)
            if (p.isEnemyTo(player))
                if (p.getCollisionRect().intersects(hitRect)) {

                    p.takeDamage(damage, player);

                    break;
                }
    }
}
