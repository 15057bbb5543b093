/*
 * Loads named action scripts from JSON text and turns their order lines into scene2d actions. Each
 * entry of the "event" array is stored in actionTable under its eventID, with its order lines
 * already rewritten by the substitutions from "info". getAction hands those lines to parseOrder, a
 * recursive parser that walks them with the static cursor curLine. It nests loop, brace, sync and
 * if blocks as repeat, sequence, parallel and GConditionAction actions, and turns plain lines into
 * actions through GActionList.parseAction.
 */
package com.sg.cyvidex.core.action;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.sg.cyvidex.core.action.exAction.GConditionAction;
import com.sg.cyvidex.core.util.GRes;
import com.sg.cyvidex.core.util.GTools;

public class GActionScript {
	/**
	 * Per-event record: attribs holds eventID, name and info in that order, and orders holds the
	 * rewritten script lines.
	 */
	class ActionScript {
		String[] attribs;
		String[] orders;

		public ActionScript(String[] attribs, String[] orders) {
			this.attribs = attribs;
			this.orders = orders;
		}
	}

	/**
	 * Index of the next order line to parse; being static, one cursor is shared and advanced by
	 * every nested parseOrder call and every GActionScript instance.
	 */
	private static int curLine = 0;
	/**
	 * Keyed by eventID; a later event with the same eventID replaces an earlier one.
	 */
	private ObjectMap<String, ActionScript> actionTable = new ObjectMap<String, ActionScript>();

	public GActionScript(FileHandle fileHandle) {
		loadFromJson(fileHandle);
	}

	public GActionScript(String actionScriptFile) {
		String path = GRes.getActionPath(actionScriptFile);
		loadFromJson(path);
	}

	public int getSize() {
		return actionTable.size;
	}

	private void loadFromJson(FileHandle fileHandle) {
		String data = GRes.readTextFile(fileHandle);
		initData(data);
	}

	private void loadFromJson(String path) {
		String data = GRes.readTextFile(path);
		initData(data);
	}

	private void initData(String data) {
		JsonReader reader = new JsonReader();
		JsonValue root = reader.parse(data);
		JsonValue events = root.get("event");
		for (int i = 0; i < events.size; i++) {
			JsonValue event = events.get(i);
			Array<String> attrib = new Array<String>();
			String id = event.getString("eventID");
			String name = event.getString("name");
			String info = event.getString("info");

			attrib.add(id);
			attrib.add(name);
			attrib.add(info);
			JsonValue orders = event.get("script");
			String[] orderArray = GTools.jsonValueToStringArray(orders);
			// "info" holds comma-separated name=value pairs substituted into the order arguments
			String[] vars = GTools.splitString(info, ",");
			if (vars != null) {
				for (int j = 0; j < orderArray.length; j++) {
					String[] parts = spliteOrder(orderArray[j]);
					// Lines with no arguments are kept unchanged.
					if (parts.length >= 2) {
						// The marker character that spliteOrder dropped is replaced with "." so
						// the rebuilt line splits the same way again. Example: info "hp=10" and
						// order "@move hp 2" split to move, hp, 2 and rebuild as ". move 10 2".
						String rebuilt = ". " + parts[0];
						for (int p = 1; p < parts.length; p++) {
							for (int k = 0; k < vars.length; k++) {
								String[] pair = GTools.splitString(vars[k], "=");
								// Each pair's name is used by replaceAll as a regular expression,
								// and substitution touches only the arguments, never the command
								// word in parts[0].
								parts[p] = parts[p].replaceAll(pair[0], pair[1]);
							}
							rebuilt += " " + parts[p];
						}
						orderArray[j] = rebuilt;
					}
				}
			}
			String[] array = attrib.toArray(String.class);
			ActionScript actionScript = new ActionScript(array, orderArray);
			actionTable.put(id, actionScript);
		}
	}

	public Action getAction(String key) {
		ActionScript actionScript = actionTable.get(key);
		// Returns null for an unknown key; otherwise parses from the first line.
		return actionScript == null ? null : parseOrder(actionScript.orders, Integer.MIN_VALUE);
	}

	public String[] getKeys() {
		String[] names = new String[actionTable.size];
		int i = 0;
		for (String key : actionTable.keys()) {
			names[i++] = key;
		}
		return names;
	}

	public static Action getAction(String[] orders) {
		return orders == null ? null : parseOrder(orders, Integer.MIN_VALUE);
	}

	/**
	 * Drops the first character of the line, trims, and splits on spaces, so "#wait 1" gives wait
	 * and 1.
	 */
	public static String[] spliteOrder(String order) {
		return GTools.splitString(order.substring(1, order.length()).trim(), " ");
	}

	/**
	 * Parses orders from curLine until the end or a closing token. Integer.MIN_VALUE marks a
	 * top-level call and resets the cursor; nested calls pass the repeat count for loop blocks or
	 * 0 otherwise. The kind of action returned is chosen by the closing token: endLoop gives a
	 * repeat, endSync a parallel, and anything else a sequence.
	 */
	public static Action parseOrder(String[] orders, int loopCount) {
		if (loopCount == Integer.MIN_VALUE) {
			curLine = 0;
		}
		Array<Action> actions = new Array<Action>();
		GConditionAction ifElseAction = null;
		while (curLine < orders.length) {
			String line = orders[curLine];
			String[] order = spliteOrder(line);
			if (order[0].equals("loop")) {
				curLine++;
				int count;
				try {
					count = Integer.parseInt(order[1]);
				} catch (NumberFormatException e) {
					// A non-numeric count of "true" gives -1, which Actions.repeat treats as
					// repeating forever; any other text gives 1.
					if (Boolean.parseBoolean(order[1])) {
						count = -1;
					} else {
						count = 1;
					}
				}
				actions.add(parseOrder(orders, count));
			} else if (order[0].equals("if")) {
				curLine++;
				ifElseAction = GConditionAction.ifAction();
				// The condition is the same line with the first occurrence of the command word
				// removed, so ". if hp 3" becomes the condition hp 3.
				String[] conditionOrder = spliteOrder(line.replaceFirst(order[0], ""));
				Action condition = GActionList.parseAction(conditionOrder);
				// The branch body ends at the next elseIf, else or endIf: the nested call has no
				// open if, so it returns without consuming that line and this frame handles it
				// next.
				Action action = parseOrder(orders, 0);
				ifElseAction.addCondition(condition, action);
				actions.add(ifElseAction);
			} else if (order[0].equals("elseIf")) {
				// With no open if in this frame, the token belongs to an enclosing if, so the
				// current block is closed and the line is left for the caller.
				if (ifElseAction != null) {
					curLine++;
					String[] conditionOrder = spliteOrder(line.replaceFirst(order[0], ""));
					Action condition = GActionList.parseAction(conditionOrder);
					Action action = parseOrder(orders, 0);
					ifElseAction.addCondition(condition, action);
				} else {
					Action[] buff = actions.toArray(Action.class);
					return Actions.sequence(buff);
				}
			} else if (order[0].equals("else")) {
				if (ifElseAction != null) {
					curLine++;
					Action action = parseOrder(orders, 0);
					ifElseAction.setElse(action);
				} else {
					Action[] buff = actions.toArray(Action.class);
					return Actions.sequence(buff);
				}
			} else if (order[0].equals("endIf")) {
				if (ifElseAction != null) {
					curLine++;
					// Clearing ifElseAction makes a later elseIf or else end this block instead of
					// joining the finished if.
					ifElseAction = null;
				} else {
					Action[] buff = actions.toArray(Action.class);
					return Actions.sequence(buff);
				}
			} else if (order[0].equals("{") || order[0].equals("sync")) {
				curLine++;
				actions.add(parseOrder(orders, 0));
			} else if (order[0].equals("endLoop")) {
				curLine++;
				Action[] buff = actions.toArray(Action.class);
				return Actions.repeat(loopCount, Actions.sequence(buff));
			} else if (order[0].equals("}")) {
				curLine++;
				Action[] buff = actions.toArray(Action.class);
				return Actions.sequence(buff);
			} else if (order[0].equals("endSync")) {
				curLine++;
				Action[] buff = actions.toArray(Action.class);
				return Actions.parallel(buff);
			} else {
				curLine++;
				Action action = GActionList.parseAction(order);
				// Orders that GActionList cannot turn into an action are skipped.
				if (action != null) {
					actions.add(action);
				}
			}
		}
		// Reached at the end of the orders, which also closes any block still open.
		Action[] buff = actions.toArray(Action.class);
		return Actions.sequence(buff);
	}
}
