/*
 * Resets configured entity columns to fixed values on a timed schedule for each user. load() reads
 * refreshData.xml into a static map of DataRefresh entries keyed by id, and each entry pairs an
 * entity class, optional filter, timer and column/value list. addRefreshData then collects the
 * matching entities from a session under each id. refresh() compares the user's stored
 * last-refresh time for an id against the timer, rewrites the collected entities' columns, appends
 * them to the response and stamps a new time. load() must run before the other methods, or the map
 * is empty and they do nothing.
 */
package com.sg.raltaVo;

import com.sg.db.entity.UserRefreshTime;
import com.sg.db.util.EntityHandle;
import com.sg.db.util.EntityMapper;
import com.sg.db.util.MapperManager;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.dortaZo.config.ConfigLoad;
import com.sg.renmeto.ReflectUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdom2.Element;

public class DataRefreshManager {
	
	/**
	 * This map is filled only by load(); a repeated id in the XML replaces the earlier entry.
	 */
	private static Map<Integer, DataRefresh> dataRefreshMap = new HashMap<>();
	
	/** 向session中添加可刷新数据*/
	public static void addRefreshData(UserSession session) {
		// Clearing first means that calling this again rebuilds the session's refresh set instead
		// of adding duplicates.
		session.getRefreshDatas().clear();
		Iterator<DataRefresh> iterator = dataRefreshMap.values().iterator();
		while (iterator.hasNext()) {
			@SuppressWarnings("rawtypes")
			Class<Map> mapClass = Map.class;
			DataRefresh dataRefresh = iterator.next();
			@SuppressWarnings("rawtypes")
			Class entityClass = dataRefresh.entityClass;
			// The session must hold a non-null object for every configured class, because
			// getClass() is called on the result.
			Object object = session.getEntity(entityClass);
			
			// A Map result is treated as many entities, and only the values passing accept() are
			// added. Any other result is added as one entity with no accept() check.
			if (mapClass.isAssignableFrom(object.getClass())) {
				Collection<EntityHandle> collection = ((Map<?,EntityHandle>)object).values();
				for (EntityHandle entity : collection) {
					if (dataRefresh.accept(entity)) {
						session.addRefreshData(dataRefresh.id, entity, true);
					}
				}
			}else {
				session.addRefreshData(dataRefresh.id, (EntityHandle) object, false);
			}
		}
	}
	
	/** 刷新单条数据,并将刷新后的数据放入request*/
	public static void refresh(RequestEvent event,int id) {
		UserSession session = (UserSession) event.getSession();
		// 获取可刷新数据
		DataRefresh dataRefresh = dataRefreshMap.get(id);
		if (dataRefresh!=null) {
			// When a user has no stored time for this id, a record stamped with the current time
			// is created and put into the map. As a result, the first check compares against "now"
			// and normally reports no refresh due.
			Map<Integer, UserRefreshTime> map = DataManager.getUserRefreshTime(session);
			UserRefreshTime refreshTime = map.get(id);
			if (refreshTime==null) {
				refreshTime = new UserRefreshTime();
				refreshTime.setUserId(session.getUserId());
				refreshTime.setRefreshId(id);
				refreshTime.setTime(new Date());
				map.put(id, refreshTime);
			}
			long userRefreshTime = refreshTime.getTime().getTime();
			//检测刷新条件
			boolean checkDate = dataRefresh.checkDate(userRefreshTime);
			if (checkDate) {
				// 将可刷新数据刷新
				Object object = session.getRefreshDatas().get(id);
				// The stored time is advanced only when refresh data exists for this id. If there
				// is none, the condition stays true and is rechecked on the next call.
				if (object!=null) {
					// A Collection stored for the id is refreshed entity by entity and appended as
					// one collection; anything else must be an EntityHandle.
					if (Collection.class.isAssignableFrom(object.getClass())) {
						Collection<EntityHandle> collection = (Collection<EntityHandle>) object;
						for (EntityHandle entity : collection) {
							dataRefresh.refresh(entity);
						}
						// 将刷新后数据放入返回集合
						event.appendResponseEntity(collection);
					}else {
						EntityHandle entity = (EntityHandle) object;
						dataRefresh.refresh(entity);
						// 将刷新后数据放入返回集合
						event.appendResponseEntity(entity);
					}
					refreshTime.setTime(Calendar.getInstance().getTime());
				}
			}
		}
	}
	
	/** 刷新所有数据并放入request*/
	public static void refreshAll(RequestEvent event) {
		// Runs refresh once for every configured id, so each due entry adds its entities to the
		// same response.
		for (int id : dataRefreshMap.keySet()) {
			refresh(event, id);
		}
	}
	
	/** 读取可刷新数据配置*/
	public static void load() {
		new ConfigLoad() {
			
			@Override
			public boolean userBuff() {
				return false;
			}
			
			@Override
			public void read(Element root) throws Exception {
				List<Element> datas = root.getChildren("data");
				for (Element element : datas) {
					// The id and each column value must be integer text, or Integer.parseInt
					// throws and the rest of the file is not read.
					int id = Integer.parseInt(element.getAttributeValue("id"));
					String tableName = element.getAttributeValue("table");
					Element filterElement = element.getChild("filter");
					DataFilter filter = null;
					// The filter is optional. When present, it is created reflectively with the
					// params string as its single constructor argument.
					if (filterElement!=null) {
						String className = filterElement.getAttributeValue("class");
						String paramsString = filterElement.getAttributeValue("params");
						filter = (DataFilter) ReflectUtil.creat(className, new Object[] {paramsString});
					}
					
					
					// The timer element is required; without it getChild returns null and the next
					// line throws. Its time attribute is "h:m:s", for example "5:0:0".
					Element timer = element.getChild("timer");
					String className = timer.getAttributeValue("class");
					String paramsString = timer.getAttributeValue("params");
					RefreshTimer refreshTimer = (RefreshTimer) ReflectUtil.creatWithIntArray(className, paramsString);
					refreshTimer.setTime(toIntArray(timer.getAttributeValue("time").split(":")));
					List<Element> groups = element.getChildren("column");
					List<String> columnNames = new ArrayList<>();
					List<Number> columnValues = new ArrayList<>();
					// Column names and values are kept in two parallel lists, so the i-th name is
					// always set to the i-th value.
					for (Element column : groups) {
						columnNames.add(column.getAttributeValue("name"));
						columnValues.add(Integer.parseInt(column.getAttributeValue("value")));
					}
					Class<?> entityClass = MapperManager.getMapperAsTable(tableName).getEntityClass();
					DataRefresh data = new DataRefresh(tableName, refreshTimer, columnNames, columnValues, entityClass, id, filter);
					dataRefreshMap.put(id, data);
				}
			}
		}.loadAsAsset("refreshData.xml");
	}
	
	/**
	 * Turns each part into an int, so ["4","30","0"] becomes {4, 30, 0}; any non-numeric part
	 * throws NumberFormatException.
	 */
	private static int[] toIntArray(String[] array) {
		int[] intArray = new int[array.length];
		for (int i = 0; i < array.length; i++) {
			intArray[i] = Integer.parseInt(array[i]);
		}
		return intArray;
	}
	
	/** 数据刷新管理对象*/
	private static class DataRefresh{
		private EntityMapper mapper;
		private RefreshTimer timer;
		private List<String> columns;
		private List<Number> values;
		private Class<?> entityClass;
		
		private int id;
		private DataFilter filter;
		
		public DataRefresh(String tableName,RefreshTimer refreshDate, List<String> columns, List<Number> values,Class<?> entityClass,int id,DataFilter filter) {
			this.mapper = MapperManager.getMapperAsTable(tableName);
			this.timer = refreshDate;
			this.columns = columns;
			this.values = values;
			this.entityClass = entityClass;
			this.id = id;
			this.filter = filter;
		}
		
		public boolean accept(EntityHandle entity){
			// Matching is on the exact class, so a subclass of entityClass is rejected before any
			// filter runs.
			if(!entity.getClass().equals(entityClass))return false;
			if(filter==null)return true;
			return filter.accept(entity);
		}
		
		public boolean checkDate(long lastTime) {
			return timer.check(lastTime);
		}
		
		@SuppressWarnings("unchecked")
		public void refresh(EntityHandle entity) {
			// Assigns every configured column its fixed value through the table's mapper, without
			// reading the entity's current values.
			for (int i = 0; i < columns.size(); i++) {
				String columnName = columns.get(i);
				Object value = values.get(i);
				mapper.setProperty(columnName, entity, value);
			}
		}
	}
	
	/**定时器*/
	public abstract static class RefreshTimer{
		
		protected int offset;
		/**
		 * This holds hour, minute and second. offset stays 0 until setTime is called.
		 */
		protected int[] time = new int[3];
		
		public void setTime(int[] time) {
			this.time = time;
			// Converts h:m:s to milliseconds, so {4, 30, 0} gives (0 + 30*60 + 4*3600) * 1000 =
			// 16,200,000. The array must have at least three elements.
			this.offset = (time[2]+time[1]*60+time[0]*60*60)*1000;
		}
		
		public abstract boolean check(long lastTime);
	}
	
	public interface DataFilter{
		public boolean accept(EntityHandle entity);
	}
	
}
