/*
 * Reads the signInTime attribute, 3 when absent, and keeps the raw day elements for callers to
 * interpret.
 */
package com.sg.dortaZo.config.impl;

import com.sg.dortaZo.config.ConfigLoad;

import java.util.List;

import org.jdom2.Element;

public class DayAwardConfig extends ConfigLoad {
	public int signInTime = 3;
	public List<Element> days;

	@Override
	public boolean userBuff() {
		return false;
	}

	@Override
	public void read(Element root) throws Exception {
		signInTime = Integer.parseInt(root.getAttributeValue("signInTime", "3"));
		days = root.getChildren("day");
	}

}
