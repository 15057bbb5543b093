package com.sg.renmeto;

/**
 * 用户信息, the result type of HttpResponseListener.handleHttpResponse.
 */
public class UserInfo {

}
