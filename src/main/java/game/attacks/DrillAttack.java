/*
 * Drill attack that stays on the owning player and damages at most one overlapping enemy per tick,
 * for 1 point each tick. The constructor places the hit square and plays the drill sound. Each
 * update advances tick, re-centers the square on the player and checks enemies. render draws a
 * spinning cone of colored triangles whose rotation follows tick.
 */
package game.attacks;

import game.figureRender.Quad;
import game.main.Main;
import game.main.Player;
import game.sound.Sound;
import game.util.Rect;
import game.util.Vec3;

public class DrillAttack extends Attack {

    private float size = 1f;

    private boolean soundPlayed = false;

    public DrillAttack(Player player) {
        super(player);

        setHitRect();

        damage = 1;

        Main.SOUND.play(Sound.DRILL);
    }

    /**
     * Centers the square horizontally on the player, bottom at the player's feet. For example,
     * pos.x=3 with width 1 and size 1 gives x=3.0, spanning 3 to 4 around the player's center at
     * 3.5.
     */
    private void setHitRect() {
        hitRect = new Rect(
                player.getPos().x + (player.getCollisionRect().w / 2f) - (size / 2f),
                player.getPos().y,
                size,
                size
        );
    }

    private int tick = 0;

    private static Vec3[] COLORS = {Vec3.RED, Vec3.GREEN, Vec3.BLUE};

    @Override
    public void render() {
        int i = 0;
        // Steps by PI/22.5 (8 degrees) from 0 up to 2*PI, about 45 segments, each shifted by
        // tick*0.1 radians so the cone turns as tick grows.
        for (double aBase = 0; aBase <= 2 * Math.PI; aBase += Math.PI / 22.5) {
            double a = aBase + tick * 0.1f;

            // Segment colors cycle red, green, blue by index.
            Vec3 col = COLORS[i % COLORS.length];

            double da = Math.PI / 22.5;

            Vec3 bot = new Vec3(hitRect.x + size / 2f,
                    hitRect.y - 0.5f,
                    0
            );

            Vec3 top1 = (
                    new Vec3(
                            (float) (Math.cos(a) * size),
                            hitRect.y + size,
                            (float) (Math.sin(a) * size)
                    ))
                    .add(new Vec3(hitRect.x + size / 2f, 0, 0));

            Vec3 top2 = (
                    new Vec3(
                            (float) (Math.cos(a + da) * size),
                            hitRect.y + size,
                            (float) (Math.sin(a + da) * size)
                    ))
                    .add(new Vec3(hitRect.x + size / 2f, 0, 0));

            Vec3 center = new Vec3(
                    hitRect.x + size / 2f,
                    hitRect.y + size,
                    0
            );

            // Passing bot twice collapses the quad into a triangle from the tip, half a unit below
            // the square, up to two neighboring rim points.
            Quad.renderQuad(
                    bot,
                    bot,
                    top1,
                    top2,
                    col
            );

            // The same collapse with center fills the top cap of the cone at height hitRect.y +
            // size.
            Quad.renderQuad(
                    center,
                    center,
                    top1,
                    top2,
                    col
            );

            i++;
        }
    }

    @Override
    public void update(Player[] players) {
        tick++;

        setHitRect();

        // The break stops after the first enemy hit, so later overlapping enemies take no damage
        // that tick.
        for (Player p : players)
            if (p.isEnemyTo(player))
                if (p.getCollisionRect().intersects(hitRect)) {

                    p.takeDamage(damage, player);

                    break;
                }
    }
}
