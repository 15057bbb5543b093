/*
 * Abstract request that takes only a user id from its parameters; success replies with two string
 * arrays, friends first and records second, in the order they are passed to build.
 */
package com.sg.zalteZo.request;

public abstract class GetFriendListRequest extends BaseRequest {

    @Override
    public HandleResult doRequest(String params) throws Exception {
        Object[] obj = StringUtil.resolver(params, long.class);
        return requestHandle((Long) obj[0]);
    }

    public HandleResult success(RequestEvent event, String[] friend, String[] record) {
        String result = StringUtil.build(friend, record);
        return new HandleResult(ResponseState.OK, result, event);
    }

    public abstract HandleResult requestHandle(long userId);

    @Override
    public String getAlias() {
        return "gf";
    }

    @Override
    public String getName() {
        return "GetFriendList";
    }

}
