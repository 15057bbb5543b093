/*
 * Reads a player id and an int sender id from the request, passes them to requestHandle, and wraps
 * a vitality time string in an OK result.
 */
package com.sg.zalteZo.request;

/**
 * 赠送体力给好友
 */
public abstract class SendVitalityToFriendRequest extends BaseRequest {
	
	@Override
	public String getName() {
		return "SendVitalityToFriend";
	}
	
	@Override
	public String getAlias() {
		return "";
	}

	public abstract HandleResult requestHandle(long playerId,int senderId);
	
	@Override
	public HandleResult doRequest(String request) throws Exception {
		// For "1001#7" the handler gets playerId 1001 and senderId 7.
		Object object[] = StringUtil.resolver(request, long.class, int.class);
		return requestHandle((Long) object[0], (Integer) object[1]);
	}
	
	/**
	 * 成功
	 * @return HandleResult 正确结果
	 */
	public HandleResult success(RequestEvent eventSet,String vitalityTime) {
		String responseString = StringUtil.build(vitalityTime);
		return new HandleResult(ResponseState.OK, responseString,eventSet);
	}
	
}
