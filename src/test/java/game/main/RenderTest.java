package game.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import game.TestSupport;
import game.figureRender.Box;
import game.util.Vec3;

import java.nio.ByteBuffer;
import java.util.Arrays;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.junit.jupiter.api.Test;

class RenderTest {

	/** RGB of the window pixel at (x, y), counted from the top left. */
	private static int[] pixel(int x, int y) {
		ByteBuffer b = BufferUtils.createByteBuffer(4);
		GL11.glReadPixels(x, Main.height - 1 - y, 1, 1, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, b);
		return new int[] { b.get(0) & 255, b.get(1) & 255, b.get(2) & 255 };
	}

	/** Each channel on (above 180, faces are shaded) or off (below 40). */
	private static void assertColour(Vec3 expected, int[] p) {
		float[] e = { expected.x, expected.y, expected.z };
		for (int i = 0; i < 3; i++) {
			assertTrue(e[i] == 1 ? p[i] > 180 : p[i] < 40, "pixel " + Arrays.toString(p));
		}
	}

	private static boolean anyWhite(int x0, int y0, int w, int h) {
		for (int x = x0; x < x0 + w; x++) {
			for (int y = y0; y < y0 + h; y++) {
				int[] p = pixel(x, y);
				if (p[0] > 200 && p[1] > 200 && p[2] > 200) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	void viewFollowsTheCameraAndTextStaysInFront() throws Exception {
		Render render = TestSupport.render();
		Camera camera = TestSupport.CAMERA;
		int cx = Main.width / 2, cy = Main.height / 2;

		camera.pos = new Vec3(0, 0, 5);
		camera.rot = new Vec3();
		render.beginRender();
		Box.renderBox(new Vec3(0, 0, 0), new Vec3(2), Vec3.RED);
		assertColour(Vec3.RED, pixel(cx, cy));

		// Turned 90 degrees about y the camera looks along -x, as AnimationMain moves it.
		camera.pos = new Vec3();
		camera.rot = new Vec3(0, 90, 0);
		render.beginRender();
		Box.renderBox(new Vec3(-5, 0, 0), new Vec3(2), Vec3.GREEN);
		assertColour(Vec3.GREEN, pixel(cx, cy));

		// Text over the box, and a box drawn after the text, leave the text on top.
		render.drawString(cx - 20, cy - 30, "MM", Vec3.WHITE, Vec3.BLACK, "MENU_FONT");
		Box.renderBox(new Vec3(-4, 0, 0), new Vec3(1), Vec3.BLUE);
		assertTrue(anyWhite(cx - 20, cy - 30, 60, 60));
		assertColour(Vec3.BLUE, pixel(cx, cy + 50));

		render.drawImage(10, 10, 20, 20, Box.white);
		assertColour(Vec3.WHITE, pixel(20, 20));
		render.endRender();
	}

	@Test
	void aBoxDrawsItsOwnTexturesAndLeavesNoneBound() throws Exception {
		Render render = TestSupport.render();
		TestSupport.CAMERA.pos = new Vec3(0, 0, 5);
		TestSupport.CAMERA.rot = new Vec3();
		render.beginRender();
		int w = Box.white;
		new Box(new int[] { w, w, w, w, w, w }, new Vec3(2)).render(new Vec3());
		assertColour(Vec3.WHITE, pixel(Main.width / 2, Main.height / 2));
		assertEquals(0, GL11.glGetInteger(GL11.GL_TEXTURE_BINDING_2D));
		render.endRender();
	}
}
