/*
 * Abstract request that resolves only a user id and hands it to requestHandle; its success packs
 * the whole login reply, from the server time through many string arrays and strings to a
 * normal-rank capacity, into one OK body.
 */
package com.sg.zalteZo.request;

public abstract class LoginRequest extends BaseRequest {

    @Override
    public HandleResult doRequest(String params) throws Exception {
        Object[] obj = StringUtil.resolver(params, long.class);
        return requestHandle((Long) obj[0]);
    }

    public HandleResult success(RequestEvent event, int serverTime, String[] messages, String[] rankRecharge, String[] propertys, String[] commons, String[] elites, String[] specials,
            String[] achievement, String user, String openServer, String equip, String building, String random, String orders, String partArr, String baseEquip, String title,
            String vitalityArr, String empire, String systems, String infoArr, int rankNormalCapacity) {
        // The body's field order is this argument order, so adding or moving one value shifts
        // every field after it.
        String result = StringUtil.build(serverTime, messages, rankRecharge, propertys, commons, elites, specials, achievement, user, openServer, equip, building, random, orders,
                partArr, baseEquip, title, vitalityArr, empire, systems, infoArr, rankNormalCapacity);
        return new HandleResult(ResponseState.OK, result, event);
    }

    public abstract HandleResult requestHandle(long userId);

    @Override
    public String getAlias() {
        return "ff";
    }

    @Override
    public String getName() {
        return "Login";
    }

}
