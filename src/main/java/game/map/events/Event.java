/*
 * Base for timed map events: simulate counts ticks, isFinished turns true once the count reaches
 * the duration (20 seconds converted to ticks), and restart resets the count.
 */
package game.map.events;

import game.main.Game;
import game.main.Main;

public abstract class Event
{
	protected int duration = Main.MILLIS_TO_TICKS(20000);
	protected int tick = 0;
	protected Game game;
	
	public Event(Game g)
	{
		game = g;
	}
	
	public int getDuration()
	{
		return duration;
	}
	
	public void restart()
	{
		tick = 0;
	}
	
	public boolean isFinished()
	{
		if(tick >= duration)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public void render()
	{
		
	}
	
	public void simulate()
	{
		tick++;
	}
}
