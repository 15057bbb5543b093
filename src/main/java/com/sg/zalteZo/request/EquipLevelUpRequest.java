/*
 * Abstract request that resolves its parameter string into a user id, a position and an int array
 * of ids, then passes them to the subclass's requestHandle; success wraps a hero string and a
 * depot string as an OK result.
 */
package com.sg.zalteZo.request;

public abstract class EquipLevelUpRequest extends BaseRequest {

    @Override
    public HandleResult doRequest(String params) throws Exception {
        Object[] obj = StringUtil.resolver(params, long.class, int.class, int[].class);
        return requestHandle((Long) obj[0], (Integer) obj[1], (int[]) obj[2]);
    }

    public HandleResult success(RequestEvent event, String heroString, String depotString) {
        String result = StringUtil.build(heroString, depotString);
        return new HandleResult(ResponseState.OK, result, event);
    }

    public abstract HandleResult requestHandle(long userId, int posId, int[] ids);

    @Override
    public String getAlias() {
        return "j8";
    }

    @Override
    public String getName() {
        return "EquipLevelUp";
    }

}
