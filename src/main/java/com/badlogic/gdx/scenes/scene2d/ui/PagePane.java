package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.utils.GUiDefaultResourceManager;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Layout;
import com.badlogic.gdx.utils.Array;

/**
 * Pages side by side, one shown at a time, each the size of the pane. Dragging or flinging
 * sideways turns the page (a drag past a quarter of the width is enough); with loop on, the last
 * page is followed by the first. Each page has an indicator button (a check button from
 * GUiDefaultResourceManager when none is given) in a row at setCheckBtnsPosition, and there are
 * previous and next arrow buttons at the sides while useFlipButton is on.
 */
public class PagePane extends WidgetGroup {
	public int curPageIndex;
	public Array<Actor> pages = new Array<Actor>();

	private final Array<Button> pageButtons = new Array<Button>();
	private final ButtonGroup<Button> buttonGroup = new ButtonGroup<Button>();
	private ImageButton preButton, nextButton;
	private boolean loop;
	private boolean useFlipButton = true;
	private boolean preNextVisible = true;
	private boolean autoAlignPageButton = true;
	private float checkBtnsX;
	/**
	 * NaN means no position was set, and layout then puts the indicator row along the top edge.
	 */
	private float checkBtnsY = Float.NaN;
	/** How far the pages are shifted from their resting place; eases back to 0 after a touch. */
	private float offset;
	private boolean touching;
	private int flingDirection;

	/** The pages, clipped to the pane's bounds. */
	private final Group content = new Group() {
		@Override
		public void draw(Batch batch, float parentAlpha) {
			// Flush before clipping so that what was batched earlier is not cut by this scissor,
			// and flush again before clipEnd so the pages are drawn while the clip holds.
			applyTransform(batch, computeTransform());
			batch.flush();
			if (clipBegin(0, 0, getWidth(), getHeight())) {
				drawChildren(batch, parentAlpha);
				batch.flush();
				clipEnd();
			}
			resetTransform(batch);
		}
	};

	public PagePane() {
		addActor(content);
		addListener(new ActorGestureListener() {
			@Override
			public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
				touching = true;
				flingDirection = 0;
			}

			@Override
			public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
				offset += deltaX;
			}

			@Override
			public void fling(InputEvent event, float velocityX, float velocityY, int button) {
				if (Math.abs(velocityX) > Math.abs(velocityY)) {
					// Only a mostly sideways fling counts; a leftward fling (negative velocity)
					// goes to the next page.
					flingDirection = velocityX < 0 ? 1 : -1;
				}
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				touching = false;
				int direction = flingDirection;
				// Without a fling, a drag over a quarter of the width turns the page, e.g. more
				// than 100 on a 400-wide pane. Dragging left gives a negative offset and goes to
				// the next page.
				if (direction == 0 && Math.abs(offset) > getWidth() / 4) {
					direction = offset < 0 ? 1 : -1;
				}
				if (direction != 0) {
					showPage(curPageIndex + direction);
				}
			}
		});
	}

	/**
	 * indicator may be null for the default check button.
	 */
	public void addPage(Button indicator, Actor page) {
		if (indicator == null) {
			GUiDefaultResourceManager res = GUiDefaultResourceManager.getInstance();
			indicator = new Button(new Button.ButtonStyle(res.getDefautCheckOff(), null, res.getDefautCheckOn()));
		}
		// Pages are only ever appended, so the index captured here stays the page's index.
		final int index = pages.size;
		pages.add(page);
		content.addActor(page);
		indicator.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// Only the newly checked button acts. The setChecked in showPage fires this again,
				// but the index is then already current, so it returns.
				if (((Button) actor).isChecked()) {
					showPage(index);
				}
			}
		});
		pageButtons.add(indicator);
		buttonGroup.add(indicator);
		addActor(indicator);
		invalidate();
	}

	/**
	 * Turns to the page, wrapping around with loop on; without loop an index outside the pages is
	 * ignored.
	 */
	private void showPage(int index) {
		int n = pages.size;
		if (loop && n > 0) {
			// The double modulo wraps negatives too: with 4 pages, -1 gives 3 and 4 gives 0.
			index = (index % n + n) % n;
		} else if (index < 0 || index >= n) {
			return;
		}
		if (index == curPageIndex) {
			return;
		}
		// Keeps the pages where they are on screen; act then eases them to the new page.
		offset += relative(index) * getWidth();
		curPageIndex = index;
		pageButtons.get(index).setChecked(true);
	}

	/**
	 * The page's place counted from the current page, the shorter way round with loop on.
	 */
	private int relative(int index) {
		int n = pages.size;
		int rel = index - curPageIndex;
		// With two pages both ways are equally short, so no wrapping. With 5 pages, rel 3 becomes
		// -2; with 4 pages, rel 2 and -2 stay as they are.
		if (loop && n > 2) {
			if (rel > n / 2) {
				rel -= n;
			} else if (rel < -n / 2) {
				rel += n;
			}
		}
		return rel;
	}

	public void setLoop(boolean loop) {
		this.loop = loop;
	}

	public void setUseFlipButton(boolean useFlipButton) {
		this.useFlipButton = useFlipButton;
		// Both arrows are created together, so nextButton is set whenever preButton is.
		if (!useFlipButton && preButton != null) {
			preButton.remove();
			nextButton.remove();
			preButton = nextButton = null;
		}
		invalidate();
	}

	public void setPreNextVisible(boolean visible) {
		preNextVisible = visible;
		if (preButton != null) {
			preButton.setVisible(visible);
			nextButton.setVisible(visible);
		}
	}

	public void setBtnsVisibale(boolean visible) {
		for (Button button : pageButtons) {
			button.setVisible(visible);
		}
	}

	/**
	 * The top-left of the indicator row; with auto align on only y is used and the row is centred.
	 */
	public void setCheckBtnsPosition(float x, float y) {
		checkBtnsX = x;
		checkBtnsY = y;
		invalidate();
	}

	public void setAutoAlignPageButton(boolean autoAlign) {
		autoAlignPageButton = autoAlign;
		invalidate();
	}

	@Override
	public void layout() {
		float w = getWidth(), h = getHeight();
		content.setSize(w, h);
		for (Actor page : pages) {
			page.setSize(w, h);
			// A page that lays itself out needs invalidating after a resize, or it keeps the old
			// layout.
			if (page instanceof Layout) {
				((Layout) page).invalidate();
			}
		}
		float rowWidth = 0, rowHeight = 0;
		for (Button button : pageButtons) {
			rowWidth += button.getPrefWidth();
			rowHeight = Math.max(rowHeight, button.getPrefHeight());
		}
		// With auto align, checkBtnsX is ignored and the row is centred on its preferred widths.
		float x = autoAlignPageButton ? (w - rowWidth) / 2 : checkBtnsX;
		float y = Float.isNaN(checkBtnsY) ? h - rowHeight : checkBtnsY;
		for (Button button : pageButtons) {
			button.setBounds(x, y, button.getPrefWidth(), button.getPrefHeight());
			x += button.getPrefWidth();
		}
		// The arrows are made lazily here, so turning useFlipButton off before the first layout
		// never creates them, and turning it back on recreates them.
		if (useFlipButton && preButton == null) {
			GUiDefaultResourceManager res = GUiDefaultResourceManager.getInstance();
			preButton = flipButton(new ImageButton(res.getDefautLeftArrowButtonStyle()), -1);
			nextButton = flipButton(new ImageButton(res.getDefautRightArrowButtonStyle()), 1);
		}
		if (preButton != null) {
			preButton.setBounds(0, (h - preButton.getPrefHeight()) / 2, preButton.getPrefWidth(), preButton.getPrefHeight());
			nextButton.setBounds(w - nextButton.getPrefWidth(), (h - nextButton.getPrefHeight()) / 2, nextButton.getPrefWidth(),
					nextButton.getPrefHeight());
		}
		placePages();
	}

	private ImageButton flipButton(ImageButton button, final int direction) {
		button.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				showPage(curPageIndex + direction);
			}
		});
		button.setVisible(preNextVisible);
		addActor(button);
		return button;
	}

	/**
	 * Pages out of view are hidden, so they neither draw nor take touches.
	 */
	private void placePages() {
		float w = getWidth();
		for (int i = 0; i < pages.size; i++) {
			float x = relative(i) * w + offset;
			pages.get(i).setPosition(x, 0);
			// A page stays visible while any part of it is inside the pane, i.e. -w < x < w.
			pages.get(i).setVisible(x > -w && x < w);
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (!touching && offset != 0) {
			// Each frame removes the share delta*10 of the offset. At 60 fps a sixth goes each
			// frame; a delta of 0.1 s or more snaps it straight to 0.
			offset -= offset * Math.min(1, delta * 10);
			if (Math.abs(offset) < 0.5f) {
				offset = 0;
			}
		}
		// Layout runs before the pages are placed, so placement uses the current width.
		validate();
		placePages();
	}
}
