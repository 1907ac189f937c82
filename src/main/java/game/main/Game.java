package game.main;

import game.bots.Bot;
import game.effects.Effect;
import game.items.Billys;
import game.items.Helm;
import game.items.Item;
import game.items.Jolt;
import game.items.Keyboard;
import game.items.PickAxe;
import game.items.Rifle;
import game.map.GameMap;
import game.model.BirdieModel;
import game.model.GabenModel;
import game.model.PacModel;
import game.model.SteveModel;
import game.model.StickModel;
import game.network.Network;
import game.projectiles.Projectile;
import game.util.Settings;
import game.util.Vec2;
import game.util.Vec3;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Random;

import org.lwjgl.opengl.EXTFramebufferObject;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL14;

/**
 * Hanterar spelet mellan spel spelare, botar skapas och uppdateras och grafik ritas upp.
 */
public class Game {

	/** Spelarna i spelet */
	private Player[] players;
	
	/** Botarna i spelet */
	private Bot[] bots = Settings.DEBUG_BOTS;
	
	/** Om spelet ar intialiserat eller inte. */
	private boolean initDone = false;
	
	/** Tiden i ticks sedan startet av spelet */
	private int simulationTick;
	
	/** Kartan i spelet */
	private GameMap map;
	
	/** Kameran utifran vilken spelet renderas */
	private Camera camera;
	
	/** Detta spelets items */
	private ArrayList<Item> items;
	
	/** Random for simulationen, seedad fran lobbyn sa att alla klienter simulerar likadant. */
	private Random simulationRandom;
	
	/** ID pa den spelare som denna klient styr */
	private int myPlayerID;
	
	/** Specialeffekter for denna omgang */
	private ArrayList<Effect> effects;
	
	/** Om spelet har timer eller stocks */
	private boolean timeOn;
	
	/** Tickar kvar innan spelet avslutas */
	private int timeTicks;
	
	/** Antal stocks varje spelare startar med */
	private int stocks;
	
	/** Om spelet har special evenemang eller inte */
	private boolean eventsOn;
	
	/** Om spelet har items eller inte */
	private boolean itemsOn;
	
	/** Raknar ned mellan varje gang "vem kasta" far spelas. */
	private int vemKastaCounter;
	
	/** Vad vemKastaCounter ska intialiseras till. */
	private int vemKastaMax;
	
	/** Tiden kvar innan denna "siste kvarstaende spelaren vinner"-kameraplan avbryts. */
	private int winnerCamTimer;
	
	/** Vad winnerCamTimer ska starta pa. */
	private int winnerCamTime = Main.MILLIS_TO_TICKS(4000);
	
	/** Om vinnarkameran har startats eller inte. Den startas nar en vinnare har hittats. */
	private boolean winnerCamStarted;
	
	/** Den spelare som ar vinnare i detta spelet */
	private Player winnerPlayer;
	
	/** True ifall spelet ar slut */
	private boolean gameFinished;
	
	/** Alla projektiler I det givna spelet. */
	private ArrayList<Projectile> projectiles;
	
	/** Skarmen som visas nar spelet ar slut */
	private WinnerScreen winnerScreen;

	/**
	 * Only stores the camera. init must run before simulate, render or any getter that reads
	 * players, items or the map.
	 */
	public Game(Camera camera) {
		this.camera = camera;
	}
	
	/**
	 * Intialiserar alla botar och spelare.
	 */
	public void init(Network.ServerKeys skeys, Network.ServerLobbyState sls) {
		// Ladda in spelets installningar.
		timeOn = sls.timeON;
		if(timeOn) {
			// The lobby gives maxTime in minutes. For example, 3 minutes gives 180000 ms before
			// conversion to ticks.
			timeTicks = Main.MILLIS_TO_TICKS(sls.maxTime*60*1000);
		}
		else {
			// Stocks are only set in stock mode. In timed mode a new Game passes 0 to every
			// Player.
			stocks = sls.maxLives;
		}
		eventsOn = sls.eventsON;
		itemsOn = sls.itemsON;
		vemKastaMax = 5;
		// Starting at 0 makes the first tryPlayVemKasta call succeed.
		vemKastaCounter = 0;
		
		// Skapa kartan och spelarna.
		simulationTick = 0;
		map = new GameMap(this, eventsOn);
		items = new ArrayList<Item>();
		effects = new ArrayList<Effect>();
		// Every client seeds from the same lobby value. All simulation draws must come from this
		// Random in the same order, or clients drift apart.
		simulationRandom = new Random(sls.seed);
		// Humans fill the first slots and bots the last bots.length slots. simulate relies on that
		// layout when it indexes bots.
		players = new Player[skeys.IDs.length + bots.length];
		for(int i = 0; i < skeys.IDs.length; i++) {
			// currentLobbyPlayers is read with the same index as skeys.IDs, so both lists must be
			// in the same order.
			players[i] = new Player(this, stocks, sls.currentLobbyPlayers[i].character, timeOn);
			players[i].ID = skeys.IDs[i];
			players[i].setName(sls.currentLobbyPlayers[i].name);
		}
		for(int i = skeys.IDs.length; i < players.length; i++) {
			players[i] = new Player(this, stocks, 0, timeOn);
			// Bot IDs are 1000000 plus the slot index, so getPlayer can find them. Human IDs must
			// stay out of that range.
			players[i].ID = 1000000+i; 
			players[i].setName("Bot");
		}
		// A negative timer only counts once winnerCamStarted is set, when it is reset to
		// winnerCamTime.
		winnerCamTimer = -1;
		winnerCamStarted = false;
		winnerPlayer = null;
		gameFinished = false;
		projectiles = new ArrayList<Projectile>();
		initDone = true;
	}
	
	/**
	 * Denna ID detta klientsystem ager.
	 */
	public void setMyPlayerID(int myPlayerID) {
		this.myPlayerID = myPlayerID;
	}
	
	/**
	 * Gar linjert igenom alla spelares objekt och letar efter specifieringen ID.
	 * @param ID
	 * 		IDt pa spelaren
	 * @return
	 * 		Spelaren
	 */
	private Player getPlayer(int ID) {
		// Linear search. Returns null when no player has the ID.
		for(int j = 0; j < players.length; j++) {
			if(players[j].ID == ID) {
				return players[j];
			}
		}
		return null;
	}
	
	private long millis = -1;

	/**
	 * Stegar spelet ett steg.
	 * @param skeys
	 * 		Alla spelares tangenter och de spelare som har kopplats ifran
	 */
	public void simulate(Network.ServerKeys skeys) {

		if(Settings.DEBUG_PRINT_MILLIS_BETWEEN_SIMULATION) {
			System.out.println(System.currentTimeMillis() - millis);
			millis = System.currentTimeMillis();
		}
			
		// Decremented every tick, even before the winner camera starts. It is overwritten when the
		// camera starts, so the early count is ignored.
		winnerCamTimer--;
		simulationTick++;
		if(timeOn) {
			timeTicks--;
		}
		
		// ***************** Update camera and projection according to game values. *******************
		
		camera.update(getNonEliminatedPlayers(), getPlayer(myPlayerID), winnerPlayer, map.getCurrentEvent());
		
		// ***************** Simulate all players. *******************

		int[] ids = skeys.IDs;
		Network.ClientInformation[] keys = skeys.keys;
		// While the winner camera runs, no player input is applied, so everyone freezes.
		if(!winnerCamStarted) {
			for(int i = 0; i < ids.length; i++) {
				Player p = getPlayer(ids[i]);
				if(!p.isEliminated()) {
					// keys[i] belongs to ids[i]. The two arrays are parallel.
					p.simulate(simulationTick, keys[i]);
				}
			}
			for(int i = 0; i < bots.length; i++) {
				// Bot i sits in the slot after all human players.
				int pid = players.length - bots.length + i;
				if(!players[pid].isEliminated()) {
					players[pid].simulate(simulationTick, bots[i].getClientInformation());
				}
			}
		}
		// Disconnects are applied even during the winner camera. Unknown IDs are ignored.
		for(int id : skeys.disconnectedIDs) {
			Player p = getPlayer(id);
			if(p != null) {
				p.disconnect();
			}
		}
		
		// ***************** Update map, items, effects and projectiles and remove finished ones. *******************

		if(!winnerCamStarted) {
			map.simulate(simulationTick);
			// nextDouble runs before itemsOn is checked, so a draw is used every tick either way
			// and the random stream stays the same. This gives a 0.5% chance per tick, about one
			// item every 200 ticks.
			if(simulationRandom.nextDouble() > 0.995 && itemsOn) {
				items.add(newItem());
			}
			for(int i = 0; i < items.size(); i++) {
				items.get(i).simulate();
			}
			// Removal is a separate pass after all items have simulated. i-- keeps the element
			// that shifts into slot i from being skipped.
			for(int i = 0; i < items.size(); i++) {
				if(items.get(i).shallBeRemoved()) {
					items.remove(i);
					i--;
				}
			}
			for(int i = 0; i < effects.size(); i++) {
				effects.get(i).simulate();
			}
			for(int i = 0; i < effects.size(); i++) {
				if(effects.get(i).shallBeRemoved()) {
					effects.remove(i);
					i--;
				}
			}
			for(int i = 0; i < projectiles.size(); i++) {
				projectiles.get(i).simulate();
			}
			for(int i = 0; i < projectiles.size(); i++) {
				if(projectiles.get(i).shallBeRemoved()) {
					projectiles.remove(i);
					i--;
				}
			}
		}
		
		updateGameFinished();
		
	}
	
	/**
	 * Skapar ett nytt item
	 * @return
	 * 		Det skapade itemet.
	 */
	private Item newItem() {
		// Both draws always happen, in this order, to keep clients deterministic.
		double itemRandom = simulationRandom.nextDouble();
		double posRandom = simulationRandom.nextDouble();
		double xmin = map.getBlockMinX();
		double xmax = map.getBlockMaxX();
		double dx = xmax - xmin;
		// x is spread evenly over the block range and y starts at 20. With xmin -10, xmax 30 and
		// posRandom 0.25, x is 0.
		Vec2 p = new Vec2((float) (xmin+dx*posRandom), 20);
		// The bands give Helm 15% and each of the other five items 17%.
		if(itemRandom > 0.85) {
			return new Helm(p, this, map);
		}
		else if(itemRandom > 0.68) {
			return new Jolt(p, this, map);
		}
		else if(itemRandom > 0.51) {
			return new Keyboard(p, this, map);
		}
		else if(itemRandom > 0.34) {
			return new Rifle(p, this, map);
		}
		else if(itemRandom > 0.17) {
			return new Billys(p, this, map);
		}
		return new PickAxe(p, this, map);
	}
	
	/**
	 * The framebuffers are created on the first render call, where a GL context exists.
	 */
	private boolean fboInitDone = false;
	private int[] colorTextureID;
	private int[] framebufferID;
	private int[] depthRenderBufferID;
	
	/**
	 * Renderar spelet.
	 * @param render
	 * 		Rita alla pixelapproximeringar med denna renderaren.
	 * @param width
	 * 		Spelrutans bredd i pixlar
	 * @param height
	 * 		Spelrutans hojd i pixlar
	 */
	public void render(Render render, int width, int height) {
		
		// Before init, map, players and the lists are still null.
		if(!initDone) {
			return;
		}
		
		map.render();
		if(players != null) {
			for(Player p : players) {
				if(p != null) {
					if(!p.isEliminated()) {
						p.render();
					}
				}
			}
			for(int i = 0; i < players.length; i++) {
				Player player = players[i];
				String name = player.getName().toUpperCase();
				name = name.isEmpty() ? "Inget namn" : name;
				// width/(2n)*(2i+1) is the centre of column i out of n. With width 1200 and 4
				// players the centres are 150, 450, 750 and 1050.
				render.drawString(width/(2*players.length)*(2*i+1)-30, height-140, name, Vec3.WHITE, Vec3.BLACK, "INGAME_FONT");
				
				// ***************** Render each player's head into its own framebuffer texture. *******************
					
				if(!fboInitDone) {
					// Only four framebuffers exist and they are indexed by player slot, so there
					// can be at most four players.
					colorTextureID = new int[4];
					framebufferID = new int[4];
					depthRenderBufferID = new int[4];
					for(int j = 0; j < 4; j++) {
						// create a texture
						framebufferID[j] = EXTFramebufferObject.glGenFramebuffersEXT();
						colorTextureID[j] = GL11.glGenTextures();
						depthRenderBufferID[j] = EXTFramebufferObject.glGenRenderbuffersEXT();
						EXTFramebufferObject.glBindFramebufferEXT(EXTFramebufferObject.GL_FRAMEBUFFER_EXT, framebufferID[j]);
						GL11.glBindTexture(GL11.GL_TEXTURE_2D, colorTextureID[j]);
						GL11.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
						// A null buffer allocates the 512x512 storage without uploading pixels.
						GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA8, 512, 512, 0, GL11.GL_RGBA, GL11.GL_INT, (ByteBuffer) null);
						EXTFramebufferObject.glFramebufferTexture2DEXT(EXTFramebufferObject.GL_FRAMEBUFFER_EXT, EXTFramebufferObject.GL_COLOR_ATTACHMENT0_EXT, GL11.GL_TEXTURE_2D, colorTextureID[j], 0);
						EXTFramebufferObject.glBindRenderbufferEXT(EXTFramebufferObject.GL_RENDERBUFFER_EXT, depthRenderBufferID[j]);
						// The depth buffer lets the head render with correct depth ordering.
						EXTFramebufferObject.glRenderbufferStorageEXT(EXTFramebufferObject.GL_RENDERBUFFER_EXT, GL14.GL_DEPTH_COMPONENT24, 512, 512);
						EXTFramebufferObject.glFramebufferRenderbufferEXT(EXTFramebufferObject.GL_FRAMEBUFFER_EXT,EXTFramebufferObject.GL_DEPTH_ATTACHMENT_EXT,EXTFramebufferObject.GL_RENDERBUFFER_EXT,depthRenderBufferID[j]);
						EXTFramebufferObject.glBindFramebufferEXT(EXTFramebufferObject.GL_FRAMEBUFFER_EXT, 0);
					}
					fboInitDone = true;
				}
				GL11.glPushMatrix();
				
					float ar = Main.width/(float)Main.height;
					// Widens the viewport by the window aspect and shifts it left by half the
					// excess, so the square texture shows an undistorted centre. With aspect 16/9
					// this gives x -199 and width 910.
					GL11.glViewport((int) (-(ar-1)*256), 0, (int) (ar*512), 512);
					// Unbinds the texture before drawing into a framebuffer whose colour target is
					// a texture.
					GL11.glBindTexture(GL11.GL_TEXTURE_2D, 0);
					EXTFramebufferObject.glBindFramebufferEXT(EXTFramebufferObject.GL_FRAMEBUFFER_EXT, framebufferID[i]);
					GL11.glClearColor(0f, 0f, 0f, 0f);
					// Clearing to alpha 0 leaves only the head visible when the texture is drawn.
					GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
					GL11.glLoadIdentity();
					// Each model needs its own offset and rotation to frame its head.
					if(player.model instanceof BirdieModel) {
						GL11.glTranslatef(0, 0.5f, -2);
						GL11.glRotatef(180, 1, 0, 0);
						GL11.glRotatef(180, 0, 1, 0);
					}
					else if(player.model instanceof StickModel) {
						GL11.glTranslatef(0, 0, -3);
						GL11.glRotatef(180, 1, 0, 0);
						GL11.glRotatef(90, 0, 1, 0);
					}
					else if(player.model instanceof GabenModel) {
						GL11.glTranslatef(0, 0, -2.25f);
						GL11.glRotatef(180, 1, 0, 0);
						GL11.glRotatef(180, 0, 1, 0);
					}
					else if(player.model instanceof PacModel) {
						GL11.glTranslatef(0, -.5f, -3);
						GL11.glRotatef(180, 1, 0, 0);
						GL11.glRotatef(180, 0, 1, 0);
					}
					else if(player.model instanceof SteveModel) {
						GL11.glTranslatef(0, 0, -1.75f);
						GL11.glRotatef(180, 1, 0, 0);
						GL11.glRotatef(180, 0, 1, 0);
					}
					player.model.renderHead(null, false);
				GL11.glPopMatrix();
				GL11.glEnable(GL11.GL_TEXTURE_2D);
				// Restores the default framebuffer, blending and full-window viewport for the rest
				// of the HUD.
				EXTFramebufferObject.glBindFramebufferEXT(EXTFramebufferObject.GL_FRAMEBUFFER_EXT, 0);
				GL11.glClearColor(0, 0, 0, 0);
				GL11.glEnable(GL11.GL_BLEND);
				GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
				GL11.glViewport(0, 0, Main.width, Main.height);
				GL11.glEnable(GL11.GL_TEXTURE_2D);

				// ***************** Draw precentage of damage taken. *******************
				render.drawString(width/(2*players.length)*(2*i+1)+70+2, height-60-60+2, (int)player.getDamageTaken() + "%", Vec3.BLACK, "INGAME_FONT_LARGE");
				// p 0 gives white. Above 0, red darkens as p grows, down to black at 1.
				double p = players[i].getTakingDamagePercent();
				render.drawString(width/(2*players.length)*(2*i+1)+70, height-60-60, (int)player.getDamageTaken() + "%", new Vec3((float)(1-p),(p==0?1:0),(p==0?1:0)), "INGAME_FONT_LARGE");
				
				// Draws the head texture rendered for slot i above.
				render.drawImage(width/(2*players.length)*(2*i+1)-70, height-150, 200, 200, colorTextureID[i]);
				
				// ***************** Draw number of lifes/stocks/deaths left. *******************
				if(timeOn) {
					// Timed mode starts players at 0 stocks, so the negated lives value is shown
					// as the death count.
					render.drawString(width/(2*players.length)*(2*i+1)-30, height-45, new StringBuilder("Antal d\u00f6dsfall: ".toUpperCase()).append(- player.getLives()).toString(), Vec3.WHITE, Vec3.BLACK, "INGAME_FONT");
				}
				else {
					render.drawString(width/(2*players.length)*(2*i+1)-30, height-45, new StringBuilder("Antal liv: ".toUpperCase()).append(player.getLives()).toString(), Vec3.WHITE, Vec3.BLACK, "INGAME_FONT");
				}
				
			}
			// ***************** Draw timer. *******************
			if(timeOn) {
				// Formats mm:ss. For example, 125000 ms is shown as 02:05.
				int millis = Main.TICKS_TO_MILLIS(timeTicks);
				int m = millis/60000;
				int s = (millis/1000)%60;
				render.drawString(50+2, 50+2, (m<10?"0"+m:m) + ":" + (s<10?"0"+s:s), Vec3.BLACK, "INGAME_FONT_LARGE");
				render.drawString(50, 50, (m<10?"0"+m:m) + ":" + (s<10?"0"+s:s), Vec3.WHITE, "INGAME_FONT_LARGE");
			}
			// ***************** Draw winner label when winner found. *******************
			if(winnerPlayer != null) {
				// The black copy, offset by 2 px, is drawn first as a shadow.
				render.drawString(width/2+2-200, height/2+2-200, "VINNARE", Vec3.BLACK, "INGAME_FONT_LARGER");
				render.drawString(width/2-200, height/2-200, "VINNARE", Vec3.WHITE, "INGAME_FONT_LARGER");
			}
		}
		// ***************** Render items. *******************
		for(int i = 0; i < items.size(); i++) {
			Item item = items.get(i);
			// Items held by a player are not drawn here.
			if(item.getPlayer() == null) {
				item.render();
			}
		}
		
		// ***************** Render effects. *******************
		for(int i = 0; i < effects.size(); i++) {
			effects.get(i).render();
		}
		
		// ***************** Render projectiles. *******************
		for(int i = 0; i < projectiles.size(); i++) {
			projectiles.get(i).render();
		}
	}

	/**
	 * Vilket g i detta spelet definieras med.
	 */
	public float getGravity() {
		// A constant acceleration applied per tick.
		return 0.0075f;
	}
	
	/**
	 * Detta spels karta.
	 */
	public GameMap getMap() {
		return map;
	}
	
	/**
	 * Hamtar ett item som spelaren kan plocka upp pa denna plats.
	 * @param player
	 * 		Spelare
	 * @return
	 * 		Itemet
	 */
	public Item tryPickUpItem(Player player) {
		// The pickup radius is 3 units. The first free item in list order wins, not the nearest.
		float d = 3f;
		for(Item i : items) {
			if(i.isUpPickable()) {
				if(i.getPlayer() == null) {
					if(player.disTo(i) < d) {
						return i;
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Alla spelare i spelet.
	 */
	public Player[] getAllPlayers() {
		return players;
	}
	
	/**
	 * Alla icke-eliminerade spelare i spelet.
	 */
	public Player[] getNonEliminatedPlayers() {
		// Counts first to size the array, then fills it in slot order.
		int c = 0;
		for(Player p : players) {
			if(!p.isEliminated()) {
				c++;
			}
		}
		Player[] non = new Player[c];
		int noni = 0;
		for(int i = 0; i < players.length; i++) {
			if(!players[i].isEliminated()) {
				non[noni] = players[i];
				noni++;
			}
		}
		return non;
	}
	
	/**
	 * Lagger till ett effektobjekt i detta spel.
	 */
	public void addEffect(Effect e) {
		effects.add(e);
	}
	
	/**
	 * Spelets enda passande random.
	 */
	public Random getSimulationRandom() {
		return simulationRandom;
	}
	
	/**
	 * Lagger till ett item i spelet.
	 * @param i
	 * 		Itemet att lagga till
	 */
	public void addItem(Item i) {
		items.add(i);
	}
	
	/**
	 * Uppdaterar om spelet ar slut.
	 * Om en eller ingen spelare ar kvar startas vinnarkameran, och spelet ar slut nar den har gatt klart.
	 */
	private void updateGameFinished() {
		if(!initDone) {
			gameFinished = false;
			return;
		}
		int nonDisconnectedPlayers = 0;
		for(Player p : players) {
			if(!p.hasDisconnected()) {
				nonDisconnectedPlayers++;
			}
		}
		// With 0 or 1 connected players the winner camera starts once. winnerPlayer becomes the
		// last connected player, or stays null if none is left.
		if(nonDisconnectedPlayers <= 1) {
			if(!winnerCamStarted) {
				winnerCamTimer = winnerCamTime;
				winnerCamStarted = true;
				for(Player p : players) {
					if(!p.hasDisconnected()) {
						winnerPlayer = p;
					}
				}
			}
			// The game ends once winnerCamTime ticks have passed since the camera started.
			gameFinished = winnerCamStarted && winnerCamTimer < 0;
			return;
		}
		// Kolla ifall "tiden" har gatt ut.
		if(timeOn) {
			// Timed mode ends on time alone. The winner is chosen in renderWinnerScreen.
			gameFinished = timeTicks < 0;
			return;
		}
		
		// Kolla ifall 0 eller 1 spelare har over 0 liv.
		int playersLeft = 0;
		for(Player p : players) {
			if(p.getLives() > 0 && !p.hasDisconnected()) {
				playersLeft++;
			}
		}
		// The camera starts when one or no connected player has lives left.
		if(playersLeft <= 1 && !winnerCamStarted) {
			winnerCamTimer = winnerCamTime;
			winnerCamStarted = true;
			for(Player p : players) {
				if(p.getLives() > 0 && !p.hasDisconnected()) {
					winnerPlayer = p;
				}
			}
		}
		// Also requires that one or no player is still left when the timer runs out.
		gameFinished = playersLeft <= 1 && winnerCamStarted && winnerCamTimer < 0;
	}
	
	/**
	 * True ifall spelet ar slut.
	 */
	public boolean isGameFinished() {
		return gameFinished;
	}
	
	/**
	 * Uppdaterar vinnarskarmen.
	 */
	public void updateWinnerScreen() {
		// resetWinnerScreen must have run first, or winnerScreen is null.
		winnerScreen.update();
	}
	
	/**
	 * Renderar vinnarskarmen.
	 */
	public void renderWinnerScreen(Render render) {

		ArrayList<Player> winners = new ArrayList<Player>();
		ArrayList<Player> losers = new ArrayList<Player>();
		
		if(timeOn) {
			Player winner = null;
			// The winner has the most lives, with ties going to less damage. Disconnected players
			// are skipped. If every player is disconnected, winner stays null and all are losers.
			int maxLives = -9999999;
			double minDamageTaken = 99999999;
			for(Player p : players) {
				int pLives = p.getLives();
				double pDamageTaken = p.getDamageTaken();
				if(pLives > maxLives || (pLives == maxLives && pDamageTaken < minDamageTaken)) {
					if(!p.hasDisconnected()) {
						winner = p;
						maxLives = pLives;
						minDamageTaken = pDamageTaken;
					}
				}
			}
			for(Player p : players) {
				if(p == winner) {
					winners.add(p);
				}
				else {
					losers.add(p);
				}
			}
		}
		else {
			// In stock mode every connected player with lives left counts as a winner.
			for(Player p : players) {
				if(p.getLives() > 0 && !p.hasDisconnected()) {
					winners.add(p);
				}
				else {
					losers.add(p);
				}
			}		
		}
		
		render.drawString(100, 50, "Vinnare: ", Vec3.WHITE, Vec3.BLACK, "MENU_FONT");
		for(int i = 0; i < winners.size(); i++) {
			render.drawString(100, 100+i*50, winners.get(i).getName(), Vec3.WHITE, Vec3.BLACK, "MENU_FONT");
		}
		render.drawString(600, 50, "F\u00f6rlorare: ", Vec3.WHITE, Vec3.BLACK, "MENU_FONT");
		for(int i = 0; i < losers.size(); i++) {
			render.drawString(600, 100+i*50, losers.get(i).getName(), Vec3.WHITE, Vec3.BLACK, "MENU_FONT");
		}
		
		winnerScreen.render(winners, losers);
	}
	
	/**
	 * Forsok att spela "vem kasta". True ifall lyckades.
	 */
	public boolean tryPlayVemKasta() {
		// Succeeds on the first call, then on every vemKastaMax-th call, which is every 5th.
		vemKastaCounter--;
		if(vemKastaCounter <= 0) {
			vemKastaCounter = vemKastaMax;
			return true;
		}
		return false;
	}

	/**
	 * Lagger till en projektil i spelet.
	 * @param projectile
	 * 		Projektilen.
	 */
	public void addProjectile(Projectile projectile) {
		projectiles.add(projectile);
	}
	
	public void resetWinnerScreen() {
		// Each call builds a fresh screen, dropping the previous one's state.
		winnerScreen = new WinnerScreen(camera, this);
	}

}
