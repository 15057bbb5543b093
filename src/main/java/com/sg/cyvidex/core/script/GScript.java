package com.sg.cyvidex.core.script;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.sg.cyvidex.core.util.GRes;

/**
 * 
 * event manage.
 *
 */
public final class GScript{
	
	private EventCheck checkIn;
	private EventCheck checkOut;
	private int eventType;
	
	/**
	 * ID - Event map.
	 */
	ObjectMap<String, GEvent> eventTable = new ObjectMap<String, GEvent>();
	
	
	/**
	 * Create a Event manage.
	 * @param fileName event script file.
	 * @param eventType event type id.
	 */
	public GScript(String fileName,int eventType){
		// Set before load because load passes getEventType() to GEvent.newInstance.
		this.eventType = eventType;
		load(fileName);
	}
	
	protected int getEventType(){
		return eventType;
	}
	
	public int getEventSize(){
		return eventTable.size;
	}
	
	/**
	 * 
	 * Get a event.
	 * 
	 * @param eventID event's ID.
	 * @return Event
	 */
	public GEvent getEvent(String eventID){
		return eventTable.get(eventID);
	}
	
	/**
	 * check Event's status.
	 * 
	 * @param eventID event's ID.
	 * @param status status.
	 * @return boolean
	 */
	public boolean checkEventStatus(String eventID,int status){
		GEvent e = getEvent(eventID);
		return e != null && e.getStatus() == status;
	}
	
	public void setEventAutoReset(String eventID,boolean isAutoReset){
		if(eventID == null){
			for (GEvent e : eventTable.values()) {
				e.setAutoReset(isAutoReset);
			}
		}else{
			GEvent event = getEvent(eventID);
			if(event != null){
				event.setAutoReset(isAutoReset);
			}
		}
	}
	
	/**
	 * 
	 * set check a event before run.
	 * 
	 * @param checkIn checkIn run override this
	 */
	public void setCheckIn(EventCheck checkIn){
		this.checkIn = checkIn;
	}
	
	/**
	 * 
	 * set check a event after it ends.
	 * 
	 * @param checkOut checkOut run override this
	 */
	public void setCheckOut(EventCheck checkOut){
		this.checkOut = checkOut;
	}
	
	// status 0: not started, 1: running, 2 and 3: not runnable (3 = finished)
	private void runEvent(GEvent event){
		if(event == null || event.getStatus() == 2 || event.getStatus() == 3)
			return;
		// checkIn gates only the 0 to 1 transition. A vetoed event stays at 0 and is checked again
		// on the next run.
		if(event.getStatus() == 0){
			if(checkIn != null){
				if(!checkIn.check(event))
					return;
			}
			event.setStatus(1);
		}
		if (event.getStatus() == 1) {
			event.run();
			// checkOut runs before the auto-reset so it still sees status 3. Its return value is
			// ignored.
			if (event.getStatus() == 3) {
				if (checkOut != null) {checkOut.check(event);}
				if (event.isAutoReset()) {event.reset();}
			}
		}
	}
	
	
	public void run(String eventID){
		if(eventID == null){
			// A null id runs every event in ObjectMap iteration order, which is not file order.
			for (GEvent event : eventTable.values()) {
					runEvent(event);
			}
		}else{
			runEvent(getEvent(eventID));
		}
	}

	public void load(String fileName){
		JsonReader reader = new JsonReader();
		JsonValue root = reader.parse(GRes.readTextFile(GRes.getScriptPath(fileName)));
		// Only top-level entries named "event" are read. A repeated eventID replaces the earlier
		// event.
		for(int i = 0;i < root.size;i++){
			if(root.get(i).name.equals("event")){
				JsonValue events = root.get(i);
				for(int j = 0;j < events.size;j++){
					GEvent.SData data = new GEvent.SData(events.get(j));
					String id = data.getHeader("eventID");
					GEvent event = GEvent.newInstance(getEventType(), id, data);
					eventTable.put(id, event);
				}
			}
		}
	}
	
	public interface EventCheck{
		public boolean check(GEvent event);
	}
	
}
