/*
 * Process-wide buffer of DELETE statements for entities taken out of an EntityGroup, which a
 * consumer drains with get.
 */
package com.sg.db.util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/*
 * 删除管理Bean
 */
public final class EntityRemoveManager {

	private static List<String> deleteSqlBuff = new CopyOnWriteArrayList<String>();

	public static List<String> get() {
		// The copy and the clear run under the same lock as add and addAll, so no statement is
		// lost between them.
		synchronized (deleteSqlBuff) {
			List<String> newList = new ArrayList<String>(deleteSqlBuff);
			deleteSqlBuff.clear();
			return newList;
		}
	}

	public static void addAll(List<String> sqls) {
		synchronized (deleteSqlBuff) {
			deleteSqlBuff.addAll(sqls);
		}
	}

	public static void add(String sql) {
		synchronized (deleteSqlBuff) {
			deleteSqlBuff.add(sql);
		}
	}

}
