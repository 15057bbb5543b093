/*
 * Abstract request that resolves a user id, an int id and a boolean flag from the parameter string
 * and hands them to requestHandle.
 */
package com.sg.zalteZo.request;

public abstract class EquipProtectRequest extends BaseRequest {

    @Override
    public HandleResult doRequest(String params) throws Exception {
        Object[] obj = StringUtil.resolver(params, long.class, int.class, boolean.class);
        return requestHandle((Long) obj[0], (Integer) obj[1], (Boolean) obj[2]);
    }

    public HandleResult success(RequestEvent event) {
        // No fields are sent back: the reply body is build called with no arguments, and
        // HandleResult adds the event's appended text when the response is read.
        String result = StringUtil.build();
        return new HandleResult(ResponseState.OK, result, event);
    }

    public abstract HandleResult requestHandle(long userId, int eid, boolean protect);

    @Override
    public String getAlias() {
        return "j3";
    }

    @Override
    public String getName() {
        return "EquipProtect";
    }

}
