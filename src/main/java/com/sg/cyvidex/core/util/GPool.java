/*
 * A reflection-based pool with one instance per class in a static registry. It also tracks objects
 * that are currently handed out, so that freeAll can return every outstanding object across all
 * pools at once. Objects join the tracking list only when autoFree is set, and free removes them.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;

import java.lang.reflect.Constructor;

public class GPool<T> extends Pool<T>{

	private static final ObjectMap<Class, GPool> typePools = new ObjectMap();
	private Array<T> objectList = new Array();
	
	private final Class<T> type;
	private boolean autoFree = true;
	
	private GPool(Class type, int max, boolean autoFree) {
		// max is both the initial capacity and the cap on stored free objects.
		super(max, max);
		this.type = type;
		this.autoFree = autoFree;
		typePools.put(type, this);
		// Pre-filled objects go through free, which takes them off the tracking list again.
		for (int i = 0; i < max / 2; i++) {
			free(newObject());
		}
	}
	
	public static <T> GPool<T> get (Class type, int max, boolean autoFree) {
		// When a pool for the class already exists, max and autoFree are ignored.
		GPool<T> pool = typePools.get(type);
		if (pool == null) {
			pool = new GPool<T>(type, max, autoFree);
			typePools.put(type, pool);
		}
		return (GPool<T>) pool;
	}
	
	public static <T> GPool<T> get (Class type, int max) {
		return get(type, max, true);
	}
	
	@Override
	public T obtain () {
		T obj = super.obtain();
		if (!objectList.contains(obj, true)) {
			addToList(obj);
		}
		return obj;
	}
	
	public static void freeAll () {
		ObjectMap.Values<GPool> values = typePools.values();
		for (GPool pool : values) {
			Array list = pool.objectList;
			// Iterates backwards because free removes each element from this same list.
			for (int i = list.size - 1; i >= 0; i--) {
		        pool.free(list.get(i));
		    }
		}
	}
	
	@Override
	public void free(T object) {
		super.free(object);
		objectList.removeValue(object, true);
	}
	
	private void addToList (T obj) {
		if(autoFree) {
			objectList.add(obj);
		}
	}
	
	@Override
	protected T newObject () {
		T obj;
		
		try {
			// Falls back to the public no-arg constructor, and then to a declared one that is made
			// accessible.
			obj = type.newInstance();
			addToList(obj);
		} catch (Exception ex) {
			Constructor<T> constructor;
			try {
				constructor = type.getConstructor(new Class[0]);
			} catch (Exception ex2) {
				try {
					constructor = type.getDeclaredConstructor(new Class[0]);
					constructor.setAccessible(true);
				} catch (NoSuchMethodException e) {
					throw new RuntimeException("Class cannot be created (missing no-arg constructor): "
						+ type.getName());
				}
			}
			try {
				obj = constructor.newInstance();
				addToList(obj);
			} catch (Exception e) {
				throw new GdxRuntimeException("Unable to create new instance: " + type.getName(), ex);
			}
		}
		return obj;
	}
	
}
