/*
 * Plays CombActions one after another, each on its paired actor, using two parallel lists that
 * share indices. Every CombAction must also be a scene2d Action, because it is cast before being
 * attached. startActions begins the chain, and each later update call, which an action can make
 * through the manager given to setWatcher, attaches the next one.
 */
package com.sg.cyvidex.gameLogic.scene.frame;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;

/**
 *  组合动画管理类，负责将一系列的动画灵活组合起来使用，注意此类中Action是顺序执行的，如果想同时执行不同物体的动画效果则无法实现
 */
public class CombActionManager {

	private ArrayList<Actor> actors= null;
	
	private ArrayList<CombAction> actions = null;
	
	private int currentIndex = 0;
	
	public CombActionManager() {
		actors = new ArrayList<Actor>();
		actions = new ArrayList<CombAction>();
		
		for (CombAction seAction : actions) {
			seAction.setWatcher(this);
		}
	}
	
	public CombActionManager(ArrayList<Actor> actors, ArrayList<CombAction> actions) {
		this.actors = actors;
		this.actions = actions;
	}
	
	public void addActorAndAction(Actor actor, CombAction seAction) {
		actors.add(actor);
		actions.add(seAction);
		addWatcher(seAction);
	}
	
	private void addWatcher(CombAction action) {
		action.setWatcher(this);
	}
	
	public void startActions() {
		if (actors != null) {
			update(actions.get(0));
		}
	}
	
	/**
	 * 动画执行完毕回调函数
	 * @param seAction
	 * @return 全部动画执行完毕时返回true
	 */
	public boolean update(CombAction seAction) {
		boolean finished = false;
		
		// With two pairs, the first call attaches index 0 and the second attaches index 1. The
		// third call finds 2 equal to size, clears both lists and returns true.
		if (currentIndex < actors.size()) {
			actors.get(currentIndex).addAction((Action) actions.get(currentIndex));
			currentIndex++;
		} else {
			actors = null;
			actions = null;
			finished = true;
		}
		
		return finished;
	}
}
