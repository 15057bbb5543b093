/*
 * Describes how one entity class maps to a table: its columns, primary keys and auto-increment
 * column, and whether loaded rows are kept in a Map, a List or as one object. putColum registers a
 * column and resolves the class's getter and setter by reflection. The getProperty and setProperty
 * pairs then read or write by column name, or by Java field name through propertyToColumn.
 * iterator reports the container kind as a type code so callers can choose how to load.
 */
package com.sg.db.util;

import com.sg.dortaZo.SLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bean映射
 *
 */
public final class EntityMapper {

	/** Object,用于单条复杂结果 **/
	public static final int TYPE_OBJECT = 0;
	/** List,用于多结果 **/
	public static final int TYPE_LIST = 1;
	/** Map,用于具有主键的多结果 **/
	public static final int TYPE_MAP = 2;
	/** 虚拟表 **/
	public static final int TYPE_VIRTUAL_TABLE = 3;
	/** 带主键的虚拟表 **/
	public static final int TYPE_PK_VIRTUAL_TABLE = 4;

	/** Mapper名 */
	private String name;
	/** 实例类 */
	private Class<? extends EntityHandle> entityClass;
	/** 表名 */
	private String tableName;
	/** 表列表，KEY是数据库列名 */
	private HashMap<String, Column> columns;
	/** Java字段对应数据库列名Map，KEY是Java字段名 */
	private HashMap<String, String> propertyToColumn;
	/** 主键数据库列名 */
	private ArrayList<String> primaryKeys;
	/** 自增列名 */
	private String increment;
	/** 存储Map */
	private Class containerClass;
	/** key字段 */
	private String keyColumn;

	/**
	 * Mappers given no primary keys, such as the virtual-table ones, keep an empty key list.
	 */
	public EntityMapper(String name, Class<? extends EntityHandle> entityClass, String tableName, String[] primaryKeys, String increment, Class containerClass, String keyColumn) {
		columns = new HashMap<String, Column>();
		propertyToColumn = new HashMap<String, String>();
		this.keyColumn = "";
		this.primaryKeys = new ArrayList<String>();
		this.name = name;
		this.entityClass = entityClass;
		this.tableName = tableName;
		if (primaryKeys != null) {
			for (int i = 0; i < primaryKeys.length; i++) {
				this.primaryKeys.add(primaryKeys[i]);
			}
		}
		this.increment = increment;
		this.containerClass = containerClass;
		this.keyColumn = keyColumn;
	}

	/** 获取实体类 */
	public Class getEntityClass() {
		return entityClass;
	}

	/** 获取键列名 */
	public String getKeyColumn() {
		return keyColumn;
	}

	/** 获取容器类 */
	public Class getContainerClass() {
		return containerClass;
	}

	/** 获取名字 */
	public String getName() {
		return name;
	}

	/**
	 * 是否有容器类
	 * 
	 * @return <code>true</code> 有容器类 <code>false</code> 无容器类
	 */
	public boolean hasContainer() {
		// A null container means rows of this entity are kept as one object.
		return containerClass == null ? false : true;
	}

	/**
	 * 是否MapContainer
	 * 
	 * @return <code>true</code> 是MapContainer <code>false</code> 不是MapContainer
	 */
	public boolean isMapContainer() {
		// Call only when hasContainer is true, since Class.isAssignableFrom throws on a null
		// argument.
		return Map.class.isAssignableFrom(containerClass);
	}

	/**
	 * 是否为自增长列
	 * 
	 * @param columName
	 *            数据库列名
	 * @return <code>true</code> 是 <code>false</code> 否
	 */
	public boolean isIncrement(String columName) {
		// With no increment column configured this is false, as equals(null) is false.
		return columName.equals(increment);
	}

	/** 遍历存储的对象 */
	public void iterator(IteratorHandle iteratorHandle, Class clazz) throws Exception {
		// Calls the handle exactly once with a null object, so the code alone tells the caller
		// what to load; a container decides first, and only container-less mappers are checked
		// against the two virtual-table classes.
		if (hasContainer()) {
			if (isMapContainer()) {
				iteratorHandle.execute(TYPE_MAP, null);
			} else {
				iteratorHandle.execute(TYPE_LIST, null);
			}
		} else {
			if (clazz == VirtualTable.class) {
				iteratorHandle.execute(TYPE_VIRTUAL_TABLE, null);
			} else if (clazz == PKVirtualTable.class) {
				iteratorHandle.execute(TYPE_PK_VIRTUAL_TABLE, null);
			} else {
				iteratorHandle.execute(TYPE_OBJECT, null);
			}
		}
	}

	/** 增加列 */
	public void putColum(String columName, String property, int jdbcType) {
		// Column reads this mapper's entityClass, which the constructor sets before any column is
		// added; a property registered twice keeps its last column.
		columns.put(columName, new Column(property, jdbcType));
		propertyToColumn.put(property, columName);
	}

	/**
	 * 获取Java字段值
	 * 
	 * @param object
	 *            实例
	 * @param propertyName
	 *            Java字段名
	 */
	public <T> T getProperty(Object object, String propertyName) {
		// Argument order selects the lookup: (object, field name) here and (column name, object)
		// below; an unknown field name ends in a logged error and null.
		return getProperty(propertyToColumn.get(propertyName), object);
	}

	/**
	 * 获取Java字段值
	 * 
	 * @param object
	 *            实例
	 * @param columnName
	 *            数据库列名
	 */
	public <T> T getProperty(String columnName, Object object) {
		T t = null;
		try {
			// If the column is unknown or its getter was not resolved, the exception is logged and
			// null is returned.
			t = (T) columns.get(columnName).getMethod.invoke(object);
		} catch (Exception e) {
			SLog.error(EntityMapper.class, "[getProperty]", e);
		}
		return t;
	}

	/**
	 * 获取键值
	 * 
	 * @param object
	 * @return
	 */
	public Object getkeyColumnValue(Object object) {
		// Only map containers have a key, so list containers get null; a container is required, as
		// with isMapContainer.
		return isMapContainer() ? getProperty(keyColumn, object) : null;
	}

	/**
	 * 获取Java字段类型
	 * 
	 * @param columnName
	 *            数据库列名称
	 */
	public Class getPropertyType(String columnName) {
		return columns.get(columnName).getMethod.getReturnType();
	}

	/**
	 * 设置Java字段值
	 * 
	 * @param object
	 *            实例
	 * @param propertyName
	 *            Java字段名
	 * @param value
	 */
	public void setProperty(Object object, String propertyName, Object value) {
		setProperty(propertyToColumn.get(propertyName), object, value);
	}

	/**
	 * 设置Java字段值
	 * 
	 * @param object
	 *            实例
	 * @param columnName
	 *            数据库列名
	 * @param value
	 */
	public void setProperty(String columnName, Object object, Object value) {
		// A null value is ignored, so this cannot clear a field.
		if (value != null) {
			try {
				Class type = getPropertyType(columnName);
				// Byte and short fields take their value as an Integer, e.g. Integer 5 becomes
				// byte 5; any other value type fails the cast and is only logged.
				if (type == byte.class || type == Byte.class) {
					value = ((Integer) value).byteValue();
				} else if (type == short.class || type == Short.class) {
					value = ((Integer) value).shortValue();
				}
				columns.get(columnName).setMethod.invoke(object, value);
			} catch (Exception e) {
				SLog.error(EntityMapper.class, "[setProperty] " + columnName + "=" + value);
			}
		}
	}

	/**
	 * 根据列名获取对应数据库的类型
	 * 
	 * @param ColumName
	 *            列名
	 */
	public int getJdbcType(String ColumName) {
		return getColums().get(ColumName).jdbcType;
	}

	/** 获取表名 */
	public String getTableName() {
		return tableName;
	}

	/**
	 * 获取列列表
	 * 
	 * @return 列列表
	 */
	public Map<String, Column> getColums() {
		return columns;
	}

	/** 获取主键Key */
	public List<String> getPrimaryKeys() {
		return primaryKeys;
	}

	/*
	 * Mapper列
	 */
	class Column {

		/**
		 * jdbcType holds the code TypesUtils.getJdbcCode produced from the mapping's type name.
		 */
		int jdbcType;

		Method getMethod;
		Method setMethod;

		public Column(String property, int jdbcType) {
			this.jdbcType = jdbcType;
			try {
				Class c = entityClass;
				// The field must be declared on the entity class itself, and getMethod then looks
				// for public accessors, e.g. property userId needs getUserId() and setUserId with
				// the field's type; on failure the method stays null and only an error is logged.
				Field field = c.getDeclaredField(property);
				String s = property.substring(0, 1).toUpperCase() + property.substring(1, property.length());
				getMethod = c.getMethod("get" + s);
				setMethod = c.getMethod("set" + s, field.getType());
			} catch (Exception e) {
				SLog.error(e);
			}
		}

	}

}
