/*
 * Serves the "BuyVitality" command by parsing a customer id and replying with updated vitality and
 * diamonds from the subclass.
 */
package com.sg.zalteZo.request;

/**
 * 购买体力
 */
public abstract class BuyVitalityRequest extends BaseRequest {

	@Override
	public HandleResult doRequest(String requestString) throws Exception {
		// Only params[0] is read, since resolver receives a single type.
		Object[] params = StringUtil.resolver(requestString, long.class);
		return requestHandle((long)params[0]);
	}
	/**
	 * customerId   : 请求用户id
	 * @return
	 */
	public abstract HandleResult requestHandle(long customerId);

	/**
	 * The payload is vitality first, then diamonds.
	 */
	public HandleResult success(RequestEvent event, String vitality, String diamonds) {
		String resultString = StringUtil.build(vitality, diamonds);
		return new HandleResult(ResponseState.OK, resultString, event);
	}
	
	@Override
	public String getAlias() {
		return "i7";
	}

	@Override
	public String getName() {
		return "BuyVitality";
	}

}
