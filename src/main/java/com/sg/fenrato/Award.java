/*
 * Describes a reward that can decide whether a session qualifies and can render itself as a string
 * for a request event. MultiAward groups several rewards: a session qualifies only if every member
 * does, and its string forms list each member's award in insertion order.
 */
package com.sg.fenrato;

import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.zalteZo.request.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public interface Award {
	public boolean check(Session session);
	public String getAward(RequestEvent event);
	public static class MultiAward implements Award{
		private List<Award> list = new ArrayList<>();
		
		public MultiAward(Collection<Award> awards) {
			addAwardAll(awards);
		}
		public MultiAward(Award... awards) {
			addAwardAll(awards);
		}

		public void addAwardAll(Award... awards){
			for (Award task : awards) {
				list.add(task);
			}
		}
		public void addAwardAll(Collection<Award> awards){
			list.addAll(awards);
		}
		public void addAward(Award task){
			list.add(task);
		}
		public void removeAward(Award task){
			list.remove(task);
		}
		/**
		 * Stops at the first member that fails; an empty group passes.
		 */
		@Override
		public boolean check(Session session){
			for (Award award : list) {
				if(!award.check(session)) return false;
			}
			return true;
		}
		/**
		 * Joins member strings with | inside brackets: members giving a and b produce [a|b], and
		 * an empty group produces [].
		 */
		@Override	
		public String getAward(RequestEvent event){
			StringBuffer sb = new StringBuffer();
			sb.append("[");
			for (int i = 0; i < list.size(); i++) {
				if(i>0)sb.append("|");
				sb.append(list.get(i).getAward(event));
			}
			sb.append("]");
			return sb.toString();
		}
		public String[] getAwards(RequestEvent event){
			String[] strings = new String[list.size()];
			for (int i = 0; i < list.size(); i++) {
				strings[i]=list.get(i).getAward(event);
			}
			return strings;
		}
		/**
		 * Passes the whole member array as one argument to StringUtil.build;
		 * AwardManager.createAward reads such a string back through StringUtil.resolver as one
		 * String array.
		 */
		@Override
		public String toString(){
			return StringUtil.build(new Object[]{list.toArray()});
		}
		
	}
}
