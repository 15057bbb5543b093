/*
 * Serves the "EndlessChallengeResult" command with six values in fixed order: customer id,
 * points-match id, flag (1 win, 0 loss), flight distance, kill count, and an int array of random
 * npc ids. The reply combines activity data, score, honor, recovery, items and diamonds.
 */
package com.sg.zalteZo.request;

/**
 * 无尽挑战结果
 */
public abstract class EndlessChallengeResultRequest extends BaseRequest {

	@Override
	public HandleResult doRequest(String requestString) throws Exception {
		// The array type must stay last, matching params[5] below; reordering the types without
		// the casts makes a cast throw.
		Object[] params = StringUtil.resolver(requestString, long.class, int.class, int.class, int.class, int.class, int[].class);
		return requestHandle((long)params[0], (int)params[1], (int)params[2], (int)params[3], (int)params[4], (int[])params[5]);
	}
	/**
	 * customerId   : 请求用户id
	 * integralId   : 积分赛id
	 * flag         : 战斗结果 1胜利 0失败
	 * flyDistance  : 飞行距离
	 * killCount    : 击杀敌机
	 * npcId        : 随机npcIdList
	 * @return
	 */
	public abstract HandleResult requestHandle(long customerId, int integralId, int flag, int flyDistance, int killCount, int[] npcId);

	/**
	 * The activityData array is built first, and the remaining values follow in parameter order.
	 */
	public HandleResult success(RequestEvent event, String[] activityData, int score, String honorData, String recover, String items, String diamonds) {
		String resultString = StringUtil.build(activityData, score, honorData, recover, items, diamonds);
		return new HandleResult(ResponseState.OK, resultString, event);
	}
	
	@Override
	public String getAlias() {
		return "l1";
	}

	@Override
	public String getName() {
		return "EndlessChallengeResult";
	}

}
