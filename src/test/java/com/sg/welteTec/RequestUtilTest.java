package com.sg.welteTec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;
import com.sg.cyvidex.gameLogic.game.item.Core;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserShop;
import com.sg.garrobex.Util;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Date;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules the handlers rest on, against the client's formulas, on the data of static.dat and
 * the new player of role.dat.
 */
public class RequestUtilTest {
	private UserSession session;

	@BeforeClass
	public static void staticData() {
		Gdx.files = new Lwjgl3Files();
		// The static tables are loaded once per class. role.dat is loaded again before each test,
		// so one test's changes never reach another.
		DataManager.setSystemCache((Map<?, ?>) Util.loadObjectAsAsset("/static.dat"));
	}

	@Before
	public void newPlayer() {
		session = (UserSession) Util.loadObjectAsAsset("/role.dat");
	}

	@Test
	public void experienceFollowsGFormula() {
		// Levels 2 and 3 take 80 and 166 exp; the total to level 3 is their sum.
		assertEquals(80, RequestUtil.getNextExp(1, 0));
		// Exp still needed can be negative: 80 - 100 = -20.
		assertEquals(-20, RequestUtil.getNextExp(1, 100));
		// 80 + 166 = 246.
		assertEquals(80 + 166, RequestUtil.getTotalExp(3));
		assertEquals(64, RequestUtil.getCoreNextExp(1, 0));
	}

	@Test
	public void capsAndCostsFollowEquipAndCore() {
		assertEquals(25, RequestUtil.getLevelMax(0, 0));
		// Within the same first argument, raising the second from 2 to 5 lifts the cap by 5, from
		// 70 to 75.
		assertEquals(70, RequestUtil.getLevelMax(2, 2));
		assertEquals(75, RequestUtil.getLevelMax(2, 5));
		assertEquals(90, RequestUtil.getLevelMax(3, 3));
		assertEquals(40, RequestUtil.getCoreLevelMax(1));
		assertEquals(100, RequestUtil.getCoreLevelMax(5));
		// The cost rises by one between level 29 (49) and level 30 (50).
		assertEquals(49, RequestUtil.getLevelUpGold(29, 1));
		assertEquals(50, RequestUtil.getLevelUpGold(30, 1));
		assertEquals(220, RequestUtil.getLevelUpGold(60, 2));
		assertEquals(10000, RequestUtil.getUpgradeGold(2, 3));
		assertEquals(0, RequestUtil.getUpgradeGold(3, 3));
		assertEquals(5000, RequestUtil.getCoreUpgradeGold(2));
		assertEquals(25, RequestUtil.getExpCoreEquimentLevel(0));
		assertEquals(30, RequestUtil.getExpCoreEquimentLevel(3));
	}

	@Test
	public void depotLookupsAndFullness() {
		Map<Integer, com.sg.db.entity.UserDepotEquipment> equipments = DataManager.getUserDepotEquipment(session);
		// Id 4 is not in the new player's depot. The list skips it, but the array gives null for
		// the whole set.
		assertEquals(2, RequestUtil.getDepotList(equipments, new int[] { 1, 4, 5 }).size());
		assertNull(RequestUtil.getDepotEquipmentArray(equipments, new int[] { 1, 4 }));
		assertEquals(2, RequestUtil.getDepotEquipmentArray(equipments, new int[] { 1, 5 }).length);
		// 4 equipments, 2 materials and a core.
		assertTrue(RequestUtil.isDepotFull(session, 7));
		assertFalse(RequestUtil.isDepotFull(session, 8));
	}

	@Test
	public void powerAndScoreLevelOfTheNewPlayer() {
		UserData user = DataManager.getUserData(session);
		// Zeroed first, so the assert shows that userPower wrote the capacity.
		user.setCapacity(0);
		RequestUtil.userPower(session);
		// Worn equipment 230 + 180 + 180, pilot 100 / 20 + 20 + 15 + 10, core 96.
		assertEquals(736, user.getCapacity());
		DataManager.getUserDepotEquipment(session).get(1).setLevel((byte) 11);
		assertEquals(110, RequestUtil.getUserLevel(session, user));
		// A core's power rises by a level's step across level 60 too (base 120: 513 at 59, 523 at 60), on the game
		// server as in the client.
		assertEquals(523, RequestUtil.getCorePower(0, 60, 0));
		assertEquals(523, Core.getCorePower(0, 60, 0));
	}

	@Test
	public void vitalityGrowsOnePointPerRecoverTime() {
		UserData user = DataManager.getUserData(session);
		// 650 s ago at 90 gives 2 points (300 s each). The time moves on by only 600 s, so the 50
		// s left count toward the next point.
		long start = System.currentTimeMillis() - 650 * 1000;
		user.setVitality((short) 90);
		user.setVitalityTime(new Date(start));
		RequestUtil.refurbishVitality(session);
		assertEquals(92, user.getVitality());
		assertEquals(start + 600 * 1000, user.getVitalityTime().getTime());
		// 4250 s back would add 14 points, 92 + 14 = 106, but vitality stops at 100.
		user.setVitalityTime(new Date(start - 3600 * 1000));
		RequestUtil.refurbishVitality(session);
		assertEquals(100, user.getVitality());
	}

	@Test
	public void blackMarketOpensAfterBattlesAndRefreshesEverySixHours() {
		UserShop shop = DataManager.getUserShop(session);
		// With nine results counted the market opens (0), the count is cleared and goods 0 is 101
		// or 102. With none counted the call returns 1.
		shop.setResultCount((byte) 9);
		assertEquals(0, RequestUtil.startDisplayMarket(shop));
		assertEquals(0, shop.getResultCount());
		assertTrue(shop.getGoods0() == 101 || shop.getGoods0() == 102);
		assertEquals(1, RequestUtil.startDisplayMarket(shop));
		assertEquals(0, shop.getResultCount());
		// A purchase survives an update inside the six hours; a refresh time exactly six hours
		// back already counts as due and clears it.
		shop.setBuyStatus((byte) 1);
		RequestUtil.updateMarket(session, shop);
		assertEquals(1, shop.getBuyStatus());
		shop.setRefreshTime(new Date(System.currentTimeMillis() - 6L * 3600 * 1000));
		RequestUtil.updateMarket(session, shop);
		assertEquals(0, shop.getBuyStatus());
	}

	@Test
	public void weekDaysAndBless() {
		// Exactly one of days 1 to 7 is today, whichever day the test runs; a list of all seven is
		// always today.
		int today = 0;
		for (int day = 1; day <= 7; day++) {
			today += RequestUtil.isToDay(new int[] { day }) ? 1 : 0;
		}
		assertEquals(1, today);
		assertTrue(RequestUtil.isToDay(RequestUtil.strToWeek("1,2,3,4,5,6,7".split(","))));
		assertTrue(DataManager.getStaticBless().containsKey(RequestUtil.randomBless()));
	}
}
