/*
 * Moves the camera a little toward a target on each call, so it eases rather than jumps. After a
 * win it flies to a point beside the winner and steps its rotation toward a fixed angle. Otherwise
 * it frames every player inside a box clamped to plus or minus 20 and pulls back as they spread
 * out, and an event can override that target. getDirectionVector turns unit axes by rot.x and then
 * rot.y.
 */
package game.main;

import game.map.events.Datortrash;
import game.map.events.Event;
import game.map.events.JoltEvent;
import game.util.Vec3;

public class Camera {
    public Vec3 pos = new Vec3(0, 0, 0);
    public Vec3 rot = new Vec3(0, 0, 0);

    public Camera() {}
    
    /**
     * Stores the given vectors themselves, so later changes to p or r move the camera too.
     */
    public void update(Vec3 p, Vec3 r) {
        this.pos = p;
        this.rot = r;
    }
    
    /**
     * Rotates v about the x axis by rot.x degrees, then about y by rot.y, and ignores rot.z. For
     * rot (0, 90, 0) and v (1, 0, 0): z = 0·0 − 1·1 = −1 and x = 0·1 + 1·0 = 0, giving (0, 0, −1).
     */
    private Vec3 getDirectionVector(Vec3 v) { 
        Vec3 dv = v.clone();
        Vec3 dv2 = dv.clone();
        dv2.y = (float) (dv.y * Math.cos(Math.toRadians(rot.x)) - dv.z * Math.sin(Math.toRadians(rot.x)));
        dv2.z = (float) (dv.y * Math.sin(Math.toRadians(rot.x)) + dv.z * Math.cos(Math.toRadians(rot.x)));
        dv2.x = dv.x;
        // Copies the x-rotated result so the y rotation reads those values and not fields of dv2
        // it is overwriting.
        dv = dv2.clone();
        dv2.z = (float) (dv.z * Math.cos(Math.toRadians(rot.y)) - dv.x * Math.sin(Math.toRadians(rot.y)));
        dv2.x = (float) (dv.z * Math.sin(Math.toRadians(rot.y)) + dv.x * Math.cos(Math.toRadians(rot.y)));
        dv2.y = dv.y;

        return dv2;
    }
    
    public Vec3 getDirectionVectorX() { return getDirectionVector(new Vec3(1, 0, 0)); }
    public Vec3 getDirectionVectorY() { return getDirectionVector(new Vec3(0, 1, 0)); }
    public Vec3 getDirectionVectorZ() { return getDirectionVector(new Vec3(0, 0, 1)); }

    public void update(Player[] players, Player myPlayer, Player winner, Event currentEvent) {
        if(winner != null){
            Vec3 target = new Vec3();
            Vec3 tr = new Vec3();
            // A heading of 0 puts the camera 3 units to +x of the winner, any other heading 3
            // units to −x. The camera sits 4 above and at a fixed z of 5.
            target.x = winner.getPos().x + ((winner.getHeadingDeg() == 0)? 3 : -3);
            target.y = winner.getPos().y + 4;
            target.z = 5;
            
            //Movement:
            float xyzDistance = (float) Math.sqrt((target.x - pos.x) * (target.x - pos.x) + (target.y - pos.y) * (target.y - pos.y) + (target.z - pos.z) * (target.z - pos.z));
            // Each call covers 10% of the remaining distance. At distance 10 it moves 1, and it
            // stops once within 0.1.
            if (xyzDistance > 0.1f) {   
                Vec3 dir = target.subtract(pos);
                dir = dir.multiply(1f / xyzDistance);
                pos = pos.add(dir.multiply(0.1f * xyzDistance));
            }
            
            //Rotation:
            tr.x = -30;
            tr.y = (winner.getHeadingDeg() == 0)? 30 : -30;
            
            // Rotation moves 0.5 degrees per call and stops inside a ±1 degree band, which is
            // wider than one step, so it settles instead of oscillating.
            if (rot.x > tr.x + 1f)
            rot.x -= 0.5f;

            if (rot.x < tr.x - 1f)
            rot.x += 0.5f;
            // Rotate y
            if (rot.y > tr.y + 1f)
            rot.y -= 0.5f;

            if (rot.y < tr.y - 1f)
            rot.y += 0.5f;
            // Returning here skips player framing and the minimum-z clamp.
            return;
        }
        
        float minz = 15f;
        float minx = Float.MAX_VALUE;
        float miny = Float.MAX_VALUE;
        float maxy = - Float.MAX_VALUE;
        float maxx = - Float.MAX_VALUE;

        for (int i = 0; i < players.length; i++) {
            minx = Math.min(minx, players[i].getPosition().x);
            miny = Math.min(miny, players[i].getPosition().y);
            maxx = Math.max(maxx, players[i].getPosition().x);
            // Adds 1.2 so the box extends above each player's position.
            maxy = Math.max(maxy, players[i].getPosition().y + 1.2f);
        }
        minx = Math.max(minx, -20);
        miny = Math.max(miny, -20);
        maxx = Math.min(maxx, 20);
        maxy = Math.min(maxy, 20);

        // Zoom depth is 1.4 times the larger extent. Players at x 0 and 10 with y 0 give x 0..10
        // and y 0..1.2, so the target is (5, 0.6, 14).
        Vec3 target = new Vec3((minx + maxx) / 2f, (miny + maxy) / 2f, Math.max(maxx - minx,maxy - miny) * 1.4f);

        // A JoltEvent keeps the framed target, and Datortrash uses a fixed overview at z 28.
        // Rotation is reset to zero only when no event runs.
        if (currentEvent != null) {
            if (currentEvent instanceof JoltEvent) {
            } else if (currentEvent instanceof Datortrash) {
                target = new Vec3(0f, 0f, 28f);
            }
        } else {
            rot = new Vec3();
        }

        float xyzDistance = (float) Math.sqrt((target.x - pos.x) * (target.x - pos.x) + (target.y - pos.y) * (target.y - pos.y) + (target.z - pos.z) * (target.z - pos.z));
        // Within 1 unit the camera holds still, and the z floor below is not applied either.
        if (xyzDistance <= 1) return;

        Vec3 dir = target.subtract(pos);
        dir = dir.multiply(1f / xyzDistance);
        // Each call moves 5% of the remaining distance, half the rate used for the winner shot.
        pos = pos.add(dir.multiply(0.05f * xyzDistance));

        // The camera never ends closer than z 15, even for a tightly grouped set of players.
        pos.z = Math.max(pos.z, minz);
    }
}
