// Stand-in for the outside dex plug-in loader SDK: loads nothing.
package org.dexloader;

import android.app.Activity;

public class PluginLoader {
	public static void loadPlugin(Activity activity) {
	}

	public static void callPluginInit(Activity activity) {
	}

	public static void callPluginBilling() {
	}

	public static void callPluginReceive(int resultCode, String billingIndex) {
	}
}
