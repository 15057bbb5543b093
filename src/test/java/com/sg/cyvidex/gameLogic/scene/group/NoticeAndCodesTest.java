package com.sg.cyvidex.gameLogic.scene.group;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.sg.cyvidex.GMain;
import com.sg.cyvidex.gameLogic.scene.OpenScreen;
import com.sg.cyvidex.gameLogic.scene.frame.MenuPlay;
import com.sg.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.sg.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.sg.host.GameHost;
import com.sg.zalteZo.request.ResponseState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The server notice from the notice button, and activation codes: the "jihuo" button's local codes
 * and the options page's server code, each refused, an empty entry too; the options page's change of account.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeAndCodesTest extends MenuPlay {

	/** The player types the text into the device's input dialog and confirms it. */
	private void type(String text) throws InterruptedException {
		// Runs the tasks waiting on the main looper, so the dialog the tap asked for is shown
		// before the latest one is fetched.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		EditText field = findEdit(dialog.getWindow().getDecorView());
		field.setText(text);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idles again so the confirm click's handlers have run before frames are counted.
		shadowOf(Looper.getMainLooper()).idle();
		// The answer's toast shows for a second.
		frames(20);
	}

	/**
	 * Depth-first search of the view tree for the first EditText, or null if there is none; then
	 * type fails at setText.
	 */
	private static EditText findEdit(android.view.View view) {
		if (view instanceof EditText) {
			return (EditText) view;
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				EditText found = findEdit(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void theNoticeShowsTheDownloadedPagesOnTheNextStart() throws Exception {
		// The first start downloads and unpacks the notice; the phone keeps it for this, the second start.
		File phone = Files.createTempDirectory("phone").toFile();
		GameHost.startAgain("phone=" + phone, "save=cg", "frames=400");
		toMenu(phone, session -> { });
		tap(UIFrameImpl.me.getMessageBtn());
		BroadcastGroup notice = find(BroadcastGroup.class);
		assertNotNull(notice);
		assertTrue(texts().toString(), texts().contains("欢迎来到游戏！"));
		// Its button turns to the second page, then closes the notice.
		SimpleButton next = (SimpleButton) GameHost.field(notice, "btn");
		tap(next);
		assertTrue(texts().toString(), texts().contains("好友每天可互赠体力，体力邮件请及时领取。"));
		tap(next);
		assertNull(find(BroadcastGroup.class));
	}

	@Test
	public void everyCodeIsRefusedAndTheAccountCanChange() throws Exception {
		toMenu(session -> { });
		// The activation code button checks codes on the device: none is known, an empty one neither.
		tap(UIFrameImpl.me.getJihuo());
		type("ABCD1234");
		assertNotNull(label("激活码不正确"));
		// The 120 frames let the refusal go, so the next label found belongs to the empty entry
		// and not to this one.
		frames(120);
		tap(UIFrameImpl.me.getJihuo());
		type("");
		assertNotNull(label("激活码不正确"));
		frames(120);

		// The options page sends a code to the server, which knows none; an empty entry is not sent.
		tap(UIFrameImpl.me.getBtns()[5]);
		OptionGroup options = find(OptionGroup.class);
		Object page = GameHost.field(options, "ui");
		tap((SimpleButton) GameHost.field(page, "btnActive"));
		type("GIFT2024");
		// The expected text comes from ResponseState, so it is the server's own message for an
		// unknown code.
		assertNotNull(texts().toString(), label(ResponseState.ACTIVATION_NOT_EXIST.getMessage()));
		frames(120);
		tap((SimpleButton) GameHost.field(page, "btnActive"));
		type("");
		assertNotNull(label("请输入激活码"));
		frames(120);

		// Change of account goes back to the title screen.
		GameHost.tap(app, (SimpleButton) GameHost.field(page, "btnChangeID"));
		assertTrue(GameHost.field(GMain.me, "currScreen") instanceof OpenScreen);
	}
}
