/*
 * Abstract verification request: doRequest reads an int length and a string payload and passes
 * them to requestHandle, and success builds an OK response from a key, a long time and a player id
 * string.
 */
package com.sg.zalteZo.request;

public abstract class VerifyRequest extends BaseRequest {

	@Override
	public HandleResult doRequest(String request) throws Exception {
		Object[] params = StringUtil.resolver(request, int.class, String.class);
		return requestHandle((Integer)params[0], (String)params[1]);
	}
	
	public HandleResult success(RequestEvent event, String key, long time, String playerId) {
		String response = StringUtil.build(key, time, playerId);
		return new HandleResult(ResponseState.OK, response, event);
	}
	
	/**     
	* 玩家登陆验证
	* @param length
	* @param data
	*/
	public abstract HandleResult requestHandle(int length, String data);
		
	@Override
	public String getName() {
		return "Verify";
	}
	
	@Override
	public String getAlias() {
		return "vf";
	}

}
