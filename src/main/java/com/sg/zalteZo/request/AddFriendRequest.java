/*
 * Serves the "AddFriend" command by parsing a long customer id and an int friend id and passing
 * them to a subclass's requestHandle.
 */
package com.sg.zalteZo.request;

/**
 * 添加好友
 */
public abstract class AddFriendRequest extends BaseRequest {

	@Override
	public HandleResult doRequest(String requestString) throws Exception {
		// Casting to long and int needs resolver to return a Long, then an Integer. Anything else
		// throws, and ServerLogic turns that into DO_REQUEST_ERROR.
		Object[] params = StringUtil.resolver(requestString, long.class, int.class);
		return requestHandle((long)params[0], (int)params[1]);
	}
	/**
	 * customerId   : 请求用户id
	 * friendId     : 添加的好友id
	 * @return
	 */
	public abstract HandleResult requestHandle(long customerId, int friendId);

	/**
	 * Sends OK with an empty build payload; the event is what ServerLogic may dispatch.
	 */
	public HandleResult success(RequestEvent event) {
		String resultString = StringUtil.build();
		return new HandleResult(ResponseState.OK, resultString, event);
	}
	
	@Override
	public String getAlias() {
		return "sf";
	}

	@Override
	public String getName() {
		return "AddFriend";
	}

}
