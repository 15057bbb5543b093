/*
 * Shows a paged notice read from a text asset: Data splits the file into pages and each page into
 * sections, and the group draws one page at a time over a dimmed full-screen mask. The
 * constructor's call order matters, because initPage reads data and bg, and initUI needs the atlas
 * loaded by initAssets. Each page is a SinglePage that wraps one reused DataSlidingItem in a
 * SlidingList, and the outer fields index, tmp, len and txt are shared with these inner classes.
 * The button moves index forward and rebuilds the page, and on the last page it removes the whole
 * group.
 */
package com.sg.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.util.GAssetManagerImpl;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.CoordTools;
import com.sg.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.sg.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.sg.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.sg.cyvidex.gameLogic.scene.group.widget.SlidingList;

import java.util.ArrayList;
import com.badlogic.gdx.utils.Align;

public class BroadcastGroup extends ManageGroup {

	private TextureAtlas atlas;
	private Image bg;
	private SimpleButton btn;
	/**
	 * Base height for SinglePage and its SlidingList, both reduced by
	 * CommonUtils.getScreenDelta().
	 */
	private float height = 630;
	private SinglePage list;
	private int index;
	private Data data;
	private Group content;
	private Actor mask;
	/**
	 * Static, so the flag outlives any one instance; it is only read and written through the two
	 * accessors below.
	 */
	private static boolean isFirst = true;

	public static boolean isFirst() {
		return isFirst;
	}

	public static void setFirst(boolean isFirst) {
		BroadcastGroup.isFirst = isFirst;
	}

	class Data {
		private String path = "daydayup_notice/notice.txt";

		public String getPath() {
			return path;
		}

		public void setPath(String path) {
			this.path = path;
		}

		private String[][] strs;

		public String[][] getStrs() {
			return strs;
		}

		public Data() {
			// Pages are split on the page marker and each page on the divider marker, so
			// "A%分割线%B%翻页%C" gives {{"A","B"},{"C"}}.
			String[] tmp = GAssetManagerImpl.reolver.resolve(path)
					.readString("utf-8").split("%翻页%");
			strs = new String[tmp.length][];
			for (int i = 0; i < tmp.length; i++) {
				strs[i] = tmp[i].split("%分割线%");
			}
		}

	}

	private void initData() {
		data = new Data();
	}

	public BroadcastGroup() {
		initData();
		initAssets();
		initMask();
		initUI();
		initPage();
	}

	private void initAssets() {
		atlas = GAssetsManager.getTextureAtlas("ui/ui_notice.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_notice.pack");
	}

	private void initPage() {
		if (list != null)
			list = null;
		// Built from the whole table; the page it shows comes from the shared index field.
		list = new SinglePage(data.strs);
		CoordTools.locateTo(bg, list, 0, -80);
		addActor(list);
	}

	/**
	 * The mask is added before any other actor, so it is drawn beneath the panel, button and text.
	 */
	private void initMask() {
		mask = CommonUtils.createImgMask(0.7f);
		addActor(mask);
		CommonUtils.fullScreen(mask);
	}

	private Label txt;
	/**
	 * A single item reused for every page, so its children are rebuilt in place instead of a new
	 * item being made per page.
	 */
	private DataSlidingItem tmp;
	/**
	 * Total preferred height of the current page's labels, written by updateContent and used as
	 * the item's height.
	 */
	float len;

	private void initUI() {
		bg = new Image(atlas.findRegion("2"));
		addActor(bg);
		CoordTools.center(bg);
		content = new Group();
		addActor(content);
		content.setBounds(0, 0, 380, 480);
		CoordTools.centerTo(bg, content);

		btn = new SimpleButton(atlas.findRegion("1")).create().addListener(
				new BtnClickAdapter() {
					@Override
					public void onClick(InputEvent event) {
						// Advances while a later page exists; with three pages, clicks move index
						// 0 to 1 to 2, and the third click removes the group.
						if (index < data.getStrs().length - 1) {
							index++;
							initPage();
							setBounds(0,0,200f,len);
						} else
							remove();
						super.onClick(event);
					}
				});
		content.moveBy(0, -22);
		addActor(btn);
		CoordTools.centerTo(bg, btn);
		btn.moveBy(0, 230);
		Label tip = CommonUtils.getTextBitmap("提示：游戏数据将于每天凌晨三点更新",
				Color.CYAN, 0.8f);
		addActor(tip);
		// 10 is Align.top | Align.left in libGDX.
		tip.setAlignment(10);
		tip.setPosition(GMain.gameWidth() / 2 + 30, 675, Align.center);
		CoordTools.MarginBottomTo(btn, tip, 20);
	}

	class SinglePage extends ManageGroup {

		private SlidingList list;
		ArrayList<SlidingList.SlidingItem> items = new ArrayList<SlidingList.SlidingItem>();

		public SinglePage(String[][] strs) {
			initList(strs);
		}

		private void initList(String[][] strs) {
			setBounds(0, 0, GMain.gameWidth(), height - CommonUtils
					.getScreenDelta());
			items.clear();
			if (tmp != null) {
				tmp.setText(strs, index);
			} else
				tmp = new DataSlidingItem(strs, index);
			items.add(tmp);
			// Drops any earlier list before a new one is built from the refreshed items.
			if (list != null)
				list.remove();
			list = new SlidingList(600, height - 180 - CommonUtils
					.getScreenDelta(), -8, items);
			for (SlidingList.SlidingItem item : items) {
				((DataSlidingItem) item).setParent(list);
			}
			list.setX(-150);
			list.setY(130);
			addActor(list);
		}

	}

	class DataSlidingItem extends SlidingList.SlidingItem {
		private SlidingList list;

		public void setStrs(String[][] strs) {
			this.strs = strs;
		}

		private String path;

		public String getPath() {
			return path;
		}

		public void setPath(String path) {
			this.path = path;
		}

		private String[][] strs;

		public String[][] getStrs() {
			return strs;
		}

		public void setParent(SlidingList l) {
			list = l;
		}

		public DataSlidingItem(String[][] strs, int index) {
			setText(strs, index);
		}

		public void setText(String[][] strs, int index) {
			setStrs(strs);
			updateContent(index);
			// Sizes the item to the text just laid out, using the len that updateContent summed.
			setBounds(0, 0, 200f, len);
		}

		private void updateContent(int index) {
			// Clears the previous page's labels and divider images, because the same item is
			// reused for every page.
			clear();
			Actor before = null;
			String[] tmp = getStrs()[index];
			txt = null;
			float y;
			len=0;
			for (int i = 0; i < tmp.length; i++) {
				txt = CommonUtils.getTextBitmap(tmp[i], Color.WHITE,
						0.91f);
				addActor(txt);
				txt.setWidth(380);
				txt.setAlignment(10);
				// Each label starts 10 units above the top of the one before; with label heights
				// 30 and 40 the first sits at y=10 and the second at y=50.
				if (before == null)
					y = 0;
				else
					y = before.getY() + before.getHeight();
				txt.setY(10+y);
				txt.layout();

				if (i != 0 | i != tmp.length - 1) {
					Image line = new Image(atlas.findRegion("3"));
					addActor(line);
					line.setPosition(34, txt.getHeight() + y + 20);
				}
				before = txt;
				// Preferred heights are summed without the 10-unit gaps, so len covers the text
				// alone.
				len+=txt.getPrefHeight();
			}

		}
	}

}
