/*
 * Goal tied to a stored column: the constructor resolves a table name to its entity class once,
 * and each notify reads that column from the session's cached entity, marking progress 1 when it
 * reaches the target value.
 */
package com.sg.ixneRix.taskGoalImpl;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.MapperManager;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.rallalin.TaskGoal;
import com.sg.rallalin.TaskProgress;

/**
 * 制定数据库的制定字段   达成一定数量或限制的任务目标
 *
 */
public class PropertyValueGoal  implements TaskGoal{
	
	private Class<? extends EntityHandle> entityClass;
	private String columnName;
	private int value;
	
	/**
	 * 创建一个与数据库关联的任务目标
	 * @param tableName 表名
	 * @param columnName 字段名
	 * @param value 完成任务所需要达到的值
	 */
	public PropertyValueGoal(String tableName,String columnName ,int value) {
		this.entityClass = MapperManager.getMapperAsTable(tableName).getEntityClass();
		this.columnName = columnName;
		this.value = value;
	}

	@Override
	public void taskNotify(RequestEvent event, TaskProgress progress) {
		UserSession session = (UserSession) event.getSession() ;
		EntityHandle entity = session.getEntity(entityClass);
		// The column value must be a Number or the cast throws; intValue truncates, so 4.9
		// compares as 4 and a large long can wrap.
		int fileldValue = ((Number) entity.getProperty(columnName)).intValue();
		if(fileldValue >= value){
			progress.setProgress(event.getSession(), 1);
		}
	}

	@Override
	public boolean isCompleted(Session session,TaskProgress progress) {
		return progress.getProgress(session) == 1;
	}

	@Override
	public void reset(Session session) {
	}

}
