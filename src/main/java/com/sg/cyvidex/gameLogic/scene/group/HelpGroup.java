/*
 * Shows a modal help panel: a dimming mask, a background, a close button, and a Data group that
 * holds a SlidingList with one DataSlidingItem. The item reads txt/help.txt, splits it into pages
 * on "%翻页%" and each page into sections on "%分割线%". It then shows page number index as a stack of
 * labels with divider images. The inner classes share the outer atlas, txt, index and height
 * fields.
 */
package com.sg.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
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

public class HelpGroup extends ManageGroup {

	private Actor mask;
	private TextureAtlas atlas;
	private SimpleButton btn;
	private Image bg;
	private Data list;
	private Label txt;

	public HelpGroup() {

		// The order matters: initUI creates bg, which initPage uses to position the list, and the
		// atlas must be loaded before either.
		initAssets();
		initMask();
		initUI();
		initPage();
	}

	private void initAssets() {

		atlas = GAssetsManager.getTextureAtlas("ui/ui_helpaboutresponse.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_helpaboutresponse.pack");
		
	}

	private void initMask() {

		mask = CommonUtils.createImgMask(0.7f);
		addActor(mask);
		CommonUtils.fullScreen(mask);
	}

	private void initPage() {
		list = new Data();
		CoordTools.locateTo(bg, list, 0, -80);
		addActor(list);
	}

	private void initUI() {
		bg = new Image(atlas.findRegion("01"));
		addActor(bg);
		CoordTools.center(bg);

		btn = new SimpleButton(atlas.findRegion("14")).create().addListener(new BtnClickAdapter() {
			@Override
			public void onClick(InputEvent event) {
				remove();
				super.onClick(event);
			}
		});
		addActor(btn);
		CoordTools.MarginTopTo(bg, btn, 58);
		CoordTools.MarginRightTo(bg, btn, -58);
		// After the top and right margins are applied, the close button is moved up another 100
		// units.
		btn.moveBy(0, 100);
	}

	/**
	 * 本list用于帮助界面，只允许加入一个单项。
     */
	class Data extends ManageGroup {
		ArrayList<SlidingList.SlidingItem> items = new ArrayList<>();

		public Data() {
			initList();
		}

		private SlidingList list;

		private void initList() {

			// height is the outer field; Java runs field initializers before the constructor body,
			// so it is already 630 here even though it is declared below.
			setBounds(0, 0, GMain.gameWidth(), height - CommonUtils.getScreenDelta());
			items.clear();

			DataSlidingItem tmp = new DataSlidingItem();
			items.add(tmp);

			if (list != null)
				list.remove();

			// The list is sized 600 wide and height - 80 - screen delta tall, e.g. 550 when the
			// delta is 0.
			list = new SlidingList(600, height - 80 - CommonUtils.getScreenDelta(), -8, items);
			// Each item is given a reference to the list only after the list has been built.
			for(SlidingList.SlidingItem item : items){
				((DataSlidingItem)item).setParent(list);
            }
			list.setX(-150);
			list.setY(130);
			addActor(list);
		}

	}

	class DataSlidingItem extends SlidingList.SlidingItem {

		private SlidingList list;

		//	-------------------------- 数据内容
		/**
		 * 内容的相对地址
		 */
		private String path;
		private String[][] strs;

		public String getPath() {
			return path;
		}

		public void setPath(String path) {
			this.path = path;
		}

		public String[][] getStrs() {
			return strs;
		}

		public void setParent(SlidingList slidingList) {
			this.list = slidingList;
		}

		public DataSlidingItem() {
			// The item has a fixed size of 200 by 2100, whatever the text length.
			setBounds(0, 0, 200, 2100);
			
			path = "txt/help.txt";
			// For example, "A%分割线%B%翻页%C" becomes two pages: {"A","B"} and {"C"}.
			String[] tmp = GAssetManagerImpl.reolver.resolve(path).readString("utf-8").split("%翻页%");

			strs = new String[tmp.length][];
			for (int i = 0; i < tmp.length; i++) {
				strs[i] = tmp[i].split("%分割线%");
			}

			updateContent();
		}

		private void updateContent() {
			clear();
			// index is the outer field (0), so the first page is shown; this local strs hides the
			// field with the same name.
			String[] strs = getStrs()[index];

			Actor before = null;
			for (int i = 0; i < strs.length; ++i) {
				txt = CommonUtils.getTextBitmap(strs[i], Color.WHITE, 0.91f);
				addActor(txt);
				txt.setWidth(380);
				txt.setAlignment(10);
				float y;
				if (before == null) {
					y = 0;
				} else {
					// Each label starts above the previous one with a 10-unit gap, e.g. a label at
					// y 10 with height 40 puts the next one at 60.
					y = before.getY() + before.getHeight();
				}
				txt.setY(y + 10);
				txt.layout();
				// This condition is true unless the page has exactly one section. When true, a
				// divider is placed 20 units above the current label's y plus its height.
				if (i != 0 | i != strs.length - 1) {
					Image line = new Image(atlas.findRegion("3"));
					addActor(line);
					line.setPosition(34, y + txt.getHeight() + 20);
				}
				before = txt;
			}

		}
	}

	/**
	 * 当前显示的页序号
	 */
	private int index = 0;
	/**
	 * Used for both the Data bounds and the SlidingList height.
	 */
	private float height = 630;
}
