package com.sg.jalriro.db.cache;

/**
 * 会话管理: the offline client holds one player, so every id maps to the current session.
 */
public class SessionManager {

	private static UserSession session;

	public static UserSession getSession(long id) {
		return session;
	}

	public static void setSession(UserSession userSession) {
		session = userSession;
	}
}
