/*
 * Runs one player's side of a networked match: it joins a KryoNet server, or starts one locally
 * and joins it. It then runs the lobby. In game, it gathers local key state into one record, and a
 * short-lived thread sends that record once the previous server step has been simulated. The
 * listener thread receives each ServerKeys step. It initialises the game on the first step, then
 * simulates each step once plus LOCAL_SIMULATIONS extra times, paced about a frame apart.
 * simulationDone and keysSent change under networkLock so that sending and simulating alternate.
 * update needs client set by a successful join or host, because it sends through it.
 */
package game.network;

import static game.network.Network.TCPport;
import static game.network.Network.UDPport;

import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;
import com.esotericsoftware.kryonet.Listener.ThreadedListener;

import game.figureRender.Box;
import game.main.Camera;
import game.main.Game;
import game.main.Keys;
import game.main.Render;
import game.model.BirdieModel;
import game.model.GabenModel;
import game.model.Model;
import game.model.PacModel;
import game.model.SteveModel;
import game.model.StickModel;
import game.network.Network.ClientGoToLobby;
import game.network.Network.ClientInformation;
import game.network.Network.ClientStartGame;
import game.network.Network.LobbyPlayer;
import game.network.Network.RefuseConnection;
import game.network.Network.ServerID;
import game.network.Network.ServerKeys;
import game.network.Network.ServerLobbyState;
import game.util.Input;
import game.util.Vec3;

import java.io.IOException;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

public class GameClient {
	
	Client client;
	String name;
	Input input;
	int id;
	/**
	 * True while no received step is being simulated; it starts true so keys can go out before the
	 * first step arrives.
	 */
	volatile boolean simulationDone;
	/**
	 * Set after one send and cleared by each received step, so at most one key record is sent per
	 * step.
	 */
	volatile boolean keysSent;
	boolean isHost = false;
	/**
	 * Stops the host sending ClientStartGame again until reset clears it.
	 */
	volatile boolean startSent;
	Game game;
	volatile boolean isInGame;
	/**
	 * Holds the key state gathered since the last send; update ORs into it and the sender replaces
	 * it, both under this object's monitor.
	 */
	Network.ClientInformation keyInformation = new ClientInformation();
	public static final int LOCAL_SIMULATIONS = 5;
	/**
	 * Integer division gives 16 ms, not 16.67.
	 */
	public static int LOCAL_SLEEP_TIME = 1000/60;
	/**
	 * Held by the sender thread and for the whole simulation of a step, so keys are never sent
	 * while a step is being simulated.
	 */
	Object networkLock = new Object();

	private final int windowWidth;
	private final int windowHeight;

    public GameClient(Input input,Game game,int windowWidth,int windowHeight){

        this.input = input;
        this.game = game;
		this.windowWidth = windowWidth;
		this.windowHeight = windowHeight;
		// Passes false so construction sends nothing to the server.
		reset(false);
    }
	public void reset(){
		reset(true);
	}
	/**
	 * Back in lobby mode, simulationDone is true and gameInitDone is false, so the next step
	 * initialises the game again. unsentLobbyChanges makes the next lobby update send the cleared
	 * ready flag. Only the host's public reset tells the server to return to the lobby.
	 */
	private void reset(boolean serverReset){
		simulationDone = true;
		keysSent = false;
		startSent = false;
		isInGame = false;
		gameInitDone = false;
		if(client != null && isHost && serverReset)
			client.sendTCP(new ClientGoToLobby());
		myLobbyState.ready = false;
		unsentLobbyChanges = true;
	}
	/**
	 * Starts a new sender thread on every call; that thread sends only when the last step is done
	 * and nothing has gone out for it yet, and otherwise it ends without sending.
	 */
	public void update(){

		if(!isInGame)
			updateLobby();
			
		
		new Thread(){
			@Override
			public void run() {
				synchronized (networkLock) {
					if (simulationDone && !keysSent) {
						// The record is swapped under the lock the keys are set under, so no key
						// lands in one already sent.
						synchronized (GameClient.this) {
							client.sendTCP(keyInformation);
							keyInformation = new ClientInformation();
						}
						// Set while networkLock is still held, so a second sender thread cannot
						// slip in before the flag changes.
						keysSent = true;
					}
				}
			}
		}.start();
		
		// ORing keeps a key that was held or pressed in any frame since the last send, so a press
		// shorter than one network step still reaches the server.
		synchronized (this) {
			keyInformation.UP_DOWN |= input.isKeyDown(Keys.UP);
			keyInformation.DOWN_DOWN |= input.isKeyDown(Keys.DOWN);
			keyInformation.LEFT_DOWN |= input.isKeyDown(Keys.LEFT);
			keyInformation.RIGHT_DOWN |= input.isKeyDown(Keys.RIGHT);
			keyInformation.JUMP_DOWN |= input.isKeyDown(Keys.JUMP);
			keyInformation.PRIMARY_DOWN |= input.isKeyDown(Keys.PRIMARY);
			keyInformation.SECONDARY_DOWN |= input.isKeyDown(Keys.SECONDARY);
			keyInformation.SHIELD_DOWN |= input.isKeyDown(Keys.SHIELD);
			keyInformation.UP_PRESSED |= input.isKeyPressed(Keys.UP);
			keyInformation.DOWN_PRESSED |= input.isKeyPressed(Keys.DOWN);
			keyInformation.LEFT_PRESSED |= input.isKeyPressed(Keys.LEFT);
			keyInformation.RIGHT_PRESSED |= input.isKeyPressed(Keys.RIGHT);
			keyInformation.JUMP_PRESSED |= input.isKeyPressed(Keys.JUMP);
			keyInformation.PRIMARY_PRESSED |= input.isKeyPressed(Keys.PRIMARY);
			keyInformation.SECONDARY_PRESSED |= input.isKeyPressed(Keys.SECONDARY);
			keyInformation.SHIELD_PRESSED |= input.isKeyPressed(Keys.SHIELD);
		}

	}

	/**
	 * Lobby menu row: 0 mode, 1 lives, 2 time, 3 items, 4 events, 5 start; selectChoice moves it
	 * over these six rows.
	 */
	private int selectedChoice = 0;
	private void updateLobby() {
		boolean enter = input.isKeyPressed(Keyboard.KEY_RETURN);
		// Starts true and is ANDed with each player's ready flag; with no received player list it
		// is false, while an empty array leaves it true.
		boolean allReady = true;
		if(currentLobbyState !=null && currentLobbyState.currentLobbyPlayers != null)
			for (LobbyPlayer lp : currentLobbyState.currentLobbyPlayers)
				allReady = lp.ready && allReady;
		else allReady = false;

		if(isHost && !startSent && enter && selectedChoice == 5 && allReady){
			client.sendTCP(new ClientStartGame());
			startSent = true;
		}

		if(input.isKeyPressed(Keyboard.KEY_R)){
			myLobbyState.ready = !myLobbyState.ready;
			unsentLobbyChanges = true;
		}
		if(input.isKeyPressed(Keyboard.KEY_C)){
			// Cycles over the five entries of models and names; for example 4 becomes 5 and wraps
			// to 0.
			myLobbyState.character ++;
			if(myLobbyState.character == 5) myLobbyState.character = 0;
			unsentLobbyChanges = true;
		}
		if(isHost){

            // Only the host edits settings, in its own copy of the lobby state. Lives can change
            // only in lives mode, and time only in time mode.
            if(input.isKeyPressed(Keyboard.KEY_RIGHT)){
                if(selectedChoice == 0){
                    currentLobbyState.timeON = !currentLobbyState.timeON;
                }
                if(selectedChoice == 1 && !currentLobbyState.timeON){
                    currentLobbyState.maxLives++;
                }
                if(selectedChoice == 2 && currentLobbyState.timeON){
                    currentLobbyState.maxTime++;
                }
                if(selectedChoice == 3){
                    currentLobbyState.itemsON = !currentLobbyState.itemsON;
                }
                if(selectedChoice == 4){
                    currentLobbyState.eventsON = !currentLobbyState.eventsON;
                }
                // Any right-arrow press marks a change, even on row 5 where nothing is edited.
                unsentLobbyChanges = true;
            }
            if(input.isKeyPressed(Keyboard.KEY_LEFT)){
                if(selectedChoice == 0){
                    currentLobbyState.timeON = !currentLobbyState.timeON;
                }
                // Left stops decrementing at 1, while right has no upper bound.
                if(selectedChoice == 1 && currentLobbyState.maxLives != 1 && !currentLobbyState.timeON){
                    currentLobbyState.maxLives--;
                }
                if(selectedChoice == 2 && currentLobbyState.maxTime != 1 &&currentLobbyState.timeON){
                    currentLobbyState.maxTime--;
                }
                if(selectedChoice == 3){
                    currentLobbyState.itemsON = !currentLobbyState.itemsON;
                }
                if(selectedChoice == 4){
                    currentLobbyState.eventsON = !currentLobbyState.eventsON;
                }
                unsentLobbyChanges = true;
            }
        }
		// Sends this player's entry and, for the host, the whole settings object, which the server
		// adopts as its lobby state.
		if(unsentLobbyChanges){
			client.sendTCP(myLobbyState);
			if(isHost)
				client.sendTCP(currentLobbyState);
			unsentLobbyChanges = false;
		}
	}
	
	public void join(){
		join("127.0.0.1");

	}

	/**
	 * These static fields are written by the listener thread and read by the waiting loop in join.
	 */
	private static String error = "Fel";
	private static volatile boolean accepted = false;
	private static volatile boolean refused = false;

	/**
	 * Each call makes a new Client. It registers the message classes and runs the listener on its
	 * own thread through ThreadedListener. It then connects with a 5000 ms timeout and waits for
	 * either ServerID or RefuseConnection. It returns null when accepted, and otherwise the
	 * refusal reason or the fixed fallback string.
	 */
	public String join(String ip) {
		// Cleared before connecting so an answer from an earlier join cannot end this wait.
		accepted = false;
		refused = false;
		error = "Fel";
		client = new Client();
		client.start();
		Network.register(client);
		client.addListener(new ThreadedListener(new Listener() {

			public void connected(Connection connection) {
			}

			public void received(Connection connection, Object object) {

				if (object instanceof RefuseConnection) {
					error = ((RefuseConnection) object).reason;
					refused = true;
					// A refused client leaves, or the match it was refused from would reach it.
					connection.close();
				}

				if (object instanceof ServerID) {
					accepted = true;
					id = ((ServerID) object).ID;
					game.setMyPlayerID(id);
				}

				if (object instanceof ServerKeys) {

					

					synchronized (networkLock) {

						// A received step is what switches the client into game mode, so update
						// stops running the lobby.
						isInGame = true;
						// Both flags change inside networkLock, so the sender only sees the end
						// state: simulationDone true and keysSent false, which allows one send for
						// this step.
						simulationDone = false;
						keysSent = false;

						ServerKeys skeys = (ServerKeys) object;

						// The first step initialises the game with the lobby settings received
						// last.
						if(!gameInitDone){
							game.init(skeys,currentLobbyState);
							gameInitDone = true;
						}

						long t0 = System.currentTimeMillis();
						game.simulate(skeys);

						// The pressed flags are cleared in every player's record after the first
						// simulate, so the extra local steps repeat held keys but not one-shot
						// presses.
						for (int i = 0; i < skeys.keys.length; i++) {
							setPressedFalse(skeys.keys[i]);
						}

						// run extra local simulation steps with the same keys
						for (int i = 0; i < LOCAL_SIMULATIONS; i++) {

							long t = System.currentTimeMillis();
							// Sleeps the rest of the frame. If the last simulate took 5 ms, sleep
							// is 16 - 5 = 11 ms; if it took more than 16 ms, sleep is 0.
							long sleep = Math.max(0, LOCAL_SLEEP_TIME - t + t0);

							try {
								Thread.sleep(sleep);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}

							t0 = System.currentTimeMillis();
							game.simulate(skeys);

						}
						// Lets the next sender thread send keys for this step.
						simulationDone = true;
					}
				}

				if (object instanceof ServerLobbyState) {
					// Replaces the whole lobby state, including any settings the host edited
					// locally but has not yet sent.
					currentLobbyState = (ServerLobbyState) object;
				}
			}

			public void disconnected(Connection connection) {
				System.err.println("Disconnected");
			}
		}));
		try {
			// On failure the client is stopped and the fixed fallback string is returned.
			client.connect(5000, ip, TCPport, UDPport);
		} catch (IOException ex) {
			ex.printStackTrace();
			client.stop();
			return "Fel";
		}
		while(!accepted && !refused);
		if(accepted){
			return null;
		}
		else if(refused){
			client.stop();
			// A refusal without a reason falls back to the fixed string.
			if(error == null)
				return "Fel";
			return error;
		}
		return null;
	}
	/**
	 * Edits the received record in place, so later simulate calls on the same ServerKeys see the
	 * cleared flags.
	 */
	protected void setPressedFalse(ClientInformation ci) {
		ci.UP_PRESSED = false;
		ci.DOWN_PRESSED = false;
		ci.LEFT_PRESSED = false;
		ci.RIGHT_PRESSED = false;
		ci.JUMP_PRESSED = false;
		ci.PRIMARY_PRESSED = false;
		ci.SECONDARY_PRESSED = false;
		ci.SHIELD_PRESSED = false;
	}
	/**
	 * Returns null once joined to the server it starts, else the last join's error.
	 */
	public String host(final int maxPlayers, final String serverName){
		// isHost is set before joining so that the lobby update sends the settings with the first
		// change.
		isHost = true;
		// The GameServer constructor loops forever and never returns, so it runs on its own
		// thread.
		new Thread(){
			public void run() {
				new GameServer(maxPlayers,serverName);
			}
		}.start();

		// The server binds its ports on its own thread, so the first tries may find nothing
		// listening yet.
		String error = null;
		// Up to 50 tries, 100 ms apart; the loop stops at the first try that returns null.
		for (int i = 0; i < 50 && (error = join("127.0.0.1")) != null; i++) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return error;
	}

	/*-------------------LOBBY RENDERING---------------------*/

	//Moves the menu selection with the up/down arrow keys
	private void selectChoice(int choises){
		// Wraps at both ends; with six choices, up from 0 gives 5 and down from 5 gives 0.
		if(input.isKeyPressed(Keyboard.KEY_UP)){
			selectedChoice--;
			if(selectedChoice <= -1) selectedChoice = choises - 1;
		}
		if(input.isKeyPressed(Keyboard.KEY_DOWN)){
			selectedChoice++;
			if(selectedChoice >= choises) selectedChoice = 0;
		}
	}

	private String getBlinkingLine(int selectedChoice,int correctChoice){
		return (selectedChoice == correctChoice && System.currentTimeMillis() % 1000 > 500) ? "|" : "";
	}
	private ServerLobbyState currentLobbyState = new ServerLobbyState();
	private LobbyPlayer myLobbyState = new LobbyPlayer();
	private volatile boolean unsentLobbyChanges = false;

	private boolean gameInitDone;
	/**
	 * Indexed by a player's character 0 to 4, in the same order as names.
	 */
	private Model[] models = {new SteveModel(),new StickModel(),new BirdieModel(),new GabenModel(),new PacModel()};
	private String[] names = {"Steve", "Trollpojken", "Fågeln", "Gaben", "Puck Man"};
	public void render(Render render,int width,int height,Camera camera){
		selectChoice(6);


		int xLeft = 100;
		int yLeft = height/2 - 100;
		int xRight = width - 200;
		int yRight = height/2 - 100;
		// Puts the camera back at the origin each frame so the lobby scene is drawn from a fixed
		// view.
		camera.pos = new Vec3();
		camera.rot = new Vec3();

		GL11.glPushMatrix();
		// The angle is seconds modulo 360 and glRotatef takes degrees, so the box turns one degree
		// per second.
		GL11.glRotatef((float)((System.currentTimeMillis()*0.001)%360),0,0,1);
		Box.renderBox(new Vec3(0,0,0),new Vec3(25),Box.skyFract);
		GL11.glPopMatrix();

		if(currentLobbyState.currentLobbyPlayers != null){
			for(int i = 0; i<currentLobbyState.currentLobbyPlayers.length;i++){
				LobbyPlayer slp = currentLobbyState.currentLobbyPlayers[i];
				// Columns are 150 px apart, starting 225 px left of centre; player 3 sits at
				// width/2 + 225, matching the model offsets -2.25 + i*1.5.
				int x = width/2 - 225 + (i*150);
				int y = height / 2 - 200;
				render.drawString(x, y, slp.name, Vec3.WHITE, Vec3.BLACK, "LOBBY_FONT");
				render.drawString(x, y + 20,(slp.ready ? "REDO" : "EJ REDO"), Vec3.WHITE, Vec3.BLACK, "LOBBY_FONT");
				render.drawString(x, y +  40,names[slp.character], Vec3.WHITE, Vec3.BLACK, "LOBBY_FONT");

				GL11.glPushMatrix();
				GL11.glTranslatef(-2.25f+i*1.5f,0,-10);
				// Swings the model between -135 and -45 degrees around -90.
				GL11.glRotatef((float)(-90+45*Math.sin(System.currentTimeMillis()*0.001)),0,1,0);
				models[slp.character].render(null,null,false);
				GL11.glPopMatrix();
			}
		}

		render.drawString(width/2-200,50,"C - Byt karaktär",Vec3.WHITE,Vec3.BLACK, "MENU_FONT");
		render.drawString(width/2-200,95,"R - Redo",Vec3.WHITE,Vec3.BLACK, "MENU_FONT");

		String s = currentLobbyState.timeON ? "Tid" : "Liv";
		render.drawString(xRight,yRight,"Spelläge: " + s,Vec3.WHITE,Vec3.BLACK, "LOBBY_FONT");
		// The setting that the current mode does not use is drawn gray.
		render.drawString(xRight, yRight + 20, "Antal liv: " + currentLobbyState.maxLives,(currentLobbyState.timeON ? Vec3.GRAY : Vec3.WHITE),Vec3.BLACK, "LOBBY_FONT");
		render.drawString(xRight, yRight + 40, "Max tid: " + currentLobbyState.maxTime + " minuter",(!currentLobbyState.timeON ? Vec3.GRAY : Vec3.WHITE),Vec3.BLACK, "LOBBY_FONT");
		render.drawString(xRight, yRight + 60, "Items: " + booleanToSwedish(currentLobbyState.itemsON),Vec3.WHITE,Vec3.BLACK, "LOBBY_FONT");
		render.drawString(xRight, yRight + 80, "Events: " + booleanToSwedish(currentLobbyState.eventsON),Vec3.WHITE,Vec3.BLACK, "LOBBY_FONT");


		if(isHost){
			render.drawString(xRight, yRight+100,"Starta spelet ",Vec3.WHITE,Vec3.BLACK, "LOBBY_FONT");
			// The cursor is drawn 20 px per row, at the same spacing as the settings lines.
			render.drawString(xRight - 20, yRight + 20* (selectedChoice%6),"> ",Vec3.WHITE,Vec3.BLACK, "LOBBY_FONT");
		}
	}
	public String booleanToSwedish(boolean b){
		return b ? "På" : "Av";
	}

	public boolean isInGame() {
		return isInGame;
	}

	/**
	 * The name is sent with the next lobby update.
	 */
	public void setName(String name) {
		myLobbyState.name = name;
		unsentLobbyChanges = true;
	}

	public boolean isGameFinished() {
		return game.isGameFinished();
	}
}
