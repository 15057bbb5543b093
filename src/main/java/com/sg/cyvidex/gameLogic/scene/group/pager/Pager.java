/*
 * Abstract base for a paged grid of bag items. It holds the item list and the PagePane that
 * subclasses build in create(), the selection mode, the list that sell() fills, two texture
 * atlases and the item category in type. Subclasses load their items and pages in their own
 * create() and then return this base create(), which just returns the pager.
 */
package com.sg.cyvidex.gameLogic.scene.group.pager;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.PagePane;
import com.badlogic.gdx.utils.Array;
import com.sg.cyvidex.gameLogic.game.item.Item;
import com.sg.cyvidex.gameLogic.scene.frame.ManageGroup;

public abstract class Pager extends ManageGroup {

	protected Array items;
	public PagePane page;
	// 1单选，2，多选
	public int mode = 1;
	protected Array<Item> selectedItems = new Array<Item>();
	protected TextureAtlas ATLASUI;
	protected TextureAtlas ATLASIcon;
	/**
	 * 0,装备<br>
	 * 1,经验道具<br>
	 * 2,资源<br>
	 * 3,全部<br>
	 * 4,当前装备的经验物品
	 */
	protected int type;

	public Pager(TextureAtlas atlasui, TextureAtlas atlasicon,
			float w, float h, int type) {
		ATLASUI = atlasui;
		ATLASIcon = atlasicon;
		setWidth(w);
		setHeight(h);
		this.type = type;
	}

	public Array<Item> getSelectedItems() {
		return selectedItems;
	}

	public void setSelectedItems(Array<Item> selectedItems) {
		this.selectedItems = selectedItems;
	}

	public Array getItems() {
		return items;
	}

	public void setItems(Array items) {
		this.items = items;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public Pager create() {
		return this;
	}

	/**
	 * Assumes nine slots per page: page index 2 with slot 4 gives 2 * 9 + 4 = 22.
	 */
	public int getItemIndex(int curIndex) {
		return page.curPageIndex * 9 + curIndex;
	}

	public abstract Array<Item> sell();
}
