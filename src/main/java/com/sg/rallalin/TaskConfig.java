/*
 * Builds Task objects from XML. A static block first loads a catalog of named definitions for
 * filters, goals, rulers, time filters and triggers, each holding a class name and an ordered list
 * of parameter types. loadTask then reads task elements. Wherever an element names a definition,
 * it splits that element's comma-separated params and passes the class name, the declared types
 * and the strings to ReflectUtil.creat to build the instance. The catalog is always in place
 * before loadTask runs, because the static block runs on the class's first use.
 */
package com.sg.rallalin;

import com.sg.fenrato.AwardManager;
import com.sg.dortaZo.config.ConfigManager;
import com.sg.dortaZo.config.impl.XMLDocumentConfig;
import com.sg.renmeto.ReflectUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom2.Element;

public class TaskConfig  {

	/**
	 * One catalog per definition kind, keyed by the name attribute; a later definition with the
	 * same name replaces the earlier one.
	 */
	private static HashMap<String,Function> filters=new HashMap<String,Function>();
	private static HashMap<String,Function> goals=new HashMap<String,Function>();
	private static HashMap<String,Function> rulers=new HashMap<String,Function>();
	private static HashMap<String,Function> timeFilters=new HashMap<String,Function>();
	private static HashMap<String,Function> triggers=new HashMap<String,Function>();
	
	static{
		XMLDocumentConfig xmlDocumentConfig=(XMLDocumentConfig)ConfigManager.load(ConfigManager.FileEnum.taskParam);
		loadParams(xmlDocumentConfig.root);
	}
	/**
	 * Keeps the param children in document order, because that order fixes the type list used when
	 * building instances later.
	 */
	private static void loadDefineParam(List<Element> list,HashMap<String,Function> map) {
		for(Element element:list){
			Function ft=new Function();
			ft.name=element.getAttributeValue("name");
			ft.className=element.getAttributeValue("class");
			List<Element> params=element.getChildren("param");
			for(Element p:params){
				String name=p.getAttributeValue("name");
				String type=p.getAttributeValue("type");
				ft.params.add(new Param(name, type));
			}
			map.put(ft.name, ft);
		}
	}

	/**
	 * All five sections are required; for a missing one getChild yields null and the chained
	 * getChildren call throws.
	 */
	private static void loadParams(Element root){
		loadDefineParam(root.getChild("filters").getChildren("filter"), filters);
		loadDefineParam(root.getChild("goals").getChildren("goal"), goals);
		loadDefineParam(root.getChild("rulers").getChildren("ruler"), rulers);
		loadDefineParam(root.getChild("timeFilters").getChildren("timeFilter"), timeFilters);
		loadDefineParam(root.getChild("triggers").getChildren("trigger"), triggers);
	}
	
	
	/**
	 * Returns one file's tasks keyed by id. Attribute defaults are: title empty, complete 0, count
	 * -1 (unlimited), resetProgress false.
	 */
	Map<Integer, Task> loadTask(Element root){
		Map<Integer, Task> tasks=new HashMap<Integer, Task>();
		List<Element> taskList=root.getChildren("task");
		for(Element taskElement:taskList){
			int id=Integer.parseInt(taskElement.getAttributeValue("id"));
			String title=taskElement.getAttributeValue("title","");
			int complete=Integer.parseInt(taskElement.getAttributeValue("complete","0"));
			int count=Integer.parseInt(taskElement.getAttributeValue("count","-1"));
			boolean resetProgress=Boolean.parseBoolean(taskElement.getAttributeValue("resetProgress","false"));
			TaskProgress progress=new TaskProgress.TaskProgressImpl(id, count);
			final Task task=new Task(id,title,complete,resetProgress,progress);
			List<Element> listeners=taskElement.getChildren("listener");
			for(Element element:listeners)
				task.addListener(element.getAttributeValue("class"));
			Element element=taskElement.getChild("filters");
			// Without a filters element the task keeps the default filter that Task starts with.
			if(element!=null)task.setFilter(getFilter(element));

			List<Element> goals=taskElement.getChildren("goal");
			for(Element goal:goals){
				String name=goal.getAttributeValue("name");
				// The goal needs a params attribute and a name that exists in the goal catalog.
				// For example, params "10,5" with a definition listing two params passes two types
				// and the strings "10" and "5".
				String[] params=goal.getAttributeValue("params").split(",");
				Function function=TaskConfig.goals.get(name);
				Class[] classes=function.getTypes();
				TaskGoal taskGoal=(TaskGoal) ReflectUtil.creat(function.className, classes, ReflectUtil.getValues(classes, params));
				task.addGoal(taskGoal);
				// Each goal gets its own TaskReward, added right after it, so the goal and its
				// reward share a position.
				TaskReward taskReward=new TaskReward();
				List<Element> rulers=goal.getChildren("ruler");
				if(rulers!=null){
					for(Element ruler:rulers){
						TaskReward.RewardRuler rewardRuler;
						 name=ruler.getAttributeValue("name");
						// A ruler with no name, an empty name or "default" in any case uses the
						// always-accepting default ruler and needs no params.
						if(name==null || name.equals("") || name.toLowerCase().equals("default")){
							rewardRuler=TaskReward.RewardRuler.defaultRuler;
						}else{
							 params=ruler.getAttributeValue("params").split(",");
							Function function1=TaskConfig.rulers.get(name);
							classes=function1.getTypes();
							rewardRuler=(TaskReward.RewardRuler) ReflectUtil.creat(function1.className, classes, ReflectUtil.getValues(classes, params));
						}
						taskReward.addTaskRuler(rewardRuler,AwardManager.loadMultiAward(ruler));
					}
				}
				task.addReward(taskReward);
			}
			List<Element> triggers=taskElement.getChildren("trigger");
			for(Element trigger:triggers){
				TaskTrigger taskTrigger=new TaskTrigger();
				// The time is a colon-separated string such as "08:30:00". A missing repeat
				// attribute gives false, since Boolean.parseBoolean(null) is false.
				taskTrigger.setTime(trigger.getAttributeValue("time"));
				taskTrigger.setRepeat(Boolean.parseBoolean(trigger.getAttributeValue("repeat")));
				Element filter=trigger.getChild("timeFilter");
				if(filter!=null){
					String name=filter.getAttributeValue("name");
					String[] params=filter.getAttributeValue("params").split(",");
					Function function=TaskConfig.timeFilters.get(name);
					Class[] classes=function.getTypes();
					TaskTrigger.TimeFilter tl=(TaskTrigger.TimeFilter) ReflectUtil.creat(function.className, classes, ReflectUtil.getValues(classes, params));
					taskTrigger.setDateFilters(tl);
				}
				// Each run element becomes a Runnable from the trigger catalog, and the trigger
				// runs them in this order.
				List<Element> runnableList=trigger.getChildren("run");
				ArrayList<Runnable> runnables=new ArrayList<Runnable>();
				for(Element runnable:runnableList){
					String name=runnable.getAttributeValue("name");
					String[] params=runnable.getAttributeValue("params").split(",");
					Function function=TaskConfig.triggers.get(name);
					Class[] classes=function.getTypes();
					Runnable tl=(Runnable) ReflectUtil.creat(function.className, classes, ReflectUtil.getValues(classes, params));
					runnables.add(tl);
				}
				taskTrigger.setRunnables(runnables);
				task.addTriggers(taskTrigger);
			}
			// A repeated id within one file stops the load with an exception.
			if(tasks.containsKey(id))
				throw new RuntimeException("tasks.containsKey(id) : "+id);
			tasks.put(id, task);
		}
		return tasks;
	}
	
	/**
	 * Builds a filter tree. The required type attribute picks OR (in any case) and anything else
	 * picks AND. Nested filters elements recurse, filter elements come from the catalog, and other
	 * children are ignored.
	 */
	private static TaskFilter getFilter(Element e ){
		List<Element> list = e.getChildren();
		TaskFilter.AndTaskFilter taskFilter;
		if(e.getAttributeValue("type").toLowerCase().equals("or"))
			taskFilter=new TaskFilter.OrTaskFilter();
		else
			taskFilter=new TaskFilter.AndTaskFilter();
		for(int i=0;i<list.size();i++){
			Element param = list.get(i);
			if(param.getName().equals("filters"))		
				taskFilter.addFilter(getFilter(param));
			else if(param.getName().equals("filter")){
				String name=param.getAttributeValue("name");
				String[] params=param.getAttributeValue("params").split(",");
				Function function=TaskConfig.filters.get(name);
				Class[] classes=function.getTypes();
				TaskFilter tf=(TaskFilter) ReflectUtil.creat(function.className, classes, ReflectUtil.getValues(classes, params));
				taskFilter.addFilter(tf);
			}
		}
		return taskFilter;
	}

	private static class Function{
		public String className;
		public String name;
		public List<Param> params=new ArrayList<Param>();
		/**
		 * Returns the parameter types in declaration order, which is passed to ReflectUtil along
		 * with the values.
		 */
		public Class[] getTypes(){
			Class[] types=new Class[params.size()];
			for(int i=0;i<params.size();i++)
				types[i]=params.get(i).type;
			return types;
		}
	}
	private static class Param{
		public String name;
		public Class type;
		public Param(String name,String type){
			this.name=name;
			this.type=ReflectUtil.getClass(type);
		}
	}
}
