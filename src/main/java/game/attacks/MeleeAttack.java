/*
 * A punch whose hit square is placed r units from the player's center along headingDeg, dealing 10
 * damage. The constructor plays the miss sound. update re-places the square and, on the first
 * overlapping enemy, sets the removal flag, deals damage and plays the punch sound once.
 */
package game.attacks;

import game.main.Main;
import game.main.Player;
import game.sound.Sound;
import game.util.Rect;
import game.util.Vec2;

public class MeleeAttack extends Attack {

    double headingDeg;

    float r = 0.5f;
    float size = 1f;

    private boolean soundPlayed = false;

    public MeleeAttack(Player player, double headingDeg) {
        super(player);

        this.headingDeg = headingDeg ;

        setHitRect();

        damage = 10;

        Main.SOUND.play(Sound.PUNCH_MISS);
    }

    /**
     * With heading 0 and center (2,1), the offset is (0.5,0), giving a square from x 2.0 to 3.0
     * and y 1 to 2. The point is the square's bottom middle, not its center.
     */
    private void setHitRect() {
        Vec2 center = player.getCenter();

        Vec2 hitRectPos = new Vec2(
                (float) Math.cos(Math.toRadians(headingDeg)) * r,
                (float) Math.sin(Math.toRadians(headingDeg)) * r
        );

        hitRectPos = center.add(hitRectPos);

        hitRect = new Rect(
                hitRectPos.x - size / 2f,
                hitRectPos.y,
                size,
                size
        );
    }

    @Override
    public void update(Player[] players) {

        setHitRect();

        for (Player p : players)
            if (p.isEnemyTo(player))
                if (p.getCollisionRect().intersects(hitRect)) {

                    // The flag is set before damage is dealt, and soundPlayed guards the punch
                    // sound should update run again.
                    shallBeRemoved = true;

                    p.takeDamage(damage, player);

                    if (!soundPlayed) {
                        soundPlayed = true;
                        Main.SOUND.play(Sound.PUNCH);
                    }

                    break;
                }
    }
}
