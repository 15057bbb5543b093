/*
 * An image-based button: the constructor sets the idle texture, fluent setters choose a mode, a
 * callback and a pressed texture, and create places it and attaches input listeners chosen by the
 * mode at that moment. In NORMAL mode a press tints the image gray and a release restores white.
 * In TWOPICURE mode a press swaps to the pressed texture and a release restores the previous
 * drawable. Every mode also gets a click listener that forwards first-pointer clicks to the
 * BtnClickListener, which is read at event time, so it can be set after create.
 */
package com.sg.cyvidex.gameLogic.scene.frame;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * 
 * 此版本的Button仅仅是普通button按最最普通的功能<br>
 * 详情请见此类结构以及其中的注释
 */
public class SimpleButton extends Image {

	public static final int NORMAL = 0;
	public static final int TWOPICURE = 1;
	public static final int TWOSTATE = 2;
	private TextureRegion tUp;
	private TextureRegion tDown;
	private BtnClickListener listener;
	private int mode = 0;
	/**
	 * Switch state used by setBtnState; true shows the idle texture and false the pressed one.
	 */
	private boolean state = false;
	private Drawable dUp;
	/**
	 * When true, NORMAL mode tints on press; setChange turns this off, and because the listener
	 * reads it on each event the change applies even after create.
	 */
	boolean isChange = true;

	/** 
	 * 模式<br>
	 * 1.普通按钮,将按下抬起功能注册<br>
	 * 2.仅包含普通和按了变背景的状态的按钮<br>
	 * 3.包含两种状态的按钮，如开关<br>
	 */
	public SimpleButton(TextureRegion t) {
		super(t);
		tUp = t;
	}

	/**
	 * 获得此按钮的开关状态，适用于做开关
	 * 
	 * @return 当前按钮开关状态
	 */
	public boolean getBtnState() {
		return state;
	}

	/**
	 * 设置按钮的开关状态
	 * 
	 * @return 此按钮本身
	 */
	public SimpleButton setBtnState(boolean state) {
		// Only swaps the drawable; the BtnClickListener is not called.
		this.state = state;
		if (!state) {
			this.setDrawable(new TextureRegionDrawable(tDown));
			this.setBounds(this.getX(), this.getY(), this.getWidth(), this.getHeight());
		} else
			this.setDrawable(new TextureRegionDrawable(tUp));
		return this;
	}

	/**
	 * 获得按钮的模式
	 * 
	 * @return 当前按钮的模式
	 */
	public int getMode() {
		return mode;
	}

	/**
	 * 设置此按钮的工作模式<br>
	 * 具体模式参照此类的公开静态常量
	 * 
	 * @param mode
	 *            工作模式
	 * @return 此按钮本身
	 */
	public SimpleButton setMode(int mode) {
		// Only create reads this, so the mode must be set before create to take effect; TWOSTATE
		// adds no gesture listener there.
		this.mode = mode;
		return this;
	}

	/**
	 * 获得此按钮本身
	 * 
	 * @return 此按钮
	 */
	public Image getImage() {
		return this;
	}

	/**
	 * 获得此按钮注册的监听器
	 * 
	 * @return 此按钮的监听器
	 */
	public BtnClickListener getListener() {
		return listener;
	}

	/**
	 * 设置此按的监听器
	 * 
	 * @param listener
	 *            监听器
	 * @return 此按钮
	 */
	public SimpleButton setListener(BtnClickListener listener) {
		this.listener = listener;
		return this;
	}

	public void setRegion(TextureRegion t) {
		this.setDrawable(new TextureRegionDrawable(t));
	}

	/**
	 * 注册按下的时候的图片
	 * 
	 * @param tDown
	 *            按下时候的图片
	 * @return 此按钮本身
	 */
	public SimpleButton setDownImage(TextureRegion tDown) {
		this.tDown = tDown;
		return this;
	}

	public void settDown(TextureRegion tDown1) {
		this.tDown = tDown1;
	}

	public void setChange() {
		isChange = false;
	}

	public SimpleButton create(float x, float y) {
		this.setX(x);
		this.setY(y);
		if (this.mode == NORMAL) {
			this.addListener(new ActorGestureListener() {

				@Override
				public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
					if (listener != null)
						listener.onDown(event);
					if (isChange) {
						SimpleButton.this.setColor(Color.GRAY);
					}
					super.touchDown(event, x, y, pointer, button);
				}

				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					if (listener != null)
						listener.onUp(event);
					if (isChange) {
						SimpleButton.this.setColor(Color.WHITE);
					}
					super.touchUp(event, x, y, pointer, button);
				}

			});
		} else if (this.mode == TWOPICURE) {
			this.addListener(new ActorGestureListener() {

				@Override
				public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
					if (listener != null)
						listener.onDown(event);
					// Remembers whatever is drawn before the press, such as a region set by
					// setRegion, so touchUp can put it back.
					dUp = SimpleButton.this.getDrawable();
					if (tDown != null) {
						SimpleButton.this.setDrawable(new TextureRegionDrawable(tDown));
						// Keeps the current position and size so the pressed texture is drawn in
						// the same bounds.
						SimpleButton.this.setBounds(SimpleButton.this.getX(), SimpleButton.this.getY(), SimpleButton.this.getWidth(), SimpleButton.this.getHeight());
					}
					super.touchDown(event, x, y, pointer, button);
				}

				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					if (listener != null)
						listener.onUp(event);
					SimpleButton.this.setDrawable(dUp);
					super.touchUp(event, x, y, pointer, button);
				}

			});
		}
		this.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Only the first pointer (index 0) triggers onClick; with no listener, or on
				// another pointer, the click falls through to the ClickListener default.
				if (listener != null && event.getPointer() == 0)
					listener.onClick(event);
				else
					super.clicked(event, x, y);
			}

		});
		return this;
	}

	/**
	 * Same as setListener: it replaces the single stored callback and does not touch the scene2d
	 * listener list.
	 */
	public SimpleButton addListener(BtnClickListener listener) {
		this.listener = listener;
		return this;
	}

	public SimpleButton create() {
		return create(0, 0);
	}

}
