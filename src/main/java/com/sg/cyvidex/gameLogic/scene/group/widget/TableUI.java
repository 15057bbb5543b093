/*
 * Holds a list of TableItem groups along with a row count and top, left and bottom margins; the
 * constructor only stores these values.
 */
package com.sg.cyvidex.gameLogic.scene.group.widget;

import com.sg.cyvidex.gameLogic.scene.frame.ManageGroup;

import java.util.ArrayList;

public class TableUI extends ManageGroup {

	private ArrayList<TableItem> items = new ArrayList<TableUI.TableItem>();
	private int left, top, bottom, numRow;

	private void initItems(){
		for (int i = 0; i < items.size(); i++) {
		}
	}
	public TableUI(ArrayList<TableItem> items, int numRow, int top, int left, int bottom, int right) {
		this.items = items;
		this.numRow = numRow;
		this.top = top;
		this.left = left;
		this.bottom = bottom;

		initItems();
	}

	public static class TableItem extends ManageGroup {

	}
}
