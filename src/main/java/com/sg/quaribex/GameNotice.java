package com.sg.quaribex;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.badlogic.gdx.Gdx;
import com.sg.cyvidex.core.util.GAssetManagerImpl;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.gameLogic.game.GUserData;

/**
 * The game's notice, shown in an Android dialog until the player has read it once: confirming sets
 * the stored game-open flag, so later starts skip it.
 */
public class GameNotice {

	/** Record id of the game-open flag (GRecord.writeOpenRecord / readOpenRecord). */
	public static final int OPEN_RECORD = 1;
	/** The notice text, in the game's page format ("%翻页%" between pages, "%分割线%" between sections). */
	private static final String NOTICE = "daydayup_notice/notice.txt";

	private final ZSSTART activity;

	public GameNotice(ZSSTART activity) {
		this.activity = activity;
	}

	public void advance() {
		// Page breaks become a blank line and section breaks a single line break in the plain
		// dialog text.
		String text = GAssetManagerImpl.reolver.resolve(NOTICE).readString("utf-8")
				.replace("%翻页%", "\n\n").replace("%分割线%", "\n");
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("公告");
		builder.setMessage(text);
		// Back and outside taps cannot close the dialog, so the flag is only set by confirming.
		builder.setCancelable(false);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The flag is written on the game's thread, the same thread on which toGameOpen
				// read it.
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						GUserData.getUserData().setGameOpen(1);
						GRecord.writeOpenRecord(OPEN_RECORD);
					}
				});
			}
		});
		builder.create().show();
	}
}
