/*
 * Serves the "EndlessFight" command. Only a customer id is parsed, and the reply carries isCharge
 * and cost from the subclass.
 */
package com.sg.zalteZo.request;

/**
 * 无尽模式开始
 */
public abstract class EndlessFightRequest extends BaseRequest {

	@Override
	public HandleResult doRequest(String requestString) throws Exception {
		// resolver receives one type, so only params[0] is used.
		Object[] params = StringUtil.resolver(requestString, long.class);
		return requestHandle((long)params[0]);
	}
	/**
	 * customerId   : 请求用户id
	 * @return
	 */
	public abstract HandleResult requestHandle(long customerId);

	/**
	 * The payload is isCharge, then cost.
	 */
	public HandleResult success(RequestEvent event, String isCharge, String cost) {
		String resultString = StringUtil.build(isCharge, cost);
		return new HandleResult(ResponseState.OK, resultString, event);
	}
	
	@Override
	public String getAlias() {
		return "l0";
	}

	@Override
	public String getName() {
		return "EndlessFight";
	}

}
