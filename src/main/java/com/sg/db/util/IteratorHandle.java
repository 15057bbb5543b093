/*
 * Callback for walking an entity group's values one level deep: a Map yields its values with
 * TYPE_MAP, a List its elements with TYPE_LIST, and anything else itself with TYPE_OBJECT.
 */
package com.sg.db.util;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public abstract class IteratorHandle<T> {

	/** Object,用于单条复杂结果 **/
	public static final int TYPE_OBJECT = 0;
	/** List,用于多结果 **/
	public static final int TYPE_LIST = 1;
	/** Map,用于具有主键的多结果 **/
	public static final int TYPE_MAP = 2;

	public static void iterator(Collection objects, IteratorHandle iteratorHandle) throws Exception {
		// Nested containers are not walked further, and an exception from execute ends the walk.
		for (Object o : objects) {
			if (o instanceof Map) {
				Map map = (Map) o;
				for (Object object : map.values()) {
					iteratorHandle.execute(TYPE_MAP, object);
				}
			} else if (o instanceof List) {
				List list = (List) o;
				for (Object object : list) {
					iteratorHandle.execute(TYPE_LIST, object);
				}
			} else {
				iteratorHandle.execute(TYPE_OBJECT, o);
			}
		}
	}

	abstract public void execute(int type, T object) throws Exception;

};
