/*
 * Abstract request resolving a user id and a position id from its parameters for requestHandle;
 * success returns one depot string as the OK body.
 */
package com.sg.zalteZo.request;

public abstract class EquipResRequest extends BaseRequest {

    @Override
    public HandleResult doRequest(String params) throws Exception {
        // Primitive classes are asked for, but values in an Object[] come back boxed, hence the
        // casts to Long and Integer before they unbox into requestHandle.
        Object[] obj = StringUtil.resolver(params, long.class, int.class);
        return requestHandle((Long) obj[0], (Integer) obj[1]);
    }

    public HandleResult success(RequestEvent event, String depotString) {
        String result = StringUtil.build(depotString);
        return new HandleResult(ResponseState.OK, result, event);
    }

    public abstract HandleResult requestHandle(long userId, int posId);

    @Override
    public String getAlias() {
        return "j6";
    }

    @Override
    public String getName() {
        return "EquipRes";
    }

}
