/*
 * Timed map event that may, on each simulated tick, drop a new computer part item at height 20 and
 * at a random x inside the map's block bounds, drawing from the game's shared simulation random
 * source.
 */
package game.map.events;

import game.items.ComputerPart;
import game.main.Game;
import game.obj.OBJExtractor;
import game.util.Vec2;

import java.util.Random;

public class Datortrash extends Event
{
	private Random simulationRandom;
	private static OBJExtractor.OBJ text;
	
	public Datortrash(Game g)
	{
		super(g);
	}

	static
	{
		text = new OBJExtractor().loadModel("datortrash.obj");
	}
	
	public void restart()
	{
		super.restart();
	}
	
	public void render()
	{
		
	}
	
	public void simulate()
	{
		// The random source is fetched lazily on the first tick instead of in the constructor.
		if(simulationRandom == null) simulationRandom = game.getSimulationRandom(); 
		tick++;
		// roughly every tenth tick a computer part drops at a random x above the map
		if(simulationRandom.nextDouble() > 0.90d)
		{
			Vec2 pos = new Vec2();
			pos.y = 20;
			// Scales a uniform draw in [0,1) across the block range; e.g. min 0, max 40 and a draw
			// of 0.25 give x = 10.
			pos.x = (float)((game.getMap().getBlockMaxX() - game.getMap().getBlockMinX()) * (simulationRandom.nextDouble()) + game.getMap().getBlockMinX());
			ComputerPart cp = new ComputerPart(pos, game, game.getMap());
			game.addItem(cp);
		}
	}
}
