/*
 * Serves the "AddFriendToMail" command. Unlike AddFriend, both ids are parsed as long values
 * before requestHandle runs.
 */
package com.sg.zalteZo.request;

/**
 * 添加好友到邮件
 */
public abstract class AddFriendToMailRequest extends BaseRequest {

	@Override
	public HandleResult doRequest(String requestString) throws Exception {
		// resolver is given the types in argument order, and params[0] and params[1] are read in
		// that same order.
		Object[] params = StringUtil.resolver(requestString, long.class, long.class);
		return requestHandle((long)params[0], (long)params[1]);
	}
	/**
	 * customerId   : 请求用户id
	 * friendId     : 添加的好友id
	 * @return
	 */
	public abstract HandleResult requestHandle(long customerId, long friendId);

	/**
	 * Success here carries no data beyond the OK state and the optional event.
	 */
	public HandleResult success(RequestEvent event) {
		String resultString = StringUtil.build();
		return new HandleResult(ResponseState.OK, resultString, event);
	}
	
	@Override
	public String getAlias() {
		return "";
	}

	@Override
	public String getName() {
		return "AddFriendToMail";
	}

}
