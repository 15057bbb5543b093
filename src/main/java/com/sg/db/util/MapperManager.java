/*
 * Builds the EntityMapper registry once, when the class is initialized, and answers lookups by
 * entity class, entity name or table name. The static block reads a root XML that lists per-entity
 * mapping files and parses each file into an EntityMapper. It then adds two fixed mappers, for
 * PKVirtualTable and VirtualTable. The three maps are written only during this initialization, and
 * every public method only reads them.
 */
package com.sg.db.util;

import com.sg.dortaZo.SLog;
import com.sg.dortaZo.config.ConfigLoad;
import com.sg.dortaZo.config.impl.DataSourceConfig;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;

/**
 * Mapping管理类
 *
 */
public final class MapperManager {

	/** 实体组 */
	private static Map<Class, EntityMapper> mappers = new HashMap<Class, EntityMapper>();

	/** 名字组 */
	private static Map<String, Class> entityNameToMappers = new HashMap<String, Class>();

	/**
	 * Both virtual mappers have a null table name, so they share the null key here, and the later
	 * one, VirtualTable, is the one kept.
	 */
	private static Map<String, Class> tableNameToMappers = new HashMap<String, Class>();

	static {
		try {
			load("com/sg/db/entity/config.xml");
		} catch (Exception e) {
			// A load failure is only logged; mappings read before it stay registered, and lookups
			// for the rest return null.
			SLog.error(DataSourceConfig.class, "MapperManager.load()", e);
		}
	}

	/**
	 * 加载实体配置
	 * 
	 * @throws Exception
	 */
	private static void load(String entityConfigFile) throws Exception {
		// 创建一个解析器
		SAXBuilder builder = new SAXBuilder();
		// 禁止外部实体
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		// 得到Document对象
		Document document = null;

		InputStream inputStream = null;
		try {
			inputStream = ConfigLoad.getStream(entityConfigFile);
			// If reading the root file fails, document stays null and getRootElement below throws,
			// which the static block logs.
			document = builder.build(inputStream);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 得到根
		Element root = document.getRootElement();

		String path = root.getAttributeValue("path");

		// Each comma-separated entry names a file under path; with path p and list a,b, the files
		// p+a.xml and then p+b.xml are read.
		String[] entityList = root.getAttributeValue("list").split(",");
		for (int i = 0; i < entityList.length; i++) {
			InputStream is = ConfigLoad.getStream(path + entityList[i] + ".xml");
			EntityMapper mapper = loadMapper(is);
			// A later file with the same class, name or table replaces the earlier entry.
			mappers.put(mapper.getEntityClass(), mapper);
			entityNameToMappers.put(mapper.getName(), mapper.getEntityClass());
			tableNameToMappers.put(mapper.getTableName(), mapper.getEntityClass());
			is.close();
		}

		EntityMapper PKVTMapper = new EntityMapper("pkVirtualTable", PKVirtualTable.class, null, null, null, null, null);
		mappers.put(PKVTMapper.getEntityClass(), PKVTMapper);
		entityNameToMappers.put(PKVTMapper.getName(), PKVTMapper.getEntityClass());
		tableNameToMappers.put(PKVTMapper.getTableName(), PKVTMapper.getEntityClass());

		EntityMapper VTMapper = new EntityMapper("virtualTable", VirtualTable.class, null, null, null, null, null);
		mappers.put(VTMapper.getEntityClass(), VTMapper);
		entityNameToMappers.put(VTMapper.getName(), VTMapper.getEntityClass());
		tableNameToMappers.put(VTMapper.getTableName(), VTMapper.getEntityClass());

		inputStream.close();

	}

	/**
	 * 读取Mapper文件
	 * 
	 * @param file
	 *            文件
	 * @return 读取的Mapper
	 * @throws ClassNotFoundException
	 */
	private static EntityMapper loadMapper(InputStream file) throws ClassNotFoundException {
		// 创建一个解析器
		SAXBuilder builder = new SAXBuilder();
		// 禁止外部实体
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		// 得到Document对象
		Document document = null;
		try {
			document = builder.build(file);
		} catch (Exception e) {
			SLog.error(e);
		}
		// 得到根
		Element root = document.getRootElement();

		String name = root.getAttributeValue("name");

		// The class attribute must name a loadable class, otherwise ClassNotFoundException ends
		// the whole load.
		Class entityClass = Class.forName(root.getAttributeValue("class"));

		String tableName = root.getAttributeValue("table");

		// primaryKeys is a comma-separated list of column names; when it is absent, the mapper
		// gets no keys.
		String primaryKeys = root.getAttributeValue("primaryKeys");

		String increment = root.getAttributeValue("increment");

		// The load element and its container attribute are required, since their values are used
		// without a null check.
		Element element = root.getChild("load");

		Class containerClass = getContainer(element.getAttributeValue("container"));

		String keyColum = element.getAttributeValue("keyColumn");

		EntityMapper beanMapper = new EntityMapper(name, entityClass, tableName, primaryKeys == null ? null : primaryKeys.split("[,]"), increment, containerClass, keyColum);

		List<Element> results = root.getChildren("result");
		for (Element e : results) {
			// Each result element adds one column, mapping its column attribute to a property and
			// turning its jdbcType name into a code.
			beanMapper.putColum(e.getAttributeValue("column"), e.getAttributeValue("property"), TypesUtils.getJdbcCode(e.getAttributeValue("jdbcType")));
		}
		return beanMapper;

	}

	/**
	 * 根据字符串获取容器类信息
	 * 
	 * @param container
	 * @return
	 */
	private static Class getContainer(String container) {
		String low = container.toLowerCase();
		// Matching ignores case, so "Map" gives HashMap and "LIST" gives ArrayList; any other
		// value gives null, meaning the entity is held as a single object.
		return low.equals("map") ? HashMap.class : low.equals("list") ? ArrayList.class : null;
	}

	/**
	 * 根据实体类获取对应Mapper
	 * 
	 * @param clazz
	 *            实体类
	 * @return Mapper
	 */
	public static EntityMapper getMapper(Class<? extends EntityHandle> clazz) {
		return mappers.get(clazz);
	}

	/**
	 * 根据实体名获取对应Mapper
	 * 
	 * @param entityName
	 *            实体名
	 * @return Mapper
	 */
	public static EntityMapper getMapper(String entityName) {
		// Unknown names return null, because the missing class maps to no mapper.
		return mappers.get(entityNameToMappers.get(entityName));
	}

	/**
	 * 根据表名获取对应Mapper
	 * 
	 * @param tableName
	 *            表名
	 * @return Mapper
	 */
	public static EntityMapper getMapperAsTable(String tableName) {
		return mappers.get(tableNameToMappers.get(tableName));
	}

	/**
	 * 根据表名获取对应Mapper
	 * 
	 * @param tableNames
	 *            表名组
	 * @return Mapper(s)
	 */
	public static EntityMapper[] getMappersAsTable(String... tableNames) {
		// Unknown table names leave null entries at their positions.
		EntityMapper[] mappers = new EntityMapper[tableNames.length];
		for (int i = 0; i < tableNames.length; i++) {
			mappers[i] = getMapperAsTable(tableNames[i]);
		}
		return mappers;
	}

	/**
	 * 根据实体名获取对应Mapper组
	 * 
	 * @param entityNames
	 *            实体名组
	 * @return Mapper(s)
	 */
	public static EntityMapper[] getMappers(String... entityNames) {
		EntityMapper[] mappers = new EntityMapper[entityNames.length];
		for (int i = 0; i < entityNames.length; i++) {
			mappers[i] = getMapper(entityNames[i]);
		}
		return mappers;
	}

	/**
	 * 根据实体名获取对应Mapper实例类组
	 * 
	 * @param entityNames
	 *            实体名组
	 * @return 实例类组
	 */
	public static <T extends EntityHandle> Class[] getEntityClasses(String... entityNames) {
		Class[] classes = new Class[entityNames.length];
		for (int i = 0; i < entityNames.length; i++) {
			// Unlike getMappers, an unknown name here fails instead of yielding null.
			classes[i] = getMapper(entityNames[i]).getEntityClass();
		}
		return classes;
	}
}
