/*
 * Abstract request that parses an int, a long and a string from the request text and delegates
 * them to requestHandle; its success helper joins a key and a long time into an OK response.
 */
package com.sg.zalteZo.request;

public abstract class VerifyMiRequest extends BaseRequest {

	@Override
	public HandleResult doRequest(String request) throws Exception {
		Object[] params = StringUtil.resolver(request, int.class, long.class, String.class);
		return requestHandle((Integer)params[0], (Long)params[1], (String)params[2]);
	}
	
	public HandleResult success(RequestEvent event, String key, long time) {
		String response = StringUtil.build(key, time);
		return new HandleResult(ResponseState.OK, response, event);
	}
	
	/**     
	* 手机连接
	* @param playerId
	* @param imSDATA
	* @param imEI
	*/
	public abstract HandleResult requestHandle(int playerId, long imSDATA, String imEI);
		
	@Override
	public String getName() {
		return "VerifyMi";
	}
	
	@Override
	public String getAlias() {
		return "";
	}

}
