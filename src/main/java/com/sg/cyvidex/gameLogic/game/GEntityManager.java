/*
 * Builds entity objects from strings by reflection and passes them to GUserData.updateData. For a
 * plain class, each string becomes one instance through a String constructor, and each instance is
 * passed in its own call. For an array class, all strings become one array passed in a single
 * call. Any exception is printed and swallowed, so updates made before the failure stay applied.
 */
package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.utils.Array;

/**
 * 管理各种实体数据
 */
public class GEntityManager {
	static GUserData user = GUserData.getUserData();
	
	public static void update(Class clazz,String ... datas) {
		try {
			Class<?> componentType = clazz.getComponentType();
			if(componentType == null){
				for (String data : datas) {
					Object obj = clazz.getConstructor(String.class).newInstance(data);
					GUserData.class.getMethod("updateData", clazz).invoke(user, obj);
				}
			}else{
				Array<Object> array = new Array<Object>();
				for (int i = 0; i < datas.length; i++) {
					array.add(componentType.getConstructor(String.class).newInstance(datas[i]));
				}
				Object[] obj = array.toArray(componentType);
				// Wrapping the array in Object[] makes invoke pass it as the single argument
				// instead of spreading it as varargs.
				GUserData.class.getMethod("updateData", clazz).invoke(user, new Object[]{obj});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
