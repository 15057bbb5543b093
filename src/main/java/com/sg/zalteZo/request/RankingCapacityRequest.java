/*
 * Abstract request that resolves only a user id for requestHandle; success returns the ranking
 * rows as a string array followed by the caller's own ranking as an int.
 */
package com.sg.zalteZo.request;

/**
 * 世界排行: 容量排行榜
 */
public abstract class RankingCapacityRequest extends BaseRequest {

    @Override
    public HandleResult doRequest(String params) throws Exception {
        Object[] obj = StringUtil.resolver(params, long.class);
        return requestHandle((Long) obj[0]);
    }

    public HandleResult success(RequestEvent event, String[] rankingNormal, int myRanking) {
        String result = StringUtil.build(rankingNormal, myRanking);
        return new HandleResult(ResponseState.OK, result, event);
    }

    public abstract HandleResult requestHandle(long userId);

    @Override
    public String getAlias() {
        return "";
    }

    @Override
    public String getName() {
        return "RankingCapacity";
    }

}
