// Stand-in for the outside DK single-player channel/payment SDK.
package com.bridetra.platform.single.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;

public class DkDialogFactory {
	private final Activity activity;

	private DkDialogFactory(Activity activity) {
		this.activity = activity;
	}

	public static DkDialogFactory from(Activity activity) {
		return new DkDialogFactory(activity);
	}

	public AlertDialog.Builder createConfirm(String title, String msg, String button, Object listener,
			boolean cancelable, String tag) {
		return new AlertDialog.Builder(activity).setTitle(title).setMessage(msg);
	}
}
