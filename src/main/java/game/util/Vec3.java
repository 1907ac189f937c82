/*
 * Holds three floats used as positions, directions or colours, with named RGB constants, and
 * routes vector arithmetic through the three-float add.
 */
package game.util;

/**
 * A point, direction or RGB colour (0..1). add, subtract, multiply and cross return a new vector
 * and leave both operands alone.
 */
public class Vec3 {

	public static final Vec3 WHITE = new Vec3(1, 1, 1);
	public static final Vec3 BLACK = new Vec3(0, 0, 0);
	public static final Vec3 GRAY = new Vec3(0.5f, 0.5f, 0.5f);
	public static final Vec3 RED = new Vec3(1, 0, 0);
	public static final Vec3 GREEN = new Vec3(0, 1, 0);
	public static final Vec3 BLUE = new Vec3(0, 0, 1);
	public static final Vec3 YELLOW = new Vec3(1, 1, 0);
	public static final Vec3 CYAN = new Vec3(0, 1, 1);
	public static final Vec3 BROWN = new Vec3(0.55f, 0.27f, 0.07f);

	public float x, y, z;

	public Vec3() {
	}

	/**
	 * Sets all three components to one value, so new Vec3(2) is (2, 2, 2).
	 */
	public Vec3(float v) {
		this(v, v, v);
	}

	public Vec3(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	@Override
	public Vec3 clone() {
		return new Vec3(x, y, z);
	}

	public Vec3 add(Vec3 v) {
		return add(v.x, v.y, v.z);
	}

	public Vec3 add(float x, float y, float z) {
		return new Vec3(this.x + x, this.y + y, this.z + z);
	}

	/**
	 * Negates v and adds it: (3, 1, 0) minus (1, 1, 1) gives (2, 0, -1).
	 */
	public Vec3 subtract(Vec3 v) {
		return add(-v.x, -v.y, -v.z);
	}

	public Vec3 multiply(float f) {
		return new Vec3(x * f, y * f, z * f);
	}

	/**
	 * Right-handed: (1, 0, 0) cross (0, 1, 0) gives (0, 0, 1), and swapping the operands flips the
	 * sign.
	 */
	public Vec3 cross(Vec3 v) {
		return new Vec3(y * v.z - z * v.y, z * v.x - x * v.z, x * v.y - y * v.x);
	}
}
