/*
 * Reads a player id and a byte dungeon from the request, calls requestHandle, and returns the
 * remaining vitality cost and a battle replay string as an OK result.
 */
package com.sg.zalteZo.request;

public abstract class StoryFightRequest extends BaseRequest {
	@Override
	public String getName() {
		return "StoryFight";
	}

	@Override
	public String getAlias() {
		return "k6";
	}

	public abstract HandleResult requestHandle(long playerId, byte dungeon);

	@Override
	public HandleResult doRequest(String request) throws Exception {
		Object object[] = StringUtil.resolver(request, long.class, byte.class);
		return requestHandle((Long) object[0], (Byte) object[1]);
	}

	/**
	 * 成功
	 * 
	 * @param battle
	 *            战斗回放
	 * @return HandleResult 正确结果
	 */
	public HandleResult success(RequestEvent eventSet, String remCostVitality, String battle) {
		// Joined as "cost#battle", in that order.
		String responseString = StringUtil.build(remCostVitality, battle);
		return new HandleResult(ResponseState.OK, responseString, eventSet);
	}
}
