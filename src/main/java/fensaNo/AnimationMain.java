/*
 * Runs a standalone viewer that draws a fixed blue box and a list of models, with the camera
 * driven by the keyboard. The constructor does not return until the window asks to close or Escape
 * is held. Each pass of its loop calls update, which moves the camera and then updates every
 * model, then polls input, then draws between beginRender and endRender. DRAW_MODEL and
 * PAUSE_ANIMATION are public static flags toggled with M and P, and this class never reads them
 * itself. getGroundPosition projects the mouse position onto the y=0 plane.
 */
package fensaNo;

import game.figureRender.Box;
import game.main.Camera;
import game.main.Render;
import game.model.GabenModel;
import game.model.Model;
import game.util.Input;
import game.util.Vec3;

import java.util.ArrayList;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.Display;

public class AnimationMain {
    private Camera camera = new Camera();
    private Render RENDER = new Render("Animation Test", camera, 800, 600, false);
    private Input input = new Input();

    private ArrayList<Model> animations = new ArrayList<>();

    public static boolean DRAW_MODEL = true;
    public static boolean PAUSE_ANIMATION = false;

    int c;

    public static void main(String[] args) {
        new AnimationMain();
    }

    public AnimationMain() {
        animations.add(new GabenModel());

        // Setup runs once, before the loop that queries Display and draws through RENDER.
        RENDER.init();

        while(!Display.isCloseRequested()) {
            // update reads the input state left by the previous poll, so on the first pass it runs
            // before any poll has happened.
            update();

            input.poll();

            RENDER.beginRender();  //-------- RENDERING BEGINS HERE --------//

            Box.renderBox(
                    new Vec3(0,15,0),
                    new Vec3(40,40,40),
                    new Vec3(0f,0.6f,0.75f)
            );

            // Every model is updated and then rendered once per pass, in list order.
            for (Model model : animations)
                model.render(null,null,false);

            RENDER.endRender();    //-------- RENDERING ENDS HERE --------//

            // Escape is checked only after endRender, so the current frame is always finished
            // before leaving.
            if (input.isKeyDown(Keyboard.KEY_ESCAPE))
                break;
        }
    }

    public void update() {
        input();

        for (Model model : animations)
            model.update();
    }

    /**
     * Movement uses 0.1 units per frame, steered by yaw, and sin(y+90) equals cos(y). For example,
     * at rot.y = 0, UP moves z by -0.1 and RIGHT moves x by +0.1. At rot.y = 90, UP moves x by
     * -0.1 instead.
     */
    public void input() {
        double speed = 0.1;

        if(input.isKeyDown(Keyboard.KEY_DOWN)) {
            camera.pos.x += (speed * Math.sin(Math.toRadians( camera.rot.y)));
            camera.pos.z += (speed * Math.sin(Math.toRadians( camera.rot.y + 90)));
        }
        if(input.isKeyDown(Keyboard.KEY_UP)) {
            camera.pos.x -= (speed * Math.sin(Math.toRadians( camera.rot.y)));
            camera.pos.z -= (speed * Math.sin(Math.toRadians( camera.rot.y + 90)));
        }
        if(input.isKeyDown(Keyboard.KEY_RIGHT)) {
            camera.pos.z -= (speed * Math.sin(Math.toRadians( camera.rot.y)));
            camera.pos.x += (speed * Math.sin(Math.toRadians( camera.rot.y + 90)));
        }
        if(input.isKeyDown(Keyboard.KEY_LEFT)) {
            camera.pos.z += (speed * Math.sin(Math.toRadians( camera.rot.y)));
            camera.pos.x -= (speed * Math.sin(Math.toRadians( camera.rot.y + 90)));
        }
        // W/S change pitch and A/D change yaw by one degree per frame held; neither is clamped.
        if(input.isKeyDown(Keyboard.KEY_W)) {
            camera.rot.x += 1f;
        }
        if(input.isKeyDown(Keyboard.KEY_S)) {
            camera.rot.x -= 1f;
        }
        if(input.isKeyDown(Keyboard.KEY_A)) {
            camera.rot.y += 1f;
        }
        if(input.isKeyDown(Keyboard.KEY_D)) {
            camera.rot.y -= 1f;
        }
        if(input.isKeyDown(Keyboard.KEY_SPACE)) { //go up
            camera.pos.y += speed;
        }
        if(input.isKeyDown(Keyboard.KEY_LSHIFT)) {
            camera.pos.y -= speed;
        }

        // The flags only flip here; movement keys use isKeyDown, the toggles isKeyPressed.
        if (input.isKeyPressed(Keyboard.KEY_M))
            DRAW_MODEL = !DRAW_MODEL;

        if (input.isKeyPressed(Keyboard.KEY_P))
            PAUSE_ANIMATION = !PAUSE_ANIMATION;
    }

    //returns the position on the (y=0) plane under the current mouse position
    public Vec3 getGroundPosition() {
        float xcy = camera.getDirectionVectorX().y;
        float ycy = camera.getDirectionVectorY().y;
        float zcy = camera.getDirectionVectorZ().y;

        float fx = input.getNormalX();
        float fy = input.getNormalY();

        // t solves pos.y + t * dirY = 0, where the denominator is the y part of dir = -Z +
        // 0.552*fx*X + 0.414*fy*Y. For example, a camera at y=10 looking straight down (dirY = -1)
        // gives t = 10. If the ray runs parallel to the ground, the denominator is 0 and the float
        // division yields an infinite or NaN result.
        float t = (-camera.pos.y) / (-zcy + (fx * xcy * 0.552f) + (fy * ycy * 0.414f));

        Vec3 zc = camera.getDirectionVectorZ().multiply(-1);
        Vec3 xc = camera.getDirectionVectorX().multiply(fx * 0.552f);
        Vec3 yc = camera.getDirectionVectorY().multiply(fy * 0.414f);

        // Steps t along the same direction used for the denominator, so the returned point's y is
        // 0.
        Vec3 q = zc.add(xc).add(yc).multiply(t);
        return camera.pos.add(q);
    }
}
