/*
 * Runs a list of Runnables at a time of day, once or periodically. setTime parses the time, and a
 * TimeFilter turns it into the next date and the period. By default that is today at the given
 * hour, minute and second, repeated every 24 hours. start creates a SyncTimer whose delay is the
 * time left until getDate.
 */
package com.sg.rallalin;

import com.sg.dortaZo.SyncTimer;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TaskTrigger{
	public interface TimeFilter{
		Date getDate(int[] time);
		long getPeriod();
	}
	private int[] time;
	private boolean isRepeat;
	private List<Runnable> runnables;
	/**
	 * The default filter reads three fields, so with it the time string must give hours, minutes
	 * and seconds.
	 */
	private TimeFilter dateFilter=new TimeFilter(){
		@Override
		public Date getDate(int[] time) {
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.HOUR_OF_DAY, time[0]);
			calendar.set(Calendar.MINUTE, time[1]);
			calendar.set(Calendar.SECOND, time[2]);
			return calendar.getTime();
		}
		@Override
		public long getPeriod() {
			return 1000*3600*24;
		}
	};
	public Date getDate(){
		Date time=dateFilter.getDate(this.time);
		// A time already past today moves one period ahead: at 10:00, an "08:30:00" trigger with
		// the default filter fires the next day at 08:30:00.
		if(time.before(Calendar.getInstance().getTime())){
			time=new Date(time.getTime()+getPeriod());
		}
		return time;
	}
	public long getPeriod(){
		return dateFilter.getPeriod();
	}
	public boolean isRepeat(){
		return isRepeat;
	}
	public void run(){
		for(Runnable runner:runnables) runner.run();
	}
	/**
	 * Runs the trigger on its own timer at getDate(), then every getPeriod() if it repeats.
	 */
	public SyncTimer start(){
		return new SyncTimer(getDate().getTime()-System.currentTimeMillis(), isRepeat()?getPeriod():0, false){
			@Override
			public void init(){}
			@Override
			public void close(){}
			@Override
			public void run(){
				TaskTrigger.this.run();
			}
		};
	}
	public void setTime(String time){
		String[] hms=time.split(":");
		this.time=new int[hms.length];
		for(int i=0;i<hms.length;i++)
			this.time[i]=Integer.parseInt(hms[i]);
	}
	public void setRepeat(boolean repeat){
		this.isRepeat=repeat;
	}
	public void setRunnables(List<Runnable> runnables){
		this.runnables=runnables;
	}
	public void setDateFilters(TimeFilter dateFilter)
	{
		this.dateFilter=dateFilter;
	}
}
