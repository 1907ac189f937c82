/*
 * Hosts a match. The constructor binds the KryoNet ports and then loops forever. In LOBBY it
 * broadcasts the lobby about ten times a second: the player entries, the settings and a fresh
 * random seed. In GAME it relays input in lockstep. The listener thread stores each player's
 * latest ClientInformation. Once every player has one, the loop puts them all, together with the
 * IDs that left since the last step, into one ServerKeys and broadcasts it. Clients answer each
 * step with their next keys, so steps move at the pace of the slowest client. Players are admitted
 * only in LOBBY and below maxPlayers.
 */
package game.network;

import static game.network.Network.TCPport;
import static game.network.Network.UDPport;

import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;
import com.esotericsoftware.kryonet.Server;

import game.network.Network.ClientGoToLobby;
import game.network.Network.ClientInformation;
import game.network.Network.ClientMessage;
import game.network.Network.ClientStartGame;
import game.network.Network.LobbyPlayer;
import game.network.Network.RefuseConnection;
import game.network.Network.ServerID;
import game.network.Network.ServerInfo;
import game.network.Network.ServerKeys;
import game.network.Network.ServerLobbyState;
import game.util.Settings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class GameServer {
	Server server;
	private static enum State{
		LOBBY,
		GAME
	}
	ArrayList<Player> players  = new ArrayList<GameServer.Player>();
	/**
	 * IDs start at 1 and are not reused; each accepted connection takes the next one.
	 */
	int nextFreePlayerID  = 1;
	private ServerLobbyState lobbyState;
	int maxPlayers;
	String serverName;
	private volatile State state = State.LOBBY;
	/**
	 * IDs are sent once in the next ServerKeys and then cleared.
	 */
	private ArrayList<Integer> disconnectedPlayerIDs = new ArrayList<Integer>();

	public GameServer(int maxPlayers,String serverName){

		this.maxPlayers = maxPlayers;
		this.serverName = serverName;

		initServer();
		lobbyState = new ServerLobbyState();


		while(true){
			if(state == State.LOBBY){
				// The listener thread adds and removes players, so the list is read under its lock.
				synchronized (players) {
					lobbyState.currentLobbyPlayers = new LobbyPlayer[players.size()];
					for (int i = 0; i < players.size(); i++) {
						lobbyState.currentLobbyPlayers[i] = players.get(i).lobbyPlayer;
					}
				}
				// A new seed is drawn for every broadcast; clients keep the seed from the last
				// state they received.
				lobbyState.seed = new Random().nextLong();
				server.sendToAllTCP(lobbyState);
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			while(state == State.GAME){

				synchronized (players) {
					// With no players the check passes, so empty steps are sent.
					boolean allKeysRecieved = true;
					for (int i = 0; i < players.size(); i++)
						if(!players.get(i).keysRecived)
							allKeysRecieved = false;

					if(allKeysRecieved){
						ServerKeys sk = new ServerKeys();
						sk.IDs = new int[players.size()];
						sk.keys = new ClientInformation[players.size()];
						for (int i = 0; i < sk.IDs.length; i++) {
							sk.IDs[i] = players.get(i).ID;
							sk.keys[i] = players.get(i).keys;
							// Clearing the flags makes the next step wait for fresh keys from
							// every player.
							players.get(i).keysRecived = false;
						}
						sk.disconnectedIDs = new int[disconnectedPlayerIDs.size()];
						for(int i = 0;i < sk.disconnectedIDs.length;i++){
							sk.disconnectedIDs[i] = disconnectedPlayerIDs.get(i);
						}
						disconnectedPlayerIDs.clear();
						server.sendToAllTCP(sk);

					}
				}
				if(Settings.DEBUG_SIMULATED_SERVER_DELAY > 0)
					try {
						Thread.sleep(Settings.DEBUG_SIMULATED_SERVER_DELAY);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void initServer() {
		server = new Server();

		Network.register(server);

		server.addListener(new Listener(){




			public void received(Connection c,Object object){
				if(object instanceof ClientMessage)
					System.out.println("Server recieved message: " + ((ClientMessage)object).message);

				if(object instanceof ClientInformation){

					// A newer record overwrites one that has not been sent yet.
					Player p = getPlayer(c);
					p.keys = (ClientInformation) object;
					p.keysRecived = true;
				}
				if(object instanceof ClientStartGame){
					state = State.GAME;
				}
				if(object instanceof ClientGoToLobby){
					state = State.LOBBY;
				}
				if(object instanceof LobbyPlayer){
					getPlayer(c).lobbyPlayer = (LobbyPlayer)object;
				}
				// The host's settings replace the server's; the lobby loop refills the players and
				// the seed before it broadcasts.
				if(object instanceof ServerLobbyState){
					lobbyState = (ServerLobbyState)object;
				}
			}

			public void connected(Connection c){
				// The info is sent first, even to connections that are refused next.
				c.sendTCP(getServerInfo());
				if(state == State.GAME){
					RefuseConnection rc = new RefuseConnection();
					rc.reason = "Servern är ej i lobby";
					c.sendTCP(rc);
					c.close();
				}
				else if(players.size() >= maxPlayers){
					RefuseConnection rc = new RefuseConnection();
					rc.reason = "Servern är full";
					c.sendTCP(rc);
					c.close();
				}
				else if(state == State.LOBBY){
					int ID = nextFreePlayerID;
					nextFreePlayerID++;
					ServerID si = new ServerID();
					si.ID=ID;
					c.sendTCP(si);
					synchronized (players) {
						players.add(new Player(ID, c));
					}
                }
			}
			public void disconnected(Connection c){
				synchronized (players) {
					for(int i = 0;i < players.size();i++){
						// Connections are matched by identity.
						if(players.get(i).c == c){
							disconnectedPlayerIDs.add(players.get(i).ID);
							players.remove(i);
							break;
						}
					}
				}
			}
		});
		try {
			server.bind(TCPport, UDPport);
		} catch (IOException e) {
			// Without its ports the server reaches no one, so it ends here.
			throw new IllegalStateException("could not bind the server ports", e);
		}
		
		
		server.start();
	}

	protected ServerInfo getServerInfo() {
		ServerInfo si = new ServerInfo();
		si.serverName = serverName;
		// Reads false until a lobby state exists.
		si.timeON = lobbyState != null && lobbyState.timeON;
		si.inLobby = state == State.LOBBY;
		si.players = players.size();
		si.maxPlayers = maxPlayers;
		return si;
	}
    protected Player getPlayer(Connection c){
        for(int i = 0;i < players.size();i++){
            if(c.equals(players.get(i).c))
                return players.get(i);
        }
        return null;
    }

	public class Player{
		int ID;
		Connection c;
		boolean keysRecived;
		ClientInformation keys;
		LobbyPlayer lobbyPlayer = new LobbyPlayer();
		public Player(int ID, Connection c) {
			this.ID = ID;
			this.c = c;
		}
	}
	
	
}
