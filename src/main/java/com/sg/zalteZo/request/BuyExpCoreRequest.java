/*
 * Serves the "BuyExpCore" command. Only a customer id is parsed, and the subclass fills in the
 * item list and diamond total.
 */
package com.sg.zalteZo.request;

/**
 * 购买高级核心
 */
public abstract class BuyExpCoreRequest extends BaseRequest {

	@Override
	public HandleResult doRequest(String requestString) throws Exception {
		// resolver receives a single type, so only params[0] is read.
		Object[] params = StringUtil.resolver(requestString, long.class);
		return requestHandle((long)params[0]);
	}
	/**
	 * customerId   : 请求用户id
	 * @return
	 */
	public abstract HandleResult requestHandle(long customerId);

	/**
	 * The items array comes first in the payload, followed by the diamonds string.
	 */
	public HandleResult success(RequestEvent event, String[] items, String diamonds) {
		String resultString = StringUtil.build(items, diamonds);
		return new HandleResult(ResponseState.OK, resultString, event);
	}
	
	@Override
	public String getAlias() {
		return "i9";
	}

	@Override
	public String getName() {
		return "BuyExpCore";
	}

}
