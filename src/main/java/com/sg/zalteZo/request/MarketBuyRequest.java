/*
 * Abstract request that resolves a user id and an int for requestHandle; success replies with a
 * string array followed by a privileged string.
 */
package com.sg.zalteZo.request;

public abstract class MarketBuyRequest extends BaseRequest {

    @Override
    public HandleResult doRequest(String params) throws Exception {
        Object[] obj = StringUtil.resolver(params, long.class, int.class);
        // Casts follow the resolver's class list position by position: obj[0] a Long, obj[1] an
        // Integer.
        return requestHandle((Long) obj[0], (Integer) obj[1]);
    }

    public HandleResult success(RequestEvent event, String[] specialStrings, String privilegedString) {
        String result = StringUtil.build(specialStrings, privilegedString);
        return new HandleResult(ResponseState.OK, result, event);
    }

    public abstract HandleResult requestHandle(long userId, int num);

    @Override
    public String getAlias() {
        return "k2";
    }

    @Override
    public String getName() {
        return "MarketBuy";
    }

}
