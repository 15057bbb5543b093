/*
 * Keeps a stack of views for one activity and shows one at a time inside a container layout.
 * showView and showViewWithData initialise a view, put its widget in the container at half or full
 * width, and push it when the view asks. Going back pops the top and redisplays the entry below
 * it, or finishes the activity when no such entry exists. setContainer must run before showing or
 * going back, since those calls use the activity and the layout.
 */
package com.bridetra.platform.single.control;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.bridetra.platform.single.ui.DKRecommendActivity;
import com.bridetra.platform.single.ui.view.ApkUpgradeManagerView;
import com.bridetra.platform.single.ui.view.RecommendMainView;
import com.bridetra.platform.single.util.Logger;
import com.bridetra.platform.single.view.BaseView;

import java.util.Iterator;
import java.util.Stack;

public final class ViewNavigator {

	private static Logger LOG = Logger.getLogger(ViewNavigator.class.getName());
	private DKRecommendActivity activity;
	private RelativeLayout contentLayout;
	private Stack<BaseView> viewStack = new Stack<BaseView>();
	public BaseView currentView;

	/**
	 * Linear scan from the bottom of the stack for a view whose hashCode equals viewid; returns
	 * null when none matches.
	 */
	private BaseView findViewByHash(int viewid) {
		BaseView target = null;
		Iterator<BaseView> it = this.viewStack.iterator();
		while (it.hasNext()) {
			BaseView v = it.next();
			if (v.hashCode() == viewid) {
				target = v;
				break;
			}
		}

		return target;
	}

	/**
	 * Pops views off the top until the one just below the top has the given class name, then
	 * returns that view without removing it.
	 */
	private BaseView findViewByClassName(String className) {
		BaseView targetView = null;
		while (!viewStack.isEmpty()) {
			BaseView v = peekPreviousView();
			if (null == v) {
				continue;
			}

			if (v.getClass().getName().equals(className)) {
				targetView = v;
				break;
			} else {
				popView();
			}
		}

		return targetView;
	}

	private void pushView(BaseView v) {
		String spacer = "stack";
		Log.d(spacer, "stack size:" + viewStack.size() + " push new\n"
				+ v.toString() + " hashcode:" + v.hashCode());
		viewStack.push(v);
	}

	/**
	 * Second entry from the top, e.g. index 1 when the stack holds three views; null with one view
	 * or none.
	 */
	private BaseView peekPreviousView() {
		BaseView pv = null;
		int size = viewStack.size();
		if (size > 1) {
			pv = viewStack.get(size - 2);
		}

		return pv;
	}

	private BaseView popView() {
		BaseView pv = viewStack.pop();
		String spacer = "stack";
		Log.d(spacer,
				"stack size:" + viewStack.size() + " pop old\n"
						+ pv.toString() + " hashcode:" + pv.hashCode());
		return pv;
	}

	/**
	 * Sets the container's width to half the screen width in pixels, e.g. 540 on a 1080-pixel-wide
	 * display.
	 */
	private void setHalfWidth() {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) (contentLayout
				.getLayoutParams());
		WindowManager wm = (WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		lp.width = outMetrics.widthPixels / 2;
	}

	private void setFullWidth() {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) (contentLayout
				.getLayoutParams());
		lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
	}

	public void onBackPressed() {
		// The current view gets the first chance to consume back; only when it returns false does
		// the navigator go to the previous view.
		boolean backHandleByCurrent = currentView.onBackwards();
		if (!backHandleByCurrent) {
			handleEvent(EventType.ET_BackToLastView, null);
		}
	}

	public void reportError(EventType type, int errorCode,
			int opaque) {
		if (activity == null) {
			return;
		}

		// Errors go to currentView only; nothing happens before setContainer has set the activity.
		currentView.onError(type, errorCode);
	}

	// UI事件
	public void handleEvent(EventType type, Object data) {
		switch (type) {
		case ET_BackToLastView: {
			LOG.debug(viewStack.toString());
			if (viewStack.size() > 1) {
				// The entry below the top is read before popView so it can be shown; after the pop
				// it becomes the new top.
				BaseView pv = peekPreviousView();
				if (null != pv) {
					currentView = pv;
					contentLayout.removeAllViews();
					contentLayout.addView(pv.getView());
					if (pv.isThinFlag()) {
						setHalfWidth();
					} else {
						setFullWidth();
					}

					popView();
				} else {
					activity.finish();
				}
			} else {
				// With one view or none there is nothing to go back to, so the activity closes.
				activity.finish();
			}

			LOG.debug(viewStack.toString());
			break;
		}

		default: {

			break;
		}
		}
	}

	// 根据viewid更新view数据
	public void updateView(EventType type, Object data, int viewId) {
		// Ids are view hashCodes, as logged by pushView; zero or negative ids are ignored.
		if (viewId > 0) {
			BaseView targetView = findViewByHash(viewId);
			if (null != targetView) {
				targetView.updateWithData(type, data);
			} else {
				LOG.debug("update view failed because couldn't find view by viewid");
				return;
			}
		}
	}

	// 软件内页面切换
	public void showView(ViewType viewType, Object data) {
		switch (viewType) {
		case VT_RecommendMainView: {
			currentView = new RecommendMainView(activity);
			break;
		}
		case VT_ApkUpgradeManagerView: {
			currentView = new ApkUpgradeManagerView(activity);
			break;
		}

		// Other types leave currentView as it was and show it again.
		default: {
			break;
		}
		}
		showViewWithData(data, currentView);
	}

	public void setContainer(DKRecommendActivity activity,
			RelativeLayout container) {
		this.activity = activity;
		this.contentLayout = container;

	}

	/**
	 * initWithData always runs, but the container only changes when isShow is true, and whether
	 * the view is pushed depends separately on isAddViewStack; currentView is not set here.
	 */
	public void showViewWithData(Object data, BaseView rv) {
		rv.initWithData(data);
		if (rv.isShow()) {
			contentLayout.removeAllViews();
			contentLayout.addView(rv.getView());
			if (rv.isThinFlag()) {
				setHalfWidth();
			} else {
				setFullWidth();
			}
		}

		if (rv.isAddViewStack()) {
			pushView(rv);
		}
	}

	public DKRecommendActivity getActivity() {
		return activity;
	}

	public RelativeLayout getContentLayout() {
		return contentLayout;
	}

	public BaseView getCurrentView() {
		return currentView;
	}

	public Stack<BaseView> getViewStack() {
		return viewStack;
	}
}
