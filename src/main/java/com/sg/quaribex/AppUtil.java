package com.sg.quaribex;

import android.os.Process;

/**
 * Process-level helpers of the Android start.
 */
public class AppUtil {

	/** Reads the SIM's operator again before the back key's exit decision, which depends on it. */
	public static void checkInfo(ZSSTART activity) {
		ZSSTART.operatorId = activity.getOperatorId();
	}

	/** Ends the game: the activity closes, then the process. */
	public static void exitGameProcess(ZSSTART activity) {
		activity.finish();
		// finish() alone would leave the process and its static state alive; killing the pid ends
		// both.
		Process.killProcess(Process.myPid());
	}
}
