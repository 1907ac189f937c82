/*
 * Alternates between two scenes, each lasting half of a 20-second cycle counted in simulation
 * ticks. Scene 0 sweeps 300 randomly sized cubes along an arc under a drifting, rolling camera.
 * Scene 1 orbits the camera over a 30 by 30 grid of waving quads coloured by a Conway game of
 * life. simulate picks the scene, resets the camera and reseeds the grid on a switch, and advances
 * the chosen scene; render reads the same fields, so it shows whatever simulate last produced.
 */
package game.map;

import game.figureRender.Box;
import game.figureRender.Quad;
import game.main.Main;
import game.util.Vec3;

import java.util.ArrayList;

import org.lwjgl.opengl.GL11;

public class Demo
{

    ArrayList<Cube> cubes = new ArrayList<>();

    public Demo()
    {
        // These positions are overwritten on the first scene-0 tick; only the cube sizes and
        // colours stay random.
        for (int i = 0; i < 300; i++) {
            Vec3 pos = new Vec3(i * 0.01f, 0, (float) Math.random());
            cubes.add(new Cube(pos));
        }
    }

    int state = 0;
    Vec3 cpos = new Vec3();
    Vec3 crot = new Vec3();
    /**
     * Defaults to 0, so starting in scene 0 does not count as a switch.
     */
    int prevState;

    double angle = 0;
    /**
     * Angular gap between consecutive cubes: the 300 cubes cover 2.25 radians of the circle of
     * radius 5.
     */
    double angleStep = 0.0075;
    double radius = 5;

    int size = 30;
    float[][] heights = new float[size][size];
    boolean[][] alive = new boolean[size][size];

    public void simulate(int simulationTick)
    {
        if (simulationTick % Main.MILLIS_TO_TICKS(20000) < Main.MILLIS_TO_TICKS(10000)) {
            state = 0;
        }
        else {
            state = 1;
        }

        // On a switch the camera starts again from the origin, and entering scene 1 seeds about 30
        // percent of the cells alive.
        if (state != prevState) {
            cpos = new Vec3();
            crot = new Vec3();
            if (state == 1) {
                for (int x = 0; x < alive.length; x++) {
                    for (int z = 0; z < alive[x].length; z++) {
                        alive[x][z] = Math.random() > 0.7;
                    }
                }
            }
        }

        prevState = state;

        if (state == 0) {
            // Scene 0 rolls the camera 0.25 degrees per tick and bobs it around (0, 0, 12) with
            // three sine waves of different periods.
            crot.z += 0.25;
            cpos.x = (float) (0 + Math.sin(simulationTick * 0.005) * 4);
            cpos.y = (float) (0 + Math.sin(simulationTick * 0.0025) * 2);
            cpos.z = (float) (12 + Math.sin(simulationTick * 0.01) * 5);

            // moving cubes
            angle += 0.01f;
            for (int i = 0; i < cubes.size(); i++) {
                cubes.get(i).pos.x = (float) (Math.sin(angle + angleStep * i) * radius);
                cubes.get(i).pos.z = (float) (Math.cos(angle + angleStep * i) * radius);
                // Height follows the sine of the cube's x, so the arc undulates as it turns.
                cubes.get(i).pos.y = (float) Math.sin(cubes.get(i).pos.x);
            }
        }
        else if (state == 1) {
            crot.x = -40;
            cpos.y = -15;
            // The camera circles the origin at radius 30, and its yaw turns with the orbit angle,
            // one radian per 100 ticks.
            double rot = simulationTick * 0.01f;
            crot.y = -(float) Math.toDegrees(rot);
            cpos.x = (float) (Math.sin(rot) * 30);
            cpos.z = (float) (Math.cos(rot) * 30);

            for (int x = 0; x < heights.length; x++) {
                for (int z = 0; z < heights[x].length; z++) {
                    // A diagonal wave: cells with equal x + z share a height, and the amplitude is
                    // 0.5.
                    heights[x][z] = (float) (Math.sin(((x + z) * 3 + simulationTick) * 0.1) * 0.5);
                }
            }

            // game of life
            if (simulationTick % 10 == 0) {
                boolean[][] nextAlive = new boolean[size][size];
                for (int x = 0; x < alive.length; x++) {
                    for (int z = 0; z < alive[x].length; z++) {
                        int n = 0;
                        n += isOn(x - 1, z - 1);
                        n += isOn(x, z - 1);
                        n += isOn(x + 1, z - 1);

                        n += isOn(x - 1, z);
                        n += isOn(x + 1, z);

                        n += isOn(x - 1, z + 1);
                        n += isOn(x, z + 1);
                        n += isOn(x + 1, z + 1);

                        if (n < 2) {
                            nextAlive[x][z] = false;
                        }
                        if (n == 3) {
                            nextAlive[x][z] = true;
                        }
                        if (n == 2 && alive[x][z]) {
                            nextAlive[x][z] = true;
                        }
                    }
                }
                alive = nextAlive;
            }

        }
    }



    private int isOn(int x, int z)
    {
        // Cells outside the grid count as dead, so the edges do not wrap.
        if (x < 0 || z < 0 || x >= size || z >= size)
            return 0;
        return alive[x][z] ? 1 : 0;
    }

    public void render()
    {
        if (state == 0) {
            GL11.glPushMatrix();
            // Scene 0 rotates the world about its own origin and then shifts it, while scene 1
            // shifts first and then rotates, giving a view from the orbiting camera.
            GL11.glTranslatef(-cpos.x, -cpos.y, -cpos.z);
            GL11.glRotatef(crot.x, 1, 0, 0);
            GL11.glRotatef(crot.y, 0, 1, 0);
            GL11.glRotatef(crot.z, 0, 0, 1);
            int tex = Box.demoSky;
            Box.renderBox(new Vec3(), new Vec3(100f), Vec3.RED, new int[]{tex, tex, tex, tex, tex, tex});

            for (int i = 0; i < cubes.size(); i++) {
                cubes.get(i).render();
            }
            GL11.glPopMatrix();
        }
        else if (state == 1) {
            GL11.glPushMatrix();
            GL11.glRotatef(crot.x, 1, 0, 0);
            GL11.glRotatef(crot.y, 0, 1, 0);
            GL11.glRotatef(crot.z, 0, 0, 1);
            GL11.glTranslatef(-cpos.x, -cpos.y, -cpos.z);
            int tex = Box.demoSky;
            Box.renderBox(new Vec3(), new Vec3(100f), Vec3.RED, new int[]{tex, tex, tex, tex, tex, tex});

            GL11.glPushMatrix();
            // Centres the grid on the origin; size / 2 is integer division, so the shift is 15.
            GL11.glTranslatef(-size / 2, 0, -size / 2);
            // Stops one short of size because each quad reads the heights of its +1 neighbours.
            // Quads are 0.9 wide, leaving gaps between cells, and live cells are drawn black.
            for (int x = 0; x < size - 1; x++) {
                for (int z = 0; z < size - 1; z++) {
                    Quad.renderQuad(new Vec3(x, heights[x][z], z), new Vec3(x + 0.9f, heights[x + 1][z], z), new Vec3(x + 0.9f, heights[x + 1][z + 1], z + 0.9f), new Vec3(x, heights[x][z + 1], z + 0.9f), alive[x][z] ? Vec3.BLACK : Vec3.BLUE);
                }
            }
            GL11.glPopMatrix();
            GL11.glPopMatrix();
        }

    }
}
