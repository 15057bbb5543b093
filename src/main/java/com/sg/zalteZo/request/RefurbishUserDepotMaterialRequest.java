/*
 * Abstract request that resolves a user id for requestHandle and answers with one string array.
 */
package com.sg.zalteZo.request;

public abstract class RefurbishUserDepotMaterialRequest extends BaseRequest {

    @Override
    public HandleResult doRequest(String params) throws Exception {
        Object[] obj = StringUtil.resolver(params, long.class);
        return requestHandle((Long) obj[0]);
    }

    public HandleResult success(RequestEvent event, String[] specialStrings) {
        // Wrapping the lone array keeps an Object varargs build from spreading it into separate
        // arguments.
        String result = StringUtil.build(new Object[]{specialStrings});
        return new HandleResult(ResponseState.OK, result, event);
    }

    public abstract HandleResult requestHandle(long userId);

    @Override
    public String getAlias() {
        return "";
    }

    @Override
    public String getName() {
        return "RefurbishUserDepotMaterial";
    }

}
