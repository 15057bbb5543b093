/*
 * Appends one RmiConfig per rmi element to a copy-on-write list, which getConfigs hands out live.
 * Readers iterating it never get ConcurrentModificationException while read adds, and a second
 * read adds to the earlier entries.
 */
package com.sg.dortaZo.config.impl;

import com.sg.dortaZo.SLog;
import com.sg.dortaZo.config.ConfigLoad;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jdom2.Element;

public class RmiConfigFile extends ConfigLoad {

	private List<RmiConfig> configs = new CopyOnWriteArrayList<RmiConfig>();

	public List<RmiConfig> getConfigs() {
		return configs;
	}

	@Override
	public boolean userBuff() {
		return true;
	}

	@Override
	public void read(Element root) throws Exception {
		List<Element> rmi = root.getChildren("rmi");
		for (Element e : rmi) {
			String id = getAttributeValue(e, "id");
			String alias = getAttributeValue(e, "alias");
			// A missing or blank alias falls back to the id.
			if (alias == null || alias.trim().equals("")) {
				alias = id;
			}
			String host = getAttributeValue(e, "host");
			// Port has no default and must parse as an int.
			int port = Integer.parseInt(getAttributeValue(e, "port"));
			String className = getAttributeValue(e, "class");
			RmiConfig config = new RmiConfig(id, alias, host, port, className);
			configs.add(config);
			SLog.info(RmiConfigFile.class, "正在加载RmiConfig ：" + config.id + " [ " + config.getUrl() + " ]");
		}
	}

}
