// Stand-in for the outside DK single-player channel/payment SDK (no network).
package com.bridetra.platform.single.net;

public class HttpRequester {
	private static final HttpRequester instance = new HttpRequester();

	public static HttpRequester getInstance() {
		return instance;
	}

	public void post(String url, int type, String body, Object listener) {
	}
}
