/*
 * Parses a server settings asset through an anonymous ConfigLoad whose read writes straight into
 * ServerConfig's static fields, which the static getters then expose. Each section (server, rmi,
 * sync, loadCache, requests, property) is optional and handled on its own. A section missing from
 * a later load leaves its earlier values in place, except loadCache, which every load replaces.
 */
package com.sg.dortaZo.config.impl;

import com.sg.dortaZo.SLog;
import com.sg.dortaZo.config.ConfigLoad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jdom2.Element;

/**
 * Static holder for server settings filled by load(). The requests and properties are never
 * cleared, so each load adds to them; the sync tasks are those of the last load.
 */
public class ServerConfig {

	public static class SyncTaskInfo {
		public String taskClass;
		public boolean upload;
		public long delay, period = 0;
		public String params;
	}

	private static ArrayList<String> requests = new ArrayList<String>();

	/**
	 * Returns the live list of fully qualified request class names, so callers see later loads and
	 * their own changes.
	 */
	public static ArrayList<String> getRequests() {
		return requests;
	}

	private static String serverName, localHost, outerHost;
	private static int port;
	private static HashMap<String, String> properties = new HashMap<String, String>();
	private static ArrayList<SyncTaskInfo> syncTaskInfos = new ArrayList<SyncTaskInfo>();
	private static RmiConfig rmiConfig;
	private static String[] loadCache;

	public static void load(String configFile) throws Exception {

		new ConfigLoad() {

			@Override
			public boolean userBuff() {
				return false;
			}

			@Override
			public void read(Element root) throws Exception {
				Element _server = root.getChild("server");
				if (_server != null) {
					ServerConfig.serverName = getAttributeValue(_server, "name");
					ServerConfig.localHost = getAttributeValue(_server, "localHost");
					// outerHost falls back to localHost when it is absent or blank. Port falls
					// back to 8080.
					ServerConfig.outerHost = getAttributeValue(_server, "outerHost", localHost);
					if (ServerConfig.outerHost.trim().equals("")) {
						ServerConfig.outerHost = ServerConfig.localHost;
					}
					ServerConfig.port = Integer.parseInt(getAttributeValue(_server, "port", "8080"));
				}
				Element rmi = root.getChild("rmi");
				if (rmi != null) {
					String id = rmi.getAttributeValue("id", "");
					// This local port shadows the static server port, so the RMI port, 6666 by
					// default, never changes getPort.
					int port = Integer.parseInt(rmi.getAttributeValue("port", "6666"));
					String clazz = rmi.getAttributeValue("class", "");
					// Host and alias both take localHost, which the server section above has
					// already set in this load or an earlier one. The id and class default to
					// empty strings.
					ServerConfig.rmiConfig = new RmiConfig(id, "" + localHost, localHost, port, clazz);
				}

				Element sync = root.getChild("sync");
				if (sync != null) {
					// The list is cleared only when a sync element is present, so a load without
					// one keeps the previous tasks.
					syncTaskInfos.clear();
					List<Element> syncList = sync.getChildren("task");
					for (Element element : syncList) {
						SyncTaskInfo info = new SyncTaskInfo();
						info.taskClass = getAttributeValue(element, "taskClass");
						info.params = getAttributeValue(element, "params");
						// delay and period default to 0, and upload defaults to false.
						String s = getAttributeValue(element, "delay", "0");
						info.delay = Long.parseLong(s);
						info.period = Long.parseLong(getAttributeValue(element, "period", "0"));
						info.upload = Boolean.parseBoolean(getAttributeValue(element, "upload", "false"));
						syncTaskInfos.add(info);
					}
				}

				List<Element> $loadCache = root.getChildren("loadCache");
				// Rebuilt on every load, so with no loadCache elements it becomes an empty array.
				// It is null only before the first load.
				loadCache = new String[$loadCache.size()];
				for (int i = 0; i < loadCache.length; i++) {
					loadCache[i] = $loadCache.get(i).getAttributeValue("name");
				}

				Element _requests = root.getChild("requests");
				if (_requests != null) {
					String packageName = _requests.getAttributeValue("package");
					List<Element> $request = _requests.getChildren("request");

					for (Element r : $request) {
						String s = getAttributeValue(r, "class");
						// Each entry is the package attribute joined with the class name; e.g.
						// package a.b and class Login give a.b.Login.
						ServerConfig.requests.add(packageName + "." + s);
						SLog.info(ServerConfig.class, "正在加载request : " + s);
					}
				}

				List<Element> otherList = root.getChildren("property");
				for (Element $p : otherList) {
					String key = getAttributeValue($p, "name");
					String val = getAttributeValue($p, "value");
					// A repeated name overwrites the earlier value, whether it came from this load
					// or a previous one.
					ServerConfig.properties.put(key, val);
				}
			}

		}.loadAsAsset(configFile);
	}

	public static String getProperty(String key) {
		return properties.get(key);
	}

	public static String setProperty(String key, String value) {
		return properties.put(key, value);
	}

	public static String getServerName() {
		return serverName;
	}

	public static int getPort() {
		return port;
	}

	public static String getLocalHost() {
		return localHost;
	}

	public static String getLocalhostAddress() {
		return localHost + ":" + port;
	}

	public static String getOuterHostAddress() {
		return outerHost + ":" + port;
	}

	public static String[] getLoadCache() {
		return loadCache;
	}

	public static ArrayList<SyncTaskInfo> getSyncTaskInfos() {
		return syncTaskInfos;
	}

	public static RmiConfig getRmiConfig() {
		return rmiConfig;
	}
}
