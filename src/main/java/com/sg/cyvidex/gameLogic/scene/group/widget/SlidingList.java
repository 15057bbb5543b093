/*
 * A clipped, vertically scrolling list. Its items are stacked one per row in an inner Table. A
 * drag moves that table; on release, an action calls resetPosition every frame to carry a fling or
 * spring the table back inside its limits. An optional SlidingBar shows the table offset as a
 * progress of 0 to 1, and dragging the bar sets the offset from that progress. The state field
 * links the two steps: pan sets it through changeState, and the settle action reads it afterwards.
 */
package com.sg.cyvidex.gameLogic.scene.group.widget;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.sg.cyvidex.core.util.GClipGroup;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.CoordTools;
import com.sg.cyvidex.gameLogic.scene.frame.ManageGroup;

import java.util.ArrayList;

public class SlidingList extends GClipGroup {
	/**
	 * Last pan delta in pixels. After release it serves as the fling speed per frame and shrinks
	 * by 1 each frame.
	 */
	float deltaY = 0;
	/**
	 * Instance ints used as enum values for state: y past its upper limit, y past its lower limit,
	 * y within range, and settled.
	 */
	int PANTOP = 0, PANDOWN = 1, FLIP = 2, STOP = 3;
	int state;
	private ArrayList<? extends SlidingItem> items;
	private float w, h;
	private Table tab;
	private TextureRegion regionBg, regionBar;
	/**
	 * True from a pan until the next touch-up.
	 */
	protected boolean isMove;

	public boolean isMove() {
		return isMove;
	}

	private float pading;

	/**
	 * Builds the list first, then adds the bar, so the bar's background can take the list height
	 * h.
	 */
	public SlidingList(float w, float h, float pading, ArrayList<? extends SlidingItem> items, TextureRegion barBg,
			TextureRegion bar) {
		this(w, h, pading, items);
		this.regionBg = barBg;
		this.regionBar = bar;
		setTouchable(Touchable.enabled);
		showBar = true;
		initSBar();
	}

	private boolean showBar;

	public SlidingList(float w, float h, float pading, ArrayList<? extends SlidingItem> items) {
		this.w = w;
		this.h = h;
		setBounds(0, 0, w, h);
		setClipArea(0, 0, w, h);
		this.pading = pading;
		this.items = items;
		tab = new Table();
		// Fills the rows and fixes the table size before padding and layout are applied.
		resetH();
		tab.top();
		CommonUtils.reSizeTabPad(tab, 0, 0, 0, pading);
		tab.layout();
		addActor(tab);
		tab.addListener(new ActorGestureListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				isMove = false;
				// A table no taller than the viewport never scrolls, so no settle action is
				// started.
				if (tab.getHeight() <= SlidingList.this.h)
					return;
				// The action stays attached while resetPosition returns false, which lets a fling
				// continue after the finger lifts.
				tab.addAction(new Action() {

					@Override
					public boolean act(float delta) {
						return resetPosition();
					}
				});
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
				isMove = true;
				if (tab.getHeight() <= SlidingList.this.h)
					return;
				// The table follows the finger, and the new offset is classified at once; the
				// delta is kept as the starting fling speed.
				tab.moveBy(0, deltaY);
				changeState();
				SlidingList.this.deltaY = deltaY;
				super.pan(event, x, y, deltaX, deltaY);
			}

		});
	};

	public Table getTab() {
		return tab;
	}

	public void setTab(Table tab) {
		this.tab = tab;
	}

	/**
	 * Fades the bar out over 0.2 s when the content is shorter than the viewport, and back in
	 * otherwise.
	 */
	private void updateBarVisible() {
		if (!showBar)
			return;
		if (tab.getHeight() < h) {
			sbar.addAction(sequence(alpha(0, 0.2f), visible(false)));
		} else {
			sbar.addAction(sequence(alpha(1.0f, 0.2f), visible(true)));
		}
	}

	private SlidingBar sbar;
	private void initSBar() {
		sbar = new SlidingBar(regionBg, regionBar);
		sbar.setBgLength(h);
		sbar.setListener(new SlidingListener() {
			@Override
			public void handle(SlidingBar sbar) {
				// Maps progress back to an offset: with h 100 and a table 300 tall, progress 0.5
				// gives y -100.
				tab.setY(-(tab.getHeight() - h) * sbar.getProgress());
			}

		});
		addActor(sbar);
		// Pins the bar to the right inner edge of the list.
		CoordTools.MarginInnerRightTo(this, sbar, 0);
		updateBarVisible();
	}

	/**
	 * Re-adds every item and sums heights with padding only between rows: items 40, 40 and 40 with
	 * pading 5 give 135 - 5 = 130.
	 */
	private void resetH() {
		int height = 0;
		int i = 0;
		for (SlidingItem item : items) {
			tab.add(item);
			tab.row();
			// height is an int, so the fraction of each row's sum is dropped.
			height += item.getHeight() + pading;
			i++;
		}
		// With no items the height ends at minus pading.
		height -= pading;
		tab.setWidth(w);
		tab.setHeight(height);
	}

	private void changeState() {
		// Valid offsets run from h - tableHeight up to 0; any value at or beyond either end is
		// marked as overshoot.
		if (tab.getY() >= 0) {
			state = PANTOP;
		} else if (tab.getY() <= h - tab.getHeight()) {
			state = PANDOWN;
		} else {
			state = FLIP;
		}
		if (showBar)
			sbar.setProgress(-tab.getY() / (tab.getHeight() - h));
	}

	/**
	 * Returns false only while a fling is still running, which keeps the calling action alive for
	 * another frame.
	 */
	private boolean resetPosition() {
		boolean over = true;
		// 如果翻动就需要记录deltaY的值，并进行翻动(需要动画)，当deltaY、越来越小的时候，就stop
		if (state == FLIP) {
			if (showBar)
				sbar.setProgress(-tab.getY() / (tab.getHeight() - h));
			// A fling that reaches a limit is clamped there and stopped.
			if (deltaY > 0 && tab.getY() >= 0) {
				deltaY = 0;
				tab.setPosition(0, 0);
				state = STOP;
			}
			if (deltaY < 0 && tab.getY() <= h - tab.getHeight()) {
				deltaY = 0;
				tab.setPosition(0, h - tab.getHeight());
				state = STOP;
			}
			// A fling starting at 5 moves 5, 4 and 3 pixels, then stops on the fourth frame, where
			// the speed has fallen to 2.
			if (Math.abs(deltaY) <= 2) {
				deltaY = 0;
				state = STOP;
			}
			tab.moveBy(0, deltaY);
			if (deltaY > 0) {
				deltaY -= 1;
			} else {
				deltaY += 1;
			}
			over = false;
		} else if (state == PANDOWN) {
			// 超出下拉范围就跳回正确位置
			tab.addAction(parallel(moveTo(0, h - tab.getHeight(), .2f), new Action() {
				@Override
				public boolean act(float delta) {
					if (actor.getY() > 0) {
						tab.addAction(moveTo(0, 0, .2f));
					}
					return true;
				}
			}));
			state = STOP;
		} else if (state == PANTOP) {
			// Eases back to y 0 over 0.2 s.
			tab.addAction(moveTo(0, 0, .2f));
			state = STOP;
		} else if (state == STOP) {
		}
		return over;
	}
	/**
	 * Rebuilds the rows without the item, then reclassifies the offset and snaps it back if the
	 * shorter table is now out of range.
	 */
	public void removeItem(SlidingItem item){
		items.remove(item);
		item.remove();
		tab.clearChildren();
		resetH();
		CommonUtils.reSizeTabPad(tab, 0, 0, 0, pading);
		changeState();
		resetPosition();
		changeState();
		updateBarVisible();
	}
	public void removeItem(int index){
		// Throws if index is outside the list.
		SlidingItem tmp = items.get(index);
		removeItem(tmp);
	}
	public static interface SlidingListener{
		void handle(SlidingBar sbar);
	}
	/**
	 * A draggable knob over a background track; progress is the knob's y divided by the track
	 * length minus the knob length.
	 */
	public static class SlidingBar extends ManageGroup {

		private SlidingListener listener;

		private Image imgBg, imgBar;
		private float progress = 0;
		private static final int TOPSTOP = 0, BOTTOMSTOP = 1, CANMOVE = 2;
		private TextureRegion regionBg, regionBar;

		public SlidingBar(TextureRegion bg, TextureRegion bar) {
			this.regionBg = bg;
			this.regionBar = bar;
			initUI();
			handle();
		}

		private int state;

		/**
		 * Clamps to 0..1 and moves the knob without notifying the listener.
		 */
		public void setProgress(float progress) {
			if (progress <= 0)
				progress = 0;
			this.progress = progress >= 1.0f ? 1.0f : progress;
			updateBarPosition();
		}

		public void setBarLength(int length) {
			imgBar.setHeight(length);
		}

		public void setBgLength(float length) {
			imgBg.setHeight(length);
			setHeight(length);
		}

		/**
		 * Recomputes progress from the knob position: a track of 100 with a knob of 20 leaves 80
		 * of travel, so y 40 gives 0.5.
		 */
		public float getProgress() {
			float length = imgBg.getHeight() - imgBar.getHeight();
			progress = imgBar.getY() / length;
			if (progress <= 0)
				progress = 0;
			if (progress >= 1)
				progress = 1;
			return progress;

		}

		private void updateBarPosition() {
			float length = imgBg.getHeight() - imgBar.getHeight();
			imgBar.setY(progress * length);
		}

		public void setListener(SlidingListener listener){
			this.listener = listener;
		}
		private void handle() {

			imgBar.addListener(new ActorGestureListener() {

				@Override
				public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
					// At either end the knob is snapped to the limit and can only move back
					// inward.
					if (imgBar.getY() <= 0) {
						state = TOPSTOP;
					} else if (imgBar.getY() >= imgBg.getHeight() - imgBar.getHeight()) {
						state = BOTTOMSTOP;
					} else {
						state = CANMOVE;
					}

					switch (state) {
					case TOPSTOP:
						imgBar.setY(0);
						if (deltaY > 0)
							imgBar.moveBy(0, deltaY);
						break;
					case BOTTOMSTOP:
						imgBar.setY(imgBg.getHeight() - imgBar.getHeight());
						if (deltaY < 0)
							imgBar.moveBy(0, deltaY);
						break;
					case CANMOVE:
						imgBar.moveBy(0, deltaY);
						break;
					}
					// Needs a listener set before the first drag.
					listener.handle(SlidingBar.this);
					super.pan(event, x, y, deltaX, deltaY);
				}
			});
		}

		private void initUI() {
			imgBg = new Image(regionBg);
			imgBar = new Image(regionBar);
			addActor(imgBg);
			addActor(imgBar);
			// Width is the larger of the two images, so both can be centred within it.
			setBounds(0, 0, imgBar.getWidth() > imgBg.getWidth() ? imgBar.getWidth() : imgBg.getWidth(),
					imgBg.getHeight());
			CoordTools.centerTo(this, imgBg);
			CoordTools.centerTo(this, imgBar);
			imgBar.setY(0);
		}
	}

	public static class SlidingItem extends GClipGroup {

	}
}
