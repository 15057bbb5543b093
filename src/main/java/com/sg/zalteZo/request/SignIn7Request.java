/*
 * Takes just a player id from the request text, passes it to requestHandle, and answers with the
 * goods list plus one flag string.
 */
package com.sg.zalteZo.request;

public abstract class SignIn7Request extends BaseRequest {
	@Override
	public String getName() {
		return "SignIn7";
	}

	@Override
	public String getAlias() {
		return "i0";
	}

	public abstract HandleResult requestHandle(long playerId);

	@Override
	public HandleResult doRequest(String request) throws Exception {
		Object object[] = StringUtil.resolver(request, long.class);
		return requestHandle((Long) object[0]);
	}

	/**
	 * 成功
	 * 
	 * @param goods
	 *            签到道具
	 * @param isLatelyHeadPortrait
	 *            是否点赞
	 * @return HandleResult 正确结果
	 */
	public HandleResult success(RequestEvent eventSet, String[] goods, String isLatelyHeadPortrait) {
		// Two arguments, so goods stays whole: {"x","y"} and "1" build "[x|y]#1"; a null flag is
		// sent as "null".
		String responseString = StringUtil.build(goods, isLatelyHeadPortrait);
		return new HandleResult(ResponseState.OK, responseString, eventSet);
	}

}
