/*
 * Loads the user's items for the category in type, wraps each in a HouseItem and lays them out
 * nine per page, in rows of three, inside a PagePane with a page counter. A click that does not
 * end a swipe selects a cell singly or adds it to a multi-selection, depending on mode;
 * selectItem(index) does the same from code. setMode decides which cells may be multi-checked and
 * sell() collects them. equipSelectItem and coreSelectItem mark the selected cell and refresh the
 * others. create() must run first, because the other methods use the cells, page and label it
 * builds.
 */
package com.sg.cyvidex.gameLogic.scene.group.pager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.PagePane;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.game.item.Core;
import com.sg.cyvidex.gameLogic.game.item.Equip;
import com.sg.cyvidex.gameLogic.game.item.Item;
import com.sg.cyvidex.gameLogic.game.item.Resource;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.group.widget.AbsCheckTableItem;
import com.sg.cyvidex.gameLogic.scene.group.widget.CheckTable;
import com.sg.cyvidex.gameLogic.scene.group.widget.HouseItem;

import java.util.ArrayList;
import java.util.List;
import com.badlogic.gdx.utils.Align;

/**
 * HouseItem的list,有HouseItem点击-》选中的乱七八糟功能
 * 
 */
public class PagerGridPlane extends Pager {

	private HouseItem[] houseitems;
	private int id;
	/**
	 * Holds a second HouseItem for the item at index 1; its slot stays null when there are fewer
	 * than two items.
	 */
	private HouseItem[] tempitem1;

	private List<ListPan> pans = new ArrayList<ListPan>();
	private HouseItem selectItem;
	private Item defaultItem;
	private Label txtNum;
	/**
	 * Set by pan or fling and cleared on touch up; the click listener ignores clicks while it is
	 * true.
	 */
	protected boolean isPan;

	public HouseItem[] getTempitem1() {
		return tempitem1;
	}

	public HouseItem getSelectItem() {
		return selectItem;
	}

	public void setSelectItem(HouseItem selectItem) {
		this.selectItem = selectItem;
	}

	public HouseItem[] getHouseitems() {
		return houseitems;
	}

	public void setHouseitems(HouseItem[] houseitems) {
		this.houseitems = houseitems;
	}

	public PagerGridPlane(TextureAtlas atlasui, TextureAtlas atlasicon, float w,
			float h, int type) {
		super(atlasui, atlasicon, w, h, type);
	}

	/**
	 * Needed before create() when type is 4, because that case casts this item to Equip.
	 */
	public void setCurItem(Item item) {
		defaultItem = item;
	}

	/**
	 * Does what a click does, without the swipe check; index must lie within houseitems, which
	 * create() builds.
	 */
	public void selectItem(int index) {
		HouseItem item = houseitems[index];
		selectItem = item;
		switch (mode) {
		case 1:
			checkSingle(item);
			break;
		case 2:
			checkMulti(item);
			break;
		}
	}

	private void createItems() {
		switch (type) {
		case 0:
			items = GUserData.getUserData().getBagEquip();
			break;
		case 1:
			items = GUserData.getUserData().getBagExpItem();
			break;
		case 2:
			items = new Array();
			Resource[] tmpItems = GUserData.getUserData().getResources();
			for (Resource resource : tmpItems) {
				items.add(resource);
			}
			break;
		case 3:
			items = GUserData.getUserData().getBag();
			break;
		case 4:
			items = GUserData.getUserData().getBagExp((Equip) defaultItem);
			break;
		case 10:
			items = GUserData.getUserData().getBagEquip((byte) 0);
			break;
		case 11:
			items = GUserData.getUserData().getBagEquip((byte) 1);
			break;
		case 12:
			items = GUserData.getUserData().getBagEquip((byte) 2);
			break;
		case 13:// 核芯
			items = GUserData.getUserData().getBagCore();
			break;
		case 15:
			items = GUserData.getUserData().getBagCore((byte) 0);
			break;
		case 16:
			items = GUserData.getUserData().getBagCore((byte) 1);
			break;
		case 17:
			items = GUserData.getUserData().getBagCore((byte) 2);
			break;
		}
		// If the category yields no list, houseitems and tempitem1 keep their previous values,
		// null before any load, which create() and setMode check for.
		if (items != null) {
			houseitems = new HouseItem[items.size];
			tempitem1 = new HouseItem[1];
			for (int i = 0; i < items.size; i++) {
				houseitems[i] = new HouseItem(ATLASUI, ATLASIcon,
						(Item) items.get(i));
				houseitems[i].create();
				if (i == 1) {
					tempitem1[0] = new HouseItem(ATLASUI, ATLASIcon,
							(Item) items.get(i));
					tempitem1[0].create();

				}

				// Lock state comes from Equip or Core items; other items get no setLock call.
				if (items.get(i) instanceof Equip) {
					houseitems[i].setLock(((Equip) items.get(i)).isLocked());
				}

				if (items.get(i) instanceof Core) {
					houseitems[i].setLock(((Core) items.get(i)).isLocked());
				}
			}
		}
	}

	@Override
	public void act(float delta) {
		txtNum.setText(page.curPageIndex + 1 + "/"
				+ Math.max(page.pages.size, 1));
		super.act(delta);
	}

	public Pager create() {
		clear();
		createItems();
		page = new PagePane();
		page.setLoop(true);
		page.setUseFlipButton(false);
		page.setSize(getWidth(), getHeight());
		page.setAutoAlignPageButton(false);
		if (houseitems != null) {
			for (int i = 0; i < houseitems.length; i++) {
				// A page starts every nine cells: 20 cells give pages over [0,9), [9,18) and
				// [18,20), which matches the nine-slot assumption in getItemIndex.
				if (i % 9 == 0) {
					ListPan listpan = new ListPan(houseitems, getWidth(),
							getHeight(), i / 9 * 9, Math.min(
									(i / 9 + 1) * 9, houseitems.length), id);
					page.addPage(null, listpan);
					id++;
					pans.add(listpan);
				}
			}
			for (HouseItem houseItem : houseitems) {
				houseItem.setAction();
			}
		}
		addActor(page);

		setListener();
		// The first text is zero-based; act rewrites it one-based each frame, with at least 1
		// page.
		txtNum = CommonUtils
				.getTextBitmap(page.curPageIndex + "/"
						+ Math.max(page.pages.size, 1), Color.WHITE, 1f);
		txtNum.setAlignment(5);
		addActor(txtNum);
		txtNum.setWidth(200);
		txtNum.setPosition(getWidth() / 2, getHeight() - 32, Align.center);
		txtNum.moveBy(200, 0);

		page.setBtnsVisibale(false);
		page.setPreNextVisible(false);
		return super.create();
	}

	private void setListener() {
		addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Only a hit on a child of a HouseItem selects, and never while a pan or fling is
				// in progress.
				if (!isPan
						&& event.getTarget().getParent() instanceof HouseItem) {
					HouseItem item = (HouseItem) event.getTarget().getParent();
					selectItem = item;
					switch (mode) {
					case 1:
						checkSingle(item);
						break;
					case 2:
						checkMulti(item);
						break;
					}

					super.clicked(event, x, y);
				}
			}
		});

		addListener(new ActorGestureListener() {

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				isPan = false;
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void fling(InputEvent event, float velocityX,
					float velocityY, int button) {
				isPan = true;
				super.fling(event, velocityX, velocityY, button);
			}

			@Override
			public void pan(InputEvent event, float x, float y, float deltaX,
					float deltaY) {
				isPan = true;
				super.pan(event, x, y, deltaX, deltaY);
			}
		});
	}

	protected void checkMulti(HouseItem item) {
		item.setChecked();
	}

	/**
	 * Checks the given cell and unchecks all other cells, compared with equals.
	 */
	protected void checkSingle(HouseItem item) {
		item.checked();
		for (int i = 0; i < houseitems.length; i++) {
			if (!item.equals(houseitems[i])) {
				houseitems[i].unChecked();
			}
		}

	}

	public void equipSelectItem() {

		if (selectItem != null) {
			selectItem.equipedMe();
			for (int i = 0; i < houseitems.length; i++) {
				houseitems[i].updateEquip();
			}
		}
	}

	/**
	 * Marks the selected cell with coreMe, then calls updateCore on every cell; does nothing if no
	 * cell has been selected.
	 */
	public void coreSelectItem() {

		if (selectItem != null) {
			selectItem.coreMe();
			for (int i = 0; i < houseitems.length; i++) {
				houseitems[i].updateCore();
			}
		}
	}

	public void setMode(int mode) {
		super.setMode(mode);
		if (houseitems != null) {
			for (HouseItem houseItem : houseitems) {
				// Locked or equipped cells are pinned to mode 1 and all cells are unchecked, so
				// switching modes clears the selection.
				if (!houseItem.isLock() && !houseItem.isEquiped()) {
					houseItem.setMode(mode);
					houseItem.unChecked();
				} else {
					houseItem.setMode(1);
					houseItem.unChecked();
				}
			}
		}
	}

	public Array<Item> sell() {
		// Collects only checked cells in mode 2, reusing selectedItems after clearing it.
		selectedItems.clear();
		for (HouseItem houseItem : houseitems) {
			if (houseItem.getMode() == 2 && houseItem.isChecked()) {
				selectedItems.add(houseItem.getItem());
			}
		}
		return selectedItems;
	}

	/**
	 * One page holding cells begin to end-1 in a CheckTable, with a new row every three cells.
	 */
	class ListPan extends WidgetGroup {

		private CheckTable table;

		public ListPan(AbsCheckTableItem[] items, float w, float h,
				int begin, int end, int id) {

			this.setBounds(0, 0, w, h);
			table = new CheckTable();
			table.setMode(1);
			// table must already exist here, because the overridden setName passes the name on to
			// it.
			this.setName(id + "");

			for (int i = begin; i < end; i++) {
				// begin is a multiple of 9, so for the second page rows start at 9, 12 and 15.
				if (i % 3 == 0) {
					table.row();
				}
				this.table.add(items[i]);
			}
			table.layout();
			table.top();
			table.left();

			// Gives every cell 5 units of left and right padding and none above or below.
			for (Cell c : table.getCells()) {
				c.padLeft(5);
				c.padRight(5);
				c.padTop(0);
				c.padBottom(0);
			}

			table.setBounds(0, 0, w, h);
			addActor(table);
			table.setPosition(0, 20);

		}

		/**
		 * 名字同时设置给table
		 */
		@Override
		public void setName(String name) {
			super.setName(name);
			table.setName(this.getName());
		}

	}
}
