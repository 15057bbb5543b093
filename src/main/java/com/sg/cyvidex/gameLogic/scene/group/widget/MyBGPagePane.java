/*
 * Shows one full-size page actor at a time and cycles through the pages left or right with a 0.3
 * second slide-and-fade. nextPage and prePage move currentIndex with wraparound. The old page gets
 * an out animation and is then hidden. The new page is made visible and then gets an in animation.
 * Index 0 holds a blank actor sized to the pane in place of the first array element.
 */
package com.sg.cyvidex.gameLogic.scene.group.widget;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.CoordTools;

import java.util.LinkedList;

/**
 * 一个支持分页的组件。 不支持拖动，只支持横向循环切换 每个页面是个Actor对象，自己进行填充
 * 
 *
 */
public class MyBGPagePane extends Group {

	/**
	 * Page order is insertion order. currentIndex starts at 0, so the first nextPage call reveals
	 * index 1.
	 */
	LinkedList<Actor> pageList = new LinkedList<Actor>();
	private float space;
	private int currentIndex;
	private static final float DELAY = 0.3f;

	public MyBGPagePane(int w, int h) {
		setBounds(0, 0, w, h);
		setTouchable(Touchable.enabled);
	}

	/**
	 * Snaps the page to transparent, half a pane width left of the origin, then slides it to x =
	 * -75 while fading in over DELAY. For example, a 600-wide pane starts it at x = -300.
	 */
	public Action getLeftInAction() {
		Action leftInAction = Actions.sequence(Actions.alpha(0.0f),
				Actions.moveTo(-getWidth() / 2.0f, 0.0f),
				Actions.parallel(Actions.moveTo(-75, 0, DELAY),
						Actions.alpha(1.0f, DELAY)));
		return leftInAction;
	}

	public Action getLeftOutAction() {
		Action leftOutAction = Actions.sequence(Actions.alpha(1.0f),
				Actions.moveTo(-75, 0.0f),
				Actions.parallel(Actions.moveTo(-getWidth() / 2.0f, 0, DELAY),
						Actions.alpha(0f, DELAY)));
		return leftOutAction;
	}

	public Action getRightInAction() {
		Action rightInAction = Actions.sequence(Actions.alpha(0.0f),
				Actions.moveTo(getWidth() / 2.0f, 0),
				Actions.parallel(Actions.moveTo(-75, 0, DELAY),
						Actions.alpha(1.0f, DELAY)));
		return rightInAction;
	}

	public Action getRightOutAction() {
		Action rightOutAction = Actions.sequence(Actions.alpha(1.0f),
				Actions.moveTo(-75, 0.0f),
				Actions.parallel(Actions.moveTo(getWidth() / 2.0f, 0, DELAY),
						Actions.alpha(0f, DELAY)));
		return rightOutAction;
	}

	/**
	 * Wraps from the last index to 0, so with 4 pages index 3 goes to 0. With no pages get(0)
	 * throws, so addPages must run first.
	 */
	public void nextPage() {
		int tmpIndex = currentIndex;
		if (currentIndex >= pageList.size() - 1)
			currentIndex = 0;
		else
			currentIndex++;

		pageList.get(tmpIndex).addAction(
				Actions.sequence(getLeftOutAction(), Actions.visible(false)));
		pageList.get(currentIndex).addAction(
				Actions.sequence(Actions.visible(true), getRightInAction()));
	}

	public void prePage() {
		int tmpIndex = currentIndex;
		if (currentIndex <= 0)
			currentIndex = pageList.size() - 1;
		else
			currentIndex--;
		pageList.get(tmpIndex).addAction(
				Actions.sequence(getRightOutAction(), Actions.visible(false)));
		pageList.get(currentIndex).addAction(
				Actions.sequence(Actions.visible(true), getLeftInAction()));
	}

	public void addPages(Actor[] pages) {

		for (int i = 0; i < pages.length; i++) {
			if (i == 0) {
				Actor actor = new Actor();
				actor.setBounds(0, 0, getWidth(), getHeight());
				addPage(actor);
			} else {
				addPage(pages[i]);
			}
		}

	}

	/**
	 * Each page starts invisible and fully transparent, so nothing shows until a page switch
	 * animates one in. Its name is its toString plus its list index.
	 */
	private void addPage(Actor page) {
		page.setVisible(false);
		CommonUtils.setAlpha(page, 0.0f);
		pageList.add(page);
		addActor(page);
		CoordTools.centerInnerParent(page);
		page.setName(page.toString() + (pageList.size() - 1));
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}

	private void showPage(int index) {
		for (int i = 0; i < pageList.size(); i++) {
			if (pageList.get(i) == pageList.get(index))
				pageList.get(i).setVisible(true);
			else
				pageList.get(i).setVisible(false);
		}
	}
}
