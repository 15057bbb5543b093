/*
 * Serves the "Config" command, whose handler takes no input. success packs eight values, from
 * version to superAbility, into one payload.
 */
package com.sg.zalteZo.request;

/**
 * 静态表
 */
public abstract class ConfigRequest extends BaseRequest {

	@Override
	public HandleResult doRequest(String requestString) throws Exception {
		// resolver is called with no expected types before requestHandle runs.
		StringUtil.resolver(requestString);
		return requestHandle();
	}

	public abstract HandleResult requestHandle();

	public HandleResult success(RequestEvent event, int version, String result, String attribute,
			String nameList, String resource, int resourceMax, String effect, String superAbility) {
		// The argument order here fixes the field order in the reply string.
		String resultString = StringUtil.build(version, result, attribute, nameList, resource, resourceMax, effect, superAbility);
		return new HandleResult(ResponseState.OK, resultString, event);
	}
	
	@Override
	public String getAlias() {
		return "cf";
	}

	@Override
	public String getName() {
		return "Config";
	}

}
