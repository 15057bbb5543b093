package com.sg.cyvidex.gameLogic.scene.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.security.Permission;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.MenuPlay;
import com.sg.cyvidex.gameLogic.scene.frame.SoundManager;
import com.sg.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.sg.host.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The settings from bottom button 5, and leaving the game with the device's back key. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndExitTest extends MenuPlay {

	/** The exit the game asks of the JVM, seen and refused so that the test's JVM lives on. */
	private static final class ExitSeen extends SecurityException {
		/**
		 * The status passed to System.exit.
		 */
		final int status;

		ExitSeen(int status) {
			this.status = status;
		}
	}

	@Test
	public void togglesAreObeyedAndThePagesOpen() throws Exception {
		toMenu(session -> { });
		tap(UIFrameImpl.me.getBtns()[5]);
		Object page = GameHost.field(find(OptionGroup.class), "ui");
		// Music off: it stops and stays off (kept in the settings); on again, it plays.
		assertTrue(SoundManager.isMusic());
		tap((Actor) GameHost.field(page, "imgMusic"));
		// Music stays off even when the game asks for it again, so the setting is obeyed and not
		// just a stop.
		assertFalse(GSound.isMusicPlaying());
		GSound.playMusic();
		assertFalse(GSound.isMusicPlaying());
		assertFalse(CommonUtils.getPrefbs().getBoolean("music", true));
		tap((Actor) GameHost.field(page, "imgMusic"));
		assertTrue(SoundManager.isMusic());
		// Sound off: the game's sounds are not played; on again.
		tap((Actor) GameHost.field(page, "imgSound"));
		// -1 from playSound means no sound was played while sound is off.
		assertEquals(-1, GSound.playSound("select"));
		tap((Actor) GameHost.field(page, "imgSound"));
		assertTrue(SoundManager.isSound());

		tap((Actor) GameHost.field(page, "btnHelp"));
		assertNotNull(find(HelpGroup.class));
		assertTrue(texts().toString(), texts().contains("拖动战机移动，战机自动开火。"));
		tap((Actor) GameHost.field(find(HelpGroup.class), "btn"));
		tap((Actor) GameHost.field(page, "btnAbout"));
		assertNotNull(find(AboutGroup.class));
		tap((Actor) GameHost.field(find(AboutGroup.class), "btn"));
		tap((Actor) GameHost.field(page, "btnRet"));
		assertNotNull(find(ResponseGroup.class));
	}

	@Test
	public void backAsksToExitCancelStaysConfirmEnds() throws Exception {
		toMenu(session -> { });
		GameHost.key(app, KeyEvent.KEYCODE_BACK);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否退出游戏?", shadowOf(dialog).getMessage().toString());
		// Cancel only closes the dialog; the activity must not be finishing.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(app.isFinishing());
		frames(10);

		GameHost.key(app, KeyEvent.KEYCODE_BACK);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		SecurityManager before = System.getSecurityManager();
		// The empty checkPermission lets every other check pass, so only exit is stopped;
		// checkExit throws, so System.exit hands control back here as an ExitSeen.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new ExitSeen(status);
			}
		});
		// Stays -1 if no exit is asked for, and the assertion then fails.
		int status = -1;
		try {
			again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		} catch (ExitSeen e) {
			status = e.status;
		} finally {
			// Restored even when the click throws something else, or later tests in this JVM would
			// have their exits refused.
			System.setSecurityManager(before);
		}
		// 0 is the status of the confirmed exit.
		assertEquals(0, status);
	}
}
