/*
 * Abstract request that resolves a user id and a string array of conditions for requestHandle;
 * success sends back one string array.
 */
package com.sg.zalteZo.request;

public abstract class GainAwardRequest extends BaseRequest {

    @Override
    public HandleResult doRequest(String params) throws Exception {
        Object[] obj = StringUtil.resolver(params, long.class, String[].class);
        return requestHandle((Long) obj[0], (String[]) obj[1]);
    }

    public HandleResult success(RequestEvent event, String[] specialStrings) {
        // Wrapping keeps the array a single argument to an Object varargs build instead of it
        // becoming the argument list.
        String result = StringUtil.build(new Object[]{specialStrings});
        return new HandleResult(ResponseState.OK, result, event);
    }

    public abstract HandleResult requestHandle(long userId, String[] condition);

    @Override
    public String getAlias() {
        return "ga";
    }

    @Override
    public String getName() {
        return "GainAward";
    }

}
