package com.sg.db.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sg.db.MariaDb;
import com.sg.db.entity.UserBoss;
import com.sg.db.entity.UserBossPattern;
import com.sg.db.entity.UserShop;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The schema, SQLExecutor and EntityGroup on MariaDB, with the entities' own SQL.
 */
public class SQLExecutorTest {
	private static final int USER = 9101;
	private SQLExecutor executor;

	@Before
	public void connect() throws Exception {
		// The batch test writes USER + 1 and USER + 2 as well, so their rows are cleared too.
		executor = MariaDb.connect(USER, USER + 1, USER + 2);
	}

	@After
	public void close() {
		executor.close();
	}

	private static UserBoss boss(int userId, int freeCount) {
		UserBoss boss = new UserBoss();
		boss.setUserId(userId);
		boss.setFreeCount((short) freeCount);
		return boss;
	}

	@Test
	public void everyMappedEntityIsWrittenLoadedAndChangedBack() throws Exception {
		Map<String, Object[]> params = new HashMap<String, Object[]>();
		// A whole number of seconds, so the comparison after loading does not depend on
		// milliseconds being stored.
		Date time = new Date(1700000000000L);
		for (String name : MariaDb.ENTITIES) {
			EntityHandle entity = (EntityHandle) MapperManager.getMapper(name).getEntityClass().newInstance();
			entity.setProperty("userId", USER);
			// refreshTime is set so that the load can be checked to bring the same Date back.
			if (entity instanceof UserShop) {
				entity.setProperty("refreshTime", time);
			}
			assertTrue(name, executor.updateEntity(entity));
			params.put(name, new Object[] { USER });
		}
		Map<Class<? extends EntityHandle>, Object> loaded = EntityGroup.loadEntityGroup(executor, params, MariaDb.ENTITIES);
		for (String name : MariaDb.ENTITIES) {
			Object entity = loaded.get(MapperManager.getMapper(name).getEntityClass());
			// Each entity is loaded either as a single entity or, when keyed, as a map holding its
			// one row.
			assertTrue(name, entity instanceof EntityHandle || ((Map<?, ?>) entity).size() == 1);
		}
		assertEquals(time, ((UserShop) loaded.get(UserShop.class)).getRefreshTime());

		EntityGroup group = new EntityGroup();
		group.setEntitys(loaded);
		group.<UserBoss>getEntity(UserBoss.class).setFreeCount((short) 5);
		// Only the changed UserBoss produces SQL; the unchanged entities produce none.
		assertEquals(1, group.toSqlList().size());
		assertTrue(executor.executeBatchUpdateSql(group.toSqlList()));
		assertEquals(5, executor.selectOne(UserBoss.class, USER).getFreeCount());
	}

	@Test
	public void selectsAndTheKeyedVirtualTableReadTheRows() {
		UserBossPattern pattern = new UserBossPattern();
		pattern.setUserId(USER);
		pattern.setBossRankId((byte) 2);
		pattern.setSuccessCount(40);
		assertTrue(executor.updateEntity(boss(USER, 3), pattern));

		assertEquals(3, executor.selectOne(UserBoss.class, USER).getFreeCount());
		assertEquals(1, executor.selectList(UserBossPattern.class, USER).size());
		assertEquals(40, executor.selectMap("bossRankId", UserBossPattern.class, USER).get((byte) 2).getSuccessCount());
		PKVirtualTable table = executor.selectToPKVirtualTable("SELECT * FROM `UserBossPattern`", "userId", "bossRankId");
		// The row key joins userId and bossRankId with "$": 9101$2.
		assertEquals(40, table.getValue(USER + "$2", "successCount"));
	}

	@Test
	public void aBatchCommitsEveryMaxCommitStatementsAndAFailingOneRollsBack() {
		// Statements 1-2 are the first batch; 3 and the failing 4 (user USER again) the second.
		String[] sqls = { boss(USER, 1).toSql(), boss(USER + 1, 1).toSql(), boss(USER + 2, 1).toSql(), boss(USER, 1).toSql() };
		// The result is false overall. USER + 1 stays from the committed first batch, and USER + 2
		// is gone with the rolled-back second one.
		assertFalse(executor.executeBatchUpdateSql(2, sqls));
		assertNotNull(executor.selectOne(UserBoss.class, USER + 1));
		assertNull(executor.selectOne(UserBoss.class, USER + 2));
	}
}
