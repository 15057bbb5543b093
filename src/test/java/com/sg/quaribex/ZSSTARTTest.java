package com.sg.quaribex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.game.Teach;
import com.sg.cyvidex.gameLogic.scene.OpenScreen;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;
import com.sg.game.unity.SGUnity;
import com.sg.host.GameHost;
import com.sg.quaroro.NetUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTelephonyManager;

/**
 * ZSSTART as Robolectric starts it. The game's server setting points at this machine, where none
 * listens, so the game stays on its title screen (OpenScreen), which allows exit.
 */
@RunWith(RobolectricTestRunner.class)
public class ZSSTARTTest {

	private static final String SERVER = "127.0.0.1:13300";

	@Before
	public void setUp() {
		System.setProperty("sg.server", SERVER);
		// These fields are static and outlive a test, so each one is reset here. Otherwise an
		// earlier test's exit permission, running flag, pause or channel would carry into the
		// next.
		ZSSTART.finished = false;
		OpenScreen.canExit = 0;
		GScene.runing = 0;
		GScene.pauseGame(false);
		SGUnity.setTestChannel("", false);
	}

	private static ZSSTART start() {
		return Robolectric.buildActivity(ZSSTART.class).setup().get();
	}

	private static void back(ZSSTART activity) {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void startSetsUpTheSdkAndGivesGMainTheManifestVersion() {
		ZSSTART activity = start();
		assertSame(activity, ZSSTART.me);
		assertNotNull(activity.unity);
		assertEquals("1.1.0", GameHost.field(GMain.me, "version"));
		assertEquals(SERVER, NetUtil.urlConfig);
	}

	@Test
	public void operatorFollowsTheSim() {
		ZSSTART activity = start();
		// Before any back press the operator is -1. Each back press reads the SIM again: these
		// three subscriber ids give 0, 1 and 2 in order, and an absent SIM gives -1 again.
		assertEquals(-1, ZSSTART.operatorId);
		ShadowTelephonyManager sim = shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
		String[] ids = { "460001234567890", "460031234567890", "460011234567890" };
		for (int i = 0; i < ids.length; i++) {
			sim.setSubscriberId(ids[i]);
			back(activity);
			assertEquals(i, ZSSTART.operatorId);
		}
		sim.setSimState(TelephonyManager.SIM_STATE_ABSENT);
		back(activity);
		assertEquals(-1, ZSSTART.operatorId);
	}

	@Test
	public void backOpensTheExitDialogOnlyWhenAllowed() {
		ZSSTART activity = start();
		GameHost.surface(activity, 480, 848);
		// No frame has been drawn yet, so canExit is still 0 from setUp and no dialog opens.
		back(activity);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		GameHost.frames(activity, 30);
		// A running game blocks the dialog even after 30 frames on the title screen.
		GScene.runing = 1;
		back(activity);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		GScene.runing = 0;
		// A teach that has started blocks the dialog too, until a few frames have run its zero
		// delay.
		new Teach().initTeach(Actions.delay(0));
		back(activity);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		GameHost.frames(activity, 3);
		back(activity);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("是否退出游戏?", shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void cancelResumesTheGame() {
		ZSSTART activity = start();
		OpenScreen.canExit = 1;
		back(activity);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The pause is set after the dialog is up, so the assert shows that cancel resumed the
		// game.
		GScene.pauseGame(true);
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// The click's work is posted to the main looper; idle it before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(GScene.isGamePause());
	}

	@Test
	public void cmccChannelRunsTheSdkExitFlow() {
		SGUnity.setTestChannel("cmcc", false);
		ZSSTART activity = start();
		OpenScreen.canExit = 1;
		back(activity);
		// On the cmcc channel back goes to the SDK's exit flow: no dialog, and exactly one exit
		// request.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(1, SGUnity.getExitRequests());
	}

	@Test
	public void purchaseEndsUnpaidWithTheFailureMessage() {
		ZSSTART activity = start();
		GameHost.surface(activity, 480, 848);
		GameHost.frames(activity, 30);
		// The message is sent from the render loop, as game code sends it, not from the test
		// thread.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				GMessage.send(GMessage.PAY_Diamonds600);
			}
		});
		GameHost.frames(activity, 2);
		assertTrue(shows(GStage.getStage().getRoot(), "购买失败"));
	}

	/**
	 * Walks the actor tree depth first and stops at the first Label whose text matches exactly;
	 * visibility is not checked.
	 */
	private static boolean shows(Actor actor, String text) {
		if (actor instanceof Label && ((Label) actor).getText().toString().equals(text)) {
			return true;
		}
		if (actor instanceof Group) {
			for (Actor child : ((Group) actor).getChildren()) {
				if (shows(child, text)) {
					return true;
				}
			}
		}
		return false;
	}
}
