/*
 * Serves the "BossFight" command by parsing a customer id and a byte difficulty for a subclass's
 * requestHandle.
 */
package com.sg.zalteZo.request;

/**
 * 挑战boss
 */
public abstract class BossFightRequest extends BaseRequest {

	@Override
	public HandleResult doRequest(String requestString) throws Exception {
		// Because the difficulty is typed as byte, resolver must return a Byte for the cast to
		// succeed.
		Object[] params = StringUtil.resolver(requestString, long.class, byte.class);
		return requestHandle((long)params[0], (byte)params[1]);
	}
	/**
	 * customerId   : 请求用户id
	 * diffculty    : 难度
	 * @return
	 */
	public abstract HandleResult requestHandle(long customerId, byte diffculty);

	/**
	 * The reply payload is built from id, time and data, in that order.
	 */
	public HandleResult success(RequestEvent event, int id, String time, String data) {
		String resultString = StringUtil.build(id, time, data);
		return new HandleResult(ResponseState.OK, resultString, event);
	}
	
	@Override
	public String getAlias() {
		return "k6";
	}

	@Override
	public String getName() {
		return "BossFight";
	}

}
