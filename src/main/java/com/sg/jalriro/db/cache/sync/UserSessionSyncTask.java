package com.sg.jalriro.db.cache.sync;

import com.sg.db.util.SQLExecutor;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.dortaZo.SLog;
import com.sg.dortaZo.SyncTimer;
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
	 * Called from the SyncTimer constructor before this class's instance fields are assigned, so
	 * it should set only static state.
	 */
	@Override
	public void init() {
		String time = ServerConfig.getProperty("sessionTimeout");
		if (time != null) {
			// Value is in milliseconds, like the default 1800000 (30 min); a non-numeric value
			// throws NumberFormatException.
			sessionTimeout = Long.parseLong(time);
		}
	}

	@Override
	public void run() throws Exception {
	}
}
