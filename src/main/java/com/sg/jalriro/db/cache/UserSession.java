package com.sg.jalriro.db.cache;

import com.sg.db.util.EntityGroup;
import com.sg.db.util.EntityHandle;
import com.sg.zalteZo.request.Session;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * 玩家缓存: one entity, or one Map of entities, per entity class. It holds the map itself rather
 * than extending EntityGroup, whose getEntity signature clashes with the one callers use.
 */
public class UserSession implements Session, Serializable {

	/**
	 * Changing this value makes role.dat files built earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private int userId;

	/** 实体Map <实体类, 实体或实体Map> */
	private Map<Class<?>, Object> entityMap = new HashMap<Class<?>, Object>();

	/** 可刷新数据 <刷新id, 实体或实体集合>, rebuilt at every login */
	private transient Map<Integer, Object> refreshDatas;

	/** 最后访问时间 (ms), set by SessionManager on the server */
	private transient long accessTime;

	public UserSession(int userId) {
		this.userId = userId;
	}

	public int getUserId() {
		return userId;
	}

	@SuppressWarnings("unchecked")
	public <T> T getEntity(Class<T> c) {
		// The cast is unchecked: asking for a single entity whose slot holds a Map, or the
		// reverse, fails with ClassCastException at the caller.
		return (T) entityMap.get(c);
	}

	public void putEntity(Class<?> c, Object entity) {
		entityMap.put(c, entity);
	}

	/**
	 * The entities as an EntityGroup over the same map, for the SQL of their changes.
	 */
	public EntityGroup getEntityGroup() {
		EntityGroup group = new EntityGroup();
		group.setEntitys(entityMap);
		return group;
	}

	public long getAccessTime() {
		return accessTime;
	}

	public void setAccessTime(long accessTime) {
		this.accessTime = accessTime;
	}

	/**
	 * Removes each entity from the Map stored for its class.
	 */
	public void removeEntity(EntityHandle... entitys) {
		// Each entity's class must map to a Map here; a single entity or an empty slot throws.
		// values().remove drops the first entry equal to the entity, whatever its key.
		for (EntityHandle entity : entitys) {
			((Map<?, ?>) entityMap.get(entity.getClass())).values().remove(entity);
		}
	}

	public Map<Integer, Object> getRefreshDatas() {
		// The map is transient, so it is null after deserialization and is created here on first
		// use.
		if (refreshDatas == null) {
			refreshDatas = new HashMap<Integer, Object>();
		}
		return refreshDatas;
	}

	/**
	 * memberOfMap true collects the entity under id; false stores it alone.
	 */
	@SuppressWarnings("unchecked")
	public void addRefreshData(int id, EntityHandle entity, boolean memberOfMap) {
		if (memberOfMap) {
			// If id already holds a single entity stored with memberOfMap false, this cast throws
			// ClassCastException. A false call likewise replaces a collected list.
			Collection<EntityHandle> list = (Collection<EntityHandle>) getRefreshDatas().get(id);
			if (list == null) {
				list = new ArrayList<EntityHandle>();
				getRefreshDatas().put(id, list);
			}
			list.add(entity);
		} else {
			getRefreshDatas().put(id, entity);
		}
	}
}
