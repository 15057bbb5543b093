/*
 * Builds a scene2d scroll list: a content Table of actors is wrapped in a GScrollPane, which sits
 * in an outer Table. That outer table goes into the caller's Group, or into a new Group on the
 * stage's top layer for the popup and positioned variants. Each constructor fills the content
 * table through one of the setContent methods, which lay items out in a single row or a single
 * column and can pad short lists with empty spacer actors up to a minimum count. In the popup
 * variant, arrow buttons send their clicks to onClick, which snaps the horizontal scroll in steps
 * of gap plus 54 pixels.
 */
package com.sg.cyvidex.gameLogic.scene.group.widget;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.scene.frame.BtnClickListener;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.CoordTools;
import com.sg.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.sg.cyvidex.gameLogic.scene.group.RankSelectGroup;

import java.util.ArrayList;

public class ScrollBox implements BtnClickListener{
	/**
	 * Content table inside the scroll pane; onClick counts its children, spacers included, to cap
	 * the forward step.
	 */
	Table table;
	GScrollPane scroll;
	/**
	 * Cell spacing in the popup and positioned variants; onClick adds it to 54 to get its scroll
	 * step.
	 */
	int gap=5;
	SimpleButton btnLeft;
	SimpleButton btnRight;
	/**
	 * Number of cells the forward cap in onClick leaves after the last step; the portrait-flag
	 * constructor also uses it as the column span of the pane cell.
	 */
	int grid=4;
	/**
	 * Step number from the last arrow click, recomputed from the scroll offset on every click.
	 */
	int index;
	private Group _group;
	/**
	 * List length below which setContent adds spacers; zero means no padding.
	 */
	private int _minItems=0;
	
	
	/**
	 * Delegates with no minimum and portrait true, so all items sit in one row that scrolls only
	 * horizontally.
	 */
	public ScrollBox(Group group, Array<Actor> items, float x, float y, float width, float height){
		this(group, items, x, y, width, height, 0, true);
	}
	
	/**
	 * Vertical list: only y scrolling is enabled and setContent gets portrait false, so each item
	 * gets its own row; cells have 2 pixels of padding and 4 of spacing.
	 */
	public ScrollBox(Group group, Array<Actor> items, float x, float y, float width, float height, int minItems) {
		_group = group;
		this._minItems  = minItems;
		
		Table tbs = new Table();
		tbs.debug();
		_group.addActor(tbs);
		
		table = new Table();
		table.setWidth(width);
		table.setHeight(height);
		table.debug();
		scroll = new GScrollPane(table);
		
		
		scroll.setScrollingDisabled(true, false);
		table.pad(2).defaults().expandX().space(4);
		setContent(table, items, false);
		
		tbs.setX(x);
		tbs.setY(y);
		tbs.setWidth(width);
		tbs.setHeight(height);
		tbs.add(scroll).fill().expand().colspan(4);
		
		// Stops every touch-down at the outer table and claims it by returning true, so listeners
		// on ancestors never see touches that land on the list.
		tbs.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) {
				event.stop();
				return true;
			
			}
		});
		
	}
	/**
	 * portrait表示是否水平显示方向
	 * 
	 * @param group
	 * @param items
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 * @param minItems
	 * @param portrait
	 */
	public ScrollBox(Group group, Array<Actor> items, float x, float y, float width, float height, int minItems, boolean portrait) {
		// Same build as above but with no padding or spacing; portrait true allows only horizontal
		// scrolling with all items in one row, and false allows only vertical scrolling with one
		// item per row.
		_group = group;
		this._minItems  = minItems;
		
		Table tbs = new Table();
		tbs.debug();
		_group.addActor(tbs);
		
		table = new Table();
		table.setWidth(width);
		table.setHeight(height);
		table.debug();
		scroll = new GScrollPane(table);
		
		
		// setScrollingDisabled takes the x flag then the y flag, so exactly one axis stays
		// scrollable.
		scroll.setScrollingDisabled(!portrait, portrait);
		table.pad(0).defaults().expandX().space(0);
		setContent(table, items, portrait);
		
		tbs.setX(x);
		tbs.setY(y);
		tbs.setWidth(width);
		tbs.setHeight(height);
		tbs.add(scroll).fill().expand().colspan(grid);
		
		tbs.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) {
				event.stop();
				return true;
			
			}
		});
		
	}
	public Table getTable() {
		return table;
	}
	public boolean isPanning(){
		return scroll.isPanning();
	}
	public void setTable(Table table) {
		this.table = table;
	}
	

	/***
	 * 弹出式滚动框：黑色遮罩、底框、左右箭头按钮和关闭按钮，添加到顶层
	 * @param items
	 * @param width
	 * @param height
	 * @param minItems
	 * @param portrait
	 */
	public ScrollBox(ArrayList<Actor> items, float width, float height, int minItems, boolean portrait){
		
		// Popup variant: a 0.7-alpha mask over the full screen, a centred frame image, the list,
		// two arrow buttons wired to onClick and a close button, all in one Group on the top
		// layer; _group is left null here.
		this._minItems  = minItems;
		Group grp=new Group();
		//先来一层黑色背景
		Actor bg=CommonUtils.createImgMask(0.7f);
		grp.addActor(bg);
		CommonUtils.fullScreen(bg);
		//加上底框
		Image imgBg=new Image(GAssetsManager.getTextureAtlas("ui/ui_ranselect.pack").findRegion("100"));
		grp.addActor(imgBg);
		CoordTools.center(imgBg);
		
		
		
		// Final copy so the close listener can remove the whole popup group.
		final Group group=grp;
		
		Table tbs = new Table();
		tbs.debug();
		GStage.addToLayer(GLayer.top, grp);
		grp.addActor(tbs);
		
		table = null;
		table = new Table();
		table.setWidth(width);
		table.setHeight(height);
		
		table.pad(0).defaults().expandX().space(gap);
		// This ArrayList overload casts every item to FriendItem, so a list holding any other
		// actor type throws ClassCastException here.
		setContent(table, items,portrait);

		scroll = new GScrollPane(table);
		
		scroll.setScrollingDisabled(!portrait, portrait);
		CoordTools.center(tbs);
		// Shifts the centred list left by two scroll steps, 2 × (5 + 54) = 118 pixels, and down by
		// 15.
		tbs.moveBy(-(gap+54)*2, -15);
		tbs.setWidth(width);
		tbs.setHeight(height);
		tbs.add(scroll).fill().expand().colspan(4);
		
		
		btnLeft=new SimpleButton(GAssetsManager.getTextureAtlas("ui/ui_ranselect.pack").findRegion("12")).create().addListener(this);
		btnRight=new SimpleButton(GAssetsManager.getTextureAtlas("ui/ui_ranselect.pack").findRegion("11")).create().addListener(this);
		grp.addActor(btnLeft);
		grp.addActor(btnRight);
		CoordTools.center(btnLeft);
		CoordTools.center(btnRight);
		btnLeft.moveBy(-140, 20);
		btnRight.moveBy(140, 20);
		CommonUtils.setAlpha(btnLeft, 0);
		CommonUtils.setAlpha(btnRight, 0);

		
		// Arrows start 15 pixels inward and fully transparent; after a 0.5 s delay each fades in
		// while sliding 15 pixels back out over 0.125 s, ending at ±140 from centre.
		btnLeft.moveBy(15, 0);
		btnRight.moveBy(-15, 0);
		ParallelAction action1=Actions.parallel(Actions.alpha(1, 0.125f),Actions.moveBy(-15, 0, 0.125f));
		ParallelAction action2=Actions.parallel(Actions.alpha(1, 0.125f),Actions.moveBy(15, 0, 0.125f));
		btnLeft.addAction(Actions.sequence(Actions.delay(0.5f),action1));
		btnRight.addAction(Actions.sequence(Actions.delay(0.5f),action2));
		
		SimpleButton closeImage = new SimpleButton(GAssetsManager.getTextureAtlas("ui/ui_ranselect.pack").findRegion("close-2")).create();
		closeImage.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Removing the group takes the mask, frame, list and all buttons off the stage
				// together.
				group.remove();
			}
		});
		CoordTools.center(closeImage);
		closeImage.moveBy(140, -76);
		grp.addActor(closeImage);
		
		
		
		tbs.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) {
				event.stop();
				return true;
			}
		});
		
	}
	/***
	 * 
	 * @param items
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 * @param portrait
	 */
	public ScrollBox(ArrayList<Actor> items, int x,int y, float width, float height, boolean portrait){
		
		// Positioned variant with no frame or buttons; it fills the list through setContent2,
		// which does no cast, and because _minItems is never set here it stays 0 and no spacers
		// are added.
		Group grp=new Group();
		Table tbs = new Table();
		tbs.debug();
		GStage.addToLayer(GLayer.top, grp);
		grp.addActor(tbs);
		
		
		
		table = null;
		table = new Table();
		table.setWidth(width);
		table.setHeight(height);
		
		table.pad(0).defaults().expandX().space(gap);
		setContent2(table, items,portrait);

		scroll = new GScrollPane(table);
		scroll.setScrollingDisabled(!portrait, portrait);
		CoordTools.center(tbs);
		tbs.setX(x);
		tbs.setY(y);
		tbs.setWidth(width);
		tbs.setHeight(height);
		
		tbs.add(scroll).fill().expand().colspan(4);
		tbs.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) {
				event.stop();
				return true;
			
			}
		});
		
	}
	/**
	 * Returns the pane's scroll percent on x, not a pixel offset, while setScrollX hands its
	 * argument straight to the pane's setScrollX.
	 */
	public float getScrollX(){
		return scroll.getScrollPercentX();
	}
	public void setScrollX(float x){
		// Lays the pane out first so the new offset is applied against the current content size.
		scroll.layout();
		scroll.setScrollX(x);
		
	}
	/**
	 * Portrait true calls row() once, so every item lands in one row; false calls row() before
	 * each item, giving one column. A non-empty list shorter than _minItems gets blank actors
	 * sized like its first item, so 3 items with a minimum of 5 get 2 spacers; an empty or null
	 * list gets none.
	 */
	public void setContent(Table table, Array<Actor> items, boolean portrait){
		if(items != null){
			if(portrait)
				table.row();
			for (Actor item : items) {
				if(!portrait)
					table.row();
				table.add(item);
			}
			
			if(items.size>0 && items.size < _minItems){
				
				Actor aitem = items.get(0);
				
				// In the one-row layout this call puts the spacers on a row of their own below the
				// items.
				if(portrait)
					table.row();
				
				for(int i = 0; i<_minItems-items.size;i++){
					Actor actor = new Actor();
					actor.setWidth(aitem.getWidth());
					actor.setHeight(aitem.getHeight());
					
					if(!portrait)
						table.row();
					
					table.add(actor);
				}
			}
		}
	}
	
	/***
	 * ArrayList版本的setContent
	 * @param table
	 * @param items
	 * @param portrait
	 */
	public void setContent2(Table table, ArrayList<Actor> items, boolean portrait){
		// Same layout and spacer rules as the Array overload, for an ArrayList and without
		// changing the items.
		if(items != null){
			if(portrait)
				table.row();
			for(int j=0;j<items.size();j++){
				if(!portrait)
					table.row();
				Actor item=items.get(j);
				table.add(item);
			}
			
			if(items.size()>0 && items.size() < _minItems){
				
				Actor aitem = items.get(0);
				
				if(portrait)
					table.row();
				
				for(int i = 0; i<_minItems-items.size();i++){
					Actor actor = new Actor();
					actor.setWidth(aitem.getWidth());
					actor.setHeight(aitem.getHeight());
					
					if(!portrait)
						table.row();
					
					table.add(actor);
				}
			}
		}
	}
	
	
	/**
	 * 条目须为FriendItem，添加时将其类型重置为0
	 * @param table
	 * @param items
	 * @param portrait
	 */
	public void setContent(Table table, ArrayList<Actor> items, boolean portrait){
		// Same layout and spacer rules, but each item is also cast to RankSelectGroup.FriendItem
		// and has its type set to 0 as it is added; any other actor type throws
		// ClassCastException.
		if(items != null){
			if(portrait)
				table.row();
			for(int j=0;j<items.size();j++){
				if(!portrait)
					table.row();
				Actor item=items.get(j);
				table.add(item);
				
				((RankSelectGroup.FriendItem)items.get(j)).setType(0);
			}
			
			if(items.size()>0 && items.size() < _minItems){
				
				Actor aitem = items.get(0);
				
				if(portrait)
					table.row();
				
				for(int i = 0; i<_minItems-items.size();i++){
					Actor actor = new Actor();
					actor.setWidth(aitem.getWidth());
					actor.setHeight(aitem.getHeight());
					
					if(!portrait)
						table.row();
					
					table.add(actor);
				}
			}
		}
	}

	/**
	 * Press and release do nothing; only a completed click moves the list.
	 */
	@Override
	public void onUp(InputEvent event) {}



	@Override
	public void onDown(InputEvent event) {}



	@Override
	public void onClick(InputEvent event) {
		// Both branches ignore clicks while the pane is panning and move in fixed steps of gap +
		// 54 = 59 pixels.
		Actor target=event.getTarget();
		if(target.equals(this.btnLeft)){
			if(!scroll.isPanning()){
				// Left arrow: floors the offset to a step and adds one, so an offset of 130 gives
				// 2, then 3, and the pane goes to 177.
				index=(int) (scroll.getScrollX()/(gap+54));
				index=index+1;
				// Caps the step at child count minus 1 minus grid; with 10 cells that is 5, or 295
				// pixels.
				if(index>=this.table.getChildren().size-1-this.grid){
					index=table.getChildren().size-1-this.grid;
				}
				float mx=index*(gap+54);
				scroll.setScrollX(mx);
			}
		}else if(target.equals(this.btnRight)){
			if(!scroll.isPanning()){
				
				// Right arrow rounds a partial step up and then goes back one: 130 gives 3, then
				// 2, landing on 118, while an exact 118 gives 2, then 1, landing on 59.
				if(scroll.getScrollX()%(gap+54)!=0){
					index=(int) (scroll.getScrollX()/(gap+54)+1);
				}else{
					index=(int) (scroll.getScrollX()/(gap+54));
				}
				index=index-1;
				// The floor at 0 keeps the offset from going negative.
				if(index<=0){
					index=0;
				}
				float mx=index*(gap+54);
				scroll.setScrollX(mx);
			}
		}
	}

}
