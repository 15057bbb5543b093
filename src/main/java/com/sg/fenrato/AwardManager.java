/*
 * Builds Award objects by name from string parameters, using reflection. The static initializer
 * reads award definitions from the taskParam XML config. For each definition it records, under its
 * name, the constructor chosen by class name and declared parameter types. toAward looks the name
 * up and converts the string parameters to those types; loadMultiAward and createAward use it to
 * build a MultiAward from XML elements or from an encoded string.
 */
package com.sg.fenrato;

import com.sg.fenrato.Award.MultiAward;
import com.sg.dalvoVia.DiamondAward;
import com.sg.dalvoVia.EquipmentAward;
import com.sg.dalvoVia.GoldAward;
import com.sg.zalteZo.request.StringUtil;
import com.sg.dortaZo.SLog;
import com.sg.dortaZo.config.ConfigManager;
import com.sg.dortaZo.config.impl.XMLDocumentConfig;
import com.sg.renmeto.ReflectUtil;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AwardManager {
	/**
	 * Must stay declared above the static block: static initializers run in source order, and load
	 * writes into this map.
	 */
	private static Map<String, AwardConstructor<? extends Award>> awardMap = new HashMap<>(); 
	static{
		load();
	}
	public static boolean isEmpty(){
		return awardMap==null||awardMap.isEmpty();
	}
	/**
	 * Each award child needs name and params attributes; params is split on commas, so 2,-1,33
	 * gives three string parameters.
	 */
	public static MultiAward loadMultiAward(org.jdom2.Element root){
		List<org.jdom2.Element> list = root.getChildren("award");
		MultiAward multiAward = new MultiAward();
		for (org.jdom2.Element element : list) {
			String name = element.getAttributeValue("name");
			String[] params = element.getAttributeValue("params").split(",");
			multiAward.addAward(toAward(name, params));
		}
		return multiAward;
	}
	private static class AwardConstructor<T extends Award>{
		Constructor<T> constructor;
		Class<?>[] paramTypes;
		/**
		 * If the class, or a public constructor with these exact parameter types, is missing, the
		 * error is printed and constructor stays null.
		 */
		public AwardConstructor(String nameClass, Class<?>[] paramTypes) {
			try {
				this.constructor = (Constructor<T>) Class.forName(nameClass).getConstructor(paramTypes);
			} catch (Exception e) {
				e.printStackTrace();
			}
			this.paramTypes = paramTypes;
		}
		/**
		 * Converts params to paramTypes through ReflectUtil and invokes the constructor; any
		 * exception is printed and null is returned.
		 */
		public T create(String[] params){
			T object = null;
			try {
				object = constructor.newInstance(ReflectUtil.getValues(paramTypes, params));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return object;
		}
	}
	private static void load(){
		XMLDocumentConfig config = (XMLDocumentConfig)ConfigManager.load(ConfigManager.FileEnum.taskParam);
		List<org.jdom2.Element> list = config.root.getChild("awards").getChildren("award");
		for (org.jdom2.Element element : list) {
			String name = config.getAttributeValue(element, "name");
			String awardClass = config.getAttributeValue(element, "class");
			// Each param child's type attribute fixes one constructor parameter type, in document
			// order.
			List<org.jdom2.Element> list2 = element.getChildren("param");
			Class[] paramTypes = new Class[list2.size()];
			for (int i = 0; i < list2.size(); i++) {
				String type = config.getAttributeValue(list2.get(i), "type");
				paramTypes[i] =ReflectUtil.getClass(type);
			}
			registAward(name, awardClass, paramTypes);
			SLog.info("正在加载award类型 "+name);
		}
	}
	private static void registAward(String name,String awardClass,Class<?>[] paramTypes){
		awardMap.put(name, new AwardConstructor(awardClass, paramTypes));
	}
	/**
	 * The name must have been registered by load; params stay strings until create converts them.
	 */
	public static Award toAward(String name,String[] params){
		Award award = awardMap.get(name).create(params);
		return award;
	}
	public static MultiAward createAward(String str){
		String[] awards = null;
		
		try {
			Object[] l = StringUtil.resolver(str, String[].class);
			awards = (String[]) l[0];
		} catch (Exception e) {
			SLog.error("[getAward]",e);
		}
		MultiAward multiAward = new MultiAward();
		for (int i = 0; i < awards.length; i++) {
			String s = awards[i];
			// The character class matches a literal @, so an entry name@20@5 splits into name, 20
			// and 5. The copy shifts 20 and 5 to the front so the parameters start at index 0,
			// while the array keeps its length.
			String[] p = s.split("[@]");
			String name = p[0];
			System.arraycopy(p, 1, p, 0, p.length-1);
			Award award = AwardManager.toAward(name, p);
			multiAward.addAward(award);
		}
		
		return multiAward;
	}
	public static String toAwardsString(MultiAward multiAward){
		return multiAward.toString();
	}
	/**
	 * Round-trip demo: encodes three awards into a string and parses that string back.
	 */
	public static void main(String[] args) {
		Award d1 = new GoldAward(20);
		Award d2 = new DiamondAward(300);
		Award d4 = new EquipmentAward(2, -1, 33);
		MultiAward multiAward = new MultiAward(d1,d2,d4);
		String s = AwardManager.toAwardsString(multiAward);
		System.out.println(s);
		System.out.println(AwardManager.createAward(s));
	}
}
