// Stand-in for the outside DK single-player channel/payment SDK.
package com.bridetra.platform.single.callback;

public interface IDKSDKCallBack {
	void onResponse(String result);
}
