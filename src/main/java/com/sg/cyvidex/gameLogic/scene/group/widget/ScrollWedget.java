/*
 * Shows one page at a time from a list of ScrollPage groups and switches pages with a
 * slide-and-fade animation, on a horizontal fling or on a call to left, right or setCurPage.
 * addPage adds pages hidden and transparent, so setDefaultPage must then show one of them. While a
 * switch runs, canMove blocks further switches; the incoming page's last action clears the block,
 * updates index and notifies the ScrollListenr. Navigation wraps around at both ends.
 */
package com.sg.cyvidex.gameLogic.scene.group.widget;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.sg.cyvidex.gameLogic.scene.group.EquipRankGroup;

import java.util.ArrayList;

public class ScrollWedget extends ManageGroup {

	/**页集合*/
	private ArrayList<ScrollPage> pages = new ArrayList<ScrollPage>();

	/**是否可以翻页*/
	private boolean canMove = true;

	/**页切换动画时长*/
	private static final float DELAY = 0.3f;

	/**索引*/
	private int index;

	/**页数量*/
	private int len;

	/**监听器*/
	private ScrollListenr listener;

	/**是否滑动*/
	private boolean touchScroll = true;

	/**
	 * The size set here gives every page added by addPage the same bounds and sets the half-width
	 * offset the animations use.
	 */
	public ScrollWedget(float w, float h){
		setTouchable(Touchable.enabled);
		setWidth(w);
		setHeight(h);
		setTouchable(Touchable.enabled);
		initListener();
	}

	public boolean isCanMove() {
		return canMove;
	}

	public void setTouchScroll(boolean bool){
		touchScroll = bool;
	}

	public void setListener(ScrollListenr listener) {
		this.listener = listener;
	}

	private void initListener(){
		this.addListener(new ActorGestureListener() {
			@Override
			public void fling(InputEvent event, float velocityX,
					float velocityY, int button) {
				super.fling(event, velocityX, velocityY, button);
				// A positive x velocity is a rightward fling and shows the previous page;
				// setTouchScroll(false) ignores flings but leaves left and right callable.
				if(touchScroll){
					if(velocityX>0){
						left();
					}else if(velocityX<0){
						right();
					}
				}
			}


		});
	}

	/**
	 * 左滑动，
	 * */
	public void left(){
		// Steps back one page, wrapping from 0 to the last page.
		int tmpIndex=index;
		tmpIndex--;
		if(tmpIndex<0){
			tmpIndex=len-1;
		}
		setCurPage(tmpIndex);
	}
	/**
	 * 右滑动
	 * */
	public void right(){
		// Steps forward one page, wrapping from the last page to 0.
		int tmpIndex=index;
		tmpIndex++;
		if(tmpIndex>=(len)){
			tmpIndex=0;
		}

		setCurPage(tmpIndex);
	}
	/**设置默认页*/
	public void setDefaultPage(int defaultIndex){
		// Shows the page at once with no animation and sets index directly; other pages and
		// canMove are left as they are.
		index=defaultIndex;
		pages.get(index).setPosition(0, 0);
		CommonUtils.setAlpha(pages.get(index), 1);
		pages.get(index).setVisible(true);
	}
	/**
	 * 切换当前页
	 * 根据点击或滑动，切换页。都要调用这个方法
	 * */
	public void setCurPage(final int curIndex){

		// Calls made while a switch is running are dropped, not queued.
		if(canMove){
			// Reports the requested page to EquipRankGroup before any other check, so a call for
			// the current page reports it too.
			EquipRankGroup.setPageId(curIndex);
			canMove = false;
			// With a single page, that page is forced visible and opaque on every call.
			if(len<=1){
				CommonUtils.setAlpha(pages.get(0), 1);
				pages.get(0).setVisible(true);
			}
			if(curIndex == index){
				canMove = true;
			}else {
				// Wrapping from the last page to 0 animates as a forward move: the old page leaves
				// to the left and the new one enters from the right.
				if(curIndex == 0 && index == len -1){
					pages.get(index).addAction(sequence(getLeftOutAction(),visible(false)));
					pages.get(curIndex).setVisible(true);
					pages.get(curIndex).addAction(sequence(getRightInAction(), new Action() {
						@Override
						public boolean act(float delta) {
							// Runs only after the incoming animation ends, so index and canMove
							// change at the end of a switch, not at its start.
							canMove = true;
							index = curIndex;
							if(listener != null){
								listener.end(curIndex);
							}
							return true;
						}
					}));
				}else if(curIndex == len-1 && index == 0) {
					// Wrapping from 0 to the last page animates as a backward move; with two
					// pages, 0 to 1 takes this branch and 1 to 0 takes the forward branch above.
					pages.get(index).addAction(sequence(getRightOutAction(),visible(false)));
					pages.get(curIndex).setVisible(true);
					pages.get(curIndex).addAction(sequence(getLeftInAction(), new Action() {
						@Override
						public boolean act(float delta) {
							canMove = true;
							index = curIndex;
							if(listener != null){
								listener.end(curIndex);
							}
							return true;
						}
					}));
				}else if(curIndex>index){
					pages.get(index).addAction(sequence(getLeftOutAction(),visible(false)));
					pages.get(curIndex).setVisible(true);
					pages.get(curIndex).addAction(sequence(getRightInAction(), new Action() {
						@Override
						public boolean act(float delta) {
							canMove = true;
							index = curIndex;
							if(listener != null){
								listener.end(curIndex);
							}
							return true;
						}
					}));
				}else if(curIndex<index){
					pages.get(index).addAction(sequence(getRightOutAction(),visible(false)));
					pages.get(curIndex).setVisible(true);
					pages.get(curIndex).addAction(sequence(getLeftInAction(), new Action() {
						@Override
						public boolean act(float delta) {
							canMove = true;
							index = curIndex;
							if(listener != null){
								listener.end(curIndex);
							}
							return true;
						}
					}));
				}else{
					canMove = true;
				}
			}
		}
	}

	/**
	 * 获取当前页索引
	 * @return index
	 * */
	public int getIndex(){
		return index;
	}


	/**
	 * 添加页
	 * @param page
	 * */
	public void addPage(ScrollPage page){
		// A new page fills the widget's current bounds, starts transparent and hidden, and is
		// counted in len; it stays unseen until setDefaultPage or a switch shows it.
		pages.add(page);
		addActor(page);
		page.setBounds(0, 0, getWidth(), getHeight());
		CommonUtils.setAlpha(page, 0);
		page.setVisible(false);
		len++;
	}

	/**
	 * 删除页
	 * @param index
	 * */
	public void removePage(int index){
		// Index drops by one when the removed page lay before it or when it now points past the
		// end, and never goes below 0; with four pages on index 3, removing page 3 leaves index 2.
		// The page that moves into the current slot is not made visible here.
		removeActor(pages.get(index));
		pages.remove(index);
		len--;
		if(index < this.index || this.index >= len){
			this.index = Math.max(0, this.index - 1);
		}
	}

	/**
	 * Empty ManageGroup subclass used as the page type.
	 */
	public static class ScrollPage extends ManageGroup{

	}

	/**
	 * 左向内的动作
	 * @return
	 */
	public Action getLeftInAction(){
		// Jumps the page, transparent, to half the width left of 0 (-240 for a width of 480), then
		// slides it to 0 while it fades in over DELAY.
		Action leftInAction =
				sequence(
						alpha(0),
						moveTo(-getWidth()/2, 0),
						parallel(
								moveTo(0, 0, DELAY),
								alpha(1, DELAY)
								));
		return leftInAction;
	}

	/**
	 * 左向外方动作
	 * @return
	 */
	public Action getLeftOutAction(){
		// Mirror of the left-in action: starts opaque at 0 and ends transparent half a width to
		// the left.
		Action leftOutAction =
				sequence(
						alpha(1),
						moveTo(0, 0),
						parallel(
								moveTo(-getWidth()/2, 0, DELAY),
								alpha(0, DELAY)
								));
		return leftOutAction;
	}
	/**
	 * 右向内的动作
	 * @return
	 */
	public Action getRightInAction(){
		// Same as the left-in action but starting half a width to the right.
		Action rightInAction =
				sequence(
						alpha(0),
						moveTo(getWidth()/2, 0),
						parallel(
								moveTo(0, 0, DELAY),
								alpha(1, DELAY)
								));
		return rightInAction;
	}
	/**
	 * 右向外的动作
	 * @return
	 */
	public Action getRightOutAction(){
		Action rightOutAction =
				sequence(
						alpha(1),
						moveTo(0, 0),
						parallel(
								moveTo(getWidth()/2, 0, DELAY),
								alpha(0, DELAY)
								));
		return rightOutAction;
	}

	/**
	 * end receives the new page index once that page's entry animation has finished.
	 */
	public interface ScrollListenr{
		public void end(int index);
	}
}
