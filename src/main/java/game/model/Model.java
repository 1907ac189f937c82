/*
 * Poses and draws a jointed humanoid figure in OpenGL immediate mode. Each joint keeps its own
 * rotation Vec3 in degrees; the animation methods write poses into those vectors, either from a
 * tick through sine curves or as fixed angles. render then walks a push/pop matrix hierarchy from
 * body to head, arms and legs, so each child part inherits its parent's rotation. When DRAW_MODEL
 * is set, render calls overridable per-part hooks; otherwise it draws thin stick boxes. update
 * drives the punch animation from a frame counter, and setAnimationStartTick picks the arm and
 * start tick that the punch is measured against.
 */
package game.model;

import static fensaNo.AnimationMain.DRAW_MODEL;
import static fensaNo.AnimationMain.PAUSE_ANIMATION;
import static java.lang.Math.PI;
import static java.lang.Math.sin;
import static org.lwjgl.opengl.GL11.glPopMatrix;
import static org.lwjgl.opengl.GL11.glPushMatrix;
import static org.lwjgl.opengl.GL11.glRotatef;
import static org.lwjgl.opengl.GL11.glTranslatef;

import game.figureRender.Box;
import game.items.Item;
import game.main.Main;
import game.main.Player;
import game.util.Vec3;

public abstract class Model {

	/**
	 * Decides which hook receives itemInUse in render: HEAD routes it to renderHead and HAND_RIGHT
	 * to renderHandRight; any other value, null included, passes null to both.
	 */
	public enum Limb {
		HAND_RIGHT, HEAD
	}

	/**
	 * Body dimensions in model units, all 1 by default; render positions joints from them and
	 * getWidth/getHeight sum them, but nothing in this class changes them.
	 */
	protected float bodyTopWidth = 1f;
	protected float bodyBotWidth = 1f;
	protected float bodyHeight = 1f;
	protected float armUpperLength = 1f;
	protected float armLowerLength = 1f;
	protected float handLength = 1f;
	protected float headLength = 1f;
	protected float legUpperLength = 1f;
	protected float legLowerLength = 1f;

	protected float feetLength = 1f;

	/**
	 * Joint rotations in degrees, applied by render as glRotatef about X, then Y, then Z at the
	 * joint's pivot.
	 */
	protected Vec3 headRot = new Vec3();

	protected Vec3 legLeftUpperRot = new Vec3();
	protected Vec3 legLeftLowerRot = new Vec3();
	protected Vec3 footLeftRot = new Vec3();
	protected Vec3 legRightUpperRot = new Vec3();
	protected Vec3 legRightLowerRot = new Vec3();
	protected Vec3 footRightRot = new Vec3();

	protected Vec3 armLeftUpperRot = new Vec3();
	protected Vec3 armLeftLowerRot = new Vec3();
	protected Vec3 handLeftRot = new Vec3();
	protected Vec3 armRightUpperRot = new Vec3();
	protected Vec3 armRightLowerRot = new Vec3();
	protected Vec3 handRightRot = new Vec3();

	// tick in which the current animation (e.g. a punch) started
	protected int animationStartTick = 0;

	/**
	 * These hold the same Vec3 objects as one arm's fields, so writing through them moves that
	 * arm; methods that assign fresh Vec3s to the arm fields leave these on the previous objects
	 * until setAnimationStartTick or punchAnimationWithItem reassigns them.
	 */
	protected Vec3 punchingUpper = armRightUpperRot;
	protected Vec3 punchingLower = armRightLowerRot;

	/**
	 * Passes a null player, so the item swing branch is never taken from here; the punch is
	 * evaluated before frameCount advances, so the first call sees frame 0.
	 */
	public void update() {
		punchAnimation(frameCount, null);
		if (!PAUSE_ANIMATION) {
			frameCount++;
		}
	}

	// frame counter advanced by update() unless the animation is paused
	int frameCount = 0;

	/**
	 * Math.random() exceeds 0.5 about half the time, so each new punch uses the right or left arm
	 * with roughly even odds.
	 */
	public void setAnimationStartTick(int startTick) {
		this.animationStartTick = startTick;
		if (Math.random() > 0.5) {
			punchingUpper = armRightUpperRot;
			punchingLower = armRightLowerRot;
		} else {
			punchingUpper = armLeftUpperRot;
			punchingLower = armLeftLowerRot;
		}
	}

	/**
	 * Animation for rifle. The right arm is reset and its lower part is bent
	 * by 90 degrees.
	 */
	public void rifleAnimation(int tick) {
		// Assigning new zeroed vectors clears any y and z left by earlier poses, which only
		// setting x would keep; tick is not read.
		armRightUpperRot = new Vec3();
		armRightLowerRot = new Vec3();
		armRightUpperRot.x = 0;
		armRightLowerRot.x = -90;
	}

	/**
	 * Animation for shield. Both arms are raised in front of the body.
	 */
	public void shieldAnimation(int tick) {
		// Only x is written, so y and z from a previous pose (for example a punch twist) persist.
		armRightUpperRot.x = -90;
		armRightLowerRot.x = -90;
		armLeftUpperRot.x = -90;
		armLeftLowerRot.x = -90;
	}

	public void fireBallAnimation(int simulationTick) {
		// The arms are mirrored: upper z is -45 on the right and +45 on the left, lower z is +90
		// and -90, and both upper arms are raised by -90 about X.
		armRightUpperRot = new Vec3();
		armRightLowerRot = new Vec3();
		armRightUpperRot.x = -90;
		armRightUpperRot.z = -45;
		armRightLowerRot.z = 90;

		armLeftUpperRot = new Vec3();
		armLeftLowerRot = new Vec3();
		armLeftUpperRot.x = -90;
		armLeftUpperRot.z = 45;
		armLeftLowerRot.z = -90;
	}

	public void walkAnimation(int tick) {
		// sin(0.05·PI·tick) repeats every 40 ticks; at tick 10 it is 1, giving right arm +20,
		// right thigh -30 and left arm -20, left thigh +30, so each arm swings against the leg on
		// its side.
		armRightUpperRot.x = (float) (20 * sin(0.05 * PI * tick));
		legRightUpperRot.x = -(float) (30 * sin(0.05 * PI * tick));
		// The right knee bends only in the first half of each 40-tick cycle, where sin is
		// non-negative (tick 10 gives 30), and the left knee only in the second half, where the
		// negated sin is non-negative (tick 30 gives 30), so both bend the same way.
		legRightLowerRot.x = (float) (30 * sin(0.05 * PI * tick)) * (tick % 40 <= 20 ? 1 : 0);

		armRightLowerRot.x = -40;
		armLeftLowerRot.x = -40;

		armLeftUpperRot.x = -(float) (20 * sin(0.05 * PI * tick));
		legLeftUpperRot.x = (float) (30 * sin(0.05 * PI * tick));
		legLeftLowerRot.x = -(float) (30 * sin(0.05 * PI * tick)) * (tick % 40 >= 20 ? 1 : 0);

	}

	/**
	 * Plays the punch animation. Uses the item swing animation when the player
	 * holds a swingable item.
	 * 
	 * @param tick
	 *            current tick which is subtracted by the startTick
	 */
	public void punchAnimation(int tick, Player p) {
		// Total punch length in ticks; both punch variants derive their phase lengths from it by
		// integer division.
		int attackDuration = Main.MILLIS_TO_TICKS(500);

		// tick becomes the time since animationStartTick, so each phase below is measured from the
		// punch's start.
		tick -= animationStartTick;

		// A swingable held item replaces the four-phase punch with the three-phase swing.
		if (p != null && p.item != null && p.item.isSwingable()) {
			punchAnimationWithItem(tick);
			return;
		}
		// phases: 1/6, 1/3, 1/3 and 1/6 of attackDuration
		int phaseLength = attackDuration / 6;
		// clockwise
		if (tick <= attackDuration / 6) {
			// Phase 1 runs from 0 to attackDuration/6; with attackDuration 60 the phase length is
			// 10, and sin goes from 0 to 1 at tick 10, bringing upper z to -70, lower x to -90 and
			// upper y to -50; the right/left factor mirrors the upper-arm angles for the left arm.
			punchingUpper.z = (float) (-70 * sin((PI / 2) / phaseLength * tick))
					* (punchingUpper == armRightUpperRot ? 1 : -1); // rotate
																	// upper arm
			punchingLower.x = (float) (-90 * sin((PI / 2) / phaseLength * tick)); // rotate
																					// lower
																					// arm

			punchingUpper.y = (float) (-50 * sin((PI / 2) / phaseLength * tick)) * (punchingUpper == armRightUpperRot ? 1 : -1); // rotate upper arm
		} // clockwise part ended
		// anticlockwise
		else if (tick <= attackDuration / 3 + attackDuration / 6) {
			phaseLength = attackDuration / 3;

			// Phase 2, twice as long, is rebased to start at 0; with 60 it spans ticks 10 to 30
			// and swings upper y from -50 to +50 while z and lower x hold at their phase-1 end
			// values.
			tick -= attackDuration / 6;

			punchingUpper.y = (float) ((-50 + (100 * sin((PI / 2) / phaseLength * tick)))) * (punchingUpper == armRightUpperRot ? 1 : -1); // rotate upper
																					// arm
		} else if (tick <= 2 * (double) attackDuration / 3 + attackDuration / 6) {

			phaseLength = attackDuration / 3;

			// Phase 3 starts where phase 2 ended (tick 30 for 60) and swings upper y back from +50
			// to -50 by tick 50.
			tick -= attackDuration / 3 + attackDuration / 6;

			punchingUpper.y = (float) ((50 - (100 * sin((PI / 2) / phaseLength * tick)))) * (punchingUpper == armRightUpperRot ? 1 : -1); // rotate upper
																				// arm

		}
		// anticlockwise part ended
		// clockwise part 2
		else if (tick <= attackDuration) {
			phaseLength = attackDuration / 6;

			// Phase 4 is rebased to the start of the final sixth (tick 50 for 60) and eases z from
			// -70, lower x from -90 and y from -50 back to 0 by tick 60, so the arm meets the rest
			// pose of the else branch.
			tick -= 2 * attackDuration / 3 + attackDuration / 6;

			punchingUpper.z = (float) (-70 + (70 * sin((PI / 2) / phaseLength * tick)))
					* (punchingUpper == armRightUpperRot ? 1 : -1); // rotate
																	// upper arm
			punchingLower.x = (float) (-90 + (90 * sin((PI / 2) / phaseLength * tick))); // rotate
																							// lower
																							// arm

			punchingUpper.y = (float) ((-50 + (50 * sin((PI / 2) / phaseLength * tick)))) * (punchingUpper == armRightUpperRot ? 1 : -1); // rotate upper
																							// arm
		} else {

			// Once the punch is over, each later call keeps these three axes at 0, so a pose
			// written to them before update runs is overwritten.
			punchingUpper.z = 0;
			punchingLower.x = 0;

			punchingUpper.y = 0;
		}

	}

	private void punchAnimationWithItem(int tick) {
		int attackDuration = Main.MILLIS_TO_TICKS(500);

		// The swing always uses the right arm, so the right/left factor below is always 1.
		punchingUpper = armRightUpperRot;
		punchingLower = armRightLowerRot;
		// three phases of a third of attackDuration each
		int phaseLength = attackDuration / 3;
		// clockwise
		if (tick <= attackDuration / 3) {
			// Phase 1 spans attackDuration/3 (20 ticks for 60) and raises upper x from 0 to 70
			// while lower x bends to -90.
			punchingUpper.x = (float) (70 * sin((PI / 2) / phaseLength * tick))
					* (punchingUpper == armRightUpperRot ? 1 : -1); // rotate
																	// upper arm
			punchingLower.x = (float) (-90 * sin((PI / 2) / phaseLength * tick)); // rotate
																					// lower
																					// arm
		} // clockwise part ended
		// anticlockwise
		else if (tick <= (double) 2 * attackDuration / 3) {
			phaseLength = attackDuration / 3;

			tick -= attackDuration / 3;

			// Phase 2 swings upper x from 70 down to -30 and straightens the lower arm from -90
			// back to 0.
			punchingUpper.x = (float) ((70 - (100 * sin((PI / 2) / phaseLength * tick)))) * (punchingUpper == armRightUpperRot ? 1 : -1); // rotate upper
																					// arm

			punchingLower.x = (float) (-90 + (90 * sin((PI / 2) / phaseLength * tick))); // rotate
																							// lower
																							// arm
		} else if (tick <= (double) 3 * attackDuration / 3) {

			phaseLength = attackDuration / 3;

			tick -= 2 * attackDuration / 3;

			// Phase 3 returns upper x from -30 to 0 at tick attackDuration.
			punchingUpper.x = (float) ((-30 + (30 * sin((PI / 2) / phaseLength * tick)))) * (punchingUpper == armRightUpperRot ? 1 : -1); // rotate upper
																				// arm

		}
		// anticlockwise part ended
		// clockwise part 2
		else {

			// After the swing, upper x is not written, so it keeps the value phase 3 last set.
			punchingUpper.z = 0;
			punchingLower.x = 0;

			punchingUpper.y = 0;
		}

	}

	public void jumpAnimation(int tick) {
		// The tick is measured as animationStartTick minus tick, which reverses the sign of every
		// sine below compared with tick - animationStartTick.
		tick = animationStartTick - tick;
		// sin(PI/40·tick) repeats every 80 ticks, so the right upper arm sways between -65 and -35
		// and the left arm mirrors it; both branches of the tick % 160 test multiply by 1.
		armRightUpperRot.z = (float) ((-50 - ((15) * sin((PI / 40) * tick) * (tick % 160 <= 80 ? 1 : 1))));
		armRightLowerRot.x = (-60);

		armLeftUpperRot.z = (float) ((50 + ((15) * sin((PI / 40) * tick) * (tick % 160 <= 80 ? 1 : 1))));
		armLeftLowerRot.x = (-60);

		legLeftUpperRot.x = (float) (-(15 * sin((PI / 40) * tick)));
		legLeftLowerRot.x = (20);

		legRightUpperRot.x = (float) ((15 * sin((PI / 40) * tick)));
		legRightLowerRot.x = (20);
	}

	public void render(Item itemInUse, Limb usedLimb, boolean takingDamage) {
		// This push is matched by the final pop, and the 90° turn about Y orients the whole
		// figure; the origin is the centre of the shoulder line, with the body hanging down to
		// -bodyHeight.
		glPushMatrix();

		glRotatef(90, 0, 1, 0);

		float thickness = 0.05f;

		if (!DRAW_MODEL) {
			// Stick mode draws a vertical spine centred halfway down plus shoulder and hip bars at
			// y 0 and -bodyHeight.
			Box.renderBox(new Vec3(0, -bodyHeight / 2, 0), new Vec3(thickness, bodyHeight, thickness), Vec3.WHITE);

			Box.renderBox(new Vec3(0, 0, 0), new Vec3(bodyTopWidth, thickness, thickness), new Vec3(1, 0, 1)); // shoulder

			Box.renderBox(new Vec3(0, -bodyHeight, 0), new Vec3(bodyBotWidth, thickness, thickness),
					new Vec3(1, 0, 1));
		} else {
			renderBody(takingDamage);
		}

		// head
		glPushMatrix();
		// The head pivots at the origin (the neck), and its stick box extends headLength upward
		// from there.
		glRotatef(headRot.x, 1, 0, 0);
		glRotatef(headRot.y, 0, 1, 0);
		glRotatef(headRot.z, 0, 0, 1);
		if (DRAW_MODEL) {
			renderHead(usedLimb == Limb.HEAD ? itemInUse : null, takingDamage);
		} else {
			Box.renderBox(new Vec3(0, +headLength / 2, 0), new Vec3(thickness, headLength, thickness),
					Vec3.BLUE);
		}
		glPopMatrix();

		// left arm
		glPushMatrix();
		// Each limb follows the same pattern: translate to the joint, rotate, then translate back
		// so later offsets can be written in body coordinates while still pivoting about the
		// joint.
		glTranslatef(bodyTopWidth / 2, 0, 0); // shoulder left

		glRotatef(armLeftUpperRot.x, 1, 0, 0);
		glRotatef(armLeftUpperRot.y, 0, 1, 0);
		glRotatef(armLeftUpperRot.z, 0, 0, 1);

		if (DRAW_MODEL) {
			// The hook is called before the translate-back, so a subclass draws with the shoulder
			// pivot at the origin, while the stick box is drawn after it in body coordinates; both
			// branches leave the same matrix for the elbow.
			renderArmUpperLeft(takingDamage);
			glTranslatef(-bodyTopWidth / 2, 0, 0);
		} else {
			glTranslatef(-bodyTopWidth / 2, 0, 0);
			Box.renderBox(new Vec3(bodyTopWidth / 2, -armUpperLength / 2, 0),
					new Vec3(thickness, armUpperLength, thickness), new Vec3(1, 0, 1));
		}

		glPushMatrix();
		// The elbow offset is applied inside the upper arm's rotation, so the forearm and then the
		// hand follow every upper-arm turn.
		glTranslatef(bodyTopWidth / 2, -armUpperLength, 0);
		glRotatef(armLeftLowerRot.x, 1, 0, 0);
		glRotatef(armLeftLowerRot.y, 0, 1, 0);
		glRotatef(armLeftLowerRot.z, 0, 0, 1);
		if (DRAW_MODEL) {
			renderArmLowerLeft(takingDamage);
			glTranslatef(-bodyTopWidth / 2, armUpperLength, 0);
		} else {
			glTranslatef(-bodyTopWidth / 2, armUpperLength, 0);
			Box.renderBox(new Vec3(bodyTopWidth / 2, -armUpperLength - armLowerLength / 2, 0),
					new Vec3(thickness, armLowerLength, thickness), Vec3.RED);
		}

		glPushMatrix();
		glTranslatef(bodyTopWidth / 2, -armUpperLength - armLowerLength, 0);
		glRotatef(handLeftRot.x, 1, 0, 0);
		glRotatef(handLeftRot.y, 0, 1, 0);
		glRotatef(handLeftRot.z, 0, 0, 1);
		if (DRAW_MODEL) {
			renderHandLeft(takingDamage);
			glTranslatef(-(bodyTopWidth / 2), (armUpperLength + armLowerLength), 0);
		} else {
			glTranslatef(-bodyTopWidth / 2, armUpperLength + armLowerLength, 0);
			Box.renderBox(new Vec3(bodyTopWidth / 2, -armUpperLength - armLowerLength - handLength / 2, 0),
					new Vec3(thickness, handLength, thickness), Vec3.YELLOW);
		}
		// These three pops close the hand, forearm and upper-arm levels in reverse order,
		// restoring the body matrix before the right arm starts.
		glPopMatrix();

		glPopMatrix();

		glPopMatrix();

		glPushMatrix();

		// right arm
		glTranslatef(-bodyTopWidth / 2, 0, 0); // shoulder right

		// The right side mirrors the left, with every x offset negated, so the right shoulder sits
		// at -bodyTopWidth/2.
		glRotatef(armRightUpperRot.x, 1, 0, 0);
		glRotatef(armRightUpperRot.y, 0, 1, 0);
		glRotatef(armRightUpperRot.z, 0, 0, 1);

		if (DRAW_MODEL) {
			renderArmUpperRight(takingDamage);
			glTranslatef(bodyTopWidth / 2, 0, 0);
		} else {
			glTranslatef(bodyTopWidth / 2, 0, 0);
			Box.renderBox(new Vec3(-bodyTopWidth / 2, -armUpperLength / 2, 0),
					new Vec3(thickness, armUpperLength, thickness), new Vec3(1, 0, 1));
		}

		glPushMatrix();

		glTranslatef(-bodyTopWidth / 2, -armUpperLength, 0);
		glRotatef(armRightLowerRot.x, 1, 0, 0);
		glRotatef(armRightLowerRot.y, 0, 1, 0);
		glRotatef(armRightLowerRot.z, 0, 0, 1);
		if (DRAW_MODEL) {
			renderArmLowerRight(takingDamage);
			glTranslatef(bodyTopWidth / 2, armUpperLength, 0);
		} else {
			glTranslatef(bodyTopWidth / 2, armUpperLength, 0);
			Box.renderBox(new Vec3(-bodyTopWidth / 2, -armUpperLength - armLowerLength / 2, 0),
					new Vec3(thickness, armLowerLength, thickness), Vec3.RED);
		}

		glPushMatrix();
		glTranslatef(-bodyTopWidth / 2, -armUpperLength - armLowerLength, 0);
		glRotatef(handRightRot.x, 1, 0, 0);
		glRotatef(handRightRot.y, 0, 1, 0);
		glRotatef(handRightRot.z, 0, 0, 1);
		if (DRAW_MODEL) {
			// Only the right hand can show an item; renderHandLeft never receives one.
			renderHandRight(usedLimb == Limb.HAND_RIGHT ? itemInUse : null, takingDamage);
			glTranslatef(bodyTopWidth / 2, (armUpperLength + armLowerLength), 0);
		} else {
			glTranslatef(bodyTopWidth / 2, armUpperLength + armLowerLength, 0);
			Box.renderBox(new Vec3(-bodyTopWidth / 2, -armUpperLength - armLowerLength - handLength / 2, 0),
					new Vec3(thickness, handLength, thickness), Vec3.YELLOW);
		}
		glPopMatrix();

		glPopMatrix();

		glPopMatrix();

		// left leg
		glPushMatrix();
		// Legs hang from the hip corners at (±bodyBotWidth/2, -bodyHeight), using the same
		// translate-rotate-translate-back pattern as the arms.
		glTranslatef(bodyBotWidth / 2, -bodyHeight, 0); // bot left

		glRotatef(legLeftUpperRot.x, 1, 0, 0);
		glRotatef(legLeftUpperRot.y, 0, 1, 0);
		glRotatef(legLeftUpperRot.z, 0, 0, 1);

		if (DRAW_MODEL) {
			renderLegUpperLeft(takingDamage);
			glTranslatef(-bodyBotWidth / 2, bodyHeight, 0);
		} else {
			glTranslatef(-bodyBotWidth / 2, bodyHeight, 0);
			Box.renderBox(new Vec3(bodyBotWidth / 2, -bodyHeight - legUpperLength / 2, 0),
					new Vec3(thickness, legUpperLength, thickness), new Vec3(1, 0, 1));

		}

		glPushMatrix();
		glTranslatef(bodyBotWidth / 2, -bodyHeight - legUpperLength, 0);
		glRotatef(legLeftLowerRot.x, 1, 0, 0);
		glRotatef(legLeftLowerRot.y, 0, 1, 0);
		glRotatef(legLeftLowerRot.z, 0, 0, 1);
		if (DRAW_MODEL) {
			renderLegLowerLeft(takingDamage);
			glTranslatef(-bodyBotWidth / 2, bodyHeight + legUpperLength, 0);
		} else {
			glTranslatef(-bodyBotWidth / 2, bodyHeight + legUpperLength, 0);
			Box.renderBox(new Vec3(bodyBotWidth / 2, -bodyHeight - legUpperLength - legLowerLength / 2, 0),
					new Vec3(thickness, legLowerLength, thickness), Vec3.RED);

		}

		glPushMatrix();
		glTranslatef(bodyBotWidth / 2, -bodyHeight - legUpperLength - legLowerLength, 0);
		glRotatef(footLeftRot.x, 1, 0, 0);
		glRotatef(footLeftRot.y, 0, 1, 0);
		glRotatef(footLeftRot.z, 0, 0, 1);
		if (DRAW_MODEL) {
			renderFootLeft(takingDamage);
			glTranslatef(-(bodyBotWidth / 2), (bodyHeight + legUpperLength + legLowerLength), 0);
		} else {
			glTranslatef(-bodyBotWidth / 2, bodyHeight + legUpperLength + legLowerLength, 0);
			// The stick foot is a box feetLength long along Z, centred at feetLength/2, so it
			// extends forward from the ankle rather than downward.
			Box.renderBox(
					new Vec3(bodyBotWidth / 2, -bodyHeight - legUpperLength - legLowerLength, feetLength / 2),
					new Vec3(thickness, thickness, feetLength), Vec3.YELLOW);

		}
		glPopMatrix();

		glPopMatrix();

		glPopMatrix();

		// right leg
		glPushMatrix();
		glTranslatef(-bodyBotWidth / 2, -bodyHeight, 0); // bot right

		glRotatef(legRightUpperRot.x, 1, 0, 0);
		glRotatef(legRightUpperRot.y, 0, 1, 0);
		glRotatef(legRightUpperRot.z, 0, 0, 1);

		if (DRAW_MODEL) {
			renderLegUpperRight(takingDamage);
			glTranslatef(bodyBotWidth / 2, bodyHeight, 0);
		} else {
			glTranslatef(bodyBotWidth / 2, bodyHeight, 0);
			Box.renderBox(new Vec3(-bodyBotWidth / 2, -bodyHeight - legUpperLength / 2, 0),
					new Vec3(thickness, legUpperLength, thickness), new Vec3(1, 0, 1));
		}

		glPushMatrix();
		glTranslatef(-bodyBotWidth / 2, -bodyHeight - legUpperLength, 0);
		glRotatef(legRightLowerRot.x, 1, 0, 0);
		glRotatef(legRightLowerRot.y, 0, 1, 0);
		glRotatef(legRightLowerRot.z, 0, 0, 1);
		if (DRAW_MODEL) {
			renderLegLowerRight(takingDamage);
			glTranslatef(bodyBotWidth / 2, bodyHeight + legUpperLength, 0);
		} else {
			glTranslatef(bodyBotWidth / 2, bodyHeight + legUpperLength, 0);
			Box.renderBox(new Vec3(-bodyBotWidth / 2, -bodyHeight - legUpperLength - legLowerLength / 2, 0),
					new Vec3(thickness, legLowerLength, thickness), Vec3.RED);
		}

		glPushMatrix();
		glTranslatef(-bodyBotWidth / 2, -bodyHeight - legUpperLength - legLowerLength, 0);
		glRotatef(footRightRot.x, 1, 0, 0);
		glRotatef(footRightRot.y, 0, 1, 0);
		glRotatef(footRightRot.z, 0, 0, 1);
		if (DRAW_MODEL) {
			renderFootRight(takingDamage);
			glTranslatef((bodyBotWidth / 2), (bodyHeight + legUpperLength + legLowerLength), 0);
		} else {
			glTranslatef(bodyBotWidth / 2, bodyHeight + legUpperLength + legLowerLength, 0);
			Box.renderBox(
					new Vec3(-bodyBotWidth / 2, -bodyHeight - legUpperLength - legLowerLength, feetLength / 2),
					new Vec3(thickness, thickness, feetLength), Vec3.YELLOW);

		}
		glPopMatrix();

		glPopMatrix();

		glPopMatrix();

		// Closes the push at the start of render, leaving the caller's matrix unchanged.
		glPopMatrix();
	}

	/**
	 * Each part hook is empty here, so with DRAW_MODEL set a subclass that overrides none of them
	 * draws nothing but still receives the joint transforms.
	 */
	protected void renderFootRight(boolean takingDamage){};

	protected void renderLegLowerRight(boolean takingDamage){};

	protected void renderLegUpperRight(boolean takingDamage){};

	protected void renderFootLeft(boolean takingDamage){};

	protected void renderLegLowerLeft(boolean takingDamage){};

	protected void renderLegUpperLeft(boolean takingDamage){};

	protected void renderArmLowerRight(boolean takingDamage){};

	protected void renderArmUpperRight(boolean takingDamage){};

	public void renderHead(Item itemInUse, boolean takingDamage) {
	}

	protected void renderBody(boolean takingDamage) {
	}

	protected void renderHandRight(Item itemInUse, boolean takingDamage) {
	}

	protected void renderArmUpperLeft(boolean takingDamage) {
	}

	protected void renderArmLowerLeft(boolean takingDamage) {
	}

	protected void renderHandLeft(boolean takingDamage) {
	}

	public float getWidth() {
		// The wider of the shoulder and hip bars.
		return Math.max(bodyTopWidth, bodyBotWidth);
	}

	public float getHeight() {
		// Sums the vertical segments from the head top to the ankle, leaving out the hands and the
		// flat feet; with the defaults this gives 4.
		return headLength + bodyHeight + legUpperLength + legLowerLength;
	}

	public float getTopHalfHeigth() {
		// Only headLength, the span drawn above the shoulder-line origin.
		return headLength;
	}

	public void reset() {
		// Replaces all 13 joint rotations with zero vectors, but does not touch
		// animationStartTick, frameCount or the punchingUpper/punchingLower references.
		headRot = new Vec3();

		legLeftUpperRot = new Vec3();
		legLeftLowerRot = new Vec3();
		footLeftRot = new Vec3();
		legRightUpperRot = new Vec3();
		legRightLowerRot = new Vec3();
		footRightRot = new Vec3();

		armLeftUpperRot = new Vec3();
		armLeftLowerRot = new Vec3();
		handLeftRot = new Vec3();
		armRightUpperRot = new Vec3();
		armRightLowerRot = new Vec3();
		handRightRot = new Vec3();

	}

}
