package com.sg.garrobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;
import com.sg.dalvoVia.DiamondAward;
import com.sg.dalvoVia.EquipmentAward;
import com.sg.dalvoVia.GoldAward;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserDepotCore;
import com.sg.db.entity.UserDepotEquipment;
import com.sg.db.entity.UserStory;
import com.sg.db.entity.UserTeamer;
import com.sg.fenrato.Award.MultiAward;
import com.sg.fenrato.AwardManager;
import com.sg.garrobex.request.*;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Date;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Each job sent through HttpClient, answered by ServerLogic and the welteTec handlers on the new
 * player of role.dat, and parsed by the client's request class (200 means it parsed).
 */
public class LocalServerTest {
	private static final String SAVE = "role0.sav";
	private static int code;
	private static String answer;
	private UserSession session;
	private UserData user;

	@BeforeClass
	public static void files() {
		Gdx.files = new Lwjgl3Files();
		HttpClient.setFailedHandle((request, reason) -> code = reason);
	}

	@Before
	public void newPlayer() {
		Gdx.files.local(SAVE).delete();
		HttpClient.init(0);
		session = SessionManager.getSession(0);
		user = DataManager.getUserData(session);
	}

	@AfterClass
	public static void removeSave() {
		Gdx.files.local(SAVE).delete();
	}

	private static int send(ClientBaseRequest request) {
		code = 200;
		HttpClient.sendRequest(request, "localhost:1", 1);
		return code;
	}

	private UserDepotEquipment equipment(int id) {
		return DataManager.getUserDepotEquipment(session).get(id);
	}

	@Test
	public void loginSendsThePlayerAndSavesTheSession() {
		assertEquals(200, send(new LoginRequest(0) {
			public void responseHandle(int userId, String[] tasks, String[] equipments, String[] resources, String[] materials, String[] stories,
					String[] teamers, String[] mails, String planeShop, String day, String endlessGoods, String equipment, String endless,
					String sign25, String sign7, String story, String userData, String vip, String active, String shop, String medal, int ranking) {
				answer = equipments.length + " " + userData;
			}
		}));
		assertTrue(answer, answer.startsWith("4 10000$pilot$0$"));
		assertTrue(Gdx.files.local(SAVE).exists());
	}

	@Test
	public void equipmentLockEquipLevelUpAndAdvance() {
		assertEquals(200, send(new EquipProtectRequest(0, 5, true) { public void responseHandle() {} }));
		assertEquals(1, equipment(5).getLocked());
		assertEquals(200, send(new EquipResRequest(0, 5) { public void responseHandle(String equip) {} }));
		assertEquals(5, DataManager.getUserEquipment(session).getEquipmentIncrementId0());
		// Worn equipment 5 (or worn core 4) is not used up; worn again in its place, 1 is fed.
		assertEquals(201, send(new EquipLevelUpRequest(0, 1, new int[] { 5, 6 }) { public void responseHandle(String e, String u) {} }));
		assertEquals(201, send(new EquipLevelUpRequest(0, 1, new int[] { 4 }) { public void responseHandle(String e, String u) {} }));
		assertEquals(200, send(new EquipResRequest(0, 1) { public void responseHandle(String equip) {} }));
		// Equipment 5 and material 6 feed equipment 1 for 2 × 21 gold.
		assertEquals(200, send(new EquipLevelUpRequest(0, 1, new int[] { 5, 6 }) { public void responseHandle(String e, String u) {} }));
		assertTrue(equipment(1).getLevel() > 1);
		assertNull(equipment(5));
		assertEquals(10000 - 42, user.getGold());
		assertEquals(307, send(new EquipAdvancedRequest(0, 1, new int[0]) { public void responseHandle(String e, String u) {} }));
		equipment(1).setLevel((byte) 25);
		assertEquals(306, send(new EquipLevelUpRequest(0, 1, new int[] { 7 }) { public void responseHandle(String e, String u) {} }));
		// A white at its cap turns green with one of each white resource and 500 gold.
		assertEquals(200, send(new EquipAdvancedRequest(0, 1, new int[0]) { public void responseHandle(String e, String u) {} }));
		assertEquals(21, equipment(1).getEquipmentId());
		assertEquals(1, DataManager.getUserDepotResource(session).get((short) 0).getAmount());
		user.setGold(0);
		assertEquals(302, send(new EquipLevelUpRequest(0, 1, new int[] { 7 }) { public void responseHandle(String e, String u) {} }));
	}

	@Test
	public void coreEquipLevelUpAndAdvance() {
		UserDepotCore core = DataManager.getUserDepotCore(session).get(4);
		assertEquals(200, send(new CoreResRequest(0, 4) { public void responseHandle(String c) {} }));
		assertEquals(4, DataManager.getUserEquipmentCore(session).getCoreIncrementId0());
		// Worn equipment 1 is not used up.
		assertEquals(201, send(new CoreLevelUpRequest(0, 4, new int[] { 1 }) { public void responseHandle(String c, String u) {} }));
		assertNotNull(equipment(1));
		assertEquals(200, send(new CoreLevelUpRequest(0, 4, new int[] { 5 }) { public void responseHandle(String c, String u) {} }));
		assertTrue(core.getLevel() > 1);
		assertEquals(307, send(new CoreAdvancedRequest(0, 4, new int[0]) { public void responseHandle(String c, String u) {} }));
		core.setLevel((byte) 20);
		assertEquals(306, send(new CoreLevelUpRequest(0, 4, new int[] { 6 }) { public void responseHandle(String c, String u) {} }));
		assertEquals(300, send(new CoreAdvancedRequest(0, 4, new int[0]) { public void responseHandle(String c, String u) {} }));
		UserDepotCore food = new UserDepotCore();
		food.setIncrementId(8);
		DataManager.getUserDepotCore(session).put(8, food);
		// Food core 8, of 4's kind, worn in 4's slot is not used up.
		food.setCoreId((short) 0);
		assertEquals(200, send(new CoreResRequest(0, 8) { public void responseHandle(String c) {} }));
		assertEquals(300, send(new CoreAdvancedRequest(0, 4, new int[] { 8 }) { public void responseHandle(String c, String u) {} }));
		assertEquals(200, send(new CoreResRequest(0, 4) { public void responseHandle(String c) {} }));
		assertEquals(200, send(new CoreAdvancedRequest(0, 4, new int[] { 8 }) { public void responseHandle(String c, String u) {} }));
		assertEquals(1, core.getQuality());
		assertFalse(DataManager.getUserDepotCore(session).containsKey(8));
	}

	@Test
	public void depotSellAndExpand() {
		assertEquals(201, send(new DepotSoldResRequest(0, (byte) 5, new int[] { 4 }) { public void responseHandle(String u) {} }));
		assertEquals(200, send(new DepotSoldResRequest(0, (byte) 4, new int[] { 6, 7 }) { public void responseHandle(String u) {} }));
		assertEquals(10000 + 150, user.getGold());
		assertEquals(200, send(new ExpandDepotRequest(0) { public void responseHandle(String u) {} }));
		assertEquals(110, user.getDepotLimit());
		assertEquals(450, user.getDiamond());
		user.setDepotLimit((short) 400);
		assertEquals(310, send(new ExpandDepotRequest(0) { public void responseHandle(String u) {} }));
	}

	@Test
	public void pilotsGetTrainAdvanceAndFight() {
		assertEquals(301, send(new GetTeamerRequest(0, (byte) 1) { public void responseHandle(String u) {} }));
		user.setDiamond(1500);
		assertEquals(200, send(new GetTeamerRequest(0, (byte) 1) { public void responseHandle(String u) {} }));
		assertEquals(500, user.getDiamond());
		assertEquals(311, send(new GetTeamerRequest(0, (byte) 1) { public void responseHandle(String u) {} }));
		assertEquals(200, send(new TeamerFightRequest(0, (byte) 1) { public void responseHandle(String u) {} }));
		assertEquals(1, user.getTeamerId());
		UserTeamer teamer = DataManager.getUserTeamer(session).get((byte) 0);
		assertEquals(200, send(new TeamerTrainRequest(0, (byte) 0) { public void responseHandle(String t, String u) {} }));
		assertEquals(2, teamer.getLevel());
		assertEquals(10000 - 1000, user.getGold());
		assertEquals(300, send(new TeamerAdvancedRequest(0, (byte) 0) { public void responseHandle(String t) {} }));
		teamer.setFragment((short) 10);
		assertEquals(307, send(new TeamerAdvancedRequest(0, (byte) 0) { public void responseHandle(String t) {} }));
		teamer.setLevel((byte) 20);
		assertEquals(304, send(new TeamerTrainRequest(0, (byte) 0) { public void responseHandle(String t, String u) {} }));
		assertEquals(200, send(new TeamerAdvancedRequest(0, (byte) 0) { public void responseHandle(String t) {} }));
		assertEquals(2, teamer.getStar());
	}

	@Test
	public void storyFightResultChapterAndSweep() {
		UserStory story = DataManager.getUserStory(session);
		assertEquals(200, send(new StoryFightRequest(0, (byte) 1) { public void responseHandle(String g, String u) {} }));
		assertEquals(200, send(new StoryResultRequest(0, (byte) 1, 0, 0, 3, 5000) { public void responseHandle(String[] a, int gold, String g, String u) { answer = a[0]; } }));
		assertEquals("Key@1", answer);
		assertEquals(2, story.getStoryRank());
		assertEquals(94, user.getVitality());
		assertEquals(312, send(new StoryFightRequest(0, (byte) 3) { public void responseHandle(String g, String u) {} }));
		assertEquals(315, send(new OpenStoryRankRequest(0, (byte) 3) { public void responseHandle(String s, String u) {} }));
		// 8 keys open chapter 2; the 7 missing cost 10 diamonds each.
		assertEquals(200, send(new OpenStoryRankRequest(0, (byte) 2) { public void responseHandle(String s, String u) {} }));
		assertEquals(2, story.getStoryUnlockChapter());
		assertEquals(430, user.getDiamond());
		assertEquals(307, send(new StoryWipeoutRequest(0, (byte) 1) { public void responseHandle(String[] a, int gold, String u, String s) {} }));
		story.setStoryRank((byte) 25);
		assertEquals(300, send(new StoryWipeoutRequest(0, (byte) 1) { public void responseHandle(String[] a, int gold, String u, String s) {} }));
		story.setCardAmount((short) 1);
		assertEquals(200, send(new StoryWipeoutRequest(0, (byte) 1) { public void responseHandle(String[] a, int gold, String u, String s) {} }));
		assertEquals(0, story.getCardAmount());
	}

	@Test
	public void specialFightAndResult() {
		assertEquals(200, send(new SpecialFightRequest(0, (byte) 1) { public void responseHandle(String g, String u) {} }));
		assertEquals(200, send(new SpecialResultRequest(0, (byte) 1, 0, 0, 2000) { public void responseHandle(String[] a, int gold, String g, String u) { answer = a[0]; } }));
		assertTrue(answer, answer.startsWith("Resource@0@"));
		assertEquals(1, DataManager.getUserSpecial(session).getCountResource());
		user.setVitality((short) 0);
		assertEquals(303, send(new SpecialFightRequest(0, (byte) 4) { public void responseHandle(String g, String u) {} }));
	}

	@Test
	public void bossFightAndResult() {
		assertEquals(312, send(new BossFightRequest(0, (byte) 1) { public void responseHandle(int s, String g, String u) {} }));
		DataManager.getUserStory(session).setStoryRank((byte) 5);
		assertEquals(200, send(new BossFightRequest(0, (byte) 1) { public void responseHandle(int s, String g, String u) {} }));
		assertEquals(200, send(new BossResultRequest(0, (byte) 1, 0, 0, 1000) { public void responseHandle(String[] a, int gold, String g, String u) { answer = a[0]; } }));
		assertTrue(answer, answer.startsWith("Equipment@"));
		assertEquals(1, DataManager.getUserBoss(session).getFreeCount());
		user.setGold(0);
		assertEquals(302, send(new BossFightRequest(0, (byte) 1) { public void responseHandle(int s, String g, String u) {} }));
		// A boss takes its challengeLimit (3) tries a day.
		user.setGold(5000);
		DataManager.getUserBossPattern(session).get((byte) 1).setDayCount((byte) 3);
		assertEquals(314, send(new BossFightRequest(0, (byte) 1) { public void responseHandle(int s, String g, String u) {} }));
	}

	@Test
	public void endlessRunsPropsAndShop() {
		assertEquals(200, send(new EndlessFightRequest(0) { public void responseHandle(String g, String u) {} }));
		assertEquals(200, send(new EndlessResultRequest(0, 0, 0, 500, new int[] { 1 }) { public void responseHandle(String[] a, int gold, String u, String g, String e, String d) {} }));
		assertEquals(99, user.getVitality());
		// Below 2000 power a score over 1000000 is refused, as in the challenge's result.
		assertEquals(342, send(new EndlessResultRequest(0, 0, 0, 2000000, new int[0]) { public void responseHandle(String[] a, int gold, String u, String g, String e, String d) {} }));
		assertEquals(200, send(new EndlessChallengeFightRequest(0, 0) { public void responseHandle(String g, String u) {} }));
		assertEquals(200, send(new EndlessChallengeResultRequest(0, 0, 0, 0, 12000, new int[] { 1, 1, 1, 1, 0 }) {
			public void responseHandle(String[] a, int gold, String u, String g, String e, String d) { answer = a.length + ""; }
		}));
		assertEquals("3", answer);
		assertEquals(12000, DataManager.getUserEndless(session).getEndlessMaxScore());
		// The first bless is free until teach task 4019 has progress.
		assertEquals(200, send(new EndlessBuyPropRequest(0, (short) 0) { public void responseHandle(String g, String u) {} }));
		assertTrue(DataManager.getUserEndlessGoods(session).getBlessType() >= 1000);
		// The next costs its 500 gold.
		int gold = user.getGold();
		assertEquals(200, send(new EndlessBuyPropRequest(0, (short) 0) { public void responseHandle(String g, String u) {} }));
		assertEquals(gold - 500, user.getGold());
		assertEquals(200, send(new EndlessBuyPropRequest(0, (short) 4) { public void responseHandle(String g, String u) {} }));
		assertEquals(1, DataManager.getUserEndlessGoods(session).getNumber4());
		assertEquals(200, send(new EndlessShopBuyRequest(0, 0) { public void responseHandle(String[] a, String d) {} }));
		assertEquals(400, DataManager.getUserDataExtend(session).getAthleticsGold());
		assertEquals(311, send(new EndlessShopBuyRequest(0, 0) { public void responseHandle(String[] a, String d) {} }));
		DataManager.getUserDataExtend(session).setAthleticsGold(0);
		assertEquals(355, send(new EndlessShopBuyRequest(0, 4) { public void responseHandle(String[] a, String d) {} }));
	}

	@Test
	public void marketAndBuying() {
		assertEquals(310, send(new MarketBuyRequest(0, 0) { public void responseHandle(String[] a, String u) {} }));
		DataManager.getUserShop(session).setAppearTime(new Date());
		assertEquals(200, send(new MarketBuyRequest(0, 0) { public void responseHandle(String[] a, String u) { answer = a[0]; } }));
		assertTrue(answer, answer.startsWith("Equipment@1@"));
		assertEquals(311, send(new MarketBuyRequest(0, 0) { public void responseHandle(String[] a, String u) {} }));
		assertEquals(200, send(new BuyGoldRequest(0, (byte) 0) { public void responseHandle(String u) {} }));
		assertEquals(10000 - 3000 + 800, user.getGold());
		assertEquals(200, send(new BuyPlaneRequest(0, (byte) 0) { public void responseHandle(String e, String u) {} }));
		assertEquals(311, send(new BuyPlaneRequest(0, (byte) 0) { public void responseHandle(String e, String u) {} }));
		assertEquals(310, send(new BuyVitalityRequest(0) { public void responseHandle(String u, String d) {} }));
		user.setVitality((short) 10);
		assertEquals(200, send(new BuyVitalityRequest(0) { public void responseHandle(String u, String d) {} }));
		assertEquals(100, user.getVitality());
		// The first exp core is the free teaching draw; the next costs 288 diamonds.
		assertEquals(200, send(new BuyExpCoreRequest(0) { public void responseHandle(String[] a, String u) {} }));
		assertEquals(440, user.getDiamond());
		assertEquals(200, send(new BuyExpCoreRequest(0) { public void responseHandle(String[] a, String u) {} }));
		assertEquals(152, user.getDiamond());
		assertEquals(301, send(new BuySuperExpCoreRequest(0) { public void responseHandle(String[] a, String u) {} }));
		user.setDiamond(9999);
		// Ten draws, each one award or more, and a material.
		assertEquals(200, send(new BuySuperExpCoreRequest(0) { public void responseHandle(String[] a, String u) { answer = a[a.length - 1]; } }));
		assertEquals(6999, user.getDiamond());
		assertTrue(answer, answer.startsWith("Material@3@"));
		user.setDepotLimit((short) 1);
		assertEquals(309, send(new BuySuperExpCoreRequest(0) { public void responseHandle(String[] a, String u) {} }));
	}

	@Test
	public void awardsTasksAndActivity() {
		assertEquals(200, send(new GainAwardRequest(0, new String[] { "Gold@100", "Achievement@10" }) { public void responseHandle(String[] a) {} }));
		assertEquals(10100, user.getGold());
		assertEquals(332, send(new CompleteTaskRequest(0, 2) { public void responseHandle(String[] a) {} }));
		assertEquals(200, send(new BuyGoldRequest(0, (byte) 0) { public void responseHandle(String u) {} }));
		assertEquals(200, send(new CompleteTaskRequest(0, 2) { public void responseHandle(String[] a) { answer = String.join(",", a); } }));
		assertEquals("Gold@200,Achievement@10", answer);
		assertEquals(332, send(new CompleteTaskRequest(0, 2) { public void responseHandle(String[] a) {} }));
		assertEquals(200, send(new GetActiveAwardRequest(0, 0) { public void responseHandle(String[] a, String u) {} }));
		assertEquals(339, send(new GetActiveAwardRequest(0, 0) { public void responseHandle(String[] a, String u) {} }));
		assertEquals(338, send(new GetActiveAwardRequest(0, 1) { public void responseHandle(String[] a, String u) {} }));
		// A monthly card as the server writes it, its date not yet set, is granted back: 30 days from now.
		assertEquals(200, send(new GainAwardRequest(0, new String[] { "MonthlyCard@30@null" }) { public void responseHandle(String[] a) { answer = a[0]; } }));
		assertTrue(answer, answer.startsWith("MonthlyCard@30@"));
		assertTrue(DataManager.getUserVip(session).getMonthlyCard().after(new Date(System.currentTimeMillis() + 29L * 24 * 3600 * 1000)));
	}

	@Test
	public void awardStringRoundTrip() {
		MultiAward awards = new MultiAward(new GoldAward(20), new DiamondAward(300), new EquipmentAward(2, -1, 33));
		String text = AwardManager.toAwardsString(awards);
		assertEquals("[Gold@20|Diamond@300|Equipment@2@-1@33]", text);
		assertEquals(text, AwardManager.toAwardsString(AwardManager.createAward(text)));
	}
}
