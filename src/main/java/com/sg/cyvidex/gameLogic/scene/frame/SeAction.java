/*
 * A SequenceAction that reports its completion to a CombActionManager. act runs the child actions
 * in order, and on any call where the sequence reports it is done, it passes itself to the
 * watcher's update.
 */
package com.sg.cyvidex.gameLogic.scene.frame;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

/**
 *  当SequenceAction执行完之后update watcher
 */
public class SeAction extends SequenceAction implements CombAction {
    private boolean isEnd = false;
    /**
     * Stays null until setWatcher is called. It must be set before the sequence finishes, or act
     * throws a NullPointerException when it calls update.
     */
    CombActionManager watcher = null;

    public SeAction() {
        super();
    }

    public SeAction(Action action1) {
        super(action1);
    }

    public SeAction(Action action1, Action action2) {
        super(action1, action2);
    }

    public SeAction(Action action1, Action action2, Action action3) {
        super(action1, action2, action3);
    }

    public SeAction(Action action1, Action action2, Action action3, Action action4) {
        super(action1, action2, action3, action4);
    }

    public SeAction(Action action1, Action action2, Action action3, Action action4, Action action5) {
        super(action1, action2, action3, action4, action5);
    }

    @Override
    public void setWatcher(CombActionManager watcher) {
        this.watcher = watcher;
    }

    @Override
    public boolean act(float delta) {
        // SequenceAction.act returns true once its last child action has finished, and isEnd keeps
        // the latest result.
        isEnd = super.act(delta);
        if (isEnd) {
            // Every act call that returns true notifies the watcher.
            watcher.update(this);
        }

        return isEnd;
    }
}
