/*
 * Abstract request whose parameters hold only a user id; requestHandle receives it, and success
 * returns one user string as the OK body together with any text the event appends.
 */
package com.sg.zalteZo.request;

public abstract class ExpandDepotRequest extends BaseRequest {

    @Override
    public HandleResult doRequest(String params) throws Exception {
        Object[] obj = StringUtil.resolver(params, long.class);
        return requestHandle((Long) obj[0]);
    }

    public HandleResult success(RequestEvent event, String userString) {
        String result = StringUtil.build(userString);
        return new HandleResult(ResponseState.OK, result, event);
    }

    public abstract HandleResult requestHandle(long userId);

    @Override
    public String getAlias() {
        return "j4";
    }

    @Override
    public String getName() {
        return "ExpandDepot";
    }

}
