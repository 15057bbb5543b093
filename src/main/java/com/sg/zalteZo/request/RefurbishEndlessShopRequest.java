/*
 * Abstract request resolving a user id and a byte type for requestHandle; success returns a string
 * array, a hero string and a depot string, the same reply shape as RefurbishMarketRequest.
 */
package com.sg.zalteZo.request;

public abstract class RefurbishEndlessShopRequest extends BaseRequest {

    @Override
    public HandleResult doRequest(String params) throws Exception {
        Object[] obj = StringUtil.resolver(params, long.class, byte.class);
        return requestHandle((Long) obj[0], (Byte) obj[1]);
    }

    public HandleResult success(RequestEvent event, String[] specialStrings, String heroString, String depotString) {
        String result = StringUtil.build(specialStrings, heroString, depotString);
        return new HandleResult(ResponseState.OK, result, event);
    }

    public abstract HandleResult requestHandle(long userId, byte type);

    @Override
    public String getAlias() {
        return "";
    }

    @Override
    public String getName() {
        return "RefurbishEndlessShop";
    }

}
