package com.sg.db.util;

import java.io.Serializable;

/**
 * <pre>
 * 自定义SQL构建器，用于构建操作实体的Sql，当对实体进行增、删、改操作时会通过此构建器构建SQL
 * </pre>
 *
 */
public interface SQLBuilder extends Serializable {

	/**
	 * A row window printed as "begin,len": RowRange(0, 1) prints "0,1", and SQLExecutor.selectOne
	 * passes it to ask for a single row.
	 */
	public static class RowRange implements Serializable {

		private static final long serialVersionUID = -3920202047812019586L;
		private int beninIndex;
		private int len;

		public RowRange(int beninIndex, int len) {
			this.beninIndex = beninIndex;
			this.len = len;
		}

		@Override
		public String toString() {
			return beninIndex + "," + len;
		}
	}

	public String toInsertSql(final EntityHandle entity);

	public String toUpdateSql(final EntityHandle entity);

	public String toDeleteSql(final EntityHandle entity);

}
