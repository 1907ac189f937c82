/*
 * Holds the level: its map parts, round-robin player spawn points, a backdrop of slowly circling
 * stars and a cycle of timed map events. simulate advances every part and, when events are
 * enabled, counts down a gap, starts the next event, runs it until it reports finished and then
 * resets the gap. render draws the sky, the stars, the parts and the running event. Collision and
 * bounds queries are delegated to the parts. The gap is derived once in the constructor so that a
 * full cycle of events and gaps spans the configured total.
 */
package game.map;

import game.figureRender.Box;
import game.main.Entity;
import game.main.Game;
import game.main.Main;
import game.map.events.Datortrash;
import game.map.events.Event;
import game.map.events.JoltEvent;
import game.util.Settings;
import game.util.Vec2;
import game.util.Vec3;

import java.util.ArrayList;

import org.lwjgl.opengl.GL11;

public class GameMap
{

    protected ArrayList<MapPart> mapParts = new ArrayList<>();
    protected ArrayList<Vec2> playerSpawns;
    protected int nextPlayerSpawn = 0;

    protected int ticksForAllEvents = Main.MILLIS_TO_TICKS(120_000);
    protected int ticksBetweenEvents;
    protected int ticksBetweenEventsCounter;
    protected int currentEventI = 0;
    protected Event currentEvent;
    protected ArrayList<Event> events = new ArrayList<>();

    protected Game game;
    protected boolean eventsOn;

    private ArrayList<Vec3> initPlanetPos = new ArrayList<>();
    private ArrayList<Vec3> initPlanetRotAxis = new ArrayList<>();

    public GameMap(Game game, boolean eventsOn)
    {
        this.game = game;
        mapParts.add(new TestPart(0, 0, game));

        this.eventsOn = eventsOn;

        createSpawns();
        createEvents();
        initPlanets();

    }

    private void createSpawns()
    {
        playerSpawns = new ArrayList<>();
        playerSpawns.add(new Vec2(-8, 0));
        playerSpawns.add(new Vec2(-2, 5));
        playerSpawns.add(new Vec2(3, 0));
        playerSpawns.add(new Vec2(9, 0));
    }

    private void createEvents()
    {
        events.add(new JoltEvent(game));
        events.add(new Datortrash(game));

        int sum = 0;
        for (Event e : events) {
            sum += e.getDuration();
        }

        // Spreads the time left after all event durations evenly, one gap per event: if the total
        // were 7200 ticks and the durations summed to 3000, each gap would be 2100 ticks. When the
        // durations exceed the total, the gap is negative, a warning is printed, and each event
        // starts on the tick after the previous one ends.
        ticksBetweenEvents = (ticksForAllEvents - sum) / events.size();
        ticksBetweenEventsCounter = ticksBetweenEvents;

        if (sum > ticksForAllEvents) {
            System.err.println("Tiden för alla events är större än den önskade tiden");
        }



        // Debug setting: the first event starts at construction instead of after the first gap.
        if (Settings.DEBUG_START_EVENTS_DIRECTLY) {
            currentEvent = events.get(0);
            currentEvent.restart();
            currentEventI = 0;
        }

    }

    public void simulate(int simulationTick)
    {

        for (MapPart mp : mapParts) {
            mp.simulate(simulationTick);
        }


        if (eventsOn) {
            // The counter keeps running during an event but is reset when the event ends, so it
            // only matters between events.
            ticksBetweenEventsCounter--;
            if (ticksBetweenEventsCounter < 0 && currentEvent == null) {
                // Events run one at a time in list order and wrap around after the last.
                currentEvent = events.get(currentEventI);
                currentEvent.restart();
            }

            if (currentEvent != null) {
                currentEvent.simulate();
                // The event is simulated on its final tick too, before it is cleared.
                if (currentEvent.isFinished()) {
                    currentEvent = null;
                    currentEventI++;
                    currentEventI %= events.size();
                    ticksBetweenEventsCounter = ticksBetweenEvents;
                }
            }
        }

    }

    public void initPlanets()
    {
        for (int i = 0; i < 100; i++) {
            double a1 = Math.random() * Math.PI * 2;
            double a2 = Math.random() * Math.PI * 2;
            Vec3 pos = new Vec3((float) (Math.sin(a1) * Math.sin(a2)), //
                    (float) (Math.cos(a1) * Math.sin(a2)), //
                    (float) (Math.cos(a2)));
            // Each star gets a random unit direction scaled to a distance in [25, 50) from the
            // origin.
            pos = pos.multiply((float) (Math.random() * 25 + 25));
            initPlanetPos.add(pos);

            // Plane of pos as normal
            float vz = (float) Math.random() * 2 - 1;
            float vy = (float) Math.random() * 2 - 1;
            // Solves pos · vel = 0 for vx so that vel is perpendicular to pos. The cross product
            // then gives an axis also perpendicular to pos, so rotating about it moves the star
            // along a circle around the origin at a constant distance.
            float vx = -(vy * pos.y + vz * pos.z) / pos.x;
            Vec3 vel = new Vec3(vx, vy, vz);

            Vec3 axis = pos.cross(vel);
            initPlanetRotAxis.add(axis);
        }

    }

    int frame = 0;

    private static Vec3[] COLORS = { //
            new Vec3(0, 0, 0.18f), //
            new Vec3(0, 0, 0.19f), //
            new Vec3(0, 0, 0.20f), //
            new Vec3(0, 0, 0.21f), //
            new Vec3(0, 0, 0.22f) //
    };

    public void render()
    {
        // Counted per render call, not per simulation tick; each star turns 0.1 degrees per frame.
        frame++;

        Box.renderBox(new Vec3(0), new Vec3(2000), new Vec3(0.1f,
                0.2f, 0.8f), new int[]{Box.sky, Box.sky, Box.sky, Box.sky, Box.sky, Box.sky});

        for (int i = 0; i < initPlanetPos.size(); i++) {

            Vec3 pos = initPlanetPos.get(i);
            Vec3 axis = initPlanetRotAxis.get(i);

            GL11.glPushMatrix();
            float s = 0.1f;
            // Rotating before translating swings the star's offset around an axis through the
            // origin.
            GL11.glRotatef(frame/10f, axis.x, axis.y, axis.z);
            GL11.glTranslatef(pos.x, pos.y, pos.z);
            Box.renderBox(new Vec3(0, 0, 0), new Vec3(s), Vec3.WHITE);
            GL11.glPopMatrix();
        }

        for (MapPart mp : mapParts) {
            mp.render();
        }

        if (currentEvent != null) {
            currentEvent.render();
        }

    }

    /**
     * Returns the first colliding block in part order, or null; platform blocks follow their
     * one-way rule.
     */
    public MapBlock collides(Entity entity)
    {
        for (MapPart mp : mapParts) {
            MapBlock mb = mp.collides(entity);
            if (mb != null) {
                return mb;
            }
        }
        return null;
    }

    /**
     * Returns the map block that the entity intersects with
     */
    public MapBlock intersects(Entity entity)
    {
        for (MapPart mp : mapParts) {
            MapBlock mb = mp.intersects(entity);
            if (mb != null) {
                return mb;
            }
        }
        return null;
    }

    public double getBlockMinX()
    {
        // With no parts this stays at Double.MAX_VALUE. Empty parts report the same value, so they
        // never lower the minimum.
        double min = Double.MAX_VALUE;
        for (MapPart mp : mapParts) {
            min = Math.min(mp.getBlockMinX(), min);
        }
        return min;
    }

    public double getBlockMaxX()
    {
        double max = -Double.MAX_VALUE;
        for (MapPart mp : mapParts) {
            max = Math.max(mp.getBlockMaxX(), max);
        }
        return max;
    }

    public Vec2 playerSpawn()
    {
        // Hands out the four spawns in turn, so the fifth call gets the first spawn again.
        Vec2 ps = playerSpawns.get(nextPlayerSpawn);
        nextPlayerSpawn++;
        nextPlayerSpawn %= playerSpawns.size();
        return ps.clone();
    }

    public Event getCurrentEvent()
    {
        return currentEvent;
    }

}
