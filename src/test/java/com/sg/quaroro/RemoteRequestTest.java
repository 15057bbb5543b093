package com.sg.quaroro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.function.Consumer;

import com.sg.cyvidex.GMain;
import com.sg.garrobex.HttpClient;
import com.sg.garrobex.request.ServerNoticeRequest;
import com.sg.cyvidex.gameLogic.game.GFriend;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.scene.LoadingScreen;
import com.sg.cyvidex.gameLogic.scene.OpenScreen;
import com.sg.cyvidex.gameLogic.scene.StartLoadScreen;
import com.sg.host.GameHost;
import com.sg.quaribex.ZSSTART;
import com.sg.stand.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The game's remote requests, sent through NetUtil.Request and HttpClient as the screens send them, answered by the
 * stand-in server (the setting sg.server points ZSSTART's config address at it); the code is what the listener got.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteRequestTest {

	private StandInServer server;
	private ZSSTART activity;

	/** The game's own start: its open screen gets the config and logs in; then it goes on to its first screen. */
	@Before
	public void startTheGame() throws Exception {
		server = StandInServer.start(0);
		// ZSSTART reads this setting when it starts, so it must be set before the activity is
		// built.
		System.setProperty("sg.server", server.getAddress());
		activity = Robolectric.buildActivity(ZSSTART.class).setup().get();
		GameHost.returningSave();
		GameHost.surface(activity, 480, 848);
		// This gives up after 3000 frames without failing; configAndLoginRouteTheGameToTheServer
		// is the test that asserts the start finished.
		for (int i = 0; i < 3000 && !started(); i++) {
			GameHost.frames(activity, 1);
			Thread.sleep(2);
		}
		// The menu polls the mail on the way in; HttpClient sends one remote request at a time.
		for (int i = 0; i < 60; i++) {
			GameHost.frames(activity, 1);
			Thread.sleep(2);
		}
	}

	/**
	 * A null screen also counts as started, since instanceof is false for null.
	 */
	private static boolean started() {
		Object screen = GameHost.field(GMain.me, "currScreen");
		return !(screen instanceof StartLoadScreen || screen instanceof OpenScreen || screen instanceof LoadingScreen);
	}

	@After
	public void stop() {
		server.stop();
	}

	/** Runs one request of the game and draws frames until its listener is called; returns the code it got. */
	private int send(Consumer<NetUtil.Request> call) throws InterruptedException {
		// An array, so the anonymous listener can write it. 0 means no answer yet: after 400
		// frames without a call, send returns 0.
		final int[] code = new int[1];
		NetUtil.Request request = new NetUtil.Request();
		request.addListener(new NetUtil.RequestListener() {
			@Override
			public void response(int c) {
				code[0] = c;
			}

			@Override
			public void failed(int c) {
				code[0] = c;
			}
		});
		call.accept(request);
		for (int i = 0; i < 400 && code[0] == 0; i++) {
			GameHost.frames(activity, 1);
			Thread.sleep(5);
		}
		return code[0];
	}

	@Test
	public void configAndLoginRouteTheGameToTheServer() throws Exception {
		assertTrue(started());
		assertEquals(server.getAddress(), NetUtil.urlCheck);
		assertEquals(server.getAddress(), NetUtil.urlGame);
		assertEquals(200, send(r -> NetUtil.Request.getNotice()));
	}

	@Test
	public void aRemoteAnswerIsHandledOnTheRenderThread() throws Exception {
		final Thread[] handler = new Thread[1];
		HttpClient.sendRequest(new ServerNoticeRequest(0) {
			@Override
			public void responseHandle(String notice) {
				handler[0] = Thread.currentThread();
			}
		}, NetUtil.urlConfig, 2000);
		// The answer comes back on another thread, but its handler runs only while frames are
		// being drawn.
		for (int i = 0; i < 400 && handler[0] == null; i++) {
			GameHost.frames(activity, 1);
			Thread.sleep(5);
		}
		// This thread draws the frames: it is the game's render thread.
		assertSame(Thread.currentThread(), handler[0]);
	}

	@Test
	public void signIn() throws Exception {
		assertEquals(200, send(r -> r.land7()));
	}

	@Test
	public void endlessShopRefresh() throws Exception {
		assertEquals(200, send(r -> r.refreshWujing((byte) 1)));
	}

	@Test
	public void searchShowsTheFriendAsked() throws Exception {
		assertEquals(200, send(r -> r.searchName(2)));
		assertEquals(1, GFriend.friendCount());
		assertEquals(2, GFriend.getFriend(0).getUserId());
		assertEquals(200, send(r -> r.addFriend(2)));
		assertEquals(333, send(r -> r.searchName(4321)));
	}

	@Test
	public void mail() throws Exception {
		assertEquals(200, send(r -> r.getMailList()));
	}

	@Test
	public void rankings() throws Exception {
		// Set to 9 first, so the assert proves the ranking answer overwrote it.
		GUserData.getUserData().setPowerRankNum(9);
		assertEquals(200, send(r -> r.getPowerRankingList()));
		// The player's capacity is below the three others' on the server.
		assertEquals(4, GUserData.getUserData().getPowerRankNum());
	}

	@Test
	public void exchangeCode() throws Exception {
		assertEquals(343, send(r -> r.getAwardsByCode("GIFT2015")));
	}

	@Test
	public void orderIsCreatedButNeverPaid() throws Exception {
		assertEquals(200, send(r -> r.setOrder((short) 3)));
		assertTrue(NetUtil.Request.getOrderId() > 0);
		// The billing stand-in answers unpaid: the game cancels the order itself; let that request finish.
		for (int i = 0; i < 40; i++) {
			GameHost.frames(activity, 1);
			Thread.sleep(5);
		}
		// The order has been cancelled by now, so reporting it paid is refused with 352.
		assertEquals(352, send(r -> r.orderScuess()));
	}
}
