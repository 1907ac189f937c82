package game.util;

/**
 * An axis-aligned rectangle with (x, y) at its lower left corner.
 */
public class Rect {

	public float x, y, w, h;

	public Rect(float x, float y, float w, float h) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}

	@Override
	public Rect clone() {
		return new Rect(x, y, w, h);
	}

	/**
	 * True when the two overlap by some area; rectangles that only touch at an edge don't.
	 */
	public boolean intersects(Rect r) {
		return x < r.x + r.w && r.x < x + w && y < r.y + r.h && r.y < y + h;
	}
}
