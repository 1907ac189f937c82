package game.util;

/**
 * A point or speed in the plane of the match; add and multiply return a new vector.
 */
public class Vec2 {

	public float x, y;

	public Vec2() {
	}

	public Vec2(float v) {
		this(v, v);
	}

	public Vec2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public Vec2 clone() {
		return new Vec2(x, y);
	}

	public Vec2 add(Vec2 v) {
		return new Vec2(x + v.x, y + v.y);
	}

	public Vec2 multiply(float f) {
		return new Vec2(x * f, y * f);
	}
}
