/*
 * Abstract request that resolves a user id and a vitality id, both longs, for requestHandle;
 * success returns user strings, depot strings and an int capacity in that order.
 */
package com.sg.zalteZo.request;

public abstract class ReceiveVitalityRequest extends BaseRequest {

    @Override
    public HandleResult doRequest(String params) throws Exception {
        Object[] obj = StringUtil.resolver(params, long.class, long.class);
        return requestHandle((Long) obj[0], (Long) obj[1]);
    }

    public HandleResult success(RequestEvent event, String[] users, String[] depots, int capacity) {
        String result = StringUtil.build(users, depots, capacity);
        return new HandleResult(ResponseState.OK, result, event);
    }

    public abstract HandleResult requestHandle(long userId, long vitalityId);

    @Override
    public String getAlias() {
        return "sf";
    }

    @Override
    public String getName() {
        return "ReceiveVitality";
    }

}
