/*
 * Loads a fixed list of task files once, when the class initializes, into two static maps. One
 * holds every task by id; the other groups tasks by the request classes named in their listeners.
 * After each file loads, its tasks are registered and their triggers started. runTask is the
 * per-request entry point: it passes the event to every task registered for that request class, in
 * registration order.
 */
package com.sg.rallalin;

import com.sg.zalteZo.request.BaseRequest;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.dortaZo.config.ConfigLoad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom2.Element;

public class TaskManager{
	private static Map<Class<? extends BaseRequest>,List<Task>> taskManager=new HashMap<Class<? extends BaseRequest>,List<Task>>();
	/**
	 * All files share this map, so a task id repeated in a later file replaces the earlier task
	 * here, while both stay registered as listeners.
	 */
	private static Map<Integer, Task> allTasks=new HashMap<Integer, Task>();
	public static Task getTask(int taskId){
		return allTasks.get(taskId);
	}
	static {
		String[] fileNames = { "achievement.xml", "daily.xml", "firstrecharge.xml", "liveness.xml", "login.xml", "pay.xml", "recharge.xml", "taskConfig.xml", "teach.xml", "temp.xml",
				"vip.xml", "vipGift.xml", };
		if (fileNames != null) 
			for (String string : fileNames){
				System.out.println(string);
				load("/taskConfig/" + string);
			}
	}

	private static void load(String taskConfigFile){
		new ConfigLoad() {
			@Override
			public boolean userBuff() {
				return false;
			}
			
			@Override
			public void read(Element root) throws Exception {
				TaskConfig taskConfig=new TaskConfig();
				Map<Integer, Task> tasks=taskConfig.loadTask(root);
				allTasks.putAll(tasks);
				for(Task task:tasks.values()){
					registerTask(task);
					for(TaskTrigger trigger:task.getTriggers()) trigger.start();
				}
			}
		}.loadAsAsset(taskConfigFile);
	}
	@SuppressWarnings("unchecked")
	private static void registerTask(Task task){
		// A listener class that cannot be found is logged and skipped, and the task's other
		// listeners are still registered.
		for(String clazz:task.getListeners()){		
			Class<? extends BaseRequest> clazz1;
			try {
				clazz1 = (Class<? extends BaseRequest>) Class.forName(clazz);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				continue;
			}
			List<Task> list=taskManager.get(clazz1);
			if(list==null){
				list=new ArrayList<Task>();
				taskManager.put(clazz1, list);
			}
			list.add(task);			
		}
	}
	@SuppressWarnings("unchecked")
	private static void unRegisterTask(Task task){
		for(String className:task.getListeners()){	
			Class<?> clazz;
			try {
				clazz = Class.forName(className);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				return ;
			}
			List<Task>	list=taskManager.get(clazz);
			if(list != null) list.remove(task);
		}
	}
	public static void runTask(Class<? extends BaseRequest> name,RequestEvent event){
		List<Task> list=taskManager.get(name);
		if(list!=null)for(Task task:list)task.taskNotify(event);
	}
}
