/*
 * A box with random size components in [0, 1) and a random, mostly blue colour, drawn at a
 * position its owner may move.
 */
package game.map;

import game.figureRender.Box;
import game.util.Vec3;

class Cube
{

    Vec3 pos;
    Vec3 size = new Vec3((float) Math.random(), (float) Math.random(), (float) Math.random());
    Vec3 rot = new Vec3();
    Vec3 col = new Vec3((float) Math.random() * 0.1f, (float) Math.random() * 0.1f, (float) Math.random());

    public Cube(Vec3 pos)
    {
        this.pos = pos;
    }

    void render()
    {
        Box.renderBox(pos, size, col);
    }

}
