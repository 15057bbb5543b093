/*
 * Contract for one task step: react to an event, report completion from stored progress, and
 * reset.
 */
package com.sg.rallalin;

import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;

public interface TaskGoal {
	/**
	 * 事件触发,准备完成参数，回复客户端
	 */
	void taskNotify(RequestEvent event, TaskProgress progress);
	/**
	 * 判断任务是否已经完成
	 * @param session--需要判用户的任务进度
	 */
	boolean isCompleted(Session session,TaskProgress progress);
	
	void reset(Session session);
}
