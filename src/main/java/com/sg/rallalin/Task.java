/*
 * Holds one task's goals, a reward for each goal position, listener class names, a filter and
 * triggers, and moves a user through the goals in order. taskNotify and completeTask both read the
 * user's current goal index from the shared progress object. They act only while that index is
 * below the goal count and both the progress and the filter accept the session. Completing the
 * goal at the index claims the reward at the same index, and once the index passes the last goal
 * the completion count is incremented.
 */
package com.sg.rallalin;

import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.jalriro.db.cache.UserSession;

import java.util.ArrayList;
import java.util.List;

public class Task {
	private List<String> listeners=new ArrayList<String>();
	private TaskFilter filter=TaskFilter.defaultTaskFilter;
	/**
	 * goals and rewards run in parallel: TaskConfig adds one reward right after each goal, so
	 * position i in both lists is the same step.
	 */
	private List<TaskGoal> goals=new ArrayList<TaskGoal>();
	private List<TaskReward> rewards=new ArrayList<TaskReward>();
	private List<TaskTrigger> triggers=new ArrayList<TaskTrigger>();
	private short id;
	private String title;
	private int complete;//任务完成方式
	private boolean resetProgress;//task是否重置完成的任务目标
	private TaskProgress progress;//任务的进度完成
	Task(int id,String title,int complete,boolean reset,TaskProgress progress){
		this.id=(short) id;
		this.title=title;
		this.complete=complete;
		this.resetProgress=reset;
		this.progress=progress;
	}
	public void addReward(TaskReward reward){
		rewards.add(reward);
	}
	public void addGoal(TaskGoal goal){
		//一个任务的所有目标必须是同一类型
		for(TaskGoal tg:goals)
			if(tg.getClass()!= goal.getClass())
				throw new RuntimeException(tg.getClass()+" <> "+goal.getClass());
		goals.add(goal);
	}
	public void addListener(String clazz){
		listeners.add(clazz);
	}
	public List<String> getListeners(){
		return  listeners;
	}
	public void setFilter(TaskFilter f){
		filter=f;
	}
	public TaskFilter getFilter(){
		return filter;
	}
	public void addTriggers(TaskTrigger trigger){
		triggers.add(trigger);
	}
	public List<TaskTrigger> getTriggers(){
		return triggers;
	}
	public void taskNotify(RequestEvent event){		
		UserSession session=(UserSession) event.getSession();
		int index=progress.getIndex(session);
		if(index <goals.size() && progress.accept(session) && filter.accept(session)){
			goals.get(index).taskNotify(event, progress);
			// Mode 1 completes the goal as soon as it is met; any other mode leaves completion to
			// completeTask.
			switch(complete){
				case 1://自动完成
					complete(event);
					break;
				default:
					break;
			}
			event.appendResponseEntity(progress.getUserTaskProgress(session));
		}
	}
	private String[] complete(RequestEvent event){
		String[] awards=null;
		Session session=event.getSession();
		int index=progress.getIndex(session);
		if(index < goals.size() && goals.get(index).isCompleted(session, progress)){
			awards=rewards.get(index).getReward(event);
			// The index advances only when a reward came back. With goals A and B, finishing B
			// moves the index to 2, which equals the size, so the completion count grows.
			if(awards!=null && progress.incrementIndex(session, resetProgress)>=goals.size())
				progress.incrementCount(session);
		}
		return awards;
	}
	public String[] completeTask(RequestEvent event){
		String[] ss=null;
		UserSession session=(UserSession) event.getSession();
		int index=progress.getIndex(session);
		if(index <goals.size() && progress.accept(session) && filter.accept(session)){
			event.appendResponseEntity(progress.getUserTaskProgress(session));
			ss= complete(event);
		}
		return ss;
	}
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("Task: "+id+"\r\n");
		sb.append("Title: "+title+"\r\n");
		sb.append("Complete: "+complete+"\r\n");
		sb.append("Progress: "+progress+"\r\n");
		sb.append("Filter: "+filter+"\r\n");
		sb.append("Goals: "+goals+"\r\n");
		sb.append("Rewards: "+rewards+"\r\n");
		sb.append("Triggers: "+triggers+"\r\n");
		return sb.toString(); 
	}
}
