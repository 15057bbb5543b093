/*
 * Base for a script event built from a JSON object. SData splits each line of the script array
 * into a command and its comma-separated arguments, and keeps every other member as a header
 * string. newInstance picks the simple or tree subclass by type, then calls init to load the
 * orders into root, an SNode tree whose leaves are SOrder lines. Subclasses drive execution
 * through run and track progress with the STATUS_ values.
 */
package com.sg.cyvidex.core.script;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.sg.cyvidex.core.util.GTools;

import java.util.Vector;

/**
 * intro：Event
 */

public abstract class GEvent
{
	// 执行状态
	public static final int STATUS_READY = 0;
	public static final int STATUS_GO = 1;
	public static final int STATUS_WAIT = 2;
	public static final int STATUS_END = 3;

	public static final int EVENT_TYPE_SIMPLE = 0;
	public static final int EVENT_TYPE_TREE = 1;
	/**
	 * Control keywords that the subclasses handle themselves instead of looking them up in the
	 * Command registry.
	 */
	static final String L_LOOP = "loop";
	static final String L_LOOP_EX = "loop_ex";
	static final String L_ENDLOOP = "endLoop";
	static final String L_IF = "if";
	static final String L_IF_EX = "if_ex";
	static final String L_ELSE = "else";
	static final String L_ENDIF = "endIf";
	static final String L_BREAK = "break";
	static final String L_SYNC = "sync";
	static final String L_ENDSYNC = "endSync";
	static final String L_LEFT = "{";
	static final String L_RIGHT = "}";
	static final String L_SET_RESULT = "setResult";

	/**
	 * Assignments that pass their first argument, as read by getString, to GParser.
	 */
	static final String E_SET_INT = "setInt";
	static final String E_SET_BOOL = "setBool";
	static final String E_SET_STRING = "setString";


	protected SNode root = new SNode(null);
	private String id;
	private boolean isAutoReset = false;
	protected String result;

	/**
	 * True when order equals any of the tags; with no tags it gives false.
	 */
	public boolean compare(String order, String... tags)
	{
		boolean bool = false;
		for (String s : tags)
		{
			if (order.equals(s))
			{
				bool = true;
				break;
			}
		}
		return bool;
	}
	/**
	 * status holds one of the STATUS_ values, and parent is the block that holds this entry.
	 */
	abstract static class BaseOrder
	{
		SNode parent;
		int status;
		public abstract void init();
		protected BaseOrder(SNode parent, int status)
		{
			this.parent = parent;
			this.status = status;
		}
	}
	/**
	 * A block of orders and nested blocks. curLine is the index of the child being run, and type
	 * holds a GEvent_Tree block kind.
	 */
	static class SNode extends BaseOrder
	{
		private Vector<BaseOrder> datas = new Vector<BaseOrder>();
		int type;
		int curLine;

		protected SNode(SNode parent)
		{
			super(parent, GEvent.STATUS_READY);
		}

		/**
		 * Rewinds this block and every descendant to STATUS_READY with curLine 0, so that a loop
		 * body can run again.
		 */
		@Override
		public void init()
		{
			status = GEvent.STATUS_READY;
			curLine = 0;
			for (BaseOrder subNode : datas)
			{
				subNode.init();
			}
		}

		public int getSize()
		{
			return datas.size();
		}

		public void addOrder(BaseOrder order)
		{
			datas.add(order);
		}

		public void addOrder(int status, String[] order)
		{
			addOrder(new SOrder(this, status, order));
		}

		public boolean isEmpty()
		{
			return datas.isEmpty();
		}

		public BaseOrder getOrder(int i)
		{
			return datas.get(i);
		}

		/**
		 * True for a nested block, false for a single order line.
		 */
		public boolean isNode(int i)
		{
			return datas.get(i).getClass() == SNode.class;
		}

		public int lastLine()
		{
			return datas.size() - 1;
		}
	}

	public static class SOrder extends BaseOrder
	{
		/**
		 * order[0] is the command name; argument i is stored at order[i + 1].
		 */
		String[] order;

		protected SOrder(SNode parent, int status, String[] order)
		{
			super(parent, status);
			this.order = order;
		}

		@Override
		public void init()
		{
			status = GEvent.STATUS_READY;
		}

		public String getCommand()
		{
			return order[0];
		}

		public boolean getBool(int i)
		{
			return GParser.getBool(order[i + 1]);
		}

		public int getInt(int i)
		{
			return GParser.getInt(order[i + 1]);
		}

		public float getFloat(int i)
		{
			return GParser.getFloat(order[i + 1]);
		}

		public String getString(int i)
		{
			return GParser.getString(order[i + 1]);
		}

		/**
		 * Hands two arguments to GParser together; if_ex and loop_ex use arguments 0 and 1.
		 */
		public boolean getBoolEX(int index, int exIndex)
		{
			return GParser.getBoolEX(order[index + 1], order[exIndex + 1]);
		}
		@Override
		public String toString()
		{
			String str = "";
			for (String s : order)
			{
				str += s + ",";
			}
			return str;
		}
	}

	abstract void init(SData data);

	protected abstract void run();

	protected abstract void setEnd(SOrder order);

	public abstract void reset();

	GEvent(String id)
	{
		this.id = id;
	}

	/**
	 * Creates the subclass for the given type and loads its orders from data before returning it.
	 */
	protected static GEvent newInstance(int eventType, String eventID, SData data)
	{
		GEvent event = null;
		switch (eventType)
		{
		case GEvent.EVENT_TYPE_SIMPLE:
			event = new GEvent_Simple(eventID);
			break;
		case GEvent.EVENT_TYPE_TREE:
			event = new GEvent_Tree(eventID);
			break;
		}
		event.init(data);
		return event;
	}

	public String getId()
	{
		return id;
	}

	/**
	 * Returns false whenever this event has no id, even when the id passed in is also null.
	 */
	public boolean checkId(String id)
	{
		return this.id == null ? false : this.id.equals(id);
	}

	public static String[] spliteOrder(String order)
	{
		String[] tmp = GTools.splitString(order.substring(1, order.length()).trim(), " ");
		String[] result;
		if (tmp.length > 1)
		{
			String[] subOrder = GTools.splitString(tmp[1], ",");
			result = new String[subOrder.length + 1];
			result[0] = tmp[0];
			for (int i = 0; i < subOrder.length; i++)
			{
				String s = subOrder[i];
				result[i + 1] = s;
			}
		}
		else
		{
			result = tmp;
		}
		return result;
	}

	public void setAutoReset(boolean isAutoReset)
	{
		this.isAutoReset = isAutoReset;
	}

	protected boolean isAutoReset()
	{
		return isAutoReset;
	}

	public String getResult()
	{
		return result;
	}

	protected abstract void setStatus(int status);

	public abstract int getStatus();

	/**
	 * The parsed script: a member named script becomes the order list, and each other member is
	 * kept as a header value under its name.
	 */
	static class SData
	{
		// 头数据
		private ObjectMap<String, String> header = new ObjectMap<String, String>();
		// 指令数据
		private Array<String[]> order = new Array<String[]>();

		public SData(JsonValue dat)
		{
			for (int i = 0; i < dat.size; i++)
			{
				String key = dat.get(i).name;
				if (key.equals("script"))
				{
					// 编译指令
					JsonValue script = dat.get(i);
					for (int j = 0; j < script.size; j++)
					{
						order.add(spliteOrder(script.getString(j)));
					}
				}
				else
				{
					header.put(key, dat.getString(i));
				}
			}

		}

		/**
		 * Copies the row references into a new outer array; the rows themselves are shared.
		 */
		public String[][] getOrders()
		{
			String[][] tmp = new String[getOrderSize()][];
			for (int i = 0; i < tmp.length; i++)
			{
				tmp[i] = getOrder(i);
			}
			return tmp;
		}

		public String[] getOrder(int index)
		{
			return order.get(index);
		}
		public int getOrderSize()
		{
			return order.size;
		}
		public String getHeader(String key)
		{
			return header.get(key);
		}
	}
}
