/*
 * Abstract request that resolves a user id and a byte limit rank id for requestHandle; success
 * returns a story rank string then a limit string.
 */
package com.sg.zalteZo.request;

public abstract class OpenStoryRankRequest extends BaseRequest {

    @Override
    public HandleResult doRequest(String params) throws Exception {
        Object[] obj = StringUtil.resolver(params, long.class, byte.class);
        // The byte arrives boxed, so it is cast to Byte before unboxing into requestHandle.
        return requestHandle((Long) obj[0], (Byte) obj[1]);
    }

    public HandleResult success(RequestEvent event, String storyRankString, String limitString) {
        String result = StringUtil.build(storyRankString, limitString);
        return new HandleResult(ResponseState.OK, result, event);
    }

    public abstract HandleResult requestHandle(long userId, byte limitRankId);

    @Override
    public String getAlias() {
        return "k4";
    }

    @Override
    public String getName() {
        return "OpenStoryRank";
    }

}
