/*
 * Reads a player id and a byte dungeon for requestHandle, and returns summed rewards, a total
 * catch count, and per-stage reward and catch strings as an OK result.
 */
package com.sg.zalteZo.request;

/**
 * 探索扫荡
 */
public abstract class StoryWipeoutRequest extends BaseRequest {
	
	@Override
	public String getName() {
		return "StoryWipeout";
	}
	
	@Override
	public String getAlias() {
		return "k5";
	}

	public abstract HandleResult requestHandle(long playerId,byte dungeon);
	
	@Override
	public HandleResult doRequest(String request) throws Exception {
		Object object[] = StringUtil.resolver(request, long.class, byte.class);
		return requestHandle((Long) object[0], (Byte) object[1]);
	}
	
	/**
	 * 成功
	 * @param rewards 汇总奖励
	 * @param catchNum 汇总捕获星宝数
	 * @param stageReward 每层奖励
	 * @param sCatchCount 每层捕获星宝数
	 * @return HandleResult 正确结果
	 */
	public HandleResult success(RequestEvent eventSet,String[] rewards,int catchNum,String stageReward,String sCatchCount) {
		// For rewards {"a","b"}, 4, "s", "c" the text is "[a|b]#4#s#c".
		String responseString = StringUtil.build(rewards,catchNum,stageReward,sCatchCount);
		return new HandleResult(ResponseState.OK, responseString,eventSet);
	}
	
}
