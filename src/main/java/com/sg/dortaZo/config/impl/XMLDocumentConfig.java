/*
 * Keeps the parsed root element as is, so callers can walk the whole document themselves.
 */
package com.sg.dortaZo.config.impl;

import com.sg.dortaZo.config.ConfigLoad;

import org.jdom2.Element;

public class XMLDocumentConfig extends ConfigLoad {

	public Element root;

	@Override
	public boolean userBuff() {
		return false;
	}

	@Override
	public void read(Element root) throws Exception {
		this.root = root;
	}

}
