/*
 * Lays pages side by side as a looping carousel that the user drags horizontally. Each frame the
 * page nearest the pane centre becomes the centre page: it is drawn on top at full size, the
 * others shrink with distance, and all but its two neighbours are hidden. As the centre changes,
 * pageList is rotated so a neighbour exists on both sides. Release glides and then snaps the
 * centre back to the middle; the listener hears onChange for each new centre and lastChange once
 * motion settles.
 */
package com.sg.cyvidex.gameLogic.scene.group.widget;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.sg.cyvidex.gameLogic.scene.frame.CoordTools;

import java.util.LinkedList;
import com.badlogic.gdx.utils.Align;

/**
 * 一个支持缩放动画的分页控件， 中间大，两边小。
 * 
 *
 */
public class ScalePagePane extends Group {

	/**
	 * Order here follows screen position left to right, because it is rotated; names keep the
	 * insertion index.
	 */
	LinkedList<Actor> pageList = new LinkedList<Actor>();
	private float space;
	private float deltaDis;
	private float aSpeed = 1.5f;
	private Actor centerPager;
	private PageChangeListener pageListener;
	/**
	 * Sign of the last motion: 1 rightward, -1 leftward, 0 none. updateCenterActor uses it to
	 * choose which end to rotate.
	 */
	private int direc;
	private boolean changed;
	private int limitSpeed = 20;

	public ScalePagePane(int w, int h) {
		setBounds(0, 0, w, h);
		setTouchable(Touchable.enabled);

		initListener();

	}

	/**
	 * i indexes the current rotated order. All pages shift together so page i reaches the centre.
	 * If i is at an end, the opposite end page is placed one space beyond it; moveBy is relative,
	 * so that spacing holds after the shift.
	 */
	public void setCenterByIndex(int i) {
		deltaDis = 0;
		direc = 0;
		Actor centerActor = pageList.get(i);
		float dis = centerActor.getX(Align.center) - getWidth() / 2.0f;
		for (Actor actor : pageList) {
			actor.addAction(Actions.moveBy(-dis, 0, 0.2f));
		}
		if (i == 0) {
			pageList.getLast().setX(pageList.getFirst().getX() - space);
			pageList.addFirst(pageList.removeLast());
		}
		if (i == pageList.size() - 1) {
			pageList.getFirst().setX(pageList.getLast().getX() + space);
			pageList.addLast(pageList.removeFirst());
		}
	}
	
	public void setCenterByIndexNoAction(int i) {
		deltaDis = 0;
		direc = 0;
		Actor centerActor = pageList.get(i);
		float dis = centerActor.getX(Align.center) - getWidth() / 2.0f;
		for (Actor actor : pageList) {
			actor.addAction(Actions.moveBy(-dis, 0));
		}
		if (i == 0) {
			pageList.getLast().setX(pageList.getFirst().getX() - space);
			pageList.addFirst(pageList.removeLast());
		}
		if (i == pageList.size() - 1) {
			pageList.getFirst().setX(pageList.getLast().getX() + space);
			pageList.addLast(pageList.removeFirst());
		}
	}

	/**
	 * A centre page named "0" blocks this move. centerPager is null until the first act, so
	 * calling earlier throws. lastChange fires 0.25s later, just after the 0.2s slide.
	 */
	public void nextPage() {
		direc = 1;
		if (direc == 1 && centerPager.getName().equals("0")) {
			return;
		}
		for (Actor actor : pageList) {
			actor.addAction(Actions.moveBy(space, 0, 0.2f));
		}
		addAction(Actions.sequence(Actions.delay(0.25f), new Action() {
			@Override
			public boolean act(float delta) {
				if (pageListener != null) {
					pageListener.lastChange(centerPager);
				}
				return true;
			}
		}));
	}

	public void prePage() {
		direc = -1;
		for (Actor actor : pageList) {
			actor.addAction(Actions.moveBy(-space, 0, 0.2f));
		}
		addAction(Actions.sequence(Actions.delay(0.25f), new Action() {
			@Override
			public boolean act(float delta) {
				if (pageListener != null) {
					pageListener.lastChange(centerPager);
				}
				return true;
			}
		}));
	}

	public void setListener(PageChangeListener paListener) {
		this.pageListener = paListener;
	}

	private void returnToBack() {
		float dis = centerPager.getX(Align.center) - getWidth() / 2.0f;
		for (Actor actor : pageList) {
			actor.addAction(Actions.moveBy(-dis, 0, 0.2f));
		}

		if (pageListener != null) {
			if (changed) {
				pageListener.lastChange(centerPager);
				changed = false;
			}
		}

	}

	private void initListener() {
		addListener(new ActorGestureListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				Action touchUpAction = new Action() {
					@Override
					public boolean act(float delta) {
						// Each frame after release, deltaDis steps 1.5 toward zero and all pages
						// move by it. From a capped 20 the steps run 18.5 down to 2.0: twelve
						// frames, 123 px in total. The rounded value is then 2, so the snap-back
						// runs.
						if (Math.abs(Math.round(deltaDis)) <= 2) {
							deltaDis = 0;
							direc = 0;
							returnToBack();
							return true;
						}
						if (deltaDis > 0) {
							deltaDis = deltaDis - aSpeed;
						}
						if (deltaDis < 0) {
							deltaDis = deltaDis + aSpeed;
						}
						for (Actor actor : pageList) {
							actor.moveBy(deltaDis, 0);
						}
						return false;
					}
				};

				ScalePagePane.this.addAction(touchUpAction);

				super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void pan(InputEvent event, float x, float y, float deltaX,
					float deltaY) {

				// Clamps one pan step to ±20 px, so no single frame moves the pages further than
				// that.
				if (deltaX >= limitSpeed) {
					deltaX = limitSpeed;
				} else if (deltaX <= -limitSpeed) {
					deltaX = -limitSpeed;
				}

				deltaDis = deltaX;

				if (deltaX > 0)
					direc = 1;
				else if (deltaX == 0)
					direc = 0;
				else
					direc = -1;

				if (direc == 1 && centerPager.getName().equals("0")) {
					deltaDis = 0;
				} else {
					for (Actor actor : pageList) {

						actor.moveBy(deltaDis, 0);
					}
				}
				super.pan(event, x, y, deltaX, deltaY);
			}
		});
	}

	public void addPages(Actor[] pages) {
		for (int i = 0; i < pages.length; i++) {
			addPage(pages[i]);
		}
	}

	private void addPage(Actor page) {
		pageList.add(page);
		addActor(page);
		page.setOrigin(page.getWidth() / 2.0f, page.getHeight() / 2.0f);

		if (pageList.size() == 1) {
			CoordTools.centerInnerParent(page);
		} else {
			Actor perPage = getPerPage(page);
			// With 300-wide pages space is 245, so neighbours overlap by 55 px. Each new page sits
			// one space right of the one before it.
			space = perPage.getWidth() - 55;
			page.setPosition(perPage.getX() + space, perPage.getY());
		}
		page.setName("" + (pageList.size() - 1));
	}

	private void updateVisibe() {
		for (Actor actor : pageList) {
			if (actor == getPerPage(centerPager) || actor == centerPager
					|| actor == getNextPage(centerPager)) {
				if (!actor.isVisible())
					actor.setVisible(true);
			} else {
				if (actor.isVisible())
					actor.setVisible(false);
			}
		}
	}

	private void updateIndex() {
		centerPager.setZIndex(this.getChildren().size);
	}

	/**
	 * Scale falls by 0.1 per 50 px from the pane centre: a page 250 px off centre draws at 0.5.
	 */
	private void updateScale() {
		for (Actor actor : pageList) {
			actor.setScale(1.0f - Math.abs((getWidth() / 2.0f - actor
					.getX(Align.center)) / 500.0f));
		}
	}

	private Actor getPerPage(Actor currentPage) {
		int curIndex = pageList.indexOf(currentPage);
		int i;
		if (curIndex == 0) {
			i = pageList.size() - 1;
		} else {
			i = curIndex - 1;
		}
		return pageList.get(i);
	}

	private Actor getNextPage(Actor currentPage) {
		int curIndex = pageList.indexOf(currentPage);
		int i;
		if (curIndex == pageList.size() - 1) {
			i = 0;
		} else {
			i = curIndex + 1;
		}

		return pageList.get(i);
	}

	/**
	 * The centre is chosen before super.act applies this frame's move actions. act needs at least
	 * one page, since with none the centre search returns null.
	 */
	@Override
	public void act(float delta) {

		updateCenterActor();
		updateVisibe();
		updateScale();
		updateIndex();
		super.act(delta);
	}

	private void updateCenterActor() {
		Actor centerActor = checkCenterPage();
		// The rotation runs only while a listener is set. Moving right, the last page is placed
		// one space left of the first and moved to the front; moving left does the reverse.
		if (!centerActor.equals(centerPager)) {
			centerPager = centerActor;
			if (pageListener != null) {
				changed = true;
				pageListener.onChange(centerPager);
				if (direc > 0) {
					pageList.getLast().setX(pageList.getFirst().getX() - space);
					pageList.addFirst(pageList.removeLast());
				} else if (direc < 0) {
					pageList.getFirst().setX(pageList.getLast().getX() + space);
					pageList.addLast(pageList.removeFirst());
				}

			}
		}
	}

	private Actor checkCenterPage() {
		// Ties go to the earlier page in list order.
		float disMax = 10000.0f;
		Actor centerActor = null;
		for (Actor actor : pageList) {
			float disCur = Math.abs(actor.getX(Align.center) - getWidth() / 2.0f);
			if (disCur < disMax) {
				disMax = disCur;
				centerActor = actor;
			}
		}

		return centerActor;
	}

	public interface PageChangeListener {
		void onChange(Actor appearPage);

		void lastChange(Actor disapperPage);
	}

}
