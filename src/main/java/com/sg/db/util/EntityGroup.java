/*
 * Holds one loaded data set per entity class, stored as a single entity, a List or a Map of
 * entities. It is filled per class with putEntity or all at once through setEntitys, for example
 * with the map loadEntityGroup returns. toSqlList collects SQL for pending changes and
 * updateFinish then clears the merged marks; until updateFinish runs, toSqlList rebuilds the same
 * statements. removeEntity queues delete SQL in EntityRemoveManager, because a removed entity is
 * no longer reached by toSqlList.
 */
package com.sg.db.util;

import com.sg.dortaZo.SLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bean组
 *
 */
public class EntityGroup implements Serializable {

	private static final long serialVersionUID = -1401104257999975214L;

	/** 实体Map <实体类,实例Map> **/
	private Map<Class<? extends EntityHandle>, Object> entityMap;

	public EntityGroup() {
		entityMap = new HashMap<Class<? extends EntityHandle>, Object>();
	}

	/**
	 * 设置Bean组
	 * 
	 * @param entitys
	 */
	public void setEntitys(Map entitys) {
		// The given map replaces the current one as-is, so later puts and removals act on the
		// caller's map.
		entityMap = entitys;
	}

	/**
	 * 放置实体
	 * 
	 * @param clazz
	 *            实体类
	 * @param handle
	 *            Bean
	 */
	public void putEntity(Class<? extends EntityHandle> clazz, EntityHandle handle) {
		entityMap.put(clazz, handle);
	}

	/**
	 * 放置实体
	 * 
	 * @param type
	 *            实体类
	 * @param obj
	 *            bean
	 */
	public void putEntity(Class<? extends EntityHandle> type, Object obj) {
		entityMap.put(type, obj);
	}

	/**
	 * 移除Bean,所有移除的Bean都会同步到数据库，所以不要移除的Bean请使用delete方法
	 * 
	 * @param entitys
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void removeEntity(EntityHandle... entitys) {
		// Null or empty input does nothing; the lock on the group stops removal from interleaving
		// with toSqlList.
		if (entitys != null && entitys.length != 0) {
			synchronized (this) {
				for (EntityHandle entity : entitys) {

					Class<? extends EntityHandle> c = entity.getClass();

					EntityMapper mapper = MapperManager.getMapper(c);

					// Only entities whose mapper has a map or list container are removed;
					// single-object entities are skipped.
					if (mapper.hasContainer()) {
						// An entity whose INSERT mark was never cleared ends up with INSERT and
						// DELETE together, so toSql yields null and nothing is queued.
						entity.delete();
						String sql = entity.toSql();
						if (sql != null) {
							EntityRemoveManager.add(sql);
						}

						// Map containers are keyed by the mapper's key column value; list
						// containers remove by equality.
						if (mapper.isMapContainer()) {
							Object key = mapper.getkeyColumnValue(entity);
							((Map) entityMap.get(c)).remove(key);
						} else {
							((List) entityMap.get(c)).remove(entity);
						}
					}

				}
			}
		}
	}

	@Override
	public String toString() {

		final StringBuffer buffer = new StringBuffer();

		iterator(new IteratorHandle() {

			@Override
			public void execute(int type, Object object) {
				buffer.append(object.toString() + "\r\n");
			}
		});

		return buffer.toString();
	}

	/**
	 * 遍历所有的Entity，遍历中的异常只打印不抛出
	 * 
	 * @param iteratorHandle
	 */
	public void iterator(IteratorHandle iteratorHandle) {
		try {
			// The try wraps the whole walk, so an exception from one entity stops the rest and is
			// only printed.
			IteratorHandle.iterator(entityMap.values(), iteratorHandle);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据实体类获取Bean
	 * 
	 * @param entityClass
	 *            实体类
	 * @return Bean
	 */
	public <T> T getEntity(Class<? extends EntityHandle> entityClass) {
		// Returns whatever is stored for the class, either the entity or its List or Map, cast
		// unchecked to the caller's type.
		return (T) entityMap.get(entityClass);
	}

	/**
	 * 获取指定Bean组内有变化的Bean对应的sql列表
	 * 
	 * @return sql列表
	 */
	public List<String> toSqlList() {

		synchronized (this) {

			final ArrayList<String> sqlList = new ArrayList<String>();

			this.iterator(new IteratorHandle<EntityHandle>() {
				@Override
				public void execute(int type, EntityHandle entity) {

					if (entity != null) {

						// toSql also moves the entity's pending marks into its update flag, so
						// this walk changes entity state.
						String sql = entity.toSql();

						if (sql != null) {
							sqlList.add(sql);
						}
					}
				}
			});

			return sqlList;
		}
	}

	/**
	 * 更新改变标记
	 */
	public void updateFinish() {
		iterator(new IteratorHandle<EntityHandle>() {

			@Override
			public void execute(int type, EntityHandle entity) {

				if (entity != null) {
					entity.resetUpdateFlag();
				}

			}

		});

	}

	/**
	 * 根据存储过程加载BeanGroup
	 * 
	 * @param sqlExecutor
	 * @param procName
	 *            存储过程名
	 * @param param
	 *            参数项
	 */
	public static Map<Class<? extends EntityHandle>, Object> loadEntityGroupAsProcedure(SQLExecutor sqlExecutor, String procName, ProcedureParam... param) {
		return sqlExecutor.executeProcedureToEntityMap(procName, param);
	}

	/**
	 * 根据实体加载BeanGroup
	 * 
	 * @param paramMap
	 *            参数Map
	 * @param entityNames
	 *            实体名组
	 * @return BeanGroup
	 * @throws Exception
	 */
	public static Map<Class<? extends EntityHandle>, Object> loadEntityGroup(final SQLExecutor sqlExecutor, Map<String, Object[]> paramMap, String... entityNames) throws Exception {

		final Map<Class<? extends EntityHandle>, Object> map = new HashMap<Class<? extends EntityHandle>, Object>();

		if (entityNames == null || entityNames.length == 0) {
			SLog.error("[loadEntityGroup] entitys==null or entitys.length==0");
			return map;
		}

		// Every name is resolved to its class before any query runs; a name with no mapper fails
		// here.
		final Class[] entityClasses = MapperManager.getEntityClasses(entityNames);

		for (int i = 0; i < entityNames.length; i++) {

			String name = entityNames[i];

			final EntityMapper mapper = MapperManager.getMapper(name);

			final Class clazz = entityClasses[i];

			// A null paramMap, or a name without an entry, passes null parameters to the query.
			final Object[] params = paramMap == null ? null : paramMap.get(name);

			// The mapper calls back once with its container code; EntityMapper and IteratorHandle
			// share the numbers 0, 1 and 2 for object, list and map, and virtual-table codes 3 and
			// 4 match no case, so nothing is stored for them.
			mapper.iterator(new IteratorHandle() {

				@Override
				public void execute(int type, Object object) throws Exception {
					switch (type) {
					case IteratorHandle.TYPE_LIST:
						map.put(clazz, sqlExecutor.selectList(mapper.getEntityClass(), params));
						break;
					case IteratorHandle.TYPE_MAP:
						map.put(clazz, sqlExecutor.selectMap(mapper.getKeyColumn(), mapper.getEntityClass(), params));
						break;
					case IteratorHandle.TYPE_OBJECT:
						map.put(clazz, sqlExecutor.selectOne(mapper.getEntityClass(), params));
						break;
					}
				}
			}, clazz);

		}
		return map;
	}

}
