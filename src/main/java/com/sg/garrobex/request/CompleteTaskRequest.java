/*
 * Completes a task by its int id for a session and passes the reply's one string array to the
 * subclass.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class CompleteTaskRequest extends ClientBaseRequest {

	/** 会话id */
	private long sessionId;

	/** 任务ID */
	private int taskId;

	public CompleteTaskRequest(long sessionId, int taskId) {
		super();
		this.sessionId = sessionId;
		this.taskId = taskId;
	}

	@Override
	public void parseResponse(String resultXml) throws Exception {
		// Even a single field comes back in an Object array, so results[0] is cast to String[]. A
		// throw from the hook is only printed.
		Object[] results = StringUtil.resolver(resultXml, String[].class);
		try {
			responseHandle((String[]) results[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toRequest() {
		return StringUtil.build(useAlias ? getAlias() : getName(), sessionId, taskId);
	}

	@Override
	public String getAlias() {
		return "ct";
	}

	@Override
	public String getName() {
		return "CompleteTask";
	}

	public abstract void responseHandle(String[] validAndRmb);
}
