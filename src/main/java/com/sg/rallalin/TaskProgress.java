/*
 * Tracks, for each user, which goal of a task they are on, that goal's progress value and how
 * often the task was completed. All of this is stored in the user's UserTaskProgress entity. As a
 * TaskFilter it also decides, from the completion limit, whether the user may still take part.
 */
package com.sg.rallalin;

import com.sg.db.entity.UserTaskProgress;
import com.sg.db.util.EntityHandle;
import com.sg.zalteZo.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Map;

public interface TaskProgress extends TaskFilter {
	public int getIndex(Session session);
	public int incrementIndex(Session session,boolean resetProgress);
	public int getProgress(Session session);
	public void setProgress(Session session,int progress);
	public int incrementCount(Session session);
	public EntityHandle getUserTaskProgress(Session session);

	public class TaskProgressImpl implements TaskProgress{
		private short taskId;
		/**
		 * Looks the entity up by task id in the user's map. On first access it creates one and
		 * stores it there, so later changes land on the same object.
		 */
		private UserTaskProgress getEntity(Session session){
			UserSession userSession=(UserSession) session;
			Map<Short, UserTaskProgress> entitys=DataManager.getUserTaskProgress(userSession);
			UserTaskProgress progress=entitys.get(taskId);
			if(progress==null){
				progress=new UserTaskProgress();
				progress.setUserId(userSession.getUserId());
				progress.setTaskId(taskId);
				entitys.put(taskId, progress);
			}
			return progress;
		}
		private int count;//可完成的次数，负数表示不限次数
		public TaskProgressImpl(int taskId,int count){
			this.taskId=(short) taskId;
			this.count=count;
		}
		@Override
		public boolean accept(Session session) {
			// With count 3, a user with two completions is accepted and one with three is not; a
			// negative count accepts everyone.
			return count<0 || getEntity(session).getCount()<count;
		}
		@Override
		public int incrementCount(Session session){
			UserTaskProgress progress=getEntity(session);
			// Completions are counted only when a limit is set, but progress and index always
			// return to zero so the task can start over.
			if(count>0){
				byte count=(byte)(progress.getCount()+1);
				progress.setCount(count);
			}
			progress.setProgress(0);
			progress.setIndex((byte) 0);
			return count;
		}
		@Override
		public int incrementIndex(Session session,boolean resetProgress){
			UserTaskProgress progress=getEntity(session);
			byte index=(byte)(progress.getIndex()+1);
			if(resetProgress) progress.setProgress(0);
			progress.setIndex(index);
			return index;
		}
		@Override
		public void setProgress(Session session, int progress) {
			getEntity(session).setProgress(progress);
		}
		@Override
		public int getProgress(Session session) {
			return getEntity(session).getProgress();
		}
		@Override
		public int getIndex(Session session) {
			return getEntity(session).getIndex();
		}
		@Override
		public String toString() {
			return "count : "+count;
		}
		@Override
		public EntityHandle getUserTaskProgress(Session session) {
			return getEntity(session);
		}
	}
}
