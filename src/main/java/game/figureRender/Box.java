/*
 * Draws boxes in immediate-mode OpenGL around a centre point, with each of the six faces either
 * textured or flat-coloured. It also holds the game's texture IDs as static fields, which are
 * loaded when the class initialises. Instances store a size and a per-face ID list and draw
 * through the same static renderBox as the other helpers. The corner variants shift a corner
 * position to the centre that renderBox expects. A face slot of -1 means the face is coloured
 * instead, darkened by a fixed per-face factor between 0.8 and 1.
 */
package game.figureRender;

import game.util.Vec3;

import java.io.IOException;

import org.lwjgl.opengl.GL11;
import org.newdawn.slick.Color;
import org.newdawn.slick.opengl.Texture;
import org.newdawn.slick.opengl.TextureLoader;
import org.newdawn.slick.util.ResourceLoader;

public class Box {
	/**
	 * Holds the most recent successful load. initTexture reads its ID after every attempt, so it
	 * also serves as the fallback when a load fails.
	 */
	static public Texture texture;
	/**
	 * Full extents: renderBox places the vertices at ±dim/2 around the given centre.
	 */
	Vec3 dim;
	/**
	 * Six IDs, one per face in renderBox order: +y, -y, +z, -z, -x, +x.
	 */
	public int textureIDs[];

	public Box(int[] textureIDs, Vec3 dim) {
		this.dim = dim;
		this.textureIDs = textureIDs;
	}

	/**
	 * Loads game/textures/<fileName> as PNG and returns its OpenGL ID. Slick's TextureLoader
	 * uploads to the current GL context, so this class must not be first touched before the
	 * display exists. If loading throws IOException, the previously loaded texture's ID is
	 * returned. On the very first call texture is still null, so getTextureID throws.
	 */
	public static int initTexture(String fileName) {
		try {
			texture = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream("game/textures/" + fileName));

			System.out.println("Texture loaded: " + texture);
			System.out.println(">> Image width: " + texture.getImageWidth());
			System.out.println(">> Image height: " + texture.getImageHeight());
			System.out.println(">> Texture width: " + texture.getTextureWidth());
			System.out.println(">> Texture height: " + texture.getTextureHeight());
			System.out.println(">> Texture ID: " + texture.getTextureID());

		} catch (IOException e) {
			System.out.println("Texture " + fileName);
			e.printStackTrace();
		}
		return texture.getTextureID();
	}

	/**
	 * These fields load in declaration order during class initialisation. A failed load returns
	 * the previously loaded texture's ID, so two fields can end up sharing one ID.
	 */
	public static int gabenFace = initTexture("gabenFace_NR.png");
	public static int sky = initTexture("space2.png");
	public static int billys = initTexture("billys2.png");
	public static int jolt = initTexture("jolt.png");
	public static int smoke = initTexture("smoke.png");
	public static int joltLava = initTexture("joltLava.png");
	public static int debug = initTexture("debug.png");

	public static int helm = initTexture("helm.png");
	public static int horns = initTexture("horns.png");
	public static int crt = initTexture("crt.png");
	public static int troll = initTexture("troll.png");
	public static int platformMetal = initTexture("platform_metal.png");
	public static int joltItem = initTexture("joltItem.png");
	public static int pacBoot = initTexture("pac_boot.png");

	public static int speakerMid = initTexture("speaker_mid.png");
	public static int speakerMain = initTexture("speaker_main.png");

	public static int arcadeMain = initTexture("arcade_main.png");
	public static int arcadeTop = initTexture("arcade_top.png");
	public static int arcadeBot = initTexture("arcade_bot.png");
	public static int arcadeGame = initTexture("arcade_game.png");
	public static int arcadeGame2 = initTexture("arcade_game2.png");
	public static int datortrashScreen = initTexture("datortrash_screen.png");
	public static int joltScreen = initTexture("jolt_screen.png");
	public static int skyFract = initTexture("sky_fract.png");
	public static int demoSky = initTexture("demo_sky.png");
	public static int birdieEye = initTexture("birdie_eye.png");
	public static int grass = initTexture("grass.png");
	public static int skyClouds = initTexture("sky.png");
	public static int shield = initTexture("shield.png");
	public static int tunnel = initTexture("tunnel.png");
	public static int prisPall = initTexture("prispall.png");

	// STEVE THE HEAD TEXTURES
	public static int steveHeadFront = initTexture("steve_head_front.png");
	public static int steveHeadSide1 = initTexture("steave_head_side1.png");
	public static int steveHeadSide2 = initTexture("steave_head_side2.png");
	public static int steveHeadHair = initTexture("steave_head_hair.png");
	public static int steveHeadUnder = initTexture("steave_head_under.png");

	// Kontroller
	public static int kontroller = initTexture("kontroller.png");

	public static int white = initTexture("white.png");

	/**
	 * All entries are -1, so every face is flat-coloured. One array is shared by every call to
	 * renderBox(pos, dim, color).
	 */
	static int nullList[] = { -1, -1, -1, -1, -1, -1 };

	/**
	 * Untextured faces of an instance are drawn green.
	 */
	public void render(Vec3 pos) {
		renderBox(pos, dim, Vec3.GREEN, textureIDs);
	}

	public static void renderBoxCorner(Vec3 cornerPos, Vec3 dim, Vec3 color) {
		// Shifts the minimum corner by half of dim to reach the centre: corner (0,0,0) with dim
		// (2,4,6) is drawn centred at (1,2,3).
		renderBox(new Vec3(cornerPos.x + dim.x / 2, cornerPos.y + dim.y / 2, cornerPos.z + dim.z / 2), dim, color);
	}

	public static void renderBoxCorner(Vec3 cornerPos, Vec3 dim, Vec3 color, int[] textureIDs) {
		renderBox(new Vec3(cornerPos.x + dim.x / 2, cornerPos.y + dim.y / 2, cornerPos.z + dim.z / 2), dim, color,
				textureIDs);
	}

	public static void renderBox(Vec3 pos, Vec3 dim, Vec3 color) {
		renderBox(pos, dim, color, nullList);
	}
	
	/**
	 * All six faces get tex, so cyan shows only when tex is -1.
	 */
	public static void renderBox(Vec3 pos, Vec3 dim, int tex) {
		renderBox(pos, dim, Vec3.CYAN, new int[] {tex, tex, tex, tex, tex, tex});
	}

	public static void renderBox(Vec3 pos, Vec3 dim, Vec3 color, int[] textureIDs) {
		// Pushing and popping the current matrix keeps the translation below from leaking into the
		// caller's transforms.
		GL11.glPushMatrix();
		GL11.glColor3f(1, 0, 0);
		GL11.glTranslatef(pos.x, pos.y, pos.z);
		// textureIDs needs at least six entries, or an ArrayIndexOutOfBoundsException is thrown
		// partway through drawing. A textured face binds white, so it ignores color and gets no
		// shading. An untextured top face uses color unscaled.
		if (textureIDs[0] != -1) {
			Color.white.bind();
			GL11.glBindTexture(GL11.GL_TEXTURE_2D, textureIDs[0]);
		} else {
			GL11.glColor3f(color.x, color.y, color.z);
		}
		// Top face (y = +dim.y/2). Texture u runs along +x and v along +z.
		GL11.glBegin(GL11.GL_QUADS);
			GL11.glTexCoord2f(1, 0);
			GL11.glVertex3f(dim.x / 2, dim.y / 2, -dim.z / 2);

			GL11.glTexCoord2f(0, 0);
			GL11.glVertex3f(-dim.x / 2, dim.y / 2, -dim.z / 2);

			GL11.glTexCoord2f(0, 1);
			GL11.glVertex3f(-dim.x / 2, dim.y / 2, dim.z / 2);

			GL11.glTexCoord2f(1, 1);
			GL11.glVertex3f(dim.x / 2, dim.y / 2, dim.z / 2);
		GL11.glEnd();
		// Unbinding after every face keeps the next face, if untextured, from being drawn with
		// this texture.
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, 0);

		// Bottom face (y = -dim.y/2), darkened to 80% when untextured.
		if (textureIDs[1] != -1) {
			Color.white.bind();
			GL11.glBindTexture(GL11.GL_TEXTURE_2D, textureIDs[1]);
		} else {
			GL11.glColor3f(color.x * 0.8f, color.y * 0.8f, color.z * 0.8f);
		}
		GL11.glBegin(GL11.GL_QUADS);
			GL11.glTexCoord2f(1, 0);
			GL11.glVertex3f(dim.x / 2, -dim.y / 2, dim.z / 2);

			GL11.glTexCoord2f(0, 0);
			GL11.glVertex3f(-dim.x / 2, -dim.y / 2, dim.z / 2);

			GL11.glTexCoord2f(0, 1);
			GL11.glVertex3f(-dim.x / 2, -dim.y / 2, -dim.z / 2);

			GL11.glTexCoord2f(1, 1);
			GL11.glVertex3f(dim.x / 2, -dim.y / 2, -dim.z / 2);
		GL11.glEnd();
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, 0);

		// +z face, darkened to 90% when untextured.
		if (textureIDs[2] != -1) {
			Color.white.bind();
			GL11.glBindTexture(GL11.GL_TEXTURE_2D, textureIDs[2]);
		} else {
			GL11.glColor3f(color.x * 0.9f, color.y * 0.9f, color.z * 0.9f);
		}
		GL11.glBegin(GL11.GL_QUADS);
			GL11.glTexCoord2f(1, 1);
			GL11.glVertex3f(dim.x / 2, -dim.y / 2, dim.z / 2);

			GL11.glTexCoord2f(0, 1);
			GL11.glVertex3f(-dim.x / 2, -dim.y / 2, dim.z / 2);

			GL11.glTexCoord2f(0, 0);
			GL11.glVertex3f(-dim.x / 2, dim.y / 2, dim.z / 2);

			GL11.glTexCoord2f(1, 0);
			GL11.glVertex3f(dim.x / 2, dim.y / 2, dim.z / 2);
		GL11.glEnd();
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, 0);

		// -z face, darkened to 80% when untextured.
		if (textureIDs[3] != -1) {
			Color.white.bind();
			GL11.glBindTexture(GL11.GL_TEXTURE_2D, textureIDs[3]);
		} else {
			GL11.glColor3f(color.x * 0.8f, color.y * 0.8f, color.z * 0.8f);
		}
		GL11.glBegin(GL11.GL_QUADS);
			GL11.glTexCoord2f(1, 0);
			GL11.glVertex3f(dim.x / 2, -dim.y / 2, -dim.z / 2);

			GL11.glTexCoord2f(0, 0);
			GL11.glVertex3f(-dim.x / 2, -dim.y / 2, -dim.z / 2);

			GL11.glTexCoord2f(0, 1);
			GL11.glVertex3f(-dim.x / 2, dim.y / 2, -dim.z / 2);

			GL11.glTexCoord2f(1, 1);
			GL11.glVertex3f(dim.x / 2, dim.y / 2, -dim.z / 2);
		GL11.glEnd();
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, 0);

		// -x face, darkened to 95% when untextured.
		if (textureIDs[4] != -1) {
			Color.white.bind();
			GL11.glBindTexture(GL11.GL_TEXTURE_2D, textureIDs[4]);
		} else {
			GL11.glColor3f(color.x * 0.95f, color.y * 0.95f, color.z * 0.95f);
		}
		GL11.glBegin(GL11.GL_QUADS);
			GL11.glTexCoord2f(1, 0);
			GL11.glVertex3f(-dim.x / 2, -dim.y / 2, -dim.z / 2);

			GL11.glTexCoord2f(0, 0);
			GL11.glVertex3f(-dim.x / 2, dim.y / 2, -dim.z / 2);

			GL11.glTexCoord2f(0, 1);
			GL11.glVertex3f(-dim.x / 2, dim.y / 2, dim.z / 2);

			GL11.glTexCoord2f(1, 1);
			GL11.glVertex3f(-dim.x / 2, -dim.y / 2, dim.z / 2);
		GL11.glEnd();
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, 0);

		// +x face at 85%. The differing factors let adjacent untextured faces be told apart
		// without lighting.
		if (textureIDs[5] != -1) {
			Color.white.bind();
			GL11.glBindTexture(GL11.GL_TEXTURE_2D, textureIDs[5]);
		} else {
			GL11.glColor3f(color.x * 0.85f, color.y * 0.85f, color.z * 0.85f);
		}
		GL11.glBegin(GL11.GL_QUADS);
			GL11.glTexCoord2f(1, 0);
			GL11.glVertex3f(dim.x / 2, -dim.y / 2, -dim.z / 2);

			GL11.glTexCoord2f(0, 0);
			GL11.glVertex3f(dim.x / 2, dim.y / 2, -dim.z / 2);

			GL11.glTexCoord2f(0, 1);
			GL11.glVertex3f(dim.x / 2, dim.y / 2, dim.z / 2);

			GL11.glTexCoord2f(1, 1);
			GL11.glVertex3f(dim.x / 2, -dim.y / 2, dim.z / 2);
		GL11.glEnd();
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, 0);
		GL11.glPopMatrix();
	}
}
