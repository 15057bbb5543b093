/*
 * Parses a player id and an int photo from the request text, hands them to the subclass's
 * requestHandle, and wraps a photo string as an OK result.
 */
package com.sg.zalteZo.request;

/**
 * 更换头像
 */
public abstract class ReplacePhotoRequest extends BaseRequest {
	
	@Override
	public String getName() {
		return "ReplacePhoto";
	}
	
	@Override
	public String getAlias() {
		return "replacePhoto";
	}

	public abstract HandleResult requestHandle(long playerId, int photo);
	
	@Override
	public HandleResult doRequest(String request) throws Exception {
		// Input such as "1001#5" gives {1001L, 5}; any other field count makes resolver throw.
		Object object[] = StringUtil.resolver(request, long.class, int.class);
		return requestHandle((Long) object[0], (Integer) object[1]);
	}
	
	/**
	 * 成功
	 * @param photo 头像
	 * @return HandleResult 正确结果
	 */
	public HandleResult success(RequestEvent eventSet,String photo) {
		String responseString = StringUtil.build(photo);
		return new HandleResult(ResponseState.OK, responseString,eventSet);
	}
	
}
