/*
 * Abstract request resolving two longs, a user id and a message id, for requestHandle; success
 * sends back one string array of messages.
 */
package com.sg.zalteZo.request;

public abstract class ReadMailRequest extends BaseRequest {

    @Override
    public HandleResult doRequest(String params) throws Exception {
        Object[] obj = StringUtil.resolver(params, long.class, long.class);
        return requestHandle((Long) obj[0], (Long) obj[1]);
    }

    public HandleResult success(RequestEvent event, String[] messages) {
        // Wrapping makes the array one argument to an Object varargs build.
        String result = StringUtil.build(new Object[]{messages});
        return new HandleResult(ResponseState.OK, result, event);
    }

    public abstract HandleResult requestHandle(long userId, long messageId);

    @Override
    public String getAlias() {
        return "sf";
    }

    @Override
    public String getName() {
        return "ReadMail";
    }

}
