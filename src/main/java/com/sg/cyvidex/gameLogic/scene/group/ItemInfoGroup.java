/*
 * Builds a full-screen popup panel that shows the details of one game item. The constructor loads
 * the panel's texture atlas, and create() then adds a dimming mask and a close button and picks a
 * layout by the item's type code: equipment, core, resource or any other item. The equipment and
 * core layouts add lock and unlock buttons that send a protect request and, on a 200 reply, update
 * this panel and the HouseItem it was built from. The resource layout lists ranks, with buttons
 * that jump to rank selection. Call create() after construction; setAction() and setOutAction()
 * fade the panel in and out.
 */
package com.sg.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.quaroro.NetUtil;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.gameLogic.game.item.Core;
import com.sg.cyvidex.gameLogic.game.item.Equip;
import com.sg.cyvidex.gameLogic.game.item.Icon;
import com.sg.cyvidex.gameLogic.game.item.Item;
import com.sg.cyvidex.gameLogic.game.item.Resource;
import com.sg.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.sg.cyvidex.gameLogic.scene.frame.BtnClickListener;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.CoordTools;
import com.sg.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.sg.cyvidex.gameLogic.scene.frame.MainUI;
import com.sg.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.sg.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.sg.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.sg.cyvidex.gameLogic.scene.group.widget.HouseItem;

import java.util.ArrayList;
import com.badlogic.gdx.utils.Align;

public class ItemInfoGroup extends ManageGroup{
	private Item item;
	private TextureAtlas ATLAS;
	private Label power;
	private Icon icon;
	private Label title;
	private Label type;
	private Label level;
	/**
	 * Offset added to the y of most text rows, so it shifts them all by the same amount.
	 */
	private int addY = -2;
	private Label fenshu;
	private Label skill;
	private Label intro;
	private SimpleButton closeBtn;
	private Actor mask;
	private SimpleButton btnLock;
	private SimpleButton btnUnLock;
	private Image imgLock;
	private Image imgBg;
	/**
	 * Stays null when the panel is built from a plain Item; the lock and unlock buttons are then
	 * never added, and their handlers only show a toast.
	 */
	private HouseItem houseItem;
	public ItemInfoGroup(Item item) {
		this.item = item;
		initRes();
	}
	
	/**
	 * Keeps the HouseItem so that a lock change can be written back to it and its view refreshed.
	 */
	public ItemInfoGroup(HouseItem item) {
		this.houseItem =item;
		this.item = item.getItem();
		initRes();
	}
	/**
	 * Every layout reads ATLAS, so this must run before create(). The atlas is also registered to
	 * be disposed when the scene ends.
	 */
	private void initRes(){
		ATLAS = GAssetsManager.getTextureAtlas("ui/ui_iteminfo.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_iteminfo.pack");
	}
	/**
	 * Both the mask and the close button fade the panel out and remove it. closeBtn is built
	 * before the layout is chosen because each layout method positions it.
	 */
	public ItemInfoGroup create() {
		CommonUtils.fullScreen(this);
		mask = CommonUtils.createImgMask(0.8f);
		CommonUtils.fullScreen(mask);
		this.addActor(mask);
		mask.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				setOutAction();
				super.clicked(event, x, y);
			}
		});
		closeBtn = new SimpleButton(ATLAS.findRegion("001")).setListener(new BtnClickListener() {
			@Override
			public void onUp(InputEvent event) {
			}
			@Override
			public void onDown(InputEvent event) {
			}
			@Override
			public void onClick(InputEvent event) {
				setOutAction();
			}
		}).create();
		// Type code 0 maps to Equip, 8 to Core and 2 to Resource, and each cast assumes the item
		// is of that class. Every other code uses the generic layout.
		if(item.getItemType()==0){
			create((Equip)item);
		}else if (item.getItemType()==8) {
			create((Core)item);
		}else if (item.getItemType()==2) {
			create((Resource)item);
		}else {
			create(item);
		}
		// closeBtn is added after the layout's actors, so it is drawn above the background.
		addActor(closeBtn);
		return this;
	}
	
	/**
	 * Lays out equipment on background region "16": the icon inset 40 from the left and 60 from
	 * the top, the title to its right, then type, level as current/max, power, score percent,
	 * skill and info text, each placed at a fixed offset on the background.
	 */
	private void create(Equip equip){
		imgBg = new Image(ATLAS.findRegion("16"));
		CoordTools.centerTo(this, imgBg);
		addActor(imgBg);
		
		icon = equip.getIconCopy('L');
		addActor(icon);
		CoordTools.MarginInnerLeftTo(imgBg, icon, 40);
		CoordTools.MarginInnerTopTo(imgBg, icon, 60);
		
		title = CommonUtils.getTextBitmap(item.getName(), Color.GREEN, 1f);
		CoordTools.MarginRightTo(icon, title, 23);
		CoordTools.MarginInnerTopTo(icon, title, 5);
		addActor(title);
		
		type = CommonUtils.getTextBitmap(equip.getTypeName(), Color.YELLOW, 0.9f);
		CoordTools.locateTo(imgBg, type, 224, addY+114);
		addActor(type);
		
		level = CommonUtils.getTextBitmap(equip.getLevel()+"/"+equip.getLevelMax(), Color.WHITE, 0.9f);
		CoordTools.locateTo(imgBg, level, 224, addY+144);
		addActor(level);
		power = CommonUtils.getTextBitmap(""+equip.getPower(), Color.WHITE, .9f);
		CoordTools.locateTo(imgBg,power , 98, addY+197);
		addActor(power);
		
		fenshu = CommonUtils.getTextBitmap(equip.getScorePer()+"%",Color.WHITE, .9f);
		CoordTools.locateTo(imgBg, fenshu,297,addY+197);
		addActor(fenshu);
		
		skill = CommonUtils.getTextBitmap(""+equip.getSkillWithLv(),Color.WHITE, .9f);
		CoordTools.locateTo(imgBg, skill, 101, addY+228);
		addActor(skill);
		
		intro = CommonUtils.getTextBitmap(""+equip.getInfo(),Color.WHITE, .9f);
		// Gives the info text a fixed 300 by 90 box to align within.
		intro.setBounds(0, 0, 300, 90);
		// top-left alignment
		intro.setAlignment(10);
		CoordTools.locateTo(imgBg, intro, 45, 308);
		addActor(intro);
		
		imgLock = new Image(ATLAS.findRegion("8"));
		addActor(imgLock);
		// Centers the lock mark at a point 10 right of and 10 above the icon's position.
		imgLock.setPosition(icon.getX()+10, icon.getY()+10, Align.center);
		
		// Lock button with region "9", showing "10" while pressed.
		btnLock = new SimpleButton(ATLAS.findRegion("9"))
				.setMode(1)
				.setDownImage(ATLAS.findRegion("10"))
				.setListener(new BtnClickAdapter(){
					@Override
					public void onClick(InputEvent event) {
						// Without a HouseItem the change could not be reflected in the house list,
						// so only a toast is shown and nothing is sent.
						if (houseItem==null) {
							CommonUtils.toast("设置无效！", Color.WHITE, 1f);
							return;
						}
						NetUtil.Request request = new NetUtil.Request();
						// Sends the equipment's flag with true to ask for protection.
						request.equipmentProtect(((Equip)item).getFlag(), true);
						request.addListener(new NetUtil.RequestListener(){
							@Override
							public void response(int statusCode) {
								// Only a 200 answer changes the lock. The panel, the HouseItem flag
								// and its lock view are then updated together here.
								if (statusCode != 200) {
									return;
								}
								lock();
								CommonUtils.toast("装备已锁定", Color.WHITE, 1f);
								houseItem.setLock(true);
								houseItem.updateLock();
								super.response(statusCode);
							}
						});
					}
				}).create();
		// Mirror of the lock button: it sends false, and on a 200 reply it calls unlock() and
		// clears the HouseItem's lock.
		btnUnLock = new SimpleButton(ATLAS.findRegion("11"))
				.setMode(1)
				.setDownImage(ATLAS.findRegion("12"))
				.setListener(new BtnClickListener(){
					@Override
					public void onUp(InputEvent event) {
					}
					@Override
					public void onDown(InputEvent event) {
					}
					@Override
					public void onClick(InputEvent event) {
						if (houseItem==null) {
							CommonUtils.toast("设置无效！", Color.WHITE, 1f);
							return;
						}
						NetUtil.Request request = new NetUtil.Request();
						request.equipmentProtect(((Equip)item).getFlag(), false);
						request.addListener(new NetUtil.RequestListener(){
							@Override
							public void response(int statusCode) {
								if (statusCode != 200) {
									return;
								}
								unlock();
								CommonUtils.toast("装备已解锁", Color.WHITE, 1f);
								houseItem.setLock(false);
								houseItem.updateLock();
								super.response(statusCode);
							}
						});
					}
				}).create();
		// Both buttons are positioned below even when they are not added.
		if (houseItem!=null) {
			addActor(btnLock);
			addActor(btnUnLock);
		}
		
		// Both buttons are centered on the background 30 from its bottom, so they overlap and
		// lock()/unlock() show only one of them.
		CoordTools.centerTo(imgBg, btnLock);
		CoordTools.centerTo(imgBg, btnUnLock);
		CoordTools.MarginInnerBottomTo(imgBg, btnLock,30);
		CoordTools.MarginInnerBottomTo(imgBg, btnUnLock,30);
		// Sets the starting state from the item itself, so the lock mark and the button that is
		// shown match it.
		if (equip.isLocked()){
			lock();
		}else {
			unlock();
		}
		CoordTools.locateTo(imgBg, closeBtn, 315,17);
	}
	
	/**
	 * Same layout as the equipment one but with no skill row. On a successful lock change it
	 * refreshes the HouseItem through updateCoreLock instead of updateLock.
	 */
	private void create(Core core){
		imgBg = new Image(ATLAS.findRegion("16"));
		CoordTools.centerTo(this, imgBg);
		addActor(imgBg);
		
		icon = core.getIconCopy('L');
		addActor(icon);
		CoordTools.MarginInnerLeftTo(imgBg, icon, 40);
		CoordTools.MarginInnerTopTo(imgBg, icon, 60);
		
		title = CommonUtils.getTextBitmap(item.getName(), Color.GREEN, 1f);
		CoordTools.MarginRightTo(icon, title, 23);
		CoordTools.MarginInnerTopTo(icon, title, 5);
		addActor(title);
		
		type = CommonUtils.getTextBitmap(core.getTypeName(), Color.YELLOW, 0.9f);
		CoordTools.locateTo(imgBg, type, 224, addY+114);
		addActor(type);
		
		level = CommonUtils.getTextBitmap(core.getLevel()+"/"+core.getLevelMax(), Color.WHITE, 0.9f);
		CoordTools.locateTo(imgBg, level, 224, addY+144);
		addActor(level);
		power = CommonUtils.getTextBitmap(""+core.getPower(), Color.WHITE, .9f);
		CoordTools.locateTo(imgBg,power , 98, addY+197);
		addActor(power);
		
		fenshu = CommonUtils.getTextBitmap(core.getScorePer()+"%",Color.WHITE, .9f);
		CoordTools.locateTo(imgBg, fenshu,297,addY+197);
		addActor(fenshu);
		
		intro = CommonUtils.getTextBitmap(""+core.getInfo(),Color.WHITE, .9f);
		intro.setBounds(0, 0, 300, 90);
		// top-left alignment
		intro.setAlignment(10);
		CoordTools.locateTo(imgBg, intro, 45, 308);
		addActor(intro);
		
		imgLock = new Image(ATLAS.findRegion("8"));
		addActor(imgLock);
		imgLock.setPosition(icon.getX()+10, icon.getY()+10, Align.center);
		
		btnLock = new SimpleButton(ATLAS.findRegion("9"))
				.setMode(1)
				.setDownImage(ATLAS.findRegion("10"))
				.setListener(new BtnClickAdapter(){
					@Override
					public void onClick(InputEvent event) {
						if (houseItem==null) {
							CommonUtils.toast("设置无效！", Color.WHITE, 1f);
							return;
						}
						NetUtil.Request request = new NetUtil.Request();
						// Casts to Core, so the request carries the core's flag.
						request.equipmentProtect(((Core)item).getFlag(), true);
						request.addListener(new NetUtil.RequestListener(){
							@Override
							public void response(int statusCode) {
								if (statusCode != 200) {
									return;
								}
								lock();
								CommonUtils.toast("装备已锁定", Color.WHITE, 1f);
								houseItem.setLock(true);
								houseItem.updateCoreLock();
								super.response(statusCode);
							}
						});
					}
				}).create();
		btnUnLock = new SimpleButton(ATLAS.findRegion("11"))
				.setMode(1)
				.setDownImage(ATLAS.findRegion("12"))
				.setListener(new BtnClickListener(){
					@Override
					public void onUp(InputEvent event) {
					}
					@Override
					public void onDown(InputEvent event) {
					}
					@Override
					public void onClick(InputEvent event) {
						if (houseItem==null) {
							CommonUtils.toast("设置无效！", Color.WHITE, 1f);
							return;
						}
						NetUtil.Request request = new NetUtil.Request();
						request.equipmentProtect(((Core)item).getFlag(), false);
						request.addListener(new NetUtil.RequestListener(){
							@Override
							public void response(int statusCode) {
								if (statusCode != 200) {
									return;
								}
								unlock();
								CommonUtils.toast("装备已解锁", Color.WHITE, 1f);
								houseItem.setLock(false);
								houseItem.updateCoreLock();
								super.response(statusCode);
							}
						});
					}
				}).create();
		if (houseItem!=null) {
			addActor(btnLock);
			addActor(btnUnLock);
		}
		
		CoordTools.centerTo(imgBg, btnLock);
		CoordTools.centerTo(imgBg, btnUnLock);
		CoordTools.MarginInnerBottomTo(imgBg, btnLock,30);
		CoordTools.MarginInnerBottomTo(imgBg, btnUnLock,30);
		if (core.isLocked()){
			lock();
		}else {
			unlock();
		}
		CoordTools.locateTo(imgBg, closeBtn, 315,17);
	}
	
	/**
	 * Shows the lock button and hides the lock mark and the unlock button. It reads fields set
	 * only by the equipment and core layouts.
	 */
	protected void unlock(){
		imgLock.setVisible(false);
		btnUnLock.setVisible(false);
		btnLock.setVisible(true);
	}
	/**
	 * Locked state: the mark and the unlock button are visible and the lock button is hidden.
	 */
	protected void lock(){
		imgLock.setVisible(true);
		btnUnLock.setVisible(true);
		btnLock.setVisible(false);
	}
	
	/**
	 * Generic layout on background region "17", with no lock controls. The type label comes from
	 * the switch below rather than from the item.
	 */
	private void create(Item pitem){
		imgBg = new Image(ATLAS.findRegion("17"));
		CoordTools.centerTo(this, imgBg);
		this.addActor(imgBg);
		CoordTools.locateTo(imgBg, closeBtn, 315,22);
		
		icon  = pitem.getIconCopy('L');
		addActor(icon);
		CoordTools.locateTo(imgBg, icon, 40,77);
		
		title = CommonUtils.getTextBitmap(item.getName(), Color.GREEN, 1f);
		CoordTools.MarginInnerTopTo(icon, title, 25);
		CoordTools.MarginRightTo(icon, title, 22);
		addActor(title);
		icon.setAutoColor(false);
		String  tp = "";
		// Codes 1 and 4 both map to the same consumable label, and any code not listed gets the
		// "none" label.
		switch (item.getItemType()) {
		case 1:
			tp = "消耗品";
			break;
		case 4:
			tp = "消耗品";
			break;
		case 3:
			tp = "无尽道具";
			break;
		case 5:
			tp = "钥匙";
			break;
		case 10:
			tp = "人物";
			break;
		case 11:
			tp = "头像";
			break;
		case 6:
			tp = "人物碎片";
			break;
		case 7:
			tp = "宝箱";
			break;
		case 12:
			tp = "礼包";
			break;
		default :
			tp = "无";
			break ;
		}
		type = CommonUtils.getTextBitmap(tp, Color.YELLOW, 0.9f);
		CoordTools.locateTo(imgBg, type, 220, addY+138);
		addActor(type);
		
		intro = CommonUtils.getTextBitmap(""+pitem.getInfo(),Color.WHITE, .9f);
		intro.setWidth(193);
		// The info text starts 140 from the background's left, to the right of the icon column.
		CoordTools.locateTo(imgBg, intro, 140, addY+224);
		addActor(intro);
	}
	// Converts half-width characters to their full-width forms
	public  String ToSBC(String input) { 
        // A space becomes U+3000. Each character above ' ' and below DEL, that is '!' through '~',
        // is shifted by 65248: for example 'A' (65) becomes 65313, the full-width A. All other
        // characters are left as they are.
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == ' ') {
                c[i] = '\u3000';
            } else if (c[i] < '\177' && c[i] > ' ') {
                c[i] = (char) (c[i] + 65248);

            }
        }
        return new String(c);
     }
	/**
	 * Resource layout on background region "2". The close button is placed twice, and the second
	 * call sets its final spot.
	 */
	private void create(Resource resource){
		imgBg = new Image(ATLAS.findRegion("2"));
		CoordTools.centerTo(this, imgBg);
		this.addActor(imgBg);
		CoordTools.locateTo(imgBg, closeBtn, 313,14);
		
		icon  = resource.getIconCopy('L');
		addActor(icon);
		CoordTools.MarginInnerLeftTo(imgBg, icon, 36);
		CoordTools.MarginInnerTopTo(imgBg, icon, 56);
		
		title = CommonUtils.getTextBitmap(item.getName(), Color.GREEN, 1f);
		CoordTools.MarginInnerTopTo(icon, title, 25);
		CoordTools.MarginRightTo(icon, title, 25);
		addActor(title);
		
		 type = CommonUtils.getTextBitmap(resource.getTypeName(), Color.YELLOW, 0.9f);
		CoordTools.locateTo(imgBg, type, 220, addY+109);
		addActor(type);
		
		intro = CommonUtils.getTextBitmap(""+resource.getInfo(),Color.WHITE, .9f);
		intro.setWidth(193);
		CoordTools.locateTo(imgBg, intro, 136, addY+196);
		addActor(intro);
		CoordTools.locateTo(imgBg, closeBtn, 312,13);
		
		// One row per rank, 47 apart. For example, the row with index 2 puts its label at y
		// 279+94=373 and centers its button at y 285+94=379. The label shows the rank number after
		// a fixed prefix.
		int[] ranks = resource.getRanks();
		ArrayList<Label> lables = new ArrayList<Label>();
		ArrayList<Actor> btns = new ArrayList<Actor>();
		for (int i = 0; i < ranks.length; i++) {
			Label lable = CommonUtils.getTextBitmap("关卡"+ranks[i], Color.CYAN, 1f);
			Actor btn ;
			// An open rank gets a clickable button named with its rank number, so the click
			// handler can read the number back from the event target. A closed rank gets only a
			// static image with no listener.
			if (CommonUtils.rankisOpen(ranks[i])){
				btn = new SimpleButton(ATLAS.findRegion("5"))
				.create()
				.setListener(new BtnClickAdapter(){
					@Override
					public void onClick(InputEvent event) {
						// Switches the UI to rank selection, passes the rank through the static
						// gotoRank field, then removes this panel at once with no fade.
						int rankNum = CommonUtils.parseIdFromName(event.getTarget());
						UIFrameImpl.me.setUI(MainUI.RANKSELECT);
						RankSelectGroup.gotoRank = rankNum;
						ItemInfoGroup.this.remove();
					}
				});
				btn.setName(""+ranks[i]);
			}else {
				btn = new Image(ATLAS.findRegion("3"));
			}
			lables.add(lable);
			btns.add(btn);
			CoordTools.locateTo(imgBg, lable, 52, i*47+279);
			addActor(lable);

			CoordTools.locateToByCenter(imgBg, btn, 272, i*47+285);
			addActor(btn);
		}
	}
	/**
	 * Sets the panel fully transparent, then fades it to opaque over 0.3 seconds. It returns this
	 * so it can be chained after create().
	 */
	public ItemInfoGroup setAction() {
		CommonUtils.setAlpha(this,0);
		this.addAction(Actions.alpha(1, 0.3f));
		return this;
	}
	/**
	 * Forces the panel opaque, then fades it to transparent over 0.3 seconds and detaches it from
	 * its parent once the fade ends.
	 */
	public void setOutAction() {
		CommonUtils.setAlpha(this,1);
		this.addAction(Actions.sequence(Actions.alpha(0, 0.3f),Actions.removeActor()));
	}
}
