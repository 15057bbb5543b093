/*
 * Abstract request whose doRequest parses the raw text into a long and a byte and hands them to
 * the subclass's requestHandle; its success helper wraps the built string in an OK HandleResult.
 */
package com.sg.zalteZo.request;

/**
* 获取小伙伴高级
 */
public abstract class TeamerAdvancedRequest extends BaseRequest {

	@Override
	public HandleResult doRequest(String request) throws Exception {
		// The casts below depend on resolver returning boxed Long and Byte in the same order as
		// the class arguments.
		Object[] params = StringUtil.resolver(request, long.class, byte.class);
		return requestHandle((Long)params[0], (Byte)params[1]);
	}
	
	public HandleResult success(RequestEvent event, String categoryMap) {
		String response = StringUtil.build(categoryMap);
		return new HandleResult(ResponseState.OK, response, event);
	}
	
	/**     
	* 获取小伙伴高级属性
	* @param playerId
	* @param refresh
	*/
	public abstract HandleResult requestHandle(long playerId, byte refresh);
		
	@Override
	public String getName() {
		return "TeamerAdvanced";
	}
	
	@Override
	public String getAlias() {
		return "h2";
	}

}
