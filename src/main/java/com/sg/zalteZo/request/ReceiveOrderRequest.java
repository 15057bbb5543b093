/*
 * Abstract request that resolves a user id and an order id, both longs, for requestHandle; success
 * packs two string arrays and an amount string, in that order.
 */
package com.sg.zalteZo.request;

public abstract class ReceiveOrderRequest extends BaseRequest {

    @Override
    public HandleResult doRequest(String params) throws Exception {
        Object[] obj = StringUtil.resolver(params, long.class, long.class);
        // Both values sit in obj as boxed Longs and unbox on the call.
        return requestHandle((Long) obj[0], (Long) obj[1]);
    }

    public HandleResult success(RequestEvent event, String[] response, String[] orders, String amount) {
        String result = StringUtil.build(response, orders, amount);
        return new HandleResult(ResponseState.OK, result, event);
    }

    public abstract HandleResult requestHandle(long userId, long orderId);

    @Override
    public String getAlias() {
        return "";
    }

    @Override
    public String getName() {
        return "ReceiveOrder";
    }

}
