/*
 * Builds one MemcachedConfig per client element of the memcache file and keeps them in a static
 * map keyed by client name. The first getConfig call creates the map and then triggers the load,
 * whose read fills that map. Later calls only look up, and return null for an unknown name.
 */
package com.sg.dortaZo.config.impl;

import com.sg.dortaZo.SLog;
import com.sg.dortaZo.config.ConfigLoad;
import com.sg.dortaZo.config.ConfigManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom2.Element;

public class MemcachedConfig extends ConfigLoad {

	/**
	 * The map must exist before read runs, since read puts into it; getConfig creates it just
	 * before loading.
	 */
	private static Map<String, MemcachedConfig> map = null;

	public static MemcachedConfig getConfig(String name) {
		if (map == null) {
			map = new HashMap<String, MemcachedConfig>();
			ConfigManager.load(ConfigManager.FileEnum.memcache);
		}
		return map.get(name);
	}

	public String name;
	public boolean compress, primitiveAsString;
	public String encoding;
	public int initConn, minConn, maxConn, hashingAlg;
	public String[] address;
	public Integer[] weights;

	@Override
	public boolean userBuff() {
		return true;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void read(Element root) throws Exception {
		List<Element> clients = root.getChildren("client");
		for (Element _e : clients) {
			MemcachedConfig mc = new MemcachedConfig();
			// Without a name attribute, the element's text form becomes the key, and a repeated
			// name replaces the earlier client.
			mc.name = getAttributeValue(_e, "name", _e.toString());
			mc.compress = Boolean.parseBoolean(getAttributeValue(_e, "compress", "false"));
			mc.primitiveAsString = Boolean.parseBoolean(getAttributeValue(_e, "primitiveAsString", "false"));
			mc.encoding = _e.getAttributeValue("encoding", "utf-8");
			mc.initConn = Integer.parseInt(getAttributeValue(_e, "initConn", "10"));
			mc.minConn = Integer.parseInt(getAttributeValue(_e, "minConn", "10"));
			mc.maxConn = Integer.parseInt(getAttributeValue(_e, "maxConn", "20"));
			mc.hashingAlg = Integer.parseInt(getAttributeValue(_e, "hashingAlg", "0"));

			List<Element> servers = _e.getChildren("server");
			// address and weights are parallel arrays: index i of each comes from the i-th server
			// element, with weight 1 by default.
			mc.address = new String[servers.size()];
			mc.weights = new Integer[servers.size()];
			for (int i = 0; i < servers.size(); i++) {
				Element _server = servers.get(i);
				mc.address[i] = getAttributeValue(_server, "address");
				mc.weights[i] = Integer.parseInt(getAttributeValue(_server, "weight", "1"));
			}
			map.put(mc.name, mc);
			SLog.info("MemcachedConfig :[" + mc.name + "]");
		}
	}

}
