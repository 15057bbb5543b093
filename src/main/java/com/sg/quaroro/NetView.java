/*
 * Singleton overlay for network waits with three modes: a spinning loading icon, a retry button
 * and a re-login button. getInstance attaches it to the top layer and resets every part to visible
 * but fully transparent. show(type) then queues hide and show steps on one SequenceAction so the
 * chosen mode fades in. Retry calls NetUtil.reTry up to TRYMAX times and then switches to re-login
 * mode. Re-login reopens OpenScreen and detaches the overlay.
 */
package com.sg.quaroro;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.scene.OpenScreen;
import com.sg.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.sg.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.badlogic.gdx.utils.Align;

/**
 * 网络请求加载等待界面
 * @ClassName: NetView
 * @Description: 网络请求加载等待界面。
 *
 */
public class NetView extends ManageGroup {
	
	/**等待状态*/
	public static final int LOADING = 0;
	
	/**重连状态*/
	public static final int RETRY = 1;
	
	/**重新登陆*/
	public static final int RELAND = 2;
	/**
	 * Retry limit. tryCount is only ever incremented in this class, so the limit counts across
	 * every show of the singleton.
	 */
	private static final int TRYMAX = 10;
	
	private static final NetView instance = new NetView();
	
	/**
	 * Each call re-adds the same instance and resets it, so it stays at alpha 0 until show() picks
	 * a mode.
	 */
	public static NetView getInstance(){
		GStage.addToLayer(GLayer.top, instance);
		instance.reset();
		return instance;
	}
	
	/**
	 * 初始化状态。
	 * @Title: reset
	 * @Description: 初始化状态。
	 * @return void
	 */
	private void reset(){
		// Clearing stops fades left from an earlier show; the spinner then gets a fresh endless
		// 360-degree turn every 0.7 s.
		mask.clearActions();
		btnRetry.clearActions();
		btnReland.clearActions();
		imgLoading.clearActions();
		imgLoading.addAction(Actions.forever(Actions.rotateBy(360, 0.7f)));
		CommonUtils.setAlpha(mask, 0);
		CommonUtils.setAlpha(btnRetry, 0);
		CommonUtils.setAlpha(btnReland, 0);
		CommonUtils.setAlpha(imgLoading, 0);
		mask.setVisible(true);
		btnRetry.setVisible(true);
		btnReland.setVisible(true);
		imgLoading.setVisible(true);
	}
	
	/**
	 * 隐藏目标。
	 * @Title: hideActor
	 * @Description: 隐藏目标。
	 * @param @param targetActor 目标
	 * @param @return
	 * @return Action
	 */
	private Action hideActor(final Actor targetActor){
		// Returns true, so it ends on its first frame and the hide happens at once within the
		// sequence.
		return new Action() {
			@Override
			public boolean act(float delta) {
				CommonUtils.setAlpha(targetActor, 0);
				targetActor.setVisible(false);
				return true;
			}
		};
	}
	
	/**
	 * 显示目标。
	 * @Title: showActor
	 * @Description: 显示目标。
	 * @param @param targetActor 目标
	 * @param @param delay 延迟时间
	 * @param @param alpha 透明度
	 * @param @param changeTime	切换时间
	 * @param @return
	 * @return Action
	 */
	private Action showActor(final Actor targetActor, final float delay, final float alpha, final float changeTime){
		// Also ends at once. The real fade (wait delay, then go to alpha over changeTime) is added
		// to the target itself, so the fades of several targets overlap.
		return new Action() {

			@Override
			public boolean act(float delta) {
				targetActor.setVisible(true);
				targetActor.addAction(Actions.sequence(Actions.delay(delay), Actions.alpha(alpha, changeTime)));
				return true;
			}
		};
	}
	
	private Actor mask;
	private int type;
	private int testCount = 0;
	/**
	 * Shared by every show() call; updataUI appends steps to it and adds it to this group.
	 */
	private SequenceAction seAction = new SequenceAction();
	private Image imgLoading;
	private SimpleButton btnRetry;
	private SimpleButton btnReland;
	private int tryCount = 0;
	
	private NetView(){
		CommonUtils.setPublicAtlas(GAssetsManager.getTextureAtlas("ui/main.pack"));
		initMask();
		initUI();
	}
	
	private void initMask(){
		// The mask starts transparent but touchable, so it catches touches meant for actors
		// beneath it.
		mask = CommonUtils.createImgMask(0);
		CommonUtils.fullScreen(this);
		CommonUtils.fullScreen(mask);
		mask.setTouchable(Touchable.enabled);
	}
	
	/**
	 * Each tap on the mask shows the next mode in the cycle 0, 1, 2, 0 and so on.
	 */
	private void test(){
		mask.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				NetView.this.show(testCount++ % 3);
				super.clicked(event, x, y);
			}
		});
	}
	
	/**
	 * 显示界面。
	 * @Title: show
	 * @Description: 显示界面。
	 * @param @param type 显示的类型
	 * @return void
	 */
	public void show(int type){
		this.type = type;
		updataUI();
	}
	
	private void initUI(){
		TextureAtlas publicAtlas = CommonUtils.getPublicAtlas();
		imgLoading = new Image(publicAtlas.findRegion("loading"));
		btnRetry = new SimpleButton(publicAtlas.findRegion("retry")).create().addListener(
				new BtnClickAdapter() {
					@Override
					public void onClick(InputEvent event) {
						// Ten retries are allowed while tryCount runs 0..9; the eleventh tap shows
						// the re-login mode instead.
						if(tryCount < TRYMAX){	//如果没有超过最大重试次数
							NetView.this.show(LOADING);
							NetUtil.reTry();
							tryCount++;
						}else{
							NetView.this.show(RELAND);	//显示重新登入按钮
						}
					};
				});
		btnReland = new SimpleButton(publicAtlas.findRegion("reland")).create().addListener(
				new BtnClickAdapter() {
					@Override
					public void onClick(InputEvent event) {
						// Returns to the opening screen and detaches the singleton.
						GMain.me.setScreen(new OpenScreen());	//重新进入游戏
						instance.remove();
					}
				}
				);
		imgLoading.setPosition(GMain.gameWidth() / 2, GMain.gameHeight() / 2, Align.center);
		// Retry and re-login share one spot, 100 units off centre on y; each mode shows only one
		// of them.
		btnRetry.setPosition(GMain.gameWidth() / 2, GMain.gameHeight() / 2 + 100, Align.center);
		btnReland.setPosition(GMain.gameWidth() / 2, GMain.gameHeight() / 2 + 100, Align.center);
		CommonUtils.setOrigin(imgLoading, 0, 0);
		this.addActor(mask);
		this.addActor(btnRetry);
		this.addActor(btnReland);
		this.addActor(imgLoading);
		reset();
	}
	
	@Override
	public boolean remove() {
		return super.remove();
	}
	
	private void updataUI(){
		switch (type) {
		// Hides both buttons. The mask fades to 0.5 after 1 s over 0.3 s, and the spinner to full
		// after 0.5 s over 0.5 s.
		case LOADING:
			seAction.addAction(hideActor(btnRetry));
			seAction.addAction(hideActor(btnReland));
			seAction.addAction(showActor(mask, 1, 0.5f, 0.3f));
			seAction.addAction(showActor(imgLoading, 0.5f, 1f, 0.5f));
			break;
		case RETRY:
			// Hides everything, then fades in the mask and shows retry with no delay over 0.2 s.
			seAction.addAction(hideActor(imgLoading));
			seAction.addAction(hideActor(btnReland));
			seAction.addAction(hideActor(btnRetry));
			seAction.addAction(showActor(mask, 1, 0.5f, 0.3f));
			seAction.addAction(showActor(btnRetry, 0, 1f, 0.2f));
			break;
		case RELAND:
			// Same as retry mode, but with the re-login button.
			seAction.addAction(hideActor(imgLoading));
			seAction.addAction(hideActor(btnReland));
			seAction.addAction(showActor(mask, 1, 0.5f, 0.3f));
			seAction.addAction(showActor(btnReland, 0, 1f, 0.2f));
			break;
		default:
			break;
		}
		this.addAction(seAction);	//添加动作队列
	}
}
