/*
 * Shows a paged 3×3 grid of bag items, picked by type, for choosing material or target items. It
 * works like the upgrade grid but adds a running multi-select list. For several types the item
 * list depends on a reference item, so setCurItem has to be called before create. create builds
 * the pages and listeners. Clicks then go to checkSingle or checkMulti by mode, and checkMulti
 * keeps selectedItems in step with the checked cells and caps its size. sell rebuilds that list
 * from the cells.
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
import com.sg.cyvidex.gameLogic.game.item.Equip;
import com.sg.cyvidex.gameLogic.game.item.Item;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.group.widget.AbsCheckTableItem;
import com.sg.cyvidex.gameLogic.scene.group.widget.CheckTable;
import com.sg.cyvidex.gameLogic.scene.group.widget.HouseItem;

import java.util.ArrayList;
import java.util.List;
import com.badlogic.gdx.utils.Align;

public class PagerGridSelects extends Pager {
	private List<ListPan> pans = new ArrayList<PagerGridSelects.ListPan>();
	private HouseItem[] houseitems;
	private HouseItem selectItem;
	private int id;
	private Label txtNum;

	public HouseItem getSelectItem() {
		return selectItem;
	}

	public HouseItem[] getHouseitems() {
		return houseitems;
	}

	public void setHouseitems(HouseItem[] houseitems) {
		this.houseitems = houseitems;
	}

	public PagerGridSelects(TextureAtlas ATLASUI, TextureAtlas ATLASIcon, float w, float h, int type) {
		super(ATLASUI, ATLASIcon, w, h, type);
	}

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

	/**
	 * Reference item for types 4 to 8 and 13. It is read only by createItems, so setting it after
	 * create has no effect until create runs again.
	 */
	private Item defaultItem;

	public void setCurItem(Item item) {
		defaultItem = item;
	}

	private void createItems() {
		// Types 5 to 8 ask for equipment of quality levels 3, 2, 1 and 0 relative to defaultItem,
		// and types 10 to 12 filter equipment by levels 0 to 2. Type 9 and unlisted types leave
		// items as they were.
		switch (type) {
		case 0:
			items = GUserData.getUserData().getBagEquip();
			break;
		case 1:
			items = GUserData.getUserData().getBagExpItem();
			break;
		case 2:
			items = GUserData.getUserData().getBagExpItem();
			break;
		case 3:
			items = GUserData.getUserData().getBag();
			break;
		case 4:
			items = GUserData.getUserData().getBagExp(defaultItem);
			break;
		case 5:
			items = GUserData.getUserData().getBagQualityEquip(defaultItem, (byte) 3);
			break;
		case 6:
			items = GUserData.getUserData().getBagQualityEquip(defaultItem, (byte) 2);
			break;
		case 7:
			items = GUserData.getUserData().getBagQualityEquip(defaultItem, (byte) 1);
			break;
		case 8:
			items = GUserData.getUserData().getBagQualityEquip(defaultItem, (byte) 0);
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
		case 13:
			items = GUserData.getUserData().getBagCore(defaultItem);
			break;
		default:
			break;
		}
		houseitems = new HouseItem[items.size];
		for (int i = 0; i < items.size; i++) {
			houseitems[i] = new HouseItem(ATLASUI, ATLASIcon, (Item) items.get(i));
			houseitems[i].create();
			// Only equipment gets a lock here. Every cell also shows its experience value.
			if (items.get(i) instanceof Equip) {
				((HouseItem) houseitems[i]).setLock(((Equip) items.get(i)).isLocked());
			}
			((HouseItem) houseitems[i]).showExp(true);
		}
	}

	@Override
	public void act(float delta) {
		// Shows the one-based page number over a total of at least one.
		txtNum.setText((page.curPageIndex + 1) + "/" + Math.max(page.pages.size, 1));
		super.act(delta);
	}

	@Override
	public Pager create() {
		clear();
		createItems();
		page = new PagePane();
		page.setLoop(true);
		page.setUseFlipButton(false);
		page.setSize(getWidth(), getHeight());

		// one page per nine items
		for (int i = 0; i < houseitems.length; i++) {
			// Pages start at indices 0, 9, 18, and so on. For example, 10 items give pages [0,9)
			// and [9,10).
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

		txtNum = CommonUtils.getTextBitmap((page.curPageIndex) + "/" + Math.max(page.pages.size, 1), Color.WHITE, 1);
		txtNum.setAlignment(5);
		addActor(txtNum);
		txtNum.setWidth(200);
		txtNum.setPosition(getWidth() / 2, 9, Align.center);
		page.setBtnsVisibale(false);
		page.setPreNextVisible(false);
		return super.create();
	}

	private void setListener() {
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Skips clicks that end a drag. The target's parent is the HouseItem whose child
				// was hit.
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
		// Added after the click listener, so isPan is reset only once the click handler has
		// already ignored the release that ends a pan or fling.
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

	public void checkMulti(HouseItem item) {
		// New checks are refused once more than five items are listed, so at most six can be
		// chosen. Already-listed items are still let through so they can be unchecked.
		if (selectedItems.size > 5 && !selectedItems.contains(item.getItem(), false))
			return;
		// setChecked toggles the cell, so the state after it decides whether the item is added to
		// the list or removed from it.
		item.setChecked();
		if (item.isChecked()) {
			selectedItems.add(item.getItem());
		} else if (selectedItems.contains(item.getItem(), false)) {
			selectedItems.removeValue(item.getItem(), false);
		}
	}

	/**
	 * Leaves only this cell checked by unchecking all the others.
	 */
	public void checkSingle(HouseItem item) {
		item.checked();
		for (int i = 0; i < houseitems.length; i++) {
			if (!item.equals(houseitems[i])) {
				houseitems[i].unChecked();
			}
		}
	}

	public void equipSelectItem() {
		if (selectItem != null) {
			// Equips the selected item and then refreshes every cell so each one reflects the new
			// equipped state.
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
				// Because begin is a multiple of nine, a new row starts every three cells.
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
			// Raises the grid by 20 above the bottom edge, where the page counter sits at y 9.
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
			// Locked or equipped items are kept in single mode so that sell never collects them.
			if (houseItem.isLock() || houseItem.isEquiped()) {
				houseItem.setMode(1);
			} else {
				houseItem.setMode(mode);
			}

		}
	}

	@Override
	public Array<Item> sell() {
		// Rebuilds the list from checked mode-2 cells only, which throws away entries that
		// checkMulti added while those cells were in another mode.
		selectedItems.clear();
		for (HouseItem houseItem : houseitems) {
			if (houseItem.getMode() == 2 && houseItem.isChecked()) {
				// contains with false compares by equals, so two cells holding equal items add
				// that item only once.
				if (!selectedItems.contains(houseItem.getItem(), false)) {
					selectedItems.add(houseItem.getItem());
				}
			}
		}
		return selectedItems;
	}
}
