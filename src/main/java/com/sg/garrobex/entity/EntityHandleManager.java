/*
 * Turns ClassName:fields text messages into Entity objects and passes each to its registered
 * handler. Two shared static maps hold each class's public String constructor, keyed by simple
 * name, and its handler, keyed by the class. A message is dispatched only when both entries exist,
 * so registration must come first.
 */
package com.sg.garrobex.entity;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Entity管理器
 */
public class EntityHandleManager {
	
	private static Map<String, Constructor<? extends Entity> > constructorMap = new HashMap<String, Constructor<? extends Entity>>();
	private static Map<Class<? extends Entity>, EntityHandler> handlerMap = new HashMap<Class<? extends Entity>, EntityHandler>();

	private EntityHandleManager() {}
	
	public static void registEntityHandler(Class<? extends Entity> clazz, EntityHandler handle) {
		try {
			// Simple names share one key space, so two classes with the same simple name overwrite
			// each other. If getConstructor fails, the handler is still stored below but is never
			// reached.
			constructorMap.put(clazz.getSimpleName(), clazz.getConstructor(String.class));
			System.out.println("registEntity : " + clazz.getSimpleName() + " : " + clazz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		handlerMap.put(clazz, handle);
		System.out.println("registEntityHandler : " + clazz + " : " + handle.getClass());
	}
	
	// 消息格式: 类名:字段数据
	private static Entity createEntity(String msg) {
		if(msg == null) {
			return null;
		}
		String[] split = msg.split("[:]");
		Constructor<? extends Entity> constructor = constructorMap.get(split[0]);
		if(constructor == null) {
			return null;
		}
		try {
			// Only the text between the first and second ':' reaches the constructor. Without any
			// ':' this throws inside the try, and the method returns null.
			return constructor.newInstance(split[1]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@SuppressWarnings("unused")
	private static List<Entity> createEntitys(String... msgs) {
		if(msgs == null || msgs.length == 0) {
			return null;
		}
		
		List<Entity> result = new ArrayList<Entity>();
		for(String msg : msgs) {
			result.add(createEntity(msg));
		}
		return result;
	}

	private static void entityHandle(String msg) {
		Entity entity = createEntity(msg);
		if(entity != null) {
			EntityHandler handler = handlerMap.get(entity.getClass());
			
			if(handler != null) {
				handler.entityHandle(entity);
			}
		}
	}
	
	public static void entityHandle(String... msgs) {
		for(String msg : msgs) {
			entityHandle(msg);
		}
	}

	public interface EntityHandler<T extends Entity> {
		public void entityHandle(T t);
	}
}
