/*
 * Checks intersects against a block spanning y -7 to -5. A rect from -5.5 overlaps it, ones
 * starting exactly at y -5 or at x 10 only touch, and one from -4.99 lies clear.
 */
package game.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class RectTest {

	@Test
	void overlapCountsAndTouchingEdgesDoNot() {
		Rect block = new Rect(-10, -7, 20, 2);
		assertTrue(block.intersects(new Rect(0, -5.5f, 1, 2)));
		assertTrue(new Rect(-11, -8, 30, 5).intersects(block));
		assertFalse(block.intersects(new Rect(0, -5, 1, 2)));
		assertFalse(block.intersects(new Rect(10, -6, 1, 1)));
		assertFalse(block.intersects(new Rect(0, -4.99f, 1, 2)));
	}
}
