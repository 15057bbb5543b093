/*
 * Maps command names to constructors of Command subclasses, and getCommand builds a new instance
 * for each order. It returns null for an unknown name or when construction throws. A command whose
 * run returns false waits; resume then sets the owning event to STATUS_GO once end accepts a
 * UserEvent.
 */
package com.sg.cyvidex.core.script;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public abstract class Command
{
	private GEvent event;
	
	private static Map<String, Constructor<? extends Command>> commandMap = new HashMap<String, Constructor<? extends Command>>();
	
	public static void registCommand(String command, Class< ? extends Command> cls)
	{
		try
		{
			// A subclass needs a public (GEvent, SOrder) constructor, or nothing is stored for the
			// name.
			commandMap.put(command, cls.getConstructor(new Class<?>[] { GEvent.class, GEvent.SOrder.class }));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	static Command getCommand(GEvent event, GEvent.SOrder order)
	{
		Constructor<? extends Command> c = commandMap.get(order.getCommand());
		if (c != null)
		{
			try
			{
				return c.newInstance(new Object[] { event, order });
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return null;
	}
	

	public Command(GEvent event, GEvent.SOrder order)
	{
		this.event = event;
	}

	protected boolean resume(UserEvent ue)
	{
		if (end(ue))
		{
			event.setStatus(GEvent.STATUS_GO);
			return true;
		}
		else
		{
			return false;
		}
	}

	protected abstract boolean end(UserEvent ue);
	public abstract boolean run();
}
