/*
 * Abstract request that parses the incoming text into a long player id and a byte teamer id and
 * delegates to the subclass's requestHandle; success returns one built string with an OK state.
 */
package com.sg.zalteZo.request;

/**
* 小伙伴伴我天下中获取小伙伴
 */
public abstract class TeamerFightRequest extends BaseRequest {

	@Override
	public HandleResult doRequest(String request) throws Exception {
		// The class order given to resolver must match the cast order on the next line.
		Object[] params = StringUtil.resolver(request, long.class, byte.class);
		return requestHandle((Long)params[0], (Byte)params[1]);
	}
	
	public HandleResult success(RequestEvent event, String categoryMap) {
		String response = StringUtil.build(categoryMap);
		return new HandleResult(ResponseState.OK, response, event);
	}
	
	/**
	* 小伙伴伴我天下中获取小伙伴
	* @param player_id
	* @param teamer_id
	*/
	public abstract HandleResult requestHandle(long player_id, byte teamer_id);
		
	@Override
	public String getName() {
		return "TeamerFight";
	}
	
	@Override
	public String getAlias() {
		return "h3";
	}
}
