/*
 * Base for a server process whose constructor does the whole start-up in order: it records itself
 * as the one static instance, takes the config path from args, loads serverConfig.xml, registers
 * onDestroy as a shutdown task, starts the RMI console if one is configured, builds each
 * configured sync task, and finally calls onCreate. The static answer and exit send console
 * commands and stop requests to that recorded instance.
 */
package com.sg.dortaZo;

import com.sg.dortaZo.config.ConfigManager;
import com.sg.dortaZo.config.impl.RmiConfig;
import com.sg.dortaZo.config.impl.ServerConfig;
import com.sg.dortaZo.console.RmiServer;

public abstract class Service {
	private static Service instance;

	private RmiServer rmi;

	public Service(String[] args) {
		// Set first so that answer and exit reach this object even when a later start-up step
		// fails.
		instance = this;

		ConfigManager.setConfigPath(args);
		try {
			ServerConfig.load("serverConfig.xml");
		} catch (Exception e1) {
			e1.printStackTrace();
			// Without serverConfig nothing else starts: there is no shutdown task, RMI server,
			// sync task or onCreate.
			return;
		}

		RuntimeHandle.exitHandle(new Runnable() {
			@Override
			public void run() {
				onDestroy();
			}
		});

		try {
			// The server's own parts that serverConfig names: its RMI console and its sync tasks.
			RmiConfig rmiConfig = ServerConfig.getRmiConfig();
			if (rmiConfig != null) {
				rmi = new RmiServer(rmiConfig.id, rmiConfig.host, rmiConfig.port, rmiConfig.remoteImpl);
				rmi.start();
			}
			for (ServerConfig.SyncTaskInfo info : ServerConfig.getSyncTaskInfos()) {
				// Each task class needs a public constructor taking delay, period and upload flag,
				// like SyncTimer subclasses, whose constructor starts the timer thread.
				Class.forName(info.taskClass).getConstructor(long.class, long.class, boolean.class).newInstance(info.delay, info.period, info.upload);
			}
			onCreate();
		} catch (Exception e1) {
			e1.printStackTrace();
			// A failure while starting RMI, building tasks or running onCreate ends start-up
			// through onStop.
			onStop();
		}
	}

	public abstract void onCreate() throws Exception;

	public abstract void onDestroy();
	public abstract void onStop();

	public void onPause(){}
	public void onResume(){}

	public abstract String parseCommand(String string) throws Exception;

	/**
	 * The answer of the consoles to a command: parseCommand's, or the error it raised.
	 */
	public static String answer(String command) {
		try {
			return instance.parseCommand(command);
		} catch (Exception e) {
			return "error: " + e;
		}
	}

	public static void exit(String[] args) {
		// Needs a constructed Service; if none was built, instance is null and this throws
		// NullPointerException.
		instance.onStop();
		if (instance.rmi != null) {
			instance.rmi.close();
		}
	}
}
