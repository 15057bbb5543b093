package com.sg.jalriro.db.cache.sync;

import com.sg.db.util.EntityRemoveManager;
import com.sg.db.util.SQLExecutor;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.dortaZo.SLog;
import com.sg.dortaZo.SyncTimer;
import com.sg.dortaZo.config.ConfigManager;
import com.sg.dortaZo.config.impl.DataSourceConfig;
import com.sg.dortaZo.config.impl.ServerConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Timer task whose init, run and close hooks are driven by the SyncTimer background thread.
 */
public class UserSessionSyncTask extends SyncTimer {
	public static final int MAX_COMMIT_SIZE = 5000;

	// 30 minutes
	private static long sessionTimeout = 1800000L;

	private SQLExecutor executor;

	private ArrayList<UserSession> deleteList = new ArrayList<UserSession>();

	List<String> sqlList = new ArrayList<String>();

	List<UserSession> sessionExecuting = new ArrayList<UserSession>();


	public UserSessionSyncTask(long delay, long period, boolean uploadTask) {
		super(delay, period, uploadTask);
	}



	/**
	 * Sends the statements as one batch, then clears the list so the caller can refill it; an
	 * empty list sends nothing and returns false.
	 */
	private boolean commit(List<String> list) {
		boolean success = false;
		

		if (!list.isEmpty()) {
			success = executor.executeBatchUpdateSql(list);
			SLog.debug(UserSessionSyncTask.class , "commit sql size : " + list.size());
			list.clear();
		}

		
		return success;
	}

	@Override
	public void close() {
		// One last pass runs before the executor is closed, so pending statements go out first.
		try {
			run();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (executor != null)
			executor.close();

		SLog.info(UserSessionSyncTask.class , UserSessionSyncTask.class.getSimpleName() + " Closed ... ");
	}

	/**
	 * Called from the SyncTimer constructor before this class's field initializers run, so it sets
	 * only static state and the executor, which has no initializer: a connection to the data
	 * source that serverConfig's dataSource property names (dbConfig.xml).
	 */
	@Override
	public void init() {
		String time = ServerConfig.getProperty("sessionTimeout");
		if (time != null) {
			// Value is in milliseconds, like the default 1800000 (30 min); a non-numeric value
			// throws NumberFormatException.
			sessionTimeout = Long.parseLong(time);
		}
		try {
			DataSourceConfig dataSource = ConfigManager.load(ConfigManager.FileEnum.dataSource);
			executor = new SQLExecutor(dataSource.setDataSource(ServerConfig.getProperty("dataSource")).getConnection());
		} catch (Exception e) {
			SLog.error(UserSessionSyncTask.class, "[init] no data source", e);
		}
	}

	/**
	 * Writes the changed entities of every session, a session's statements in one batch of at most
	 * MAX_COMMIT_SIZE with those of other sessions, then the delete SQL of removed entities. A
	 * session idle past sessionTimeout is dropped once its changes are written.
	 */
	@Override
	public void run() throws Exception {
		long now = System.currentTimeMillis();
		for (UserSession session : SessionManager.getSessions()) {
			if (now - session.getAccessTime() > sessionTimeout) {
				deleteList.add(session);
			}
			List<String> sqls = session.getEntityGroup().toSqlList();
			if (!sqls.isEmpty()) {
				if (sqlList.size() + sqls.size() > MAX_COMMIT_SIZE) {
					commitSessions();
				}
				sessionExecuting.add(session);
				sqlList.addAll(sqls);
			}
		}
		commitSessions();

		List<String> deletes = EntityRemoveManager.get();
		sqlList.addAll(deletes);
		if (!commit(sqlList)) {
			EntityRemoveManager.addAll(deletes);
		}

		for (UserSession session : deleteList) {
			SessionManager.removeSession(session);
		}
		deleteList.clear();
	}

	/**
	 * Commits sqlList; the sessions in it are marked written, or, when it fails, kept for the next
	 * run, which writes their changes again.
	 */
	private void commitSessions() {
		if (commit(sqlList)) {
			for (UserSession session : sessionExecuting) {
				session.getEntityGroup().updateFinish();
			}
		} else {
			deleteList.removeAll(sessionExecuting);
		}
		sessionExecuting.clear();
	}
}
