/*
 * Shows a paged 3×3 grid of the user's upgradeable equipment or bag cores as HouseItem cells, and
 * keeps track of which cells are checked. create() loads the items chosen by type, splits them
 * into pages of nine on a looping PagePane, and attaches the click and gesture listeners. Clicks,
 * or calls to selectItem, pass the cell to single or multi checking depending on mode. setMode and
 * sell then work together to decide which checked cells count as chosen.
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
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.teach.UITeach;
import com.sg.cyvidex.gameLogic.scene.group.widget.AbsCheckTableItem;
import com.sg.cyvidex.gameLogic.scene.group.widget.CheckTable;
import com.sg.cyvidex.gameLogic.scene.group.widget.HouseItem;

import java.util.ArrayList;
import java.util.List;
import com.badlogic.gdx.utils.Align;

public class PagerGridSelect extends Pager {
	/**
	 * Page panels from create, in page order; create adds to this list without clearing it first.
	 */
	private List<ListPan> pans = new ArrayList<PagerGridSelect.ListPan>();
	private HouseItem[] houseitems;
	private HouseItem selectItem;
	private int id;
	private Label txtNum;

	/**
	 * Holds one extra HouseItem built from the third item (index 2); the slot stays null when
	 * there are fewer than three items.
	 */
	private HouseItem[] tempitem1;

	public HouseItem[] getTempitem1() {
		return tempitem1;
	}

	public HouseItem getSelectItem() {
		return selectItem;
	}

	public HouseItem[] getHouseitems() {
		return houseitems;
	}

	public void setHouseitems(HouseItem[] houseitems) {
		this.houseitems = houseitems;
	}

	public PagerGridSelect(TextureAtlas ATLASUI, TextureAtlas ATLASIcon, float w, float h, int type) {
		super(ATLASUI, ATLASIcon, w, h, type);
	}

	/**
	 * Reads items from user data by type. Type 0 reads a different upgrade list until teach step
	 * 11 has been done. For any other type, items keeps whatever value it already had.
	 */
	private void createItems() {
		if ((type == 0) && !UITeach.hasTeach(11)) {
			items = GUserData.getUserData().getUpgradeEquip2();
		} else if (type == 0 || type == 1) {
			items = GUserData.getUserData().getUpgradeEquip();
		} else if (type == 13 || type == 14) {
			items = GUserData.getUserData().getBagCore();
		}

		tempitem1 = new HouseItem[1];
		houseitems = new HouseItem[items.size];
		for (int i = 0; i < items.size; i++) {
			houseitems[i] = new HouseItem(ATLASUI, ATLASIcon, (Item) items.get(i));
			houseitems[i].create();
			if (i == 2) {
				tempitem1[0] = new HouseItem(ATLASUI, ATLASIcon, (Item) items.get(i));
				tempitem1[0].create();
			}
			// Types 1 and 14 show the upgrade marker; the cell's lock follows the item's own
			// locked flag.
			if (items.get(i) instanceof Equip) {
				if (type == 1 || type == 14) {
					((Equip.EquipIcon) houseitems[i].getIcon()).showUpgrade(true);
				}
				((HouseItem) houseitems[i]).setLock(((Equip) items.get(i)).isLocked());
			}

			if (items.get(i) instanceof Core) {
				if (type == 1 || type == 14) {
					((Core.CoreIcon) houseitems[i].getIcon()).showUpgrade(true);
				}
				((HouseItem) houseitems[i]).setLock(((Core) items.get(i)).isLocked());
			}
		}
	}

	@Override
	public void act(float delta) {
		// Rewrites the counter every frame as one-based "current/total". The total is at least 1,
		// so an empty grid shows "1/1".
		txtNum.setText((page.curPageIndex + 1) + "/" + Math.max(page.pages.size, 1));
		super.act(delta);
	}

	@Override
	public Pager create() {
		// Removes any earlier children so that calling create again rebuilds the grid from the
		// latest user data.
		clear();
		createItems();
		page = new PagePane();
		page.setLoop(true);
		page.setUseFlipButton(false);
		page.setSize(getWidth(), getHeight());

		// one page per nine items
		for (int i = 0; i < houseitems.length; i++) {
			// Only the first index of each group of nine starts a page. For example, 20 items give
			// the ranges [0,9), [9,18) and [18,20).
			if (i % 9 == 0) {
				ListPan listpan = new ListPan(houseitems, getWidth(), getHeight(), (i / 9) * 9, Math.min(((i / 9) + 1) * 9, houseitems.length), id);
				page.addPage(null, listpan);
				id++;
				pans.add(listpan);
			}
		}
		for (HouseItem houseItem : houseitems) {
			houseItem.setAction();
		}
		addActor(page);
		setListener();

		// Only this initial text uses the zero-based index; act replaces it on the next frame.
		txtNum = CommonUtils.getTextBitmap((page.curPageIndex) + "/" + Math.max(page.pages.size, 1), Color.WHITE, 1);
		txtNum.setAlignment(5);
		addActor(txtNum);
		txtNum.setWidth(200);
		txtNum.setPosition(getWidth() / 2, 9, Align.center);
		page.setBtnsVisibale(false);
		page.setPreNextVisible(false);
		return super.create();
	}

	/**
	 * Selects a cell from code the same way a click would, without checking isPan; the index must
	 * be inside houseitems.
	 */
	public void selectItem(final int index) {
		HouseItem item = houseitems[index];
		selectItem = item;
		switch (mode) {
		case 1:
			checkSingle(item);
			break;
		case 2:
			checkMulti(item);
			break;
		default:
			break;
		}
	}

	private void setListener() {
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// A release that ends a pan or fling is not treated as a selection. A click on a
				// child actor of a HouseItem selects that cell.
				if (!isPan) {
					if (event.getTarget().getParent() instanceof HouseItem) {
						HouseItem item = (HouseItem) event.getTarget().getParent();
						selectItem = item;
						switch (mode) {
						case 1:
							checkSingle(item);
							break;
						case 2:
							checkMulti(item);
							break;
						default:
							break;
						}
						super.clicked(event, x, y);
					}
				}
			}
		});
		// This listener is added after the click listener, so touchUp clears isPan only after the
		// click handler has read the flag for the same release.
		addListener(new ActorGestureListener() {
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				isPan = false;
				super.touchUp(event, x, y, pointer, button);
			}

			public void fling(InputEvent event, float velocityX, float velocityY, int button) {
				isPan = true;
				super.fling(event, velocityX, velocityY, button);
			}

			public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
				isPan = true;
				super.pan(event, x, y, deltaX, deltaY);
			}
		});

	}

	protected boolean isPan;

	protected void checkMulti(HouseItem item) {
		item.setChecked();
	}

	/**
	 * Checks the cell and unchecks every other cell, so at most one cell stays checked.
	 */
	protected void checkSingle(HouseItem item) {
		item.checked();
		for (int i = 0; i < houseitems.length; i++) {
			if (!item.equals(houseitems[i])) {
				houseitems[i].unChecked();
			}
		}
	}

	/**
	 * After the selected item is equipped, every cell refreshes its equipped state, not only the
	 * one that changed.
	 */
	public void equipSelectItem() {
		if (selectItem != null) {
			selectItem.equipedMe();
			for (int i = 0; i < houseitems.length; i++) {
				houseitems[i].updateEquip();
			}
		}
	}

	class ListPan extends WidgetGroup {
		private com.sg.cyvidex.gameLogic.scene.group.widget.CheckTable table;

		public ListPan(AbsCheckTableItem[] items, float w, float h, int begin, int end, int id) {
			setBounds(0, 0, w, h);
			table = new CheckTable();
			table.setMode(1);
			setName(id + "");
			for (int i = begin; i < end; i++) {
				// Each page begins on a multiple of nine, so the absolute index modulo 3 starts a
				// new row every three cells, which gives three rows of three.
				if (i % 3 == 0) {
					table.row();
				}
				table.add(items[i]);
			}
			table.layout();
			table.top();
			table.left();
			for (Cell cell : table.getCells()) {
				cell.pad(5);
			}
			table.setBounds(0, 0, w, h);
			addActor(table);
			table.setPosition(0, 20);
		}

		@Override
		public void setName(String name) {
			super.setName(name);
			table.setName(getName());
		}
	}

	@Override
	public void setMode(int mode) {
		super.setMode(mode);
		for (HouseItem houseItem : houseitems) {
			// Locked or equipped cells are held at mode 1. Because sell only collects mode-2
			// cells, they can never be returned as chosen.
			if (houseItem.isLock() || houseItem.isEquiped()) {
				houseItem.setMode(1);
			} else {
				houseItem.setMode(mode);
			}

		}
	}

	@Override
	public Array<Item> sell() {
		// Rebuilds the list from the current cell states each time it is called, rather than
		// adding to an earlier result.
		selectedItems.clear();
		for (HouseItem houseItem : houseitems) {
			if (houseItem.getMode() == 2 && houseItem.isChecked()) {
				selectedItems.add(houseItem.getItem());
			}
		}
		return selectedItems;
	}
}
