/*
 * Abstract request that resolves a user id and an int id for requestHandle; success replies with
 * no fields of its own, built from an empty argument list.
 */
package com.sg.zalteZo.request;

public abstract class RefreshRequest extends BaseRequest {

    @Override
    public HandleResult doRequest(String params) throws Exception {
        Object[] obj = StringUtil.resolver(params, long.class, int.class);
        return requestHandle((Long) obj[0], (Integer) obj[1]);
    }

    public HandleResult success(RequestEvent event) {
        String result = StringUtil.build();
        return new HandleResult(ResponseState.OK, result, event);
    }

    public abstract HandleResult requestHandle(long userId, int eid);

    @Override
    public String getAlias() {
        return "rf";
    }

    @Override
    public String getName() {
        return "Refresh";
    }

}
