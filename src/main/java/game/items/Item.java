/*
 * Holds the shared state and per-tick behaviour of the pickup items: holder, last holder, removal
 * flag, idle timer, a size-based collision square and throw settings. simulate flags removal after
 * 10 seconds' worth of idle ticks and carries the item along with the map block it rests on. A
 * thrown item damages any enemies of its owner that it touches. An item with no holder moves in
 * sub-steps under gravity, while a held one is pinned to its holder. The base render,
 * renderOnModel and playerUse do nothing.
 */
package game.items;

import game.figureRender.Box;
import game.figureRender.Quad;
import game.main.Entity;
import game.main.Game;
import game.main.Main;
import game.main.Player;
import game.map.GameMap;
import game.map.MapBlock;
import game.model.Model;
import game.util.Rect;
import game.util.Vec2;
import game.util.Vec3;

public abstract class Item extends Entity {

	protected boolean shallBeRemoved;
	/**
	 * player is the current holder and may be null. owner keeps the last non-null holder, so a
	 * thrown item still knows whose enemies to hit.
	 */
	protected Player player, owner;
	protected int playerTeam;
	protected Game game;
	protected GameMap map;
	protected float size = 1;
	protected boolean canBeThrown = true;
	protected boolean canBeUsed = true;
	protected int ticksIdle = 0;
	public static final int MAX_IDLE_TICKS = Main.MILLIS_TO_TICKS(10000);
	protected boolean thrown = false;
	protected double throwDamage = 10;
	protected boolean swingable = false;
	
	public Item(Vec2 pos, Game game, GameMap map) {
		super(pos);
		this.game = game;
		this.map = map;
	}
	
	public void render() {
		
	}
	
	public void renderWhiteArrow(){
		// The arrow shows only in the second half of each wall-clock second, so it flashes once
		// per second regardless of ticks.
		if(System.currentTimeMillis() % 1000 > 500) {
			Quad.renderQuad(new Vec3(pos.x + 0.3f,pos.y + 0.9f,0), new Vec3(pos.x+0.1f,pos.y + 1.2f,0), new Vec3(pos.x+0.5f,pos.y + 1.2f,0), new Vec3(pos.x+0.5f,pos.y + 1.2f,0), 
					Box.white);
		}
	}
	
	/**
	 * Render the item on the model. Position is reseted in this method.
	 * Size is kept constant.
	 */
	public void renderOnModel() {
		
	}
	
	public void playerUse() {
		
	}
	
	public void playerThrow(double heading) {
		double throwSpeed = .35;
		vel.x = (float) (Math.cos(Math.toRadians(heading)) * throwSpeed);
		vel.y = (float) (Math.sin(Math.toRadians(heading)) * throwSpeed);
		thrown = true;
	}
	
	public boolean isThrown(){
		return thrown;
	}
	
	public void simulate() {
		ticksIdle++;
		if(ticksIdle >= MAX_IDLE_TICKS) {
			shallBeRemoved = true;
		}
		if(mapBlock != null) {
			pos.x += mapBlock.getDx();
			pos.y += mapBlock.getDy();
		}
		// owner is dereferenced here, so setPlayer must have been called with a non-null player
		// before the item is thrown.
		if(thrown) {
			for(Player p : game.getNonEliminatedPlayers()) {
				if(owner.isEnemyTo(p)) {
					if(getCollisionRect().intersects(p.getCollisionRect())) {
						p.takeDamage(throwDamage, this);
						shallBeRemoved = true;
					}
				}
			}
		}
		if(player == null) {
			// Move item
			int moveParts = 100;
			for(int i = 0; i < moveParts; i++){
				float oldX = pos.x;
				float oldY = pos.y;
				pos.x += vel.x / moveParts;
				pos.y += vel.y / moveParts;
				MapBlock collides = map.collides(this);
				if(collides != null) {
					if(vel.y < 0) mapBlock = collides;
					vel.y = 0;
					vel.x = 0;
					pos.x = oldX;
					pos.y = oldY;
					if(thrown) shallBeRemoved = true;
				}
			}
			
			vel.y -= game.getGravity() * .5f;
		} else {
			// Follow the holding player
			ticksIdle = 0;
			pos.x = player.getPosition().x;
			pos.y = player.getPosition().y + player.getCollisionRect().h/2;
		}
	}
	
	public boolean shallBeRemoved() {
		return shallBeRemoved;
	}

	@Override
	public Rect getCollisionRect() {
		return new Rect(pos.x, pos.y, size, size);
	}

	public void setPlayer(Player player) {
		this.player = player;
		if(player != null){
			this.owner = player;
		}
	}
	
	public boolean isUpPickable(){
		return !thrown;
	}

	public Player getPlayer() {
		return player;
	}
	
	protected boolean isBlinking() {
		int ticksLeft = MAX_IDLE_TICKS - ticksIdle;
		// The item blinks in its last 100 ticks, with period 16 while 51 to 100 ticks are left and
		// period 8 in the last 50. For example, ticksIdle % 16 from 9 to 15 hides it.
		if(ticksLeft > 100) return false;
		else if(ticksLeft > 50) {
			int t = 16;
			if(ticksIdle % t > t/2) return true;
			else return false;
		}
		else{
			int t = 8;
			if(ticksIdle % t > t/2) return true;
			else return false;
		}
	}

	public Model.Limb getLimb() {
		return Model.Limb.HAND_RIGHT;
	}

	public boolean canBeThrown() {
		return canBeThrown;
	}
	
	public boolean canBeUsed() {
		return canBeUsed;
	}

	public boolean canActivateVemKasta() {
		return true;
	}
	
	public boolean isSwingable() {
		return swingable;
	}
	
	/**
	 * Each swing spends one of seven, and the seventh flags removal.
	 */
	private int swings = 7;
	
	public void swing() {
		swings--;
		if(swings <= 0) shallBeRemoved = true;
	}
	
}
