package com.sg.jalriro.db.cache;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 会话管理: the offline client holds one player, so every id maps to the current session. A
 * server adds its players' sessions by id; UserSessionSyncTask writes and drops them.
 */
public class SessionManager {

	private static UserSession session;

	/** 服务器上的会话 <userId, 会话>, empty on the client */
	private static Map<Integer, UserSession> sessions = new ConcurrentHashMap<Integer, UserSession>();

	/**
	 * A server session counts as used by each lookup.
	 */
	public static UserSession getSession(long id) {
		// The id is narrowed to int to match the keys. An unknown id falls back to the client
		// session, which is null until setSession.
		UserSession userSession = sessions.get((int) id);
		if (userSession == null) {
			return session;
		}
		userSession.setAccessTime(System.currentTimeMillis());
		return userSession;
	}

	public static void setSession(UserSession userSession) {
		session = userSession;
	}

	public static void addSession(UserSession userSession) {
		userSession.setAccessTime(System.currentTimeMillis());
		// A second session with the same id replaces the first.
		sessions.put(userSession.getUserId(), userSession);
	}

	public static Collection<UserSession> getSessions() {
		return sessions.values();
	}

	public static void removeSession(UserSession userSession) {
		// Two-argument remove drops the entry only while it still maps to this session, so a newer
		// session added for the same id survives.
		sessions.remove(userSession.getUserId(), userSession);
	}
}
