// Stand-in for the outside DK single-player channel/payment SDK.
package com.bridetra.platform.single.util;

public class Logger {
	public static Logger getLogger(String name) {
		return new Logger();
	}

	public void debug(String msg) {
	}

	public void info(String msg) {
	}
}
