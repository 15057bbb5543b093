/*
 * Serves the "BossResult" command with five values in fixed order: customer id, byte difficulty,
 * skill id, prop id and flag. Per the field notes, 0 for skill or prop means none was used, and
 * flag is 1 for success and 0 for failure.
 */
package com.sg.zalteZo.request;

/**
 * 挑战boss结果
 */
public abstract class BossResultRequest extends BaseRequest {

	@Override
	public HandleResult doRequest(String requestString) throws Exception {
		// The position of each type in this list sets which argument field feeds which parameter.
		Object[] params = StringUtil.resolver(requestString, long.class, byte.class, int.class, int.class, int.class);
		return requestHandle((long)params[0], (byte)params[1], (int)params[2], (int)params[3], (int)params[4]);
	}
	/**
	 * customerId   : 请求用户id
	 * diffculty    : 难度
	 * skillId      : 使用的超能 0表示不使用
	 * propId       : 战斗安置的道具 0不使用
	 * flag         : 0失败 1成功
	 * @return
	 */
	public abstract HandleResult requestHandle(long customerId, byte diffculty, int skillId, int propId, int flag);

	/**
	 * The args array is put into the payload ahead of id, time and data.
	 */
	public HandleResult success(RequestEvent event, String[] args, int id, String time, String data) {
		String resultString = StringUtil.build(args, id, time, data);
		return new HandleResult(ResponseState.OK, resultString, event);
	}
	
	@Override
	public String getAlias() {
		return "k7";
	}

	@Override
	public String getName() {
		return "BossResult";
	}

}
