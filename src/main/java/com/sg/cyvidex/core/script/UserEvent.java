package com.sg.cyvidex.core.script;

import java.util.ArrayList;
import java.util.List;

/**
 * user defined event.you can extend this class to make a user event.</br>
 * <pre><code>
 * //first,implement Command that interface to make a event.
 * //for example here is a emty button event.
 * public class EmptyButtonEvent implements Command {
 * 		.....
 * 		public boolean resume(UserEvent e){
 * 			if(e instanceof ButtonEvent){		//check is button event
 * 				......
 * 				return true;		//cancel listen
 * 			}else{
 * 				return false;		//listen command.
 * 			}
 * 		}
 * }
 * //second,at initialize method,make user event command listen.
 * UserEvent.listenUserEvent(new EmptyButtonEvent());
 * 
 * //write your game logic code,if button use this:
 * UserEvent.create(new ButtonEvent());
 * --> if button has event use,run that Button Event.
 * </code></pre>
 */
public abstract class UserEvent{
	
	/**
	 * Shared by all events and called in registration order. A command registered twice is called
	 * twice.
	 */
	private static List<Command> commands = new ArrayList<Command>();
	
	/**
	 * 
	 * you should make this in the initialize method.
	 * 
	 * @param command your create event.
	 */
	protected static void listenUserEvent(Command command){
		commands.add(command);
	}
	
	/**
	 * make a event use.
	 * 
	 * @param userEvent the user event.you can extend this class to make your own user event.
	 */
	public static void create(UserEvent userEvent){
		// i-- keeps the following command from being skipped after a removal. Because size is
		// re-read, commands added during resume are called in the same pass.
		for(int i = 0;i < commands.size();i++){
			Command command = commands.get(i);
			if(command.resume(userEvent)){
				commands.remove(i);
				i--;
			}
		}
	}
}
