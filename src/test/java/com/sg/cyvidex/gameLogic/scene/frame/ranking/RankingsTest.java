package com.sg.cyvidex.gameLogic.scene.frame.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.scene.frame.MenuPlay;
import com.sg.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.sg.cyvidex.gameLogic.scene.group.PlayerinfoGroup;
import com.sg.host.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The charm and power rankings from the game server, a row opening the player's profile. */
@RunWith(RobolectricTestRunner.class)
public class RankingsTest extends MenuPlay {

	@Test
	public void rankingsListThePlayersAndOpenAProfile() throws Exception {
		toMenu(session -> { });
		tap(UIFrameImpl.me.getRankingBtn());
		CharmRankingGroup charm = find(CharmRankingGroup.class);
		assertNotNull(charm);
		// Everyone on the server, by recharge: the three others have 30, 20 and 10, the player none.
		List<?> rows = (List<?>) GameHost.field(charm, "items");
		assertEquals(4, rows.size());
		// The player is fourth of four, having recharged nothing.
		assertEquals(4, GUserData.getUserData().getCharmRankNum());
		assertTrue(texts().toString(), texts().contains("财富值：300"));
		// Row 0 is the top of the charm list.
		tap((Actor) GameHost.field(rows.get(0), "imgIcon"));
		assertNotNull(find(PlayerinfoGroup.class));
		assertTrue(texts().toString(), texts().contains("玩家3"));
		tap((Actor) GameHost.field(GameHost.field(find(PlayerinfoGroup.class), "ui"), "btnClose"));
		// Once the profile is closed, btn[3] is the tab that opens the power ranking, as the next
		// check shows.
		frames(30);

		// By capacity the player (736) comes last: the others have 900, 1400 and 1900.
		tap(((Actor[]) GameHost.field(find(RankMainGroup.class), "btn"))[3]);
		assertNotNull(find(PowerRankingGroup.class));
		// Fourth again, since 736 is below 900.
		assertEquals(4, GUserData.getUserData().getPowerRankNum());
	}
}
