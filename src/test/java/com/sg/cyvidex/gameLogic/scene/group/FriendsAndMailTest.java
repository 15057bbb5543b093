package com.sg.cyvidex.gameLogic.scene.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.scene.frame.DialogManager;
import com.sg.cyvidex.gameLogic.scene.frame.MenuPlay;
import com.sg.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.sg.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.sg.cyvidex.gameLogic.scene.group.widget.SlidingList;
import com.sg.host.GameHost;
import com.sg.jalriro.db.cache.DataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The friends (friends() from the top row) and their mail box, played by touch. */
@RunWith(RobolectricTestRunner.class)
public class FriendsAndMailTest extends MenuPlay {

	/** A touch at a point of the actor (its own coordinates), where no child covers it. */
	private void tapAt(Actor actor, float x, float y) throws InterruptedException {
		// The local point goes to stage coordinates, then to the screen coordinates a touch is
		// given in.
		Vector2 p = GStage.getStage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(x, y)));
		GameHost.touch(app, MotionEvent.ACTION_DOWN, p.x, p.y);
		// Press and release fall on separate frames, so the stage sees both.
		frames(1);
		GameHost.touch(app, MotionEvent.ACTION_UP, p.x, p.y);
		frames(60);
	}

	/** The rows of the list on top: the mail box's while it is open, else the friends screen's. */
	private static List<?> rows() {
		EMailGroup box = find(EMailGroup.class);
		// A list that is built again leaves the old one behind, emptied: the last is the one shown.
		List<SlidingList> lists = all(box != null ? box : find(FriendGroup.class), SlidingList.class);
		// This fails with an index error if no list is shown.
		return (List<?>) GameHost.field(lists.get(lists.size() - 1), "items");
	}

	@Test
	public void mailIsClaimedAndFriendsAreMadeGivenAndRemoved() throws Exception {
		// The new player's welcome mail (system mail 0: Gold@100); the world's players 1-3 send him energy, which
		// the menu's mail poll brings.
		toMenu(session -> DataManager.getUserData(session).setVitality((short) 50));
		tap((Actor) GameHost.field(UIFrameImpl.me, "friendBtn"));
		assertNotNull(find(FriendGroup.class));
		tap(label("邮件"));
		EMailGroup box = find(EMailGroup.class);
		assertNotNull(box);
		Object ui = GameHost.field(box, "ui");
		// There is one row for each of the three senders.
		assertEquals(3, rows().size());

		// +2 energy a mail; the senders are not friends, so each mail stays, to add him from it. The box counts down
		// the day's claims (15) with each: one mail's, its award notice closed, then claim all's two.
		int energy = GUserData.getUserData().getEnergy();
		Label count = (Label) GameHost.field(box, "timeCount");
		tap((Actor) GameHost.field(rows().get(0), "btnGet"));
		// 15 less one claim.
		assertEquals("今天还可以领取14次", count.getText().toString());
		dismissAward();
		tap((Actor) GameHost.field(box, "yijian"));
		// Claim all takes the two mails left: 14 less 2.
		assertEquals("今天还可以领取12次", count.getText().toString());
		// Three mails at 2 energy each give +6.
		assertEquals(energy + 6, GUserData.getUserData().getEnergy());
		assertEquals(56, DataManager.getUserData(session()).getVitality());
		// The claimed row stays. Its button now adds the sender as a friend and spends no claim.
		int sender = (Integer) GameHost.field(rows().get(0), "id");
		tap((Actor) GameHost.field(rows().get(0), "btnGet"));
		assertTrue(DataManager.getUserFriend(session()).containsKey(sender));
		assertEquals("今天还可以领取12次", count.getText().toString());
		// Each sends once a day: the box asked again brings no more.
		tap((Actor) GameHost.field(ui, "btnStrength"));
		assertEquals(2, rows().size());

		// The system mail: claimed once, then gone.
		int gold = GUserData.getUserData().getGold();
		tap((Actor) GameHost.field(ui, "btnSystem"));
		tap((Actor) GameHost.field(rows().get(0), "btnGet"));
		assertEquals(gold + 100, GUserData.getUserData().getGold());
		// The claimed system mail is gone from the server's store.
		assertFalse(DataManager.getUserMail(session()).containsKey(1L));
		// The award notice, then the mail box, close on a touch outside them.
		dismissAward();
		assertNull(find(AwardUI.class));
		// The first touch closed the award notice; this one closes the mail box.
		dismissAward();
		frames(30);
		assertNull(find(EMailGroup.class));

		// Recommended: the two players who are not friends; one is added from his profile.
		tap(label("推荐"));
		assertEquals(2, rows().size());
		// Row 1 and its place on screen are taken before row 0 is acted on, to check later that
		// row 1 keeps still.
		Actor left = (Actor) rows().get(1);
		Vector2 place = GameHost.onScreen(left);
		// (380, 40) is a point of the row that no child covers, so the touch opens the profile.
		tapAt((Actor) rows().get(0), 380, 40);
		tap(profileAction());
		// Two friends: the mail sender added earlier, and this one.
		assertEquals(2, DataManager.getUserFriend(session()).size());
		tap((Actor) GameHost.field(GameHost.field(find(PlayerinfoGroup.class), "ui"), "btnClose"));
		// The row left stays in its place and opens its player's profile.
		assertTrue(place + " " + GameHost.onScreen(left), place.epsilonEquals(GameHost.onScreen(left), 1));
		tapAt(left, 380, 40);
		assertEquals(GameHost.field(left, "friend"), GameHost.field(find(PlayerinfoGroup.class), "info"));
		tap((Actor) GameHost.field(GameHost.field(find(PlayerinfoGroup.class), "ui"), "btnClose"));

		// Friends: energy to each once a day (a second touch sends nothing); one removed from his profile.
		tap(label("好友"));
		assertEquals(2, rows().size());
		Label send = (Label) GameHost.field(rows().get(0), "send");
		tap(send);
		assertEquals("已赠送", send.getText().toString());
		// The second touch sends nothing, so the day's count stays at 1.
		tap(send);
		assertEquals(1, DataManager.getUserDayStatistics(session()).getSendVitalityCount());
		// This touch at another point of the row opens the friend's profile.
		tapAt((Actor) rows().get(0), 200, 70);
		tap(profileAction());
		// The confirm dialog's button carries out the removal.
		tap(find(DialogManager.SimpleDialog.class).getBtnBuy());
		assertEquals(1, DataManager.getUserFriend(session()).size());
		// Both the server's friend list and the shown rows drop to one.
		assertEquals(1, rows().size());
	}

	/** The profile's add or delete button (the one besides its close). */
	private static Actor profileAction() {
		Group ui = (Group) GameHost.field(find(PlayerinfoGroup.class), "ui");
		for (Actor child : ui.getChildren()) {
			// Compared by identity with btnClose. The method gives null if the profile shows no
			// other button.
			if (child instanceof SimpleButton && child != GameHost.field(ui, "btnClose")) {
				return child;
			}
		}
		return null;
	}
}
