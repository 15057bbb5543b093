/*
 * Reads only a player id from the request, calls requestHandle, and returns the reward list as an
 * OK result.
 */
package com.sg.zalteZo.request;

/**
 * 领取每日签到累计奖励
 */
public abstract class SignIn25Request extends BaseRequest {
	
	@Override
	public String getName() {
		return "SignIn25";
	}
	
	@Override
	public String getAlias() {
		return "i1";
	}

	public abstract HandleResult requestHandle(long playerId);
	
	@Override
	public HandleResult doRequest(String request) throws Exception {
		Object object[] = StringUtil.resolver(request, long.class);
		return requestHandle((Long) object[0]);
	}
	
	/**
	 * 成功
	 * @param list 奖励道具
	 * @return HandleResult 正确结果
	 */
	public HandleResult success(RequestEvent eventSet,String[] list) {
		// The Object cast makes the array one argument, giving "[a|b]"; uncast, varargs would
		// spread it into "a#b".
		String responseString = StringUtil.build((Object)list);
		return new HandleResult(ResponseState.OK, responseString,eventSet);
	}
	
}
