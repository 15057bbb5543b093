/*
 * Abstract request that reads a long player id and a byte from the request text and delegates them
 * to requestHandle; its success helper joins an attribute string and a category string into the OK
 * response.
 */
package com.sg.zalteZo.request;

/**
 * 获取小伙伴培养
 */
public abstract class TeamerTrainRequest extends BaseRequest {

	@Override
	public HandleResult doRequest(String request) throws Exception {
		Object[] params = StringUtil.resolver(request, long.class, byte.class);
		return requestHandle((Long) params[0], (Byte) params[1]);
	}

	public HandleResult success(RequestEvent event, String atr,
	        String categoryMap) {
		String response = StringUtil.build(atr, categoryMap);
		return new HandleResult(ResponseState.OK, response, event);
	}

	/**
	 * 获取小伙伴培养属性
	 */
	public abstract HandleResult requestHandle(long playerId,
	        byte categoryMap);

	@Override
	public String getName() {
		return "TeamerTrain";
	}

	@Override
	public String getAlias() {
		return "h1";
	}
}
