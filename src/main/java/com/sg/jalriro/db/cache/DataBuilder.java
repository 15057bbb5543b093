package com.sg.jalriro.db.cache;

import com.sg.db.entity.StaticStoryInfo;
import com.sg.db.entity.UserData;
import com.sg.db.util.EntityHandle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 数据生成, run by the build: turns the text rows static.txt and role.txt into /static.dat (the Map
 * DataManager reads) and /role.dat (the new player's UserSession). A row is "Entity=fields", made
 * by the entity's own String constructor; "Entity[]" marks a map row (or, alone, an empty map).
 * Usage: DataBuilder &lt;rows dir&gt; &lt;output dir&gt;...
 */
public class DataBuilder {

	private static final String ENTITY_PACKAGE = "com.sg.db.entity.";

	public static void main(String[] args) throws Exception {
		Map<Class<?>, Object> tables = new HashMap<Class<?>, Object>();
		for (String line : readRows(new File(args[0], "static.txt"))) {
			EntityHandle entity = toEntity(line);
			// A static row's key is its first declared field.
			Object key = getColumn(entity, 0);
			// Whatever Number type StaticStoryInfo's first field has, the key becomes an Integer,
			// because callers look it up by (int) rankId. For example, a stored 5 of any width
			// becomes Integer 5.
			if (entity instanceof StaticStoryInfo) {
				key = ((Number) key).intValue();
			}
			getTable(tables, entity.getClass()).put(key, entity);
		}

		Map<Class<?>, Object> entities = new LinkedHashMap<Class<?>, Object>();
		for (String line : readRows(new File(args[0], "role.txt"))) {
			String name = line.split("=")[0];
			if (name.endsWith("[]")) {
				Class<?> c = Class.forName(ENTITY_PACKAGE + name.substring(0, name.length() - 2));
				Map<Object, Object> map = getTable(entities, c);
				// A bare "Entity[]" row with no '=' still registers an empty map, so the session
				// holds that class.
				if (line.contains("=")) {
					// "UserMail[]=..." is parsed as "UserMail=...". Map rows are keyed by the
					// second declared field, not the first.
					EntityHandle entity = toEntity(line.replace("[]=", "="));
					map.put(getColumn(entity, 1), entity);
				}
			} else {
				EntityHandle entity = toEntity(line);
				// A later single row of the same class replaces the earlier one.
				entities.put(entity.getClass(), entity);
			}
		}
		// role.txt must hold a UserData row; without one this throws NullPointerException.
		UserSession session = new UserSession(((UserData) entities.get(UserData.class)).getUserId());
		for (Map.Entry<Class<?>, Object> entry : entities.entrySet()) {
			session.putEntity(entry.getKey(), entry.getValue());
		}

		// Every output directory after args[0] gets the same two files.
		for (int i = 1; i < args.length; i++) {
			write(new File(args[i], "static.dat"), tables);
			write(new File(args[i], "role.dat"), session);
		}
	}

	private static String[] readRows(File file) throws Exception {
		String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		// Blank lines and '#' lines are dropped only where a line break follows them, so a final
		// '#' line without a newline stays as a row.
		return text.replaceAll("(?m)^(#.*)?\r?\n", "").split("\r?\n");
	}

	private static EntityHandle toEntity(String line) throws Exception {
		int index = line.indexOf('=');
		Class<?> c = Class.forName(ENTITY_PACKAGE + line.substring(0, index));
		// Every entity class needs a public constructor taking the text after the first '='.
		return (EntityHandle) c.getConstructor(String.class).newInstance(line.substring(index + 1));
	}

	/** The value of the entity's index-th declared field, boxed as its own type. */
	private static Object getColumn(EntityHandle entity, int index) throws Exception {
		Field field = entity.getClass().getDeclaredFields()[index];
		field.setAccessible(true);
		return field.get(entity);
	}

	@SuppressWarnings("unchecked")
	private static Map<Object, Object> getTable(Map<Class<?>, Object> tables, Class<?> c) {
		Map<Object, Object> table = (Map<Object, Object>) tables.get(c);
		if (table == null) {
			table = new HashMap<Object, Object>();
			tables.put(c, table);
		}
		return table;
	}

	private static void write(File file, Object object) throws Exception {
		file.getParentFile().mkdirs();
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
		try {
			out.writeObject(object);
		} finally {
			out.close();
		}
	}
}
