package com.sg.rallalin;

import com.sg.zalteZo.request.Session;

import java.util.ArrayList;
import java.util.List;

/**
 * Decides whether a task is open to a user. Filters from the task XML are grouped into AND and OR
 * nodes.
 */
public interface TaskFilter {
	/**
	 * Accepts every session.
	 */
	static TaskFilter defaultTaskFilter=new TaskFilter(){
		@Override
		public boolean accept(Session session) {
			return true;
		}
		@Override
		public String toString() {
			return "defaultTaskFilter";
		}
	};
	boolean accept(Session session);

	/**
	 * Accepts when every child filter accepts; with no children it accepts.
	 */
	public static class AndTaskFilter implements TaskFilter{
		protected List<TaskFilter> filters=new ArrayList<TaskFilter>();
		public void addFilter(TaskFilter filter){
			filters.add(filter);
		}
		@Override
		public boolean accept(Session session) {
			for(TaskFilter filter:filters)
				if(!filter.accept(session))
					return false;
			return true;
		}
		@Override
		public String toString() {
			// Prints nested filters, for example "AND[defaultTaskFilter, OR[]]".
			return "AND"+filters;
		}
	}

	/**
	 * Accepts when any child filter accepts; with no children it accepts, like an empty AND.
	 */
	public static class OrTaskFilter extends AndTaskFilter{
		@Override
		public boolean accept(Session session) {
			for(TaskFilter filter:filters)
				if(filter.accept(session))
					return true;
			// Reached only when no child accepted: false if there were children, true for an empty
			// OR.
			return filters.isEmpty();
		}
		@Override
		public String toString() {
			return "OR"+filters;
		}
	}
}
