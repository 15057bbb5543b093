package com.sg.quaribex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.EditText;

import com.badlogic.gdx.Gdx;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.core.util.GPayData;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.gameLogic.scene.frame.ChargingConfig;
import com.sg.cyvidex.gameLogic.scene.frame.CrossInterface;
import com.sg.cyvidex.gameLogic.scene.group.FriendGroup;
import com.sg.cyvidex.gameTest.Test;
import com.sg.game.pay.UnityExitCallback;
import com.sg.quaroro.NetUtil;

import cn.cmgame.billing.api.GameInterface;

/**
 * The game's bridge to the platform. The game calls it on its own (GL) thread; Android work goes to
 * the UI thread, and answers come back to the game through Gdx.app.postRunnable.
 */
public class CrossInterfaceImpl implements CrossInterface {

	/** Billing result code of a paid purchase; any other code is unpaid. */
	private static final int PAID = 1;
	/** Manifest meta-data keys, read through ZSSTART.getMetaDataString. */
	private static final String META_QUDAO = "sg_qudao";
	private static final String META_EXIT_SHOW = "sg_exit_show";

	private final ZSSTART activity;
	private boolean payDataRead;

	public CrossInterfaceImpl(ZSSTART activity) {
		this.activity = activity;
	}

	/** Hook of the pause menu; this build has no ad or SDK page to show there. */
	@Override
	public void test() {
	}

	@Override
	public void initSDK() {
		// This only posts the work, so initSDK returns before the SDK is initialized.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GameInterface.initializeApp(activity);
			}
		});
	}

	@Override
	public int qudaoId() {
		// The meta-data must be a decimal integer; a missing or non-numeric value throws
		// NumberFormatException.
		return Integer.parseInt(activity.getMetaDataString(META_QUDAO));
	}

	@Override
	public int operatorId() {
		return ZSSTART.operatorId;
	}

	/** No channel parameters beyond the meta-data. */
	@Override
	public int[] abcdef() {
		return new int[0];
	}

	/** The channel SDK here keeps no user info. */
	@Override
	public void setUserInfo(String info) {
	}

	@Override
	public String visionNameString() {
		try {
			return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** The channel SDK here has no login; the game logs in to its own server. */
	@Override
	public void login(boolean autoLogin) {
	}

	@Override
	public void logOut() {
	}

	/** The player confirmed the game's exit dialog: the channel's exit flow closes the app. */
	@Override
	public void exit() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Cancel leaves the game running; only the channel's exit callback ends the
				// process.
				activity.unity.exitGame(new UnityExitCallback() {

					@Override
					public void exit() {
						AppUtil.exitGameProcess(activity);
					}

					@Override
					public void cancel() {
					}
				});
			}
		});
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	/** Loads the stored game-open flag, then asks the UI thread to show the notice if it is not yet read. */
	@Override
	public void toGameOpen() {
		GRecord.readOpenRecord(GameNotice.OPEN_RECORD);
		activity.handlerOpen.sendEmptyMessage(0);
	}

	/** No ad SDK in this build. */
	@Override
	public void addAd() {
	}

	/** Asks the player for a name in an Android dialog; the text typed goes back to f on the game's thread. */
	@Override
	public void getSerachName(final FriendGroup.FriendSearch f) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final EditText name = new EditText(activity);
				name.setSingleLine(true);
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle("搜索");
				builder.setView(name);
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The text is read on the UI thread, which owns the EditText; only the
						// String crosses to the game's thread.
						final String text = name.getText().toString();
						dialog.dismiss();
						Gdx.app.postRunnable(new Runnable() {
							@Override
							public void run() {
								f.search(text);
							}
						});
					}
				});
				// Cancel has no listener, so f is never called and no search runs.
				builder.setNegativeButton("取消", null);
				builder.create().show();
			}
		});
	}

	@Override
	public void toNet() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(intent);
			}
		});
	}

	@Override
	public void toTextActivity() {
		activity.handler.sendEmptyMessage(0);
	}

	/**
	 * Pays a server order: extraParam is the billing index ("0" + product id), shoppingItemId the
	 * server's order id. Paid confirms the order; unpaid cancels it and reports the failure.
	 */
	@Override
	public void initPay(String extraParam, String pandoraBoxId, final String shoppingItemId, String privateData) {
		// Server orders are always billed as repeatable, and the order id goes to billing as
		// cpParam.
		bill(extraParam, true, shoppingItemId, new Runnable() {
			@Override
			public void run() {
				GMessage.sendSuccess(shoppingItemId);
			}
		}, new Runnable() {
			@Override
			public void run() {
				// The server is told of the failure before the game's own fail handling runs.
				new NetUtil.Request().orderFail();
				GMessage.sendFail();
			}
		});
	}

	/** Buys GMessage's item payId with its China Mobile billing code from payInfo.dat (GPayData), read once. */
	@Override
	public void pay(int payId) {
		// If initPayData throws, the flag stays false and the next pay reads the table again.
		if (!payDataRead) {
			GPayData.initPayData();
			payDataRead = true;
		}
		// cpParam is the item id as text; for example, payId 3 sends "3".
		bill(GPayData.getPayCode(payId, GPayData.CMCC_GD), GPayData.getRepeat(payId), String.valueOf(payId), new Runnable() {
			@Override
			public void run() {
				GMessage.sendSuccess();
			}
		}, new Runnable() {
			@Override
			public void run() {
				GMessage.sendFail();
			}
		});
	}

	/** Starts the billing on the UI thread; its answer runs paid or unpaid on the game's thread. */
	private void bill(final String billingIndex, final boolean repeated, final String cpParam, final Runnable paid,
			final Runnable unpaid) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GameInterface.doBilling(activity, true, repeated, billingIndex, cpParam, new GameInterface.IPayCallback() {
					@Override
					public void onResult(int resultCode, String index, Object obj) {
						// Only PAID counts as success; cancel, failure or any other code runs
						// unpaid. Either answer is posted so that it runs on the game's thread
						// rather than in the billing callback.
						Gdx.app.postRunnable(resultCode == PAID ? paid : unpaid);
					}
				});
			}
		});
	}

	@Override
	public boolean isJinli() {
		// The match is exact and null-safe: "Jinli" or a null name gives false.
		return "jinli".equals(activity.unity.getName());
	}

	@Override
	public boolean isBaidu() {
		return "baidu".equals(activity.unity.getName());
	}

	@Override
	public boolean isLetv() {
		return "letv".equals(activity.unity.getName());
	}

	@Override
	public boolean isQihu() {
		return "qihu".equals(activity.unity.getName());
	}

	/** Whether the game shows its own exit dialog, from the manifest ("1"); otherwise the channel's exit flow runs. */
	@Override
	public boolean exitGameShow() {
		// A missing value or anything other than exactly "1" means the channel's exit flow runs.
		return "1".equals(activity.getMetaDataString(META_EXIT_SHOW));
	}

	@Override
	public boolean showmoreGame() {
		return ChargingConfig.more_game;
	}

	@Override
	public void moreGame() {
		// moreGame may be unset; the call then does nothing.
		if (GMain.moreGame != null) {
			GMain.moreGame.moreGame();
		}
	}

	/** No Baidu channel login in this build. */
	@Override
	public void loginBaidu() {
	}

	@Override
	public boolean useJIDI() {
		return ZSSTART.useJIDI;
	}

	/** Switches the statistics (Test) off when on, and on when off. */
	@Override
	public void closeOrOpenTalking() {
		Test.closeTalkingdata = !Test.closeTalkingdata;
	}

	/** No leaderboard SDK in this build. */
	@Override
	public void uploadEndlessAccount(int rank, String rankName) {
	}
}
