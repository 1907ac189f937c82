/*
 * Builds one map section out of platform blocks; one of them is an arcade room that draws an
 * animated demo into an offscreen 512x512 texture and shows it on an in-room screen. The
 * constructor adds anonymous MapBlock subclasses to mapBlocks, and each one overrides render. The
 * arcade block also overrides simulate. The arcade block creates its framebuffer, colour texture
 * and depth renderbuffer on its first render call, not in the constructor. Which image its screen
 * shows depends on the map's current event and on how many simulate calls have passed.
 */
package game.map;

import game.figureRender.Box;
import game.figureRender.Quad;
import game.main.Game;
import game.main.Main;
import game.map.events.Datortrash;
import game.map.events.Event;
import game.map.events.JoltEvent;
import game.obj.OBJExtractor;
import game.util.Rect;
import game.util.Vec3;

import java.nio.ByteBuffer;

import org.lwjgl.opengl.GLContext;

import static org.lwjgl.opengl.EXTFramebufferObject.*;
import static org.lwjgl.opengl.GL11.*;
import static org.lwjgl.opengl.GL14.GL_DEPTH_COMPONENT24;

public class TestPart extends MapPart{

	/**
	 * Passes the position to MapPart and registers five blocks; the arcade block keeps using game
	 * to ask for the map's current event on every frame.
	 */
	public TestPart(int posx, int posy, Game game) {
		super(posx, posy);
		
		//arcade room/machine
		mapBlocks.add(new MapBlock(-10, -7, 20, 2, false) {
			// Each block instance loads its own models once. Face entries are 1-based indices into
			// vecs, which is why every lookup below subtracts 1.
			OBJExtractor.OBJ arcade = new OBJExtractor().loadModel("arcade.obj");
			OBJExtractor.OBJ speaker = new OBJExtractor().loadModel("speaker.obj");
			
			// Set after the first render, so the FBO objects are generated only once per block.
			boolean initDone = false;
			
			int colorTextureID;
			int framebufferID;
			int depthRenderBufferID;
			
			// The demo is advanced by this block's simulate and drawn into the FBO by its render.
			Demo demo = new Demo();
			
			// Counts simulate calls since construction; render compares it with
			// MILLIS_TO_TICKS(10000) to decide when the screen switches to the live demo.
			int tick = 0;
			
			@Override
			public void simulate(int simulationTick) {
				demo.simulate(simulationTick);
				tick++;
			}
			
			@Override
			public void render() {
				Rect r = getHitRect();

				// Back shell of the room, from z -6 with depth 8; its height is cut by 0.25 so the
				// strip drawn next fills the last 0.25 of the hit rectangle.
				Box.renderBoxCorner(
						new Vec3(r.x, r.y, -6), 
						new Vec3(r.w, r.h - 0.25f, 8), 
						new Vec3(0.4f, 0.4f, 0.4f),
						new int[]{-1,-1,-1,-1,-1,-1});
				
				// Strip covering the top 0.25 units of the hit rectangle, z from -1 to 1.
				Box.renderBoxCorner(
						new Vec3(r.x, r.y + r.h - 0.25f, -1), 
						new Vec3(r.w, 0.25f, 2), 
						new Vec3(0.4f, 0.3f, 0.5f));

				// Ledge starting 7 units in with width r.w - 10; for this block's width of 20 it
				// spans x+7 to x+17.
				Box.renderBoxCorner(
						new Vec3(r.x + 5 + 2, r.y + r.h - 0.25f, -6), 
						new Vec3(r.w - 10, 1, 2), 
						new Vec3(0.3f));

				// Only prints a warning; the setup below still runs.
				if (!GLContext.getCapabilities().GL_EXT_framebuffer_object)
					System.out.println("No FBO support! (render to texture)");

				if(!initDone) {
					//frame buffer init.
					framebufferID = glGenFramebuffersEXT();

					//create color texture for framebufferID
					colorTextureID = glGenTextures();

					//create render buffer for depth
					depthRenderBufferID = glGenRenderbuffersEXT();
					// The FBO must be bound first so that the attachment calls below apply to it.
					glBindFramebufferEXT(GL_FRAMEBUFFER_EXT, framebufferID);

					//create and config texture
					glBindTexture(GL_TEXTURE_2D, colorTextureID);
					glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR);

					// Allocates 512x512 RGBA storage with no initial pixels because the buffer is
					// null.
					glTexImage2D(GL_TEXTURE_2D, 0, GL_RGBA8, 512, 512, 0, GL_RGBA, GL_INT, (ByteBuffer)null);

					//bind texture (colorTextureID) to the framebuffer
					glFramebufferTexture2DEXT(GL_FRAMEBUFFER_EXT, GL_COLOR_ATTACHMENT0_EXT, GL_TEXTURE_2D, colorTextureID, 0);

					//bind render buffer
					glBindRenderbufferEXT(GL_RENDERBUFFER_EXT, depthRenderBufferID);

					// Depth storage is the same 512x512 as the colour texture, since EXT
					// framebuffer attachments must match in size.
					glRenderbufferStorageEXT(GL_RENDERBUFFER_EXT, GL_DEPTH_COMPONENT24, 512, 512);

					//link the depth buffer with the FBO
					glFramebufferRenderbufferEXT(GL_FRAMEBUFFER_EXT, GL_DEPTH_ATTACHMENT_EXT, GL_RENDERBUFFER_EXT, depthRenderBufferID);

					//de-bind frame buffer
					glBindFramebufferEXT(GL_FRAMEBUFFER_EXT, 0);

					initDone = true;
				}
				
				glPushMatrix();
				float ar = Main.width/(float)Main.height;
				
				// Widens the viewport by the window aspect ratio and shifts it left, so its centre
				// stays at 256. For 1600x900, ar≈1.778 gives width 910 and x -199; -199 + 455 =
				// 256.
				glViewport((int)(-(ar - 1)*256), 0, (int)(512f*ar), 512);

				//bind texture (make fbo the display), and clear fbo buffers
				//from here on all drawn geometry goes into the fbo/to texture
				glBindTexture(GL_TEXTURE_2D, 0);
				glBindFramebufferEXT(GL_FRAMEBUFFER_EXT,framebufferID);
				glClearColor(0,0,0,1);
				glClear(GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT);
				// The push before this saves the matrix that is reset here, and the pop after
				// demo.render restores it.
				glLoadIdentity();// Reset The Current Modelview Matrix

				//draw stuff here
				demo.render();

				//switch back to the window and restore the screen viewport
				glPopMatrix();
				glEnable(GL_TEXTURE_2D);
				// Rendering goes back to the window; the clear colour and viewport are then reset
				// for the rest of the frame.
				glBindFramebufferEXT(GL_FRAMEBUFFER_EXT,0);
				glClearColor(0,0,0,0);
				glEnable(GL_BLEND);
				glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
				glViewport(0,0,Main.width,Main.height);
				
				glEnable(GL_TEXTURE_2D);
				
				// Screen quad 5 units high, inset 8 from the left with width r.w - 12; for width
				// 20 it spans x+8 to x+16, and it sits 1.5 above the top strip.
				float z = -6, x, y, w, h;
				x = r.x + 6f + 2f;
				y = r.y + r.h - 0.25f + 1 + 0.5f;
				w = r.w - 12; 
				h = 5;
				
				// Stays -1 when an event is active that is neither a JoltEvent nor a Datortrash.
				int tex = -1;
				Event e = game.getMap().getCurrentEvent();
				if(e == null) {
					// During the first 10 seconds' worth of ticks the controller image is shown;
					// after that, the texture the demo was rendered into.
					if(tick < Main.MILLIS_TO_TICKS(10000)) {
						tex = Box.kontroller; 
					} else {
						tex = colorTextureID;
					}
				}else if (e instanceof JoltEvent) {
					tex = Box.joltScreen;
				} else if (e instanceof Datortrash) {
					tex = Box.datortrashScreen;
				}
				
				// Corners go top-left, top-right, bottom-right, bottom-left.
				Quad.renderQuad(
						new Vec3(x, y+h, z), 
						new Vec3(x+w, y+h, z), 
						new Vec3(x+w, y, z), 
						new Vec3(x, y, z),
						tex);

				
				////speakers
				glPushMatrix();
				
				// First speaker, 6 units in from the left edge.
				glTranslatef(r.x+4+2, r.y + 1.5f, -5);
				float scaleSpeaker = 80;
				// Only 4-vertex faces are drawn; faces of any other size are skipped. Faces 1 and
				// 11 get the mid texture and all others get the main one.
				for(int i = 0; i < speaker.faces.size(); i++) {
					Vec3 topLeft = speaker.vecs.get(speaker.faces.get(i).get(0)-1);
					Vec3 topRight = speaker.vecs.get(speaker.faces.get(i).get(1)-1);
					Vec3 botRight = speaker.vecs.get(speaker.faces.get(i).get(2)-1);
					topLeft = topLeft.multiply(scaleSpeaker);
					topRight = topRight.multiply(scaleSpeaker);
					botRight = botRight.multiply(scaleSpeaker);
		
					if(speaker.faces.get(i).size() == 4) {
						// is a quad
						Vec3 botLeft = speaker.vecs.get(speaker.faces.get(i).get(3)-1);
						botLeft = botLeft.multiply(scaleSpeaker);
						if(i == 1 || i == 11) {//mid row
							Quad.renderQuad(topLeft, topRight, botRight, botLeft, Box.speakerMid);
						} else {
							Quad.renderQuad(topLeft, topRight, botRight, botLeft, Box.speakerMain);
						}
						
					}
				}
				glPopMatrix();
				
				
				/////////speaker 2
				glPushMatrix();
				
				// Same drawing as the first speaker, moved 12 units right to x+18.
				glTranslatef(r.x+16+2, r.y + 1.5f, -5);
				for(int i = 0; i < speaker.faces.size(); i++) {
					Vec3 topLeft = speaker.vecs.get(speaker.faces.get(i).get(0)-1);
					Vec3 topRight = speaker.vecs.get(speaker.faces.get(i).get(1)-1);
					Vec3 botRight = speaker.vecs.get(speaker.faces.get(i).get(2)-1);
					topLeft = topLeft.multiply(scaleSpeaker);
					topRight = topRight.multiply(scaleSpeaker);
					botRight = botRight.multiply(scaleSpeaker);
		
					if(speaker.faces.get(i).size() == 4) {
						// is a quad
						Vec3 botLeft = speaker.vecs.get(speaker.faces.get(i).get(3)-1);
						botLeft = botLeft.multiply(scaleSpeaker);
						if(i == 1 || i == 11) {//mid row
							Quad.renderQuad(topLeft, topRight, botRight, botLeft, Box.speakerMid);
						} else {
							Quad.renderQuad(topLeft, topRight, botRight, botLeft, Box.speakerMain);
						}
						
					}
				}
				glPopMatrix();
				//////////speaker 2
				
				//arcade
				glPushMatrix();
				// First cabinet, turned 30 degrees about the y axis.
				glTranslatef(r.x + 3, r.y + 1.5f, -4);
				glRotatef(30, 0, 1, 0);
				float scaleArcade = 70;
				// Faces 15, 7 and 2 get the game, top and bottom textures, and every other face
				// gets arcadeMain.
				for(int i = 0; i < arcade.faces.size(); i++) {
					Vec3 topLeft = arcade.vecs.get(arcade.faces.get(i).get(0)-1);
					Vec3 topRight = arcade.vecs.get(arcade.faces.get(i).get(1)-1);
					Vec3 botRight = arcade.vecs.get(arcade.faces.get(i).get(2)-1);
					topLeft = topLeft.multiply(scaleArcade);
					topRight = topRight.multiply(scaleArcade);
					botRight = botRight.multiply(scaleArcade);
					
					int texture = -1;
					Vec3 col = new Vec3();
					if(i == 15) {
						texture = Box.arcadeGame;
					}
					else if(i == 7) {
						texture = Box.arcadeTop;
					}
					else if(i == 2) {
						texture = Box.arcadeBot;
					} else {
						texture = Box.arcadeMain;
					}
					
					if(arcade.faces.get(i).size() == 4) {
						// is a quad
						Vec3 botLeft = arcade.vecs.get(arcade.faces.get(i).get(3)-1);
						botLeft = botLeft.multiply(scaleArcade);

						if(texture == -1) {
							Quad.renderQuad(topLeft, topRight, botRight, botLeft, col);
						}else {
							// Textured quads are passed in reverse corner order, starting at
							// bottom-left, unlike the colour-only call above.
							Quad.renderQuad(botLeft, botRight, topRight, topLeft, texture);
						}
						
					} else {
						if(texture == -1) {
							// Non-quad faces are drawn as a quad whose fourth corner repeats the
							// third.
							Quad.renderQuad(topLeft, topRight, botRight, botRight, col);
						}else {
							Quad.renderQuad(topLeft, topRight, botRight, botRight, texture);
						}
					}
				}
				glPopMatrix();
				//arcade2
				glPushMatrix();
				// Second cabinet, nearer at z -2 and turned 70 degrees; face 15 uses arcadeGame2
				// here.
				glTranslatef(r.x + 2, r.y + 1.5f, -2);
				glRotatef(70, 0, 1, 0);
				for(int i = 0; i < arcade.faces.size(); i++) {
					Vec3 topLeft = arcade.vecs.get(arcade.faces.get(i).get(0)-1);
					Vec3 topRight = arcade.vecs.get(arcade.faces.get(i).get(1)-1);
					Vec3 botRight = arcade.vecs.get(arcade.faces.get(i).get(2)-1);
					topLeft = topLeft.multiply(scaleArcade);
					topRight = topRight.multiply(scaleArcade);
					botRight = botRight.multiply(scaleArcade);
					
					int texture = -1;
					Vec3 col = new Vec3();
					if(i == 15) {
						texture = Box.arcadeGame2;
					}
					else if(i == 7) {
						texture = Box.arcadeTop;
					}
					else if(i == 2) {
						texture = Box.arcadeBot;
					} else {
						texture = Box.arcadeMain;
					}
					
					if(arcade.faces.get(i).size() == 4) {
						// is a quad
						Vec3 botLeft = arcade.vecs.get(arcade.faces.get(i).get(3)-1);
						botLeft = botLeft.multiply(scaleArcade);

						if(texture == -1) {
							Quad.renderQuad(topLeft, topRight, botRight, botLeft, col);
						}else {
							Quad.renderQuad(botLeft, botRight, topRight, topLeft, texture);
						}
						
					} else {
						if(texture == -1) {
							Quad.renderQuad(topLeft, topRight, botRight, botRight, col);
						}else {
							Quad.renderQuad(topLeft, topRight, botRight, botRight, texture);
						}
					}
				}
				glPopMatrix();

			}
		});
		
		// Plain grey platform 6 by 0.5, depth 4 centred on z 0.
		mapBlocks.add(new MapBlock(15, -5, 6, 0.5f, false) {
			@Override
			public void render() {
				float w = 4;
				Box.renderBoxCorner(
						new Vec3(hitRect.x, hitRect.y, -w/2), 
						new Vec3(hitRect.w, hitRect.h, w), 
						new Vec3(0.3f, 0.3f, 0.3f));
			}
		});
		
		// Striped platform: ten bars, each 8% of the width, spaced every 10%; with width 4, bars
		// are 0.32 wide every 0.4.
		mapBlocks.add(new MapBlock(-8, -2, 4, 0.25f, true) {
			Vec3[] col = new Vec3[10];
			int colOff = 0;
			boolean initDone = false;

			@Override
			public void render() {
				if(!initDone) {
					
					for(float i = 0; i < col.length; i++) {
						col[(int) i] = new Vec3(
								(0.5f + 0.05f*i) % 1, 
								(0.1f + 0.05f*i) % 1, 
								(0.5f + 0.05f*i) % 1
								);
						// This second assignment is the value each entry keeps, so every bar is
						// (1, 0.5, 0).
						col[(int) i] = new Vec3(
								1, 
								0.5f, 
								0 
								);
					}
					initDone = true;
				}
				Rect r = getHitRect();
				// With colOff at 0 the colour index reduces to i % 10, which is just i.
				for(int i = 0; i < 10; i++) {
					Box.renderBoxCorner(
							new Vec3(r.x + i * r.w * 0.1f, r.y, -1.5f), 
							new Vec3(r.w * 0.08f, r.h, 3), 
							col[(int) ((i+colOff * 0.05) % col.length)]);
				}				
			}
		});
		
		// Same striped platform as the one before, placed at (-2, 3).
		mapBlocks.add(new MapBlock(-2, 3, 4, 0.25f, true) {
			Vec3[] col = new Vec3[10];
			int colOff = 0;
			boolean initDone = false;

			@Override
			public void render() {
				if(!initDone) {
					
					for(float i = 0; i < col.length; i++) {
						col[(int) i] = new Vec3(
								(0.6f + 0.03f*i) % 1, 
								(0.5f + 0.05f*i) % 1, 
								(0.5f + 0.05f*i) % 1
								);
						col[(int) i] = new Vec3(
								1,
								0.5f,
								0 
								);
					}
					initDone = true;
				}
				Rect r = getHitRect();
				for(int i = 0; i < 10; i++) {
					Box.renderBoxCorner(
							new Vec3(r.x + i * r.w * 0.1f, r.y, -1.5f), 
							new Vec3(r.w * 0.08f, r.h, 3), 
							col[(int) ((i+colOff * 0.05) % col.length)]);
				}				
			}
		});
		
		// Same striped platform at (3, -1), with every colour set straight to (1, 0.5, 0).
		mapBlocks.add(new MapBlock(3, -1, 4, 0.25f, true) {
			Vec3[] col = new Vec3[10];
			int colOff = 0;
			boolean initDone = false;

			@Override
			public void render() {
				if(!initDone) {
					
					for(float i = 0; i < col.length; i++) {
						col[(int) i] = new Vec3(
								1, 
								0.5f, 
								0 
								);
					}
					initDone = true;
				}
				Rect r = getHitRect();
				for(int i = 0; i < 10; i++) {
					Box.renderBoxCorner(
							new Vec3(r.x + i * r.w * 0.1f, r.y, -1.5f), 
							new Vec3(r.w * 0.08f, r.h, 3), 
							col[(int) ((i+colOff * 0.05) % col.length)]);
				}				
			}
		});
		
	}
	
	/**
	 * Adds nothing to MapPart's render.
	 */
	@Override
	public void render() {
		super.render();
		
	}
	
}
