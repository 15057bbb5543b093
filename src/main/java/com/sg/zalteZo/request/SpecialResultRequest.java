/*
 * Parses a player id, a byte result and three int scores from the request for requestHandle, then
 * answers with rewarded goods, a key count and two score strings.
 */
package com.sg.zalteZo.request;

/**
 * 无尽模式结算请求
 */
public abstract class SpecialResultRequest extends BaseRequest {
	
	@Override
	public String getName() {
		return "SpecialResult";
	}
	
	@Override
	public String getAlias() {
		return "";
	}

	public abstract HandleResult requestHandle(long playerId, byte result, int towerScore, int bossScore, int buffCount);
	
	@Override
	public HandleResult doRequest(String request) throws Exception {
		// All five fields are required: "1001#1#50#20#3" gives 1001, 1, 50, 20 and 3; four fields
		// make resolver throw.
		Object object[] = StringUtil.resolver(request, long.class, byte.class, int.class, int.class, int.class);
		return requestHandle((Long) object[0], (Byte) object[1], (Integer) object[2], (Integer) object[3], (Integer)object[4]);
	}
	
	/**
	 * 成功
	 * @param score0 	天梯积分
	 * @param score1 	Boss积分
	 * @return HandleResult 正确结果
	 */
	public HandleResult success(RequestEvent eventSet,String[] goods, int keys, String score0, String score1) {
		// Yields "[goods]#keys#score0#score1".
		String responseString = StringUtil.build(goods, keys, score0, score1);
		return new HandleResult(ResponseState.OK, responseString,eventSet);
	}
	
}
