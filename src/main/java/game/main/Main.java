/*
 * Runs the game client as one loop that polls input, advances a screen state machine and draws the
 * current screen each frame. update() moves between the State values (intro, menus, join, host,
 * server search, lobby, game, winner screen). render() draws whichever screen is current, and both
 * read the same fields, such as state, selectedChoice and couldNotConnectMessage. Joining and
 * hosting go through GameClient, where a null return counts as success and leads to the lobby;
 * GameClient.update then drives lobby and match until the winner screen returns to the lobby. LAN
 * server search runs on background threads that fill serverInfos and clear the volatile scanning
 * flag, while the frame loop reads both.
 */
package game.main;

import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;

import game.figureRender.Box;
import game.network.GameClient;
import game.network.Network;
import game.sound.Sound;
import game.util.Input;
import game.util.Vec3;

import java.io.IOException;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;

public class Main {

    /**
     * Created before render and game because instance fields initialize in textual order and both
     * constructors below receive this camera; moving it lower would hand them null.
     */
    private Camera camera = new Camera();
    /**
     * Static initializers run top to bottom, so LAUNCHER must stay above width, height and SOUND,
     * which all read from it while the class loads.
     */
    private static Launcher LAUNCHER = new Launcher();
    public static final int width = LAUNCHER.getResolution().width;
    public static final int height = LAUNCHER.getResolution().height;
    private boolean fullscreen = LAUNCHER.getFullScreen();

    private Render render = new Render("Birdiefighter II - Slaget om Allianshallen", camera, width, height, fullscreen);
    private Input input = new Input();

    private Game game = new Game(camera);
    /**
     * Declared after input and game so both are already built when they are passed in here.
     */
    private GameClient gameClient = new GameClient(input, game, width, height);
    /**
     * Starts on the intro; update() swaps this value and render() switches on it every frame.
     */
    private State state = State.INTRO;

    /**
     * Kept across visits to the join screen: leaving the screen does not clear it, so the last
     * typed address is still there on return.
     */
    private String joinIP = "";
    private Intro intro;
    private final String name = LAUNCHER.getName();
    private String serverName = "";

    /**
     * Default for the host screen; the left and right keys there keep it between 2 and 4.
     */
    private int maxPlayers = 4;

    private boolean nameReset;

    /**
     * Row index shared by every menu screen; each screen's update wraps it with selectChoice(n),
     * and it is reset to 0 whenever the state changes.
     */
    private int selectedChoice = 0;
    /**
     * Set when a join or host attempt fails and drawn above the menu rows; cleared on each new
     * attempt and on every state change.
     */
    private String couldNotConnectMessage = "";
    /**
     * False means the next LOBBY frame must call gameClient.reset() once; it starts false, so the
     * first lobby visit resets too.
     */
    private boolean gameClientReset = false;

    public static final Sound SOUND = new Sound(LAUNCHER.getSoundVolume(), LAUNCHER.getMusicVolume());

    /**
     * Filled by the scan threads while the frame loop reads it.
     */
    private List<Network.ServerInfo> serverInfos = new CopyOnWriteArrayList<>();

    /**
     * Each value is one screen; update() chooses the next one and render() draws the current one.
     */
    private enum State {
        INTRO, MAIN_MENU, LOBBY, GAME, JOIN_IP, HOST, WINNER_SCREEN, SHOW_CONTROLS, SEARCH_SERVERS
    }

    public static void main(String[] args) {
        new Main();
    }

    /**
     * Each frame does input.poll(), then update(), then render(), so the state and selection drawn
     * are always the ones this frame's input produced.
     */
    public Main() {
        SOUND.setMusic(Sound.MENU_MUSIC);
        render.init();
        Fonts.initFonts(render);
        while (!Display.isCloseRequested()) {
            input.poll();
            update();

            render.beginRender();
            // A render exception is printed and the loop carries on with the next frame instead of
            // closing the window.
            try {
                render();
            } catch (Exception e) {
                e.printStackTrace();
            }
            render.endRender();

            // Escape is checked after the frame is drawn; breaking out leads to System.exit(0)
            // from any screen, including a match.
            if (input.isKeyDown(Keyboard.KEY_ESCAPE)) {
                break;
            }
        }

        System.exit(0);
    }

    public Camera getCamera(){
        return camera;
    }

    private void render() {
        // Menu anchor 205 px left and 100 px above screen centre; rows are 50 px apart and the ">"
        // cursor sits 30 px left of its row.
        int x = width / 2 - 205;
        int y = height / 2 - 100;

        // Only the menu-style screens (main menu, join, host, controls, server search) get the
        // spinning sky box behind them.
        if (state != State.GAME && state != State.WINNER_SCREEN && state != State.LOBBY && state != State.INTRO) {
            //Skybox
            GL11.glPushMatrix();
            // Angle is elapsed seconds mod 360, so the box turns one degree per second about the z
            // axis.
            GL11.glRotatef((float) ((System.currentTimeMillis() * 0.001) % 360), 0, 0, 1);
            Box.renderBox(new Vec3(0, 0, 0), new Vec3(25), Box.skyFract);
            GL11.glPopMatrix();
            // Applied after the pop so the shift remains in place for the menu text drawn below.
            GL11.glTranslatef(0, 0, -15);
        }

        switch (state) {
            case INTRO:
                // intro is never null here because update() runs first in the same frame and
                // creates it, and it is nulled only in the same update that leaves INTRO.
                intro.render();
                break;
            case MAIN_MENU:
                render.drawString(x, y, "Joina IP", Vec3.WHITE, Vec3.BLACK, "MENU_FONT");
                render.drawString(x, y + 50, "Sök servrar", Vec3.WHITE, Vec3.BLACK, "MENU_FONT");
                render.drawString(x, y + 100, "Hosta", Vec3.WHITE, Vec3.BLACK, "MENU_FONT");
                render.drawString(x, y + 150, "Visa kontroller", Vec3.WHITE, Vec3.BLACK, "MENU_FONT");
                render.drawString(x, y + 200, "Avsluta", Vec3.WHITE, Vec3.BLACK, "MENU_FONT");
                // The modulo keeps the cursor on one of the five rows; selectChoice(5) already
                // keeps the index in 0..4.
                render.drawString(x - 30, y + 50 * (selectedChoice % 5), ">", Vec3.WHITE, Vec3.BLACK, "MENU_FONT");
                break;
            case LOBBY:
                gameClient.render(render, width, height, camera);
                break;
            case GAME:
                game.render(render, width, height);
                break;
            case JOIN_IP:
                // The caret is appended only while row 0, the address field, is selected.
                render.drawString(x - 200, y + 0, "Joina via IP: " + joinIP + getBlinkingLine(selectedChoice, 0), Vec3.WHITE, Vec3.BLACK, "MENU_FONT");
                render.drawString(x - 400, y - 50, couldNotConnectMessage, Vec3.WHITE, Vec3.BLACK, "MENU_FONT");
                render.drawString(x - 200, y + 50, "Tillbaka", Vec3.WHITE, Vec3.BLACK, "MENU_FONT");
                render.drawString(x - 30 - 200, y + 50 * (selectedChoice % 2), ">", Vec3.WHITE, Vec3.BLACK, "MENU_FONT");
                break;
            case HOST:
                render.drawString(x - 200, y + 0, "Server namn: " + serverName + getBlinkingLine(selectedChoice, 0), Vec3.WHITE, Vec3.BLACK, "MENU_FONT");
                render.drawString(x - 400, y - 50, couldNotConnectMessage, Vec3.WHITE, Vec3.BLACK, "MENU_FONT");
                render.drawString(x - 200, y + 50, "Max antal spelare: " + maxPlayers, Vec3.WHITE, Vec3.BLACK, "MENU_FONT");
                render.drawString(x - 200, y + 100, "Hosta gamet ", Vec3.WHITE, Vec3.BLACK, "MENU_FONT");
                render.drawString(x - 200, y + 150, "Tillbaka ", Vec3.WHITE, Vec3.BLACK, "MENU_FONT");
                render.drawString(x - 30 - 200, y + 50 * (selectedChoice % 4), ">", Vec3.WHITE, Vec3.BLACK, "MENU_FONT");
                break;
            case WINNER_SCREEN:
                game.renderWinnerScreen(render);
                break;
            case SHOW_CONTROLS:
                x -= 200;
                render.drawString(x - 40, y - 40, "                             Gå åt vänster - Pil vänster", Vec3.WHITE, Vec3.BLACK, "INGAME_FONT");
                render.drawString(x - 40, y - 20, "                               Gå åt höger - Pil höger", Vec3.WHITE, Vec3.BLACK, "INGAME_FONT");
                render.drawString(x - 40, y - 0, "                                     Hoppa - Pil upp", Vec3.WHITE, Vec3.BLACK, "INGAME_FONT");
                render.drawString(x - 40, y + 20, "                       Slå och använd item - Z", Vec3.WHITE, Vec3.BLACK, "INGAME_FONT");
                render.drawString(x - 40, y + 40, " Specialattack, kasta item och ta upp item - X", Vec3.WHITE, Vec3.BLACK, "INGAME_FONT");
                render.drawString(x - 40, y + 60, "                                     Sköld - C", Vec3.WHITE, Vec3.BLACK, "INGAME_FONT");
                render.drawString(x + 70, y + 100, "Tryck enter för att gå tillbaka", Vec3.WHITE, Vec3.BLACK, "INGAME_FONT");
                break;
            case SEARCH_SERVERS:

                // Two fixed rows (scan, back) plus one row per server found so far; this count
                // must match the one used in update().
                int choises = 2 + serverInfos.size();

                // Rows 0 and 1 sit at y and y+50, and server rows start at y+150, leaving y+100
                // for the scanning text; so index 2 gives 50*2+50 = 150, the first server row.
                render.drawString(x - 30 - 100, y + 50 * (selectedChoice % choises) + (selectedChoice > 1 ? 50 : 0), ">", Vec3.WHITE, Vec3.BLACK, "MENU_FONT");

                render.drawString(x - 100, y, "Skanna LAN", Vec3.WHITE, Vec3.BLACK, "MENU_FONT");
                render.drawString(x - 400, y - 50, couldNotConnectMessage, Vec3.WHITE, Vec3.BLACK, "MENU_FONT");
                render.drawString(x - 100, y + 50, "Tillbaka", Vec3.WHITE, Vec3.BLACK, "MENU_FONT");

                for (int i = 0; i < serverInfos.size(); i++) {
                    // Reads the list while scan threads may be adding to it; CopyOnWriteArrayList
                    // lets get() and size() run without locking.
                    render.drawString(x - 100, y + 150 + i * 50, serverInfos.get(i).toString(), Vec3.WHITE, Vec3.BLACK, "MENU_FONT");
                }

                if (scanning) {
                    // Elapsed milliseconds times 0.003 mod 4 picks 0 to 3 dots, changing about
                    // every 333 ms, so the text cycles through four frames roughly every 1.3 s.
                    String c = (new String[]{"", ".", "..", "..."})[(int) (System.currentTimeMillis() * 0.003 % 4)];
                    render.drawString(x, y + 100, "Skannar" + c, Vec3.WHITE, Vec3.BLACK, "MENU_FONT");   
                }

                break;
        }
    }

    /**
     * Returns a caret only when the selected row is the text field, and only in the second half of
     * each wall-clock second, which gives a one-second blink.
     */
    private String getBlinkingLine(int selectedChoice, int correctChoice) {
        return selectedChoice == correctChoice && System.currentTimeMillis() % 1000 > 500 ? "|" : "";
    }

    private void update() {
        // Snapshots taken before the switch; the end of update() compares against them to reset
        // the selection and to play the click sound.
        State previousState = state;
        int previousSelectedChoice = selectedChoice;
        switch (state) {
            case INTRO:
                // The intro is built lazily on its first frame, so its construction happens after
                // render.init() in the constructor.
                if (intro == null) {
                    intro = new Intro(render);
                }

                if (input.isAnyKeyDown()) {
                    state = State.MAIN_MENU;
                    // Dropping the intro here also means a later INTRO state would build a fresh
                    // one.
                    intro = null;
                    break;
                }
                intro.update();
                break;
            case MAIN_MENU:

                // Read once so every branch below tests the same Enter press; the letter keys act
                // as shortcuts alongside Enter on the matching row.
                boolean enter = input.isKeyPressed(Keyboard.KEY_RETURN);

                //Joina lobby
                if (input.isKeyPressed(Keyboard.KEY_J) || (enter && selectedChoice == 0)) {
                    state = State.JOIN_IP;
                }

                //Sök efter servrar
                if (enter && selectedChoice == 1) {
                    // Emptied on entry so results from an earlier search are not shown before a
                    // new scan.
                    serverInfos.clear();
                    state = State.SEARCH_SERVERS;
                }

                //Hosta lobby
                if (input.isKeyPressed(Keyboard.KEY_H) || (enter && selectedChoice == 2)) {
                    nameReset = false;
                    state = State.HOST;
                }
                //Visa kontroller
                if (input.isKeyPressed(Keyboard.KEY_C) || (enter && selectedChoice == 3)) {
                    state = State.SHOW_CONTROLS;
                }

                //Avsluta spelet.
                if (input.isKeyPressed(Keyboard.KEY_E) || (enter && selectedChoice == 4)) {
                    System.exit(0);
                }

                // Runs after the actions, so Enter acts on the row shown in the previous frame
                // rather than one moved to this frame.
                selectChoice(5);
                break;
            case LOBBY:
                // Resets the client once per lobby visit; the flag is cleared again only when the
                // winner screen sends the player back here.
                if (!gameClientReset) {
                    gameClient.reset();
                    gameClientReset = true;
                }
                gameClient.update();

                //If the gameclient is no longer in a lobby, starta spelet och börja rendera game.
                if (gameClient.isInGame()) {
                    // Places the camera for the match before rendering switches to game.render().
                    camera.pos = new Vec3(0,0,20);
                    state = State.GAME;
                        SOUND.setMusic(Sound.GAME_MUSIC);
                }
                break;
            case GAME:
                gameClient.update();

                if (gameClient.isGameFinished()) {
                    // Winner-screen state is reset before the switch, so the screen starts fresh
                    // for each finished match.
                    game.resetWinnerScreen();
                    state = State.WINNER_SCREEN;
                }
                break;
            case JOIN_IP:
                enter = input.isKeyPressed(Keyboard.KEY_RETURN);

                //Joina genom IP
                if (enter && selectedChoice == 0) {

                    // Cleared before the attempt so an old failure text does not stay up next to a
                    // new result.
                    couldNotConnectMessage = "";

                    String error = gameClient.join(joinIP);
                    if (error == null) {
                        // The name is sent only after join reports success, whereas the host
                        // branch sets it before calling host.
                        gameClient.setName(name);
                        state = State.LOBBY;
                    } else {
                        couldNotConnectMessage = "[Kunde inte ansluta till: " + joinIP + " | " + error + "]";
                    }
                }

                //Back
                if ((enter && selectedChoice == 1) || input.isKeyPressed(Keyboard.KEY_B)) {
                    state = State.MAIN_MENU;
                }

                selectChoice(2);

                // Typing goes to the address only while row 0 is selected; typeInputIP accepts
                // digits, periods and backspace.
                if (selectedChoice == 0) {
                    joinIP = typeInputIP(joinIP);
                }

                break;
            case HOST:
                // Unlike the other screens, here the selection moves before Enter is read, so
                // Enter acts on the row just moved to in the same frame.
                selectChoice(4);

                enter = input.isKeyPressed(Keyboard.KEY_RETURN);

                //Host lobby
                if (enter && selectedChoice == 2) {
                    gameClient.setName(name);
                    String error = gameClient.host(maxPlayers, serverName);
                    if (error == null) {
                        state = State.LOBBY;
                    } else {
                        // The failure text always names the loopback address, because hosting runs
                        // on this machine.
                        couldNotConnectMessage = "[Kunde inte ansluta till: 127.0.0.1 | " + error + "]";
                    }
                }

                //Back
                if (enter && selectedChoice == 3) {
                    state = State.MAIN_MENU;
                }

                //Server name
                if (selectedChoice == 0) {
                    // Free-text name field; letter keys here only type and open no menus, since
                    // the shortcuts exist only on the main menu.
                    serverName = typeInputName(serverName);
                }

                //Max players
                if (selectedChoice == 1) {
                    if (input.isKeyPressed(Keyboard.KEY_LEFT)) {
                        // Clamped at 2: from 2, left gives max(1, 2) = 2.
                        maxPlayers = Math.max(maxPlayers - 1, 2);
                    }
                    if (input.isKeyPressed(Keyboard.KEY_RIGHT)) {
                        // Clamped at 4: from 4, right gives min(5, 4) = 4.
                        maxPlayers = Math.min(maxPlayers + 1, 4);
                    }
                }
                break;
            case WINNER_SCREEN:
                game.updateWinnerScreen();
                    SOUND.setMusic(Sound.MENU_MUSIC);

                // Back to the lobby rather than the menu; clearing gameClientReset makes the lobby
                // call gameClient.reset() once more.
                if (input.isKeyPressed(Keyboard.KEY_RETURN)) {
                    gameClientReset = false;
                    state = State.LOBBY;
                }
                break;
            case SHOW_CONTROLS:
                if (input.isKeyPressed(Keyboard.KEY_RETURN)) {
                    state = State.MAIN_MENU;
                }
                break;
            case SEARCH_SERVERS:

                // Enter is ignored while a scan runs, so the list cannot be chosen from or
                // rescanned while threads are still filling it.
                enter = input.isKeyPressed(Keyboard.KEY_RETURN) && scanning == false;
                int choises = 2 + serverInfos.size();

                // The selection is frozen during a scan, and the row count grows as servers are
                // added.
                if (scanning == false) {
                    selectChoice(choises);
                }

                if (enter && selectedChoice == 0) {
                    searchServers();
                }

                if (enter && selectedChoice == 1) {
                    state = State.MAIN_MENU;
                }

                if (enter && selectedChoice > 1) {
                    couldNotConnectMessage = "";
                    // Rows past the two fixed ones map to list entries shifted by two: with two
                    // servers, row 3 picks serverInfos.get(1).
                    String ip = serverInfos.get(selectedChoice - 2).ip;
                    String error = gameClient.join(ip);
                    if (error == null) {
                        gameClient.setName(name);
                        state = State.LOBBY;
                    } else {
                        couldNotConnectMessage = "[Kunde inte ansluta till: " + ip + " | " + error + "]";
                    }
                }

                break;
        }

        //Reset selected choice and message when state change
        if (previousState != state) {
            selectedChoice = 0;
            couldNotConnectMessage = "";
        }

        //Play sound when selectedChoice change
        if (selectedChoice != previousSelectedChoice) {
            SOUND.play(Sound.CLICK);
        }
    }

    /**
     * Written by the scan thread and read by the frame loop; volatile makes the thread's final
     * false visible to the next frame.
     */
    private volatile boolean scanning;
    private volatile long scanningStart;

    /**
     * Sets scanning before the thread starts, so the very next frame already blocks Enter and
     * freezes the selection.
     */
    private void searchServers() {
        scanning = true;
        scanningStart = System.currentTimeMillis();
        new Thread() {

            @Override
            public void run() {
                Client client = new Client();

                // Blocks this background thread, not the frame loop, while Kryonet broadcasts a
                // discovery request and collects the hosts that reply.
                List<InetAddress> addresses = client.discoverHosts(Network.UDPport, Network.TCPport);
                try {
                    client.dispose();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // The list is cleared again here so entries probed during an earlier scan do not
                // mix with this one.
                serverInfos.clear();

                for (int i = 0; i < addresses.size(); i++) {
                    // The anonymous classes below need a final copy of the loop index to look up
                    // this address.
                    final int finalI = i;
                    // Replies from the loopback address are skipped, so this machine is not probed
                    // through 127.0.0.1.
                    if (!addresses.get(i).getHostAddress().equals("127.0.0.1")) {
                        // Each address gets its own probe thread, so a slow or silent server does
                        // not hold back the others.
                        new Thread() {

                            @Override
                            public void run() {
                                final Network.ServerInfo si = new Network.ServerInfo();
                                final Client client = new Client();
                                client.start();
                                // Registration happens before connect, so the ServerInfo reply can
                                // be decoded.
                                Network.register(client);
                                // ThreadedListener runs these callbacks on its own thread rather
                                // than Kryonet's update thread, so the field copies below happen
                                // off that thread.
                                client.addListener(new Listener.ThreadedListener(new Listener() {
                                    @Override
                                    public void connected(Connection connection) {
                                    }

                                    @Override
                                    public void received(Connection connection, Object object) {
                                        if (object instanceof Network.ServerInfo) {

                                            si.serverName = ((Network.ServerInfo)object).serverName;
                                            si.timeON = ((Network.ServerInfo)object).timeON;
                                            si.players = ((Network.ServerInfo)object).players;
                                            si.maxPlayers = ((Network.ServerInfo)object).maxPlayers;
                                            si.inLobby = ((Network.ServerInfo)object).inLobby;
                                            // The ip comes from the discovered address, not from
                                            // the reply; the search screen later joins using this
                                            // field.
                                            si.ip = addresses.get(finalI).getHostAddress();
                                        }
                                    }

                                    @Override
                                    public void disconnected(Connection connection) {
                                    }
                                }));

                                try {
                                    // Waits up to 5000 ms for the TCP and UDP connection; on
                                    // failure the exception is printed and the code goes on.
                                    client.connect(5000, addresses.get(finalI).getHostAddress(), Network.TCPport, Network.UDPport);
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                }
                                // The entry is added right after connect returns or fails,
                                // whatever the result, and its fields are filled in place when the
                                // reply comes; so the list can show it before the reply arrives.
                                serverInfos.add(si);

                                try {
                                    // Keeps the connection open 5 s for the info reply, then
                                    // always stops the client.
                                    sleep(5000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                } finally {
                                    client.stop();
                                }
                            }
                        }.start();
                    }
                }

                try {
                    // The outer thread waits 5 s after starting the probes and then ends the scan,
                    // independent of how far each probe has got.
                    sleep(5000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

                scanning = false;
            }
        }.start();
    }

    /**
     * Wraps in both directions: with 5 choices, up from 0 gives -1, which becomes 4, and down from
     * 4 gives 5, which becomes 0.
     */
    private void selectChoice(int amountOfChoices) {
        if (input.isKeyPressed(Keyboard.KEY_UP)) {
            selectedChoice--;
            if (selectedChoice <= -1) {
                selectedChoice = amountOfChoices - 1;
            }
        }
        if (input.isKeyPressed(Keyboard.KEY_DOWN)) {
            selectedChoice++;
            if (selectedChoice >= amountOfChoices) {
                selectedChoice = 0;
            }
        }
    }

    /**
     * Appends one character for each key pressed this frame, upper case while left shift is held;
     * if several keys land in one frame they are added in the order checked here (letters, space,
     * period, digits), not in the order typed.
     */
    private String typeInputName(String s) {
        if (input.isKeyDown(Keyboard.KEY_LSHIFT)) {
            if (input.isKeyPressed(Keyboard.KEY_A)) {
                s += "A";
            }
            if (input.isKeyPressed(Keyboard.KEY_B)) {
                s += "B";
            }
            if (input.isKeyPressed(Keyboard.KEY_C)) {
                s += "C";
            }
            if (input.isKeyPressed(Keyboard.KEY_D)) {
                s += "D";
            }
            if (input.isKeyPressed(Keyboard.KEY_E)) {
                s += "E";
            }
            if (input.isKeyPressed(Keyboard.KEY_F)) {
                s += "F";
            }
            if (input.isKeyPressed(Keyboard.KEY_G)) {
                s += "G";
            }
            if (input.isKeyPressed(Keyboard.KEY_H)) {
                s += "H";
            }
            if (input.isKeyPressed(Keyboard.KEY_I)) {
                s += "I";
            }
            if (input.isKeyPressed(Keyboard.KEY_J)) {
                s += "J";
            }
            if (input.isKeyPressed(Keyboard.KEY_K)) {
                s += "K";
            }
            if (input.isKeyPressed(Keyboard.KEY_L)) {
                s += "L";
            }
            if (input.isKeyPressed(Keyboard.KEY_M)) {
                s += "M";
            }
            if (input.isKeyPressed(Keyboard.KEY_N)) {
                s += "N";
            }
            if (input.isKeyPressed(Keyboard.KEY_O)) {
                s += "O";
            }
            if (input.isKeyPressed(Keyboard.KEY_P)) {
                s += "P";
            }
            if (input.isKeyPressed(Keyboard.KEY_Q)) {
                s += "Q";
            }
            if (input.isKeyPressed(Keyboard.KEY_R)) {
                s += "R";
            }
            if (input.isKeyPressed(Keyboard.KEY_S)) {
                s += "S";
            }
            if (input.isKeyPressed(Keyboard.KEY_T)) {
                s += "T";
            }
            if (input.isKeyPressed(Keyboard.KEY_U)) {
                s += "U";
            }
            if (input.isKeyPressed(Keyboard.KEY_V)) {
                s += "V";
            }
            if (input.isKeyPressed(Keyboard.KEY_W)) {
                s += "W";
            }
            if (input.isKeyPressed(Keyboard.KEY_X)) {
                s += "X";
            }
            if (input.isKeyPressed(Keyboard.KEY_Y)) {
                s += "Y";
            }
            if (input.isKeyPressed(Keyboard.KEY_Z)) {
                s += "Z";
            }

        } else {
            if (input.isKeyPressed(Keyboard.KEY_A)) {
                s += "a";
            }
            if (input.isKeyPressed(Keyboard.KEY_B)) {
                s += "b";
            }
            if (input.isKeyPressed(Keyboard.KEY_C)) {
                s += "c";
            }
            if (input.isKeyPressed(Keyboard.KEY_D)) {
                s += "d";
            }
            if (input.isKeyPressed(Keyboard.KEY_E)) {
                s += "e";
            }
            if (input.isKeyPressed(Keyboard.KEY_F)) {
                s += "f";
            }
            if (input.isKeyPressed(Keyboard.KEY_G)) {
                s += "g";
            }
            if (input.isKeyPressed(Keyboard.KEY_H)) {
                s += "h";
            }
            if (input.isKeyPressed(Keyboard.KEY_I)) {
                s += "i";
            }
            if (input.isKeyPressed(Keyboard.KEY_J)) {
                s += "j";
            }
            if (input.isKeyPressed(Keyboard.KEY_K)) {
                s += "k";
            }
            if (input.isKeyPressed(Keyboard.KEY_L)) {
                s += "l";
            }
            if (input.isKeyPressed(Keyboard.KEY_M)) {
                s += "m";
            }
            if (input.isKeyPressed(Keyboard.KEY_N)) {
                s += "n";
            }
            if (input.isKeyPressed(Keyboard.KEY_O)) {
                s += "o";
            }
            if (input.isKeyPressed(Keyboard.KEY_P)) {
                s += "p";
            }
            if (input.isKeyPressed(Keyboard.KEY_Q)) {
                s += "q";
            }
            if (input.isKeyPressed(Keyboard.KEY_R)) {
                s += "r";
            }
            if (input.isKeyPressed(Keyboard.KEY_S)) {
                s += "s";
            }
            if (input.isKeyPressed(Keyboard.KEY_T)) {
                s += "t";
            }
            if (input.isKeyPressed(Keyboard.KEY_U)) {
                s += "u";
            }
            if (input.isKeyPressed(Keyboard.KEY_V)) {
                s += "v";
            }
            if (input.isKeyPressed(Keyboard.KEY_W)) {
                s += "w";
            }
            if (input.isKeyPressed(Keyboard.KEY_X)) {
                s += "x";
            }
            if (input.isKeyPressed(Keyboard.KEY_Y)) {
                s += "y";
            }
            if (input.isKeyPressed(Keyboard.KEY_Z)) {
                s += "z";
            }
        }

        if (input.isKeyPressed(Keyboard.KEY_SPACE)) {
            s += " ";
        }
        if (input.isKeyPressed(Keyboard.KEY_PERIOD)) {
            s += ".";
        }

        // LWJGL's KEY_1 to KEY_9 codes are consecutive, so KEY_1 + i - 1 maps i = 1..9 onto them;
        // KEY_0 is not next in that run and is checked separately.
        for (int i = 1; i < 10; i++) {
            if (input.isKeyPressed(Keyboard.KEY_1 + i - 1)) {
                s += String.valueOf(i);
            }
        }

        if (input.isKeyPressed(Keyboard.KEY_0)) {
            s += "0";
        }

        // Backspace is applied after this frame's additions, so typing "a" and backspace in the
        // same frame leaves the text unchanged; the length check keeps an empty string from
        // reaching substring(0, -1).
        if (input.isKeyPressed(Keyboard.KEY_BACK) && s.length() != 0) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    private long lastCharTime = 0L;

    /**
     * Accepts only digits and periods, so the text can never hold letters; unlike typeInputName,
     * backspace is applied before additions, so "12" with backspace and 3 in one frame gives "13".
     */
    private String typeInputIP(String s) {
        if (input.isKeyPressed(Keyboard.KEY_BACK) && s.length() != 0) {
            s = s.substring(0, s.length() - 1);
        }

        if (input.isKeyPressed(Keyboard.KEY_PERIOD)) {
            s += ".";
        }

        for (int i = 1; i < 10; i++) {
            if (input.isKeyPressed(Keyboard.KEY_1 + i - 1)) {
                s += String.valueOf(i);
            }
        }

        if (input.isKeyPressed(Keyboard.KEY_0)) {
            s += "0";
        }

        return s;
    }

    /**
     * Same as typeInputIP without the period: digits and backspace only, with backspace applied
     * first.
     */
    private String typeInputInteger(String s) {
        if (input.isKeyPressed(Keyboard.KEY_BACK) && s.length() != 0) {
            s = s.substring(0, s.length() - 1);
        }

        for (int i = 1; i < 10; i++) {
            if (input.isKeyPressed(Keyboard.KEY_1 + i - 1)) {
                s += String.valueOf(i);
            }
        }

        if (input.isKeyPressed(Keyboard.KEY_0)) {
            s += "0";
        }

        return s;
    }

    /**
     * Integer division truncates, so any duration shorter than one GameClient.LOCAL_SLEEP_TIME
     * gives 0 ticks.
     */
    public static int MILLIS_TO_TICKS(int millis) {
        return millis / GameClient.LOCAL_SLEEP_TIME;
    }

    /**
     * Multiplies back by the same tick length; because MILLIS_TO_TICKS truncates, a round trip
     * returns the duration rounded down to a whole tick.
     */
    public static int TICKS_TO_MILLIS(int ticks) {
        return ticks * GameClient.LOCAL_SLEEP_TIME;
    }
}
