/*
 * The base class for deprecated tutorial overlays. It holds an optional end listener and a show
 * delay. show puts the overlay on the top layer, hidden; after the delay it reveals it and calls
 * update, then initActions.
 */
package com.sg.cyvidex.gameLogic.scene.frame.teach;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.scene.frame.ManageGroup;

@Deprecated
public abstract class TeachGroup extends ManageGroup{

	private float delay;
	/**
	 * Package-private, so subclasses in this package call teachEnd directly.
	 */
	TeachEndlistener listener;
	
	public TeachEndlistener getListener() {
		return listener;
	}

	public void setListener(TeachEndlistener listener) {
		this.listener = listener;
	}
	
	public void removeEndListener(){
		this.listener = null;
	}
	
	/**
	 * Returns this so the delay can be chained before the overlay is shown.
	 */
	public TeachGroup setDelay(float delay) {
		this.delay = delay;
		return this;
	}

	protected abstract void initActions();
	
	protected void show(){
		GStage.addToLayer(GLayer.top, this);
		// Kept hidden until the delay passes, so nothing shows before update has set it up.
		setVisible(false);
		addAction(Actions.sequence(
				Actions.delay(delay),
				new Action(){
					@Override
					public boolean act(float delta) {
						setVisible(true);
						update();
						initActions();
						return true;
					}
				}));
	}
	
	public abstract void dismiss();
	
	@Override
	public void act(float delta) {
		// Set again every frame so the overlay stays above actors added to its parent later.
		setZIndex(100);
		super.act(delta);
	}
	public abstract void update();
	
	public interface TeachEndlistener{
		public void teachEnd();
	}
}
