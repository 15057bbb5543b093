/*
 * Abstract request resolving a user id and an int for requestHandle; success builds its OK body
 * from a string array followed by a copy string, in that order.
 */
package com.sg.zalteZo.request;

public abstract class GetActiveAwardRequest extends BaseRequest {

    @Override
    public HandleResult doRequest(String params) throws Exception {
        Object[] obj = StringUtil.resolver(params, long.class, int.class);
        return requestHandle((Long) obj[0], (Integer) obj[1]);
    }

    public HandleResult success(RequestEvent event, String[] response, String copyString) {
        String result = StringUtil.build(response, copyString);
        return new HandleResult(ResponseState.OK, result, event);
    }

    public abstract HandleResult requestHandle(long userId, int num);

    @Override
    public String getAlias() {
        return "gaa";
    }

    @Override
    public String getName() {
        return "GetActiveAward";
    }

}
