/*
 * Runs a flat list of orders line by line, with curLine acting as a program counter that persists
 * between calls. Control keywords move curLine by scanning for their matching partner while
 * counting nested pairs. Other names go to the Command registry. A command that returns false
 * stops run with STATUS_WAIT, and a later run continues from the next line.
 */
package com.sg.cyvidex.core.script;

/**
 * 简单事件，按行顺序执行指令
 */
public class GEvent_Simple extends GEvent
{
	private int status = STATUS_READY;
	private int curLine = 0;

	GEvent_Simple(String id)
	{
		super(id);
	}

	@Override
	void init(SData data)
	{
		String[][] tmp = data.getOrders();
		for (String[] s : tmp)
		{
			root.addOrder(STATUS_READY, s);
		}
	}

	private int getOrderSize()
	{
		return root.getSize();
	}

	private SOrder getOrder(int index)
	{
		return (SOrder) root.getOrder(index);
	}
	@Override
	public void run()
	{

		int len = getOrderSize();
		// Cleared on every call, so only a setResult or break reached in this pass leaves a value.
		result = "";
		while (curLine < len)
		{
			// curLine already points past this order when parse runs, so any jump set inside parse
			// picks the next line to execute.
			if (!parse(getOrder(curLine++)))
			{
				return;
			}
		}
		setStatus(STATUS_END);
	}

	/**
	 * 解析指令，返回true表示执行过程继续，返回false停止执行
	 */
	public boolean parse(SOrder order)
	{
		boolean nextOrder = true;
		String cmd = order.getCommand();
		if (cmd.equals(L_LOOP) || cmd.equals(L_LOOP_EX))
		{
			boolean goOn;
			if (cmd.equals(L_LOOP))
			{
				goOn = order.getBool(0);
			}
			else
			{
				goOn = order.getBoolEX(0, 1);
			}
			if (!goOn)
			{
				curLine = getEndLoopIndex() + 1;
			}
		}
		else if (cmd.equals(L_IF) || cmd.equals(L_IF_EX))
		{
			boolean isTrue;
			if (cmd.equals(L_IF))
			{
				isTrue = order.getBool(0);
			}
			else
			{
				isTrue = order.getBoolEX(0, 1);
			}
			if (!isTrue)
			{
				// getEndIfIndex stops at either an else or an endIf at the same depth, so a false
				// test continues just past whichever comes first.
				curLine = getEndIfIndex() + 1;
			}
		}
		else if (cmd.equals(L_ELSE))
		{
			// When a true branch reaches its else, execution jumps to the endIf line, which does
			// nothing.
			curLine = getEndIfIndex();
		}
		else if (cmd.equals(L_ENDIF))
		{
		}
		else if (cmd.equals(L_ENDLOOP))
		{
			curLine = getLoopIndex();
		}
		else if (cmd.equals(L_BREAK))
		{
			curLine = getOrderSize();
			setEnd(order);
		}
		else if (cmd.equals(L_SET_RESULT))
		{
			result = order.getString(0);
			setEnd(order);
		}
		else if (cmd.equals(E_SET_INT))
		{
			GParser.setInt(order.getString(0));
		}
		else if (cmd.equals(E_SET_BOOL))
		{
			GParser.setBool(order.getString(0));
		}
		else if (cmd.equals(E_SET_STRING))
		{
			GParser.setString(order.getString(0));
		}
		else
		{
			// Any other name goes through the Command registry. A false result puts the event into
			// STATUS_WAIT and hands the command to UserEvent for resuming. A name with no command
			// (getCommand gives null) is passed over.
			Command c = Command.getCommand(this, order);
			nextOrder = c == null || c.run();
			if (!nextOrder)
			{
				setStatus(STATUS_WAIT);
				UserEvent.listenUserEvent(c);
			}
		}
		return nextOrder;
	}

	/**
	 * Scans forward from the line after the if, counting nested ifs, and returns the first else or
	 * endIf at depth zero, or -1 if there is none.
	 */
	private int getEndIfIndex()
	{
		int ifCount = 0;
		for (int i = curLine; i < getOrderSize(); i++)
		{
			SOrder order = getOrder(i);
			String cmd = order.getCommand();
			if (compare(cmd, L_IF, L_IF_EX))
			{
				ifCount++;
			}
			else if (compare(cmd, L_ENDIF))
			{
				if (ifCount == 0)
				{
					return i;
				}
				ifCount--;
			}
			else if (compare(cmd, L_ELSE))
			{
				if (ifCount == 0)
				{
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Same scan for loops, returning the matching endLoop index or -1.
	 */
	private int getEndLoopIndex()
	{
		int ifCount = 0;
		for (int i = curLine; i < getOrderSize(); i++)
		{
			SOrder order = getOrder(i);
			String cmd = order.getCommand();
			if (compare(cmd, L_LOOP, L_LOOP_EX))
			{
				ifCount++;
			}
			else if (compare(cmd, L_ENDLOOP))
			{
				if (ifCount == 0)
				{
					return i;
				}
				ifCount--;
			}
		}
		return -1;
	}

	private int getLoopIndex()
	{
		int ifCount = 0;
		for (int i = curLine - 2; i >= 0; i--)
		{
			SOrder order = getOrder(i);
			String cmd = order.getCommand();
			if (compare(cmd, L_LOOP, L_LOOP_EX))
			{
				if (ifCount == 0)
				{
					return i;
				}
				ifCount--;
			}
			else if (compare(cmd, L_ENDLOOP))
			{
				ifCount++;
			}
		}
		return -1;
	}

	@Override
	public void reset()
	{
		curLine = 0;
	}

	@Override
	public void setEnd(SOrder order)
	{
		result = order.getString(0);
	}

	@Override
	public int getStatus()
	{
		return status;
	}

	@Override
	public void setStatus(int stat)
	{
		status = stat;
	}
}
