/*
 * Reads a player id and a byte challenge mode for requestHandle, and returns challenge id and coin
 * count strings joined as an OK result.
 */
package com.sg.zalteZo.request;

/**
 * 无尽模式战斗
 */
public abstract class SpecialFightRequest extends BaseRequest {
	
	@Override
	public String getName() {
		return "SpecialFight";
	}
	
	@Override
	public String getAlias() {
		return "";
	}

	public abstract HandleResult requestHandle(long playerId,byte challengeMode);
	
	@Override
	public HandleResult doRequest(String request) throws Exception {
		// Byte.parseByte limits the mode to -128..127; a larger value such as "200" throws
		// NumberFormatException.
		Object object[] = StringUtil.resolver(request, long.class, byte.class);
		return requestHandle((Long) object[0], (Byte) object[1]);
	}
	
	/**
	 * 成功
	 * @param challengeId 
	 * @param stakeCoin 获得币数
	 * @return HandleResult 正确结果
	 */
	public HandleResult success(RequestEvent eventSet,String challengeId,String stakeCoin) {
		String responseString = StringUtil.build(challengeId,stakeCoin);
		return new HandleResult(ResponseState.OK, responseString,eventSet);
	}
	
}
