package com.sg.db;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;
import com.sg.db.util.MapperManager;
import com.sg.db.util.SQLExecutor;
import com.sg.dortaZo.config.ConfigManager;
import com.sg.dortaZo.config.impl.DataSourceConfig;

import java.sql.Connection;
import java.sql.PreparedStatement;

/**
 * The tests' MariaDB: dbConfig.xml's data source "game", made by schema.sql (started by .ci/run).
 */
public final class MariaDb {
	/** Every entity that the mapper XML names (com/sg/db/entity/config.xml). */
	public static final String[] ENTITIES = { "userActive", "userBoss", "userBossPattern", "userDayStatistics", "userEndless", "userShop",
			"userShopEndless", "userSpecial", "userStoryPattern", "userTaskProgress" };

	/**
	 * An executor on a new connection, after the rows of the given users are deleted.
	 */
	public static SQLExecutor connect(int... users) throws Exception {
		// libGDX leaves Gdx.files unset without a running application, so it is set before any
		// config is loaded.
		Gdx.files = new Lwjgl3Files();
		DataSourceConfig dataSource = ConfigManager.load(ConfigManager.FileEnum.dataSource);
		Connection connection = dataSource.setDataSource("game").getConnection();
		for (String entity : ENTITIES) {
			// One statement per entity is reused for every user; with no users given, nothing is
			// deleted.
			try (PreparedStatement delete = connection.prepareStatement("DELETE FROM `" + MapperManager.getMapper(entity).getTableName() + "` WHERE `userId`=?")) {
				for (int user : users) {
					delete.setInt(1, user);
					delete.executeUpdate();
				}
			}
		}
		// The executor takes the connection, and the caller closes it.
		return new SQLExecutor(connection);
	}
}
