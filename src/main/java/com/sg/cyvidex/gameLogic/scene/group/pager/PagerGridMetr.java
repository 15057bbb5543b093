/*
 * Builds a paged grid of HouseItem cells from the user's items of the category in type, twelve
 * cells per page in rows of four. create() loads the items and wraps each in a HouseItem. It then
 * splits the cells into ListPan pages inside a PagePane and adds click and gesture listeners plus
 * a page counter label. A click picks a cell in single or multi mode, setMode decides which cells
 * may be multi-checked, and sell() gathers the multi-checked items. create() must run before act,
 * setMode or sell, because they use the page, label and cells it builds.
 */
package com.sg.cyvidex.gameLogic.scene.group.pager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.PagePane;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.sg.cyvidex.gameLogic.game.GUserData;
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

public class PagerGridMetr extends Pager {

	private HouseItem[] houseitems;
	private int id;
	private List<ListPan> pans = new ArrayList<ListPan>();
	private HouseItem selectItem;
	private Item defaultItem;
	private Label txtNum;
	/**
	 * Set by pan or fling and cleared on touch up, so the click listener skips the click that ends
	 * a swipe.
	 */
	protected boolean isPan;

	public HouseItem getSelectItem() {
		return selectItem;
	}

	public HouseItem[] getHouseitems() {
		return houseitems;
	}

	public void setHouseitems(HouseItem[] houseitems) {
		this.houseitems = houseitems;
	}

	public PagerGridMetr(TextureAtlas atlasui, TextureAtlas atlasicon,
			float w, float h, int type) {
		super(atlasui, atlasicon, w, h, type);
	}

	/**
	 * Needed before create() when type is 4, because createItems casts this item to Equip to get
	 * its experience items.
	 */
	public void setCurItem(Item item) {
		defaultItem = item;
	}

	private void createItems() {
		// Types not listed here leave items as it was.
		switch (type) {
		case 0:
			items = GUserData.getUserData().getBagEquip();
			break;
		case 1:
			items = GUserData.getUserData().getBagExpItem();
			break;
		case 2:
			items = new Array();

			Resource tmpItems[] = GUserData.getUserData().getResources();

			for (Resource resource : tmpItems) {
				items.add(resource);
			}
			break;
		case 3:
			items = GUserData.getUserData().getBag();

			break;
		case 4:
			items = GUserData.getUserData().getBagExp((Equip) this.defaultItem);
			break;
		case 10:
			items = GUserData.getUserData().getBagEquip((byte)0);

			break;
		case 11:
			items = GUserData.getUserData().getBagEquip((byte)1);
			break;
		case 12:
			items = GUserData.getUserData().getBagEquip((byte)2);
			break;
		}

		// One HouseItem per item in the same order, so a cell index is also an index into items.
		houseitems = new HouseItem[items.size];
		for (int i = 0; i < items.size; i++) {
			houseitems[i] = new HouseItem(ATLASUI, ATLASIcon,
					(Item) items.get(i));
			houseitems[i].setMSize();
			houseitems[i].create();
			// Only Equip items carry a lock flag here.
			if (items.get(i) instanceof Equip) {
				houseitems[i].setLock(((Equip) items.get(i)).isLocked());
			}
		}

	}

	@Override
	public void act(float delta) {
		// The page index is shown one-based and the total is at least 1, so an empty bag reads
		// 1/1.
		txtNum.setText(page.curPageIndex + 1 + "/"
				+ Math.max(page.pages.size, 1));
		super.act(delta);
	}

	public Pager create() {
		// clear() drops the children of an earlier build before the pages are rebuilt.
		clear();
		createItems();
		page = new PagePane();
		page.setUseFlipButton(false);
		page.setSize(getWidth(), getHeight());

		for (int i = 0; i < houseitems.length; i++) {
			// A page starts every twelve cells: 30 cells give pages over [0,12), [12,24) and
			// [24,30).
			if (i % 12 == 0) {
				ListPan listpan = new ListPan(houseitems, getWidth(),
						getHeight(), i / 12 * 12, Math.min(
								(i / 12 + 1) * 12, houseitems.length), id);
				page.addPage(null, listpan);
				id++;
				pans.add(listpan);
			}
		}
		for (HouseItem houseItem : houseitems) {
			houseItem.setAction();
		}
		addActor(page);
		page.setCheckBtnsPosition(0, 525);

		setListener();
		// The first text is zero-based, but act replaces it on the first frame.
		txtNum = CommonUtils
				.getTextBitmap(page.curPageIndex + "/"
						+ Math.max(page.pages.size, 1), Color.WHITE, 1f);
		txtNum.setAlignment(5);
		addActor(txtNum);
		txtNum.setWidth(200);
		txtNum.setPosition(getWidth() / 2, getHeight() - 32, Align.center);
		// Centered on the group's width, then shifted 200 to the right.
		txtNum.moveBy(200, 0);

		page.setBtnsVisibale(false);
		page.setPreNextVisible(false);
		return super.create();
	}

	private void setListener() {
		addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// A hit on a cell's child actor has the HouseItem as its parent; hits anywhere
				// else are ignored.
				if (!isPan
						&& event.getTarget().getParent() instanceof HouseItem) {
					HouseItem item = (HouseItem) event.getTarget().getParent();
					selectItem = item;
					// Modes other than 1 and 2 only record selectItem.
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
	 * Checks the given cell and unchecks every other cell, compared with equals.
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
			// After the selected cell is marked equipped, each cell refreshes its equip state.
			for (int i = 0; i < houseitems.length; i++) {
				houseitems[i].updateEquip();
			}
		}
	}

	public void setMode(int mode) {
		super.setMode(mode);
		// Locked or equipped cells are kept in mode 1, so sell(), which takes only checked mode-2
		// cells, never returns them; every cell is unchecked either way.
		for (HouseItem houseItem : houseitems) {
			if (!houseItem.isLock() && !houseItem.isEquiped()) {
				houseItem.setMode(mode);
				houseItem.unChecked();
			} else {
				houseItem.setMode(1);
				houseItem.unChecked();
			}
		}
	}

	public Array<Item> sell() {
		// The same selectedItems array is cleared and refilled, so an array returned by an earlier
		// call changes too.
		selectedItems.clear();
		for (HouseItem houseItem : houseitems) {
			if (houseItem.getMode() == 2 && houseItem.isChecked()) {
				selectedItems.add(houseItem.getItem());
			}
		}
		return selectedItems;
	}

	/**
	 * One page: a CheckTable over three stacked background images, holding cells begin to end-1 in
	 * rows of four.
	 */
	class ListPan extends WidgetGroup {

		private CheckTable table;

		public ListPan(AbsCheckTableItem[] items, float w, float h,
				int begin, int end, int id) {

			this.setBounds(0, 0, w, h);

			String[] strs = { "69", "67",
					"68" };
			table = new CheckTable();
			table.setMode(1);
			Actor[] imgbgs = new Actor[3];
			int i;
			for (i = 0; i < imgbgs.length; i++) {
				imgbgs[i] = new Image(ATLASUI.findRegion(strs[i]));
				table.addActor(imgbgs[i]);
				// The backgrounds sit at y 0, 160 and 320.
				imgbgs[i].setY(i * 160);
			}

			// table is assigned above, so the overridden setName can pass the name on to it.
			this.setName(id + "");

			for (i = begin; i < end; i++) {
				// begin is a multiple of 12, so rows break at the page start: begin 12 gives rows
				// from 12, 16 and 20.
				if (i % 4 == 0) {
					table.row();
				}
				this.table.add(items[i]);
			}
			table.layout();
			table.top();
			table.left();
			CommonUtils.reSizeTabPad(table, -2, -2, 42, 4);

			table.setBounds(0, 0, w, h);
			addActor(table);
			table.setPosition(2, 20);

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
