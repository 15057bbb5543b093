/*
 * Parses named JDBC sources and named pool settings from an XML root into private maps, then lets
 * a caller pick one of each by name and copy its values onto the public fields. read must run
 * first. setDataSource then builds connectionUrl from the driver class, and getConnection opens
 * connections with it. setPool and setDataSource return this, so both choices can be chained
 * before connecting.
 */
package com.sg.dortaZo.config.impl;

import com.sg.dortaZo.SLog;
import com.sg.dortaZo.config.ConfigLoad;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom2.Element;

public class DataSourceConfig extends ConfigLoad {

	/**
	 * These values stay in force when setPool names a pool that read did not find.
	 */
	public int initialSize = 1, maxSize = 10, maxIdle = 3000, maxWait = 3000;
	private Map<String, PoolProperty> pools = new HashMap<String, PoolProperty>();
	private Map<String, DBSource> dbSources = new HashMap<String, DBSource>();

	private class PoolProperty {
		public int initialSize, maxSize, maxIdle, maxWait;
	}

	private class DBSource {
		public String type, drive, port, address, dbName, user, pwd;
	}

	public String drive, port, address, dbName, user, pwd, connectionUrl;
	public String entityConfigFile;

	public DataSourceConfig setPool(String name) {
		PoolProperty p = pools.get(name);
		// A missing pool only logs, so the current sizes stay: the defaults above, unless an
		// earlier setPool changed them.
		if (p == null) {
			SLog.info("pool not exist , useDefaultPool !!! " + name);
		} else {
			this.initialSize = p.initialSize;
			this.maxSize = p.maxSize;
			this.maxIdle = p.maxIdle;
			this.maxWait = p.maxWait;
		}
		return this;
	}

	public DataSourceConfig setDataSource(String name) {
		DBSource source = dbSources.get(name);
		if (source == null) {
			throw new RuntimeException("Data Source not exist !!! " + name);
		} else {
			this.drive = source.drive;
			this.port = source.port;
			this.address = source.address;
			this.dbName = source.dbName;
			this.user = source.user;
			this.pwd = source.pwd;
		}
		if ("com.mysql.jdbc.Driver".equals(drive)) {
			connectionUrl = getMysqlConnectionUrl();
		} else if ("org.h2.Driver".equals(drive)) {
			connectionUrl = getH2DBConnectionUrl();
		} else {
			throw new RuntimeException("Unknown DB Type!!! " + source.type);
		}
		return this;
	}

	/**
	 * A new connection to the source chosen by setDataSource, through its driver class.
	 */
	public Connection getConnection() throws Exception {
		Class.forName(drive);
		return DriverManager.getConnection(connectionUrl, user, pwd);
	}

	private String getMysqlConnectionUrl() {
		return "jdbc:mysql://" + address + ":" + port + "/" + dbName + "?useUnicode=true&characterEncoding=utf8&allowMultiQueries=true&autoReconnect=true&failOverReadOnly=false";
	}

	private String getH2DBConnectionUrl() {
		return "jdbc:h2:tcp://" + address + ":" + port + "/mem:" + dbName + ";MODE=MySQL";
	}

	@Override
	public boolean userBuff() {
		return true;
	}

	@Override
	public void read(Element root) throws Exception {

		List<Element> _jdbcConnection = root.getChildren("jdbcConnection");
		for (Element e : _jdbcConnection) {
			DBSource source = new DBSource();
			source.drive = getAttributeValue(e, "driverClass");
			source.type = getAttributeValue(e, "type");
			source.port = getAttributeValue(e, "port");
			source.address = getAttributeValue(e, "address");
			source.dbName = getAttributeValue(e, "dbName");
			source.user = getAttributeValue(e, "user");
			source.pwd = getAttributeValue(e, "password");
			String name = getAttributeValue(e, "name");
			// Sources are keyed by their name attribute, so a repeated name keeps only the later
			// entry.
			dbSources.put(name, source);
		}

		List<Element> _pool = root.getChildren("pool");
		for (Element e : _pool) {
			PoolProperty p = new PoolProperty();
			// A missing pool attribute falls back to the same numbers as the class defaults. A
			// value that is present but not numeric makes parseInt throw.
			p.initialSize = Integer.parseInt(getAttributeValue(e, "initialSize", "1"));
			p.maxSize = Integer.parseInt(getAttributeValue(e, "maxSize", "10"));
			p.maxIdle = Integer.parseInt(getAttributeValue(e, "maxIdle", "3000"));
			p.maxWait = Integer.parseInt(getAttributeValue(e, "maxWait", "3000"));
			pools.put(e.getAttributeValue("name"), p);
		}

		Element _e = root.getChild("entityConfigFile");
		entityConfigFile = getAttributeValue(_e, "name");
	}

}
