/*
 * Serves the "EndlessChallengeFight" command by parsing a customer id and an int points-match id
 * for requestHandle.
 */
package com.sg.zalteZo.request;

/**
 * 无尽挑战开始
 */
public abstract class EndlessChallengeFightRequest extends BaseRequest {

	@Override
	public HandleResult doRequest(String requestString) throws Exception {
		// The points-match id must come back as an Integer.
		Object[] params = StringUtil.resolver(requestString, long.class, int.class);
		return requestHandle((long)params[0], (int)params[1]);
	}
	/**
	 * customerId   : 请求用户id
	 * integralId   : 积分赛id
	 * @return
	 */
	public abstract HandleResult requestHandle(long customerId, int integralId);

	/**
	 * The reply payload is isCharge followed by cost, both as strings from the subclass.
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
		return "EndlessChallengeFight";
	}

}
