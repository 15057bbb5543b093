package com.sg.dortaZo.config.impl;

import java.io.Serializable;

public class RmiConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;
	public String alias;
	public String host;
	public int port;
	public String remoteImpl;

	public RmiConfig(String id, String alias, String host, int port, String remoteImpl) {
		this.id = id;
		this.alias = alias;
		this.host = host;
		this.port = port;
		this.remoteImpl = remoteImpl;
	}

	public String getUrl() {
		return "rmi://" + this.host + ":" + this.port + "/" + this.id;
	}

}
