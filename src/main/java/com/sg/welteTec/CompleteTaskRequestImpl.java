/*
 * Completes a task by id for the session's user. The task is looked up in TaskManager and applies
 * its own completion through the event. The award strings are returned, or CAN_NOT_COMPLETE when
 * the task gives null.
 */
package com.sg.welteTec;

import com.sg.zalteZo.request.CompleteTaskRequest;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.rallalin.Task;
import com.sg.rallalin.TaskManager;

public class CompleteTaskRequestImpl extends CompleteTaskRequest {

	@Override
	public HandleResult requestHandle(long gameSessionId, int taskId) {
		UserSession userSession = SessionManager.getSession(gameSessionId);
		if (userSession == null) {
			return error(ResponseState.USER_NOT_EXIST);
		}
		RequestUtil.logD("CompleteTaskRequestImpl.requestHandle() 任务id " + taskId);
		Task task = TaskManager.getTask(taskId);
		if (task == null) {
			return error(ResponseState.REQUEST_PARAMS_ERROR);
		}
		RequestEvent event = new RequestEvent(userSession);

		// A null result means the task refused completion; its conditions are decided inside Task,
		// not here.
		String[] taskAwards = task.completeTask(event);
		if (taskAwards == null) {
			return error(ResponseState.CAN_NOT_COMPLETE);
		}
		// The task id is added to the event only after completion succeeds.
		event.addEventData("taskId", taskId);
		return success(event, taskAwards);
	}
}
