/*
 * Abstract request that resolves a user id for requestHandle and answers with a string array of
 * recharge ranking rows followed by an int ranking for the user.
 */
package com.sg.zalteZo.request;

public abstract class RankingRechargeRequest extends BaseRequest {

    @Override
    public HandleResult doRequest(String params) throws Exception {
        Object[] obj = StringUtil.resolver(params, long.class);
        return requestHandle((Long) obj[0]);
    }

    public HandleResult success(RequestEvent event, String[] rankingRecharge, int myRanking) {
        String result = StringUtil.build(rankingRecharge, myRanking);
        return new HandleResult(ResponseState.OK, result, event);
    }

    public abstract HandleResult requestHandle(long userId);

    @Override
    public String getAlias() {
        return "gf";
    }

    @Override
    public String getName() {
        return "RankingRecharge";
    }

}
