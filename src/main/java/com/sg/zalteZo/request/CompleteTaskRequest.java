/*
 * Serves the "CompleteTask" command by parsing a customer id and an int task id, then replying
 * with the reward items chosen by the subclass.
 */
package com.sg.zalteZo.request;

/**
 * 完成任务
 */
public abstract class CompleteTaskRequest extends BaseRequest {

	@Override
	public HandleResult doRequest(String requestString) throws Exception {
		// The second value must come back from resolver as an Integer.
		Object[] params = StringUtil.resolver(requestString, long.class, int.class);
		return requestHandle((long)params[0], (int)params[1]);
	}
	/**
	 * @param  customerId : 用户id
	 * @param  taskId     : 任务id
	 * @return
	 */
	public abstract HandleResult requestHandle(long customerId, int taskId);

	public HandleResult success(RequestEvent event, String[] items) {
		// The (Object) cast makes the items array one argument to build, rather than the argument
		// list itself.
		String resultString = StringUtil.build((Object)items);
		return new HandleResult(ResponseState.OK, resultString, event);
	}
	
	@Override
	public String getAlias() {
		return "ct";
	}

	@Override
	public String getName() {
		return "CompleteTask";
	}

}
