/*
 * Abstract request that resolves a user id and a name string from its parameters for
 * requestHandle; success returns one user string as the OK body.
 */
package com.sg.zalteZo.request;

public abstract class RenameRequest extends BaseRequest {

    @Override
    public HandleResult doRequest(String params) throws Exception {
        Object[] obj = StringUtil.resolver(params, long.class, String.class);
        // obj[1] is cast to String, matching the String.class asked of the resolver.
        return requestHandle((Long) obj[0], (String) obj[1]);
    }

    public HandleResult success(RequestEvent event, String userString) {
        String result = StringUtil.build(userString);
        return new HandleResult(ResponseState.OK, result, event);
    }

    public abstract HandleResult requestHandle(long userId, String name);

    @Override
    public String getAlias() {
        return "rename";
    }

    @Override
    public String getName() {
        return "Rename";
    }

}
