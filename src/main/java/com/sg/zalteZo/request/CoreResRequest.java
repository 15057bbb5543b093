/*
 * Serves the "CoreRes" command by parsing a customer id and an int type. Per the field notes, 0
 * means core level-up and 1 means core advance.
 */
package com.sg.zalteZo.request;

/**
 * 核心材料
 */
public abstract class CoreResRequest extends BaseRequest {

	@Override
	public HandleResult doRequest(String requestString) throws Exception {
		// The type must come back from resolver as an Integer.
		Object[] params = StringUtil.resolver(requestString, long.class, int.class);
		return requestHandle((long)params[0], (int)params[1]);
	}
	/**
	 * customerId   : 请求用户id
	 * type         : 请求类型 0核心升级,1核心进阶
	 * @return
	 */
	public abstract HandleResult requestHandle(long customerId, int type);

	/**
	 * The reply payload is only the items string.
	 */
	public HandleResult success(RequestEvent event, String items) {
		String resultString = StringUtil.build(items);
		return new HandleResult(ResponseState.OK, resultString, event);
	}
	
	@Override
	public String getAlias() {
		return "";
	}

	@Override
	public String getName() {
		return "CoreRes";
	}

}
