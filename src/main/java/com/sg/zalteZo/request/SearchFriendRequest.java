/*
 * Parses a player id and an int rank from the request text for the subclass's requestHandle, and
 * returns the given senders string as an OK result.
 */
package com.sg.zalteZo.request;

/**
 * 查找好友
 * 
 */
public abstract class SearchFriendRequest extends BaseRequest {
	
	@Override
	public String getName() {
		return "SearchFriend";
	}
	
	@Override
	public String getAlias() {
		return "sf";
	}

	public abstract HandleResult requestHandle(long playerId,int rank);
	
	@Override
	public HandleResult doRequest(String request) throws Exception {
		Object object[] = StringUtil.resolver(request, long.class, int.class);
		return requestHandle((Long) object[0], (Integer) object[1]);
	}
	
	/**
	 * 成功
	 * @return HandleResult 正确结果
	 */
	public HandleResult success(RequestEvent eventSet,String senders) {
		// A single argument goes through unchanged, except null, which becomes the text "null".
		String responseString = StringUtil.build(senders);
		return new HandleResult(ResponseState.OK, responseString,eventSet);
	}
	
}
