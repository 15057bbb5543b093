// Stand-in for the outside DK single-player channel/payment SDK.
package com.bridetra.platform.single.util;

import android.content.Context;

public class ResourceUtils {
	public static String getString(Context context, String name) {
		return name;
	}

	public static int getId(Context context, String name) {
		return 0;
	}
}
