// Stand-in for the outside DK single-player channel/payment SDK.
package com.bridetra.platform.single.setting;

public class DKSingleSDKSettings {
	public static boolean GAMEBASE_SDK_INIT_IS_OK;
	public static String PHONE_MNC;
}
