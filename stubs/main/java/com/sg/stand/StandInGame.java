// Stand-in for the game server's own requests that the device does not answer (part of StandInServer): daily
// sign-in, friends, mail, rankings and the refresh of the black market and the endless shop. Each handler is the project's own server request
// class (com.sg.zalteZo) with its requestHandle written here; it reads and changes what the local server's session holds for the player
// (the game server and the device share that player) and keeps it in the player's role save, and its awards and task events go through the local
// server's own AwardManager and TaskManager. Other players: this world has three plain players (ids 1-3,
// "玩家1".."玩家3") besides the session's own, each flying the session player's plane and sending him energy by mail
// once a day.
package com.sg.stand;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import com.badlogic.gdx.Gdx;
import com.sg.db.entity.FriendView;
import com.sg.db.entity.StaticMailInfo;
import com.sg.db.entity.StaticShopEndlessGoods;
import com.sg.db.entity.StaticVipLimitUp;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserDayStatistics;
import com.sg.db.entity.UserDepotEquipment;
import com.sg.db.entity.UserEndless;
import com.sg.db.entity.UserEquipment;
import com.sg.db.entity.UserFriend;
import com.sg.db.entity.UserMail;
import com.sg.db.entity.UserMailView;
import com.sg.db.entity.UserRefreshTime;
import com.sg.db.entity.UserShop;
import com.sg.db.entity.UserShopEndless;
import com.sg.db.entity.UserSign7;
import com.sg.dortaZo.config.ConfigManager;
import com.sg.dortaZo.config.impl.DayAwardConfig;
import com.sg.fenrato.AwardManager;
import com.sg.garrobex.Util;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.synerel.Vip;
import com.sg.zalteZo.ServerLogic;
import com.sg.zalteZo.request.AddFriendRequest;
import com.sg.zalteZo.request.AddFriendToMailRequest;
import com.sg.zalteZo.request.ExchangeCodeRequest;
import com.sg.zalteZo.request.GetFriendListRequest;
import com.sg.zalteZo.request.GetMailListRequest;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RankingCapacityRequest;
import com.sg.zalteZo.request.RankingEndlessRequest;
import com.sg.zalteZo.request.RankingRechargeRequest;
import com.sg.zalteZo.request.ReadMailRequest;
import com.sg.zalteZo.request.ReceiveVitalityAllRequest;
import com.sg.zalteZo.request.ReceiveVitalityRequest;
import com.sg.zalteZo.request.RecommendFriendRequest;
import com.sg.zalteZo.request.RefurbishEndlessShopRequest;
import com.sg.zalteZo.request.RefurbishMarketRequest;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.zalteZo.request.SearchFriendRequest;
import com.sg.zalteZo.request.SendVitalityToFriendRequest;
import com.sg.zalteZo.request.SignIn7Request;

public final class StandInGame {

	private static final int[] OTHERS = { 1, 2, 3 };
	/** A mail's type: 0 system mail (StaticMailInfo), 1 energy sent by another player. */
	private static final byte STRENGTH = 1;
	/** The StaticMailInfo row of an energy mail. */
	private static final int ENERGY_MAIL = 1;
	/** The player's UserRefreshTime that holds when player id (1-3) last sent him energy: SENT + id. */
	private static final int SENT = 100;
	private static final String ENERGY = "Vitality@2";
	/** Diamonds a paid refresh of a shop (the black market, the endless shop) costs. */
	private static final int REFRESH_DIAMOND = 100;

	private StandInGame() {
	}

	/** The requests this stand-in answers as the game server, dispatched as the local server dispatches its own. */
	static ServerLogic logic() {
		List<String> handlers = new ArrayList<String>();
		for (Class<?> c : StandInGame.class.getClasses()) {
			handlers.add(c.getName());
		}
		return new ServerLogic(handlers);
	}

	/**
	 * The game server keeps what it changed for the player: the session it shares with the device goes into the
	 * player's role save, which the next start reads, written on the game's thread as the device writes it after a
	 * request of its own (HttpClient). Run alone, with no game, there is no player to keep.
	 */
	static void keep(UserSession session) {
		if (Gdx.app != null)
			Gdx.app.postRunnable(() -> Util.saveObject("role" + session.getUserId() + ".sav", session));
	}

	/** The game day (Beijing time) of a moment, the day changing at the sign-in hour. */
	static long day(Date date, int hour) {
		long offset = TimeZone.getTimeZone("GMT+8").getRawOffset() - hour * 3600000L;
		return (date.getTime() + offset) / 86400000L;
	}

	private static boolean isPlayer(UserSession session, int id) {
		return id == session.getUserId() || Arrays.stream(OTHERS).anyMatch(o -> o == id);
	}

	/** A player as others see him: the session's own, or one of the plain players flying the same plane. */
	static FriendView view(UserSession session, int id) {
		UserData data = DataManager.getUserData(session);
		FriendView view = new FriendView();
		view.setUserId(id);
		boolean self = id == session.getUserId();
		view.setName(self ? data.getName() : "玩家" + id);
		view.setCapacity(self ? data.getCapacity() : 500 * id + 400);
		view.setRmb(self ? DataManager.getUserVip(session).getRmb() : 10 * id);
		view.setVipLevel(DataManager.getUserVip(session).getVipLevel());
		view.setTeamerId(data.getTeamerId());
		view.setMaxRank(DataManager.getUserStory(session).getStoryRank());
		UserEquipment equipment = DataManager.getUserEquipment(session);
		Map<Integer, UserDepotEquipment> depot = DataManager.getUserDepotEquipment(session);
		UserDepotEquipment[] slots = { depot.get(equipment.getEquipmentIncrementId0()),
				depot.get(equipment.getEquipmentIncrementId1()), depot.get(equipment.getEquipmentIncrementId2()) };
		view.setEquipmentId0(slots[0].getEquipmentId());
		view.setLevel0(slots[0].getLevel());
		view.setStar0(slots[0].getStar());
		view.setEquipmentId1(slots[1].getEquipmentId());
		view.setLevel1(slots[1].getLevel());
		view.setStar1(slots[1].getStar());
		view.setEquipmentId2(slots[2].getEquipmentId());
		view.setLevel2(slots[2].getLevel());
		view.setStar2(slots[2].getStar());
		return view;
	}

	private static String[] views(UserSession session, List<Integer> ids) {
		String[] views = new String[ids.size()];
		for (int i = 0; i < views.length; i++) {
			views[i] = view(session, ids.get(i)).toString();
		}
		return views;
	}

	/** Every player, best first by the given measure (capacity or recharge). */
	private static List<Integer> ranked(UserSession session, boolean byRecharge) {
		List<Integer> ids = new ArrayList<Integer>();
		ids.add(session.getUserId());
		for (int id : OTHERS) {
			ids.add(id);
		}
		ids.sort((a, b) -> {
			FriendView x = view(session, a), y = view(session, b);
			return byRecharge ? y.getRmb() - x.getRmb() : y.getCapacity() - x.getCapacity();
		});
		return ids;
	}

	private static StaticVipLimitUp limits(UserSession session) {
		return DataManager.getStaticVipLimitUp().get((int) DataManager.getUserVip(session).getVipLevel());
	}

	/** Adds a friend, or the state that refuses it. */
	private static ResponseState befriend(UserSession session, int friendId) {
		Map<Integer, UserFriend> friends = DataManager.getUserFriend(session);
		if (friendId == session.getUserId()) {
			return ResponseState.FRIEND_IS_SELF;
		}
		if (!isPlayer(session, friendId)) {
			return ResponseState.FRIEND_NOT_EXIST;
		}
		if (friends.containsKey(friendId)) {
			return ResponseState.FRIEND_IS_EXIST;
		}
		UserFriend friend = new UserFriend();
		friend.setUserId(session.getUserId());
		friend.setFriendId(friendId);
		friends.put(friendId, friend);
		return ResponseState.OK;
	}

	private static UserMailView mailView(UserMail mail) {
		StaticMailInfo info = DataManager.getStaticMailInfo().get(mail.getMailId());
		if (info == null) {
			info = DataManager.getStaticMailInfo().get(0);
		}
		UserMailView view = new UserMailView();
		view.setIncrementId(mail.getIncrementId());
		view.setTitle(info.getTitle());
		view.setContent(info.getContent());
		view.setSendDate(mail.getSendDate());
		view.setSender(mail.getSender());
		view.setState(mail.getState());
		view.setAward(mail.getType() == STRENGTH ? "[" + ENERGY + "]" : info.getAward());
		view.setType(mail.getType());
		return view;
	}

	private static String[] award(RequestEvent event, String... awards) {
		String[] granted = new String[awards.length];
		for (int i = 0; i < awards.length; i++) {
			String[] p = awards[i].split("@");
			granted[i] = AwardManager.toAward(p[0], Arrays.copyOfRange(p, 1, p.length)).getAward(event);
		}
		return granted;
	}

	/**
	 * Claims one energy mail within the day's receive limit: a friend's mail goes, another player's stays, claimed,
	 * so that he can be added from it. The state says why a mail is not claimed.
	 */
	private static ResponseState receive(UserSession session, UserMail mail, RequestEvent event, List<String> awards) {
		UserDayStatistics day = DataManager.getUserDayStatistics(session);
		if (mail == null || mail.getType() != STRENGTH || mail.getState() != 0) {
			return ResponseState.MAIL_NOT_EXIST;
		}
		if (day.getReceiveVitalityCount() >= limits(session).getReceiveVitalityLimit()) {
			return ResponseState.TO_DAY_LIMIT;
		}
		day.setReceiveVitalityCount(day.getReceiveVitalityCount() + 1);
		event.appendResponseEntity(day);
		awards.addAll(Arrays.asList(award(event, ENERGY)));
		if (DataManager.getUserFriend(session).containsKey(mail.getSender())) {
			DataManager.getUserMail(session).remove(mail.getIncrementId());
		} else {
			mail.setState((byte) 1);
		}
		return ResponseState.OK;
	}

	public static class SignIn7 extends SignIn7Request {
		@Override
		public HandleResult requestHandle(long playerId) {
			UserSession session = SessionManager.getSession(playerId);
			if (session == null) {
				return error(ResponseState.USER_NOT_EXIST);
			}
			DayAwardConfig config = (DayAwardConfig) ConfigManager.load(ConfigManager.FileEnum.dayAward_7);
			UserSign7 sign = DataManager.getUserSign7(session);
			Date now = new Date();
			long last = day(sign.getLastDate(), config.signInTime), today = day(now, config.signInTime);
			if (last == today) {
				return error(ResponseState.ALREADY_SIGNIN);
			}
			// A sign-in the day after the last one goes on to the next day of the seven; after a gap it starts again.
			boolean next = last == today - 1;
			int d = next ? sign.getSignNumber() % config.days.size() : 0;
			RequestEvent event = new RequestEvent(session);
			event.addEventData("continuousSign", next ? 0 : -1);
			String[] awards = AwardManager.loadMultiAward(config.days.get(d)).getAwards(event);
			sign.setSignNumber((byte) (d + 1));
			sign.setLastDate(now);
			return success(event, awards, sign.toString());
		}
	}

	public static class GetFriendList extends GetFriendListRequest {
		@Override
		public HandleResult requestHandle(long userId) {
			UserSession session = SessionManager.getSession(userId);
			if (session == null) {
				return error(ResponseState.USER_NOT_EXIST);
			}
			Map<Integer, UserFriend> friends = DataManager.getUserFriend(session);
			List<String> records = new ArrayList<String>();
			for (UserFriend friend : friends.values()) {
				records.add(friend.toString());
			}
			return success(new RequestEvent(session), views(session, new ArrayList<Integer>(friends.keySet())),
					records.toArray(new String[0]));
		}
	}

	public static class RecommendFriend extends RecommendFriendRequest {
		@Override
		public HandleResult requestHandle(long userId) {
			UserSession session = SessionManager.getSession(userId);
			if (session == null) {
				return error(ResponseState.USER_NOT_EXIST);
			}
			List<Integer> others = new ArrayList<Integer>();
			for (int id : OTHERS) {
				if (!DataManager.getUserFriend(session).containsKey(id)) {
					others.add(id);
				}
			}
			return success(new RequestEvent(session), views(session, others));
		}
	}

	public static class SearchFriend extends SearchFriendRequest {
		@Override
		public HandleResult requestHandle(long playerId, int id) {
			UserSession session = SessionManager.getSession(playerId);
			if (session == null) {
				return error(ResponseState.USER_NOT_EXIST);
			}
			if (!isPlayer(session, id)) {
				return error(ResponseState.FRIEND_NOT_EXIST);
			}
			return success(new RequestEvent(session), view(session, id).toString());
		}
	}

	public static class AddFriend extends AddFriendRequest {
		@Override
		public HandleResult requestHandle(long customerId, int friendId) {
			UserSession session = SessionManager.getSession(customerId);
			if (session == null) {
				return error(ResponseState.USER_NOT_EXIST);
			}
			ResponseState state = befriend(session, friendId);
			return state == ResponseState.OK ? success(new RequestEvent(session)) : error(state);
		}
	}

	/** Energy to a friend: once a day each, and no more a day than the VIP level's send limit. */
	public static class SendVitalityToFriend extends SendVitalityToFriendRequest {
		@Override
		public HandleResult requestHandle(long playerId, int friendId) {
			UserSession session = SessionManager.getSession(playerId);
			if (session == null) {
				return error(ResponseState.USER_NOT_EXIST);
			}
			UserFriend friend = DataManager.getUserFriend(session).get(friendId);
			UserDayStatistics day = DataManager.getUserDayStatistics(session);
			Date now = new Date();
			if (friend == null) {
				return error(ResponseState.NOT_FRIEND);
			}
			if (friend.getSendTime() != null && day(friend.getSendTime(), 3) == day(now, 3)) {
				return error(ResponseState.TIME_NOT_ENOUGH);
			}
			if (day.getSendVitalityCount() >= limits(session).getSendVitalityLimit()) {
				return error(ResponseState.TO_DAY_LIMIT);
			}
			day.setSendVitalityCount(day.getSendVitalityCount() + 1);
			friend.setSendTime(now);
			return success(new RequestEvent(session), friend.toString());
		}
	}

	public static class ReadMail extends ReadMailRequest {
		@Override
		public HandleResult requestHandle(long userId, long mailId) {
			UserSession session = SessionManager.getSession(userId);
			if (session == null) {
				return error(ResponseState.USER_NOT_EXIST);
			}
			UserMail mail = DataManager.getUserMail(session).get(mailId);
			if (mail == null || mail.getType() == STRENGTH) {
				return error(ResponseState.MAIL_NOT_EXIST);
			}
			RequestEvent event = new RequestEvent(session);
			DataManager.getUserMail(session).remove(mailId);
			String award = mailView(mail).getAward();
			return success(event, award(event, award.replaceAll("[\\[\\]]", "").split("[|]")));
		}
	}

	public static class ReceiveVitality extends ReceiveVitalityRequest {
		@Override
		public HandleResult requestHandle(long userId, long mailId) {
			UserSession session = SessionManager.getSession(userId);
			if (session == null) {
				return error(ResponseState.USER_NOT_EXIST);
			}
			UserMail mail = DataManager.getUserMail(session).get(mailId);
			RequestEvent event = new RequestEvent(session);
			List<String> awards = new ArrayList<String>();
			ResponseState state = receive(session, mail, event, awards);
			if (state != ResponseState.OK) {
				return error(state);
			}
			String[] left = mail.getState() == 0 || DataManager.getUserMail(session).containsKey(mailId)
					? new String[] { mailView(mail).toString() } : new String[0];
			return success(event, awards.toArray(new String[0]), left, ResponseState.OK.getCode());
		}
	}

	/** Every energy mail at once, within the day's limit; answers the energy mails left. */
	public static class ReceiveVitalityAll extends ReceiveVitalityAllRequest {
		@Override
		public HandleResult requestHandle(long userId) {
			UserSession session = SessionManager.getSession(userId);
			if (session == null) {
				return error(ResponseState.USER_NOT_EXIST);
			}
			RequestEvent event = new RequestEvent(session);
			List<String> awards = new ArrayList<String>();
			ResponseState state = ResponseState.MAIL_NOT_EXIST;
			for (UserMail mail : new ArrayList<UserMail>(DataManager.getUserMail(session).values())) {
				ResponseState one = receive(session, mail, event, awards);
				if (one != ResponseState.MAIL_NOT_EXIST) {
					state = one == ResponseState.OK && state != ResponseState.TO_DAY_LIMIT ? one : ResponseState.TO_DAY_LIMIT;
				}
			}
			if (awards.isEmpty()) {
				return error(state);
			}
			List<String> left = new ArrayList<String>();
			for (UserMail mail : DataManager.getUserMail(session).values()) {
				if (mail.getType() == STRENGTH) {
					left.add(mailView(mail).toString());
				}
			}
			return success(event, awards.toArray(new String[0]), left.toArray(new String[0]), state.getCode());
		}
	}

	public static class AddFriendToMail extends AddFriendToMailRequest {
		@Override
		public HandleResult requestHandle(long customerId, long mailId) {
			UserSession session = SessionManager.getSession(customerId);
			if (session == null) {
				return error(ResponseState.USER_NOT_EXIST);
			}
			UserMail mail = DataManager.getUserMail(session).get(mailId);
			if (mail == null) {
				return error(ResponseState.MAIL_NOT_EXIST);
			}
			ResponseState state = befriend(session, mail.getSender());
			if (state != ResponseState.OK) {
				return error(state);
			}
			DataManager.getUserMail(session).remove(mailId);
			return success(new RequestEvent(session));
		}
	}

	/**
	 * The mail that came since the client last asked (the Login brings the box as it stood): each of the world's
	 * players sends the player energy once a day (the day turning at 3:00, as a friend's energy does), into his box.
	 */
	public static class GetMailList extends GetMailListRequest {
		@Override
		public HandleResult requestHandle(long userId) {
			UserSession session = SessionManager.getSession(userId);
			if (session == null) {
				return error(ResponseState.USER_NOT_EXIST);
			}
			Map<Integer, UserRefreshTime> sent = DataManager.getUserRefreshTime(session);
			Date now = new Date();
			List<String> mails = new ArrayList<String>();
			for (int id : OTHERS) {
				UserRefreshTime last = sent.get(SENT + id);
				if (last != null && day(last.getTime(), 3) == day(now, 3)) {
					continue;
				}
				if (last == null) {
					last = new UserRefreshTime();
					last.setUserId(session.getUserId());
					last.setRefreshId(SENT + id);
					sent.put(SENT + id, last);
				}
				last.setTime(now);
				UserMail mail = new UserMail();
				mail.setUserId(session.getUserId());
				mail.setIncrementId(day(now, 3) * 10 + id);
				mail.setMailId(ENERGY_MAIL);
				mail.setSendDate(now);
				mail.setSender(id);
				mail.setType(STRENGTH);
				DataManager.getUserMail(session).put(mail.getIncrementId(), mail);
				mails.add(mailView(mail).toString());
			}
			return success(new RequestEvent(session), mails.toArray(new String[0]));
		}
	}

	public static class RankingCapacity extends RankingCapacityRequest {
		@Override
		public HandleResult requestHandle(long userId) {
			UserSession session = SessionManager.getSession(userId);
			if (session == null) {
				return error(ResponseState.USER_NOT_EXIST);
			}
			List<Integer> ids = ranked(session, false);
			return success(new RequestEvent(session), views(session, ids), ids.indexOf(session.getUserId()) + 1);
		}
	}

	public static class RankingRecharge extends RankingRechargeRequest {
		@Override
		public HandleResult requestHandle(long userId) {
			UserSession session = SessionManager.getSession(userId);
			if (session == null) {
				return error(ResponseState.USER_NOT_EXIST);
			}
			List<Integer> ids = ranked(session, true);
			return success(new RequestEvent(session), views(session, ids), ids.indexOf(session.getUserId()) + 1);
		}
	}
	/**
	 * 无尽排行: every player, best endless score first, each with his place; the session's own scores are his
	 * UserEndless, a plain player's 2000 a point of his id.
	 */
	public static class RankingEndless extends RankingEndlessRequest {
		@Override
		public HandleResult requestHandle(long userId) {
			UserSession session = SessionManager.getSession(userId);
			if (session == null) {
				return error(ResponseState.USER_NOT_EXIST);
			}
			UserEndless own = DataManager.getUserEndless(session);
			List<FriendView> players = new ArrayList<FriendView>();
			players.add(view(session, session.getUserId()));
			for (int id : OTHERS) {
				players.add(view(session, id));
			}
			for (FriendView p : players) {
				boolean self = p.getUserId() == session.getUserId();
				p.setEndlessMaxScore(self ? own.getEndlessMaxScore() : 2000 * p.getUserId());
				p.setEndlessWeekScore(self ? own.getEndlessWeekScore() : 2000 * p.getUserId());
			}
			players.sort((a, b) -> b.getEndlessMaxScore() - a.getEndlessMaxScore());
			String[] rows = new String[players.size()];
			int mine = 0;
			for (int i = 0; i < rows.length; i++) {
				players.get(i).setEndlessRanking(i + 1);
				rows[i] = players.get(i).toString();
				mine = players.get(i).getUserId() == session.getUserId() ? i + 1 : mine;
			}
			return success(new RequestEvent(session), rows, mine);
		}
	}

	/** This server knows no activation code: every code is refused as unknown. */
	public static class ExchangeCode extends ExchangeCodeRequest {
		@Override
		public HandleResult requestHandle(long userId, String num, String[] gotCodes) {
			return error(ResponseState.ACTIVATION_NOT_EXIST);
		}
	}

	/**
	 * Charges a paid shop refresh: the state that refuses it (the day's refreshes used, too few diamonds), else OK
	 * with the diamonds taken.
	 */
	private static ResponseState payRefresh(UserData userData, int count, int limit, RequestEvent event) {
		if (count >= limit)
			return ResponseState.COUNT_USED_UP;
		if (userData.getDiamond() < REFRESH_DIAMOND)
			return ResponseState.DIAMOND_NOT_ENOUGH;
		userData.setDiamond(userData.getDiamond() - REFRESH_DIAMOND);
		event.addEventData("diamond", REFRESH_DIAMOND);
		return ResponseState.OK;
	}

	/** The goods rows of a shop's slots, as the client reads them. */
	private static <T> String[] goods(Map<Integer, T> table, int... slots) {
		String[] goods = new String[slots.length];
		for (int i = 0; i < slots.length; i++)
			goods[i] = table.get(slots[i]).toString();
		return goods;
	}

	/**
	 * 刷新黑市: the black market's six goods (their StaticShopGoods rows, slot by slot), the shop and the user data.
	 * Type 0 shows the shop as it stands (rolled again each 6 h period; from VIP 5 the shop is always open), type 1
	 * rolls new goods for 100 diamonds, up to the VIP's refreshes a day.
	 */
	public static class RefurbishMarket extends RefurbishMarketRequest {

		private static final long SHOW_TIME = 6L * 60 * 60 * 1000;

		@Override
		public HandleResult requestHandle(long sessionId, byte type) {
			UserSession session = SessionManager.getSession(sessionId);
			if (session == null)
				return error(ResponseState.RE_LOGION);
			UserData userData = DataManager.getUserData(session);
			UserShop userShop = DataManager.getUserShop(session);
			RequestEvent event = new RequestEvent(session);
			long now = System.currentTimeMillis();
			if (type == 1) {
				ResponseState paid = payRefresh(userData, userShop.getRefreshCount(), Vip.getShopRefreshLimit(session),
						event);
				if (paid != ResponseState.OK)
					return error(paid);
				userShop.setRefreshCount((byte) (userShop.getRefreshCount() + 1));
				com.sg.welteTec.RequestUtil.rollGoods(userShop, now);
			} else {
				com.sg.welteTec.RequestUtil.updateMarket(session, userShop);
			}
			if (Vip.isShopExist(session) && now - userShop.getAppearTime().getTime() >= SHOW_TIME)
				userShop.setAppearTime(new Date(now));
			String[] goods = goods(DataManager.getStaticShopGoods(), userShop.getGoods0(), userShop.getGoods1(),
					userShop.getGoods2(), userShop.getGoods3(), userShop.getGoods4(), userShop.getGoods5());
			return success(event, goods, userShop.toString(), userData.toString());
		}
	}

	/**
	 * 刷新聚宝斋: the endless shop's six goods (slot i one StaticShopEndlessGoods row of grid i + 1, drawn by its
	 * gridProbability), the shop and the user data. Type 0 shows the shop as it stands, rolled again each 6 h
	 * period; type 1 rolls new goods for 100 diamonds, up to the VIP's endless shop refreshes.
	 */
	public static class RefurbishEndlessShop extends RefurbishEndlessShopRequest {

		private static final long REFRESH_TIME = 6L * 60 * 60 * 1000;

		@Override
		public HandleResult requestHandle(long sessionId, byte type) {
			UserSession session = SessionManager.getSession(sessionId);
			if (session == null)
				return error(ResponseState.RE_LOGION);
			UserData userData = DataManager.getUserData(session);
			UserShopEndless shop = DataManager.getUserShopEndless(session);
			RequestEvent event = new RequestEvent(session);
			long now = System.currentTimeMillis();
			if (type == 1) {
				ResponseState paid = payRefresh(userData, shop.getRefreshCount(),
						limits(session).getShopEndlessRefreshLimit(), event);
				if (paid != ResponseState.OK)
					return error(paid);
				shop.setRefreshCount((byte) (shop.getRefreshCount() + 1));
			}
			Date refreshed = shop.getRefreshTime();
			if (type == 1 || refreshed == null || refreshed.getTime() / REFRESH_TIME < now / REFRESH_TIME)
				roll(shop, now);
			if (shop.getAppearTime() == null)
				shop.setAppearTime(new Date(now));
			String[] goods = goods(DataManager.getStaticShopEndlessGoods(), shop.getGoods0(), shop.getGoods1(),
					shop.getGoods2(), shop.getGoods3(), shop.getGoods4(), shop.getGoods5());
			return success(event, goods, shop.toString(), userData.toString());
		}

		private static void roll(UserShopEndless shop, long now) {
			short[] goods = new short[6];
			for (int i = 0; i < goods.length; i++) {
				int sum = 0;
				for (StaticShopEndlessGoods g : DataManager.getStaticShopEndlessGoods().values())
					sum += g.getGrid() == i + 1 ? g.getGridProbability() : 0;
				int r = sum > 0 ? com.sg.welteTec.RequestUtil.random(sum) : -1;
				for (StaticShopEndlessGoods g : DataManager.getStaticShopEndlessGoods().values())
					if (g.getGrid() == i + 1 && (r -= g.getGridProbability()) < 0) {
						goods[i] = (short) g.getGoodsId();
						break;
					}
			}
			shop.setGoods0(goods[0]);
			shop.setGoods1(goods[1]);
			shop.setGoods2(goods[2]);
			shop.setGoods3(goods[3]);
			shop.setGoods4(goods[4]);
			shop.setGoods5(goods[5]);
			shop.setBuyStatus((byte) 0);
			shop.setRefreshTime(new Date(now));
		}
	}
}
