/*
 * Serves the "DesktopVerify" command by parsing two int values, an account id and a device
 * identifier, for requestHandle.
 */
package com.sg.zalteZo.request;

/**
 * 桌面验证
 */
public abstract class DesktopVerifyRequest extends BaseRequest {

	@Override
	public HandleResult doRequest(String requestString) throws Exception {
		// Unlike most requests here, the first value is an int, not a long.
		Object[] params = StringUtil.resolver(requestString, int.class, int.class);
		return requestHandle((int)params[0], (int)params[1]);
	}
	/**
	 * id     : 用户账号
	 * imei   : 唯一平台标识符
	 * @return
	 */
	public abstract HandleResult requestHandle(int id, int imei);

	/**
	 * The payload is npcId followed by the long coolDown.
	 */
	public HandleResult success(RequestEvent event, String npcId, long coolDown) {
		String resultString = StringUtil.build(npcId, coolDown);
		return new HandleResult(ResponseState.OK, resultString, event);
	}
	
	@Override
	public String getAlias() {
		return "vf";
	}

	@Override
	public String getName() {
		return "DesktopVerify";
	}

}
