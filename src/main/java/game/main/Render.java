package game.main;

import game.util.Vec3;

import java.util.HashMap;

import org.lwjgl.LWJGLException;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.glu.GLU;
import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.UnicodeFont;
import org.newdawn.slick.font.effects.ColorEffect;
import org.newdawn.slick.opengl.TextureImpl;

/**
 * Opens the LWJGL window, sets the view from the camera each frame and draws text and images in
 * window pixels over the 3D scene.
 */
public class Render {

	private String title;
	private Camera camera;
	private int width, height;
	private boolean fullscreen;

	private HashMap<String, UnicodeFont> fonts = new HashMap<>();

	public Render(String title, Camera camera, int width, int height, boolean fullscreen) {
		this.title = title;
		this.camera = camera;
		this.width = width;
		this.height = height;
		this.fullscreen = fullscreen;
	}

	public void init() {
		try {
			Display.setTitle(title);
			Display.setDisplayMode(findDisplayMode());
			Display.setFullscreen(fullscreen);
			Display.create();
		} catch (LWJGLException e) {
			throw new IllegalStateException("could not open the window", e);
		}

		GL11.glViewport(0, 0, width, height);
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glLoadIdentity();
		// The sky box is 2000 units across.
		GLU.gluPerspective(45f, width / (float) height, 0.1f, 5000f);
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glLoadIdentity();

		GL11.glEnable(GL11.GL_DEPTH_TEST);
		GL11.glDepthFunc(GL11.GL_LEQUAL);
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		GL11.glDisable(GL11.GL_CULL_FACE);
	}

	/**
	 * A fullscreen window takes a mode the screen offers at that size; a window takes any size.
	 */
	private DisplayMode findDisplayMode() throws LWJGLException {
		if (fullscreen) {
			for (DisplayMode mode : Display.getAvailableDisplayModes()) {
				if (mode.getWidth() == width && mode.getHeight() == height && mode.isFullscreenCapable()) {
					return mode;
				}
			}
		}
		return new DisplayMode(width, height);
	}

	public void beginRender() {
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
		GL11.glLoadIdentity();
		// The inverse of Camera.getDirectionVector: it turns about x, then about y.
		GL11.glRotatef(-camera.rot.x, 1, 0, 0);
		GL11.glRotatef(-camera.rot.y, 0, 1, 0);
		GL11.glTranslatef(-camera.pos.x, -camera.pos.y, -camera.pos.z);
	}

	public void endRender() {
		Display.update();
		Display.sync(60);
	}

	/**
	 * Glyphs go on as many pages as the size needs, for ASCII and the Swedish letters.
	 */
	public void addFont(String name, java.awt.Font font) {
		UnicodeFont unicodeFont = new UnicodeFont(font);
		unicodeFont.getEffects().add(new ColorEffect());
		unicodeFont.addAsciiGlyphs();
		unicodeFont.addGlyphs(0xA0, 0xFF);
		unicodeFont.setDisplayListCaching(false);
		try {
			unicodeFont.loadGlyphs();
		} catch (SlickException e) {
			throw new IllegalStateException("could not load font " + name, e);
		}
		// Loading the glyph pages turns texturing off.
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		fonts.put(name, unicodeFont);
	}

	public void drawString(int x, int y, String text, Vec3 colour, String font) {
		begin2D();
		// Slick skips binding a texture it thinks is still bound, but the game binds its own.
		TextureImpl.unbind();
		fonts.get(font).drawString(x, y, text, new Color(colour.x, colour.y, colour.z));
		end2D();
	}

	public void drawString(int x, int y, String text, Vec3 colour, Vec3 shadow, String font) {
		drawString(x + 2, y + 2, text, shadow, font);
		drawString(x, y, text, colour, font);
	}

	public void drawImage(int x, int y, int w, int h, int textureID) {
		begin2D();
		Color.white.bind();
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, textureID);
		GL11.glBegin(GL11.GL_QUADS);
		GL11.glTexCoord2f(0, 0);
		GL11.glVertex2f(x, y);
		GL11.glTexCoord2f(1, 0);
		GL11.glVertex2f(x + w, y);
		GL11.glTexCoord2f(1, 1);
		GL11.glVertex2f(x + w, y + h);
		GL11.glTexCoord2f(0, 1);
		GL11.glVertex2f(x, y + h);
		GL11.glEnd();
		end2D();
	}

	/**
	 * Window pixels, origin top left and y down. What is drawn lies at mid depth, in front of the
	 * scene whether that is drawn before or after; transparent texels leave the depth alone.
	 */
	private void begin2D() {
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glPushMatrix();
		GL11.glLoadIdentity();
		GL11.glOrtho(0, width, height, 0, -1, 1);
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glPushMatrix();
		GL11.glLoadIdentity();
		GL11.glEnable(GL11.GL_ALPHA_TEST);
		GL11.glAlphaFunc(GL11.GL_GREATER, 0);
	}

	private void end2D() {
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, 0);
		GL11.glDisable(GL11.GL_ALPHA_TEST);
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glPopMatrix();
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glPopMatrix();
	}
}
