package com.sg;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;
import com.sg.db.entity.UserBoss;
import com.sg.db.util.EntityGroup;
import com.sg.db.util.EntityHandle;
import com.sg.db.util.SQLExecutor;
import com.sg.dortaZo.ServerConsole;
import com.sg.dortaZo.Service;
import com.sg.dortaZo.config.ConfigManager;
import com.sg.dortaZo.config.impl.DataSourceConfig;
import com.sg.dortaZo.config.impl.ServerConfig;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.HashMap;
import java.util.Map;

/**
 * The README's example of the game server's infrastructure: a Service that loads user 1's
 * entities from MariaDB with EntityGroup (a missing UserBoss is made new), takes commands typed on
 * its console or sent to its RMI console, and leaves writing changes back to the sync task that
 * serverConfig.xml starts. Commands: "show", "boss N" (sets the free boss count); "quit" stops it.
 */
public class ExampleServer extends Service {
	public static final int USER_ID = 1;

	public ExampleServer(String[] args) {
		super(args);
	}

	public static void main(String[] args) {
		// No libGDX application runs here, so Gdx.files is set by hand before the service starts.
		Gdx.files = new Lwjgl3Files();
		new ExampleServer(args);
	}

	@Override
	public void onCreate() throws Exception {
		DataSourceConfig dataSource = ConfigManager.load(ConfigManager.FileEnum.dataSource);
		// This connection serves only the initial load and is closed right after. Later changes
		// are written by the sync task.
		SQLExecutor executor = new SQLExecutor(dataSource.setDataSource(ServerConfig.getProperty("dataSource")).getConnection());
		login(executor, USER_ID);
		executor.close();

		new ServerConsole() {
			@Override
			public void commandParse(String command) {
				System.out.println(answer(command));
			}

			@Override
			public void shutdown() {
				// The service is stopped before the JVM exits.
				Service.exit(null);
				System.exit(0);
			}
		};
		System.out.println("ExampleServer started: type show, boss N or quit");
	}

	/**
	 * Loads the user's entities into a session that the server holds; a missing UserBoss is made
	 * new, and the sync task inserts it.
	 */
	public static UserSession login(SQLExecutor executor, int userId) throws Exception {
		Map<String, Object[]> params = new HashMap<String, Object[]>();
		// Each query key gets the user id as its only parameter.
		params.put("userBoss", new Object[] { userId });
		params.put("userBossPattern", new Object[] { userId });
		UserSession session = new UserSession(userId);
		for (Map.Entry<Class<? extends EntityHandle>, Object> e : EntityGroup.loadEntityGroup(executor, params, "userBoss", "userBossPattern").entrySet()) {
			session.putEntity(e.getKey(), e.getValue());
		}
		if (session.getEntity(UserBoss.class) == null) {
			UserBoss boss = new UserBoss();
			boss.setUserId(userId);
			session.putEntity(UserBoss.class, boss);
		}
		// The session is kept by SessionManager so that parseCommand can find it by USER_ID.
		SessionManager.addSession(session);
		return session;
	}

	@Override
	public String parseCommand(String command) throws Exception {
		UserBoss boss = SessionManager.getSession(USER_ID).getEntity(UserBoss.class);
		// Splitting on one space means doubled spaces leave empty words. "boss  5" then fails the
		// length check and is an unknown command.
		String[] words = command.split(" ");
		if (words[0].equals("boss") && words.length == 2) {
			// A value that is not a number or lies outside -32768..32767 throws
			// NumberFormatException out of parseCommand.
			boss.setFreeCount(Short.parseShort(words[1]));
		} else if (!words[0].equals("show")) {
			return "unknown command: " + command;
		}
		return "user " + USER_ID + " freeCount=" + boss.getFreeCount();
	}

	@Override
	public void onStop() {
		System.out.println("ExampleServer stopped");
	}

	@Override
	public void onDestroy() {
	}
}
