// Stand-in for the outside SG channel SDK (com.sg.game.unity.SGUnity): lifecycle calls, init and the exit flow of
// a build with no channel. init() answers success; the exit flow answers cancel (the player stays) unless a test
// sets another channel name or answer.
package com.sg.game.unity;

import android.app.Activity;
import android.content.Intent;

import com.sg.game.pay.UnityExitCallback;
import com.sg.game.pay.UnityInitCallback;

public class SGUnity {
	private static String channel = "";
	private static boolean exitAnswer;
	private static int exitRequests;

	private final UnityInitCallback initCallback;

	public SGUnity(Activity activity, UnityInitCallback initCallback) {
		this.initCallback = initCallback;
	}

	// For tests only: the channel name getName() gives, and whether the exit flow answers exit.
	public static void setTestChannel(String name, boolean exit) {
		channel = name;
		exitAnswer = exit;
		exitRequests = 0;
	}

	// For tests only: how many times the exit flow ran since setTestChannel.
	public static int getExitRequests() {
		return exitRequests;
	}

	public void onCreate() {
	}

	public void init() {
		initCallback.success();
	}

	public String getName() {
		return channel;
	}

	public void exitGame(UnityExitCallback callback) {
		exitRequests++;
		if (exitAnswer) {
			callback.exit();
		} else {
			callback.cancel();
		}
	}

	public void onStart() {
	}

	public void onRestart() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
