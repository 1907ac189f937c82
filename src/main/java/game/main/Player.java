/*
 * Models one fighter, stepped once per tick. Each tick, simulate takes a snapshot of the client's
 * input and runs heading, shield regeneration, animation, movement, item handling, attacks and
 * buffs in that order; render draws the result with OpenGL. The actionPerformed flag is cleared at
 * the start of each tick and shared by the item and attack steps, so only one action fires per
 * tick. Because items are handled first, a pickup, throw or use wins over an attack on the same
 * press. Counters such as stun, spin, cooldown and damage flash drop every tick and may go
 * negative, so checks compare them against zero.
 */
package game.main;

import game.attacks.Attack;
import game.attacks.DrillAttack;
import game.attacks.HeadAttack;
import game.attacks.MeleeAttack;
import game.buffs.Buff;
import game.effects.PlayerSmoke;
import game.effects.RespawnEffect;
import game.figureRender.Box;
import game.figureRender.Quad;
import game.items.Item;
import game.items.Rifle;
import game.map.MapBlock;
import game.model.BirdieModel;
import game.model.GabenModel;
import game.model.Model;
import game.model.PacModel;
import game.model.SteveModel;
import game.model.StickModel;
import game.network.Network;
import game.projectiles.Fireball;
import game.sound.Sound;
import game.util.Rect;
import game.util.Settings;
import game.util.Vec2;
import game.util.Vec3;

import java.util.ArrayList;

import org.lwjgl.opengl.GL11;

public class Player extends Entity {
	
	private enum animationState{
		STANDING,WALKING,PUNCHING,FALLING
	};
	
	int ID;
	public Model model;
	private float w,h;
	
	private int maxJumps = 2, jumpsLeft = maxJumps;
	private float headingDeg = 0;
	private float drawHeadingDeg = 0;// degrees, 0 is pointing toward positive x
	public Item item;
	
	private double damageTaken;
	private int lives = 1;
	private int team = 0;
	private ArrayList<Buff> buffs = new ArrayList<Buff>();
	
	private int timeBetweenAttacks = Main.MILLIS_TO_TICKS(500),
			attackDuration = Main.MILLIS_TO_TICKS(250), attackCounter;
	private Attack attack;
	
	private int damageTakenTime = Main.MILLIS_TO_TICKS(100),damageTakenCounter = -1;
	/**
	 * shieldReg is shieldMax spread over the ticks in ten seconds, so an empty shield refills in
	 * ten seconds while it isn't in use.
	 */
	private double shieldMax = 20, shieldReg = shieldMax/Main.MILLIS_TO_TICKS(10000);
	private double shieldCurrent = shieldMax;
	private boolean usingShield = false;
	private String name;
	
	private Game game;
	private boolean timeOn;
	private boolean disconnected = false;
	private int spinCounter = 0;
	private float jumpVel = 0.2f;
	private boolean freeDoubleJump = true;
	private boolean actionPerformed;
	private int stunTimer = 0;
	private int fireBallAnimationCounter;
	private animationState currentAnimation=animationState.STANDING;
	
	public Player(Game game, int stocks,int character, boolean timeOn ){
		// game must be set before respawn, which reads the map's spawn point and adds an effect
		// through it.
		this.game = game;
		this.timeOn = timeOn;
		lives=stocks;
		respawn();
		// respawn used up one life, so this brings lives back to the stock count.
		lives++;
		if(character==3)
			model = new GabenModel();
		else if(character==4)
			model = new PacModel();
		else if(character==2)
			model = new BirdieModel();
		else if(character==1)
			model = new StickModel();
		else if(character==0)
			model = new SteveModel();
		w=model.getWidth();h=model.getHeight();
		hitBox = new Rect(0,0,w,h);
		
		
	}
	
	public void render(){
		
		float tx = pos.x+w/2, ty = pos.y+h-model.getTopHalfHeigth()+0.1f;
		// Snaps the facing to right or left only; for example, -135 becomes 180 and 45 becomes 0.
		drawHeadingDeg = (Math.abs(drawHeadingDeg) < 90) ? 0 : 180;
		
		
		GL11.glPushMatrix(); // against error where you render glRotatef to everything.
		
		GL11.glTranslatef(tx, ty, 0);
		GL11.glRotatef(drawHeadingDeg,0,1,0);
		if (stunTimer > 0) {
			// While stunned, the figure tilts along its velocity and is ringed by three sparkle
			// clusters 120 degrees apart. They orbit at 0.2 degrees per millisecond, each drawn as
			// 20 random black-to-yellow quads.
			GL11.glRotatef((float) Math.toDegrees(Math.atan2(vel.y, vel.x)), 0, 0, 1);
			final float size = 0.2f;
			// Begin with three small blocks
			for (double a = 0; a < 360; a+=360/3) {
				final double  da = (System.currentTimeMillis()*0.2) % 360;
				Vec3 center = new Vec3((float)(0.5*Math.sin(Math.toRadians(a+da))), 1, (float)(0.5*Math.cos(Math.toRadians(a+da))));
				for (int i=0; i<20; i++) {
					final double a1 = Math.random() * Math.PI * 2;
					final double a2 = Math.random() * Math.PI * 2;
					final double r = Math.random() * size / 2;
					float cr = (float) Math.random();
					Vec3 col = new Vec3(cr, cr, 0);
					Vec3 out = new Vec3((float) (Math.sin(a1) * Math.sin(a2)), (float) (Math.cos(a1) * Math.sin(a2)), (float) (Math.cos(a2)));
					out = out.multiply(size);
					out = center.add(out);
					Quad.renderQuad(center, center.add(new Vec3((float)(Math.random()*r), (float)(Math.random()*r*0.1), (float)(Math.random()*r*0.1))), out, out, col);
				}
			}
		}
		// spinCounter is set on every jump, but the spin only shows once both jumps are spent. It
		// turns one degree per millisecond.
		if (spinCounter > 0 && jumpsLeft == 0) {
			GL11.glRotatef(System.currentTimeMillis()%360, 0, 1, 0);
		}
		model.render(item,item==null?null:item.getLimb(), damageTakenCounter > 0);
		
		GL11.glPopMatrix();
		
		if(Settings.DEBUG_DRAW_PLAYER_HITBOX)
			Box.renderBoxCorner(new Vec3(hitBox.x,hitBox.y,0), new Vec3(hitBox.w,hitBox.h,0.1f), Vec3.RED);
		
		if(Settings.DEBUG_DRAW_ATTACK_HITBOX) if (attack != null) attack.drawHitbox();

		if (attack != null) attack.render();
		
		if(usingShield){
			// The shield box shrinks with the remaining charge: at full charge it is 1.5 times the
			// hitbox, and at 10 of 20 it is 0.75 times.
			float w = (float) (1.5*hitBox.w*shieldCurrent/shieldMax);
			float h = (float) (1.5*hitBox.h*shieldCurrent/shieldMax);
			Box.renderBox(new Vec3(hitBox.x+hitBox.w/2,hitBox.y+hitBox.h/2,0), new Vec3(w,h,w), Box.shield);
		}
	}
	
	public void simulate(int simulationTick, Network.ClientInformation ci) {
		spinCounter--;
		stunTimer--;
		fireBallAnimationCounter--;
		actionPerformed=false;
		
		calculateHeading(ci);
		
		
		
		usingShield = ci.SHIELD_DOWN && item==null && mapBlock!=null;
		if(!usingShield){
			shieldCurrent += shieldReg;
			shieldCurrent = Math.min(shieldMax, shieldCurrent);
		}
		
		
		simulateAnimation(simulationTick,ci);
		
		simulateMovement(simulationTick,ci);
		
		//carrying item
		simulateItem(ci);
			
		//Attack
		simulateAttack(ci);
		
		for(int i=0; i<buffs.size(); i++){
			buffs.get(i).update();
			if(buffs.get(i).shallBeRemoved()){
				buffs.remove(i);
				// Stepping back after a removal keeps the element that moved into slot i from
				// being skipped.
				i--;
			}
			
		}
		damageTakenCounter--;
		
		if(stunTimer > 0 && stunTimer%10 == 0) {
			game.addEffect(new PlayerSmoke(pos.clone()));
		}
		
		//out of bounds
		if (Math.abs(Math.sqrt(pos.x*pos.x + pos.y*pos.y)) > 100) {
			// Going farther than 100 from the origin counts as a death and costs a life.
			respawn();
		}
	}

	private void calculateHeading(Network.ClientInformation ci) {
		int x = 0;
		int y = 0;
		if(ci.LEFT_DOWN) x--;
		if(ci.RIGHT_DOWN) x++;
		final boolean up = ci.UP_DOWN;
		final boolean down = ci.DOWN_DOWN;
		
		// Only horizontal input sets the heading, so it is 0 for right or 180 for left, since
		// atan2(0, -1) is pi. With no horizontal input, a grounded player takes the drawn facing
		// and an airborne one keeps the old heading.
		if(x==0 && y==0){
			if(mapBlock != null){
				headingDeg = drawHeadingDeg;
			}
		}else{
			headingDeg = (float) Math.toDegrees(Math.atan2(y, x));
		}
	}
	
	private void respawn(){
		lives--;
		pos = game.getMap().playerSpawn();
		vel = new Vec2();
		damageTaken = 0;
		item = null;
		usingShield=false;
		shieldCurrent=shieldMax;
		stunTimer=0;
		fireBallAnimationCounter=0;
		game.addEffect(new RespawnEffect(new Vec3(pos.x, pos.y, 0)));
	}
	
	private void simulateAttack(Network.ClientInformation ci) {
		if(mapBlock != null) {
			// The upward head attack is allowed once per airborne stretch and comes back on
			// touching a block.
			freeDoubleJump = true;
		}
		final boolean swingableItem = (item==null || item.isSwingable());
		if(ci.PRIMARY_PRESSED && attackCounter < 0 && swingableItem && !usingShield && !actionPerformed) {
			attackCounter = timeBetweenAttacks;
			double attackHeadingDeg = headingDeg;
			double a = 30;
			// Bends attack angles toward the horizontal. With a at 30, a heading of 60 becomes 30
			// and one of 100 becomes 150, while 0 and 180 pass through unchanged.
			if (Math.abs(attackHeadingDeg) < 90 && Math.abs(attackHeadingDeg) > a) {
				attackHeadingDeg = Math.signum(attackHeadingDeg) * a;
			} else if (Math.abs(attackHeadingDeg) <= 180-a && Math.abs(attackHeadingDeg) >= 90) {
				attackHeadingDeg = Math.signum(attackHeadingDeg) * (180-a);
			}
			
			attack = new MeleeAttack(this,attackHeadingDeg);
			if(item != null){
				attack.damage=20;
				item.swing();
			}
			actionPerformed = true;
		}else if(ci.SECONDARY_PRESSED && item==null && attack == null && !actionPerformed && attackCounter < 0){
			if(ci.DOWN_DOWN){
				if(!usingShield){
					attack = new DrillAttack(this);
					attackCounter = timeBetweenAttacks;
				}
			}else if (ci.UP_DOWN && freeDoubleJump) {
				vel.y = jumpVel;
				attack = new HeadAttack(this);
				freeDoubleJump = false;
				attackCounter = timeBetweenAttacks;
			} else {
				game.addProjectile(new Fireball(this,game,headingDeg));
				fireBallAnimationCounter = Main.MILLIS_TO_TICKS(400);
				attackCounter = timeBetweenAttacks;
			}
			actionPerformed = true;
		}
		
		// && binds before ||, so the attack ends when it reports removal or once attackDuration
		// ticks of the cooldown have run. With 500 ms and 250 ms, the hitbox lasts half the
		// cooldown.
		if(attack!=null && attack.shallBeRemoved() || attackCounter < (timeBetweenAttacks - attackDuration)) {
			attack = null;
		}
		if(attack!=null){
			attack.update(game.getNonEliminatedPlayers());
			drawHeadingDeg = headingDeg;
		}
		
		attackCounter--;
	}

	private void simulateItem(Network.ClientInformation ci) {
		boolean itemPickedUp = false;
		if(ci.SECONDARY_PRESSED && item == null && !actionPerformed){
			Item pickup = game.tryPickUpItem(this);
			if(pickup != null){
				item = pickup;
				item.setPlayer(this);
				itemPickedUp = true;
				actionPerformed=true;
			}
		}
		// itemPickedUp keeps an item grabbed this tick from being thrown by the same press.
		if(ci.SECONDARY_PRESSED && item != null && !itemPickedUp && item.canBeThrown() && !actionPerformed) {
			item.playerThrow(headingDeg);
			item.setPlayer(null);
			item = null;
			actionPerformed=true;
		}
		if(ci.PRIMARY_PRESSED && item != null && item.canBeUsed() && !actionPerformed){
			item.playerUse();
			actionPerformed=true;
		}
		if(item != null && item.shallBeRemoved()){
			item = null;
		}
	}

	private void simulateMovement(int simulationTick,Network.ClientInformation ci) {
		// stunTimer drops at the start of each tick, so control returns on the first tick after a
		// stun ends or a respawn sets it to 0.
		final boolean canMove = (stunTimer < 0); 
		if (mapBlock != null) {
			this.pos.x += mapBlock.getDx();
			this.pos.y += mapBlock.getDy();
		}
		double speed = 0.075 * getBuffsSpeedMultiplier();
		final int moveParts = 100;
		// Horizontal motion is split into 100 substeps so collisions are tested finely. A held
		// direction first brakes opposing velocity by speed/100 per substep, and only walks
		// directly once velocity is near zero, giving 0.075 units per tick with no buffs.
		for(int i=0; i<moveParts; i++){
			final float oldX = pos.x;
			// Movement left/right
			// Check if hit wall
			if(ci.LEFT_DOWN && !usingShield && canMove){
				if(vel.x > speed/moveParts) {
					vel.x -= speed/moveParts;
				} else if (vel.x > -speed/moveParts) {
					vel.x = 0;
					pos.x -= speed/moveParts;
				}
				drawHeadingDeg = 180;
			}
			if(ci.RIGHT_DOWN && !usingShield && canMove){
				if(vel.x < -speed/moveParts) {
					vel.x += speed/moveParts;
				} else if (vel.x < speed/moveParts) {
					vel.x = 0;
					pos.x += speed/moveParts;
				}
				drawHeadingDeg = 0;
			}
			pos.x += vel.x/moveParts;
			hitBox.x = pos.x;
			hitBox.y = pos.y;
			MapBlock collision = game.getMap().collides(this);
			if(collision != null) {
				// On a side hit, the substep is undone, horizontal velocity reverses, and the
				// player is pushed by twice the block's horizontal motion.
				pos.x = oldX;
				vel.x = -vel.x;
				// bounce
				pos.x += 2*collision.getDx();
			}
		}
		
		
		if(ci.JUMP_PRESSED && jumpsLeft > 0 && !usingShield && canMove){
			vel.y = jumpVel; 
			jumpsLeft--;
			if(jumpsLeft <= 1)
				spinCounter = Main.MILLIS_TO_TICKS(250);
		}
		vel.y -= game.getGravity(); //gravity
		
		boolean isOnAnyBlock = false;
		for(int i=0; i<moveParts; i++){
			final float oldY = pos.y;
			// Holding down while nearly still vertically sinks the player by speed per tick.
			if(ci.DOWN_DOWN && Math.abs(vel.y) < .1 && canMove){
				pos.y -= speed/moveParts;
			}
			pos.y += vel.y/moveParts;
			hitBox.x = pos.x;
			hitBox.y = pos.y;
			MapBlock collision = game.getMap().collides(this);
			if(collision != null) {
				isOnAnyBlock = true;
				// walking on the ground
				pos.y = oldY;
				// Only a downward hit counts as landing, which restores jumps and records the
				// block. A block hit from below that is moving down pushes the player down by
				// three times its speed.
				if(vel.y < 0){
					jumpsLeft=maxJumps;
					mapBlock = collision;
				} else {
					final float dy = collision.getDy();
					if (dy < 0)
						pos.y -= -dy * 3;
				}
				vel.y = 0;
			} 
		}
		if(mapBlock != null){
			vel.x *= 0.9f;
		}
		if(mapBlock != null && mapBlock.isPlatform() && ci.DOWN_PRESSED && !usingShield){
			// Pressing down on a platform records it in mapBlockDown, which is cleared below once
			// the hitboxes stop overlapping.
			mapBlockDown = mapBlock;
		}
		final MapBlock mb = game.getMap().collides(this);
		// If the player still overlaps a block at or above its rectangle's y after the steps, they
		// are placed 0.01 above the top of the block they stand on.
		if (mb != null && pos.y >= mb.getHitRect().y) {
			if (mapBlock != null) {
				pos.y = mapBlock.getHitRect().y + mapBlock.getHitRect().h + 0.01f;
			}
		}
		if(!isOnAnyBlock) mapBlock = null;
		if (this.mapBlockDown != null && !this.mapBlockDown.getHitRect().intersects(this.getCollisionRect()))
			this.mapBlockDown = null;
	}
	
	private double getBuffsSpeedMultiplier() {
		// Multiplies all buff factors together: no buffs gives 1, and factors of 1.5 and 0.5 give
		// 0.75.
		double m=1;
		for(Buff b: buffs){
			m *= b.getSpeedMultiplier();
		}
		return m;
	}
	
	private void simulateAnimation(int simulationTick,Network.ClientInformation ci) { 
		boolean anyAnimation=false;
		if((ci.LEFT_DOWN || ci.RIGHT_DOWN) && jumpsLeft==maxJumps && !usingShield){
			model.walkAnimation(simulationTick);
			anyAnimation=true;
		}  
		if(attackCounter >= 0 && (attack instanceof MeleeAttack)){
			model.punchAnimation(simulationTick,this);
			anyAnimation=true;
			// simulateAnimation runs before simulateAttack, which lowers the counter right after
			// setting it. So timeBetweenAttacks-1 here marks the first tick after a punch starts.
			if(attackCounter == timeBetweenAttacks-1)model.setAnimationStartTick(simulationTick);
			currentAnimation=animationState.PUNCHING;
		} else if(!isOnGround()){
			model.jumpAnimation(simulationTick);
			anyAnimation=true;
		}
		if(usingShield){
			// Resetting first makes the shield pose replace any walk, punch or jump pose set
			// above.
			model.reset();
			model.shieldAnimation(simulationTick);
			anyAnimation=true;
		}
		if(item != null && (item instanceof Rifle)){
			model.rifleAnimation(simulationTick);
			anyAnimation=true;
		}
		if(fireBallAnimationCounter>0){
			model.fireBallAnimation(simulationTick);
			anyAnimation=true;
		}
		if(!anyAnimation)
			model.reset();
	}

	
	@Override
	public Rect getCollisionRect() {
		return hitBox;
	}

	public Vec2 getPosition() {
		return pos;
	}
	
	
	public double getDamageTaken() {
		return damageTaken;
	}

	public void heal(int heal){
		this.damageTaken-=heal;
		if (this.damageTaken < 0) this.damageTaken = 0;
	}
	public void takeDamage(double damage, Entity damageSource) {
		takeDamage(damage,damageSource.getPos());
		if(damageSource instanceof Item){
			if (((Item)damageSource).canActivateVemKasta()) {
				game.tryPlayVemKasta();
			}
		}
	}
	public void takeDamage(double damage,Vec2 damageSource){
		if(usingShield){
			// A shield stronger than the hit absorbs it. Otherwise the shield breaks and the
			// overflow plus 20 goes through, so 15 damage against 5 shield deals 30.
			if(this.shieldCurrent>damage)
				this.shieldCurrent-=damage;
			else{
				usingShield=false;
				takeDamageEffect(damage-this.shieldCurrent+20,damageSource);
				this.shieldCurrent=0;
			}
		}else
			takeDamageEffect(damage,damageSource);
	}
	
	private void takeDamageEffect(double damage, Vec2 damageSource) {
		this.damageTaken += damage;
		double dx = this.pos.x - damageSource.x;
		double dy = this.pos.y - damageSource.y;
		double a = Math.atan2(dy,dx);
		// Knockback grows with total damage times this hit: a total of 40 after a 10-point hit
		// gives 0.1. A product above 1000, such as 50 times 25, also sets a stun of 1250
		// milliseconds converted to ticks.
		double s = this.damageTaken*damage*0.00025f;
		if (this.damageTaken * damage > 1000) {
			stunTimer = Main.MILLIS_TO_TICKS((int)(this.damageTaken * damage));
		}
		vel.x += Math.cos(a)*s;
		vel.y += Math.sin(a)*s;
		if (vel.y < 0.1) vel.y += s;
		this.damageTakenCounter = this.damageTakenTime;
		Main.SOUND.play(Sound.OUCH);
	}
	
	public int getLives(){
		return lives;
	}
	public void addVel(float x, float y) {
		this.vel.x += x;
		this.vel.y += y;
	}
	public boolean isEnemyTo(Player player) {
		// Team 0 means no team, so such a player is an enemy to everyone but itself. Two players
		// who both have teams are enemies only when their teams differ.
		if(player == this) return false;
		if(team != 0 && player.getTeam() != 0){
			if(team != player.getTeam()){
				return true;
			}
			return false;
		}
		return true;
	}
	private int getTeam() {
		return team;
	}
	public void addBuff(Buff buff) {
		buffs.add(buff);
	}
	public double getHeadingDeg() {
		return headingDeg;
	}
	public boolean isOnGround() {
		if(mapBlock!=null)
			return true;
		return false;
	}
	public String getName() {
		return this.name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public boolean isEliminated() {
		// A disconnect eliminates the player in every mode. With the timer on, lives never do;
		// otherwise running out of lives does.
		if(disconnected){
			return true;
		}
		if(timeOn){
			return false;
		}else{
			if(lives<=0){
				return true;
			}else{
				return false;
			}
		}
	}
	public void disconnect() {
		disconnected = true;
	}
	public boolean hasDisconnected(){
		return disconnected;
	}
	public Vec2 getCenter() {
		return new Vec2(pos.x+hitBox.w/2,pos.y+hitBox.h/2);
	}
	public double getTakingDamagePercent() {
		if(this.damageTakenCounter<0)
			return 0;
		// Fades from just under 1 when damage lands down to 0; the extra 10 in the divisor keeps
		// the value below 1.
		return this.damageTakenCounter/(10+(double)this.damageTakenTime);
	}
	public Model getModel() {
		return model;
	}
}
