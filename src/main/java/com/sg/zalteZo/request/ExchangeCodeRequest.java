package com.sg.zalteZo.request;

/**
 * Abstract request that resolves a user id, a code string and an array of codes from the
 * parameters and passes them to requestHandle as num and gotCodes.
 */
public abstract class ExchangeCodeRequest extends BaseRequest {

    @Override
    public HandleResult doRequest(String params) throws Exception {
        // The client sends the codes it already got after the code (garrobex ExchangeCodeRequest).
        Object[] obj = StringUtil.resolver(params, long.class, String.class, String[].class);
        return requestHandle((Long) obj[0], (String) obj[1], (String[]) obj[2]);
    }

    public HandleResult success(RequestEvent event, String[] specialStrings) {
        // The array is wrapped in an Object[] so that an Object varargs build takes it as one
        // value rather than as its whole argument list.
        String result = StringUtil.build(new Object[]{specialStrings});
        return new HandleResult(ResponseState.OK, result, event);
    }

    public abstract HandleResult requestHandle(long userId, String num, String[] gotCodes);

    @Override
    public String getAlias() {
        return "sf";
    }

    @Override
    public String getName() {
        return "ExchangeCode";
    }

}
