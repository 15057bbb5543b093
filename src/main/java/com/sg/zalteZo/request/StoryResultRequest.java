/*
 * Parses six fields, a player id, a byte dungeon and four ints (total HP, turns, total damage,
 * stage number), for requestHandle, and returns drop goods, a catch count, diamonds and gold as an
 * OK result.
 */
package com.sg.zalteZo.request;

public abstract class StoryResultRequest extends BaseRequest {
	@Override
	public String getName() {
		return "StoryResult";
	}

	@Override
	public String getAlias() {
		return "k7";
	}

	public abstract HandleResult requestHandle(long playerId, byte dungeon, int sumHp, int turn, int totalDamage,
			int stageNum);

	@Override
	public HandleResult doRequest(String request) throws Exception {
		// Field order must match the requestHandle parameters; types come from the class list, so
		// "1001#2#500#8#1200#3" maps in sequence.
		Object object[] = StringUtil.resolver(request, long.class, byte.class, int.class, int.class, int.class,
				int.class);
		return requestHandle((Long) object[0], (Byte) object[1], (Integer) object[2], (Integer) object[3],
				(Integer) object[4], (Integer) object[5]);
	}

	/**
	 * 成功
	 * 
	 * @param goods
	 *            掉落道具
	 * @param catchCount
	 *            捕获宠物
	 * @param diamond
	 *            掉落钻石
	 * @param gold
	 *            掉落金币
	 * @return HandleResult 正确结果
	 */
	public HandleResult success(RequestEvent eventSet, String[] goods, int catchCount, String diamond, String gold) {
		String responseString = StringUtil.build(goods, catchCount, diamond, gold);
		return new HandleResult(ResponseState.OK, responseString, eventSet);
	}
}
