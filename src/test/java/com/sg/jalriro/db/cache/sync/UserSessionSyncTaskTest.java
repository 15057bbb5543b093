package com.sg.jalriro.db.cache.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sg.ExampleServer;
import com.sg.db.MariaDb;
import com.sg.db.entity.UserBoss;
import com.sg.db.entity.UserBossPattern;
import com.sg.db.util.SQLExecutor;
import com.sg.dortaZo.config.impl.ServerConfig;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Map;

import org.junit.Test;

/**
 * The sync task on MariaDB: the sessions' changes and removals written back, idle sessions
 * dropped.
 */
public class UserSessionSyncTaskTest {
	private static final int IDLE = 9201, ACTIVE = 9202;

	private static UserSession load(SQLExecutor executor, int userId) throws Exception {
		UserBoss boss = new UserBoss();
		boss.setUserId(userId);
		UserBossPattern pattern = new UserBossPattern();
		pattern.setUserId(userId);
		// The rows are written first so that login has them to load.
		executor.updateEntity(boss, pattern);
		UserSession session = ExampleServer.login(executor, userId);
		// userId % 100 gives 9201 → 1 and 9202 → 2, the counts checked after the sync.
		session.getEntity(UserBoss.class).setFreeCount((short) (userId % 100));
		return session;
	}

	@Test
	public void changesAndRemovalsAreWrittenAndIdleSessionsDropped() throws Exception {
		SQLExecutor executor = MariaDb.connect(IDLE, ACTIVE);
		ServerConfig.load("serverConfig.xml");
		UserSession idle = load(executor, IDLE), active = load(executor, ACTIVE);
		// An hour idle, the same 3600000 ms the task is given, so the idle session is dropped.
		idle.setAccessTime(System.currentTimeMillis() - 3600000L);
		Map<?, ?> patterns = (Map<?, ?>) active.getEntity(UserBossPattern.class);
		// The removed rank 1 pattern must be deleted by the sync, which leaves ACTIVE with no
		// patterns.
		active.getEntityGroup().removeEntity((UserBossPattern) patterns.get((byte) 1));

		UserSessionSyncTask task = new UserSessionSyncTask(3600000L, 0, false);
		// One run is made directly instead of waiting for a schedule; stop ends the task.
		task.run();
		task.stop();

		// The idle session's change is still written before the session is dropped.
		assertEquals(1, executor.selectOne(UserBoss.class, IDLE).getFreeCount());
		assertEquals(2, executor.selectOne(UserBoss.class, ACTIVE).getFreeCount());
		assertTrue(executor.selectList(UserBossPattern.class, ACTIVE).isEmpty());
		assertFalse(SessionManager.getSessions().contains(idle));
		assertTrue(SessionManager.getSessions().contains(active));
		executor.close();
	}
}
