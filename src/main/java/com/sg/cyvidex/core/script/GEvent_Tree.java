/*
 * Builds the script into nested SNode blocks, one for each {}, if, loop or sync section, and runs
 * them recursively from root. A step block runs the child at its curLine, while a sync block runs
 * every child on each pass. setEnd marks an order finished and walks upward through getOrderEnd,
 * advancing step blocks and closing sync blocks once all their children have ended. Progress is
 * therefore stored in the nodes and carries across calls to run.
 */
package com.sg.cyvidex.core.script;

/**
 * 树枝形事件，指令按块组织成树
 */
public class GEvent_Tree extends GEvent
{
	public static final int BLOCK_SYNC = 0;
	public static final int BLOCK_STEP = 1;

	boolean isContinue = false;

	GEvent_Tree(String id)
	{
		super(id);
	}

	@Override
	void init(SData data)
	{
		root = initTree(data.getOrders(), 0, data.getOrderSize(), root, BLOCK_STEP);
	}

	@Override
	public void run()
	{
		runNode(root);
	}

	/**
	 * Collects orders from now up to end into a new block. A nested block also gets its opening
	 * line orders[now - 1] as child 0, so its test sits at index 0 and its closing keyword is the
	 * last child. For lines "if x", "a", "endIf" this gives the children [if x, a, endIf].
	 */
	private SNode initTree(String[][] orders, int now, int end, SNode parent, int type)
	{
		SNode current = new SNode(parent);
		current.type = type;
		current.status = STATUS_READY;
		current.curLine = 0;
		if (now > 0)
		{
			current.addOrder(STATUS_READY, orders[now - 1]);
		}
		for (int i = now; i < end; i++)
		{
			String order = getCommand(orders[i]);
			if (compare(order, L_LEFT))
			{
				int endl = getEndIndex(orders, i, L_LEFT, L_RIGHT);
				current.addOrder(initTree(orders, i + 1, endl + 1, current, BLOCK_STEP));
				i = endl;
			}
			else if (compare(order, L_IF, L_IF_EX))
			{
				int endl = getEndIndex(orders, i, L_IF, L_ENDIF);
				current.addOrder(initTree(orders, i + 1, endl + 1, current, BLOCK_STEP));
				i = endl;
			}
			else if (compare(order, L_LOOP, L_LOOP_EX))
			{
				int endl = getEndIndex(orders, i, L_LOOP, L_ENDLOOP);
				current.addOrder(initTree(orders, i + 1, endl + 1, current, BLOCK_STEP));
				i = endl;
			}
			else if (compare(order, L_SYNC))
			{
				int endl = getEndIndex(orders, i, L_SYNC, L_ENDSYNC);
				current.addOrder(initTree(orders, i + 1, endl + 1, current, BLOCK_SYNC));
				i = endl;
			}
			else
			{
				current.addOrder(STATUS_READY, orders[i]);
			}
		}
		return current;
	}

	/**
	 * Finds the first direct child that is an else; else lines inside nested blocks are not seen.
	 */
	private int getElseIndex(SNode node)
	{
		for (int i = 0; i < node.getSize(); i++)
		{
			if (!node.isNode(i))
			{
				SOrder c = (SOrder) node.getOrder(i);
				if (compare(c.getCommand(), L_ELSE))
				{
					return i;
				}
			}
		}
		return -1;
	}

	private String getCommand(String[] order)
	{
		return order[0];
	}

	private boolean isStart(String cmd, String start)
	{
		return compare(cmd, start) || (compare(start, L_IF) && compare(cmd, L_IF_EX))
				|| (compare(start, L_LOOP) && compare(cmd, L_LOOP_EX));
	}

	/**
	 * Starting at the opening line, counts start keywords (if_ex and loop_ex count as if and loop)
	 * against end keywords. It returns the index where the count returns to zero, or -1 if it
	 * never does.
	 */
	private int getEndIndex(String[][] orders, int curLine, String start, String end)
	{
		int index = 0;
		for (int i = curLine; i < orders.length; i++)
		{
			String cmd = getCommand(orders[i]);
			if (isStart(cmd, start))
			{
				index++;
			}
			else if (compare(cmd, end))
			{
				index--;
				if (index == 0)
				{
					return i;
				}
			}
		}
		return -1;
	}

	@Override
	public void setEnd(SOrder order)
	{
		order.status = STATUS_END;
		getOrderEnd(order.parent);
	}

	/**
	 * Returns STATUS_END when the finished order closes every block up to the top, and
	 * STATUS_READY otherwise. A step block that is on its last child ends and checks its parent;
	 * otherwise it moves curLine to the next child. A sync block ends only once all its children
	 * have ended.
	 */
	private int getOrderEnd(SNode node)
	{
		int endStatus = STATUS_END;
		switch (node.type)
		{
		case BLOCK_SYNC:

			// 计算order状态
			for (int i = 0; i < node.getSize(); i++)
			{
				BaseOrder subNode = node.getOrder(i);
				if (subNode.status != STATUS_END)
				{
					// 未完成
					endStatus = STATUS_READY;
					return endStatus;
				}
			}
			node.status = STATUS_END;
			if (node.parent != null)
			{
				endStatus = getOrderEnd(node.parent);
			}
			break;
		case BLOCK_STEP:
			if (node.curLine == node.lastLine())
			{
				node.status = STATUS_END;
				if (node.parent != null)
				{
					endStatus = getOrderEnd(node.parent);
				}
			}
			else
			{
				node.curLine++;
				endStatus = STATUS_READY;
			}
			break;
		}
		return endStatus;
	}

	private void runNode(SNode node)
	{
		if (node.isEmpty() || node.status == GEvent.STATUS_END)
		{
			return;
		}
		switch (node.type)
		{
		case BLOCK_SYNC:
			for (int i = 0; i < node.getSize(); i++)
			{
				if (node.isNode(i))
				{
					runNode((SNode) node.getOrder(i));
				}
				else
				{
					parseOrder((SOrder) node.getOrder(i));
				}
			}
			break;
		case BLOCK_STEP:
			int curLine = node.curLine;
			if (node.isNode(curLine))
			{
				runNode((SNode) node.getOrder(curLine));
			}
			else
			{
				SOrder order = (SOrder) node.getOrder(curLine);
				String cmd = order.getCommand();

				if (compare(cmd, L_LOOP, L_LOOP_EX))
				{
					boolean goOn;
					if (compare(cmd, L_LOOP))
					{
						goOn = order.getBool(0);
					}
					else
					{
						goOn = order.getBoolEX(0, 1);
					}
					if (goOn)
					{
						// A true test resets the whole body, including nested blocks, then runs
						// the line after the test.
						initNode(node);
						node.curLine = curLine + 1;
						runNode(node);
					}
					else
					{
						// With curLine on the endLoop line, setEnd closes this block and its
						// parent advances.
						node.curLine = node.lastLine();
						// 到endLoop
						setEnd(order);
					}
				}
				else if (compare(cmd, L_IF, L_IF_EX))
				{
					boolean isTrue;
					if (compare(cmd, L_IF))
					{
						isTrue = order.getBool(0);
					}
					else
					{
						isTrue = order.getBoolEX(0, 1);
					}
					if (isTrue)
					{
						// A true test runs the line after it. A false one jumps past the else or,
						// when there is no else, closes the block.
						curLine++;
					}
					else
					{
						int elIndex = getElseIndex(node);
						// 不存在else
						if (elIndex == -1)
						{
							curLine = node.lastLine();
							node.curLine = curLine;
							// 到endIf
							setEnd(order);
							break;
						}
						else
						{
							curLine = elIndex + 1;
						}
					}
					node.curLine = curLine;
					runNode(node);
				}
				else if (compare(cmd, L_SYNC, L_LEFT))
				{
					node.curLine++;
					runNode(node);
				}
				else if (compare(cmd, L_ELSE))
				{
					node.curLine = node.lastLine();
					setEnd(order);
					// Runs again from root so that the step the parent moved to executes in the
					// same call.
					run();
				}
				else if (compare(cmd, L_ENDSYNC, L_ENDIF, L_RIGHT))
				{
					setEnd(order);
					run();
				}
				else if (compare(cmd, L_ENDLOOP))
				{
					// Goes back to the loop test at index 0, which decides whether the body runs
					// again.
					node.curLine = 0;
					runNode(node);
				}
				else if (compare(cmd, L_SET_RESULT))
				{
					result = order.getString(0);
					setEnd(order);
					run();
				}
				else if (compare(cmd, E_SET_INT))
				{
					GParser.setInt(order.getString(0));
					setEnd(order);
					run();
				}
				else if (compare(cmd, E_SET_BOOL))
				{
					GParser.setBool(order.getString(0));
					setEnd(order);
					run();
				}
				else if (compare(cmd, E_SET_STRING))
				{
					GParser.setString(order.getString(0));
					setEnd(order);
					run();
				}
				else if (compare(cmd, L_BREAK))
				{
					result = order.getString(0);
					// Ends the whole event; getStatus reports STATUS_END until reset.
					root.status = STATUS_END;
				}
				else
				{
					parseOrder(order);
				}
			}
			break;
		}
	}

	private void initNode(SNode node)
	{
		node.init();
	}

	private void parseOrder(SOrder order)
	{
	}

	public void continueRun(Object tag)
	{
		if (tag == null || tag.getClass() != GEvent_Tree.class)
		{
			return;
		}
		((GEvent_Tree) tag).isContinue = true;
	}

	@Override
	public void reset()
	{
		initNode(root);
	}

	@Override
	public int getStatus()
	{
		return root.status;
	}

	@Override
	public void setStatus(int stat)
	{
		root.status = stat;
	}
}
