/*
 * Serves the "ButtonClick" command by parsing a customer id and a byte button id for
 * requestHandle.
 */
package com.sg.zalteZo.request;

/**
 * 按钮点击
 */
public abstract class ButtonClickRequest extends BaseRequest {

	@Override
	public HandleResult doRequest(String requestString) throws Exception {
		// The button id must arrive as a Byte from resolver, or the cast throws inside doRequest.
		Object[] params = StringUtil.resolver(requestString, long.class, byte.class);
		return requestHandle((long)params[0], (byte)params[1]);
	}
	/**
	 * customerId   : 请求用户id
	 * buttonId     : 按钮id
	 * @return
	 */
	public abstract HandleResult requestHandle(long customerId, byte buttonId);

	/**
	 * The reply carries only the OK state and the event.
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
		return "ButtonClick";
	}

}
